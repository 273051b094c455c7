/*
 * Client-side RMI-IIOP proxy for the Authorizer remote interface plus the standard EJBObject
 * operations: each remote method turns a Java call into one CORBA request, sends it, and turns the
 * reply back into a Java result or exception. Every remote method has the same shape: a loop that
 * opens a request with _request, writes the arguments with write_value in parameter order, calls
 * _invoke, reads the result, and releases the reply in a finally block. RemarshalException
 * restarts the loop, ApplicationException is decoded by the exception's repository id, and
 * SystemException is mapped to a RemoteException. The only shared state is the static Class
 * fields, filled lazily through classForName on first use, and the static repository-id array
 * returned by _ids.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * _request, _invoke and _releaseReply come from Stub and ObjectImpl, which forward to the ORB
 * delegate, so an instance must be connected to an ORB before any remote method is called. Methods
 * keep no per-call state in fields; only the static class caches persist between calls.
 */
public final class _Authorizer_Stub extends Stub implements Authorizer, EJBObject {

   /**
    * Class caches. Each field starts null and is filled the first time a method needs that type
    * for write_value or read_value. The ternary at each use calls classForName only while the
    * field is still null, so later calls skip the lookup.
    */
   private static Class longKeyClass;
   private static Class ejbHomeClass;
   private static Class permissionDTOArrayClass;
   private static Class removeExceptionClass;
   private static Class roleDTOClass;
   private static Class userSessionClass;
   private static Class longClass;
   private static Class platformExceptionClass;

   /**
    * Repository ids of the remote types this proxy stands for, Authorizer first and EJBObject
    * second; the ORB matches these against the type of the server object.
    */
   private static String[] _type_ids = {"RMI:com.galdarex.granite.platform.ejb.Authorizer:0000000000000000",
         "RMI:javax.ejb.EJBObject:0000000000000000"};

   /**
    * @see javax.rmi.CORBA.Stub#_ids()
    */
   public String[] _ids() {
      // Hands back the same static array on every call, so changing its elements would change the
      // ids seen through every instance of this class.
      return _type_ids;
   }

