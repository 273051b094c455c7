/*
 * Client-side RMI-IIOP proxy for the plugin home, which also advertises the server-specific
 * RemoteHome type. Each method builds a CORBA request named after the remote operation, sends it
 * with _invoke, and turns the reply stream into the Java return value. An application-exception
 * reply is read as a repository id string. A known id is turned into the matching EJB exception,
 * and any other id becomes UnexpectedException. A RemarshalException makes the method call itself
 * again with the same arguments, and CORBA system exceptions are converted by
 * Util.mapSystemException. Class objects needed to unmarshal values are loaded on first use into
 * static fields shared by every instance.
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

import weblogic.ejb20.interfaces.RemoteHome;

/**
 * Generated stub for EJBHome interface.
 */
public final class _PluginEJB_2h58z_HomeImpl_Stub extends Stub
  implements EJBHome,RemoteHome,com.galdarex.granite.platform.ejb.PluginHome
{

  /**
   * Returns the shared static array itself, not a copy, so callers must not modify the entries.
   */
  public String[] _ids() { return _type_ids; }


  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  javax.ejb.HomeHandle getHomeHandle() 
    throws RemoteException {
    // in stays null until a reply or exception stream is obtained, so the finally block releases
    // whichever stream was actually used.
    InputStream in = null;
    try
    {
      try {

        // The second argument true requests a reply; _get_homeHandle is the IDL attribute-getter
        // name for the homeHandle property.
        org.omg.CORBA.portable.OutputStream out =  this._request( "_get_homeHandle",
         true);
        in =  (InputStream)this._invoke( out );

        // HomeHandle is unmarshalled as an abstract interface, so the reply may carry either an
        // object reference or a value.
        return (javax.ejb.HomeHandle)in.read_abstract_interface();

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        // The exception stream starts with the repository id, and no id is recognised here.
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch( RemarshalException ex )
      {
        // Remarshal means the request must be sent again, so the whole call is re-entered with a
        // fresh request.
        return getHomeHandle();
      }
      finally
      {
        // Runs on success, exception or retry so the ORB can reclaim the reply buffer.
        this._releaseReply(in);
      }
    } catch( SystemException ex ) {
      // Converts the CORBA system exception into a RemoteException subclass and throws it, keeping
      // the declared throws clause.
      throw Util.mapSystemException(ex);
    }
  }
  /**
   * This method was inherited from the EJBHome interface.
   */
  public final  javax.ejb.EJBMetaData getEJBMetaData() 
    throws RemoteException {
    InputStream in = null;
    try
    {
      try {

        org.omg.CORBA.portable.OutputStream out =  this._request( "_get_EJBMetaData",
         true);
        in =  (InputStream)this._invoke( out );

        // EJBMetaData arrives as a value type; its Class is loaded once and then reused from
        // ejbMetaDataClass.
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

        // The parameter type is encoded in the operation name so the server can tell this remove
        // overload from the Handle one.
        OutputStream out = (OutputStream)this._request( "remove__java_lang_Object",
 true);
        // The key's static type is Object, so it is written as an Any that carries its own runtime
        // type.
        Util.writeAny(out, primaryKey);
        // The void reply is not read, so in stays null on the success path.
        _invoke( out );

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        // Only this id is unmarshalled as RemoveException; any other id falls through to
        // UnexpectedException.
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
             throw (javax.ejb.RemoveException) in.read_value(removeExceptionClass==null?(removeExceptionClass = loadClass("javax.ejb.RemoveException")):removeExceptionClass);
        } else {
          throw new UnexpectedException(id);
        }
      }
      catch( RemarshalException ex )
      {
        // Being void, the retry needs no return; control then reaches the finally block.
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
        // A Handle may be a remote reference or a serializable value, hence the abstract-object
        // encoding.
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
    InputStream in = null;
    try
    {
      try {

        org.omg.CORBA.portable.OutputStream out =  this._request( "create",
         true);
        in =  (InputStream)this._invoke( out );

        // read_Object yields a plain CORBA reference; narrow checks it and returns an object
        // usable as Plugin.
        return (com.galdarex.granite.platform.ejb.Plugin)PortableRemoteObject.narrow(in.read_Object(),pluginClass==null?(pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")):pluginClass);

      }
      catch( ApplicationException ex )
      {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        // Only CreateEx is mapped, matching the single checked exception that create declares.
        if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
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
   * Resolves classes by name on first need; a missing class becomes NoClassDefFoundError, an Error
   * that callers need not declare.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ce) {
     throw new NoClassDefFoundError(ce.getMessage());
    }
  }
  /**
   * Repository ids this proxy reports through _ids: the home implementation, EJBHome, RemoteHome
   * and PluginHome, four in all.
   */
  private static String[] _type_ids = {
    "RMI:com.galdarex.granite.platform.ejb.PluginEJB_2h58z_HomeImpl:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000",
    "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000",
    "RMI:com.galdarex.granite.platform.ejb.PluginHome:0000000000000000"
  };
  /**
   * Caches filled lazily by the methods above; they stay null until the matching call first needs
   * them.
   */
  private static Class createExceptionClass;
  private static Class pluginClass;
  private static Class removeExceptionClass;
  private static Class ejbMetaDataClass;
}
