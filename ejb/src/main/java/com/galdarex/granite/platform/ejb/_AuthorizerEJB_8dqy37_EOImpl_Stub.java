/*
 * Client-side proxy that carries each call on the Authorizer interface and the standard EJBObject
 * methods over IIOP to a server object. Each business method follows one pattern: open a request
 * named for the operation, write each argument as a value of its declared class, invoke, then read
 * the result as a value of the return class. Exception replies are decoded by their repository id:
 * PlatformException (or RemoveException for remove) is rebuilt and rethrown, and any other id
 * becomes an UnexpectedException. A RemarshalException re-sends the same call, CORBA system
 * exceptions are mapped to RMI exceptions, and the reply stream is released on every path out of
 * the inner try. The Class objects used for marshalling are loaded on first use and kept in static
 * fields shared by all instances.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends the RMI-IIOP Stub, so the ORB delegate behind ObjectImpl does the transport, while
 * implementing Authorizer and EJBObject lets callers use one reference for both the business calls
 * and the bean lifecycle calls.
 */
public final class _AuthorizerEJB_8dqy37_EOImpl_Stub extends Stub implements Authorizer, EJBObject {
    /**
     * Class objects for marshalling, each null until the first method that needs it loads it
     * through classForName; every use tests for null and assigns in the same expression, so later
     * calls reuse the cached value.
     */
    private static Class longKeyClass;
    private static Class ejbHomeClass;
    private static Class permissionDTOArrayClass;
    private static Class removeExceptionClass;
    private static Class roleDTOClass;
    private static Class userSessionClass;
    private static Class longClass;
    private static Class platformExceptionClass;
    /**
     * Repository ids for the implementation type, the Authorizer interface and EJBObject; type
     * checks on this stub, such as narrowing, consult this list.
     */
    private static String[] typeIds = new String[]{"RMI:com.galdarex.granite.platform.ejb.AuthorizerEJB_8dqy37_EOImpl:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Authorizer:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000"};
    private static Class permissionDTOClass;
    private static Class roleDTOArrayClass;
    private static Class stringClass;
    private static Class permissionCheckerClass;

    /**
     * Returns the shared static array itself, not a copy.
     */
    public String[] _ids() {
        return typeIds;
    }

