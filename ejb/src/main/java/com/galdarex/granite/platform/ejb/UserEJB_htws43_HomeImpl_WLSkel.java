/*
 * Dispatches remote calls on the User home object by a numeric method index. The stream-based
 * invoke reads any argument from the request's message input, calls the matching home method on
 * obj, calls associateResponseData, and writes any return value to the response's message output.
 * The array-based invoke takes arguments that are already objects and returns the result directly,
 * boxing the boolean of index 9. Both switches map indices 0 to 9 to the same methods, so a change
 * to one mapping has to be made in the other as well. The static Class fields are shared caches
 * that classForName fills the first time each type is marshalled.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class UserEJB_htws43_HomeImpl_WLSkel extends Skeleton {

   /**
    * Class cache, one field per marshalled type, used by the writeObject and readObject calls
    * below. Each field stays null until its first use and is then reused by every later call.
    * Access is unsynchronized, so two threads may both do the lookup, and both store the result of
    * Class.forName for the same name.
    */
   private static java.lang.Class userClass; 
   private static java.lang.Class homeHandleClass; 
   private static java.lang.Class handleClass; 
   private static java.lang.Class ejbObjectClass; 
   private static java.lang.Class objectClass; 
   private static java.lang.Class ejbMetaDataClass; 
   private static java.lang.Class stringClass; 

   /**
    * The index has to match the caller's numbering. 0 and 1 allocate an EJBObject, 2 creates a
    * User, 3 and 4 return the metadata and the home handle, 5 returns the identical key, 6 and 7
    * remove by key or by handle, 8 undeploys and 9 reports bean-managed transactions. Exceptions
    * thrown by the target method propagate unchanged; only stream failures are wrapped.
    */
   public OutboundResponse invoke(int                          methodIndex,
                                  InboundRequest               request,
                                  OutboundResponse             response,
                                  java.lang.Object             obj)
   throws Exception {

       switch(methodIndex) {

        case 0 : {
            javax.ejb.EJBObject retVal = ((weblogic.ejb20.interfaces.RemoteHome)obj).allocateEJBObject();

            // Runs after the target call returns and before anything is written, so a target
            // method that throws skips it and writes nothing.
            associateResponseData(request, response);

            try {

                // Writes with the declared return type EJBObject rather than the runtime class;
                // the ternary assigns the cache on first use and reads it afterwards.
                response.getMsgOutput().writeObject(
                    retVal, (ejbObjectClass == null) ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);

            } catch (java.io.IOException e) {
                // A failed write becomes MarshalException, while failures reading arguments become
                // UnmarshalException.
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 1 : {
            java.lang.Object arg0;
            try {

                // The argument is read as a plain Object. ClassNotFoundException arises when the
                // sent object's class cannot be loaded here, and both failures stop the call
                // before the home method runs.
                arg0 = (java.lang.Object)request.getMsgInput().readObject((objectClass == null) ? (objectClass = classForName("java.lang.Object")) : objectClass);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }

            // Overload that passes the unmarshalled argument to allocateEJBObject.
            javax.ejb.EJBObject retVal = ((weblogic.ejb20.interfaces.RemoteHome)obj).allocateEJBObject(arg0);

            associateResponseData(request, response);

            try {

                response.getMsgOutput().writeObject(
                    retVal, (ejbObjectClass == null) ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 2 : {
            // This is the only case that casts obj to UserHome; the other cases use EJBHome or
            // RemoteHome, so obj must implement all three.
            com.galdarex.granite.platform.ejb.User retVal = ((com.galdarex.granite.platform.ejb.UserHome)obj).create();

            associateResponseData(request, response);

            try {

                response.getMsgOutput().writeObject(
                    retVal, (userClass == null) ? (userClass = classForName("com.galdarex.granite.platform.ejb.User")) : userClass);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 3 : {
            javax.ejb.EJBMetaData retVal = ((javax.ejb.EJBHome)obj).getEJBMetaData();

            associateResponseData(request, response);

            try {

                response.getMsgOutput().writeObject(
                    retVal, (ejbMetaDataClass == null) ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 4 : {
            javax.ejb.HomeHandle retVal = ((javax.ejb.EJBHome)obj).getHomeHandle();

            associateResponseData(request, response);

            try {

                response.getMsgOutput().writeObject(
                    retVal, (homeHandleClass == null) ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 5 : {
            java.lang.String retVal = ((weblogic.ejb20.interfaces.RemoteHome)obj).getIsIdenticalKey();

            associateResponseData(request, response);

            try {

                response.getMsgOutput().writeObject(
                    retVal, (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        case 6 : {
            java.lang.Object arg0;
            try {

                // Case 6 reads the key as an Object and case 7 reads a Handle; the static type of
                // arg0 selects which remove overload runs.
                arg0 = (java.lang.Object)request.getMsgInput().readObject((objectClass == null) ? (objectClass = classForName("java.lang.Object")) : objectClass);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }

            ((javax.ejb.EJBHome)obj).remove(arg0);

            // Void targets write no return value; the response is only associated.
            associateResponseData(request, response);

        }
        break;

        case 7 : {
            javax.ejb.Handle arg0;
            try {

                arg0 = (javax.ejb.Handle)request.getMsgInput().readObject((handleClass == null) ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            }

            ((javax.ejb.EJBHome)obj).remove(arg0);

            associateResponseData(request, response);

        }
        break;

        case 8 : {
            ((weblogic.ejb20.interfaces.RemoteHome)obj).undeploy();

            associateResponseData(request, response);

        }
        break;

        case 9 : {
            boolean retVal = ((weblogic.ejb20.interfaces.RemoteHome)obj).usesBeanManagedTx();

            associateResponseData(request, response);

            // The boolean goes out through DataOutput.writeBoolean, which writes a single byte and
            // not a serialized Boolean object.
            try {

                ((java.io.DataOutput)response.getMsgOutput()).writeBoolean(retVal);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }

        }
        break;

        default : {
            // Any index outside 0 to 9 fails the call. For example, index 10 produces "Method
            // identifier [10] out of range".
            throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
        }

        return response;
    }

/**
 * Resolves the name through Class.forName. A missing class becomes NoClassDefFoundError, which is
 * an Error, so the IOException and ClassNotFoundException handlers in invoke do not catch it.
 */
static java.lang.Class classForName(String name) {
    try {

            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {

            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * No stream is involved here, and associateResponseData is not called. For indices 1, 6 and 7,
     * arg must hold at least one element, or indexing arg[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public java.lang.Object invoke(final int methodIndex, final java.lang.Object[] arg, java.lang.Object obj)
    throws java.lang.Exception {


        switch(methodIndex) {

           case 0 : {
               return ((weblogic.ejb20.interfaces.RemoteHome)obj).allocateEJBObject();
           }

           case 1 : {
               return ((weblogic.ejb20.interfaces.RemoteHome)obj).allocateEJBObject(
                  (java.lang.Object)arg[0]
               );
           }

           case 2 : {
               return ((com.galdarex.granite.platform.ejb.UserHome)obj).create();
           }

           case 3 : {
               return ((javax.ejb.EJBHome)obj).getEJBMetaData();
           }

           case 4 : {
               return ((javax.ejb.EJBHome)obj).getHomeHandle();
           }

           case 5 : {
               return ((weblogic.ejb20.interfaces.RemoteHome)obj).getIsIdenticalKey();
           }

           case 6 : {
                  ((javax.ejb.EJBHome)obj).remove(
                     (java.lang.Object)arg[0]
                  );
                  // Void targets return null.
                  return null;
           }

           case 7 : {
                  ((javax.ejb.EJBHome)obj).remove(
                     (javax.ejb.Handle)arg[0]
                  );
                  return null;
           }

           case 8 : {
                  ((weblogic.ejb20.interfaces.RemoteHome)obj).undeploy();
                  return null;
           }

           case 9 : {
               // Boxes the primitive into the shared Boolean.TRUE or Boolean.FALSE constants.
               return (((weblogic.ejb20.interfaces.RemoteHome)obj).usesBeanManagedTx()) ? Boolean.TRUE : Boolean.FALSE;
           }

        default: {
            // Uses the same range rule and message as the stream variant.
            throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
        }
    }
}
