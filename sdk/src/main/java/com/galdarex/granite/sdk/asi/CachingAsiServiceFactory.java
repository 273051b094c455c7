/*
 * Wraps an ASI ServiceFactory so that newService hands out one Service per Services value for as
 * long as the wrapper lives, while every other interface method forwards straight to the wrapped
 * delegate. The delegate is either built here as an unstarted IIOP factory or supplied by the
 * caller already configured. Callers must start it through one of the startup overloads before
 * asking for services. Shutdown clears the cache before shutting the delegate down and dropping
 * it. The only state held here is the delegate reference and the service cache.
 */
package com.galdarex.granite.sdk.asi;

import com.granite.asi.exception.FactoryNotStartedException;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.exception.ServiceInstantiationException;
import com.granite.asi.exception.ShutdownException;
import com.granite.asi.exception.StartupException;
import com.granite.asi.factory.ASIFactory;
import com.granite.asi.factory.DataObjectFactory;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.service.LicenseService;
import com.granite.asi.service.Service;
import com.granite.asi.session.AuthenticationRequest;
import com.granite.asi.session.License;
import com.granite.asi.session.OPISessionToken;
import com.granite.asi.util.DataForms;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.session.UserSession;

import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link ServiceFactory} 
 * that caches service implementations for reuse during the
 * lifetime of the Service Factory.
 */
public class CachingAsiServiceFactory implements ServiceFactory {

	private final static Logger logger = LoggerFactory.getLogger(CachingAsiServiceFactory.class);
	
	/**
	 * One cached service per service type; cleared on shutdown.
	 */
	private final ConcurrentMap<Services,Service> serviceMap = new ConcurrentHashMap<Services,Service>(3);
	/**
	 * Set to null by shutdown. Any delegating method called afterwards throws
	 * NullPointerException, while a second shutdown does nothing.
	 */
	private ServiceFactory serviceFactory=null;	
	

