package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.MetadataNodeDAO;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformGeneral;
import com.galdarex.granite.platform.localization.PlatformMetadata;
import com.galdarex.granite.platform.metadata.Metadata;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.ObjectFiller;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/**
 * Methods for executing Metadata data layer operations
 */
public class MetadataLogic extends AbstractLogic
{

	private static MetadataNodeDAO metadataNodeDAO = DAOSingletonFactory.getDAO(MetadataNodeDAO.class);

	/**
	 * Only static methods are exposed, so the class is never instantiated.
	 */
	private MetadataLogic()
	{
	}

	/**
	 * Create a node in the metadata tree with the given parent
	 * 
	 * @param session
	 * @param application application ID
	 * @param parent
	 * @param key
	 * @return the metadata node ID
	 */
	public static LongKey createNode(UserSession session, LongKey application, LongKey parent, MetadataNodeDTO key)
			throws PlatformException
	{
		// A null database ID makes the other overload take the parent's database, or leave it null
		// when there is no parent.
		return createNode(session, application, null, parent, key);
	}

	/**
	 * Create a node in the metadata tree with the given parent
	 * 
	 * @param session
	 * @param application application ID
	 * @param database database ID. If null, default depends on parent ID and
	 *            actions below
	 * @param parent
	 * @param key
	 * @return the metadata node ID
	 */
	public static LongKey createNode(UserSession session, LongKey application, LongKey database, LongKey parent,
			MetadataNodeDTO key) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			// Stays null for a root node; it is only filled when a parent is given.
			NodeInfo info = null;
			// All key resolution and the checks below run before the permission check, so
			// invalid-application and mismatch errors reach callers even if they lack
			// MetadataCreate.
			if (parent == null)
			{
				/*
				 * No parent specified. The only way to be allowed to create the
				 * node is to specify a complete application ID
				 */
				if (application == null || !application.isKeyComplete())
				{
					// The message locale here comes from the data source reference, while the
					// mismatch errors below use the session locale.
					LocalizedMessage lm = PlatformMetadata.INVALID_APPLICATION(ds.getLocale());
					throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
				}
				/*
				 * If the databaseId isn't completely specified, leave it null.
				 */
				if (database != null && !database.isKeyComplete())
					database = null;
			} else
			{
				// The parent's application and database are read from the parent's own row, so a
				// child always inherits them unless the caller names matching ones.
				info = getInformationForNode(ds, parent);
				if (info == null)
				{
					LocalizedMessage lm = PlatformMetadata.INVALID_PARENT(session.getLocale());
					throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
				}
				if (info.error != null)
					throw info.error;
				// This is the ROOT column of the parent row, used as the application ID.
				LongKey parentAppKey = info.appKey;
				LongKey parentDbKey = info.dbKey;

				/*
				 * If no application specified, use the one from the parent. If
				 * specified, the parent's application must match
				 */
				if (application == null || !application.isKeyComplete())
					application = parentAppKey;
				/*
				 * If no database specified, use the one from the parent. If
				 * specified, the parent's database must match
				 */
				if (database == null || !database.isKeyComplete())
					database = parentDbKey;

				// After the defaulting above, this can only fail when the caller passed a complete
				// application ID that differs from the parent's.
				if (!parentAppKey.equals(application))
				{
					LocalizedMessage lm = PlatformMetadata.APPLICATION_ID_MISMATCH(session.getLocale());
					throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
				}
				// Same rule for the database: an incomplete or null key was already replaced by
				// the parent's, so only an explicit, different key fails.
				if (!parentDbKey.equals(database))
				{
					LocalizedMessage lm = PlatformMetadata.DATABASE_ID_MISMATCH(session.getLocale());
					throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
				}
			}

