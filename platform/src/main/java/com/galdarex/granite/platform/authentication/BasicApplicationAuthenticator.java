package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.util.LoggerFactory;

import java.rmi.RemoteException;

/**
 * Implementation of the {@link com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin} interface
 * which handles application login requests. See {@link #canAuthenticate(AuthenticationRequest)} for a description of
 * what parameters are expected in the {@link AuthenticationRequest}.
 * 
 */
public class BasicApplicationAuthenticator extends PlatformAuthenticator {

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(BasicApplicationAuthenticator.class.getName());

    /**
     * Method which determines if this plugin can handle the authentication based on the passed
     * AuthenticationRequest.<br/>
     * <br/>
     * Compatibility information:<br/>
     * If the {@link AuthenticationRequest} passed to this method has an {@link AuthenticationRequest#getObjectType()}
     * field set to be <code>ApplicationLogin</code>, and an {@link AuthenticationRequest#getPayload()} object whose
     * class is {@link DefaultAuthenticationCredentials}, this authentication plugin will return <code>true</code>. If
     * the {@link AuthenticationRequest#getObjectType()} field is null or set to any other value then this plugin will
     * return <code>false</code>. If the {@link AuthenticationRequest#getPayload()} object for this plugin is not from
     * an object type of {@link DefaultAuthenticationCredentials}, this plugin will return <code>false</code>.
     * 
     * @param authenticationRequest
     *            an AuthenticationRequest which contains the authentication information.
     * 
     * @return true if this plugin can authenticate the passed in AuthenticationRequest, else false.
     * 
     */
    @Override
    public boolean canAuthenticate(AuthenticationRequest authenticationRequest) throws RemoteException {
        String type = authenticationRequest.getObjectType();
        if (type == null) {
            return false;
        } else if (type.equals("ApplicationLogin")) {
            Object payload = authenticationRequest.getPayload();
            if (payload instanceof DefaultAuthenticationCredentials) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return The logger of this class.
     */
    protected LoggerFactory.Logger getLogger() {
        return log;
    }
}
