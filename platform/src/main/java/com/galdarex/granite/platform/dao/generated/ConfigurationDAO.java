/*
 * Maps rows of the configuration table, which tie an application id and a database id to a keyname
 * and a value, onto ConfigurationDTO objects for the generic DAO layer. Static metadata describes
 * the five columns, a primary key made of configuration_id alone, and one three-column index. This
 * DAO passes itself to QueryHelper, DaoUtils, JDBCUtils and ComplexQueryBuilder, which build the
 * SQL and bind the parameters. Most read methods fill in default fetch settings and pass down to
 * one worker overload that builds a query, binds values taken from a key or an example DTO, and
 * runs it on ds.getConnection(). Inserts take the id from a database sequence and write it back
 * into the DTO, and fillDTOInstance copies result columns into DTO fields using the same field
 * numbers as the metadata array.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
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
 * DAO for accessing {@link ConfigurationDTO} objects
 */
public class ConfigurationDAO extends DAO<ConfigurationDTO> implements Keyed {

    /**
     * @see DAO#getDTOClass()
     */
    @Override
    public Class<ConfigurationDTO> getDTOClass() {
        return ConfigurationDTO.class;
    }

    /**
     * @see DAO#getTableName()
     */
    @Override
    public String getTableName() {
        // The name is qualified only when a schema is set. For example, schema "app" gives
        // "app.configuration", and a null schema gives the bare "configuration". insert builds its
        // statement from this name.
        if ( getSchemaName() != null ) {
            return getSchemaName() + ".configuration";
        } else {
            return "configuration";
        }
    }

    /**
     * Built once when the class loads and shared by every instance through getEntityMetadata. Its
     * only named argument is the query restriction ANY, and the positional flags are passed as
     * they stand.
     */
    private static final EntityMetadata entityMetadata =
            new EntityMetadata( false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    null,
                    null,
                    EntityMetadata.QueryRestriction.ANY,
                    null
            );

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getEntityMetadata()
     */
    @Override
    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    /**
     * The position of each entry is the field number used elsewhere: fillDTOInstance loads
     * getField(0) through getField(4) in this order, insert writes getField(0), and the key and
     * index arrays below pick entries by position. A counter in each entry also runs 0 to 4 in
     * step with its position. Reordering or inserting entries would therefore shift all of these
     * together.
     */
    private static final FieldMetadata[] fieldMetadatas = {
            new FieldMetadata( "configurationId",
                    "configuration_id",
                    null,
                    0,
                    0, 0, -1, -1,
                    2, false, false,
                    true, true, false, false, false, false, false,
                    false, false, false, false, false, false,
                    Long.class, null ),

            new FieldMetadata( "applicationId",
                    "application_id",
                    null,
                    0,
                    0, 1, -1, -1,
                    2, false, false,
                    true, false, true, false, true, false, false,
                    false, false, true, false, false, false,
                    Long.class, com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class ),

            new FieldMetadata( "databaseId",
                    "database_id",
                    null,
                    0,
                    0, 2, -1, -1,
                    2, false, false,
                    true, false, true, false, true, false, false,
                    false, false, true, false, false, false,
                    Long.class, com.galdarex.granite.platform.dao.DatabaseRegistryDAO.class ),

            new FieldMetadata( "keyname",
                    "keyname",
                    null,
                    256,
                    0, 3, -1, -1,
                    12, false, false,
                    true, false, false, false, false, false, false,
                    true, false, true, false, false, false,
                    String.class, null ),

            new FieldMetadata( "value",
                    "value",
                    null,
                    256,
                    0, 4, -1, -1,
                    12, false, false,
                    true, false, false, false, false, false, false,
                    true, false, true, false, false, false,
                    String.class, null )
    };

    /**
     * @see DAO#getFieldMetadatas()
     */
    @Override
    public FieldMetadata[] getFieldMetadatas() {
        return fieldMetadatas;
    }

    /**
     * @see DAO#getFieldMetadata(int)
     */
    @Override
    public FieldMetadata getFieldMetadata( int fldNo ) {
        // Only the upper end is checked here. With five entries, field number 5 or higher returns
        // null, while 0 to 4 return the matching column.
        if ( fldNo >= fieldMetadatas.length ) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }

