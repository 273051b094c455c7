package com.galdarex.granite.platform.metadata;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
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
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The central API for access to metadata. The <code>Metadata</code> API is accessed via a {@link DsReference} instance.
 * This class uses the caller's locale provided in the {@link DsReference} to generate appropriate localized messages.<br>
 * <br>
 * XML import and export methods are provided here as well.<br>
 * <br>
 * XXX: Currently, a single cache is used for the entire metadata library! Thus, node caches must be flat for
 * all nodes across all applications for a given platform installation.
 * 
 * @see LocalizedMessage
 * @see PlatformException
 * @see PlatformMetadata
 * @see DsReference
 * @see Configuration
 * @see MetadataNodeDTO
 * @see MetadataNodeDAO
 */
public class Metadata implements NotificationRecipient {
	private static final String			PLATFORM_ROOT_MARKER	= "$platform$";
	private static final String			APP_ROOT_MARKER			= "$ApplicationRoot$";
	private static final String			APP_DATABASE_MARKER		= "$Database$";
	private static final String			CACHE_EVENT_REGISTRATION=PLATFORM_ROOT_MARKER + ".MetadataCacheHandler";

	private static Key					objRegistryKey;

	private static final LoggerFactory.Logger	log						= LoggerFactory.getLogger(Metadata.class);

	private static final SoftRefDurableCache		cache					= new SoftRefDurableCache();

	private static final MetadataNodeDAO		dao						= DAOSingletonFactory.getDAO(MetadataNodeDAO.class);
	private static final MetadataPropertyDAO	propertyDao				= DAOSingletonFactory.getDAO(MetadataPropertyDAO.class);

	private static final FetchSet		fetchProperties;
	private static final FetchSet		fetchChildren;

	/**
	 * Static intialization of metadata. Register notifications for metadata node changes and cache events, and register the cache event
	 * receiver with Notification. Register the MetadataNodeDTO with the object registry.
	 */
	static {
		// objRegistryKey stays null when the initialization below fails, and
		// getObjectRegistryKey() then returns null.
		objRegistryKey = null;

		// Define a fetch specification to load the properties of a node.
		FetchSpec spec = new FetchSpec(true, false);
		spec.add(13);
		// The fetch set is built once here and shared by every call. getFetchSet() picks it when
		// only properties are asked for.
		fetchProperties = FetchSet.getFetchSet(dao, spec);

		// Define a fetch specification to load the children of a node.
		spec = new FetchSpec(true, false);
		spec.add(12);
		fetchChildren = FetchSet.getFetchSet(dao, spec);

		DsReference ds = null;
		// Every failure in this block is logged and swallowed, so the class still loads.
		// Afterwards the notifications or the registry key may be missing.
		try {
			// Open a data source using the platform default database.
			ds = Configuration.getPlatformDataSource();

			// Register the metadata change notification.
			if (!Notification.isNotificationRegistered(ds, "$platform$.metadata.changeEvent"))
				Notification.createNotification(ds, "$platform$.metadata.changeEvent");

			// Register the cache change notification.
			if (!Notification.isNotificationRegistered(ds, "$platform$.metadata.cacheChange"))
				Notification.createNotification(ds, "$platform$.metadata.cacheChange");
				// The receiver is checked on every load, so a registration that failed is tried again.
				// Register this class as the cache event receiver if no
				// handler is registered already.
				if (!Notification.isRecipientRegistered(ds, "$platform$.metadata.cacheChange", CACHE_EVENT_REGISTRATION)) {
					try {
						NotificationReceiverDTO reg = new NotificationReceiverDTO();
						reg.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
						reg.setName(CACHE_EVENT_REGISTRATION);
						reg.setType(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type.JAVA);
						reg.setNotificationMode(com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode.ASYNC);
						// The receiver targets this class. Its receive() clears the cache entry
						// for the node ID carried in the message, and ASYNC mode delivers it off
						// the posting thread.
						reg.setTarget(Metadata.class.getName());
						Notification.registerForNotification(ds, "$platform$.metadata.cacheChange", reg);
					}
					catch (Exception re) {
						log.error("Metadata can't register cache change receiver: ", re);
					}
				}
			// Register the MetadataNodeDTO with ObjectRegistry
			ObjectRegistryDTO query = new ObjectRegistryDTO();
			query.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
			query.setObjectName("MetadataNodeDTO");
			List<ObjectRegistryDTO> rslts = ObjectRegistration.getObjectRegistrations(ds, query);
			// An existing registration is reused when one is found. Otherwise one is inserted.
			if (rslts.size() == 0)
				objRegistryKey = ObjectRegistration.insertObjectRegistration(ds, query);
			else
				objRegistryKey = rslts.get(0).getKey();
		}
		catch (SQLException sqle) {
			log.error("Metadata initialization caught SQL exception: ", sqle);
		}
		catch (Exception e) {
			log.error("Metadata initialization caught exception: ", e);
		}
		finally {
			// The data source is closed whether or not initialization succeeded.
			if (ds != null)
				ds.close();
		}
	}
	
