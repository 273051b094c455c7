/*
 * Client-side IIOP stub for the Configuration remote bean. Each business method turns a Java call
 * into a CORBA request, writes its arguments in parameter order as valuetypes and sends it; where
 * the method returns a value, it then reads the typed reply back. Failures come back in three
 * ways, handled in a fixed order: a user exception inside an ApplicationException is matched by
 * its repository id and rebuilt, a RemarshalException makes the method send the same request
 * again, and a CORBA SystemException is mapped to an RMI exception. The static Class fields are a
 * lazy cache shared by all methods, and each one is filled on first use through class$. Besides
 * the property reads and writes, the stub carries the EJBObject calls remove, getEJBHome,
 * getPrimaryKey, getHandle and isIdentical.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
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
 * Extends javax.rmi.CORBA.Stub, so the ORB delegate behind ObjectImpl supplies the _request,
 * _invoke and _releaseReply calls that every remote call below goes through.
 */
public final class _ConfigurationEJB_6fyr4v_EOImpl_Stub extends Stub implements EJBObject,
		Configuration {
	/**
	 * Repository ids of the remote types this stub stands for, handed to the ORB by _ids; the ORB
	 * compares a reference's type against these, so changing an entry changes which references
	 * this stub matches.
	 */
	private static String[] typeIds = {
			"RMI:com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_EOImpl:0000000000000000",
			"RMI:javax.ejb.EJBObject:0000000000000000",
			"RMI:com.galdarex.granite.platform.ejb.Configuration:0000000000000000" };
	/**
	 * Cached Class of ConfigurationDTO, null until first needed; used both to write DTO arguments
	 * and to read the single DTO reply of the keyed getProperty.
	 */
	private static Class class$com$galdarex$granite$platform$dto$ConfigurationDTO;
	/**
	 * Cached Class of ConfigurationDTO[], loaded by its JVM array name; shared by getProperties,
	 * getPropertiesForApplication and updateProperties so a whole array moves as one value.
	 */
	private static Class class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO;
	/**
	 * Class used to rebuild a PlatformException from an exception reply whose repository id
	 * matches PlatformEx.
	 */
	private static Class class$com$galdarex$granite$platform$exceptions$PlatformException;
	/**
	 * Target type for PortableRemoteObject.narrow in getEJBHome.
	 */
	private static Class class$javax$ejb$EJBHome;
	/**
	 * Used only by remove, to rebuild a RemoveException sent back by the server.
	 */
	private static Class class$javax$ejb$RemoveException;
	/**
	 * Used only by getPropertiesForApplication to write its key argument.
	 */
	private static Class class$com$galdarex$granite$platform$persistence$key$LongKey;
	/**
	 * Used only by the getProperty overload that takes a generated key.
	 */
	private static Class class$com$galdarex$granite$platform$dto$generated$ConfigurationDTOKey;
	/**
	 * String class, used to send String arguments and to read the String reply as boxed values,
	 * which lets them be null on the wire.
	 */
	private static Class class$java$lang$String;
	/**
	 * UserSession is written as the first argument of every business method, so this cache is
	 * filled by whichever of them runs first.
	 */
	private static Class class$com$galdarex$granite$platform$session$UserSession;

	/**
	 * Returns the shared static array itself, the same one for every instance of this stub.
	 */
	public String[] _ids() {
		return typeIds;
	}

	/**
	 * Fetches one DTO by key; getProperty is overloaded, so the operation name carries both
	 * parameter types and must match the server's name character for character.
	 */
	public final ConfigurationDTO getProperty(UserSession paramUserSession,
			ConfigurationDTOKey paramConfigurationDTOKey) throws RemoteException {
		// The nesting sets the handling order: the innermost try deals with reply cases and
		// releases the reply, the middle one maps CORBA system exceptions, and the outer one
		// passes anything else on unchanged.
		try {
			try {
				InputStream localInputStream = null;
				try {
					// The argument true asks for a reply; the cast to the CORBA 2.3 stream is
					// needed because write_value(Serializable, Class) exists only on that subtype.
					OutputStream localOutputStream = (OutputStream) _request(
							"getProperty__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_generated_ConfigurationDTOKey",
							true);
					// Arguments go out in declaration order, session first, and the server reads
					// them back in that same order, so reordering these writes breaks the call.
					localOutputStream.write_value(
							paramUserSession,
							class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
									: class$com$galdarex$granite$platform$session$UserSession);
					localOutputStream.write_value(
							paramConfigurationDTOKey,
							class$com$galdarex$granite$platform$dto$generated$ConfigurationDTOKey == null ? (class$com$galdarex$granite$platform$dto$generated$ConfigurationDTOKey = class$("com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey"))
									: class$com$galdarex$granite$platform$dto$generated$ConfigurationDTOKey);
					// Sends the request and blocks for the reply; instead of returning a stream, a
					// server-side user exception arrives here as ApplicationException and a resend
					// request as RemarshalException.
					localInputStream = (InputStream) _invoke(localOutputStream);
					// The reply body is a single ConfigurationDTO valuetype, read with the cached
					// class so the ORB can match the incoming value.
					ConfigurationDTO localConfigurationDTO = (ConfigurationDTO) localInputStream
							.read_value(class$com$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$com$galdarex$granite$platform$dto$ConfigurationDTO = class$("com.galdarex.granite.platform.dto.ConfigurationDTO"))
									: class$com$galdarex$granite$platform$dto$ConfigurationDTO);
					return localConfigurationDTO;
				} catch (ApplicationException localApplicationException) {
					// An exception reply starts with the exception's repository id, which has to
					// be read before the exception body can be decoded.
					localInputStream = (InputStream) localApplicationException
							.getInputStream();
					String id = localInputStream.read_string();
					// PlatformException is the only user exception recognised here; its id ends in
					// PlatformEx, the Java-to-IDL form of a class name ending in Exception, and
					// any other id is turned into UnexpectedException carrying that id.
					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw ((PlatformException) localInputStream
								.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
										: class$com$galdarex$granite$platform$exceptions$PlatformException));
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					// the ORB asked for the request to be sent again
					return getProperty(paramUserSession, paramConfigurationDTOKey);
				} finally {
					// Runs on every exit from the inner try; the stream is still null if _request
					// or _invoke failed before any reply existed.
					_releaseReply(localInputStream);
				}
			} catch (SystemException localSystemException) {
				// Converts the CORBA system exception into its RMI counterpart, so callers see
				// java.rmi types instead of ORB ones.
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			// Everything thrown above, including a PlatformException that this method does not
			// declare, leaves here unchanged, so callers can receive a PlatformException although
			// the signature lists only RemoteException.
			throw rethrow(localThrowable);
		}
	}

	/**
	 * Loads a class by binary name for the Class cache fields; a missing class becomes
	 * NoClassDefFoundError, an Error, so none of the call sites has to handle a checked exception.
	 */
	static Class class$(String className) {
		try {
			// Class.forName resolves the name through this stub's own class loader, so the DTO,
			// key and exception classes must be visible to that loader.
			return Class.forName(className);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
	}

	/**
	 * Overload taking the property name as a String; on the wire the name is a boxed wide string,
	 * which is why CORBA_WStringValue appears in the operation name.
	 */
	public final String getProperty(UserSession paramUserSession,
			String paramString) throws RemoteException {
		try {
			try {
				InputStream localInputStream = null;
				try {
					OutputStream localOutputStream = (OutputStream) _request(
							"getProperty__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue",
							true);
					localOutputStream.write_value(
							paramUserSession,
							class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
									: class$com$galdarex$granite$platform$session$UserSession);
					localOutputStream
							.write_value(paramString,
									class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
											: class$java$lang$String);
					localInputStream = (InputStream) _invoke(localOutputStream);
					// The reply is read back as a boxed string value as well, so a null result
					// from the server arrives as null here.
					String value = (String) localInputStream.read_value(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String);
					return value;
				} catch (ApplicationException localApplicationException) {
					localInputStream = (InputStream) localApplicationException
							.getInputStream();
					String id = localInputStream.read_string();
					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw ((PlatformException) localInputStream
								.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
										: class$com$galdarex$granite$platform$exceptions$PlatformException));
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					// Each resend builds a brand new request from the same session and name.
					return getProperty(paramUserSession, paramString);
				} finally {
					_releaseReply(localInputStream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * getProperties is not overloaded, so its plain method name is the operation name; the String
	 * filter goes out as a boxed string like the name in getProperty.
	 */
	public final ConfigurationDTO[] getProperties(
			UserSession paramUserSession, String paramString)
			throws RemoteException {
		try {
			try {
				InputStream localInputStream = null;
				try {
					OutputStream localOutputStream = (OutputStream) _request(
							"getProperties", true);
					localOutputStream.write_value(
							paramUserSession,
							class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
									: class$com$galdarex$granite$platform$session$UserSession);
					localOutputStream
							.write_value(paramString,
									class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
											: class$java$lang$String);
					localInputStream = (InputStream) _invoke(localOutputStream);
					// The whole array arrives as one value, element count included, decoded with
					// the cached array class.
					ConfigurationDTO[] dtos = (ConfigurationDTO[]) localInputStream
							.read_value(class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO = class$("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;"))
									: class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO);
					return dtos;
				} catch (ApplicationException localApplicationException) {
					localInputStream = (InputStream) localApplicationException
							.getInputStream();
					String id = localInputStream.read_string();
					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw ((PlatformException) localInputStream
								.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
										: class$com$galdarex$granite$platform$exceptions$PlatformException));
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					// Resends with the same arguments; the result of the resent call is returned
					// directly.
					return getProperties(paramUserSession, paramString);
				} finally {
					_releaseReply(localInputStream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * Sends a DTO to be added; PlatformException is declared here, so it propagates as a checked
	 * exception with no outer Throwable handler around it.
	 */
	public final void addProperty(UserSession paramUserSession,
			ConfigurationDTO paramConfigurationDTO) throws RemoteException, PlatformException {
		try {
			InputStream localInputStream = null;
			try {
				OutputStream localOutputStream = (OutputStream) _request(
						"addProperty", true);
				localOutputStream.write_value(
						paramUserSession,
						class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
								: class$com$galdarex$granite$platform$session$UserSession);
				localOutputStream
						.write_value(paramConfigurationDTO,
								class$com$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$com$galdarex$granite$platform$dto$ConfigurationDTO = class$("com.galdarex.granite.platform.dto.ConfigurationDTO"))
										: class$com$galdarex$granite$platform$dto$ConfigurationDTO);
				// Nothing is read from a normal reply; returning without an exception is the
				// success signal.
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				if (id
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw ((PlatformException) localInputStream
							.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
									: class$com$galdarex$granite$platform$exceptions$PlatformException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				// Resending rebuilds the request from the same session and DTO.
				addProperty(paramUserSession, paramConfigurationDTO);
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Deletes a property named by a String, sent after the session as a boxed string.
	 */
	public final void deleteProperty(UserSession paramUserSession,
			String paramString) throws RemoteException, PlatformException {
		try {
			InputStream localInputStream = null;
			try {
				OutputStream localOutputStream = (OutputStream) _request(
						"deleteProperty", true);
				localOutputStream.write_value(
						paramUserSession,
						class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
								: class$com$galdarex$granite$platform$session$UserSession);
				localOutputStream
						.write_value(paramString,
								class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
										: class$java$lang$String);
				// As with the other calls that return nothing, only the exception path assigns
				// localInputStream.
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				if (id
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw ((PlatformException) localInputStream
							.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
									: class$com$galdarex$granite$platform$exceptions$PlatformException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				deleteProperty(paramUserSession, paramString);
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends a changed DTO; it is written with the same cached DTO class used by addProperty.
	 */
	public final void updateProperty(UserSession paramUserSession,
			ConfigurationDTO paramConfigurationDTO) throws RemoteException, PlatformException {
		try {
			InputStream localInputStream = null;
			try {
				OutputStream localOutputStream = (OutputStream) _request(
						"updateProperty", true);
				localOutputStream.write_value(
						paramUserSession,
						class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
								: class$com$galdarex$granite$platform$session$UserSession);
				localOutputStream
						.write_value(paramConfigurationDTO,
								class$com$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$com$galdarex$granite$platform$dto$ConfigurationDTO = class$("com.galdarex.granite.platform.dto.ConfigurationDTO"))
										: class$com$galdarex$granite$platform$dto$ConfigurationDTO);
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				if (id
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw ((PlatformException) localInputStream
							.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
									: class$com$galdarex$granite$platform$exceptions$PlatformException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				updateProperty(paramUserSession, paramConfigurationDTO);
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Sends all changed DTOs in one request instead of one call per DTO.
	 */
	public final void updateProperties(UserSession paramUserSession,
			ConfigurationDTO[] paramArrayOfConfigurationDTO)
			throws RemoteException, PlatformException {
		try {
			InputStream localInputStream = null;
			try {
				OutputStream localOutputStream = (OutputStream) _request(
						"updateProperties", true);
				localOutputStream.write_value(
						paramUserSession,
						class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
								: class$com$galdarex$granite$platform$session$UserSession);
				// The array is written as a single value with the cached array class, which
				// carries its length and each element.
				localOutputStream
						.write_value(paramArrayOfConfigurationDTO,
								class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO = class$("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;"))
										: class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO);
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				if (id
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw ((PlatformException) localInputStream
							.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
									: class$com$galdarex$granite$platform$exceptions$PlatformException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				updateProperties(paramUserSession, paramArrayOfConfigurationDTO);
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Carries only the session as its argument, so the request body is just that one value.
	 */
	public final void firePropertiesChanged(UserSession paramUserSession)
			throws RemoteException, PlatformException {
		try {
			InputStream localInputStream = null;
			try {
				OutputStream localOutputStream = (OutputStream) _request(
						"firePropertiesChanged", true);
				localOutputStream.write_value(
						paramUserSession,
						class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
								: class$com$galdarex$granite$platform$session$UserSession);
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				if (id
						.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw ((PlatformException) localInputStream
							.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
									: class$com$galdarex$granite$platform$exceptions$PlatformException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				firePropertiesChanged(paramUserSession);
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * Looks up DTOs by a LongKey that is written after the session; the array reply is decoded the
	 * same way as in getProperties.
	 */
	public final ConfigurationDTO[] getPropertiesForApplication(
			UserSession paramUserSession, LongKey paramLongKey)
			throws RemoteException {
		try {
			try {
				InputStream localInputStream = null;
				try {
					OutputStream localOutputStream = (OutputStream) _request(
							"getPropertiesForApplication", true);
					localOutputStream.write_value(
							paramUserSession,
							class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
									: class$com$galdarex$granite$platform$session$UserSession);
					localOutputStream
							.write_value(paramLongKey,
									class$com$galdarex$granite$platform$persistence$key$LongKey == null ? (class$com$galdarex$granite$platform$persistence$key$LongKey = class$("com.galdarex.granite.platform.persistence.key.LongKey"))
											: class$com$galdarex$granite$platform$persistence$key$LongKey);
					// From here the flow matches getProperties: one array value comes back, or an
					// ApplicationException.
					localInputStream = (InputStream) _invoke(localOutputStream);
					ConfigurationDTO[] dtos = (ConfigurationDTO[]) localInputStream
							.read_value(class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO == null ? (class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO = class$("[Lcom.galdarex.granite.platform.dto.ConfigurationDTO;"))
									: class$Lcom$galdarex$granite$platform$dto$ConfigurationDTO);
					return dtos;
				} catch (ApplicationException localApplicationException) {
					localInputStream = (InputStream) localApplicationException
							.getInputStream();
					String id = localInputStream.read_string();
					if (id
							.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw ((PlatformException) localInputStream
								.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException == null ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
										: class$com$galdarex$granite$platform$exceptions$PlatformException));
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					return getPropertiesForApplication(paramUserSession, paramLongKey);
				} finally {
					_releaseReply(localInputStream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * EJBObject.remove over IIOP; it sends no arguments, and RemoveException is the only user
	 * exception it rebuilds.
	 */
	public final void remove() throws RemoteException, RemoveException {
		try {
			InputStream localInputStream = null;
			try {
				// With no arguments to write, the plain CORBA stream type is enough and no cast to
				// the 2.3 subtype is needed.
				org.omg.CORBA.portable.OutputStream localOutputStream = _request("remove", true);
				_invoke(localOutputStream);
			} catch (ApplicationException localApplicationException) {
				localInputStream = (InputStream) localApplicationException
						.getInputStream();
				String id = localInputStream.read_string();
				// RemoveEx is the Java-to-IDL id for javax.ejb.RemoveException; any other id
				// becomes UnexpectedException.
				if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
					throw ((RemoveException) localInputStream
							.read_value(class$javax$ejb$RemoveException == null ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException"))
									: class$javax$ejb$RemoveException));
				throw new UnexpectedException(id);
			} catch (RemarshalException localRemarshalException) {
				remove();
			} finally {
				_releaseReply(localInputStream);
			}
		} catch (SystemException localSystemException) {
			throw Util.mapSystemException(localSystemException);
		}
	}

	/**
	 * _get_EJBHome is the Java-to-IDL operation name for the getEJBHome property getter.
	 */
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			try {
				org.omg.CORBA.portable.InputStream stream = null;
				try {
					org.omg.CORBA.portable.OutputStream localOutputStream = _request("_get_EJBHome",
							true);
					stream = (InputStream) _invoke(localOutputStream);
					// The reply holds a CORBA object reference, and narrow checks and converts it
					// to EJBHome, where a plain Java cast on an IIOP reference can fail.
					EJBHome home = (EJBHome) PortableRemoteObject
							.narrow(
									stream.read_Object(),
									class$javax$ejb$EJBHome == null ? (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))
											: class$javax$ejb$EJBHome);
					return home;
				} catch (ApplicationException localApplicationException) {
					stream = (InputStream) localApplicationException
							.getInputStream();
					// No user exceptions are expected for this getter, so any ApplicationException
					// ends as UnexpectedException with the id read here.
					String id = ((org.omg.CORBA.portable.InputStream) stream)
							.read_string();
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					return getEJBHome();
				} finally {
					_releaseReply(stream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * The primary key's static type is Object, so it travels as a CORBA any, and Util.readAny
	 * restores whatever concrete type the server put into it.
	 */
	public final Object getPrimaryKey() throws RemoteException {
		try {
			try {
				org.omg.CORBA.portable.InputStream stream = null;
				try {
					org.omg.CORBA.portable.OutputStream localOutputStream = _request(
							"_get_primaryKey", true);
					stream = (InputStream) _invoke(localOutputStream);
					Object primaryKey = (Object) Util
							.readAny(stream);
					return primaryKey;
				} catch (ApplicationException localApplicationException) {
					stream = (InputStream) localApplicationException
							.getInputStream();
					String id = ((org.omg.CORBA.portable.InputStream) stream)
							.read_string();
					// As in getEJBHome, no user exception is mapped here.
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					return getPrimaryKey();
				} finally {
					_releaseReply(stream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * Handle is read with read_abstract_interface, which the ORB resolves to either an object
	 * reference or a value, depending on what the server sent.
	 */
	public final Handle getHandle() throws RemoteException {
		try {
			try {
				InputStream localInputStream = null;
				try {
					org.omg.CORBA.portable.OutputStream localOutputStream = _request("_get_handle",
							true);
					localInputStream = (InputStream) _invoke(localOutputStream);
					Handle handle = (Handle) localInputStream
							.read_abstract_interface();
					return handle;
				} catch (ApplicationException localApplicationException) {
					localInputStream = (InputStream) localApplicationException
							.getInputStream();
					String id = localInputStream.read_string();
					// Any user exception id is reported through UnexpectedException.
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					return getHandle();
				} finally {
					_releaseReply(localInputStream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	/**
	 * Asks the server whether the given EJBObject refers to the same bean as this stub.
	 */
	public final boolean isIdentical(EJBObject paramEJBObject)
			throws RemoteException {
		try {
			try {
				org.omg.CORBA.portable.InputStream stream = null;
				try {
					OutputStream localOutputStream = (OutputStream) _request("isIdentical",
							true);
					// The argument is written as a remote object reference with
					// Util.writeRemoteObject, not as a value, so the server compares references
					// and not copies.
					Util.writeRemoteObject(localOutputStream, paramEJBObject);
					// No cast is needed here because stream is declared as the base CORBA
					// InputStream, and read_boolean exists on that type.
					stream = _invoke(localOutputStream);
					boolean identical = ((org.omg.CORBA.portable.InputStream) stream)
							.read_boolean();
					return identical;
				} catch (ApplicationException localApplicationException) {
					stream = (InputStream) localApplicationException
							.getInputStream();
					String id = ((org.omg.CORBA.portable.InputStream) stream)
							.read_string();
					throw new UnexpectedException(id);
				} catch (RemarshalException localRemarshalException) {
					return isIdentical(paramEJBObject);
				} finally {
					// Releases whichever stream was assigned, or none if the request never
					// produced a reply.
					_releaseReply(stream);
				}
			} catch (SystemException localSystemException) {
				throw Util.mapSystemException(localSystemException);
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	// throws any throwable unchanged without the compiler requiring it to be declared
	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
			throws T {
		// T is inferred as RuntimeException at each call site, so the unchecked cast does nothing
		// at run time and the original Throwable, checked or not, is thrown as it is; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw ((T) t);
	}
}
