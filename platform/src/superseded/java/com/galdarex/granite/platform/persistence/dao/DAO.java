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

/**
 * This class is the superclass for all DAO implementations. It defines the
 * interface for abstracted retrieval, insert, update, delete, and queries.
 * 
 * The data access methods take a DsReference parameter that is used to obtain
 * database connections.
 */
public abstract class DAO<T extends DTO> implements ObjectFiller<T>, Serializable {

    /**
     * The base class returns one fixed implementation name, and a subclass on another database
     * overrides it.
     */
    public String getDatabaseImplementation() {
        return "Oracle";
    }

    /**
     * Return the schema name to be applied to the current subclass. If the
     * implementation is in another schema, return the schema name for
     * references to the table.
     * 
     * @return the name of the schema for the named table
     */
    public String getSchemaName() {
        // The base default is null, meaning no schema name. A subclass whose table is in another
        // schema returns that schema.
        return null;
    }

    /**
     * This routine returns the database table name associated with the DTO
     * class.
     * 
     * @return the table name as a string
     */
    public abstract String getTableName();

    /**
     * By default the from clause is only the table name, with no alias. Subclasses override this
     * when they need more.
     */
    public String getFromClause() {
        return getTableName();
    }

    /**
     * Null means no extra where conditions by default.
     */
    public String getExtendedWhere() {
        return null;
    }

    /**
     * Null means no ordering by default.
     */
    public String getOrderBy() {
        return null;
    }

    /**
     * Get a list of indexes that is associated with this table
     * 
     * @return the list of indexes for our table
     */
    public KeyMetadata[] getIndexMetadata() {
        // Returns a new empty array rather than null, so callers can iterate without a null check.
        return new KeyMetadata[0];
    }

    /**
     * Since Java uses Type Erasure, we can't get the DTO type in the base
     * class, so the subclass will have to supply this for us.
     * 
     * @return the class object for the DTO type
     */
    public abstract Class<T> getDTOClass();

    /**
     * This should be provided for any code that might want to do simple
     * metadata manipulation (e.g. table meta/naming).
     * 
     * @return the EntityMetadata for the DTO
     */
    public abstract EntityMetadata getEntityMetadata();

    /**
     * Returns the array of metadata information for all fields in the DTO.
     * 
     * @return the array of metadata for the DTO's fields
     */
    public abstract FieldMetadata[] getFieldMetadatas();

    /**
     * Returns the metadata for a single field of the DTO.
     * 
     * @param fieldNo
     *            the DTO field number to retrieve information for
     * @return the metadata for the DTO field
     */
    public abstract FieldMetadata getFieldMetadata(int fieldNo);

    /**
     * Returns the KeyMetadata that instructs the caller which fields in the DTO
     * comprise the unique key for a single record.
     * 
     * @return the KeyMetadata for the DTO
     */
    public abstract KeyMetadata getKeyMetadata();

    /**
     * Return the MapMetadata object associated with the field, describing the
     * join of a collection or DTO field.
     * 
     * @param fieldNo
     *            the DTO field number
     * @return the MapMetadata object, or null if none is present.
     */
    public abstract MapMetadata getMapMetadata(int fieldNo);

    /**
     * Returns an instance of the DTO class.
     * 
     * @return the DTO instance
     * @throws IllegalAccessException
     *             if the class or its constructor cannot be accessed
     * @throws InstantiationException
     *             if the class represents an abstract class, an interface, an
     *             array type, a primitive type, or void or if the class has no
     *             nullary constructor
     */
    @SuppressWarnings("unchecked")
    public T getDTOInstance() throws IllegalAccessException,
            InstantiationException {
        // Class.newInstance needs an accessible nullary constructor. Any exception that
        // constructor throws, checked or not, propagates unwrapped.
        return (T) getDTOClass().newInstance();
    }

    /**
     * Given a newly populated DTO, insert the data into the database and
     * return the key of the new record.
     * 
     * @param ds
     *            the DsReference object that will be used to retrieve a db
     *            connection
     * @param toInsert
     *            the DTO object to insert
     * @return the key for the newly inserted DTO
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws SQLException
     *             if an error occurs creating a database connection or the
     *             insert fails
     */
    public abstract Key insert(DsReference ds, T toInsert)
            throws IncompleteKeyException, SQLException;

    /**
     * Return the populated DTO for the given key.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param key
     *            the key for the desired record
     * @return the DTO that was found
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     */
    public abstract T get(DsReference ds, Key key)
            throws IncompleteKeyException, SQLException;

