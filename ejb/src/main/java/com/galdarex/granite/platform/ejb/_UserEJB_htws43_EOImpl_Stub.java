/*
 * Client-side proxy that turns each call on the User remote interface and on EJBObject into an
 * IIOP request to a remote bean, then turns the reply back into a Java result or exception. Every
 * remote method follows one sequence: open a request named for the operation, marshal the
 * arguments in declared order, invoke, and unmarshal the result. An ApplicationException reply is
 * matched by repository id to a declared exception where the method has one, a RemarshalException
 * repeats the whole call, and a CORBA SystemException is turned into a RemoteException. The static
 * Class fields form a shared cache, filled lazily through loadClass, that supplies the declared
 * type for each value written or read, and each reply stream is handed back to the ORB in a
 * finally block however the call ends.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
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
import org.omg.CORBA.portable.RemarshalException;

/**
 * Extends the javax.rmi.CORBA Stub base, which supplies _request, _invoke and _releaseReply
 * through the delegate of the remote reference, so an instance can only make calls once it is
 * connected to an ORB.
 */
public final class _UserEJB_htws43_EOImpl_Stub extends Stub implements EJBObject, User
{

	/**
	 * Repository ids this proxy answers to through _ids: one for the bean's implementation type
	 * and one each for EJBObject and User. Type checks such as is_a on this reference consult this
	 * list.
	 */
	private static String[] _type_ids = {
		"RMI:com.galdarex.granite.platform.ejb.UserEJB_htws43_EOImpl:0000000000000000",
		"RMI:javax.ejb.EJBObject:0000000000000000",
		"RMI:com.galdarex.granite.platform.ejb.User:0000000000000000"
	};

	public String[] _ids ()
	{
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the ids seen by every instance.
		return _type_ids;
	}

	/**
	 * Class objects for the declared marshalling types. Each stays null until the first call that
	 * needs it; the conditional expression at the use site then stores the result of loadClass,
	 * and later calls reuse the cached value.
	 */
	private static java.lang.Class platformExceptionClass = null;
	private static java.lang.Class ejbHomeClass = null;
	private static java.lang.Class userDtoClass = null;
	private static java.lang.Class userDtoArrayClass = null;
	private static java.lang.Class removeExceptionClass = null;
	private static java.lang.Class longClass = null;
	private static java.lang.Class longKeyClass = null;
	private static java.lang.Class stringClass = null;
	private static java.lang.Class userSessionClass = null;


