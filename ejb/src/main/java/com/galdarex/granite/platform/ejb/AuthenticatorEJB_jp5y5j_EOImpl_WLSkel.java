/*
 * Dispatches remote calls on an authenticator bean to a target object, choosing the method by a
 * numeric index. The first invoke reads each argument from the request stream in a fixed order,
 * calls the matching EJBObject or AuthenticatorBusiness method, attaches response data, then
 * writes any return value to the response stream. The second invoke uses the same index table for
 * arguments already held in an array and returns the result directly. Indexes 0 and 1 pick the two
 * applicationLogin overloads and 7 and 8 the two platformLogin overloads. The Class objects that
 * type each read and write are loaded once through loadClass and kept in static fields.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;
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
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Skeleton that is called with a target bean object and a method index; its only state is the
 * static class cache at the bottom.
 */
public final class AuthenticatorEJB_jp5y5j_EOImpl_WLSkel extends Skeleton {
    /**
     * Fills in and returns the same response it was given. Only stream reads and writes are
     * wrapped in RMI exceptions, so an exception thrown by the bean method itself propagates
     * unchanged, and an index outside 0 to 9 ends in UnmarshalException.
     */
    public OutboundResponse invoke(int methodIndex,
                                   InboundRequest request,
                                   OutboundResponse response,
                                   Object obj) throws Exception {
        // Shared by the four login cases; each assigns it from the bean call before writing it
        // out.
        UserSession retVal;
        switch (methodIndex) {
            case 5:
                EJBObject tmpEJBObject;
                try {
                    MsgInput msg = request.getMsgInput();
                    // The argument is read against the EJBObject class so the stream knows the
                    // expected type; the cached class is loaded on first use, for example on the
                    // first call with index 5.
                    tmpEJBObject = (EJBObject) msg.readObject((ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass));
                } catch (IOException ex) {
                    // I/O and class resolution failures while reading arguments both become
                    // UnmarshalException with the original as cause, so the caller sees an RMI
                    // unmarshalling error in either case.
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                // The boolean result goes out as a primitive through DataOutput rather than as a
                // typed object like the other results.
                boolean retVal1 = ((EJBObject) obj).isIdentical((EJBObject) tmpEJBObject);
                // In every case of this method the order is bean call, then associateResponseData,
                // then any write of the result.
                associateResponseData(request, response);
                try {
                    DataOutput msg2 = (DataOutput) response.getMsgOutput();
                    (msg2).writeBoolean((boolean) retVal1);
                } catch (IOException ex) {
                    // Write failures become MarshalException, kept distinct from the
                    // UnmarshalException used for argument reads.
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 4:
                // getPrimaryKey takes no arguments, so nothing is read from the request; the key
                // is written typed only as Object.
                Object retVal2 = ((EJBObject) obj).getPrimaryKey();
                associateResponseData(request, response);
                try {
                    MsgOutput msg3 = response.getMsgOutput();
                    (msg3).writeObject((Object) retVal2, (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 3:
                Handle retVal3 = ((EJBObject) obj).getHandle();

                associateResponseData(request, response);
                try {
                    MsgOutput msg4 = response.getMsgOutput();
                    (msg4).writeObject((Object) retVal3, (handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 2:
                EJBHome retVal4 = ((EJBObject) obj).getEJBHome();

                associateResponseData(request, response);
                try {
                    MsgOutput msg5 = response.getMsgOutput();
                    (msg5).writeObject((Object) retVal4, (ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            // remove returns nothing, so after associating response data no result is written.
            case 9:
                ((EJBObject) obj).remove();
                associateResponseData(request, response);
                break;
            case 6:
                UserSession tmpUserSession;
                try {
                    MsgInput msg = request.getMsgInput();
                    // logout takes one UserSession and returns nothing, so this case only reads.
                    tmpUserSession = (UserSession) msg.readObject((userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                ((AuthenticatorBusiness) obj).logout((UserSession) tmpUserSession);

                associateResponseData(request, response);
                break;
            case 1:
                UserSession tmpUserSession1;
                String tmpString1;
                String tmpString2;
                String tmpString3;
                try {
                    MsgInput msg = request.getMsgInput();
                    // Arguments must be read in the order the caller wrote them, session first and
                    // then three strings; reordering these reads would shift each value into the
                    // wrong parameter.
                    tmpUserSession1 = (UserSession) msg.readObject((userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                    tmpString1 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString2 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString3 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                // Index 1 selects the applicationLogin overload with three String arguments after
                // the session; index 0 below selects the one taking a LongKey second.
                retVal = ((AuthenticatorBusiness) obj).applicationLogin(
                        (UserSession) tmpUserSession1, (String) tmpString1, (String) tmpString2, (String) tmpString3);
                associateResponseData(request, response);
                try {
                    MsgOutput msg6 = response.getMsgOutput();
                    (msg6).writeObject((Object) retVal, (userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 0:
                UserSession tmpUserSession2;
                LongKey tmpLongKey2;
                String tmpString4;
                String tmpString5;
                try {
                    MsgInput msg = request.getMsgInput();
                    tmpUserSession2 = (UserSession) msg.readObject((userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                    // The second argument is read against LongKey, which is what separates this
                    // overload from index 1.
                    tmpLongKey2 = (LongKey) msg.readObject((longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass));
                    tmpString4 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString5 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                retVal = ((AuthenticatorBusiness) obj).applicationLogin(
                        (UserSession) tmpUserSession2, (LongKey) tmpLongKey2, (String) tmpString4, (String) tmpString5);
                associateResponseData(request, response);
                try {
                    MsgOutput msg7 = response.getMsgOutput();
                    (msg7).writeObject((Object) retVal, (userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 8:
                String tmpString6;
                String tmpString7;
                String tmpString8;
                String tmpString9;
                try {
                    MsgInput msg = request.getMsgInput();
                    // This platformLogin overload takes no session, only four strings, yet its
                    // returned UserSession is written back like the other logins.
                    tmpString6 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString7 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString8 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString9 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                retVal = ((AuthenticatorBusiness) obj).platformLogin(
                        (String) tmpString6, (String) tmpString7, (String) tmpString8, (String) tmpString9);
                associateResponseData(request, response);
                try {
                    MsgOutput msg8 = response.getMsgOutput();
                    (msg8).writeObject((Object) retVal, (userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            case 7:
                Serializable tmpSerializable;
                String tmpString10;
                String tmpString11;
                try {
                    MsgInput msg = request.getMsgInput();
                    // The first argument is read typed only as Serializable, so any serializable
                    // object is accepted before it is passed to platformLogin.
                    tmpSerializable = (Serializable) msg.readObject((serializableClass == null ? (serializableClass = loadClass("java.io.Serializable")) : serializableClass));
                    tmpString10 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                    tmpString11 = (String) msg.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            ex);
                }
                retVal = ((AuthenticatorBusiness) obj).platformLogin(
                        (Serializable) tmpSerializable, (String) tmpString10, (String) tmpString11);
                associateResponseData(request, response);
                try {
                    MsgOutput msg9 = response.getMsgOutput();
                    (msg9).writeObject((Object) retVal, (userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass));
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            default:
                // Any index not covered, for example 10 or -1, is reported as out of range rather
                // than ignored.
                throw new UnmarshalException("Method identifier ["
                        + methodIndex + "] out of range");
        }
        return response;
    }

    /**
     * Dispatch for arguments that are already unmarshalled: args holds them in parameter order,
     * and the result is returned with null for void methods. A wrong argument type or a short
     * array fails with ClassCastException or ArrayIndexOutOfBoundsException before the bean is
     * called.
     */
    public Object invoke(int methodIndex, Object[] args, Object obj)
            throws Exception {
        switch (methodIndex) {
            case 5:
                boolean retVal1 = ((EJBObject) obj).isIdentical(
                        (EJBObject) args[0]);

                // The primitive result is boxed because this method returns Object.
                return new Boolean(retVal1);
            case 4:
                Object retVal2 = ((EJBObject) obj).getPrimaryKey();

                return retVal2;
            case 3:
                Handle retVal3 = ((EJBObject) obj).getHandle();

                return retVal3;
            case 2:
                EJBHome retVal4 = ((EJBObject) obj).getEJBHome();

                return retVal4;
            case 9:
                ((EJBObject) obj).remove();
                return null;
            case 6:
                ((AuthenticatorBusiness) obj).logout(
                        (UserSession) args[0]);

                return null;
            case 1:
                UserSession retVal5 = ((AuthenticatorBusiness) obj).applicationLogin(
                        (UserSession) args[0], (String) args[1], (String) args[2], (String) args[3]);

                return retVal5;
            case 0:
                UserSession retVal6 = ((AuthenticatorBusiness) obj).applicationLogin(
                        (UserSession) args[0], (LongKey) args[1], (String) args[2], (String) args[3]);

                return retVal6;
            case 8:
                UserSession retVal7 = ((AuthenticatorBusiness) obj).platformLogin(
                        (String) args[0], (String) args[1], (String) args[2], (String) args[3]);

                return retVal7;
            case 7:
                UserSession retVal8 = ((AuthenticatorBusiness) obj).platformLogin(
                        (Serializable) args[0], (String) args[1], (String) args[2]);

                return retVal8;
            default:
                throw new UnmarshalException("Method identifier ["
                        + methodIndex + "] out of range");
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class here
     * is an Error that escapes the Exception catches around the stream reads.
     */
    private static Class loadClass(String tmp) {
        try {
            return Class.forName(tmp);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Class cache shared by both stream paths; null means not yet loaded, and each field is set by
     * the conditional expression at its first use.
     */
    private static Class objectClass = null;
    private static Class serializableClass = null;
    private static Class ejbHomeClass = null;
    private static Class handleClass = null;
    private static Class longKeyClass = null;
    private static Class ejbObjectClass = null;
    private static Class stringClass = null;
    private static Class userSessionClass = null;
}
