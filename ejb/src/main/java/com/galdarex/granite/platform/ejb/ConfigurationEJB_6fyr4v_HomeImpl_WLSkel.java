/*
 * Serves remote calls on the configuration home by an integer method index, from 0 to 9. The first
 * invoke reads any argument from the request stream, calls the matching method on the target cast
 * to RemoteHome, ConfigurationHome or EJBHome, and writes the result to the response stream. The
 * second invoke runs the same calls with arguments already in an array and returns the result
 * directly. Both switches map each index to the same method, so a change to one needs the same
 * change in the other. Class objects for marshalling are loaded on first use and cached in static
 * fields.
 */
package com.galdarex.granite.platform.ejb;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class ConfigurationEJB_6fyr4v_HomeImpl_WLSkel extends Skeleton {
    /**
     * Each case calls the target first, then associateResponseData, then writes any result. An
     * IOException while reading arguments becomes an UnmarshalException, and one while writing the
     * result becomes a MarshalException. Exceptions thrown by the target method itself pass out of
     * invoke unchanged.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object remoteObj) throws Exception {
        switch (methodIndex) {
        case 0: {
            EJBObject _inv = ((RemoteHome) remoteObj).allocateEJBObject();
            // This call comes after the target method returns and before any result is written, in
            // every case including the void ones.
            associateResponseData(request, response);
            try {
                // The cached Class is used if it is set; otherwise it is loaded through class$ and
                // stored, so the lookup by name happens at most once per field while it stays set.
                response.getMsgOutput().writeObject(_inv, class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        case 1: {
            Object param0;
            try {
                // The argument is read with declared type Object, so it arrives as whatever
                // concrete class was sent.
                param0 = (Object) request.getMsgInput().readObject(class$java$lang$Object == null ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object);
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            EJBObject _inv = ((RemoteHome) remoteObj).allocateEJBObject(param0);
            associateResponseData(request, response);
            try {
                response.getMsgOutput().writeObject(_inv, class$javax$ejb$EJBObject == null ? (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")) : class$javax$ejb$EJBObject);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        case 2: {
            // This is the only case that casts to ConfigurationHome; the other cases use the
            // generic home interfaces.
            Configuration _inv = ((ConfigurationHome) remoteObj).create();
            associateResponseData(request, response);
            try {
                response.getMsgOutput().writeObject(_inv, class$com$galdarex$granite$platform$ejb$Configuration == null ? (class$com$galdarex$granite$platform$ejb$Configuration = class$("com.galdarex.granite.platform.ejb.Configuration")) : class$com$galdarex$granite$platform$ejb$Configuration);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        case 3: {
            EJBMetaData _inv = ((EJBHome) remoteObj).getEJBMetaData();
            associateResponseData(request, response);
            try {
                response.getMsgOutput().writeObject(_inv, class$javax$ejb$EJBMetaData == null ? (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData")) : class$javax$ejb$EJBMetaData);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        case 4: {
            HomeHandle _inv = ((EJBHome) remoteObj).getHomeHandle();
            associateResponseData(request, response);
            try {
                response.getMsgOutput().writeObject(_inv, class$javax$ejb$HomeHandle == null ? (class$javax$ejb$HomeHandle = class$("javax.ejb.HomeHandle")) : class$javax$ejb$HomeHandle);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        case 5: {
            java.lang.String _inv = ((RemoteHome) remoteObj).getIsIdenticalKey();
            associateResponseData(request, response);
            try {
                response.getMsgOutput().writeObject(_inv, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        // Cases 6 and 7 differ only in the argument they read: an Object here, a Handle in case 7.
        // The declared type of param0 picks which remove overload runs. Neither case writes a
        // result.
        case 6: {
            Object param0;
            try {
                param0 = (Object) request.getMsgInput().readObject(class$java$lang$Object == null ? (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object);
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            ((EJBHome) remoteObj).remove(param0);
            associateResponseData(request, response);
            break;

        }

        case 7: {
            Handle param0;
            try {
                param0 = (Handle) request.getMsgInput().readObject(class$javax$ejb$Handle == null ? (class$javax$ejb$Handle = class$("javax.ejb.Handle")) : class$javax$ejb$Handle);
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            } catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            ((EJBHome) remoteObj).remove(param0);
            associateResponseData(request, response);
            break;

        }

        // Takes no arguments and returns nothing, so only the response association happens.
        case 8: {
            ((RemoteHome) remoteObj).undeploy();
            associateResponseData(request, response);
            break;

        }

        case 9: {
            boolean _inv = ((RemoteHome) remoteObj).usesBeanManagedTx();
            associateResponseData(request, response);
            try {
                // The boolean is written as a primitive rather than as an object, so the message
                // output must implement DataOutput or this cast fails.
                DataOutput out = (DataOutput) response.getMsgOutput();
                out.writeBoolean(_inv);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        }

        default: {
            // For example, index 10 throws "Method identifier [10] out of range".
            throw new UnmarshalException(new StringBuffer("Method identifier [").append(methodIndex).append("] out of range").toString());
        }

        }
        // The same response object that was passed in is returned, now holding any written result.
        return response;
    }

    /**
     * Cases 1, 6 and 7 take their argument from args[0] and need a non-empty array. Void methods
     * return null, and the boolean from case 9 is boxed.
     */
    public Object invoke(int methodIndex, Object args[], Object remoteObj) throws Exception {
        switch (methodIndex) {
        case 0: {
            EJBObject _inv = ((RemoteHome) remoteObj).allocateEJBObject();
            return _inv;

        }

        case 1: {
            EJBObject _inv = ((RemoteHome) remoteObj).allocateEJBObject((java.lang.Object) args[0]);
            return _inv;

        }

        case 2: {
            Configuration _inv = ((ConfigurationHome) remoteObj).create();
            return _inv;

        }

        case 3: {
            EJBMetaData _inv = ((EJBHome) remoteObj).getEJBMetaData();
            return _inv;

        }

        case 4: {
            HomeHandle _inv = ((EJBHome) remoteObj).getHomeHandle();
            return _inv;

        }

        case 5: {
            java.lang.String _inv = ((RemoteHome) remoteObj).getIsIdenticalKey();
            return _inv;

        }

        case 6: {
            ((EJBHome) remoteObj).remove((java.lang.Object) args[0]);
            return null;
        }

        case 7: {
            ((EJBHome) remoteObj).remove((javax.ejb.Handle) args[0]);
            return null;
        }

        case 8: {
            ((RemoteHome) remoteObj).undeploy();
            return null;
        }

        case 9: {
            boolean _inv = ((RemoteHome) remoteObj).usesBeanManagedTx();
            return new Boolean(_inv);

        }

        default: {
            // Unknown indexes fail with the same message as in the stream-based invoke.
            throw new UnmarshalException(new StringBuffer("Method identifier [").append(methodIndex).append("] out of range").toString());
        }

        }
    }

    /**
     * Loads a class by its fully qualified name and turns a ClassNotFoundException into a
     * NoClassDefFoundError, an unchecked Error that callers need not declare.
     */
    static Class class$(String className) {
        Class c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }

        return c;
    }

    /**
     * Cache fields filled by the ternaries in the stream-based invoke; each stays null until its
     * type is first marshalled.
     */
    private static Class class$java$lang$Object;
    private static Class class$javax$ejb$HomeHandle;
    private static Class class$javax$ejb$Handle;
    private static Class class$javax$ejb$EJBObject;
    private static Class class$com$galdarex$granite$platform$ejb$Configuration;
    private static Class class$javax$ejb$EJBMetaData;
    private static Class class$java$lang$String;

}
