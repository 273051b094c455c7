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
 * Container generated implementation of the home interface of the
 * <b>Plugin</b> stateless session EJB.
 */
public final class PluginEJB_2h58z_HomeImpl extends StatelessEJBHome implements
        PluginHome, PlatformConstants {

    /**
     * <p>
     * The corresponding <code>MethodDescriptor</code> objects for the
     * <b>Plugin.ejbCreate</b> method for the <b>Plugin</b> EJB.
     * </p>
     */
    public MethodDescriptor md_ejbCreate;
    /**
     * Resolved once when the class loads. The static block below is its only assignment.
     */
    private static final Method mth_ejbCreate;

    // ///////////////////////////////
    // Container Generated Methods //
    // ///////////////////////////////

    /**
     * <p>
     * The corresponding <code>MethodDescriptor</code> objects for the
     * <b>Plugin.ejbRemove</b> methods for the <b>Plugin</b> EJB.
     * </p>
     */
    public MethodDescriptor md_eo_remove;

    /**
     * Descriptor used when removing the EJBObject identified by a handle.
     */
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    /**
     * Descriptor used when removing the EJBObject identified by a primary key.
     */
    public MethodDescriptor md_ejbRemove_O;

    /**
     * <p>
     * The corresponding <code>MethodDescriptor</code> objects for the
     * <b>EJBHome.getEJBMetaData</b> method for the <b>Plugin</b> EJB.
     * </p>
     */
    public MethodDescriptor md_getEJBMetaData;

    /**
     * <p>
     * The corresponding <code>MethodDescriptor</code> objects for the
     * <b>EJBHome.getHomeHandle</b> method for the <b>Plugin</b> EJB.
     * </p>
     */
    public MethodDescriptor md_getHomeHandle;

    public PluginEJB_2h58z_HomeImpl() {
        // Tells the base home which EJBObject implementation class it serves.
        super(PluginEJB_2h58z_EOImpl.class);
    }

    /**
     * <p>
     * This static initialization block looks up the <b>ejbCreate()</b> method
     * of the bean interface.
     * </p>
     * 
     * @throws <b>AssertionError</b> if the method could not be found
     */

    static {
        // A missing ejbCreate on the bean interface aborts class initialization with an
        // AssertionError. The home then cannot be used at all, instead of failing on the first
        // create call.
        try {
            mth_ejbCreate = PluginEJB_2h58z_Intf.class.getMethod("ejbCreate");
        } catch (Exception exc) {
            throw new AssertionError(
                    "Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc."
                            + "\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '"
                            + exc.getMessage() + "'");
        }
    }

    /**
     * @return a new Plugin EJB object
     */
    public Plugin create() throws CreateException, RemoteException {

        try {

            return (Plugin) super.create(md_ejbCreate);
        } catch (Exception e) {

            // RemoteException and CreateException pass through unchanged. Anything else, including
            // runtime failures from the bean, becomes a CreateException carrying only its toString
            // text, so the original cause and stack trace are not chained.
            if (e instanceof RemoteException) {
                throw (RemoteException) e;
            } else if (e instanceof CreateException) {
                throw (CreateException) e;
            } else {
                // Ejb exception, wrap up in create exception
                throw new CreateException("Error while creating bean: "
                        + e.toString());
            }
        }
    } // Plugin create ()

    public EJBMetaData getEJBMetaData() throws RemoteException {
        return super.getEJBMetaData(md_getEJBMetaData);
    } // getEJBMetaData()

    public HomeHandle getHomeHandle() throws RemoteException {
        return super.getHomeHandle(md_getHomeHandle);
    } // getHomeHandle()

    public void remove(Object primaryKey) throws RemoteException,
            RemoveException {
        // Removal by key or by handle is delegated with the matching descriptor. The base class
        // decides what removal means for a stateless bean.
        super.remove(md_ejbRemove_O, primaryKey);
    } // remove()

    public void remove(Handle h) throws RemoteException,
            RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, h);
    }
}
