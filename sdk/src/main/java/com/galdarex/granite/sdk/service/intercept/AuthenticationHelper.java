/*
 * Copies authentication data onto a GraniteSession through its setUserSession and setClientSession
 * methods, which are found by reflection. It fills only fields that are still missing and never
 * overwrites one that is set. The user session, which is replaced when the application differs, is
 * the one exception.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Helper class used by service interceptor to populate the granite objects.
 */
public class AuthenticationHelper {
    /**
     * Sets the user session on the granite session when it has none or its active application
     * differs, and fills a missing client session, user name and database fields from the
     * client session.
     */
    public static void populateGraniteSession(GraniteSession graniteSession, ClientSession clientSession, UserSession userSession) throws Exception {
        // Both methods are looked up and made accessible again on every call instead of being
        // cached.
        Method setClientSessionMethod = ReflectionUtils.findMethod(GraniteSession.class, "setClientSession", ClientSession.class);
        setClientSessionMethod.setAccessible(true);

        Method setUserSessionMethod = ReflectionUtils.findMethod(GraniteSession.class, "setUserSession", UserSession.class);
        setUserSessionMethod.setAccessible(true);

        // The user session is replaced when the granite session has none, or when the active
        // application names differ, for example when the current one is empty or names another
        // application.
        if (graniteSession.getUserSession() == null || activeApplicationNamesDontMatch(graniteSession, userSession)) {
            setUserSessionMethod.invoke(graniteSession, userSession);
        }

        // With a null client session, only the user session step above takes effect.
        if (null != clientSession) {
            if (graniteSession.getClientSession() == null) {
                setClientSessionMethod.invoke(graniteSession, clientSession);
            }

            if (graniteSession.getUserName() == null) {
                graniteSession.setUserName(clientSession.getLoginName());
            }

            if (graniteSession.getDatabaseHostName() == null) {
                graniteSession.setDatabaseHostName(clientSession.getDbHostName());
            }

            if (graniteSession.getDatabaseName() == null) {
                graniteSession.setDatabaseName(clientSession.getDatabaseName());
            }
        }
    }

    private static boolean activeApplicationNamesDontMatch(GraniteSession graniteSession, UserSession userSession) {
        if (userSession == null) {
            return true;
        }

        // The check at the call site ensures the granite session's user session is non-null here.
        // An empty current name counts as a mismatch even when both names are empty.
        return StringUtils.isEmpty(graniteSession.getUserSession().getActiveApplicationName()) ||
               !graniteSession.getUserSession().getActiveApplicationName().equals(userSession.getActiveApplicationName());
    }
}
