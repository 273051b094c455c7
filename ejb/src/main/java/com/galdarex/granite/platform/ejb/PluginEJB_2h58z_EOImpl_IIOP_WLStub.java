/*
 * Client-side proxy for the Plugin remote interface and the standard EJBObject operations,
 * forwarding each call over IIOP through a WebLogic remote reference. The constructor keeps the
 * StubInfo and its remote reference. On the first construction it builds a static table of 24
 * method descriptors from the reflected remote methods, and all instances share that table. Each
 * business method packs its parameters into an Object array in parameter order, calls invoke with
 * the matching descriptor and reflected Method, and casts the result back to the declared type.
 * Errors, runtime exceptions, RemoteException and the method's declared checked exception pass
 * through unchanged; any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

/**
 * Delegates every method shown here to remoteReference and keeps no business state of its own; the
 * StubInfoIntf contract is met by getStubInfo returning the StubInfo passed to the constructor.
 */
public final class PluginEJB_2h58z_EOImpl_IIOP_WLStub extends weblogic.corba.rmi.Stub implements weblogic.rmi.internal.StubInfoIntf, Plugin, javax.ejb.EJBObject {

    /**
     * Static descriptors, one per remote operation, each assigned once in ensureInitialized and
     * then read by the method of the same name, which always pairs it with the same index into
     * remoteMethods.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor deletePluginDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginsForApplicationDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginsDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginTypesDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginTypeByNameDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginTypeByKeyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginSetsForApplicationDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginSetsDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginSetDescriptor;
    /**
     * Cached Class object for the Plugin interface, filled by the first descriptor assignment in
     * ensureInitialized and reused by the other 23, so Class.forName runs at most once per
     * successful initialization.
     */
    private static java.lang.Class pluginClass;
    /**
     * Reflected remote methods taken from the StubInfo's interfaces. Positions 0 to 23 are
     * hard-wired to specific operations both in ensureInitialized and in each invoke call, so this
     * array's order must stay in step with both places; changing the interface can shift every
     * later index.
     */
    private static java.lang.reflect.Method remoteMethods[];
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginByNameDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPluginByKeyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHandleDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor deletePluginTypeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor deletePluginSetDescriptor;
    /**
     * Per-instance target of every remote call, read from the StubInfo in the constructor; unlike
     * the static descriptors it is not shared between instances.
     */
    private final weblogic.rmi.extensions.server.RemoteReference remoteReference;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor updatePluginTypeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor updatePluginSetDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor updatePluginDescriptor;
    /**
     * Kept so getStubInfo can return it; the constructor also reads the remote reference from it.
     */
    private final weblogic.rmi.internal.StubInfo stubinfo;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeDescriptor;
    /**
     * Guard for ensureInitialized. It is set only after all 24 descriptors exist, so a failure
     * partway through leaves it false and the next construction rebuilds the whole table from the
     * start.
     */
    private static boolean initialized;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor isIdenticalDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor insertPluginTypeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor insertPluginSetDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor insertPluginDescriptor;

