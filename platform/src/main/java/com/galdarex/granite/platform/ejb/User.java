package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

/**
 * Granite User EJB remote interface.
 * The remote interface extends business interface and EJBObject.
 */
public interface User
		extends
			UserBusiness,
			EJBObject
{
    // business methods inherited from UserBusiness & EJBObject
}
