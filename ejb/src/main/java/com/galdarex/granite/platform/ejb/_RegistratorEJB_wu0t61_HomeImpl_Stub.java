/*
 * Serves as the client-side RMI-IIOP proxy for the Registrator home. Each public method opens a
 * CORBA request named after the remote operation, marshals any argument, sends it with _invoke and
 * unmarshals the reply. An application-exception reply is matched by the repository ID it starts
 * with: a create or remove failure is rebuilt as the declared EJB exception, and any other ID
 * becomes UnexpectedException. A RemarshalException makes the method call itself again with the
 * same arguments. Every CORBA SystemException is mapped to a RemoteException, and the Class
 * objects used for unmarshalling are cached in static fields that loadClass fills on first use.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;

import weblogic.ejb20.interfaces.RemoteHome;

public final class _RegistratorEJB_wu0t61_HomeImpl_Stub
  extends Stub
  implements EJBHome, RegistratorHome, RemoteHome
{
  /**
   * Repository IDs returned by _ids, one for each of the four listed types, so a type check
   * against this stub succeeds for any of them.
   */
  private static String[] _type_ids = {
    "RMI:com.galdarex.granite.platform.ejb.RegistratorEJB_wu0t61_HomeImpl:0000000000000000", 
    "RMI:javax.ejb.EJBHome:0000000000000000", 
    "RMI:com.galdarex.granite.platform.ejb.RegistratorHome:0000000000000000", 
    "RMI:weblogic.ejb20.interfaces.RemoteHome:0000000000000000" };
  /**
   * Each of these four fields starts null and is set by loadClass the first time a reply needs it,
   * then reused by later calls.
   */
  private static Class createExceptionClass;
  private static Class removeExceptionClass;
  private static Class registratorClass;
  private static Class ejbMetaDataClass;
  
  public String[] _ids()
  {
    return _type_ids;
  }
  
  /**
   * Sends the no-argument "create" operation and narrows the returned object reference to
   * Registrator, so the caller gets a typed remote stub rather than a raw CORBA object.
   */
  public final Registrator create()
    throws RemoteException
  {
    try
    {
      // Stays null until a reply stream exists, so the finally block releases null when _invoke
      // throws before producing one.
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA.portable.OutputStream $_out = 
          _request("create", true);
        // _invoke waits for the reply; an application exception or a remarshal request arrives as
        // a thrown exception, not as this stream.
        $_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($_out);
        Registrator registrator = 
          (Registrator)PortableRemoteObject.narrow(
          $_in.read_Object(), 
          registratorClass == null ? (registratorClass = loadClass("com.galdarex.granite.platform.ejb.Registrator")) : registratorClass);
        
        Registrator result = registrator;
        return result;
      }
      catch (ApplicationException applicationException)
      {
        $_in = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
        // The exception reply begins with its repository ID string, read before the exception body
        // itself.
        String $_result = $_in.read_string();
        // Only the CreateException ID is expected; for any other ID the ID string itself becomes
        // the UnexpectedException message.
        if (!$_result.equals("IDL:javax/ejb/CreateEx:1.0")) {
          throw new UnexpectedException($_result);
        }
        // rethrow lets the checked CreateException escape a method that declares only
        // RemoteException; the leading throw tells the compiler control ends here.
        throw rethrow((CreateException)$_in.read_value(
          createExceptionClass == null ? (createExceptionClass = loadClass("javax.ejb.CreateException")) : createExceptionClass));
      }
      catch (RemarshalException remarshalException)
      {
        // the ORB asked for the request to be sent again
        Registrator $_result = create();Registrator retried = $_result; return retried;
      }
      finally
      {
        // Runs on every exit, including after a retried call has returned.
        _releaseReply($_in);
      }
    }
    catch (SystemException systemException)
    {
      // Turns the CORBA failure into a RemoteException subtype so callers only deal with RMI
      // exceptions.
      throw Util.mapSystemException(systemException);
    }
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the inline lazy
   * lookups need no try block.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }
  
  public final void remove(Handle handle)
    throws RemoteException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA_2_3.portable.OutputStream $_out = 
          (org.omg.CORBA_2_3.portable.OutputStream)_request("remove__javax_ejb_Handle", true);
        // The handle is written as an abstract interface, sent as an object reference or as a
        // value depending on its runtime type.
        Util.writeAbstractObject($_out, handle);
        // No reply value is read, so $_in stays null on success.
        _invoke($_out);
      }
      catch (ApplicationException applicationException)
      {
        $_in = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
        String $_result = $_in.read_string();
        if (!$_result.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          throw new UnexpectedException($_result);
        }
        throw rethrow((RemoveException)$_in.read_value(
          removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
      }
      catch (RemarshalException remarshalException)
      {
        // Resends the whole request; the nested call releases its own reply.
        remove(handle);
        return;
      }
      finally
      {
        _releaseReply($_in);
      }
    }
    catch (SystemException systemException)
    {
      throw Util.mapSystemException(systemException);
    }
  }
  
  public final void remove(Object primaryKey)
    throws RemoteException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA_2_3.portable.OutputStream $_out = 
          (org.omg.CORBA_2_3.portable.OutputStream)_request("remove__java_lang_Object", true);
        // writeAny wraps the key in a CORBA any, so a key of any runtime type can go through one
        // fixed operation.
        Util.writeAny($_out, primaryKey);
        _invoke($_out);
      }
      catch (ApplicationException applicationException)
      {
        $_in = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
        String $_result = $_in.read_string();
        if (!$_result.equals("IDL:javax/ejb/RemoveEx:1.0")) {
          throw new UnexpectedException($_result);
        }
        throw rethrow((RemoveException)$_in.read_value(
          removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass));
      }
      catch (RemarshalException remarshalException)
      {
        // After the retry returns, control goes through finally to the return below.
        remove(primaryKey);
      }
      finally
      {
        _releaseReply($_in);
      }
      return;
    }
    catch (SystemException systemException)
    {
      throw Util.mapSystemException(systemException);
    }
  }
  
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA.portable.OutputStream $_out = 
          _request("_get_EJBMetaData", true);
        $_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($_out);
        // The metadata is read as a value type, so the caller receives a local object.
        EJBMetaData metaData = 
          (EJBMetaData)$_in.read_value(
          ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
        
        EJBMetaData result = metaData;
        return result;
      }
      catch (ApplicationException applicationException)
      {
        $_in = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
        String $_result = $_in.read_string();
        // No application exception is declared for this operation, so any ID read here becomes
        // UnexpectedException.
        throw new UnexpectedException($_result);
      }
      catch (RemarshalException remarshalException)
      {
        EJBMetaData $_result1 = getEJBMetaData();EJBMetaData retried = $_result1; 
        return retried;
      }
      finally
      {
        _releaseReply($_in);
      }
    }
    catch (SystemException systemException)
    {
      throw Util.mapSystemException(systemException);
    }
  }
  
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA.portable.OutputStream $_out = 
          _request("_get_homeHandle", true);
        $_in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($_out);
        // The home handle is read back as an abstract interface, mirroring how remove(Handle)
        // writes handles.
        HomeHandle homeHandle = (HomeHandle)$_in.read_abstract_interface();
        
        HomeHandle result = homeHandle;
        return result;
      }
      catch (ApplicationException applicationException)
      {
        $_in = (org.omg.CORBA_2_3.portable.InputStream)applicationException.getInputStream();
        String $_result = $_in.read_string();
        throw new UnexpectedException($_result);
      }
      catch (RemarshalException remarshalException)
      {
        HomeHandle $_result1 = getHomeHandle();HomeHandle retried = $_result1; 
        return retried;
      }
      finally
      {
        _releaseReply($_in);
      }
    }
    catch (SystemException systemException)
    {
      throw Util.mapSystemException(systemException);
    }
  }
  
  // Throws a checked exception that the method does not declare.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so it never fails and the original exception
    // propagates unchanged.
    throw (T)thrown;
  }
}
