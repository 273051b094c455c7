package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.persistence.key.LongKey;

/**
 * Define some shared constants for Granite platform that might be shared between internal services
 */
public class Constants
{
    /**
     * Define a sentinel value for indicating 'no database id specified'
     */
    public static final Long NO_DATABASE_ID = new Long(0);
    
    /**
     * Define a sentinel value for indicating 'no application id specified'
     */
    public static final Long NO_APPLICATION_ID = new Long(0);

    public static final String DEFAULT_PLATFORM_DATASOURCE = "platform/jdbc/platform_db";
    
    /**
     * Define the core Granite platform applications ID
     */
    public static final Long CORE_PLATFORM_APPLICATION_ID = new Long(1);
    
    /**
     * Define a key for the core Granite platform applications ID
     */
    public static final LongKey CORE_PLATFORM_APPLICATION_KEY = new LongKey(CORE_PLATFORM_APPLICATION_ID);

    /**
     * Define the core Granite platform applications name
     */
    public static final String CORE_PLATFORM_APPLICATION_NAME = "com.galdarex.CorePlatformApplication";

    /**
     * Define a sentinel value for indicating the core Granite platform database id
     */
    public static final Long CORE_PLATFORM_DATABASE_ID = new Long(1);
    
    public static final Long CORE_PLATFORM_ADMIN_ROLE_ID = new Long(1);

    public static final Long CORE_PLATFORM_GUEST_ROLE_ID = new Long(2);

    /**
     * Define a sentinel value for indicating Granite platform application ID
     */
    public static final Long CORE_GRANITE_APPLICATION_ID = new Long(20);
    
    /**
     * Define a key for the core Granite application ID
     */
    public static final LongKey CORE_GRANITE_APPLICATION_KEY = new LongKey(CORE_GRANITE_APPLICATION_ID);
    
    /**
     * Constant naming the configuration property used to specify the admin schema
     * name for the installation.
     */
    public static final String XNG_ADMIN_SCHEMA_NAME_PROPERTY = "authorization.xngAdminSchemaName";

    /**
     * General notification sent from the platform whenever metadata of an object changed.
     */
    public static final String METADATA_CHANGE_NOTIFICATION = "$platform$.metadata.changeEvent";

    /**
     * A topic that is used to notify platform metadata caches that something has changed
     */
    public static final String METADATA_CACHE_NOTIFICATION = "$platform$.metadata.cacheChange";

    /**
     * General Application Registration Advice sent from the platform whenever a new application is added.
     */
    public static final String APPLICATION_REGISTRATION_NOTIFICATION = "$platform$.appId.changeEvent";

    /**
     * General Object Type Registration Advice sent from the platform whenever an object type is registered.
     */
    public static final String OBJECT_TYPE_REGISTRATION_NOTIFICATION = "$platform$.objType.changeEvent";

    /**
     * Define a sentinel value for indicating 'Yes'
     */
    public static final String DB_Y = "Y";
    
    /**
     * Define a sentinel value for indicating 'No'
     */
    public static final String DB_N = "N";

    /**
     * Define a sentinel value for indicating 'Active'
     */
    public static final String DB_A = "A";
    
    /**
     * Define a sentinel value for indicating 'Optional'
     */
    public static final String DB_O = "O";

    /**
     * A characteristic's 'hidden' option is represented by an H
     */
    public static final String OPTION_HIDDEN = "H";

    /**
     * A characteristic's 'mandatory' option is represented by an M
     */
    public static final String OPTION_MANDATORY = "M";

    /**
     * A characteristic's 'read-only' option is represented by an R
     */
    public static final String OPTION_READ_ONLY = "R";

    /**
     * This is the topic connection factory applications will bind to in order
     * to send messages
     */
    public static final String TOPIC_CONNECTION_FACTORY = "javax/jms/TopicConnectionFactory";

    /**
     * This is the topic applications will add queues to
     * in order to be sent messages from other nodes
     */
    public static final String SYNC_TOPIC = "platform/jms/topic/core-platform/sync";

    public static final String USER_MESSAGES_TOPIC = "platform/jms/topic/core-platform/userMessages";
    
    /**
     * The default locale
     */
    public static final String DEFAULT_LOCALE = "default";
    
    public static final String PLATFORM_LOGIN = "PlatformLogin";
    
    public static final String APPLICATION_LOGIN = "ApplicationLogin";
    
    public static final String RESERVED_MESSAGE_LOG = "Reserved";
}
