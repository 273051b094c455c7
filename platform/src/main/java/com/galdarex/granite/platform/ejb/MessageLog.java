/*
 * Remote view combining the MessageLogBusiness operations with EJBObject.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface MessageLog 
	extends MessageLogBusiness, EJBObject 
{

}
