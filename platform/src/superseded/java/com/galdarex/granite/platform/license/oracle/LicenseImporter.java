/*
 * Imports a license from an XML document into the three license tables, after checking that it
 * belongs to this database and that its signature matches. The root databaseID must equal the id
 * from OracleLicenseService.loadDatabaseID. The whole element tree is then walked into an MD5
 * digest, and the Base64 'signature' attribute is captured as the expected value. Only when both
 * checks pass are the tables emptied and refilled through the signing insert methods of the
 * replacement, definition and bundle DAOs. The digester and expectedDigest fields carry state
 * between these steps, so one instance should not run two imports at once.
 */
package com.galdarex.granite.platform.license.oracle;

import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.dto.generated.LicenseReplacementsDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import sun.misc.BASE64Decoder;

public class LicenseImporter {

	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(OracleLicenseService.class);

	/**
	 * Reused across imports; digest() resets it after each calculation.
	 */
	private MessageDigest digester;

	/**
	 * Set only while appendMessageDigest walks the tree, so it is meaningful only after
	 * calculateMessageDigest has run for the current document.
	 */
	private byte[] expectedDigest;

	/**
	 * constructor.
	 * 
	 * @throws Exception -
	 */
	public LicenseImporter() throws Exception {
		digester = MessageDigest.getInstance("MD5");
	}

