/*
 * Declares the configuration operations shared by the remote Configuration interface and
 * ConfigurationBean. Each takes the caller's UserSession and may throw RemoteException or
 * PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

public interface ConfigurationBusiness {

	/**
	 * The bean's implementations leave out RemoteException, which Java allows because an
	 * implementing method may throw fewer checked exceptions.
	 */
	public String getProperty(UserSession userSession, String propertyKey) throws RemoteException,
			PlatformException;

	public ConfigurationDTO[] getProperties(UserSession userSession, String propertyKeyPrefix) throws RemoteException,
			PlatformException;

	public void deleteProperty(UserSession userSession, String propertyKey) throws RemoteException,
			PlatformException;

	/**
	 * addProperty, updateProperty and updateProperties reject DTOs whose application id differs
	 * from the session's active application.
	 */
	public void addProperty(UserSession userSession, ConfigurationDTO dto) throws RemoteException, PlatformException;

	public void updateProperty(UserSession userSession, ConfigurationDTO dto) throws RemoteException,
			PlatformException;

	public void updateProperties(UserSession userSession, ConfigurationDTO[] properties) throws RemoteException,
			PlatformException;

	public void firePropertiesChanged(UserSession userSession) throws RemoteException, PlatformException;

	/**
	 * Overloads getProperty: the String form returns a single value, while this form returns a
	 * whole ConfigurationDTO found by its key.
	 */
	public ConfigurationDTO getProperty(UserSession userSession, ConfigurationDTOKey key) throws RemoteException,
			PlatformException;

	public ConfigurationDTO[] getPropertiesForApplication(UserSession userSession, LongKey application)
			throws RemoteException, PlatformException;

}
