/*
 * Eagerly built singleton holding two business-event settings, read once from the platform
 * database when the class initializes. The constructor fetches every key stored for the configured
 * application name through a DatabaseConfigurationSource and flattens the keys into a key-to-value
 * map. From that map it keeps the message type and the message support value, falling back to
 * defaults when a key is absent. Only message support can be changed later, through its setter.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.configuration.DatabaseConfigurationSource;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationPropertyData
{
    private static final ConfigurationPropertyData instance;

    public static ConfigurationPropertyData getInstance()
    {
        return instance;
    }

    private static final Logger log = LoggerFactory.getLogger(ConfigurationPropertyData.class);
    private String              messageType;
    private String              messageSupport;

    // created after the logger is initialized, since the constructor logs
    static
    {
        instance = new ConfigurationPropertyData();
    }

    private ConfigurationPropertyData()
    {
        // The database lookup runs during class initialization, so a failing lookup surfaces as an
        // ExceptionInInitializerError on first use of the class.
        initialize();
    }


    public String getMessageSupport()
    {
        return messageSupport;
    }


    public String getMessageType()
    {
        return messageType;
    }


    public void setMessageSupport(String messageSupport)
    {
        this.messageSupport = messageSupport;
    }


    private void initialize()
    {
        final String mid = "initialize:  ";
        log.debug("{}Entering", mid);

        DsReference reference = new DsReference(Constants.BE_PLATFORM_DATA_SOURCE_JNDI);

        ConfigurationDTO[] props;
        try
        {
            DatabaseConfigurationSource src = new DatabaseConfigurationSource(reference);
            src.setApplicationName(Constants.BE_APPLICATION_NAME);
            props = src.getProperties();
        }
        finally
        {
            // The reference is closed even when the lookup throws; props is read only after the
            // try block completes.
            reference.close();
        }
        Map<String,String> propertyMap = new HashMap<>();
        for (ConfigurationDTO configDto : props)
        {
            // If a key name repeats, the last row read wins.
            propertyMap.put(configDto.getKeyname(), configDto.getValue());
        }

        setData(propertyMap);
        if (log.isDebugEnabled())
        {
            log.debug("{}Exiting. the following data was retrieved: {}", mid, propertyMap);
        }
    }


    private void setData(Map<String,String> propertyMap)
    {
        // containsKey, not the value, picks the branch, so a key present with a null value stays
        // null instead of taking the default.
        if (propertyMap.containsKey(Constants.BE_MESSAGE_TYPE))
        {
            setMessageType(propertyMap.get(Constants.BE_MESSAGE_TYPE));
        }
        else
        {
            // Defaults when the keys are missing: message type ALL-COMBINED and message support
            // OFF.
            setMessageType("ALL-COMBINED");
        }

        if (propertyMap.containsKey(Constants.BE_MESSAGE_SUPPORT))
        {
            setMessageSupport(propertyMap.get(Constants.BE_MESSAGE_SUPPORT));
        }
        else
        {
            setMessageSupport("OFF");
        }
    }



    private void setMessageType(String userName)
    {
        messageType = userName;
    }
}
