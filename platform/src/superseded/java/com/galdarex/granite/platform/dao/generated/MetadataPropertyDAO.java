/*
 * Maps rows of the METADATA_PROPERTY table (ID, NAME, VALUE, OWNER) to MetadataPropertyDTO objects
 * and back. Static metadata arrays describe the four columns in a fixed order, and that order is
 * the field number used by dto.getField(n) in insert and fillDTOInstance. Reads build SQL through
 * QueryHelper, run it through JDBCUtils, and fill each row in via fillDTOInstance. The get and
 * getForUpdate overloads turn a FetchSpec into a FetchSet before reaching the final variant.
 * loadSubordinates has an empty body, so no nested data is ever loaded. Insert takes the ID from
 * the METADATA_PROPERTY_ID sequence and then reads it back.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MetadataProperty is a key-value group attached to a Metadata Node.
 */
public class MetadataPropertyDAO extends DAO<MetadataPropertyDTO> implements Keyed, SubordinateContainer<MetadataPropertyDTO>
{
//  =========================  Instance Methods =======================================

	//-------------------------------------------------------------------------------
	// get DTO class
    //
    public Class<MetadataPropertyDTO> getDTOClass()
    { return MetadataPropertyDTO.class; }

	//-------------------------------------------------------------------------------
    // get table name
    //
    public String getTableName()
    {
        // A schema name, when set, is prefixed to the table, e.g. schema APP gives
        // "APP.METADATA_PROPERTY"; with a null schema the bare table name is used.
        if (getSchemaName() != null)
        {
        	return getSchemaName() + ".METADATA_PROPERTY";
        }
        return "METADATA_PROPERTY";
    }
    //----------------------------------------------------------------------------
    
    
    /**
     * EntityMetadata for the {@code MetadataPropertyDAO} class.
     * 
     */
    private static final EntityMetadata entityMetadata =
    		new EntityMetadata(
    				false, 
    				false, 
    				false, 
    				true, 
    				false, 
    				null, 
    				null, 
    				EntityMetadata.QueryRestriction.ANY);

    public EntityMetadata getEntityMetadata()
	{ return entityMetadata; }

	/**
	 * Entries run in column order ID, NAME, VALUE, OWNER, and their index is the field number, so
	 * ID is field 0 and OWNER is field 3. OWNER is typed as LongKey and refers to MetadataNodeDAO
	 * as its related DAO.
	 */
	private static final FieldMetadata[] fieldMetadatas =
	{
		new FieldMetadata<Long>("ID", "ID", null, 0,0,0,-1,java.sql.Types.NUMERIC,false,false,true,true,false,false,false,false,false,false,false,false,Long.class,null),
		new FieldMetadata<String>("name", "NAME", null, 0,0,1,-1,java.sql.Types.VARCHAR,true,false,true,false,false,false,false,false,false,true,false,true,String.class,null),
		new FieldMetadata<String>("value", "VALUE", null, 0,0,2,-1,java.sql.Types.VARCHAR,true,false,true,false,false,false,false,false,false,true,false,true,String.class,null),
		new FieldMetadata<LongKey>("owner", "OWNER", null, 0,0,3,-1,java.sql.Types.NUMERIC,false,false,true,false,true,false,true,false,false,false,false,true,LongKey.class, com.galdarex.granite.platform.dao.MetadataNodeDAO.class)
	};
	public FieldMetadata[] getFieldMetadatas()
	{ return fieldMetadatas; }

	public FieldMetadata getFieldMetadata(int fldNo)
    {
    	// Field numbers at or past the array length give null rather than an exception, e.g. 3
    	// returns OWNER and 4 returns null.
    	if (fldNo >= fieldMetadatas.length) return null;
    	return fieldMetadatas[fldNo];
    }

	
	/**
	 * The key has a single part, the ID field, so every keyed read, update and delete binds one
	 * parameter.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
		new FieldMetadata[] { fieldMetadatas[0] }
	);
	public KeyMetadata getKeyMetadata()
	{ return keyMetadata; }

    /**
     * With this array empty, getMapMetadata returns null for every field, whatever map number a
     * field reports.
     */
    private static final MapMetadata[] mapMetadatas =
	{
	};
	
    /**
     * Appended after " where " in update, so the key's ID is bound after the SET parameters.
     */
    private static final String updKeyClause = " ID = ?";

    /**
     * The ID is filled by the sequence inside the SQL, so only three placeholders remain, for
     * NAME, VALUE and OWNER in that order, and the insert parameters must match them.
     */
    private static final String insertQuery = " (ID,NAME,VALUE,OWNER) values (METADATA_PROPERTY_ID.nextval,?,?,?)";

