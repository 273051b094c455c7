/*
 * Declares operations on metadata nodes addressed by LongKey: creating, reading, updating and
 * deleting nodes, listing children, and finding nodes by name or by path. Further operations cover
 * per-node string properties, versions, and exporting nodes to or importing them from a String.
 * Every method declares RemoteException so the interface can back a remote view like Metadata. All
 * methods except getObjectRegistryKey also take a UserSession and may throw PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

public interface MetadataBusiness
{
    /**
     * The only method that takes no session and declares no PlatformException.
     */
    Key getObjectRegistryKey()
        throws RemoteException;

    /**
     * The new node is placed under both an application key and a parent key, and its LongKey is
     * returned.
     */
    LongKey createNode(UserSession session, LongKey application, LongKey parent, MetadataNodeDTO node)
        throws PlatformException, RemoteException;

    void deleteNode(UserSession session, LongKey key)
        throws PlatformException, RemoteException;

    void updateNode(UserSession session, MetadataNodeDTO node)
        throws PlatformException, RemoteException;

    /**
     * The loadProperties and recurse flags recur on every read method here. The result is a raw
     * List, so callers must cast its elements.
     */
    List getChildNodes(UserSession session, LongKey application, LongKey parent, boolean loadProperties, boolean recurse)
        throws PlatformException, RemoteException;

    /**
     * Looks a node up by name under an application and parent; the next overload fetches it
     * directly by key.
     */
    MetadataNodeDTO getNode(UserSession session, LongKey application, LongKey parent, String name, boolean loadProperties, boolean recurse)
        throws PlatformException, RemoteException;

    MetadataNodeDTO getNode(UserSession session, LongKey key, boolean loadProperties, boolean recurse)
        throws PlatformException, RemoteException;

    /**
     * Finds a node through a String path together with an application key and a LongKey.
     */
    MetadataNodeDTO findNode(UserSession session, LongKey application, LongKey key, String path, boolean loadProperties, boolean recurse)
        throws PlatformException, RemoteException;

    Properties getProperties(UserSession session, LongKey key)
        throws PlatformException, RemoteException;

    String getProperty(UserSession session, LongKey key, String name)
        throws PlatformException, RemoteException;

    /**
     * Replaces properties from a whole Properties object, whereas setProperty and deleteProperty
     * work on one named entry.
     */
    void setProperties(UserSession session, LongKey key, Properties properties)
        throws PlatformException, RemoteException;

    void setProperty(UserSession session, LongKey key, String name, String value)
        throws PlatformException, RemoteException;

    void deleteProperty(UserSession session, LongKey key, String name)
        throws PlatformException, RemoteException;

    void intializeVersionedNode(UserSession session, LongKey key)
        throws PlatformException, RemoteException;

    /**
     * The copyData flag is passed through to the version creation for the node at key.
     */
    void createNewVersion(UserSession session, LongKey key, boolean copyData)
        throws PlatformException, RemoteException;

    MetadataNodeDTO getCurrentVersion(UserSession session, LongKey key, boolean loadProperties, boolean recurse)
        throws PlatformException, RemoteException;

    /**
     * Returns the nodes as a String; importNodes takes a String parameter named xml as the reverse
     * operation.
     */
    String exportNodes(UserSession session, LongKey application, LongKey key)
        throws PlatformException, RemoteException;

    void importNodes(UserSession session, String xml)
        throws PlatformException, RemoteException;

}
