/*
 * Declares, as an interface extending WebLogic's WLEnterpriseBean, the methods a
 * dynamic-attributes session bean exposes: create, read, update and delete operations on attribute
 * definitions and attribute groups, plus the session bean lifecycle callbacks. Business methods
 * report failure through the checked PlatformException, while callbacks use the EJB exception
 * types.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Implemented by DynamicAttributesEJB_3ywwv3_Impl. It lists the bean's business operations, each
 * taking the caller's UserSession first, along with the session bean lifecycle callbacks.
 */
public abstract interface DynamicAttributesEJB_3ywwv3_Intf extends WLEnterpriseBean
{
  /**
   * The definition to delete is identified only by its LongKey; nothing else about it is passed.
   */
  public abstract void deleteAttributeDefinition(UserSession paramUserSession, LongKey paramLongKey)
    throws PlatformException;

  public abstract void updateAttributeDefinition(UserSession paramUserSession, DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO)
    throws PlatformException;

  public abstract void updateGroupDefinition(UserSession paramUserSession, DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO)
    throws PlatformException;

  /**
   * The return type is a raw List, so callers must cast each element themselves; the DTO and
   * FetchSpec are passed straight through to the implementation.
   */
  public abstract List getGroupDefinitions(UserSession paramUserSession, DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO, FetchSpec paramFetchSpec)
    throws PlatformException;

  /**
   * The LongKey result is the only value the insert hands back to the caller.
   */
  public abstract LongKey insertGroupDefinition(UserSession paramUserSession, DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO)
    throws PlatformException;

  public abstract List getAttributeDefinitions(UserSession paramUserSession, DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO, FetchSpec paramFetchSpec)
    throws PlatformException;

  /**
   * The object type arrives as a plain Long rather than a LongKey, unlike the other lookups.
   */
  public abstract List getGroupDefinitionsByObjectType(UserSession paramUserSession, Long paramLong, FetchSpec paramFetchSpec)
    throws PlatformException;

  /**
   * Returns a single DynamicAttributeGroupDTO rather than a List.
   */
  public abstract DynamicAttributeGroupDTO getGroupDefinition(UserSession paramUserSession, LongKey paramLongKey)
    throws PlatformException;

  /**
   * The lifecycle callbacks are invoked by the container, not by clients through the home.
   */
  public abstract void ejbActivate()
    throws EJBException;

  public abstract void ejbPassivate()
    throws EJBException;

  /**
   * Failure to create is signalled with the checked CreateException, unlike the other callbacks,
   * which throw the unchecked EJBException.
   */
  public abstract void ejbCreate()
    throws CreateException;

  /**
   * transactionSetup and transactionCleanUp are static in AbstractPlatformSessionBean, so the
   * bean has no instance methods of those names to list here.
   */
  public abstract LongKey insertAttributeDefinition(UserSession paramUserSession, DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO)
    throws PlatformException;

  public abstract void setSessionContext(SessionContext paramSessionContext)
    throws EJBException;

  public abstract void ejbRemove()
    throws EJBException;

  /**
   * Groups are deleted by LongKey, mirroring deleteAttributeDefinition.
   */
  public abstract void deleteGroupDefinition(UserSession paramUserSession, LongKey paramLongKey)
    throws PlatformException;
}
