/*
 * Joins the LicenseBusiness methods with EJBObject and declares no methods of its own.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface License extends LicenseBusiness, EJBObject {}
