/*
 * Acts as the client-side proxy for DynamicAttributesHome. Each public method packs its arguments
 * into an Object array and sends them through the RemoteReference taken from the StubInfo,
 * together with a per-method RuntimeMethodDescriptor and the matching reflected Method. The
 * descriptors and the remoteMethods array are static and are built once, on first construction, by
 * the synchronized ensureInitialized, so every instance shares them whichever StubInfo created it.
 * Results are cast back to the declared return type. Errors, RuntimeExceptions and the declared
 * checked exceptions are rethrown unchanged, and any other Throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 *  Bean Home Stub Class
 */
public final class DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub extends Stub implements StubInfoIntf, DynamicAttributesHome, EJBHome, RemoteHome {
    
    //**************************************************
    //        Class variables
    //**************************************************
    private static boolean initialized;
    /**
     * Holds the DynamicAttributesHome class, which is loaded the first time ensureInitialized
     * needs it and then reused for every descriptor.
     */
    private static Class dynamicAttributesHomeClass;
    /**
     * Holds the remote methods of the stub's interfaces in the order Utilities.getRemoteRMIMethods
     * returns them. Each proxy method relies on a fixed index from 0 to 9, so that order must
     * match the index each method uses, for example 2 for create.
     */
    private static Method[] remoteMethods;
    /**
     * There is one descriptor per remote method. Each is built in ensureInitialized from the
     * remoteMethods entry at a fixed index and is sent along with that same entry on every invoke.
     */
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor removeHandleDescriptor;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectWithObjectDescriptor;
    private static RuntimeMethodDescriptor removeObjectDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
    //**************************************************
    //        Instance variables
    //**************************************************
    private final RemoteReference remoteRef;
    /**
     * Holds the StubInfo given at construction, which getStubInfo returns and which supplies
     * remoteRef.
     */
    private final StubInfo stubinfo;
    //**************************************************
    //        Constructor
    //**************************************************
    public DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub(StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        // The reference is read once here and reused by every call, so all calls from this stub go
        // to the object it names.
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Static setup runs after the instance fields are set. Only the first stub built in this
        // class loader does the work, and its StubInfo fixes the timeouts, object ID and exception
        // wrapper names that all later stubs share.
        ensureInitialized(this.stubinfo);
    }
    //**************************************************
    //        Interface Methods
    //**************************************************
    public StubInfo getStubInfo() {
        return stubinfo;
    }
    /**
     * Because the method is static and synchronized, two stubs built at the same time cannot both
     * build descriptors. initialized is set only after all ten descriptors succeed, so if a step
     * throws, for instance in loadClass, the next constructor tries again.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {
        if (initialized) { 
            return;
        }
        // The interfaces come from the StubInfo of this first call, and the method list derived
        // from them decides what each index 0 to 9 refers to.
        Class[] stubInterfaces = stubinfo.getInterfaces();
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.remoteMethods = Utilities.getRemoteRMIMethods(stubInterfaces);
        // The flags and the object ID are the same for all ten descriptors; only the Method, its
        // timeout and its exception wrapper class name differ. The ternary loads
        // DynamicAttributesHome on this first descriptor, and the other nine reuse the cached
        // class.
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.allocateEJBObjectDescriptor = new MethodDescriptor(remoteMethods[0], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[0]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[0]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.allocateEJBObjectWithObjectDescriptor = new MethodDescriptor(remoteMethods[1], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[1]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[1]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.createDescriptor = new MethodDescriptor(remoteMethods[2], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[2]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[2]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.getEJBMetaDataDescriptor = new MethodDescriptor(remoteMethods[3], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[3]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[3]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.getHomeHandleDescriptor = new MethodDescriptor(remoteMethods[4], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[4]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[4]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.getIsIdenticalKeyDescriptor = new MethodDescriptor(remoteMethods[5], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[5]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[5]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.removeObjectDescriptor = new MethodDescriptor(remoteMethods[6], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[6]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[6]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.removeHandleDescriptor = new MethodDescriptor(remoteMethods[7], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[7]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[7]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.undeployDescriptor = new MethodDescriptor(remoteMethods[8], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[8]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[8]));
        DynamicAttributesEJB_3ywwv3_HomeImpl_12120_WLStub.usesBeanManagedTxDescriptor = new MethodDescriptor(remoteMethods[9], (dynamicAttributesHomeClass == null) ? (dynamicAttributesHomeClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributesHome")) : dynamicAttributesHomeClass , false  , true , false , true, stubinfo.getTimeOut(remoteMethods[9]) , stubinfo.getRemoteRef().getObjectID(), false , stubinfo.getRemoteExceptionWrapperClassName(remoteMethods[9]));
        // This is set last, so a partly built set of descriptors is never treated as ready.
        initialized = true;
    }
    /**
     * A missing class becomes NoClassDefFoundError, which is an Error and so escapes
     * ensureInitialized and the constructor without being declared.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Sends an empty argument list with descriptor and Method index 0, then casts the result to
     * EJBObject; a result of another type fails with a ClassCastException.
     */
    public final EJBObject allocateEJBObject() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, allocateEJBObjectDescriptor, args, remoteMethods[0]);
            return (EJBObject)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * The key is the single argument at index 1 and is sent as given, even when it is null.
     */
    public final EJBObject allocateEJBObject(Object key) throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[1];
            args[0] = key;
            Object $result = remoteRef.invoke(this, allocateEJBObjectWithObjectDescriptor, args, remoteMethods[1]);
            return (EJBObject)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * CreateException is caught before the generic branch, so both declared exceptions reach the
     * caller unchanged. The result from index 2 is cast to DynamicAttributes.
     */
    public final DynamicAttributes create() throws CreateException, RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, createDescriptor, args, remoteMethods[2]);
            return (DynamicAttributes)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (CreateException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 3 with no arguments and casts the result to EJBMetaData.
     */
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, getEJBMetaDataDescriptor, args, remoteMethods[3]);
            return (EJBMetaData)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 4 with no arguments and casts the result to HomeHandle.
     */
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, getHomeHandleDescriptor, args, remoteMethods[4]);
            return (HomeHandle)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 5 and casts the result to String; a null result stays null.
     */
    public final String getIsIdenticalKey() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, getIsIdenticalKeyDescriptor, args, remoteMethods[5]);
            return (String)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 6 and discards any result. RemoveException is declared, so it is rethrown as is
     * rather than wrapped.
     */
    public final void remove(Object arg) throws RemoteException, RemoveException {
        try {
            //  create argument list
            Object[] args = new Object[1];
            args[0] = arg;
            remoteRef.invoke(this, removeObjectDescriptor, args, remoteMethods[6]);
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 7. Java picks between the two remove overloads by the argument's static type, so
     * a Handle held in an Object variable goes to remove(Object) and index 6.
     */
    public final void remove(Handle arg) throws RemoteException, RemoveException {
        try {
            //  create argument list
            Object[] args = new Object[1];
            args[0] = arg;
            remoteRef.invoke(this, removeHandleDescriptor, args, remoteMethods[7]);
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 8 with no arguments and no result.
     */
    public final void undeploy() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            remoteRef.invoke(this, undeployDescriptor, args, remoteMethods[8]);
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
    /**
     * Uses index 9 and returns the remote result as a primitive boolean.
     */
    public final boolean usesBeanManagedTx() throws RemoteException {
        try {
            //  create argument list
            Object[] args = new Object[0];
            Object $result = remoteRef.invoke(this, usesBeanManagedTxDescriptor, args, remoteMethods[9]);
            // The cast to Boolean is followed by unboxing, so a null result throws a
            // NullPointerException. That exception lands in the RuntimeException branch and is
            // rethrown unwrapped.
            return (Boolean)$result;
        } catch (java.lang.Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
}
