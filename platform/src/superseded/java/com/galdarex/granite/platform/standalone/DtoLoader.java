package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DTOLoader;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.ArgumentIterator;

import java.io.FileReader;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

/**
 * DTOLoader - loads the database from an XML file. 
 */
public class DtoLoader {
	
	/**
	 * The DTOLoader main program
	 * @param args
	 */
	public static void main(String[] args) {
	
		// usage() prints the help text and exits with status 1, so a run with no arguments stops
		// here.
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
		// is taken as the name of the input file.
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
					// The check ignores case, but type keeps the spelling given and is passed on
					// that way.
					if ("oracle".equalsIgnoreCase(type)|| "mysql".equalsIgnoreCase(type)){
					} else {usage();}
				}
				else {usage();}
				continue;
			}
			// Every argument not matched above becomes the input file name, including unknown
			// options starting with "-". The last one wins.
			fileName = arg;
		}

		DsReference ds = null;
		// start log4j
		BasicConfigurator.configure();
		// set up the configuration
		// get the datasource for the connection
		try {
			// set up the standalone ds as the ds for platform to use
			Properties dbprops = new Properties();
			dbprops.setProperty("host", host);
			// Port and sid are always set, as empty strings when not given. The password is set
			// only when supplied.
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
		
		// make sure the input file is open - since we have to pass an open file
		// to the loader.
		FileReader reader = null;
		try{
			// ds is non-null here because a connect failure has already exited. It is closed
			// before exiting because System.exit skips the later close.
			reader = new FileReader(fileName);
		}
		catch(Exception e){
			ds.close();
			System.out.println("Can't open input file: " + e.toString());
			System.exit(1);
		}
		
		// Let the DTOLoader class do whatever it does.
		try {
			DTOLoader loader = new DTOLoader();
			// The whole file is loaded through the one data source, which is closed on both
			// success and failure.
			loader.loadXml(ds, reader);
			ds.close();
		}
		catch(Exception e){
			ds.close();
			System.out.println("Loading failed with exception: " + e.toString());
			e.printStackTrace();
			System.exit(1);
		}

		System.exit(0);
	}
	
	/**
	 * Prints the help text and always exits with status 1. Callers rely on it never returning.
	 */
	private static void usage(){
		System.out.println("Usage: DtoLoader [-type oracle|mysql] [-host hostname] [-db dbname]");
		System.out.println("    [-port port] [-sid sid] [-user=usrname] [-password=password] inputFile");
		System.out.println("Where:");
		System.out.println("-type specifies the database server type. Default: oracle");
		System.out.println("-host specifies the database server hostname. Default: localhost");
		System.out.println("-db specifies the database or schema name. Default: platform");
		System.out.println("-port specifies the database server port. Default: not set");
		System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
		System.out.println("-user specifies the database user name. Default: platform");
		System.out.println("-password specifies the database user's password. Default: not set");
		System.out.println("inputFile is the input XML file name.");
		System.exit(1);
	}
}
