package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.common.DataAccessor;
import com.galdarex.granite.platform.common.DataSourceLocator;
import com.galdarex.granite.platform.exceptions.FatalException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a JDBC connection for data access functions, opening it on demand
 * from a JNDI data source or a directly supplied data source. Also carries
 * the query limit, locale and domain group settings of the calling context.
 */
public class DsReference extends DataAccessor<Connection> implements
    Serializable, AutoCloseable 
{
    private static final Logger log = LoggerFactory.getLogger(DsReference.class);
    private String initialContextFactory = null;
    private String providerURL = null;
    private String jndiName = null;
    /**
     * -1 means no limit; set values are always positive.
     */
    private int queryLimit = -1;
    private String locale = null;
    private List<Long> domainGroups = null;
    /**
     * Callers clear this to skip a single domain check; DomainUtils sets it back to true.
     */
    private boolean enforceDomains = true;
    
    /**
     * Not serialized. After deserialization, a reference built from a DataSource falls back to a
     * JNDI lookup of jndiName.
     */
    private transient DataSource localDs = null;
    private transient DataSourceLocator dsLocator = null;
    
    /**
     * Stores away the supplied JNDI name of the data source to get
     * connections from.
     * @param jndiName The JNDI name for the data source to use to get the Connection from the 
     * datasource
     */
    public DsReference(String jndiName) {
        this.jndiName = jndiName;
    }
    
    /**
     * Stores away the supplied JNDI name of the data source to get
     * connections from. If both the factory and the URL are set, a locator
     * is created with them on the first connection request.
     * @param initialContextFactory The initial context factory class name.
     * @param providerURL The provider URL for the lookup.
     * @param jndiName The JNDI name of the data source.
     */
    public DsReference(String initialContextFactory, String providerURL,
        String jndiName) {
        this(jndiName);
        this.initialContextFactory = initialContextFactory;
        this.providerURL = providerURL;
    }
    
    /**
     * Stores away the supplied datasource for creating connections to
     * access the database.
     * @param ds The datasource to use to create connections.
     */
    public DsReference(DataSource ds) {
        localDs = ds;
        // Default name, used in log messages and as the lookup name once localDs is lost to
        // serialization.
        jndiName = "platform/jdbc/localhost_platform";
    }
    
    /**
     * Returns the connection to be used to access the data, opening a new
     * one if none is held or the held one is closed.
     * @return The connection to use for database access.  
     * @throws FatalException When no connection can be obtained.
     */
    public Connection getConnection() {
        Connection conn = getReference();
        try {
            // A held connection that has been closed is replaced by a new one.
            if (conn == null || conn.isClosed()) {
                // The locator is built once, and only when both factory and URL are set.
                if (initialContextFactory != null && 
                    providerURL != null && dsLocator == null)
                {
                    dsLocator = new DataSourceLocator(
                        initialContextFactory, providerURL);
                }
                // Order: the dedicated locator first, then the supplied data source, then the
                // shared locator's lookup of jndiName.
                if (dsLocator == null) {
                    if (localDs == null) {
                        DataSource ds = DataSourceLocator.getLocator().doCachedLookup(jndiName);
                        conn = ds.getConnection();
                    }
                    else {
                        conn = localDs.getConnection();
                    }
                }
                else {
                    DataSource ds = dsLocator.doCachedLookup(jndiName);
                    conn = ds.getConnection();
                }
                // Held so later calls reuse the same connection until it is closed.
                setReference(conn);
            }
            return conn;
        }
        catch (Exception se) {
            // The message depends on the source: a supplied data source points at connection
            // parameters, otherwise at the JNDI name.
            if (localDs != null) {
                throw new FatalException("Can't connect to database, check " +
                    "your database parameters: "+se.toString(), se);
            }
            throw new FatalException("Can't resolve jndi name "+jndiName, se);
        }
    }
    
    /**
     * Fetches any set initial context factory class name.
     * @return The initial context factory.
     */
    public String getInitialContextFactory() {
        return initialContextFactory;
    }
    
    /**
     * Fetches any set provider URL.
     * @return The provider URL to use.
     */
    public String getProviderURL()
    {
        return providerURL;
    }
    
    /**
     * Obtains the JNDI reference name to be used to obtain the datasource connection
     * @return the JNDI name
     */
    public String getJNDIName()
    {
        return jndiName;
    }
    
    /**
     * Closes a reference if it is open and clears the query limit.
     */
    public void close() {
        if (getReference() != null) {
            try {
                getReference().close();
                log.debug("Closed database connection for Data Source {}", this.jndiName);                
            } catch (SQLException e) {
                log.warn("Ignoring exception while trying to close database connection", e);
            }
            // Cleared even when closing failed, so the next getConnection opens a new one.
            setReference(null);
        }
        // Locale, domain groups and the enforcement flag are kept.
        queryLimit = -1;
    }
    
    /**
     * Sets the limit for subsequent queries. A limit of zero or less clears
     * the limit.
     * @param limit The new limit to set.
     */
    public void setQueryLimit(int limit) {
        queryLimit = limit > 0 ? limit : -1;
    }
    
    /**
     * Fetches any set query limit or returns -1.
     * @return -1 or the overridden limit.
     */
    public int getQueryLimit() {
        return queryLimit;
    }
    
    /**
     * Sets the locale to be used for reporting.
     * @param locale The locale string to use, or null for the default locale.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }
    
    /**
     * Returns the locale used for reporting. The default is, if unset, the
     * default locale of the server.
     * @return The locale. It will not be null.
     */
    public String getLocale() {
        if (locale == null) {
            // Resolved on each call rather than stored, so a change of the default locale takes
            // effect.
            return Locale.getDefault().toString();
        }
        return locale;
    }
    
    /**
     * Reports the active domain groups loaded for the calling context. If null,
     * no domain groups were loaded. If non-null, domain groups were loaded and
     * but may not be populated; if populated, then the current user will have
     * access to the returned domain groups.
     * @return The domain group ids, if any.
     */
    public List<Long> getDomainGroups() {
        return domainGroups;
    }
    
    /**
     * Assigns the current domain groups to this data accessor.
     * @param theGroups The groups, or null for none.
     */
    public void setDomainGroups(List<Long> theGroups) {
        domainGroups = theGroups;
    }
    
    /**
     * Returns true if domains should be enforced. By default this is true. 
     */
    public boolean enforceDomains() {
        return enforceDomains;
    }
    
    /**
     * Controls whether domains should be enforced or not. The default is that
     * it IS enforced.
     * @param enforceDomains Whether domains should be enforced or not.
     */
    public void setEnforceDomains(boolean enforceDomains) {
        this.enforceDomains = enforceDomains;
    }
}
