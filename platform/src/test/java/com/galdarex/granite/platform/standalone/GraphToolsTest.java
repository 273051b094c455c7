/*
 * Tests GraphLoader and GraphExporter against the TGP_ graph tables, plus the list encoding in
 * PlatformElement. Before each test, the highest id of each table is recorded, with 0 for an empty
 * table through coalesce. After each test, every row above that id is deleted, so the test's rows
 * go and older ones stay. NAMES counts new vertex name properties whose value starts with
 * testStandalone, using before[1], the TGP_VERTEX_P mark, as the lower bound.
 */
package com.galdarex.granite.platform.standalone;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.graphing.PlatformElement;
import com.galdarex.granite.platform.util.time.TimePoint;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GraphToolsTest {

    /**
     * Edge and vertex property tables come before the edge and vertex tables; the cleanup deletes
     * in this order.
     */
    private static final String[] TABLES = {"TGP_EDGE_P", "TGP_VERTEX_P", "TGP_EDGE", "TGP_VERTEX"};
    private static final String NAMES = "select count(*) from TGP_VERTEX_P where id > ? and name = 'name' and svalue like 'testStandalone%'";
    /**
     * Indexed like TABLES, so before[1] is the mark for TGP_VERTEX_P.
     */
    private final long[] before = new long[TABLES.length];
    private File out;

    @Before
    public void rememberRows() throws Exception {
        for (int i = 0; i < TABLES.length; i++) {
            // Tools.count is used here only to read the single number the query returns.
            before[i] = Tools.count("select coalesce(max(id), 0) from " + TABLES[i]);
        }
    }

    @After
    public void removeRows() throws Exception {
        for (int i = 0; i < TABLES.length; i++) {
            Tools.update("delete from " + TABLES[i] + " where id > ?", before[i]);
        }
        if (out != null) {
            out.delete();
        }
    }

    @Test
    public void loadsGmlAndExportsGmlAndGraphml() throws Exception {
        Tools.Result r = Tools.run(GraphLoader.class, Tools.graphArgs(), Tools.path("graph/graph.gml"));
        assertEquals(r.out, 0, r.exit);
        // graph.gml gives two named vertices, A and B.
        assertEquals(2, Tools.count(NAMES, before[1]));

        out = File.createTempFile("graph", ".xml");
        r = Tools.run(GraphExporter.class, Tools.graphArgs(), "-type", "PlatformGraphImpl", "-format", "graphml", out.getPath());
        assertEquals(r.out, 0, r.exit);
        String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // The owner of each name property is read back. The GraphML edge is expected to use these
        // owner values as its source and target node ids.
        String a = Tools.value("select owner from TGP_VERTEX_P where id > ? and svalue = ?", before[1], "testStandaloneA").toString();
        String b = Tools.value("select owner from TGP_VERTEX_P where id > ? and svalue = ?", before[1], "testStandaloneB").toString();
        assertTrue(xml, xml.contains("<data key=\"name\">testStandaloneA</data>"));
        assertTrue(xml, xml.contains("source=\"" + a + "\" target=\"" + b + "\" label=\"knows\""));

        // the default type, and both properties of the edge
        r = Tools.run(GraphExporter.class, Tools.graphArgs(), out.getPath());
        assertEquals(r.out, 0, r.exit);
        String gml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(gml, gml.contains("name \"testStandaloneB\"") && gml.contains("label \"knows\""));
        assertTrue(gml, gml.contains("weight 1") && gml.contains("since \"2020\""));

        // the GraphML export loads back as two more vertices
        r = Tools.run(GraphLoader.class, Tools.graphArgs(), "-format", "graphml", writeTo(xml));
        assertEquals(r.out, 0, r.exit);
        assertEquals(4, Tools.count(NAMES, before[1]));
    }

    @Test
    public void loadsTheGraphmlFilesOfADirectory() throws Exception {
        // The loader is given a directory holding one GraphML file with one named node, so one new
        // name is expected.
        File dir = Files.createTempDirectory("graph").toFile();
        out = new File(dir, "graph.graphml");
        writeTo("<graphml><key id=\"name\" for=\"node\" attr.name=\"name\" attr.type=\"string\"/><graph edgedefault=\"directed\">"
                + "<node id=\"1\"><data key=\"name\">testStandaloneA</data></node></graph></graphml>");
        Tools.Result r = Tools.run(GraphLoader.class, Tools.graphArgs(), "-format", "graphml", dir.getPath());
        // The file and then the directory are deleted before the assertions. The directory must be
        // empty first, and this way neither is left behind on a failure.
        out.delete();
        dir.delete();
        assertEquals(r.out, 0, r.exit);
        assertEquals(1, Tools.count(NAMES, before[1]));
    }

    /**
     * Writes to the field out, which the caller must set first, and returns its path for the
     * loader.
     */
    private String writeTo(String text) throws Exception {
        Files.write(out.toPath(), text.getBytes("UTF-8"));
        return out.getPath();
    }

    @Test
    public void listsOfTimePointsOrOfListsAreStoredAsText() {
        // Encoding and decoding give back strings. TimePoint elements return as their toString
        // text, and a nested list returns as the single text "[a, b]".
        TimePoint day = new TimePoint(2020, 1, 2);
        assertEquals(Arrays.asList(day.toString(), day.toString()),
                PlatformElement.decodeListValue(PlatformElement.encodeListValue(Arrays.asList(day, day))));
        assertEquals(Arrays.asList("[a, b]"),
                PlatformElement.decodeListValue(PlatformElement.encodeListValue(Arrays.asList(Arrays.asList("a", "b")))));
    }

    @Test
    public void refusesBadArguments() throws Exception {
        // An unknown format ("dot") is refused with the usage text.
        Tools.Result r = Tools.run(GraphLoader.class, Tools.graphArgs(), "-format", "dot", Tools.path("graph/graph.gml"));
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: GraphLoader"));
        // A missing input file gives status 1 and the open error.
        r = Tools.run(GraphLoader.class, Tools.graphArgs(), "no-such-file.gml");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Can't open input GML file"));
        // -format with no value after it is refused with the usage text.
        r = Tools.run(GraphExporter.class, Tools.graphArgs(), "-format");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: GraphExporter"));
    }
}