			/*
			 * Must have "MetadataCreate" permission at core platform for
			 * metadata node insert
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataCreate");
			/*
			 * Set the resolved databaseId on the node before it is created.
			 */
			key.setDatabaseId(database);
			// The caller's DTO has been changed: its database ID now holds the resolved value,
			// which can be null for a root node.
			return Metadata.createNode(ds, application, parent, key);
		} catch (SQLException e)
		{
			// The method name goes into the localized message, and the SQLException is kept as the
			// cause.
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.createNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Delete a node from the metadata tree
	 * 
	 * @param session
	 * @param key
	 */
	public static void deleteNode(UserSession session, LongKey key) throws PlatformException
	{
		// Write operations take the data source from the session's platform context, so they run
		// against the session's reference.
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataDelete" permission at core platform for
			 * metadata node delete
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataDelete");
			// Deleting needs MetadataDelete. Property changes and versioning need MetadataUpdate
			// instead.
			Metadata.deleteNode(ds, key);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.deleteNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Update a node in the metadata tree
	 * 
	 * @param session
	 * @param key
	 */
	public static void updateNode(UserSession session, MetadataNodeDTO key) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.updateNode(ds, key);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.updateNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Get all the child nodes from a metadata tree node.
	 * 
	 * @param ds
	 * @param application application ID
	 * @param database database ID. See {@link MetadataNodeDTO#getDatabaseId()}
	 * @param node the root of the tree
	 * @param loadProperties load the set of properties
	 * @param recurse load the entire tree
	 * @return the child nodes
	 */
	public static List<MetadataNodeDTO> getChildNodes(DsReference ds, LongKey application, LongKey database,
			LongKey node, boolean loadProperties, boolean recurse) throws PlatformException
	{
		// Read methods take a DsReference rather than a session and check no permission. Only
		// SQLException is translated into a PlatformException.
		try
		{
			return Metadata.getChildNodes(ds, application, database, node, loadProperties, recurse);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getChildNodes()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Get a named node child of the given node.
	 * 
	 * @param ds
	 * @param application application ID
	 * @param database database ID. See {@link MetadataNodeDTO#getDatabaseId()}
	 * @param parent the node to search
	 * @param name the name of the node to find
	 * @param loadProperties load the set of properties
	 * @param recurse load the entire tree
	 * @return the node
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey application, LongKey database, LongKey parent,
			String name, boolean loadProperties, boolean recurse) throws PlatformException
	{
		try
		{
			return Metadata.getNode(ds, application, database, parent, name, loadProperties, recurse);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Get a single node from the metadata tree.
	 * 
	 * @param ds
	 * @param node the node to get
	 * @param loadProperties load the set of properties
	 * @param recurse load the entire tree
	 * @return the node
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey node, boolean loadProperties, boolean recurse)
			throws PlatformException
	{
		try
		{
			return Metadata.getNode(ds, node, loadProperties, recurse);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Find a node from a tree, using the given path. The path is composed of
	 * one or more children separated by a forward slash.
	 * 
	 * @param ds
	 * @param application application ID
	 * @param database database ID. See {@link MetadataNodeDTO#getDatabaseId()}
	 * @param root
	 * @param path
	 * @param loadProperties
	 * @param recurse
	 */
	public static MetadataNodeDTO findNode(DsReference ds, LongKey application, LongKey database, LongKey root,
			String path, boolean loadProperties, boolean recurse) throws PlatformException
	{
		try
		{
			// The path is split on forward slashes below the given root, for example
			// "Versions/2/cold".
			return Metadata.findNode(ds, application, database, root, path, loadProperties, recurse);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.findNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * The older forms without a database ID, kept for the callers written against them.
	 */
	public static List<MetadataNodeDTO> getChildNodes(DsReference ds,
			LongKey application, LongKey parent, boolean loadProperties, boolean recurse)
			throws PlatformException {

		try {
			return Metadata.getChildNodes(ds, application, parent, loadProperties, recurse);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.getChildNodes()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	public static MetadataNodeDTO getNode(DsReference ds, LongKey application, LongKey parent, String name, 
			boolean loadProperties, boolean recurse) 
	throws PlatformException {
		
		try {
			return Metadata.getNode(ds, application, parent, name, loadProperties, recurse);
		}
		catch (SQLException e) {
		    LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
			   "MetadataLogic.getNode()");
		    throw new PlatformException(lm.getFormattedValue(), (lm
		    	.getMessageCode()), e);
		}
	}

	public static MetadataNodeDTO findNode(DsReference ds, LongKey application, LongKey parent,
			String pathName, boolean loadProperties, boolean recurse) 
	throws PlatformException {
		
		try {
			return Metadata.findNode(ds, application, parent, pathName, loadProperties, recurse);
		}
		catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
               "MetadataLogic.findNode()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                .getMessageCode()), e);
    	}
    }

	/**
	 * Get the complete set of name, value pairs for the given node
	 * 
	 * @param ds
	 * @param key the node key
	 * @return the properties hash
	 */
	public static Properties getProperties(DsReference ds, LongKey key) throws PlatformException
	{
		try
		{
			return Metadata.getProperties(ds, key);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getProperties()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Get a single property for the given node
	 * 
	 * @param ds
	 * @param node the node key
	 * @param propertyName the property name
	 * @return the property value
	 */
	public static String getProperty(DsReference ds, LongKey node, String propertyName) throws PlatformException
	{
		try
		{
			return Metadata.getProperty(ds, node, propertyName);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getProperty()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Set properties from a properties hash for the given node
	 * 
	 * @param session
	 * @param node
	 * @param properties
	 */
	public static void setProperties(UserSession session, LongKey node, Properties properties) throws PlatformException
	{
		// Unlike the other writers, this opens its own platform data source, which is closed when
		// the block exits. It does not use the session's reference.
		try (DsReference ds = Configuration.getPlatformDataSource())
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.setProperties(ds, node, properties);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.setProperties()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Set a single property for the given node
	 * 
	 * @param session
	 * @param node
	 * @param name
	 * @param value
	 */
	public static void setProperty(UserSession session, LongKey node, String name, String value) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.setProperty(ds, node, name, value);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.setProperty()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Removes one named property from a node. It needs MetadataUpdate, not MetadataDelete.
	 */
	public static void deleteProperty(UserSession session, LongKey node, String name) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.deleteProperty(ds, node, name);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.deleteProperty()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}

	}

	/**
	 * Initialize a versioned metadata node
	 * 
	 * @param session
	 * @param root the root of the versioned portion of the tree
	 */
	public static void initializeVersionedNode(UserSession session, LongKey root) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.initializeVersionedNode(ds, root);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(session.getLocale(),
					"MetadataLogic.initializeVersionedNode()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Create a new version of a versioned metadata tree.
	 * 
	 * @param session
	 * @param next the versioned node
	 * @param copyData
	 */
	public static void createNewVersion(UserSession session, LongKey next, boolean copyData) throws PlatformException
	{
		DsReference ds = session.getPlatformContext().getDsReference();
		try
		{
			/*
			 * Must have "MetadataUpdate" permission at core platform for
			 * metadata node update
			 */
			checkPermission(session, Constants.CORE_PLATFORM_APPLICATION_ID, "MetadataUpdate");
			Metadata.createNewVersion(ds, next, copyData);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral
					.SQL_EXCEPTION(session.getLocale(), "MetadataLogic.createNewVersion()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Get the current version of a versioned tree
	 * 
	 * @param ds
	 * @param node the root node of the versioned tree
	 * @param loadProperties
	 * @param recurse
	 * @return the current version
	 */
	public static MetadataNodeDTO getCurrentVersion(DsReference ds, LongKey node, boolean loadProperties, boolean recurse)
			throws PlatformException
	{
		try
		{
			return Metadata.getCurrentVersion(ds, node, loadProperties, recurse);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.getCurrentVersion()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Populate the metadata tree from a reader.
	 * 
	 * @param ds
	 * @param reader
	 */
	public static void importNodes(DsReference ds, Reader reader) throws PlatformException
	{
		try
		{
			Metadata.importNodes(ds, reader);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.importNodes()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Save the metadata tree to a writer.
	 * 
	 * @param ds
	 * @param application the application id to export nodes from
	 * @param node the root of the tree export
	 * @param writer
	 */
	public static void exportNodes(DsReference ds, LongKey application, LongKey node, Writer writer)
			throws PlatformException
	{
		try
		{
			Metadata.exportNodes(ds, application, node, writer);
		} catch (SQLException e)
		{
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(), "MetadataLogic.exportNodes()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		} catch (IOException e)
		{
			// Write failures on the writer are reported with the general Java exception message
			// rather than the SQL one.
			LocalizedMessage lm = PlatformGeneral.JAVA_EXCEPTION(ds.getLocale(), "MetadataLogic.exportNodes()");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
		}
	}

	/**
	 * Returns the application (ROOT) and database IDs of one node, both as LongKeys.
	 */
	private static NodeInfo getInformationForNode(DsReference ds, LongKey nodeKey) throws PlatformException,
			SQLException
	{
		NodeInfo theInfo = JDBCUtils.doSingleQuery(ds.getConnection(),
				"select ROOT, DATABASE_ID from METADATA_NODE where ID = ?", nodeKey.getKeyValue(), NodeInfo.class, null);
		return theInfo;
	}

	/**
	 * Filled by JDBCUtils from the single result row. Column 1 is ROOT and column 2 is
	 * DATABASE_ID.
	 */
	public static class NodeInfo implements ObjectFiller<NodeInfo>
	{
		LongKey appKey = null;
		LongKey dbKey = null;
		SQLException error = null;

		@Override
		public void fillDTOInstance(NodeInfo dto, ResultSet rs)
		{
			try
			{
				// If a column cannot be read, both keys keep their null defaults.
				dto.appKey = new LongKey(JDBCUtils.getRsValue(rs, 1, Long.class));
				dto.dbKey = new LongKey(JDBCUtils.getRsValue(rs, 2, Long.class));
			} catch (SQLException e)
			{
				// keep the error so the caller can report it
				dto.error = e;
			}
		}
	}
}
