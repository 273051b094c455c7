package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.authorization.Permissions;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;

/**
 * Provides convenience methods for use by derived classes.
 */
public class AbstractLogic {
    
   /**
   * Determines whether or not the passed in <code>usersession</code>
   * is associated with an applicationcontext that has a specified permission
   * and this is used to check whether a user is permitted to access to an application and
   * whether have permission for a certain logic operation. 
   * This check is done within the context of the applicationId for which the logic is effecting.
   */
  public static void checkPermission(UserSession userSession, Long applicationId, String permission) 
      throws PermissionException, PlatformException {
    // check permission for the application associated with the request
    Context appContext = userSession.getApplicationContext(applicationId);
    // A session without a context for the requested application cannot be checked, so it is
    // rejected as a permission failure instead of being treated as allowed.
    if (appContext == null) {
        LocalizedMessage lm = PlatformAuthorization.NO_APPLICATION_CONTEXT(userSession.getLocale());
      throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
    }
    // The permission checker is taken from the platform context's data source, so the check does
    // not depend on which application is being checked.
    if (! appContext.hasPermission(Permissions.getPlatformPermissionChecker(
        userSession.getPlatformContext().getDsReference()), permission)) {
      // get the permission subject associated with the permission
      PermissionDTO perm = AuthorizationServerCache.
          getInstance().getApplicationPermission(userSession, new LongKey(applicationId), permission);
	      // The cached permission description replaces the raw name only in the error text. If the
	      // lookup finds nothing, the raw name is shown instead.
	      if (perm != null) {
	        permission = perm.getDescription();
	      }
        LocalizedMessage lm = PlatformAuthorization.NO_PERMISSION(userSession.getLocale(), permission);
      throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
    }
  }

  /**
   * Performs the same check as checkPermission but returns the result instead of throwing. A
   * missing application context still throws PermissionException.
   */
  public static boolean hasPermission(UserSession userSession, Long applicationId, String permission)
      throws PlatformException {
    // check permission for the application associated with the request
    Context appContext = userSession.getApplicationContext(applicationId);
    if (appContext == null) {
        LocalizedMessage lm = PlatformAuthorization.NO_APPLICATION_CONTEXT(userSession.getLocale());
      throw new PermissionException(lm.getFormattedValue(), lm.getMessageCode());
    }
    return appContext.hasPermission(Permissions.getPlatformPermissionChecker(
        userSession.getPlatformContext().getDsReference()), permission);
  }

}
