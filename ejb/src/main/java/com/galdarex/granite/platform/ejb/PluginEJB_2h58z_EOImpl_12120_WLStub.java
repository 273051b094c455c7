/*
 * Acts as the client-side proxy for the remote Plugin bean. Each business or EJBObject method
 * packs its arguments into an Object array in parameter order. It hands that array to the
 * RemoteReference taken from the StubInfo, along with a cached per-method descriptor and the
 * matching reflective Method. The static Method array and the descriptors are filled once by
 * ensureInitialized, which the constructor calls, so every instance shares descriptors built from
 * the first StubInfo seen. Each result is cast to the declared return type; declared exceptions,
 * runtime exceptions and errors pass through, and any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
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
 * Implements both the Plugin business interface and EJBObject, so callers can use it wherever
 * either type is expected. Every call is forwarded through the same remote reference with no local
 * work beyond argument packing and result casting. The class is final, so the per-method dispatch
 * below cannot be overridden.
 */
public final class PluginEJB_2h58z_EOImpl_12120_WLStub extends Stub implements StubInfoIntf, Plugin, EJBObject
{
   /**
    * Each RD field holds the descriptor for one remote method, built once in ensureInitialized
    * from the Method at a fixed index of deletePlugin_Attributes. The field name, not its position
    * in this list, ties a descriptor to its index. For example, getEJBHome uses index 3 although
    * it is declared first here.
    */
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getEJBHome;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getHandle;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPrimaryKey;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_isIdentical;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_remove;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_deletePlugin;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPlugin;
   /**
    * A _1 suffix marks the second overload of the same method name. For getPlugin, the LongKey
    * form uses index 5 and the String form uses index 6.
    */
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPlugin_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPlugins;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPlugins_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginsForApplication;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginCondition;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginCondition_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginConditions;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginConditions_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_deletePluginCondition;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_insertPluginCondition;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginExtensionPoint;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginExtensionPoint_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginExtensionPoints;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_getPluginExtensionPoints_1;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_deletePluginExtensionPoint;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_insertPluginExtensionPoint;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_updatePlugin;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_updatePluginCondition;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_updatePluginExtensionPoint;
   private static RuntimeMethodDescriptor deletePlugin_AttributeRD_insertPlugin;
   /**
    * Caches the Class object for the Plugin interface. It is loaded by classForName when the first
    * descriptor is built, and the conditional on each later descriptor line reuses it instead of
    * loading again.
    */
   private static Class deletePlugin_AttributeSC;
   /**
    * Remote methods of the stub's interfaces in the order Utilities.getRemoteRMIMethods returns
    * them. Every business method passes the entry at its own index to invoke, and that entry must
    * be the same Method its descriptor was built from.
    */
   private static Method[] deletePlugin_Attributes;
   /**
    * Per-instance remote reference taken from this instance's StubInfo; all calls are dispatched
    * through it. Because it is final, it is set once in the constructor.
    */
   private final RemoteReference deletePlugin_AttributeRemoteRef;
   /**
    * Kept so getStubInfo can return exactly the StubInfo this stub was constructed with.
    */
   private final StubInfo deletePlugin_AttributeStubinfo;
   /**
    * Guard flag that makes descriptor setup run once per loaded class. It is read and written only
    * inside the static synchronized ensureInitialized, so the lock makes its value visible across
    * threads.
    */
   private static boolean deletePlugin_AttributeInitialized;

   /**
    * Builds a stub around the given StubInfo. The StubInfo must supply a remote reference, the
    * interface list and per-method timeouts, because all three are read here or in
    * ensureInitialized.
    */
   public PluginEJB_2h58z_EOImpl_12120_WLStub(StubInfo stubInfo)
   {
      super(stubInfo);
      // Stored before the remote reference is read, because the next line reads the reference from
      // this stored field rather than from the parameter.
      this.deletePlugin_AttributeStubinfo = stubInfo;
      this.deletePlugin_AttributeRemoteRef = this.deletePlugin_AttributeStubinfo.getRemoteRef();
      // Must run before any business method is called, since every method reads a static
      // descriptor and the Method array that this call fills. On later constructions it returns at
      // once.
      ensureInitialized(this.deletePlugin_AttributeStubinfo);
   }

   /**
    * Returns the StubInfo passed to the constructor, as StubInfoIntf requires; it is the same
    * object the remote reference was taken from.
    */
   public StubInfo getStubInfo()
   {
      return this.deletePlugin_AttributeStubinfo;
   }

