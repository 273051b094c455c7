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
 * Writes one application's metadata nodes as XML to the given Writer. The Writer is neither
 * flushed nor closed here.
 */
public class MetadataExporter {
    private static final MetadataNodeDAO dao = DAOSingletonFactory.getDAO(MetadataNodeDAO.class);
    private static final ApplicationRegistryDAO applicationRegistryDAO = DAOSingletonFactory
            .getDAO(ApplicationRegistryDAO.class);

    /**
     *
     * @param ds
     *            A reference to a database interface
     * @param appKey
     *            The source Application for the export
     * @param key
     *            The <code>MetadataNodeDTO</code>  reference. May be <code>null</code>
     * @param output
     *            The <code>Writer</code> receiving the output
     * @throws PlatformException
     * @throws SQLException
     * @throws IOException
     */
    public static void export(DsReference ds, LongKey appKey, LongKey key,
            Writer output) throws PlatformException, IOException, SQLException {
        // Open a PrintWriter for output
        PrintWriter writer = new PrintWriter(output);

        // Print header material
        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        writer.println("<APPLICATION-METADATA>");

        ApplicationRegistryDTO appDTO = applicationRegistryDAO.get(ds, appKey);
        // An unknown application still gives a complete document: the header followed by the
        // closing tag.
        if (appDTO == null) {
            writer.println("</APPLICATION-METADATA>");
            return;
        }

        writer.println("  <APPLICATION>" + escapeXml(appDTO.getName()) + "</APPLICATION>");

        // Now, if we have a null key, then we export the entire tree. Otherwise
        // we just find this entry and export it.
        if (key == null) {
            // Get the load of all the entries for this application
            MetadataNodeDTO query = new MetadataNodeDTO();
            // Selects the nodes whose root is this application. Each is exported with its subtree
            // and never as a VERSION.
            query.setRoot(appKey);
            List<MetadataNodeDTO> list = dao.get(ds, query);

            if (list.size() != 0) {
                // Walk them, printing them out
                for (MetadataNodeDTO node : list) {
                    exportNode(ds, node, writer, "  ", false);
                }
            }
        } else {
            MetadataNodeDTO node = dao.get(ds, key);

            if (node != null) {
                // Figure out where we are
                StringBuilder sb = new StringBuilder();
                // The path is built from the parent upward. For a chain R, a, b, node, where only
                // R carries a root key, ROOT is /a/b.
                MetadataNodeDTO parent = dao.get(ds, node.getParent());
                getRootPath(ds, parent, sb);

                if (sb.length() > 0) {
                    writer.println("  <ROOT>" + escapeXml(sb.toString()) + "</ROOT>");
                } else {
                    // An empty path means the parent is top-level or missing.
                    writer.println("  <ROOT>/</ROOT>");
                }

                // Print the one entry, never as a VERSION
                exportNode(ds, node, writer, "  ", false);
            }
        }

        // Close up the output
        writer.println("</APPLICATION-METADATA>");
    }

    /*
     * The work goes on here. And it's recursive.
     *
     */
    private static void exportNode(DsReference ds, MetadataNodeDTO node,
            PrintWriter writer, String indent, boolean versionflag)
            throws SQLException, PlatformException {
        // Stop if there's no data to deal with
        if (node == null) {
            return;
        }

        // Print the beginning of the entry and whether it's a version entry
        writer.print(indent);

        // The direct children of a VERSIONEDNODE are written as VERSION. The flag resets, so their
        // own children are NODE or VERSIONEDNODE.
        String tag;
        if (versionflag) {
            tag = "VERSION";
            writer.print("<VERSION name='" + escapeXml(node.getName()) + "'");
            versionflag = false;
        } else if (node.getVersioned()) {
            tag = "VERSIONEDNODE";
            writer.print("<VERSIONEDNODE name='" + escapeXml(node.getName()) + "'");
            versionflag = true;
        } else {
            tag = "NODE";
            writer.print("<NODE name='" + escapeXml(node.getName()) + "'");
            versionflag = false;
        }

        // output any boolean values in the DTO, if they're 'on'
        if (Boolean.TRUE.equals(node.getCacheable())) {
            writer.print(" cacheable='yes'");
        }

        if (Boolean.TRUE.equals(node.getNotification())) {
            writer.print(" notification='yes'");
        }

        // The various possible values for the entry
        String sVal = node.getValue();
        Long lVal = node.getLongValue();
        String cVal = node.getClobValue();

        // Any mix of the three value kinds can appear. Null ones are left out, and values are
        // written with XML special characters escaped.
        if (sVal != null) {
            writer.print("  value='" + escapeXml(sVal) + "'");
        }

        if (lVal != null) {
            writer.print("  longvalue='" + lVal.toString() + "'");
        }

        if (cVal != null) {
            writer.print("  clobvalue='" + escapeXml(cVal) + "'");
        }

        // Finish the statement
        writer.println(">");

        // Any blob goes in base-64 encoding
        Blob bVal = node.getBlobValue();

        // A null or zero-length blob writes no BLOB element at all.
        if (bVal != null && bVal.length() > 0) {
            writer.println("  <BLOB>");

            try {
                InputStream is = bVal.getBinaryStream();
                // The encoder writes its Base64 text into the same writer, between the BLOB tags.
                OutputStream os = Base64.newEncoder(writer);
                byte[] buffer = new byte[1024];
                int nBytes = 0;

                // read blocks until at least one byte is available or the stream ends, so the loop
                // stops only at end of stream.
                while ((nBytes = is.read(buffer)) > 0) {
                    os.write(buffer, 0, nBytes);
                }

                is.close();
                os.close();
            } catch (IOException e) {
                // The message is localized for the data source's locale, and the IOException is
                // kept as the cause.
                LocalizedMessage lm = PlatformMetadata.EXPORT_BLOB_ERROR(ds.getLocale());
                throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode(),
                        e);
            }

            writer.println("  </BLOB>");
        }

        // If we have properties, output them next
        Properties props = node.getProperties();

        if (props != null && props.size() != 0) {
            // propertyNames also lists default properties. The order is not sorted.
            Enumeration names = props.propertyNames();

            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                writer.print(indent);
                writer.print("  <PROPERTY name='" + escapeXml(name) + "'");
                writer.println(" value='" + escapeXml(props.getProperty(name)) + "'/>");
            }
        }

        // lastly, take care of any children
        List<MetadataNodeDTO> children = node.getChildren();

        // getChildren must not return null. An empty list marks a leaf.
        if (children.size() != 0) {
            String subIndent = indent + "  ";

            for (MetadataNodeDTO child : children) {
                // need to make sure we have all the info before displaying
                dao.loadSubordinates(ds, child, FetchSet.FetchAll);

                // recursion lies here
                exportNode(ds, child, writer, subIndent, versionflag);
            }
        }

        // We're done here
        writer.print(indent);
        writer.println("</" + tag + ">");
    }

    private static String escapeXml(String s) {
        if (s == null) {
            return s;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /*
     * The recursive boy here finds the root path
     */
    private static void getRootPath(DsReference ds, MetadataNodeDTO node,
            StringBuilder buff) throws SQLException, IncompleteKeyException {
        // if we're already at the root, then we're good
        if ((node == null) || (node.getRoot() != null)) {
            // Stops at a node with a root key, whose own name stays out of the path, or at a
            // missing parent.
            return;
        }

        // Otherwise, find the parent, move up the chain, then add this name
        MetadataNodeDTO parent = dao.get(ds, node.getParent());

        getRootPath(ds, parent, buff);
        // Appended after the recursion returns, so ancestors come first, as in /a/b.
        buff.append("/").append(node.getName());
    }
}
