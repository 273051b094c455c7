package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.logic.MetadataLogic;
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
 * MetadataLoader - loads the database from an XML file. 
 */
public class MetadataLoader{
	
	// import nodes from an XML file or from every XML file in a directory
	public static void main(String[] args) {
	
		if (args.length < 1){
			usage();
			}
		
		// database parameters
		String host = "localhost";
		String port = "";
		String sid  = "";
		String database = "platform";
		String user = "platform";
		String password = null;
		String type = "oracle";
		String fileName = null;
		
		// Parse the command arguments. Anything that is not a recognised option
		// is taken as the name of the input file or directory.
		ArgumentIterator ai = new ArgumentIterator(args);
		for(String arg : ai){
			if("-host".equals(arg)){
				if(ai.hasNext()){host = ai.next();}
				else {usage();}
				continue;
			}
			if("-port".equals(arg)){
				if(ai.hasNext()){port = ai.next();}
				else {usage();}
				continue;
			}
			if("-sid".equals(arg)){
				if(ai.hasNext()){sid = ai.next();}
				else {usage();}
				continue;
			}
			if("-db".equals(arg)){
				if(ai.hasNext()){database = ai.next();}
				else {usage();}
				continue;
			}
			if("-user".equals(arg)){
				if(ai.hasNext()){user = ai.next();}
				else {usage();}
				continue;
			}
			if("-password".equals(arg)){
				if(ai.hasNext()){password = ai.next();}
				else {usage();}
				continue;
			}
			if("-type".equals(arg)){
				if(ai.hasNext()){
					type = ai.next();
					if ("oracle".equalsIgnoreCase(type)|| "mysql".equalsIgnoreCase(type)){
					} else {usage();}
				}
				else {usage();}
				continue;
			}
			// Every unmatched argument becomes the input path, including unknown options starting
			// with "-". The last one wins.
			fileName = arg;
		}
		
		// This is checked before connecting, so a missing path never opens the database.
		if(fileName == null)
			usage();
		
		DsReference ds = null;
		// start log4j
		BasicConfigurator.configure();
		// set up the configuration
		// get the datasource for the connection
		try {
			// set up the standalone ds as the ds for platform to use
			Properties dbprops = new Properties();
			dbprops.setProperty("host", host);
			dbprops.setProperty("port", port);
			dbprops.setProperty("sid", sid);
			dbprops.setProperty("database", database);
			dbprops.setProperty("user", user);
			if (password != null) {
				dbprops.setProperty("password", password);
			}
			ds = DbUtils.getStandaloneDsReference(type,dbprops);
			Configuration.setStandalone(true);
			Configuration.setStandaloneDsReference(ds);
		}
		catch(Exception e){
			System.out.println("Can't connect to database: " + e.toString());
			System.exit(1);
		}

		List<String> filenames =new ArrayList<String>();
		File fp = new File(fileName);
		// For a directory, only its direct entries whose names end in ".xml" in any case are
		// imported, e.g. a.xml and B.XML but not c.txt. Subdirectories are not searched.
		if(fp.isDirectory()){
			// listFiles returns null if the directory cannot be read, and its order is not
			// guaranteed, so files are imported in no fixed order.
			File []theFiles = fp.listFiles();
			if(theFiles != null && theFiles.length>0){
				for(File file : theFiles){
					if(file.getName().toUpperCase().endsWith(".XML")){
						filenames.add(file.getAbsolutePath());
					}
				}
			}
		}
		else
		{
			// A plain path is imported as given, without the extension check.
			filenames.add(fileName);
		}
				
		// An empty list, such as a directory with no XML files, skips the loop and still exits
		// with status 0.
		for(String fname : filenames){
		// make sure the input file is open - since we have to pass an open file
		// to the importer.
			FileReader reader = null;
			try{
				System.out.println("Importing File: " +fname);
				reader = new FileReader(fname);
			}
			catch(Exception e){
				// The data source is closed here because System.exit skips the close after the
				// loop. Files earlier in the list have already been imported.
				ds.close();
				System.out.println("Can't open input file: " + e.toString());
				System.exit(1);
			}
		
			// Let MetadataLogic import the nodes.
			try {
				// Each file is imported through its own reader. Any failure ends the whole run
				// with status 1.
				MetadataLogic.importNodes(ds,reader);
			}
			catch(Exception e){
				ds.close();
				System.out.println("Loading failed with exception: " + e.toString());
				System.exit(1);
			}
		}
		ds.close();
		System.exit(0);
	}
	
	private static void usage(){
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
		System.exit(1);
	}
}
