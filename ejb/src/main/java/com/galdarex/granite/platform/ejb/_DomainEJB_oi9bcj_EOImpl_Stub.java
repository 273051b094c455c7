/*
 * Acts as the client-side proxy for a remote Domain bean over IIOP. Each business method asks the
 * ORB for a request named after the operation, writes the arguments as value types, sends the
 * request and reads a typed result from the reply. A set of static Class fields, each filled on
 * first use through loadClass, tells the streams what type to write or read. Every method repeats
 * the same steps: a declared remote fault comes back as an ApplicationException whose stream
 * starts with a repository id, a RemarshalException makes the method call itself again with the
 * same arguments, the reply stream goes back to the ORB in finally, and a CORBA SystemException
 * becomes a Java exception through Util.mapSystemException. The EJBObject operations use the same
 * steps, with attribute reads sent as operations prefixed by _get_.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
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
 * Extends javax.rmi.CORBA.Stub, so the ORB-supplied delegate carries out _request, _invoke and
 * _releaseReply for it. Implementing both Domain and EJBObject lets a narrowed reference be used
 * through either interface.
 */
public final class _DomainEJB_oi9bcj_EOImpl_Stub extends Stub implements
        Domain, EJBObject {

    /**
     * Repository ids of the types this proxy stands for, most specific first. The ORB checks this
     * list when a reference is narrowed or tested for a type, so it must name every interface the
     * class implements.
     */
    private static String[] _type_ids = {
            "RMI:com.galdarex.granite.platform.ejb.DomainEJB_oi9bcj_EOImpl:0000000000000000",
            "RMI:com.galdarex.granite.platform.ejb.Domain:0000000000000000",
            "RMI:javax.ejb.EJBObject:0000000000000000" };

    /**
     * Returns the shared static array itself rather than a copy, so changing an element would
     * affect every instance of the class.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Sends the session and key to the remote getDomain operation and returns the DomainDTO
     * unmarshalled from the reply.
     */
    public final DomainDTO getDomain(
            UserSession session,
            LongKey key)
            throws RemoteException, PlatformException {
        // The outer try covers every step, including the nested catch blocks, so a CORBA
        // SystemException from marshalling, sending or unmarshalling a fault is still mapped.
        try {
            // Stays null until a reply or fault stream exists; finally passes whatever it holds to
            // _releaseReply.
            InputStream in = null;
            try {
                // The true flag marks the call as two-way, so _invoke waits for a reply or fault
                // instead of returning at once.
                OutputStream out = (OutputStream) this
                        ._request("getDomain", true);
                // On the first call the ternary resolves UserSession and stores it in the static
                // field; later calls reuse the cached Class. Arguments must be written in the
                // order the remote side reads them: session first, then key.
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                out
                        .write_value(
                                key,
                                (
                                                longKeyClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass));
                in = (InputStream) this._invoke(out);
                // read_value takes the expected Class so the ORB can rebuild the value type; the
                // cast then only restores the static type.
                DomainDTO ___result = (DomainDTO) in
                        .read_value(
                                (
                                                domainDtoClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.dto.DomainDTO")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass));
                // The finally block still runs after this return and releases the reply stream
                // held in in.
                return ___result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                // A fault stream always begins with the repository id of the exception, and that
                // id decides which Java exception is rebuilt from the rest of the stream.
                String _id = ((InputStream) in).read_string();
                // Only the PlatformException repository id is recognised. Any other id, such as a
                // fault type the server added later, ends in the else branch.
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    // The exception body follows the id as a value type. Reading and throwing it
                    // gives the caller the same checked PlatformException the server raised.
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    // UnexpectedException is a RemoteException, so an unrecognised fault still
                    // fits the declared throws clause, with the id as its message.
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                // the ORB asks for the request to be sent again
                return getDomain(session, key);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            // Util.mapSystemException returns the Java exception for the CORBA system exception,
            // usually a RemoteException subtype, and the method throws whatever it returns.
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Cached Class used by all six business methods to read a PlatformException body from a fault
     * stream.
     */
    private static Class platformExceptionClass;
    /**
     * Cached Class used only by getEJBHome as the narrowing target for the returned reference.
     */
    private static Class ejbHomeClass;

    // Resolves a class by name for the lazily cached class fields
    static Class loadClass(String className) {
        try {
            // Class.forName with one argument uses the loader of this class, so every named type
            // must be visible to the loader that loaded the stub.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Turning the checked exception into an Error lets the ternary initializers call this
            // method without a try block. Only the message is carried over, not the cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Class of DomainDTO[], resolved from its array name; getDomains and getAllDomains use it to
     * read their array results.
     */
    private static Class domainDtoArrayClass;

    /**
     * Sends the session and a DomainDTO to the remote getDomains operation and returns the
     * DomainDTO array read from the reply.
     */
    public final DomainDTO[] getDomains(
            UserSession session,
            DomainDTO dto)
            throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "getDomains", true);
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                // The DTO is written with the same cached Class that getDomain uses to read its
                // single-DTO result.
                out
                        .write_value(
                                dto,
                                (
                                                domainDtoClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.dto.DomainDTO")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass));
                in = (InputStream) this._invoke(out);
                // The name "[Lcom.galdarex.granite.platform.dto.DomainDTO;" is the JVM binary form
                // for an array of that type, which Class.forName accepts, so the array is read as
                // one value.
                DomainDTO[] ___result = (DomainDTO[]) in
                        .read_value(
                                (
                                                domainDtoArrayClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoArrayClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("[Lcom.galdarex.granite.platform.dto.DomainDTO;")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoArrayClass));
                return ___result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                // Each retry builds a fresh request with the same arguments and returns the result
                // of the new call; every retry adds a stack frame.
                return getDomains(session, dto);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Used both to write a key argument (getDomain, deleteDomain) and to read a key result
     * (insertDomain).
     */
    private static Class longKeyClass;
    /**
     * Used to write DTO arguments and to read getDomain's single-DTO result; the array form has
     * its own field.
     */
    private static Class domainDtoClass;

    /**
     * Sends the session and a DomainDTO to the remote insertDomain operation and returns the
     * LongKey read from the reply.
     */
    public final LongKey insertDomain(
            UserSession session,
            DomainDTO dto)
            throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "insertDomain", true);
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                out
                        .write_value(
                                dto,
                                (
                                                domainDtoClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.dto.DomainDTO")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass));
                in = (InputStream) this._invoke(out);
                // The key comes back as a LongKey value type, unmarshalled with the same Class
                // that is used to write key arguments.
                LongKey ___result = (LongKey) in
                        .read_value(
                                (
                                                longKeyClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass));
                return ___result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                return insertDomain(session, dto);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * The only call in this interface that takes just the session; it returns the array read from
     * the getAllDomains reply.
     */
    public final DomainDTO[] getAllDomains(
            UserSession session)
            throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "getAllDomains", true);
                // With one argument, the request body holds only the session value.
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                in = (InputStream) this._invoke(out);
                // The array result is read the same way as in getDomains, through the cached
                // DomainDTO[] Class.
                DomainDTO[] ___result = (DomainDTO[]) in
                        .read_value(
                                (
                                                domainDtoArrayClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoArrayClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("[Lcom.galdarex.granite.platform.dto.DomainDTO;")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoArrayClass));
                return ___result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                return getAllDomains(session);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Sends the session and DTO to the remote updateDomain operation; there is no result, so only
     * a fault or an exception changes the outcome.
     */
    public final void updateDomain(
            UserSession session,
            DomainDTO dto)
            throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "updateDomain", true);
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                out
                        .write_value(
                                dto,
                                (
                                                domainDtoClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.dto.DomainDTO")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.domainDtoClass));
                // The reply stream is not read because the operation returns nothing.
                this._invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                // A retry repeats the whole update with the same arguments, and the method returns
                // normally once the repeated call succeeds.
                updateDomain(session, dto);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Sends the session and key to the remote deleteDomain operation; like updateDomain, it has no
     * result to read.
     */
    public final void deleteDomain(
            UserSession session,
            LongKey key)
            throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) this._request(
                        "deleteDomain", true);
                out.write_value(session, (
                        userSessionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                .loadClass("com.galdarex.granite.platform.session.UserSession")
                                : _DomainEJB_oi9bcj_EOImpl_Stub.userSessionClass));
                out
                        .write_value(
                                key,
                                (
                                                longKeyClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                        .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
                                                        : _DomainEJB_oi9bcj_EOImpl_Stub.longKeyClass));
                // The call completes without reading the reply, because there is no return value.
                this._invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                if (_id
                        .equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) in
                            .read_value(
                                    (
                                                    _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .platformExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                            .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                                                            : _DomainEJB_oi9bcj_EOImpl_Stub.platformExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                // A remarshal repeats the delete with the same session and key.
                deleteDomain(session, key);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Cached Class used only by remove to rebuild a RemoveException from its fault stream.
     */
    private static Class removeExceptionClass;

    /**
     * Sends the EJBObject remove operation with no arguments; its one declared fault is
     * RemoveException instead of PlatformException.
     */
    public final void remove() throws RemoteException,
            RemoveException {
        try {
            InputStream in = null;
            try {
                ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request(
                        "remove", true));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                // This id is the repository id under which the remote side sends
                // javax.ejb.RemoveException; every other id becomes an UnexpectedException.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException) in
                            .read_value((removeExceptionClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.removeExceptionClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                    .loadClass("javax.ejb.RemoveException")
                                    : _DomainEJB_oi9bcj_EOImpl_Stub.removeExceptionClass));
                } else {
                    throw new UnexpectedException(_id);
                }
            } catch (RemarshalException ex) {
                // A retry sends remove again and returns once it completes.
                remove();
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Reads the bean's home as an object reference and narrows it to EJBHome;
     * PortableRemoteObject.narrow may return a stub of the right type instead of the raw
     * reference.
     */
    public final EJBHome getEJBHome()
            throws RemoteException {
        try {
            // Declared with the base org.omg InputStream type. The CORBA_2_3 stream from the cast
            // below is a subtype, so the assignment works.
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request(
                        "_get_EJBHome", true));
                return (EJBHome) PortableRemoteObject.narrow(
                        in.read_Object(),
                        (
                                        ejbHomeClass == null ? _DomainEJB_oi9bcj_EOImpl_Stub.ejbHomeClass = _DomainEJB_oi9bcj_EOImpl_Stub
                                                .loadClass("javax.ejb.EJBHome")
                                                : _DomainEJB_oi9bcj_EOImpl_Stub.ejbHomeClass));
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                // EJBHome access declares no application exception, so every fault id is reported
                // as unexpected.
                String _id = in.read_string();
                throw new UnexpectedException(_id);
            } catch (RemarshalException ex) {
                return getEJBHome();
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Fetches the primary key through the _get_primaryKey attribute operation; the key travels as
     * a CORBA any and Util.readAny returns the Java object it holds.
     */
    public final java.lang.Object getPrimaryKey()
            throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request(
                        "_get_primaryKey", true));
                // The result's runtime type is whatever the server sent, so callers must cast it
                // themselves.
                return Util.readAny(in);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = in.read_string();
                throw new UnexpectedException(_id);
            } catch (RemarshalException ex) {
                return getPrimaryKey();
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Fetches the bean's handle through the _get_handle attribute operation.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            InputStream in = null;
            try {
                in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)
                        ._request("_get_handle", true));
                // read_abstract_interface reads either a value or an object reference, whichever
                // the sender wrote, and the cast then requires it to be a Handle.
                return (Handle) in.read_abstract_interface();
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = ((InputStream) in).read_string();
                throw new UnexpectedException(_id);
            } catch (RemarshalException ex) {
                return getHandle();
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Writes the other EJBObject as a remote reference and reads back a boolean, so the identity
     * comparison happens on the remote side.
     */
    public final boolean isIdentical(
            EJBObject object)
            throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                OutputStream out = (OutputStream) ((ObjectImpl) this)
                        ._request("isIdentical", true);
                // Util.writeRemoteObject writes the argument as an object reference rather than a
                // value, so the remote side receives a reference it can compare.
                Util.writeRemoteObject(out, (java.lang.Object) object);
                in = ((ObjectImpl) this)
                        ._invoke(out);
                // The reply body is a single boolean with no type information.
                boolean ___result = in.read_boolean();
                return ___result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();
                String _id = in.read_string();
                throw new UnexpectedException(_id);
            } catch (RemarshalException ex) {
                return isIdentical(object);
            } finally {
                ((ObjectImpl) this)._releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Cached Class of UserSession, written as the first argument by every business method.
     */
    private static Class userSessionClass;
}
