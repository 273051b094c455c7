package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Row-level lock helper that records the owning session id and lock timestamp
 * in the LOCKED_BY_SESSION_ID and LOCK_TS columns of the locked table.
 **/
public class LockHelper {
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(LockHelper.class.getName());

    /**
     * Reads columns by position: 1 is the key, 2 is LOCK_TS and 3 is LOCKED_BY_SESSION_ID. This
     * matches the select order in getLockDetailsByKey, so reordering that select breaks the
     * mapping.
     */
    private static final ObjectFiller<LockDetails> lockDetailsFiller = new ObjectFiller<LockDetails>() {
        @Override
        public void fillDTOInstance(LockDetails dto, ResultSet rs) {
            try {
                final LongKey key = new LongKey(rs.getLong(1));
                dto.setKey(key);
                final Timestamp ts = rs.getTimestamp(2);
                // getTimestamp returns null for SQL NULL, so without this check ts.getTime() would
                // throw for a row that has never been locked.
                if(rs.wasNull()) {
                    dto.setLockTs(null);
                } else {
                    // The timestamp is copied into a Calendar in the JVM default time zone.
                    final Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(ts.getTime());
                    dto.setLockTs(c);
                }
                final String sessionId = rs.getString(3);
                if(rs.wasNull()) {
                    dto.setLockedBySessionId(null);
                } else {
                    dto.setLockedBySessionId(sessionId);
                }
            } catch (SQLException e) {
                // fillDTOInstance declares no checked exceptions, so the SQLException is wrapped
                // unchecked.
                throw new RuntimeException(e);
            }
        }
    };


    /**
     * Try to lock a row using a value stored in a key column.
     *
     * @param conn
     *                     JDBC connection
     * @param tableName
     *                     The entity to be locked
     * @param keyName
     *                     The key column name
     * @param key
     *                     Value identifying the entity
     * @param sessionId
     *                     The session id identifying the lock
     * @return <tt>true</tt> if lock established, <tt>false</tt> if the entity is already locked
     * @throws SQLException If any db error occurs
     **/
    public static boolean tryLockByKey(final Connection conn, final String tableName, final String keyName,
                                        final LongKey key, final String sessionId)
        throws SQLException
    {
        Objects.requireNonNull(conn);
        Objects.requireNonNull(tableName);
        Objects.requireNonNull(keyName);
        Objects.requireNonNull(key);
        Objects.requireNonNull(key.getKeyValue());
        Objects.requireNonNull(sessionId);

        StringBuilder sb = new StringBuilder();
        sb.append("select LOCKED_BY_SESSION_ID from ");
        sb.append(tableName);
        sb.append(" where ");
        sb.append(keyName);
        sb.append(" = ? and ");
        // Matching our own session id makes a repeat lock by the same session succeed. A row held
        // by another session returns no rows.
        sb.append(" (LOCKED_BY_SESSION_ID is NULL or LOCKED_BY_SESSION_ID = ?) ");
        // With nowait, the database raises an error at once instead of blocking when another
        // transaction holds the row. That error is handled in the catch below.
        sb.append(" for update nowait");
        String query = sb.toString();
        if(log.isDebugEnabled()) {
            log.debug("Locking query = '" + query + "'");
        }
        try {
            Object[] args = {key.getKeyValue(), sessionId};
            final List<String> result = JDBCUtils.doArrayQuery(conn, query, args, String.class);
            // Zero rows covers both a missing key and a row owned by another session, and the
            // caller gets false for either.
            if(0 == result.size()) { // locked by another session or no such row
                log.debug(tableName + ": Unable to acquire lock for key=" + key);
                return false;
            }
        } catch(SQLException se) {
            // Only the busy-row error becomes false. Every other SQL error is rethrown.
            if(isAlreadyLockedError(se)) {
                log.debug(tableName + ": Row with key=" + key + " is already locked");
                return false;
            }
            log.debug(tableName + ": Locking attempt failed for key=" + key, se);
            throw se;
        }
        
        // This is reached only after the select returned the row, so the stored session id is
        // either empty or already ours.
        sb = new StringBuilder();
        sb.append("update ");
        sb.append(tableName);
        sb.append(" set LOCKED_BY_SESSION_ID = ?, LOCK_TS = ? ");
        sb.append(" where ");
        sb.append(keyName);
        sb.append(" = ?");
        query = sb.toString();
        log.debug("Updating lock details query = '" + query + "'");
        // The lock time comes from the application clock, not the database clock.
        final Timestamp lockTs = new Timestamp(System.currentTimeMillis());
        {
            Object[] args = {sessionId, lockTs, key.getKeyValue()};
            // Any count other than exactly one, for example a non-unique keyName column, is an
            // IllegalStateException rather than false.
            if(1 == JDBCUtils.doUpdateQuery(conn, query, args)) {
                log.debug(tableName + ": Successfully locked by key = " + key + " with sessionId = " + sessionId);
                return true; // success, we are the owners
            } else {
                throw new IllegalStateException("Unable to update lock details in table " + tableName + " for key=" + key);
            }
        }
        
    }
    
