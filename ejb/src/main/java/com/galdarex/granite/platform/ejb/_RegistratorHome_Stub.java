/*
 * Proxies calls on a remote Registrator home over RMI-IIOP, claiming only the two types listed in
 * its repository IDs. Each operation builds a named request, writes its argument if it has one,
 * invokes it and reads the reply, releasing the reply stream in a finally block. A declared
 * CreateException or RemoveException in an application-exception reply is unmarshalled and
 * rethrown, while other exception IDs become UnexpectedException. A RemarshalException makes the
 * method call itself again with the same arguments, and CORBA SystemException is mapped to
 * RemoteException. Static Class fields cache the types needed to unmarshal replies.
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

public final class _RegistratorHome_Stub
  extends Stub
  implements EJBHome, RegistratorHome
{
  /**
   * The IDs _ids reports; the stub is recognised only as these two types.
   */
  private static String[] _type_ids = {
    "RMI:javax.ejb.EJBHome:0000000000000000", 
    "RMI:com.galdarex.granite.platform.ejb.RegistratorHome:0000000000000000" };
  /**
   * Null until loadClass first fills them inside a method body, then shared by all later calls in
   * this class.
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
   * Performs the remote "create" and narrows the reply's object reference to Registrator before
   * returning it.
   */
  public final Registrator create()
    throws RemoteException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream $_in = null;
      try
      {
        org.omg.CORBA.portable.OutputStream $_out = 
          _request("create", true);
        // Once _invoke returns, $_in holds the reply, which the finally block releases after the
        // object reference has been read.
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
        String $_result = $_in.read_string();
        // Compares the repository ID at the start of the exception reply; anything but the
        // CreateException ID is reported as UnexpectedException with that ID as its message.
        if (!$_result.equals("IDL:javax/ejb/CreateEx:1.0")) {
          throw new UnexpectedException($_result);
        }
        // The checked CreateException reaches the caller through rethrow even though only
        // RemoteException is declared.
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
        // Executes whether the call returns, throws or is retried, so no reply stream is left
        // held.
        _releaseReply($_in);
      }
    }
    catch (SystemException systemException)
    {
      throw Util.mapSystemException(systemException);
    }
  }
  
  /**
   * Class.forName failure becomes NoClassDefFoundError, letting the caching expressions call this
   * without handling checked exceptions.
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
        // Util.writeAbstractObject decides at run time whether the handle goes as a reference or
        // by value.
        Util.writeAbstractObject($_out, handle);
        // The operation returns nothing, so the reply is not read and $_in is still null in
        // finally.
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
        // The retry sends a fresh request with the same handle.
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
        // The primary key travels inside a CORBA any, which carries its own type description.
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
        // The recursive call's result is void, so execution continues through finally to the
        // return.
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
        // EJBMetaData is unmarshalled as a value of the cached class, giving the caller a local
        // object.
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
        // No application exception is declared for reading metadata, so every ID read here is
        // reported as unexpected.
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
        // The handle comes back as an abstract interface, matching how handles are written by
        // remove(Handle).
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
        // Retries by issuing a fresh request through the same method.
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
    // Because T is erased, the cast performs no check and the exception is thrown as it is.
    throw (T)thrown;
  }
}