    /**
     * This has to stay below fieldMetadatas, because static initializers run in textual order.
     * Declared earlier, fieldMetadatas would still be null and class loading would fail. The key
     * is configurationId alone, so delete and the keyed reads bind one value.
     */
    private static final KeyMetadata keyMetadata =
            new KeyMetadata( new FieldMetadata[]{fieldMetadatas[0]} );

    /**
     * @see Keyed#getKeyMetadata()
     */
    @Override
    public KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }

    private static final MapMetadata[] mapMetadatas =
            new MapMetadata[]
                    {
                    };

    /**
     * @see DAO#getMapMetadata(int)
     */
    @Override
    public MapMetadata getMapMetadata( int fldNo ) {
        // mapMetadatas is empty, so both range checks below reject every map number. For any field
        // number that getFieldMetadata accepts, the result is null. For example, a map number of 0
        // fails because 0 >= 0.
        FieldMetadata fm = getFieldMetadata( fldNo );
        if ( fm == null ) {
            return null;
        }
        int mapNo = fm.getDaoMapNo();
        if ( ( mapNo < 0 ) || ( mapNo >= mapMetadatas.length ) ) {
            return null;
        }
        return mapMetadatas[mapNo];
    }

    /**
     * The fields are listed as applicationId, keyname, databaseId, which is not their order in
     * fieldMetadatas (1, 3, 2). The index is built from this array order, and the extra flag is
     * passed as true.
     */
    private static final KeyMetadata[] indexMetadata =
            new KeyMetadata[]
                    {
                            new KeyMetadata( new FieldMetadata[]
                                    {
                                            fieldMetadatas[1], // applicationId
                                            fieldMetadatas[3], // keyname
                                            fieldMetadatas[2]  // databaseId
                                    }, true )
                    };

    /**
     * @see Keyed#getIndexMetadata()
     */
    @Override
    public KeyMetadata[] getIndexMetadata() {
        return indexMetadata;
    }

    /**
     * Used by update as the where clause. Its single placeholder is filled from the key by
     * DaoUtils.getUpdateParameters.
     */
    private static final String updKeyClause =
            " configuration_id = ?";

    /**
     * configuration_id takes the sequence's next value inside the statement itself, so only the
     * four remaining columns are bound as parameters, in the order application_id, database_id,
     * keyname, value.
     */
    private static final String insertQuery =
            " (configuration_id,application_id,database_id,keyname,value) values (configuration_ID.nextval,?,?,?,?)";

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#insert(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.dto.DTO)
     */
    @Override
    public Key insert( DsReference ds, ConfigurationDTO dto )
            throws SQLException {
        // The statement is built as "insert into " plus the table name plus insertQuery, for
        // example "insert into configuration (configuration_id, ...) values
        // (configuration_ID.nextval,?,?,?,?)".
        StringBuilder sb = new StringBuilder( "insert into " );
        sb.append( getTableName() ).append( insertQuery );

        // The DTO's fields become the four bind values in insert mode. The generated id column is
        // not bound, because the sequence supplies it.
        JDBCUtils.doUpdateQuery(
                ds.getConnection(),
                sb.toString(),
                DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.insert, false, ds ) );

        // A sequence's currval returns the value that nextval last produced in the same database
        // session. Reading the new id this way therefore depends on ds.getConnection() handing
        // back the connection that ran the insert. It has to come after the insert, because
        // currval has no value in a session until nextval has been used there.
        Long id = JDBCUtils.doLongSingleQuery(
                ds.getConnection(),
                "select configuration_ID.currval from dual",
                null );

        Key key = new LongKey( id );

        // The generated id is written back into field 0, so after insert the caller's DTO carries
        // the same id as the returned LongKey.
        dto.getField( 0 ).set( id );

        return key;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#update(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.key.Key, com.galdarex.granite.platform.persistence.dto.DTO)
     */
    @Override
    public void update( DsReference ds, Key key, ConfigurationDTO dto )
            throws IncompleteKeyException, NotUpdatedException, SQLException {

        StringBuilder sb = new StringBuilder();

        // appendUpdate reports whether it wrote an update statement. When it returns false,
        // nothing is sent to the database and no exception is raised, so the call simply returns.
        if ( QueryHelper.appendUpdate( sb, dto, this ) ) {
            sb.append( " where " ).append( updKeyClause );

            // The key supplies the value for the configuration_id placeholder. A row count of 0
            // means no row had that id, and this is reported as NotUpdatedException rather than
            // being ignored.
            if ( JDBCUtils.doUpdateQuery(
                    ds.getConnection(),
                    sb.toString(),
                    DaoUtils.getUpdateParameters( this, dto, key, ds, false ) ) == 0 ) {
                throw new NotUpdatedException();
            }
        }
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.key.Key)
     */
    @Override
    public ConfigurationDTO get( DsReference ds, Key key )
            throws SQLException, IncompleteKeyException {
        // The default fetches with FetchAll. This call goes straight to the FetchSet overload,
        // skipping the FetchSpec conversion.
        return get( ds, key, FetchSet.FetchAll );
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.key.Key, com.galdarex.granite.platform.persistence.dto.FetchSpec)
     */
    @Override
    public ConfigurationDTO get( DsReference ds, Key key, FetchSpec fetchControl )
            throws SQLException, IncompleteKeyException {

        // The caller's FetchSpec is turned into a FetchSet for this DAO before the shared worker
        // below runs.
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );

        return get( ds, key, fetchSet );
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.key.Key, com.galdarex.granite.platform.persistence.dao.FetchSet)
     */
    @Override
    public ConfigurationDTO get( DsReference ds, Key key, FetchSet fetchSet )
            throws SQLException, IncompleteKeyException {

        // When QueryHelper cannot build a keyed query, the method returns null without touching
        // the database. That null is the same value a caller would receive for a missing row, if
        // doSingleQuery returns null in that case.
        String query = QueryHelper.getKeyedQuery( ds, fetchSet, this );
        if ( query == null ) {
            return null;
        }

        // The key's values are bound in the order given by getKeyMetadata, which here is
        // configuration_id alone.
        ConfigurationDTO rslt =
                JDBCUtils.doSingleQuery(
                        ds.getConnection(),
                        query,
                        DaoUtils.getKeyAsParameters( getKeyMetadata(), key ),
                        ConfigurationDTO.class,
                        this );

        return rslt;
    }

    /**
     * Follows the same default-then-convert chain as get, ending in the FetchSet overload.
     */
    public ConfigurationDTO getForUpdate( DsReference ds, Key key )
            throws SQLException, IncompleteKeyException {
        return getForUpdate( ds, key, FetchSet.FetchAll );
    }

    public ConfigurationDTO getForUpdate( DsReference ds, Key key, FetchSpec fetchControl )
            throws SQLException, IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );
        return getForUpdate( ds, key, fetchSet );
    }

    public ConfigurationDTO getForUpdate( DsReference ds, Key key, FetchSet fetchSet )
            throws SQLException, IncompleteKeyException {

        // This is the only difference from the keyed get: the SQL comes from getKeyedUpdateQuery
        // instead of getKeyedQuery. The binding and the null handling are the same.
        String query = QueryHelper.getKeyedUpdateQuery( ds, fetchSet, this );
        if ( query == null ) {
            return null;
        }

        ConfigurationDTO rslt =
                JDBCUtils.doSingleQuery(
                        ds.getConnection(),
                        query,
                        DaoUtils.getKeyAsParameters( getKeyMetadata(), key ),
                        ConfigurationDTO.class,
                        this );

        return rslt;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.dto.DTO)
     */
    @Override
    public ArrayList<ConfigurationDTO> get( DsReference ds, ConfigurationDTO dto )
            throws SQLException, QueryRestrictionException {
        // This is the query-by-example entry point. The DTO's field values become the search
        // values, and the fetch set defaults to FetchAll.
        return get( ds, dto, FetchSet.FetchAll );
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.dto.DTO, com.galdarex.granite.platform.persistence.dto.FetchSpec)
     */
    @Override
    public ArrayList<ConfigurationDTO> get( DsReference ds, ConfigurationDTO dto, FetchSpec fetchControl )
            throws SQLException, QueryRestrictionException {

        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );

        return get( ds, dto, fetchSet );
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.dto.DTO, com.galdarex.granite.platform.persistence.dao.FetchSet)
     */
    @Override
    public ArrayList<ConfigurationDTO> get( DsReference ds, ConfigurationDTO dto, FetchSet fetchSet )
            throws SQLException, QueryRestrictionException {

        // Passes null restrictions, so this overload and the ones above it query with no
        // QueryRestrictions.
        return get( ds, dto, null, fetchSet );
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#get(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.dto.DTO, com.galdarex.granite.platform.persistence.dao.QueryRestrictions, com.galdarex.granite.platform.persistence.dao.FetchSet)
     */
    @Override
    public ArrayList<ConfigurationDTO> get( DsReference ds, ConfigurationDTO dto, QueryRestrictions restrictions, FetchSet fetchSet )
            throws SQLException, QueryRestrictionException {

        // The query text comes from the example DTO, restrictions and fetch set together. The
        // matching bind values are taken from the same DTO below, in query mode.
        String query = QueryHelper.getQuery( ds, fetchSet, restrictions, dto, this );

        // When no query can be built, a new empty list is returned and the database is not
        // queried.
        if ( query == null ) {
            return new ArrayList<ConfigurationDTO>();
        }

        // The data source's query limit is passed along with the query, so how many rows come back
        // can depend on ds as well as on the SQL.
        ArrayList<ConfigurationDTO> rslts =
                JDBCUtils.doQuery(
                        ds.getConnection(),
                        query,
                        DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.query ),
                        ConfigurationDTO.class,
                        this,
                        ds.getQueryLimit() );

        return rslts;
    }

    /**
     * @see DAO#count(DsReference, DTO)
     */
    @Override
    public Long count( DsReference ds, ConfigurationDTO dto )
            throws SQLException, QueryRestrictionException {
        // Counting defaults to FetchAll, the same way the example-based get does.
        return count( ds, dto, FetchSet.FetchAll );
    }

    public Long count( DsReference ds, ConfigurationDTO dto, FetchSpec fetchControl )
            throws SQLException, QueryRestrictionException {

        FetchSet fetchSet = FetchSet.getFetchSet( this, fetchControl );

        return count( ds, dto, fetchSet );
    }

    public Long count( DsReference ds, ConfigurationDTO dto, FetchSet fetchSet )
            throws SQLException, QueryRestrictionException {

        return count( ds, dto, null, fetchSet );
    }

    public Long count( DsReference ds, ConfigurationDTO dto, QueryRestrictions restrictions, FetchSet fetchSet )
            throws SQLException, QueryRestrictionException {

        // The count query is built from the same inputs as the example-based get, so a count and a
        // get with equal arguments describe the same set of rows.
        String query = QueryHelper.getCountQuery( ds, fetchSet, restrictions, dto, this );

        // No result to return.
        if ( query == null ) {
            // Unlike get, which returns an empty list, a count that cannot be built comes back as
            // null rather than zero. Callers should check for null before unboxing.
            return null;
        }

        // The bind values come from the DTO in query mode, the same way as in the example-based
        // get.
        Long count = JDBCUtils.doLongSingleQuery(
                ds.getConnection(),
                query,
                DaoUtils.getFieldsAsParameters( this, dto, DaoUtils.Mode.query ) );

        return count;
    }

    @SuppressWarnings("unchecked")
    public List<ConfigurationDTO> get( DsReference ds, ComplexQuery query, Object[] parameters )
            throws SQLException {
        // The default fetch spec here is FetchSpec.PRIMARY, while the other read defaults use
        // FetchAll.
        return get( ds, query, parameters, FetchSpec.PRIMARY );
    }

    @SuppressWarnings("unchecked")
    public List<ConfigurationDTO> get( DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl )
            throws SQLException {

        // ComplexQueryBuilder receives this DAO, the query, the caller's parameters and a FetchSet
        // converted from fetchControl, all in one call.
        List<ConfigurationDTO> rslts =
                ComplexQueryBuilder.executeQuery( ds, this, query, parameters, FetchSet.getFetchSet( this, fetchControl ) );

        // A null result from the builder is turned into a new empty list, so callers never
        // receive null here.
        return rslts != null ? rslts : new ArrayList<ConfigurationDTO>();
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#query(com.galdarex.granite.platform.persistence.dao.DsReference, java.lang.String, java.lang.Object[])
     */
    @Override
    public ArrayList<ConfigurationDTO> query( DsReference ds, String sql, Object[] parameters )
            throws SQLException {
        // A null sql string gives a new empty list instead of reaching JDBC.
        if ( sql == null ) {
            return new ArrayList<ConfigurationDTO>();
        }

        ArrayList<ConfigurationDTO> rslts =
                JDBCUtils.doQuery(
                        ds.getConnection(),
                        sql,
                        parameters,
                        ConfigurationDTO.class,
                        this,
                        ds.getQueryLimit() );

        return rslts;
    }

    public ArrayList<ConfigurationDTO> query( DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl )
            throws SQLException {
        // Like the three-argument query, a null sql returns a fresh empty list before any
        // connection is used.
        if ( sql == null ) {
            return new ArrayList<ConfigurationDTO>();
        }

        // The caller's sql and parameters are handed to doQuery as given, with no query building
        // in this DAO, together with the data source's query limit.
        ArrayList<ConfigurationDTO> rslts =
                JDBCUtils.doQuery(
                        ds.getConnection(),
                        sql,
                        parameters,
                        ConfigurationDTO.class,
                        this,
                        ds.getQueryLimit() );

        return rslts;
    }

    /**
     * @see com.galdarex.granite.platform.persistence.dao.DAO#delete(com.galdarex.granite.platform.persistence.dao.DsReference, com.galdarex.granite.platform.persistence.key.Key)
     */
    @Override
    public void delete( DsReference ds, Key key )
            throws IncompleteKeyException, SQLException {
        // A null or incomplete key is rejected before any SQL is issued.
        if ( ( key == null ) || ( !key.isKeyComplete() ) ) {
            throw new IncompleteKeyException();
        }

        // The delete statement comes from DaoUtils, and the key supplies the configuration_id
        // value. The affected row count is not checked, so deleting an id that does not exist
        // returns normally.
        JDBCUtils.doUpdateQuery(
                ds.getConnection(),
                DaoUtils.getDeleteQuery( this ),
                DaoUtils.getKeyAsParameters( getKeyMetadata(), key ) );
    }

    /**
     * DTO access extraction.
     *
     * @param rs the result set from which extraction
     * @see com.galdarex.granite.platform.persistence.dao.DAO#fillDTOInstance(com.galdarex.granite.platform.persistence.dto.DTO, java.sql.ResultSet)
     */
    @Override
    public void fillDTOInstance( ConfigurationDTO dto, ResultSet rs ) {

        // save column map.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap( rs );

        // A column is read only when it appears in the result set. Fields whose columns were not
        // selected, for example under a narrower FetchSet, keep whatever value the DTO already
        // held.
        try {
            int columnNumber;
            long val;
            String sval;

            columnNumber = JDBCUtils.mapColNameToId( columnMap, "configuration_id" );
            // A column number of 0 is treated as "column not present". This works because JDBC
            // numbers columns from 1.
            if ( columnNumber != 0 ) {
                val = rs.getLong( columnNumber );
                // getLong returns 0 for SQL NULL, so wasNull is needed to tell a stored 0 from a
                // missing value. Without it, a NULL id would load as 0.
                if ( rs.wasNull() ) {
                    dto.getField( 0 ).load( null );
                } else {
                    dto.getField( 0 ).load( val );
                }
            }

            columnNumber = JDBCUtils.mapColNameToId( columnMap, "application_id" );
            if ( columnNumber != 0 ) {
                // Same pattern as configuration_id: a NULL application_id loads null rather than
                // 0.
                val = rs.getLong( columnNumber );
                if ( rs.wasNull() ) {
                    dto.getField( 1 ).load( null );
                } else {
                    dto.getField( 1 ).load( new Long( val ) );
                }
            }

            columnNumber = JDBCUtils.mapColNameToId( columnMap, "database_id" );
            if ( columnNumber != 0 ) {
                val = rs.getLong( columnNumber );
                if ( rs.wasNull() ) {
                    dto.getField( 2 ).load( null );
                } else {
                    dto.getField( 2 ).load( new Long( val ) );
                }
            }

            columnNumber = JDBCUtils.mapColNameToId( columnMap, "keyname" );
            if ( columnNumber != 0 ) {
                // getString already returns null for SQL NULL, so the wasNull branch here ends up
                // loading the same null value.
                sval = rs.getString( columnNumber );
                if ( rs.wasNull() ) {
                    dto.getField( 3 ).load( null );
                } else {
                    dto.getField( 3 ).load( sval );
                }
            }

            columnNumber = JDBCUtils.mapColNameToId( columnMap, "value" );
            if ( columnNumber != 0 ) {
                sval = rs.getString( columnNumber );
                if ( rs.wasNull() ) {
                    dto.getField( 4 ).load( null );
                } else {
                    dto.getField( 4 ).load( sval );
                }
            }
        } catch (Exception e) {
            // A read error means the row is incomplete, so it is passed on to the caller.
            throw new RuntimeException( e );
        }

        // Clean all fields after first load
        dto.cleanAll();
    }
}
