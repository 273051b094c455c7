package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

/**
 * WebLogic implementation of session bean NotificationEJB.
 */
public final class NotificationEJB_qfwa7h_Impl 
	extends NotificationBean 
	implements WLEnterpriseBean, NotificationEJB_qfwa7h_Intf
{
	/**
	 * Per-instance state read and written through the accessors below. Only busy and isLocal are
	 * set explicitly; the rest keep Java defaults (false, null, 0).
	 */
	private boolean 			__WL_busy;
	private boolean 			__WL_isLocal;
	private boolean 			__WL_needsRemove;
	private boolean 			__WL_creatorOfTx;
	private EJBContext 			__WL_EJBContext;
	private Transaction 		__WL_bmtx;
	private Object 				__WL_loadUser;
	/**
	 * Code of the lifecycle callback in progress: 1 setSessionContext, 4 ejbCreate, 16 ejbRemove,
	 * 32 ejbActivate, 64 ejbPassivate.
	 */
	private int 				__WL_method_state;

	/**
	 * Create a new NotificationEJB_qfwa7h_Impl instance.
	 */
	public NotificationEJB_qfwa7h_Impl()
	{
		this.__WL_busy = false;
		this.__WL_isLocal = false;
	}

	/**
	 * Determine whether bean is busy or not.
	 * @return boolean - <b>true</b> if bean is busy, <b>false</b> if not.
	 */
	public boolean __WL_isBusy()
	{
		return this.__WL_busy;
	}

	/**
	 * Set the __WL_busy flag of the bean.
	 * @param newBusy
	 */
	public void __WL_setBusy(boolean newBusy)
	{
		this.__WL_busy = newBusy;
	}

	/**
	 * Determine whether bean is called from local interface or not.
	 * @return boolean - <b>true</b> if bean is called from local interface,
	 *				<b>false</b> if not.
	 */
	public boolean __WL_getIsLocal()
	{
		return this.__WL_isLocal;
	}

	/**
	 * Set the __WL_isLocal flag of the bean.
	 * @param newLocal
	 */
	public void __WL_setIsLocal(boolean newLocal)
	{
		this.__WL_isLocal = newLocal;
	}

	/**
	 * Returns current bean managed transaction.
	 * @return Transaction - current bean managed transaction, if any.
	 */
	public Transaction __WL_getBeanManagedTransaction()
	{
		return this.__WL_bmtx;
	}

	/**
	 * Set bean managed transaction.
	 */
	public void __WL_setBeanManagedTransaction(
					Transaction tx)
	{
		this.__WL_bmtx = tx;
	}
	/**
	 * Returns current EJBContext.
	 * @return EJBContext - current EJBContext.
	 */
	public EJBContext __WL_getEJBContext()
	{
		return this.__WL_EJBContext;
	}

	/**
	 * Set the session bean EJBContext.
	 * @param ctx
	 */
	public void __WL_setEJBContext(EJBContext ctx)
	{
		this.__WL_EJBContext = ctx;
	}

	/**
	 * Fetch the method state.
	 * @return int - method state.
	 */
	public int __WL_getMethodState()
	{
		return this.__WL_method_state;
	}

	/**
	 * Set the method state.
	 * @param <code>int</code> - method state.
	 */
	public void __WL_setMethodState(int __WL_mstate)
	{
		this.__WL_method_state = __WL_mstate;
	}

	/**
	 * Determine if this bean needs to be removed when transaction
	 * completes.
	 * @return boolean - true if bean should be removed.
	 */
	public boolean __WL_needsRemove()
	{
		return this.__WL_needsRemove;
	}

	/**
	 * Set the <code>needsRemove</code> flag.
	 * @param <code>boolean</code> - value indicating if bean
	 * needs to be removed.
	 */
	public void __WL_setNeedsRemove(boolean remove)
	{
		this.__WL_needsRemove = remove;
	}

	/**
	 * Set the Object representing the bean's state.
	 * @param ob - java.lang.Object containing bean's state.
	 */
	public void __WL_setLoadUser(Object ob)
	{
		__WL_loadUser = ob;
	}

	/**
	 * Return the Object representing the bean's state.
	 * @return java.lang.Object - owner's bean state.
	 */
	public Object __WL_getLoadUser()
	{
		return __WL_loadUser;
	}

    /**
     * Set the <code>creatorOfTx</code> flag.
     * @param creator - <code>boolean</code> value indicating if bean is
	 * is the creator of a bean managed transaction.
     */
	public void __WL_setCreatorOfTx(boolean creator)
	{
		__WL_creatorOfTx = creator;
	}
	/**
     * Determine if this bean is the creator of a bean managed transaction.
     * @return boolean    true if the bean created the transaction.
     */
	public boolean __WL_isCreatorOfTx()
	{
		return __WL_creatorOfTx;
	}

	/**
	 * Every callback below follows one pattern. Save the method state, push this bean, set the
	 * callback's code, delegate, then restore the state and pop in finally.
	 */
	public void ejbActivate() throws EJBException
	{
		// Saved so the caller's state returns after the callback, even when callbacks nest.
		int __WL_origMethodState = __WL_method_state;

		try
		{
			// The matching popBean is in finally, so it runs even when the superclass callback
			// throws.
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 32;

			super.ejbActivate();
		}
		finally
		{	
			// Restored before popBean, whether super returned or threw.
			__WL_method_state = __WL_origMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbPassivate() throws EJBException
	{
		int __WL_origMethodState = __WL_method_state;

		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 64;

			super.ejbPassivate();
		}
		finally
		{	
			__WL_method_state = __WL_origMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbRemove() throws EJBException
	{
		int __WL_origMethodState = __WL_method_state;

		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 16;

			super.ejbRemove();
		}
		finally
		{	
			__WL_method_state = __WL_origMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void setSessionContext(SessionContext ctx) throws EJBException
	{
		int __WL_origMethodState = __WL_method_state;

		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 1;

			super.setSessionContext(ctx);
		}
		finally
		{	
			__WL_method_state = __WL_origMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbCreate() throws CreateException
	{
		int __WL_origMethodState = __WL_method_state;

		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 4;

			super.ejbCreate();
		}
		finally
		{	
			__WL_method_state = __WL_origMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


} // NotificationEJB_qfwa7h_Impl
