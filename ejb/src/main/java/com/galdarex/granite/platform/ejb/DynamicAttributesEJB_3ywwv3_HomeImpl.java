/*
 * Serves the home interface of a stateless bean by handing each home call to the StatelessEJBHome
 * superclass, together with the method descriptor that the matching public field holds. The
 * constructor gives the superclass the EO implementation class. create changes the form of any
 * failure so that the caller sees only a RemoteException, a CreateException, a RuntimeException
 * marked as an application exception, or a new CreateException. A static block looks up ejbCreate
 * on the Intf type when the class loads and turns a failed lookup into an AssertionError.
 */
package com.galdarex.granite.platform.ejb;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

/**
 *  Bean Home Implementation
 */
public final class DynamicAttributesEJB_3ywwv3_HomeImpl extends StatelessEJBHome implements DynamicAttributesHome {
    
    //**************************************************
    //        Class variables
    //**************************************************
    private static final Method ejbCreateMethod;
    //**************************************************
    //        Instance variables
    //**************************************************
    public MethodDescriptor md_ejbCreate;
    /**
     * Like md_ejbCreate, each descriptor is passed unchanged to the superclass method for the same
     * home operation, and none of them is assigned in this class.
     */
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    //**************************************************
    //        Constructor
    //**************************************************
    public DynamicAttributesEJB_3ywwv3_HomeImpl() {
        super(DynamicAttributesEJB_3ywwv3_EOImpl.class);
    }
    //**************************************************
    //        Home methods
    //**************************************************
    public DynamicAttributes create() throws CreateException, RemoteException {
        try {
            return ((DynamicAttributes)super.create(md_ejbCreate));
        } catch (Exception t) {
            // The checked exceptions that create declares are rethrown as they are, and the
            // instanceof test before each cast keeps the cast from failing.
            if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else if (t instanceof CreateException) {
                throw (CreateException) t;
            } else if ((t instanceof RuntimeException) && deploymentInfo.getExceptionInfo(md_ejbCreate.getMethod(), t).isAppException()) {
                throw (RuntimeException) t;
            } else throw new CreateException("Error while creating bean: "+t.toString());
        } 
    }
    public javax.ejb.EJBMetaData getEJBMetaData()  throws java.rmi.RemoteException  {
        return super.getEJBMetaData(md_getEJBMetaData);
    }
    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException  
    {
        return super.getHomeHandle(md_getHomeHandle);
    }
    public void remove(java.lang.Object primaryKey)   throws java.rmi.RemoteException, javax.ejb.RemoveException  
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }
    public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException  
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }
    //**************************************************
    //        Static initializer
    //**************************************************
    static {
        try {
            // This looks up a public ejbCreate with no parameters. If it is absent, the
            // AssertionError makes class initialization fail, so no home of this type can be
            // built.
            ejbCreateMethod = DynamicAttributesEJB_3ywwv3_Intf.class.getMethod("ejbCreate");
        } catch (Exception t) {
            throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.appc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '"+t.getMessage() + "'");
        }
    }
}
