/*
 * Container-facing subclass of UtilsBean that wraps each lifecycle callback and carries
 * per-instance container state through plain getters and setters. Every override saves the current
 * method state, pushes this bean on AllowedMethodsHelper, sets a callback-specific state code and
 * delegates to super. In a finally block it restores the old state and pops the bean, so the
 * helper's stack and the state stay balanced even when the superclass throws.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class UtilsEJB_89elw5_Impl extends com.galdarex.granite.platform.ejb.UtilsBean implements WLEnterpriseBean, UtilsEJB_89elw5_Intf {
	/**
	 * Current state code: 0 until set, and temporarily replaced during each callback below.
	 */
	private int __WL_method_state;
    private boolean __WL_busy = false;
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    private Object __WL_loadUser;

	public UtilsEJB_89elw5_Impl() {
    }

    public boolean __WL_isBusy() {
        return __WL_busy;
    }

    public void __WL_setBusy(boolean busy) {
        __WL_busy = busy;
    }

    public boolean __WL_getIsLocal() {
        return __WL_isLocal;
    }

    public void __WL_setIsLocal(boolean isLocal) {
        __WL_isLocal = isLocal;
    }

    public Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(Transaction tx) {
        __WL_bmtx = tx;
    }

    public EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext eJBContext) {
        __WL_EJBContext = eJBContext;
    }

    @Override
    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    @Override
    public void __WL_setMethodState(int method_state) {
        __WL_method_state = method_state;
    }

    public boolean __WL_needsRemove() {
        return __WL_needsRemove;
    }

    public void __WL_setNeedsRemove(boolean needsRemove) {
        __WL_needsRemove = needsRemove;
    }

    public void __WL_setLoadUser(Object loadUser) {
        __WL_loadUser = loadUser;
    }

    public Object __WL_getLoadUser() {
        return __WL_loadUser;
    }

    public void __WL_setCreatorOfTx(boolean creatorOfTx) {
        __WL_creatorOfTx = creatorOfTx;
    }

    public boolean __WL_isCreatorOfTx() {
        return __WL_creatorOfTx;
    }




    @Override
    public void ejbActivate() throws EJBException {
        // Saved before the push, so a nested callback restores the value it found and not a fixed
        // one.
        int oldMethodState = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean((WLEnterpriseBean)this);
            // Each callback sets its own code: 32 here, 64 for passivate, 16 for remove, 1 for
            // setSessionContext and 4 for create.
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            // The restore runs before popBean, and both run even when super throws.
            __WL_method_state = oldMethodState;
            AllowedMethodsHelper.popBean();
        }
    }


    @Override
    public void ejbPassivate() throws EJBException {
        int oldMethodState = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean((WLEnterpriseBean)this);
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = oldMethodState;
            AllowedMethodsHelper.popBean();
        }
    }


    @Override
    public void ejbRemove() throws EJBException {
        int oldMethodState = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean((WLEnterpriseBean)this);
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = oldMethodState;
            AllowedMethodsHelper.popBean();
        }
    }


    @Override
    public void setSessionContext(SessionContext ctx) throws EJBException {
        int oldMethodState = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean((WLEnterpriseBean)this);
            __WL_method_state = 1;
            // The context goes only to the superclass; __WL_EJBContext is not set here.
            super.setSessionContext(ctx);
        } finally {
            __WL_method_state = oldMethodState;
            AllowedMethodsHelper.popBean();
        }
    }


    @Override
    public void ejbCreate() throws javax.ejb.CreateException {
        int oldMethodState = __WL_method_state;
        try {
            AllowedMethodsHelper.pushBean((WLEnterpriseBean)this);
            __WL_method_state = 4;
            // A CreateException from the superclass still passes through the finally block, so the
            // state is restored before it propagates.
            super.ejbCreate();
        } finally {
            __WL_method_state = oldMethodState;
            AllowedMethodsHelper.popBean();
        }
    }

}
