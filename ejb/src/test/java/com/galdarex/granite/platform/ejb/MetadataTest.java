/*
 * Exercises the metadata node tree through the deployed bean. Every test builds its nodes under
 * one top-level node named TOP, placed directly under the application, and the @After method
 * deletes that node so the next test can create it again. The class also holds two helpers that
 * NotificationTest reuses: count, which runs a one-parameter count query over JDBC, and
 * plainSession, a cached session with no platform permission. Read-only checks use these to
 * confirm registration rows and permission refusals.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;
import javax.sql.DataSource;
import org.junit.After;
import org.junit.Test;

/** The metadata node tree through the deployed Metadata bean. */
public class MetadataTest {

    private static final LongKey APP = Constants.CORE_PLATFORM_APPLICATION_KEY;
    /**
     * The nanoTime suffix separates runs, and because every test reuses this one name, the removal
     * after each test is what lets the next createTop succeed.
     */
    private static final String TOP = "MetadataTest" + System.nanoTime();

    private final Metadata metadata;
    private final UserSession session;

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own admin login and
     * bean.
     */
    public MetadataTest() throws Exception {
        session = TestServer.loginAdmin();
        metadata = PlatformReferenceItem.getInstance().getMetadataHome().create();
    }

    @After
    public void removeTree() throws Exception {
        // A null parent and the application key look the node up among the top-level nodes; it is
        // null when the test failed before creating it.
        MetadataNodeDTO top = metadata.getNode(session, APP, null, TOP, false, false);
        if (top != null)
            metadata.deleteNode(session, (LongKey) top.getKey());
    }

    /**
     * The given node is renamed to TOP and created with no parent, together with any children and
     * properties it carries.
     */
    private LongKey createTop(MetadataNodeDTO node) throws Exception {
        node.setName(TOP);
        return metadata.createNode(session, APP, null, node);
    }

    @Test
    public void nodesCreateGetFindUpdateListAndDelete() throws Exception {
        MetadataNodeDTO node = new MetadataNodeDTO();
        node.setValue("v");
        node.setLongValue(7L);
        node.setClobValue("a long text");
        // Values, properties and children set on the DTO are all stored by the single createNode
        // call, as the reads below confirm.
        node.getProperties().setProperty("p", "pv");
        MetadataNodeDTO child = new MetadataNodeDTO();
        child.setName("child");
        node.getChildren().add(child);
        LongKey key = createTop(node);

        // With both flags true the read brings the properties and the children checked below; with
        // false, false only the node's own fields are used.
        MetadataNodeDTO got = metadata.getNode(session, key, true, true);
        assertEquals("v", got.getValue());
        assertEquals(Long.valueOf(7), got.getLongValue());
        assertEquals("a long text", got.getClobValue());
        assertEquals("pv", got.getProperties().getProperty("p"));
        assertEquals("child", got.getChildren().get(0).getName());
        assertEquals(key, metadata.getNode(session, APP, null, TOP, false, false).getKey());
        // An absolute path from the application root and a relative path from the parent key must
        // reach the same child.
        LongKey childKey = (LongKey) metadata.findNode(session, APP, null, "/" + TOP + "/child", false, false).getKey();
        assertEquals(childKey, metadata.findNode(session, null, key, "child", false, false).getKey());
        List<?> children = metadata.getChildNodes(session, null, key, false, false);
        assertEquals(1, children.size());

        got.setValue("changed");
        // The node read back is written back whole with only its value changed.
        metadata.updateNode(session, got);
        assertEquals("changed", metadata.getNode(session, key, false, false).getValue());

        // Deleting the child leaves the parent in place with an empty child list.
        metadata.deleteNode(session, childKey);
        assertNull(metadata.getNode(session, childKey, false, false));
        assertTrue(metadata.getChildNodes(session, null, key, false, false).isEmpty());
    }

    @Test
    public void propertiesSetGetAndDelete() throws Exception {
        LongKey key = createTop(new MetadataNodeDTO());
        metadata.setProperty(session, key, "a", "1");
        // A second set of the same name overwrites the value, so "a" reads "2".
        metadata.setProperty(session, key, "a", "2");
        metadata.setProperty(session, key, "b", "3");
        assertEquals("2", metadata.getProperty(session, key, "a"));
        metadata.deleteProperty(session, key, "a");
        assertNull(metadata.getProperty(session, key, "a"));

        Properties replace = new Properties();
        replace.setProperty("c", "4");
        // setProperties replaces the whole set: "b", left from above, is gone and only "c"
        // remains.
        metadata.setProperties(session, key, replace);
        Properties now = metadata.getProperties(session, key);
        assertEquals(1, now.size());
        assertEquals("4", now.getProperty("c"));
    }

