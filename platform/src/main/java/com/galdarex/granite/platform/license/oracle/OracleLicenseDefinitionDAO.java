/*
 * Static access to license definition rows, each carrying an MD5 signature over its own values.
 * insert computes the signature as an upper-case hex string and stores it with the row. load
 * recomputes it for every row of a bundle and rejects the whole result if any stored value
 * differs. Both rely on calculateDigest, which wraps the fields between two copies of
 * OracleLicenseBundleDAO's serialization id.
 */
package com.galdarex.granite.platform.license.oracle;

import com.galdarex.granite.platform.dao.generated.LicenseDefinitionsDAO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.LicenseDefinition;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Operates on the license definitions (the license types a deployed bundle grants), each signed with a digest of
 * its values.
 */
public class OracleLicenseDefinitionDAO implements Serializable {

	/**
	 * One generated DAO, shared by every static method here.
	 */
	private static final LicenseDefinitionsDAO dao = DAOSingletonFactory
			.getDAO(LicenseDefinitionsDAO.class);

	private OracleLicenseDefinitionDAO() {
		// prevent instantiation
	}

	/**
	 * load the license definitions of a bundle.
	 * 
	 * @param ds -
	 * @param bundleId -
	 * @return List
	 * @throws PlatformException -
	 */
	protected static List<LicenseDefinitionsDTO> load(DsReference ds,
			Long bundleId) throws PlatformException {
		try {
			LicenseDefinitionsDTO query = new LicenseDefinitionsDTO();
			query.setBundleId(bundleId);
			List<LicenseDefinitionsDTO> dtos = dao.get(ds, query);

			// verify the signature of each one before we return it
			for (LicenseDefinitionsDTO dto : dtos) {
				// A single mismatch throws INVALID_LICENSE naming that row's license type, and no
				// rows are returned. The comparison is case-sensitive and matches the upper-case
				// hex that insert stores.
				byte[] digestBytes = calculateDigest(ds, dto);
				String expectedSignature = convertToHexString(digestBytes);

				if (!dto.getSignature().equals(expectedSignature)) {
					LocalizedMessage lm = PlatformLicensing.INVALID_LICENSE(ds
							.getLocale(), dto.getLicenseType());
					throw new PlatformException(lm.getFormattedValue(), lm
							.getMessageCode());
				}
			}

			return dtos;
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	/**
	 * insert a single License Definition.
	 * 
	 * @param ds -
	 * @param dto -
	 * @throws PlatformException -
	 */
	protected static void insert(DsReference ds, LicenseDefinitionsDTO dto)
			throws PlatformException {
		try {
			// The signature is set on the caller's DTO before the insert, so it covers the field
			// values as they stand at this call; a row whose fields later differ from them fails
			// the check in load.
			byte[] digestBytes = calculateDigest(ds, dto);
			dto.setSignature(convertToHexString(digestBytes));
			dao.insert(ds, dto);
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	/**
	 * the license types of a bundle.
	 * 
	 * @param ds -
	 * @param bundleId -
	 * @return List
	 * @throws PlatformException -
	 */
	protected static List<String> supportedTypes(DsReference ds, Long bundleId)
			throws PlatformException {
		try {
			String query = "select LICENSE_TYPE from LICENSE_DEFINITIONS "
					+ "where BUNDLE_ID = ?";
			// Returns the LICENSE_TYPE values of the given bundle through one parameterized query.
			return JDBCUtils.doArrayQuery(ds.getConnection(), query, bundleId,
					String.class);
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	/**
	 * all licenses expiring before the given time.
	 * 
	 * @param ds -
	 * @param timeInTheFuture -
	 * @return List
	 * @throws PlatformException -
	 */
	protected static List<LicenseDefinition> listExpiringLicenses(
			DsReference ds, long timeInTheFuture) throws PlatformException {
		try {
			// The comparison is strict, so a row expiring exactly at timeInTheFuture is not
			// listed. There is no bundle filter, so rows of every bundle in the table are
			// returned.
			String sql = "select * from LICENSE_DEFINITIONS where EXPIRES_ON < ?";
			List<LicenseDefinitionsDTO> dtos = dao.query(ds, sql,
					new Object[] { Long.valueOf(timeInTheFuture) });

			List<LicenseDefinition> list = new ArrayList<LicenseDefinition>(
					dtos.size());
			for (LicenseDefinitionsDTO dto : dtos) {
				list.add(new LicenseDefinition(dto.getLicenseType(), dto
						.getMaxCount(), dto.getExpiresOn(), dto.getParentType(),
						dto.getDescription()));
			}
			return list;
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	// calculate a message digest to be used as a signature
	private static byte[] calculateDigest(DsReference ds,
			LicenseDefinitionsDTO dto) throws PlatformException {
		try {
			// Each call creates its own MessageDigest, so concurrent calls share no digest state.
			MessageDigest digester = MessageDigest.getInstance("MD5");
			String encodingScheme = "UTF-8";
			// The serialization id is fed at both ends, and numeric fields are hashed as decimal
			// strings: a maxCount of 25 adds the two bytes of "25". A null licenseType, parentType
			// or description fails here with NullPointerException.
			digester.update(OracleLicenseBundleDAO.getSerializationId()
					.getBytes(encodingScheme));
			digester.update(Long.toString(dto.getBundleId()).getBytes(
					encodingScheme));
			digester.update(dto.getLicenseType().getBytes(encodingScheme));
			digester.update(dto.getParentType().getBytes(encodingScheme));
			digester.update(Long.toString(dto.getMaxCount()).getBytes(
					encodingScheme));
			digester.update(Long.toString(dto.getExpiresOn()).getBytes(
					encodingScheme));
			digester.update(dto.getDescription().getBytes(encodingScheme));
			digester.update(OracleLicenseBundleDAO.getSerializationId()
					.getBytes(encodingScheme));
			return digester.digest();
		} catch (NoSuchAlgorithmException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		} catch (UnsupportedEncodingException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	/**
	 * Upper-case hex alphabet, indexed by nibble value.
	 */
	private final static char[] digits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Converts the bytes into an upper-case hex string, two characters per
	 * byte.
	 */
	protected static String convertToHexString(byte[] bytes) {
		// Each byte gives two characters, high nibble first, so a 16-byte MD5 digest becomes 32
		// characters. Masking before the shift keeps indexes within 0..15 for negative bytes:
		// (byte) 0xF0, which is -16, gives (x & 0xF0) >> 4 = 15 and x & 0xF = 0, so "F0".
		StringBuilder buffer = new StringBuilder(bytes.length * 2);
		for (byte aByte : bytes) {
			buffer.append(digits[(aByte & 0xF0) >> 4]);
			buffer.append(digits[aByte & 0xF]);
		}
		return buffer.toString();
	}
}
