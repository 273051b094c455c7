/*
 * Contract for the Localization bean subclass. It combines the container's WLEnterpriseBean
 * accessors, the lifecycle callbacks and the localization business methods, each of which takes
 * the caller's UserSession and can fail with PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

public interface LocalizationEJB_56la7h_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{
  public void clearApplicationMessages( UserSession userSession)
      throws com.galdarex.granite.platform.exceptions.PlatformException;
  public void ejbActivate()
      throws EJBException;
  public void ejbCreate()
      throws CreateException;
  public void ejbPassivate()
      throws EJBException;
  public void ejbRemove()
      throws EJBException;
  /**
   * Takes the same four parameters as getLocalizedMessageString but returns a LocalizedMessage
   * object instead of a String.
   */
  public com.galdarex.granite.platform.localization.LocalizedMessage getLocalizedMessage( UserSession userSession, String symbolTable, String key, Object[] arguments)
      throws com.galdarex.granite.platform.exceptions.PlatformException;
  public java.lang.String getLocalizedMessageString( UserSession userSession, String symbolTable, String key, Object[] arguments)
      throws com.galdarex.granite.platform.exceptions.PlatformException;
  public com.galdarex.granite.platform.localization.LocalizedMessage[] getLocalizedMessages( UserSession userSession)
      throws com.galdarex.granite.platform.exceptions.PlatformException;

  public void setSessionContext(SessionContext sessionContext)
      throws EJBException;
}
