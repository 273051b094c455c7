/*
 * Dispatches remote calls on a lock service bean by a numeric method index from 0 to 10. The first
 * invoke reads each call's arguments from the request's message input in a fixed order, casts the
 * target object to LocksBusiness or EJBObject, and calls the chosen method. It then calls
 * associateResponseData and writes any return value to the response's message output. The second
 * invoke uses the same index mapping but takes arguments already unpacked into an array and
 * returns the result directly. Both invoke paths fill the static Class fields through classForName
 * on first use, and later calls reuse them.
 */
package com.galdarex.granite.platform.ejb;

/**
 * The class keeps no instance fields; its only state is the static Class fields below.
 */
public final class LocksEJB_sb8abn_EOImpl_WLSkel
extends weblogic.rmi.internal.Skeleton
{

    // Lazily resolved classes passed to the message stream for (un)marshalling
    private static Class objectClass;

    /**
     * Declared type used when writing the ObjectLocksDTO returned by getLockForObject in case 3.
     */
    private static Class objectLocksDTOClass;

    /**
     * Declared type used when writing the home returned by getEJBHome in case 1.
     */
    private static Class ejbHomeClass;

    /**
     * Declared type used when writing the handle returned by getHandle in case 2.
     */
    private static Class handleClass;

    /**
     * Declared type for the getLocksForUser result in case 4; it is the List interface, so any
     * list implementation is written against it.
     */
    private static Class listClass;

    /**
     * Declared type for the third argument read in cases 3, 7 and 8.
     */
    private static Class longClass;

    /**
     * Shared by two directions: it types the key argument read in cases 0, 3, 7, 8 and 10, and the
     * key returned by lockObject in case 8.
     */
    private static Class longKeyClass;

    /**
     * Declared type for the other bean read in case 6 before the isIdentical comparison.
     */
    private static Class ejbObjectClass;

    /**
     * Declared type for the first argument of every LocksBusiness call: cases 0, 3, 4, 7, 8 and
     * 10.
     */
    private static Class userSessionClass;


    /**
     * Returns the same response object it receives. Arguments must be read in exactly the order
     * the caller wrote them, because each readObject call consumes the next value from the shared
     * input stream.
     */
    public final weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, Object object)
    throws Exception
    {

    // These index-to-method assignments must match those in the array-based invoke below and the
    // indices callers send; renumbering one side alone would route calls to the wrong method.
    switch(methodIndex)
    {

        // Case 0 calls breakLock(session, key); the method returns nothing, so no value is written
        // back.
        case 0:
        {
            com.galdarex.granite.platform.session.UserSession session;
            com.galdarex.granite.platform.persistence.key.LongKey key;
            // Only unmarshalling is inside the try. IOException and ClassNotFoundException become
            // UnmarshalException, while exceptions from the business call below propagate
            // unchanged through the throws clause.
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            // The session is always read before the key; swapping these two reads would cast each
            // value to the wrong type.
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            key = (com.galdarex.granite.platform.persistence.key.LongKey) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            // If the object does not implement LocksBusiness, this cast throws ClassCastException,
            // which is not wrapped.
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            target.breakLock(session, key);
               // This runs only after the target method returns normally and before any output is
               // written; if breakLock throws, it is skipped.
               associateResponseData(request, response);
            }
            break;

        case 1:
        {
            // No arguments are read; the EJBObject methods in cases 1, 2, 5 and 9 need only the
            // target.
            javax.ejb.EJBHome ejbHome = ((javax.ejb.EJBObject)object).getEJBHome();
               associateResponseData(request, response);
            try
            {
                // An IOException while writing the result is reported as MarshalException,
                // separate from the UnmarshalException used for arguments.
                response.getMsgOutput().writeObject(ejbHome, LocksEJB_sb8abn_EOImpl_WLSkel.ejbHomeClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.ejbHomeClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("javax.ejb.EJBHome")) : LocksEJB_sb8abn_EOImpl_WLSkel.ejbHomeClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        case 2:
        {
            // Same pattern as case 1: call first, then associateResponseData, then write.
            javax.ejb.Handle handle = ((javax.ejb.EJBObject)object).getHandle();
               associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(handle, LocksEJB_sb8abn_EOImpl_WLSkel.handleClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.handleClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("javax.ejb.Handle")) : LocksEJB_sb8abn_EOImpl_WLSkel.handleClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 3, getLockForObject, takes three arguments in the order session, key, Long.
        case 3:
        {
            com.galdarex.granite.platform.session.UserSession session;
            com.galdarex.granite.platform.persistence.key.LongKey key;
            Long longValue;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            key = (com.galdarex.granite.platform.persistence.key.LongKey) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
            // The Long is read as an object, not as a primitive long, so it arrives boxed.
            longValue = (Long) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("java.lang.Long")) : LocksEJB_sb8abn_EOImpl_WLSkel.longClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            // The result is held until associateResponseData has run, because writing must follow
            // that call.
            com.galdarex.granite.platform.dto.ObjectLocksDTO lockForObject = target.getLockForObject(session, key, longValue);
               associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(lockForObject, LocksEJB_sb8abn_EOImpl_WLSkel.objectLocksDTOClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.objectLocksDTOClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.dto.ObjectLocksDTO")) : LocksEJB_sb8abn_EOImpl_WLSkel.objectLocksDTOClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 4 reads a single argument, the session, and returns that user's locks as a List.
        case 4:
        {
            com.galdarex.granite.platform.session.UserSession session;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            java.util.List locksForUser = target.getLocksForUser(session);
               associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(locksForUser, LocksEJB_sb8abn_EOImpl_WLSkel.listClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.listClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("java.util.List")) : LocksEJB_sb8abn_EOImpl_WLSkel.listClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        case 5:
        {
            // The primary key is written with declared type Object, since its concrete type is not
            // fixed here.
            Object primaryKey = ((javax.ejb.EJBObject)object).getPrimaryKey();
               associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(primaryKey, LocksEJB_sb8abn_EOImpl_WLSkel.objectClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.objectClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("java.lang.Object")) : LocksEJB_sb8abn_EOImpl_WLSkel.objectClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 6 reads another EJBObject and reports whether it is identical to the target.
        case 6:
        {
            javax.ejb.EJBObject other;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            // The incoming bean is read as a plain object of declared type EJBObject.
            other = (javax.ejb.EJBObject) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.ejbObjectClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.ejbObjectClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("javax.ejb.EJBObject")) : LocksEJB_sb8abn_EOImpl_WLSkel.ejbObjectClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            boolean identical = ((javax.ejb.EJBObject)object).isIdentical(other);
               associateResponseData(request, response);
            try
            {
                // The boolean is written as a primitive through DataOutput instead of writeObject.
                // This cast assumes the message output also implements java.io.DataOutput;
                // otherwise ClassCastException escapes the IOException catch.
                java.io.DataOutput output = (java.io.DataOutput) response.getMsgOutput();
                output.writeBoolean(identical);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 7 is isObjectLocked, with the same three arguments as case 3 but a boolean result.
        case 7:
        {
            com.galdarex.granite.platform.session.UserSession session;
            com.galdarex.granite.platform.persistence.key.LongKey key;
            Long longValue;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            key = (com.galdarex.granite.platform.persistence.key.LongKey) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
            longValue = (Long) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("java.lang.Long")) : LocksEJB_sb8abn_EOImpl_WLSkel.longClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            boolean objectLocked = target.isObjectLocked(session, key, longValue);
               associateResponseData(request, response);
            try
            {
                java.io.DataOutput output = (java.io.DataOutput) response.getMsgOutput();
                // The result is written as a primitive boolean, as in case 6.
                output.writeBoolean(objectLocked);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 8 is lockObject; it reads session, key and Long and returns a LongKey.
        case 8:
        {
            com.galdarex.granite.platform.session.UserSession session;
            com.galdarex.granite.platform.persistence.key.LongKey key;
            Long longValue;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            key = (com.galdarex.granite.platform.persistence.key.LongKey) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
            longValue = (Long) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("java.lang.Long")) : LocksEJB_sb8abn_EOImpl_WLSkel.longClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            com.galdarex.granite.platform.persistence.key.LongKey lockKey = target.lockObject(session, key, longValue);
               associateResponseData(request, response);
            try
            {
                // The returned key is written with the same longKeyClass field that typed the key
                // argument when it was read.
                response.getMsgOutput().writeObject(lockKey, LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
               }
            catch (java.io.IOException e)
            {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            }
            break;

        // Case 9 removes the bean; there are no arguments and no result, only
        // associateResponseData.
        case 9:
        {
            ((javax.ejb.EJBObject)object).remove();
               associateResponseData(request, response);
            }
            break;

        // Case 10 is unlockObject(session, key), read in the same order as case 0.
        case 10:
        {
            com.galdarex.granite.platform.session.UserSession session;
            com.galdarex.granite.platform.persistence.key.LongKey key;
            try
            {
            weblogic.rmi.spi.MsgInput input = request.getMsgInput();
            session = (com.galdarex.granite.platform.session.UserSession) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.session.UserSession")) : LocksEJB_sb8abn_EOImpl_WLSkel.userSessionClass);
            key = (com.galdarex.granite.platform.persistence.key.LongKey) input.readObject(LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass == null ? (LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass = LocksEJB_sb8abn_EOImpl_WLSkel.classForName("com.galdarex.granite.platform.persistence.key.LongKey")) : LocksEJB_sb8abn_EOImpl_WLSkel.longKeyClass);
            }
            catch (java.io.IOException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }
            com.galdarex.granite.platform.ejb.LocksBusiness target = (com.galdarex.granite.platform.ejb.LocksBusiness) object;
            target.unlockObject(session, key);
               associateResponseData(request, response);
            }
            break;

        default:
        {
            // Any index outside 0 to 10 is rejected. For example, index 11 gives the message
            // "Method identifier [11] out of range".
            throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }

    }
    // By this point the response holds whatever the chosen case wrote; void cases leave its output
    // empty.
    return response;
}

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
     * inside the conditional expressions that fill the static fields. On the write paths that
     * error is not caught by the IOException handlers and propagates as an Error.
     */
    static Class classForName(String className)
{
    try
    {
    // Class.forName with one argument resolves the name through the class loader of this class.
    return Class.forName(className);
}
    catch (ClassNotFoundException e)
{
    throw new java.lang.NoClassDefFoundError(e.getMessage());
}
}


    /**
     * Same dispatch without any stream: args holds the already unpacked arguments in call order,
     * so args[0] is the session and args[1] the key. The result is returned instead of written,
     * and there is no associateResponseData call.
     */
    public final Object invoke(int methodIndex, Object[] args, Object object)
    throws Exception
    {

     switch(methodIndex)
    {

                case 0 :
                {
            ((com.galdarex.granite.platform.ejb.LocksBusiness) object).breakLock((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
            // Void methods such as breakLock, remove and unlockObject return null.
            return null;
        }
                case 1 :
                {
            return ((javax.ejb.EJBObject)object).getEJBHome();
        }
                case 2 :
                {
            return ((javax.ejb.EJBObject)object).getHandle();
        }
                case 3 :
                {
            return ((com.galdarex.granite.platform.ejb.LocksBusiness) object).getLockForObject((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (Long) args[2]);
        }
                case 4 :
                {
            return ((com.galdarex.granite.platform.ejb.LocksBusiness) object).getLocksForUser((com.galdarex.granite.platform.session.UserSession) args[0]);
        }
                case 5 :
                {
            return ((javax.ejb.EJBObject)object).getPrimaryKey();
        }
                case 6 :
                {
            // The primitive boolean is boxed so it fits the Object return type; new Boolean
            // creates a fresh instance on each call.
            return new Boolean(((javax.ejb.EJBObject)object).isIdentical((javax.ejb.EJBObject) args[0]));
        }
                case 7 :
                {
            return new Boolean(((com.galdarex.granite.platform.ejb.LocksBusiness) object).isObjectLocked((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (Long) args[2]));
        }
                case 8 :
                {
            return ((com.galdarex.granite.platform.ejb.LocksBusiness) object).lockObject((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (Long) args[2]);
        }
                case 9 :
                {
            ((javax.ejb.EJBObject)object).remove();
            return null;
        }
                case 10 :
                {
            ((com.galdarex.granite.platform.ejb.LocksBusiness) object).unlockObject((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
            return null;
        }
            default :
        {
            // Unknown indices fail with the same UnmarshalException message as the stream-based
            // invoke.
            throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }

    }
}


}
