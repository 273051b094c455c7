/*
 * Maps rows of the DYN_ATTR_GROUP table to DynamicAttributeGroupDTO objects and back. It also
 * handles two child collections, which live in other tables and are reached through their own DAO
 * classes. Static metadata arrays describe each column's position, SQL type and Java type, and the
 * shared helpers QueryHelper, DaoUtils and JDBCUtils read them to build SQL and parameter lists.
 * Writes go parent first: the group row is inserted or updated, then storeSubordinates writes any
 * dirty child collection against the group's key. Reads run a keyed, by-example, complex or
 * caller-supplied query, fill each row through fillDTOInstance, and then load the child
 * collections the fetch set asks for. Field numbers 0 to 6 are shared by the metadata array,
 * dto.getField(n), fillDTOInstance and loadSubordinates, so they must stay in step.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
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

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
* This is a generated class.
********************************************************************************/
public class DynamicAttributeGroupDAO extends DAO<DynamicAttributeGroupDTO> implements Keyed, SubordinateContainer<DynamicAttributeGroupDTO>
{
    /***************************************************************************
    * DAO generation information.
    ***************************************************************************/
    @Override
    public Class<DynamicAttributeGroupDTO>
    getDTOClass() {
        return DynamicAttributeGroupDTO.class;
    }

    @Override
    public String getTableName() {
        // When a schema is configured it is prefixed to the table name, so schema "APP" yields
        // "APP.DYN_ATTR_GROUP"; with no schema the bare table name is used. The insert and every
        // other statement built from getTableName follow this rule.
        if (getSchemaName() != null) {
            return getSchemaName() +".DYN_ATTR_GROUP";
        }
        return "DYN_ATTR_GROUP";
    }

