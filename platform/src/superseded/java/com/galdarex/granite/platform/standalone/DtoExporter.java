/*
 * Command-line tool that connects to an Oracle or MySQL database and writes rows of the named DAOs
 * to an XML file. For each DAO it selects the key columns of every row in the DAO's table,
 * re-fetches each row by key and passes it to a DTOExporter. Options are parsed first into local
 * defaults. The data source is then built and registered with Configuration as the standalone
 * source before any DAO is looked up. Each failure prints a message and exits with status 1,
 * closing the data source once it exists; success exits with 0.
 */
package com.galdarex.granite.platform.standalone;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DTOExporter;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.util.ArgumentIterator;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

/**
 * The DtoExporter main program.
 */
public class DtoExporter
{
	
	/**
	 * Main program to invoke the DTOExporter.
	 * @param args
	 */
	public static void main(String[] args)
	{
		// usage() always ends the process, so with no arguments nothing below runs.
		if (args.length < 1){
			usage();
			}
		
		// database parameters
		String host = "localhost";
		// An empty port or sid is still set as a property below, unlike a null password, which is
		// left out entirely.
		String port = "";
		String sid  = "";
		String database = "platform";
		String user = "platform";
		String password = null;
		String type = "oracle";
		String fileName = "dtos.xml";
		Boolean full = false;
		ArrayList<String>daoNames = new ArrayList<String>();
		// Set by -onfailure and handed to the exporter through setErrorHandling before any export.
		DTOExporter.Fail failmode = DTOExporter.Fail.ABORT;
		
		ArgumentIterator ai = new ArgumentIterator(args);
		for(String arg : ai){
			if (arg.startsWith("-")) {
				// Options must precede DAO names: any option after the first name calls usage(),
				// so "MyDao -full" fails.
				if(daoNames.size() != 0) usage();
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
						// The empty branch accepts only oracle or mysql, in any case; anything
						// else calls usage(). The value keeps its given case when it is passed to
						// DbUtils.
						if ("oracle".equalsIgnoreCase(type)|| "mysql".equalsIgnoreCase(type)){
						} else {usage();}
					}
					else {usage();}
					continue;
				}
				if("-outfile".equals(arg)){
					if(ai.hasNext()){fileName = ai.next();}
					else {usage();}
					continue;
				}
				if("-full".equals(arg)){
					full = true;
					continue;
				}
				if("-onfailure".equals(arg)){
					if(ai.hasNext()){
						String fail = ai.next();
						// Matching here is case-sensitive, so "ABORT" calls usage().
						if("abort".equals(fail)){
							failmode = DTOExporter.Fail.ABORT;
						}
						else {
							if("skip".equals(fail)){
								failmode = DTOExporter.Fail.SKIP;
							}
						else {usage();}
					}
					}
					else {usage();}
					continue;
				}
				else{
					// Unrecognised options are ignored. A value that follows one becomes a DAO
					// name, e.g. "-foo bar" adds "bar".
					continue;
				}
				
			} else {
				// must be a DAO name
				daoNames.add(arg);
			}
		}

		// daoNames may still be empty when only options were given; the output file is then
		// created with nothing exported.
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
			// Registered globally before DAOSingletonFactory is used, so DAO lookups below see
			// this standalone source.
			Configuration.setStandalone(true);
			Configuration.setStandaloneDsReference(ds);
		}
		catch(Exception e){
			System.out.println("Can't connect to database: " + e.toString());
			System.exit(1);
		}
		
		// make sure the output file is open - since we have to pass an open file
		// to the exporter.
		FileWriter writer = null;
		try{
			writer = new FileWriter(fileName);
		}
		catch(Exception e){
			// ds is non-null here, because a failed connection has already exited.
			ds.close();
			System.out.println("Can't open output file: " + e.toString());
			System.exit(1);
		}

		try {
			DTOExporter exporter = new DTOExporter(ds, writer);
			exporter.setErrorHandling(failmode);
			// Loop through the daoNames 
			for (String name: daoNames) {
				DAO dao = DAOSingletonFactory.getDAO(name);
				// build a query to fetch all the instances of this type
				StringBuilder sb = new StringBuilder();
				sb.append("select ");
				boolean didOne = false;
				// Joins only the key columns with commas, e.g. key columns ID and CODE on table T
				// give "select ID,CODE from T".
				for (String col: DaoUtils.getKeyColumns(dao.getKeyMetadata())){
					if(didOne)sb.append(",");
					didOne = true;
					sb.append(col);
				}
				sb.append(" from ").append(dao.getTableName());
				// The rows come back as DTOs of the DAO's class holding just their keys, which is
				// why each one is re-fetched below.
				List<DTO>objs = JDBCUtils.doQuery(ds.getConnection(), sb.toString(),null, dao.getDTOClass(),dao, 0);
				// loop to re-fetch all the instances
				for (DTO obj: objs) {
					// Reloads the complete row by key with FetchSpec.PRIMARY; the partial object
					// from the key query is discarded.
					obj = dao.get(ds, obj.getKey(), FetchSpec.PRIMARY);
					if (full) {
						// do a recursive deep export
						exporter.exportAll(dao, obj);
					} else {
						// Without -full, only this object is exported, not a recursive deep
						// export.
						exporter.export(dao, obj);
					}
				}
			}
			// close the exporter and the datasource
			exporter.close();
			// Runs only after every DAO name has been processed.
			ds.close();
		}
		catch(Exception e){
			ds.close();
			System.out.println("Export failed with exception: " + e.toString());
			e.printStackTrace();
			System.exit(1);
		}

		// Exits explicitly with 0, since every failure path above has already exited with 1.
		System.exit(0);
	}
	
	/**
	 * Prints the option summary and exits with status 1, so a call here never returns to the
	 * parser.
	 */
	private static void usage(){
		System.out.println("Usage: DtoExporter [-type oracle|mysql] [-host hostname] [-db dbname]");
		System.out.println("    [-port port] [-sid sid] [-user username] [-password password]");
		System.out.println("    [-outfile filename] [-onfailure abort|skip] [-full]");
		System.out.println("    DAOname [DAOname...]");
		System.out.println("Where:");
		System.out.println("-type specifies the database server type. Default: oracle");
		System.out.println("-host specifies the database server hostname. Default: localhost");
		System.out.println("-db specifies the database or schema name. Default: platform");
		System.out.println("-port specifies the database server port. Default: not set");
		System.out.println("-sid specifies the database server SID (Oracle only). Default: not set");
		System.out.println("-user specifies the database user name. Default: platform");
		System.out.println("-password specifies the database user's password. Default: not set");
		System.out.println("-outfile specifies the output file name. Default: dtos.xml");
		System.out.println("-onfailure abort|skip specifies the error action to set in the output xml. Default: abort");
		System.out.println("-full a recursive deep export is done");
		System.out.println("");
		System.out.println("NOTE that the fully-qualified DAO class name is given, not the DTO name.");
		System.exit(1);
	}
}
