/*
 * Client-side proxy for UserHome. Each interface method packs its arguments into an Object array.
 * It hands them to the RemoteReference taken from the StubInfo, together with a per-method
 * descriptor and the matching reflective Method, and then casts the reply to the declared return
 * type. The descriptors and the Method array are static fields shared by every instance; the first
 * constructor call builds them once, under the class lock. Each call depends on remoteMethods
 * index i being the method that uses descriptor i, so the order returned by
 * Utilities.getRemoteRMIMethods decides the wiring. Errors, runtime exceptions and declared
 * checked exceptions pass through unchanged, and any other Throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * WebLogic RMI stub class.
 */
public final class UserEJB_htws43_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, com.galdarex.granite.platform.ejb.UserHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {
    
    // public constructor
    public UserEJB_htws43_HomeImpl_1032_WLStub(StubInfo stubinfo) {
        // The base Stub receives the same StubInfo, and this class also keeps its own reference so
        // that getStubInfo and the static setup can read it.
        super(stubinfo);
        this.stubinfo = stubinfo;
        // remoteRef is fixed here for the life of the stub, and every interface method sends its
        // call through it.
        remoteRef = this.stubinfo.getRemoteRef();
        // This runs after remoteRef is set. The first instance builds the shared static
        // descriptors, and later instances find initialized already true and skip the work.
        ensureInitialized(this.stubinfo);
    }
    
    // Stub Info related methods
    private final StubInfo stubinfo;
    /**
     * Returns the StubInfo given to the constructor, the same object that was passed to the base
     * class.
     */
    public StubInfo getStubInfo() {
        return stubinfo;
    }
    
    private final RemoteReference remoteRef;
    
