package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The {@code DynamicAttributeGroupDAO} is a generated DAO enhanced by platform
 * for the {@code DYN_ATTR_GROUP} table.
 */
public class DynamicAttributeGroupDAO extends
        com.galdarex.granite.platform.dao.generated.DynamicAttributeGroupDAO {

    /**
     * Selects the groups linked to an object type through DYN_ATTR_GROUP_OBJ_TYPES. The single
     * parameter is object_type_id.
     */
    private final String getByObjectTypeQuery = "select * from dyn_attr_group where group_id in "
            + "(select group_id from dyn_attr_group_obj_types where object_type_id = ?)";

    /**
     * Gets dynamic attribute group using an object type.
     * 
     * @param ds
     *            a reference to the database.
     * @param objectType
     *            type to use to get the dynamic attribute group.
     * @param fetchSpec
     *            specification to let us know what subordinate table fetches
     *            are required for a given retrieve entity set.
     * @return the {@code DynamicAttributeGroupDTO} instances that matches the
     *         object type.
     * @throws SQLException
     * @throws QueryRestrictionException
     */
    public ArrayList<DynamicAttributeGroupDTO> getByObjectType(DsReference ds,
            final Long objectType, FetchSpec fetchSpec) throws SQLException,
            QueryRestrictionException {
        // A null type returns a new empty list without touching the database.
        if (objectType == null)
            return new ArrayList<DynamicAttributeGroupDTO>();
        // The fetch set decides which subordinate tables loadSubordinates fills for each group.
        FetchSet fetchSet = FetchSet.getFetchSet(this, fetchSpec);

        // Do the fetch
        ArrayList<DynamicAttributeGroupDTO> groups = JDBCUtils
                .doQuery(ds.getConnection(), getByObjectTypeQuery,
                        new Object[] { objectType },
                        DynamicAttributeGroupDTO.class, this,
                        ds.getQueryLimit());

        // Now, get all subordinates

        for (DynamicAttributeGroupDTO group : groups)
            try {
                // This runs once for each fetched group, after the main query has finished.
                loadSubordinates(ds, group, fetchSet);
            } catch (IncompleteKeyException e) {
                // The key comes from the fetched dto, so it is complete
            }

        // The number of rows is bounded by the data source's query limit passed to doQuery. The
        // list is empty when no group matches.
        return groups;

    }

}
