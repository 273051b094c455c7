/*
 * Remote EJB 2.x component interface that pairs the dynamic-attribute business methods with the
 * container's EJBObject operations.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public abstract interface DynamicAttributes extends DynamicAttributesBusiness, EJBObject {
}
