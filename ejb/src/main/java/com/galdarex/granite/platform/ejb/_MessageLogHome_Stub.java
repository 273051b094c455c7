/*
 * Client-side RMI-IIOP proxy for the MessageLog home. Every method sends a request through the
 * ORB, then reads either the result or an application exception from the reply. It retries on
 * RemarshalException and maps CORBA system exceptions to RemoteException. Its request and decoding
 * logic matches the implementation stub above, but it advertises only the EJBHome and
 * MessageLogHome types. Classes needed for unmarshalling are resolved once through class$ and
 * cached in static fields.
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

public final class _MessageLogHome_Stub extends Stub implements EJBHome, MessageLogHome {

    /**
     * Only two repository IDs are listed, one for each implemented interface, so the ORB knows
     * this reference only as an EJBHome and a MessageLogHome.
     */
    private static String[] _type_ids = {"RMI:javax.ejb.EJBHome:0000000000000000",
                                         "RMI:com.galdarex.granite.platform.ejb.MessageLogHome:0000000000000000"};

    @Override
    public String[] _ids() {
        // Returns the shared static array directly.
        return _MessageLogHome_Stub._type_ids;
    }

    @Override
    public final MessageLog create() throws RemoteException {
        try {
            InputStream _is = null;
            try {
                // Sends the create request, which takes no arguments, and marks it as expecting a
                // reply.
                _is = (InputStream) this._invoke(this._request("create", true));
                // Narrowing checks the returned reference against MessageLog and yields a typed
                // proxy. A plain cast of the raw CORBA object would not give one.
                return (MessageLog) PortableRemoteObject.narrow(_is.read_Object(),
                        _MessageLogHome_Stub.messageLogClass == null
                                ? (_MessageLogHome_Stub.messageLogClass = _MessageLogHome_Stub.class$(
                                        "com.galdarex.granite.platform.ejb.MessageLog"))
                                : _MessageLogHome_Stub.messageLogClass);
            } catch (final ApplicationException _ex) {
                // The exception's repository ID is read before anything else, because it selects
                // how the remaining bytes are decoded.
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                if (_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                    // A CreateException ID means the value that follows is rebuilt and thrown
                    // through rethrow$, which never returns.
                    throw _MessageLogHome_Stub.<RuntimeException>rethrow$(
                            (CreateException) _is.read_value((_MessageLogHome_Stub.createExceptionClass == null
                            ? (_MessageLogHome_Stub.createExceptionClass =
                                    _MessageLogHome_Stub.class$("javax.ejb.CreateException"))
                            : _MessageLogHome_Stub.createExceptionClass)));
                }
                // Unknown IDs still reach the caller, wrapped in UnexpectedException.
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                // Each remarshal request repeats the whole call with a new request.
                return this.create();
            } finally {
                // Releases the reply in every exit path, whether the call returned, threw or
                // retried.
                this._releaseReply(_is);
            }
        } catch (final SystemException _sysEx) {
            // Keeps ORB system failures inside the RemoteException declared by the method.
            throw Util.mapSystemException(_sysEx);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the inline cache expressions need
     * no try block.
     */
    static Class class$(final String name) {
        try {
            return Class.forName(name);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static caches shared by all instances. Each is null until class$ fills it.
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
                // The handle argument has to be marshalled, so the request stream is kept instead
                // of being invoked directly.
                final OutputStream _os = (OutputStream) this._request("remove__javax_ejb_Handle", true);
                // Written as an abstract interface, matching how getHomeHandle reads its handle
                // back.
                Util.writeAbstractObject(_os, handle);
                this._invoke(_os);
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                // RemoveException is the only declared failure and is rethrown with its
                // server-side contents.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw _MessageLogHome_Stub.<RuntimeException>rethrow$(
                            (RemoveException) _is.read_value((_MessageLogHome_Stub.removeExceptionClass == null
                            ? (_MessageLogHome_Stub.removeExceptionClass =
                                    _MessageLogHome_Stub.class$("javax.ejb.RemoveException"))
                            : _MessageLogHome_Stub.removeExceptionClass)));
                }
                throw new UnexpectedException(_id);
            } catch (final RemarshalException _rm) {
                // After the retried call completes, this method returns normally through finally.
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
                // The parameter type in the operation name keeps this overload distinct from the
                // Handle version.
                final OutputStream _os = (OutputStream) this._request("remove__java_lang_Object", true);
                // Any keeps the key's runtime type, so keys of any serializable class can be sent.
                Util.writeAny(_os, primaryKey);
                this._invoke(_os);
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                // Shares the RemoveException decoding and its class cache with remove(Handle).
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw _MessageLogHome_Stub.<RuntimeException>rethrow$(
                            (RemoveException) _is.read_value((_MessageLogHome_Stub.removeExceptionClass == null
                            ? (_MessageLogHome_Stub.removeExceptionClass =
                                    _MessageLogHome_Stub.class$("javax.ejb.RemoveException"))
                            : _MessageLogHome_Stub.removeExceptionClass)));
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
                _is = (InputStream) this._invoke(this._request("_get_EJBMetaData", true));
                // The metadata comes back as a value type and is unmarshalled into an EJBMetaData
                // object.
                return (EJBMetaData) _is.read_value((_MessageLogHome_Stub.ejbMetaDataClass == null
                        ? (_MessageLogHome_Stub.ejbMetaDataClass =
                                _MessageLogHome_Stub.class$("javax.ejb.EJBMetaData"))
                        : _MessageLogHome_Stub.ejbMetaDataClass));
            } catch (final ApplicationException _ex) {
                _is = (InputStream) _ex.getInputStream();
                final String _id = _is.read_string();
                // This getter declares no application exceptions, so any ID becomes
                // UnexpectedException.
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
                // Reads the handle as an abstract interface rather than as a value or a plain
                // reference.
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
        // The unchecked cast is erased, so the Throwable passes through unchanged while callers
        // fix T as RuntimeException.
        throw (T) thrown;
    }
}
