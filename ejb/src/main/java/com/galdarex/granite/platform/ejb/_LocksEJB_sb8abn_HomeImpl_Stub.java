/*
 * Client-side RMI-IIOP stub for the Locks home, turning each home method into a named CORBA
 * request on the inherited Stub and decoding the reply. Every method takes the same path. It
 * builds and invokes the request and reads the result. A server ApplicationException is mapped by
 * its repository id to CreateException, RemoveException or UnexpectedException. On
 * RemarshalException the method calls itself again, the reply stream is released in finally, and
 * SystemException becomes RemoteException. Class objects needed for unmarshalling are loaded on
 * first use into static fields shared by all instances.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

import weblogic.ejb20.interfaces.RemoteHome;

public final class _LocksEJB_sb8abn_HomeImpl_Stub extends Stub implements EJBHome, LocksHome, RemoteHome {

  /**
   * Returned by _ids() for the inherited type checks, so it must list every remote interface the
   * stub claims: here four, including RemoteHome and the implementation type.
   */
  private static String[] _type_ids = {"RMI:com.galdarex.granite.platform.ejb.LocksEJB_sb8abn_HomeImpl:0000000000000000","RMI:javax.ejb.EJBHome:0000000000000000","RMI:com.galdarex.granite.platform.ejb.LocksHome:0000000000000000","RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"};


/** Returns the repository ids of the interfaces this stub supports. */
  public String[] _ids() {
    return _type_ids;
  }

/** Creates a Locks bean through the remote home; retries on remarshal. */
  public final Locks create() throws java.rmi.RemoteException
{
    try {
      InputStream  in = null;

      try {

        in = (org.omg.CORBA_2_3.portable.InputStream)  (super._invoke(super._request( "create", true)));
        // read_Object yields a plain CORBA reference, and narrow checks it against Locks and
        // returns it as that type; locksClass saves a Class.forName on later calls.
        return (Locks) PortableRemoteObject.narrow(
          in.read_Object(), locksClass == null ? locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks") : locksClass
        );
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        // A user-exception reply starts with the exception's repository id string, followed by the
        // marshalled exception value.
        String id =  in.read_string();

        if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
          // CreateException is checked while create() declares only RemoteException, so it leaves
          // through rethrow.
          throw rethrow((javax.ejb.CreateException) in.read_value(createExceptionClass == null ? createExceptionClass = loadClass("javax.ejb.CreateException") : createExceptionClass));
        }
        else {
          throw new java.rmi.UnexpectedException(id);
        }
      }
      catch (RemarshalException e) {
        // The ORB asked for the request to be sent again, for instance after a location forward,
        // so the whole call is repeated with a fresh request.
        return create(  );
      }
      finally {
        // Runs on every exit path, including after a retry returns; in is still null when no reply
        // stream was obtained.
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      throw Util.mapSystemException(se);
    }
  }
  /**
   * Turns a missing class into NoClassDefFoundError, which is unchecked, so the lookups inside
   * expressions need no try block.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
  /**
   * Filled by loadClass on first use and shared by all stub instances; without synchronisation a
   * race only repeats the lookup.
   */
  private static Class createExceptionClass;
  private static Class locksClass;
  private static Class removeExceptionClass;
  private static Class ejbMetaDataClass;




/* Removes a bean by its handle; retries on remarshal. */
  public final void remove(Handle Handle) throws java.rmi.RemoteException
{
    try {
      InputStream  in  = null;
      OutputStream out;

      try {
        // The two overloaded remove methods get distinct operation names by appending the mangled
        // parameter type.
        out = (org.omg.CORBA_2_3.portable.OutputStream) super._request( "remove__javax_ejb_Handle", true);
        Util.writeAbstractObject(out, (Handle) Handle);
        // Void operation, so the reply is never read and in stays null on success.
        super._invoke(out);
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();

        if  (id.equals("IDL:javax/ejb/RemoveEx:1.0" )){
          throw rethrow((javax.ejb.RemoveException) in.read_value(removeExceptionClass == null ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass));
        } else {
          throw new java.rmi.UnexpectedException(id);
        }
      }
      catch (RemarshalException e) {
        this.remove(Handle);
      }
      finally {
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      throw Util.mapSystemException(se);
    }
  }

  public final void remove(Object PrimaryKey) throws java.rmi.RemoteException
{
    try {
      InputStream  in  = null;
      OutputStream out;

      try {
        out = (org.omg.CORBA_2_3.portable.OutputStream)
          super._request( "remove__java_lang_Object", true);
        // writeAny wraps the key in a CORBA Any carrying its runtime type, so the key's class
        // decides its encoding.
        Util.writeAny(out, (java.lang.Object) PrimaryKey);
        super._invoke(out);
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();

    if  (id.equals("IDL:javax/ejb/RemoveEx:1.0" )){
            throw rethrow((javax.ejb.RemoveException) in.read_value(removeExceptionClass == null ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass));
    } else {
          throw new java.rmi.UnexpectedException(id);
    }
      }
      catch (RemarshalException e){
        this.remove(PrimaryKey);
      }
      finally {
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      throw Util.mapSystemException(se);
    }
  }

  /* Fetches the bean's EJB metadata; retries on remarshal.
  */
  public final EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
{
    try {
      InputStream  in = null;

      try {

        in = (org.omg.CORBA_2_3.portable.InputStream)
          (super._invoke(super._request( "_get_EJBMetaData", true)));
        // Attribute getters map to _get_ operations, and the metadata arrives as a value object of
        // class EJBMetaData.
        return (EJBMetaData)in.read_value(ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();
        throw new java.rmi.UnexpectedException(id);
      }
      catch (RemarshalException rme){
        return this.getEJBMetaData(  );
      }
      finally {
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      throw Util.mapSystemException(se);
    }
  }

  /* Fetches the home handle; retries on remarshal.
  */
  public final HomeHandle getHomeHandle() throws java.rmi.RemoteException
{
    try {
      InputStream  in = null;

      try {

        in = (org.omg.CORBA_2_3.portable.InputStream)
          (super._invoke(super._request( "_get_homeHandle", true)));
        // The home handle is read as an abstract interface, which may arrive as either an object
        // reference or a value.
        return (HomeHandle)in.read_abstract_interface();
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();
        throw new java.rmi.UnexpectedException(id);
      }
      catch (RemarshalException rme){
        return this.getHomeHandle(  );
      }
      finally {
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      throw Util.mapSystemException(se);
    }
  }

  /* Throws a checked exception that the calling method does not declare. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so the compiler accepts the checked
    // exception. The method never returns, and its RuntimeException return type lets callers write
    // throw rethrow(...).
    throw (T) thrown;
  }

  }
