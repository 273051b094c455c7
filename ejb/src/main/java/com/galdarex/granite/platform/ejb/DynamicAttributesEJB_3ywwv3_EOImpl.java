/*
 * Forwards remote calls on dynamic attribute group definitions and attribute definitions to a
 * stateless session bean through the WebLogic EJB container. Each business method puts its
 * parameters into an Object array in declared order. It wraps its static MethodDescriptor in an
 * InvocationWrapper and passes both, with a fixed method index, to
 * SessionRemoteMethodInvoker.invoke. __WL_invoke turns that same index back into a call on the
 * bean instance, and __WL_handleException uses it to decide which throwables to rethrow. The index
 * in each proxy method and the case labels in both switches form one shared numbering, so a change
 * to one must be made in all three places.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * Container behaviour comes from StatelessEJBObject. This class adds the per-method descriptors,
 * the argument arrays and the mapping from index to bean method.
 */
public final class DynamicAttributesEJB_3ywwv3_EOImpl extends StatelessEJBObject implements DynamicAttributes, EJBObject, Invokable {
	/**
	 * The args order session, dto, fetchSpec must match the casts of args[0], args[1] and args[2]
	 * in case 0 of __WL_invoke, because the arguments are matched by position and not by name.
	 */
	public List getAttributeDefinitions(UserSession session, DynamicAttributeDefinitionDTO dto, FetchSpec fetchSpec) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_getAttributeDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec);
		Object[] args = new Object[3];
		args[0] = session;
		args[1] = dto;
		args[2] = fetchSpec;
		// Index 0 selects case 0 in __WL_invoke. The invoker's Object result is cast to the raw
		// List this method declares.
		return (List) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,0);
	}

	 /**
	  * Casts ejb to DynamicAttributesEJB_3ywwv3_Intf and each element of args to the parameter
	  * type of the method chosen by method_index. The numbering is 0 getAttributeDefinitions, 1
	  * updateAttributeDefinition, 2 getGroupDefinitionsByObjectType, 3 insertAttributeDefinition,
	  * 4 deleteGroupDefinition, 5 getGroupDefinition, 6 updateGroupDefinition, 7
	  * insertGroupDefinition, 8 deleteAttributeDefinition and 9 getGroupDefinitions.
	  */
	 public Object __WL_invoke(Object ejb, Object[] args, int method_index) throws Throwable {
		Object returnValue; 
		switch (method_index) {
			case 0: 
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).getAttributeDefinitions((UserSession) args[0], (DynamicAttributeDefinitionDTO) args[1], (FetchSpec) args[2]);
				break;
			// Void bean methods set returnValue to null so that the single return after the switch
			// covers every case.
			case 1: 
				((DynamicAttributesEJB_3ywwv3_Intf)ejb).updateAttributeDefinition((UserSession) args[0], (DynamicAttributeDefinitionDTO) args[1]);
				returnValue =  null;
				break;
			case 2: 
				// args[1] is cast to a boxed Long, so a null objectType passes the cast and
				// reaches the bean call as null.
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).getGroupDefinitionsByObjectType((UserSession) args[0], (Long) args[1], (FetchSpec) args[2]);
				break;
			case 3: 
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).insertAttributeDefinition((UserSession) args[0], (DynamicAttributeDefinitionDTO) args[1]);
				break;
			case 4: 
				((DynamicAttributesEJB_3ywwv3_Intf)ejb).deleteGroupDefinition((UserSession) args[0], (LongKey) args[1]);
				returnValue =  null;
				break;
			case 5: 
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).getGroupDefinition((UserSession) args[0], (LongKey) args[1]);
				break;
			case 6: 
				((DynamicAttributesEJB_3ywwv3_Intf)ejb).updateGroupDefinition((UserSession) args[0], (DynamicAttributeGroupDTO) args[1]);
				returnValue =  null;
				break;
			case 7: 
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).insertGroupDefinition((UserSession) args[0], (DynamicAttributeGroupDTO) args[1]);
				break;
			case 8: 
				((DynamicAttributesEJB_3ywwv3_Intf)ejb).deleteAttributeDefinition((UserSession) args[0], (LongKey) args[1]);
				returnValue =  null;
				break;
			case 9: 
				returnValue =((DynamicAttributesEJB_3ywwv3_Intf)ejb).getGroupDefinitions((UserSession) args[0], (DynamicAttributeGroupDTO) args[1], (FetchSpec) args[2]);
				break;
			// Only indexes 0 to 9 are used by the proxy methods. Any other value has no bean
			// method and raises IllegalArgumentException with the index in its message.
			default: 
				throw new IllegalArgumentException("No method found for index : " + method_index);
		} // end switch
		return returnValue;
	 }

	 /**
	  * For each of the indexes 0 to 9, rethrows the throwable when it is a PlatformException, the
	  * checked exception every business method declares. Any other throwable makes this method
	  * return normally without rethrowing it. An unknown index raises IllegalArgumentException,
	  * the same as in __WL_invoke.
	  */
	 public void __WL_handleException(int method_index, Throwable throwable) throws Throwable {
		switch (method_index) {
			case 0: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 1: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 2: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 3: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 4: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 5: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 6: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 7: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 8: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			case 9: 
				if (throwable instanceof PlatformException) throw throwable;
				break;
			default: 
				throw new IllegalArgumentException("No method found for index : " + method_index);
		} // end switch
	 }

	 /**
	  * These are descriptors for the ten business methods followed by the five EJBObject methods.
	  * Nothing in this class assigns them. Each proxy passes its own field to
	  * InvocationWrapper.newInstance, and each EJBObject method passes its own field to the
	  * superclass.
	  */
	 public static MethodDescriptor md_eo_updateGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTO;
	 public static MethodDescriptor md_eo_insertGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTO;
	 public static MethodDescriptor md_eo_deleteAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	 public static MethodDescriptor md_eo_deleteGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	 public static MethodDescriptor md_eo_getGroupDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec;
	 public static MethodDescriptor md_eo_getAttributeDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec;
	 public static MethodDescriptor md_eo_insertAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTO;
	 public static MethodDescriptor md_eo_getGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey;
	 public static MethodDescriptor md_eo_updateAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTO;
	 public static MethodDescriptor md_eo_getGroupDefinitionsByObjectType_com_galdarex_granite_platform_session_UserSessionLcom_galdarex_granite_platform_persistence_dto_FetchSpec;
	 /**
	  * These descriptors serve the standard EJBObject operations further down. They go straight to
	  * the matching StatelessEJBObject methods instead of through the index dispatch.
	  */
	 public static MethodDescriptor md_eo_remove;
	 public static MethodDescriptor md_eo_getEJBHome;
	 public static MethodDescriptor md_eo_getHandle;
	 public static MethodDescriptor md_eo_getPrimaryKey;
	 public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	 /**
	  * Does nothing; this class declares no instance fields, so there is no per-object state to
	  * settle.
	  */
	 public void operationsComplete() { }
	 /**
	  * Index 6 selects updateGroupDefinition in the switch. The method is void, so the invoker's
	  * result is not used.
	  */
	 public void updateGroupDefinition(UserSession session, DynamicAttributeGroupDTO dto) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_updateGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTO);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = dto;
		SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,6);
	}

	 /**
	  * Index 7; the invoker's result is cast to LongKey, matching the value case 7 takes from the
	  * bean's insertGroupDefinition.
	  */
	 public LongKey insertGroupDefinition(UserSession session, DynamicAttributeGroupDTO dto) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_insertGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTO);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = dto;
		return (LongKey) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,7);
	}

	 /**
	  * Index 8; attributeKey travels as args[1] and is cast back to LongKey in case 8.
	  */
	 public void deleteAttributeDefinition(UserSession session, LongKey attributeKey) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_deleteAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = attributeKey;
		SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,8);
	}

	 /**
	  * Index 4 comes from the numbering of the switch in __WL_invoke, not from where this method
	  * sits in the class.
	  */
	 public void deleteGroupDefinition(UserSession session, LongKey groupKey) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_deleteGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = groupKey;
		SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,4);
	}

	 /**
	  * Index 9; the three array slots line up with the three casts in case 9, with the
	  * DynamicAttributeGroupDTO in slot 1.
	  */
	 public List getGroupDefinitions(UserSession session, DynamicAttributeGroupDTO dto, FetchSpec fetchSpec) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_getGroupDefinitions_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeGroupDTOcom_galdarex_granite_platform_persistence_dto_FetchSpec);
		Object[] args = new Object[3];
		args[0] = session;
		args[1] = dto;
		args[2] = fetchSpec;
		return (List) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,9);
	}

	 /**
	  * Index 5; the invoker's result is cast to DynamicAttributeGroupDTO.
	  */
	 public DynamicAttributeGroupDTO getGroupDefinition(UserSession session, LongKey groupKey) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_getGroupDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_persistence_key_LongKey);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = groupKey;
		return (DynamicAttributeGroupDTO) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,5);
	}

	 /**
	  * Index 1; the result is not used, because case 1 always yields null.
	  */
	 public void updateAttributeDefinition(UserSession session, DynamicAttributeDefinitionDTO dto) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_updateAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTO);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = dto;
		SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,1);
	}

	 /**
	  * Index 2; objectType is stored boxed in args[1], matching the (Long) cast in case 2.
	  */
	 public List getGroupDefinitionsByObjectType(UserSession session, Long objectType, FetchSpec fetchSpec) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_getGroupDefinitionsByObjectType_com_galdarex_granite_platform_session_UserSessionLcom_galdarex_granite_platform_persistence_dto_FetchSpec);
		Object[] args = new Object[3];
		args[0] = session;
		args[1] = objectType;
		args[2] = fetchSpec;
		return (List) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,2);
	}

	 /**
	  * Index 3; the result is cast to LongKey, matching what case 3 returns from
	  * insertAttributeDefinition.
	  */
	 public LongKey insertAttributeDefinition(UserSession session, DynamicAttributeDefinitionDTO dto) throws RemoteException,PlatformException  {
		InvocationWrapper wrapper = InvocationWrapper.newInstance(md_eo_insertAttributeDefinition_com_galdarex_granite_platform_session_UserSessioncom_galdarex_granite_platform_dto_DynamicAttributeDefinitionDTO);
		Object[] args = new Object[2];
		args[0] = session;
		args[1] = dto;
		return (LongKey) SessionRemoteMethodInvoker.invoke(this,this,wrapper,args,3);
	}


	
 /**
  * Hands the remove descriptor to StatelessEJBObject.remove, so RemoveException comes from there
  * and not from the bean dispatch.
  */
 public void remove() throws RemoteException, RemoveException {
		super.remove(md_eo_remove);
	}	

 public EJBHome getEJBHome() throws RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}	

 public Handle getHandle() throws RemoteException {
		return super.getHandle(md_eo_getHandle);
	}	

 public Object getPrimaryKey() throws RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}	

 /**
  * obj is passed to the superclass unchecked, together with the isIdentical descriptor.
  */
 public boolean isIdentical(javax.ejb.EJBObject obj) throws RemoteException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, obj);
	}	
}
