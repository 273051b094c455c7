package com.galdarex.granite.platform.metadata;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformMetadata;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.Constants;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.ws.commons.util.Base64;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class StreamingImportParser
	extends DefaultHandler {

	private String xsdLocation = "xsd/metadata.xsd";
	private String jarXsdLocation = "source/xsd/metadata.xsd";
	private DsReference ds;
	private StringBuilder currentContent = new StringBuilder();
	private LongKey appId = null;
	private LongKey rootId = null;
	private LongKey parentId = null;
	private LongKey currentId = null;
	/**
	 * Holds the saved parent id for each nesting depth, indexed by depth.
	 */
	private ArrayList<LongKey> parents = new ArrayList<LongKey>();
	int depth = 0;

	/**
	 * Create a SAX parser to read the XML metadata
	 * @param ds connection to the database and other subsystems
	 * @param reader metadata document
	 * @throws PlatformException error during loading
	 * @throws IOException error accessing the document
	 * @throws SAXException error during parsing
	 * @throws ParserConfigurationException internal SAX error building the parser
	 */
	public void loadXml(DsReference ds, Reader reader)
		throws PlatformException,
		IOException,
		SAXException,
		ParserConfigurationException {

		// Keep this in a member variable for the various handlers
		this.ds = ds;

		// Load metadata schema
		SchemaFactory schemaFactory = SchemaFactory
			.newInstance("http://www.w3.org/2001/XMLSchema");
		Schema schema = null;
		String url = getClass().getClassLoader().getResource(
			"com/galdarex/granite/platform/metadata/StreamingImportParser.class").toExternalForm();
		// A class loaded outside a jar reads the XSD from a file path resolved against the working
		// directory. Any failure leaves the schema null.
		if (url.indexOf(".jar") == -1) {
			try {
				schema = schemaFactory.newSchema(new File(getXsdLocation()));
			} catch (Exception e) { ; }
		} else {
			// Keeps the jar URL up to and including "!" and appends the XSD path inside the jar,
			// e.g. "jar:file:/a/b.jar!" becomes "jar:file:/a/b.jar!/source/xsd/metadata.xsd".
			url = url.substring(0, url.indexOf("!") + 1)
				+ "/" + jarXsdLocation;
			schema = schemaFactory.newSchema(new URL(url));
		}

		// Setup SAX parser
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Validation is enabled only when a schema was loaded. Otherwise the document is parsed
		// without validation.
		if (schema != null) {
			spf.setSchema(schema);
			spf.setValidating(false);
		}
		spf.setNamespaceAware(true);
		// Do not resolve external entities
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = spf.newSAXParser();

		// Parse the XML document
		parser.parse(new InputSource(reader), this);
	}

	public String getXsdLocation() {
		return xsdLocation;
	}

	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	// Create a new node from the data in the current element
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs)
		throws SAXException {

		// Prime the string buffer
		currentContent.setLength(0);

		try {

			// Get the node's attributes and create the node if it does not yet exist
			if ("NODE".equals(localName)
				|| "VERSIONEDNODE".equals(localName)
				|| "VERSION".equals(localName)) {

				// Parse the attributes
				String name = null;
				String value = null;
				Long longValue = null;
				String clobValue = null;
				boolean prune = false;
				Boolean cacheable = null;
				Boolean notification = null;
				for (int i = 0; i < attrs.getLength(); ++i) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					if (attrName.equals("name")) {
						name = attrValue;
					} else if (attrName.equals("value")) {
						value = attrValue;
					} else if (attrName.equals("longvalue")) {
						// A non-numeric longvalue throws NumberFormatException, which is not
						// wrapped in SAXException.
						longValue = Long.parseLong(attrValue);
					} else if (attrName.equals("clobvalue")) {
						clobValue = attrValue;
					} else if (attrName.equals("prune")) {
						// Only the exact string "yes" counts as true. Any other value gives false,
						// not null.
						prune = "yes".equals(attrValue);
					} else if (attrName.equals("cacheable")) {
						cacheable = "yes".equals(attrValue);
					} else if (attrName.equals("notification")) {
						notification = "yes".equals(attrValue);
					}
				}

				// Attempt to get the node
				MetadataNodeDTO node = null;
				// Any lookup failure is treated as the node not existing, so it falls through to
				// creation.
				try {
					node = Metadata.getNode(ds, appId, parentId, name, false, false);
				} catch (Exception e1) {
					;
				}

				// Prune if requested and node exists
				if (node != null && prune) {
					Metadata.deleteNode(ds, (LongKey)node.getKey());
					node = null;
				}

				if (node == null) {

					// Create node
					node = new MetadataNodeDTO();
					node.setName(name);
					node.setValue(value);
					node.setLongValue(longValue);
					node.setClobValue(clobValue);
					node.setCacheable(cacheable);
					node.setNotification(notification);
					if ("VERSIONEDNODE".equals(localName)) {
						node.setVersioned(true);
					}
					currentId = Metadata.createNode(ds, appId, parentId, node);
				} else {

					// Check versioning before doing anything else
					if ("VERSIONEDNODE".equals(localName)) {
						if (!node.getVersioned()) {
							LocalizedMessage lm =
								PlatformMetadata.IMPORT_VERSIONING_ERROR(ds.getLocale(), node.getName());
							throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
						}
					} else {
						if (node.getVersioned()) {
							LocalizedMessage lm =
								PlatformMetadata.IMPORT_VERSIONING_ERROR(ds.getLocale(), node.getName());
							throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
						}
					}

					// Otherwise update node if the data has changed
					currentId = (LongKey)node.getKey();
					// Only attributes present in the element overwrite stored values. The node is
					// written back only when at least one of them differs.
					boolean changed = false;
					if (value != null) {
						if (node.getValue() == null) {
							node.setValue(value);
							changed = true;
						} else if (!value.equals(node.getValue())) {
							node.setValue(value);
							changed = true;
						}
					}
					if (longValue != null) {
						if (node.getLongValue() == null) {
							node.setLongValue(longValue);
							changed = true;
						} else if (!longValue.equals(node.getLongValue())) {
							node.setLongValue(longValue);
							changed = true;
						}
					}
					if (clobValue != null) {
						if (node.getClobValue() == null) {
							node.setClobValue(clobValue);
							changed = true;
						} else if (!clobValue.equals(node.getClobValue())) {
							node.setClobValue(clobValue);
							changed = true;
						}
					}
					if (cacheable != null
						&& (node.getCacheable() == null || node.getCacheable() != cacheable)) {
						node.setCacheable(cacheable);
						changed = true;
					}
					if (notification != null
						&& (node.getNotification() == null
							|| node.getNotification() != notification)) {
						node.setNotification(notification);
						changed = true;
					}
					if (changed) {
						Metadata.updateNode(ds, node);
					}
				}

				// Descend one level and set current node as the parent
				if (depth < parents.size()) {
					// Saves the outer parent at this depth so endElement can restore it. The list
					// is cleared only at ROOT, so an existing slot is overwritten rather than
					// appended.
					parents.set(depth++, parentId);
				} else {
					parents.add(depth++, parentId);
				}
				parentId = currentId;

			} else if ("PROPERTY".equals(localName)) {

				// Parse the attributes
				String name = null;
				String value = null;
				for (int i = 0; i < attrs.getLength(); ++i) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					if (attrName.equals("name")) {
						name = attrValue;
					} else if (attrName.equals("value")) {
						value = attrValue;
					}
				}
				// The property goes to the most recently started node, or to the ROOT node before
				// any node has started.
				Metadata.setProperty(ds, currentId, name, value);
			}

		} catch (SQLException s) {
			throw new SAXException("A SQL error occurred: " + s.toString());
		} catch (PlatformException p) {
			throw new SAXException("A Platform error occurred: " + p.toString());
		}
	}

	// Process the collected content when an element ends
	@Override
	public void endElement(String uri, String localName, String qName)
		throws SAXException {

		try {

			String content = currentContent.toString();
			// Cleared so text from one element does not carry into the next.
			currentContent.setLength(0);

			// The application id is set only when APPLICATION closes, so that element must end
			// before any NODE, ROOT or PROPERTY that relies on appId.
			if ("APPLICATION".equals(localName)) {

				// Get the application registry id
				Long id = JDBCUtils.doSingleQuery(
					ds.getConnection(),
					"select APPLICATION_ID from APPLICATION_REGISTRY where NAME = ?",
					new Object[] { content },
					Long.class,
					null);
				appId = new LongKey(id);

			} else if ("ROOT".equals(localName)) {

				// If content is empty or '/', then use the root node
				parents.clear();
				depth = 0;
				// An empty or "/" ROOT is the only case that sets rootId. A path ROOT is resolved
				// relative to the current parentId and leaves rootId as it was.
				if (content == null || "".equals(content) || "/".equals(content)) {
					LongKey parentKey = Metadata.getParentKey(ds, appId, null);
					currentId = parentKey;
					parentId = parentKey;
					rootId = parentKey;
				} else {
					MetadataNodeDTO node =
						Metadata.findNode(ds, appId, parentId, content, false, false);
					if (node == null) {
						throw new SAXException("No node found for path '"
							+ content + "'");
					}
					currentId = parentId = (LongKey)node.getKey();
				}

			} else if ("NODE".equals(localName)
				|| "VERSIONEDNODE".equals(localName)
				|| "VERSION".equals(localName)) {

				// Return to the level above
				if (depth > 0) {
					// Pops back to the parent saved when this element started. Depth 0 means the
					// stack is already empty, so the ROOT position is reused.
					parentId = parents.get(--depth);
				} else {
					currentId = parentId = rootId;
				}

			} else if ("BLOBVALUE".equals(localName)) {

				// Get node with the blob set on it
				MetadataNodeDTO node =
					Metadata.getNode(ds, currentId, false, false);
				Blob blob = node.getBlobValue();
				try {
					// A node without a blob gets a new one
					if (blob == null) {
						blob = ds.getConnection().createBlob();
						node.setBlobValue(blob);
					}

					// Decode the Base64 content into the blob, in place of its old content
					blob.truncate(0);
					OutputStream os = blob.setBinaryStream(1L);
					Writer ew = new Base64().newDecoder(os);
					ew.write(content);
					// The decoder is closed before the stream so the final Base64 group is flushed
					// into it.
					ew.close();
					os.close();
				} catch (Exception e) {
					throw new SAXException("A BLOB import error occurred: " + e.toString());
				}

				// Update the node
				Metadata.updateNode(ds, node);
			}

		} catch (SQLException s) {
			throw new SAXException("A SQL error occurred: " + s.toString());

		} catch (PlatformException p) {
			throw new SAXException("A Platform error occurred: " + p.toString());
		}
	}

	// Stop the import when the document does not conform to the schema
	@Override
	public void error(SAXParseException e)
		throws SAXException {
		throw e;
	}

	// Collect the character data of the current element
	@Override
	public void characters(char ch[], int start, int length)
		throws SAXException {
		// SAX may deliver one element's text over several calls, so the pieces are appended.
		if (length > 0) {
			currentContent.append(new String(ch, start, length));
		}
	}

	/**
	 * Run a standalone test of the XML import.
	 * 
	 * @param args (filename)
	 */
	public static void main(String args[]) {

		Properties dbprops = new Properties();
		dbprops.setProperty("host", "localhost");
		dbprops.setProperty("database", "platform");
		dbprops.setProperty("user", "root");
		dbprops.setProperty("password", "<password>");
		
		StreamingImportParser parser = new StreamingImportParser();
		// This path is resolved relative to the working directory of the standalone run.
		parser.setXsdLocation("../../../../../../xsd/metadata.xsd");

		try {
			DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
			Configuration.setStandalone(true);
			Configuration.setStandaloneDsReference(ds);
			parser.loadXml(ds, new FileReader(new File(args[0])));

			// Expects the imported file to create "Root1" under the core platform application. The
			// node is deleted after the dump so the next run starts fresh.
			MetadataNodeDTO node =
				Metadata.getNode(ds, Constants.CORE_PLATFORM_APPLICATION_KEY, null,
					"Root1", true, true);
			Metadata.dumpTree(node, 1);
			Metadata.deleteNode(ds, (LongKey)node.getKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
