/*
 * Client-side RMI-IIOP proxy for a remote EJB object implementing User: each method packs its
 * arguments into a CORBA request, sends it through the ORB and unpacks the reply. _request opens a
 * stream named after the remote operation, arguments are written in parameter order, _invoke sends
 * it and returns the reply stream, and a finally block passes $in to _releaseReply. A user
 * exception arrives as ApplicationException, and the repository id at its head decides what is
 * thrown. RemarshalException makes a method call itself again, and a CORBA SystemException becomes
 * an RMI exception via Util.mapSystemException. Lazily filled static Class fields are shared
 * across methods.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends javax.rmi.CORBA.Stub, so _request, _invoke and _releaseReply come from the base class.
 * It implements both EJBObject and User, so a caller can hold it as either interface.
 */
public final class _User_Stub extends Stub implements javax.ejb.EJBObject, com.galdarex.granite.platform.ejb.User {

    /**
     * Reports the repository ids of the interfaces this reference supports, used when the
     * reference's type is checked. It returns the shared static array itself, not a copy, so
     * writing into the result would change it for every stub.
     */
    public String[] _ids() {
        return typeIds;
    } //_ids

    /**
     * Fetches one UserDTO for a LongKey. Session and key go out, and the reply body is read back
     * as a UserDTO value. The exception id is held in id_0 because the name id is already taken by
     * the key parameter.
     */
    public final com.galdarex.granite.platform.dto.UserDTO getUser(UserSession userSession, LongKey id) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            // $in stays null until a reply or exception stream exists, so the finally block can
            // run however far the call got.
            InputStream $in = null;
            try {
                // The second argument true asks for a response. The plain method name is used as
                // the operation here, while the two changePassword overloads below carry mangled
                // names.
                OutputStream $out = (OutputStream) _request("getUser", true);
                // Each argument is written as a value type together with its declared class. The
                // ternary loads that Class through class$ only when the static field is still null
                // and stores it there. For example, the first call finds the UserSession field
                // null and loads and keeps the class, and every later call reads the field
                // directly.
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                // Arguments must go out in the order of the remote method's parameters, session
                // first and then key, because the receiving side reads them by position.
                $out.write_value(id, class$com$galdarex$granite$platform$persistence$key$LongKey == null ? (class$com$galdarex$granite$platform$persistence$key$LongKey = class$("com.galdarex.granite.platform.persistence.key.LongKey")) : class$com$galdarex$granite$platform$persistence$key$LongKey);
                // Sends the request and waits for the reply. A normal return means the returned
                // stream holds the marshalled result.
                $in = (InputStream) _invoke($out);
                // Reads the result as a value of class UserDTO and casts it to the declared return
                // type. It shares its cache field with the DTO arguments of the other methods.
                com.galdarex.granite.platform.dto.UserDTO $result = (com.galdarex.granite.platform.dto.UserDTO)$in.read_value(class$com$galdarex$granite$platform$dto$UserDTO == null
                        ? (class$com$galdarex$granite$platform$dto$UserDTO = class$("com.galdarex.granite.platform.dto.UserDTO"))
                        : class$com$galdarex$granite$platform$dto$UserDTO);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                // On a user exception the reply stream comes from the exception and is stored in
                // $in, so finally still releases it.
                $in = (InputStream) $ex.getInputStream();
                // An exception reply starts with its repository id string, which has to be read
                // before the exception body can be read.
                String id_0 = $in.read_string();
                // Only the PlatformException repository id is rebuilt into the declared checked
                // exception. Any other id is undeclared for this method and is wrapped in
                // UnexpectedException, with the id as its message.
                if(id_0.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id_0);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                // RemarshalException asks the stub to marshal the request again. The whole call is
                // repeated with the same arguments on a fresh request stream, and its result or
                // exception becomes this call's outcome.
                return getUser(userSession, id);
            } finally {
                // Runs on every path, including after a retry, and hands the stream in $in back.
                // $in is still null if no reply stream was ever obtained.
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            // Util.mapSystemException returns a RemoteException for the CORBA system exception,
            // which is thrown in its place. This keeps failures while marshalling, sending or
            // unmarshalling within the declared throws clause.
            throw Util.mapSystemException($sysEx);
        }
    } //getUser

    /**
     * Loads a class by its binary name for the Class cache fields. A missing class turns into
     * NoClassDefFoundError, an Error, so callers need not declare it and the remote call fails at
     * once.
     */
    static java.lang.Class class$(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
            // Only the ClassNotFoundException message is carried over; the original exception is
            // not attached as the cause.
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        } //catches
    } //class$

    /**
     * Sends the session plus one UserDTO and reads back a UserDTO array. The exception, retry and
     * release handling match getUser.
     */
    public final com.galdarex.granite.platform.dto.UserDTO[] getUsers(UserSession userSession, com.galdarex.granite.platform.dto.UserDTO $arg$UserDTO) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                OutputStream $out = (OutputStream) _request("getUsers", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                // The DTO argument is written with the UserDTO class, using the same cache field
                // that getUser and insertUser use.
                $out.write_value($arg$UserDTO, class$com$galdarex$granite$platform$dto$UserDTO ==
                null
                        ? (class$com$galdarex$granite$platform$dto$UserDTO = class$("com.galdarex.granite.platform.dto.UserDTO"))
                        : class$com$galdarex$granite$platform$dto$UserDTO);
                $in = (InputStream) _invoke($out);
                // The array result has its own cache field, because UserDTO[] is a separate Class.
                // It is loaded through the array form of the name that Class.forName needs.
                // Tracing: the first call to getUsers or getAllUsers finds the field null, loads
                // UserDTO[] and stores it, and every later call of either method reuses it.
                com.galdarex.granite.platform.dto.UserDTO[] $result = (com.galdarex.granite.platform.dto.UserDTO[])$in.read_value(class$$Lcom$galdarex$granite$platform$dto$UserDTO == null
                        ? (class$$Lcom$galdarex$granite$platform$dto$UserDTO = class$("[Lcom.galdarex.granite.platform.dto.UserDTO;"))
                        : class$$Lcom$galdarex$granite$platform$dto$UserDTO);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                if(id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                // The retry passes the same session and DTO, and its array or exception becomes
                // this call's outcome.
                return getUsers(userSession, $arg$UserDTO);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //getUsers

    /**
     * Sends the session and a UserDTO, and returns the LongKey read from the reply. That is the
     * same key type that getUser and deleteUser send.
     */
    public final LongKey insertUser(UserSession userSession, com.galdarex.granite.platform.dto.UserDTO $arg$UserDTO) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                OutputStream $out = (OutputStream) _request("insertUser", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                $out.write_value($arg$UserDTO, class$com$galdarex$granite$platform$dto$UserDTO == null
                        ? (class$com$galdarex$granite$platform$dto$UserDTO = class$("com.galdarex.granite.platform.dto.UserDTO"))
                        : class$com$galdarex$granite$platform$dto$UserDTO);
                $in = (InputStream) _invoke($out);
                // The reply body is read as a LongKey value, using the cache field that the key
                // arguments of getUser and deleteUser also fill.
                LongKey $result = (LongKey)$in.read_value(class$com$galdarex$granite$platform$persistence$key$LongKey == null
                        ? (class$com$galdarex$granite$platform$persistence$key$LongKey = class$("com.galdarex.granite.platform.persistence.key.LongKey"))
                        : class$com$galdarex$granite$platform$persistence$key$LongKey);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String _id = $in.read_string();
                if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(_id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                // Retries with the same arguments and returns the retried call's key.
                return insertUser(userSession, $arg$UserDTO);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //insertUser

    /**
     * Sends only the session and reads back a UserDTO array through the same array cache field as
     * getUsers.
     */
    public final com.galdarex.granite.platform.dto.UserDTO[] getAllUsers(UserSession userSession) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                // With a single parameter, the request body holds just the session value.
                OutputStream $out = (OutputStream) _request("getAllUsers", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                $in = (InputStream) _invoke($out);
                com.galdarex.granite.platform.dto.UserDTO[] $result = (com.galdarex.granite.platform.dto.UserDTO[])$in.read_value(class$$Lcom$galdarex$granite$platform$dto$UserDTO == null
                        ? (class$$Lcom$galdarex$granite$platform$dto$UserDTO = class$("[Lcom.galdarex.granite.platform.dto.UserDTO;"))
                        : class$$Lcom$galdarex$granite$platform$dto$UserDTO);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                if(id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                return getAllUsers(userSession);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //getAllUsers

    /**
     * Void operation that sends the session and a DTO. A normal return from _invoke means the call
     * ended without a user exception, and the reply has no value to read.
     */
    public final void updateUser(UserSession userSession, com.galdarex.granite.platform.dto.UserDTO $arg$UserDTO) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                OutputStream $out = (OutputStream) _request("updateUser", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                $out.write_value($arg$UserDTO, class$com$galdarex$granite$platform$dto$UserDTO == null
                        ? (class$com$galdarex$granite$platform$dto$UserDTO = class$("com.galdarex.granite.platform.dto.UserDTO"))
                        : class$com$galdarex$granite$platform$dto$UserDTO);
                // No return value exists to unmarshal, so only the exceptions raised by this call
                // matter.
                _invoke($out);
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                if(id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                // For a void method, the retried call completing is enough; control then leaves
                // through finally with nothing to return.
                updateUser(userSession, $arg$UserDTO);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //updateUser

    /**
     * Sends the session and a LongKey id. Like updateUser it has no result, so success is _invoke
     * returning normally.
     */
    public final void deleteUser(UserSession userSession, LongKey id) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                OutputStream $out = (OutputStream) _request("deleteUser", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                $out.write_value(id, class$com$galdarex$granite$platform$persistence$key$LongKey == null ? (class$com$galdarex$granite$platform$persistence$key$LongKey = class$("com.galdarex.granite.platform.persistence.key.LongKey")) : class$com$galdarex$granite$platform$persistence$key$LongKey);
                _invoke($out);
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id_0 = $in.read_string();
                if(id_0.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id_0);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                deleteUser(userSession, id);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //deleteUser

    /**
     * Four-argument overload that sends the session, a Long and two strings, all as value types.
     * Because changePassword is overloaded, its operation name is mangled.
     */
    public final void changePassword(UserSession userSession, java.lang.Long ldapId, String oldPass, String newPass) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                // An overloaded method's operation name is the method name followed by two
                // underscores before each parameter type, with dots turned into underscores and
                // String mapped to CORBA_WStringValue. Tracing: UserSession gives
                // com_galdarex_granite_platform_session_UserSession, Long gives java_lang_Long,
                // and each String gives CORBA_WStringValue.
                OutputStream $out = (OutputStream) _request("changePassword__com_galdarex_granite_platform_session_UserSession__java_lang_Long__CORBA_WStringValue__CORBA_WStringValue",
                        true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null
                        ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession"))
                        : class$com$galdarex$granite$platform$session$UserSession);
                // The Long is sent as a boxed value type with Long.class rather than as a
                // primitive long.
                $out.write_value(ldapId, class$java$lang$Long == null ? (class$java$lang$Long = class$("java.lang.Long")) : class$java$lang$Long);
                // Both strings are written with String.class, matching the WStringValue types in
                // the operation name, and share one cache field. oldPass is written before
                // newPass, following the parameter order.
                $out.write_value(oldPass, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                $out.write_value(newPass, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                _invoke($out);
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                if(id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                changePassword(userSession, ldapId, oldPass, newPass);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //changePassword

    /**
     * Two-argument overload that sends only the session and one string. Its own mangled name lets
     * the receiving side tell it apart from the four-argument form.
     */
    public final void changePassword(UserSession userSession, String newPassword) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException{
        try {
            InputStream $in = null;
            try {
                // Applying the same rule gives changePassword, then
                // __com_galdarex_granite_platform_session_UserSession, then __CORBA_WStringValue
                // for the single String.
                OutputStream $out = (OutputStream) _request("changePassword__com_galdarex_granite_platform_session_UserSession__CORBA_WStringValue", true);
                $out.write_value(userSession, class$com$galdarex$granite$platform$session$UserSession == null ? (class$com$galdarex$granite$platform$session$UserSession = class$("com.galdarex.granite.platform.session.UserSession")) : class$com$galdarex$granite$platform$session$UserSession);
                $out.write_value(newPassword, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                _invoke($out);
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                if(id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) throw (com.galdarex.granite.platform.exceptions.PlatformException)$in.read_value(class$com$galdarex$granite$platform$exceptions$PlatformException ==
                null
                        ? (class$com$galdarex$granite$platform$exceptions$PlatformException = class$("com.galdarex.granite.platform.exceptions.PlatformException"))
                        : class$com$galdarex$granite$platform$exceptions$PlatformException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                changePassword(userSession, newPassword);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //changePassword

    /**
     * EJBObject remove: sends a request with no arguments. The only user exception rebuilt here is
     * RemoveException, not PlatformException.
     */
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
        try {
            InputStream $in = null;
            try {
                // With no arguments to write, the stream is used as _request returns it, without
                // the cast to the CORBA_2_3 stream type.
                org.omg.CORBA.portable.OutputStream $out = _request("remove", true);
                _invoke($out);
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                // Matches the RemoveException repository id and reads that exception from the
                // stream. Any other id becomes UnexpectedException.
                if(id.equals("IDL:javax/ejb/RemoveEx:1.0")) throw (javax.ejb.RemoveException)$in.read_value(class$javax$ejb$RemoveException ==
                null
                        ? (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException"))
                        : class$javax$ejb$RemoveException);
                else throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                remove();
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //remove

    /**
     * Reads the EJBHome attribute, which is why the getter maps to the _get_EJBHome operation. No
     * user exception is declared, so every exception id ends in UnexpectedException.
     */
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException{
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                // There are no arguments, so the request goes out straight from _request and the
                // reply lands in $in in one step.
                $in = _invoke(_request("_get_EJBHome", true));
                // The home returns as a CORBA object reference rather than a value. It is
                // therefore read with read_Object and passed through PortableRemoteObject.narrow
                // to EJBHome before the cast, using the EJBHome cache field that only this method
                // fills.
                javax.ejb.EJBHome $result = (javax.ejb.EJBHome)javax.rmi.PortableRemoteObject.narrow($in.read_Object(), class$javax$ejb$EJBHome == null
                        ? (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))
                        : class$javax$ejb$EJBHome);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = $ex.getInputStream();
                String id = $in.read_string();
                throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                return getEJBHome();
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //getEJBHome

    /**
     * Reads the primaryKey attribute. Its declared type is Object, so the reply carries a CORBA
     * any, which Util.readAny turns back into a Java object of whatever type was sent.
     */
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException{
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                $in = _invoke(_request("_get_primaryKey", true));
                java.lang.Object $result = (java.lang.Object)Util.readAny($in);
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = $ex.getInputStream();
                String id = $in.read_string();
                throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                return getPrimaryKey();
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //getPrimaryKey

    /**
     * Reads the handle attribute. Handle is read with read_abstract_interface, which accepts
     * either a value or an object reference from the stream, before the cast.
     */
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException{
        try {
            InputStream $in = null;
            try {
                $in = (InputStream) _invoke(_request("_get_handle", true));
                javax.ejb.Handle $result = (javax.ejb.Handle)$in.read_abstract_interface();
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = (InputStream) $ex.getInputStream();
                String id = $in.read_string();
                throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                return getHandle();
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //getHandle

    /**
     * Sends another EJBObject and reads back a boolean. The comparison is made on the remote side,
     * not in this stub.
     */
    public final boolean isIdentical(javax.ejb.EJBObject $arg$EJBObject) throws java.rmi.RemoteException{
        try {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
                org.omg.CORBA.portable.OutputStream $out = _request("isIdentical", true);
                // The argument is written as a CORBA object reference with writeRemoteObject
                // rather than as a value, so the receiving side gets a reference to that remote
                // object.
                javax.rmi.CORBA.Util.writeRemoteObject($out, $arg$EJBObject);
                $in = _invoke($out);
                // The primitive boolean result is read directly, with no class lookup or cache
                // field.
                boolean $result = $in.read_boolean();
                return $result;
            } catch(org.omg.CORBA.portable.ApplicationException $ex) {
                $in = $ex.getInputStream();
                String id = $in.read_string();
                throw new java.rmi.UnexpectedException(id);
            } catch(org.omg.CORBA.portable.RemarshalException $rm) {
                return isIdentical($arg$EJBObject);
            } finally {
                _releaseReply($in);
            } //try-catches-finally
        } catch(SystemException $sysEx) {
            throw Util.mapSystemException($sysEx);
        }
    } //isIdentical

    /**
     * Repository ids returned by _ids, with EJBObject first and User second, matching the two
     * remote interfaces this class implements.
     */
    private static String[] typeIds = { "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.galdarex.granite.platform.ejb.User:0000000000000000" };

    /*class objects used when marshalling, loaded once on first use*/
    private static java.lang.Class class$com$galdarex$granite$platform$exceptions$PlatformException;
    private static java.lang.Class class$javax$ejb$EJBHome;
    private static java.lang.Class class$com$galdarex$granite$platform$dto$UserDTO;
    /**
     * Cache for the UserDTO[] array class, kept apart from the UserDTO field because the array is
     * a distinct Class.
     */
    private static java.lang.Class class$$Lcom$galdarex$granite$platform$dto$UserDTO;
    private static java.lang.Class class$javax$ejb$RemoveException;
    private static java.lang.Class class$com$galdarex$granite$platform$persistence$key$LongKey;
    /**
     * Cache for Long, filled only by the four-argument changePassword.
     */
    private static java.lang.Class class$java$lang$Long;
    private static java.lang.Class class$java$lang$String;
    private static java.lang.Class class$com$galdarex$granite$platform$session$UserSession;
} //class _User_Stub
