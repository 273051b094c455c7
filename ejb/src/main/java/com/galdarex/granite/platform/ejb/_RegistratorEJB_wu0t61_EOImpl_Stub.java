package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Implements both Registrator and EJBObject, so a client holding this one reference can call the
 * registry operations and the EJB lifecycle methods alike. The class and all of its methods are
 * final, so the marshalling order and operation names below cannot be changed by a subclass and
 * must stay in step with what the server expects.
 */
public final class _RegistratorEJB_wu0t61_EOImpl_Stub extends Stub implements Registrator, EJBObject {

    /**
     * Repository ids this stub claims, most specific first: the bean implementation type, then
     * Registrator, then EJBObject. The ORB consults them through _ids when asked whether the
     * remote reference supports a given type, for example while narrowing, so removing an entry
     * would make narrowing to that interface fail.
     */
    private static String[] _type_ids = new String[] { "RMI:com.galdarex.granite.platform.ejb.RegistratorEJB_wu0t61_EOImpl:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.Registrator:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };

    /**
     * Lazily filled Class cache: each field starts null, is set by loadClass on the first call
     * that needs it, and is then reused by every later call in any instance. The class handed to
     * write_value or read_value tells the stream which Java type to marshal or rebuild, so each
     * field must hold exactly the type its name suggests.
     */
    private static Class platformExceptionClass;
    /**
     * Array types are cached separately from their element types because read_value needs the
     * array class itself; this one serves both getAllRegisteredApplications and
     * getRegisteredApplications.
     */
    private static Class databaseRegistryDTOArrayClass;
    private static Class applicationRegistryDTOArrayClass;
    private static Class objectRegistryDTOClass;
    private static Class databaseRegistryDTOClass;
    private static Class applicationRegistryDTOClass;
    /**
     * Needed only by remove, to rebuild a RemoveException sent back by the server.
     */
    private static Class removeExceptionClass;
    /**
     * Needed only by getEJBHome, as the target type for PortableRemoteObject.narrow.
     */
    private static Class ejbHomeClass;
    private static Class objectRegistryDTOArrayClass;
    private static Class userSessionClass;
    /**
     * Used only by the String overload of getRegisteredApplication, to marshal its name argument
     * as a java.lang.String value.
     */
    private static Class stringClass;
    private static Class longKeyClass;

    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify it;
     * the ORB uses it to answer type queries against this reference.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Looks up one application by its LongKey and returns the DTO the server sends back. The call
     * is synchronous: control stays here until a reply, an exception reply or a retry request
     * arrives.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO getRegisteredApplication(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                // Passing true to _request asks for a reply. Because getRegisteredApplication is
                // overloaded, Java-to-IDL appends the parameter types, separated by double
                // underscores, to the operation name; the server uses that exact string to choose
                // this LongKey variant over the String variant.
                OutputStream _out = (OutputStream) _request("getRegisteredApplication__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);

                // Arguments go out in declaration order, session first and key second; the server
                // reads them back in the same order, so swapping these two writes would change
                // what the server receives.
                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                // _invoke sends the request and blocks until the reply; a normal reply is returned
                // as the stream to read the result from, while an exception reply or a retry
                // request is signalled by the exceptions caught below instead.
                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The result is rebuilt as an ApplicationRegistryDTO value; the class passed to
                // read_value and the cast name the same type, so the cast matches what was read.
                com.galdarex.granite.platform.dto.ApplicationRegistryDTO _result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO) _in.read_value(applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                // Exception replies carry their own input stream, which replaces _in so that the
                // finally block releases it too.
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                // The body of an exception reply starts with the exception's repository id, which
                // has to be read before its fields can be.
                String _id = _in.read_string();

                // Java-to-IDL names an exception class ending in Exception by dropping the suffix
                // and appending Ex, which gives this id for PlatformException, the only
                // application exception the method declares; its fields follow the id and are read
                // back as a value of that class.
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                // Any id the method does not declare is wrapped in java.rmi.UnexpectedException, a
                // RemoteException, with the id as its message, so callers still see only declared
                // exception types.
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // RemarshalException is the ORB's request to send the call again, for instance
                // after the target was forwarded to another location; the method re-enters itself
                // with the same arguments and returns whatever that new call returns or throws.
                return getRegisteredApplication(a1, a2);
            } finally {
                // Runs on success, on exception replies and on retries alike. _in is still null
                // when no reply stream was obtained, for example when marshalling or _invoke
                // failed before a reply arrived.
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            // Catches CORBA system exceptions thrown anywhere in the body, including while reading
            // an exception reply or in the finally block, and throws the RemoteException that
            // Util.mapSystemException derives from them.
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Resolves a class by name with Class.forName, which searches the class loader that loaded
     * this stub. A missing class becomes NoClassDefFoundError, an unchecked Error, so it needs no
     * throws clause and passes straight through the CORBA catch blocks to the caller.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Same lookup as the LongKey overload but by a String; the operation name ends in
     * CORBA_WStringValue, the IDL type Java-to-IDL uses for java.lang.String, which keeps this
     * variant distinct on the wire.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO getRegisteredApplication(com.galdarex.granite.platform.session.UserSession a1, String a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredApplication__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The String is written as a value of class java.lang.String, cached in
                // stringClass, after the session, matching the order the server reads for this
                // overload.
                _out.write_value(a2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                com.galdarex.granite.platform.dto.ApplicationRegistryDTO _result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO) _in.read_value(applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // Overload resolution on the unchanged String argument picks this same variant
                // again, so the retry resends the String request and not the LongKey one.
                return getRegisteredApplication(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends a complete ApplicationRegistryDTO and receives the LongKey the server returns for the
     * new entry. The method is not overloaded, so the bare name registerApplication serves as the
     * operation name.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerApplication(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ApplicationRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("registerApplication", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The DTO goes out as a value of ApplicationRegistryDTO, the same cached class
                // that the lookup methods use to read their results.
                _out.write_value(a2, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The returned key is read as a LongKey value, sharing the longKeyClass cache with
                // every method that sends a key.
                com.galdarex.granite.platform.persistence.key.LongKey _result = (com.galdarex.granite.platform.persistence.key.LongKey) _in.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // A retry resends the whole request with the same session and DTO, and the key
                // from that call is what this call returns.
                return registerApplication(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Fetches every registered application; the session is the only argument, so the request body
     * holds just that one value.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] getAllRegisteredApplications(com.galdarex.granite.platform.session.UserSession a1) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getAllRegisteredApplications", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The reply is an array value, so read_value needs the array class; Class.forName
                // accepts the JVM binary name, where [L…; denotes an array of the named class,
                // here ApplicationRegistryDTO[].
                com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] _result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO[]) _in.read_value(applicationRegistryDTOArrayClass == null ? (applicationRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;")) : applicationRegistryDTOArrayClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry sends the session alone again, exactly as the first attempt did.
                return getAllRegisteredApplications(a1);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Returns the applications matching the example DTO sent as the second argument, as an array.
     * With a single signature, the plain name getRegisteredApplications is used as the operation.
     */
    public final com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] getRegisteredApplications(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ApplicationRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredApplications", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The example DTO reuses applicationRegistryDTOClass, the same class that
                // registerApplication and updateRegisteredApplication send.
                _out.write_value(a2, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // Reads with the same array class cache as getAllRegisteredApplications; whichever
                // of the two runs first performs the load.
                com.galdarex.granite.platform.dto.ApplicationRegistryDTO[] _result = (com.galdarex.granite.platform.dto.ApplicationRegistryDTO[]) _in.read_value(applicationRegistryDTOArrayClass == null ? (applicationRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ApplicationRegistryDTO;")) : applicationRegistryDTOArrayClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getRegisteredApplications(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends a modified ApplicationRegistryDTO with no result expected; a normal return means the
     * server replied without raising an exception.
     */
    public final void updateRegisteredApplication(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ApplicationRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("updateRegisteredApplication", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, applicationRegistryDTOClass == null ? (applicationRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ApplicationRegistryDTO")) : applicationRegistryDTOClass);

                // The normal reply carries no value, so the stream _invoke returns is not kept;
                // _in stays null on this path, and the return below still runs the finally block.
                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The re-entered call has already completed the update or thrown, so after it
                // control leaves the catch, runs the finally block and ends the method without
                // further work.
                updateRegisteredApplication(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Removes an application identified only by its LongKey; it is void, so success is signalled
     * just by a normal reply.
     */
    public final void unregisterApplication(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("unregisterApplication", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The key is written with the shared longKeyClass, the same class used when
                // registerApplication reads a key back, so keys round-trip as one type.
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // A retry resends the same session and key; as with the other void methods, the
                // method ends once that call returns.
                unregisterApplication(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Looks up one registered object by key and returns an ObjectRegistryDTO. This name is not
     * overloaded, unlike the plural getRegisteredObjects, so no type suffix is added.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO getRegisteredObject(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredObject", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The object DTO is rebuilt through objectRegistryDTOClass, which the object
                // methods also use when they send a DTO.
                com.galdarex.granite.platform.dto.ObjectRegistryDTO _result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO) _in.read_value(objectRegistryDTOClass == null ? (objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getRegisteredObject(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Matches objects against an example ObjectRegistryDTO. getRegisteredObjects is overloaded, so
     * the operation name carries the ObjectRegistryDTO parameter type to separate it from the
     * LongKey variant.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getRegisteredObjects(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ObjectRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredObjects__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_ObjectRegistryDTO", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // The second argument is a DTO here and a LongKey in the sibling overload; the
                // type suffix in the operation name tells the server which of the two to read.
                _out.write_value(a2, objectRegistryDTOClass == null ? (objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The object array class is loaded by its binary name and shared with the other
                // overload and with getAllRegisteredObjects.
                com.galdarex.granite.platform.dto.ObjectRegistryDTO[] _result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[]) _in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The argument is statically typed ObjectRegistryDTO, so the retry resolves to
                // this same overload.
                return getRegisteredObjects(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The LongKey overload of getRegisteredObjects: same session-first layout, but the second
     * value is a key, and the operation name says so.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getRegisteredObjects(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredObjects__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                com.galdarex.granite.platform.dto.ObjectRegistryDTO[] _result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[]) _in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry resolves to the LongKey overload because a2 is declared as LongKey.
                return getRegisteredObjects(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Registers an object from its DTO and returns the LongKey the server sends back, mirroring
     * registerApplication for objects.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerObject(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ObjectRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("registerObject", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, objectRegistryDTOClass == null ? (objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The key is read through longKeyClass; if no earlier call has needed it yet, this
                // read performs the class load.
                com.galdarex.granite.platform.persistence.key.LongKey _result = (com.galdarex.granite.platform.persistence.key.LongKey) _in.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retried request returns the key this call hands back.
                return registerObject(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends an updated ObjectRegistryDTO; no value comes back, so only the exception paths read
     * from a reply stream.
     */
    public final void updateRegisteredObject(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.ObjectRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("updateRegisteredObject", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, objectRegistryDTOClass == null ? (objectRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.ObjectRegistryDTO")) : objectRegistryDTOClass);

                // The return value of _invoke is not used, because a successful update carries no
                // payload to unmarshal.
                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The nested call has already done the update or thrown, so this path finishes
                // through the finally block with nothing left to do.
                updateRegisteredObject(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Unregisters an object by LongKey; like the other unregister calls it sends session then key
     * and expects an empty reply.
     */
    public final void unregisterObject(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("unregisterObject", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry repeats the unregister request with the same session and key.
                unregisterObject(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Returns every registered object as an ObjectRegistryDTO array, with the session as the sole
     * argument.
     */
    public final com.galdarex.granite.platform.dto.ObjectRegistryDTO[] getAllRegisteredObjects(com.galdarex.granite.platform.session.UserSession a1) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getAllRegisteredObjects", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // Shares objectRegistryDTOArrayClass with both getRegisteredObjects overloads.
                com.galdarex.granite.platform.dto.ObjectRegistryDTO[] _result = (com.galdarex.granite.platform.dto.ObjectRegistryDTO[]) _in.read_value(objectRegistryDTOArrayClass == null ? (objectRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.ObjectRegistryDTO;")) : objectRegistryDTOArrayClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The session-only request is sent again unchanged.
                return getAllRegisteredObjects(a1);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Registers a database from a DatabaseRegistryDTO and returns its assigned LongKey, like the
     * application and object register calls.
     */
    public final com.galdarex.granite.platform.persistence.key.LongKey registerDatabase(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.DatabaseRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("registerDatabase", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // LongKey here is the imported short name for the same class named in the
                // signature, so the cast matches the declared return type.
                com.galdarex.granite.platform.persistence.key.LongKey _result = (LongKey) _in.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry returns the key that the resent registration produces.
                return registerDatabase(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Fetches one database by key and returns a DatabaseRegistryDTO; this name has a single
     * signature, so no type suffix appears in the operation.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO getRegisteredDatabase(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredDatabase", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // databaseRegistryDTOClass serves both reading this result and sending DTOs in
                // registerDatabase, updateRegisteredDatabase and the DTO-based
                // getRegisteredDatabases.
                com.galdarex.granite.platform.dto.DatabaseRegistryDTO _result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO) _in.read_value(databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getRegisteredDatabase(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Returns all registered databases; only the session is marshalled.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getAllRegisteredDatabases(com.galdarex.granite.platform.session.UserSession a1) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getAllRegisteredDatabases", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                // The database array class is loaded by its binary name and shared by both
                // getRegisteredDatabases overloads.
                com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] _result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]) _in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The session-only request is resent unchanged.
                return getAllRegisteredDatabases(a1);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The LongKey variant of the overloaded getRegisteredDatabases; the key's type appears in the
     * operation name so that the server reads a LongKey as the second value.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getRegisteredDatabases(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("getRegisteredDatabases__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] _result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]) _in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // a2 is declared LongKey, so the retry resolves to this overload again.
                return getRegisteredDatabases(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The DTO variant of getRegisteredDatabases, matching databases against an example
     * DatabaseRegistryDTO and returning an array.
     */
    public final com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] getRegisteredDatabases(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.DatabaseRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                // The DatabaseRegistryDTO type in the operation name is all that separates this
                // request from the LongKey overload, because both send a session followed by one
                // value.
                OutputStream _out = (OutputStream) _request("getRegisteredDatabases__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_DatabaseRegistryDTO", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);

                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                com.galdarex.granite.platform.dto.DatabaseRegistryDTO[] _result = (com.galdarex.granite.platform.dto.DatabaseRegistryDTO[]) _in.read_value(databaseRegistryDTOArrayClass == null ? (databaseRegistryDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DatabaseRegistryDTO;")) : databaseRegistryDTOArrayClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry resolves back to this overload, since a2 is declared
                // DatabaseRegistryDTO.
                return getRegisteredDatabases(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Sends an updated DatabaseRegistryDTO; success is signalled only by a normal reply with no
     * payload.
     */
    public final void updateRegisteredDatabase(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.dto.DatabaseRegistryDTO a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("updateRegisteredDatabase", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, databaseRegistryDTOClass == null ? (databaseRegistryDTOClass = loadClass("com.galdarex.granite.platform.dto.DatabaseRegistryDTO")) : databaseRegistryDTOClass);

                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // After the nested call completes, control runs the finally block and the method
                // returns without a value.
                updateRegisteredDatabase(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Unregisters a database by key, sending the session and then the LongKey.
     */
    public final void unregisterDatabase(com.galdarex.granite.platform.session.UserSession a1, com.galdarex.granite.platform.persistence.key.LongKey a2) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("unregisterDatabase", true);

                _out.write_value(a1, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _out.write_value(a2, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

                _invoke(_out);
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
                    throw (com.galdarex.granite.platform.exceptions.PlatformException) _in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The unregister request is resent with the same session and key.
                unregisterDatabase(a1, a2);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The EJBObject remove operation sent with no arguments. Its only declared application
     * exception is RemoveException, whose IDL id follows the same Ex naming under the javax/ejb
     * module.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            InputStream _in = null;
            try {
                // No values are written, so the plain portable OutputStream returned by _request
                // is enough and no cast to the CORBA 2.3 stream is needed.
                org.omg.CORBA.portable.OutputStream _out = _request("remove", true);
                _invoke(_out);

                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                    // The RemoveException is read back as a value of its class, cached in
                    // removeExceptionClass, and rethrown to the caller.
                    throw (RemoveException) _in.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
                }

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retried remove completes or throws; this path then finishes through the
                // finally block.
                remove();
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The getEJBHome getter maps under Java-to-IDL to the read accessor of an EJBHome attribute,
     * so the operation sent is _get_EJBHome.
     */
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        try {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                org.omg.CORBA.portable.OutputStream _is = _request("_get_EJBHome", true);
                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_is);
                // The home comes back as an object reference, not a value, so it is read with
                // read_Object and then narrowed to EJBHome through PortableRemoteObject, which
                // yields a reference typed as the home interface.
                javax.ejb.EJBHome _result = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject.narrow(_in.read_Object(), ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                // getEJBHome declares no application exceptions, so any exception id in the reply
                // is reported as UnexpectedException.
                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getEJBHome();
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * The getPrimaryKey getter maps to the attribute accessor _get_primaryKey, with the attribute
     * name starting in lower case.
     */
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
        try {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                org.omg.CORBA.portable.OutputStream _is = _request("_get_primaryKey", true);
                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_is);
                // The key's type is only known as Object, so the reply carries a CORBA any, and
                // Util.readAny unwraps it into the Java object.
                java.lang.Object _result = (java.lang.Object) Util.readAny(_in);
                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getPrimaryKey();
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Fetches a serializable handle for this EJB object through the _get_handle attribute
     * accessor; the exception and retry handling are the same as in the other EJBObject getters.
     */
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
        InputStream _in = null;
        try {
            try {
                org.omg.CORBA.portable.OutputStream _is = _request("_get_handle", true);
                _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_is);
                // Handle maps to an IDL abstract interface, so read_abstract_interface accepts
                // either an object reference or a value in the reply before the cast to Handle.
                javax.ejb.Handle _result = (javax.ejb.Handle) _in.read_abstract_interface();

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                return getHandle();
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

    /**
     * Asks the server whether another EJBObject refers to the same bean instance and returns its
     * boolean answer.
     */
    public final boolean isIdentical(javax.ejb.EJBObject a1) throws java.rmi.RemoteException {
        try {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                OutputStream _out = (OutputStream) _request("isIdentical", true);
                // The other EJBObject is written by Util.writeRemoteObject, which sends it as an
                // object reference rather than as a value.
                Util.writeRemoteObject(_out, a1);
                // read_boolean is available on the base portable InputStream, so the reply needs
                // no cast to the CORBA 2.3 stream here.
                _in = _invoke(_out);
                boolean _result = _in.read_boolean();

                return _result;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                _in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                String _id = _in.read_string();

                throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.portable.RemarshalException _ex) {
                // The retry sends the same EJBObject argument and returns the boolean from the new
                // reply.
                return isIdentical(a1);
            } finally {
                _releaseReply(_in);
            }
        } catch (org.omg.CORBA.SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
    }

}
