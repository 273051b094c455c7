package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.permission.Permissions;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.jws.soap.SOAPBinding;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 *
 * Service for authentication and session management.
 * In order to obtain granite session, one of login methods has to be called.
 * Before closing the connection, logout method should be called.
 * Accepted authentication mechanisms are granite credentials, opi token
 * and web authentication token.
 * Method keepSessionAlive should be called periodically to mark session as active and prevent session from expiration.
 * 
 *
 */
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
@GraniteService(ejbJndiName = "n/a/AuthenticationService!com.galdarex.granite.sdk.service.core.AuthenticationServiceRemote", shortServiceModelName = "granite-sdk-core")
public interface AuthenticationService { 

	/** Login with granite credentials
	 *  @param credentials user credentials object
	 */
    @Permissions({})
    @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentialsResponse",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentials",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception;

	/** Login with token provided by OPI
	 *  @param opiToken opi token
	 */
    @Permissions({})
    @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiTokenResponse",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiToken",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception;

	/** Login with token provided by web client application
	 *  @param webAuthenticationToken web token
	 */    
    @Permissions({})
    @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationTokenResponse",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationToken",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception;

	/**  Logout
	 */
    @Permissions({})
    @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_LogoutResponse",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_Logout",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    public void logout() throws GraniteException, Exception;

	/** Keep session alive - marks the session as active - should be called periodically in order to prevent session expiration */
    @Permissions({})
    @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_KeepSessionAliveResponse",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.AuthenticationService_KeepSessionAlive",
    		targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
    public void keepSessionAlive() throws GraniteException, Exception;
}
