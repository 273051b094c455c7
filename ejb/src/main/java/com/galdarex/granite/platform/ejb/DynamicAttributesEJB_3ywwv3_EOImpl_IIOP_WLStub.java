/*
 * Client-side WebLogic IIOP stub for the DynamicAttributes remote interface, which manages dynamic
 * attribute definitions and attribute groups and also exposes the standard EJBObject operations.
 * Building the first instance fills shared static tables: the interface's remote methods, looked
 * up through the StubInfo, and one RuntimeMethodDescriptor per method. Every business or EJBObject
 * call then packs its arguments into an Object array and hands them, together with the matching
 * descriptor and Method, to the RemoteReference. Results are cast back to the declared return
 * type, and exceptions are sorted so that only those the interface declares, plus unchecked ones,
 * reach the caller.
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

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Final class, so the descriptor table and the index-to-method mapping set up below cannot be
 * altered by a subclass.
 */
public final class DynamicAttributesEJB_3ywwv3_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf,
        DynamicAttributes, EJBObject {
    /**
     * One descriptor per remote method, all static and shared by every stub instance, set once in
     * ensureInitialized and read by the matching business method on each call.
     */
    private static RuntimeMethodDescriptor mdRemove;
    private static RuntimeMethodDescriptor mdUpdateGroupDefinition;
    /**
     * Guards ensureInitialized so the descriptor table is built only once per loaded class; it is
     * only read and written inside that synchronized method.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor mdGetEJBHome;
    private static RuntimeMethodDescriptor mdGetAttributeDefinitions;
    private static RuntimeMethodDescriptor mdDeleteGroupDefinition;
    private static RuntimeMethodDescriptor mdDeleteAttributeDefinition;
    private static RuntimeMethodDescriptor mdGetGroupDefinitionsByObjectType;
    private static RuntimeMethodDescriptor mdGetGroupDefinitions;
    private static RuntimeMethodDescriptor mdInsertGroupDefinition;
    /**
     * Reference through which every call is sent; set from stubinfo in the constructor and never
     * reassigned.
     */
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor mdUpdateAttributeDefinition;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor mdGetGroupDefinition;
    /**
     * Remote methods of the interfaces, indexed 0 to 14; each business method passes the entry at
     * a fixed index, so these positions must line up with the descriptor assignments in
     * ensureInitialized.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor mdIsIdentical;
    /**
     * Lazily loaded DynamicAttributes interface class, filled on first use inside
     * ensureInitialized and reused by every later descriptor.
     */
    private static Class class$com$galdarex$granite$platform$ejb$DynamicAttributes;
    private static RuntimeMethodDescriptor mdGetPrimaryKey;
    private static RuntimeMethodDescriptor mdGetHandle;
    private static RuntimeMethodDescriptor mdInsertAttributeDefinition;

    /**
     * The order matters: stubinfo must be stored before remoteRef is read from it, and
     * ensureInitialized runs last so the static tables exist before any business method can be
     * invoked on this instance.
     */
    public DynamicAttributesEJB_3ywwv3_EOImpl_IIOP_WLStub(StubInfo info) {
        super(info);
        this.stubinfo = info;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * Static and synchronized, so concurrent first constructions cannot build the table twice or
     * see it half built. Only the first StubInfo passed in is used: later instances return at the
     * flag check and reuse descriptors built from that first StubInfo's methods, timeouts and
     * object ID.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {
        if (initialized) {
            return;
        }
        // The index each descriptor uses here follows the method names in alphabetical order
        // (deleteAttributeDefinition at 0 through updateGroupDefinition at 14); the code relies on
        // this array coming back in that same order.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Every descriptor gets the same constant flags and the DynamicAttributes class, plus a
        // per-method timeout and remote-exception wrapper class name taken from the StubInfo, and
        // the object ID of the remote reference.
        mdDeleteAttributeDefinition = new MethodDescriptor(methods[0],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[0]));
        mdDeleteGroupDefinition = new MethodDescriptor(methods[1],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[1]));
        mdGetAttributeDefinitions = new MethodDescriptor(methods[2],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[2]));
        mdGetEJBHome = new MethodDescriptor(methods[3],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[3]));
        mdGetGroupDefinition = new MethodDescriptor(methods[4],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[4]));
        mdGetGroupDefinitions = new MethodDescriptor(methods[5],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[5]));
        mdGetGroupDefinitionsByObjectType = new MethodDescriptor(methods[6],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[6]));
        mdGetHandle = new MethodDescriptor(methods[7],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[7]));
        mdGetPrimaryKey = new MethodDescriptor(methods[8],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[8]));
        mdInsertAttributeDefinition = new MethodDescriptor(methods[9],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[9]));
        mdInsertGroupDefinition = new MethodDescriptor(methods[10],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[10]));
        mdIsIdentical = new MethodDescriptor(methods[11],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[11]));
        mdRemove = new MethodDescriptor(methods[12],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[12]));
        mdUpdateAttributeDefinition = new MethodDescriptor(methods[13],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[13]));
        mdUpdateGroupDefinition = new MethodDescriptor(methods[14],
                (class$com$galdarex$granite$platform$ejb$DynamicAttributes != null) ? class$com$galdarex$granite$platform$ejb$DynamicAttributes
                        : (class$com$galdarex$granite$platform$ejb$DynamicAttributes = class$("com.galdarex.granite.platform.ejb.DynamicAttributes")),
                false, true, false, true, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID(),
                false, stubinfo.getRemoteExceptionWrapperClassName(methods[14]));
        // Set only after all fifteen descriptors are assigned, so if an earlier step throws, the
        // flag stays false and the next construction retries the whole build.
        initialized = true;
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into the unchecked
     * NoClassDefFoundError with the same message, so the ternaries in ensureInitialized can call
     * it inside an expression without declaring a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends the session and key to the remote deleteAttributeDefinition (methods[0]); nothing is
     * returned, so success is signalled only by the absence of an exception.
     */
    public final void deleteAttributeDefinition(UserSession userSession, LongKey attrDefinitionKey)
            throws RemoteException, PlatformException {
        try {
            // Arguments go into the array in parameter order, and that order must match the remote
            // method's signature; null arguments are passed through as null elements with no check
            // here.
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrDefinitionKey;
            this.remoteRef.invoke(this, mdDeleteAttributeDefinition, array, methods[0]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Same pattern as deleteAttributeDefinition, using the group key and the descriptor at
     * methods[1].
     */
    public final void deleteGroupDefinition(UserSession userSession, LongKey attrGroupKey)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrGroupKey;
            this.remoteRef.invoke(this, mdDeleteGroupDefinition, array, methods[1]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Sends the session, a definition DTO and a FetchSpec as three arguments and casts the result
     * to a raw List; if the returned object is of another type, the cast throws
     * ClassCastException, which the RuntimeException branch passes on unchanged.
     */
    public final List getAttributeDefinitions(UserSession userSession,
            DynamicAttributeDefinitionDTO attrDefinitionDTO, FetchSpec fetchSpec)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[3];
            array[0] = userSession;
            array[1] = attrDefinitionDTO;
            array[2] = fetchSpec;
            return (List) this.remoteRef.invoke(this, mdGetAttributeDefinitions, array, methods[2]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * EJBObject operation with no arguments, so an empty array is sent; since PlatformException is
     * not declared here, it has no catch branch and would be wrapped like any other unexpected
     * checked exception.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            final Object[] emptyArgArray = new Object[0];
            return (EJBHome) this.remoteRef.invoke(this, mdGetEJBHome, emptyArgArray, methods[3]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Returns the remote result cast to DynamicAttributeGroupDTO; a null result passes the cast
     * and is returned as null.
     */
    public final DynamicAttributeGroupDTO getGroupDefinition(UserSession userSession, LongKey attrGroupKey)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrGroupKey;
            return (DynamicAttributeGroupDTO) this.remoteRef.invoke(this, mdGetGroupDefinition, array,
                    methods[4]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Same three-argument shape as getAttributeDefinitions, with a group DTO as the second element
     * and the descriptor at methods[5].
     */
    public final List getGroupDefinitions(UserSession userSession, DynamicAttributeGroupDTO attrGroupDTO,
            FetchSpec fetchSpec) throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[3];
            array[0] = userSession;
            array[1] = attrGroupDTO;
            array[2] = fetchSpec;
            return (List) this.remoteRef.invoke(this, mdGetGroupDefinitions, array, methods[5]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * The object type key is a boxed Long, so null can be sent as the second argument and is
     * passed as-is.
     */
    public final List getGroupDefinitionsByObjectType(UserSession userSession, Long nmsObjectTypeKey,
            FetchSpec fetchSpec) throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[3];
            array[0] = userSession;
            array[1] = nmsObjectTypeKey;
            array[2] = fetchSpec;
            return (List) this.remoteRef.invoke(this, mdGetGroupDefinitionsByObjectType, array, methods[6]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Like getEJBHome: an empty argument array and no PlatformException branch; the result is cast
     * to Handle.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            final Object[] emptyArgArray = new Object[0];
            return (Handle) this.remoteRef.invoke(this, mdGetHandle, emptyArgArray, methods[7]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Returns the remote result without a cast, since the declared type is Object.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            final Object[] emptyArgArray = new Object[0];
            return this.remoteRef.invoke(this, mdGetPrimaryKey, emptyArgArray, methods[8]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Returns the key from the remote insert, cast to LongKey; the DTO is sent as the second
     * argument.
     */
    public final LongKey insertAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO attrDto)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrDto;
            return (LongKey) this.remoteRef.invoke(this, mdInsertAttributeDefinition, array, methods[9]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Group counterpart of insertAttributeDefinition, using the descriptor at methods[10].
     */
    public final LongKey insertGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO attrGroupDTO)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrGroupDTO;
            return (LongKey) this.remoteRef.invoke(this, mdInsertGroupDefinition, array, methods[10]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * The remote result is cast to Boolean and then unboxed to the primitive return value, so a
     * null result would raise NullPointerException, which the RuntimeException branch rethrows
     * unchanged.
     */
    public final boolean isIdentical(EJBObject ejbObject) throws RemoteException {
        try {
            Object[] array = new Object[1];
            array[0] = ejbObject;
            return (Boolean) this.remoteRef.invoke(this, mdIsIdentical, array, methods[11]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * The only call whose extra checked exception is RemoveException rather than
     * PlatformException, so that is the type rethrown before the Throwable fallback.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            final Object[] emptyArgArray = new Object[0];
            this.remoteRef.invoke(this, mdRemove, emptyArgArray, methods[12]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (RemoveException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Sends the session and the updated definition DTO to methods[13]; nothing is returned.
     */
    public final void updateAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO attrDto)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrDto;
            this.remoteRef.invoke(this, mdUpdateAttributeDefinition, array, methods[13]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }

    /**
     * Last entry in the table (methods[14]); it uses the same argument packing and exception
     * sorting as updateAttributeDefinition.
     */
    public final void updateGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO attrGroupDTO)
            throws RemoteException, PlatformException {
        try {
            Object[] array = new Object[2];
            array[0] = userSession;
            array[1] = attrGroupDTO;
            this.remoteRef.invoke(this, mdUpdateGroupDefinition, array, methods[14]);
        } catch (Error error) {
            throw error;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (PlatformException ex3) {
            throw ex3;
        } catch (Throwable thrown) {
            throw new RemoteRuntimeException("Unexpected Exception", thrown);
        }
    }
}