	public static Key getObjectRegistryKey() {
		return objRegistryKey;
	}

	/**
	 * Create a metadata node and all of it's children from the <code>Node</code> instance provided. In describing the following
	 * method and other Metadata methods, it will only be noted that an application must supply valid parameters and handle any returned
	 * <code>LocalizedMessage</code> objects contained in a thrown <code>PlatformException</code>.
	 * 
	 * @param ds A valid <code>DsReference</code>.
	 * @param application A valid application ID.
	 * @param parent A valid parent node key.
	 * @param node The initial data for the node and any children specified used to construct the node and children. The node instances provided for
	 *        children are <b>not</b> required to have their parent IDs set correctly.
	 * @return The key of the new node.
	 * @throws PlatformException For node error conditions not related to the platform or database.
	 * @throws SQLException For node creation exceptions.
	 */
	public static LongKey createNode(DsReference ds, LongKey application, LongKey parent, MetadataNodeDTO node) throws PlatformException,
			SQLException {
		// An incomplete database ID is treated as none, so the node goes under the application
		// root without a database marker.
		if (node.getDatabaseId() != null)
			if (node.getDatabaseId().isKeyComplete() == false)
				node.setDatabaseId(null);

		// Set the root and parent for the new node and all the children.
		node.setRoot(application);
		// A null or incomplete parent resolves to the application root, which is created if
		// missing.
		node.setParent(getParentKey(ds, application, node.getDatabaseId(), parent));
		// New nodes start unversioned unless the caller marks them versioned, as the import of a
		// versionedNode element does. initializeVersionedNode() sets the flag later.
		node.setVersioned(new Boolean(Boolean.TRUE.equals(node.getVersioned())));
		// The application key is filled in as root for the node and all of its children before the
		// insert, since the children's roots may be unset.
		convertProperties(node, application);
		LongKey key = (LongKey) dao.insert(ds, node);

		// Post a change notification
		if (Boolean.TRUE.equals(node.getNotification()))
			notify(ds, key.getKeyValue(), node.getName(), MetadataNotification.Action.INSERT);
		// If the parent node is cacheable then it's cache needs to be cleared
		if (node.getParent() != null) {
			// The parent is cleared from the cache because its cached copy may hold a child list
			// that lacks the new node. The next getNode then reads it again from the database.
			MetadataNodeDTO parentNode = getNode(ds, node.getParent(), false, false);
			if (Boolean.TRUE.equals(parentNode.getCacheable()))
				clearMetadataNode(ds, node.getParent(), parentNode);
		}
		return key;
	}

	/**
	 * Delete a node by key.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key The complete and valid key for the node.
	 * @throws PlatformException For deletion exceptions.
	 * @throws SQLException For database access exceptions.
	 */
	public static void deleteNode(DsReference ds, LongKey key) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// The node is read before the delete because its notification and cacheable flags cannot
		// be read afterwards. The notification is posted and the cache cleared before the database
		// delete, so a failing delete still leaves them done.
		MetadataNodeDTO node = getNode(ds, key, false, false);
		if (node == null)
			return;

		// Post a change notification
		if (Boolean.TRUE.equals(node.getNotification()))
			notify(ds, key.getKeyValue(), node.getName(), MetadataNotification.Action.DELETE);
		if (Boolean.TRUE.equals(node.getCacheable()))
			// Delete from cache if the node is cacheable
			clearMetadataNode(ds, key, node);

