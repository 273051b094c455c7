package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.PluginParametersDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.Discriminated;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class <code>PluginConditionDAO</code> maps the <code>PLUGIN_REGISTRY</code> table to the <code>PluginConditionDTO</code>
 * data transfer object. 
 *
 * @see PluginConditionDTO
 * @see DAO
 */
@SuppressWarnings({"unused","cast","rawtypes"})
public class PluginConditionDAO extends DAO<PluginConditionDTO> implements Keyed,
    SubordinateContainer<PluginConditionDTO>,Discriminated
{
    //  dtoClass:
    
    /** Return the Java class name of the associated DTO */
    public Class<PluginConditionDTO> getDTOClass() {
        return PluginConditionDTO.class;
    }
    
    // Table name:
    
    /**  Return the associated database table's name */
    public String getTableName() {
        // With a schema name such as "S", the result is "S.PLUGIN_REGISTRY". Without one, the bare
        // table name is used.
        if( getSchemaName() != null ) {
            return getSchemaName() + "."+"PLUGIN_REGISTRY";
        } else {
            return "PLUGIN_REGISTRY";
        }
    }
    
    // EntityMetadata:
    
    private static final EntityMetadata entityMetadata =
        new EntityMetadata(
            true, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);
    
    /**  Return the entity metadata for this DAO */
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }
    
    // FieldMetadatas:
    
    private static final FieldMetadata fieldMetadatas[] = {
        /*   0 */ new FieldMetadata<Long>(
            /*     */ "pluginId", "plugin_id", null, 0, 0, 0, -1, -1,
            /*     */ Types.NUMERIC, false, false, true, true, false,
            /*     */ false,
            /*     */ false, false, false, false,
            /*     */ false, false, false, false,
            /*     */ false,
            /*     */ Long.class, null),
        /*   1 */ new FieldMetadata<Boolean>(
            /*     */ "isCondition", "is_condition", null, 0, 0, 1, -1, -1,
            /*     */ Types.VARCHAR, false, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, false,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ Boolean.class, null),
        /*   2 */ new FieldMetadata<String>(
            /*     */ "name", "name", null, 256, 0, 2, -1, -1,
            /*     */ Types.VARCHAR, true, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   3 */ new FieldMetadata<Long>(
            /*     */ "applicationId", "application_id", null, 0, 0, 3, -1, -1,
            /*     */ Types.NUMERIC, true, false, true, false, true,
            /*     */ false,
            /*     */ true, false, false, false,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ Long.class, ApplicationRegistryDAO.class),
        /*   4 */ new FieldMetadata<String>(
            /*     */ "className", "class_name", null, 256, 0, 4, -1, -1,
            /*     */ Types.VARCHAR, true, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   5 */ new FieldMetadata<String>(
            /*     */ "classType", "class_type", null, 1, 0, 5, -1, -1,
            /*     */ Types.VARCHAR, true, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   6 */ new FieldMetadata<String>(
            /*     */ "description", "description", null, 256, 0, 6, -1, -1,
            /*     */ Types.VARCHAR, false, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   7 */ new FieldMetadata<String>(
            /*     */ "ejbUrl", "ejb_url", null, 256, 0, 7, -1, -1,
            /*     */ Types.VARCHAR, false, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   8 */ new FieldMetadata<String>(
            /*     */ "enabled", "enabled", null, 1, 0, 8, -1, -1,
            /*     */ Types.VARCHAR, true, false, true, false, false,
            /*     */ false,
            /*     */ false, false, false, true,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ String.class, null),
        /*   9 */ new FieldMetadata<Boolean>(
            /*     */ "removeable", "", null, 0, 0, 9, -1, -1,
            /*     */ -1, false, false, false, false, false,
            /*     */ false,
            /*     */ false, false, false, false,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ Boolean.class, null),
        /*  10 */ new FieldMetadata<PluginParametersDTO>(
            /*     */ "parameters", "", null, 0, 0, 10, 0, -1,
            /*     */ -1, false, true, true, false, false,
            /*     */ true,
            /*     */ false, false, false, false,
            /*     */ false, false, false, false,
            /*     */ false,
            /*     */ PluginParametersDTO.class, PluginParametersDAO.class),
        /*  11 */ new FieldMetadata<Boolean>(
            /*     */ "deletable", "", null, 0, 0, 11, -1, -1,
            /*     */ -1, false, false, false, false, false,
            /*     */ false,
            /*     */ false, false, false, false,
            /*     */ false, true, false, false,
            /*     */ false,
            /*     */ Boolean.class, null),
        /*  12 */ new FieldMetadata<PluginAssociationDTO>(
            /*     */ "associations", "", null, 0, 0, 12, 1, -1,
            /*     */ -1, false, true, true, false, false,
            /*     */ true,
            /*     */ false, false, false, false,
            /*     */ false, false, false, false,
            /*     */ false,
            /*     */ PluginAssociationDTO.class, PluginAssociationDAO.class)
    };
    
    /**  Return the field metadata array for this DAO */
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }
    
    // Any field number past the last entry, 13 or higher, yields null.
    public FieldMetadata getFieldMetadata(int fldNo) {
        if( fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }
    
    // KeyMetadata:
    
    private static final KeyMetadata keyMetadata = new KeyMetadata( new FieldMetadata[]
        {
            fieldMetadatas[/* pluginId()*/ 0]});
    
    /**  Return the key metadata for this DAO */
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }
    
    // MapMetadatas:
    
    private static final MapMetadata mapMetadatas[] = {
        /*  0 */ new MapMetadata( null, "pluginId", null, null, null),
        /*  1 */ new MapMetadata( fieldMetadatas[ 0 /* pluginId() */], "associationId", "ASSOC_CONDITION_MAP", "PLUGIN_ID", "association_id")
    };
    
    // updKeyClause:
    private final static String updKeyClause =
        " plugin_id = ?";
    // plugin_id takes its value from the PLUGIN_REGISTRY_ID sequence, so it has no placeholder.
    // The eight remaining placeholders stand for is_condition through enabled, in that column
    // order, and the parameter list must follow the same order. Fields 9 to 12 have no column and
    // never appear here.
    private final static String insertQuery = " (plugin_id,is_condition,name,application_id,"+
        "class_name,class_type,description,ejb_url,enabled"+
        ") values (PLUGIN_REGISTRY_ID.nextval,?,?,?,"+
        "?,?,?,?,"+
        "?)";
    
    /**  Return the map metadata for a field */
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if( fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        // Fields whose map number is -1 get null. Only parameters (0) and associations (1) carry a
        // map.
        if( mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[ mapNo];
    }
    /**
     * DAO method. Insert the data from the given <code>PluginConditionDTO</code> object intothe associated database table. 
     */
    public Key insert( DsReference ds, PluginConditionDTO dto) throws SQLException {
        // The discriminator is forced to true before the insert, so every row written through this
        // DAO is marked as a condition, whatever the caller set.
        dto.setIsCondition(true);
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(this.getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery( ds.getConnection(), sb.toString(),
            DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.insert,false,ds));
        // currval returns the value that nextval gave this session, so this query has to run after
        // the insert and on the same connection.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),"select "+"PLUGIN_REGISTRY_ID.currval from dual",null);
        Key key = new LongKey( id);
        // The new id is written into field 0 so the DTO carries its key before the children are
        // stored with that same key.
        dto.getField(0).set( id);
        // An IncompleteKeyException or NotUpdatedException from storing children does not fail the
        // insert, and the key is still returned. An SQLException still propagates.
        try {
            storeSubordinates( ds, key, dto);
        } catch( IncompleteKeyException e1) {
        } catch( NotUpdatedException e1) {}
        return key;
    }    
    
    /**  Return the "is_condition" column value that marks a row as a condition */
    public Object getDiscriminatorValue()  {return true;}
    
    
    //  Return the field (metadata) of the "is_condition" column
    public FieldMetadata getDiscriminatorMetadata()  {return getFieldMetadata(1);}
    
    /**
     * DAO method. Update data in the database table whose key matches 
     * that of the given <code>PluginConditionDTO</code> object with data in the given object. 
     */
    public void update(DsReference ds, Key key, PluginConditionDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        // Clearing the dirty flag on is_condition keeps it out of the SET list, so an update can
        // never change a row's discriminator.
        dto.getField(1).setDirty(false);
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false, no UPDATE statement runs and no row-count check
        // happens. The children are still stored below.
        if( QueryHelper.appendUpdate( sb, dto, this)) {
            sb.append( " where ").append(updKeyClause); 
            // A count of zero means no row matched the key, and that is reported as
            // NotUpdatedException rather than a silent no-op.
            if( JDBCUtils.doUpdateQuery( ds.getConnection(),
                  sb.toString(),
                  DaoUtils.getUpdateParameters( this, dto, key, ds, false)) == 0 ) {
                throw new NotUpdatedException();
            }
        }
        // Children are stored even when no parent column changed. Storing them depends only on
        // their own dirty flags.
        storeSubordinates( ds, key, dto);
    }
    
    // Get methods:
    
    public PluginConditionDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
         // Keyed reads default to FetchAll, which loads both child collections.
         return get(ds, key, FetchSet.FetchAll);  
    }

    public PluginConditionDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
        return get( ds, key, fetchSet);
    }

    public PluginConditionDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if ( query == null) return null;
        PluginConditionDTO rslt = (PluginConditionDTO) JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters( getKeyMetadata(), key), PluginConditionDTO.class, this);
        // Children are loaded before the discriminator check. A row whose is_condition is not true
        // is then returned as null, the same as a missing key.
        if( rslt != null) loadSubordinates( ds, rslt, fetchSet);
        //Check discriminator value
        if (rslt != null && !((Boolean)rslt.getIsCondition()).equals(getDiscriminatorValue()))
            return null;
        return rslt;
    }

    /**
     * DAO method.  Like get, but with the database row 'locked' for update.  Return the <code>PluginConditionDTO</code> object
     * corresponding to the data in the row at the database row uniquely associated with the given 
     * <code>Key</code> object. <code>null</code> is returned if no row is associated with the 
     * given key.  <code>IncompleteKeyException</code> is thrown if the given 
     * <code>Key</code> object is not complete.
     */
    public PluginConditionDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
         // This uses the keyed update query instead of the plain keyed query. Everything else
         // matches get, including the discriminator check that returns null for non-condition
         // rows.
         return getForUpdate( ds, key, FetchSet.FetchAll);  
    }

    public PluginConditionDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
        return getForUpdate( ds, key, fetchSet);
    }

    public PluginConditionDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,IncompleteKeyException {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if ( query == null) return null;
        PluginConditionDTO rslt = (PluginConditionDTO) JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters( getKeyMetadata(), key), PluginConditionDTO.class, this);
        if( rslt != null) loadSubordinates( ds, rslt, fetchSet);
        //Check discriminator value
        if (rslt != null && !((Boolean)rslt.getIsCondition()).equals(getDiscriminatorValue()))
            return null;
        return rslt;
    }

    // Find methods:
    
    public ArrayList<PluginConditionDTO> get( DsReference ds, PluginConditionDTO dto) throws SQLException,
            QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public ArrayList<PluginConditionDTO> get( DsReference ds, PluginConditionDTO dto,  FetchSpec fetchControl)
            throws SQLException,QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    public ArrayList<PluginConditionDTO> get( DsReference ds, PluginConditionDTO dto, FetchSet fetchSet)
            throws SQLException,QueryRestrictionException {
        return get( ds, dto, null, fetchSet);
    }   
    public ArrayList<PluginConditionDTO> get( DsReference ds, PluginConditionDTO dto, QueryRestrictions restrictions,FetchSet fetchSet)
            throws SQLException,QueryRestrictionException {
        //Set discriminator value
        dto.setIsCondition(true);
        String query = QueryHelper.getQuery( ds, fetchSet, restrictions, dto, this);
        // A new empty list is returned on every call that produces no query.
        if (query == null) return new ArrayList<PluginConditionDTO>();
        ArrayList<PluginConditionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), PluginConditionDTO.class, this, ds.getQueryLimit());
        for(PluginConditionDTO rslt:rslts) {
            // A row whose children cannot be keyed keeps its parent data, and the remaining rows
            // still load.
            try {
                loadSubordinates( ds, rslt, fetchSet);
            } catch( IncompleteKeyException e) {
            }
        }
        return rslts;
    }
    
    // Count methods:
    
    public Long count( DsReference ds, PluginConditionDTO dto) throws SQLException,QueryRestrictionException {
         // Defaults to FetchAll, the same way the example-based get does.
         return count( ds, dto, FetchSet.FetchAll);
    }

    public Long count( DsReference ds, PluginConditionDTO dto, FetchSpec fetchControl) throws SQLException,
            QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl);
        return count( ds, dto, fetchSet);
    }

    public Long count( DsReference ds, PluginConditionDTO dto, FetchSet fetchSet) throws SQLException,
            QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }
   
    public Long count( DsReference ds, PluginConditionDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException,QueryRestrictionException {
        //Set discriminator value
        dto.setIsCondition(true);
        String query = QueryHelper.getCountQuery( ds, fetchSet, restrictions, dto, this);
        // When no query can be built, the result is null, not zero.
        if (query == null) return null;
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }
    
    // Complex queries:
     
    /**
     * DAO method. Return the <code>PluginConditionDTO</code> objects in the database table whose rows match the condition specified by the given 
     * <code>ComplexQuery</code> object substituting the given <code>parameters</code> for any
     * parameterized fields.  An empty <code>List</code> will be returned if no corresponding rows are found or if the 
     * table is empty.
     */
    public List<PluginConditionDTO> get(DsReference ds, ComplexQuery query, Object [] parameters) throws SQLException {
        // Without a FetchSpec, a complex query fetches PRIMARY. The keyed and example-based gets
        // default to FetchAll.
        return get( ds, query, parameters, FetchSpec.PRIMARY);
    }
    /**
     * DAO method. Return the <code>PluginConditionDTO</code> objects in the database table whose rows match the condition specified by the given 
     * <code>ComplexQuery</code> object substituting the given <code>parameters</code> for any
     * parameterized fields.  An empty <code>List</code> will be returned if no corresponding rows are found or if the 
     * table is empty.
     */
    public List<PluginConditionDTO> get(DsReference ds, ComplexQuery query, Object [] parameters, FetchSpec fetchControl)
            throws SQLException {
        List<PluginConditionDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
            FetchSet.getFetchSet( this, fetchControl));
        // A null result from the builder becomes a new empty list, so callers never receive
        // null here.
        return rslts != null? rslts: new ArrayList<PluginConditionDTO>();
    }

