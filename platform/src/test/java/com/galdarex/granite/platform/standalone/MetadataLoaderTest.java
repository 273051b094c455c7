/*
 * Runs the metadata loader in its own process against the test database and checks what it writes
 * into metadata_node and metadata_property. Each test starts the tool through Tools.run or
 * Tools.runOn, checks the exit code and the combined output, then queries the tables. Most tests
 * load the same input twice, so a second load over rows that already exist must also exit 0. After
 * each test the cleanup method deletes the root node TestStandaloneMeta, its properties and its
 * direct children.
 */
package com.galdarex.granite.platform.standalone;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class MetadataLoaderTest {

    /**
     * The root = 1 condition restricts the match to top-level nodes, so a child node with the same
     * name is never returned.
     */
    private static final String NODE = "select id from metadata_node where name = ? and root = 1";

    @After
    public void removeNodes() throws Exception {
        // Tools.value gives null when no such root exists, for example after the failing-path
        // test, and then the deletes are skipped.
        Object top = Tools.value(NODE, "TestStandaloneMeta");
        if (top != null) {
            // Properties and children are deleted before the root row. Only rows whose parent is
            // the root are removed, so each test must create nodes at most one level below it.
            Tools.update("delete from metadata_property where owner = ?", top);
            Tools.update("delete from metadata_node where parent = ?", top);
            Tools.update("delete from metadata_node where id = ?", top);
        }
    }

    @Test
    public void loadsAFolderPriorityFileFirst() throws Exception {
        // a.xml adds to the node b.xml makes: it loads only because the priority file puts b.xml first
        for (int run = 0; run < 2; run++) {
            Tools.Result r = Tools.run(MetadataLoader.class, Tools.dbArgs(), Tools.path("metadata"));
            assertEquals(r.out, 0, r.exit);
            // The log must name b.xml before a.xml, which shows the order the priority file
            // imposed. The check runs on both passes.
            assertTrue(r.out, r.out.indexOf("b.xml") < r.out.indexOf("a.xml"));
        }
        Object top = Tools.value(NODE, "TestStandaloneMeta");
        // After two loads the root keeps the value from b.xml, and the child Loaded holds the text
        // a.xml gives it.
        assertEquals("v", Tools.value("select value from metadata_node where id = ?", top));
        assertEquals("pv", Tools.value("select value from metadata_property where owner = ? and name = ?", top, "p"));
        assertEquals("after b.xml", Tools.value("select value from metadata_node where parent = ? and name = ?", top, "Loaded"));
    }

    @Test
    public void givesNodesTheDatabaseNamedBeforeThem() throws Exception {
        String doc = "<applicationMetadata><application>com.galdarex.CorePlatformApplication</application>"
                + "<database>platform</database><node name='TestStandaloneMeta' value='v'/></applicationMetadata>";
        // Loading the same document twice checks that a reload over the existing root still
        // succeeds and keeps its database link.
        for (int run = 0; run < 2; run++) {
            Tools.Result r = Tools.runOn(MetadataLoader.class, ".xml", doc);
            assertEquals(r.out, 0, r.exit);
        }
        // The node follows the database element in the document, so it is expected to carry
        // database_id 1.
        assertEquals(1L, ((Number) Tools.value("select database_id from metadata_node where name = ? and root = 1",
                "TestStandaloneMeta")).longValue());
    }

    @Test
    public void importsABlobIntoANodeThatHasNone() throws Exception {
        String doc = "<applicationMetadata><application>com.galdarex.CorePlatformApplication</application>"
                + "<node name='TestStandaloneMeta'><blobValue>AAECAwQFBgcICQ==</blobValue></node></applicationMetadata>";
        assertEquals(0, Tools.runOn(MetadataLoader.class, ".xml", doc).exit);
        // a node without a blob (a node the loader creates starts with an empty one)
        Tools.update("update metadata_node set blob_value = null where name = ? and root = 1", "TestStandaloneMeta");
        Tools.Result r = Tools.runOn(MetadataLoader.class, ".xml", doc);
        assertEquals(r.out, 0, r.exit);
        // The second run must have written the blob into the null column, so its hex form equals
        // the expected string.
        assertEquals("00010203040506070809",
                Tools.value("select hex(blob_value) from metadata_node where name = ? and root = 1", "TestStandaloneMeta"));
    }

    @Test
    public void stopsOnAMissingFileOrAnUnknownPath() throws Exception {
        // With only -verbose and no file argument, the tool has nothing to open and exits with 1.
        Tools.Result r = Tools.run(MetadataLoader.class, Tools.dbArgs(), "-verbose");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Can't open input file"));

        // alone, a.xml names a root node that isn't there
        r = Tools.run(MetadataLoader.class, Tools.dbArgs(), Tools.path("metadata/a.xml"));
        // a.xml depends on the root that b.xml creates, so loaded alone it fails with exit code 1.
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Loading failed"));
        // NODE matches only root rows, and the failed load must have left no root named Loaded.
        assertNull(Tools.value(NODE, "Loaded"));
    }
}
