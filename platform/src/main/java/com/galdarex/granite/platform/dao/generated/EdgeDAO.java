/*
 * Maps rows of the TGP_EDGE table to EdgeDTO objects and back over JDBC, and keeps each edge's
 * child collection of EdgePropertyDTO through EdgePropertyDAO. Static metadata arrays describe
 * each column by field number, plus the key and the child mapping, and the shared QueryHelper,
 * DaoUtils and JDBCUtils code reads them to build SQL and parameter lists. Writes store the edge
 * row first and then the properties: insert takes its id from the TGP_ELEMENT_ID sequence and
 * writes it into the DTO before storing children. Reads build DTOs from result sets through
 * fillDTOInstance and then load properties when the fetch set includes field 5.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.EdgeDTO;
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

/**
 * The key is the single Long ID column, and the properties collection is handled as subordinate
 * data of each edge.
 */
@SuppressWarnings("all")
public class EdgeDAO extends DAO<EdgeDTO> implements Keyed, SubordinateContainer<EdgeDTO> {
    public Class<EdgeDTO> getDTOClass(){
        return EdgeDTO.class;
    }
    /**
     * When a schema is set, its name is prefixed, so schema "G" gives "G.TGP_EDGE"; otherwise the
     * bare table name is used.
     */
    public String getTableName(){
       if(getSchemaName() != null) {
          return getSchemaName()+ "." + "TGP_EDGE";
        }
        return "TGP_EDGE";
    }
    
