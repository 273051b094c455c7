/*
 * Keeps a per-server cache whose entries stay consistent across servers through the
 * cache_coherency database table. Each local entry records the row id and the cache sequence the
 * row had when its data was read. get compares that sequence with the row's current value and
 * reloads on a mismatch, put writes the serialized value into the row under a new sequence, and
 * invalidate deletes the row. Rows are found by matching the key path against the cache
 * identifier, and each public call needs a DsReference.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.dao.CacheCoherencyDAO;
import com.galdarex.granite.platform.dao.CachecoherencysequenceDAO;
import com.galdarex.granite.platform.dto.CacheCoherencyDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.BlobUtils;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

public class SynchronizedDurableCache
{
    private static final SynchronizedDurableCache ourInstance = new SynchronizedDurableCache();
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(SynchronizedDurableCache.class.getName());
    private static final CacheCoherencyDAO dao = DAOSingletonFactory.getDAO(CacheCoherencyDAO.class);
    /**
     * A private DurableCache, separate from DurableCache.getInstance, that holds only
     * SynchronizedCacheEntry values.
     */
    private static final DurableCache ourLocalCache = new DurableCache();

    private SynchronizedDurableCache()
    {
    }

    public static SynchronizedDurableCache getInstance()
    {
        return ourInstance;
    }

    public void invalidate(DsReference ds, SynchronizedCacheKey key) throws IncompleteKeyException, SQLException
    {
        // The database row is deleted whether or not this server holds the entry locally.
        Object  entry = ourLocalCache.get(key);
        if (entry != null)
        {
            SynchronizedCacheEntry  se = (SynchronizedCacheEntry)entry;

            ourLocalCache.invalidate(key);
            dao.delete(ds, se.getDbKey());
        }
        else
        {
            try
            {
                // Without a local entry the row is found by path, so a row written by another
                // server is still deleted.
                CacheCoherencyDTO dbEntry = resolveDbEntry(ds, key);
                if (dbEntry != null) {
                    dao.delete(ds, (LongKey)dbEntry.getKey());
                }
            }
            catch (QueryRestrictionException e)
            {
                // A restricted lookup is treated as no row to delete.
            }
        }
    }

    public void  clear(DsReference ds, SynchronizedCacheKey key)
            throws IncompleteKeyException, SQLException
    {
        // Has the same effect as invalidate: only the row and local entry for this exact key are
        // removed.
        invalidate(ds, key);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(DsReference ds, SynchronizedCacheKey key)
                                                    throws SQLException, IncompleteKeyException, IOException, ClassNotFoundException
    {
        // The key must name an entry, because DurableCache.get returns a node map for a key with
        // no name and this cast does not accept one.
        SynchronizedCacheEntry  entry = (SynchronizedCacheEntry)ourLocalCache.get(key);

        // we have the entry locally, check the db sequence
        if (entry != null && !checkSequence(ds, entry)) {
            // A sequence mismatch drops the local entry and reloads it by key path below. If the
            // row is gone, the get is a miss.
            ourLocalCache.invalidate(key);
            entry = null;
        }

        // if we don't have the entry locally, go get it
        if (entry == null) {
            try
            {
                // loadData also stores the fresh entry in the local cache, so the next get costs
                // only the sequence query.
                entry = loadData(ds, key);
            }
            catch (QueryRestrictionException e)
            {
                // A restricted query is reported as a miss rather than an error.
                return null;
            }
            if (entry != null) {
                return (T) entry.getData();
            } else {
                return null;
            }
        }

        return (T)entry.getData();
    }

    public void put(DsReference ds, SynchronizedCacheKey key, Serializable value)
            throws SQLException, QueryRestrictionException, IOException, ClassNotFoundException, NotUpdatedException,
            IncompleteKeyException
    {

        // The row is looked up by path, so a row created by any server is reused and updated
        // rather than inserted again.
        CacheCoherencyDTO dbEntry = resolveDbEntry(ds, key);

        if (dbEntry == null) {
            dbEntry = createData(ds, key, value);
        } else {
            updateData(ds, dbEntry, value);
        }
        SynchronizedCacheEntry  entry = new SynchronizedCacheEntry<Serializable>(dbEntry.getCacheSequence(), (LongKey)dbEntry.getKey(), value);
        ourLocalCache.put(key, entry);
    }

    private boolean checkSequence(DsReference ds, SynchronizedCacheEntry entry) throws SQLException  {

        // One query per local hit reads the row's current cache_sequence by its id. Example: the
        // entry was read at 41 and another server's put moved the row to 42, so equals returns
        // false and the caller reloads.
        Long curVal = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select cache_sequence from cache_coherency where id = ?", entry.getDbKey().getKeyValue());
        return entry.getSequence().equals(curVal);
    }

    private SynchronizedCacheEntry loadData(DsReference ds, SynchronizedCacheKey key)
                    throws SQLException, IncompleteKeyException, IOException, ClassNotFoundException, QueryRestrictionException  {

        CacheCoherencyDTO dbEntry = resolveDbEntry(ds, key);
        SynchronizedCacheEntry entry = null;

        if (dbEntry != null) {
            entry = new SynchronizedCacheEntry(dbEntry.getCacheSequence(), (LongKey)dbEntry.getKey(), BlobUtils.copyBlobToObject(dbEntry.getData()) );
            ourLocalCache.put(key, entry);
        }
        return entry;
    }

    private Long updateData(DsReference ds, CacheCoherencyDTO entry, Serializable value)
            throws IOException, SQLException, NotUpdatedException, IncompleteKeyException {

        // Reloads the row through getForUpdate by its key instead of writing back the DTO found by
        // path.
        entry = dao.getForUpdate(ds, entry.getKey());

        BlobUtils.copyObjectToBlob(value, entry.getData());
        // Each write takes a fresh value from the shared sequence, so entries that other servers
        // read earlier no longer match.
        entry.setCacheSequence( CachecoherencysequenceDAO.getInstance().getNext(ds) );
        dao.update(ds, entry.getKey(), entry);

        return entry.getCacheSequence();
    }

    private CacheCoherencyDTO createData(DsReference ds, SynchronizedCacheKey key, Serializable value)
            throws SQLException, NotUpdatedException, IncompleteKeyException, IOException {

        // The row is inserted with its sequence and identifier first, then re-read by the returned
        // key. The serialized value is written into that row's blob with a separate update.
        CacheCoherencyDTO dto = new CacheCoherencyDTO();
        dto.setCacheSequence(CachecoherencysequenceDAO.getInstance().getNext(ds));
        dto.setCacheIdentifier(key.getPath());
        com.galdarex.granite.platform.persistence.key.Key dbKey = dao.insert(ds, dto);
        dto = dao.get(ds, dbKey);

        BlobUtils.copyObjectToBlob(value, dto.getData());
        dao.update(ds, dto.getKey(), dto);

        return dto;

    }

    /**
     * Queries on the cache identifier alone and returns null when nothing matches, or the first
     * row when several do.
     */
    private static CacheCoherencyDTO resolveDbEntry(DsReference ds, SynchronizedCacheKey key) throws SQLException, QueryRestrictionException {
        CacheCoherencyDTO dto = new CacheCoherencyDTO();
        dto.setCacheIdentifier(key.getPath());

        List<CacheCoherencyDTO> rslts = dao.get(ds, dto);

        if (rslts == null || rslts.isEmpty()) {
            return null;
        }

        return rslts.get(0);
    }

    /**
     * Local value holder: sequence is the row version the data was read at, and dbKey is the row
     * id used for checks and deletes.
     */
    private static class SynchronizedCacheEntry<T extends Serializable> implements Serializable
    {
        private Long    sequence    = null;
        private LongKey  dbKey      = null;
        private T       data        = null;

        public SynchronizedCacheEntry(Long sequence, LongKey dbKey, T data)
        {
            this.sequence = sequence;
            this.dbKey = dbKey;
            this.data = data;
        }

        public Long getSequence() {
            return sequence;
        }

        public LongKey getDbKey() {
            return dbKey;
        }

        public T getData() {
            return data;
        }

        public void setSequence(Long sequence) {
            this.sequence = sequence;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    /**
     * Has the same shape as DurableCacheKey, so one key addresses both the local DurableCache and,
     * through its path, the database row.
     */
    public static class  SynchronizedCacheKey extends AbstractDurableCache.DurableCacheKey
    {
        public SynchronizedCacheKey(String namespace, String key)
        {
            super(namespace, key);
        }
    }
}
