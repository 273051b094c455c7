/*
 * Wraps the session-bean lifecycle callbacks of its superclass so the container can tell which
 * callback is running, and holds per-instance container state behind plain getters and setters.
 * Each callback saves the current method state, pushes this bean on AllowedMethodsHelper and sets
 * its own state code. It then delegates to the superclass, and in a finally block restores the
 * saved state and pops the bean.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class LicenseEJB_mqgp6d_Impl extends LicenseBean implements WLEnterpriseBean, LicenseEJB_mqgp6d_Intf {

    /**
     * Container bookkeeping; this class itself changes only __WL_method_state, and each field is
     * otherwise reached only through its accessor pair below.
     */
    private boolean __WL_busy = false;
    private boolean __WL_isLocal = false;
    private int __WL_method_state;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    private Object __WL_loadUser;

    public boolean __WL_isBusy(){ return __WL_busy;}

    public void __WL_setBusy(boolean b){ __WL_busy = b;}

    public boolean __WL_getIsLocal(){ return __WL_isLocal;}

    public void __WL_setIsLocal(boolean isLocal){ __WL_isLocal = isLocal;}

    public Transaction __WL_getBeanManagedTransaction(){return __WL_bmtx;}

    public void __WL_setBeanManagedTransaction(Transaction tx){ __WL_bmtx = tx;}

    public EJBContext __WL_getEJBContext(){return __WL_EJBContext;}

    public void __WL_setEJBContext(EJBContext ejbc){this.__WL_EJBContext = ejbc;}

    public int __WL_getMethodState(){ return __WL_method_state;}

    public void __WL_setMethodState(int state){ __WL_method_state = state;}

    public boolean __WL_needsRemove(){ return __WL_needsRemove;}

    public void __WL_setNeedsRemove(boolean needsRemove){ __WL_needsRemove = needsRemove;}

    public void __WL_setLoadUser(Object loadUser){ __WL_loadUser = loadUser;}

    public Object __WL_getLoadUser(){ return __WL_loadUser;}

    public void __WL_setCreatorOfTx(boolean isCreator){ __WL_creatorOfTx = isCreator;}

    public boolean __WL_isCreatorOfTx(){ return __WL_creatorOfTx;}

    public void ejbActivate()
        throws EJBException
    {
        // Saving the prior value lets callbacks nest: the finally block puts back whatever state
        // was active before, even when the superclass throws.
        int old_wl_method_state = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean(this);
            // Each callback sets its own code: 1 for setSessionContext, 4 for ejbCreate, 16 for
            // ejbRemove, 32 for ejbActivate and 64 for ejbPassivate.
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            __WL_method_state = old_wl_method_state;
            // The pop comes last in finally, so every pushBean is matched by exactly one popBean
            // whether or not the callback throws.
            AllowedMethodsHelper.popBean();
        }
    }

    public void ejbPassivate()
        throws EJBException
    {
        int old_wl_method_state = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = old_wl_method_state;
            AllowedMethodsHelper.popBean();
        }
    }

    public void ejbRemove()
        throws EJBException
    {
        int old_wl_method_state = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = old_wl_method_state;
            AllowedMethodsHelper.popBean();
        }
    }

    public void setSessionContext(SessionContext ctx) throws EJBException
    {
        int old_wl_method_state = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 1;
            super.setSessionContext(ctx);
        } finally {
            __WL_method_state = old_wl_method_state;
            AllowedMethodsHelper.popBean();
        }
    }

    public void ejbCreate()
    {
        int old_wl_method_state = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = old_wl_method_state;
            AllowedMethodsHelper.popBean();
        }
    }
}
