/*
 * Client-side proxy for the Utils home. Each home method packs its arguments into an Object array
 * and forwards them through the stored RemoteReference, together with a per-method
 * RuntimeMethodDescriptor and the matching entry of the static methods array. The constructor
 * keeps the StubInfo and its remote reference, then calls ensureInitialized, which builds all ten
 * descriptors once per class under a class-level lock. Indices 0 to 9 in methods must line up with
 * the descriptor each method uses, and the skeleton's case numbers give each index the same
 * operation. Errors, runtime exceptions and the declared checked exceptions pass through
 * unchanged, and any other Throwable becomes a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.Handle;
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
 * Implements UtilsHome, EJBHome and the container's RemoteHome, so one proxy answers all three
 * contracts through the same remote reference.
 */
public final class UtilsEJB_89elw5_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, UtilsHome, EJBHome, RemoteHome
{

    //
    // The method descriptors used for the remote calls of this stub.
    //

    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    /**
     * Remote methods of the stub's interfaces, in the order Utilities.getRemoteRMIMethods returns
     * them; each public method picks its entry and descriptor by a fixed index, so a different
     * order would pair a call with another method's Method object.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor undeployDescriptor;
    /**
     * Cached UtilsHome class, filled on first use by lookupClass inside ensureInitialized and
     * reused for the remaining descriptors.
     */
    private static Class utilsHomeClass;
    /**
     * Per-instance info passed to the constructor; getStubInfo returns it, and on the first
     * construction it seeds the static descriptors.
     */
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor removeHandleDescriptor;
    /**
     * Guards ensureInitialized so the descriptors are built once; it is read and written only
     * under that method's class lock.
     */
    private static boolean initialized = false;
    private static RuntimeMethodDescriptor removeObjectDescriptor;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    /**
     * Per-instance target of every invoke call below, taken from the StubInfo at construction.
     */
    private final RemoteReference remoteReference;
    private static RuntimeMethodDescriptor allocateEJBObjectNoArgDescriptor;

    private static RuntimeMethodDescriptor allocateEJBObjectArgDescriptor;

    private static RuntimeMethodDescriptor createDescriptor;


