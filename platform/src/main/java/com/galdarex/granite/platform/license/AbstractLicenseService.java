/*
 * Manages license checkout against the CHECKED_OUT_LICENSES table, where each held license is one
 * row keyed by client id and license type. The public UserSession methods resolve the session's
 * DsReference and client id, then hand off to protected or static helpers that run the SQL through
 * the shared DAO or JDBCUtils. Checkout is gated by the in-memory limits map, which holds each
 * type's maximum count and expiry, and by the inheritance graph, which decides when a held type
 * can stand in for a requested one. Inserts and deletes are followed by PlatformAccess.update for
 * the affected client, or updateAll after a full delete. Each caught SQLException surfaces as a
 * PlatformException carrying INTERNAL_ERROR in the data source's locale.
 */
package com.galdarex.granite.platform.license;

import com.galdarex.granite.platform.dao.generated.CheckedOutLicensesDAO;
import com.galdarex.granite.platform.dto.generated.CheckedOutLicensesDTO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.oracle.LicenseImporter;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is intended to provide a basis for all license service managing
 * implementations. It performs its functions on the repository of
 * checked-out licenses.
 */
public abstract class AbstractLicenseService implements LicenseService {
	/**
	 * Static, so every instance and every static helper reads and writes the table through this
	 * one DAO.
	 */
	private static final CheckedOutLicensesDAO dao = DAOSingletonFactory.getDAO(CheckedOutLicensesDAO.class);
	/**
	 * The logger of the concrete service (e.g. OracleLicenseService), under which its checkouts log.
	 */
	private final LoggerFactory.Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Parent/child relations between license types: checkOutEquivalentLicense asks it whether a
	 * held type can substitute for the requested one, and hasLicense uses it to widen a type check
	 * to the child types.
	 */
	protected final LicenseInheritanceGraph graph = new LicenseInheritanceGraph();
	/**
	 * Maps each license type to its Limit. A type absent from the map cannot be checked out,
	 * because checkOutLeasedLicense rejects it up front and licensesAreAvailable reports none
	 * available. licensesAreAvailable removes an entry once its expiry has passed, so the map can
	 * shrink during ordinary checkout calls.
	 */
	protected final Map<String, Limit> limits = new HashMap<String, Limit>();

	protected final Map<Long, Long> revokedBundles = new HashMap<Long, Long>();

