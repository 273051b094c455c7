/*
 * Client-side RMI-IIOP stub that turns calls on the lock service interface and the standard
 * EJBObject methods into remote CORBA requests. Every method follows one path: open a request
 * named after the operation, write the arguments in parameter order, invoke it, read the reply,
 * and release the reply stream in a finally block. Declared application exceptions come back
 * through ApplicationException and are rebuilt by repository ID, a RemarshalException retries the
 * same call, and CORBA system exceptions become RemoteExceptions. The only shared state is a set
 * of static Class fields that classForName fills on first use and every method then reuses.
 */
package com.galdarex.granite.platform.ejb;

import javax.rmi.PortableRemoteObject;

/**
 *
 * This is a generic client stub for EJB's that accept
 * RMI IIOP remote requests. This stub understands the 
 * remote methods defined on the following interfaces :
 * <br>
 * 	<li> javax.ejb.EJBObject
 *  <li> com.galdarex.granite.platform.ejb.Locks
 * <br>
 *
 */

public final class _Locks_Stub
    extends javax.rmi.CORBA.Stub
    implements javax.ejb.EJBObject, com.galdarex.granite.platform.ejb.Locks
    {
        /**
         * Repository IDs of the two remote interfaces this stub implements. The ORB reads them
         * through _ids when it checks whether an object reference supports a requested interface,
         * for example during PortableRemoteObject.narrow, so they must name exactly EJBObject and
         * Locks.
         */
        private static String[] _type_ids = {"RMI:javax.ejb.EJBObject:0000000000000000",
                                             "RMI:com.galdarex.granite.platform.ejb.Locks:0000000000000000"};
       
        /**
         * Hands back the shared static array itself rather than a copy, so callers must not modify
         * it.
         */
        public String[] _ids() { return _type_ids; }
    
    
    /**
     * Lazily filled Class cache used when marshalling and unmarshalling value types. Each field
     * starts null and is set the first time a method needs that type. Later calls take the cached
     * value, so classForName runs at most once per field in the normal case.
     */
    private static java.lang.Class listClass, platformExceptionClass, ejbHomeClass, removeExceptionClass,
                           objectLocksDtoClass,longClass,longKeyClass,userSessionClass;




     /* DECLARED AND INHERTIED METHODS */
       
     
      public final void  breakLock(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey objectId)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            // The outer try covers request creation, marshalling, invocation and reply reading, so
            // any CORBA SystemException thrown at any of those stages is turned into a
            // RemoteException below.
            try 
               {
                     // Both streams are declared outside the inner try so that the finally block
                     // can still see the reply stream. Here _is stays null on a normal return
                     // because a void call keeps no reply.
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               // The operation name must match what the server-side tie dispatches
                               // on. The true flag asks for a reply, so _invoke waits for the
                               // result or the exception.
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("breakLock", true);
                   
                                      // Arguments are written as CORBA value types, and the server
                                      // reads them back in this same order. Swapping the two
                                      // writes would give the bean a UserSession where it expects
                                      // a LongKey.
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      // The second parameter follows the session. Its Class comes
                                      // from the same lazy cache that lockObject also uses for its
                                      // return value.
                                      _os.write_value(objectId,(longKeyClass == null
                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                : longKeyClass));
                                      // The reply stream is thrown away because breakLock returns
                                      // nothing. A successful call simply falls through to the
                                      // finally block.
                                      _invoke(_os);
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       // An ApplicationException means the server threw a declared
                                       // exception. Its stream is positioned at the exception's
                                       // repository ID, and the marshalled exception value follows
                                       // it.
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       // The ID has to be read before the exception value, because
                                       // that is the order in which they were written to the
                                       // reply.
                                       String _id = _is.read_string();
                                
                                                                                
                                         // PlatformException is the only application exception
                                         // this call accepts. Under the RMI-IIOP naming rule its
                                         // repository ID ends in Ex instead of Exception, which is
                                         // why the string differs from the class name. Any other
                                         // ID is wrapped, unread, in UnexpectedException, which is
                                         // itself a RemoteException.
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              // The exception object is rebuilt from the stream as
                                              // a value of the cached PlatformException class and
                                              // rethrown to the caller as a checked exception.
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) _is.read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The ORB raises RemarshalException when the request must be sent
                                // again, for example after a location forward. The method then
                                // calls itself with the same arguments, and each retry adds
                                // another stack frame.
                                breakLock(userSession, objectId);
                         }
                      finally {
                                // Hands the reply stream back to the ORB on every path: success,
                                // application exception and retry alike.
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                // Util.mapSystemException converts the CORBA system exception into
                                // the matching RemoteException subtype and returns it, so the
                                // throw here is the only exit from this catch.
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Sends the session and reads back the user's locks as a serialized List. The concrete list
       * class and its elements depend entirely on what the server marshals.
       */
      public final java.util.List  getLocksForUser(com.galdarex.granite.platform.session.UserSession userSession)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               // The session is the only argument, so the request carries a single
                               // value.
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("getLocksForUser", true);
                   
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      // _invoke returns the reply stream. It is cast to the CORBA
                                      // 2.3 stream because only that version has
                                      // read_value(Class).
                                      _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                  
                                      // The List is read before the finally block releases the
                                      // reply stream. Java evaluates the return expression first,
                                      // so the value is fully unmarshalled before _releaseReply
                                      // runs.
                                      return (java.util.List)_is.read_value((listClass == null
                                                                             ? (listClass = classForName("java.util.List"))
                                                                             : listClass));         
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) _is.read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retried call's result is returned directly, so a caller sees
                                // one result no matter how many remarshals took place.
                                return getLocksForUser(userSession);
                         }
                      finally {
                                // The retry path also releases the reply stream. By then _is is
                                // still null, or it holds whatever stream the failed attempt left
                                // in it.
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      public final boolean  isObjectLocked(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey objectId, java.lang.Long lockId)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            try 
               {
                     // The stream is typed as the base CORBA InputStream because the normal path
                     // only calls read_boolean. The exception branch therefore needs a cast to
                     // reach read_value.
                     org.omg.CORBA.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               // Three arguments follow: the session, the object key and the lock
                               // ID.
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("isObjectLocked", true);
                   
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      _os.write_value(objectId,(longKeyClass == null
                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                : longKeyClass));
                                      // The lock ID travels as a boxed Long value rather than a
                                      // primitive long, matching the java.lang.Long parameter
                                      // type.
                                      _os.write_value(lockId,(longClass == null
                                                              ? (longClass = classForName("java.lang.Long"))
                                                              : longClass));
                                      _is = _invoke(_os);
                  
                                      // A primitive boolean result is read directly from the
                                      // stream without a value header or class lookup.
                                      return (boolean)_is.read_boolean();       
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              // Unlike the other methods, the cast to the CORBA
                                              // 2.3 stream happens here at the read, because _is
                                              // was declared with the base type.
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) ((org.omg.CORBA_2_3.portable.InputStream)_is).read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                return isObjectLocked(userSession, objectId, lockId);
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Sends the session, object key and lock ID, and returns the LongKey that the server sends
       * back.
       */
      public final com.galdarex.granite.platform.persistence.key.LongKey  lockObject(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey objectId, java.lang.Long lockId)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               // The arguments and their order are the same as in isObjectLocked.
                               // Only the operation name and the result type differ.
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("lockObject", true);
                   
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      _os.write_value(objectId,(longKeyClass == null
                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                : longKeyClass));
                                      _os.write_value(lockId,(longClass == null
                                                              ? (longClass = classForName("java.lang.Long"))
                                                              : longClass));
                                      _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                  
                                      // The result is read with the same cached LongKey class that
                                      // was used to marshal objectId, so one classForName lookup
                                      // serves both directions.
                                      return (com.galdarex.granite.platform.persistence.key.LongKey)_is.read_value((longKeyClass == null
                                                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                                                : longKeyClass));         
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) _is.read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // On a remarshal the whole lock request is sent again, and the key
                                // from that later attempt is returned.
                                return lockObject(userSession, objectId, lockId);
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Sends the same two arguments as breakLock but under the unlockObject operation name. The
       * server decides what distinguishes the two.
       */
      public final void  unlockObject(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey objectId)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("unlockObject", true);
                   
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      _os.write_value(objectId,(longKeyClass == null
                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                : longKeyClass));
                                      // The result is ignored because the method is void. Only a
                                      // failure, carried as an exception, reaches the caller.
                                      _invoke(_os);
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) _is.read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retry runs inside the try, so this frame's finally block
                                // still releases the stream once the nested call returns or
                                // throws.
                                unlockObject(userSession, objectId);
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Sends the session, the key and the lock ID, and reads back an ObjectLocksDTO. The
       * parameter name obejctId is used as it stands throughout.
       */
      public final com.galdarex.granite.platform.dto.ObjectLocksDTO  getLockForObject(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey obejctId, java.lang.Long lockId)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("getLockForObject", true);
                   
                                      _os.write_value(userSession,(userSessionClass == null
                                                                   ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession"))
                                                                   : userSessionClass));
                                      // The key still goes second. The server decodes by position,
                                      // not by the Java parameter name.
                                      _os.write_value(obejctId,(longKeyClass == null
                                                                ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey"))
                                                                : longKeyClass));
                                      _os.write_value(lockId,(longClass == null
                                                              ? (longClass = classForName("java.lang.Long"))
                                                              : longClass));
                                      _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                  
                                      // The DTO class has its own cache field and is loaded only
                                      // on the first successful call to this method.
                                      return (com.galdarex.granite.platform.dto.ObjectLocksDTO)_is.read_value((objectLocksDtoClass == null
                                                                                                                ? (objectLocksDtoClass = classForName("com.galdarex.granite.platform.dto.ObjectLocksDTO"))
                                                                                                                : objectLocksDtoClass));               
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         if ( _id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                                             {
                                              throw (com.galdarex.granite.platform.exceptions.PlatformException) _is.read_value((platformExceptionClass == null
                                                                           ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException"))
                                                                           : platformExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retry passes the same three arguments unchanged and returns
                                // the DTO from that later attempt.
                                return getLockForObject(userSession, obejctId, lockId);
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }


      /**
       * Standard EJBObject call that fetches the bean's home interface from the server.
       */
      public final javax.ejb.EJBHome  getEJBHome()
        throws java.rmi.RemoteException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA.portable.OutputStream _os = null;
                           try { 
                                   // Under the RMI-IIOP mapping a Java getter is sent as a _get_
                                   // attribute operation, so the name here is _get_EJBHome rather
                                   // than getEJBHome. No arguments are written.
                                   _os = _request("_get_EJBHome", true);
                   
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                      
                                       // The home comes back as a CORBA object reference, not a
                                       // serialized value. PortableRemoteObject.narrow turns that
                                       // reference into an object that implements EJBHome, and it
                                       // fails if the remote object does not support that
                                       // interface.
                                       return (javax.ejb.EJBHome)PortableRemoteObject.narrow(
                                                                                             ((org.omg.CORBA.portable.InputStream)_is).read_Object(),
                                                                                             (ejbHomeClass == null
                                                                                              ? (ejbHomeClass = classForName("javax.ejb.EJBHome"))
                                                                                              : ejbHomeClass));         
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       // This call declares no application exceptions, so the ID
                                       // is read only to label the UnexpectedException.
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                    
                                               throw new java.rmi.UnexpectedException(_id);
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retry returns the home from the repeated call.
                                return getEJBHome();
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Fetches the primary key that identifies this bean instance on the server.
       */
      public final java.lang.Object  getPrimaryKey()
        throws java.rmi.RemoteException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA.portable.OutputStream _os = null;
                           try { 
                                   // Sent as the _get_primaryKey attribute operation, following
                                   // the same getter naming rule as _get_EJBHome.
                                   _os = _request("_get_primaryKey", true);
                   
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                      
                                       // The key's Java type is not fixed by the interface, so it
                                       // is read with Util.readAny, which decodes a CORBA any into
                                       // the matching Java object.
                                       return (java.lang.Object)javax.rmi.CORBA.Util.readAny(((org.omg.CORBA.portable.InputStream)_is));         
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                    
                                               // Any application exception becomes
                                               // UnexpectedException, because only RemoteException
                                               // is declared.
                                               throw new java.rmi.UnexpectedException(_id);
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                return getPrimaryKey();
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Fetches a Handle, a serializable reference that can be used to reach this bean again
       * later.
       */
      public final javax.ejb.Handle  getHandle()
        throws java.rmi.RemoteException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                           org.omg.CORBA.portable.OutputStream _os = null;
                           try { 
                                   // Sent as the _get_handle attribute operation.
                                   _os = _request("_get_handle", true);
                   
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                      
                                       // Handle is mapped as an abstract interface, so
                                       // read_abstract_interface is used. It accepts either an
                                       // object reference or a value, whichever the server sent.
                                       return (javax.ejb.Handle)  _is.read_abstract_interface();         
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                    
                                               throw new java.rmi.UnexpectedException(_id);
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retried call supplies the returned handle.
                                return getHandle();
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Asks the server whether another EJBObject refers to the same bean. The comparison is made
       * remotely, not from the local stub.
       */
      public final boolean  isIdentical(javax.ejb.EJBObject obj)
        throws java.rmi.RemoteException
        {

            try 
               {
                     org.omg.CORBA.portable.InputStream _is = null;
                           org.omg.CORBA_2_3.portable.OutputStream _os = null;
                           try { 
                               _os = (org.omg.CORBA_2_3.portable.OutputStream) _request("isIdentical", true);
                   
                                      // The other EJBObject is written as a remote object
                                      // reference, not as a value. Util.writeRemoteObject handles
                                      // exporting or converting it for the wire.
                                      javax.rmi.CORBA.Util.writeRemoteObject(_os, obj);
                                      _is = _invoke(_os);
                  
                                      // The server's answer comes back as a primitive boolean,
                                      // read directly from the reply.
                                      return (boolean)_is.read_boolean();       
                           }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                    
                                               throw new java.rmi.UnexpectedException(_id);
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // The retry passes the same reference again.
                                return isIdentical(obj);
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

      /**
       * Asks the server to remove this bean instance.
       */
      public final void  remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
        {

            try 
               {
                     org.omg.CORBA_2_3.portable.InputStream _is = null;
                        try { 
                               // There are no arguments to write, so the request is passed
                               // straight to _invoke and no output stream variable is needed.
                               _invoke(_request("remove", true));
           
                       }
                     
                               catch(org.omg.CORBA.portable.ApplicationException _ex) {
                                       _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                                      
                                       String _id = _is.read_string();
                                
                                                                                
                                         // RemoveException is the only application exception
                                         // remove may throw. Its repository ID follows the same Ex
                                         // suffix rule as PlatformException.
                                         if ( _id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                                             {
                                              // The rebuilt RemoveException reaches the caller
                                              // unchanged, since the method declares it.
                                              throw (javax.ejb.RemoveException) _is.read_value((removeExceptionClass == null
                                                                   ? (removeExceptionClass = classForName("javax.ejb.RemoveException"))
                                                                   : removeExceptionClass));
                                             }
                                          else { throw new java.rmi.UnexpectedException(_id);}
                              }
          
                      catch(org.omg.CORBA.portable.RemarshalException _rm) {
                                // On a remarshal, removal is requested again from within this
                                // frame.
                                remove();
                         }
                      finally {
                                _releaseReply(_is);
                        }
                 }
           catch(org.omg.CORBA.SystemException _sysEx) {
                                throw  javax.rmi.CORBA.Util.mapSystemException(_sysEx);
                      }
        }

  
// returns the class for a particular class name
       static java.lang.Class classForName (String className)
        {
            try {
               // The one-argument Class.forName resolves the name through the class loader that
               // defined this stub.
               return Class.forName(className);
                }
               catch(java.lang.ClassNotFoundException _ex) {
            // A missing class is rethrown as NoClassDefFoundError. Being an Error, it needs no
            // throws clause and passes through the CORBA-specific catch blocks in the remote
            // methods to the caller.
            throw new java.lang.NoClassDefFoundError(_ex.getMessage());
            }
        }
    }
