/*
 * Client-side RMI-IIOP proxy for the Notification home. Each public method writes its arguments
 * into a CORBA request named after the remote operation, sends it through the inherited _request
 * and _invoke pair, and reads the result from the reply. Every method handles errors the same way.
 * User exceptions arrive as an ApplicationException whose stream starts with a repository ID. A
 * remarshal request repeats the same call, system exceptions become RemoteException, and the reply
 * stream is released in finally. Class objects needed for reading replies are loaded on first use
 * into static fields.
 */
package com.galdarex.granite.platform.ejb;

public final class _NotificationEJB_qfwa7h_HomeImpl_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBHome, com.galdarex.granite.platform.ejb.NotificationHome, weblogic.ejb20.interfaces.RemoteHome
{
  /**
   * Repository IDs this proxy reports through _ids. Besides the two EJB home interfaces, it lists
   * the implementation type and the RemoteHome interface, in the same order as the implements
   * clause.
   */
  private static java.lang.String[] _type_ids = {
  "RMI:com.galdarex.granite.platform.ejb.NotificationEJB_qfwa7h_HomeImpl:0000000000000000",
  "RMI:javax.ejb.EJBHome:0000000000000000",
  "RMI:com.galdarex.granite.platform.ejb.NotificationHome:0000000000000000",
  "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"
 };

  /**
   * Returns the shared static array itself, not a copy.
   */
  public java.lang.String[] _ids()
  {
    return _type_ids;
  }

  public final com.galdarex.granite.platform.ejb.Notification create() throws java.rmi.RemoteException
  {
    try {
      org.omg.CORBA_2_3.portable.InputStream $in = null;
      try {
        // The true flag asks for a reply, which create needs because it returns a result.
        org.omg.CORBA.portable.OutputStream $out = _request("create",true);
        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
        // The reply holds an object reference, and narrow turns it into a Notification proxy. The
        // Class is loaded once through class$ and then kept in notificationClass.
        com.galdarex.granite.platform.ejb.Notification $result = (com.galdarex.granite.platform.ejb.Notification)javax.rmi.PortableRemoteObject.narrow(((org.omg.CORBA.portable.InputStream)($in)).read_Object(),notificationClass == null ? (notificationClass = _NotificationEJB_qfwa7h_HomeImpl_Stub.class$("com.galdarex.granite.platform.ejb.Notification")) : notificationClass);
        return $result;
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        // An application exception's stream begins with its repository ID string. Only the
        // CreateException ID is read back as a value; any other ID becomes an UnexpectedException
        // carrying that ID.
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/CreateEx:1.0"))
          throw rethrowUnchecked((javax.ejb.CreateException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((createExceptionClass == null ? (createExceptionClass = _NotificationEJB_qfwa7h_HomeImpl_Stub.class$("javax.ejb.CreateException")) : createExceptionClass)));
        else
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        // The ORB asked for the request to be sent again, so the whole call is repeated with a
        // fresh request.
        return create();
      } finally {
        // $in is still null when no reply stream was obtained, for example when _request or
        // _invoke threw a system exception.
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      // Converts CORBA system exceptions into the RemoteException subtype picked by
      // Util.mapSystemException, which fits the declared throws clause.
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  /**
   * Loads a class by name for the caches at the end of the class. A missing class is rethrown as
   * NoClassDefFoundError, an Error, so callers do not have to declare ClassNotFoundException.
   */
  static Class class$(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }

  }

  public final void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException
  {
    try {
      org.omg.CORBA.portable.InputStream $in = null;
      try {
        // The two overloaded remove operations get different names by adding a parameter-type
        // suffix, so the server can tell them apart. This one writes the handle with
        // writeAbstractObject, which sends it either as a reference or as a value.
        org.omg.CORBA.portable.OutputStream $out = _request("remove__javax_ejb_Handle",true);
        javax.rmi.CORBA.Util.writeAbstractObject($out,handle);
        // There is no result, so the reply stream is not kept; $in is set only on the exception
        // path.
        _invoke($out);
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrowUnchecked((javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((removeExceptionClass == null ? (removeExceptionClass = _NotificationEJB_qfwa7h_HomeImpl_Stub.class$("javax.ejb.RemoveException")) : removeExceptionClass)));
        else
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        remove(handle);
      } finally {
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  public final void remove(java.lang.Object obj) throws java.rmi.RemoteException
  {
    try {
      org.omg.CORBA.portable.InputStream $in = null;
      try {
        // The argument is written with writeAny, so the object goes out as a CORBA any of whatever
        // type it has at runtime.
        org.omg.CORBA.portable.OutputStream $out = _request("remove__java_lang_Object",true);
        javax.rmi.CORBA.Util.writeAny($out,obj);
        _invoke($out);
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrowUnchecked((javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((removeExceptionClass == null ? (removeExceptionClass = _NotificationEJB_qfwa7h_HomeImpl_Stub.class$("javax.ejb.RemoveException")) : removeExceptionClass)));
        else
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        remove(obj);
      } finally {
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  public final javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
  {
    try {
      org.omg.CORBA_2_3.portable.InputStream $in = null;
      try {
        // The operation uses the _get_ form of a property read. The metadata comes back as a value
        // type and is read with the cached EJBMetaData class.
        org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBMetaData",true);
        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
        javax.ejb.EJBMetaData $result = (javax.ejb.EJBMetaData)$in.read_value(ejbMetaDataClass == null ? (ejbMetaDataClass = _NotificationEJB_qfwa7h_HomeImpl_Stub.class$("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
        return $result;
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
          // This operation declares no application exceptions, so every application exception ends
          // up here.
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        return getEJBMetaData();
      } finally {
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  public final javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException
  {
    try {
      org.omg.CORBA_2_3.portable.InputStream $in = null;
      try {
        org.omg.CORBA.portable.OutputStream $out = _request("_get_homeHandle",true);
        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
        // The home handle is read as an abstract interface, which can arrive either as a reference
        // or as a value.
        javax.ejb.HomeHandle $result = (javax.ejb.HomeHandle)((org.omg.CORBA_2_3.portable.InputStream)$in).read_abstract_interface();
        return $result;
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        return getHomeHandle();
      } finally {
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  // Throws a checked exception that the method signature does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Class caches start out null and are filled by class$ on first use. Only null fields are ever
   * assigned, so each one is loaded at most once per successful lookup.
   */
  private static Class createExceptionClass;
  private static Class notificationClass;
  private static Class removeExceptionClass;
  private static Class ejbMetaDataClass;
}
