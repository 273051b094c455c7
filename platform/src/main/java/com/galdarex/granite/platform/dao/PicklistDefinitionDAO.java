package com.galdarex.granite.platform.dao;

/**
 * The <code>PicklistDefinitionDAO</code> is a generated DAO for the
 * <code>PICKLIST_DEFINITION</code> table.
 */
public class PicklistDefinitionDAO extends
		com.galdarex.granite.platform.dao.generated.PicklistDefinitionDAO {
}
