/*
 * Forwards calls on the Localization remote interface and the standard EJBObject operations to a
 * server object over RMI-IIOP. Each public method follows one sequence: open a request named after
 * the operation with _request, write the arguments as values, send them with _invoke, read the
 * typed reply, and release the reply stream in a finally block. Declared application exceptions
 * arrive as an ApplicationException whose stream begins with a repository ID; a matching ID is
 * rebuilt as the declared exception and any other becomes UnexpectedException. A
 * RemarshalException makes the method call itself again, and CORBA system exceptions are mapped to
 * RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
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

public final class _Localization_Stub extends Stub implements Localization,
		EJBObject {
	/**
	 * Repository IDs of the two interfaces this proxy supports, most specific first; the ORB reads
	 * them through _ids when it checks or narrows a reference to this type.
	 */
	private static String[] typeIds = {
			"RMI:com.galdarex.granite.platform.ejb.Localization:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000" };

	public String[] _ids() {
		return typeIds;
	}

	/**
	 * Writes the session, the two strings and the argument array as four values in that order and
	 * reads one LocalizedMessage value back; the order of the write_value calls fixes the
	 * positions the server reads them from.
	 */
	public final LocalizedMessage getLocalizedMessage(UserSession session,
			String firstArg, String secondArg, Object[] args)
			throws PlatformException, RemoteException {
		// The outer try covers everything below, including the recursive retry and the reads of
		// exception values, so any CORBA system exception raised there is mapped once at the end.
		try {
			// Stays null until a reply or exception stream exists, so a request that fails before
			// any reply passes null to _releaseReply.
			InputStream in = null;

			try {
				// The second argument asks the ORB to expect a response, which the following
				// _invoke waits for.
				OutputStream out = (OutputStream) this._request(
						"getLocalizedMessage", true);
				// Each write passes the declared parameter type, resolved through loadClass on
				// first use and stored in a static field that later calls reuse.
				out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
						: userSessionClass);
				out.write_value(firstArg, stringClass == null ? (stringClass = loadClass("java.lang.String"))
						: stringClass);
				out.write_value(secondArg, stringClass == null ? (stringClass = loadClass("java.lang.String"))
						: stringClass);
				// Array types are named in descriptor form, which Class.forName accepts; this one
				// yields Object[].class.
				out.write_value(args, objectArrayClass == null ? (objectArrayClass = loadClass("[Ljava.lang.Object;"))
						: objectArrayClass);
				in = (InputStream) this._invoke(out);
				LocalizedMessage message = (LocalizedMessage) in
						.read_value(localizedMessageClass == null ? (localizedMessageClass = loadClass("com.galdarex.granite.platform.localization.LocalizedMessage"))
								: localizedMessageClass);
				LocalizedMessage result = message;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				// The exception stream begins with the repository ID string, so it has to be read
				// before read_value can reach the exception body.
				String exceptionId = in.read_string();
				// PlatformException is the only application exception this method declares, so it
				// is the only ID rebuilt as a typed exception; a reply carrying any other ID x
				// ends as UnexpectedException with message x.
				if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw (PlatformException) in
							.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				} else {
					throw new UnexpectedException(exceptionId);
				}
			} catch (RemarshalException remarshal) {
				// The ORB asked for the request to be sent again
				LocalizedMessage retried = this.getLocalizedMessage(session,
						firstArg, secondArg, args);
				return retried;
			} finally {
				// Runs on every exit path (normal return, rethrow or retry), so each attempt hands
				// its reply stream back to the ORB.
				this._releaseReply(in);
			}
		} catch (SystemException systemException) {
			// Converts the CORBA system exception into the RemoteException or runtime exception
			// that RMI callers expect.
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Resolves a class by name with Class.forName and rethrows a missing class as
	 * NoClassDefFoundError, an Error, so the marshalling expressions that call it need no
	 * checked-exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

	/**
	 * Same exchange and argument order as getLocalizedMessage, but the reply is read as a String
	 * value.
	 */
	public final String getLocalizedMessageString(UserSession session,
			String firstArg, String secondArg, Object[] args)
			throws PlatformException, RemoteException {
		try {
			InputStream in = null;

			try {
				OutputStream out = (OutputStream) this._request(
						"getLocalizedMessageString", true);
				out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
						: userSessionClass);
				out.write_value(firstArg, stringClass == null ? (stringClass = loadClass("java.lang.String"))
						: stringClass);
				out.write_value(secondArg, stringClass == null ? (stringClass = loadClass("java.lang.String"))
						: stringClass);
				out.write_value(args, objectArrayClass == null ? (objectArrayClass = loadClass("[Ljava.lang.Object;"))
						: objectArrayClass);
				in = (InputStream) this._invoke(out);
				// By this point stringClass was already filled while writing firstArg, so this
				// read reuses the cached Class.
				String message = (String) in.read_value(stringClass == null ? (stringClass = loadClass("java.lang.String"))
						: stringClass);
				String result = message;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				if (exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw (PlatformException) in
							.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				} else {
					throw new UnexpectedException(exceptionId);
				}
			} catch (RemarshalException remarshal) {
				// Retry by recursion: each RemarshalException starts a new request with the same
				// arguments; this attempt's stream is still null because _invoke raised the
				// exception before any reply was assigned.
				String retried = this.getLocalizedMessageString(session,
						firstArg, secondArg, args);
				return retried;
			} finally {
				this._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Sends only the session and reads the reply as a LocalizedMessage[] value, whose array class
	 * is loaded by its descriptor name.
	 */
	public final LocalizedMessage[] getLocalizedMessages(UserSession session)
			throws PlatformException, RemoteException {
		try {
			InputStream in = null;

			try {
				OutputStream out = (OutputStream) this._request(
						"getLocalizedMessages", true);
				out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
						: userSessionClass);
				in = (InputStream) this._invoke(out);
				LocalizedMessage[] messages = (LocalizedMessage[]) in
						.read_value(localizedMessageArrayClass == null ? (localizedMessageArrayClass = loadClass("[Lcom.galdarex.granite.platform.localization.LocalizedMessage;"))
								: localizedMessageArrayClass);
				LocalizedMessage[] result = messages;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				if (exceptionId
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw (PlatformException) in
							.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				} else {
					throw new UnexpectedException(exceptionId);
				}
			} catch (RemarshalException remarshal) {
				LocalizedMessage[] retried = this.getLocalizedMessages(session);
				return retried;
			} finally {
				this._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Sends the session and ignores the reply; the result of _invoke is not kept, so in is
	 * assigned only on the exception path.
	 */
	public final void clearApplicationMessages(UserSession session)
			throws PlatformException, RemoteException {
		try {
			InputStream in = null;

			try {
				OutputStream out = (OutputStream) this._request(
						"clearApplicationMessages", true);
				out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
						: userSessionClass);
				this._invoke(out);
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				if (exceptionId
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw (PlatformException) in
							.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				} else {
					throw new UnexpectedException(exceptionId);
				}
			} catch (RemarshalException remarshal) {
				// Void operation: after a successful retry, control leaves through the finally
				// block and the method returns normally.
				this.clearApplicationMessages(session);
			} finally {
				this._releaseReply(in);
			}

		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * No arguments are written, so the request goes straight to _invoke; RemoveException is the
	 * one application exception rebuilt here.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			InputStream in = null;

			try {
				this._invoke(this._request("remove", true));
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				if (exceptionId.equals("IDL:javax/ejb/RemoveEx:1.0")) {
					throw (RemoveException) in
							.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException"))
									: removeExceptionClass);
				} else {
					throw new UnexpectedException(exceptionId);
				}
			} catch (RemarshalException remarshal) {
				this.remove();
			} finally {
				this._releaseReply(in);
			}

		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Attribute getters use the _get_ operation prefix from the Java-to-IDL mapping, so the server
	 * sees an attribute read rather than a method named getEJBHome.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream in = null;

			// Set only on the retry path; a normal reply returns from inside the try, so the
			// return below is reached only after a RemarshalException.
			EJBHome retried;
			try {
				in = (InputStream) this._invoke(this._request(
						"_get_EJBHome", true));
				// The reply holds a CORBA object reference, so it has to be narrowed to EJBHome
				// instead of plainly cast.
				EJBHome home = (EJBHome) PortableRemoteObject.narrow(
						in.read_Object(), ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome"))
								: ejbHomeClass);
				EJBHome result = home;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				// No application exceptions are declared for this getter, so every ID read here
				// ends as UnexpectedException.
				throw new UnexpectedException(exceptionId);
			} catch (RemarshalException remarshal) {
				retried = this.getEJBHome();
			} finally {
				this._releaseReply(in);
			}

			return retried;
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	public final Object getPrimaryKey() throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream in = null;

			Object retried;
			try {
				in = (InputStream) this._invoke(this._request(
						"_get_primaryKey", true));
				// The primary key is read as a CORBA any, since its static type is only Object.
				Object key = Util.readAny(in);
				Object result = key;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				throw new UnexpectedException(exceptionId);
			} catch (RemarshalException remarshal) {
				retried = this.getPrimaryKey();
			} finally {
				this._releaseReply(in);
			}

			return retried;
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	public final Handle getHandle() throws RemoteException {
		try {
			InputStream in = null;

			Handle retried;
			try {
				in = (InputStream) this._invoke(this._request("_get_handle",
						true));
				// A Handle is read as an abstract interface, which accepts either an object
				// reference or a value, whichever the sender wrote.
				Handle handle = (Handle) in.read_abstract_interface();
				Handle result = handle;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				throw new UnexpectedException(exceptionId);
			} catch (RemarshalException remarshal) {
				retried = this.getHandle();
			} finally {
				this._releaseReply(in);
			}

			return retried;
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Writes the other EJBObject as a remote reference and reads back the server's boolean
	 * comparison.
	 */
	public final boolean isIdentical(EJBObject object) throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream in = null;

			boolean retried;
			try {
				OutputStream out = (OutputStream) this._request("isIdentical",
						true);
				Util.writeRemoteObject(out, object);
				in = this._invoke(out);
				boolean identical = in.read_boolean();
				boolean result = identical;
				return result;
			} catch (ApplicationException appException) {
				in = (InputStream) appException.getInputStream();
				String exceptionId = in.read_string();
				throw new UnexpectedException(exceptionId);
			} catch (RemarshalException remarshal) {
				retried = this.isIdentical(object);
			} finally {
				this._releaseReply(in);
			}

			return retried;
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Class objects resolved lazily by loadClass
	private static Class platformExceptionClass;
	/**
	 * Like the field above, null until the first call that marshals that type runs loadClass and
	 * stores the result.
	 */
	private static Class ejbHomeClass;
	private static Class removeExceptionClass;
	private static Class localizedMessageClass;
	private static Class localizedMessageArrayClass;
	private static Class objectArrayClass;
	private static Class stringClass;
	private static Class userSessionClass;
}
