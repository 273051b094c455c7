/*
 * Maps the DYN_ATTR_DEFINITION table to DynamicAttributeDefinitionDTO. It covers insert, update,
 * keyed fetch, query by example, count, delete and filling DTOs from result sets. Static metadata
 * arrays describe each column, key and map, and the QueryHelper, DaoUtils and JDBCUtils helpers
 * read them through the getter methods to build SQL and parameter lists. The overloads with fewer
 * arguments fill in a default fetch spec or null restrictions and pass down to the fullest form.
 * Insert has to draw the new id from the sequence before reading it back on the same session.
 */
package com.galdarex.granite.platform.dao.generated;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dao.QueryRestrictions;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.sql.SQLException;
import java.util.ArrayList;

public class DynamicAttributeDefinitionDAO
	extends com.galdarex.granite.platform.persistence.dao.DAO<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>
	implements com.galdarex.granite.platform.persistence.dao.Keyed {

	public Class<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> getDTOClass() {
		return com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO.class;
	}

	/**
	 * With a schema such as APP the result is APP.DYN_ATTR_DEFINITION; with a null schema the bare
	 * table name is used, which the database then resolves against the session's default schema.
	 */
	public String getTableName() {
		if (getSchemaName()!=null)
			return getSchemaName()+"."+"DYN_ATTR_DEFINITION";
		return "DYN_ATTR_DEFINITION";
	}

	/**
	 * The join form qualifies the column with the alias us, so it only works inside a query that
	 * gives this table that alias. Both forms sort rows by ascending sequence number.
	 */
	public String getOrderBy(boolean inJoin) {
		return (inJoin)?" order by us.sequence_number asc":" order by sequence_number asc";
	}

	/**
	 * Built once in the static initializer and shared by every instance of this DAO. Apart from
	 * the query restriction, which is ANY, the positional flags are interpreted by EntityMetadata.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.EntityMetadata entityMetadata =
		new com.galdarex.granite.platform.persistence.metadata.EntityMetadata(
			false,
			false,
			false,
			false,
			true,
			false,
			null,
			null,
			com.galdarex.granite.platform.persistence.metadata.EntityMetadata.QueryRestriction.ANY,
			null
		);
	public com.galdarex.granite.platform.persistence.metadata.EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	/**
	 * The entries are in field-number order 0 to 12, and fillDTOInstance uses the same numbers
	 * with dto.getField. The fourth number in each entry rises with the array position. The second
	 * string in each entry is the column name used in the SQL below. readOnly, mandatory and
	 * hidden declare Boolean values over VARCHAR columns, which matches the Y/N conversion in
	 * fillDTOInstance. group_id is the only entry that names another DAO class.
	 */
	@SuppressWarnings("rawtypes")
	private static final com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] fieldMetadatas =
		new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] {
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"attributeId","attribute_id",
	null,0,0,0,
	-1,-1,
	java.sql.Types.NUMERIC,
	false,false,true,true,false,false,false,
	false,false,false,false,false,
	false,false,false,
	java.lang.Long.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"attributeName","attribute_name",
	null,0,0,1,
	-1,-1,
	java.sql.Types.VARCHAR,
	true,false,true,false,false,false,false,
	false,false,true,false,true,
	false,false,false,
	java.lang.String.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"attributeLabel","attribute_label",
	null,0,0,2,
	-1,-1,
	java.sql.Types.VARCHAR,
	true,false,true,false,false,false,false,
	false,false,true,false,true,
	false,false,false,
	java.lang.String.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"dataType","data_type",
	null,0,0,3,
	-1,-1,
	java.sql.Types.VARCHAR,
	true,false,true,false,false,false,false,
	false,false,true,false,true,
	false,false,false,
	java.lang.String.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"minimumValue","minimum_value",
	null,0,0,4,
	-1,-1,
	java.sql.Types.DOUBLE,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Double.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"maximumValue","maximum_value",
	null,0,0,5,
	-1,-1,
	java.sql.Types.DOUBLE,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Double.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"maximumLength","maximum_length",
	null,0,0,6,
	-1,-1,
	java.sql.Types.NUMERIC,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Integer.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"readOnly","read_only",
	null,0,0,7,
	-1,-1,
	java.sql.Types.VARCHAR,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Boolean.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"mandatory","mandatory",
	null,0,0,8,
	-1,-1,
	java.sql.Types.VARCHAR,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Boolean.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"hidden","hidden",
	null,0,0,9,
	-1,-1,
	java.sql.Types.VARCHAR,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Boolean.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"sequenceNumber","sequence_number",
	null,0,0,10,
	-1,-1,
	java.sql.Types.NUMERIC,
	false,false,true,false,false,false,false,
	false,false,false,false,true,
	false,false,false,
	java.lang.Integer.class,
	null
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"groupId","group_id",
	null,0,0,11,
	-1,-1,
	java.sql.Types.NUMERIC,
	true,false,true,false,true,false,true,
	false,false,false,false,false,
	false,false,false,
	java.lang.Long.class,
	com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO.class
),
new com.galdarex.granite.platform.persistence.metadata.FieldMetadata<DynamicAttributeDefinitionDAO>(
	"qualifiedPicklistId","qualified_picklist_id",
	null,0,0,12,
	-1,-1,
	java.sql.Types.VARCHAR,
	false,false,true,false,false,false,false,
	false,false,true,false,true,
	false,false,false,
	java.lang.String.class,
	null
),
		};

	/**
	 * Returns the same static array on every call, indexed by field number.
	 */
	public com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] getFieldMetadatas() {
		return fieldMetadatas;
	}
	/**
	 * For example, 12 returns the qualifiedPicklistId entry and 13 or more returns null. A
	 * negative number is not checked and reaches the array access, which throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public com.galdarex.granite.platform.persistence.metadata.FieldMetadata getFieldMetadata(int fldNo) {
		if(fldNo >= fieldMetadatas.length){
			return null;
		}
		return fieldMetadatas[fldNo];
	}

	/**
	 * The key has a single part, attribute_id. This field has to be declared after fieldMetadatas,
	 * because static initializers run in textual order and fieldMetadatas would still be null here
	 * otherwise.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.KeyMetadata keyMetadata =
		new com.galdarex.granite.platform.persistence.metadata.KeyMetadata(
			new com.galdarex.granite.platform.persistence.metadata.FieldMetadata[] {
				fieldMetadatas[0],
			}
		);
	public com.galdarex.granite.platform.persistence.metadata.KeyMetadata getKeyMetadata() {
		return keyMetadata;
	}

	/**
	 * The array is empty, so getMapMetadata never finds an entry.
	 */
	private static final com.galdarex.granite.platform.persistence.metadata.MapMetadata[] mapMetadatas =
		new com.galdarex.granite.platform.persistence.metadata.MapMetadata[] {
		};
	/**
	 * An unknown field number gives null through getFieldMetadata. Any map number also gives null,
	 * because no index passes the bounds check against an empty array.
	 */
	public com.galdarex.granite.platform.persistence.metadata.MapMetadata getMapMetadata(int fldNo) {
		com.galdarex.granite.platform.persistence.metadata.FieldMetadata fm = getFieldMetadata(fldNo);
		if(fm == null){
			return null;
		}
	int mapNo = fm.getDaoMapNo();
	if(mapNo >= 0 && mapNo < mapMetadatas.length){
			return mapMetadatas[mapNo];
		}
	return null;
	}


	/**
	 * Appended after the SET clause that QueryHelper.appendUpdate writes. The key value is bound
	 * to its single placeholder by DaoUtils.getUpdateParameters.
	 */
	private static final String updKeyClause = " attribute_id = ?";

	/**
	 * attribute_id takes the next sequence value on the database side, so the statement has twelve
	 * placeholders, for attribute_name through qualified_picklist_id. The insert-mode parameter
	 * list has to supply values in this same column order.
	 */
	private static final String insertQuery =
		  	" (attribute_id,attribute_name,attribute_label,data_type,minimum_value,maximum_value,maximum_length,read_only,mandatory,hidden,sequence_number,group_id,qualified_picklist_id)" +
		 	" values" +
		 	" (DYN_ATTR_DEFINITION_ID.nextval,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Any id already set on the DTO is not written to attribute_id, because the column list takes
	 * it from the sequence. After the insert the id is read back, stored in the DTO and returned
	 * as a LongKey.
	 */
	public Key insert(DsReference ds, DynamicAttributeDefinitionDTO dto) throws java.sql.SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("insert into ").append(getTableName()).append(insertQuery);

		String query = sb.toString();
		JDBCUtils.doUpdateQuery(ds.getConnection(),query,DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.insert,false,ds));

		// currval returns the value that nextval last produced in the current session, so this
		// must run after the insert. It relies on both getConnection calls reaching the same
		// database session; a session that has not called nextval gets an error instead of an id.
		Long id = JDBCUtils.doLongSingleQuery(ds.getConnection(),"select DYN_ATTR_DEFINITION_ID.currval from dual",null);
		Key key = new LongKey(id);
		// Writes the generated id into field 0, so the caller's DTO holds its own key after
		// insert.
		dto.getField(0).set(id);
		return key;
	}
	/**
	 * The key is bound only to the where clause, and the SET values come from the DTO.
	 */
	public void update(DsReference ds, Key key, DynamicAttributeDefinitionDTO dto) throws com.galdarex.granite.platform.exceptions.IncompleteKeyException, com.galdarex.granite.platform.exceptions.NotUpdatedException, java.sql.SQLException {
	 	StringBuilder sb = new StringBuilder();
		// When appendUpdate returns false, no statement runs and the method returns without an
		// exception.
		if (QueryHelper.appendUpdate(sb,dto,this)){
	 		sb.append(" where ").append(updKeyClause);	
			// An update count of zero means no row matched the key, and this is reported as
			// NotUpdatedException. Counts above zero are accepted without further checks.
			if(JDBCUtils.doUpdateQuery(ds.getConnection(),sb.toString(),DaoUtils.getUpdateParameters(this,dto,key,ds,false))==0) throw new com.galdarex.granite.platform.exceptions.NotUpdatedException();
		}
	}

	/**
	 * Uses FetchSet.FetchAll by default and passes down to the FetchSet overload.
	 */
	public DynamicAttributeDefinitionDTO get(DsReference ds, Key key) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		return get(ds,key,FetchSet.FetchAll);
	}

	public DynamicAttributeDefinitionDTO get(DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return get(ds,key,fetchSet);
	}

	/**
	 * A null query from QueryHelper ends the call with null before any connection is used.
	 * Otherwise the key parts, taken in key-metadata order, are bound to the keyed query and a
	 * single row is read into a new DTO.
	 */
	public DynamicAttributeDefinitionDTO get(DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		String query = QueryHelper.getKeyedQuery(ds,fetchSet,this);
		if(query == null){
			return null;
		}

        DynamicAttributeDefinitionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),DynamicAttributeDefinitionDTO.class,this);
        return rslt;
	}

	/**
	 * Same chain as get, but the final query text comes from QueryHelper.getKeyedUpdateQuery
	 * instead of getKeyedQuery.
	 */
	public DynamicAttributeDefinitionDTO getForUpdate(DsReference ds, Key key) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		return getForUpdate(ds,key,FetchSet.FetchAll);
	}

	public DynamicAttributeDefinitionDTO getForUpdate(DsReference ds, Key key, FetchSpec fetchControl) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return getForUpdate(ds,key,fetchSet);
	}

	/**
	 * A null query returns null. The key binding and the single-row read are the same as in the
	 * keyed get.
	 */
	public DynamicAttributeDefinitionDTO getForUpdate(DsReference ds, Key key, FetchSet fetchSet) throws java.sql.SQLException,com.galdarex.granite.platform.exceptions.IncompleteKeyException {
		String query = QueryHelper.getKeyedUpdateQuery(ds,fetchSet,this);
		if(query == null){
			return null;
		}

        DynamicAttributeDefinitionDTO rslt = JDBCUtils.doSingleQuery(ds.getConnection(),query,DaoUtils.getKeyAsParameters(getKeyMetadata(),key),DynamicAttributeDefinitionDTO.class,this);
        return rslt;
	}


	/**
	 * Query by example: the DTO is both the filter and the source of the parameter values. These
	 * overloads default to FetchAll and null restrictions.
	 */
	public java.util.ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, DynamicAttributeDefinitionDTO dto) throws java.sql.SQLException, QueryRestrictionException {
		return get(ds,dto,FetchSet.FetchAll);
	}

	public java.util.ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, DynamicAttributeDefinitionDTO dto, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return get(ds,dto,fetchSet);
	}

	public java.util.ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, DynamicAttributeDefinitionDTO dto, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return get(ds,dto,null,fetchSet);
	}

	/**
	 * The DTO's fields supply both the query conditions and their parameter values. The number of
	 * rows is capped by the data source's query limit, and a null query returns a new empty
	 * list.
	 */
	public java.util.ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, DynamicAttributeDefinitionDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		String query = QueryHelper.getQuery(ds,fetchSet,restrictions,dto,this);
		if(query == null){
			return new ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>();
		}
		// The parameters are built in query mode, which is not the insert mode used by the insert
		// method.
		java.util.ArrayList<DynamicAttributeDefinitionDTO> rslts =
			JDBCUtils.doQuery(ds.getConnection(),query,DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query),DynamicAttributeDefinitionDTO.class,this,ds.getQueryLimit());
		return rslts;
	}



	/**
	 * Uses FetchAll and null restrictions by default, like the list form of get.
	 */
	public Long count(DsReference ds, DynamicAttributeDefinitionDTO dto) throws java.sql.SQLException, QueryRestrictionException {
		return count(ds,dto,FetchSet.FetchAll);
	}

	public Long count(DsReference ds, DynamicAttributeDefinitionDTO dto, FetchSpec fetchControl) throws java.sql.SQLException, QueryRestrictionException {
		FetchSet fetchSet = FetchSet.getFetchSet(this,fetchControl);
		return count(ds,dto,fetchSet);
	}

	public Long count(DsReference ds, DynamicAttributeDefinitionDTO dto, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		return count(ds,dto,null,fetchSet);
	}

	/**
	 * Unlike the list form of get, a null query here gives null rather than zero, so callers must
	 * handle a null count.
	 */
	public Long count(DsReference ds, DynamicAttributeDefinitionDTO dto, QueryRestrictions restrictions, FetchSet fetchSet) throws java.sql.SQLException, QueryRestrictionException {
		String query = QueryHelper.getCountQuery(ds,fetchSet,restrictions,dto,this);
		if(query == null){
			return null;
		}
		// Uses the same query-mode parameters as the list query, so a count and a fetch built from
		// the same DTO filter alike.
		Long count = JDBCUtils.doLongSingleQuery(ds.getConnection(),query,DaoUtils.getFieldsAsParameters(this,dto,DaoUtils.Mode.query));
		return count;
	}



	/**
	 * This default is FetchSpec.PRIMARY, not the FetchAll used by the other get and count
	 * overloads.
	 */
	public java.util.List<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters) throws java.sql.SQLException {
		return get(ds,query,parameters,FetchSpec.PRIMARY);
	}

	/**
	 * The query text and row mapping are handled by ComplexQueryBuilder, which reads the fetch set
	 * resolved here from the caller's spec.
	 */
	public java.util.List<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> get(DsReference ds, ComplexQuery query, Object[] parameters, FetchSpec fetchControl) throws java.sql.SQLException {
		java.util.List<DynamicAttributeDefinitionDTO> rslts =
			ComplexQueryBuilder.executeQuery(ds, this, query, parameters, FetchSet.getFetchSet(this, fetchControl));
		// A null result from the builder becomes a new empty list, so callers never get null
		// here.
		return rslts!=null ? rslts : new ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>();
	}

	/**
	 * A null sql returns a new empty list without touching the connection. Rows are capped by
	 * the data source's query limit.
	 */
	public ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> query(DsReference ds, String sql, Object[] parameters) throws SQLException {
		if (sql == null) return new ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>();
		java.util.ArrayList<DynamicAttributeDefinitionDTO> rslts =
			JDBCUtils.doQuery(ds.getConnection(),sql,parameters,DynamicAttributeDefinitionDTO.class,this,ds.getQueryLimit());
		return rslts;
	}

	public ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> query(DsReference ds, String sql, Object[] parameters, FetchSpec fetchControl) throws SQLException {
		if (sql == null) return new ArrayList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>();
		java.util.ArrayList<DynamicAttributeDefinitionDTO> rslts =
			JDBCUtils.doQuery(ds.getConnection(),sql,parameters,DynamicAttributeDefinitionDTO.class,this,ds.getQueryLimit());
		return rslts;
	}


	/**
	 * A null or incomplete key is rejected before any SQL runs. The delete count is not checked,
	 * so deleting a key that has no row completes without an error.
	 */
	public void delete(DsReference ds, Key key) throws com.galdarex.granite.platform.exceptions.IncompleteKeyException, java.sql.SQLException {
		if(key==null || !key.isKeyComplete()){
			throw new com.galdarex.granite.platform.exceptions.IncompleteKeyException();
		}

		JDBCUtils.doUpdateQuery(ds.getConnection(),DaoUtils.getDeleteQuery(this),DaoUtils.getKeyAsParameters(getKeyMetadata(),key));
	}

	/**
	 * Fields whose columns are missing from the result set are left untouched, so a partial fetch
	 * set fills only the columns it selected.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void fillDTOInstance(DynamicAttributeDefinitionDTO dto, java.sql.ResultSet rs)
	{
		// The column map is built once per call and then looked up by column name. A lookup result
		// of 0 means the column is absent and its field is skipped.
		java.util.HashMap<String, Integer> columnMap = JDBCUtils.getColumnMap(rs);
		int columnNumber;


		try
		{
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"attribute_id");
			if (columnNumber != 0)
			{
				// getLong returns 0 for SQL NULL, so wasNull is what tells a real 0 apart from a
				// missing value. The other numeric columns below follow the same pattern.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(0).load(null);
				else
					dto.getField(0).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"attribute_name");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(1).load(null);
				else
					dto.getField(1).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"attribute_label");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(2).load(null);
				else
					dto.getField(2).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"data_type");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(3).load(null);
				else
					dto.getField(3).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"minimum_value");
			if (columnNumber != 0)
			{
				// getDouble also returns 0.0 for NULL, so the wasNull check keeps an unset minimum
				// separate from a minimum of zero.
				double val = rs.getDouble(columnNumber);
				if (rs.wasNull())
					dto.getField(4).load(null);
				else
					dto.getField(4).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"maximum_value");
			if (columnNumber != 0)
			{
				double val = rs.getDouble(columnNumber);
				if (rs.wasNull())
					dto.getField(5).load(null);
				else
					dto.getField(5).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"maximum_length");
			if (columnNumber != 0)
			{
				// maximum_length is read as int, which matches the Integer type declared for field
				// 6 in the metadata.
				int val = rs.getInt(columnNumber);
				if (rs.wasNull())
					dto.getField(6).load(null);
				else
					dto.getField(6).load(val);
			}
			// boolean columns are stored as Y/N flags
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"read_only");
			if (columnNumber != 0)
			{
				// Only the first character counts, and the match is case-sensitive: "Y" and "Yes"
				// load TRUE, while "N" and "y" load FALSE. A non-null empty string makes substring
				// throw, and the catch below rethrows that as a RuntimeException.
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(7).load(null);
				else
					dto.getField(7).load((val.substring(0, 1).equals("Y"))?Boolean.TRUE:Boolean.FALSE);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"mandatory");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(8).load(null);
				else
					dto.getField(8).load((val.substring(0, 1).equals("Y"))?Boolean.TRUE:Boolean.FALSE);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"hidden");
			if (columnNumber != 0)
			{
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(9).load(null);
				else
					dto.getField(9).load((val.substring(0, 1).equals("Y"))?Boolean.TRUE:Boolean.FALSE);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"sequence_number");
			if (columnNumber != 0)
			{
				// sequence_number is the column that getOrderBy sorts on. It uses the same int and
				// wasNull handling as maximum_length.
				int val = rs.getInt(columnNumber);
				if (rs.wasNull())
					dto.getField(10).load(null);
				else
					dto.getField(10).load(val);
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"group_id");
			if (columnNumber != 0)
			{
				// group_id is the field whose metadata names DynamicAttributeGroupDAO, and it is
				// loaded as a boxed Long.
				long val = rs.getLong(columnNumber);
				if (rs.wasNull())
					dto.getField(11).load(null);
				else
					dto.getField(11).load(new java.lang.Long(val));
			}
			columnNumber = JDBCUtils.mapColNameToId(columnMap,"qualified_picklist_id");
			if (columnNumber != 0)
			{
				// Loaded as text, with no check on its contents.
				String val = rs.getString(columnNumber);
				if (rs.wasNull())
					dto.getField(12).load(null);
				else
					dto.getField(12).load(val);
			}
		}
		catch(Exception ex)
		{
			// Any failure, including SQLException, is wrapped in an unchecked exception because
			// this method declares no checked exceptions. The DTO may already hold some loaded
			// fields when this happens.
			throw new RuntimeException(ex);
		}

		// This runs outside the try, but an error while loading is rethrown above, so it only
		// happens once every column has loaded.
		dto.cleanAll();
	}


}
