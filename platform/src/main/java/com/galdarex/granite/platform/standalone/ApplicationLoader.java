/*
 * Command-line tool that loads one XML file, or every XML file in a directory, into a database
 * through ApplicationLoaderParser. It first parses connection options, builds a standalone data
 * source reference and stores it in Configuration as standalone, and only then reads the files.
 * Each input file is parsed in turn with the same data source. Any failure to connect, open or
 * load prints a message, closes the data source when it exists, and exits with status 1, while a
 * complete run exits with 0.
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

public class ApplicationLoader {
    public static void main(String[] args) {
        // usage() prints help and exits with status 1, so running with no arguments stops here.
        if (args.length < 1) {
            usage();
        }

        String host = "localhost";
        String port = "";
        // The port and SID default to empty strings, and these are still put into the connection
        // properties unchanged.
        String sid = ""; // SID is only used for Oracle
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        String fileName = null;

        ArgumentIterator ai = new ArgumentIterator(args);
        // Each recognised flag takes the next argument as its value, and a flag at the end with no
        // value shows usage and exits.
        for (String arg : ai) {
            if ("-host".equals(arg)) {
                if (ai.hasNext()) {
                    host = ai.next();
                } else {
                    usage();
                }
            } else {
                if ("-port".equals(arg)) {
                    if (ai.hasNext()) {
                        port = ai.next();
                    } else {
                        usage();
                    }
                } else {
                    if ("-sid".equals(arg)) {
                        if (ai.hasNext()) {
                            sid = ai.next();
                        } else {
                            usage();
                        }
                    } else {
                        if ("-db".equals(arg)) {
                            if (ai.hasNext()) {
                                database = ai.next();
                            } else {
                                usage();
                            }
                        } else {
                            if ("-user".equals(arg)) {
                                if (ai.hasNext()) {
                                    user = ai.next();
                                } else {
                                    usage();
                                }
                            } else {
                                if ("-password".equals(arg)) {
                                    if (ai.hasNext()) {
                                        password = ai.next();
                                    } else {
                                        usage();
                                    }
                                } else {
                                    if ("-type".equals(arg)) {
                                    	if (ai.hasNext()) {
                                    		type = ai.next();
                                    		// The type is checked ignoring case, so "MySQL" is
                                    		// accepted. It is passed on exactly as typed.
                                    		if (!"oracle".equalsIgnoreCase(type) && !"mysql".equalsIgnoreCase(type)) {
                                    			usage();
                                    		}
                                    	} else {
                                    		usage();
                                    	}
                                    } else {
                                    	// Any argument that is not a known flag is taken as the
                                    	// input path. If there are several, the last one wins.
                                    	fileName = arg;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // An input file or directory is required
        if (fileName == null) {
            usage();
        }

        DsReference ds = null;

        // Logging is configured after argument parsing, so usage errors print before any logging
        // setup.
        BasicConfigurator.configure();

        try {
            Properties dbprops = new Properties();
            dbprops.setProperty("host", host);
            dbprops.setProperty("port", port);
            dbprops.setProperty("sid", sid);
            dbprops.setProperty("database", database);
            dbprops.setProperty("user", user);
            // The password property is omitted entirely when no -password option was given.
            if (password != null) {
                dbprops.setProperty("password", password);
            }

        	ds = DbUtils.getStandaloneDsReference(type, dbprops);

        	// Marking standalone mode and storing the data source here lets code that checks
        	// Configuration use this connection.
        	Configuration.setStandalone(true);
        	Configuration.setStandaloneDsReference(ds);

        } catch (Exception e) {
            System.out.println("Can't connect to database: " + e.toString());
            System.exit(1);
        }

        List<String> filenames = new ArrayList<String>();

        File fp = new File(fileName);        
        // Only entries whose names end in ".xml", in any letter case, are taken from the
        // directory. An empty directory loads nothing and still exits with 0.
        if (fp.isDirectory()) {
        	File[] theFiles = fp.listFiles();

        	if ((theFiles != null) && (theFiles.length > 0)) {
        		for (File file: theFiles) {
        			if (file.getName().toUpperCase().endsWith(".XML")) {
                		filenames.add(file.getAbsolutePath());
        			}
        		}
        	}
        } else {
        	// A path that is not a directory is added as given, without checking that it exists.
        	// If it is missing, opening it below fails.
        	filenames.add(fileName);
        }

        for (String fname: filenames) {
        	FileReader reader = null;
        	try {
        		System.out.println("Importing File: " + fname);
        		reader = new FileReader(fname);
        	} catch (Exception e) {
        	    // The data source is closed before the exit on this and the other failure path,
        	    // and also after the last file.
        	    ds.close();
        		System.out.println("Can't open input file: " + e.toString());
        		System.exit(1);
        	}

        	try {
        		// A new parser is made for each file, while the same data source is shared by all
        		// of them.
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
        System.out.println("-port specifies the database server port. Default: not set");
        System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
		System.out.println("-user specifies the database user name. Default: platform");
		System.out.println("-password specifies the database user's password. Default: not set");
		System.out.println("inputFile is the input XML file name or inputDir is a directory containing XML files");
        System.exit(1);
    }
}
