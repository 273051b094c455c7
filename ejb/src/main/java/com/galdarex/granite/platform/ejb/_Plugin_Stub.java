/*
 * Client-side RMI-IIOP proxy for the Plugin remote interface. Each method turns a Java call into a
 * two-way CORBA request named after the operation, writes the arguments in declared order, waits
 * for the reply and reads the result back as the declared return type. Plugins, plugin sets and
 * plugin types each get insert, lookup, list, update and delete operations, with per-application
 * lists for plugins and plugin sets; the remaining methods are the EJBObject operations. Every
 * method handles errors the same way: an application exception with a declared repository id is
 * rebuilt and rethrown, any other id becomes UnexpectedException, a CORBA system exception is
 * mapped through Util, and a remarshal request repeats the whole call. The reply stream is handed
 * back to the ORB in a finally block, and the only state the class holds itself is the static list
 * of type ids.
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
 * Extending Stub makes this an ObjectImpl whose delegate carries the connection, which is why each
 * method casts this to ObjectImpl to build and send requests; implementing Plugin and EJBObject
 * lets callers use it once a remote reference has been narrowed to Plugin.
 */
public final class _Plugin_Stub extends Stub implements Plugin, EJBObject {

	/**
	 * Repository ids this stub reports for itself, with the Plugin interface first and EJBObject
	 * second; the ORB and PortableRemoteObject.narrow consult them to decide which interfaces the
	 * remote object supports.
	 */
	private static String[] _type_ids = { "RMI:com.galdarex.granite.platform.ejb.Plugin:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000" };

