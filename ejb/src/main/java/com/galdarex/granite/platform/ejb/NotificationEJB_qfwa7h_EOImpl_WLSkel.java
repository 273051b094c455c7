/*
 * Server-side dispatcher for ten remote methods of a notification bean. The first invoke takes a
 * numeric method index, reads that method's arguments from the request stream, calls the bean and
 * writes any return value to the response. The second invoke does the same dispatch with arguments
 * already held in an array. Indices 0, 1, 6, 7 and 9 go to NotificationBusiness methods, and 2 to
 * 5 and 8 go to EJBObject methods. The class tokens that readObject and writeObject need are
 * resolved on first use through classForName and cached in static fields shared by all cases.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.session.UserSession;

import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

public final class NotificationEJB_qfwa7h_EOImpl_WLSkel extends Skeleton
{
    /**
     * The index must match the caller's numbering. Each case reads its arguments in declared
     * parameter order, so a caller that writes them in another order gets a ClassCastException
     * from the casts, or, for two Strings, swapped values.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object bean)
        throws Exception
    {
        switch (methodIndex)
        {
        case 0:
        {
            UserSession userSession;
            String notificationType;
            try
            {
                MsgInput msgInput = request.getMsgInput();
                // The conditional caches the Class: on the first call userSessionClass is null, so
                // classForName looks it up and the assignment stores it, and later calls reuse the
                // field. Two threads may both run the lookup, each storing its result.
                userSession = (UserSession)msgInput.readObject((userSessionClass == null) ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                notificationType = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
            }
            catch(IOException e)
            {
                // Stream failures and class-lookup failures while reading become
                // UnmarshalException before the bean is reached, so the bean is never called with
                // only some of its arguments.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            ((NotificationBusiness)bean).createNotification(userSession, notificationType);
            // Runs after the bean method returns. Void methods write no return value, so nothing
            // further goes into the response.
            associateResponseData(request, response);
            return(response);
        }
        case 1:
        {
            UserSession userSession;
            String notificationType;
            try
            {
                MsgInput msgInput = request.getMsgInput();
                userSession = (UserSession)msgInput.readObject((userSessionClass == null) ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                notificationType = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            ((NotificationBusiness)bean).deleteNotification(userSession, notificationType);
            // A bean exception thrown from the line above propagates straight out of invoke, so
            // associateResponseData is not reached on failure.
            associateResponseData(request, response);
            return(response);
        }
        case 2:
            // In every case that returns a value, the result is fetched first, then
            // associateResponseData runs, then writeObject.
            EJBHome home = ((EJBObject)bean).getEJBHome();
            associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(home, (eJBHomeClass == null) ? (eJBHomeClass = classForName("javax.ejb.EJBHome")) : eJBHomeClass);
            }
            catch(IOException e)
            {
                // Only the write is guarded, so a failure here becomes MarshalException while
                // exceptions from getEJBHome itself propagate unchanged.
                throw new MarshalException("error marshalling return", e);
            }
            return(response);
        case 3:
            Handle handle = ((EJBObject)bean).getHandle();
            associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(handle, (handleClass == null) ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return(response);
        case 4:
            // The primary key is written with Object as its declared class, since EJBObject does
            // not fix its concrete type.
            Object primaryKey = ((EJBObject)bean).getPrimaryKey();
            associateResponseData(request, response);
            try
            {
                response.getMsgOutput().writeObject(primaryKey, (objectClass == null) ? (objectClass = classForName("java.lang.Object")) : objectClass);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return(response);
        case 5:
            EJBObject obj0_EJBObject;
            try
            {
                // The single argument is the other EJBObject to compare against this bean.
                obj0_EJBObject = (EJBObject)request.getMsgInput().readObject((eJBObjectClass == null) ? (eJBObjectClass = classForName("javax.ejb.EJBObject")) : eJBObjectClass);
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            boolean ret_boolean = ((EJBObject)bean).isIdentical(obj0_EJBObject);
            associateResponseData(request, response);
            // The boolean goes out as a primitive through DataOutput rather than through
            // writeObject, so the caller has to read it back as a primitive boolean.
            try
            {
                ((DataOutput)response.getMsgOutput()).writeBoolean(ret_boolean);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return(response);
        case 6:
        {
            UserSession userSession;
            String notificationType;
            Serializable notificationData;
            try
            {
                MsgInput msgInput = request.getMsgInput();
                userSession = (UserSession)msgInput.readObject((userSessionClass == null) ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                notificationType = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
                // The third argument is read with Serializable as its expected class, so any
                // serializable payload is accepted provided its class can be loaded here;
                // otherwise ClassNotFoundException becomes UnmarshalException.
                notificationData = (Serializable)msgInput.readObject((serializableClass == null) ? (serializableClass = classForName("java.io.Serializable")) : serializableClass);
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            // The bean's boolean result is written the same primitive way as in index 5.
            boolean posted = ((NotificationBusiness)bean).postNotification(userSession, notificationType, notificationData);
            associateResponseData(request, response);
            try
            {
                ((DataOutput)response.getMsgOutput()).writeBoolean(posted);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return(response);
        }
        case 7:
        {
            UserSession userSession;
            String notificationType;
            NotificationReceiverDTO callbackUrl;
            try
            {
                MsgInput msgInput = request.getMsgInput();
                userSession = (UserSession)msgInput.readObject((userSessionClass == null) ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                notificationType = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
                // callbackUrl holds a NotificationReceiverDTO and is passed to the bean exactly as
                // read.
                callbackUrl = (NotificationReceiverDTO)msgInput.readObject((notificationReceiverDTOClass == null) ? (notificationReceiverDTOClass = classForName("com.galdarex.granite.platform.dto.NotificationReceiverDTO")) : notificationReceiverDTOClass);
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            ((NotificationBusiness)bean).registerForNotification(userSession, notificationType, callbackUrl);
            associateResponseData(request, response);
            return(response);
        }
        case 8:
            ((EJBObject)bean).remove();
            // remove takes no arguments and returns nothing, so this index neither reads from nor
            // writes to the message streams.
            associateResponseData(request, response);
            return(response);
        case 9:
        {
            UserSession userSession;
            String notificationType;
            String urlPattern;
            try
            {
                MsgInput msgInput = request.getMsgInput();
                userSession = (UserSession)msgInput.readObject((userSessionClass == null) ? (userSessionClass = classForName("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                notificationType = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
                // The read of urlPattern reuses the String class token filled by the read just
                // above.
                urlPattern = (String)msgInput.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            ((NotificationBusiness)bean).unregisterForNotification(userSession, notificationType, urlPattern);
            associateResponseData(request, response);
            return(response);
        }
        default:
            // Any index outside 0 to 9 fails before any argument is read; for example, 10 gives
            // the message "Method identifier [10] out of range".
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error, so the
     * ClassNotFoundException handlers around readObject do not catch it and it escapes invoke
     * unchanged.
     */
    static Class classForName(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * In-process counterpart of the stream invoke with the same index mapping. Arguments come from
     * args by position with casts, so a short array throws ArrayIndexOutOfBoundsException and a
     * wrong type throws ClassCastException. Void methods return null.
     */
    public Object invoke(int methodIndex, Object[] args, Object bean)
        throws Exception
    {
        switch (methodIndex)
        {
        case 0:
            ((NotificationBusiness)bean).createNotification((UserSession)args[0], (String)args[1]);
            return(null);
        case 1:
            ((NotificationBusiness)bean).deleteNotification((UserSession)args[0], (String)args[1]);
            return(null);
        case 2:
            return(((EJBObject)bean).getEJBHome());
        case 3:
            return(((EJBObject)bean).getHandle());
        case 4:
            return(((EJBObject)bean).getPrimaryKey());
        case 5:
            // Boolean results are boxed with new Boolean, which allocates a fresh wrapper on each
            // call.
            return(new Boolean(((EJBObject)bean).isIdentical((EJBObject)args[0])));
        case 6:
            return(new Boolean(((NotificationBusiness)bean).postNotification((UserSession)args[0], (String)args[1], (Serializable)args[2])));
        case 7:
            ((NotificationBusiness)bean).registerForNotification((UserSession)args[0], (String)args[1], (NotificationReceiverDTO)args[2]);
            return(null);
        case 8:
            ((EJBObject)bean).remove();
            return(null);
        case 9:
            ((NotificationBusiness)bean).unregisterForNotification((UserSession)args[0], (String)args[1], (String)args[2]);
            return(null);
        default:
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
        }
    }

    /**
     * Class tokens filled lazily, each null until classForName first resolves it, and shared by
     * every invocation of this class.
     */
    private static Class serializableClass;
    private static Class userSessionClass;
    private static Class eJBObjectClass;
    private static Class eJBHomeClass;
    private static Class handleClass;
    private static Class stringClass;
    private static Class notificationReceiverDTOClass;
    private static Class objectClass;

}
