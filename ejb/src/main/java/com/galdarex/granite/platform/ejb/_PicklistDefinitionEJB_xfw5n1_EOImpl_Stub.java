/*
 * Acts as the client-side RMI-IIOP proxy for the remote picklist definition bean, turning each
 * PicklistDefinition and EJBObject call into a CORBA request on the ORB delegate inherited from
 * Stub. Every method follows one sequence: open a request with _request, write the arguments in
 * declaration order, call _invoke, then read the result from the reply stream. Errors take fixed
 * routes: ApplicationException becomes a declared exception or UnexpectedException,
 * RemarshalException resends the call through the same method, and SystemException becomes a
 * RemoteException through Util.mapSystemException. The static Class fields are shared by all
 * methods and all instances, and loadClass fills them on first use.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.UnexpectedException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extending Stub gives the object its ORB delegate, and _request, _invoke and _releaseReply come
 * from that delegate through ObjectImpl. Implementing PicklistDefinition and EJBObject lets
 * callers hold it wherever the remote interface is expected.
 */
public final class _PicklistDefinitionEJB_xfw5n1_EOImpl_Stub
		extends Stub implements PicklistDefinition, EJBObject {

	/**
	 * These are the repository ids this stub claims to support, ordered from the implementation id
	 * through the business interface to EJBObject; the ORB reads them through _ids.
	 */
	private static String[] _type_ids = {
			"RMI:com.galdarex.granite.platform.ejb.PicklistDefinitionEJB_xfw5n1_EOImpl:0000000000000000",
			"RMI:com.galdarex.granite.platform.ejb.PicklistDefinition:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000"
	};
	// Classes used for marshalling, loaded on first use.
	private static Class ejbHomeClass;
	/**
	 * Like the other Class caches, this stays null until the first exceptional reply that needs
	 * it, then holds the resolved class for every later call on any instance.
	 */
	private static Class platformExceptionClass;
	private static Class
			picklistDefinitionDTOClass;
	private static Class
			fetchSpecClass;
	private static Class
			removeExceptionClass;
	private static Class
			longKeyClass;
	/**
	 * Resolved from the JVM array descriptor "[L...;", which Class.forName accepts, so the whole
	 * result array can be read as one value.
	 */
	private static Class
			picklistDefinitionDTOArrayClass;
	/**
	 * Every PicklistDefinition business method sends the session first, so this cache is filled by
	 * whichever of them runs first.
	 */
	private static Class
			userSessionClass;

	/**
	 * Returns the shared static array itself rather than a copy, so a change made through the
	 * result would affect every stub instance.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final com.galdarex.granite.platform.dto.PicklistDefinitionDTO getDefinition(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.persistence.key.LongKey longKey)
			throws java.rmi.RemoteException, PlatformException {
		// The outer try catches CORBA system exceptions raised while requesting, marshalling,
		// invoking or unmarshalling, so callers see only the declared RemoteException family.
		try {
			// Starts as null so the finally block can hand it to _releaseReply even when the
			// failure comes before any reply exists.
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				// The true flag asks the ORB for a response, which this two-way call needs because
				// it reads a return value.
				out = (OutputStream) ((ObjectImpl) this)
						._request("getDefinition", true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// The server reads the arguments in the order they are written, so the session has
				// to go before the key here.
				out.write_value(longKey,
						longKeyClass == null
								? (longKeyClass = loadClass(
								"com.galdarex.granite.platform.persistence.key.LongKey"))
								: longKeyClass);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				com.galdarex.granite.platform.dto.PicklistDefinitionDTO _retVal = (com.galdarex.granite.platform.dto.PicklistDefinitionDTO) in
						.read_value(
								picklistDefinitionDTOClass == null
										? (picklistDefinitionDTOClass = loadClass(
										"com.galdarex.granite.platform.dto.PicklistDefinitionDTO"))
										: picklistDefinitionDTOClass);
				// The finally block still runs before the value reaches the caller, releasing the
				// reply stream.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				// A user exception reply starts with its repository id, and that string must be
				// read first to choose the class used to read the rest of the stream.
				String idRep = in.read_string();
				// PlatformException is the only declared exception mapped here: a matching id
				// yields the server's PlatformException, and any other id, for example the
				// RemoveException id, is thrown as UnexpectedException with the id as its message.
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// RemarshalException means the ORB wants the request sent again, so the call
				// restarts from the same arguments and builds a fresh request stream.
				return getDefinition(userSessionInfo, longKey); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			// mapSystemException returns a RemoteException subclass, and the throw here is what
			// raises it.
			throw Util.mapSystemException(systemException);
		}
	}

	/**
	 * Shared by every lazily filled Class cache; turning ClassNotFoundException into
	 * NoClassDefFoundError lets the ternaries that call it stay free of checked exceptions,
	 * keeping only the message.
	 */
	static Class loadClass(String className) {
		try {
			// The single-argument form resolves through the class loader that loaded this stub.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final com.galdarex.granite.platform.persistence.key.LongKey insertDefinition(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.dto.PicklistDefinitionDTO picklistDefinitionDTO)
			throws java.rmi.RemoteException, PlatformException {
		// Follows the same request, reply and error sequence as getDefinition, but sends a DTO and
		// reads back a LongKey.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				out = (OutputStream) ((ObjectImpl) this)
						._request("insertDefinition", true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// This write shares the picklistDefinitionDTOClass cache with the reads in
				// getDefinition, so whichever runs first fills it for both.
				out.write_value(picklistDefinitionDTO,
						picklistDefinitionDTOClass == null
								? (picklistDefinitionDTOClass = loadClass(
								"com.galdarex.granite.platform.dto.PicklistDefinitionDTO"))
								: picklistDefinitionDTOClass);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				com.galdarex.granite.platform.persistence.key.LongKey _retVal = (com.galdarex.granite.platform.persistence.key.LongKey) in
						.read_value(
								longKeyClass == null
										? (longKeyClass = loadClass(
										"com.galdarex.granite.platform.persistence.key.LongKey"))
										: longKeyClass);
				// Returns whatever LongKey value the reply holds.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry resends both original arguments, so a re-marshalled insert carries the
				// same DTO.
				return insertDefinition(userSessionInfo,
						picklistDefinitionDTO); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getAllDefinitions(
			com.galdarex.granite.platform.session.UserSession userSessionInfo)
			throws java.rmi.RemoteException, PlatformException {
		// Only the session is marshalled; the reply holds a whole DTO array read as one value.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				out = (OutputStream) ((ObjectImpl) this)
						._request("getAllDefinitions", true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] _retVal = (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) in
						.read_value(
								picklistDefinitionDTOArrayClass == null
										? (picklistDefinitionDTOArrayClass = loadClass(
										"[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;"))
										: picklistDefinitionDTOArrayClass);
				// The array arrives as a single value of the cached array class, not element by
				// element.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry restarts with only the session argument.
				return getAllDefinitions(userSessionInfo); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getDefinitions(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.dto.PicklistDefinitionDTO picklistDefinitionFilterDTO,
			com.galdarex.granite.platform.persistence.dto.FetchSpec fetchSpec)
			throws java.rmi.RemoteException, PlatformException {
		// One of two getDefinitions overloads; this one adds a FetchSpec as a third argument.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				// Overloaded methods get operation names built from their parameter types, which
				// lets the server tell this three-argument form from the two-argument one below.
				out = (OutputStream) ((ObjectImpl) this)
						._request(
								"getDefinitions__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_PicklistDefinitionDTO__com_galdarex_granite_platform_persistence_dto_FetchSpec",
								true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				out.write_value(picklistDefinitionFilterDTO,
						picklistDefinitionDTOClass == null
								? (picklistDefinitionDTOClass = loadClass(
								"com.galdarex.granite.platform.dto.PicklistDefinitionDTO"))
								: picklistDefinitionDTOClass);
				// FetchSpec goes third, after the session and the filter DTO, matching the
				// parameter order encoded in the operation name.
				out.write_value(fetchSpec,
						fetchSpecClass == null
								? (fetchSpecClass = loadClass(
								"com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: fetchSpecClass);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] _retVal = (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) in
						.read_value(
								picklistDefinitionDTOArrayClass == null
										? (picklistDefinitionDTOArrayClass = loadClass(
										"[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;"))
										: picklistDefinitionDTOArrayClass);
				// Result handling is the same as in getAllDefinitions.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry keeps the filter and the fetch spec together, so the resent request
				// selects this same overload.
				return getDefinitions(userSessionInfo,
						picklistDefinitionFilterDTO, fetchSpec); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] getDefinitions(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.dto.PicklistDefinitionDTO picklistDefinitionFilterDTO)
			throws java.rmi.RemoteException, PlatformException {
		// The two-argument overload; its request omits the FetchSpec entirely rather than sending
		// a null for it.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				// This operation name lists only the session and DTO types, so it must stay
				// distinct from the three-argument name above.
				out = (OutputStream) ((ObjectImpl) this)
						._request(
								"getDefinitions__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_PicklistDefinitionDTO",
								true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// The filter DTO uses the same value class as single DTOs elsewhere in this stub.
				out.write_value(picklistDefinitionFilterDTO,
						picklistDefinitionDTOClass == null
								? (picklistDefinitionDTOClass = loadClass(
								"com.galdarex.granite.platform.dto.PicklistDefinitionDTO"))
								: picklistDefinitionDTOClass);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				com.galdarex.granite.platform.dto.PicklistDefinitionDTO[] _retVal = (com.galdarex.granite.platform.dto.PicklistDefinitionDTO[]) in
						.read_value(
								picklistDefinitionDTOArrayClass == null
										? (picklistDefinitionDTOArrayClass = loadClass(
										"[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;"))
										: picklistDefinitionDTOArrayClass);
				// Returns the array read from the reply, as the other list methods do.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry resends the same two arguments, so it selects this same overload
				// again.
				return getDefinitions(userSessionInfo,
						picklistDefinitionFilterDTO); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final void updateDefinition(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.dto.PicklistDefinitionDTO picklistDefinitionDTO)
			throws java.rmi.RemoteException, PlatformException {
		// A void call: the reply is not read on success, so in stays null unless an application
		// exception supplies a stream.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				out = (OutputStream) ((ObjectImpl) this)
						._request("updateDefinition", true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// The DTO follows the session, in the order the server reads them.
				out.write_value(picklistDefinitionDTO,
						picklistDefinitionDTOClass == null
								? (picklistDefinitionDTOClass = loadClass(
								"com.galdarex.granite.platform.dto.PicklistDefinitionDTO"))
								: picklistDefinitionDTOClass);
				// Invoke method
				((ObjectImpl) this)._invoke(out);
				// Returning here still runs the finally block, which gets a null stream on this
				// path.
				return;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				// On this void call the exception stream is the only reply data ever read.
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// After the retry completes, control runs the finally block and the method returns
				// normally, as a void method with no value.
				updateDefinition(userSessionInfo, picklistDefinitionDTO); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from com.galdarex.granite.platform.ejb.PicklistDefinition
	public final void deleteDefinition(
			com.galdarex.granite.platform.session.UserSession userSessionInfo,
			com.galdarex.granite.platform.persistence.key.LongKey longKey)
			throws java.rmi.RemoteException, PlatformException {
		// Same sequence as updateDefinition, but the record is identified by a LongKey instead of
		// a DTO.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				out = (OutputStream) ((ObjectImpl) this)
						._request("deleteDefinition", true);
				// Marshal parameters
				out.write_value(userSessionInfo,
						userSessionClass == null
								? (userSessionClass = loadClass(
								"com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);
				// The key follows the session, in the order the server reads them.
				out.write_value(longKey,
						longKeyClass == null
								? (longKeyClass = loadClass(
								"com.galdarex.granite.platform.persistence.key.LongKey"))
								: longKeyClass);
				// Invoke method
				((ObjectImpl) this)._invoke(out);
				// Success needs no reply data, so in is still null when the finally block runs.
				return;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				if (idRep.equals(
						"IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException) in.read_value(
							platformExceptionClass == null
									? (platformExceptionClass = loadClass(
									"com.galdarex.granite.platform.exceptions.PlatformException"))
									: platformExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry sends the same key again through a new request.
				deleteDefinition(userSessionInfo, longKey); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from javax.ejb.EJBObject
	public final void remove() throws java.rmi.RemoteException, RemoveException {
		// This EJBObject method takes no arguments, so the request stream only needs the base
		// CORBA type.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				org.omg.CORBA.portable.OutputStream out;
				// A response is still requested so that a RemoveException from the server can come
				// back.
				out = ((ObjectImpl) this)._request("remove",
						true);
				// Invoke method
				((ObjectImpl) this)._invoke(out);
				return;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				// RemoveException is the only declared exception for this call; any other id
				// becomes UnexpectedException.
				if (idRep.equals("IDL:javax/ejb/RemoveEx:1.0"))
					throw (RemoveException) in.read_value(
							removeExceptionClass == null
									? (removeExceptionClass = loadClass(
									"javax.ejb.RemoveException"))
									: removeExceptionClass);
				else
					throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// After the retry finishes, the method returns normally, as a void call.
				remove(); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from javax.ejb.EJBObject
	public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
		// Handles are fetched through the attribute accessor form of the operation name.
		try {
			org.omg.CORBA_2_3.portable.InputStream in = null;
			try {
				org.omg.CORBA.portable.OutputStream out;
				// The "_get_" prefix is how an IDL attribute read is named, so the handle is
				// fetched as the remote object's handle attribute.
				out = ((ObjectImpl) this)._request("_get_handle",
						true);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				javax.ejb.Handle _retVal = (javax.ejb.Handle) in
						.read_abstract_interface();
				// The handle was read as an abstract interface, which may arrive either as an
				// object reference or as a value.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				// No checked exception is declared besides RemoteException, so every application
				// exception id becomes UnexpectedException.
				throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				return getHandle(); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from javax.ejb.EJBObject
	public final boolean isIdentical(javax.ejb.EJBObject other)
			throws java.rmi.RemoteException {
		// Unlike the value arguments elsewhere, the other bean goes over the wire as a remote
		// object reference.
		try {
			org.omg.CORBA.portable.InputStream in = null;
			try {
				// Prepare to marshal parameters.
				OutputStream out;
				// The true flag is needed because the answer comes back as a boolean.
				out = (OutputStream) ((ObjectImpl) this)._request("isIdentical",
						true);
				// Marshal parameters
				javax.rmi.CORBA.Util.writeRemoteObject(out, other);
				// Invoke method
				in = (org.omg.CORBA.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				boolean _retVal = (boolean) in.read_boolean();
				// The boolean comes straight from the reply stream, with no value class involved.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				// Any application exception id is wrapped, since the only declared exception is
				// RemoteException.
				throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry passes the same other reference, so a new request compares the same
				// pair.
				return isIdentical(other); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from javax.ejb.EJBObject
	public final Object getPrimaryKey() throws java.rmi.RemoteException {
		// The primary key type is not fixed, so the result travels as a CORBA any.
		try {
			org.omg.CORBA.portable.InputStream in = null;
			try {
				org.omg.CORBA.portable.OutputStream out;
				out = ((ObjectImpl) this)
						._request("_get_primaryKey", true);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				Object _retVal;
				// Util.readAny reads the any and turns it back into a Java object of whatever key
				// class the server sent.
				_retVal = (java.lang.Object) Util.readAny(in);
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry reissues the same argumentless attribute read.
				return getPrimaryKey(); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			throw Util.mapSystemException(systemException);
		}
	}

	// Method from javax.ejb.EJBObject
	public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
		// Fetches the home through the EJBHome attribute accessor.
		try {
			org.omg.CORBA.portable.InputStream in = null;
			try {
				org.omg.CORBA.portable.OutputStream out;
				// The reply holds a plain object reference, which is narrowed to EJBHome with the
				// cached class so the caller gets a usable home stub.
				out = ((ObjectImpl) this)
						._request("_get_EJBHome", true);
				// Invoke method
				in = (org.omg.CORBA_2_3.portable.InputStream) ((ObjectImpl) this)
						._invoke(out);
				// Unmarshal results
				javax.ejb.EJBHome _retVal = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject
						.narrow(in.read_Object(),
								ejbHomeClass == null
										? (ejbHomeClass = loadClass(
										"javax.ejb.EJBHome"))
										: ejbHomeClass);
				// Returns the narrowed home, and the finally block releases the reply first.
				return _retVal;
			} catch (ApplicationException applicationException) {
				// Did it refer to a declared exception?
				in = (org.omg.CORBA_2_3.portable.InputStream) applicationException
						.getInputStream();
				String idRep = in.read_string();
				throw new UnexpectedException(idRep);
			} catch (RemarshalException remarshalException) {
				// The retry repeats the attribute read with a new request.
				return getEJBHome(); // recurse
			} finally {
				((ObjectImpl) this)._releaseReply(in);
			}
		} catch (SystemException systemException) {
			// As in every method here, the CORBA system exception is thrown again as the
			// RemoteException that mapSystemException returns.
			throw Util.mapSystemException(systemException);
		}
	}
}
