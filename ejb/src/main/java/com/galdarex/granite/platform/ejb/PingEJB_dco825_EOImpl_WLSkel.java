/*
 * Server-side dispatcher for calls on a Ping bean: a method index selects which bean method runs,
 * using the same numbering as the stub (0 getDatabaseTime through 8 update). The first invoke
 * reads arguments from the inbound message, calls the bean, then writes the result to the outbound
 * message. The second invoke takes arguments already unpacked and returns the result boxed.
 * Business calls cast the bean to PingBusiness, while getEJBHome, getHandle, getPrimaryKey,
 * isIdentical and remove cast it to EJBObject, so the target must implement both. An index outside
 * 0 to 8 ends in an UnmarshalException naming it.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.rmi.internal.Skeleton;

public final class PingEJB_dco825_EOImpl_WLSkel extends Skeleton
{
    /**
     * These classes type the object reads and writes. Each is loaded by name on first use and
     * cached without locking, so a race only repeats the lookup.
     */
    private static Class ejbHomeClass;
    private static Class ejbObjectClass;
    private static Class handleClass;
    private static Class objectClass;
    private static Class uuidClass;

    /**
     * Unmarshals the arguments of a remote call, invokes the bean and marshals the result.
     */
    public weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest inboundRequest, weblogic.rmi.spi.OutboundResponse outboundResponse, java.lang.Object impl ) throws java.lang.Exception
    {
            // Each case follows the same order: read the arguments, call the bean, call
            // associateResponseData, then write the result. An exception from the bean leaves
            // invoke before any response data is associated or written.
            switch ( methodIndex )
            {
                case 0 :
                {
                    long databaseTime;
                    // Bean exceptions are not caught here; they propagate out of invoke, which
                    // declares throws Exception.
                    databaseTime  = ((com.galdarex.granite.platform.ejb.PingBusiness)impl).getDatabaseTime();
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        // Primitive results are written through DataOutput, so the message output
                        // must implement it. writeLong sends the long as eight bytes.
                        java.io.DataOutput output = (java.io.DataOutput) outboundResponse.getMsgOutput();
                        output.writeLong(databaseTime);
                    }
                    catch (java.io.IOException error)
                    {
                        // A write failure becomes MarshalException, with the IOException kept as
                        // its cause.
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 1 :
                {
                    javax.ejb.EJBHome ejbHome;
                    ejbHome  = ((javax.ejb.EJBObject)impl).getEJBHome();
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        // Object results are written with their declared type, here EJBHome,
                        // loaded once into ejbHomeClass.
                        outboundResponse.getMsgOutput().writeObject(ejbHome,ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 2 :
                {
                    javax.ejb.Handle handle;
                    handle  = ((javax.ejb.EJBObject)impl).getHandle();
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        outboundResponse.getMsgOutput().writeObject(handle,handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 3 :
                {
                    java.lang.Object uuid;
                    try
                    {
                        // The argument is read typed as UUID. An IOException or a missing class
                        // becomes UnmarshalException before the bean is called.
                        uuid  = inboundRequest.getMsgInput().readObject(uuidClass == null ? (uuidClass = classForName("java.util.UUID")) : uuidClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }
                    catch (java.lang.ClassNotFoundException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }

                    long lastPing;
                    // The value read is cast to UUID only here, so a value of another type fails
                    // at this point with ClassCastException.
                    lastPing  = ((com.galdarex.granite.platform.ejb.PingBusiness)impl).getLastPing((java.util.UUID)uuid);
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        java.io.DataOutput output = (java.io.DataOutput) outboundResponse.getMsgOutput();
                        output.writeLong(lastPing);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 4 :
                {
                    java.lang.Object primaryKey;
                    primaryKey  = ((javax.ejb.EJBObject)impl).getPrimaryKey();
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        // The primary key is written typed as plain Object, matching the declared
                        // return type.
                        outboundResponse.getMsgOutput().writeObject(primaryKey,objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 5 :
                {
                    long serverSequence;
                    serverSequence  = ((com.galdarex.granite.platform.ejb.PingBusiness)impl).getServerSequence();
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        java.io.DataOutput output = (java.io.DataOutput) outboundResponse.getMsgOutput();
                        output.writeLong(serverSequence);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 6 :
                {
                    javax.ejb.EJBObject object;
                    try
                    {
                        // Read typed as EJBObject and cast at once; the cast in the bean call
                        // below repeats it.
                        object  = (javax.ejb.EJBObject) inboundRequest.getMsgInput().readObject(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }
                    catch (java.lang.ClassNotFoundException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }

                    boolean identical;
                    identical  = ((javax.ejb.EJBObject)impl).isIdentical((javax.ejb.EJBObject)object);
                    associateResponseData(inboundRequest, outboundResponse);
                    try
                    {
                        java.io.DataOutput output = (java.io.DataOutput) outboundResponse.getMsgOutput();
                        // A boolean result goes out via writeBoolean, which is one byte under the
                        // DataOutput contract.
                        output.writeBoolean(identical);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.MarshalException("error marshalling return", error);
                    }
                    return outboundResponse;
                }
                case 7 :
                {
                    ((javax.ejb.EJBObject)impl).remove();
                    // remove returns nothing, so the response carries only the associated data and
                    // no value.
                    associateResponseData(inboundRequest, outboundResponse);
                    return outboundResponse;
                }
                case 8 :
                {
                    java.lang.Object uuid;
                    try
                    {
                        // Same read as case 3: UUID-typed, with both failure kinds turned into
                        // UnmarshalException before update runs.
                        uuid  = inboundRequest.getMsgInput().readObject(uuidClass == null ? (uuidClass = classForName("java.util.UUID")) : uuidClass);
                    }
                    catch (java.io.IOException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }
                    catch (java.lang.ClassNotFoundException error)
                    {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", error);
                    }

                    ((com.galdarex.granite.platform.ejb.PingBusiness)impl).update((java.util.UUID)uuid);
                    associateResponseData(inboundRequest, outboundResponse);
                    return outboundResponse;
                }
                default :
                    // The message includes the bad value; index 9, for example, gives "Method
                    // identifier [9] out of range".
                    throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
            }
    }

    /**
     * Same conversion as in the stub: a missing class becomes NoClassDefFoundError carrying only
     * the message.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException error)
        {
            throw new java.lang.NoClassDefFoundError(error.getMessage());
        }
    }

    /**
     * Invokes the bean with already unmarshalled arguments and returns the boxed result.
     */
    public java.lang.Object invoke(int methodIndex, java.lang.Object[] args, java.lang.Object impl) throws java.lang.Exception
    {
                // This path boxes long results into Long and the boolean into Boolean, and void
                // methods return null. It makes no associateResponseData call and does no message
                // I/O.
                switch(methodIndex)
                {
                    case 0:
                        return new java.lang.Long(((com.galdarex.granite.platform.ejb.PingBusiness)impl).getDatabaseTime());
                    case 1:
                        return ((javax.ejb.EJBObject)impl).getEJBHome();
                    case 2:
                        return ((javax.ejb.EJBObject)impl).getHandle();
                    case 3:
                        // args[0] must hold a UUID or null. A value of another type fails with
                        // ClassCastException, and an empty array fails with
                        // ArrayIndexOutOfBoundsException.
                        return new java.lang.Long(((com.galdarex.granite.platform.ejb.PingBusiness)impl).getLastPing((java.util.UUID)args[0]));
                    case 4:
                        return ((javax.ejb.EJBObject)impl).getPrimaryKey();
                    case 5:
                        return new java.lang.Long(((com.galdarex.granite.platform.ejb.PingBusiness)impl).getServerSequence());
                    case 6:
                        return new java.lang.Boolean(((javax.ejb.EJBObject)impl).isIdentical((javax.ejb.EJBObject)args[0]));
                    case 7:
                        ((javax.ejb.EJBObject)impl).remove();
                        return null;
                    case 8:
                        ((com.galdarex.granite.platform.ejb.PingBusiness)impl).update((java.util.UUID)args[0]);
                        return null;
                    default:
                        throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
                }
    }

}
