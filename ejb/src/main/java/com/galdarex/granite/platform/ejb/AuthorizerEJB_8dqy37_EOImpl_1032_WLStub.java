/*
 * Acts as the client-side proxy for the Authorizer remote interface. Each call packs its arguments
 * into an Object array and sends it through the WebLogic RemoteReference taken from the StubInfo
 * given to the constructor. The first construction fills shared static state (the remote Method
 * array and one RuntimeMethodDescriptor per method) under a class lock, and later instances reuse
 * it. Each call pairs a descriptor with the Method at the same index. Results are cast to the
 * declared type, and failures pass through a fixed catch chain that rethrows declared exceptions
 * and wraps the rest in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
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

/**
 * WebLogic RMI client stub for the Authorizer EJB.
 */
public final class AuthorizerEJB_8dqy37_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Authorizer, EJBObject {

    /**
     * The twenty descriptor fields from here down are static and shared by every stub instance.
     * ensureInitialized assigns the one at position i from methods[i], so they stay null until the
     * first constructor call completes. A call made before then would hand a null descriptor to
     * the remote reference.
     */
    private static RuntimeMethodDescriptor deleteApplicationPermissionDescriptor;

    private static RuntimeMethodDescriptor deleteApplicationRoleDescriptor;

    private static RuntimeMethodDescriptor getAllApplicationPermissionsDescriptor;

    private static RuntimeMethodDescriptor getAllApplicationRolesDescriptor;

    private static RuntimeMethodDescriptor getApplicationPermissionDescriptor;

    private static RuntimeMethodDescriptor getApplicationPermissionWithNameDescriptor;

    private static RuntimeMethodDescriptor getApplicationPermissionsDescriptor;

    private static RuntimeMethodDescriptor getApplicationRoleDescriptor;

    private static RuntimeMethodDescriptor getApplicationRolesDescriptor;

    private static RuntimeMethodDescriptor getEJBHomeDescriptor;

    private static RuntimeMethodDescriptor getHandleDescriptor;

    private static RuntimeMethodDescriptor getPermissionCheckerByIdDescriptor;

    private static RuntimeMethodDescriptor getPermissionCheckerByNameDescriptor;

    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

    private static RuntimeMethodDescriptor insertApplicationPermissionDescriptor;

    private static RuntimeMethodDescriptor insertApplicationRoleDescriptor;

    private static RuntimeMethodDescriptor isIdenticalDescriptor;

    private static RuntimeMethodDescriptor removeDescriptor;

    private static RuntimeMethodDescriptor updateApplicationPermissionDescriptor;

    private static RuntimeMethodDescriptor updateApplicationRoleDescriptor;

    /**
     * Remote methods of the StubInfo interfaces, in the order Utilities.getRemoteRMIMethods
     * returns them. Every business method below hard-codes an index into this array, so the
     * indexes hold only while that order matches the descriptor assignments in ensureInitialized.
     */
    private static Method[] methods;

    /**
     * Caches the Authorizer Class object so it is looked up by name only once. Each descriptor
     * line in ensureInitialized loads it only when it is still null.
     */
    private static Class authorizerClass;

    /**
     * Per-instance reference that carries every invocation. It is read once in the constructor and
     * never reassigned, so all calls on this stub go to the same remote object.
     */
    private final RemoteReference remoteRef;

    /**
     * Kept so getStubInfo can hand back exactly the object this stub was built from.
     */
    private final StubInfo stubinfo;

    /**
     * Guards the one-time fill of the static descriptors and method array. It is only read and
     * written inside the synchronized ensureInitialized, so the class lock orders every access.
     */
    private static boolean initialized = false;

    /**
     * Builds a stub around one StubInfo, passing it to the Stub superclass first as Java requires.
     * It then caches the remote reference and makes sure the shared descriptors exist before any
     * business method can run.
     */
    public AuthorizerEJB_8dqy37_EOImpl_1032_WLStub(final StubInfo stubinfo) {

        super(stubinfo);
        this.stubinfo = stubinfo;
        // Fetched once and stored, so each call uses this field instead of going back to the
        // StubInfo.
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Runs after both final fields are set. Only the first constructed instance actually
        // builds the static state, and each later construction returns at the guard.
        ensureInitialized(this.stubinfo);
    }

