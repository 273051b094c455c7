package com.galdarex.granite.sdk.util;

/**
 * ConfigurationPropertyData reads BE_PLATFORM_DATA_SOURCE_JNDI, BE_APPLICATION_NAME,
 * BE_MESSAGE_TYPE and BE_MESSAGE_SUPPORT when it builds its singleton.
 */
public class Constants {
	/** JMS topic name to emit the BusinessEvents */
	public static final String BE_JMS_TOPIC = "xng/jms/topic/sdk/business-event-topic";
	public static final String BE_JMS_TOPIC_CONNECTION_FACTORY = "xng/jms/topic/connection-factory";

	/** Data Source Name (Reference) for communicating with the platform database. */
	public static final String BE_PLATFORM_DATA_SOURCE_JNDI = "platform/jdbc/platform_db";

	/** Application Name for key val lookup from the platform database. */
	public static final String BE_APPLICATION_NAME = "com.ericsson.granite.OssCore";
	/** Key name of the business events enabled flag for lookup from the platform database. */
	public static final String BE_MESSAGE_SUPPORT = "osscore.business.events.enabled";
	/** Key name of the business events message type for lookup from the platform database. */
	public static final String BE_MESSAGE_TYPE = "osscore.business.events.message.type";
}
