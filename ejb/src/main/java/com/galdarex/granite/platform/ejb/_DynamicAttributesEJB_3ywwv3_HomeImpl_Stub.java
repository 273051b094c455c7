/*
 * Client-side RMI-IIOP stub for a home that creates `DynamicAttributes` objects. Every remote
 * method follows the same path: it opens a request by operation name, writes any argument,
 * invokes, and reads the reply. Application exceptions are matched by the repository id at the
 * head of their stream, and a `RemarshalException` repeats the whole call. CORBA system exceptions
 * are turned into `RemoteException` by `Util.mapSystemException`. The four static `Class` fields
 * are a lazy cache shared by all instances and filled the first time a reply of that type is read.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

import weblogic.ejb20.interfaces.RemoteHome;

public final class _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub extends Stub implements EJBHome, DynamicAttributesHome, RemoteHome {

	/**
	 * Returns the shared static array itself, so a caller that changes it changes the type ids
	 * seen by every instance.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	public final DynamicAttributes create() throws RemoteException {
		try {
			InputStream $in = null;
			try {
				// The second argument `true` asks the ORB to wait for a reply, which `_invoke`
				// then returns as the input stream.
				org.omg.CORBA.portable.OutputStream $out = _request("create", true);
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
				DynamicAttributes $result = null;
				// The reply holds an object reference, and `narrow` checks and converts it to
				// `DynamicAttributes`, loading that `Class` only when the cache field is still
				// null.
				$result = (DynamicAttributes) PortableRemoteObject.narrow(((org.omg.CORBA_2_3.portable.InputStream) $in).read_Object(), dynamicAttributesClass == null ? (dynamicAttributesClass = _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub.loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes")) : dynamicAttributesClass);
				return $result;
			} catch (ApplicationException $ex) {
				// An application exception stream starts with its repository id; only the
				// `CreateException` id is read back as a value, and any other id becomes
				// `UnexpectedException` carrying that id.
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String $_id = $in.read_string();
				if ($_id.equals("IDL:javax/ejb/CreateEx:1.0")) throw rethrow((CreateException) $in.read_value(createExceptionClass == null ? (createExceptionClass = _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub.loadClass("javax.ejb.CreateException")) : createExceptionClass));
				else throw new UnexpectedException($_id);
			} catch (RemarshalException $ex) {
				// The ORB asks for the request to be sent again, so the whole call is repeated by
				// recursion, with no limit on retries.
				return create();
			} finally {
				// In the void methods, `$in` is still null on success, and null is accepted here
				// when there is no reply stream to release.
				_releaseReply($in);
			}
		} catch (SystemException $ex) {
			throw Util.mapSystemException($ex);
		}
	}

	/**
	 * Turns a missing class into `NoClassDefFoundError`, so the inline cache expressions need no
	 * checked handler.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public final void remove(Handle handle) throws RemoteException {
		try {
			InputStream $in = null;
			try {
				OutputStream $out = (OutputStream) _request("remove__javax_ejb_Handle", true);
				// Written as an abstract interface, so the handle travels as either an object
				// reference or a value.
				Util.writeAbstractObject($out, handle);
				_invoke($out);
				return;
			} catch (ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String $_id = $in.read_string();
				if ($_id.equals("IDL:javax/ejb/RemoveEx:1.0")) throw rethrow((RemoveException) $in.read_value(removeExceptionClass == null ? (removeExceptionClass = _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub.loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
				else throw new UnexpectedException($_id);
			} catch (RemarshalException $ex) {
				// After the retried call returns, control passes through the `finally` block and
				// the method ends normally.
				remove(handle);
			} finally {
				_releaseReply($in);
			}
		} catch (SystemException $ex) {
			throw Util.mapSystemException($ex);
		}
	}

	public final void remove(Object object) throws RemoteException {
		try {
			InputStream $in = null;
			try {
				OutputStream $out = (OutputStream) _request("remove__java_lang_Object", true);
				// The argument's static type is `Object`, so it is wrapped in a CORBA `any` that
				// carries its own type code.
				Util.writeAny($out, object);
				_invoke($out);
				return;
			} catch (ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String $_id = $in.read_string();
				if ($_id.equals("IDL:javax/ejb/RemoveEx:1.0")) throw rethrow((RemoveException) $in.read_value(removeExceptionClass == null ? (removeExceptionClass = _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub.loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
				else throw new UnexpectedException($_id);
			} catch (RemarshalException $ex) {
				remove(object);
			} finally {
				_releaseReply($in);
			}
		} catch (SystemException $ex) {
			throw Util.mapSystemException($ex);
		}
	}

	public final EJBMetaData getEJBMetaData() throws RemoteException {
		try {
			InputStream $in = null;
			try {
				org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBMetaData", true);
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
				EJBMetaData $result = null;
				// The metadata arrives as a value type and is read back by its class.
				$result = (EJBMetaData) $in.read_value(ejbMetaDataClass == null ? (ejbMetaDataClass = _DynamicAttributesEJB_3ywwv3_HomeImpl_Stub.loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
				return $result;
			} catch (ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String $_id = $in.read_string();
				// No application exception is expected here, so any id is reported as unexpected.
				throw new UnexpectedException($_id);
			} catch (RemarshalException $ex) {
				return getEJBMetaData();
			} finally {
				_releaseReply($in);
			}
		} catch (SystemException $ex) {
			throw Util.mapSystemException($ex);
		}
	}

	public final HomeHandle getHomeHandle() throws RemoteException {
		try {
			InputStream $in = null;
			try {
				org.omg.CORBA.portable.OutputStream $out = _request("_get_homeHandle", true);
				$in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
				HomeHandle $result = null;
				// The home handle may come back as either a reference or a value, so it is read as
				// an abstract interface.
				$result = (HomeHandle) $in.read_abstract_interface();
				return $result;
			} catch (ApplicationException $ex) {
				$in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
				String $_id = $in.read_string();
				throw new UnexpectedException($_id);
			} catch (RemarshalException $ex) {
				return getHomeHandle();
			} finally {
				_releaseReply($in);
			}
		} catch (SystemException $ex) {
			throw Util.mapSystemException($ex);
		}
	}

	// Throws a checked exception that the stub's signature does not declare.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static String[] _type_ids = { "RMI:com.galdarex.granite.platform.ejb.DynamicAttributesEJB_3ywwv3_HomeImpl:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.DynamicAttributesHome:0000000000000000", "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000" };

	/**
	 * Null means the class has not been loaded yet; the fill is unsynchronized, so concurrent
	 * first calls may each load it.
	 */
	private static Class createExceptionClass;

	private static Class dynamicAttributesClass;

	private static Class removeExceptionClass;

	private static Class ejbMetaDataClass;
}
