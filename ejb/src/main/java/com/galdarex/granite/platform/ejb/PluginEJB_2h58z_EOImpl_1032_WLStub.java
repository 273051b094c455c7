/*
 * Presents the Plugin remote interface to a client as ordinary method calls. Each call packs its
 * arguments into an Object array in parameter order and hands them, with a per-method descriptor
 * and a reflected Method, to the remote reference taken from the StubInfo. The reply is then cast
 * to the declared return type. The descriptors and the Method array are static and shared by every
 * instance; the first constructor call fills them under the class lock, and every stub method
 * reads them afterwards. Each operation is bound to one fixed slot of the Method array, and the
 * same slot number is used when its descriptor is built and when the call is made. Exceptions the
 * interface declares pass through unchanged, while any other checked throwable is wrapped in an
 * unchecked one.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Client-side WebLogic RMI stub that forwards calls on the Plugin remote
 * interface to the server through its remote reference.
 */
public final class PluginEJB_2h58z_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Plugin, EJBObject {
    /**
     * Descriptors for the remote operations, one per slot of methods. All of them are assigned
     * together in ensureInitialized, once per class, and not reassigned afterwards; each stub
     * method reads exactly one of them.
     */
    private static RuntimeMethodDescriptor updatePluginTypeDescriptor;
    private static RuntimeMethodDescriptor updatePluginSetDescriptor;
    private static RuntimeMethodDescriptor updatePluginDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor insertPluginTypeDescriptor;
    private static RuntimeMethodDescriptor insertPluginSetDescriptor;
    private static RuntimeMethodDescriptor insertPluginDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getPluginsForApplicationDescriptor;
    private static RuntimeMethodDescriptor getPluginsDescriptor;
    private static RuntimeMethodDescriptor getPluginTypesDescriptor;
    /**
     * The two getPluginType overloads share a Java name but differ in parameter type, so each gets
     * its own descriptor: the String version uses slot 11 and the LongKey version slot 10.
     */
    private static RuntimeMethodDescriptor getPluginTypeByNameDescriptor;
    private static RuntimeMethodDescriptor getPluginTypeByKeyDescriptor;
    private static RuntimeMethodDescriptor getPluginSetsForApplicationDescriptor;
    private static RuntimeMethodDescriptor getPluginSetsDescriptor;
    private static RuntimeMethodDescriptor getPluginSetDescriptor;
    /**
     * Same split for the getPlugin overloads: the String version uses slot 6 and the LongKey
     * version slot 5.
     */
    private static RuntimeMethodDescriptor getPluginByNameDescriptor;
    private static RuntimeMethodDescriptor getPluginByKeyDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor deletePluginTypeDescriptor;
    private static RuntimeMethodDescriptor deletePluginSetDescriptor;
    private static RuntimeMethodDescriptor deletePluginDescriptor;
    /**
     * Per-instance reference taken from the stub info in the constructor; every call goes through
     * it, while the descriptors handed to it are shared static state.
     */
    private final RemoteReference remoteRef;
    /**
     * Kept so getStubInfo returns the same object this stub was constructed with.
     */
    private final StubInfo stubinfo;
    /**
     * Guard for ensureInitialized, set only after every descriptor is built. If an exception
     * escapes partway through, it stays false and the next constructor call repeats the whole
     * setup.
     */
    private static boolean initialized = false;
    /**
     * Cache for the Plugin interface class, loaded by the first descriptor expression in
     * ensureInitialized and reused by the other 23.
     */
    private static Class pluginClass;
    /**
     * Reflected remote methods from the stub's interfaces. Slot i is paired with one descriptor in
     * ensureInitialized and passed again by the matching stub method, e.g. slot 0 for deletePlugin
     * and slot 23 for updatePluginType, so both uses must name the same slot.
     */
    private static Method[] methods;

