/*
 * Extends ConfigurationBean with per-instance bookkeeping fields that the container reads and
 * writes through plain getter and setter pairs. Each lifecycle callback is wrapped the same way.
 * The wrapper saves the current method state, pushes this bean on AllowedMethodsHelper, sets a
 * callback-specific state code and calls the superclass method. In a finally block it restores the
 * saved state and pops the bean. The codes are 1 for setSessionContext, 4 for ejbCreate, 16 for
 * ejbRemove, 32 for ejbActivate and 64 for ejbPassivate.
 */
package com.galdarex.granite.platform.ejb;

public final class ConfigurationEJB_6fyr4v_Impl extends com.galdarex.granite.platform.ejb.ConfigurationBean implements
        weblogic.ejb.container.interfaces.WLEnterpriseBean, ConfigurationEJB_6fyr4v_Intf {

    /**
     * Holds the code of the callback now running; each wrapper sets it and afterwards puts back
     * the value it found.
     */
    private int __WL_method_state;
    /**
     * Starts false; changes only through __WL_setBusy.
     */
    private boolean __WL_busy = false;
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private javax.ejb.EJBContext __WL_EJBContext;
    /**
     * The transaction handed in through __WL_setBeanManagedTransaction, kept here until it is
     * replaced.
     */
    private javax.transaction.Transaction __WL_bmtx;
    private Object __WL_loadUser;

    public boolean __WL_isBusy() {
        return __WL_busy;
    }

    public void __WL_setBusy(boolean booly) {
        __WL_busy = booly;
    }

    public boolean __WL_getIsLocal() {
        return __WL_isLocal;
    }

    public void __WL_setIsLocal(boolean isLocal) {
        __WL_isLocal = isLocal;
    }

    public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;

    }

    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx) {
        __WL_bmtx = tx;
    }

    public javax.ejb.EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }

    public void __WL_setEJBContext(javax.ejb.EJBContext ejbCtx) {
        __WL_EJBContext = ejbCtx;
    }

    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int ms) {
        __WL_method_state = ms;
    }

    public boolean __WL_needsRemove() {
        return __WL_needsRemove;
    }

    public void __WL_setNeedsRemove(boolean n) {
        __WL_needsRemove = n;
    }

    public void __WL_setLoadUser(Object lu) {
        __WL_loadUser = lu;
    }

    public Object __WL_getLoadUser() {
        return __WL_loadUser;
    }

    public void __WL_setCreatorOfTx(boolean co) {
        __WL_creatorOfTx = co;
    }

    public boolean __WL_isCreatorOfTx() {
        return __WL_creatorOfTx;
    }

    /**
     * Runs the superclass ejbActivate with state 32.
     */
    public void ejbActivate() throws javax.ejb.EJBException {
        int old_state = __WL_method_state;
        try {
            // This cast always succeeds because the class implements the interface.
            com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf bean = (com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf) this;
            // The push is paired with the pop in the finally block, so the helper's stack stays
            // balanced even when the superclass callback throws.
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            // Restoring the saved value rather than a fixed one keeps the earlier state intact
            // when a callback runs inside another.
            __WL_method_state = old_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void ejbPassivate() throws javax.ejb.EJBException {
        int old_state = __WL_method_state;
        try {
            com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf bean = (com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf) this;
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = old_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void ejbRemove() throws javax.ejb.EJBException {
        int old_state = __WL_method_state;
        try {
            com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf bean = (com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf) this;
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = old_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    /**
     * The context is handed unchanged to the superclass while state 1 is in effect.
     */
    public void setSessionContext(javax.ejb.SessionContext wlsc) throws javax.ejb.EJBException {
        int old_state = __WL_method_state;
        try {
            com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf bean = (com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf) this;
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
            __WL_method_state = 1;
            super.setSessionContext(wlsc);
        } finally {
            __WL_method_state = old_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    /**
     * A CreateException from the superclass propagates after the state has been restored and the
     * bean popped.
     */
    public void ejbCreate() throws javax.ejb.CreateException {
        int old_state = __WL_method_state;
        try {
            com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf bean = (com.galdarex.granite.platform.ejb.ConfigurationEJB_6fyr4v_Intf) this;
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = old_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

}
