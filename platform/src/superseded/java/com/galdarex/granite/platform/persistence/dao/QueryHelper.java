package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.io.Serializable;

/**
 * Utility to create queries used by the D/OAO for basic Model retrieval.
 */
public class QueryHelper implements Serializable
{
	/**
	 * Bit flags: BOTH (3) is THIS | PARENT, so one select can report columns from both tables.
	 */
	public static final int NONE = 0;
	public static final int THIS = 1;
	public static final int PARENT = 2;
	public static final int BOTH = THIS | PARENT;
	
	/**
	 * Helper method to append the SELECT portion of a query to the provided 
	 * SQL StringBuilder.
	 * @param sb SQL StringBuilder
	 * @param spec Specification of the Field/s to Query
	 * @param dao DAO to be queried
	 * @return NONE indicates no Fields selected. THIS indicates they reside 
	 * in the table described by the DAO. PARENTS indicates they reside in a 
	 * table descended from this one. BOTH implies both conditions.
	 */
	public static int appendSelect(StringBuilder sb, FetchSet spec, DAO dao)
	{
		boolean didOne   = false;
		// An extended WHERE refers to this table by the alias "us", so the select columns must
		// carry that prefix too.
		boolean hasQueries = (dao.getExtendedWhere() != null);
		int     status   = NONE;
		EntityMetadata	entityMeta = dao.getEntityMetadata();
		
		// Key and update-sequence columns are always selected, whatever the spec asks for. NONE
		// comes back only when no column qualifies.
		for (FieldMetadata meta : dao.getFieldMetadatas()) {
			// Collections come up as NULL
			// And only add the fields we have been asked to master
			if (meta.isPersisted() && !meta.isCollection() && !meta.isDto() ) {
				if ((spec == null) || spec.isFetched(meta.getDtoFieldNo(), dao) || (meta.isKey()) || meta.isUpdateSeq())
				{
					int thisStatus = doOneQueryField(sb, hasQueries, didOne, entityMeta, meta);
					// The first column sets the status and any column from the other table turns
					// it into BOTH. Since a single column never reports BOTH, BOTH then stays.
					if (status == NONE)
					{
						status = thisStatus;
					}
					else
					{
						if (thisStatus != status)
						{
							status = BOTH;
						}
					}
					didOne = true;
				}
			}
		}
		return status;
	}
	
	/**
	 * Appends a single column to the SELECT list, prefixed with its table
	 * alias where needed.
	 * @return PARENT if the column comes from the parent table, else THIS.
	 */
	private static int doOneQueryField
	(
		StringBuilder	sb,
		boolean			hasQueries,
		boolean			didOneAlready,
		EntityMetadata	entityMeta,
		FieldMetadata	meta
	)
	{
		if (didOneAlready) {
			sb.append(",");
		}
		else {
			didOneAlready = true;
		}
		
		// An aliased field is written as "alias as column" with no table prefix.
		if (meta.getAlias() != null) {
			sb.append(meta.getAlias()).append(" as ");
		}
		else {
			if (entityMeta.usesSubtable()) {
				// Has a parent table that provides some of our 
				// columns, so label accordingly.
				sb.append((meta.fromSuperclass()) ? "parent." : "us.");
			}
			else if (hasQueries)
			{
				// Extended query and we need to make sure we paint this
				// table with the ALIAS.
				sb.append("us.");
			}
		}

		sb.append(meta.getColumnName());
		return (meta.fromSuperclass() ? PARENT : THIS);
	}
	
