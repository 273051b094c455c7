/*
 * Describes an entity with no table of its own, with ID, label and cost fields and ID as its key,
 * whose subclass DAOs are EdgeDAO and VertexDAO. Its metadata sits in static finals that the
 * getters hand out, and the key metadata is built from the field array. Key lookups, inserts,
 * updates, deletes and the raw SQL or ComplexQuery calls answer locally with null, an empty key,
 * an empty list or IncompleteKeyException. Criteria queries and counts step down through overloads
 * that fill in a FetchSet and null restrictions, then pass this DAO to AbstractQueryHelper.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ElementDTO;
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

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends DAO and implements both Keyed and AbstractDAOIntf, so the instance passed to
 * AbstractQueryHelper carries the metadata getters and getSubclassDAOClasses together.
 */
public class ElementDAO extends DAO<ElementDTO> implements Keyed, AbstractDAOIntf  {
    
	/**
	 * Static array of the two subclass DAO classes. getSubclassDAOClasses returns this same array
	 * rather than a copy, so a write through either one reaches every caller.
	 */
	protected static Class<DAO>[] ourSubclasses = new Class[] { com.galdarex.granite.platform.dao.generated.EdgeDAO.class, com.galdarex.granite.platform.dao.generated.VertexDAO.class };
		
    public Class<ElementDTO> getDTOClass() {
        return ElementDTO.class;
    }

    public Class<DAO>[] getSubclassDAOClasses() {
        return ourSubclasses;
    }
    
	/**
	 * There is no table: the name is empty and the implementation is reported as "none". The FROM,
	 * extra WHERE and ORDER BY fragments below are empty strings whatever inJoin is.
	 */
	public String getTableName() {
	    return "";
	}
	public String getDatabaseImplementation() {
	    return "none";
	}
	
	
	public String getFromClause(boolean inJoin) { return ""; }
	
	public String getExtendedWhere() { return ""; }
	
	public String getOrderBy(boolean inJoin) { return ""; }

