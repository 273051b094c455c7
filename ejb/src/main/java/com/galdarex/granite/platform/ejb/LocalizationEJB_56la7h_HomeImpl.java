/*
 * Remote home for a stateless Localization bean, passing each home operation to the
 * StatelessEJBHome base class together with that operation's descriptor from the public md_
 * fields. The create method narrows any failure that is neither RemoteException nor
 * CreateException into a CreateException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class LocalizationEJB_56la7h_HomeImpl
  extends StatelessEJBHome
  implements LocalizationHome, PlatformConstants
{
  /**
   * Resolved once when the class loads; if the lookup fails, the class cannot be initialized at
   * all.
   */
  private static final Method mth_ejbCreate;
  
  public LocalizationEJB_56la7h_HomeImpl()
  {
    // Hands the base class the Class of the EJBObject implementation it should create for this
    // home.
    super(LocalizationEJB_56la7h_EOImpl.class);
  }
  
  /**
   * Public and non-final, and never assigned in this class; each home operation passes its field
   * unchanged to the base class.
   */
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_getHomeHandle;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_eo_remove;
  
  static
  {
    try
    {
      mth_ejbCreate = LocalizationEJB_56la7h_Intf.class.getMethod("ejbCreate", new Class[0]);
    }
    catch (Exception e)
    {
      // Any reflection failure becomes an AssertionError, which stops class initialization instead
      // of leaving the field unset.
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
    }
  }
  
  /**
   * The object produced by the base create is cast to the Localization remote interface.
   */
  public Localization create()
    throws CreateException, RemoteException
  {
    try
    {
      return (Localization)super.create(this.md_ejbCreate);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof CreateException)) {
        throw ((CreateException)e);
      }
      // Only the text of e.toString() is carried into the new CreateException; no cause is
      // attached.
      throw new CreateException("Error while creating bean: " + e.toString());
    }
  }
  
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    return super.getEJBMetaData(this.md_getEJBMetaData);
  }
  
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    return super.getHomeHandle(this.md_getHomeHandle);
  }
  
  public void remove(Object pk)
    throws RemoteException, RemoveException
  {
    // Removal by primary key, passed to the base class with its own descriptor.
    super.remove(this.md_ejbRemove_O, pk);
  }
  
  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    // Removal by handle, using a descriptor separate from removal by key.
    super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
  }
}
