/*
 * Dispatches remote calls on the License home to the object passed as stub, choosing the method by
 * numeric index under the WebLogic RMI skeleton contract. The first invoke reads any argument from
 * the inbound request, calls the method, associates response data and writes any return value to
 * the outbound response. The second invoke makes the same calls from an argument array and returns
 * the result directly. Both use one index table, 0 to 9, so a change to one case must be mirrored
 * in the other.
 */
package com.galdarex.granite.platform.ejb;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

public final class LicenseEJB_mqgp6d_HomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton {

   /**
    * Cached Class objects for marshalling; each starts null, is set through classForName by the
    * first case that needs it, and is reused by later calls.
    */
   private static Class objectClass, homeHandleClass, handleClass, licenseClass, ejbObjectClass, ejbMetaDataClass,stringClass; 

    /**
     * Stream path: each case casts stub to the type that declares the method it calls, so an index
     * paired with the wrong type fails with ClassCastException.
     */
    public weblogic.rmi.spi.OutboundResponse invoke( int methodIndex, weblogic.rmi.spi.InboundRequest req,
        weblogic.rmi.spi.OutboundResponse res, Object stub )
        throws Exception
    {

        switch(methodIndex)
        {

        case 0:
            weblogic.ejb20.interfaces.RemoteHome bean0 = (weblogic.ejb20.interfaces.RemoteHome)stub;

            javax.ejb.EJBObject obj0 = bean0.allocateEJBObject();
            
            // Runs only after the home method returns and before the result is written, so a
            // method that throws never reaches it.
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( obj0, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass );
            } catch (IOException ioe0) {
                throw new MarshalException("error marshalling return", ioe0);
            }
            break;
        case 1:
            Object arg1;

            try {
                // An argument-read failure, whether I/O or a missing class, becomes
                // UnmarshalException before the home is called, so allocateEJBObject never runs on
                // a bad request.
                arg1 = (Object)req.getMsgInput().readObject( objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass );
            } catch (IOException ioe1) {
                throw new UnmarshalException("error unmarshalling arguments", ioe1);
            } catch (ClassNotFoundException cnf1) {
                throw new UnmarshalException("error unmarshalling arguments", cnf1);
            }

            javax.ejb.EJBObject obj1;
            
            weblogic.ejb20.interfaces.RemoteHome bean1 = (weblogic.ejb20.interfaces.RemoteHome)stub;
            obj1 = bean1.allocateEJBObject(arg1);
            
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( obj1, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass );
            } catch (IOException ioe1) {
                throw new MarshalException("error marshalling return", ioe1);
            }
            break;
        case 2:
            com.galdarex.granite.platform.ejb.LicenseHome bean2 = (com.galdarex.granite.platform.ejb.LicenseHome)stub;

