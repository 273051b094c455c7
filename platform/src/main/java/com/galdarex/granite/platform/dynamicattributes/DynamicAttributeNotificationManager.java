package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.logic.ApplicationRegistryLogic;
import com.galdarex.granite.platform.logic.ObjectRegistrationLogic;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.notification.NotificationRecipient;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Constants;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Receives application and object type change notifications that
 * concern dynamic attributes.
 */
public class DynamicAttributeNotificationManager implements NotificationRecipient {

	private static boolean haveChecked = false;
	
	private static final String CHANGE_EVENT_REGISTRATION =
		"$platform$.DynamicAttributeNotificationHandler";

	/**
	 * Registers this class for the application id and object type
	 * change events, once per run.
     */
	public static void initialize() {
		// we only want to check/register once
		if (haveChecked) return;
		// Set before any attempt, so a failed registration is not retried in this run.
		haveChecked = true;
		
		// Taken outside the try so the finally block can close it whatever happens.
		DsReference ds = Configuration.getPlatformDataSource();
		try {
			// Only register if not already registered
			if (!Notification.isRecipientRegistered(ds,
					"$platform$.appId.changeEvent",
					CHANGE_EVENT_REGISTRATION)) {
			
				NotificationReceiverDTO reg = new NotificationReceiverDTO();
				reg.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
				reg.setName(CHANGE_EVENT_REGISTRATION);
				reg.setType(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type.JAVA);
				// Delivered synchronously to this class, named as the JAVA target.
				reg.setNotificationMode(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode.SYNC);
				reg.setTarget(DynamicAttributeNotificationManager.class.getName());

				Notification.registerForNotification(ds, "$platform$.appId.changeEvent", reg);
			}// end of if block
			
			// Only register if not already registered
			if (!Notification.isRecipientRegistered(ds,
					"$platform$.objType.changeEvent",
					CHANGE_EVENT_REGISTRATION)) {
			
				NotificationReceiverDTO reg = new NotificationReceiverDTO();
				reg.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
				reg.setName(CHANGE_EVENT_REGISTRATION);
				reg.setType(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type.JAVA);
				reg.setNotificationMode(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode.SYNC);
				reg.setTarget(DynamicAttributeNotificationManager.class.getName());

				// Any exception in either registration ends the method quietly after closing the
				// data source.
				Notification.registerForNotification(ds, "$platform$.objType.changeEvent", reg);
			}// end of if block
		} catch (Exception e) {
			// registration failures are ignored
		} finally {
			if (ds != null) ds.close();
		}// end of finally block
	}// end of method

	/**
	 * Handles a received change notification.
	 */
	@Override
	public boolean receive(String event, Serializable message) throws RemoteException {
		if (message instanceof ObjectRegistrationLogic.ChangeNotification) {
			//TODO flush the exact cache portion
		}// end of if block
		
		if (message instanceof ApplicationRegistryLogic.ChangeNotification) {
			//TODO flush whole application cache
		}// end of if block
		
		// Every event is reported as handled, whatever the message type.
		return true;
	}// end of method
	
}// end of DynamicAttributeNotificationManager class