	/**
	 * Returns the static array itself rather than a copy, so every stub instance shares the same
	 * list.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * The returned LongKey is whatever key the server side reports for the new plugin registry
	 * entry; a failure on the server arrives as PlatformException through the
	 * application-exception path below.
	 */
	@Override
	public final LongKey insertPlugin(final UserSession aUserSession, final PluginRegistryDTO aPluginRegistryDTO)
			throws RemoteException, PlatformException {
		// Starts as null and is set either from the normal reply or from the exception's stream,
		// so the finally block releases whichever reply stream was actually opened.
		InputStream in = null;
		try {
			try {
				// Passing true asks for a reply, so _invoke below blocks until the server answers;
				// the operation name must match the name the server-side dispatcher expects.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("insertPlugin", true);
				// Arguments must be written in the same order the server reads them, session first
				// and then the DTO; write_value marshals each as a value type of the given class.
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				// The class literal is resolved by name through loadClass on every call; nothing
				// is cached here.
				out.write_value(aPluginRegistryDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginRegistryDTO")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// Reached only when _invoke returned a normal reply; application exceptions and
				// remarshal requests arrive as thrown exceptions instead of a stream.
				return (LongKey) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".persistence.key.LongKey")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				// An exception reply starts with the repository id string, which decides how the
				// rest of the stream is read.
				final String id = in.read_string();
				// Only the PlatformException id is recognised here; its value follows the id in
				// the same stream and is rethrown as the checked exception the interface method
				// declares.
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {
					// Any other id belongs to an exception this method does not declare, so it is
					// wrapped in UnexpectedException, a RemoteException subtype, with the id as
					// its message.
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				// the ORB asks for the request to be sent again
				return insertPlugin(aUserSession, aPluginRegistryDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			// Caught outside the inner try so that system exceptions raised while marshalling,
			// invoking or reading the reply are all converted; mapSystemException returns a
			// RemoteException that fits the declared throws clause.
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Shared class lookup for every marshalling step; Class.forName here uses the loader that
	 * defined this stub class.
	 */
	static Class loadClass(final String className) {
		try {
			// Also accepts array binary names such as "[Lpkg.Type;", which the list methods rely
			// on.
			return Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			// The checked exception becomes an Error, so the calling methods need not declare it;
			// being an Error, it also passes through the SystemException handler and reaches the
			// caller unchanged.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Overload of getPlugin that looks an entry up by name; the LongKey overload below is a
	 * separate remote operation.
	 */
	@Override
	public final PluginRegistryDTO getPlugin(final UserSession aUserSession, final String aName)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// Because getPlugin is overloaded, the operation name appends the mangled
				// parameter types so the server can tell the overloads apart: this one ends in
				// CORBA_WStringValue, the String mapping, while the key overload ends in
				// persistence_key_LongKey.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPlugin__"
						+ "com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				// The name is written as a java.lang.String value, matching the WStringValue
				// suffix in the operation name.
				out.write_value(aName, _Plugin_Stub.loadClass(("java.lang.String")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// The DTO found for that name is read back as a PluginRegistryDTO value.
				return (PluginRegistryDTO) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginRegistryDTO")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				// Repeats the whole call with the same arguments, building a fresh request; the
				// finally block of this frame still runs once the repeat returns.
				return getPlugin(aUserSession, aName);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Key-based overload of getPlugin; it shares the result type and exception handling of the
	 * name-based one.
	 */
	@Override
	public final PluginRegistryDTO getPlugin(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// Mangled name for the (UserSession, LongKey) overload, built from the fully
				// qualified parameter types with dots turned into underscores.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPlugin__com"
						+ "_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_"
						+ "persistence_key_LongKey", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform."
						+ "persistence.key.LongKey")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginRegistryDTO) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginRegistryDTO")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPlugin(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Lists registered plugins; only the session is sent.
	 */
	@Override
	public final PluginRegistryDTO[] getPlugins(final UserSession aUserSession) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// getPlugins is not overloaded, so its operation name is sent unmangled.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPlugins", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// The whole array arrives as one value, read through the array class named by its
				// JVM binary name.
				return (PluginRegistryDTO[]) in.read_value(_Plugin_Stub.loadClass((
						"[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPlugins(aUserSession);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Plugins for one application, identified by the given key; the result is read as a single
	 * array value like getPlugins.
	 */
	@Override
	public final PluginRegistryDTO[] getPluginsForApplication(final UserSession aUserSession, final LongKey aKey)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// Unmangled name because this method has no overloads.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginsForApplication", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform."
						+ "persistence.key.LongKey")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginRegistryDTO[]) in.read_value(_Plugin_Stub.loadClass((
						"[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPluginsForApplication(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Update returns nothing, so the reply from _invoke below is not read or kept.
	 */
	@Override
	public final void updatePlugin(final UserSession aUserSession, final PluginRegistryDTO aPluginRegistryDTO)
			throws RemoteException, PlatformException {
		// On success this stays null because the normal reply is discarded; only the exception
		// path assigns it.
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("updatePlugin", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aPluginRegistryDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginRegistryDTO")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				// A void retry returns nothing, so after it completes control leaves the catch,
				// runs the finally and ends the method.
				updatePlugin(aUserSession, aPluginRegistryDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Delete by key; the session and key are written in that order and no result is read.
	 */
	@Override
	public final void deletePlugin(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("deletePlugin", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence.key.LongKey")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				// Same void retry as in updatePlugin: the repeated call does the work and this
				// frame then simply finishes.
				deletePlugin(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Plugin-set counterpart of insertPlugin; the new key comes back as a LongKey value.
	 */
	@Override
	public final LongKey insertPluginSet(final UserSession aUserSession, final PluginSetDTO aPluginSetDTO)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("insertPluginSet", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aPluginSetDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginSetDTO")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// Read only when the server answered normally; a PlatformException reply goes
				// through the catch block instead.
				return (LongKey) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence."
						+ "key.LongKey")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				return insertPluginSet(aUserSession, aPluginSetDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * getPluginSet has a single signature, so unlike getPlugin and getPluginType its operation
	 * name carries no type suffix.
	 */
	@Override
	public final PluginSetDTO getPluginSet(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginSet", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence."
						+ "key.LongKey")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginSetDTO) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginSetDTO")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				return getPluginSet(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Lists plugin sets; only the session is sent.
	 */
	@Override
	public final PluginSetDTO[] getPluginSets(final UserSession aUserSession) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginSets", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// Read as one array value through the PluginSetDTO[] binary class name.
				return (PluginSetDTO[]) in.read_value(_Plugin_Stub.loadClass((
						"[Lcom.galdarex.granite.platform.dto.PluginSetDTO;")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPluginSets(aUserSession);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Plugin sets for the application given by the key, returned as one array value.
	 */
	@Override
	public final PluginSetDTO[] getPluginSetsForApplication(final UserSession aUserSession, final LongKey aKey)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginSetsForApplication",
						true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence."
						+ "key.LongKey")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginSetDTO[]) in.read_value(_Plugin_Stub.loadClass((
						"[Lcom.galdarex.granite.platform.dto.PluginSetDTO;")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPluginSetsForApplication(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the plugin-set DTO; the normal reply is discarded, as in updatePlugin.
	 */
	@Override
	public final void updatePluginSet(final UserSession aUserSession, final PluginSetDTO aPluginSetDTO)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("updatePluginSet", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aPluginSetDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginSetDTO")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				// Void retry; after it returns, the finally block runs and the method ends.
				updatePluginSet(aUserSession, aPluginSetDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Deletes the plugin set with the given key; no result is read.
	 */
	@Override
	public final void deletePluginSet(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("deletePluginSet", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence.key.LongKey")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				deletePluginSet(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Plugin-type counterpart of insertPlugin, returning the key of the new type.
	 */
	@Override
	public final LongKey insertPluginType(final UserSession aUserSession, final PluginTypeDTO aPluginTypeDTO)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("insertPluginType", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aPluginTypeDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginTypeDTO")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				// The same LongKey class lookup as in the other insert methods, passed without
				// extra parentheses.
				return (LongKey) in.read_value(_Plugin_Stub.loadClass("com.galdarex.granite.platform.persistence"
						+ ".key.LongKey"));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				return insertPluginType(aUserSession, aPluginTypeDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Key-based overload of getPluginType.
	 */
	@Override
	public final PluginTypeDTO getPluginType(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// getPluginType is overloaded, so this name carries the (UserSession, LongKey)
				// suffix; the String overload below ends in CORBA_WStringValue instead.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginType__com_galdarex"
						+ "_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_"
						+ "key_LongKey", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence."
						+ "key.LongKey")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginTypeDTO) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
						+ "dto.PluginTypeDTO")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				return getPluginType(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Name-based overload of getPluginType, sent under its own mangled operation name.
	 */
	@Override
	public final PluginTypeDTO getPluginType(final UserSession aUserSession, final String aName)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				// The WStringValue suffix matches the String argument written next.
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginType__com_galdarex"
						+ "_granite_platform_session_UserSession__CORBA_WStringValue", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));
				out.write_value(aName, _Plugin_Stub.loadClass(("java.lang.String")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginTypeDTO) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform"
						+ ".dto.PluginTypeDTO")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPluginType(aUserSession, aName);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Lists plugin types; the result is read as one PluginTypeDTO[] value.
	 */
	@Override
	public final PluginTypeDTO[] getPluginTypes(final UserSession aUserSession) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("getPluginTypes", true);
				out.write_value(aUserSession, _Plugin_Stub
						.loadClass(("com.galdarex.granite.platform.session.UserSession")));

				in = (InputStream) ((ObjectImpl) this)._invoke(out);
				return (PluginTypeDTO[]) in.read_value(_Plugin_Stub.loadClass((
						"[Lcom.galdarex.granite.platform.dto.PluginTypeDTO;")));

			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				return getPluginTypes(aUserSession);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Sends the session and the plugin-type DTO; nothing is read back on success.
	 */
	@Override
	public final void updatePluginType(final UserSession aUserSession, final PluginTypeDTO aPluginTypeDTO)
			throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("updatePluginType", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform."
						+ "session.UserSession")));
				out.write_value(aPluginTypeDTO, _Plugin_Stub.loadClass(("com.galdarex.granite.platform."
						+ "dto.PluginTypeDTO")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				updatePluginType(aUserSession, aPluginTypeDTO);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Deletes the plugin type with the given key; the request carries the session and then the
	 * key.
	 */
	@Override
	public final void deletePluginType(final UserSession aUserSession, final LongKey aKey) throws RemoteException, PlatformException {
		InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("deletePluginType", true);
				out.write_value(aUserSession, _Plugin_Stub.loadClass(("com.galdarex.granite.platform." + "session.UserSession")));
				out.write_value(aKey, _Plugin_Stub.loadClass(("com.galdarex.granite.platform.persistence.key.LongKey")));
				((ObjectImpl) this)._invoke(out);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					throw ((PlatformException) in.read_value(_Plugin_Stub.loadClass(("com.galdarex.granite.platform."
							+ "exceptions.PlatformException"))));
				} else {

					throw new UnexpectedException(id);

				}
			} catch (final RemarshalException ex) {
				deletePluginType(aUserSession, aKey);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * EJBObject removal; the request carries no arguments, so it is built and sent in one
	 * expression with the reply discarded.
	 */
	@Override
	public final void remove() throws RemoteException, RemoveException {
		InputStream in = null;
		try {
			try {
				((ObjectImpl) this)._invoke(((ObjectImpl) this)._request("remove", true));
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				// RemoveException is the one checked exception remove declares, so its id is the
				// only one rebuilt here.
				if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
					throw ((RemoveException) in.read_value(_Plugin_Stub.loadClass(("javax.ejb.RemoveException"))));
				} else {
					throw new UnexpectedException(id);
				}
			} catch (final RemarshalException ex) {
				// Void retry of the whole removal with a fresh request.
				remove();
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * EJBHome is mapped as an IDL attribute, so the read goes out under the getter operation name
	 * "_get_EJBHome".
	 */
	@Override
	public final EJBHome getEJBHome() throws RemoteException {
		org.omg.CORBA.portable.InputStream in = null;
		try {
			try {
				in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request("_get_EJBHome", true));
				// The reply holds a plain object reference; narrow checks that it supports EJBHome
				// and returns an object of that type, which a direct cast of read_Object's result
				// would not guarantee.
				return (EJBHome) PortableRemoteObject.narrow(in.read_Object(), _Plugin_Stub
						.loadClass(("javax.ejb.EJBHome")));
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				// No application exception is declared for this getter, so every id becomes
				// UnexpectedException.
				throw new UnexpectedException(id);
			} catch (final RemarshalException ex) {
				return getEJBHome();
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Primary key getter; like the other EJBObject getters it has no declared application
	 * exceptions.
	 */
	@Override
	public final Object getPrimaryKey() throws RemoteException {
		org.omg.CORBA.portable.InputStream in = null;
		try {
			try {
				in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request("_get_primaryKey", true));
				// The key's static type is Object, so it travels as a CORBA any and Util.readAny
				// turns it back into a Java object.
				return (Object) Util.readAny(in);
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				throw new UnexpectedException(id);
			} catch (final RemarshalException ex) {
				return getPrimaryKey();
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Handle getter, sent as the attribute operation "_get_handle".
	 */
	@Override
	public final Handle getHandle() throws RemoteException {
		InputStream in = null;
		try {
			try {
				in = (InputStream) ((ObjectImpl) this)._invoke(((ObjectImpl) this)._request("_get_handle", true));
				// Handle is read as an abstract interface, so the stream may carry it as either a
				// value or an object reference.
				return (Handle) in.read_abstract_interface();
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				throw new UnexpectedException(id);
			} catch (final RemarshalException ex) {
				return getHandle();
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}

	/**
	 * Asks the server whether the given EJBObject refers to the same bean as this stub.
	 */
	@Override
	public final boolean isIdentical(final EJBObject ejbObject) throws RemoteException {
		org.omg.CORBA.portable.InputStream in = null;
		try {
			try {
				final OutputStream out = (OutputStream) ((ObjectImpl) this)._request("isIdentical", true);
				// The argument goes out as a remote object reference rather than as a value.
				Util.writeRemoteObject(out, ejbObject);
				in = ((ObjectImpl) this)._invoke(out);
				// The server's single boolean answer is the whole result.
				return in.read_boolean();
			} catch (final ApplicationException ex) {
				in = (InputStream) ex.getInputStream();
				final String id = in.read_string();
				throw new UnexpectedException(id);
			} catch (final RemarshalException ex) {
				// Repeats the comparison with the same argument when the ORB asks for the request
				// to be sent again.
				return isIdentical(ejbObject);
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (final SystemException ex) {
			throw Util.mapSystemException(ex);
		}
	}
}
