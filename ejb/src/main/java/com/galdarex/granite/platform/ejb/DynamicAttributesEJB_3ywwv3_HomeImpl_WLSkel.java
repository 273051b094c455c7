/*
 * Server-side dispatcher for DynamicAttributesHome calls. An integer method id from 0 to 9 picks
 * which home operation to run on the target object, and the target is cast to RemoteHome,
 * DynamicAttributesHome or EJBHome as that operation requires. One invoke overload takes arguments
 * already unpacked into an array and returns the raw result. The other reads arguments from an
 * InboundRequest, runs the call, and writes the result into the OutboundResponse it returns. Both
 * reject any other id with UnmarshalException, and exceptions thrown by the target pass out
 * unchanged through the throws Exception clause.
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

public final class DynamicAttributesEJB_3ywwv3_HomeImpl_WLSkel extends Skeleton
{
  /**
   * Array form: args must already hold the parameters in method order. Void operations return null
   * and the boolean result is boxed, so every case yields an Object.
   */
  public Object invoke(int __method_id, Object[] args, Object target)
    throws Exception
  {
    switch (__method_id) {
    case 0:
      return ((RemoteHome)target).allocateEJBObject();
    case 1:
      return ((RemoteHome)target).allocateEJBObject(args[0]);
    case 2:
      return ((DynamicAttributesHome)target).create();
    case 3:
      return ((EJBHome)target).getEJBMetaData();
    case 4:
      return ((EJBHome)target).getHomeHandle();
    case 5:
      return ((RemoteHome)target).getIsIdenticalKey();
    case 6:
      ((EJBHome)target).remove(args[0]);
      return null;
    case 7:
      ((EJBHome)target).remove((Handle)args[0]);
      return null;
    case 8:
      ((RemoteHome)target).undeploy();
      return null;
    case 9:
      return new Boolean(((RemoteHome)target).usesBeanManagedTx());
    }
    // Reached only for ids outside 0 to 9; for id 12 the message reads Method identifier [12] out
    // of range.
    throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(__method_id).append("] out of range").toString());
  }

  /**
   * Stream form: for each id it reads the parameters in declared order, calls the target, calls
   * associateResponseData, then writes the result. A target exception therefore skips both the
   * association and the write.
   */
  public OutboundResponse invoke(int __method_id, InboundRequest request, OutboundResponse msg, Object target)
    throws Exception
  {
    switch (__method_id) {
    case 0: {
      EJBObject __result = ((RemoteHome)target).allocateEJBObject();
      associateResponseData(request, msg);

      try {
        // The result is written against its declared type EJBObject, with the Class resolved on
        // first use and cached in a static field.
        msg.getMsgOutput().writeObject(__result, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 1: {
      Object __param0;
      try
      {
        // The single parameter is read as a plain Object; an IOException or ClassNotFoundException
        // here becomes UnmarshalException before the target is touched.
        __param0 = request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }
      catch (ClassNotFoundException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }

      EJBObject __result = ((RemoteHome)target).allocateEJBObject(__param0);
      associateResponseData(request, msg);

      try {
        msg.getMsgOutput().writeObject(__result, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 2: {
      DynamicAttributes __result = ((DynamicAttributesHome)target).create();
      associateResponseData(request, msg);

      try {
        msg.getMsgOutput().writeObject(__result, dynamicAttributesClass == null ? (dynamicAttributesClass = classForName("com.galdarex.granite.platform.ejb.DynamicAttributes")) : dynamicAttributesClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 3: {
      EJBMetaData __result = ((EJBHome)target).getEJBMetaData();
      associateResponseData(request, msg);

      try {
        msg.getMsgOutput().writeObject(__result, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 4: {
      HomeHandle __result = ((EJBHome)target).getHomeHandle();
      associateResponseData(request, msg);

      try {
        msg.getMsgOutput().writeObject(__result, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 5: {
      String __result = ((RemoteHome)target).getIsIdenticalKey();
      associateResponseData(request, msg);

      try {
        msg.getMsgOutput().writeObject(__result, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    case 6: {
      Object __param0;
      try
      {
        __param0 = request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }
      catch (ClassNotFoundException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }

      ((EJBHome)target).remove(__param0);
      associateResponseData(request, msg);
      break;
    }
    case 7: {
      Handle __param0;
      try
      {
        // Read as Handle and cast; data of another type fails with ClassCastException rather than
        // UnmarshalException.
        __param0 = (Handle)request.getMsgInput().readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
      }
      catch (IOException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }
      catch (ClassNotFoundException __ioe0) {
        throw new UnmarshalException("error unmarshalling arguments", __ioe0);
      }

      ((EJBHome)target).remove(__param0);
      associateResponseData(request, msg);
      break;
    }
    // Takes no parameters and returns no value, so only the response data is associated.
    case 8:
      ((RemoteHome)target).undeploy();
      associateResponseData(request, msg);
      break;
    case 9: {
      boolean __result = ((RemoteHome)target).usesBeanManagedTx();
      associateResponseData(request, msg);

      // The boolean is written as a primitive through DataOutput instead of writeObject, so the
      // message output must implement DataOutput or the cast throws ClassCastException.
      try {
        ((DataOutput)msg.getMsgOutput()).writeBoolean(__result);
      }
      catch (IOException __ioe0) {
        throw new MarshalException("error marshalling return", __ioe0);
      }
      break;
    }
    default:
      throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(__method_id).append("] out of range").toString());
    }

    // Returns the same OutboundResponse that was passed in, now carrying any written result.
    return msg;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers of the lookup see an unchecked
   * Error rather than a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name); } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Lazily filled Class caches shared by all skeleton instances. They are set without locking, so
   * concurrent first calls may each run the lookup and store the result.
   */
  private static Class dynamicAttributesClass;
  private static Class ejbMetaDataClass;
  private static Class ejbObjectClass;
  private static Class handleClass;
  private static Class homeHandleClass;
  private static Class objectClass;
  private static Class stringClass;
}