    /**
     * Every EdgeDAO instance shares this one static object, which getEntityMetadata hands to the
     * generic persistence code.
     */
    private static final EntityMetadata entityMetadata
    	= new EntityMetadata
    	(/*logging*/ true
    	,/*subLogging*/ false
    	,/*selectForUpd*/ false
    	,/*hasLockTime*/ false
    	,/*containment*/ false
    	,/*updBySelect*/ false
    	,/*exclusion*/ null
        ,/*superType*/ null
        ,/*query*/ EntityMetadata.QueryRestriction.ANY
    	,/*emits*/ null    	);
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }
    /**
     * The array index equals fldNo (0 to 5), and getFieldMetadata, dto.getField(n),
     * fillDTOInstance and the literal 5 in the property methods all depend on that. The type codes
     * 2, 12 and 8 are the java.sql.Types values for NUMERIC, VARCHAR and DOUBLE. in_side and
     * out_side hold LongKey values that point at VertexDAO rows. The properties entry has no
     * column name and uses daoMapNo 0.
     */
    private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] { 
   		new FieldMetadata
   			("ID"	,"id"
    	,null
    	,0
    	,0
    	,/*fldNo*/ 0
    	,/*daoMapNo*/ -1
    	,-1
   	 	,/*fld type - NUMBER*/ 2 
   		,false ,false ,true ,true ,false
   		,false ,false ,false ,false ,false
   		,false ,false ,false ,false ,false
   		,/*keyType*/ Long.class
   		,null
   		)
   		,new FieldMetadata
   			("label"	,"label"
    	,null
    	,0
    	,0
    	,/*fldNo*/ 1
    	,/*daoMapNo*/ -1
    	,-1
   	 	,/*fld type - VARCHAR*/ 12 
   		,false ,false ,true ,false ,false
   		,false ,false ,false ,false ,true
   		,false ,true ,false ,false ,false
   		,/*keyType*/ String.class
   		,null
   		)
   		,new FieldMetadata
   			("cost"	,"cost"
    	,null
    	,0
    	,0
    	,/*fldNo*/ 2
    	,/*daoMapNo*/ -1
    	,-1
   	 	,/*fld type - DOUBLE*/ 8 
   		,false ,false ,true ,false ,false
   		,false ,false ,false ,false ,false
   		,false ,true ,false ,false ,false
   		,/*keyType*/ Double.class
   		,null
   		)
   		,new FieldMetadata
   			("inSide"	,"in_side"
    	,null
    	,0
    	,0
    	,/*fldNo*/ 3
    	,/*daoMapNo*/ -1
    	,-1
   	 	,/*fld type - NUMBER*/ 2 
   		,false ,false ,true ,false ,true
   		,false ,true ,false ,false ,false
   		,false ,true ,false ,false ,false
   		,/*keyType*/ LongKey.class
   		,com.galdarex.granite.platform.dao.VertexDAO.class
   		)
   		,new FieldMetadata
   			("outSide"	,"out_side"
    	,null
    	,0
    	,0
    	,/*fldNo*/ 4
    	,/*daoMapNo*/ -1
    	,-1
   	 	,/*fld type - NUMBER*/ 2 
   		,false ,false ,true ,false ,true
   		,false ,true ,false ,false ,false
   		,false ,true ,false ,false ,false
   		,/*keyType*/ LongKey.class
   		,com.galdarex.granite.platform.dao.VertexDAO.class
   		)
   		,new FieldMetadata
   			("properties"	,""
    	,null
    	,0
    	,0
    	,/*fldNo*/ 5
    	,/*daoMapNo*/ 0
    	,-1
   	 	,/*fld type - -1*/ -1 
   		,false ,true ,true ,false ,false
   		,true ,false ,false ,false ,false
   		,false ,false ,false ,false ,false
   		,/*keyType*/ EdgePropertyDTO.class
   		,com.galdarex.granite.platform.dao.EdgePropertyDAO.class
   		)
   	};
    public FieldMetadata[] getFieldMetadatas(){
      return fieldMetadatas;
    }
    /**
     * Any fldNo of 6 or more returns null, but a negative fldNo throws
     * ArrayIndexOutOfBoundsException.
     */
    public FieldMetadata getFieldMetadata(int fldNo){
      if ( fldNo >= fieldMetadatas.length ) return null;
      return fieldMetadatas[fldNo];
    }
    /**
     * Static fields initialise in textual order, so fieldMetadatas must stay declared above this
     * line; otherwise fieldMetadatas[0] would fail with a NullPointerException when the class
     * loads.
     */
    private static final KeyMetadata keyMetadata
        = new KeyMetadata( new FieldMetadata[] {fieldMetadatas[0]});
    public KeyMetadata getKeyMetadata(){
        return keyMetadata;
    }
	/**
	 * The only map entry is reached through the properties field's daoMapNo of 0.
	 */
	private static final MapMetadata[] mapMetadatas
	     = new MapMetadata[]
	    { new MapMetadata(null, "owner", null, null, null)
		};
	private static final String updKeyClause
	     = " id = ?";
	/**
	 * id is filled by the sequence's nextval, so the four placeholders take label, cost, in_side
	 * and out_side in that order, and the insert-mode parameter list must follow the same order.
	 */
	private static final String insertQuery
	     = " (id,label,cost,in_side,out_side) values (TGP_ELEMENT_ID.nextval,?,?,?,?)";
	/**
	 * The result is null when the field number is unknown or the field has no map. For example,
	 * fldNo 5 gives mapNo 0, which is the "owner" entry, while fldNo 1 gives -1 and so null.
	 */
	public MapMetadata getMapMetadata(int fldNo){
	    FieldMetadata fm = getFieldMetadata(fldNo);
        if ( fm == null ) return null;
    	int mapNo = fm.getDaoMapNo();
    	if (mapNo < 0 || mapNo >= mapMetadatas.length)
    	    return null;
    	return mapMetadatas[mapNo];
    }
	public Key insert(DsReference ds, EdgeDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
    	// The row is written before the id is read back, because currval only has a value after
    	// nextval has run in the same session.
    	JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // The id must be read on the same connection as the insert. It becomes the returned key
        // and is written into field 0, so the DTO carries its id before the children are stored
        // under that key.
        final Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),"select TGP_ELEMENT_ID.currval from dual", null);
        Key key = new LongKey(id);
        dto.getField(0).set(id);
    	// store the subordinate DTOs
        try {
    	    storeSubordinates(ds, key, dto);
    	} catch (IncompleteKeyException nok ){
    		// ignored
    	} catch (NotUpdatedException nun ){
    		// ignored
    	}
    	return key;
    }
	
    /**
     * The method updates the edge row and then its properties, and the caller supplies the key.
     */
    public void update(DsReference ds, Key key, EdgeDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {     
      StringBuilder sb = new StringBuilder();
      // appendUpdate returning false means no row SQL is issued, but properties are still stored
      // below.
      if (QueryHelper.appendUpdate(sb, dto, this)){
        // Some dto fields are modified so we update.
        sb.append(" where ").append(" id = ?");
        // When no row matches the key, NotUpdatedException is thrown before any properties are
        // stored.
        if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
          throw new NotUpdatedException();
    	}
  	  }
    	// store the subordinate DTOs
    	// store properties
    	storeSubordinates(ds, key, dto);
    }
    
    public EdgeDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.FetchAll);
    }
	
    public EdgeDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        return get(ds, key, FetchSet.getFetchSet(this, fetchControl));
    }
        
    /**
     * Returns null when no keyed query can be built or no row matches. Properties are loaded only
     * when a row was found.
     */
    public EdgeDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (query == null) return null;

        EdgeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), EdgeDTO.class, this);
        if (rslt != null){
            loadSubordinates(ds, rslt, fetchSet);
        }
        return rslt;
    }
        
    public EdgeDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }
	
    public EdgeDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.getFetchSet(this, fetchControl));
    }
        
    /**
     * This is the same as the keyed get, except that the SQL comes from getKeyedUpdateQuery.
     */
    public EdgeDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) return null;

        EdgeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), EdgeDTO.class, this);
        if (rslt != null){
            loadSubordinates(ds, rslt, fetchSet);
        }
        return rslt;
    }
        
    /** query DB for DTO-matching element(s)<br>
    *<strong> retrieves those elements with all subordinates</strong><br>
    */   
    public ArrayList<EdgeDTO> get(DsReference ds, EdgeDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }
        
    /** query DB for DTO-matching element(s)<br>
    *<strong> subordinates are fetched per fetchControl</strong><br>
    */   
    public ArrayList<EdgeDTO> get(DsReference ds, EdgeDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    
    /**
    *query DB for DTO-matching element(s)<br>
    *<strong> only retrieves shallow controlled by fetchSet</strong><br>
    */   
    public ArrayList<EdgeDTO> get(DsReference ds, EdgeDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return get(ds, dto, null, fetchSet);
    }
    
    /**
      query DB for DTO-matching element(s)<br>
    *<strong> only retrieves shallow controlled by fetchSet</strong><br>
    *<strong> does not retrieve more than ds.getQueryLimit() elements</strong><br>
    */      
    public ArrayList<EdgeDTO> get(DsReference ds, EdgeDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)throws SQLException, QueryRestrictionException {
        // The WHERE parameters come from the example DTO in query mode, and the number of rows is
        // capped by ds.getQueryLimit().
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        // A null query gives a new empty list.
        if (query == null) return new ArrayList<EdgeDTO>();
        ArrayList<EdgeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, 
        DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), EdgeDTO.class, this, ds.getQueryLimit());
        for ( EdgeDTO rslt : rslts ) {
        	try{
            	// An IncompleteKeyException for one row is swallowed, so that row is returned
            	// without its properties and the loop continues.
            	loadSubordinates(ds, rslt, fetchSet);
            }catch(IncompleteKeyException ex){
            	// ignored
            }
        }
        return rslts;
    }
        
    public Long count(DsReference ds, EdgeDTO dto) throws SQLException, QueryRestrictionException {
        return count(ds, dto, FetchSet.FetchAll);
    }
        
    public Long count(DsReference ds, EdgeDTO dto, FetchSpec fetchControl)
    		throws SQLException, QueryRestrictionException {
    	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    	return count(ds, dto, fetchSet);
    }
    
    /**
    query DB for count of DTO-matching element(s)<br>
    *<strong> only counts shallow controlled by fetchSet</strong><br>
    */   
    public Long count(DsReference ds, EdgeDTO dto, FetchSet fetchSet)throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }
    
    /**
      query DB for count of DTO-matching element(s)<br>
    *<strong> only counts shallow controlled by fetchSet</strong><br>
    */      
    public Long count(DsReference ds, EdgeDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)throws SQLException, QueryRestrictionException {
        // When no count query can be built, the result is null rather than 0, so callers must
        // check for null before unboxing.
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) return null;
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    public List<EdgeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        // Unlike the other overloads, which default to FetchSet.FetchAll, this one defaults to
        // FetchSpec.PRIMARY.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<EdgeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
    throws SQLException {
        List<EdgeDTO> rslts = ComplexQueryBuilder.executeQuery(ds,
        this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder becomes a new empty list.
        return rslts != null ? rslts : new ArrayList<EdgeDTO>();
    }
    
    /** query DB for DTOs matching the sql string
    * returns an empty result if sql is null
    */
    public ArrayList<EdgeDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException{
          // This overload never loads properties. Only the columns returned by the caller's SQL
          // are filled in.
          if (sql == null) return new ArrayList<EdgeDTO>();
          ArrayList<EdgeDTO> rslts =JDBCUtils.doQuery(ds.getConnection(),
          sql, parameters, EdgeDTO.class, this, ds.getQueryLimit());
          return rslts;
    }
    /** query DB for DTOs matching the sql string<br>
    * fetchControl selects the subordinates loaded for each row
    * returns an empty result if sql is null<br>
    */
    public ArrayList<EdgeDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException{
          if (sql == null) return new ArrayList<EdgeDTO>();
          ArrayList<EdgeDTO> rslts =JDBCUtils.doQuery(ds.getConnection(),
          sql, parameters, EdgeDTO.class, this, ds.getQueryLimit());
          for (EdgeDTO rslt : rslts) {
            try{
              // This goes through the FetchSpec overload, which converts fetchControl into a
              // FetchSet for this DAO.
              loadSubordinates(ds, rslt, fetchControl);
            }catch(IncompleteKeyException ex){
              // ignored
            }
          }
          return rslts;
    }

    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or partial key is rejected before any SQL runs. The delete statement itself
		// addresses only the edge row by its key.
		if ( key == null || !key.isKeyComplete())
			throw new IncompleteKeyException();
    	JDBCUtils.doUpdateQuery(ds.getConnection(),
    	DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }
    
    public void loadSubordinates(DsReference ds, EdgeDTO dto,
            FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchSpec);
		loadSubordinates(ds, dto, fetchSet);
	}

	public void loadSubordinates(DsReference ds, EdgeDTO dto,
            FetchSet fetchSet) throws SQLException, IncompleteKeyException {	

    // A null fetchSet means everything is fetched. Field 5 is the properties collection.
    if (fetchSet == null || fetchSet.isFetched(5, this)) {
	loadProperties( ds, dto);
	    }
    }
    
	/**
	 * insert and update both call this after writing the edge row, passing the key the children
	 * are stored under.
	 */
	protected void storeSubordinates(DsReference ds, Key key, EdgeDTO dto)
	throws SQLException, IncompleteKeyException, NotUpdatedException {
		
	storeProperties(ds,key, dto);
	}
    
   public void loadProperties(DsReference ds, EdgeDTO dto)
     throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        // The collection is loaded through the field-5 metadata, whose related DAO class is
        // EdgePropertyDAO.
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }

    protected void storeProperties( DsReference ds, Key key, EdgeDTO dto)
       throws SQLException,IncompleteKeyException, NotUpdatedException {
   	  FieldMetadata fieldMetadata = getFieldMetadata(5);
   	  Field dtoField = fieldMetadata.getDtoField(dto);
   	  // A clean properties field skips the child write entirely, so unchanged collections cost no
   	  // SQL.
   	  if (!dtoField.isDirty())
    		return; // if not dirty nothing to do
   	  // This indexes mapMetadatas directly with daoMapNo 0 instead of going through
   	  // getMapMetadata's range checks.
   	  MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
      DaoUtils.storeChildDtoCollection(ds,this, key, mapMetadata, fieldMetadata, dto);
   }
   	
    /**
     * Each column is looked up by name, and 0 means the column is absent from the select, in which
     * case that field is left untouched. JDBC getters return 0 or 0.0 for SQL NULL, so wasNull
     * tells the cases apart: a NULL cost reads as 0.0 with wasNull true and is loaded as null.
     */
    public void fillDTOInstance(EdgeDTO dto, ResultSet rs) {
        HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
        try {
  int columnNumber = JDBCUtils.mapColNameToId( columnMap, "id");
if (columnNumber != 0) {
long val = rs.getLong(columnNumber);
if (rs.wasNull())
dto.getField(0).load(null);
else
dto.getField(0).load(val);
}
columnNumber = JDBCUtils.mapColNameToId( columnMap, "label");
if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull())
dto.getField(1).load(null);
else
dto.getField(1).load(val);
}
columnNumber = JDBCUtils.mapColNameToId( columnMap, "cost");
if (columnNumber != 0) {
double val = rs.getDouble(columnNumber);
if (rs.wasNull())
dto.getField(2).load(null);
else
dto.getField(2).load(val);
}
columnNumber = JDBCUtils.mapColNameToId( columnMap, "in_side");
if (columnNumber != 0) {
// The raw long is wrapped in a LongKey because this field's metadata declares LongKey as its key
// type.
long val = rs.getLong(columnNumber);
if (rs.wasNull())
dto.getField(3).load(null);
else
dto.getField(3).load(new LongKey(val));
}
columnNumber = JDBCUtils.mapColNameToId( columnMap, "out_side");
if (columnNumber != 0) {
long val = rs.getLong(columnNumber);
if (rs.wasNull())
dto.getField(4).load(null);
else
dto.getField(4).load(new LongKey(val));
}
} catch (Exception ex) {
            // This method declares no checked exceptions, so SQLException and any other failure
            // are wrapped in RuntimeException.
            throw new RuntimeException(ex);
        }
      // An exception while reading columns is rethrown above, so this runs only when every
      // selected column was read.
      dto.cleanAll();
    }
}
