/*
 * Empty subclass of the generated RoleDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class RoleDAO extends com.galdarex.granite.platform.dao.generated.RoleDAO {
}
