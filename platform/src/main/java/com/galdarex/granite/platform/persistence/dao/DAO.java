package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * <p>This class handles the interaction to a database to
 * instantiate, retrieve and save DTOs. It also implements methods to
 * populate the content of a DTO of type T for a record retrieved
 * from a query. Its abstract methods returns:</p>
 * <ul>
 * <li>a database implementation string</li>
 * <li>a table name</li>
 * <li>a getEntityMetadata object with data from the corresponding
 * DTO annotation</li>
 * <li>a FieldMetadata array with data from the DTO's field
 * annotations</li>
 * <li>a specific FieldMetadata object from a zero-based DTO field
 * number</li>
 * <li>a KeyMetadata object with key metadata from the DTO's
 * annotation</li>
 * <li>a MapMetadata object with mapping metadata from the DTO's
 * annotation</li>
 * <li>a DTO instance with default values</li>
 * <li>an INSERT of a DTO record with optional cache</li>
 * <li>a SELECT request for a DTOs given a key. SELECTs can be
 * refined by:
 * <ul>
 * <li>FetchSpec to pull out specific fields</li>
 * <li>QueryDTO to get all records where a field has a specific value</li>
 * <li>QueryDTO to get all records where a field has a specific
 * value among a defined list of values, lower, higher..
 * </ul>
 * </li>
 * <li>a SELECT with a specific WHERE clause</li>
 * <li>an UPDATE to a DTO instance record in a database</li>
 * <li>a DELETE of a DTO instance record in a database</li>
 * </ul>
 */
public abstract class DAO<T extends DTO> implements ObjectFiller<T>, Serializable {
    /**
     * One shared GMT zone. getGMTCalendar builds a new Calendar on every call because a Calendar
     * is mutable.
     */
    private static final TimeZone GMTTimezone = TimeZone.getTimeZone("GMT");

    /**
     * Gets the time zone for GMT time
     * @return the time zone for GMT time
     */
    final public static TimeZone getGMTTimeZone() { return GMTTimezone; }

    /**
     * Gets the calendar instance for GMT time
     * @return the calendar instance for GMT time
     */
    final public static Calendar getGMTCalendar() { return Calendar.getInstance(GMTTimezone); }

    /**
     * Gets the type/implementation of database in use
     * @return "Oracle" 'by default'
     */
    public String getDatabaseImplementation() {
        // The default for every DAO; subclasses override this for another database.
        return "Oracle";
    }

    /**
     * Obtains a database schema name
     * @return null 'by default'
     */
    public String getSchemaName() {
        return null;
    }

    /**
     * Retrieve a database table name
     *
     * @return a table name
     */
    abstract public String getTableName();

    /**
     * Obtains the from clause to be used to generate an SQL command
     *
     * @param inJoin true if the from clause will be used in a join
     * @return getTableName(), followed by the alias " us" when in a join
     */
    public String getFromClause(final boolean inJoin) {
        // In a join the table gets the alias us; the leading space separates the alias from the
        // table name.
        if (inJoin) {
            return getTableName() + " us";
        } else {
            return getTableName();
        }
    }

    /**
     * Returns an extended where clause (i.e. additional conditions) for a query to be used during the generation of an SQL command
     *
     * @return null "default"
     */
    public String getExtendedWhere() {
        return null;
    }

    /**
     * Obtains a order by clause to be used during the generation of an SQL command
     *
     * @param inJoin "true" if the GenericQueryDao is part of a join
     * @return null "default"
     */
    public String getOrderBy(final boolean inJoin) {
        return null;
    }

    /**
     * No index metadata by default. An empty array rather than null lets callers loop over the
     * result without a null check.
     */
    public KeyMetadata[] getIndexMetadata() {
        return new KeyMetadata[0];
    }

    /**
     * Gets the DTO class
     *
     * @return the DTO class
     */
    abstract public Class<T> getDTOClass();

    /**
     * Returns the metadata of an entity.
     *
     * @return an EntityMetadata object
     */
    abstract public EntityMetadata getEntityMetadata();

    /**
     * Gets a metadata array
     *
     * @return a FieldMetadata array with data from the DTO's field annotations
     */
    abstract public FieldMetadata[] getFieldMetadatas();

    /**
     * Obtains the metadata of the numbered field
     *
     * @param fldNo a zero-based DTO field number
     * @return a specific FieldMetadata object from a zero-based DTO field number
     */
    abstract public FieldMetadata getFieldMetadata(final int fldNo);

    /**
     * Gets the metadata of the Key
     *
     * @return a KeyMetadata object with key metadata from the DTO's
     */
    abstract public KeyMetadata getKeyMetadata();

    /**
     * Gets the metadata of the interface to be used to map
     *
     * @param interfaceNo the interface number
     * @return a MapMetadata object with mapping metadata from the DTO's
     */
    abstract public MapMetadata getMapMetadata(final int interfaceNo);

