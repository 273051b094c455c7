package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.persistence.dto.DateRange;
import com.galdarex.granite.platform.persistence.dto.TimestampRange;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * JDBCUtils contains static helpers used by the DAO to execute JDBC queries,
 * updates, batches and stored procedures.
 * <P>
 * Query results are converted to the type requested by the caller, either
 * through an ObjectFiller or, for simple types, from the first column.
 * Stored procedure parameters are bound and read back using java objects
 * as per the stored procedure signature.
 * 
 */

public class JDBCUtils {

	/**
	 * Marker argument that binds nothing and does not advance the parameter
	 * position.
	 */
	private final static EmptyParameter emptyParameter = new EmptyParameter();

	/**
	 * Contain a static reference to the Logger
	 */
	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(JDBCUtils.class.getName());

	// prevent construction by external callers
	private JDBCUtils() {
	}

	/** 
	 * Execute a query to return a list of objects returned from the
	 * database query.
	 * <P>
	 * This query method utilizes the passed in objectFiller to fill instances of a specified class.  
	 * @param <T> type arg
	 * @param conn connection
	 * @param query a string representing the query
	 * @param args optional parameters
	 * @param type the type of class to instantiate
	 * @param filler the object filler for the type
	 * @param limit the maximum number of rows to retrieve, 0 for no limit
	 * @return ArrayList if query successful
	 * @throws SQLException
	 */
	public static <T> ArrayList<T> doQuery(Connection conn, String query,
			Object args, Class<T> type, ObjectFiller filler, int limit)
			throws SQLException {
		PreparedStatement stmt = null;

		try {
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}

			stmt = conn.prepareStatement(query);

			// delegate to the statement-based overload
			return doQuery(stmt, args, type, filler, limit);

		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se; // rethrow to the caller
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}

	}

	/**
	 * Do a query if the PreparedStatement has already been built. If a filler
	 * is given, each row fills a new instance of type; otherwise doArrayQuery
	 * is called and the first column of each row is returned as type.
	 * 
	 * @param <T> type arg
	 * @param stmt the prepare statement
	 * @param args array of objects to include in prepared statement
	 * @param type specific DTO type
	 * @param filler class to fill in DTO returned from query
	 * @param limit the maximum number of rows to retrieve, 0 for no limit
	 * @return the list of results
	 * 
	 * @exception SQLException
	 */
	private static <T> ArrayList<T> doQuery(PreparedStatement stmt, Object args,
			Class<T> type, ObjectFiller filler, int limit) throws SQLException {

		ResultSet rs = null;

		// A null type fails with the unchecked FatalException, not SQLException.
		if (type == null) { // can't create the right object type
			throw new FatalException("doQuery passed unfillable object "
					+ type);
		}
		if (limit > 0) {
			// The row cap is set on the statement, so it applies to both the filler and the
			// first-column path.
			stmt.setMaxRows(limit);
		}

		// Without a filler each row yields its first column through getRsValue; that path closes
		// the result set and the statement itself.
		if (filler == null) {
			return doArrayQuery(stmt, args, type);
		}

		try {
			// limit the # of rows fetched before terminating the loop
			int count = (limit > 0) ? limit : 999999;
			rs = bindExecute(stmt, args);

			ArrayList<T> rslts = new ArrayList<T>();

			while (rs != null && rs.next()) {
				T item = null;

				if (count-- <= 0) {
					break;
				}

				try {
					item = type.newInstance();
				} catch (Exception e) {
					throw new FatalException("doQuery can't create class "
							+ type.getName());
				}
				filler.fillDTOInstance(item, rs);
				rslts.add(item);
			}
			return rslts;
		} catch (NullPointerException e) {
			throw new FatalException("NullPointerException", e);
		} catch (NegativeArraySizeException e) {
			throw new FatalException("NegativeArraySizeException", e);
		} finally {
			// close the result set; the statement is closed by the caller
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing result set: "
								+ e.getLocalizedMessage());
				}
			}
		}
	}

	/**
	 * Retrieves a unique single integer from the database.
	 * 
	 * @param conn -
	 *            Connection object
	 * @param query -
	 *            a string representing the query to be executed
	 * @param args -
	 *            optional parameters
	 * @throws SQLException
	 * @return - single integer
	 */
	public static Integer doIntegerSingleQuery(Connection conn, String query,
			Object args) throws SQLException {

		try {
			// Null comes back both when there is no row and when the first column is NULL.
			return doSingleQuery(conn, query, args, Integer.class, null);
		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se; // rethrow the exception to the caller
		}
	}

	/**
	 * Retrieves a unique single long from the database.
	 * 
	 * @param conn -
	 *            Connection object
	 * @param query -
	 *            a string representing the query to be executed
	 * @param args -
	 *            optional parameters
	 * @throws SQLException
	 * @return - single long
	 */
	public static Long doLongSingleQuery(Connection conn, String query,
			Object args) throws SQLException {

		try {
			return doSingleQuery(conn, query, args, Long.class, null);
		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se; // rethrow the exception
		}
	}

	/**
	 * Retrieves a unique row from the database. The arguments for the prepared
	 * statement are contained in the arg array.
	 * <P>
	 * The ObjectFiller may be handled in three ways: passed in and used to
	 * fill a new instance of type, taken from the new instance when type is
	 * itself an ObjectFiller, or absent, in which case the first column is
	 * returned as type.
	 * <P>
	 * If the query returns more than one row, only the first row is considered.
	 * 
	 * @param <T> Type arg
	 * @param conn
	 *            a valid connection object
	 * @param query
	 *            a string representing the query
	 * @param args
	 *            optional parameters
	 * @param type
	 *            the type of the result
	 * @param filler the object filler for the type, may be null
	 * @return the single result, or null if no row was found
	 * @exception SQLException
	 */

	public static <T> T doSingleQuery(Connection conn, String query,
			Object args, Class<T> type, ObjectFiller filler)
			throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		T rslt = null;

		try {
			// logging, but check first to avoid extra overhead
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}

			stmt = conn.prepareStatement(query);
			rs = bindExecute(stmt, args);

			// No row gives null, never an empty instance.
			if (rs == null || !rs.next()) {
				return rslt;
			}

			// A type that is itself an ObjectFiller fills its own new instance; with no filler
			// otherwise, the first column of the first row is returned through getRsValue.
			if (filler == null && !(ObjectFiller.class.isAssignableFrom(type))) {
				rslt = getRsValue(rs, 1, type);
				return rslt;
			}

			try {
				rslt = type.newInstance();
			} catch (Exception e) {
				throw new FatalException("doSingleQuery can't create class "
						+ type.getName());
			}

			if (filler == null) {
				filler = (ObjectFiller) rslt;
			}

			filler.fillDTOInstance(rslt, rs);

			return rslt;
		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing result set: "
								+ e.getLocalizedMessage());
				}
			}

			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}
	}

	/**
	 * Execute a query to return a list of objects of the passed in type
	 * contained in the first column of the query.
	 * 
	 * @param <T>
	 * @param conn
	 * @param query
	 * @param args
	 * @param type
	 * @return
	 */
	public static <T> ArrayList<T> doArrayQuery(Connection conn, String query,
			Object args, Class<T> type) throws SQLException {

		PreparedStatement stmt = null;

		try {
			if (log.isDebugEnabled()) {
				statementLogger(query, args);
			}

			stmt = conn.prepareStatement(query);
			// delegate to the statement-based overload
			return doArrayQuery(stmt, args, type);

		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se; // rethrow to the caller
		} finally {

			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}
	}

	/*
	 * Returns the first column of each row as type; closes both the result
	 * set and the statement.
	 */
	private static <T> ArrayList<T> doArrayQuery(PreparedStatement stmt,
			Object args, Class<T> type) throws SQLException {

		ResultSet rs = null;

		try {
			rs = bindExecute(stmt, args);
			ArrayList<T> v = new ArrayList<T>();

			while (rs != null && rs.next()) {
				T row = getRsValue(rs, 1, type);

				v.add(row); // add row to the list

			} // end of getting all rows from ResultSet

			return v;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing result set: "
								+ e.getLocalizedMessage());
				}
			}

			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}
	}

	/**
	 * Execute an update statement by passing an sql statement, which may possess
	 * question marks for place holds which the method will fill in for
	 * PreparedStatement queries.
	 * 
	 * @param conn - connection
	 * @param query - query string
	 * @param args - optional parameters
	 * @return - number of rows modified
	 * @throws SQLException
	 */
	public static int doUpdateQuery(Connection conn, String query, Object args)
			throws SQLException {

		PreparedStatement stmt = null;
		int rslt = 0;

		try {
			if (log.isDebugEnabled()) // logging, but check first to avoid extra
										// overhead
			{
				statementLogger(query, args);
			}

			stmt = conn.prepareStatement(query);
			rslt = bindUpdate(stmt, args);
		} catch (SQLException se) {
			statementErrorLogger(query, args, se);
			throw se;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}
		return rslt;
	}

	/**
	 * Bind arguments to a prepared statement and execute a query.
	 * 
	 * @param stmt
	 * @param args
	 * @return ResultSet
	 * @throws SQLException
	 */
	public static ResultSet bindExecute(PreparedStatement stmt, Object args)
			throws SQLException {
		// bind the params and then execute
		if (args != null) {
			// Null args binds nothing before the query runs.
			bindParameters(stmt, args);
		}

		return stmt.executeQuery();
	}

	/**
	 * Bind arguments to a prepared statement and execute an update.
	 * 
	 * @param stmt
	 * @param args
	 * @return
	 * @throws SQLException
	 */
	public static int bindUpdate(PreparedStatement stmt, Object args)
			throws SQLException {

		if (args != null) {
			bindParameters(stmt, args);
		}

		return stmt.executeUpdate();
	}

	/**
	 * @param <T> type arg
	 * @param rs
	 * @param colNum
	 * @param type
	 * @return the value
	 * @throws SQLException
	 */
	public static <T> T getRsValue(ResultSet rs, int colNum, Class<T> type)
			throws SQLException {
		Object rslt = null;

		if (rs == null) {
			// no data we can't return anything
			return null;
		}

		if (Boolean.class.isAssignableFrom(type)) {
			// Boolean y/n to boolean is a special case
			String str = rs.getString(colNum);
			// Only the first character counts, in any case: "Yes" and "y" give TRUE, "N" or "X"
			// give FALSE, an empty string gives FALSE, and SQL NULL ends as null through wasNull
			// below.
			if (str != null && str.length() > 0) {
				rslt = (str.substring(0, 1).equalsIgnoreCase("Y")) ? Boolean.TRUE
						: Boolean.FALSE;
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
			// Timestamps are read in the default zone, the zone bindParameter writes them in and
			// the DAOs read them back in; Date columns use it too.
			rslt = rs.getTimestamp(colNum);
		} else if (Date.class.isAssignableFrom(type)) {
			rslt = rs.getDate(colNum);
		} else if (java.util.Date.class.isAssignableFrom(type)) {
			Date ts = rs.getDate(colNum);
			rslt = (ts == null) ? null : new java.util.Date(ts.getTime());
		} else if (Blob.class.isAssignableFrom(type)) {
			rslt = rs.getBlob(colNum);

		} else if (Clob.class.isAssignableFrom(type)) {
			rslt = rs.getClob(colNum);

		} else if (String.class.isAssignableFrom(type)) {
			rslt = rs.getString(colNum);
		} else
			throw new SQLException("Unsupported datatype " + type.getName()
					+ " passed to JDBCUtils.getRsValue()");
		// Runs after every branch, so SQL NULL yields null for all types, including numbers whose
		// getters return 0 and Booleans set to FALSE above.
		if (rs.wasNull()) {
			rslt = null;
		}

		return (T)rslt;
	}

	/**
	 * Execute a stored procedure that may have different parameter types and
	 * return types. The method builds a string used to execute the stored proc
	 * based on the number of parameters passed in. The output result will be
	 * null unless at least one output type is given. The output
	 * parameter should equal the class of the Object contained within the
	 * output array thus an array of Objects must be returned.
	 * 
	 * @param conn
	 * @param theProcedure string containing the name of the stored procedure
	 * @param inArgs
	 * @param outArgTypes an array of classes representing the return types, null for input-only positions
	 * @param forUpdate true to run the call with executeUpdate
	 * @return Object[] null when there are no output parameters
	 * @exception SQLException
	 */
	public static Object[] executeStoredProcedure(Connection conn, String theProcedure,
    		Object[] inArgs, Class<?>[] outArgTypes, boolean forUpdate)
			throws SQLException {

		// Build query string
		StringBuilder sb = new StringBuilder("{ call ");
		sb.append(theProcedure);

		int i = 0;
		int params = 0;
		int outparams = 0;

		if (inArgs != null) {
			params = inArgs.length;// get the most params if it's a toss up;
		}
		// The call gets as many placeholders as the longer of the two arrays; inArgs of length 2
		// and outArgTypes {null, null, Integer.class} give "{ call p(?,?,?) }", with the third
		// registered as DECIMAL and a one-element result.
		if ((outArgTypes != null) && (outArgTypes.length > params)) {
			params = outArgTypes.length;// get the most params if it's a toss
										// up;
		}

		for (i = 0; i < params; i++) {
			if (i > 0) {
				sb.append(",");
			} else {
				sb.append("(");
			}
			sb.append("?");

		}
		if (params > 0) { // terminating brace on query
			sb.append(")");
		}

		sb.append(" }");

		CallableStatement stmt = null;
		Object[] rslt = null;

		try {
			stmt = conn.prepareCall(sb.toString());

			// set input parameters
			if (inArgs != null) {
				// Inputs bind with the same rules as queries, so an EmptyParameter or a range here
				// moves later inputs off the array index that outArgTypes assumes.
				bindParameters(stmt, inArgs);
			}

			if (outArgTypes != null) {
				// register possible output
				for (i = 0; i < outArgTypes.length;) {
					// i is advanced before use, so the JDBC index is the array index plus one; in
					// and out positions share one numbering, and a null entry marks a position
					// filled only from inArgs.
					Class<?> arg = outArgTypes[i++];
					if (arg == null) {
						continue; // in variables
					}

					outparams++;

					if (String.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.VARCHAR);
					} else if (Boolean.class.isAssignableFrom(arg)) {
						// Boolean outputs come back as text and are converted after the call;
						// types without a branch of their own are registered as VARCHAR and read
						// back with getString.
						stmt.registerOutParameter(i, java.sql.Types.VARCHAR);
					} else if (Integer.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.DECIMAL);
					} else if (Float.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.FLOAT);
					} else if (Double.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.DOUBLE);
					} else if (Long.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.NUMERIC);
					} else if (Timestamp.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.TIMESTAMP);
					} else if (Date.class.isAssignableFrom(arg)) {
						stmt.registerOutParameter(i, java.sql.Types.DATE);
					} else {
						// default to most encompassing class
						stmt.registerOutParameter(i, java.sql.Types.VARCHAR);
					}
				}
			}

			// execute the statement

			if (forUpdate) {
				stmt.executeUpdate();
			} else {
				stmt.execute();
			}

			if (outparams > 0) {
				// The result holds only the output values, in order, with the null entries of
				// outArgTypes dropped; it stays null when every entry is null.
				rslt = new Object[outparams];
				int j = 0;

				for (i = 0; i < outArgTypes.length;) {
					Class<?> arg = outArgTypes[i++];
					if (arg == null) {
						continue; // in variables, just skip null entries
					}

					Object val = null;

					if (String.class.isAssignableFrom(arg)) {
						val = stmt.getString(i);
					} else if (Boolean.class.isAssignableFrom(arg)) {
						String str = stmt.getString(i);
						// Output Booleans read true on a leading Y in any case, the Y/N convention
						// bindParameter writes and getRsValue reads; an empty string gives FALSE
						// and SQL NULL gives null.
						if (str != null && str.length() > 0) {
							val = (str.substring(0, 1).equalsIgnoreCase("Y")) ? Boolean.TRUE
									: Boolean.FALSE;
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
					} else if (Timestamp.class.isAssignableFrom(arg)) {
						val = stmt.getTimestamp(i);
					} else if (Date.class.isAssignableFrom(arg)) {
						val = stmt.getDate(i);
					} else {
						val = stmt.getString(i);
						// default to most encompassing class
					}

					// wasNull refers to the last get, so it must follow the read; it turns the 0
					// that getInt and the other numeric getters return for SQL NULL back into
					// null.
					if (stmt.wasNull()) {
						val = null;
					}

					rslt[j++] = val;
				}
			}
		} catch (SQLException se) {
			statementErrorLogger(sb.toString(), inArgs, se);
			throw se; // rethrow to the caller
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					if (log.isDebugEnabled())
						log.debug("Trouble closing statement: "
								+ e.getLocalizedMessage());
				}
			}
		}
		return rslt;
	}

	/**
	 * This helper method binds parameters to a PreparedStatement query.
	 * @param stmt
	 * @param args
	 * @throws SQLException
	 */
	private static void bindParameters(PreparedStatement stmt, Object args)
			throws SQLException {

		// DO NOT FORGET TO UPDATE executeBatch if you update this method.
		if (args.getClass().isArray()) {
			Object[] argArray = (Object[]) args;
			int pos = 1;

			// skip blanks for prepared statements
			for (int i = 0; i < argArray.length; i++) {
				// Each argument returns the next free position, so a range that fills two
				// placeholders or an EmptyParameter that fills none shifts every later argument;
				// for {range with start and end, 5} the range takes 1 and 2 and 5 goes to 3.
				pos = bindParameter(stmt, pos, argArray[i]);
			}
		} else if (args instanceof List<?>) {
			int pos = 1;

			for (Object arg : (List<?>) args) {
				pos = bindParameter(stmt, pos++, arg);
			}
		} else {
			// Special case of just passing in one argument object
			bindParameter(stmt, 1, args);
		}
	}

	private static int bindParameter(PreparedStatement stmt, int pos, Object arg)
			throws SQLException {
		// A Java null is bound as a VARCHAR null; use a NullParameter where the driver needs the
		// column's own type.
		if (arg == null) {
			// Explicit set nulls as null strings. 
			stmt.setNull(pos, java.sql.Types.VARCHAR);
		} else {
			// Returns the same position, so the marker takes no placeholder.
			if (arg instanceof EmptyParameter)
				return pos;

			// paramClass is always one of the constant classes below, since the constructor is
			// private; String has no branch and falls through to VARCHAR.
			if (arg instanceof NullParameter) {
				// explicitly set the Parameter as a null -- use the type bind
				// method so the driver is happy
				if (((NullParameter) arg).paramClass
						.isAssignableFrom(Integer.class)) {
					stmt.setNull(pos, java.sql.Types.DECIMAL);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Boolean.class)) {
					stmt.setNull(pos, java.sql.Types.VARCHAR);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Long.class)) {
					stmt.setNull(pos, java.sql.Types.NUMERIC);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Timestamp.class)) {
					stmt.setNull(pos, java.sql.Types.TIMESTAMP);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Date.class)) {
					stmt.setNull(pos, java.sql.Types.DATE);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(java.util.Date.class)) {
					stmt.setNull(pos, java.sql.Types.DATE);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Float.class)) {
					stmt.setNull(pos, java.sql.Types.FLOAT);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Double.class)) {
					stmt.setNull(pos, java.sql.Types.DOUBLE);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Blob.class)) {
					stmt.setNull(pos, java.sql.Types.BLOB);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Clob.class)) {
					stmt.setNull(pos, java.sql.Types.CLOB);
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(TimePoint.class)) {
					stmt.setNull(pos, java.sql.Types.TIMESTAMP);
					// endpoints are sometimes passed in as a Calendar
				} else if (((NullParameter) arg).paramClass
						.isAssignableFrom(Calendar.class)) {
					stmt.setNull(pos, java.sql.Types.TIMESTAMP);
				} else {
					stmt.setNull(pos, java.sql.Types.VARCHAR);
				}
			} else if (arg instanceof Boolean) {
				// Booleans are stored as "Y"/"N", which is what getRsValue reads back.
				stmt.setString(pos, (arg.equals(Boolean.TRUE)) ? "Y" : "N");
			} else if (arg instanceof Integer) {
				stmt.setInt(pos, ((Integer) arg).intValue());
			} else if (arg instanceof Long) {
				stmt.setLong(pos, ((Long) arg).longValue());
			} else if (arg instanceof TimestampRange) {
				TimestampRange range = (TimestampRange) arg;

				// A range fills two positions when both ends are set and one when only one end is
				// set; with neither end set it binds nothing, but the returned position still
				// moves on by one.
				if (range.getStartTimestamp() != null) {
					stmt.setTimestamp(pos, range.getStartTimestamp());
				}
				if (range.getEndTimestamp() != null) {
					if (range.getStartTimestamp() != null) {
						pos++;
					}
					stmt.setTimestamp(pos, range.getEndTimestamp());
				}
			} else if (arg instanceof Timestamp) {
				stmt.setTimestamp(pos, (Timestamp) arg);
			} else if (arg instanceof TimePoint) {
				Long millis = new Long(((TimePoint) arg).toCalendar()
						.getTimeInMillis());
				stmt.setTimestamp(pos, new Timestamp(millis.longValue()));
			} else if (arg instanceof DateRange) {
				DateRange range = (DateRange) arg;

				if (range.getStartDate() != null) {
					stmt.setDate(pos, range.getStartDate());
				}
				if (range.getEndDate() != null) {
					if (range.getStartDate() != null) {
						pos++;
					}
					stmt.setDate(pos, range.getEndDate());
				}
			} else if (arg instanceof Date) {
				stmt.setDate(pos, (Date) arg);
			} else if (arg instanceof java.util.Date) {
				stmt.setDate(pos, new Date(((java.util.Date) arg).getTime()));
			} else if (arg instanceof Calendar) {
				Long millis = new Long(((Calendar) arg).getTimeInMillis());
				stmt.setTimestamp(pos, new Timestamp(millis.longValue()));
			} else if (arg instanceof Blob) {
				stmt.setBlob(pos, (Blob) arg);
			} else if (arg instanceof Clob) {
				stmt.setClob(pos, (Clob) arg);
			} else if (arg instanceof Float) {
				Float flt = (Float) arg;
				// NaN is bound as SQL NULL, not as a float value.
				if (flt.isNaN()) {
					stmt.setNull(pos, java.sql.Types.FLOAT);
				} else {
					stmt.setFloat(pos, flt.floatValue());
				}
			} else if (arg instanceof Double) {
				Double dbl = (Double) arg;
				if (dbl.isNaN()) {
					stmt.setNull(pos, java.sql.Types.DOUBLE);
				} else {
					stmt.setDouble(pos, dbl.doubleValue());
				}
			} else {
				// Any other type, String included, binds its toString() text.
				stmt.setString(pos, arg.toString());
			}
		}
		// Callers chain on this value; only EmptyParameter (returns pos) and a range with both
		// ends set (returns pos + 2) give anything other than the next position.
		return pos + 1;
	}

	/**
	 * Execute batch updates.
	 * @param sql the sql
	 * @param values the values for each set
	 * @param connection the connection
	 * @throws SQLException
	 */
	public static void executeBatch(String sql, Object values[][],
			Connection connection) throws SQLException {
		// don't run batches of no rows
		if (values.length > 0) {
			// Runs only for a non-empty batch; every row restarts binding at position 1 with the
			// bindParameter rules, so rows with ranges or EmptyParameters can fill different
			// numbers of placeholders.
			PreparedStatement stmt = connection.prepareStatement(sql);
			try {

			for (Object[] batchValues : values) {
				int pos = 1;

				for (int j = 0; j < batchValues.length; j++) {
					Object batchValue = batchValues[j];

					pos = bindParameter(stmt, pos, batchValue);
				}

				// statement has been built, add it to the batch
				stmt.addBatch();
			}

				// this updates all the rows
				stmt.executeBatch();
			} catch (SQLException se) {
				// The whole values array is passed as the parameter list, so each ? in the log
				// shows one row array instead of a value.
				statementErrorLogger(sql, values, se);
				throw se; // rethrow the exception
			} finally {
				if (stmt != null)
					stmt.close(); // close the query object
			}
		}
	}

	/**
	 * Return metadata in ResultSet column name to column id map of a ResultSet.
	 * 
	 * @param rs
	 *            - a result set
	 * @return  - hashmap that contains the column name and id values (names
	 *         converted tolower)
	 */
	public static HashMap<String, Integer> getColumnMap(ResultSet rs) {
		// Keys are lowercased labels, so lookups through mapColNameToId must use lowercase names;
		// on a metadata error the columns added so far are returned.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		int i, j;
		try {
			ResultSetMetaData md = rs.getMetaData();
			j = md.getColumnCount();
			for (i = 1; i <= j; i++) { // note - numbers start from 1 (JDBC
										// result sets begin with 1)
				map.put((md.getColumnLabel(i)).toLowerCase(), new Integer(i));
			}
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("Trouble building the column/index hashmap from a result set: "
						+ e.getLocalizedMessage());
		}
		return map;
	}

	/**
	 * Return the column id number associated with a resultset column name given
	 * a map built by getColumnMap.
	 * 
	 * 0 is returned if the map is null or the column name is not found.
	 * 
	 * Column map names are always in lowercase.
	 * 
	 * @param map
	 *            hashmap that contains the column name and id values
	 * @param columnName
	 *            - the name of the column
	 * @return - column number for the resultset, or 0 if not found
	 */
	public static int mapColNameToId(HashMap<String,Integer> map, String columnName) {
		if (map == null) {
			return 0;
		}

		// The name is lowercased like the map's keys (some DAOs name their columns in upper
		// case); 0 can mean "not found" because JDBC columns start at 1.
		Integer num = map.get(columnName.toLowerCase()); // null checking done on
														// the return value

		if (num != null)
			return num.intValue();
		else
			return 0;
	}

	public static EmptyParameter getEmptyParameter() {
		return emptyParameter;
	}

	/**
	 * A type of its own lets bindParameter tell "bind nothing" apart from a Java null, which binds
	 * a VARCHAR null.
	 */
	private static class EmptyParameter {
		// struct to prevent comparing empty object to a null
	}

	public static class NullParameter {
		public static final NullParameter StringNullParameter = new NullParameter(
				String.class);
		public static final NullParameter BooleanNullParameter = new NullParameter(
				Boolean.class);
		public static final NullParameter IntegerNullParameter = new NullParameter(
				Integer.class);
		public static final NullParameter LongNullParameter = new NullParameter(
				Long.class);
		public static final NullParameter TimestampNullParameter = new NullParameter(
				Timestamp.class);
		public static final NullParameter DateNullParameter = new NullParameter(
				Date.class);
		public static final NullParameter FloatNullParameter = new NullParameter(
				Float.class);
		public static final NullParameter DoubleNullParameter = new NullParameter(
				Double.class);
		public static final NullParameter BlobNullParameter = new NullParameter(
				java.sql.Blob.class);
		public static final NullParameter ClobNullParameter = new NullParameter(
				java.sql.Clob.class);
		

		public final Class<?> paramClass;

		private NullParameter(Class<?> paramClass) {
			this.paramClass = paramClass;
		}

		/**
		 * Maps a java.sql.Types code to the shared instance; any code not listed gives the String
		 * (VARCHAR) one.
		 */
		public static NullParameter getInstance(int sqlType) {

			switch (sqlType) {
			case java.sql.Types.DECIMAL:
				return IntegerNullParameter;
			case java.sql.Types.FLOAT:
				return FloatNullParameter;
			case java.sql.Types.DOUBLE:
				return DoubleNullParameter;
			case java.sql.Types.NUMERIC:
				return LongNullParameter;
			case java.sql.Types.VARCHAR:
				return StringNullParameter;
			case java.sql.Types.DATE:
				return DateNullParameter;
			case java.sql.Types.TIMESTAMP:
				return TimestampNullParameter;
			case java.sql.Types.BLOB:
				return BlobNullParameter;
			case java.sql.Types.CLOB:
				return ClobNullParameter;

			}
			return StringNullParameter;
		}

		@Override
		public final String toString() {
			// This is the text shown in logged SQL in place of the parameter.
			return "NULL";
		}
	}

	/**
	 * Log the SQL statement with its parameters at debug level.
	 * 
	 * @param query
	 * @param args
	 */
	private static void statementLogger(String query, Object args) {
		// Repeats the callers' check so the message is only built when debug output is on.
		if (log.isDebugEnabled()) {
			// log the SQL statement
			StringBuilder sb = new StringBuilder();

			queryMessageFormatter(sb, query, args);
			log.debug(sb.toString());
		}
	}

	/**
	 * Log a failed SQL statement with its parameters and the exception.
	 * 
	 * @param query
	 * @param args
	 * @param se
	 */
	private static void statementErrorLogger(String query, Object args,
			SQLException se) {
		if (log.isErrorEnabled()) {
			// log the SQL statement
			StringBuilder sb = new StringBuilder();

			sb.append("SQL operation failed on '");
			queryMessageFormatter(sb, query, args);
			sb.append("', exception was: ").append(se.toString());

			log.error(sb.toString());
		}
	}

	/**
	 * Append the SQL to sb, replacing each ? with the next parameter. The
	 * argument may be an array of parameters or a single parameter.
	 * 
	 * @param sb
	 * @param query
	 * @param args
	 * @return sb
	 */
	private static StringBuilder queryMessageFormatter(StringBuilder sb,
			String query, Object args) {
		int curPos = 0;
		int nextPos = 0;
		int paramNo = 0;

		Object[] params = null;

		// transform object into array of known Parameters
		if (args == null) {
			params = new Object[0];
		} else if (args.getClass().isArray()) {
			params = (Object[]) args;
		} else {
			params = new Object[] { args };
		}

		// Format the SQL
		while ((nextPos = query.indexOf("?", curPos)) >= 0) {
			sb.append(query.substring(curPos, nextPos));

			curPos = nextPos + 1;

			// Placeholders beyond the arguments show a marker text and extra arguments are not
			// shown; ranges and EmptyParameters mean logged values need not line up with bound
			// positions.
			if (paramNo >= params.length) {
				// This may not be an error if not parameter marker are used in
				// the query
				sb.append("<MISSING PARAMETER>");
			} else {
				Object param = params[paramNo++];

				// show a non-string as-is
				if (param instanceof String) {
					// Strings are quoted; everything else, NullParameter included, shows its
					// toString().
					sb.append("'").append(param).append("'");
				} else {
					sb.append(param);
				}
			}
		}

		// add any leftover
		if (curPos < query.length()) {
			sb.append(query.substring(curPos));
		}
		return sb;
	}

}
