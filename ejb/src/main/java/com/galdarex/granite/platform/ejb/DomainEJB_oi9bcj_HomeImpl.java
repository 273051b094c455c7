/*
 * Home for the stateless Domain bean: the constructor passes the bean object implementation class
 * to StatelessEJBHome, and each home method delegates to the superclass with its own
 * MethodDescriptor field. Those descriptor fields are public and are not assigned in this class.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.container.internal.MethodDescriptor;

public final class DomainEJB_oi9bcj_HomeImpl 
    extends weblogic.ejb.container.internal.StatelessEJBHome
    implements com.galdarex.granite.platform.ejb.DomainHome, weblogic.utils.PlatformConstants
{
    //
    // fields for ejb create/remove methods
    //
    public MethodDescriptor md_ejbCreate;
    private final static java.lang.reflect.Method mth_ejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;

    static {
        try {
            // Resolved once at class load; if ejbCreate() is missing, the AssertionError makes
            // class initialization fail, so no home instance can be built.
            mth_ejbCreate = com.galdarex.granite.platform.ejb.DomainEJB_oi9bcj_Intf.class.getMethod("ejbCreate", new Class[] { });
        } 
        catch (Exception e) {
            throw new AssertionError("Unable to find expected methods.  " +
                "Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n" +
                "If this is a java.io.FilePermission exception and you are running under JACC " +
                "security, then check your security policy file.\n" +
                "  Exception: '" + e.getMessage() + "'");
        }
    }

    public DomainEJB_oi9bcj_HomeImpl() {
        super(DomainEJB_oi9bcj_EOImpl.class);
    }

    /**
    * Implementation of the home creator method for
    * the remote interface Domain
    */
    public Domain create( ) throws javax.ejb.CreateException, java.rmi.RemoteException {
        try {
            // The result of super.create is cast to Domain; no arguments are passed besides the
            // descriptor.
            return (Domain) super.create( md_ejbCreate );
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw e;
        } catch (Exception e) {
            // Other failures become CreateException carrying only their toString text, so the
            // original stack trace is not kept as a cause.
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }
    /**
    * Returns the metadata for this home
    */
    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        return super.getEJBMetaData( md_getEJBMetaData );
    }

    /**
    * Returns the remote home handle
    */
    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
        return super.getHomeHandle( md_getHomeHandle );
    }

    /**
    * Removes by primary key.
    */
    public void remove (java.lang.Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        // Removal by primary key and removal by handle are told apart only by the descriptor
        // passed in.
        super.remove( md_ejbRemove_O, primaryKey );
    }

    /**
    * Removes by handle.
    */
    public void remove (javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove( md_ejbRemove_javax_ejb_Handle, handle );
    }

}
