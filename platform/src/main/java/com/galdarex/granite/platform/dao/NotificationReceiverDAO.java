/*
 * Empty subclass of the generated NotificationReceiverDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class NotificationReceiverDAO extends com.galdarex.granite.platform.dao.generated.NotificationReceiverDAO {
}
