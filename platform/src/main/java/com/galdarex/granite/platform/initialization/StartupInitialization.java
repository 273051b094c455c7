package com.galdarex.granite.platform.initialization;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.LoggerFactory;

public class StartupInitialization {
	
	static {
		// On first load, the two change-event notifications are created if they are not
		// registered. A failure on one is logged and does not stop the other. The data source is
		// closed either way.
		DsReference ds = Configuration.getPlatformDataSource();
		try {
			try {
				if(!Notification.isNotificationRegistered(ds, "$platform$.appId.changeEvent")) {
					Notification.createNotification(ds, "$platform$.appId.changeEvent");
				}
			} catch(Exception e) {
				LoggerFactory.getLogger(StartupInitialization.class).warn(
						"Could not check or create notification $platform$.appId.changeEvent", e);
			}
			try {
				if(!Notification.isNotificationRegistered(ds, "$platform$.objType.changeEvent")) {
					Notification.createNotification(ds, "$platform$.objType.changeEvent");
				}
			} catch(Exception e) {
				LoggerFactory.getLogger(StartupInitialization.class).warn(
						"Could not check or create notification $platform$.objType.changeEvent", e);
			}
		} finally {
			if(ds != null) {
				ds.close();
			}
		}
	}
	
	/**
	 * Calling this forces class loading, which runs the static block once.
	 */
	public static void load() {
		// nothing to do here, method that forces this class to be loaded into the classloader.
	}
}
