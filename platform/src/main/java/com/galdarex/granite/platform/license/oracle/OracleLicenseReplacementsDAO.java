/*
 * Stores and reads license replacement rows, each linking a bundle id to the id of a bundle it
 * replaces, and guards them with a signature. insert hashes the salt borrowed from
 * OracleLicenseBundleDAO, bundleId, replacesId and the salt again with MD5. It hex-encodes the
 * result and stores it on the row before writing. load fetches every row, recomputes each digest,
 * and logs and throws INVALID_BUNDLE on the first mismatch. delete removes the rows matching one
 * bundleId and replacesId pair.
 */
package com.galdarex.granite.platform.license.oracle;

import com.galdarex.granite.platform.dao.generated.LicenseReplacementsDAO;
import com.galdarex.granite.platform.dto.generated.LicenseReplacementsDTO;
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

public class OracleLicenseReplacementsDAO implements Serializable {

	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(OracleLicenseReplacementsDAO.class);

	/**
	 * One DAO instance shared by the static methods, obtained when the class loads.
	 */
	private static final LicenseReplacementsDAO dao = DAOSingletonFactory
			.getDAO(LicenseReplacementsDAO.class);

	/**
	 * load all license replacements.
	 * 
	 * @param ds -
	 * @throws PlatformException -
	 */
	protected static List<LicenseReplacementsDTO> load(DsReference ds)
			throws PlatformException {
		try {
			// The query DTO has no field set, and load takes no database id, so unlike bundle
			// loading nothing narrows the result to one database.
			LicenseReplacementsDTO query = new LicenseReplacementsDTO();
			List<LicenseReplacementsDTO> dtos = dao.get(ds, query);

			// verify the signature of each one before we return it
			for (LicenseReplacementsDTO dto : dtos) {
				// Uses the same digest as insert, so a row edited after it was written no longer
				// matches its stored signature.
				byte[] digestBytes = calculateDigest(ds, dto);
				String expectedSignature = OracleLicenseDefinitionDAO
						.convertToHexString(digestBytes);

				if (!dto.getSignature().equals(expectedSignature)) {
					// The log line and the thrown message both name the replacement's bundleId,
					// not the id it replaces.
					if (log.isErrorEnabled()) {
						log
								.error("License Replacement for bundle "
										+ dto.getBundleId() + " is corrupted.");
					}
					LocalizedMessage lm = PlatformLicensing.INVALID_BUNDLE(ds
							.getLocale(), Long.toString(dto.getBundleId()
							.longValue()));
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
	 * insert a single License Replacement.
	 * 
	 * @param ds -
	 * @param dto -
	 * @throws PlatformException -
	 */
	protected static void insert(DsReference ds, LicenseReplacementsDTO dto)
			throws PlatformException {
		try {
			// The signature is computed and set before the row is written, so load can verify it
			// later.
			byte[] digestBytes = calculateDigest(ds, dto);
			String digest = OracleLicenseDefinitionDAO
					.convertToHexString(digestBytes);
			dto.setSignature(digest);
			dao.insert(ds, dto);
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	/**
	 * delete a single License Replacement.
	 * 
	 * @param ds -
	 * @param bundleId -
	 * @param replacesId -
	 * @throws PlatformException -
	 */
	protected static void delete(DsReference ds, Long bundleId, Long replacesId)
			throws PlatformException {
		try {
			// Both ids go on the query, and every fetched row is then deleted by its key; when no
			// row matches, nothing is deleted.
			LicenseReplacementsDTO query = new LicenseReplacementsDTO();
			query.setBundleId(bundleId);
			query.setReplacesId(replacesId);
			List<LicenseReplacementsDTO> dtos = dao.get(ds, query);
			for (LicenseReplacementsDTO dto : dtos) {
				dao.delete(ds, dto.getKey());
			}
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds
					.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm
					.getMessageCode(), e);
		}
	}

	// calculate a message digest to be used as a signature
	private static byte[] calculateDigest(DsReference ds,
			LicenseReplacementsDTO dto) throws PlatformException {
		try {
			// Digest input is salt, bundleId, replacesId and salt, as UTF-8 with no separators;
			// for example bundleId 1000 replacing 900 feeds the text 1000900 between the two
			// salts.
			MessageDigest digester = MessageDigest.getInstance("MD5");
			String encodingScheme = "UTF-8";
			// Taking the salt from the bundle DAO keeps both tables signed with one value.
			digester.update(OracleLicenseBundleDAO.getSerializationId()
					.getBytes(encodingScheme));
			digester.update(Long.toString(dto.getBundleId()).getBytes(
					encodingScheme));
			digester.update(Long.toString(dto.getReplacesId()).getBytes(
					encodingScheme));
			digester.update(OracleLicenseBundleDAO.getSerializationId()
					.getBytes(encodingScheme));
			byte[] digestBytes = digester.digest();
			return digestBytes;
		} catch (NoSuchAlgorithmException e) {
			// Missing algorithm and missing encoding are both reported as the same localized
			// internal error, with the cause kept.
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
}
