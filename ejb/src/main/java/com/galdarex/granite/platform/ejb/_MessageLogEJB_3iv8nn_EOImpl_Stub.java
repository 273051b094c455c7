/*
 * A client-side IIOP proxy for the MessageLog remote interface. Each method turns its Java
 * arguments into a CORBA request, sends it through the inherited Stub plumbing, and turns the
 * reply back into a Java result or exception. In every method, _request opens an output stream for
 * a named operation and _invoke sends it and returns the reply stream. A finally block then passes
 * that stream to _releaseReply. The Class objects used to marshal values are looked up lazily by
 * classForName and kept in static fields that all instances share. Remarshal signals are retried
 * by calling the same method again, and CORBA system exceptions go through
 * Util.mapSystemException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

/**
 * Each instance stands in for one remote MessageLog object. As a Stub it inherits the
 * delegate-backed _request, _invoke and _releaseReply, and because it implements both MessageLog
 * and EJBObject, callers can hold it as either type. The annotation only quiets IDE inspections
 * about the broad catches, casts and the rethrow helper used below.
 */
@SuppressWarnings({"CaughtExceptionImmediatelyRethrown", "RedundantCast", "ProhibitedExceptionDeclared"})
public final class _MessageLogEJB_3iv8nn_EOImpl_Stub extends Stub implements MessageLog, EJBObject
{

    //--------------------------------------------------------------------------
    // public methods 
    //--------------------------------------------------------------------------

    public String[] _ids()
    {
        // The ORB reads these repository ids to learn which remote types this reference supports.
        // The array is shared by every instance.
        return _type_ids;
    }

