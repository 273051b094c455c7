package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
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
 * Class which provides DAO access to table PICKLIST_DEFINITION
 *
 * @generated
 **/
public class PicklistDefinitionDAO extends DAO<PicklistDefinitionDTO> implements Keyed, SubordinateContainer<PicklistDefinitionDTO> {
    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public Class<PicklistDefinitionDTO> getDTOClass() {
        return PicklistDefinitionDTO.class;
    }

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public String getTableName() {
        if (getSchemaName() != null) {
            return getSchemaName() + ".picklist_definition";
        }
        return "picklist_definition";
    }


    /**
     * MetaData about the entity
     *
     * @generated
     **/
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }


    /**
     * MetaData about the fields in the entity
     *
     * @generated
     **/
    private static final FieldMetadata[] fieldMetadatas = {
	    new FieldMetadata("picklistDefinitionId", "picklist_definition_id", null, 0, 0, 0, -1, -1, Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, Long.class, null), 
	    new FieldMetadata("stringId", "string_id", null, 0, 0, 1, -1, -1, Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("name", "name", null, 0, 0, 2, -1, -1, Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("namespace", "namespace", null, 0, 0, 3, -1, -1, Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("description", "description", null, 0, 0, 4, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("sortBy", "sort_by", null, 0, 0, 5, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("sortDirection", "sort_direction", null, 0, 0, 6, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("mappingEnumId", "mapping_enum_id", null, 0, 0, 7, -1, -1, Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null), 
	    new FieldMetadata("picklistEntries", "", null, 0, 0, 8, 0, -1, -1, false, true, true, false, false, true, false, false, false, false, false, false, false, false, false, PicklistEntryDTO.class, com.galdarex.granite.platform.dao.PicklistEntryDAO.class), 
    };

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        if (fldNo >= fieldMetadatas.length)
	    return null;
        return fieldMetadatas[fldNo];
    }


    /**
     * MetaData about the Main key for the entity
     *
     * @generated
     **/
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]{fieldMetadatas[0]});

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }


    /**
     * MetaData about the Map Tables in the entity
     *
     * @generated
     **/
    private static final MapMetadata[] mapMetadatas = {
        new MapMetadata(null, "picklistDefinitionId", null, null, null),
    };

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) {
            return null;
        }
        int mapNo = fm.getDaoMapNo();
        if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {
            return null;
        }
        return mapMetadatas[mapNo];
    }


    /**
     * MetaData about the indexes for the entity
     *
     * @generated
     **/
    private static final KeyMetadata[] indexMetadata = {
	new KeyMetadata(new FieldMetadata[]{fieldMetadatas[1], fieldMetadatas[2], fieldMetadatas[3]}, true)
    };
	
    /**
     * the query clause used to update one row by key
     *
     * @generated
     **/
    private static final String updKeyClause = " picklist_definition_id = ?";

    /**
     * the query clause used to insert a row
     *
     * @generated
     **/
    private static final String insertQuery = " (picklist_definition_id,string_id,name,namespace,description,sort_by,sort_direction,mapping_enum_id) values (picklist_definition_ID.nextval,?,?,?,?,?,?,?)";

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    /**
     * method to handle inserts
     *
     * @generated
     **/
    @Override
    public Key insert(DsReference ds, PicklistDefinitionDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
	sb.append(getTableName());
	sb.append(insertQuery);

	JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
	Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select picklist_definition_ID.currval from dual", null);
	Key key = new LongKey(id);
	dto.getField(0).set(id);
	try {
	    storeSubordinates(ds, key, dto);
	} catch (IncompleteKeyException ike) {
            // shouldn't happen
	} catch (NotUpdatedException nue) {
	    // subquery failed. shouldn't happen
	}
	return key;
    }

    /**
     * method to handle updates by key
     *
     * @generated
     **/
    @Override
    public void update(DsReference ds, Key key, PicklistDefinitionDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
	if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
	    int rows = JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false));
	    if (rows == 0)
		throw new NotUpdatedException();
	}
	try {
	    storeSubordinates(ds, key, dto);
	} catch (IncompleteKeyException ike) {
            throw ike;
	} catch (NotUpdatedException nue) {
	    throw nue;
	}
    }

    /**
     * method to handle select by key with all fetched
     *
     * @generated
     **/
    @Override
    public PicklistDefinitionDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
	return get(ds, key, FetchSet.FetchAll);
    }

    /**
     * method to handle select by key with FetchControl
     *
     * @generated
     **/
    @Override
    public PicklistDefinitionDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	return get(ds, key, fetchSet);
    }

    /**
     * method to handle select by key with FetchSet
     *
     * @generated
     **/
    @Override
    public PicklistDefinitionDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
	String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (query == null)
	    return null;

	PicklistDefinitionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), PicklistDefinitionDTO.class, this);
	if (rslt != null)
	    loadSubordinates(ds, rslt, fetchSet);
	return rslt;
    }

    /**
     * method to handle select by key with all fetched for update
     *
     * @generated
     **/
    public PicklistDefinitionDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
	return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    /**
     * method to handle select by key with FetchControl for update
     *
     * @generated
     **/
    public PicklistDefinitionDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	return getForUpdate(ds, key, fetchSet);
    }

    /**
     * method to handle select by key with fetchSet for update
     *
     * @generated
     **/
    public PicklistDefinitionDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
	String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null)
	    return null;

	PicklistDefinitionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), PicklistDefinitionDTO.class, this);
	if (rslt != null)
	    loadSubordinates(ds, rslt, fetchSet);
	return rslt;
    }

    /**
     * method to handle select with all fetched
     *
     * @generated
     **/
    @Override
    public ArrayList<PicklistDefinitionDTO> get(DsReference ds, PicklistDefinitionDTO dto) throws SQLException, QueryRestrictionException {
	return get(ds, dto, FetchSet.FetchAll);
    }

    /**
     * method to handle select with FetchControl
     *
     * @generated
     **/
    @Override
    public ArrayList<PicklistDefinitionDTO> get(DsReference ds, PicklistDefinitionDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	return get(ds, dto, fetchSet);
    }

    /**
     * method to handle select with FetchSet
     *
     * @generated
     **/
    @Override
    public ArrayList<PicklistDefinitionDTO> get(DsReference ds, PicklistDefinitionDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
	return get(ds, dto, null, fetchSet);
    }

    /**
     * method to handle select with QueryRestrictions and FetchSet
     *
     * @generated
     **/
    @Override
    public ArrayList<PicklistDefinitionDTO> get(DsReference ds, PicklistDefinitionDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
	String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null)
	    return new ArrayList<PicklistDefinitionDTO>();

        ArrayList<PicklistDefinitionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), PicklistDefinitionDTO.class, this, ds.getQueryLimit());
	for (PicklistDefinitionDTO rslt : rslts) {
	    try {
		loadSubordinates(ds, rslt, fetchSet);
	    } catch (IncompleteKeyException ike) {
		// cant happen, but dont bust returned data
	    }
	}
	return rslts;
    }

    /**
     * method to handle select count with all fetched
     *
     * @generated
     **/
    @Override
    public Long count(DsReference ds, PicklistDefinitionDTO dto) throws SQLException, QueryRestrictionException {
	return count(ds, dto, FetchSet.FetchAll);
    }

    /**
     * method to handle select count with FetchControl
     *
     * @generated
     **/
    public Long count(DsReference ds, PicklistDefinitionDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	return count(ds, dto, fetchSet);
    }

    /**
     * method to handle select count with FetchSet
     *
     * @generated
     **/
    public Long count(DsReference ds, PicklistDefinitionDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
	return count(ds, dto, null, fetchSet);
    }

    /**
     * method to handle select count with QueryRestrictions and FetchSet
     *
     * @generated
     **/
    public Long count(DsReference ds, PicklistDefinitionDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
	String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null)
	    return null;

        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
	return count;
    }

    /**
     * method to default complex queries to standard 
     * @see ComplexQueryBuilder
     *
     * @generated
     **/
    public List<PicklistDefinitionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
	return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    /**
     * method to handle complex queries 
     * @see ComplexQueryBuilder
     *
     * @generated
     **/
    public List<PicklistDefinitionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
	List<PicklistDefinitionDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        return (rslts != null) ? rslts : new ArrayList<PicklistDefinitionDTO>();
    }

    /**
     * method to handle user queries
     *
     * @generated
     **/
    @Override
    public ArrayList<PicklistDefinitionDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        if (sql == null)
	    return new ArrayList<PicklistDefinitionDTO>();

	ArrayList<PicklistDefinitionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PicklistDefinitionDTO.class, this, ds.getQueryLimit());
	return rslts;
    }

    /**
     * method to handle user queries
     *
     * @generated
     **/
    public ArrayList<PicklistDefinitionDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null)
	    return new ArrayList<PicklistDefinitionDTO>();

	ArrayList<PicklistDefinitionDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, PicklistDefinitionDTO.class, this, ds.getQueryLimit());
	FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
	for (PicklistDefinitionDTO rslt : rslts) {
	    try {
		loadSubordinates(ds, rslt, fetchSet);
	    } catch (IncompleteKeyException ike) {
		// cant happen, but dont bust returned data
	    }
	}
	return rslts;
    }

    /**
     * method to handle deletes
     *
     * @generated
     **/
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        if ((key == null) || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }

	JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
    }

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public void loadSubordinates(DsReference ds, PicklistDefinitionDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * {@inheritDoc}
     *
     **/
    @Override
    public void loadSubordinates(DsReference ds, PicklistDefinitionDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        if ((fetchSet == null) || fetchSet.isFetched(8, this)) {
	    loadPicklistEntries(ds, dto);
        }
    }

    /**
     * stores the subordinate collections of the entity
     *
     **/
    protected void storeSubordinates(DsReference ds, Key key, PicklistDefinitionDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
        storePicklistEntries(ds, key, dto);
    }

    /**
     * loads the picklist entries of the given definition
     *
     **/
    public void loadPicklistEntries(DsReference ds, PicklistDefinitionDTO dto) throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata(8);
	DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }

    /**
     * stores the picklist entries of the given definition if they changed
     *
     **/
    protected void storePicklistEntries(DsReference ds, Key key, PicklistDefinitionDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
        FieldMetadata fieldMetadata = getFieldMetadata(8);
	Field dtoField = fieldMetadata.getDtoField(dto);
	if (!dtoField.isDirty()) return;
	MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
	DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    /**
     * {@inheritDoc}
     *
     * @generated
     **/
    @Override
    public void fillDTOInstance(PicklistDefinitionDTO dto, ResultSet rs) {
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
	try {
int columnNumber = JDBCUtils.mapColNameToId(columnMap, "picklist_definition_id"); if (columnNumber != 0) {
long val = rs.getLong(columnNumber);
if (rs.wasNull()) { dto.getField(0).load((Long)null); } else {dto.getField(0).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "string_id"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(1).load((String)null); } else {dto.getField(1).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "name"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(2).load((String)null); } else {dto.getField(2).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "namespace"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(3).load((String)null); } else {dto.getField(3).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "description"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(4).load((String)null); } else {dto.getField(4).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "sort_by"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(5).load((String)null); } else {dto.getField(5).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "sort_direction"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(6).load((String)null); } else {dto.getField(6).load(val); } }
columnNumber = JDBCUtils.mapColNameToId(columnMap, "mapping_enum_id"); if (columnNumber != 0) {
String val = rs.getString(columnNumber);
if (rs.wasNull()) { dto.getField(7).load((String)null); } else {dto.getField(7).load(val); } }
	} 
	catch (Exception e) {
	// should never happen
	    throw new RuntimeException(e);
	}
	dto.cleanAll();
    }
}
