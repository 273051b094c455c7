package com.galdarex.granite.platform.persistence.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Properties;

import javax.sql.DataSource;

import oracle.jdbc.driver.OracleConnection;

/**
 * Helpers for naming the database type and for building data sources outside an application
 * server.
 */
public class DbUtils {
    
    public enum DbType {Oracle, MySql, Postgres, HSql, Unknown};
    
    /**
     * Returns the database type enumeration for the database type of the orm descriptors
     * that this DAO uses.
     * @param dao a DAO object
     * @return the database type
     */
    public static DbType getDbTypeFromDAO(DAO dao)
    {
        // Matching is exact and case-sensitive. Any other value, including null, gives Unknown.
        String dbimpl = dao.getDatabaseImplementation();
        if ("MySql".equals(dbimpl)) {
            return DbType.MySql;
        }
        else if ("Oracle".equals(dbimpl)) {
            return DbType.Oracle;
        }
        else if ("Postgres".equals(dbimpl)) {
            return DbType.Postgres;
        }
        else if ("HSql".equals(dbimpl)) {
            return DbType.HSql;
        }
        
        // Default value is 'Unknown'
        return DbType.Unknown;
    }
    
    /**
     * Returns null for Unknown and HSql, so callers must handle a missing query. The results
     * differ in kind: Oracle returns a date, MySQL seconds since the epoch, Postgres a time of
     * day.
     */
    public static String getTimeQuery(DbType dbType)
    {
        // No query is known for an unknown database type
        if(dbType == DbType.Unknown)
        {
            return null;
        }
        String query = null; 
        if (dbType == DbType.Oracle)
            query = "select sysdate from dual";
        else if (dbType == DbType.MySql)
            query = "select unix_timestamp()";
        else if (dbType == DbType.Postgres)
            query = "select current_time";
        else if (dbType == DbType.HSql)
            query = null;
        return query;
    }
    
    /**
     * Returns an unbound DsReference for cases where you do not have access to an
     * underlying database. DO NOT USE UNLESS YOU KNOW WHAT YOU'RE DOING!
     * @return An unbound dataaccessor.
     */
    public static DsReference getDummyDsReference() {
        // Holds no data source; only for code that never asks for a connection.
        return new DsReference("");
    }
    
    /**
     * Returns a DsReference that lets the caller to use DAOs from outside of
     * an application server container. For example, use from command line tools.
     * <p>
     * You need to provide:
     * <dl>
     * <dt>user</dt><dd>If necessary, the user name of your connection.</dd>
     * <dt>password</dt><dd>If necessary, your password for the connection.</dd>
     * <dt>host</dt><dd>The database host name to connect to, may include a
     * port number (ie., on MySql boxes).</dd>
     * <dt>database</dt><dd>The database name.</dd>
     * <dt>port</dt><dd>(Optional, Oracle only) The port number for the
     * database.</dd>
     * <dt>sid</dt><dd>(Optional) The SID of the oracle instance.</dd>
     * </dl>
     * The JDBC driver for the requested connection type must be in the 
     * classpath.
     * @param dao The DAO instance that needs access to the database.
     * @param props The properties containing connection information.
     * @return A DsReference based on the properties supplied.
     * @throws Exception On any error.
     */
    public static DsReference getStandaloneDsReference(DAO dao, Properties
        props)  throws Exception
    {
        // The type is compared ignoring case, so "Oracle" selects the Oracle branch. HSql and
        // unknown names get a reference with no data source.
        return getStandaloneDsReference(dao.getDatabaseImplementation(), props);
    }
    
