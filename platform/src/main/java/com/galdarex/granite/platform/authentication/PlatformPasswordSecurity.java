/*
 * Enforces a configurable password policy for users. Both validate overloads load a user and pass
 * it to checkPasswordRequirements, which returns the first failed rule as an exception; validate
 * then throws it. checkPasswordValidity decides at login whether the password is disabled, must be
 * changed, expired or close to expiry. updatePasswordHistory prunes and extends the per-user
 * history that the reuse check reads. Every public method first rebuilds the policy through
 * getSecurityProperties and stops early when "exempt" is set.
 */
package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.configuration.CachedConfigurationProperties;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dao.PasswordHistoryDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.PasswordHistoryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformPasswordErrors;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.password.PasswordPlugin;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Plugin to handle password implementation.
 */

public class PlatformPasswordSecurity implements PasswordPlugin, Serializable {

	/* Logger */
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformPasswordSecurity.class);

	/**
	 * Shared user DAO; the policy checks need the user's id and stored password value.
	 */
	private static final UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);

	/**
	 * Holds earlier password values per user; checkPasswordRequirements reads it and
	 * updatePasswordHistory deletes and inserts rows.
	 */
	private static final PasswordHistoryDAO passwordHistoryDAO = DAOSingletonFactory.getDAO(PasswordHistoryDAO.class);

	/**
	 * Encrypts a candidate password with the user id string as second argument, so it can be
	 * compared with the user's stored value and history entries.
	 */
	private static final PasswordSecurityProvider provider = HashedPasswordSecurity.getInstance();

	/** Properties */
	private ConfigurationProperties configurationProperties = null;

	/*
	 * (non-Javadoc)
	 * 
	 *  Check password meets all criteria.
	 * @see
	 * com.galdarex.granite.platform.plugin.password.PasswordPlugin#validate(com.galdarex.granite.platform.session
	 * .UserSession,
	 * java.lang.Long, java.lang.String)
	 */
	@Override
	public boolean validate(UserSession session, final Long userId, final String newPassword) throws EJBException, RemoteException,
		PlatformException {

		// A SQLException from loading the user or reading history is turned into a platform error
		// for the caller.
		try {
			final Properties props = getSecurityProperties();
			if (props == null) {
				return true;
			}
			// The cast unboxes safely because getSecurityProperties always fills "exempt" with a
			// Boolean.
			if ((Boolean) props.get("exempt")) {
				return true;
			}

			// Loads the user being changed, which may differ from the session's active user.
			final UserDTO userDTO = userDAO.get(session.getPlatformContext().getDsReference(), new LongKey(userId), FetchSet.FetchPrimary);

			// Rule failures come back as a value, not thrown, so this method throws them itself;
			// true is returned only when every rule passes.
			PlatformException le = checkPasswordRequirements(session.getPlatformContext().getDsReference(), userDTO, newPassword);
			if (le != null) {
				throw le;
			}
			return true;
		} catch (final SQLException e) {
			throw InternalExceptionFactory.sqlError(session, "PlatformPasswordSecurity.validate()", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  Check password meets all criteria.
	 * @see
	 * com.galdarex.granite.platform.plugin.password.PasswordPlugin#validate(com.galdarex.granite.platform.session
	 * .UserSession,
	 * java.lang.String)
	 */
	@Override
	public boolean validate(UserSession session, final String newPassword) throws EJBException, RemoteException, PlatformException {

		try {
			final Properties props = getSecurityProperties();
			if (props == null) {
				return true;
			}
			if ((Boolean) props.get("exempt")) {
				return true;
			}

			// Same checks as the userId overload, but against the session's own active user.
			final UserDTO userDTO = userDAO.get(session.getPlatformContext().getDsReference(), new LongKey(session.getActiveUserId()), FetchSet.FetchPrimary);

			PlatformException le = checkPasswordRequirements(session.getPlatformContext().getDsReference(), userDTO, newPassword);
			if (le != null) {
				throw le;
			}
			return true;
		} catch (final SQLException e) {
			// Unlike the other overload, this one logs the SQL failure before wrapping it.
			log.warn("PlatformPasswordSecurity.validate() caught a SQLException: " + e.toString(), e);
			throw InternalExceptionFactory.sqlError(session, "PlatformPasswordSecurity.validate()", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  Determine if password is still valid.
	 * @see
	 * com.galdarex.granite.platform.plugin.password.PasswordPlugin#checkPasswordValidity(com.galdarex.granite.
	 * platform.persistence.dao.DsReference,
	 * com.galdarex.granite.platform.dto.UserDTO)
	 */
	@Override
	public LoginException checkPasswordValidity(DsReference ds, UserDTO userDTO) throws PlatformException, SQLException {
		final Properties props = getSecurityProperties();
		if (props == null) {
			return null;
		}
		if ((Boolean) props.get("exempt")) {
			return null;
		}

		// A disabled account is reported as expired with severity 'E' before any other check, even
		// when the user is marked non-expiring.
		final Boolean disabled = userDTO.getDisabled();
		if (disabled != null && disabled) {
			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRED(ds.getLocale());
			LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageKey(), 'E');
			return le;
		}

		// A missing noexpire flag counts as false, so such users are subject to forced change and
		// expiry.
		final Boolean noexpire = (userDTO.getNoexpire() == null) ? Boolean.FALSE : userDTO.getNoexpire();
		if (!noexpire) {
			Boolean newUser = userDTO.getNewUser();

			// A new user under "force-change" gets an informational 'I' result, checked before the
			// expiry date.
			if (newUser != null && newUser && (Boolean) props.get("force-change")) {
				LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_CHANGE_REQUIRED(ds.getLocale());
				LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageKey(), 'I');

				return le;
			}

			// With no change time recorded, changeTime stays 0, so any positive "days-valid" makes
			// the password count as expired.
			long changeTime = 0;
			Long dtoTime = (userDTO.getChangeTime() != null) ? userDTO.getChangeTime().getMillis() : null;
			if (dtoTime != null) {
				changeTime = dtoTime;
			}

			// Passwords expire only if 'days-valid' is positive
			Integer daysValid = (Integer) props.get("days-valid");
			// A "days-valid" of zero or less turns off both expiry and the warning.
			if (daysValid > 0) {
				// validity period in milliseconds
				long expireTime = (long) daysValid.intValue() * 60 * 60 * 24 * 1000;
				// For 90 days, expireTime is 90 × 86,400,000 = 7,776,000,000 ms; casting to long
				// first keeps the product from overflowing an int.
				if ((changeTime + expireTime) < System.currentTimeMillis()) {
					LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRED(ds.getLocale());
					LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageKey(), 'E');

					return le;
				}

				// Only check for 'expire soon' if 'days-warn' is not zero
				Integer daysWarn = (Integer) props.get("days-warn");
				// A "days-warn" of 0 skips the warning; the expired check above has already
				// returned if needed.
				if (daysWarn != 0) {
					long warnTime = (long) daysWarn.intValue() * 60 * 60 * 24 * 1000;

					// With 90 days valid and 7 days warning, the window opens 83 days after the
					// last change.
					long warnStart = changeTime + expireTime - warnTime;

					if (System.currentTimeMillis() > warnStart) {
						// Whole days since the epoch are counted by integer division. If the
						// change was on day 100 and today is day 185 with 90 valid, timeLeft is
						// 185 − 100 − 90 = −5, and 5 days are reported.
						int thisDay = (int) (System.currentTimeMillis() / 1000 / 60 / 60 / 24);
						int firstDay = (int) (changeTime / 1000 / 60 / 60 / 24);
						int timeLeft = (thisDay - firstDay - daysValid);

						LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRING(ds.getLocale(), Math.abs(timeLeft));
						LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageKey(), 'I');
						return le;
					}
				}
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  Check the password meets all criteria in the properties file.
	 * @see
	 * com.galdarex.granite.platform.plugin.password.PasswordPlugin#checkPasswordRequirements(com.galdarex.granite
	 * .platform.persistence.dao.DsReference,
	 * com.galdarex.granite.platform.dto.UserDTO, java.lang.String)
	 */
	@Override
	public PlatformException checkPasswordRequirements(DsReference ds, UserDTO userDTO, final String thePassword) throws PlatformException, SQLException {
		final Properties props = getSecurityProperties();
		if (props == null) {
			return null;
		}
		if ((Boolean) props.get("exempt")) {
			return null;
		}

		// A null password fails whenever a positive minimum length is set.
		Integer minLen = (Integer) props.get("minlength");
		if (minLen > 0 && (thePassword == null || thePassword.length() < minLen)) {

			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_TOO_SHORT(ds.getLocale(), minLen);
			final PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageKey(), 'E');
			return le;
		}

		String specials = props.getProperty("specials");
		int alpha = 0;
		int numeric = 0;
		int special = 0;

		// A null password counts as empty, so every class count stays zero.
		int len = (thePassword == null) ? 0 : thePassword.length();

		for (int i = 0; i < len; i++) {
			char ch = thePassword.charAt(i);
			// Digits are tested before letters. isLetter also accepts non-ASCII letters. A
			// character that is neither and is not listed in "specials" adds to no count but does
			// not fail the password.
			if (Character.isDigit(ch)) {
				numeric++;
			} else if (Character.isLetter(ch)) {
				alpha++;
			} else if (specials != null && specials.indexOf(ch) >= 0) {
				special++;
			}
		}

		Integer minAlpha = (Integer) props.get("minalpha");
		Integer minNumeric = (Integer) props.get("minnumeric");
		Integer minSpecial = (Integer) props.get("minspecial");

		// One message reports all three minimums, whichever one failed.
		if (alpha < minAlpha || numeric < minNumeric || special < minSpecial) {
			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT(ds.getLocale(), minNumeric, minAlpha, minSpecial, (specials != null) ? specials
				: "");
			final PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageKey(), 'E');

			return le;
		}

		Integer numOldPasswords = (Integer) props.get("oldpasswords");
		// A value of 1 compares only with the user's current password; values above 1 also scan
		// the history table.
		if (numOldPasswords > 0) {
			Long userId = userDTO.getUserId();
			String oldPwd = userDTO.getPassword();
			String newPwd = provider.encryptPassword(thePassword, userId.toString());

			// The candidate is compared in its encrypted form, matching how the user record's
			// password value is compared here.
			if ((oldPwd != null) && (oldPwd.equals(newPwd))) {
				LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT(ds.getLocale());
				final PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageKey(), 'E');

				return le;
			}

			if ((numOldPasswords > 1)) {
				PasswordHistoryDTO filter = new PasswordHistoryDTO();
				filter.setUserId(userId);
				// Every history row for the user is checked; the count is bounded only by the
				// pruning in updatePasswordHistory.
				List<PasswordHistoryDTO> pwds = passwordHistoryDAO.get(ds, filter);

				Iterator<PasswordHistoryDTO> iter = pwds.iterator();

				while (iter.hasNext()) {
					PasswordHistoryDTO pwd = iter.next();
					if (pwd.getPassword().equals(newPwd)) {
						LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_USED_TOO_SOON(ds.getLocale(), numOldPasswords);
						final PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageKey(), 'E');

						return le;
					}
				}
			}
		}

		// Null means the password passed every rule.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 *  Update the password history table.
	 * @see
	 * com.galdarex.granite.platform.plugin.password.PasswordPlugin#updatePasswordHistory(com.galdarex.granite.
	 * platform.persistence.dao.DsReference,
	 * com.galdarex.granite.platform.dto.UserDTO)
	 */
	@Override
	public void updatePasswordHistory(DsReference ds, UserDTO userDTO) throws PlatformException, SQLException {

		final Properties props = getSecurityProperties();
		if (props == null) {
			return;
		}
		if ((Boolean) props.get("exempt")) {
			return;
		}

		Integer numOldPasswords = (Integer) props.get("oldpasswords");

		// History is kept only when "oldpasswords" exceeds 1, the same condition under which it is
		// read.
		if (numOldPasswords > 1 && userDTO.getPassword() != null) {
			Long userId = userDTO.getUserId();
			PasswordHistoryDTO filter = new PasswordHistoryDTO();
			filter.setUserId(userId);

			List<PasswordHistoryDTO> pwds = passwordHistoryDAO.get(ds, filter);
			// Deletes rows from the front of the list as the DAO returns it, leaving oldpasswords
			// − 2 before one row is inserted. With 5 and six rows, 3 are removed and the table
			// ends with 4. A negative count removes nothing.
			int numRemove = pwds.size() - numOldPasswords + 2;

			for (int i = 0; i < numRemove; i++) {
				passwordHistoryDAO.delete(ds, pwds.get(i).getKey());
			}

			// The filter object is reused as the new row, carrying the user id and the user's
			// current password value.
			filter.setPassword(userDTO.getPassword());
			filter.setCreationTime(System.currentTimeMillis());
			passwordHistoryDAO.insert(ds, filter);
		}
	}

	/**
	 * Built fresh on every call, so configuration changes take effect at once. Defaults are 90
	 * days valid, a 7-day warning, and every other rule off. With no configuration injected (the
	 * server creates plugins with a bare constructor), the core platform application's is read.
	 */
	private Properties getSecurityProperties() throws PlatformException, SQLException {
		// The ternary never yields null, so every key below is always filled; the unboxing casts
		// in the callers depend on this.
		Properties properties = new Properties();
		ConfigurationProperties configurationProperties = (this.configurationProperties != null) ? this.configurationProperties
			: new CachedConfigurationProperties(() -> Configuration.getInstance().getProperties(Constants.CORE_PLATFORM_APPLICATION_ID, null));

		if (configurationProperties != null) {

			properties.put("exempt", configurationProperties.getBooleanProperty("exempt", false));
			properties.put("nonexpiring", configurationProperties.getBooleanProperty("nonexpiring", false));
			properties.put("minlength", configurationProperties.getIntegerProperty("minlength", 0));
			properties.put("minalpha", configurationProperties.getIntegerProperty("minalpha", 0));
			properties.put("minnumeric", configurationProperties.getIntegerProperty("minnumeric", 0));
			properties.put("minspecial", configurationProperties.getIntegerProperty("minspecial", 0));
			// With the default empty string, no character counts as special.
			properties.put("specials", configurationProperties.getStringProperty("specials", ""));
			properties.put("oldpasswords", configurationProperties.getIntegerProperty("oldpasswords", 0));
			properties.put("force-change", configurationProperties.getBooleanProperty("force-change", false));
			properties.put("days-valid", configurationProperties.getIntegerProperty("days-valid", 90));
			properties.put("days-warn", configurationProperties.getIntegerProperty("days-warn", 7));
		}

		return properties;
	}

	/**
	 * Setter injection by the container; when nothing is injected, getSecurityProperties falls
	 * back to the core application's configuration.
	 */
	@Inject
	@Named("core.applicationProperties")
	public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
		this.configurationProperties = configurationProperties;
	}

}
