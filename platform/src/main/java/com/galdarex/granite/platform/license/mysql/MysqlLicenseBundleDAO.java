/*
 * Keeps license bundle rows tamper-evident by storing an MD5 signature computed over each row's
 * fields. insert computes the signature from the DTO and stores it with the row. load recomputes
 * the signature for every fetched row and refuses the whole result if any stored value differs.
 * delete removes matching rows without checking signatures. The salt exposed by getSerializationId
 * and the hex encoder in MysqlLicenseDefinitionDAO also produce the definition and replacement
 * signatures, so all three tables depend on both staying unchanged.
 */
package com.galdarex.granite.platform.license.mysql;

import com.galdarex.granite.platform.dao.generated.LicenseBundlesDAO;
import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;

/**
 * This class is used to operate on the data stored in the database to
 * represent existing versions of deployed license bundles.  MySQL
 * specific implementation of that functionality.
 *
 */
public class MysqlLicenseBundleDAO
implements Serializable
{
    @SuppressWarnings("unused")
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(MysqlLicenseBundleDAO.class);

    /**
     * Hashed at both ends of every bundle, definition and replacement digest, so changing it makes
     * every stored signature in those three tables fail verification on load.
     */
    private static final String serializationId = "The Truth Is Out There";

    /**
     * Obtained once from the singleton factory and shared by all the static methods below.
     */
    private static final LicenseBundlesDAO dao =
	DAOSingletonFactory.getDAO(LicenseBundlesDAO.class);

    /**
     * Blocks instantiation, since every member of the class is static.
     */
    private MysqlLicenseBundleDAO()
    {
    }

    protected static List<LicenseBundlesDTO> load(DsReference ds,
						  Long dbId)
	throws PlatformException
    {
        try {
            // The query DTO carries only dbId and is handed to the generated get.
            LicenseBundlesDTO query = new LicenseBundlesDTO();
            query.setDbId(dbId);
            List<LicenseBundlesDTO> dtos = dao.get(ds, query);
            // anything with a non-matching signature is an errored
            // bundle and shouldn't be trusted in the system.
            for (LicenseBundlesDTO dto : dtos) {
                // The signature is recomputed from the row's current column values and compared,
                // case-sensitively, with the stored text; the encoder emits upper case, so a
                // stored lower-case digest does not match.
                byte[] digestBytes = calculateDigest(ds, dto);
                String expectedSignature =
                    MysqlLicenseDefinitionDAO.convertToHexString(digestBytes);
                // The first mismatch throws, so one bad row withholds every other row for the same
                // dbId, including rows that were already verified.
                if (!dto.getSignature().equals(expectedSignature)) {
                    LocalizedMessage lm = PlatformLicensing.INVALID_BUNDLE(ds.getLocale(),
                            Long.toString(dto.getBundleId()));                 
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
				 LicenseBundlesDTO dto)
	throws PlatformException
    {
        try {
            // The signature is written into the caller's DTO before the insert, so the object
            // passed in is modified; every field read by calculateDigest must already be set,
            // because load later hashes the same columns.
            byte[] digestBytes = calculateDigest(ds, dto);
            String digest =
                MysqlLicenseDefinitionDAO.convertToHexString(digestBytes);
            dto.setSignature(digest);
            dao.insert(ds, dto);            
        }
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);            
        }
    }

    protected static void delete(DsReference ds,
				 Long dbId)
	throws PlatformException
    {
	try {
	    LicenseBundlesDTO query = new LicenseBundlesDTO();
	    query.setDbId(dbId);
	    // Rows are looked up first and then deleted one at a time by key; no match means nothing
	    // is deleted, and signatures are not checked here.
	    List<LicenseBundlesDTO> dtos = dao.get(ds, query);
            
	    for (LicenseBundlesDTO dto : dtos) {
		dao.delete(ds, dto.getKey());
	    }
	}
        catch (SQLException e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());                     
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }
    }

    /** 
     * Does what it says -- uses the data in the LicenseBundle to
     * calculate a digest (signature) for the bundle.  This is used to ensure
     * that no one writes directly to the database thinking something will
     * work properly even though this field is not set.
     */
    private static byte[] calculateDigest(DsReference ds,
                                          LicenseBundlesDTO dto)
	throws PlatformException
    {
        try {
            // The input order is fixed as salt, bundleId, dbId, issuedBy, issuedFor, issuedOn,
            // schema name, salt; reordering the inputs or adding a field changes every digest and
            // makes rows already in the table fail load.
            MessageDigest digester = MessageDigest.getInstance("MD5");

            String encodingScheme = "UTF-8";            
            digester.update(serializationId.getBytes(encodingScheme));
            digester.update(Long.toString(dto.getBundleId()).getBytes(encodingScheme));
            digester.update(Long.toString(dto.getDbId()).getBytes(encodingScheme));
            digester.update(dto.getIssuedBy().getBytes(encodingScheme));
            digester.update(dto.getIssuedFor().getBytes(encodingScheme));
            digester.update(Long.toString(dto.getIssuedOn()).getBytes(encodingScheme));
            // Upper-casing makes the signature ignore the case of the schema name, so "sales" and
            // "SALES" hash the same.
            digester.update(dto.getSchemaName().toUpperCase().getBytes(encodingScheme));
            digester.update(serializationId.getBytes(encodingScheme));
	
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

    protected static String getSerializationId()
    {
        return serializationId;
    }    
}
