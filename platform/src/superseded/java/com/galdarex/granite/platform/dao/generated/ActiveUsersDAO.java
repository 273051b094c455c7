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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveUsersDAO extends DAO<ActiveUsersDTO> implements
		Keyed,  SubordinateContainer<ActiveUsersDTO> {
	
	/**
	 * One static list is shared by every instance and call. All empty-result paths return this
	 * same object.
	 */
	protected static ArrayList<ActiveUsersDTO> emptyResult = new ArrayList<ActiveUsersDTO>(); 

  /**
   * Obtains the value of the dtoClass property.
   * @return class
   * 
   */
  @Override
  public Class<ActiveUsersDTO> getDTOClass() {
    return ActiveUsersDTO.class;
  }


  
	

	/**
	 * Obtains the value of the tableName property.
	 * 
	 * @return the tableName value.
	 */
	public String getTableName() {
	  // The name is schema-qualified only when a schema is set. Schema S gives "S.ACTIVE_USERS",
	  // and no schema gives "ACTIVE_USERS".
	  if (getSchemaName() != null)
	    return getSchemaName() + ".ACTIVE_USERS";
	  else
		return "ACTIVE_USERS";
	}
	
    private static final EntityMetadata entityMetadata = new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);
	
	@Override
	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

  /**
   * Array position, ordinal and the DTO field number must match. getFieldMetadata indexes this
   * array by field number, fillDTOInstance uses getField(0) to getField(4), and the licenses code
   * uses 5. Reordering entries breaks all three. licenses has no column, so it is absent from
   * insertQuery and from fillDTOInstance, and it is read and written only through loadLicenses and
   * storeLicenses.
   */
  private static final FieldMetadata[] fieldMetadatas = {
  new FieldMetadata <String>(
     "clientId", // fldName
     "CLIENT_ID", // colName                                       
     null, // refName
     0, // size
     0, // digits
     0, // ordinal
     -1, // dbType = VARCHAR
     Types.VARCHAR, // jdbcType
     true, // nullable
     false, // calculated
     true, // updatable
     false, // generated
     false, // identity
     false, // derived
     false, // child
     false, // parent
     false, // linkToSubordinate
     true, // myKey
     false, // foreignKey
     true, // finderField
     String.class, 
     null // dtoMemberClass
     ),
  new FieldMetadata <Long>( 
     "clientInstance", // fldName
     "CLIENT_INSTANCE", // colName                                        
     null, // refName
     0, // size
     0, // digits
     1, // ordinal
     -1, // dbType = NUMERIC
     Types.NUMERIC, // jdbcType
     true, // nullable
     false, // calculated
     true, // updatable
     false, // generated
     false, // identity
     false, // derived
     false, // child
     false, // parent
     false, // linkToSubordinate
     false, // myKey
     false, // foreignKey
     true, // finderField
     Long.class, 
     null // dtoMemberClass
     ),
  new FieldMetadata <String>(
     "userName", // fldName
     "USER_NAME", // colName                                       
     null, // refName
     256, // size
     0, // digits
     2, // ordinal
     -1, // dbType = VARCHAR
     Types.VARCHAR, // jdbcType
     true, // nullable
     false, // calculated
     true, // updatable
     false, // generated
     false, // identity
     false, // derived
     false, // child
     false, // parent
     false, // linkToSubordinate
     true, // myKey
     false, // foreignKey
     true, // finderField
     String.class, 
     null // dtoMemberClass
     ),
  new FieldMetadata <String>(
     "hostName", // fldName
     "HOST_NAME", // colName                                       
     null, // refName
     256, // size
     0, // digits
     3, // ordinal
     -1, // dbType = VARCHAR
     Types.VARCHAR, // jdbcType
     false, // nullable
     false, // calculated
     true, // updatable
     false, // generated
     false, // identity
     false, // derived
     false, // child
     false, // parent
     false, // linkToSubordinate
     true, // myKey
     false, // foreignKey
     true, // finderField
     String.class, 
     null // dtoMemberClass
     ),
  new FieldMetadata <Long>(
     "timestamp", // fldName
     "TIMESTAMP", // colName                                        
     null, // refName
     0, // size
     0, // digits
     4, // ordinal
     -1, // dbType = NUMERIC
     Types.NUMERIC, // jdbcType
     true, // nullable
     false, // calculated
     true, // updatable
     false, // generated
     false, // identity
     false, // derived
     false, // child
     false, // parent
     false, // linkToSubordinate
     false, // myKey
     false, // foreignKey
     true, // finderField
     Long.class, 
     null // dtoMemberClass
     ),
  new FieldMetadata <CheckedOutLicensesDTO>(
    "licenses", // fldName                                   
    "", // colName                                        
    null, // refName                                  
    0, // size                                    
    0, // digits                                  
    5, // ordinal                                 
    0, // dbType = none                           
    -1, // jdbcType                                
    false, // nullable                                
    true, // calculated                              
    true, // updatable                               
    false, // generated                               
    false, // identity                                
    true, // derived                                 
    false, // child                                   
    false, // parent                                  
    false, // linkToSubordinate                       
    false, // myKey                                   
    false, // foreignKey                              
    false, // finderField   
    CheckedOutLicensesDTO.class,
    CheckedOutLicensesDAO.class
    )	
  };

  /**
   * Obtains the field metadata of this entity.
   * @return field metadata array
   * 
   */
  public FieldMetadata[] getFieldMetadatas() {
    return fieldMetadatas;
  }

  /* (non-Javadoc)
   * @see com.galdarex.granite.platform.persistence.dao.DAO#getFieldMetadata(int)
   */
  @Override
  public FieldMetadata getFieldMetadata(int fldNo) {
    // fldNo must not be negative. Only values at or past the end of the array return null; a
    // negative value throws.
    if (fldNo >= fieldMetadatas.length) return null;
    return fieldMetadatas[fldNo];
  }

  /**
   * Key metadata: the key consists of the clientId field.
   */
  private static final KeyMetadata keyMetadata = new KeyMetadata(new FieldMetadata[] { fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	private static final MapMetadata[] mapMetadatas = {
    new MapMetadata( null, // dbNo
                     "clientId", // mapName
                     null, // mapExtender
                     null, // refName
                     null  // valueField
                   )
	};

  /**
   * Where clause selecting a row by its key.
   */
  private static final String updKeyClause = 
	 " CLIENT_ID = ?";

  /**
   * Column list and values part of the insert statement.
   */
  private static final String insertQuery = 
	  " (CLIENT_ID,CLIENT_INSTANCE,USER_NAME,HOST_NAME,TIMESTAMP) values (?,?,?,?,?)";

  @Override
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		// A field without a valid map number, negative or past the single entry, returns null.
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}
  
  /**
   * Insert the DTO into the database underlying the DataStore, 
   * store its subordinates, and then return the DTO's Key to the caller.
   * 
   * @param ds DataStore
   * @param dto   DTO
   * 
   * @return Key
   * @throws SQLException
   */
  public Key insert(DsReference ds, ActiveUsersDTO dto) throws SQLException {
    // The statement is the table name followed by insertQuery. With schema S it reads "insert into
    // S.ACTIVE_USERS (CLIENT_ID,CLIENT_INSTANCE,USER_NAME,HOST_NAME,TIMESTAMP) values
    // (?,?,?,?,?)".
    StringBuilder sb = new StringBuilder("insert into ");
    sb.append(getTableName());
    sb.append(insertQuery);
    JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
    Key key = dto.getKey();
    // Subordinate failures from an incomplete key or a non-updating store are swallowed, so the
    // parent insert stands and the key is still returned. An SQLException from either step
    // propagates.
    try {
      storeSubordinates(ds, key, dto);
    } catch (IncompleteKeyException ie) {
      // ignored
    } catch (NotUpdatedException e) {
      // ignored
    }
    return key;
  }
  /**
   * 
   * Update the specified row(s) in this DTO's DAO, using the specified Key.
   * Note that the key of the target row(s) is *not* updated.
   * If there is no match on the Key, a NotUpdatedException is thrown.
   * 
   * @param ds DataStore
   * @param key   Key
   * @param dto    DTO
   * 
   * @throws IncompleteKeyException
   * @throws NotUpdatedException
   * @throws SQLException
   */
  public void update(DsReference ds, Key key, ActiveUsersDTO dto)
    throws IncompleteKeyException, NotUpdatedException, SQLException {
    StringBuilder sb = new StringBuilder();
    // perform update of the parent fields of the object
    // if there are any dirty fields
    if (QueryHelper.appendUpdate(sb, dto, this)) {
      sb.append(" where ");
      sb.append(updKeyClause);
      // The key is passed separately from the DTO and fills the CLIENT_ID placeholder of
      // updKeyClause, so the key columns themselves are not rewritten.
      Object[] updateParams = DaoUtils.getUpdateParameters(this, dto, key, false);
      // If no row matches the key, the exception leaves before subordinates are stored, so
      // licenses are not written for a missing row.
      if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), updateParams) == 0) throw new NotUpdatedException();
    }
    // store any subordinates
    try {
      // As in insert, only IncompleteKeyException and NotUpdatedException from the subordinate
      // store are swallowed, and SQLException propagates.
      storeSubordinates(ds, key, dto);
    } catch (IncompleteKeyException ik) {
      // ignored
    } catch (NotUpdatedException ik) {
      // ignored
    }
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * Return the resulting dto, filled.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * 
   * @return DTO
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO get(DsReference ds, Key key)
    throws SQLException, IncompleteKeyException {
    return get(ds, key, FetchSet.FetchAll);
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * fetchControl selects which subordinates are loaded with the main.
   * Return the resulting dto, filled.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * @param fetchControl Subordinates
   * 
   * @return DTO
   * 
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO get(
    DsReference ds,
    Key key,
    FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    // The FetchSpec is turned into a FetchSet for this DAO before the shared lookup runs.
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, key, fetchSet);
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * fetchSet selects which subordinates are loaded with the main.
   * Return the resulting dto, filled.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * @param fetchSet   FetchSet
   * 
   * @return DTO
   * 
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
    String query = QueryHelper.getKeyedQuery(fetchSet, this);
    // A null query yields null, which callers cannot tell apart from a row not found.
    if (query == null)
      return null;
    ActiveUsersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ActiveUsersDTO.class, this);
    // Subordinates are read only for a row that was found. An IncompleteKeyException from that
    // load propagates to the caller.
    if (rslt != null)
      loadSubordinates(ds, rslt, fetchSet);
    return rslt;
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * Return the resulting dto, filled.
   * Acquire a write lock.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * 
   * @return DTO
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO getForUpdate(DsReference ds, Key key)
    throws SQLException, IncompleteKeyException {
    return getForUpdate(ds, key, FetchSet.FetchAll);
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * fetchControl selects which subordinates are loaded with the main.
   * Return the resulting dto, filled.
   * Acquire a write lock.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * @param fetchControl Subordinates
   * 
   * @return DTO
   * 
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO getForUpdate(
    DsReference ds,
    Key key,
    FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return getForUpdate(ds, key, fetchSet);
  }
  /**
   * Find and return the DTO in the underlying database, using the given Key.
   * Fetch the dto by the key fields. 
   * fetchSet selects which subordinates are loaded with the main.
   * Return the resulting dto, filled.
   * Acquire a write lock.
   * If nothing is found, return null.
   * 
   * @param ds DataStore
   * @param key   Key
   * @param fetchSet   FetchSet
   * 
   * @return DTO
   * 
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public ActiveUsersDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
    String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);
    if (query == null)
      return null;
    // The same single-row read as get, but the query comes from getKeyedUpdateQuery, which the
    // javadoc says takes a write lock.
    ActiveUsersDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key), ActiveUsersDTO.class, this);
    if (rslt != null)
      loadSubordinates(ds, rslt, fetchSet);
    return rslt;
  }
  /**
   * Find and return the DTOs in the underlying database, where
   * the dto contains the fields that must be matched exactly.
   * Limit the number of returned rows to the query limit of the DataStore.
   * Return the resulting dtos, filled, in an ArrayList.
   * If nothing is found, return an empty ArrayList.
   * 
   * @param ds DataStore
   * @param dto    DTO
   * 
   * @return ArrayList
   * 
   * @throws SQLException
   * @throws QueryRestrictionException
   */
  public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto)
    throws SQLException, QueryRestrictionException {
    return get(ds, dto, FetchSet.FetchAll);
  }
  /**
   * Find and return the DTOs in the underlying database, where
   * the dto contains the fields that must be matched exactly.
   * Limit the number of returned rows to the query limit of the DataStore.
   * fetchControl selects which subordinates are loaded with the main.
   * Return the resulting dtos, filled.
   * If nothing is found, return empty ArrayList.
   * 
   * @param ds DataStore
   * @param dto    DTO
   * @param fetchControl Subordinates
   * 
   * @return ArrayList
   * 
   * @throws SQLException
   * @throws QueryRestrictionException
   */
  public ArrayList<ActiveUsersDTO> get(
    DsReference ds,
    ActiveUsersDTO dto,
    FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    return get(ds, dto, fetchSet);
  }
  /**
   * Find and return the DTOs in the underlying database, where
   * the dto contains the fields that must be matched exactly.
   * Limit the number of returned rows to the query limit of the DataStore.
   * fetchSet selects which subordinates are loaded with the main.
   * Return the resulting dtos, filled.
   * If nothing is found, return empty ArrayList.
   * 
   * @param ds DataStore
   * @param dto    DTO
   * @param fetchSet   FetchSet
   * 
   * @return ArrayList
   * 
   * @throws SQLException
   * @throws QueryRestrictionException
   */
  public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
    return get(ds, dto, null, fetchSet);
  }
  /**
   * Find and return the DTOs in the underlying database, where
   * the dto contains the fields that must be matched exactly,
   * and which satisfy each of the specified QueryRestrictions.
   * fetchSet selects which subordinates are loaded for each result.
   * Limit the number of returned rows to the query limit of the DataStore.
   * Return the list of resulting dtos, filled, in an ArrayList.
   * 
   * If nothing is found, return an empty ArrayList.
   * 
   * @param ds DataStore
   * @param dto    DTO
   * @param restrictions QueryRestrictions
   * @param fetchSet   FetchSet
   * 
   * @return ArrayList
   * 
   * @throws SQLException
   * @throws QueryRestrictionException
   */
  public ArrayList<ActiveUsersDTO> get(DsReference ds, ActiveUsersDTO dto, QueryRestrictions restrictions, FetchSet fetchSet)
    throws SQLException, QueryRestrictionException {

	String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);

    // A null query returns the shared static emptyResult instead of running SQL.
    if (query == null) return emptyResult;
    
    // The row count is capped by the data store's query limit, so a full match set may be cut
    // short without notice.
    ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), ActiveUsersDTO.class, this, ds.getQueryLimit());
    for (ActiveUsersDTO rslt : rslts) {
      // An incomplete key on one row skips loading that row's licenses, but the row stays in the
      // result and the loop continues.
      try {
        loadSubordinates(ds, rslt, fetchSet);
      } catch (IncompleteKeyException ik) {
        // ignored
      }
    }
    return rslts;
  }
  /**
   * Perform a query against this DAO's underlying database, using the specified parameters and search restriction set.
   * Return the resulting dto list filled, or an empty ArrayList.
   * 
   * @param ds Connection Data
   * @param query  ComplexQuery
   * @param parameters   Object Array
   * 
   * @return DTO ArrayList
   * @throws SQLException   exception
   */
  public List<ActiveUsersDTO> get(DsReference ds, ComplexQuery query,
                                     Object[] parameters) throws SQLException {
    // This default is FetchSpec.PRIMARY, while the key and DTO lookups default to
    // FetchSet.FetchAll.
    return get(ds, query, parameters, FetchSpec.PRIMARY);
  }
  /**
   * Perform a query against this DAO's underlying database, using the specified parameters and search restriction set.
   * fetchControl selects which subordinates are loaded.
   * Return the resulting dto list filled, or an empty ArrayList.
   * 
   * @param ds Connection Data
   * @param query  ComplexQuery
   * @param parameters   Object Array
   * @param fetchControl Subordinates
   * @return DTO List
   * 
   * @throws SQLException   exception
   */
  public List<ActiveUsersDTO> get(DsReference ds, ComplexQuery query,
                                     Object[] parameters, 
                                     FetchSpec fetchControl) throws SQLException {
    List<ActiveUsersDTO> rslts =  ComplexQueryBuilder.executeQuery(ds, this, query, parameters, 
                               FetchSet.getFetchSet(this, fetchControl));
    // A null result from the builder is turned into the shared emptyResult, so callers receive a
    // list rather than null.
    return rslts != null ? rslts : emptyResult;
  }
  /**
   * Perform a SQL query using the given parameters.
   * Limit the number of returned rows to the query limit of the DataStore.
   * If sql is null, return an empty ArrayList.
   * 
   * @param ds Connection DsReference
   * @param sql String
   * @param parameters Query parameters
   * 
   * @return Collection 
   * @throws SQLException   exception
   */
  public ArrayList<ActiveUsersDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
    if (sql == null) return emptyResult;
    // This form loads no subordinates. Use the FetchSpec overload to fill licenses.
    ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ActiveUsersDTO.class, this, ds.getQueryLimit());
    return rslts;
  }

  /**
   * Perfom a SQL query. Limit the number of returned rows to the query limit
   * of the DataStore.
   * fetchControl selects which subordinates are loaded for results with a complete key.
   * Return the resulting dtos, filled.
   * If sql is null, return empty ArrayList.
   * 
   * @param ds DataStore
   * @param sql    SQL text
   * @param parameters Object[]
   * @param fetchControl   FetchControl
   * 
   * @return ArrayList
   * 
   * @throws SQLException
   */
  public ArrayList<ActiveUsersDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
    throws SQLException {
    if (sql == null) return emptyResult;

    ArrayList<ActiveUsersDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, ActiveUsersDTO.class, this, ds.getQueryLimit());
    // The FetchSet is built after the query, so rows are read even before the fetch choice is
    // resolved.
    FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
    for (ActiveUsersDTO rslt : rslts) {
      // Arbitrary SQL may not select the key columns, so licenses are loaded only for rows whose
      // key is complete. The other rows are returned without them.
      if (rslt.getKey().isKeyComplete()) {
        try {
          loadSubordinates(ds, rslt, fetchSet);
        } catch (IncompleteKeyException ik) {
          // ignored
        }
      }
    }
    return rslts;    
  }
  /**
   * Delete the row(s) in this DTO's DAO that match the given key.
   * If the key is null or incomplete an IncompleteKeyException is thrown.
   * 
   * @param ds DataStore
   * @param key   Complete Key
   * 
   * @throws SQLException
   * @throws IncompleteKeyException
   */
  public void delete(DsReference ds, Key key)
    throws IncompleteKeyException, SQLException {
    // The key is checked before any SQL is sent, so a null or partial key never reaches the delete
    // statement.
    if (key == null || !key.isKeyComplete())
      throw new IncompleteKeyException();
    // Every row matching the key parameters is deleted, and a count of zero raises no exception.
    JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
  }

	  /**
	   * Read and fill the subordinate collections of the given DTO
	   * selected by the fetch spec.
	   * 
	   * @param ds
	   *            DataStore
	   * @param dto
	   *            DTO
	   * @param fetchSpec
	   *            Fetch Spec
	   * @throws SQLException
	   *             Exception
	   * @throws IncompleteKeyException
	   *             Key Problem
	   */
	  public void loadSubordinates(DsReference ds, ActiveUsersDTO dto, FetchSpec fetchSpec)
	      throws SQLException, IncompleteKeyException {
	    loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	  }

	/**
	 * Read and fill the subordinate collections of the given DTO
	 * selected by the fetch set; a null fetch set loads them all.
	 * 
	 * @param ds
	 *            DataStore
	 * @param dto
	 *            DTO
	 * @param fetchSet
	 *            FetchSet
	 * @throws SQLException
	 *             Exception
	 * @throws IncompleteKeyException
	 *             Key Problem
	 */
	public void loadSubordinates(DsReference ds, ActiveUsersDTO dto, FetchSet fetchSet)
	    throws SQLException, IncompleteKeyException {
		// Index 5 is the licenses ordinal in fieldMetadatas. A null fetch set loads every
		// subordinate.
		if (fetchSet == null || fetchSet.isFetched(5/* licenses */, this)) {
			loadLicenses(ds, dto);
		}
	}

	/**
	 * Insert, update, and delete the subordinate collections for the specified
	 * parent.
	 * 
	 * @param ds
	 *            DataStore
	 * @param key
	 *            Key
	 * @param dto
	 *            DTO
	 * @throws SQLException
	 *             Exception
	 * @throws IncompleteKeyException
	 *             Key Problem
	 * @throws NotUpdatedException
	 *             Update problem
	 */
	protected void storeSubordinates(DsReference ds, Key key, ActiveUsersDTO dto)
	    throws SQLException, IncompleteKeyException, NotUpdatedException {
		storeLicenses(ds, key, dto);
	}

  /**
   * Load the 5 (licenses) collection 
   * for the specified parent from its relation.
   * 
   * @param ds DataStore
   * @param dto   DTO
   * @throws SQLException exception
   * @throws IncompleteKeyException bad key
   */
	public void loadLicenses(DsReference ds, ActiveUsersDTO dto) throws SQLException, IncompleteKeyException {
		// The licenses metadata carries CheckedOutLicensesDAO as its member class, which DaoUtils
		// uses to read the child rows.
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
	}

	  /**
	   * Insert, update, and delete the 5 (licenses) collection 
	   * for the specified parent.
	   * If the collection has been dirtied, store it into its relation.
	   * 
	   * @param ds DataStore
	   * @param key   Key
	   * @param dto DTO
	   * @throws SQLException exception
	   * @throws IncompleteKeyException bad key
	   * @throws NotUpdatedException if not updated
	   */
	protected void storeLicenses(DsReference ds, Key key, ActiveUsersDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
		FieldMetadata fieldMetadata = getFieldMetadata(5);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// A licenses collection that was never changed is skipped, so no child rows are rewritten.
		if (!dtoField.isDirty())
			return;
		// This indexes mapMetadatas directly, without the range check that getMapMetadata does, so
		// the licenses map number must lie within mapMetadatas, which has a single entry.
		MapMetadata mapMetadata = mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
	}

	@Override
	public void fillDTOInstance(ActiveUsersDTO /*IN OUT*/ dto, ResultSet rs) {
		// Columns are looked up by name, not position, so the select list may use any column
		// order.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
        int columnNumber;
        // Any exception, including from load, stops the fill at that column, and the remaining
        // columns are skipped silently. Fields loaded before the failure keep their values.
        try {
          columnNumber = JDBCUtils.mapColNameToId(columnMap, "CLIENT_ID");
          // A column number of 0 means the column is not in the result set, so the field is left
          // untouched rather than loaded with null. Queries that select only some columns still
          // fill what they have.
          if (columnNumber != 0) {
            String val = (String) rs.getString(columnNumber); 
            if (rs.wasNull())
              dto.getField(0 /* clientId */).load(null);
            else     
              dto.getField(0 /* clientId */).load(val);
          }
  
          columnNumber = JDBCUtils.mapColNameToId(columnMap, "CLIENT_INSTANCE");
          if (columnNumber != 0) {
            // getLong returns 0 for an SQL NULL, so the wasNull check is what keeps a NULL column
            // from loading as 0 into clientInstance.
            long val = (long) rs.getLong(columnNumber); 
            if (rs.wasNull())
              dto.getField(1 /* clientInstance */).load(null);
            else     
              dto.getField(1 /* clientInstance */).load(val);
          }
  
          columnNumber = JDBCUtils.mapColNameToId(columnMap, "USER_NAME");
          if (columnNumber != 0) {
            String val = (String) rs.getString(columnNumber); 
            if (rs.wasNull())
              dto.getField(2 /* userName */).load(null);
            else     
              dto.getField(2 /* userName */).load(val);
          }
  
          columnNumber = JDBCUtils.mapColNameToId(columnMap, "HOST_NAME");
          if (columnNumber != 0) {
            String val = (String) rs.getString(columnNumber); 
            if (rs.wasNull())
              dto.getField(3 /* hostName */).load(null);
            else     
              dto.getField(3 /* hostName */).load(val);
          }
  
          columnNumber = JDBCUtils.mapColNameToId(columnMap, "TIMESTAMP");
          if (columnNumber != 0) {
            // As with CLIENT_INSTANCE, wasNull separates a NULL timestamp from a stored 0, since
            // getLong yields 0 for both.
            long val = (long) rs.getLong(columnNumber); 
            if (rs.wasNull())
              dto.getField(4 /* timestamp */).load(null);
            else     
              dto.getField(4 /* timestamp */).load(val);
          }
        } catch (Exception e) {
	      // ignored
	    }
		// Loading values through the fields may mark them dirty, so they are cleaned here. A
		// freshly read DTO then reports no changes, and a later update writes only what the caller
		// sets afterwards. This also runs after the catch below, so a partly filled DTO is cleaned
		// too.
		dto.cleanAll(); // since we may have dirtied some fields
	}
}