	/**
	 * Inserts a row for the license. Issue and last-update time come from a single clock reading,
	 * and expiry is derived from the license's time to live. PlatformAccess is then notified for
	 * the client.
	 */
	protected void updateUserState(DsReference ds, License license) throws PlatformException {
		try {
			CheckedOutLicensesDTO dto = new CheckedOutLicensesDTO();
			//set the issued on value here for the client's use
			long now = System.currentTimeMillis();
			Long lNow = new Long(now);
			// Time to live is read as minutes: a value of 30 gives now + 30 × 60,000 = now +
			// 1,800,000 ms.
			long expiration = now + (60 * 1000 * license.getTimeToLive());

			dto.setClientId(license.getClientID());
			dto.setLicenseType(license.getLicenseType());
			dto.setExpiresOn(new Long(expiration));
			dto.setIssuedOn(lNow);
			dto.setHostName(PlatformAccess.getServerName());
			dto.setLastUpdated(lNow);
			dto.setTimeToLive(license.getTimeToLive());
			dto.setSignature( PlatformAccess.computeKey(license.getClientID(), license.getLicenseType()) );

			dao.insert(ds, dto);

			// Reached only after the insert succeeds; a SQLException skips the notification.
			PlatformAccess.update(license.getClientID());
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Deletes every row for this client and type, so if the client holds the same type more than
	 * once, all of those rows go in one call.
	 */
	protected void clearUserState(DsReference ds, String clientId, String type) throws PlatformException {
		try {
			JDBCUtils.doUpdateQuery(
					ds.getConnection(),
					"delete from CHECKED_OUT_LICENSES where CLIENT_ID = ? and LICENSE_TYPE = ?",
					new Object[]{clientId, type});

			PlatformAccess.update(clientId);
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Counts the client's rows whose type is the requested one or, when child types are given, any
	 * of those; a count above zero means the license is held.
	 */
	private static boolean isCheckedOut(DsReference ds, License license, String[] childrenTypes) throws PlatformException {
		try {
			StringBuilder sb = new StringBuilder("select count(*) from CHECKED_OUT_LICENSES where CLIENT_ID = ?");
			List<Object> params = new ArrayList<Object>();
			params.add(license.getClientID());
			params.add(license.getLicenseType());

			if(childrenTypes != null && childrenTypes.length > 0) {
				// The requested type is always the first type parameter, so the IN list opens with
				// its placeholder and gains one ", ?" per child. Example: children {B, C} for type
				// A give "LICENSE_TYPE in (?, ?, ?)" with parameters client, A, B, C.
				sb.append(" and LICENSE_TYPE in (?");
				for(String type : childrenTypes) {
					sb.append(", ?");
					params.add(type);
				}
				sb.append(")");

			}else {
				sb.append(" and LICENSE_TYPE = ?");
			}

			Integer count = JDBCUtils.doIntegerSingleQuery(
					ds.getConnection(),
					sb.toString(),
					params.toArray());

			return count.intValue() > 0;
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Counts rows of this type across all clients; licensesAreAvailable compares this count with
	 * the type's limit.
	 */
	private static Long currentlyCheckedOutByType(DsReference ds, String type) throws PlatformException {
		try {
			Long count = JDBCUtils.doLongSingleQuery(
					ds.getConnection(),
					"select count(*) from CHECKED_OUT_LICENSES where LICENSE_TYPE = ?",
					type);

			return count;
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Loads the client's rows through a query DTO carrying only the client id, and converts them
	 * to non-phantom License objects.
	 */
	private static List<License> currentlyCheckedOutByUser(DsReference ds, String clientId) throws PlatformException {
		try {
			CheckedOutLicensesDTO query = new CheckedOutLicensesDTO();
			query.setClientId(clientId);

			List<CheckedOutLicensesDTO> dtos = dao.get(ds, query);

			return convertDtosToLicense(dtos);
		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * A type is available only when it has an unexpired Limit and fewer rows than its maxCount.
	 * Example: with maxCount 5, five rows give false and four give true.
	 */
	private boolean licensesAreAvailable(DsReference ref, String licenseType) throws PlatformException {
		boolean haveLicensesAvailable = false;

		Limit licenseLimit = limits.get(licenseType);

		// a license type without a limit has no licenses available
		if(licenseLimit == null) return haveLicensesAvailable;

		// The count is read before the expiry check, so the query runs even for a limit that is
		// about to be dropped.
		long currentlyCheckedOut = currentlyCheckedOutByType(ref, licenseType).longValue();

		// has the limit expired?
		if(System.currentTimeMillis() > licenseLimit.expires) {
			limits.remove(licenseType);
		} else {
			haveLicensesAvailable = currentlyCheckedOut < licenseLimit.maxCount;
		}

		return haveLicensesAvailable;
	}

	/**
	 * Returns a phantom license, without writing a row, when the client already holds a license
	 * whose type is the desired type or a child of it. Otherwise it falls through to a fresh
	 * checkout, which may return null.
	 */
	protected License checkOutEquivalentLicense(DsReference ref, String clientID, String desiredLicenseType, long leaseTimeInMsec) throws PlatformException {
		License license = null;
		// does the client already have a license of an equivalent type?
		List<License> currentlyCheckedOut = hasCheckedOut(ref, clientID);
		for(License checkedOutLicense : currentlyCheckedOut) {
			String checkedOutType = checkedOutLicense.getType();
			// The held type is passed as the type in question and the desired type as the parent.
			// A held child type therefore satisfies a request for its parent, but not the reverse.
			boolean areEquivalent = graph.areEquivalent(checkedOutType, desiredLicenseType);
			if(areEquivalent) {
				// Phantom, so a later returnLicense skips the delete and the held license's row
				// stays in place.
				license = new License(clientID, desiredLicenseType, true);
				break;
			}
		}

		boolean noEquivalentsFound = license == null;
		if(noEquivalentsFound) {
			// no equivalent license held, check out a new one
			license = checkOutFreshLicense(ref, clientID, desiredLicenseType, leaseTimeInMsec);
		}

		return license;
	}

	/**
	 * Returns null when no license of the type is available. Otherwise it records a row and
	 * returns a non-phantom license whose issue, expiry and host fields are unset, since the
	 * stored times are computed in updateUserState.
	 */
	protected License checkOutFreshLicense(DsReference ref, String clientID, String licenseType, long leaseTimeInMsec) throws PlatformException {
		if(licensesAreAvailable(ref, licenseType)) {
			// leaseTimeInMsec is stored as the time to live that updateUserState reads.
			License license = new License(clientID, licenseType, false, 0, 0, null, 0, leaseTimeInMsec);
			updateUserState(ref, license);

			return license;
		}
		return null;
	}

	protected void returnLicense(DsReference ref, License license)  throws PlatformException{
		// Phantom licenses have no row of their own, so only non-phantom returns touch the table.
		if(!license.isPhantom()) clearUserState(ref, license.getClientID(), license.getType());
	}

	protected List<License> hasCheckedOut(DsReference ref, String clientID) throws PlatformException {
		List<License> licenses = currentlyCheckedOutByUser(ref, clientID);
		return licenses;
	}

	protected List<License> allCheckedOut(DsReference ref) throws PlatformException {
		List<License> licenses = currentlyCheckedOut(ref);

		return licenses;
	}

	@Override
	public boolean hasLicense(UserSession session, String licenseType) throws PlatformException {
		return hasLicense(session.getPlatformContext().getDsReference(), session.getClientId().toString(), licenseType);
	}

	protected boolean hasLicense(DsReference ref, String clientID,String licenseType) throws PlatformException {
		// This License only carries client id and type into isCheckedOut. The client has the
		// license if it holds the type itself or any of its child types.
		License license = new License(clientID, licenseType, true);

		String[] childrenTypes = graph.getChildrenTypes(licenseType);
		return isCheckedOut(ref, license, childrenTypes);
	}

	/**
	 * Same conversion as currentlyCheckedOutByUser, but the query DTO has no field set; this backs
	 * allCheckedOut.
	 */
	protected static List<License> currentlyCheckedOut(DsReference ds) throws PlatformException {
		try {
			CheckedOutLicensesDTO query = new CheckedOutLicensesDTO();
			List<CheckedOutLicensesDTO> dtos = dao.get(ds, query);

			return convertDtosToLicense(dtos);

		} catch (SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	@Override
	public void deleteDaysOldLicense(UserSession session, long daysOld) throws PlatformException {
		deleteDaysOld(session.getPlatformContext().getDsReference(), daysOld);
	}

	/**
	 * Deletes rows issued before now minus daysOld days, one at a time by key, and notifies each
	 * row's client. A client with several old rows is notified once per row.
	 */
	private static void deleteDaysOld(DsReference ds, long daysOld) throws PlatformException {
		long now = System.currentTimeMillis();
		// daysOld is a long, so the product is computed in long arithmetic: 2 days gives 2 ×
		// 86,400,000 = 172,800,000 ms.
		long daysAgo = now - (daysOld * 24 * 60 * 60 * 1000);

		try {
			List<CheckedOutLicensesDTO> dtos = dao.query(ds, "select * from CHECKED_OUT_LICENSES where ISSUED_ON < ?", new Object[]{new Long(daysAgo)});
			for(CheckedOutLicensesDTO dto : dtos) {
				dao.delete(ds, dto.getKey());
				//send message to session to update
				PlatformAccess.update(dto.getClientId());

			}
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Same per-row delete and notify as deleteDaysOld, but selects rows whose EXPIRES_ON is before
	 * the current time. It is public and static and needs only a DsReference.
	 */
	public static void deleteExpiredLicenses(DsReference ds) throws PlatformException {
		try {
			List<CheckedOutLicensesDTO> dtos = dao.query(ds, "select * from CHECKED_OUT_LICENSES where EXPIRES_ON < ?", new Object[]{new Long(System.currentTimeMillis())});
			for(CheckedOutLicensesDTO dto : dtos) {
				dao.delete(ds, dto.getKey());
				//send message to session to update
				PlatformAccess.update(dto.getClientId());

			}
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	@Override
	public void renewLeasedLicense(UserSession session) throws PlatformException {
		DsReference ref = session.getPlatformContext().getDsReference();
		updateLeasedLicenses(ref, session.getClientId().toString());
	}

	/**
	 * Extends every row of the client from the current time by that row's own stored time to live,
	 * so a renewal restarts each lease instead of adding to the time left. No PlatformAccess
	 * notification is sent here.
	 */
	private static void updateLeasedLicenses(DsReference ds, String clientID) throws PlatformException {
		long now = System.currentTimeMillis();
		try {
			CheckedOutLicensesDTO query = new CheckedOutLicensesDTO();
			query.setClientId(clientID);

			List<CheckedOutLicensesDTO> dtos = dao.get(ds, query);
			for(CheckedOutLicensesDTO dto : dtos) {
				// Example: a stored time to live of 15 minutes sets expiry to now + 900,000 ms and
				// last update to now.
				long timeToBeAdded = dto.getTimeToLive() * 60L * 1000L;
				long expiration = now + timeToBeAdded;
				dto.setLastUpdated(new Long(now));
				dto.setExpiresOn(new Long(expiration));

				dao.update(ds, dto.getKey(), dto);
			}
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	@Override
	public void deleteAllLicenses(UserSession session) throws PlatformException {
		deleteAll(session.getPlatformContext().getDsReference());
	}

	private static void deleteAll(DsReference ds) throws PlatformException {
		try {
			// Parameters are null because the statement has no placeholders; afterwards all
			// sessions are notified through updateAll instead of per client.
			JDBCUtils.doUpdateQuery( ds.getConnection(), "delete from CHECKED_OUT_LICENSES", null);

			PlatformAccess.updateAll();
		} catch(SQLException e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ds.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}
	}

	/**
	 * Each row becomes a non-phantom License with its stored times and host. The row's time to
	 * live is not copied, so these objects report Long.MAX_VALUE from getTimeToLive.
	 */
	private static List<License> convertDtosToLicense(List<CheckedOutLicensesDTO> dtos) {
		List<License> list = new ArrayList<License>(dtos.size());

		for(CheckedOutLicensesDTO dto : dtos) {
			License l = new License(dto.getClientId(), dto.getLicenseType(), false, dto.getIssuedOn(), dto.getExpiresOn(), dto.getHostName(), dto.getLastUpdated());
			list.add(l);
		}
		return list;
	}

	/**
	 * Maps definition rows one to one, keeping their order.
	 */
	protected static List<LicenseDefinition> convertDtosToLicenseDefinitions(List<LicenseDefinitionsDTO> dtos) {
		List<LicenseDefinition> list = new ArrayList<LicenseDefinition>(dtos.size());

		for(LicenseDefinitionsDTO dto : dtos) {
			LicenseDefinition l = new LicenseDefinition(dto.getLicenseType(), dto.getMaxCount(), dto.getExpiresOn(), dto.getParentType(), dto.getDescription());
			list.add(l);
		}
		return list;
	}

	@Override
	public void importLicenses(UserSession session, Reader reader) throws PlatformException {
		DsReference ref = session.getPlatformContext().getDsReference();
		LicenseImporter importer;
		// Only the importer's construction is wrapped, so any exception it throws becomes
		// INTERNAL_ERROR. Whatever importLicense throws is not rewrapped.
		try {
			importer = new LicenseImporter();
		} catch (Exception e) {
			LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode() ,e);
		}

		importer.importLicense(ref, reader);
	}

	@Override
	public License checkOutLicense(UserSession session, String licenseType, boolean useEquivalent) throws PlatformException {
		// A plain checkout is a leased checkout with Long.MAX_VALUE as the lease.
		return checkOutLeasedLicense(session, licenseType, useEquivalent, Long.MAX_VALUE);
	}

	/**
	 * Check out a license of a specific type.
	 * 
	 * @param session the user's session information
	 * @param licenseType the license type requested
	 * @param useEquivalent true if an equivalent license can be used at this
	 *            time
	 * @param leaseTimeInMsec how long should this request be valid for, in
	 *            milliseconds
	 * @return a non-null checked out license object
	 * @throws PlatformException a platform exception
	 */
	@Override
	public License checkOutLeasedLicense(final UserSession session,
										 final String licenseType,
										 final boolean useEquivalent,
										 final long leaseTimeInMsec)
					throws PlatformException {
		// Both limit checks below run before any SQL. The empty-map check comes first, so a
		// service with no limits at all logs its own message before the per-type check.
		final DsReference ref = session.getPlatformContext().getDsReference();
		LocalizedMessage lm;
		License license = null;

		/*
		 * If no licenses are installed, log an error & throw an exception.
		 */
		if (limits.isEmpty()) {
			if (log.isErrorEnabled()) {
				log.error("checkOutLeasedLicense() called, but no licenses are installed."); //$NON-NLS-1$
			}

			lm = PlatformLicensing.NO_LICENSE_REGISTERED(
							ref.getLocale(), licenseType);
			throw new PlatformException(lm
							.getFormattedValue(), lm.getMessageCode());
		}

		/*
		 * If there are no licenses of the requested type, log an error &
		 * throw an exception.
		 */
		if (!limits.containsKey(licenseType)) {
			if (log.isErrorEnabled()) {
				log.error("checkOutLeasedLicense() called, but no licenses " //$NON-NLS-1$
								+ "of type " + licenseType + " are installed."); //$NON-NLS-1$ //$NON-NLS-2$
			}

			lm = PlatformLicensing.NO_LICENSE_REGISTERED(
							ref.getLocale(), licenseType);
			throw new PlatformException(lm
							.getFormattedValue(), lm.getMessageCode());
		}

		/*
		 * Check out the license: an equivalent license if allowed, otherwise
		 * a fresh license.
		 */
		if (useEquivalent) {
			/*
			 * The caller allows an equivalent license to be provided.
			 */
			license = checkOutEquivalentLicense(ref, session
							.getClientId().toString(), licenseType, leaseTimeInMsec);
		}
		else {
			/*
			 * The caller wants to use a fresh license.
			 */
			license = checkOutFreshLicense(ref, session.getClientId()
							.toString(), licenseType, leaseTimeInMsec);
		}

		/*
		 * If the license is null, throw an exception.
		 */
		if (license == null) {
			if (log.isWarnEnabled()) {
				log.warn("All licenses of type " + licenseType + " have been checked out."); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// A null result means either the type's row count reached its limit or its limit
			// expired during this call; both report NO_LICENSE_AVAILABLE.
			lm = PlatformLicensing.NO_LICENSE_AVAILABLE(
							ref.getLocale(), licenseType);
			throw new PlatformException(lm
							.getFormattedValue(), lm.getMessageCode());
		}

		return license;
	}

	@Override
	public void returnLicense(UserSession session, License license) throws PlatformException {
		returnLicense(session.getPlatformContext().getDsReference(), license);
	}

	@Override
	public void returnAllLicenses(UserSession session) throws PlatformException {
		// Each listed License is non-phantom, so each return deletes by client and type. If the
		// client holds one type twice, the first return removes both rows and the second finds
		// none.
		List<License> licenses = hasCheckedOut(session);
		Iterator<License> iterator = licenses.iterator();
		while(iterator.hasNext()) {
			License license = iterator.next();
			returnLicense(session, license);
		}
	}

	@Override
	public List<License> hasCheckedOut(UserSession session) throws PlatformException {
		return hasCheckedOut(session.getPlatformContext().getDsReference(), session.getClientId().toString());
	}

	@Override
	public List<License> allCheckedOut(UserSession session) throws PlatformException {
		return allCheckedOut(session.getPlatformContext().getDsReference());
	}

	/**
	 * Per-type checkout ceiling. maxCount caps the rows of the type, and expires is an
	 * epoch-millisecond time compared with System.currentTimeMillis; once it passes, the type is
	 * dropped from limits.
	 */
	protected final static class Limit {
		public final long maxCount;
		public final long expires;

		public Limit(long maxCount, long expires) {
			this.maxCount = maxCount;
			this.expires = expires;
		}
	}

}
