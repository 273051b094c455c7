/*
 * Extends RegistratorBean with per-instance container state and brackets each lifecycle callback.
 * Each override saves the current method state, pushes this bean on AllowedMethodsHelper, sets a
 * state code and calls the superclass method. Its finally block then restores the saved state and
 * pops the bean, so push and pop stay paired even when the callback throws. The other members are
 * plain getters and setters, reached through WLEnterpriseBean, for flags, the EJB context, a
 * bean-managed transaction and a load user.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public final class RegistratorEJB_wu0t61_Impl
	extends RegistratorBean
	implements WLEnterpriseBean, RegistratorEJB_wu0t61_Intf {
	private boolean __WL_busy = false;
	private boolean __WL_isLocal = false;
	/**
	 * No initializer, so the flag is false until __WL_setNeedsRemove sets it.
	 */
	private boolean __WL_needsRemove;
	private javax.ejb.EJBContext __WL_EJBContext;
	private javax.transaction.Transaction __WL_bmtx;
	private Object __WL_loadUser;

		private boolean	__WL_creatorOfTx;

	//consturctor
	public RegistratorEJB_wu0t61_Impl() {
		super();
	}

	public boolean __WL_isBusy() {
		return __WL_busy;
	}

	public void __WL_setBusy(boolean b) {
		__WL_busy = b;
	}

	public boolean __WL_getIsLocal() {
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(boolean b) {
		__WL_isLocal = b;
	}

	public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
		return __WL_bmtx;
	}

	public void __WL_setBeanManagedTransaction(
		javax.transaction.Transaction			tx) {
		__WL_bmtx = tx;
	}

	public javax.ejb.EJBContext __WL_getEJBContext() {
		return __WL_EJBContext;
	}

	public void __WL_setEJBContext(javax.ejb.EJBContext ctx) {
		__WL_EJBContext = ctx;
	}


    /**
     * Holds the code of the callback in progress: 1 setSessionContext, 4 ejbCreate, 16 ejbRemove,
     * 32 ejbActivate, 64 ejbPassivate. Otherwise it holds 0 or whatever __WL_setMethodState last
     * stored.
     */
    private int __WL_method_state;
    
    public int __WL_getMethodState() { 
        return __WL_method_state;
    }
    
    public void __WL_setMethodState(int state) {
        this.__WL_method_state = state;
    }    

	public boolean __WL_needsRemove() {
		return __WL_needsRemove;
	}

	public void __WL_setNeedsRemove(boolean b) {
		__WL_needsRemove = b;
	}

	public void __WL_setLoadUser(Object u) {
		__WL_loadUser = u;
	}

	public Object __WL_getLoadUser() {
		return __WL_loadUser;
	}

	public void __WL_setCreatorOfTx(boolean copy) {
		__WL_creatorOfTx = copy;
	}

	public boolean __WL_isCreatorOfTx() {
		return __WL_creatorOfTx;
	}

	public void ejbActivate() throws javax.ejb.EJBException {
	    int method_state;
	    // Saved before the push so the finally block can put it back; a callback made while
	    // another is running returns to the outer code.
	    method_state = __WL_method_state;
        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            // Restoring the state before popBean undoes the two setup steps in reverse order.
            __WL_method_state = method_state;            
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
	    int method_state;
	    method_state = __WL_method_state;
        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 64;          
            super.ejbPassivate();
        } finally {
            __WL_method_state = method_state;            
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
	}


	public void ejbRemove() throws javax.ejb.EJBException{
	    int method_state;
	    method_state = __WL_method_state;
        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = method_state;            
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
	}

        
	public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException {
	    int method_state;
	    method_state = __WL_method_state;
        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 1;
            super.setSessionContext(ctx);
        } finally {
            __WL_method_state = method_state;            
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
	}


		/**
		 * If super.ejbCreate throws CreateException, the finally block still restores the state
		 * and pops the bean before the exception propagates.
		 */
		public void ejbCreate() throws CreateException
		{
	    int method_state;
	    method_state = __WL_method_state;
        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 4;
			super.ejbCreate();
        } finally {
            __WL_method_state = method_state;            
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }
	        
}