    /**
     * The node is marked cacheable, and the read after setProperty must show the new value instead
     * of the first one read.
     */
    @Test
    public void settingAPropertyOfACachedNodeIsSeenByTheNextRead() throws Exception {
        MetadataNodeDTO node = new MetadataNodeDTO();
        node.setCacheable(true);
        node.getProperties().setProperty("p", "old");
        LongKey key = createTop(node);
        assertEquals("old", metadata.getNode(session, key, true, true).getProperties().getProperty("p"));
        metadata.setProperty(session, key, "p", "new");
        assertEquals("new", metadata.getNode(session, key, true, true).getProperties().getProperty("p"));
    }

    @Test
    public void versionedNodes() throws Exception {
        LongKey key = createTop(new MetadataNodeDTO());
        try {
            // A new version is refused until the node has been set up as versioned.
            metadata.createNewVersion(session, key, false);
            fail("an unversioned node has no versions");
        } catch (PlatformException expected) {
        }
        // The call keeps the spelling intializeVersionedNode; it sets up version "1", and the next
        // new version is named "2", carries the long value 2 and is a second child of the node.
        metadata.intializeVersionedNode(session, key);
        assertEquals("1", metadata.getCurrentVersion(session, key, false, false).getName());
        metadata.createNewVersion(session, key, false);
        MetadataNodeDTO current = metadata.getCurrentVersion(session, key, false, false);
        assertEquals("2", current.getName());
        assertEquals(Long.valueOf(2), current.getLongValue());
        assertEquals(2, metadata.getChildNodes(session, null, key, false, false).size());
    }

    @Test
    public void exportAndImportRoundTrip() throws Exception {
        MetadataNodeDTO node = new MetadataNodeDTO();
        // The value holds XML special characters, so the round trip checks that the export escapes
        // them and the import restores them.
        node.setValue("x<&>'\"y");
        node.setCacheable(true);
        node.getProperties().setProperty("p", "pv");
        MetadataNodeDTO child = new MetadataNodeDTO();
        child.setName("child");
        child.setLongValue(5L);
        node.getChildren().add(child);
        LongKey key = createTop(node);
        // The child is made versioned so that the export must carry version data and the import
        // must restore it.
        metadata.intializeVersionedNode(session, (LongKey) metadata.findNode(session, null, key, "child", false, false).getKey());

        String xml = metadata.exportNodes(session, APP, key);
        // The export names its application by that string, not by key.
        assertTrue(xml, xml.contains("<application>com.galdarex.CorePlatformApplication</application>"));
        // The tree is deleted first so that the import has to recreate it and the lookup of TOP
        // returns null in between.
        metadata.deleteNode(session, key);
        assertNull(metadata.getNode(session, APP, null, TOP, false, false));

        metadata.importNodes(session, xml);
        MetadataNodeDTO back = metadata.findNode(session, APP, null, TOP, true, false);
        assertEquals("x<&>'\"y", back.getValue());
        assertEquals(Boolean.TRUE, back.getCacheable());
        assertEquals("pv", back.getProperties().getProperty("p"));
        MetadataNodeDTO versioned = metadata.findNode(session, null, (LongKey) back.getKey(), "child", false, false);
        assertEquals(Boolean.TRUE, versioned.getVersioned());
        assertEquals("1", metadata.getCurrentVersion(session, (LongKey) versioned.getKey(), false, false).getName());

        // a second import of the same document finds every node and changes nothing
        metadata.importNodes(session, xml);
        // Still one child under TOP and one version under the child, so nothing was duplicated.
        assertEquals(1, metadata.getChildNodes(session, null, (LongKey) back.getKey(), false, false).size());
        assertEquals(1, metadata.getChildNodes(session, null, (LongKey) versioned.getKey(), false, false).size());

        // a blob value is written through the node's Blob (on MariaDB its bytes are not kept: see README)
        metadata.importNodes(session, "<applicationMetadata><application>com.galdarex.CorePlatformApplication"
                + "</application><root>/" + TOP + "</root><node name='blob'><blobValue>AAEC</blobValue></node>"
                + "</applicationMetadata>");
        // Only the node's presence is checked, because its bytes may not be kept.
        assertNotNull(metadata.findNode(session, null, (LongKey) back.getKey(), "blob", false, false));
    }

