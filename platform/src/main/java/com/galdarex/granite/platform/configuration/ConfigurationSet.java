package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.util.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * This class is for encapsulating all of the ConfigurationDTO that
 * match a given application id and database id. 
 *
 */
public class ConfigurationSet implements Serializable
{
	/** The application id for this property set */
	private Long   applicationId 	= null;
	/** The database id for this property set */
	private Long   databaseId 		= Constants.NO_DATABASE_ID;
	/** The map of loaded properties */
	private HashMap<String,String> propertyMap = new HashMap<String, String>();
	/**
	 * Every DTO from each accepted loadProperties call, including ones the property map filter
	 * skipped. Null until the first accepted load.
	 */
	private List<ConfigurationDTO> theDtos;

	/**
	 * Get the application id of this property set
	 * @return the id of the application
	 */
	public Long getApplicationId()
	{
		return applicationId;
	}

	/**
	 * Get the database id of this property set
	 * @return the id of the database
	 */
	public Long getDatabaseId()
	{
		return databaseId;
	}

	/**
	 * @return the Dtos that make up the configuration set.
	 */
	public List<ConfigurationDTO> getDtos()
	{
		return theDtos;
	}
	
	/**
	 * Load a set of properties for an application. Returns false if the
	 * application id or database id do not match this set. Only properties
	 * that have either NO_DATABASE_ID or this database id are added to the
	 * property map.
	 * @param applicationId Id of the application that the properties belong to
	 * @param databaseId Id of the database that the properties belong to
	 * @param dtos The configuration DTO values to add to this
	 * 	property set
	 * @return Whether the dtos were applicable to this property set.
	 */
	public boolean loadProperties(Long applicationId, Long databaseId, Collection<ConfigurationDTO> dtos)
	{
		/* Check if we can load the data */
		if (this.applicationId == null)
		{
			// The first accepted call fixes the application id. A database id of null or
			// NO_DATABASE_ID is replaced by the caller's, so an application-wide load followed by
			// a database-specific one is accepted.
			this.applicationId = applicationId;
		}
		else if (!this.applicationId.equals(applicationId))
		{
			return false;
		}
		if (this.databaseId == null || this.databaseId==Constants.NO_DATABASE_ID)
		{
			this.databaseId = databaseId;		
		}
		else if (!this.databaseId.equals(databaseId))
		{
			return false;
		}
			
		if (this.theDtos == null)
		{
			this.theDtos=new ArrayList<ConfigurationDTO>();
		}
		// Added before filtering, so getDtos may hold entries that are not in the property map.
		theDtos.addAll(dtos);
		

		/* Now add all the values to the property set */
		for (ConfigurationDTO dto : dtos)
		{
			if (Objects.equals(dto.getApplicationId(), applicationId) &&
				 (Constants.NO_DATABASE_ID.equals(dto.getDatabaseId()) || Objects.equals(dto.getDatabaseId(), databaseId)))
			{
				// A later load overwrites values with the same key name. This lets
				// database-specific values replace application-wide ones.
				propertyMap.put(dto.getKeyname(), dto.getValue());
			}
		}
		return true;
	}

	/**
	 * Gets a property from this set, if the property does not
	 * exist, then return 'def'
	 * @param keystring Key of property to search for
	 * @param def Default value to return if no value is found
	 * @return The found value, or the default if not found
	 */
	public String getProperty(String keystring, String def)
	{
		String value = propertyMap.get(keystring);
		return (value == null) ? def : value;
	}

	/**
	 * Get the property as a Long.
	 * @param key the key of the property.
	 * @param defaultValue value to return if string is not formatted as a Long.
	 * @return the long of the property string
	 */
	public Long getPropertyAsLong(String key, Long defaultValue)
	{
		String property = getProperty(key, null);
		Long asLong;
		if (null==property)
		{
			asLong = defaultValue;
		}
		else
		{
			try
			{
				// Parse failures, including "4.2" or a value past Long.MAX_VALUE, fall back to
				// defaultValue.
				asLong = Long.parseLong(property);
			}
			catch(Exception e)
			{
				asLong = defaultValue;
			}
		}
		return asLong;
	}

	/**
	 * Get the property as a Boolean.
	 * @param key the key of the property
	 * @param defaultValue value to return if the property is not found.
	 * @return the boolean of the property string
	 */
	public Boolean getPropertyAsBoolean(String key, Boolean defaultValue)
	{
		String property = getProperty(key, null);
		Boolean asBoolean;
		if (null==property)
		{
			asBoolean = defaultValue;
		}
		else
		{
			// Only "yes" or "true", in any letter case, give true. Other text gives false, not the
			// default.
			asBoolean = "yes".equalsIgnoreCase(property) || "true".equalsIgnoreCase(property);
		}
		return asBoolean;
	}
}
