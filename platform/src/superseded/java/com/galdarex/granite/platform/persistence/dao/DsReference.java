package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.common.DataAccessor;
import com.galdarex.granite.platform.common.DataSourceLocator;
import com.galdarex.granite.platform.exceptions.FatalException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.sql.DataSource;

/**
 * <p>
 * Manages Data Sources by JNDI name. Primarily used to get access to a Database Connection. Determines number of rows
 * to return and data localization.
 * 
 * @dto.start Dynamic database connection manager
 * 
 */


public class DsReference extends DataAccessor<Connection>
    implements Serializable
{


    /** Name of JNDI Factory */
    private String initialContextFactory = null;


    /** URL of JNDI Factory */
    private String providerURL = null;


    /** Name to be resolved via JNDI */
    private String jndiName = null;


    /** specifies no limit on Query ResultSet */
    private int queryLimit = -1;


    /** default of null asks for default locale from Java */
    private String locale = null;


    /** DataSource object for local datasource */
    private transient DataSource localDs = null;


    /** manages lookup and acquiring DataSource */
    private transient DataSourceLocator dsLocator = null;


    /**
     * Create DsReference by JNDI name.
     * 
     * @param jndiName
     */
    public DsReference(String jndiName)
    {
        // Only the JNDI name is set here, so getConnection resolves it through the shared locator.
        this.jndiName = jndiName;
    }


    /**
     * Create DsReference by JNDI factory and jndi name.
     * 
     * @param initialContextFactory -
     *            Name of JNDI Factory
     * @param providerURL -
     *            URL of JNDI Factory
     * @param jndiName -
     *            Name to be resolved via JNDI
     */
    public DsReference(String initialContextFactory, String providerURL, String jndiName)
    {
        // Chains first so jndiName is set. A private locator is built on first connect only when
        // both the factory and the URL are non-null.
        this(jndiName);
        this.initialContextFactory = initialContextFactory;
        this.providerURL = providerURL;
    }


    /**
     * Create DsReference by DataSource.
     */
    public DsReference(DataSource ds)
    {
        localDs = ds;
        // A fixed name so getJNDIName and error text are non-null. It is never looked up, because
        // localDs is checked before the shared locator and this constructor sets no factory or
        // URL.
        jndiName = "platform/jdbc/localhost_platform";
    }


    /**
     * Returns the connection for this DsReference. Obtains a new connection if none is held or the held one is closed.
     */
    public Connection getConnection()
    {
        // already got connection
        Connection conn = getReference();
        try
        {
            // The held connection is reused until closed. An SQLException from isClosed is caught
            // below and rethrown as FatalException.
            if (conn == null || conn.isClosed())
            {
                // if Locator need to be created
                if (initialContextFactory != null && providerURL != null && dsLocator == null)
                    dsLocator = new DataSourceLocator(initialContextFactory, providerURL);
                // no own locator: use the shared locator or the local datasource
                if (dsLocator == null)
                {
                    // Order of sources: a private locator first, then a supplied DataSource, then
                    // the shared cached JNDI lookup.
                    if (localDs == null)
                    {
                        // use JNDI to find connection
                        DataSource ds = DataSourceLocator.getLocator().doCachedLookup(jndiName);
                        conn = ds.getConnection();
                    }
                    else
                    {
                        // use local datasource to find connection
                        conn = localDs.getConnection();
                    }
                }
                // find connection via locator using JNDI
                else
                {
                    DataSource ds = dsLocator.doCachedLookup(jndiName);
                    conn = ds.getConnection();
                }
                // Kept so later calls return the same connection until close().
                setReference(conn);
            }
            return (conn);
        }
        catch (Exception se)
        {
            // The message depends only on whether a DataSource was supplied, not on which step
            // failed. Every exception, including lookup failures, is wrapped.
            if (localDs != null)
                throw new FatalException("Can't connect to database, check your database parameters: "
                        + se.toString(), se);
            else
                throw new FatalException("Can't resolve jndi name " + jndiName, se);
        }
    }


    /**
     * The name of JNDI Factory
     * 
     * @return JNDI Initial Context Factory name
     */
    public String getInitialContextFactory()
    {
        return initialContextFactory;
    }


    /**
     * URL of JNDI Factory
     * 
     * @return URL of JNDI Factory
     */
    public String getProviderURL()
    {
        return providerURL;
    }


    /**
     * Name to be resolved via JNDI.
     * 
     * @return JNDI name
     */
    public String getJNDIName()
    {
        return jndiName;
    }


    /**
     * To be invoked when done with using the object
     */
    public void close()
    {
        if (getReference() != null)
        {
            try
            {
                // Close errors are ignored, and the reference is still cleared so the next
                // getConnection opens a fresh connection.
                getReference().close();
            }
            catch (SQLException e)
            {
            }
            setReference(null);
        }
        // Runs even when no connection was held, so every close() restores an unlimited query
        // limit.
        queryLimit = -1;
    }


    /**
     * Set maximum number of rows in ResultSet. Default is unlimited
     * 
     * @param limit -
     *            number of rows in ResultSet
     */

    public void setQueryLimit(int limit)
    {
        // Zero and negatives all mean unlimited, e.g. 0 or -5 both store -1.
        queryLimit = (limit > 0 ? limit : -1);
    }


    /**
     * Return maximum number of rows in ResultSet. Default is no limit
     * 
     * @return limit number of rows in ResultSet
     * 
     */
    public int getQueryLimit()
    {
        return queryLimit;
    }


    /**
     * Set locale to be used to determine which set of translated messages are to be used.
     * 
     * @param locale
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
    }


    /**
     * Return the set locale (or the default if locale hasn't been set).
     * 
     * @return Locale used by Connection
     * 
     */
    public String getLocale()
    {
        // Read on every call, so the JVM default applies until setLocale is given a non-null
        // value. The form is Locale.toString, e.g. "en_US".
        if (locale == null)
            return Locale.getDefault().toString();
        else
            return locale;
    }

}
