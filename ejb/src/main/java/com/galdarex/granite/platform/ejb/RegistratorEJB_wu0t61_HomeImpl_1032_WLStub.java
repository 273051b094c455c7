/*
 * Forwards each call on the Registrator home interface to a remote object. Each public method
 * packs its arguments into an Object array and hands them to the RemoteReference taken from the
 * StubInfo, together with a per-method RuntimeMethodDescriptor and the matching reflected Method,
 * then casts the reply to the declared return type. The descriptors and the Method array are
 * static and shared by all instances: the first constructor call fills them through the
 * synchronized ensureInitialized, and later instances reuse them. Every call sorts failures the
 * same way: errors, runtime exceptions and declared checked exceptions pass through unchanged, and
 * any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;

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
 * An automatically-generated class that forwards the remote method
 * to the rmi-extensions for execution.
 *
 * Every method has a RuntimeMethodDescriptor and is initialized
 * with the EJB Home or Rmi class.
 *
 */

public final class RegistratorEJB_wu0t61_HomeImpl_1032_WLStub
	extends Stub
	implements StubInfoIntf, RegistratorHome, EJBHome, RemoteHome
{
    /**
     * Ten static descriptors, one per remote method, each built in ensureInitialized from the
     * Method at a fixed index; every instance shares them, and they hold the timeouts and object
     * ID read from the StubInfo that completed setup.
     */
    private static RuntimeMethodDescriptor removeByHandleDescriptor;
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    /**
     * Set true only after all ten descriptors are assigned, so an exception partway through (such
     * as NoClassDefFoundError from classForName) leaves it false and the next constructor call
     * repeats the whole setup.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor allocateByKeyDescriptor;
    private static RuntimeMethodDescriptor allocateDescriptor;
    /**
     * Per-instance reference read once from the StubInfo; every public method invokes through it,
     * while the descriptors it is given are the shared static ones.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    /**
     * Cache for the RegistratorHome Class object, loaded by the first descriptor that finds it
     * null and then reused by the rest, so Class.forName succeeds at most once per class load.
     */
    private static Class registratorHomeClass;
    /**
     * Remote methods returned by Utilities.getRemoteRMIMethods for the stub's interfaces; indexes
     * 0 to 9 are hard-wired to particular descriptors and public methods, so the code relies on
     * this array having at least ten entries in that order, and fewer would throw
     * ArrayIndexOutOfBoundsException during setup.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor removeByObjectDescriptor;

    /**
     * Stores the StubInfo and its remote reference, then runs the one-time static setup; timeouts
     * and the object ID are read from this StubInfo only if no earlier instance has completed that
     * setup.
     */
    public RegistratorEJB_wu0t61_HomeImpl_1032_WLStub (StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    /**
     * Returns the StubInfo passed to the constructor, as StubInfoIntf requires.
     */
    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    /**
     * Synchronized on the class so concurrent constructors cannot build the descriptors twice or
     * observe a half-filled set; the early return turns every call after the first successful one
     * into a no-op.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
    if (initialized)
        {
        return;
        }
        // The array order decides the pairing below: methods[0] goes with allocateDescriptor,
        // methods[1] with allocateByKeyDescriptor, and so on up to methods[9] with
        // usesBeanManagedTxDescriptor.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Each descriptor takes the Method, the RegistratorHome class, four flags that are the
        // same for all ten, the per-method timeout from the StubInfo and the remote object's ID;
        // the ternary loads the class only while the cache field is still null.
        allocateDescriptor = new MethodDescriptor(methods[0],
        												(registratorHomeClass == null) 
        												? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
        												: registratorHomeClass,
        												false,
        												true,
        												false,
        												true,
        												stubinfo.getTimeOut(methods[0]),
        												stubinfo.getRemoteRef().getObjectID()
        												);
        // From this point registratorHomeClass is already set by the previous statement, so this
        // ternary and the following ones just read the cache.
        allocateByKeyDescriptor = new MethodDescriptor(methods[1],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[1]),
														stubinfo.getRemoteRef().getObjectID()
														);
        createDescriptor = new MethodDescriptor(methods[2],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[2]),
														stubinfo.getRemoteRef().getObjectID()
														);
        getEJBMetaDataDescriptor = new MethodDescriptor(methods[3],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[3]),
														stubinfo.getRemoteRef().getObjectID()
														);
        getHomeHandleDescriptor = new MethodDescriptor(methods[4],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[4]),
														stubinfo.getRemoteRef().getObjectID()
														);
        getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[5]),
														stubinfo.getRemoteRef().getObjectID()
														);
        // Indexes 6 and 7 both serve methods named remove; they are told apart only by position in
        // the array, which maps 6 to the Object overload and 7 to the Handle overload.
        removeByObjectDescriptor = new MethodDescriptor(methods[6],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[6]),
														stubinfo.getRemoteRef().getObjectID()
														);
        removeByHandleDescriptor = new MethodDescriptor(methods[7],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[7]),
														stubinfo.getRemoteRef().getObjectID()
														);
        undeployDescriptor = new MethodDescriptor(methods[8],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[8]),
														stubinfo.getRemoteRef().getObjectID()
														);
        usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9],
														(registratorHomeClass == null) 
														? (registratorHomeClass = classForName("com.galdarex.granite.platform.ejb.RegistratorHome")) 
														: registratorHomeClass,
														false,
														true,
														false,
														true,
														stubinfo.getTimeOut(methods[9]),
														stubinfo.getRemoteRef().getObjectID()
														);
        // Set last, so a caller that sees true also sees every descriptor assigned.
        initialized = true;
    }
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
     * constructor can fail without declaring a checked exception; only the message is carried
     * over, not the exception itself as a cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Sends an empty argument array with allocateDescriptor and methods[0] and casts the reply to
     * EJBObject; a reply of another type raises ClassCastException, which the RuntimeException
     * branch passes on.
     */
    public final javax.ejb.EJBObject allocateEJBObject()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (javax.ejb.EJBObject) this.remoteRef.invoke(null,
                                            allocateDescriptor,
                                            args,
                                            methods[0]);
        }
        catch(Error e)
        {
            // Errors and runtime exceptions are rethrown here so the Throwable branch below does
            // not wrap them.
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            // RemoteException is declared by this method, so it passes through; this catch must
            // stay ahead of the Throwable catch or it would be wrapped.
            throw e;
        }
        catch(Throwable e)
        {
            // Any other checked Throwable cannot leave this method as declared, so it is wrapped
            // in the unchecked RemoteRuntimeException with the caught exception attached.
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * Passes the single key as a one-element array with allocateByKeyDescriptor and methods[1]; a
     * null key goes into the array as is, since nothing here checks it.
     */
    public final javax.ejb.EJBObject allocateEJBObject(java.lang.Object arg0)
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = arg0;
            return (javax.ejb.EJBObject) this.remoteRef.invoke(null,
                                            allocateByKeyDescriptor,
                                            args,
                                            methods[1]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * Also lets CreateException through, because create declares it; the reply is cast to
     * Registrator.
     */
    public final Registrator create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (Registrator) this.remoteRef.invoke(null,
                                            createDescriptor,
                                            args,
                                            methods[2]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(javax.ejb.CreateException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * No arguments; the reply from methods[3] is cast to EJBMetaData.
     */
    public final javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (javax.ejb.EJBMetaData) this.remoteRef.invoke(null,
                                            getEJBMetaDataDescriptor,
                                            args,
                                            methods[3]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * No arguments; the reply from methods[4] is cast to HomeHandle.
     */
    public final javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (javax.ejb.HomeHandle) this.remoteRef.invoke(null,
                                            getHomeHandleDescriptor,
                                            args,
                                            methods[4]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * The reply is cast to String, so a null reply is returned as null and any other type throws
     * ClassCastException.
     */
    public final String getIsIdenticalKey()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (String) this.remoteRef.invoke(null,
                                            getIsIdenticalKeyDescriptor,
                                            args,
                                            methods[5]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * Uses methods[6]; the value returned by invoke is discarded, and both RemoteException and
     * RemoveException pass through unchanged.
     */
    public final void remove(java.lang.Object arg0)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = arg0;
            this.remoteRef.invoke(null,
                                            removeByObjectDescriptor,
                                            args,
                                            methods[6]);
            return;
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(javax.ejb.RemoveException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * Java picks this overload when the argument's static type is Handle, sending it to
     * methods[7]; any other reference type goes to remove(Object).
     */
    public final void remove(javax.ejb.Handle arg0)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = arg0;
            this.remoteRef.invoke(null,
                                            removeByHandleDescriptor,
                                            args,
                                            methods[7]);
            return;
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(javax.ejb.RemoveException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * Uses methods[8] with no arguments and discards any reply.
     */
    public final void undeploy()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            this.remoteRef.invoke(null,
                                            undeployDescriptor,
                                            args,
                                            methods[8]);
            return;
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    /**
     * The reply is cast to Boolean and unboxed; a null reply gives NullPointerException and a
     * non-Boolean gives ClassCastException, both passed on by the RuntimeException branch.
     */
    public final boolean usesBeanManagedTx()
        throws java.rmi.RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return ((Boolean)this.remoteRef.invoke(null,
                                            usesBeanManagedTxDescriptor,
                                            args,
                                            methods[9])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(java.rmi.RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
