package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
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
 * DAO for the DATABASE_REGISTRY table. Rows are keyed by DATABASE_ID alone and are unique on
 * APPLICATION_ID plus NAME. This entity has no map metadata and loads no subordinates.
 */
public class DatabaseRegistryDAO extends DAO<DatabaseRegistryDTO>
    implements Keyed, SubordinateContainer<DatabaseRegistryDTO>
{

    /**
     * Generated - return a DTO class.
     */
    public Class<DatabaseRegistryDTO> getDTOClass()
    {
        return DatabaseRegistryDTO.class;
    }

    /**
     * Generated - return a table name.
     */
    public String getTableName() {

        // When a schema is set, the table name is schema-qualified, and every generated statement
        // uses that qualified name.
        if (getSchemaName() != null) {
            return getSchemaName()+".DATABASE_REGISTRY";
        }

        return "DATABASE_REGISTRY";
    }

    public String getOrderBy() {
        // The sort columns are the columns of the unique index, so every row has a fixed place in
        // the result order.
        return( " order by APPLICATION_ID asc, NAME asc" );
    }

    /**
     * Entity Metadata.
     */
    private static final EntityMetadata
            entityMetadata = new EntityMetadata(false,false,false,true,false,null,null,EntityMetadata.QueryRestriction.ANY);

    /**
     * Generated - return a metadata
     */
    public EntityMetadata getEntityMetadata(){
        return entityMetadata ;
    }

    /**
     * Field Metadata.
     */
    private static final FieldMetadata[] fieldMetadatas = {
            new FieldMetadata<Long>("databaseId", "DATABASE_ID", null, 0, 0, 0, -1, 2, false, false, true, true, false, false, false, false, false, false, false, false,Long.class,null),
            new FieldMetadata<Long>("applicationId", "APPLICATION_ID", null, 0, 0, 1, -1, 2, true, false, true, false, true, false, true, false, false, false, false, true,Long.class,com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
            new FieldMetadata<String>("name", "NAME", null, 50, 0, 2, -1, 12, true, false, true, false, false, false, false, false,false,true,false, true,String.class,null),
            new FieldMetadata<String>("description", "DESCRIPTION", null, 256, 0, 3, -1, 12, false, false, true, false, false, false, false, false, false, true,false, true,String.class,null)
    };

    /**
     * Generated - return an array of metatdata
     */
    @Override
    public FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
    @Override
    public FieldMetadata getFieldMetadata(int fldNo) {
        // An index past the last field gives null instead of an exception. Callers such as
        // getMapMetadata rely on that null.
        if (fldNo >= fieldMetadatas.length) return null;
        return fieldMetadatas[fldNo];
    }

    /**
     * Key Metadata
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata( new FieldMetadata[] {fieldMetadatas[0]} );

    /**
     * Generated - return key metadata
     */
    @Override
    public KeyMetadata getKeyMetadata() {return keyMetadata;}

    /**
     * MapMetadata
     *
     */
     private static final MapMetadata[] mapMetadatas = new MapMetadata[0] ;

    /**
     * Generated - return an array of map metadata
     */
    @Override
    public MapMetadata getMapMetadata(int fldNo) {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo() ;
        // mapMetadatas is empty, so every field resolves to null here.
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    /**
     * Unique index metdata
     */
    private static final KeyMetadata[] indexMetadata =
            { new KeyMetadata( new FieldMetadata[] {fieldMetadatas[1],fieldMetadatas[2]}, true) } ;

    /**
     * SQL Where Clause
     */
    private static final String updKeyClause = " DATABASE_ID = ?" ;

    /**
     * Insert query
     */
    private static final String insertQuery =
            " (DATABASE_ID,APPLICATION_ID,NAME,DESCRIPTION) values (DATABASE_REGISTRY_ID.nextval,?,?,?)" ;


    /**
     * Generated - return index metadata
     */
    @Override
    public KeyMetadata[] getIndexMetadata() {return indexMetadata;}


    /**
     * Generated - insert the record.
     * If successful, a non-null Key is returned,
     * and the primary key of the object is updated.
     * null should not be returned, so exceptions
     * are thrown.
     *
     * @param ds DataSource reference
     * @param dto the DTO to insert
     * @return the key
     *
     * @throws java.sql.SQLException any SQL exception is thrown as is.
     */
    public Key insert(DsReference ds, DatabaseRegistryDTO dto) throws SQLException {

        StringBuilder sb = new StringBuilder( "insert into ") ;
        sb.append(getTableName()).append( insertQuery);

        // The statement has three placeholders, for APPLICATION_ID, NAME and DESCRIPTION, because
        // DATABASE_ID comes from the sequence. The parameters must match that count and order.
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this,dto, DaoUtils.Mode.insert, false));

        // DATABASE_REGISTRY_ID.currval gives the value this session's last nextval produced, so it
        // must be read after the insert and on the same connection. Read before any nextval in the
        // session, Oracle raises an error instead of returning a value.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select DATABASE_REGISTRY_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Field 0 is DATABASE_ID. Writing the generated id back lets the caller's DTO serve as a
        // key for later update or delete calls.
        dto.getField(0).set(id);
        return key;

    }

    /**
     * Generated - update the record
     *
     * @param ds DataSource reference
     * @param key the key to update
     * @param dto the DTO containing the new values
     *
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException not a complete key
     * @throws com.galdarex.granite.platform.exceptions.NotUpdatedException not updated, no such record
     * @throws java.sql.SQLException any SQL Exception thrown as is
     */
 	public void update(DsReference ds, Key key, DatabaseRegistryDTO dto)
        throws IncompleteKeyException, NotUpdatedException, SQLException
    {


        StringBuilder sb = new StringBuilder();

        // When appendUpdate returns false, no statement runs and no exception is thrown, so an
        // update with nothing to write succeeds silently.
        if (QueryHelper.appendUpdate(sb, dto, this))
        {
            sb.append(" where ").append(updKeyClause);
            // Zero affected rows means no row has this DATABASE_ID. That case is reported as
            // NotUpdatedException rather than ignored.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, false)) == 0)
            {
                throw new NotUpdatedException();
            }
        }

    }

    /**
     * Generated -Get a DTO specified by the key.
     *
     *
     *
     * @param ds DataSource reference
     * @param key key
     * @return DTO or <code>null</code>
     * @throws java.sql.SQLException any SQL Exception is thrown as is.
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException Incomplete Key
     */
    public DatabaseRegistryDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {

        // The single-key read fetches all fields by default.
        return get(ds, key, FetchSet.FetchAll) ;
    }

    public DatabaseRegistryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException{

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl) ;
        return get(ds, key, fetchSet) ;
    }

    /**
     * Generated - Get the DTO specified by the key, filling
     * only the required fields. NOTE: the returned DTO
     * should not be used for update, since it can not be
     * completely filled.
     *
     * @param ds DataSource reference
     * @param key key
     * @param fetchSet Fields set
     * @return DTO or <code>null</code> if no keyed query can be built
     * @throws java.sql.SQLException any SQL Exception is thrown as is.
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException incomplete key.
     */
    public DatabaseRegistryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException{

        // A null keyed query returns null, the same result a missing row gives.
        String query = QueryHelper.getKeyedQuery(fetchSet, this);
        if (query == null) return null ;

        // The key parameters come from keyMetadata, so the key must carry DATABASE_ID.
        DatabaseRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(),key),DatabaseRegistryDTO.class, this);
        return rslt;
    }

    /**
     * Variation of <code>get(ds, key)</code> that reads the record
     * with the keyed update query.
     */

    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException{

        return getForUpdate(ds, key, FetchSet.FetchAll) ;
    }

    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, IncompleteKeyException{

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl) ;
        return getForUpdate(ds, key, fetchSet) ;
    }


    public DatabaseRegistryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException{

        // This uses the keyed update query rather than the plain keyed query. Otherwise it behaves
        // like get, including a null result when no query can be built.
        String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
        if (query == null) return null ;

        DatabaseRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(this.getKeyMetadata(),key),DatabaseRegistryDTO.class, this);
        return rslt;
    }

    /**
     * Get a collection of DTO matching the specified DTO.
     *
     * @param ds DataSource reference
     * @param dto mask DTO
     * @return Collection of DTO.
     * @throws java.sql.SQLException Any SQL Exceptions as is
     * @throws com.galdarex.granite.platform.exceptions.QueryRestrictionException When the number of restrictions do not match the
     * minimun number of restrictions.
     */

    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto)
        throws SQLException, QueryRestrictionException {

        // The mask DTO's set fields become the query restrictions, and all fields are fetched.
        return get(ds, dto, FetchSet.FetchAll) ;
    }

    /**
     * Generated - Get a collection of DTO matching the specified DTO.
     */
    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException{

        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl) ;
        return get(ds, dto, fetchSet) ;
    }

    /**
     * Get a collection of DTO matching the specified DTO. The fill the
     * DTO with required set of fields.
     *
     * @param ds DataSource reference
     * @param dto mask DTO
     * @param fetchSet Fields set
     * @return Collection of DTO. The DTO are filled with requested fields.
     * @throws java.sql.SQLException Any SQL Exceptions as is
     * @throws com.galdarex.granite.platform.exceptions.QueryRestrictionException When the number of restrictions do not match the
     * minimun number of restrictions.
     */

    public ArrayList<DatabaseRegistryDTO> get(DsReference ds, DatabaseRegistryDTO dto, FetchSet fetchSet)
        throws SQLException, QueryRestrictionException{

        return get( ds, dto, null, fetchSet) ;
    }

        /**
     * Get a collection of DTO matching the specified DTO. The fill the
     * DTO with required set of fields.
     *
     * @param ds DataSource reference
     * @param dto mask DTO
     * @param fetchSet Fields set
     * @return Collection of DTO. The DTO are filled with requested fields.
     * @throws java.sql.SQLException Any SQL Exceptions as is
     * @throws com.galdarex.granite.platform.exceptions.QueryRestrictionException When the number of restrictions do not match the
     * minimun number of restrictions.
     */

    public ArrayList<DatabaseRegistryDTO> get(DsReference ds,
                                              DatabaseRegistryDTO dto,
                                              QueryRestrictions restrictions,
                                              FetchSet fetchSet)
        throws SQLException, QueryRestrictionException
    {

        String query = QueryHelper.getQuery( fetchSet, restrictions, dto, this);
        // When no query can be built from the mask and restrictions, no database call is made and
        // a new empty list is returned.
        if (query == null) return new ArrayList<DatabaseRegistryDTO>() ;

        // ds.getQueryLimit() caps the number of rows read.
        ArrayList<DatabaseRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this,dto, DaoUtils.Mode.query),DatabaseRegistryDTO.class, this, ds.getQueryLimit());

        for (DatabaseRegistryDTO rslt: rslts) {
            // A row whose key is incomplete keeps its loaded fields. Its subordinates are skipped
            // and the remaining rows are still processed.
            try { loadSubordinates(ds, rslt, fetchSet) ;
            } catch (IncompleteKeyException e) {} 
        }
        
        return rslts;
    }
    
    public List<DatabaseRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
    	throws SQLException
    {
    	// Unlike the other get overloads, which default to FetchAll, complex queries default to
    	// FetchSpec.PRIMARY.
    	return get( ds, query, parameters,FetchSpec.PRIMARY);
    }

    public List<DatabaseRegistryDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
    	throws SQLException
    {
		List<DatabaseRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds,
		        this, query, parameters, FetchSet.getFetchSet(this, fetchControl));

		// A null result from the builder is turned into a new empty list, so callers never
		// receive null.
		return rslts != null ? rslts : new ArrayList<DatabaseRegistryDTO>();
    }

    /**
     * Generated - specialized query method. The selected columns are
     * mapped to the DTO fields by column name.
     *
     * @param ds DataSource reference
     * @param sql the query to run
     * @param parameters query parameters
     * @return Collection of DTO, empty if no query is given
     * @throws java.sql.SQLException Any SQL Exceptions as is
     */
    public ArrayList<DatabaseRegistryDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException
    {

           // A null statement returns a new empty list without touching the connection.
           if (sql == null) return new ArrayList<DatabaseRegistryDTO>() ;
            ArrayList<DatabaseRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,DatabaseRegistryDTO.class, this, ds.getQueryLimit());

            return rslts;
    }

    public ArrayList<DatabaseRegistryDTO> query(DsReference ds, String sql, Object[] parameters,FetchSpec fetchControl) throws SQLException
    {

           if (sql == null) return new ArrayList<DatabaseRegistryDTO>() ;
            ArrayList<DatabaseRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters,DatabaseRegistryDTO.class, this, ds.getQueryLimit());
            FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl) ;
            
            for (DatabaseRegistryDTO rslt: rslts) {
                // The select list of a free query may omit DATABASE_ID, so subordinates are loaded
                // only for rows whose key is complete.
                try {  if (rslt.getKey().isKeyComplete())
                          loadSubordinates(ds, rslt, fetchSet) ;
                } catch (IncompleteKeyException k) {}
            }

            return rslts;
    }


    /**
     * Generated - delete the record
     *
     * @param ds DataSource reference
     * @param key key
     * @throws java.sql.SQLException any SQL Exception is thrown as is.
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException missing or incomplete key
     */
	public void delete(DsReference ds, Key key) throws IncompleteKeyException,SQLException
    {

        // The key is checked before any database call. Deleting a complete key that matches no row
        // is not reported, because the row count is ignored.
        if (key == null || !key.isKeyComplete()) {
            throw new IncompleteKeyException();
        }

        // The delete statement comes from this DAO's metadata, so it uses the same DATABASE_ID key
        // as update.
        JDBCUtils.doUpdateQuery(ds.getConnection(),DaoUtils.getDeleteQuery(this),DaoUtils.getKeyAsParameters(this.getKeyMetadata(),key) );

    }

    /**
     * Generated Overload input DTO version.
     **/
    public void loadSubordinates(DsReference ds, DatabaseRegistryDTO dto, FetchSpec fetchSpec)
    	throws SQLException, IncompleteKeyException
    {

    	loadSubordinates( ds,  dto,FetchSet.getFetchSet(this, fetchSpec));
    }

    /**
     * Generated Loads a databse specific subordinate types of this
     * database introspecting class. This entity has no subordinates.
     * @param ds DataSource reference
     * @param dto the calling dto.
     * @param fetchSet set of fields.
     * @throws java.sql.SQLException any SQL Exception is thrown as is.
     * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException incomplete key
     */
    @SuppressWarnings("unused")
    public void loadSubordinates(DsReference ds, DatabaseRegistryDTO dto, FetchSet fetchSet)
    	throws SQLException, IncompleteKeyException
    {

    }
    
    /**
     * Generated - Fills out record DTO object using column names
     */
    @Override
    public void fillDTOInstance(DatabaseRegistryDTO dto, ResultSet rs) {

    	HashMap <String,Integer> columnMap = JDBCUtils.getColumnMap(rs);

    	try {

    		int columnNumber ;

    		// Columns are matched by name, not position, so any column order or subset in the
    		// select list fills the DTO correctly.
    		columnNumber = JDBCUtils.mapColNameToId( columnMap, "DATABASE_ID") ;

    		// mapColNameToId yields 0 when the column is not in the result, since JDBC columns
    		// start at 1. A partial fetch set therefore leaves the unselected fields untouched
    		// instead of failing.
    		if ( columnNumber != 0 ) {
                long val = rs.getLong(columnNumber);
    		    
                // getLong returns 0 for SQL NULL, so wasNull is the only way to tell a stored 0
                // from a missing value.
                if ( rs.wasNull()) {
                    dto.getField(0).load(null);
                } else {
                    dto.getField(0).load(val);
                }
    		}

    		columnNumber = JDBCUtils.mapColNameToId( columnMap, "APPLICATION_ID") ;

    		if ( columnNumber != 0 ) {
                long val = rs.getLong(columnNumber);
                if ( rs.wasNull()) {
                    dto.getField(1).load(null);
                } else {
                    dto.getField(1).load(new Long(val));
                }
    		}

    		columnNumber = JDBCUtils.mapColNameToId( columnMap, "NAME") ;

    		if ( columnNumber != 0 ) {
                String val = rs.getString(columnNumber);
                if ( rs.wasNull()) {
                    dto.getField(2).load(null);
                } else {
                    dto.getField(2).load(val);
                }

    		}

    		columnNumber = JDBCUtils.mapColNameToId( columnMap, "DESCRIPTION") ;

    		if ( columnNumber != 0 ) {
                String val = rs.getString(columnNumber);
                if ( rs.wasNull()) {
                    dto.getField(3).load(null);
                } else {
                    dto.getField(3).load(val);
                }

    		}

    	} catch( Exception e ) {
    		throw new RuntimeException(e);
    	}

        // This runs after every load that completes without error, so every DTO that leaves here
        // is in the same state.
        dto.cleanAll();

    }


} // DatabaseRegistryDAO
