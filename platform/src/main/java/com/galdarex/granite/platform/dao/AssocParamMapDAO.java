package com.galdarex.granite.platform.dao;

/**
 * The <code>AssocParamMapDAO</code> is a generated DAO for the
 * <code>ASSOC_PARAM_MAP</code> table.
 */
public class AssocParamMapDAO extends
        com.galdarex.granite.platform.dao.generated.AssocParamMapDAO {
}
