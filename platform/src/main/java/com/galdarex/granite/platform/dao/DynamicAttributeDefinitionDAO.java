package com.galdarex.granite.platform.dao;

/**
 * The <code>DynamicAttributeDefinitionDAO</code> is a generated DAO for the
 * dynamic attribute definition table.
 */
public class DynamicAttributeDefinitionDAO extends
        com.galdarex.granite.platform.dao.generated.DynamicAttributeDefinitionDAO {
}
