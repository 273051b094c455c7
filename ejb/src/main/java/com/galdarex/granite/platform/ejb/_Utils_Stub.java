/*
 * Client-side RMI-IIOP stub that turns each call on the Utils remote interface into a CORBA
 * request on the ORB. Every method follows the same path: open a request by operation name,
 * marshal the arguments, invoke, then read the result from the reply stream. Application
 * exceptions are identified by the repository id at the head of the reply: a declared exception is
 * rethrown, and any other id is wrapped in UnexpectedException. A RemarshalException makes the
 * method call itself again, and CORBA system exceptions are mapped to RemoteException. Class
 * objects for marshalled value types are loaded on first use through loadClass and cached in
 * static fields.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

/**
 * RMI-IIOP client stub for the Utils remote interface.
 */
public final class _Utils_Stub extends Stub implements EJBObject, Utils 
{    
    /**
     * Repository ids returned by _ids, which the ORB uses to check which interfaces this object
     * reference supports, for example when narrowing.
     */
    private static String[] _type_ids = {
        "RMI:javax.ejb.EJBObject:0000000000000000",
        "RMI:com.galdarex.granite.platform.ejb.Utils:0000000000000000"
    };
    
    public String[] _ids()
    { return _type_ids; }
    
    public final void broadcastMessage(com.galdarex.granite.platform.session.UserSession arg0, com.galdarex.granite.platform.messaging.BroadcastMessage arg1) throws java.rmi.RemoteException, com.galdarex.granite.platform.exceptions.PlatformException
    {
        try
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try
            {                
                // The true flag asks for a reply. Each argument is written as a value type
                // together with its Class, and the ternary loads that Class once and then reuses
                // the cached static field.
                org.omg.CORBA.portable.OutputStream $out = _request("broadcastMessage", true);                
                ((org.omg.CORBA_2_3.portable.OutputStream)$out).write_value(arg0, userSessionClass == null ? userSessionClass = _Utils_Stub.loadClass("com.galdarex.granite.platform.session.UserSession") : userSessionClass);
                ((org.omg.CORBA_2_3.portable.OutputStream)$out).write_value(arg1, broadcastMessageClass == null ? broadcastMessageClass = _Utils_Stub.loadClass("com.galdarex.granite.platform.messaging.BroadcastMessage") : broadcastMessageClass);
                
                // The operation returns void, so the reply stream is not kept and $in stays null
                // on this path.
                _invoke($out);
                return;
                 
            }
            catch(org.omg.CORBA.portable.ApplicationException $ex)
            {
                // The exception reply body begins with the repository id string of the thrown
                // exception, and the exception value itself follows it on the same stream.
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
                
                String _id = $in.read_string();

                // Under the Java-to-IDL name mapping, an exception class ending in Exception gets
                // an IDL id ending in Ex, so this id denotes PlatformException. That is the only
                // application exception this method declares.
                if(_id.equals("IDL:com/galdarex/granite/platform/exceptions/PlatformEx:1.0"))
                    throw (com.galdarex.granite.platform.exceptions.PlatformException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value(platformExceptionClass == null ? platformExceptionClass = _Utils_Stub.loadClass("com.galdarex.granite.platform.exceptions.PlatformException") : platformExceptionClass);                
                else
                    throw new UnexpectedException(_id);                 
            }
            catch(org.omg.CORBA.portable.RemarshalException $rm)
            {
                // The ORB asks for the request to be sent again, so the method re-enters itself
                // with the same arguments.
                broadcastMessage(arg0, arg1);
            }
            finally
            {
                // Runs on success, on a thrown exception and after a retry, so the reply stream
                // obtained from the exception is always handed back to the ORB.
                _releaseReply($in);
            }
        }
        catch(org.omg.CORBA.SystemException ex)
        {
            // mapSystemException returns a RemoteException subclass matching the CORBA exception,
            // and the stub throws it to fit the remote interface's signature.
            throw Util.mapSystemException(ex);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the class-caching
     * expressions can call this inline without a try block. Class.forName resolves the name
     * through this class's loader.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    public final void clearAllCaches() throws java.rmi.RemoteException
    {
        try
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try
            {                
                // This operation declares no application exceptions, so every exception reply ends
                // up as UnexpectedException carrying the received id.
                org.omg.CORBA.portable.OutputStream $out = _request("clearAllCaches", true);
                _invoke($out);
            }             
            catch(org.omg.CORBA.portable.ApplicationException $ex)
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();
                String _id = $in.read_string();
                throw new UnexpectedException(_id);                 
            }
            catch (org.omg.CORBA.portable.RemarshalException $rm) 
            {
                clearAllCaches();                
            } 
            finally
            {
                _releaseReply($in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }        
    }
    
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try 
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try 
            {
                org.omg.CORBA.portable.OutputStream $out = _request("remove", true);
                _invoke($out);
            } 
            catch (org.omg.CORBA.portable.ApplicationException $ex) 
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                String _id = $in.read_string();
                
                // RemoveException maps to the IDL id ending in RemoveEx. Its value is read from
                // the remaining reply stream, and any other id is unexpected.
                if(_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                    throw (javax.ejb.RemoveException)((org.omg.CORBA_2_3.portable.InputStream)$in).read_value(removeExceptionClass == null ? removeExceptionClass = _Utils_Stub.loadClass("javax.ejb.RemoveException") : removeExceptionClass);
                else
                    throw new UnexpectedException(_id);                 
            }
            catch(org.omg.CORBA.portable.RemarshalException $rm)
            {
                remove();
            } 
            finally 
            {
                _releaseReply($in);
            }
        }
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }        
    }
    
    public final EJBHome getEJBHome() throws java.rmi.RemoteException
    {
        try 
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try 
            {
                // The EJBHome property is fetched through the IDL attribute accessor name
                // _get_EJBHome. The returned object reference is narrowed, because a plain cast of
                // a CORBA reference to EJBHome is not guaranteed to work.
                $in = _invoke(_request("_get_EJBHome", true));
                return (javax.ejb.EJBHome)PortableRemoteObject.narrow($in.read_Object(), ejbHomeClass == null ? ejbHomeClass = _Utils_Stub.loadClass("javax.ejb.EJBHome") : ejbHomeClass);
            } 
            catch (org.omg.CORBA.portable.ApplicationException ex) 
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                String _id = $in.read_string();
                throw new UnexpectedException(_id);
            }
            catch(org.omg.CORBA.portable.RemarshalException rm)
            {
                return getEJBHome();
            } 
            finally 
            {
                _releaseReply($in);
            }
        } 
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }         
    }
    
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
    {
        try 
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try 
            {
                // The primary key arrives as a CORBA any, which Util.readAny unmarshals back into
                // whatever Java object the server sent.
                $in = _invoke(_request("_get_primaryKey", true));
                return (java.lang.Object)Util.readAny($in);
            } 
            catch (org.omg.CORBA.portable.ApplicationException ex) 
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                String _id = $in.read_string();
                throw new UnexpectedException(_id);
            }
            catch(org.omg.CORBA.portable.RemarshalException rm)
            {
                return getPrimaryKey();
            } 
            finally 
            {
                _releaseReply($in);
            }
        } 
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }         
    }
    
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException
    {
        try 
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try 
            {
                $in = _invoke(_request("_get_handle", true));
                // Handle travels as an IDL abstract interface, so the stream decides at read time
                // whether it is an object reference or a serialized value.
                return (javax.ejb.Handle)((org.omg.CORBA_2_3.portable.InputStream)$in).read_abstract_interface();
            } 
            catch (org.omg.CORBA.portable.ApplicationException ex) 
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                String _id = $in.read_string();
                throw new UnexpectedException(_id);
            }
            catch(org.omg.CORBA.portable.RemarshalException rm)
            {
                return getHandle();
            } 
            finally 
            {
                _releaseReply($in);
            }
        } 
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }         
    }
    
    public final boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException
    {
        try 
        {
            org.omg.CORBA.portable.InputStream $in = null;
            try 
            {
                org.omg.CORBA.portable.OutputStream $out = _request("isIdentical", true);
                // obj is written as a remote object reference rather than by value, so the server
                // compares identities instead of copies.
                Util.writeRemoteObject($out, obj);
                $in = _invoke($out);
                // The server's answer is a single boolean in the normal reply.
                return $in.read_boolean();
            } 
            catch (org.omg.CORBA.portable.ApplicationException ex) 
            {
                $in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                String _id = $in.read_string();
                throw new UnexpectedException(_id);
            }
            catch(org.omg.CORBA.portable.RemarshalException rm)
            {
                return isIdentical(obj);
            } 
            finally 
            {
                _releaseReply($in);
            }
        } 
        catch (org.omg.CORBA.SystemException ex) 
        {
            throw Util.mapSystemException(ex);
        }
    }
    
    /**
     * Lazily filled Class caches shared by every stub instance. Each starts as null and is set the
     * first time a method needs to marshal or unmarshal that type.
     */
    private static Class platformExceptionClass;
    private static Class ejbHomeClass;
    private static Class removeExceptionClass;
    private static Class broadcastMessageClass;
    private static Class userSessionClass;        
}