	public final void changePassword (UserSession session, String password) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				// The operation name carries the parameter types because changePassword is
				// overloaded, and the wire name alone must tell the server which variant to
				// dispatch. The second argument, true, asks for a reply.
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("changePassword__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
				// write_value with an explicit Class marshals the argument as a valuetype of that
				// declared type. Arguments must be written in the order the server reads them:
				// session first, then password.
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(password, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				// On success the reply stream is not kept, so _input stays null and the finally
				// block releases null.
				_invoke(_output);
				return;
			}
			catch (ApplicationException _exception) 
			{
				// An ApplicationException means the server raised a checked exception. Its stream
				// starts with the exception's repository id, read first so the right value type
				// can be unmarshalled next.
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				// Only the PlatformException id is mapped back. Any other id, for example one for
				// an exception the interface does not declare, becomes an UnexpectedException
				// whose message is that id.
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				// RemarshalException asks for the same request to be sent again, for instance
				// after the ORB has been given a forwarded location. The method recurses with the
				// same arguments, and each retry opens a fresh request.
				changePassword(session,password);
			}
			finally {
				// _releaseReply runs whether the call returned, threw or retried, giving the reply
				// stream back to the ORB. On the retry path it runs only after the nested call has
				// finished.
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			// Util.mapSystemException converts the CORBA system exception into a RemoteException,
			// which is thrown in its place, so callers deal with the declared exception types.
			throw Util.mapSystemException(ex);
		}

	}
	/**
	 * Same protocol as the two-argument overload, with four values written in order: session, user
	 * id as a Long valuetype, old password and new password. The types in the operation name
	 * follow that same order.
	 */
	public final void changePassword (UserSession session, Long userId, String oldPassword, String newPassword) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("changePassword__com_galdarex_granite_platform_session_UserSession__java_lang_Long__CORBA_WStringValue__CORBA_WStringValue", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(userId, longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass);
				_output.write_value(oldPassword, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				// Both password strings share the stringClass cache entry, which is already filled
				// by the previous statement when this line runs.
				_output.write_value(newPassword, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				_invoke(_output);
				return;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				changePassword(session,userId,oldPassword,newPassword);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}
	/**
	 * Resolves a class by name through Class.forName and turns a missing class into
	 * NoClassDefFoundError, an Error, so no method needs an extra throws clause. For example, if
	 * UserDTO is missing from the classpath, the first getUser call fails only after the server
	 * has replied, because that class is first looked up when the result is read.
	 */
	static java.lang.Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public final void deleteUser (UserSession session, LongKey key) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				// Non-overloaded operations travel under their plain Java method name.
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("deleteUser", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(key, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
				_invoke(_output);
				return;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				deleteUser(session,key);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}

	public final UserDTO getUser (UserSession session, LongKey key) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("getUser", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(key, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
				// For a method with a result, _invoke returns the reply stream. It is kept in
				// _input so it can be read here and released in finally.
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				UserDTO _result;
				// The result is read with UserDTO as its declared type. A null valuetype in the
				// reply comes back as null.
				_result = (UserDTO)_input.read_value(userDtoClass == null ? (userDtoClass = loadClass("com.galdarex.granite.platform.dto.UserDTO")) : userDtoClass);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				// The retried call's result is returned directly; the finally block of this
				// attempt then releases its own stream, which is still null.
				return getUser(session,key);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final UserDTO[] getUsers (UserSession session, UserDTO dto) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("getUsers", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(dto, userDtoClass == null ? (userDtoClass = loadClass("com.galdarex.granite.platform.dto.UserDTO")) : userDtoClass);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				UserDTO[] _result;
				// The array class is loaded by its binary name with the [L prefix, the form
				// Class.forName needs for array types. The whole array is read as a single
				// valuetype, so an empty or null array comes back as such.
				_result = (UserDTO[])_input.read_value(userDtoArrayClass == null ? (userDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.UserDTO;")) : userDtoArrayClass);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return getUsers(session,dto);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final UserDTO[] getAllUsers (UserSession session) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("getAllUsers", true);
				// Only the session is marshalled; the reply is read the same way as in getUsers.
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				UserDTO[] _result;
				_result = (UserDTO[])_input.read_value(userDtoArrayClass == null ? (userDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.UserDTO;")) : userDtoArrayClass);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return getAllUsers(session);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final LongKey insertUser (UserSession session, UserDTO dto) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("insertUser", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(dto, userDtoClass == null ? (userDtoClass = loadClass("com.galdarex.granite.platform.dto.UserDTO")) : userDtoClass);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				LongKey _result;
				// The reply holds the key as a LongKey valuetype, read with that declared type.
				_result = (LongKey)_input.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return insertUser(session,dto);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final void updateUser (UserSession session, UserDTO dto) throws RemoteException, PlatformException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("updateUser", true);
				_output.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
				_output.write_value(dto, userDtoClass == null ? (userDtoClass = loadClass("com.galdarex.granite.platform.dto.UserDTO")) : userDtoClass);
				_invoke(_output);
				return;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				if (_exception_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
					throw (PlatformException)_input.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				// As in the other void methods, after the retry returns, control leaves through
				// finally without reading a reply here.
				updateUser(session,dto);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}

	public final void remove () throws RemoteException, RemoveException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				// There are no arguments, so the plain OutputStream from _request is used without
				// the CORBA_2_3 cast.
				org.omg.CORBA.portable.OutputStream _output = _request("remove", true);
				_invoke(_output);
				return;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				// Here the only mapped id is RemoveException's, matching this method's throws
				// clause. A PlatformException id is not recognised on this path and becomes
				// UnexpectedException.
				if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
					throw (RemoveException)_input.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
				else
					throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				remove();
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final EJBHome getEJBHome () throws RemoteException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				// EJBObject getters travel as attribute reads, named _get_ followed by the
				// property.
				org.omg.CORBA.portable.OutputStream _output = _request("_get_EJBHome", true);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				EJBHome _result;
				java.lang.Object sup = _input.read_Object();
				// read_Object yields a generic CORBA reference. PortableRemoteObject.narrow checks
				// it against EJBHome and returns an object of that interface, throwing
				// ClassCastException if the reference is not one.
				_result = (EJBHome)PortableRemoteObject.narrow(sup,ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				// No application exceptions are declared for this getter, so any id is reported as
				// UnexpectedException.
				throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return getEJBHome();
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}

	public final java.lang.Object getPrimaryKey () throws RemoteException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA.portable.OutputStream _output = _request("_get_primaryKey", true);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				java.lang.Object _result;
				// The interface does not fix the key's type, so it is read as a CORBA any, and
				// Util.readAny rebuilds whatever Java object it holds.
				_result = (java.lang.Object)Util.readAny(_input);
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return getPrimaryKey();
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}





	public final Handle getHandle () throws RemoteException
	{
		try
		{
			org.omg.CORBA_2_3.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA.portable.OutputStream _output = _request("_get_handle", true);
				_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_output);
				Handle _result;
				// read_abstract_interface accepts either an object reference or a valuetype, so a
				// Handle can be received in either form.
				_result = (Handle)_input.read_abstract_interface();
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return getHandle();
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}



	public final boolean isIdentical (EJBObject object) throws RemoteException
	{
		try
		{
			// Declared with the base InputStream type because reading the boolean reply needs no
			// CORBA_2_3 features.
			org.omg.CORBA.portable.InputStream _input = null;
			try 
			{
				org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) _request("isIdentical", true);
				// The argument is sent as an object reference through Util.writeRemoteObject, not
				// as a value, so the server receives a reference to the same remote object rather
				// than a copy.
				Util.writeRemoteObject(_output, object);
				_input = _invoke(_output);
				boolean _result;
				// A primitive boolean is read directly from the reply, so there is no null case to
				// handle.
				_result = (boolean)_input.read_boolean();
				return _result;
			}
			catch (ApplicationException _exception) 
			{
				_input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
				String _exception_id = _input.read_string();
				throw new UnexpectedException(_exception_id);
			}
			catch (RemarshalException _exception) {
				return isIdentical(object);
			}
			finally {
				_releaseReply(_input);
			}
		}
		catch (SystemException ex)
		{
			throw Util.mapSystemException(ex);
		}

	}

} // class _UserEJB_htws43_EOImpl_Stub
