/*
 * Enforces password rules read from the "PasswordSecurity" metadata node of the core platform
 * application. Every public entry point first calls getSecurityProperties, which yields null
 * unless that node's value is "enabled", and treats null or exempt=yes as "no rules apply". The
 * validate overloads decrypt the incoming password and run checkPasswordRequirements, which checks
 * length, character mix and reuse. checkPasswordValidity reports disabled, new-user and expiry
 * states, and updatePasswordHistory trims and appends history rows. Numeric settings go through
 * getIntegerProperty, so a missing or malformed value reads as 0.
 */
package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.dao.PasswordHistoryDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.PasswordHistoryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformPasswordErrors;
import com.galdarex.granite.platform.metadata.Metadata;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.password.PasswordPlugin;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.PasswordSecurity;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;

/**
 * Implementation of the {@link PasswordPlugin}. This  plugin checks if current password match security rules.
 * The security rules are read from the PasswordSecurity metadata node of the platform application, which must
 * have the value "enabled". 
 * e.g. 
 * 		minlength=5
 * 		specials=!;,  //list of special characters
 * 		minalpha=3
 * 		minnumeric=2
 * 		minspecial=0
 * 
 *  A child node named after a role may hold the properties for that role; otherwise the properties of the
 *  PasswordSecurity node are used.
 *
 */
