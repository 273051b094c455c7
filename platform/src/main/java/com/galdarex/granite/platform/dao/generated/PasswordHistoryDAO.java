/*
 * Maps rows of the password_history table, keyed by user_id and password, to PasswordHistoryDTO
 * objects and back through JDBC. Static metadata arrays describe the three columns, the two-column
 * key and an empty map list, and the getters here hand that metadata to the shared helpers
 * (QueryHelper, DaoUtils, JDBCUtils, ComplexQueryBuilder) that build SQL and parameter lists. Most
 * read methods are overload chains that turn a FetchSpec into a FetchSet and end in one method
 * that runs the query. fillDTOInstance turns a result-set row into a DTO. Writes go through
 * insert, update and delete, each on the connection taken from its DsReference argument.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.PasswordHistoryDTO;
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Keyed, so a row is addressed by a Key whose parts follow keyMetadata: user_id first,
 * then password.
 */
public class PasswordHistoryDAO extends DAO<com.galdarex.granite.platform.dto.PasswordHistoryDTO> implements Keyed {

    /**
     * Return the Class object for the DAO's DTO
     * 
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getDTOClass()
     */
    @Override
    public Class<com.galdarex.granite.platform.dto.PasswordHistoryDTO> getDTOClass() {
        return com.galdarex.granite.platform.dto.PasswordHistoryDTO.class;
    }
    
    /**
     * Return the DAO's table name, qualified by the schema name when one is set
     * 
     * @see com.galdarex.granite.platform.persistence.dao.DAO#getTableName()
     */
    @Override
    public String getTableName() {
        // With a schema set, the name is qualified by it, so a schema of app gives
        // app.password_history. With no schema, the bare table name is used.
        if (getSchemaName() != null) {
            return getSchemaName()+"."+"password_history";
        }
        else { 
            return "password_history";
            }
    }

