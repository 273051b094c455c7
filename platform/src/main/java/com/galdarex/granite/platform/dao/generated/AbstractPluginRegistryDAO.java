/*
 * Maps rows of the PLUGIN_REGISTRY table to AbstractPluginRegistryDTO objects and back, including
 * a child collection of PluginParametersDTO held in field 9. Static metadata arrays describe each
 * field by position, the key (field 0, plugin_id), an index on field 1 and the single child
 * mapping, and the DaoUtils, QueryHelper and JDBCUtils helpers build SQL and parameter lists from
 * that metadata. Reads run a query, fill each DTO through fillDTOInstance, and then call
 * loadSubordinates, which fetches parameters when the fetch set includes field 9. Writes run the
 * insert or update statement first and then storeSubordinates, which writes the parameter
 * collection only when its field is dirty. The literal field numbers used in fillDTOInstance,
 * loadSubordinates and storeParameters must match the positions in fieldMetadatas.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.AbstractPluginRegistryDTO;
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
import com.galdarex.granite.platform.persistence.dao.SubordinateContainer;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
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

public class AbstractPluginRegistryDAO extends DAO<AbstractPluginRegistryDTO>
		implements Keyed, SubordinateContainer<AbstractPluginRegistryDTO> {
	@Override
	public Class<AbstractPluginRegistryDTO> getDTOClass() {
		return AbstractPluginRegistryDTO.class;
	}
	@Override
	public String getTableName() {
		// Prefixes the schema when one is set, so a schema of APP gives "APP.PLUGIN_REGISTRY".
		// Every generated statement, including the insert, takes its table name from here.
		if(getSchemaName() != null)
			return getSchemaName() + ".PLUGIN_REGISTRY";
			else
		return "PLUGIN_REGISTRY";
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(false,
		false,
		false,
		false,
		true,
		false,
		null,
		null,
		EntityMetadata.QueryRestriction.ANY,
		null);

	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * Array position is the field number used throughout this class, and each entry's sixth
	 * argument repeats that position (0 to 10). The entries for parameters and deletable have an
	 * empty column name and so are not read in fillDTOInstance. The parameters entry names
	 * PluginParametersDAO, and the applicationId entry names ApplicationRegistryDAO. isCondition
	 * is typed Boolean but has a VARCHAR SQL type, which is why fillDTOInstance converts it.
	 */
	@SuppressWarnings("unchecked")
	private static final FieldMetadata[] fieldMetadatas = 
	{
		new FieldMetadata<Long>(
			"pluginId",
			"plugin_id",
			null,
			0,
			0,
			0,
			-1,
			-1,
			java.sql.Types.NUMERIC,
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
			false,
			false,
			false,
			Long.class,
			null
		),
		new FieldMetadata<String>(
			"name",
			"name",
			null,
			256,
			0,
			1,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<Long>(
			"applicationId",
			"application_id",
			null,
			0,
			0,
			2,
			-1,
			-1,
			java.sql.Types.NUMERIC,
			true,
			false,
			true,
			false,
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			true,
			false,
			false,
			false,
			Long.class,
			com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class
		),
		new FieldMetadata<String>(
			"className",
			"class_name",
			null,
			256,
			0,
			3,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<String>(
			"classType",
			"class_type",
			null,
			1,
			0,
			4,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<String>(
			"description",
			"description",
			null,
			256,
			0,
			5,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<String>(
			"ejbUrl",
			"ejb_url",
			null,
			256,
			0,
			6,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<String>(
			"enabled",
			"enabled",
			null,
			1,
			0,
			7,
			-1,
			-1,
			java.sql.Types.VARCHAR,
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
			false,
			false,
			false,
			String.class,
			null
		),
		new FieldMetadata<Boolean>(
			"isCondition",
			"is_condition",
			null,
			0,
			0,
			8,
			-1,
			-1,
			java.sql.Types.VARCHAR,
			false,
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
			false,
			false,
			false,
			Boolean.class,
			null
		),
		new FieldMetadata<PluginParametersDTO>(
			"parameters",
			"",
			null,
			0,
			0,
			9,
			0,
			-1,
			-1,
			false,
			true,
			true,
			false,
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
			false,
			PluginParametersDTO.class,
			com.galdarex.granite.platform.dao.PluginParametersDAO.class
		),
		new FieldMetadata<Boolean>(
			"deletable",
			"",
			null,
			0,
			0,
			10,
			-1,
			-1,
			-1,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			false,
			false,
			Boolean.class,
			null
		)
	};

	@Override
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	@Override
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Returns null for any number past the end, so loadSubordinates and getMapMetadata can
		// probe freely. A negative number still throws ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

	/**
	 * Must be declared after fieldMetadatas, because static fields initialise in textual order and
	 * referring to fieldMetadatas[0] earlier is an illegal forward reference. The key therefore
	 * holds only plugin_id.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] {
				fieldMetadatas[0]
				});

	@Override
	public KeyMetadata getKeyMetadata() {return keyMetadata; }

	/**
	 * Holds the one child mapping, which links parameter rows back to this entity through
	 * "pluginId". storeParameters indexes this array directly by the parameters field's map
	 * number.
	 */
	private static final MapMetadata[] mapMetadatas = {
		new MapMetadata(
				null, 
				"pluginId",
				null,
				null,
				null
		)
	};

	@Override
	public MapMetadata getMapMetadata(int fldNo) {
		// Resolves the field first, so an unknown field number returns null before the map number
		// is read.
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		// A field without a child mapping carries a map number outside 0..length-1, and that case
		// returns null rather than throwing.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

	/**
	 * Index metadata built on field 1 (name), returned by getIndexMetadata. Like keyMetadata, it
	 * must follow fieldMetadatas.
	 */
	private static final KeyMetadata[] indexMetadata = {
		new KeyMetadata(
			new FieldMetadata[] {
				fieldMetadatas[1]
			},
			true)};

	/**
	 * Appended after " where " by update, so the key value from getUpdateParameters binds to
	 * plugin_id.
	 */
	private static final String updKeyClause = " plugin_id = ?";

	/**
	 * plugin_id comes from PLUGIN_REGISTRY_ID.nextval, so only eight placeholders remain, for name
	 * through is_condition. getFieldsAsParameters in insert mode must supply exactly those eight
	 * values in this column order.
	 */
	private static final String insertQuery = 
	" (plugin_id,name,application_id,class_name,class_type,description,ejb_url,enabled,is_condition)" +
	" values (PLUGIN_REGISTRY_ID.nextval,?,?,?," +
	"?,?,?,?,?)";

	@Override
	public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

	@SuppressWarnings("unchecked")
	public Key insert (DsReference ds, AbstractPluginRegistryDTO dto)
		throws SQLException {
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
		// currval returns the value that nextval produced in the same database session. It
		// therefore has to be read after the insert and on the same connection to get the new
		// row's id.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),
					"select PLUGIN_REGISTRY_ID" + ".currval from dual", null);
		Key key = new LongKey(id);
		// Writes the generated id into field 0 of the caller's DTO so it carries its own key from
		// now on.
		dto.getField(0).set(id);
		// Child rows are written only once the parent row exists and its key is known.
		// IncompleteKeyException and NotUpdatedException from this step are swallowed, so insert
		// still returns the key, while an SQLException propagates.
		try {
			storeSubordinates(ds, key, dto);
		} catch (IncompleteKeyException e){
		} catch (NotUpdatedException ne){
		}
		return key;
	}

	public void update(DsReference ds, Key key, AbstractPluginRegistryDTO dto)
		throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		
		// When appendUpdate returns false, the row statement is skipped entirely, but the
		// subordinates below are still stored.
		if (QueryHelper.appendUpdate(sb,dto,this)){
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row has this key. The method throws before
			// storeSubordinates, so no child writes happen for a missing parent.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
				throw new NotUpdatedException();
		}
		storeSubordinates(ds, key, dto);
	}

	/**
	 * Defaults to FetchAll, so the parameters collection is loaded too.
	 */
	@SuppressWarnings("unchecked")
	public AbstractPluginRegistryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	public AbstractPluginRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	public AbstractPluginRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// A null query yields a null result without touching the database.
		String query = QueryHelper.getKeyedQuery(ds,fetchSet, this);
		if (query == null)
			return null;
		AbstractPluginRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AbstractPluginRegistryDTO.class, this);
		// A key with no matching row gives null, and subordinates are loaded only for a row that
		// was found.
		if (rslt != null)
			loadSubordinates(ds,rslt,fetchSet);
		return rslt;
	}

	@SuppressWarnings("unchecked")
	public AbstractPluginRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public AbstractPluginRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public AbstractPluginRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Same flow as the keyed get, but the SQL comes from getKeyedUpdateQuery instead of
		// getKeyedQuery.
		String query = QueryHelper.getKeyedUpdateQuery(ds,fetchSet, this);
		if (query == null)
			return null;
		AbstractPluginRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AbstractPluginRegistryDTO.class, this);
		if (rslt != null)
			loadSubordinates(ds,rslt,fetchSet);
        return rslt;
    }

	/**
	 * Query by example: the DTO's fields supply the parameters, with FetchAll as the default fetch
	 * set.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<AbstractPluginRegistryDTO> get(DsReference ds, AbstractPluginRegistryDTO dto)
		throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	public ArrayList<AbstractPluginRegistryDTO> get(DsReference ds, AbstractPluginRegistryDTO dto, FetchSpec fetchControl)
		throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<AbstractPluginRegistryDTO> get(DsReference ds, AbstractPluginRegistryDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
		// Passes null restrictions to the four-argument form.
		return get (ds, dto, null, fetchSet);
	}
	public ArrayList<AbstractPluginRegistryDTO> get(DsReference ds, AbstractPluginRegistryDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds,fetchSet, restrictions, dto, this);

		// A null query gives a new empty list, whereas count gives null in that case.
		if (query == null)
			return new ArrayList<AbstractPluginRegistryDTO>();

		// The data source's query limit is passed to doQuery with the example DTO's fields as
		// parameters.
		ArrayList<AbstractPluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
				AbstractPluginRegistryDTO.class, this, ds.getQueryLimit());
		for (AbstractPluginRegistryDTO rslt : rslts)
		{
			// An IncompleteKeyException for one row is swallowed, so that row keeps no children
			// while the remaining rows still load theirs.
			try { loadSubordinates(ds,rslt,fetchSet);
				} catch (IncompleteKeyException e) {}
		}
		return rslts;

	}

	@SuppressWarnings("unchecked")
	public Long count(DsReference ds, AbstractPluginRegistryDTO dto)
		throws SQLException, QueryRestrictionException {
		// Uses FetchAll as the fetch set passed to the count query builder.
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(DsReference ds, AbstractPluginRegistryDTO dto, FetchSpec fetchControl)
		throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	@SuppressWarnings("unchecked")
	public Long count(DsReference ds, AbstractPluginRegistryDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
		return count (ds, dto, null, fetchSet);
	}
	public Long count(DsReference ds, AbstractPluginRegistryDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds,fetchSet, restrictions, dto, this);
		if (query == null)
			return null;
		// The same example parameters as get are used, so a count and a get with equal input
		// describe the same rows.
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;

	}

	public List<AbstractPluginRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
			throws SQLException {
		// Unlike the other overloads, which default to FetchAll, this one defaults to
		// FetchSpec.PRIMARY.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<AbstractPluginRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
			FetchSpec fetchControl) throws SQLException {
		List<AbstractPluginRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
				parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes a new empty list.
		return (rslts != null ? rslts : new ArrayList<AbstractPluginRegistryDTO>());
	}

	/**
	 *  Runs an explicitly provided query string.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<AbstractPluginRegistryDTO> query(DsReference ds, String sql, Object[] parameters)
		throws SQLException {
		// A null SQL string gives an empty list without running anything.
		if (sql == null)
			return new ArrayList<AbstractPluginRegistryDTO>();

		// Only the rows are mapped here; no subordinates are loaded, unlike the overload that
		// takes a FetchSpec.
		ArrayList<AbstractPluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
				parameters,
				AbstractPluginRegistryDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	/**
	 * Runs an explicitly provided query string.
	 */
	public ArrayList<AbstractPluginRegistryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
		throws SQLException {
		if (sql == null)
			return new ArrayList<AbstractPluginRegistryDTO>();

		ArrayList<AbstractPluginRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
				parameters,
				AbstractPluginRegistryDTO.class, this, ds.getQueryLimit());
		// The fetch set is resolved once and reused to load children for every returned row.
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (AbstractPluginRegistryDTO rslt : rslts)
		{
			// As in get, a per-row IncompleteKeyException is swallowed so the other rows still
			// load.
			try { loadSubordinates(ds,rslt,fetchSet);
				} catch (IncompleteKeyException e) {}
		}
		return rslts;
	}

	public void delete (DsReference ds, Key key)
		throws IncompleteKeyException, SQLException {
		// A null or partial key is rejected before any SQL runs. This method issues only the
		// delete statement and calls no subordinate method.
		if (key == null ||!key.isKeyComplete()){
			throw new IncompleteKeyException();
		}
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadSubordinates (DsReference ds, AbstractPluginRegistryDTO dto, FetchSpec fetchSpec)
		throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	@Override
	public void loadSubordinates (DsReference ds, AbstractPluginRegistryDTO dto, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException {
        // A null fetch set loads everything. Otherwise field 9 (parameters) loads only when the
        // set marks it fetched.
        if (fetchSet == null || fetchSet.isFetched(9,this)){
			loadParameters(ds, dto);

        }
	}

	@SuppressWarnings("unchecked")
	protected void storeSubordinates(DsReference ds, Key key, AbstractPluginRegistryDTO dto)
		throws SQLException, IncompleteKeyException, NotUpdatedException {

			// Parameters are the only child collection, so this call covers all subordinate writes
			// for insert and update.
			storeParameters(ds, key, dto);

	}

	public void loadParameters (DsReference ds, AbstractPluginRegistryDTO dto )
		throws SQLException, IncompleteKeyException {
		// Loads unconditionally; the fetch-set check lives in loadSubordinates.
		FieldMetadata fieldMetadata = getFieldMetadata(9);
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}

	protected void storeParameters(DsReference ds, Key key, AbstractPluginRegistryDTO dto)
		throws SQLException, IncompleteKeyException, NotUpdatedException {

		FieldMetadata fieldMetadata = getFieldMetadata(9);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An unchanged collection is skipped. After fillDTOInstance, which ends with cleanAll, the
		// children are rewritten only when field 9 has been changed.
		if (!dtoField.isDirty())
			return;
		// Indexes mapMetadatas directly rather than through getMapMetadata, so it relies on the
		// parameters field carrying a valid map number.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	@SuppressWarnings("unchecked")
	public void fillDTOInstance(AbstractPluginRegistryDTO dto, ResultSet rs)
	{
       // Columns are looked up by name, and a column number of 0 is treated as absent and skipped.
       // A partial select list therefore leaves the missing fields untouched.
       HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try
		{
			int columnNumber;
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"plugin_id");
			if (columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull is checked after the read to load
				// null instead of 0.
				long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                    dto.getField(0).load(null); // Long
                else
	             dto.getField(0).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"name");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(1).load(null);
                else
	             dto.getField(1).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"application_id");
			if (columnNumber != 0)
			{
				// Same null handling as plugin_id. Without the wasNull check, a NULL
				// application_id would load as 0.
				long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                    dto.getField(2).load(null); // Long
                else
	             dto.getField(2).load(new Long(val));
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"class_name");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(3).load(null);
                else
	             dto.getField(3).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"class_type");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(4).load(null);
                else
	             dto.getField(4).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"description");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(5).load(null);
                else
	             dto.getField(5).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"ejb_url");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(6).load(null);
                else
	             dto.getField(6).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"enabled");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(7).load(null);
                else
	             dto.getField(7).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"is_condition");
			if (columnNumber != 0)
			{
				// Only the first character counts: "Y" or "Yes" gives TRUE, and "N" or any other
				// value gives FALSE. A non-null empty string makes substring throw, and the catch
				// below wraps that exception.
				String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(8).load(null);
                else
	             dto.getField(8).load(val.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE);
			}
		} catch (Exception e) {
			// Every failure, including SQLException, leaves here unchecked as a RuntimeException,
			// and cleanAll is then not reached.
			throw new RuntimeException(e);
		}
		// Runs only after all loads succeed, so the DTO is returned in its clean state. Later
		// update and storeParameters calls then see only changes the caller makes.
		dto.cleanAll();
	}
}