   /**
    * More lazily filled class caches of the same kind; stringClass and longClass serve the String
    * and Long arguments of the overloaded lookups.
    */
   private static Class permissionDTOClass;
   private static Class roleDTOArrayClass;
   private static Class stringClass;
   private static Class permissionCheckerClass;

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final LongKey insertApplicationPermission(UserSession arg0, PermissionDTO arg1)
         throws RemoteException, PlatformException {
      // Declared outside the loop so the finally block can release whichever reply stream was last
      // obtained, normal or exceptional; it stays null until a reply arrives.
      InputStream _input = null;
      try {
         // Each pass sends the request once. The loop only repeats when the ORB throws
         // RemarshalException, asking for the request to be rebuilt and resent, for example after
         // a location forward.
         while (true) {
            try {
               // The plain operation name is used because this method has a single signature here.
               // The second argument true asks for a reply, making this a two-way call.
               OutputStream _output = (OutputStream) this._request("insertApplicationPermission", true);
               // Arguments are written in parameter order, session first and then the permission.
               // The receiving side reads them in that same order, so the order of these writes
               // must not change.
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (permissionDTOClass == null) ? (permissionDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);

               // Sends the request and waits for the reply. A user exception arrives as
               // ApplicationException, while an ORB or transport failure arrives as
               // SystemException and is caught outside the loop.
               _input = (InputStream) this._invoke(_output);
               // The generated key comes back as a value and is read with the LongKey class so the
               // stream can rebuild it; the cast matches the declared return type.
               return (LongKey) _input.read_value((longKeyClass == null) ? (longKeyClass = 
                     classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            }
            catch (ApplicationException _exception) {

               // Storing the exception's stream in _input lets the finally block release it as
               // well as a normal reply.
               _input = (InputStream) _exception.getInputStream();
               // A user-exception reply begins with the repository id of the exception, so the id
               // must be read before the exception body.
               String _exception_id = _input.read_string();

               // PlatformEx is the IDL name the Java-to-IDL mapping gives PlatformException, whose
               // Exception suffix becomes Ex. A matching reply is decoded and rethrown as the
               // checked PlatformException this method declares.
               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  // Any other id names an exception this method does not declare, so it is
                  // reported as UnexpectedException, a RemoteException whose message is that id.
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               // Returns to the top of the loop after the finally block has run, and a fresh
               // output stream is built from scratch.
               continue;
            }
            finally {
               // Runs on every way out of the try: return, throw and continue. On the retry path
               // _input may still be null.
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         // CORBA system exceptions such as COMM_FAILURE or OBJECT_NOT_EXIST become the matching
         // RemoteException subtype. mapSystemException returns that exception rather than throwing
         // it, so the throw here is required.
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Resolves a class by its binary name for the caches. A missing class becomes
    * NoClassDefFoundError, an Error, so the remote methods need not declare a checked exception
    * for it, and the failure shows up the first time that type is needed.
    */
   static Class classForName(String className) {
      try {
         // Class.forName with one argument uses the loader of the calling class, so the DTO, key
         // and exception classes must be visible to the loader that loaded this class.
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionDTO getApplicationPermission(UserSession arg0, LongKey arg1, String arg2)
         throws RemoteException, PlatformException {
      // Same request, retry and exception handling as insertApplicationPermission, with three
      // arguments.
      InputStream _input = null;
      try {
         while (true) {
            try {
               // getApplicationPermission has two overloads, so each one uses a mangled operation
               // name: the method name, then two underscores before each parameter type with its
               // dots replaced by underscores. String maps to CORBA_WStringValue. The server tells
               // the overloads apart only by this string.
               OutputStream _output = (OutputStream) this
                     ._request(
                           "getApplicationPermission__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue",
                           true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (longKeyClass == null) ? (longKeyClass = 
                           classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               // The String is written as a value; RMI-IIOP maps it to the boxed wide string that
               // the WStringValue part of the operation name refers to.
               _output.write_value(arg2,
                     (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);

               _input = (InputStream) this._invoke(_output);
               // Shares the permissionDTOClass cache with the methods that send a PermissionDTO as
               // an argument.
               return (PermissionDTO) _input.read_value((permissionDTOClass == null) ? (permissionDTOClass = 
                     classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               // Decoding is identical to insertApplicationPermission: the id is checked first,
               // then the PlatformException body is read.
               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionDTO getApplicationPermission(UserSession arg0, LongKey arg1)
         throws RemoteException, PlatformException {
      // Two-argument overload; the marshalling is the same as the three-argument version but
      // without the String.
      InputStream _input = null;
      try {
         while (true) {
            try {
               // This mangled name lists only UserSession and LongKey, which distinguishes it from
               // the three-argument overload above; exchanging the two strings would route each
               // call to the other server method.
               OutputStream _output = (OutputStream) this
                     ._request(
                           "getApplicationPermission__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey",
                           true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (longKeyClass == null) ? (longKeyClass = 
                           classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

               _input = (InputStream) this._invoke(_output);
               return (PermissionDTO) _input.read_value((permissionDTOClass == null) ? (permissionDTOClass = 
                     classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionDTO[] getAllApplicationPermissions(UserSession arg0)
         throws RemoteException, PlatformException {
      // Sends only the session and receives a whole array in one reply.
      InputStream _input = null;
      try {
         while (true) {
            try {
               // Single signature here, so the plain operation name is used.
               OutputStream _output = (OutputStream) this._request("getAllApplicationPermissions", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

               _input = (InputStream) this._invoke(_output);
               // Read with the array class resolved from its binary name, the "[L" followed by
               // element type and ";" form that Class.forName needs for object arrays.
               return (PermissionDTO[]) _input
                     .read_value((permissionDTOArrayClass == null) ? (permissionDTOArrayClass = 
                           classForName("[Lcom.galdarex.granite.platform.dto.PermissionDTO;"))
                           : permissionDTOArrayClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionDTO[] getApplicationPermissions(UserSession arg0, PermissionDTO arg1)
         throws RemoteException, PlatformException {
      // Like getAllApplicationPermissions but with a PermissionDTO written after the session.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("getApplicationPermissions", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (permissionDTOClass == null) ? (permissionDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);

               _input = (InputStream) this._invoke(_output);
               // Shares the permissionDTOArrayClass cache with getAllApplicationPermissions, so
               // whichever method runs first fills it.
               return (PermissionDTO[]) _input
                     .read_value((permissionDTOArrayClass == null) ? (permissionDTOArrayClass = 
                           classForName("[Lcom.galdarex.granite.platform.dto.PermissionDTO;"))
                           : permissionDTOArrayClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final void updateApplicationPermission(UserSession arg0, PermissionDTO arg1)
         throws RemoteException, PlatformException {
      // Void operation with the same retry and exception handling as the reading methods.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("updateApplicationPermission", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (permissionDTOClass == null) ? (permissionDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);

               // A void reply has no body, so its stream is not kept and _input stays null on
               // success; the finally block then receives null.
               this._invoke(_output);
               // Returning from inside the try still runs the finally block before the method
               // exits.
               return;
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final void deleteApplicationPermission(UserSession arg0, LongKey arg1)
         throws RemoteException, PlatformException {
      // Sends the session and the key of the permission to delete; no result is read.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("deleteApplicationPermission", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (longKeyClass == null) ? (longKeyClass = 
                           classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

               // The reply stream is discarded as in updateApplicationPermission, leaving _input
               // null unless an exception reply arrives.
               this._invoke(_output);
               return;
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final LongKey insertApplicationRole(UserSession arg0, RoleDTO arg1)
         throws RemoteException, PlatformException {
      // Role counterpart of insertApplicationPermission: a RoleDTO goes out and a LongKey comes
      // back.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("insertApplicationRole", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               // Fills or reuses the roleDTOClass cache that getApplicationRole also reads with.
               _output.write_value(arg1,
                     (roleDTOClass == null) ? (roleDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);

               _input = (InputStream) this._invoke(_output);
               return (LongKey) _input.read_value((longKeyClass == null) ? (longKeyClass = 
                     classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final RoleDTO getApplicationRole(UserSession arg0, LongKey arg1)
         throws RemoteException, PlatformException {
      // Unlike getApplicationPermission, this method has a single signature here, so its operation
      // name is plain.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("getApplicationRole", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (longKeyClass == null) ? (longKeyClass = 
                           classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

               _input = (InputStream) this._invoke(_output);
               // The role is rebuilt from the reply through read_value using the RoleDTO class.
               return (RoleDTO) _input.read_value((roleDTOClass == null) ? (roleDTOClass = 
                     classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final RoleDTO[] getAllApplicationRoles(UserSession arg0) throws RemoteException, PlatformException {
      // Returns every role visible to the session as one array read from the reply.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("getAllApplicationRoles", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

               _input = (InputStream) this._invoke(_output);
               // The RoleDTO array class is resolved from its binary name, as for the permission
               // arrays.
               return (RoleDTO[]) _input.read_value((roleDTOArrayClass == null) ? (roleDTOArrayClass = 
                     classForName("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDTOArrayClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final RoleDTO[] getApplicationRoles(UserSession arg0, RoleDTO arg1)
         throws RemoteException, PlatformException {
      // Role counterpart of getApplicationPermissions, sending a RoleDTO after the session.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("getApplicationRoles", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (roleDTOClass == null) ? (roleDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);

               _input = (InputStream) this._invoke(_output);
               // Shares the roleDTOArrayClass cache with getAllApplicationRoles.
               return (RoleDTO[]) _input.read_value((roleDTOArrayClass == null) ? (roleDTOArrayClass = 
                     classForName("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDTOArrayClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final void updateApplicationRole(UserSession arg0, RoleDTO arg1)
         throws RemoteException, PlatformException {
      // Void update call; only an exception reply leaves a stream in _input for the finally block.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("updateApplicationRole", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (roleDTOClass == null) ? (roleDTOClass = 
                           classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);

               this._invoke(_output);
               return;
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final void deleteApplicationRole(UserSession arg0, LongKey arg1)
         throws RemoteException, PlatformException {
      // Deletes by key; marshalling matches deleteApplicationPermission.
      InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("deleteApplicationRole", true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (longKeyClass == null) ? (longKeyClass = 
                           classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

               this._invoke(_output);
               return;
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionChecker getPermissionChecker(UserSession arg0, String arg1)
         throws RemoteException, PlatformException {
      // Returns a PermissionChecker for a String argument; a second overload takes a Long, so both
      // use mangled names.
      InputStream _input = null;
      try {
         while (true) {
            try {
               // The name ends in CORBA_WStringValue because the second parameter is a String.
               OutputStream _output = (OutputStream) this
                     ._request("getPermissionChecker__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue",
                           true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               _output.write_value(arg1,
                     (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);

               _input = (InputStream) this._invoke(_output);
               // The checker comes back through read_value, so it is rebuilt as a local object on
               // the client, and its class must be loadable here.
               return (PermissionChecker) _input.read_value((permissionCheckerClass == null) ? (permissionCheckerClass = 
                     classForName("com.galdarex.granite.platform.authorization.PermissionChecker"))
                     : permissionCheckerClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final PermissionChecker getPermissionChecker(UserSession arg0, Long arg1)
         throws RemoteException, PlatformException {
      // Long overload of getPermissionChecker.
      InputStream _input = null;
      try {
         while (true) {
            try {
               // java_lang_Long appears in the name because a Long parameter is mapped as a boxed
               // value type, not as the primitive long.
               OutputStream _output = (OutputStream) this
                     ._request(
                           "getPermissionChecker__com_galdarex_granite_platform_session_UserSession__java_lang_Long",
                           true);
               _output.write_value(arg0,
                     (userSessionClass == null) ? (userSessionClass = 
                           classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               // Written with the Long class, so a boxed value is sent rather than a primitive
               // long.
               _output.write_value(arg1,
                     (longClass == null) ? (longClass = classForName("java.lang.Long")) : longClass);

               _input = (InputStream) this._invoke(_output);
               return (PermissionChecker) _input.read_value((permissionCheckerClass == null) ? (permissionCheckerClass = 
                     classForName("com.galdarex.granite.platform.authorization.PermissionChecker"))
                     : permissionCheckerClass);
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException) _input.read_value((platformExceptionClass == null) ? (platformExceptionClass = 
                        classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : platformExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final void remove() throws RemoteException, RemoveException {
      // EJBObject operation with no arguments, so the request is sent without writing anything.
      InputStream _input = null;
      try {
         while (true) {
            try {
               this._invoke(this._request("remove", true));
               return;
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();

               // RemoveException is the only exception this method declares, mapped to RemoveEx
               // under the same suffix rule; every other id becomes UnexpectedException.
               if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                  throw (RemoveException) _input.read_value((removeExceptionClass == null) ? (removeExceptionClass = 
                        classForName("javax.ejb.RemoveException")) : removeExceptionClass);
               }
               else {
                  throw new UnexpectedException(_exception_id);
               }

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final EJBHome getEJBHome() throws RemoteException {
      // The Java-to-IDL mapping turns getEJBHome into a read of the attribute EJBHome. The
      // property keeps its capitals because its first two letters are upper case, which gives the
      // operation name _get_EJBHome.
      org.omg.CORBA_2_3.portable.InputStream _input = null;
      try {
         while (true) {
            try {
               _input = (InputStream) _invoke(_request("_get_EJBHome", true));
               // The reply carries an object reference rather than a value.
               // PortableRemoteObject.narrow checks it against EJBHome and returns an object of
               // that type, so callers receive a remote reference to the home.
               return (EJBHome) PortableRemoteObject.narrow(_input.read_Object(),
                     (ejbHomeClass == null) ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
            }
            catch (ApplicationException _exception) {

               // No application exceptions are declared, so any exception id ends in
               // UnexpectedException.
               _input = (InputStream) _exception.getInputStream();

               String _exception_id = _input.read_string();
               throw new UnexpectedException(_exception_id);

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               _releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final Object getPrimaryKey() throws RemoteException {
      // getPrimaryKey becomes the attribute read _get_primaryKey. Here only the first letter of
      // PrimaryKey is upper case, so it is lowered, unlike EJBHome above.
      org.omg.CORBA_2_3.portable.InputStream _input = null;
      try {
         while (true) {
            try {
               _input = (InputStream) _invoke(_request("_get_primaryKey", true));
               // The key is declared as Object, which maps to a CORBA any, so Util.readAny unpacks
               // whatever type the server placed in it.
               return (Object) Util.readAny(_input);
            }
            catch (ApplicationException _exception) {

               // As in getEJBHome, any exception reply becomes UnexpectedException carrying the
               // read id.
               _input = (InputStream) _exception.getInputStream();

               String _exception_id = _input.read_string();
               throw new UnexpectedException(_exception_id);

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               _releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final Handle getHandle() throws RemoteException {
      // Reads the handle attribute through _get_handle, which follows the same getter-to-attribute
      // rule.
      InputStream _input = null;
      try {
         while (true) {
            try {
               _input = (InputStream) this._invoke(this._request("_get_handle", true));
               // Handle is mapped as an abstract interface, so read_abstract_interface is used; it
               // accepts either an object reference or a value from the stream.
               return (Handle) _input.read_abstract_interface();
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();
               // No declared exceptions, so the id is wrapped in UnexpectedException.
               throw new UnexpectedException(_exception_id);

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

   /**
    * Delegates the call to the EJB instance on the server.
    */
   public final boolean isIdentical(EJBObject arg0) throws RemoteException {
      // Declared with the base CORBA InputStream type because the reply is only read with
      // read_boolean, which needs no cast.
      org.omg.CORBA.portable.InputStream _input = null;
      try {
         while (true) {
            try {
               OutputStream _output = (OutputStream) this._request("isIdentical", true);
               // writeRemoteObject writes arg0 as an object reference rather than as a value, so
               // the server compares two references.
               Util.writeRemoteObject(_output, arg0);

               _input = this._invoke(_output);
               // The reply body is a single boolean, read directly without a class cache.
               return _input.read_boolean();
            }
            catch (ApplicationException _exception) {

               _input = (InputStream) _exception.getInputStream();
               String _exception_id = _input.read_string();
               // Any exception reply becomes UnexpectedException, since isIdentical declares only
               // RemoteException.
               throw new UnexpectedException(_exception_id);

            }
            catch (RemarshalException _exception) {
               continue;
            }
            finally {
               this._releaseReply(_input);
            }
         }
      }
      catch (SystemException ex) {
         throw Util.mapSystemException(ex);
      }
   }

}
