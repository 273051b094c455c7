/*
 * Imports a signed license bundle from XML into the license tables. importLicense parses the
 * document, checks its databaseID against the ID loaded for the target database, then recomputes a
 * salted digest over the attribute values of the whole tree and compares it with the decoded
 * signature attribute. Only when both checks pass are the definitions, replacements and bundles
 * tables emptied and refilled: replacements first, then definitions, then the bundle row. The
 * digester and expectedDigest fields carry state from the tree walk to the comparison, and the
 * data source is closed on every exit.
 */
package com.galdarex.granite.platform.license.mysql;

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

import java.util.Base64;

public class LicenseImporter
{
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(MysqlLicenseService.class);
	
	/**
	 * Collects bytes across the recursive walk in appendMessageDigest until calculateMessageDigest
	 * takes the hash.
	 */
	private MessageDigest digester = MessageDigest.getInstance("MD5");
	/**
	 * Filled as a side effect of the tree walk when the signature attribute is met.
	 */
	private byte[] expectedDigest;
	
	/**
	 * Declares throws Exception because the digester field initializer calls
	 * MessageDigest.getInstance, whose checked exception every constructor must pass on.
	 */
	public LicenseImporter() throws Exception
	{
	}
	
	/**
	 * This method imports the license bundle from the reader passed in.   
	 * The DsReference is for a database connection to the server that the
	 * license will be imported to.    When this method returns the ds
	 * object has been closed.
	 */
	public void importLicense(final DsReference ds, final Reader xmlReader) throws PlatformException
	{
		try
		{
			final SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities or DTDs.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final Document document = builder.build(xmlReader);
			final Element root = document.getRootElement();
			// A missing attribute yields "not set", which never equals a numeric string, so such a
			// file is rejected below.
			final String databaseID = root.getAttributeValue("databaseID","not set");
			// The comparison is textual: a stored ID of 1234 becomes "1234", so an attribute of
			// "01234" fails even though it names the same number.
			final String dbID = Long.toString(MysqlLicenseService.loadDatabaseID(ds).longValue());

			if (!dbID.equals(databaseID))
			{
				final LocalizedMessage lm = PlatformLicensing.INVALID_DBID(ds.getLocale());
				throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode());
			}
			
			// Also sets expectedDigest from the signature attribute, so it must run before the
			// comparison below.
			final byte[] calculatedDigest = calculateMessageDigest(root);
			
			final boolean digestsMatch = digestsMatch(calculatedDigest,expectedDigest);
			
			if (!digestsMatch)
			{
				final LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds.getLocale());
				throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode());
			}
			
			// Existing rows are deleted only after both checks pass, so a rejected file leaves the
			// current license rows in place.
			truncateTables(ds.getConnection());
			
			importLicense(ds,root);
			
		}
		catch (JDOMException e)
		{
			// Parse failures, read errors and bad dates all map to the same INVALID_XML message
			// without the cause; only the SQL branch keeps the cause.
			final LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode());
		}
		catch (IOException e)
		{
			final LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode());
		}
		catch (SQLException e)
		{
			final LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode(),e);
		}
		catch (ParseException e)
		{
			final LocalizedMessage lm = PlatformLicensing.INVALID_XML(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(),lm.getMessageCode());
		}
		finally
		{
			// Runs on every exit, including a NumberFormatException from parseLong, which none of
			// the catch blocks above handle and which propagates unwrapped.
			ds.close();
		}
	}
	
	private void truncateTables(final Connection conn) throws SQLException
	{
		// Tables are emptied here, then refilled by importLicense in replacements, definitions,
		// bundle order.
		truncateTable(conn,"license_definitions");
		truncateTable(conn,"license_replacements");
		truncateTable(conn,"license_bundles");
	}
	
	private void truncateTable(final Connection connection, final String tableName) throws SQLException
	{
		// tableName comes only from the fixed names in truncateTables; a DELETE with no WHERE
		// clause removes every row.
		final String sql = "delete from "+tableName;
		Statement statement = null;
		
		try
		{
			statement = connection.createStatement();
			statement.executeUpdate(sql);
		}
		finally
		{
			// Closes the statement even when executeUpdate throws, and the SQLException still
			// propagates.
			if (statement!=null)
			{
				statement.close();
			}
		}
	}
	
	private void importLicense(final DsReference ds, final Element root) throws PlatformException, ParseException, SQLException
	{
		// All three readers take the bundle ID from the root id attribute, so every inserted row
		// shares it.
		importReplacementBundles(ds, root);
		importLicenseDefinitions(ds, root);
		importLicenseBundle(ds,root);
	}
	
	private void importLicenseBundle(final DsReference ds, final Element root) throws PlatformException, SQLException
	{
		final String bundleID = root.getAttributeValue("id","0");
		
		final String issuedBy = root.getAttributeValue("issuedBy","not set");
		final String issuedFor = root.getAttributeValue("issuedFor","not set");
		final String issuedOn = root.getAttributeValue("issuedOn","not set");
		final String schemaName = root.getAttributeValue("schemaName","not set");
		final String databaseID = root.getAttributeValue("databaseID","not set");
		
		final LicenseBundlesDTO dto = new LicenseBundlesDTO();
		dto.setBundleId(Long.parseLong(bundleID));
		// databaseID already matched the loaded numeric ID in the public importLicense, so this
		// parse succeeds.
		dto.setDbId(Long.parseLong(databaseID));
		dto.setIssuedBy(issuedBy);
		dto.setIssuedFor(issuedFor);
		// issuedOn is stored as a number, so the attribute must be an integer string; the "not
		// set" default would throw NumberFormatException.
		dto.setIssuedOn(Long.parseLong(issuedOn));
		dto.setSchemaName(schemaName);
		
		MysqlLicenseBundleDAO.insert(ds, dto);
	}
	
	private void importLicenseDefinitions(final DsReference ds, final Element root) throws PlatformException, ParseException, SQLException
	{
		// With default lenient parsing, "13-01-2030" rolls over to January 1, 2031 rather than
		// failing.
		final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");

		final String bundleID = root.getAttributeValue("id","0");

		// Only direct children named License are read, each giving one definitions row.
		final List<Element> licenseElements = root.getChildren("License");
		
		for (final Element licenseElement : licenseElements)
		{
			String licenseType = "not set";
			String description = "not set";
			String parentType = "not set";
			// An absent count or expires attribute leaves 0 in the row; attributes with other
			// names are ignored.
			long expiresOn = 0;
			long maxCount = 0;
						
			final List<Attribute> attributes = licenseElement.getAttributes();
			for (final Attribute attribute : attributes)
			{
				final String attributeName = attribute.getName();
				final String attributeValue = attribute.getValue();
				
				if ("type".equals(attributeName))
				{
					licenseType = attributeValue;
				}
				else if ("description".equals(attributeName))
				{
					description = attributeValue;
				}
				else if ("parent".equals(attributeName))
				{
					parentType = attributeValue;	
				}
				else if ("count".equals(attributeName))
				{
					maxCount = Long.parseLong(attributeValue);
				}
				else if ("expires".equals(attributeName))
				{
					// For example, "12-31-2030" parses to midnight of that day in the JVM's
					// default time zone and is stored as epoch milliseconds.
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
			
			MysqlLicenseDefinitionDAO.insert(ds, dto);
		}
	}

	private void importReplacementBundles(final DsReference ds, final Element root) throws PlatformException, SQLException
	{
		final String bundleID = root.getAttributeValue("id","0");

		final String schemaName = root.getAttributeValue("schemaName","not set");

		// Each Replaces child adds one row per bundleID attribute, linking this bundle to the ID
		// it replaces; other attributes are skipped.
		final List<Element> replacesElements = root.getChildren("Replaces");
		
		for (final Element replacesElement : replacesElements)
		{
			final List<Attribute> attributes = replacesElement.getAttributes();
			for (final Attribute attribute : attributes)
			{
				final String attributeName = attribute.getName();
				final String attributeValue = attribute.getValue();
				
				if ("bundleID".equals(attributeName))
				{
					final LicenseReplacementsDTO dto = new LicenseReplacementsDTO();
					dto.setBundleId(Long.parseLong(bundleID));
					dto.setReplacesId(Long.parseLong(attributeValue));
					MysqlLicenseReplacementsDAO.insert(ds, dto);
				}
			}	
		}		
	}
	
	/**
	 * Compares two digests.
	 * @param digestOne the first digest.
	 * @param digestTwo the second digest.
	 * @return true if the two digests match.
	 */
	private boolean digestsMatch(final byte[] digestOne, final byte[] digestTwo)
	{
		// Arrays.equals needs equal length and every byte equal; a null array against a non-null
		// one gives false.
		final boolean digestsMatch = Arrays.equals(digestOne,digestTwo);
		
		return digestsMatch;
	}
	
	private byte[] calculateMessageDigest(final Element root)	throws IOException 
	{
		// Values are fed in document order, each element's attributes before its children, so
		// reordering attributes or elements changes the digest.
		appendMessageDigest(root);
		// A fixed salt string is appended after the tree, so the result depends on both the tree
		// and this string.
		digester.update("LICENSE_DIGEST_SALT_PLACEHOLDER".getBytes("UTF-8"));
		// digest() also resets the digester, so the next calculation starts empty.
		final byte[] calculatedDigest = digester.digest();
		return calculatedDigest;
	}

	private void appendMessageDigest(final Element element) throws IOException 
	{
		final List<Attribute> attributes = element.getAttributes();
		for (final Attribute attribute : attributes)
		{
			final String attributeName = attribute.getName();
			final String attributeValue = attribute.getValue();
			
			// The signature attribute is the only one left out of the digest; databaseID is hashed
			// like any other value.
			final boolean isSignature = "signature".equals(attributeName);
			final boolean isSchemaName = "schemaName".equals(attributeName);
			final boolean isDatabaseID = "databaseID".equals(attributeName);
			
			if (isSignature)
			{
				// The MIME decoder skips line breaks and other characters outside the Base64
				// alphabet, so a wrapped signature still decodes.
				final Base64.Decoder decoder = Base64.getMimeDecoder();
				
				try
				{
					expectedDigest = decoder.decode(attributeValue);
				}
				catch (IllegalArgumentException e)
				{
					// Wrapped as IOException so that a malformed signature ends in the INVALID_XML
					// message.
					throw new IOException(e);
				}
			}
			else if (isSchemaName)
			{
				// The schema name is upper-cased before hashing, so its letter case in the file
				// does not change the digest.
				digester.update(attributeValue.toUpperCase().getBytes("UTF-8"));
			}
			else
			{
				// Only attribute values are hashed, never their names.
				digester.update(attributeValue.getBytes("UTF-8"));
			}
		}
		
		final List<Element> children = element.getChildren();
		for (final Element child : children)
		{
			// Recursion depth equals the element nesting depth of the document.
			appendMessageDigest(child);
		}
	}
	
	/**
	 * For testing, load a sample license.
	 */
	public static void main(String[] args)
	{
		// Test helper that writes bundle 1000 for database 1234 and two definitions straight
		// through the DAOs, with no XML, digest check or truncation.
		DsReference ds = null;
		
		try 
		{
			try
			{
				final Properties dbprops = new Properties();
				
				dbprops.setProperty("host", "localhost");
				dbprops.setProperty("database", "platform");
				dbprops.setProperty("user", "root");
				dbprops.setProperty("password", "PASSWORD_PLACEHOLDER");
				
				ds=DbUtils.getStandaloneDsReference("mysql", dbprops);
			}
			catch (Exception e)
			{
				System.out.println("Can't connect to database: "+e.toString());
				
				// Exits with status 1 when no connection can be made; every other path ends with
				// status 0 at the bottom, even after a caught exception.
				System.exit(1);
			}
			
			LicenseBundlesDTO bundle = new LicenseBundlesDTO();
			final Long bundleId = new Long(1000);
			final Long dbId = new Long(1234);
			bundle.setBundleId(bundleId);
			bundle.setDbId(dbId);
			bundle.setIssuedBy("Platform Test Initializer");
			bundle.setIssuedFor("PlatformTest");
			bundle.setIssuedOn(System.currentTimeMillis());
			bundle.setSchemaName("platform");
			
			MysqlLicenseBundleDAO.insert(ds, bundle);

			LicenseDefinitionsDTO def = new LicenseDefinitionsDTO();
			def.setBundleId(bundleId);
			def.setDescription("Test platform license");
			// 2592000000 ms is 30 days: 30 × 86,400,000.
			def.setExpiresOn(System.currentTimeMillis()+2592000000L);
			def.setMaxCount(4L);
			def.setParentType("");
			def.setLicenseType("PLAT-PLAT-01");

			MysqlLicenseDefinitionDAO.insert(ds, def);
			
			def = new LicenseDefinitionsDTO();
			def.setBundleId(bundleId);
			def.setDescription("Test platform appl license");
			def.setExpiresOn(System.currentTimeMillis()+2592000000L);
			def.setMaxCount(4L);
			// The second definition names the first one's license type as its parent.
			def.setParentType("PLAT-PLAT-01");
			def.setLicenseType("PLAT-APPL-01");

			MysqlLicenseDefinitionDAO.insert(ds, def);
		}
		catch (Exception e)
		{
			System.out.println("Caught exception: "+e.toString());
			e.printStackTrace();
		}
		finally
		{
			// ds stays null only if the connection attempt failed, and that path has already
			// exited.
			if (ds!=null)
			{
				ds.close();
			}
		}
		
		System.exit(0);
	}
}
