/*
 * Remote component interface joining EJBObject with the license-key business method.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface Application extends ApplicationBusiness, EJBObject {
}