   // Descriptor indices follow the order of the remote methods returned by getRemoteRMIMethods.
   private static synchronized void ensureInitialized(StubInfo info)
   {
      // Only the first caller builds the descriptors. A concurrent constructor blocks on the class
      // lock and then sees true, so it skips the whole block. Timeouts and the object ID captured
      // below therefore come from the first StubInfo only.
      if (!deletePlugin_AttributeInitialized)
      {
         // The indices used from here on refer to this array. For example, index 0 is
         // deletePlugin, 3 is getEJBHome and 26 is updatePluginExtensionPoint.
         deletePlugin_Attributes = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Every descriptor receives the Method, the Plugin interface class, the same fixed set of
         // boolean flags, the timeout that the StubInfo reports for that Method, the object ID of
         // the first remote reference, and the exception wrapper class name that the StubInfo
         // reports for that Method. Only the index differs from line to line.
         deletePlugin_AttributeRD_getEJBHome = new MethodDescriptor(deletePlugin_Attributes[3], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[3]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[3]));
         deletePlugin_AttributeRD_getHandle = new MethodDescriptor(deletePlugin_Attributes[4], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[4]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[4]));
         // getPrimaryKey sits at index 18. The descriptors are not built in index order, so adding
         // or reordering a remote method means checking every index here and in the method bodies.
         deletePlugin_AttributeRD_getPrimaryKey = new MethodDescriptor(deletePlugin_Attributes[18], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[18]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[18]));
         deletePlugin_AttributeRD_isIdentical = new MethodDescriptor(deletePlugin_Attributes[22], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[22]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[22]));
         deletePlugin_AttributeRD_remove = new MethodDescriptor(deletePlugin_Attributes[23], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[23]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[23]));
         // deletePlugin uses index 0, the first entry of the array, even though its descriptor is
         // built sixth in this block.
         deletePlugin_AttributeRD_deletePlugin = new MethodDescriptor(deletePlugin_Attributes[0], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[0]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[0]));
         // Both getPlugin overloads share a name, so they are told apart only by index: 5 for the
         // LongKey form and 6 for the String form.
         deletePlugin_AttributeRD_getPlugin = new MethodDescriptor(deletePlugin_Attributes[5], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[5]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[5]));
         deletePlugin_AttributeRD_getPlugin_1 = new MethodDescriptor(deletePlugin_Attributes[6], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[6]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[6]));
         deletePlugin_AttributeRD_getPlugins = new MethodDescriptor(deletePlugin_Attributes[15], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[15]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[15]));
         deletePlugin_AttributeRD_getPlugins_1 = new MethodDescriptor(deletePlugin_Attributes[16], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[16]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[16]));
         deletePlugin_AttributeRD_getPluginsForApplication = new MethodDescriptor(deletePlugin_Attributes[17], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[17]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[17]));
         // The getPluginCondition overloads take indices 7 and 8, and the getPluginConditions
         // overloads take 9 and 10. In each pair the lower index is used by the first method
         // declared in the class body.
         deletePlugin_AttributeRD_getPluginCondition = new MethodDescriptor(deletePlugin_Attributes[7], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[7]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[7]));
         deletePlugin_AttributeRD_getPluginCondition_1 = new MethodDescriptor(deletePlugin_Attributes[8], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[8]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[8]));
         deletePlugin_AttributeRD_getPluginConditions = new MethodDescriptor(deletePlugin_Attributes[9], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[9]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[9]));
         deletePlugin_AttributeRD_getPluginConditions_1 = new MethodDescriptor(deletePlugin_Attributes[10], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[10]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[10]));
         deletePlugin_AttributeRD_deletePluginCondition = new MethodDescriptor(deletePlugin_Attributes[1], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[1]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[1]));
         deletePlugin_AttributeRD_insertPluginCondition = new MethodDescriptor(deletePlugin_Attributes[20], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[20]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[20]));
         // The extension point lookups use indices 11 and 12, and the list forms use 13 and 14.
         // Deletion and insertion of extension points use 2 and 21.
         deletePlugin_AttributeRD_getPluginExtensionPoint = new MethodDescriptor(deletePlugin_Attributes[11], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[11]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[11]));
         deletePlugin_AttributeRD_getPluginExtensionPoint_1 = new MethodDescriptor(deletePlugin_Attributes[12], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[12]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[12]));
         deletePlugin_AttributeRD_getPluginExtensionPoints = new MethodDescriptor(deletePlugin_Attributes[13], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[13]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[13]));
         deletePlugin_AttributeRD_getPluginExtensionPoints_1 = new MethodDescriptor(deletePlugin_Attributes[14], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[14]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[14]));
         deletePlugin_AttributeRD_deletePluginExtensionPoint = new MethodDescriptor(deletePlugin_Attributes[2], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[2]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[2]));
         deletePlugin_AttributeRD_insertPluginExtensionPoint = new MethodDescriptor(deletePlugin_Attributes[21], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[21]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[21]));
         // The three update methods occupy the last indices, 24 through 26, in the same order as
         // their declarations in the class body.
         deletePlugin_AttributeRD_updatePlugin = new MethodDescriptor(deletePlugin_Attributes[24], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[24]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[24]));
         deletePlugin_AttributeRD_updatePluginCondition = new MethodDescriptor(deletePlugin_Attributes[25], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[25]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[25]));
         deletePlugin_AttributeRD_updatePluginExtensionPoint = new MethodDescriptor(deletePlugin_Attributes[26], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[26]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[26]));
         // insertPlugin uses index 19 and is the last descriptor built before the flag is set.
         deletePlugin_AttributeRD_insertPlugin = new MethodDescriptor(deletePlugin_Attributes[19], deletePlugin_AttributeSC == null ? (deletePlugin_AttributeSC = classForName("com.galdarex.granite.platform.ejb.Plugin")) : deletePlugin_AttributeSC, false, true, false, true, info.getTimeOut(deletePlugin_Attributes[19]), info.getRemoteRef().getObjectID(), false, info.getRemoteExceptionWrapperClassName(deletePlugin_Attributes[19]));
         // Set only after every descriptor is assigned. If classForName throws midway, the flag
         // stays false and the next constructor runs the whole block again.
         deletePlugin_AttributeInitialized = true;
      }

   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called inside
    * the field-initialising expressions above. Only the message is carried over, not the exception
    * itself as a cause.
    */
   static Class classForName(String className)
   {
      try
      {
         // The single-argument form resolves the name with the class loader that loaded this stub.
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Forwards to the remote method at index 0, passing the session first and the key second. That
    * order must match the remote signature because arguments travel by position. A void method
    * ignores whatever invoke returns.
    */
   public final void deletePlugin(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         // A fresh array is built on every call, so concurrent calls on one stub do not share
         // argument storage.
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_deletePlugin, args, deletePlugin_Attributes[0]);
      }
      catch (RuntimeException e)
      {
         // Runtime exceptions, including a RemoteRuntimeException raised by the remote reference,
         // are rethrown unchanged rather than being wrapped by the Throwable clause below.
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         // PlatformException comes back to the caller as it is thrown, so callers can catch the
         // platform's own error type directly.
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         // Reached only by a Throwable that is not a RuntimeException, RemoteException,
         // PlatformException or Error. It is wrapped with a fixed message, with the original
         // attached as the cause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Same dispatch pattern as deletePlugin, using index 1 and the session and key in that order.
    */
   public final void deletePluginCondition(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_deletePluginCondition, args, deletePlugin_Attributes[1]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 2. Its descriptor and Method entry must stay paired, as with every other method
    * here.
    */
   public final void deletePluginExtensionPoint(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_deletePluginExtensionPoint, args, deletePlugin_Attributes[2]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * An empty array is sent rather than null because the method takes no arguments. There is no
    * PlatformException clause here, so any checked exception other than RemoteException is wrapped
    * by the Throwable clause.
    */
   public final EJBHome getEJBHome() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         // The result is cast to EJBHome. A null result passes the cast as null, while any other
         // type raises ClassCastException, which the first clause rethrows.
         return (EJBHome)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getEJBHome, args, deletePlugin_Attributes[3]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 4 and follows the same exception mapping as getEJBHome, since EJBObject methods
    * declare only RemoteException.
    */
   public final Handle getHandle() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (Handle)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getHandle, args, deletePlugin_Attributes[4]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Looks up a plugin by key through index 5 and casts the result to PluginRegistryDTO. A null
    * result comes back as null.
    */
   public final PluginRegistryDTO getPlugin(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         return (PluginRegistryDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPlugin, args, deletePlugin_Attributes[5]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The String overload uses its own descriptor and index 6. The name travels in the second
    * argument slot where the other overload sends the key.
    */
   public final PluginRegistryDTO getPlugin(UserSession session, String name) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = name;
         return (PluginRegistryDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPlugin_1, args, deletePlugin_Attributes[6]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The key-based condition lookup uses index 7 and casts the result to PluginConditionDTO.
    */
   public final PluginConditionDTO getPluginCondition(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         return (PluginConditionDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginCondition, args, deletePlugin_Attributes[7]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The name-based condition lookup uses index 8 and its own _1 descriptor.
    */
   public final PluginConditionDTO getPluginCondition(UserSession session, String name) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = name;
         return (PluginConditionDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginCondition_1, args, deletePlugin_Attributes[8]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The key-based extension point lookup uses index 11. The cast to PluginExtensionPointDTO
    * happens on the client after invoke returns.
    */
   public final PluginExtensionPointDTO getPluginExtensionPoint(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         return (PluginExtensionPointDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginExtensionPoint, args, deletePlugin_Attributes[11]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The name-based extension point lookup uses index 12.
    */
   public final PluginExtensionPointDTO getPluginExtensionPoint(UserSession session, String name) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = name;
         return (PluginExtensionPointDTO)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginExtensionPoint_1, args, deletePlugin_Attributes[12]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * This overload takes no session and sends an empty argument array through index 15. The array
    * result is cast as a whole, so an empty or null array is returned unchanged.
    */
   public final PluginRegistryDTO[] getPlugins() throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[0];
         return (PluginRegistryDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPlugins, args, deletePlugin_Attributes[15]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The session-taking overload uses index 16 and a one-element argument array.
    */
   public final PluginRegistryDTO[] getPlugins(UserSession session) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = session;
         return (PluginRegistryDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPlugins_1, args, deletePlugin_Attributes[16]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 17. The key is sent as the second argument, and the result is cast to a
    * PluginRegistryDTO array.
    */
   public final PluginRegistryDTO[] getPluginsForApplication(UserSession session, LongKey key) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = key;
         return (PluginRegistryDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginsForApplication, args, deletePlugin_Attributes[17]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The sessionless list of conditions uses index 9.
    */
   public final PluginConditionDTO[] getPluginConditions() throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[0];
         return (PluginConditionDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginConditions, args, deletePlugin_Attributes[9]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The session-taking list of conditions uses index 10.
    */
   public final PluginConditionDTO[] getPluginConditions(UserSession session) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = session;
         return (PluginConditionDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginConditions_1, args, deletePlugin_Attributes[10]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The sessionless list of extension points uses index 13.
    */
   public final PluginExtensionPointDTO[] getPluginExtensionPoints() throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[0];
         return (PluginExtensionPointDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginExtensionPoints, args, deletePlugin_Attributes[13]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The session-taking list of extension points uses index 14.
    */
   public final PluginExtensionPointDTO[] getPluginExtensionPoints(UserSession session) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = session;
         return (PluginExtensionPointDTO[])this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPluginExtensionPoints_1, args, deletePlugin_Attributes[14]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 18. The cast to Object changes nothing, so whatever key object invoke returns is
    * handed back as is.
    */
   public final Object getPrimaryKey() throws RemoteException
   {
      try
      {
         Object[] args = new Object[0];
         return (Object)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_getPrimaryKey, args, deletePlugin_Attributes[18]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 22 and sends the other EJBObject as the only argument. The Boolean result is
    * unboxed inside the try. A null result would raise NullPointerException, which the
    * RuntimeException clause rethrows.
    */
   public final boolean isIdentical(EJBObject object) throws RemoteException
   {
      try
      {
         Object[] args = new Object[1];
         args[0] = object;
         return (Boolean)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_isIdentical, args, deletePlugin_Attributes[22]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 23. RemoveException gets its own rethrow clause because remove declares it, while
    * PlatformException has none here.
    */
   public final void remove() throws RemoteException, RemoveException
   {
      try
      {
         Object[] args = new Object[0];
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_remove, args, deletePlugin_Attributes[23]);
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
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 24 and sends the session and the whole PluginRegistryDTO, which must therefore be
    * serializable by the remote reference.
    */
   public final void updatePlugin(UserSession session, PluginRegistryDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_updatePlugin, args, deletePlugin_Attributes[24]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 25. It follows the same session-then-DTO argument order as the other update
    * methods.
    */
   public final void updatePluginCondition(UserSession session, PluginConditionDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_updatePluginCondition, args, deletePlugin_Attributes[25]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 26, the highest index read anywhere in this class.
    */
   public final void updatePluginExtensionPoint(UserSession session, PluginExtensionPointDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_updatePluginExtensionPoint, args, deletePlugin_Attributes[26]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 20 and returns the LongKey produced remotely, cast on the client side.
    */
   public final LongKey insertPluginCondition(UserSession session, PluginConditionDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         return (LongKey)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_insertPluginCondition, args, deletePlugin_Attributes[20]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 21. It returns the LongKey from invoke in the same way as the other insert
    * methods.
    */
   public final LongKey insertPluginExtensionPoint(UserSession session, PluginExtensionPointDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         return (LongKey)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_insertPluginExtensionPoint, args, deletePlugin_Attributes[21]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses index 19. Like the other insert methods, it hands back the LongKey from invoke, so a
    * null result reaches the caller as null.
    */
   public final LongKey insertPlugin(UserSession session, PluginRegistryDTO dto) throws RemoteException, PlatformException
   {
      try
      {
         Object[] args = new Object[2];
         args[0] = session;
         args[1] = dto;
         return (LongKey)this.deletePlugin_AttributeRemoteRef.invoke(this, deletePlugin_AttributeRD_insertPlugin, args, deletePlugin_Attributes[19]);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (RemoteException e)
      {
         throw e;
      }
      catch (PlatformException e)
      {
         throw e;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (Throwable e)
      {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
