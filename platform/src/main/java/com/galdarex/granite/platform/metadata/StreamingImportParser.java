/*
 * Imports a metadata XML document, in the layout MetadataExporter writes, into the database as a
 * streaming SAX handler. loadXml picks a schema, sets up the parser and feeds every event to this
 * handler. startElement creates or updates nodes and properties, and endElement resolves
 * application and database names, sets the starting point from root, pops the parent stack and
 * stores blob data. The handler keeps shared state in appId, dbId, parentId, currentId and the
 * parents stack with depth. The application element must come before database, root and node
 * elements, because their queries and node lookups use appId.
 */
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

public class StreamingImportParser extends DefaultHandler {
	/**
	 * Xml schema doc for parsing, validating xml
	 */
	private String xsdLocation = "xsd/metadata.xsd";
	/**
	 * Appended right after the "!" of a jar URL, so it is resolved inside the same jar as this
	 * class.
	 */
	private String jarXsdLocation = "source/xsd/metadata.xsd";

	/** The reference to a database */
	private DsReference ds;
	/** Current container of text from an XML element */
	private StringBuilder currentContent = new StringBuilder();
	/** Current application ID */
	private LongKey appId = null;
	/** Current database ID */
	private LongKey dbId = null;
	/** Root node key */
	private LongKey rootId = null;
	/** Current parent node key */
	private LongKey parentId = null;
	/** Current node ID */
	private LongKey currentId = null;
	/** Stack of parent ids for different levels */
	private ArrayList<LongKey> parents = new ArrayList<LongKey>();
	/** Current stack level */
	int depth = 0;

	public void loadXml(DsReference ds, Reader reader) throws PlatformException,
			IOException, SAXException, ParserConfigurationException {
		this.ds = ds;
		SchemaFactory schemaFactory = SchemaFactory
				.newInstance("http://www.w3.org/2001/XMLSchema");
		Schema schema = null;

		//find library jar where xsd is located, if run outside of library, like dev env
		String url = getClass().getClassLoader().getResource(
				"com/galdarex/granite/platform/metadata/" + "StreamingImportParser.class")
				.toExternalForm();

		// The class's own resource URL shows whether it is loaded from a jar or from a plain
		// directory.
		if (url.indexOf(".jar") == -1) {
			//outside of jar, that is not running in the core jar 
			try {

				// If the file cannot be read, schema stays null and parsing goes on without
				// validation.
				schema = schemaFactory.newSchema(new File(getXsdLocation()));
			} catch (Exception e) {
			}
		} else {
			//use relative path if located in a jar			
			url = url.substring(0, url.indexOf("!") + 1) + "/" + jarXsdLocation;
			// For example, "jar:file:/lib/p.jar!/com/galdarex/..." keeps everything up to and
			// including "!" and becomes "jar:file:/lib/p.jar!/source/xsd/metadata.xsd".
			schema = schemaFactory.newSchema(new URL(url));
		}

		SAXParserFactory spf = SAXParserFactory.newInstance();
		if (schema != null) {
			spf.setSchema(schema);
			// A schema set on the factory validates by itself; setValidating only governs DTD
			// validation.
			spf.setValidating(false);
		}
		spf.setNamespaceAware(true);
		// do not resolve external entities of the imported document
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		SAXParser parser = spf.newSAXParser();
		// Drives the callbacks below in document order; any SAXException they throw stops the
		// import.
		parser.parse(new InputSource(reader), this);
	}

