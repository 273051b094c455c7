/*
 * Exposes metadata operations over nodes, their properties, their versions and a text export and
 * import. Each bean method other than getObjectRegistryKey forwards its arguments to a static
 * MetadataLogic method and returns that result unchanged. Each of those methods first calls
 * transactionSetup with the caller's UserSession. It then runs the delegated call in a try block
 * whose finally calls transactionCleanUp with the same session. Mutating calls hand the session to
 * MetadataLogic whole, while lookups, export and import take only the data source reference from
 * its platform context.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.MetadataLogic;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

/**
 * Session bean that hands every call to MetadataLogic. Each call except getObjectRegistryKey is
 * bracketed by transactionSetup and transactionCleanUp.
 */
public class MetadataBean
    extends AbstractPlatformSessionBean
    implements MetadataBusiness
{
    private static final long serialVersionUID = 1L;

    public MetadataBean() {
        // The bean passes its own class to the base bean.
        super(MetadataBean.class);
    }
    /**
     * Needs no session or transaction bracket. It only returns the registry key held by the
     * metadata class.
     */
    public Key getObjectRegistryKey()
{
    // The class is named in full because it is not imported; no argument is involved, so the
    // result does not depend on the caller.
    return com.galdarex.granite.platform.metadata.Metadata.getObjectRegistryKey();
}

    /**
     * Returns the LongKey that MetadataLogic.createNode yields; application, parent and the node
     * DTO are passed through and this bean checks none of them.
     */
    public LongKey createNode(UserSession session, LongKey application, LongKey parent, MetadataNodeDTO node)
            throws PlatformException
        {
            // Setup runs outside try, so cleanup runs only if setup succeeded. After that, finally
            // runs cleanup on both return and exception.
            transactionSetup(session);
            // Everything from here is guarded by the finally below, including evaluation of the
            // arguments to the delegated call.
            try {
                
                // Writes pass the whole session to MetadataLogic, while reads pass only the
                // session's data source reference.
                return MetadataLogic.createNode(session,application,parent,node);
    
            } finally {
                // If cleanup itself throws, Java discards any exception already thrown by the
                // delegated call and propagates the cleanup exception in its place.
                transactionCleanUp(session);
            }
        }
        /**
         * The node to remove is identified by key alone; unlike createNode, no application or
         * parent is given.
         */
        public void deleteNode(UserSession session, LongKey key)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.deleteNode(session,key);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * No separate key is passed, so whatever identifies the node travels inside the DTO.
         */
        public void updateNode(UserSession session, MetadataNodeDTO node)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.updateNode(session,node);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Returns a raw List as built by MetadataLogic; the bean adds no element type, so callers
         * cast elements themselves, and loadProperties and recurse pass through unchanged.
         */
        public List getChildNodes(UserSession session, LongKey application, LongKey parent, boolean loadProperties, boolean recurse)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                // This read uses only the data source reference taken from the session's platform
                // context.
                return MetadataLogic.getChildNodes(session.getPlatformContext().getDsReference(),application,parent,loadProperties,recurse);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Looks a node up by name under a given application and parent, in contrast to the
         * overload below that takes a single key.
         */
        public MetadataNodeDTO getNode(UserSession session, LongKey application, LongKey parent, String name, boolean loadProperties, boolean recurse)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.getNode(session.getPlatformContext().getDsReference(),application,parent,name,loadProperties,recurse);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Key-based overload; it reaches MetadataLogic through a separate getNode overload that
         * takes the key alone with the same flags.
         */
        public MetadataNodeDTO getNode(UserSession session, LongKey key, boolean loadProperties, boolean recurse)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.getNode(session.getPlatformContext().getDsReference(),key,loadProperties,recurse);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * The path string reaches MetadataLogic unparsed; how it is resolved from the starting key
         * is decided there.
         */
        public MetadataNodeDTO findNode(UserSession session, LongKey application, LongKey key, String path, boolean loadProperties, boolean recurse)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.findNode(session.getPlatformContext().getDsReference(),application,key,path,loadProperties,recurse);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Returns the Properties object MetadataLogic produces for the key; this bean makes no
         * copy of it.
         */
        public Properties getProperties(UserSession session, LongKey key)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.getProperties(session.getPlatformContext().getDsReference(),key);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Reads one property by name and returns MetadataLogic's String as is, including whatever
         * it gives for a missing name.
         */
        public String getProperty(UserSession session, LongKey key, String name)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.getProperty(session.getPlatformContext().getDsReference(),key,name);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * The caller's Properties instance is handed on by reference; this bean neither copies nor
         * validates it.
         */
        public void setProperties(UserSession session, LongKey key, Properties properties)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.setProperties(session,key,properties);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Sets a single name and value pair; setProperties above takes a whole Properties set for
         * the same key.
         */
        public void setProperty(UserSession session, LongKey key, String name, String value)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.setProperty(session,key,name,value);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Deletes one named property and, like the other mutating calls, passes the full session.
         */
        public void deleteProperty(UserSession session, LongKey key, String name)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.deleteProperty(session,key,name);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * The name must stay as it is to match MetadataBusiness. It delegates to
         * MetadataLogic.initializeVersionedNode.
         */
        public void intializeVersionedNode(UserSession session, LongKey key)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                MetadataLogic.initializeVersionedNode(session,key);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * The method returns nothing, so callers that need the resulting node read it back through
         * getCurrentVersion.
         */
        public void createNewVersion(UserSession session, LongKey key, boolean copyData)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                // copyData is passed through unchanged, and MetadataLogic decides what is copied
                // into the new version.
                MetadataLogic.createNewVersion(session,key,copyData);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Reads the current version of the node at key through the data source reference, with the
         * same loadProperties and recurse flags as getNode.
         */
        public MetadataNodeDTO getCurrentVersion(UserSession session, LongKey key, boolean loadProperties, boolean recurse)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                return MetadataLogic.getCurrentVersion(session.getPlatformContext().getDsReference(),key,loadProperties,recurse);
    
            } finally {
                transactionCleanUp(session);
            }
        }
        public String exportNodes(UserSession session, LongKey application, LongKey key)
            throws PlatformException
        {
            transactionSetup(session);
            try {
    
                // The export is built in memory and returned as one string, so its size is bounded
                // by heap. A StringWriter needs no closing.
                StringWriter writer = new StringWriter();
                // MetadataLogic writes the export into the writer; if it throws, the partly filled
                // writer is dropped and no string is returned.
                MetadataLogic.exportNodes(session.getPlatformContext().getDsReference(),application,key,writer);
                // toString runs only after the export call returns, so the string holds everything
                // MetadataLogic wrote.
                return writer.toString();
    
            } finally {
                transactionCleanUp(session);
            }
        }
        /**
         * Takes the whole import as one in-memory string, mirroring exportNodes, and wraps it in a
         * StringReader for MetadataLogic.
         */
        public void importNodes(UserSession session, String xml)
            throws PlatformException
        {
            // Import receives only the data source reference rather than the whole session, the
            // same way the lookups do.
            transactionSetup(session);
            try {
    
                // A null xml makes the StringReader constructor throw NullPointerException. This
                // happens inside try, so cleanup still runs.
                MetadataLogic.importNodes(session.getPlatformContext().getDsReference(),new StringReader( xml));
    
            } finally {
                transactionCleanUp(session);
            }
        }
    
}
