/*
 * Remote component interface joining EJBObject with the authenticator business methods.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface Authenticator extends AuthenticatorBusiness, EJBObject {
}
