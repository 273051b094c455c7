/*
 * Acts as the client-side proxy for a remote metadata service reached over RMI-IIOP, turning each
 * call on the Metadata and EJBObject interfaces into a CORBA request. Every method follows one
 * path: open a request under an operation name, write the arguments in a fixed order, invoke, then
 * read the typed result from the reply stream. Failures take three routes: an ApplicationException
 * carries a repository id that is mapped to PlatformException, RemoveException or
 * UnexpectedException; a RemarshalException makes the method call itself again with the same
 * arguments; a CORBA SystemException is converted by Util.mapSystemException. The static Class
 * fields are a shared lazy cache, filled on first use through classForName and read by every
 * method.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Properties;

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
 * Stub supplies the ORB delegate plumbing (_request, _invoke, _releaseReply) that every method
 * here relies on. The class is final and each method is final, so the wire format below cannot be
 * changed by subclassing.
 */
public final class _MetadataEJB_3kp8vh_EOImpl_Stub extends Stub implements EJBObject, Metadata {
   /**
    * Repository ids this reference claims to support, most specific type first; the ORB uses them
    * for type checks such as narrowing, so the three entries must match the interfaces the class
    * implements.
    */
   private static String[] _type_ids = {"RMI:com.galdarex.granite.platform.ejb.MetadataEJB_3kp8vh_EOImpl:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Metadata:0000000000000000"};
   /**
    * Each Class field starts null and is assigned the first time a method needs it, through the
    * "field == null ? (field = classForName(...)) : field" pattern; after that every method reuses
    * the stored value instead of looking the class up again.
    */
   private static Class listClass;
   private static Class platformExceptionClass;
   private static Class propertiesClass;
   private static Class removeExceptionClass;
   private static Class metadataNodeDTOClass;
   private static Class keyClass;
   private static Class longKeyClass;
   private static Class ejbHomeClass;
   private static Class stringClass;
   private static Class userSessionClass;

