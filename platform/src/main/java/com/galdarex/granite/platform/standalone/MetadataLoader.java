/*
 * Loads metadata files into a database. main parses the connection flags, builds a standalone data
 * source through DbUtils, registers it with Configuration, and then gathers the input files.
 * importFile hands a reader for each file, together with the data source, to
 * MetadataLogic.importNodes. In a directory, files ending in .xml in any case are collected, along
 * with a file named exactly priority. readSequenceFile turns that priority file into an ordered
 * list of names that load first, and the remaining files load in name order. Any open or import
 * failure closes the data source and exits with status 1.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.logic.MetadataLogic;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.ArgumentIterator;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.BasicConfigurator;

public class MetadataLoader {
    /**
     * This is the exact, case-sensitive name of the sequence file. It is matched against map keys,
     * which are bare file names in directory mode.
     */
    static final String PRIORITY_FILE_NAME = "priority";

    public static void main(final String[] args) {
        if (args.length < 1) {
            usage();
        }

        String host = "localhost";
        // Port and SID are passed on as empty strings when not given. A missing password is left
        // out of the properties entirely.
        String port = "";
        String sid = "";
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        String fileName = null;
        String sequenceFileName = null;

        // iterate through arguments, bomb if invalid, else fill in vars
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
                    // The type is compared ignoring case, so MySQL is accepted, and the value is
                    // passed on as typed.
                    if (!"oracle".equalsIgnoreCase(type) && !"mysql".equalsIgnoreCase(type)) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else {
                // this'll be the file or dir... keep updating until we get there
                fileName = arg;
            }
        }

        if (fileName == null) {
            usage();
        }

        DsReference ds = null;
        // set up a basic console configuration for log4j
        BasicConfigurator.configure();

        // Connecting happens before any file is looked at, so even a bad path needs a reachable
        // database. A connection failure exits with status 1.
        try {
            Properties dbprops = new Properties();
            dbprops.setProperty("host", host);
            dbprops.setProperty("port", port);
            dbprops.setProperty("sid", sid);
            dbprops.setProperty("database", database);
            dbprops.setProperty("user", user);
            if (password != null) {
                dbprops.setProperty("password", password);
            }
            ds = DbUtils.getStandaloneDsReference(type, dbprops);

            // The data source is stored in the static Configuration before any import, and
            // importFile passes the same reference to MetadataLogic.
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);
        } catch (Exception e) {
            System.out.println("Can't connect to database: " + e.toString());
            System.exit(1);
        }

        // A single input is keyed by its path as typed, so only a path written exactly as priority
        // would be read as a sequence list.
        TreeMap<String, String> filenames = new TreeMap<String, String>();
        File fp = new File(fileName);
        if (fp.isDirectory()) {
            File[] theFiles = fp.listFiles();
            if (theFiles != null && theFiles.length > 0) {
                for (File file : theFiles) {
                    if (file.getName().toUpperCase().endsWith(".XML") || file.getName().equals(PRIORITY_FILE_NAME)) {
                        filenames.put(file.getName(), file.getAbsolutePath());
                    }
                }
            }
        } else {
            filenames.put(fileName, fileName);
        }

        // After a successful read, readSequenceFile removes the priority entry from the map, so
        // that file is not imported as metadata.
        List<String> loadSequence = readSequenceFile(filenames);
        if (loadSequence != null && !loadSequence.isEmpty()) {
            for (String fname : loadSequence) {
                // Listed names that match no collected file are skipped. Removing each loaded name
                // means a name listed twice loads once, and the loop below does not load it again.
                // For example, with a.xml, b.xml and c.xml and a priority file listing c.xml then
                // a.xml, the load order is c.xml, a.xml, then b.xml.
                if (filenames.containsKey(fname)) {
                    importFile(filenames.get(fname), ds);
                    filenames.remove(fname);
                }
            }
        }

        // Iterate over files and import them...
        for (Map.Entry<String, String> entry : filenames.entrySet()) {
            // The remaining files load in key order. importFile exits the process on failure, so
            // any later files are skipped.
            importFile(entry.getValue(), ds);
        }

        ds.close();
        System.exit(0);
    }

    private static void usage() {
        System.out.println("Usage: MetadataLoader [-type=oracle|mysql] [-host=hostname] [-db=dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password] inputFile|inputDir");
        System.out.println("Where:");
        System.out.println("-type specifies the database server type. Default: oracle");
        System.out.println("-host specifies the database server hostname. Default: localhost");
        System.out.println("-db specifies the database or schema name. Default: platform");
        System.out.println("-port specifies the database server port. Default: not set");
        System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
        System.out.println("-user specifies the database user name. Default: platform");
        System.out.println("-password specifies the database user's password. Default: not set");
        System.out.println("inputFile is the input XML file name or inputDir is a directory containing XML files");
        System.out.println("      if inputDir contains a file named \"priority\" the XML files specified in it");
        System.out.println("      will be loaded in the specified order first. all other XML files will be loaded in alphabetical order");
        System.exit(1);
    }

    /**
     * Returns the non-empty lines of the priority file in order, or an empty list when there is no
     * such file. Lines are kept exactly as read, so surrounding spaces stop a name from matching.
     * If reading throws, the error is printed, the lines read so far are returned, and the
     * priority entry stays in the map.
     */
    private static List<String> readSequenceFile(TreeMap<String, String> filenames) {

        List<String> result = new ArrayList<String>();

        try {
            // Open the priority file, if one was found
            if (filenames.containsKey(PRIORITY_FILE_NAME)) {
                File sqF = new File(filenames.get(PRIORITY_FILE_NAME));
                FileInputStream fstream = new FileInputStream(sqF);

                // Convert our input stream to a BufferedReader
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String line;

                // Read the entry line by line
                while ((line = br.readLine()) != null) {
                    if (line != null && !line.isEmpty()) {
                        result.add(line);
                    }
                }

                // Close our input stream
                in.close();
                filenames.remove(PRIORITY_FILE_NAME);
            }
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }

        return result;
    }

    /**
     * Each failure path closes the data source before exiting with status 1, so the caller only
     * continues after a normal return.
     */
    private static void importFile(String fname, DsReference ds) {
        FileReader reader = null;
        try {
            System.out.println("Importing File: " + fname);
            reader = new FileReader(fname);

        } catch (Exception e) {
            ds.close();
            System.out.println("Can't open input file: " + e.toString());
            System.exit(1);
        }

        try {
            MetadataLogic.importNodes(ds, reader);
        } catch (Exception e) {
            ds.close();
            System.out.println("Loading failed with exception: " + e.toString());
            System.exit(1);
        }
    }
}
