/*
 * Client-side proxy that turns calls on the Notification remote interface and the EJBObject
 * methods into IIOP requests through the CORBA Stub base class. Each method follows the same
 * sequence: open a request with _request, write the arguments in parameter order, send with
 * _invoke, read any result, and release the reply in finally. User exceptions arrive as
 * ApplicationException, and the stub reads the repository id from the reply to rebuild
 * PlatformException or RemoveException, turning any other id into UnexpectedException. A
 * RemarshalException makes the method call itself again with the same arguments, and CORBA system
 * exceptions are mapped to RemoteException. Static Class fields, filled lazily by classForName,
 * are shared by all methods for value marshalling.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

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
 * RMI-IIOP client stub for the Notification remote interface.
 */

public final class _NotificationEJB_qfwa7h_EOImpl_Stub extends
        Stub implements Notification, EJBObject {

    /**
     * Returns the repository ids the ORB uses to check which types this reference supports,
     * ordered from most specific down to EJBObject; the shared static array itself is returned,
     * not a copy.
     */
    public String[] _ids() {
        return _type_ids;
    }

    // Methods

    public final void createNotification(
        com.galdarex.granite.platform.session.UserSession session,
        java.lang.String type) throws RemoteException, PlatformException {
        
        // The outer try catches CORBA system exceptions raised anywhere below, including inside
        // the retry call, so callers see only RMI exception types.
        try {
        // Declared outside the inner try so the finally block can release whatever reply stream
        // was obtained; here it is only assigned from an ApplicationException.
        InputStream in = null;

            try {
                // The second argument true marks the request as expecting a reply, so _invoke
                // waits for the server and can surface its exceptions.
                OutputStream out = (OutputStream) _request(
                    "createNotification", true);

                // Arguments are written as value types in the exact parameter order; the receiving
                // side reads them positionally, so reordering these writes changes the wire
                // format. The Class object is looked up once and then cached in a static field.
                out
                    .write_value(
                        session,
                        (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));

                out.write_value(
                    type,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
                // A void operation has no result to read, so on success control simply falls
                // through to the finally block.
                _invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                // The reply stream of a user exception starts with the exception's repository id,
                // which decides how the rest of the stream is decoded.
                String reply = ((InputStream) in).read_string();

                // Only the PlatformException id is declared for this operation; the body following
                // the id is read as a value of that class and rethrown as is.
                if (reply.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) (PlatformException) ((InputStream) in)
                        .read_value((platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                } else {
                    // Any other id, such as one for an exception type this interface does not
                    // declare, is reported as UnexpectedException with the id as its message.
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                // RemarshalException means the ORB wants the request sent again; the method
                // recurses with the same arguments, building a completely new request.
                createNotification(session, type);
            } finally {
                // Returns the reply buffer to the ORB on every path, including after a thrown
                // exception or a retry.
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            // Util.mapSystemException returns the mapped RemoteException rather than throwing it,
            // hence the explicit throw.
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Resolves a class through Class.forName, so it uses the loader of this stub's class; a
     * missing class becomes NoClassDefFoundError, an Error that escapes the declared
     * RemoteException and PlatformException.
     */
    static Class classForName(String strClassName) {
        try {
            return Class.forName(strClassName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Same request shape as createNotification, session then type, differing only in the operation
     * name the server dispatches on.
     */
    public final void deleteNotification(
        com.galdarex.granite.platform.session.UserSession session,
        java.lang.String type) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream) _request(
                    "deleteNotification", true);

                out
                    .write_value(
                        session,
                        (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));

                out.write_value(
                    type,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)); 
                _invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                if (reply.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) ((InputStream) in)
                        .read_value((platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                } else {
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                deleteNotification(session, type);
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Sends three values, session, type and the receiver DTO, all written as value types, so the
     * DTO travels by value rather than as a remote reference.
     */
    public final void registerForNotification(
        com.galdarex.granite.platform.session.UserSession session,
        java.lang.String type,
        com.galdarex.granite.platform.dto.NotificationReceiverDTO receiverDTO)
        throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream) _request(
                    "registerForNotification", true);
          
                out
                    .write_value(
                        session,
                        (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));

                out.write_value(
                    type,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));

                out
                    .write_value(
                        receiverDTO,
                        (notificationReceiverDTOClass == null ? (notificationReceiverDTOClass = classForName("com.galdarex.granite.platform.dto.NotificationReceiverDTO")) : notificationReceiverDTOClass));
                _invoke(out);

            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                if (reply.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) ((InputStream) in)
                        .read_value((platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                } else {
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                registerForNotification(session, type, receiverDTO);
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Same flow as registerForNotification, except the third argument is a user name string rather
     * than a DTO.
     */
    public final void unregisterForNotification(
        com.galdarex.granite.platform.session.UserSession session,
        java.lang.String type, java.lang.String userName)
        throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream) _request(
                    "unregisterForNotification", true);

                out
                    .write_value(
                        session,
                        (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));

                out.write_value(
                    type,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));

                // type and userName share the cached stringClass; the write just above fills the
                // cache, so this write always reuses it.
                out.write_value(
                    userName,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
                _invoke(out);

            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                if (reply.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) ((InputStream) in)
                        .read_value((platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                } else {
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                unregisterForNotification(session, type, userName);
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * The only Notification operation with a result: the server's boolean is read from the stream
     * returned by _invoke, and the retry path returns whatever the recursive call returns.
     */
    public final boolean postNotification(
        com.galdarex.granite.platform.session.UserSession session,
        java.lang.String type, java.io.Serializable data) throws RemoteException, PlatformException {

        try {
            org.omg.CORBA.portable.InputStream in = null;

            try {
                OutputStream out = (OutputStream) _request(
                    "postNotification", true);
                
                out
                    .write_value(
                        session,
                        (userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                
                out.write_value(
                    type,
                    (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
                
             
                // data is declared only as Serializable, so it is written as a CORBA any, which
                // carries its runtime type along with the value instead of relying on a fixed
                // class.
                Util.writeAny(out, data);
                in = _invoke(out);

                // The reply body holds just this boolean, and it has to be read before finally
                // releases the stream.
                boolean occam_result = in.read_boolean();
                return occam_result;

            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                if (reply.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException) ((InputStream) in)
                        .read_value((platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                } else {
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                // The retry's result is returned directly; finally still releases the current
                // reply stream before the method returns.
                boolean occam_result = postNotification(session, type, data);

                return occam_result;
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Asks the server to remove the bean; no arguments are sent, only the operation name.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            InputStream in = null;

            try {
                org.omg.CORBA.portable.OutputStream out = _request("remove", true);

                _invoke(out);
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                // RemoveException is the only user exception recognised here, read back as a value
                // of that class; every other id becomes UnexpectedException.
                if (reply.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException) ((InputStream) in)
                        .read_value((removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass));
                } else {
                    throw new UnexpectedException(reply);
                }

            } catch (RemarshalException ex) {
                remove();
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Reads the EJBHome attribute, which is why the operation name has the _get_ prefix; no user
     * exceptions are declared, so every ApplicationException ends as UnexpectedException.
     */
    public final javax.ejb.EJBHome getEJBHome() throws RemoteException {
        try {
            InputStream in = null;

            try {
                org.omg.CORBA.portable.OutputStream out = _request(
                    "_get_EJBHome", true);

                in = (InputStream) _invoke(out);

                // The reply carries an object reference; narrow checks it against EJBHome and
                // returns a proxy of that type, where a plain Java cast of the raw reference could
                // fail.
                javax.ejb.EJBHome occam_result = (EJBHome) PortableRemoteObject
                    .narrow(
                        (Object) in.read_Object(),
                        (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass));

                return occam_result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                // With no user exception declared, the id read above serves only as the exception
                // message.
                throw new UnexpectedException(reply);

            } catch (RemarshalException ex) {
                javax.ejb.EJBHome occam_result = getEJBHome();

                return occam_result;
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Same attribute-read pattern as getEJBHome, with the _get_primaryKey operation.
     */
    public final java.lang.Object getPrimaryKey() throws RemoteException {
        try {
            InputStream in = null;

            try {
                org.omg.CORBA.portable.OutputStream out = _request(
                    "_get_primaryKey", true);

                in = (InputStream) _invoke(out);

                // The key may be of any serializable type, so it travels as an any and is read
                // back with its runtime type.
                java.lang.Object occam_result = (java.lang.Object) Util
                    .readAny(in);

                return occam_result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                throw new UnexpectedException(reply);

            } catch (RemarshalException ex) {
                java.lang.Object occam_result = getPrimaryKey();

                return occam_result;
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    public final javax.ejb.Handle getHandle() throws RemoteException {
        try {
            InputStream in = null;

            try {
                org.omg.CORBA.portable.OutputStream out = _request("_get_handle", true);

                in = (InputStream) _invoke(out);

                // Handle is read as an abstract interface, which lets the sender pass it either as
                // an object reference or as a serialized value.
                javax.ejb.Handle occam_result = (Handle) in
                    .read_abstract_interface();

                return occam_result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                throw new UnexpectedException(reply);

            } catch (RemarshalException ex) {
                javax.ejb.Handle occam_result = getHandle();

                return occam_result;
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * The only EJBObject method here that takes an argument; the comparison runs on the server and
     * only its boolean comes back.
     */
    public final boolean isIdentical(javax.ejb.EJBObject obj)
        throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;

            try {
                OutputStream out = (OutputStream) _request("isIdentical", true);

                // obj is marshalled as an object reference, not by value, so the server receives
                // the identity of the other bean rather than a copy.
                Util.writeRemoteObject(out, obj);
                in = _invoke(out);

                boolean occam_result = in.read_boolean();

                return occam_result;
            } catch (ApplicationException ex) {
                in = (InputStream) ex.getInputStream();

                String reply = in.read_string();

                throw new UnexpectedException(reply);

            } catch (RemarshalException ex) {
                boolean occam_result = isIdentical(obj);

                return occam_result;
            } finally {
                _releaseReply(in);
            }
        } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
        }
    }

    // Type strings for this class and its superclases

    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.NotificationEJB_qfwa7h_EOImpl:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.Notification:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"

    };

    // Class fields which cache the class objects looked up with
    // Class.forName()
    private static Class platformExceptionClass;
    /**
     * Used only by registerForNotification.
     */
    private static Class notificationReceiverDTOClass;
    /**
     * Used only by remove to read a RemoveException body.
     */
    private static Class removeExceptionClass;
    /**
     * Used only by getEJBHome as the narrowing target.
     */
    private static Class ejbHomeClass;
    private static Class stringClass;

    /**
     * Written by every Notification operation, since each one sends the session as its first
     * argument; it stays null until the first such call.
     */
    private static Class userSessionClass;

}
