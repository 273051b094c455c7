/*
 * Reads and writes ObjectRegistryDTO rows in the object_registry table. Static field, key and
 * index metadata describe the table, and the shared helpers QueryHelper, DaoUtils, JDBCUtils and
 * FetchSet turn that metadata into SQL text and bound parameters. Insert takes its id from a
 * sequence with nextval, then reads it back with currval on the same connection. The read and
 * count overloads turn a FetchSpec into a FetchSet and pass down to one method that does the work.
 * fillDTOInstance copies result-set columns by name into DTO field slots 0 to 3 and then marks the
 * DTO clean.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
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

public class ObjectRegistryDAO
	extends
	DAO<ObjectRegistryDTO>
	implements Keyed
{

	// ---------------------------------------------------------------------------
	// Inner interfaces
	// ---------------------------------------------------------------------------
	// None

	// ---------------------------------------------------------------------------
	// Fields
	// ---------------------------------------------------------------------------
	// None

	// ---------------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------------
	// None

	// ---------------------------------------------------------------------------
	// Abstract method implementation
	// ---------------------------------------------------------------------------
	public Class<ObjectRegistryDTO> getDTOClass()
	{
		return ObjectRegistryDTO.class;
	}

	public String getTableName()
	{
		// A set schema is put in front of the table name; for example, schema "core" gives
		// "core.object_registry". A null schema gives the bare table name.
		if (getSchemaName() != null)
		{
			return getSchemaName() + ".object_registry";
		}
		else
		{
			return "object_registry";
		}
	}

	/**
	 * A single static instance is shared by every ObjectRegistryDAO object, as are the other
	 * metadata arrays below.
	 */
	private final static EntityMetadata entityMetadata =
			new EntityMetadata(false, false, false, false, true,
					false,
					null, null, EntityMetadata.QueryRestriction.ANY, null);

	public EntityMetadata getEntityMetadata()
	{
		return entityMetadata;
	}

	/**
	 * Each entry's position in this array is its field number. dto.getField(n), fillDTOInstance,
	 * and the key and index metadata all use these positions, so reordering entries would bind
	 * values to the wrong columns.
	 */
	private final static FieldMetadata[] fieldMetadatas =
	{
	 
			 new FieldMetadata<Long>
			    (
				"objectRegistryId", 
				"object_registry_id", 
				null, 
				0, 0, 0, -1, -1, java.sql.Types.NUMERIC, 
				false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, 
				Long.class, 
				null
			    )
			 , 
	 
			 new FieldMetadata<Long>
			    (
				"applicationId", 
				"application_id", 
				null, 
				0, 0, 1, -1, -1, java.sql.Types.NUMERIC, 
				true, false, true, false, true, false, true, false, false, false, false, true, false, false, false, 
				Long.class, 
				com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class
			    )
			 , 
	 
			 new FieldMetadata<String>
			    (
				"objectName", 
				"object_name", 
				null, 
				256, 0, 2, -1, -1, java.sql.Types.VARCHAR, 
				true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, 
				String.class, 
				null
			    )
			 , 
	 
			 new FieldMetadata<String>
			    (
				"tableName", 
				"table_name", 
				null, 
				256, 0, 3, -1, -1, java.sql.Types.VARCHAR, 
				false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, 
				String.class, 
				null
			    )
			  
	};

	public FieldMetadata[] getFieldMetadatas()
	{
		return fieldMetadatas;
	}

	public FieldMetadata getFieldMetadata(int fldNo)
	{
		// Only the upper bound is checked: fldNo 4 returns null, but a negative fldNo reaches the
		// array access and throws ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length) return null;
		
		return fieldMetadatas[fldNo];
	}
	
	/**
	 * The primary key is field 0 alone, objectRegistryId, which is why insert can wrap the
	 * generated id in a LongKey.
	 */
	private final static KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {
		fieldMetadatas[0]});
		
	public KeyMetadata getKeyMetadata()
	{
		return keyMetadata;
	}

	/**
	 * This array is empty, so getMapMetadata returns null for every field number.
	 */
	private static final MapMetadata[] mapMetadatas =
	{
	};
	
	public MapMetadata getMapMetadata(int fldNo)
	{
		FieldMetadata fm = getFieldMetadata(fldNo);  // Get the field
		
		if (fm == null) return null;  // Invalid field number
		
		// The result is null for a map number of -1, and for any other number outside the empty
		// mapMetadatas array.
		int mapNo = fm.getDaoMapNo();
		
		if (mapNo>=0 && mapNo<mapMetadatas.length)
		{
			return mapMetadatas[mapNo];
		}
		else
		{
			return null;
		}
	}


	/**
	 * A single index over applicationId and objectName (fields 1 and 2), in that order.
	 */
	private final static KeyMetadata[] indexMetadata =
	{
		 new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1], fieldMetadatas[2]}, true)
	};
		
	public KeyMetadata[] getIndexMetadata()
	{
		return indexMetadata;
	}

	// ---------------------------------------------------------------------------
	// SQL Statements
	// ---------------------------------------------------------------------------
	private final static String updKeyClause = " object_registry_id = ?";

	/**
	 * object_registry_id is filled by the sequence's nextval. The three placeholders take
	 * application_id, object_name and table_name in that order, from getFieldsAsParameters in
	 * insert mode.
	 */
	private final static String insertQuery = " (object_registry_id,application_id,object_name,table_name) values " +
						"(object_registry_ID.nextval,?,?,?)";

	public Key insert(DsReference ds, ObjectRegistryDTO dto)
		throws SQLException
	{
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);

		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));

		// currval gives the value that nextval produced in this session. It must run after the
		// insert and on the same connection, or the id returned could belong to another row.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select object_registry_ID.currval from dual", null);

		// The generated id is written into field 0 so that the caller's dto carries the key that
		// was just returned.
		Key key = new LongKey(id);
		
		//Load the id field
		dto.getField(0).set(id);

		return key;
	}

	public void update(DsReference ds, Key key, ObjectRegistryDTO dto)
		throws IncompleteKeyException, NotUpdatedException, SQLException
	{
		StringBuilder sb = new StringBuilder();

		// When appendUpdate returns false there is nothing to write: no SQL runs and no exception
		// is thrown.
		if (QueryHelper.appendUpdate(sb, dto, this))
		{
			sb.append(" where ").append(updKeyClause);
	
			// Zero rows affected, as with a key whose row has been deleted, is reported as
			// NotUpdatedException.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
				throw new NotUpdatedException();
		}
	}
	
	public ObjectRegistryDTO get(DsReference ds, Key key)
		throws SQLException, IncompleteKeyException
	{
		// With no fetch control given, every column is fetched.
		return get(ds, key, FetchSet.FetchAll);
	}
	
	public ObjectRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl)
		throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		
		return get(ds, key, fetchSet);
	}

	public ObjectRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException
	{
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
			
		// A null query gives null without touching the database, the same result as a key that
		// matches no row.
		if (query == null) return null;
		
		ObjectRegistryDTO rslt =
			JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ObjectRegistryDTO.class, this);
				
		return rslt;
	}
	
	
	public ObjectRegistryDTO getForUpdate(DsReference ds, Key key)
		throws SQLException, IncompleteKeyException
	{
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}
	
	public ObjectRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
		throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		
		return getForUpdate(ds, key, fetchSet);
	}
	
	public ObjectRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException
	{
		// Differs from get only in building its query with getKeyedUpdateQuery rather than
		// getKeyedQuery.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
			
		if (query == null) return null;
		
		ObjectRegistryDTO rslt =
			JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ObjectRegistryDTO.class, this);
				
		return rslt;
	}
	
	
	public ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto)
		throws SQLException, QueryRestrictionException
	{
		return get(ds, dto, FetchSet.FetchAll);
	}
	
	public ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto, FetchSpec fetchControl)
		throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}
	
	public ArrayList<ObjectRegistryDTO> get(DsReference ds, ObjectRegistryDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException
	{
		// No extra QueryRestrictions are applied; only the dto's values shape the query.
		return get(ds, dto, null, fetchSet);
	}
	
	public ArrayList<ObjectRegistryDTO> get
			(
				DsReference ds, 
				ObjectRegistryDTO dto, 
				QueryRestrictions restrictions,
				FetchSet fetchSet
			)
		throws SQLException, QueryRestrictionException
	{
		// Note! Order sensitive.  fieldMetadatas must follow the order specified in dto.getField()
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		// No query means no rows, so a new empty list is returned without touching the
		// database.
		if (query == null)
			return new ArrayList<ObjectRegistryDTO>();

		// Parameters come from the dto in query mode and must line up with the placeholders that
		// getQuery produced. The row count is capped by ds.getQueryLimit().
		ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ObjectRegistryDTO.class, this, ds.getQueryLimit());
		
		return rslts;
	}
	
	public Long count(DsReference ds, ObjectRegistryDTO dto)
		throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, FetchSet.FetchAll);
	}
	
	public Long count(DsReference ds, ObjectRegistryDTO dto, FetchSpec fetchControl)
		throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}
	
	public Long count(DsReference ds, ObjectRegistryDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, null, fetchSet);
	}
	
	public Long count
			(
				DsReference ds, 
				ObjectRegistryDTO dto, 
				QueryRestrictions restrictions,
				FetchSet fetchSet
			)
		throws SQLException, QueryRestrictionException
	{
		// Note! Order sensitive.  fieldMetadatas must follow the order specified in dto.getField()
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		// Unlike get, which returns an empty list, count returns null here, so callers must handle
		// a null Long as well as zero.
		if (query == null)
			return null;

		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		
		return count;
	}
	
	public List<ObjectRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
			throws SQLException
		{
			// This default uses FetchSpec.PRIMARY, whereas the other get and count overloads
			// default to FetchSet.FetchAll.
			return get(ds, query, parameters, FetchSpec.PRIMARY);
		}

		public List<ObjectRegistryDTO> get
			(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
				throws SQLException
		{
			List<ObjectRegistryDTO> rslts = 
				ComplexQueryBuilder.executeQuery
				(
					ds,
					this,
					query,
					parameters,
					FetchSet.getFetchSet(this, fetchControl)
				);

			// A null result from the builder becomes an empty list, so callers never see null from
			// this overload.
			return (rslts != null) ? rslts : new ArrayList<ObjectRegistryDTO>();
		}

	public ArrayList<ObjectRegistryDTO> query(DsReference ds, String sql, Object[] parameters)
		throws SQLException
	{
		// A null sql gives an empty list. Any other sql is run as given, with the caller's
		// parameters bound in order and the row count capped by the query limit.
		if (sql==null) return new ArrayList<ObjectRegistryDTO>();
		
		ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
			parameters, ObjectRegistryDTO.class, this, ds.getQueryLimit());

		return rslts;
	}	
	public ArrayList<ObjectRegistryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
		throws SQLException
	{
		if (sql==null) return new ArrayList<ObjectRegistryDTO>();
		
		ArrayList<ObjectRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
			parameters, ObjectRegistryDTO.class, this, ds.getQueryLimit());

		return rslts;
	}

	public void delete(DsReference ds, Key key)
		throws IncompleteKeyException, SQLException
	{
		// A null or incomplete key is rejected before any SQL runs.
		if ((key == null) ||
			!key.isKeyComplete())
		{
			throw new IncompleteKeyException();
		}
		
		// The count of affected rows is not checked, so deleting a key with no matching row
		// completes without error.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
			DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}
	
	

	// ---------------------------------------------------------------------------
	// Internal methods
	// ---------------------------------------------------------------------------
	public void fillDTOInstance(ObjectRegistryDTO dto, ResultSet rs)
	{
		// The column map lets each field be found by name. Columns left out of a partial fetch are
		// skipped, and those fields stay as they were.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try
		 {
		int columnNumber;

		// Extract Long objectRegistryId
		// Field No. 0
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "object_registry_id");
		// A column number of 0 means the column is not in the result set, since JDBC column
		// indices start at 1.
		if (columnNumber != 0)
		{
			long val = rs.getLong(columnNumber);
			
			// wasNull is needed because getLong returns 0 for SQL NULL; without it a NULL id would
			// load as 0L.
			if (rs.wasNull())
			{
				dto.getField(0).load(null);
			}
			else
			{
				dto.getField(0).load(val);
			}
		}
		// Extract Long applicationId
		// Field No. 1
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "application_id");
		if (columnNumber != 0)
		{
			long val = rs.getLong(columnNumber);
			
			if (rs.wasNull())
			{
				dto.getField(1).load(null);
			}
			else
			{
				dto.getField(1).load(new Long(val));
			}
		}
		// Extract String objectName
		// Field No. 2
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "object_name");
		if (columnNumber != 0)
		{
			// getString already returns null for SQL NULL; the wasNull check keeps this branch in
			// line with the numeric fields.
			String val = rs.getString(columnNumber);
			
			if (rs.wasNull())
			{
				dto.getField(2).load(null);
			}
			else
			{
				dto.getField(2).load(val);
			}
		}
		// Extract String tableName
		// Field No. 3
		columnNumber = JDBCUtils.mapColNameToId(columnMap, "table_name");
		if (columnNumber != 0)
		{
			String val = rs.getString(columnNumber);
			
			if (rs.wasNull())
			{
				dto.getField(3).load(null);
			}
			else
			{
				dto.getField(3).load(val);
			}
		}
		}
		catch (Exception e)
		{
			// Any failure, SQLException included, is wrapped as an unchecked exception because
			// this method declares none. cleanAll is then skipped, leaving the dto partly loaded.
			throw new RuntimeException(e);
			
		}
		
		//	Post-fetch processing
		// Mark all fields in the DTO as clean
		dto.cleanAll();
	}

	// ---------------------------------------------------------------------------
	// Support methods
	// ---------------------------------------------------------------------------
	// None

}
