/*
 * Client-side WebLogic stub for LicenseHome built on the CORBA RMI Stub base: every home method
 * places its arguments in an Object array, hands it to the RemoteReference from the StubInfo
 * together with a prebuilt descriptor and Method, and casts the reply. Ten static descriptors are
 * created by the first constructor call and reused by all later instances of this class. Its
 * static fields belong to this class alone, so its setup runs independently of any other stub
 * class. Error, RuntimeException, RemoteException and declared checked exceptions are rethrown as
 * caught; other Throwables become RemoteRuntimeException.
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
 * Final class usable as LicenseHome, EJBHome or RemoteHome; the StubInfo given to the constructor
 * goes first to the weblogic.corba.rmi.Stub base class.
 */
public final class LicenseEJB_mqgp6d_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, LicenseHome , EJBHome , RemoteHome
{

    /**
     * Stored so getStubInfo returns the very object the constructor was given.
     */
    private final StubInfo stubinfo;

    /**
     * Instance field through which every call is made, taken from this stub's own StubInfo,
     * whereas the descriptors are class-wide.
     */
    private final RemoteReference remoteRef;

    /**
     * LicenseHome Class resolved by name the first time ensureInitialized needs it and cached
     * afterwards.
     */
    private static Class licenseHomeClass ;

    /**
     * Marks the static setup as done; it is touched only inside the synchronized
     * ensureInitialized.
     */
    private static boolean initialized;

    /**
     * Method array whose positions 0 to 9 each public method relies on: position i must be the
     * Method the descriptor at i was built from.
     */
    private static Method[] rmiMethods;

    /**
     * Ten class-wide descriptors built once; their timeouts and object ID come from whichever
     * StubInfo reached ensureInitialized first.
     */
    private static RuntimeMethodDescriptor allocateDescriptor;

    private static RuntimeMethodDescriptor allocateWithArgDescriptor;

    private static RuntimeMethodDescriptor createDescriptor;

    private static RuntimeMethodDescriptor metaDataDescriptor;

    private static RuntimeMethodDescriptor homeHandleDescriptor;

    private static RuntimeMethodDescriptor identicalKeyDescriptor;

    private static RuntimeMethodDescriptor removeObjectDescriptor;

    private static RuntimeMethodDescriptor removeHandleDescriptor;

    private static RuntimeMethodDescriptor undeployDescriptor;

    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;

