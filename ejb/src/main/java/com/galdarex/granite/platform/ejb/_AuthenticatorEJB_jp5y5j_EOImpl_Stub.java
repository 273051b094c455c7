/*
 * Client-side RMI-IIOP stub for a remote authenticator bean: each business method marshals its
 * arguments in declaration order onto a request stream, sends it with _invoke and unmarshals a
 * UserSession, nothing, or an EJB attribute from the reply. Every method follows the same shape: a
 * user exception arrives as ApplicationException and is decoded by its repository id, a
 * RemarshalException re-sends the whole call by recursion, the reply stream is released in
 * finally, and CORBA system errors are turned into RemoteExceptions by Util.mapSystemException.
 * Shared state is limited to static Class caches filled on first use by class$ and the fixed list
 * of repository ids.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Final stub that the ORB hands to clients; it holds no per-call state, so one instance can serve
 * concurrent calls, each getting its own request and reply streams.
 */
public final class _AuthenticatorEJB_jp5y5j_EOImpl_Stub extends javax.rmi.CORBA.Stub
 implements Authenticator, EJBObject 
{
    /**
     * Repository ids this stub answers to through _ids, most derived type first; the ORB matches
     * them against the remote object's type when narrowing, so removing or reordering entries can
     * make narrowing to Authenticator or EJBObject fail.
     */
    private static String _type_ids[] = {
        "RMI:com.galdarex.granite.platform.ejb.AuthenticatorEJB_jp5y5j_EOImpl:0000000000000000", 
        "RMI:com.galdarex.granite.platform.ejb.Authenticator:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    // lazily resolved class references used for value marshalling
    private static Class class$com$galdarex$granite$platform$exceptions$PlatformException;
    /**
     * Each cache starts null and is set by the first method that needs it via class$; the
     * check-then-assign is unsynchronized, so two threads may both run the lookup, which only
     * repeats the same assignment.
     */
    private static Class class$javax$ejb$EJBHome;
    private static Class class$javax$ejb$RemoveException;
    private static Class class$com$galdarex$granite$platform$persistence$key$LongKey;
    private static Class class$java$lang$String;
    private static Class class$com$galdarex$granite$platform$session$UserSession;

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

 
    /**
     * Four-string login; the operation name carries one CORBA_WStringValue per parameter because
     * the Java-to-IDL mapping mangles overloaded methods with their argument types, and it must
     * match the name the server skeleton dispatches on.
     */
    public final com.galdarex.granite.platform.session.UserSession platformLogin(java.lang.String firstArg, java.lang.String secondArg, java.lang.String thirdArg, java.lang.String fourthArg) throws java.rmi.RemoteException, PlatformException {
        com.galdarex.granite.platform.session.UserSession result;

        try {
            InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("platformLogin__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                // Arguments are written as value types in parameter order; the server reads them
                // back in the same order, so swapping two writes would silently swap the strings
                // on the other side, and a null String is sent as a null value.
                out.write_value(firstArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(secondArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(thirdArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(fourthArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                // The reply body is one UserSession value, read with its class so the ORB can
                // unmarshal it locally; the cast cannot fail for a well-formed reply from the
                // matching skeleton.
                result = (com.galdarex.granite.platform.session.UserSession)in.read_value(
                    (class$com$galdarex$granite$platform$session$UserSession == null
                    ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) 
                    : class$com$galdarex$granite$platform$session$UserSession));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                // A user exception's body starts with its repository id, which has to be consumed
                // before the exception value itself can be read.
                String id = in.read_string();
                
                // Java-to-IDL maps an exception class ending in Exception to an IDL name ending in
                // Ex, so this id denotes PlatformException; any other id is not declared by this
                // method and is reported as an UnexpectedException carrying that id.
                if(!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
                    throw new java.rmi.UnexpectedException(id);
                }
                else{
                   // Reads the server's PlatformException value from the rest of the stream and
                   // rethrows it, so callers see the original exception type and message rather
                   // than a CORBA wrapper.
                   throw (PlatformException)in.read_value((class$com$galdarex$granite$platform$exceptions$PlatformException == null
                    ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")) 
                    : class$com$galdarex$granite$platform$exceptions$PlatformException));
                }
            } catch (RemarshalException ex) {
                // RemarshalException means the ORB wants the request sent again, for example after
                // a location forward; the call is repeated from scratch with the same arguments,
                // and each further remarshal adds one more level of recursion.
                result = platformLogin(firstArg, secondArg, thirdArg, fourthArg);
            } 
            finally {
                // Runs on every exit, including the exception paths, so the ORB can reclaim the
                // reply stream; in stays null when _invoke itself threw.
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            // Converts CORBA system exceptions such as COMM_FAILURE or OBJECT_NOT_EXIST into the
            // matching RemoteException subtype, which is what the RMI signature lets the method
            // throw.
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Resolves a class by name for the static caches, using the class loader of this stub's class.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // A missing class here means the client classpath lacks a type this stub depends on,
            // so it is raised as a linkage error instead of a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 
    /**
     * Login overload taking an arbitrary Serializable credential; the java_io_Serializable token
     * in the operation name marks that parameter as mapped to a CORBA any rather than a fixed
     * value type.
     */
    public final com.galdarex.granite.platform.session.UserSession platformLogin(java.io.Serializable credential, java.lang.String firstArg, java.lang.String secondArg) throws java.rmi.RemoteException, PlatformException {
        com.galdarex.granite.platform.session.UserSession result;

        try {
            InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("platformLogin__java_io_Serializable__CORBA_WStringValue__CORBA_WStringValue", true);
                // Writes the credential as an any, with its runtime type code, so the server can
                // rebuild whatever concrete Serializable class was passed, provided that class is
                // available there.
                Util.writeAny(out, credential);
                out.write_value(firstArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(secondArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                result = (com.galdarex.granite.platform.session.UserSession)in.read_value(
                    (class$com$galdarex$granite$platform$session$UserSession == null
                    ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) 
                    : class$com$galdarex$granite$platform$session$UserSession));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                if(!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
                    throw new java.rmi.UnexpectedException(id );
                }
                else{
                   throw (PlatformException)in.read_value((class$com$galdarex$granite$platform$exceptions$PlatformException == null
                    ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")) 
                    : class$com$galdarex$granite$platform$exceptions$PlatformException));
                }
            } catch (RemarshalException ex) {
                // Retries this three-argument overload, not the four-string one, because Java
                // picks the overload from the static types of credential and the strings.
                result = platformLogin(credential, firstArg, secondArg);
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * Application login that passes an existing platform session plus a LongKey; the full class
     * names in the operation name keep it distinct from the four-argument overload below that
     * takes three strings.
     */
    public final com.galdarex.granite.platform.session.UserSession applicationLogin(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.persistence.key.LongKey key, java.lang.String firstArg, java.lang.String secondArg) throws java.rmi.RemoteException, PlatformException {
        com.galdarex.granite.platform.session.UserSession result;

        try {
            InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("applicationLogin__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue__CORBA_WStringValue", true);
                // The session is sent by value, so any changes the server makes to its copy come
                // back only through the returned UserSession, not through this argument.
                out.write_value(session, (class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) : class$com$galdarex$granite$platform$session$UserSession));
                out.write_value(key, (class$com$galdarex$granite$platform$persistence$key$LongKey == null
                        ? (class$com$galdarex$granite$platform$persistence$key$LongKey = class$("com.galdarex.granite.platform.persistence.key.LongKey")) : class$com$galdarex$granite$platform$persistence$key$LongKey));
                out.write_value(firstArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(secondArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                result = (com.galdarex.granite.platform.session.UserSession)in.read_value(
                    (class$com$galdarex$granite$platform$session$UserSession == null
                    ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) 
                    : class$com$galdarex$granite$platform$session$UserSession));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                
                if(!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
                    throw new java.rmi.UnexpectedException(id);
                }
                else{
                   throw (PlatformException)in.read_value((class$com$galdarex$granite$platform$exceptions$PlatformException == null
                    ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")) 
                    : class$com$galdarex$granite$platform$exceptions$PlatformException));
                }
            } catch (RemarshalException ex) {
                result = applicationLogin(session, key, firstArg, secondArg);
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * Second applicationLogin overload; its reply and exception handling match the LongKey
     * variant, and only the operation name and the third string argument differ.
     */
    public final com.galdarex.granite.platform.session.UserSession applicationLogin(com.galdarex.granite.platform.session.UserSession session, java.lang.String firstArg, java.lang.String secondArg, java.lang.String thirdArg) throws java.rmi.RemoteException, PlatformException {
        com.galdarex.granite.platform.session.UserSession result;

        try {
            InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("applicationLogin__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
                out.write_value(session, (class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) : class$com$galdarex$granite$platform$session$UserSession));
                out.write_value(firstArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(secondArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
                out.write_value(thirdArg, (class$java$lang$String == null
                        ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                result = (com.galdarex.granite.platform.session.UserSession)in.read_value(
                    (class$com$galdarex$granite$platform$session$UserSession == null
                    ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) 
                    : class$com$galdarex$granite$platform$session$UserSession));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                
                if(!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
                    throw new java.rmi.UnexpectedException(id);
                }
                else{
                   throw (PlatformException)in.read_value((class$com$galdarex$granite$platform$exceptions$PlatformException == null
                    ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")) 
                    : class$com$galdarex$granite$platform$exceptions$PlatformException));
                }
            } catch (RemarshalException ex) {
                result = applicationLogin(session, firstArg, secondArg, thirdArg);
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * logout is not overloaded, so its operation name is the plain method name; the reply carries
     * no body, so _invoke's return value is discarded and in is set only if an exception arrives.
     */
    public final void logout(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("logout", true);
                out.write_value(session, (class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) : class$com$galdarex$granite$platform$session$UserSession));

                // invoke method
                this._invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                
                if(!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
                    throw new java.rmi.UnexpectedException(id);
                }
                else{
                   throw (PlatformException)in.read_value((class$com$galdarex$granite$platform$exceptions$PlatformException == null
                    ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")) 
                    : class$com$galdarex$granite$platform$exceptions$PlatformException));
                }
            } catch (RemarshalException ex) {
                // The retried call runs its own finally first; this frame's finally then releases
                // a null stream, since _invoke threw before returning one.
                logout(session);
            } 
            finally {
                this._releaseReply(in);
            }

        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * EJBObject.remove on the bean; the request has no arguments, and on success nothing is read
     * from the reply.
     */
    public final void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException {
        try {
            InputStream in = null;

            try {
                // set up request
                org.omg.CORBA.portable.OutputStream out = this._request("remove", true);
                

                // invoke method
                this._invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                    // The only user exception remove declares is javax.ejb.RemoveException, whose
                    // IDL name is shortened to RemoveEx; anything else becomes an
                    // UnexpectedException.
                    if(!id.equals("IDL:javax/ejb/RemoveEx:1.0")){
                        throw new java.rmi.UnexpectedException(id);
                    }
                    else{
                       throw (RemoveException)in.read_value((class$javax$ejb$RemoveException == null
                        ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")) 
                        : class$javax$ejb$RemoveException));
                    }
                } catch (RemarshalException ex) {
                    remove();
                } 
                finally {
                    this._releaseReply(in);
            }

        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * getEJBHome is mapped as an IDL attribute read, hence the _get_ prefix; EJBHome keeps its
     * capitals because a property name starting with two capitals is not lowercased.
     */
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        javax.ejb.EJBHome result;

        try {
            InputStream in = null;

            try {
                // set up request
                org.omg.CORBA.portable.OutputStream out = this._request("_get_EJBHome", true);              

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                // The home comes back as a CORBA object reference, so it must go through
                // PortableRemoteObject.narrow rather than a plain cast to obtain a stub that
                // implements EJBHome.
                result = (javax.ejb.EJBHome)PortableRemoteObject.narrow(
                    in.read_Object(), 
                    (class$javax$ejb$EJBHome == null
                    ? (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")) 
                    : class$javax$ejb$EJBHome));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                    // This attribute declares no user exceptions, so any ApplicationException is
                    // unexpected and is reported by its repository id.
                    throw new java.rmi.UnexpectedException(id);
            } catch (RemarshalException ex) {
                result = getEJBHome();
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * Reads the bean's primary key as the _get_primaryKey attribute; the declared type is Object,
     * so the key type is not fixed on this side.
     */
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
        java.lang.Object result;

        try {
            InputStream in = null;

            try {
                // set up request
                org.omg.CORBA.portable.OutputStream out = this._request("_get_primaryKey", true);              

                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                // The key travels as a CORBA any, so Util.readAny rebuilds whatever type the
                // server wrote, which may be a value, a remote reference or a boxed primitive.
                result = (java.lang.Object)Util.readAny(in);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
            } catch (RemarshalException ex) {
                result = getPrimaryKey();
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * Returns a Handle that can later be used to reach this bean again; it is fetched as the
     * _get_handle attribute.
     */
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
        javax.ejb.Handle result;

        try {
            InputStream in = null;

            try {
                // set up request
                org.omg.CORBA.portable.OutputStream out = this._request("_get_handle", true); 
                // invoke method and receive reply
                in = (InputStream) this._invoke(out);
                // Handle is read as an abstract interface because the server may send it either as
                // a serializable value or as an object reference, and the stream's discriminator
                // decides which.
                result = (javax.ejb.Handle)in.read_abstract_interface();
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
            } catch (RemarshalException ex) {
                result = getHandle();
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }
 
    /**
     * Asks the server whether other refers to the same bean; it is not answered locally, so it
     * costs a full round trip even when other is this same stub.
     */
    public final boolean isIdentical(javax.ejb.EJBObject other) throws java.rmi.RemoteException {
        boolean result;

        try {
            org.omg.CORBA.portable.InputStream in = null;

            try {
                // set up request
                OutputStream out = (OutputStream) this._request("isIdentical", true);
                // Writes other as a remote object reference rather than a value, so the server
                // compares object identity and not serialized state.
                Util.writeRemoteObject(out, other);                

                // invoke method and receive reply
                in = this._invoke(out);
                // The reply body is a single CORBA boolean, which is the whole result.
                result = in.read_boolean();
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
            } catch (RemarshalException ex) {
                result = isIdentical(other);
            } 
            finally {
                this._releaseReply(in);
            }

            return result;
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

}
