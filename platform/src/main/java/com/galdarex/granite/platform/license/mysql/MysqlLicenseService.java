package com.galdarex.granite.platform.license.mysql;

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

import java.io.Reader;
import java.sql.SQLException;
import java.util.List;

/**
 * This is the MySQL specific implementation of a class that provides
 * licensing services to the platform, on the MySQL DAOs of this package.
 * Checkouts are AbstractLicenseService's, as for the Oracle implementation.
 * 
 */
public class MysqlLicenseService extends AbstractLicenseService {

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(MysqlLicenseService.class);

    /**
     * Created lazily by getSingletonInstance and stays null until a construction succeeds.
     */
    private static LicenseService service = null;

    /**
     * Assigned once in the constructor from loadDatabaseID; bundles are selected by this ID.
     */
    private final long actualDatabaseID;

    /**
     * Stays zero until loadLicenseRecords finds a bundle that is not revoked.
     */
    private long bundleId = 0L;

    /**
     * Create an instance: read the database ID, then the license records.
     */
    private MysqlLicenseService() {
        super();

        DsReference ref = null;

        try {
            ref = Configuration.getPlatformDataSource();

            actualDatabaseID = loadDatabaseID(ref);

            if (log.isDebugEnabled()) {
                log.debug("Created MySQL license service instance, databaseID: " + actualDatabaseID); //$NON-NLS-1$
            }

            loadLicenseRecords(ref);
        }
        catch (final Exception e) {
            log.error("Can't initialize license server: " + e.toString(), e); //$NON-NLS-1$
            throw new RuntimeException("Can't initialize license server."); //$NON-NLS-1$
        }
        finally {
            if (ref != null) {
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
        if (service == null) {
            service = new MysqlLicenseService();
        }

        return service;
    }

    @Override
    public List<LicenseDefinition> licenseDefinitions(UserSession session) throws PlatformException {
        return convertDtosToLicenseDefinitions(MysqlLicenseDefinitionDAO.load(session
                        .getPlatformContext().getDsReference(), bundleId));
    }

    @Override
    public final List<String> supportedLicenseTypes(UserSession session)
                    throws PlatformException {
        return MysqlLicenseDefinitionDAO.supportedTypes(session.getPlatformContext()
                        .getDsReference(), bundleId);
    }

    @Override
    public final boolean isEquivalent(UserSession session, String child,
                                      String parent) {
        return graph.areEquivalent(child, parent);
    }

    @Override
    public void removeExpiredLicenses(final DsReference ref)
                    throws PlatformException {
        deleteExpiredLicenses(ref);
    }

    @Override
    public List<LicenseDefinition> listExpiringLicenses(UserSession session,
                                                        final long msec)
                    throws PlatformException {
        return MysqlLicenseDefinitionDAO.listExpiringLicenses(session.getPlatformContext()
                        .getDsReference(), System.currentTimeMillis() + msec);
    }

    /**
     * Import a license bundle through the MySQL LicenseImporter, which checks
     * its database ID and signature.
     */
    @Override
    public void importLicenses(UserSession session, Reader reader) throws PlatformException {
        final DsReference ref = session.getPlatformContext().getDsReference();
        LicenseImporter importer;
        try {
            importer = new LicenseImporter();
        }
        catch (Exception e) {
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }

        importer.importLicense(ref, reader);
    }

    /**
     * Load the license bundles of the target database, skipping revoked
     * bundles, and load the limits of the last remaining bundle.
     */
    private void loadLicenseRecords(final DsReference ref)
                    throws PlatformException {
        revokedBundles.clear();
        for (final LicenseReplacementsDTO replacement : MysqlLicenseReplacementsDAO.load(ref)) {
            revokedBundles.put(replacement.getReplacesId(), replacement.getReplacesId());
        }

        for (final LicenseBundlesDTO bundle : MysqlLicenseBundleDAO.load(ref, actualDatabaseID)) {
            if (!revokedBundles.containsKey(bundle.getBundleId())) {
                bundleId = bundle.getBundleId();
                loadLicenseLimits(ref, bundleId);
            }
        }
    }

    /**
     * Load the license limitation table of a bundle; expired types are not
     * honored.
     */
    private void loadLicenseLimits(final DsReference ref, final Long bundleId)
                    throws PlatformException {
        graph.clear();
        limits.clear();

        final long now = System.currentTimeMillis();

        for (final LicenseDefinitionsDTO definition : MysqlLicenseDefinitionDAO.load(ref, bundleId)) {
            if (definition.getExpiresOn() < now) {
                if (log.isWarnEnabled()) {
                    log.warn("Licenses type " + definition.getLicenseType() + " has expired."); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            else {
                limits.put(definition.getLicenseType(), new Limit(
                                definition.getMaxCount(), definition.getExpiresOn()));

                if (definition.getParentType() != null) {
                    graph.addRelationship(definition.getParentType(),
                                    definition.getLicenseType());
                }
            }
        }
    }

    /**
     * Determine the database ID using the specified data store reference: the
     * schema's GETDBID() function, which MySQL calls with parentheses. If the
     * ID cannot be determined, an exception is thrown.
     * 
     * @param ref the data store reference of the MySQL database
     * @return the database ID
     * @throws PlatformException a platform exception
     */
    protected static Long loadDatabaseID(final DsReference ref)
                    throws PlatformException {
        Long id = null;

        try {
            id = JDBCUtils.doLongSingleQuery(ref.getConnection(), "select GETDBID()", null); //$NON-NLS-1$
        }
        catch (SQLException e) {
            if (log.isErrorEnabled()) {
                log.error("loadDatabaseID() caught a SQL exception: " + e.toString(), e); //$NON-NLS-1$
            }
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode(), e);
        }

        if (id == null) {
            if (log.isErrorEnabled()) {
                log.error("Can't get dbid from MySQL database"); //$NON-NLS-1$
            }
            LocalizedMessage lm = PlatformLicensing.INTERNAL_ERROR(ref.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        return id;
    }

}
