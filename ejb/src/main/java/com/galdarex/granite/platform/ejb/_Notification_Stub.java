/*
 * Client-side RMI-IIOP proxy for the Notification remote interface and the standard EJBObject
 * operations. Each remote method opens a request named after the operation, writes its arguments
 * to the output stream in declared order, invokes it, and then reads either a result or an
 * application exception from the reply. The whole exchange sits in a loop that starts over on
 * RemarshalException. The reply stream is released in a finally block, and a CORBA SystemException
 * is turned into a RemoteException by Util.mapSystemException. Class objects needed for value
 * marshalling are loaded on first use through _loadClass and cached in static fields shared by all
 * methods and instances.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;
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
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Relies on the ORB delegate inherited from Stub for _request, _invoke and _releaseReply, so the
 * stub must be connected to an ORB before any remote method is called.
 */
public final class _Notification_Stub extends Stub implements Notification, EJBObject {

	/**
	 * Repository ids returned by _ids, with the Notification interface first and EJBObject second;
	 * the ORB uses them to identify which remote types this stub stands for.
	 */
	private static String[] _type_ids = new String[] { "RMI:com.galdarex.granite.platform.ejb.Notification:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };
	/**
	 * Lazily filled caches of the Class objects passed to write_value and read_value; each starts
	 * null, is set by whichever method first needs it, and is then reused.
	 */
	private static Class platformExceptionClass, notificationReceiverDTOClass, removeExceptionClass, ejbHomeClass, stringClass, userSessionClass;

	@Override
	public String[] _ids() {
		return _type_ids;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void createNotification(final UserSession session, final String notificationName) throws RemoteException, PlatformException {
		// Arguments go onto the stream as session and then notificationName; a CDR stream is read
		// positionally, so this order has to match the operation's parameter order.
		try {
			// The loop exists only so a RemarshalException can resend the whole request; every
			// other path leaves by return or throw.
			while (true) {
				// Stays null on the success path because no reply body is read, so the finally
				// block then releases null.
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					// The true argument asks for a reply, so _invoke waits until the server
					// answers or fails.
					final OutputStream _output = (OutputStream) this._request("createNotification", true);
					// On a cold cache this loads UserSession's Class once and stores it; later
					// calls reuse the stored value.
					_output.write_value(session, userSessionClass == null ? (userSessionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
					_output.write_value(notificationName, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					this._invoke(_output);
					return;
				}
				catch (final ApplicationException _ex) {
					// The stream carried by the application exception starts with the exception's
					// repository id string.
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					// Only this PlatformException id is unmarshalled into a checked exception; the
					// value is read with PlatformException's Class and cast to that type.
					if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (PlatformException) _input.read_value(platformExceptionClass == null ? (platformExceptionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
					// Any other id becomes an UnexpectedException whose message is the id itself.
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					// The ORB asked for the request to be sent again, for example after a location
					// forward, so the next pass builds a fresh output stream.
					continue;
				}
				finally {
					// Runs after return, throw and continue alike, handing any reply stream back
					// to the ORB before the next attempt or exit.
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			// Converts CORBA system exceptions into RemoteException subtypes, for example
			// OBJECT_NOT_EXIST into NoSuchObjectException, to fit the declared throws clause.
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError; being
	 * an Error, it escapes the remote methods rather than being mapped to a RemoteException.
	 */
	static Class _loadClass(final String className) {
		try {
			return Class.forName(className);
		}
		catch (final ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Same argument layout as createNotification; the server tells the two requests apart only by
	 * the operation name deleteNotification.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void deleteNotification(final UserSession session, final String notificationName) throws RemoteException, PlatformException {
		try {
			while (true) {
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					final OutputStream _output = (OutputStream) this._request("deleteNotification", true);
					_output.write_value(session, userSessionClass == null ? (userSessionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
					_output.write_value(notificationName, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					this._invoke(_output);
					return;
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (PlatformException) _input.read_value(platformExceptionClass == null ? (platformExceptionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Three values are written in order: session, notificationName, then the receiver marshalled
	 * as a value of NotificationReceiverDTO's class.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void registerForNotification(final UserSession session, final String notificationName, final NotificationReceiverDTO receiver) throws RemoteException, PlatformException {
		try {
			while (true) {
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					final OutputStream _output = (OutputStream) this._request("registerForNotification", true);
					_output.write_value(session, userSessionClass == null ? (userSessionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
					_output.write_value(notificationName, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					_output.write_value(receiver, notificationReceiverDTOClass == null ? (notificationReceiverDTOClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.dto.NotificationReceiverDTO")) : notificationReceiverDTOClass);
					this._invoke(_output);
					return;
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (PlatformException) _input.read_value(platformExceptionClass == null ? (platformExceptionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * notificationName and receiverURI share the cached String Class, so on a cold cache the first
	 * of the two writes loads it and the second reuses it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void unregisterForNotification(final UserSession session, final String notificationName, final String receiverURI) throws RemoteException, PlatformException {
		try {
			while (true) {
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					final OutputStream _output = (OutputStream) this._request("unregisterForNotification", true);
					_output.write_value(session, userSessionClass == null ? (userSessionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
					_output.write_value(notificationName, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					_output.write_value(receiverURI, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					this._invoke(_output);
					return;
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (PlatformException) _input.read_value(platformExceptionClass == null ? (platformExceptionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Returns the boolean the server writes into the reply; PlatformException and system
	 * exceptions are handled as in the void operations.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final boolean postNotification(final UserSession session, final String notificationName, final Serializable information) throws RemoteException, PlatformException {
		try {
			while (true) {
				// Declared with the base CORBA InputStream type because _invoke returns that type;
				// it is cast to the CORBA_2_3 form only where read_value is needed.
				org.omg.CORBA.portable.InputStream _input = null;
				try {
					final OutputStream _output = (OutputStream) this._request("postNotification", true);
					_output.write_value(session, userSessionClass == null ? (userSessionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
					_output.write_value(notificationName, stringClass == null ? (stringClass = _Notification_Stub._loadClass("java.lang.String")) : stringClass);
					// information is declared only as Serializable, so writeAny sends it as an any
					// that carries its runtime type along with the value.
					Util.writeAny(_output, information);
					// _input now holds the reply, so the finally block releases it after the
					// boolean has been read.
					_input = this._invoke(_output);
					return _input.read_boolean();
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (PlatformException) ((org.omg.CORBA_2_3.portable.InputStream) _input).read_value(platformExceptionClass == null ? (platformExceptionClass = _Notification_Stub._loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Takes no arguments; only a RemoveException, recognised by its javax.ejb repository id, is
	 * rethrown as a checked exception.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void remove() throws RemoteException, RemoveException {
		try {
			while (true) {
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					final org.omg.CORBA.portable.OutputStream _output = this._request("remove", true);
					this._invoke(_output);
					return;
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) throw (RemoveException) _input.read_value(removeExceptionClass == null ? (removeExceptionClass = _Notification_Stub._loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			while (true) {
				org.omg.CORBA.portable.InputStream _input = null;
				try {
					// The RMI-IIOP mapping turns the getter getEJBHome into the attribute
					// operation _get_EJBHome, which has no arguments, so the request is invoked
					// directly.
					_input = this._invoke(this._request("_get_EJBHome", true));
					// The reply holds an object reference; narrow converts it into a usable
					// EJBHome stub instead of a plain CORBA object.
					return (EJBHome) PortableRemoteObject.narrow(_input.read_Object(), ejbHomeClass == null ? (ejbHomeClass = _Notification_Stub._loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					// No checked exception is declared here, so every application exception id
					// ends as UnexpectedException.
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	@Override
	public final Object getPrimaryKey() throws RemoteException {
		try {
			while (true) {
				org.omg.CORBA.portable.InputStream _input = null;
				try {
					// Attribute getter for primaryKey, following the same _get_ naming as
					// _get_EJBHome.
					_input = this._invoke(this._request("_get_primaryKey", true));
					// The key is read back as an any, so its concrete type comes from the reply
					// rather than from this stub.
					return (Object) Util.readAny(_input);
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final Handle getHandle() throws RemoteException {
		try {
			while (true) {
				org.omg.CORBA_2_3.portable.InputStream _input = null;
				try {
					// Cast to the CORBA_2_3 stream because read_abstract_interface is only
					// available there.
					_input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(this._request("_get_handle", true));
					// An abstract interface read accepts either an object reference or a
					// serialized value, so the handle arrives in whichever form the server wrote.
					return (Handle) _input.read_abstract_interface();
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	@Override
	public final boolean isIdentical(final EJBObject reference) throws RemoteException {
		try {
			while (true) {
				org.omg.CORBA.portable.InputStream _input = null;
				try {
					final OutputStream _output = (OutputStream) this._request("isIdentical", true);
					// The other EJBObject is written as a remote object reference, and the server
					// compares it with its own object and sends back a boolean.
					Util.writeRemoteObject(_output, reference);
					_input = this._invoke(_output);
					// The boolean is read from the reply returned by _invoke, which the finally
					// block then releases.
					return _input.read_boolean();
				}
				catch (final ApplicationException _ex) {
					_input = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
					final String _id = _input.read_string();
					throw new UnexpectedException(_id);
				}
				catch (final RemarshalException _rm) {
					continue;
				}
				finally {
					this._releaseReply(_input);
				}
			}
		}
		catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}
}
