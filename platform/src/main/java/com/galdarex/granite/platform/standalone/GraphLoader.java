/*
 * Reads the flags into connection settings, builds a Blueprints configuration from them and opens
 * the graph through GraphFactory, then gathers the input files and imports them one at a time.
 * main parses the flags, collects the files into a TreeMap so they load in name order, optionally
 * clears the graph, and hands each path to importFile. importFile picks the GML or GraphML
 * importer from the format flag. The first failed import stops the loop, and the graph is shut
 * down either way before the exit status reports the outcome.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.graphing.utils.GraphImporter;
import com.galdarex.granite.platform.graphing.utils.GraphMLImporter;
import com.galdarex.granite.platform.util.ArgumentIterator;
import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.GraphFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Command-line tool that opens a Blueprints graph from the flags, optionally empties it, then
 * imports one GML or GraphML file or every file in a directory with the suffix of -format (.gml
 * or .graphml). It exits with 0 when every file loads and 1 otherwise.
 */
public class GraphLoader {
    public static void main(final String[] args) {
        // With no arguments there is no input path, so usage prints help and exits with status 1.
        // usage never returns, and every later call to it relies on that.
        if (args.length < 1) {
            usage();
        }

        String host = "localhost";
        String port = "1521";
        String sid = "xe";
        String database = "platform";
        String user = "platform";
        String password = "platform";
        String type = "PlatformGraphImpl";
        String fileName = null;
        String format = "gml";
        Boolean clean = false;
        Graph graph = null;

        // iterate through arguments, bomb if invalid, else fill in vars
        final ArgumentIterator ai = new ArgumentIterator(args);
        // Each value flag takes the next argument from the same iterator, so in -host db1 the loop
        // never sees db1 as a separate argument. A value flag at the very end has nothing to take
        // and ends the run through usage.
        for (final String arg : ai) {
            if ("-host".equals(arg)) {
                if (ai.hasNext()) {
                    host = ai.next();
                } else {
                    usage();
                }
            } else if ("-port".equals(arg)) {
                if (ai.hasNext()) {
                    port = ai.next();
                } else {
                    usage();
                }
            } else if ("-sid".equals(arg)) {
                if (ai.hasNext()) {
                    sid = ai.next();
                } else {
                    usage();
                }
            } else if ("-db".equals(arg)) {
                if (ai.hasNext()) {
                    database = ai.next();
                } else {
                    usage();
                }
            } else if ("-user".equals(arg)) {
                if (ai.hasNext()) {
                    user = ai.next();
                } else {
                    usage();
                }
            } else if ("-password".equals(arg)) {
                if (ai.hasNext()) {
                    password = ai.next();
                } else {
                    usage();
                }
            } else if ("-type".equals(arg)) {
                if (ai.hasNext()) {
                    type = ai.next();
                } else {
                    usage();
                }
            } else if ("-clean".equals(arg)) {
                clean = true;
            } else if ("-format".equals(arg)) {
                if (ai.hasNext()) {
                    format = ai.next();
                    // Only the two formats importFile handles are accepted, and the comparison is
                    // case-sensitive, so -format GML is rejected.
                    if (!format.equals("gml") && !format.equals("graphml")) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else { // this'll be the file... keep updating until we get there
                // Any argument that is not a known flag becomes the input path, and a later one
                // replaces an earlier one, so for a.gml b.gml only b.gml is loaded.
                fileName = arg;
            }
        }
        if (fileName == null) {
            usage();
        }

        Configuration conf = new PropertiesConfiguration();
        // For example, -type PlatformTestGraph resolves to
        // com.galdarex.granite.platform.graphing.PlatformTestGraph, while -type a.b.MyGraph is
        // used exactly as given.
        if (type.contains(".")) {
            // user provided the full class name explicitly
            conf.setProperty("blueprints.graph", type);
        } else {
            // tack on the standard package name to the user supplied class name
            conf.setProperty("blueprints.graph", "com.galdarex.granite.platform.graphing." + type);
        }
        // Every value is stored as a string. Caching is set to none, and the precache and
        // load-properties flags are set to false.
        conf.setProperty("blueprints.uieplatform.db.database", database);
        conf.setProperty("blueprints.uieplatform.db.host", host);
        conf.setProperty("blueprints.uieplatform.db.port", port);
        conf.setProperty("blueprints.uieplatform.db.sid", sid);
        conf.setProperty("blueprints.uieplatform.db.user", user);
        conf.setProperty("blueprints.uieplatform.db.password", password);
        conf.setProperty("blueprints.uieplatform.db.caching", "none");
        conf.setProperty("blueprints.uieplatform.db.caching.precache", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.precache.vertices", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.precache.edges", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.vertex.loadproperties", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.edge.loadproperties", "false");
        conf.setProperty("blueprints.uieplatform.autocommit", "true");
        conf.setProperty("blueprints.uieplatform.gmlmaplists", "true");

        // The graph is opened before the input path is examined, so a path that cannot be read
        // still opens the graph and ends with status 1 after the import fails.
        graph = GraphFactory.open(conf);

        // Keys are file names in directory mode, so entries import in String order (uppercase
        // letters before lowercase). A single file is keyed by its path as typed.
        TreeMap<String, String> filenames = new TreeMap<String, String>();
        File fp = new File(fileName);
        if (fp.isDirectory()) {
            File[] theFiles = fp.listFiles();
            // listFiles gives null for an unreadable directory. That case, an empty directory, or
            // one with no matching suffix leaves the map empty, so nothing is imported and the
            // status stays 0.
            if (theFiles != null && theFiles.length > 0) {
                for (File file : theFiles) {
                    // The suffix test follows -format and ignores case, so "a.GML" and "b.gml" both
                    // match for gml, and "c.graphml" for graphml.
                    if (file.getName().toUpperCase().endsWith("." + format.toUpperCase())) {
                        filenames.put(file.getName(), file.getAbsolutePath());
                    }
                }
            }
        } else {
            filenames.put(fileName, fileName);
        }

        // Clearing runs after the file list is built but before any import, so with -clean even an
        // empty directory still empties the graph.
        if (clean) {
            GraphImporter.clearGraph(graph);
        }

        // The status is set to 1 on a failure, and the break stops at the first one, so files
        // later in name order are not attempted.
        int status = 0;
        // Iterate over files and import them...
        for (Map.Entry<String, String> entry : filenames.entrySet()) {
            if (!importFile(entry.getValue(), graph, format)) {
                status = 1;
                break;
            }
        }

        // Shutdown runs on both outcomes, before System.exit ends the process with the collected
        // status.
        graph.shutdown();
        System.exit(status);

    }

    /**
     * Prints help and exits with status 1, so every caller in main treats it as the end of the
     * run.
     */
    private static void usage() {
        System.out.println("Usage: GraphLoader [-type graphtype|PlatformTestGraph] [-host hostname] [-db dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password]");
        System.out.println("    [-format gml|graphml] [-clean] inputFile|inputDir");
        System.out.println("Where:");
        System.out.println("-type specifies the graph type. Default: PlatformGraphImpl");
        System.out.println("-host specifies the graph server hostname. Default: localhost");
        System.out.println("-db specifies the graph database. Default: platform");
        System.out.println("-port specifies the graph server port. Default: 1521");
        System.out.println("-sid specifies the graph server SID. Default: xe");
        System.out.println("-user specifies the graph user name. Default: platform");
        System.out.println("-password specifies the graph user's password. Default: platform");
        System.out.println("-format specifies the import format, gml or graphml. Default: gml");
        System.out.println("-clean specifies that the graph should be emptied before import. Default: false");
        System.out.println("inputFile is the input GML file name or inputDir is a directory containing GML files");
        System.out.println("Note that the parameters necessary depend on the graph type.");
        System.exit(1);
    }

    /**
     * Returns false after a message when the file cannot be opened, when the importer throws, or
     * when close throws; a failed load also prints the stack trace.
     */
    private static boolean importFile(String fname, Graph graph, String format) {
        FileInputStream reader = null;
        try {
            System.out.println("Importing GML File: " + fname);
            reader = new FileInputStream(fname);
        } catch (Exception e) {
            System.out.println("Can't open input GML file: " + e.toString());
            return false;
        }

        try {
            // main admits only gml or graphml, so one of these two branches always runs.
            if (format.equals("gml")) {
                GraphImporter.readGraph(graph, reader);
            } else if (format.equals("graphml")) {
                GraphMLImporter.readGraph(graph, reader);
            }
            // On success the stream is closed here. If close itself throws, the catch below
            // reports a failed load and tries to close once more.
            reader.close();
        } catch (Exception e) {
            System.out.println("Loading failed with exception: " + e.toString());
            e.printStackTrace();
            try {
                reader.close();
            } catch (Exception ce) {
                // ignore close failure, the load already failed
            }
            return false;
        }
        return true;
    }

}
