package com.galdarex.granite.platform.logic;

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
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/**
 * Provides access to the static methods used by Applications to interact with
 * the platform metadata storage. All attempts to manipulate
 * metadata storage are done through this class.
 */
public class MetadataLogic extends AbstractLogic {

	/**
	 * Class-wide DAO, obtained once from the singleton factory when the class is loaded.
	 */
	private static MetadataNodeDAO metadataNodeDAO = DAOSingletonFactory
			.getDAO(MetadataNodeDAO.class);

	/**
	 * Provide a private default constructor to prevent instantiation.
	 */
	private MetadataLogic() {
		// Don't instantiate
	}
	
	/**
	 * Create a new MetadataNode.
	 * 
	 * @param session
	 *            The caller's UserSession.
	 * @param application
	 *            The Key identifying the Application.
	 * @param parent
	 *            The Key identifying the parent MetadataNode's DTO, if any.
	 * @param node
	 *            A MetadataNodeDTO containing the parameters for the MetadataNode to be created.
	 * @return The Key of the created MetadataNode
	 * @throws PlatformException
	 *             Thrown if a platform exception occurs.
	 */
	public static LongKey createNode(UserSession session, LongKey application,
			LongKey parent, MetadataNodeDTO node) throws PlatformException {

		// The data source reference is taken before the try block so that the SQL catch below can
		// still use its locale for the error message.
		DsReference ds = session.getPlatformContext().getDsReference();
		try {

			// An application key is required even though parent is optional. A null or incomplete
			// key is rejected before any database access or permission check.
			if (application == null || !application.isKeyComplete()) {
				LocalizedMessage lm = PlatformMetadata.INVALID_APPLICATION(ds
						.getLocale());
				throw new PlatformException(lm.getFormattedValue(), lm
						.getMessageCode());
			}

			// A parent must belong to the same application as the new node. Its ROOT column is
			// compared with the application key value. A top-level node (parent null) skips this
			// lookup.
			if (parent != null) {
				Long parentAppId = getApplicationIdForNode(ds, parent);
				if (parentAppId == null || !parentAppId.equals(application.getKeyValue())) {
					LocalizedMessage lm = PlatformMetadata
							.APPLICATION_ID_MISMATCH(session.getLocale());
					throw new PlatformException(lm.getFormattedValue(), lm
							.getMessageCode());
				}
			}
			
			// The permission is checked against the application key, not the parent, and only
			// after both keys have passed the checks above.
			Long appId = application.getKeyValue();
			
			checkPermission(session, appId, "MetadataCreate");
			
			// The returned key is whatever Metadata.createNode produces. This class writes nothing
			// else.
			return Metadata.createNode(ds, application, parent, node);
		}

		catch (SQLException e) {
			// Every SQLException is wrapped in a PlatformException that carries the localized SQL
			// message, this method's name as context and the original exception as cause.
			// PlatformExceptions thrown above pass through unchanged.
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.createNode()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/**
	 * Delete a MetadataNode. The identified node, and all of its children, are deleted.
	 * 
	 * @param session
	 *            The caller's UserSession.
	 * @param key
	 *            The Key identifying the MetadataNode to be deleted.
	 * @throws PlatformException
	 *             Thrown if a platform exception occurs.
	 */
	public static void deleteNode(UserSession session, LongKey key)
			throws PlatformException {

		DsReference ds = session.getPlatformContext().getDsReference();
		try {

			// The owning application is read from the stored node, so the permission applied
			// depends on the node and not on anything the caller passes.
			Long appId = getApplicationIdForNode(ds, key);

			// Only the target node's application is checked before Metadata.deleteNode runs.
			checkPermission(session, appId, "MetadataDelete");

			Metadata.deleteNode(ds, key);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.deleteNode()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/**
	 * Update a MetadataNode. The name, revision date, version status, and is directory
	 * parameter  of the node can be updated. These changes do not apply to the 
	 * node's children or to other versions of the node.
	 * 
	 * @param session
	 *            The caller's UserSession.
	 * @param node
	 *            The DTO describing the node to be updates.
	 * @throws PlatformException
	 *             Thrown if a platform error occurs.
	 */
	public static void updateNode(UserSession session, MetadataNodeDTO node)
			throws PlatformException {

		DsReference ds = session.getPlatformContext().getDsReference();
		try {

			// The cast requires node.getKey() to be a LongKey. Any other Key type throws
			// ClassCastException before the permission check.
			Long appId = getApplicationIdForNode(ds, (LongKey) node.getKey());

			// Updating needs MetadataUpdate in the application that owns the node as currently
			// stored.
			checkPermission(session, appId, "MetadataUpdate");

			Metadata.updateNode(ds, node);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.updateNode()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/**
	 * Get a list of node DTOs for an applications top level nodes or for specified parent nodes' child nodes. The DTO can
	 * include source metadata properties and the returned children can go more than one level deep.
	 * 
	 * @param ds
	 *            The dataSource reference.
	 * @param application
	 *            The Key identifying the parent Application DTO, if any.
	 * @param parent
	 *            The Key identifying the parent MetadataNode DTO, if any.
	 *            If null node DTOs for the application's top-level nodes are returned, otherwise DTOs for the
	 *            specified parent node's child nodes are returned.
	 * @param loadProperties
	 *            Whether or not the source metadata properties must be included in the DTO.
	 * @param recurse
	 * 			  Whether or not the children and descendants must be recursed
	 * @return The list of MetadataNode DTOs.
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static List<MetadataNodeDTO> getChildNodes(DsReference ds,
			LongKey application, LongKey parent, boolean loadProperties, boolean recurse)
			throws PlatformException {

		try {
			// Reads take a DsReference instead of a UserSession and make no permission check. Only
			// SQLException is translated.
			return Metadata.getChildNodes(ds, application, parent, loadProperties, recurse);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.getChildNodes()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/**
	 * Get the DTO for the specified node's child node.
	 * 
	 * @param ds
	 *            The dataSource reference.
	 * @param application
	 *            The Key identifying the parent Application DTO, if any.
	 * @param parent
	 *            The Key identifying the parent's MetadataNode DTO, if any.
	 *            If null the DTO for the application's top-level node with the specified name is returned,
	 *            otherwise the DTO for the specified child node is returned.
	 * @param name
	 * 			  The name of the child node. A specific version number can be included in the name
	 *            by adding #<version number> to the name. A <0> forces the current version for a versioned
	 *            node, <n> returns the specified version, e.g. "NodeName#2". If a version is not
	 *            specified the node's current version is returned, e.g. "NodeName".
	 * @param loadProperties
	 *            Included DTO properties from the metadata. 
	 * @param recurse
	 * 			  Nest children as deep as they exist.
	 * @return The DTO of the specified node's child node, null if there is none.
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey application, LongKey parent, String name, 
			boolean loadProperties, boolean recurse) 
	throws PlatformException {
		
		try {
			// Both getNode overloads report the same context string, so the error message does not
			// show which overload failed.
			return Metadata.getNode(ds, application, parent, name, loadProperties, recurse);
		}
		catch (SQLException e) {
		    LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
			   "MetadataLogic.getNode()");
		    throw new PlatformException(lm.getFormattedValue(), (lm
		    	.getMessageCode()), e);
		}
	}

    /**
	 * Get the node DTO for the specified node.
	 * 
	 * @param ds
	 *            The dataSource reference.
	 * @param key
	 *            The Key of the MetadataNode for which DTO is desired. @see MetadataNodeDTO#key.
	 * @param loadProperties
	 *            Include DTO properties from the metadata. 
	 * @param recurse
	 * 			  Nest children as deep as they exist.
	 * @return The DTO of the specified node.
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static MetadataNodeDTO getNode(DsReference ds, LongKey key, 
			boolean loadProperties, boolean recurse) 
	throws PlatformException {
	    
	    try {
            // Looks up by key only, so no application or parent is involved. Same wrapping as the
            // name-based overload.
            return Metadata.getNode(ds, key, loadProperties, recurse);
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
                "MetadataLogic.getNode()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                .getMessageCode()), e);
        }
	}

    /**
	 * Get the DTO for the node that best matches the node path that is passed in.
	 * 
	 * A path is a collection of node names delimited by "/".
     * 
     * If no match can be found, a node DTO for the closest matching parent node is returned;
     * a null value indicates that there is no starting position within the application.
     * 
     * Setting recurse = true will cause all child nodes to be returned.
	 * 
	 * @param ds
	 *            The dataSource reference.
     * @param application
     *            The Key identifying the parent Application DTO, if any.
     * @param parent
     *            The Key identifying the parent's MetadataNode DTO, if any.
     *            If null the RootKey is used, otherwise the DTO for the specified child node is returned.
     * @param pathName
     *            The path of node names to match.
	 * @param loadProperties
	 *            Include DTO properties from the metadata. 
	 * @param recurse
	 * 			  Nest children as deep as they exist.
	 * @return The DTO tree for the closest matching node.
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static MetadataNodeDTO findNode(DsReference ds, LongKey application, LongKey parent,
			String pathName, boolean loadProperties, boolean recurse) 
	throws PlatformException {
		
		try {
			// Delegates the whole path match to Metadata.findNode. pathName is passed through
			// unchanged.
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
	 * Get a node's properties.
	 * 
	 * @param ds
	 *            The dataSource reference.
	 * @param key
	 *            The Key of the MetadataNode for which DTO is desired. @see MetadataNodeDTO#key.
	 * @return The node's properties as a <key:value> list.
	 * @see java.util.Properties
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static Properties getProperties(DsReference ds, LongKey key)
			throws PlatformException {

			try {
				// Read-only, with no permission check.
				return Metadata.getProperties(ds, key);
			}

			catch (SQLException e) {
				LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds
					.getLocale(), "MetadataLogic.getProperties()");
				throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
			}
		}

	/**
	 * Get a node's property value. @see Properties 
	 * 
	 * @param ds
	 *            The dataSource reference.
	 * @param key
	 *            The Key of the MetadataNode for which DTO is desired. @see MetadataNodeDTO#key.
	 * @param name
	 *            The name of the property.
	 * @return The named property's value or null.
	 * @see java.util.Properties
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static String getProperty(DsReference ds, LongKey key, String name)
			throws PlatformException {

			try {
				// Read-only, with no permission check.
				return Metadata.getProperty(ds, key, name);
			}

			catch (SQLException e) {
				LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds
						.getLocale(), "MetadataLogic.getProperty()");
				throw new PlatformException(lm.getFormattedValue(), (lm
						.getMessageCode()), e);
			}
		}

	/**
	 * Replace all the properties of a node with the specified properties. All the node's 
	 * previous properties are deleted from the node. 
	 * 
	 * @param session
	 *            The caller's UserSession.
	 * @param key
	 *            The Key of the MetadataNode whose properties are to be replaced. @see MetadataNodeDTO#key.
	 * @param properties
	 *            The list of properties to set for the node
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static void setProperties(UserSession session, LongKey key, Properties properties)
			throws PlatformException {

		DsReference ds = session.getPlatformContext().getDsReference();
		try {
			
			// Replacing all properties needs the same MetadataUpdate permission as changing a
			// single one. There is no separate property permission.
			Long appId = getApplicationIdForNode(ds, key);

			checkPermission(session, appId, "MetadataUpdate");

			Metadata.setProperties(ds, key, properties);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds
					.getLocale(), "MetadataLogic.setProperties()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/** 
	 *  Set a named property's value for an input key. @see Properties
	 * 
	 * @param session
	 *            The caller's UserSession.
	 * @param key
	 *            The Key of the MetadataNode whose properties are to be modified. @see MetadataNodeDTO#key.
	 * @param name
	 *            The name of the property.
	 * @param value
	 *            The value for the property. 
	 * @throws PlatformException
	 *             A platform error occurred.
	 */
	public static void setProperty(UserSession session, LongKey key, String name, String value)
			throws PlatformException {

		DsReference ds = session.getPlatformContext().getDsReference();
		try {
			
			// The node's own application decides the permission, whatever property name is set.
			Long appId = getApplicationIdForNode(ds, key);

			checkPermission(session, appId, "MetadataUpdate");

			Metadata.setProperty(ds, key, name, value);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds
					.getLocale(), "MetadataLogic.setProperty()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}
    
    /** 
     *  Delete a named property for an input key. @see Properties
     * 
     * @param session
     *            The caller's UserSession.
     * @param key
     *            The Key of the MetadataNode whose properties are to be modified. @see MetadataNodeDTO#key.
     * @param name
     *            The name of the property.
     * @throws PlatformException
     *             A platform error occurred.
     */
    public static void deleteProperty(UserSession session, LongKey key,
            String name) throws PlatformException {

        DsReference ds = session.getPlatformContext().getDsReference();
        try {
           
            // Deleting a property counts as an update, so MetadataUpdate is required, not
            // MetadataDelete.
            Long appId = getApplicationIdForNode(ds, key);

            checkPermission(session, appId, "MetadataUpdate");

            Metadata.deleteProperty(ds, key, name);
        }

        catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
                    "MetadataLogic.deleteProperty()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                    .getMessageCode()), e);
        }
    }

    /**
     * Prepares a node for versioning through Metadata.initializeVersionedNode after a
     * MetadataUpdate check on the node's application.
     */
    public static void initializeVersionedNode(UserSession session, LongKey key) 
            throws PlatformException {
        
        DsReference ds = session.getPlatformContext().getDsReference();
        try {
            Long appId = getApplicationIdForNode(ds, key);
            
            checkPermission(session, appId, "MetadataUpdate");
            
            Metadata.initializeVersionedNode(ds, key);
            
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
                    "MetadataLogic.initializeVersionedNode()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                    .getMessageCode()), e);
        }

    }
    
    /**
     * Creating a version needs MetadataUpdate, not MetadataCreate. copyData is passed through to
     * Metadata.createNewVersion unchanged.
     */
    public static void createNewVersion(UserSession session, LongKey key, boolean copyData) 
        throws PlatformException {

        DsReference ds = session.getPlatformContext().getDsReference();
        try {
            Long appId = getApplicationIdForNode(ds, key);
            
            checkPermission(session, appId, "MetadataUpdate");
            
            Metadata.createNewVersion(ds, key, copyData);
           
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
                    "MetadataLogic.createNewVersion()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                    .getMessageCode()), e);
        }

    }
    
    /**
     * Read with no permission check. loadData and recurse are passed through unchanged.
     */
    public static MetadataNodeDTO getCurrentVersion(DsReference ds, LongKey key, boolean loadData, boolean recurse)
            throws PlatformException {

        try {
            return Metadata.getCurrentVersion(ds, key, loadData, recurse);
        } 
        catch (SQLException e) {
            LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
                    "MetadataLogic.getCurrentVersion()");
            throw new PlatformException(lm.getFormattedValue(), (lm
                    .getMessageCode()), e);
        }
        
    }
    
	/**
	 * Takes a DsReference rather than a session, so no permission check runs before importing. The
	 * caller keeps ownership of the reader; it is not closed here.
	 */
	public static void importNodes(DsReference ds, Reader input)
			throws PlatformException {

		try {
			Metadata.importNodes(ds, input);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.importNodes()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}

	/**
	 * SQL and I/O failures are both wrapped. Writer failures use the generic Java-exception
	 * message. The writer stays open and belongs to the caller.
	 */
	public static void exportNodes(DsReference ds, LongKey application,
			LongKey parent, Writer writer) throws PlatformException {

		try {
			Metadata.exportNodes(ds, application, parent, writer);
		}

		catch (SQLException e) {
			LocalizedMessage lm = PlatformGeneral.SQL_EXCEPTION(ds.getLocale(),
					"MetadataLogic.exportNodes()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
		catch (IOException e) {
			LocalizedMessage lm = PlatformGeneral.JAVA_EXCEPTION(ds.getLocale(),
					"MetadataLogic.exportNodes()");
			throw new PlatformException(lm.getFormattedValue(), (lm
					.getMessageCode()), e);
		}
	}
	
	/**
	 * Reads the ROOT column of the node's METADATA_NODE row and uses it as the application id for
	 * permission checks. A null nodeKey throws NullPointerException. SQLException is declared so
	 * that each caller's catch block translates it.
	 */
	private static Long getApplicationIdForNode(DsReference ds, 
	                                            LongKey nodeKey) throws PlatformException, SQLException {
		
		// A connection is taken from ds on every call.
		Long theId = JDBCUtils.doSingleQuery(ds.getConnection(), "select ROOT from METADATA_NODE where ID = ?",
				nodeKey.getKeyValue(), Long.class, null);

		return theId;
	}

}