    /**
     * Return the populated DTO for the given key. The FetchSpec instance
     * contains any preferences that the caller wishes to use against the DTO.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param key
     *            the key for the desired record
     * @param restr
     *            the preferences to use for fetching
     * @return the DTO that was found
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     */
    public abstract T get(DsReference ds, Key key, FetchSpec restr) throws IncompleteKeyException, SQLException;

    /**
     * Return the populated DTO for the given key, restricted to the given set
     * of fields.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param key
     *            the key for the desired record
     * @param frstr
     *            the restricted set of fields to fetch
     * @return the DTO that was found
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     */
    public abstract T get(DsReference ds, Key key, FetchSet frstr)
            throws IncompleteKeyException, SQLException;


    /**
     * Return a List of populated DTO instances. The passed in DTO is use to
     * query for a similar DTO.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param toFind
     *            the DTO to to query against
     * @return the List of DTOs that match
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     * @throws PlatformException
     *             if some platform error occurs such as reflection failure
     */
    public abstract ArrayList<T> get(DsReference ds, T toFind)
            throws SQLException, PlatformException;

    /**
     * Return a List of populated DTO instances. The passed in DTO is use to
     * query for a similar DTO. The FetchSpec instance contains any preferences
     * that the caller wishes to use against the DTO.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param toFind
     *            the DTO to to query against
     * @param spec
     *            the FetchSpec satisfying the querying caller's constraints
     * @return the List of DTOs that match
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     * @throws PlatformException
     *             if some platform error occurs such as reflection failure
     */
    public abstract ArrayList<T> get(DsReference ds, T toFind, FetchSpec spec)
            throws SQLException, PlatformException;

    /**
     * Return a List of populated DTO instances. The passed in DTO is use to
     * query for a similar DTO. The FetchSet restricts the fields that are
     * returned.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param toFind
     *            the DTO to to query against
     * @param fspec
     *            the subset of DTO fields to return
     * @return the List of DTOs that match
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     * @throws PlatformException
     *             if some platform error occurs such as reflection failure
     */
    public abstract ArrayList<T> get(DsReference ds, T toFind, FetchSet fspec)
            throws SQLException, PlatformException;

    /**
     * Return a List of populated DTO instances. The passed in DTO is use to
     * query for a similar DTO. The QueryRestrictions object contains the
     * specific restrictions that the caller wishes to use against the DTO.
     * 
     * @param ds
     *            the DsReference containing the db connection factory
     * @param toFind
     *            the DTO to to query against
     * @param qp
     *            the QueryRestrictions created by the the user
     * @param fspec
     *            the FetchSet satisfying the querying caller's constraints
     * @return the List of DTOs that match
     * @throws SQLException
     *             if an error occurs creating a database connection or the fetch
     *             fails
     * @throws PlatformException
     *             if some platform error occurs such as reflection failure
     */
    public abstract ArrayList<T> get(DsReference ds, T toFind,
            QueryRestrictions qp, FetchSet fspec) throws SQLException,
            PlatformException;

    /**
     * Run an SQL query directly against the database.
     * 
     * @param ds
     *            the DsReference object to use to get a connection
     * @param query
     *            the SQL statement that should return data for our DTO
     * @param params
     *            the parameters that the querey uses as input
     * @return the list of resulting DTOs from the supplied query
     * @throws SQLException
     *             if an error occurs creating a database connection or during
     *             the fetch
     */
    public abstract ArrayList<T> query(DsReference ds, String query,
            Object[] params) throws SQLException;

    /**
     * Update the DTO in the table.
     * 
     * @param ds
     *            the DsReference object to use for connections
     * @param key
     *            the key matching the current DTO
     * @param toUpdate
     *            the updates to persist
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws NotUpdatedException
     *             if the DTO was not within current versioning rules
     * @throws SQLException
     *             if an error occurs during the update
     */
    public abstract void update(DsReference ds, Key key, T toUpdate)
            throws IncompleteKeyException, NotUpdatedException, SQLException;

    /**
     * Delete the record with the given key.
     * 
     * @param ds
     *            the DsReference object to use for connections
     * @param key
     *            the key to the DTO to delete
     * @throws IncompleteKeyException
     *             if the DTO key fields are not initialized in the DTO
     * @throws SQLException
     *             if an error occurs during the update
     */
    public abstract void delete(DsReference ds, Key key)
            throws IncompleteKeyException, SQLException;
}
