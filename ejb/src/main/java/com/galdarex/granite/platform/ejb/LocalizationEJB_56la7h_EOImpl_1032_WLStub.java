/*
 * Client-side RMI proxy for the Localization remote interface, forwarding every call to the server
 * through a RemoteReference. Each method packs its arguments into an Object array and calls invoke
 * with a per-method descriptor and the matching reflected Method, then casts the return value. The
 * descriptors and the Method array are static and shared by all instances: the first constructor
 * call builds them under the class lock. Errors, RuntimeExceptions and each method's declared
 * checked exceptions are rethrown as they are, and any other Throwable is wrapped in the unchecked
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class LocalizationEJB_56la7h_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Localization, EJBObject
{
    /**
     * Static, so every instance shares one set of descriptors; they stay null until
     * ensureInitialized has run.
     */
    private static RuntimeMethodDescriptor getLocalizedMessagesDescriptor;
    private static RuntimeMethodDescriptor clearApplicationMessagesDescriptor;
    private static RuntimeMethodDescriptor getLocalizedMessageDescriptor;
    private static RuntimeMethodDescriptor getLocalizedMessageStringDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    /**
     * The remote reference is taken from the StubInfo in the constructor, and every remote call
     * goes through it.
     */
    private final RemoteReference remoteReference;
    private final StubInfo stubinfo;
    /**
     * Guards the one-time build in ensureInitialized, and becomes true only after all nine
     * descriptors exist.
     */
    private static boolean initialized = false;
    /**
     * The Method at each index must be the one the descriptor with that same index was built from,
     * because the two are passed to invoke together.
     */
    private static Method[] methods;
    /**
     * Loaded lazily on first use and then reused, so loadClass runs at most once per successful
     * build.
     */
    private static Class localizationClass;

    public LocalizationEJB_56la7h_EOImpl_1032_WLStub(StubInfo stubinfo)
    {
        // The superclass gets the StubInfo first; this class keeps its own reference for
        // getStubInfo and for the descriptor build.
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteReference = this.stubinfo.getRemoteRef();
        // Calling this in the constructor guarantees the descriptors exist before any method can
        // be invoked on this instance.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    // Builds the shared method descriptors once; indices follow the order returned by getRemoteRMIMethods
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        // Because the flag is static, the descriptors keep the timeouts and object ID of the first
        // StubInfo seen, and later instances reuse them.
        if (initialized)
            return;
        // The indices used below depend on the order of this array. For example, index 0 is paired
        // with clearApplicationMessages here and again in that method's invoke call.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Each descriptor gets the interface class, four fixed flags, a per-method timeout from
        // the StubInfo and the object ID of the remote reference.
        clearApplicationMessagesDescriptor = new MethodDescriptor(methods[0], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
        getEJBHomeDescriptor = new MethodDescriptor(methods[1], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
        getHandleDescriptor = new MethodDescriptor(methods[2], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
        getLocalizedMessageDescriptor = new MethodDescriptor(methods[3], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
        getLocalizedMessageStringDescriptor = new MethodDescriptor(methods[4], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
        getLocalizedMessagesDescriptor = new MethodDescriptor(methods[5], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
        getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
        isIdenticalDescriptor = new MethodDescriptor(methods[7], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
        removeDescriptor = new MethodDescriptor(methods[8], 
        ((localizationClass==null? (localizationClass=  loadClass("com.galdarex.granite.platform.ejb.Localization")) :localizationClass)), false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
        // If a descriptor constructor or loadClass throws first, the flag stays false and the next
        // constructor call rebuilds everything.
        initialized = true;
    }

    static Class loadClass(String className)
    {
        try
        {
            // The class is resolved with Class.forName.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // The checked ClassNotFoundException becomes a NoClassDefFoundError, an Error, so the
            // static initializer needs no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public final void clearApplicationMessages(UserSession arg) throws RemoteException, PlatformException
    {
        try
        {
            // A single-element array holding the session; the void method ignores invoke's return
            // value.
            Object arguments[] = new Object[1];
            arguments[0] = arg;
            this.remoteReference.invoke(null, clearApplicationMessagesDescriptor, arguments,methods[0]);
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (PlatformException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            // Any checked Throwable that this method does not declare is wrapped in an unchecked
            // exception so that it can still be thrown.
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final EJBHome getEJBHome() throws RemoteException
    {
        try
        {
            // The empty array still satisfies invoke's signature for a call with no arguments.
            Object arguments[] = new Object[0];
            Object retVal;
            retVal = this.remoteReference.invoke(null, getEJBHomeDescriptor, arguments,methods[1]);
            return (EJBHome)retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final Handle getHandle() throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            Object retVal;
            retVal = this.remoteReference.invoke(null, getHandleDescriptor, arguments,methods[2]);
            return (Handle)retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final LocalizedMessage getLocalizedMessage(UserSession arg, java.lang.String arg0, java.lang.String arg1, java.lang.Object[] arg2) throws RemoteException, PlatformException
    {
        try
        {
            // The array order must match the parameter order of the remote method: session, the
            // two strings, then the Object array.
            Object arguments[] = new Object[4];
            arguments[0] = arg;
            arguments[1] = arg0;
            arguments[2] = arg1;
            arguments[3] = arg2;
            Object retVal;
            retVal = this.remoteReference.invoke(null, getLocalizedMessageDescriptor, arguments,methods[3]);
            // A returned value of another type fails here with a ClassCastException, which the
            // RuntimeException branch rethrows unchanged.
            return (LocalizedMessage)retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (PlatformException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final java.lang.String getLocalizedMessageString(UserSession arg, java.lang.String arg0, java.lang.String arg1, java.lang.Object[] arg2) throws RemoteException, PlatformException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = arg;
            arguments[1] = arg0;
            arguments[2] = arg1;
            arguments[3] = arg2;
            Object retVal;
            // Same layout as getLocalizedMessage, but sent with the index 4 descriptor and Method.
            retVal = this.remoteReference.invoke(null, getLocalizedMessageStringDescriptor, arguments,methods[4]);
            return (java.lang.String)retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (PlatformException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final LocalizedMessage[] getLocalizedMessages(UserSession arg) throws RemoteException, PlatformException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = arg;
            Object retVal;
            retVal = this.remoteReference.invoke(null, getLocalizedMessagesDescriptor, arguments,methods[5]);
            // The array comes back as a single Object and is cast as a whole.
            return (LocalizedMessage[])retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (PlatformException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final Object getPrimaryKey() throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            Object retVal;
            retVal = this.remoteReference.invoke(null, getPrimaryKeyDescriptor, arguments,methods[6]);
            // The primary key is returned as it comes, without a cast.
            return retVal;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final boolean isIdentical(EJBObject arg) throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = arg;
            Object retVal;
            retVal = this.remoteReference.invoke(null, isIdenticalDescriptor, arguments,methods[7]);
            // The server's Boolean is unboxed here; a null return would throw
            // NullPointerException, which passes through the RuntimeException branch.
            return ((Boolean)retVal).booleanValue();
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    public final void remove() throws RemoteException, RemoveException
    {
        try
        {
            Object arguments[] = new Object[0];
            // Index 8, the last entry in the descriptor build, is the one paired with remove.
            this.remoteReference.invoke(null, removeDescriptor, arguments,methods[8]);
        }
        catch (Error e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (RemoveException e)
        {
            // RemoveException is rethrown as it is, because remove declares it; for the other
            // no-argument methods it would fall into the final wrapping branch.
            throw e;
        }
        catch (Throwable t)
        {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }
}
