/*
 * Dispatches remote calls on the Localization home object to the server-side home by a numeric
 * method index. The stream-based invoke reads any argument from the inbound request, casts obj to
 * EJBHome, RemoteHome or LocalizationHome and calls the home, calls associateResponseData, then
 * writes any result to the outbound message. The array-based invoke makes the same calls with
 * arguments already held in args and returns the result directly. Both overloads share one
 * index-to-method mapping, so a change to one must be mirrored in the other. Class objects used
 * for marshalling are looked up on first use and cached in static fields.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.rmi.internal.Skeleton;

public final class LocalizationEJB_56la7h_HomeImpl_WLSkel extends Skeleton
{
  public LocalizationEJB_56la7h_HomeImpl_WLSkel()
  {
  }

  /**
   * Index mapping: 0 allocateEJBObject(), 1 allocateEJBObject(key), 2 create, 3 getEJBMetaData, 4
   * getHomeHandle, 5 getIsIdenticalKey, 6 remove(key), 7 remove(handle), 8 undeploy, 9
   * usesBeanManagedTx; any other index throws UnmarshalException. Read failures become
   * UnmarshalException and write failures become MarshalException, while exceptions thrown by the
   * home method itself pass through unchanged. The same outbound passed in is returned.
   */
  public weblogic.rmi.spi.OutboundResponse  invoke(int methodIndex, weblogic.rmi.spi.InboundRequest inbound, weblogic.rmi.spi.OutboundResponse outbound, java.lang.Object obj) throws java.lang.Exception
  {
    // Only case 9 uses this, because its boolean result is written with writeBoolean rather than
    // writeObject.
    java.io.DataOutput out;
    switch (methodIndex) {
      case 6:
        {
        java.lang.Object primaryKey;
        try {
          // The Class is resolved once and kept in classObject so later calls skip the lookup; a
          // lookup failure surfaces as NoClassDefFoundError from classForName, which the
          // ClassNotFoundException handler below does not catch.
          primaryKey = (java.lang.Object)(java.lang.Object) inbound.getMsgInput().readObject((classObject == null?(classObject =  classForName("java.lang.Object")):classObject));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex1);
        } catch (java.lang.ClassNotFoundException __ex2) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex2);
        }
        ((javax.ejb.EJBHome) obj).remove(primaryKey);
        // In every case the response data is associated after the home call returns and before any
        // return value is written.
        associateResponseData(inbound, outbound);
        }
        break;
      case 8:
        ((weblogic.ejb20.interfaces.RemoteHome) obj).undeploy();
        associateResponseData(inbound, outbound);
        break;
      case 0:
        {
        // Case 0 reads no arguments from the request.
        javax.ejb.EJBObject __return__ = ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject();
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(__return__, (classEJBObject == null?(classEJBObject =  classForName("javax.ejb.EJBObject")):classEJBObject));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        }
        break;
      case 7:
        {
        javax.ejb.Handle handle;
        try {
          handle = (javax.ejb.Handle)(javax.ejb.Handle)  inbound.getMsgInput().readObject((classHandle == null?(classHandle =  classForName("javax.ejb.Handle")):classHandle));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex1);
        } catch (java.lang.ClassNotFoundException __ex2) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex2);
        }
        ((javax.ejb.EJBHome) obj).remove(handle);
        associateResponseData(inbound, outbound);
        }
        break;
      case 9:
        {
        boolean __return__ = ((weblogic.ejb20.interfaces.RemoteHome) obj).usesBeanManagedTx();
        associateResponseData(inbound, outbound);
        try {
          // The message output is used through DataOutput so the primitive can be written without
          // boxing.
          out = (java.io.DataOutput)outbound.getMsgOutput();
          out.writeBoolean(__return__);
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        } // end of block
        break;
      case 2:
        {
        com.galdarex.granite.platform.ejb.Localization __return__ = ((com.galdarex.granite.platform.ejb.LocalizationHome) obj).create();
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(__return__, (classLocalization == null?(classLocalization =  classForName("com.galdarex.granite.platform.ejb.Localization")):classLocalization));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        }
        break;
      case 3:
        {
        javax.ejb.EJBMetaData __return__ = ((javax.ejb.EJBHome) obj).getEJBMetaData();
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(__return__, (classEJBMetaData == null?(classEJBMetaData =  classForName("javax.ejb.EJBMetaData")):classEJBMetaData));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        }
        break;
      case 4:
        {
        javax.ejb.HomeHandle __return__ = ((javax.ejb.EJBHome) obj).getHomeHandle();
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(__return__, (classHomeHandle == null?(classHomeHandle =  classForName("javax.ejb.HomeHandle")):classHomeHandle));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        }
        break;
      case 1:
        {
        java.lang.Object primaryKey;
        try {
          primaryKey = (java.lang.Object)(java.lang.Object) inbound.getMsgInput().readObject((classObject == null?(classObject =  classForName("java.lang.Object")):classObject));
        } catch (java.io.IOException __ex2) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex2);
        } catch (java.lang.ClassNotFoundException __ex3) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",__ex3);
        }
        // Case 1 is the keyed form of case 0: the primary key read above is passed to
        // allocateEJBObject.
        javax.ejb.EJBObject ejbObject = ((weblogic.ejb20.interfaces.RemoteHome) obj).allocateEJBObject(primaryKey);
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(ejbObject, (classEJBObject == null?(classEJBObject =  classForName("javax.ejb.EJBObject")):classEJBObject));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        }
        break;
      case 5:
        {
        java.lang.String isIdenticalKey = ((weblogic.ejb20.interfaces.RemoteHome) obj).getIsIdenticalKey();
        associateResponseData(inbound, outbound);
        try {
          outbound.getMsgOutput().writeObject(isIdenticalKey, (classString == null?(classString =  classForName("java.lang.String")):classString));
        } catch (java.io.IOException __ex1) {
          throw new java.rmi.MarshalException("error marshalling return",__ex1);
        }
        } // end of block
        break;
      // An index with no case is treated as a bad request rather than ignored.
      default:
        throw new java.rmi.UnmarshalException("Method identifier ["+methodIndex+"] out of range");
    }
    return outbound;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no checked
   * handler for the lookup.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * args[0] is read only for cases 1, 6 and 7, and the other cases ignore args. The void methods
   * (6, 7, 8) return null. Case 9 returns a boxed Boolean. A wrongly typed args[0] in case 7 fails
   * with ClassCastException.
   */
  public Object invoke(int methodIndex, java.lang.Object[] args, java.lang.Object obj) throws java.lang.Exception
  {
    switch (methodIndex) {
      case 6:
        final javax.ejb.EJBHome _WLEJB_home_3 = (javax.ejb.EJBHome) obj;
        _WLEJB_home_3.remove( args[0]);
        return null;
      case 2:
        final com.galdarex.granite.platform.ejb.LocalizationHome _WLEJB_home_2 = (com.galdarex.granite.platform.ejb.LocalizationHome) obj;
        return _WLEJB_home_2.create();
      case 7:
        final javax.ejb.EJBHome _WLEJB_home_4 = (javax.ejb.EJBHome) obj;
        _WLEJB_home_4.remove( (javax.ejb.Handle) args[0]);
        return null;
      case 5:
        final weblogic.ejb20.interfaces.RemoteHome _WLEJB_home_6 = (weblogic.ejb20.interfaces.RemoteHome) obj;
        return _WLEJB_home_6.getIsIdenticalKey();
      case 1:
        final weblogic.ejb20.interfaces.RemoteHome _WLEJB_home_7 = (weblogic.ejb20.interfaces.RemoteHome) obj;
        return _WLEJB_home_7.allocateEJBObject( (java.lang.Object)  args[0]);
      case 0:
        final weblogic.ejb20.interfaces.RemoteHome _WLEJB_home_0 = (weblogic.ejb20.interfaces.RemoteHome) obj;
        return _WLEJB_home_0.allocateEJBObject();
      case 8:
        final weblogic.ejb20.interfaces.RemoteHome _WLEJB_home_1 = (weblogic.ejb20.interfaces.RemoteHome) obj;
        _WLEJB_home_1.undeploy();
        return null;
      case 9:
          final weblogic.ejb20.interfaces.RemoteHome _WLEJB_home_8 = (weblogic.ejb20.interfaces.RemoteHome) obj;
        return new Boolean(_WLEJB_home_8.usesBeanManagedTx());
      case 3:
        final javax.ejb.EJBHome _WLEJB_home_5 = (javax.ejb.EJBHome) obj;
        return _WLEJB_home_5.getEJBMetaData();
      case 4:
        final javax.ejb.EJBHome _WLEJB_home_9 = (javax.ejb.EJBHome) obj;
        return _WLEJB_home_9.getHomeHandle();
      default:
        throw new java.rmi.UnmarshalException("Method identifier ["+methodIndex+"] out of range");
    }
  }

  /**
   * Lazily filled Class caches, null until first use and shared by every skeleton instance.
   */
  private static Class classObject;
  private static Class classHandle;
  private static Class classHomeHandle;
  private static Class classString;
  private static Class classEJBObject;
  private static Class classEJBMetaData;
  private static Class classLocalization;

}
