/*
 * Declares what the container calls on the User bean instance: the five lifecycle callbacks and
 * the user business operations. Each business operation takes the caller's UserSession first and
 * can throw PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface UserEJB_htws43_Intf extends WLEnterpriseBean {

   // methods defined in implementation class
   void setSessionContext(javax.ejb.SessionContext javax_ejb_SessionContext) throws javax.ejb.EJBException;

   /**
    * ejbCreate is the only callback declaring CreateException instead of EJBException.
    */
   void ejbCreate() throws javax.ejb.CreateException;

   void ejbActivate() throws javax.ejb.EJBException;

   void ejbPassivate() throws javax.ejb.EJBException;

   void ejbRemove() throws javax.ejb.EJBException;

   /**
    * The implementing class is final and defines only the lifecycle methods, so the business
    * methods from here on must be inherited from UserBean.
    */
   void updateUser(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, com.galdarex.granite.platform.dto.UserDTO com_galdarex_granite_platform_dto_UserDTO) throws com.galdarex.granite.platform.exceptions.PlatformException;

   /**
    * Looks up a single user by its LongKey.
    */
   com.galdarex.granite.platform.dto.UserDTO getUser(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, com.galdarex.granite.platform.persistence.key.LongKey com_galdarex_granite_platform_persistence_key_LongKey) throws com.galdarex.granite.platform.exceptions.PlatformException;

   com.galdarex.granite.platform.dto.UserDTO[] getAllUsers(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession) throws com.galdarex.granite.platform.exceptions.PlatformException;

   /**
    * Takes a UserDTO and returns an array, unlike getAllUsers, which takes only the session.
    */
   com.galdarex.granite.platform.dto.UserDTO[] getUsers(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, com.galdarex.granite.platform.dto.UserDTO com_galdarex_granite_platform_dto_UserDTO) throws com.galdarex.granite.platform.exceptions.PlatformException;

   /**
    * insertUser returns the new user's LongKey.
    */
   com.galdarex.granite.platform.persistence.key.LongKey insertUser(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, com.galdarex.granite.platform.dto.UserDTO com_galdarex_granite_platform_dto_UserDTO) throws com.galdarex.granite.platform.exceptions.PlatformException;

   /**
    * First changePassword overload: it takes a single String.
    */
   void changePassword(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, java.lang.String string) throws com.galdarex.granite.platform.exceptions.PlatformException;

   /**
    * Second changePassword overload: it takes a Long and two Strings, so callers select an
    * overload by argument count.
    */
   void changePassword(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, java.lang.Long aLong, java.lang.String string, java.lang.String string1) throws com.galdarex.granite.platform.exceptions.PlatformException;

   void deleteUser(com.galdarex.granite.platform.session.UserSession com_galdarex_granite_platform_session_UserSession, com.galdarex.granite.platform.persistence.key.LongKey com_galdarex_granite_platform_persistence_key_LongKey) throws com.galdarex.granite.platform.exceptions.PlatformException;

}
