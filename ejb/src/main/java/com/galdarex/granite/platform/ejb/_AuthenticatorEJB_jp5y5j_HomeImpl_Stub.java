/*
 * Client-side RMI-IIOP proxy for the authenticator home: each method writes a named operation onto
 * a CORBA request from the inherited _request, sends it with _invoke and decodes the reply or
 * error from the returned stream. create narrows the returned reference to Authenticator, the two
 * remove overloads send a handle or any object and read no result, and the two getters read
 * metadata and a home handle. Every method has the same shape: declared EJB exceptions are matched
 * by IDL repository id, a RemarshalException repeats the whole call, the reply stream is released
 * in finally, and CORBA system exceptions are turned into RemoteException by Util.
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

import weblogic.ejb20.interfaces.RemoteHome;

public final class _AuthenticatorEJB_jp5y5j_HomeImpl_Stub
  extends Stub
  implements EJBHome, AuthenticatorHome, RemoteHome
{
  /**
   * Repository ids returned by _ids() as the types this remote reference supports: the
   * implementation type first, then EJBHome, AuthenticatorHome and RemoteHome, matching the
   * implements clause.
   */
  private static String[] _type_ids = {
    "RMI:com.galdarex.granite.platform.ejb.AuthenticatorEJB_jp5y5j_HomeImpl:0000000000000000", 
    "RMI:javax.ejb.EJBHome:0000000000000000", 
    "RMI:com.galdarex.granite.platform.ejb.AuthenticatorHome:0000000000000000", 
    "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000" };
  /**
   * Class objects looked up by name through class$ the first time a method needs them and reused
   * afterwards; each stays null until then.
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
        // The true flag marks the request as expecting a reply, so _invoke hands back the reply
        // stream read below.
        OutputStream _os = (OutputStream)_request("create", true);
        stream = (InputStream)_invoke(_os);
        // The reply carries an object reference, and narrow converts it to Authenticator, because
        // a reference read from the stream need not be a Java instance of that interface for a
        // plain cast.
        return (Authenticator)PortableRemoteObject.narrow(stream.read_Object(), 
          class$com$galdarex$granite$platform$ejb$Authenticator == null ? (class$com$galdarex$granite$platform$ejb$Authenticator = class$("com.galdarex.granite.platform.ejb.Authenticator")) : class$com$galdarex$granite$platform$ejb$Authenticator);
      }
      catch (ApplicationException _ex)
      {
        // A user exception arrives as a stream that starts with its repository id; only the
        // CreateException id is read back as the declared exception, and any other id is wrapped
        // in an UnexpectedException holding that id.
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
        // Runs on every exit, the throws above included, so the reply stream goes back to the ORB;
        // stream is still null here when _invoke itself threw.
        _releaseReply(stream);
      }
    }
    catch (SystemException ex)
    {
      // ORB failures such as a broken connection are rethrown as the RemoteException that Util
      // maps them to, as the declared throws clause requires.
      throw Util.mapSystemException(ex);
    }
  }
  
  /**
   * Loads a class by name and rethrows a missing class as NoClassDefFoundError, so the lazy
   * lookups above need no checked exception handling.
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
        // The handle is written as an abstract interface, which can travel either as a reference
        // or by value, the same form getHomeHandle reads.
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
        // Sends the same handle again; the method returns nothing, so the retry carries no result
        // back.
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
        // The primary key may be of any type, so it goes out as a CORBA any that carries its own
        // type information.
        Util.writeAny(_os, object);
        _invoke(_os);
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        String id = stream.read_string();
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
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
        // Metadata comes back by value and is read as a value of the EJBMetaData class, not as a
        // remote reference.
        return (EJBMetaData)stream.read_value(
          class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
      }
      catch (ApplicationException _ex)
      {
        stream = (InputStream)_ex.getInputStream();
        
        String id = stream.read_string();
        
        // This getter declares no user exception, so any id read here is unexpected.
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
        // Read as an abstract interface, the same form remove(Handle) uses to write a handle.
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
