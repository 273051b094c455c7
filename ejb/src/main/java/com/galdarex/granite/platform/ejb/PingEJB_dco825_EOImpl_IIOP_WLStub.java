/*
 * Client-side proxy for a remote Ping bean over IIOP. Each interface method packs its arguments
 * into an Object array and passes them to the remote reference, together with a per-method
 * descriptor and the reflected Method, then unboxes the reply. The Method array and the nine
 * descriptors are static. They are built once, on the first constructor call, from that instance's
 * stub info, and every later instance reuses them. The skeleton's switch uses the same numbering
 * for the same methods (0 getDatabaseTime through 8 update), so a change to one numbering must be
 * mirrored in the other. Declared checked exceptions, Errors and RuntimeExceptions reach the
 * caller unchanged; any other Throwable is wrapped.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements both the business interface Ping and EJBObject, so one stub instance serves business
 * calls and the standard EJB object calls through the same remote reference.
 */
public final class PingEJB_dco825_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, Ping, EJBObject
{
    /**
     * Holds the remote methods of the stub's interfaces and is shared by all instances. The
     * descriptor setup and every call site index into it by fixed position, so its order must
     * match the positions used below.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor getServerSequenceDescriptor;
    private static RuntimeMethodDescriptor getDatabaseTimeDescriptor;
    private static RuntimeMethodDescriptor updateDescriptor;
    private static RuntimeMethodDescriptor getLastPingDescriptor;
    /**
     * Set only after all nine descriptors are built. A failure during setup leaves it false, so
     * the next constructor call runs the whole setup again.
     */
    private static boolean initialized;
    /**
     * Lazily loaded Ping interface class. The first descriptor loads it and the remaining eight
     * reuse the cached value.
     */
    private static Class pingClass;
    private final StubInfo stubinfo;
    /**
     * Kept per instance, unlike the descriptors, so each stub invokes through its own remote
     * reference even though the descriptors are shared.
     */
    private final RemoteReference remoteReference;

