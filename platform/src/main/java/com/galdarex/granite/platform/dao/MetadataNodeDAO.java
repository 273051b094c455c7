/*
 * Empty subclass of the generated MetadataNodeDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class MetadataNodeDAO extends com.galdarex.granite.platform.dao.generated.MetadataNodeDAO {
}