public class PlatformPasswordSecurity implements PasswordPlugin, Serializable {
    /**
     * Instance of Logger
     */
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformPasswordSecurity.class);

    /**
     * Shared static DAO, used here only to load a user's primary fields before the requirement
     * checks.
     */
    private static final UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);

    /**
     * Shared static DAO for history rows: read by the reuse check, read, deleted and inserted by
     * updatePasswordHistory.
     */
    private static final PasswordHistoryDAO passwordHistoryDAO = DAOSingletonFactory.getDAO(PasswordHistoryDAO.class);

    /**
     * Validate user session and password.
     * 
     * @param session
     *            a UserSession object.
     * @param userId
     *            Id of user that attempt to validate
     * @param role
     *            the role whose security rules are applied
     * @param newPassword
     *            the password to test
     * @throws javax.ejb.EJBException
     *             if this plugin is unable to perform validation.
     * @throws java.rmi.RemoteException
     *             if this plugin is unable to perform validation.
     * @throws PlatformException
     *             if the validation failed.
     * 
     * @return true if the password is valid.
     */
    @Override
    public boolean validate (UserSession session,Long userId, String role, String newPassword)
            throws EJBException, RemoteException, PlatformException
    {
    	// SQL failures are wrapped by InternalExceptionFactory.sqlError, while a PlatformException
    	// from a failed rule passes through unchanged.
    	try {  			
    		
    		DsReference ds = session.getPlatformContext().getDsReference();
    		// The rules come from the role argument, not from the session's own role.
    		Properties props = getSecurityProperties(ds,role);
    		if (props == null)
    			return true;
  		
    		if ("yes".equals(props.getProperty("exempt")))
    			return true;
    		
			// The password arrives encrypted and is decrypted with userId. The same userId goes on
			// to the private check, which re-encrypts with it for the reuse comparison.
			String clearPwd = PasswordSecurity.decryptPassword(newPassword, userId.longValue());
			UserDTO userDTO = userDAO.get(session.getPlatformContext().getDsReference(), new LongKey(userId),  FetchSet.FetchPrimary);
			// A non-null result means a rule failed and is thrown. Reaching true means every rule
			// passed or none apply.
			PlatformException le = checkPasswordRequirements(session.getPlatformContext().getDsReference(),session, userDTO, clearPwd, role, userId);
			if (le != null)
				throw le;

			return true;
		} catch (SQLException e) {
    		throw InternalExceptionFactory.sqlError(session, "PlatformPasswordSecurity.validate()", e);
		}    	
    }
    /**
     * Validate user session and password.
     * 
     * @param session
     *            a UserSession object.
     * @param newPassword
     *            the password to test
     * @throws javax.ejb.EJBException
     *             if this plugin is unable to perform validation.
     * @throws java.rmi.RemoteException
     *             if this plugin is unable to perform validation.
     * @throws PlatformException
     *             if the validation failed.
     * 
     * @return true if the password is valid.
     */
    @Override
    public boolean validate(UserSession session, String newPassword)
        throws EJBException, RemoteException, PlatformException {

    	try {
    		
    		DsReference ds = session.getPlatformContext().getDsReference();
    		// This overload takes the role from the session's platform context and the user from
    		// getActiveUserId.
    		Properties props = getSecurityProperties(ds,session.getPlatformContext().getRoleName());
    		if (props == null)
    			return true;
  		
    		if ("yes".equals(props.getProperty("exempt")))
    			return true;
    		
			String clearPwd = PasswordSecurity.decryptPassword(newPassword, session.getActiveUserId().longValue());
			UserDTO userDTO = userDAO.get(session.getPlatformContext().getDsReference(), new LongKey(session.getActiveUserId()),  FetchSet.FetchPrimary);
			// The four-argument form takes the reuse-check user id from
			// getPlatformContext().getUserId(), not from the active user id used on the lines
			// above.
			PlatformException le = checkPasswordRequirements(session.getPlatformContext().getDsReference(),session, userDTO, clearPwd);
			if (le != null)
				throw le;

			return true;
		} catch (SQLException e) {
            // Unlike the other overload, this one logs the SQLException before converting it.
            log.warn("PlatformPasswordSecurity.validate() caught a SQLException: " + e.toString(), e);
    		throw InternalExceptionFactory.sqlError(session, "PlatformPasswordSecurity.validate()", e);
		} 
    }
    
    
	/**
	 * Returns a problem instead of throwing it; null means no message. Checks run in order:
	 * disabled, then forced change for new users, then expiry and warning. The first hit wins,
	 * with 'E' for disabled or expired and 'I' for change-required or expiring.
	 */
	public static LoginException checkPasswordValidity(DsReference ds, UserSession user,
			UserDTO userDTO) throws PlatformException, SQLException
	{
		Properties props = getSecurityProperties(ds,user.getPlatformContext().getRoleName());
		if (props == null)
			return null;
		
		if ("yes".equals(props.getProperty("exempt")))
			return null;
		
		// A disabled user is reported with the expired-password message.
		Boolean disabled = userDTO.getDisabled();
		if ((disabled != null) && disabled.booleanValue())
		{
			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRED(ds.getLocale());
			LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
			return le;
		}

		Boolean newUser = userDTO.getNewUser();
		if ((newUser != null) && newUser.booleanValue() && "yes".equals(props.getProperty("force-change")))
		{
		
			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_CHANGE_REQUIRED(ds.getLocale());
			LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageCode(), 'I');
			return le;
		}

		// A missing change time counts as 0, so expiry falls daysValid days after the epoch and a
		// positive days-valid reports the user as expired.
		long changeTime = 0;
		Long dtoTime = userDTO.getChangeTime();
		if (dtoTime != null)
		{
			changeTime = dtoTime.longValue();
		}
		
		int daysValid = getIntegerProperty(props,"days-valid");
		if (daysValid > 0)
		{
			// The 3600L keeps the arithmetic in long: 90 days gives 7,776,000,000 ms, which would
			// overflow an int.
			long expireTime = daysValid * 3600L * 24 * 1000;
			if ((changeTime + expireTime) < System.currentTimeMillis())
			{
				LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRED(ds.getLocale());
				LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
				return le;
			}
			
			int daysWarn = getIntegerProperty(props,"days-warn");
			if (daysWarn != 0)
			{
				long warnTime = daysWarn * 3600L * 24 * 1000;
				// With days-valid 90 and days-warn 10, the warning starts 80 days after the last
				// change.
				long warnStart = changeTime + expireTime - warnTime;
				if (System.currentTimeMillis() > warnStart)
				{
					// Days left count whole days since the epoch. With the change on day 100,
					// today day 185 and days-valid 90, timeLeft is 5.
					int thisDay = (int)(System.currentTimeMillis() / (24*3600L*1000));
					int firstDay = (int)(changeTime / (24*3600L*1000));
					int timeLeft = daysValid - (thisDay - firstDay);

					LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_EXPIRING(ds.getLocale(), timeLeft);
					LoginException le = new LoginException(lm.getFormattedValue(), lm.getMessageCode(), 'I');
					return le;
				}
			}
		}
		return null;
	}	
	
	/**
	 * Public form that takes role and user id from the session's platform context.
	 */
	public static PlatformException checkPasswordRequirements(DsReference ds, UserSession user,
			UserDTO userDTO, String thePassword) throws PlatformException, SQLException
	{
		return checkPasswordRequirements(ds, user, userDTO, thePassword,
				user.getPlatformContext().getRoleName(), user.getPlatformContext().getUserId());
	}

	/**
	 * Returns the first failing rule as an exception object, or null when all pass. Checks run in
	 * order: length, character mix, then reuse.
	 */
	private static PlatformException checkPasswordRequirements(DsReference ds, UserSession user,
			UserDTO userDTO, String thePassword, String role, Long userId) throws PlatformException, SQLException
	{
		Properties props = getSecurityProperties(ds,role);
		if (props == null)
			return null;
		
		if ("yes".equals(props.getProperty("exempt")))
			return null;
		
		// Check min length

		int minLen = getIntegerProperty(props,"minlength");
		if (minLen > 0)
		{
			if ((thePassword == null) || (thePassword.length() < minLen))
			{
				LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_TOO_SHORT(ds.getLocale(), minLen);
				PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
				return le;
		        
			}
		}

		// Count the different types of string characters

		String specials = props.getProperty("specials");
		int alpha=0;
		int numeric=0;
		int special=0;
		// Digits are tested before letters. Any other character counts as special only if it is
		// listed in "specials", else it is ignored. For example, "ab1!" with specials "!;," gives
		// alpha 2, numeric 1, special 1.
		int len = thePassword.length();
		for (int i=0; i<len; i++)
		{
			char ch = thePassword.charAt(i);
			if (Character.isDigit(ch))
				numeric++;
			else if (Character.isLetter(ch))
				alpha++;
			else if (specials != null)
			{
				if (specials.indexOf(ch) >= 0)
					special++;
			}
		}

		int minAlpha = getIntegerProperty(props, "minalpha");
		int minNumeric = getIntegerProperty(props, "minnumeric");
		int minSpecial = getIntegerProperty(props, "minspecial");

		// One message lists all three minimums, whichever count fell short.
		if ((alpha < minAlpha) || (numeric < minNumeric)
				|| (special < minSpecial))
		{

			LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT(ds.getLocale(),
					minAlpha, minNumeric, minSpecial,
					specials != null ? specials : "");
			PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
			return le;
		}
		
		
		// Do they want us to check old passwords?

		int numOldPasswords = getIntegerProperty(props,"oldpasswords");
		if (numOldPasswords > 0)
		{
			// Comparison is on encrypted forms: the candidate is encrypted with userId and matched
			// against the stored password string. With oldpasswords 1 only the current password is
			// checked; above 1, history rows are checked too.
			String oldPwd = userDTO.getPassword();
			String newPwd = PasswordSecurity.encryptPassword(thePassword, userId.longValue());

			if (oldPwd != null && oldPwd.equals(newPwd))
			{
				LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT(ds.getLocale());
				PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
				return le;				
			}
			
			if (numOldPasswords > 1)
			{
				PasswordHistoryDTO filter = new PasswordHistoryDTO();
				filter.setUserId(userId);
				List<PasswordHistoryDTO> pwds = passwordHistoryDAO.get(ds, filter);
				for (PasswordHistoryDTO pwd: pwds)
				{
					if (pwd.getPassword().equals(newPwd))
					{				
						LocalizedMessage lm = PlatformPasswordErrors.PASSWORD_USED_TOO_SOON(ds.getLocale(),
								numOldPasswords);
						PlatformException le = new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), 'E');
						return le;
					}
				}
			}
		}

		return null;
	}	
	
	public static void updatePasswordHistory(DsReference ds, UserSession user,
			UserDTO userDTO) throws PlatformException, SQLException
	{
		Properties props = getSecurityProperties(ds,user.getPlatformContext().getRoleName());
		if (props == null)
			return;
		
		if ("yes".equals(props.getProperty("exempt")))
			return;
		
		int numOldPasswords = getIntegerProperty(props,"oldpasswords");
		// History is kept only when oldpasswords exceeds 1, the same threshold at which the reuse
		// check reads it.
		if (numOldPasswords > 1)
		{
			Long userId = user.getPlatformContext().getUserId();
			PasswordHistoryDTO filter = new PasswordHistoryDTO();
			filter.setUserId(userId);
			List<PasswordHistoryDTO> pwds = passwordHistoryDAO.get(ds, filter);
			
			// Trim the first entries so the history keeps numOldPasswords - 1 entries after the insert below
			int numRemove = pwds.size() - numOldPasswords + 2;
			
			// For example, oldpasswords 5 with 6 rows removes 3 and keeps 3, and the insert makes
			// 4. A negative count, such as 2 rows with oldpasswords 5, skips the loop. The rows
			// removed are the first ones in the DAO's return order.
			for (int i=0; i<numRemove; i++)
			{
				passwordHistoryDAO.delete (ds, pwds.get(i).getKey());
			}

			// The filter object is reused as the new row, recording userDTO's password field with
			// the current time.
			filter.setPassword(userDTO.getPassword());
			filter.setCreationTime(System.currentTimeMillis());
			passwordHistoryDAO.insert(ds, filter);			
			
		}		
	}
	
	/**
	 * Locates the PasswordSecurity node and uses a child node named after the role if one exists.
	 * The child's properties replace the parent's entirely rather than merging. For example, an
	 * admin child with only minlength drops the parent's other rules. A child with null properties
	 * falls back to the parent.
	 */
	private static Properties getSecurityProperties(DsReference ds, String role) throws PlatformException, SQLException
	{

		MetadataNodeDTO meta = Metadata.findNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null,
				"PasswordSecurity", true, false);

		if ((meta != null) && "enabled".equals(meta.getValue()))
		{
			LongKey rootKey = (LongKey)meta.getKey();
			
			// Check if role specific security exists
			
			Properties props = null;
			MetadataNodeDTO subnode = Metadata.getNode(ds, null, rootKey, role,true, false);
			if (subnode != null)
				props = subnode.getProperties();
			
			// Default if no role specific settings

			if (props == null)
				props = meta.getProperties();
			
			return props;
		}
		
		return null;
	}
	
	/**
	 * Parses a numeric setting. A missing value, or one such as "abc", gives 0 (malformed ones are
	 * logged), while negative numbers pass through as is.
	 */
	private static int getIntegerProperty(Properties props, String name)
	{
		int ival = 0;
		
		String sval = props.getProperty(name);
		if (sval != null)
		{
			try
			{
				ival = Integer.parseInt(sval);
			}
			catch (Exception ex)
			{
				log.error("PasswordSecurity property '" + name + "' is not a valid number: " + sval);
			}
		}		
		
		return ival;		
	}
}
