/*
 * Forwards each call on the DynamicAttributes remote interface to a server object through a
 * WebLogic RemoteReference, and passes the typed result back to the caller. The constructor takes
 * the remote reference from the supplied StubInfo and then runs a one-time static setup. That
 * setup builds one method descriptor per remote method and stores them all in static fields that
 * every instance shares. Each business or EJBObject method packs its parameters into an Object
 * array and hands it to invoke together with its descriptor and the matching entry of
 * remoteMethods. It then casts the returned value and rethrows declared exceptions unchanged,
 * wrapping any other checked Throwable.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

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

/***
 * WebLogic RMI client stub for the DynamicAttributes remote interface.
 * 
 * Each call is forwarded to the remote object through its RemoteReference.
 */
public final class DynamicAttributesEJB_3ywwv3_EOImpl_12120_WLStub extends Stub implements StubInfoIntf,
        DynamicAttributes, EJBObject {

    /**
     * Every forwarded call goes through this reference, which is read once from the StubInfo at
     * construction and never replaced, so one stub stays bound to one remote object.
     */
    private final RemoteReference remoteReference;
    /**
     * Kept so getStubInfo can return the same object passed to the constructor; the superclass
     * also receives it through super(stubinfo).
     */
    private final StubInfo stubinfo;

    public DynamicAttributesEJB_3ywwv3_EOImpl_12120_WLStub(final StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        // Must run before any business method, since each method dereferences remoteReference
        // without a null check; a StubInfo with no remote ref would surface later as a
        // NullPointerException on the first call.
        this.remoteReference = this.stubinfo.getRemoteRef();
        // Runs on every construction, but the static initialized flag makes every call after the
        // first return at once, so descriptors are built from the first StubInfo only.
        ensureInitialized(this.stubinfo);
    }

    /**
     * Returns the StubInfo captured at construction, not one rebuilt from the remote reference.
     */
    public StubInfo getStubInfo() {
        return stubinfo;
    }

    /**
     * Static and synchronized on the class, so two stubs built at the same time cannot both fill
     * the shared descriptor fields. Because the work happens once, the timeouts, exception wrapper
     * names and object ID in all descriptors come from the first StubInfo passed in. Stubs created
     * later with a different StubInfo still invoke through their own remoteReference, but they
     * reuse these descriptors.
     */
    private static synchronized void ensureInitialized(final StubInfo paramStubInfo) {
        // The flag is read and written only inside this synchronized method, so the check and the
        // later assignment cannot interleave between threads.
        if (initialized == true) {
            return;
        }
        /* Obtain RemoteMethods Information */
        remoteMethods = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());
        // The interface class is loaded lazily on the first descriptor and cached in
        // dynamicAttributesClass; the same ternary in the fourteen later descriptors then just
        // reads the cached value. Each descriptor takes its timeout and exception wrapper class
        // name from the same remoteMethods index it wraps.
        deleteAttributeDefinitionDescriptor = new MethodDescriptor(remoteMethods[0],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[0]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[0]));
        deleteGroupDefinitionDescriptor = new MethodDescriptor(remoteMethods[1],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[1]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[1]));
        getAttributeDefinitionsDescriptor = new MethodDescriptor(remoteMethods[2],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[2]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[2]));
        // Index 3 is an EJBObject method rather than a DynamicAttributes one, yet it gets the same
        // interface class and the same flag values as the business methods.
        getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[3],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[3]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[3]));
        getGroupDefinitionDescriptor = new MethodDescriptor(remoteMethods[4],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[4]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[4]));
        getGroupDefinitionsDescriptor = new MethodDescriptor(remoteMethods[5],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[5]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[5]));
        getGroupDefinitionsByObjectTypeDescriptor = new MethodDescriptor(remoteMethods[6],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[6]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[6]));
        getHandleDescriptor = new MethodDescriptor(remoteMethods[7],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[7]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[7]));
        getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[8],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[8]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[8]));
        insertAttributeDefinitionDescriptor = new MethodDescriptor(remoteMethods[9],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[9]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[9]));
        insertGroupDefinitionDescriptor = new MethodDescriptor(remoteMethods[10],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[10]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[10]));
        // Index 11 backs isIdentical, whose boolean result travels back as a Boolean and is
        // unboxed by the caller.
        isIdenticalDescriptor = new MethodDescriptor(remoteMethods[11],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[11]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[11]));
        removeDescriptor = new MethodDescriptor(remoteMethods[12],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[12]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[12]));
        updateAttributeDefinitionDescriptor = new MethodDescriptor(remoteMethods[13],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[13]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[13]));
        updateGroupDefinitionDescriptor = new MethodDescriptor(remoteMethods[14],
                ((dynamicAttributesClass == null) ? (dynamicAttributesClass = loadClass("com.galdarex.granite.platform.ejb.DynamicAttributes"))
                        : dynamicAttributesClass), false, true, false, true,
                paramStubInfo.getTimeOut(remoteMethods[14]), paramStubInfo.getRemoteRef().getObjectID(), false,
                paramStubInfo.getRemoteExceptionWrapperClassName(remoteMethods[14]));
        // Set only after all fifteen descriptors are assigned. If loadClass throws partway
        // through, the flag stays false and the next constructor call retries the whole setup.
        initialized = true;
    }

    // Loads a class by name; a missing class is rethrown as NoClassDefFoundError.
    static Class loadClass(final String className) {
        try {
            // Class.forName(String) resolves the name with the class loader that defined this
            // stub, so the interface must be visible to that loader.
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            // An Error is used because this runs during static setup with no checked exception
            // declared. The message of the ClassNotFoundException is kept, but its stack trace is
            // not attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /*
     * DynamicAttributes methods
     */
    public final void deleteAttributeDefinition(final UserSession paramUserSession, final LongKey paramLongKey)
            throws RemoteException, PlatformException {
        // Every forwarding method follows this shape: build the argument array, invoke, then sort
        // failures. The catch order lets declared exceptions and unchecked throwables pass
        // unchanged. Only checked exceptions not declared by the method reach the final Throwable
        // clause.
        try {
            // The array order must match the remote method's parameter order, session first and
            // key second, because invoke receives the values positionally.
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramLongKey;
            // Any return value from the remote side is ignored because the interface method is
            // void.
            this.remoteReference.invoke(this, deleteAttributeDefinitionDescriptor, args, remoteMethods[0]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            // The original throwable becomes the cause of the wrapper, so callers that need the
            // remote failure must unwrap it.
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Same forwarding pattern as deleteAttributeDefinition, but it uses descriptor and method
     * index 1.
     */
    public final void deleteGroupDefinition(final UserSession paramUserSession, final LongKey paramLongKey)
            throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramLongKey;
            this.remoteReference.invoke(this, deleteGroupDefinitionDescriptor, args, remoteMethods[1]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Sends the session, a DTO and a FetchSpec, in that order, as a three-element array. The
     * result is cast to a raw List without checking element types, so a wrong element type would
     * fail only where the caller reads an element.
     */
    public final List getAttributeDefinitions(final UserSession paramUserSession,
            final DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO, final FetchSpec paramFetchSpec)
            throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[3];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeDefinitionDTO;
            args[2] = paramFetchSpec;
            // The cast happens inside the try, so a ClassCastException from a mismatched return
            // type is caught by the RuntimeException clause and rethrown unchanged.
            return (List) this.remoteReference.invoke(this, getAttributeDefinitionsDescriptor, args, remoteMethods[2]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * It declares only RemoteException, so this method has no PlatformException clause; any other
     * checked exception ends up wrapped in RemoteRuntimeException.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            // A zero-length array, not null, is passed for methods with no parameters.
            final Object[] args = new Object[0];
            return (EJBHome) this.remoteReference.invoke(this, getEJBHomeDescriptor, args, remoteMethods[3]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Forwards a single key lookup through index 4. A null reply from the remote side passes
     * through the cast and is returned as null.
     */
    public final DynamicAttributeGroupDTO getGroupDefinition(final UserSession paramUserSession,
            final LongKey paramLongKey) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramLongKey;
            // The cast to DynamicAttributeGroupDTO inside the try means a reply of another type
            // raises ClassCastException, which the RuntimeException clause rethrows.
            return (DynamicAttributeGroupDTO) this.remoteReference.invoke(this, getGroupDefinitionDescriptor, args,
                    remoteMethods[4]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Query counterpart of getAttributeDefinitions for groups. It uses descriptor index 5, and the
     * DTO travels in the middle slot between session and FetchSpec.
     */
    public final List getGroupDefinitions(final UserSession paramUserSession,
            final DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO, final FetchSpec paramFetchSpec)
            throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[3];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeGroupDTO;
            args[2] = paramFetchSpec;
            return (List) this.remoteReference.invoke(this, getGroupDefinitionsDescriptor, args, remoteMethods[5]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * The object type travels as a boxed Long, so null can be sent; this stub does not check it.
     */
    public final List getGroupDefinitionsByObjectType(final UserSession paramUserSession,
            final Long paramLong, final FetchSpec paramFetchSpec) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[3];
            args[0] = paramUserSession;
            // A null Long is stored as is, so whatever the remote side does with a null object
            // type decides the outcome.
            args[1] = paramLong;
            args[2] = paramFetchSpec;
            return (List) this.remoteReference.invoke(this, getGroupDefinitionsByObjectTypeDescriptor, args,
                    remoteMethods[6]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Index 7. The Handle comes from the remote side and is cast without any local check.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            final Object[] args = new Object[0];
            return (Handle) this.remoteReference.invoke(this, getHandleDescriptor, args, remoteMethods[7]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Index 8. The cast to Object has no effect; the remote value is returned as received,
     * including null.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            final Object[] args = new Object[0];
            return (Object) this.remoteReference.invoke(this, getPrimaryKeyDescriptor, args, remoteMethods[8]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Returns the key produced on the remote side for the inserted definition, cast to LongKey;
     * the DTO passed in is sent as the second argument.
     */
    public final LongKey insertAttributeDefinition(final UserSession paramUserSession,
            final DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO) throws RemoteException,
            PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeDefinitionDTO;
            return (LongKey) this.remoteReference.invoke(this, insertAttributeDefinitionDescriptor, args,
                    remoteMethods[9]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Group version of insertAttributeDefinition. It uses index 10 and returns the new key cast to
     * LongKey.
     */
    public final LongKey insertGroupDefinition(final UserSession paramUserSession,
            final DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeGroupDTO;
            return (LongKey) this.remoteReference.invoke(this, insertGroupDefinitionDescriptor, args,
                    remoteMethods[10]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Takes only one argument, the other EJBObject, and declares only RemoteException.
     */
    public final boolean isIdentical(final EJBObject paramEJBObject) throws RemoteException {
        try {
            final Object[] args = new Object[1];
            args[0] = paramEJBObject;
            // The Boolean is auto-unboxed. A null reply would throw NullPointerException inside
            // the try, which the RuntimeException clause rethrows to the caller.
            return (Boolean) this.remoteReference.invoke(this, isIdenticalDescriptor, args, remoteMethods[11]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Index 12. It is the only method here with a second declared checked exception besides
     * RemoteException, namely RemoveException.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            final Object[] args = new Object[0];
            this.remoteReference.invoke(this, removeDescriptor, args, remoteMethods[12]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final javax.ejb.RemoveException re) {
            throw re;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Void update through index 13; the DTO must carry whatever identifies the definition, since
     * no separate key is passed.
     */
    public final void updateAttributeDefinition(final UserSession paramUserSession,
            final DynamicAttributeDefinitionDTO paramDynamicAttributeDefinitionDTO) throws RemoteException,
            PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeDefinitionDTO;
            this.remoteReference.invoke(this, updateAttributeDefinitionDescriptor, args, remoteMethods[13]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Group counterpart of updateAttributeDefinition through index 14, the last entry that
     * ensureInitialized fills.
     */
    public final void updateGroupDefinition(final UserSession paramUserSession,
            final DynamicAttributeGroupDTO paramDynamicAttributeGroupDTO) throws RemoteException, PlatformException {
        try {
            final Object[] args = new Object[2];
            args[0] = paramUserSession;
            args[1] = paramDynamicAttributeGroupDTO;
            this.remoteReference.invoke(this, updateGroupDefinitionDescriptor, args, remoteMethods[14]);
        } catch (final java.rmi.RemoteException re) {
            throw re;
        } catch (final PlatformException ex) {
            throw ex;
        } catch (final Error er) {
            throw er;
        } catch (final RuntimeException rtex) {
            throw rtex;
        } catch (final Throwable t) {
            throw new RemoteRuntimeException("Unexpected Exception", t);
        }
    }

    /**
     * Class-wide guard for ensureInitialized. It starts false and is set true once, after all
     * descriptors exist; nothing in this class resets it.
     */
    private static boolean initialized = false;
    /**
     * Caches the loaded DynamicAttributes interface so the fifteen descriptor constructions load
     * it at most once.
     */
    private static Class dynamicAttributesClass;
    /**
     * Shared by all instances and filled once. Each forwarding method passes one fixed index into
     * it, which must line up with the descriptor that method uses.
     */
    private static Method[] remoteMethods;
    /**
     * Each of these fifteen descriptors is null until the first constructor call finishes setup,
     * so a forwarding method must only run on a constructed instance.
     */
    private static RuntimeMethodDescriptor deleteAttributeDefinitionDescriptor;
    private static RuntimeMethodDescriptor deleteGroupDefinitionDescriptor;
    private static RuntimeMethodDescriptor getAttributeDefinitionsDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getGroupDefinitionDescriptor;
    private static RuntimeMethodDescriptor getGroupDefinitionsDescriptor;
    private static RuntimeMethodDescriptor getGroupDefinitionsByObjectTypeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor insertAttributeDefinitionDescriptor;
    private static RuntimeMethodDescriptor insertGroupDefinitionDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor updateAttributeDefinitionDescriptor;
    private static RuntimeMethodDescriptor updateGroupDefinitionDescriptor;
}
