/*
 * Command-line tool that opens a Blueprints graph through GraphFactory and writes it as GML or
 * GraphML to a file or standard output. main parses the options into graph class and connection
 * settings and stores them in a commons-configuration PropertiesConfiguration. It opens the graph
 * from that configuration and chooses a writer by format. It then closes the output stream and
 * shuts the graph down. Errors while writing print a message and exit with status 1; success exits
 * with 0, and usage exits with 1.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.graphing.utils.GraphMLExporter;
import com.galdarex.granite.platform.util.ArgumentIterator;
import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.GraphFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Provides the ability to directly query a database to export Graph to GML or GraphML.
 *
 */
public class GraphExporter {

    public static void main(final String[] args) {
        String host = "localhost";
        String port = "1521";
        String sid = "xe";
        String database = "platform";
        String user = "platform";
        String password = null;
        // Either a fully-qualified class name or a simple name inside the graphing package.
        String type = "PlatformGraphImpl";
        String fileName = null;
        String format = "gml";
        boolean pretty = false;
        Graph graph = null;

        if (args.length < 1) {
            usage();
        }

        final ArgumentIterator ai = new ArgumentIterator(args);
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
            } else if ("-format".equals(arg)) {
                if (ai.hasNext()) {
                    format = ai.next();
                    // The format check is case-sensitive, so "GML" ends in usage.
                    if (!(format.equals("gml")
                            || format.equals("graphml"))) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else if ("-pretty".equals(arg)) {
                // Only the GraphML writer receives this flag; GML output ignores it.
                pretty = true;
            } else {
                // Any other argument, including an unknown dash option, becomes the output file
                // name, and the last one wins; with none, output goes to standard output.
                fileName = arg;
            }
        }

        // Configure and open the graph
        final Configuration conf = new PropertiesConfiguration();
        // A type containing a dot is taken as a full class name; otherwise it gets the graphing
        // package prefix, so "PlatformGraph" becomes
        // "com.galdarex.granite.platform.graphing.PlatformGraph".
        if (type.contains(".")) {
            conf.setProperty("blueprints.graph", type);
        } else {
            conf.setProperty("blueprints.graph", "com.galdarex.granite.platform.graphing." + type);
        }
        conf.setProperty("blueprints.uieplatform.db.database", database);
        conf.setProperty("blueprints.uieplatform.db.host", host);
        conf.setProperty("blueprints.uieplatform.db.port", port);
        conf.setProperty("blueprints.uieplatform.db.sid", sid);
        conf.setProperty("blueprints.uieplatform.db.user", user);
        conf.setProperty("blueprints.uieplatform.db.password", password);
        conf.setProperty("blueprints.uieplatform.db.caching", "none"); //we don't want to populate vertex or edge collection to cache
        conf.setProperty("blueprints.uieplatform.db.caching.precache", "false"); //we don't preload any vertices or edges
        conf.setProperty("blueprints.uieplatform.db.caching.precache.vertices", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.precache.edges", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.vertex.loadproperties", "false");
        conf.setProperty("blueprints.uieplatform.db.caching.edge.loadproperties", "false");
        // The call sits outside the try below, so an exception while opening leaves main without
        // the failure message or exit status 1.
        graph = GraphFactory.open(conf);

        OutputStream os = null;
        try {
            if (fileName == null) {
                // Standard output is closed after writing when no file is given.
                os = System.out;
            } else {
                os = new FileOutputStream(fileName);
            }
            if (format.equals("gml")) {
                // Fully qualified because the writer class shares this class's simple name.
                com.galdarex.granite.platform.graphing.utils.GraphExporter.writeGraph(graph, os);
            } else if (format.equals("graphml")) {
                GraphMLExporter.writeGraph(graph, os, pretty);
            }
            os.close();
            graph.shutdown();
        } catch (final Exception e) {
            System.out.println("Exporting failed with exception: " + e.toString());
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Prints the option summary and always terminates with status 1; it is reached only with no
     * arguments or a missing or invalid option value.
     */
    private static void usage() {
        System.out.println("Usage: GraphExporter [-type PlatformGraphImpl|PlatformTestGraph] [-host hostname] [-db dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password] outputFile");
        System.out.println("    [-format gml|graphml] [-pretty] outputFile");
        System.out.println("Where:");
        System.out.println("-type specifies the graph type. Default: PlatformGraphImpl");
        System.out.println("-host specifies the graph server hostname. Default: localhost");
        System.out.println("-db specifies the graph database. Default: platform");
        System.out.println("-port specifies the graph server port. Default: 1521");
        System.out.println("-sid specifies the graph server SID. Default: xe");
        System.out.println("-user specifies the graph user name. Default: platform");
        System.out.println("-password specifies the graph user's password. Default: platform");
        System.out.println("-format specifies the export format, gml or graphml. Default: gml");
        System.out.println("-pretty use normalize mode if the format is graphml. Default: no normalization");
        System.out.println("outputFile is the file to write to, defaults to System.out");
        System.out.println("Note that the parameters necessary depend on the graph type.");
        System.exit(1);
    }
}
