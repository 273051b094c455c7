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
import com.galdarex.granite.platform.persistence.dao.SubordinateContainer;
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

/**
 * This DAO class provides database operations for MessageLogDTO.
 */
public class MessageLogDAO extends DAO<MessageLogDTO> implements
		Keyed, SubordinateContainer<MessageLogDTO> {

/**
 * getDTOClass
 *
 * @return instance of MessageLogDTO class
 */
public Class<MessageLogDTO> getDTOClass() {
	return MessageLogDTO.class;
}
	
	/**
	 * Obtains table name.
	 * 
	 * Returned table name depends on parameter overriding.
	 * @see DAO#getSchemaName()
	 * 
	 * @return table name.
	 */	
	public String getTableName() {
		// With a schema of, for example, "APP", the name becomes "APP.MESSAGE_LOG". Without one,
		// the name is unqualified.
		if (getSchemaName() != null)
			return getSchemaName() + ".MESSAGE_LOG";
		else
			return "MESSAGE_LOG";
		}

	/**
	 * {@inheritDoc}
	 * 
	 * @return order by clause
	 */
	public String getOrderBy() {
		// Rows come back oldest first by TIME_STAMP.
		return " order by TIME_STAMP asc";
	}

		private static final EntityMetadata entityMetadata = new EntityMetadata( 
 			false,
			false,
			false,
 			true,
 			false,
 			null,
 			null,
 			EntityMetadata.QueryRestriction.ANY
			);
		

	/**
 	 * get the metadata specific to the entity
	 * @return metadata	
	 */
	 public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}
	
	/**
	 * Each entry's daoFieldNo equals its array index and the index passed to dto.getField(n) in
	 * fillDTOInstance and insert. Reordering entries breaks that mapping.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
		// ---- MessageLogDTO.messageLogId : Long
		new FieldMetadata<Long>(
			"messageLogId",		// fieldName
			"MESSAGE_LOG_ID",		// dbName
			null,		// column expression
			0,		// max length
			0,		// decimal length
			0,		// daoFieldNo
			-1,		// daoMapNo
			Types.NUMERIC,		// dbType
			false,
			false,
			true,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			Long.class,
			null		// cross ref
		),		
		// ---- MessageLogDTO.messageHeader : String
		new FieldMetadata<String>(
			"messageHeader",		// fieldName
			"MESSAGE_HEADER",		// dbName
			null,		// column expression
			100,		// max length
			0,		// decimal length
			1,		// daoFieldNo
			-1,		// daoMapNo
			Types.VARCHAR,		// dbType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class,
			null		// cross ref
		),		
		// ---- MessageLogDTO.message : String
		new FieldMetadata<String>(
			"message",		// fieldName
			"MESSAGE",		// dbName
			null,		// column expression
			0,		// max length
			0,		// decimal length
			2,		// daoFieldNo
			-1,		// daoMapNo
			Types.CLOB,		// dbType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			String.class,
			null		// cross ref
		),		
		// ---- MessageLogDTO.timeStamp : Timestamp
		new FieldMetadata<Timestamp>(
			"timeStamp",		// fieldName
			"TIME_STAMP",		// dbName
			null,		// column expression
			0,		// max length
			0,		// decimal length
			3,		// daoFieldNo
			-1,		// daoMapNo
			Types.TIMESTAMP,		// dbType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			Timestamp.class,
			null		// cross ref
		),		
		// ---- MessageLogDTO.messageChannelName : String
		new FieldMetadata<String>(
			"messageChannelName",		// fieldName
			"MESSAGE_CHANNEL_NAME",		// dbName
			null,		// column expression
			50,		// max length
			0,		// decimal length
			4,		// daoFieldNo
			-1,		// daoMapNo
			Types.VARCHAR,		// dbType
			false,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class,
			null		// cross ref
		)		

	};
	
	/**
	 * getFieldMetadatas
	 *
	 * @return the field metadatas array
	 */
	 public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}
	
	/**
	 * getFieldMetadata
	 *
	 * @param fldNo the field no
	 * @return the field metadata
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is checked. A negative fldNo throws ArrayIndexOutOfBoundsException
		// instead of returning null.
		if (fldNo >= fieldMetadatas.length) {
			return null;
		}
		return fieldMetadatas[fldNo];
	}


	/**
	 * Static fields initialise in textual order, so fieldMetadatas must stay declared above this
	 * line. The key is the single column MESSAGE_LOG_ID.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });
	
	/**
	 * get the key metadata
	 * @return metadata	
	 */
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}
	
	private static final MapMetadata[] mapMetadatas = new MapMetadata[0];

	// where clause for update; the DB generated key is used as the DAO key
	private static final String updKeyClause = " MESSAGE_LOG_ID = ?";

	/**
	 * The id is not a bind parameter. It comes from the MESSAGE_LOG_ID sequence, so the four
	 * placeholders bind header, message, time stamp and channel name in that order.
	 */
	private static final String insertQuery = " (MESSAGE_LOG_ID,MESSAGE_HEADER,MESSAGE,TIME_STAMP,MESSAGE_CHANNEL_NAME) values (MESSAGE_LOG_ID.nextval,?,?,?,?)";
	
	/**
	 * get the map metadata
	 * @param fldNo
	 * @return	
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// Every field has daoMapNo -1 and mapMetadatas is empty, so this method always returns
		// null for this entity.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}
	
	/**
	 * insert
	 * @param ds
	 * @param dto
	 * @return	the key
	 * @throws SQLException 
	 */
	public Key insert(DsReference ds, MessageLogDTO dto) throws SQLException {		
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append( getTableName() ).append(insertQuery);
		
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
		// get the generated key value, and return LongKey
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select MESSAGE_LOG_ID.currval from dual", null);
		Key key = new LongKey(id);

		// update the DTO with the generated values
			dto.getField(0).set(id);
		// The DTO's field 0 now holds the generated id, so the returned key and the DTO refer to
		// the same row.
		return key;
	}
	
	/**
	 * update
	 *
	 * @param ds
	 * @param key
	 * @param dto
	 * @throws IncompleteKeyException
	 * @throws NotUpdatedException
	 * @throws SQLException 
	 */
	public void update(DsReference ds, Key key, MessageLogDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// If appendUpdate reports no fields to write, the method returns without touching the
		// database and without throwing.
		boolean updateDone = QueryHelper.appendUpdate(sb, dto, this);
		if (updateDone) {
			// The where clause binds the key after the set-clause parameters.
			sb.append(" where ").append(updKeyClause);
		}else{
			// update fields not found
			return;
		}
		// Zero affected rows means no row has this key, which is reported as NotUpdatedException.
		if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
				DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
			// no row updated
			throw new NotUpdatedException();
		}
	}
	
	/**
	 * get
	 *
	 * @param ds
	 * @param key
	 * @return	the dto
	 * @throws SQLException 
	 * @throws IncompleteKeyException 
	 */
	public MessageLogDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param key
	 * @param fetchControl
	 * @return	the DTO
	 * @throws SQLException
	 * @throws IncompleteKeyException 
	 */
	public MessageLogDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param key
	 * @param fetchSet
	 * @return	the DTO
	 * @throws SQLException
	 * @throws IncompleteKeyException 
	 */
	public MessageLogDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

		String query;
		query = QueryHelper.getKeyedQuery(fetchSet, this);
		// A null keyed query yields a null DTO rather than an exception.
		if (query == null)
			return null;
		MessageLogDTO rslt = 
			 (MessageLogDTO)JDBCUtils.doSingleQuery(
					ds.getConnection(), 
					query, 
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
					MessageLogDTO.class, this
			);
		return rslt;
	}

	public MessageLogDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public MessageLogDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public MessageLogDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

		String query;
		query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if (query == null)
			return null;
		MessageLogDTO rslt = 
			 (MessageLogDTO)JDBCUtils.doSingleQuery(
					ds.getConnection(), 
					query, 
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
					MessageLogDTO.class, this
			);
		return rslt;
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param dto
	 * @return	the DTO list
	 * @throws SQLException
	 * @throws QueryRestrictionException 
	 */
	public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto)
			throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param dto
	 * @param fetchControl
	 * @return	the DTO list
	 * @throws SQLException
	 * @throws QueryRestrictionException 
	 */
	public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param dto
	 * @param fetchSet
	 * @return	the DTO list
	 * @throws SQLException
	 * @throws QueryRestrictionException 
	 */
	public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		return get(ds, dto, (QueryRestrictions)null, fetchSet);
	}

	/**
	 * get
	 *
	 * @param ds
	 * @param dto
	 * @param restrictions
	 * @param fetchSet
	 * @return	the DTO list
	 * @throws SQLException
	 * @throws QueryRestrictionException 
	 */
	public ArrayList<MessageLogDTO> get(DsReference ds, MessageLogDTO dto, 
			QueryRestrictions restrictions,
			FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		String query;
		query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		// A null query short-circuits to a new empty list without hitting the database.
		if (query == null)
			return new ArrayList<MessageLogDTO>();
		ArrayList<MessageLogDTO> rslts = 
			(ArrayList<MessageLogDTO>) JDBCUtils.doQuery(
					ds.getConnection(), 
					query, 
					DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
					MessageLogDTO.class, this, ds.getQueryLimit()
			);

		// An incomplete key on one row is ignored so the remaining rows still load.
		// loadSubordinates is a no-op for this entity.
		for (MessageLogDTO rslt: rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet) ;
			} catch (IncompleteKeyException e) {
			}
		}
		return rslts;
	}
	
	/**
	 * Get list of DTOs using ComplexQuery
	 * @param ds
	 * @param query
	 * @return list
	 * @throws SQLException 
	 */
	public List<MessageLogDTO> get(DsReference ds, ComplexQuery query, Object [] parameters) throws SQLException {
		// This overload defaults to FetchSpec.PRIMARY, unlike the other get overloads, which use
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}
	
	/**
	 * Get list of DTOs using ComplexQuery
	 * @param ds
	 * @param query
	 * @param fetchControl
	 * @return list
	 * @throws SQLException 
	 */
	public List<MessageLogDTO> get(DsReference ds, ComplexQuery query, Object [] parameters, FetchSpec fetchControl)
			throws SQLException {
		List<MessageLogDTO> rslts =
			ComplexQueryBuilder.executeQuery(
					ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		
		// A null result from the builder becomes a new empty list, so callers never receive
		// null.
		return (rslts != null)  ?  rslts : new ArrayList<MessageLogDTO>();
	}	
	
	/**
	 * query for DTO list using supplied sql string
	 *
	 * @param ds
	 * @param sql
	 * @param parameters
	 * @return	the DTO list
	 * @throws SQLException 
	 */
	public ArrayList<MessageLogDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null)
			return new ArrayList<MessageLogDTO>();
		// This overload does not load subordinates for the returned rows.
		ArrayList<MessageLogDTO> rslts =
			(ArrayList<MessageLogDTO>) JDBCUtils.doQuery(
					ds.getConnection(), 
					sql,
					parameters,
					MessageLogDTO.class, this, ds.getQueryLimit()
			);
		
		return rslts;
	}
	
	/**
	 * query for DTO list using supplied sql string
	 *
	 * @param ds
	 * @param sql
	 * @param parameters
	 * @param fs
	 * @return	the DTO list
	 * @throws SQLException 
	 */
	public ArrayList<MessageLogDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fs) 
			throws SQLException {
		if (sql == null)
			return new ArrayList<MessageLogDTO>();
		ArrayList<MessageLogDTO> rslts =
			(ArrayList<MessageLogDTO>) JDBCUtils.doQuery(
					ds.getConnection(), 
					sql,
					parameters,
					MessageLogDTO.class, this, ds.getQueryLimit()
			);
		
		FetchSet fetchSet = FetchSet.getFetchSet(this, fs);
		// load the subordinates of results that have a complete key
		for (MessageLogDTO rslt : rslts) {
			// Rows whose select list omitted the key are returned as read, without loading
			// subordinates.
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {
				}
			}
		}
		
		return rslts;
		 
	}
	
	/**
	 * delete
	 *
	 * @param ds
	 * @param key
 	 * @throws IncompleteKeyException
	 * @throws SQLException 
	 */
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or partial key is rejected before any SQL runs, so delete never removes rows by a
		// partial key.
		if (key == null || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}
		JDBCUtils.doUpdateQuery(ds.getConnection(), 
				DaoUtils.getDeleteQuery(this), 
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}
	
	/**
	 * loadSubordinates
	 *
	 * @param ds
	 * @param dto
	 * @param fetchSpec
	 * @throws SQLException 
	 * @throws IncompleteKeyException 
	 */
	public void loadSubordinates(DsReference ds, MessageLogDTO dto, FetchSpec fetchSpec) 
			throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, 
				FetchSet.getFetchSet(this, fetchSpec));
	}
	
	public void loadSubordinates(DsReference ds, MessageLogDTO dto, FetchSet fetchSet) 
			throws SQLException, IncompleteKeyException {
		}
	
	/**
	 * fillDTOInstance
	 *
	 * @param dto
	 * @param rs
	 */
	public void fillDTOInstance(MessageLogDTO dto,  ResultSet rs) {
			
		int columnNumber;

		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		
		try {
		
				
				columnNumber = JDBCUtils.mapColNameToId(columnMap, "MESSAGE_LOG_ID");
				// mapColNameToId yields 0 for a column absent from the result set, since JDBC
				// columns start at 1. With a partial select list, the missing fields are left
				// untouched.
				if (columnNumber != 0) {
					// getLong returns 0 for SQL NULL, so wasNull is what separates a null id from
					// a real 0.
					long val = rs.getLong(columnNumber);
					if (rs.wasNull()) {
						dto.getField(0).load(null);
					} else {
						dto.getField(0).load(val);
					}
				}
				
				columnNumber = JDBCUtils.mapColNameToId(columnMap, "MESSAGE_HEADER");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (rs.wasNull()) {
						dto.getField(1).load(null);
					} else {
						dto.getField(1).load(val);
					}
				}
				
				columnNumber = JDBCUtils.mapColNameToId(columnMap, "MESSAGE");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (rs.wasNull()) {
						dto.getField(2).load(null);
					} else {
						dto.getField(2).load(val);
					}
				}
				
				columnNumber = JDBCUtils.mapColNameToId(columnMap, "TIME_STAMP");
				if (columnNumber != 0) {
					Timestamp val = rs.getTimestamp(columnNumber);
					if (rs.wasNull()) {
						dto.getField(3).load(null);
					} else {
						dto.getField(3).load(val);
					}
				}
				
				columnNumber = JDBCUtils.mapColNameToId(columnMap, "MESSAGE_CHANNEL_NAME");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (rs.wasNull()) {
						dto.getField(4).load(null);
					} else {
						dto.getField(4).load(val);
					}
				}
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}	
		// This runs only after every present column was read without error.
		dto.cleanAll();
	}
	
}
