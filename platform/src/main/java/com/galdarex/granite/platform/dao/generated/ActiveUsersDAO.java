package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.generated.ActiveUsersDTO;
import com.galdarex.granite.platform.dto.generated.CheckedOutLicensesDTO;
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
 * DAO for the active_users table, keyed on client_id alone, with the licenses collection (field 5)
 * loaded and stored through CheckedOutLicensesDAO.
 */
public class ActiveUsersDAO extends DAO<ActiveUsersDTO> implements Keyed, SubordinateContainer<ActiveUsersDTO>
{
    protected static ArrayList<ActiveUsersDTO> emptyResult = new ArrayList<ActiveUsersDTO>();
    /**
     * Returns the DTO class for which this class is a DAO
     * @return the DTO class for which this class is a DAO
     */
    @Override
    public Class<ActiveUsersDTO> getDTOClass() { return ActiveUsersDTO.class; }

    /**
     * Returns the name of the table that contains the underlying data for
     * the DTO, prepended with the schemaName if set.
     * @return the name of the table
     */
    @Override
    public String getTableName()
    {
        // With schema name "x" this gives "x.active_users"; with no schema the bare table name is
        // used.
        if (getSchemaName() != null) return getSchemaName() + ".active_users";
        return "active_users";
    }
    // E=false, R=false, W=false, h=false, ID=true, x=false, Md=null, px=null, CacheMode=any, filtername=null
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY, null);

    /**
     * Returns defined metadata for the Entity.
     * @return the entity metadata
     */
    @Override
    public EntityMetadata getEntityMetadata()
    {
        return entityMetadata;
    }

    // one entry per DTO field, indexed by field number
    private static final FieldMetadata[] fieldMetadatas = new FieldMetadata[] {
            new FieldMetadata("clientId", "client_id", null, 0, 0, 0, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
            new FieldMetadata("clientInstance", "client_instance", null, 0, 0, 1, -1, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null),
            new FieldMetadata("userName", "user_name", null, 256, 0, 2, -1, -1, 12, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
            new FieldMetadata("hostName", "host_name", null, 256, 0, 3, -1, -1, 12, false, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
            new FieldMetadata("timestamp", "timestamp", null, 0, 0, 4, -1, -1, 2, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null),
            new FieldMetadata("licenses", "", null, 0, 0, 5, 0, -1, -1, false, true, true, false, false, true, false, false, false, false, false, false, false, false, false, CheckedOutLicensesDTO.class, CheckedOutLicensesDAO.class),
        };

    /**
     * Returns defined metadata for all fields associated with the DTO.
     * @return array of metadata for DTO fields.
     */
    @Override
    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }

    /**
     * Returns defined metadata for the indicated field.
     * @param fldNo the field id (the constant value associated with the field)
     * @return the metadata. Note that the value will be null if the ID is beyond the last field.
     */
    @Override
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        // Only the upper bound is checked, so fldNo must not be negative. 6 or more returns null
        // rather than throwing.
        if (fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }

    /**
     * The key is client_id only. updKeyClause and the key parameters built in get, getForUpdate
     * and delete each supply one value, so changing the key fields here means changing them too.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0], });
    /**
     * Get field metadata for the keyed fields
     * @return key metadata for the keyed fields.
     */
    @Override
    public KeyMetadata getKeyMetadata()
    {
        return keyMetadata;
    }

    // FDetName=null, CtrName=clientId, Class=null, childDAOClass=null
    private static final MapMetadata[] mapMetadatas = new MapMetadata[] {
            new MapMetadata(null, "clientId", null, null, null),
        };

    private static final String updKeyClause = " client_id = ?";
    /**
     * Columns are listed in the order of fields 0 to 4. licenses has no column, so it is left out
     * here and written afterwards by storeSubordinates.
     */
    private static final String insertQuery = " (client_id,client_instance,user_name,host_name,timestamp) values (?,?,?,?,?)";
    /**
     * Get the map metadata indicating how the field's collection is fetched from its subordinate table.
     * @return the map metadata, or null if the field has none.
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo)
    {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        // Fields with a negative or out-of-range map number have no subordinate collection and get
        // null here.
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    /**
     * Inserts a new row in the database using key and non-key fields
     * from the DTO
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which to get field data.
     * @return a Key indicating newly generated or inserted values.
     * @throws SQLException
     */
    @Override
    public Key insert(DsReference ds, ActiveUsersDTO dto) throws SQLException
    {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // The returned key is the one held by the DTO, not one generated by the database.
        Key key = dto.getKey();
        // The children are stored only after the parent row has been inserted, so they are written
        // under the key the row was inserted with. If this step throws IncompleteKeyException or
        // NotUpdatedException, the insert still succeeds. A SQLException still propagates.
        try { storeSubordinates(ds, key, dto); }
        catch (IncompleteKeyException ike) {}
        catch (NotUpdatedException nue) {}

        return key;
    }

    /**
     * Updates an existing row in the database for non-key fields that
     * have been modified.  <B>Each field that is to be modified must be marked
     * as modified before calling update.</B>
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key indicating which row is to be updated.
     * @param dto the DTO holding field data.
     * @throws IncompleteKeyException - in case dto does not represent a full key.
     * @throws NotUpdatedException - if the row was not updated.
     * @throws SQLException
     */
    @Override
    public void update(DsReference ds, Key key, ActiveUsersDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException
    {
        StringBuilder sb = new StringBuilder();
        // appendUpdate returns false when no column field is marked modified. No UPDATE is then
        // issued and no NotUpdatedException can arise, but dirty licenses are still stored below.
        // This means a DTO with only licenses changed still updates its children.
        if (QueryHelper.appendUpdate(sb, dto, this))
        {
            sb.append(" where ").append(updKeyClause);
            // Zero affected rows means no row has this client_id. The exception is thrown before
            // storeSubordinates, so the children are left untouched in that case.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
                throw new NotUpdatedException();
        }
        try { storeSubordinates(ds, key, dto); }
        catch (IncompleteKeyException ike) {}
        catch (NotUpdatedException nue) {}
    }


    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key used to identify the row from the database.
     * @throws IncompleteKeyException - in case dto does not represent a full key.
     * @return the DTO holding field data.
     * @throws SQLException
     */
    @Override
    public ActiveUsersDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
   {
        return get(ds, key, FetchSet.FetchAll);
   }

    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param fetchControl a fetch descriptor which is used to control which subordinate entities are loaded.
     * @return the DTO holding field data.
     * @throws SQLException
     * @throws IncompleteKeyException in case dto does not represent a full key.
     */
    @Override
    public ActiveUsersDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }

    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key used to identify the row from the database.
     * @param fetchSet the fetch set used to control which subordinate entities are loaded.
     * @throws IncompleteKeyException - in case dto does not represent a full key.
     * @return the DTO holding field data.
     * @throws SQLException
     */
    @Override
    public ActiveUsersDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        // A null query yields a null DTO, the same result as a missing row.
        if (query == null) return null;

        ActiveUsersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                ActiveUsersDTO.class, this);
        // Subordinates are loaded only when a row was found, because they need the loaded parent's
        // values.
        if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }

    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. The database row is locked as part of the query.
     * Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key used to identify the row from the database.
     * @throws IncompleteKeyException - in case dto does not represent a full key.
     * @return the DTO holding field data.
     * @throws SQLException
     */
    public ActiveUsersDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
   {
        return getForUpdate(ds, key, FetchSet.FetchAll);
   }

    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. The database row is locked as part of the query.
     * Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param fetchControl a fetch descriptor which is used to control which subordinate entities are loaded.
     * @return the DTO holding field data.
     * @throws SQLException
     * @throws IncompleteKeyException in case dto does not represent a full key.
     */
    public ActiveUsersDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }

    /**
     * Gets a row from the database as specified by the key, returning
     * a DTO with populated fields. The database row is locked as part of the query.
     * Dirty bits are cleared by this operation.
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key used to identify the row from the database.
     * @param fetchSet the fetch set used to control which subordinate entities are loaded.
     * @throws IncompleteKeyException - in case dto does not represent a full key.
     * @return the DTO holding field data.
     * @throws SQLException
     */
    public ActiveUsersDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException
    {
        // This differs from get only in the query text, which locks the row as documented above.
        // Parameters and subordinate loading are the same.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) return null;

        ActiveUsersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                ActiveUsersDTO.class, this);
        if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
        return rslt;
    }

    /**
     * Gets one or more rows from the database by matching non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @return a collection of DTO's holding field data.
     * @throws SQLException
    */
    @Override
    public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto) throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Gets one or more rows from the database by matching non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @param fetchControl a fetch descriptor which is used to control which subordinate entities are loaded.
     * @return a collection of DTO's holding field data.
     * @throws SQLException
     */
    @Override
    public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    /**
     * Gets one or more rows from the database by matching non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @param fetchSet the fetch set used to control which subordinate entities are loaded.
     * @return a collection of DTO's holding field data.
     * @throws SQLException
     */
    @Override
    public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
       return get(ds, dto, null, fetchSet);
    }

    /**
     * Results are capped at ds.getQueryLimit(). When the helper builds no query, the shared
     * emptyResult list is returned, not a new list.
     */
    @Override
    public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException
    {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) return emptyResult;
        ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query),
                ActiveUsersDTO.class, this, ds.getQueryLimit());
        for (ActiveUsersDTO rslt : rslts)
        {
            // A row whose subordinate load reports an incomplete key is still returned, with
            // licenses not loaded. This keeps one such row from losing the rest of the list.
            // SQLException still aborts the whole call.
            try { loadSubordinates(ds, rslt, fetchSet); }
            catch (IncompleteKeyException ike) {} // ignore
        }
        return rslts;
    }

    /**
     * Gets the number of rows from the database matching DTO including non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @return the count of the number of rows
     * @throws SQLException
     */
    @Override
    public Long count(DsReference ds, ActiveUsersDTO dto) throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Gets the number of rows from the database matching DTO including non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @param fetchControl a fetch descriptor which is used to control which subordinate entities are loaded.
     * @return the count of the number of rows
     * @throws SQLException
     */
    public Long count(DsReference ds, ActiveUsersDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    /**
     * Gets the number of rows from the database matching DTO including non-key fields
     * with default relations associated with the field metadata.
     * @param ds the DataSourceReference which manages the DB connection
     * @param dto the DTO from which field values will be taken.
     * @param fetchSet the fetch set used to control which subordinate entities are loaded.
     * @return the count of the number of rows
     * @throws SQLException
     */
    public Long count(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
       return count(ds, dto, null, fetchSet);
    }

    public Long count(DsReference ds, ActiveUsersDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException
   {
       String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
       // A missing query gives null, not zero, so callers must check for null before unboxing.
       // This differs from get, which returns an empty list.
       if (query == null) return null;
       Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
               DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

       return count;
   }

    /**
     * Unlike the other get overloads, which default to FetchSet.FetchAll, this one defaults to
     * FetchSpec.PRIMARY.
     */
    public List<ActiveUsersDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
            throws SQLException
    {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<ActiveUsersDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
            throws SQLException
    {
        List<ActiveUsersDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
                parameters, FetchSet.getFetchSet(this, fetchControl));
        // The builder's null result is turned into the shared empty list, so callers never receive
        // null here.
        return (rslts != null) ? rslts : emptyResult;
    }

     /**
     * Attempts to execute the supplied query and return a collection
     * of DTO's holding the field values for returned rows. NOTE: an empty collection
     * is returned if sql is null.
     * @param ds the DataSourceReference which manages the DB connection
     * @param sql the query that joins this dto table with other(s)
     * @return a collection of DTO's holding field data.
     * @throws SQLException
     * @see DAO#get(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet)
     */
    @Override
    public ArrayList<ActiveUsersDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException
    {
        if (sql == null) return emptyResult;
        // Rows are filled only through fillDTOInstance. No subordinates are loaded, so licenses is
        // not fetched by this call.
        ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
                 parameters, ActiveUsersDTO.class, this, ds.getQueryLimit());

        return rslts;
    }

    public ArrayList<ActiveUsersDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException
    {
        if (sql == null) return emptyResult;
        ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql,
                 parameters, ActiveUsersDTO.class, this, ds.getQueryLimit());
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (ActiveUsersDTO rslt : rslts)
        {
            try { loadSubordinates(ds, rslt, fetchSet); }
            catch (IncompleteKeyException ike) {} // ignore
        }

        return rslts;
    }

    /**
     * Deletes a specified row from the database
     * matching the supplied key.
     * @param ds the DataSourceReference which manages the DB connection
     * @param key the key used to locate the row to be deleted
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    @Override
    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
    {
        // A null or partial key is rejected before any SQL is run, so a delete can never go out
        // with a missing client_id parameter.
        if (key == null || !key.isKeyComplete()) throw new IncompleteKeyException();

        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
    }


    /**
     * Load subordinate (fk) tables.
     * @param ds the DataSourceReference which manages the DB connection
     * @param fetchSpec controls which dependent tables are to be loaded
     * @throws SQLException
     * @throws IncompleteKeyException
     */
    @Override
    public void loadSubordinates(DsReference ds, ActiveUsersDTO dto, FetchSpec fetchSpec)
            throws SQLException, IncompleteKeyException
    {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * load subordinate tables if needed. If the fetchSet parameter is
     * null all subordinate tables are loaded, otherwise only the
     * tables indicated will be loaded.
     *
     * @param ds      datasource reference
     * @param dto     dto holding values for rows
     * @param fetchSet specifies sub entities to be retrieved
     * @throws SQLException - errors getting the data
     * @throws IncompleteKeyException - in case some other error occurs
     */
    @Override
    public void loadSubordinates(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException
    {
        // A null fetchSet means "load everything", so licenses (field 5) is loaded unless a fetch
        // set excludes it.
        if (fetchSet == null || fetchSet.isFetched(5, this))
        	loadLicenses(ds, dto);
    }

    /**
     * Stores any dirty fields that are collections.
     *
     * @param ds  reference to the data source
     * @param key primary key for the row being updated or inserted.
     * @param dto instance of DTO holding the data
     * @throws SQLException - raised by the JDBC layer due to error in DB operation
     * @throws NotUpdatedException
     * @throws IncompleteKeyException
     */
    protected void storeSubordinates(DsReference ds, Key key, ActiveUsersDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException
    {
        storeLicenses(ds, key, dto);
    }


    /*
     * Fetches the optional 'licenses' subentity.
     * @param ds  reference to the data source
     * @param dto instance of DTO holding the data
     * @throws SQLException - raised by the JDBC layer due to error in DB operation
     * @throws IncompleteKeyException
     */
    public void loadLicenses(DsReference ds, ActiveUsersDTO dto) throws SQLException, IncompleteKeyException
    {
        // 5 is the position of licenses in fieldMetadatas.
        FieldMetadata fieldMetadata = getFieldMetadata(5);
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }

    /*
     * Store the optional 'licenses' subentity.
     *
     * @param ds  reference to the data source
     * @param key key of the parent instance
     * @param dto instance of DTO holding the data
     * @throws SQLException - raised by the JDBC layer due to error in DB operation
     * @throws NotUpdatedException
     * @throws IncompleteKeyException
     */
    protected void storeLicenses(DsReference ds, Key key, ActiveUsersDTO dto)
            throws SQLException, IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = getFieldMetadata(5);

        Field dtoField = fieldMetadata.getDtoField(dto);
        // An untouched collection is not written back. This avoids rewriting child rows on every
        // insert or update of the parent.
        if (!dtoField.isDirty()) return;

        // This indexes without the range check that getMapMetadata applies. The licenses entry
        // must therefore keep a map number within mapMetadatas, which currently holds only entry
        // 0.
        MapMetadata mapMetadata =  mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }


    /**
     * Load the DTO associated with the provided resultSet.  The ResultSet's
     * metadata is consulted to map column names to fields in the DTO. Null
     * values are propagated to any field for which the column is present.
     * dirty bits are cleared.
     * @param dto instance of DTO holding the data
     * @param rs ResultSet with data for the up-to-5 fields.
     */
    @Override
    public void fillDTOInstance(ActiveUsersDTO dto, ResultSet rs)
    {
        // Only columns present in the result set are loaded. Fields whose column is absent keep
        // their current value.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;

        try
        {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "client_id");
            // JDBC column indexes start at 1, so 0 here means the column is not in the result set.
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(0).load(null); else dto.getField(0).load(val);
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "client_instance");
            if (columnNumber != 0)
            {
                // getLong returns 0 for SQL NULL. The wasNull check that follows is what lets a
                // NULL client_instance load as null instead of 0.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) dto.getField(1).load(null); else dto.getField(1).load(val);
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "user_name");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(2).load(null); else dto.getField(2).load(val);
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "host_name");
            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull()) dto.getField(3).load(null); else dto.getField(3).load(val);
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "timestamp");
            if (columnNumber != 0)
            {
                // As with client_instance, a NULL timestamp would read as 0 without the wasNull
                // check.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull()) dto.getField(4).load(null); else dto.getField(4).load(val);
            }

        }
        catch (Exception e)
        {
        }
        // This runs after the try block, so it also runs when a read fails partway. Fields loaded
        // before the failure are kept, and all dirty bits end up cleared either way.
        dto.cleanAll();
    }

}