	public String getXsdLocation() {
		return xsdLocation;
	}

	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		// Turns recoverable validation errors into fatal ones, so a document that breaks the
		// schema is rejected.
		throw e;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {
		// Text is gathered per element, so text left over from a parent element must not leak into
		// this one.
		currentContent.setLength(0);
		try {
			if ("node".equals(localName) || "versionedNode".equals(localName)
					|| "version".equals(localName)) {
				String name = null;
				String value = null;
				Long longValue = null;
				String clobValue = null;
				boolean prune = false;
				Boolean cacheable = null;
				Boolean notification = null;
				// Attributes are matched by local name and unknown ones are ignored; a longvalue
				// that is not a valid long throws NumberFormatException, which the catch clauses
				// below do not wrap.
				for (int i = 0; i < attrs.getLength(); ++i) {
					String attrName = attrs.getLocalName(i);
					String attrValue = attrs.getValue(i);
					if (attrName.equals("name")) {
						name = attrValue;
					} else if (attrName.equals("value")) {
						value = attrValue;
					} else if (attrName.equals("longvalue")) {
						longValue = Long.parseLong(attrValue);
					} else if (attrName.equals("clobvalue")) {
						clobValue = attrValue;
					} else if (attrName.equals("prune")) {
						// Only "yes" yields true and any other value yields false, while a missing
						// attribute leaves null, which on update means the stored flag is kept.
						prune = "yes".equals(attrValue);
					} else if (attrName.equals("cacheable")) {
						cacheable = "yes".equals(attrValue);
					} else if (attrName.equals("notification")) {
						notification = "yes".equals(attrValue);
					}
				}

				// Attempt to fetch the node.
				boolean changed = false;
				MetadataNodeDTO node = null;
				// Looks up the node by name under parentId within the current application and
				// database; any failure counts as not found, so the node is created.
				try {
					node = Metadata.getNode(ds, appId, dbId, parentId, name,
							false, false);
				} catch (Exception e) {
				}
				// Prune deletes the existing node so it is rebuilt from this element's attributes
				// alone.
				if (node != null && prune) {
					Metadata.deleteNode(ds, (LongKey) node.getKey());
					node = null;
				}
				if (node == null) {
					// creation, no prune
					node = new MetadataNodeDTO();
					node.setName(name);
					node.setValue(value);
					node.setLongValue(longValue);
					node.setClobValue(clobValue);
					node.setCacheable(cacheable);
					node.setNotification(notification);
					node.setDatabaseId(dbId);
					// Only versionedNode sets the flag; version and node elements create plain
					// nodes.
					if ("versionedNode".equals(localName)) {
						node.setVersioned(true);
					}
					currentId = Metadata
							.createNode(ds, appId, parentId, node);
				} else {
					// The element kind must match the stored node: versionedNode needs a versioned
					// node and the other two need an unversioned one, otherwise the import fails.
					if ("versionedNode".equals(localName)) {
						if (!Boolean.TRUE.equals(node.getVersioned())) {
							LocalizedMessage lm = PlatformMetadata
									.IMPORT_VERSIONING_ERROR(ds.getLocale(),
											node.getName());
							throw new PlatformException(lm.getFormattedValue(),
									lm.getMessageCode());
						}
					} else {
						if (Boolean.TRUE.equals(node.getVersioned())) {
							LocalizedMessage lm = PlatformMetadata
									.IMPORT_VERSIONING_ERROR(ds.getLocale(),
											node.getName());
							throw new PlatformException(lm.getFormattedValue(),
									lm.getMessageCode());
						}
					}
					currentId = (LongKey) node.getKey();
					// Only attributes present in the element overwrite stored values, and
					// updateNode runs only if at least one differed.
					if (value != null) {
						if (node.getValue() == null) {
							changed = true;
							node.setValue(value);
						} else if (!value.equals(node.getValue())) {
							changed = true;
							node.setValue(value);
						}
					}
					if (longValue != null) {
						if (node.getLongValue() == null) {
							changed = true;
							node.setLongValue(longValue);
						} else if (!longValue.equals(node.getLongValue())) {
							changed = true;
							node.setLongValue(longValue);
						}
					}
					if (clobValue != null) {
						if (node.getClobValue() == null) {
							changed = true;
							node.setClobValue(clobValue);
						} else if (!clobValue.equals(node.getClobValue())) {
							changed = true;
							node.setClobValue(clobValue);
						}
					}
					if (cacheable != null) {
						if (node.getCacheable() == null
								|| node.getCacheable() != cacheable) {
							changed = true;
							node.setCacheable(cacheable);
						}
					}
					if (notification != null) {
						if (node.getNotification() == null
								|| node.getNotification() != notification) {
							changed = true;
							node.setNotification(notification);
						}
					}
					if (changed) {
						Metadata.updateNode(ds, node);
					}
				}
				// Saves the old parentId at this depth, reusing slots. Example: after root R,
				// <node A> stores R at 0 and makes A the parent; <node B> stores A at 1; closing B
				// restores A and closing A restores R.
				if (depth < parents.size()) {
					parents.set(depth++, parentId);
				} else {
					parents.add(depth++, parentId);
				}

				// Nested elements now attach to this node.
				parentId = currentId;
			} else if ("property".equals(localName)) {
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
				// Properties go to currentId, the node most recently started; the exporter writes
				// a node's properties before its children, so that is the node they belong to.
				Metadata.setProperty(ds, currentId, name, value);
			}
		} catch (SQLException s) {
			// Only the message text of the cause is kept in the wrapped exception.
			throw new SAXException("A SQL error occurred: " + s.toString());
		} catch (PlatformException p) {
			throw new SAXException("A Platform error occurred: " + p.toString());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			// Holds the text gathered since the last element started.
			String content = currentContent.toString();
			currentContent.setLength(0);
			// Resolves the application by name; an unknown name aborts the import, and any
			// database scope from before is cleared.
			if ("application".equals(localName)) {
				String sQuery = "select APPLICATION_ID from APPLICATION_REGISTRY where NAME = ?";
				Long id = JDBCUtils.doSingleQuery(ds.getConnection(), sQuery,
						new Object[] { content }, Long.class, null);
				if (id == null) {
					throw new SAXException("No such application '" + content
							+ "' is registered.");
				}
				this.appId = new LongKey(id);
				this.dbId = null;
			}
			if ("database".equals(localName)) {
				// An empty <database/> ends database scope, as the exporter writes it when a
				// subtree leaves a database.
				if (content == null || content.isEmpty()) {
					this.dbId = null;
				} else {
					String sQuery = "select DATABASE_ID from DATABASE_REGISTRY where APPLICATION_ID = ? and NAME = ?";
					Long id = JDBCUtils.doSingleQuery(ds.getConnection(),
							sQuery, new Object[] { this.appId.getKeyValue(),
									content }, Long.class, null);
					this.dbId = new LongKey(id);
				}
			} else if ("root".equals(localName)) {
				// reset the parent stack
				parents.clear();
				depth = 0;
				// Empty or "/" means the application root, the only case that sets rootId; any
				// other text is a path resolved from parentId.
				if (content == null || "".equals(content)
						|| "/".equals(content)) {
					LongKey parentKey = Metadata.getParentKey(ds, appId, dbId,
							null);
					currentId = parentKey;
					parentId = currentId;
					rootId = parentId;
				} else {
					MetadataNodeDTO node = Metadata.findNode(ds, appId, dbId,
							parentId, content, false, false);
					if (node == null) {
						throw new SAXException("No node found for path '"
								+ content + "'");
					}
					currentId = (LongKey) node.getKey();
					parentId = currentId;
				}
			} else if ("node".equals(localName)
					|| "versionedNode".equals(localName)
					|| "version".equals(localName)) {
				// Restores the parent saved when this element started; with an empty stack it
				// falls back to rootId.
				if (depth > 0) {
					parentId = parents.get(--depth);
				} else {
					currentId = rootId;
					parentId = currentId;
				}
			} else if ("blobValue".equals(localName)) {
				// The base64 text replaces the content of the node's Blob, a new one when the node
				// has none, and then the node is saved.
				MetadataNodeDTO node = Metadata.getNode(ds, currentId, false,
						false);
				Blob blob = node.getBlobValue();
				try {
					if (blob == null) {
						blob = ds.getConnection().createBlob();
						node.setBlobValue(blob);
					}
					// Emptied first so shorter new data leaves no old bytes at the end.
					blob.truncate(0);
					OutputStream os = blob.setBinaryStream(1L);
					// The decoder writes decoded bytes to the blob stream as base64 text arrives;
					// closing it flushes the last bytes before the blob stream closes.
					Writer ew = (new Base64()).newDecoder(os);
					ew.write(content);
					ew.close();
					os.close();
				} catch (Exception e) {
					throw new SAXException("A BLOB import error occurred: "
							+ e.toString());
				}
				// Saves the node so the blob, new or changed, is written back.
				Metadata.updateNode(ds, node);
			}
		} catch (SQLException s) {
			throw new SAXException("A SQL error occurred: " + s.toString());
		} catch (PlatformException p) {
			throw new SAXException("A Platform error occurred: " + p.toString());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text run over several calls, so the pieces are appended.
		if (length > 0) {
			currentContent.append(new String(ch, start, length));
		}
	}

	/**
	 * Runs an import on its own with a local MySQL data source, the XML file path being the first
	 * argument.
	 */
	public static void main(String[] args) {
		Properties dbprops = new Properties();
		dbprops.setProperty("host", "localhost");
		dbprops.setProperty("database", "platform");
		dbprops.setProperty("user", "root");
		dbprops.setProperty("password", "PASSWORD_PLACEHOLDER");
		StreamingImportParser parser = new StreamingImportParser();
		parser.setXsdLocation("../../../../../../xsd/metadata.xsd");
		try {
			DsReference ds = DbUtils.getStandaloneDsReference("mysql", dbprops);
			Configuration.setStandalone(true);
			Configuration.setStandaloneDsReference(ds);
			parser.loadXml(ds, new FileReader(new File(args[0])));
			// Reads back node "Root1" of the core platform application with its subtree, prints
			// it, then deletes it.
			MetadataNodeDTO node = Metadata.getNode(ds,
					Constants.CORE_PLATFORM_APPLICATION_KEY, null, "Root1",
					true, true);
			Metadata.dumpTree(node, 1);
			Metadata.deleteNode(ds, (LongKey) node.getKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exits in every case, also after a failure that was only printed.
		System.exit(0);
	}

}