    /**
     * Passes the StubInfo to the base Stub first, then caches it and its remote reference, and
     * only then makes sure the static descriptor table exists. Example: the first instance
     * constructed fills the table; a second instance finds initialized already true and returns
     * from ensureInitialized at once.
     */
    public PluginEJB_2h58z_EOImpl_IIOP_WLStub(weblogic.rmi.internal.StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        remoteReference = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    /**
     * Returns the StubInfo this instance was built with, unchanged.
     */
    public weblogic.rmi.internal.StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Builds the static descriptor table once per loaded class. Because the method is static
     * synchronized, concurrent constructors serialize on the class lock and only the first caller
     * does the work. Each descriptor combines remoteMethods[i], the Plugin class, four fixed
     * flags, the per-method timeout from the StubInfo and the object ID of its remote reference.
     * The table is static, so instances constructed later reuse the values taken from the StubInfo
     * that ran this setup.
     */
    private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo)
    {
        if(initialized)
            return;
        // The code below indexes this array up to 23. If it has fewer than 24 entries, an
        // ArrayIndexOutOfBoundsException escapes before initialized is set, and the next
        // construction retries.
        remoteMethods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // The conditional loads the Plugin class only while pluginClass is still null. The first
        // assignment pays for the lookup, and every later line reads the cached value; if loading
        // fails, NoClassDefFoundError leaves the table unfinished.
        deletePluginDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[0], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[0]), stubinfo.getRemoteRef().getObjectID());
        deletePluginSetDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[1], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[1]), stubinfo.getRemoteRef().getObjectID());
        deletePluginTypeDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[2], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[2]), stubinfo.getRemoteRef().getObjectID());
        // Positions 3 and 4 belong to the EJBObject operations getEJBHome and getHandle, which sit
        // among the Plugin operations in the array order rather than at either end.
        getEJBHomeDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[3], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[3]), stubinfo.getRemoteRef().getObjectID());
        getHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[4], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[4]), stubinfo.getRemoteRef().getObjectID());
        // Positions 5 and 6 hold the two getPlugin overloads: 5 is bound to the LongKey lookup and
        // 6 to the String lookup, matching the methods that use these descriptors.
        getPluginByKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[5], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[5]), stubinfo.getRemoteRef().getObjectID());
        getPluginByNameDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[6], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[6]), stubinfo.getRemoteRef().getObjectID());
        getPluginSetDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[7], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[7]), stubinfo.getRemoteRef().getObjectID());
        getPluginSetsDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[8], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[8]), stubinfo.getRemoteRef().getObjectID());
        getPluginSetsForApplicationDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[9], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[9]), stubinfo.getRemoteRef().getObjectID());
        // getPluginType is split the same way as getPlugin: 10 for the LongKey overload and 11 for
        // the String overload.
        getPluginTypeByKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[10], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[10]), stubinfo.getRemoteRef().getObjectID());
        getPluginTypeByNameDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[11], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[11]), stubinfo.getRemoteRef().getObjectID());
        getPluginTypesDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[12], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[12]), stubinfo.getRemoteRef().getObjectID());
        getPluginsDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[13], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[13]), stubinfo.getRemoteRef().getObjectID());
        getPluginsForApplicationDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[14], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[14]), stubinfo.getRemoteRef().getObjectID());
        // Position 15 is the EJBObject getPrimaryKey, between the plugin queries and the insert
        // operations.
        getPrimaryKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[15], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[15]), stubinfo.getRemoteRef().getObjectID());
        insertPluginDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[16], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[16]), stubinfo.getRemoteRef().getObjectID());
        insertPluginSetDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[17], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[17]), stubinfo.getRemoteRef().getObjectID());
        insertPluginTypeDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[18], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[18]), stubinfo.getRemoteRef().getObjectID());
        // Positions 19 and 20 are the EJBObject isIdentical and remove, placed before the three
        // update operations that fill 21 to 23.
        isIdenticalDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[19], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[19]), stubinfo.getRemoteRef().getObjectID());
        removeDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[20], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[20]), stubinfo.getRemoteRef().getObjectID());
        updatePluginDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[21], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[21]), stubinfo.getRemoteRef().getObjectID());
        updatePluginSetDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[22], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[22]), stubinfo.getRemoteRef().getObjectID());
        updatePluginTypeDescriptor = new weblogic.rmi.internal.MethodDescriptor(remoteMethods[23], pluginClass != null ? pluginClass : (pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin")), false, true, false, true, stubinfo.getTimeOut(remoteMethods[23]), stubinfo.getRemoteRef().getObjectID());
        // Set last, so the table counts as ready only after every assignment above has succeeded.
        initialized = true;
    }

    /**
     * Resolves a class by name with Class.forName and turns the checked ClassNotFoundException
     * into NoClassDefFoundError with the same message, so ensureInitialized can call it inside an
     * expression without declaring a checked exception.
     */
    static java.lang.Class loadClass(java.lang.String s)
    {
        try
        {
            return java.lang.Class.forName(s);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            // Only the message text is carried into the error; the original exception object is
            // not attached.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Sends the session and key to the remote side through position 0. The operation returns
     * nothing, so the result of invoke is ignored and the method just returns.
     */
    public final void deletePlugin(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            // Array slots follow the parameter order of the reflected Method at the same index,
            // session first and key second.
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            // Every remote call in this class has this shape: a null first argument, the
            // descriptor, the argument array and the reflected Method. Only the descriptor, the
            // index and the array contents change from method to method.
            remoteReference.invoke(null, deletePluginDescriptor, args, remoteMethods[0]);
            return;
        }
        catch(java.lang.Error error)
        {
            // Errors, runtime exceptions, RemoteException and PlatformException are rethrown as
            // the same objects, so callers see exactly the types the signature declares.
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            // Any other Throwable cannot leave through the declared signature, so it is wrapped in
            // an unchecked RemoteRuntimeException with the text Unexpected Exception and the
            // original as cause.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same session-plus-key call as deletePlugin, dispatched through position 1 and its own
     * descriptor; the result of invoke is likewise ignored.
     */
    public final void deletePluginSet(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            // Sending deletePluginDescriptor here by mistake would run a different remote
            // operation, because the descriptor and remoteMethods[1] together select the target.
            remoteReference.invoke(null, deletePluginSetDescriptor, args, remoteMethods[1]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Session-plus-key removal through position 2, with the same pass-through and wrapping of
     * exceptions as the other delete calls.
     */
    public final void deletePluginType(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            remoteReference.invoke(null, deletePluginTypeDescriptor, args, remoteMethods[2]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Takes no arguments, so a zero-length array is sent rather than null. Only RemoteException is
     * declared, so no application-exception clause comes before the wrapping clause.
     */
    public final javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[0];
            // A result that is not an EJBHome makes the cast throw ClassCastException, which the
            // RuntimeException clause rethrows unchanged.
            return (javax.ejb.EJBHome)remoteReference.invoke(null, getEJBHomeDescriptor, args, remoteMethods[3]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * No-argument call through position 4 whose result is cast to javax.ejb.Handle; the exception
     * handling matches getEJBHome.
     */
    public final javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[0];
            return (javax.ejb.Handle)remoteReference.invoke(null, getHandleDescriptor, args, remoteMethods[4]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Lookup by key through position 5. The returned object is cast to PluginRegistryDTO, and a
     * null result reaches the caller as null, since casting null always succeeds.
     */
    public final com.galdarex.granite.platform.dto.PluginRegistryDTO getPlugin(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO)remoteReference.invoke(null, getPluginByKeyDescriptor, args, remoteMethods[5]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Lookup by name through position 6. It shares its name with the key overload, but the
     * descriptor and index are separate, so the String reaches the remote side as the second
     * argument.
     */
    public final com.galdarex.granite.platform.dto.PluginRegistryDTO getPlugin(com.galdarex.granite.platform.session.UserSession usersession, java.lang.String s)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = s;
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO)remoteReference.invoke(null, getPluginByNameDescriptor, args, remoteMethods[6]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Fetches one plugin set by key through position 7; a PlatformException from the remote side
     * is rethrown as is.
     */
    public final com.galdarex.granite.platform.dto.PluginSetDTO getPluginSet(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (com.galdarex.granite.platform.dto.PluginSetDTO)remoteReference.invoke(null, getPluginSetDescriptor, args, remoteMethods[7]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Only the session is sent, as a one-element array, through position 8. The result is cast to
     * a PluginSetDTO array, so an array of another component type would fail the cast.
     */
    public final com.galdarex.granite.platform.dto.PluginSetDTO[] getPluginSets(com.galdarex.granite.platform.session.UserSession usersession)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[1];
            args[0] = usersession;
            return (com.galdarex.granite.platform.dto.PluginSetDTO[])remoteReference.invoke(null, getPluginSetsDescriptor, args, remoteMethods[8]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Like getPluginSets, but the key is added as a second argument and the call goes through
     * position 9.
     */
    public final com.galdarex.granite.platform.dto.PluginSetDTO[] getPluginSetsForApplication(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (com.galdarex.granite.platform.dto.PluginSetDTO[])remoteReference.invoke(null, getPluginSetsForApplicationDescriptor, args, remoteMethods[9]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Key lookup for a plugin type through position 10, the first of the two getPluginType
     * overloads.
     */
    public final com.galdarex.granite.platform.dto.PluginTypeDTO getPluginType(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (com.galdarex.granite.platform.dto.PluginTypeDTO)remoteReference.invoke(null, getPluginTypeByKeyDescriptor, args, remoteMethods[10]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Name lookup for a plugin type through position 11; apart from the index, descriptor and
     * String argument it matches the key overload.
     */
    public final com.galdarex.granite.platform.dto.PluginTypeDTO getPluginType(com.galdarex.granite.platform.session.UserSession usersession, java.lang.String s)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = s;
            return (com.galdarex.granite.platform.dto.PluginTypeDTO)remoteReference.invoke(null, getPluginTypeByNameDescriptor, args, remoteMethods[11]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Session-only query through position 12, returning the result cast to a PluginTypeDTO array.
     */
    public final com.galdarex.granite.platform.dto.PluginTypeDTO[] getPluginTypes(com.galdarex.granite.platform.session.UserSession usersession)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[1];
            args[0] = usersession;
            return (com.galdarex.granite.platform.dto.PluginTypeDTO[])remoteReference.invoke(null, getPluginTypesDescriptor, args, remoteMethods[12]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Session-only query through position 13 whose result is cast to a PluginRegistryDTO array; it
     * is the unfiltered counterpart of getPluginsForApplication.
     */
    public final com.galdarex.granite.platform.dto.PluginRegistryDTO[] getPlugins(com.galdarex.granite.platform.session.UserSession usersession)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[1];
            args[0] = usersession;
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO[])remoteReference.invoke(null, getPluginsDescriptor, args, remoteMethods[13]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the session and key through position 14 and returns the PluginRegistryDTO array that
     * comes back.
     */
    public final com.galdarex.granite.platform.dto.PluginRegistryDTO[] getPluginsForApplication(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.persistence.key.LongKey longkey)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO[])remoteReference.invoke(null, getPluginsForApplicationDescriptor, args, remoteMethods[14]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns the invoke result with no cast, because EJBObject declares the primary key as
     * Object; only RemoteException is declared, so anything else checked is wrapped.
     */
    public final java.lang.Object getPrimaryKey()
        throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[0];
            return remoteReference.invoke(null, getPrimaryKeyDescriptor, args, remoteMethods[15]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the session and a PluginRegistryDTO through position 16 and returns the LongKey the
     * remote side gives back.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey insertPlugin(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginRegistryDTO pluginregistrydto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = pluginregistrydto;
            return (com.galdarex.granite.platform.persistence.key.LongKey)remoteReference.invoke(null, insertPluginDescriptor, args, remoteMethods[16]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Insert for plugin sets through position 17; the returned object is cast to LongKey like the
     * other inserts.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey insertPluginSet(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginSetDTO pluginsetdto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = pluginsetdto;
            return (com.galdarex.granite.platform.persistence.key.LongKey)remoteReference.invoke(null, insertPluginSetDescriptor, args, remoteMethods[17]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Insert for plugin types through position 18, with the DTO in the second slot of the argument
     * array.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey insertPluginType(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginTypeDTO plugintypedto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = plugintypedto;
            return (com.galdarex.granite.platform.persistence.key.LongKey)remoteReference.invoke(null, insertPluginTypeDescriptor, args, remoteMethods[18]);
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the other EJBObject through position 19 and returns the remote answer.
     */
    public final boolean isIdentical(javax.ejb.EJBObject ejbobject)
        throws java.rmi.RemoteException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[1];
            args[0] = ejbobject;
            // The answer comes back as a boxed Boolean, and booleanValue turns it into the
            // primitive the signature requires.
            return ((java.lang.Boolean)remoteReference.invoke(null, isIdenticalDescriptor, args, remoteMethods[19])).booleanValue();
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * No-argument call through position 20. Its declared checked exception is RemoveException
     * rather than PlatformException, so that type gets its own clause.
     */
    public final void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[0];
            remoteReference.invoke(null, removeDescriptor, args, remoteMethods[20]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(javax.ejb.RemoveException removeexception)
        {
            // Rethrown unchanged because remove declares it; without this clause it would fall
            // through to the Throwable clause and reach callers wrapped.
            throw removeexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the session and a PluginRegistryDTO through position 21; the result of invoke is
     * ignored.
     */
    public final void updatePlugin(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginRegistryDTO pluginregistrydto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = pluginregistrydto;
            remoteReference.invoke(null, updatePluginDescriptor, args, remoteMethods[21]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Update for plugin sets through position 22, using the same two-slot array as the other
     * updates.
     */
    public final void updatePluginSet(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginSetDTO pluginsetdto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = pluginsetdto;
            remoteReference.invoke(null, updatePluginSetDescriptor, args, remoteMethods[22]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Update for plugin types through position 23, the last index bound in ensureInitialized.
     */
    public final void updatePluginType(com.galdarex.granite.platform.session.UserSession usersession, com.galdarex.granite.platform.dto.PluginTypeDTO plugintypedto)
        throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            java.lang.Object args[] = new java.lang.Object[2];
            args[0] = usersession;
            args[1] = plugintypedto;
            remoteReference.invoke(null, updatePluginTypeDescriptor, args, remoteMethods[23]);
            return;
        }
        catch(java.lang.Error error)
        {
            throw error;
        }
        catch(java.lang.RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(java.rmi.RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(com.galdarex.granite.platform.exceptions.PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(java.lang.Throwable throwable)
        {
            // Same wrapping as every other method: only types outside the declared ones become a
            // RemoteRuntimeException.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }
}
