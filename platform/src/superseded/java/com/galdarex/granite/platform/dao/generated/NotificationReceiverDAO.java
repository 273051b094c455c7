/*
 * Persists NotificationReceiverDTO rows in the NOTIFICATION_RECEIVER table through JDBC. Static
 * metadata describes the ten columns in DTO field order, the single-column ID key and a
 * three-column index, and the generic helpers (QueryHelper, DaoUtils, JDBCUtils,
 * ComplexQueryBuilder) read that metadata back through the getters to build SQL and parameter
 * arrays. Each read overload turns its FetchSpec into a FetchSet and hands off to one worker,
 * which passes this DAO to JDBCUtils along with the DTO class. fillDTOInstance copies a result row
 * into a DTO by column name. New IDs come from the NOTIFICATION_RECEIVER_ID sequence rather than
 * from the DTO.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All metadata is held in static fields and shared by every instance, so the only per-instance
 * input seen here is the schema name read in getTableName.
 */
public class NotificationReceiverDAO extends DAO<NotificationReceiverDTO> implements Keyed,
	SubordinateContainer<NotificationReceiverDTO> {

	public NotificationReceiverDAO() {
		super();
	}

	public Class<NotificationReceiverDTO> getDTOClass() {
		return NotificationReceiverDTO.class;
	}

	// ********************** Metadata definitions *******************************

	public String getTableName() {
		// With a schema name such as APP the result is APP.NOTIFICATION_RECEIVER, and with null it
		// is the bare table name; it is read on each call, so the SQL follows whatever schema the
		// base DAO reports at that moment.
		if (this.getSchemaName() != null) {
			return this.getSchemaName() + ".NOTIFICATION_RECEIVER";
		} else {
			return "NOTIFICATION_RECEIVER";
		}
	}

	// General metadata - class and table level
	private static final EntityMetadata entityMetadata = 
		new EntityMetadata(false, false, false, true, false, null, null, EntityMetadata.QueryRestriction.ANY);

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	// Field level metadata
	private static final FieldMetadata[] fieldMetadatas = {
		new FieldMetadata<Long>("ID", // name
			"ID", // columnName
			null,
			0,
			0,
			0, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.NUMERIC, // jdbcType
			false,
			false,
			true,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			Long.class, // classType
			null),
		new FieldMetadata<LongKey>("registryId", // name
			"REGISTRY_ID", // columnName
			null,
			0,
			0,
			1, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.NUMERIC, // jdbcType
			false,
			false,
			true,
			false,
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			true,
			LongKey.class, // classType
			com.galdarex.granite.platform.dao.NotificationRegistryDAO.class), // referenced DAO
		new FieldMetadata<Long>("applicationId", // name
			"APPLICATION_ID", // columnName
			null,
			0,
			0,
			2, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.NUMERIC, // jdbcType
			true,
			false,
			true,
			false,
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			true,
			Long.class, // classType
			com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class), // referenced DAO
		new FieldMetadata<String>("name", // name
			"NAME", // columnName
			null,
			0,
			0,
			3, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("notificationMode", // name
			"NOTIFICATION_MODE", // columnName
			null,
			0,
			0,
			4, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("type", // name
			"TYPE", // columnName
			null,
			0,
			0,
			5, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("server", // name
			"SERVER", // columnName
			null,
			0,
			0,
			6, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			false,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("bundle", // name
			"BUNDLE", // columnName
			null,
			0,
			0,
			7, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			false,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("version", // name
			"VERSION", // columnName
			null,
			0,
			0,
			8, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			false,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
		new FieldMetadata<String>("target", // name
			"TARGET", // columnName
			null,
			0,
			0,
			9, // fieldNumber (ordinal within fieldMetadatas)
			-1, // mapNo - no map associated with this
			Types.VARCHAR, // jdbcType
			true,
			false,
			true,
			false,
			false,
			false,
			false,
			false,
			false,
			true,
			false,
			true,
			String.class, // classType
			null),
	};

	/**
	 * The array index equals each entry's fieldNumber, from 0 for ID to 9 for TARGET, and insert
	 * and fillDTOInstance rely on that same numbering through dto.getField(n).
	 */
	public FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}

	public FieldMetadata getFieldMetadata(int fldNo) {
		// Numbers past the last entry, 10 or more, give null for subclass fields that have no
		// mapping; a negative number is not checked and throws ArrayIndexOutOfBoundsException.
		if (fldNo >= fieldMetadatas.length) {
			return null; // unmapped subclass field
		}
		return fieldMetadatas[fldNo];
	}

	// Key metadata
	private static final KeyMetadata keyMetadata = 
		new KeyMetadata(new FieldMetadata[] { (FieldMetadata) NotificationReceiverDAO.fieldMetadatas[0] });

	/**
	 * The key holds only the ID field, entry 0, which is why updKeyClause and delete bind a single
	 * key parameter.
	 */
	public KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	// map metadata
	private static final MapMetadata[] mapMetadatas = {
	};

	// get Map metadata given a DTO field no that is mapped.
	public MapMetadata getMapMetadata(int fldNo) {
		// mapMetadatas is empty, so for every field the range check below returns null: mapNo < 0
		// for the declared -1, or mapNo >= 0 for any other value; the null check first covers
		// field numbers beyond the array.
		FieldMetadata fm = getFieldMetadata(fldNo);

		if (fm == null) {
			return null;
		}
		int mapNo = fm.getDaoMapNo();

		if ((mapNo < 0) || (mapNo >= mapMetadatas.length)) {
			return null;
		}
		return mapMetadatas[mapNo];
	}

	// Index metadata
	private static final KeyMetadata[] indexMetadata = {
		new KeyMetadata(new FieldMetadata[] { (FieldMetadata) NotificationReceiverDAO.fieldMetadatas[1],
		(FieldMetadata) NotificationReceiverDAO.fieldMetadatas[2], (FieldMetadata) NotificationReceiverDAO.fieldMetadatas[3] },
			true)
		,};

	// DAO "raw" addition - SQL
	private static final String updKeyClause = " ID = ?";
	/**
	 * ID takes NOTIFICATION_RECEIVER_ID.nextval inside the statement itself, so only the nine
	 * columns REGISTRY_ID through TARGET get placeholders, in fieldNumber order 1 to 9, and the
	 * parameters built in insert must come in that same order.
	 */
	private static final String insertQuery = " (ID,REGISTRY_ID,APPLICATION_ID,NAME,NOTIFICATION_MODE,TYPE,SERVER,BUNDLE,VERSION,TARGET)"
		+ " values (NOTIFICATION_RECEIVER_ID.nextval,?,?,?,?,?,?,?,?,?)";

	/**
	 * Returns one index over registryId, applicationId and name (fields 1, 2 and 3), built from
	 * the same FieldMetadata objects as the field array.
	 */
	public KeyMetadata[] getIndexMetadata() {
		return indexMetadata;
	}

	// ********** CRUD operations ***********************
	// insert
	public Key insert(DsReference ds, NotificationReceiverDTO dto) throws SQLException {
		StringBuilder sb = new StringBuilder();

		sb.append("insert into ").append(this.getTableName()).append(insertQuery);
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.insert, false));
		// currval returns the value that nextval produced in the same database session, so this
		// lookup must reach the same session as the insert above, before anything else draws from
		// the sequence there; another session would not have this value.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(), "select NOTIFICATION_RECEIVER_ID.currval from dual", null);
		Key key = new LongKey(id);
		// Writes the new ID into field 0 of the caller's DTO, so after insert the DTO and the
		// returned LongKey carry the same number.
		dto.getField(0).set(id);
		return key;
	}

	// update
	public void update(DsReference ds, Key key, NotificationReceiverDTO dto)
		throws IncompleteKeyException, NotUpdatedException, SQLException {
		StringBuilder sb = new StringBuilder();

		// When appendUpdate returns false no statement is executed and the method returns
		// normally, skipping the zero-row check.
		if (QueryHelper.appendUpdate(sb, dto, this)) {
			sb.append(" where ").append(updKeyClause);
			// A zero row count, for example a key that matches no row, is reported as
			// NotUpdatedException; getUpdateParameters supplies both the updated values and the
			// single ID value for updKeyClause.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getUpdateParameters(this, dto, key, false)) == 0) {
				throw new NotUpdatedException();
			}
		}
	}

	// Get NotificationReceiverDTO by primary key
	public NotificationReceiverDTO get(DsReference ds, Key key) throws SQLException, IncompleteKeyException {
		// Defaults to FetchSet.FetchAll; the FetchSpec overload converts through
		// FetchSet.getFetchSet before reaching the same worker.
		return get(ds, key, FetchSet.FetchAll);
	}

	// Get by key with fetchSet
	public NotificationReceiverDTO get(DsReference ds, Key key, FetchSpec fetchControl)
		throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return get(ds, key, fetchSet);
	}

	// Get by key with fetchSet
	public NotificationReceiverDTO get(DsReference ds, Key key, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
		NotificationReceiverDTO rslt;
		String query = QueryHelper.getKeyedQuery(fetchSet, this);

		// A null return here means QueryHelper could not build a keyed query for the fetch set, so
		// a null result from this method does not by itself mean the row is absent.
		if (query == null) {
			return null; // this fetchSet is not usable
		}
		rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
			DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), NotificationReceiverDTO.class, this);
		return (rslt);
	}

	/**
	 * Follows the same path as get by key, except the SQL comes from
	 * QueryHelper.getKeyedUpdateQuery; FetchAll is again the default.
	 */
	public NotificationReceiverDTO getForUpdate(DsReference ds, Key key) throws SQLException, IncompleteKeyException {

		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public NotificationReceiverDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl)
		throws SQLException, IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return getForUpdate(ds, key, fetchSet);
	}

	public NotificationReceiverDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException {
		NotificationReceiverDTO rslt;
		String query = QueryHelper.getKeyedUpdateQuery(fetchSet, this);

		if (query == null) {
			return null; // this fetchSet is not usable
		}
		rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
			DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key), NotificationReceiverDTO.class, this);
		return (rslt);
	}

	// Query NotificationReceiverDTO by parameters from the dto where the fields
	// are not null
	public ArrayList<NotificationReceiverDTO> get(DsReference ds, NotificationReceiverDTO dto)
		throws SQLException, QueryRestrictionException {
		return get(ds, dto, FetchSet.FetchAll);
	}

	public ArrayList<NotificationReceiverDTO> get(DsReference ds, NotificationReceiverDTO dto, FetchSpec fetchControl)
		throws SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		return get(ds, dto, fetchSet);
	}

	public ArrayList<NotificationReceiverDTO> get(DsReference ds, NotificationReceiverDTO dto, FetchSet fetchSet)
		throws SQLException, QueryRestrictionException {

		// Passes null restrictions to the full worker, so the DTO alone shapes the query.
		return get(ds, dto, null, fetchSet);
	}

	public ArrayList<NotificationReceiverDTO> get(DsReference ds, NotificationReceiverDTO dto,
		QueryRestrictions restrictions, FetchSet fetchSet) throws SQLException, QueryRestrictionException {
		ArrayList<NotificationReceiverDTO> rslts;
		// The DTO is used twice: QueryHelper builds the query from it and getFieldsAsParameters in
		// query mode supplies the values, so both calls must see the same DTO state.
		String query = QueryHelper.getQuery(fetchSet, restrictions, dto, this);

		if (query == null) {
			// An unusable fetch set gives a new empty list rather than null.
			return new ArrayList<NotificationReceiverDTO>(); // this fetchSet is not usable
		}
		// The number of rows returned is capped by ds.getQueryLimit().
		rslts = JDBCUtils.doQuery(ds.getConnection(), query,
			DaoUtils.getFieldsAsParameters(this, dto, DaoUtils.Mode.query), NotificationReceiverDTO.class, this,
			ds.getQueryLimit());

		for (NotificationReceiverDTO rslt : rslts) {
			try {
				// An IncompleteKeyException for one row is swallowed so the remaining rows are
				// still processed; an SQLException still propagates and abandons the whole list.
				this.loadSubordinates(ds, rslt, fetchSet);
			} catch (IncompleteKeyException k) {
			}
		}
		return rslts;
	}

	// Complex query support
	public List<NotificationReceiverDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws SQLException {
		// Defaults to FetchSpec.PRIMARY, unlike the keyed and by-example reads, which default to
		// FetchSet.FetchAll.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<NotificationReceiverDTO> get(DsReference ds, ComplexQuery query, Object[] parameters,
		FetchSpec fetchControl) throws SQLException {
		List<NotificationReceiverDTO> rslts = ComplexQueryBuilder.executeQuery(ds, this,
			query, parameters, FetchSet.getFetchSet(this, fetchControl));

		// A null from the builder becomes a new empty list, so callers never see null here.
		return (rslts != null ? rslts : new ArrayList<NotificationReceiverDTO>());
	}

    /**
     * Runs the caller's SQL as given, with no table or schema name added, and caps rows with
     * ds.getQueryLimit(); a null sql gives an empty list without calling JDBCUtils. This overload
     * loads no subordinates.
     */
    @Override
	public ArrayList<NotificationReceiverDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		ArrayList<NotificationReceiverDTO> rslts;

		if (sql == null) {
			return new ArrayList<NotificationReceiverDTO>(); // no SQL given
		}
		rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, NotificationReceiverDTO.class, this,
			ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<NotificationReceiverDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl)
		throws SQLException {
		ArrayList<NotificationReceiverDTO> rslts;

		if (sql == null) {
			return new ArrayList<NotificationReceiverDTO>(); // no SQL given
		}
		rslts = JDBCUtils.doQuery(ds.getConnection(), sql, parameters, NotificationReceiverDTO.class, this,
			ds.getQueryLimit());
		// The fetch set is resolved only after the query has run, because it steers
		// loadSubordinates and not the SQL.
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);

		for (NotificationReceiverDTO rslt : rslts) {
			// Rows whose select list left out the ID carry an incomplete key, so they are skipped
			// here rather than passed to loadSubordinates.
			if (rslt.getKey().isKeyComplete()) {
				try {
					this.loadSubordinates(ds, rslt, fetchSet);
				} catch (IncompleteKeyException k) {
				}
			}
		}
		return rslts;
	}

	// DELETE by primary key
	public void delete(DsReference ds, Key key) throws IncompleteKeyException, SQLException {
		// A null or incomplete key is refused before any SQL is built, so a delete never runs
		// without a full ID.
		if ((key == null) || !key.isKeyComplete()) {
			throw new IncompleteKeyException();
		}
		// The affected row count is not checked, so deleting an ID that has no row completes
		// without error.
		JDBCUtils.doUpdateQuery(ds.getConnection(), DaoUtils.getDeleteQuery(this),
			DaoUtils.getKeyAsParameters(this.getKeyMetadata(), key));
	}

	// Get Subordinates support
	public void loadSubordinates(DsReference ds, NotificationReceiverDTO dto, FetchSpec fetchSpec)
		throws SQLException, IncompleteKeyException {
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	/**
	 * The body is empty, so this returns with the DTO unchanged and throws nothing; rows passed
	 * here keep exactly what fillDTOInstance loaded.
	 */
	public void loadSubordinates(DsReference ds, NotificationReceiverDTO dto, FetchSet fetchSet)
		throws SQLException, IncompleteKeyException {
	}

	public void fillDTOInstance(NotificationReceiverDTO dto, ResultSet rs) {
		// The column map is built once per call and reused for all ten lookups, so each field is
		// found by name wherever it sits in the select list.
		HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);

		try {
			int columnNumber = JDBCUtils.mapColNameToId(columnMap, "ID");

			// A result of 0 means the column is absent from this result set, since JDBC column
			// numbers start at 1; the DTO field is then left untouched rather than set to null.
			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 from a
				// missing value; without it a null ID would load as 0.
				if (rs.wasNull()) {
					dto.<Long> getField(0).load(null);
				} else {
					dto.<Long> getField(0).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "REGISTRY_ID");

			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.<LongKey> getField(1).load(null);
				} else {
					// registryId is held as a LongKey, so the raw number is wrapped before
					// loading, while applicationId below stays a plain Long.
					dto.<LongKey> getField(1).load(new LongKey(Long.valueOf(val)));
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "APPLICATION_ID");

			if (columnNumber != 0) {
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) {
					dto.<Long> getField(2).load(null);
				} else {
					dto.<Long> getField(2).load(new Long(val));
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "NAME");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(3).load(null);
				} else {
					dto.<String> getField(3).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "NOTIFICATION_MODE");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(4).load(null);
				} else {
					dto.<String> getField(4).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "TYPE");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(5).load(null);
				} else {
					dto.<String> getField(5).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "SERVER");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(6).load(null);
				} else {
					dto.<String> getField(6).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "BUNDLE");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(7).load(null);
				} else {
					dto.<String> getField(7).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "VERSION");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(8).load(null);
				} else {
					dto.<String> getField(8).load(val);
				}
			}

			columnNumber = JDBCUtils.mapColNameToId(columnMap, "TARGET");

			if (columnNumber != 0) {
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) {
					dto.<String> getField(9).load(null);
				} else {
					dto.<String> getField(9).load(val);
				}
			}
		} catch (Exception e) {
			// Any failure, including SQLException, is rethrown unchecked so the signature declares
			// no checked exceptions; cleanAll is then skipped, leaving a partly filled DTO in its
			// current state.
			throw new RuntimeException(e);
		}
		// Runs only after every present column has loaded without error.
		dto.cleanAll();
	}
}
