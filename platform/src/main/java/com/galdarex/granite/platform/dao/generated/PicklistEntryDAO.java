/*
 * Maps rows of the picklist_entry table to PicklistEntryDTO objects and back through JDBC. Static
 * metadata describes the eleven columns, the one-column primary key and three composite indexes,
 * and the shared helpers QueryHelper, DaoUtils and JDBCUtils build SQL text and parameter arrays
 * from that metadata. Reads resolve a FetchSpec into a FetchSet, turn it into SQL, and run it on
 * the connection from the DsReference; each returned row is turned into a DTO by fillDTOInstance.
 * The position of each entry in fieldMetadatas is the DTO field number used by getField, the key,
 * the indexes and the insert column list, so those must stay in step.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PicklistEntryDTO;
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
 * This code is generated.  Do not modify!!!!
 */

public class PicklistEntryDAO extends DAO<PicklistEntryDTO> implements Keyed {
	
	public Class<PicklistEntryDTO> getDTOClass() {
		return PicklistEntryDTO.class;
	}
	/**
	 * Adds the schema as a prefix when one is set, so schema "app" yields "app.picklist_entry";
	 * with no schema the bare table name is used.
	 */
	public String getTableName() {
		if (getSchemaName() != null) {
            return getSchemaName() + ".picklist_entry";
		}
		return "picklist_entry";
	}

