package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PropertyDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.AbstractDAOIntf;
import com.galdarex.granite.platform.persistence.dao.AbstractQueryHelper;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.Keyed;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *    Property DAO class for PropertyDTO objects
 */

public class PropertyDAO extends DAO<PropertyDTO> implements Keyed, AbstractDAOIntf
{
	/*
	 * DAO classes of the subclasses of this entity
	 */
	protected static Class<DAO>[] ourSubclasses = new Class[] {
	    com.galdarex.granite.platform.dao.generated.EdgePropertyDAO.class,
	    com.galdarex.granite.platform.dao.generated.VertexPropertyDAO.class,
	};

    public Class<PropertyDTO> getDTOClass()
    {
        return PropertyDTO.class;
    }

    //================ Access to Subclass List

    public Class<DAO>[] getSubclassDAOClasses() {
        // The static array itself is returned, so writing into it changes the subclass list seen
        // by every caller.
        return ourSubclasses;
    }

    // ==============  Override values that do not apply to this entity

    /**
     * get the table name for this DAO
     */
    public String getTableName()
    {
        return "";
    }

    /**
     * get the database implementation name
     */
    public String getDatabaseImplementation()
    {
        return "none";
    }

    /**
     * Get the extended from clause for this DAO
     */
    public String getFromClause(boolean inJoin)
    {
        // inJoin is ignored; this DAO contributes the same fragment in and out of a join.
        return "";
    }

    /**
     * Get the extended where clause for this dao
     */
    public String getExtendedWhere()
    {
        return "";
    }

    /**
     * Get the order by clause for this DAO, if any
     */
    public String getOrderBy(boolean inJoin)
    {
        // inJoin is ignored here as well, and no ordering is added for this entity.
        return "";
    }
    
    //============== Entity Metadata
    private final static EntityMetadata entityMetadata = 
        new EntityMetadata(
            false,
            false,
            false,
            false,
            false,
            false,
            null,
            null,
            EntityMetadata.QueryRestriction.ANY
        );

    /**
     * Every flag is false and both references are null; the only setting in effect is
     * QueryRestriction.ANY.
     */
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    // ================ Field Metadata
    
    private final static FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
            // Long id                                          
            new FieldMetadata("ID",
                           "id",
                           null,
                           0,
                           0,
                           0,
                           -1,
                           -1,
                           2, // number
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
            // String name
            new FieldMetadata("name", 
                    "name", 
                    null, 
                    0, 
                    0, 
                    1, 
                    -1, 
                    -1, 
                    12, // varchar
                    false, 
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
                    true, 
                    false, 
                    false, 
                    false, 
                    String.class,
                    null 
            ),
            // String type
            new FieldMetadata("type", 
                    "type", 
                    null, 
                    1, 
                    0, 
                    2, 
                    -1, 
                    -1, 
                    12, // varchar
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
            // String sValue
            new FieldMetadata("sValue", 
                    "svalue", 
                    null, 
                    4000, 
                    0, 
                    3, 
                    -1, 
                    -1, 
                    12, // varchar 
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
            // Boolean bValue
            new FieldMetadata("bValue", 
                    "bvalue", 
                    null, 
                    0, 
                    0, 
                    4, 
                    -1, 
                    -1, 
                    12, // varchar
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
            // Integer iValue
            new FieldMetadata("iValue", 
                    "ivalue", 
                    null, 
                    0, 
                    0, 
                    5, 
                    -1, 
                    -1, 
                    2, // number 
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
                    Integer.class,
                    null 
            ), 
            // Long lValue
            new FieldMetadata("lValue", 
                    "lvalue", 
                    null, 
                    0, 
                    0, 
                    6, 
                    -1, 
                    -1, 
                    2, // number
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
                    Long.class,
                    null 
            ),                                                                 
            // Float fValue
            new FieldMetadata("fValue", 
                    "fvalue", 
                    null, 
                    0, 
                    0, 
                    7, 
                    -1, 
                    -1, 
                    6, // Float/Real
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
                    Float.class,
                    null 
            ),   
            // Double dValue
            new FieldMetadata("dValue", 
                    "dvalue", 
                    null, 
                    0, 
                    0, 
                    8, 
                    -1, 
                    -1, 
                    8, // Double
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
                    Double.class,
                    null 
            ),                                                           
            // TimePoint tpValue
            new FieldMetadata("tpValue", 
                    "tp_value", 
                    null, 
                    0, 
                    0, 
                    9, 
                    -1, 
                    -1, 
                    93, // Timestamp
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
                    TimePoint.class,  
                    null 
            )  
    };
    
    /**
     * The shared static array is returned, so changes made by a caller are seen by all users of
     * this DAO.
     */
    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }
    
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        // A negative fldNo is not caught here, so it throws ArrayIndexOutOfBoundsException rather
        // than returning null.
        if (fldNo >= fieldMetadatas.length)
            return null;
        // The array position is the field number, and the sixth constructor argument in each entry
        // runs 0 to 9 in the same order, so entries must not be reordered.
        return fieldMetadatas[fldNo];
    }

    /**
     * This initializer reads fieldMetadatas[0], so it must stay declared after fieldMetadatas;
     * moved above, it would see null during class initialization.
     */
    private final static KeyMetadata keyMetadata = new KeyMetadata(
            // list of primary key components
            new FieldMetadata[] { fieldMetadatas[0]/* ID */});                                                                                                                                                      
    
    /**
     * get the key metadata for an DAO
     *  
     * @return a list of key field metadatas
     */
    public KeyMetadata getKeyMetadata() {
        // The key has the single component ID, of type Long.
        return keyMetadata;
    }
    
    // ============== DAO methods
    
    /**
     * always returns null
     */
    public MapMetadata getMapMetadata(int fldNo) { return null; } 
    
    /**
     * get a PropertyDTO object via its primary key
     * 
     * @return always null
     */
    public PropertyDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        // A key lookup yields null instead of throwing, even for an incomplete key, so callers
        // must check for null.
        return null;
    }

