package com.galdarex.granite.platform.license.oracle;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.generated.LicenseBundlesDTO;
import com.galdarex.granite.platform.dto.generated.LicenseDefinitionsDTO;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;

import java.util.Properties;

/**
 * Standalone harness that inserts a test bundle with three license types into the platform
 * database. teardown removes the bundle again.
 */
public class Tester {

    /**
     * A fixed ID, so teardown deletes exactly the bundle that setup inserts.
     */
    private static Long bundleId = new Long(1000);

    /**
     * Setup the tables.
     * 
     * @param ds the data store reference; replaced by the platform data source
     */
    public static void setup(DsReference ds) {
        try {
            // The passed reference is replaced, so setup always writes to the platform data source
            // and closes that reference in the finally block.
            ds = Configuration.getPlatformDataSource();

            /*
             * Get the database ID.
             */
            Long dbId = OracleLicenseService.loadDatabaseID(ds);

            /*
             * Obtain the issue time.
             */
            final long issuedOn = System.currentTimeMillis();

            /*
             * Add the bundle to the bundle table.
             */
            LicenseBundlesDTO bundleDto = new LicenseBundlesDTO();
            bundleDto.setBundleId(bundleId);
            // The bundle is bound to this database's ID, because the service only reads bundles
            // that match its own database ID.
            bundleDto.setDbId(dbId);
            bundleDto.setIssuedBy("TestHarness");
            bundleDto.setIssuedFor("Testing");
            bundleDto.setIssuedOn(issuedOn);
            bundleDto.setSchemaName("TestSchema");

            OracleLicenseBundleDAO.insert(ds, bundleDto);

            /*
             * Generate values for the definitions.
             */
            final long oneYear = 1000L * 60L * 60L * 24L * 365L;

            // bundleId, description, expiresOn, maxCount, parentType, type

            /*
             * Add TEST-01 - no parent, 1, issuedOn + oneYear.
             */
            LicenseDefinitionsDTO defDto = new LicenseDefinitionsDTO();
            defDto.setBundleId(bundleId);
            defDto.setDescription("Test license 1");
            // oneYear is 31,536,000,000 ms, and the long literals keep the product from
            // overflowing int. TEST-01 therefore expires a year after issue.
            defDto.setExpiresOn(issuedOn + oneYear);
            defDto.setMaxCount(new Long(1));
            defDto.setParentType("");
            defDto.setLicenseType("TEST-01");

            OracleLicenseDefinitionDAO.insert(ds, defDto);

            /*
             * Add TEST-02 - parent TEST-01, 1, issuedOn + oneYear.
             */
            defDto = new LicenseDefinitionsDTO();
            defDto.setBundleId(bundleId);
            defDto.setDescription("Test license 2");
            defDto.setExpiresOn(issuedOn + oneYear);
            defDto.setMaxCount(new Long(1));
            // Makes TEST-02 a child of TEST-01 in the service's type graph.
            defDto.setParentType("TEST-01");
            defDto.setLicenseType("TEST-02");

            OracleLicenseDefinitionDAO.insert(ds, defDto);

            /*
             * Add TEST-03 - no parent, 1, issuedOn - oneYear.
             */
            defDto = new LicenseDefinitionsDTO();
            defDto.setBundleId(bundleId);
            defDto.setDescription("Test license 3");
            // Expired a year before issue, so the service logs a warning and leaves TEST-03 out of
            // its limits.
            defDto.setExpiresOn(issuedOn - oneYear);
            defDto.setMaxCount(new Long(1));
            defDto.setParentType("");
            defDto.setLicenseType("TEST-03");

            OracleLicenseDefinitionDAO.insert(ds, defDto);
        }
        catch (Exception e) {
            // Errors are printed, not rethrown, so callers cannot tell whether setup succeeded.
            System.out.println("Caught exception: " + e.toString()); //$NON-NLS-1$
            e.printStackTrace();
        }
        finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    /**
     * Delete the test bundle.
     * 
     * @param ds the data store reference
     */
    public static void teardown(DsReference ds) {
        // Only the bundle row is named in this statement. The definitions that setup inserts are
        // not deleted by it.
        try {
            /*
             * Delete the test bundle and be done with the testing.
             */
            JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from LICENSE_BUNDLES where BUNDLE_ID = ?", //$NON-NLS-1$
                            new Object[]
            { bundleId });
        }
        catch (Exception e) {
            System.out.println("Caught exception: " + e.toString()); //$NON-NLS-1$
            e.printStackTrace();
        }
        finally {
            // Closes the caller's reference, so it cannot be reused after teardown.
            if (ds != null) {
                ds.close();
            }
        }
    }

    /*
     * Perform teardown followed by setup.
     */
    public static void initialize(DsReference ds) {
        try {
            // Teardown runs first so a rerun does not find the earlier test bundle. setup does not
            // need ds open, because it fetches its own reference.
            teardown(ds);
            setup(ds);
        }
        catch (Exception e) {
            System.out.println("Initialize failed: " + e.toString()); //$NON-NLS-1$
            e.printStackTrace();
        }
    }

    /**
     * Crude test harness for internal testing.
     * 
     * @param args the command line arguments (unused)
     */
    public static void main(String[] args) {
        Properties dbprops = new Properties();
        dbprops.setProperty("host", "db.example"); //$NON-NLS-1$ //$NON-NLS-2$
        dbprops.setProperty("database", "platform"); //$NON-NLS-1$ //$NON-NLS-2$
        dbprops.setProperty("user", "platform"); //$NON-NLS-1$ //$NON-NLS-2$
        dbprops.setProperty("password", "<password>"); //$NON-NLS-1$ //$NON-NLS-2$
        dbprops.setProperty("sid", "xcom"); //$NON-NLS-1$ //$NON-NLS-2$
        dbprops.setProperty("port", "1521"); //$NON-NLS-1$ //$NON-NLS-2$

        DsReference ds = null;
        String clientId = null;

        try {
            ds = DbUtils.getStandaloneDsReference("oracle", dbprops); //$NON-NLS-1$
            // Standalone mode must be configured before setup, because setup obtains its reference
            // through Configuration.
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);

            setup(ds);
        }
        catch (Exception e) {
            System.out.println("Setup failed: " + e.toString());
            e.printStackTrace();
        }
    }
}
