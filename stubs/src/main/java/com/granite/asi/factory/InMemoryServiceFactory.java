/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.factory;

import com.galdarex.granite.platform.session.UserSession;
import com.granite.asi.exception.FactoryNotStartedException;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.exception.ServiceInstantiationException;
import com.granite.asi.exception.ShutdownException;
import com.granite.asi.exception.StartupException;
import com.granite.asi.service.InMemoryServices;
import com.granite.asi.service.LicenseService;
import com.granite.asi.service.Service;
import com.granite.asi.session.AuthenticationRequest;
import com.granite.asi.session.License;
import com.granite.asi.session.OPISessionToken;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;
import com.granite.middle.session.ClientSession;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** A service factory whose services keep their objects in memory (see InMemoryServices). */
class InMemoryServiceFactory implements ServiceFactory {
    static final String WEB_AUTH_TOKEN = "com.granite.asi.web.auth.token";

    private final Protocols protocol;
    private final DataObjectFactory dataObjectFactory;
    private InMemoryServices.Session session;
    private Properties properties = new Properties();
    private ClientSession clientSession;
    private UserSession userSession;
    private AuthenticationRequest authenticationRequest;
    private OPISessionToken opiSessionToken;
    private String assumedUser;

    InMemoryServiceFactory(Protocols protocol, DataObjectFactory dataObjectFactory) {
        this.protocol = protocol;
        this.dataObjectFactory = dataObjectFactory;
    }

    public String getASIVersion() {
        return "stand-in";
    }

    public String getSupportedMiddleTierVersion() {
        return "stand-in";
    }

    public Protocols getProtocol() {
        return protocol;
    }

    public DataObjectFactory getDataObjectFactory() {
        return dataObjectFactory;
    }

    public void startup() throws StartupException {
        startup(new Properties(), (ClientSession) null, null);
    }

    public void startup(Properties properties) throws StartupException {
        startup(properties, (ClientSession) null, null);
    }

    public void startup(String configFilePath) throws StartupException {
        startup(load(configFilePath), (ClientSession) null, null);
    }

    public void startup(ClientSession clientSession) throws StartupException {
        startup(new Properties(), clientSession, null);
    }

    public void startup(ClientSession clientSession, UserSession userSession) throws StartupException {
        startup(new Properties(), clientSession, userSession);
    }

    public void startup(Properties properties, ClientSession clientSession) throws StartupException {
        startup(properties, clientSession, null);
    }

    public synchronized void startup(Properties properties, ClientSession clientSession, UserSession userSession)
            throws StartupException {
        if (session != null) {
            throw new StartupException("The service factory is already started");
        }
        this.properties = properties == null ? new Properties() : properties;
        this.clientSession = clientSession;
        this.userSession = userSession;
        this.session = new InMemoryServices.Session();
    }

    public void startup(String configFilePath, ClientSession clientSession) throws StartupException {
        startup(load(configFilePath), clientSession, null);
    }

    public void startup(String configFilePath, ClientSession clientSession, UserSession userSession)
            throws StartupException {
        startup(load(configFilePath), clientSession, userSession);
    }

    public void startup(AuthenticationRequest authenticationRequest) throws StartupException {
        startup(new Properties(), authenticationRequest);
    }

    /** Logs in with the request: the client session is made for its user and database. */
    public void startup(Properties properties, AuthenticationRequest authenticationRequest) throws StartupException {
        startup(properties, new ClientSession(authenticationRequest.getLoginName(), null,
                authenticationRequest.getDatabaseName(), null), null);
        this.authenticationRequest = authenticationRequest;
    }

    public void startup(String configFilePath, AuthenticationRequest authenticationRequest) throws StartupException {
        startup(load(configFilePath), authenticationRequest);
    }

    private static Properties load(String configFilePath) throws StartupException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(configFilePath)) {
            p.load(in);
        } catch (IOException e) {
            throw new StartupException("Cannot read " + configFilePath, e);
        }
        return p;
    }

    /** Ends the session; its locks are released. */
    public synchronized void shutdown() throws ShutdownException {
        if (session == null) {
            throw new ShutdownException("The service factory is not started");
        }
        session.close();
        session = null;
    }

    public boolean isStarted() {
        return session != null;
    }

    public ClientSession getClientSession() {
        return clientSession;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public Service newService(Services service) throws ServiceInstantiationException, FactoryNotStartedException {
        checkStarted();
        try {
            return InMemoryServices.newService(service, session);
        } catch (ReflectiveOperationException e) {
            throw new ServiceInstantiationException("Cannot make " + service.getServiceName(), e);
        }
    }

    private void checkStarted() throws FactoryNotStartedException {
        if (session == null) {
            throw new FactoryNotStartedException("The service factory is not started");
        }
    }

    public String getWebAuthenticationToken() throws FactoryNotStartedException {
        checkStarted();
        return properties.getProperty(WEB_AUTH_TOKEN);
    }

    public OPISessionToken getOPISessionToken() throws FactoryNotStartedException {
        checkStarted();
        return opiSessionToken;
    }

    public OPISessionToken newOPISessionToken(String opiSessionId) throws FactoryNotStartedException {
        checkStarted();
        opiSessionToken = new OPISessionToken(opiSessionId);
        return opiSessionToken;
    }

    public AuthenticationRequest getAuthenticationRequest() throws FactoryNotStartedException {
        checkStarted();
        return authenticationRequest;
    }

    /** The stand-in holds no licence. */
    public License getLicense() throws FactoryNotStartedException {
        checkStarted();
        return null;
    }

    public LicenseService newLicenseService(Properties properties) throws ServiceException {
        throw new ServiceException("The licence service is not offered by the stand-in");
    }

    public void changeDatabase(String databaseName) throws FactoryNotStartedException {
        changeDatabase(databaseName, false);
    }

    public void changeDatabase(String databaseName, boolean flag) throws FactoryNotStartedException {
        checkStarted();
        clientSession = new ClientSession(clientSession == null ? null : clientSession.getLoginName(),
                clientSession == null ? null : clientSession.getDbHostName(), databaseName,
                clientSession == null ? null : clientSession.getLocale());
    }

    public void setAssumedUser(String userName) throws FactoryNotStartedException {
        checkStarted();
        assumedUser = userName;
    }

    public void setAssumedUser(int userId) throws FactoryNotStartedException {
        setAssumedUser(String.valueOf(userId));
    }

    public void dropAssumedUser() throws FactoryNotStartedException {
        checkStarted();
        assumedUser = null;
    }

    public String getInitialContextFactory() {
        return properties.getProperty("java.naming.factory.initial");
    }

    public String getProviderUrl() {
        return properties.getProperty("java.naming.provider.url");
    }

    /** Passwords are not managed by the stand-in. */
    public Boolean getPasswordExpiring() {
        return null;
    }

    public Integer getExpiringPasswordDaysLeft() {
        return null;
    }

    public Boolean getPasswordChangeRequired() {
        return null;
    }
}
