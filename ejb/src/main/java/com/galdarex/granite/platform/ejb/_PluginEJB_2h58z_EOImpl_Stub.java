/*
 * Client-side proxy that turns calls on the Plugin interface and the standard EJBObject methods
 * into CORBA requests sent over IIOP. Each method opens a request named after its operation,
 * marshals the UserSession first and then any second argument, invokes the request, and unmarshals
 * the reply as the declared return type. A user exception in the reply arrives as an
 * ApplicationException; the repository id read from its stream decides whether PlatformException
 * (or RemoveException, for remove) is rebuilt and thrown, or the id is wrapped in
 * UnexpectedException. A RemarshalException makes the enclosing loop resend the whole request, and
 * the reply stream is released in a finally block. Classes needed for marshalling are loaded
 * lazily through loadClass and cached in static fields that all methods share.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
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
 * The class is final and extends javax.rmi.CORBA.Stub, so the ORB plumbing used below (_request,
 * _invoke, _releaseReply) comes from ObjectImpl, and Stub supplies hashCode, equals and toString.
 * Plugin gives the business operations and EJBObject the container operations; both sets follow
 * the same request, invoke, unmarshal and release pattern.
 */
public final class _PluginEJB_2h58z_EOImpl_Stub extends Stub implements
		Plugin, EJBObject {
	/**
	 * The ORB uses these repository ids to answer type queries such as is_a and to check
	 * narrowing. The most derived id comes first, then Plugin, then EJBObject. The static array
	 * itself is returned, not a copy, so a caller that changes it changes it for every instance of
	 * this stub.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Sends the session and a PluginRegistryDTO, then reads the LongKey from the reply. The DTO is
	 * passed by value, so later changes the caller makes to dto are not seen by the server. On the
	 * server side a PlatformException comes back as that exception type, and an ORB failure comes
	 * back as a RemoteException.
	 */
	public final LongKey insertPlugin(UserSession session,
			PluginRegistryDTO dto) throws RemoteException, PlatformException {
		// The operation name on the wire. insertPlugin is not overloaded, so the plain Java name
		// is sent. Overloaded methods such as getPlugin send a longer name that encodes their
		// parameter types.
		String self = "insertPlugin";

		try {
			// The loop repeats only when the RemarshalException catch falls through. Every other
			// path either returns a value or throws, so a normal call passes through the body
			// exactly once.
			while (true) {
				// Reset to null on every pass, so the finally block cannot release a reply stream
				// from an earlier attempt that was remarshalled.
				InputStream $in = null;
				try {
					// The true argument asks for a response, so _invoke below waits for the
					// server's reply instead of sending one-way.
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					// The order of the write_value calls is the order in which the server reads
					// the arguments. Writing dto before session would make the server decode each
					// argument with the wrong type.
					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(
							dto,
							pluginRegistryDtoClass == null ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
									: pluginRegistryDtoClass);

					// _invoke sends the buffered arguments and blocks until the reply arrives. A
					// user exception surfaces as ApplicationException, a request to resend as
					// RemarshalException, and a transport or ORB failure as SystemException.
					$in = (InputStream) (this)._invoke(out);
					// read_value is given the expected class so the value can be unmarshalled into
					// a LongKey; the cast then only confirms that type.
					return (LongKey) $in
							.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

				} catch (ApplicationException e) {
					// The stream attached to the ApplicationException starts at the exception's
					// repository id, followed by the marshalled exception value. It is stored in
					// $in so the finally block releases it.
					$in = (InputStream) e.getInputStream();
					// The id must be read before the exception value, because the value follows
					// the id in the stream.
					String id = $in.read_string();

					// Only an exact match with PlatformException's IDL id rebuilds the checked
					// exception. Any other id, for example from an exception type the server added
					// later, becomes an UnexpectedException whose message is that id.
					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					// Runs after the return, after either throw, and after a remarshal. $in is
					// still null here if the call failed before any reply stream was obtained, and
					// in the void methods on a normal return.
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			// CORBA system exceptions are unchecked, so they are converted into RemoteException
			// subclasses here to honour the interface contract. mapSystemException returns the
			// mapped exception instead of throwing it, so the explicit throw is needed.
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * One of two getPlugin overloads; this one looks a plugin up by a String name. The other,
	 * which takes a LongKey, differs from it on the wire only by operation name.
	 */
	public final PluginRegistryDTO getPlugin(UserSession session, String name)
			throws RemoteException, PlatformException {
		// The mangled name lists the parameter types, with String mapped to CORBA WStringValue.
		// This lets the server tell this overload apart from the LongKey one; plain "getPlugin"
		// would be ambiguous.
		String self = "getPlugin__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					// The String is written as a value type using its class, matching the
					// WStringValue in the operation name, so a null name can travel as a null
					// value.
					out.write_value(name, stringClass == null ? (stringClass = loadClass("java.lang.String"))
							: stringClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginRegistryDTO) $in
							.read_value(pluginRegistryDtoClass == null ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
									: pluginRegistryDtoClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * LongKey overload of getPlugin: the same exchange as the String version, but it sends a key
	 * instead of a name.
	 */
	public final PluginRegistryDTO getPlugin(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		// This name, with its LongKey suffix, must stay in step with the server's name for this
		// overload. A mismatch would route the call to the wrong method or fail as an unknown
		// operation.
		String self = "getPlugin__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginRegistryDTO) $in
							.read_value(pluginRegistryDtoClass == null ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
									: pluginRegistryDtoClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Takes only the session, so the request body holds one value; the reply is an array of
	 * PluginRegistryDTO.
	 */
	public final PluginRegistryDTO[] getPlugins(UserSession session)
			throws RemoteException, PlatformException {
		String self = "getPlugins";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);

					$in = (InputStream) (this)._invoke(out);
					// The array class is loaded by its JVM binary name, "[L" plus the element
					// class plus ";". read_value needs the array type itself, not the element
					// type, to rebuild the whole array in one call.
					return (PluginRegistryDTO[]) $in
							.read_value(pluginRegistryDtoArrayClass == null ? (pluginRegistryDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;"))
									: pluginRegistryDtoArrayClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and a LongKey and receives a PluginRegistryDTO array, using the same array
	 * class cache as getPlugins.
	 */
	public final PluginRegistryDTO[] getPluginsForApplication(
			UserSession session, LongKey key) throws RemoteException, PlatformException {
		String self = "getPluginsForApplication";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginRegistryDTO[]) $in
							.read_value(pluginRegistryDtoArrayClass == null ? (pluginRegistryDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;"))
									: pluginRegistryDtoArrayClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Void operation: the reply carries no result, so after _invoke returns normally nothing is
	 * read and $in stays null.
	 */
	public final void updatePlugin(UserSession session, PluginRegistryDTO dto)
			throws RemoteException, PlatformException {
		String self = "updatePlugin";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(
							dto,
							pluginRegistryDtoClass == null ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
									: pluginRegistryDtoClass);

					(this)._invoke(out);
					// Reaching this line means the server finished without raising an exception.
					// Any failure has already left through one of the catch clauses.
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the key of the plugin to delete. A PlatformException from the server
	 * reaches the caller, and no result is read back.
	 */
	public final void deletePlugin(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		String self = "deletePlugin";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					(this)._invoke(out);
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Same pattern as insertPlugin, but it writes a PluginSetDTO and reads back the new LongKey.
	 */
	public final LongKey insertPluginSet(UserSession session,
			PluginSetDTO dto) throws RemoteException, PlatformException {
		String self = "insertPluginSet";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					// Caches the PluginSetDTO class in pluginSetDtoClass, which getPluginSet and
					// updatePluginSet reuse for their reads and writes.
					out.write_value(dto, pluginSetDtoClass == null ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
							: pluginSetDtoClass);

					$in = (InputStream) (this)._invoke(out);
					return (LongKey) $in
							.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and a LongKey and unmarshals a single PluginSetDTO. Unlike getPlugin and
	 * getPluginType, the operation name here is not mangled because this method has only one
	 * signature.
	 */
	public final PluginSetDTO getPluginSet(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		String self = "getPluginSet";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginSetDTO) $in
							.read_value(pluginSetDtoClass == null ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
									: pluginSetDtoClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends only the session and reads back an array whose class, built from the element name, is
	 * cached in pluginSetDtoArrayClass.
	 */
	public final PluginSetDTO[] getPluginSets(UserSession session)
			throws RemoteException, PlatformException {
		String self = "getPluginSets";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginSetDTO[]) $in
							.read_value(pluginSetDtoArrayClass == null ? (pluginSetDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginSetDTO;"))
									: pluginSetDtoArrayClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and a key and reads back an array of PluginSetDTO, sharing the array class
	 * cache with getPluginSets.
	 */
	public final PluginSetDTO[] getPluginSetsForApplication(
			UserSession session, LongKey key) throws RemoteException, PlatformException {
		String self = "getPluginSetsForApplication";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginSetDTO[]) $in
							.read_value(pluginSetDtoArrayClass == null ? (pluginSetDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginSetDTO;"))
									: pluginSetDtoArrayClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the PluginSetDTO; nothing is returned on success, so the reply stream
	 * is never read on the normal path.
	 */
	public final void updatePluginSet(UserSession session, PluginSetDTO dto)
			throws RemoteException, PlatformException {
		String self = "updatePluginSet";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(dto, pluginSetDtoClass == null ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
							: pluginSetDtoClass);

					(this)._invoke(out);
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the key of the set to remove. No result is returned, and failures
	 * surface as PlatformException or RemoteException.
	 */
	public final void deletePluginSet(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		String self = "deletePluginSet";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					(this)._invoke(out);
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and a PluginTypeDTO and reads back the LongKey from the reply.
	 */
	public final LongKey insertPluginType(UserSession session,
			PluginTypeDTO dto) throws RemoteException, PlatformException {
		String self = "insertPluginType";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(dto, pluginTypeDtoClass == null ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
							: pluginTypeDtoClass);

					$in = (InputStream) (this)._invoke(out);
					return (LongKey) $in
							.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * LongKey overload of getPluginType. Its mangled operation name keeps it apart from the String
	 * overload that follows.
	 */
	public final PluginTypeDTO getPluginType(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		String self = "getPluginType__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginTypeDTO) $in
							.read_value(pluginTypeDtoClass == null ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
									: pluginTypeDtoClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * String overload of getPluginType. The name is sent as a WStringValue, as in the String form
	 * of getPlugin, and stringClass is cached for both.
	 */
	public final PluginTypeDTO getPluginType(UserSession session, String name)
			throws RemoteException, PlatformException {
		String self = "getPluginType__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(name, stringClass == null ? (stringClass = loadClass("java.lang.String"))
							: stringClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginTypeDTO) $in
							.read_value(pluginTypeDtoClass == null ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
									: pluginTypeDtoClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends only the session and reads back a PluginTypeDTO array, loaded by its binary array
	 * name.
	 */
	public final PluginTypeDTO[] getPluginTypes(UserSession session)
			throws RemoteException, PlatformException {
		String self = "getPluginTypes";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);

					$in = (InputStream) (this)._invoke(out);
					return (PluginTypeDTO[]) $in
							.read_value(pluginTypeDtoArrayClass == null ? (pluginTypeDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginTypeDTO;"))
									: pluginTypeDtoArrayClass);

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the PluginTypeDTO and reads no result. As in the other update methods,
	 * PlatformException is the only user exception recognised.
	 */
	public final void updatePluginType(UserSession session, PluginTypeDTO dto)
			throws RemoteException, PlatformException {
		String self = "updatePluginType";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(dto, pluginTypeDtoClass == null ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
							: pluginTypeDtoClass);

					(this)._invoke(out);
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the key. On success the reply is never read, so $in stays null for the
	 * release call.
	 */
	public final void deletePluginType(UserSession session, LongKey key)
			throws RemoteException, PlatformException {
		String self = "deletePluginType";

		try {
			while (true) {
				InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					out.write_value(session,
							userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
									: userSessionClass);
					out.write_value(key,
							longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
									: longKeyClass);

					(this)._invoke(out);
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw (PlatformException) $in
								.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
										: platformExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * EJBObject remove: it has no arguments, and RemoveException is the only user exception it
	 * recognises instead of PlatformException.
	 */
	public final void remove() throws RemoteException, RemoveException {
		String self = "remove";

		try {
			while (true) {
				InputStream $in = null;
				try {
					(this)._invoke((this)._request(self, true));
					return;

				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					// Compared against RemoveException's IDL id; any other id, including
					// PlatformException's, is wrapped in UnexpectedException.
					if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
						throw (RemoveException) $in
								.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException"))
										: removeExceptionClass);
					else
						throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Reads the home reference through the attribute-style operation "_get_EJBHome". This method
	 * declares no user exceptions, so any ApplicationException becomes an UnexpectedException.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		String self = "_get_EJBHome";

		try {
			while (true) {
				// Declared as the base portable InputStream; the cast on assignment is still
				// applied to the result of _invoke.
				org.omg.CORBA.portable.InputStream $in = null;
				try {
					$in = (InputStream) (this)._invoke((this)
							._request(self, true));

					// read_Object returns a plain CORBA reference. PortableRemoteObject.narrow
					// checks it against EJBHome and returns an object the caller can cast and use
					// as an EJBHome.
					return (EJBHome) PortableRemoteObject.narrow(
							$in.read_Object(),
							ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome"))
									: ejbHomeClass);
				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					// No application exception is expected here, so whatever id arrives becomes
					// the message of an UnexpectedException.
					throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * The primary key is returned as an Object read with Util.readAny, because its type is not
	 * fixed here; the caller must cast it to the key class it expects.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		String self = "_get_primaryKey";

		try {
			while (true) {
				org.omg.CORBA.portable.InputStream $in = null;
				try {
					$in = (InputStream) (this)._invoke((this)
							._request(self, true));

					// Util.readAny decodes a CORBA any into the matching Java object, so the
					// server decides the key's runtime type.
					return Util.readAny($in);
				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * The handle is declared as an abstract interface, so read_abstract_interface accepts it
	 * whether the server sent it as an object reference or as a value.
	 */
	public final Handle getHandle() throws RemoteException {
		String self = "_get_handle";

		try {
			while (true) {
				InputStream $in = null;
				try {
					$in = (InputStream) (this)._invoke((this)
							._request(self, true));

					// The cast to Handle fails with ClassCastException if the server returns
					// something else. That exception is not a SystemException, so the outer catch
					// does not map it.
					return (Handle) $in.read_abstract_interface();
				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Passes another EJBObject to the server for comparison, and the server answers with a
	 * boolean.
	 */
	public final boolean isIdentical(EJBObject object) throws RemoteException {
		String self = "isIdentical";

		try {
			while (true) {
				org.omg.CORBA.portable.InputStream $in = null;
				try {
					OutputStream out = (OutputStream) (this)
							._request(self, true);

					// Util.writeRemoteObject writes the argument as a remote object reference
					// rather than a value, so the server can compare object identities.
					Util.writeRemoteObject(out, object);

					// No cast is needed, because $in is declared with the base type that _invoke
					// returns.
					$in = this._invoke(out);
					// A primitive boolean is read directly; unlike the value reads above, no class
					// lookup is involved.
					return $in.read_boolean();
				} catch (ApplicationException e) {
					$in = (InputStream) e.getInputStream();
					String id = $in.read_string();

					throw new UnexpectedException(id);
				} catch (RemarshalException _ex) {
				} finally {
					this._releaseReply($in);
				}
			}
		} catch (SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	// Type-specific variables:
	private static String[] _type_ids = {
			"RMI:com.galdarex.granite.platform.ejb.PluginEJB_2h58z_EOImpl:0000000000000000",
			"RMI:com.galdarex.granite.platform.ejb.Plugin:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000", };
	/**
	 * The Class fields below start null and are set on first use by the ternaries in the methods.
	 * Access is unsynchronized, so threads racing on a first call may each call loadClass; every
	 * lookup goes through the same class loader.
	 */
	private static Class longKeyClass;
	private static Class ejbHomeClass;
	private static Class pluginSetDtoClass;
	private static Class removeExceptionClass;
	private static Class pluginTypeDtoArrayClass;
	private static Class pluginTypeDtoClass;
	private static Class pluginSetDtoArrayClass;
	private static Class userSessionClass;
	private static Class pluginRegistryDtoClass;
	private static Class pluginRegistryDtoArrayClass;
	private static Class stringClass;
	private static Class platformExceptionClass;

	/**
	 * Package-private helper behind all the lazy class caches. Class.forName resolves the name
	 * with the class loader that loaded this stub.
	 */
	static Class loadClass(String $name) {
		try {
			// The name is either a fully qualified class name or a JVM array name of the form
			// "[L...;", both of which Class.forName accepts.
			return Class.forName($name);
		} catch (ClassNotFoundException ex) {
			// A missing marshalling class is treated as a linkage failure. NoClassDefFoundError is
			// an Error, so it passes through the catch clauses in the callers instead of becoming
			// a RemoteException.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
