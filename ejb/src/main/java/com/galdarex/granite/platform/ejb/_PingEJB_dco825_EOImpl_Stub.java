/*
 * Client-side RMI-IIOP proxy for the remote Ping bean, which also serves the standard EJBObject
 * calls. Every method follows one pattern: `_request` opens an outgoing stream named after the
 * remote operation, arguments are marshalled onto it, `_invoke` sends it and returns the reply
 * stream, and the result is read back with the reader matching its IDL type. A user exception from
 * the server arrives as an ApplicationException and is turned back into a Java exception by its
 * repository id. A RemarshalException resends the whole call, and an ORB SystemException is mapped
 * to a RemoteException. The static Class fields are shared lookup caches that `class$` fills on
 * first use.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.UUID;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.OutputStream;

public final class _PingEJB_dco825_EOImpl_Stub extends Stub implements com.galdarex.granite.platform.ejb.Ping, EJBObject {
    /**
     * Like the three fields after it, stays null until the first call that needs this class, then
     * keeps the loaded Class for reuse.
     */
    private static Class class$javax$ejb$RemoveException;
    private static Class class$java$util$UUID;
    private static Class class$javax$ejb$EJBHome;
    private static Class class$com$galdarex$granite$platform$exceptions$PlatformException;
    /**
     * Repository ids of the types this stub stands for, most specific first: the bean object, the
     * Ping interface, then EJBObject.
     */
    private static String[] _type_ids = new String[] { "RMI:com.galdarex.granite.platform.ejb.PingEJB_dco825_EOImpl:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Ping:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };
    
    /**
     * Lets the ORB answer type checks and narrowing for this reference. The shared static array is
     * returned as is, so it must not be changed by callers.
     */
    public String[] _ids() {
        return _type_ids;
    }
    
    /**
     * The IDL void return means nothing is read on success, so `_in` is only set when an
     * ApplicationException carries a reply.
     */
    @Override
    public final void update(final UUID id) throws RemoteException {
        try {
            InputStream _in = null;
            try {
                // The true flag asks for a reply, so server exceptions and completion are reported
                // back rather than fire-and-forget.
                final OutputStream _out = (OutputStream)this._request("update", true);
                // The UUID is sent as a serializable value type; the ternary fills the cached
                // Class on first use and reuses it after.
                _out.write_value(id, (_PingEJB_dco825_EOImpl_Stub.class$java$util$UUID != null) ? _PingEJB_dco825_EOImpl_Stub.class$java$util$UUID : (_PingEJB_dco825_EOImpl_Stub.class$java$util$UUID = class$("java.util.UUID")));
                this._invoke(_out);
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                // update declares no application exceptions, so any user exception id from the
                // server is reported as UnexpectedException carrying that id.
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                // The ORB asked for the request to be sent again, so the call is repeated from the
                // start with the same argument and a fresh stream.
                this.update(id);
            }
            finally {
                // Runs on every exit path so a reply stream, if one was obtained, is handed back
                // to the ORB.
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            // Converts CORBA system failures such as communication errors into the RemoteException
            // the remote interface declares.
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    /**
     * Wraps Class.forName so the cache expressions can load a class inline; a missing class
     * surfaces as the unchecked NoClassDefFoundError instead of a checked exception.
     */
    static Class class$(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    @Override
    public final long getDatabaseTime() throws RemoteException {
        try {
            InputStream _in = null;
            try {
                // A getter maps to an IDL attribute, so the operation name is the attribute name
                // with a `_get_` prefix rather than the Java method name.
                _in = this._invoke(this._request("_get_databaseTime", true));
                // IDL long long is 64 bits, matching the Java long return type.
                final long _result = _in.read_longlong();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                // Returns the result of the repeated call, so a remarshal is invisible to the
                // caller.
                return this.getDatabaseTime();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final long getLastPing(final UUID id) throws RemoteException, PlatformException {
        try {
            InputStream _in = null;
            try {
                final OutputStream _out = (OutputStream)this._request("getLastPing", true);
                // The id is marshalled the same way as in update, so both operations send a UUID
                // in the same form.
                _out.write_value(id, (_PingEJB_dco825_EOImpl_Stub.class$java$util$UUID != null) ? _PingEJB_dco825_EOImpl_Stub.class$java$util$UUID : (_PingEJB_dco825_EOImpl_Stub.class$java$util$UUID = class$("java.util.UUID")));
                _in = this._invoke(_out);
                final long _result = _in.read_longlong();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                // Only this repository id is mapped back to a checked PlatformException. The
                // exception object follows the id in the same stream and is read as a value of
                // that class, then thrown.
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)((org.omg.CORBA_2_3.portable.InputStream)_in).read_value((_PingEJB_dco825_EOImpl_Stub.class$com$galdarex$granite$platform$exceptions$PlatformException != null) ? _PingEJB_dco825_EOImpl_Stub.class$com$galdarex$granite$platform$exceptions$PlatformException : (_PingEJB_dco825_EOImpl_Stub.class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException")));
                }
                // Any other id, including ones from exceptions the interface does not declare,
                // becomes UnexpectedException.
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.getLastPing(id);
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final long getServerSequence() throws RemoteException {
        try {
            InputStream _in = null;
            try {
                // Same attribute-accessor naming as getDatabaseTime; the reply is again a 64-bit
                // value.
                _in = this._invoke(this._request("_get_serverSequence", true));
                final long _result = _in.read_longlong();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.getServerSequence();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final void remove() throws RemoteException, RemoveException {
        try {
            // Declared as the CORBA_2_3 stream type because `read_value` is needed to unmarshal a
            // RemoveException.
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                // The reply is not kept: a successful remove returns nothing, and failures arrive
                // through the catch blocks.
                this._invoke(this._request("remove", true));
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                // RemoveException is the one application exception remove can rethrow as itself;
                // its state is read from the stream after the id.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException)_in.read_value((_PingEJB_dco825_EOImpl_Stub.class$javax$ejb$RemoveException != null) ? _PingEJB_dco825_EOImpl_Stub.class$javax$ejb$RemoveException : (_PingEJB_dco825_EOImpl_Stub.class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
                }
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                this.remove();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            InputStream _in = null;
            try {
                _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_EJBHome", true));
                // The reply holds an object reference, and narrow turns it into a typed EJBHome
                // proxy; a plain cast of `read_Object` could fail.
                final EJBHome _result = (EJBHome)PortableRemoteObject.narrow(_in.read_Object(), (_PingEJB_dco825_EOImpl_Stub.class$javax$ejb$EJBHome != null) ? _PingEJB_dco825_EOImpl_Stub.class$javax$ejb$EJBHome : (_PingEJB_dco825_EOImpl_Stub.class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome")));
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.getEJBHome();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final Object getPrimaryKey() throws RemoteException {
        try {
            InputStream _in = null;
            try {
                _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_primaryKey", true));
                // The primary key may be of any type, so it is sent as a CORBA any and
                // `Util.readAny` rebuilds the Java object from it.
                final Object _result = (Object)Util.readAny(_in);
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.getPrimaryKey();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final Handle getHandle() throws RemoteException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(this._request("_get_handle", true));
                // Handle is read as an abstract interface, so the server may send it either as an
                // object reference or as a serialized value.
                final Handle _result = (Handle)_in.read_abstract_interface();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.getHandle();
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            throw Util.mapSystemException(_sysEx);
        }
    }
    
    @Override
    public final boolean isIdentical(final EJBObject otherEJBObject) throws RemoteException {
        try {
            InputStream _in = null;
            try {
                final OutputStream _out = (OutputStream)this._request("isIdentical", true);
                // The other bean is written as a remote object reference so the server can compare
                // identities; values are not copied.
                Util.writeRemoteObject(_out, otherEJBObject);
                _in = this._invoke(_out);
                // The server makes the comparison; the stub only reads back its boolean answer.
                final boolean _result = _in.read_boolean();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                final String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException ex) {
                return this.isIdentical(otherEJBObject);
            }
            finally {
                this._releaseReply(_in);
            }
        }
        catch (SystemException _sysEx) {
            // Same mapping as the other methods, so the only checked exception isIdentical can
            // throw is RemoteException.
            throw Util.mapSystemException(_sysEx);
        }
    }
}
