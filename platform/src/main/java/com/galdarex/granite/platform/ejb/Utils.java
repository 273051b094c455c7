package com.galdarex.granite.platform.ejb;

/**
 * This interface extends the EJB business interface to model the 
 * Stateless Session Bean business methods for Utils. 
 */
public interface Utils
   extends UtilsBusiness, javax.ejb.EJBObject {

}
