/*
 * Empty subclass of the generated UserDbRoleMapDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class UserDbRoleMapDAO extends com.galdarex.granite.platform.dao.generated.UserDbRoleMapDAO {
}
