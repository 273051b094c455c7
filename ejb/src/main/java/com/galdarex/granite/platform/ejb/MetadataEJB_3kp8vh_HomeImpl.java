/*
 * Server-side home for the stateless bean. It offers create, EJB metadata, the home handle and the
 * two remove forms, and each of these forwards to the matching StatelessEJBHome method together
 * with one of this class's MethodDescriptor fields. Those fields are public and nothing in this
 * class assigns them, so each call passes whatever the field holds at that moment. The constructor
 * hands the EOImpl class to the superclass.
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

/**
 * Home implementation for the bean MetadataEJB.
 * @see com.galdarex.granite.platform.ejb.Metadata
 */
public final class MetadataEJB_3kp8vh_HomeImpl extends StatelessEJBHome implements MetadataHome, PlatformConstants
{
    /**
     * Looked up once when the class loads; if the Intf type has no public no-argument ejbCreate,
     * class initialization fails with the AssertionError below and the home cannot be used at all.
     */
    private static final Method mth_ejbCreate;
    public MethodDescriptor md_ejbCreate;
    static
    {
        try
        {
            mth_ejbCreate =
                MetadataEJB_3kp8vh_Intf.class.getMethod("ejbCreate", new Class[0]);
        }
        catch (Exception e)
        {
            throw new AssertionError("Unable to find expected methods.  " +
            	"Please check your classpath for stale versions of your ejb " +
            	"classes and re-run weblogic.ejbc.\n" +
            	"If this is a java.io.FilePermission exception and you are " +
            	"running under JACC security, then check your security policy file.\n" +
            	"  Exception: '" + e.getMessage() + "'");
        }
    }

    public MetadataEJB_3kp8vh_HomeImpl()
    {
        super(MetadataEJB_3kp8vh_EOImpl.class);
    }

    /**
     * RemoteException and CreateException pass through unchanged, and Errors are not caught here;
     * any other Exception becomes a CreateException carrying only ex.toString(), so an
     * IllegalStateException("x") surfaces as "Error while creating bean:
     * java.lang.IllegalStateException: x" without its cause or stack trace.
     */
    public Metadata create() throws CreateException, RemoteException
    {
        try
        {
        	return (Metadata)super.create(md_ejbCreate);
        }
        catch (Exception ex)
        {
            if (ex instanceof RemoteException)
            {
                throw (RemoteException)ex;
            }
            else if (ex instanceof CreateException)
            {
                throw (CreateException)ex;
            }
            else
            {
                throw new CreateException("Error while creating bean: " + ex.toString());
            }
        }
    }

    public EJBMetaData getEJBMetaData() throws RemoteException
    {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public HomeHandle getHomeHandle() throws RemoteException
    {
        return super.getHomeHandle(md_getHomeHandle);
    }

    /**
     * Both remove overloads call the same superclass method name and differ only in the descriptor
     * and the argument passed along.
     */
    public void remove(Object key) throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, key);
    }

    public void remove(Handle handle) throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    public MethodDescriptor md_getEJBMetaData;

    public MethodDescriptor md_getHomeHandle;

    public MethodDescriptor md_ejbRemove_O;

    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    public MethodDescriptor md_eo_remove;

}