    public MapMetadata getMapMetadata(int fldNo)
    {
    	FieldMetadata fm = getFieldMetadata(fldNo);
    	if (fm == null) return null;

    	int mapNo = fm.getDaoMapNo();
    	if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
    	return mapMetadatas[mapNo];
    }
    
    //----------------------------------------------------------------------------
	public Key insert(DsReference ds, MetadataPropertyDTO dto)
			throws SQLException
	{
		StringBuilder sb = new StringBuilder("insert into ");
		// With no schema the full statement is "insert into METADATA_PROPERTY
		// (ID,NAME,VALUE,OWNER) values (METADATA_PROPERTY_ID.nextval,?,?,?)".
		sb.append(getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(
				ds.getConnection(),
				sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.insert, false) );
		// Oracle's currval gives the value the sequence last issued in the current session, so
		// this select must follow the insert to learn the generated ID.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select METADATA_PROPERTY_ID.currval from dual", null);
		Key key = new LongKey(id);
		// The generated ID is written back into field 0, so the caller's DTO and the returned key
		// carry the same value.
		dto.getField(0).set(id);
		return key;
	}

    //----------------------------------------------------------------------------
	public void update(DsReference ds, Key key, MetadataPropertyDTO dto)
		throws IncompleteKeyException, NotUpdatedException
		, SQLException
	{
		StringBuilder sb = new StringBuilder();
		// An update runs only when appendUpdate reports true. Otherwise the method returns without
		// writing or throwing.
		if (QueryHelper.appendUpdate(sb, dto, this)) 
		{
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows, as when the key matches no row, raises NotUpdatedException.
			if(JDBCUtils.doUpdateQuery(
				ds.getConnection(),
				sb.toString(), 	DaoUtils.getUpdateParameters(this, dto, key, false))==0)
				throw new NotUpdatedException();
		}

	}

