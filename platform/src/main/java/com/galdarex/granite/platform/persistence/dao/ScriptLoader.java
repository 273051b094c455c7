package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Utility class to parse and run scripts.
 */
public class ScriptLoader {

	private static LoggerFactory.Logger log = LoggerFactory.getLogger(ScriptLoader.class);

	/**
	 * Load one or more files and execute the contained scripts. Equivalent to using load with modifiers set to null.
	 * 
	 * @param conn
	 *            the connection
	 * @param files
	 *            the name of the files to load, including paths
	 * @throws IOException
	 *             if a file cannot be found
	 * @throws SQLException
	 *             if the script fails
	 */
	public static void load(Connection conn, String[] files) throws IOException, SQLException {
		load(conn, files, null);
	}

	/**
	 * Load one or more files and execute the contained scripts, with substitution
	 * 
	 * Substitution is a means of modifying a script before it is run: in each script line, the first occurrence of
	 * each key of the modifications map is replaced by the mapped value.
	 * 
	 * @param conn
	 *            the connection
	 * @param files
	 *            the name of the files to load, including paths
	 * @param modifications
	 *            a list of things to substitute into the scripts.
	 * @throws IOException
	 *             if a file cannot be found
	 * @throws SQLException
	 *             if the script fails
	 */
	public static void load(Connection conn, String[] files, Map<String, String> modifications) throws IOException, SQLException {
		// Each file is parsed and executed before the next is read. A failing statement leaves
		// earlier files already applied.
		for (String file : files) {

			if (log.isDebugEnabled()) {
				log.debug("Loading script file " + file);
			}
			String[] cmds = load(new File(file), modifications);
			execute(conn, cmds);
		}
	}

	/**
	 * Load and parse a single script, without substitution
	 * 
	 * @param in
	 *            the name of the file to load, including paths
	 * @throws IOException
	 *             if a file cannot be found
	 * @throws SQLException
	 *             if the script fails
	 */
	public static String[] load(File in) throws IOException, SQLException {
		return load(in, null);
	}

	/**
	 * Load and parse a single script.
	 * 
	 * @param in
	 *            the name of the file to load, including paths
	 * @param modifiers
	 *            a list of things to substitute into the scripts.
	 * @throws IOException
	 *             if a file cannot be found
	 * @throws SQLException
	 *             if the script fails
	 */
	public static String[] load(File in, Map<String, String> modifiers) throws IOException, SQLException {
		BufferedReader reader = new BufferedReader(new FileReader(in));

		StringBuilder sb = new StringBuilder();
		String line;
		// Skip markers match only at column 0, so an indented "--" line is kept as part of a
		// command.
		try {
		while ((line = reader.readLine()) != null) {

			// Skip
			//
			if (line.length() == 0) {
				continue;
			}

			if (line.startsWith("PROMPT")) {
				continue;
			}
			if (line.startsWith("--")) {
				continue;
			}
			if (line.startsWith("@")) {
				continue;
			}
			if (modifiers != null) {
				// Only the first occurrence of each key per line is replaced, in map iteration
				// order. A substituted value that contains a later key may be replaced again. For
				// example, {"&S" -> "APP"} turns "DROP TABLE &S.T_&S" into "DROP TABLE APP.T_&S".
				for (String key : modifiers.keySet()) {
					int i = line.indexOf(key);
					if (i >= 0) {
						line = line.substring(0, i) + modifiers.get(key) + line.substring(i + key.length());
					}
				}
			}
			// Must be a command.
			//
			sb.append(line);
			// The space keeps the last token of this line from joining the first token of the next
			// line.
			if (!line.endsWith(";")) {
				sb.append(" ");
			}
		}

		} finally {
			reader.close();
		}

		// Every ";" ends a command, including one inside a quoted literal. Text after the final
		// ";" becomes a command of its own. Trailing empty pieces are dropped by split.
		return sb.toString().split(";");
	}

	/**
	 * Execute an array of scripts.
	 * 
	 * @param conn
	 *            Connection
	 * @param commands
	 *            String[]
	 * @throws SQLException
	 */
	public static void execute(Connection conn, String[] commands) throws SQLException {
		// A null or empty array does nothing.
		if (commands == null || commands.length < 1) {
			return;
		}

		for (String cmd : commands) {
			// Null and whitespace-only pieces are skipped.
			if (cmd == null || "".equals(cmd.trim())) {
				continue;
			}
			if (log.isDebugEnabled()) {
				log.debug("Executing cmd: " + cmd);
			}
			JDBCUtils.doUpdateQuery(conn, cmd, null);
		}
	}

	/**
	 * Execute an array of scripts, but don't throw any exceptions.
	 * 
	 * @param conn
	 *            Connection
	 * @param commands
	 *            String[]
	 * @return Exception if there was one and we hid it.
	 */
	public static Exception executeNoFail(Connection conn, String[] commands) {
		if (commands == null || commands.length < 1) {
			return null;
		}

		// Execution continues after a failure. Only the last exception is returned, and earlier
		// ones are dropped.
		Exception fail = null;
		for (String cmd : commands) {
			if (cmd == null || "".equals(cmd.trim())) {
				continue;
			}
			if (log.isDebugEnabled()) {
				log.debug("Executing cmd: " + cmd);
			}
			try {
				JDBCUtils.doUpdateQuery(conn, cmd, null);
			} catch (Exception e) {
				fail = e;
			}
		}
		return fail;
	}

}
