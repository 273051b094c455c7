/*
 * Dispatches remote calls on a message-log bean. Each call arrives as a numeric method index plus
 * a request stream, and the matching branch reads that method's arguments in order, calls either a
 * MessageLogBusiness method or a standard EJBObject method on the target object, and writes any
 * return value to the response. The Class objects needed to read and write each type are looked up
 * by name through loadClass on first use and cached in static fields shared by every call. A
 * second invoke overload maps the same indices to the same methods for arguments already unpacked
 * into an array. Both overloads must keep an identical numbering, where indices 0 to 15 follow the
 * alphabetical order of the target method names.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.MessageLogDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.sql.Timestamp;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Extends Skeleton and implements both invoke entry points; it keeps no per-call state, only the
 * shared Class cache declared below.
 */
public final class MessageLogEJB_3iv8nn_EOImpl_WLSkel extends Skeleton {
    /**
     * Each cached Class is null until the first branch that needs the type calls loadClass, and
     * every later call reuses the stored value. Several branches share one field; for example,
     * longKeyClass is filled by whichever of cases 0, 1, 2, 5, 6, 7, 9, 10, 11, 12 or 15 runs
     * first.
     */
    private static Class longKeyArrayClass;
    private static Class timestampClass;
    private static Class messageLogDTOArrayClass;
    private static Class ejbObjectClass;
    private static Class ejbHomeClass;
    private static Class handleClass;
    private static Class longKeyClass;
    private static Class messageLogDTOClass;
    private static Class objectClass;
    private static Class userSessionClass;

