package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.NotInsertedException;
import com.galdarex.granite.platform.persistence.dto.Domainable;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.sql.SQLException;
import java.util.List;

/**
 * Offers utility methods for checking a user's access to rows of data in the
 * database.
 */
public class DomainUtils {

    /**
     * Verifies whether a user has the given access level (query/modify) for
     * the row with the given key. If it has not, a NotInsertedException error
     * will be thrown.
     * <p>
     * If the data source reference does not enforce domains, no check is
     * done and enforcement is switched back on for later calls.
     * @param dsRef The data source reference.
     * @param tdao
     *            The DAO whose table holds the row to check.
     * @param domainKey
     *            The key of the row to check.
     * @param isModify
     *            If isModify is false, then query access is checked. If true,
     *            then modify access is checked.
     * @return Always true when access is granted.
     * @exception NotInsertedException
     *                When the user's domains prevent him from accessing the
     *                record that matches the given key.
     * @throws SQLException When a database error occurs.
     */
    public static boolean checkDomainAccess(DsReference dsRef,
        DAO tdao, Long domainKey, boolean isModify)
            throws SQLException
    {
        // The enforcement flag is one-shot: clearing it skips only the next check, and every path
        // sets it back to true.
        if (!dsRef.enforceDomains()) {
            dsRef.setEnforceDomains(true);
            return true;
        }
        dsRef.setEnforceDomains(true);
        StringBuilder sb = new StringBuilder();
        sb.append("select 1 from ")
          .append(tdao.getTableName());
        sb.append(" where ")
          .append(tdao.getKeyMetadata().getFields()[0].getColumnName())
          .append(" = ? and ");
        // needAnd is false because " and " was already appended. A null prefix leaves the columns
        // unqualified.
        addDomainFiltering(dsRef, sb, null, isModify, false);
        Integer count = JDBCUtils.doIntegerSingleQuery(dsRef.getConnection(),
            sb.toString(), new Object[] {domainKey});
        // No row, or a null count, means no access.
        if (count != null && count.intValue() > 0) {
            return true;
        }
        throw new NotInsertedException();
    }
    
    /**
     * Adds domain filtering to the specified buffer. A table prefix can
     * optionally be set.
     * @param dsRef The data source reference.
     * @param sb The buffer to place the partial filter on.
     * @param prefix The optional filter prefix.
     * @param forModify True if the query is a "modify" operation. False if
     * it is a "query" operation.
     * @param needAnd True if we need an "and" in front of this filter. in the
     * SQL.
     * @return The buffer passed in, with appended data added.
     */
    public static StringBuilder addDomainFiltering(DsReference dsRef, 
        StringBuilder sb, String prefix, boolean forModify,
        boolean needAnd)
    {
        if (!dsRef.enforceDomains()) {
            dsRef.setEnforceDomains(true);
            return sb;
        }
        dsRef.setEnforceDomains(true);
        List<Long> ids = dsRef.getDomainGroups();
        if (needAnd) {
            sb.append(" and");
        }
        // Example in query mode with prefix "t" and groups [3,7]:
        // (COALESCE(t.query_domain_group,0) = 0 or t.query_domain_group  IN (3,7) or
        // t.modify_domain_group  IN (3,7)). Rows with no group, null or 0, always match.
        sb.append(" (COALESCE(");
        if (prefix != null) {
            sb.append(prefix).append(".");
        }
        if (forModify) {
            sb.append("modify_domain_group,0) = 0");
        }
        else {
            sb.append("query_domain_group,0) = 0");
        }
        // check for its vGroup ids and apply them as query filters if they
        // exist
        if (ids != null && !ids.isEmpty()) {
            // querying includes both query and modify groups.
            if (!forModify) {
                sb.append(" or ");
                if (prefix != null) {
                    sb.append(prefix).append(".");
                }
                sb.append("query_domain_group ");
                appendIn(sb, ids);
            }
            // modify groups grant access in both modes.
            sb.append(" or ");
            if (prefix != null) {
                sb.append(prefix).append(".");
            }
            sb.append("modify_domain_group ");
            appendIn(sb, ids);
        }
        // With null or empty groups, only rows with no group match.
        sb.append(")");
        return sb;        
    }
    
