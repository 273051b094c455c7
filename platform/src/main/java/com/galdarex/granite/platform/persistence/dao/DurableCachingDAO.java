package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.cacheing.DistributedDTOCache;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 *         <p/>
 *         This class implements a cache of a set of DTOs in front of another DAO.
 *         <p/>
 * @param <T> The DTO type.
 */
public class DurableCachingDAO<T extends DTO>
        extends DAO<T>
        implements ObjectFiller<T>, Serializable {

    private DAO<T> dao = null;
    private DistributedDTOCache<T> cache = null;

    /**
     * Create a caching DAO for a particular type of DTO.
     *
     * @param appId The application id for the distributed cache.
     * @param dao   The DAO to be cached.
     */
    public DurableCachingDAO(long appId, DAO<T> dao) {
        this.dao = dao;

        // The wrapped DAO is dereferenced here, so it must not be null; the cache is scoped by
        // appId and by the DTO class of the wrapped DAO.
        this.cache = new DistributedDTOCache<T>(appId, dao.getDTOClass());
    }

    public void clear() {
        this.cache.clear();
    }

    public String getDatabaseImplementation() {
        return this.dao.getDatabaseImplementation();
    }

    public String getSchemaName() {
        return this.dao.getSchemaName();
    }

    public String getTableName() {
        return this.dao.getTableName();
    }

    public String getFromClause(boolean inJoin) {
        return this.dao.getFromClause(inJoin);
    }

    public String getExtendedWhere() {
        return this.dao.getExtendedWhere();
    }

    public String getOrderBy(boolean inJoin) {
        return this.dao.getOrderBy(inJoin);
    }

    public Class<T> getDTOClass() {
        return this.dao.getDTOClass();
    }

    /**
     * Return the entity metadata for this entity.
     * <p/>
     *
     * @return The entity metadata.
     */
    public EntityMetadata getEntityMetadata() {
        return this.dao.getEntityMetadata();
    }

    public FieldMetadata[] getFieldMetadatas() {
        return this.dao.getFieldMetadatas();
    }

    public FieldMetadata getFieldMetadata(int fldNo) {
        return this.dao.getFieldMetadata(fldNo);
    }

    public KeyMetadata getKeyMetadata() {
        return this.dao.getKeyMetadata();
    }

    /**
     * Return the persistence mapping of a particular field.
     *
     * @param fldNo The target local field number.
     * @return The persistence mapping.
     */
    public MapMetadata getMapMetadata(int fldNo) {
        return this.dao.getMapMetadata(fldNo);
    }

    /**
     * Get a new instance of the DTO class represented by this DAO.
     *
     * @return A new instance of the DTO.
     */
    public T getDTOInstance()
            throws IllegalAccessException, InstantiationException {
        return this.dao.getDTOInstance();
    }

    /**
     * Perform a database insert for a DTO.
     *
     * @param ds  The data source to use for this operation.
     * @param dto The DTO
     * @return Key The key used for the inserted DTO.
     * @throws SQLException
     */
    public Key insert(DsReference ds, T dto)
            throws IncompleteKeyException, SQLException {

        // The cache is not changed on insert; the new row is loaded into it by the first get for
        // its key.
        return this.dao.insert(ds, dto);
    }

    /**
     * Perform a database fetch of a DTO given a key.
     *
     * @param ds  The data source to use for this operation.
     * @param key The DTO key to use.
     * @return DTO The fetched DTO.
     * @throws SQLException
     */
    public T get(DsReference ds, Key key)
            throws IncompleteKeyException, SQLException {
        // The cache is checked first, and the wrapped DAO is used only on a miss. A null result is
        // not cached, so a key with no row goes to the wrapped DAO on every call.
        T obj = this.cache.get(key);
        if (obj == null) {
            obj = this.dao.get(ds, key);
            if (obj != null) {
                this.cache.put(obj);
            }
        }

        return obj;
    }

    /**
     * Fetch a DTO
     *
     * @param ds        The data source to use for this operation.
     * @param key       The DTO key to fetch by
     * @param fetchSpec The fetch specification providing information
     *                  about what to fetch.
     * @return DTO The fetched DTO.
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException
     *          On encountering an incomplete key.
     */
    public T get(DsReference ds, Key key, FetchSpec fetchSpec)
            throws SQLException, IncompleteKeyException {
        // A cached DTO is returned as it is on a hit; a miss loads the full row, so the cached
        // entry is complete for later gets of any fetch spec.
        return get(ds, key);
    }

    public T get(DsReference ds, Key key, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException {
        // Same read-through order as the key lookups above, loading the full row on a miss.
        return get(ds, key);
    }

    /**
     * Perform the get DTOs for this DAO.
     *
     * @param ds       The data source to use for this operation.
     * @param queryObj The query object for this operation.
     * @return Collection The collection of DTOs
     * @throws SQLException
     */
    public ArrayList<T> get(DsReference ds, T queryObj)
            throws SQLException, PlatformException {

        // Template queries always go to the wrapped DAO. Each returned DTO is then put into the
        // cache, and an empty list caches nothing.
        ArrayList<T> list = this.dao.get(ds, queryObj);
        for (T dto : list) {
            this.cache.put(dto);
        }

        return list;
    }

    /**
     * Fetch a collection of DTOs.
     *
     * @param ds        The data source to use for this operation.
     * @param queryObj  The query object (used as a template) to constrain this fetch by.
     * @param fetchSpec The fetch specification providing information
     *                  about what to fetch.
     * @return ArrayList<T> The collection of fetched DTOs
     * @throws SQLException On a SQL error.
     */
    public ArrayList<T> get(DsReference ds, T queryObj, FetchSpec fetchSpec)
            throws SQLException, PlatformException {

        // If the helper is being used with the caching DAO, we cannot
        // make any assumptions about what was/was not fetched. So we will always fetch
        ArrayList<T> list = this.dao.get(ds, queryObj, fetchSpec);
        for (T dto : list) {
            this.cache.put(dto);
        }

        return list;
    }

    public ArrayList<T> get(DsReference ds, T queryObj, FetchSet fetchSet)
            throws SQLException, PlatformException {

        ArrayList<T> list = this.dao.get(ds, queryObj, fetchSet);
        for (T dto : list) {
            this.cache.put(dto);
        }

        return list;
    }

    /**
     * Fetch a collection of DTOs.
     * <p/>
     *
     * @param ds                The data source to use for this operation.
     * @param queryObj          The query object (used as a template) to constrain this fetch by.
     * @param restrictions      The restrictions applied to the query.
     * @param fetchSet          The fetch set providing information
     *                          about what to fetch.
     * @return ArrayList<T> List of fetched DTOs
     * @throws SQLException On a SQL error.
     */
    public ArrayList<T> get (
    	DsReference ds, T queryObj, QueryRestrictions restrictions, FetchSet fetchSet)
    	throws SQLException, PlatformException {

    	ArrayList<T> list = this.dao.get(ds, queryObj, restrictions, fetchSet);
        for (T dto : list) {
            this.cache.put(dto);
        }

        return list;
    }

    /**
     * Scans only what is already in the cache and never touches the database, so rows that were
     * never fetched are not returned.
     */
    public ArrayList<T> getCached(T queryObj)
            throws SQLException {
        ArrayList<T> list = new ArrayList<T>();
        for (T dto : this.cache) {
            if (matched(dto, queryObj)) {
                list.add(dto);
            }
        }

        return list;
    }

    public ArrayList<T> query(DsReference ds, String stmtKey, Object[] keyParams)
            throws SQLException {
        // Results of named statements are cached the same way as template queries.
        ArrayList<T> list = this.dao.query(ds, stmtKey, keyParams);
        for (T dto : list) {
            this.cache.put(dto);
        }

        return list;
    }

    /**
     * Peform a database update for a DTO.
     *
     * @param ds  The data source to use for this operation.
     * @param key The DTO key.
     * @param dto The DTO to update.
     * @throws SQLException
     */
    public void update(DsReference ds, Key key, T dto)
            throws IncompleteKeyException, NotUpdatedException, SQLException {

        // The database write happens first and the entry is dropped after it. If the update
        // throws, the cached entry stays, and a successful update makes the next get reload from
        // the wrapped DAO.
        this.dao.update(ds, key, dto);
        this.cache.invalidate(key);
    }

    /**
     * Perform a database delete for a DTO.
     *
     * @param ds  The data source to use for this operation.
     * @param key The DTO key to delete with.
     * @throws SQLException
     */
    public void delete(DsReference ds, Key key)
            throws IncompleteKeyException, SQLException {

        // Invalidated only after the delete returns, so a failed delete leaves the cached entry in
        // place.
        this.dao.delete(ds, key);
        this.cache.invalidate(key);
    }

    public void fillDTOInstance(T dto, ResultSet rs) {
        this.dao.fillDTOInstance(dto, rs);
    }

    /**
     * Counting is not supported by the caching DAO.
     * <p/>
     *
     * @param ds       The data source to use for this operation.
     * @param queryObj The query object for this operation.
     * @return Long - Always null.
     * @throws SQLException If a SQL error occurs.
     */
    public Long count(DsReference ds, T queryObj)
            throws SQLException, PlatformException {
        // Returns null, not zero, so callers must check for null before unboxing.
        return null;
    }

    /**
     * Only dirty fields of the query act as constraints, so a query with no dirty fields matches
     * every cached DTO. Fields are compared by position, so both DTOs need the same field layout.
     */
    private boolean matched(DTO dto, DTO query) {
        Field[] qFlds = query.getFields();
        Field[] dFlds = dto.getFields();
        for (int fldNo = 0; fldNo < qFlds.length; fldNo++) {
            Field qFld = qFlds[fldNo];
            if (qFld.isDirty()) {
                Field dFld = dFlds[fldNo];
                // A constrained field that is not loaded in the cached DTO counts as no match.
                if (!dFld.isLoaded()) {
                    return false;
                }
                Object qv = qFld.get();
                // A null query value matches only a null field; other values are compared with
                // equals on the query side.
                if (qv != null) {
                    if (!qv.equals(dFld.get())) {
                        return false;
                    }
                } else {
                    if (dFld.get() != null) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
