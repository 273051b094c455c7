/*
 * Loads a signed license bundle from XML into the license tables of an Oracle platform database.
 * importLicense parses the document and requires its databaseID attribute to equal the ID read
 * from the target database. It then recomputes an MD5 digest over the document's attribute values
 * and compares it with the Base64 signature attribute. Only when both checks pass are the
 * license_definitions, license_replacements and license_bundles tables emptied and refilled:
 * replacement rows first, then the bundle row, then one definition row per License element. The
 * digester and the expected digest are instance state filled during one import.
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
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

import java.util.Base64;

public class LicenseImporter {
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(OracleLicenseService.class);

    /**
     * Created once in the constructor and reused; the digest() call at the end of
     * calculateMessageDigest resets it after each completed calculation.
     */
    private MessageDigest digester;
    /**
     * Set from the signature attribute while the digest is computed. On a new importer it stays
     * null if no element carries a signature, and Arrays.equals then reports no match, so the
     * import is rejected.
     */
    private byte[] expectedDigest;

    /**
     * MessageDigest.getInstance throws NoSuchAlgorithmException if MD5 is unavailable, surfaced
     * here as a checked Exception.
     */
    public LicenseImporter() throws Exception {
        super();
        digester = MessageDigest.getInstance("MD5");
    }

    /**
     * Checks run before any write: database ID, then signature, then table deletes, then inserts.
     * A document for another database or with a wrong signature therefore leaves the tables
     * untouched. Parse, I/O, Base64 and date errors become INVALID_XML, and SQL errors become
     * INTERNAL_ERROR with the cause attached. The finally block closes pDsReference whether the
     * import succeeds or throws, so the caller must not use it afterwards.
     */
    public void importLicense(final DsReference pDsReference, final Reader pInput) throws PlatformException {
        try {
            final SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities or DTDs.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final Document document = builder.build(pInput);
            final Element root = document.getRootElement();

            // Get the databaseID from the xml file.
            final String databaseID = root.getAttributeValue("databaseID", "not set");
            // The attribute is compared as a string with the decimal form of the database ID, so
            // "007" fails against an ID of 7. A missing attribute gives "not set", which never
            // matches.
            final String dbID = Long.toString(OracleLicenseService.loadDatabaseID(pDsReference));
            if (!dbID.equals(databaseID)) {
                final LocalizedMessage lm = PlatformLicensing.INVALID_DBID(pDsReference.getLocale());
                throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
            }

            // calculateMessageDigest also fills expectedDigest from the signature attribute, so it
            // must run before digestsMatch reads that field.
            final byte[] calculatedDigest = this.calculateMessageDigest(root);
            final boolean digestsMatch = this.digestsMatch(calculatedDigest, this.expectedDigest);
            if (!digestsMatch) {
                final LocalizedMessage lm = PlatformLicensing.INVALID_XML(pDsReference.getLocale());
                throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
            }
            // The deletes run before the inserts so the tables hold only the new bundle;
            // definitions go first, then replacements, then bundles.
            this.truncateTables(pDsReference.getConnection());
            this.importLicense(pDsReference, root);
        } catch (final JDOMException e) {
            final LocalizedMessage lm = PlatformLicensing.INVALID_XML(pDsReference.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        } catch (final IOException e) {
            final LocalizedMessage lm = PlatformLicensing.INVALID_XML(pDsReference.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        } catch (final SQLException e) {
            final LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(pDsReference.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        } catch (final ParseException e) {
            final LocalizedMessage lm = PlatformLicensing.INVALID_XML(pDsReference.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        } finally {
            pDsReference.close();
        }
    }

    private void truncateTables(final Connection pConn) throws SQLException {
        this.truncateTable(pConn, "license_definitions");
        this.truncateTable(pConn, "license_replacements");
        this.truncateTable(pConn, "license_bundles");
    }

    /**
     * Removes every row with a plain DELETE. The table name is concatenated into the SQL, and
     * truncateTables is its only caller, passing its three fixed names.
     */
    private void truncateTable(final Connection pConnection, final String pTableName) throws SQLException {
        final String sql = "delete from " + pTableName;
        Statement statement = null;
        try {
            statement = pConnection.createStatement();
            statement.executeUpdate(sql);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Replacements are written before the bundle and its definitions. Each part reads the root id
     * attribute on its own, defaulting to "0" when it is absent.
     */
    private void importLicense(final DsReference pDsReference, final Element pRoot) throws PlatformException,
            ParseException, SQLException {
        this.importReplacementBundles(pDsReference, pRoot);
        this.importLicenseBundle(pDsReference, pRoot);
        this.importLicenseDefinitions(pDsReference, pRoot);
    }

    private void importLicenseBundle(final DsReference pDsReference, final Element pRoot) throws PlatformException, SQLException {
        final String bundleID = pRoot.getAttributeValue("id", "0");
        final String issuedBy = pRoot.getAttributeValue("issuedBy", "not set");
        final String issuedFor = pRoot.getAttributeValue("issuedFor", "not set");
        final String issuedOn = pRoot.getAttributeValue("issuedOn", "not set");
        final String schemaName = pRoot.getAttributeValue("schemaName", "not set");
        final String databaseID = pRoot.getAttributeValue("databaseID", "not set");
        final LicenseBundlesDTO dto = new LicenseBundlesDTO();
        // A missing id parses as 0. A missing databaseID cannot reach here, because the ID check
        // already rejected "not set". A missing issuedOn leaves "not set", which Long.parseLong
        // rejects with a NumberFormatException that none of importLicense's catches map.
        dto.setBundleId(Long.parseLong(bundleID));
        dto.setDbId(Long.parseLong(databaseID));
        dto.setIssuedBy(issuedBy);
        dto.setIssuedFor(issuedFor);
        dto.setIssuedOn(Long.parseLong(issuedOn));
        dto.setSchemaName(schemaName);
        OracleLicenseBundleDAO.insert(pDsReference, dto);
    }

    private void importLicenseDefinitions(final DsReference pDsReference, final Element pRoot) throws PlatformException,
            ParseException, SQLException {
        // Expiry dates are read in month-day-year order in the JVM default time zone; getTime then
        // gives milliseconds since the epoch at the start of that day.
        final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        final String bundleID = pRoot.getAttributeValue("id", "0");
        final List<Element> licenseElements = pRoot.getChildren("License");
        for (final Element licenseElement : licenseElements) {
            // Defaults apply to absent attributes: parentType and description stay "not set"
            // rather than null, and expiresOn and maxCount stay 0. The DAO's signature needs these
            // strings to be non-null. Attribute names other than the five handled are ignored.
            String licenseType = "not set";
            String description = "not set";
            String parentType = "not set";
            long expiresOn = 0;
            long maxCount = 0;
            final List<Attribute> attributes = licenseElement.getAttributes();
            for (final Attribute attribute : attributes) {
                final String attributeName = attribute.getName();
                final String attributeValue = attribute.getValue();
                if ("type".equals(attributeName)) {
                    licenseType = attributeValue;
                } else if ("description".equals(attributeName)) {
                    description = attributeValue;
                } else if ("parent".equals(attributeName)) {
                    parentType = attributeValue;
                } else if ("count".equals(attributeName)) {
                    maxCount = Long.parseLong(attributeValue);
                } else if ("expires".equals(attributeName)) {
                    // A value that does not fit the pattern throws ParseException, which
                    // importLicense reports as INVALID_XML.
                    final Date date = formatter.parse(attributeValue);
                    expiresOn = date.getTime();
                }
            }
            final LicenseDefinitionsDTO dto = new LicenseDefinitionsDTO();
            dto.setBundleId(Long.parseLong(bundleID));
            dto.setDescription(description);
            dto.setExpiresOn(expiresOn);
            dto.setMaxCount(maxCount);
            dto.setParentType(parentType);
            dto.setLicenseType(licenseType);
            // The DAO computes each row's signature and stores it as part of this insert.
            OracleLicenseDefinitionDAO.insert(pDsReference, dto);
        }
    }

    private void importReplacementBundles(final DsReference pDsReference, final Element pRoot) throws PlatformException,
            SQLException {
        final String bundleID = pRoot.getAttributeValue("id", "0");
        final String schemaName = pRoot.getAttributeValue("schemaName", "not set");
        // Each Replaces element adds one row per attribute named bundleID, linking this bundle's
        // id to the replaced id. An element without such an attribute adds nothing.
        final List<Element> replacesElements = pRoot.getChildren("Replaces");
        for (final Element replacesElement : replacesElements) {
            final List<Attribute> attributes = replacesElement.getAttributes();
            for (final Attribute attribute : attributes) {
                final String attributeName = attribute.getName();
                final String attributeValue = attribute.getValue();
                if ("bundleID".equals(attributeName)) {
                    final LicenseReplacementsDTO dto = new LicenseReplacementsDTO();
                    dto.setBundleId(Long.parseLong(bundleID));
                    dto.setReplacesId(Long.parseLong(attributeValue));
                    OracleLicenseReplacementsDAO.insert(pDsReference, dto);
                }
            }
        }
    }

    private boolean digestsMatch(final byte[] pDigestOne, final byte[] pDigestTwo) {
        final boolean digestsMatch = Arrays.equals(pDigestOne, pDigestTwo);
        return digestsMatch;
    }

    /**
     * The fixed string is appended after all attribute values. digest() then returns the 16-byte
     * MD5 result and resets the digester for the next call.
     */
    private byte[] calculateMessageDigest(final Element pElement) throws IOException {
        this.appendMessageDigest(pElement);
        this.digester.update("The Truth Is Out There".getBytes("UTF-8"));
        final byte[] calculatedDigest = this.digester.digest();
        return calculatedDigest;
    }

    /**
     * Walks the tree depth first: an element's own attribute values in the order JDOM returns
     * them, then each child in document order. Only attribute values are hashed, not attribute
     * names or element text.
     */
    private void appendMessageDigest(final Element pElement) throws IOException {
        final List<Attribute> attributes = pElement.getAttributes();
        for (final Attribute attribute : attributes) {
            final String attributeName = attribute.getName();
            final String attributeValue = attribute.getValue();
            // The signature value is kept out of the hash, since it holds the digest being
            // checked. schemaName is upper-cased, so its letter case does not change the result.
            // Every other value, databaseID included, is hashed as it stands.
            final boolean isSignature = "signature".equals(attributeName);
            final boolean isSchemaName = "schemaName".equals(attributeName);
            final boolean isDbId = "databaseID".equals(attributeName);
            if (isSignature) {
                // The MIME decoder skips line breaks and other characters outside the Base64
                // alphabet. An otherwise invalid value becomes an IOException, which importLicense
                // maps to INVALID_XML.
                final Base64.Decoder decoder = Base64.getMimeDecoder();
                try {
                    this.expectedDigest = decoder.decode(attributeValue);
                } catch (final IllegalArgumentException e) {
                    throw new IOException(e);
                }
            } else if (isSchemaName) {
                this.digester.update(attributeValue.toUpperCase().getBytes("UTF-8"));
            } else {
                this.digester.update(attributeValue.getBytes("UTF-8"));
            }
        }
        final List<Element> children = pElement.getChildren();
        for (final Element child : children) {
            this.appendMessageDigest(child);
        }
    }

    /**
     * Command-line entry that connects to a standalone Oracle data source built from fixed
     * properties and imports one fixed license file. A failed connection exits with 1. Any other
     * failure is printed, and the process still exits with 0.
     */
    public static void main(final String[] pArgs) {

        DsReference ds = null;

        try {

            try {
                final Properties dbprops = new Properties();
                dbprops.setProperty("host", "db-server.example");
                dbprops.setProperty("database", "platform");
                dbprops.setProperty("user", "platform");
                dbprops.setProperty("password", "PASSWORD_PLACEHOLDER");
                dbprops.setProperty("sid", "xcom");
                dbprops.setProperty("port", "1521");
                ds = DbUtils.getStandaloneDsReference("oracle", dbprops);
            } catch (final Exception ex) {
                System.out.println("Can't connect to database: " + ex.toString());
                System.exit(1);
            }

            final LicenseImporter importer = new LicenseImporter();
            final File input = new File("/media/dev/development/Granite_Platform_dev/platform/projects/core-platform/source/resources/645-license.xml");
            final BufferedReader reader = new BufferedReader(new FileReader(input));
            importer.importLicense(ds, reader);

        } catch (final Exception ex) {
            System.out.println("Caught exception: " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (ds != null) {
                // importLicense has already closed this reference when it ran; this close also
                // covers a failure before the import was reached.
                ds.close();
            }
        }

        System.exit(0);
    }

}