    @Override
    public String getOrderBy(boolean inJoin) { //order by
        // Both forms sort by user, then by creation time ascending, so one user's history rows
        // come oldest first. The inJoin form qualifies each column with us, the alias this table
        // must carry in a joined query, so the columns stay unambiguous.
        return inJoin ? " order by us.user_id asc, us.creation_time asc" : " order by user_id asc, creation_time asc";
    }

    
    /**
     * Built once when the class loads and shared by every instance through getEntityMetadata.
     */
    private final static com.galdarex.granite.platform.persistence.metadata.EntityMetadata entityMetadata =
        new com.galdarex.granite.platform.persistence.metadata.EntityMetadata(false,false,
            false,false,true,false,null,null,com.galdarex.granite.platform.persistence.metadata.EntityMetadata.QueryRestriction.ANY,null);
    @Override
    public com.galdarex.granite.platform.persistence.metadata.EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }
    
    /**
     * Entry order is field number: 0 is user_id, 1 is password and 2 is creation_time. These are
     * the indexes used by dto.getField in fillDTOInstance and by keyMetadata, so reordering the
     * entries would misalign both. Each entry pairs a DTO property name with its column, SQL type
     * and Java class.
     */
    private final static com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] fieldMetadatas ={
          new com.galdarex.granite.platform.persistence.metadata.FieldMetadata("userId", "user_id", null,
          0, 0, 0, -1, -1, java.sql.Types.NUMERIC, true, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null),
          new com.galdarex.granite.platform.persistence.metadata.FieldMetadata("password", "password", null,
          0, 0, 1, -1, -1, java.sql.Types.VARCHAR, true, false, true, false, false, false, false, false, false, true, false, true, false, false, false, String.class, null),
          new com.galdarex.granite.platform.persistence.metadata.FieldMetadata("creationTime", "creation_time", null,
          0, 0, 2, -1, -1, java.sql.Types.NUMERIC, false, false, true, false, false, false, false, false, false, false, false, true, false, false, false, Long.class, null)};
    @Override
    public com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] getFieldMetadatas() { return fieldMetadatas; }
    
    @Override
    public com.galdarex.granite.platform.persistence.metadata.FieldMetadata getFieldMetadata(int fldNo) {
        // Field numbers run from 0 to 2. Any number from 3 up yields null rather than an
        // exception, and getMapMetadata relies on that null.
        if (fldNo >= fieldMetadatas.length) {
            return null;
        }
        return fieldMetadatas[fldNo];
    }
    
    /**
     * Declared after fieldMetadatas because static initializers run in textual order; placed
     * earlier, it would read a still-null array. The key is the pair user_id, password, in the
     * same order as the placeholders in updKeyClause.
     */
    private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata keyMetadata = 
    
           new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] { PasswordHistoryDAO.fieldMetadatas[0], PasswordHistoryDAO.fieldMetadatas[1]});
    @Override
    public com.galdarex.granite.platform.persistence.metadata.KeyMetadata getKeyMetadata() {
        return keyMetadata;
    }
    
    /**
     * This array has zero length, so no field of this table has map metadata.
     */
    private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata[] mapMetadatas = new com.galdarex.granite.platform.persistence.metadata.MapMetadata[0];
    
    /**
     * The WHERE part used by update. Its two placeholders come last in the statement, so their key
     * values must follow the SET values in the parameter list.
     */
    private static final String updKeyClause = " user_id = ? and  password = ?";
    /**
     * Appended after "insert into " and the table name, giving for example insert into
     * app.password_history (user_id,password,creation_time) values (?,?,?). The three placeholders
     * take the field values in that column order.
     */
    private static final String insertQuery = " (user_id,password,creation_time) values (?,?,?)";
    
    @Override
    public com.galdarex.granite.platform.persistence.metadata.MapMetadata getMapMetadata(int fldNo) {
        com.galdarex.granite.platform.persistence.metadata.FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) {
            return null;
        }
        // Because mapMetadatas is empty, no map number can satisfy 0 <= mapNo < 0. For example,
        // both -1 and 0 fail the test, so this method returns null for every field.
        int mapNo = fm.getDaoMapNo();
        if (mapNo >= 0 && mapNo < mapMetadatas.length) {
            return mapMetadatas[mapNo];
        }
        return null;
    }
    /* ****************************************************************************************** *
       * PasswordHistoryDAO Methods                                                          *
       * ****************************************************************************************** */
                         
    /**
     * Insert a record into DB table password_history with PasswordHistoryDTO.
     */
    @Override
    public com.galdarex.granite.platform.persistence.key.Key insert(DsReference ds, com.galdarex.granite.platform.dto.PasswordHistoryDTO dto) throws java.sql.SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName()).append(insertQuery);
        // The row count returned by doUpdateQuery is ignored here; a failed insert surfaces only
        // as an SQLException.
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
            DaoUtils.getFieldsAsParameters(
                this,
                dto,
                DaoUtils.Mode.insert,
                false,
                ds));                           
        // The returned key is taken from the DTO rather than from the statement, so it reflects
        // the user_id and password values the caller put in.
        com.galdarex.granite.platform.persistence.key.Key key = dto.getKey();
        return key;
    }
    
    /** Update a password history record in DB table password_history by key
     */
    @Override
    public  void update(DsReference ds, Key key, PasswordHistoryDTO dto)
        throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // appendUpdate fills sb and reports whether a statement was built. When it returns false,
        // no statement runs and the method returns without throwing NotUpdatedException.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            // Zero affected rows means no row matched this user_id and password, and that is
            // raised as NotUpdatedException.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(),
                    sb.toString(),
                    DaoUtils.getUpdateParameters(
                        this,
                        dto,
                        key, ds, false)) == 0) {
                throw new com.galdarex.granite.platform.exceptions.NotUpdatedException();
            }
        }
    }
    
    @Override
    public PasswordHistoryDTO get(DsReference ds, Key key) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // A plain keyed read fetches every field through FetchSet.FetchAll.
        return get(ds, key, FetchSet.FetchAll);
    }
    
    @Override
    public PasswordHistoryDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    
    @Override
    public PasswordHistoryDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
        // When no keyed query can be built, the method returns null rather than throwing.
        if (query == null) {
            return null;
        }
        // The key values fill the WHERE placeholders through keyMetadata, in user_id, password
        // order.
        com.galdarex.granite.platform.dto.PasswordHistoryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
          DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
          com.galdarex.granite.platform.dto.PasswordHistoryDTO.class,
                                this);
        return rslt;
    }
    public PasswordHistoryDTO getForUpdate(DsReference ds, Key key) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        // Like the plain keyed get, this defaults to fetching every field.
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }
    
    public PasswordHistoryDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }
    
    public PasswordHistoryDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, com.galdarex.granite.platform.exceptions.IncompleteKeyException {
        
        // Same flow as the keyed get. Only the SQL differs, because it comes from
        // getKeyedUpdateQuery.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
        if (query == null) {
            return null;
        }
        com.galdarex.granite.platform.dto.PasswordHistoryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
          DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
          com.galdarex.granite.platform.dto.PasswordHistoryDTO.class,
                                this);
        return rslt;
    }

    @Override
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> get(DsReference ds, 
    com.galdarex.granite.platform.dto.PasswordHistoryDTO dto) throws SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException {
        // The by-example overloads default to FetchSet.FetchAll and end in the four-argument get.
        return get(ds, dto, FetchSet.FetchAll);
    }
    
    @Override
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> get(DsReference ds, 
    com.galdarex.granite.platform.dto.PasswordHistoryDTO dto, FetchSpec fetchControl) throws SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }
    @Override
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> get(DsReference ds, 
    com.galdarex.granite.platform.dto.PasswordHistoryDTO dto, FetchSet fetchSet) throws SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException {
        // Passes null restrictions, so only the DTO and the fetch set shape the query.
        return get(ds, dto, null, fetchSet);
    }
    
    /**
     * With no buildable query, a new empty list is returned. Otherwise the row count is
     * capped by the data source's query limit.
     */
    @Override
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> get(DsReference ds, 
    com.galdarex.granite.platform.dto.PasswordHistoryDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, com.galdarex.granite.platform.exceptions.QueryRestrictionException {
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
        if (query == null) {
            return new java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO>();
        }
        // The DTO's fields become the query parameters in DaoUtils.Mode.query. count builds its
        // parameters with the same call, so one DTO yields the same WHERE values in both.
        java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(),
                                                                                                              query,
                                                                                                              DaoUtils.getFieldsAsParameters(
                                                                                                                  this,
                                                                                                                  dto,
                                                                                                                  DaoUtils.Mode.query),
                                                                                                              com.galdarex.granite.platform.dto.PasswordHistoryDTO.class,
                                                                                                              this,
                                                                                                              ds.getQueryLimit());
        return rslts;
    }
    
    /**
     * Counts password history DTO items in the data source.
     */
    @Override
    public Long count(DsReference ds, PasswordHistoryDTO dto) throws SQLException, QueryRestrictionException {
        // count follows the same overload chain as the by-example get and defaults to
        // FetchSet.FetchAll.
        return count(ds, dto, FetchSet.FetchAll);
    }

    /**
     * Counts password history DTO items in the data source.
     */
    public Long count(DsReference ds, PasswordHistoryDTO dto, FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }
    
    /**
     * Counts password history DTO items in the data source.
     */
    public Long count(DsReference ds, PasswordHistoryDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        return count(ds, dto, null, fetchSet);
    }
    
    /**
     * Counts password history DTO items in the data source.
     */
    public Long count(DsReference ds, PasswordHistoryDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
        // The list query turns a missing query into an empty list, but count returns null here, so
        // callers must check for null before unboxing the result.
        if (query == null) {
            return null;
        }
        // The single long value read back is the row count matched by the DTO's field values.
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
        return count;
    }

    public List<PasswordHistoryDTO> get(DsReference ds,
            ComplexQuery query, Object[] parameters) throws SQLException {
        // Complex queries default to FetchSpec.PRIMARY, whereas the other read overloads default
        // to FetchSet.FetchAll.
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<PasswordHistoryDTO> get(DsReference ds,
        ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        // The fetch set is resolved from fetchControl before the builder runs the query against
        // this DAO's metadata.
        List<PasswordHistoryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query,
                parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from the builder becomes a new empty list, so callers never receive
        // null.
        return (rslts != null) ? rslts : new java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO>();
    }

    /**
     * Runs caller-supplied SQL and maps each row through fillDTOInstance. A null sql gives a
     * new empty list.
     */
    @Override
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> query(
        DsReference ds, String sql, Object[] parameters) throws SQLException {
        if (sql == null) {
            return new java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO>();
        }
        // The caller's parameters are passed as given, and the row count is capped by the data
        // source's query limit, as in the by-example get.
        java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> rslts =
            JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
            com.galdarex.granite.platform.dto.PasswordHistoryDTO.class, this, ds.getQueryLimit());
        return rslts;
    }
    
    public java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> query(
        DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
        if (sql == null) {
            return new java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO>();
        }
        java.util.ArrayList<com.galdarex.granite.platform.dto.PasswordHistoryDTO> rslts =
            JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
                    com.galdarex.granite.platform.dto.PasswordHistoryDTO.class, this, ds.getQueryLimit());
        return rslts;
    }
    
    /** Delete a password history record from DB table password_history by key
     */
    @Override
    public  void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
        // The key is checked first, so a null or incomplete key throws before any connection is
        // taken. The affected-row count is not checked, so unlike update, a complete key that
        // matches no row returns without error.
        if (key != null && key.isKeyComplete()) {
            JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
                DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
        } else {
            throw new com.galdarex.granite.platform.exceptions.IncompleteKeyException();
        }
    }
    
   
    
    @Override
    public void fillDTOInstance(PasswordHistoryDTO dto, ResultSet rs) {
        // Column positions are looked up by name, so the SELECT may list the columns in any order
        // or leave some of them out.
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;
        String val;
        try {
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "user_id");
            // A column number of 0 means the column is absent from this result set, because JDBC
            // numbers columns from 1. In that case the field keeps whatever value it already had.
            if (columnNumber != 0) {
                // getLong returns 0 for SQL NULL, so wasNull must be checked right after the read
                // to load null instead of a false 0.
                long lVal = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(0).load(null);
                }
                else {
                    dto.getField(0).load(lVal);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "password");
            if (columnNumber != 0) {
                // getString already yields null for SQL NULL; the wasNull check keeps the same
                // load pattern as the numeric columns.
                val = rs.getString(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(1).load(null);
                }
                else {
                    dto.getField(1).load(val);
                }
            }
            columnNumber = JDBCUtils.mapColNameToId(columnMap, "creation_time");
            if (columnNumber != 0) {
                // Same NULL handling as user_id, so a NULL creation_time loads null rather than 0.
                long lVal = rs.getLong(columnNumber);
                if (rs.wasNull()) {
                    dto.getField(2).load(null);
                }
                else {
                    dto.getField(2).load(lVal);
                }
            }
        } catch (Exception e) {
            // a failed read is passed on to the caller
            throw new RuntimeException(e);
        }
        // This runs only after every read succeeded, so a partly loaded DTO is never marked clean.
        dto.cleanAll();
    }
    
}
