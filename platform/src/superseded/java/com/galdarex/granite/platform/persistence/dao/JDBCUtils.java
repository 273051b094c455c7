package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used internally by other DAO classes to abstract out JDBC details
 */
public class JDBCUtils {

	private static final EmptyParameter emptyParameter = new EmptyParameter();

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(JDBCUtils.class.getName());

	/**
	 * static class!
	 */
	private JDBCUtils() {

	}

	/**
	 * Executes the specified query against the database and returns a list objects of the specified type.
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized query to execute
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param type
	 *            The type of each element in the result array (must be Integer, Boolean, String, Float, Double, Long, or Timestamp)
	 * @param filler
	 *            The ObjectFiller to use (may be null if the type is String, Boolean, Integer, Float, Double, Long, or Timestamp)
	 * @param limit
	 *            The maximum number of rows to return (may be 0 to indicate no limit)
	 * @return An ArrayList of values, if the result set is empty, an empty ArrayList is returned
	 * @throws SQLException
	 */
	public static <T> ArrayList<T> doQuery(Connection conn, String query, Object args, Class<T> type, ObjectFiller filler, int limit)
			throws SQLException {
		PreparedStatement stmt = null;
		try {
			// The logged text is only built when debug logging is on.
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}
			stmt = conn.prepareStatement(query);
			return doQuery(stmt, args, type, filler, limit);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore.
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Executes the specified query against the database and returns a list of objects / values of the specified type.
	 * 
	 * @param stmt
	 *            The prepared statement
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param type
	 *            The type of each element in the result array (must be Integer, Boolean, String, Float, Double, or Long)
	 * @param filler
	 *            The ObjectFiller to use (may be null if the type is String, Boolean, Integer, Float, Double, or Long)
	 * @param limit
	 *            The maximum number of rows to return (may be 0 to indicate no limit)
	 * @return An ArrayList of Objects, if the result set is empty, an empty ArrayList is returned
	 * @throws SQLException
	 */
	private static <T> ArrayList<T> doQuery(PreparedStatement stmt, Object args, Class<T> type,
			ObjectFiller filler, int limit) throws SQLException {
		ResultSet rs = null;
		if (type == null) {
			throw (new FatalException("doQuery passed unfillable object " + type));
		}
		if (limit > 0) {
			// Set before execution so the driver itself stops at limit rows.
			stmt.setMaxRows(limit);
		}
		if (filler != null) {
			try {
				// With limit 0 at most 999999 rows are filled; with a positive limit both
				// setMaxRows and this counter cap the rows.
				int count = (limit > 0) ? limit : 999999;
				rs = bindExecute(stmt, args);
				ArrayList<T> rslts = new ArrayList<T>();
				while ((rs != null) && (rs.next())) {
					T item = null;
					if (count-- <= 0) {
						break;
					}
					try {
						// Each row gets a fresh instance, so type needs a public no-argument
						// constructor.
						item = type.newInstance();
					} catch (Exception e) {
						throw (new FatalException("doQuery can't create class " + type.getName()));
					}
					filler.fillDTOInstance(item, rs);
					rslts.add(item);
				}
				return (rslts);
			} catch (NullPointerException e) {
				throw (new FatalException("NullPointerException", e));
			} catch (NegativeArraySizeException e) {
				throw (new FatalException("NegativeArraySizeException", e));
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (Exception e) {
						// Ignore.
						if (log.isDebugEnabled()) {
							log.debug("Trouble closing result set: " + e.getLocalizedMessage());
						}
					}
				}
				// The statement is closed by the calling method.
			}
		} else {
			// Without a filler only column 1 of each row is read, converted by getRsValue.
			return (doArrayQuery(stmt, args, type));
		}
	}

	/**
	 * Execute a single query on the database and convert returned string to an Integer
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized query to execute
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @return an Integer value
	 * @throws SQLException
	 */
	public static Integer doIntegerSingleQuery(Connection conn, String query, Object args) throws SQLException {
		// doSingleQuery is typed, so this returns null when the query yields no row or SQL NULL.
		Integer i = (Integer) doSingleQuery(conn, query, args, Integer.class, null);
		return (i);
	}

