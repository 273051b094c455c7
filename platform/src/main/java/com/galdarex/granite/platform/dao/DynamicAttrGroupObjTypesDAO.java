package com.galdarex.granite.platform.dao;

/**
 * The <code>DynamicAttrGroupObjTypesDAO</code> is a generated DAO for the
 * <code>DYN_ATTR_GROUP_OBJ_TYPES</code> table.
 */
public class DynamicAttrGroupObjTypesDAO extends
        com.galdarex.granite.platform.dao.generated.DynamicAttrGroupObjTypesDAO {
}
