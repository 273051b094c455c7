package com.galdarex.granite.platform.metadata;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.MetadataNodeDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformMetadata;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.ws.commons.util.Base64;

/**
 * Writes an application's metadata tree as XML with application, optional root, database,
 * node/versionedNode/version, property and blobValue elements, the element names
 * StreamingImportParser handles on import.
 */
public class MetadataExporter {
    private static final MetadataNodeDAO dao = DAOSingletonFactory
            .getDAO(MetadataNodeDAO.class);
    private static final ApplicationRegistryDAO applicationRegistryDAO = DAOSingletonFactory
            .getDAO(ApplicationRegistryDAO.class);

    /**
     * Export metadata tree to an XML file.
     * <p>
     * If no key is specified, all top-level nodes of the application's metadata tree are exported and no
     * <root/> element is emitted. Otherwise the node with the given key is exported, preceded by a <root/>
     * element holding the path of its parent. The path format resembles the Unix file/directory system:
     * the application root is identified as "/" and the top nodes within the application's metadata tree
     * as "/subdir" and so forth for nested subdirectories.
     * The first element inside the document is always the application element; if the application
     * is not registered, an empty document is emitted.
     *
     * @param ds
     *            the dsReference
     * @param appId the application ID
     * @param key
     *            metadata node reference key or null
     * @param writer
     *            the destination of the XML
     * @throws PlatformException
     * @throws IOException
     * @throws SQLException
     */
    public static void export(DsReference ds, LongKey appId, LongKey key,
            Writer writer) throws PlatformException, IOException, SQLException {
        MetadataNodeDTO node;
        PrintWriter output = new PrintWriter(writer);

        // The declaration always says UTF-8, but the bytes written depend on the encoding of the
        // Writer passed in.
        output.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        output.println("<applicationMetadata>");
        ApplicationRegistryDTO appDTO = applicationRegistryDAO.get(ds, appId);
        // An unregistered application still yields a well-formed, empty applicationMetadata
        // document.
        if (appDTO == null) {
            output.println("</applicationMetadata>");
            return;
        }
        output.println("  <application>" + xmlEscape(appDTO.getName()) + "</application>");
        // Without a key, the top-level nodes are those whose root is appId and whose parent is
        // null.
        if (key == null) {
            MetadataNodeDTO dto = new MetadataNodeDTO();
            dto.setRoot(appId);
            dto.setParent(null);
            List<MetadataNodeDTO> list = dao.get(ds, dto);
            if (list.size() == 0) {
                // Application root is presumably empty
            } else {
                for (MetadataNodeDTO subNode : list) {
                    exportNode(ds, null, subNode, output, "  ", false);
                }
            }
        } else {
            node = dao.get(ds, key);
            if (node == null) {
                // Node does not exist
            } else {
                StringBuilder sb = new StringBuilder();
                // The root path is built from the parent, so the exported node is not part of it.
                // For example, a node under "/a/b" gives "<root>/a/b</root>". An empty path means
                // the parent is the application root, written as "/".
                MetadataNodeDTO parentNode = dao.get(ds, node.getParent());
                getRootPath(ds, parentNode, sb);
                if (sb.length() > 0) {
                    output.println("  <root>" + xmlEscape(sb.toString()) + "</root>");
                } else {
                    output.println("  <root>/</root>");
                }
                exportNode(ds, null, node, output, "  ",
                        parentNode != null && Boolean.TRUE.equals(parentNode.getVersioned()));
            }
        }
        output.println("</applicationMetadata>");
    }

