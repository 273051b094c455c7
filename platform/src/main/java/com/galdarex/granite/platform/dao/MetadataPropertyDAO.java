/*
 * Empty subclass of the generated MetadataPropertyDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class MetadataPropertyDAO extends com.galdarex.granite.platform.dao.generated.MetadataPropertyDAO {
}
