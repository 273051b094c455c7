/*
 * Client-side IIOP stub for the domain home. Each method writes a request named after the remote
 * operation, sends it through the inherited Stub machinery and reads the reply. Every method
 * handles errors the same way. An ApplicationException is decoded by its repository id into the
 * declared EJB exception or an UnexpectedException. A RemarshalException sends the same call
 * again, and a CORBA SystemException becomes a RemoteException. Class objects needed while reading
 * replies are looked up lazily through class$ and kept in static fields.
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

public final class _DomainEJB_oi9bcj_HomeImpl_Stub extends Stub implements EJBHome, DomainHome, RemoteHome {
   /**
    * Repository ids reported through _ids: one for the home implementation, then one for each
    * remote interface this class implements (EJBHome, DomainHome, RemoteHome).
    */
   private static String[] _type_ids = new String[]{"RMI:com.galdarex.granite.platform.ejb.DomainEJB_oi9bcj_HomeImpl:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.DomainHome:0000000000000000", "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"};
   /**
    * Each of these starts as null and is filled by class$ the first time a value of that type has
    * to be read from a stream.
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
         // narrow turns the raw reference read from the reply into a Domain, throwing
         // ClassCastException if the reference does not support that interface.
         _result = (Domain)PortableRemoteObject.narrow(_in.read_Object(), class$com$galdarex$granite$platform$ejb$Domain == null ? (class$com$galdarex$granite$platform$ejb$Domain = class$("com.galdarex.granite.platform.ejb.Domain")) : class$com$galdarex$granite$platform$ejb$Domain);
         return _result;
      } catch (ApplicationException _appEx) {
         _in = (InputStream)_appEx.getInputStream();
         // The exception stream begins with its repository id, which decides how the rest is read;
         // only the CreateException id is decoded, and any other id becomes an UnexpectedException
         // carrying that id.
         String _id = _in.read_string();
         if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
            CreateException _ex = (CreateException)_in.read_value(class$javax$ejb$CreateException == null ? (class$javax$ejb$CreateException = class$("javax.ejb.CreateException")) : class$javax$ejb$CreateException);
            // create declares only RemoteException, so the decoded CreateException reaches the
            // caller unchecked.
            throw rethrow$(_ex);
         } else {
            throw new UnexpectedException(_id);
         }
      } catch (RemarshalException _remarshalEx) {
         // The ORB asked for the request to be sent again; the recursive call's result is what the
         // return after finally hands back, the only path that gets there.
         _result = this.create();
      } catch (SystemException _sysEx) {
         throw Util.mapSystemException(_sysEx);
      } finally {
         // Runs on every path; _in is still null if _request or _invoke threw before any reply or
         // exception stream was read.
         this._releaseReply(_in);
      }
      return _result;
   }

   /**
    * Resolves a class for the cached fields, turning a missing class into NoClassDefFoundError so
    * callers need not handle a checked exception.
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
         // The operation name carries the parameter type so the server can tell the two remove
         // overloads apart.
         OutputStream _out = (OutputStream)this._request("remove__javax_ejb_Handle", true);
         // Written as an abstract interface, so the handle goes as a reference if it is remote and
         // as a value otherwise.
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
         // writeAny wraps the key in a CORBA any, so its runtime type is sent along with it.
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
         // No application exception is declared for reading metadata, so any exception id in the
         // reply ends as UnexpectedException.
         OutputStream _out = (OutputStream)this._request("_get_EJBMetaData", true);
         _in = (InputStream)this._invoke(_out);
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
      // The cast to T is erased and never fails; the RuntimeException return type only lets
      // callers write throw rethrow$(...) so the branch counts as ending.
      throw (T)thrown;
   }
}
