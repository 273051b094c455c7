/*
 * Forwards every ServiceFactory call to whatever factory
 * AsiServiceFactoryLocator.locateServiceFactory() returns, and asks the locator again on every
 * call, so the class keeps no reference to a factory and holds no state apart from its static
 * logger. Every startup overload and shutdown() only writes a debug log line, so the located
 * factory's lifecycle cannot be driven through the ServiceFactory interface here. The one path
 * that stops the located factory is close(), from RequestContext.Closeable. Methods that declare
 * no checked exception wrap any failure in PlatformRuntimeException with the same localized
 * message. Methods that declare checked ASI exceptions rethrow those unchanged and wrap only the
 * rest.
 */
package com.galdarex.granite.sdk.asi;

import com.granite.asi.exception.FactoryNotStartedException;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.exception.ServiceInstantiationException;
import com.granite.asi.exception.ShutdownException;
import com.granite.asi.exception.StartupException;
import com.granite.asi.factory.DataObjectFactory;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.service.LicenseService;
import com.granite.asi.service.Service;
import com.granite.asi.session.AuthenticationRequest;
import com.granite.asi.session.License;
import com.granite.asi.session.OPISessionToken;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service factory that delegates every call to the ASI Service Factory located for the current request.
 * Startup and shutdown calls are ignored; closing the request context shuts down the located factory.
 */
public class RequestContextScopedAsiServiceFactory implements ServiceFactory, RequestContext.Closeable {

	/**
	 * Used only for the debug lines from the ignored lifecycle calls and the warning when close()
	 * fails.
	 */
	private static final Logger logger = LoggerFactory.getLogger(RequestContextScopedAsiServiceFactory.class);

	/**
	 * Nothing to set up, because the instance holds no fields and every call resolves its target
	 * through the locator.
	 */
	public RequestContextScopedAsiServiceFactory() {}

	@Override
	public String getASIVersion() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getASIVersion();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public String getSupportedMiddleTierVersion() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getSupportedMiddleTierVersion();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public Protocols getProtocol() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getProtocol();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public DataObjectFactory getDataObjectFactory() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getDataObjectFactory();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void startup() throws StartupException {
		logger.debug("startup() called and ignored");
	}

	@Override
	public void startup(Properties properties) throws StartupException {
		logger.debug("startup(Property properties) called and ignored");
	}

	@Override
	public void startup(String s) throws StartupException {
		logger.debug("startup(String s) called and ignored");
	}

	@Override
	public void startup(ClientSession clientSession) throws StartupException {
		logger.debug("startup(ClientSession clientSession) called and ignored");
	}

	@Override
	public void startup(ClientSession clientSession, UserSession userSession) throws StartupException {
		logger.debug("startup(ClientSession clientSession, UserSession userSession) called and ignored");
	}

	@Override
	public void startup(Properties properties, ClientSession clientSession) throws StartupException {
		logger.debug("startup(Properties properties, ClientSession clientSession) called and ignored");
	}

	@Override
	public void startup(Properties properties, ClientSession clientSession, UserSession userSession)
		throws StartupException {
		logger.debug(
			"startup(Properties properties, ClientSession clientSession, UserSession userSession) called and ignored");
	}

	@Override
	public void startup(String s, ClientSession clientSession) throws StartupException {
		logger.debug("startup(String s, ClientSession clientSession) called and ignored");
	}

	@Override
	public void startup(String s, ClientSession clientSession, UserSession userSession) throws StartupException {
		logger.debug("startup(String s, ClientSession clientSession, UserSession userSession) called and ignored");
	}

	@Override
	public void startup(AuthenticationRequest authenticationRequest) throws StartupException {
		logger.debug("startup(AuthenticationRequest authenticationRequest) called and ignored");
	}

	@Override
	public void startup(Properties properties, AuthenticationRequest authenticationRequest) throws StartupException {
		logger.debug("startup(Properties properties, AuthenticationRequest authenticationRequest) called and ignored");
	}

	@Override
	public void startup(String s, AuthenticationRequest authenticationRequest) throws StartupException {
		logger.debug("startup(String s, AuthenticationRequest authenticationRequest) called and ignored");
	}

	@Override
	public void shutdown() throws ShutdownException {
		logger.debug("shutdown() called and ignored");
	}

	@Override
	public boolean isStarted() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().isStarted();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public ClientSession getClientSession() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getClientSession();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public UserSession getUserSession() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getUserSession();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public Service newService(Services services) throws ServiceInstantiationException, FactoryNotStartedException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().newService(services);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceInstantiationException sie) {
			throw sie;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public String getWebAuthenticationToken() throws FactoryNotStartedException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getWebAuthenticationToken();
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public OPISessionToken getOPISessionToken() throws FactoryNotStartedException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getOPISessionToken();
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public OPISessionToken newOPISessionToken(String s) throws FactoryNotStartedException, ServiceException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().newOPISessionToken(s);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public AuthenticationRequest getAuthenticationRequest() throws FactoryNotStartedException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getAuthenticationRequest();
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public License getLicense() throws FactoryNotStartedException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getLicense();
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public LicenseService newLicenseService(Properties properties) throws ServiceException {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().newLicenseService(properties);
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void changeDatabase(String s) throws FactoryNotStartedException, ServiceException {
		try {
			AsiServiceFactoryLocator.locateServiceFactory().changeDatabase(s);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void changeDatabase(String s, boolean b) throws FactoryNotStartedException, ServiceException {
		try {
			AsiServiceFactoryLocator.locateServiceFactory().changeDatabase(s, b);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void setAssumedUser(String s) throws FactoryNotStartedException, ServiceException {
		try {
			AsiServiceFactoryLocator.locateServiceFactory().setAssumedUser(s);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void setAssumedUser(int i) throws FactoryNotStartedException, ServiceException {
		try {
			AsiServiceFactoryLocator.locateServiceFactory().setAssumedUser(i);
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void dropAssumedUser() throws FactoryNotStartedException, ServiceException {
		try {
			AsiServiceFactoryLocator.locateServiceFactory().dropAssumedUser();
		} catch (FactoryNotStartedException fnse) {
			throw fnse;
		} catch (ServiceException se) {
			throw se;
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public String getInitialContextFactory() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getInitialContextFactory();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public String getProviderUrl() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getProviderUrl();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public Boolean getPasswordExpiring() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getPasswordExpiring();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public Integer getExpiringPasswordDaysLeft() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getExpiringPasswordDaysLeft();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public Boolean getPasswordChangeRequired() {
		try {
			return AsiServiceFactoryLocator.locateServiceFactory().getPasswordChangeRequired();
		} catch (Exception e) {
			throw new PlatformRuntimeException(GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC(), e);
		}
	}

	@Override
	public void close() {
		try {
			// shuts down the service factory located for the current request
			AsiServiceFactoryLocator.locateServiceFactory().shutdown();
		} catch (Exception e) {
			// failures while shutting down are only logged
			logger.warn("Exception encountered trying to shutdown the current ASI Service Factory", e);
		}
	}

}
