/*
 * Maps rows of the METADATA_NODE table to MetadataNodeDTO objects and back, through static field,
 * key, map and index metadata tables that the shared helpers in DaoUtils, QueryHelper and
 * JDBCUtils read via the getters here. Reads go through the get and query overloads, which run
 * SQL, turn each row into a DTO and then load the two subordinate collections, children and
 * propertyList, unless the FetchSet leaves them out. Writes go through insert and update: the row
 * is written first, then each dirty subordinate collection is stored against the row's key. A
 * field's position in fieldMetadatas is the number passed to getField, isFetched and
 * getFieldMetadata throughout the class, so that order is shared by every method.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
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

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MetadataNodeDAO extends DAO<MetadataNodeDTO> implements Keyed, SubordinateContainer<MetadataNodeDTO> {
    /**
     * {@inheritDoc}
     * @see DAO#getDTOClass()
     */
    @Override
	public Class<MetadataNodeDTO> getDTOClass() {
        return MetadataNodeDTO.class;
    }

    /**
     * {@inheritDoc}
     * @see DAO#getTableName()
     */
    @Override
	public String getTableName() {

        // When a schema name is set, the table name is qualified with it, so a schema APP gives
        // APP.METADATA_NODE; otherwise the bare name is used, and insert prepends this result to
        // insertQuery.
        if (getSchemaName() != null) {
            return getSchemaName() + ".METADATA_NODE";
        }


        return "METADATA_NODE";
    }

    /**
     * A single static instance is shared by all DAO instances and handed out unchanged by
     * getEntityMetadata.
     */
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);

    /**
     * {@inheritDoc}
     * @see DAO#getEntityMetadata()
     */
    @Override
	public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * Entry i describes DTO field i, so the numbers used by fillDTOInstance (0 to 10),
     * loadSubordinates (11 and 12), keyMetadata (0) and indexMetadata (10 and 1) all depend on
     * this order, and inserting or moving an entry shifts every one of them. The last two entries
     * have an empty column name and name a DAO class for their element type, and they are read
     * through loadChildDtoCollection rather than from a column of this table.
     */
    private static final FieldMetadata[] fieldMetadatas = {
        new FieldMetadata<Long>("ID", "ID", null, 0, 0, 0, -1, java.sql.Types.NUMERIC, false, false, true, true, false, false, false, false, false, false, false, false, Long.class, null),
        new FieldMetadata<String>("name", "NAME", null, 0, 0, 1, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
        new FieldMetadata<Boolean>("versioned", "VERSIONED", null, 0, 0, 2, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, false, false, true, Boolean.class, null),
        new FieldMetadata<Boolean>("cacheable", "CACHEABLE", null, 0, 0, 3, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, false, false, true, Boolean.class, null),
        new FieldMetadata<Boolean>("notification", "NOTIFICATION", null, 0, 0, 4, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, false, false, true, Boolean.class, null),
        new FieldMetadata<String>("value", "VALUE", null, 0, 0, 5, -1, java.sql.Types.VARCHAR, false, false, true, false, false, false, false, false, false, true, false, true, String.class, null),
        new FieldMetadata<Long>("longValue", "LONG_VALUE", null, 0, 0, 6, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, Long.class, null),
        new FieldMetadata<String>("clobValue", "CLOB_VALUE", null, 0, 0, 7, -1, java.sql.Types.CLOB, false, false, true, false, false, false, false, false, false, false, false, true, String.class, null),
        new FieldMetadata<Blob>("blobValue", "BLOB_VALUE", null, 0, 0, 8, -1, java.sql.Types.BLOB, false, false, true, false, false, false, false, false, false, false, false, true, Blob.class, null),
        new FieldMetadata<LongKey>("root", "ROOT", null, 0, 0, 9, -1, java.sql.Types.NUMERIC, true, false, true, false, true, false, true, false, false, false, false, true, LongKey.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
        new FieldMetadata<LongKey>("parent", "PARENT", null, 0, 0, 10, -1, java.sql.Types.NUMERIC, false, false, true, false, true, false, true, false, false, false, false, true, LongKey.class, com.galdarex.granite.platform.dao.MetadataNodeDAO.class),
        new FieldMetadata<MetadataNodeDTO>("children", "", null, 0, 0, 11, 0, -1, false, true, true, false, false, true, false, false, false, false, false, false, MetadataNodeDTO.class, com.galdarex.granite.platform.dao.MetadataNodeDAO.class),
        new FieldMetadata<MetadataPropertyDTO>("propertyList", "", null, 0, 0, 12, 1, -1, false, true, true, false, false, true, false, false, false, false, false, false, MetadataPropertyDTO.class, com.galdarex.granite.platform.dao.MetadataPropertyDAO.class),
    };

    /**
     * {@inheritDoc}
     * @see DAO#getFieldMetadatas()
     */
    @Override
	public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // A field number at or past the array length gives null instead of an exception, so 13
        // returns null; a negative number is not checked and throws ArrayIndexOutOfBoundsException
        // at the array access.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }

        return fieldMetadatas[fldNo];
    }

    /**
     * The primary key is the ID field alone, which is why a Key here can be a single LongKey and
     * why updKeyClause filters only on ID.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] {
            fieldMetadatas[0]
        });

    /**
     * {@inheritDoc}
     * @see DAO#getKeyMetadata()
     */
    @Override
	public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    /**
     * Indexed by the number a FieldMetadata returns from getDaoMapNo; getMapMetadata and both
     * store methods look up their entry here.
     */
    private static final MapMetadata[] mapMetadatas = {
        new MapMetadata(null, "parent", null, null, null),
        new MapMetadata(null, "owner", null, null, null),
    };
    
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        // Two lookups can fail and both give null rather than throw: a field number past
        // fieldMetadatas, or a field whose map number is negative or not below the two entries of
        // mapMetadatas.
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
     * One index over PARENT then NAME (fields 10 and 1), built from the same FieldMetadata objects
     * that fieldMetadatas holds, so both tables refer to one object per field.
     */
    private static final KeyMetadata[] indexMetadata = {
        new KeyMetadata(new FieldMetadata[] { fieldMetadatas[10], fieldMetadatas[1] }, true)
    };

    //  used in update: the where clause built from the key field
    //
    private static final String updKeyClause = " ID = ?";

    //  used in insert
    //  the ID is taken from the METADATA_NODE_ID sequence
    //
    private static final String insertQuery =
        " (ID,NAME,VERSIONED,CACHEABLE,NOTIFICATION,VALUE,LONG_VALUE,CLOB_VALUE,BLOB_VALUE,ROOT,PARENT) values (METADATA_NODE_ID.nextval,?,?,?,?,?,?,?,empty_blob(),?,?)";

    @Override
	public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    /*
    *   The insert, update, delete methods accept as first parameter
    *   a DsReference. This object provides the means to get
    *   a connection (using its 'getConnection' method).
    *
    *   Returns the Key of the inserted record
    */
    @Override
    public Key insert(DsReference ds, MetadataNodeDTO dto) throws SQLException {
        // The statement names eleven columns but binds nine parameters, because ID comes from the
        // sequence and BLOB_VALUE is written as empty_blob(); the insert-mode parameters must line
        // up with NAME through CLOB_VALUE, then ROOT and PARENT, in that order.
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));

        //  the obtained key is set on field [0] before storing subordinates
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select METADATA_NODE_ID.currval from dual", null);
        // currval gives the value nextval produced in the current database session, so the lookup
        // only returns this row's ID if ds.getConnection() yields the session that ran the insert;
        // a sequence value of 42 becomes LongKey(42) here and 42 in field 0.
        Key key = new LongKey(id);
        // Setting field 0 leaves the caller's DTO holding its new ID once insert returns.
        dto.getField(0).set(id);

        // Failures of IncompleteKeyException or NotUpdatedException while storing subordinates are
        // rethrown here as SQLException.
        try {
            // Storing has to follow the row insert because each collection is written against the
            // new key, and insert declares only SQLException, which is why the other two
            // exceptions are wrapped.
            storeSubordinates(ds, key, dto);
        }
        catch (IncompleteKeyException e) {
            throw new SQLException(e);
        }
        catch (NotUpdatedException e) {
            throw new SQLException(e);
        }

        return key;
    }

    /*
    *   Update throws 'NotUpdatedException' if the record was not found.
    */
    @Override
    public void update(DsReference ds, Key key, MetadataNodeDTO dto) throws IncompleteKeyException,
        NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false no row statement runs, yet dirty subordinates are still
        // stored below; when the statement runs and matches zero rows, NotUpdatedException is
        // thrown before any subordinate is touched.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);

            // The where clause comes last, so the parameters from getUpdateParameters must end
            // with the key value for updKeyClause's single placeholder.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
                throw new NotUpdatedException();
            }
        }

        storeSubordinates(ds, key, dto);
    }

    /*
     *   Get a single record, given a key
     */
    @Override
    public MetadataNodeDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        // Each keyed get overload funnels into the FetchSet version; this one passes
        // FetchSet.FetchAll, and the FetchSpec overload converts through FetchSet.getFetchSet.
        return get(ds, key, FetchSet.FetchAll);
    }

    @Override
    public MetadataNodeDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    @Override
    public MetadataNodeDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        // A null query from getKeyedQuery is reported as null, exactly like a key that matches no
        // row.
        if (query == null) {
            return null;
        }

        // The key is turned into the single ID parameter using keyMetadata, so it has to carry a
        // value for ID.
        MetadataNodeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MetadataNodeDTO.class, this);

        if (rslt != null) {
            // Subordinates are loaded only for a found row and with the same FetchSet, so any
            // collection the FetchSet excludes stays unloaded.
            loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    /* like 'get' but uses an updateable query
    */
    public MetadataNodeDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public MetadataNodeDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    public MetadataNodeDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        // Same flow as the keyed get, but the row query comes from getKeyedUpdateQuery; the
        // subordinate collections are still read afterwards by loadSubordinates through its own
        // calls.
        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if (query == null) {
            return null;
        }

        MetadataNodeDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), MetadataNodeDTO.class, this);

        if (rslt != null) {
            loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    /*
     *   Retrieve records based on simple query
     */
    @Override
    public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto) throws SQLException, QueryRestrictionException {
        return get(ds, dto, FetchSet.FetchAll);
    }

    @Override
    public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    @Override
    public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        // The three-argument form runs the query with no restrictions.
        return get (ds, dto, null, fetchSet);
    }

    @Override
    public ArrayList<MetadataNodeDTO> get(DsReference ds, MetadataNodeDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);
        if (query == null) {
            // A null query gives an empty list here, unlike the keyed get, which returns null.
            return new ArrayList<MetadataNodeDTO>();
        }

        // The DTO's fields become the parameters in query mode, matching the conditions
        // QueryHelper built from the same DTO, and the row count is capped by ds.getQueryLimit().
        ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), MetadataNodeDTO.class, this, ds.getQueryLimit());
        //  load the subordinates of each result
        //  NOTE: the results are limited by 'queryLimit'

        for (MetadataNodeDTO rslt : rslts) {
            try {
                // An IncompleteKeyException for one row is swallowed so the remaining rows still
                // get their subordinates; that row is returned without its collections.
                loadSubordinates(ds, rslt, fetchSet);
            }
            catch (IncompleteKeyException e) {
            }
        }

        return rslts;
    }

    /*
     *   Retrieve records based on complex query
     */
    public List<MetadataNodeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
        // This complex-query path defaults to FetchSpec.PRIMARY, where the other get overloads
        // pass FetchSet.FetchAll, and this method itself never calls loadSubordinates.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<MetadataNodeDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        List<MetadataNodeDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null from executeQuery becomes an empty list, so this method never returns null.
        return (rslts != null ? rslts : new ArrayList<MetadataNodeDTO>());
    }

    /*
     *   Run the given SQL query
     */
    @Override
    public ArrayList<MetadataNodeDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
        // A null sql returns an empty list without asking ds for a connection.
        if (sql == null) {
            return new ArrayList<MetadataNodeDTO>();
        }

        ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, MetadataNodeDTO.class, this, ds.getQueryLimit());
        //  NOTE: We can't get subordinates if the query did NOT include
        //  the key fields
        return rslts;
    }

    /*
     *   Run the given SQL query and load the subordinates of results that have a complete key
     */
    public ArrayList<MetadataNodeDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new ArrayList<MetadataNodeDTO>();
        }

        ArrayList<MetadataNodeDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, MetadataNodeDTO.class, this, ds.getQueryLimit());
        //  NOTE: the results are limited by 'queryLimit'
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

        for (MetadataNodeDTO rslt : rslts) {
            // Rows whose key is incomplete, such as rows from SQL that did not select ID, are
            // skipped before loadSubordinates; an IncompleteKeyException raised inside it is still
            // caught so one row cannot stop the loop.
            if (rslt.getKey().isKeyComplete()) {
                try { 
                    loadSubordinates(ds, rslt, fetchSet);
                }
                catch (IncompleteKeyException k) {
                }
            }
        }

        return rslts;
    }

    /*
     *   Delete the record having the given key
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // A null or partial key is rejected before any SQL runs; the count returned by
        // doUpdateQuery is ignored, so unlike update, a key matching no row raises nothing, and
        // this method issues no statement for the subordinate collections.
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }

        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }

    /*
     *   Load subordinates of container (ie. all child DTOs)
     */
    @Override
    public void loadSubordinates(DsReference ds, MetadataNodeDTO dto, FetchSpec fetchSpec) throws SQLException, IncompleteKeyException 
    {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    @Override
    public void loadSubordinates(DsReference ds, MetadataNodeDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {

        //  load unless the fetchSet excludes this field
        if (fetchSet == null || fetchSet.isFetched(11, this)) {
            // A null FetchSet loads both collections; 11 and 12 are the positions of children and
            // propertyList in fieldMetadatas.
            loadChildren(ds, dto);
        }

        //  load unless the fetchSet excludes this field
        if (fetchSet == null || fetchSet.isFetched(12, this)) {
            loadPropertyList(ds, dto);
        }
    }

    protected void storeSubordinates(DsReference ds, Key key, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
        // Children are stored before the property list, so if storeChildren throws, the property
        // list is not written.
        storeChildren(ds, key, dto);
        storePropertyList(ds, key, dto);
    }

    //  load DTO objects into the children field 
	public void loadChildren(DsReference ds, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException 
	{
		// Field 11's metadata names MetadataNodeDAO as its element DAO, so the children are rows
		// of this same table, read by loadChildDtoCollection.
		FieldMetadata fieldMetadata = getFieldMetadata(11);
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}
 
	@SuppressWarnings({ "unused", "unchecked" })
	protected void storeChildren(DsReference ds, Key key, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException 
	{
		FieldMetadata fieldMetadata = getFieldMetadata(11);
		Field dtoField = fieldMetadata.getDtoField(dto);
		
		//  not modified, no update needed
		if (!dtoField.isDirty()) {
			return;
		}
		// The map entry is read from mapMetadatas directly, without the bounds check in
		// getMapMetadata, so field 11 must keep a map number inside the array or this line throws.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}
    //  load DTO objects into the propertyList field 
	public void loadPropertyList(DsReference ds, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException 
	{
		// Field 12's metadata names MetadataPropertyDAO as its element DAO, so the property list
		// is read from that DAO's table.
		FieldMetadata fieldMetadata = getFieldMetadata(12);
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}
 
	@SuppressWarnings({ "unused", "unchecked" })
	protected void storePropertyList(DsReference ds, Key key, MetadataNodeDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException 
	{
		FieldMetadata fieldMetadata = getFieldMetadata(12);
		Field dtoField = fieldMetadata.getDtoField(dto);
		
		//  not modified, no update needed
		if (!dtoField.isDirty()) {
			return;
		}
		// As for children, field 12 must keep a map number inside mapMetadatas, since this lookup
		// has no bounds check.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];

		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}
    /*
     * populate the given dto from the data in the resultset
     */
    @Override
    public void fillDTOInstance(MetadataNodeDTO dto, ResultSet rs) {
        //  Map column names to columns ids
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        // Each column is looked up by name, and a column number of 0 means the result set has no
        // such column, so a partial select leaves those DTO fields as they were.
        int columnNumber;
        
		// Any exception while reading a column ends the loading at that column and is rethrown,
		// so a partly loaded DTO is not returned as valid.
		try {
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "ID");
    		if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
    			// getLong returns 0 for SQL NULL, so wasNull decides whether ID loads null or the
    			// number; a stored 0 and a NULL would otherwise look the same.
    			if (rs.wasNull()) {
                    dto.getField(0).load(null);
    			} 
                else { 
                    dto.getField(0).load(val);
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "NAME");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    dto.getField(1).load(null);
    			} 
                else { 
                    dto.getField(1).load(val);
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "VERSIONED");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    // A NULL flag column loads FALSE rather than null; otherwise only a value
                    // whose first character is Y counts as TRUE, so Y or YES give TRUE while N or
                    // y give FALSE, and an empty string makes substring throw, which ends in the
                    // RuntimeException below.
                    dto.getField(2).load(Boolean.FALSE);
    			} 
                else { 
                    dto.getField(2).load((val.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE));

                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "CACHEABLE");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    // CACHEABLE follows the same Y-prefix rule and the same NULL-to-FALSE default
                    // as VERSIONED.
                    dto.getField(3).load(Boolean.FALSE);
    			} 
                else { 
                    dto.getField(3).load((val.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE));

                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "NOTIFICATION");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    // NOTIFICATION follows the same Y-prefix rule and the same NULL-to-FALSE
                    // default as VERSIONED.
                    dto.getField(4).load(Boolean.FALSE);
    			} 
                else { 
                    dto.getField(4).load((val.substring(0, 1).equals("Y") ? Boolean.TRUE : Boolean.FALSE));

                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "VALUE");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    dto.getField(5).load(null);
    			} 
                else { 
                    dto.getField(5).load(val);
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "LONG_VALUE");
    		if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
    			if (rs.wasNull()) {
                    // As with ID, wasNull keeps a NULL LONG_VALUE from loading as 0.
                    dto.getField(6).load(null);
    			} 
                else { 
                    dto.getField(6).load(val);
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "CLOB_VALUE");
    		if (columnNumber != 0) {
                String val = rs.getString(columnNumber);
    			if (rs.wasNull()) {
                    dto.getField(7).load(null);
    			} 
                else { 
                    dto.getField(7).load(val);
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "BLOB_VALUE");
    		if (columnNumber != 0) {
                Blob val = rs.getBlob(columnNumber);
    			// The Blob is loaded as returned, with no wasNull check; JDBC's getBlob returns
    			// null for SQL NULL, so a NULL column loads null.
    			dto.getField(8).load(val);
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "ROOT");
    		if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
    			if (rs.wasNull()) {
                    dto.getField(9).load(null);
    			} 
                else { 
                    // Foreign-key columns are wrapped in LongKey to match the LongKey type
                    // declared for ROOT and PARENT in fieldMetadatas, so ROOT 7 loads LongKey(7)
                    // and NULL loads null.
                    dto.getField(9).load(new LongKey(val));
                }
    		}
            
    		columnNumber = JDBCUtils.mapColNameToId(columnMap, "PARENT");
    		if (columnNumber != 0) {
                long val = rs.getLong(columnNumber);
    			if (rs.wasNull()) {
                    dto.getField(10).load(null);
    			} 
                else { 
                    dto.getField(10).load(new LongKey(val));
                }
    		}
            
        }
        catch (Exception e) {
            // fillDTOInstance declares no checked exceptions, so SQLException and any other
            // failure are wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        }

        //  the dto fields were set using load but we must reset the dirty flags
        //  AFTER loading a DTO object
        dto.cleanAll();
    }
}
