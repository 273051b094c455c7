package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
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
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDbRoleMapDAO extends DAO<UserDbRoleMapDTO> implements Keyed, SubordinateContainer<UserDbRoleMapDTO> {
	
	public UserDbRoleMapDAO() {
	}

	@Override
	public Class<UserDbRoleMapDTO> getDTOClass() {
		return UserDbRoleMapDTO.class;
	}

	@Override
	public String getTableName() {
		// For example, schema "APP" gives "APP.USER_DB_ROLE_MAP". With no schema the bare table
		// name is used.
		if (getSchemaName() != null) {
			return getSchemaName()+".USER_DB_ROLE_MAP";
		} else {
			return "USER_DB_ROLE_MAP";
		}
	}

    /**
     * The booleans and nulls are passed as given; the last argument lets queries run with any
     * restriction.
     */
    private final static EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);
	@Override
    public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

    /**
     * The order here fixes the field numbers used by getField and getFieldMetadata. It also
     * matches the column order in insertQuery and updKeyClause.
     */
    private final static FieldMetadata[] fieldMetadatas = 
	{
        new FieldMetadata<Long>("userId", "USER_ID", null, 0, 0, 0, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
        new FieldMetadata<Long>("databaseId", "DATABASE_ID", null, 0, 0, 1, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
        new FieldMetadata<Long>("roleId", "ROLE_ID", null, 0, 0, 2, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, Long.class, null)
	};
	@Override
    public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}
	@Override
    public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is tested. A negative fldNo reaches the array and throws
		// ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length) {
			return null;
		} else {
			return fieldMetadatas[fldNo];
		}
	}

	/**
	 * The key is all three columns. A row is identified only by the full user, database and role
	 * triple.
	 */
	private final static KeyMetadata keyMetadata = 
	new KeyMetadata(new FieldMetadata[]
	                {fieldMetadatas[0], fieldMetadatas[1], fieldMetadatas[2]});
	@Override
    public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	private final static MapMetadata[] mapMetadatas = 
	{
	};
	/**
	 * The placeholders are bound in key order: USER_ID, DATABASE_ID, ROLE_ID.
	 */
	private static final String updKeyClause = " USER_ID = ? and  DATABASE_ID = ? and  ROLE_ID = ?";
	private static final String insertQuery = 
		" (USER_ID,DATABASE_ID,ROLE_ID) values (?,?,?)";
	@Override
    public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) {
			return null;
		}
		int mapNo = fm.getDaoMapNo();
		// mapMetadatas is empty, so this method returns null for every field.
		if (mapNo < 0 || mapNo >= mapMetadatas.length) {
			return null;
		} 
		return mapMetadatas[mapNo];
	}

	/**
	 * Inserts a UserDbRoleMap dto using the jdbc connection and returns the dto created Key (if generated)
	 * @param ds -- a reference to a database pool
	 * @param dto -- the dto to be inserted.
	 * @return the UserDbRoleMap dto's key.
	 * @throws SQLException
	 */
    @Override
	public Key insert(DsReference ds, UserDbRoleMapDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(),
				sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));		
		// The key is not generated by the database. The returned key is the one the dto already
		// holds.
		Key key = dto.getKey();
		return key;
	}

	/**
	 * Updates the UserDbRoleMap with the given key specified into the database with
	 * the passed data packaging into the UserDbRoleMap dto object.
	 * 
	 * @param ds -- a reference to the databse pool
	 * @param key -- the key of the UserDbRoleMap to be updated
	 * @param dto -- the UserDbRoleMap to update to
	 * @throws IncompleteKeyException -- if the key is not complete
	 * @throws NotUpdatedException -- if there was no UserDbRoleMap with the key specified.
	 * @throws SQLException
	 */
    @Override
	public void update(DsReference ds, Key key, UserDbRoleMapDTO dto)
					throws IncompleteKeyException, NotUpdatedException, SQLException {		
		StringBuilder sb = new StringBuilder();
		// If appendUpdate returns false, no SQL runs and no exception is thrown.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row had this key.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(),
					sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) throw new NotUpdatedException();
		}
	}

	/**
	 * Gets the UserDbRoleMap with the given key specified
	 * @param ds -- a data source reference to the corresponding pool
	 * @param key -- the key of the UserDbRoleMap to be retrieved.
	 * @return the corresponding UserDbRoleMap or null
	 * @throws SQLException
	 * @throws IncompleteKeyException 
	 */
    @Override
	public UserDbRoleMapDTO get(DsReference ds, Key key) 
								throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public UserDbRoleMapDTO get(DsReference ds, Key key, FetchSpec fetchControl) 
								throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}
	
    @Override
	public UserDbRoleMapDTO get(DsReference ds, Key key, FetchSet fetchSet)
								throws SQLException, IncompleteKeyException {
		// A null query makes the lookup return null without touching the database.
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		if (query == null) {
			return null;
		}
		UserDbRoleMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
								query,
								DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
								UserDbRoleMapDTO.class,
								this);
		return rslt;
	}

	/**
	 * Gets the UserDbRoleMap with the given key specified
	 * @param ds -- a data source reference to the corresponding pool
	 * @param key -- the key of the UserDbRoleMap to be retrieved.
	 * @return the corresponding UserDbRoleMap or null
	 * @throws SQLException
	 * @throws IncompleteKeyException 
	 */
	public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key)
								throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) 
								throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public UserDbRoleMapDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) 
								throws SQLException, IncompleteKeyException {
		// This is the same as the keyed get, but the query text comes from getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if (query == null) {
			return null;
		}
		UserDbRoleMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
								query,
								DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
								UserDbRoleMapDTO.class,
								this);
		return rslt;
	}

    @Override
	public ArrayList<UserDbRoleMapDTO> get(DsReference ds, UserDbRoleMapDTO dto) 
								throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<UserDbRoleMapDTO> get(DsReference ds, UserDbRoleMapDTO dto, FetchSpec fetchControl) 
								throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

    @Override
	public ArrayList<UserDbRoleMapDTO> get(DsReference ds, UserDbRoleMapDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
			return get(ds, dto, null, fetchSet);
	}

	
    @Override
	public ArrayList<UserDbRoleMapDTO> get(DsReference ds, UserDbRoleMapDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
		// When no query can be built, a new empty list is returned instead of null.
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		if (query == null) {
			return new ArrayList<UserDbRoleMapDTO>();
		}
		ArrayList<UserDbRoleMapDTO> rslts = 
			JDBCUtils.doQuery(ds.getConnection(), query, 
					DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
					UserDbRoleMapDTO.class, this, ds.getQueryLimit());
		for (UserDbRoleMapDTO rslt : rslts) {
			// An incomplete key while loading subordinates does not stop the loop. That row is
			// still returned.
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException ik) {}
		}
		return rslts;
	}

	public List<UserDbRoleMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) 
	    throws SQLException {
		// The default here is FetchSpec.PRIMARY, while the other get overloads default to
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}
	
	public List<UserDbRoleMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) 
	    throws SQLException {
		List<UserDbRoleMapDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, 
				parameters, FetchSet.getFetchSet(this, fetchControl)); 
		// A null result from the builder is turned into a new empty list.
		return rslts != null ? rslts : new ArrayList<UserDbRoleMapDTO>();
	}
	
    @Override
	public ArrayList<UserDbRoleMapDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		// A null sql yields a new empty list without opening a query.
		if (sql == null) return new ArrayList<UserDbRoleMapDTO>();
		ArrayList<UserDbRoleMapDTO> rslts = 
			JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
					UserDbRoleMapDTO.class, this, ds.getQueryLimit());
		return rslts;
	}
	
	public ArrayList<UserDbRoleMapDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) return new ArrayList<UserDbRoleMapDTO>();
		ArrayList<UserDbRoleMapDTO> rslts = 
			JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
					UserDbRoleMapDTO.class, this, ds.getQueryLimit());
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (UserDbRoleMapDTO rslt : rslts) {
			// only results with a complete key get their subordinates loaded
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {

				}
			}
		}
		return rslts;
	}

    @Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
			// The key is checked before any SQL runs. A null or partial key never reaches the
			// delete statement.
			if (key == null || !key.isKeyComplete()) {
				throw new IncompleteKeyException();
			}
			JDBCUtils.doUpdateQuery(ds.getConnection(),
							DaoUtils.getDeleteQuery(this),
							DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	
    @Override
	public void loadSubordinates(DsReference ds, UserDbRoleMapDTO dto, FetchSpec fetchSpec) 
	throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}
	
    @Override
	public void loadSubordinates(DsReference ds, UserDbRoleMapDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
	}
	
    @Override
	public void fillDTOInstance(UserDbRoleMapDTO dto, ResultSet rs) {
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;
			long val;
			// A column number of 0 means the column is not in this result set, because JDBC
			// columns start at 1. The field is then left as it was.
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "USER_ID");
			if (columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull() is what tells a stored 0 apart from
				// a missing value.
				val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					// Field indexes 0, 1 and 2 follow the order of fieldMetadatas.
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "DATABASE_ID");
			if (columnNumber != 0)
			{
				val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(1).load(null);
				} else {
					dto.getField(1).load(val);
				}
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "ROLE_ID");
			if (columnNumber != 0)
			{
				val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(val);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// This runs after every column is read.
		dto.cleanAll();
	}
	
}
