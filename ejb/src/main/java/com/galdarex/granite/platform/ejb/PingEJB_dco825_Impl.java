/*
 * Extends PingBean with per-instance container state: busy and local flags, method state, context,
 * bean-managed transaction, removal and transaction-creator flags and a load-user object, each
 * kept through a plain getter and setter that store and return the value unchanged. Each lifecycle
 * callback override saves the current method state, registers the bean with AllowedMethodsHelper,
 * sets a callback-specific state value and delegates to PingBean. It then restores the state and
 * unregisters in a finally block.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

/**
 * Container implementation of the Ping bean; wraps the lifecycle callbacks
 * with method state tracking.
 */
public final class PingEJB_dco825_Impl extends PingBean implements
		WLEnterpriseBean, PingEJB_dco825_Intf {


	/**
	 * The internal EJB method state flags.
	 */
	private int __WL_method_state;

	/**
	 * The internal EJB busy method flag.
	 */
	private boolean __WL_busy = false;

	/**
	 * The internal EJB local flag.
	 */
	private boolean __WL_isLocal = false;

	private boolean __WL_needsRemove;
		
	private boolean __WL_creatorOfTx;

	private EJBContext __WL_EJBContext;

	private Transaction __WL_bmtx;

	private Object __WL_loadUser;

	public boolean __WL_isBusy() {
		return __WL_busy;
	}

	public void __WL_setBusy(final boolean b) {
		__WL_busy = b;
	}

	public boolean __WL_getIsLocal() {
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(final boolean b) {
		__WL_isLocal = b;
	}
	
	public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
		return (this.__WL_bmtx);
	}

	public void __WL_setBeanManagedTransaction(final javax.transaction.Transaction bmtx) {
		this.__WL_bmtx = bmtx;
	}

	public EJBContext __WL_getEJBContext() {
		return __WL_EJBContext;
	}

	public void __WL_setEJBContext(final EJBContext context) {
		__WL_EJBContext = context;
	}

	@Override
	public int __WL_getMethodState() {
		return __WL_method_state;
	}

	@Override
	public void __WL_setMethodState(final int state) {
		__WL_method_state = state;
	}

	public boolean __WL_needsRemove(){
		return __WL_needsRemove;
	}
	
	public void __WL_setNeedsRemove(final boolean needsRemove){
		this.__WL_needsRemove = needsRemove;
	}

	public void __WL_setLoadUser(final Object userData) {
		this.__WL_loadUser = userData;
	}
	public java.lang.Object __WL_getLoadUser() {
		return __WL_loadUser;
	}

	/**
	 *  Sets creator of transaction flag
	 */
	public void __WL_setCreatorOfTx(final boolean set) {
	   __WL_creatorOfTx =  set;
	}

	/**
	 *  Returns creator of transaction flag
	 */
	public boolean __WL_isCreatorOfTx() {
	    return __WL_creatorOfTx;
	}


	@Override
	public void ejbActivate() throws EJBException {
		// Saving the prior state lets the finally block put it back, so the bean reports the same
		// state after the callback as before, even when super.ejbActivate throws. For example, a
		// state of 0 becomes 32 during the call and 0 again afterwards.
		int oldMethodState = __WL_method_state;
		try {
			// pushBean and popBean bracket the delegated call as a pair, and every override pops
			// in finally so the helper's entry is removed on both normal and exceptional exit.
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 32;
			super.ejbActivate();
		} finally {
			__WL_method_state = oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


	@Override
	public void ejbPassivate() throws EJBException {
		int oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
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
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 16;
			super.ejbRemove();
		} finally {
			__WL_method_state = oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	@Override
	public void setSessionContext(final SessionContext sessionCtx)
			throws EJBException {
		int oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			// Each callback sets its own state value: 1 here, 4 for ejbCreate, 16 for ejbRemove,
			// 32 for ejbActivate and 64 for ejbPassivate.
			__WL_method_state = 1;
			super.setSessionContext(sessionCtx);
		} finally {
			__WL_method_state = oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	@Override
	public void ejbCreate() throws CreateException {
		int oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			// A CreateException from super.ejbCreate still restores the prior state and pops the
			// bean before it propagates.
			__WL_method_state = 4;
			super.ejbCreate();
		} finally {
			__WL_method_state = oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

}
