/*
 * Stores and serves a tree of metadata nodes and their name/value properties through a node DAO
 * and a property DAO. Fully loaded cacheable nodes are kept in a shared soft-reference cache keyed
 * by the node key's text. The static initializer runs once per class load: it builds the fetch
 * sets, makes sure the change and cache-change notifications exist, registers this class as an
 * asynchronous cache-change receiver, and finds or creates the object registry entry. Writes clear
 * the node's cache entry, and node updates and deletes of cacheable nodes also post the node ID so
 * that receive() clears it elsewhere. Versioning keeps a counter in a node's long value and adds
 * one child per version, named by its number.
 */
package com.galdarex.granite.platform.metadata;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.SoftRefDurableCache;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.MetadataNodeDAO;
import com.galdarex.granite.platform.dao.MetadataPropertyDAO;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformGeneral;
import com.galdarex.granite.platform.localization.PlatformMetadata;
import com.galdarex.granite.platform.notification.Notification;
import com.galdarex.granite.platform.notification.NotificationRecipient;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.ManagedProperties;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.ObjectRegistration;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implements NotificationRecipient because the initializer registers this class by name as the
 * target for cache-change events. receive() is the only instance method, and it works on the
 * static cache, so every instance shares one cache.
 */
public 
class Metadata
implements NotificationRecipient
{
    /**
     * Receiver name looked up before registering, so a later class load finds the existing
     * registration and does not add a second one.
     */
    private static final String CACHE_EVENT_REGISTRATION = "$platform$.MetadataCacheHandler";

    /**
     * Used only for errors that the initializer and notify() log instead of throwing.
     */
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(Metadata.class);

    /**
     * Entries are keyed by the pair ("nodes", key.toString()) and hold node trees loaded with both
     * properties and children. getNode puts entries here; the write methods and receive() clear
     * them.
     */
    private static final SoftRefDurableCache cache = new SoftRefDurableCache();
    
    /**
     * Looked up once at class load and used by every static method; MetadataNodeDAO handles nodes
     * and MetadataPropertyDAO handles property rows.
     */
    private static final MetadataNodeDAO       dao         = DAOSingletonFactory.getDAO(MetadataNodeDAO.class);
    private static final MetadataPropertyDAO   propertyDao = DAOSingletonFactory.getDAO(MetadataPropertyDAO.class);
    
    /**
     * Together with FetchSet.FetchAll and FetchSet.FetchPrimary these give the four combinations
     * that getFetchSet picks from the recurse and loadProperties flags.
     */
    private static final FetchSet fetchProperties;
    private static final FetchSet fetchChildren;
    
    /**
     * Set only by the initializer. It stays null if the initializer throws before the registry
     * lookup, because those exceptions are logged and class loading still completes.
     */
    private static Key objRegistryKey = null;
    
    static {
        FetchSpec spec = new FetchSpec();
        // property list column
        spec.add(12);
        fetchProperties = FetchSet.getFetchSet(dao, spec);
        // A fresh spec is built so that the children fetch set does not also carry the property
        // column added above.
        spec = new FetchSpec();
        // children column
        spec.add(11);
        fetchChildren = FetchSet.getFetchSet(dao, spec);
        DsReference ds = null;

        // Obtains a standalone data source reference when configured as standalone, and a named
        // platform data source otherwise. The finally block closes it in both cases.
        try {
            if (Configuration.isStandalone()) {
                ds = Configuration.getStandaloneDsReference();
            } else {
                ds = new DsReference(Configuration.getPlatformDataSourceName());
            }
            // The existence checks let a repeated initialization pass without creating duplicate
            // notifications.
            if (!Notification.isNotificationRegistered(ds, "$platform$.metadata.changeEvent")) {
                Notification.createNotification(ds, "$platform$.metadata.changeEvent");
            }
            
            if (!Notification.isNotificationRegistered(ds, "$platform$.metadata.cacheChange")) {
                Notification.createNotification(ds, "$platform$.metadata.cacheChange");
            }
            // Errors from registering the receiver are logged rather than thrown so that the
            // registry lookup below still runs.
            if (!Notification.isRecipientRegistered(ds, "$platform$.metadata.cacheChange", CACHE_EVENT_REGISTRATION)) {
                try {
                    // Asynchronous Java receiver that targets this class. Cache-change events
                    // reach receive() without blocking the poster.
                    NotificationReceiverDTO reg =  new NotificationReceiverDTO();
                    reg.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
                    reg.setName(CACHE_EVENT_REGISTRATION);
                    reg.setType(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type.JAVA);
                    reg.setNotificationMode(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode.ASYNC);
                    reg.setTarget(Metadata.class.getName());
                    Notification.registerForNotification(ds, "$platform$.metadata.cacheChange", reg);
                }
                catch (Exception e) {
                    log.error("Metadata can't register cache change receiver: ", e);
                }
            }
            // The same query object serves both as the lookup filter and as the row to insert, so
            // a missing registration is created with the application ID and object name that were
            // searched for.
            ObjectRegistryDTO query = new ObjectRegistryDTO();
            query.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
            query.setObjectName("MetadataNodeDTO");
            List<ObjectRegistryDTO> rslts = ObjectRegistration.getObjectRegistrations(ds, query);
            // When several registrations match, the key of the first one returned is used.
            if (rslts.size() == 0) {
                objRegistryKey = ObjectRegistration.insertObjectRegistration(ds, query);
            } else {
                objRegistryKey = rslts.get(0).getKey();
            }
        }
        catch (SQLException ex) {
            // SQL failures and any other exception are logged separately and swallowed, so the
            // class still loads and objRegistryKey may remain null.
            log.error("Metadata initialization caught SQL exception: ", ex);
        }
        catch (Exception ex) {
            log.error("Metadata initialization caught exception: ", ex);
        }
        finally {
            // ds is null only when obtaining the reference itself failed. In every other case the
            // reference is closed once initialization ends.
            if (ds != null) {
                ds.close();
            }
        }
    }
    
    /**
     * Returns null if the static initializer failed before it could resolve the registry entry.
     */
    public static Key getObjectRegistryKey() {
        return objRegistryKey;
    }
 
    /**
     * Inserts a node with its subtree under the given parent, or under the application's root node
     * when the parent key is missing or incomplete. The node is marked unversioned, and
     * convertProperties fills in the application root on any descendant that lacks a complete
     * root. The change notification is posted only when the node's notification flag is exactly
     * TRUE; a null flag counts as false. Returns the key produced by the insert.
     */
    public static LongKey createNode(DsReference  ds, LongKey application, LongKey parent, MetadataNodeDTO node)
                    throws PlatformException, SQLException
    {
        node.setRoot(application);
        node.setParent(getParentKey(ds, application, parent));
        node.setVersioned(false);
        convertProperties(node, application);
        LongKey key = (LongKey)dao.insert(ds, node);
        if (Boolean.TRUE.equals(node.getNotification())) {
            notify(ds, key.getKeyValue(), node.getName(), MetadataNotification.Action.INSERT);
        }
        return key;
    }
    
    /**
     * Throws INVALID_KEY both for an incomplete key and for a key with no node. The node is read
     * first, possibly from the cache, so that its notification and cacheable flags are known
     * before the row is removed.
     */
    public static void deleteNode(DsReference  ds, LongKey key) throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        MetadataNodeDTO node = getNode(ds, key, false, false);
        if (node == null) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if (Boolean.TRUE.equals(node.getNotification())) { 
            // The delete notification is posted before the DAO delete runs.
            notify(ds, key.getKeyValue(), node.getName(), MetadataNotification.Action.DELETE);
        }
        if (Boolean.TRUE.equals(node.getCacheable())) {
            // Clears this process's entry, then posts the node ID on the cache-change notification
            // so that receivers clear theirs through receive().
            cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", key.toString()));
            Notification.postNotification(ds, "$platform$.metadata.cacheChange", node.getID().toString());
        }
        dao.delete(ds, key);
    }
    
    /**
     * Requires a non-null node with a complete key. When the node carries no root, the ROOT column
     * is read from its stored row so that convertProperties can fill the roots of the subtree
     * before the update.
     */
    public static void updateNode(DsReference  ds, MetadataNodeDTO node) throws PlatformException, SQLException {
        if (node == null) {
        	LocalizedMessage lm = PlatformGeneral.NULL_PARAM(ds.getLocale(), "Metadata.updateNode()");
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        Key key = node.getKey();
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        LongKey rootKey = node.getRoot();
        if (rootKey == null) {
            rootKey = new LongKey(
                JDBCUtils.doSingleQuery(ds.getConnection(), "select ROOT from METADATA_NODE where ID = ?", node.getID(), Long.class, null));
        }
        convertProperties(node, rootKey);
        dao.update(ds, key, node);
        // Reads the node back through getNode and takes the notification and cacheable decisions
        // from the returned node's flags rather than from the argument.
        node = getNode(ds, (LongKey)key, false, false);
        if (Boolean.TRUE.equals(node.getNotification())) { 
            notify(ds, ((LongKey)key).getKeyValue(), node.getName(), MetadataNotification.Action.UPDATE);
        }
        if (Boolean.TRUE.equals(node.getCacheable())) {
            cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", key.toString()));
            Notification.postNotification(ds, "$platform$.metadata.cacheChange", node.getID().toString());
        }
    }
    
    /** 
     * Get the children of node with key nodeKey in application root, 
     * with control over whether properties are loaded and whether the entire
     * subtree is loaded.
     * 
     * @param ds
     * @param application
     * @param nodeKey
     * @param loadProperties - if true, properties are loaded, otherwise not
     * @param recurse - if true, recursively load node children
     * @return List, possibly empty if no children
     * @throws PlatformException
     * @throws SQLException
     */
    public static List<MetadataNodeDTO> getChildNodes(DsReference  ds, LongKey application, 
                                                      LongKey nodeKey, boolean loadProperties, boolean recurse)
            throws PlatformException, SQLException 
    {
        getFetchSet(recurse, loadProperties);

        MetadataNodeDTO query = new MetadataNodeDTO();
        // When nodeKey is missing or incomplete, this resolves to the application root, which
        // getParentKey inserts if none exists yet. A read can therefore create a row.
        query.setParent(getParentKey(ds, application, nodeKey));
        // Queries by parent only. A complete nodeKey is used even when the application key is
        // missing.
        List<MetadataNodeDTO> nodes = dao.get(ds, query);
        if (loadProperties || recurse) {
            for (MetadataNodeDTO node : nodes) {
                // loadChildren loads the node's own properties first when asked
                if (recurse) {
                    loadChildren(ds, node, loadProperties);
                } else if (loadProperties) {
                    dao.loadPropertyList(ds, node);
                }
            }
        }
        return nodes;
    }

    /**
     * Get the specified child node of a node in an application,
     * with control over whether properties are loaded and whether the
     * entire sub-tree is loaded.
     * @param ds
     * @param application
     * @param parent
     * @param name
     * @param loadProperties - if TRUE, node properties are loaded, if FALSE, not
     * @param recurse - if TRUE, load children recursively, if FALSE, not
     * @return MetadataNodeDTO
     * @throws PlatformException
     * @throws SQLException
     */
    public static MetadataNodeDTO getNode(DsReference  ds, LongKey application, LongKey parent,
                                          String name, boolean loadProperties, boolean recurse)
        throws PlatformException, SQLException
    {
    	// The fetch set decides which columns the query fills. With recurse set, the node's direct
    	// children already come back, and the loop below loads everything beneath them.
    	FetchSet fetch = getFetchSet(recurse, loadProperties);
        parent = getParentKey(ds, application, parent);
        
        MetadataNodeDTO query = new MetadataNodeDTO();
        query.setParent(parent);
        query.setName(name);
        // Matches on both parent key and name. When several rows match, only the first one is
        // returned.
        List<MetadataNodeDTO> nodes = dao.get(ds, query, fetch);
        if (nodes.size() == 0) {
            return null;
        }
        MetadataNodeDTO node = nodes.get(0);
        // Example: with recurse=true and loadProperties=false, fetchChildren loads the node's
        // children, and loadChildren then loads each child's children down the tree without
        // properties.
        if (recurse) {
        	for (MetadataNodeDTO child : node.getChildren()) {
        		loadChildren(ds, child, loadProperties);
        	}
        }
        return node;
    }
    
    /**
     * Get the specified node, served from the cache when it is cacheable.
     * @param ds
     * @param key
     * @param loadProperties
     * @param recurse
     * @return the node, or null if not found
     * @throws PlatformException 
     * @throws SQLException 
     */
    public static MetadataNodeDTO getNode(DsReference  ds, LongKey key, boolean loadProperties, boolean recurse)
        throws PlatformException, SQLException 
    {
    	MetadataNodeDTO node = null;

    	// The cache lookup ignores loadProperties and recurse, so only nodes loaded with both
    	// properties and children are stored. Only nodes whose cacheable flag is TRUE are ever
    	// put in the cache, and a missing node is never cached. The key must be non-null because
    	// its toString() forms the cache key.
    	AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey("nodes", key.toString());
        // On a hit, the stored tree is returned whatever flags the caller passed. A call with
        // loadProperties=false therefore still gets properties for a cached node.
        node = (MetadataNodeDTO)cache.get(cacheKey);
        if (node == null) {
    		FetchSet fetch = getFetchSet(recurse, loadProperties);
        	// A miss loads from the DAO with the fetch set that matches the flags; the node is
        	// absent when the DAO returns null.
        	node = dao.get(ds, key, fetch);
        	if (node == null) {
        		return null;
        	}
            if (recurse) {
            	for (MetadataNodeDTO child : node.getChildren()) {
            		loadChildren(ds, child, loadProperties);
            	}
            }
            if (loadProperties && recurse && Boolean.TRUE.equals(node.getCacheable())) {
                cache.put(cacheKey, node);
            }
        }
        return node;
    }
    
    /**
     * Find a node within an application.
     * @param ds
     * @param application
     * @param key
     * @param path
     * @param loadProperties
     * @param recurse
     * @return the node, or null if not found
     * @throws PlatformException
     * @throws SQLException
     */
    public static MetadataNodeDTO findNode(DsReference  ds, LongKey application, LongKey key, String path,
            boolean loadProperties, boolean recurse)
            throws PlatformException, SQLException 
    {
        // Returns null for a null path. The path is split on "/". A path made only of slashes
        // splits to an empty array and returns null, while an empty string gives a single empty
        // part and resolves to the starting node.
        if (path == null) {
            return null;
        }
        String[] parts = path.split("/");
        if (parts.length == 0) {
            return null;
        }
        if (parts[0] == null) {
            key = null;
        }
        // A complete key is used as the starting node; otherwise the search starts at the
        // application root. Example: "/Root1/Child2" splits to ["", "Root1", "Child2"], the empty
        // part is skipped, and Root1 is looked up under the root.
        key = getParentKey(ds, application, key);
        Long id = findNode(ds, key.getKeyValue(), parts, 0);
        if (id == null) {
            return null;
        }
        // The final read goes through getNode by key, so a cacheable node found by path may be
        // served from the cache.
        return getNode(ds, new LongKey(id), loadProperties, recurse);
    }
    
    /**
     * Reads every property row owned by the node straight from the property table, bypassing the
     * node cache. A node without properties yields an empty ManagedProperties.
     */
    public static ManagedProperties getProperties(DsReference  ds, LongKey key)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        MetadataPropertyDTO query = new MetadataPropertyDTO();
        query.setOwner(key);
        // Each row's name and value are loaded into the result. When two rows share a name, the
        // one loaded last wins.
        List<MetadataPropertyDTO> propList = propertyDao.get(ds, query);
        ManagedProperties props = new ManagedProperties();
        for (MetadataPropertyDTO prop : propList) {
             props.loadProperty(prop.getName(), prop.getValue());
        }
        return props;
    }
    
    /**
     * Returns the value of the first row matching owner and name, or null when no row matches.
     */
    public static String getProperty(DsReference  ds, LongKey key, String name)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
            LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        MetadataPropertyDTO query = new MetadataPropertyDTO();
        query.setOwner(key);
        query.setName(name);
        List<MetadataPropertyDTO> propList = propertyDao.get(ds, query);
        if (propList.size() == 0) {
            return null;
        }
        return propList.get(0).getValue();
    }
    
    /**
     * Replaces the node's whole property set. A null Properties leaves the stored rows untouched;
     * otherwise every existing row is deleted and only entries with non-empty values are inserted.
     * Only this process's cache entry is cleared, and nothing is posted on the cache-change
     * notification.
     */
    public static void setProperties(DsReference  ds, LongKey key, Properties properties)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if (properties == null) {
            return;
        }
        cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", key.toString()));

        // Delete all the old properties
        JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from METADATA_PROPERTY where owner = ?", new Object[] { key.getKeyValue() });

        // One DTO is reused for every insert; its owner stays fixed while the name and value are
        // overwritten on each pass.
        MetadataPropertyDTO dto = new MetadataPropertyDTO();
        dto.setOwner(key);
        
        // propertyNames() also returns names supplied only by the Properties object's defaults, so
        // default entries are written too.
        Enumeration e = properties.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            String value = properties.getProperty(name);
            if ((value == null) || (value.length() == 0)) {
                continue;
            }
            dto.setName(name);
            dto.setValue(value);
            propertyDao.insert(ds, dto);
        }
    }
    
    /**
     * Upserts a single property. A null or empty name does nothing. A null or empty value deletes
     * the row, which is the only way to remove a property through this method. Otherwise the
     * existing row ID is looked up and the row is updated, or a new one is inserted.
     */
    public static void setProperty(DsReference  ds, LongKey key, String name, String value)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if ((name == null) || "".equals(name)) {
            return;
        }
        cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", key.toString()));
        Object[] params = { key.getKeyValue(), name };
        if ((value == null) || "".equals(value)) {
            JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from METADATA_PROPERTY where OWNER = ? and NAME = ?", params);
            return;
        }
        Long propId = JDBCUtils.doSingleQuery(ds.getConnection(), 
        		"select ID from METADATA_PROPERTY where OWNER = ? and NAME = ?", params, Long.class, null);
        // For an update the DTO carries only the value; the owner and name are set only on the
        // insert branch.
        MetadataPropertyDTO prop = new MetadataPropertyDTO();
        prop.setValue(value);
        if (propId == null) {
            prop.setOwner(key);
            prop.setName(name);
            propertyDao.insert(ds, prop);
        }
        else {
            propertyDao.update(ds, new LongKey(propId), prop);
        }
    }
    
    /**
     * Deleting a name with no matching row affects no rows and raises no error. A null or empty
     * name returns before the cache is touched.
     */
    public static void deleteProperty(DsReference  ds, LongKey key, String name)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if ((name == null) || "".equals(name)) {
            return;
        }
        cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", key.toString()));
        Object[] params = { key.getKeyValue(), name };
        JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from METADATA_PROPERTY where OWNER = ? and NAME = ?", params);
    }

    // ==================================================================================
    // Versioning
    // ==================================================================================
    public static void initializeVersionedNode(DsReference  ds, LongKey key)
            throws PlatformException, SQLException {
        // Turns an unversioned node into a versioned one. Calling it on a node that is already
        // versioned returns early, so existing versions are kept.
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        // Only the primary columns are fetched, so the versioned flag and long value are read
        // without loading the node's subtree.
        MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
        if (node == null) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if (node.getVersioned()) {
            return;
        }
        
        // Delete any old child nodes
        JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from METADATA_NODE where parent = ?", 
        		new Object[] { key.getKeyValue() });

        // Mark this node as versioned
        node.setVersioned(true);
        // The node's long value holds the current version number. Version 1 is recorded both here
        // and on the child named "1".
        node.setLongValue(1L);
        
        // Add version subnode
        List<MetadataNodeDTO> children = node.getChildren();
        MetadataNodeDTO subNode = new MetadataNodeDTO();
        subNode.setRoot(node.getRoot());
        subNode.setName("1");
        subNode.setLongValue(1L);
        // The new version child is attached to the node's children list before dao.update writes
        // the node.
        children.add(subNode);
        dao.update(ds, key, node);
    }

    /**
     * Throws INVALID_KEY for a missing node and NOT_VERSIONED for a node that was never
     * initialized. The copyData parameter is not read.
     */
    public static void createNewVersion(DsReference  ds, LongKey key, boolean copyData)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
        if (node == null) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if (!node.getVersioned()) {
        	LocalizedMessage lm = PlatformMetadata.NOT_VERSIONED(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        
        // Increment the current version number
        node.setLongValue(node.getLongValue() + 1L);
        
        // Add subnode for the new version
        List<MetadataNodeDTO> children = node.getChildren();
        MetadataNodeDTO subNode = new MetadataNodeDTO();
        subNode.setRoot(node.getRoot());
        // Example: with the counter at 3 it becomes 4, and a child named "4" with long value 4 is
        // added. The name is the counter's decimal text.
        subNode.setName("" + (node.getLongValue()));
        subNode.setLongValue(node.getLongValue());
        children.add(subNode);
        dao.update(ds, key, node);
    }

    /**
     * Finds the child of the versioned node whose LONG_VALUE equals the node's counter, then loads
     * that child through getNode, which may serve it from the cache.
     */
    public static MetadataNodeDTO getCurrentVersion(DsReference  ds, LongKey key, boolean loadProperties, boolean recurse)
            throws PlatformException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
        if (node == null) {
        	LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        if (!node.getVersioned()) {
        	LocalizedMessage lm = PlatformMetadata.NOT_VERSIONED(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        
        // Get most recently created version
        Long currentVersion = node.getLongValue();
        // Example: if the counter is 4, the query selects the child created by createNewVersion
        // with name "4" and long value 4.
        Long id = JDBCUtils.doSingleQuery(ds.getConnection(), 
                "select n2.ID from METADATA_NODE n1, METADATA_NODE n2 where n1.PARENT = ? and N1.LONG_VALUE = ? and n2.ID = n1.ID",
                new Object[] { key.getKeyValue(), currentVersion }, Long.class, null);
        return Metadata.getNode(ds, new LongKey(id), loadProperties, recurse);
    }

    // ==================================================================================
    // IMPORT / EXPORT
    // ==================================================================================

    public static void importNodes(DsReference ds, final Reader reader) throws PlatformException, SQLException {
        // IOException and ParserConfigurationException are reported as JAVA_EXCEPTION with the
        // exception text, while SAXException becomes IMPORT_XML_ERROR. All three keep the original
        // exception as the cause.
        StreamingImportParser parser = new StreamingImportParser();
        try {
            parser.loadXml(ds, reader);
        }
        catch (IOException e) {
        	LocalizedMessage lm = PlatformGeneral.JAVA_EXCEPTION(ds.getLocale(), e.toString());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
        catch (SAXException e) {
        	LocalizedMessage lm = PlatformMetadata.IMPORT_XML_ERROR(ds.getLocale());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
        catch (ParserConfigurationException e) {
        	LocalizedMessage lm = PlatformGeneral.JAVA_EXCEPTION(ds.getLocale(), e.toString());
        	throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
    }

    public static void exportNodes(DsReference ds, LongKey application, LongKey key, Writer writer)
            throws PlatformException, SQLException, IOException {
        // Export is handled entirely by MetadataExporter, which receives the application and node
        // keys.
        MetadataExporter.export(ds, application, key, writer);
    }
    
    // ==================================================================================
    // Internal methods
    // ==================================================================================
    
    // NotificationRecipient implementation
	@Override
	public boolean receive(String event, Serializable message) throws RemoteException {
        // The message is the text that deleteNode and updateNode post, namely the node ID string.
        // It is cast to String and used as the cache key text. The method always reports success.
        cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", (String)message));
        return true;
	}

	/**
	 * Returns a complete parent key unchanged. Otherwise the application key must be complete, or
	 * INVALID_APPLICATION is thrown. The root node is found by the root key together with the name
	 * "$ApplicationRoot$" followed by the application key's text, and it is inserted on first use.
	 * Example: the first call for an application creates its root node, and later calls return
	 * that row's key.
	 */
	protected static LongKey getParentKey(DsReference ds, LongKey appKey, LongKey parentKey)
        throws SQLException, PlatformException
    {
        // If we have a parent key for the node, use it
        if ((parentKey != null) && parentKey.isKeyComplete()) {
            return parentKey;
        }

        if ((appKey == null) || !appKey.isKeyComplete()) {
            LocalizedMessage lm = PlatformMetadata.INVALID_APPLICATION(ds.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // Return the root node for the application
        if ((appKey != null) && appKey.isKeyComplete()) {
            // First check if we already have a root node
            MetadataNodeDTO query = new MetadataNodeDTO();
            query.setRoot(appKey);
            query.setName("$ApplicationRoot$" + appKey);
            // When several root rows match, the key of the first one is used.
            List<MetadataNodeDTO> rootList = dao.get(ds, query);
            if (rootList.size() == 0) {
                // No - need to add one
                parentKey = (LongKey)dao.insert(ds, query);    
            }
            else {
                parentKey = (LongKey)rootList.get(0).getKey();
            }
            return parentKey;
        }
        LocalizedMessage lm = PlatformMetadata.NO_PARENT_OR_APP(ds.getLocale());
        throw new PlatformException (lm.getFormattedValue(), lm.getMessageCode());
    }
    
    /**
     * Depth-first load: the node's properties, when asked for, then its direct children, then the
     * same steps for each child. Each node costs one or two DAO calls.
     */
    private static void loadChildren(DsReference ds, MetadataNodeDTO node, boolean loadProperties) 
    		throws SQLException, PlatformException {
    	if (loadProperties) {
        	dao.loadPropertyList(ds, node);
    	}
        dao.loadChildren(ds, node);
        for (MetadataNodeDTO child : node.getChildren()) {
        	loadChildren(ds, child, loadProperties);
        }
    }
    
    /**
     * Maps (recurse, loadProperties) to a fetch set: both true gives FetchAll, recurse alone gives
     * children, properties alone gives properties, and neither gives only primary columns.
     */
    private static FetchSet getFetchSet(boolean recurse, boolean loadProperties) {
        if (recurse && loadProperties) {
        	return FetchSet.FetchAll;
        } else if (recurse) {
        	return fetchChildren;
        } else if (loadProperties) {
        	return fetchProperties;
        } else {
        	return FetchSet.FetchPrimary;
        }
    }
    
    /**
     * Walks the subtree and sets the root to appKey on every node whose root is missing or
     * incomplete; roots that are already complete are kept.
     */
    private static void convertProperties(MetadataNodeDTO node, LongKey appKey) {
        node.getPropertyList();
        LongKey rootKey = node.getRoot();
        if ((rootKey == null) || !rootKey.isKeyComplete()) {
        	node.setRoot(appKey);
        }
        for (MetadataNodeDTO child : node.getChildren()) {
            convertProperties(child, appKey);
        }
    }
    
    /**
     * Resolves one path segment per call. It returns the current ID once all parts are used, skips
     * empty segments, and returns null as soon as a segment has no matching child. Example: start
     * 7 with ["Child1","ChildChild1"] queries the child of 7 named Child1, then the child of that
     * row named ChildChild1.
     */
    private static Long findNode(DsReference  ds, Long key, String[] path, int part)
            throws PlatformException, SQLException {
        if (part >= path.length) {
            return key;
        }
        String name = path[part];
        if ((name == null) || "".equals(name)) {
            return findNode(ds, key, path, part + 1);
        }
        
        // When several children share the name, the row returned by the single-row query is
        // followed.
        key = JDBCUtils.doSingleQuery(ds.getConnection(), 
        		"select ID from METADATA_NODE where PARENT = ? and NAME = ?",
                new Object[] { key, name }, Long.class, null);
        if (key == null) {
            return null;
        }
        return findNode(ds, key, path, part + 1);
    }
    
    /**
     * Failures while posting are logged and swallowed, so a failed notification never aborts the
     * create, update or delete that triggered it.
     */
    private static void notify(DsReference ds, Long nodeId, String name, MetadataNotification.Action action) {
        MetadataNotification msg = new MetadataNotification();
        msg.nodeId = nodeId;
        msg.nodeName = name;
        msg.action = action;
        try {
            Notification.postNotification(ds, "$platform$.metadata.changeEvent", msg);
        }
        catch (Exception e) {
            log.error("Metadata can't post change notification: ", e);
        }
    }
    
    /**
     * Standalone exercise against a local MySQL database. It empties both metadata tables, builds
     * a Root1 tree with two children and one grandchild, and then runs the create, read, update,
     * path lookup and property methods, printing the results.
     */
    public static void main(String[] args) {
        try {
            Properties dbprops = new Properties();
            dbprops.setProperty("host", "localhost");
            dbprops.setProperty("database", "platform");
            dbprops.setProperty("user", "root");
            dbprops.setProperty("password", "<password>");
            DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
            System.out.println("Catalog: " + ds.getConnection().getCatalog());
            System.out.println("Locale: " + ds.getLocale());
            
            // The property table is truncated before the node table.
            JDBCUtils.doUpdateQuery(ds.getConnection(), "truncate table metadata_property", null); 
            JDBCUtils.doUpdateQuery(ds.getConnection(), "truncate table metadata_node", null); 
            MetadataNodeDTO child, child2;
            MetadataNodeDTO node = new MetadataNodeDTO();
            node.setName("Root1");
            node.setValue("Foo");
            Properties props = node.getProperties();
            props.setProperty("P1", "P1Val");
            props.setProperty("P2", "P2Val");
            List<MetadataNodeDTO> children = node.getChildren();
            child = new MetadataNodeDTO();
            child.setName("Child1");
            props = child.getProperties();
            props.setProperty("C1", "C1Val");
            props.setProperty("C2", "C2Val");
            children.add(child);
            
            child2 = new MetadataNodeDTO();
            child2.setName("ChildChild1");
            props = child2.getProperties();
            props.setProperty("CC1", "CC1Val");
            props.setProperty("CC2", "CC2Val");
            child.getChildren().add(child2);
            
            child = new MetadataNodeDTO();
            child.setName("Child2");
            props = child.getProperties();
            props.setProperty("C1", "C1Val");
            props.setProperty("C2", "C2Val");
            children.add(child);
            // Passes a null parent, so the tree is created under the core platform application's
            // root node.
            LongKey key = Metadata.createNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, node);
            node = Metadata.getNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, "Root1", true, true);
            
            child = (MetadataNodeDTO)node.getChildren().getForUpdate(0);
            child2 = (MetadataNodeDTO)child.getChildren().getForUpdate(0);
            props = child2.getProperties();
            props.setProperty("CC1", "New  CC1Val");
            props.setProperty("CC2", null);
            Metadata.updateNode(ds, node);
            // A complete starting key is given, so no application key is needed and the path is
            // resolved beneath that node.
            node = Metadata.findNode(ds, null, key, "Child1/ChildChild1", false, false);
            Metadata.dumpTree(node, 1);
            // The leading slash yields an empty first segment, which is skipped, so the search
            // starts at the application root and goes through Root1.
            node = Metadata.findNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, "/Root1/Child2", true, true);
            Metadata.dumpTree(node, 1);
            String value = Metadata.getProperty(ds, key, "P1");
            System.out.println("Got property P1 as " + value);
            Metadata.setProperty(ds, key, "P1", "NewP1");
            value = Metadata.getProperty(ds, key, "P1");
            System.out.println("Got updated property P1 as " + value);
            value = Metadata.getProperty(ds, key, "P3");
            System.out.println("Got property P3 as " + value);
            Metadata.setProperty(ds, key, "P3", "NewP3");
            value = Metadata.getProperty(ds, key, "P3");
            System.out.println("Got added property P3 as " + value);
            Metadata.deleteProperty(ds, key, "P3");
            value = Metadata.getProperty(ds, key, "P3");
            System.out.println("Got deleted property P3 as " + value);
            
            props = Metadata.getProperties(ds, key);
            System.out.println("Got properties as:");
            props.list(System.out);

            props = new Properties();
            props.setProperty("N1", "added N1");
            props.setProperty("N2", "added N2");
            // Replaces all of the node's properties with N1 and N2.
            setProperties(ds, key, props);
            
            props = Metadata.getProperties(ds, key);
            System.out.println("Got properties as:");
            props.list(System.out);
        }
        catch (Exception e) {
            System.out.println("Caught exception: " + e.toString());
        }
    }
    
    /**
     * Prints the tree depth-first, one line per node giving its level and name followed by its
     * properties. Children are printed at level + 1, and a null node prints as NULL.
     */
    public static void dumpTree(MetadataNodeDTO node, int level) {
        if (node == null) {
            System.out.println("Level " + level + " node: " + "NULL");
        }
        else {
            Properties props = node.getProperties();
            System.out.println("Level " + level + " node: " + node.getName());
            props.list(System.out);
            for (MetadataNodeDTO cn : node.getChildren()) {
                dumpTree(cn, level + 1);
            }
        }
    }
}
