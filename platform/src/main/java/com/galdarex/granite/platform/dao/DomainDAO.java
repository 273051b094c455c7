/*
 * Empty subclass of the generated DomainDAO; everything is inherited unchanged.
 */
package com.galdarex.granite.platform.dao;

public class DomainDAO extends com.galdarex.granite.platform.dao.generated.DomainDAO {
}