//  Query methods:     
     
    /**
     * DAO method which returns an ArrayList of <code>PluginConditionDTO</code> objects for the given 
     * user SQL <code>String</code>.
     * @param ds the current <code>DsReference</code> object.
     * @param sql the user SQL <code>String</code> object.  It is assumed to return the <code>what</code>
     * for the corresponding DTO.
     */
    public ArrayList<PluginConditionDTO> query( DsReference ds, String sql, Object[] parameters) throws SQLException {
        // Raw SQL is run as given. No discriminator filter is added and no children are loaded. A
        // null sql yields a new empty list.
        if( sql == null) return new ArrayList<PluginConditionDTO>();
        ArrayList<PluginConditionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
            parameters, PluginConditionDTO.class, this, ds.getQueryLimit());
        return rslts;
    }
    
    /**
     * DAO method which returns an ArrayList of <code>PluginConditionDTO</code> objects for the given 
     * user SQL <code>String</code>.
     * @param ds the current <code>DsReference</code> object.
     * @param sql the user SQL <code>String</code> object.  It is assumed to return the <code>what</code>
     * for the corresponding DTO.
     */
    public ArrayList<PluginConditionDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
            throws SQLException {
        if( sql == null) return new ArrayList<PluginConditionDTO>();
        ArrayList<PluginConditionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
            parameters, PluginConditionDTO.class, this, ds.getQueryLimit());
        for( PluginConditionDTO rslt : rslts) {
            try {
                loadSubordinates( ds, rslt, fetchControl);
            } catch( IncompleteKeyException e) {}
        }
        return rslts;
    }
    
    /**
     * DAO method. Delete the associated row in the database table whose key matches given <code>Key</code> object.
     */
    public void delete(DsReference ds, Key key) throws IncompleteKeyException,SQLException {
       // A null or partial key is rejected before any SQL runs, so a delete cannot widen to more
       // than the keyed row.
       if( key == null || !key.isKeyComplete()) throw new IncompleteKeyException();
       JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
           DaoUtils.getKeyAsParameters( getKeyMetadata(), key));
    }
    
    // Retrieval of subordinate DTO objects:
    
    /**
     * This method is a convience method for loading subordinate DTO's.  The specified <code>FetchSpec</code>
     * is checked against the associated DAOs to determine the exact subordinate DTO's to load.
     */
    public void loadSubordinates(DsReference ds, PluginConditionDTO dto, FetchSpec fetchSpec) throws SQLException,IncompleteKeyException {
        loadSubordinates(ds,dto, FetchSet.getFetchSet( this, fetchSpec));
    }
    /**
     * This method is a convience method for loading subordinate DTO's.  The specified <code>FetchSet</code>
     * is checked against the associated DAOs to determine the exact subordinate DTO's to load.
     */
    public void loadSubordinates(DsReference ds, PluginConditionDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
            
        // Passing a null fetchSet loads every subordinate. The values 10 and 12 are the indices of
        // the parameters and associations entries in fieldMetadatas.
        if(fetchSet== null || fetchSet.isFetched( 10, this)) {
            loadParameters( ds, dto);
        }
        if(fetchSet== null || fetchSet.isFetched( 12, this)) {
            loadAssociations( ds, dto);
        }
    }

    /**
     * This method is a convience method for storing subordinate DTO's.
     */
    protected void storeSubordinates(DsReference ds, Key key, PluginConditionDTO dto) throws SQLException,
          IncompleteKeyException,NotUpdatedException {
        // Both child collections are stored with the key passed in, and each is skipped when its
        // own field is not dirty.
        storeParameters(ds, key, dto);
        storeAssociations(ds, key, dto);
    }
    /** Retrieval of the parameters field DTO objects */
    public void loadParameters(DsReference ds, PluginConditionDTO dto) throws SQLException, IncompleteKeyException {
        // Parameters load through the child-collection path because map entry 0 names no link
        // table.
        FieldMetadata fieldMetadata = getFieldMetadata(10);
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }
    /** Store the parameters field DTO objects */
    protected void storeParameters(DsReference ds, Key key, PluginConditionDTO dto) throws SQLException,
          IncompleteKeyException,NotUpdatedException {
        // Assumes no map was specified for the referenced field(s) in the related table(s)
        FieldMetadata fieldMetadata = getFieldMetadata(10);

        // If the child master document dirty flag is off, we don't need to call the dao.
        Field dtoField = fieldMetadata.getDtoField( dto);
        // An unchanged parameters collection skips the child DAO entirely.
        if (!dtoField.isDirty())
            return;
        // The parameters field has map number 0. That entry names no map table, so child rows are
        // stored against this key directly.
        MapMetadata mapMetadata = mapMetadatas[ fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }
    /** Retrieval of the associations field DTO objects */
    public void loadAssociations(DsReference ds, PluginConditionDTO dto) throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(12);
        // The associations field has map number 1. That entry links through the
        // ASSOC_CONDITION_MAP table, using its PLUGIN_ID and association_id columns.
        MapMetadata mapMetadata = mapMetadatas[ fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
    }
    /** Store the associations field DTO objects */
    protected void storeAssociations(DsReference ds, Key key, PluginConditionDTO dto) throws SQLException,
          IncompleteKeyException,NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(12);

        // If the child master document dirty flag is off, we don't need to call the dao.
        Field dtoField = fieldMetadata.getDtoField( dto);
        // An unchanged associations collection leaves the map table untouched.
        if (!dtoField.isDirty())
            return;
        MapMetadata mapMetadata = mapMetadatas[ fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }
    
    // Fills the DTO from the current row. A column absent from the result set maps to 0 and is
    // skipped, so its field keeps its previous value. This lets partial selects load.
    public void fillDTOInstance(PluginConditionDTO dto, ResultSet rs) {
        HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap( rs);
        try {
            int columnNumber = JDBCUtils.mapColNameToId(columnMap,"plugin_id");
            if( columnNumber != 0) {
                long val = rs.getLong(columnNumber);
                // getLong returns 0 for SQL NULL, so wasNull is what separates a NULL column from
                // a real 0.
                if (rs.wasNull())
                    dto.getField(0).load( null);                
                else
                    dto.getField(0).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"is_condition");
            if( columnNumber != 0) {
                // is_condition is stored as text, and only a first character of "Y" loads as true.
                // For example, "Yes" gives true, while "N" and "y" both give false.
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(1).load( null);                
                else
                    dto.getField(1).load( 
                        val.substring(0,1).equals("Y")?Boolean.TRUE:Boolean.FALSE);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"name");
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(2).load( null);                
                else
                    dto.getField(2).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"application_id");
            if( columnNumber != 0) {
                // The same wasNull check applies here, so a NULL application_id loads as null, not
                // 0.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                    dto.getField(3).load( null);                
                else
                    dto.getField(3).load( new Long(val));
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"class_name");
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(4).load( null);                
                else
                    dto.getField(4).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"class_type");
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(5).load( null);                
                else
                    dto.getField(5).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"description");
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(6).load( null);                
                else
                    dto.getField(6).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"ejb_url");
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(7).load( null);                
                else
                    dto.getField(7).load( val);
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap,"enabled");
            // enabled loads as the raw column string, unlike is_condition, which is converted to a
            // Boolean.
            if( columnNumber != 0) {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                    dto.getField(8).load( null);                
                else
                    dto.getField(8).load( val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Clear any artifacts in the dto
        dto.cleanAll();
    }
   
}
