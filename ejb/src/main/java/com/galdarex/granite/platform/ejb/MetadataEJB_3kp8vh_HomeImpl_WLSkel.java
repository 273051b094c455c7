/*
 * Dispatches calls on the server side to a home object, using the integer method ids 0 to 9 that
 * the stub's descriptor indices line up with. One invoke takes arguments that are already unpacked
 * and returns the result as an Object. The other reads arguments from the request's message input,
 * calls the target, marks the response with associateResponseData, and writes any result to the
 * response's message output. Both reject ids outside 0 to 9 with UnmarshalException. Static Class
 * fields cache the types used to read and write values.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class MetadataEJB_3kp8vh_HomeImpl_WLSkel
  extends Skeleton
{
  /**
   * Resolved lazily on first use and shared by all skeleton instances.
   */
  private static Class objectClass;
  private static Class stringClass;
  private static Class homeHandleClass;
  private static Class handleClass;
  private static Class ejbObjectClass;
  private static Class metadataClass;
  private static Class ejbMetaDataClass;
  
  /**
   * Each case casts the target to the interface that declares the method, so a target of the wrong
   * type fails with ClassCastException; args[0] is read only for ids 1, 6 and 7.
   */
  public Object invoke(int methodId, Object[] args, Object target)
    throws Exception
  {
    Object result;
    switch (methodId)
    {
    case 0: 
      result = ((RemoteHome)target).allocateEJBObject();
      return result;
    case 1: 
      result = ((RemoteHome)target).allocateEJBObject(args[0]);
      return result;
    case 2: 
      result = ((MetadataHome)target).create();
      return result;
    case 3: 
      result = ((EJBHome)target).getEJBMetaData();
      return result;
    case 4: 
      result = ((EJBHome)target).getHomeHandle();
      return result;
    case 5: 
      result = ((RemoteHome)target).getIsIdenticalKey();
      return result;
    case 6: 
      ((EJBHome)target).remove(args[0]);
      return null;
    // Casting to Handle selects the remove(Handle) overload rather than remove(Object) used for id
    // 6.
    case 7: 
      ((EJBHome)target).remove((Handle)args[0]);
      return null;
    case 8: 
      ((RemoteHome)target).undeploy();
      return null;
    case 9: 
      // The primitive result is boxed because this entry point returns Object.
      result = new Boolean(((RemoteHome)target).usesBeanManagedTx());
      return result;
    }
    // Reached only when no case returned, for example id 12 gives the message "Method identifier
    // [12] out of range".
    throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
  }
  
  /**
   * For each id the order is: read the arguments, call the target, call associateResponseData,
   * then write the result. If the target throws, the response is never associated or written. Read
   * failures become UnmarshalException and write failures become MarshalException.
   */
  public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target)
    throws Exception
  {
    switch (methodId)
    {
    case 0: 
      EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject();
      associateResponseData(request, response);
      try
      {
        // The value is written under its declared type EJBObject, not its runtime class.
        response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1: 
      // The key is read as a plain java.lang.Object, matching the Object parameter of
      // allocateEJBObject.
      Object primaryKey = (Object)null;
      try
      {
        primaryKey = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      EJBObject keyedEjbObject = ((RemoteHome)target).allocateEJBObject(primaryKey);
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(keyedEjbObject, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2: 
      Metadata metadata = ((MetadataHome)target).create();
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(metadata, metadataClass == null ? (metadataClass = classForName("com.galdarex.granite.platform.ejb.Metadata")) : metadataClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3: 
      EJBMetaData ejbMetaData = ((EJBHome)target).getEJBMetaData();
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(ejbMetaData, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 4: 
      HomeHandle homeHandle = ((EJBHome)target).getHomeHandle();
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(homeHandle, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 5: 
      String isIdenticalKey = ((RemoteHome)target).getIsIdenticalKey();
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(isIdenticalKey, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 6: 
      // Void methods still call associateResponseData but write no value.
      Object removeKey = (Object)null;
      try
      {
        removeKey = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      ((EJBHome)target).remove(removeKey);
      associateResponseData(request, response);
      break;
    case 7: 
      Handle handle = (Handle)null;
      try
      {
        // Read under the Handle type so the remove(Handle) overload can be called.
        handle = (Handle)request.getMsgInput().readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      ((EJBHome)target).remove(handle);
      associateResponseData(request, response);
      break;
    case 8: 
      ((RemoteHome)target).undeploy();
      associateResponseData(request, response);
      break;
    // The result is written as a primitive through DataOutput.writeBoolean rather than as an
    // object.
    case 9: 
      boolean usesBeanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
      associateResponseData(request, response);
      try
      {
        ((DataOutput)response.getMsgOutput()).writeBoolean(usesBeanManagedTx);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default: 
      // Any unknown id fails before the target is touched.
      throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
    }
    // Returns the same response object it was given, now carrying any written result.
    return response;
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
   * inline inside expressions.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
