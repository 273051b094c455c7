/*
 * Server-side dispatcher for the Utils home, where a method index selects one of ten home
 * operations on the target object o. The streaming invoke casts o to the interface that declares
 * the operation and reads any argument from the request's message input. It then calls the
 * operation and calls associateResponseData before writing the result to the response's message
 * output. The array-based invoke makes the same calls on arguments that are already unpacked and
 * returns the result, a boxed Boolean, or null for void operations. Both switches give each index
 * the same operation as the stub's methods array does.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Holds no per-instance state, only lazily cached Class objects shared by all instances.
 */
public final class UtilsEJB_89elw5_HomeImpl_WLSkel extends Skeleton
{
    /**
     * Class objects resolved by name on first use through lookupClass and reused afterwards; each
     * one is the declared type passed to readObject or writeObject.
     */
    private static Class objectClass;
    private static Class homeHandleClass;
    private static Class handleClass;
    private static Class ejbObjectClass;
    private static Class utilsClass;
    private static Class ejbMetaDataClass;
    private static Class stringClass;
    /**
     * Returns the same response object it received, after filling it; an exception from the target
     * method propagates out before associateResponseData runs or any result is written.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object o)
    throws Exception
    {
                switch (methodIndex){
                    case 0:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        RemoteHome interf = (RemoteHome) o;
                        //
                        // Invoke the remote method
                        //
                        EJBObject retVal = interf.allocateEJBObject();

                        // Called after the target method returns and before any result is written,
                        // in every case, void ones included.
                        associateResponseData(request, response);
                        try{
                            // The result is written with its declared type, EJBObject, fetched
                            // lazily by name; a write failure is reported as MarshalException.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass = lookupClass("javax.ejb.EJBObject")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 1:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        RemoteHome interf = (RemoteHome) o;
                        //
                        // read the method parameters
                        //
                        java.lang.Object arg0 = null;
                        try{
                            // The argument is read as Object; stream and unknown-class failures
                            // both become UnmarshalException before the target method runs, so it
                            // is never called without its argument.
                            arg0 = (java.lang.Object) request.getMsgInput().readObject(UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass = lookupClass("java.lang.Object")));                        }catch(IOException ioe){
                            throw new UnmarshalException("error unmarshalling arguments", ioe);
                        }catch(ClassNotFoundException cnfe){
                            throw new UnmarshalException("error unmarshalling arguments", cnfe);
                        }
                        //
                        // Invoke the remote method
                        //
                        EJBObject retVal = interf.allocateEJBObject(arg0);

                        associateResponseData(request, response);
                        try{
                            // Same marshalling of the EJBObject result as in case 0.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.ejbObjectClass = lookupClass("javax.ejb.EJBObject")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 2:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        UtilsHome interf = (UtilsHome) o;
                        //
                        // Invoke the remote method
                        //
                        com.galdarex.granite.platform.ejb.Utils retVal = interf.create();

                        associateResponseData(request, response);
                        try{
                            // The declared type here is Utils, matching the return type of
                            // UtilsHome.create.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.utilsClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.utilsClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.utilsClass = lookupClass("com.galdarex.granite.platform.ejb.Utils")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 3:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        EJBHome interf = (EJBHome) o;
                        //
                        // Invoke the remote method
                        //
                        EJBMetaData retVal = interf.getEJBMetaData();

                        associateResponseData(request, response);
                        try{
                            // Written with EJBMetaData as the declared type.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.ejbMetaDataClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.ejbMetaDataClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.ejbMetaDataClass = lookupClass("javax.ejb.EJBMetaData")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 4:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        EJBHome interf = (EJBHome) o;
                        //
                        // Invoke the remote method
                        //
                        HomeHandle retVal = interf.getHomeHandle();

                        associateResponseData(request, response);
                        try{
                            // Written with HomeHandle as the declared type.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.homeHandleClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.homeHandleClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.homeHandleClass = lookupClass("javax.ejb.HomeHandle")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 5:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        RemoteHome interf = (RemoteHome) o;
                        //
                        // Invoke the remote method
                        //
                        java.lang.String retVal = interf.getIsIdenticalKey();

                        associateResponseData(request, response);
                        try{
                            // Written with String as the declared type; a null key is passed to
                            // writeObject as is.
                            response.getMsgOutput().writeObject(retVal, UtilsEJB_89elw5_HomeImpl_WLSkel.stringClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.stringClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.stringClass = lookupClass("java.lang.String")));                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    case 6:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        EJBHome interf = (EJBHome) o;
                        //
                        // read the method parameters
                        //
                        java.lang.Object arg0 = null;
                        try{
                            // Same unmarshalling as case 1, this time for the primary key that
                            // remove takes.
                            arg0 = (java.lang.Object) request.getMsgInput().readObject(UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.objectClass = lookupClass("java.lang.Object")));                        }catch(IOException ioe){
                            throw new UnmarshalException("error unmarshalling arguments", ioe);
                        }catch(ClassNotFoundException cnfe){
                            throw new UnmarshalException("error unmarshalling arguments", cnfe);
                        }
                        //
                        // Invoke the remote method
                        //
                        interf.remove(arg0);

                        // The void remove writes no return value; the response carries only what
                        // associateResponseData attached.
                        associateResponseData(request, response);
                        break;
                    }
                    case 7:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        EJBHome interf = (EJBHome) o;
                        //
                        // read the method parameters
                        //
                        javax.ejb.Handle arg0 = null;
                        try{
                            // Read with Handle as the declared type and then cast; an object of
                            // another type fails with ClassCastException, which is not wrapped.
                            arg0 = (javax.ejb.Handle) request.getMsgInput().readObject(UtilsEJB_89elw5_HomeImpl_WLSkel.handleClass!=null ? UtilsEJB_89elw5_HomeImpl_WLSkel.handleClass : (UtilsEJB_89elw5_HomeImpl_WLSkel.handleClass = lookupClass("javax.ejb.Handle")));                        }catch(IOException ioe){
                            throw new UnmarshalException("error unmarshalling arguments", ioe);
                        }catch(ClassNotFoundException cnfe){
                            throw new UnmarshalException("error unmarshalling arguments", cnfe);
                        }
                        //
                        // Invoke the remote method
                        //
                        interf.remove(arg0);

                        associateResponseData(request, response);
                        break;
                    }
                    case 8:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        RemoteHome interf = (RemoteHome) o;
                        //
                        // Invoke the remote method
                        //
                        interf.undeploy();

                        // undeploy is void, so nothing follows associateResponseData.
                        associateResponseData(request, response);
                        break;
                    }
                    case 9:
                    {
                        //
                        // Get the instance of the Home interface
                        //
                        RemoteHome interf = (RemoteHome) o;
                        //
                        // Invoke the remote method
                        //
                        boolean retVal = interf.usesBeanManagedTx();

                        associateResponseData(request, response);
                        // The boolean is written as a primitive through DataOutput, so the message
                        // output must also implement DataOutput or the cast fails.
                        try{
                            ((DataOutput)response.getMsgOutput()).writeBoolean(retVal);
                        }catch(IOException ioe){
                            throw new MarshalException("error marshalling return", ioe);
                        }
                        break;
                    }
                    default:
                    {
                        // An index outside 0 to 9, for example 10, fails with "Method identifier
                        // [10] out of range" before anything is read from the request.
                        throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
                    }
                }
            return response;
    }
    //
    // Loads a class by name, turning a missing class into NoClassDefFoundError
    //

    static Class lookupClass(String cname)
    {
        // Same conversion as the stub's helper: a missing class becomes NoClassDefFoundError, so
        // the cached-class expressions need no checked handling.
        try {

            return Class.forName(cname);
        } catch (ClassNotFoundException cnfe) {

            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    /**
     * Same dispatch without streams: args already holds the unpacked arguments, and only indices
     * 1, 6 and 7 read args[0]; an empty array at those indices throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object invoke(int methodIndex,Object args[],Object o)
    throws Exception
    {
        switch (methodIndex) {
            case 0:
                {
                    RemoteHome interf = (RemoteHome) o;
                    return interf.allocateEJBObject();
                }
            case 1:
                {
                    RemoteHome interf = (RemoteHome) o;
                    // args[0] is passed as is, with no type check, because the parameter type is
                    // Object.
                    return interf.allocateEJBObject((java.lang.Object) args[0]);
                }
            case 2:
                {
                    UtilsHome interf = (UtilsHome) o;
                    return interf.create();
                }
            case 3:
                {
                    EJBHome interf = (EJBHome) o;
                    return interf.getEJBMetaData();
                }
            case 4:
                {
                    EJBHome interf = (EJBHome) o;
                    return interf.getHomeHandle();
                }
            case 5:
                {
                    RemoteHome interf = (RemoteHome) o;
                    return interf.getIsIdenticalKey();
                }
            case 6:
                {
                    EJBHome interf = (EJBHome) o;
                    interf.remove((java.lang.Object) args[0]);
                    // Void operations return null, so a null return does not tell them apart from
                    // an operation that returned null.
                    return null;
                }
            case 7:
                {
                    EJBHome interf = (EJBHome) o;
                    // The cast throws ClassCastException if args[0] is not a Handle.
                    interf.remove((javax.ejb.Handle) args[0]);
                    return null;
                }
            case 8:
                {
                    RemoteHome interf = (RemoteHome) o;
                    interf.undeploy();
                    return null;
                }
            case 9:
                {
                    RemoteHome interf = (RemoteHome) o;
                    // The primitive result is boxed because this overload returns Object.
                    return new Boolean(interf.usesBeanManagedTx());
                }
            default:
                // Same out-of-range failure as the streaming overload.
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
    }
}
