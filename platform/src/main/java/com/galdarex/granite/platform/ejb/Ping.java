/*
 * Remote component interface combining the PingBusiness operations with EJBObject.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface Ping extends PingBusiness, EJBObject {

}
