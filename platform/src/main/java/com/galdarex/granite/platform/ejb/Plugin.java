package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface for Plugin EJB
 */
public interface Plugin extends PluginBusiness, EJBObject {

}
