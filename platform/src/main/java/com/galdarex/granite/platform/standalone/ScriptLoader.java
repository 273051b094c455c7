/*
 * Runs SQL script files against a database. main parses the connection flags, builds a standalone
 * data source through DbUtils and registers it with Configuration. It then collects the script
 * paths and passes them all in one call, with a connection from the data source, to the
 * persistence-layer ScriptLoader. A connection or load failure prints the error and stack trace
 * and exits with status 1. Success closes the data source and exits with 0.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.ArgumentIterator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

public class ScriptLoader {
    public static void main(final String[] args) {
        if (args.length < 1) {
            usage();
        }

        String host = "localhost";
        // Port and SID default to empty strings. Password defaults to null, which keeps it out of
        // the connection properties.
        String port = "";
        String sid = "";
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        String fileName = null;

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
                    // The type is checked ignoring case, so Oracle is accepted and passed on as
                    // typed.
                    if (!"oracle".equalsIgnoreCase(type) && !"mysql".equalsIgnoreCase(type)) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else { // this'll be the file or dir... keep updating until we get there
                // A later non-flag argument replaces an earlier one, so only the last path is
                // used.
                fileName = arg;
            }
        }

        if (fileName == null) {
            usage();
        }

        DsReference ds = null;
        // set up a basic console configuration for log4j
        BasicConfigurator.configure();

        try {
            Properties dbprops = new Properties();
            // Every value except the password starts from a non-null default. The password check
            // leaves it out when -password was not given.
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
        } catch (Exception e) {
            System.err.println("Can't connect to database");
            e.printStackTrace();
            System.exit(1);
        }

        // The paths go in a plain list rather than a sorted map, so directory scripts run in
        // whatever order listFiles returns them. The suffix test ignores case, so X.SQL and y.sql
        // both qualify.
        List<String> filenames = new ArrayList<String>();
        File fp = new File(fileName);
        if (fp.isDirectory()) {
            File[] theFiles = fp.listFiles();
            // An unreadable or empty directory, or one with no .sql files, leaves the list empty,
            // and that empty array is still passed to the loader.
            if (theFiles != null && theFiles.length > 0) {
                for (File file : theFiles) {
                    if (file.getName().toUpperCase().endsWith(".SQL")) {
                        filenames.add(file.getAbsolutePath());
                    }
                }
            }
        } else {
            filenames.add(fileName);
        }

        try {
            // The persistence class is written with its full name because this class is also
            // called ScriptLoader, so importing it would clash.
            com.galdarex.granite.platform.persistence.dao.ScriptLoader.load(ds.getConnection(),
                    filenames.toArray(new String[filenames.size()]));
        } catch (Exception e) {
            System.out.println("Loading failed with exception: " + e.toString());
            e.printStackTrace();
            // The data source is closed on failure too, before the exit with status 1.
            ds.close();
            System.exit(1);
        }

        ds.close();
        System.exit(0);
    }

    /**
     * Prints help and exits with status 1, and none of its callers continue after it.
     */
    private static void usage() {
        System.out.println("Usage: ScriptLoader [-type oracle|mysql] [-host hostname] [-db dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password] inputFile|inputDir");
        System.out.println("Where:");
        System.out.println("-type specifies the database server type. Default: oracle");
        System.out.println("-host specifies the database server hostname. Default: localhost");
        System.out.println("-db specifies the database or schema name. Default: platform");
        System.out.println("-port specifies the database server port. Default: not set");
        System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
        System.out.println("-user specifies the database user name. Default: platform");
        System.out.println("-password specifies the database user's password. Default: not set");
        System.out.println("inputFile is the input sql file name or inputDir is a directory containing sql files");
        System.exit(1);
    }
}
