/*
 * Forwards calls on the Metadata remote interface, plus the EJBObject methods, over IIOP to a bean
 * reached through the RemoteReference held in a StubInfo. Each method puts its parameters into an
 * Object array, boxing primitives, and passes them to that reference along with a per-method
 * descriptor and the matching entry of a shared Method array. The descriptors and the Method array
 * are static. The first constructor call builds them once, under the class lock, and every later
 * instance reuses them. Errors, runtime exceptions and each method's declared checked exceptions
 * reach the caller unchanged; any other Throwable is wrapped in an unchecked
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Declared final, as is every method, so the argument layout and the index pairing below cannot be
 * altered by a subclass; it answers both Metadata and EJBObject calls through the same invoke
 * path.
 */
public final class MetadataEJB_3kp8vh_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf, Metadata, EJBObject
{
    /**
     * One static descriptor per remote method, filled only by ensureInitialized; each is paired
     * with the methods entry at the same position, for example deleteNodeDescriptor with
     * methods[2].
     */
    private static RuntimeMethodDescriptor createNewVersionDescriptor;
    private static RuntimeMethodDescriptor createNodeDescriptor;
    private static RuntimeMethodDescriptor deleteNodeDescriptor;
    private static RuntimeMethodDescriptor deletePropertyDescriptor;
    private static RuntimeMethodDescriptor exportNodesDescriptor;
    private static RuntimeMethodDescriptor findNodeDescriptor;
    private static RuntimeMethodDescriptor getChildNodesDescriptor;
    private static RuntimeMethodDescriptor getCurrentVersionDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getNodeDescriptor;
    private static RuntimeMethodDescriptor getNodeByKeyDescriptor;
    private static RuntimeMethodDescriptor getObjectRegistryKeyDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getPropertiesDescriptor;
    private static RuntimeMethodDescriptor getPropertyDescriptor;
    private static RuntimeMethodDescriptor importNodesDescriptor;
    private static RuntimeMethodDescriptor intializeVersionedNodeDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor setPropertiesDescriptor;
    private static RuntimeMethodDescriptor setPropertyDescriptor;
    private static RuntimeMethodDescriptor updateNodeDescriptor;
    /**
     * Remote methods of the stub's interfaces, indexed 0 to 22. The indices used throughout follow
     * the alphabetical order of the method names, with getProperties before getProperty and the
     * name-based getNode before the key-based one, so the array must arrive in that order.
     */
    private static Method[] methods;
    /**
     * Reference every call is sent through, read from the StubInfo at construction and never
     * replaced.
     */
    private final RemoteReference remoteRef;
    /**
     * Lazily loaded Class object for the Metadata interface; after the first descriptor is built,
     * each later descriptor reuses it instead of looking the class up again.
     */
    private static Class metadataClass = null;
    /**
     * StubInfo given to the constructor, kept so getStubInfo can return the same object.
     */
    private final StubInfo stubinfo;
    /**
     * Guard for the one-time static setup; read and written only inside the synchronized
     * ensureInitialized.
     */
    private static boolean initialized = false;

