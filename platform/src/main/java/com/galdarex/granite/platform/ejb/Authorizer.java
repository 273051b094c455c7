package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

/**
 * combined Authorizer business and ejb interface definition.
 */

public interface Authorizer extends AuthorizerBusiness, EJBObject {
}
