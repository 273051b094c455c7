/*
 * Extends LocalizationBean with per-instance state that the container reads and writes through the
 * WLEnterpriseBean accessors, such as the busy flag, local flag, method state, EJB context and
 * bean-managed transaction. It also wraps each lifecycle callback so that the superclass code runs
 * with this bean pushed on AllowedMethodsHelper and __WL_method_state set to a code for that
 * callback. Each wrapper saves the previous state and restores it in finally before popping the
 * bean, so both are restored even when the callback throws. The codes are 1 setSessionContext, 4
 * ejbCreate, 16 ejbRemove, 32 ejbActivate and 64 ejbPassivate, each a distinct power of two.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class LocalizationEJB_56la7h_Impl extends LocalizationBean
    implements WLEnterpriseBean, LocalizationEJB_56la7h_Intf
{
  /**
   * The accessors below only store and return these fields, without synchronization or checks.
   */
  private boolean __WL_busy = false;
  private boolean __WL_isLocal = false;
  /**
   * Starts at 0 until the container sets it; the callback wrappers change it only for the duration
   * of the superclass call.
   */
  private int __WL_method_state;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private EJBContext __WL_EJBContext;
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;

  // implementation of WLEnterpriseBean interface

  public boolean __WL_isBusy()
  {
    return __WL_busy;
  }

  public void __WL_setBusy(boolean busy)
  {
    __WL_busy = busy;
  }

  public boolean __WL_getIsLocal()
  {
    return __WL_isLocal;
  }

  public void __WL_setIsLocal(boolean isLocal)
  {
    __WL_isLocal = isLocal;
  }

  public Transaction __WL_getBeanManagedTransaction()
  {
    return __WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(Transaction tx)
  {
    __WL_bmtx = tx;
  }

  public EJBContext __WL_getEJBContext()
  {
    return __WL_EJBContext;
  }

  public void __WL_setEJBContext(EJBContext ctx)
  {
    __WL_EJBContext = ctx;
  }

  public int __WL_getMethodState()
  {
    return __WL_method_state;
  }

  public void __WL_setMethodState(int state)
  {
    __WL_method_state = state;
  }

  public boolean __WL_needsRemove()
  {
    return __WL_needsRemove;
  }

  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    __WL_needsRemove = needsRemove;
  }

  public void __WL_setLoadUser(Object loadUser)
  {
    __WL_loadUser = loadUser;
  }

  public Object __WL_getLoadUser()
  {
    return __WL_loadUser;
  }

  public void __WL_setCreatorOfTx(boolean creatorOfTx)
  {
    __WL_creatorOfTx = creatorOfTx;
  }

  public boolean __WL_isCreatorOfTx()
  {
    return __WL_creatorOfTx;
  }

  public void ejbActivate()
      throws EJBException
  {
    // Saved so that the state the container had set before this callback is put back afterwards,
    // for example 0 again after activation.
    int oldState = __WL_method_state;

    try {
      AllowedMethodsHelper.pushBean(this);
      // 32 marks activation while the superclass method runs.
      __WL_method_state = 32;

      super.ejbActivate();
    } finally {
      // State is restored before the bean is popped, on normal return and on exception alike.
      __WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbPassivate()
      throws EJBException
  {
    int oldState = __WL_method_state;

    try {
      AllowedMethodsHelper.pushBean(this);
      // 64 marks passivation.
      __WL_method_state = 64;

      super.ejbPassivate();
    } finally {
      __WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbRemove()
      throws EJBException
  {
    int oldState = __WL_method_state;

    try {
      AllowedMethodsHelper.pushBean(this);
      // 16 marks removal.
      __WL_method_state = 16;

      super.ejbRemove();
    } finally {
      __WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }

  public void setSessionContext(SessionContext sessionContext)
      throws EJBException
  {
    int oldState = __WL_method_state;

    try {
      AllowedMethodsHelper.pushBean(this);
      // 1 marks context injection.
      __WL_method_state = 1;

      super.setSessionContext(sessionContext);
    } finally {
      __WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbCreate()
      throws CreateException
  {
    int oldState = __WL_method_state;

    try {
      AllowedMethodsHelper.pushBean(this);
      // 4 marks creation; a CreateException from the superclass still passes through finally
      // before propagating.
      __WL_method_state = 4;

      super.ejbCreate();
    } finally {
      __WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }

}  // end of LocalizationEJB_56la7h_Impl
