/*
 * Empty subclass of the generated PermissionDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class PermissionDAO extends com.galdarex.granite.platform.dao.generated.PermissionDAO {
}