	/**
	 * Built once at class load and shared by every instance, since getEntityMetadata returns this
	 * same object.
	 */
	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false,
			false,
			false,
			false,
			false,
			false,
			null,
			null,
			EntityMetadata.QueryRestriction.ANY  // Queries match any key
			);
	public EntityMetadata getEntityMetadata() {
	    return entityMetadata;
	}

	/**
	 * Fields are kept in field-number order. The sixth argument (0, 1, 2) equals each entry's
	 * array slot, and getFieldMetadata indexes by slot, so a new field's number should match the
	 * slot it goes into.
	 */
	private static final FieldMetadata fieldMetadatas[] = new FieldMetadata[] {
		new FieldMetadata( "ID", "id", null, 0, 0, 
		 0, -1, -1, java.sql.Types.NUMERIC,
		  false, false, true, true, false, false, false, false,
		  false, false, false, false, false, false, false,
		  Long.class,
		  null
		),
		new FieldMetadata( "label", "label", null, 0, 0, 
		 1, -1, -1, java.sql.Types.VARCHAR,
		  false, false, true, false, false, false, false, false,
		  false, true, false, true, false, false, false,
		  String.class,
		  null
		),
		new FieldMetadata( "cost", "cost", null, 0, 0, 
		 2, -1, -1, java.sql.Types.DOUBLE,
		  false, false, true, false, false, false, false, false,
		  false, false, false, true, false, false, false,
		  Double.class,
		  null
		),
	};
	public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
	/**
	 * Returns null for any fldNo at or past the end; for example, 3 gives null with three fields.
	 * A negative fldNo is not checked and throws ArrayIndexOutOfBoundsException.
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		if (fldNo >= fieldMetadatas.length)
			return null;
		return fieldMetadatas[fldNo];
	}
	
	

	

	/**
	 * The key is the ID field alone, read from fieldMetadatas[0]. This must stay below
	 * fieldMetadatas, because static fields initialize in textual order and the array would still
	 * be null here.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
		new FieldMetadata[] {
            
		    fieldMetadatas[0],
                    });
	public KeyMetadata getKeyMetadata() { return keyMetadata; }


	/**
	 * No field has map metadata, so every fldNo yields null.
	 */
	public MapMetadata getMapMetadata(int fldNo) { 
		return null;
	}

	


	// Get
	public ElementDTO get( DsReference ds, Key key) throws java.sql.SQLException, IncompleteKeyException {
		// Each key lookup returns null without using ds or key, whatever the fetch option, and the
		// getForUpdate overloads below do the same, so callers must handle null.
		return null;
	}
	
	public ElementDTO get( DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException{
		return null;
	}
	public ElementDTO get( DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException {
		return null;

	}
	public ElementDTO getForUpdate( DsReference ds, Key key) throws java.sql.SQLException, IncompleteKeyException {
		return null;
	}
	
	public ElementDTO getForUpdate( DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException, IncompleteKeyException{
		return null;
	}
	public ElementDTO getForUpdate( DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException, IncompleteKeyException {
		return null;

	}
	public ArrayList<ElementDTO> query(DsReference ds, String sql, Object[] parameters) throws java.sql.SQLException {
		// The raw SQL and ComplexQuery variants hand back a new empty list on every call.
		return new ArrayList<ElementDTO>();

	}
	
	public ArrayList<ElementDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
		throws java.sql.SQLException
	{
		return new ArrayList<ElementDTO>();

	}

	public List<ElementDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws java.sql.SQLException
	{
		// Defaults to FetchSpec.PRIMARY, while the criteria overloads below default to
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);		
	}
	public List<ElementDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws java.sql.SQLException{
		return new ArrayList<ElementDTO>(); 

	}	
	// Insert
	public Key insert( DsReference ds, ElementDTO bean) throws java.sql.SQLException {
       
		// Returns the shared EmptyKey instance without writing anything, whatever bean holds.
		return EmptyKey.getInstance();
	}

	// Update
	public void update( DsReference ds, Key key, ElementDTO bean) throws IncompleteKeyException, NotUpdatedException, java.sql.SQLException {
        // Every key, complete or not, is answered with IncompleteKeyException before ds is used.
        throw new IncompleteKeyException();
    }

	// Delete
    public void delete( DsReference ds, Key key) throws IncompleteKeyException, java.sql.SQLException {
        // As with update, any key ends in IncompleteKeyException and nothing is deleted.
        throw new IncompleteKeyException();
	}

	// Query
	public ArrayList<ElementDTO> get( DsReference ds, ElementDTO criteria) throws java.sql.SQLException, QueryRestrictionException  {
		// The criteria overloads funnel into the four-argument form. A FetchSpec is turned into a
		// FetchSet with this DAO passed alongside, and a missing QueryRestrictions is sent on as
		// null.
		return get(ds, criteria, FetchSet.FetchAll);
	}
	public ArrayList<ElementDTO> get( DsReference ds, ElementDTO criteria, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);

		return get(ds, criteria, fetchSet);
	}
	public ArrayList<ElementDTO> get( DsReference ds, ElementDTO criteria, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return get( ds, criteria, null, fetchSet);
	}
	
	public ArrayList<ElementDTO> get( DsReference ds, ElementDTO criteria, QueryRestrictions queryRestrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
	
		// The list comes from AbstractQueryHelper.getQuery, with this DAO as the last argument,
		// and is returned unchanged with no null check.
		ArrayList<ElementDTO> results = 
			AbstractQueryHelper.getQuery( ds, criteria, fetchSet, queryRestrictions, this);
		return results;
	}
	/* Now for Count versions of queries */
	public Long count( DsReference ds, ElementDTO criteria) throws java.sql.SQLException, QueryRestrictionException  {
		// This chain mirrors the query chain above and ends in AbstractQueryHelper.getCount, whose
		// Long is likewise returned without a null check.
		return count(ds, criteria, FetchSet.FetchAll);
	}
	public Long count( DsReference ds, ElementDTO criteria, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet =  FetchSet.getFetchSet( this, fetchControl);

		return count(ds, criteria, fetchSet);
	}
	public Long count( DsReference ds, ElementDTO criteria, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return count( ds, criteria, null, fetchSet);
	}
	
	public Long count( DsReference ds, ElementDTO criteria, QueryRestrictions queryRestrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
	
		Long count = 
			AbstractQueryHelper.getCount( ds, criteria, fetchSet, queryRestrictions, this);
		return count;
	}
	
	/**
	 * Leaves dto as it was, because no column of rset is read.
	 */
	public void fillDTOInstance(ElementDTO dto, ResultSet rset) {
	}
}
