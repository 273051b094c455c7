/*
 * Extends AuthenticatorBean with per-instance state for the container, kept in fields that each
 * have a getter and a setter. Each lifecycle callback is wrapped the same way. The wrapper saves
 * the current method state, pushes this bean on AllowedMethodsHelper, sets a state code and calls
 * the superclass method. A finally block then restores the saved state and pops the bean. The
 * codes are 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64
 * for ejbPassivate.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class AuthenticatorEJB_jp5y5j_Impl extends AuthenticatorBean
		implements WLEnterpriseBean, AuthenticatorEJB_jp5y5j_Intf {
	/**
	 * Starts false and changes only through __WL_setBusy. Nothing in this class reads it.
	 */
	private boolean __WL_busy = false;

	public boolean __WL_isBusy() {
		return this.__WL_busy;
	}

	public void __WL_setBusy(boolean busy) {
		this.__WL_busy = busy;
	}

	private boolean __WL_isLocal = false;

	public boolean __WL_getIsLocal() {
		return this.__WL_isLocal;
	}

	public void __WL_setIsLocal(boolean isLocal) {
		this.__WL_isLocal = isLocal;
	}

	private Transaction __WL_bmtx;

	public Transaction __WL_getBeanManagedTransaction() {
		return this.__WL_bmtx;
	}

	public void __WL_setBeanManagedTransaction(Transaction t) {
		this.__WL_bmtx = t;
	}

	private EJBContext __WL_EJBContext;

	public EJBContext __WL_getEJBContext() {
		return this.__WL_EJBContext;
	}

	public void __WL_setEJBContext(EJBContext e) {
		this.__WL_EJBContext = e;
	}

	/**
	 * Starts at 0. Each wrapper below replaces it only while the superclass callback runs.
	 */
	private int __WL_method_state;

	public int __WL_getMethodState() {
		return this.__WL_method_state;
	}

	public void __WL_setMethodState(int state) {
		this.__WL_method_state = state;
	}

	private boolean __WL_needsRemove;

	public boolean __WL_needsRemove() {
		return this.__WL_needsRemove;
	}

	public void __WL_setNeedsRemove(boolean with) {
		this.__WL_needsRemove = with;
	}

	private Object __WL_loadUser;

	public void __WL_setLoadUser(Object u) {
		this.__WL_loadUser = u;
	}

	public Object __WL_getLoadUser() {
		return this.__WL_loadUser;
	}

	private boolean __WL_creatorOfTx;

	public void __WL_setCreatorOfTx(boolean creator) {
		this.__WL_creatorOfTx = creator;
	}

	public boolean __WL_isCreatorOfTx() {
		return this.__WL_creatorOfTx;
	}

	public void ejbActivate() throws EJBException {

		// The value is saved before it is replaced, so if these callbacks nest, each one returns
		// the state its caller had.
		int state = this.__WL_getMethodState();

		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_setMethodState(32);
			super.ejbActivate();
		} finally {
			this.__WL_setMethodState(state);
			AllowedMethodsHelper.popBean();
		}

	}

	public void ejbPassivate() throws EJBException {

		int state = this.__WL_getMethodState();

		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_setMethodState(64);
			super.ejbPassivate();
		} finally {
			this.__WL_setMethodState(state);
			AllowedMethodsHelper.popBean();
		}

	}

	public void ejbRemove() throws EJBException {

		int state = this.__WL_getMethodState();

		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_setMethodState(16);
			super.ejbRemove();
		} finally {
			this.__WL_setMethodState(state);
			AllowedMethodsHelper.popBean();
		}

	}

	public void setSessionContext(SessionContext ctx) throws EJBException {

		int state = this.__WL_getMethodState();

		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_setMethodState(1);
			super.setSessionContext(ctx);
		} finally {
			this.__WL_setMethodState(state);
			AllowedMethodsHelper.popBean();
		}

	}

	public void ejbCreate() throws CreateException {

		int state = this.__WL_getMethodState();

		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_setMethodState(4);
			// A CreateException from the bean passes through unchanged, after the finally block
			// has restored the state and popped the bean.
			super.ejbCreate();
		} finally {
			this.__WL_setMethodState(state);
			AllowedMethodsHelper.popBean();
		}

	}

}