    /**
     * Synchronized on the class so that two stubs constructed at the same moment cannot both see
     * initialized as false and build the descriptors twice.
     */
    private static synchronized void ensureInitialized(StubInfo info) {
        // Once the flag is set, the descriptors, timeouts and object ID stay as read from the
        // first StubInfo that reached this point, and the StubInfo passed by later callers is not
        // read here.
        if(initialized) {
            return;
        }
        
        // Array positions drive every method below: 0 allocateEJBObject(), 1
        // allocateEJBObject(Object), 2 create, 3 getEJBMetaData, 4 getHomeHandle, 5
        // getIsIdenticalKey, 6 remove(Object), 7 remove(Handle), 8 undeploy, 9 usesBeanManagedTx.
        // With fewer than ten entries, an ArrayIndexOutOfBoundsException ends the setup.
        remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        // Each descriptor pairs a Method with the UserHome class, the per-method timeout from the
        // StubInfo and the remote object's ID, and the four boolean flags are the same for every
        // method. The ternary loads UserHome only on this first use and caches it in
        // userHomeClass, so the nine descriptors after this one reuse it.
        allocateDesc =
        new MethodDescriptor(remoteMethods[0], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
        allocateByKeyDesc =
        new MethodDescriptor(remoteMethods[1], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
        createDesc =
        new MethodDescriptor(remoteMethods[2], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
        getEJBMetaDataDesc =
        new MethodDescriptor(remoteMethods[3], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
        getHomeHandleDesc =
        new MethodDescriptor(remoteMethods[4], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
        getIsIdenticalKeyDesc =
        new MethodDescriptor(remoteMethods[5], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
        removeByKeyDesc =
        new MethodDescriptor(remoteMethods[6], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
        removeByHandleDesc =
        new MethodDescriptor(remoteMethods[7], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
        undeployDesc =
        new MethodDescriptor(remoteMethods[8], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
        usesBeanManagedTxDesc =
        new MethodDescriptor(remoteMethods[9], userHomeClass == null ? (userHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UserHome")) : userHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
        // Set last, so that if lookupClass or an array index above throws, the flag stays false
        // and the next constructor call repeats the whole setup.
        initialized = true;
    }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so the static setup needs no throws clause.
     */
    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    // Stub method code generation
    public final javax.ejb.EJBObject allocateEJBObject() throws java.rmi.RemoteException {

        // Every method below follows this pattern: build an args array sized to the parameter
        // count, call invoke with a null first argument and the method's own descriptor and
        // Method, then cast the reply.
        try {
            Object[] args = new Object[0];
            return (javax.ejb.EJBObject)remoteRef.invoke(null, allocateDesc, args, remoteMethods[0]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            // Wraps any throwable the method does not declare, keeping the original as the cause.
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Assigned in ensureInitialized and null until the first instance is constructed.
     */
    private static RuntimeMethodDescriptor allocateDesc = null;
    
    
    // Stub method code generation
    public final javax.ejb.EJBObject allocateEJBObject(java.lang.Object key) throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[1];
            // The key is sent as given, null included, with no checking by this stub.
            args[0] = key;
            return (javax.ejb.EJBObject)remoteRef.invoke(null, allocateByKeyDesc, args, remoteMethods[1]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor allocateByKeyDesc = null;
    
    
    // Stub method code generation
    public final com.galdarex.granite.platform.ejb.User create() throws javax.ejb.CreateException, java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            // CreateException is declared, so catching it before the Throwable clause lets callers
            // receive it as is rather than wrapped.
            return (com.galdarex.granite.platform.ejb.User)remoteRef.invoke(null, createDesc, args, remoteMethods[2]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        }catch (javax.ejb.CreateException e) {
                throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor createDesc = null;
    
    
    // Stub method code generation
    public final javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            return (javax.ejb.EJBMetaData)remoteRef.invoke(null, getEJBMetaDataDesc, args, remoteMethods[3]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor getEJBMetaDataDesc = null;
    
    
    // Stub method code generation
    public final javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            return (javax.ejb.HomeHandle)remoteRef.invoke(null, getHomeHandleDesc, args, remoteMethods[4]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor getHomeHandleDesc = null;
    
    
    // Stub method code generation
    public final java.lang.String getIsIdenticalKey() throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            return (java.lang.String)remoteRef.invoke(null, getIsIdenticalKeyDesc, args, remoteMethods[5]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor getIsIdenticalKeyDesc = null;
    
    
    // Stub method code generation
    public final void remove(java.lang.Object key) throws java.rmi.RemoteException, javax.ejb.RemoveException {

        try {
            Object[] args = new Object[1];
            args[0] = key;
            // Any reply is discarded because the method returns void.
            remoteRef.invoke(null, removeByKeyDesc, args, remoteMethods[6]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }catch (javax.ejb.RemoveException e) {
                // RemoveException is declared, so it passes through, while any other checked
                // exception is still wrapped below.
                throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor removeByKeyDesc = null;
    
    
    // Stub method code generation
    public final void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {

        try {
            Object[] args = new Object[1];
            args[0] = handle;
            // Works like remove(Object), except that the handle is sent under descriptor 7 with
            // remoteMethods[7].
            remoteRef.invoke(null, removeByHandleDesc, args, remoteMethods[7]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }catch (javax.ejb.RemoveException e) {
                throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor removeByHandleDesc = null;
    
    
    // Stub method code generation
    public final void undeploy() throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            // Nothing is returned, so only exceptions tell the caller that the call failed.
            remoteRef.invoke(null, undeployDesc, args, remoteMethods[8]);
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor undeployDesc = null;
    
    
    // Stub method code generation
    public final boolean usesBeanManagedTx() throws java.rmi.RemoteException {

        try {
            Object[] args = new Object[0];
            // The reply is cast to Boolean and unboxed. A null reply throws NullPointerException
            // and a non-Boolean reply throws ClassCastException, and the RuntimeException clause
            // rethrows both.
            return ((Boolean)remoteRef.invoke(null, usesBeanManagedTxDesc, args, remoteMethods[9])).booleanValue();
        } catch (Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    private static RuntimeMethodDescriptor usesBeanManagedTxDesc = null;
    
    
    /**
     * Static state shared by every instance of this class and written only inside
     * ensureInitialized.
     */
    private static boolean initialized;
    private static Method[] remoteMethods;
    /**
     * Holds the UserHome Class object once lookupClass has found it, so later descriptors skip the
     * lookup.
     */
    private static Class userHomeClass;
    
}
