/*
 * Remote component interface joining the ConfigurationBusiness methods with the standard EJBObject
 * contract.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface Configuration extends ConfigurationBusiness, EJBObject {
}
