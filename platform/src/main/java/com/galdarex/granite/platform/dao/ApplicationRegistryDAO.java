/*
 * Empty subclass of the generated ApplicationRegistryDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class ApplicationRegistryDAO extends com.galdarex.granite.platform.dao.generated.ApplicationRegistryDAO {
}
