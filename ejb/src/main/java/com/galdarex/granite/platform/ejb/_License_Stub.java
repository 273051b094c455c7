/*
 * Acts as the client-side proxy for a remote License bean reached over RMI-IIOP, turning each Java
 * call into a CORBA request and each reply back into a Java value or exception. The remote methods
 * share one shape. _request opens an output stream named for the operation, and any arguments are
 * written in declaration order. _invoke sends the request, and any reply stream is read before the
 * finally block hands it to _releaseReply. Application faults arrive as ApplicationException,
 * whose stream begins with a repository id that picks the Java exception to rebuild;
 * RemarshalException makes the method call itself again, and CORBA system exceptions become
 * RemoteException through Util.mapSystemException. Class objects needed for marshalling are
 * resolved once through classFor and cached in static fields that every method shares.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.UnexpectedException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

/**
 * Implements both the License business interface and EJBObject, so one reference answers both the
 * license operations and the standard bean operations such as remove, getHandle and isIdentical.
 */
public final class _License_Stub extends javax.rmi.CORBA.Stub
				 implements com.galdarex.granite.platform.ejb.License, javax.ejb.EJBObject
{

	/**
	 * Repository ids this reference reports, most-derived interface first; the ORB compares these
	 * strings when checking whether the remote object supports a type, so they must match the ids
	 * the server side uses.
	 */
	private static String[] _type_ids = {
		"RMI:com.galdarex.granite.platform.ejb.License:0000000000000000",
		"RMI:javax.ejb.EJBObject:0000000000000000"
	};
	
	public String[] _ids()
	{
         // Hands back the shared static array itself, not a copy.
         return _type_ids;
	}
	

										/**
										 * Sends the session and license by value and reads no
										 * reply value, so on success $in stays null when the
										 * finally block runs.
										 */
										public final void checkin(com.galdarex.granite.platform.session.UserSession session, com.galdarex.granite.platform.license.License license) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													// The second argument true asks for a response, so
													// _invoke waits for the reply or fault instead of
													// returning at once.
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("checkin", true);
													// The ternary resolves the class only on the first
													// call that needs it and stores it in the static
													// field, so later calls in any method reuse the
													// cached Class.
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$out.write_value(license, licenseClass == null? (licenseClass = classFor("com.galdarex.granite.platform.license.License")): licenseClass);
													// The stream returned by _invoke is dropped because
													// the method is void; nothing is left in it to read.
													_invoke($out);
													return;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													// After an application fault the reply stream holds
													// the repository id string first and the serialized
													// exception value after it, so the id must be read
													// before the value.
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													// The id match is exact string equality; any other
													// id, for example one for a RemoveException, is
													// reported as UnexpectedException with the id as its
													// message.
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													// RemarshalException asks for the request to be sent
													// again, for example after the ORB has been
													// redirected, so the method calls itself with the
													// same arguments and builds a fresh request. No
													// counter limits how often this repeats.
													checkin(session, license);
													return;
												} finally {
													// Runs on every path, including after a rebuilt
													// exception is thrown, so the reply stream is
													// released only after the exception value has been
													// decoded from it.
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												// mapSystemException returns the RemoteException
												// rather than throwing it, hence the explicit throw;
												// this outer block also covers system exceptions
												// raised while writing arguments or reading the
												// reply.
												throw Util.mapSystemException(_ex);
											}
										}

	// Resolves a class by name for the marshalling calls.
	static Class classFor(String className) {
	   try{
	    // Class.forName(String) uses the loader that defined this stub, so every class named in
	    // the lookups must be visible to it.
	    return Class.forName(className);
	   }catch(ClassNotFoundException cnfe){
  	     // ClassNotFoundException is checked; rethrowing it as NoClassDefFoundError, an Error,
  	     // lets the lookups sit inside expressions in methods that do not declare it. Only the
  	     // message carries over, and no cause is attached.
  	     throw new NoClassDefFoundError(cnfe.getMessage());
	   }
  	}


	/**
	 * Same flow as checkin, with the session as the only argument.
	 */
	public final void checkinAllLicenses(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException
	{
		try {
			org.omg.CORBA_2_3.portable.InputStream $in = null;
			try {
				// The operation name is the plain method name because this method has no overload;
				// the server dispatches on this exact string.
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("checkinAllLicenses", true);
				$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
				_invoke($out);
				return;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
					else
						throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					// The explicit return after the retry keeps the void method from falling out
					// of the catch block.
					checkinAllLicenses(session);
					return;
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


										/**
										 * Three-argument overload that asks for a named license
										 * with a count and reads back the License the server
										 * returns.
										 */
										public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession session, String name, int count) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													// Both checkout overloads share one Java name, so
													// under the Java-to-IDL mapping the operation name
													// carries the IDL types of the parameters: String
													// becomes CORBA_WStringValue and int becomes long.
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("checkout__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue__long", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$out.write_value(name, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
													// int is written as an IDL long, a 32-bit primitive,
													// straight into the stream, so no Class lookup is
													// needed for it.
													$out.write_long(count);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													// The result is decoded inside the try, before
													// return, so the finally block releases the reply
													// stream only after the License has been read from
													// it.
													com.galdarex.granite.platform.license.License $result = (com.galdarex.granite.platform.license.License)$in.read_value(licenseClass == null? (licenseClass = classFor("com.galdarex.granite.platform.license.License")): licenseClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													// Returns whatever the retried call returns, so a
													// remarshal is invisible to the caller apart from
													// the extra round trip.
													return checkout(session, name, count);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}




										/**
										 * Two-argument overload; the server tells it apart from
										 * the three-argument one only by the operation name below.
										 */
										public final com.galdarex.granite.platform.license.License checkout(com.galdarex.granite.platform.session.UserSession session, String name) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													// The same mangled name without the trailing long;
													// swapping the two names would send calls to the
													// wrong overload on the server.
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("checkout__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$out.write_value(name, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													com.galdarex.granite.platform.license.License $result = (com.galdarex.granite.platform.license.License)$in.read_value(licenseClass == null? (licenseClass = classFor("com.galdarex.granite.platform.license.License")): licenseClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													return checkout(session, name);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}


	/**
	 * Sends only the session and expects no result, with the same fault handling as checkin.
	 */
	public final void renewLicenses(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException
	{
		try {
			org.omg.CORBA_2_3.portable.InputStream $in = null;
			try {
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("renewLicenses", true);
				$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
				// As in the other void methods, the reply stream is not kept, so only a fault or
				// remarshal fills $in.
				_invoke($out);
				return;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
					else
						throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					renewLicenses(session);
					return;
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Sends two names for comparison and reads back a single boolean.
	 */
	public final boolean isEquivalent(com.galdarex.granite.platform.session.UserSession session, String name, String otherName) throws java.rmi.RemoteException
	{
		try {
			// Typed as the base InputStream because the success path needs only read_boolean; the
			// fault branch still casts the fault stream to the CORBA_2_3 type.
			org.omg.CORBA.portable.InputStream $in = null;
			try {
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("isEquivalent", true);
				$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
				$out.write_value(name, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
				// Both string arguments share the stringClass cache, so the first write fills it
				// and the second reuses it.
				$out.write_value(otherName, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
				$in = _invoke($out);
				boolean $result = $in.read_boolean();
				return $result;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					// The signature declares no application exception, so every application fault,
					// whatever its id, is reported as UnexpectedException.
					throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					return isEquivalent(session, name, otherName);
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Asks whether the named license is checked out for the session and reads a boolean reply.
	 */
	public final boolean isCheckedOut(com.galdarex.granite.platform.session.UserSession session, String name) throws java.rmi.RemoteException, PlatformException
	{
		try {
			org.omg.CORBA.portable.InputStream $in = null;
			try {
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("isCheckedOut", true);
				$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
				$out.write_value(name, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
				$in = _invoke($out);
				boolean $result = $in.read_boolean();
				return $result;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					// Here $in has the base InputStream type, so the branch below casts it back to
					// the CORBA_2_3 type to reach read_value.
					if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw(PlatformException)((org.omg.CORBA_2_3.portable.InputStream) $in).read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
					else
						throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					return isCheckedOut(session, name);
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


										/**
										 * Takes only the session and returns the List value
										 * decoded from the reply.
										 */
										public final List hasCheckedOut(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("hasCheckedOut", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													// The list is read as a value whose declared type is
													// java.util.List; the concrete list class, and the
													// classes of its elements, are named in the stream
													// and must be loadable on this side.
													List $result = (List)$in.read_value(listClass == null? (listClass = classFor("java.util.List")): listClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													return hasCheckedOut(session);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}





										/**
										 * Same wire shape as hasCheckedOut; only the operation
										 * name sent differs.
										 */
										public final List allCheckedOut(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													// The server tells this request apart from
													// hasCheckedOut by this operation string alone,
													// since both carry just a session.
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("allCheckedOut", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													List $result = (List)$in.read_value(listClass == null? (listClass = classFor("java.util.List")): listClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													return allCheckedOut(session);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}


										/**
										 * Sends the session and a long time value and returns the
										 * List decoded from the reply.
										 */
										public final List listExpiringLicenses(com.galdarex.granite.platform.session.UserSession session, long time) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("listExpiringLicenses", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													// A Java long travels as an IDL long long (64 bits)
													// through write_longlong; the server reads the
													// session first and the time second, so the write
													// order must not change.
													$out.write_longlong(time);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													List $result = (List)$in.read_value(listClass == null? (listClass = classFor("java.util.List")): listClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													return listExpiringLicenses(session, time);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}


										/**
										 * Same flow as allCheckedOut, with its own operation name.
										 */
										public final List listLicenses(com.galdarex.granite.platform.session.UserSession session) throws java.rmi.RemoteException, PlatformException
										{
											try {
												org.omg.CORBA_2_3.portable.InputStream $in = null;
												try {
													org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("listLicenses", true);
													$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
													$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
													// The cached listClass is shared with the other
													// list-returning methods, so only the first of them
													// to run resolves java.util.List.
													List $result = (List)$in.read_value(listClass == null? (listClass = classFor("java.util.List")): listClass);
													return $result;
												} catch(org.omg.CORBA.portable.ApplicationException $ex) {
													$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
													String _id = $in.read_string();
													if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
														throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
													else
														throw new UnexpectedException(_id);
												} catch(org.omg.CORBA.portable.RemarshalException $rm) {
													return listLicenses(session);
												} finally {
													_releaseReply($in);
												}
											} catch(org.omg.CORBA.SystemException _ex) {
												throw Util.mapSystemException(_ex);
											}
										}


	/**
	 * Sends the session and a source string, expects no result, and rebuilds PlatformException
	 * faults like the other license methods.
	 */
	public final void importLicenses(com.galdarex.granite.platform.session.UserSession session, String source) throws java.rmi.RemoteException, PlatformException
	{
		try {
			org.omg.CORBA_2_3.portable.InputStream $in = null;
			try {
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("importLicenses", true);
				$out.write_value(session, userSessionClass == null? (userSessionClass = classFor("com.galdarex.granite.platform.session.UserSession")): userSessionClass);
				// source goes through the same stringClass cache as the name arguments elsewhere
				// in this class.
				$out.write_value(source, stringClass == null? (stringClass = classFor("java.lang.String")): stringClass);
				_invoke($out);
				return;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
						throw(PlatformException)$in.read_value(platformExceptionClass == null? (platformExceptionClass = classFor("com.galdarex.granite.platform.exceptions.PlatformException")): platformExceptionClass);
					else
						throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					importLicenses(session, source);
					return;
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Removes the remote bean; the only application fault rebuilt here is RemoveException.
	 */
	public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		try {
			org.omg.CORBA_2_3.portable.InputStream $in = null;
			try {
				// No arguments are written, so the stream stays the base OutputStream type, which
				// is enough for _invoke.
				org.omg.CORBA.portable.OutputStream $out = _request("remove", true);
				_invoke($out);
				return;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					// Matches only the RemoveException repository id; a PlatformException id or
					// any other id becomes UnexpectedException.
					if(_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
						throw(javax.ejb.RemoveException)$in.read_value(removeExceptionClass == null? (removeExceptionClass = classFor("javax.ejb.RemoveException")): removeExceptionClass);
					else
						throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					remove();
					return;
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * getEJBHome is a getter, so the Java-to-IDL mapping turns it into an attribute read named
	 * _get_EJBHome.
	 */
	public final EJBHome getEJBHome() throws java.rmi.RemoteException
	{
		try {
			org.omg.CORBA.portable.InputStream $in = null;
			try {
				// With no arguments, the request is built and sent in one expression, and the
				// reply stream goes straight into $in.
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_EJBHome", true));
				// The reply holds a plain CORBA object reference; PortableRemoteObject.narrow
				// converts it to an EJBHome and throws ClassCastException if the remote object
				// does not support that type.
				EJBHome $result = (EJBHome)PortableRemoteObject.narrow($in.read_Object(), ejbHomeClass == null? (ejbHomeClass = classFor("javax.ejb.EJBHome")): ejbHomeClass);
				return $result;
			} catch(org.omg.CORBA.portable.ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String _id = $in.read_string();
				throw new UnexpectedException(_id);
			} catch(org.omg.CORBA.portable.RemarshalException $rm) {
				return getEJBHome();
			} finally {
				_releaseReply($in);
			}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Attribute read mapped to the operation _get_primaryKey, with no arguments.
	 */
	public final Object getPrimaryKey() throws java.rmi.RemoteException
	{
		try {
			org.omg.CORBA.portable.InputStream $in = null;
			try {
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_primaryKey", true));
				// Java Object maps to IDL any, so Util.readAny reads the type code first and then
				// the value; the key can be of any type the stream describes, and the cast to
				// Object changes nothing.
				Object $result = (Object)Util.readAny($in);
				return $result;
			} catch(org.omg.CORBA.portable.ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String _id = $in.read_string();
				throw new UnexpectedException(_id);
			} catch(org.omg.CORBA.portable.RemarshalException $rm) {
				return getPrimaryKey();
			} finally {
				_releaseReply($in);
			}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Attribute read mapped to the operation _get_handle, with no arguments.
	 */
	public final Handle getHandle() throws java.rmi.RemoteException
	{
		try {
			org.omg.CORBA_2_3.portable.InputStream $in = null;
			try {
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_request("_get_handle", true));
				// Handle is read as an abstract interface, which decodes either an object
				// reference or a serialized value, whichever the server wrote.
				Handle $result = (Handle)$in.read_abstract_interface();
				return $result;
			} catch(org.omg.CORBA.portable.ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String _id = $in.read_string();
				throw new UnexpectedException(_id);
			} catch(org.omg.CORBA.portable.RemarshalException $rm) {
				return getHandle();
			} finally {
				_releaseReply($in);
			}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Sends another bean reference and reads back a boolean from the server.
	 */
	public final boolean isIdentical(javax.ejb.EJBObject other) throws java.rmi.RemoteException
	{
		try {
			org.omg.CORBA.portable.InputStream $in = null;
			try {
				org.omg.CORBA_2_3.portable.OutputStream $out = (org.omg.CORBA_2_3.portable.OutputStream) _request("isIdentical", true);
				// other is written as a remote object reference rather than by value, so the
				// server receives a reference to that same remote object and not a copy of its
				// state.
				Util.writeRemoteObject($out, other);
				$in = _invoke($out);
				boolean $result = $in.read_boolean();
				return $result;
				} catch(org.omg.CORBA.portable.ApplicationException $ex) {
					$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
					String _id = $in.read_string();
					// Like isEquivalent, this method declares no application exception, so any
					// fault id becomes UnexpectedException.
					throw new UnexpectedException(_id);
				} catch(org.omg.CORBA.portable.RemarshalException $rm) {
					return isIdentical(other);
				} finally {
					_releaseReply($in);
				}
		} catch(org.omg.CORBA.SystemException _ex) {
			throw Util.mapSystemException(_ex);
		}
	}


	/**
	 * Class caches used by the marshalling calls; each stays null until the first method that
	 * needs it calls classFor, and being static they are shared by all instances of this stub.
	 */
	private static Class listClass;
	private static Class platformExceptionClass;
	private static Class ejbHomeClass;
	private static Class removeExceptionClass;
	/**
	 * Used both to write the license argument of checkin and to read the License results of the
	 * checkout overloads.
	 */
	private static Class licenseClass;
	/**
	 * Shared by every String argument written in this class: name, otherName and source.
	 */
	private static Class stringClass;
	private static Class userSessionClass;
}
