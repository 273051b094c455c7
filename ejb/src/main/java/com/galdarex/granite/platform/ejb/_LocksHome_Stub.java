/*
 * Client-side RMI-IIOP stub for LocksHome that advertises only the EJBHome and LocksHome
 * repository ids. Each home call builds a named CORBA request, invokes it, and decodes either the
 * reply or a server exception. It retries itself on RemarshalException and maps SystemException to
 * RemoteException. Class objects needed to unmarshal replies sit in static fields that are loaded
 * on first use.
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

public final class _LocksHome_Stub extends Stub implements EJBHome, LocksHome {

  /**
   * With only these two ids, type checks through _ids succeed for EJBHome and LocksHome and for no
   * other interface.
   */
  private static String[] _type_ids = {"RMI:javax.ejb.EJBHome:0000000000000000","RMI:com.galdarex.granite.platform.ejb.LocksHome:0000000000000000"};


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
        return (Locks) PortableRemoteObject.narrow(
          in.read_Object(), locksClass == null ? locksClass = loadClass("com.galdarex.granite.platform.ejb.Locks") : locksClass
        );
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();

        // CreateEx is the only user exception recognised for create; an id such as
        // IDL:javax/ejb/RemoveEx:1.0 arriving here falls through to UnexpectedException.
        if (id.equals("IDL:javax/ejb/CreateEx:1.0")) {
          throw rethrow((javax.ejb.CreateException) in.read_value(createExceptionClass == null ? createExceptionClass = loadClass("javax.ejb.CreateException") : createExceptionClass));
        }
        else {
          // UnexpectedException carries the unrecognised repository id as its message, and the
          // exception body is left unread.
          throw new java.rmi.UnexpectedException(id);
        }
      }
      catch (RemarshalException e) {
        // The retry is a recursive call with its own try and finally, so this attempt's finally
        // runs only after the retried call returns.
        return create(  );
      }
      finally {
        this._releaseReply( in );
      }
    } catch (SystemException se) {
      // mapSystemException converts CORBA system failures, such as a lost connection, into
      // RemoteException subclasses, matching the declared throws clause.
      throw Util.mapSystemException(se);
    }
  }
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
  /**
   * Cached Class objects, null until first needed; each is passed only to read_value or narrow.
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
        out = (org.omg.CORBA_2_3.portable.OutputStream) super._request( "remove__javax_ejb_Handle", true);
        // The handle is written as an abstract interface, so it can travel as an object reference
        // or as a serialized value.
        Util.writeAbstractObject(out, (Handle) Handle);
        super._invoke(out);
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();

        if  (id.equals("IDL:javax/ejb/RemoveEx:1.0" )){
          // The cast checks that the unmarshalled value is a RemoveException before rethrow sends
          // it out of this void method.
          throw rethrow((javax.ejb.RemoveException) in.read_value(removeExceptionClass == null ? removeExceptionClass = loadClass("javax.ejb.RemoveException") : removeExceptionClass));
        } else {
          throw new java.rmi.UnexpectedException(id);
        }
      }
      catch (RemarshalException e) {
        // The resent call returns nothing, so control falls through to finally once it completes.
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
        // The key is marshalled inside an Any, so its runtime class decides its encoding.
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
        // read_value needs the expected class to unmarshal the value, so ejbMetaDataClass is
        // loaded before the read.
        return (EJBMetaData)in.read_value(ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass);
      }
      catch (ApplicationException ae) {
        in = (org.omg.CORBA_2_3.portable.InputStream) ae.getInputStream();
        String id =  in.read_string();
        // getEJBMetaData declares no user exceptions, so every application exception id ends here.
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
        // Unlike getEJBMetaData, no Class object is passed, because read_abstract_interface learns
        // the kind of value from the stream.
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
    // The cast to T is unchecked and erases to Throwable at runtime, so the original exception
    // object is thrown unchanged.
    throw (T) thrown;
  }

  }
