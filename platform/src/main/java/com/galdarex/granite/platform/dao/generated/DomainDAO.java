/*
 * Maps the domain table (numeric key domain_id, text columns name and description) to DomainDTO
 * and back. Static metadata arrays describe the columns, key and index, and the shared helpers
 * QueryHelper, DaoUtils and JDBCUtils read them through the getters here to build SQL and bind
 * parameters. Most read methods come as overloads that turn a FetchSpec into a FetchSet and pass
 * it to the overload that builds and runs the query. Insert draws the key from the domain_ID
 * sequence and reads it back with currval. Rows come back into DTOs through fillDTOInstance.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DomainDTO;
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

/**
 * DAO Implementation for table domain.
 */
public class DomainDAO extends DAO<DomainDTO> implements Keyed
{

    public Class<DomainDTO> getDTOClass()
    {
		return DomainDTO.class;
    }

    /**
     * A schema name, when set, becomes a prefix: schema "app" gives "app.domain".
     */
    public String getTableName()
    {
    	if (getSchemaName() != null)
    		return getSchemaName()+".domain";
    	else
			return "domain";
    }

	/**
	 * When inJoin is true, the sort column is qualified with the alias us.
	 */
	public String getOrderBy(boolean inJoin)
	{
		return inJoin?" order by us.name asc":" order by name asc";
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);
    public EntityMetadata getEntityMetadata() { return entityMetadata; }