    /**
     * Reads the arguments for methodIndex from inRequest, calls the matching method on
     * objectReference, and returns outResponse after any return value has been written into it.
     * Exceptions thrown by the target method are not caught here and pass straight to the caller,
     * unlike stream errors, which are wrapped. objectReference must implement MessageLogBusiness
     * for the business indices and EJBObject for 3, 4, 8, 13 and 14, or the cast throws
     * ClassCastException.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest inRequest, OutboundResponse outResponse,
                                   Object objectReference) throws Exception {
        // Each index selects one fixed signature. Overloads such as deleteMessageLogs at 1 and 2
        // are told apart only by the index, and the declared type of the local that receives the
        // third argument picks the Java overload at compile time.
        switch (methodIndex) {
            // Reads a session and two keys and calls deleteMessageLog; nothing is written back
            // because the target returns nothing.
            case 0: {
                UserSession __arg0;
                LongKey __arg1;
                LongKey __arg2;
                try {
                    // Arguments are read back in the exact order they were written, since the
                    // input stream is sequential: session first, then the two keys. Swapping two
                    // reads of the same type would still compile but would pass the keys in the
                    // wrong order.
                    MsgInput inputStream = inRequest.getMsgInput();
                    // The ternary fills the cached class on first use and reuses it afterwards. If
                    // loadClass fails it throws NoClassDefFoundError, which is an Error and is not
                    // caught by the two catch clauses below.
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                } catch (IOException __ex) {
                    // Stream failures and classes that cannot be resolved while reading are both
                    // reported as UnmarshalException with the original exception as cause, and the
                    // target method is never called in that case.
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                ((MessageLogBusiness) objectReference).deleteMessageLog(__arg0, __arg1, __arg2);
                // Reached only after the target method returns normally, and always before any
                // result is written, so a target that throws skips this call.
                associateResponseData(inRequest, outResponse);
                break;
            }

            // Deletes by a session, a key and a timestamp; reading the third argument as
            // java.sql.Timestamp is what separates this branch from case 2.
            case 1: {
                UserSession __arg0;
                LongKey __arg1;
                Timestamp __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (Timestamp) inputStream
                            .readObject(timestampClass == null ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                ((MessageLogBusiness) objectReference).deleteMessageLogs(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                break;
            }

            case 2: {
                UserSession __arg0;
                LongKey __arg1;
                LongKey[] __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    // Array types are loaded by their JVM binary name, the "[L" prefix plus the
                    // element class name plus ";", which Class.forName accepts for array classes.
                    __arg2 = (LongKey[]) inputStream
                            .readObject(longKeyArrayClass == null ? (longKeyArrayClass = loadClass("[Lcom.galdarex.granite.platform.persistence.key.LongKey;")) : longKeyArrayClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                ((MessageLogBusiness) objectReference).deleteMessageLogs(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                break;
            }

            // Of the branches that call EJBObject methods, cases 3, 4, 8 and 14 read nothing from
            // the request, while case 13 reads a single EJBObject.
            case 3: {
                EJBHome __result;
                __result = ((EJBObject) objectReference).getEJBHome();
                associateResponseData(inRequest, outResponse);
                try {
                    // The result is written against its declared type EJBHome. An IOException here
                    // becomes MarshalException, but by then the target method has already run.
                    outResponse.getMsgOutput().writeObject(__result,
                            ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Same shape as case 3, returning the bean's Handle and writing it against
            // javax.ejb.Handle.
            case 4: {
                Handle __result;
                __result = ((EJBObject) objectReference).getHandle();
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Reads a session and two keys and returns a single MessageLogDTO, unlike cases 6, 7,
            // 9 and 10, which return arrays.
            case 5: {
                UserSession __arg0;
                LongKey __arg1;
                LongKey __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                MessageLogDTO __result;
                // If this call throws, nothing is written and the exception leaves invoke
                // unwrapped.
                __result = ((MessageLogBusiness) objectReference).getMessageLog(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Three-argument form of getMessageLogs: session, key and a MessageLogDTO. Case 7 is
            // the five-argument form that adds two Timestamps.
            case 6: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                MessageLogDTO[] __result;
                __result = ((MessageLogBusiness) objectReference).getMessageLogs(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            messageLogDTOArrayClass == null ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Reads five arguments, the most of any branch, so every read must stay in this order
            // to line up with the sender.
            case 7: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                Timestamp __arg3;
                Timestamp __arg4;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                    // The two Timestamps are read in turn, so the first read becomes the fourth
                    // call argument and the second becomes the fifth; both reads share
                    // timestampClass.
                    __arg3 = (Timestamp) inputStream
                            .readObject(timestampClass == null ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
                    __arg4 = (Timestamp) inputStream
                            .readObject(timestampClass == null ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                MessageLogDTO[] __result;
                __result = ((MessageLogBusiness) objectReference).getMessageLogs(__arg0, __arg1, __arg2, __arg3, __arg4);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            messageLogDTOArrayClass == null ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // getPrimaryKey is declared to return Object, so the result is written against
            // java.lang.Object rather than a specific key type.
            case 8: {
                Object __result;
                __result = ((EJBObject) objectReference).getPrimaryKey();
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Same argument layout as case 6 but calls getReservedMessageLogs; case 10 is its
            // five-argument form with two Timestamps.
            case 9: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                MessageLogDTO[] __result;
                __result = ((MessageLogBusiness) objectReference).getReservedMessageLogs(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            messageLogDTOArrayClass == null ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Mirrors case 7 argument for argument, differing only in calling
            // getReservedMessageLogs.
            case 10: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                Timestamp __arg3;
                Timestamp __arg4;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                    __arg3 = (Timestamp) inputStream
                            .readObject(timestampClass == null ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
                    __arg4 = (Timestamp) inputStream
                            .readObject(timestampClass == null ? (timestampClass = loadClass("java.sql.Timestamp")) : timestampClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                MessageLogDTO[] __result;
                __result = ((MessageLogBusiness) objectReference).getReservedMessageLogs(__arg0, __arg1, __arg2, __arg3, __arg4);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            messageLogDTOArrayClass == null ? (messageLogDTOArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.MessageLogDTO;")) : messageLogDTOArrayClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Inserts and sends back the LongKey the target returns. If writing that key fails,
            // the insert has still been carried out and the caller sees only MarshalException.
            case 11: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                LongKey __result;
                __result = ((MessageLogBusiness) objectReference).insertMessageLog(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Reads only two arguments, a session and a key, and returns the LongKey produced by
            // insertReservedMessageLog.
            case 12: {
                UserSession __arg0;
                LongKey __arg1;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                LongKey __result;
                __result = ((MessageLogBusiness) objectReference).insertReservedMessageLog(__arg0, __arg1);
                associateResponseData(inRequest, outResponse);
                try {
                    outResponse.getMsgOutput().writeObject(__result,
                            longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // Reads the EJBObject to compare against and returns whether the target is identical
            // to it.
            case 13: {
                EJBObject __arg0;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (EJBObject) inputStream
                            .readObject(ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                boolean __result;
                __result = ((EJBObject) objectReference).isIdentical(__arg0);
                associateResponseData(inRequest, outResponse);
                try {
                    // A boolean is a primitive, so it is written with DataOutput.writeBoolean
                    // instead of writeObject. The cast throws ClassCastException if the MsgOutput
                    // in use does not also implement DataOutput.
                    DataOutput outputStream = (DataOutput) outResponse.getMsgOutput();
                    outputStream.writeBoolean(__result);
                } catch (IOException __ex) {
                    throw new MarshalException("error marshalling return", __ex);
                }
                break;
            }

            // remove takes no arguments and returns nothing, so nothing is read before the call or
            // written after it.
            case 14: {
                ((EJBObject) objectReference).remove();
                associateResponseData(inRequest, outResponse);
                break;
            }

            // Uses the same session, key and DTO layout as cases 6, 9 and 11, calls
            // updateReservedMessageLog and writes no return value.
            case 15: {
                UserSession __arg0;
                LongKey __arg1;
                MessageLogDTO __arg2;
                try {
                    MsgInput inputStream = inRequest.getMsgInput();
                    __arg0 = (UserSession) inputStream
                            .readObject(userSessionClass == null ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass);
                    __arg1 = (LongKey) inputStream
                            .readObject(longKeyClass == null ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                    __arg2 = (MessageLogDTO) inputStream
                            .readObject(messageLogDTOClass == null ? (messageLogDTOClass = loadClass("com.galdarex.granite.platform.dto.MessageLogDTO")) : messageLogDTOClass);
                } catch (IOException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                } catch (ClassNotFoundException __ex) {
                    throw new UnmarshalException("error unmarshalling arguments", __ex);
                }
                ((MessageLogBusiness) objectReference).updateReservedMessageLog(__arg0, __arg1, __arg2);
                associateResponseData(inRequest, outResponse);
                break;
            }

            // Any index outside 0 to 15, for example 16 or -1, ends in an UnmarshalException
            // naming that index before anything is read from the request.
            default: {
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
            }

        }
        // Every branch that does not throw breaks to here, including cases 0, 1, 2, 14 and 15,
        // which wrote nothing into the response.
        return outResponse;
    }

    /**
     * Resolves a class by name with Class.forName and converts ClassNotFoundException into
     * NoClassDefFoundError carrying the same message, so the inline cache lookups need no
     * checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same dispatch as the stream-based invoke, for arguments already present as objects in args.
     * args must hold the arguments in the order the stream branch reads them; for index 7, args[3]
     * and args[4] are the two Timestamps. Nothing is unmarshalled here, so a wrong element type
     * shows up as ClassCastException and a short array as ArrayIndexOutOfBoundsException.
     */
    public Object invoke(int methodIndex, Object[] args, Object objectReference) throws Exception {
        switch (methodIndex) {
            case 0: {
                ((MessageLogBusiness) objectReference).deleteMessageLog((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2]);
                // Methods that return nothing give back null, so a null result does not by itself
                // distinguish them from a method such as getMessageLog returning null.
                return null;
            }

            case 1: {
                ((MessageLogBusiness) objectReference).deleteMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (java.sql.Timestamp) args[2]);
                return null;
            }

            case 2: {
                ((MessageLogBusiness) objectReference).deleteMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey[]) args[2]);
                return null;
            }

            case 3: {
                return ((EJBObject) objectReference).getEJBHome();
            }

            case 4: {
                return ((EJBObject) objectReference).getHandle();
            }

            case 5: {
                return ((MessageLogBusiness) objectReference).getMessageLog((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.persistence.key.LongKey) args[2]);
            }

            case 6: {
                return ((MessageLogBusiness) objectReference).getMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2]);
            }

            case 7: {
                return ((MessageLogBusiness) objectReference).getMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2], (java.sql.Timestamp) args[3], (java.sql.Timestamp) args[4]);
            }

            case 8: {
                return ((EJBObject) objectReference).getPrimaryKey();
            }

            case 9: {
                return ((MessageLogBusiness) objectReference).getReservedMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2]);
            }

            case 10: {
                return ((MessageLogBusiness) objectReference).getReservedMessageLogs((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2], (java.sql.Timestamp) args[3], (java.sql.Timestamp) args[4]);
            }

            case 11: {
                return ((MessageLogBusiness) objectReference).insertMessageLog((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2]);
            }

            case 12: {
                return ((MessageLogBusiness) objectReference).insertReservedMessageLog((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1]);
            }

            case 13: {
                // The primitive from isIdentical is boxed into a Boolean because this overload
                // returns Object.
                return new Boolean(((EJBObject) objectReference).isIdentical((javax.ejb.EJBObject) args[0]));
            }

            case 14: {
                ((EJBObject) objectReference).remove();
                return null;
            }

            case 15: {
                ((MessageLogBusiness) objectReference).updateReservedMessageLog((com.galdarex.granite.platform.session.UserSession) args[0], (com.galdarex.granite.platform.persistence.key.LongKey) args[1], (com.galdarex.granite.platform.dto.MessageLogDTO) args[2]);
                return null;
            }

            // Same out-of-range rule as the stream-based invoke, so both overloads reject exactly
            // the same indices.
            default: {
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
            }

        }
    }
}
