/*
 * Maps domain group rows to DomainGroupDTO objects and back, using static metadata that describes
 * its columns, key, a name index and the domains link collection. Read methods resolve a FetchSpec
 * into a FetchSet, build SQL through QueryHelper, run it through JDBCUtils, and fill each DTO in
 * fillDTOInstance before loadSubordinates pulls in the linked domains. Write methods change the
 * main row first and then call storeSubordinates, which rewrites the domain links only when that
 * collection is dirty. Insert takes its id from a database sequence, so the value exists only
 * after the row is written.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.dto.DomainGroupDTO;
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

public class DomainGroupDAO extends DAO<DomainGroupDTO> implements Keyed, SubordinateContainer<DomainGroupDTO>
{
    @Override
    public Class<DomainGroupDTO> getDTOClass()
    {
        return DomainGroupDTO.class;
    }

    /**
     * A non-null schema is prefixed, so schema "app" gives "app.domain_group"; with no schema the
     * bare table name is used.
     */
    @Override
    public String getTableName()
    {
        if (getSchemaName() != null) { return getSchemaName() + ("." + "domain_group"); }

        return "domain_group";
    }

    /**
     * Inside a join the sort column must be qualified with the "us" alias, or a name column in
     * another joined table could make the reference ambiguous.
     */
    @Override
    public String getOrderBy(boolean inJoin)
    {
        return inJoin ? " order by us.name asc" : " order by name asc";
    }

    /**
     * Array positions are the field numbers used throughout the class: 0 id, 1 name, 2
     * description, 3 domains. fillDTOInstance, loadSubordinates, loadDomains and storeDomains
     * hard-code these positions, so reordering entries breaks them.
     */
    private static final FieldMetadata[] fieldMetadatas =
    {
        new FieldMetadata("ID", "id", null, 0, 0, 0, -1, -1, Types.NUMERIC, false, false, true, true, false,
                          false, false, false, false, false, false, false, false, false, false,
                          java.lang.Long.class, null),
        new FieldMetadata("name", "name", null, 256, 0, 1, -1, -1, Types.VARCHAR, true, false, true, false, true,
                          false, false, false, false, true, false, true, false, false, false,
                          java.lang.String.class, null),
        new FieldMetadata("description", "description", null, 256, 0, 2, -1, -1, Types.VARCHAR, false, false,
                          true, false, false, false, false, false, false, true, false, true, false, false,
                          false, java.lang.String.class, null),
        new FieldMetadata("domains", "", null, 0, 0, 3, 0, -1, -1, false, true, true, false, false, true, false,
                          false, false, false, false, false, false, false, false,
                          com.galdarex.granite.platform.dto.DomainDTO.class,
                          com.galdarex.granite.platform.dao.DomainDAO.class)
    };

    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }

    /**
     * Only an index past the end is caught: with four entries, 3 returns the domains field and 4
     * or more returns null.
     */
    public FieldMetadata getFieldMetadata(int fldNo)
    {
        if (fldNo >= fieldMetadatas.length) { return null; }

        return fieldMetadatas[fldNo];
    }

    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true,
                                                                            false, null, null,
                                                                            EntityMetadata.QueryRestriction.ANY,
                                                                            null);

    public EntityMetadata getEntityMetadata()
    {
        return entityMetadata;
    }

    /**
     * The key is the id field alone, which is why update, get and delete each bind one key
     * parameter against updKeyClause.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[]
    {
        fieldMetadatas[0]
    });

    @Override
    public KeyMetadata getKeyMetadata()
    {
        return keyMetadata;
    }

    /**
     * The single link mapping, reached through a field's getDaoMapNo; loadDomains and storeDomains
     * index this array directly instead of going through getMapMetadata.
     */
    private static final MapMetadata[] mapMetadatas =
    {
        new MapMetadata(fieldMetadatas[0], "domainId", "DOM_GROUP_TO_DOMAIN_MAP", "ID", "domain_id")
    };

    /**
     * Returns null both for an unknown field number and for a map number outside the one-entry
     * array, so a field with map number -1 or 1 yields null.
     */
    public MapMetadata getMapMetadata(int fldNo)
    {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (null == fm) { return null; }

        int mapNo = fm.getDaoMapNo();

        if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) { return null; }

        return mapMetadatas[mapNo];
    }

    /**
     * A single-column index over name, exposed through getIndexMetadata.
     */
    private static final KeyMetadata[] indexMetadata =
    {
        new KeyMetadata(new FieldMetadata[]
        {
            fieldMetadatas[1]
        }, true)
    };

    public KeyMetadata[] getIndexMetadata()
    {
        return indexMetadata;
    }

    private static final String updKeyClause = " id = ?";

    /**
     * id comes from the sequence's nextval inside the statement, so only name and description are
     * bound as parameters.
     */
    private static final String insertQuery = " (id,name,description) values (domain_group_ID.nextval,?,?)";

    public Key insert(DsReference ds, DomainGroupDTO dto) throws SQLException
    {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                                DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // currval returns the value nextval most recently produced in the same database session,
        // so this read must go through the same connection as the insert, with no other nextval
        // call in between.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select domain_group_ID.currval from dual", null);

        Key key = new LongKey(id);

        // Writes the generated id back so the caller's DTO carries its new key.
        dto.getField(0).set(id);

        try
        {
            // The new key is passed so the domain link rows can refer to the just-inserted group.
            storeSubordinates(ds, key, dto);
        }
        catch (IncompleteKeyException e)
        {
        }
        catch (NotUpdatedException e)
        {
        }

        return key;
    }

    public void update(DsReference ds, Key key, DomainGroupDTO dto) throws IncompleteKeyException,
            NotUpdatedException, SQLException
    {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate reports nothing to write, the row update is skipped, but the domain
        // links below are still stored.
        if (QueryHelper.appendUpdate(sb, dto, this))
        {
            sb.append(" where ").append(updKeyClause);

            // Zero affected rows means no row matched the key; NotUpdatedException is thrown
            // before any links are stored.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
                                        DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) { throw new NotUpdatedException(); }
        }
        try
        {
            storeSubordinates(ds, key, dto);
        }
        catch (IncompleteKeyException e)
        {
            throw e;
        }
        catch (NotUpdatedException e)
        {
            throw e;
        }
    }

    /**
     * Defaults to FetchAll, so a plain keyed read also loads the domains collection.
     */
    public DomainGroupDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        return get(ds, key, FetchSet.FetchAll);
    }

    public DomainGroupDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

        return get(ds, key, fetchSet);
    }

    public DomainGroupDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException
    {
        // A null query makes the method return null without touching the database; an absent row
        // likewise returns null.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);

        if (query == null) { return null; }

        DomainGroupDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                                                      DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                                                      DomainGroupDTO.class, this);
        // Linked domains are loaded only for a row that was found, because loading needs the DTO's
        // own key.
        if (rslt != null)
        {
            loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    public DomainGroupDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException
    {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public DomainGroupDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException,
            IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

        return getForUpdate(ds, key, fetchSet);
    }

    /**
     * Same flow as the keyed get, but the SQL comes from getKeyedUpdateQuery.
     */
    public DomainGroupDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException,
            IncompleteKeyException
    {
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);

        if (query == null) { return null; }

        DomainGroupDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
                                                      DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
                                                      DomainGroupDTO.class, this);
        if (rslt != null)
        {
            loadSubordinates(ds, rslt, fetchSet);
        }

        return rslt;
    }

    public ArrayList<DomainGroupDTO> get(DsReference ds, DomainGroupDTO dto) throws SQLException,
            QueryRestrictionException
    {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public ArrayList<DomainGroupDTO> get(DsReference ds, DomainGroupDTO dto, FetchSpec fetchControl)
            throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

        return get(ds, dto, fetchSet);
    }

    public ArrayList<DomainGroupDTO> get(DsReference ds, DomainGroupDTO dto, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, null, fetchSet);
    }

    /**
     * Query-by-example: the DTO's set fields become parameters and restrictions narrows the
     * search; a null query gives an empty list rather than null.
     */
    public ArrayList<DomainGroupDTO> get(DsReference ds, DomainGroupDTO dto, QueryRestrictions restrictions,
                                         FetchSet fetchSet) throws SQLException, QueryRestrictionException
    {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);

        if (query == null) { return new ArrayList<DomainGroupDTO>(); }

        // ds.getQueryLimit() caps how many rows come back, so a broad example may return only part
        // of the matches.
        ArrayList<DomainGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query,
                                                            DaoUtils.getFieldsAsParameters(this, dto,
                                                                                           DaoUtils.Mode.query),
                                                            DomainGroupDTO.class, this, ds.getQueryLimit());
        for (DomainGroupDTO rslt : rslts)
        {
            try
            {
                // An IncompleteKeyException here is dropped, so that row keeps an unloaded domains
                // collection and the loop goes on with the rest.
                loadSubordinates(ds, rslt, fetchSet);
            }
            catch (IncompleteKeyException e)
            {
            }
        }

        return rslts;
    }

    public Long count(DsReference ds, DomainGroupDTO dto) throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference ds, DomainGroupDTO dto, FetchSpec fetchControl) throws SQLException,
            QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    public Long count(DsReference ds, DomainGroupDTO dto, FetchSet fetchSet) throws SQLException,
            QueryRestrictionException
    {
        return count(ds, dto, null, fetchSet);
    }

    /**
     * Unlike the list query, a null query here yields null rather than 0, so callers must check
     * before unboxing.
     */
    public Long count(DsReference ds, DomainGroupDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
            throws SQLException, QueryRestrictionException
    {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);

        if (query == null) { return null; }

        // The count uses the same example parameters as the list query, so a count and a get with
        // the same DTO and restrictions cover the same rows, aside from the list query's row
        // limit.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
                                                 DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    /**
     * Defaults to FetchSpec.PRIMARY rather than the FetchAll used by the other overloads.
     */
    public List<DomainGroupDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException
    {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<DomainGroupDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
                                    FetchSpec fetchControl) throws SQLException
    {
        List<DomainGroupDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
                                                                      FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder becomes an empty list, so callers never receive null.
        return rslts != null ? (rslts) : (new ArrayList<DomainGroupDTO>());
    }

    /**
     * Runs caller-supplied SQL as is; the rows are filled through fillDTOInstance, but no domains
     * are loaded.
     */
    public ArrayList<DomainGroupDTO> query(DsReference ds, String sql, Object[] parameters)
            throws SQLException
    {
        if (sql == null) { return new ArrayList<DomainGroupDTO>(); }

        ArrayList<DomainGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                                                            DomainGroupDTO.class, this,
                                                            ds.getQueryLimit());
        return rslts;
    }

    /**
     * Same as the plain query, then loads domains for each row according to fetchControl, dropping
     * IncompleteKeyException per row as the example query does.
     */
    public ArrayList<DomainGroupDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
            throws SQLException
    {
        if (sql == null) { return new ArrayList<DomainGroupDTO>(); }

        ArrayList<DomainGroupDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                                                            DomainGroupDTO.class, this,
                                                            ds.getQueryLimit());
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        for (DomainGroupDTO rslt : rslts)
        {
            try
            {
                loadSubordinates(ds, rslt, fetchSet);
            }
            catch (IncompleteKeyException e)
            {
            }
        }
        return rslts;
    }

    public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException
    {
        // A null or partial key fails before any SQL runs; the statement deletes only the row
        // matched by the key.
        if ((key != null) && key.isKeyComplete())
        {
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                                    DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
        }
        else
        {
            throw (new IncompleteKeyException());
        }
    }

    public void loadSubordinates(DsReference ds, DomainGroupDTO dto, FetchSpec fetchSpec)
            throws SQLException, IncompleteKeyException
    {
        loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * A null fetchSet is treated as fetch everything; otherwise field 3, the domains collection,
     * loads only when the set includes it.
     */
    public void loadSubordinates(DsReference ds, DomainGroupDTO dto, FetchSet fetchSet)
            throws SQLException, IncompleteKeyException
    {
        if ((fetchSet == null) || fetchSet.isFetched(3, this))
        {
            this.loadDomains(ds, dto);
        }
    }

    /**
     * Domains are the only subordinate collection, so this just delegates to storeDomains.
     */
    protected void storeSubordinates(DsReference ds, Key key, DomainGroupDTO dto) throws SQLException,
            IncompleteKeyException, NotUpdatedException
    {
        storeDomains(ds, key, dto);
    }

    /**
     * The collection is read through the link mapping rather than a column of this table, which is
     * why fillDTOInstance never touches field 3.
     */
    public void loadDomains(DsReference ds, DomainGroupDTO dto) throws SQLException, IncompleteKeyException
    {
        FieldMetadata fieldMetadata = this.getFieldMetadata(3);
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata, dto);
    }

    protected void storeDomains(DsReference ds, Key key, DomainGroupDTO dto) throws SQLException,
            IncompleteKeyException, NotUpdatedException
    {
        FieldMetadata fieldMetadata = this.getFieldMetadata(3);
        Field dtoField = fieldMetadata.getDtoField(dto);
        // An unchanged collection returns early, so updating only name or description leaves the
        // link rows untouched.
        if (!dtoField.isDirty()) { return; }
        MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
        DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }

    public void fillDTOInstance(DomainGroupDTO dto, ResultSet rs)
    {
        // Column lookups are by name, so a result set holding only some columns still fills the
        // fields it has.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

        try
        {
            int columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");

            // JDBC columns are numbered from 1, so 0 signals that the column is absent and the
            // field is left unloaded.
            if (columnNumber != 0)
            {
                // getLong returns 0 for SQL NULL, so wasNull is needed to load null rather than a
                // false id of 0.
                long val = rs.getLong(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(0).load(null);
                }
                else
                {
                    dto.getField(0).load(val);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");

            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(1).load(null);
                }
                else
                {
                    dto.getField(1).load(val);
                }
            }

            columnNumber = JDBCUtils.mapColNameToId(columnMap, "description");

            if (columnNumber != 0)
            {
                String val = rs.getString(columnNumber);
                if (rs.wasNull())
                {
                    dto.getField(2).load(null);
                }
                else
                {
                    dto.getField(2).load(val);
                }
            }
        }
        catch (Exception e)
        {
            // Any read failure is rethrown unchecked, which also skips the cleanAll call below.
            throw new RuntimeException(e);
        }

        // Runs only after all present columns have loaded.
        dto.cleanAll();
    }
}
