package com.galdarex.granite.platform.dao;

/**
 * The <code>PicklistEntryDAO</code> is a generated DAO for the
 * <code>PICKLIST_ENTRY</code> table.
 */
public class PicklistEntryDAO extends
		com.galdarex.granite.platform.dao.generated.PicklistEntryDAO {
}
