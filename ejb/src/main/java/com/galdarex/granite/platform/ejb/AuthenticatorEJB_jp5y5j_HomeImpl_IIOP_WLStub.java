/*
 * Gives clients an AuthenticatorHome whose calls all travel through a RemoteReference, with
 * weblogic.corba.rmi.Stub as the base class. Building an instance saves the StubInfo and its
 * reference, then triggers a static setup, run once per class, that reflects the remote methods
 * from the StubInfo's interfaces and makes a MethodDescriptor for each. All instances use these
 * descriptors. Each public method puts its arguments in an Object array, calls invoke with the
 * descriptor and Method at a fixed index, and casts whatever comes back. Declared checked
 * exceptions, runtime exceptions and errors propagate as they are, and any other Throwable is
 * wrapped in RemoteRuntimeException.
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

import weblogic.corba.rmi.Stub;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class AuthenticatorEJB_jp5y5j_HomeImpl_IIOP_WLStub extends Stub implements StubInfoIntf, AuthenticatorHome, EJBHome, RemoteHome
{
   private static RuntimeMethodDescriptor methodDescriptor6;
   private static RuntimeMethodDescriptor methodDescriptor5;
   /**
    * Stays false until every descriptor is assigned; if the setup throws partway, the flag remains
    * false and the following constructor repeats the setup from the start.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor methodDescriptor3;
   private static RuntimeMethodDescriptor methodDescriptor2;
   private static RuntimeMethodDescriptor methodDescriptor1;
   private static RuntimeMethodDescriptor methodDescriptor0;
   /**
    * Looked up lazily while the first descriptor is built and reused by the remaining nine
    * assignments.
    */
   private static Class authenticatorHomeClass;
   /**
    * Each instance's invoke target, obtained from its own StubInfo.
    */
   private final RemoteReference remoteReference;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor methodDescriptor4;
   /**
    * Static array indexed 0 to 9; every method pairs methods[i] with methodDescriptor i, so the
    * two must stay aligned.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor methodDescriptor9;
   private static RuntimeMethodDescriptor methodDescriptor8;
   private static RuntimeMethodDescriptor methodDescriptor7;

   /**
    * Saves the StubInfo before reading from it, because the reference and the static setup both
    * come from it.
    */
   public AuthenticatorEJB_jp5y5j_HomeImpl_IIOP_WLStub(StubInfo stubinfo)
   {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.remoteReference = this.stubinfo.getRemoteRef();
      // Called on every construction; only the first one that completes builds anything.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo()
   {
      return this.stubinfo;
   }

   /**
    * Class-level lock so concurrent first constructions cannot both fill the static fields; once
    * the flag is set, calls return immediately.
    */
   private static synchronized void ensureInitialized(StubInfo info)
   {
      if (initialized)
      {
         return;
      }
      else
      {
         // Ten entries are required because each descriptor line and each public method index the
         // array directly; a shorter array makes a descriptor line throw
         // ArrayIndexOutOfBoundsException before initialized is set.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // All ten descriptors share the declaring class, the four boolean flags and the remote
         // object's ID; they differ only in the Method and its timeout from the StubInfo.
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
         // Assigned last, so seeing true means every descriptor line has already run.
         initialized = true;
      }
   }

   /**
    * Rethrows a missing class as NoClassDefFoundError, keeping the descriptor expressions free of
    * a throws clause; the error propagates out of ensureInitialized and the constructor.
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
    * No-argument call through descriptor 0; the reply is cast to EJBObject, and a wrong type
    * raises ClassCastException, which the RuntimeException clause passes on.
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
         // Errors, runtime exceptions and RemoteException get their own rethrow clauses so the
         // catch-all Throwable clause never wraps them.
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
         // Reached only by checked exceptions the method does not declare; the wrapper keeps the
         // original as its cause and is unchecked.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends the primary key, even a null one, as the only argument through descriptor 1, while the
    * overload without a key uses descriptor 0.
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
    * Calls through descriptor 2 and casts the reply to Authenticator.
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
         // Because create declares CreateException, it is rethrown directly instead of reaching
         // the Throwable clause.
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
    * Calls through descriptor 3 with no arguments and casts the reply to EJBMetaData.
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
    * Calls through descriptor 4 and casts the reply to HomeHandle.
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
    * Calls through descriptor 5 and casts the reply to String.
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
    * Removes by primary key through descriptor 6 and ignores the reply; RemoveException is
    * declared and so passes through unwrapped.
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
    * Sends a Handle instead of a key, through descriptor 7, with the same exception handling as
    * the key-based remove.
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
    * Calls through descriptor 8 and ignores whatever is returned.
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
    * Calls through descriptor 9 and unboxes the reply to boolean; a null reply raises
    * NullPointerException, which propagates unchanged through the RuntimeException clause.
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
