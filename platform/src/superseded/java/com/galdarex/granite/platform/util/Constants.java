/*
 * Shared constant values for the platform: the default data source name, the IDs of the core
 * platform application and its roles, message and topic names, and flag codes as stored in the
 * database.
 */
package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.persistence.key.LongKey;

/// This class hosts miscellaneous constants used in the platform

public class Constants {

	public static final String DEFAULT_PLATFORM_DATASOURCE="platform/jdbc/platform_db";


	public static final Long   CORE_PLATFORM_APPLICATION_ID   = new Long(1L);
	/**
	 * Wraps the same ID value 1 as CORE_PLATFORM_APPLICATION_ID, so the key and the plain ID refer
	 * to the same application.
	 */
	public static final LongKey CORE_PLATFORM_APPLICATION_KEY = new LongKey(CORE_PLATFORM_APPLICATION_ID); 
	public static final String CORE_PLATFORM_APPLICATION_NAME = "com.galdarex.CorePlatformApplication";
	public static final Long CORE_PLATFORM_DATABASE_ID = new Long(1L);
	
	/**
	 * The admin and guest role IDs are 1 and 2. Both are separately boxed Long objects, so compare
	 * them with equals, not ==.
	 */
	public static final Long    CORE_PLATFORM_ADMIN_ROLE_ID = new Long(1L);
	public static final Long    CORE_PLATFORM_GUEST_ROLE_ID = new Long(2L);

	public static final String XNG_ADMIN_SCHEMA_NAME_PROPERTY ="authorization.xngAdminSchemaName";
	
	public static final String METADATA_CHANGE_NOTIFICATION = "$platform$.metadata.changeEvent";
	public static final String METADATA_CACHE_NOTIFICATION = "$platform$.metadata.cacheChange";
	
	// Flag and option values as stored in the database
	public static final String DB_Y = "Y";
	public static final String DB_N = "N";
	public static final String DB_A = "A";
	public static final String DB_O = "O";
	public static final String OPTION_HIDDEN = "H";
	public static final String OPTION_MANDATORY = "M";
	public static final String OPTION_READ_ONLY = "R";

	public static final String TOPIC_CONNECTION_FACTORY="javax/jms/TopicConnectionFactory";
	public static final String SYNC_TOPIC="platform/jms/topic/core-platform/sync";
	public static final String USER_MESSAGES_TOPIC="platform/jms/topic/core-platform/userMessages";

	/**
	 * The locale key is the literal word default rather than a language tag.
	 */
	public static final String DEFAULT_LOCALE="default";

	// Login module names
	public static final String PLATFORM_LOGIN = "PlatformLogin";
	public static final String APPLICATION_LOGIN = "ApplicationLogin";
	
	// Reserved terms
	public static final String RESERVED_MESSAGE_LOG = "Reserved";
}
