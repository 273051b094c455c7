/*
 * Proxies the LocksHome remote home interface through a WebLogic RemoteReference, building on the
 * Stub class from the weblogic.corba.rmi package. Construction stores the StubInfo and its remote
 * reference, and the first construction fills ten class-wide method descriptors. Each proxy method
 * packs its arguments into an Object array and calls remoteRef.invoke with its descriptor and the
 * methods element at the same index. It casts the reply to the declared return type. Declared and
 * unchecked exceptions pass through, and anything else is wrapped in RemoteRuntimeException.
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

import weblogic.corba.rmi.Stub;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements StubInfoIntf as well as the home interfaces, so the stub both serves as a LocksHome
 * and reports the StubInfo it was built from.
 */
public final class LocksEJB_sb8abn_HomeImpl_IIOP_WLStub
    extends Stub
    implements StubInfoIntf, LocksHome, EJBHome, RemoteHome
{
    /**
     * Each static descriptor is assigned once in ensureInitialized and must match the methods
     * index that its proxy method passes to invoke.
     */
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor removeByHandleDescriptor;
    /**
     * Becomes true only after every descriptor has been assigned. A build that throws leaves it
     * false, and the next constructor call runs the whole build again.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectWithArgDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
    /**
     * Per-instance reference taken from the StubInfo; every proxy call goes through it.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    /**
     * Shared array of remote methods from Utilities.getRemoteRMIMethods. Positions 0 through 9 are
     * hard-wired into the descriptors and proxy methods, so the array must hold at least ten
     * entries in that order.
     */
    private static Method[] methods;
    /**
     * Loaded lazily by the first descriptor assignment and reused by the rest.
     */
    private static Class locksHomeClass;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor removeByObjectDescriptor;
    
    /**
     * The fields are set before ensureInitialized, so the descriptors exist before any proxy
     * method on this instance can run.
     */
    public LocksEJB_sb8abn_HomeImpl_IIOP_WLStub(final StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        // The first StubInfo to get here decides the timeouts and object ID inside the shared
        // descriptors, and every later instance reuses them.
        ensureInitialized(this.stubinfo);
    }
    
    /**
     * Hands back the reference stored by the constructor.
     */
    @Override
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }
    
    // Builds the shared method descriptors once, indexed by the remote interface's method order.
    private static synchronized void ensureInitialized(final StubInfo info) {
        // The class lock from static synchronized lets only one thread run the build. Once the
        // flag is set, later constructors return here at once.
        if (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.initialized) {
            return;
        }
        // The descriptors below read positions of this array, so it is filled first.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        // The descriptor bundles the Method, the LocksHome class (loaded on first use through the
        // ternary), four constant flags, the method's timeout from the StubInfo and the remote
        // object ID.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.allocateEJBObjectDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[0], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[0]), info.getRemoteRef().getObjectID());
        // Position 1 belongs to the one-argument allocateEJBObject.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.allocateEJBObjectWithArgDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[1], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[1]), info.getRemoteRef().getObjectID());
        // Position 2 belongs to create, which alone also rethrows CreateException.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.createDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[2], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[2]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getEJBMetaDataDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[3], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[3]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getHomeHandleDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[4], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[4]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getIsIdenticalKeyDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[5], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[5]), info.getRemoteRef().getObjectID());
        // Positions 6 and 7 give the Object and Handle overloads of remove separate descriptors.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.removeByObjectDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[6], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[6]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.removeByHandleDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[7], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[7]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.undeployDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[8], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[8]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.usesBeanManagedTxDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[9], (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[9]), info.getRemoteRef().getObjectID());
        // Set after the last assignment so that a half-finished build is never treated as
        // complete.
        LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.initialized = true;
    }
    
    /**
     * Rethrows a missing class as NoClassDefFoundError, which is unchecked, keeping only the
     * message text and not the cause.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Position 0 with no arguments. A reply that is not an EJBObject fails the cast with
     * ClassCastException, which leaves through the RuntimeException branch.
     */
    @Override
    public final EJBObject allocateEJBObject() throws RemoteException {
        try {
            return (EJBObject)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.allocateEJBObjectDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[0]);
        }
        catch (Error e) {
            // The Error and RuntimeException branches come before Throwable so those exceptions
            // keep their type.
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            // Only checked exceptions outside the declared throws list reach this branch; wrapping
            // them in the unchecked RemoteRuntimeException lets the method throw them.
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * The argument is always sent in a one-element array, even when it is null.
     */
    @Override
    public final EJBObject allocateEJBObject(final Object o) throws RemoteException {
        try {
            return (EJBObject)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.allocateEJBObjectWithArgDescriptor, new Object[] { o }, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[1]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    @Override
    public final Locks create() throws CreateException, RemoteException {
        try {
            return (Locks)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.createDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[2]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (CreateException e3) {
            // Without this branch a CreateException would fall to the Throwable catch and be
            // wrapped instead of reaching the caller as declared.
            throw e3;
        }
        catch (RemoteException e4) {
            throw e4;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Position 3; the reply is cast to EJBMetaData.
     */
    @Override
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            return (EJBMetaData)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getEJBMetaDataDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[3]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Position 4; the reply is cast to HomeHandle.
     */
    @Override
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            return (HomeHandle)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getHomeHandleDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[4]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Position 5; a null reply is returned as null.
     */
    @Override
    public final String getIsIdenticalKey() throws RemoteException {
        try {
            return (String)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.getIsIdenticalKeyDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[5]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Overloads are resolved by static type, so any argument typed as Object, even a Handle, is
     * sent here with position 6.
     */
    @Override
    public final void remove(final Object o) throws RemoteException, RemoveException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.removeByObjectDescriptor, new Object[] { o }, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[6]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (RemoveException e4) {
            // RemoveException is declared and reaches the caller as it is.
            throw e4;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Position 7, with the handle as the only element of the argument array.
     */
    @Override
    public final void remove(final Handle handle) throws RemoteException, RemoveException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.removeByHandleDescriptor, new Object[] { handle }, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[7]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (RemoveException e4) {
            throw e4;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Position 8; the value returned by invoke is ignored.
     */
    @Override
    public final void undeploy() throws RemoteException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.undeployDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[8]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    @Override
    public final boolean usesBeanManagedTx() throws RemoteException {
        try {
            // Unboxing the Boolean cast throws NullPointerException on a null reply; that happens
            // inside the try and is rethrown as a RuntimeException.
            return (Boolean)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.usesBeanManagedTxDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_IIOP_WLStub.methods[9]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
}