    @Override
    public StubInfo getStubInfo() {

        // Returns the same StubInfo passed to the constructor, not a copy made here.
        return this.stubinfo;
    }

    /**
     * Lazily fills the shared method array and all twenty descriptors. Being static synchronized,
     * concurrent first constructions serialize on the class lock, and only one of them does the
     * work.
     */
    private static synchronized void ensureInitialized(final StubInfo info) {

        // Once a full pass has finished, every later stub skips the rebuild. The descriptors
        // therefore keep the timeouts and object ID read from the first StubInfo.
        if (initialized) {
            return;
        }
        // The array order fixes the meaning of every index used below and in the business methods.
        // For example, getApplicationRole sends methods[7] with getApplicationRoleDescriptor,
        // which is built from methods[7] here.
        methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        // Each descriptor wraps one Method together with the Authorizer class, four fixed flags,
        // that method's timeout from info.getTimeOut, and the object ID of this StubInfo's remote
        // reference. The conditional loads the Authorizer class on the first line only, and later
        // lines reuse the cached value.
        deleteApplicationPermissionDescriptor = new MethodDescriptor(methods[0], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());

        deleteApplicationRoleDescriptor = new MethodDescriptor(methods[1], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());

        getAllApplicationPermissionsDescriptor = new MethodDescriptor(methods[2],
                authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true,
                info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());

        getAllApplicationRolesDescriptor = new MethodDescriptor(methods[3], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[3]), info.getRemoteRef().getObjectID());