	/**
	 * Execute a single query on the database and convert returned LONG to an Long
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized query to execute
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @return an Long value
	 * @throws SQLException
	 */
	public static Long doLongSingleQuery(Connection conn, String query, Object args) throws SQLException {
		Long l = (Long) doSingleQuery(conn, query, args, Long.class, null);
		return (l);
	}

	/**
	 * Execute a single query on the database and convert returned result to the specified value type
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized query to execute
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param type
	 *            The type of value returned (must be Integer, Float, Boolean, String, Float, Double, Long, or Timestamp)
	 * @param filler
	 *            The ObjectFiller to use (may be null if the type is String, Boolean, Integer, Float, Double, Long, or Timestamp)
	 * @return a value of the specified type, or null if no value
	 * @throws SQLException
	 */
	public static <T> T doSingleQuery(Connection conn, String query, Object args, Class<T> type, ObjectFiller filler) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		T rslt = null;
		try {
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}
			stmt = conn.prepareStatement(query);
			rs = bindExecute(stmt, args);
			// Only the first row is used; further rows are ignored, and no row gives null.
			if ((rs != null) && (rs.next())) {
				if (filler == null) {
					// With no filler the value comes from column 1, so the query should select the
					// wanted value first.
					rslt = getRsValue(rs, 1, type);
				} else {
					try {
						rslt = type.newInstance();
					} catch (Exception e) {
						throw (new FatalException("doSingleQuery can't create class " + type.getName()));
					}
					filler.fillDTOInstance(rslt, rs);
				}
			}
			return (rslt);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					// Ignore. 
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing result set: " + e.getLocalizedMessage());
					}
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore.
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Executes the specified query against the database and returns a list of values of the specified type.
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized query to execute
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param type
	 *            The type of each element in the result array (must be Integer, Boolean, String, Float, Double, Long, or Timestamp)
	 * @return An ArrayList of values, if the result set is empty, an empty ArrayList is returned
	 * @throws SQLException
	 */
	public static <T> ArrayList<T> doArrayQuery(Connection conn, String query, Object args, Class<T> type)
			throws SQLException {
		PreparedStatement stmt = null;
		try {
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}
			stmt = conn.prepareStatement(query);
			return (doArrayQuery(stmt, args, type));
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore. 
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Executes the specified query against the database and returns a list of values of the specified type.
	 * 
	 * @param stmt
	 *            The prepared statement
	 * @param args
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param type
	 *            The type of each element in the result array (must be Integer, Boolean, String, Float, Double, Long, or Timestamp)
	 * @return An ArrayList of values, if the result set is empty, an empty ArrayList is returned
	 * @throws SQLException
	 */
	private static <T> ArrayList<T> doArrayQuery(PreparedStatement stmt, Object args, Class<T> type)
			throws SQLException {
		ResultSet rs = null;
		try {
			rs = bindExecute(stmt, args);
			ArrayList<T> v = new ArrayList<T>();
			while ((rs != null) && (rs.next())) {
				T row = getRsValue(rs, 1, type);
				v.add(row);
			}
			return (v);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					// Ignore. 
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing result set: " + e.getLocalizedMessage());
					}
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore.
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Execute an UPDATE / INSERT / DELETE statement on the database
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param query
	 *            The parametrized statement to execute
	 * @param args
	 *            The parameters associated with the statement (may be null to indicate no parameters)
	 * @return the number of rows affected
	 * @throws SQLException
	 */
	public static int doUpdateQuery(Connection conn, String query, Object args) throws SQLException {
		PreparedStatement stmt = null;
		int rslt = 0;
		try {
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}
			stmt = conn.prepareStatement(query);
			// Returns the row count reported by executeUpdate.
			rslt = bindUpdate(stmt, args);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore.
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
		return (rslt);
	}

	//
	// Private utility methods
	//

	/**
	 * Execute a query against the database.
	 * 
	 * @param stmt
	 *            The Prepared Statement
	 * @param args
	 *            The parameters associated with the query
	 */
	private static ResultSet bindExecute(PreparedStatement stmt, Object args) throws SQLException {
		// With null args the statement runs with no parameters bound.
		if (args != null) {
			bindParameters(stmt, args);
		}
		return (stmt.executeQuery());
	}

	/**
	 * Execute UPDATE / INSERT / DELETE SQL to the database.
	 * 
	 * @param stmt
	 *            The Prepared Statement
	 * @param args
	 *            The parameters associated with the query
	 */
	private static int bindUpdate(PreparedStatement stmt, Object args) throws SQLException {
		if (args != null) {
			bindParameters(stmt, args);
		}
		return (stmt.executeUpdate());
	}

	/**
	 * Retrieve the result from a database result set, based on the specified type
	 * 
	 * @param rs
	 *            The result set
	 * @param colNum
	 *            The column number to retrieve
	 * @param type
	 *            The type of the value (must be Boolean, Integer, Float, Double, Long, Timestamp, Blob, or String)
	 */
	public static <T> T getRsValue(ResultSet rs, int colNum, Class<T> type) throws SQLException {
		Object rslt = null;
		// A null result set gives null without reading the type.
		if (rs == null) {
			return (null);
		}
		if (Boolean.class.isAssignableFrom(type)) {
			String str = rs.getString(colNum);
			if ((str != null) && (str.length() > 0)) {
				// Only the first character matters, case-insensitively: "Yes" and "y" give TRUE,
				// "N", "X" or an empty string give FALSE.
				rslt = (str.substring(0, 1).equalsIgnoreCase("Y")) ? Boolean.TRUE : Boolean.FALSE;
			} else {
				rslt = Boolean.FALSE;
			}
		} else if (Integer.class.isAssignableFrom(type)) {
			rslt = new Integer(rs.getInt(colNum));
		} else if (Float.class.isAssignableFrom(type)) {
			rslt = new Float(rs.getFloat(colNum));
		} else if (Double.class.isAssignableFrom(type)) {
			rslt = new Double(rs.getDouble(colNum));
		} else if (Long.class.isAssignableFrom(type)) {
			rslt = new Long(rs.getLong(colNum));
		} else if (Timestamp.class.isAssignableFrom(type)) {
			rslt = rs.getTimestamp(colNum);
		} else if (Blob.class.isAssignableFrom(type)) {
			rslt = rs.getBlob(colNum);
		} else if (String.class.isAssignableFrom(type)) {
			rslt = rs.getString(colNum);
		} else {
			// Types outside this list are rejected before any column is read.
			throw (new SQLException("Unsupported datatype " + type.getName() + " passed to JDBCUtils.getRsValue()"));
		}
		// wasNull applies to the column just read, so it must follow the getter; it turns the 0
		// that getInt or getLong return for SQL NULL into null, and a NULL boolean becomes null
		// rather than FALSE.
		if (rs.wasNull()) {
			rslt = null;
		}

		return (T) rslt;
	}

	/**
	 * Execute a stored procedure stored in the database
	 * 
	 * @param conn
	 *            A valid database connection
	 * @param theProcedure
	 *            The procedure name to execute
	 * @param inArgs
	 *            The parameters associated with the query (may be null to indicate no parameters)
	 * @param outArgTypes
	 *            The types expected to be returned usually Integer, Boolean, String, Float, Double, or Long, use null if a slot is not to be returned
	 * @param forUpdate
	 *            true to run the call with executeUpdate, false to run it with execute
	 * @return The returned values as an Array.
	 * @throws SQLException
	 */
	public static Object[] executeStoredProcedure(Connection conn, String theProcedure, Object[] inArgs,
			Class<?>[] outArgTypes, boolean forUpdate) throws SQLException {
		StringBuilder sb = new StringBuilder("{ call ");
		sb.append(theProcedure);
		int i = 0;
		int params = 0;
		int outparams = 0;
		if (inArgs != null) {
			params = inArgs.length;
		}
		// The placeholder count is the longer of the two arrays, so in and out slots share
		// positions; two in arguments and three out types give "{ call proc(?,?,?) }".
		if ((outArgTypes != null) && (outArgTypes.length > params)) {
			params = outArgTypes.length;
		}
		for (i = 0; i < params; i++) {
			if (i > 0) {
				sb.append(",");
			} else {
				sb.append("(");
			}
			sb.append("?");
		}
		if (params > 0) {
			sb.append(")");
		}
		sb.append(" }");
		CallableStatement stmt = null;
		Object[] rslt = null;
		try {
			stmt = conn.prepareCall(sb.toString());
			if (inArgs != null) {
				bindParameters(stmt, inArgs);
			}
			if (outArgTypes != null) {
				i = 0;
				// i is incremented before use, so it holds the 1-based parameter index
				while (i < outArgTypes.length) {
					Class<?> arg = outArgTypes[i++];
					if (arg == null) {
						continue;
					}
					outparams++;
					if (String.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.VARCHAR);
					} else if (Boolean.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.VARCHAR);
					} else if (Integer.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.DECIMAL);
					} else if (Float.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.FLOAT);
					} else if (Double.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.DOUBLE);
					} else if (Long.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, Types.NUMERIC);
					} else {
						// Any type not listed is registered as VARCHAR and read back with
						// getString.
						stmt.registerOutParameter(i, Types.VARCHAR);
					}
				}
			}
			// forUpdate chooses executeUpdate over execute; the out values are read the same way
			// after either call.
			if (forUpdate) {
				stmt.executeUpdate();
			} else {
				stmt.execute();
			}
			// The result array holds only the non-null out slots, in slot order, so with types
			// {null, String, null, Long} it has two entries; with no out slots the method returns
			// null.
			if (outparams > 0) {
				rslt = new Object[outparams];
				int j = 0;
				i = 0;
				while (i < outArgTypes.length) {
					Class<?> arg = outArgTypes[i++];
					if (arg == null) {
						continue;
					}
					Object val = null;
					if (String.class.isAssignableFrom(arg)) {
						val = stmt.getString(i);
					} else if (Boolean.class.isAssignableFrom(arg)) {
						String str = stmt.getString(i);
						if ((str != null) && (str.length() > 0)) {
							// Out booleans count as true when the text starts with Y or y, the
							// Y/N convention bindParameter writes and getRsValue reads.
							val = (str.substring(0, 1).equalsIgnoreCase("Y")) ? Boolean.TRUE : Boolean.FALSE;
						} else {
							val = Boolean.FALSE;
						}
					} else if (Integer.class.isAssignableFrom(arg)) {
						val = new Integer(stmt.getInt(i));
					} else if (Float.class.isAssignableFrom(arg)) {
						val = new Float(stmt.getFloat(i));
					} else if (Double.class.isAssignableFrom(arg)) {
						val = new Double(stmt.getDouble(i));
					} else if (Long.class.isAssignableFrom(arg)) {
						val = new Long(stmt.getLong(i));
					} else {
						val = stmt.getString(i);
					}
					// Same rule as in getRsValue: a primitive getter returns 0 for SQL NULL, so
					// wasNull restores null.
					if (stmt.wasNull()) {
						val = null;
					}
					rslt[j++] = val;
				}
			}
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					// Ignore. 
					if (log.isDebugEnabled()) {
						log.debug("Trouble closing statement: " + e.getLocalizedMessage());
					}
				}
			}
		}
		return (rslt);
	}

	/**
	 * Assign the specified parameters to the specified statement
	 * 
	 * @param stmt
	 *            The Statement to fill with parameters
	 * @param args
	 *            The parameters or paramters associated with the query
	 * @throws SQLException
	 */
	private static void bindParameters(PreparedStatement stmt, Object args) throws SQLException {
		// An array is spread over positions 1..n; any other object is bound alone at position 1.
		if (args.getClass().isArray()) {
			Object[] argArray = (Object[]) args;
			for (int i = 0; i < argArray.length; i++) {
				bindParameter(stmt, i + 1, argArray[i]);
			}
		} else {
			bindParameter(stmt, 1, args);
		}
	}

	/**
	 * Bind a parameter to a prepared statement
	 * 
	 * @param stmt
	 *            The Statement to fill with parameters
	 * @param pos
	 *            The parameter position
	 * @param arg
	 *            The parameter
	 * @throws SQLException
	 */
	private static void bindParameter(PreparedStatement stmt, int pos, Object arg) throws SQLException {
		if (arg == null) {
			stmt.setNull(pos, Types.VARCHAR);

		} else if (arg instanceof EmptyParameter) {
			// leave this position unbound
			return;

		} else if (arg instanceof NullParameter) {
			// Convert a NullParameter object to a null of the specified type
			if (((NullParameter) arg).paramClass.isAssignableFrom(Integer.class)) {
				stmt.setNull(pos, Types.DECIMAL);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Boolean.class)) {
				stmt.setNull(pos, Types.VARCHAR);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Long.class)) {
				stmt.setNull(pos, Types.NUMERIC);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Timestamp.class)) {
				stmt.setNull(pos, Types.TIMESTAMP);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Float.class)) {
				stmt.setNull(pos, Types.FLOAT);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Double.class)) {
				stmt.setNull(pos, Types.DOUBLE);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Blob.class)) {
				stmt.setNull(pos, Types.BLOB);
			} else if (((NullParameter) arg).paramClass.isAssignableFrom(Clob.class)) {
				stmt.setNull(pos, Types.CLOB);
			} else {
				stmt.setNull(pos, Types.VARCHAR);
			}

		} else if (arg instanceof Boolean) {
			// Booleans are stored as "Y" or "N", the same convention getRsValue reads back.
			stmt.setString(pos, (arg.equals(Boolean.TRUE)) ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$

		} else if (arg instanceof Integer) {
			stmt.setInt(pos, ((Integer) arg).intValue());

		} else if (arg instanceof Long) {
			stmt.setLong(pos, ((Long) arg).longValue());

		} else if (arg instanceof Timestamp) {
			stmt.setTimestamp(pos, (Timestamp) arg);

		} else if (arg instanceof Blob) {
			stmt.setBlob(pos, (Blob) arg);

		} else if (arg instanceof Float) {
			Float flt = (Float) arg;
			// NaN is bound as SQL NULL rather than sent as a number.
			if (flt.isNaN()) {
				stmt.setNull(pos, Types.FLOAT);
			} else {
				stmt.setFloat(pos, flt.floatValue());
			}

		} else if (arg instanceof Double) {
			Double dbl = (Double) arg;
			if (dbl.isNaN()) {
				stmt.setNull(pos, Types.DOUBLE);
			} else {
				stmt.setDouble(pos, dbl.doubleValue());
			}

		} else {
			// Any other type is bound as its toString text.
			stmt.setString(pos, arg.toString());
		}
	}

	/**
	 * Method to execute a batch insert for a list of values.
	 * 
	 * @param sql
	 * @param values
	 * @param connection
	 * @throws SQLException
	 */
	public static void executeBatch(String sql, Object[][] values, Connection connection) throws SQLException {
		// An empty array neither prepares nor runs a statement; each inner array binds positions
		// 1..n and becomes one batch entry.
		if (values.length > 0) {
			PreparedStatement stmt = connection.prepareStatement(sql);
			for (Object[] batchValues : values) {
				for (int j = 0; j < batchValues.length; j++) {
					Object batchValue = batchValues[j];
					bindParameter(stmt, j + 1, batchValue);
				}
				stmt.addBatch();
			}
			try {
				stmt.executeBatch();
			} finally {
				if (stmt != null) {
					stmt.close();
				}
			}
		}

	}

	/**
	 * To read the column names and positions for a query from a result set so it only needs to be done once
	 * 
	 * @param rs
	 *            ResultSet
	 * @return A map of the column names to 1 based column position.
	 */
	public static HashMap<String, Integer> getColumnMap(ResultSet rs) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		try {
			ResultSetMetaData md = rs.getMetaData();
			int j = md.getColumnCount();
			for (int i = 1; i <= j; i++) {
				// Labels are lowercased so lookups through mapColNameToId ignore case; a repeated
				// label keeps the last position.
				map.put(md.getColumnLabel(i).toLowerCase(), new Integer(i));
			}
		} catch (Exception e) {
			// Ignore.
			if (log.isDebugEnabled()) {
				log.debug("Trouble building the column/index hashmap from a result set: " + e.getLocalizedMessage());
			}
		}
		return (map);
	}

	/**
	 * Locate a column name
	 * 
	 * @param map
	 * @param columnName
	 * @return column id / 0 if not found.
	 */
	public static int mapColNameToId(HashMap<String, Integer> map, String columnName) {
		if (map == null) {
			return (0);
		}
		// columnName must not be null; 0 means not found, since JDBC columns start at 1.
		Integer num = map.get(columnName.toLowerCase());
		if (num != null) {
			return (num.intValue());
		}
		return (0);
	}

	/**
	 * Passing this marker in an argument array leaves that position unbound.
	 */
	public static EmptyParameter getEmptyParameter() {
		return (emptyParameter);
	}

	/**
	 * A pure marker type; bindParameter recognises it by type alone.
	 */
	private static class EmptyParameter {
	}

	/**
	 * NullParameter is used to pass a NULL object to Bind Parameter functions. <br>
	 * The only types possible are the static types defined below (new instances of NullParameter are not to be instantiated).
	 */
	public static class NullParameter {
		public static final NullParameter	StringNullParameter		= new NullParameter(String.class);

		public static final NullParameter	BooleanNullParameter	= new NullParameter(Boolean.class);

		public static final NullParameter	IntegerNullParameter	= new NullParameter(Integer.class);

		public static final NullParameter	LongNullParameter		= new NullParameter(Long.class);

		public static final NullParameter	TimestampNullParameter	= new NullParameter(Timestamp.class);

		public static final NullParameter	FloatNullParameter		= new NullParameter(Float.class);

		public static final NullParameter	DoubleNullParameter		= new NullParameter(Double.class);

		public static final NullParameter	BlobNullParameter		= new NullParameter(Blob.class);

		public static final NullParameter	ClobNullParameter		= new NullParameter(Clob.class);

		/**
		 * The Java type whose SQL null is bound by JDBCUtils.bindParameter
		 */
		public final Class<?>				paramClass;

		private NullParameter(Class<?> paramClass) {
			this.paramClass = paramClass;
		}

		/**
		 * Get a NullParameter instance for the matching JDBC SQL Type (Types.*)
		 * 
		 * @param sqlType
		 * @return the matching NullParameter, or the String one for unknown types
		 */
		public static NullParameter getInstance(int sqlType) {
			// The mapping matches bindParameter: DECIMAL pairs with Integer and NUMERIC with Long;
			// VARCHAR and any unlisted type give the String null.
			switch (sqlType) {
			case Types.BLOB:
				return BlobNullParameter;
			case Types.CLOB:
				return ClobNullParameter;
			case Types.DOUBLE:
				return DoubleNullParameter;
			case Types.FLOAT:
				return FloatNullParameter;
			case Types.DECIMAL:
				return IntegerNullParameter;
			case Types.NUMERIC:
				return LongNullParameter;
			case Types.TIMESTAMP:
				return TimestampNullParameter;
			case Types.VARCHAR:
				// Fall through
			default:
				return StringNullParameter;
			}
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public final String toString() {
			// statementLogger prints parameters with their toString, so a bound null of any type
			// appears as NULL in the debug log.
			return "NULL";
		}
	}

	private static void statementLogger(String query, Object args) {
		StringBuilder sb = new StringBuilder();
		int curPos = 0;
		int nextPos = 0;
		int paramNo = 0;
		Object[] params = null;
		if (args == null) {
			params = new Object[0];
		} else if (args.getClass().isArray()) {
			params = (Object[]) args;
		} else {
			params = new Object[] { args };
		}
		// Every ? in the text counts as a placeholder; with query "a=? and b=?" and args {"x", 5}
		// the log line reads "a='x' and b=5".
		while ((nextPos = query.indexOf("?", curPos)) >= 0) {
			sb.append(query.substring(curPos, nextPos));
			curPos = nextPos + 1;
			// Missing arguments show as a marker and surplus arguments are not printed.
			if (paramNo >= params.length) {
				sb.append("<MISSING PARAMETER>");
			} else {
				Object param = params[paramNo++];
				if (param instanceof String) {
					sb.append("'").append(param).append("'");
				} else {
					sb.append(param);
				}
			}
		}
		if (curPos < query.length()) {
			sb.append(query.substring(curPos));
		}
		log.debug(sb.toString());
	}
}
