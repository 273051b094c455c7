/*
 * Maps rows of the assoc_param_map table to AssocParamMapDTO objects. Static metadata arrays
 * describe the two columns, dummy_id as the key and dummy_name, and the shared helpers
 * QueryHelper, DaoUtils and JDBCUtils build SQL and bind parameters from that metadata. Insert
 * takes the key from a database sequence and reads it back through currval. Update, keyed get and
 * delete bind the key through the key metadata. Overloads with fewer arguments fill in a default
 * fetch choice and delegate, and fillDTOInstance copies result-set columns into DTO fields before
 * marking the DTO clean.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.AssocParamMapDTO;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class 		AssocParamMapDAO extends DAO<AssocParamMapDTO> implements Keyed

{

	public Class<AssocParamMapDTO> getDTOClass()
	{
		return AssocParamMapDTO.class;
	}

	/**
	 * With a schema such as "app" this gives "app.assoc_param_map"; without one it gives the bare
	 * table name.
	 */
	public String getTableName()
	{
		if (getSchemaName() != null)
			return getSchemaName() + "." + "assoc_param_map";
		return "assoc_param_map";
	}

	/**
	 * The flags are passed by position, and the query restriction is ANY. Being static, one
	 * instance is shared by every DAO of this class.
	 */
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

	public EntityMetadata getEntityMetadata()

	{

		return entityMetadata;

	}

	/**
	 * An entry's array index is its field number: getFieldMetadata(n) and dto.getField(n) both
	 * rely on dummyId at 0 and dummyName at 1, and the sixth constructor argument repeats that
	 * position.
	 */
	private static final FieldMetadata[] fieldMetadatas =

	{

	new FieldMetadata<Long>("dummyId", "dummy_id", null, (short) 0, (short) 0, 0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null),

	new FieldMetadata<String>("dummyName", "dummy_name", null, (short) 0, (short) 0, 1, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null)

	};

	public FieldMetadata[] getFieldMetadatas()

	{

		return fieldMetadatas;

	}

	@Override
	public FieldMetadata getFieldMetadata(int fldNo)

	{

		// Any number at or past the array length, such as 2, gives null instead of an exception.
		if (fldNo >= fieldMetadatas.length)

		{

			return null;

		}

		return fieldMetadatas[fldNo];

	}

	/**
	 * Static fields initialise in textual order, so this must stay below fieldMetadatas; placed
	 * above it, the array would still be null when class initialisation reaches this line.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

	public KeyMetadata getKeyMetadata()

	{

		return keyMetadata;

	}

	/**
	 * Because this array is empty, getMapMetadata returns null for every field number.
	 */
	private static final MapMetadata[] mapMetadatas =

	{

	};

	/**
	 * Appended after " where " in update; its one placeholder is bound from the key.
	 */
	private static final String updKeyClause = " dummy_id = ?";

	/**
	 * Appended to "insert into " plus the table name. dummy_id comes from the sequence's nextval,
	 * so dummy_name is the only bound value.
	 */
	private static final String insertQuery = " (dummy_id,dummy_name) values (assoc_param_map_ID.nextval,?)";

	public MapMetadata getMapMetadata(int fldNo)

	{

		FieldMetadata fm = getFieldMetadata(fldNo);

		if (fm == null)

		{

			return null;

		}

		int mapNo = fm.getDaoMapNo();

		// A negative map number or one past the array end gives null; with zero entries every
		// number falls in that case.
		return (mapNo < 0 || mapNo >= mapMetadatas.length) ? null : mapMetadatas[mapNo];

	}

	public Key insert(DsReference ds, AssocParamMapDTO dto)

	throws SQLException

	{

		StringBuilder sb = new StringBuilder("insert into ");

		sb.append(getTableName()).append(insertQuery);

		// Parameters are taken from the DTO in insert mode to fill the placeholder in insertQuery.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));

		// currval returns the value last drawn by nextval in the current session, so this query
		// has to follow the insert; both calls go through ds.getConnection().
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select assoc_param_map_ID.currval from dual", null);

		Key key = new LongKey(id);
		// Writes the generated id back into field 0 so the caller's DTO carries the new key.
		dto.getField(0).set(id);

		return key;

	}

	public void update(DsReference ds, Key key, AssocParamMapDTO dto)

	throws IncompleteKeyException, NotUpdatedException, SQLException

	{

		StringBuilder sb = new StringBuilder();

		// When appendUpdate returns false, no SQL runs and the method returns without error.
		if (QueryHelper.appendUpdate(sb, dto, this))

		{

			sb.append(" where ").append(updKeyClause);

			int cnt = JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false));

			// Zero affected rows, for example a key whose row no longer exists, is reported as
			// NotUpdatedException.
			if (cnt == 0)

			{

				throw new NotUpdatedException();

			}

		}

	}

	public AssocParamMapDTO get(DsReference ds, Key key)

	throws SQLException, IncompleteKeyException

	{

		return get(ds, key, FetchSet.FetchAll);

	}

	public AssocParamMapDTO get(DsReference ds, Key key, FetchSpec fetchControl)

	throws SQLException, IncompleteKeyException

	{

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return get(ds, key, fetchSet);

	}

	public AssocParamMapDTO get(DsReference ds, Key key, FetchSet fetchSet)

	throws SQLException, IncompleteKeyException

	{

		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);

		// A keyed lookup with no query gives null, whereas the DTO-based get gives an empty list.
		if (query == null)

		{

			return null;

		}

		AssocParamMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AssocParamMapDTO.class, this);

		return rslt;

	}

	public AssocParamMapDTO getForUpdate(DsReference ds, Key key)

	throws SQLException, IncompleteKeyException

	{

		return getForUpdate(ds, key, FetchSet.FetchAll);

	}

	public AssocParamMapDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)

	throws SQLException, IncompleteKeyException

	{

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return getForUpdate(ds, key, fetchSet);

	}

	public AssocParamMapDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)

	throws SQLException, IncompleteKeyException

	{

		// Differs from get only in the query builder, getKeyedUpdateQuery; parameters and mapping
		// are identical.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);

		if (query == null)

		{

			return null;

		}

		AssocParamMapDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), AssocParamMapDTO.class, this);

		return rslt;

	}

	public ArrayList<AssocParamMapDTO> get(DsReference ds, AssocParamMapDTO dto)

	throws SQLException, QueryRestrictionException

	{

		return get(ds, dto, FetchSet.FetchAll);

	}

	public ArrayList<AssocParamMapDTO> get(DsReference ds, AssocParamMapDTO dto, FetchSpec fetchControl)

	throws SQLException, QueryRestrictionException

	{

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return get(ds, dto, fetchSet);

	}

	public ArrayList<AssocParamMapDTO> get(DsReference ds, AssocParamMapDTO dto, FetchSet fetchSet)

	throws SQLException, QueryRestrictionException

	{

		return get(ds, dto, null, fetchSet);

	}

	public ArrayList<AssocParamMapDTO> get(DsReference ds, AssocParamMapDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)

	throws SQLException, QueryRestrictionException

	{

		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);

		if (query == null)

		{

			// A null query gives a new empty list, never null.
			return new ArrayList<AssocParamMapDTO>();

		}

		// The number of rows returned is capped by ds.getQueryLimit().
		ArrayList<AssocParamMapDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), AssocParamMapDTO.class, this, ds.getQueryLimit());

		return rslts;

	}

	public Long count(DsReference ds, AssocParamMapDTO dto)

	throws SQLException, QueryRestrictionException

	{

		return count(ds, dto, FetchSet.FetchAll);

	}

	public Long count(DsReference ds, AssocParamMapDTO dto, FetchSpec fetchControl)

	throws SQLException, QueryRestrictionException

	{

		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return count(ds, dto, fetchSet);

	}

	public Long count(DsReference ds, AssocParamMapDTO dto, FetchSet fetchSet)

	throws SQLException, QueryRestrictionException

	{

		return count(ds, dto, null, fetchSet);

	}

	public Long count(DsReference ds, AssocParamMapDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)

	throws SQLException, QueryRestrictionException

	{

		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);

		if (query == null)

		{

			// With no query the count is null rather than zero, so callers must check for null
			// before unboxing.
			return null;

		}

		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

		return count;

	}

	public List<AssocParamMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {

		// The default fetch choice here is FetchSpec.PRIMARY, not the FetchAll used by the other
		// get overloads.
		return get(ds, query, parameters, FetchSpec.PRIMARY);

	}

	public List<AssocParamMapDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {

		List<AssocParamMapDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));

		// A null result from the builder is turned into a new empty list.
		return rslts != null ? rslts : new ArrayList<AssocParamMapDTO>();

	}

	public ArrayList<AssocParamMapDTO> query(DsReference ds, String sql, Object[] parameters)

	throws SQLException

	{

		// A null sql returns a new empty list without touching the connection.
		if (sql == null)

		{

			return new ArrayList<AssocParamMapDTO>();

		}

		ArrayList<AssocParamMapDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, AssocParamMapDTO.class, this, ds.getQueryLimit());

		return rslts;

	}

	public ArrayList<AssocParamMapDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)

	throws SQLException

	{

		if (sql == null)

		{

			return new ArrayList<AssocParamMapDTO>();

		}

		ArrayList<AssocParamMapDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, AssocParamMapDTO.class, this, ds.getQueryLimit());

		return rslts;

	}

	public void delete(DsReference ds, Key key)

	throws IncompleteKeyException, SQLException

	{

		// The key is checked before any connection is requested, so a null or partial key never
		// reaches the database.
		if (key == null || !key.isKeyComplete())

		{

			throw new IncompleteKeyException();

		}

		// Unlike update, the affected-row count is discarded, so deleting a key with no row
		// completes without an exception.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));

	}

	public void fillDTOInstance(AssocParamMapDTO dto, ResultSet rs)

	{

		// The column map is built once per call and serves both column lookups below.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

		try

		{

			int columnNumber = JDBCUtils.mapColNameToId(columnMap, "dummy_id");

			// JDBC column indexes start at 1, so 0 marks a column absent from the result set; that
			// field is then left untouched, which lets partial fetches fill only the selected
			// columns.
			if (columnNumber != 0)

			{

				// getLong returns 0 for SQL NULL, so wasNull is what separates a NULL column from
				// a stored 0.
				long val = rs.getLong(columnNumber);

				if (rs.wasNull())

				{

					dto.getField(0).load(null);

				}

				else

				{

					dto.getField(0).load(val);

				}

			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "dummy_name");

			if (columnNumber != 0)

			{

				// getString already returns null for SQL NULL; the wasNull branch loads null the
				// same way for consistency.
				String val = rs.getString(columnNumber);

				if (rs.wasNull())

				{

					dto.getField(1).load(null);

				}

				else

				{

					dto.getField(1).load(val);

				}

			}

		}

		catch (Exception e)

		{

			// Any failure, including SQLException, is rethrown unchecked because the method
			// declares no checked exceptions; dto.cleanAll is then skipped.
			throw new RuntimeException(e);

		}

		// Runs only after a load that completed without an exception.
		dto.cleanAll();

	}

}
