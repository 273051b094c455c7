package com.galdarex.granite.platform.license.oracle;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.dto.generated.LicenseReplacementsDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.AbstractLicenseService;
import com.galdarex.granite.platform.license.LicenseDefinition;
import com.galdarex.granite.platform.license.LicenseService;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * This is the Oracle specific implementation of a class that provides
 * licensing services to the platform.
 * 
 */
public class OracleLicenseService extends AbstractLicenseService {

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(OracleLicenseService.class);

    /**
     * Created lazily by getSingletonInstance and stays null until a construction succeeds.
     */
    private static LicenseService service = null;

    /**
     * Assigned once in the constructor from loadDatabaseID; bundles are selected by this ID.
     */
    private final long actualDatabaseID;

    /**
     * Stays zero until loadLicenseRecords finds a bundle that is not revoked. The definition
     * queries filter on it.
     */
    private long bundleId = 0L;

    /**
     * Create an instance.
     */
    private OracleLicenseService() {
        super();

        // Declared outside the try so the finally block can close it whether loading succeeds or
        // fails.
        DsReference ref = null;

        try {
            /*
             * Obtain the platform data source reference.
             */
            ref = Configuration.getPlatformDataSource();

            /*
             * Obtain the database ID of the target database.
             */
            actualDatabaseID = loadDatabaseID(ref);

            // The database ID is read before the license records, because loadLicenseRecords
            // selects bundles by it.
            if (log.isDebugEnabled()) {
                log.debug("Created Oracle license service instance, databaseID: " + actualDatabaseID); //$NON-NLS-1$
            }

            /*
             * Load the license records.
             */
            loadLicenseRecords(ref);
        }
        catch (final Exception e) {
            // Every failure ends construction, including a PlatformException. The thrown
            // RuntimeException carries no cause, so the details exist only in this log entry.
            log.error("Can't initialize license server: " + e.toString(), e); //$NON-NLS-1$
            throw new RuntimeException("Can't initialize license server."); //$NON-NLS-1$
        }
        finally {
            /*
             * Release the database reference.
             */
            if (ref != null) {
                // A close failure is only logged, so it cannot replace the result or exception of
                // the load.
                try {
                    ref.close();
                }
                catch (Exception e) {
                    if (log.isWarnEnabled()) {
                        log.warn("Unable to close DsRef ref.", e); //$NON-NLS-1$
                    }
                }
            }
        }
    }

    /**
     * Obtain the singleton instance of the service.
     * 
     * @return the service
     */
    public static LicenseService getSingletonInstance() {
        // If the constructor throws, service stays null and the next call tries again.
        if (service == null) {
            service = new OracleLicenseService();
        }

        return service;
    }

    /**
     * List all defined license types. If no definitions are defined, the list
     * will be empty.
     * 
     * @param session the user's session state
     * @return a non-null, possibly empty list of definition objects
     * @throws PlatformException a platform exception
     */
    @Override
    public List<LicenseDefinition> licenseDefinitions(UserSession session) throws PlatformException {
        /*
         * Read the license details for all defined types.
         */
        final List<LicenseDefinitionsDTO> definitions = OracleLicenseDefinitionDAO.load(session
                        .getPlatformContext().getDsReference(), bundleId);

        /*
         * Convert the DTO objects into runtime objects.
         */
        final List<LicenseDefinition> defs = convertDtosToLicenseDefinitions(definitions);

        return defs;
    }

    /**
     * List the names of all supported license types of the current bundle.
     * 
     * @param session the user's session state
     * @return the list of supported license type names
     * @throws PlatformException a platform exception
     */
    @Override
    public final List<String> supportedLicenseTypes(UserSession session)
                    throws PlatformException {
        /*
         * Read the supported types of the current bundle.
         */
        final List<String> supportedTypes = OracleLicenseDefinitionDAO.supportedTypes(
                        session.getPlatformContext()
                        .getDsReference(), bundleId);

        return supportedTypes;
    }

    /**
     * Indicate whether a specified license type is equivalent to the second
     * specified license type.
     * 
     * @param session the user session details
     * @param child the first type
     * @param parent the second type
     * @return true if the two types are equivalent; otherwise, false
     */
    @Override
    public final boolean isEquivalent(UserSession session, String child,
                                      String parent) {
        /*
         * Delegate to the license type graph.
         */
        return graph.areEquivalent(child, parent);
    }

    /**
     * Remove expired licenses using the specified data store reference.
     * 
     * @param ref the data store reference
     * @throws PlatformException a platform exception
     */
    @Override
    public void removeExpiredLicenses(final DsReference ref)
                    throws PlatformException {
        deleteExpiredLicenses(ref);
    }

    /**
     * List licenses that expire in some time interval.
     * 
     * @param session the user session
     * @param msec the number of milliseconds to consider
     * @return a list of expiring licenses (in the specified time interval)
     * @throws PlatformException a platform exception
     */
    @Override
    public List<LicenseDefinition> listExpiringLicenses(UserSession session,
                                                        final long msec)
                    throws PlatformException {
        final DsReference ref = session.getPlatformContext().getDsReference();

        // The cutoff is an absolute time in epoch milliseconds. For example, msec 86,400,000 gives
        // now plus one day. A msec near Long.MAX_VALUE overflows to a negative time.
        final long timeInFuture = System.currentTimeMillis() + msec;

        final List<LicenseDefinition> definitions = OracleLicenseDefinitionDAO
                        .listExpiringLicenses(ref, timeInFuture);

        return definitions;
    }

