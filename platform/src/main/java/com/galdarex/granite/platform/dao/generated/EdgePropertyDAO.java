/*
 * Reads and writes rows of the TGP_EDGE_P table as EdgePropertyDTO objects. Static metadata
 * (eleven fields, a key on the id field, an empty map list) tells the shared helpers QueryHelper,
 * DaoUtils, JDBCUtils and ComplexQueryBuilder how to build SQL and parameter arrays. This class
 * supplies the table name, the insert statement and the column-by-column reading of result rows.
 * Overloads that take a FetchSpec turn it into a FetchSet and hand off to the full variant.
 * Inserts draw the id from a sequence and read it back on the same connection, and every read that
 * maps rows back into DTOs calls fillDTOInstance.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.EdgePropertyDTO;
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
import com.galdarex.granite.platform.persistence.dao.TimePointHandler;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.platform.util.time.TimePointBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generated DAO for table: TGP_EDGE_P
 */
public class EdgePropertyDAO extends DAO<EdgePropertyDTO> implements Keyed, TimePointHandler
{

	/**
	 * Holds no instance state: all metadata lives in static fields shared by every instance.
	 */
	public EdgePropertyDAO()
		{
		}

	public java.lang.Class<EdgePropertyDTO> getDTOClass()
		{
			return EdgePropertyDTO.class;
		}

	/* table name mapping */

	public String getTableName()
		{
			// Prefixes the schema when one is set, so a schema named G gives "G.TGP_EDGE_P", and
			// no schema gives the bare table name; the insert statement is built from this result.
			if (getSchemaName() != null)
			{
				return getSchemaName() + "." + "TGP_EDGE_P";
			}
			return "TGP_EDGE_P";
		}

	/* Entity metadata Information */

