/*
 * Client-side RMI-IIOP proxy for the remote MessageLog bean, exposing both its message-log
 * operations and the standard EJBObject operations. Each method follows the same path: open a
 * request with an operation name, write the arguments as CORBA values in declaration order,
 * invoke, then read the typed reply. Failures are translated back into Java exceptions: declared
 * application exceptions are rebuilt from the reply, other application replies become
 * UnexpectedException, and CORBA system exceptions are mapped to RemoteException. The only state
 * shared between calls is a set of lazily loaded Class objects used to tell the ORB streams what
 * type to marshal.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.sql.Timestamp;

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
 * Final stub class; the Stub base supplies the ORB delegate behind _request, _invoke and
 * _releaseReply, so an instance only works once it is connected to an ORB, usually by narrowing a
 * looked-up reference.
 */
public final class _MessageLog_Stub extends Stub
  implements MessageLog, EJBObject
{
  /**
   * Repository IDs this proxy claims to implement, most specific first; _ids returns this array,
   * so the ORB's type checks accept the stub as either a MessageLog or a plain EJBObject.
   */
  private static String[] _type_ids = { "RMI:com.galdarex.granite.platform.ejb.MessageLog:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };
  /**
   * Each Class field below is a cache that starts null and is filled by loadClass the first time a
   * method needs that type for marshalling, then reused on later calls.
   */
  private static Class timestampClass;
  private static Class messageLogDTOArrayClass;
  private static Class platformExceptionClass;
  private static Class messageLogDTOClass;
  private static Class longKeyArrayClass;
  private static Class removeExceptionClass;
  private static Class longKeyClass;
  private static Class ejbHomeClass;
  private static Class userSessionClass;

  /**
   * Returns the shared array itself rather than a copy, so callers must not modify it.
   */
  public String[] _ids()
  {
    return _type_ids;
  }

  /**
   * Resolves a class by binary name for the caches above; a missing class is rethrown as
   * NoClassDefFoundError carrying only the original message, so callers see an Error rather than a
   * checked exception.
   */
  static Class loadClass(String paramString) {
    try { return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) { throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); } 
  }

  /**
   * Sends a session, a key and a DTO to the remote insertMessageLog operation and returns the
   * LongKey the server replies with.
   */
  public final LongKey insertMessageLog(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO)
    throws RemoteException, PlatformException
  {
    try
    {
      // Declared outside the inner try so the finally block can release whichever reply stream was
      // obtained, from a normal reply or from an exception reply.
      InputStream localInputStream = null;
      try
      {
        // The true flag asks for a response; this operation name is unqualified because the method
        // has no overload in this class.
        OutputStream localOutputStream = (OutputStream)this._request("insertMessageLog", true);
        // Arguments must be written in exactly the order the remote side reads them: session, then
        // key, then DTO; swapping two writes of the same type would not fail here but would swap
        // their meaning on the server.
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);

        // Blocks until the reply arrives; a normal reply yields the stream the return value is
        // read from.
        localInputStream = (InputStream)this._invoke(localOutputStream);
        // The result is read with LongKey as the expected type and cast, so a reply holding
        // another type fails with a ClassCastException.
        return (LongKey)localInputStream.read_value((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
      }
      catch (ApplicationException localApplicationException)
      {
        // An application exception reply begins with the repository ID of the thrown exception,
        // which is read first to choose how to decode the rest.
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        // Only a PlatformException ID is rebuilt as the declared exception; any other ID is
        // reported as UnexpectedException whose message is that ID string.
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        // A RemarshalException means the request has to be sent again, so the whole method is
        // called recursively and re-marshals every argument; there is no retry limit here.
        return insertMessageLog(paramUserSession, paramLongKey, paramMessageLogDTO); 
      }
      finally { this._releaseReply(localInputStream); }
    }
    catch (SystemException localSystemException)
    {
      // CORBA system exceptions raised anywhere in the call, including during the retry above, are
      // converted to a RemoteException so callers only deal with the declared Java exceptions.
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Reads one MessageLogDTO identified by two LongKeys, which are written in parameter order; the
   * exception handling matches insertMessageLog.
   */
  public final MessageLogDTO getMessageLog(UserSession paramUserSession, LongKey paramLongKey1, LongKey paramLongKey2) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // Plain operation name again, since getMessageLog has a single signature in this class.
        OutputStream localOutputStream = (OutputStream)this._request("getMessageLog", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey1, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramLongKey2, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        // The reply is decoded as a MessageLogDTO value; a null DTO sent by the server comes back
        // as null.
        return (MessageLogDTO)localInputStream.read_value((messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException) {
        // Retrying returns the recursive call's DTO directly, so the caller receives the result of
        // the resent request.
        return getMessageLog(paramUserSession, paramLongKey1, paramLongKey2); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Five-argument overload: sends session, key, a DTO and two Timestamps, and returns an array of
   * DTOs.
   */
  public final MessageLogDTO[] getMessageLogs(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO, Timestamp paramTimestamp1, Timestamp paramTimestamp2) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // Because getMessageLogs is overloaded, the operation name is mangled with every parameter
        // type, for example the suffix __java_sql_Timestamp__java_sql_Timestamp, so the server can
        // tell this signature apart from the three-argument one.
        OutputStream localOutputStream = (OutputStream)this._request("getMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO__java_sql_Timestamp__java_sql_Timestamp", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
        // The two Timestamps share one cached Class and are written first then second; their order
        // is the only thing distinguishing them on the wire.
        localOutputStream.write_value(paramTimestamp1, (timestampClass == null) ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
        localOutputStream.write_value(paramTimestamp2, (timestampClass == null) ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        // The array type is loaded by its binary name "[L...MessageLogDTO;", the form
        // Class.forName needs for an object array.
        return (MessageLogDTO[])(MessageLogDTO[])localInputStream.read_value((messageLogDTOArrayClass == null) ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        return getMessageLogs(paramUserSession, paramLongKey, paramMessageLogDTO, paramTimestamp1, paramTimestamp2); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Three-argument overload of getMessageLogs, identical to the five-argument version except it
   * sends no Timestamps.
   */
  public final MessageLogDTO[] getMessageLogs(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // The mangled name stops after the DTO type; using the five-argument name here would make
        // the server expect two more values.
        OutputStream localOutputStream = (OutputStream)this._request("getMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        return (MessageLogDTO[])(MessageLogDTO[])localInputStream.read_value((messageLogDTOArrayClass == null) ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        return getMessageLogs(paramUserSession, paramLongKey, paramMessageLogDTO); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Removes one entry identified by two LongKeys; the operation has no return value.
   */
  public final void deleteMessageLog(UserSession paramUserSession, LongKey paramLongKey1, LongKey paramLongKey2) throws RemoteException, PlatformException
  {
    try
    {
      // On a normal reply this stays null because the _invoke result is never kept, so the finally
      // block only ever releases an exception reply's stream.
      InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("deleteMessageLog", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey1, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramLongKey2, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        // The reply carries nothing to read, so the returned stream is discarded.
        this._invoke(localOutputStream);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        // For a void method the retry result needs no return; control then falls through to the
        // finally block.
        deleteMessageLog(paramUserSession, paramLongKey1, paramLongKey2); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Array overload of deleteMessageLogs: sends a session, a key and an array of LongKeys.
   */
  public final void deleteMessageLogs(UserSession paramUserSession, LongKey paramLongKey, LongKey[] paramArrayOfLongKey) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // An array parameter is mangled through the boxed RMI form, with seq1 marking a
        // one-dimensional sequence of LongKey.
        OutputStream localOutputStream = (OutputStream)this._request("deleteMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__org_omg_boxedRMI_com_galdarex_granite_platform_persistence_key_seq1_LongKey", true);

        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        // The whole array is written as a single value of array type, so a null array and an empty
        // array are both sent as one argument.
        localOutputStream.write_value(paramArrayOfLongKey, (longKeyArrayClass == null) ? (longKeyArrayClass = loadClass("[Lcom.galdarex.granite.platform.persistence.key.LongKey;")) : longKeyArrayClass);

        this._invoke(localOutputStream);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        deleteMessageLogs(paramUserSession, paramLongKey, paramArrayOfLongKey); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Timestamp overload of deleteMessageLogs: sends a session, a key and one Timestamp, with
   * nothing returned.
   */
  public final void deleteMessageLogs(UserSession paramUserSession, LongKey paramLongKey, Timestamp paramTimestamp) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // Its mangled suffix ends in java_sql_Timestamp, separating it from the array overload
        // above, which shares the same first two parameters.
        OutputStream localOutputStream = (OutputStream)this._request("deleteMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__java_sql_Timestamp", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramTimestamp, (timestampClass == null) ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);

        this._invoke(localOutputStream);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        deleteMessageLogs(paramUserSession, paramLongKey, paramTimestamp); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Sends a session and a key to insertReservedMessageLog and returns the LongKey from the reply;
   * no DTO is sent.
   */
  public final LongKey insertReservedMessageLog(UserSession paramUserSession, LongKey paramLongKey)
    throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("insertReservedMessageLog", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        // The reused longKeyClass cache serves both the argument write and the return read.
        return (LongKey)localInputStream.read_value((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        return insertReservedMessageLog(paramUserSession, paramLongKey); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Sends a session, a key and a DTO to updateReservedMessageLog; success produces no value.
   */
  public final void updateReservedMessageLog(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("updateReservedMessageLog", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);

        this._invoke(localOutputStream);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        updateReservedMessageLog(paramUserSession, paramLongKey, paramMessageLogDTO); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Five-argument overload of getReservedMessageLogs, marshalled the same way as the matching
   * getMessageLogs overload apart from its operation name.
   */
  public final MessageLogDTO[] getReservedMessageLogs(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO, Timestamp paramTimestamp1, Timestamp paramTimestamp2) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("getReservedMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO__java_sql_Timestamp__java_sql_Timestamp", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
        localOutputStream.write_value(paramTimestamp1, (timestampClass == null) ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
        localOutputStream.write_value(paramTimestamp2, (timestampClass == null) ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        return (MessageLogDTO[])(MessageLogDTO[])localInputStream.read_value((messageLogDTOArrayClass == null) ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        // The retry passes through all five original arguments so the resent request uses the same
        // signature.
        return getReservedMessageLogs(paramUserSession, paramLongKey, paramMessageLogDTO, paramTimestamp1, paramTimestamp2); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Three-argument overload of getReservedMessageLogs, without the two Timestamps.
   */
  public final MessageLogDTO[] getReservedMessageLogs(UserSession paramUserSession, LongKey paramLongKey, MessageLogDTO paramMessageLogDTO) throws RemoteException, PlatformException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("getReservedMessageLogs__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_persistence_key_LongKey__com_galdarex_granite_platform_dto_MessageLogDTO", true);
        localOutputStream.write_value(paramUserSession, (userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
        localOutputStream.write_value(paramLongKey, (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
        localOutputStream.write_value(paramMessageLogDTO, (messageLogDTOClass == null) ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);

        localInputStream = (InputStream)this._invoke(localOutputStream);
        // Returns the decoded DTO array exactly as read from the reply.
        return (MessageLogDTO[])(MessageLogDTO[])localInputStream.read_value((messageLogDTOArrayClass == null) ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        if (str.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw ((PlatformException)localInputStream.read_value((platformExceptionClass == null) ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        return getReservedMessageLogs(paramUserSession, paramLongKey, paramMessageLogDTO); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Standard EJBObject remove: sends a no-argument request and expects no value back.
   */
  public final void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // With no arguments, the request stream is passed straight to _invoke.
        this._invoke(this._request("remove", true));
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();
        String str = localInputStream.read_string();
        // Here the recognised exception ID is RemoveException rather than PlatformException,
        // matching the throws clause of this method.
        if (str.equals("IDL:javax/ejb/RemoveEx:1.0"))
        {
          throw ((RemoveException)localInputStream.read_value((removeExceptionClass == null) ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
        }

        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException)
      {
        remove(); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Fetches the remote object's home through the EJBObject interface.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        // EJBHome is exposed as an attribute on the remote side, so its getter is invoked as the
        // operation _get_EJBHome.
        localInputStream = (InputStream)this._invoke(this._request("_get_EJBHome", true));
        // The reply holds a CORBA object reference, which must be narrowed with
        // PortableRemoteObject rather than cast to obtain a usable EJBHome stub.
        return (EJBHome)PortableRemoteObject.narrow(localInputStream.read_Object(), (ejbHomeClass == null) ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();

        // This method declares no application exceptions, so any exception reply is reported as
        // UnexpectedException carrying the exception's repository ID.
        String str = localInputStream.read_string();
        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException) {
        return getEJBHome(); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Returns the remote object's primary key by calling the _get_primaryKey attribute getter.
   */
  public final Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        localInputStream = (InputStream)this._invoke(this._request("_get_primaryKey", true));
        // The key's static type is Object, which travels as a CORBA any, so Util.readAny decodes
        // it into whatever Java type it holds.
        return (Object)Util.readAny(localInputStream);
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();

        String str = localInputStream.read_string();
        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException) {
        return getPrimaryKey(); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Returns a Handle for the remote object via the _get_handle attribute getter.
   */
  public final Handle getHandle()
    throws RemoteException
  {
    try
    {
      InputStream localInputStream = null;
      try
      {
        localInputStream = (InputStream)this._invoke(this._request("_get_handle", true));
        // Handle arrives as an abstract interface, which can be either an object reference or a
        // serialized value, so it is read with read_abstract_interface.
        return (Handle)localInputStream.read_abstract_interface();
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();

        String str = localInputStream.read_string();
        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException) {
        return getHandle(); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }

  /**
   * Asks the server whether the given EJBObject refers to the same remote object, returning its
   * boolean reply.
   */
  public final boolean isIdentical(EJBObject paramEJBObject)
    throws RemoteException
  {
    try
    {
      // Uses the base portable InputStream type because reading a boolean needs none of the
      // CORBA_2_3 value methods.
      org.omg.CORBA.portable.InputStream localInputStream = null;
      try
      {
        OutputStream localOutputStream = (OutputStream)this._request("isIdentical", true);
        // The argument is written as a remote object reference through Util, not as a value, so
        // the server receives a reference it can compare.
        Util.writeRemoteObject(localOutputStream, paramEJBObject);

        localInputStream = this._invoke(localOutputStream);
        // The reply holds a single boolean with no further decoding.
        return localInputStream.read_boolean();
      }
      catch (ApplicationException localApplicationException)
      {
        localInputStream = (InputStream)localApplicationException.getInputStream();

        String str = localInputStream.read_string();
        throw new UnexpectedException(str);
      }
      catch (RemarshalException localRemarshalException) {
        return isIdentical(paramEJBObject); } finally {
        this._releaseReply(localInputStream);
      }
    }
    catch (SystemException localSystemException) {
      throw Util.mapSystemException(localSystemException);
    }
  }
}