    /**
     * Load the license bundles of the target database, skipping revoked
     * bundles, and load the limits of each remaining bundle.
     * 
     * @param ref the data store reference
     * @throws PlatformException a platform exception
     */
    private void loadLicenseRecords(final DsReference ref)
                    throws PlatformException {
        /*
         * Determine the revoked bundles first.
         */
        loadRevokedLicenseList(ref);

        /*
         * Read each of the bundles for the target database.
         */
        final List<LicenseBundlesDTO> bundles = OracleLicenseBundleDAO.load(ref, actualDatabaseID);

        // With no bundles, bundleId stays zero and nothing is loaded here.
        if (bundles != null && bundles.size() > 0) {
            for (final LicenseBundlesDTO bundle : bundles) {
                // revokedBundles must already be filled, which is why loadRevokedLicenseList runs
                // before the bundles are read.
                if (!revokedBundles.containsKey(bundle
                                .getBundleId())) {
                    /*
                     * We're only interested in bundles that are not revoked.
                     * If more than one bundle entry is found that isn't
                     * identified in the revocation list, the last one found
                     * wins.
                     */
                    bundleId = bundle.getBundleId();

                    /*
                     * Load the licensed feature limits.
                     */
                    loadLicenseLimits(ref, bundleId);
                }
            }
        }
    }

    /**
     * Read the table and identify all revoked bundles.
     * 
     * @param ref the data store reference
     * @throws PlatformException a platform exception
     */
    private void loadRevokedLicenseList(final DsReference ref)
                    throws PlatformException {
        // Cleared first so a repeated load reflects only the current replacement rows.
        revokedBundles.clear();

        final List<LicenseReplacementsDTO> list = OracleLicenseReplacementsDAO
                        .load(ref);

        for (final LicenseReplacementsDTO replacement : list) {
            final Long replacesId = replacement.getReplacesId();

            // Only the replaced ID matters. The map serves as a set, with the ID as both key and
            // value. Any bundle named by a replacement row counts as revoked.
            revokedBundles.put(replacesId, replacesId);
        }
    }

    /**
     * Load the license limitation table from the licensing database.
     * 
     * @param ref the connection to the SQL data store
     * @param bundleId the bundle ID of the installed bundle of features
     * @throws PlatformException a platform exception
     */
    private void loadLicenseLimits(final DsReference ref, final Long bundleId)
                    throws PlatformException {
        /*
         * Clear the lists.
         */
        graph.clear();
        // Both collections are cleared on every call. Loading several unrevoked bundles therefore
        // keeps only the last bundle's types, which matches the final bundleId.
        limits.clear();

        final List<LicenseDefinitionsDTO> definitions = OracleLicenseDefinitionDAO
                        .load(ref, bundleId);

        // Taken once so every definition is compared against the same instant.
        final long now = System.currentTimeMillis();

        for (final LicenseDefinitionsDTO definition : definitions) {
            // expiresOn must not be null, because unboxing it in the comparison below would throw
            // NullPointerException. An expiry equal to now is still honored.
            Long expires = definition.getExpiresOn();

            /*
             * If the license has already expired, log a warning message and
             * don't honor it. Otherwise, add it to the list of licenses.
             */
            if (expires < now) {
                // Expired types are left out of limits and the graph, so a checkout reports them
                // as not registered.
                if (log.isWarnEnabled()) {
                    log.warn("Licenses type " //$NON-NLS-1$
                                    + definition.getLicenseType()
                                    + " has expired."); //$NON-NLS-1$
                }
            }
            else {
                limits.put(definition.getLicenseType(), new Limit(
                                definition.getMaxCount(), definition
                                .getExpiresOn()));

                // Only a null parent skips the relationship. Any non-null parent type is added,
                // whatever its text.
                if (definition.getParentType() != null) {
                    /*
                     * The relationship is registered parent first, then
                     * child.
                     */
                    graph.addRelationship(definition.getParentType(),
                                    definition.getLicenseType());
                }
            }
        }
    }

    /**
     * Determine the database ID using the specified data store reference. If
     * the ID cannot be determined, an exception is thrown.
     * 
     * @param ref the data store reference of the Oracle database
     * @return the database ID
     * @throws PlatformException a platform exception
     */
    protected static Long loadDatabaseID(final DsReference ref)
                    throws PlatformException {
        Long id = null;

        try {
            // The query must return a non-null long. A null result and a SQLException both become
            // INTERNAL_ERROR for the caller.
            id = JDBCUtils
                            .doLongSingleQuery(ref.getConnection(), "select GETDBID from DUAL", null); //$NON-NLS-1$

            if (id == null) {
                if (log.isErrorEnabled()) {
                    log.error("Can't get dbid from Oracle database"); //$NON-NLS-1$
                }
                LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
                throw new PlatformException(lm
                                .getFormattedValue(), lm.getMessageCode());
            }
        }
        catch (SQLException e) {
            // The SQLException is kept as the cause, unlike the null-result case above.
            if (log.isErrorEnabled()) {
                log.error("loadDatabaseID() caught a SQL exception: " + e.toString(), e); //$NON-NLS-1$
            }
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
            throw new PlatformException(lm
                            .getFormattedValue(), lm.getMessageCode(), e);
        }

        return id;
    }

}
