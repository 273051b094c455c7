package com.galdarex.granite.platform.ejb;

/**
 * Home interface for User.
 */
public interface UserHome extends javax.ejb.EJBHome {

   /**
    * The only creation method; it takes no arguments.
    */
   User create()
      throws java.rmi.RemoteException, javax.ejb.CreateException;
}