	/**
	 * Built once and shared by every instance; the positional flags and the ANY restriction are
	 * read by EntityMetadata and the query helpers, not by this class.
	 */
	private static final EntityMetadata entityMetadata = new EntityMetadata(
	false, false, false, 
	false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);


	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * The order is significant: entry i describes dto.getField(i), and the sixth argument repeats
	 * that position (0 to 10). Reordering entries would shift every getField number in
	 * fillDTOInstance and the indexes built below.
	 */
	private static final FieldMetadata fieldMetadatas[] = {
	new FieldMetadata("picklistEntryId", "picklist_entry_id",   null, 0, 0, 0, -1, -1, 2, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null),
	new FieldMetadata("picklistDefinitionId", "picklist_definition_id",   null, 0, 0, 1, -1, -1, 2, true, false, true, false, true, false, true, false, false, false, false, true, false, false, false, LongKey.class, com.galdarex.granite.platform.dao.PicklistDefinitionDAO.class),
	new FieldMetadata("apiValue", "api_value",   null, 0, 0, 2, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("persistenceValue", "persistence_value",   null, 0, 0, 3, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("presentationValue", "presentation_value",   null, 0, 0, 4, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("mappedEnumValue", "mapped_enum_value",   null, 0, 0, 5, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("icon", "icon",   null, 0, 0, 6, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("color", "color",   null, 0, 0, 7, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	new FieldMetadata("relOrder", "rel_order",   null, 0, 0, 8, -1, -1, 2, false, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null),
	new FieldMetadata("hidden", "hidden",   null, 0, 0, 9, -1, -1, 12, false, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Boolean.class, null),
	new FieldMetadata("description", "description",   null, 0, 0, 10, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
	};

	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	/**
	 * Positions past the end return null rather than throwing, so fldNo 11 gives null; a negative
	 * fldNo is not checked and indexes the array directly.
	 */
	public FieldMetadata getFieldMetadata(int fldNo) {
		if (fldNo >= fieldMetadatas.length) {
			return null;
		}
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key is the single column picklist_entry_id, which is why keys are built as one-value
	 * LongKey objects and why updKeyClause and delete bind one parameter.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {fieldMetadatas[0]});

	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}


	/**
	 * With no entries, getMapMetadata returns null for every field, since any mapNo fails one of
	 * its two bound checks.
	 */
	private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
	};

	/**
	 * Resolves the field first, then its map number; an unknown field or out-of-range map number
	 * both give null.
	 */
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
	 * Each index pairs picklistDefinitionId with one of apiValue, persistenceValue or
	 * presentationValue, with true passed as the second KeyMetadata argument.
	 */
	private static final KeyMetadata[] indexMetadata = new KeyMetadata[] {
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1], fieldMetadatas[2]}, true), 
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1], fieldMetadatas[3]}, true), 
		new KeyMetadata(new FieldMetadata[] {fieldMetadatas[1], fieldMetadatas[4]}, true), 
	};
  /**
   * One placeholder, filled with the key value by DaoUtils.getUpdateParameters after the SET
   * values.
   */
  private final static String updKeyClause = " picklist_entry_id = ?";
  /**
   * The id comes from the sequence's nextval, so only the ten remaining columns have placeholders;
   * the insert-mode parameters must supply fields 1 to 10 in this column order.
   */
  private final static String insertQuery = " (picklist_entry_id,picklist_definition_id,api_value,persistence_value,presentation_value,mapped_enum_value,icon,color,rel_order,hidden,description) values (picklist_entry_ID.nextval,?,?,?,?,?,?,?,?,?,?)";
  public KeyMetadata[] getIndexMetadata() {
  	return indexMetadata;
  }

	/**
	 * Runs the insert, then reads the sequence's currval to learn the new id. Both statements must
	 * run on the same connection and in this order, because currval is only defined in a session
	 * after nextval has been used there.
	 */
	public Key insert(DsReference ds, PicklistEntryDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder();
    sb.append("insert into ")
    .append(getTableName()).
    append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
    // Queries dual for the value the insert just drew from picklist_entry_ID.nextval.
    Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),"select picklist_entry_ID.currval from dual",null);
    Key key = new LongKey(id);
    // Writes the generated id back into field 0 so the caller's DTO carries its new key as well as
    // the returned LongKey.
    dto.getField(0).set(id);
    return key;
	}

	/**
	 * When appendUpdate reports nothing to write it returns without running any SQL. Otherwise the
	 * key clause is appended, and zero affected rows, such as for a key with no row, raises
	 * NotUpdatedException.
	 */
	public void update(DsReference ds, Key key, PicklistEntryDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();
		if (!QueryHelper.appendUpdate(sb, dto, this)) {
			return;
		}
    sb.append(" where ").append(updKeyClause);
    if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),DaoUtils.getUpdateParameters(this,dto,key, ds, false))==0) {
		throw new NotUpdatedException();
    }
	}	
  
	/**
	 * Fetches every column of the row with the given key.
	 */
	public PicklistEntryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return get(ds, key,FetchSet.FetchAll);
  }

	public PicklistEntryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
  }
  
  /**
   * A null query from QueryHelper yields null without touching the database; otherwise the key
   * values are bound to the keyed query and at most one DTO is returned.
   */
  public PicklistEntryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

    String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
    if (query == null) {
    	return null;
    }

    PicklistEntryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
    DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PicklistEntryDTO.class, this);
    return rslt;
  }  
  
	/**
	 * Same as get by key, but the SQL comes from getKeyedUpdateQuery, the locking form of the
	 * keyed select.
	 */
	public PicklistEntryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key,FetchSet.FetchAll);
  }

	public PicklistEntryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
  }
  
  public PicklistEntryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

    String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
    if (query == null) {
    	return null;
    }

    PicklistEntryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
    DaoUtils.getKeyAsParameters(getKeyMetadata(), key), PicklistEntryDTO.class, this);
    return rslt;
  }  
  


	/**
	 * Query by example: the fields of dto supply the search criteria, and every column is fetched.
	 */
	public ArrayList<PicklistEntryDTO> get(DsReference ds, PicklistEntryDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto,FetchSet.FetchAll);
  }

	public ArrayList<PicklistEntryDTO> get(DsReference ds, PicklistEntryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
  }
  
  public ArrayList<PicklistEntryDTO> get(DsReference ds, PicklistEntryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }
  
  /**
   * The parameters are derived from the same dto in query mode, so they line up with the
   * placeholders QueryHelper wrote. A null query gives an empty list, and results are capped at
   * ds.getQueryLimit().
   */
  public ArrayList<PicklistEntryDTO> get(DsReference ds, PicklistEntryDTO dto,
      QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
    if (query == null) {
    	return new ArrayList<PicklistEntryDTO>();
    }

    ArrayList<PicklistEntryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), PicklistEntryDTO.class, this,ds.getQueryLimit());

    return rslts;
  }
  

	/**
	 * Counts rows matching the example dto, using FetchAll like the other default overloads.
	 */
	public Long count(DsReference ds, PicklistEntryDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds, dto,FetchSet.FetchAll);
  }

	public Long count(DsReference ds, PicklistEntryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
  }
  
	public Long count(DsReference ds, PicklistEntryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return count(ds, dto, null, fetchSet);
  }
  
  /**
   * Unlike the list query, a null query here returns null rather than a value, so callers must
   * check for null before unboxing the count.
   */
  public Long count(DsReference ds, PicklistEntryDTO dto,
      QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
    if (query == null) {
    	return null;
    }

    Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
    DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

    return count;
  }
 
    /**
     * Defaults to FetchSpec.PRIMARY, where the other default overloads use FetchSet.FetchAll.
     */
    public List<PicklistEntryDTO> get(DsReference ds, ComplexQuery query, Object []parameters) throws SQLException {
	    	return get( ds,query,parameters,FetchSpec.PRIMARY);
	    }
      
	    public List<PicklistEntryDTO> get(DsReference ds, ComplexQuery query, Object []parameters, FetchSpec fetchControl) throws SQLException {
	    	List<PicklistEntryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this,fetchControl));
	    	// A null result from ComplexQueryBuilder becomes an empty list, so callers never
	    	// receive null.
	    	return rslts != null ? rslts : new ArrayList<PicklistEntryDTO>();
	    }

	
	/**
	 * Runs caller-supplied SQL with its parameters; a null sql gives an empty list, and rows are
	 * capped at ds.getQueryLimit().
	 */
	public ArrayList<PicklistEntryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null) {
			return new ArrayList<PicklistEntryDTO>();
		}
		ArrayList<PicklistEntryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PicklistEntryDTO.class, this,ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<PicklistEntryDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) {
			return new ArrayList<PicklistEntryDTO>();
		}
		ArrayList<PicklistEntryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PicklistEntryDTO.class, this,ds.getQueryLimit());
		return rslts;
	}
  
  
  
  /**
   * A null or incomplete key is rejected before any SQL runs. The number of deleted rows is not
   * checked, so deleting a key with no row completes without an exception.
   */
  public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		if (key == null || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(),key));
  }

  @SuppressWarnings("unchecked")
  @Override
	public void fillDTOInstance(PicklistEntryDTO dto, ResultSet rs) {
  	// Only columns present in the result set are loaded. A c_id of 0 skips that column and leaves
  	// its DTO field untouched; JDBC column indexes start at 1, so 0 never names a real column.
  	HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
  	try {
      int c_id;
      long i_val;
      String s_val;
    c_id = JDBCUtils.mapColNameToId(columnMap, "picklist_entry_id");
    if (c_id!=0) {
		// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a missing
		// value.
		i_val = rs.getLong(c_id);
	    if (rs.wasNull()) {
			dto.getField(0).load(null);
	    } else {
			dto.getField(0).load(i_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "picklist_definition_id");
    if (c_id!=0) {
		i_val = rs.getLong(c_id);
	    if (rs.wasNull()) {
			dto.getField(1).load(null);
	    } else {
			// The definition id is wrapped in a LongKey to match the LongKey class declared for
			// field 1.
			dto.getField(1).load(new LongKey(i_val));
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "api_value");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(2).load(null);
	    } else {
			dto.getField(2).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "persistence_value");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(3).load(null);
	    } else {
			dto.getField(3).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "presentation_value");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(4).load(null);
	    } else {
			dto.getField(4).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "mapped_enum_value");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(5).load(null);
	    } else {
			dto.getField(5).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "icon");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(6).load(null);
	    } else {
			dto.getField(6).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "color");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(7).load(null);
	    } else {
			dto.getField(7).load(s_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "rel_order");
    if (c_id!=0) {
		i_val = rs.getLong(c_id);
	    if (rs.wasNull()) {
			dto.getField(8).load(null);
	    } else {
			dto.getField(8).load(i_val);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "hidden");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(9).load(null);
	    } else {
			// Only the first character is checked: "Y" or "Yes" gives TRUE, while "N" or a
			// lower-case "y" gives FALSE. An empty string makes substring throw, which the catch
			// below rethrows.
			dto.getField(9).load(s_val.substring(0,1).equals("Y") ? Boolean.TRUE : Boolean.FALSE);
	    }
    }
    c_id = JDBCUtils.mapColNameToId(columnMap, "description");
    if (c_id!=0) {
		s_val = rs.getString(c_id);
	    if (rs.wasNull()) {
			dto.getField(10).load(null);
	    } else {
			dto.getField(10).load(s_val);
	    }
    }
    	} catch (Exception e) {
    	    // Every failure, including SQLException, is rethrown unchecked, so the DTO is never
    	    // marked clean after a partial load.
    	    throw new RuntimeException(e);
    	}
    	// Reached only when every selected column was loaded; a failed read throws above.
    	dto.cleanAll();
    }
}
