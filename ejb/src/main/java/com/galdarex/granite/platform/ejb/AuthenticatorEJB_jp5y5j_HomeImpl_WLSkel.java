/*
 * Serves remote calls on the Authenticator home: each call names a home method by index, this
 * class runs that method on the target object and sends the result back. There are two entry
 * points that use the same numbering from 0 to 9, so both switches must change together. The first
 * invoke reads arguments from the request stream, calls the method, calls associateResponseData
 * and then writes the return value. The second invoke takes arguments that are already decoded and
 * returns the plain result. The static Class fields act as a cache shared by every call and are
 * filled in by loadClass.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class AuthenticatorEJB_jp5y5j_HomeImpl_WLSkel extends Skeleton {
	/**
	 * Each of these stays null until the first call that needs it, which loads it through
	 * loadClass and keeps it for every later call on any instance.
	 */
	private static Class homeHandleClass;
	private static Class handleClass;
	private static Class authenticatorClass;
	private static Class ejbObjectClass;
	private static Class objectClass;
	private static Class ejbMetaDataClass;
	private static Class stringClass;

	/**
	 * Direct method invocation
	 */
	public OutboundResponse invoke(int methodIndex, InboundRequest request,
			OutboundResponse response, Object obj) throws Exception {
		// Holds the return value, not the arguments. It stays null for the void cases 6, 7 and 8,
		// which write nothing after associateResponseData.
		Object args = null;
		switch (methodIndex)

		{
		case 0: // allocateEJBObject()
			args = ((RemoteHome) obj).allocateEJBObject();

			// This runs only after the home method returns and before any return bytes are
			// written. If the method throws, this step and the write are skipped and the exception
			// leaves invoke.
			associateResponseData(request, response);

			try {
				if (ejbObjectClass == null) // already loaded?
					ejbObjectClass = loadClass("javax.ejb.EJBObject");

				// The declared type is passed along with the value, so the result is written as an
				// EJBObject. Write failures become MarshalException, while read failures in other
				// cases become UnmarshalException.
				response.getMsgOutput().writeObject(args, ejbObjectClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		case 1: // allocateEJBObject(java.lang.Object)
		{
			Object arg0;
			try {
				if (objectClass == null) // already loaded?
					objectClass = loadClass("java.lang.Object");

				// An IOException or a ClassNotFoundException here is wrapped as
				// UnmarshalException, so the home method is never called without its argument.
				arg0 = (Object) request.getMsgInput().readObject(objectClass);
			} catch (IOException ioe) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioe);
			} catch (ClassNotFoundException cnfe) {
				throw new UnmarshalException("error unmarshalling arguments",
						cnfe);
			}

			args = ((RemoteHome) obj).allocateEJBObject(arg0);

			associateResponseData(request, response);

			try {
				if (ejbObjectClass == null) // already loaded?
					ejbObjectClass = loadClass("javax.ejb.EJBObject");

				response.getMsgOutput().writeObject(args, ejbObjectClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;
		}

		case 2: // create()com.galdarex.granite.platform.ejb.Authenticator
			// This is the only case that casts to AuthenticatorHome. The other cases rely on the
			// general EJBHome or RemoteHome interfaces.
			args = ((AuthenticatorHome) obj).create();

			associateResponseData(request, response);

			try {
				if (authenticatorClass == null) // already loaded?
					authenticatorClass = loadClass("com.galdarex.granite.platform.ejb.Authenticator");

				response.getMsgOutput().writeObject(args, authenticatorClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		case 3: // getEJBMetaData()javax.ejb.EJBMetaData
			args = ((EJBHome) obj).getEJBMetaData();

			associateResponseData(request, response);

			try {
				if (ejbMetaDataClass == null) // already loaded?
					ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData");

				response.getMsgOutput().writeObject(args, ejbMetaDataClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		case 4: // getHomeHandle()javax.ejb.HomeHandle
			args = ((EJBHome) obj).getHomeHandle();

			associateResponseData(request, response);

			try {
				if (homeHandleClass == null) // already loaded?
					homeHandleClass = loadClass("javax.ejb.HomeHandle");

				response.getMsgOutput().writeObject(args, homeHandleClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		case 5: // getIsIdenticalKey()java.lang.String
			args = ((RemoteHome) obj).getIsIdenticalKey();

			associateResponseData(request, response);

			try {
				if (stringClass == null) // already loaded?
					stringClass = loadClass("java.lang.String");

				response.getMsgOutput().writeObject(args, stringClass);
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		case 6: // remove(java.lang.Object)void
		{
			Object arg0;
			try {
				if (objectClass == null) // already loaded?
					objectClass = loadClass("java.lang.Object");

				arg0 = (Object) request.getMsgInput().readObject(objectClass);
			} catch (IOException ioe) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioe);
			} catch (ClassNotFoundException cnfe) {
				throw new UnmarshalException("error unmarshalling arguments",
						cnfe);
			}

			((EJBHome) obj).remove(arg0);

			associateResponseData(request, response);

			break;
		}

		case 7: // remove(javax.ejb.Handle)void
			Handle arg1;
			try {
				if (handleClass == null) // already loaded?
					handleClass = loadClass("javax.ejb.Handle");

				arg1 = (Handle) request.getMsgInput().readObject(handleClass);
			} catch (IOException ioe) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioe);
			} catch (ClassNotFoundException cnfe) {
				throw new UnmarshalException("error unmarshalling arguments",
						cnfe);
			}

			((EJBHome) obj).remove(arg1);

			associateResponseData(request, response);

			break;

		case 8: // undeploy()void
			// No return value so just invoke the method
			((RemoteHome) obj).undeploy();

			associateResponseData(request, response);

			break;

		case 9: // usesBeanManagedTx()boolean
			// The result is boxed, then written back as a primitive through
			// DataOutput.writeBoolean rather than writeObject, so this case needs no Class lookup.
			args = new Boolean(((RemoteHome) obj).usesBeanManagedTx());

			associateResponseData(request, response);

			try {
				((DataOutput) response.getMsgOutput())
						.writeBoolean(((Boolean) args).booleanValue());
			} catch (IOException ioe) {
				throw new MarshalException("error marshalling return", ioe);
			}

			break;

		default:
			// Any index outside 0 to 9 is rejected. For example, index 10 gives "Method identifier
			// [10] out of range".
			throw new UnmarshalException("Method identifier [" + methodIndex
					+ "] out of range");
		}
		return response;
	}

	/**
	 * This turns the checked ClassNotFoundException into NoClassDefFoundError, which is an Error.
	 * It therefore gets past the IOException catches around each call site.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Indirect/dispatched method invocation, i.e. params already unmarshalled
	 * and return value should be returned as an object.
	 */
	public Object invoke(int methodIndex, Object[] args, Object obj)
			throws Exception {
		// Nothing is read or written here and associateResponseData is not called. Cases 1, 6 and
		// 7 expect args to hold at least one element, the void cases return null and case 9
		// returns a boxed Boolean.
		switch (methodIndex) {
		/* allocateEJBObject() */
		case 0:
			return ((RemoteHome) obj).allocateEJBObject();
		/* allocateEJBObject(Object) */
		case 1:
			return ((RemoteHome) obj).allocateEJBObject((Object) args[0]);
		/* create() */
		case 2:
			return ((AuthenticatorHome) obj).create();
		/* getEJBMetaData() */
		case 3:
			return ((EJBHome) obj).getEJBMetaData();
		/* getHomeHandle() */
		case 4:
			return ((EJBHome) obj).getHomeHandle();
		/* getIsIdenticalKey() */
		case 5:
			return ((RemoteHome) obj).getIsIdenticalKey();
		/* remove(Object) */
		case 6:
			((EJBHome) obj).remove((Object) args[0]);
			return null;
		/* remove(Handle) */
		case 7:
			((EJBHome) obj).remove((Handle) args[0]);
			return null;
		/* undeploy() */
		case 8:
			((RemoteHome) obj).undeploy();
			return null;
		/* usesBeanManagedTx() */
		case 9:
			return new Boolean(((RemoteHome) obj).usesBeanManagedTx());
		default:
			throw new UnmarshalException("Method identifier [" + methodIndex
					+ "] out of range");
		}
	}
}
