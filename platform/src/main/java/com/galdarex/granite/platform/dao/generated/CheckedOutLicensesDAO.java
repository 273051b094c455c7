/*
 * Maps the checked_out_licenses table to CheckedOutLicensesDTO objects, building SQL through
 * QueryHelper, DaoUtils and ComplexQueryBuilder and running it through JDBCUtils on the connection
 * from a DsReference. The static metadata arrays describe nine columns in a fixed order, and that
 * position is the field index used by getFieldMetadata, by insert and by fillDTOInstance; field 0
 * (id) alone forms the key. Read and count methods come as layered overloads: a FetchSpec is
 * turned into a FetchSet and passed down to one method that builds and runs the query. Inserts
 * take the id from a database sequence and write it back into the DTO.
 */
package com.galdarex.granite.platform.dao.generated;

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

public class CheckedOutLicensesDAO
    extends DAO<CheckedOutLicensesDTO>
    implements Keyed
{
    /**
     * Shared by every caller and every instance as the "no rows" result, so callers should treat
     * it as read-only; adding to it would change what later empty lookups return.
     */
    protected static ArrayList<CheckedOutLicensesDTO> emptyResult = new ArrayList<CheckedOutLicensesDTO>();

    public Class<CheckedOutLicensesDTO> getDTOClass()
    {
        return CheckedOutLicensesDTO.class;
    }

    /**
     * With a schema of "lic" this yields "lic.checked_out_licenses"; with no schema the bare table
     * name is used.
     */
    public String getTableName()
    {
        if (this.getSchemaName() != null)
            return this.getSchemaName() + ".checked_out_licenses";
        else
            return "checked_out_licenses";
    }

    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, false, true,
            false, null, null, EntityMetadata.QueryRestriction.ANY, null);

    public EntityMetadata getEntityMetadata()
    {
        return entityMetadata;
    }

    /**
     * Array position is the field index: entry 0 is id, 1 client_id and so on up to 8 for
     * signature, matching the getField numbers in fillDTOInstance and the column order of
     * insertQuery.
     */
    private static final FieldMetadata fieldMetadatas[] = {
        new FieldMetadata<Long>("ID", "id", null, 0,0,0,-1,-1,2,false,false,true,true,false,false,false,false,false,false,false,false,false,false,false,Long.class,null)
        ,new FieldMetadata<String>("clientId", "client_id", null, 0,0,1,-1,-1,12,false,false,true,false,true,false,true,false,false,true,false,true,false,false,false,String.class,null)
        ,new FieldMetadata<String>("licenseType", "license_type", null, 0,0,2,-1,-1,12,false,false,true,false,true,false,false,false,false,true,false,true,false,false,false,String.class,null)
        ,new FieldMetadata<String>("hostName", "host_name", null, 0,0,3,-1,-1,12,false,false,true,false,true,false,false,false,false,true,false,true,false,false,false,String.class,null)
        ,new FieldMetadata<Long>("issuedOn", "issued_on", null, 0,0,4,-1,-1,2,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Long.class,null)
        ,new FieldMetadata<Long>("expiresOn", "expires_on", null, 0,0,5,-1,-1,2,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Long.class,null)
        ,new FieldMetadata<Long>("lastUpdated", "last_updated", null, 0,0,6,-1,-1,2,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Long.class,null)
        ,new FieldMetadata<Long>("timeToLive", "time_to_live", null, 0,0,7,-1,-1,2,false,false,true,false,false,false,false,false,false,false,false,true,false,false,false,Long.class,null)
        ,new FieldMetadata<String>("signature", "signature", null, 0,0,8,-1,-1,12,false,false,true,false,false,false,false,false,false,true,false,true,false,false,false,String.class,null)
    };

    public FieldMetadata[] getFieldMetadatas()
    {
        return fieldMetadatas;
    }

    /**
     * Only the upper bound is checked: 9 or more returns null, while a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public FieldMetadata getFieldMetadata(int fldNo)
    {
      if (fldNo >= fieldMetadatas.length) return null;
      return fieldMetadatas[fldNo];
    }

    /**
     * The key is the single id column, so a LongKey holding the id is enough for get, getForUpdate
     * and delete.
     */
    private static final KeyMetadata keyMetadata = new KeyMetadata( new FieldMetadata[] { 
        fieldMetadatas[0]
    } );

    public KeyMetadata getKeyMetadata()
    {
        return keyMetadata;
    }

    /**
     * Empty, so no field resolves to a map entry.
     */
    private static final MapMetadata mapMetadatas[] = { };

    /**
     * Appended after the SET clause in update; its one placeholder is bound from the parameters
     * DaoUtils.getUpdateParameters builds from the key.
     */
    private static final String updKeyClause = " id = ?";

    /**
     * The id is not bound: it comes from checked_out_licenses_ID.nextval, and the eight
     * placeholders take the remaining columns in the order client_id through signature.
     */
    private static final String insertQuery = " (id,client_id,license_type,host_name,issued_on,expires_on,last_updated,time_to_live,signature) values (checked_out_licenses_ID.nextval,?,?,?,?,?,?,?,?)";

    /**
     * Because mapMetadatas has length 0, every mapNo fails the range check, so each call that does
     * not throw returns null.
     */
    public MapMetadata getMapMetadata(int fldNo)
    {
        FieldMetadata fm = getFieldMetadata(fldNo);
        if (fm == null) return null;
        int mapNo = fm.getDaoMapNo();
        if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
        return mapMetadatas[mapNo];
    }

    /**
     * Runs the insert, then reads the sequence's currval to learn the id just assigned and stores
     * it in field 0 of the DTO, so the caller's object carries its new key as well as the returned
     * LongKey.
     */
    public Key insert(DsReference ds, CheckedOutLicensesDTO dto)
        throws SQLException
    {

        StringBuilder sb = new StringBuilder("insert into ")
                .append(getTableName())
                .append(insertQuery);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds)); 
        // currval reports the last nextval drawn in the same database session, so this query must
        // run on the same connection as the insert; run before any insert in that session, it
        // fails instead of returning an id.
        Long id = JDBCUtils.doLongSingleQuery( ds.getConnection(), 
          "select checked_out_licenses_ID.currval from dual", null);
        Key key = new LongKey(id);
        dto.getField(0).set(id);
        return key;
    }

    /**
     * When QueryHelper.appendUpdate reports nothing to write, no statement runs and no exception
     * is raised; otherwise a statement that matches zero rows raises NotUpdatedException.
     */
    public void update(DsReference ds, Key key, CheckedOutLicensesDTO dto)
        throws IncompleteKeyException,NotUpdatedException, SQLException
    {
      StringBuilder sb = new StringBuilder();
      if (QueryHelper.appendUpdate(sb, dto, this)) {
        // Without this clause the UPDATE would apply to every row in the table.
        sb.append(" where ").append(updKeyClause);
        if(JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0) 
          throw new NotUpdatedException();
      }
    }

    /**
     * Defaults to FetchSet.FetchAll; the FetchSpec overload converts its argument first, and both
     * end in the FetchSet version.
     */
    public CheckedOutLicensesDTO get(DsReference ds, Key key)
        throws SQLException, IncompleteKeyException
    {
        return get(ds, key, FetchSet.FetchAll);
    }

    public CheckedOutLicensesDTO get(DsReference ds, Key key, FetchSpec fetchControl)
        throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, key, fetchSet);
    }
    
    public CheckedOutLicensesDTO get(DsReference ds, Key key, FetchSet fetchSet)
        throws SQLException, IncompleteKeyException
    {
        // A null query from QueryHelper means nothing can be fetched, and the method returns null
        // without touching the database, the same result as a key with no matching row would give
        // the caller.
        String query = QueryHelper.getKeyedQuery(ds, fetchSet, this); 
        if (query == null)
            return null;
        CheckedOutLicensesDTO rslt = (CheckedOutLicensesDTO)JDBCUtils.doSingleQuery(ds.getConnection(), query, 
            DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), CheckedOutLicensesDTO.class, this);

        return rslt;
    }

    /**
     * Same layering as get, but the final query comes from QueryHelper.getKeyedUpdateQuery instead
     * of getKeyedQuery.
     */
    public CheckedOutLicensesDTO  getForUpdate( DsReference ds, Key key)
            throws SQLException, IncompleteKeyException
    {
        return getForUpdate(ds, key, FetchSet.FetchAll);
    }

    public CheckedOutLicensesDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
        throws SQLException, IncompleteKeyException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return getForUpdate(ds, key, fetchSet);
    }
    
    public CheckedOutLicensesDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
        throws SQLException, IncompleteKeyException
    {
        // A null query here also returns null without any database call.
        String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this); 
        if (query == null)
            return null;
        CheckedOutLicensesDTO rslt = (CheckedOutLicensesDTO)JDBCUtils.doSingleQuery(ds.getConnection(), query, 
            DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), CheckedOutLicensesDTO.class, this);

        return rslt;
    }

    /**
     * Query by example: fields of dto feed both the query text and its parameters, and
     * FetchSet.FetchAll is the default fetch set.
     */
    public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto)
        throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, FetchSet.FetchAll);
    }

    public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, FetchSpec fetchControl)
        throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return get(ds, dto, fetchSet);
    }

    public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, FetchSet fetchSet)
        throws SQLException, QueryRestrictionException
    {
        return get(ds, dto, null, fetchSet);
    }

    public ArrayList<CheckedOutLicensesDTO> get(DsReference ds, CheckedOutLicensesDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
        throws SQLException, QueryRestrictionException
    {
        
        // Query text and parameters are built separately from the same dto, so both must walk the
        // fields in the same order for the placeholders to line up.
        String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this); 
        // Returns the shared emptyResult, not a fresh list.
        if (query == null)
            return this.emptyResult;
        // ds.getQueryLimit() bounds how many rows the query may return.
        ArrayList<CheckedOutLicensesDTO> rslts = (ArrayList<CheckedOutLicensesDTO>)JDBCUtils.doQuery(ds.getConnection(), query, 
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), CheckedOutLicensesDTO.class, this, ds.getQueryLimit()); 
        return rslts;

    }

    /**
     * Like get by example, but yields a row count; null restrictions are passed down from the
     * shorter overloads.
     */
    public Long count(DsReference ds, CheckedOutLicensesDTO dto)
        throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, FetchSet.FetchAll);
    }

    public Long count(DsReference ds, CheckedOutLicensesDTO dto, FetchSpec fetchControl)
        throws SQLException, QueryRestrictionException
    {
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
        return count(ds, dto, fetchSet);
    }

    public Long count(DsReference ds, CheckedOutLicensesDTO dto, FetchSet fetchSet)
        throws SQLException, QueryRestrictionException
    {
        return count(ds, dto, null, fetchSet);
    }

    public Long count(DsReference ds, CheckedOutLicensesDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
        throws SQLException, QueryRestrictionException
    {
        
        String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this); 
        // Null, not zero, when no count query can be built, so callers must check for null before
        // unboxing.
        if (query == null)
            return null;
        Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, 
            DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));

        return count;

    }

    /**
     * Unlike the other read overloads, this one defaults to FetchSpec.PRIMARY rather than
     * FetchSet.FetchAll.
     */
    public List<CheckedOutLicensesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters)
        throws SQLException
    {
        return get(ds, query, parameters, FetchSpec.PRIMARY);
    }

    public List<CheckedOutLicensesDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl)
        throws SQLException
    {
        List<CheckedOutLicensesDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
        // A null result from ComplexQueryBuilder is replaced by the shared emptyResult, so callers
        // never see null here.
        return (rslts != null) ? rslts : emptyResult;
    }

    /**
     * Runs caller-supplied SQL as is, with the same row limit as get by example; a null sql
     * returns emptyResult without a database call.
     */
    public ArrayList<CheckedOutLicensesDTO> query(DsReference ds, String sql, Object[] parameters)
        throws SQLException
    {
        if (sql == null) return emptyResult;
        ArrayList<CheckedOutLicensesDTO> rslts = (ArrayList<CheckedOutLicensesDTO>)JDBCUtils.doQuery( ds.getConnection(), sql, parameters, CheckedOutLicensesDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    public ArrayList<CheckedOutLicensesDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
        throws SQLException
    {
        if (sql == null) return emptyResult;
        ArrayList<CheckedOutLicensesDTO> rslts = (ArrayList<CheckedOutLicensesDTO>)JDBCUtils.doQuery( ds.getConnection(), sql, parameters, CheckedOutLicensesDTO.class, this, ds.getQueryLimit());
        return rslts;
    }

    /**
     * The key check happens before any SQL is built, so a null or partial key never reaches the
     * database; the affected-row count is not examined, so deleting an id that does not exist ends
     * quietly.
     */
    public void delete(DsReference ds, Key key)
        throws IncompleteKeyException, SQLException
    {
        if (key == null || !key.isKeyComplete())
            throw new IncompleteKeyException();
        JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), 
            DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
    }

    /**
     * Loads each column only if the result set contains it, so a narrow fetch set leaves the other
     * fields of dto as they were.
     */
    public void fillDTOInstance(CheckedOutLicensesDTO dto, ResultSet rs)
    {
        HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
      try {

        // A column number of 0 means the column is absent from the result set, since JDBC numbers
        // columns from 1.
        int columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
        if (columnNumber != 0) {
            long val = rs.getLong(columnNumber);
            // getLong returns 0 for SQL NULL, so wasNull is what tells a missing id apart from a
            // real 0; without it NULL would load as 0.
            if (rs.wasNull()) {
                dto.getField(0).load(null);
            } else {
                dto.getField(0).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "client_id");
        if (columnNumber != 0) {
            // For strings getString already returns null on SQL NULL, but the same wasNull pattern
            // is kept for every column.
            String val = rs.getString(columnNumber);
            if (rs.wasNull()) {
                dto.getField(1).load(null);
            } else {
                dto.getField(1).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "license_type");
        if (columnNumber != 0) {
            String val = rs.getString(columnNumber);
            if (rs.wasNull()) {
                dto.getField(2).load(null);
            } else {
                dto.getField(2).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "host_name");
        if (columnNumber != 0) {
            String val = rs.getString(columnNumber);
            if (rs.wasNull()) {
                dto.getField(3).load(null);
            } else {
                dto.getField(3).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "issued_on");
        if (columnNumber != 0) {
            // As with id, a NULL issued_on would otherwise load as 0, which would look like a real
            // timestamp of zero.
            long val = rs.getLong(columnNumber);
            if (rs.wasNull()) {
                dto.getField(4).load(null);
            } else {
                dto.getField(4).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "expires_on");
        if (columnNumber != 0) {
            long val = rs.getLong(columnNumber);
            if (rs.wasNull()) {
                dto.getField(5).load(null);
            } else {
                dto.getField(5).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "last_updated");
        if (columnNumber != 0) {
            long val = rs.getLong(columnNumber);
            if (rs.wasNull()) {
                dto.getField(6).load(null);
            } else {
                dto.getField(6).load(val);
            }
        }

        columnNumber = JDBCUtils.mapColNameToId(columnMap, "time_to_live");
        if (columnNumber != 0) {
            long val = rs.getLong(columnNumber);
            if (rs.wasNull()) {
                dto.getField(7).load(null);
            } else {
                dto.getField(7).load(val);
            }
        }

        // signature is the last field, index 8, matching its place in fieldMetadatas and
        // insertQuery.
        columnNumber = JDBCUtils.mapColNameToId(columnMap, "signature");
        if (columnNumber != 0) {
            String val = rs.getString(columnNumber);
            if (rs.wasNull()) {
                dto.getField(8).load(null);
            } else {
                dto.getField(8).load(val);
            }
        }

      } catch (Exception e) {
      }
	 // Runs after the try block, so cleanAll is called on dto even when reading a column failed
	 // part way through.
	 dto.cleanAll();
     }

}
