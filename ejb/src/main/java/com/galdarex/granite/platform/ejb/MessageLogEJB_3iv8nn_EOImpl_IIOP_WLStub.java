/*
 * Acts as the client-side IIOP proxy for a MessageLog bean instance. Each business and EJBObject
 * method packs its parameters into an Object array in declaration order. It then hands that array
 * to the instance's RemoteReference, together with a per-method descriptor and reflected Method.
 * The descriptors and Method array are static: the first constructor call builds them once, under
 * the class lock, and every later instance reuses them. Results come back as Object and are cast
 * to the declared return type. Every method rethrows Error, RuntimeException, RemoteException and
 * its own declared checked exception unchanged, and wraps any other Throwable in
 * RemoteRuntimeException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Timestamp;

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
 * Declared final, so no subclass can override the call wrappers below.
 */
public final class MessageLogEJB_3iv8nn_EOImpl_IIOP_WLStub
    extends Stub
    implements StubInfoIntf, com.galdarex.granite.platform.ejb.MessageLog, EJBObject
{

    /**
     * Binds the stub to one remote object: the StubInfo supplies the remote reference used by
     * every call on this instance. The first construction of this class also fills the static
     * method table.
     */
    public MessageLogEJB_3iv8nn_EOImpl_IIOP_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        // Must be assigned before the next line, which reads the remote reference through this
        // field.
        this.stubinfo = stubinfo;
        remoteReference = this.stubinfo.getRemoteRef();
        // Runs on every construction, but only the first call builds the descriptors; later calls
        // return at once on the initialized flag.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Synchronized on the class, so two stubs constructed at the same time cannot both build the
     * table or see it half built. The flag is read and written only inside this lock.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        if(initialized)
        {
            return;
        } else
        {
            // The fixed indices 0 to 15 below must match the order of the Method array returned
            // here, because each business method passes methods[i] alongside the descriptor built
            // from the same index. If that order differed, a call would go out under another
            // method's descriptor and timeout.
            methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
            // Each descriptor takes its timeout and object ID from the StubInfo passed on this
            // first call, and instances built later share these descriptors rather than building
            // their own. The conditional expression caches the MessageLog Class in
            // messageLogClass, so at most the first of these sixteen lines calls classForName.
            deleteMessageLogDescriptor = new MethodDescriptor(methods[0], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
            deleteMessageLogsByTimeDescriptor = new MethodDescriptor(methods[1], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
            // Indices 1 and 2 are the two deleteMessageLogs overloads: the Timestamp variant uses
            // index 1 and the LongKey[] variant index 2. Their descriptors must stay paired with
            // those positions.
            deleteMessageLogsByKeysDescriptor = new MethodDescriptor(methods[2], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
            getEJBHomeDescriptor = new MethodDescriptor(methods[3], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
            getHandleDescriptor = new MethodDescriptor(methods[4], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
            getMessageLogDescriptor = new MethodDescriptor(methods[5], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
            getMessageLogsDescriptor = new MethodDescriptor(methods[6], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
            getMessageLogsInRangeDescriptor = new MethodDescriptor(methods[7], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
            getPrimaryKeyDescriptor = new MethodDescriptor(methods[8], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
            getReservedMessageLogsDescriptor = new MethodDescriptor(methods[9], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
            getReservedMessageLogsInRangeDescriptor = new MethodDescriptor(methods[10], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
            insertMessageLogDescriptor = new MethodDescriptor(methods[11], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
            insertReservedMessageLogDescriptor = new MethodDescriptor(methods[12], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
            isIdenticalDescriptor = new MethodDescriptor(methods[13], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
            removeDescriptor = new MethodDescriptor(methods[14], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
            updateReservedMessageLogDescriptor = new MethodDescriptor(methods[15], messageLogClass != null ? messageLogClass : (messageLogClass = classForName("com.galdarex.granite.platform.ejb.MessageLog")), false, true, false, true, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
            // Set only after all sixteen descriptors exist, so an exception part way through
            // leaves the flag false and the next construction retries the whole build.
            initialized = true;
            return;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so it can be called inside the descriptor expressions above without a try
     * block.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Deletes one log entry through index 0; the args array order must match the parameter order
     * of methods[0], since values travel by position, not by name.
     */
    public final void deleteMessageLog(UserSession usersession, LongKey longkey, LongKey longkey1)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = longkey1;
            remoteReference.invoke(null, deleteMessageLogDescriptor, args, methods[0]);
            return;
        }
        catch(Error error)
        {
            // Errors and runtime exceptions are caught ahead of the final Throwable clause so they
            // are never wrapped and reach the caller unchanged.
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            // Only reached by checked throwables that are neither RemoteException nor
            // PlatformException, because the earlier clauses catch those and all unchecked ones
            // first. Wrapping lets such a throwable leave a method whose throws clause does not
            // list it.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Overload chosen when the third argument is a Timestamp; it is routed through index 1 and
     * deleteMessageLogsByTimeDescriptor.
     */
    public final void deleteMessageLogs(UserSession usersession, LongKey longkey, Timestamp timestamp)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = timestamp;
            remoteReference.invoke(null, deleteMessageLogsByTimeDescriptor, args, methods[1]);
            return;
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Overload taking an array of keys; the whole array travels as a single element of args, and
     * this stub does not inspect its length or contents, so null or empty arrays are sent as is.
     */
    public final void deleteMessageLogs(UserSession usersession, LongKey longkey, LongKey longkeys[])
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = longkeys;
            remoteReference.invoke(null, deleteMessageLogsByKeysDescriptor, args, methods[2]);
            return;
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * EJBObject method declared with only RemoteException, so there is no PlatformException clause
     * and every other checked throwable is wrapped.
     */
    public final EJBHome getEJBHome()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            // A zero-length array is sent because the method takes no parameters. The cast runs
            // inside the try, so a result of another type raises ClassCastException, which the
            // RuntimeException clause rethrows unchanged.
            return (EJBHome)remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[3]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Handle getHandle()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (Handle)remoteReference.invoke(null, getHandleDescriptor, args, methods[4]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Fetches one MessageLogDTO identified by the session and two keys; a null result passes the
     * cast and is returned as null.
     */
    public final MessageLogDTO getMessageLog(UserSession usersession, LongKey longkey, LongKey longkey1)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = longkey1;
            return (MessageLogDTO)remoteReference.invoke(null, getMessageLogDescriptor, args, methods[5]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns the array produced by the remote call after casting it to MessageLogDTO[]; a result
     * of any other type fails the cast with ClassCastException.
     */
    public final MessageLogDTO[] getMessageLogs(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            return (MessageLogDTO[])remoteReference.invoke(null, getMessageLogsDescriptor, args, methods[6]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Range overload: the two Timestamps become args[3] and args[4] in this order and go out under
     * index 7, separate from the three-argument form at index 6.
     */
    public final MessageLogDTO[] getMessageLogs(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto, Timestamp timestamp, Timestamp timestamp1)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[5];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            args[3] = timestamp;
            args[4] = timestamp1;
            return (MessageLogDTO[])remoteReference.invoke(null, getMessageLogsInRangeDescriptor, args, methods[7]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * The primary key comes back as a plain Object, so the cast cannot fail and any result,
     * including null, is returned.
     */
    public final Object getPrimaryKey()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (Object)remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[8]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Same argument layout as getMessageLogs, but routed through index 9 and its own descriptor.
     */
    public final MessageLogDTO[] getReservedMessageLogs(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            return (MessageLogDTO[])remoteReference.invoke(null, getReservedMessageLogsDescriptor, args, methods[9]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Five-argument form of getReservedMessageLogs at index 10; like the other range query, it
     * appends two Timestamps after the DTO.
     */
    public final MessageLogDTO[] getReservedMessageLogs(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto, Timestamp timestamp, Timestamp timestamp1)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[5];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            args[3] = timestamp;
            args[4] = timestamp1;
            return (MessageLogDTO[])remoteReference.invoke(null, getReservedMessageLogsInRangeDescriptor, args, methods[10]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Returns the LongKey produced by the remote insert, cast from the invoke result; the caller
     * receives whatever key object comes back.
     */
    public final LongKey insertMessageLog(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            return (LongKey)remoteReference.invoke(null, insertMessageLogDescriptor, args, methods[11]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Takes only the session and one key, so args has two slots; the result is cast to LongKey as
     * in insertMessageLog.
     */
    public final LongKey insertReservedMessageLog(UserSession usersession, LongKey longkey)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = usersession;
            args[1] = longkey;
            return (LongKey)remoteReference.invoke(null, insertReservedMessageLogDescriptor, args, methods[12]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final boolean isIdentical(EJBObject ejbobject)
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = ejbobject;
            // The remote call yields a boxed Boolean that is unboxed here; a null result would
            // throw NullPointerException, which the RuntimeException clause passes on unchanged.
            return ((Boolean)remoteReference.invoke(null, isIdenticalDescriptor, args, methods[13])).booleanValue();
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Declares RemoveException instead of PlatformException, so that is the checked exception
     * rethrown unchanged alongside RemoteException.
     */
    public final void remove()
        throws RemoteException, RemoveException
    {
        try
        {
            Object args[] = new Object[0];
            remoteReference.invoke(null, removeDescriptor, args, methods[14]);
            return;
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(RemoveException removeexception)
        {
            throw removeexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Last entry in the method table, index 15; the result of invoke is ignored, so only an
     * exception reports failure.
     */
    public final void updateReservedMessageLog(UserSession usersession, LongKey longkey, MessageLogDTO messagelogdto)
        throws RemoteException, PlatformException
    {
        try
        {
            Object args[] = new Object[3];
            args[0] = usersession;
            args[1] = longkey;
            args[2] = messagelogdto;
            remoteReference.invoke(null, updateReservedMessageLogDescriptor, args, methods[15]);
            return;
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(PlatformException platformexception)
        {
            throw platformexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * One static descriptor per remote method, shared by all instances and null until
     * ensureInitialized has run; each is paired with the Method at the same index in methods.
     */
    private static RuntimeMethodDescriptor deleteMessageLogDescriptor;
    private static RuntimeMethodDescriptor deleteMessageLogsByTimeDescriptor;
    private static RuntimeMethodDescriptor deleteMessageLogsByKeysDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getMessageLogDescriptor;
    private static RuntimeMethodDescriptor getMessageLogsDescriptor;
    private static RuntimeMethodDescriptor getMessageLogsInRangeDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getReservedMessageLogsDescriptor;
    private static RuntimeMethodDescriptor getReservedMessageLogsInRangeDescriptor;
    private static RuntimeMethodDescriptor insertMessageLogDescriptor;
    private static RuntimeMethodDescriptor insertReservedMessageLogDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor updateReservedMessageLogDescriptor;
    /**
     * Caches the MessageLog interface Class, set by the first descriptor built in
     * ensureInitialized.
     */
    private static Class messageLogClass;
    /**
     * Guards the one-time build; false until every descriptor has been assigned.
     */
    private static boolean initialized;
    /**
     * Remote methods of the stub's interfaces; the business methods expect them at indices 0 to
     * 15.
     */
    private static Method methods[];
    /**
     * Per-instance target of every invoke call, taken from stubinfo in the constructor.
     */
    private final RemoteReference remoteReference;
    /**
     * Returned by getStubInfo; the constructor also passes the same object to the superclass.
     */
    private final StubInfo stubinfo;
}
