/*
 * Empty subclass of the generated ObjectLocksDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class ObjectLocksDAO extends com.galdarex.granite.platform.dao.generated.ObjectLocksDAO {
}
