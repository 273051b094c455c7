/*
 * RMI-IIOP client proxy for AuthenticatorHome that turns each home call into a named CORBA
 * request, sends it through the inherited _request and _invoke, and reads the result or error off
 * the reply stream. Its _ids list names only EJBHome and AuthenticatorHome, while
 * _AuthenticatorEJB_jp5y5j_HomeImpl_Stub also lists an implementation type and RemoteHome. Each
 * method matches declared EJB exceptions by repository id, repeats itself on RemarshalException,
 * releases the reply in finally and maps CORBA system exceptions to RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _AuthenticatorHome_Stub
  extends Stub
  implements EJBHome, AuthenticatorHome
{
  /**
   * The two repository ids reported by _ids(), one per implemented remote interface, in
   * declaration order.
   */
  private static String[] _type_ids = {
    "RMI:javax.ejb.EJBHome:0000000000000000", 
    "RMI:com.galdarex.granite.platform.ejb.AuthenticatorHome:0000000000000000" };
  /**
   * Class objects filled in by class$ on first use and reused on later calls; each is null until
   * needed.
   */
  private static Class class$javax$ejb$CreateException;
  private static Class class$com$galdarex$granite$platform$ejb$Authenticator;
  private static Class class$javax$ejb$RemoveException;
  private static Class class$javax$ejb$EJBMetaData;
  
  public String[] _ids()
  {
    return _type_ids;
  }
  
  public final Authenticator create()
    throws RemoteException, CreateException
  {
    try
    {
      InputStream stream = null;
      try
      {
        // Passing true asks for a reply, so _invoke returns the stream that holds the created
        // reference.
        OutputStream _os = (OutputStream)_request("create", true);
        stream = (InputStream)_invoke(_os);
        // narrow converts the CORBA object reference into the Authenticator interface, which a
        // plain cast of the read object could not guarantee.
        return (Authenticator)PortableRemoteObject.narrow(stream.read_Object(), 
          class$com$galdarex$granite$platform$ejb$Authenticator == null ? (class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator")) : class$com$galdarex$granite$platform$ejb$Authenticator);
      }
      catch (ApplicationException _ex)
      {
        // The error stream begins with the exception's repository id; a CreateException id is read
        // back as that exception, and any other id is reported as an UnexpectedException.
        stream = (InputStream)_ex.getInputStream();
        String id = stream.read_string();
        if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
          throw (CreateException)stream.read_value(
            class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException);
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException _rm)
      {
        // the request has to be sent again
        return create();
      }
      finally
      {
        // Always returns the reply stream to the ORB, even when an exception is being thrown; it
        // is null if no reply was ever read.
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      // Turns ORB errors into the RemoteException the interface declares, via the mapping in Util.
      throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Resolves a class by name and rethrows a missing class as the unchecked NoClassDefFoundError.
   */
  static Class class$(String className)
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
  
  public final void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    try
    {
      InputStream stream = null;
      try
      {
        OutputStream _os = (OutputStream)_request("remove__javax_ejb_Handle", true);
        // Writes the handle as an abstract interface so it may be sent by reference or by value,
        // the same form getHomeHandle reads back.
        Util.writeAbstractObject(_os, handle);
        _invoke(_os);
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        String id = stream.read_string();
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
        {
          throw (RemoveException)stream.read_value(
            class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException);
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException _rm)
      {
        // Repeats the call with the same handle; nothing is returned, so the retry's outcome is
        // only its exceptions.
        remove(handle);
      }
      finally
      {
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      throw Util.mapSystemException(ex);
    }
  }
  
  public final void remove(Object object)
    throws RemoteException, RemoveException
  {
    try
    {
      InputStream stream = null;
      try
      {
        OutputStream _os = (OutputStream)_request("remove__java_lang_Object", true);
        // Any key type is allowed, so it is sent as a CORBA any that carries its type with the
        // value.
        Util.writeAny(_os, object);
        _invoke(_os);
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        String id = stream.read_string();
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          // Only the RemoveException id is read back as the declared exception; every other id
          // becomes an UnexpectedException.
          throw (RemoveException)stream.read_value(
            class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException);
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException _rm)
      {
        remove(object);
      }
      finally
      {
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      throw Util.mapSystemException(ex);
    }
  }
  
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      InputStream stream = null;
      try
      {
        OutputStream _os = (OutputStream)_request("_get_EJBMetaData", true);
        stream = (InputStream)_invoke(_os);
        // EJBMetaData is sent by value, so it is read as a value of that class rather than as a
        // remote reference.
        return (EJBMetaData)stream.read_value(
          class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        
        String id = stream.read_string();
        
        // With no declared user exception here, every id is reported as unexpected.
        throw new UnexpectedException(id);
      }
      catch (RemarshalException _rm)
      {
        return getEJBMetaData();
      }
      finally
      {
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      throw Util.mapSystemException(ex);
    }
  }
  
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      InputStream stream = null;
      try
      {
        OutputStream _os = (OutputStream)_request("_get_homeHandle", true);
        stream = (InputStream)_invoke(_os);
        // The home handle is read as an abstract interface, in the same form remove(Handle)
        // writes.
        return (HomeHandle)stream.read_abstract_interface();
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        
        String id = stream.read_string();
        
        throw new UnexpectedException(id);
      }
      catch (RemarshalException _rm)
      {
        return getHomeHandle();
      }
      finally
      {
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      throw Util.mapSystemException(ex);
    }
  }
}
