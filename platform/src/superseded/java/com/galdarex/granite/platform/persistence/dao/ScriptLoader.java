package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Read a file containing SQL commands, separated by the ; delimitter, and 
 * run them against a Connection.
 *<p/>
 */
public class ScriptLoader
{

	private static LoggerFactory.Logger log = LoggerFactory.getLogger(ScriptLoader.class);

	/**
	 * Run all the SQL commands in the provided files against 
	 * the provided JDBC connection.
	 *
	 * @param conn database connection to use
	 * @param files names of files containing SQL commands
	 * @throws IOException, SQLException
	 */
	public static void load(Connection conn, String[] files) throws IOException, SQLException {
		// Files run in array order, each one read fully and executed before the next is opened.
		for (String file: files) {
			if (log.isDebugEnabled()) {
				log.debug("Loading script file " + file);
			}
			String[] cmds = load(new File(file));
			execute(conn, cmds);
		}
	}

	/**
	 * Read the SQL commands from the provided file
	 * 
	 * @param in file containing SQL commands
	 * @throws IOException, SQLException
	 * @return array of SQL commands
	 */
	public static String[] load(File in) throws IOException, SQLException {
		// Read all the SQL commands from the provided file
		BufferedReader reader = new BufferedReader(new FileReader(in));

		StringBuilder sb = new StringBuilder();
		String line;

		while ((line = reader.readLine()) != null) {
			// Skip empty lines, PROMPT lines, comment lines and statements used to import other files
			if (line.length() == 0 || line.startsWith("PROMPT") || line.startsWith("--")|| line.startsWith("@")) {
				continue;
			}
			// Builds a single sql command from multiple lines.
			sb.append(line);
			// Lines inside a statement are joined with a space. A line ending in ';' gets none, so
			// the split leaves no trailing blank.
			if (!line.endsWith(";")) {
				// Not the end of the sql statement
				sb.append(" ");
			}
		}

		reader.close();

		// Break down the sql into single statements
		String[] commands = sb.toString().split(";");

		return commands;
	}

	/**
	 * Run all the provided SQL commands against the provided JDBC connection.
	 *
	 * @param commands
	 * @param conn
	 * @throws SQLException
	 */
	public static void execute(Connection conn, String[] commands) throws SQLException {
		if (commands == null || commands.length < 1) {
			// Nothing to execute
			return;
		}
		// Execute all the commands against the database
		for (String cmd: commands) {
			// Empty fragments, such as those from ";;", are skipped.
			if (cmd != null && !"".equals(cmd.trim())) {
				if (log.isDebugEnabled()) {
					log.debug("Executing cmd: " + cmd);
				}
				JDBCUtils.doUpdateQuery(conn, cmd, null);
			}
		}
	}

}
