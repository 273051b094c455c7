/*
 * Creates GraniteSession instances after checking each constructor's arguments. Bad arguments
 * raise IllegalArgumentException from Validate, and an unstarted ServiceFactory raises a plain
 * Exception, so no half-built session is returned.
 */
package com.galdarex.granite.sdk.session;

import com.granite.asi.factory.ServiceFactory;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.session.UserSession;

import org.apache.commons.lang.Validate;

/**
 * Factory for {@link GraniteSession Granite session}.
 * 
 */
public class GraniteSessionFactory {

    /**
     * Both sessions must be non-null; the resulting trace session is null.
     */
    public static GraniteSession newSession(ClientSession clientSession, UserSession userSession) {
        Validate.notNull(clientSession, "clientSession argument must be non-null");
        Validate.notNull(userSession, "userSession argument must be non-null");
        return new GraniteSession(clientSession, userSession);
    }

    /**
     * The started check runs before construction, and the constructor reads the client and user
     * session from the factory only once.
     */
    public static GraniteSession newSession(ServiceFactory asiServiceFactory) throws Exception {
        if (!asiServiceFactory.isStarted()) {
            throw new Exception("ServiceFactory must be started.");
        }
        return new GraniteSession(asiServiceFactory);
    }

    /**
     * notEmpty rejects null and "" but accepts blank strings such as " ".
     */
    public static GraniteSession newSession(String userName, String databaseHostName, String databaseName) {
        Validate.notEmpty(userName, "userName argument must be non-empty");
        Validate.notEmpty(databaseHostName, "databaseHostName argument must be non-empty");
        Validate.notEmpty(databaseName, "databaseName argument must be non-empty");
        return new GraniteSession(userName, databaseHostName, databaseName);
    }

    public static GraniteSession newSession(String webAuthenticationToken) {
        // Same rule: null or "" fails, and the resulting session has no names or client session.
        Validate.notEmpty(webAuthenticationToken, "webAuthenticationToken argument must be non-empty");
        return new GraniteSession(webAuthenticationToken);
    }
}
