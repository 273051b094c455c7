/*
 * Command-line tool that loads XML DTO files into one or more databases. main reads connection
 * options, and each -source turns the settings seen so far into a data source. That source is
 * stored in dbs under the current source name, which starts as "default", and the next argument
 * becomes the name for the following settings. The input is one file or a directory whose XML
 * files and "priority" file are collected by name in a TreeMap. readSequenceFile supplies the
 * names listed in "priority", which are imported first; the rest follow in map order. Each
 * importFile builds a new DTOLoader with every data source; failures exit with status 1.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DTOLoader;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.BasicConfigurator;

public class DtoLoader {

    /**
     * Matched exactly and case-sensitively against file names in the input directory.
     */
    static final String PRIORITY_FILE_NAME = "priority";

    static public void main(final String[] args) {

        String fileName = null;
        String host = "localhost";
        String port = "";
        String sid = "";
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        // Maps source names, as used by the XML "database" attribute, to open data sources; filled
        // in at each -source and once after parsing.
        final HashMap<String, DsReference> dbs = new HashMap<String, DsReference>();
        String sourceName = "default";

        if (args.length < 1) {
            usage();
        }

        final ArgumentIterator ai = new ArgumentIterator(args);
        // Any argument that is not one of these options, including an unknown dash option, becomes
        // the input name, and the last such argument wins.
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
                    if (!("oracle".equalsIgnoreCase(type)
                            || "mysql".equalsIgnoreCase(type))) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else if ("-source".equals(arg)) {
                // Connects right away with the settings so far, before the new name is read:
                // "-host a -source second -host b dir" gives "default" on host a and "second" on
                // host b, with every other setting carried over.
                final DsReference ds = resolveReference(host, port, sid, database, user, password, type);
                dbs.put(sourceName, ds);
                if (ai.hasNext()) {
                    sourceName = ai.next();
                } else {
                    usage();
                }
            } else {
                fileName = arg;
            }
        }

        // An input file or directory is required; without one, usage exits.
        if (fileName == null) {
            usage();
        }

        // The final settings go under the last source name given, or "default" if there was no
        // -source; a repeated name replaces the earlier map entry.
        final DsReference ds = resolveReference(host, port, sid, database, user, password, type);
        dbs.put(sourceName, ds);
        BasicConfigurator.configure();

        final TreeMap<String, String> filenames = new TreeMap<String, String>();
        final File fp = new File(fileName);
        if (fp.isDirectory()) {
            final File[] theFiles = fp.listFiles();
            // listFiles returns null on an I/O error, and then nothing from the directory is
            // queued.
            if ((theFiles != null) && (theFiles.length > 0)) {
                for (final File file: theFiles) {
                    // The extension test ignores case, so "data.Xml" is included, while "Priority"
                    // is not treated as the ordering file.
                    if (file.getName().toUpperCase().endsWith(".XML") || file.getName().equals(PRIORITY_FILE_NAME)) {
                        filenames.put(file.getName(), file.getAbsolutePath());
                    }
                }
            }
        } else {
            // A single file is keyed by the path as given, so a relative argument of exactly
            // "priority" is read as an ordering file rather than imported.
            filenames.put(fileName, fileName);
        }

        // readSequenceFile also removes the "priority" entry from the map, so that entry is not
        // imported as XML below.
        final List<String> loadSequence = readSequenceFile(filenames);
        if ((loadSequence != null) && !loadSequence.isEmpty()) {
            for (final String fname: loadSequence) {
                // Listed names are matched to bare file names; unknown names are skipped, and
                // removing each imported name means a name listed twice is loaded only once.
                if (filenames.containsKey(fname)) {
                    importFile(filenames.get(fname), dbs);
                    filenames.remove(fname);
                }
            }
        }

        // Remaining files load in the TreeMap's case-sensitive string order, so "B.xml" comes
        // before "a.xml".
        for (final Map.Entry<String, String> entry : filenames.entrySet()) {
            importFile(entry.getValue(), dbs);
        }

        // Every data source is closed, including those created at each -source.
        for (final DsReference db : dbs.values()) {
            db.close();
        }

        System.exit(0);
    }

    /**
     * Builds connection properties from the non-null arguments and opens a data source. It also
     * sets Configuration to standalone with this source, so after parsing, Configuration holds the
     * last source resolved. A connection failure prints a stack trace and exits with 1, so null is
     * never returned.
     */
    private static DsReference resolveReference(final String host, final String port, final String sid, final String database, final String user,
                                                String password, final String type) {
        DsReference ds = null;
        try {
            final Properties dbprops = new Properties();
            if (host != null) {
                dbprops.setProperty("host", host);
            }
            if (port != null) {
                dbprops.setProperty("port", port);
            }
            if (sid != null) {
                dbprops.setProperty("sid", sid);
            }
            if (database != null) {
                dbprops.setProperty("database", database);
            }
            if (user != null) {
                dbprops.setProperty("user", user);
            }
            if (password != null) {
                dbprops.setProperty("password", password);
            }

            ds = DbUtils.getStandaloneDsReference(type, dbprops);
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);
        } catch (final Exception e) {
            System.err.println("Can't connect to database");
            e.printStackTrace();
            System.exit(1);
        }
        return ds;
    }

    /**
     * Prints the option summary and always terminates with status 1.
     */
    private static void usage() {
        System.out.println("Usage: DtoLoader [-type oracle|mysql] [-host hostname] [-db dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password]");
        System.out.println("    [-source sourcename [[-port port] [-sid sid] [-user=usrname] [-password=password]]...");
        System.out.println("    inputFile|inputDir");
        System.out.println("Where:");
        System.out.println("-type specifies the database server type. Default: oracle");
        System.out.println("-host specifies the database server hostname. Default: localhost");
        System.out.println("-db specifies the database or schema name. Default: platform");
        System.out.println("-port specifies the database server port. Default: not set");
        System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
        System.out.println("-user specifies the database user name. Default: platform");
        System.out.println("-password specifies the database user's password. Default: not set");
        System.out.println("-source specifies additional databases to use, the sourcename is used in the input XML");
        System.out.println("    'database' attribute to select the desired database.");
        System.out.println("    The primary database will be given the source name 'default' automatically.");
        System.out.println("    All of the previous database settings will retain their values unless overridden,");
        System.out.println("    so only those that need changing for the new source have to be set.");
        System.out.println("inputFile is the input XML file name or inputDir is a directory containing XML files");
        System.out.println("If inputDir contains a file named \"priority\" the XML files specified in it will be loaded in the specified order first, all other XML files will be loaded in alphabetical order.");

        System.exit(1);
    }

    /**
     * Returns the non-empty lines of the "priority" file in order, or an empty list when there is
     * none. Lines are not trimmed, so " a.xml" will not match "a.xml". An exception prints a
     * message and returns whatever was read so far.
     */
    private static List<String> readSequenceFile(final TreeMap<String, String> filenames) {
        final List<String> result = new ArrayList<String>();
        try {
            if (filenames.containsKey(PRIORITY_FILE_NAME)) {
                final File sqF = new File(filenames.get(PRIORITY_FILE_NAME));
                final FileInputStream fstream = new FileInputStream(sqF);
                final DataInputStream in = new DataInputStream(fstream);
                // Reads with the platform default charset.
                final BufferedReader br = new BufferedReader(new InputStreamReader(in));

                String strLine;
                while ((strLine = br.readLine()) != null) {
                    if ((strLine != null) && !strLine.isEmpty()) {
                        result.add(strLine);
                    }
                }
                in.close();
                filenames.remove(PRIORITY_FILE_NAME);
            }
        } catch (final Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Imports one file into the given sources with a new DTOLoader, reading with the platform
     * default charset. An open or load failure exits with 1, so files later in the order are not
     * loaded.
     */
    private static void importFile(final String fname, final HashMap<String, DsReference> dbs) {
        FileReader reader = null;
        try {
            System.out.println("Importing DTO File: " + fname);
            reader = new FileReader(fname);
        } catch (final Exception e) {
            System.out.println("Can't open input dto file: " + e.toString());
            System.exit(1);
        }
        try {
            final DTOLoader loader = new DTOLoader();
            loader.addDatabases(dbs);
            loader.loadXml(reader);
        } catch (final Exception e) {
            System.out.println("Loading failed with exception: " + e.toString());
            e.printStackTrace();
            System.exit(1);
        }
    }
}
