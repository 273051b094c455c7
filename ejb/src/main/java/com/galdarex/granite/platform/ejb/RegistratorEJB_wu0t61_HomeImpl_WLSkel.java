/*
 * Dispatches remote calls on the Registrator home to a target object by a numeric method
 * identifier. There are two entry points that share the identifiers 0 to 9. The stream form reads
 * arguments from the request and writes results to the response. The array form takes arguments
 * already unpacked and returns the result directly. Each identifier maps to one method of
 * RegistratorHome, EJBHome or the WebLogic RemoteHome interface, and any other identifier raises
 * UnmarshalException. The static Class fields start null and are filled by classForName the first
 * time a case needs them, then reused by later requests.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

/**
 * skel code for RegistratorHome
 */
public final class RegistratorEJB_wu0t61_HomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton {

	/**
	 * Class used to read the Object argument of identifiers 1 and 6; stays null until one of them
	 * is first handled.
	 */
	private static Class objectClass;

	/**
	 * Declared type for writing the getHomeHandle result (identifier 4).
	 */
	private static Class homeHandleClass;

	/**
	 * Declared type for reading the argument of remove(Handle) (identifier 7).
	 */
	private static Class handleClass;

	/**
	 * Declared type shared by both allocateEJBObject cases (identifiers 0 and 1) when writing
	 * their result.
	 */
	private static Class ejbObjectClass;

	private static Class registratorClass;

	private static Class ejbMetaDataClass;

	private static Class stringClass;

