/*
 * Acts as the client-side proxy for a remote Registrator bean reached over RMI-IIOP. Each call
 * builds a CORBA request with _request, writes its arguments as valuetypes in declared order,
 * sends it with _invoke, reads the reply into the declared Java return type, and releases the
 * reply stream in a finally block. A server-side exception arrives as an ApplicationException and
 * is matched by repository id against the one checked exception the method declares. A
 * RemarshalException makes the call resend from scratch, and a CORBA SystemException is turned
 * into a RemoteException. Static Class fields, loaded on first use and then shared by every call,
 * tell the ORB which type to expect for each value.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.UnexpectedException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends javax.rmi.CORBA.Stub, whose ObjectImpl base supplies _request, _invoke and _releaseReply
 * through an ORB delegate. Implementing both Registrator and EJBObject lets one reference serve
 * both the registry calls and the standard bean calls. No constructor is declared, so an instance
 * can only make calls once an ORB delegate has been attached to it; ObjectImpl raises a CORBA
 * error from _request when no delegate is present. The class is final, so the marshalling below
 * cannot be overridden.
 */
public final class _Registrator_Stub extends Stub implements Registrator, EJBObject
{
    /**
     * Repository ids of the remote interfaces this reference claims, the most specific one first
     * and then EJBObject. The ORB reads them through _ids when it checks the reference's type, for
     * example during narrowing. Each entry must name an interface the server object really
     * supports, or narrowing on the client fails.
     */
    private static String[] _type_ids = {
        "RMI:com.galdarex.granite.platform.ejb.Registrator:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    /**
     * Returns the shared static id array itself rather than a new array on each call.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Cached Class of the session argument that every registry method sends first. Like the other
     * Class fields below, it starts null and is filled by classForName in a ternary the first time
     * a method needs it; after that, every method reuses the stored value.
     */
    private static Class<com.galdarex.granite.platform.session.UserSession> userSessionClass;
    /**
     * Class of the key values sent as arguments and read back as results by the register methods.
     */
    private static Class<com.galdarex.granite.platform.persistence.key.LongKey> longKeyClass;
    private static Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO> applicationRegistryDTOClass;
    /**
     * Class of the object DTO, used both as an argument and as the result of getRegisteredObject.
     */
    private static Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO> objectRegistryDTOClass;
    /**
     * Array classes such as this one are loaded by their JVM binary name, which is the form
     * Class.forName needs for array types.
     */
    private static Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO[]> applicationRegistryDTOArrayClass;
    /**
     * Class handed to read_value when a reply carries the PlatformException repository id.
     */
    private static Class<com.galdarex.granite.platform.exceptions.PlatformException> platformExceptionClass;
    private static Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO> databaseRegistryDTOClass;
    private static Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]> databaseRegistryDTOArrayClass;
    private static Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO[]> objectRegistryDTOArrayClass;
    /**
     * Used only by remove, which declares RemoveException instead of PlatformException.
     */
    private static Class<javax.ejb.RemoveException> removeExceptionClass;
    /**
     * Used only by getEJBHome as the target interface for PortableRemoteObject.narrow.
     */
    private static Class<javax.ejb.EJBHome> ejbHomeClass;
    /**
     * Used only by the getRegisteredApplication overload that takes a name.
     */
    private static Class<java.lang.String> stringClass;

