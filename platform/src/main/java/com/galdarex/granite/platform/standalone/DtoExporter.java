/*
 * Command-line tool that exports database rows for a list of DAO classes to a UTF-8 XML file
 * through DTOExporter. main reads options, then a trailing list of fully-qualified DAO class
 * names, and turns the options into connection properties. It registers the resulting data source
 * with Configuration in standalone mode and opens the output file. For each DAO it then queries
 * the key columns, fetches each row again by key and hands it to the exporter. Any parse error
 * goes through usage, which exits with status 1; connection, file or export failures also exit
 * with 1, and success exits with 0.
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

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

/**
 * Provides the ability to directly query a database to export DTOs to XML.
 *
 */
public class DtoExporter {

    public static void main(final String[] args) {
        String host = "localhost";
        String port = "";
        String sid = "";
        String database = "platform";
        String user = "platform";
        String password = null;
        String type = "oracle";
        String fileName = "dtos.xml";
        // When set, each object goes to exportAll (a recursive deep export, per the usage text)
        // instead of export.
        Boolean full = false;
        // remaining args are assumed to be the DAO names
        final ArrayList<String> daoNames = new ArrayList<String>();
        // Passed unchanged to exporter.setErrorHandling; ABORT unless -onfailure skip is given.
        DTOExporter.Fail failmode = DTOExporter.Fail.ABORT;

        // With no arguments at all, usage exits at once; options alone with no DAO names still run
        // through to an empty export loop.
        if (args.length < 1) {
            usage();
        }

        final ArgumentIterator ai = new ArgumentIterator(args);
        for (final String arg : ai) {
            // DAOs must be last on the command line
            if (arg.startsWith("-")) {
                // Once any DAO name has been seen, a later option is rejected, so "A -host h B"
                // ends in usage while "-host h A B" is accepted.
                if (daoNames.size() != 0) {
                    usage();
                }
            } else {
                // Non-option arguments are collected as DAO names, and continue skips the option
                // matching below.
                daoNames.add(arg);
                continue;
            }
            // A dash argument that matches none of these branches is ignored without error.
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
                    // The check ignores case, but type keeps the spelling given, so "MySQL"
                    // reaches DbUtils as typed.
                    if (!("oracle".equalsIgnoreCase(type)
                            || "mysql".equalsIgnoreCase(type))) {
                        usage();
                    }
                } else {
                    usage();
                }
            } else if ("-outfile".equals(arg)) {
                if (ai.hasNext()) {
                    fileName = ai.next();
                } else {
                    usage();
                }
            } else if ("-full".equals(arg)) {
                full = true;
            } else if ("-onfailure".equals(arg)) {
                if (ai.hasNext()) {
                    final String fail = ai.next();
                    // Matching is case-sensitive here: "ABORT" or "Skip" ends in usage.
                    if ("abort".equals(fail)) {
                        failmode = DTOExporter.Fail.ABORT;
                    } else if ("skip".equals(fail)) {
                        failmode = DTOExporter.Fail.SKIP;
                    } else {
                        usage();
                    }
                } else {
                    usage();
                }
            }
        }

        // Load the database configuration
        DsReference ds = null;
        // log4j console logging is set up before any database code runs.
        BasicConfigurator.configure();
        try {
            final Properties dbprops = new Properties();
            dbprops.setProperty("host", host);
            // Port and sid are always set, as empty strings by default; the password is added only
            // when given, because Properties cannot hold a null value.
            dbprops.setProperty("port", port);
            dbprops.setProperty("sid", sid);
            dbprops.setProperty("database", database);
            dbprops.setProperty("user", user);
            if (password != null) {
                dbprops.setProperty("password", password);
            }

            ds = DbUtils.getStandaloneDsReference(type, dbprops);
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);
        } catch (final Exception e) {
            System.out.println("Can't connect to database: " + e.toString());
            System.exit(1);
        }

        Writer writer = null;
        try {
            // If the file cannot be opened, the data source that is already open is closed before
            // exiting.
            writer = new OutputStreamWriter(
                new FileOutputStream(fileName), "UTF-8");
        } catch (final Exception e) {
            ds.close();
            System.out.println("Can't open output file: " + e.toString());
            System.exit(1);
        }

        try {
            // Finally export the data
            final DTOExporter exporter = new DTOExporter(ds, writer);
            exporter.setErrorHandling(failmode);
            for (final String name: daoNames) {
                final DAO dao = DAOSingletonFactory.getDAO(name);
                // Builds a key-only query: key columns id and version on table items give "select
                // id,version from items"; didOne puts a comma before every column but the first.
                final StringBuilder sb = new StringBuilder();
                sb.append("select ");
                boolean didOne = false;
                for (final String col: DaoUtils.getKeyColumns(dao.getKeyMetadata())) {
                    if (didOne) {
                        sb.append(",");
                    }
                    didOne = true;
                    sb.append(col);
                }
                sb.append(" from ").append(dao.getTableName());
                // The rows come back mapped into the DAO's DTO class, using the connection from
                // the same data source the exporter writes from.
                final List<DTO> objs = JDBCUtils.doQuery(ds.getConnection(),
                        sb.toString(), null, dao.getDTOClass(), dao, 0);
                // objs does not populate all of the fields,
                // select each object to make sure everything is set
                for (DTO obj: objs) {
                    // Each partial object is replaced by a fresh fetch by its key with
                    // FetchSpec.PRIMARY, so the exporter sees all fields, not only the key
                    // columns.
                    obj = dao.get(ds, obj.getKey(), FetchSpec.PRIMARY);
                    if (full) {
                        exporter.exportAll(dao, obj);
                    } else {
                        exporter.export(dao, obj);
                    }
                }
            }
            // The exporter is closed before the data source on the success path; on any exception
            // the data source is closed and the process exits with 1.
            exporter.close();
            ds.close();
        } catch (Exception e) {
            ds.close();
            System.out.println("Export failed with exception: " + e.toString());
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Prints the option summary and always terminates with status 1, so callers never continue
     * past a usage call.
     */
    private static void usage() {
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
