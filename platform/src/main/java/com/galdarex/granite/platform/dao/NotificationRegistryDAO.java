/*
 * Empty subclass of the generated NotificationRegistryDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class NotificationRegistryDAO extends com.galdarex.granite.platform.dao.generated.NotificationRegistryDAO {
}
