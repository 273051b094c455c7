/*
 * Wraps each lifecycle callback of LocksBean so that the bean is pushed onto AllowedMethodsHelper
 * and __WL_method_state holds a code for the callback in progress: 1 for setSessionContext, 4 for
 * ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for ejbPassivate. Each wrapper saves the
 * previous state, then pushes, sets and calls the superclass. In a finally block it restores the
 * saved state and pops. The remaining members are plain accessors for per-instance flags, the
 * context, the bean-managed transaction and the load user.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class LocksEJB_sb8abn_Impl extends LocksBean 
	implements WLEnterpriseBean, 
	LocksEJB_sb8abn_Intf 
	{
	/**
	 * Holds the code of the callback currently running, or the value restored after it ends; it is
	 * 0 before any callback sets it.
	 */
	private int __WL_method_state;
	private boolean __WL_busy = false;
	private boolean __WL_isLocal = false;
	private boolean __WL_needsRemove;
	private boolean __WL_creatorOfTx;
	private EJBContext __WL_EJBContext;
	private Transaction __WL_bmtx;
	private Object __WL_loadUser;

	public boolean __WL_isBusy() { return this.__WL_busy; }

	public void __WL_setBusy(boolean busy) { this.__WL_busy = busy; }

	public boolean __WL_getIsLocal() { return this.__WL_isLocal; }

	public void __WL_setIsLocal(boolean local) { this.__WL_isLocal = local; }

	public Transaction __WL_getBeanManagedTransaction() { return this.__WL_bmtx; }

	public void __WL_setBeanManagedTransaction(Transaction tx) { this.__WL_bmtx = tx; }

	public EJBContext __WL_getEJBContext() { return this.__WL_EJBContext; }

	public void __WL_setEJBContext(EJBContext ctx) { this.__WL_EJBContext = ctx; }

	public int __WL_getMethodState() { return this.__WL_method_state; }

	public void __WL_setMethodState(int state) { this.__WL_method_state = state; }

	public boolean __WL_needsRemove() { return this.__WL_needsRemove; }

	public void __WL_setNeedsRemove(boolean remove) { this.__WL_needsRemove = remove; }

	public void __WL_setLoadUser(Object loadUser) { __WL_loadUser = loadUser; }

	public Object __WL_getLoadUser() { return __WL_loadUser; }

	public void __WL_setCreatorOfTx(boolean creatorOfTx) { __WL_creatorOfTx = creatorOfTx; }

	public boolean __WL_isCreatorOfTx() { return __WL_creatorOfTx; }


	public void ejbActivate() throws EJBException 
	{
		// The prior state is saved so that the finally block can put it back even if
		// super.ejbActivate throws, leaving the state as it was before the call.
		int prevState = this.__WL_method_state;
		try 
		{
			AllowedMethodsHelper.pushBean(this);
			this.__WL_method_state = 32;
			super.ejbActivate();
		} 
 		finally 
		{
			this.__WL_method_state = prevState;
			// Popping in finally keeps each pushBean paired with one popBean on both the success
			// and the failure path.
			AllowedMethodsHelper.popBean();
	    }
	}


	public void ejbPassivate() throws EJBException 
	{
		int prevState = this.__WL_method_state;
		try 
		{
			AllowedMethodsHelper.pushBean(this);
			// 64 marks passivation, a value distinct from the other callback codes.
			this.__WL_method_state = 64;
			super.ejbPassivate();
		} 
 		finally 
		{
			this.__WL_method_state = prevState;
			AllowedMethodsHelper.popBean();
	    }
	}


	public void ejbRemove() throws EJBException 
	{
		int prevState = this.__WL_method_state;
		try 
		{
			AllowedMethodsHelper.pushBean(this);
			// 16 marks removal while the base class's ejbRemove runs.
			this.__WL_method_state = 16;
			super.ejbRemove();
		} 
 		finally 
		{
			this.__WL_method_state = prevState;
			AllowedMethodsHelper.popBean();
	    }
	}


	public void setSessionContext(SessionContext ctx) throws EJBException 
	{
		int prevState = this.__WL_method_state;
		try 
		{
			AllowedMethodsHelper.pushBean(this);
			// 1 marks context injection, with the same save, push and restore pattern so a failure
			// in the superclass still leaves the bean popped.
			this.__WL_method_state = 1;
			super.setSessionContext(ctx);
		} 
 		finally 
		{
			this.__WL_method_state = prevState;
			AllowedMethodsHelper.popBean();
	    }
	}


	public void ejbCreate() throws CreateException 
	{
		int prevState = this.__WL_method_state;
		try 
		{
			AllowedMethodsHelper.pushBean(this);
			// 4 marks creation; a CreateException from the superclass still passes through the
			// finally block before reaching the caller.
			this.__WL_method_state = 4;
			super.ejbCreate();
		} 
 		finally 
		{
			this.__WL_method_state = prevState;
			AllowedMethodsHelper.popBean();
	    }
	}

}
