/*
 * Dispatches remote calls for the authorizer bean by a numeric method index, in two forms. The
 * stream form reads each argument from the request's message input in declared order, calls the
 * matching method on the bean, calls associateResponseData, and then writes any return value to
 * the response's message output. The array form takes arguments that have already been read and
 * returns the bean's result directly. Both forms must map the same index to the same method, 0
 * through 19, and reject any other index. The static Class fields are shared by every call and are
 * filled in lazily by lookupClass the first time a type is needed as a read or write hint.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.persistence.key.LongKey;

import javax.ejb.EJBObject;

import weblogic.rmi.internal.Skeleton;

/**
 * Server-side skeleton that dispatches weblogic.rmi calls to the bean.
 */
public final class AuthorizerEJB_8dqy37_EOImpl_WLSkel
    extends Skeleton
{
    /**
     * Cached Class objects used as type hints for readObject and writeObject. Each starts null and
     * is set by lookupClass the first time a case needs it, and later calls reuse the stored
     * value. permissionDtoClass is used both to read PermissionDTO arguments (cases 6, 14, 18) and
     * to write single PermissionDTO results (cases 4, 5).
     */
    private static java.lang.Class permissionDtoClass;
    /**
     * userSessionClass is read as the first argument by every AuthorizerBusiness case, so it is
     * normally the first field to be filled in.
     */
    private static java.lang.Class userSessionClass;
    /**
     * longKeyClass serves two roles: it reads key arguments in cases 0, 1, 4, 5 and 7, and it
     * writes the key results of the insert cases 14 and 15.
     */
    private static java.lang.Class longKeyClass;
    /**
     * handleClass is used only by case 10, as the write hint for the javax.ejb.Handle result.
     */
    private static java.lang.Class handleClass;
    /**
     * longClass is the boxed java.lang.Long type. Case 11 uses it to tell that
     * getPermissionChecker overload apart from case 12, which reads a String in the same position.
     */
    private static java.lang.Class longClass;
    /**
     * permissionCheckerClass is the write hint for both getPermissionChecker overloads, cases 11
     * and 12.
     */
    private static java.lang.Class permissionCheckerClass;
    /**
     * roleDtoClass reads RoleDTO arguments (cases 8, 15, 19) and writes the single RoleDTO result
     * of case 7.
     */
    private static java.lang.Class roleDtoClass;
    /**
     * ejbObjectClass is used only by case 16, to read the EJBObject argument of isIdentical.
     */
    private static java.lang.Class ejbObjectClass;
    /**
     * This holds an array class, PermissionDTO[], resolved from the JVM descriptor string
     * "[L...PermissionDTO;" rather than from a plain class name. Cases 2 and 6 use it.
     */
    private static java.lang.Class permissionDtoArrayClass;
    /**
     * stringClass is shared by case 5, which reads a third argument, and case 12, which reads a
     * second argument. Whichever of these cases runs first performs the lookup.
     */
    private static java.lang.Class stringClass;
    /**
     * objectClass is used only by case 13, where the return type is no narrower than
     * java.lang.Object.
     */
    private static java.lang.Class objectClass;
    /**
     * ejbHomeClass is used only by case 9, as the write hint for the home returned by getEJBHome.
     */
    private static java.lang.Class ejbHomeClass;
    /**
     * This holds the RoleDTO[] array class, resolved from a "[L...RoleDTO;" descriptor. Cases 3
     * and 8 use it as the write hint.
     */
    private static java.lang.Class roleDtoArrayClass;
    /**
     * Invokes the method referenced via methodIndex
     */
    public weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse _response, java.lang.Object  bean)
        throws Exception
    {
        // methodIndex selects both the method and the overload. For example, 4 and 5 both call
        // getApplicationPermission, but with two and three arguments. Likewise, 11 and 12 both
        // call getPermissionChecker, with a Long and a String second argument. The index alone
        // decides how many values are read and with which hints, so it must mean the same thing
        // here, in the array form below, and on the calling side.
        switch(methodIndex)
        {
            // Void method: after the bean returns, only associateResponseData runs and nothing is
            // written to the message output. The caller therefore gets no return value in the
            // stream for indices 0, 1, 17, 18 and 19.
            case 0: // deleteApplicationPermission(arg0, arg1)
            {
                // Arguments are declared outside the try so they can be used after it. The
                // compiler treats them as definitely assigned there because every catch block
                // throws.
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.persistence.key.LongKey arg1; // new argument
                try
                {
                    // Values are taken from the message input in exactly the order the caller
                    // wrote them: UserSession first, then LongKey. Swapping the two reads would
                    // pair each value with the wrong type hint and the wrong variable.
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    // The conditional loads the class only while the cached field is still null,
                    // then stores it for later calls. lookupClass throws NoClassDefFoundError, not
                    // ClassNotFoundException, so the ClassNotFoundException catch below only
                    // covers failures raised by readObject itself.
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (LongKey) _msgInput.readObject((longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass));
                }
                catch(java.io.IOException __ex)
                {
                    // An IOException while reading arguments becomes java.rmi.UnmarshalException,
                    // with the cause kept. The bean method is not reached in that case.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    // A class named in the stream that cannot be resolved is reported with the
                    // same UnmarshalException message as a stream failure, so the two are told
                    // apart only by the wrapped cause.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                ((AuthorizerBusiness)bean).deleteApplicationPermission(arg0, arg1);
                // wl_output:
                associateResponseData(request, _response);
                break;
            }
            // Same shape as case 0, but dispatched to deleteApplicationRole. It reads the same two
            // argument types in the same order and writes no return value.
            case 1: // deleteApplicationRole(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.persistence.key.LongKey arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (LongKey)_msgInput.readObject(longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass);
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                ((AuthorizerBusiness)bean).deleteApplicationRole(arg0, arg1);
                // wl_output:
                associateResponseData(request, _response);
                break;
            }
            // Single-argument read: only the UserSession is taken from the stream before the bean
            // is called.
            case 2: // getAllApplicationPermissions(arg0)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // The bean call sits outside any try, so exceptions the bean throws leave invoke
                // unwrapped rather than as marshal or unmarshal exceptions.
                com.galdarex.granite.platform.dto.PermissionDTO[] _retVal_ = ((AuthorizerBusiness)bean).getAllApplicationPermissions(arg0);

                // wl_output:
                associateResponseData(request, _response);
                // The order is fixed in every returning case: the bean call, then
                // associateResponseData, then the return value written to the response.
                try
                {
                    // Class.forName resolves the descriptor "[Lcom...PermissionDTO;" to
                    // PermissionDTO[].class. The array type, not the element type, is the hint for
                    // the whole array result.
                    _response.getMsgOutput().writeObject(_retVal_, (permissionDtoArrayClass == null ? (permissionDtoArrayClass = lookupClass("[Lcom.galdarex.granite.platform.dto.PermissionDTO;")) : permissionDtoArrayClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    // A failure writing the result becomes java.rmi.MarshalException. By then the
                    // bean method has already run, and nothing here reverses what it did.
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Mirrors case 2 for roles: one UserSession argument, with the RoleDTO[] result
            // written through roleDtoArrayClass.
            case 3: // getAllApplicationRoles(arg0)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // The bean result is held in a local so it can be written after
                // associateResponseData.
                com.galdarex.granite.platform.dto.RoleDTO[] _retVal_ = ((AuthorizerBusiness)bean).getAllApplicationRoles(arg0);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (roleDtoArrayClass == null ? (roleDtoArrayClass = lookupClass("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDtoArrayClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Two-argument overload of getApplicationPermission: a UserSession and a LongKey are
            // read, and the single PermissionDTO result is written with the permissionDtoClass
            // hint.
            case 4: // getApplicationPermission(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.persistence.key.LongKey arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (LongKey) _msgInput.readObject((longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass));
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.dto.PermissionDTO _retVal_ = ((AuthorizerBusiness)bean).getApplicationPermission(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (permissionDtoClass == null ? (permissionDtoClass = lookupClass("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Three-argument overload: a String follows the LongKey in the stream. Only the index
            // separates it from case 4, and case 4 reads just two values, so it never consumes a
            // third one.
            case 5: // getApplicationPermission(arg0, arg1, arg2)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.persistence.key.LongKey arg1; // new argument
                java.lang.String arg2; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (LongKey)_msgInput.readObject((longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass));
                    // The String is read through readObject with a String hint, after the key,
                    // matching its position as the third parameter.
                    arg2 = (java.lang.String)_msgInput.readObject((stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass));
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.dto.PermissionDTO _retVal_ = ((AuthorizerBusiness)bean).getApplicationPermission(arg0, arg1, arg2);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (permissionDtoClass == null ? (permissionDtoClass = lookupClass("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Here the second argument is a whole PermissionDTO rather than a key, and the result
            // is an array. The read hint is therefore permissionDtoClass and the write hint is
            // permissionDtoArrayClass.
            case 6: // getApplicationPermissions(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.PermissionDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    // The PermissionDTO hint read here shares its cached field with cases 4, 5, 14
                    // and 18.
                    arg1 = (com.galdarex.granite.platform.dto.PermissionDTO)_msgInput.readObject((permissionDtoClass == null ? (permissionDtoClass = lookupClass("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.dto.PermissionDTO[] _retVal_ = ((AuthorizerBusiness)bean).getApplicationPermissions(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (permissionDtoArrayClass == null ? (permissionDtoArrayClass = lookupClass("[Lcom.galdarex.granite.platform.dto.PermissionDTO;")) : permissionDtoArrayClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Role counterpart of case 4: UserSession and LongKey in, a single RoleDTO written out
            // with roleDtoClass.
            case 7: // getApplicationRole(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.persistence.key.LongKey arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (LongKey)_msgInput.readObject((longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass));
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.dto.RoleDTO _retVal_ = ((AuthorizerBusiness)bean).getApplicationRole(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (roleDtoClass == null ? (roleDtoClass = lookupClass("com.galdarex.granite.platform.dto.RoleDTO")) : roleDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Role counterpart of case 6: a RoleDTO argument is read with roleDtoClass, and a
            // RoleDTO[] result is written with roleDtoArrayClass.
            case 8: // getApplicationRoles(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.RoleDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (com.galdarex.granite.platform.dto.RoleDTO)_msgInput.readObject((roleDtoClass == null ? (roleDtoClass = lookupClass("com.galdarex.granite.platform.dto.RoleDTO")) : roleDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.dto.RoleDTO[] _retVal_ = ((AuthorizerBusiness)bean).getApplicationRoles(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (roleDtoArrayClass == null ? (roleDtoArrayClass = lookupClass("[Lcom.galdarex.granite.platform.dto.RoleDTO;")) : roleDtoArrayClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Cases 9, 10, 13, 16 and 17 cast the bean to javax.ejb.EJBObject instead of
            // AuthorizerBusiness, so the same bean object must pass both casts. This one reads no
            // arguments at all.
            case 9: // getEJBHome()
            {
                javax.ejb.EJBHome _retVal_ = ((javax.ejb.EJBObject)bean).getEJBHome();

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    // The declared interface javax.ejb.EJBHome is the write hint, whatever the
                    // runtime class of the returned home is.
                    _response.getMsgOutput().writeObject(_retVal_,  (ejbHomeClass == null ? (ejbHomeClass = lookupClass("javax.ejb.EJBHome")) : ejbHomeClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // No arguments are read. The handle returned by the bean is written with handleClass
            // as its hint.
            case 10: // getHandle()
            {
                javax.ejb.Handle _retVal_ = ((javax.ejb.EJBObject)bean).getHandle();

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_,  (handleClass == null ? (handleClass = lookupClass("javax.ejb.Handle")) : handleClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // getPermissionChecker overload taking a java.lang.Long second argument. Case 12 reads
            // a String in the same position instead, and only the index decides which overload
            // runs.
            case 11: // getPermissionChecker(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                java.lang.Long arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    // The second value is read as a boxed Long object through readObject, not as a
                    // primitive long.
                    arg1 = (java.lang.Long)_msgInput.readObject((longClass == null ? (longClass = lookupClass("java.lang.Long")) : longClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // Java overload resolution picks the Long version here because arg1 is declared as
                // java.lang.Long.
                com.galdarex.granite.platform.authorization.PermissionChecker _retVal_ = ((AuthorizerBusiness)bean).getPermissionChecker(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    // Both getPermissionChecker overloads write their result with the one shared
                    // permissionCheckerClass hint.
                    _response.getMsgOutput().writeObject(_retVal_, (permissionCheckerClass == null ? (permissionCheckerClass = lookupClass("com.galdarex.granite.platform.authorization.PermissionChecker")) : permissionCheckerClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // String overload of getPermissionChecker; otherwise identical in flow to case 11.
            case 12: // getPermissionChecker(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                java.lang.String arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (java.lang.String)_msgInput.readObject((stringClass == null ? (stringClass = lookupClass("java.lang.String")) : stringClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // Because arg1 is declared as java.lang.String, the String overload of
                // getPermissionChecker is bound here.
                com.galdarex.granite.platform.authorization.PermissionChecker _retVal_ = ((AuthorizerBusiness)bean).getPermissionChecker(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (permissionCheckerClass == null ? (permissionCheckerClass = lookupClass("com.galdarex.granite.platform.authorization.PermissionChecker")) : permissionCheckerClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // No arguments are read. The primary key is written with the java.lang.Object hint,
            // the only type its declaration gives.
            case 13: // getPrimaryKey()
            {
                java.lang.Object _retVal_ = ((javax.ejb.EJBObject)bean).getPrimaryKey();

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_,  (objectClass == null ? (objectClass = lookupClass("java.lang.Object")) : objectClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Reads a UserSession and a PermissionDTO. The LongKey result is written with the same
            // longKeyClass hint used to read keys in cases 0, 1, 4, 5 and 7.
            case 14: // insertApplicationPermission(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.PermissionDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (com.galdarex.granite.platform.dto.PermissionDTO)_msgInput.readObject((permissionDtoClass == null ? (permissionDtoClass = lookupClass("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // The key returned by the bean is sent back to the caller unchanged.
                com.galdarex.granite.platform.persistence.key.LongKey _retVal_ = ((AuthorizerBusiness)bean).insertApplicationPermission(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // Role counterpart of case 14: a RoleDTO is read with roleDtoClass, and a LongKey
            // result is written.
            case 15: // insertApplicationRole(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.RoleDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (com.galdarex.granite.platform.dto.RoleDTO)_msgInput.readObject((roleDtoClass == null ? (roleDtoClass = lookupClass("com.galdarex.granite.platform.dto.RoleDTO")) : roleDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                com.galdarex.granite.platform.persistence.key.LongKey _retVal_ = ((AuthorizerBusiness)bean).insertApplicationRole(arg0, arg1);

                // wl_output:
                associateResponseData(request, _response);
                try
                {
                    _response.getMsgOutput().writeObject(_retVal_, (longKeyClass == null ? (longKeyClass = lookupClass("com.galdarex.granite.platform.persistence.key.LongKey")) : longKeyClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // isIdentical reads its one argument as a javax.ejb.EJBObject and returns a primitive
            // boolean. It is the only case that does not write its result through writeObject.
            case 16: // isIdentical(arg0)
            {
                javax.ejb.EJBObject arg0; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (EJBObject) _msgInput.readObject((ejbObjectClass == null ? (ejbObjectClass = lookupClass("javax.ejb.EJBObject")) : ejbObjectClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                // The comparison is delegated entirely to the bean's own isIdentical.
                boolean _retVal_ = ((javax.ejb.EJBObject)bean).isIdentical(arg0);

                // wl_output:
                associateResponseData(request, _response);
                // The MsgOutput is cast to java.io.DataOutput so the boolean can be written with
                // writeBoolean as a primitive. The caller must read it back as a primitive
                // boolean, not as an object.
                try
                {
                    ((java.io.DataOutput) _response.getMsgOutput()).writeBoolean(_retVal_);
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.MarshalException("error marshalling return", __ex);
                }
                break;
            }
            // remove takes no arguments and returns nothing, so associateResponseData is the only
            // step after the bean call.
            case 17: // remove()
            {
                ((javax.ejb.EJBObject)bean).remove();
                // wl_output:
                associateResponseData(request, _response);
                break;
            }
            // Reads a UserSession and a PermissionDTO, then calls the void
            // updateApplicationPermission. Nothing is written back.
            case 18: // updateApplicationPermission(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.PermissionDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (com.galdarex.granite.platform.dto.PermissionDTO)_msgInput.readObject((permissionDtoClass == null ? (permissionDtoClass = lookupClass("com.galdarex.granite.platform.dto.PermissionDTO")) : permissionDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                ((AuthorizerBusiness)bean).updateApplicationPermission(arg0, arg1);
                // wl_output:
                associateResponseData(request, _response);
                break;
            }
            // Role counterpart of case 18: a RoleDTO is read and passed to the void
            // updateApplicationRole.
            case 19: // updateApplicationRole(arg0, arg1)
            {
                com.galdarex.granite.platform.session.UserSession arg0; // new argument
                com.galdarex.granite.platform.dto.RoleDTO arg1; // new argument
                try
                {
                    weblogic.rmi.spi.MsgInput _msgInput = request.getMsgInput(); // default skeleton
                    arg0 = (com.galdarex.granite.platform.session.UserSession)_msgInput.readObject((userSessionClass == null ? (userSessionClass = lookupClass("com.galdarex.granite.platform.session.UserSession")) : userSessionClass)); // specialized
                    arg1 = (com.galdarex.granite.platform.dto.RoleDTO)_msgInput.readObject((roleDtoClass == null ? (roleDtoClass = lookupClass("com.galdarex.granite.platform.dto.RoleDTO")) : roleDtoClass)); // specialized
                }
                catch(java.io.IOException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }
                catch(java.lang.ClassNotFoundException __ex)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", __ex);
                }

                ((AuthorizerBusiness)bean).updateApplicationRole(arg0, arg1);
                // wl_output:
                associateResponseData(request, _response);
                break;
            }
            // Any index outside 0 to 19 ends here before anything is read from the request. For
            // example, methodIndex 20 throws UnmarshalException with the message "Method
            // identifier [20] out of range".
            default:
            {
                throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex +
                                                      "] out of range");
            }
        }

        // The response passed in is returned as the result, now carrying whatever the chosen case
        // wrote.
        return _response;
    }
    /**
     * Resolves a class by name with Class.forName, which uses this class's defining class loader.
     * A missing class is turned into NoClassDefFoundError carrying the exception's message. Being
     * an Error, it passes through the IOException and ClassNotFoundException catches in invoke.
     */
    static java.lang.Class lookupClass(java.lang.String name)
    {
        try
        {
            // Descriptor strings are accepted as well as plain names. For example,
            // "[Lcom...RoleDTO;" returns RoleDTO[].class.
            return Class.forName(name);
        }
        catch(java.lang.ClassNotFoundException _ex)
        {
            throw new java.lang.NoClassDefFoundError(_ex.getMessage());
        }
    }

    /**
     * Invokes the method referenced via methodIndex
     */
    public java.lang.Object invoke(int methodIndex, java.lang.Object[] args, java.lang.Object  bean)
        throws Exception
    {
        // Array form: the arguments arrive already read, at the same positions as the stream form
        // reads them. A wrong element type throws ClassCastException, and a short array throws
        // ArrayIndexOutOfBoundsException. Neither is wrapped in an RMI exception here; only an
        // unknown index is.
        switch(methodIndex)
        {
            // Void methods return null from this form, so a caller cannot tell them apart from a
            // method that returned null.
            case 0: // deleteApplicationPermission(arg0, arg1)
            {
                ((AuthorizerBusiness)bean).deleteApplicationPermission((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.persistence.key.LongKey)args[1]);
                return null;
            }
            case 1: // deleteApplicationRole(arg0, arg1)
            {
                ((AuthorizerBusiness)bean).deleteApplicationRole((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.persistence.key.LongKey)args[1]);
                return null;
            }
            case 2: // getAllApplicationPermissions(arg0)
            {
                // Results are passed straight back without being written to any stream or copied
                // here.
                return ((AuthorizerBusiness)bean).getAllApplicationPermissions((com.galdarex.granite.platform.session.UserSession)args[0]);
            }
            case 3: // getAllApplicationRoles(arg0)
            {
                return ((AuthorizerBusiness)bean).getAllApplicationRoles((com.galdarex.granite.platform.session.UserSession)args[0]);
            }
            case 4: // getApplicationPermission(arg0, arg1)
            {
                // The two-argument permission overload expects args[0] as UserSession and args[1]
                // as LongKey.
                return ((AuthorizerBusiness)bean).getApplicationPermission((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.persistence.key.LongKey)args[1]);
            }
            case 5: // getApplicationPermission(arg0, arg1, arg2)
            {
                // The three-argument overload additionally expects args[2] to be a String.
                return ((AuthorizerBusiness)bean).getApplicationPermission((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.persistence.key.LongKey)args[1], (java.lang.String)args[2]);
            }
            case 6: // getApplicationPermissions(arg0, arg1)
            {
                // args[1] must be a PermissionDTO here, not a key. Passing a LongKey under this
                // index throws ClassCastException.
                return ((AuthorizerBusiness)bean).getApplicationPermissions((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.PermissionDTO)args[1]);
            }
            case 7: // getApplicationRole(arg0, arg1)
            {
                return ((AuthorizerBusiness)bean).getApplicationRole((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.persistence.key.LongKey)args[1]);
            }
            case 8: // getApplicationRoles(arg0, arg1)
            {
                // args[1] must be a RoleDTO, mirroring case 6 for roles.
                return ((AuthorizerBusiness)bean).getApplicationRoles((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.RoleDTO)args[1]);
            }
            case 9: // getEJBHome()
            {
                // As in the stream form, EJBObject cases cast the bean to javax.ejb.EJBObject and
                // ignore args.
                return ((javax.ejb.EJBObject)bean).getEJBHome();
            }
            case 10: // getHandle()
            {
                return ((javax.ejb.EJBObject)bean).getHandle();
            }
            case 11: // getPermissionChecker(arg0, arg1)
            {
                // The index fixes the overload. For example, index 11 with a String in args[1]
                // throws ClassCastException instead of falling through to case 12.
                return ((AuthorizerBusiness)bean).getPermissionChecker((com.galdarex.granite.platform.session.UserSession)args[0], (java.lang.Long)args[1]);
            }
            case 12: // getPermissionChecker(arg0, arg1)
            {
                // String overload; args[1] must be a java.lang.String.
                return ((AuthorizerBusiness)bean).getPermissionChecker((com.galdarex.granite.platform.session.UserSession)args[0], (java.lang.String)args[1]);
            }
            case 13: // getPrimaryKey()
            {
                // The primary key is returned as a plain Object, with no type narrowing.
                return ((javax.ejb.EJBObject)bean).getPrimaryKey();
            }
            case 14: // insertApplicationPermission(arg0, arg1)
            {
                // Returns the LongKey produced by the bean directly.
                return ((AuthorizerBusiness)bean).insertApplicationPermission((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.PermissionDTO)args[1]);
            }
            case 15: // insertApplicationRole(arg0, arg1)
            {
                // Role insert; args[1] must be a RoleDTO.
                return ((AuthorizerBusiness)bean).insertApplicationRole((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.RoleDTO)args[1]);
            }
            case 16: // isIdentical(arg0)
            {
                // The primitive result is boxed in a new Boolean because this method returns
                // Object. For example, an identical argument yields a Boolean whose booleanValue()
                // is true.
                return new java.lang.Boolean(((javax.ejb.EJBObject)bean).isIdentical((javax.ejb.EJBObject)args[0]));
            }
            case 17: // remove()
            {
                ((javax.ejb.EJBObject)bean).remove();
                // remove has no result, so null is returned.
                return null;
            }
            case 18: // updateApplicationPermission(arg0, arg1)
            {
                ((AuthorizerBusiness)bean).updateApplicationPermission((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.PermissionDTO)args[1]);
                // Void update: null is returned once the bean call completes.
                return null;
            }
            case 19: // updateApplicationRole(arg0, arg1)
            {
                ((AuthorizerBusiness)bean).updateApplicationRole((com.galdarex.granite.platform.session.UserSession)args[0], (com.galdarex.granite.platform.dto.RoleDTO)args[1]);
                // Void role update: null is returned once the bean call completes.
                return null;
            }
            default:
            {
                // Same rejection as the stream form, so an index outside 0 to 19 fails identically
                // on both paths.
                throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex +
                                                      "] out of range");
            }
        }
    }
}