    // The call marshals the session, the requesting user's key and the DTO, then reads one LongKey
    // back from the reply. A PlatformException sent by the server is rethrown unchanged through
    // rethrow, even though this method declares only RemoteException.
    public final LongKey insertMessageLog (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey requestingUserKey, com.galdarex.granite.platform.dto.MessageLogDTO thisMessageLogDTO) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            // The reply stream is declared outside the inner try so that the finally block can
            // release whichever stream was obtained, whether from a normal reply or from an
            // ApplicationException.
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // This method has no overloads, so the plain method name serves as the operation
                // name. The true flag asks the ORB to wait for a reply.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("insertMessageLog", true);
                // Each argument is written with its declared class, taken from a static cache that
                // classForName fills on first use. The stream carries no parameter names, so
                // values are matched by position only and the three writes must keep this order.
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (requestingUserKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                // _invoke sends the request and blocks. It returns the reply stream on success,
                // throws ApplicationException when the server raised a declared exception, and
                // throws RemarshalException when the ORB needs the request sent again.
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                // The result is read with the same LongKey class used for the arguments, so a call
                // that has already written a key finds the cache filled.
                LongKey $result = (LongKey)_is.read_value (longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                // An exception reply stream starts with the repository id string of the exception,
                // which is read first to choose how to decode the rest.
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                // Only the PlatformException id is recognised, and its body is then read as a
                // value and thrown. Any other id becomes an UnexpectedException whose message is
                // that id, so a caller still sees a RemoteException.
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // A remarshal means nothing from this attempt is usable. The whole call is
                // repeated with the same arguments, starting over from _request, and the retry's
                // result is returned.
                return insertMessageLog ( sess,  requestingUserKey,  thisMessageLogDTO);
            }
            finally
            {
                // This hands the reply stream back to the ORB after both normal and exceptional
                // exits. _is is still null if _invoke failed before producing a stream.
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            // Util.mapSystemException converts a CORBA system exception into its RMI counterpart,
            // usually a RemoteException. Anything else caught below is passed to rethrow, which
            // throws it again without wrapping.
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // The order matters: the concrete implementation's id comes first, then MessageLog, then
    // EJBObject. These strings are the values _ids hands to the ORB.
    private static String[] _type_ids =
    {
        "RMI:com.galdarex.granite.platform.ejb.MessageLogEJB_3iv8nn_EOImpl:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.MessageLog:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    // Loads a class by its binary name with Class.forName. Array classes are named in JVM form,
    // such as "[Lpkg.Type;".
    static Class<?> classForName(String className)
    {
        //noinspection OverlyBroadCatchBlock
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // A ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers
            // need no throws clause. In the business methods that have a catch-all, it still
            // escapes unchanged through rethrow.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Sends the session, the id of the log to fetch and the requesting user's key, and reads a
    // single MessageLogDTO from the reply.
    public final MessageLogDTO getMessageLog (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey messageLogId, com.galdarex.granite.platform.persistence.key.LongKey requestingUserKey) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("getMessageLog", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                // Both keys share longKeyClass. The first write fills the cache and the second
                // reuses it, but the order still decides which key the server sees as messageLogId
                // and which as requestingUserKey.
                _os.write_value (messageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (requestingUserKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                // The DTO is read with its exact class, so the cast only checks that the
                // unmarshalled value is a MessageLogDTO.
                MessageLogDTO $result = (MessageLogDTO)_is.read_value (messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                // This is the same repository id test as in every business method: a
                // PlatformException is read and thrown, and other ids become UnexpectedException.
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // On a remarshal signal the whole call is sent again with the same three
                // arguments.
                return getMessageLog ( sess,  messageLogId,  requestingUserKey);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            // CORBA system failures such as a lost connection reach the caller as mapped RMI
            // exceptions, not as CORBA types.
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // This field and the three below are lazy Class caches shared by all methods and instances.
    // Each starts null and is set on first use, and later calls reuse the stored Class.
    private static Class<?> userSessionClass;
    private static Class<?> longKeyClass;
    private static Class<?> messageLogDtoClass;
    private static Class<?> platformExceptionClass;

    // This is the five-argument overload. It adds a start and end Timestamp to the parent id and
    // example DTO, and it reads back an array of DTOs.
    public final MessageLogDTO[] getMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentMessageLogId, MessageLogDTO thisMessageLogDTO, java.sql.Timestamp startTimestamp, java.sql.Timestamp endTimestamp) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // Overloaded methods cannot share one operation name over IIOP. The name here adds
                // each parameter type with dots replaced by underscores, joined by double
                // underscores, and it must match the receiver's name for this exact overload.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("getMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO__java_sql_Timestamp__java_sql_Timestamp", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                // Both timestamps use the same cached Timestamp class. Swapping these two writes
                // would swap start and end on the server.
                _os.write_value (startTimestamp, timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass);
                _os.write_value (endTimestamp, timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                // The array class is loaded by its JVM name, so read_value yields a
                // MessageLogDTO[] directly rather than an Object[].
                MessageLogDTO[] $result = (MessageLogDTO[])_is.read_value (messageLogDtoArrayClass == null ? (messageLogDtoArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDtoArrayClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry re-enters this same five-argument overload, not the shorter one.
                return getMessageLogs ( sess,  parentMessageLogId,  thisMessageLogDTO,  startTimestamp,  endTimestamp);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // This Timestamp cache is shared by the timestamp-taking queries and the timestamp delete.
    private static Class<?> timestampClass;
    // This cache holds the MessageLogDTO[] class used by all four query methods.
    private static Class<?> messageLogDtoArrayClass;

    // This is the three-argument overload. It sends no time bounds, and its operation name lists
    // only the first three parameter types, which keeps it apart from the five-argument version.
    public final MessageLogDTO[] getMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentMessageLogId, MessageLogDTO thisMessageLogDTO) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // The mangled name here must list exactly these three parameter types. Reusing the
                // five-argument name would route the call to the other overload.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("getMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                MessageLogDTO[] $result = (MessageLogDTO[])_is.read_value (messageLogDtoArrayClass == null ? (messageLogDtoArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDtoArrayClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry calls this three-argument overload again.
                return getMessageLogs ( sess,  parentMessageLogId,  thisMessageLogDTO);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // Deletes one log and returns nothing. PlatformException and RemoteException are declared, so
    // there is no catch-all rethrow; any unchecked exception passes through as is.
    public final void deleteMessageLog (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey childMessageLogId, com.galdarex.granite.platform.persistence.key.LongKey requestingUserKey) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        //noinspection NestedTryStatement,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // As in the other calls, the request expects a reply, so the caller waits until
                // the server finishes or fails.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("deleteMessageLog", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (childMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (requestingUserKey, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                // The reply stream is neither read nor stored, so on success _is stays null when
                // the finally block runs.
                _invoke(_os);
                return;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // After the repeated call completes, control falls through to the finally block
                // and the method returns normally.
                deleteMessageLog ( sess,  childMessageLogId,  requestingUserKey);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
    }

    // This caches the LongKey[] class, which is used only by the array overload of
    // deleteMessageLogs.
    private static Class<?> longKeyArrayClass;

    // Deletes a batch of logs under one parent. The ids go over the wire as one array value, not
    // one write per key.
    public final void deleteMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentMessageLogId, com.galdarex.granite.platform.persistence.key.LongKey[] messageLogIds) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        //noinspection NestedTryStatement,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // A Java array parameter appears in the mangled name as org_omg_boxedRMI followed
                // by the element type's package, seq1 for one dimension, and the element's simple
                // name.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("deleteMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__org_omg_boxedRMI_com_galdarex_granite_platform_persistence_key_seq1_LongKey", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                // The whole LongKey[] is written as a single value with its array class.
                _os.write_value (messageLogIds, longKeyArrayClass == null ? (longKeyArrayClass = classForName("[Lcom.galdarex.granite.platform.persistence.key.LongKey;")) : longKeyArrayClass);
                _invoke(_os);
                return;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry resends the same array reference, so any changes made to it between
                // attempts would be sent too.
                deleteMessageLogs ( sess,  parentMessageLogId,  messageLogIds);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
    }

    // This delete overload takes an end Timestamp instead of a list of ids.
    public final void deleteMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentMessageLogId, java.sql.Timestamp endDateTimestamp) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        //noinspection NestedTryStatement,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // The last part of this mangled name, java_sql_Timestamp, is what separates this
                // overload from the array version.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("deleteMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__java_sql_Timestamp", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (endDateTimestamp, timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass);
                _invoke(_os);
                return;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry sends the same parent key and timestamp again.
                deleteMessageLogs ( sess,  parentMessageLogId,  endDateTimestamp);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
    }

    // Sends the session and a reserved id, and reads back a LongKey from the reply.
    public final LongKey insertReservedMessageLog (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey reservedMessageLogID) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("insertReservedMessageLog", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (reservedMessageLogID, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                // The returned key is decoded with the same cached LongKey class that was used to
                // send reservedMessageLogID.
                LongKey $result = (LongKey)_is.read_value (longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // On a remarshal the request is sent again with the same arguments and the new
                // result is returned.
                return insertReservedMessageLog ( sess,  reservedMessageLogID);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // Sends a reserved id with a DTO and expects no result. PlatformException is declared, so this
    // method has no catch-all rethrow.
    public final void updateReservedMessageLog (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey reserveMessageLogID, MessageLogDTO thisMessageLogDTO) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        //noinspection NestedTryStatement,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("updateReservedMessageLog", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (reserveMessageLogID, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                // Only completion matters here. The reply body is not read.
                _invoke(_os);
                return;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // After the repeated call completes, the method returns through the finally block.
                updateReservedMessageLog ( sess,  reserveMessageLogID,  thisMessageLogDTO);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
    }

    // This is the reserved-log query that mirrors the five-argument getMessageLogs. It sends a
    // parent id, an example DTO and two timestamps, and reads a DTO array.
    public final MessageLogDTO[] getReservedMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentReservedMessageLogId, MessageLogDTO thisMessageLogDTO, java.sql.Timestamp startTimestamp, java.sql.Timestamp endTimestamp) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // The mangled name repeats the five parameter types, so it stays distinct from the
                // three-argument overload below.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("getReservedMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO__java_sql_Timestamp__java_sql_Timestamp", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentReservedMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                _os.write_value (startTimestamp, timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass);
                _os.write_value (endTimestamp, timestampClass == null ? (timestampClass = classForName("java.sql.Timestamp")) : timestampClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                MessageLogDTO[] $result = (MessageLogDTO[])_is.read_value (messageLogDtoArrayClass == null ? (messageLogDtoArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDtoArrayClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry re-enters the five-argument reserved query.
                return getReservedMessageLogs ( sess,  parentReservedMessageLogId,  thisMessageLogDTO,  startTimestamp,  endTimestamp);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // This reserved-log query takes no time bounds. Apart from its operation name and retry
    // target, its marshalling matches the three-argument getMessageLogs.
    public final MessageLogDTO[] getReservedMessageLogs (com.galdarex.granite.platform.session.UserSession sess, com.galdarex.granite.platform.persistence.key.LongKey parentReservedMessageLogId, MessageLogDTO thisMessageLogDTO) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // The parameter list in this name must match the three-argument signature exactly.
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("getReservedMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO", true);
                _os.write_value (sess, userSessionClass == null ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                _os.write_value (parentReservedMessageLogId, longKeyClass == null ? (longKeyClass = classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                _os.write_value (thisMessageLogDTO, messageLogDtoClass == null ? (messageLogDtoClass = classForName("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDtoClass);
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                MessageLogDTO[] $result = (MessageLogDTO[])_is.read_value (messageLogDtoArrayClass == null ? (messageLogDtoArrayClass = classForName("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDtoArrayClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                if (_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)_is.read_value (platformExceptionClass == null ? (platformExceptionClass = classForName("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The retry goes back into this three-argument overload.
                return getReservedMessageLogs ( sess,  parentReservedMessageLogId,  thisMessageLogDTO);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // Asks the server to remove the bean behind this reference. There are no arguments, so the
    // request is created and invoked in one expression.
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        //noinspection NestedTryStatement,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                _invoke(_request ("remove", true));
                return;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                // The only application exception recognised here is RemoveException, read by its
                // repository id. Any other id becomes an UnexpectedException.
                if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                    throw (javax.ejb.RemoveException)_is.read_value (removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass);
                else
                    throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // The repeated remove call falls through to the finally block and returns
                // normally.
                remove ();
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
    }

    // This caches the RemoveException class, which remove alone uses.
    private static Class<?> removeExceptionClass;

    // This getter is sent as an IDL attribute read. The reply carries an object reference, not a
    // value.
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            // _is is typed as the base CORBA InputStream, which provides read_Object for the
            // reference read below.
            org.omg.CORBA.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                // The _get_ prefix marks a read of the EJBHome attribute and not a plain method
                // call.
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_EJBHome", true));
                // read_Object returns a generic CORBA reference. PortableRemoteObject.narrow
                // checks or converts it into an object usable as EJBHome.
                javax.ejb.EJBHome $result = (javax.ejb.EJBHome)PortableRemoteObject.narrow (_is.read_Object (), ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                // This operation has no declared application exceptions, so any repository id is
                // reported as UnexpectedException.
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                return getEJBHome (  );
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // This caches the EJBHome class that is used only for narrowing in getEJBHome.
    private static Class<?> ejbHomeClass;

    // Reads the primaryKey attribute. The key's Java type is not known ahead of time.
    public final Object getPrimaryKey() throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_primaryKey", true));
                // Util.readAny decodes a CORBA any, which carries its own type information, so the
                // result comes back as a plain Object.
                Object $result = Util.readAny (_is);
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                return getPrimaryKey (  );
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // Reads the handle attribute, which can be stored and used later to reach the same bean.
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA_2_3.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_request ("_get_handle", true));
                // read_abstract_interface accepts either an object reference or a value, depending
                // on what the server wrote.
                javax.ejb.Handle $result = (javax.ejb.Handle)_is.read_abstract_interface ();
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                return getHandle (  );
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // Asks the server whether otherObject names the same bean as this reference.
    public final boolean isIdentical (javax.ejb.EJBObject otherObject) throws java.rmi.RemoteException
    {
        //noinspection NestedTryStatement,LoopStatementThatDoesntLoop,OverlyBroadCatchBlock
        try
        {
            org.omg.CORBA.portable.InputStream _is = null;
            //noinspection UnusedCatchParameter
            try
            {
                org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request ("isIdentical", true);
                // The other object is written as a remote reference through
                // Util.writeRemoteObject, not with write_value, so its stub's reference is what
                // gets sent.
                Util.writeRemoteObject (_os, otherObject);
                // _invoke already returns a base CORBA InputStream, which has read_boolean, so no
                // cast is needed.
                _is = _invoke(_os);
                boolean $result;
                $result = _is.read_boolean();
                return $result;
            }
            catch (org.omg.CORBA.portable.ApplicationException ex)
            {
                _is = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream ();
                String _id = _is.read_string();
                throw new java.rmi.UnexpectedException(_id);
            }
            catch (org.omg.CORBA.portable.RemarshalException _rx)
            {
                // On a remarshal the same otherObject is sent again.
                return isIdentical ( otherObject);
            }
            finally
            {
                _releaseReply (_is);
            }

        }
        catch (org.omg.CORBA.SystemException ex)
        {
            throw Util.mapSystemException (ex);
        }
        catch(Throwable _thr_) { throw rethrow(_thr_); }
    }

    // The type parameter T is erased at runtime, so the unchecked cast does nothing and the
    // original Throwable is thrown as is, even if it is a checked exception the caller did not
    // declare. The RuntimeException return type only lets callers write "throw rethrow(...)" so
    // the compiler accepts that the method never returns normally.
    @SuppressWarnings({"UnusedDeclaration"})
    private static <T extends Throwable> RuntimeException rethrow(Throwable _thr_) throws T
    {
        //noinspection GenericCatchClause,unchecked
        throw (T)_thr_;
    }
}// class _MessageLogEJB_3iv8nn_EOImpl_Stub
