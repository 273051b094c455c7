package com.galdarex.granite.platform.ejb;

/**
 * Notification EJB components
 * 
 */

public interface Notification extends NotificationBusiness, javax.ejb.EJBObject {
}
