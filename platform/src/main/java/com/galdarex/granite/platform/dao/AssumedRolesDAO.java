/*
 * Empty subclass of the generated AssumedRolesDAO; everything is inherited.
 */
package com.galdarex.granite.platform.dao;

public class AssumedRolesDAO extends com.galdarex.granite.platform.dao.generated.AssumedRolesDAO {
}
