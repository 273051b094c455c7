/*
 * Spring factory bean that, during afterPropertiesSet, loads the classpath resource named by
 * configFileName into a Properties object and hands that one instance out as a singleton. The
 * setter must run before initialization, because initialization validates the name. Before
 * initialization, getObject returns null.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.sdk.exceptions.GraniteException;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class ConfigPropertiesFactoryBean
    implements FactoryBean<Properties>, InitializingBean
{
    private static final Logger log = LoggerFactory.getLogger(ConfigPropertiesFactoryBean.class);

    private String              configFileName = null;
    private Properties          properties;

    public void setConfigFileName(String configFileName)
    {
        this.configFileName = configFileName;
    }

    @Override
    public void afterPropertiesSet()
        throws Exception
    {
        InputStream inputStream = null;
        // A null or empty name fails here with IllegalArgumentException, before any lookup.
        Validate.notEmpty(this.configFileName,
                "Property configFileName must be set");

        // Created before the lookup so that a missing resource still leaves an empty, non-null
        // Properties.
        this.properties = new Properties();

        try
        {
            inputStream = this.getClass()
                .getClassLoader()
                .getResourceAsStream(this.configFileName);
            if (inputStream == null)
            {
                // A missing resource is not an error; the bean then exposes empty properties.
                return;
            }

            // The buffered wrapper replaces the raw stream in the same variable, so the finally
            // block closes the wrapper, which closes the resource stream too.
            inputStream = new BufferedInputStream(inputStream);
            this.properties.load(inputStream);
            log.debug("Loaded configuration from {}", this.configFileName);
        }
        catch (Exception e)
        {
            // If we had any problems reading, report etc.
            throw new GraniteException("Could not read properties from "
                    + this.configFileName, e);
        }
        finally
        {
            // An IOException thrown by close propagates as is, not wrapped in GraniteException.
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
    }

    @Override
    public Properties getObject()
            throws Exception
    {
        return properties;
    }

    @Override
    public Class<Properties> getObjectType()
    {
        return Properties.class;
    }

    @Override
    public boolean isSingleton()
    {
        return true;
    }
}