	/**
	 * import a license.
	 * 
	 * @param ds -
	 * @param input -
	 * @throws PlatformException -
	 */
	@SuppressWarnings("unchecked")
	public void importLicense(DsReference ds, Reader input)
			throws PlatformException {
		try {
			// set up the SAXBuilder to parse the xml file
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			builder.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			Document document = builder.build(input);
			Element root = document.getRootElement();
			// A missing databaseID defaults to 'not set', which never equals the digit string
			// built from the loaded id, so such files fail with INVALID_DBID.
			String databaseID = root.getAttributeValue("databaseID", "not set");
			String dbID = Long.toString(OracleLicenseService
					.loadDatabaseID(ds).longValue());

			if (!dbID.equals(databaseID)) {
				LocalizedMessage lm = PlatformLicensing.INVALID_DBID(ds
						.getLocale());
				throw new PlatformException(lm.getFormattedValue(), lm
						.getMessageCode());
			}

			// The digest must be computed before the comparison, because the same walk also fills
			// expectedDigest.
			byte[] calculatedDigest = calculateMessageDigest(root);
			boolean digestsMatch = digestsMatch(calculatedDigest,
					expectedDigest);

			if (!digestsMatch) {
				LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds
						.getLocale());
				throw new PlatformException(lm.getFormattedValue(), lm
						.getMessageCode());
			}

			// The tables are emptied only after both checks pass, so a rejected file leaves the
			// existing license data in place.
			truncateTables(ds.getConnection());
			importLicense(ds, root);
		} catch (JDOMException e) {
			LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} catch (IOException e) {
			LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		} catch (ParseException e) {
			LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode());
		} finally {
			// throw a connection back to the pool.
			ds.close();
		}
	}

	/**
	 * Deletes all rows from definitions, then replacements, then bundles, on the data source's
	 * connection.
	 */
	private void truncateTables(Connection conn) throws SQLException {
		truncateTable(conn, "license_definitions");
		truncateTable(conn, "license_replacements");
		truncateTable(conn, "license_bundles");
	}

	private void truncateTable(Connection connection, String tableName)
			throws SQLException {
		// Removes every row of the named table; the finally block closes the statement even when
		// the update throws.
		String sql = "delete from " + tableName;
		Statement statement = null;
		try {
			statement = connection.createStatement();
			statement.executeUpdate(sql);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	/**
	 * Replacements are inserted first, then definitions, then the bundle row, and each DAO signs
	 * its rows as it inserts them.
	 */
	@SuppressWarnings("unchecked")
	private void importLicense(DsReference ds, Element root)
			throws PlatformException, ParseException, SQLException {
		importReplacementBundles(ds, root);

		importLicenseDefinitions(ds, root);

		importLicenseBundle(ds, root);

	}

	@SuppressWarnings("unchecked")
	private void importLicenseBundle(DsReference ds, Element root)
			throws PlatformException, SQLException {
		// get the BundleID attribute
		String bundleID = root.getAttributeValue("id", "0");

		// get the issuedBy attribute
		String issuedBy = root.getAttributeValue("issuedBy", "not set");

		// get the issuedFor attribute
		String issuedFor = root.getAttributeValue("issuedFor", "not set");

		// get the issuedOn attribute
		String issuedOn = root.getAttributeValue("issuedOn", "not set");

		// get the schemaName attribute
		String schemaName = root.getAttributeValue("schemaName", "not set");

		// get the databaseID attribute
		String databaseID = root.getAttributeValue("databaseID", "not set");

		// set the value to the DTO
		LicenseBundlesDTO dto = new LicenseBundlesDTO();
		// A missing id becomes bundle 0, while a missing databaseID or issuedOn leaves 'not set',
		// where Long.parseLong throws NumberFormatException, which no catch in importLicense
		// handles.
		dto.setBundleId(Long.parseLong(bundleID));
		dto.setDbId(Long.parseLong(databaseID));
		dto.setIssuedBy(issuedBy);
		dto.setIssuedFor(issuedFor);
		dto.setIssuedOn(Long.parseLong(issuedOn));
		dto.setSchemaName(schemaName);
		// OracleLicenseBundleDAO.insert computes and stores the row signature from these fields.
		OracleLicenseBundleDAO.insert(ds, dto);
	}

	@SuppressWarnings("unchecked")
	private void importLicenseDefinitions(DsReference ds, Element root)
			throws PlatformException, ParseException, SQLException {
		// formatter to create a data from the string rep.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");

		// get the BundleID attribute
		String bundleID = root.getAttributeValue("id", "0");

		// get all of the license elements
		List<Element> licenseElements = root.getChildren("License");

		for (Element licenseElement : licenseElements) {
			// get the attribute values
			// the license type
			String licenseType = "not set";
			// the description
			String description = "not set";
			// the parentType
			String parentType = "not set";

			// A definition without count or expires keeps 0 for them, and missing text attributes
			// keep 'not set'.
			long expiresOn = 0L;
			long maxCount = 0L;

			// Attributes are matched by name, and any name not listed below is ignored.
			List<Attribute> attributes = licenseElement.getAttributes();
			for (Attribute attribute : attributes) {
				String attributeName = attribute.getName();
				String attributeValue = attribute.getValue();
				if ("type".equals(attributeName)) {
					licenseType = attributeValue;
				} else if ("description".equals(attributeName)) {
					description = attributeValue;
				} else if ("parent".equals(attributeName)) {
					parentType = attributeValue;
				} else if ("count".equals(attributeName)) {
					// A non-numeric count throws NumberFormatException, while an unparseable
					// expires throws ParseException, which the caller reports as INVALID_XML.
					maxCount = Long.parseLong(attributeValue);
				} else if ("expires".equals(attributeName)) {
					Date date = formatter.parse(attributeValue);
					expiresOn = date.getTime();
				}
			}
			LicenseDefinitionsDTO dto = new LicenseDefinitionsDTO();
			dto.setBundleId(Long.parseLong(bundleID));
			dto.setDescription(description);
			dto.setExpiresOn(expiresOn);
			dto.setMaxCount(maxCount);
			dto.setParentType(parentType);
			dto.setLicenseType(licenseType);
			OracleLicenseDefinitionDAO.insert(ds, dto);
		}
	}

	@SuppressWarnings("unchecked")
	private void importReplacementBundles(DsReference ds, Element root)
			throws PlatformException, SQLException {
		// get the BundleID attribute
		String bundleID = root.getAttributeValue("id", "0");

		// get the schemaName attribute
		String schemaName = root.getAttributeValue("schemaName", "not set");

		// get the Replaces children
		List<Element> replacesElements = root.getChildren("Replaces");
		// Each bundleID attribute on a Replaces child yields one row linking this bundle's id to
		// the replaced id; other attributes are skipped.
		for (Element replacesElement : replacesElements) {
			List<Attribute> attributes = replacesElement.getAttributes();
			for (Attribute attribute : attributes) {
				String attributeName = attribute.getName();
				String attributeValue = attribute.getValue();
				if ("bundleID".equals(attributeName)) {
					LicenseReplacementsDTO dto = new LicenseReplacementsDTO();
					dto.setBundleId(Long.parseLong(bundleID));
					dto.setReplacesId(Long.parseLong(attributeValue));
					OracleLicenseReplacementsDAO.insert(ds, dto);
				}
			}
		}

	}

	private boolean digestsMatch(byte[] digestOne, byte[] digestTwo) {
		// Arrays.equals compares the digests byte by byte and is true only for equal length and
		// content.
		boolean digestsMatch = Arrays.equals(digestOne, digestTwo);
		return digestsMatch;
	}

	/**
	 * The digest covers attribute values in document order followed by the salt text, which is
	 * added only once, at the end, unlike the DAO digests.
	 */
	private byte[] calculateMessageDigest(Element root) throws IOException {
		appendMessageDigest(root);
		digester.update("The Truth Is Out There".getBytes("UTF-8"));
		byte[] calculatedDigest = digester.digest();
		return calculatedDigest;
	}

	@SuppressWarnings("unchecked")
	private void appendMessageDigest(Element element) throws IOException {
		// add all of the attributes to the digest.
		List<Attribute> attributes = element.getAttributes();
		// Only attribute values are hashed, not attribute or element names, with no separators;
		// the signature value is left out and decoded as the expected digest, and schemaName is
		// upper-cased so its letter case does not matter.
		for (Attribute attribute : attributes) {
			String attributeName = attribute.getName();
			String attributeValue = attribute.getValue();
			boolean isSignature = "signature".equals(attributeName);
			boolean isSchemaName = "schemaName".equals(attributeName);
			boolean isDatabaseID = "databaseID".equals(attributeName);
			if (isSignature) {
				BASE64Decoder decoder = new BASE64Decoder();
				expectedDigest = decoder.decodeBuffer(attributeValue);
			} else if (isSchemaName) {
				digester.update(attributeValue.toUpperCase().getBytes("UTF-8"));
			} else {
				digester.update(attributeValue.getBytes("UTF-8"));
			}
		}

		// now child elements.
		List<Element> children = element.getChildren();
		// Children are visited depth-first after the element's own attributes, so reordering
		// elements or moving an attribute to another element changes the digest.
		for (Element child : children) {
			appendMessageDigest(child);
		}
	}

	/**
	 * this main method provides a mechanism to generate some test data because
	 * it does not do a load in from a file. If a conversion or load utility is
	 * necessary, choose importLicense.
	 * 
	 * @param args -
	 */
	public static void main(String[] args) {
		// Inserts a fixed test bundle and two definitions directly, with connection settings fixed
		// in the code and no XML read.
		DsReference ds = null;
		try {
			// create a connection to the database
			try {

				Properties dbprops = new Properties();
				dbprops.setProperty("host", "localhost");
				dbprops.setProperty("database", "platform");
				dbprops.setProperty("user", "root");
				dbprops.setProperty("password", "root");
				ds = DbUtils.getStandaloneDsReference("oracle", dbprops);
			} catch (Exception e) {
				System.out.println("Can't connect to database: " + e.toString());
				// Exits with status 1 when no connection can be made.
				System.exit(1);
			}

			LicenseBundlesDTO bundle = new LicenseBundlesDTO();
			Long bundleId = new Long(1000);
			Long dbId = new Long(1234);
			bundle.setBundleId(bundleId);
			bundle.setDbId(dbId);
			bundle.setIssuedBy("Platform Test Initializer");
			bundle.setIssuedFor("PlatformTest");
			bundle.setIssuedOn(System.currentTimeMillis());
			bundle.setSchemaName("platform");
			OracleLicenseBundleDAO.insert(ds, bundle);

			// Each definition expires 1000L*60*60*24*30 = 2,592,000,000 ms after now; the long
			// literal keeps the product from overflowing int, whose maximum is 2,147,483,647.
			LicenseDefinitionsDTO def = new LicenseDefinitionsDTO();
			def.setBundleId(bundleId);
			def.setDescription("Test platform license");
			// make it last thirty days
			def.setExpiresOn(System.currentTimeMillis() + (1000L * 60 * 60 * 24
					* 30));
			def.setMaxCount(4L);
			def.setParentType("");
			def.setLicenseType("PLAT-PLAT-01");
			OracleLicenseDefinitionDAO.insert(ds, def);

			def = new LicenseDefinitionsDTO();
			def.setBundleId(bundleId);
			def.setDescription("Test platform appl license");
			// make it last thirty days
			def.setExpiresOn(System.currentTimeMillis() + (1000L * 60 * 60 * 24
					* 30));
			def.setMaxCount(4L);
			// The second definition names the first one's license type as its parent.
			def.setParentType("PLAT-PLAT-01");
			def.setLicenseType("PLAT-APPL-01");
			OracleLicenseDefinitionDAO.insert(ds, def);
		} catch (Exception e) {
			System.out.println("Caught exception: " + e.toString());
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		// Exits with 0 even after a caught exception, since that catch only prints it.
		System.exit(0);
	}
}
