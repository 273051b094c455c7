/*
 * Client-side IIOP stub for DomainHome, turning each home call into a remote request and its reply
 * back into Java values or exceptions. Each method follows one sequence: open a request with
 * _request, write the arguments, call _invoke, read the result, then release the reply stream in
 * finally. Server exceptions arrive as an ApplicationException whose leading repository id selects
 * the EJB exception to rebuild. A RemarshalException repeats the whole call, and a SystemException
 * is converted to a RemoteException.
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

public final class _DomainHome_Stub extends Stub implements EJBHome, DomainHome {
   /**
    * Only the EJBHome and DomainHome ids are listed, one for each interface this class implements.
    */
   private static String[] _type_ids = new String[]{"RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.DomainHome:0000000000000000"};
   /**
    * Lazily set by class$ and then reused for later reads of the same type.
    */
   private static Class class$javax$ejb$CreateException;
   private static Class class$javax$ejb$RemoveException;
   private static Class class$javax$ejb$EJBMetaData;
   private static Class class$com$galdarex$granite$platform$ejb$Domain;

   public String[] _ids() {
      return _type_ids;
   }

   public final Domain create() throws RemoteException {
      InputStream _in = null;

      Domain _result;
      try {
         OutputStream _out = (OutputStream)this._request("create", true);
         _in = (InputStream)this._invoke(_out);
         // The reply holds an object reference; narrow converts it to Domain or throws
         // ClassCastException if the reference does not support that interface.
         _result = (Domain)PortableRemoteObject.narrow(_in.read_Object(), class$com$galdarex$granite$platform$ejb$Domain == null ? (class$com$galdarex$granite$platform$ejb$Domain = class$("com.galdarex.granite.platform.ejb.Domain")) : class$com$galdarex$granite$platform$ejb$Domain);
         return _result;
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         String _id = _in.read_string();
         // Only a CreateException id is read back as that exception; any other id is wrapped
         // unread in an UnexpectedException.
         if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
            CreateException _ex = (CreateException)_in.read_value(class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException);
            // The CreateException is thrown through rethrow$ because create declares only
            // RemoteException.
            throw rethrow$(_ex);
         } else {
            throw new UnexpectedException(_id);
         }
      } catch (RemarshalException _remarshalEx) {
         // Sends the request again by recursion; this is the only path that reaches the return
         // after finally.
         _result = this.create();
      } catch (SystemException _sysEx) {
         // mapSystemException returns the RemoteException matching the CORBA failure, and that
         // exception is thrown.
         throw Util.mapSystemException(_sysEx);
      } finally {
         // _in is null here when the request failed before a reply or exception stream was
         // obtained.
         this._releaseReply(_in);
      }
      return _result;
   }

   /**
    * A missing class surfaces as NoClassDefFoundError rather than a checked
    * ClassNotFoundException.
    */
   static Class class$(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public final void remove(Handle handle) throws RemoteException {
      InputStream _in = null;

      try {
         // The operation name includes the parameter type to keep it distinct from
         // remove__java_lang_Object on the server.
         OutputStream _out = (OutputStream)this._request("remove__javax_ejb_Handle", true);
         // An abstract interface lets the handle travel as a reference or as a value, depending on
         // what it is.
         Util.writeAbstractObject(_out, handle);
         this._invoke(_out);
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         String _id = _in.read_string();
         if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
            RemoveException _ex = (RemoveException)_in.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException);
            throw rethrow$(_ex);
         } else {
            throw new UnexpectedException(_id);
         }
      } catch (RemarshalException _remarshalEx) {
         // Retries with the same handle; as a void call nothing is returned after the retry.
         this.remove((Handle)handle);
      } catch (SystemException _sysEx) {
         throw Util.mapSystemException(_sysEx);
      } finally {
         this._releaseReply(_in);
      }

   }

   public final void remove(Object o) throws RemoteException {
      InputStream _in = null;

      try {
         OutputStream _out = (OutputStream)this._request("remove__java_lang_Object", true);
         // The argument is sent as a CORBA any, which carries its runtime type with it.
         Util.writeAny(_out, o);
         this._invoke(_out);
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         String _id = _in.read_string();
         if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
            RemoveException _ex = (RemoveException)_in.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) : class$javax$ejb$RemoveException);
            throw rethrow$(_ex);
         } else {
            throw new UnexpectedException(_id);
         }
      } catch (RemarshalException _remarshalEx) {
         this.remove((Object)o);
      } catch (SystemException _sysEx) {
         throw Util.mapSystemException(_sysEx);
      } finally {
         this._releaseReply(_in);
      }

   }

   public final EJBMetaData getEJBMetaData() throws RemoteException {
      InputStream _in = null;

      EJBMetaData _result;
      try {
         OutputStream _out = (OutputStream)this._request("_get_EJBMetaData", true);
         _in = (InputStream)this._invoke(_out);
         // The metadata comes back as a value type and is rebuilt on this side.
         _result = (EJBMetaData)_in.read_value(class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
         return _result;
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         String _id = _in.read_string();
         throw new UnexpectedException(_id);
      } catch (RemarshalException _remarshalEx) {
         _result = this.getEJBMetaData();
      } catch (SystemException _sysEx) {
         throw Util.mapSystemException(_sysEx);
      } finally {
         this._releaseReply(_in);
      }
      return _result;
   }

   public final HomeHandle getHomeHandle() throws RemoteException {
      InputStream _in = null;

      HomeHandle _result;
      try {
         OutputStream _out = (OutputStream)this._request("_get_homeHandle", true);
         _in = (InputStream)this._invoke(_out);
         // Read as an abstract interface, the counterpart of how remove(Handle) writes a handle.
         _result = (HomeHandle)_in.read_abstract_interface();
         return _result;
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         String _id = _in.read_string();
         throw new UnexpectedException(_id);
      } catch (RemarshalException _remarshalEx) {
         _result = this.getHomeHandle();
      } catch (SystemException _sysEx) {
         throw Util.mapSystemException(_sysEx);
      } finally {
         this._releaseReply(_in);
      }
      return _result;
   }

   // Throws a checked exception that the calling method does not declare.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The erased cast never fails at runtime, so the original exception is thrown unchanged.
      throw (T)thrown;
   }
}
