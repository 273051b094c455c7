/*
 * Client-side RMI-IIOP stub for the Authenticator remote bean: each method marshals its arguments
 * into a CORBA request, invokes it through the delegate inherited from Stub, and unmarshals the
 * reply. Every method follows the same shape. On ApplicationException it reads the repository id
 * first, then rethrows the matching declared exception or an UnexpectedException. On
 * RemarshalException it reissues the whole call by calling itself, and the finally block releases
 * the reply stream. A CORBA SystemException is mapped to a RemoteException, and the only state
 * shared between methods is the static list of type ids.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Implements both the business interface and EJBObject, so callers can use one reference for login
 * calls and for the EJB lifecycle methods below.
 */
public final class _Authenticator_Stub extends Stub implements
		Authenticator, EJBObject {

	/**
	 * Repository ids this stub reports through _ids(). The ORB uses them to check that a remote
	 * reference supports Authenticator and EJBObject before a narrow succeeds.
	 */
	private static String[] _type_ids = {
		"RMI:com.galdarex.granite.platform.ejb.Authenticator:0000000000000000",
		"RMI:javax.ejb.EJBObject:0000000000000000" };
	
	/**
	 * Returns the shared array itself rather than a copy, so callers must not modify it.
	 */
	public String[] _ids() { return _type_ids; }

	
	/**
	 * The operation name encodes the four String parameters as CORBA_WStringValue, which tells
	 * this overload apart from the three-argument one on the server. The two ends must use the
	 * same name.
	 */
	public final com.galdarex.granite.platform.session.UserSession platformLogin(String userName, String password, String domainName, String realmName) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		com.galdarex.granite.platform.session.UserSession out;
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("platformLogin__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
		
			// Arguments go out in declaration order, and the server reads them in that same order.
			// Swapping two writes would silently exchange, for example, the domain and realm
			// values.
			out2.write_value(userName, String.class);
			out2.write_value(password, String.class);
			out2.write_value(domainName, String.class);
			out2.write_value(realmName, String.class);
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out2);			
		
			// The reply body holds one value: the UserSession object, which is read back as a
			// valuetype.
			out = (com.galdarex.granite.platform.session.UserSession)in.read_value(com.galdarex.granite.platform.session.UserSession.class);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			// An application exception reply begins with the exception's repository id string, and
			// the exception body follows it in the same stream.
			String id = in.read_string();
			// Only this id matches the PlatformException declared in the throws clause. Reading
			// the value then yields the server-side exception object to rethrow.
			if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
			throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(com.galdarex.granite.platform.exceptions.PlatformException.class);
			} else {
			// Any other id is not a declared checked exception, so it is wrapped in an
			// UnexpectedException that carries the id as its message.
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			// A RemarshalException means the ORB wants the request sent again, for example after a
			// location forward. The method retries by calling itself with the same arguments.
			return platformLogin(userName, password, domainName, realmName);
		} finally {					
			// Releases the reply stream even on an exception path. In is still null when the
			// invoke failed before any reply arrived.
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			// Converts CORBA system exceptions, such as a communication failure, into the
			// java.rmi.RemoteException family that the remote interface declares.
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * The credentials are declared as Serializable rather than a concrete type, so they are
	 * written as a CORBA any, which carries their runtime type.
	 */
	public final com.galdarex.granite.platform.session.UserSession platformLogin(java.io.Serializable credentials, String domain, String realm) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		com.galdarex.granite.platform.session.UserSession out;
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("platformLogin__java_io_Serializable__CORBA_WStringValue__CORBA_WStringValue", true);
		
			// Util.writeAny takes the base OutputStream type, so the stream goes through a
			// temporary of that type and is cast back to the CORBA 2.3 stream for the writes that
			// follow.
			org.omg.CORBA.portable.OutputStream out_temp = out2;
			Util.writeAny(out_temp, credentials);
			out2 = (OutputStream) out_temp;
			out2.write_value(domain, String.class);
			out2.write_value(realm, String.class);
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out2);			
		
			out = (com.galdarex.granite.platform.session.UserSession)in.read_value(com.galdarex.granite.platform.session.UserSession.class);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
			throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(com.galdarex.granite.platform.exceptions.PlatformException.class);
			} else {
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return platformLogin(credentials, domain, realm);
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * This overload identifies the application by a LongKey. The operation name lists the
	 * UserSession and LongKey type names so that the server can tell it apart from the String-tag
	 * overload below.
	 */
	public final com.galdarex.granite.platform.session.UserSession applicationLogin(com.galdarex.granite.platform.session.UserSession userSession, com.galdarex.granite.platform.persistence.key.LongKey appKey, String sessionDescription, String environmentTag) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		com.galdarex.granite.platform.session.UserSession out;
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("applicationLogin__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue__CORBA_WStringValue", true);
		
			// The existing session is sent as a value, which means the server receives a copy of
			// its state rather than a remote reference.
			out2.write_value(userSession, com.galdarex.granite.platform.session.UserSession.class);
			out2.write_value(appKey, com.galdarex.granite.platform.persistence.key.LongKey.class);
			out2.write_value(sessionDescription, String.class);
			out2.write_value(environmentTag, String.class);
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out2);			
		
			out = (com.galdarex.granite.platform.session.UserSession)in.read_value(com.galdarex.granite.platform.session.UserSession.class);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
			throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(com.galdarex.granite.platform.exceptions.PlatformException.class);
			} else {
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return applicationLogin(userSession, appKey, sessionDescription, environmentTag);
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * Same as the LongKey overload, except that the application is named by a String tag. Only the
	 * operation name and the second written value differ.
	 */
	public final com.galdarex.granite.platform.session.UserSession applicationLogin(com.galdarex.granite.platform.session.UserSession userSession, String applicationTag, String sessionDescription, String environmentTag) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		com.galdarex.granite.platform.session.UserSession out;
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("applicationLogin__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue", true);
		
			out2.write_value(userSession, com.galdarex.granite.platform.session.UserSession.class);
			out2.write_value(applicationTag, String.class);
			out2.write_value(sessionDescription, String.class);
			out2.write_value(environmentTag, String.class);
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out2);			
		
			out = (com.galdarex.granite.platform.session.UserSession)in.read_value(com.galdarex.granite.platform.session.UserSession.class);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
			throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(com.galdarex.granite.platform.exceptions.PlatformException.class);
			} else {
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return applicationLogin(userSession, applicationTag, sessionDescription, environmentTag);
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * Logout is not overloaded, so its operation name is the bare method name. A void return means
	 * the reply body is not read on success.
	 */
	public final void logout(com.galdarex.granite.platform.session.UserSession userSession) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("logout", true);
		
			out2.write_value(userSession, com.galdarex.granite.platform.session.UserSession.class);
		
		// invoke
		_invoke(out2);			
		
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")){
			throw (com.galdarex.granite.platform.exceptions.PlatformException)in.read_value(com.galdarex.granite.platform.exceptions.PlatformException.class);
			} else {
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			 // On a remarshal request the call is reissued recursively. Because the method is
			 // void, the retry's completion is what ends this call.
			 logout(userSession);
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * The EJBObject remove operation. A RemoveException reported by the server arrives under its
	 * own repository id, checked below.
	 */
	public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("remove", true);
		
		// invoke
		_invoke(out2);			
		
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			// Removal failures use the javax.ejb RemoveException id instead of the
			// PlatformException id that the business methods check.
			if (id.equals("IDL:javax/ejb/RemoveEx:1.0")){
			throw (javax.ejb.RemoveException)in.read_value(javax.ejb.RemoveException.class);
			} else {
			throw new java.rmi.UnexpectedException(id);
			}
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			 remove();
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * getEJBHome is mapped as an attribute getter, so the operation name is _get_EJBHome and the
	 * request carries no arguments.
	 */
	public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException{
	try {
		org.omg.CORBA.portable.InputStream in = null;
		try {
		javax.ejb.EJBHome out;
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_EJBHome", true));			
		
			// The home arrives as a CORBA object reference. PortableRemoteObject.narrow checks its
			// type and yields a typed EJBHome stub.
			out = (javax.ejb.EJBHome)PortableRemoteObject.narrow(in.read_Object(), javax.ejb.EJBHome.class);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			throw new java.rmi.UnexpectedException(id);
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return getEJBHome();
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * The primary key can be of any type, so it comes back as a CORBA any and is read with
	 * Util.readAny.
	 */
	public final Object getPrimaryKey() throws java.rmi.RemoteException{
	try {
		org.omg.CORBA.portable.InputStream in = null;
		try {
		Object out;
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_primaryKey", true));			
		
			// Util.readAny returns the value already unmarshalled with its runtime type, and the
			// cast to Object only widens it.
			out = (Object)Util.readAny(in);
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			throw new java.rmi.UnexpectedException(id);
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return getPrimaryKey();
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * The handle comes back as an abstract interface, which can be either a value or an object
	 * reference, so read_abstract_interface handles both forms.
	 */
	public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException{
	try {
		org.omg.CORBA_2_3.portable.InputStream in = null;
		try {
		javax.ejb.Handle out;
		
		// invoke
		in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_handle", true));			
		
			// The cast to Handle trusts the server to return a Handle implementation. A different
			// type would fail here with a ClassCastException.
			out = (javax.ejb.Handle)in.read_abstract_interface();
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			throw new java.rmi.UnexpectedException(id);
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return getHandle();
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}
	/**
	 * Identity is decided on the server, so the argument is sent as a remote reference. The reply
	 * is a single boolean.
	 */
	public final boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException{
	try {
		org.omg.CORBA.portable.InputStream in = null;
		try {
		boolean out;
		// create output stream
		OutputStream out2 = (OutputStream)this._request ("isIdentical", true);
		
			org.omg.CORBA.portable.OutputStream out_temp = (OutputStream)out2;
			// writeRemoteObject writes the stub or object reference for obj instead of serializing
			// it by value.
			Util.writeRemoteObject(out_temp, (Object)obj);
			out2 = (OutputStream) out_temp;			
		
		// invoke
		in = _invoke(out2);			
		
			// The plain base input stream is enough here, because a boolean needs no valuetype
			// support.
			out = in.read_boolean();
			
			return out;
		} catch (org.omg.CORBA.portable.ApplicationException ex) {
			in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream ();
			String id = in.read_string();
			throw new java.rmi.UnexpectedException(id);
		} catch (org.omg.CORBA.portable.RemarshalException ex) {
			return isIdentical(obj);
		} finally {					
			_releaseReply(in);
		}
		} catch(org.omg.CORBA.SystemException ex) {
			throw Util.mapSystemException(ex);
		} 
	}

}