    /**
     * @param se the exception raised by the locking query
     * @return <tt>true</tt> or <tt>false</tt> depending on exception code
     */
    private static boolean isAlreadyLockedError(SQLException se) {
        // error code 54: row is busy, reported for "for update nowait"
        if(se.getErrorCode() == 54) {
            return true;
        }
        return false;
    }
    

    /**
     * Release the lock.
     * @param conn
     *                 JDBC Connection
     * @param tableName
     *                 Name of the db entity
     * @param keyName
     *                 Key column name
     * @param key
     *                 Key value - this is the primary key used to identify an entity
     * @param sessionId
     *                 The session id that acquired the lock or null if it should be ignored
     * @return <tt>true</tt> if the entity is unlocked or <tt>false</tt> if the session id doesn't match or
     * there's no such key in the table.
     * @throws SQLException If any db errors occur
     * @throws NullPointerException if any of the parameters, aside from sessionId, are not provided
     */
    public static boolean releaseLockByKey(final Connection conn, final String tableName, final String keyName,
                                            final LongKey key, final String sessionId) throws SQLException {
        // sessionId is not checked because null means clear the lock whatever session owns it.
        Objects.requireNonNull(conn);
        Objects.requireNonNull(tableName);
        Objects.requireNonNull(keyName);
        Objects.requireNonNull(key);
        Objects.requireNonNull(key.getKeyValue());

        StringBuilder sb = new StringBuilder();
        sb.append("update ");
        sb.append(tableName);
        sb.append(" set LOCK_TS = NULL, LOCKED_BY_SESSION_ID = NULL ");
        sb.append(" where ");
        sb.append(keyName);
        sb.append(" = ?");
        // With a session id, only the owner's lock is cleared. A mismatch updates 0 rows and
        // returns false.
        if(sessionId != null) {
            sb.append(" and LOCKED_BY_SESSION_ID = ?");    
        }
        String query = sb.toString();
        if(log.isDebugEnabled()) {
            log.debug("Unlocking with '" + query + "' key=" + key);
        }
        Object[] args = null;
        if(sessionId == null) {
            args = new Object[] {key.getKeyValue()};
        } else {
            args = new Object[] {key.getKeyValue(), sessionId};
        }
        // With a null sessionId this is also true for an existing row that was not locked, because
        // the update still matches one row.
        return (1 == JDBCUtils.doUpdateQuery(conn, query, args));
    }
    


    /**
     * Retrieve lock details by a key.
     *
     * @param conn
     *             JDBC Connection to the db
     * @param tableName
     *             Name of the db table
     * @param keyName
     *             Name of the key column
     * @param key
     *             Key that identifies the entity
     * @return <tt>LockDetails</tt> containing the info
     * @throws SQLException If any db error occur
     **/
    public static LockDetails getLockDetailsByKey(final Connection conn, final String tableName, final String keyName,
                                                    final LongKey key)
        throws SQLException
    {
        Objects.requireNonNull(conn);
        Objects.requireNonNull(tableName);
        Objects.requireNonNull(keyName);
        Objects.requireNonNull(key);
        Objects.requireNonNull(key.getKeyValue());
        
        StringBuilder sb = new StringBuilder();
        // The key column comes first so the filler's positional reads line up.
        sb.append("select ");
        sb.append(keyName);
        sb.append(", LOCK_TS, LOCKED_BY_SESSION_ID from ");
        sb.append(tableName);
        sb.append(" where ");
        sb.append(keyName);
        sb.append(" = ?");
        String query = sb.toString();
        Object[] args = {key.getKeyValue()};
        final LockDetails lockDetails = JDBCUtils.doSingleQuery(conn, query, args, LockDetails.class, lockDetailsFiller);
        if(log.isDebugEnabled()) {
            log.debug(tableName + ": lock details = " + lockDetails + " for key=" + key);
        }
        return lockDetails;
    }
    
    

}
