/*
 * Client-side RMI-IIOP proxy for the Notification home that reports only the EJBHome and
 * NotificationHome repository IDs. For each method it builds a named CORBA request, sends it with
 * _invoke, and turns the reply into a Java result or a thrown exception. Declared EJB exceptions
 * are recognised by their repository ID and read back as values. Remarshal signals repeat the
 * call, and system exceptions are mapped to RemoteException. Class objects for unmarshalling are
 * cached lazily in static fields, and each method releases its reply stream in finally.
 */
package com.galdarex.granite.platform.ejb;

public final class _NotificationHome_Stub extends javax.rmi.CORBA.Stub implements javax.ejb.EJBHome, com.galdarex.granite.platform.ejb.NotificationHome
{
  /**
   * The type list the ORB sees for this proxy, returned by _ids. There are two entries, one for
   * each remote interface in the implements clause.
   */
  private static java.lang.String[] _type_ids = {
  "RMI:javax.ejb.EJBHome:0000000000000000",
  "RMI:com.galdarex.granite.platform.ejb.NotificationHome:0000000000000000"
 };

  /**
   * Hands out the static array directly, so every caller sees the same instance.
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
        // Named create request with a reply expected, because the call returns the new
        // Notification.
        org.omg.CORBA.portable.OutputStream $out = _request("create",true);
        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
        // Reads an object reference from the reply and narrows it to Notification. The Class used
        // for the narrow is looked up only while notificationClass is still null.
        com.galdarex.granite.platform.ejb.Notification $result = (com.galdarex.granite.platform.ejb.Notification)javax.rmi.PortableRemoteObject.narrow(((org.omg.CORBA.portable.InputStream)($in)).read_Object(),notificationClass == null ? (notificationClass = _NotificationHome_Stub.class$("com.galdarex.granite.platform.ejb.Notification")) : notificationClass);
        return $result;
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        // The repository ID at the head of the exception stream decides the outcome. A
        // CreateException is read back as a value and thrown unchanged; any other ID is wrapped in
        // UnexpectedException.
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/CreateEx:1.0"))
          throw rethrowUnchecked((javax.ejb.CreateException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((createExceptionClass == null ? (createExceptionClass = _NotificationHome_Stub.class$("javax.ejb.CreateException")) : createExceptionClass)));
        else
          throw new java.rmi.UnexpectedException(_id);
      } catch(org.omg.CORBA.portable.RemarshalException $rm) {
        // On a remarshal signal the call starts over, so the arguments are written again into a
        // new request.
        return create();
      } finally {
        // Releases the reply stream; $in stays null if the call failed before any reply stream was
        // assigned.
        _releaseReply($in);
      }
    } catch(org.omg.CORBA.SystemException ex) {
      // Maps CORBA system exceptions to RemoteException subtypes so that callers only deal with
      // the declared exception.
      throw javax.rmi.CORBA.Util.mapSystemException(ex);
    }
  }

  /**
   * Wraps Class.forName and turns ClassNotFoundException into NoClassDefFoundError, so the lazy
   * lookups in the expressions above need no checked handling.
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
        // Sends the Handle variant of remove. writeAbstractObject lets the handle travel as a
        // remote reference or as a serialized value.
        org.omg.CORBA.portable.OutputStream $out = _request("remove__javax_ejb_Handle",true);
        javax.rmi.CORBA.Util.writeAbstractObject($out,handle);
        // The reply is not read because remove returns nothing; only the exception path assigns
        // $in.
        _invoke($out);
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrowUnchecked((javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((removeExceptionClass == null ? (removeExceptionClass = _NotificationHome_Stub.class$("javax.ejb.RemoveException")) : removeExceptionClass)));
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
        org.omg.CORBA.portable.OutputStream $out = _request("remove__java_lang_Object",true);
        // The Object variant writes its argument as a CORBA any, which carries the runtime type
        // along with the value.
        javax.rmi.CORBA.Util.writeAny($out,obj);
        _invoke($out);
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw rethrowUnchecked((javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value((removeExceptionClass == null ? (removeExceptionClass = _NotificationHome_Stub.class$("javax.ejb.RemoveException")) : removeExceptionClass)));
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
        // Property-read request for the bean metadata, which the reply returns as a value type.
        org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBMetaData",true);
        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
        javax.ejb.EJBMetaData $result = (javax.ejb.EJBMetaData)$in.read_value(ejbMetaDataClass == null ? (ejbMetaDataClass = _NotificationHome_Stub.class$("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
        return $result;
      } catch(org.omg.CORBA.portable.ApplicationException $ex) {
        $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
        String _id = $in.read_string();
          // No application exceptions are declared for this operation, so any user exception reply
          // is reported as unexpected.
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
        // Reads the result as an abstract interface, which accepts either a reference or a value
        // for the home handle.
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
   * Lazily filled Class caches shared by all instances of this proxy. Each is assigned only while
   * it is null.
   */
  private static Class createExceptionClass;
  private static Class notificationClass;
  private static Class removeExceptionClass;
  private static Class ejbMetaDataClass;
}
