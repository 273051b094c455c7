/*
 * Maps rows of the DOMAIN table to DomainDTO objects and back over JDBC, with SQL assembled by the
 * shared QueryHelper, DaoUtils and JDBCUtils helpers from the static metadata declared here. The
 * field array fixes three field numbers: 0 for DOMAIN_ID, 1 for NAME and 2 for DESCRIPTION. The
 * key, the index list and the dto.getField calls all depend on those numbers. The read overloads
 * turn a FetchSpec into a FetchSet and pass down to a single method that does the work. Rows come
 * back through fillDTOInstance, and an insert reads the generated id back from the DOMAIN_ID
 * sequence.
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

public class DomainDAO extends DAO<DomainDTO> implements Keyed, SubordinateContainer<DomainDTO> {

	public Class<DomainDTO> getDTOClass() {
		return DomainDTO.class;
	}

	public String getTableName() {
		// getSchemaName may return null. With a schema such as APP the result is "APP.DOMAIN";
		// without one it is the bare "DOMAIN".
		String prefix = null;		
		if ((prefix = getSchemaName()) != null) {
			return prefix + ".DOMAIN";
		}
		return "DOMAIN";
	}

	public String getOrderBy() {
		// The leading space is there because callers append this text directly after the rest of a
		// query.
		return " order by NAME asc" ;
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(
	false, false, false, 
	true, false, null, null, 
	EntityMetadata.QueryRestriction.ANY 
	);

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * Array position is the field number used by getField and getFieldMetadata, and the third
	 * numeric argument repeats it (0, 1, 2). The VARCHAR columns carry lengths 50 and 256.
	 */
	private static final FieldMetadata [] fieldMetadatas = new FieldMetadata[] {
	new FieldMetadata<Long>( "domainId", "DOMAIN_ID", null, 
	0,
	0, 0, -1, java.sql.Types.NUMERIC, 
	false, false, true,true,false,false, false, false, false, false, false, false, 
	Long.class,null),
	new FieldMetadata<String>( "name", "NAME", null, 
	50,
	0, 1, -1, java.sql.Types.VARCHAR, 
	true, false, true,false,true,false, false, false, false, true, false, true, 
	String.class,null),
	new FieldMetadata<String>( "description", "DESCRIPTION", null, 
	256,
	0, 2, -1, java.sql.Types.VARCHAR, 
	false, false, true,false,false,false, false, false, false, true, false, true, 
	String.class,null),
	};

	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}	

	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is tested, so a negative fldNo reaches the array access itself.
		if (fldNo >= fieldMetadatas.length) {
			return null;
		}
		return fieldMetadatas[fldNo];
	}

	/**
	 * DOMAIN_ID alone forms the key, so a LongKey identifies one row. updKeyClause and
	 * getKeyAsParameters both bind exactly this one value.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
		new FieldMetadata[] {
		fieldMetadatas[0], 
		});

	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * With no entries, every mapNo fails the range test in getMapMetadata, so that method returns
	 * null for every field.
	 */
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] { };
	
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) {
			return null;
		}
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length) {
			return null;
		}
		return mapMetadatas[mapNo];
	}
	
	/**
	 * Declares one index, built over the NAME field only.
	 */
	private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
		new KeyMetadata(
		new FieldMetadata[] {
		fieldMetadatas[1], 
		}, true),
	};

	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	private static final String updKeyClause = " DOMAIN_ID = ?";
	/**
	 * DOMAIN_ID is filled by the sequence's nextval, so only NAME and DESCRIPTION are bound. The
	 * two placeholders take the insert-mode parameters in that order.
	 */
	private static final String insertQuery = " (DOMAIN_ID,NAME,DESCRIPTION) values (DOMAIN_ID.nextval,?,?)";

	
	public Key insert(DsReference ds, DomainDTO dto) throws SQLException {		
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		
		JDBCUtils.doUpdateQuery( ds.getConnection(), sb.toString() , DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.insert, false));
		// currval gives the value nextval just produced in the same database session. It therefore
		// relies on ds.getConnection returning the connection that ran the insert.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),  "select DOMAIN_ID.currval from dual", null);
		Key key = new LongKey(id);
		
		// Writes the new id into field 0 so the caller's dto carries the key that is also
		// returned.
		dto.getField(0).set(id);
		return key;
	}
	
	public void update(DsReference ds, Key key, DomainDTO dto) 
		throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement is run and the method returns quietly.
		// When the update matches zero rows, for example a key whose row was deleted,
		// NotUpdatedException is thrown.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), 
					DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
	}
	
	public DomainDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException  {
		return get(ds,key, FetchSet.FetchAll);
	}

	public DomainDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException  {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds,key,fetchSet);
	}
	
	public DomainDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException  {
		String query = QueryHelper.getKeyedQuery(fetchSet, this);
		
		// If no keyed query can be built from the fetch set, the method returns null instead of
		// running any SQL.
		if (query == null) {
			return null;
		}
		
		DomainDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
		DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DomainDTO.class, this);

		return rslt;

	}

	public DomainDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException  {
		return getForUpdate(ds,key, FetchSet.FetchAll);
	}

	public DomainDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException  {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds,key,fetchSet);
	}

	public DomainDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException  {
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);

		// As in get, a null query yields null rather than an exception.
		if (query == null) {
			return null;
		}

		DomainDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, 
		DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DomainDTO.class, this);

		return rslt;
	}

	
	public ArrayList<DomainDTO> get( DsReference ds, DomainDTO dto
								) throws SQLException, QueryRestrictionException 
	{
		return get(ds,dto, FetchSet.FetchAll);
	}
	
	public ArrayList<DomainDTO> get( DsReference ds, DomainDTO dto, FetchSpec fetchControl
	) throws SQLException, QueryRestrictionException 
	{
		
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds,dto, fetchSet);
		
	}
		
	public ArrayList<DomainDTO> get( DsReference ds, DomainDTO dto, FetchSet fetchSet
	) throws SQLException, QueryRestrictionException 
	{
		// A null QueryRestrictions selects the unrestricted query built from the example dto.
		return get(ds,dto, null, fetchSet);
	}
	
	/**
	* get with QueryRestrictions
	**/
	public ArrayList<DomainDTO> get( DsReference ds, DomainDTO dto
				,QueryRestrictions restrictions, FetchSet fetchSet
	) throws SQLException, QueryRestrictionException 
	{
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
		if (query == null) {
			// No query gives an empty list, never null, so callers can iterate the result
			// directly.
			return new ArrayList<DomainDTO>();
		}

		// The dto's fields become the query parameters, and row count is capped by
		// ds.getQueryLimit(). Each row is then passed to loadSubordinates, whose FetchSet version
		// does nothing here.
		ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.query), 
								DomainDTO.class, this,ds.getQueryLimit());
		
		for (DomainDTO rslt : rslts) {
			try {
				loadSubordinates(ds, rslt, fetchSet);
			} catch(IncompleteKeyException ik) {
				// cant happen
			}
		}
		
		return rslts;
		
	}	
	
	
	public List<DomainDTO> get(DsReference ds, ComplexQuery query, Object [] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, unlike the other no-spec overloads, which use
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}	

	public List<DomainDTO> get(DsReference ds, ComplexQuery query, Object [] parameters, FetchSpec fetchControl) throws SQLException {
		List<DomainDTO> rslts = ComplexQueryBuilder.executeQuery( ds, this, query, parameters, 
									FetchSet.getFetchSet(this, fetchControl) );
		// A null result from the builder is replaced by an empty list.
		return (rslts != null ? rslts : new ArrayList<DomainDTO>() );
	}
	
	/**
	 * Runs caller-supplied SQL as given and fills DTOs by column name. No subordinate loading
	 * happens here.
	 */
	public ArrayList<DomainDTO> query( DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null) {
			return new ArrayList<DomainDTO>();
		}
	
		ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
			DomainDTO.class, this,ds.getQueryLimit());			
				
		return rslts;
	}

	public ArrayList<DomainDTO> query( DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) 
			throws SQLException {
		if (sql == null) {
			return new ArrayList<DomainDTO>();
		}
	
		ArrayList<DomainDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
							DomainDTO.class, this,ds.getQueryLimit());			
				
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		
		for (DomainDTO rslt : rslts) {
			// Rows whose key is incomplete, such as results of SQL that does not select DOMAIN_ID,
			// are skipped for subordinate loading.
			if (rslt.getKey().isKeyComplete()) {
				try {
					loadSubordinates(ds, rslt, fetchSet);
				} catch(IncompleteKeyException k) {
					// cant happen
				}
			}
		}
		
		return rslts;
	}
	
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key throws IncompleteKeyException before any SQL is sent.
		if (key != null && key.isKeyComplete()) {
			JDBCUtils.doUpdateQuery( ds.getConnection(), DaoUtils.getDeleteQuery(this) , 
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
		} else {
			throw new IncompleteKeyException();
		}			
	}

	public void loadSubordinates(DsReference ds, DomainDTO dto, FetchSpec fetchSpec) 
		throws SQLException , IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}
	
	/**
	 * The body is empty, so every loadSubordinates call on this class returns without touching the
	 * database.
	 */
	public void loadSubordinates(DsReference ds, DomainDTO dto, FetchSet fetchSet) 
		throws SQLException , IncompleteKeyException {
	}

	public void fillDTOInstance(DomainDTO dto, ResultSet rs) {
		// Columns are found by name, so a query may select any subset of them. A lookup result of
		// 0 means the column is absent, since JDBC numbers columns from 1, and the matching field
		// is left unchanged.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			
			int columnNumber = 0;
					
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "DOMAIN_ID");
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				// wasNull is needed because getLong returns 0 for SQL NULL, and that would
				// otherwise load as a real id.
				if (rs.wasNull()) {
					dto.getField(0).load(null);
				} else {
					dto.getField(0).load(val);
				}
			}
					
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "NAME");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(1).load(null);
				} else {
					dto.getField(1).load(val);
				}
			}
					
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "DESCRIPTION");
			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.getField(2).load(null);
				} else {
					dto.getField(2).load(val);
				}
			}
					
		} catch(Exception e) {
			// Any failure while reading, checked or not, is rethrown unchecked because the method
			// declares no exceptions. In that case the cleanAll call below is never reached.
			throw new RuntimeException(e);
		}
		// Runs only after all three columns have been read.
		dto.cleanAll();
	}
	

	
	
}
