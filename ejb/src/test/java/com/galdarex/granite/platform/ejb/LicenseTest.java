/*
 * Runs the License bean against a database holding no licences and checks that each refusal
 * carries exactly the platform's licensing text. Calls expected to fail are wrapped in the Call
 * lambda and passed through refusal, which hands back the thrown PlatformException so its text or
 * type can be compared. Import checks snapshot the row counts of the licence tables before and
 * after, showing that a refused import writes nothing. Other tests cover the database-id function
 * used by the import test, the permission a plain user lacks, and an application login refused for
 * a licensed application but accepted for an unlicensed one on the same session.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import javax.sql.DataSource;
import org.junit.Test;

/**
 * The licence job with the database-backed licence service for MySQL (licenseServerImplementation
 * Mysql) on a database without licences: the License bean refuses with the platform's licensing texts.
 */
public class LicenseTest {

    /**
     * The licence tables whose rows are counted. rowCounts reads them in this order, so two
     * snapshots are equal strings only when every count matches.
     */
    private static final String[] LICENCE_TABLES = { "license_bundles", "license_definitions",
            "license_replacements", "checked_out_licenses" };

    /**
     * A Runnable that may throw checked exceptions, so bean calls declaring Exception fit in a
     * lambda.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Returns the PlatformException the call throws. A normal return fails the test, and any other
     * exception propagates to the test. The trailing return is never reached because fail throws.
     */
    private static PlatformException refusal(Call call) throws Exception {
        try {
            call.run();
        } catch (PlatformException e) {
            return e;
        }
        fail("not refused");
        return null;
    }

    private static void assertRefused(LocalizedMessage expected, Call call) throws Exception {
        // Compares the refusal's error string with the expected message's formatted text, so both
        // the message key and its parameters must match.
        assertEquals(expected.getFormattedValue(), refusal(call).getErrorString());
    }

    private static License license() throws Exception {
        return PlatformReferenceItem.getInstance().getLicenseHome().create();
    }

