/*
 * Client-side proxy for the Domain remote interface: each call packs its arguments into an array
 * and hands them, with a per-method descriptor and Method, to the RemoteReference taken from the
 * StubInfo. The descriptors and the Method array are static, built once by the first constructor
 * call under a class-wide lock, and every call method then picks its Method by a fixed array
 * index. Errors, runtime, remote and declared checked exceptions pass through unchanged, while any
 * other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements Domain and EJBObject so callers can use it wherever either interface is expected, and
 * StubInfoIntf so the StubInfo it was built from can be read back.
 */
public final class DomainEJB_oi9bcj_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, Domain, EJBObject {
   /**
    * One descriptor per remote method; each stays null until ensureInitialized runs and is then
    * shared by every instance.
    */
   private static RuntimeMethodDescriptor deleteDomainDescriptor;
   private static RuntimeMethodDescriptor getAllDomainsDescriptor;
   /**
    * Set only after all eleven descriptors are built, so a failure part-way leaves it false and
    * the next construction rebuilds them from the start.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor getDomainsDescriptor;
   private static RuntimeMethodDescriptor getDomainDescriptor;
   private static RuntimeMethodDescriptor getEJBHomeDescriptor;
   private static RuntimeMethodDescriptor getHandleDescriptor;
   private static RuntimeMethodDescriptor updateDomainDescriptor;
   /**
    * Per-instance target of every invoke call, taken from the StubInfo in the constructor.
    */
   private final RemoteReference remoteRef;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
   /**
    * Cached Domain interface class, loaded while building the first descriptor and reused for the
    * other ten.
    */
   private static Class domainClass;
   /**
    * Each call method reads its own fixed slot, from 0 for deleteDomain to 10 for updateDomain,
    * which is alphabetical order by method name, so the array must list the methods in exactly
    * that order.
    */
   private static Method[] remoteMethods;
   private static RuntimeMethodDescriptor removeDescriptor;
   private static RuntimeMethodDescriptor isIdenticalDescriptor;
   private static RuntimeMethodDescriptor insertDomainDescriptor;

   /**
    * The StubInfo must yield the reference to call through getRemoteRef, and remoteRef is assigned
    * before any call method can run.
    */
   public DomainEJB_oi9bcj_EOImpl_1032_WLStub(StubInfo info) {
      super(info);
      this.stubinfo = info;
      this.remoteRef = this.stubinfo.getRemoteRef();
      // Only the first instance's StubInfo supplies the method list, timeouts and object ID held
      // in the shared descriptors; later instances reuse them unchanged.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Builds the method descriptors once, shared by all stub instances.
   private static synchronized void ensureInitialized(StubInfo info) {
      // Checked under the class lock, so two stubs constructed at once still build the descriptors
      // only once.
      if (!initialized) {
         remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Each descriptor pairs a Method with the Domain class, the timeout the StubInfo gives
         // for that Method and the remote object's ID; the four boolean flags are the same for all
         // eleven.
         deleteDomainDescriptor = new MethodDescriptor(remoteMethods[0], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
         getAllDomainsDescriptor = new MethodDescriptor(remoteMethods[1], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
         getDomainDescriptor = new MethodDescriptor(remoteMethods[2], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
         getDomainsDescriptor = new MethodDescriptor(remoteMethods[3], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
         getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[4], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
         getHandleDescriptor = new MethodDescriptor(remoteMethods[5], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
         getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[6], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
         insertDomainDescriptor = new MethodDescriptor(remoteMethods[7], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
         isIdenticalDescriptor = new MethodDescriptor(remoteMethods[8], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
         removeDescriptor = new MethodDescriptor(remoteMethods[9], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
         updateDomainDescriptor = new MethodDescriptor(remoteMethods[10], domainClass == null ? (domainClass = loadClass("com.galdarex.granite.platform.ejb.Domain")) : domainClass, false, true, false, true, info.getTimeOut(remoteMethods[10]), info.getRemoteRef().getObjectID());
         initialized = true;
      }

   }

   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static setup
    * needs no throws clause.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends session and key to slot 0 and returns nothing.
    */
   public final void deleteDomain(UserSession session, LongKey key) throws RemoteException, PlatformException {
      try {
         // The array must follow the parameter order of remoteMethods[0].
         Object[] args = new Object[]{session, key};
         // The first invoke argument is null here, as in every call method of this class.
         this.remoteRef.invoke(null, deleteDomainDescriptor, args, remoteMethods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The cast sits inside the try, so a result of another type fails with ClassCastException,
    * which the RuntimeException branch rethrows.
    */
   public final DomainDTO[] getAllDomains(UserSession session) throws RemoteException, PlatformException {
      try {
         Object[] args = new Object[]{session};
         return (DomainDTO[])this.remoteRef.invoke(null, getAllDomainsDescriptor, args, remoteMethods[1]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends session and key through slot 2; a null result stays null through the cast.
    */
   public final DomainDTO getDomain(UserSession session, LongKey key) throws RemoteException, PlatformException {
      try {
         Object[] args = new Object[]{session, key};
         return (DomainDTO)this.remoteRef.invoke(null, getDomainDescriptor, args, remoteMethods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends a DomainDTO as the second argument and gets an array back through slot 3.
    */
   public final DomainDTO[] getDomains(UserSession session, DomainDTO dto) throws RemoteException, PlatformException {
      try {
         Object[] args = new Object[]{session, dto};
         return (DomainDTO[])this.remoteRef.invoke(null, getDomainsDescriptor, args, remoteMethods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * No-argument calls send an empty array rather than null; this method and the next two declare
    * only RemoteException, so they have no PlatformException branch.
    */
   public final EJBHome getEJBHome() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBHome)this.remoteRef.invoke(null, getEJBHomeDescriptor, args, remoteMethods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Handle getHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Handle)this.remoteRef.invoke(null, getHandleDescriptor, args, remoteMethods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Returned as a plain Object, so the key's type is whatever the remote call yields.
    */
   public final Object getPrimaryKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Object)this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, remoteMethods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Returns the LongKey yielded for the sent DTO, through slot 7.
    */
   public final LongKey insertDomain(UserSession session, DomainDTO dto) throws RemoteException, PlatformException {
      try {
         Object[] args = new Object[]{session, dto};
         return (LongKey)this.remoteRef.invoke(null, insertDomainDescriptor, args, remoteMethods[7]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean isIdentical(EJBObject object) throws RemoteException {
      try {
         Object[] args = new Object[]{object};
         // The Boolean result is unboxed on return, so a null result raises NullPointerException,
         // which the RuntimeException branch passes on.
         return (Boolean)this.remoteRef.invoke(null, isIdenticalDescriptor, args, remoteMethods[8]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Declares RemoveException instead of PlatformException, so that is the checked type rethrown
    * unchanged here.
    */
   public final void remove() throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, removeDescriptor, args, remoteMethods[9]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends session and DTO through the last slot, 10; like deleteDomain it returns nothing.
    */
   public final void updateDomain(UserSession session, DomainDTO dto) throws RemoteException, PlatformException {
      try {
         Object[] args = new Object[]{session, dto};
         this.remoteRef.invoke(null, updateDomainDescriptor, args, remoteMethods[10]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (PlatformException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