    //----------------------------------------------------------------------------
	public MetadataPropertyDTO get(DsReference ds, Key key) 
			throws SQLException, IncompleteKeyException
	{
		// With no fetch control given, every field is fetched.
		return get(ds,key,FetchSet.FetchAll);
	}
	//----------------------------------------------------------------------------
	public MetadataPropertyDTO get(DsReference ds, Key key, FetchSpec fetchControl) 
			throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}
	
    //----------------------------------------------------------------------------
	public MetadataPropertyDTO get(DsReference ds, Key key, FetchSet fetchSet) 
			throws SQLException, IncompleteKeyException
	{
		// A null query makes the method return null without touching the database. Otherwise the
		// single-row result is returned as is.
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		if(query==null)
		{
			return null;
		}
		MetadataPropertyDTO rslt = JDBCUtils.doSingleQuery(
				ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				MetadataPropertyDTO.class, this);

		return rslt;
	}

    //----------------------------------------------------------------------------
	public MetadataPropertyDTO getForUpdate(DsReference ds, Key key) 
	throws SQLException, IncompleteKeyException
	{
		return getForUpdate(ds,key,FetchSet.FetchAll);
	}
	//----------------------------------------------------------------------------
	public MetadataPropertyDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) 
				throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}
	//----------------------------------------------------------------------------
	public MetadataPropertyDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) 
			throws SQLException, IncompleteKeyException
	{
		// Follows the same path as get, but builds its SQL with getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
		if(query==null)
		{
			return null;
		}
		MetadataPropertyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
				query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				MetadataPropertyDTO.class, this);
		return rslt;
	}

    //----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto)
    	throws SQLException, QueryRestrictionException
    {
		return get(ds,dto,FetchSet.FetchAll);
    }
	//----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto, FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}
    //----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto, FetchSet fetchSet) 
    	throws SQLException, QueryRestrictionException
    {
    	// Passes null restrictions, so only the DTO's fields shape the query.
    	return get(ds,dto,null,fetchSet);
    }

    //----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> get(DsReference ds, MetadataPropertyDTO dto
    		, QueryRestrictions restrictions
    		, FetchSet fetchSet) 
    	throws SQLException, QueryRestrictionException
    {
		// The DTO acts as a query-by-example: it feeds both the SQL built here and the parameters
		// bound below, so the two must agree.
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		if(query==null)
		{
			// When no query is built, callers receive a new empty list.
			return new ArrayList<MetadataPropertyDTO>();
		}
		// The row count is capped by the data source's query limit.
		ArrayList<MetadataPropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query
				, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), MetadataPropertyDTO.class
				, this, ds.getQueryLimit());
		for (MetadataPropertyDTO rslt : rslts)
		{
			try
			{
				// An IncompleteKeyException from one row is swallowed, so the remaining rows are
				// still processed and returned.
				loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e)
			{
			}	
		}

		return rslts;
    }
    
    public List<MetadataPropertyDTO> get(DsReference ds, ComplexQuery query, Object [] parameters)
			throws SQLException
	{
		// This overload defaults to FetchSpec.PRIMARY, while the other short overloads default to
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}
    
    public List<MetadataPropertyDTO> get(DsReference ds, ComplexQuery query, Object [] parameters, FetchSpec fetchControl)
    		throws SQLException
	{
		List<MetadataPropertyDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder is turned into a new empty list, so this method
		// never returns null.
		return (rslts != null) ? rslts : new ArrayList<MetadataPropertyDTO>();
	}

    //----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> query(DsReference ds, String sql, Object [] parameters) 
    		throws SQLException
    {
    	//	Tolerate null queries in this context
    	if (sql == null)
    	{
    		// A null statement yields a new empty list instead of a failed query.
    		return new ArrayList<MetadataPropertyDTO>();
    	}
    	// Unlike the overload taking a FetchSpec, this one does not call loadSubordinates on the
    	// rows.
    	ArrayList<MetadataPropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, MetadataPropertyDTO.class, this
											    		, ds.getQueryLimit());
    	return rslts;
    }


    //----------------------------------------------------------------------------
    public ArrayList<MetadataPropertyDTO> query(DsReference ds, String sql, Object [] parameters, FetchSpec fetchControl) 
    			throws SQLException
    {
    	//	Tolerate null queries in this context
    	if (sql == null)
    	{
    		return new ArrayList<MetadataPropertyDTO>();
    	}
        ArrayList<MetadataPropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, MetadataPropertyDTO.class, this
											    		, ds.getQueryLimit());
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        
		//	We can only load subordinates if we actually have a key.

		for (MetadataPropertyDTO rslt : rslts)
		{
			// Only rows whose key is complete get loadSubordinates, e.g. rows from a select that
			// leaves out ID are skipped.
			if ( rslt.getKey().isKeyComplete() )
			{
				try
				{
					loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k)
				{
					/*
						We shouldn't get this -- we return rows that represent a
						complete key and then whine that the key is incomplete.
					*/
				}
			}	
		}
		return rslts;
    }
	
    //----------------------------------------------------------------------------
    public void delete(DsReference ds, Key key)
    	throws IncompleteKeyException, SQLException
	 {
		// A null or incomplete key is rejected before any SQL is built, so the delete always runs
		// with a full ID.
		if (key == null || !key.isKeyComplete())
		{
			throw new IncompleteKeyException();
		}

		// The affected row count is ignored, so deleting a missing row passes silently, unlike
		// update.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
		return;
	}

    @Override //SubordinateContainer
	public void loadSubordinates(DsReference ds, MetadataPropertyDTO dto, FetchSpec fetchSpec)
	    	throws SQLException, IncompleteKeyException
    {
    	// Turns the spec into a FetchSet and delegates to the overload below.
    	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchSpec);
		loadSubordinates(ds, dto, fetchSet);
    }
        
    /**
     * The body is empty, matching the empty mapMetadatas: this entity has no subordinate data to
     * load.
     */
    @Override //SubordinateContainer
	public void loadSubordinates(DsReference ds, MetadataPropertyDTO dto, FetchSet fetchSet)
    	throws SQLException, IncompleteKeyException
	{
    	
	}

    //----------------------------------------------------------------------------
	@Override //DAO
    public void fillDTOInstance (
			  MetadataPropertyDTO dto
			, ResultSet rs)
	{
		// Columns are looked up by name, so a result set holding only some columns fills only
		// those fields and leaves the rest untouched.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		int columnNumber;
		try
		{
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"ID"); // dbFieldName = ID
			// JDBC columns are numbered from 1, so 0 here means the column is absent from the
			// result set.
			if(columnNumber != 0)
			{
				// field_type is NUM_NODE
				long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is what tells a real zero apart from
				// NULL.
				if (rs.wasNull()) 
				{ dto.getField(0).load(null); }
				else dto.getField(0).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"NAME"); // dbFieldName = NAME
			if(columnNumber != 0)
			{
				// field_type is STRING
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) 
				{ dto.getField(1).load(null); }
				else dto.getField(1).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"VALUE"); // dbFieldName = VALUE
			if(columnNumber != 0)
			{
				// field_type is STRING
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) 
				{ dto.getField(2).load(null); }
				else dto.getField(2).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"OWNER"); // dbFieldName = OWNER
			if(columnNumber != 0)
			{
				// field_type is NUM_NODE
				long val = rs.getLong(columnNumber);
				// OWNER is wrapped in a LongKey to match its FieldMetadata type.
				if (rs.wasNull()) 
				{ dto.getField(3).load(null); }
				else dto.getField(3).load(new LongKey(Long.valueOf(val)));
			}
		} catch (Exception e)
		{
			// Any failure, including SQLException, is rethrown unchecked, since the method
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}
		//	This shouldn't be, but one never knows
		dto.cleanAll();
	}

}
