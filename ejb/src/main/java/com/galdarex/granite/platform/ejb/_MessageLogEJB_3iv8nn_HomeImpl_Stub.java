/*
 * Acts as the client-side proxy for the MessageLog home over RMI-IIOP. Each home method builds a
 * request, invokes it through the ORB, and decodes either the reply or an application exception
 * from the reply stream. Every method has the same shape: a RemarshalException retries the whole
 * call, a CORBA SystemException is mapped to a RemoteException, and the reply stream is released
 * in a finally block. Classes needed for unmarshalling are looked up lazily through class$ and
 * kept in static fields shared by all instances. Declared checked exceptions that arrive from the
 * server are thrown through rethrow$.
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

public final class _MessageLogEJB_3iv8nn_HomeImpl_Stub extends Stub implements EJBHome, MessageLogHome, RemoteHome {

    /**
     * Repository IDs reported to the ORB as the types this reference supports, one for each
     * interface the class implements plus the implementation class.
     */
    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.MessageLogEJB_3iv8nn_HomeImpl:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.MessageLogHome:0000000000000000",
        "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000"};

    @Override
    public String[] _ids() {
        // The same static array is handed to every caller and no copy is made.
        return _MessageLogEJB_3iv8nn_HomeImpl_Stub._type_ids;
    }

    @Override
    public final MessageLog create() throws RemoteException {
        try {
            InputStream _is = null;
            try {
                // The second argument true asks for a reply, and _invoke returns that reply
                // stream. It is kept in _is so the finally block can release it.
                _is = (InputStream) this._invoke(this._request("create", true));
                // The reply holds a plain object reference, so narrow is needed to get a usable
                // MessageLog proxy. The MessageLog class is loaded on first use and then cached.
                return (MessageLog) PortableRemoteObject.narrow(_is.read_Object(),
                        _MessageLogEJB_3iv8nn_HomeImpl_Stub.messageLogClass == null
                                ? (_MessageLogEJB_3iv8nn_HomeImpl_Stub.messageLogClass =
                                        _MessageLogEJB_3iv8nn_HomeImpl_Stub.class$(
                                                "com.galdarex.granite.platform.ejb.MessageLog"))
                                : _MessageLogEJB_3iv8nn_HomeImpl_Stub.messageLogClass);
            } catch (final ApplicationException _ex) {
                // An application exception's stream begins with the exception's repository ID,
                // which is read first and decides how the rest is decoded.
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    // Only CreateException is expected here, and its value is unmarshalled and
                    // thrown unchanged. rethrow$ never returns, and the leading throw only tells
                    // the compiler this branch ends.
                    throw _MessageLogEJB_3iv8nn_HomeImpl_Stub.<RuntimeException>rethrow$(
                            (CreateException) _is.read_value((_MessageLogEJB_3iv8nn_HomeImpl_Stub.createExceptionClass == null
                            ? (_MessageLogEJB_3iv8nn_HomeImpl_Stub.createExceptionClass =
                                    _MessageLogEJB_3iv8nn_HomeImpl_Stub.class$("javax.ejb.CreateException"))
                            : _MessageLogEJB_3iv8nn_HomeImpl_Stub.createExceptionClass)));
                }
                // Any other ID is an exception this method does not declare, so it reaches the
                // caller as an UnexpectedException whose message is that ID.
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                // The ORB asked for the request to be sent again, so the call restarts from the
                // beginning and returns the new result.
                return this.create();
            } finally {
                // Runs on every exit, including the retry path, where _is may still be null.
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            // Turns CORBA system exceptions into RemoteException subclasses so callers see the
            // java.rmi contract.
            throw Util.mapSystemException(_sysEx);
        }
    }

    /**
     * Resolves a class by name for the caches below. A missing class becomes NoClassDefFoundError,
     * an unchecked Error, so callers need not declare it.
     */
    static Class class$(final String name) {
        try {
            return Class.forName(name);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each cache starts null and is set through class$ the first time a method needs that class.
     */
    private static Class createExceptionClass;
    private static Class messageLogClass;
    private static Class removeExceptionClass;
    private static Class ejbMetaDataClass;

    @Override
    public final void remove(final Handle handle) throws RemoteException {
        try {
            InputStream _is = null;
            try {
                // This call takes an argument, so the output stream is kept to marshal the handle
                // before invoking. No reply value is read.
                final OutputStream _os = (OutputStream) this._request("remove__javax_ejb_Handle", true);
                // A Handle is written as an abstract interface, so it can travel either as a value
                // or as an object reference.
                Util.writeAbstractObject(_os, handle);
                this._invoke(_os);
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                // Both remove overloads decode RemoveException the same way and share the
                // removeExceptionClass cache.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw _MessageLogEJB_3iv8nn_HomeImpl_Stub.<RuntimeException>rethrow$(
                            (RemoveException) _is.read_value((_MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass == null
                            ? (_MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass =
                                    _MessageLogEJB_3iv8nn_HomeImpl_Stub.class$(
                                            "javax.ejb.RemoveException"))
                            : _MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass)));
                }
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                // When the retry returns, control falls through to finally and the method ends
                // normally.
                this.remove(handle);
            } finally {
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }

    @Override
    public final void remove(final Object primaryKey) throws RemoteException {
        try {
            InputStream _is = null;
            try {
                // The operation name includes the parameter type, which tells this overload apart
                // from remove(Handle).
                final OutputStream _os = (OutputStream) this._request("remove__java_lang_Object", true);
                // The primary key has no fixed type, so it is sent as a CORBA any that carries its
                // own type.
                Util.writeAny(_os, primaryKey);
                this._invoke(_os);
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw _MessageLogEJB_3iv8nn_HomeImpl_Stub.<RuntimeException>rethrow$(
                            (RemoveException) _is.read_value((_MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass == null
                            ? (_MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass =
                                    _MessageLogEJB_3iv8nn_HomeImpl_Stub.class$(
                                            "javax.ejb.RemoveException"))
                            : _MessageLogEJB_3iv8nn_HomeImpl_Stub.removeExceptionClass)));
                }
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                this.remove(primaryKey);
            } finally {
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }

    @Override
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            InputStream _is = null;
            try {
                // The metadata attribute is fetched through its _get_ operation and read as a
                // value type, so an object arrives rather than a remote reference.
                _is = (InputStream) this._invoke(this._request("_get_EJBMetaData", true));
                return (EJBMetaData) _is.read_value((_MessageLogEJB_3iv8nn_HomeImpl_Stub.ejbMetaDataClass == null
                        ? (_MessageLogEJB_3iv8nn_HomeImpl_Stub.ejbMetaDataClass =
                                _MessageLogEJB_3iv8nn_HomeImpl_Stub.class$("javax.ejb.EJBMetaData"))
                        : _MessageLogEJB_3iv8nn_HomeImpl_Stub.ejbMetaDataClass));
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                // No application exception is declared for this getter, so every ID read here ends
                // as UnexpectedException.
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                return this.getEJBMetaData();
            } finally {
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }

    @Override
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            InputStream _is = null;
            try {
                _is = (InputStream) this._invoke(this._request("_get_homeHandle", true));
                // The home handle is read as an abstract interface, the same form remove(Handle)
                // uses to write a handle.
                return (HomeHandle) _is.read_abstract_interface();
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                return this.getHomeHandle();
            } finally {
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }

    // Throws a checked exception that the method signature does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the original Throwable is thrown as is.
        // Callers fix T as RuntimeException.
        throw (T) thrown;
    }
}
