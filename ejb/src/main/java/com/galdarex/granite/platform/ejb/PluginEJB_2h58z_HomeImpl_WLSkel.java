/*
 * Dispatches remote calls on a plugin home object by numeric method id. Ids 0 to 9 cover
 * allocateEJBObject (two overloads), create, getEJBMetaData, getHomeHandle, getIsIdenticalKey,
 * remove (two overloads), undeploy and usesBeanManagedTx. The stream form of invoke reads each
 * argument from the request's input, casts the target to RemoteHome, PluginHome or EJBHome, calls
 * the method and writes the result to the response's output. The array form does the same dispatch
 * on arguments already unpacked and returns the result as an object. Class objects passed to the
 * streams as type hints are resolved on first use and kept in static fields.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import weblogic.ejb20.interfaces.RemoteHome;

public final class PluginEJB_2h58z_HomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton
{
  public PluginEJB_2h58z_HomeImpl_WLSkel() { super(); }

  
  /**
   * Each case keeps a fixed order: read the arguments, call the target, call
   * associateResponseData, then write the result. If the target method throws, the exception
   * leaves invoke before associateResponseData runs and nothing is written.
   */
  public weblogic.rmi.spi.OutboundResponse invoke(int method_id, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, java.lang.Object obj)  throws java.lang.Exception {
    // Unmarshal the arguments and call the method.
    // The obj value must be cast to the correct type.
    EJBObject _javax_ejb_EJBObject_return;
    // These locals are shared by all cases; each case assigns only the argument and return
    // variable it needs.
    java.lang.Object objectArg;
    javax.ejb.Handle handleArg;
    Plugin _com_galdarex_granite_platform_ejb_Plugin_return;
    javax.ejb.EJBMetaData _javax_ejb_EJBMetaData_return;
    javax.ejb.HomeHandle _javax_ejb_HomeHandle_return;
    java.lang.String _java_lang_String_return;
    boolean _boolean_return;

    switch(method_id) {
      case 0:
        // Method: allocateEJBObject
        _javax_ejb_EJBObject_return = ((RemoteHome)obj).allocateEJBObject();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          // The ternary resolves the EJBObject class on the first call and reuses the cached field
          // afterwards; a missing class surfaces as NoClassDefFoundError from classForName.
          response.getMsgOutput().writeObject(_javax_ejb_EJBObject_return, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
          return response;
        } catch(java.io.IOException e) {
          // A failure while writing the result is reported as MarshalException, carrying the
          // original cause.
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      case 1:
        // Method: allocateEJBObject
        // Unmarshal the arguments
        try {
          // The single argument is read with Object as the expected type. An IOException or
          // ClassNotFoundException here becomes UnmarshalException, and the home method is never
          // called.
          objectArg = (java.lang.Object) request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);

        } catch(java.io.IOException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        } catch(java.lang.ClassNotFoundException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        }

        _javax_ejb_EJBObject_return = ((RemoteHome)obj).allocateEJBObject(objectArg);

        // Marshal the return value
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(_javax_ejb_EJBObject_return, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      // Only create is dispatched through PluginHome; every other case casts the target to
      // RemoteHome or EJBHome, so a target serving every id must implement all three.
      case 2:
        // Method: create
        _com_galdarex_granite_platform_ejb_Plugin_return = ((PluginHome)obj).create();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(_com_galdarex_granite_platform_ejb_Plugin_return, pluginClass == null ? (pluginClass = classForName("com.galdarex.granite.platform.ejb.Plugin")) : pluginClass);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      case 3:
        // Method: getEJBMetaData
        _javax_ejb_EJBMetaData_return = ((EJBHome)obj).getEJBMetaData();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(_javax_ejb_EJBMetaData_return, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      case 4:
        // Method: getHomeHandle
        _javax_ejb_HomeHandle_return = ((EJBHome)obj).getHomeHandle();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(_javax_ejb_HomeHandle_return, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      case 5:
        // Method: getIsIdenticalKey
        _java_lang_String_return = ((RemoteHome)obj).getIsIdenticalKey();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(_java_lang_String_return, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      // Ids 6 and 7 both call remove and differ only in the argument they read. Id 6 reads a plain
      // Object, the primary-key form of EJBHome.remove, while id 7 reads a javax.ejb.Handle.
      case 6:
        // Method: remove
        // Unmarshal the arguments
        try {
          objectArg = (java.lang.Object) request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);

        } catch(java.io.IOException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        } catch(java.lang.ClassNotFoundException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        }

        ((EJBHome)obj).remove(objectArg);

        // Marshal the return value
        associateResponseData(request, response);
        // Void methods still call associateResponseData but write nothing to the output.
        return response;

      case 7:
        // Method: remove
        // Unmarshal the arguments
        try {
          handleArg = (javax.ejb.Handle) request.getMsgInput().readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);

        } catch(java.io.IOException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        } catch(java.lang.ClassNotFoundException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
        }

        ((EJBHome)obj).remove(handleArg);

        // Marshal the return value
        associateResponseData(request, response);
        return response;

      case 8:
        // Method: undeploy
        ((RemoteHome)obj).undeploy();

        // Marshal the return value
        associateResponseData(request, response);
        return response;

      case 9:
        // Method: usesBeanManagedTx
        _boolean_return = ((RemoteHome)obj).usesBeanManagedTx();

        // Marshal the return value
        associateResponseData(request, response);
        try {
          ((java.io.DataOutput)response.getMsgOutput()).writeBoolean(_boolean_return);
          return response;
        } catch(java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling return", e);
        }

      default:
        // Any id outside 0 to 9 is rejected; for example, method_id 12 yields the message Method
        // identifier [12] out of range.
        throw new java.rmi.UnmarshalException("Method identifier [" + method_id + "] out of range");
    }
  }

  // Resolves a class by name; a missing class becomes a NoClassDefFoundError.
  static java.lang.Class classForName(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch(java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cached Class objects for the stream type hints, each null until the first case that needs it
   * runs. They are static, so every instance of this class shares the cache.
   */
  static private java.lang.Class objectClass;
  static private java.lang.Class pluginClass;
  static private java.lang.Class handleClass;
  static private java.lang.Class ejbObjectClass;
  static private java.lang.Class homeHandleClass;
  static private java.lang.Class ejbMetaDataClass;
  static private java.lang.Class stringClass;

  /**
   * Uses the same id numbering as the stream form, but takes arguments from args and returns
   * results directly instead of marshalling them.
   */
  public java.lang.Object invoke(int method_id, java.lang.Object[] args, java.lang.Object obj) throws java.lang.Exception {
    switch(method_id) {
      case 0:
        return ((RemoteHome)obj).allocateEJBObject();
      case 1:
        // Ids 1, 6 and 7 read args[0], so for these ids args must hold at least one element of the
        // right type; otherwise an ArrayIndexOutOfBoundsException or ClassCastException results.
        return ((RemoteHome)obj).allocateEJBObject((java.lang.Object)args[0]);
      case 2:
        return ((PluginHome)obj).create();
      case 3:
        return ((EJBHome)obj).getEJBMetaData();
      case 4:
        return ((EJBHome)obj).getHomeHandle();
      case 5:
        return ((RemoteHome)obj).getIsIdenticalKey();
      // The void methods, ids 6, 7 and 8, return null after the call.
      case 6:
        ((EJBHome)obj).remove((java.lang.Object)args[0]);
        return null;
      case 7:
        ((EJBHome)obj).remove((javax.ejb.Handle)args[0]);
        return null;
      case 8:
        ((RemoteHome)obj).undeploy();
        return null;
      case 9:
        // The primitive result is boxed because this form returns Object.
        return new java.lang.Boolean(((RemoteHome)obj).usesBeanManagedTx());
      default:
        throw new java.rmi.UnmarshalException("Method identifier [" + method_id + "] out of range");
    }
  }

}