    private static void exportNode(DsReference ds, LongKey curDb,
            MetadataNodeDTO node, PrintWriter output, String padding,
            boolean versionflag) throws SQLException, PlatformException {
        if (node == null) {
            return;
        }
        boolean isVersion = false;
        String tag;
        // A database element is written only when this node's database differs from the one in
        // effect for its parent. An empty database element switches back to no database. The
        // updated curDb goes down to the children only, not back to the siblings.
        if (node.getDatabaseId() != null) {
            if (!node.getDatabaseId().equals(curDb)) {
                // The node's root key serves as the APPLICATION_ID in this lookup.
                String sQuery = "select NAME from DATABASE_REGISTRY where "
                        + "APPLICATION_ID = ? and DATABASE_ID = ?";
                String dbName = JDBCUtils.doSingleQuery(ds.getConnection(),
                        sQuery, new Object[]{node.getRoot().getKeyValue(),
                                node.getDatabaseId().getKeyValue()},
                        String.class, null);
                output.print("<database>" + xmlEscape(dbName) + "</database>");
                curDb = node.getDatabaseId();
            }
        } else if (curDb != null) {
            output.print("<database/>");
            curDb = null;
        }
        output.print(padding);
        // Children of a versionedNode are written as version elements. Children of a version fall
        // back to node or versionedNode according to their own flag, because isVersion stays false
        // for them.
        if (versionflag) {
            tag = "version";
            output.print("<version name='" + xmlEscape(node.getName()) + "'");
            isVersion = false;
        } else if (Boolean.TRUE.equals(node.getVersioned())) {
            tag = "versionedNode";
            output.print("<versionedNode name='" + xmlEscape(node.getName()) + "'");
            isVersion = true;
        } else {
            tag = "node";
            output.print("<node name='" + xmlEscape(node.getName()) + "'");
            isVersion = false;
        }
        if (Boolean.TRUE.equals(node.getCacheable())) {
            output.print(" cacheable='yes'");
        }
        if (Boolean.TRUE.equals(node.getNotification())) {
            output.print(" notification='yes'");
        }
        String sVal = node.getValue();
        Long lVal = node.getLongValue();
        String cVal = node.getClobValue();
        if (sVal != null) {
            output.print("  value='" + xmlEscape(sVal) + "'");
        }
        if (lVal != null) {
            output.print("  longvalue='" + lVal.toString() + "'");
        }
        if (cVal != null) {
            output.print("  clobvalue='" + xmlEscape(cVal) + "'");
        }
        output.println(">");
        Blob bVal = node.getBlobValue();
        // Null or zero-length blobs produce no blobValue element. Otherwise the blob is
        // base64-encoded straight into the output in 1024-byte reads.
        if (bVal != null && bVal.length() > 0) {
            output.println("  <blobValue>");
            try {
                InputStream is = bVal.getBinaryStream();
                OutputStream os = Base64.newEncoder(output);
                byte[] buffer = new byte[1024];
                int nBytes = 0;
                while ((nBytes = is.read(buffer)) > 0) {
                    os.write(buffer, 0, nBytes);
                }
                is.close();
                os.close();
            } catch (IOException e) {
                LocalizedMessage lm = PlatformMetadata.EXPORT_BLOB_ERROR(ds
                        .getLocale());
                throw new PlatformException(lm.getFormattedValue(),
                        lm.getMessageCode(), e);
            }
            output.println("  </blobValue>");
        }
        Properties props = node.getProperties();
        if (props != null && props.size() != 0) {
            // Properties are written in their enumeration order, not in insertion order.
            Enumeration<?> names = props.propertyNames();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                output.print(padding);
                output.print("  <property name='" + xmlEscape(name) + "'");
                output.println(" value='" + xmlEscape(props.getProperty(name)) + "'/>");
            }
        }
        List<MetadataNodeDTO> children = node.getChildren();
        if (children.size() != 0) {
            String subPadding = padding + "  ";
            for (MetadataNodeDTO subNode : children) {
                // Each child's subordinates are loaded before recursing, because exportNode reads
                // the children, properties and blob from the DTO.
                dao.loadSubordinates(ds, subNode, FetchSet.FetchAll);
                exportNode(ds, curDb, subNode, output, subPadding, isVersion);
            }
        }
        output.print(padding);
        output.println("</" + tag + ">");
    }

    /**
     * Escapes the five XML special characters and turns newline, carriage return and tab into
     * character references, so attribute values survive normalization on import. For example,
     * "a<b" plus a newline becomes "a&lt;b&#10;". A null value is written as "null".
     */
    private static String xmlEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '\'': sb.append("&apos;"); break;
            case '"': sb.append("&quot;"); break;
            case '\n': sb.append("&#10;"); break;
            case '\r': sb.append("&#13;"); break;
            case '\t': sb.append("&#9;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Appends "/name" for each ancestor, outermost first, by recursing before appending. Recursion
     * stops at a null node or at the application root, which has no parent. For example, ancestors
     * a then b give "/a/b".
     */
    private static void getRootPath(DsReference ds, MetadataNodeDTO node,
            StringBuilder buff) throws SQLException, IncompleteKeyException {
        if (node == null || node.getParent() == null) {
            return;
        }
        MetadataNodeDTO parentNode = dao.get(ds, node.getParent());
        getRootPath(ds, parentNode, buff);
        buff.append("/").append(node.getName());
    }
}