	/**
	 * Helper method to append the WHERE portion of a query, including the
	 * word WHERE when any condition is added.
	 * @param sb StringBuilder to append to
	 * @return true if we actually added any WHERE conditions
	 * @param dto DTO whose dirty fields form the conditions
	 * @param dao DAO to be queried
	 */
	public static boolean appendWhere(StringBuilder sb, DTO dto, DAO dao) 
			throws QueryRestrictionException
	{
		// A null DTO adds nothing and skips the restriction check below.
		if (dto == null)
		{
			return false;
		}

		boolean		didOne        = false;
		boolean		didIndexed    = false;
		boolean		usedParentTable = false;
		boolean		usesSubtable  = dao.getEntityMetadata().usesSubtable();
		
		if (dto != null)
		{
			for (FieldMetadata meta : dao.getFieldMetadatas())
			{
				if (meta.isPersisted() && !meta.isCollection())
				{
					Field fld = meta.getDtoField(dto);
					// Only dirty fields become conditions. Unlike the select list, DTO-valued
					// fields are not excluded here.
					if (fld.isDirty())
					{
						if (didOne)
						{
							sb.append(" and ");
						}
						else
						{
							sb.append(" where ");
							didOne = true;
						}
						
						if (usesSubtable)
						{
							if (meta.fromSuperclass()) {
								sb.append("parent.");
								usedParentTable = true;
							}
							else
								sb.append("us.");
						}
						if (meta.isIndexed())
						{
							didIndexed = true;
						}
						Object obj = meta.getDtoField(dto).get();
						// "is null" adds no '?', so nothing is bound for this field.
						if (obj == null) {
							sb.append(meta.getColumnName()).append(" is null");
						}
						else
						{
							if (String.class.isAssignableFrom(meta.getJavaClass()))
							{
								int		i=0;
								// A wildcard match takes precedence over an OR list.
								if (meta.isWildcardable() && isWildcarded((String)obj))
								{
									sb.append(meta.getColumnName()).append(" like ?");
								}
								else if (meta.isOrable() && (i = countStringOrs((String)obj)) > 0)
								{
									// A count of n ORs gives n+1 placeholders. For example, "a|b"
									// has one OR and produces "IN (?,?)".
									sb.append(meta.getColumnName()).append(" IN (");
									while(i-- >=0)
									{
										sb.append("?");
										if (i >= 0)
										{
											sb.append(",");
										}
									}
									sb.append(")");
								}

								else
								{
									sb.append(meta.getColumnName()).append(" = ?");
								}
							}
							else {
								sb.append(meta.getColumnName()).append(" = ?");
							}
						}
					}
				}
			} //for
		}
		
		//
		// Depending on the configured restriction, we need at least one
		// indexed column, or at least one condition, to be populated.
		//
		boolean		isValid = false;
		// The check runs after the conditions are appended, so sb already holds partial SQL when
		// the exception is thrown. INDEXED needs a dirty indexed field, LIMITED needs any
		// condition, and any other value allows everything.
		EntityMetadata.QueryRestriction restriction = dao.getEntityMetadata().getQueryRestriction();
		if (restriction == EntityMetadata.QueryRestriction.INDEXED)
		{
			isValid = didIndexed;
		}
		else if (restriction == EntityMetadata.QueryRestriction.LIMITED)
		{
			isValid = didOne;
		}
		else
		{
			isValid = true;
		}
		if (!isValid)
		{
			throw new QueryRestrictionException();
		}
		
		
		//
		// We also need to mind any Extended Where clauses that may have 
		// been set.
		//
		if (didOne || usesSubtable || dao.getExtendedWhere() != null)
		{
			// The parent table is joined on the first key column of each table only.
			if (usesSubtable)
			{
				KeyMetadata		keyMetadata = dao.getKeyMetadata();
				FieldMetadata	firstField  = keyMetadata.getFields()[0];
				String			ourKeyCol   = firstField.getColumnName();

				keyMetadata = dao.getEntityMetadata().getParentDAO().getKeyMetadata();
				firstField  = keyMetadata.getFields()[0];
				String parentKeyCol = firstField.getColumnName();
				
				sb.append(didOne ? " and" : " where").append(" parent.").append(parentKeyCol).append(" = us.").append(ourKeyCol);
			}

			// The extended WHERE is a bare condition, joined with " and " after any other
			// condition, or opening the where clause itself.
			if (dao.getExtendedWhere() != null)
			{
				sb.append((didOne || usesSubtable) ? " and " : " where ").append(dao.getExtendedWhere());
			}
		}
		
		return didOne;
	}

