/*
 * Wraps another DAO and keeps the DTOs it reads in a DistributedDTOCache built from the
 * application id and the wrapped DAO's DTO class. Metadata, SQL fragments, inserts and row filling
 * pass straight to the wrapped DAO. Reads by key check the cache first and fall back to the
 * database, while reads by query always hit the database and then store every result. Updates and
 * deletes write through the wrapped DAO first and then drop the key from the cache. getCached
 * filters the cached entries in memory against a query DTO without touching the database.
 */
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
 * DAO wrapper that keeps fetched DTOs in a distributed cache.
 */
public class DurableCachingDAO<T extends DTO> extends DAO<T>
    implements ObjectFiller<T>, Serializable
{


    /**
     * The wrapped DAO; every database call and every metadata answer goes to it.
     */
    private DAO<T> dao = null;


    private DistributedDTOCache<T> cache = null;


    public DurableCachingDAO(long appId, DAO<T> dao)
    {
        super();
        this.dao = dao;
        // The cache is created here from the wrapped DAO's DTO class, so a null dao fails at this
        // line with a NullPointerException.
        this.cache = new DistributedDTOCache<T>(appId, dao.getDTOClass());
    }


    /**
     * Clears all entries stored in the cache
     */
    public void clear()
    {
        this.cache.clear();
    }


    @Override
    public String getDatabaseImplementation()
    {
        return dao.getDatabaseImplementation();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getSchemaName()
     */
    @Override
    public String getSchemaName()
    {
        return dao.getSchemaName();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getTableName()
     */
    @Override
    public String getTableName()
    {
        return dao.getTableName();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getFromClause()
     */
    @Override
    public String getFromClause()
    {
        return dao.getFromClause();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getExtendedWhere()
     */
    @Override
    public String getExtendedWhere()
    {
        return dao.getExtendedWhere();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getOrderBy()
     */
    @Override
    public String getOrderBy()
    {
        return dao.getOrderBy();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getDTOClass()
     */
    @Override
    public Class<T> getDTOClass()
    {
        return dao.getDTOClass();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getEntityMetadata()
     */
    @Override
    public EntityMetadata getEntityMetadata()
    {
        return dao.getEntityMetadata();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getFieldMetadatas()
     */
    @Override
    public FieldMetadata[] getFieldMetadatas()
    {
        return dao.getFieldMetadatas();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getFieldMetadata(int)
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        return dao.getFieldMetadata(fldNo);
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getKeyMetadata()
     */
    @Override
    public KeyMetadata getKeyMetadata()
    {
        return dao.getKeyMetadata();
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getMapMetadata(int)
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo)
    {
        return dao.getMapMetadata(fldNo);
    }


    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getDTOInstance()
     */
    @Override
    public T getDTOInstance()
        throws IllegalAccessException, InstantiationException
    {
        return dao.getDTOInstance();
    }


    /**
     * The new row is not put into the cache; it is cached the first time it is read by key or
     * returned by a query.
     */
    @Override
    public Key insert(DsReference ds, T dto)
        throws IncompleteKeyException, SQLException
    {
        return this.dao.insert(ds, dto);
    }


    @Override
    public T get(DsReference ds, Key key)
        throws IncompleteKeyException, SQLException
    {
        // On a hit, ds is not used and no database call is made. On a miss, the wrapped DAO is
        // asked, and only a non-null result is cached. A key with no row therefore goes to the
        // database on every call.
        T dto = this.cache.get(key);

        if (dto == null)
        {
            dto = this.dao.get(ds, key);
            if (dto != null)
                this.cache.put(dto);
        }
        return dto;
    }


    @Override
    public T get(DsReference ds, Key key, FetchSpec spec)
        throws IncompleteKeyException, SQLException
    {
        // Load the full row so the cached entry is complete for later gets of any fetch spec.
        return get(ds, key);
    }


    @Override
    public T get(DsReference ds, Key key, FetchSet fetchSet)
        throws IncompleteKeyException, SQLException
    {
        // Load the full row so the cached entry is complete for later gets of any fetch set.
        return get(ds, key);
    }


    @Override
    public ArrayList<T> get(DsReference ds, T query)
        throws SQLException, PlatformException
    {
        // The query always runs against the database; the cache is only filled from the results,
        // replacing or adding entries for each returned DTO.
        ArrayList<T> list = this.dao.get(ds, query);
        for (T dto : list)
        {
            this.cache.put(dto);
        }
        return list;
    }


    @Override
    public ArrayList<T> get(DsReference ds, T query, FetchSpec spec)
        throws SQLException, PlatformException
    {
        // DTOs fetched under a spec may carry only some loaded fields and are cached as they come
        // back; matched() treats an unloaded field that the query asks about as a mismatch.
        ArrayList<T> list = this.dao.get(ds, query, spec);
        for (T dto : list)
        {
            this.cache.put(dto);
        }
        return list;
    }


    @Override
    public ArrayList<T> get(DsReference ds, T query, FetchSet fetchSet)
        throws SQLException, PlatformException
    {
        ArrayList<T> list = this.dao.get(ds, query, fetchSet);
        for (T dto : list)
        {
            this.cache.put(dto);
        }
        return list;
    }


    @Override
    public ArrayList<T> get(DsReference ds, T query, QueryRestrictions restrictions, FetchSet fetchSet)
        throws SQLException, PlatformException
    {
        ArrayList<T> list = this.dao.get(ds, query, restrictions, fetchSet);
        for (T dto : list)
        {
            this.cache.put(dto);
        }
        return list;
    }


    /**
     * Reads only what is already cached, so rows never fetched or already invalidated are missed.
     * The declared SQLException is not raised by this body.
     */
    public ArrayList<T> getCached(T query)
        throws SQLException
    {
        ArrayList<T> list = new ArrayList<T>();
        for (T dto : this.cache)
        {
            if (matched(dto, query))
                list.add(dto);
        }
        return list;
    }


    @Override
    public ArrayList<T> query(DsReference ds, String sql, Object[] params)
        throws SQLException
    {
        ArrayList<T> list = this.dao.query(ds, sql, params);
        for (T dto : list)
        {
            this.cache.put(dto);
        }
        return list;
    }


    @Override
    public void update(DsReference ds, Key key, T dto)
        throws IncompleteKeyException, NotUpdatedException, SQLException
    {
        this.dao.update(ds, key, dto);
        // The key is invalidated only after the wrapped update returns. If the update throws, the
        // old cached entry stays in place.
        this.cache.invalidate(key);
    }


    @Override
    public void delete(DsReference ds, Key key)
        throws IncompleteKeyException, SQLException
    {
        this.dao.delete(ds, key);
        // Same order as update: a failed delete leaves the cache entry untouched.
        this.cache.invalidate(key);
    }


    /**
     * Delegates filling the DTO from the ResultSet to the wrapped DAO.
     */
    @Override
    public void fillDTOInstance(T dto, ResultSet rs)
    {
        this.dao.fillDTOInstance(dto, rs);
    }


    /**
     * Query fields are compared by array position with the cached DTO's fields, so both must share
     * the same field layout. Only dirty query fields count, and a query with no dirty fields
     * matches every entry. Example: a query with field 2 set to "A" matches an entry whose field 2
     * is loaded and equals "A". It rejects one holding "B" or one with field 2 not loaded.
     */
    private boolean matched(DTO dto, DTO query)
    {
        Field[] qFlds = query.getFields();
        Field[] dFlds = dto.getFields();

        for (int fldNo = 0; fldNo < qFlds.length; fldNo++)
        {
            Field qFld = qFlds[fldNo];
            if (qFld.isDirty())
            {
                Field dFld = dFlds[fldNo];
                if (!dFld.isLoaded())
                {
                    // a cached entry without this field loaded cannot be matched against the query
                    return false;
                }
                Object qv = qFld.get();
                // A dirty query field set to null matches only entries whose loaded value is also
                // null.
                if (qv != null)
                {
                    if (!qv.equals(dFld.get()))
                        return false;
                }
                else if (dFld.get() != null)
                {
                    return false;
                }
            }
        }
        return true;
    }
}