    /**
     * get a PropertyDTO object via its primary key
     * @return always null
     */
    public PropertyDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        return null;
    }

    /**
     * get a PropertyDTO object via its primary key
     * @return always null
     */
    public PropertyDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        return null;
    }
   
    /**
     * get a PropertyDTO object via its primary key for update
     * @return always null
     */
    public PropertyDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        return null;
    }

    /**
     * get a PropertyDTO object via its primary key for update
     * @return always null
     */
    public PropertyDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        return null;
    }

    /**
     * get a PropertyDTO object via its primary key for update
     * @return always null
     */
    public PropertyDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        return null;
    }
   
    /**
     * execute the supplied SQL query to retrieve Property DAO objects
     * 
     * @return always an empty list
     */
    public ArrayList<PropertyDTO> query(DsReference ds, String sql, Object[] parameters)
                throws SQLException
    {
        // Every query method returns a new empty list.
        return new ArrayList<PropertyDTO>();
    }
    
    /**
     * execute the supplied SQL query to retrieve Property DAO objects
     * 
     * @return always an empty list
     */
    public ArrayList<PropertyDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
                throws SQLException
    {
        return new ArrayList<PropertyDTO>();
    }
    
    /**
     * get an array of DTOs satisfying the given query utilizing fetchSpec.PRIMARY
     */
    public List<PropertyDTO> get(DsReference ds,  ComplexQuery query, Object[] parameters) throws SQLException
    {
        // The four-argument overload returns an empty list, so this delegation always yields an
        // empty list whatever the query or parameters.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    /**
     * execute the supplied query to retrieve Property DAO objects
     * 
     * @return always an empty list
     */
    public List<PropertyDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
                                               FetchSpec fetchControl) throws SQLException
    {

        // The query and parameters are never read; a malformed query does not raise SQLException
        // here.
        return new ArrayList<PropertyDTO>();

    }

    /**
     * insert a PropertyDTO DAO object
     * 
     * @return always the empty key
     */
    public Key insert(DsReference ds, PropertyDTO dto) throws SQLException
    {
        // The DTO is not stored; the returned EmptyKey cannot be used to read it back, and a key
        // lookup returns null anyway.
        return EmptyKey.getInstance();
    }
    
    /**
     * update a PropertyDTO DAO object
     *   -->  not supported, always throws IncompleteKeyException
     */
    public void update(DsReference ds, Key key, PropertyDTO dto)
                throws IncompleteKeyException, NotUpdatedException, SQLException
    {
        // Thrown for every key, complete or not, so catching IncompleteKeyException here does not
        // mean the key was at fault.
        throw new IncompleteKeyException();
    }
    
    /**
     * delete a PropertyDTO object by primary key
     *   -->  not supported, always throws IncompleteKeyException
     */
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
    {
        // As with update, the exception is thrown whatever key is given, and nothing is deleted.
        throw new IncompleteKeyException();
    }
    
    /*
     * Below is the query-by-example API
     */
    
    public ArrayList<PropertyDTO> get(DsReference ds, PropertyDTO dto)
            throws SQLException, QueryRestrictionException
    {
        // The default here is FetchSet.FetchAll, unlike the ComplexQuery overload, which defaults
        // to FetchSpec.PRIMARY.
        return get(ds, dto, FetchSet.FetchAll);
    }
    
    /**
     * return a list of DTOs matching the query conjunction represented by the values in dto 
     */
    public ArrayList<PropertyDTO> get(DsReference ds,
            PropertyDTO dto, FetchSpec fetchControl)
    	throws SQLException, QueryRestrictionException
    {
    	// The FetchSpec is resolved against this DAO, so the resulting FetchSet follows this
    	// entity's field metadata.
    	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    	return get(ds, dto, fetchSet);
    }
    
    /**
     * return a list of DTOs matching the query conjunction represented by the values in dto 
     */
    public ArrayList<PropertyDTO> get(DsReference ds,
                       PropertyDTO dto, FetchSet fetchSet)
                    throws SQLException, QueryRestrictionException
    {
        // A null restrictions argument means the example DTO alone defines the query.
        return get(ds, dto, null, fetchSet);
    }

    /**
     * return a list of DTOs matching the query conjunction represented by the values in dto 
     */
    public ArrayList<PropertyDTO> get(DsReference ds,
    		PropertyDTO dto, QueryRestrictions restrictions,
                       FetchSet fetchSet)
                    throws SQLException, QueryRestrictionException
    {
        // This is the only read path in this class that hands the work to AbstractQueryHelper
        // instead of returning a fixed value, so results can be non-empty here.
        ArrayList<PropertyDTO> results =
            AbstractQueryHelper.getQuery(ds, dto, fetchSet,
                    restrictions, this);
        return results;
    }
    
    /**
     * return a count of DTOs matching the query conjunction represented by the values in dto 
     */
    public Long count(DsReference ds, PropertyDTO dto)
    	throws SQLException, QueryRestrictionException
    {
    	// Counting defaults to FetchSet.FetchAll, the same default as the query-by-example get.
    	return count(ds, dto, FetchSet.FetchAll);
    }
    
    /**
     * return a count of DTOs matching the query conjunction represented by the values in dto 
     */
    public Long count(DsReference ds,
                         PropertyDTO dto, FetchSpec fetchControl)
    	throws SQLException, QueryRestrictionException
    {
    	// Resolved against this DAO, as in the matching get overload, so count and get with the
    	// same FetchSpec use the same FetchSet.
    	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    	return count(ds, dto, fetchSet);
    }
    
    /**
     * return a count of DTOs matching the query conjunction represented by the values in dto 
     */
    public Long count(DsReference ds,
                         PropertyDTO dto, FetchSet fetchSet)
    	throws SQLException, QueryRestrictionException
	{
	    // Null restrictions, matching the three-argument get, so a count and a get on the same DTO
	    // describe the same set.
	    return count(ds, dto, null, fetchSet);
	}

	/**
     * return a count of DTOs matching the query conjunction represented by the values in dto 
     */
    public Long count(DsReference ds,
                         PropertyDTO dto, QueryRestrictions restrictions,
                         FetchSet fetchSet)
    	throws SQLException, QueryRestrictionException
    {
    	// The helper's result is returned as is; no conversion of null to zero is done here.
    	Long count = AbstractQueryHelper.getCount(ds, dto, fetchSet, restrictions, this);
    	return count;
    }
    
	// implements abstract SUPER method
    public void fillDTOInstance(PropertyDTO dto, ResultSet rs) {
        // nothing to fill for this entity
    }
}