    /**
     * Returns a DsReference that lets the caller to use DAOs from outside of
     * an application server container. For example, use from command line tools.
     * <p>
     * You need to provide:
     * <dl>
     * <dt>user</dt><dd>If necessary, the user name of your connection.</dd>
     * <dt>password</dt><dd>If necessary, your password for the connection.</dd>
     * <dt>host</dt><dd>The database host name to connect to, may include a
     * port number (ie., on MySql boxes).</dd>
     * <dt>database</dt><dd>The database name.</dd>
     * <dt>port</dt><dd>(Optional, Oracle only) The port number for the
     * database.</dd>
     * <dt>sid</dt><dd>(Optional) The SID of the oracle instance.</dd>
     * </dl>
     * The JDBC driver for the requested connection type must be in the 
     * classpath.
     * @param dbtype The database type, "mysql", "oracle", etc.
     * @param props The properties containing connection information.
     * @return A DsReference based on the properties supplied.
     * @throws Exception On any error.
     */
    public static DsReference getStandaloneDsReference(String dbtype, Properties
        props)  throws Exception
    {
        DataSource source = null;
        
        if ("oracle".equalsIgnoreCase(dbtype)) {
            // Drivers are loaded by name. A missing driver surfaces as ClassNotFoundException.
            Class odsClass = Class.forName(
                "oracle.jdbc.pool.OracleDataSource");
            DataSource ods = (DataSource)odsClass.newInstance();
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones.
            Method meth = odsClass.getDeclaredMethod("setDatabaseName", 
                new Class[] {String.class});
            meth.invoke(ods, new Object[] {props.getProperty("database")});
            meth = odsClass.getDeclaredMethod("setUser", 
                new Class[] {String.class});
            meth.invoke(ods, new Object[] {props.getProperty("user")});
            
            meth = odsClass.getDeclaredMethod("setPassword",
                new Class[] {String.class});
            meth.invoke(ods, new Object[] {props.getProperty("password")});
            
            String sid = props.getProperty("sid");
            String port = props.getProperty("port");
            StringBuilder sb = new StringBuilder();
            // Example: host "db1", port "1521" and sid "ORCL" give
            // jdbc:oracle:thin:@//db1:1521/ORCL. Port and sid are each left out when empty.
            sb.append("jdbc:oracle:thin:@//").append(props.getProperty("host"));
            if (port != null && port.length() > 0) {
                sb.append(":").append(port);
            }
            if (sid != null && sid.length() > 0) {
                sb.append("/").append(sid);
            }
            meth = odsClass.getDeclaredMethod("setURL",
                new Class[] {String.class});
            meth.invoke(ods, new Object[] {sb.toString()});
            source = ods;
        }
        else if ("mysql".equalsIgnoreCase(dbtype)) {
            Class mdsClass = Class.forName(
                "com.mysql.jdbc.jdbc2.optional.MysqlDataSource");
            DataSource mds = (DataSource)mdsClass.newInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("jdbc:mysql://").append(props.getProperty("host"));
            sb.append("/").append(props.getProperty("database"));
            sb.append("?user=").append(props.getProperty("user"));
            sb.append("&password=").append(props.getProperty("password"));
            Method meth = mdsClass.getDeclaredMethod("setURL",
                new Class[] {String.class});
            meth.invoke(mds, new Object[] {sb.toString()});
            source = mds;
        }
        else if ("postgres".equalsIgnoreCase(dbtype)) {
            Class pdsClass = Class.forName(
                "org.postgresql.ds.PGSimpleDataSource");
            DataSource pds = (DataSource)pdsClass.newInstance();
            // getMethod also finds public methods inherited from superclasses.
            Method meth = pdsClass.getMethod("setDatabaseName",
                new Class[] {String.class});
            meth.invoke(pds, new Object[] {props.getProperty("database")});
            meth = pdsClass.getMethod("setUser",
                new Class[] {String.class});
            meth.invoke(pds, new Object[] {props.getProperty("user")});
            meth = pdsClass.getMethod("setPassword",
                new Class[] {String.class});
            meth.invoke(pds, new Object[] {props.getProperty("password")});
            // No port property is read; host goes in as the server name.
            meth = pdsClass.getMethod("setServerName",
                new Class[] {String.class});
            meth.invoke(pds, new Object[] {props.getProperty("host")});
            source = pds;
        }
        
        // An unmatched type leaves source null and still returns a reference.
        return new DsReference(source);
    }
    
    /**
     * Return schema or user name depending on database
     * 
     * @param conn The connection to inspect.
     * @return The Oracle user name or the catalog, or "Unknown" on error.
     */
    public static String getSchemaIdentifier(Connection conn){
        try {
            // Oracle reports the user name, which names the schema; other drivers report the
            // catalog. A null connection or any error yields "Unknown".
            if(conn instanceof OracleConnection){
                return ((OracleConnection)conn).getUserName();
            }else{
                return conn.getCatalog();
            }
        } catch (Exception e) {
            //just ignore, in case of exception return known value
            return "Unknown";
        }
    }
}
