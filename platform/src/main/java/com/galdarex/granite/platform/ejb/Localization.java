/*
 * Remote component interface joining the localization business methods with EJBObject.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;

public interface Localization extends LocalizationBusiness, EJBObject {

}
