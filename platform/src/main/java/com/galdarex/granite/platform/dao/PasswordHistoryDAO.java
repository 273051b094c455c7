/*
 * Empty subclass of the generated PasswordHistoryDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class PasswordHistoryDAO extends com.galdarex.granite.platform.dao.generated.PasswordHistoryDAO {
}