	private static final EntityMetadata entityMetadata = new EntityMetadata(true, false, false, false, false, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

	@Override
	public EntityMetadata getEntityMetadata()
		{
			return entityMetadata;
		}

	/* fields metadata Information */

	// @formatter:off
	private static final FieldMetadata[] fieldMetadatas = {
		new FieldMetadata<>("ID","id",null,0,0,0,-1,-1,Types.NUMERIC,false,false,true,true,false,false,false,false,false,false,false,false,false,false,false,Long.class,null),
		new FieldMetadata<>("name","name",null,0,0,1,-1,-1,Types.VARCHAR,false,false,true,false,true,false,false,false,false,true,false,true,false,false,false,String.class,null),
		new FieldMetadata<>("type","type",null,1,0,2,-1,-1,Types.VARCHAR,false,false,true,false,false,false,false,false,false,true,false,true,false,false,false,String.class,null),
		new FieldMetadata<>("sValue","svalue",null,4000,0,3,-1,-1,Types.VARCHAR,false,false,true,false,false,false,false,false,false,true,false,true,false,false,false,String.class,null),
		new FieldMetadata<>("bValue","bvalue",null,0,0,4,-1,-1,Types.VARCHAR,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Boolean.class,null),
		new FieldMetadata<>("iValue","ivalue",null,0,0,5,-1,-1,Types.NUMERIC,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Integer.class,null),
		new FieldMetadata<>("lValue","lvalue",null,0,0,6,-1,-1,Types.NUMERIC,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Long.class,null),
		new FieldMetadata<>("fValue","fvalue",null,0,0,7,-1,-1,Types.FLOAT,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Float.class,null),
		new FieldMetadata<>("dValue","dvalue",null,0,0,8,-1,-1,Types.DOUBLE,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Double.class,null),
		new FieldMetadata<>("tpValue","tp_value",null,0,0,9,-1,-1,Types.TIMESTAMP,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,TimePoint.class,null),
		new FieldMetadata<>("owner","owner",null,0,0,10,-1,-1,Types.NUMERIC,false,false,true,false,true,false,true,false,false,false,false,true,false,false,false,LongKey.class,com.galdarex.granite.platform.dao.EdgeDAO.class),
	};
	// @formatter:on

	public FieldMetadata[] getFieldMetadatas()
		{
			// The array position of each entry equals the DTO field number used by dto.getField(n)
			// in fillDTOInstance and insert, and the array order matches the column list in
			// insertQuery.
			return fieldMetadatas;
		}

	public FieldMetadata getFieldMetadata(int fldNo)
		{
			// The array has 11 entries, so any fldNo of 11 or more yields null rather than an
			// index exception.
			if (fldNo >= fieldMetadatas.length)
			{
				return null;
			}
			return fieldMetadatas[fldNo];
		}

	/* key Information */

	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { EdgePropertyDAO.fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata()
		{
			// The key is the id field alone, which get, getForUpdate and delete bind through
			// DaoUtils.getKeyAsParameters.
			return keyMetadata;
		}

	/* map Information */

	private static final MapMetadata[] mapMetadatas = new MapMetadata[] { 
	};

	/* queries */

	private static final String updKeyClause = " id = ?";

	/**
	 * The id column takes the next sequence value in SQL, so only ten placeholders remain; they
	 * take fields 1 to 10 in array order, and the insert-mode parameter list must arrive in that
	 * same order.
	 */
	private static final String insertQuery = " (id,name,type,svalue,bvalue,ivalue,lvalue,fvalue,dvalue,tp_value,owner) values ("
			+ "TGP_PROPERTY_ID.nextval,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public MapMetadata getMapMetadata(int fldNo)
		{
			FieldMetadata fm = getFieldMetadata(fldNo);
			if (fm == null)
			{
				return null;
			}
			// mapMetadatas is empty, so its length is 0 and the bounds test below is true for
			// every mapNo; this method therefore returns null for every field.
			int mapNo = fm.getDaoMapNo();
			if ((mapNo < 0) || (mapNo >= mapMetadatas.length))
			{
				return null;
			}
			return mapMetadatas[mapNo];
		}

	// PUBLIC

	// create operations

	public Key insert(DsReference ds, EdgePropertyDTO dto) throws SQLException
		{
			StringBuilder sb = new StringBuilder();

			// Produces "insert into <table> (id,name,...,owner) values
			// (TGP_PROPERTY_ID.nextval,?,...)", with the table name possibly schema-qualified.
			sb.append("insert into ").append(getTableName()).append(insertQuery);

			JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
			// currval returns the value nextval just produced in this session, so this must run
			// after the insert and on the same connection; on another connection it would fail or
			// return another session's id.
			Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select TGP_PROPERTY_ID.currval from dual", null);
			Key key = new LongKey(id);
			// Writes the new id into field 0 of the caller's DTO, so the object passed in carries
			// its key after the call as well as in the returned LongKey.
			dto.getField(0).set(id);
			return key;
		}

	// update operations

	public void update(DsReference ds, Key key, EdgePropertyDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException
		{
			StringBuilder sb = new StringBuilder();
			// When appendUpdate returns false no statement is run and the method returns without
			// error; otherwise the where clause binds the key's id.
			if (QueryHelper.appendUpdate(sb, dto, this))
			{
				sb.append(" where ").append(updKeyClause);
				// A count of zero means no row with that id exists, which is reported as
				// NotUpdatedException instead of passing silently.
				if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
				{
					throw new NotUpdatedException();
				}
			}
		}

	// read operations

	public EdgePropertyDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
		{
			// With no fetch control every column is fetched.
			return get(ds, key, FetchSet.FetchAll);
		}

	public EdgePropertyDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
		{
			FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
			return get(ds, key, fetchSet);
		}

	public EdgePropertyDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
		{

			// A null query means there is nothing to fetch, so null is returned without touching
			// the database; otherwise the key values are bound and one row is mapped through
			// fillDTOInstance.
			String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
			if (query == null)
			{
				return null;
			}
			EdgePropertyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), EdgePropertyDTO.class, this);
			return rslt;
		}

	public EdgePropertyDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
		{
			return getForUpdate(ds, key, FetchSet.FetchAll);
		}

	public EdgePropertyDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
		{
			FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
			return getForUpdate(ds, key, fetchSet);
		}
		
	public EdgePropertyDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
		{

			// Follows the same path as the keyed get, except that the SQL comes from
			// QueryHelper.getKeyedUpdateQuery.
			String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
			if (query == null)
			{
				return null;
			}
			EdgePropertyDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), EdgePropertyDTO.class, this);
			return rslt;
		}

	// queries

	public ArrayList<EdgePropertyDTO> get(DsReference ds, EdgePropertyDTO dto) throws SQLException, QueryRestrictionException
		{
			return get(ds, dto, FetchSet.FetchAll);
		}

	public ArrayList<EdgePropertyDTO> get(DsReference ds, EdgePropertyDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
		{
			FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
			return get(ds, dto, fetchSet);
		}

	public ArrayList<EdgePropertyDTO> get(DsReference ds, EdgePropertyDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
		{
			return get(ds, dto, null,fetchSet);
		}

	public ArrayList<EdgePropertyDTO> get(DsReference ds, EdgePropertyDTO dto ,QueryRestrictions restrictions ,FetchSet fetchSet) throws SQLException, QueryRestrictionException
		{
		
			// The non-empty fields of dto serve as the query criteria, narrowed by restrictions
			// when given; a null query yields an empty list rather than null.
			String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		if (query == null)
		{
		// A new empty list is returned.
		return new ArrayList<EdgePropertyDTO>();
		}
			// Parameters come from dto in query mode, and the number of rows is capped by the data
			// source's query limit.
			ArrayList<EdgePropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), EdgePropertyDTO.class, this, ds.getQueryLimit());
			return rslts;
		}

	public Long count(DsReference ds, EdgePropertyDTO dto) throws SQLException, QueryRestrictionException
		{
			return count(ds, dto, FetchSet.FetchAll);
		}

	public Long count(DsReference ds, EdgePropertyDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
		{
			FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
			return count(ds, dto, fetchSet);
		}

	public Long count(DsReference ds, EdgePropertyDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
		{
			return count(ds, dto, null, fetchSet);
		}

	public Long count(DsReference ds, EdgePropertyDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException
		{

			// Unlike the list query, a null query here makes the method return null rather than
			// zero, so callers must handle a null count.
			String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
			if (query == null)
			{
				return null;
			}
			// Uses the same query-mode parameters from dto as the list query, so both see the same
			// criteria.
			Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

			return count;
		}

	public List<EdgePropertyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException
		{
			// Complex queries default to FetchSpec.PRIMARY, not to fetching all columns as the
			// other read overloads do.
			return get(ds, query, parameters, FetchSpec.PRIMARY);
		}

	public List<EdgePropertyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException
		{
			List<EdgePropertyDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
			// A null result from the builder becomes a new empty list, so callers never
			// receive null here.
			return rslts != null ? rslts : new ArrayList<EdgePropertyDTO>();
		}

	public ArrayList<EdgePropertyDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException
		{
			// A null statement gives an empty list without any database call; results are capped
			// by the data source's query limit.
			if (sql == null)
			{
				return new ArrayList<EdgePropertyDTO>();
			}
			ArrayList<EdgePropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, EdgePropertyDTO.class, this, ds.getQueryLimit());
			return rslts;
		}

	public ArrayList<EdgePropertyDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException
		{
			if (sql == null)
			{
				return new ArrayList<EdgePropertyDTO>();
			}
			ArrayList<EdgePropertyDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, EdgePropertyDTO.class, this, ds.getQueryLimit());
			return rslts;
		}

	// delete

	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
		{
			// A missing or partial key is rejected before any SQL runs; the number of deleted rows
			// is not checked, so deleting an absent id completes silently.
			if ((key == null) || !key.isKeyComplete())
			{
				throw new IncompleteKeyException();
			}
			JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
		}

	public void fillDTOInstance(EdgePropertyDTO dto, ResultSet rs)
		{
			// Columns are looked up by name, and mapColNameToId gives 0 for a column missing from
			// the result set (JDBC columns start at 1), so a partial fetch only loads the columns
			// it selected.
			HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
			
			try
			{
	
				int columnNumber = JDBCUtils.mapColNameToId(columnMap,"id");  
				if (columnNumber != 0)
				{
					// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart
					// from a null.
					long val = rs.getLong(columnNumber);
					if (rs.wasNull())
						dto.getField(0).load(null);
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
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"type");  
				if (columnNumber != 0)
				{
					String val = rs.getString(columnNumber);
					if (rs.wasNull())
						dto.getField(2).load(null);
					else
						dto.getField(2).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"svalue");  
				if (columnNumber != 0)
				{
					String val = rs.getString(columnNumber);
					if (rs.wasNull())
						dto.getField(3).load(null);
					else
						dto.getField(3).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"bvalue");  
				if (columnNumber != 0)
				{
					// The flag is stored as text and only its first character is tested: "Y" or
					// "Yes" loads TRUE, while "N" or any other leading character loads FALSE.
					String val = rs.getString(columnNumber);
					if (rs.wasNull())
						dto.getField(4).load(null);
					else
						dto.getField(4).load(val.substring(0, 1).equals("Y")?Boolean.TRUE:Boolean.FALSE);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"ivalue");  
				if (columnNumber != 0)
				{
					// getInt returns 0 for SQL NULL, so the wasNull check is what keeps a null
					// from loading as 0.
					int val = rs.getInt(columnNumber);
					if (rs.wasNull())
						dto.getField(5).load(null);
					else
						dto.getField(5).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"lvalue");  
				if (columnNumber != 0)
				{
					long val = rs.getLong(columnNumber);
					if (rs.wasNull())
						dto.getField(6).load(null);
					else
						dto.getField(6).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"fvalue");  
				if (columnNumber != 0)
				{
					float val = rs.getFloat(columnNumber);
					if (rs.wasNull())
						dto.getField(7).load(null);
					else
						dto.getField(7).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"dvalue");  
				if (columnNumber != 0)
				{
					double val = rs.getDouble(columnNumber);
					if (rs.wasNull())
						dto.getField(8).load(null);
					else
						dto.getField(8).load(val);
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"tp_value");  
				if (columnNumber != 0)
				{
					// The timestamp's epoch milliseconds become a UTC TimePoint, the reverse of
					// bindTimePointAsParameters, so a value written and read back keeps the same
					// millisecond count.
					Timestamp val = rs.getTimestamp(columnNumber);
					if (rs.wasNull())
						dto.getField(9).load(null);
					else
					{
					TimePoint tp = TimePointBuilder.timePointUTC(val.getTime());
						dto.getField(9).load(tp);
					}
	
				}
	
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"owner");  
				if (columnNumber != 0)
				{
					// The owner id is wrapped in a LongKey, matching the field metadata that
					// points this column at EdgeDAO.
					long val = rs.getLong(columnNumber);
					if (rs.wasNull())
						dto.getField(10).load(null);
					else
						dto.getField(10).load(new LongKey(val));
				}
				}
				catch (Exception e)
				{
					// Any failure while reading, including SQLException, is rethrown unchecked,
					// and cleanAll below is then skipped for this DTO.
					throw new RuntimeException(e);
				
				}
							// This sits outside the try block and runs once every column has been
							// read.
							dto.cleanAll();

		}

	/**
	 * A null TimePoint still adds a null entry, so the positions of the later parameters stay
	 * aligned with their placeholders.
	 */
	public void bindTimePointAsParameters(TimePoint tp, List<Object> parameters) {
		if (tp == null) parameters.add(null);
			else parameters.add(new Timestamp(tp.getMillis()));
	}
}
