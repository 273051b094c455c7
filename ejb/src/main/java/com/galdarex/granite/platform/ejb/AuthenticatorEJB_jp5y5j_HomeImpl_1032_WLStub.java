/*
 * Forwards every AuthenticatorHome call from the client to a remote object through the
 * RemoteReference held in the StubInfo given to the constructor. The constructor keeps that
 * StubInfo and its reference, then runs a static setup once per class that reads the remote
 * methods from the StubInfo's interfaces and builds one MethodDescriptor for each. Every instance
 * shares these static descriptors. Each public method packs its arguments into an Object array,
 * invokes the reference with the descriptor and Method at a fixed index, and casts the reply.
 * Errors, runtime exceptions and the declared checked exceptions pass through unchanged, and any
 * other Throwable is wrapped in RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class AuthenticatorEJB_jp5y5j_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, AuthenticatorHome, EJBHome, RemoteHome
{
   private static RuntimeMethodDescriptor methodDescriptor6;
   private static RuntimeMethodDescriptor methodDescriptor5;
   /**
    * Guards the one-time setup and turns true only after all ten descriptors are built, so if any
    * step throws, the next construction retries the whole setup.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor methodDescriptor3;
   private static RuntimeMethodDescriptor methodDescriptor2;
   private static RuntimeMethodDescriptor methodDescriptor1;
   private static RuntimeMethodDescriptor methodDescriptor0;
   /**
    * Resolved when the first descriptor is built and reused for the remaining nine, so the class
    * lookup runs at most once per successful setup.
    */
   private static Class authenticatorHomeClass;
   /**
    * Per-instance target of every invoke call, taken from the StubInfo passed to the constructor.
    */
   private final RemoteReference remoteReference;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor methodDescriptor4;
   /**
    * Shared by all instances; entry i is always passed together with methodDescriptor i, so both
    * must describe the same remote method.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor methodDescriptor9;
   private static RuntimeMethodDescriptor methodDescriptor8;
   private static RuntimeMethodDescriptor methodDescriptor7;

   /**
    * Stores the StubInfo first, because both the remote reference and the static setup read from
    * it.
    */
   public AuthenticatorEJB_jp5y5j_HomeImpl_1032_WLStub(StubInfo stubinfo)
   {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.remoteReference = this.stubinfo.getRemoteRef();
      // Runs on every construction, but only the first successful call does any work.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo()
   {
      return this.stubinfo;
   }

   /**
    * Synchronized on the class, so two threads building the first instances cannot interleave and
    * leave the static fields half filled; the flag check makes later calls return at once.
    */
   private static synchronized void ensureInitialized(StubInfo info)
   {
      if (initialized)
      {
         return;
      }
      else
      {
         // The public methods below index this array 0 to 9 directly, so it must hold at least ten
         // entries; with fewer, a descriptor line throws ArrayIndexOutOfBoundsException and
         // initialized stays false.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Each descriptor gets the same declaring class, the same four boolean flags and the
         // remote object's ID; only the Method and the timeout the StubInfo reports for it differ.
         methodDescriptor0 = new MethodDescriptor(methods[0], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         methodDescriptor1 = new MethodDescriptor(methods[1], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         methodDescriptor2 = new MethodDescriptor(methods[2], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         methodDescriptor3 = new MethodDescriptor(methods[3], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         methodDescriptor4 = new MethodDescriptor(methods[4], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         methodDescriptor5 = new MethodDescriptor(methods[5], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         methodDescriptor6 = new MethodDescriptor(methods[6], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         methodDescriptor7 = new MethodDescriptor(methods[7], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         methodDescriptor8 = new MethodDescriptor(methods[8], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         methodDescriptor9 = new MethodDescriptor(methods[9], authenticatorHomeClass == null?(authenticatorHomeClass = classForName("com.galdarex.granite.platform.ejb.AuthenticatorHome")):authenticatorHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
         // Set only after the last descriptor is assigned, so any later call that sees true finds
         // every descriptor in place.
         initialized = true;
      }
   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can sit inside the
    * descriptor expressions without a throws clause; the error then escapes ensureInitialized and
    * the constructor.
    */
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends a call with no arguments through descriptor 0 and casts the reply to EJBObject; a reply
    * of another type raises ClassCastException, which leaves through the RuntimeException clause.
    */
   public final EJBObject allocateEJBObject() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (EJBObject)this.remoteReference.invoke(null, methodDescriptor0, args, methods[0]);
      }
      catch (Error e)
      {
         // Errors, runtime exceptions and RemoteException are rethrown unchanged here so the final
         // Throwable clause does not wrap them.
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         // Only checked exceptions that the method does not declare reach this clause; they are
         // wrapped with the original as the cause, so callers receive an unchecked exception.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Puts the primary key, null included, in the single argument slot and routes it through
    * descriptor 1, unlike the no-argument overload, which uses descriptor 0.
    */
   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         return (EJBObject)this.remoteReference.invoke(null, methodDescriptor1, args, methods[1]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Invokes through descriptor 2 and casts the reply to Authenticator.
    */
   public final Authenticator create() throws CreateException, RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (Authenticator)this.remoteReference.invoke(null, methodDescriptor2, args, methods[2]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (CreateException e)
      {
         // CreateException is declared by create, so it is rethrown as it is instead of being
         // wrapped by the Throwable clause.
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Forwards through descriptor 3 with no arguments and casts the reply to EJBMetaData.
    */
   public final EJBMetaData getEJBMetaData() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (EJBMetaData)this.remoteReference.invoke(null, methodDescriptor3, args, methods[3]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses descriptor 4 and casts the reply to HomeHandle.
    */
   public final HomeHandle getHomeHandle() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (HomeHandle)this.remoteReference.invoke(null, methodDescriptor4, args, methods[4]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses descriptor 5 and casts the reply to String.
    */
   public final String getIsIdenticalKey() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (String)this.remoteReference.invoke(null, methodDescriptor5, args, methods[5]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Removes by primary key through descriptor 6 and ignores the reply; a RemoveException raised
    * by the call passes through unchanged.
    */
   public final void remove(Object primaryKey) throws RemoteException, RemoveException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         this.remoteReference.invoke(null, methodDescriptor6, args, methods[6]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (RemoveException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Works like the key-based remove but sends the Handle through descriptor 7.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = handle;
         this.remoteReference.invoke(null, methodDescriptor7, args, methods[7]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (RemoveException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Forwards through descriptor 8 and discards any reply.
    */
   public final void undeploy() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         this.remoteReference.invoke(null, methodDescriptor8, args, methods[8]);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses descriptor 9 and unboxes the reply; a null reply throws NullPointerException during
    * unboxing, which the RuntimeException clause rethrows unchanged.
    */
   public final boolean usesBeanManagedTx() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return ((Boolean)this.remoteReference.invoke(null, methodDescriptor9, args, methods[9])).booleanValue();
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
