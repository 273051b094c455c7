/*
 * Client-side proxy that carries every Domain and EJBObject call over RMI-IIOP to a remote object
 * and hands back its result. Each method opens a request named after the operation, writes its
 * arguments in order, sends it with _invoke and reads the typed reply, then releases the reply
 * stream in a finally block. The Class objects used to marshal values are looked up once through
 * loadClass and kept in static fields shared by all methods. Failures are converted on the way
 * out: an application exception becomes a PlatformException, a RemoveException or an
 * UnexpectedException, a remarshal request resends the call, and a CORBA system exception becomes
 * a RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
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

public final class _Domain_Stub extends Stub
  implements Domain, EJBObject
{
  /**
   * Repository ids returned by _ids, which the ORB checks when the remote reference is narrowed to
   * this type; the Domain id comes first, then the EJBObject id.
   */
  private static String[] typeIds = { 
    "RMI:com.galdarex.granite.platform.ejb.Domain:0000000000000000", 
    "RMI:javax.ejb.EJBObject:0000000000000000" };
  /**
   * Lazily filled caches for the Class objects passed to write_value and read_value; each starts
   * null and is set on first use. If two threads both see null, each stores the Class returned by
   * Class.forName for the same name.
   */
  private static Class platformExceptionClass;
  private static Class ejbHomeClass;
  private static Class domainDtoArrayClass;
  private static Class removeExceptionClass;
  private static Class longKeyClass;
  private static Class domainDtoClass;
  private static Class userSessionClass;

  /**
   * Hands the ORB the shared typeIds array itself rather than a copy.
   */
  public String[] _ids()
  {
    return typeIds;
  }

  /**
   * Sends the session and key, and reads back one DomainDTO.
   */
  public final DomainDTO getDomain(UserSession session, LongKey key)
    throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        // The true flag asks for a reply, so _invoke waits for the remote result or an exception.
        OutputStream out = (OutputStream)_request("getDomain", true);
        
        // Arguments must be written in the order the server reads them: session first, then key.
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        out.write_value(key, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        in = (InputStream)_invoke(out);
        // Unmarshals the reply as a DomainDTO value, caching its Class on first use.
        return (DomainDTO)in.read_value(domainDtoClass == null ? (domainDtoClass = loadClass("com.galdarex.granite.platform.dto.DomainDTO")) : domainDtoClass);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        // An application exception reply starts with the repository id of the thrown exception,
        // and the value follows it.
        String id = in.read_string();
        // Only this id is unmarshalled into a PlatformException; for example, any other id read
        // here leads to an UnexpectedException whose message is that id.
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          // rethrow is declared to return RuntimeException, so "throw rethrow(...)" lets the
          // compiler see that this branch never falls through, while the checked PlatformException
          // itself is what propagates.
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        // Ids with no matching declared exception are reported as an UnexpectedException, which is
        // a RemoteException.
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        // the ORB asks for the request to be sent again
        return getDomain(session, key);
      }
      finally {
        // Runs on success, on a thrown exception and after a retry, giving the reply stream back
        // to the ORB; in is still null if _invoke never returned one.
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      // The outer try also covers the finally block, so a CORBA SystemException from any step is
      // mapped to the matching RemoteException.
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the inline cache
   * lookups need no try block of their own.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sends a session and a DomainDTO and reads back an array of DomainDTO.
   */
  public final DomainDTO[] getDomains(UserSession session, DomainDTO dto)
    throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("getDomains", true);
        
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        out.write_value(dto, domainDtoClass == null ? (domainDtoClass = loadClass("com.galdarex.granite.platform.dto.DomainDTO")) : domainDtoClass);

        in = (InputStream)_invoke(out);
        // "[L...;" is the JVM binary name of the DomainDTO array class, which Class.forName
        // accepts to get the array type.
        return (DomainDTO[])in.read_value(domainDtoArrayClass == null ? (domainDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DomainDTO;")) : domainDtoArrayClass);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        // The retry runs inside this catch block, so this attempt's finally block runs only after
        // the resent call has completed.
        return getDomains(session, dto);
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Sends a session and a DomainDTO and reads back the LongKey the server returns.
   */
  public final LongKey insertDomain(UserSession session, DomainDTO dto)
    throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("insertDomain", true);
        
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        out.write_value(dto, domainDtoClass == null ? (domainDtoClass = loadClass("com.galdarex.granite.platform.dto.DomainDTO")) : domainDtoClass);

        in = (InputStream)_invoke(out);
        // The key is unmarshalled as a value of the cached LongKey class.
        return (LongKey)in.read_value(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return insertDomain(session, dto);
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Sends only the session; the reply is read with the same array class as getDomains.
   */
  public final DomainDTO[] getAllDomains(UserSession session)
    throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("getAllDomains", true);
        
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        in = (InputStream)_invoke(out);
        return (DomainDTO[])in.read_value(domainDtoArrayClass == null ? (domainDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.DomainDTO;")) : domainDtoArrayClass);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return getAllDomains(session);
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Writes the session and DTO and checks only for success; no result value is read from the
   * reply.
   */
  public final void updateDomain(UserSession session, DomainDTO dto) throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("updateDomain", true);
        
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        out.write_value(dto, domainDtoClass == null ? (domainDtoClass = loadClass("com.galdarex.granite.platform.dto.DomainDTO")) : domainDtoClass);

        // The returned reply stream is not kept, so the finally block passes the still-null in to
        // _releaseReply.
        _invoke(out);
      }
      catch (ApplicationException e) {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        updateDomain(session, dto);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Sends the session and key; as with updateDomain, success is only the absence of an exception.
   */
  public final void deleteDomain(UserSession session, LongKey key) throws RemoteException
  {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("deleteDomain", true);
        
        out.write_value(session, userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);

        out.write_value(key, longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);

        _invoke(out);
      }
      catch (ApplicationException e) {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
        {
          throw rethrow((PlatformException)in.read_value(platformExceptionClass == null ? (platformExceptionClass = loadClass("com.galdarex.granite.platform.exceptions.PlatformException")) : platformExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        deleteDomain(session, key);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Takes no arguments; the one declared exception it decodes is RemoveException, matched by its
   * own repository id.
   */
  public final void remove() throws RemoteException {
    try {
      InputStream in = null;
      try {
        _invoke(_request("remove", true));
      }
      catch (ApplicationException e) {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0"))
        {
          throw rethrow((RemoveException)in.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
        }
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        remove();
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Reads an object reference from the reply and narrows it, so the caller gets an object usable
   * as an EJBHome.
   */
  public final EJBHome getEJBHome() throws RemoteException {
    try {
      org.omg.CORBA.portable.InputStream in = null;
      try {
        in = (InputStream)_invoke(_request("_get_EJBHome", true));
        // PortableRemoteObject.narrow checks the reference against EJBHome and returns a proxy of
        // that type.
        return (EJBHome)PortableRemoteObject.narrow(in.read_Object(), ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        // No application exceptions are declared here, so every id read leads to an
        // UnexpectedException.
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return getEJBHome();
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * The primary key can be of any type, so it is read with Util.readAny rather than as a fixed
   * value class.
   */
  public final Object getPrimaryKey() throws RemoteException {
    try {
      org.omg.CORBA.portable.InputStream in = null;
      try {
        in = (InputStream)_invoke(_request("_get_primaryKey", true));
        return Util.readAny(in);
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return getPrimaryKey();
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * The handle is read as an abstract interface, which may arrive either as an object reference or
   * as a value.
   */
  public final Handle getHandle() throws RemoteException {
    try {
      InputStream in = null;
      try {
        in = (InputStream)_invoke(_request("_get_handle", true));
        return (Handle)in.read_abstract_interface();
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return getHandle();
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  /**
   * Sends the other EJBObject's reference, and the server decides whether both refer to the same
   * bean.
   */
  public final boolean isIdentical(EJBObject object) throws RemoteException {
    try {
      org.omg.CORBA.portable.InputStream in = null;
      try {
        OutputStream out = (OutputStream)_request("isIdentical", true);
        // Util.writeRemoteObject writes the object as a remote reference instead of copying it by
        // value.
        Util.writeRemoteObject(out, object);
        in = _invoke(out);
        // The reply holds one boolean, which is the result.
        return in.read_boolean();
      }
      catch (ApplicationException e)
      {
        in = (InputStream)e.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      }
      catch (RemarshalException e)
      {
        return isIdentical(object);
      }
      finally {
        _releaseReply(in);
      }
    }
    catch (SystemException e) {
      throw Util.mapSystemException(e);
    }
  }

  // throws any exception without it having to be declared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the throwable given is thrown unchanged and the
    // method never actually returns.
    throw (T) thrown;
  }
}
