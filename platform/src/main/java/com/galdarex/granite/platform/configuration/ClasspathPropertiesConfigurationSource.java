/*
 * Turns the .properties resources supplied by a resource provider into configuration DTOs.
 * getProperties first orders the resources by a package index, then loads each one, and emits one
 * DTO per key except properties.application.name. That key instead selects the application id
 * stamped on the resource's DTOs, through getApplicationId and three injected suppliers.
 * getProperties dereferences the resource provider without checking it, so the provider must be
 * injected through its setter before the first call. Nothing is cached: every call reads and
 * parses all resources again.
 */
package com.galdarex.granite.platform.configuration;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.util.ClasspathResourceProvider;
import com.galdarex.granite.platform.util.StaticResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;

/**
 * Configuration Source to access statically defined properties across all jars on Classpath .properties
 * 
 * Note that these properties will be loaded, parsed and converted into DTOs each time this
 * ConfigurationSource is queried.
 */
public class ClasspathPropertiesConfigurationSource implements ConfigurationSource 
{
    private static Logger log = LoggerFactory.getLogger(ClasspathPropertiesConfigurationSource.class);
    private Long applicationId = null;
    private ClasspathResourceProvider resourceProvider;
    private ClasspathResourceProvider packagesIndexProvider;
    private Supplier<Long> platformApplicationIdSupplier;
    private Supplier<Long> sdkApplicationIdSupplier;
    private Supplier<Long> ossCoreApplicationIdSupplier;
    
    
    public ClasspathPropertiesConfigurationSource(Long applicationId) {
        super();
        this.applicationId = applicationId;
    }



    /**
     * @see com.galdarex.granite.platform.configuration.ConfigurationSource#getProperties()
     */
    @Override
    public ConfigurationDTO[] getProperties() throws FatalException
    {
        List<ConfigurationDTO> list = new ArrayList<ConfigurationDTO>();
        List<Resource> allPluginResources = resourceProvider.getResources();    
        try
        {
            // Resource order matters. The caching and composite classes put DTOs into maps keyed
            // by name, so for a key repeated across resources the later resource's value wins.
            allPluginResources =  StaticResourceUtils.sortByPackageIndex( allPluginResources , packagesIndexProvider);
        }
        catch ( IOException e )
        {
            // A sorting failure aborts the whole load. A failure reading a single resource is only
            // logged further down, and the remaining resources still load.
            throw new FatalException("Exception encountered attempting to sort static COnfiguration Property Resources", e); 
        }
        for (Resource res : allPluginResources)
        {
            Properties props = new Properties();
            try
            {
                // The stream is closed before any DTO is built, even when load throws.
                try (InputStream in = res.getInputStream())
                {
                    props.load(in);
                }
                // A resource without this key, or with a name not matched below, yields DTOs whose
                // application id is null.
                Long applicationId = getApplicationId(props.getProperty("properties.application.name"));
                Enumeration<?> e = props.propertyNames();
                while (e.hasMoreElements())
                {
                    String key = (String) e.nextElement();
                    // The application-name key is metadata for the resource, so it is not emitted
                    // as a property.
                    if (key.equals("properties.application.name"))
                        continue;
                    ConfigurationDTO dto = new ConfigurationDTO();
                    dto.setApplicationId(applicationId);
                    dto.setKeyname(key);
                    dto.setValue(props.getProperty(key));
                    list.add(dto);
                }
            }
            catch (IOException ex)
            {
                // Any IOException here happens before this resource's DTOs are built, so a failed
                // resource contributes nothing to the result.
                log.error(ex.getMessage(), ex);
            }
        }
        // The result is an empty array, not null, when no resource yields any key.
        return list.toArray(new ConfigurationDTO[list.size()]);
    }

    private Long getApplicationId(String property)
    {
        Long applicationId = null;
        // All three suppliers must be set. If any one is missing, every resource gets a null id,
        // even one whose own supplier is present.
        if (property != null && platformApplicationIdSupplier != null && sdkApplicationIdSupplier != null && ossCoreApplicationIdSupplier != null) 
        {
            // The string switch matches names exactly and is case-sensitive. The chosen supplier
            // is called again for each resource that carries the name.
            switch (property)
            {
            case "com.galdarex.CorePlatformApplication":
                applicationId = platformApplicationIdSupplier.get();
                break;
            case "com.ericsson.granite.sdk":
                applicationId = sdkApplicationIdSupplier.get();
                break;
            case "com.ericsson.granite.OssCore":
                applicationId = ossCoreApplicationIdSupplier.get();
                break;
            default:
                break;  
            }
         }
        return applicationId;
    }

    

    /**
     * @return the resourceProvider
     */
    public ClasspathResourceProvider getResourceProvider()
    {
        return resourceProvider;
    }



    /**
     * @param resourceProvider the resourceProvider to set
     */
    public void setResourceProvider( ClasspathResourceProvider resourceProvider )
    {
        this.resourceProvider = resourceProvider;
    }



    /**
     * @param platformApplicationIdSupplier the platformApplicationIdSupplier to set
     */
    public void setPlatformApplicationIdSupplier( Supplier<Long> platformApplicationIdSupplier )
    {
        this.platformApplicationIdSupplier = platformApplicationIdSupplier;
    }



    /**
     * @param sdkApplicationIdSupplier the sdkApplicationIdSupplier to set
     */
    public void setSdkApplicationIdSupplier( Supplier<Long> sdkApplicationIdSupplier )
    {
        this.sdkApplicationIdSupplier = sdkApplicationIdSupplier;
    }



    /**
     * @param ossCoreApplicationIdSupplier the ossCoreApplicationIdSupplier to set
     */
    public void setOssCoreApplicationIdSupplier( Supplier<Long> ossCoreApplicationIdSupplier )
    {
        this.ossCoreApplicationIdSupplier = ossCoreApplicationIdSupplier;
    }



    /**
     * @param packagesIndexResourceProvider the packagesIndexResourceProvider to set
     */
    public void setPackagesIndexProvider( ClasspathResourceProvider packagesIndexResourceProvider )
    {
        this.packagesIndexProvider = packagesIndexResourceProvider;
    }
}
