/*
 * Client-side proxy that turns each call on the PicklistDefinition remote interface into an
 * RMI-IIOP request through the inherited CORBA Stub machinery. Each method opens a request by
 * operation name, writes its arguments in parameter order, invokes it, and reads the reply as a
 * value of the declared return type. When the reply is an application exception, its stream starts
 * with a repository id string. The declared exception is rethrown when that id matches, and an
 * UnexpectedException is thrown otherwise. A RemarshalException makes the method call itself again
 * with the same arguments, and CORBA system exceptions are converted by Util.mapSystemException.
 * The Class objects needed for marshalling are resolved by name on first use and cached in static
 * fields shared by every method.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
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
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Every business method and every EJBObject method follows the same request, invoke, read-reply
 * and release-reply pattern, differing only in operation name, argument classes and the exception
 * ids they recognise.
 */
public final class _PicklistDefinition_Stub extends Stub implements
		PicklistDefinition, EJBObject {
  /**
   * Repository ids returned by _ids: the remote interface first, then EJBObject. The CORBA
   * portable layer treats them as the interfaces this object claims to support.
   */
  private static String[] _type_ids = {
      "RMI:com.galdarex.granite.platform.ejb.PicklistDefinition:0000000000000000",
      "RMI:javax.ejb.EJBObject:0000000000000000" };

  /**
   * Hands back the shared static array itself, not a copy, so changing it would affect every
   * instance of this stub.
   */
  public String[] _ids() {
    return _type_ids;
  }

  /**
   * Sends the session and key to the remote getDefinition operation and returns the DTO read from
   * the reply. Declared PlatformException instances raised on the server are rebuilt here and
   * rethrown.
   */
  public final PicklistDefinitionDTO getDefinition(UserSession _arg0,
      LongKey _arg1) throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        // The true flag asks the ORB for a reply. The operation name must be exactly the one the
        // server side dispatches on.
        OutputStream out = (OutputStream) _request("getDefinition", true);
        // The assignment inside the conditional both caches and yields the Class. The first call
        // pays for Class.forName, and later calls reuse userSessionClass.
        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        // Arguments must be written in the order the server reads them: session first, then key.
        // Swapping the two writes would misalign the stream.
        out.write_value(_arg1,
            (longKeyClass == null ? longKeyClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
                : longKeyClass));

        in = (InputStream) _invoke(out);
        // read_value is given the expected class so the value can be unmarshalled as a
        // PicklistDefinitionDTO. The cast then only narrows the static type.
        PicklistDefinitionDTO ret = (PicklistDefinitionDTO) in.read_value(
            (picklistDefinitionDTOClass == null ? picklistDefinitionDTOClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")
                : picklistDefinitionDTOClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        // The reply stream of an application exception begins with the exception's repository id,
        // so it has to be read before the exception value itself.
        String id = in.read_string();

        // Exact string match. Any other id, including one for a PlatformException subclass
        // registered under a different id, becomes an UnexpectedException that carries the id as
        // its message.
        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        // The ORB signals that the request must be sent again. The retry is a fresh recursive call
        // with the same arguments, and it returns that call's result.
        return getDefinition(_arg0, _arg1);
      } finally {
        // Runs on every path, including the successful return. in is still null if _invoke threw
        // before any reply arrived.
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      // Converts the CORBA system exception into the RemoteException the interface declares. The
      // throw makes the result leave the method.
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Resolves a class by its binary name through Class.forName. A missing class becomes
   * NoClassDefFoundError, an Error, so the marshalling expressions need no checked-exception
   * handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache fields for marshalling classes. Each stays null until the first method that needs it
   * resolves it. A second resolution simply stores the same Class again.
   */
  private static Class ejbHomeClass;
  private static Class platformExceptionClass;
  private static Class picklistDefinitionDTOClass;
  private static Class fetchSpecClass;
  private static Class removeExceptionClass;
  private static Class longKeyClass;
  /**
   * Resolved from the JVM array name "[L...;", so read_value can unmarshal a whole
   * PicklistDefinitionDTO[] in one call.
   */
  private static Class picklistDefinitionDTOArrayClass;
  private static Class userSessionClass;

  /**
   * Sends a DTO for insertion and returns the LongKey the server produces. Marshalling follows
   * getDefinition with the argument classes reversed.
   */
  public final LongKey insertDefinition(UserSession _arg0,
      PicklistDefinitionDTO _arg1) throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream) _request("insertDefinition", true);
        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        out.write_value(
            _arg1,
            (picklistDefinitionDTOClass == null ? picklistDefinitionDTOClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")
                : picklistDefinitionDTOClass));

        in = (InputStream) _invoke(out);
        // The key comes back as a value type, so the caller gets a local copy rather than a remote
        // reference.
        LongKey ret = (LongKey) in.read_value((longKeyClass == null ? longKeyClass = _PicklistDefinition_Stub
            .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
            : longKeyClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        return insertDefinition(_arg0, _arg1);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Takes only the session and returns the array read from the reply. An empty or null array is
   * passed through exactly as unmarshalled.
   */
  public final PicklistDefinitionDTO[] getAllDefinitions(UserSession _arg0)
      throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        // Only one argument follows the operation name. The server reads nothing else for this
        // operation.
        OutputStream out = (OutputStream) _request("getAllDefinitions", true);
        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        in = (InputStream) _invoke(out);
        PicklistDefinitionDTO[] ret = (PicklistDefinitionDTO[]) in
            .read_value((picklistDefinitionDTOArrayClass == null ? picklistDefinitionDTOArrayClass = _PicklistDefinition_Stub
                .loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")
                : picklistDefinitionDTOArrayClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        return getAllDefinitions(_arg0);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Three-argument overload that sends the session, a DTO and a FetchSpec, and returns the
   * matching definitions as an array.
   */
  public final PicklistDefinitionDTO[] getDefinitions(UserSession _arg0,
      PicklistDefinitionDTO _arg1, FetchSpec _arg2) throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        // Overloaded methods share the Java name getDefinitions, so the operation name has each
        // parameter type appended with double underscores. The server can then tell this overload
        // apart from the two-argument one.
        OutputStream out = (OutputStream) _request(
            "getDefinitions__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_PicklistDefinitionDTO__com_galdarex_granite_platform_persistence_dto_FetchSpec",
            true);

        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        out.write_value(
            _arg1,
            (picklistDefinitionDTOClass == null ? picklistDefinitionDTOClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")
                : picklistDefinitionDTOClass));

        // FetchSpec is written last, after the session and DTO, matching the parameter order in
        // the mangled operation name.
        out.write_value(_arg2,
            (fetchSpecClass == null ? fetchSpecClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.persistence.dto.FetchSpec")
                : fetchSpecClass));

        in = (InputStream) _invoke(out);
        PicklistDefinitionDTO[] ret = (PicklistDefinitionDTO[]) in
            .read_value((picklistDefinitionDTOArrayClass == null ? picklistDefinitionDTOArrayClass = _PicklistDefinition_Stub
                .loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")
                : picklistDefinitionDTOArrayClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        return getDefinitions(_arg0, _arg1, _arg2);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Two-argument overload. Its mangled operation name stops after the DTO type, so it reaches a
   * different server operation than the FetchSpec variant.
   */
  public final PicklistDefinitionDTO[] getDefinitions(UserSession _arg0,
      PicklistDefinitionDTO _arg1) throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream) _request(
            "getDefinitions__com_galdarex_granite_platform_session_UserSession__com_galdarex_granite_platform_dto_PicklistDefinitionDTO",
            true);

        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        out.write_value(
            _arg1,
            (picklistDefinitionDTOClass == null ? picklistDefinitionDTOClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")
                : picklistDefinitionDTOClass));

        in = (InputStream) _invoke(out);
        PicklistDefinitionDTO[] ret = (PicklistDefinitionDTO[]) in
            .read_value((picklistDefinitionDTOArrayClass == null ? picklistDefinitionDTOArrayClass = _PicklistDefinition_Stub
                .loadClass("[Lcom.galdarex.granite.platform.dto.PicklistDefinitionDTO;")
                : picklistDefinitionDTOArrayClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        return getDefinitions(_arg0, _arg1);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Sends the session and DTO for update. There is no return value, so the reply body is never
   * read.
   */
  public final void updateDefinition(UserSession _arg0,
      PicklistDefinitionDTO _arg1) throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream) _request("updateDefinition", true);
        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        out.write_value(
            _arg1,
            (picklistDefinitionDTOClass == null ? picklistDefinitionDTOClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.dto.PicklistDefinitionDTO")
                : picklistDefinitionDTOClass));

        // On success the reply stream is not kept, so in remains null when the finally block
        // releases it.
        _invoke(out);

      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        // Retry after a RemarshalException. With no return value to pass on, control falls through
        // to the finally block once the recursive call completes.
        updateDefinition(_arg0, _arg1);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Sends the session and key for deletion, with the same void reply handling as updateDefinition.
   */
  public final void deleteDefinition(UserSession _arg0, LongKey _arg1)
      throws RemoteException, PlatformException {
    try {
      InputStream in = null;
      try {
        OutputStream out = (OutputStream) _request("deleteDefinition", true);
        out.write_value(_arg0,
            (userSessionClass == null ? userSessionClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.session.UserSession")
                : userSessionClass));

        out.write_value(_arg1,
            (longKeyClass == null ? longKeyClass = _PicklistDefinition_Stub
                .loadClass("com.galdarex.granite.platform.persistence.key.LongKey")
                : longKeyClass));

        // Only completion matters here. An ApplicationException or SystemException is the only way
        // a failure reaches the caller.
        _invoke(out);

      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        if (id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0")) {
          throw (PlatformException) in.read_value(
              (platformExceptionClass == null ? platformExceptionClass = _PicklistDefinition_Stub
                  .loadClass("com.galdarex.granite.platform.exceptions.PlatformException")
                  : platformExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        deleteDefinition(_arg0, _arg1);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Implements EJBObject.remove. It sends no arguments, and only RemoveException is recognised
   * among application exceptions.
   */
  public final void remove() throws RemoteException, RemoveException {
    try {
      InputStream in = null;
      try {
        // The request and invoke are chained because there are no arguments to write.
        _invoke(_request("remove", true));

      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();

        // Uses the RemoveException repository id rather than the PlatformException id used by the
        // business methods.
        if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          throw (RemoveException) in.read_value(
              (removeExceptionClass == null ? removeExceptionClass = _PicklistDefinition_Stub
                  .loadClass("javax.ejb.RemoveException")
                  : removeExceptionClass));
        } else
          throw new UnexpectedException(id);

      } catch (RemarshalException ex) {
        remove();
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Fetches the handle through the "_get_handle" attribute-style operation. It declares no
   * application exceptions.
   */
  public final Handle getHandle() throws RemoteException {
    try {
      InputStream in = null;
      try {
        in = (InputStream) _invoke(_request("_get_handle", true));
        // A Handle is unmarshalled as an abstract interface, so the reply may carry either an
        // object reference or a value.
        Handle ret = (Handle) in.read_abstract_interface();

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        // No application exceptions are declared for this operation, so every id is reported as
        // unexpected.
        throw new UnexpectedException(id);
      } catch (RemarshalException ex) {
        return getHandle();
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Asks the server whether the given EJBObject refers to the same bean and returns its boolean
   * answer.
   */
  public final boolean isIdentical(EJBObject _arg0) throws RemoteException {
    try {
      // Typed as the base portable InputStream because _invoke returns that type. Only primitive
      // reads follow, so no cast is needed.
      org.omg.CORBA.portable.InputStream in = null;
      try {
        OutputStream out = (OutputStream) _request("isIdentical", true);
        // The other EJBObject is written as a remote object reference rather than copied as a
        // value.
        Util.writeRemoteObject(out, _arg0);
        in = _invoke(out);
        boolean ret = in.read_boolean();

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      } catch (RemarshalException ex) {
        return isIdentical(_arg0);
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  public final Object getPrimaryKey() throws RemoteException {
    try {
      org.omg.CORBA.portable.InputStream in = null;
      try {
        in = (InputStream) _invoke(_request("_get_primaryKey", true));
        // The primary key is read as a CORBA any, so its runtime class is whatever the server
        // sent.
        Object ret = (Object) Util.readAny(in);

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      } catch (RemarshalException ex) {
        return getPrimaryKey();
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

  /**
   * Fetches the bean's home through the "_get_EJBHome" operation and returns it as an EJBHome.
   */
  public final EJBHome getEJBHome() throws RemoteException {
    try {
      org.omg.CORBA.portable.InputStream in = null;
      try {
        in = (InputStream) _invoke(_request("_get_EJBHome", true));
        // read_Object yields a plain CORBA reference. PortableRemoteObject.narrow checks it and
        // casts it to EJBHome, throwing ClassCastException when it is not one.
        EJBHome ret = (EJBHome) PortableRemoteObject
            .narrow(
                in.read_Object(),
                (ejbHomeClass == null ? ejbHomeClass = _PicklistDefinition_Stub
                    .loadClass("javax.ejb.EJBHome") : ejbHomeClass));

        return ret;
      }

      catch (ApplicationException ex) {
        in = (InputStream) ex.getInputStream();
        String id = in.read_string();
        throw new UnexpectedException(id);
      } catch (RemarshalException ex) {
        return getEJBHome();
      } finally {
        _releaseReply(in);
      }
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    }

  }

}
