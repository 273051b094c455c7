/*
 * Client-side RMI-IIOP proxy for PluginHome that covers only the EJBHome and PluginHome types.
 * Each call writes its arguments to a CORBA request and invokes it. It then reads the result, or
 * on an application exception reads the repository id and rethrows. It resends the request on
 * RemarshalException and maps CORBA system exceptions to RemoteException. Value classes are
 * resolved by name and cached in static fields that all instances share.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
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
 * Generated stub for EJBHome interface.
 */
public final class _PluginHome_Stub extends Stub
  implements EJBHome,com.galdarex.granite.platform.ejb.PluginHome
{

  /**
   * Exposes the static id array directly, so its contents must be treated as read-only.
   */
  public String[] _ids() { return _type_ids; }


  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  javax.ejb.HomeHandle getHomeHandle() 
    throws RemoteException {
    // Kept null until a stream exists, because the finally block releases whatever this variable
    // holds at that point.
    InputStream in = null;
    try
    {
      try {

        // true asks the ORB to expect a response; the name follows the IDL convention for reading
        // the homeHandle attribute.
        org.omg.CORBA.portable.OutputStream out =  this._request( "_get_homeHandle",
         true);
        in =  (InputStream)this._invoke( out );

        // Read as an abstract interface, which lets the server send either a reference or a
        // serialized handle.
        return (javax.ejb.HomeHandle)in.read_abstract_interface();

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        // No application exception is expected from this getter, so the id read here always ends
        // in UnexpectedException.
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch( RemarshalException ex )
      {
        // The same request is rebuilt and sent again by calling this method recursively.
        return getHomeHandle();
      }
      finally
      {
        // Releases the reply stream on every exit path, including the retry and exception paths.
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  javax.ejb.EJBMetaData getEJBMetaData() 
    throws RemoteException {
    // Null until _invoke returns or the exception stream is taken.
    InputStream in = null;
    try
    {
      try {

        org.omg.CORBA.portable.OutputStream out =  this._request( "_get_EJBMetaData",
         true);
        in =  (InputStream)this._invoke( out );

        // The metadata is a value type; the Class used to unmarshal it is cached in
        // ejbMetaDataClass after the first call.
        return (javax.ejb.EJBMetaData)in.read_value(ejbMetaDataClass==null?(ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")):ejbMetaDataClass);

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch( RemarshalException ex )
      {
        return getEJBMetaData();
      }
      finally
      {
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  void remove(java.lang.Object primaryKey) 
    throws RemoteException, javax.ejb.RemoveException {
    InputStream in = null;
    try
    {
      try {

        // The mangled name remove__java_lang_Object keeps this overload distinct on the wire from
        // remove(Handle).
        OutputStream out = (OutputStream)this._request( "remove__java_lang_Object",
 true);
        // Util.writeAny lets a key of any runtime type travel with its type information.
        Util.writeAny(out, primaryKey);
        // Nothing is read for a void call, so on success in remains null when the finally block
        // runs.
        _invoke( out );

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        // RemoveEx is the only id that is unmarshalled into RemoveException; any other id is
        // reported as UnexpectedException.
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
             throw (javax.ejb.RemoveException) in.read_value(removeExceptionClass==null?(removeExceptionClass = loadClass("javax.ejb.RemoveException")):removeExceptionClass);
        } else {
          throw new UnexpectedException(id);
        }
      }
      catch( RemarshalException ex )
      {
        remove(primaryKey);
      }
      finally
      {
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  void remove(javax.ejb.Handle handle) 
    throws RemoteException, javax.ejb.RemoveException {
    InputStream in = null;
    try
    {
      try {

        OutputStream out = (OutputStream)this._request( "remove__javax_ejb_Handle",
 true);
        // Encoded as an abstract object because a Handle may be a remote reference or a value.
        Util.writeAbstractObject(out,handle);
        _invoke( out );

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
             throw (javax.ejb.RemoveException) in.read_value(removeExceptionClass==null?(removeExceptionClass = loadClass("javax.ejb.RemoveException")):removeExceptionClass);
        } else {
          throw new UnexpectedException(id);
        }
      }
      catch( RemarshalException ex )
      {
        remove(handle);
      }
      finally
      {
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * This method was inherited from the PluginHome interface.
   */
  public final  com.galdarex.granite.platform.ejb.Plugin create() 
    throws  javax.ejb.CreateException,RemoteException {
    // Null until _invoke returns or the exception stream is taken.
    InputStream in = null;
    try
    {
      try {

        org.omg.CORBA.portable.OutputStream out =  this._request( "create",
         true);
        in =  (InputStream)this._invoke( out );

        // The Plugin class is loaded once, and narrow uses it to type the returned reference.
        return (com.galdarex.granite.platform.ejb.Plugin)PortableRemoteObject.narrow(in.read_Object(),pluginClass==null?(pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")):pluginClass);

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
             // CreateException is rebuilt from the stream as a value, using the lazily cached
             // class.
             throw ( javax.ejb.CreateException) in.read_value(createExceptionClass==null?(createExceptionClass = loadClass("javax.ejb.CreateException")):createExceptionClass);
        } else {
          throw new UnexpectedException(id);
        }
      }
      catch( RemarshalException ex )
      {
        return create();
      }
      finally
      {
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * Uses Class.forName; ClassNotFoundException is rethrown as NoClassDefFoundError carrying the
   * same message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ce) {
     throw new NoClassDefFoundError(ce.getMessage());
    }
  }
  /**
   * Only two ids are listed, so this proxy reports EJBHome and PluginHome.
   */
  private static String[] _type_ids = {
    "RMI:javax.ejb.EJBHome:0000000000000000",
    "RMI:com.galdarex.granite.platform.ejb.PluginHome:0000000000000000"
  };
  /**
   * Lazily filled Class caches; each starts null and is assigned the first time the matching value
   * is unmarshalled.
   */
  private static Class createExceptionClass;
  private static Class pluginClass;
  private static Class removeExceptionClass;
  private static Class ejbMetaDataClass;
}
