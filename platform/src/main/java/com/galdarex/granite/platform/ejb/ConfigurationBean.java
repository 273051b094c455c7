/*
 * Session bean that exposes the platform configuration store to remote callers by passing each
 * request to the Configuration singleton in the configuration package. Every method calls
 * transactionSetup first and transactionCleanUp in a finally block, so cleanup runs even when
 * authorization or a check throws. Writes and firePropertiesChanged first call checkPermission
 * with ConfigUpdate. Methods that receive an application id compare it with the session's active
 * application and throw a PermissionException on a mismatch, while the string-based reads scope
 * themselves to the active application id.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

public class ConfigurationBean extends AbstractPlatformSessionBean implements ConfigurationBusiness {

	private static final long serialVersionUID = 8079132374331465141L;

	public ConfigurationBean() {
		super(ConfigurationBean.class);
	}

	public String getProperty(UserSession userSession, String propertyKey) throws PlatformException {

		// transactionSetup sits outside the try, so if it throws, transactionCleanUp is not
		// called.
		transactionSetup(userSession);

		try {

			// The lookup is scoped to the session's active application id, and the third argument
			// is always null here.
			return com.galdarex.granite.platform.configuration.Configuration.getInstance().getProperty(
					userSession.getActiveApplicationId(), propertyKey, null);
		} finally {
			transactionCleanUp(userSession);
		}

	};

	public ConfigurationDTO[] getProperties(UserSession userSession, String propertyKeyPrefix)
			throws PlatformException {

		transactionSetup(userSession);

		try {

			// Scoped to the active application id, like the single-key read.
			return com.galdarex.granite.platform.configuration.Configuration.getInstance().getProperties(
					userSession.getActiveApplicationId(), propertyKeyPrefix);
		} finally {
			transactionCleanUp(userSession);
		}

	};

	public void deleteProperty(UserSession userSession, String propertyKey) throws PlatformException {

		transactionSetup(userSession);

		try {
			/*
			 * Authorize
			 */
			checkPermission(userSession, "ConfigUpdate");

			// The whole UserSession is passed on rather than an application id, unlike the reads.
			com.galdarex.granite.platform.configuration.Configuration.getInstance().deleteProperty(userSession, propertyKey);
		} finally {
			transactionCleanUp(userSession);
		}

	};

	public void addProperty(UserSession userSession, ConfigurationDTO dto) throws PlatformException {

		transactionSetup(userSession);

		try {

			/*
			 * Authorize
			 */
			checkPermission(userSession, "ConfigUpdate");

			// Comparing longValue() avoids a Long reference comparison with !=, and a null id on
			// either side throws NullPointerException on unboxing. Example: active application 5
			// and dto application 7 give 5 != 7, so a PermissionException is thrown with the
			// localized APPLICATION_MISMATCH text and its message code, and addProperty is never
			// reached.
			if (userSession.getActiveApplicationId().longValue() != dto.getApplicationId().longValue()) {
				LocalizedMessage lm = PlatformAuthorization.APPLICATION_MISMATCH(userSession.getLocale(), userSession
						.getActiveApplicationId(), dto.getApplicationId());
				throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
			}

			com.galdarex.granite.platform.configuration.Configuration.getInstance().addProperty(userSession, dto);

		} finally {
			transactionCleanUp(userSession);
		}

	};

	public void updateProperty(UserSession userSession, ConfigurationDTO dto) throws PlatformException {

		transactionSetup(userSession);

		try {

			/*
			 * Authorize
			 */
			checkPermission(userSession, "ConfigUpdate");

			// Same application check as addProperty, run only after checkPermission returns.
			if (userSession.getActiveApplicationId().longValue() != dto.getApplicationId().longValue()) {
				LocalizedMessage lm = PlatformAuthorization.APPLICATION_MISMATCH(userSession.getLocale(), userSession
						.getActiveApplicationId(), dto.getApplicationId());
				throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
			}

			com.galdarex.granite.platform.configuration.Configuration.getInstance().updateProperty(userSession, dto);
		} finally {
			transactionCleanUp(userSession);
		}

	};

	public void updateProperties(UserSession userSession, ConfigurationDTO[] properties) throws PlatformException {

		transactionSetup(userSession);

		try {

			/*
			 * Authorize
			 */
			checkPermission(userSession, "ConfigUpdate");

			// Every element is checked before updateProperties is called, so one mismatched DTO,
			// such as the third of four, throws and none are passed on. An empty array passes the
			// loop and is handed on as is, while a null array throws NullPointerException in the
			// for-each.
			for (ConfigurationDTO dto : properties) {

				if (userSession.getActiveApplicationId().longValue() != dto.getApplicationId().longValue()) {
					LocalizedMessage lm = PlatformAuthorization.APPLICATION_MISMATCH(userSession.getLocale(),
							userSession.getActiveApplicationId(), dto.getApplicationId());
					throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
				}

			}

			com.galdarex.granite.platform.configuration.Configuration.getInstance().updateProperties(userSession, properties);

		} finally {
			transactionCleanUp(userSession);
		}

	};

	public void firePropertiesChanged(UserSession userSession) throws PlatformException {
		transactionSetup(userSession);

		try {

			checkPermission(userSession, "ConfigUpdate");

			// Takes no session or application, unlike the other delegated calls.
			com.galdarex.granite.platform.configuration.Configuration.getInstance().firePropertiesChanged();
		} finally {
			transactionCleanUp(userSession);
		}
	}

	public ConfigurationDTO getProperty(UserSession userSession, ConfigurationDTOKey key) throws PlatformException {

		transactionSetup(userSession);

		try {

			// The first key field is read as the application id and must be a Long, otherwise the
			// cast throws ClassCastException before the comparison.
			if (userSession.getActiveApplicationId().longValue() != ((Long) key.getKeyFields()[0]).longValue()) {
				LocalizedMessage lm = PlatformAuthorization.APPLICATION_MISMATCH(userSession.getLocale(), userSession
						.getActiveApplicationId(), (Long) key.getKeyFields()[0]);
				throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
			}

			return com.galdarex.granite.platform.configuration.Configuration.getInstance().getProperty(key);
		} finally {
			transactionCleanUp(userSession);
		}
	}

	public ConfigurationDTO[] getPropertiesForApplication(UserSession userSession, LongKey application)
			throws PlatformException {

		transactionSetup(userSession);

		try {

			// The requested application key must equal the active one, so only the active
			// application's key is ever passed on to getPropertiesForApplication.
			if (userSession.getActiveApplicationId().longValue() != application.getKeyValue().longValue()) {
				LocalizedMessage lm = PlatformAuthorization.APPLICATION_MISMATCH(userSession.getLocale(), userSession
						.getActiveApplicationId(), application.getKeyValue());
				throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
			}

			return com.galdarex.granite.platform.configuration.Configuration.getInstance().getPropertiesForApplication(application);

		} finally {
			transactionCleanUp(userSession);
		}
	}

}