    /**
     * Fetches one application DTO by key. Sends the session and then the key, and reads an
     * ApplicationRegistryDTO value from the reply. The layout described here is the same in every
     * registry method below: one attempt per loop pass, the reply released in finally, declared
     * exceptions rebuilt from the reply, and ORB failures mapped to RemoteException.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO getRegisteredApplication(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $key) throws java.rmi.RemoteException, PlatformException
    {
        // This outer try covers every attempt, so a SystemException from any attempt ends the call
        // rather than being retried.
        try {
            // The loop runs again only on RemarshalException. Each other path either returns a
            // result or throws.
            while(true) {
                // Reset on each attempt so the finally block releases only the reply stream that
                // this attempt obtained.
                InputStream $in = null;
                try {
                    // The second argument, true, asks for a reply. getRegisteredApplication is
                    // overloaded, so the operation name carries the mangled parameter types. The
                    // server dispatches on this exact string, and a mismatch reaches it as a
                    // different or unknown operation.
                    OutputStream $out = (OutputStream)this._request("getRegisteredApplication__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);
                    // Arguments must be written in the order the server reads them, the session
                    // first. Passing the declared class tells the ORB the static type of the value
                    // being written.
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($key, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    // Sends the request and waits for the reply. A declared exception on the
                    // server arrives here as an ApplicationException, and a request the ORB wants
                    // sent again arrives as a RemarshalException.
                    $in = (InputStream)this._invoke($out);
                    // read_value with the expected class unmarshals the reply body. The cast
                    // matches the declared return type.
                    com.galdarex.granite.platform.dto.ApplicationRegistryDTO $result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO)$in.read_value(applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    // The exception's stream starts with the repository id of the exception the
                    // server raised, so that id is read before anything else.
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // Example: when the server throws PlatformException, its id matches this
                    // string and the valuetype that follows is read and rethrown as a
                    // PlatformException. Any other id, such as one for an exception this method
                    // does not declare, becomes a java.rmi.UnexpectedException whose message is
                    // that id.
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    // The ORB has asked for the request to be sent again, for example after a
                    // location forward. The loop builds a fresh request and writes every argument
                    // again.
                    continue;
                } finally {
                    // Runs on return, on throw and before continue, so each attempt hands its
                    // reply stream back to the ORB before the next attempt or before control
                    // leaves the method.
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            // Util.mapSystemException turns the CORBA system exception into a
            // java.rmi.RemoteException subclass, which callers expect from a remote interface.
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Loads a class by name for the lazy Class fields. It wraps the checked ClassNotFoundException
     * in a NoClassDefFoundError so the lookups can sit inside expressions in methods that do not
     * declare it. That Error is not a CORBA SystemException, so it passes through each method's
     * outer catch unchanged to the caller.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException $ex) {
            throw new NoClassDefFoundError($ex.getMessage());
        }
    }

    /**
     * Overload that looks up an application by name instead of by key. Its operation name ends in
     * CORBA_WStringValue because a Java String parameter maps to the boxed wide-string value type.
     * That ending is what tells the server which of the two getRegisteredApplication overloads was
     * called.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO getRegisteredApplication(com.galdarex.granite.platform.session.UserSession $userSession, java.lang.String $name) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredApplication__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The name goes on the wire as a String valuetype, which is the only use of
                    // stringClass.
                    $out.write_value($name, stringClass == null ? (stringClass = (Class<java.lang.String>)_Registrator_Stub.classForName("java.lang.String")) : stringClass);
                    $in = (InputStream)this._invoke($out);
                    // The reply is decoded exactly as in the key-based overload: an
                    // ApplicationRegistryDTO value.
                    com.galdarex.granite.platform.dto.ApplicationRegistryDTO $result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO)$in.read_value(applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Registers an application from a DTO and returns the key the server assigned.
     * registerApplication is not overloaded, so its operation name is the plain method name.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerApplication(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ApplicationRegistryDTO $appRegistryDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("registerApplication", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The DTO is written as a valuetype of its declared class, after the session.
                    $out.write_value($appRegistryDTO, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // The reply body is a single LongKey value. Here longKeyClass serves as a
                    // result type, whereas the lookup methods send it as an argument.
                    com.galdarex.granite.platform.persistence.key.LongKey $result = (com.galdarex.granite.platform.persistence.key.LongKey)$in.read_value(longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Lists every registered application. Only the session is sent, and the reply is an array of
     * application DTOs.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] getAllRegisteredApplications(com.galdarex.granite.platform.session.UserSession $userSession) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getAllRegisteredApplications", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $in = (InputStream)this._invoke($out);
                    // The array type is looked up by its JVM binary name, as Class.forName
                    // requires for arrays. Once loaded, it is cached and shared with
                    // getRegisteredApplications.
                    com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] $result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO[])$in.read_value(applicationRegistryDTOArrayClass == null ? (applicationRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;")) : applicationRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Sends the session and an application DTO, and reads back an array of application DTOs. The
     * operation name is unmangled because this method name has no overload.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] getRegisteredApplications(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ApplicationRegistryDTO $appRegistryDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredApplications", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($appRegistryDTO, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // Reads through the same cached array class as getAllRegisteredApplications.
                    com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] $result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO[])$in.read_value(applicationRegistryDTOArrayClass == null ? (applicationRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;")) : applicationRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Sends an application DTO for the server to update. The method returns nothing, so a reply
     * without an exception means the call succeeded.
     */
    public final void updateRegisteredApplication(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ApplicationRegistryDTO $appRegistryDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("updateRegisteredApplication", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($appRegistryDTO, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);
                    // The reply stream from _invoke is not kept, so on success $in is still null
                    // when the finally block runs _releaseReply.
                    this._invoke($out);
                    // Returns only when _invoke completes without an ApplicationException or
                    // RemarshalException.
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Asks the server to unregister the application with the given key. The method returns
     * nothing, and failures on the server surface as PlatformException.
     */
    public final void unregisterApplication(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $key) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("unregisterApplication", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($key, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    // As in the other void calls, a normal reply carries no body to read.
                    this._invoke($out);
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Fetches one object DTO by its key. The name is not overloaded, so the plain operation name
     * is used.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO getRegisteredObject(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $objectKey) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredObject", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($objectKey, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    $in = (InputStream)this._invoke($out);
                    // Decoded as an ObjectRegistryDTO, the same class that registerObject and
                    // updateRegisteredObject send.
                    com.galdarex.granite.platform.dto.ObjectRegistryDTO $result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO)$in.read_value(objectRegistryDTOClass == null ? (objectRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * One of two getRegisteredObjects overloads: this one takes an object DTO. Both overloads send
     * the session first, so only the mangled operation name, ending in the DTO's type, tells the
     * server which one to run.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getRegisteredObjects(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ObjectRegistryDTO $objRegDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredObjects__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_ObjectRegistryDTO", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The DTO goes second, matching the parameter order in the mangled name.
                    $out.write_value($objRegDTO, objectRegistryDTOClass == null ? (objectRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // Reads back an array of object DTOs through the shared cached array class.
                    com.galdarex.granite.platform.dto.ObjectRegistryDTO[] $result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[])$in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * The other getRegisteredObjects overload, taking an application key. Its operation name ends
     * in the LongKey type so the server can tell it apart from the DTO overload.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getRegisteredObjects(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $applicationKey) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredObjects__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The key is written as a LongKey valuetype in the second position.
                    $out.write_value($applicationKey, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    $in = (InputStream)this._invoke($out);
                    // Decoded with the same array class as the DTO overload and
                    // getAllRegisteredObjects.
                    com.galdarex.granite.platform.dto.ObjectRegistryDTO[] $result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[])$in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Registers an object from a DTO and returns the LongKey the server assigned, following the
     * same pattern as registerApplication.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerObject(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ObjectRegistryDTO $objectDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("registerObject", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($objectDTO, objectRegistryDTOClass == null ? (objectRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // A single LongKey value is read from the reply.
                    com.galdarex.granite.platform.persistence.key.LongKey $result = (com.galdarex.granite.platform.persistence.key.LongKey)$in.read_value(longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Sends an object DTO for the server to update, with no result. Only an exception in the reply
     * signals failure.
     */
    public final void updateRegisteredObject(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.ObjectRegistryDTO $objRegDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("updateRegisteredObject", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($objRegDTO, objectRegistryDTOClass == null ? (objectRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);
                    // The reply stream is discarded, so the finally block sees $in as null on
                    // success.
                    this._invoke($out);
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Unregisters the object with the given key. It returns nothing.
     */
    public final void unregisterObject(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $key) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("unregisterObject", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($key, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    this._invoke($out);
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Lists every registered object. Only the session is sent, and an array of object DTOs comes
     * back.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getAllRegisteredObjects(com.galdarex.granite.platform.session.UserSession $userSession) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getAllRegisteredObjects", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $in = (InputStream)this._invoke($out);
                    // Shares the cached object DTO array class with both getRegisteredObjects
                    // overloads.
                    com.galdarex.granite.platform.dto.ObjectRegistryDTO[] $result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[])$in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.ObjectRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Registers a database from a DTO and returns the LongKey the server assigned.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerDatabase(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.DatabaseRegistryDTO $dbRegistryDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("registerDatabase", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // This is the first place in call order where databaseRegistryDTOClass may be
                    // loaded, and every later database call reuses it.
                    $out.write_value($dbRegistryDTO, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // A single LongKey value is read as the result.
                    com.galdarex.granite.platform.persistence.key.LongKey $result = (com.galdarex.granite.platform.persistence.key.LongKey)$in.read_value(longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Fetches one database DTO by its key.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO getRegisteredDatabase(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $databaseKey) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredDatabase", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($databaseKey, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    $in = (InputStream)this._invoke($out);
                    // Decoded with the same DatabaseRegistryDTO class that registerDatabase sends.
                    com.galdarex.granite.platform.dto.DatabaseRegistryDTO $result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO)$in.read_value(databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Lists every registered database. Only the session is sent.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getAllRegisteredDatabases(com.galdarex.granite.platform.session.UserSession $userSession) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getAllRegisteredDatabases", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $in = (InputStream)this._invoke($out);
                    // The array class is loaded by its JVM binary name and shared with both
                    // getRegisteredDatabases overloads.
                    com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] $result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[])$in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Overload of getRegisteredDatabases taking an application key. The mangled name ends in the
     * LongKey type, which separates it from the DTO overload below because both send the session
     * first.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getRegisteredDatabases(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $applicationKey) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredDatabases__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The key is written second as a LongKey valuetype.
                    $out.write_value($applicationKey, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    $in = (InputStream)this._invoke($out);
                    // Reads an array of database DTOs.
                    com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] $result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[])$in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Overload of getRegisteredDatabases taking a database DTO. Its mangled operation name ends in
     * the DTO's type.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getRegisteredDatabases(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.DatabaseRegistryDTO $dbRegDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("getRegisteredDatabases__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_DatabaseRegistryDTO", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    // The DTO is written second as a DatabaseRegistryDTO valuetype.
                    $out.write_value($dbRegDTO, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);
                    $in = (InputStream)this._invoke($out);
                    // Reads back the same array type as the key-based overload.
                    com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] $result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[])$in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]>)_Registrator_Stub.classForName("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Sends a database DTO for the server to update, with no result value.
     */
    public final void updateRegisteredDatabase(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.dto.DatabaseRegistryDTO $dbRegistryDTO) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("updateRegisteredDatabase", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($dbRegistryDTO, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = (Class<com.galdarex.granite.platform.dto.DatabaseRegistryDTO>)_Registrator_Stub.classForName("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);
                    // No reply body is read, so $in stays null on the success path.
                    this._invoke($out);
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * Unregisters the database with the given key. Server failures come back as PlatformException.
     */
    public final void unregisterDatabase(com.galdarex.granite.platform.session.UserSession $userSession, com.galdarex.granite.platform.persistence.key.LongKey $key) throws java.rmi.RemoteException, PlatformException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("unregisterDatabase", true);
                    $out.write_value($userSession, userSessionClass == null ? (userSessionClass = (Class<com.galdarex.granite.platform.session.UserSession>)_Registrator_Stub.classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    $out.write_value($key, longKeyClass == null ? (longKeyClass = (Class<com.galdarex.granite.platform.persistence.key.LongKey>)_Registrator_Stub.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    // A reply without an exception completes the call.
                    this._invoke($out);
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    if($_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                        throw (PlatformException)$in.read_value(platformExceptionClass == null ? (platformExceptionClass = (Class<com.galdarex.granite.platform.exceptions.PlatformException>)_Registrator_Stub.classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * EJBObject.remove for the bean behind this reference. It sends no arguments and declares
     * RemoveException instead of PlatformException, so only the RemoveException repository id is
     * rebuilt into a typed exception.
     */
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    // There are no arguments to write, so the request goes straight to _invoke and
                    // its reply stream is not kept.
                    this._invoke(this._request("remove", true));
                    return ;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // Any id other than this one, including the PlatformException id, becomes an
                    // UnexpectedException.
                    if($_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        // The RemoveException value is unmarshalled with its own cached class and
                        // thrown to the caller.
                        throw (RemoveException)$in.read_value(removeExceptionClass == null ? (removeExceptionClass = (Class<javax.ejb.RemoveException>)_Registrator_Stub.classForName("javax.ejb.RemoveException")) : removeExceptionClass);
                    } else throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * EJBObject.getEJBHome, sent as the accessor operation _get_EJBHome. The method declares no
     * checked exception besides RemoteException, so any ApplicationException becomes an
     * UnexpectedException.
     */
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
    {
        try {
            while(true) {
                // Declared with the base CORBA stream type, but the reply is still cast to the 2_3
                // stream on assignment.
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    $in = (InputStream)this._invoke(this._request("_get_EJBHome", true));
                    // The reply holds an object reference rather than a value.
                    // PortableRemoteObject.narrow converts it to an EJBHome and throws
                    // ClassCastException if the reference does not support that interface, so a
                    // plain cast cannot stand in for it.
                    javax.ejb.EJBHome $result = (javax.ejb.EJBHome)PortableRemoteObject.narrow($in.read_Object(), ejbHomeClass == null ? (ejbHomeClass = (Class<javax.ejb.EJBHome>)_Registrator_Stub.classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // No exception is declared, so every id read here is wrapped in
                    // UnexpectedException.
                    throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * EJBObject.getPrimaryKey, sent as _get_primaryKey. The key's type is not fixed by the
     * interface, so Util.readAny reads a CORBA any and returns the Java object it holds.
     */
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
    {
        try {
            while(true) {
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    $in = (InputStream)this._invoke(this._request("_get_primaryKey", true));
                    // The cast to Object has no effect; whatever Java object readAny returns is
                    // handed back as the primary key.
                    java.lang.Object $result = (java.lang.Object)Util.readAny($in);
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // Any server exception here is reported only as an UnexpectedException
                    // carrying its id.
                    throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * EJBObject.getHandle, sent as _get_handle. The handle is read with read_abstract_interface,
     * so the ORB can deliver it either as an object reference or as a value.
     */
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException
    {
        try {
            while(true) {
                InputStream $in = null;
                try {
                    $in = (InputStream)this._invoke(this._request("_get_handle", true));
                    // The result is cast to javax.ejb.Handle with no narrowing step.
                    javax.ejb.Handle $result = (javax.ejb.Handle)$in.read_abstract_interface();
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // The method declares no application exception, so the id is wrapped as an
                    // UnexpectedException.
                    throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            throw Util.mapSystemException($ex);
        }
    }

    /**
     * EJBObject.isIdentical. The other bean reference is written with Util.writeRemoteObject,
     * which marshals it as an object reference, and the server compares it with its own identity
     * and returns a boolean.
     */
    public final boolean isIdentical(javax.ejb.EJBObject $ejbObject) throws java.rmi.RemoteException
    {
        try {
            while(true) {
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    OutputStream $out = (OutputStream)this._request("isIdentical", true);
                    // The argument is an object reference rather than a valuetype, so it uses
                    // writeRemoteObject instead of write_value.
                    Util.writeRemoteObject($out, $ejbObject);
                    // No cast is needed here because $in has the base stream type that _invoke
                    // returns.
                    $in = this._invoke($out);
                    // The whole reply body is a single CORBA boolean.
                    boolean $result = $in.read_boolean();
                    return $result;
                } catch(ApplicationException $ex) {
                    $in = (InputStream)$ex.getInputStream();
                    String $_id = $in.read_string();
                    // Like the other EJBObject accessors, this method maps every application
                    // exception id to UnexpectedException.
                    throw new UnexpectedException($_id);
                } catch(RemarshalException $ex) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }
        } catch(SystemException $ex) {
            // A communication or other ORB failure during the comparison reaches the caller as a
            // RemoteException.
            throw Util.mapSystemException($ex);
        }
    }
}
