/*
 * Turns each call on the Locks business interface and on EJBObject into an IIOP request: a two-way
 * request named after the operation is opened, the arguments are written as value types, the
 * request is invoked and the typed reply is read. A user exception arrives as an
 * ApplicationException whose stream starts with a repository id. The PlatformException and
 * RemoveException ids are read back into those exceptions, and any other id becomes an
 * UnexpectedException. A RemarshalException makes the method call itself again with the same
 * arguments, and CORBA system errors are mapped to RemoteException through Util. The marshalling
 * Class objects sit in static fields that are resolved lazily through classForName and shared by
 * every method and instance.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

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

// IIOP client stub for the Locks bean; a RemarshalException retries the call.
public final class _LocksEJB_sb8abn_EOImpl_Stub extends Stub implements EJBObject, Locks {
    /**
     * Repository ids this class answers to, set once in the static initializer and handed out by
     * _ids().
     */
    private static String[] _type_ids;
    /**
     * Class objects used by write_value and read_value. Each starts null, is filled by
     * classForName on the first call that needs it, and is then reused by every method that
     * marshals that type.
     */
    private static Class listClass;
    private static Class platformExceptionClass;
    private static Class ejbHomeClass;
    private static Class removeExceptionClass;
    private static Class objectLocksDtoClass;
    /**
     * Holds the boxed Long rather than the primitive long, so the id argument is sent through
     * write_value as a value type and not as a plain IDL long.
     */
    private static Class longClass;
    private static Class longKeyClass;
    private static Class userSessionClass;

    /**
     * Returns the shared static array itself, not a copy, so a caller that changes an entry
     * changes what every instance reports.
     */
    public String[] _ids() {
        return _LocksEJB_sb8abn_EOImpl_Stub._type_ids;
    }

    /**
     * Writes session and then key. The receiving side unmarshals them in that same order, so
     * reordering the write_value calls would change what the server reads. No reply value is read,
     * so in stays null on success.
     */
    public final void breakLock(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // The true flag asks for a response, which makes this a two-way call whose reply
                // or ApplicationException must be awaited.
                final OutputStream out = (OutputStream)super._request("breakLock", true);
                // The ternary resolves UserSession once and stores it in the static field. The
                // same cache-or-resolve pattern is used on every write_value and read_value below.
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                out.write_value(key, (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                // _invoke sends the request and blocks for the reply. Its returned stream is
                // ignored because the operation returns void.
                super._invoke(out);
                return;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                // The body of a user exception begins with that exception's repository id, so the
                // id must be read before the exception value itself.
                final String exceptionId = in.read_string();
                // Under the Java-to-IDL name mapping, a class name ending in Exception gets an id
                // ending in Ex. This id therefore names PlatformException, and the rest of the
                // stream is read as that value type.
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    // breakLock declares no other exception, so any other id is surfaced as an
                    // UnexpectedException carrying the id as its message.
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // The ORB asked for the request to be sent again. The recursive call builds a
                // completely fresh request, and when it returns normally, control leaves the catch
                // and this call ends as well.
                this.breakLock(session, key);
            }
            finally {
                // Runs on every path. in is null unless an ApplicationException supplied a reply
                // stream.
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            // Util converts the CORBA system exception into a RemoteException subtype. Because the
            // whole body is wrapped, failures from _request, from _invoke and from a nested retry
            // are all mapped here.
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Resolves a class by name for marshalling. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError, so callers need not declare it. The cache field that asked stays null,
     * so a later call tries the lookup again.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same request shape as breakLock but with only the session. The reply stream is kept in in so
     * that the returned List can be read and the stream then released in finally.
     */
    public final List getLocksForUser(final UserSession session) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                final OutputStream out = (OutputStream)super._request("getLocksForUser", true);
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                in = (InputStream)super._invoke(out);
                // The result is read as a value type against the List interface. The concrete list
                // class comes from the type information carried in the reply.
                final List result = (List)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.listClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.listClass = classForName("java.util.List")) : _LocksEJB_sb8abn_EOImpl_Stub.listClass);
                // Returning from inside try still runs finally. The release happens only after the
                // list has been fully read from the stream.
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // A retry returns the fresh call's result directly, whereas the void methods
                // simply fall through after retrying.
                return this.getLocksForUser(session);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Writes session, key and id in that order and reads one boolean back. in is declared with the
     * base CORBA InputStream type that _invoke returns, and it is cast to the CORBA_2_3 type only
     * where read_string and read_value are used.
     */
    public final boolean isObjectLocked(final UserSession session, final LongKey key, final Long id) throws RemoteException, PlatformException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                final OutputStream out = (OutputStream)super._request("isObjectLocked", true);
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                out.write_value(key, (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                out.write_value(id, (_LocksEJB_sb8abn_EOImpl_Stub.longClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longClass = classForName("java.lang.Long")) : _LocksEJB_sb8abn_EOImpl_Stub.longClass);
                in = super._invoke(out);
                // read_boolean consumes the single reply field. A primitive result needs no
                // value-type header or class lookup.
                final boolean result = in.read_boolean();
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = ((InputStream)in).read_string();
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    // read_value with a Class argument exists only on the CORBA_2_3 stream, which
                    // is why in is cast before reading the exception body.
                    throw (PlatformException)((InputStream)in).read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // Re-sends all three arguments through a new call and returns its boolean.
                return this.isObjectLocked(session, key, id);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Takes the same three arguments as isObjectLocked, but the reply is a LongKey value. The key
     * argument and the result share the one cached longKeyClass.
     */
    public final LongKey lockObject(final UserSession session, final LongKey key, final Long id) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                final OutputStream out = (OutputStream)super._request("lockObject", true);
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                out.write_value(key, (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                out.write_value(id, (_LocksEJB_sb8abn_EOImpl_Stub.longClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longClass = classForName("java.lang.Long")) : _LocksEJB_sb8abn_EOImpl_Stub.longClass);
                in = (InputStream)super._invoke(out);
                // The reply is read as a LongKey value type. The cast relies on the server having
                // sent a LongKey, because the class given to read_value is the expected type.
                final LongKey result = (LongKey)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // Retries with the same session, key and id and passes the new call's LongKey
                // straight back.
                return this.lockObject(session, key, id);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Same wire shape as breakLock, differing only in the operation name. Nothing is read on
     * success.
     */
    public final void unlockObject(final UserSession session, final LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // The operation name is what the request is dispatched on, so it must match the
                // name the server side expects exactly.
                final OutputStream out = (OutputStream)super._request("unlockObject", true);
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                out.write_value(key, (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                super._invoke(out);
                return;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                this.unlockObject(session, key);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Sends the same three arguments as lockObject. This is the only method that resolves
     * objectLocksDtoClass, which it uses to read the ObjectLocksDTO reply.
     */
    public final ObjectLocksDTO getLockForObject(final UserSession session, final LongKey key, final Long id) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                final OutputStream out = (OutputStream)super._request("getLockForObject", true);
                out.write_value(session, (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : _LocksEJB_sb8abn_EOImpl_Stub.userSessionClass);
                out.write_value(key, (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : _LocksEJB_sb8abn_EOImpl_Stub.longKeyClass);
                out.write_value(id, (_LocksEJB_sb8abn_EOImpl_Stub.longClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.longClass = classForName("java.lang.Long")) : _LocksEJB_sb8abn_EOImpl_Stub.longClass);
                in = (InputStream)super._invoke(out);
                final ObjectLocksDTO result = (ObjectLocksDTO)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.objectLocksDtoClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.objectLocksDtoClass = classForName("com.galdarex.granite.platform.dto.ObjectLocksDTO")) : _LocksEJB_sb8abn_EOImpl_Stub.objectLocksDtoClass);
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : _LocksEJB_sb8abn_EOImpl_Stub.platformExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // Retries the whole request and returns the DTO read by the fresh call.
                return this.getLockForObject(session, key, id);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * EJBObject.remove takes no arguments, so the request is invoked directly without keeping an
     * output stream. Its only declared application exception is RemoveException.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            InputStream in = null;
            try {
                super._invoke(super._request("remove", true));
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                // javax.ejb.RemoveException maps to this id by the same Exception-to-Ex naming
                // rule used for PlatformException.
                if (exceptionId.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException)in.read_value((_LocksEJB_sb8abn_EOImpl_Stub.removeExceptionClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.removeExceptionClass = classForName("javax.ejb.RemoveException")) : _LocksEJB_sb8abn_EOImpl_Stub.removeExceptionClass);
                }
                else {
                    throw new UnexpectedException(exceptionId);
                }
            }
            catch (final RemarshalException remarshalEx) {
                // Like the other void methods, the retry runs and then the method completes
                // without reading anything further.
                this.remove();
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Reads the EJBHome attribute. The _get_ prefix on the operation name is the IDL convention
     * for an attribute getter. No application exception is declared, so every ApplicationException
     * id becomes an UnexpectedException.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream)super._invoke(super._request("_get_EJBHome", true));
                // read_Object yields a bare CORBA object reference. PortableRemoteObject.narrow
                // checks and converts it to an EJBHome, which a plain Java cast could not do.
                final EJBHome result = (EJBHome)PortableRemoteObject.narrow(((InputStream)in).read_Object(), (_LocksEJB_sb8abn_EOImpl_Stub.ejbHomeClass == null) ? (_LocksEJB_sb8abn_EOImpl_Stub.ejbHomeClass = classForName("javax.ejb.EJBHome")) : _LocksEJB_sb8abn_EOImpl_Stub.ejbHomeClass);
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = ((InputStream)in).read_string();
                throw new UnexpectedException(exceptionId);
            }
            catch (final RemarshalException remarshalEx) {
                return this.getEJBHome();
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Reads the primaryKey attribute, which travels as an IDL any.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream)super._invoke(super._request("_get_primaryKey", true));
                // Util.readAny decodes the any into whatever Java object it carries, so the static
                // type is only Object.
                final Object result = Util.readAny(in);
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = ((InputStream)in).read_string();
                throw new UnexpectedException(exceptionId);
            }
            catch (final RemarshalException remarshalEx) {
                return this.getPrimaryKey();
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * Reads the handle attribute with no arguments. The method follows the same release and retry
     * pattern as the other getters.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            InputStream in = null;
            try {
                in = (InputStream)super._invoke(super._request("_get_handle", true));
                // The handle arrives as an abstract interface, which may be encoded either as an
                // object reference or as a value. That is why read_abstract_interface is used
                // rather than read_value.
                final Handle result = (Handle)in.read_abstract_interface();
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = in.read_string();
                throw new UnexpectedException(exceptionId);
            }
            catch (final RemarshalException remarshalEx) {
                return this.getHandle();
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    /**
     * The argument is itself a remote EJB reference. Util.writeRemoteObject sends it as an object
     * reference rather than copying its state, and the server performs the identity comparison and
     * replies with one boolean.
     */
    public final boolean isIdentical(final EJBObject object) throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                final OutputStream out = (OutputStream)super._request("isIdentical", true);
                Util.writeRemoteObject(out, object);
                in = super._invoke(out);
                final boolean result = in.read_boolean();
                return result;
            }
            catch (final ApplicationException appEx) {
                in = (InputStream)appEx.getInputStream();
                final String exceptionId = ((InputStream)in).read_string();
                throw new UnexpectedException(exceptionId);
            }
            catch (final RemarshalException remarshalEx) {
                // Retries by writing the same reference into a fresh request.
                return this.isIdentical(object);
            }
            finally {
                super._releaseReply(in);
            }
        }
        catch (final SystemException sysEx) {
            throw Util.mapSystemException(sysEx);
        }
    }

    static {
        // The most derived id comes first, followed by the EJBObject and Locks interfaces this
        // class also implements.
        _LocksEJB_sb8abn_EOImpl_Stub._type_ids = new String[] { "RMI:com.galdarex.granite.platform.ejb.LocksEJB_sb8abn_EOImpl:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Locks:0000000000000000" };
    }
}
