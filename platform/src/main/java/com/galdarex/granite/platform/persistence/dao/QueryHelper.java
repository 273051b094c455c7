/*
 * Builds SQL text for DAO-backed entities from their field metadata: select lists, where clauses
 * made from a DTO's dirty fields, update statements, and whole keyed, by-parent, search and count
 * queries. All members are static and either write into a caller's StringBuilder or return a new
 * String. Placeholders ("?") are emitted in field-metadata order, so values must be bound in that
 * same order. When an entity keeps inherited fields in a parent table, columns are qualified as
 * "us." or "parent." and the two tables are joined on the first key column of each. getQuery
 * chains appendSelect, the from clause, appendWhere, exists subqueries for subordinate DTOs, the
 * parent join, domain filtering and order by, in that order, and getCountQuery rewrites its
 * output.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DateRange;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TimestampRange;
import com.galdarex.granite.platform.persistence.metadata.EntityMetadata;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.sql.Types;
import java.util.List;

public class QueryHelper implements Serializable
{
    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(QueryHelper.class.getName());

    /**
     * These values tell which tables appendSelect's chosen columns come from: THIS for the
     * entity's own table, PARENT for the superclass table, BOTH for a mix, and NONE when no column
     * was chosen. getKeyedQuery and getQuery build their from clause from this value.
     */
    public static final int NONE   = 0;
    public static final int THIS   = 1;
    public static final int PARENT = 2;
    public static final int BOTH   = 3;

    /**
     * The spacing matters, because getCountQuery finds the first selected column by searching for
     * these exact strings.
     */
    private static final String SELECT = "select ";
    private static final String FROM   = " from ";
    private static final String WHERE  = " where ";

    /**
     * This form adds no join prefix and leaves CLOB columns out, because keyedFetch is false.
     */
    public static int appendSelect(StringBuilder sb, FetchSet spec, DAO dao)
    {
        return appendSelect(sb, spec, dao, false, false);
    }

    /**
     * Appends a comma-separated column list for the DAO's fields and returns which tables those
     * columns come from. A null spec fetches every eligible field. Otherwise keys, update
     * sequences, revision group ids and version numbers are still added when the spec leaves them
     * out. The status starts as the first column's table and becomes BOTH once a column from the
     * other table appears; for example THIS, THIS, PARENT gives BOTH. NONE means nothing was
     * appended.
     */
    public static int appendSelect(StringBuilder sb, FetchSet spec, DAO dao, boolean needsJoin, boolean keyedFetch)
    {
        boolean didOne = false;
        int status = NONE;

        EntityMetadata entityMeta = dao.getEntityMetadata();

        for (FieldMetadata meta : dao.getFieldMetadatas())
        {
            // Skip collections and DTOs.
            if (meta.isCollection() || meta.isDto())
            {
                continue;
            }

            // Skip non-persistent columns that aren't mapped to a selection alias.
            if (! meta.isPersisted() && (meta.getAlias() == null || (meta.getComplexQueryNo() >= 0)))
            {
                // This is reached for a non-persistent field with no alias, or for one with an
                // alias but a complex query number of 0 or more.
                continue;
            }

            // Skip CLOBs unless we are fetching by key
            if (!keyedFetch)
            {
                if (meta.getSqlType() == Types.CLOB)
                {
                    // Keyed fetches include CLOBs, while getQuery's searches pass keyedFetch false
                    // and leave them out.
                    continue;
                }
            }

            // Only add fields if they are part of the fetch spec or are keys or update sequences
            if (spec != null && !spec.isFetched(meta.getDtoFieldNo(), dao) && !meta.isKey() && !meta.isUpdateSeq() &&
                    !meta.isRevisionGroupId() && !meta.isVersionNumber())
            {
                continue;
            }

            // didOne is passed so that every column after the first is preceded by a comma.
            int thisStatus = doOneQueryField(sb, needsJoin, didOne, entityMeta, meta);
            if (status == NONE)
            {
                status = thisStatus;
            }
            else if (thisStatus != status)
            {
                // Different status's imply both tables are in use
                status = BOTH;
            }
            didOne = true;
        }

        return status;
    }

    /**
     * Appends one column, preceded by a comma unless it is the first. An aliased field is written
     * as its alias expression named after the column, so alias "x" with column "name" gives "x as
     * name". Otherwise the column is qualified with "parent." or "us." when the entity uses a
     * subtable, with "us." when joins are in use, or left bare. Returns PARENT for a field from
     * the superclass and THIS for any other field, aliased or not.
     */
    private static int doOneQueryField(StringBuilder sb, boolean hasJoins, boolean didOneAlready, EntityMetadata entityMeta,
            FieldMetadata meta)
    {
        if (didOneAlready)
        {
            sb.append(",");
        }
        else
        {
            didOneAlready = true;
        }

        if (meta.getAlias() != null)
        {
            sb.append(meta.getAlias()).append(" as ");
        }
        else if (entityMeta.usesSubtable())
        {
            sb.append(meta.fromSuperclass() ? "parent." : "us.");
        }
        else if (hasJoins)
        {
            sb.append("us.");
        }
        sb.append(meta.getColumnName());

        return meta.fromSuperclass() ? PARENT : THIS;
    }

    /**
     * This short form uses no join, adds the extended where, allows no wildcarding, has no dynamic
     * attributes, starts with no clause open and uses no alias.
     */
    public static boolean appendWhere(StringBuilder sb, DTO dto, DAO dao) throws QueryRestrictionException
    {
        return appendWhere(sb, dto, dao, false, true, false, false, false, null);
    }

    /**
     * Appends one condition for each dirty, persisted or aliased, non-blob field of the DTO. It
     * opens with " where " unless didOne says a clause is already open, then adds the
     * dynamic-attribute subquery, the restriction check, the parent join and the extended where. A
     * given alias replaces "us" as the qualifier for this entity's columns, which is how getQuery
     * nests the method inside exists subqueries. Returns whether a where clause is open
     * afterwards. A null DTO appends nothing and returns false, even when didOne was passed as
     * true.
     */
    public static boolean appendWhere(StringBuilder sb, DTO dto, DAO dao, boolean needsJoin, boolean needsExtendedWhere,
                                      boolean allowWildcarding, boolean hasDynamicAttrs, boolean didOne, String alias)
            throws QueryRestrictionException
    {
        if (dto == null)
        {
            return false;
        }

        // didIndexed records whether an indexed column was constrained, for the INDEXED
        // restriction. usedParentTable triggers the parent join further down.
        boolean didIndexed = false;
        boolean usedParentTable = false;
        boolean usesSubtable = dao.getEntityMetadata().usesSubtable();

        for (FieldMetadata meta : dao.getFieldMetadatas())
        {
            // Skip blobby fields.
            if (meta.getSqlType() == Types.CLOB || meta.getSqlType() == Types.BLOB)
            {
                continue;
            }

            // Skip non-persistent fields not associated with an alias.
            if (!meta.isPersisted() && meta.getAlias() == null)
            {
                continue;
            }

            // Skip collections and DTOs.
            if (meta.isCollection() || meta.isDto())
            {
                continue;
            }

            Field fld = meta.getDtoField(dto);
            // Only fields the DTO marks dirty constrain the query, so an untouched DTO adds no
            // field conditions.
            if (!fld.isDirty())
            {
                continue;
            }

            if (didOne)
            {
                sb.append(" and ");
            }
            else
            {
                sb.append(" where ");
                didOne = true;
            }

            String columnName = null;
            if (meta.getAlias() != null)
            {
                columnName = meta.getAlias();
                // Setting needsJoin here qualifies every later non-aliased field. Qualification
                // therefore depends on where a field sits in metadata order relative to the first
                // aliased dirty field.
                needsJoin = true;
            }
            else if (! usesSubtable && ! needsJoin)
            {
                // In the single-table case without joins the column stays bare, or becomes
                // alias.column when an alias is given.
                columnName = meta.getColumnName();
                if (alias != null)
                {
                    columnName = alias +"." + columnName;
                }
            }
            else
            {
                // In the qualified case, superclass columns go to "parent." and mark the parent
                // join as needed, while own columns use the given alias or "us".
                if (meta.fromSuperclass())
                {
                    columnName = "parent." + meta.getColumnName();
                    usedParentTable = true;

                }
                else
                {
                    columnName = (alias != null ? alias : "us") + "." + meta.getColumnName();
                }
            }
            if (meta.isIndexed())
            {
                didIndexed = true;
            }

            // The value chooses the operator, and each "?" stands for one value bound in this
            // order.
            Object obj = meta.getDtoField(dto).get();
            if (obj == null)
            {
                sb.append(columnName).append(" is null");
            }
            else if (obj instanceof TimestampRange)
            {
                formatTimestampRange(sb, columnName, (TimestampRange) obj);
            }
            else if (obj instanceof DateRange)
            {
                formatDateRange(sb, columnName, (DateRange) obj);
            }
            else if (String.class.isAssignableFrom(meta.getJavaClass()))
            {
                int i = 0;
                // Wildcard matching needs all three conditions: the caller allows it, the field
                // permits it, and the value holds an unescaped % or _.
                if (allowWildcarding && meta.isWildcardable() && isWildcarded((String) obj))
                {
                    sb.append(columnName).append(" like ?");
                }
                else if (meta.isOrable() && (i = countStringOrs((String) obj)) > 0)
                {
                    // n unescaped separators give n + 1 placeholders. With i = 2 the loop runs for
                    // 2, 1 and 0 and writes "IN (?,?,?)", leaving the comma off after the last
                    // one.
                    sb.append(columnName).append(" IN (");
                    while (i-- >= 0)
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
                    sb.append(columnName).append(" = ?");
                }
            }
            else
            {
                sb.append(columnName).append(" = ?");
            }
        }

        if (hasDynamicAttrs)
        {
            if (log.isDebugEnabled())
            {
                log.debug("QueryHelper.appendWhere adding dynamic attribute query");
            }
            // This opens the clause if no field condition did. The subquery call receives didOne
            // as it was before this block.
            if (! didOne)
            {
                sb.append(" where ");
            }
            DaoUtils.addDynamicAttributesSubQuery(sb, dao, dto, didOne);
            didOne = true;
        }

        // INDEXED needs a dirty indexed field, LIMITED needs at least one condition (a
        // dynamic-attribute one counts), and any other restriction accepts everything. The check
        // runs after the conditions were written. So the builder already holds them when
        // QueryRestrictionException is thrown, and the parent join and extended where are not
        // added.
        boolean isValid = false;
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

        // When a condition used a parent column, the subtable is joined to its parent on the first
        // key column of each, for example " and parent.id = us.obj_id".
        if (didOne && usesSubtable && usedParentTable)
        {
            KeyMetadata keyMetadata = dao.getKeyMetadata();
            FieldMetadata firstField = keyMetadata.getFields()[0];
            String ourKeyCol = firstField.getColumnName();
            keyMetadata = dao.getEntityMetadata().getParentDAO().getKeyMetadata();
            firstField = keyMetadata.getFields()[0];
            String parentKeyCol = firstField.getColumnName();
            sb.append(" and parent.").append(parentKeyCol).append(" = us.").append(ourKeyCol);
        }

        // The extended where text is appended verbatim when asked for, after every other
        // condition.
        if (needsExtendedWhere && dao.getExtendedWhere() != null)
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

            sb.append(dao.getExtendedWhere());
        }

        return didOne;
    }
    
    /**
     * Appends "update <table> set ", one assignment per dirty column, and every update-sequence
     * and version-number column incremented in SQL. When the entity uses a subtable, superclass
     * columns are left out, since the queries here read those through the parent table. A null
     * value becomes a literal NULL instead of a placeholder, so only non-null dirty values take a
     * bind slot. Returns false when no assignment was written, though the prefix is in the builder
     * even then.
     */
    public static boolean appendUpdate(StringBuilder sb, DTO dto, DAO dao)
    {
        boolean didOne = false;
        boolean noSupers = dao.getEntityMetadata().usesSubtable();
        sb.append("update ").append(dao.getTableName()).append(" set ");

        for (FieldMetadata meta : dao.getFieldMetadatas())
        {
            if (noSupers && meta.fromSuperclass())
            {
                continue;
            }

            // Non-persistent, collection, key and DTO fields are skipped unless they carry an
            // alias.
            if ((!meta.isPersisted() || meta.isCollection() || meta.isKey() || meta.isDto()) &&
                    meta.getAlias() == null)
            {
                // not interested
                continue;
            }

            Field fld = meta.getDtoField(dto);
            if (! meta.isUpdateSeq() && ! meta.isVersionNumber() && ! fld.isDirty())
            {
                continue;
            }

            if (didOne)
            {
                sb.append(", ");
            }
            else
            {
                didOne = true;
            }

            sb.append(meta.getColumnName()).append(" = ");
            // An assignment such as "ver = ver + 1" lets the database do the increment, so it
            // takes no bind value.
            if (meta.isUpdateSeq() || meta.isVersionNumber())
            {
                sb.append(meta.getColumnName()).append(" + 1");
            }
            else
            {
                if (fld.get() == null)
                {
                    sb.append("NULL");
                }
                else
                {
                    sb.append("?");
                }
            }
        }

        return didOne;
    }

    /**
     * The older forms without a data source: no domain filtering is added.
     */
    public static String getKeyedUpdateQuery(FetchSet fetchControl, DAO dao)
    {
        return getKeyedQuery(null, fetchControl, dao, true);
    }

    public static String getKeyedQuery(FetchSet fetchControl, DAO dao)
    {
        return getKeyedQuery(null, fetchControl, dao, false);
    }

    public static String getKeyedUpdateQuery(DsReference ds, FetchSet fetchControl, DAO dao)
    {
        return getKeyedQuery(ds, fetchControl, dao, true);
    }

    public static String getKeyedQuery(DsReference ds, FetchSet fetchControl, DAO dao)
    {
        return getKeyedQuery(ds, fetchControl, dao, false);
    }
    
    /**
     * Builds a select by key that includes CLOBs, and returns null when no column qualifies. For
     * BOTH it joins us and parent and matches the key on us. For THIS it reads the entity's own
     * from clause. For PARENT it reads only the parent table and matches the key there. Domain
     * filtering follows the same rule as in getQuery: enforced domains for a DomainFilterer DAO,
     * otherwise the binding parent's domains through owning_object_id.
     */
    public static String getKeyedQuery(DsReference ds, FetchSet fetchControl, DAO dao, boolean forUpdate)
    {
        StringBuilder sb = new StringBuilder();
        String extraWhere = dao.getExtendedWhere();
        boolean needsJoin = usesJoinInSelect(fetchControl, dao);

        sb.append(SELECT);
        int kind = appendSelect(sb, fetchControl, dao, needsJoin, true);
        if (kind == NONE)
        {
            return null;
        }

        DAO parentDAO = dao.getEntityMetadata().getParentDAO();
        sb.append(FROM);
        if (parentDAO == null)
        {
            // Without a parent DAO a PARENT or BOTH status has no parent table to read, so the
            // query falls back to the entity's own table.
            kind = THIS;
        }
        if (kind == BOTH)
        {
            needsJoin = true;
            sb.append(dao.getFromClause(true)).append(", ").append(parentDAO.getFromClause(false)).append(" parent where ");
            DaoUtils.appendKeyAsWhere(sb, "us", dao.getKeyMetadata());
            KeyMetadata keyMetadata = dao.getKeyMetadata();
            FieldMetadata firstField = keyMetadata.getFields()[0];
            String ourKeyCol = firstField.getColumnName();
            keyMetadata = parentDAO.getKeyMetadata();
            firstField = keyMetadata.getFields()[0];
            String parentKeyCol = firstField.getColumnName();
            sb.append(" and parent.").append(parentKeyCol).append(" = us.").append(ourKeyCol);

            // The final true sits where getQuery passes its hadWhere flag, since the key condition
            // has already opened the where clause.
            if (ds != null && ds.enforceDomains() && dao instanceof DomainFilterer)
            {
                DomainUtils.addDomainFiltering(ds, sb, "us", false, true);
            }
            else if (ds != null && dao.getEntityMetadata().getBindingParentDAOClass() != null)
            {
                DAO binderDAO = DAOSingletonFactory.getDAO(dao.getEntityMetadata().getBindingParentDAOClass());
                DomainUtils.addParentDomainFiltering(ds, sb, binderDAO, "owning_object_id", false, true);
            }
            
            if (extraWhere != null)
            {
                sb.append(" and ").append(extraWhere);
            }
        }
        else if (kind == THIS)
        {
            sb.append(dao.getFromClause(needsJoin)).append(WHERE);
            DaoUtils.appendKeyAsWhere(sb, needsJoin ? "us" : null, dao.getKeyMetadata());

            if (ds != null && ds.enforceDomains() && dao instanceof DomainFilterer)
            {
                DomainUtils.addDomainFiltering(ds, sb, needsJoin ? "us" : null, false, true);
            }
            else if (ds != null && dao.getEntityMetadata().getBindingParentDAOClass() != null)
            {
                DAO binderDAO = DAOSingletonFactory.getDAO(dao.getEntityMetadata().getBindingParentDAOClass());
                DomainUtils.addParentDomainFiltering(ds, sb, binderDAO, "owning_object_id", false, true);
            }

            // In the single-table form the extended where is appended only when the select needed
            // a join.
            if (needsJoin && extraWhere != null)
            {
                sb.append(" and ").append(extraWhere);
            }
        }
        else if (kind == PARENT)
        {
            // Only parent columns were selected, so the parent table alone is read, and the
            // extended where is not added in this branch.
            sb.append(parentDAO.getFromClause(false)).append(" parent").append(WHERE);
            DaoUtils.appendKeyAsWhere(sb, "parent", parentDAO.getKeyMetadata());

            if (ds != null && ds.enforceDomains() && dao instanceof DomainFilterer)
            {
                DomainUtils.addDomainFiltering(ds, sb, "parent", false, true);
            }
            else if (ds != null && dao.getEntityMetadata().getBindingParentDAOClass() != null)
            {
                DAO binderDAO = DAOSingletonFactory.getDAO(dao.getEntityMetadata().getBindingParentDAOClass());
                DomainUtils.addParentDomainFiltering(ds, sb, binderDAO, "owning_object_id", false, true);
            }
        }
        
        // Appending " for update" asks the database to lock the selected row.
        if (forUpdate)
        {
            sb.append(" for update");
        }

        return sb.toString();
    }

    /**
     * Selects every eligible column, CLOBs included, with one placeholder on the first key column.
     * When an extended where exists, the key column is qualified with "us." and the extended where
     * is ANDed after it. Returns null if no column is selectable.
     */
    public static String getByParentQuery(DAO dao)
    {
        StringBuilder sb = new StringBuilder();
        String extraWhere = dao.getExtendedWhere();

        sb.append(SELECT);
        if (appendSelect(sb, null, dao, false, true) == NONE)
        {
            return null;
        }

        sb.append(FROM).append(dao.getFromClause(false)).append(WHERE);

        KeyMetadata keyMetadata = dao.getKeyMetadata();
        FieldMetadata firstField = keyMetadata.getFields()[0];
        String fieldName = firstField.getColumnName();
        if (extraWhere != null)
        {
              sb.append("us.").append(fieldName).append(" = ? and ");
              sb.append(extraWhere);
        }
        else
        {
              sb.append(fieldName).append(" = ?");
        }

        return sb.toString();
    }

    /**
     * Builds the full search query and replaces its select list with a count of its first column.
     * That column is the text between the first "select " and the first " from ", cut at a comma
     * if one comes earlier. For example, "select us.id,us.name from t us where us.a = ?" becomes
     * "select count( us.id ) from t us where us.a = ?". Everything from " from " onward,
     * placeholders included, is kept unchanged.
     */
    public static String getCountQuery(DsReference ds, FetchSet spec, QueryRestrictions restrictions, DTO dto, DAO dao)
            throws QueryRestrictionException
    {
        String selectQuery = getQuery(ds, spec, restrictions, dto, dao);
        int start = selectQuery.indexOf(SELECT) + SELECT.length();
        int end = selectQuery.indexOf(FROM);
        int comma = selectQuery.indexOf(',', start);
        String pk = selectQuery.substring(start, (comma >= 0 && comma < end) ? comma : end);

        StringBuilder sb = new StringBuilder();
        sb.append(SELECT).append("count( ").append(pk).append(" )");
        sb.append(selectQuery.substring(end));

        return sb.toString();
    }

    public static String getQuery(DTO dto, DAO dao) throws QueryRestrictionException
    {
        return getQuery(FetchSet.FetchPrimary, dto, dao);
    }

    public static String getQuery(FetchSet spec, DTO dto, DAO dao) throws QueryRestrictionException
    {
        return getQuery(spec, null, dto, dao);
    }

    public static String getQuery(FetchSet spec, QueryRestrictions restrictions, DTO dto, DAO dao)
            throws QueryRestrictionException
    {
        return getQuery(null, spec, restrictions, dto, dao);
    }

    /**
     * Builds a search query from the DTO's dirty fields. Restrictions, when given, must pass
     * QueryRestrictionsChecker and decide whether wildcards are allowed; without restrictions,
     * wildcards are allowed. Any aliased fetched column, dynamic-attribute query or
     * subordinate-object query sets needsJoin, which qualifies columns with "us.". CLOBs are never
     * selected here, and the method returns null when no column is selectable.
     */
    public static String getQuery(DsReference ds, FetchSet spec, QueryRestrictions restrictions, DTO dto, DAO dao)
            throws QueryRestrictionException
    {
        boolean allowWildcards = true;
        if (restrictions != null)
        {
            if (! QueryRestrictionsChecker.isQueryValid(restrictions, dao, dto))
            {
                throw new QueryRestrictionException();
            }
            allowWildcards = restrictions.allowWildcarding();
        }

        boolean needsJoin = false;
        boolean hasQueries = false;
        boolean hasDynAttrs = false;
        boolean hasSubordinateQueries = false;

        // hasQueries is set only here, and it alone asks appendWhere to add the extended where.
        if (usesJoinInSelect(spec, dao))
        {
            hasQueries = true;
            needsJoin = true;
        }

        if (DaoUtils.hasDynamicAttributeQuery(dao, dto))
        {
            hasDynAttrs = true;
            needsJoin = true;
        }

        List<DaoUtils.QueryInfo> subordinateQueries = DaoUtils.hasSubordinateObjectsQuery(dao, dto, restrictions);
        if ( subordinateQueries != null )
        {
            hasSubordinateQueries = true;
            needsJoin = true;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(SELECT);
        int kind = appendSelect(sb, spec, dao, needsJoin, false);
        if (kind == NONE)
        {
            return null;
        }

        DAO parentDAO = dao.getEntityMetadata().getParentDAO();
        sb.append(FROM);
        if (parentDAO == null)
        {
            kind = THIS;
        }
        if (kind == BOTH)
        {
            needsJoin = true;
            sb.append(dao.getFromClause(true)).append(", ");
            sb.append(parentDAO.getFromClause(false)).append(" parent ");
        }
        else if (kind == THIS)
        {
            sb.append(dao.getFromClause(needsJoin));
        }
        else if (kind == PARENT)
        {
            // Only parent columns were selected, so only the parent table is listed, under the
            // alias "parent".
            needsJoin = true;
            sb.append(parentDAO.getFromClause(false)).append(" parent");
        }

        // didOne is passed as false so that appendWhere opens the clause. hadWhere then tells each
        // later step whether to join with " and " or open with " where ".
        boolean hadWhere = appendWhere(sb, dto, dao, needsJoin, hasQueries, allowWildcards, hasDynAttrs, false, null);

        // Each modified subordinate DTO adds an exists subquery over its DAO's table, aliased by
        // the qinfo's name. Its conditions come from a nested appendWhere that uses that name as
        // qualifier, and its correlation ties it back to this row's key on "us".
        if (hasSubordinateQueries)
        {
            for (DaoUtils.QueryInfo qinfo : subordinateQueries)
            {
                // Unmodified subordinate DTOs add nothing.
                if ( ! qinfo.getDto().isModified() )
                {
                    continue;
                }
                
                if (hadWhere)
                {
                    sb.append(" and ");
                }
                else
                {
                    sb.append(" where ");
                    hadWhere = true;
                }

                FieldMetadata ourMeta = qinfo.getMetadata();
                MapMetadata map = qinfo.getDao().getMapMetadata(ourMeta.getDtoFieldNo());

                sb.append(" exists( select ").append(qinfo.getName()).append(".");
                sb.append(qinfo.getDao().getFieldMetadata(0).getColumnName()).append(" from ");
                sb.append(qinfo.getDao().getFromClause(false)).append(" ").append(qinfo.getName());

                String mapAlias = null;
                if ( map != null && map.getTableName() != null )
                {
                    // A map table gets the alias "MT" plus the ordinal (ordinal 2 gives MT2), so
                    // several subqueries can each list their own.
                    mapAlias = "MT" + qinfo.getOrdinal();
                    sb.append(", ").append(map.getTableName()).append(" ").append(mapAlias);
                }

                // The nested call opens its own " where " and skips the extended where. Its
                // restriction check applies to the subordinate DAO and can throw.
                appendWhere(sb, qinfo.getDto(), qinfo.getDao(), true, false, allowWildcards, false, false, qinfo.getName());

                if ( mapAlias != null )
                {
                    // The subquery is correlated through the map table: the subordinate's target
                    // key equals the map's target column, and the map's own column equals this
                    // row's key.
                    sb.append(" and ").append(qinfo.getName()).append(".").append(map.getTargetKeyName());
                    sb.append(" = ").append(mapAlias).append(".").append(map.getTargetColumn());
                    sb.append("  and ").append(mapAlias).append(".").append(map.getOurColumn());
                    sb.append(" = us.").append(map.getKeyMetadata().getColumnName());
                    sb.append(" )");
                }
                else
                {
                    String ourCol = null;
                    String theirCol = null;

                    // A single related object joins key to key. A collection takes its column from
                    // this DAO's map metadata, preferring the target key metadata's column and
                    // otherwise using the map's target column.
                    if ( ! ourMeta.isCollection() )
                    {
                        KeyMetadata keyMetadata = dao.getKeyMetadata();
                        FieldMetadata keyField = keyMetadata.getFields()[0];
                        ourCol = keyField.getColumnName();
                        keyMetadata = qinfo.getDao().getKeyMetadata();
                        keyField = keyMetadata.getFields()[0];
                        theirCol = keyField.getColumnName();
                    }
                    else
                    {
                        KeyMetadata keyMetadata = dao.getKeyMetadata();
                        FieldMetadata keyField = keyMetadata.getFields()[0];
                        ourCol = keyField.getColumnName();

                        MapMetadata mapMetadata = dao.getMapMetadata(ourMeta.getDtoFieldNo());
                        keyField = mapMetadata.getTargetKeyMetadata(dao);
                        if ( keyField == null )
                        {
                            theirCol = mapMetadata.getTargetColumn();
                        }
                        else
                        {
                            theirCol = keyField.getColumnName();
                        }
                    }
                    sb.append(" and ").append(qinfo.getName()).append(".").append(theirCol);
                    sb.append(" = us.").append(ourCol);

                    sb.append(" )");
                }
            }
        }

        // The parent join is placed after all other conditions and matches the first key column of
        // each table.
        if (kind == BOTH)
        {
            KeyMetadata keyMetadata = dao.getKeyMetadata();
            FieldMetadata firstField = keyMetadata.getFields()[0];
            String ourKeyCol = firstField.getColumnName();
            keyMetadata = parentDAO.getKeyMetadata();
            firstField = keyMetadata.getFields()[0];
            String parentKeyCol = firstField.getColumnName();

            if (hadWhere)
            {
                sb.append(" and ");
            }
            else
            {
                sb.append(" where ");
                hadWhere = true;
            }
            sb.append(" parent.").append(parentKeyCol).append(" = us.").append(ourKeyCol);
        }

        if (ds != null && ds.enforceDomains() && (dao instanceof DomainFilterer))
        {
            // If no condition was written, the clause is opened first, and hadWhere as it stood is
            // passed as the last argument.
            if (! hadWhere)
            {
                sb.append(" where ");
            }

            DomainUtils.addDomainFiltering(ds, sb, needsJoin ? "us" : null, false, hadWhere);
            hadWhere = true;
        }
        else if (ds != null && dao.getEntityMetadata().getBindingParentDAOClass() != null)
        {
            // Apply domain filtering based on the binding parent DAO if the object is
            // a "leaf" object that is bound to a parent and domains are not enforced
            // on this object type.

            if (! hadWhere)
            {
                sb.append(" where ");
            }

            DAO binderDAO = DAOSingletonFactory.getDAO(dao.getEntityMetadata().getBindingParentDAOClass());
            DomainUtils.addParentDomainFiltering(ds, sb, binderDAO, "owning_object_id", false, hadWhere);
            hadWhere = true;
        }

        // The ordering comes from the DAO for the join state decided above and is appended
        // unchanged after every condition.
        String orderBy = dao.getOrderBy(needsJoin);
        if (orderBy != null)
        {
            sb.append(orderBy);
        }

        return sb.toString();
    }

    /**
     * Counts unescaped '|' separators, so a value with n separators becomes an IN list of n + 1
     * placeholders. For example, "a|b|c" gives 2. Strings shorter than 3 characters give 0, and a
     * '|' at index 0 or at the end is not counted, as DaoUtils.parseOrableString adds no piece
     * for it.
     */
    private static int countStringOrs(String str)
    {
        if (str == null)
        {
            return 0;
        }

        int end = str.length() - 1;
        if (end < 2)
        {
            return 0;
        }

        int count = 0;
        int i = 0;
        // Trace for "a|b|c": end is 4, the separators at 1 and 3 are counted and i moves past
        // each, giving 2. A '|' right after a backslash is skipped, so "a\|b" gives 0.
        while (i < end && (i = str.indexOf('|', i)) >= 0)
        {
            if (i != 0 && i != end && str.charAt(i - 1) != '\\')
            {
                count++;
            }
            i++;
        }

        return count;
    }

    // True if the string contains a % or _ wildcard that is not escaped.
    private static boolean isWildcarded(String str)
    {
        if (str == null)
        {
            return false;
        }

        int newLoc;
        int i;

        int lim = str.length();
        int idx = 0;
        // Each pass looks from idx for the next % and the next _. Either one at index 0, or not
        // preceded by a backslash, ends the method with true.
        while (idx < lim)
        {
            newLoc = -1;
            i = str.indexOf("%",idx);
            if (i == 0)
            {
                return true;
            }
            else if (i > 0)
            {
                if (str.charAt(i - 1) != '\\')
                {
                    return true;
                }
                // An escaped % sets the search to resume just after it.
                newLoc = i + 1;
            }

            i = str.indexOf("_",idx);
            if (i == 0)
            {
                return true;
            }
            else if (i > 0)
            {
                if (str.charAt(i - 1) != '\\')
                {
                    return true;
                }
                else if (newLoc != -1 && i > newLoc)
                {
                    // The index we have is furthest along.
                }
                else
                {
                    // The pass resumes after the earlier of the two escaped characters, so the
                    // other one is found again on the next pass.
                    newLoc = i + 1;
                }
            }
            if ( newLoc == -1)
            {
                // No wildcard remains past idx. For "50\%", the escaped % at 2 sets idx to 3, the
                // next pass finds nothing and the method returns false. For "a\%b_", it returns
                // true at the _ at 4.
                return false;
            }
            idx = newLoc;
        }

        return false;
    }

    /**
     * Returns false for an entity that does not use joins, and true for a null spec without
     * looking at aliases. Otherwise it returns true only if a field the spec fetches carries an
     * alias.
     */
    public static boolean usesJoinInSelect(FetchSet spec, DAO dao)
    {
        if (!dao.getEntityMetadata().usesJoins())
        {
            return false;
        }

        if (spec == null)
        {
            return true;
        }

        for (FieldMetadata meta : dao.getFieldMetadatas())
        {
            // Skip collections and DTOs.
            if (meta.isCollection() || meta.isDto())
            {
                continue;
            }

            if (! meta.isPersisted() && meta.getAlias() == null)
            {
                continue;
            }

            if (!spec.isFetched(meta.getDtoFieldNo(), dao))
            {
                continue;
            }

            if (meta.getAlias() != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes "col >= ?" for a start and "col <= ?" for an end, joined by " and " when both are
     * set, so values are bound start first, then end. A range with neither bound appends nothing.
     */
    private static void formatDateRange(StringBuilder sb, String colName, DateRange range)
    {
        boolean didOne = false;
        if (range.getStartDate() != null)
        {
            sb.append(colName).append(" >= ?");
            didOne = true;
        }

        if (range.getEndDate() != null)
        {
            if (didOne)
            {
                sb.append(" and ");
            }
            sb.append(colName).append(" <= ?");
        }
    }

    /**
     * Follows the same shape as formatDateRange for timestamp bounds, so both bounds set gives
     * "col >= ? and col <= ?".
     */
    private static void formatTimestampRange(StringBuilder sb, String colName, TimestampRange range)
    {
        boolean didOne = false;
        if (range.getStartTimestamp() != null)
        {
            sb.append(colName).append(" >= ?");
            didOne = true;
        }

        if (range.getEndTimestamp() != null)
        {
            if (didOne)
            {
                sb.append(" and ");
            }
            sb.append(colName).append(" <= ?");
        }
    }

}