    /**
     * The constructor used by <code>weblogic.rmi.internal.StubInfo</code>.
     * @param i a wrapper object for all stub info
     */
    public UtilsEJB_89elw5_HomeImpl_IIOP_WLStub(StubInfo i)
    {
        super(i);
        this.stubinfo = i;


    // Keep the remote reference of this stub for the remote calls.
        this.remoteReference = stubinfo.getRemoteRef();
    // To make sure the statics are initialized (e.g. methods etc)
        ensureInitialized(stubinfo);
    }
    /**
     * @return the stub info for this stub.
     */
    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    /**
     * Builds the shared descriptors from the first StubInfo seen, including its per-method
     * timeouts and remote object ID. Later stubs find initialized true and return at once, keeping
     * those first values. Because the method is static synchronized, concurrent first
     * constructions wait instead of building twice.
     */
    private static synchronized void ensureInitialized(StubInfo si)
    {

    if(initialized)
        return;

    // If the interfaces yield fewer than ten remote methods, the fixed indices below throw
    // ArrayIndexOutOfBoundsException before initialized is set.
    methods = Utilities.getRemoteRMIMethods(si.getInterfaces());

    // All ten descriptors use the same flag values and UtilsHome as declaring class; they differ
    // only in the Method and the timeout StubInfo reports for it.
    allocateEJBObjectNoArgDescriptor = new MethodDescriptor(
        methods[0],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[0]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    allocateEJBObjectArgDescriptor = new MethodDescriptor(
        methods[1],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[1]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    createDescriptor = new MethodDescriptor(
        methods[2],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[2]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    getEJBMetaDataDescriptor = new MethodDescriptor(
        methods[3],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[3]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    getHomeHandleDescriptor = new MethodDescriptor(
        methods[4],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[4]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    getIsIdenticalKeyDescriptor = new MethodDescriptor(
        methods[5],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[5]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    removeObjectDescriptor = new MethodDescriptor(
        methods[6],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[6]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    removeHandleDescriptor = new MethodDescriptor(
        methods[7],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[7]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    undeployDescriptor = new MethodDescriptor(
        methods[8],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[8]), // Timeout
        si.getRemoteRef().getObjectID()
        );
    usesBeanManagedTxDescriptor = new MethodDescriptor(
        methods[9],
        utilsHomeClass != null ? utilsHomeClass : (utilsHomeClass = lookupClass("com.galdarex.granite.platform.ejb.UtilsHome")),
        false,
        true,
        false,
        true,
        si.getTimeOut(methods[9]), // Timeout
        si.getRemoteRef().getObjectID()
        );
        // Set last, so an exception while building any descriptor leaves the flag false and the
        // next construction retries from the start.
        initialized = true;
    }

    //
    // Loads a class by name, turning a missing class into NoClassDefFoundError
    //

    static Class lookupClass(String cname)
    {
        // Wrapping in an Error lets the lazy class-caching expressions call this without
        // checked-exception handling; a missing class surfaces as NoClassDefFoundError carrying
        // the original message.
        try {

            return Class.forName(cname);
        } catch (ClassNotFoundException cnfe) {

            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    //
    // From interface weblogic.ejb20.interfaces.RemoteHome
    //
    public final javax.ejb.EJBObject allocateEJBObject()
        throws RemoteException
    {
        try
        {
            // A no-argument call passes a zero-length array, not null; every call in this stub
            // passes null as invoke's first argument.
            Object[] args = new Object[0];
            // invoke returns Object, which is cast to the declared return type; a mismatched type
            // fails with ClassCastException, and the RuntimeException branch rethrows it.
            return(javax.ejb.EJBObject)this.remoteReference.invoke(null, allocateEJBObjectNoArgDescriptor, args, methods[0]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            // Anything the branches above do not match, such as a checked exception the method
            // does not declare, is wrapped so that the throws clause still holds.
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface weblogic.ejb20.interfaces.RemoteHome
    //
    public final javax.ejb.EJBObject allocateEJBObject(Object objectId)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];
            // The object id is forwarded as given, null included; the stub does no checking of its
            // own.
            args[0] = objectId;
            return(javax.ejb.EJBObject)this.remoteReference.invoke(null, allocateEJBObjectArgDescriptor, args, methods[1]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface com.galdarex.granite.platform.ejb.UtilsHome
    //
    public final com.galdarex.granite.platform.ejb.Utils create()
        throws CreateException, RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            // create also lets CreateException through, so a failed bean creation reaches the
            // caller as itself and is not wrapped.
            return(com.galdarex.granite.platform.ejb.Utils)this.remoteReference.invoke(null, createDescriptor, args, methods[2]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(CreateException ce)
        {
            throw ce;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface javax.ejb.EJBHome
    //
    public final javax.ejb.EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            return(javax.ejb.EJBMetaData)this.remoteReference.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface javax.ejb.EJBHome
    //
    public final javax.ejb.HomeHandle getHomeHandle()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            return(javax.ejb.HomeHandle)this.remoteReference.invoke(null, getHomeHandleDescriptor, args, methods[4]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface weblogic.ejb20.interfaces.RemoteHome
    //
    public final String getIsIdenticalKey()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            // The String result is cast directly; a null result stays null.
            return(java.lang.String)this.remoteReference.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface javax.ejb.EJBHome
    //
    public final void remove(Object primKey)
        throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = primKey;
            // Void call, so the invoke result is discarded.
            this.remoteReference.invoke(null, removeObjectDescriptor, args, methods[6]);
            return;
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(RemoveException re)
        {
            // RemoveException passes through unchanged, like RemoteException above.
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface javax.ejb.EJBHome
    //
    public final void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = handle;
            // Same path as remove by key, but with the handle descriptor and methods[7].
            this.remoteReference.invoke(null, removeHandleDescriptor, args, methods[7]);
            return;
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(RemoveException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface weblogic.ejb20.interfaces.RemoteHome
    //
    public final void undeploy()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            // No arguments and no result; only the exception path matters to the caller.
            this.remoteReference.invoke(null, undeployDescriptor, args, methods[8]);
            return;
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }
    //
    // From interface weblogic.ejb20.interfaces.RemoteHome
    //
    public final boolean usesBeanManagedTx()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            // The Boolean result is auto-unboxed to the primitive return type.
            return(java.lang.Boolean)this.remoteReference.invoke(null, usesBeanManagedTxDescriptor, args, methods[9]);
        }
        catch(Error err)
        {
            throw err;
        }
        catch(RuntimeException rex)
        {
            throw rex;
        }
        catch(RemoteException re)
        {
            throw re;
        }
        catch(Throwable th)
        {
            throw new RemoteRuntimeException("Unexpected Exception", th);

        }
    }

}
