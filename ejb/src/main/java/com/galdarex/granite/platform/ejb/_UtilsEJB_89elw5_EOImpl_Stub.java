/*
 * Client-side RMI-IIOP proxy for a remote bean that offers the Utils operations plus the standard
 * EJBObject ones. Each method opens a request with the inherited _request, writes its arguments to
 * the CORBA output stream, sends them with _invoke, and reads any reply from the returned input
 * stream. A declared exception arrives as an ApplicationException whose stream starts with a
 * repository id: a matching id is read back and rethrown, and any other id becomes
 * UnexpectedException. On RemarshalException the method calls itself again with the same
 * arguments, every reply is released in finally, and a CORBA SystemException is turned into a
 * RemoteException by Util.mapSystemException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _UtilsEJB_89elw5_EOImpl_Stub extends Stub implements EJBObject, Utils {
  /**
   * Repository ids of the interfaces this stub answers for, handed out by _ids().
   */
  private static String[] _type_ids = {"RMI:com.galdarex.granite.platform.ejb.UtilsEJB_89elw5_EOImpl:0000000000000000",
    "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Utils:0000000000000000"};

  /**
   * Class objects are looked up on first use by the conditional expressions at each call site, so
   * null here only means the lookup has not happened yet.
   */
  private static Class platformExceptionClass;
  private static Class ejbHomeClass;
  private static Class removeExceptionClass;
  private static Class broadcastMessageClass;
  private static Class userSessionClass;

  public String[] _ids() {
    return _type_ids;
  }

  public final void broadcastMessage(UserSession userSession, BroadcastMessage broadcastMessage)
    throws PlatformException, RemoteException
  {
    try {
      InputStream in = null;
      try {
        // The true argument asks for a reply, which is needed even for void operations so that
        // exceptions can come back.
        OutputStream _out = (OutputStream)_request("broadcastMessage", true);
        // Arguments are written as value types, userSession first and then broadcastMessage; the
        // server reads them in that same order.
        _out.write_value(userSession, 
          userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        _out.write_value(broadcastMessage, 
          broadcastMessageClass == null ? (broadcastMessageClass = classForName("com.galdarex.granite.platform.messaging.BroadcastMessage")) : broadcastMessageClass);

        _invoke(_out);
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        // The reply for an application exception begins with its repository id, so the id must be
        // read before the exception body.
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
          throw ((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));

        // Any id this operation does not declare ends up here, wrapped with the id as its message.
        throw new UnexpectedException(id);
      } catch (RemarshalException re) {
        // the request has to be sent again
        broadcastMessage(userSession, broadcastMessage);
      } finally {
        // For a void call that succeeds, in is still null, because the reply stream is never read.
        _releaseReply(in);
      }
      return;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the inline lookups need no
   * checked-exception handling.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public final void clearAllCaches()
    throws RemoteException
  {
    try
    {
      InputStream in = null;
      try {
        OutputStream _out = (OutputStream)_request("clearAllCaches", true);

        _invoke(_out);
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();

        throw new UnexpectedException(id);
      } catch (RemarshalException re) {
        // The whole call is resent; there are no arguments to write again.
        clearAllCaches();
      } finally {
        _releaseReply(in);
      }
      return;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  public final void remove()
    throws RemoveException, RemoteException
  {
    try
    {
      InputStream in = null;
      try {
        OutputStream _out = (OutputStream)_request("remove", true);

        _invoke(_out);
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();
        // RemoveException is the only application exception this operation reads back.
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
          throw ((RemoveException)in.read_value(removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass));

        throw new UnexpectedException(id);
      } catch (RemarshalException re) {
        remove();
      } finally {
        _releaseReply(in);
      }
      return;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try {
      InputStream in = null;
      EJBHome _result;
      try {
        in = (InputStream)_invoke(_request("_get_EJBHome", true));

        // The reply holds a plain CORBA object reference, which narrow converts and checks against
        // EJBHome before the cast.
        _result = (EJBHome)PortableRemoteObject.narrow(in
          .read_Object(), 
          ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException re) {
        _result = getEJBHome();
      } finally {
        _releaseReply(in);
      }
      return _result;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  public final Object getPrimaryKey()
    throws RemoteException
  {
    try {
      InputStream in = null;
      Object _result;
      try {
        in = (InputStream)_invoke(_request("_get_primaryKey", true));

        // The key is read as a CORBA any, because its Java type is not fixed by this interface.
        _result = (Object)Util.readAny(in);
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException re) {
        _result = getPrimaryKey();
      } finally {
        _releaseReply(in);
      }
      return _result;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  public final Handle getHandle()
    throws RemoteException
  {
    try {
      InputStream in = null;
      Handle _result;
      try {
        in = (InputStream)_invoke(_request("_get_handle", true));

        // A Handle is read as an abstract interface, so it may arrive either as a remote reference
        // or as a value.
        _result = (Handle)in.read_abstract_interface();
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException re) {
        _result = getHandle();
      } finally {
        _releaseReply(in);
      }
      return _result;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

  public final boolean isIdentical(EJBObject other)
    throws RemoteException
  {
    try {
      InputStream in = null;
      boolean _result;
      try {
        OutputStream _out = (OutputStream)_request("isIdentical", true);
        // The other bean is written as a remote object reference, so the server can compare its
        // identity.
        Util.writeRemoteObject(_out, other);
        in = (InputStream)_invoke(_out);

        // The boolean is read only after a normal reply; exception replies never reach this line.
        _result = in.read_boolean();
      } catch (ApplicationException exception) {
        in = (InputStream)exception.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException re) {
        _result = isIdentical(other);
      } finally {
        _releaseReply(in);
      }
      return _result;
    }
    catch (SystemException e)
    {
      throw Util.mapSystemException(e);
    }
  }

}