            com.galdarex.granite.platform.ejb.License obj2 = bean2.create();
            
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( obj2, licenseClass == null ? (licenseClass = classForName("com.galdarex.granite.platform.ejb.License")) : licenseClass );
            } catch (IOException ioe2) {
                throw new MarshalException("error marshalling return", ioe2);
            }
            break;
        case 3:
            javax.ejb.EJBHome bean3 = (javax.ejb.EJBHome)stub;

            javax.ejb.EJBMetaData obj3 = bean3.getEJBMetaData();
            
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( obj3, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass );
            } catch (IOException ioe3) {
                throw new MarshalException("error marshalling return", ioe3);
            }
            break;
        case 4:
            javax.ejb.EJBHome bean4 = (javax.ejb.EJBHome)stub;

            javax.ejb.HomeHandle obj4 = bean4.getHomeHandle();
            
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( obj4, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass );
            } catch (IOException ioe4) {
                throw new MarshalException("error marshalling return", ioe4);
            }
            break;
        
        case 5:
        	// getIsIdenticalKey takes no argument, and its result is written with String as the
        	// declared type.
        	String identicalKey=((weblogic.ejb20.interfaces.RemoteHome) stub).getIsIdenticalKey();
        	
            associateResponseData( req, res );
            try {
              res.getMsgOutput().writeObject( identicalKey, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass );
            } catch (IOException ioe5) {
                throw new MarshalException("error marshalling return", ioe5);
            }
            break;

        case 6:
            Object obj4_6;

            try {
                obj4_6 = (Object)req.getMsgInput().readObject( objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass );
            } catch (IOException ioe4_6) {
                throw new UnmarshalException("error unmarshalling arguments", ioe4_6);
            } catch (ClassNotFoundException cnf4_6) {
                throw new UnmarshalException("error unmarshalling arguments", cnf4_6);
            }

            ((javax.ejb.EJBHome)stub).remove(obj4_6);
            // remove returns nothing, so cases 6 through 8 only associate response data and write
            // no result.
            associateResponseData( req, res );
            break;
        
        case 7:
            javax.ejb.Handle obj4_7;

            try {
                // Reading the argument as javax.ejb.Handle selects the remove(Handle) overload,
                // while case 6 reads a plain Object and calls remove(Object).
                obj4_7 = (javax.ejb.Handle)req.getMsgInput().readObject( handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass );
            } catch (IOException ioe4_7) {
                throw new UnmarshalException("error unmarshalling arguments", ioe4_7);
            } catch (ClassNotFoundException cnf4_7) {
                throw new UnmarshalException("error unmarshalling arguments", cnf4_7);
            }

            ((javax.ejb.EJBHome)stub).remove(obj4_7);
            associateResponseData( req, res );
            break;
        case 8:
            ((weblogic.ejb20.interfaces.RemoteHome)stub).undeploy();
            associateResponseData( req, res );
            break;
        case 9:
            // The boolean goes out as a single primitive through DataOutput, with no class
            // argument.
            boolean bool6 = ((weblogic.ejb20.interfaces.RemoteHome)stub).usesBeanManagedTx();
            associateResponseData( req, res );
            try {
               ((java.io.DataOutput)res.getMsgOutput()).writeBoolean( bool6 );
            } catch (IOException ioe6) {
                throw new MarshalException("error marshalling return", ioe6);
            }
            break;
        // Any index outside 0 to 9, negatives included, ends here; index 10 gives the message
        // Method identifier [10] out of range.
        default:
            throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
        return res;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookups
     * in invoke need no catch; only the message is kept, not the original exception.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Direct path with no streams: arguments come from args and the result is returned as an
     * Object, or null for the void methods; cases 1, 6 and 7 read args[0], so an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public Object invoke( int methodIndex, Object[] args, Object stub )
        throws Exception
    {
        switch(methodIndex)
        {

        case 0:
            return ((weblogic.ejb20.interfaces.RemoteHome)stub).allocateEJBObject();

        case 1:
            return ((weblogic.ejb20.interfaces.RemoteHome)stub).allocateEJBObject((Object)args[0]);

        case 2:
            return ((com.galdarex.granite.platform.ejb.LicenseHome)stub).create();

        case 3:
            return ((javax.ejb.EJBHome)stub).getEJBMetaData();

        case 4:
            return ((javax.ejb.EJBHome)stub).getHomeHandle();

        case 5:
            return ((weblogic.ejb20.interfaces.RemoteHome)stub).getIsIdenticalKey();
            	
        case 6:
            ((javax.ejb.EJBHome)stub).remove((Object)args[0]);
            return null;

        case 7:
            ((javax.ejb.EJBHome)stub).remove((javax.ejb.Handle)args[0]);
            return null;

        case 8:
            ((weblogic.ejb20.interfaces.RemoteHome)stub).undeploy();
            return null;

        case 9:
            // The primitive result is boxed into a new Boolean because this path returns Object.
            return new Boolean( ((weblogic.ejb20.interfaces.RemoteHome)stub).usesBeanManagedTx());

        default:
            throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
    }
}