        getApplicationPermissionDescriptor = new MethodDescriptor(methods[4], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[4]), info.getRemoteRef().getObjectID());

        // Index 5 is the three-argument getApplicationPermission overload. Index 4 is the
        // two-argument one, so the two overloads need separate descriptors even though they share
        // a name.
        getApplicationPermissionWithNameDescriptor = new MethodDescriptor(methods[5], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[5]), info.getRemoteRef().getObjectID());

        getApplicationPermissionsDescriptor = new MethodDescriptor(methods[6], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[6]), info.getRemoteRef().getObjectID());

        getApplicationRoleDescriptor = new MethodDescriptor(methods[7], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[7]),
                info.getRemoteRef().getObjectID());

        getApplicationRolesDescriptor = new MethodDescriptor(methods[8], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[8]), info
                .getRemoteRef().getObjectID());

        getEJBHomeDescriptor = new MethodDescriptor(methods[9], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[9]),
                info.getRemoteRef().getObjectID());

        getHandleDescriptor = new MethodDescriptor(methods[10], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[10]), info
                .getRemoteRef().getObjectID());

        // Indexes 11 and 12 are the two getPermissionChecker overloads, taking a Long id or a
        // String name. Each stub method must send the descriptor and Method for its own overload.
        getPermissionCheckerByIdDescriptor = new MethodDescriptor(methods[11], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[11]),
                info.getRemoteRef().getObjectID());

        getPermissionCheckerByNameDescriptor = new MethodDescriptor(methods[12], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[12]), info.getRemoteRef().getObjectID());

        getPrimaryKeyDescriptor = new MethodDescriptor(methods[13], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[13]),
                info.getRemoteRef().getObjectID());

        insertApplicationPermissionDescriptor = new MethodDescriptor(methods[14], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[14]), info.getRemoteRef().getObjectID());

        insertApplicationRoleDescriptor = new MethodDescriptor(methods[15], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[15]),
                info.getRemoteRef().getObjectID());

        isIdenticalDescriptor = new MethodDescriptor(methods[16], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[16]), info
                .getRemoteRef().getObjectID());

        // Index 17 is EJBObject.remove. The EJBObject methods (getEJBHome, getHandle,
        // getPrimaryKey, isIdentical and remove) take slots among the business methods rather than
        // being kept apart from them.
        removeDescriptor = new MethodDescriptor(methods[17], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[17]), info
                .getRemoteRef().getObjectID());

        updateApplicationPermissionDescriptor = new MethodDescriptor(methods[18], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info
                .getTimeOut(methods[18]), info.getRemoteRef().getObjectID());

        updateApplicationRoleDescriptor = new MethodDescriptor(methods[19], authorizerClass == null ? (authorizerClass = classForName("com.galdarex.granite.platform.ejb.Authorizer")) : authorizerClass, false, true, false, true, info.getTimeOut(methods[19]),
                info.getRemoteRef().getObjectID());
        // Set only after all twenty assignments succeed. If classForName throws
        // NoClassDefFoundError partway, the flag stays false and the next construction runs the
        // whole fill again.
        initialized = true;
    }

    /**
     * Resolves a class by name with Class.forName. A missing class is turned into an Error, so
     * callers such as the descriptor assignments need no checked-exception handling.
     */
    static Class classForName(final String className) {

        try {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException cnf) {
            // Only the message of the ClassNotFoundException is carried over, and the original
            // exception is not attached as a cause.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Deletes the Application Permission record with the given key.
     *
     * @param UserSession
     *            userSession
     * @param LongKey
     *            permId
     */
    @Override
    public final void deleteApplicationPermission(final UserSession userSession, final LongKey permId) throws RemoteException, PlatformException {

        // Builds the argument array in parameter order, session first and key second. The remote
        // side receives the values by position, so reordering these slots would misroute the
        // arguments.
        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = permId;
            // The return value is ignored because the remote method is void. Any failure comes
            // back as a thrown exception that the catch chain below sorts.
            this.remoteRef.invoke(null, deleteApplicationPermissionDescriptor, args, methods[0]);
        }
        catch (final Error error) {
            // Errors and RuntimeExceptions pass through unchanged. The two declared checked
            // exceptions come next, and the Throwable clause goes last, since a general clause
            // placed earlier would make the later specific ones unreachable.
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            // Any other checked exception cannot be thrown under this method's signature, so it is
            // wrapped as the cause of an unchecked RemoteRuntimeException with a fixed message.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Deletes the Role record with the given key.
     *
     * @param UserSession
     *            userSession
     * @param LongKey
     *            roleId
     */
    @Override
    public final void deleteApplicationRole(final UserSession userSession, final LongKey roleId) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = roleId;
            this.remoteRef.invoke(null, deleteApplicationRoleDescriptor, args, methods[1]);
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns array of Application Permission DTO objects.
     *
     * @param UserSession
     *            userSession
     * @return PermissionDTO[]
     */
    @Override
    public final PermissionDTO[] getAllApplicationPermissions(final UserSession userSession) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[1];
            args[0] = userSession;
            // The reply comes back as a plain Object, and the stub trusts the descriptor to
            // produce an array of the right type.
            final Object result = this.remoteRef.invoke(null, getAllApplicationPermissionsDescriptor, args, methods[2]);
            // If the reply is some other type, the cast throws ClassCastException inside the try.
            // It is then rethrown unchanged by the RuntimeException clause rather than wrapped.
            return (PermissionDTO[]) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns array of Application Role DTO objects.
     *
     * @param UserSession
     *            userSession
     * @return RoleDTO[]
     */
    @Override
    public final RoleDTO[] getAllApplicationRoles(final UserSession userSession) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[1];
            args[0] = userSession;
            final Object result = this.remoteRef.invoke(null, getAllApplicationRolesDescriptor, args, methods[3]);
            // Same pattern as the permissions call, using slot 3. A null reply is returned as
            // null, because casting null always succeeds.
            return (RoleDTO[]) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns an Application Permission.
     *
     * @param UserSession
     *            userSession
     * @param LongKey
     *            permKey
     * @return PermissionDTO
     */
    @Override
    public final PermissionDTO getApplicationPermission(final UserSession userSession, final LongKey permKey) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = permKey;
            // Slot 4 is the key-only lookup. The same-named method below sends a different
            // descriptor with three arguments.
            final Object result = this.remoteRef.invoke(null, getApplicationPermissionDescriptor, args, methods[4]);
            return (PermissionDTO) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns an Application Permission.
     *
     * @param UserSession
     *            userSession
     * @param LongKey
     *            modKey
     * @param String
     *            permName
     * @return PermissionDTO
     */
    @Override
    public final PermissionDTO getApplicationPermission(final UserSession userSession, final LongKey modKey, final String permName) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[3];
            args[0] = userSession;
            args[1] = modKey;
            args[2] = permName;
            // Sends the module key and permission name together. The descriptor named WithName
            // keeps this overload apart from the key-only lookup above.
            final Object result = this.remoteRef.invoke(null, getApplicationPermissionWithNameDescriptor, args, methods[5]);
            return (PermissionDTO) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns Array of Application Permission DTOs based on a permission DTO.
     *
     * @param UserSession
     *            userSession
     * @param PermissionDTO
     *            permDTO
     * @return PermissionDTO[]
     */
    @Override
    public final PermissionDTO[] getApplicationPermissions(final UserSession userSession, final PermissionDTO permDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = permDTO;
            // The DTO sent in slot 1 is serialized by the remote layer. Changes the server makes
            // to it are therefore not assumed to reach the caller's object; only the returned
            // array carries results.
            final Object result = this.remoteRef.invoke(null, getApplicationPermissionsDescriptor, args, methods[6]);
            return (PermissionDTO[]) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns an Application Role DTO based on Key.
     *
     * @param UserSession
     *            userSession
     * @param LongKey
     *            roleKey
     * @return RoleDTO
     */
    @Override
    public final RoleDTO getApplicationRole(final UserSession userSession, final LongKey roleKey) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = roleKey;
            final Object result = this.remoteRef.invoke(null, getApplicationRoleDescriptor, args, methods[7]);
            return (RoleDTO) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns an array of Application Role DTOs based on a role DTO.
     *
     * @param UserSession
     *            userSession
     * @param RoleDTO
     *            roleDTO
     * @return RoleDTO[]
     */
    @Override
    public final RoleDTO[] getApplicationRoles(final UserSession userSession, final RoleDTO roleDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = roleDTO;
            // Follows the same pattern as getApplicationPermissions: a RoleDTO goes to slot 8 and
            // the result is cast to an array.
            final Object result = this.remoteRef.invoke(null, getApplicationRolesDescriptor, args, methods[8]);
            return (RoleDTO[]) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return javax.ejb.EJBHome
     */
    @Override
    public final EJBHome getEJBHome() throws RemoteException {

        try {
            // EJBObject methods with no parameters still send an empty array, never null, so the
            // invoke call has the same shape for every method.
            final Object[] args = new Object[0];
            final Object result = this.remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[9]);
            return (EJBHome) result;
        }
        catch (final Error error) {
            // These EJBObject methods declare only RemoteException, so their catch chain has no
            // PlatformException clause. Any checked exception except RemoteException ends up
            // wrapped by the Throwable clause.
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return javax.ejb.Handle
     */
    @Override
    public final Handle getHandle() throws RemoteException {

        try {
            final Object[] args = new Object[0];
            final Object result = this.remoteRef.invoke(null, getHandleDescriptor, args, methods[10]);
            // The Handle is returned by the server through the same invoke path. It is not built
            // locally from the StubInfo.
            return (Handle) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return com.galdarex.granite.platform.authorization.PermissionChecker
     */
    @Override
    public final PermissionChecker getPermissionChecker(final UserSession userSession, final Long modId) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = modId;
            // The id is sent boxed as a Long in slot 1, and its value reaches the remote method
            // unchanged, null included. Overload resolution on the caller's side decides whether
            // this method or the String-name one is used.
            final Object result = this.remoteRef.invoke(null, getPermissionCheckerByIdDescriptor, args, methods[11]);
            return (PermissionChecker) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return com.galdarex.granite.platform.authorization.PermissionChecker
     */
    @Override
    public final PermissionChecker getPermissionChecker(final UserSession userSession, final String modName) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = modName;
            // Same as the id lookup but with a String name in slot 1 and the descriptor at index
            // 12.
            final Object result = this.remoteRef.invoke(null, getPermissionCheckerByNameDescriptor, args, methods[12]);
            return (PermissionChecker) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return java.lang.Object
     */
    @Override
    public final Object getPrimaryKey() throws RemoteException {

        try {
            final Object[] args = new Object[0];
            final Object result = this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[13]);
            // The cast to Object always succeeds, so whatever the server returns, null included,
            // is handed back as is.
            return (Object) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Inserts an Application Permission.
     *
     * @param UserSession
     *            userSession
     * @param PermissionDTO
     *            permDTO
     * @return LongKey
     */
    @Override
    public final LongKey insertApplicationPermission(final UserSession userSession, final PermissionDTO permDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = permDTO;
            final Object result = this.remoteRef.invoke(null, insertApplicationPermissionDescriptor, args, methods[14]);
            return (LongKey) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Inserts an Application Role.
     *
     * @param UserSession
     *            userSession
     * @param RoleDTO
     *            roleDTO
     * @return LongKey
     */
    @Override
    public final LongKey insertApplicationRole(final UserSession userSession, final RoleDTO roleDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = roleDTO;
            final Object result = this.remoteRef.invoke(null, insertApplicationRoleDescriptor, args, methods[15]);
            return (LongKey) result;
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * @return boolean
     */
    @Override
    public final boolean isIdentical(final EJBObject ejbObject) throws RemoteException {

        try {
            final Object[] args = new Object[1];
            args[0] = ejbObject;
            final Object result = this.remoteRef.invoke(null, isIdenticalDescriptor, args, methods[16]);
            // The reply is unboxed from Boolean. A null reply would throw NullPointerException,
            // which the RuntimeException clause rethrows unchanged.
            return ((Boolean) result).booleanValue();
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends EJBObject.remove with no arguments through slot 17. Its catch chain adds
     * RemoveException, the checked exception this method declares.
     */
    @Override
    public final void remove() throws RemoteException, RemoveException {

        try {
            final Object[] args = new Object[0];
            this.remoteRef.invoke(null, removeDescriptor, args, methods[17]);
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final RemoveException removeException) {
            // RemoveException is rethrown as itself because the signature declares it, so it is
            // never wrapped like other checked exceptions.
            throw removeException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Updates an Application Permission.
     *
     * @param UserSession
     *            userSession
     * @param PermissionDTO
     *            permDTO
     */
    @Override
    public final void updateApplicationPermission(final UserSession userSession, final PermissionDTO permDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = permDTO;
            // Void update: the DTO goes in slot 1, the result is discarded, and success means only
            // that no exception came back.
            this.remoteRef.invoke(null, updateApplicationPermissionDescriptor, args, methods[18]);
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Updates an Application Role.
     *
     * @param UserSession
     *            userSession
     * @param RoleDTO
     *            roleDTO
     */
    @Override
    public final void updateApplicationRole(final UserSession userSession, final RoleDTO roleDTO) throws RemoteException, PlatformException {

        try {
            final Object[] args = new Object[2];
            args[0] = userSession;
            args[1] = roleDTO;
            // The last descriptor, index 19. Adding a method to the remote interface would shift
            // these indexes, so the fields, the assignments in ensureInitialized and the
            // methods[...] indexes here all have to move together.
            this.remoteRef.invoke(null, updateApplicationRoleDescriptor, args, methods[19]);
        }
        catch (final Error error) {
            throw error;
        }
        catch (final RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (final RemoteException remoteException) {
            throw remoteException;
        }
        catch (final PlatformException platformException) {
            throw platformException;
        }
        catch (final Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }
}
