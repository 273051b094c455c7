/*
 * Extends UserBean so the container can keep per-instance state on the bean and track which
 * lifecycle callback is running. The state fields are plain getter/setter pairs that this class
 * does not change on its own. Each lifecycle override saves the current method state, pushes this
 * bean onto AllowedMethodsHelper, sets a fixed state code and calls the inherited method. In
 * finally it restores the previous state and pops the bean, so every push is paired with a pop
 * even when super throws.
 */
package com.galdarex.granite.platform.ejb;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public final class UserEJB_htws43_Impl extends UserBean implements UserEJB_htws43_Intf, WLEnterpriseBean {

   /**
    * Changed only through __WL_setBusy; nothing in this class flips it.
    */
   private boolean __WL_busy = false;
   public boolean __WL_isBusy() {
      return __WL_busy;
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

   /**
    * Bean-managed transaction held for the container; this class only stores and returns it.
    */
   private javax.transaction.Transaction __WL_bmtx;

   public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(
      javax.transaction.Transaction bmtx) {
      this.__WL_bmtx = bmtx;
   }

   private javax.ejb.EJBContext __WL_EJBContext;
   public javax.ejb.EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(javax.ejb.EJBContext ctx) {
      this.__WL_EJBContext = ctx;
   }

   /**
    * Holds the code of the callback now running. The codes are 1 for setSessionContext, 4 for
    * ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for ejbPassivate, each a distinct
    * power of two.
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
   public void __WL_setNeedsRemove(
      boolean needs_remove) {
      this.__WL_needsRemove = needs_remove;
   }



   	/**
   	 * Untyped slot; this class only stores and returns it.
   	 */
   	private Object __WL_loadUser; 
    public void __WL_setLoadUser(Object user)
    {
    	this.__WL_loadUser = user;
    }
    public Object __WL_getLoadUser()
    {
    	return this.__WL_loadUser;
    }
	private boolean __WL_creatorOfTx;
	public void __WL_setCreatorOfTx(boolean value)
	{
		this.__WL_creatorOfTx = value;
	}
	public boolean __WL_isCreatorOfTx()
	{
		return this.__WL_creatorOfTx;
	}

   public void ejbActivate() throws javax.ejb.EJBException {
      // Saving the old state lets nested calls return to the outer state. For example, if the
      // state is 4 when this runs, it becomes 32 during super.ejbActivate and goes back to 4
      // afterwards.
      int __WL_previous_state = this.__WL_method_state;
      try {
         weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 32;
         super.ejbActivate();
         return;
      } finally {
         // The state is restored before popBean, the reverse of the push-then-set order in the try
         // block.
         this.__WL_method_state = __WL_previous_state;
         weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
      }
   }

   public void ejbPassivate() throws javax.ejb.EJBException {
      int __WL_previous_state = this.__WL_method_state;
      try {
         weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 64;
         super.ejbPassivate();
         return;
      } finally {
         this.__WL_method_state = __WL_previous_state;
         weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
      }
   }

   public void ejbRemove() throws javax.ejb.EJBException {
      int __WL_previous_state = this.__WL_method_state;
      try {
         weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 16;
         super.ejbRemove();
         return;
      } finally {
         this.__WL_method_state = __WL_previous_state;
         weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
      }
   }

   public void setSessionContext(
      javax.ejb.SessionContext ctx) throws javax.ejb.EJBException {
      int __WL_previous_state = this.__WL_method_state;
      try {
         weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 1;
         super.setSessionContext(
            ctx);
         return;
      } finally {
         this.__WL_method_state = __WL_previous_state;
         weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
      }
   }

   /**
    * ejbCreate declares CreateException rather than EJBException, and follows the same save, push,
    * set, restore and pop sequence with state 4.
    */
   public void ejbCreate() throws javax.ejb.CreateException {
      int __WL_previous_state = this.__WL_method_state;
      try {
         weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 4;
         super.ejbCreate();
         return;
      } finally {
         this.__WL_method_state = __WL_previous_state;
         weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
      }
   }


}
