/*
 * Client-side IIOP stub for the User home interface: each home method marshals its arguments into
 * a request named after the remote operation, sends it through the inherited Stub machinery and
 * unmarshals either the result or a declared EJB exception. Every method follows the same order:
 * _request, write arguments, _invoke, read the reply, then _releaseReply in a finally block. A
 * RemarshalException makes a method call itself to resend, a user exception is matched by its
 * repository ID, and CORBA system exceptions are mapped to RMI exceptions. Result and exception
 * classes are looked up by name once and cached in static fields shared by all instances.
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

/**
 * Besides EJBHome and UserHome this stub also implements RemoteHome, so _ids advertises four
 * repository IDs.
 */
public final class _UserEJB_htws43_HomeImpl_Stub extends Stub implements EJBHome, UserHome, RemoteHome {
   /**
    * Repository IDs returned by _ids, listing the remote interfaces this stub claims, with the
    * most specific implementation type first.
    */
   private static String[] _type_ids = new String[]{"RMI:com.galdarex.granite.platform.ejb.UserEJB_htws43_HomeImpl:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.UserHome:0000000000000000", "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"};
   /**
    * Each of these Class fields stays null until the first call that needs it, which resolves it
    * through class$ and then reuses it.
    */
   private static Class removeExceptionClass;
   private static Class ejbMetaDataClass;
   private static Class userClass;
   private static Class createExceptionClass;

   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Creates a User remotely; the reply holds an object reference that must be narrowed, not cast,
    * because the stream yields a plain CORBA object.
    */
   public final User create() throws RemoteException, CreateException {
      try {
         InputStream $in = null;

         User user;
         try {
            OutputStream $out = (OutputStream)this._request("create", true);
            $in = (InputStream)this._invoke($out);
            user = (User)PortableRemoteObject.narrow((Object)($in.read_Object()), userClass == null ? (userClass = class$("com.galdarex.granite.platform.ejb.User")) : userClass);
         } catch (ApplicationException e) {
            // For a declared exception the reply stream starts with the exception's repository ID,
            // followed by the exception value itself.
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            if(id.equals("IDL:javax/ejb/CreateEx:1.0")) {
               throw (CreateException)$in.read_value(createExceptionClass == null ? (createExceptionClass = class$("javax.ejb.CreateException")) : createExceptionClass);
            }

            // Any ID other than CreateException's is not declared by create, so it surfaces as
            // UnexpectedException carrying that ID.
            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            // the request has to be sent again
            return this.create();
         } finally {
            // Runs on every exit, the rethrows included, so the reply stream is handed back; $in
            // is still null if _invoke failed before any reply arrived.
            this._releaseReply($in);
         }

         return user;
      } catch (SystemException e) {
         // CORBA system failures are turned into the matching RMI exception so callers only see
         // RemoteException types.
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Loads a class by name and converts a missing class into NoClassDefFoundError, so the field
    * initialisers need no checked exception handling.
    */
   static Class class$(String string) {
      try {
         return Class.forName(string);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Removes the bean a handle points to; the suffixed operation name tells the server which
    * remove overload is meant.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         InputStream $in = null;

         try {
            OutputStream $out = (OutputStream)this._request("remove__javax_ejb_Handle", true);
            // The handle is written as an abstract interface, so it can travel either as an object
            // reference or as a serialized value.
            Util.writeAbstractObject($out, handle);
            this._invoke($out);
         } catch (ApplicationException e) {
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            if(id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
               throw (RemoveException)$in.read_value(removeExceptionClass == null ? (removeExceptionClass = class$("javax.ejb.RemoveException")) : removeExceptionClass);
            }

            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            // Resends on remarshal; with no result to return, control falls through the finally
            // once the retried call completes.
            this.remove(handle);
         } finally {
            this._releaseReply($in);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   public final void remove(Object pKey) throws RemoteException, RemoveException {
      try {
         InputStream $in = null;

         try {
            OutputStream $out = (OutputStream)this._request("remove__java_lang_Object", true);
            // The primary key goes out as a CORBA any, which carries its runtime type alongside
            // the value.
            Util.writeAny($out, pKey);
            this._invoke($out);
         } catch (ApplicationException e) {
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            if(id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
               throw (RemoveException)$in.read_value(removeExceptionClass == null ? (removeExceptionClass = class$("javax.ejb.RemoveException")) : removeExceptionClass);
            }

            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            this.remove(pKey);
         } finally {
            this._releaseReply($in);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Returns the home's metadata as a value type; no application exception is declared, so every
    * user exception becomes UnexpectedException.
    */
   public final EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         InputStream $in = null;

         EJBMetaData metaData;
         try {
            OutputStream $out = (OutputStream)this._request("_get_EJBMetaData", true);
            $in = (InputStream)this._invoke($out);
            metaData = (EJBMetaData)$in.read_value(ejbMetaDataClass == null ? (ejbMetaDataClass = class$("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
         } catch (ApplicationException e) {
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            return this.getEJBMetaData();
         } finally {
            this._releaseReply($in);
         }

         return metaData;
      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Fetches a serializable handle for this home, read back as an abstract interface in the same
    * form remove(Handle) writes one.
    */
   public final HomeHandle getHomeHandle() throws RemoteException {
      try {
         InputStream $in = null;

         HomeHandle homeHandle;
         try {
            OutputStream $out = (OutputStream)this._request("_get_homeHandle", true);
            $in = (InputStream)this._invoke($out);
            homeHandle = (HomeHandle)$in.read_abstract_interface();
         } catch (ApplicationException e) {
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            return this.getHomeHandle();
         } finally {
            this._releaseReply($in);
         }

         return homeHandle;
      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }
}