	/**
	 *
	 * @param sb SQL String Builder
	 * @param dto DTO that describes the value to
	 * set.
	 * @param dao DAO of table to be updated.
	 */
	public static boolean appendUpdate(StringBuilder sb, DTO dto, DAO dao) {
		boolean didOne=false;
		// True when the entity uses a subtable. Superclass columns then live in the parent table
		// and are left out of this update.
		boolean noSupers = dao.getEntityMetadata().usesSubtable();
		
		sb.append("update ").append(dao.getTableName()).append(" set ");
		
		for (FieldMetadata meta : dao.getFieldMetadatas())
		{
			if (noSupers && meta.fromSuperclass())
			{
				continue;
			}
			
			// Collections come up as NULL; aliased fields are always included
			if ((meta.isPersisted() && !meta.isCollection() && !meta.isKey() && !meta.isDto()) ||
				 meta.getAlias() != null)
			{
				Field fld = meta.getDtoField(dto);
				if (meta.isUpdateSeq() || fld.isDirty()) {
					if (didOne) {
						sb.append(", ");
					}
					else
						didOne=true;
					
					sb.append(meta.getColumnName()).append(" = ");
					if (meta.isUpdateSeq())
					{
						// The sequence is incremented in SQL on every update and never bound.
						sb.append(meta.getColumnName()).append(" + 1");
					}
					else if (fld.get() == null) {
						// Null is written literally, so no '?' is added for it.
						sb.append("NULL");
					}
					else
						sb.append("?");
				}
			}
		}
		
		return didOne;
	}

	
	/**
	 * Utility to get an SQL Query of the required DC, using the key column/s
	 * for the where clause, selecting the fields in <code>fetchControl</code>
	 * and additionally adding a FOR UPDATE clause.
	 */
	public static String getKeyedUpdateQuery(FetchSet fetchControl, DAO dao) {
		return getKeyedQuery(fetchControl, dao, true);
	}
	
	public static String getKeyedQuery(FetchSet fetchControl, DAO dao) {
		return getKeyedQuery(fetchControl, dao, false);
	}

	//
	// Return the most appropriate SQL for the query, optionally as a
	// 'select for update' statement.
	//
	public static String getKeyedQuery
	(
		FetchSet fetchControl, 
		DAO      dao, 
		boolean  forUpdate
	)
	{
		StringBuilder	sb = new StringBuilder();
		String			extraWhere = dao.getExtendedWhere();
		
		sb.append("select ");
		int kind = appendSelect(sb, fetchControl, dao);
		// Returns null when no column would be selected.
		if (kind == NONE) {
			return null;
		}
		
		DAO parentDAO = dao.getEntityMetadata().getParentDAO();
		sb.append(" from ");
		if (parentDAO == null) {
			// With no parent DAO every column is read from this table.
			kind = 1;
		}
		if (kind == BOTH) {
			// The key is bound against "us", and the parent row is matched on the first key column
			// of each table.
			sb.append(dao.getFromClause()).append(" us,");
			sb.append(parentDAO.getFromClause()).append(" parent where ");
			DaoUtils.appendKeyAsWhere(sb, "us", dao.getKeyMetadata());
			KeyMetadata keyMetadata = dao.getKeyMetadata();
			FieldMetadata firstField = keyMetadata.getFields()[0];
			String ourKeyCol = firstField.getColumnName();

			keyMetadata = parentDAO.getKeyMetadata();
			firstField = keyMetadata.getFields()[0];
			String parentKeyCol = firstField.getColumnName();

			sb.append(" and parent.").append(parentKeyCol).append(" = us.").append(ourKeyCol);
			if (extraWhere != null) 
			{
				sb.append(" and ").append(extraWhere);
			}
		}
		else if (kind == THIS) {
			sb.append(dao.getFromClause());
			sb.append(" where ");
			// The key columns take the "us" prefix only when an extended WHERE needs it, matching
			// the select list.
			DaoUtils.appendKeyAsWhere(sb, (extraWhere != null) ? "us" : null,dao.getKeyMetadata());
			if (extraWhere != null) 
			{
				sb.append(" and ").append(extraWhere);
			}
		}
		else if (kind == PARENT) {
			sb.append(parentDAO.getFromClause()).append(" parent");
			sb.append(" where ");
			DaoUtils.appendKeyAsWhere(sb, "parent", parentDAO.getKeyMetadata());
		}
		// FOR UPDATE is always the last clause.
		if (forUpdate)
			sb.append(" for update");
		
		return sb.toString();
	}
	
	/**
	 * Utility to get an SQL Query of the required DC, using the first key
	 * column for the where clause.
	 */
	public static String getByParentQuery(DAO dao)
	{
		StringBuilder	sb = new StringBuilder();
		String			extraWhere = dao.getExtendedWhere();

		sb.append("select ");
		if (appendSelect(sb, null, dao) == NONE) {
			return null;
		}
		// Filters on the first key column alone, so one value is bound.
		sb.append(" from ").append(dao.getFromClause()).append(" where ");
		KeyMetadata		keyMetadata  = dao.getKeyMetadata();
		FieldMetadata	firstField   = keyMetadata.getFields()[0];
		String			keyFieldName = firstField.getColumnName();
		if (extraWhere != null) {
			sb.append("us.").append(keyFieldName).append(" = ?");
			sb.append(" and ").append(extraWhere);
		}
		else {
			sb.append(keyFieldName).append(" = ?");
		}

		return sb.toString();
	}
	
