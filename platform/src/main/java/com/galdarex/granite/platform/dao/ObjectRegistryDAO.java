/*
 * Empty subclass of the generated ObjectRegistryDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class ObjectRegistryDAO extends com.galdarex.granite.platform.dao.generated.ObjectRegistryDAO {
}
