/*
 * Loads XML data into the platform database from the command line. main parses options and an
 * input path, builds a standalone data source from them and registers it with Configuration, then
 * passes each selected file to ApplicationLoaderParser.loadXml. The path may name one file or a
 * directory whose .xml entries are all loaded. A bad argument, connection error, unreadable file
 * or load failure prints a message and exits with status 1, closing the data source once it
 * exists; success closes it and exits with 0.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.ArgumentIterator;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

/**
 * ApplicationLoader is a standalone Java XML input file loader that inserts data into the
 * platform database. It loads a single XML file or every XML file in a directory.
 * 
 */

public class ApplicationLoader {

    public static void main(String[] args) {
        // With no arguments there is no input path, so usage prints help and exits with status 1;
        // usage never returns, and every branch below that calls it relies on that.
        if (args.length < 1)
            usage();

        // These defaults apply when an option is absent; port and sid stay empty strings and are
        // still put into the properties.
        String host = "localhost";
        String port = "";
        String sid = "";
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        String fileName = null;

        ArgumentIterator ai = new ArgumentIterator(args);
        // Each recognized flag consumes the next token as its value, and a flag at the end with no
        // value goes to usage. Any other token, including an unrecognized one starting with a
        // dash, becomes the input path, so the last one wins: "a.xml b.xml" loads only b.xml.
        for (String arg : ai) {
            if ("-host".equals(arg)) {
                if (ai.hasNext())
                    host = ai.next();
                else
                    usage();
            } else if ("-port".equals(arg)) {
                if (ai.hasNext())
                    port = ai.next();
                else
                    usage();
            } else if ("-sid".equals(arg)) {
                if (ai.hasNext())
                    sid = ai.next();
                else
                    usage();
            } else if ("-db".equals(arg)) {
                if (ai.hasNext())
                    database = ai.next();
                else
                    usage();
            } else if ("-user".equals(arg)) {
                if (ai.hasNext())
                    user = ai.next();
                else
                    usage();
            } else if ("-password".equals(arg)) {
                if (ai.hasNext())
                    password = ai.next();
                else
                    usage();
            } else if ("-type".equals(arg)) {
                if (ai.hasNext()) {
                    type = ai.next();
                    // The type is checked case-insensitively but kept as typed, so "MySQL" is
                    // accepted and reaches DbUtils unchanged.
                    if (!"oracle".equalsIgnoreCase(type) && !"mysql".equalsIgnoreCase(type))
                        usage();
                } else
                    usage();
            } else {
                fileName = arg;
            }
        }
        if (fileName == null)
            usage();
        DsReference ds = null;

        // Configure Log4J with a basic console setup
        BasicConfigurator.configure();

        // The platform will be run in standalone mode
        // This must be done before anything else is done.
        try {
            Properties dbprops = new Properties();
            dbprops.setProperty("host", host);
            dbprops.setProperty("port", port);
            dbprops.setProperty("sid", sid);
            dbprops.setProperty("database", database);
            dbprops.setProperty("user", user);
            // Without -password the key is left out entirely rather than set to an empty value.
            if (password != null)
                dbprops.setProperty("password", password);
            ds = DbUtils.getStandaloneDsReference(type, dbprops);
            // Standalone mode is switched on only after the data source reference is obtained; if
            // that fails the program exits before any file is read.
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);
        } catch (Exception e) {
            System.out.println("Can't connect to database: " + e.toString());
            System.exit(1);
        }

        List<String> filenames = new ArrayList<String>(); 
        File fp = new File(fileName);
        if (fp.isDirectory()) {
        	// If the directory cannot be read, listFiles returns null, nothing is loaded and the
        	// run still exits with 0. Only direct children whose names end in .xml in any case are
        	// taken; subdirectories are not searched, and the load order is whatever listFiles
        	// returns.
        	File[] theFiles = fp.listFiles();
        	if ((theFiles != null) && (theFiles.length > 0)) {
        		for (File file: theFiles) {
        			if (file.getName().toUpperCase().endsWith(".XML")) {
        				filenames.add(file.getAbsolutePath());
        			}
        		}
        	}
        } else {
        	// A non-directory path is used as given without an existence check; a missing file is
        	// caught when the FileReader is opened below.
        	filenames.add(fileName);
        }

        for (String fname : filenames) {
        	FileReader reader = null;
  
	        // Initialize file reader
	        try {
	        	System.out.println("Importing File: " + fname);
	            reader = new FileReader(fname);
	        } catch (Exception e) {
	            // ds is non-null here, since a failed connection has already ended the process.
	            ds.close();
	            System.out.println("Can't open input file: " + e.toString());
	            System.exit(1);
	        }
	
	        // Input the XML
	        try {
	            ApplicationLoaderParser parser = new ApplicationLoaderParser();
	            parser.loadXml(ds, reader);
	        } catch (Exception e) {
	            ds.close();
	            System.out.println("Loading failed with exception: " + e.toString());
	            System.exit(1);
	        }
        }
        ds.close();
        System.exit(0);
    }

    private static void usage() {
        System.out.println("Usage: ApplicationLoader [-type=oracle|mysql] [-host=hostname] [-db=dbname]");
        System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password] inputFile|inputDir");
        System.out.println("Where:");
        System.out.println("-type specifies the database server type. Default: oracle");
        System.out.println("-host specifies the database server hostname. Default: localhost");
        System.out.println("-db specifies the database or schema name. Default: platform");
        System.out.println("-port specifies the database server hostname. Default: not set");
        System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
        System.out.println("-user specifies the database user name. Default: platform");
        System.out.println("-password specifies the database user's password. Default: not set");
        System.out.println("inputFile is the input XML file name or inputDir is a directory containing XML files");

        System.exit(1);
    }
}