    @Test
    public void exportAndImportOfANestedVersionedNode() throws Exception {
        MetadataNodeDTO node = new MetadataNodeDTO();
        MetadataNodeDTO child = new MetadataNodeDTO();
        child.setName("child");
        node.getChildren().add(child);
        LongKey key = createTop(node);
        LongKey childKey = (LongKey) metadata.findNode(session, null, key, "child", false, false).getKey();
        metadata.intializeVersionedNode(session, childKey);

        String xml = metadata.exportNodes(session, APP, childKey);
        // Exporting a nested node records its parent's path as the root, here "/" + TOP, so the
        // import places it back under TOP.
        assertTrue(xml, xml.contains("<root>/" + TOP + "</root>"));
        metadata.deleteNode(session, childKey);
        metadata.importNodes(session, xml);
        MetadataNodeDTO back = metadata.findNode(session, null, key, "child", false, false);
        assertEquals(Boolean.TRUE, back.getVersioned());
        assertEquals("1", metadata.getCurrentVersion(session, (LongKey) back.getKey(), false, false).getName());
    }

    @Test
    public void unknownPathsDuplicatesAndBadImports() throws Exception {
        LongKey key = createTop(new MetadataNodeDTO());
        // An unknown path or name gives null rather than an exception.
        assertNull(metadata.findNode(session, null, key, "no/such/path", false, false));
        assertNull(metadata.getNode(session, APP, null, TOP + "-none", false, false));

        MetadataNodeDTO twin = new MetadataNodeDTO();
        twin.setName(TOP);
        try {
            // Two nodes of the same name under one parent are refused.
            metadata.createNode(session, APP, null, twin);
            fail("two nodes of one name under one parent");
        } catch (PlatformException expected) {
        }
        try {
            // With neither an application nor a parent the node has nowhere to go, so it is
            // refused.
            metadata.createNode(session, null, null, new MetadataNodeDTO());
            fail("a root node needs an application");
        } catch (PlatformException expected) {
        }
        try {
            metadata.importNodes(session, "<applicationMetadata><application>no-such-app</application>"
                    + "</applicationMetadata>");
            fail("import for an unregistered application");
        } catch (PlatformException expected) {
        }
    }

    @Test
    public void writesNeedTheirMetadataPermission() throws Exception {
        // The plain session is refused create, update and delete with PermissionException, yet it
        // can still read the node.
        LongKey key = createTop(new MetadataNodeDTO());
        UserSession plain = plainSession();
        MetadataNodeDTO node = new MetadataNodeDTO();
        node.setName("denied");
        try {
            metadata.createNode(plain, null, key, node);
            fail("MetadataCreate");
        } catch (PermissionException expected) {
        }
        try {
            metadata.setProperty(plain, key, "a", "b");
            fail("MetadataUpdate");
        } catch (PermissionException expected) {
        }
        try {
            metadata.deleteNode(plain, key);
            fail("MetadataDelete");
        } catch (PermissionException expected) {
        }
        assertNotNull(metadata.getNode(plain, key, false, false));
    }

    @Test
    public void metadataRegistersItsNotificationsAndObjectType() throws Exception {
        // Each count must be exactly one, so the bean's notifications, object type and cache
        // receiver are each registered once, not once per deployment or lookup.
        assertNotNull(metadata.getObjectRegistryKey());
        assertEquals(1, count("select count(*) from notification_registry where event_name = ?",
                "$platform$.metadata.changeEvent"));
        assertEquals(1, count("select count(*) from notification_registry where event_name = ?",
                "$platform$.metadata.cacheChange"));
        assertEquals(1, count("select count(*) from object_registry where object_name = ? and application_id = 1",
                "MetadataNodeDTO"));
        assertEquals(1, count("select count(*) from notification_receiver where name = ?", "$platform$.MetadataCacheHandler"));
    }

    /**
     * Looks up the platform data source in JNDI and binds arg as the only parameter; it reads the
     * first column of the first row, which a count(*) query always returns.
     */
    static int count(String sql, Object arg) throws Exception {
        DataSource ds = (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
        try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setObject(1, arg);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Built on first use and then shared by every later caller in the JVM, including
     * NotificationTest; the method is synchronized so that only one user is created.
     */
    private static UserSession plain;

    /** A user without password and without role, so with no platform permission. */
    static synchronized UserSession plainSession() throws Exception {
        if (plain == null) {
            UserSession admin = TestServer.loginAdmin();
            User users = PlatformReferenceItem.getInstance().getUserHome().create();
            String name = "plain" + System.nanoTime();
            UserDTO user = new UserDTO();
            user.setName(name);
            user.setFullName("No permissions");
            user.setNoexpire(true);
            user.setNewUser(false);
            user.setDisabled(false);
            // The user is stored with no password and no role, and the login uses an empty
            // password.
            LongKey key = users.insertUser(admin, user);
            try {
                plain = PlatformReferenceItem.getInstance().getAuthenticatorHome().create()
                        .platformLogin(name, "", null, null);
            } finally {
                // The user row is deleted whether or not the login worked; if the login throws,
                // plain stays null and the next call tries again under a new name.
                users.deleteUser(admin, key);
            }
        }
        return plain;
    }
}
