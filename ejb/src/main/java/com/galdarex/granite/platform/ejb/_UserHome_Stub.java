/*
 * Turns calls on the User home into IIOP requests and decodes the replies, for a remote object
 * that supports only EJBHome and UserHome. Each method opens a request under the remote operation
 * name, writes its arguments, invokes it and reads the result, always releasing the reply stream
 * at the end. Declared exceptions come back as ApplicationException and are rebuilt from their
 * repository ID and value, remarshal requests are answered by calling the same method again, and
 * CORBA system exceptions are mapped to RMI ones. Class objects needed for unmarshalling are
 * resolved lazily into static fields.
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

public final class _UserHome_Stub extends Stub implements EJBHome, UserHome {
   /**
    * Two repository IDs, the generic EJB home first and UserHome second, are what _ids reports for
    * this stub.
    */
   private static String[] _type_ids = new String[]{"RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.UserHome:0000000000000000"};
   /**
    * Null until a method first needs the class, then filled by class$ and shared by every instance
    * of the stub.
    */
   private static Class removeExceptionClass;
   private static Class ejbMetaDataClass;
   private static Class userClass;
   private static Class createExceptionClass;

   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Asks the server to create a User and returns a stub for it, or rethrows the server's
    * CreateException locally.
    */
   public final User create() throws RemoteException, CreateException {
      try {
         InputStream $in = null;

         User user;
         try {
            OutputStream $out = (OutputStream)this._request("create", true);
            $in = (InputStream)this._invoke($out);
            // read_Object yields an untyped reference; narrow checks and converts it to a User
            // stub, which a direct cast could not do.
            user = (User)PortableRemoteObject.narrow((Object)($in.read_Object()), userClass == null ? (userClass = class$("com.galdarex.granite.platform.ejb.User")) : userClass);
         } catch (ApplicationException e) {
            // The user exception's stream begins with its repository ID, which decides how the
            // rest of the stream is read.
            $in = (InputStream)e.getInputStream();
            String id = $in.read_string();
            if(id.equals("IDL:javax/ejb/CreateEx:1.0")) {
               throw (CreateException)$in.read_value(createExceptionClass == null ? (createExceptionClass = class$("javax.ejb.CreateException")) : createExceptionClass);
            }

            // IDs that create does not declare are wrapped in UnexpectedException instead of being
            // unmarshalled.
            throw new UnexpectedException(id);
         } catch (RemarshalException e) {
            // the request has to be sent again
            return this.create();
         } finally {
            // Executed whether the call succeeded, threw or retried; $in stays null when no reply
            // stream was obtained.
            this._releaseReply($in);
         }

         return user;
      } catch (SystemException e) {
         // Maps the CORBA system exception to an RMI exception for the caller.
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Resolves a class by name; a missing class becomes NoClassDefFoundError rather than a checked
    * ClassNotFoundException.
    */
   static Class class$(String string) {
      try {
         return Class.forName(string);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Removal through a handle uses an operation name suffixed with the parameter type, keeping it
    * distinct from removal by key.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         InputStream $in = null;

         try {
            OutputStream $out = (OutputStream)this._request("remove__javax_ejb_Handle", true);
            // Written as an abstract interface, so the handle may go as a reference or as a
            // serialized value.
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
            // On remarshal the whole request is rebuilt and resent; the void method then just
            // finishes.
            this.remove(handle);
         } finally {
            this._releaseReply($in);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Removes the bean with the given primary key, reporting a server-side RemoveException as the
    * same checked exception.
    */
   public final void remove(Object pKey) throws RemoteException, RemoveException {
      try {
         InputStream $in = null;

         try {
            OutputStream $out = (OutputStream)this._request("remove__java_lang_Object", true);
            // The key is sent as a CORBA any so its runtime type is marshalled together with it.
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
    * Reads the metadata as a value type; any user exception is undeclared here and becomes
    * UnexpectedException.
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
    * Fetches this home's handle, decoded from an abstract interface in the reply.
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
