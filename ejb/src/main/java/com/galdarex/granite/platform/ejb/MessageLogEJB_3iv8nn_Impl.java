package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

/**
 * Container subclass of MessageLogBean. Each lifecycle callback runs the bean's own callback while
 * this bean is pushed on AllowedMethodsHelper and the method state names the active callback.
 */
public final class MessageLogEJB_3iv8nn_Impl
    extends MessageLogBean
    implements WLEnterpriseBean, MessageLogEJB_3iv8nn_Intf
{
    /**
     * Container bookkeeping flags. They are read and written only through the accessors below and
     * have no effect on the bean's own logic.
     */
    private boolean __WL_busy = false;

    private boolean __WL_isLocal = false;

    /**
     * Returns the value of the <code>busy</code> flag.
     * @return boolean 
     */
    public boolean __WL_isBusy() {
        return __WL_busy;
    }

    /**
     * Sets the <code>busy</code> flag.
     * @param  busy The new value of the flag.
     */
    public void __WL_setBusy(boolean busy) {
        __WL_busy = busy;
    }

    /**
     * Returns the value of the <code>isLocal</code> flag.
     * @return boolean 
     */
    public boolean __WL_getIsLocal() {
        return __WL_isLocal;
    }

    /**
    * Sets the <code>isLocal</code> flag.
    * @param isLocal The new value of the flag.
    */
    public void __WL_setIsLocal(boolean isLocal) {
        __WL_isLocal = isLocal;
    }

    private Transaction __WL_bmtx;

    /**
     * Gets the value of the beanManagedTransaction property.
     * @return javax.transaction.Transaction 
     */
    public Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;
    }

    /**
    * Sets the beanManagedTransaction property.
    * @param tx The transaction.
    */
    public void __WL_setBeanManagedTransaction(Transaction tx) {
        __WL_bmtx = tx;
    }

    private EJBContext __WL_EJBContext;

    /**
     * Gets the value of the EJBContext property.
     * @return javax.ejb.EJBContext 
     */
    public EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }

    /**
     * Sets the EJBContext property.
     * @param ctx The EJBContext.
     */
    public void __WL_setEJBContext(EJBContext ctx) {
        __WL_EJBContext = ctx;
    }

    /**
     * The codes set in this class are 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove,
     * 32 for ejbActivate and 64 for ejbPassivate. Each is a distinct power of two.
     */
    private int __WL_method_state;

    /**
     * Returns the current method state.
     * @return int 
     */
    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    /**
     * Sets the current method state.
     * @param state The new state.
     */
    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }

    private boolean __WL_needsRemove;

    /**
    * Returns the value of the <code>needsRemove</code> flag.
    *
    * @return boolean
    */
    public boolean __WL_needsRemove() {
        return __WL_needsRemove;
    }

    /**
     * Sets the value of the <code>needsRemove</code> flag.
     * @param needsRemove The new value of the flag.
     */
    public void __WL_setNeedsRemove(boolean needsRemove) {
        __WL_needsRemove = needsRemove;
    }

    private Object __WL_loadUser;

    /**
    * Sets the loadUser property.
    */
    public void __WL_setLoadUser(Object loadUser) {
        __WL_loadUser = loadUser;
    }

    /**
     * Gets the value of the loadUser property.
     * @return java.lang.Object 
     */
    public Object __WL_getLoadUser() {
        return __WL_loadUser;
    }

    /**
     * True only while this bean is marked as having started the current transaction.
     */
    private boolean __WL_creatorOfTx;

    /**
    * Sets true if this bean created the current transaction.
    * @param processOwnsTx True if this bean created the transaction.
    */
    public void __WL_setCreatorOfTx(boolean processOwnsTx) {
        __WL_creatorOfTx = processOwnsTx;
    }

    /**
    * Returns true if this bean created the current transaction.
    * @return True if this bean created the current transaction.
    */
    public boolean __WL_isCreatorOfTx() {
        return __WL_creatorOfTx;
    }

    public void ejbActivate()
        throws EJBException
    {
        // The state is saved first so that it is put back even when the bean's callback throws.
        int prevState = __WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            // method state for ejbActivate
            __WL_setMethodState(32);
            super.ejbActivate();
        } finally {
            // Restore the previous method state
            __WL_setMethodState(prevState);
            // The pop runs in finally, after the state is restored. This keeps it paired with the
            // push even when the callback fails.
            AllowedMethodsHelper.popBean();
        }
    }

    public void ejbPassivate()
        throws EJBException
    {
        int prevState = __WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            // method state for ejbPassivate
            __WL_setMethodState(64);
            super.ejbPassivate();
        } finally {
            // Restore the previous method state
            __WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }
    }

    public void ejbRemove()
        throws EJBException
    {
        int prevState = __WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            // method state for ejbRemove
            __WL_setMethodState(16);
            super.ejbRemove();
        } finally {
            // Restore the previous method state
            __WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }
    }

    public void setSessionContext(SessionContext sc)
        throws EJBException
    {
        int prevState = __WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            // method state for setSessionContext
            __WL_setMethodState(1);
            super.setSessionContext(sc);
        } finally {
            // Restore the previous method state
            __WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }
    }

    /**
     * Same pattern as the other callbacks. A CreateException from the bean propagates after the
     * state has been restored.
     */
    public void ejbCreate()
        throws CreateException
    {
        int prevState = __WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            // method state for ejbCreate
            __WL_setMethodState(4);
            super.ejbCreate();
        } finally {
            // Restore the previous method state
            __WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }
    }

}
