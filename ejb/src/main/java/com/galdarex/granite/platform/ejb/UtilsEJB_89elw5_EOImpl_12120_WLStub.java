/*
 * Client-side proxy for the Utils remote bean: each interface method packs its arguments into an
 * Object array and passes them, with a matching method descriptor and reflected Method, to the
 * remote reference taken from the StubInfo. The Method array and descriptors are static, built
 * once by ensureInitialized during the first construction and shared by every instance. Results
 * come back cast to each method's declared type. Errors, runtime exceptions and declared checked
 * exceptions pass through unchanged, and any other throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements both Utils and EJBObject, so the cache and broadcast calls and the bean lifecycle
 * calls all travel through the same remote reference and descriptor table.
 */
public final class UtilsEJB_89elw5_EOImpl_12120_WLStub extends Stub implements
        StubInfoIntf, Utils, EJBObject {
    /**
     * Descriptor for m[3], which clearCache(key, correlationId) invokes; each mdN field is built
     * from m[N] and used only by the stub method that also passes m[N].
     */
    private static RuntimeMethodDescriptor md3;

    private final StubInfo stubinfo;

    /**
     * Remote reference that every call is sent through, fixed at construction from the StubInfo.
     */
    private final RemoteReference ror;

    private static RuntimeMethodDescriptor md8;

    private static RuntimeMethodDescriptor md5;

    private static RuntimeMethodDescriptor md4;

    private static RuntimeMethodDescriptor md0;

    private static RuntimeMethodDescriptor md1;

    private static RuntimeMethodDescriptor md6;

    /**
     * Remote methods in the order Utilities.getRemoteRMIMethods returns them; each stub method
     * hardcodes its index, so position N here must be the method that uses mdN.
     */
    private static Method m[];

    private static RuntimeMethodDescriptor md2;

    /**
     * Set only as the last step of ensureInitialized, so if building any descriptor throws, it
     * stays false and the next construction redoes the whole setup.
     */
    private static boolean initialized;

    /**
     * Class object for Utils, loaded on first need and then reused for the remaining descriptors
     * instead of being looked up nine times.
     */
    private static Class utilsClass;

    private static RuntimeMethodDescriptor md7;

    /**
     * ror is read from the info before ensureInitialized runs; the static descriptors take their
     * timeouts, object ID and wrapper names from the info of whichever instance is constructed
     * first.
     */
    public UtilsEJB_89elw5_EOImpl_12120_WLStub(StubInfo info) {
        super(info);
        stubinfo = info;
        ror = stubinfo.getRemoteRef();
        ensureInitialized(stubinfo);
    }

    public StubInfo getStubInfo() {
        return stubinfo;
    }

    /**
     * Static and synchronized so that concurrent first constructions build the shared arrays only
     * once; every later call returns at the flag check.
     */
    private static synchronized void ensureInitialized(StubInfo info) {
        if (initialized) {
            return;
        }
        // The nine descriptors below index m[0] through m[8], so the interfaces must supply at
        // least nine remote methods.
        m = Utilities.getRemoteRMIMethods(info.getInterfaces());
        
        // Each descriptor combines the Method, the Utils class, that method's timeout, the remote
        // object's ID and its exception wrapper class name; the boolean flags are identical for
        // all nine.
        md0 = new MethodDescriptor(
                                m[0],
                                utilsClass != null ? utilsClass
                                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                                false, true, false, true, info
                                        .getTimeOut(m[0]), info
                                        .getRemoteRef().getObjectID(), false, 
                                        info.getRemoteExceptionWrapperClassName(m[0]));
        md1 = new MethodDescriptor(m[1],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[1]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[1]));
        md2 = new MethodDescriptor(m[2],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[2]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[2]));
        md3 = new MethodDescriptor(m[3],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[3]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[3]));
        md4 = new MethodDescriptor(m[4],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[4]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[4]));
        md5 = new MethodDescriptor(m[5],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[5]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[5]));
        md6 = new MethodDescriptor(m[6],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[6]),
                info.getRemoteRef().getObjectID(), false,
                info.getRemoteExceptionWrapperClassName(m[6]));
        md7 = new MethodDescriptor(m[7],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[7]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[7]));
        md8 = new MethodDescriptor(m[8],
                utilsClass != null ? utilsClass
                        : (utilsClass = loadClass("com.galdarex.granite.platform.ejb.Utils")),
                false, true, false, true, info.getTimeOut(m[8]),
                info.getRemoteRef().getObjectID(), false, 
                info.getRemoteExceptionWrapperClassName(m[8]));
        initialized = true;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, keeping the
     * original message, so the static setup needs no checked handler.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Arguments go in parameter order, session then message, since the remote side receives the
     * array positionally.
     */
    public final void broadcastMessage(UserSession session, BroadcastMessage message)
            throws RemoteException, PlatformException {
        try {
            Object args[] = new Object[2];
            args[0] = session;
            args[1] = message;
            ror.invoke(this, md0, args, m[0]);
            return;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (PlatformException e) {
            throw e;
        } catch (Throwable e) {
            // For example, a checked exception that broadcastMessage does not declare reaches the
            // caller as RemoteRuntimeException with it as the cause.
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Overload with a one-element argument array sent through md1/m[1]; the two-argument form uses
     * index 2, so the index alone selects the remote overload.
     */
    public final void clearAllCaches(UserSession session)
            throws PlatformException, RemoteException {
        try {
            Object args[] = new Object[1];
            args[0] = session;
            ror.invoke(this, md1, args, m[1]);
            return;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (PlatformException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Same remote operation path as the one-argument form, but the correlation id travels as a
     * second array element.
     */
    public final void clearAllCaches(UserSession session, String correlationId)
            throws PlatformException, RemoteException {
        try {
            Object args[] = new Object[2];
            args[0] = session;
            args[1] = correlationId;
            ror.invoke(this, md2, args, m[2]);
            return;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (PlatformException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Declares only RemoteException, so any other checked exception from the call is wrapped as
     * RemoteRuntimeException.
     */
    public final void clearCache(AbstractDurableCache.DurableCacheKey key, String correlationId)
            throws RemoteException {
        try {
            Object args[] = new Object[2];
            args[0] = key;
            args[1] = correlationId;
            ror.invoke(this, md3, args, m[3]);
            return;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends an empty argument array; if the returned object is not an EJBHome, the cast throws
     * ClassCastException, which passes through the RuntimeException branch.
     */
    public final javax.ejb.EJBHome getEJBHome() throws RemoteException {
        try {
            Object args[] = new Object[0];
            return (javax.ejb.EJBHome) ror.invoke(this, md4, args, m[4]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final javax.ejb.Handle getHandle() throws RemoteException {
        try {
            Object args[] = new Object[0];
            // Same pattern as getEJBHome, through md5/m[5], with the result cast to Handle.
            return (javax.ejb.Handle) ror.invoke(this, md5, args, m[5]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final java.lang.Object getPrimaryKey() throws RemoteException {
        try {
            Object args[] = new Object[0];
            // Returns the remote result as-is; the cast to Object cannot fail.
            return (java.lang.Object) ror.invoke(this, md6, args, m[6]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final boolean isIdentical(javax.ejb.EJBObject object)
            throws RemoteException {
        try {
            Object args[] = new Object[1];
            args[0] = object;
            // The remote result arrives boxed as Boolean and is unboxed for the primitive return
            // type.
            return ((Boolean) ror.invoke(this, md7, args, m[7])).booleanValue();
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Unlike the other calls, also lets javax.ejb.RemoveException through unchanged, matching its
     * throws clause.
     */
    public final void remove() throws RemoteException, javax.ejb.RemoveException {
        try {
            Object args[] = new Object[0];
            ror.invoke(this, md8, args, m[8]);
            return;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (javax.ejb.RemoveException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
