/*
 * A Spring factory bean that yields a single String: the published endpoint URL, built from the
 * publishedEndpointUrlPrefix property, a slash, and serviceName. Startup fails when serviceName is
 * blank. The bean yields null when no properties are set or the prefix is absent.
 */
package com.galdarex.granite.sdk.service.ws;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class PublishedEndpointUrlFactoryBean implements FactoryBean<String>, InitializingBean 
{
	public static final String PUBLISHED_ENDPOINT_URL_PREFFIX_PROP = "publishedEndpointUrlPrefix";
	
	private String serviceName;
     
    /**
     * Application properties holding the published endpoint URL prefix.
     */
    private Properties properties;

    public void setServiceName(String serviceName) 
    {
    	this.serviceName = serviceName;
	}
    
	public void setProperties(Properties properties) 
    {
        this.properties = properties;
    }

	@Override
	public void afterPropertiesSet() throws Exception 
	{
		if (StringUtils.isBlank(serviceName))
		{
			throw new IllegalStateException("serviceName property is not set");
		}
	}
	
	@Override
	public String getObject() throws Exception 
	{
		if (this.properties == null) return null;
		String prefix = this.properties.getProperty(PUBLISHED_ENDPOINT_URL_PREFFIX_PROP);
		if (prefix == null) return null;
		// Example: prefix /ws and serviceName Foo give /ws/Foo.
		return prefix + "/" + serviceName;
	}

	@Override
	public Class<String> getObjectType() 
	{
		return String.class;
	}

	@Override
	public boolean isSingleton() 
	{
		// Declared a singleton, so Spring can cache the first URL it gets and not call getObject
		// again.
		return true;
	}
}