   /**
    * Returns the shared static array itself, not a copy, so callers must not modify it.
    */
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Void remote call: the argument order written here (session, key, name, value) is the order
    * the server reads them in, so reordering or inserting a write breaks the call.
    */
   public final void setProperty(UserSession session, LongKey key, String name, String value) throws RemoteException, PlatformException {
      try {
         // Stays null on success because a void call reads nothing back; it is only assigned when
         // an exception body has to be read, and the finally block releases whatever it holds.
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            // The second argument true asks for a reply, which is what lets the caller see
            // exceptions raised on the server.
            OutputStream request = (OutputStream)this._request("setProperty", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            // name and value share one cached String class; the second write finds stringClass
            // already set by the first.
            request.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
            request.write_value(value, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
            // The reply stream returned by _invoke is ignored because there is no return value to
            // read.
            this._invoke(request);
         } catch (ApplicationException e) {
            // An ApplicationException means the server raised a declared exception; its input
            // stream is positioned at the start of the exception body.
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            // The first item of the exception body is the repository id string, which decides how
            // the rest of the body is decoded.
            String exceptionId = reply.read_string();
            // Only this one id is recognised; any other application exception becomes an
            // UnexpectedException whose message is the id, so a new server exception type needs a
            // branch here to arrive as its own class.
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               // Reads the exception object as a value type from the same stream and throws it to
               // the caller as a checked PlatformException.
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            // A RemarshalException asks the client to send the request again, so the method
            // restarts from scratch with the same arguments; each retry adds a stack frame and
            // there is no retry limit.
            this.setProperty(session, key, name, value);
         } finally {
            // Runs on every path, including after a retry, so a reply stream opened for an
            // exception body is always handed back to the ORB.
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         // Util.mapSystemException returns the converted exception rather than throwing it, so the
         // throw is needed; a CORBA system failure reaches callers as a RemoteException or a
         // runtime exception.
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Used by every lazy Class field; turns the checked ClassNotFoundException into an unchecked
    * NoClassDefFoundError so the ternary expressions need no try block, keeping only the original
    * message.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Unlike the void methods, this one declares only RemoteException, yet the catch-all below lets
    * a PlatformException decoded from the reply reach the caller unchanged.
    */
   public final String getProperty(UserSession session, LongKey key, String name) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            String result;
            try {
               OutputStream request = (OutputStream)this._request("getProperty", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
               // Unlike the void calls, the reply stream is kept here because the result has to be
               // read from it.
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               // The String result is read as a value type, so a null returned by the server
               // arrives as null.
               result = (String)reply.read_value(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               // The retried call's result is stored rather than returned at once so the finally
               // block still runs before the return after the try statement.
               result = this.getProperty(session, key, name);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         // Catches everything, including the RemoteException from the line above and the
         // PlatformException thrown from the exception branch, and rethrows it unchanged; rethrow
         // only exists to get checked exceptions past the throws clause.
         throw rethrow(t);
      }
   }

   /**
    * Sends session and key and reads back a whole Properties object in one round trip, with the
    * same error handling as getProperty.
    */
   public final Properties getProperties(UserSession session, LongKey key) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            Properties result;
            try {
               OutputStream request = (OutputStream)this._request("getProperties", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               // Properties travels as a serialized value type, so the caller receives its own
               // copy built from the stream, not a live view of server state.
               result = (Properties)reply.read_value(propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getProperties(session, key);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Counterpart to getProperties: writes session, key and the Properties value in that order and,
    * being void, reads a reply stream only when an exception comes back.
    */
   public final void setProperties(UserSession session, LongKey key, Properties properties) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("setProperties", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            request.write_value(properties, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.setProperties(session, key, properties);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Writes six arguments: the session, two LongKeys, the name, then the two flags; the order here
    * must match the server's read order exactly.
    */
   public final MetadataNodeDTO findNode(UserSession session, LongKey key, LongKey secondKey, String name, boolean firstFlag, boolean secondFlag) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            MetadataNodeDTO result;
            try {
               OutputStream request = (OutputStream)this._request("findNode", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               // secondKey reuses longKeyClass, which the previous write has already filled.
               request.write_value(secondKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
               // The flags are written as plain CORBA booleans, not value types, so they carry no
               // null and no type information.
               request.write_boolean(firstFlag);
               request.write_boolean(secondFlag);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (MetadataNodeDTO)reply.read_value(metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               // The retry passes every argument again, flags included, so the resent request is
               // identical to the first one.
               result = this.findNode(session, key, secondKey, name, firstFlag, secondFlag);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Four-argument overload of getNode; because Java overloads share one name, the operation
    * string carries the parameter types to tell the server which overload is meant.
    */
   public final MetadataNodeDTO getNode(UserSession session, LongKey key, boolean firstFlag, boolean secondFlag) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            MetadataNodeDTO result;
            try {
               // Each parameter type is spelled with dots replaced by underscores and joined by
               // double underscores; changing the parameter list requires changing this string to
               // match the server.
               OutputStream request = (OutputStream)this._request("getNode__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__boolean__boolean", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_boolean(firstFlag);
               request.write_boolean(secondFlag);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (MetadataNodeDTO)reply.read_value(metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getNode(session, key, firstFlag, secondFlag);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Six-argument overload of getNode, taking the same arguments in the same order as findNode but
    * sent under a different operation name.
    */
   public final MetadataNodeDTO getNode(UserSession session, LongKey key, LongKey secondKey, String name, boolean firstFlag, boolean secondFlag) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            MetadataNodeDTO result;
            try {
               // In this mangled name the String parameter appears as CORBA_WStringValue, the IDL
               // name for a boxed wide string, while the key types keep their Java package path.
               OutputStream request = (OutputStream)this._request("getNode__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue__boolean__boolean", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(secondKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
               request.write_boolean(firstFlag);
               request.write_boolean(secondFlag);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (MetadataNodeDTO)reply.read_value(metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getNode(session, key, secondKey, name, firstFlag, secondFlag);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Returns the children as a java.util.List read as a value type; what the elements are is
    * decided by whatever the server serialized.
    */
   public final List getChildNodes(UserSession session, LongKey key, LongKey secondKey, boolean firstFlag, boolean secondFlag) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            List result;
            try {
               OutputStream request = (OutputStream)this._request("getChildNodes", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(secondKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_boolean(firstFlag);
               request.write_boolean(secondFlag);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               // The declared class is the List interface, so the concrete list type of the result
               // is whatever class the stream describes.
               result = (List)reply.read_value(listClass == null ? (listClass = classForName("java.util.List")) : listClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getChildNodes(session, key, secondKey, firstFlag, secondFlag);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Removes one named property; the arguments match getProperty's, and error handling matches
    * setProperty's.
    */
   public final void deleteProperty(UserSession session, LongKey key, String name) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("deleteProperty", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            request.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.deleteProperty(session, key, name);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * The operation name carries the _get_ prefix because a Java getter with no arguments is sent
    * as an attribute read; no request arguments are written.
    */
   public final Key getObjectRegistryKey() throws RemoteException {
      try {
         try {
            Key result;
            org.omg.CORBA_2_3.portable.InputStream reply = null;

            try {
               // No OutputStream variable is needed because there is nothing to marshal; the
               // request is invoked directly.
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_objectRegistryKey", true));
               // Read with the general Key class, so the server may send any Key subtype.
               result = (Key)reply.read_value(keyClass == null ? (keyClass = classForName("com.galdarex.granite.platform.persistence.key.Key")) : keyClass);
               return result;
            } catch (ApplicationException e) {
               // No application exceptions are declared for this call, so every id read here ends
               // as an UnexpectedException.
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getObjectRegistryKey();
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Writes session, two LongKeys and the node value, and returns the LongKey read from the reply;
    * callers get a fresh copy of the key from the stream.
    */
   public final LongKey createNode(UserSession session, LongKey key, LongKey secondKey, MetadataNodeDTO node) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            LongKey result;
            try {
               OutputStream request = (OutputStream)this._request("createNode", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(secondKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               // The node is serialized as a value type at call time, so changes the caller makes
               // to it after the call do not reach the server.
               request.write_value(node, metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (LongKey)reply.read_value(longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.createNode(session, key, secondKey, node);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Sends only the session and the key; being void, it reads a reply stream only when an
    * exception comes back.
    */
   public final void deleteNode(UserSession session, LongKey key) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("deleteNode", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.deleteNode(session, key);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Unlike the other node methods, no key argument is sent; the server has to take the node's
    * identity from the MetadataNodeDTO value itself.
    */
   public final void updateNode(UserSession session, MetadataNodeDTO node) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("updateNode", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(node, metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.updateNode(session, node);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * The operation string matches the method name exactly as spelled; renaming either one alone
    * makes the server reject the request.
    */
   public final void intializeVersionedNode(UserSession session, LongKey key) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("intializeVersionedNode", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.intializeVersionedNode(session, key);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Takes a single flag after the key, written as a CORBA boolean; the rest follows the other
    * void methods.
    */
   public final void createNewVersion(UserSession session, LongKey key, boolean flag) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("createNewVersion", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
            request.write_boolean(flag);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.createNewVersion(session, key, flag);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * Same argument layout as the four-argument getNode, two flags after the key, but sent under
    * its own operation name.
    */
   public final MetadataNodeDTO getCurrentVersion(UserSession session, LongKey key, boolean firstFlag, boolean secondFlag) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            MetadataNodeDTO result;
            try {
               OutputStream request = (OutputStream)this._request("getCurrentVersion", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_boolean(firstFlag);
               request.write_boolean(secondFlag);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (MetadataNodeDTO)reply.read_value(metadataNodeDTOClass == null ? (metadataNodeDTOClass = classForName("com.galdarex.granite.platform.dto.MetadataNodeDTO")) : metadataNodeDTOClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getCurrentVersion(session, key, firstFlag, secondFlag);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * The result comes back as a single String read as a value type, the same type importNodes
    * accepts.
    */
   public final String exportNodes(UserSession session, LongKey key, LongKey secondKey) throws RemoteException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply;
         try {
            reply = null;

            String result;
            try {
               OutputStream request = (OutputStream)this._request("exportNodes", true);
               request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
               request.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               request.write_value(secondKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(request);
               result = (String)reply.read_value(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                  throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
               }

               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.exportNodes(session, key, secondKey);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Sends the session and one String as value types; any server failure other than a
    * PlatformException arrives as an UnexpectedException.
    */
   public final void importNodes(UserSession session, String data) throws RemoteException, PlatformException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            OutputStream request = (OutputStream)this._request("importNodes", true);
            request.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
            request.write_value(data, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
            this._invoke(request);
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
               throw (PlatformException)reply.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.importNodes(session, data);
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * EJBObject removal; RemoveException is the one declared exception here, recognised by its own
    * repository id instead of the PlatformException id.
    */
   public final void remove() throws RemoteException, RemoveException {
      try {
         org.omg.CORBA_2_3.portable.InputStream reply = null;

         try {
            this._invoke(this._request("remove", true));
         } catch (ApplicationException e) {
            reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
            String exceptionId = reply.read_string();
            // Only this id becomes a RemoveException; a PlatformException id would fall through to
            // UnexpectedException in this method.
            if (exceptionId.equals("IDL:javax/ejb/RemoveEx:1.0")) {
               throw (RemoveException)reply.read_value(removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass);
            }

            throw new UnexpectedException(exceptionId);
         } catch (RemarshalException e) {
            this.remove();
         } finally {
            this._releaseReply(reply);
         }

      } catch (SystemException e) {
         throw Util.mapSystemException(e);
      }
   }

   /**
    * The reply holds an object reference rather than a value type, so it is read with read_Object
    * and then narrowed.
    */
   public final EJBHome getEJBHome() throws RemoteException {
      try {
         try {
            EJBHome result;
            // Typed as the base CORBA InputStream because read_Object below needs nothing from the
            // 2.3 stream.
            org.omg.CORBA.portable.InputStream reply = null;

            try {
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_EJBHome", true));
               // PortableRemoteObject.narrow checks the reference against EJBHome and returns an
               // object of that type, so the cast that follows is to the type narrow was asked
               // for.
               result = (EJBHome)PortableRemoteObject.narrow(reply.read_Object(), ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getEJBHome();
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * The primary key type is not fixed by the EJBObject interface, so it travels as a CORBA any.
    */
   public final Object getPrimaryKey() throws RemoteException {
      try {
         try {
            Object result;
            org.omg.CORBA.portable.InputStream reply = null;

            try {
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_primaryKey", true));
               // Util.readAny decodes the any from the reply and returns the Java object it holds.
               result = Util.readAny(reply);
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getPrimaryKey();
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * The handle is read as an abstract interface, so the stream itself says whether it arrives as
    * an object reference or as a value.
    */
   public final Handle getHandle() throws RemoteException {
      try {
         try {
            org.omg.CORBA_2_3.portable.InputStream reply = null;

            Handle result;
            try {
               reply = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_handle", true));
               // The cast to Handle depends on the server sending an object that implements
               // Handle.
               result = (Handle)reply.read_abstract_interface();
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.getHandle();
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Identity is decided on the server: only the other object's reference is sent and a single
    * boolean is read back.
    */
   public final boolean isIdentical(EJBObject other) throws RemoteException {
      try {
         try {
            boolean result;
            org.omg.CORBA.portable.InputStream reply = null;

            try {
               OutputStream request = (OutputStream)this._request("isIdentical", true);
               // Util.writeRemoteObject writes the reference of the given EJBObject, so the server
               // compares references rather than local Java objects.
               Util.writeRemoteObject(request, other);
               // Read with the base stream type because only a primitive boolean is read from it.
               reply = this._invoke(request);
               result = reply.read_boolean();
               return result;
            } catch (ApplicationException e) {
               reply = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String exceptionId = reply.read_string();
               throw new UnexpectedException(exceptionId);
            } catch (RemarshalException e) {
               result = this.isIdentical(other);
            } finally {
               this._releaseReply(reply);
            }

            return result;
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At each call site T is inferred as RuntimeException, so no checked exception needs
      // declaring, while at runtime the erased cast does nothing and the original throwable is
      // thrown as is. The method never returns; its RuntimeException return type only lets callers
      // write "throw rethrow(t)" so the compiler sees that branch end.
      throw (T)thrown;
   }
}