    /**
     * Writes the session and a PermissionDTO and returns the LongKey read back from the server's
     * reply.
     */
    public final LongKey insertApplicationPermission(UserSession session, PermissionDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // The second argument true asks for a reply, so _invoke waits for the server's
                // response stream instead of sending the request one-way.
                OutputStream out = (OutputStream)this._request("insertApplicationPermission", true);
                // Arguments are written as valuetypes of their declared class, in the order the
                // server reads them; changing the order or the class breaks decoding on the other
                // side.
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, permissionDTOClass == null ? (permissionDTOClass = classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
                in = (InputStream)this._invoke(out);
                // The reply body holds one valuetype, read with the declared return class and then
                // cast to it.
                LongKey result = (LongKey)in.read_value(longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // An exception reply begins with the exception's repository id string, which has
                // to be read before the exception value that follows it.
                String id = in.read_string();
                // Only the PlatformException id matches this method's throws clause; a reply
                // carrying any other id is reported as an UnexpectedException whose message is
                // that id.
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                // After the id the stream holds the exception as a valuetype, so it is read like a
                // return value and thrown to the caller as the PlatformException itself.
                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                // the ORB asked for the request to be sent again
                return this.insertApplicationPermission(session, dto);
            } finally {
                // Runs after success, exception or retry; in is still null when _invoke threw
                // before any reply stream was assigned, and it is passed as it stands.
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            // Outermost handler: a CORBA SystemException raised while marshalling, invoking or
            // retrying is converted by Util.mapSystemException into an RMI exception and thrown.
            throw Util.mapSystemException(e);
        }
    }

    // loads a class by name, turning a missing class into a linkage error
    static Class classForName(String className) {
        try {
            // Class.forName with one argument uses the class loader of this stub's class, so every
            // type named in the stub must be visible to that loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is unchecked, which lets the lazy lookups sit inside
            // expressions in methods whose throws clauses list only RemoteException and a business
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Three-argument overload: sends a String name after the session and key and reads back one
     * PermissionDTO.
     */
    public final PermissionDTO getApplicationPermission(UserSession session, LongKey key, String name) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // Because getApplicationPermission is overloaded, the operation name is mangled
                // with every parameter type, String appearing as CORBA_WStringValue; the
                // two-argument form differs only by lacking this last segment, and the server
                // dispatches on the exact text.
                OutputStream out = (OutputStream)this._request("getApplicationPermission__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__CORBA_WStringValue", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                // The name is marshalled as a String valuetype, which is what the
                // CORBA_WStringValue segment of the operation name declares.
                out.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                in = (InputStream)this._invoke(out);
                // Decoded the same way as in the two-argument overload; only the request differs.
                PermissionDTO result = (PermissionDTO)in.read_value(permissionDTOClass == null ? (permissionDTOClass = classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getApplicationPermission(session, key, name);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Two-argument overload that looks a permission up by session and key alone.
     */
    public final PermissionDTO getApplicationPermission(UserSession session, LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // Same mangling scheme as the three-argument overload, ending after the LongKey
                // segment.
                OutputStream out = (OutputStream)this._request("getApplicationPermission__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                in = (InputStream)this._invoke(out);
                PermissionDTO result = (PermissionDTO)in.read_value(permissionDTOClass == null ? (permissionDTOClass = classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getApplicationPermission(session, key);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Sends only the session and reads back an array of PermissionDTO.
     */
    public final PermissionDTO[] getAllApplicationPermissions(UserSession session) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getAllApplicationPermissions", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                in = (InputStream)this._invoke(out);
                // The array class is loaded by its binary name, [L then the element class then a
                // semicolon, and the whole array is read as one valuetype, so a null array and an
                // empty one arrive as different results.
                PermissionDTO[] result = (PermissionDTO[])in.read_value(permissionDTOArrayClass == null ? (permissionDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.PermissionDTO;")) : permissionDTOArrayClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getAllApplicationPermissions(session);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Writes the session and a PermissionDTO, then reads an array of PermissionDTO decoded exactly
     * as in getAllApplicationPermissions.
     */
    public final PermissionDTO[] getApplicationPermissions(UserSession session, PermissionDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getApplicationPermissions", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, permissionDTOClass == null ? (permissionDTOClass = classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
                in = (InputStream)this._invoke(out);
                // Shares the cached array class with getAllApplicationPermissions, so whichever
                // method runs first loads it.
                PermissionDTO[] result = (PermissionDTO[])in.read_value(permissionDTOArrayClass == null ? (permissionDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.PermissionDTO;")) : permissionDTOArrayClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getApplicationPermissions(session, dto);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Writes the session and the PermissionDTO and expects no result value.
     */
    public final void updateApplicationPermission(UserSession session, PermissionDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream)this._request("updateApplicationPermission", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, permissionDTOClass == null ? (permissionDTOClass = classForName("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDTOClass);
                // The reply stream from _invoke is not kept, so on success in stays null and the
                // finally block releases null.
                this._invoke(out);
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                // The same decision as in the value-returning methods with the test reversed: the
                // matching id is rethrown as PlatformException, and anything else falls through to
                // UnexpectedException.
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                }

                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                // No result is needed, so once the nested call returns, the finally block runs and
                // this call also returns normally.
                this.updateApplicationPermission(session, dto);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }

    }

    /**
     * Writes the session and the LongKey of the permission and expects no result; the reply is
     * handled as in updateApplicationPermission.
     */
    public final void deleteApplicationPermission(UserSession session, LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream)this._request("deleteApplicationPermission", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                this._invoke(out);
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                }

                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                this.deleteApplicationPermission(session, key);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }

    }

    /**
     * Role counterpart of insertApplicationPermission: writes a RoleDTO and returns the LongKey
     * read from the reply.
     */
    public final LongKey insertApplicationRole(UserSession session, RoleDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("insertApplicationRole", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, roleDTOClass == null ? (roleDTOClass = classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);
                in = (InputStream)this._invoke(out);
                LongKey result = (LongKey)in.read_value(longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.insertApplicationRole(session, dto);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Reads a single RoleDTO for the key; this operation is not overloaded, so its request name
     * carries no parameter types.
     */
    public final RoleDTO getApplicationRole(UserSession session, LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getApplicationRole", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                in = (InputStream)this._invoke(out);
                // Uses the same cached RoleDTO class that insertApplicationRole and
                // getApplicationRoles use for writing.
                RoleDTO result = (RoleDTO)in.read_value(roleDTOClass == null ? (roleDTOClass = classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getApplicationRole(session, key);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Reads every role the server returns as one array of RoleDTO, loaded through the array's
     * binary class name like the permission arrays.
     */
    public final RoleDTO[] getAllApplicationRoles(UserSession session) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getAllApplicationRoles", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                in = (InputStream)this._invoke(out);
                RoleDTO[] result = (RoleDTO[])in.read_value(roleDTOArrayClass == null ? (roleDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDTOArrayClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getAllApplicationRoles(session);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Writes the session and a RoleDTO and reads back an array of RoleDTO.
     */
    public final RoleDTO[] getApplicationRoles(UserSession session, RoleDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getApplicationRoles", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, roleDTOClass == null ? (roleDTOClass = classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);
                in = (InputStream)this._invoke(out);
                // Decoded exactly as in getAllApplicationRoles, sharing its cached array class.
                RoleDTO[] result = (RoleDTO[])in.read_value(roleDTOArrayClass == null ? (roleDTOArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDTOArrayClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getApplicationRoles(session, dto);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Writes the session and the RoleDTO and expects no result; failures are decoded as in
     * updateApplicationPermission.
     */
    public final void updateApplicationRole(UserSession session, RoleDTO dto) throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream)this._request("updateApplicationRole", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(dto, roleDTOClass == null ? (roleDTOClass = classForName("com.galdarex.granite.platform.dto.RoleDTO")) : roleDTOClass);
                this._invoke(out);
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                }

                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                this.updateApplicationRole(session, dto);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }

    }

    /**
     * Writes the session and the role's LongKey and expects no result.
     */
    public final void deleteApplicationRole(UserSession session, LongKey key) throws RemoteException, PlatformException {
        try {
            InputStream in = null;

            try {
                OutputStream out = (OutputStream)this._request("deleteApplicationRole", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(key, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                this._invoke(out);
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
                }

                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                this.deleteApplicationRole(session, key);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }

    }

    /**
     * Returns a PermissionChecker for the session and a name; the checker arrives as a valuetype,
     * so the caller receives a local deserialized object, not a remote reference.
     */
    public final PermissionChecker getPermissionChecker(UserSession session, String name) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                // Overloaded with the Long variant below, so the name is mangled and the String
                // parameter appears as CORBA_WStringValue.
                OutputStream out = (OutputStream)this._request("getPermissionChecker__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                out.write_value(name, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                in = (InputStream)this._invoke(out);
                PermissionChecker result = (PermissionChecker)in.read_value(permissionCheckerClass == null ? (permissionCheckerClass = classForName("com.galdarex.granite.platform.authorization.PermissionChecker")) : permissionCheckerClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                if (!id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(id);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                // Retries this String overload specifically, since the argument types select it at
                // compile time.
                return this.getPermissionChecker(session, name);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Long overload of getPermissionChecker; the java_lang_Long segment of the request name marks
     * the boxed Long parameter.
     */
    public final PermissionChecker getPermissionChecker(UserSession session, Long id) throws RemoteException, PlatformException {
        try {
            InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("getPermissionChecker__com_galdarex_granite_platform_session_UserSession__java_lang_Long", true);
                out.write_value(session, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The boxed Long is written as a valuetype of java.lang.Long, matching the
                // declared parameter type.
                out.write_value(id, longClass == null ? (longClass = classForName("java.lang.Long")) : longClass);
                in = (InputStream)this._invoke(out);
                PermissionChecker result = (PermissionChecker)in.read_value(permissionCheckerClass == null ? (permissionCheckerClass = classForName("com.galdarex.granite.platform.authorization.PermissionChecker")) : permissionCheckerClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                // Named exceptionId because the parameter already uses the name id; the handling
                // matches the other methods.
                String exceptionId = in.read_string();
                if (!exceptionId.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw new UnexpectedException(exceptionId);
                }

                throw (PlatformException)((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
            } catch (RemarshalException e) {
                return this.getPermissionChecker(session, id);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * EJBObject removal: sends the bare operation with no arguments and no result, and
     * RemoveException is the only declared application exception.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            InputStream in = null;

            try {
                // The request and the invocation are chained because there are no arguments to
                // write; the reply stream is not kept.
                this._invoke(this._request("remove", true));
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                // Matches the RemoveException repository id, not the PlatformException id checked
                // by the business methods.
                if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    throw (RemoveException)((RemoveException)in.read_value(removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass));
                }

                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                // As in the other void methods, a completed retry falls through to the finally
                // block and returns normally.
                this.remove();
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }

    }

    /**
     * Reads the home as an object reference, not a value, and narrows it to EJBHome so the caller
     * gets a stub for the remote interface.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            // Declared with the base portable InputStream type, which is all read_Object and
            // _releaseReply need.
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream)this._invoke(this._request("_get_EJBHome", true));
                // PortableRemoteObject.narrow checks the reference against EJBHome and returns an
                // object that can be cast to it; a plain Java cast of the raw reference would not
                // do this.
                EJBHome result = (EJBHome)PortableRemoteObject.narrow(in.read_Object(), ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                // These accessors declare no application exceptions, so any exception reply,
                // whatever its id, becomes an UnexpectedException.
                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                return this.getEJBHome();
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * The _get_ prefix on this request name, as on _get_EJBHome and _get_handle, is the IDL
     * attribute-accessor form the server dispatches on.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                in = (InputStream)this._invoke(this._request("_get_primaryKey", true));
                // The primary key's static type is Object, so it travels as a CORBA any and
                // Util.readAny turns it back into the Java value.
                Object result = (Object)Util.readAny(in);
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                return this.getPrimaryKey();
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Returns a serializable Handle with which the bean reference can later be re-obtained.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            InputStream in = null;
            try {
                in = (InputStream)this._invoke(this._request("_get_handle", true));
                // Handle is read as an abstract interface, so the reply may hold either an object
                // reference or a value, and the ORB returns whichever Java object the stream
                // describes.
                Handle result = (Handle)in.read_abstract_interface();
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                return this.getHandle();
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }

    /**
     * Asks the server whether the given EJBObject refers to the same bean, so the comparison is
     * done remotely and not by comparing stubs locally.
     */
    public final boolean isIdentical(EJBObject object) throws RemoteException {
        try {
            org.omg.CORBA.portable.InputStream in = null;
            try {
                OutputStream out = (OutputStream)this._request("isIdentical", true);
                // Util.writeRemoteObject writes the argument as a CORBA object reference, not as a
                // serialized value.
                Util.writeRemoteObject(out, object);
                in = this._invoke(out);
                // The answer is a single CORBA boolean read straight from the reply.
                boolean result = in.read_boolean();
                return result;
            } catch (ApplicationException e) {
                in = (InputStream)e.getInputStream();
                String id = in.read_string();
                throw new UnexpectedException(id);
            } catch (RemarshalException e) {
                return this.isIdentical(object);
            } finally {
                this._releaseReply(in);
            }
        } catch (SystemException e) {
            throw Util.mapSystemException(e);
        }
    }
}
