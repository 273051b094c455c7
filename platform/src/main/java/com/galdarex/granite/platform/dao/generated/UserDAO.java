/*
 * Maps user records between the USERS table and UserDTO objects, and keeps each user's application
 * links in the USER_APPLICATION_MAP table. Static metadata arrays describe each column, the key,
 * the name index and the map table, and helpers such as QueryHelper, DaoUtils and JDBCUtils are
 * handed this DAO to build SQL and parameter lists. A read runs a query, copies columns into a DTO
 * through fillDTOInstance, and then fills the applications collection through loadSubordinates
 * when the fetch set asks for it. A write runs the row statement first and then storeSubordinates,
 * which rewrites the application links only when that field is dirty. A field number is a position
 * in fieldMetadatas, and the same number is passed to dto.getField.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.dto.DomainGroupDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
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
import com.galdarex.granite.platform.persistence.dao.TimePointHandler;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.platform.util.time.TimePointBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are keyed by a single Long user id, and TimePoint parameters are turned into JDBC
 * Timestamps by bindTimePointAsParameters.
 */
public class UserDAO
		extends
		DAO<UserDTO>
	implements
		Keyed,
		TimePointHandler,
		SubordinateContainer<UserDTO>
{

	@Override
	public Class<UserDTO> getDTOClass ()
	{
		return UserDTO.class;
	}

	@Override
	public String getTableName ()
	{
		// With a schema name of APP the result is APP.USERS; without a schema the bare table name
		// is used.
		if (getSchemaName() != null) return getSchemaName() + ".USERS";
		return "USERS";
	}

	@Override
	public String getOrderBy (
			boolean inJoin)
	{
		// In joins the column is qualified with the us alias, so join SQL built around this clause
		// must give USERS that alias.
		return inJoin ? " order by us.name asc" : " order by name asc";
	}

	private static final EntityMetadata entityMetadata = new EntityMetadata(
			false, false, false, false, true, false, null, null,
			EntityMetadata.QueryRestriction.ANY, null);

	@Override
	public EntityMetadata getEntityMetadata ()
	{
		return entityMetadata;
	}

	/**
	 * Entries are read by position: an entry's index is the field number used by getFieldMetadata,
	 * fillDTOInstance and loadSubordinates, so reordering them breaks those lookups. Entries 0 to
	 * 11 are table columns; entries 12 to 16 have an empty column name and name another DAO class,
	 * and of those only applications (12) is loaded and stored by this class.
	 */
	private static final FieldMetadata[] fieldMetadatas = {
			/* .userId */new FieldMetadata<UserDTO>("userId", "user_id", null,
					0, 0, 0, -1, -1, java.sql.Types.NUMERIC, false, false,
					true, true, false, false, false, false, false, false,
					false, false, false, false, false, Long.class, null),
			/* .name */new FieldMetadata<UserDTO>("name", "name", null, 255, 0,
					1, -1, -1, java.sql.Types.VARCHAR, true, false, true,
					false, true, false, false, false, false, true, false, true,
					false, false, false, String.class, null),
			/* .fullName */new FieldMetadata<UserDTO>("fullName", "full_name",
					null, 255, 0, 2, -1, -1, java.sql.Types.VARCHAR, false,
					false, true, false, false, false, false, false, false,
					true, false, true, false, false, false, String.class, null),
			/* .password */new FieldMetadata<UserDTO>("password", "password",
					null, 255, 0, 3, -1, -1, java.sql.Types.VARCHAR, false,
					false, true, false, false, false, false, false, false,
					true, false, true, false, false, false, String.class, null),
			/* .department */new FieldMetadata<UserDTO>("department",
					"department", null, 255, 0, 4, -1, -1,
					java.sql.Types.VARCHAR, false, false, true, false, false,
					false, false, false, false, true, false, true, false,
					false, false, String.class, null),
			/* .noexpire */new FieldMetadata<UserDTO>("noexpire", "noexpire",
					null, 0, 0, 5, -1, -1, java.sql.Types.VARCHAR, false,
					false, true, false, false, false, false, false, false,
					false, false, true, false, false, false, Boolean.class,
					null),
			/* .telephoneNumber */new FieldMetadata<UserDTO>("telephoneNumber",
					"telephone_number", null, 30, 0, 6, -1, -1,
					java.sql.Types.VARCHAR, false, false, true, false, false,
					false, false, false, false, true, false, true, false,
					false, false, String.class, null),
			/* .emailAddress */new FieldMetadata<UserDTO>("emailAddress",
					"email_address", null, 200, 0, 7, -1, -1,
					java.sql.Types.VARCHAR, false, false, true, false, false,
					false, false, false, false, true, false, true, false,
					false, false, String.class, null),
			/* .importUserId */new FieldMetadata<UserDTO>("importUserId",
					"import_user_id", null, 0, 0, 8, -1, -1,
					java.sql.Types.NUMERIC, false, false, true, false, false,
					false, false, false, false, false, false, true, false,
					false, false, Long.class, null),
			/* .newUser */new FieldMetadata<UserDTO>("newUser", "new_user",
					null, 0, 0, 9, -1, -1, java.sql.Types.VARCHAR, false,
					false, true, false, false, false, false, false, false,
					false, false, true, false, false, false, Boolean.class,
					null),
			/* .disabled */new FieldMetadata<UserDTO>("disabled", "disabled",
					null, 0, 0, 10, -1, -1, java.sql.Types.VARCHAR, false,
					false, true, false, false, false, false, false, false,
					false, false, true, false, false, false, Boolean.class,
					null),
			/* .changeTime */new FieldMetadata<UserDTO>("changeTime",
					"change_time", null, 0, 0, 11, -1, -1,
					java.sql.Types.TIMESTAMP, false, false, true, false, false,
					false, false, false, false, false, false, true, false,
					false, false, TimePoint.class, null),
			/* .applications */new FieldMetadata<UserDTO>("applications", "",
					null, 0, 0, 12, 0, -1, -1, false, true, true, false, false,
					true, false, false, false, false, false, false, false,
					false, false, ApplicationRegistryDTO.class,
					com.galdarex.granite.platform.dao.ApplicationRegistryDAO.class),
			/* .dbRoleMappings */new FieldMetadata<UserDTO>("dbRoleMappings",
					"", null, 0, 0, 13, -1, -1, -1, false, true, false, false,
					false, true, false, false, false, false, false, false,
					false, false, false, UserDbRoleMapDTO.class,
					com.galdarex.granite.platform.dao.UserDbRoleMapDAO.class),
			/* .domains */new FieldMetadata<UserDTO>("domains", "", null, 0, 0,
					14, -1, -1, -1, false, true, false, false, false, true,
					false, false, false, false, false, false, false, false,
					false, DomainDTO.class,
					com.galdarex.granite.platform.dao.DomainDAO.class),
			/* .defaultQueryDomainGroup */new FieldMetadata<UserDTO>(
					"defaultQueryDomainGroup", "", null, 0, 0, 15, -1, -1, -1,
					false, true, false, false, false, true, false, false,
					false, false, false, false, false, false, false,
					DomainGroupDTO.class,
					com.galdarex.granite.platform.dao.DomainGroupDAO.class),
			/* .defaultModifyDomainGroup */new FieldMetadata<UserDTO>(
					"defaultModifyDomainGroup", "", null, 0, 0, 16, -1, -1, -1,
					false, true, false, false, false, true, false, false,
					false, false, false, false, false, false, false,
					DomainGroupDTO.class,
					com.galdarex.granite.platform.dao.DomainGroupDAO.class),};

	@Override
	public FieldMetadata[] getFieldMetadatas ()
	{
		return fieldMetadatas;
	}

	@Override
	public FieldMetadata getFieldMetadata (
			int fldNo)
	{
		// A number past the end gives null instead of throwing, so with 17 entries a fldNo of 17
		// returns null.
		if (fldNo >= fieldMetadatas.length) return null;
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key is the single user_id column, the same column that insert fills from the sequence.
	 */
	private static final KeyMetadata keyMetadata = new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[0] });

	@Override
	public KeyMetadata getKeyMetadata ()
	{
		return keyMetadata;
	}

	/**
	 * The one map entry links user_id to the USER_APPLICATION_MAP table through its USER_ID and
	 * application_id columns.
	 */
	private static final MapMetadata[] mapMetadatas = { new MapMetadata(
			fieldMetadatas[0], "applicationId", "USER_APPLICATION_MAP",
			"USER_ID", "application_id") };

	@Override
	public MapMetadata getMapMetadata (
			int fldNo)
	{
		FieldMetadata fm = getFieldMetadata(fldNo);
		if (fm == null) return null;
		int mapNo = fm.getDaoMapNo();
		// A field whose map number is negative, or not below the array length, has no map; with
		// one entry only map number 0 resolves.
		if (mapNo < 0 || mapNo >= mapMetadatas.length) return null;
		return mapMetadatas[mapNo];
	}

	/**
	 * One index, covering the name column.
	 */
	private static final KeyMetadata[] indexMetadata = { new KeyMetadata(
			new FieldMetadata[] { fieldMetadatas[1] }, true) };

	// ////////// Queries

	private static final String updKeyClause = " user_id = ?";
	/**
	 * user_id comes from the USERS_ID sequence, so the eleven placeholders start at name and must
	 * be bound in this column order, ending with change_time.
	 */
	private static final String insertQuery = " (user_id,name,full_name,password,department,noexpire,telephone_number,email_address,import_user_id,new_user,disabled,change_time) values (USERS_ID.nextval,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public KeyMetadata[] getIndexMetadata ()
	{
		return indexMetadata;
	}

	@Override
	public Key insert (
			DsReference ds,
			UserDTO dto)
			throws SQLException
	{
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(getTableName()).append(insertQuery);
		// Parameters are built in insert mode, which must give one value per placeholder in
		// insertQuery, in the same order.
		JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
				DaoUtils.getFieldsAsParameters(this, dto,
						DaoUtils.Mode.insert, false, ds));
		// Reading the sequence's current value returns the id just used only when this runs in the
		// same database session as the insert.
		Long id =
				JDBCUtils.doLongSingleQuery(ds.getConnection(),
						"select USERS_ID.currval from dual", null);
		Key key = new LongKey(id);
		// The DTO gets the new id so the caller's object matches the stored row; the same key is
		// then used to store the application links.
		dto.getField(0).set(id);
		try
		{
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

	@Override
	public void update (
			DsReference ds,
			Key key,
			UserDTO dto)
			throws IncompleteKeyException, NotUpdatedException, SQLException
	{
		StringBuilder sb = new StringBuilder();
		// When appendUpdate reports nothing to write, no row statement runs, but the application
		// links are still stored below.
		if (QueryHelper.appendUpdate(sb, dto, this))
		{
			sb.append(" where ").append(updKeyClause);
			// Zero affected rows means no row has this key; that is reported as
			// NotUpdatedException, and no links are stored.
			if (JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(),
					DaoUtils.getUpdateParameters(this, dto, key, ds,
							false)) == 0) throw new NotUpdatedException();
		}
		storeSubordinates(ds, key, dto);
	}

	@Override
	public UserDTO get (
			DsReference ds,
			Key key)
			throws SQLException, IncompleteKeyException
	{
		// Defaults to FetchAll, so the applications collection is loaded too.
		return get(ds, key, FetchSet.FetchAll);
	}

	@Override
	public UserDTO get (
			DsReference ds,
			Key key,
			FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, key, fetchSet);
	}

	@Override
	public UserDTO get (
			DsReference ds,
			Key key,
			FetchSet fetchSet)
			throws SQLException, IncompleteKeyException
	{
		// A null query yields null, the same result as a key that matches no row.
		String query = QueryHelper.getKeyedQuery(ds, fetchSet, this);
		if (query == null) return null;
		UserDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				UserDTO.class, this);
		// Subordinates are loaded only after a row was found.
		if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
		return rslt;
	}

	public UserDTO getForUpdate (
			DsReference ds,
			Key key)
			throws SQLException, IncompleteKeyException
	{
		return getForUpdate(ds, key, FetchSet.FetchAll);
	}

	public UserDTO getForUpdate (
			DsReference ds,
			Key key,
			FetchSpec fetchControl)
			throws SQLException, IncompleteKeyException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return getForUpdate(ds, key, fetchSet);
	}

	public UserDTO getForUpdate (
			DsReference ds,
			Key key,
			FetchSet fetchSet)
			throws SQLException, IncompleteKeyException
	{
		// Same flow as get by key, except the SQL comes from getKeyedUpdateQuery.
		String query = QueryHelper.getKeyedUpdateQuery(ds, fetchSet, this);
		if (query == null) return null;
		UserDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(), query,
				DaoUtils.getKeyAsParameters(getKeyMetadata(), key),
				UserDTO.class, this);
		if (rslt != null) loadSubordinates(ds, rslt, fetchSet);
		return rslt;
	}

	@Override
	public ArrayList<UserDTO> get (
			DsReference ds,
			UserDTO dto)
			throws SQLException, QueryRestrictionException
	{
		// Delegates down to the four-argument form, with no restrictions and FetchAll.
		return get(ds, dto, FetchSet.FetchAll);
	}

	@Override
	public ArrayList<UserDTO> get (
			DsReference ds,
			UserDTO dto,
			FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return get(ds, dto, fetchSet);
	}

	@Override
	public ArrayList<UserDTO> get (
			DsReference ds,
			UserDTO dto,
			FetchSet fetchSet)
			throws SQLException, QueryRestrictionException
	{
		return get(ds, dto, null, fetchSet);
	}

	@Override
	public ArrayList<UserDTO> get (
			DsReference ds,
			UserDTO dto,
			QueryRestrictions restrictions,
			FetchSet fetchSet)
			throws SQLException, QueryRestrictionException
	{
		String query = QueryHelper.getQuery(ds, fetchSet, restrictions, dto,
				this);
		// A caller that gets no query gets a new empty list.
		if (query == null) return new ArrayList<UserDTO>();
		// The example DTO's fields become the parameters in query mode, and ds.getQueryLimit caps
		// how many rows are read.
		ArrayList<UserDTO> rslts =
				JDBCUtils.doQuery(ds.getConnection(), query,
						DaoUtils.getFieldsAsParameters(this, dto,
								DaoUtils.Mode.query), UserDTO.class, this,
						ds.getQueryLimit());
		// Each returned row gets its own subordinate load, so the work grows with the number of
		// rows when the fetch set includes applications.
		for (UserDTO rslt : rslts)
			try
			{
				loadSubordinates(ds, rslt, fetchSet);
			}
			catch (IncompleteKeyException e)
			{
			}
		return rslts;
	}

	@Override
	public Long count (
			DsReference ds,
			UserDTO dto)
			throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, FetchSet.FetchAll);
	}

	public Long count (
			DsReference ds,
			UserDTO dto,
			FetchSpec fetchControl)
			throws SQLException, QueryRestrictionException
	{
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		return count(ds, dto, fetchSet);
	}

	public Long count (
			DsReference ds,
			UserDTO dto,
			FetchSet fetchSet)
			throws SQLException, QueryRestrictionException
	{
		return count(ds, dto, null, fetchSet);
	}

	public Long count (
			DsReference ds,
			UserDTO dto,
			QueryRestrictions restrictions,
			FetchSet fetchSet)
			throws SQLException, QueryRestrictionException
	{
		String query = QueryHelper.getCountQuery(ds, fetchSet, restrictions,
				dto, this);
		// Unlike the list form, a missing query gives null here rather than zero or an empty
		// result, so callers must check for null.
		if (query == null) return null;
		Long count =
				JDBCUtils.doLongSingleQuery(ds.getConnection(), query,
						DaoUtils.getFieldsAsParameters(this, dto,
								DaoUtils.Mode.query));
		return count;
	}

	public List<UserDTO> get (
			DsReference ds,
			ComplexQuery query,
			Object[] parameters)
			throws SQLException
	{
		// Complex queries default to FetchSpec.PRIMARY rather than FetchAll, unlike the other read
		// methods here.
		return get(ds, query, parameters, FetchSpec.PRIMARY);
	}

	public List<UserDTO> get (
			DsReference ds,
			ComplexQuery query,
			Object[] parameters,
			FetchSpec fetchControl)
			throws SQLException
	{
		List<UserDTO> rslts =
				ComplexQueryBuilder.executeQuery(ds, this, query, parameters,
						FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes an empty list, so callers never get null.
		return rslts != null ? rslts : new ArrayList<UserDTO>();
	}

	@Override
	public ArrayList<UserDTO> query (
			DsReference ds,
			String sql,
			Object[] parameters)
			throws SQLException
	{
		// The SQL runs as given with the caller's parameters; a null statement yields an empty
		// list, and this form loads no subordinates.
		if (sql == null) return new ArrayList<UserDTO>();
		ArrayList<UserDTO> rslts =
				JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
						UserDTO.class, this, ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<UserDTO> query (
			DsReference ds,
			String sql,
			Object[] parameters,
			FetchSpec fetchControl)
			throws SQLException
	{
		if (sql == null) return new ArrayList<UserDTO>();
		ArrayList<UserDTO> rslts =
				JDBCUtils.doQuery(ds.getConnection(), sql, parameters,
						UserDTO.class, this, ds.getQueryLimit());
		// The fetch set is resolved after the rows are read and then drives one subordinate load
		// per row.
		FetchSet fetchSet = FetchSet.getFetchSet(this, fetchControl);
		for (UserDTO rslt : rslts)
			try
			{
				loadSubordinates(ds, rslt, fetchSet);
			}
			catch (IncompleteKeyException e)
			{
			}
		return rslts;
	}

	@Override
	public void delete (
			DsReference ds,
			Key key)
			throws IncompleteKeyException, SQLException
	{
		// Only a non-null, complete key may delete; anything else throws IncompleteKeyException
		// without running a statement.
		if (key != null && key.isKeyComplete())
		{
			JDBCUtils.doUpdateQuery(ds.getConnection(),
					DaoUtils.getDeleteQuery(this),
					DaoUtils.getKeyAsParameters(getKeyMetadata(), key));
			return;
		}
		throw new IncompleteKeyException();
	}

	@Override
	public void loadSubordinates (
			DsReference ds,
			UserDTO dto,
			FetchSpec fetchSpec)
			throws SQLException, IncompleteKeyException
	{
		loadSubordinates(ds, dto, FetchSet.getFetchSet(this, fetchSpec));
	}

	@Override
	public void loadSubordinates (
			DsReference ds,
			UserDTO dto,
			FetchSet fetchSet)
			throws SQLException, IncompleteKeyException
	{
		// A null fetch set means fetch everything; otherwise field 12, applications, is loaded
		// only when the set includes it.
		if (fetchSet == null || fetchSet.isFetched(12, this))
			loadApplications(ds, dto);
	}

	protected void storeSubordinates (
			DsReference ds,
			Key key,
			UserDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException
	{
		// Applications is the only subordinate written by this method.
		storeApplications(ds, key, dto);
	}

	public void loadApplications (
			DsReference ds,
			UserDTO dto)
			throws SQLException, IncompleteKeyException
	{
		FieldMetadata fieldMetadata = getFieldMetadata(12);
		// The map is found through the field's map number, which has to be 0 to index the single
		// map entry.
		MapMetadata mapMetadata =
				UserDAO.mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.loadMappedDtoCollection(ds, this, mapMetadata, fieldMetadata,
				dto);
	}

	protected void storeApplications (
			DsReference ds,
			Key key,
			UserDTO dto)
			throws SQLException, IncompleteKeyException, NotUpdatedException
	{
		FieldMetadata fieldMetadata = getFieldMetadata(12);
		Field dtoField = fieldMetadata.getDtoField(dto);
		// An unchanged applications field leaves the map table alone, so an update that did not
		// touch the collection writes no links.
		if (!dtoField.isDirty()) return;
		MapMetadata mapMetadata =
				UserDAO.mapMetadatas[fieldMetadata.getDaoMapNo()];
		DaoUtils.storeMappedDtoCollection(ds, this, key, mapMetadata,
				fieldMetadata, dto);
	}

	// ////////// Instance Methods

	@Override
	public void fillDTOInstance (
			UserDTO dto,
			ResultSet rs)
	{
		// The column map lets this method fill only the columns the query selected; a lookup
		// result of 0 means the column is absent, and that field keeps its current value.
		HashMap<String, Integer> columnMap =
				JDBCUtils.getColumnMap(rs);
		try
		{
			// userId
			int columnNumber = JDBCUtils.mapColNameToId(columnMap, "user_id");
			if (columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from a
				// missing id.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) dto.getField(0).load(null);
				else dto.getField(0).load(val);
			}
			// name
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "name");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(1).load(null);
				else dto.getField(1).load(val);
			}
			// fullName
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "full_name");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(2).load(null);
				else dto.getField(2).load(val);
			}
			// password
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "password");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(3).load(null);
				else dto.getField(3).load(val);
			}
			// department
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "department");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(4).load(null);
				else dto.getField(4).load(val);
			}
			// noexpire
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "noexpire");
			if (columnNumber != 0)
			{
				// Flags are stored as text and only the first character counts: Y or Yes gives
				// true, while N or any other value gives false.
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(5).load(null);
				else dto.getField(5).load(
						val.substring(0, 1).equals("Y") ? Boolean.TRUE
								: Boolean.FALSE);
			}
			// telephoneNumber
			columnNumber =
					JDBCUtils.mapColNameToId(columnMap, "telephone_number");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(6).load(null);
				else dto.getField(6).load(val);
			}
			// emailAddress
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "email_address");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(7).load(null);
				else dto.getField(7).load(val);
			}
			// importUserId
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "import_user_id");
			if (columnNumber != 0)
			{
				long val = rs.getLong(columnNumber);
				if (rs.wasNull()) dto.getField(8).load(null);
				else dto.getField(8).load(val);
			}
			// newUser
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "new_user");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(9).load(null);
				else dto.getField(9).load(
						val.substring(0, 1).equals("Y") ? Boolean.TRUE
								: Boolean.FALSE);
			}
			// disabled
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "disabled");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull()) dto.getField(10).load(null);
				else dto.getField(10).load(
						val.substring(0, 1).equals("Y") ? Boolean.TRUE
								: Boolean.FALSE);
			}
			// changeTime
			columnNumber = JDBCUtils.mapColNameToId(columnMap, "change_time");
			if (columnNumber != 0)
			{
				Timestamp val = rs.getTimestamp(columnNumber);
				if (rs.wasNull()) dto.getField(11).load(null);
				else
				{
					// The timestamp's epoch milliseconds become a UTC TimePoint;
					// bindTimePointAsParameters goes back the other way through getMillis.
					TimePoint tp =
							TimePointBuilder
									.timePointUTC(val.getTime());
					dto.getField(11).load(tp);
				}
			}
		}
		catch (java.lang.Exception e)
		{
			// Any read or conversion failure is rethrown unchecked, because the method declares no
			// checked exceptions; fields set before the failure stay loaded, and cleanAll is not
			// reached.
			throw new RuntimeException(e);
		}
		// Marking every field clean means values just read are not treated as changes by a later
		// update.
		dto.cleanAll();
	}

	@Override
	public void bindTimePointAsParameters (
			TimePoint tp,
			List<Object> parameters)
	{
		// A null TimePoint still adds a null entry, so the parameter list keeps one slot per
		// placeholder.
		if (tp == null) parameters.add(null);
		else parameters.add(new Timestamp(tp.getMillis()));
	}

}
