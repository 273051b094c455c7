/*
 * Remote EJB view of the application service, joining the container's EJBObject contract with the
 * ApplicationService methods.
 */
package com.galdarex.granite.platform.application;

public interface ApplicationServiceRemote extends javax.ejb.EJBObject,
		ApplicationService {

}
