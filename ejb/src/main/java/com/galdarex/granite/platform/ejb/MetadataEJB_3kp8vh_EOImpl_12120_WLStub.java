/*
 * Client-side proxy for the Metadata remote interface that runs none of its operations locally and
 * forwards every call through a WebLogic RemoteReference. The first constructed instance runs
 * ensureInitialized, which reads the remote method list from its StubInfo into the shared static
 * methods array and builds one MethodDescriptor per entry, 27 in all; later instances reuse those
 * statics. Each interface method copies its parameters in declaration order into an Object array,
 * boxing booleans, calls remoteRef.invoke with its descriptor and the Method at the matching
 * index, and casts the returned Object to its declared type. Errors, runtime exceptions and the
 * declared checked exceptions are rethrown unchanged, while any other Throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Final proxy that extends Stub and implements StubInfoIntf, Metadata and EJBObject, so one object
 * answers both the metadata operations and the EJBObject calls such as getHandle, getPrimaryKey,
 * isIdentical and remove. Every public method delegates to the per-instance remoteRef using a
 * descriptor and Method from the shared static tables that ensureInitialized fills once.
 */
public final class MetadataEJB_3kp8vh_EOImpl_12120_WLStub extends
        Stub implements StubInfoIntf,
        com.galdarex.granite.platform.ejb.Metadata, javax.ejb.EJBObject {
    /**
     * The descriptor fields are static and shared by all instances, and they stay null until
     * ensureInitialized has run. Each one is built from exactly one slot of methods, and the
     * method that uses it passes that same slot to invoke. This field comes from methods[26] and
     * is used only by updateNode.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor updateNodeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor isIdenticalDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor intializeVersionedNodeDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getObjectRegistryKeyDescriptor;
    /**
     * The digits in getNode4, getNode6 and getNode7 match the parameter counts of the getNode
     * overloads that use them, which are built from methods[15], methods[14] and methods[13].
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getNode4Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getNode6Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getNode7Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getCurrentVersionDescriptor;
    /**
     * Remote methods in the order ensureInitialized receives them; the fixed indexes 0 to 26 used
     * below and in every call method depend on that order staying the same.
     */
    private static java.lang.reflect.Method[] methods;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor setPropertyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor setPropertiesDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertiesDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor importNodesDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHandleDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBHomeDescriptor;
    /**
     * getChildNodes5Descriptor (methods[9]) serves the five-parameter getChildNodes, and
     * getChildNodes6Descriptor (methods[8]) serves the six-parameter one.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getChildNodes5Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getChildNodes6Descriptor;
    /**
     * findNode6Descriptor (methods[7]) serves the six-parameter findNode, and findNode7Descriptor
     * (methods[6]) serves the seven-parameter one.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor findNode6Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor findNode7Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor exportNodesDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor deletePropertyDescriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor deleteNodeDescriptor;
    /**
     * Used by the five-parameter createNode, which takes session, three LongKeys and a DTO,
     * together with methods[2].
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createNode4Descriptor;
    /**
     * Used by the four-parameter createNode, which takes session, two LongKeys and a DTO, together
     * with methods[1]; the digit in this name is one less than that parameter count.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createNode3Descriptor;
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createNewVersionDescriptor;
    /**
     * Per-instance reference taken from the StubInfo at construction and the target of every
     * invoke call; because it is final, a stub stays bound to one remote object for its whole
     * life.
     */
    private final RemoteReference remoteRef;
    /**
     * Class object for the Metadata interface, loaded lazily by the first descriptor built in
     * ensureInitialized and then reused for the other 26.
     */
    private static Class metadataClass;
    private final StubInfo stubinfo;
    /**
     * Set only at the very end of ensureInitialized and read only inside that synchronized method,
     * so a thread never sees true before all descriptors are assigned.
     */
    private static boolean initialized;

    /**
     * The superclass and the two instance fields are set up before the shared tables are checked,
     * so every new stub triggers ensureInitialized, but only the first call that completes it
     * builds anything. After that, the call methods can index methods and use the descriptors
     * without null checks.
     */
    public MetadataEJB_3kp8vh_EOImpl_12120_WLStub(StubInfo _stubinfo) {
        super(_stubinfo);
        stubinfo = _stubinfo;
        remoteRef = stubinfo.getRemoteRef();
        ensureInitialized(stubinfo);
    }

    /**
     * Returns the exact StubInfo given to the constructor, which satisfies StubInfoIntf.
     */
    public StubInfo getStubInfo() {
        return stubinfo;
    }

    /**
     * Synchronized on the class so that two stubs constructed at once cannot both build the
     * tables. Since initialized is set last, a failure partway through, such as a missing class or
     * a short methods array, leaves it false and the next constructor retries from the start.
     * Timeouts, wrapper class names and the object ID are read from the StubInfo of whichever
     * instance first completes this method, and later instances reuse those values.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {

        if (initialized)
            return;

        // If the interfaces yield fewer than 27 remote methods, the methods[26] access near the
        // end throws ArrayIndexOutOfBoundsException, and the class stays uninitialized.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Every descriptor receives the same constant flags and the same Metadata class. It also
        // gets its own per-method timeout and exception wrapper class name from stubinfo, plus the
        // object ID of the remote reference. On this first descriptor metadataClass is still null,
        // so the conditional calls loadClass and stores the result; the 26 later descriptors take
        // the cached value.
        createNewVersionDescriptor = new MethodDescriptor(
                methods[0],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[0]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[0]));
        // Slot 1 pairs with createNode3Descriptor, which the four-parameter createNode uses.
        createNode3Descriptor = new MethodDescriptor(
                methods[1],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[1]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[1]));
        // Slot 2 pairs with createNode4Descriptor, which the five-parameter createNode uses.
        createNode4Descriptor = new MethodDescriptor(
                methods[2],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[2]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[2]));
        // Slots 3 and 4 back deleteNode and deleteProperty.
        deleteNodeDescriptor = new MethodDescriptor(
                methods[3],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[3]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[3]));
        deletePropertyDescriptor = new MethodDescriptor(
                methods[4],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[4]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[4]));
        // Slot 5 backs exportNodes, which returns a String.
        exportNodesDescriptor = new MethodDescriptor(
                methods[5],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[5]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[5]));
        // The seven-parameter findNode sits at slot 6, before the six-parameter one at slot 7, so
        // slot order does not follow parameter count.
        findNode7Descriptor = new MethodDescriptor(
                methods[6],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[6]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[6]));
        findNode6Descriptor = new MethodDescriptor(
                methods[7],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[7]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[7]));
        // Likewise, the six-parameter getChildNodes takes slot 8 and the five-parameter one takes
        // slot 9.
        getChildNodes6Descriptor = new MethodDescriptor(
                methods[8],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[8]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[8]));
        getChildNodes5Descriptor = new MethodDescriptor(
                methods[9],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[9]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[9]));
        // Slot 10 backs getCurrentVersion.
        getCurrentVersionDescriptor = new MethodDescriptor(
                methods[10],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[10]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[10]));
        // The EJBObject methods getEJBHome (slot 11) and getHandle (slot 12) sit among the
        // Metadata methods rather than in a separate block, so any change in slot order moves both
        // kinds.
        getEJBHomeDescriptor = new MethodDescriptor(
                methods[11],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[11]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[11]));
        getHandleDescriptor = new MethodDescriptor(
                methods[12],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[12]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[12]));
        // The getNode overloads take slots 13, 14 and 15 for seven, six and four parameters.
        getNode7Descriptor = new MethodDescriptor(
                methods[13],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[13]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[13]));
        getNode6Descriptor = new MethodDescriptor(
                methods[14],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[14]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[14]));
        getNode4Descriptor = new MethodDescriptor(
                methods[15],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[15]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[15]));
        // Slots 16 and 17 back getObjectRegistryKey and getPrimaryKey, neither of which sends
        // arguments.
        getObjectRegistryKeyDescriptor = new MethodDescriptor(
                methods[16],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[16]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[16]));
        getPrimaryKeyDescriptor = new MethodDescriptor(
                methods[17],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[17]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[17]));
        // Slots 18 and 19 back getProperties and getProperty.
        getPropertiesDescriptor = new MethodDescriptor(
                methods[18],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[18]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[18]));
        getPropertyDescriptor = new MethodDescriptor(
                methods[19],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[19]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[19]));
        // Slots 20 and 21 back importNodes and intializeVersionedNode.
        importNodesDescriptor = new MethodDescriptor(
                methods[20],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[20]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[20]));
        intializeVersionedNodeDescriptor = new MethodDescriptor(
                methods[21],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[21]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[21]));
        // Slots 22 and 23 back isIdentical and remove.
        isIdenticalDescriptor = new MethodDescriptor(
                methods[22],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[22]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[22]));
        removeDescriptor = new MethodDescriptor(
                methods[23],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[23]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[23]));
        // Slots 24 and 25 back setProperties and setProperty.
        setPropertiesDescriptor = new MethodDescriptor(
                methods[24],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[24]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[24]));
        setPropertyDescriptor = new MethodDescriptor(
                methods[25],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[25]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[25]));
        // Slot 26 is the last one used here, and updateNode takes it.
        updateNodeDescriptor = new MethodDescriptor(
                methods[26],
                (metadataClass == null ? (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata"))
                        : metadataClass), false, true, false, true, stubinfo
                        .getTimeOut(methods[26]), stubinfo.getRemoteRef()
                        .getObjectID(), false, stubinfo
                        .getRemoteExceptionWrapperClassName(methods[26]));
        // Reached only if all 27 descriptors were built without throwing.
        initialized = true;
    }

    /**
     * Resolves a class by name with Class.forName. A missing class becomes a NoClassDefFoundError
     * that carries only the original message, and because it is an Error it passes unchecked out
     * of ensureInitialized and the constructor.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends session, key and flag, with flag boxed, on methods[0]; the result of invoke is
     * discarded because the remote method is void.
     */
    public final void createNewVersion(UserSession session, LongKey key, boolean flag)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[3];
            args[0] = session;
            args[1] = key;
            // The argument array holds only Objects, so each boolean parameter is wrapped in a
            // Boolean before sending, and every method below does the same.
            args[2] = new Boolean(flag);
            remoteRef.invoke(this, createNewVersionDescriptor, args,
                    methods[0]);
            return;
        } catch (java.lang.Error error) {
            // Errors and then runtime exceptions are rethrown as they are, which keeps them from
            // reaching the Throwable catch below. A ClassCastException or any other unchecked
            // failure therefore reaches the caller unwrapped.
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            // PlatformException and RemoteException are the checked exceptions this method
            // declares, so they are passed on unchanged.
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            // Only a Throwable that matches none of the earlier catches gets here. It is wrapped
            // as the cause of a RemoteRuntimeException with the message "Unexpected Exception", so
            // callers see only unchecked exceptions plus the declared ones.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key, key1 and dto in that order on methods[1] and casts the returned Object
     * to LongKey. A null result casts to null, while a result of another type throws
     * ClassCastException, which the RuntimeException catch rethrows without wrapping.
     */
    public final LongKey createNode(UserSession session, LongKey key, LongKey key1,
            MetadataNodeDTO dto) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[4];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = dto;
            return (LongKey) remoteRef.invoke(this, createNode3Descriptor, args, methods[1]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Five-argument variant that adds key2 before the DTO. It fills args as [session, key, key1,
     * key2, dto] and uses createNode4Descriptor with methods[2].
     */
    public final LongKey createNode(UserSession session, LongKey key, LongKey key1, LongKey key2,
            MetadataNodeDTO dto) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[5];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = key2;
            args[4] = dto;
            return (LongKey) remoteRef.invoke(this, createNode4Descriptor, args, methods[2]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session and key on methods[3]; nothing is returned, so success means only that invoke
     * completed without throwing.
     */
    public final void deleteNode(UserSession session, LongKey key) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = session;
            args[1] = key;
            remoteRef.invoke(this, deleteNodeDescriptor, args, methods[3]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key and the property name on methods[4].
     */
    public final void deleteProperty(UserSession session, LongKey key, String name)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[3];
            args[0] = session;
            args[1] = key;
            args[2] = name;
            remoteRef.invoke(this, deletePropertyDescriptor, args, methods[4]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session and the two keys on methods[5] and casts the reply to String.
     */
    public final String exportNodes(UserSession session, LongKey key, LongKey key1)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[3];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            return (String) remoteRef.invoke(this, exportNodesDescriptor, args,
                    methods[5]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * For findNode(s, a, b, c, "x", true, false), args becomes [s, a, b, c, "x", Boolean true,
     * Boolean false], which is sent with findNode7Descriptor and methods[6]. The reply is cast to
     * MetadataNodeDTO.
     */
    public final MetadataNodeDTO findNode(UserSession session, LongKey key, LongKey key1, LongKey key2,
            String name, boolean flag, boolean flag1) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[7];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = key2;
            args[4] = name;
            args[5] = new Boolean(flag);
            args[6] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, findNode7Descriptor, args,
                    methods[6]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same as the seven-parameter findNode but without the third key, so the name moves to args[3]
     * and the flags to args[4] and args[5]. It uses methods[7].
     */
    public final MetadataNodeDTO findNode(UserSession session, LongKey key, LongKey key1, String name,
            boolean flag, boolean flag1) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[6];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = name;
            args[4] = new Boolean(flag);
            args[5] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, findNode6Descriptor, args,
                    methods[7]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends three keys and two boxed flags on methods[8] and returns the reply as a raw List;
     * nothing here checks the element type.
     */
    public final List getChildNodes(UserSession session, LongKey key, LongKey key1, LongKey key2,
            boolean flag, boolean flag1) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[6];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = key2;
            args[4] = new Boolean(flag);
            args[5] = new Boolean(flag1);
            return (List) remoteRef.invoke(this, getChildNodes6Descriptor, args,
                    methods[8]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Five-parameter form with two keys, so the flags sit in args[3] and args[4]. It uses
     * methods[9].
     */
    public final List getChildNodes(UserSession session, LongKey key, LongKey key1, boolean flag,
            boolean flag1) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[5];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = new Boolean(flag);
            args[4] = new Boolean(flag1);
            return (List) remoteRef.invoke(this, getChildNodes5Descriptor, args,
                    methods[9]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key and two boxed flags on methods[10] and casts the reply to
     * MetadataNodeDTO.
     */
    public final MetadataNodeDTO getCurrentVersion(UserSession session, LongKey key, boolean flag,
            boolean flag1) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[4];
            args[0] = session;
            args[1] = key;
            args[2] = new Boolean(flag);
            args[3] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, getCurrentVersionDescriptor,
                    args, methods[10]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends an empty argument array on methods[11]. Only RemoteException is declared here, so the
     * catches have no PlatformException case.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (EJBHome) remoteRef.invoke(this, getEJBHomeDescriptor, args, methods[11]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same pattern as getEJBHome on methods[12], with the reply cast to Handle.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (Handle) remoteRef.invoke(this, getHandleDescriptor, args, methods[12]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same argument layout as the seven-parameter findNode, but sent with getNode7Descriptor and
     * methods[13].
     */
    public final MetadataNodeDTO getNode(UserSession session, LongKey key, LongKey key1, LongKey key2,
            String name, boolean flag, boolean flag1) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[7];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = key2;
            args[4] = name;
            args[5] = new Boolean(flag);
            args[6] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, getNode7Descriptor, args,
                    methods[13]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same layout as the six-parameter findNode, sent with getNode6Descriptor and methods[14].
     */
    public final MetadataNodeDTO getNode(UserSession session, LongKey key, LongKey key1, String name,
            boolean flag, boolean flag1) throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[6];
            args[0] = session;
            args[1] = key;
            args[2] = key1;
            args[3] = name;
            args[4] = new Boolean(flag);
            args[5] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, getNode6Descriptor, args,
                    methods[14]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Shortest getNode form, sending only session, key and two boxed flags on methods[15].
     */
    public final MetadataNodeDTO getNode(UserSession session, LongKey key, boolean flag, boolean flag1)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[4];
            args[0] = session;
            args[1] = key;
            args[2] = new Boolean(flag);
            args[3] = new Boolean(flag1);
            return (MetadataNodeDTO) remoteRef.invoke(this, getNode4Descriptor, args,
                    methods[15]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends no arguments on methods[16] and casts the reply to the general Key type rather than
     * LongKey.
     */
    public final Key getObjectRegistryKey() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (Key) remoteRef.invoke(this, getObjectRegistryKeyDescriptor, args,
                    methods[16]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * The reply from methods[17] is returned as a plain Object without any cast, so this method
     * can never throw ClassCastException.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return remoteRef.invoke(this, getPrimaryKeyDescriptor, args, methods[17]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session and key on methods[18] and casts the reply to Properties.
     */
    public final Properties getProperties(UserSession session, LongKey key) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = session;
            args[1] = key;
            return (Properties) remoteRef.invoke(this, getPropertiesDescriptor, args,
                    methods[18]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key and name on methods[19] and casts the reply to String.
     */
    public final String getProperty(UserSession session, LongKey key, String name) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[3];
            args[0] = session;
            args[1] = key;
            args[2] = name;
            return (String) remoteRef.invoke(this, getPropertyDescriptor, args,
                    methods[19]);
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the session and the data string as they are on methods[20]; nothing local parses or
     * checks the string.
     */
    public final void importNodes(UserSession session, String data) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = session;
            args[1] = data;
            remoteRef.invoke(this, importNodesDescriptor, args, methods[20]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session and key on methods[21], using the method name exactly as it is spelled.
     */
    public final void intializeVersionedNode(UserSession session, LongKey key) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = session;
            args[1] = key;
            remoteRef.invoke(this, intializeVersionedNodeDescriptor, args,
                    methods[21]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * The comparison runs remotely with object as the sole argument. The Boolean that comes back
     * on methods[22] is unboxed with booleanValue before it is returned.
     */
    public final boolean isIdentical(EJBObject object) throws RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = object;
            return ((Boolean) remoteRef.invoke(this, isIdenticalDescriptor, args,
                    methods[22])).booleanValue();
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends no arguments on methods[23]. In addition to RemoteException it passes RemoveException
     * through unchanged, since that is the other checked exception declared here.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            Object[] args = new Object[0];
            remoteRef.invoke(this, removeDescriptor, args, methods[23]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException ex) {
            throw ex;
        } catch (RemoveException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key and the Properties object as the third argument on methods[24].
     */
    public final void setProperties(UserSession session, LongKey key, Properties properties)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[3];
            args[0] = session;
            args[1] = key;
            args[2] = properties;
            remoteRef.invoke(this, setPropertiesDescriptor, args, methods[24]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends session, key, name and value in that order on methods[25]; swapping name and value
     * here would send them to the wrong remote parameters.
     */
    public final void setProperty(UserSession session, LongKey key, String name, String value)
            throws PlatformException, RemoteException {
        try {
            Object[] args = new Object[4];
            args[0] = session;
            args[1] = key;
            args[2] = name;
            args[3] = value;
            remoteRef.invoke(this, setPropertyDescriptor, args, methods[25]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends only the session and the DTO on methods[26]; unlike the other node methods, it passes
     * no separate key.
     */
    public final void updateNode(UserSession session, MetadataNodeDTO dto) throws PlatformException,
            RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = session;
            args[1] = dto;
            remoteRef.invoke(this, updateNodeDescriptor, args, methods[26]);
            return;
        } catch (java.lang.Error error) {
            throw error;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (PlatformException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

}