	/**
	 * Create a query whose WHERE clause comes directly from the data of the
	 * given DTO, for all populated fields.
	 */
	public static String getQuery(DTO dto, DAO dao)
		throws QueryRestrictionException
	{
		return getQuery(FetchSet.FetchPrimary, dto, dao);
	}
	
	/**
	 * Create a query whose WHERE clause comes directly from the data of the
	 * given DTO, for all populated fields.
	 */
	public static String getQuery(FetchSet spec, DTO dto, DAO dao)
		throws QueryRestrictionException
	{
		return getQuery(spec, null, dto, dao);
	}
	
	/**
	 * Create a query whose WHERE clause comes directly from the data of the
	 * given DTO, for all populated fields.
	 */
	public static String getQuery
	(
		FetchSet				spec,
		QueryRestrictions		restrictions,
		DTO						dto,
		DAO						dao
	)
		throws QueryRestrictionException
	{
		// Caller restrictions are checked first. appendWhere still applies the entity's own
		// restriction and can throw as well.
		if (
			(restrictions   != null) && 
			(!QueryRestrictionsChecker.isQueryValid(restrictions, dao, dto))
		  )
		{
			throw new QueryRestrictionException();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		if (appendSelect(sb, spec, dao) == NONE) {
			return null;
		}
		
		sb.append(" from ");
		
		if (dao.getEntityMetadata().usesSubtable()) {
			sb.append(dao.getTableName()).append(" us, ");
			sb.append(dao.getEntityMetadata().getParentDAO().getTableName()).append(" parent");
		}
		else
			sb.append(dao.getFromClause());
		
		appendWhere(sb, dto, dao);
		
		String orderBy = dao.getOrderBy();
		if (orderBy != null) {
			sb.append(orderBy);
		}
		
		return sb.toString();
	}
	
	
	/** 
	 * Count the number of "OR's" (embedded as unescaped | symbols) in a String
	 * to be used in a object query.
	 *
	 * @param value Attribute String 
	 * @return Number of OR clauses specifed.
	 */
	private static int countStringOrs(String value)
	{
		if (value == null)
		{
			return 0;
		}
		// Values shorter than three characters never count as OR lists.
		int	  end   = value.length()-1;
		if (end < 2)
		{
			return 0;
		}
		int   count = 0;
		for (int i=0; i<end; i++)
		{
			i = value.indexOf('|', i);
			if (i > 0) {
				// A '|' preceded by a backslash is escaped and not counted.
				if (i != 0 && (value.charAt(i-1) != '\\')) {
					count++;
				}
			}
			else
			{
				break;
			}
		}
		return count;
	}

	/**
	 * Return TRUE if the passed in value requires a LIKE clause to be built
	 * up for SQL. To qualify, the String must satisfy the following:
	 * 1. Contain a '%' or '_'
	 * 2. the '%' or '_' are not escaped with a '\'
	 * 
	 * @param value String value for a column
	 * @return True if the String value needs to searched with a LIKE operator.
	 */
	private static boolean isWildcarded(String value)
	{
		if (value == null)
		{
			return false;
		}
		
		int		lim = value.length();
		int		newLoc;
		int 	idx = 0;
		while (idx < lim)
		{
			newLoc = -1;
			
			// Is there a % Sign?
			int i = value.indexOf("%", idx);
			// A '%' at the start has nothing before it, so it counts as unescaped.
			if (i == 0)
			{
				return true;
			}
			else if (i > 0)
			{
				// If so, is it escaped?
				if (value.charAt(i-1) != '\\')
				{
					return true;
				}
				else
				{
					// Search resumes after the escaped sign.
					newLoc = i+1;		//Move past the escaped sign so we find more
				}
			}
			
			// Is there a _ Sign?
			i = value.indexOf("_", idx);
			if (i == 0)
			{
				return true;
			}
			else if (i > 0)
			{
				if (value.charAt(i-1) != '\\')
				{
					return true;
				}
				else
				{
					// Continue from the nearer of the escaped signs
					if (newLoc == -1 || i <= newLoc)
					{
						newLoc = i+1;
					}
				}
			}

			// Nothing escaped to move past
			if (newLoc == -1)
			{
				return false;
			}

			// Otherwise, continue from the revised index.
			idx = newLoc;
		}
		
		return false;
	}
}