    public LicenseEJB_mqgp6d_HomeImpl_IIOP_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Called last, after remoteRef is assigned; once setup has succeeded, later stubs skip it,
        // so their StubInfo has no effect on the descriptors.
        ensureInitialized(this.stubinfo);
    }

    /**
     * Hands back the StubInfo object received by the constructor.
     */
    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Static and synchronized, so concurrent constructors serialize on the class and the
     * descriptors are built once.
     */
    private synchronized static void ensureInitialized(StubInfo stubinfo)
    {
        if (initialized) return;

        // The array must have at least ten entries, because indexes up to 9 are read below; a
        // shorter array throws before initialized becomes true.
        rmiMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

        // Only here, on the first run, does the ternary call loadClass, since the cache is still
        // null; the nine following descriptors take the cached Class, and all ten share the same
        // four flags and object ID.
        allocateDescriptor = new MethodDescriptor(
            rmiMethods[0],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[0]), stubinfo.getRemoteRef().getObjectID()
        );

        allocateWithArgDescriptor = new MethodDescriptor(
            rmiMethods[1],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[1]), stubinfo.getRemoteRef().getObjectID()
        );

        createDescriptor = new MethodDescriptor(
            rmiMethods[2],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[2]), stubinfo.getRemoteRef().getObjectID()
        );

        metaDataDescriptor = new MethodDescriptor(
            rmiMethods[3],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[3]), stubinfo.getRemoteRef().getObjectID()
        );

        homeHandleDescriptor = new MethodDescriptor(
            rmiMethods[4],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[4]), stubinfo.getRemoteRef().getObjectID()
        );

        identicalKeyDescriptor = new MethodDescriptor(
            rmiMethods[5],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[5]), stubinfo.getRemoteRef().getObjectID()
        );

        removeObjectDescriptor = new MethodDescriptor(
            rmiMethods[6],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[6]), stubinfo.getRemoteRef().getObjectID()
        );

        removeHandleDescriptor = new MethodDescriptor(
            rmiMethods[7],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[7]), stubinfo.getRemoteRef().getObjectID()
        );

        undeployDescriptor = new MethodDescriptor(
            rmiMethods[8],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[8]), stubinfo.getRemoteRef().getObjectID()
        );

        usesBeanManagedTxDescriptor = new MethodDescriptor(
            rmiMethods[9],
            licenseHomeClass != null ? licenseHomeClass :  (licenseHomeClass = loadClass("com.galdarex.granite.platform.ejb.LicenseHome")),
            false, true, false, true, stubinfo.getTimeOut(rmiMethods[9]), stubinfo.getRemoteRef().getObjectID()
        );

        // Flag is raised only at the end, so a failure anywhere above leaves it false and the next
        // construction repeats the setup.
        initialized = true;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the same message; as an Error it
     * needs no throws clause on its callers.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }

    //public methods:

    public final EJBObject allocateEJBObject() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            // Descriptor and Method both come from index 0; the reply is an Object, and a wrong
            // type fails on the cast with ClassCastException, rethrown by the RuntimeException
            // clause.
            Object result = remoteRef.invoke(null, allocateDescriptor, args, rmiMethods[0]);

            return (EJBObject) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            // Only checked exceptions other than RemoteException reach this clause; the Throwable
            // becomes the cause of the RemoteRuntimeException.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same flow through index 1, sending a one-element array; a null primaryKey is sent as that
     * element.
     */
    public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = primaryKey;

            Object result = remoteRef.invoke(null, allocateWithArgDescriptor, args, rmiMethods[1]);

            return (EJBObject) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Index 2 call; CreateException is caught before the Throwable clause and so reaches the
     * caller unwrapped.
     */
    public final License create() throws CreateException, RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            Object result = remoteRef.invoke(null, createDescriptor, args, rmiMethods[2]);

            return (License) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (javax.ejb.CreateException createexception)
        { throw createexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Index 3 call; a null reply casts without error and is returned as null.
     */
    public final EJBMetaData getEJBMetaData() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            Object result = remoteRef.invoke(null, metaDataDescriptor, args, rmiMethods[3]);

            return (EJBMetaData) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final HomeHandle getHomeHandle() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            Object result = remoteRef.invoke(null, homeHandleDescriptor, args, rmiMethods[4]);

            return (HomeHandle) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * The reply is cast to String; a null reply is returned as null, any other non-String type
     * throws ClassCastException.
     */
    public final String getIsIdenticalKey() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            Object result = remoteRef.invoke(null, identicalKeyDescriptor, args, rmiMethods[5]);

            return (String) result;
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Java picks this overload from the argument's compile-time type, so a Handle referenced as
     * Object lands here on index 6 rather than in remove(Handle).
     */
    public final void remove(Object key) throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = key;

            // The reply is ignored; the call counts as done when invoke returns, and
            // RemoveException reaches the caller unwrapped.
            remoteRef.invoke(null, removeObjectDescriptor, args, rmiMethods[6]);
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (javax.ejb.RemoveException removeexception)
        { throw removeexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Taken when the argument is statically a Handle; index 7 carries it.
     */
    public final void remove(Handle handle) throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = handle;

            remoteRef.invoke(null, removeHandleDescriptor, args, rmiMethods[7]);
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (javax.ejb.RemoveException removeexception)
        { throw removeexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Index 8 call with an empty argument array whose reply is discarded; it declares no checked
     * exception besides RemoteException, so others are wrapped.
     */
    public final void undeploy() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            remoteRef.invoke(null, undeployDescriptor, args, rmiMethods[8]);
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final boolean usesBeanManagedTx() throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            Object ret = remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, rmiMethods[9]);

            // A null reply fails the unboxing with NullPointerException and a non-Boolean reply
            // fails the cast; both are RuntimeExceptions and are rethrown unchanged.
            return ((Boolean) ret).booleanValue();
        }
        catch (java.lang.Error error)
        { throw error; }
        catch (java.lang.RuntimeException runtimeexception)
        { throw runtimeexception; }
        catch (java.rmi.RemoteException remoteexception)
        { throw remoteexception; }
        catch (java.lang.Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

}
