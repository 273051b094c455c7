/*
 * Runs AuthorizerBean's ejbCreate inside container bookkeeping: the bean holds its EJBContext and
 * an integer method state, and during ejbCreate it sets that state to 4 and pushes itself onto
 * AllowedMethodsHelper.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;

import weblogic.ejb.container.interfaces.EJBCreateInvoker;
import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public class AuthorizerEJB_8dqy37_Impl extends AuthorizerBean implements AuthorizerEJB_8dqy37_Intf, WLEnterpriseBean, EJBCreateInvoker {
   private EJBContext __WL_EJBContext;
   private int __WL_method_state;

   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   public void __WL_setMethodState(int state) {
      this.__WL_method_state = state;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext context) {
      this.__WL_EJBContext = context;
   }

   @Override
   public void ejbCreate() throws CreateException {
      // The prior state is restored and the bean popped in finally, so both stay balanced even
      // when super.ejbCreate throws CreateException.
      int previousState = this.__WL_method_state;
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;

      try {
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }
}
