package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DynamicAssociationsDTO;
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

public class DynamicAssociationsDAO 
extends DAO<DynamicAssociationsDTO> 
	implements Keyed {
    @Override
    public Class<DynamicAssociationsDTO> getDTOClass() {
		return DynamicAssociationsDTO.class;
    }
    
    @Override
	public String getTableName() {
    	// With schema name "gr" this gives "gr.dynamic_associations". With no schema the bare name
    	// is used.
    	if ( getSchemaName() != null ) {
    	   	return getSchemaName()+".dynamic_associations";
    	}
    	else {
    		return "dynamic_associations";
    	}
    }
    
    // // // entityMetadata

    private static final EntityMetadata entityMetadata = 
	   new EntityMetadata (
				false,//	boolean	immutable,
				false,//	boolean	cannotDelete,
				false,//	boolean	cannotInsert,
				false,//	boolean	cannotUpdate,
				true,//	boolean	autorefresh,
				false,//	boolean	activityLogging,
				null,//	String	version,
				null,//	String	documentForSynchronization,
				EntityMetadata.QueryRestriction.ANY,//	QueryRestriction			queryRestriction,
				null//	String					deleteRestrictionDetail
   );

    @Override
	public EntityMetadata getEntityMetadata() {
    	return entityMetadata;
    }
    
    // // // Field metadata

    private static final FieldMetadata[] fieldMetadatas = {
    	new FieldMetadata<java.lang.Long>(
				"DynamicAssociationId",//	String	dtoName,
				"dynamic_association_id",//	String	daoName,
				null,//	String	dtoQualifier,
				0,//	int		typeNo,
				0,//	int		daoMapNo,
				0,//	int		daoFieldNo,
				-1,//	int		daoLineNo,
				-1,//	int		sqlType,
				java.sql.Types.NUMERIC,//	int		sqlType,
				false,//	boolean	nullable,
				false,//	boolean	optionalData,
				true,//	boolean	unique,
				true,//	boolean	hidden,
				false,//	boolean	matchCaseInsensitive,
				false,//	boolean	forceMatchCaseInsensitive,
				false,//	boolean	notComparable,
				false,//	boolean	cannotAlter,
				false,//	boolean	not_updatable,
				false,//	boolean	removeWhiteSpace,
				false,//	boolean	logChanges,
				false,//	boolean	naturalKey,
				false,//	boolean	lazy,
				false,//	boolean	generatedKey,
				false,//	boolean	transactionSelect,
				java.lang.Long.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   ), 
		

	// fieldMetadata table: dynamic_associations column: owner_side_inst_id
    
    	new FieldMetadata<java.lang.Long>(
				"ownerSideInstId",//	dtoName,
				"owner_side_inst_id",//	daoName,
				null,//	dtoQualifier,
				0,//	typeNo,
				0,//	daoMapNo,
				1,//	daoFieldNo,
				-1,//	daoLineNo,
				-1,//	sqlType,
				java.sql.Types.NUMERIC,//	sqlType
				true,//	nullable,
				false,//	optionalData,
				true,//	unique,
				false,//	hidden,
				false,//	caseInsensitive,
				false,//	forceCaseInsensitive,
				false,//	notComparable,
				false,//	cannotAlter,
				false,//	not_updatable,
				false,//	removeWhiteSpace,
				false,//	logChanges
				true,//	naturalKey
				false,//	lazy
				false,//	generatedKey
				false,//	transactionSelect
				java.lang.Long.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   ), 
		

	// fieldMetadata table: dynamic_associations column: owner_side_object_type_id
    
    	new FieldMetadata<java.lang.Long>(
				"ownerSideObjectTypeId",//	dtoName,
				"owner_side_object_type_id",//	daoName,
				null,//	dtoQualifier,
				0,//	typeNo,
				0,//	daoMapNo,
				2,//	daoFieldNo,
				-1,//	daoLineNo,
				-1,//	sqlType,
				java.sql.Types.NUMERIC,//	sqlType
				true,//	nullable,
				false,//	optionalData,
				true,//	unique,
				false,//	hidden,
				false,//	caseInsensitive,
				false,//	forceCaseInsensitive,
				false,//	notComparable,
				false,//	cannotAlter,
				false,//	not_updatable,
				false,//	removeWhiteSpace,
				false,//	logChanges
				true,//	naturalKey
				false,//	lazy
				false,//	generatedKey
				false,//	transactionSelect
				java.lang.Long.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   ), 
		

	// fieldMetadata table: dynamic_associations column: owned_side_inst_id
    
    	new FieldMetadata<java.lang.Long>(
				"ownedSideInstId",//	dtoName,
				"owned_side_inst_id",//	daoName,
				null,//	dtoQualifier,
				0,//	typeNo,
				0,//	daoMapNo,
				3,//	daoFieldNo,
				-1,//	daoLineNo,
				-1,//	sqlType,
				java.sql.Types.NUMERIC,//	sqlType
				true,//	nullable,
				false,//	optionalData,
				true,//	unique,
				false,//	hidden,
				false,//	caseInsensitive,
				false,//	forceCaseInsensitive,
				false,//	notComparable,
				false,//	cannotAlter,
				false,//	not_updatable,
				false,//	removeWhiteSpace,
				false,//	logChanges
				true,//	naturalKey
				false,//	lazy
				false,//	generatedKey
				false,//	transactionSelect
				java.lang.Long.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   ), 
		

	// fieldMetadata table: dynamic_associations column: owned_side_object_type_id
    
    	new FieldMetadata<java.lang.Long>(
				"ownedSideObjectTypeId",//	dtoName,
				"owned_side_object_type_id",//	daoName,
				null,//	dtoQualifier,
				0,//	typeNo,
				0,//	daoMapNo,
				4,//	daoFieldNo,
				-1,//	daoLineNo,
				-1,//	sqlType,
				java.sql.Types.NUMERIC,//	sqlType
				true,//	nullable,
				false,//	optionalData,
				true,//	unique,
				false,//	hidden,
				false,//	caseInsensitive,
				false,//	forceCaseInsensitive,
				false,//	notComparable,
				false,//	cannotAlter,
				false,//	not_updatable,
				false,//	removeWhiteSpace,
				false,//	logChanges
				true,//	naturalKey
				false,//	lazy
				false,//	generatedKey
				false,//	transactionSelect
				java.lang.Long.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   ), 
		

	// fieldMetadata table: dynamic_associations column: association_definition_id
    
    	new FieldMetadata<java.lang.String>(
				"associationDefinitionId",//	dtoName,
				"association_definition_id",//	daoName,
				null,//	dtoQualifier,
				0,//	typeNo,
				0,//	daoMapNo,
				5,//	daoFieldNo,
				-1,//	daoLineNo,
				-1,//	sqlType,
				java.sql.Types.VARCHAR,//	sqlType
				true,//	nullable,
				false,//	optionalData,
				true,//	unique,
				false,//	hidden,
				false,//	caseInsensitive,
				false,//	forceCaseInsensitive,
				false,//	notComparable,
				false,//	cannotAlter,
				false,//	not_updatable,
				true,//	removeWhiteSpace,
				false,//	logChanges
				true,//	naturalKey
				false,//	lazy
				false,//	generatedKey
				false,//	transactionSelect
				java.lang.String.class,//	Class<ET>	dtoClass,
				null//	String	dtoName
   )};

    @Override
	public FieldMetadata[] getFieldMetadatas() {
    	return fieldMetadatas;
    }

    
    /**
     * Array position, daoFieldNo and the index passed to dto.getField are the same number for
     * every field. Key, index and row-loading code depend on that, so entries must not be
     * reordered. A negative fldNo is not guarded and throws ArrayIndexOutOfBoundsException. For
     * example, 6 or more returns null and 5 returns association_definition_id.
     */
    @Override
	public FieldMetadata getFieldMetadata(int fldNo){
    	if ( fldNo >= fieldMetadatas.length ) {
    		return null;
    	}
    	return fieldMetadatas[fldNo];
    }
    
    // // // 
    
    private final static KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]{ fieldMetadatas[0]});
    
    /**
     * The key is the single id column (field 0), so a LongKey made from the id is a complete key.
     */
    @Override
	public KeyMetadata getKeyMetadata(){
    	
    	return keyMetadata;
    }
    
    // // // mapMetaData

    private final static MapMetadata[] mapMetadatas = new MapMetadata[]{
    };
    
    /**
     * Every field has daoMapNo 0 and mapMetadatas is empty, so this returns null for every field
     * number.
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
    	FieldMetadata fm = getFieldMetadata(fldNo);
    	if ( fm == null ){
    		return null;
    	}
    	int mapNo = fm.getDaoMapNo();
    	if ( (mapNo < 0)
    	|| (mapNo >= mapMetadatas.length) ) {
    		return null;
    	}
    	return mapMetadatas[mapNo];
    }

    // // // indexMetaData
    
    private final static KeyMetadata[] indexMetadata = new KeyMetadata[]{

	// indexMetadata table: dynamic_associations (owner side)
    
    		new KeyMetadata(new FieldMetadata[]{ fieldMetadatas[1],fieldMetadatas[2]},false),


	// indexMetadata table: dynamic_associations (owned side)
    
    		new KeyMetadata(new FieldMetadata[]{ fieldMetadatas[3],fieldMetadatas[4]},false)
	};

    /**
     * Two non-unique indexes: fields 1 and 2 for the owner side, and fields 3 and 4 for the owned
     * side.
     */
    @Override
    public KeyMetadata[] getIndexMetadata(){
    	return indexMetadata;
    }
    
    // // // SQL query parts
    
    private final static String updKeyClause = " dynamic_association_id = ?";
     
    /**
     * The id column takes its value from the sequence, so only five placeholders remain. They bind
     * fields 1 to 5 in the column order listed here.
     */
    private static final String insertQuery = 	
      " (dynamic_association_id,owner_side_inst_id,owner_side_object_type_id,owned_side_inst_id,owned_side_object_type_id,association_definition_id)"
       + " values (dynamic_associations_ID.nextval,?,?,?,?,?)";

    // // // Insert

	@Override
	public Key insert(DsReference ds,DynamicAssociationsDTO dto) throws SQLException {
	    StringBuilder sb = new StringBuilder("insert into ");
	    // The column list in insertQuery is appended straight after the table name, which may
	    // carry a schema prefix.
	    sb.append(getTableName()).append(insertQuery);
	    JDBCUtils.doUpdateQuery(
	    		ds.getConnection(),
	    		sb.toString(),
	    		DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.insert,false,ds)
      );
	    // returns the longKey for this table
	    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select dynamic_associations_ID.currval from dual", null);
	    // The id comes from the sequence's currval, which is the value nextval produced in this
	    // session. The insert must therefore run first and on the same database session. Otherwise
	    // currval returns another row's id or fails.
	    Key key = new LongKey(id);
	    // Field 0 is written back, so after insert the caller's DTO carries the same id as the
	    // returned key.
	    dto.getField(0).set(id);
	    return key;
	}
	

	    // // // Update (by key)
	
		@Override
		public void update(DsReference ds,Key key,DynamicAssociationsDTO dto) throws IncompleteKeyException,NotUpdatedException,SQLException {
	    	StringBuilder sb = new StringBuilder();
	    	// When appendUpdate returns false no statement runs and no exception is thrown. The
	    	// call then ends silently with nothing written.
	    	if ( QueryHelper.appendUpdate(sb,dto,this) ) {
		    	sb.append(" where ").append(updKeyClause);
		    	if ( 
		    			JDBCUtils.doUpdateQuery(
			    				ds.getConnection(),
			    				sb.toString(),
			    				DaoUtils.getUpdateParameters(this,dto,key,ds,false)
	                    		 )
	                    		 == 0 
	            ){
		    		// Zero rows matched means no row has this id, and that is reported as an
		    		// exception rather than ignored.
		    		throw new NotUpdatedException();
		    	}
	    	}
	    }

			// // // Fetch (by key)
		@Override
		public DynamicAssociationsDTO get(DsReference ds,Key key) throws SQLException,IncompleteKeyException {
	    return get(ds,key,FetchSet.FetchAll);
	}

		@Override
		public DynamicAssociationsDTO get(DsReference ds,Key key,FetchSpec fetchControl) throws SQLException,IncompleteKeyException {
	    // The FetchSpec is resolved to a FetchSet against this DAO's field metadata before the
	    // query is built.
	    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	    return get(ds,key,fetchSet);
	}
   
		@Override
		public DynamicAssociationsDTO get(DsReference ds,Key key,FetchSet fetchSet) throws SQLException,IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds,fetchSet,this);
	    // A null query gives null here, while the fetch by DTO gives an empty list.
	    if ( query == null ) {
	    	return null;
	    }
	    DynamicAssociationsDTO rslt = 
	    	JDBCUtils.doSingleQuery( 
  		    ds.getConnection(), 
  		    query, 
  		    DaoUtils.getKeyAsParameters(getKeyMetadata(),key),
  		    DynamicAssociationsDTO.class,
  		    this
	    );
	    return rslt;
	}

	
	
	    // // // Fetch for update (by key)
	    
		public DynamicAssociationsDTO getForUpdate(DsReference ds,Key key) throws SQLException,IncompleteKeyException {
	    return getForUpdate(ds,key,FetchSet.FetchAll);
	}

		public DynamicAssociationsDTO getForUpdate(DsReference ds,Key key,FetchSpec fetchControl) throws SQLException,IncompleteKeyException {
	    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	    return getForUpdate(ds,key,fetchSet);
	}

	public DynamicAssociationsDTO getForUpdate(DsReference ds,Key key,FetchSet fetchSet) throws SQLException,IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(ds,fetchSet,this);
	    // Like get, a null query gives null instead of an exception. The statement comes from
	    // getKeyedUpdateQuery rather than getKeyedQuery.
	    if ( query == null ) {
	    	return null;
	    }
	    DynamicAssociationsDTO rslt =
		    JDBCUtils.doSingleQuery( 
  		    ds.getConnection(), 
  		    query, 
  		    DaoUtils.getKeyAsParameters(getKeyMetadata(),key),
  		    DynamicAssociationsDTO.class,
  		    this
	    );
	    return rslt;
	}
	

	// // // Fetch (by dto)
	
	@Override
	public ArrayList<DynamicAssociationsDTO> get(DsReference ds,DynamicAssociationsDTO dto) throws SQLException,QueryRestrictionException {
	    return get(ds,dto,FetchSet.FetchAll);
	}

	@Override
	public ArrayList<DynamicAssociationsDTO> get(DsReference ds,DynamicAssociationsDTO dto,FetchSpec fetchControl) throws SQLException,QueryRestrictionException {
	    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	    return get(ds,dto,fetchSet);
	}

	@Override
	public ArrayList<DynamicAssociationsDTO> get(DsReference ds,DynamicAssociationsDTO dto,FetchSet fetchSet) throws SQLException,QueryRestrictionException {
		return get(ds,dto,null,fetchSet);
	}

	@Override
	public ArrayList<DynamicAssociationsDTO> get(DsReference ds,DynamicAssociationsDTO dto,QueryRestrictions restrictions,FetchSet fetchSet) throws SQLException,QueryRestrictionException {
		String query = QueryHelper.getQuery(ds,fetchSet,restrictions,dto,this);
	    if ( query == null ) {
	    	// Every empty-result path in this class returns a new list.
	    	return new ArrayList<DynamicAssociationsDTO>();
	    }
	    ArrayList<DynamicAssociationsDTO> rslts = JDBCUtils.doQuery( 
  		    ds.getConnection(), 
  		    query, 
  		    DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query),
  		    DynamicAssociationsDTO.class,
  		    this,
  		    ds.getQueryLimit()
	    );
	    return rslts;
	}

	
	// // // Count (by DTO)
	
	@Override
	public Long count(DsReference ds,DynamicAssociationsDTO dto) throws SQLException, QueryRestrictionException {
	    return count(ds,dto,FetchSet.FetchAll);
	}

	public Long count(DsReference ds,DynamicAssociationsDTO dto,FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
	    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	    return count(ds,dto,fetchSet);
	}

	public Long count(DsReference ds,DynamicAssociationsDTO dto,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds,dto,null,fetchSet);
	}

	public Long count(DsReference ds,DynamicAssociationsDTO dto,QueryRestrictions restrictions,FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds,fetchSet,restrictions,dto,this);
	    // A null query gives null, not 0, so callers must tell "not counted" apart from a count of
	    // zero.
	    if ( query == null ) {
	    	return null;
	    }
	    Long count = JDBCUtils.doLongSingleQuery( 
  		    ds.getConnection(), 
  		    query, 
  		    DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query)
	    );
	    return count;
	}	


	// // // complex Query Builder
	
    /**
     * no fetchSpec 
     */
	public List<DynamicAssociationsDTO> get(DsReference ds,ComplexQuery query,Object[] parameters) throws SQLException {
		// This overload defaults to FetchSpec.PRIMARY, while the other get overloads default to
		// FetchSet.FetchAll.
		return get(ds,query,parameters,FetchSpec.PRIMARY);
	}
	
	public List<DynamicAssociationsDTO> get(DsReference ds,ComplexQuery query,Object[] parameters,FetchSpec fetchControl) throws SQLException {
		List<DynamicAssociationsDTO> rslts = ComplexQueryBuilder.executeQuery(
				ds, 
				this, 
				query, 
				parameters,
				FetchSet.getFetchSet(this, fetchControl)
		);
		// A null result from the builder becomes a new empty list, so callers never get null
		// here.
		return (rslts!=null?rslts:new ArrayList<DynamicAssociationsDTO>());		
	}

	// // // Query

	@Override
	public ArrayList<DynamicAssociationsDTO> query(DsReference ds,String sql,Object[] parameters) throws SQLException {
		// A null sql returns the empty list without touching the connection. Otherwise results are
		// capped by ds.getQueryLimit().
		if ( sql == null ) {
	    	return new ArrayList<DynamicAssociationsDTO>();
	    }
	    ArrayList<DynamicAssociationsDTO> rslts = JDBCUtils.doQuery( 
  		    ds.getConnection(), 
  		    sql, 
  		    parameters,
  		    DynamicAssociationsDTO.class,
  		    this,
  		    ds.getQueryLimit()
	    );
	    return rslts;
	}

	
	// // // Query with Fetch Control
	
	public ArrayList<DynamicAssociationsDTO> query(DsReference ds,String sql,Object[] parameters,FetchSpec fetchControl) throws SQLException {
		if ( sql == null ) {
	    	return new ArrayList<DynamicAssociationsDTO>();
	    }
	    ArrayList<DynamicAssociationsDTO> rslts = JDBCUtils.doQuery( 
  		    ds.getConnection(), 
  		    sql, 
  		    parameters,
  		    DynamicAssociationsDTO.class,
  		    this,
  		    ds.getQueryLimit()
	    );
	    return rslts;
	}

		
	// // // Delete
	
	@Override
	public void delete(DsReference ds,Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key is rejected before any statement runs. Once the delete runs,
		// zero rows deleted is not reported, unlike update.
		if ( key == null
		|| (! key.isKeyComplete() ) ) {
			throw new IncompleteKeyException();
		}
	    JDBCUtils.doUpdateQuery( 
	    		ds.getConnection(), 
	    		DaoUtils.getDeleteQuery(this),
  	      DaoUtils.getKeyAsParameters(getKeyMetadata(),key)
	    );
	}

    // // // DTO Instantiation

	@Override
	public void fillDTOInstance(DynamicAssociationsDTO dto,ResultSet rs) {
		HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
		try {
			int columnNumber;

	// table: DYNAMIC_ASSOCIATIONS column: DYNAMIC_ASSOCIATION_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"dynamic_association_id");
	    	// JDBC columns are numbered from 1, so 0 means the column is not in this result set.
	    	// The field is then left as it was, which lets narrower fetch sets load only some
	    	// fields.
	    	if ( columnNumber != 0 ) {
				long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is needed to load null rather than 0.
				if ( rs.wasNull() ) {
					dto.getField(0).load(null);
				}
				else {
					dto.getField(0).load(val);}
	    	}

	// table: DYNAMIC_ASSOCIATIONS column: OWNER_SIDE_INST_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"owner_side_inst_id");
	    	if ( columnNumber != 0 ) {
				long val = rs.getLong(columnNumber);
				if ( rs.wasNull() ) {
					dto.getField(1).load(null);
				}
				else {
					dto.getField(1).load(val);}
	    	}

	// table: DYNAMIC_ASSOCIATIONS column: OWNER_SIDE_OBJECT_TYPE_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"owner_side_object_type_id");
	    	if ( columnNumber != 0 ) {
				long val = rs.getLong(columnNumber);
				if ( rs.wasNull() ) {
					dto.getField(2).load(null);
				}
				else {
					dto.getField(2).load(val);}
	    	}

	// table: DYNAMIC_ASSOCIATIONS column: OWNED_SIDE_INST_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"owned_side_inst_id");
	    	if ( columnNumber != 0 ) {
				long val = rs.getLong(columnNumber);
				if ( rs.wasNull() ) {
					dto.getField(3).load(null);
				}
				else {
					dto.getField(3).load(val);}
	    	}

	// table: DYNAMIC_ASSOCIATIONS column: OWNED_SIDE_OBJECT_TYPE_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"owned_side_object_type_id");
	    	if ( columnNumber != 0 ) {
				long val = rs.getLong(columnNumber);
				if ( rs.wasNull() ) {
					dto.getField(4).load(null);
				}
				else {
					dto.getField(4).load(val);}
	    	}

	// table: DYNAMIC_ASSOCIATIONS column: ASSOCIATION_DEFINITION_ID

			columnNumber = JDBCUtils.mapColNameToId(columnMap,"association_definition_id");
	    	if ( columnNumber != 0 ) {
				String val = rs.getString(columnNumber);
				if ( rs.wasNull() ) {
					dto.getField(5).load(null);
				}
				else {
					dto.getField(5).load(val);}
	    	}
		} 
		catch (Exception e) {
			// a read error is passed on, so a partly loaded DTO is not returned as a row
			throw new RuntimeException(e);
		}
		
		// This runs only when every read above succeeded, so only a fully loaded DTO is marked
		// clean.
		dto.cleanAll();
	}
	
	

}
