/*
 * Dispatches remote calls on the Ping home: invoke maps a numeric method index to one home
 * operation on the target, reads any argument from the request stream and writes any result to the
 * response stream. The second invoke uses the same mapping, but takes its arguments from an array
 * and returns the result directly. Both switches share the index numbering 0 to 9, so they must
 * change together. The Class objects that type the stream reads and writes are resolved by name
 * through classForName on first use and cached in the static fields.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Server-side skeleton that dispatches remote calls on the Ping home.
 */
public final class PingEJB_dco825_HomeImpl_WLSkel extends Skeleton {

	/**
	 * Each Class field starts null and is set by the first case that needs it; later calls reuse
	 * the cached value.
	 */
	private static Class objectClass;
	private static Class homeHandleClass;
	private static Class handleClass;
	private static Class ejbObjectClass;
	private static Class pingClass;
	private static Class ejbMetaDataClass;
	private static Class stringClass;


	/**
	 * Every case keeps the same order: unmarshal arguments, call the target, call
	 * associateResponseData, then marshal the result. An exception thrown by the target call
	 * propagates before associateResponseData runs and before anything is written.
	 */
	public OutboundResponse invoke(final int methodIndex,
			final InboundRequest request, final OutboundResponse response,
			final Object target) throws Exception {
		switch (methodIndex) {
			case 0 : {
	
				EJBObject result = ((RemoteHome) target).allocateEJBObject();
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									ejbObjectClass == null
											? ejbObjectClass = classForName("javax.ejb.EJBObject")
											: ejbObjectClass);
				} catch (final java.io.IOException ex) {
					// Write failures become MarshalException, while argument read failures become
					// UnmarshalException, so the direction of a stream failure stays visible to
					// the caller.
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 1 : {
	
				Object arg0 = null;
				try {
					// The argument is read typed as Object, so any deserializable value is
					// accepted; a class that cannot be found on this side raises
					// ClassNotFoundException, which is wrapped below.
					arg0 = (java.lang.Object) request.getMsgInput().readObject(
							objectClass == null
									? objectClass = classForName("java.lang.Object")
									: objectClass);
				} catch (final java.io.IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (final java.lang.ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				EJBObject result = ((RemoteHome) target).allocateEJBObject(arg0);
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									ejbObjectClass == null
											? ejbObjectClass = classForName("javax.ejb.EJBObject")
											: ejbObjectClass);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 2 : {
	
				// Only this case casts the target to PingHome; the other cases cast to the generic
				// home interfaces.
				Ping result = ((PingHome) target).create();
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									pingClass == null
											? pingClass = classForName("com.galdarex.granite.platform.ejb.Ping")
											: pingClass);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 3 : {
	
				EJBMetaData result = ((EJBHome) target).getEJBMetaData();
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									ejbMetaDataClass == null
											? ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")
											: ejbMetaDataClass);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 4 : {
	
				HomeHandle result = ((EJBHome) target).getHomeHandle();
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									homeHandleClass == null
											? homeHandleClass = classForName("javax.ejb.HomeHandle")
											: homeHandleClass);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 5 : {
	
				String result = ((RemoteHome) target).getIsIdenticalKey();
				this.associateResponseData(request, response);
				try {
					response
							.getMsgOutput()
							.writeObject(
									result,
									stringClass == null
											? stringClass = classForName("java.lang.String")
											: stringClass);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			case 6 : {
	
				Object arg0 = null;
				try {
					arg0 = (java.lang.Object) request.getMsgInput().readObject(
							objectClass == null
									? objectClass = classForName("java.lang.Object")
									: objectClass);
				} catch (final java.io.IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (final java.lang.ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				((EJBHome) target).remove(arg0);
				this.associateResponseData(request, response);
				break;
			}
			case 7 : {
	
				Handle arg0 = null;
				try {
					// Index 7 removes the bean identified by a Handle, while index 6 removes by
					// primary key through EJBHome.remove(Object).
					arg0 = (Handle) request.getMsgInput().readObject(
							handleClass == null
									? handleClass = classForName("javax.ejb.Handle")
									: handleClass);
				} catch (final java.io.IOException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (final java.lang.ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling arguments", ex);
				}
				((EJBHome) target).remove(arg0);
				this.associateResponseData(request, response);
				break;
			}
			case 8 : {
	
				((RemoteHome) target).undeploy();
				// Void operations write no result; only the response data association happens.
				this.associateResponseData(request, response);
				break;
			}
			case 9 : {
	
				boolean result = ((RemoteHome) target).usesBeanManagedTx();
				this.associateResponseData(request, response);
				// The boolean is written as a primitive through DataOutput instead of writeObject,
				// so no Class lookup is needed.
				try {
					((java.io.DataOutput) response.getMsgOutput()).writeBoolean(result);
				} catch (final java.io.IOException ex) {
					throw new MarshalException("error marshalling return", ex);
				}
				break;
			}
			default :
				// Any index outside 0 to 9 fails here; for example, index 12 yields the message
				// "Method identifier [12] out of range".
				throw new UnmarshalException(new StringBuffer().append(
						"Method identifier [").append(methodIndex).append(
						"] out of range").toString());
		}
		return response;
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError. As an Error it is not
	 * caught by the IOException or ClassNotFoundException handlers around the stream calls, so it
	 * leaves invoke unwrapped.
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

	}
	
	/**
	 * Uses the same index table as the stream-based invoke, but takes arguments from args and
	 * returns the result. Void operations return null, and the boolean from index 9 is boxed.
	 * Indices 1, 6 and 7 read args[0], so args needs at least one element for them.
	 */
	public Object invoke(final int methodIndex, final Object[] args,
			final Object target) throws Exception {
		switch (methodIndex) {
			case 0 :
				return ((RemoteHome) target).allocateEJBObject();
			
			case 1 :
				return ((RemoteHome) target)
						.allocateEJBObject(((java.lang.Object) args[0]));
			
			case 2 :
				return ((PingHome) target).create();
			
			case 3 :
				return ((EJBHome) target).getEJBMetaData();
			
			case 4 :
				return ((EJBHome) target).getHomeHandle();
			
			case 5 :
				return ((RemoteHome) target).getIsIdenticalKey();
			
			case 6 :
				((EJBHome) target).remove(((java.lang.Object) args[0]));
				return null;
			
			case 7 :
				((EJBHome) target).remove(((javax.ejb.Handle) args[0]));
				return null;
			
			case 8 :
				((RemoteHome) target).undeploy();
				return null;
			
			case 9 :
				return new java.lang.Boolean(((RemoteHome) target)
						.usesBeanManagedTx());
			
			default :
				throw new UnmarshalException(new StringBuffer().append(
						"Method identifier [").append(methodIndex).append(
						"] out of range").toString());
		}
	}
}
