/*
 * Serves as the home for a stateless MessageLog bean. Each home method forwards to the matching
 * StatelessEJBHome method and passes the MethodDescriptor field for that operation. Those public
 * descriptor fields must be set before the methods that use them are called.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class MessageLogEJB_3iv8nn_HomeImpl extends StatelessEJBHome
    implements MessageLogHome, PlatformConstants
{
    public MessageLog create()
        throws CreateException, RemoteException
    {
        try
        {
            return (MessageLog)super.create(md_ejbCreate);
        }
        catch(Exception exception)
        {
            // A RemoteException or CreateException passes through unchanged. Any other Exception
            // becomes a CreateException whose message holds the original's toString text, and
            // Errors are not caught here at all.
            if(exception instanceof RemoteException)
            {
                throw (RemoteException)exception;
            }
            
            
            if(exception instanceof CreateException)
            {
                throw (CreateException)exception;
            }
            else
            {
            	throw new CreateException("Error while creating bean: " + exception.toString());
            }
        }
    }
    
    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
    	return super.getEJBMetaData(md_getEJBMetaData);
    }
    
    public HomeHandle getHomeHandle()
        throws RemoteException
    {
    	return super.getHomeHandle(md_getHomeHandle);
    }
    
    public void remove(Object key)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, key);
    }
    
    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }
    
    /**
     * Each of these descriptors is handed to the superclass by the matching home method; whatever
     * the field holds, null included, is passed on as is.
     */
    public MethodDescriptor md_ejbRemove_O; 
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle; 
	public MethodDescriptor md_getEJBMetaData; 
	public MethodDescriptor md_getHomeHandle; 
	public MethodDescriptor md_ejbCreate; 
	public MethodDescriptor md_eo_remove;
	private static final Method ejbCreateMethod;
	
	static 
	{
		// Resolved once when the class loads; if ejbCreate cannot be found, the AssertionError
		// makes class initialisation fail, so the home cannot be used.
		try 
		{
			ejbCreateMethod = MessageLogEJB_3iv8nn_Intf.class.getMethod("ejbCreate" );
		}
		catch (Exception e) {
		    throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
		}
	}
	

    public MessageLogEJB_3iv8nn_HomeImpl()
    {
        super(MessageLogEJB_3iv8nn_EOImpl.class);
    }
}
