/*
 * Extends PluginBean as the concrete bean instance and keeps per-instance container state in plain
 * fields with getters and setters. That state covers busy and local flags, a bean-managed
 * transaction, the EJB context, a method state code, a needs-remove flag, a load user and a
 * creator-of-transaction flag. Each of the five lifecycle callbacks is wrapped the same way: save
 * the method state, push this bean on AllowedMethodsHelper, set the callback's code and call the
 * PluginBean version. Then, in finally, the wrapper restores the saved state and pops the bean, so
 * both revert even when the callback throws.
 */
package com.galdarex.granite.platform.ejb;

public final  class PluginEJB_2h58z_Impl 
  extends com.galdarex.granite.platform.ejb.PluginBean
  implements weblogic.ejb.container.interfaces.WLEnterpriseBean, PluginEJB_2h58z_Intf
{

  /**
   * The flag is only stored here; nothing in this class reads it itself.
   */
  private boolean __WL_busy = false;
  public boolean __WL_isBusy() { return __WL_busy; }
  public  void __WL_setBusy(boolean busy) { __WL_busy = busy; }


  private  boolean __WL_isLocal = false;
  public  boolean __WL_getIsLocal() { return __WL_isLocal; }
  public  void __WL_setIsLocal(boolean isLocal) { __WL_isLocal = isLocal; }


  private javax.transaction.Transaction __WL_bmtx;
  public javax.transaction.Transaction __WL_getBeanManagedTransaction() { return __WL_bmtx; }
  public  void __WL_setBeanManagedTransaction(javax.transaction.Transaction bmtx) { __WL_bmtx = bmtx; }



      
  private  javax.ejb.EJBContext __WL_EJBContext;
  public  javax.ejb.EJBContext  __WL_getEJBContext() { return __WL_EJBContext; }
  public  void  __WL_setEJBContext(javax.ejb.EJBContext ctx    ) { 
    __WL_EJBContext = ctx;
  }
    
  /**
   * Holds the code set by the running lifecycle wrapper, a distinct bit for each: 0x01
   * setSessionContext, 0x04 ejbCreate, 0x10 ejbRemove, 0x20 ejbActivate and 0x40 ejbPassivate.
   * Outside a wrapper it keeps whatever __WL_setMethodState last stored.
   */
  private  int __WL_method_state;
  public int __WL_getMethodState() { return __WL_method_state; } 
  public  void __WL_setMethodState(int methodState) { 
    __WL_method_state = methodState;
  } 
    
      
  private  boolean __WL_needsRemove;
  public  boolean __WL_needsRemove() { return __WL_needsRemove; }
  public  void __WL_setNeedsRemove(boolean needsRemove) { __WL_needsRemove = needsRemove; }

  private  Object __WL_loadUser;
  public  void __WL_setLoadUser( Object user ) { __WL_loadUser        = user; }
  public  Object __WL_getLoadUser() { return __WL_loadUser ; }
  
  private boolean __WL_creatorOfTx;
  public  void __WL_setCreatorOfTx(boolean creatorFlag) { __WL_creatorOfTx = creatorFlag; }
  public  boolean __WL_isCreatorOfTx() { return __WL_creatorOfTx; }

  public  void ejbActivate()
    throws
      javax.ejb.EJBException
  {
    // Saving the previous code, rather than resetting it to zero, lets a callback entered while
    // another one is running hand back the outer state intact.
    int oldMethodState = __WL_method_state;
    try {        
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 0x20;
      
      super.ejbActivate();

    } finally {
      __WL_method_state = oldMethodState;
      // The pop comes after the state is restored, mirroring the push-then-set order on entry.
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
      
     
  }
    
  public  void ejbPassivate()
    throws
      javax.ejb.EJBException
  {
    int oldMethodState = __WL_method_state;
    try {        
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 0x40;
      
      super.ejbPassivate();

    } finally {
      __WL_method_state = oldMethodState;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
      
     
  }
    
  public  void ejbRemove()
    throws
      javax.ejb.EJBException
  {
    int oldMethodState = __WL_method_state;
    try {        
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 0x10;
      
      super.ejbRemove();

    } finally {
      __WL_method_state = oldMethodState;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
      
     
  }
    
  public  void setSessionContext(javax.ejb.SessionContext ctx)
    throws
      javax.ejb.EJBException
  {
    int oldMethodState = __WL_method_state;
    try {        
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 0x01;
      
      super.setSessionContext(ctx);

    } finally {
      __WL_method_state = oldMethodState;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
      
     
  }
    
  public  void ejbCreate()
    throws
      javax.ejb.CreateException
  {
    // ejbCreate declares CreateException instead of EJBException; if that is thrown, the finally
    // block still restores the state.
    int oldMethodState = __WL_method_state;
    try {        
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 0x04;
      
      super.ejbCreate();

    } finally {
      __WL_method_state = oldMethodState;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
      
     
  }
    
}
