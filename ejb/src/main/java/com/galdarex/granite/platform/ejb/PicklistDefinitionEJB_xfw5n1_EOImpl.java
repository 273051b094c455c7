/*
 * Serves as the remote stub for the picklist definition session bean. Each business method of
 * PicklistDefinition packs its arguments into an Object array and hands them to
 * SessionRemoteMethodInvoker, together with that method's MethodDescriptor and a fixed integer
 * index. The invoker calls back into __WL_invoke, which uses the same index to cast the arguments
 * and call the matching method on the target bean. It also calls __WL_handleException, which uses
 * the index to decide whether a thrown exception is rethrown. Each proxy method's index must equal
 * its case number in both switches, so adding or reordering a method means changing all three
 * places together.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * 
 * The Class PicklistDefinitionEJB_xfw5n1_EOImpl.
 */
public final class PicklistDefinitionEJB_xfw5n1_EOImpl extends StatelessEJBObject implements
        PicklistDefinition, EJBObject, Invokable {
    /**
     * Descriptors for the business methods, static and therefore shared by every instance. Each is
     * wrapped per call by InvocationWrapper.newInstance. The two getDefinitions overloads have
     * separate descriptors because they are routed by different indexes: 1 for the three-argument
     * form, 3 for the two-argument form.
     */
    public static MethodDescriptor md_eo_getDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec;
    public static MethodDescriptor md_eo_getDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_deleteDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
    public static MethodDescriptor md_eo_updateDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO;
    public static MethodDescriptor md_eo_getAllDefinitions_com_galdarex_granite_platform_session_UserSession;
    public static MethodDescriptor md_eo_insertDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO;
    public static MethodDescriptor md_eo_getDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO;
    /**
     * Passed to the superclass remove call, in the same way as the four EJBObject descriptors
     * below are passed to their superclass calls.
     */
    public static MethodDescriptor md_eo_remove;
    /** 
     * @see javax.ejb.EJBObject#getEJBHome()
     */
    public static MethodDescriptor md_eo_getEJBHome;
    /** 
     * @see javax.ejb.EJBObject#getHandle()
     */
    public static MethodDescriptor md_eo_getHandle;
    /** 
     * @see javax.ejb.EJBObject#getPrimaryKey()
     */
    public static MethodDescriptor md_eo_getPrimaryKey;
    /** 
     * @see javax.ejb.EJBObject#isIdentical(javax.ejb.EJBObject)
     */
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#deleteDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public void deleteDefinition(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey definitionKey)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Index 0 selects the deleteDefinition case in both __WL_invoke and
            // __WL_handleException. The array order must match the casts there, with UserSession
            // at 0 and LongKey at 1. The invoker's result is discarded, since case 0 returns null.
            SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_deleteDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey),
               new Object[]{userSession, definitionKey},0);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#getDefinitions(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO, com.galdarex.granite.platform.persistence.dto.FetchSpec)
     */
    public com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getDefinitions(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO criteria, com.galdarex.granite.platform.persistence.dto.FetchSpec fetchSpec)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Index 1 routes to the three-argument getDefinitions. The Object returned by the
            // invoker is cast back to the array type, so the target's return type must stay
            // PicklistDefinitionDTO[].
            return (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_getDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec),
               new Object[]{userSession, criteria, fetchSpec},1);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#getAllDefinitions(com.galdarex.granite.platform.session.UserSession)
     */
    public com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getAllDefinitions(com.galdarex.granite.platform.session.UserSession userSession)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Only the session is sent. With index 2, __WL_invoke reads arguments[0] as a
            // UserSession and calls getAllDefinitions.
            return (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_getAllDefinitions_com_galdarex_granite_platform_session_UserSession),
               new Object[]{userSession},2);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#getDefinitions(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO)
     */
    public com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getDefinitions(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO criteria)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Shares its name with the index 1 overload but is routed with index 3, so this
            // two-element array reaches the two-argument getDefinitions. Passing 1 here would make
            // case 1 read arguments[2] and fail with ArrayIndexOutOfBoundsException.
            return (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_getDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO),
               new Object[]{userSession, criteria},3);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#updateDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO)
     */
    public void updateDefinition(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO definitionDTO)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Index 4; the update case returns null, which this void method ignores.
            SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_updateDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO),
               new Object[]{userSession, definitionDTO},4);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#insertDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO)
     */
    public com.galdarex.granite.platform.persistence.key.LongKey insertDefinition(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.dto.PicklistDefinitionDTO defDto)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Index 5; the key returned by the target's insertDefinition comes back through the
            // invoker as an Object and is cast to LongKey.
            return (com.galdarex.granite.platform.persistence.key.LongKey) SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_insertDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_PicklistDefinitionDTO),
               new Object[]{userSession, defDto},5);
    }


    /** 
     * @see com.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#getDefinition(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public com.galdarex.granite.platform.dto.PicklistDefinitionDTO getDefinition(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey userKey)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
            // Index 6; the key is placed second in the array, where case 6 casts it to LongKey.
            return (com.galdarex.granite.platform.dto.PicklistDefinitionDTO) SessionRemoteMethodInvoker.invoke(this, this,
               InvocationWrapper.newInstance(md_eo_getDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey),
               new Object[]{userSession, userKey},6);
    }


    /** 
     * @see weblogic.ejb.container.interfaces.Invokable#__WL_invoke(java.lang.Object, java.lang.Object[], int)
     */
    public Object __WL_invoke(Object target, Object[] arguments, int methodIndex)
            throws Throwable {
        // Called back with the target bean and the argument array. The index picks the method, and
        // each element is cast to its declared parameter type, so a wrongly typed element surfaces
        // as ClassCastException. The void methods yield null.
        switch (methodIndex) {
            case 0: ((PicklistDefinitionEJB_xfw5n1_Intf) target).deleteDefinition(
                    (UserSession) arguments[0], (LongKey) arguments[1]); return null;
            case 1: return ((PicklistDefinitionEJB_xfw5n1_Intf) target).getDefinitions(
                    (UserSession) arguments[0], (PicklistDefinitionDTO) arguments[1], (FetchSpec) arguments[2]);
            case 2: return ((PicklistDefinitionEJB_xfw5n1_Intf) target).getAllDefinitions(
                    (UserSession) arguments[0]);
            case 3: return ((PicklistDefinitionEJB_xfw5n1_Intf) target).getDefinitions(
                    (UserSession) arguments[0], (PicklistDefinitionDTO) arguments[1]);
            case 4: ((PicklistDefinitionEJB_xfw5n1_Intf) target).updateDefinition(
                    (UserSession) arguments[0], (PicklistDefinitionDTO) arguments[1]); return null;
            case 5: return ((PicklistDefinitionEJB_xfw5n1_Intf) target).insertDefinition(
                    (UserSession) arguments[0], (PicklistDefinitionDTO) arguments[1]);
            case 6: return ((PicklistDefinitionEJB_xfw5n1_Intf) target).getDefinition(
                    (UserSession) arguments[0], (LongKey) arguments[1]);
            // Any index outside 0 to 6 has no matching method and is rejected.
            default:
                throw new IllegalArgumentException("No method found for index : " + 
                    methodIndex);
        }
    }


    /** 
     * @see weblogic.ejb.container.interfaces.Invokable#__WL_handleException(int, java.lang.Throwable)
     */
    public void __WL_handleException(int methodIndex, Throwable th) throws Throwable {
        // For every known index, only PlatformException, the one checked business exception the
        // methods declare, is rethrown unchanged. Any other Throwable reaches break, and this
        // method returns normally, leaving its handling to the invoker.
        switch (methodIndex) {
            case 0: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	// Reached only when th is not a PlatformException. Without the break, control
            	// would fall through the later cases into default and throw
            	// IllegalArgumentException instead of returning.
            	break;
            case 1: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            case 2: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            case 3: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            case 4: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            case 5: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            case 6: if (th instanceof com.galdarex.granite.platform.exceptions.PlatformException)
            	throw th;
            	break;
            default:
                // Covers the same index range as __WL_invoke, so both switches must be extended
                // together.
                throw new IllegalArgumentException("No method found for index : " + methodIndex);
        }
    }


    /** 
     * @see javax.ejb.EJBObject#remove()
     */
    public void remove()
            throws javax.ejb.RemoveException, java.rmi.RemoteException {
            // Hands md_eo_remove to the superclass, which carries out the removal for this object.
            super.remove(md_eo_remove);
    }


    /** 
     * @see javax.ejb.EJBObject#getEJBHome()
     */
    public javax.ejb.EJBHome getEJBHome()
            throws java.rmi.RemoteException {
            // The superclass supplies the home; this method only adds its descriptor and narrows
            // the result to EJBHome.
            return (javax.ejb.EJBHome) super.getEJBHome(md_eo_getEJBHome);
    }


    /** 
     * @see javax.ejb.EJBObject#getHandle()
     */
    public javax.ejb.Handle getHandle()
            throws java.rmi.RemoteException {
            // The superclass supplies the handle, and the result is cast to javax.ejb.Handle.
            return (javax.ejb.Handle) super.getHandle(md_eo_getHandle);
    }


    /** 
     * @see javax.ejb.EJBObject#getPrimaryKey()
     */
    public Object getPrimaryKey()
            throws java.rmi.RemoteException {
            // The superclass produces the result; this class adds nothing besides the descriptor.
            return super.getPrimaryKey(md_eo_getPrimaryKey);
    }


    /** 
     * @see javax.ejb.EJBObject#isIdentical(javax.ejb.EJBObject)
     */
    public boolean isIdentical(javax.ejb.EJBObject eo)
            throws java.rmi.RemoteException {
            // The descriptor and the other object are forwarded, and the comparison itself happens
            // in the superclass.
            return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, eo);
    }


    /**
     * Empty body, so calling it has no effect in this class.
     */
    public void operationsComplete() {
    }

}
