/*
 * Carries out notification operations for a client session. Each operation calls transactionSetup
 * and then NotificationLogic against the session's data source, and always runs transactionCleanUp
 * in a finally block. The management operations also check a named permission first. SQL failures
 * in those operations become PlatformException values built from localized messages in the
 * client's locale.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformNotification;
import com.galdarex.granite.platform.logic.NotificationLogic;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * The implementation of the NotificationBusiness Session Bean related to the
 * Session EJB component
 * 
 */
/**
 * Public class implementing the NotificationBusiness Interface
 * 
 */

public class NotificationBean extends AbstractPlatformSessionBean implements
		NotificationBusiness {

	private static final long serialVersionUID = 1L;

	@Override
	public void createNotification(UserSession client, String name)
			throws PlatformException {

		// transactionSetup runs before the try, so transactionCleanUp in finally runs only once
		// setup has returned.
		transactionSetup(client);

		try {
			// The permission check runs before any data-source access.
			checkPermission(client, "NotificationCreate");

			NotificationLogic.createNotification(client.getPlatformContext()
					.getDsReference(), name);
		} catch (SQLException se) {
			// Only SQLException is translated here; the PlatformException is built from the
			// localized text and the message code, with the notification name passed to the
			// message.
			LocalizedMessage lm = PlatformNotification.INSERT_FAILED(client
					.getLocale(), name);
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} finally {
			transactionCleanUp(client);
		}
	}

	@Override
	public void deleteNotification(UserSession client, String name)
			throws PlatformException {

		transactionSetup(client);

		try {
			checkPermission(client, "NotificationDelete");

			NotificationLogic.deleteNotification(client.getPlatformContext()
					.getDsReference(), name);
		} catch (SQLException se) {
			LocalizedMessage lm = PlatformNotification.DELETE_FAILED(client
					.getLocale(), name);
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} finally {
			transactionCleanUp(client);
		}
	}

	@Override
	public void registerForNotification(UserSession client, String name,
			NotificationReceiverDTO recipient) throws PlatformException {

		transactionSetup(client);

		try {
			checkPermission(client, "NotificationRegister");

			NotificationLogic.registerForNotification(client
					.getPlatformContext().getDsReference(), name, recipient);
		} catch (SQLException se) {
			// The failure message is given both the recipient's name, taken from the DTO, and the
			// notification name.
			LocalizedMessage lm = PlatformNotification.REGISTER_FAILED(client
					.getLocale(), recipient.getName(), name);
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} finally {
			transactionCleanUp(client);
		}
	}

	@Override
	public void unregisterForNotification(UserSession client,
			String notification, String recipient) throws PlatformException {
		transactionSetup(client);

		try {
			checkPermission(client, "NotificationUnregister");

			NotificationLogic.unregisterForNotification(client
					.getPlatformContext().getDsReference(), notification,
					recipient);
		} catch (SQLException se) {
			// The recipient name and the notification name are passed to the message in that
			// order.
			LocalizedMessage lm = PlatformNotification.REGISTER_FAILED(client
					.getLocale(), recipient, notification);
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} finally {
			transactionCleanUp(client);
		}
	}

	@Override
	public boolean postNotification(UserSession client, String name,
			Serializable message) throws PlatformException {

		transactionSetup(client);

		try {
			// Returns NotificationLogic's result directly, and the finally block still runs
			// transactionCleanUp before the caller receives it. Exceptions from the logic call are
			// not translated here.
			return NotificationLogic.postNotification(client
					.getPlatformContext().getDsReference(), name, message);
		} finally {
			transactionCleanUp(client);
		}
	}
}