    /**
     * Lets the caller pick the data object factory while the protocol stays fixed to IIOP.
     */
    public CachingAsiServiceFactory(DataObjectFactory dataObjectFactory) throws Exception {
    	super();
    	// The factory is built but not started; a startup method must be called before newService.
    	this.serviceFactory = ASIFactory.newServiceFactory(Protocols.IIOP, dataObjectFactory );
    }
    /**
     * Equivalent to the DataObjectFactory constructor given a CLIENTVIEW data object factory, and
     * likewise leaves the factory unstarted.
     */
    public CachingAsiServiceFactory() throws Exception {
    	super();
    	this.serviceFactory = ASIFactory.newServiceFactory(Protocols.IIOP,
    			ASIFactory.newDataObjectFactory(DataForms.CLIENTVIEW)); // require clientview
    }
	/**
	 * Wraps an existing factory, so shutting down this wrapper also shuts down the wrapped
	 * factory.
	 */
	public CachingAsiServiceFactory(ServiceFactory serviceFactory) {
		// There is no null check here. A null argument makes every forwarding method throw
		// NullPointerException, while shutdown simply returns.
		this.serviceFactory=serviceFactory;
	}
	@Override
	public String getASIVersion() {
		return this.serviceFactory.getASIVersion();
	}
	@Override
	public String getSupportedMiddleTierVersion() {
		return this.serviceFactory.getSupportedMiddleTierVersion();
	}
	@Override
	public Protocols getProtocol() {
		return this.serviceFactory.getProtocol();
	}
	@Override
	public DataObjectFactory getDataObjectFactory() {
		return this.serviceFactory.getDataObjectFactory();
	}
	/**
	 * Each startup overload only forwards to the delegate. The wrapper keeps no started flag of
	 * its own, so isStarted reports whatever the delegate reports.
	 */
	@Override
	public void startup() throws StartupException {
		this.serviceFactory.startup();
	}
	@Override
	public void startup(Properties properties) throws StartupException {
		this.serviceFactory.startup(properties);
	}
	@Override
	public void startup(String configFilePath) throws StartupException {
		this.serviceFactory.startup(configFilePath);
	}
	@Override
	public void startup(ClientSession clientSession) throws StartupException {
		this.serviceFactory.startup(clientSession);
	}
	@Override
	public void startup(ClientSession clientSession, UserSession userSession)
			throws StartupException {
		this.serviceFactory.startup(clientSession,userSession);
	}
	@Override
	public void startup(Properties properties, ClientSession clientSession)
			throws StartupException {
		this.serviceFactory.startup(properties, clientSession);
	}
	@Override
	public void startup(Properties properties, ClientSession clientSession,
			UserSession userSession) throws StartupException {
		this.serviceFactory.startup(properties, clientSession, userSession);
	}
	@Override
	public void startup(String configFilePath, ClientSession clientSession)
			throws StartupException {
		this.serviceFactory.startup(configFilePath, clientSession);
	}
	@Override
	public void startup(String configFilePath, ClientSession clientSession,
			UserSession userSession) throws StartupException {
		this.serviceFactory.startup(configFilePath, clientSession, userSession);
	}
	@Override
	public void startup(AuthenticationRequest authenticationRequest)
			throws StartupException {
		this.serviceFactory.startup(authenticationRequest);
	}
	@Override
	public void startup(Properties properties,
			AuthenticationRequest authenticationRequest)
			throws StartupException {
		this.serviceFactory.startup(properties, authenticationRequest);
	}
	@Override
	public void startup(String configFilePath,
			AuthenticationRequest authenticationRequest)
			throws StartupException {
		this.serviceFactory.startup(configFilePath, authenticationRequest);
	}
	@Override
	public void shutdown() throws ShutdownException {
		if(serviceFactory != null ) {
			// Cleared first so services tied to the closing factory are no longer handed out.
			this.serviceMap.clear();
			try {
				serviceFactory.shutdown();
				logger.debug("ASI Service Factory shut down.");
			} catch (ShutdownException sde) {
				// Logged with the cause and rethrown; the delegate is still dropped.
				logger.warn("Shutdown exception ", sde);
				throw sde;
			} finally {
				// This runs even when the delegate throws. A failed shutdown therefore cannot be
				// retried through this wrapper, because a later shutdown call finds null and
				// returns at once.
				serviceFactory=null;
			}
		}
	}
	@Override
	public boolean isStarted() {
		// After shutdown this throws NullPointerException rather than returning false.
		return this.serviceFactory.isStarted();
	}
	@Override
	public ClientSession getClientSession() {
		return this.serviceFactory.getClientSession();
	}
	@Override
	public UserSession getUserSession() {
		return this.serviceFactory.getUserSession();
	}
	// Return cached service
	@Override
	public Service newService(Services service) throws ServiceInstantiationException, FactoryNotStartedException {
		// Two threads missing the cache together each create a service. putIfAbsent keeps the
		// first, and every thread returns that cached instance.
		Service serv = serviceMap.get(service);
		// The cache key is the Services value itself. For example, the first
		// newService(CoreServices.USER) creates and stores a service, and each later call with
		// that value returns the same instance until shutdown.
		if (serv == null) {
			logger.debug("Creating a new ASI Service :: {}", service.getServiceName());
			// If creation throws, nothing is cached and the next call tries again.
			serv = this.serviceFactory.newService(service);
			Service cached = serviceMap.putIfAbsent(service, serv);
			if (cached != null)
				serv = cached;
		} else 
			logger.debug("Returning cached ASI Service :: {}", service.getServiceName());
		return serv;    
	}
	/**
	 * The token, session and license getters below read from the delegate on each call; nothing
	 * they return is kept in this wrapper.
	 */
	@Override
	public String getWebAuthenticationToken() throws FactoryNotStartedException {
		return this.serviceFactory.getWebAuthenticationToken();
	}
	@Override
	public OPISessionToken getOPISessionToken() throws FactoryNotStartedException {
		return this.serviceFactory.getOPISessionToken();
	}
	@Override
	public OPISessionToken newOPISessionToken(String opiSessionId)
			throws FactoryNotStartedException, ServiceException {
		return this.serviceFactory.newOPISessionToken(opiSessionId);
	}
	@Override
	public AuthenticationRequest getAuthenticationRequest()
			throws FactoryNotStartedException {
		return this.serviceFactory.getAuthenticationRequest();
	}
	@Override
	public License getLicense() throws FactoryNotStartedException {
		return this.serviceFactory.getLicense();
	}
	@Override
	public LicenseService newLicenseService(Properties properties)
			throws ServiceException {
		// This bypasses the service cache, so each call returns whatever the delegate creates.
		return this.serviceFactory.newLicenseService(properties);
	}
	@Override
	public void changeDatabase(String databaseName) throws FactoryNotStartedException,
			ServiceException {
		// Cached services are not cleared when the database changes.
		this.serviceFactory.changeDatabase(databaseName);
	}
	@Override
	public void changeDatabase(String databaseName, boolean flag)
			throws FactoryNotStartedException, ServiceException {
		// As with the single-argument overload, services cached before the switch stay cached and
		// are still returned by newService.
		this.serviceFactory.changeDatabase(databaseName,flag);
	}
	@Override
	public void setAssumedUser(String userName) throws FactoryNotStartedException,
			ServiceException {
		// Services already in the cache are kept when the assumed user is set or dropped; only the
		// delegate sees the change.
		this.serviceFactory.setAssumedUser(userName);
	}
	@Override
	public void setAssumedUser(int userId) throws FactoryNotStartedException,
	ServiceException {
		this.serviceFactory.setAssumedUser(userId);
	}
	@Override
	public void dropAssumedUser() throws FactoryNotStartedException,
	ServiceException {
		this.serviceFactory.dropAssumedUser();
	}
 
	/**
	 * The JNDI getters report the settings the delegate was started with, for example the provider
	 * URL passed in the startup properties.
	 */
	@Override
	public String getInitialContextFactory() {
		return this.serviceFactory.getInitialContextFactory();
	}
	@Override
	public String getProviderUrl() {
		return this.serviceFactory.getProviderUrl();
	}
	@Override
	public Boolean getPasswordExpiring() {
		return this.serviceFactory.getPasswordExpiring();
	}
	@Override
	public Integer getExpiringPasswordDaysLeft() {
		return this.serviceFactory.getExpiringPasswordDaysLeft();
	}
	@Override
	public Boolean getPasswordChangeRequired() {
		return this.serviceFactory.getPasswordChangeRequired();
	}
}