		// Delete from the database
		dao.delete(ds, key);
		// If the parent node is cacheable then it's cache needs to be cleared
		if (node.getParent() != null) {
			MetadataNodeDTO parentNode = getNode(ds, node.getParent(), false, false);
			if (parentNode != null && Boolean.TRUE.equals(parentNode.getCacheable()))
				clearMetadataNode(ds, node.getParent(), parentNode);
		}
	}

	/**
	 * Clear the cached node and notify remote parties to clear their cache copies
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key The complete and valid key for the node.
	 * @param node A valid <code>MetadataNodeDTO</code>.
	 * @throws PlatformException For metadata exceptions.
	 */
	private static void clearMetadataNode(DsReference ds, LongKey key, MetadataNodeDTO node) throws PlatformException {
		// The cache entry is keyed by group "nodes" and key.toString(). receive() rebuilds the key
		// from the posted node.getID().toString(), so other systems drop their copy only when both
		// strings give the same text.
		AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey("nodes", key.toString());
		// The local entry is cleared first, then other systems are told through the cacheChange
		// notification, then the distributed cache is cleared. Each of the two remote steps gets
		// its own pseudo-UUID.
		cache.clear(cacheKey);
		// Unlike notify(), a failure to post here is not caught and reaches the caller.
		Notification.postNotification(ds, "$platform$.metadata.cacheChange", node.getID().toString(), UUIDGenerator.getInstance()
				.nextPsuedoUUID());
		DistributedDurableCache.getInstance().clear(cacheKey, UUIDGenerator.getInstance().nextPsuedoUUID());
	}

	/**
	 * Clear a node whose properties changed, here and on other systems, when it is cacheable.
	 */
	private static void clearChangedNode(DsReference ds, LongKey key) throws PlatformException, SQLException {
		MetadataNodeDTO node = getNode(ds, key, false, false);
		if (node != null && Boolean.TRUE.equals(node.getCacheable()))
			clearMetadataNode(ds, key, node);
	}

	/**
	 * Update a metadata node from the <code>Node</code> instance provided. The key of the node must be set. If the root of the node is not set,
	 * it is read from the database.
	 * 
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param node The node data used to perform an update.
	 * @throws PlatformException For update exceptions.
	 * @throws SQLException For database access exceptions.
	 */
	public static void updateNode(DsReference ds, MetadataNodeDTO node) throws PlatformException, SQLException {
		if (node == null) {
			LocalizedMessage lm = PlatformGeneral.NULL_PARAM(ds.getLocale(), "Metadata.updateNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		Key key = node.getKey();
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		LongKey rootKey = node.getRoot();
		// A missing root is read from the stored row, so callers may update a node without knowing
		// its application.
		if (rootKey == null) {
			// The root of the metadata tree will be the application ID.
			Connection conn = ds.getConnection();
			String sql = "select ROOT from METADATA_NODE where ID = ?";
			rootKey = new LongKey(JDBCUtils.doSingleQuery(conn, sql, node.getID(), Long.class, null));
		}
		// Children whose root is missing get the node's root before the update.
		convertProperties(node, rootKey);
		dao.update(ds, key, node);

		// The node is read back after the update so the notification and cacheable flags come from
		// stored data, not from the caller's DTO. The read may return the cached copy, which is
		// cleared just below.
		node = getNode(ds, (LongKey) key, false, false);

		// Post a change notification
		if (Boolean.TRUE.equals(node.getNotification()))
			notify(ds, ((LongKey) key).getKeyValue(), node.getName(), MetadataNotification.Action.UPDATE);
		// Delete from cache if the node is cacheable
		if (Boolean.TRUE.equals(node.getCacheable()))
			clearMetadataNode(ds, (LongKey) key, node);
	}

	/**
	 * Get the child nodes for a node.
	 * 
	 * @param ds A <code>DsReference</code> instance.
	 * @param application A valid application ID.
	 * @param nodeKey The parent node ID for the results. Will be resolved to the application root key if this is null.
	 * @param loadProperties Load the properties if true absent all else.
	 * @param recurse If true, then also load all children one level deep recursively to load the entire child tree in one call.
	 * @return A list of <code>MetadataNodeDTO</code>'s.
	 * @throws PlatformException For database access exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static List<MetadataNodeDTO> getChildNodes(DsReference ds, LongKey application, LongKey nodeKey, boolean loadProperties,
			boolean recurse) throws PlatformException, SQLException {
		return  getChildNodes(ds, application, null, nodeKey, loadProperties, recurse);
	}
	
	/**
	 * Get the child nodes for a node.
	 * 
	 * @param ds A <code>DsReference</code> instance.
	 * @param application A valid application ID.
	 * @param database a database ID to match.
	 * @param nodeKey The parent node ID for the results. Will be resolved to the application root key if this is null.
	 * @param loadProperties Load the properties if true absent all else.
	 * @param recurse If true, then also load all children one level deep recursively to load the entire child tree in one call.
	 * @return A list of <code>MetadataNodeDTO</code>'s.
	 * @throws PlatformException For database access exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static List<MetadataNodeDTO> getChildNodes(DsReference ds, LongKey application, LongKey database, LongKey nodeKey, boolean loadProperties,
			boolean recurse) throws PlatformException, SQLException {
		FetchSet fetch = getFetchSet(recurse, loadProperties);

		MetadataNodeDTO query = new MetadataNodeDTO();
		query.setParent(getParentKey(ds, application, database, nodeKey));
		List<MetadataNodeDTO> nodes = dao.get(ds, query);

		// Each node returned costs one more query for properties and one per descendant for the
		// tree.
		if (loadProperties || recurse) {
			// Load the properties and children of each node as requested.
			for (MetadataNodeDTO node : nodes) {
				if (loadProperties)
					dao.loadPropertyList(ds, node);
				if (recurse)
					loadChildren(ds, node, loadProperties);
			}
		}
		return nodes;
	}

	/**
	 * Get a metadata node by application, parent, and node name.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param application The application the node supplied belongs to.
	 * @param parent A node or the application root key of the parent (if any) of the node to get.
	 * @param name The name of the node to get.
	 * @param loadProperties Load the properties if true absent all else.
	 * @param recurse If true, then also load all children one level deep recursively to load the entire child tree in one call.
	 * @return The node, if found, else null.
	 * @throws PlatformException For database access exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey application, LongKey parent, String name, boolean loadProperties,
			boolean recurse) throws PlatformException, SQLException {
		return getNode(ds, application, null, parent, name, loadProperties, recurse);
	}
	
	/**
	 * Get a metadata node by application, parent, and node name.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param application The application the node supplied belongs to.
	 * @param database a database ID
	 * @param parent A node or the application root key of the parent (if any) of the node to get.
	 * @param name The name of the node to get.
	 * @param loadProperties Load the properties if true absent all else.
	 * @param recurse If true, then also load all children one level deep recursively to load the entire child tree in one call.
	 * @return The node, if found, else null.
	 * @throws PlatformException For database access exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey application, LongKey database, LongKey parent, String name, boolean loadProperties,
			boolean recurse) throws PlatformException, SQLException {
		FetchSet fetch = getFetchSet(recurse, loadProperties);

		parent = getParentKey(ds, application, database, parent);
		MetadataNodeDTO query = new MetadataNodeDTO();
		query.setParent(parent);
		query.setName(name);
		// An incomplete database key is dropped, the same way getParentKey() treats it.
		if (database != null)
			if (database.isKeyComplete() == false)
				database = null;
		query.setDatabaseId(database);
		List<MetadataNodeDTO> nodes = dao.get(ds, query, fetch);
		// Only the first match is returned when several nodes share the name.
		if (nodes.size() == 0)
			return null;

		MetadataNodeDTO node = nodes.get(0);
		// The fetch has already loaded the direct children. Each child is then loaded to full
		// depth.
		if (recurse)
			for (MetadataNodeDTO child : node.getChildren())
				loadChildren(ds, child, loadProperties);

		return node;
	}

	/**
	 * Get a metadata node by key.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key The key of the node to get.
	 * @param loadProperties Load the properties if true absent all else.
	 * @param recurse If true, then also load all children one level deep recursively to load the entire child tree in one call.
	 * @return The node, if found, else null.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey key, boolean loadProperties, boolean recurse) throws PlatformException, SQLException {
		AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey("nodes", key.toString());
		// A cache hit returns the stored node whatever loadProperties and recurse ask for. Only
		// copies loaded with properties and the full tree are stored. The key must not be
		// null, because key.toString() is called before any check.
		MetadataNodeDTO node = (MetadataNodeDTO) cache.get(cacheKey);

		if (node == null) {
			FetchSet fetch = getFetchSet(recurse, loadProperties);
			node = dao.get(ds, key, fetch);

			if (node == null)
				return null;

			if (recurse)
				for (MetadataNodeDTO child : node.getChildren())
					loadChildren(ds, child, loadProperties);

			// Only cacheable nodes loaded with properties and children are stored.
			if (Boolean.TRUE.equals(node.getCacheable()) && loadProperties && recurse)
				cache.put(cacheKey, node);
		}
		return node;
	}

	/**
	 * Find a metadata node by an application, node search root, and a path of node names. Names in the path are separated by '/' characters.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param application A valid application ID (optional but used in case key is null).
	 * @param key The root key for the search. If not provided, uses the application root key to start.
	 * @param path A '/' separated path of node names to search. Must contain at least one node name.
	 * @param loadProperties Load properties.
	 * @param recurse Load node tree to full depth if true.
	 * @return The found node, or null if the node is not found with the search parameters.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO findNode(DsReference ds, LongKey application, LongKey key, String path, boolean loadProperties, boolean recurse) throws PlatformException, SQLException {
		return findNode( ds, application, null, key, path, loadProperties, recurse);
	}
	
	/**
	 * Find a metadata node by an application, node search root, and a path of node names. Names in the path are separated by '/' characters.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param application A valid application ID (optional but used in case key is null).
	 * @param database A database ID to match (may be null for no match).
	 * @param key The root key for the search. If not provided, uses the application root key to start.
	 * @param path A '/' separated path of node names to search. Must contain at least one node name.
	 * @param loadProperties Load properties.
	 * @param recurse Load node tree to full depth if true.
	 * @return The found node, or null if the node is not found with the search parameters.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO findNode(DsReference ds, LongKey application, LongKey database, LongKey key, String path, boolean loadProperties, boolean recurse) throws PlatformException, SQLException {
		if (path == null)
			return null;

		// For example, "/Root1/Child2" splits to "", "Root1" and "Child2", and the empty leading
		// part is skipped by the helper. A path of only slashes splits to nothing and returns
		// null.
		String[] parts = path.split("/");
		if (parts.length == 0)
			return null;

		if (parts[0] == null)
			key = null;
		// With a null or incomplete key the search starts at the application (and database) root.
		// With no usable application either, this throws.
		key = getParentKey(ds, application, database, key);

		// If every part is empty (for example the path ""), the helper returns the start key, so
		// the search root itself is found.
		Long id = findNode(ds, key.getKeyValue(), parts, 0);
		if (id == null)
			return null;
		key = new LongKey(id);

		// The found node is loaded through getNode(), so the cache and the load flags apply to it.
		return getNode(ds, key, loadProperties, recurse);
	}

	/**
	 * Get properties for a node.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key The node key.
	 * @return The properties for the node, which may be empty.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static ManagedProperties getProperties(DsReference ds, LongKey key) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		MetadataPropertyDTO query = new MetadataPropertyDTO();
		query.setOwner(key);
		List<MetadataPropertyDTO> propList = propertyDao.get(ds, query);

		ManagedProperties props = new ManagedProperties();
		// Each stored row is loaded by name into the result, which is empty when the node has no
		// properties.
		for (MetadataPropertyDTO prop : propList)
			props.loadProperty(prop.getName(), prop.getValue());

		return props;
	}

	/**
	 * Get a single named property.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid node key.
	 * @param name The name of the desired property.
	 * @return The desired property, if found, else null.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static String getProperty(DsReference ds, LongKey key, String name) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		MetadataPropertyDTO query = new MetadataPropertyDTO();
		query.setOwner(key);
		query.setName(name);
		List<MetadataPropertyDTO> propList = propertyDao.get(ds, query);
		if (propList.size() == 0)
			return null;

		// Only the first row found for the name is used.
		return propList.get(0).getValue();
	}

	/**
	 * Set the properties for a node. All existing properties of the node are deleted and replaced by the non-empty ones given.
	 * 
	 * @param ds A <code>DsReference</code>.
	 * @param key A valid node key.
	 * @param properties The properties to be set.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void setProperties(DsReference ds, LongKey key, Properties properties) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		// A null set leaves the existing properties untouched. An empty set deletes them all and
		// adds none.
		if (properties == null)
			return;

		Connection conn = ds.getConnection();
		// This replaces everything: all properties of the owner are deleted before the new ones
		// are inserted.
		String sql = "delete from METADATA_PROPERTY where owner = ?";
		JDBCUtils.doUpdateQuery(conn, sql, new Object[] { key.getKeyValue() });

		// One DTO is reused for every insert. Only the name and value change between passes.
		MetadataPropertyDTO dto = new MetadataPropertyDTO();
		dto.setOwner(key);
		// propertyNames() also yields names that come only from the defaults of the Properties.
		for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			String value = properties.getProperty(name);
			// Null or empty values are not stored, so passing one is the same as removing that
			// property.
			if (value == null || value.length() == 0)
				continue;
			dto.setName(name);
			dto.setValue(value);
			propertyDao.insert(ds, dto);
		}
		clearChangedNode(ds, key);
	}

	/**
	 * Set a single property, being sure to either replace an existing property or add a new one if not existing. If a new property is null
	 * or empty then any existing property will be deleted.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid node key.
	 * @param name The name of the property to set.
	 * @param value The value of the property to set.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void setProperty(DsReference ds, LongKey key, String name, String value) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		// A null or empty name is ignored without error.
		if (name == null || "".equals(name))
			return;

		Object[] params = new Object[] { key.getKeyValue(), name };
		// A null or empty value removes the property instead of storing it.
		if (value == null || "".equals(value)) {
			Connection conn = ds.getConnection();
			String sql = "delete from METADATA_PROPERTY where OWNER = ? and NAME = ?";
			JDBCUtils.doUpdateQuery(conn, sql, params);
		}
		else {
			Connection conn = ds.getConnection();
			String sql = "select ID from METADATA_PROPERTY where OWNER = ? and NAME = ?";
			// The lookup decides between an insert and an update of the existing row.
			Long propId = JDBCUtils.doSingleQuery(conn, sql, params, Long.class, null);
			MetadataPropertyDTO prop = new MetadataPropertyDTO();
			prop.setValue(value);
			// For a new row the DTO carries owner, name and value. For an update it carries only
			// the value.
			if (propId == null) {
				// Insert a new property
				prop.setOwner(key);
				prop.setName(name);
				propertyDao.insert(ds, prop);
			}
			else
				// Update an existing property
				propertyDao.update(ds, new LongKey(propId), prop);
		}
		clearChangedNode(ds, key);
	}

	/**
	 * Delete a single property from a node. It is not an error to delete a non-existent property.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid node key.
	 * @param name The name of the property to delete.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void deleteProperty(DsReference ds, LongKey key, String name) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		if (name == null || "".equals(name))
			return;

		Object[] params = new Object[] { key.getKeyValue(), name };
		Connection conn = ds.getConnection();
		String sql = "delete from METADATA_PROPERTY where OWNER = ? and NAME = ?";
		JDBCUtils.doUpdateQuery(conn, sql, params);
		clearChangedNode(ds, key);
	}

	/**
	 * Initialize the versioning for a node. This method marks the node as versioned and adds a "1" value sub-node to it. If the node is
	 * already a versioned node, nothing is done. Otherwise all existing children will be deleted. Once initialized, an additional version is
	 * created using the <code>createNewVersion()</code> API.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid, existing and complete key for a metadata node.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void initializeVersionedNode(DsReference ds, LongKey key) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
		if (node == null) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// A node that is already versioned is left as it is, so calling this twice is harmless.
		if (Boolean.TRUE.equals(node.getVersioned()))
			return;

		// Remove all children for the node.
		Connection conn = ds.getConnection();
		// This statement deletes only rows whose PARENT is this node.
		String sql = "delete from METADATA_NODE where parent = ?";
		JDBCUtils.doUpdateQuery(conn, sql, new Object[] { key.getKeyValue() });
		// Set the initial version, create a new child node for the value,
		// and update.
		node.setVersioned(new Boolean(true));
		// Versions start at 1. The sub-node's long value matches the node's, which is how
		// getCurrentVersion() finds it.
		node.setLongValue(new Long(1));
		List<MetadataNodeDTO> children = node.getChildren();
		MetadataNodeDTO subNode = new MetadataNodeDTO();
		subNode.setRoot(node.getRoot());
		subNode.setName("1");
		subNode.setLongValue(new Long(1));
		// The sub-node gets no key or parent here. It is saved through the node's update below.
		children.add(subNode);
		dao.update(ds, key, node);
		if (Boolean.TRUE.equals(node.getCacheable()))
			clearMetadataNode(ds, key, node);
	}

	/**
	 * Create a new version of a versioned metadata node. A sub-node named with the new version number is added to the node and becomes the
	 * new current version. The older version will still be available by query.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid, existing and complete key for a metadata node.
	 * @param copyData Currently not used.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void createNewVersion(DsReference ds, LongKey key, boolean copyData) throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
		if (node == null) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		if (!Boolean.TRUE.equals(node.getVersioned())) {
			LocalizedMessage lm = PlatformMetadata.NOT_VERSIONED(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// Update the current version, create a new child node for the new current version value,
		node.setLongValue(new Long(node.getLongValue().longValue() + 1));
		List<MetadataNodeDTO> children = node.getChildren();
		MetadataNodeDTO subNode = new MetadataNodeDTO();
		subNode.setRoot(node.getRoot());
		subNode.setName("" + node.getLongValue());
		subNode.setLongValue(node.getLongValue());
		children.add(subNode);
		dao.update(ds, key, node);
		if (Boolean.TRUE.equals(node.getCacheable()))
			clearMetadataNode(ds, key, node);
	}

	/**
	 * Get the current version of a versioned node. The current version is the child of the node whose long value equals the long value
	 * of the node. If the node is not marked as versioned, or is not a valid node, the method will throw an exception.
	 * 
	 * @param ds An instance of a <code>DsReference</code>.
	 * @param key A valid, existing and complete key for a metadata node.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static MetadataNodeDTO getCurrentVersion(DsReference ds, LongKey key, boolean loadProperties, boolean recurse)
			throws PlatformException, SQLException {
		if (key == null || key.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		MetadataNodeDTO node = dao.get(ds, key, FetchSet.FetchPrimary);
		if (node == null) {
			LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		if (!Boolean.TRUE.equals(node.getVersioned())) {
			LocalizedMessage lm = PlatformMetadata.NOT_VERSIONED(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		Long currentVersion = node.getLongValue();

		Connection conn = ds.getConnection();
		// This finds the child of the node whose LONG_VALUE equals the node's current version.
		String sql = "select n2.ID from METADATA_NODE n1, METADATA_NODE n2 where n1.PARENT = ? and N1.LONG_VALUE = ? and n2.ID = n1.ID";
		Long id = JDBCUtils.doSingleQuery(conn, sql, new Object[] {key.getKeyValue(), currentVersion }, Long.class, null);

		return getNode(ds, new LongKey(id), loadProperties, recurse);
	}

	/**
	 * Import an XML metadata description into the database.
	 * 
	 * @param ds A <code>DsReference</code> instance.
	 * @param reader A reader of XML content describing static metadata.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 */
	public static void importNodes(DsReference ds, Reader reader) throws PlatformException, SQLException {
		StreamingImportParser parser = new StreamingImportParser();
		try {
			// SAX errors map to IMPORT_XML_ERROR. IO and parser setup errors map to JAVA_EXCEPTION
			// with the exception text. The cause is kept in every case.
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

	/**
	 * Export an XML representation of the node tree with the key specified to the writer provided.
	 * 
	 * @param ds A <code>DsReference</code> instance.
	 * @param application The application of the nodes to export.
	 * @param key The key of the node tree to export.
	 * @param writer A writer instance.
	 * @throws PlatformException For metadata exceptions.
	 * @throws SQLException For database access errors.
	 * @throws IOException For IO errors related to XML content.
	 */
	public static void exportNodes(DsReference ds, LongKey application, LongKey key, Writer writer) throws PlatformException, SQLException, IOException {
		MetadataExporter.export(ds, application, key, writer);
	}

	/**
	 * Receive a metadata cache synchronization event and clear the cached node it names. This handler may be called from an
	 * asynchronous notification from another system.
	 * 
	 * @param event The notification event name.
	 * @param message The ID of the node to clear from the cache.
	 * @throws RemoteException Required by <code>NotificationRecipient</code>.
	 */
	@Override
	public boolean receive(String event, Serializable message) throws RemoteException {
		// The message must be a String node ID. Anything else fails the cast. Only this system's
		// local cache is cleared, and the event is always reported as handled.
		cache.clear(new AbstractDurableCache.DurableCacheKey("nodes", (String) message));
		return true;
	}

	// ******************************************** Helper methods *************************************************

	/**
	 * Get the parent key of a metadata node hierarchy. If the parent is not null and valid this will be returned. Otherwise the application
	 * root node matching the application ID and the database ID will be returned (creating the node if necessary).
	 */
	protected static LongKey getParentKey(DsReference ds, LongKey appKey, LongKey dbKey, LongKey parentKey) throws SQLException, PlatformException {
		// A complete parent key is returned as it is, without checking that the node exists.
		if (parentKey != null)
			if (parentKey.isKeyComplete())
				return parentKey;

		// The application is only needed when the parent cannot be used. Without either, the call
		// fails with NO_PARENT_OR_APP.
		if (appKey == null || appKey.isKeyComplete() == false) {
			LocalizedMessage lm = PlatformMetadata.NO_PARENT_OR_APP(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// An incomplete database key counts as no database, so the plain application root is used.
		if (dbKey != null)
			if (dbKey.isKeyComplete() == false)
				dbKey = null;
		
		MetadataNodeDTO query = new MetadataNodeDTO();
		query.setRoot(appKey);
		query.setDatabaseId(dbKey);
		query.setParent(null);
		// Application roots have no parent and a marker name. For example, application 5 with
		// database 7 gives "$ApplicationRoot$5$Database$7", and without a database it gives
		// "$ApplicationRoot$5".
		query.setName(makeApplicationMarker(appKey, dbKey));
		List<MetadataNodeDTO> rootList = dao.get(ds, query);
		// The root is created the first time it is looked up. After that the first match found is
		// reused.
		if (rootList.size() == 0)
			parentKey = (LongKey) dao.insert(ds, query);
		else
			parentKey = (LongKey) rootList.get(0).getKey();

		return parentKey;
	}

	/**
	 * Load the children for a node and their properties to the full tree depth.
	 */
	private static void loadChildren(DsReference ds, MetadataNodeDTO node, boolean loadProperties) throws SQLException, PlatformException {
		if (loadProperties)
			dao.loadPropertyList(ds, node);

		// This recurses once per level of the tree, with one children query per node.
		dao.loadChildren(ds, node);
		for (MetadataNodeDTO child : node.getChildren())
			loadChildren(ds, child, loadProperties);
	}

	/**
	 * Get the proper predefined fetch set given the recursion and properties loading modes.
	 */
	private static FetchSet getFetchSet(boolean recurse, boolean loadProperties) {
		FetchSet fetch;

		// Both loads use FetchAll, only children use fetchChildren, only properties use
		// fetchProperties, and neither uses the primary fetch alone.
		if (recurse && loadProperties)
			fetch = FetchSet.FetchAll;
		else if (recurse)
			fetch = fetchChildren;
		else if (loadProperties)
			fetch = fetchProperties;
		else
			fetch = FetchSet.FetchPrimary;

		return fetch;
	}

	/**
	 * Set the root of the node and all its children to the application key where it is missing or incomplete.
	 */
	private static void convertProperties(MetadataNodeDTO node, LongKey appKey) {
		node.getPropertyList();
		LongKey rootKey = node.getRoot();
		// A complete root that is already set is kept, so only missing roots take the application
		// key.
		if (rootKey == null || rootKey.isKeyComplete() == false)
			node.setRoot(appKey);

		for (MetadataNodeDTO child : node.getChildren())
			convertProperties(child, appKey);
	}

	/**
	 * See <code>findNode()</code>.
	 */
	private static Long findNode(DsReference ds, Long key, String[] path, int part) throws PlatformException, SQLException {
		// All parts are consumed, so the current node is the result.
		if (part >= path.length)
			return key;

		String name = path[part];
		// Empty names are skipped, so "a//b" finds the same node as "a/b".
		if (name == null || "".equals(name))
			return findNode(ds, key, path, part + 1);

		Connection conn = ds.getConnection();
		String sql = "select ID from METADATA_NODE where PARENT = ? and NAME = ?";
		// When no child has this name the search stops with null. Otherwise it goes down one
		// level.
		key = JDBCUtils.doSingleQuery(conn, sql, new Object[] { key, name }, Long.class, null);
		if (key == null)
			return null;

		return findNode(ds, key, path, part + 1);
	}

	/**
	 * Make an application marker.
	 */
	private static String makeApplicationMarker(LongKey appKey, LongKey dbKey) {
		// The database part is added only for a complete database key, e.g. app 5 alone gives
		// "$ApplicationRoot$5".
		String marker = APP_ROOT_MARKER + appKey.getKeyValue();
		if (dbKey != null)
			if (dbKey.isKeyComplete())
				marker += (APP_DATABASE_MARKER + dbKey.getKeyValue());
		return marker;
	}
	
	/**
	 * Make an application and database marker.
	 */
	private static String makeDatabaseMarker(LongKey appKey, LongKey dbKey) {
		// The database part is always appended, so dbKey must not be null.
		return APP_ROOT_MARKER + appKey.getKeyValue() + APP_DATABASE_MARKER + dbKey.getKeyValue();
	}

	/**
	 * Construct an notification message for a node change and send it.
	 */
	private static void notify(DsReference ds, Long nodeId, String name, MetadataNotification.Action action) {
		MetadataNotification msg = new MetadataNotification();
		msg.nodeId = nodeId;
		msg.nodeName = name;
		msg.action = action;
		// A failed post is logged and swallowed, so the metadata change itself still completes.
		try {
			Notification.postNotification(ds, "$platform$.metadata.changeEvent", msg);
		}
		catch (Exception e) {
			log.error("Metadata can't post change notification: ", e);
		}
	}

	// ******************************************* Testing methods **************************************************

	/**
	 * Standalone test of the metadata API against a local MySQL database.
	 */
	public static void main(String[] args) {
		try {
			Properties dbprops = new Properties();
			dbprops.setProperty("host", "localhost");
			dbprops.setProperty("database", "platform");
			dbprops.setProperty("user", "root");
			dbprops.setProperty("password", "<db-password>");
			DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
			System.out.println("Catalog: " + ds.getConnection().getCatalog());
			System.out.println("Locale: " + ds.getLocale());

			// Truncate the database for testing
			Connection conn = ds.getConnection();

			// This empties both metadata tables of the target database. Properties are truncated
			// before nodes.
			String truncate = "truncate table metadata_property";
			JDBCUtils.doUpdateQuery(conn, truncate, null);
			truncate = "truncate table metadata_node";
			JDBCUtils.doUpdateQuery(conn, truncate, null);

			// Create a simple node hierarchy and save it.
			MetadataNodeDTO node = new MetadataNodeDTO();
            node.setName("Root1");
            node.setValue("Foo");
            Properties props = node.getProperties();
            props.setProperty("P1", "P1Val");
            props.setProperty("P2", "P2Val");
            
            List<MetadataNodeDTO> children = node.getChildren();
            
            MetadataNodeDTO child = new MetadataNodeDTO();
            child.setName("Child1");
            props = child.getProperties();
            props.setProperty("C1", "C1Val");
            props.setProperty("C2", "C2Val");
            children.add(child);
            
            MetadataNodeDTO child2 = new MetadataNodeDTO();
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
                    
            // A null parent puts Root1 under the platform application's root node.
            LongKey key = createNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, node);
            node = getNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, "Root1", true, true);
                        
            // This is the first child's first child, ChildChild1.
            child = node.getChildren().getForUpdate(0).getChildren().getForUpdate(0);
            props = child.getProperties();
            props.setProperty("CC1", "New  CC1Val");
            props.setProperty("CC2", null);
            
            updateNode(ds, node);
            
            // With a start key given, the application may be null.
            node = findNode(ds, null, key, "Child1/ChildChild1", false, false);
            dumpTree(node, 1);
            // The leading slash yields an empty first part, so the search begins at the
            // application root.
            node = findNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null, "/Root1/Child2", true, true);
            dumpTree(node, 1);
            
            String value = getProperty(ds, key, "P1");
            System.out.println("Got property P1 as " + value);
            setProperty(ds, key, "P1", "NewP1");
            value = getProperty(ds, key, "P1");
            System.out.println("Got updated property P1 as " + value);
            value = getProperty(ds, key, "P3");
            System.out.println("Got property P3 as " + value);
            setProperty(ds, key, "P3", "NewP3");
            value = getProperty(ds, key, "P3");
            System.out.println("Got added property P3 as " + value);
            deleteProperty(ds, key, "P3");
            value = getProperty(ds, key, "P3");
            System.out.println("Got deleted property P3 as " + value);
           
            props = getProperties(ds, key);
            System.out.println("Got properties as:");
            props.list(System.out);
            
            props = new Properties();
            props.setProperty("N1", "added N1");
            props.setProperty("N2", "added N2");
            // This replaces P1 and every other stored property with N1 and N2.
            setProperties(ds, key, props);
            
            props = getProperties(ds, key);
            System.out.println("Got properties as:");
            props.list(System.out);
		}
		catch (Exception e) {
			System.out.println("Caught exception: " + e.toString());
		}
	}

	/**
	 * Prints each node's name and properties, then its children one level deeper.
	 */
	public static void dumpTree(MetadataNodeDTO node, int level) {
		if (node == null)
			System.out.println("Level " + level + " node: NULL");
		else {
			Properties props = node.getProperties();
			System.out.println("Level " + level + " node: " + node.getName());
			props.list(System.out);
			for (MetadataNodeDTO cn : node.getChildren())
				dumpTree(cn, level + 1);
		}
	}
}
