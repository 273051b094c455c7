package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

/**
 *  Simple registration interface.
 */
public interface Registrator extends RegistratorBusiness, EJBObject {

}
