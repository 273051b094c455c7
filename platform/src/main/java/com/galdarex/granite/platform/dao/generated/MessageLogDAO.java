/*
 * Maps rows of the message_log table to MessageLogDTO objects and back over JDBC. Static metadata
 * (entity settings, five field entries, a key built from the first field and an empty map table)
 * describes the table, and the shared helpers QueryHelper, DaoUtils and JDBCUtils read it through
 * the getters to build SQL text and parameter lists. Each overloaded get, getForUpdate and count
 * turns a FetchSpec into a FetchSet and passes it down to one worker that builds the query and
 * runs it on the connection from the DsReference. Insert takes its id from the message_log_ID
 * sequence, and fillDTOInstance copies the selected columns back into a DTO.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.Keyed;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class MessageLogDAO extends DAO<MessageLogDTO> implements Keyed {
	
    public Class<MessageLogDTO> getDTOClass() {
        return MessageLogDTO.class;
    }

    /**
     * Prefixes the schema when one is set, so a schema named app gives app.message_log; otherwise
     * the bare table name is used.
     */
    public String getTableName() {
        if (getSchemaName() != null) {
            return new StringBuilder().append(getSchemaName()).append(".").append("message_log").toString();
        }
        return "message_log";
    }

    /**
     * Rows come back oldest first by time_stamp; inside a join the column is qualified with the
     * alias us.
     */
    public String getOrderBy(boolean inJoin) {
        return inJoin ? " order by us.time_stamp asc" : " order by time_stamp asc";
    }

    /**
     * Created once and shared by every instance of this DAO, and it carries the query restriction
     * ANY.
     */
    static final private EntityMetadata entityMetadata = new EntityMetadata(false,false,false,false, true, false, null,null, EntityMetadata.QueryRestriction.ANY, null);
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Entry order matters: the sixth constructor argument runs 0 to 4 along with the array
     * position, and that position is the dto.getField index used by insert and fillDTOInstance.
     * Column names here must match those written out in insertQuery and fillDTOInstance.
     */
    static final private FieldMetadata[] fieldMetadatas = {
        new FieldMetadata<Long>("messageLogId", "message_log_id", null, 0, 0, 0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null)
      , new FieldMetadata<String>("messageHeader", "message_header", null, 100, 0, 1, -1, -1, Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null)
      , new FieldMetadata<String>("message", "message", null, 0, 0, 2, -1, -1, Types.CLOB, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, String.class, null)
      , new FieldMetadata<Timestamp>("timeStamp", "time_stamp", null, 0, 0, 3, -1, -1, Types.TIMESTAMP, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Timestamp.class, null)
      , new FieldMetadata<String>("messageChannelName", "message_channel_name", null, 50, 0, 4, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null)
    };

    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * Any index of 5 or more returns null, but a negative index throws
     * ArrayIndexOutOfBoundsException because only the upper bound is checked.
     */
    public FieldMetadata getFieldMetadata(int fldNo) {
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /**
     * The key is the single column message_log_id, and getKeyAsParameters turns a Key into its
     * parameter for keyed reads and for delete.
     */
    static final private KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    /**
     * Empty, so no field can resolve to map metadata.
     */
    static final private MapMetadata[] mapMetadatas = new MapMetadata[] { };

    /**
     * With mapMetadatas empty, the range test can never pass, so this returns null for every field
     * number, valid or not.
     */
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) {
            return null;
        }
        int mapNo = fm.getDaoMapNo();
        if (mapNo >= 0 && mapNo < mapMetadatas.length) {
            return mapMetadatas[mapNo];
        }
        return null;
    }

    /**
     * One placeholder, filled from the key by getUpdateParameters when update appends this after
     * where.
     */
    final private static String updKeyClause =  " message_log_id = ?";
    /**
     * Builds insert into message_log followed by insertQuery, where the id comes from the sequence
     * and only the four other columns are bound as parameters.
     */
    public Key insert(DsReference ds, MessageLogDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.<Object>doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // In Oracle, currval returns the value that this session's nextval just produced, so the
        // insert and this select must run in the same database session.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select message_log_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Field 0 is messageLogId, so the caller's DTO carries the new id after the call.
        dto.getField(0).set(id);
        return key;
    }
    /**
     * A static field, so it is set at class initialisation even though it is declared after
     * insert; the column order fixes the order in which the four parameters are bound.
     */
    final private static String insertQuery = " (message_log_id,message_header,message,time_stamp,message_channel_name) values (message_log_ID.nextval,?,?,?,?)";

    /**
     * When appendUpdate returns false, no statement runs and no exception is thrown. A statement
     * that changes zero rows, for example one whose key names a row that no longer exists, raises
     * NotUpdatedException.
     */
    public void update(DsReference ds, Key key, MessageLogDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            if (JDBCUtils.<Object>doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * The two shorter overloads end in the FetchSet form; this one fetches all fields, and the
     * FetchSpec one converts through FetchSet.getFetchSet.
     */
    public MessageLogDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }
    public MessageLogDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    public MessageLogDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        // A null query gives a null DTO here, while the list form returns an empty list and count
        // returns null.
        if (query == null) {
            return null;
        }
        MessageLogDTO rslt = null;
        // The key is bound as positional parameters taken from the key metadata, which holds only
        // message_log_id.
        rslt =  JDBCUtils.<MessageLogDTO>doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MessageLogDTO.class, this);
        return rslt;
    }

    public MessageLogDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }
    public MessageLogDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }
    /**
     * Works like the keyed get but uses the text from getKeyedUpdateQuery, and a null query
     * likewise gives a null DTO.
     */
    public MessageLogDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        MessageLogDTO rslt = null;
        rslt =  JDBCUtils.<MessageLogDTO>doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MessageLogDTO.class, this);
        return rslt;
    }

    /**
     * The shorter overloads pass a null QueryRestrictions and default to FetchSet.FetchAll.
     */
    public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }
    public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return get(ds, dto, null, fetchSet);
    }
    /**
     * The DTO's field values are bound as parameters in query mode, and the size of the result
     * list is capped by ds.getQueryLimit(). When no query is built, a new empty list is returned
     * instead of running anything.
     */
    public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return new ArrayList<MessageLogDTO>();
        }
        ArrayList<MessageLogDTO> rslts = JDBCUtils.<MessageLogDTO>doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), MessageLogDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Overloads follow the same default chain as the list get, ending with null restrictions.
     */
    public Long count(DsReference ds, MessageLogDTO dto) throws SQLException, QueryRestrictionException {
        return count(ds, dto, FetchSet.FetchAll);
    }
    public Long count(DsReference ds, MessageLogDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }
    public Long count(DsReference ds, MessageLogDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }
    /**
     * The count statement is built from the same inputs as the list get, and its parameters are
     * bound in the same query mode. A null query gives null rather than zero.
     */
    public Long count(DsReference ds, MessageLogDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return null;
        }
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Defaults to FetchSpec.PRIMARY, unlike the other shorter overloads, which fetch all fields.
     */
    public List<MessageLogDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<MessageLogDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        List<MessageLogDTO> rslts = ComplexQueryBuilder.<MessageLogDTO>executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder is turned into a new empty list, so callers never
        // get null.
        return rslts != null ? rslts : new ArrayList<MessageLogDTO>();
    }

    /**
     * Runs the caller's SQL as given with the given parameters, capped by the query limit; null
     * SQL returns an empty list without touching the connection.
     */
    public ArrayList<MessageLogDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        if (sql == null) {
            return new ArrayList<MessageLogDTO>();
        }
        ArrayList<MessageLogDTO> rslts = JDBCUtils.<MessageLogDTO>doQuery(ds.getConnection(), sql, parameters, MessageLogDTO.class, this, ds.getQueryLimit());
        return rslts;
     }
    
    public ArrayList<MessageLogDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new ArrayList<MessageLogDTO>();
        }
        ArrayList<MessageLogDTO> rslts = JDBCUtils.<MessageLogDTO>doQuery(ds.getConnection(), sql, parameters, MessageLogDTO.class, this, ds.getQueryLimit());
        return rslts;
     }

    /**
     * A null or incomplete key is rejected before any SQL runs. The affected row count is not
     * checked, so deleting a missing row completes without error.
     */
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        if (key == null || (! key.isKeyComplete())) {
            throw new IncompleteKeyException();
        }
        JDBCUtils.<Object>doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }

    /**
     * Only columns present in the result set are copied, so a fetch set that selects fewer columns
     * leaves the other fields of the DTO as they were.
     */
    public void fillDTOInstance(MessageLogDTO dto, ResultSet rs) { // Note no SQLException from this method
        HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
            int columnNumber;

            // A column number of 0 marks a column that is not in the map; JDBC columns start at 1,
            // so 0 can never be a real column.
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "message_log_id");
            // getLong returns 0 for SQL NULL, so wasNull is what tells them apart: a NULL id loads
            // null rather than 0.
            if (columnNumber != 0) {Long val = rs.getLong(columnNumber); if (rs.wasNull()) dto.getField(0).load(null); else dto.getField(0).load(val); }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "message_header");
            if (columnNumber != 0) {String val = rs.getString(columnNumber); if (rs.wasNull()) dto.getField(1).load(null); else dto.getField(1).load(val); }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "message");
            if (columnNumber != 0) {String val = rs.getString(columnNumber); if (rs.wasNull()) dto.getField(2).load(null); else dto.getField(2).load(val); }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "time_stamp");
            // getTimestamp already returns null for SQL NULL, so the wasNull check leads to the
            // same null load.
            if (columnNumber != 0) {Timestamp val = rs.getTimestamp(columnNumber); if (rs.wasNull()) dto.getField(3).load(null); else dto.getField(3).load(val); }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "message_channel_name");
            if (columnNumber != 0) {String val = rs.getString(columnNumber); if (rs.wasNull()) dto.getField(4).load(null); else dto.getField(4).load(val); }

        } catch (Exception e) {
            // read failures are passed on unchecked, since this method declares no SQLException
            throw new RuntimeException(e);
        }
        // This runs only when every read above succeeded.
        dto.cleanAll();
    }

}