    public PingEJB_dco825_EOImpl_IIOP_WLStub(StubInfo stubInfo)
    {
        super(stubInfo);
        this.stubinfo = stubInfo;
        this.remoteReference = this.stubinfo.getRemoteRef();
        // Runs after the fields are set. Only the first instance's stub info feeds the static
        // descriptors, so the timeouts and object ID recorded in them are taken from that
        // instance.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    /**
     * Synchronized on the class, so two stubs constructed at once cannot both build the shared
     * descriptors. Once initialized is true, later calls return at once.
     */
    private synchronized static void ensureInitialized(StubInfo stubInfo)
    {
        if (initialized)
        {
            return;
        }

        // find the implemented remote methods
        methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());
        // Each descriptor pairs one reflected method with the Ping class, four fixed flags, the
        // timeout the stub info gives for that method and the remote object's ID. Index 0 is taken
        // as getDatabaseTime, and getDatabaseTime below uses the same index.
        getDatabaseTimeDescriptor = new MethodDescriptor(
            methods[0],
            pingClass == null ? (pingClass =
            classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                            false,
                            true,
                            false,
                            true,
                            stubInfo.getTimeOut(methods[0]),
                            stubInfo.getRemoteRef().getObjectID()
        );
        getEJBHomeDescriptor = new MethodDescriptor(
                methods[1],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")): pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[1]),
                stubInfo.getRemoteRef().getObjectID()
        );
        getHandleDescriptor = new MethodDescriptor(
                methods[2],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[2]),
                stubInfo.getRemoteRef().getObjectID()
        );
        getLastPingDescriptor = new MethodDescriptor(
                methods[3],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[3]),
                stubInfo.getRemoteRef().getObjectID()
        );
        getPrimaryKeyDescriptor = new MethodDescriptor(
                methods[4],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[4]),
                stubInfo.getRemoteRef().getObjectID()
        );
        getServerSequenceDescriptor = new MethodDescriptor(
                methods[5],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")): pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[5]),
                stubInfo.getRemoteRef().getObjectID()
        );
        isIdenticalDescriptor = new MethodDescriptor(
                methods[6],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")): pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[6]),
                stubInfo.getRemoteRef().getObjectID()
        );
        removeDescriptor = new MethodDescriptor(
                methods[7],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[7]),
                stubInfo.getRemoteRef().getObjectID()
        );
        updateDescriptor = new MethodDescriptor(
                methods[8],
                pingClass == null ? (pingClass =
                classForName("com.galdarex.granite.platform.ejb.Ping")) : pingClass,
                false,
                true,
                false,
                true,
                stubInfo.getTimeOut(methods[8]),
                stubInfo.getRemoteRef().getObjectID()
        );
        initialized = true;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the descriptor setup
     * can call it without a throws clause. The original message is kept but the cause is not
     * attached.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException error)
        {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }

    /**
     * Specified by:
     *		remove in interface javax.ejb.EJBObject
     */
    public final void remove()
            throws java.rmi.RemoteException,
                    javax.ejb.RemoveException
    {
        // Catch order matters. RemoteException and RemoveException, which remove declares, are
        // rethrown untouched, as are Error and RuntimeException. Only a checked exception the
        // signature does not allow reaches the last clause.
        try
        {
            // A call with no arguments passes an empty array, not null.
            java.lang.Object[] args = new java.lang.Object[0];
            // The returned value is ignored, so only an exception signals a failed remove.
            remoteReference.invoke(null,removeDescriptor,args,methods[7]);
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(javax.ejb.RemoveException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            // Wraps any other checked Throwable in the unchecked RemoteRuntimeException, since the
            // method cannot declare it.
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getEJBHome in interface javax.ejb.EJBObject
     */
    public final javax.ejb.EJBHome getEJBHome()
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[0];
            // If the remote reply is not an EJBHome, the cast throws ClassCastException, which the
            // RuntimeException clause rethrows.
            return (javax.ejb.EJBHome)remoteReference.invoke(null,getEJBHomeDescriptor,args,methods[1]);
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getHandle in interface javax.ejb.EJBObject
     */
    public final javax.ejb.Handle getHandle()
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[0];
            // Index 2 pairs with getHandleDescriptor; both must point at the same method.
            return (javax.ejb.Handle)remoteReference.invoke(null,getHandleDescriptor,args,methods[2]);
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getPrimaryKey in interface javax.ejb.EJBObject
     */
    public final java.lang.Object getPrimaryKey()
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[0];
            // Uses index 4, not 3, because getPrimaryKey comes after getLastPing in the method
            // array.
            return (java.lang.Object)remoteReference.invoke(null,getPrimaryKeyDescriptor,args,methods[4]);
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		isIdentical in interface javax.ejb.EJBObject
     */
    public final boolean isIdentical(javax.ejb.EJBObject object)
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[1];
            args[0] = object;
            // The single argument goes in as the only array element. The reply arrives as a
            // Boolean and is unboxed here, so a null reply would throw NullPointerException, which
            // the RuntimeException clause passes on.
            return ((java.lang.Boolean)remoteReference.invoke(null,isIdenticalDescriptor,args,methods[6])).booleanValue();
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getServerSequence in interface com.galdarex.granite.platform.ejb.Ping
     */
    public final long getServerSequence()
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[0];
            // Primitive long results come back boxed as Long and are unboxed here;
            // getServerSequence uses index 5.
            return ((java.lang.Long)remoteReference.invoke(null,getServerSequenceDescriptor,args,methods[5])).longValue();
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getDatabaseTime in interface com.galdarex.granite.platform.ejb.Ping
     */
    public final long getDatabaseTime()
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[0];
            // Uses index 0, the first descriptor built in ensureInitialized.
            return ((java.lang.Long)remoteReference.invoke(null,getDatabaseTimeDescriptor,args,methods[0])).longValue();
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		update in interface com.galdarex.granite.platform.ejb.Ping
     */
    public final void update(java.util.UUID uuid)
            throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object[] args = new java.lang.Object[1];
            // The UUID, null included, is sent as given; no check is made on this side.
            args[0] = uuid;
            remoteReference.invoke(null,updateDescriptor,args,methods[8]);
        }
        catch(java.rmi.RemoteException error)
        {
            throw error;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException error)
        {
            throw error;
        }
        catch(java.lang.Throwable error)
        {
            throw new RemoteRuntimeException("Unexpected Exception", error);
        }
    }

    /**
     * Specified by:
     *		getLastPing in interface com.galdarex.granite.platform.ejb.Ping
     */
    public final long getLastPing(java.util.UUID uuid)
            throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
        {
            // Same clause order as the other methods, with PlatformException added before Error so
            // this application exception reaches the caller unwrapped.
            try
            {
                java.lang.Object[] args = new java.lang.Object[1];
                args[0] = uuid;
                return ((java.lang.Long)remoteReference.invoke(null,getLastPingDescriptor,args,methods[3])).longValue();
            }
            catch(java.rmi.RemoteException error)
            {
                throw error;
            }
            catch(com.galdarex.granite.platform.exceptions.PlatformException error)
            {
                throw error;
            }
            catch(java.lang.Error error)
            {
                throw error;
            }
            catch(java.lang.RuntimeException error)
            {
                throw error;
            }
            catch(java.lang.Throwable error)
            {
                throw new RemoteRuntimeException("Unexpected Exception", error);
            }
        }
}
