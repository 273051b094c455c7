/*
 * Declares reads, insert, update and delete for picklist definitions, each of which may throw
 * PlatformException, plus the five session bean lifecycle callbacks that an implementing class
 * must also supply.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Implemented by the container's PicklistDefinitionEJB_xfw5n1_Impl. It lists the bean's business
 * operations, each taking the caller's UserSession first, along with the session bean lifecycle
 * callbacks.
 */
public abstract interface PicklistDefinitionEJB_xfw5n1_Intf extends WLEnterpriseBean
{
  public abstract void deleteDefinition(UserSession paramUserSession, LongKey paramLongKey)
    throws PlatformException;

  /**
   * The two getDefinitions overloads differ only in the extra FetchSpec argument. Both take a
   * PicklistDefinitionDTO after the session and return an array.
   */
  public abstract PicklistDefinitionDTO[] getDefinitions(UserSession paramUserSession, PicklistDefinitionDTO paramPicklistDefinitionDTO, FetchSpec paramFetchSpec)
    throws PlatformException;

  public abstract PicklistDefinitionDTO[] getAllDefinitions(UserSession paramUserSession)
    throws PlatformException;

  public abstract PicklistDefinitionDTO[] getDefinitions(UserSession paramUserSession, PicklistDefinitionDTO paramPicklistDefinitionDTO)
    throws PlatformException;

  public abstract void updateDefinition(UserSession paramUserSession, PicklistDefinitionDTO paramPicklistDefinitionDTO)
    throws PlatformException;

  /**
   * insertDefinition returns a LongKey, which is the key type that getDefinition and
   * deleteDefinition accept.
   */
  public abstract LongKey insertDefinition(UserSession paramUserSession, PicklistDefinitionDTO paramPicklistDefinitionDTO)
    throws PlatformException;

  public abstract PicklistDefinitionDTO getDefinition(UserSession paramUserSession, LongKey paramLongKey)
    throws PlatformException;

  /**
   * The lifecycle callbacks declare EJBException, or CreateException for ejbCreate, instead of the
   * PlatformException that the business methods declare.
   */
  public abstract void ejbActivate()
    throws EJBException;

  public abstract void ejbPassivate()
    throws EJBException;

  public abstract void ejbCreate()
    throws CreateException;

  public abstract void setSessionContext(SessionContext paramSessionContext)
    throws EJBException;

  public abstract void ejbRemove()
    throws EJBException;
}
