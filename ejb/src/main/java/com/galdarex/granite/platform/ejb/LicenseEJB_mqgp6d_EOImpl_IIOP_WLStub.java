/*
 * Client-side IIOP proxy that implements the License and EJBObject interfaces by forwarding every
 * call to a RemoteReference taken from the StubInfo it is built with. Each method packs its
 * arguments into an Object array, pairs a static RuntimeMethodDescriptor with the Method at the
 * same index in the shared methods array, and passes both to RemoteReference.invoke. It then casts
 * or unboxes the result. The first constructed instance fills the static descriptor table once
 * under the class lock, and later instances reuse it. Errors, runtime exceptions and each method's
 * declared checked exceptions pass through unchanged, and any other throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.corba.rmi.Stub;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Final and bound to one fixed set of seventeen remote methods; StubInfoIntf is satisfied by
 * getStubInfo, which hands back the StubInfo the instance was built from.
 */
public final class LicenseEJB_mqgp6d_EOImpl_IIOP_WLStub extends Stub implements StubInfoIntf,

    License,
    EJBObject
{


  // Constructor
  public LicenseEJB_mqgp6d_EOImpl_IIOP_WLStub(StubInfo stubInfo)
  {
    super(stubInfo);
    // Must run before the next line, which reads the remote reference through this field rather
    // than through the parameter.
    this.stubinfo = stubInfo;
    remoteRef = this.stubinfo.getRemoteRef();
    // Touches only static state; for every instance after the first it returns at once, so the
    // descriptors keep the timeouts and object ID of the StubInfo passed by whichever instance
    // initialized them first.
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  // Descriptors for the remote methods, indexed like the methods array
  private static RuntimeMethodDescriptor allCheckedOutDescriptor;
  private static RuntimeMethodDescriptor checkinDescriptor;
  private static RuntimeMethodDescriptor checkinAllLicensesDescriptor;
  private static RuntimeMethodDescriptor checkoutDescriptor;
  private static RuntimeMethodDescriptor checkoutWithCountDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor hasCheckedOutDescriptor;
  private static RuntimeMethodDescriptor importLicensesDescriptor;
  private static RuntimeMethodDescriptor isCheckedOutDescriptor;
  private static RuntimeMethodDescriptor isEquivalentDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor listExpiringLicensesDescriptor;
  private static RuntimeMethodDescriptor listLicensesDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor renewLicensesDescriptor;
  /**
   * Filled from the StubInfo's interfaces; each stub method passes its descriptor together with
   * methods[i] for the same fixed i, from 0 for allCheckedOut to 16 for renewLicenses.
   */
  private static Method[] methods;

  /**
   * Read and written only inside the synchronized ensureInitialized, so concurrent constructors
   * cannot both build the table.
   */
  private static boolean initialized;

  /**
  * Ensures the static fields of the stub are properly initialized
  */
  private static synchronized void ensureInitialized(StubInfo stubInfo)
  {
    // Already set up by an earlier stub instance
    if (initialized)
    {
      return;
    }

    // The interfaces come from the StubInfo, not from this class's implements clause, so the order
    // of the methods array is whatever getRemoteRMIMethods yields for that array.
    Class[] interfaceClasses = stubInfo.getInterfaces();
    methods =
      Utilities.getRemoteRMIMethods(interfaceClasses);

    // Each descriptor binds one Method to the License interface class, the per-method timeout from
    // the StubInfo and the remote object's ID, with the same four boolean flags for all seventeen.
    // The assignments run in alphabetical order of method name and rely on the returned array
    // having that same order; if the order changes, every index here and in the stub methods must
    // move with it.
    allCheckedOutDescriptor = new MethodDescriptor(methods[0],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[0]),
    stubInfo.getRemoteRef().getObjectID());

    checkinDescriptor = new MethodDescriptor(methods[1],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[1]),
    stubInfo.getRemoteRef().getObjectID());

    checkinAllLicensesDescriptor = new MethodDescriptor(methods[2],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[2]),
    stubInfo.getRemoteRef().getObjectID());

    checkoutDescriptor = new MethodDescriptor(methods[3],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[3]),
    stubInfo.getRemoteRef().getObjectID());

    // The two checkout overloads share a name, so they are told apart only by position: methods[3]
    // is the two-argument form and methods[4] the one that also takes a count.
    checkoutWithCountDescriptor = new MethodDescriptor(methods[4],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[4]),
    stubInfo.getRemoteRef().getObjectID());

    getEJBHomeDescriptor = new MethodDescriptor(methods[5],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[5]),
    stubInfo.getRemoteRef().getObjectID());

    getHandleDescriptor = new MethodDescriptor(methods[6],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[6]),
    stubInfo.getRemoteRef().getObjectID());

    getPrimaryKeyDescriptor = new MethodDescriptor(methods[7],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[7]),
    stubInfo.getRemoteRef().getObjectID());

    hasCheckedOutDescriptor = new MethodDescriptor(methods[8],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[8]),
    stubInfo.getRemoteRef().getObjectID());

    importLicensesDescriptor = new MethodDescriptor(methods[9],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[9]),
    stubInfo.getRemoteRef().getObjectID());

    isCheckedOutDescriptor = new MethodDescriptor(methods[10],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[10]),
    stubInfo.getRemoteRef().getObjectID());

    isEquivalentDescriptor = new MethodDescriptor(methods[11],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[11]),
    stubInfo.getRemoteRef().getObjectID());

    isIdenticalDescriptor = new MethodDescriptor(methods[12],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[12]),
    stubInfo.getRemoteRef().getObjectID());

    listExpiringLicensesDescriptor = new MethodDescriptor(methods[13],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[13]),
    stubInfo.getRemoteRef().getObjectID());

    listLicensesDescriptor = new MethodDescriptor(methods[14],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[14]),
    stubInfo.getRemoteRef().getObjectID());

    removeDescriptor = new MethodDescriptor(methods[15],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[15]),
    stubInfo.getRemoteRef().getObjectID());

    renewLicensesDescriptor = new MethodDescriptor(methods[16],
    (licenseClass == null) ? (licenseClass = loadClass("com.galdarex.granite.platform.ejb.License")) : licenseClass,
    false, true, false, true, stubInfo.getTimeOut(methods[16]),
    stubInfo.getRemoteRef().getObjectID());

    // Written last, so a failure partway, such as a NoClassDefFoundError from loadClass, leaves
    // the flag false and the next constructor retries the whole setup from the start.
    initialized = true;
  }

  // Resolves a class by name, turning a missing class into NoClassDefFoundError
  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      // NoClassDefFoundError is an Error, so it escapes ensureInitialized and the constructor
      // without a throws clause; only the message of the ClassNotFoundException is kept.
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }


  // Stub Implementation
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;

  /**
   * Loaded on first use inside ensureInitialized and cached, so Class.forName runs at most once
   * per successful initialization.
   */
  private static Class licenseClass;

  /**
   * Same path as every remote method below: box the arguments, call invoke with the matching
   * descriptor and Method, cast the result, then sort exceptions in the catch chain.
   */
  public final List allCheckedOut(UserSession session)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session )
      }
      ;
      // The result is cast to List; a result of another type fails with ClassCastException, which
      // the RuntimeException clause rethrows unchanged.
      return (List)(List) this.remoteRef.invoke(null, allCheckedOutDescriptor, args, methods[0]);
    }
    catch (Error err)
    {
      // Error and RuntimeException are caught before the checked types and the Throwable clause so
      // that they propagate as they are instead of being wrapped.
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      // Declared checked exceptions such as PlatformException are rethrown unchanged, so callers
      // see the exception raised by invoke.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      // Reached only by throwables outside the declared list, such as an undeclared checked
      // exception from invoke, which becomes an unchecked RemoteRuntimeException wrapping the
      // original.
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * Void call: the value returned by invoke is ignored, and the license object travels as the
   * second argument after the session.
   */
  public final void checkin(UserSession session,
    com.galdarex.granite.platform.license.License license)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session ),
        ( license )
      }
      ;

      this.remoteRef.invoke(null, checkinDescriptor, args, methods[1]);
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final void checkinAllLicenses(UserSession session)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session )
      }
      ;

      // Only the session is sent; the call returns nothing and reports failure only through the
      // exceptions in its catch chain.
      this.remoteRef.invoke(null, checkinAllLicensesDescriptor, args, methods[2]);
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * The result is cast to License from the license package, which is a different type from the
   * ejb-package License interface that this stub implements.
   */
  public final com.galdarex.granite.platform.license.License checkout(UserSession
    session,
    java.lang.String licenseName)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session ),
        ( licenseName )
      }
      ;
      return (com.galdarex.granite.platform.license.License)(com.galdarex.granite.platform.license.License) this.remoteRef.invoke(null, checkoutDescriptor, args, methods[3]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final com.galdarex.granite.platform.license.License checkout(UserSession
    session,
    java.lang.String licenseName,
    int count)
    throws PlatformException, RemoteException

  {
    try
    {
      // The int count is boxed into an Integer because the argument array holds objects only; for
      // example, count 3 is sent as an Integer holding 3 in the third slot.
      Object[] args =
      {
        ( session ),
        ( licenseName ),

          new Integer
            (count)
      }
      ;
      return (com.galdarex.granite.platform.license.License)(com.galdarex.granite.platform.license.License) this.remoteRef.invoke(null, checkoutWithCountDescriptor, args, methods[4]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * EJBObject methods declare only RemoteException, so their catch chains have no
   * PlatformException clause, and any other checked exception is wrapped at the Throwable clause.
   */
  public final EJBHome getEJBHome()
    throws RemoteException

  {
    try
    {
      // No-argument calls still pass an empty array rather than null.
      Object[] args =
      {
      }
      ;
      return (EJBHome)(EJBHome) this.remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[5]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final Handle getHandle()
    throws RemoteException

  {
    try
    {
      Object[] args =
      {
      }
      ;
      return (Handle)(Handle) this.remoteRef.invoke(null, getHandleDescriptor, args, methods[6]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final java.lang.Object getPrimaryKey()
    throws RemoteException

  {
    try
    {
      Object[] args =
      {
      }
      ;
      // The cast to Object cannot fail, so whatever invoke returns, including null, reaches the
      // caller.
      return (java.lang.Object)(java.lang.Object) this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[7]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * Returns the List produced remotely for the session, in the same way as allCheckedOut, but
   * through its own descriptor and methods[8].
   */
  public final List hasCheckedOut(UserSession
    session)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session )
      }
      ;
      return (List)(List) this.remoteRef.invoke(null, hasCheckedOutDescriptor, args, methods[8]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final void importLicenses(UserSession
    session,
    java.lang.String licenseData)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session ),
        ( licenseData )
      }
      ;

      // licenseData is sent as a single String, and nothing comes back on success.
      this.remoteRef.invoke(null, importLicensesDescriptor, args, methods[9]);
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final boolean isCheckedOut(UserSession
    session,
    String licenseName)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session ),
        ( licenseName )
      }
      ;
      // The result is unboxed from Boolean inside the try, so a null result would raise
      // NullPointerException, which the RuntimeException clause rethrows.
      return ((Boolean) this.remoteRef.invoke(null, isCheckedOutDescriptor, args, methods[10]))

        .booleanValue();
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * Takes a session and two license names but declares only RemoteException, so a checked
   * exception of any other type raised by invoke ends at the Throwable clause and is wrapped.
   */
  public final boolean isEquivalent(UserSession session,
    java.lang.String licenseName,
    java.lang.String otherLicenseName)
    throws RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session ),
        ( licenseName ),
        ( otherLicenseName )
      }
      ;
      return ((Boolean) this.remoteRef.invoke(null, isEquivalentDescriptor, args, methods[11]))

        .booleanValue();
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * The other EJBObject is sent as the sole argument, so identity is decided by the remote call
   * rather than by comparing stubs locally.
   */
  public final boolean isIdentical(EJBObject object)
    throws RemoteException

  {
    try
    {
      Object[] args =
      {
        ( object )
      }
      ;
      return ((Boolean) this.remoteRef.invoke(null, isIdenticalDescriptor, args, methods[12]))

        .booleanValue();
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final List listExpiringLicenses(UserSession
    session,
    long timeLimit)
    throws PlatformException, RemoteException

  {
    try
    {
      // The primitive long is boxed into a Long for the argument array; a timeLimit of 5000 is
      // sent as a Long holding 5000.
      Object[] args =
      {
        ( session ),

          new Long
            (timeLimit)
      }
      ;
      return (List)(List) this.remoteRef.invoke(null, listExpiringLicensesDescriptor, args, methods[13]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final List listLicenses(UserSession session)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session )
      }
      ;
      // Same shape as allCheckedOut and hasCheckedOut, but uses index 14; swapping descriptors or
      // indexes between these List methods would call the wrong remote operation.
      return (List)(List) this.remoteRef.invoke(null, listLicensesDescriptor, args, methods[14]);

    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  /**
   * The only method whose catch list includes RemoveException; it is caught after RemoteException
   * and rethrown unchanged.
   */
  public final void remove()
    throws RemoteException, RemoveException

  {
    try
    {
      Object[] args =
      {
      }
      ;

      this.remoteRef.invoke(null, removeDescriptor, args, methods[15]);
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

  public final void renewLicenses(UserSession session)
    throws PlatformException, RemoteException

  {
    try
    {
      Object[] args =
      {
        ( session )
      }
      ;

      // Last entry in the table; its index 16 is the highest, so the methods array must hold at
      // least seventeen entries or initialization fails with an ArrayIndexOutOfBoundsException.
      this.remoteRef.invoke(null, renewLicensesDescriptor, args, methods[16]);
    }
    catch (Error err)
    {
      throw err;
    }
    catch (RuntimeException rte)
    {
      throw rte;
    }
    catch (PlatformException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable ex)
    {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }

  }

}
