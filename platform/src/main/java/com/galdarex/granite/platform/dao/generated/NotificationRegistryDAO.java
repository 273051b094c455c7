/*
 * Data access for the notification_registry table: it maps NotificationRegistryDTO fields to the
 * id, event_name, topic_name and provider_url columns, and handles the child recipients collection
 * through a separate DAO. Static metadata arrays describe the fields, key, index and child join,
 * and DaoUtils, QueryHelper and JDBCUtils use them to build SQL and parameter lists. Each read
 * ends in fillDTOInstance for the row, then optionally loadSubordinates for recipients. Each write
 * ends in storeSubordinates, which writes recipients only when that field is dirty. New ids come
 * from a database sequence and are read back after the insert.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.NotificationRegistryDTO;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keyed and SubordinateContainer mark it as an entity with a single key that owns a child
 * collection; all metadata is static, so every instance shares it.
 */
public class NotificationRegistryDAO extends DAO<NotificationRegistryDTO> implements Keyed, SubordinateContainer<NotificationRegistryDTO> {

	public Class<NotificationRegistryDTO> getDTOClass() {
		return NotificationRegistryDTO.class;
	}
	
	public String getTableName() {
		// With schema "app" the name becomes "app.notification_registry"; with no schema the bare
		// table name is used in all generated SQL.
		if(getSchemaName() != null)
			return getSchemaName() + ".notification_registry";
		else
			return "notification_registry";
	}
	
