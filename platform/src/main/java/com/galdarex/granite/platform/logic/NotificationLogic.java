/*
 * Static entry points that forward each notification operation unchanged to Notification, passing
 * the caller's DsReference straight through. isNotificationRegistered is the exception: it builds
 * its own DsReference from the configured platform data source name, so callers need none.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * This class is a proxy for Notification class.
 * All application interaction with notification system
 * occurs through calls to this class
 */
public class NotificationLogic {

	/**
	 * Provide a private constructor to prevent instantiation
	 */
    private NotificationLogic() {
        // Don't instantiate
    }
    
	public static Key createNotification(DsReference ds, String name) throws PlatformException, SQLException {
	    return Notification.createNotification(ds, name);
	}
	
	public static void deleteNotification(DsReference ds, String name) throws PlatformException, SQLException {
        Notification.deleteNotification(ds, name);
    }
	
	public static void registerForNotification(DsReference ds, String name, NotificationReceiverDTO destination) 
		throws PlatformException, SQLException{
	    Notification.registerForNotification(ds, name, destination);
	}
	
	/**
	 * Unlike registerForNotification, which takes a NotificationReceiverDTO, the receiver here is
	 * identified by its name.
	 */
	public static void unregisterForNotification(DsReference ds, String notification, String destination)
		throws PlatformException, SQLException {
		Notification.unregisterForNotification(ds, notification, destination);
	}
	
	/**
	 * Declares only PlatformException, so callers need no SQLException handling here, unlike the
	 * create, delete and register calls.
	 */
	public static boolean postNotification(DsReference ds, String eventName, Serializable message)
		throws PlatformException{
	    return Notification.postNotification(ds, eventName, message);
	}
    
    public static boolean isNotificationRegistered(String event) {
        // A new DsReference is built on every call, always pointing at the platform data source
        // rather than any caller's.
        DsReference ds = new DsReference(Configuration.getPlatformDataSourceName());
        return Notification.isNotificationRegistered(ds, event);
    }

}
