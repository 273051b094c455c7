/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.factory;

import com.galdarex.granite.platform.session.UserSession;
import com.granite.asi.exception.FactoryNotStartedException;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.exception.ServiceInstantiationException;
import com.granite.asi.exception.ShutdownException;
import com.granite.asi.exception.StartupException;
import com.granite.asi.service.LicenseService;
import com.granite.asi.service.Service;
import com.granite.asi.session.AuthenticationRequest;
import com.granite.asi.session.License;
import com.granite.asi.session.OPISessionToken;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;
import com.granite.middle.session.ClientSession;

import java.util.Properties;

/** A session with the inventory server: started once, then hands out services. */
public interface ServiceFactory {
    String getASIVersion();

    String getSupportedMiddleTierVersion();

    Protocols getProtocol();

    DataObjectFactory getDataObjectFactory();

    void startup() throws StartupException;

    void startup(Properties properties) throws StartupException;

    void startup(String configFilePath) throws StartupException;

    void startup(ClientSession clientSession) throws StartupException;

    void startup(ClientSession clientSession, UserSession userSession) throws StartupException;

    void startup(Properties properties, ClientSession clientSession) throws StartupException;

    void startup(Properties properties, ClientSession clientSession, UserSession userSession) throws StartupException;

    void startup(String configFilePath, ClientSession clientSession) throws StartupException;

    void startup(String configFilePath, ClientSession clientSession, UserSession userSession) throws StartupException;

    void startup(AuthenticationRequest authenticationRequest) throws StartupException;

    void startup(Properties properties, AuthenticationRequest authenticationRequest) throws StartupException;

    void startup(String configFilePath, AuthenticationRequest authenticationRequest) throws StartupException;

    void shutdown() throws ShutdownException;

    boolean isStarted();

    ClientSession getClientSession();

    UserSession getUserSession();

    Service newService(Services service) throws ServiceInstantiationException, FactoryNotStartedException;

    String getWebAuthenticationToken() throws FactoryNotStartedException;

    OPISessionToken getOPISessionToken() throws FactoryNotStartedException;

    OPISessionToken newOPISessionToken(String opiSessionId) throws FactoryNotStartedException, ServiceException;

    AuthenticationRequest getAuthenticationRequest() throws FactoryNotStartedException;

    License getLicense() throws FactoryNotStartedException;

    LicenseService newLicenseService(Properties properties) throws ServiceException;

    void changeDatabase(String databaseName) throws FactoryNotStartedException, ServiceException;

    void changeDatabase(String databaseName, boolean flag) throws FactoryNotStartedException, ServiceException;

    void setAssumedUser(String userName) throws FactoryNotStartedException, ServiceException;

    void setAssumedUser(int userId) throws FactoryNotStartedException, ServiceException;

    void dropAssumedUser() throws FactoryNotStartedException, ServiceException;

    String getInitialContextFactory();

    String getProviderUrl();

    Boolean getPasswordExpiring();

    Integer getExpiringPasswordDaysLeft();

    Boolean getPasswordChangeRequired();
}
