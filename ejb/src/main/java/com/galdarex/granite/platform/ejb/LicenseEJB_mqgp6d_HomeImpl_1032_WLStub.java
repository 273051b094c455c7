/*
 * Client-side WebLogic RMI stub for the LicenseHome remote interface: each home method packs its
 * arguments into an Object array, forwards it through the RemoteReference taken from the StubInfo,
 * and casts the returned Object to the declared type. The first constructor call builds ten static
 * MethodDescriptors, one per remote method, and every later instance shares them. Each public
 * method pairs a descriptor with the rmiMethods entry at the same index, so the two must stay
 * aligned. Errors, runtime exceptions and the declared checked exceptions pass through unchanged,
 * and any other Throwable is wrapped in RemoteRuntimeException.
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
 * Final class that callers can hold as LicenseHome, EJBHome or RemoteHome; the Stub base class
 * receives the same StubInfo through the constructor.
 */
public final class LicenseEJB_mqgp6d_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, LicenseHome , EJBHome , RemoteHome
{

    /**
     * Kept so getStubInfo can hand back the exact object passed to the constructor.
     */
    private final StubInfo stubinfo;

    /**
     * Held per instance, so each stub calls through its own StubInfo's reference, while the
     * descriptors below are static and shared.
     */
    private final RemoteReference remoteRef;

    /**
     * Cached LicenseHome Class, loaded on first need inside ensureInitialized and reused for the
     * remaining descriptors.
     */
    private static Class licenseHomeClass ;

    /**
     * Guards the one-time static setup; it is read and written only inside the synchronized
     * ensureInitialized.
     */
    private static boolean initialized;

    /**
     * Remote methods in the order Utilities returns them; entries 0 through 9 must match the
     * descriptor built from each and the index each public method passes to invoke.
     */
    private static Method[] rmiMethods;

    /**
     * One descriptor per remote method, built once per class; each carries the timeout and object
     * ID read from the StubInfo of the first stub constructed.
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

    public LicenseEJB_mqgp6d_HomeImpl_1032_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Runs after remoteRef is set; only the first construction does real work, later ones
        // return at once, so their StubInfo never changes the shared descriptors.
        ensureInitialized(this.stubinfo);
    }

    /**
     * Returns the same StubInfo object the constructor received.
     */
    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Synchronized on the class so stubs constructed concurrently build the descriptors only once.
     */
    private synchronized static void ensureInitialized(StubInfo stubinfo)
    {
        if (initialized) return;

        // Derives the Method array from the interfaces the StubInfo lists; the code below reads
        // indexes 0 to 9, so fewer than ten entries throws ArrayIndexOutOfBoundsException before
        // initialized is set.
        rmiMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

        // On the first run the ternary loads LicenseHome through loadClass and caches it, so the
        // nine descriptors after this one reuse the cached Class; every descriptor gets the same
        // four flags, with only its Method and that Method's timeout differing.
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

        // Set only after all ten descriptors exist; if any step above throws, the flag stays false
        // and the next constructor retries the whole setup.
        initialized = true;
    }

    /**
     * Turns a missing class into NoClassDefFoundError carrying the exception's message; being an
     * unchecked Error, it lets the static setup above avoid declaring a checked exception.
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

            // Blocks on the remote call; the next line casts the returned Object, so a reply of
            // another type throws ClassCastException, which the RuntimeException clause rethrows
            // as is.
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
            // Reached only by checked exceptions other than RemoteException, since Error and
            // RuntimeException are caught first; the caught Throwable is kept as the cause.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same path as the no-argument form but uses descriptor and Method index 1; a null primaryKey
     * is still sent as the single array element.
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
     * A CreateException thrown by invoke is rethrown as CreateException rather than wrapped,
     * because its catch precedes the Throwable clause.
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
     * Index 3 call; a null reply passes through the cast and is returned as null.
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
     * Returns whatever String the remote side sends; null comes back unchanged since casting null
     * never fails.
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
     * Overload chosen at compile time by the static argument type: a Handle held in an Object
     * variable comes here, to index 6, not to remove(Handle).
     */
    public final void remove(Object key) throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = key;

            // No result is read; success is signalled only by returning without an exception, and
            // RemoveException is passed through like RemoteException.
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
     * Used when the argument's static type is Handle; it sends the handle through descriptor and
     * Method index 7.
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
     * Index 8 call with no arguments and no result; only Error, RuntimeException and
     * RemoteException pass through, anything else becomes RemoteRuntimeException.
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

            // Unboxes the reply, so a null reply throws NullPointerException and a non-Boolean one
            // ClassCastException; both are runtime exceptions rethrown unchanged.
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
