/*
 * Maps rows of the plugin_parameters table to PluginParametersDTO objects and back, as a DAO
 * subclass that also implements Keyed. Static metadata arrays describe the entity, its six fields,
 * its one-column key and its (empty) maps, and QueryHelper, DaoUtils and JDBCUtils read them to
 * build SQL and parameter lists. Most read, count and query calls run through overload chains,
 * where the short forms fill in a default FetchSet or resolve a FetchSpec, then delegate to the
 * one overload that runs SQL. Insert takes its id from a sequence and reads it back on the same
 * connection, and fillDTOInstance turns each result row into a DTO.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PluginParametersDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginParametersDAO extends DAO<PluginParametersDTO> implements Keyed {

	// Mark: - DAO MetaData Methods

	@Override
	public Class<PluginParametersDTO> getDTOClass() {
		return PluginParametersDTO.class;
	}

	@Override
	public String getTableName() {
		// With a schema name set, the table is qualified by it, so schema "app" gives
		// "app.plugin_parameters"; otherwise the bare table name is used.
		if (getSchemaName() != null)
			return getSchemaName() + ".plugin_parameters";
		else
			return "plugin_parameters";
	}

	/**
	 * One instance is shared by every DAO instance; the arguments are positional, so their order
	 * must follow the EntityMetadata constructor.
	 */
	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false,
			false,
			false,
			false,
			true,
			false,
			null,
			null,
			EntityMetadata.QueryRestriction.ANY,
			null
			);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * The array index of each entry matches its third int (0 to 5) and the index passed to
	 * dto.getField in insert and fillDTOInstance, so reordering entries would shift every field
	 * number. The deletable entry has an empty column name, and fillDTOInstance never reads it.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
		new FieldMetadata<Long>("pluginParameterId","plugin_parameter_id", null,
			0, 0, 0, -1, -1, 2,
			false, false, true, true, false, false, false, false,
			false, false, false, false, false, false, false,
			Long.class,
			null
			),
		new FieldMetadata<LongKey>("pluginId","plugin_id", null,
			0, 0, 1, -1, -1, 2,
			false, false, true, false, true, false, true, false,
			false, false, false, true, false, false, false,
			LongKey.class,
			com.galdarex.granite.platform.dao.AbstractPluginRegistryDAO.class
			),
		new FieldMetadata<LongKey>("associationId","association_id", null,
			0, 0, 2, -1, -1, 2,
			false, false, true, false, true, false, true, false,
			false, false, false, true, false, false, false,
			LongKey.class,
			com.galdarex.granite.platform.dao.PluginAssociationDAO.class
			),
		new FieldMetadata<String>("name","name", null,
			256, 0, 3, -1, -1, 12,
			true, false, true, false, false, false, false, false,
			false, true, false, true, false, false, false,
			String.class,
			null
			),
		new FieldMetadata<String>("value","value", null,
			256, 0, 4, -1, -1, 12,
			true, false, true, false, false, false, false, false,
			false, true, false, true, false, false, false,
			String.class,
			null
			),
		new FieldMetadata<Boolean>("deletable","", null,
			0, 0, 5, -1, -1, -1,
			false, false, false, false, false, false, false, false,
			false, false, false, true, false, false, false,
			Boolean.class,
			null
			)
	};

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	/**
	 * The key is the single plugin_parameter_id field, which is why insert and the keyed reads
	 * work with a LongKey.
	 */
	private static final KeyMetadata keyMetadata
			=   new KeyMetadata(new FieldMetadata[] {
				fieldMetadatas[0]
			});

	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * Empty, so getMapMetadata returns null for every field number.
	 */
	private static final MapMetadata[] mapMetadatas = {
	};

	//-  DAO overrides

	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is checked, so a field number past the last entry, such as 6, gives
		// null.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		// Any field number getFieldMetadata rejects yields null here too.
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// With mapMetadatas empty, any mapNo is either negative or at least the length 0, so this
		// branch always returns null.
		if (mapNo < 0 || (mapNo >= mapMetadatas.length))
			return null;
		return mapMetadatas[mapNo];
	}

	// Mark: - SQL Generation Components

		private static final String updKeyClause = " plugin_parameter_id = ?";

		/**
		 * The id comes from the sequence's nextval and deletable is not stored, so the four
		 * placeholders take plugin_id, association_id, name and value in that order, and the
		 * insert-mode parameter list must match it.
		 */
		private static final String insertQuery =
				" (plugin_parameter_id,plugin_id,association_id,name,value) values (plugin_parameters_ID.nextval,?,?,?,?)";

		
	// Mark: - CRUD

	//-  insert()

	@Override
	public Key insert(DsReference ds, PluginParametersDTO dto) throws SQLException {

		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		// This statement draws the sequence value that the currval query below reads back, so the
		// two must run in this order on the same connection.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false,ds));
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
				"select plugin_parameters_ID.currval from dual",
				null);
		// The id read back from currval becomes both the returned key and the DTO's field 0, so
		// the caller's object matches the stored row.
		Key key = new LongKey(id);
		dto.getField(0).set(id);
		return key;

	}
			
	//-  update()

	@Override
	public void update(DsReference ds, Key key, PluginParametersDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException {

		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement runs and the method returns without error.
		if (QueryHelper.appendUpdate(sb, dto, this)) {

			sb.append(" where ").append(updKeyClause);
			// Zero affected rows, for example when no row has this key, is reported as
			// NotUpdatedException rather than ignored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(),
					sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds,false)) == 0)
				throw new NotUpdatedException();
		}

	}
	
	//-  get(Key)

	@Override
	public PluginParametersDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {

		// Without a fetch choice every field is fetched.
		return get(ds, key, FetchSet.FetchAll);

	}

	@Override
	public PluginParametersDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);

	}

	@Override
	public PluginParametersDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

		// A null query returns null without touching the connection.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		// The key parameters come from keyMetadata, so the key must hold a plugin_parameter_id
		// value.
		PluginParametersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				PluginParametersDTO.class, this);
		return rslt;

	}

	//-  getForUpdate(Key)

	
	public PluginParametersDTO getForUpdate(DsReference ds, Key key) throws SQLException,
	IncompleteKeyException {

		// Mirrors get(ds, key), but the SQL comes from QueryHelper.getKeyedUpdateQuery.
		return getForUpdate(ds, key, FetchSet.FetchAll);

	}

	
	public PluginParametersDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
	IncompleteKeyException {

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	
	public PluginParametersDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
	IncompleteKeyException {

		// A null query gives null here as well, and the key binds the same way as in get.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		PluginParametersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				PluginParametersDTO.class, this);
		return rslt;

	}

	//-  get

	@Override
	public ArrayList<PluginParametersDTO> get(DsReference ds, PluginParametersDTO dto) throws SQLException, QueryRestrictionException {

		return get(ds, dto, FetchSet.FetchAll);

	}
	
	@Override
	public ArrayList<PluginParametersDTO> get(DsReference ds, PluginParametersDTO dto, FetchSpec fetchControl) 
			throws SQLException, QueryRestrictionException {

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);

	}

	@Override
	public ArrayList<PluginParametersDTO> get(DsReference ds, PluginParametersDTO dto, FetchSet fetchSet) 
			throws SQLException, QueryRestrictionException {

		// Passing null restrictions means the DTO's field values alone shape the query.
		return get(ds, dto, null, fetchSet);

	}

	@Override
	public ArrayList<PluginParametersDTO> get(DsReference ds, PluginParametersDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getQuery(ds, fetchSet,restrictions, dto, this);
		// Every caller that gets an empty result gets a new list.
		if (query == null)
			return new ArrayList<PluginParametersDTO>();
		// The row count is capped by the data source's query limit.
		ArrayList<PluginParametersDTO> rslts =
				JDBCUtils.doQuery(ds.getConnection(), query,
						DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
						PluginParametersDTO.class, this, ds.getQueryLimit());
		return rslts;

	}

	// - count
	
	@Override
	public Long count(DsReference ds, PluginParametersDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds,dto,FetchSet.FetchAll);
	}
	
	public Long count(DsReference ds, PluginParametersDTO dto,FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet=FetchSet.getFetchSet(this,fetchControl);
		return count(ds,dto,fetchSet);
	}
	
	public Long count(DsReference ds, PluginParametersDTO dto,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		// Delegates with null restrictions, like the matching get overload.
		return count(ds,dto,null,fetchSet);
	}
	
	public Long count(DsReference ds, PluginParametersDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {

		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		// A null query yields a null count rather than zero, so callers must check before
		// unboxing.
		if (query == null)
			return null;
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;

	}

	public List<PluginParametersDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
	throws SQLException {

		// This chain defaults to FetchSpec.PRIMARY, unlike the FetchAll default of the other
		// overloads.
		return get(ds, query, parameters, FetchSpec.PRIMARY);

	}

	public List<PluginParametersDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
	throws SQLException {

		List<PluginParametersDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes a new empty list.
		return (rslts != null ? rslts : new ArrayList<PluginParametersDTO>());

	}

	@Override
	public ArrayList<PluginParametersDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {

		// A null SQL string gives an empty list instead of a call into JDBCUtils.
		if (sql == null)
			return new ArrayList<PluginParametersDTO>();
		ArrayList<PluginParametersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				PluginParametersDTO.class, this, ds.getQueryLimit());
		return rslts;

	}
	
	public ArrayList<PluginParametersDTO> query(DsReference ds, String sql, Object[] parameters,FetchSpec fetchControl) throws SQLException {

		if (sql == null)
			return new ArrayList<PluginParametersDTO>();
		ArrayList<PluginParametersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
				PluginParametersDTO.class, this, ds.getQueryLimit());
		return rslts;

	}
	
	@Override
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,SQLException {

		// A null or incomplete key throws before any SQL runs, so delete never issues a statement
		// without the full key.
		if (key == null || !key.isKeyComplete())
			throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(),
				DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(),key));

	}

	
	//-  fillDTOInstance

	@Override
	public void fillDTOInstance(PluginParametersDTO dto, ResultSet rs) {

		// Columns are looked up by name, so a row from a partial fetch fills only the fields whose
		// columns are present.
		HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;
			columnNumber=JDBCUtils.mapColNameToId(columnMap,"plugin_parameter_id");
			// A column number of 0 marks a column absent from the result, since JDBC column
			// numbers start at 1.
			if (columnNumber != 0) {
				long val;
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a
				// missing id.
				val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(0).load((Long)null);
				else
					dto.getField(0).load((Long)val);
			}
			columnNumber=JDBCUtils.mapColNameToId(columnMap,"plugin_id");
			if (columnNumber != 0) {
				long val;
				val = rs.getLong(columnNumber);
				// Fields 1 and 2 are LongKey-typed, so non-null values are wrapped in a LongKey
				// and a null is loaded as a typed null.
				if (rs.wasNull())
					dto.getField(1).load((LongKey)null);
				else
					dto.getField(1).load(new LongKey(Long.valueOf(val)));
			}
			columnNumber=JDBCUtils.mapColNameToId(columnMap,"association_id");
			if (columnNumber != 0) {
				long val;
				val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load((LongKey)null);
				else
					dto.getField(2).load(new LongKey(Long.valueOf(val)));
			}
			columnNumber=JDBCUtils.mapColNameToId(columnMap,"name");
			if (columnNumber != 0) {
				String val;
				val = rs.getString(columnNumber);
				// A NULL name column loads null into the field, not an empty string.
				if (rs.wasNull())
					dto.getField(3).load((String)null);
				else
					dto.getField(3).load(val);
			}
			columnNumber=JDBCUtils.mapColNameToId(columnMap,"value");
			if (columnNumber != 0) {
				String val;
				val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(4).load((String)null);
				else
					dto.getField(4).load(val);
			}
		} catch (Exception e) {
			// Any failure while reading, such as an SQLException, is rethrown unchecked, so the
			// DTO is left partly loaded and cleanAll is skipped.
			throw new RuntimeException(e);
		}
		// This runs only when every read above succeeded.
		dto.cleanAll();

	}

}
