/*
 * Server-side dispatcher for remote calls on the MessageLog home. An integer method index picks
 * one of ten home operations. Any argument is read from the inbound request's message input, the
 * call goes to the target object cast to whichever interface declares that operation, and the
 * result is written to the outbound response. The second invoke does the same dispatch with
 * arguments already unmarshalled and returns the result instead of writing it. Class objects used
 * as marshalling type hints are looked up on first use and cached in static fields, and both
 * switches share one index numbering that must stay in step.
 */
package com.galdarex.granite.platform.ejb;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class MessageLogEJB_3iv8nn_HomeImpl_WLSkel extends Skeleton
{
    /**
     * Returns the same oresponse it was given. Value-returning operations write their result into
     * it, while void operations (indices 6, 7 and 8) only get associateResponseData. An index
     * outside 0 to 9 throws UnmarshalException before anything is written.
     */
    public OutboundResponse invoke(int method_index, InboundRequest irequest, OutboundResponse oresponse, Object wls_remote_ref) throws Exception {
        switch(method_index) {
        case 0:
            {

                // No-argument form of the RemoteHome allocation; index 1 is the overload that
                // first reads one Object argument from the request.
                javax.ejb.EJBObject retVal = ((RemoteHome)wls_remote_ref).allocateEJBObject();

                // Runs after the target call has returned and before the result is written. If the
                // target call throws, the exception leaves invoke and this step never happens.
                associateResponseData(irequest,oresponse);

                try {
                    // The type hint comes from ejbObjectClass, which is filled on the first call
                    // and reused afterwards. An IOException while writing surfaces to the caller
                    // as an RMI MarshalException.
                    oresponse.getMsgOutput().writeObject(retVal,
                        ejbObjectClass ==null?ejbObjectClass=classForName("javax.ejb.EJBObject"):ejbObjectClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 1:
            {

                java.lang.Object arg0 = null;

                try {
                    // The argument is read with java.lang.Object as its declared type. I/O and
                    // missing-class failures both become UnmarshalException, so the target is
                    // never called with a partial argument.
                    arg0 = (java.lang.Object)irequest.getMsgInput().readObject(objectClass ==null?objectClass=classForName("java.lang.Object"):objectClass);
                } catch(IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                } catch(ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                }

                javax.ejb.EJBObject retVal = ((RemoteHome)wls_remote_ref).allocateEJBObject(arg0);

                associateResponseData(irequest,oresponse);

                try {
                    oresponse.getMsgOutput().writeObject(retVal,
                        ejbObjectClass ==null?ejbObjectClass=classForName("javax.ejb.EJBObject"):ejbObjectClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 2:
            {

                // This is the only case dispatched through MessageLogHome rather than a container
                // or EJB interface, and its result is written with the MessageLog class as the
                // hint.
                com.galdarex.granite.platform.ejb.MessageLog retVal = ((MessageLogHome)wls_remote_ref).create();

                associateResponseData(irequest,oresponse);

                try {
                    oresponse.getMsgOutput().writeObject(retVal,
                        messageLogClass ==null?messageLogClass=
                                classForName("com.galdarex.granite.platform.ejb.MessageLog"):messageLogClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 3:
            {

                // Indices 3 and 4 call standard EJBHome methods and marshal the metadata and the
                // home handle with their own cached class hints.
                javax.ejb.EJBMetaData retVal = ((EJBHome)wls_remote_ref).getEJBMetaData();

                associateResponseData(irequest,oresponse);

                try {
                    oresponse.getMsgOutput().writeObject(retVal,
                        ejbMetaDataClass ==null?ejbMetaDataClass=classForName("javax.ejb.EJBMetaData"):ejbMetaDataClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 4:
            {

                javax.ejb.HomeHandle retVal = ((EJBHome)wls_remote_ref).getHomeHandle();

                associateResponseData(irequest,oresponse);

                try {
                    oresponse.getMsgOutput().writeObject(retVal,
                        homeHandleClass ==null?homeHandleClass=classForName("javax.ejb.HomeHandle"):homeHandleClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 5:
            {

                // The String result uses the cached String class as its marshalling hint.
                java.lang.String retVal = ((RemoteHome)wls_remote_ref).getIsIdenticalKey();

                associateResponseData(irequest,oresponse);

                try {
                    oresponse.getMsgOutput().writeObject(retVal,
                        stringClass ==null?stringClass=classForName("java.lang.String"):stringClass);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        case 6:
            {

                java.lang.Object arg0 = null;

                try {
                    arg0 = (java.lang.Object)irequest.getMsgInput().readObject(objectClass ==null?objectClass=classForName("java.lang.Object"):objectClass);
                } catch(IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                } catch(ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                }

                ((EJBHome)wls_remote_ref).remove(arg0);

                // A void remove writes nothing to the message output; only the response data is
                // associated.
                associateResponseData(irequest,oresponse);

            }
            break;
        case 7:
            {

                javax.ejb.Handle arg0 = null;

                try {
                    // Index 7 reads a javax.ejb.Handle, whereas index 6 reads a plain Object. Each
                    // feeds the matching EJBHome.remove overload.
                    arg0 = (javax.ejb.Handle)irequest.getMsgInput().readObject(handleClass ==null?handleClass=classForName("javax.ejb.Handle"):handleClass);
                } catch(IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                } catch(ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments",ex);
                }

                ((EJBHome)wls_remote_ref).remove(arg0);

                associateResponseData(irequest,oresponse);

            }
            break;
        case 8:
            {

                ((RemoteHome)wls_remote_ref).undeploy();

                associateResponseData(irequest,oresponse);

            }
            break;
        case 9:
            {

                boolean retVal = ((RemoteHome)wls_remote_ref).usesBeanManagedTx();

                associateResponseData(irequest,oresponse);

                // The boolean is written as a primitive through DataOutput rather than
                // writeObject, so no class hint is involved. The other invoke boxes the same value
                // instead.
                try {
                    ((java.io.DataOutput)oresponse.getMsgOutput()).writeBoolean(retVal);

                } catch(IOException ex) {
                    throw new MarshalException("error marshalling return",ex);
                }

            }
            break;
        default:
            // For example, index 10 yields the message "Method identifier [10] out of range".
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(method_index).append("] out of range").toString());
        }

        return oresponse;
    }


    /**
    * Loads a class by name, turning a missing class into a
    * <code>NoClassDefFoundError</code>.
    */
    static Class classForName(String cname) {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException ex) {
            // Converting the checked exception to an Error lets the lazy lookups sit inside
            // conditional expressions without try blocks. Only the message is carried over, not
            // the cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }



    /**
    * Dispatches a call by method index with already unmarshalled arguments.
    */
    public Object invoke(int method_index, Object[] args, Object wls_remote_ref) throws Exception {
        // Uses the same index numbering as the stream-based invoke. Indices 1, 6 and 7 read
        // args[0], so args needs at least one element there, and an argument of the wrong type
        // fails the cast with ClassCastException.
        switch(method_index) {
        case 0:
            return ((RemoteHome)wls_remote_ref).allocateEJBObject();
        case 1:
            return ((RemoteHome)wls_remote_ref).allocateEJBObject((Object) args[0]);
        case 2:
            return ((MessageLogHome)wls_remote_ref).create();
        case 3:
            return ((EJBHome)wls_remote_ref).getEJBMetaData();
        case 4:
            return ((EJBHome)wls_remote_ref).getHomeHandle();
        case 5:
            return ((RemoteHome)wls_remote_ref).getIsIdenticalKey();
        case 6:
            ((EJBHome)wls_remote_ref).remove((java.lang.Object) args[0]);
            // Void operations return null through this entry point.
            return null;
        case 7:
            ((EJBHome)wls_remote_ref).remove((javax.ejb.Handle) args[0]);
            return null;
        case 8:
            ((RemoteHome)wls_remote_ref).undeploy();
            return null;
        case 9:
            // The primitive result is boxed because this method returns Object.
            return new java.lang.Boolean(((RemoteHome)wls_remote_ref).usesBeanManagedTx());
        default:
            throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(method_index).append("] out of range").toString());
        }
    }


    /**
     * Each of these static Class fields starts as null and is set by the first dispatch that needs
     * that type hint.
     */
    private static Class ejbObjectClass;

    private static Class ejbMetaDataClass;

    private static Class objectClass;

    private static Class stringClass;

    private static Class handleClass;

    private static Class messageLogClass;

    private static Class homeHandleClass;

}
