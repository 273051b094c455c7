/*
 * Bean subclass that holds a per-instance method state and EJBContext behind get and set
 * accessors, and wraps ejbCreate so the state takes a fixed value only while that call runs.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;

import weblogic.ejb.container.interfaces.EJBCreateInvoker;
import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public class DynamicAttributesEJB_3ywwv3_Impl extends DynamicAttributesBean
  implements DynamicAttributesEJB_3ywwv3_Intf, WLEnterpriseBean, EJBCreateInvoker
{
  private int __WL_method_state;
  private EJBContext __WL_EJBContext;

  public int __WL_getMethodState()
  {
    return this.__WL_method_state;
  }

  public void __WL_setMethodState(int state) {
    this.__WL_method_state = state;
  }

  public EJBContext __WL_getEJBContext() {
    return this.__WL_EJBContext;
  }

  public void __WL_setEJBContext(EJBContext ctx) {
    this.__WL_EJBContext = ctx;
  }

  @Override
  public void ejbCreate()
    throws CreateException
  {
    // Saves the previous state and pushes this bean first; the finally block then restores the
    // state and pops, even when super.ejbCreate throws CreateException, which keeps the helper's
    // stack balanced.
    int oldState = this.__WL_method_state;
    AllowedMethodsHelper.pushBean(this);
    this.__WL_method_state = 4;
    try {
      super.ejbCreate();
    } finally {
      this.__WL_method_state = oldState;
      AllowedMethodsHelper.popBean();
    }
  }
}
