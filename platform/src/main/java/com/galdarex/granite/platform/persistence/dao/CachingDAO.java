/*
 * Wraps a DAO and keeps a per-instance TransientDTOCache of the DTOs that pass through it.
 * Metadata and SQL-fragment calls go straight to the wrapped DAO. Inserts and query results are
 * added to the cache, single-key gets try the cache before the database, and updates and deletes
 * evict the key after the database call returns. getCached answers a query-by-example from cached
 * DTOs alone, so it sees only what earlier calls through this wrapper have loaded.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.cacheing.TransientDTOCache;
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

public class CachingDAO<T extends DTO> extends DAO<T> implements ObjectFiller<T>,Serializable {
    /**
     * The wrapped DAO does all database work; when it comes from DAOSingletonFactory it is the
     * shared instance for its class.
     */
    private DAO<T> dao=null;
    /**
     * Each CachingDAO creates its own cache, so two wrappers over the same DAO never see each
     * other's entries.
     */
    private TransientDTOCache<T> cache=null;

    public CachingDAO(DAO<T> dao) {
        this.dao=dao;
        cache=new TransientDTOCache<T>();
    }

    /**
     * Empties only this wrapper's cache; the database and the wrapped DAO are untouched.
     */
    public void clear() {
        cache.clear();
    }

    public String getDatabaseImplementation () {
        return dao.getDatabaseImplementation();
    }

    public String getSchemaName() { return dao.getSchemaName(); }
    public String getTableName() { return dao.getTableName(); }
    public String getFromClause(boolean inJoin) { return dao.getFromClause(inJoin); }
    public String getExtendedWhere() { return dao.getExtendedWhere(); }
    public String getOrderBy(boolean inJoin) { return dao.getOrderBy(inJoin); }

    public Class<T> getDTOClass() {
        return dao.getDTOClass();
    }

    public EntityMetadata getEntityMetadata() {
        return dao.getEntityMetadata();
    }

    public FieldMetadata[] getFieldMetadatas() {
        return dao.getFieldMetadatas();
    }

    public FieldMetadata getFieldMetadata(final int fldNo) {
        return dao.getFieldMetadata(fldNo);
    }

    public KeyMetadata getKeyMetadata() {
        return dao.getKeyMetadata();
    }

    public MapMetadata getMapMetadata(final int interfaceNo) {
        return dao.getMapMetadata(interfaceNo);
    }

    public T getDTOInstance() throws IllegalAccessException, InstantiationException {
        return dao.getDTOInstance();
    }

    /**
     * The database insert runs first, so a failing insert throws before anything is cached.
     */
    public Key insert(DsReference dsRef, T dto) throws IncompleteKeyException, SQLException {
        Key key=dao.insert(dsRef,dto);
        cache.put(dto);
        return key;
    }

    /**
     * A cache hit returns without a database round trip. A miss that finds no row (null) leaves
     * the cache unchanged, so the next call queries the database again.
     */
    public T get(DsReference dsRef, Key key) throws IncompleteKeyException, SQLException {
        T dto=cache.get(key);
        if (dto==null) {
            dto=dao.get(dsRef,key);
            if (dto!=null) cache.put(dto);
        }
        return dto;
    }

    public T get(DsReference dsRef, Key key, FetchSpec fetchSpec) throws IncompleteKeyException, SQLException {
        // A miss loads the full row, so the cached DTO is complete for later gets of any
        // fetchSpec.
        return get(dsRef,key);
    }

    public T get(DsReference dsRef, Key key, FetchSet fetchSet) throws IncompleteKeyException, SQLException {
        // A miss loads the full row, so the cached DTO is complete for later gets of any
        // fetchSet.
        return get(dsRef,key);
    }

    /**
     * Every DTO a query returns is cached before the list is handed back, including DTOs loaded
     * through the FetchSpec and FetchSet variants below.
     */
    public ArrayList<T> get(DsReference dsRef, T query) throws SQLException, PlatformException {
        ArrayList<T> list=dao.get(dsRef,query);
        for (T dto : list) cache.put(dto);
        return list;
    }

    public ArrayList<T> get(DsReference dsRef, T query, FetchSpec fetchSpec) throws SQLException, PlatformException {
        ArrayList<T> list=dao.get(dsRef,query,fetchSpec);
        for (T dto : list) cache.put(dto);
        return list;
    }

    public ArrayList<T> get(DsReference dsRef, T query, FetchSet fetchSet) throws SQLException, PlatformException {
        ArrayList<T> list=dao.get(dsRef,query,fetchSet);
        for (T dto : list) cache.put(dto);
        return list;
    }

    public ArrayList<T> get(DsReference dsRef, T query, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, PlatformException {
        ArrayList<T> list=dao.get(dsRef,query,restrictions,fetchSet);
        for (T dto : list) cache.put(dto);
        return list;
    }

    /**
     * Scans every cached DTO and keeps those that matched accepts. A row never loaded through this
     * wrapper is not found here.
     */
    public ArrayList<T> getCached(T query) throws SQLException {
        ArrayList<T> list=new ArrayList<T>();
        for (T dto : cache) {
            if (matched(dto,query)) list.add(dto);
        }
        return list;
    }

    public ArrayList<T> query(DsReference dsRef, String where, Object[] parms) throws SQLException {
        ArrayList<T> list=dao.query(dsRef,where,parms);
        for (T dto : list) cache.put(dto);
        return list;
    }

    /**
     * The key is evicted rather than replaced with dto, so the next get reloads the stored row.
     * Eviction happens only after the update returns, so an exception leaves the old entry in
     * place.
     */
    public void update(DsReference dsRef, Key key, T dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        dao.update(dsRef,key,dto);
        cache.invalidate(key);
    }

    /**
     * Evicted only after the delete succeeds, so a later get for this key goes back to the
     * database.
     */
    public void delete(DsReference dsRef, Key key) throws IncompleteKeyException, SQLException {
        dao.delete(dsRef,key);
        cache.invalidate(key);
    }

    public void fillDTOInstance(final T DTO,final ResultSet resultSet) {
        dao.fillDTOInstance(DTO,resultSet);
    }

    // A cached DTO matches when every dirty field of the query has an equal loaded value
    private boolean matched(DTO dto, DTO query) {
        Field[] qFlds=query.getFields();
        Field[] dFlds=dto.getFields();
        // Fields are compared by position, so dto and query need the same field layout. A query
        // with no dirty fields matches every cached DTO.
        for (int fldNo=0;fldNo<qFlds.length;fldNo++) {
            Field qFld=qFlds[fldNo];
            if (qFld.isDirty()) {
                Field dFld=dFlds[fldNo];
                if (!dFld.isLoaded())
                    return false;
                // A null query value matches only a null stored value; otherwise equals decides.
                // For example, query 5 matches stored 5 but not stored null.
                Object qv=qFld.get();
                if (qv!=null) {
                    if (!(qv.equals(dFld.get())))
                        return false;
                } else {
                    if (dFld.get()!=null)
                        return false;
                }
            }
        }
        return true;
    }

	@Override
	public Long count(DsReference dsRef, T query) throws SQLException,
			PlatformException {
		return null;
	}
}