	/**
	 * Runs the call chosen by methodId on target and returns the same response it was given. Any
	 * argument is read from the request's message input before the call. Any return value is
	 * written to the response's message output after associateResponseData. For example,
	 * identifier 6 reads one Object, calls remove with it, and writes nothing back because remove
	 * returns void.
	 */
	public OutboundResponse invoke(
		int methodId,
		InboundRequest request,
		OutboundResponse response,
		Object target)
		throws Exception {

		switch (methodId){

                case 0 : {

				// allocateEJBObject() Method Enter

                        javax.ejb.EJBObject retVal = ((weblogic.ejb20.interfaces.RemoteHome)target).
                                allocateEJBObject();

				// allocateEJBObject() Method Exit

				associateResponseData(request, response);

				// The target method has already run when this write happens, so a failure here is
				// reported as MarshalException and does not undo that call.
				try {
					// The ternary assigns the cache field only while it is null; later requests
					// take the cached Class.
					response.getMsgOutput()
						.writeObject( retVal,ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                case 1 : {

                        Object arg0 = null;

				// unmarshal the method arguments
				try {
					// Both a stream error and an unknown class become UnmarshalException, so the
					// target is never called when the argument could not be read.
					arg0 = (java.lang.Object) request.getMsgInput()
						.readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
				} catch ( IOException e ) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);	
				} 			

				// allocateEJBObject(<Object>) Method Enter

                        javax.ejb.EJBObject retVal = ((weblogic.ejb20.interfaces.RemoteHome)target).
                                allocateEJBObject(arg0);

				// allocateEJBObject(<Object>) Method Exit

				associateResponseData(request, response);

				try {
					response.getMsgOutput()
						.writeObject( retVal,ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                // Only this case casts target to RegistratorHome; the new Registrator is written
                // with the Registrator class as its declared type.
                case 2 : {

				// create() Method Enter

                        com.galdarex.granite.platform.ejb.Registrator retVal = ((com.galdarex.granite.platform.ejb.RegistratorHome)target).
                                create();

				// create() Method Exit

				associateResponseData(request, response);

				try {
					response.getMsgOutput()
						.writeObject( retVal,registratorClass == null ? (registratorClass = classForName("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                case 3 : {

				// getEJBMetaData() Method Enter

                        javax.ejb.EJBMetaData retVal = ((javax.ejb.EJBHome)target).
                                getEJBMetaData();

				// getEJBMetaData() Method Exit

				associateResponseData(request, response);

				try {
					response.getMsgOutput()
						.writeObject( retVal,ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                case 4 : {

				// getHomeHandle() Method Enter

                        javax.ejb.HomeHandle retVal = ((javax.ejb.EJBHome)target).
                                getHomeHandle();

				// getHomeHandle() Method Exit

				associateResponseData(request, response);

				try {
					response.getMsgOutput()
						.writeObject( retVal,homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                // getIsIdenticalKey comes from RemoteHome, not EJBHome, so target must implement
                // that interface for identifiers 0, 1, 5, 8 and 9.
                case 5 : {

				// getIsIdenticalKey() Method Enter

                        java.lang.String retVal = ((weblogic.ejb20.interfaces.RemoteHome)target).
                                getIsIdenticalKey();

				// getIsIdenticalKey() Method Exit

				associateResponseData(request, response);

				try {
					response.getMsgOutput()
						.writeObject( retVal,stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

                case 6 : {

                        Object arg0 = null;

				// unmarshal the method arguments
				try {
					arg0 = (java.lang.Object) request.getMsgInput()
						.readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
				} catch ( IOException e ) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);	
				} 			

				// remove(<Object>) Method Enter

                        ((javax.ejb.EJBHome)target).
                                remove(arg0);

				// remove(<Object>) Method Exit

				associateResponseData(request, response);

				// Void methods write no return value; the response carries only what
				// associateResponseData attached.
				break;
                }

                case 7 : {

                        // Reading with the Handle class is what separates remove(Handle),
                        // identifier 7, from remove(Object), identifier 6, on the wire.
                        javax.ejb.Handle arg0 = null;

				// unmarshal the method arguments
				try {
					arg0 = (javax.ejb.Handle) request.getMsgInput()
						.readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
				} catch ( IOException e ) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);	
				} 			

				// remove(<Handle>) Method Enter

                        ((javax.ejb.EJBHome)target).
                                remove(arg0);

				// remove(<Handle>) Method Exit

				associateResponseData(request, response);

				break;
                }

                case 8 : {

				// undeploy() Method Enter

                        ((weblogic.ejb20.interfaces.RemoteHome)target).
                                undeploy();

				// undeploy() Method Exit

				associateResponseData(request, response);

				break;
                }

                case 9 : {

				// usesBeanManagedTx() Method Enter

                        boolean retVal = ((weblogic.ejb20.interfaces.RemoteHome)target).
                                usesBeanManagedTx();

				// usesBeanManagedTx() Method Exit

				associateResponseData(request, response);

				// The boolean is written as a primitive through DataOutput rather than as an
				// object, so the caller has to read it back as a primitive.
				try {
					((DataOutput) response.getMsgOutput())
						.writeBoolean( retVal );
				}catch ( IOException e ){
					throw new MarshalException("error marshalling return", e);
				} 

				break;
                }

	default :
		// Identifiers outside 0 to 9 fail before anything is read or called.
		throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
        }

        return response;

	}

	/**
	 * Loads a class with Class.forName. A ClassNotFoundException is turned into
	 * NoClassDefFoundError, an Error, so callers inside the switch need no checked handler; only
	 * the original message is kept.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());	
		}
	}

	/**
	 * Same dispatch as the stream form, but for arguments already in args. args[0] is used only by
	 * identifiers 1, 6 and 7, and a wrong element type there throws ClassCastException. Void
	 * methods yield null.
	 */
	public Object invoke(int methodId, Object[] args, Object target)
		throws Exception {
		switch (methodId) {

                case 0 : {

				// allocateEJBObject() Method Enter

                        return ((weblogic.ejb20.interfaces.RemoteHome)target).
                                allocateEJBObject();

				// allocateEJBObject() Method Exit

                }

                case 1 : {

				// allocateEJBObject(<Object>) Method Enter

                        return ((weblogic.ejb20.interfaces.RemoteHome)target).
                                allocateEJBObject(
                                        (java.lang.Object)args[0]);

				// allocateEJBObject(<Object>) Method Exit

                }

                case 2 : {

				// create() Method Enter

                        return ((com.galdarex.granite.platform.ejb.RegistratorHome)target).
                                create();

				// create() Method Exit

                }

                case 3 : {

				// getEJBMetaData() Method Enter

                        return ((javax.ejb.EJBHome)target).
                                getEJBMetaData();

				// getEJBMetaData() Method Exit

                }

                case 4 : {

				// getHomeHandle() Method Enter

                        return ((javax.ejb.EJBHome)target).
                                getHomeHandle();

				// getHomeHandle() Method Exit

                }

                case 5 : {

				// getIsIdenticalKey() Method Enter

                        return ((weblogic.ejb20.interfaces.RemoteHome)target).
                                getIsIdenticalKey();

				// getIsIdenticalKey() Method Exit

                }

                case 6 : {

				// remove(<Object>) Method Enter

                        ((javax.ejb.EJBHome)target).
                                remove(
                                        (java.lang.Object)args[0]);

				// remove(<Object>) Method Exit

                        return null;
                }

                case 7 : {

				// remove(<Handle>) Method Enter

                        ((javax.ejb.EJBHome)target).
                                remove(
                                        (javax.ejb.Handle)args[0]);

				// remove(<Handle>) Method Exit

                        return null;
                }

                case 8 : {

				// undeploy() Method Enter

                        ((weblogic.ejb20.interfaces.RemoteHome)target).
                                undeploy();

				// undeploy() Method Exit

				return null;

                }

                // The primitive result is boxed with new Boolean, which creates a fresh object on
                // each call.
                case 9 : {

				// usesBeanManagedTx() Method Enter

                        return new Boolean(((weblogic.ejb20.interfaces.RemoteHome)target).
                                usesBeanManagedTx());

				// usesBeanManagedTx() Method Exit

                }

		default :
		throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
		}
	}
}