    /**
     * Needs a StubInfo whose remote reference is already available, because both the instance
     * field and the shared descriptors read it here.
     */
    public MetadataEJB_3kp8vh_EOImpl_IIOP_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        // Cached in a final field so each call goes straight to the reference rather than asking
        // the StubInfo every time.
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Runs last, after the fields are set, so the static descriptors exist before any method
        // on this instance can be called.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Synchronized on the class, so two stubs constructed at once cannot both build the
     * descriptors. Only the first StubInfo to arrive is used: its interfaces, per-method timeouts
     * and remote object ID end up in descriptors that every later instance shares.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        // Later constructions return here at once, so their own StubInfo timeouts and object ID
        // never reach the descriptors.
        if (initialized) return;
        Class[] stubinfoInterfaces = stubinfo.getInterfaces();
        // Every descriptor below takes its Method by fixed position, so if this array were shorter
        // than 23 entries an ArrayIndexOutOfBoundsException would end setup before the flag is
        // set.
        methods = Utilities.getRemoteRMIMethods(stubinfoInterfaces);
        // The conditional expression loads the Metadata class only when metadataClass is still
        // null and assigns it in the same step; on this first line it always loads, and the later
        // lines reuse the stored value.
        createNewVersionDescriptor = new MethodDescriptor(methods[0],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
        createNodeDescriptor = new MethodDescriptor(methods[1],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
        deleteNodeDescriptor = new MethodDescriptor(methods[2],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
        deletePropertyDescriptor = new MethodDescriptor(methods[3],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
        exportNodesDescriptor = new MethodDescriptor(methods[4],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
        findNodeDescriptor = new MethodDescriptor(methods[5],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
        getChildNodesDescriptor = new MethodDescriptor(methods[6],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
        getCurrentVersionDescriptor = new MethodDescriptor(methods[7],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
        getEJBHomeDescriptor = new MethodDescriptor(methods[8],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
        getHandleDescriptor = new MethodDescriptor(methods[9],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
        // Index 10 is the getNode overload that looks a node up by parent, type and name; its
        // descriptor is used by the six-argument getNode.
        getNodeDescriptor = new MethodDescriptor(methods[10],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
        // Index 11 is the getNode overload that takes a node key directly; the separate field name
        // keeps the two overloads' descriptors apart.
        getNodeByKeyDescriptor = new MethodDescriptor(methods[11],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
        getObjectRegistryKeyDescriptor = new MethodDescriptor(methods[12],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
        getPrimaryKeyDescriptor = new MethodDescriptor(methods[13],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
        getPropertiesDescriptor = new MethodDescriptor(methods[14],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
        getPropertyDescriptor = new MethodDescriptor(methods[15],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
        importNodesDescriptor = new MethodDescriptor(methods[16],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[16]), stubinfo.getRemoteRef().getObjectID());
        intializeVersionedNodeDescriptor = new MethodDescriptor(methods[17],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[17]), stubinfo.getRemoteRef().getObjectID());
        isIdenticalDescriptor = new MethodDescriptor(methods[18],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[18]), stubinfo.getRemoteRef().getObjectID());
        removeDescriptor = new MethodDescriptor(methods[19],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[19]), stubinfo.getRemoteRef().getObjectID());
        setPropertiesDescriptor = new MethodDescriptor(methods[20],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[20]), stubinfo.getRemoteRef().getObjectID());
        setPropertyDescriptor = new MethodDescriptor(methods[21],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[21]), stubinfo.getRemoteRef().getObjectID());
        updateNodeDescriptor = new MethodDescriptor(methods[22],
          metadataClass != null ? metadataClass : (metadataClass = loadClass("com.galdarex.granite.platform.ejb.Metadata")),
          false, true, false, true, stubinfo.getTimeOut(methods[22]), stubinfo.getRemoteRef().getObjectID());
        // Set only after all 23 descriptors are built, so a failure partway through leaves the
        // flag false and the next constructor starts setup over.
        initialized = true;
    }

    /**
     * Loads a class by name through Class.forName; used only for the Metadata interface during
     * descriptor setup.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an Error, so ensureInitialized needs
            // no throws clause and the failure surfaces through the constructor.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends the session, versioned node key and version-check flag as a three-element array;
     * nothing comes back, so only exceptions report failure.
     */
    public final void createNewVersion(UserSession bkrSession, LongKey versionedNodeId, boolean versionCheck)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = bkrSession;
            arguments[1] = versionedNodeId;
            // The argument array holds only objects, so the primitive flag is boxed into a Boolean
            // before it is sent.
            arguments[2] = new Boolean(versionCheck);
            // The first argument to invoke is passed as null in every method here; the last is the
            // Method at the same index as the descriptor.
            remoteRef.invoke(null, createNewVersionDescriptor, arguments, methods[0]);
        }
        catch (Error ex)
        {
            // Errors pass through unchanged, so they are not wrapped by the Throwable catch that
            // comes last.
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            // This catch must stay ahead of the Throwable catch; otherwise an unchecked exception
            // from the call would come back wrapped instead of as itself.
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            // A PlatformException raised by the bean is rethrown as is, which keeps it within the
            // method's throws clause.
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            // Catches only checked exceptions not declared by this method and wraps them in an
            // unchecked RemoteRuntimeException, so the signature does not need to grow.
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, parent key, node type key and DTO in that order and returns the reply cast to
     * LongKey.
     */
    public final LongKey createNode(UserSession bkrSession, LongKey parentId, LongKey nodeTypeId, MetadataNodeDTO dto)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = bkrSession;
            arguments[1] = parentId;
            arguments[2] = nodeTypeId;
            arguments[3] = dto;
            // The reply is cast directly; a reply of any other type would raise
            // ClassCastException, which the RuntimeException catch passes on unchanged.
            return (LongKey)remoteRef.invoke(null, createNodeDescriptor, arguments, methods[1]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Two-element call: the session and the key of the node to delete, with no return value.
     */
    public final void deleteNode(UserSession bkrSession, LongKey nodeId)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            remoteRef.invoke(null, deleteNodeDescriptor, arguments, methods[2]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, node key and property name as a three-element array; the String parameter
     * named key is a property name, not a persistence key.
     */
    public final void deleteProperty(UserSession bkrSession, LongKey nodeId, String key)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            arguments[2] = key;
            remoteRef.invoke(null, deletePropertyDescriptor, arguments, methods[3]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, starting node key and type key; the reply is cast to String.
     */
    public final String exportNodes(UserSession bkrSession, LongKey startingNodeId, LongKey typeId)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = bkrSession;
            arguments[1] = startingNodeId;
            arguments[2] = typeId;
            return (String)remoteRef.invoke(null, exportNodesDescriptor, arguments, methods[4]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Six arguments in order: session, parent key, node type key, name and two flags, the flags
     * boxed at positions 4 and 5. The reply is cast to MetadataNodeDTO; a null reply passes
     * through the cast unchanged.
     */
    public final MetadataNodeDTO findNode(UserSession bkrSession, LongKey parentId, LongKey nodeTypeId, String name, boolean getMethods, boolean initialize)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[6];
            arguments[0] = bkrSession;
            arguments[1] = parentId;
            arguments[2] = nodeTypeId;
            arguments[3] = name;
            arguments[4] = new Boolean(getMethods);
            arguments[5] = new Boolean(initialize);
            return (MetadataNodeDTO)remoteRef.invoke(null, findNodeDescriptor, arguments, methods[5]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Five arguments, flags boxed at positions 3 and 4; the reply is cast to a raw List, so
     * element types are not checked here.
     */
    public final List getChildNodes(UserSession bkrSession, LongKey parentId, LongKey nodeTypeId, boolean getMethods, boolean initialize)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[5];
            arguments[0] = bkrSession;
            arguments[1] = parentId;
            arguments[2] = nodeTypeId;
            arguments[3] = new Boolean(getMethods);
            arguments[4] = new Boolean(initialize);
            return (List)remoteRef.invoke(null, getChildNodesDescriptor, arguments, methods[6]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, versioned node key and the two boxed flags; the reply is cast to
     * MetadataNodeDTO.
     */
    public final MetadataNodeDTO getCurrentVersion(UserSession bkrSession, LongKey versionedNodeId, boolean getMethods, boolean initialize)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = bkrSession;
            arguments[1] = versionedNodeId;
            arguments[2] = new Boolean(getMethods);
            arguments[3] = new Boolean(initialize);
            return (MetadataNodeDTO)remoteRef.invoke(null, getCurrentVersionDescriptor, arguments, methods[7]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * EJBObject method with no parameters, so an empty array is sent; no PlatformException catch
     * is needed because none is declared.
     */
    public final EJBHome getEJBHome()
      throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            return (EJBHome)remoteRef.invoke(null, getEJBHomeDescriptor, arguments, methods[8]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends an empty argument array and casts the reply to Handle; like the other EJBObject
     * methods it catches only Error, RuntimeException and RemoteException before the final wrap.
     */
    public final Handle getHandle()
      throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            return (Handle)remoteRef.invoke(null, getHandleDescriptor, arguments, methods[9]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Name-based overload of getNode with the same argument layout as findNode, but paired with
     * getNodeDescriptor and methods[10].
     */
    public final MetadataNodeDTO getNode(UserSession bkrSession, LongKey parentId, LongKey nodeTypeId, String name, boolean getMethods, boolean initialize)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[6];
            arguments[0] = bkrSession;
            arguments[1] = parentId;
            arguments[2] = nodeTypeId;
            arguments[3] = name;
            arguments[4] = new Boolean(getMethods);
            arguments[5] = new Boolean(initialize);
            return (MetadataNodeDTO)remoteRef.invoke(null, getNodeDescriptor, arguments, methods[10]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Key-based overload of getNode: session, node key and two boxed flags, paired with
     * getNodeByKeyDescriptor and methods[11].
     */
    public final MetadataNodeDTO getNode(UserSession bkrSession, LongKey nodeId, boolean getMethods, boolean initialize)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            arguments[2] = new Boolean(getMethods);
            arguments[3] = new Boolean(initialize);
            return (MetadataNodeDTO)remoteRef.invoke(null, getNodeByKeyDescriptor, arguments, methods[11]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * No parameters; the reply is cast to the persistence Key type, and only RemoteException is
     * declared as checked.
     */
    public final Key getObjectRegistryKey()
      throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            return (Key)remoteRef.invoke(null, getObjectRegistryKeyDescriptor, arguments, methods[12]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Returns the reply as a plain Object, since the EJBObject contract fixes no key type; the
     * cast to Object has no effect.
     */
    public final Object getPrimaryKey()
      throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];
            return (Object)remoteRef.invoke(null, getPrimaryKeyDescriptor, arguments, methods[13]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session and node key; the reply is cast to java.util.Properties.
     */
    public final Properties getProperties(UserSession bkrSession, LongKey nodeId)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            return (Properties)remoteRef.invoke(null, getPropertiesDescriptor, arguments, methods[14]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, node key and property name; the reply is cast to String.
     */
    public final String getProperty(UserSession bkrSession, LongKey nodeId, String key)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            arguments[2] = key;
            return (String)remoteRef.invoke(null, getPropertyDescriptor, arguments, methods[15]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Two-element call carrying the session and an XML string; the reply is discarded.
     */
    public final void importNodes(UserSession bkrSession, String xml)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = bkrSession;
            arguments[1] = xml;
            remoteRef.invoke(null, importNodesDescriptor, arguments, methods[16]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session and versioned node key; the method name is spelled as it is in the interface,
     * and changing it would break the pairing with methods[17].
     */
    public final void intializeVersionedNode(UserSession bkrSession, LongKey versionedNodeId)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = bkrSession;
            arguments[1] = versionedNodeId;
            remoteRef.invoke(null, intializeVersionedNodeDescriptor, arguments, methods[17]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends the other EJBObject as the single argument; the reply is unboxed with booleanValue, so
     * it must be a non-null Boolean or the call throws NullPointerException or ClassCastException.
     */
    public final boolean isIdentical(EJBObject remoteObject)
      throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = remoteObject;
            return ((Boolean)remoteRef.invoke(null, isIdenticalDescriptor, arguments, methods[18])).booleanValue();
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Declares RemoveException instead of PlatformException, so its catch ladder rethrows
     * RemoteException and RemoveException before wrapping anything else.
     */
    public final void remove()
      throws RemoteException, RemoveException
    {
        try
        {
            Object arguments[] = new Object[0];
            remoteRef.invoke(null, removeDescriptor, arguments, methods[19]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (RemoveException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session, node key and a Properties object as the third element; the reply is
     * discarded.
     */
    public final void setProperties(UserSession bkrSession, LongKey nodeId, Properties values)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            arguments[2] = values;
            remoteRef.invoke(null, setPropertiesDescriptor, arguments, methods[20]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Four-element call: session, node key, property name and value, both strings passed as given.
     */
    public final void setProperty(UserSession bkrSession, LongKey nodeId, String key, String value)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = bkrSession;
            arguments[1] = nodeId;
            arguments[2] = key;
            arguments[3] = value;
            remoteRef.invoke(null, setPropertyDescriptor, arguments, methods[21]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }

    /**
     * Sends session and DTO only; the node to update is identified by whatever the DTO carries,
     * since no separate key is passed.
     */
    public final void updateNode(UserSession bkrSession, MetadataNodeDTO dto)
      throws PlatformException, RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = bkrSession;
            arguments[1] = dto;
            remoteRef.invoke(null, updateNodeDescriptor, arguments, methods[22]);
        }
        catch (Error ex)
        {
            throw ex;
        }
        catch (RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch (PlatformException ex)
        {
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable unknown)
        {
            // Same wrapping as in every other method: an undeclared checked Throwable reaches the
            // caller as an unchecked RemoteRuntimeException with the original as its cause.
            throw new RemoteRuntimeException("Unexpected Exception", unknown);
        }
    }
}
