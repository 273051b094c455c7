/*
 * Stores and verifies the license definitions that belong to a bundle, using the same MD5
 * signature scheme as the bundle rows. load fetches the definitions for a bundleId and checks each
 * one; insert signs a definition and then stores it; delete removes the definitions that match a
 * bundleId and type. supportedTypes and listExpiringLicenses read the table directly and skip
 * signature checks. The class also holds convertToHexString, which all three license DAOs use to
 * turn a digest into the stored text.
 */
package com.galdarex.granite.platform.license.mysql;

import com.galdarex.granite.platform.dao.generated.LicenseDefinitionsDAO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.LicenseDefinition;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class operates on data representing existing license types that are
 * deployed to the system.  This is the MySQL specific implementation.
 *
 */
public class MysqlLicenseDefinitionDAO
implements Serializable
{
    @SuppressWarnings("unused")
	private static final LoggerFactory.Logger log =
	LoggerFactory.getLogger(MysqlLicenseDefinitionDAO.class);

    /**
     * Obtained once from the singleton factory and shared by the static methods.
     */
    private static final LicenseDefinitionsDAO dao =
	DAOSingletonFactory.getDAO(LicenseDefinitionsDAO.class);

    private MysqlLicenseDefinitionDAO()
    {
        
    }

    protected static List<LicenseDefinitionsDTO> load(DsReference ds,
						      Long bundleId)
	throws PlatformException
    {
        try {
            LicenseDefinitionsDTO query = new LicenseDefinitionsDTO();
            // Only bundleId is set on the query DTO passed to the generated get.
            query.setBundleId(bundleId);
            List<LicenseDefinitionsDTO> dtos = dao.get(ds, query);
            // anything with a non-matching signature is an errored
            // license definition and shouldn't be trusted in the system.
            for (LicenseDefinitionsDTO dto : dtos) {
                byte[] digestBytes = calculateDigest(ds, dto);
                // This is the same encoder that insert uses, so a row written through insert
                // matches until one of its hashed columns is changed outside this class.
                String expectedSignature = convertToHexString(digestBytes);
                // The first mismatch throws INVALID_LICENSE naming that row's license type, and
                // the rest of the list is discarded.
                if (!dto.getSignature().equals(expectedSignature)) {
                    LocalizedMessage lm = PlatformLicensing.INVALID_LICENSE(ds.getLocale(), dto.getLicenseType());                    
                    throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
                }
            }

            return dtos;            
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
    }

    protected static void insert(DsReference ds,
				 LicenseDefinitionsDTO dto)
	throws PlatformException
    {
        try {
            byte[] digestBytes = calculateDigest(ds, dto);
            String digest =
                convertToHexString(digestBytes);
            // The caller's DTO is modified; all fields hashed by calculateDigest must be set
            // before this call.
            dto.setSignature(digest);
            dao.insert(ds, dto);            
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);            
        }
    }

    protected static List<String> supportedTypes(DsReference ds,
						 Long bundleId)
	throws PlatformException
    {
        try {
            // A parameterized query bound to bundleId; it returns only the type names and does not
            // verify signatures.
            String query = "select LICENSE_TYPE from LICENSE_DEFINITIONS " +
                "where BUNDLE_ID = ?";
            List<String> types = JDBCUtils.doArrayQuery(ds.getConnection(), query,
                                                        bundleId, String.class);
            return types;
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);                        
        }
    }

    /**
     * @param ds - database reference
     * @param timeInTheFuture - returns all licenses expiring before the
     * indicated time.
     */
    protected static List<LicenseDefinition> listExpiringLicenses(
					      DsReference ds, 
					      long timeInTheFuture)
        throws PlatformException
    {
        try { 
            // The comparison is strict: with timeInTheFuture 1000, a row expiring at 999 is listed
            // and one expiring at 1000 is not. The query is not limited to one bundle, and its
            // rows are not verified.
            String sql = "select * from LICENSE_DEFINITIONS where EXPIRES_ON < ?";
            List<LicenseDefinitionsDTO> dtos =
                dao.query( ds, sql, 
                           new Object[] {
                               Long.valueOf(timeInTheFuture)
                           });
            
            // The list is presized to the row count. Each DTO is converted to a LicenseDefinition
            // with type, max count, expiry, parent type and description; bundle id and signature
            // are not carried over.
            List<LicenseDefinition> list =
                new ArrayList<LicenseDefinition>(dtos.size());
            for (LicenseDefinitionsDTO dto : dtos) {
                list.add(new LicenseDefinition(dto.getLicenseType(),
                                               dto.getMaxCount(),
                                               dto.getExpiresOn(),
                                               dto.getParentType(),
                                               dto.getDescription()));
            }
            
            return list;            
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);                                    
        }
    }

    protected static void delete(DsReference ds,
				 Long bundleId,
				 String licenseType)
	throws PlatformException
    {
	try {
	    LicenseDefinitionsDTO query = new LicenseDefinitionsDTO();
	    query.setBundleId(bundleId);
	    query.setLicenseType(licenseType);
	    // Both bundleId and licenseType are set on the query DTO; each matching row is then
	    // deleted by key, and no match deletes nothing.
	    List<LicenseDefinitionsDTO> dtos = dao.get(ds, query);

	    for (LicenseDefinitionsDTO dto : dtos) {
		dao.delete(ds, dto.getKey());
	    }
	}
	catch (SQLException e) {
	    LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
	    throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
	}
    }

    /** 
     * Does what it says -- uses the data in the license definition to
     * calculate a digest (signature) for it.  This is used to ensure
     * that no one writes directly to the database thinking something will
     * work properly even though this field is not set.
     */
    private static byte[] calculateDigest(DsReference ds,
                                          LicenseDefinitionsDTO dto)
	throws PlatformException
    {
        
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");

            String encodingScheme = "UTF-8";            
            // The salt comes from MysqlLicenseBundleDAO, followed by bundleId, license type,
            // parent type, max count, expiry and description, then the salt again; changing this
            // order breaks every stored definition signature.
            digester.update(MysqlLicenseBundleDAO.getSerializationId().getBytes(encodingScheme));
            digester.update(Long.toString(dto.getBundleId()).getBytes(encodingScheme));
            digester.update(dto.getLicenseType().getBytes(encodingScheme));
            // Unlike the schema name in the bundle digest, text fields here are not case-folded,
            // so they must match byte for byte.
            digester.update(dto.getParentType().getBytes(encodingScheme));
            digester.update(Long.toString(dto.getMaxCount()).getBytes(encodingScheme));
            digester.update(Long.toString(dto.getExpiresOn()).getBytes(encodingScheme));
            digester.update(dto.getDescription().getBytes(encodingScheme));
            digester.update(MysqlLicenseBundleDAO.getSerializationId().getBytes(encodingScheme));
	
            byte[] digestBytes = digester.digest();
            return digestBytes;
        }
        catch (NoSuchAlgorithmException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);            
        }
        catch (UnsupportedEncodingException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
    }

    /**
     * Indices come from 4-bit nibbles (0 to 15), so only the first sixteen entries are ever
     * reached.
     */
    private final static char[] digits = {
	'0' , '1' , '2' , '3' , '4' , '5' ,
	'6' , '7' , '8' , '9' , 'A' , 'B' ,
	'C' , 'D' , 'E' , 'F' , 'G' , 'H' ,
	'I' , 'J' , 'K' , 'L' , 'M' , 'N' ,
	'O' , 'P' , 'Q' , 'R' , 'S' , 'T' ,
	'U' , 'V' , 'W' , 'X' , 'Y' , 'Z' 
    };

    /**
     * Converts the bytes into an upper-case hex string, two characters per byte.
     */
    protected static String convertToHexString(byte[] bytes)
    {
	// A capacity of 256 holds 128 input bytes without growing; MD5's 16-byte digest yields 32
	// characters.
	StringBuilder buffer = new StringBuilder(256);
	for (byte aByte : bytes)
        {
	    // The mask is applied before the shift because the byte is sign-extended to int. For
	    // example, (byte)0xA7 is -89; -89 & 0xF0 is 0xA0, and shifting right by 4 gives 10, which
	    // maps to 'A'. The low nibble is 7, so the output is "A7".
	    int indexHigh = (aByte & 0xF0)>>4;
	    int indexLow = aByte & 0xF;
	    char higherHalf = digits[indexHigh];
	    char lowerHalf = digits[indexLow];
	    buffer.append(higherHalf);
	    buffer.append(lowerHalf);
	}
        String hexString = buffer.toString();
	return hexString;
    }
}
