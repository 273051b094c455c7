/*
 * Acts as the client-side proxy for the remote Localization bean over RMI-IIOP: each remote method
 * writes its arguments onto a CORBA request named after the operation, sends it through the
 * delegate inherited from Stub, and reads the typed reply. Every remote method follows one loop: a
 * RemarshalException restarts the request, an ApplicationException is decoded by its repository id
 * into the declared checked exception or an UnexpectedException, and a CORBA SystemException is
 * mapped to a RemoteException. Marshalling needs Class objects, which are loaded by name on first
 * use and cached in static fields shared by every instance. A stub works only after the ORB has
 * attached a delegate, because _request and _invoke go through it.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;

public final class _LocalizationEJB_56la7h_EOImpl_Stub extends Stub implements com.galdarex.granite.platform.ejb.Localization, javax.ejb.EJBObject
{
  /**
   * Repository ids this object claims to support, most derived first, then the Localization
   * interface, then EJBObject; the ORB uses them to answer type checks on the reference.
   */
  private static String [] _type_ids = {
    "RMI:com.galdarex.granite.platform.ejb.LocalizationEJB_56la7h_EOImpl:0000000000000000", 
    "RMI:com.galdarex.granite.platform.ejb.Localization:0000000000000000", 
    "RMI:javax.ejb.EJBObject:0000000000000000"};

  /**
   * Hands out the shared static array itself rather than a copy, so a caller that changed an
   * element would change it for every stub.
   */
  public String[] _ids ()
  {
    return _type_ids;
  }

  /**
   * Leaves the stub unconnected; the ORB must set a delegate before any remote method is called.
   */
  public _LocalizationEJB_56la7h_EOImpl_Stub ()
  {
    super ();
  }

  // Lazily loaded classes used for value marshalling
  private static Class platformExceptionClass = null;
  /**
   * Filled only on the first getEJBHome call, where it is the target type for narrowing the
   * returned reference.
   */
  private static Class ejbHomeClass = null;
  private static Class removeExceptionClass = null;
  private static Class localizedMessageClass = null;
  /**
   * Used only by getLocalizedMessages, where it tells read_value to expect an array of
   * LocalizedMessage.
   */
  private static Class localizedMessageArrayClass = null;
  private static Class objectArrayClass = null;
  /**
   * One cached String class serves the category and key writes and the String result read, so
   * whichever call runs first loads it for all.
   */
  private static Class stringClass = null;
  private static Class userSessionClass = null;

  public final com.galdarex.granite.platform.localization.LocalizedMessage getLocalizedMessage (com.galdarex.granite.platform.session.UserSession session, String category, String key, Object [] args) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    // The try sits outside the retry loop, so a SystemException from any attempt, not just the
    // first, is mapped before it reaches the caller.
    try {
      // Only a RemarshalException repeats the loop; every other path either returns the result or
      // throws.
      while (true) {
        // Reset to null on each attempt so the finally block releases only the reply that this
        // attempt actually received.
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          // The operation name must match the one the server dispatches on, and true asks for a
          // reply rather than a one-way call.
          org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("getLocalizedMessage", true);
          // The stream is positional: the server reads session, category, key and args in exactly
          // this order, so reordering these writes would make it unmarshal the wrong values.
          $out.write_value (session, (userSessionClass == null ? (userSessionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)   );
          $out.write_value (category, (stringClass == null ? (stringClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("java.lang.String")) : stringClass)   );
          $out.write_value (key, (stringClass == null ? (stringClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("java.lang.String")) : stringClass)   );
          $out.write_value (args, (objectArrayClass == null ? (objectArrayClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("[Ljava.lang.Object;")) : objectArrayClass)   );
          // Blocks until the reply arrives; a declared exception from the bean arrives here as an
          // ApplicationException, not as a normal reply.
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // read_value is given the expected class so the value can be rebuilt as LocalizedMessage
          // before the cast.
          com.galdarex.granite.platform.localization.LocalizedMessage $result = (com.galdarex.granite.platform.localization.LocalizedMessage) $in.read_value ((localizedMessageClass == null ? (localizedMessageClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.localization.LocalizedMessage")) : localizedMessageClass)   );
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          // An exception reply carries the exception's repository id as a string first, followed
          // by the exception value itself.
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          // The id must match the server's id for PlatformException exactly; any other id,
          // including a mistyped one, falls through to UnexpectedException.
          if (_id.equals ("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
            throw (com.galdarex.granite.platform.exceptions.PlatformException) $in.read_value ((platformExceptionClass == null ? (platformExceptionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass)   );
          else
            throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          // The ORB signals that the request has to be sent again, so the loop rebuilds the whole
          // request from the start.
          continue;
        } finally {
          // Runs on every exit from the attempt, including return, throw and continue, so each
          // reply stream is released before a retry opens a new one.
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      // Converts the CORBA failure into a java.rmi.RemoteException, the failure type the remote
      // interface declares.
      throw Util.mapSystemException ($se);
    }
  } // getLocalizedMessage

  /**
   * Class.forName accepts both plain names and array names written as "[L...;", which is how the
   * array classes above are loaded.
   */
  static Class loadClass (String className)
  {
    try
      {
	return Class.forName (className);
      }
    catch (ClassNotFoundException ex)
      {
	// Rethrown as an Error, so a missing class is not caught by the SystemException handler and
	// need not be declared by the remote methods.
	throw new NoClassDefFoundError (ex.getMessage ());
      }
  }

  /**
   * Sends the same four arguments in the same order as getLocalizedMessage, but expects the reply
   * as a plain String.
   */
  public final String getLocalizedMessageString (com.galdarex.granite.platform.session.UserSession session, String category, String key, Object [] args) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    try {
      while (true) {
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("getLocalizedMessageString", true);
          $out.write_value (session, (userSessionClass == null ? (userSessionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)   );
          $out.write_value (category, (stringClass == null ? (stringClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("java.lang.String")) : stringClass)   );
          $out.write_value (key, (stringClass == null ? (stringClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("java.lang.String")) : stringClass)   );
          $out.write_value (args, (objectArrayClass == null ? (objectArrayClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("[Ljava.lang.Object;")) : objectArrayClass)   );
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // Reuses the String class cache that the category and key writes have already filled by
          // this point.
          String $result = (String) $in.read_value ((stringClass == null ? (stringClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("java.lang.String")) : stringClass)   );
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          if (_id.equals ("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
            throw (com.galdarex.granite.platform.exceptions.PlatformException) $in.read_value ((platformExceptionClass == null ? (platformExceptionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass)   );
          else
            throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // getLocalizedMessageString

  /**
   * Only the session is sent; the reply is a whole array of messages rather than a single entry.
   */
  public final com.galdarex.granite.platform.localization.LocalizedMessage [] getLocalizedMessages (com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    try {
      while (true) {
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("getLocalizedMessages", true);
          $out.write_value (session, (userSessionClass == null ? (userSessionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)   );
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // The array class name in "[L...;" form lets read_value rebuild the reply as a
          // LocalizedMessage[] before the cast.
          com.galdarex.granite.platform.localization.LocalizedMessage $result[] = (com.galdarex.granite.platform.localization.LocalizedMessage[]) $in.read_value ((localizedMessageArrayClass == null ? (localizedMessageArrayClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("[Lcom.galdarex.granite.platform.localization.LocalizedMessage;")) : localizedMessageArrayClass)   );
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          if (_id.equals ("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
            throw (com.galdarex.granite.platform.exceptions.PlatformException) $in.read_value ((platformExceptionClass == null ? (platformExceptionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass)   );
          else
            throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // getLocalizedMessages

  /**
   * Writes only the session and returns nothing, but still needs a reply so that a
   * PlatformException from the bean can be thrown here.
   */
  public final void clearApplicationMessages (com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
  {
    try {
      while (true) {
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("clearApplicationMessages", true);
          $out.write_value (session, (userSessionClass == null ? (userSessionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)   );
          // The reply stream is discarded because a void operation has no body; $in stays null, so
          // the finally block passes null to _releaseReply.
          _invoke ($out);
          return;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          if (_id.equals ("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
            throw (com.galdarex.granite.platform.exceptions.PlatformException) $in.read_value ((platformExceptionClass == null ? (platformExceptionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass)   );
          else
            throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // clearApplicationMessages

  /**
   * Sends no arguments, so the plain OutputStream from _request is used without the CORBA_2_3 cast
   * that value writes require.
   */
  public final void remove () throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      while (true) {
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          org.omg.CORBA.portable.OutputStream $out = _request ("remove", true);
          _invoke ($out);
          return;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          // RemoveException is the only checked exception this call declares; any other id becomes
          // UnexpectedException.
          if (_id.equals ("IDL:javax/ejb/RemoveEx:1.0"))
            throw (javax.ejb.RemoveException) $in.read_value ((removeExceptionClass == null ? (removeExceptionClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("javax.ejb.RemoveException")) : removeExceptionClass)   );
          else
            throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // remove

  /**
   * The EJBObject property is requested through the operation name "_get_EJBHome", the form used
   * for attribute getters on the wire.
   */
  public final javax.ejb.EJBHome getEJBHome () throws java.rmi.RemoteException
  {
    try {
      while (true) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          org.omg.CORBA.portable.OutputStream $out = _request ("_get_EJBHome", true);
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // read_Object returns an untyped CORBA reference, so narrow is needed to get an object
          // that can be cast to EJBHome.
          javax.ejb.EJBHome $result = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject.narrow (($in.read_Object ()), (ejbHomeClass == null ? (ejbHomeClass = _LocalizationEJB_56la7h_EOImpl_Stub.loadClass ("javax.ejb.EJBHome")) : ejbHomeClass)   );
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          // No checked exception is declared here, so any application exception id is reported as
          // UnexpectedException.
          throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // getEJBHome

  public final java.lang.Object getPrimaryKey () throws java.rmi.RemoteException
  {
    try {
      while (true) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          org.omg.CORBA.portable.OutputStream $out = _request ("_get_primaryKey", true);
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // The key's type is not fixed by the interface, so it is read as a CORBA any that
          // carries its own type information.
          java.lang.Object $result = (java.lang.Object) Util.readAny($in);
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // getPrimaryKey

  public final javax.ejb.Handle getHandle () throws java.rmi.RemoteException
  {
    try {
      while (true) {
        org.omg.CORBA_2_3.portable.InputStream $in = null;
        try {
          org.omg.CORBA.portable.OutputStream $out = _request ("_get_handle", true);
          $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke ($out);
          // A Handle can arrive either as a serialized value or as an object reference, and
          // read_abstract_interface accepts both forms.
          javax.ejb.Handle $result = (javax.ejb.Handle) $in.read_abstract_interface ();
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // getHandle

  public final boolean isIdentical (javax.ejb.EJBObject object) throws java.rmi.RemoteException
  {
    try {
      while (true) {
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          org.omg.CORBA.portable.OutputStream $out = _request ("isIdentical", true);
          // Writes the argument as a remote object reference rather than by value, so the server
          // compares bean identities, not copies.
          javax.rmi.CORBA.Util.writeRemoteObject ($out,object);
          $in = _invoke ($out);
          // A plain boolean is read directly, with no class lookup or cast needed.
          boolean $result = $in.read_boolean ();
          return $result;
        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
          $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream ();
          String _id = $in.read_string ();
          // Like the other EJBObject methods, no checked exception is declared, so every
          // application exception id ends up in UnexpectedException.
          throw new UnexpectedException (_id);
        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
          continue;
        } finally {
          _releaseReply ($in);
        }
      }
    } catch (SystemException $se) {
      throw Util.mapSystemException ($se);
    }
  } // isIdentical

} // class _LocalizationEJB_56la7h_EOImpl_Stub
