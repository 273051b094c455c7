package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

/**
 * This EJBObject implements the EJB PicklistDefinition.
 * 
 */
public interface PicklistDefinition extends PicklistDefinitionBusiness, EJBObject {
}
