/*
 * Serves remote calls on a plugin business object by mapping an integer method index to one of 24
 * operations. The stream-based invoke reads each argument from the request's MsgInput in a fixed
 * order and casts the target to PluginBusiness or EJBObject. It then makes the call, calls
 * associateResponseData, and writes any return value to the response's MsgOutput. The array-based
 * invoke uses the same index table but takes arguments that have already been decoded. Class
 * objects used for reading and writing are loaded lazily through loadClass and cached in static
 * fields shared by every call.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Both invoke methods must keep the same index-to-operation table: 0–2 delete, 5–14 query, 16–18
 * insert, 21–23 update, and 3, 4, 15, 19 and 20 are EJBObject operations. Renumbering one switch
 * without the other would send the same index to different operations depending on which path
 * handles the call.
 */
public final class PluginEJB_2h58z_EOImpl_WLSkel extends Skeleton {

    // Reads the arguments of the remote call with the given method index, invokes it and writes the result.
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response,
            Object targetObject) throws Exception {

        // Both start as null and are fetched only inside the cases that need them. Cases 3, 4, 15
        // and 20 never read the request stream, and the void cases (0–2, 20–23) never fetch an
        // output stream.
        MsgInput msgInput = null;
        MsgOutput msgOutput = null;

        // These locals are declared once for the whole switch and reassigned in each case. Java
        // definite-assignment rules ensure a case can only use a value it has read itself, never
        // one left over from another index.
        PluginBusiness bean;
        UserSession userSession;
        LongKey longKey;
        // Only case 19 uses this flag. It holds the isIdentical result until it is written as a
        // primitive boolean.
        boolean boolRetVal;

        // Each case follows the same order: read arguments, cast the target, call, associate
        // response data, then marshal the result. If the business call throws, the later steps are
        // skipped and the exception leaves invoke unchanged.
        switch (methodIndex) {
            case 0:

                try {
                    // Arguments must be read in the operation's parameter order, user session
                    // first, then the key. Reading them in a different order would give each
                    // readObject call bytes meant for another parameter.
                    msgInput = request.getMsgInput();
                    // The conditional loads the class on first use and stores it in the static
                    // field, so later calls pass the cached Class straight to readObject. The key
                    // lookup below follows the same pattern with its own field.
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    // Stream read failures are wrapped in an UnmarshalException that keeps the
                    // original IOException as its cause. Callers can then tell argument decoding
                    // problems apart from failures inside the business method.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    // This ClassNotFoundException can only come from readObject. loadClass never
                    // throws it, because it turns that case into NoClassDefFoundError, which
                    // passes through this catch unwrapped.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                // The cast fails with ClassCastException if the target does not implement
                // PluginBusiness. That exception is not wrapped and goes straight to the caller of
                // invoke.
                bean = (PluginBusiness) targetObject;
                // This is a void operation, so nothing is written to the response after it.
                bean.deletePlugin(userSession, longKey);
                // This runs only after the business call has returned normally, and in every case
                // it comes before any write to the output stream.
                associateResponseData(request, response);
                break;
            case 1:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                // Index 1 has the same argument layout as index 0, a session and a LongKey, and
                // differs only in the method it calls.
                bean = (PluginBusiness) targetObject;
                bean.deletePluginSet(userSession, longKey);
                associateResponseData(request, response);
                break;
            case 2:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 2 follows the same argument layout as the other deletes.
                bean.deletePluginType(userSession, longKey);
                associateResponseData(request, response);
                break;
            case 3:

                // The EJB container operations at indices 3, 4, 15 and 20 read no arguments. The
                // target only needs to be an EJBObject, not a PluginBusiness.
                EJBHome ejbHome = ((EJBObject) targetObject).getEJBHome();

                associateResponseData(request, response);

                try {

                    // The output stream is fetched only after associateResponseData, matching the
                    // order used in every case that returns a value.
                    msgOutput = response.getMsgOutput();
                    // The value is written with EJBHome as its declared type, which is loaded and
                    // cached the first time index 3 is served.
                    msgOutput.writeObject(ejbHome, (ejbHomeClass == null) ? (ejbHomeClass = loadClass("javax.ejb.EJBHome"))
                            : ejbHomeClass);
                }
                catch (java.io.IOException ioe) {
                    // Failures while writing the result become MarshalException rather than
                    // UnmarshalException. This marks that the operation already ran before the
                    // error.
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 4:

                // Index 4 returns the EJB handle and writes it with javax.ejb.Handle as its
                // declared type.
                javax.ejb.Handle handle = ((EJBObject) targetObject).getHandle();

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(handle, (handleClass == null) ? (handleClass = loadClass("javax.ejb.Handle"))
                            : handleClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 5:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 5 looks a plugin up by LongKey. Index 6 calls a getPlugin overload with a
                // String instead, and the index alone picks which overload runs.
                PluginRegistryDTO pluginRegistryDTO1 = bean.getPlugin(userSession, longKey);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    // The result is written with the cached PluginRegistryDTO class, the same
                    // field that cases 6, 16 and 21 use.
                    msgOutput.writeObject(pluginRegistryDTO1,
                            (pluginRegistryDtoClass == null) ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
                                    : pluginRegistryDtoClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 6:

                String objName;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    // The second argument here is read as a String rather than a LongKey. A caller
                    // that sent a key under index 6 would fail in the String cast with
                    // ClassCastException, not with UnmarshalException.
                    objName = ((String) msgInput
                            .readObject((stringClass == null) ? (stringClass = loadClass("java.lang.String"))
                                    : stringClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                PluginRegistryDTO pluginRegistryDTO2 =
                        bean.getPlugin(userSession, objName);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(pluginRegistryDTO2,
                            (pluginRegistryDtoClass == null) ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
                                    : pluginRegistryDtoClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 7:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 7 returns a single PluginSetDTO, and index 8 returns all plugin sets as an
                // array.
                PluginSetDTO pluginSetDTO1 = bean.getPluginSet(userSession, longKey);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(pluginSetDTO1,
                            (pluginSetDtoClass == null) ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
                                    : pluginSetDtoClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 8:

                try {
                    msgInput = request.getMsgInput();
                    // Index 8 reads only the user session. Reading a second object here would
                    // consume bytes that are not part of this request's arguments.
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                PluginSetDTO[] arrayOfPluginSetDTO = bean.getPluginSets(userSession);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    // Array types are loaded by their JVM binary name, which Class.forName
                    // accepts. For example, "[Lcom.galdarex.granite.platform.dto.PluginSetDTO;"
                    // resolves to PluginSetDTO[].class.
                    msgOutput.writeObject(arrayOfPluginSetDTO,
                            (pluginSetDtoArrayClass == null)
                                    ? (pluginSetDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginSetDTO;"))
                                    : pluginSetDtoArrayClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 9:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 9 narrows the set list by a LongKey argument. It shares the cached array
                // class with index 8, so whichever runs first loads it.
                PluginSetDTO[] arrayOfPluginSetDTO1 = bean.getPluginSetsForApplication(userSession, longKey);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(arrayOfPluginSetDTO1,
                            (pluginSetDtoArrayClass == null)
                                    ? (pluginSetDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginSetDTO;"))
                                    : pluginSetDtoArrayClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 10:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 10 fetches a plugin type by key. Index 11 below does the same by String
                // through an overload, in the same pattern as indices 5 and 6.
                PluginTypeDTO pluginTypeDTO1 = bean.getPluginType(userSession, longKey);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(pluginTypeDTO1,
                            (pluginTypeDtoClass == null) ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
                                    : pluginTypeDtoClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 11:

                String str;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    // As at index 6, the String argument is cast after reading, so a value of the
                    // wrong type raises ClassCastException outside the unmarshalling catch blocks.
                    str = ((String) msgInput
                            .readObject((stringClass == null) ? (stringClass = loadClass("java.lang.String"))
                                    : stringClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                PluginTypeDTO pluginTypeDTO2 = bean.getPluginType(userSession,
                        str);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(pluginTypeDTO2,
                            (pluginTypeDtoClass == null) ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
                                    : pluginTypeDtoClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 12:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 12 takes only the session and returns every plugin type as an array,
                // written with the cached PluginTypeDTO[] class.
                PluginTypeDTO[] arrayOfPluginTypeDTO = bean.getPluginTypes(userSession);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(arrayOfPluginTypeDTO,
                            (pluginTypeDtoArrayClass == null)
                                    ? (pluginTypeDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginTypeDTO;"))
                                    : pluginTypeDtoArrayClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 13:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 13 is the registry counterpart of index 12 and returns a PluginRegistryDTO
                // array built from the session alone.
                PluginRegistryDTO[] arrayOfPluginRegistryDTO =
                        bean.getPlugins(userSession);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(arrayOfPluginRegistryDTO,
                            (pluginRegistryDtoArrayClass == null)
                                    ? (pluginRegistryDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;"))
                                    : pluginRegistryDtoArrayClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 14:

                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    longKey = ((LongKey) msgInput
                            .readObject((longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 14 filters plugins by a LongKey. It reuses the PluginRegistryDTO[] class
                // cached by index 13, or loads it here if index 13 has not run yet.
                PluginRegistryDTO[] arrayOfPluginRegistryDTO1 =
                        bean.getPluginsForApplication(userSession, longKey);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(arrayOfPluginRegistryDTO1,
                            (pluginRegistryDtoArrayClass == null)
                                    ? (pluginRegistryDtoArrayClass = loadClass("[Lcom.galdarex.granite.platform.dto.PluginRegistryDTO;"))
                                    : pluginRegistryDtoArrayClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 15:

                // The primary key is written with java.lang.Object as its declared type, so its
                // runtime class alone determines how it is encoded.
                Object object1 = ((EJBObject) targetObject).getPrimaryKey();

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(object1, (objectClass == null) ? (objectClass = loadClass("java.lang.Object"))
                            : objectClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 16:

                PluginRegistryDTO pluginRegistryDTO3;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    // Insert operations read a whole DTO as the second argument instead of a key.
                    // The same cached class also serves when a DTO of this type is written as a
                    // result.
                    pluginRegistryDTO3 = ((PluginRegistryDTO) msgInput
                            .readObject((pluginRegistryDtoClass == null) ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
                                    : pluginRegistryDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Each insert returns a LongKey. It is written with the same cached class that
                // other cases use to read LongKey arguments.
                LongKey longKey1 = bean.insertPlugin(userSession, pluginRegistryDTO3);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(longKey1,
                            (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 17:

                PluginSetDTO pluginSetDTO2;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    pluginSetDTO2 = ((PluginSetDTO) msgInput
                            .readObject((pluginSetDtoClass == null) ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
                                    : pluginSetDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 17 mirrors index 16 for plugin sets, returning the new LongKey from
                // insertPluginSet.
                LongKey longKey2 = bean.insertPluginSet(userSession, pluginSetDTO2);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(longKey2,
                            (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 18:

                PluginTypeDTO pluginTypeDTO3;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    pluginTypeDTO3 = ((PluginTypeDTO) msgInput
                            .readObject((pluginTypeDtoClass == null) ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
                                    : pluginTypeDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 18 mirrors index 16 for plugin types.
                LongKey longKey3 = bean.insertPluginType(userSession, pluginTypeDTO3);

                associateResponseData(request, response);

                try {

                    msgOutput = response.getMsgOutput();
                    msgOutput.writeObject(longKey3,
                            (longKeyClass == null) ? (longKeyClass = loadClass("com.galdarex.granite.platform.persistence.key.LongKey"))
                                    : longKeyClass);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 19:

                EJBObject eJBObject;
                try {
                    msgInput = request.getMsgInput();
                    // Index 19 reads a single EJBObject argument and no user session, unlike every
                    // PluginBusiness operation.
                    eJBObject = ((EJBObject) msgInput
                            .readObject((ejbObjectClass == null) ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))
                                    : ejbObjectClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                boolRetVal = ((EJBObject) targetObject).isIdentical(eJBObject);

                associateResponseData(request, response);

                try {

                    // The result is written as a primitive boolean through DataOutput, not through
                    // writeObject. This requires the MsgOutput implementation to also implement
                    // java.io.DataOutput, or the cast throws ClassCastException.
                    msgOutput = response.getMsgOutput();
                    ((java.io.DataOutput) msgOutput).writeBoolean(boolRetVal);
                }
                catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return",
                            ioe);
                }
                break;
            case 20:

                ((EJBObject) targetObject).remove();

                // remove is void and reads no arguments, so the response carries only what
                // associateResponseData attaches.
                associateResponseData(request, response);

                break;
            case 21:

                PluginRegistryDTO pluginRegistryDTO4;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    pluginRegistryDTO4 = ((PluginRegistryDTO) msgInput
                            .readObject((pluginRegistryDtoClass == null) ? (pluginRegistryDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginRegistryDTO"))
                                    : pluginRegistryDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // The update operations at indices 21–23 read a session and a DTO, return nothing
                // and write no output.
                bean.updatePlugin(userSession, pluginRegistryDTO4);
                associateResponseData(request, response);
                break;
            case 22:

                PluginSetDTO pluginSetDTO3;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    pluginSetDTO3 = ((PluginSetDTO) msgInput
                            .readObject((pluginSetDtoClass == null) ? (pluginSetDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginSetDTO"))
                                    : pluginSetDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 22 applies the update to a plugin set DTO.
                bean.updatePluginSet(userSession, pluginSetDTO3);
                associateResponseData(request, response);
                break;
            case 23:

                PluginTypeDTO pluginTypeDTO4;
                try {
                    msgInput = request.getMsgInput();
                    userSession = ((UserSession) msgInput
                            .readObject((userSessionClass == null) ? (userSessionClass = loadClass("com.galdarex.granite.platform.session.UserSession"))
                                    : userSessionClass));
                    pluginTypeDTO4 = ((PluginTypeDTO) msgInput
                            .readObject((pluginTypeDtoClass == null) ? (pluginTypeDtoClass = loadClass("com.galdarex.granite.platform.dto.PluginTypeDTO"))
                                    : pluginTypeDtoClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            ioe);
                } catch (java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                            cnfe);
                }

                bean = (PluginBusiness) targetObject;
                // Index 23 applies the update to a plugin type DTO.
                bean.updatePluginType(userSession, pluginTypeDTO4);
                associateResponseData(request, response);
                break;
            default:
                // Any index outside 0–23 is rejected before any stream is read. For example, 24
                // produces the message "Method identifier [24] out of range".
                throw new java.rmi.UnmarshalException("Method identifier ["
                        + methodIndex + "] out of range");
        }

        // The same response object that was passed in is returned. Void operations leave its
        // output stream untouched.
        return response;
    }

    /**
     * These static fields are shared by all instances and start as null. Each one is filled the
     * first time a case needs its class and reused afterwards. Only the stream-based invoke reads
     * them.
     */
    private static Class objectClass;
    private static Class ejbObjectClass;
    private static Class longKeyClass;
    private static Class ejbHomeClass;
    private static Class pluginSetDtoClass;
    private static Class pluginTypeDtoArrayClass;
    private static Class pluginTypeDtoClass;
    private static Class pluginSetDtoArrayClass;
    private static Class userSessionClass;
    private static Class pluginRegistryDtoClass;
    private static Class pluginRegistryDtoArrayClass;
    private static Class handleClass;
    private static Class stringClass;


    /**
     * Class.forName resolves the name with the class loader that defined this class. The checked
     * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so a missing class
     * ends the call instead of being reported as an unmarshalling failure.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Invokes the method with the given index using already unmarshalled arguments.
    public Object invoke(int methodIndex, Object[] arguments,
            Object targetObject) throws Exception {

        // The arguments array is positional: index 0 is the user session, or the EJBObject for
        // index 19, and index 1 is the second parameter. Too few elements raise
        // ArrayIndexOutOfBoundsException, and elements of the wrong type raise ClassCastException;
        // neither is wrapped.
        switch (methodIndex) {
            case 0:
                ((PluginBusiness) targetObject).deletePlugin((UserSession) arguments[0],
                        (LongKey) arguments[1]);
                // Void operations return null, so callers cannot tell them apart from a query that
                // returned null by looking at the result alone.
                return null;
            case 1:
                ((PluginBusiness) targetObject).deletePluginSet((UserSession) arguments[0],
                        (LongKey) arguments[1]);
                return null;
            case 2:
                ((PluginBusiness) targetObject).deletePluginType((UserSession) arguments[0],
                        (LongKey) arguments[1]);
                return null;
            case 3:
                // Indices 3, 4, 15 and 20 never touch the arguments array, so it may be empty or
                // even null for them.
                return ((EJBObject) targetObject).getEJBHome();
            case 4:
                return ((EJBObject) targetObject).getHandle();
            case 5:
                return ((PluginBusiness) targetObject).getPlugin((UserSession) arguments[0],
                        (LongKey) arguments[1]);
            case 6:
                return ((PluginBusiness) targetObject).getPlugin((UserSession) arguments[0],
                        (String) arguments[1]);
            case 7:
                return ((PluginBusiness) targetObject).getPluginSet((UserSession) arguments[0],
                        (LongKey) arguments[1]);
            case 8:
                return ((PluginBusiness) targetObject).getPluginSets((UserSession) arguments[0]);
            case 9:
                return ((PluginBusiness) targetObject).getPluginSetsForApplication((UserSession) arguments[0],
                        (LongKey) arguments[1]);
            case 10:
                return ((PluginBusiness) targetObject).getPluginType((UserSession) arguments[0],
                        (LongKey) arguments[1]);
            case 11:
                return ((PluginBusiness) targetObject).getPluginType((UserSession) arguments[0],
                        (String) arguments[1]);
            case 12:
                return ((PluginBusiness) targetObject).getPluginTypes((UserSession) arguments[0]);
            case 13:
                return ((PluginBusiness) targetObject).getPlugins((UserSession) arguments[0]);
            case 14:
                return ((PluginBusiness) targetObject).getPluginsForApplication((UserSession) arguments[0],
                        (LongKey) arguments[1]);
            case 15:
                return ((EJBObject) targetObject).getPrimaryKey();
            case 16:
                return ((PluginBusiness) targetObject).insertPlugin((UserSession) arguments[0],
                        (PluginRegistryDTO) arguments[1]);
            case 17:
                return ((PluginBusiness) targetObject).insertPluginSet((UserSession) arguments[0],
                        (PluginSetDTO) arguments[1]);
            case 18:
                return ((PluginBusiness) targetObject).insertPluginType((UserSession) arguments[0],
                        (PluginTypeDTO) arguments[1]);
            case 19:
                // The primitive result is boxed, because this method returns Object rather than
                // writing a boolean to a stream.
                return new Boolean(((EJBObject) targetObject).isIdentical((EJBObject) arguments[0]));
            case 20:
                ((EJBObject) targetObject).remove();
                return null;
            case 21:
                ((PluginBusiness) targetObject).updatePlugin((UserSession) arguments[0],
                        (PluginRegistryDTO) arguments[1]);
                return null;
            case 22:
                ((PluginBusiness) targetObject).updatePluginSet((UserSession) arguments[0],
                        (PluginSetDTO) arguments[1]);
                return null;
            case 23:
                ((PluginBusiness) targetObject).updatePluginType((UserSession) arguments[0],
                        (PluginTypeDTO) arguments[1]);
                return null;
            default:
                // This uses the same out-of-range message as the stream-based invoke, so both
                // paths reject an unknown index the same way.
                throw new java.rmi.UnmarshalException("Method identifier ["
                        + methodIndex + "] out of range");
        }
    }

}
