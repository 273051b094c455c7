package com.galdarex.granite.platform.ejb;

import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Stub for DynamicAttributesHome.
 */
public final class _DynamicAttributesHome_Stub extends Stub 
    implements EJBHome, DynamicAttributesHome {

  /** The list of repository IDs */
  private static String[] _type_ids = {
      "RMI:javax.ejb.EJBHome:0000000000000000",
      "RMI:com.galdarex.granite.platform.ejb.DynamicAttributesHome:"
          + "0000000000000000" };

  /**
   * Returns the list of repository ids.
   *
   * @return The repository id's
   */
  public String[] _ids() {
    return _type_ids;
  }

  /**
   * This method is used to create instances of the bean associated with this
   * home object. The returned object provides the methods by which clients can
   * access the bean's business logic.
   *
   * @return an object type specific to a bean for business operations
   *
   * @exception java.rmi.RemoteException Failure in communication system
   * @exception javax.ejb.CreateException Bean defined exception
   */
  public final com.galdarex.granite.platform.ejb.DynamicAttributes create()
      throws java.rmi.RemoteException {
    try {
      InputStream $in = null;

      try {
        OutputStream $out = (OutputStream) _request("create", true);

        $in = (InputStream) _invoke($out);

        // The returned reference is narrowed to DynamicAttributes. Its class is loaded on first
        // use and then reused.
        return (com.galdarex.granite.platform.ejb.DynamicAttributes) PortableRemoteObject
            .narrow(
                $in.read_Object(),
                (dynamicAttributesClass == null ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                    : dynamicAttributesClass));
      } catch (ApplicationException $ex) {
        // A declared server exception comes back as a reply whose body starts with its repository
        // id string, followed by the exception value.
        $in = (InputStream) $ex.getInputStream();

        String _id = $in.read_string();

        if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
          throw rethrowUnchecked((javax.ejb.CreateException) $in
              .read_value((createExceptionClass == null ? (createExceptionClass = loadClass("javax.ejb.CreateException"))
                  : createExceptionClass)));
        } else {
          // Any id other than the declared one is reported as UnexpectedException carrying that
          // id.
          throw new UnexpectedException(_id);
        }
      } catch (RemarshalException $rm) {
        // The ORB asks for the request to be sent again. The retry recurses with no limit here, so
        // each resend adds a stack frame.
        return create();
      } finally {
        // Runs on return and on every exception, after the reply has been read. $in stays null
        // when no reply stream was obtained.
        _releaseReply($in);
      }
    } catch (SystemException $sys) {
      // CORBA system failures, including those raised in the catch and finally blocks above, reach
      // the caller as RemoteException.
      throw Util.mapSystemException($sys);
    }
  } // create

  /**
   * Cached lazily without locking. Concurrent first calls may each load it, and both store what
   * Class.forName returns.
   */
  private static Class createExceptionClass;

  /** Loads a class by name, reporting a missing class as NoClassDefFoundError. */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // An Error needs no throws clause, so stub methods can load classes without declaring
      // ClassNotFoundException.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Removes the bean identified by the given handle.
   *
   * @param Handle - Handle that maintains a reference to the bean.
   *
   * @exception java.rmi.RemoteException Failure in communication system
   * @exception javax.ejb.RemoveException Bean defined exception
   */

  public final void remove(javax.ejb.Handle Handle)
      throws java.rmi.RemoteException {
    try {
      InputStream $in = null;

      try {
        // Overloaded remove methods are told apart only by the parameter type encoded in the
        // operation name.
        OutputStream $out = (OutputStream) _request("remove__javax_ejb_Handle", true);

        // A Handle may travel as either an object reference or a value, so it is written as an
        // abstract interface.
        Util.writeAbstractObject($out, Handle);

        // A void result has no reply body to read, so $in stays null on success.
        _invoke($out);
      } catch (ApplicationException $ex) {
        $in = (InputStream) $ex.getInputStream();

        String _id = $in.read_string();

        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          throw rethrowUnchecked((javax.ejb.RemoveException) $in
              .read_value((removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException"))
                  : removeExceptionClass)));
        } else {
          throw new UnexpectedException(_id);
        }
      } catch (RemarshalException $rm) {
        remove(Handle);
      } finally {
        _releaseReply($in);
      }
    } catch (SystemException $sys) {
      throw Util.mapSystemException($sys);
    }
  } // remove

  private static Class removeExceptionClass;

  /**
   * Removes the bean identified by the given primary key.
   *
   * @param Handle - primary key of the bean.
   *
   * @exception java.rmi.RemoteException Failure in communication system
   * @exception javax.ejb.RemoveException Bean defined exception
   */

  public final void remove(Object Handle) throws java.rmi.RemoteException {
    try {
      InputStream $in = null;

      try {
        OutputStream $out = (OutputStream) _request("remove__java_lang_Object", true);

        // The primary key may be of any type, so it is sent as a CORBA any.
        Util.writeAny($out, Handle);

        _invoke($out);
      } catch (ApplicationException $ex) {
        $in = (InputStream) $ex.getInputStream();

        String _id = $in.read_string();

        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          throw rethrowUnchecked((javax.ejb.RemoveException) $in
              .read_value((removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException"))
                  : removeExceptionClass)));
        } else {
          throw new UnexpectedException(_id);
        }
      } catch (RemarshalException $rm) {
        remove(Handle);
      } finally {
        _releaseReply($in);
      }
    } catch (SystemException $sys) {
      throw Util.mapSystemException($sys);
    }
  } // remove

  /**
   * The EJB MetaData holds information about the bean and its home enabling
   * clients to write more dynamic code that uses beans.
   *
   * @return javax.ejb.EJBMetaData an object defined by the container
   *
   * @exception java.rmi.RemoteException Failure in communication system
   */
  public final javax.ejb.EJBMetaData getEJBMetaData()
      throws java.rmi.RemoteException {
    try {
      InputStream $in = null;

      try {
        OutputStream $out = (OutputStream) _request("_get_EJBMetaData", true);

        $in = (InputStream) _invoke($out);

        return ((javax.ejb.EJBMetaData) $in
            .read_value((ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData"))
                : ejbMetaDataClass)));
      } catch (ApplicationException $ex) {
        $in = (InputStream) $ex.getInputStream();

        String _id = $in.read_string();

        // This call declares no application exception, so every id is unexpected.
        throw new UnexpectedException(_id);
      } catch (RemarshalException $rm) {
        return getEJBMetaData();
      } finally {
        _releaseReply($in);
      }
    } catch (SystemException $sys) {
      throw Util.mapSystemException($sys);
    }
  } // getEJBMetaData

  private static Class ejbMetaDataClass;

  /**
   * The EJB Home gets its Handle.
   *
   * @return HomeHandle - Handle that maintains a reference to the Home.
   *
   * @exception java.rmi.RemoteException Failure in communication system
   */
  public final javax.ejb.HomeHandle getHomeHandle()
      throws java.rmi.RemoteException {
    try {
      InputStream $in = null;

      try {
        OutputStream $out = (OutputStream) _request("_get_homeHandle", true);

        $in = (InputStream) _invoke($out);

        return ((javax.ejb.HomeHandle) $in.read_abstract_interface());
      } catch (ApplicationException $ex) {
        $in = (InputStream) $ex.getInputStream();

        String _id = $in.read_string();

        throw new UnexpectedException(_id);
      } catch (RemarshalException $rm) {
        return getHomeHandle();
      } finally {
        _releaseReply($in);
      }
    } catch (SystemException $sys) {
      throw Util.mapSystemException($sys);
    }
  } // getHomeHandle

  private static Class dynamicAttributesClass;

  /** Throws a checked exception that the calling method does not declare. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(
      Throwable thrown) throws T {
    // Always throws, so the return value is never produced; it only lets callers write "throw
    // rethrowUnchecked(...)". T is inferred as RuntimeException there, so a checked
    // CreateException or RemoveException leaves methods that declare only RemoteException.
    throw (T) thrown;
  }
} // class _DynamicAttributesHome_Stub
