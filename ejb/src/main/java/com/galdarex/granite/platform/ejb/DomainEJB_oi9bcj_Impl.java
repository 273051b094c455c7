/*
 * Extends DomainBean with container bookkeeping state that is exposed through plain getter and
 * setter pairs. It also wraps five lifecycle callbacks. Each wrapper saves __WL_method_state,
 * pushes this bean onto AllowedMethodsHelper, sets a callback-specific state code and calls the
 * superclass method. In a finally block it then restores the saved state and pops the bean, so the
 * state afterwards matches the state before the call even if the callback throws.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class DomainEJB_oi9bcj_Impl extends DomainBean implements WLEnterpriseBean, DomainEJB_oi9bcj_Intf
{
	private boolean __WL_busy = false;

	private boolean __WL_isLocal = false;

	/**
	 * Holds the code of the lifecycle callback in progress: 1 for setSessionContext, 4 for
	 * ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for ejbPassivate. Otherwise it holds
	 * whatever value was last set through __WL_setMethodState.
	 */
	private int __WL_method_state;

	private boolean __WL_needsRemove;

	private Transaction __WL_bmtx;

	private EJBContext __WL_EJBContext;

	private Object __WL_loadUser;

	public boolean __WL_isBusy()
	{
		return __WL_busy;
	}

	public void __WL_setBusy(boolean newVal)
	{
		__WL_busy = newVal;
	}

	public boolean __WL_getIsLocal()
	{
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(boolean newVal)
	{
		__WL_isLocal = newVal;
	}

	public Transaction __WL_getBeanManagedTransaction()
	{
		return __WL_bmtx;
	}

	public void __WL_setBeanManagedTransaction(Transaction newVal)
	{
		__WL_bmtx = newVal;
	}

	public EJBContext __WL_getEJBContext()
	{
		return __WL_EJBContext;
	}

	public void __WL_setEJBContext(EJBContext newVal)
	{
		__WL_EJBContext = newVal;
	}

	public int __WL_getMethodState()
	{
		return __WL_method_state;
	}

	public void __WL_setMethodState(int newVal)
	{
		__WL_method_state = newVal;
	}

	public boolean __WL_needsRemove()
	{
		return __WL_needsRemove;
	}

	public void __WL_setNeedsRemove(boolean newVal)
	{
		__WL_needsRemove = newVal;
	}

	public void __WL_setLoadUser(Object newVal)
	{
		__WL_loadUser = newVal;
	}

	public Object __WL_getLoadUser()
	{
		return __WL_loadUser;
	}

	private boolean __WL_creatorOfTx;

	public void __WL_setCreatorOfTx(boolean newVal)
	{
		__WL_creatorOfTx = newVal;
	}

	public boolean __WL_isCreatorOfTx()
	{
		return __WL_creatorOfTx;
	}

	public void ejbActivate()
			throws EJBException
	{
		// The previous state is saved rather than reset to a fixed value. That lets a callback
		// that runs inside another one put back the outer code when it finishes.
		int state = __WL_method_state;
		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 32;

			super.ejbActivate();

		}
		finally
		{
			// The state is restored before popBean, and both steps run even when super.ejbActivate
			// throws.
			__WL_method_state = state;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbPassivate()
			throws EJBException
	{
		int state = __WL_method_state;
		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 64;

			super.ejbPassivate();

		}
		finally
		{
			__WL_method_state = state;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbRemove()
			throws EJBException
	{
		int state = __WL_method_state;
		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 16;

			super.ejbRemove();

		}
		finally
		{
			__WL_method_state = state;
			AllowedMethodsHelper.popBean();
		}
	}

	public void setSessionContext(SessionContext context)
			throws EJBException
	{
		int state = __WL_method_state;
		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 1;

			super.setSessionContext(context);

		}
		finally
		{
			__WL_method_state = state;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbCreate()
			throws CreateException
	{
		int state = __WL_method_state;
		try
		{
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 4;

			super.ejbCreate();

		}
		finally
		{
			__WL_method_state = state;
			AllowedMethodsHelper.popBean();
		}
	}

}