    /**
     * Returns a DTO instance with default values
     *
     * @return a DTO instance with default values
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public T getDTOInstance()
            throws IllegalAccessException, InstantiationException {
        // Class.newInstance needs an accessible no-argument constructor on the DTO class. It also
        // passes on any exception that constructor throws, even a checked one not declared here.
        return getDTOClass().newInstance();
    }

    /**
     * Performs an INSERT of a DTO record with optional cache
     *
     * @param dsRef connection to the database
     * @param DTO   the DTO containing the new values
     * @return the key of the entity assigned by the database
     * @throws IncompleteKeyException error occurred while populating key fields
     * @throws SQLException           error occurred while generating key
     */
    abstract public Key insert(DsReference dsRef, T DTO)
            throws IncompleteKeyException, SQLException;

    /**
     * Gets the entity identified by a unique key
     *
     * @param dsRef connection to the database
     * @param key   the primary key of the entity to be retrieved
     * @return the entity identified by the unique key, if available
     * @throws IncompleteKeyException
     * @throws SQLException
     */
    abstract public T get(DsReference dsRef, Key key)
            throws IncompleteKeyException, SQLException;

    /**
     * Gets the an entity identified by a unique key
     *
     * @param dsRef     connection to the database
     * @param key       key of the entity to retrieve
     * @param fetchSpec the fields to fetch
     * @return the entity identified by the unique key, if available, otherwise a null is returned.
     * @throws IncompleteKeyException key is empty, or a partial key
     * @throws SQLException           error occurred during fetching
     */
    abstract public T get(DsReference dsRef, Key key, FetchSpec fetchSpec)
            throws IncompleteKeyException, SQLException;

    /**
     * Same as the FetchSpec variant, but the fields to load are chosen by a FetchSet.
     */
    abstract public T get(DsReference dsRef, Key key, FetchSet fetchSet)
            throws IncompleteKeyException, SQLException;


    /**
     * Gets entities identified by a DTO query protocol
     *
     * @param dsRef  connection to the database
     * @param query  the query to search
				<pre>The selection DTO:
							SELECT MAX(x)    WHERE field <= x
							SELECT MIN(x-1)  WHERE field <  x
							SELECT MIN(x)    WHERE field >= x
							SELECT MAX(x-1)  WHERE field >  x
							SELECT          IN              @FetchSpec @QueryDTO.getFields()
							SELECT          NOT IN                     @QueryDTO.getFields()
							SELECT          IN UNION NULL              @QueryDTO.getFields()
							SELECT          IS NULL                    @QueryDTO.getFields()
							SELECT          IS NOT NULL                @QueryDTO.getFields()

					     DTO.getFields().isLoaded
					</pre>
     * @return all entities identified by the search criteria
     * @throws SQLException error occurred during fetching
     */
    abstract public ArrayList<T> get(DsReference dsRef, T query) throws SQLException, PlatformException;

    /**
     * Same query protocol as get(dsRef, query), loading only the fields named by fetchSpec.
     */
    abstract public ArrayList<T> get(DsReference dsRef, T query, FetchSpec fetchSpec) throws SQLException, PlatformException;

    /**
     * Same query protocol as get(dsRef, query), loading the fields chosen by fetchSet.
     */
    abstract public ArrayList<T> get(DsReference dsRef, T query, FetchSet fetchSet) throws SQLException, PlatformException;

    /**
     * Same query protocol as get(dsRef, query), further limited by restrictions.
     * AbstractQueryHelper relies on this variant throwing QueryRestrictionException, a
     * PlatformException.
     */
    abstract public ArrayList<T> get(DsReference dsRef, T query, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, PlatformException;

    /**
     * Counts the rows matching the same query protocol as get(dsRef, query) without loading them.
     */
    public Long count(DsReference dsRef, T query) throws SQLException, PlatformException {
        return count(dsRef, query, null, FetchSet.FetchAll);
    }

    /**
     * Counts the rows matching the same query protocol as get(dsRef, query, restrictions, fetchSet)
     * without loading them.
     */
    public Long count(DsReference dsRef, T query, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, PlatformException {
        // Same steps as the generated DAOs' count; null when there is no query.
        String sql = QueryHelper.getCountQuery(dsRef, fetchSet, restrictions, query, this);
        if (sql == null) {
            return null;
        }
        return JDBCUtils.doLongSingleQuery(dsRef.getConnection(), sql,
                DaoUtils.getFieldsAsParameters(this, query, DaoUtils.Mode.query));
    }


    /**
     * Gets the entities returned by a particular query
     *
     * @param dsRef       connection to the database
     * @param whereClause the query to search
     * @param params      An array object representing the parameters to use in the where clause
     * @return the result of the particular query
     * @throws SQLException
     */
    abstract public ArrayList<T> query(DsReference dsRef, String whereClause, Object[] params)
            throws SQLException;

    /**
     * Performs an UPDATE of an object on the database identified by the
     * key
     *
     * @param dsRef connection to the database
     * @param key   the unique key of the object to update
     * @param dto   the new values to be used
     * @throws IncompleteKeyException
     * @throws NotUpdatedException
     * @throws SQLException
     */
    abstract public void update(DsReference dsRef, Key key, T dto)
            throws IncompleteKeyException, NotUpdatedException, SQLException;

    /**
     * Performs a DELETE of an entity identified by a key
     *
     * @param dsRef connection to the database
     * @param key   the unique key of the entity to delete
     * @throws IncompleteKeyException error occurred while evaluating key
     * @throws SQLException           error occurred during deleting
     */
    abstract public void delete(DsReference dsRef, Key key)
            throws IncompleteKeyException, SQLException;
}