    /**
     * A single shared instance built once per class load and returned by getEntityMetadata; its
     * flags are positional and interpreted by EntityMetadata, with the query restriction set to
     * ANY.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);
    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /***************************************************************************
    * The field metadata array.
    ***************************************************************************/
    private static final FieldMetadata[] fieldMetadatas = {
        /***********************************************************************
        * FieldMetadata -- groupId
        ***********************************************************************/
        new FieldMetadata("groupId", "group_id", null, 0, 0, 0, -1, -1, java.sql.Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("groupName", "group_name", null, 0, 0, 1, -1, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, java.lang.String.class, null),
        new FieldMetadata("groupLabel", "group_label", null, 0, 0, 2, -1, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, java.lang.String.class, null),
        new FieldMetadata("owningApplication", "owning_application", null, 0, 0, 3, -1, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, java.lang.Long.class, null),
        new FieldMetadata("preventModification", "prevent_modification", null, 0, 0, 4, -1, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, false, false, true, false, false, false, java.lang.Boolean.class, null),
        new FieldMetadata("attributeDefinitions", "", null, 0, 0, 5, 0, -1, -1, false, true, true, false, false, true, false, false, false, false, false, false, false, false, false, DynamicAttributeDefinitionDTO.class, com.galdarex.granite.platform.dao.DynamicAttributeDefinitionDAO.class),
        new FieldMetadata("allowedObjectTypes", "", null, 0, 0, 6, 1, -1, -1, false, true, true, false, false, true, false, false, false, false, false, false, false, false, false, DynamicAttrGroupObjTypesDTO.class, com.galdarex.granite.platform.dao.DynamicAttrGroupObjTypesDAO.class),
    };
    /**
     * The order of this array defines the field numbers: 0 groupId, 1 groupName, 2 groupLabel, 3
     * owningApplication, 4 preventModification, and 5 and 6 for the two child collections. Entries
     * 5 and 6 have no column name; they carry map numbers 0 and 1 and name the child DAO classes.
     */
    @Override
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // A number past the end of the array yields null instead of an exception, so fldNo 7
        // returns null. A negative number still indexes the array directly, and Java then throws
        // ArrayIndexOutOfBoundsException.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /***************************************************************************
    * The key metadata lists the key fields.
    ***************************************************************************/
    private static final KeyMetadata keyMetadata =
        new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });
    /**
     * The key has one field, groupId (entry 0), which is why insert can build its key as a single
     * LongKey and delete and get pass exactly one key parameter.
     */
    @Override
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }


    /***************************************************************************
    * The map metadata array.
    ***************************************************************************/
    private static final MapMetadata[] mapMetadatas = {
        /***********************************************************************
        * MapMetadata -- attributeDefinitions
        ***********************************************************************/
        new MapMetadata(null, "groupId", null, null, null),
        new MapMetadata(null, "groupId", null, null, null),
    };
    @Override
    public MapMetadata getMapMetadata(int fldNo)
    {
        // Goes through getFieldMetadata, so a field number past the end of the array returns null
        // here too.
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        // Scalar fields carry map number -1 and so get null. For example, fldNo 6 has map number 1
        // and returns the second entry, which links the children through "groupId".
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    /***************************************************************************
    * The key metadata for the alternate indexes.
    ***************************************************************************/
    private static final KeyMetadata[] indexMetadata = {
        new KeyMetadata(new FieldMetadata[] {fieldMetadatas[3],fieldMetadatas[1] }, true),
        new KeyMetadata(new FieldMetadata[] {fieldMetadatas[3],fieldMetadatas[2] }, true),
    };
    /***************************************************************************
    * Statically build SQL template segment.
    ***************************************************************************/
    private static final String updKeyClause = " group_id = ?";
    /**
     * group_id comes from the DYN_ATTR_GROUP_ID sequence, so only four placeholders remain. The
     * parameters built in insert mode must arrive in the order name, label, owning application,
     * prevent_modification.
     */
    private static final String insertQuery = " (group_id,group_name,group_label,owning_application,prevent_modification) values (DYN_ATTR_GROUP_ID.nextval,?,?,?,?)";
    /**
     * Two alternate indexes are declared, each flagged true: owningApplication with groupName
     * (fields 3 and 1), and owningApplication with groupLabel (fields 3 and 2).
     */
    @Override
    public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    /***************************************************************************
    * This section contains the CRUD methods.
    ***************************************************************************/
    /***************************************************************************
    * insert
    ***************************************************************************/
    public Key insert(final DsReference ds, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException {
        // Builds "insert into <table> (columns) values (...)", so the schema prefix from
        // getTableName also applies to inserts.
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);

        JDBCUtils.doUpdateQuery(
            ds.getConnection(),
            sb.toString(),
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));

        // An Oracle sequence's currval returns the value that nextval last produced in the current
        // session. This query must therefore run after the insert and on the same session that
        // ds.getConnection() gave the insert.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select DYN_ATTR_GROUP_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writes the new id into field 0, so the caller's DTO carries its key before the children
        // are stored and after insert returns.
        dto.getField(0).set(id);
        // Children are stored only once the parent row and its key exist. insert declares only
        // SQLException, so the child-store exceptions are wrapped in one.
        try { storeSubordinates(ds, key, dto); } catch(IncompleteKeyException | NotUpdatedException ex) { throw new java.sql.SQLException(ex); }
        return key;
    }

    /***************************************************************************
    * update
    ***************************************************************************/
    public void update(final DsReference ds, final Key key, final DynamicAttributeGroupDTO dto) throws com.galdarex.granite.platform.exceptions.IncompleteKeyException, com.galdarex.granite.platform.exceptions.NotUpdatedException, java.sql.SQLException {
            StringBuilder sb = new StringBuilder();

            // appendUpdate reports whether it wrote an UPDATE statement into sb. When it returns
            // false, no parent SQL runs, but storeSubordinates below still runs.
            if (QueryHelper.appendUpdate(sb, dto, this)) {
                // updKeyClause holds the single placeholder for group_id, which is filled from key
                // by getUpdateParameters after the SET values.
                sb.append(" where ").append(updKeyClause);
                // Zero affected rows raises NotUpdatedException, for example when the key names a
                // row that does not exist.
                if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) {
                    throw new com.galdarex.granite.platform.exceptions.NotUpdatedException();
                }
            }
            // Runs even when the parent row was not updated; each child store returns early if its
            // collection field is not dirty.
            storeSubordinates(ds, key, dto);
    }

    /**
     *  Fetch a single instance using the key.
     */
    public DynamicAttributeGroupDTO get(final DsReference ds, final Key key) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // Defaults to FetchSet.FetchAll as the fetch set.
        return get(ds, key, FetchSet.FetchAll);
    }

    /**
     *  Fetch a single instance using the key.
     */
    public DynamicAttributeGroupDTO get(final DsReference ds, final Key key, final FetchSpec fetchControl) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // Resolves the caller's FetchSpec against this DAO before delegating, the same step used
        // by the getForUpdate, by-example and count overloads.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    /**
     *  Fetch a single instance using the key.
     */
    public DynamicAttributeGroupDTO get(final DsReference ds, final Key key, final FetchSet fetchSet) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // A null query means no statement is run and null is returned, the same outcome as a key
        // that matches no row.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }

        DynamicAttributeGroupDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
                                                     query,
                                                     DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DynamicAttributeGroupDTO.class, this);
        // Child collections are loaded only for a row that was found, using the same fetch set
        // that shaped the parent query.
        if (rslt != null) {
            this.loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    /**
     *  Fetch a single instance using the key for update.
     */
    public DynamicAttributeGroupDTO getForUpdate(final DsReference ds, final Key key) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // Defaults to FetchSet.FetchAll, like get.
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    /**
     *  Fetch a single instance using the key for update.
     */
    public DynamicAttributeGroupDTO getForUpdate(final DsReference ds, final Key key, final FetchSpec fetchControl) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    /**
     *  Fetch a single instance using the key for update.
     */
    public DynamicAttributeGroupDTO getForUpdate(final DsReference ds, final Key key, final FetchSet fetchSet) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // Differs from get only in the query text, which comes from getKeyedUpdateQuery; the
        // parameters, null handling and child loading are the same.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        DynamicAttributeGroupDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),
                                                     query,
                                                     DaoUtils.getKeyAsParameters(getKeyMetadata(), key), DynamicAttributeGroupDTO.class, this);
        if (rslt != null) {
            this.loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    /**
     * Query using the passed in DTO.
     */
    public ArrayList<DynamicAttributeGroupDTO> get(final DsReference ds, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // Query by example: the DTO's fields supply the parameters in query mode, and
        // FetchSet.FetchAll is the default.
        return get(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Query using the passed in DTO.
     */
    public ArrayList<DynamicAttributeGroupDTO> get(final DsReference ds, final DynamicAttributeGroupDTO dto, final FetchSpec fetchControl)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    /**
     * Query using the passed in DTO.
     */
    public ArrayList<DynamicAttributeGroupDTO> get(final DsReference ds,final DynamicAttributeGroupDTO dto, final FetchSet fetchSet) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // Passes null restrictions, so only the example DTO and fetch set shape the query.
        return get(ds, dto, null, fetchSet);
    }

    /**
     * Query using the passed in DTO, and an optional list of query restrictions.
     */
    public ArrayList<DynamicAttributeGroupDTO> get(final DsReference ds,final DynamicAttributeGroupDTO dto,final QueryRestrictions restrictions,final FetchSet fetchSet)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // A null query yields an empty list here, whereas the matching count returns null.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return new ArrayList<>();
        }

        // The row count is capped by ds.getQueryLimit().
        ArrayList<DynamicAttributeGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), DynamicAttributeGroupDTO.class, this, ds.getQueryLimit());

        // Load all the subordinates.
        for (DynamicAttributeGroupDTO rslt: rslts) {
            try {
                // A row whose key is incomplete keeps its row data but gets no children, and the
                // loop moves on. A SQLException is not caught, so it aborts the whole call.
                loadSubordinates(ds, rslt, fetchSet);
            } catch (IncompleteKeyException e) {
                continue;
            }
        }

        return rslts;
    }

    /**
     * Count the number of instances that match the passed in DTO.
     */
    public Long count(final DsReference ds, final DynamicAttributeGroupDTO dto)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // Defaults to FetchSet.FetchAll, mirroring the by-example get overloads.
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(final DsReference ds, final DynamicAttributeGroupDTO dto, final FetchSpec fetchControl)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        // Resolves the FetchSpec before delegating, as the get overloads do.
        return count(ds, dto, fetchSet);
    }

    public Long count(final DsReference ds,final DynamicAttributeGroupDTO dto,final FetchSet fetchSet)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // Passes null restrictions, like the matching get overload.
        return count(ds, dto, null, fetchSet);
    }

    public Long count(final DsReference ds,final DynamicAttributeGroupDTO dto,final QueryRestrictions restrictions,final FetchSet fetchSet)
      throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException
    {
        // A null query returns null rather than zero, so callers must handle a null count.
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return null;
        }

        // Parameters are built from the DTO in query mode, just as in the by-example get, so both
        // see the same example values. No query limit is applied here.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Execute a complex query using a {@link ComplexQueryBuilder}.
     */
    public List<DynamicAttributeGroupDTO> get(final DsReference ds, final ComplexQuery query, final Object[] parameters)
    throws java.sql.SQLException
    {
        // Defaults to FetchSpec.PRIMARY, whereas the keyed, by-example and count overloads default
        // to FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<DynamicAttributeGroupDTO> get(
                                      final DsReference ds, 
                                      final ComplexQuery query, 
                                      final Object[] parameters, 
                                      final FetchSpec fetchControl)
    throws java.sql.SQLException
    {
        // The query and its parameters are handed to ComplexQueryBuilder.executeQuery together
        // with the resolved fetch set. A null result is replaced by an empty list, so callers
        // never see null.
        List<DynamicAttributeGroupDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        return rslts != null ? rslts : new ArrayList<>();
    }

    /**
     * Queries using the passed sql.
     */
    public ArrayList<DynamicAttributeGroupDTO> query(final DsReference ds, final String sql, final Object[] parameters)
      throws java.sql.SQLException
    {
        // A null SQL string returns an empty list without touching the connection.
        if (sql == null) {
            return new ArrayList<>();
        }
        // No child collections are loaded in this overload. Each row gets only the columns present
        // in the SQL's result set, because fillDTOInstance skips absent columns.
        ArrayList<DynamicAttributeGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, DynamicAttributeGroupDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * Queries using the passed sql.
     */
    public ArrayList<DynamicAttributeGroupDTO> query(final DsReference ds, final String sql, final Object[] parameters, final FetchSpec fetchControl)
      throws java.sql.SQLException
    {
        if (sql == null) {
            return new ArrayList<>();
        }
        // The child collections named by fetchControl are loaded for each row.
        ArrayList<DynamicAttributeGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, DynamicAttributeGroupDTO.class, this, ds.getQueryLimit());
        // The fetch set is resolved only after the rows are read; it affects which children are
        // loaded, not the SQL.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (DynamicAttributeGroupDTO rslt : rslts) {
            // A row with an incomplete key is kept without children, and the error is dropped.
            try { loadSubordinates(ds, rslt, fetchSet); } catch (IncompleteKeyException ike) {}
        }
        return rslts;
    }

    /***************************************************************************
    * delete
    ***************************************************************************/
    public void delete(final DsReference ds, final Key key) throws com.galdarex.granite.platform.exceptions.IncompleteKeyException, java.sql.SQLException {
        // A null or incomplete key is rejected before any SQL runs.
        if ((key == null) || (!key.isKeyComplete())) {
            throw new com.galdarex.granite.platform.exceptions.IncompleteKeyException();
        }
        // Only the parent row is deleted here; no child store or delete method is called.
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }


    /***************************************************************************
    * Support for the SubordinateContainer interface.
    ***************************************************************************/
    public void loadSubordinates(final DsReference ds, final DynamicAttributeGroupDTO dto, final FetchSpec fetchSpec) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * A null fetch set loads both collections. Otherwise fields 5 and 6 are checked one by one,
     * and these numbers must match the positions in fieldMetadatas.
     */
    public void loadSubordinates(final DsReference ds, final DynamicAttributeGroupDTO dto, final FetchSet fetchSet) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        if (fetchSet == null || fetchSet.isFetched(5, this)) {
            loadAttributeDefinitions(ds, dto);
        }
        if (fetchSet == null || fetchSet.isFetched(6, this)) {
            loadAllowedObjectTypes(ds, dto);
        }
    }

    /**
     * Children are written in a fixed order, attribute definitions first and then allowed object
     * types. An exception from the first prevents the second.
     */
    protected void storeSubordinates(final DsReference ds, final Key key, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException, com.galdarex.granite.platform.exceptions.NotUpdatedException
    {
        storeAttributeDefinitions(ds, key, dto);
        storeAllowedObjectTypes(ds, key, dto);
    }


    /***************************************************************************
    * Methods to manipulate subordinate DTOs.
    ***************************************************************************/
    public void loadAttributeDefinitions(final DsReference ds, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException
    {
        // Field 5's metadata names the child DTO and DAO classes that loadChildDtoCollection uses
        // to fill the attribute definitions.
        FieldMetadata fieldMetadata = this.getFieldMetadata(5);
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }

    protected void storeAttributeDefinitions(final DsReference ds, final Key key, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException, com.galdarex.granite.platform.exceptions.NotUpdatedException
    {
        FieldMetadata fieldMetadata = this.getFieldMetadata(5);
        Field dtoField = fieldMetadata.getDtoField(dto);
        // A collection that is not dirty causes no child writes at all, which is how update avoids
        // rewriting children that were not touched.
        if (!dtoField.isDirty()) { return; }
        // Indexes mapMetadatas directly with field 5's map number 0, without the range check that
        // getMapMetadata applies; the entry links children through groupId.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    public void loadAllowedObjectTypes(final DsReference ds, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException
    {
        // Field 6 names the allowed-object-types child classes and is loaded the same way as field
        // 5.
        FieldMetadata fieldMetadata = this.getFieldMetadata(6);
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }

    protected void storeAllowedObjectTypes(final DsReference ds, final Key key, final DynamicAttributeGroupDTO dto) throws java.sql.SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException, com.galdarex.granite.platform.exceptions.NotUpdatedException
    {
        FieldMetadata fieldMetadata = this.getFieldMetadata(6);
        Field dtoField = fieldMetadata.getDtoField(dto);
        // Skips all child writes when the collection field is not dirty, as for attribute
        // definitions.
        if (!dtoField.isDirty()) { return; }
        // Field 6 carries map number 1, the second mapMetadatas entry, again keyed on groupId.
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    /***************************************************************************
    * Method to populate a DTO - used in the JDBC framework.
    ***************************************************************************/
    public void fillDTOInstance(
        final DynamicAttributeGroupDTO dto,
        final java.sql.ResultSet rs
    ) {
        // The column map comes from the result set itself, so queries that select only some
        // columns still fill the fields that are present.
        java.util.HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;
        // Any exception while reading a column is wrapped in a RuntimeException, because this
        // method declares no checked exceptions.
        try {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "group_id");
            // JDBC column numbers start at 1, and the code treats 0 as a missing column and leaves
            // that field untouched.
            if (columnNumber != 0) {
                // getLong returns 0 for SQL NULL, so wasNull is what separates a null id from a
                // real 0.
                java.lang.Long val = rs.getLong(columnNumber);
                if (rs.wasNull()) { dto.getField(0).load(null); }
                else              { dto.getField(0).load(val); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "group_name");
            if (columnNumber != 0) {
                java.lang.String val = rs.getString(columnNumber);
                if (rs.wasNull()) { dto.getField(1).load(null); }
                else              { dto.getField(1).load(val); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "group_label");
            if (columnNumber != 0) {
                java.lang.String val = rs.getString(columnNumber);
                if (rs.wasNull()) { dto.getField(2).load(null); }
                else              { dto.getField(2).load(val); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "owning_application");
            if (columnNumber != 0) {
                // Same NULL-versus-0 check as group_id, for the owning application number.
                java.lang.Long val = rs.getLong(columnNumber);
                if (rs.wasNull()) { dto.getField(3).load(null); }
                else              { dto.getField(3).load(val); }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "prevent_modification");
            if (columnNumber != 0) {
                // prevent_modification is stored as text. Only a first character of uppercase "Y"
                // gives TRUE: "Yes" gives TRUE, while "N" and "y" give FALSE.
                java.lang.String val = rs.getString(columnNumber);
                if (rs.wasNull()) { dto.getField(4).load(null); }
                else              { dto.getField(4).load(val.substring(0,1).equals("Y") ? Boolean.TRUE : Boolean.FALSE); }
            }
        } catch (java.lang.Exception e) { throw new RuntimeException(e); }
        // Marks every field clean after loading, so a DTO just read starts with no dirty fields,
        // and storeSubordinates skips child collections the caller has not changed.
        dto.cleanAll();
    }
}
