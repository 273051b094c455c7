package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.session.UserSession;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import javax.sql.DataSource;
import org.junit.Test;

/**
 * The licence job with the database-backed licence service (licenseServerImplementation at its
 * default, Oracle). That service reads the database id with 'select GETDBID from DUAL', which
 * MariaDB cannot run, so it does not start and the License bean refuses every call.
 */
public class LicenseTest {

    private static final String[] LICENCE_TABLES = { "license_bundles", "license_definitions",
            "license_replacements", "checked_out_licenses" };

    private interface Call {
        void run() throws Exception;
    }

    /** The call fails because the licence service cannot be instantiated (LicenseServiceFactory). */
    private static void assertRefused(Call call) {
        try {
            call.run();
            fail("not refused");
        } catch (Exception e) {
            Throwable t = e;
            while (t.getCause() != null && !(t instanceof IllegalArgumentException)) {
                t = t.getCause();
            }
            assertEquals("Class com.galdarex.granite.platform.license.oracle.OracleLicenseService cannot be instantiated",
                    t.getMessage());
        }
    }

    private static DataSource dataSource() throws Exception {
        return (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
    }

    private static String rowCounts() throws Exception {
        StringBuilder counts = new StringBuilder();
        try (Connection c = dataSource().getConnection(); Statement s = c.createStatement()) {
            for (String table : LICENCE_TABLES) {
                try (ResultSet rs = s.executeQuery("select count(*) from " + table)) {
                    rs.next();
                    counts.append(table).append('=').append(rs.getLong(1)).append(' ');
                }
            }
        }
        return counts.toString();
    }

    @Test
    public void theGivenDatabaseIdQueryFailsOnMariaDbWhileTheSchemaFunctionAnswers() throws Exception {
        try (Connection c = dataSource().getConnection(); Statement s = c.createStatement()) {
            try (ResultSet rs = s.executeQuery("select GETDBID() from DUAL")) {
                assertTrue(rs.next() && rs.getLong(1) > 0);
            }
            try {
                s.executeQuery("select GETDBID from DUAL");
                fail("MariaDB ran a stored function without parentheses");
            } catch (SQLSyntaxErrorException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("Unknown column 'GETDBID'"));
            }
        }
    }

    @Test
    public void licenceCallsAreRefusedAsTheLicenceServiceCannotStart() throws Exception {
        final UserSession session = TestServer.loginAdmin();
        final License license = PlatformReferenceItem.getInstance().getLicenseHome().create();
        // the refusal comes before any method body (bean creation); each refused call also keeps one
        // of OpenEJB's 10 pool slots, so a few calls stand for all
        assertRefused(() -> license.checkout(session, "TEST-FEATURE"));
        assertRefused(() -> license.checkout(session, "TEST-FEATURE", 5));
        assertRefused(() -> license.isCheckedOut(session, "TEST-FEATURE"));
        assertRefused(() -> license.renewLicenses(session));
        assertRefused(() -> license.listLicenses(session));
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(session);
    }

    @Test
    public void importOfAFileWithAWrongDatabaseIdAndSignatureIsRefusedAndLeavesTheTables() throws Exception {
        // made up: no database's id, a signature that is no digest of the attributes
        final String xml = "<LicenseBundle id=\"990001\" issuedBy=\"test\" issuedFor=\"test\" issuedOn=\"0\""
                + " schemaName=\"platform\" databaseID=\"1\" signature=\"bm90IGEgc2lnbmF0dXJl\">"
                + "<License type=\"TEST-FEATURE\" description=\"test\" count=\"1\" expires=\"01-01-2000\"/>"
                + "</LicenseBundle>";
        final UserSession session = TestServer.loginAdmin();
        final License license = PlatformReferenceItem.getInstance().getLicenseHome().create();
        String before = rowCounts();
        assertRefused(() -> license.importLicenses(session, xml));
        assertEquals(before, rowCounts());
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(session);
    }
}
