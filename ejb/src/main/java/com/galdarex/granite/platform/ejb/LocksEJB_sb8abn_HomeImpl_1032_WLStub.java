/*
 * Forwards each call on the LocksHome remote home interface to a WebLogic RemoteReference instead
 * of running it locally. The constructor keeps the StubInfo and its remote reference. The first
 * construction also fills class-wide method descriptors, one for each of the ten interface
 * methods. Each proxy method then calls remoteRef.invoke with its descriptor, its arguments packed
 * into an Object array and the element of the shared methods array at the same index. It casts the
 * reply to the declared return type and either rethrows failures or wraps them. The descriptors
 * and the methods array are static, so every instance shares what the first one built.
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
 * Implements StubInfoIntf, so callers can read the StubInfo back, and the home interfaces, so an
 * instance can stand wherever a LocksHome or EJBHome is expected.
 */
public final class LocksEJB_sb8abn_HomeImpl_1032_WLStub
    extends Stub
    implements StubInfoIntf, LocksHome, EJBHome, RemoteHome
{
    /**
     * Static descriptor fields are written only in ensureInitialized and read by the proxy
     * methods; each must pair with the methods element of the same index that its proxy method
     * passes to invoke.
     */
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor removeByHandleDescriptor;
    /**
     * Set true only after all ten descriptors exist. If the build fails part-way, for example with
     * NoClassDefFoundError from classForName or an index past the end of a shorter methods array,
     * the flag stays false and the next constructor call starts the build over.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectWithArgDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
    /**
     * Taken once from the StubInfo in the constructor and kept per instance, unlike the static
     * descriptors, so each stub sends its calls through its own reference.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    /**
     * Holds the interface's remote methods in the order Utilities.getRemoteRMIMethods returns
     * them. The proxy methods read fixed indices 0 through 9, so the array needs at least ten
     * entries in the order the descriptor assignments assume.
     */
    private static Method[] methods;
    /**
     * Cached LocksHome class: the first descriptor built loads it and the other nine reuse it.
     */
    private static Class locksHomeClass;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor removeByObjectDescriptor;
    
    /**
     * The fields are assigned before ensureInitialized runs, so a fully constructed stub always
     * finds the static descriptors ready for its proxy calls.
     */
    public LocksEJB_sb8abn_HomeImpl_1032_WLStub(final StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Only the first StubInfo that reaches the build supplies the timeouts and object ID
        // stored in the static descriptors. Later instances skip the build and reuse those
        // descriptors, whatever their own StubInfo holds.
        ensureInitialized(this.stubinfo);
    }
    
    /**
     * Returns the same StubInfo reference that was passed to the constructor.
     */
    @Override
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }
    
    // Builds the shared method descriptors once, indexed by the remote interface's method order.
    private static synchronized void ensureInitialized(final StubInfo info) {
        // The method is static synchronized, so this check runs under the class lock. Two threads
        // that construct stubs at once therefore cannot both build the descriptors, and later
        // calls return at once.
        if (LocksEJB_sb8abn_HomeImpl_1032_WLStub.initialized) {
            return;
        }
        // The array is assigned before any descriptor is built because every descriptor and proxy
        // method reads its entries by position.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        // Each descriptor receives its Method, the LocksHome class, four fixed boolean flags, that
        // method's timeout from the StubInfo and the remote object's ID. The ternary here loads
        // LocksHome the first time.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.allocateEJBObjectDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[0], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[0]), info.getRemoteRef().getObjectID());
        // Index 1 is the one-argument allocateEJBObject, and its proxy method passes methods[1] to
        // match.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.allocateEJBObjectWithArgDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[1], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[1]), info.getRemoteRef().getObjectID());
        // Index 2 pairs with create, the only proxy method that also rethrows CreateException.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.createDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[2], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[2]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.getEJBMetaDataDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[3], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[3]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.getHomeHandleDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[4], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[4]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.getIsIdenticalKeyDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[5], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[5]), info.getRemoteRef().getObjectID());
        // Indices 6 and 7 keep the two remove overloads apart: they share a name but take Object
        // and Handle, so each needs its own descriptor.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.removeByObjectDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[6], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[6]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.removeByHandleDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[7], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[7]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.undeployDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[8], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[8]), info.getRemoteRef().getObjectID());
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.usesBeanManagedTxDescriptor = new MethodDescriptor(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[9], (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass == null) ? (LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass = classForName("com.galdarex.granite.platform.ejb.LocksHome")) : LocksEJB_sb8abn_HomeImpl_1032_WLStub.locksHomeClass, false, true, false, true, info.getTimeOut(LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[9]), info.getRemoteRef().getObjectID());
        // Written last so that only a complete build counts as done.
        LocksEJB_sb8abn_HomeImpl_1032_WLStub.initialized = true;
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the static
     * build needs no throws clause. Only the message is carried over; the original exception is
     * not attached as the cause.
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
     * Sends an empty argument array with descriptor and method index 0. The reply is cast to
     * EJBObject, so a reply of another type raises ClassCastException, which the RuntimeException
     * branch rethrows as it is.
     */
    @Override
    public final EJBObject allocateEJBObject() throws RemoteException {
        try {
            return (EJBObject)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.allocateEJBObjectDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[0]);
        }
        catch (Error e) {
            // Errors and RuntimeExceptions are caught ahead of the Throwable branch so that they
            // keep their own type and are not wrapped.
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable arg) {
            // Any other Throwable, such as a checked exception the method does not declare, is
            // wrapped in RemoteRuntimeException, because RemoteException is the only checked
            // exception this method may throw.
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * A null argument still becomes a one-element array holding null, not an empty array, so the
     * call keeps the one-argument shape of methods[1].
     */
    @Override
    public final EJBObject allocateEJBObject(final Object o) throws RemoteException {
        try {
            return (EJBObject)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.allocateEJBObjectWithArgDescriptor, new Object[] { o }, LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[1]);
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
            return (Locks)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.createDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[2]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (CreateException e3) {
            // CreateException is declared, so it passes through here as it is; without this branch
            // the Throwable catch would wrap it in RemoteRuntimeException.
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
     * Same pattern at index 3; the reply is cast to EJBMetaData.
     */
    @Override
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            return (EJBMetaData)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.getEJBMetaDataDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[3]);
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
     * Index 4; the reply is cast to HomeHandle.
     */
    @Override
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            return (HomeHandle)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.getHomeHandleDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[4]);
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
     * Index 5; a null reply casts to null and is returned as null.
     */
    @Override
    public final String getIsIdenticalKey() throws RemoteException {
        try {
            return (String)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.getIsIdenticalKeyDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[5]);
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
     * Java picks a remove overload by the argument's static type. A Handle held in an Object
     * variable therefore comes here and is sent with index 6, not to remove(Handle).
     */
    @Override
    public final void remove(final Object o) throws RemoteException, RemoveException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.removeByObjectDescriptor, new Object[] { o }, LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[6]);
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
            // RemoveException is declared by both remove methods and passes through as it is.
            throw e4;
        }
        catch (Throwable arg) {
            throw new RemoteRuntimeException("Unexpected Exception", arg);
        }
    }
    
    /**
     * Sends the handle as the single argument with index 7.
     */
    @Override
    public final void remove(final Handle handle) throws RemoteException, RemoveException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.removeByHandleDescriptor, new Object[] { handle }, LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[7]);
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
     * Index 8; whatever invoke returns is discarded.
     */
    @Override
    public final void undeploy() throws RemoteException {
        try {
            this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.undeployDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[8]);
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
            // The reply is cast to Boolean and unboxed. A null reply throws NullPointerException
            // inside the try, and the RuntimeException branch passes it on as it is.
            return (Boolean)this.remoteRef.invoke(null, LocksEJB_sb8abn_HomeImpl_1032_WLStub.usesBeanManagedTxDescriptor, new Object[0], LocksEJB_sb8abn_HomeImpl_1032_WLStub.methods[9]);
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