    private static DataSource dataSource() throws Exception {
        return (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
    }

    /**
     * Builds a string such as "license_bundles=0 license_definitions=0 license_replacements=0
     * checked_out_licenses=0 " from count(*) of each table. rs.next is not checked because an
     * ungrouped count(*) returns exactly one row.
     */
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

    /** A made-up bundle (signature no digest of its attributes) for the given database id. */
    private static String bundle(long databaseId) {
        // Only databaseID varies between calls. The same text serves the permission test and, with
        // its signature replaced, the malformed case.
        return "<LicenseBundle id=\"990001\" issuedBy=\"test\" issuedFor=\"test\" issuedOn=\"0\""
                + " schemaName=\"platform\" databaseID=\"" + databaseId + "\" signature=\"bm90IGEgc2lnbmF0dXJl\">"
                + "<License type=\"TEST-FEATURE\" description=\"test\" count=\"1\" expires=\"01-01-2000\"/>"
                + "</LicenseBundle>";
    }

    /** Imports refused with the expected text, leaving the licence tables as they were. */
    private static void assertImportRefused(LocalizedMessage expected, String xml) throws Exception {
        // Each import check logs in afresh and logs out at the end. The counts are taken around
        // the refused call, so a partial write would show up as a changed string.
        UserSession session = TestServer.loginAdmin();
        String before = rowCounts();
        assertRefused(expected, () -> license().importLicenses(session, xml));
        assertEquals(before, rowCounts());
        AuthenticatorTest.authenticator().logout(session);
    }

    @Test
    public void theGivenDatabaseIdQueryFailsOnMariaDbWhileTheSchemaFunctionAnswers() throws Exception {
        // Calls the schema function with parentheses, which must return a positive id. Then it
        // calls the function without them, which MariaDB reads as a column name and rejects with a
        // syntax error whose message is checked.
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
    public void checkoutIsRefusedAsNoLicenceIsRegistered() throws Exception {
        UserSession session = TestServer.loginAdmin();
        License license = license();
        // The expected text is formatted with the session's locale and the feature name, so it
        // matches only if the bean formats its refusal from the same two inputs.
        LocalizedMessage noLicence = PlatformLicensing.NO_LICENSE_REGISTERED(session.getLocale(), "TEST-FEATURE");
        assertRefused(noLicence, () -> license.checkout(session, "TEST-FEATURE"));
        // Both checkout forms, with and without a count, must refuse with the same text.
        assertRefused(noLicence, () -> license.checkout(session, "TEST-FEATURE", 5));
        // With nothing checked out, the queries answer false and empty. checkin,
        // checkinAllLicenses and renewLicenses must complete without throwing, even for a licence
        // that was never checked out.
        assertFalse(license.isCheckedOut(session, "TEST-FEATURE"));
        assertTrue(license.hasCheckedOut(session).isEmpty());
        license.checkin(session, new com.galdarex.granite.platform.license.License(
                session.getClientId().toString(), "TEST-FEATURE", false));
        license.checkinAllLicenses(session);
        license.renewLicenses(session);
        AuthenticatorTest.authenticator().logout(session);
    }

    @Test
    public void listingsAreEmptyWithLicenseListAndRefusedWithout() throws Exception {
        UserSession admin = TestServer.loginAdmin();
        License license = license();
        assertTrue(license.allCheckedOut(admin).isEmpty());
        assertTrue(license.listLicenses(admin).isEmpty());
        // Even a very large expiry horizon finds nothing, since no licences exist.
        assertTrue(license.listExpiringLicenses(admin, Long.MAX_VALUE / 2).isEmpty());
        // A user without the admin's rights must be refused listing and importing with
        // PermissionException. The bundle's content does not matter, since that refusal comes
        // before any licensing text.
        LongKey user = UserTest.insertUser(admin, "i28.user", "User1234", new LongKey(1L), null);
        try {
            UserSession session = UserTest.login("i28.user", "User1234");
            assertTrue(refusal(() -> license.listLicenses(session)) instanceof PermissionException);
            assertTrue(refusal(() -> license.importLicenses(session, bundle(1))) instanceof PermissionException);
            AuthenticatorTest.authenticator().logout(session);
        } finally {
            UserTest.users().deleteUser(admin, user);
            AuthenticatorTest.authenticator().logout(admin);
        }
    }

    @Test
    public void importForAnotherDatabaseIsRefused() throws Exception {
        // Database id 1 is taken as another database's id, so the import is refused with
        // INVALID_DBID.
        assertImportRefused(PlatformLicensing.INVALID_DBID("default"), bundle(1));
    }

    @Test
    public void importWithAWrongSignatureOrMalformedIsRefused() throws Exception {
        long databaseId;
        // Reads this database's own id, so the bundle passes the id check and reaches
        // verification.
        try (Connection c = dataSource().getConnection(); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("select GETDBID()")) {
            rs.next();
            databaseId = rs.getLong(1);
        }
        // With the right id, three imports must all end in the same INVALID_XML text and leave the
        // tables unchanged: the made-up signature, a signature replaced by other text, and a
        // truncated document.
        assertImportRefused(PlatformLicensing.INVALID_XML("default"), bundle(databaseId));
        assertImportRefused(PlatformLicensing.INVALID_XML("default"),
                bundle(databaseId).replace("bm90IGEgc2lnbmF0dXJl", "signature?"));
        assertImportRefused(PlatformLicensing.INVALID_XML("default"), "<LicenseBundle");
    }

    @Test
    public void licensedLoginIsRefusedAndAnApplicationWithoutKeysLogsInOnTheSameSession() throws Exception {
        Authenticator authenticator = AuthenticatorTest.authenticator();
        UserSession admin = TestServer.loginAdmin();
        // The free application is registered with no context class and the licensed one with
        // LicensedApplicationContext, whose login is expected to be refused for the feature
        // h7.Feature.
        LongKey free = AuthenticatorTest.registerApplication(admin, "i28.FreeApplication", "i28freedb", null);
        LongKey licensed = AuthenticatorTest.registerApplication(admin, "i28.LicensedApplication", "i28licdb",
                AuthenticatorTest.LicensedApplicationContext.class.getName());
        LongKey user = UserTest.insertUser(admin, "i28.licensed", "Licensed1", licensed, null);
        try {
            // The user is created for the licensed application and then given the free one too, so
            // a single session can try both logins.
            UserDTO dto = UserTest.users().getUser(admin, user);
            ApplicationRegistryDTO app = new ApplicationRegistryDTO();
            app.setApplicationId(free.getKeyValue());
            dto.getApplications().add(app);
            UserTest.users().updateUser(admin, dto);
            UserSession session = UserTest.login("i28.licensed", "Licensed1");
            assertRefused(PlatformLicensing.NO_LICENSE_REGISTERED(session.getLocale(), "h7.Feature"),
                    () -> authenticator.applicationLogin(session, licensed, "localhost", "i28licdb"));
            // The licensing refusal does not end the session: the same session then logs in to the
            // free application, which becomes the active one.
            UserSession loggedIn = authenticator.applicationLogin(session, free, "localhost", "i28freedb");
            assertEquals(free.getKeyValue(), loggedIn.getActiveApplicationId());
            authenticator.logout(loggedIn);
        } finally {
            // The user is deleted before the applications it is assigned to, and the admin logs
            // out last.
            UserTest.users().deleteUser(admin, user);
            AuthenticatorTest.unregisterApplication(admin, licensed);
            AuthenticatorTest.unregisterApplication(admin, free);
            authenticator.logout(admin);
        }
    }
}
