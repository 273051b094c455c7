/*
 * Extends MetadataBean so each lifecycle callback runs with the bean pushed on
 * AllowedMethodsHelper and its method state set to a code for that callback. Both are restored in
 * a finally block after the superclass method returns or throws. The remaining members are plain
 * fields with getters and setters for container bookkeeping (busy, local, transaction, context,
 * removal and creator flags), with no logic of their own.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class MetadataEJB_3kp8vh_Impl
  extends MetadataBean
  implements WLEnterpriseBean, MetadataEJB_3kp8vh_Intf
{
  /**
   * Holds the code of the callback now running; each callback saves the old value and puts it back
   * when done.
   */
  private int __WL_method_state;
  private boolean __WL_busy = false;
  private boolean __WL_isLocal = false;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private EJBContext __WL_EJBContext;
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;
  
  public boolean __WL_isBusy()
  {
    return this.__WL_busy;
  }
  
  public void __WL_setBusy(boolean busy)
  {
    this.__WL_busy = busy;
  }
  
  public boolean __WL_getIsLocal()
  {
    return this.__WL_isLocal;
  }
  
  public void __WL_setIsLocal(boolean isLocal)
  {
    this.__WL_isLocal = isLocal;
  }
  
  public Transaction __WL_getBeanManagedTransaction()
  {
    return this.__WL_bmtx;
  }
  
  public void __WL_setBeanManagedTransaction(Transaction tx)
  {
    this.__WL_bmtx = tx;
  }
  
  public EJBContext __WL_getEJBContext()
  {
    return this.__WL_EJBContext;
  }
  
  public void __WL_setEJBContext(EJBContext ctx)
  {
    this.__WL_EJBContext = ctx;
  }
  
  public int __WL_getMethodState()
  {
    return this.__WL_method_state;
  }
  
  public void __WL_setMethodState(int state)
  {
    this.__WL_method_state = state;
  }
  
  public boolean __WL_needsRemove()
  {
    return this.__WL_needsRemove;
  }
  
  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    this.__WL_needsRemove = needsRemove;
  }
  
  public void __WL_setLoadUser(Object loadUser)
  {
    this.__WL_loadUser = loadUser;
  }
  
  public Object __WL_getLoadUser()
  {
    return this.__WL_loadUser;
  }
  
  public void __WL_setCreatorOfTx(boolean creatorOfTx)
  {
    this.__WL_creatorOfTx = creatorOfTx;
  }
  
  public boolean __WL_isCreatorOfTx()
  {
    return this.__WL_creatorOfTx;
  }
  
  /**
   * pushBean sits inside the try, so popBean in the finally block runs even if pushBean or
   * super.ejbActivate throws, and the saved state is always restored.
   */
  public void ejbActivate()
    throws EJBException
  {
    int oldState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 32;
      super.ejbActivate();
    }
    finally
    {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  /**
   * Same save, push, set and restore pattern as ejbActivate, with its own state code.
   */
  public void ejbPassivate()
    throws EJBException
  {
    int oldState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 64;
      super.ejbPassivate();
    }
    finally
    {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  /**
   * Same save, push, set and restore pattern, around super.ejbRemove.
   */
  public void ejbRemove()
    throws EJBException
  {
    int oldState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 16;
      super.ejbRemove();
    }
    finally
    {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  /**
   * The context is passed on to MetadataBean while the bean is pushed and its state is set.
   */
  public void setSessionContext(SessionContext ctx)
    throws EJBException
  {
    int oldState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 1;
      super.setSessionContext(ctx);
    }
    finally
    {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  /**
   * A CreateException from MetadataBean still leaves the state restored and the bean popped before
   * it reaches the caller.
   */
  public void ejbCreate()
    throws CreateException
  {
    int oldState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;
      super.ejbCreate();
    }
    finally
    {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
}