    /**
     * This method adds a clause to the current where-clause that checks to
     * ensure that the current record's parent is visible to the user. If the
     * parent record is not visible to the user, then the result set would not
     * match.
     * 
     * @param dsRef The data source reference.
     * @param sb The string to append to.
     * @param parentDAO The parent's DAO. This is assumed to be an existing
     * instance.
     * @param ourKey The SQL representing our key (ie. "in (select ...)").
     * @param forModify True if modifying, false if querying.
     * @param needAnd True if an "and" needs to be prepended to the where
     * clause or if it's the first entry.
     * @return The string builder passed in, appended to.
     */
    public static StringBuilder addParentDomainFiltering(DsReference dsRef, 
        StringBuilder sb, DAO parentDAO, String ourKey, boolean forModify,
        boolean needAnd)
    {
        if (!dsRef.enforceDomains()) {
            dsRef.setEnforceDomains(true);
            return sb;
        }
        dsRef.setEnforceDomains(true);
        List<Long> ids = dsRef.getDomainGroups();
        if (needAnd) {
            sb.append(" and ");
        }
        String parentTable = parentDAO.getTableName();
        sb.append(" exists ( select * from ").append(parentTable)
            .append(" where ");
        // append our link ID for the record.
        KeyMetadata keyMeta = parentDAO.getKeyMetadata();
        FieldMetadata[] keyfldMetas = keyMeta.getFields();
        // ourKey is inserted as SQL text, not bound. Parent columns are unqualified and resolve
        // against the parent table inside the subquery.
        sb.append(keyfldMetas[0].getColumnName())
            .append(" = ").append(ourKey);
        // now perform domain matching on the parent matched by that link ID.
        sb.append(" and (COALESCE(");
        if (forModify) {
            sb.append("modify_domain_group,0) = 0");
        }
        else {
            sb.append("query_domain_group,0) = 0");
        }
        // check for its vGroup ids and apply them as query filters if they
        // exist
        if (ids != null && !ids.isEmpty()) {
            // querying includes both query and modify groups.
            if (!forModify) {
                sb.append(" or ");
                sb.append("query_domain_group ");
                appendIn(sb, ids);
            }
            // modify groups grant access in both modes.
            sb.append(" or ");
            sb.append("modify_domain_group ");
            appendIn(sb, ids);
        }
        sb.append(") )");
        return sb;        
    }
    
    private static StringBuilder appendIn(StringBuilder sb, List<Long> ids) {
        boolean didOne = false;
        // Ids are written as literals. Callers pass only non-empty lists, since an empty IN () is
        // not valid SQL.
        sb.append(" IN (");
        for (Long l : ids) {
            if (didOne) {
                sb.append(",");
            }
            else {
                didOne = true;
            }
            sb.append(l.toString());
        }
        sb.append(")");
        return sb;
    }
    
    /**
     * Returns null when the row is hidden. A query group of null or 0 leaves it visible. Otherwise
     * the user needs the query group or a non-zero modify group, and null or empty user groups
     * hide it. The enforcement flag is not consulted.
     */
    public static <D extends Domainable> D applyQueryDomainFilters(
        DsReference dsRef, D dto)
    {
        Long qid = dto.getQueryDomainGroup();
        Long mid = dto.getModifyDomainGroup();
        if (qid != null && qid.longValue() != 0) {
            List<Long> userIds = dsRef.getDomainGroups();
            if (userIds != null && !userIds.isEmpty()) {
                if (!(userIds.contains(qid) || (mid != null && mid != 0 &&
                    userIds.contains(mid))))
                {
                    dto = null;
                }
            }
            else {
                dto = null;
            }
        }
        return dto;
    }
}
