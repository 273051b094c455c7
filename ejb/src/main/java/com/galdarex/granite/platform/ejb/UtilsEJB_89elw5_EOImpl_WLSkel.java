/*
 * Dispatches an incoming call, chosen by its index, to the target object. The stream-based invoke
 * reads arguments from the request, calls the target, calls associateResponseData, then writes any
 * return value into the response. The array-based invoke takes arguments that are already built
 * and returns the result directly. Cases 0 and 1 cast the target to UtilsBusiness and cases 2 to 6
 * cast it to EJBObject, so the target has to implement both.
 */
package com.galdarex.granite.platform.ejb;

public final class UtilsEJB_89elw5_EOImpl_WLSkel
extends weblogic.rmi.internal.Skeleton
{
  /**
   * Failures while reading arguments become UnmarshalException and failures while writing a result
   * become MarshalException; exceptions thrown by the target itself leave unchanged.
   */
  public weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, java.lang.Object target) throws java.lang.Exception {
    switch( methodIndex )
    {
    case 0:
    {
      com.galdarex.granite.platform.session.UserSession session = null;
      com.galdarex.granite.platform.messaging.BroadcastMessage message = null;
      try
      {
        weblogic.rmi.spi.MsgInput msgInput = request.getMsgInput();
        // Reads the session first and the message second, in the positions the caller filled.
        session = (com.galdarex.granite.platform.session.UserSession) msgInput.readObject( (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass) );
        message = (com.galdarex.granite.platform.messaging.BroadcastMessage) msgInput.readObject( (broadcastMessageClass == null ? (broadcastMessageClass = classForName("com.galdarex.granite.platform.messaging.BroadcastMessage")) : broadcastMessageClass) );
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
      }
      catch (java.lang.ClassNotFoundException cnfe)
      {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
      }
            ((com.galdarex.granite.platform.ejb.UtilsBusiness)target).broadcastMessage(session, message);
      // Runs only after the target returns normally and before any result is written; every case
      // keeps this order.
      associateResponseData(request, response);
      break;
    }
    case 1:
    {
            ((com.galdarex.granite.platform.ejb.UtilsBusiness)target).clearAllCaches();
      associateResponseData(request, response);
      break;
    }
    case 2:
    {
      // If getEJBHome throws, associateResponseData and the write are both skipped.
      javax.ejb.EJBHome retVal = (javax.ejb.EJBHome)(((javax.ejb.EJBObject)target).getEJBHome());
      associateResponseData(request, response);
            try
      {
        response.getMsgOutput().writeObject(retVal, (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass));
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.MarshalException("error marshalling return", ioe);
      }
      break;
    }
    case 3:
    {
      javax.ejb.Handle retVal = (javax.ejb.Handle)(((javax.ejb.EJBObject)target).getHandle());
      associateResponseData(request, response);
            try
      {
        response.getMsgOutput().writeObject(retVal, (handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass));
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.MarshalException("error marshalling return", ioe);
      }
      break;
    }
    case 4:
    {
      java.lang.Object retVal = ((javax.ejb.EJBObject)target).getPrimaryKey();
      associateResponseData(request, response);
            try
      {
        // Written with Object as its declared class, since the key's type is not fixed.
        response.getMsgOutput().writeObject(retVal, (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass));
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.MarshalException("error marshalling return", ioe);
      }
      break;
    }
    case 5:
    {
      javax.ejb.EJBObject object = null;
      try
      {
        weblogic.rmi.spi.MsgInput msgInput = request.getMsgInput();
        object = (javax.ejb.EJBObject) msgInput.readObject( (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass) );
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
      }
      catch (java.lang.ClassNotFoundException cnfe)
      {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
      }
      boolean retVal = (boolean)(((javax.ejb.EJBObject)target).isIdentical(object));
      associateResponseData(request, response);
            // Written as a primitive through DataOutput, not as an object with a declared class
            // like the other results.
            try
      {
        ((java.io.DataOutput)response.getMsgOutput()).writeBoolean(retVal);
      }
      catch (java.io.IOException ioe)
      {
        throw new java.rmi.MarshalException("error marshalling return", ioe);
      }
      break;
    }
    case 6:
    {
            ((javax.ejb.EJBObject)target).remove();
      associateResponseData(request, response);
      break;
    }
    default:
      // Any index outside 0 to 6 becomes an UnmarshalException naming it, for example "Method
      // identifier [7] out of range".
      throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }
    // For the void cases the response carries only the associated data.
    return response;
  }

  static Class classForName(String className) {
    try {
         return Class.forName(className);
    } catch (java.lang.ClassNotFoundException cns) {
         throw new java.lang.NoClassDefFoundError(cns.getMessage());
    }
  } 

  /**
   * Casts each array position to its parameter type, returns null for void methods and boxes the
   * isIdentical answer into a new Boolean.
   */
  public java.lang.Object invoke(int methodIndex, java.lang.Object[] arguments, java.lang.Object target ) throws java.lang.Exception {
    switch( methodIndex )
    {
    case 0:
    {
            ((com.galdarex.granite.platform.ejb.UtilsBusiness)target).broadcastMessage(((com.galdarex.granite.platform.session.UserSession)arguments[0]),((com.galdarex.granite.platform.messaging.BroadcastMessage)arguments[1]));
      return null;
    }
    case 1:
    {
            ((com.galdarex.granite.platform.ejb.UtilsBusiness)target).clearAllCaches();
      return null;
    }
    case 2:
    {
      return ((javax.ejb.EJBObject)target).getEJBHome();
    }
    case 3:
    {
      return ((javax.ejb.EJBObject)target).getHandle();
    }
    case 4:
    {
      return ((javax.ejb.EJBObject)target).getPrimaryKey();
    }
    case 5:
    {
      return new java.lang.Boolean(((javax.ejb.EJBObject)target).isIdentical(((javax.ejb.EJBObject)arguments[0])));
    }
    case 6:
    {
            ((javax.ejb.EJBObject)target).remove();
      return null;
    }
    default: throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }
  }
  /**
   * Each is resolved on first use by the reads and writes above and then reused, so later calls
   * skip the Class.forName lookup.
   */
  private static Class userSessionClass;
  private static Class broadcastMessageClass;
  private static Class ejbHomeClass;
  private static Class handleClass;
  private static Class objectClass;
  private static Class ejbObjectClass;
}
