/*
 * Turns every call on the DynamicAttributes bean interface, and on the EJBObject methods it
 * inherits, into a CORBA request, with the same shape in each method. The method opens a request
 * under an operation name, writes the arguments in a fixed order, sends it with _invoke and reads
 * the typed reply. The Class objects needed to write and read values live in static fields that
 * all stub instances share, and loadClass fills each one on its first use. Replies carrying an
 * exception are matched by repository id, a remarshal request re-sends the call, and CORBA system
 * exceptions become RemoteExceptions at the outermost catch.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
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
import org.omg.CORBA.portable.RemarshalException;

/**
 * RMI-IIOP client stub for the DynamicAttributes bean. Each call marshals its
 * arguments into a request, invokes it and unmarshals the reply; application
 * exceptions sent back by the server are read from the reply and rethrown.
 */
public final class _DynamicAttributes_Stub extends Stub implements DynamicAttributes,
		EJBObject {

	/**
	 * Repository ids returned by _ids(), listing the bean interface first and EJBObject second;
	 * the ORB uses them to tell which remote interfaces this reference stands for.
	 */
	private static String[] _type_ids = new String[] {
			"RMI:com.galdarex.granite.platform.ejb.DynamicAttributes:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000" };

	// Value and exception classes, resolved on first use for marshalling
	private static Class ejbHomeClass;

	/**
	 * Used both to write group DTO arguments and to read the single group returned by
	 * getGroupDefinition.
	 */
	private static Class dynamicAttributeGroupDtoClass;

	/**
	 * Shared by insertAttributeDefinition, updateAttributeDefinition and getAttributeDefinitions,
	 * which all send a definition DTO as their second argument.
	 */
	private static Class dynamicAttributeDefinitionDtoClass;

	/**
	 * Every business method writes the session as its first argument, so this is usually the first
	 * field filled.
	 */
	private static Class userSessionClass;

	/**
	 * Only getGroupDefinitionsByObjectType uses it, to send its boxed Long as a value rather than
	 * a primitive.
	 */
	private static Class longClass;

	/**
	 * Describes the third argument of each of the three list-returning queries.
	 */
	private static Class fetchSpecClass;

	/**
	 * Serves in both directions: insert methods read their result as a LongKey, while the get and
	 * delete methods write one as the key argument.
	 */
	private static Class longKeyClass;

	/**
	 * Each list result is read as a java.util.List value, so the element types are whatever the
	 * server put into the list.
	 */
	private static Class listClass;

	/**
	 * Only remove() reads a RemoveException from an exception reply.
	 */
	private static Class removeExceptionClass;

	/**
	 * Read by every business method when the server reports a platform failure.
	 */
	private static Class platformExceptionClass;

	/**
	 * Hands back the static array itself, not a copy, so all stub instances report the same ids.
	 */
	@Override
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Sends the session and then the group DTO, and returns the LongKey read from the reply. The
	 * server must read the arguments in the same order they are written here, or the values will
	 * be misread.
	 */
	@Override
	public LongKey insertGroupDefinition(UserSession paramUserSession,
			DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO)
			throws RemoteException, PlatformException {
		// The outer try also covers the recursive retry and the code in finally, so a CORBA system
		// exception from any of them is mapped the same way.
		try {
			// Stays null until a reply or an exception stream is obtained, so finally releases
			// whichever stream is current.
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "insertGroupDefinition";
				// Passing true asks for a response; the operation name must match what the server
				// dispatches on.
				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				// The ternary loads the Class once and stores it, so later calls reuse the cached
				// field.
				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeGroupDTO,
						dynamicAttributeGroupDtoClass == null ? (dynamicAttributeGroupDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: dynamicAttributeGroupDtoClass);

				// On a normal reply _invoke returns the stream positioned at the return value. A
				// user exception arrives as ApplicationException instead.
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				// The reply holds a single LongKey value and nothing after it.
				LongKey result = (LongKey) inputStream.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
						: longKeyClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				// The exception stream starts with the exception's repository id, so read_string
				// must consume it before the exception value can be read.
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				// Only this id is turned back into a PlatformException. For example, an id for any
				// other exception falls through to UnexpectedException with the id as its message.
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return insertGroupDefinition(paramUserSession,
						paramDynamicAttributeGroupDTO);
			} finally {
				// Runs after a result, after an exception, and after the nested retry has
				// returned, so each reply stream obtained in this frame is handed back to the ORB.
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			// Util.mapSystemException converts the CORBA system exception into the matching
			// RemoteException, which is then thrown.
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Writes the session and group DTO like the insert does, but expects no return value.
	 */
	@Override
	public void updateGroupDefinition(UserSession paramUserSession,
			DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO)
			throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "updateGroupDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeGroupDTO,
						dynamicAttributeGroupDtoClass == null ? (dynamicAttributeGroupDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: dynamicAttributeGroupDtoClass);

				// The reply stream is not kept, so inputStream is still null when finally runs
				// after a successful call.
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				// Being void, the retry simply runs to completion and then control leaves through
				// finally.
				updateGroupDefinition(paramUserSession, paramDynamicAttributeGroupDTO);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends the session and the LongKey of the group; the reply carries no value, only a possible
	 * exception.
	 */
	@Override
	public void deleteGroupDefinition(UserSession paramUserSession,
			LongKey paramLongKey) throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "deleteGroupDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(paramLongKey,
						longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
								: longKeyClass);

				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				deleteGroupDefinition(paramUserSession, paramLongKey);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Mirrors deleteGroupDefinition on the sending side, then reads a single group DTO from the
	 * reply. For example, a session plus a key yields one DynamicAttributeGroupDTO, or a
	 * PlatformException if the server raises one.
	 */
	@Override
	public DynamicAttributeGroupDTO getGroupDefinition(UserSession paramUserSession,
			LongKey paramLongKey) throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "getGroupDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(paramLongKey,
						longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
								: longKeyClass);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				// The DTO Class cached here is the same one used for writing group arguments, so
				// whichever method runs first loads it.
				DynamicAttributeGroupDTO result = (DynamicAttributeGroupDTO) inputStream.read_value(dynamicAttributeGroupDtoClass == null ? (dynamicAttributeGroupDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
						: dynamicAttributeGroupDtoClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getGroupDefinition(paramUserSession, paramLongKey);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends three values in order: session, group DTO and FetchSpec. It then reads the list the
	 * server returns; the result is a raw List, so callers cast its elements.
	 */
	@Override
	public List getGroupDefinitions(UserSession paramUserSession,
			DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO, FetchSpec paramFetchSpec)
			throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "getGroupDefinitions";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeGroupDTO,
						dynamicAttributeGroupDtoClass == null ? (dynamicAttributeGroupDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO"))
								: dynamicAttributeGroupDtoClass);

				localOutputStream.write_value(paramFetchSpec,
						fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: fetchSpecClass);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List"))
						: listClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getGroupDefinitions(paramUserSession, paramDynamicAttributeGroupDTO,
						paramFetchSpec);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Same shape as getGroupDefinitions, but the middle argument is a boxed Long written as a
	 * java.lang.Long value.
	 */
	@Override
	public List getGroupDefinitionsByObjectType(UserSession paramUserSession,
			Long paramLong, FetchSpec paramFetchSpec) throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "getGroupDefinitionsByObjectType";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				// Written as a value typed by the Long class, matching how the server reads this
				// argument.
				localOutputStream.write_value(paramLong,
						longClass == null ? (longClass = loadClass("java.lang.Long"))
								: longClass);

				localOutputStream.write_value(paramFetchSpec,
						fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: fetchSpecClass);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List"))
						: listClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getGroupDefinitionsByObjectType(paramUserSession, paramLong,
						paramFetchSpec);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Attribute-level counterpart of insertGroupDefinition: it sends a definition DTO and reads
	 * back the LongKey of the new row.
	 */
	@Override
	public LongKey insertAttributeDefinition(UserSession paramUserSession,
			DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO)
			throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "insertAttributeDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeDefinitionDTO,
						dynamicAttributeDefinitionDtoClass == null ? (dynamicAttributeDefinitionDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: dynamicAttributeDefinitionDtoClass);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				LongKey result = (LongKey) inputStream.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
						: longKeyClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return insertAttributeDefinition(paramUserSession,
						paramDynamicAttributeDefinitionDTO);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends the session and the definition DTO; like the group update, nothing is read from a
	 * successful reply.
	 */
	@Override
	public void updateAttributeDefinition(UserSession paramUserSession,
			DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO)
			throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "updateAttributeDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeDefinitionDTO,
						dynamicAttributeDefinitionDtoClass == null ? (dynamicAttributeDefinitionDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: dynamicAttributeDefinitionDtoClass);

				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				updateAttributeDefinition(paramUserSession,
						paramDynamicAttributeDefinitionDTO);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends the session and the attribute's LongKey; the reply carries no value.
	 */
	@Override
	public void deleteAttributeDefinition(UserSession paramUserSession,
			LongKey paramLongKey) throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "deleteAttributeDefinition";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(paramLongKey,
						longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
								: longKeyClass);

				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				// The retry rebuilds the request from the same session and key.
				deleteAttributeDefinition(paramUserSession, paramLongKey);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}

	}

	/**
	 * Writes the session, the definition DTO and the FetchSpec in that order, and reads a
	 * java.util.List value back.
	 */
	@Override
	public List getAttributeDefinitions(UserSession paramUserSession,
			DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO,
			FetchSpec paramFetchSpec) throws RemoteException, PlatformException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "getAttributeDefinitions";

				org.omg.CORBA_2_3.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(
						str, true);

				localOutputStream.write_value(
						paramUserSession,
						userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
								: userSessionClass);

				localOutputStream.write_value(
						paramDynamicAttributeDefinitionDTO,
						dynamicAttributeDefinitionDtoClass == null ? (dynamicAttributeDefinitionDtoClass = loadClass("com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO"))
								: dynamicAttributeDefinitionDtoClass);

				localOutputStream.write_value(paramFetchSpec,
						fetchSpecClass == null ? (fetchSpecClass = loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec"))
								: fetchSpecClass);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				List result = (List) inputStream.read_value(listClass == null ? (listClass = loadClass("java.util.List"))
						: listClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				if (localString.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
					PlatformException localPlatformException = (PlatformException) inputStream.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException"))
							: platformExceptionClass);
					throw localPlatformException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getAttributeDefinitions(paramUserSession,
						paramDynamicAttributeDefinitionDTO, paramFetchSpec);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * No arguments are written, so the plain portable OutputStream returned by _request is enough.
	 * Its exception reply is matched against the RemoveException repository id instead of the
	 * platform one.
	 */
	@Override
	public void remove() throws RemoteException, RemoveException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "remove";

				org.omg.CORBA.portable.OutputStream localOutputStream = _request(
						str, true);

				_invoke(localOutputStream);
				// Explicit return on success; the RemarshalException path instead reaches the end
				// of the method after its own retry returns.
				return;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				// Only RemoveException is mapped here; any other id becomes UnexpectedException.
				if (localString.equals("IDL:javax/ejb/RemoveEx:1.0")) {
					RemoveException localRemoveException = (RemoveException) inputStream.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException"))
							: removeExceptionClass);
					throw localRemoveException;
				}
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				remove();
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}

	}

	/**
	 * Calls the _get_handle operation, the getter form of the handle attribute, and reads the
	 * Handle from the reply.
	 */
	@Override
	public Handle getHandle() throws RemoteException {
		try {
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try {
				String str = "_get_handle";

				org.omg.CORBA.portable.OutputStream localOutputStream = _request(
						str, true);
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				// read_abstract_interface accepts either an object reference or a value on the
				// wire and returns it as a Java object, which is then cast to Handle.
				Handle result = (Handle) inputStream.read_abstract_interface();

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				// This operation declares no user exceptions, so every ApplicationException is
				// reported as UnexpectedException carrying the repository id.
				String localString = inputStream.read_string();
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getHandle();
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * The comparison happens on the server: the other object is sent as a remote reference and a
	 * single boolean comes back.
	 */
	@Override
	public boolean isIdentical(EJBObject paramEJBObject) throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream inputStream = null;
			try {
				String str = "isIdentical";

				org.omg.CORBA.portable.OutputStream localOutputStream = (org.omg.CORBA_2_3.portable.OutputStream) _request(str,
						true);

				// Util.writeRemoteObject writes paramEJBObject as an object reference, not as a
				// copy of its state.
				Util.writeRemoteObject(localOutputStream, paramEJBObject);
				inputStream = _invoke(localOutputStream);

				boolean result = inputStream.read_boolean();

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return isIdentical(paramEJBObject);
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Calls the _get_primaryKey operation; since the key type is not fixed, the reply is read as a
	 * CORBA any.
	 */
	@Override
	public Object getPrimaryKey() throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream inputStream = null;
			try {
				String str = "_get_primaryKey";

				org.omg.CORBA.portable.OutputStream localOutputStream = _request(str,
						true);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				// Util.readAny reads the type code together with the value and returns the
				// matching Java object.
				Object result = (Object) Util.readAny(inputStream);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getPrimaryKey();
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Calls the _get_EJBHome operation and reads back a bare object reference, which still has to
	 * be narrowed.
	 */
	@Override
	public EJBHome getEJBHome() throws RemoteException {
		try {
			org.omg.CORBA.portable.InputStream inputStream = null;
			try {
				String str = "_get_EJBHome";

				org.omg.CORBA.portable.OutputStream localOutputStream = _request(str,
						true);

				inputStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(localOutputStream);

				// PortableRemoteObject.narrow checks that the reference supports EJBHome and
				// returns an object of that type, throwing ClassCastException if it does not.
				EJBHome result = (EJBHome) PortableRemoteObject.narrow(
						inputStream.read_Object(), ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome"))
								: ejbHomeClass);

				return result;
			} catch (ApplicationException localApplicationException) {
				inputStream = (org.omg.CORBA_2_3.portable.InputStream) localApplicationException.getInputStream();
				String localString = inputStream.read_string();
				throw new UnexpectedException(localString);
			} catch (RemarshalException localRemarshalException) {
				return getEJBHome();
			} finally {
				_releaseReply(inputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Resolves a class by name through Class.forName, which uses this stub's own class loader. A
	 * missing class becomes NoClassDefFoundError; being an Error, it passes through every catch
	 * clause in the calling method and reaches the caller.
	 */
	static Class loadClass(String str) {
		try {
			return Class.forName(str);
		} catch (ClassNotFoundException localClassNotFoundException) {
			// Only the message of the ClassNotFoundException is kept; its stack trace is not
			// attached.
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
}