    /**
     * Array position is the field number: 0 is domain_id, 1 is name and 2 is description, matching
     * the third int argument and the dto.getField(n) calls in insert and fillDTOInstance. The key
     * and index metadata below also pick entries by position, so reordering this array changes
     * them too.
     */
    private final static FieldMetadata[] fieldMetadatas = {
		new FieldMetadata("domainId", "domain_id", null,  0,  0,0,-1,-1, java.sql.Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
		new FieldMetadata("name", "name", null, 256,  0,1,-1,-1, java.sql.Types.VARCHAR, true, false, true, false, true, false, false, false, false, true, false, true, false, false, false, java.lang.String.class, null),
		new FieldMetadata("description", "description", null, 256,  0,2,-1,-1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, java.lang.String.class, null),
 };
    public FieldMetadata[] getFieldMetadatas()
	{
		return fieldMetadatas;
	}

    public FieldMetadata getFieldMetadata(int fldNo)
	{
        // Numbers past the end give null, but a negative number is not checked and throws
        // ArrayIndexOutOfBoundsException.
        if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}

    /**
     * The key is the single column domain_id, the same column that updKeyClause matches and that
     * insert wraps in a LongKey.
     */
    private final static KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0]});
    public KeyMetadata getKeyMetadata() { return keyMetadata;}

	/**
	 * The array is empty, so getMapMetadata returns null for every field number that
	 * getFieldMetadata accepts.
	 */
	private final static MapMetadata[] mapMetadatas = {};
	public MapMetadata getMapMetadata(int fldNo)
	{
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}

    /**
     * This declares a single index, on name.
     */
    private final static KeyMetadata[] indexMetadata = { new KeyMetadata(new FieldMetadata[]{fieldMetadatas[1]}, true)};
    public KeyMetadata[] getIndexMetadata() { return indexMetadata; }

	private final static String updKeyClause = " domain_id = ?";
	/**
	 * domain_id takes the next sequence value inside the statement, so only two placeholders
	 * remain, for name and description in that order.
	 */
	private final static String insertQuery = " (domain_id,name,description) values (domain_ID.nextval,?,?)";

    public Key insert(DsReference ds, DomainDTO dto) throws SQLException
	{
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName());
        sb.append(insertQuery);
        // The insert must run before the currval read below, because currval has no value in a
        // session until nextval has been called there.
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.insert,false, ds));
		// currval returns the value this session's nextval just drew, so it must run in the same
		// session as the insert. Otherwise it fails or returns a different key.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select domain_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writing the new id into field 0 lets the caller's DTO carry the generated key after the
        // call.
        dto.getField(0).set(id);// update key field value
        return key;
	}

    public void update(DsReference ds, Key key, DomainDTO dto)
                                throws IncompleteKeyException, NotUpdatedException, SQLException
	{
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement runs and the method returns without error.
		if (QueryHelper.appendUpdate(sb, dto, this))
		{
        sb.append(" where ");
        sb.append(updKeyClause);
        // Zero affected rows, for example a key with no matching row, raises NotUpdatedException.
        if( JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false) ) == 0)
            throw new NotUpdatedException();
	}
	}

    public DomainDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
	{
		return get(ds, key, FetchSet.FetchAll);
	}

    public DomainDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

    public DomainDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
	{
		// A null query returns null without touching the database. doSingleQuery may also yield
		// null when no row matches the key.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null)
			return null;
        DomainDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DomainDTO.class, this);
        return rslt;
	}

   	public DomainDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
	{
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}
	public DomainDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public DomainDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
	{
		// Same steps as get, except the SQL comes from getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		DomainDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DomainDTO.class, this);
		return rslt;
	}

    public ArrayList<DomainDTO> get(DsReference ds, DomainDTO dto) throws SQLException, QueryRestrictionException
	{
		return get(ds, dto, FetchSet.FetchAll);
	}

    public ArrayList<DomainDTO> get(DsReference ds, DomainDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

    public ArrayList<DomainDTO> get(DsReference ds, DomainDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
	{
		return get(ds, dto, null, fetchSet);
	}

    public ArrayList<DomainDTO> get(DsReference ds, DomainDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException
	{
		// The dto acts as a query-by-example template. Its fields, bound in query mode, feed the
		// placeholders that getQuery wrote, and the row count is capped by ds.getQueryLimit().
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		// A null query gives a new empty list.
		if (query == null)
			return new ArrayList<DomainDTO>();
        ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query), DomainDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

    public Long count(DsReference ds, DomainDTO dto) throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, FetchSet.FetchAll);
	}

    public Long count(DsReference ds, DomainDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

    public Long count(DsReference ds, DomainDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, null, fetchSet);
	}

    public Long count(DsReference ds, DomainDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		// Unlike the list form, a null query gives a null count here, not zero.
		if (query == null)
			return null;
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query));
		return count;
	}


	public List<DomainDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException
	{
		// This overload defaults to FetchSpec.PRIMARY, whereas the other overloads without a fetch
		// argument use FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

    public List<DomainDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException
    {
		List<DomainDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder becomes a new empty list.
        return rslts != null? rslts: new ArrayList<DomainDTO>();
    }

	public ArrayList<DomainDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException
	{
		// The caller's SQL runs unchanged with the given parameters. A null sql gives an empty
		// list without a database call.
		if (sql == null )
			return new ArrayList<DomainDTO>();
		ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, DomainDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<DomainDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException
	{
		if (sql == null )
			return new ArrayList<DomainDTO>();
		ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, DomainDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
	{
        // A null or incomplete key is rejected before any SQL runs. The affected-row count is not
        // checked, so deleting a missing row raises nothing.
        if (key == null || !key.isKeyComplete())
            throw new IncompleteKeyException();
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

    public void fillDTOInstance(DomainDTO dto, ResultSet rs)
	{
		// Columns are looked up by name, so a result set with only some columns still fills the
		// DTO. mapColNameToId returning 0 means the column is absent, since JDBC column numbers
		// start at 1.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try
		{
			int columnNumber = JDBCUtils.mapColNameToId( columnMap, "domain_id");
			if (columnNumber != 0 )
			{
				// getLong returns 0 for SQL NULL, so wasNull is what separates a real 0 from a
				// null key.
				long val = rs.getLong(columnNumber);
				if( rs.wasNull() )
					dto.getField(0).load( null );
				else
					dto.getField(0).load( val );
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "name");
			if (columnNumber != 0 )
			{
				String val = rs.getString(columnNumber);
				if( rs.wasNull() )
					dto.getField(1).load( null );
				else
					dto.getField(1).load( val );
			}
			columnNumber = JDBCUtils.mapColNameToId( columnMap, "description");
			if (columnNumber != 0 )
			{
				String val = rs.getString(columnNumber);
				if( rs.wasNull() )
					dto.getField(2).load( null );
				else
					dto.getField(2).load( val );
			}
		}
		catch (Exception e)
		{
			// Any read failure is rethrown unchecked. Fields loaded before the failure stay in the
			// DTO, and cleanAll is skipped.
			throw new RuntimeException(e);
		}
		// This runs only after every column read succeeded.
		dto.cleanAll();
	}

}
