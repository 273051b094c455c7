/*
 * Remote interface joining the DomainBusiness methods with EJBObject.
 */
package com.galdarex.granite.platform.ejb;

public interface Domain extends DomainBusiness, javax.ejb.EJBObject {

}