	/**
	 * A single shared instance built from constant flags, with QueryRestriction.ANY as its query
	 * restriction setting.
	 */
	private static final EntityMetadata entityMetadata =
		new EntityMetadata(
			false,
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
	public EntityMetadata getEntityMetadata() { return entityMetadata; }
	
	/**
	 * Array position is the field number used everywhere else: getField(n) and fillDTOInstance use
	 * 0 to 3 for the columns, and loadSubordinates and storeRecipients use 4 for recipients.
	 * Reordering entries breaks those indexes. Recipients has an empty column name and names
	 * NotificationReceiverDAO, so it is not a column of this table, and insertQuery lists only
	 * four columns.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
			new FieldMetadata<Long>("ID","id",null,
		 		 0, 0, 0, -1, -1, 2,
		 		 false, false, true, true, false,
		 		 false, false, false, false, false,
		 		 false, false, false, false, false,
				 Long.class,  // Java Type
				 null),

			new FieldMetadata<String>("eventName","event_name",null,
		 		 0, 0, 1, -1, -1, 12,
		 		 true, false, true, false, true,
		 		 false, false, false, false, true,
		 		 false, true, false, false, false,
				 String.class,  // Java Type
				 null),

			new FieldMetadata<String>("topicName","topic_name",null,
		 		 0, 0, 2, -1, -1, 12,
		 		 false, false, true, false, false,
		 		 false, false, false, false, true,
		 		 false, true, false, false, false,
				 String.class,  // Java Type
				 null),

			new FieldMetadata<String>("providerURL","provider_url",null,
		 		 0, 0, 3, -1, -1, 12,
		 		 false, false, true, false, false,
		 		 false, false, false, false, true,
		 		 false, true, false, false, false,
				 String.class,  // Java Type
				 null),

			new FieldMetadata<NotificationReceiverDTO>("recipients","",null,
		 		 0, 0, 4, 0, -1, -1,
		 		 false, true, true, false, false,
		 		 true, false, false, false, false,
		 		 false, false, false, false, false,
				 NotificationReceiverDTO.class,  // Java Type
				 com.galdarex.granite.platform.dao.NotificationReceiverDAO.class),

		};
	
	public FieldMetadata [] getFieldMetadatas() {
		return fieldMetadatas;
	}
	
	public FieldMetadata getFieldMetadata(int fldNo) {
		// Only the upper bound is checked: a number past the last field gives null, but a negative
		// number throws ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length)
			return null;
		else
			return fieldMetadatas [fldNo];
	}
	
	/**
	 * The key is the id field alone, which is why keys are built as LongKey and updKeyClause
	 * matches only id.
	 */
	private static final KeyMetadata keyMetadata = 
		new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] }
		);
	public KeyMetadata getKeyMetadata() { return keyMetadata; }
	
	// data for joining subordinates
	private static final MapMetadata [] mapMetadatas = {

			new MapMetadata(null, "registryId", null, null, null) // maps to NotificationRegistryDTO@recipients
	};

	/**
	 * Returns null when the field number is out of range or the field's map number falls outside
	 * mapMetadatas. For example, fldNo 5 has no FieldMetadata, so it returns null before the map
	 * number is read.
	 */
	public MapMetadata getMapMetadata(int fldNo) {
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null)
			return null;
		int mapNo = fm.getDaoMapNo();
		if (mapNo < 0 || mapNo >= mapMetadatas.length)
			return null;
		return mapMetadatas[mapNo];
	}
	/**
	 * Declares one index on eventName, the field at position 1.
	 */
	private static final KeyMetadata[] indexMetadata = { new KeyMetadata(new FieldMetadata[] { fieldMetadatas[1] }, true),};
    private final static String updKeyClause = " id = ?";
    /**
     * The id column takes notification_registry_ID.nextval in SQL, so only three placeholders
     * remain for the insert-mode parameters to fill.
     */
    private final static String insertQuery = " (id,event_name,topic_name,provider_url) values (notification_registry_ID.nextval,?,?,?)";
    
    public KeyMetadata[] getIndexMetadata() { return indexMetadata; }
    
    public Key insert(DsReference ds, final NotificationRegistryDTO dto) throws SQLException {
        StringBuilder sb = new StringBuilder("insert into ");
        sb.append(getTableName())  .append(insertQuery);
        // The id is not passed as a parameter; the sequence produces it inside the statement.
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false, ds));
        // A sequence's currval is per database session, so this reads the id just generated only
        // if the connection is in the same session as the insert above.
        Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select notification_registry_ID.currval from dual", null);
        Key key = new LongKey(id);
        // Writes the new id back into the DTO so the caller's object carries its key before the
        // recipients are stored against it.
        dto.getField(0).set(id);
         // If storing recipients fails with IncompleteKeyException or NotUpdatedException, the
         // exception is caught and discarded, so the key is still returned. SQLException still
         // propagates.
         try {
          storeSubordinates(ds, key, dto);
        }
        catch (IncompleteKeyException e) {
          
        }
        catch (NotUpdatedException e) {
          
        }
        return key;
    }
    
    public void update(DsReference ds, final Key key, final NotificationRegistryDTO dto) throws IncompleteKeyException, NotUpdatedException, SQLException {
        StringBuilder sb = new StringBuilder();
        // When appendUpdate returns false, no UPDATE is run at all, but recipients are still
        // stored below.
        if (QueryHelper.appendUpdate(sb, dto, this)) {
            sb.append(" where ").append(updKeyClause);
            // Zero affected rows means no row matched the key, and this is reported as
            // NotUpdatedException rather than returned silently.
            if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getUpdateParameters(this, dto, key, ds, false)) == 0)
                throw new NotUpdatedException();
        }
        storeSubordinates(ds, key, dto);
    }

	/**
	 * Key lookups default to FetchAll, so recipients are loaded too.
	 */
	public NotificationRegistryDTO get(final DsReference ds, final Key key) throws SQLException, IncompleteKeyException {
		return get(ds, key, FetchSet.FetchAll);
	}

	public NotificationRegistryDTO get(final DsReference ds, final Key key, final FetchSpec fetchControl) throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	public NotificationRegistryDTO get(final DsReference ds, final Key key, final FetchSet fetchSet)
			throws SQLException, IncompleteKeyException {
		final String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		// A null query gives null, the same result as no matching row.
		if (query == null)
			return null;
		final NotificationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				NotificationRegistryDTO.class, this);
		// In keyed reads an IncompleteKeyException from loading recipients propagates to the
		// caller, unlike the list reads below.
		if (rslt != null) { // load subordinates
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	public NotificationRegistryDTO getForUpdate(final DsReference ds, final Key key) throws SQLException, IncompleteKeyException {
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public NotificationRegistryDTO getForUpdate(final DsReference ds, final Key key, final FetchSpec fetchControl) throws SQLException,
			IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public NotificationRegistryDTO getForUpdate(final DsReference ds, final Key key, final FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		// Same flow as get, but the SQL comes from getKeyedUpdateQuery.
		final String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null)
			return null;
		final NotificationRegistryDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query, DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				NotificationRegistryDTO.class, this);
		if (rslt != null) { // load subordinates
			loadSubordinates(ds, rslt, fetchSet);
		}
		return rslt;
	}

	public ArrayList<NotificationRegistryDTO> get(final DsReference ds, final NotificationRegistryDTO dto) throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	public ArrayList<NotificationRegistryDTO> get(final DsReference ds, final NotificationRegistryDTO dto, final FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	public ArrayList<NotificationRegistryDTO> get(final DsReference ds, final NotificationRegistryDTO dto, final FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		return get(ds, dto, null, fetchSet);
	}

	public ArrayList<NotificationRegistryDTO> get(final DsReference ds, final NotificationRegistryDTO dto, final QueryRestrictions restrictions,
			final FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		// Columns set on the example DTO serve as query criteria, and its values are bound as the
		// parameters.
		final String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto, this);
		// A null query gives a new empty list.
		if (query == null)
			return new ArrayList<NotificationRegistryDTO>();
		// ds.getQueryLimit() is handed to JDBCUtils.doQuery along with the SQL.
		final ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto,
				DaoUtils.Mode.query), NotificationRegistryDTO.class, this, ds.getQueryLimit());
		for (final NotificationRegistryDTO rslt : rslts) { // load subordinates
			// An IncompleteKeyException for one row is ignored, so the rest still get their
			// recipients and the list is returned.
			try {
			   loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException e) {
			   // ignore
			}
		}
		return rslts;
	}

	public Long count(final DsReference ds, final NotificationRegistryDTO dto) throws SQLException, QueryRestrictionException {
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count(final DsReference ds, final NotificationRegistryDTO dto, final FetchSpec fetchControl) throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count(final DsReference ds, final NotificationRegistryDTO dto, final FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		return count(ds, dto, null, fetchSet);
	}

	public Long count(final DsReference ds, final NotificationRegistryDTO dto, final QueryRestrictions restrictions, final FetchSet fetchSet)
			throws SQLException, QueryRestrictionException {
		final String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions, dto, this);
		// Here a null query gives null, not zero, so callers must handle null.
		if (query == null)
			return null;
		final Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(), query, DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query));
		return count;
	}

	public List<NotificationRegistryDTO> get(final DsReference ds, final ComplexQuery query, final Object[] parameters) throws SQLException {
		// Unlike the other reads, this defaults to FetchSpec.PRIMARY rather than FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<NotificationRegistryDTO> get(final DsReference ds, final ComplexQuery query, final Object[] parameters, final FetchSpec fetchControl)
			throws SQLException {
		final List<NotificationRegistryDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes an empty list, so callers never receive null
		// here.
		return rslts != null ? rslts : new ArrayList<NotificationRegistryDTO>();
	}

	public ArrayList<NotificationRegistryDTO> query(final DsReference ds, final String sql, final Object[] parameters) throws SQLException {
		// Takes raw SQL and its parameters as given; a null SQL string returns an empty list
		// without touching the database. Recipients are not loaded by this overload.
		if (sql == null)
			return new ArrayList<NotificationRegistryDTO>();
		final ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, NotificationRegistryDTO.class, this, ds
				.getQueryLimit());
		return rslts;
	}

  
  /**
   * Like the overload above, but it also loads recipients for each row as fetchControl selects,
   * ignoring IncompleteKeyException per row.
   */
  public ArrayList<NotificationRegistryDTO> query(final DsReference ds, final String sql, final Object[] parameters, FetchSpec fetchControl) throws SQLException {
    if (sql == null)
      return new ArrayList<NotificationRegistryDTO>();
    final ArrayList<NotificationRegistryDTO> rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, NotificationRegistryDTO.class, this, ds
        .getQueryLimit());
    for (final NotificationRegistryDTO rslt : rslts) { // load subordinates
      try {
        loadSubordinates(ds, rslt, fetchControl);
      } catch (IncompleteKeyException e) {
        // ignore
      }
    }
    return rslts;
  }

	public void delete(final DsReference ds, final Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key throws before any SQL is built, so a partial key can never
		// reach the DELETE.
		if (key == null || !key.isKeyComplete())
			throw new IncompleteKeyException();
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this), DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
	}

	public void loadSubordinates(final DsReference ds, final NotificationRegistryDTO dto, final FetchSpec fetchSpec)
			throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	public void loadSubordinates(final DsReference ds, final NotificationRegistryDTO dto, final FetchSet fetchSet)
     throws SQLException, IncompleteKeyException {
      // A null fetchSet means fetch everything; otherwise field 4 (recipients) is loaded only when
      // the set includes it.
      if (fetchSet == null || fetchSet.isFetched(4, this)) { // recipients
    loadRecipients(ds, dto);
        }
    }

	protected void storeSubordinates(final DsReference ds, final Key key, final NotificationRegistryDTO dto)
     throws SQLException, IncompleteKeyException, NotUpdatedException {
      storeRecipients(ds, key, dto);
        }

  
    public void loadRecipients(final DsReference ds, final NotificationRegistryDTO dto) throws SQLException, IncompleteKeyException {
        FieldMetadata fieldMetadata = getFieldMetadata (4); // recipients
        DaoUtils.loadChildDtoCollection(ds, this, fieldMetadata, dto);
    }
    
    protected void storeRecipients(final DsReference ds, final Key key, final NotificationRegistryDTO dto)
     throws SQLException, IncompleteKeyException, NotUpdatedException {
         // Field 4 is recipients; a clean field returns at once, so updates that did not touch
         // recipients leave the child rows alone.
         FieldMetadata fieldMetadata = getFieldMetadata(4); // recipients
         Field dtoField = fieldMetadata.getDtoField(dto);
        if (!dtoField.isDirty())
            return;
         // Indexes mapMetadatas directly, without the range checks in getMapMetadata, so
         // recipients' map number must be 0, the only entry.
         MapMetadata mapMetadata = mapMetadatas [fieldMetadata.getDaoMapNo()];
        DaoUtils.storeChildDtoCollection(ds, this, key, mapMetadata, fieldMetadata, dto);
    }
    

	/**
	 * Reads one row. Each column's position is looked up by name, so it works with any SELECT that
	 * includes some or all of these columns.
	 */
	public void fillDTOInstance(final NotificationRegistryDTO dto, final ResultSet rs) {
		final HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

		int columnNumber;
		long val;
		String valo;
		try {
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "id");
			// Column 0 means the column is absent, since JDBC positions start at 1, and the field
			// is left unchanged.
			if(columnNumber != 0) {
				val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull tells NULL apart from a real id of 0,
				// and a NULL id loads as null.
				if(rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "event_name");
			if(columnNumber != 0) {
				valo = rs.getString(columnNumber);
				if(rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(valo);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "topic_name");
			if(columnNumber != 0) {
				valo = rs.getString(columnNumber);
				if(rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(valo);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "provider_url");
			if(columnNumber != 0) {
				valo = rs.getString(columnNumber);
				if(rs.wasNull())
					dto.getField(3).load(null);
				else
					dto.getField(3).load(valo);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Runs only after all four columns have loaded without error, so the DTO leaves here in
		// the state cleanAll sets.
		dto.cleanAll();
		
	}


}