    /**
     * Hands stubinfo to the superclass, keeps it and its remote reference, and calls
     * ensureInitialized last, so the shared descriptors exist before the new stub can be used. The
     * static setup is entered on every construction but only does work the first time.
     */
    public PluginEJB_2h58z_EOImpl_1032_WLStub(StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    /**
     * Satisfies StubInfoIntf by returning the stored StubInfo reference that was given to the
     * constructor.
     */
    public StubInfo getStubInfo() {
        return stubinfo;
    }

    /**
     * Runs under the class lock so two stubs built at the same moment cannot both fill the shared
     * tables; the first caller does the work and later callers return at the flag check. The
     * timeouts and object ID stored in each descriptor come from the stub info of whichever stub
     * reached here first, and all later stubs reuse them.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {
        if (initialized)
            return;
        // Fills the shared Method array from the interfaces listed in the stub info; the slot
        // numbers used below and in every stub method depend on the order of this array.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Each descriptor combines one Method slot, the Plugin interface class, four fixed flags,
        // that method's timeout looked up through stubinfo, and the remote object's ID. The
        // ternary loads Plugin only when pluginClass is still null, which happens on this first
        // expression; every later line reuses the cached class.
        deletePluginDescriptor = new MethodDescriptor(methods[0], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[0]),
                stubinfo.getRemoteRef().getObjectID());
        deletePluginSetDescriptor = new MethodDescriptor(methods[1], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[1]),
                stubinfo.getRemoteRef().getObjectID());
        deletePluginTypeDescriptor = new MethodDescriptor(methods[2], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[2]),
                stubinfo.getRemoteRef().getObjectID());
        // Slots 3 and 4 hold the EJBObject methods getEJBHome and getHandle, placed between the
        // Plugin delete and get methods; their descriptors are still built with the Plugin class
        // like the rest.
        getEJBHomeDescriptor = new MethodDescriptor(methods[3], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[3]),
                stubinfo.getRemoteRef().getObjectID());
        getHandleDescriptor = new MethodDescriptor(methods[4], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[4]),
                stubinfo.getRemoteRef().getObjectID());
        // Slot 5 belongs to the LongKey getPlugin and slot 6 to the String one, matching the slot
        // each overload passes to invoke.
        getPluginByKeyDescriptor = new MethodDescriptor(methods[5], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[5]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginByNameDescriptor = new MethodDescriptor(methods[6], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[6]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginSetDescriptor = new MethodDescriptor(methods[7], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[7]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginSetsDescriptor = new MethodDescriptor(methods[8], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[8]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginSetsForApplicationDescriptor = new MethodDescriptor(methods[9], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[9]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginTypeByKeyDescriptor = new MethodDescriptor(methods[10], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[10]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginTypeByNameDescriptor = new MethodDescriptor(methods[11], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[11]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginTypesDescriptor = new MethodDescriptor(methods[12], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[12]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginsDescriptor = new MethodDescriptor(methods[13], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[13]),
                stubinfo.getRemoteRef().getObjectID());
        getPluginsForApplicationDescriptor = new MethodDescriptor(methods[14], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[14]),
                stubinfo.getRemoteRef().getObjectID());
        // Slot 15 is getPrimaryKey, another EJBObject method mixed into the same sequence.
        getPrimaryKeyDescriptor = new MethodDescriptor(methods[15], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[15]),
                stubinfo.getRemoteRef().getObjectID());
        insertPluginDescriptor = new MethodDescriptor(methods[16], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[16]),
                stubinfo.getRemoteRef().getObjectID());
        insertPluginSetDescriptor = new MethodDescriptor(methods[17], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[17]),
                stubinfo.getRemoteRef().getObjectID());
        insertPluginTypeDescriptor = new MethodDescriptor(methods[18], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[18]),
                stubinfo.getRemoteRef().getObjectID());
        // Slot 19 is isIdentical and slot 20 is remove, the last EJBObject methods before the
        // three update operations.
        isIdenticalDescriptor = new MethodDescriptor(methods[19], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[19]),
                stubinfo.getRemoteRef().getObjectID());
        removeDescriptor = new MethodDescriptor(methods[20], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[20]),
                stubinfo.getRemoteRef().getObjectID());
        updatePluginDescriptor = new MethodDescriptor(methods[21], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[21]),
                stubinfo.getRemoteRef().getObjectID());
        updatePluginSetDescriptor = new MethodDescriptor(methods[22], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[22]),
                stubinfo.getRemoteRef().getObjectID());
        updatePluginTypeDescriptor = new MethodDescriptor(methods[23], ((pluginClass == null) ? ((pluginClass = loadClass("com.galdarex.granite.platform.ejb.Plugin"))) : pluginClass), false, true, false, true, stubinfo.getTimeOut(methods[23]),
                stubinfo.getRemoteRef().getObjectID());
        // Set only after the last assignment, so a true flag means all 24 descriptors and the
        // Method array are in place.
        initialized = true;
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can
     * sit inside the descriptor expressions without a throws clause on ensureInitialized. A
     * missing Plugin class therefore aborts construction with an Error carrying the original
     * message.
     */
    static Class loadClass(String clsname) {
        try {
            // Class.forName with one argument resolves the name through the class loader that
            // defined this stub class.
            return Class.forName(clsname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Sends the session and plugin key, in that order, as the two arguments for slot 0. Nothing
     * comes back, so returning normally means the remote call completed without throwing.
     */
    public final void deletePlugin(UserSession session, LongKey pluginKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginKey;
            // The reply is ignored because the method is void; only the descriptor and the slot
            // decide which remote operation runs.
            remoteRef.invoke(null, deletePluginDescriptor, args, methods[0]);
        } catch (java.lang.Error err) {
            // Errors, unchecked exceptions, RemoteException and the declared PlatformException are
            // rethrown as they are, so the caller sees the same exception the remote reference
            // raised.
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            // Any other Throwable cannot pass this method's throws clause, so it becomes the cause
            // of an unchecked RemoteRuntimeException with a fixed message.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Same pattern as deletePlugin, with the plugin set key as the second argument and slot 1 for
     * both the descriptor and the Method.
     */
    public final void deletePluginSet(UserSession session, LongKey pluginSetKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginSetKey;
            remoteRef.invoke(null, deletePluginSetDescriptor, args, methods[1]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Deletes by plugin type key through slot 2; the argument order is session first, key second,
     * like the other keyed calls.
     */
    public final void deletePluginType(UserSession session, LongKey pluginTypeKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginTypeKey;
            remoteRef.invoke(null, deletePluginTypeDescriptor, args, methods[2]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Takes no arguments, so an empty array is sent; the reply is cast to EJBHome. Only
     * RemoteException is declared, so there is no PlatformException catch, and any other checked
     * throwable is wrapped.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            final Object[] args = new Object[0];
            java.lang.Object $ret = remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[3]);
            return (javax.ejb.EJBHome) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 4; the reply is cast to Handle, with the same reduced set of passed-through exceptions
     * as getEJBHome.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            final Object[] args = new Object[0];
            java.lang.Object $ret = remoteRef.invoke(null, getHandleDescriptor, args, methods[4]);
            return (javax.ejb.Handle) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * The LongKey overload of getPlugin uses slot 5 and its own descriptor, so the Method given to
     * invoke matches this signature rather than the String overload.
     */
    public final PluginRegistryDTO getPlugin(UserSession session, LongKey pluginKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginKey;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginByKeyDescriptor, args, methods[5]);
            // The cast sits inside the try, so a reply of another type raises ClassCastException,
            // which is unchecked and leaves unchanged through the RuntimeException catch.
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * The String overload uses slot 6; the name travels as the second argument in place of the
     * key.
     */
    public final PluginRegistryDTO getPlugin(UserSession session, String pluginName) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginName;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginByNameDescriptor, args, methods[6]);
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Looks up one plugin set by key through slot 7 and casts the reply to PluginSetDTO.
     */
    public final PluginSetDTO getPluginSet(UserSession session, LongKey pluginSetKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginSetKey;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginSetDescriptor, args, methods[7]);
            return (com.galdarex.granite.platform.dto.PluginSetDTO) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Sends a one-element array holding only the session, through slot 8, and casts the reply to
     * an array of PluginSetDTO.
     */
    public final PluginSetDTO[] getPluginSets(UserSession session) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[1];
            args[0] = session;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginSetsDescriptor, args, methods[8]);
            return (com.galdarex.granite.platform.dto.PluginSetDTO[]) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 9; the application key is the second argument, and the reply is cast to a PluginSetDTO
     * array just as in getPluginSets.
     */
    public final PluginSetDTO[] getPluginSetsForApplication(UserSession session, LongKey applicationKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = applicationKey;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginSetsForApplicationDescriptor, args, methods[9]);
            return (com.galdarex.granite.platform.dto.PluginSetDTO[]) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * The LongKey overload of getPluginType uses slot 10 and casts the reply to PluginTypeDTO.
     */
    public final PluginTypeDTO getPluginType(UserSession session, LongKey pluginTypeKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginTypeKey;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginTypeByKeyDescriptor, args, methods[10]);
            return (com.galdarex.granite.platform.dto.PluginTypeDTO) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * The String overload uses slot 11, so the Method passed to invoke matches a String second
     * argument.
     */
    public final PluginTypeDTO getPluginType(UserSession session, String pluginTypeName) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = pluginTypeName;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginTypeByNameDescriptor, args, methods[11]);
            return (com.galdarex.granite.platform.dto.PluginTypeDTO) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Session-only call on slot 12; the reply is cast to a PluginTypeDTO array.
     */
    public final PluginTypeDTO[] getPluginTypes(UserSession session) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[1];
            args[0] = session;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginTypesDescriptor, args, methods[12]);
            return (com.galdarex.granite.platform.dto.PluginTypeDTO[]) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Session-only call on slot 13; the reply is cast to a PluginRegistryDTO array.
     */
    public final PluginRegistryDTO[] getPlugins(UserSession session) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[1];
            args[0] = session;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginsDescriptor, args, methods[13]);
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO[]) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 14, with the application key as the second argument; the reply is cast to a
     * PluginRegistryDTO array.
     */
    public final PluginRegistryDTO[] getPluginsForApplication(UserSession session, LongKey applicationKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = applicationKey;
            java.lang.Object $ret = remoteRef.invoke(null, getPluginsForApplicationDescriptor, args, methods[14]);
            return (com.galdarex.granite.platform.dto.PluginRegistryDTO[]) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 15 with no arguments. The cast to Object changes nothing, so the reply is returned as
     * received, and only RemoteException is declared.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            final Object[] args = new Object[0];
            java.lang.Object $ret = remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[15]);
            return (java.lang.Object) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Sends the session and a PluginRegistryDTO through slot 16 and returns the reply cast to
     * LongKey.
     */
    public final LongKey insertPlugin(UserSession session, PluginRegistryDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            java.lang.Object $ret = remoteRef.invoke(null, insertPluginDescriptor, args, methods[16]);
            return (com.galdarex.granite.platform.persistence.key.LongKey) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 17; the parameter named plugin carries a PluginSetDTO, and the reply is cast to
     * LongKey.
     */
    public final LongKey insertPluginSet(UserSession session, PluginSetDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            java.lang.Object $ret = remoteRef.invoke(null, insertPluginSetDescriptor, args, methods[17]);
            return (com.galdarex.granite.platform.persistence.key.LongKey) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 18; the PluginTypeDTO goes as the second argument, and the reply is cast to LongKey
     * like the other inserts.
     */
    public final LongKey insertPluginType(UserSession session, PluginTypeDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            java.lang.Object $ret = remoteRef.invoke(null, insertPluginTypeDescriptor, args, methods[18]);
            return (com.galdarex.granite.platform.persistence.key.LongKey) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Sends the other EJBObject as the only argument through slot 19.
     */
    public final boolean isIdentical(EJBObject object) throws RemoteException {
        try {
            final Object[] args = new Object[1];
            args[0] = object;
            java.lang.Object $ret = remoteRef.invoke(null, isIdenticalDescriptor, args, methods[19]);
            // The reply is cast to Boolean and unboxed to the primitive result inside the try, so
            // a null reply would surface as NullPointerException through the RuntimeException
            // catch.
            return (java.lang.Boolean) $ret;
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 20 with no arguments. RemoveException takes the place of PlatformException as the
     * checked type passed through unchanged.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            final Object[] args = new Object[0];
            remoteRef.invoke(null, removeDescriptor, args, methods[20]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (javax.ejb.RemoveException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Sends the session and a PluginRegistryDTO through slot 21; being void, it reports failure
     * only by throwing.
     */
    public final void updatePlugin(UserSession session, PluginRegistryDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            remoteRef.invoke(null, updatePluginDescriptor, args, methods[21]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 22; the parameter named plugin carries a PluginSetDTO.
     */
    public final void updatePluginSet(UserSession session, PluginSetDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            remoteRef.invoke(null, updatePluginSetDescriptor, args, methods[22]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Slot 23 is the highest slot and matches the last descriptor built in ensureInitialized.
     */
    public final void updatePluginType(UserSession session, PluginTypeDTO plugin) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = session;
            args[1] = plugin;
            remoteRef.invoke(null, updatePluginTypeDescriptor, args, methods[23]);
        } catch (java.lang.Error err) {
            throw err;
        } catch (java.lang.RuntimeException err0) {
            throw err0;
        } catch (java.rmi.RemoteException err1) {
            throw err1;
        } catch (com.galdarex.granite.platform.exceptions.PlatformException err2) {
            throw err2;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }
}
