package com.galdarex.granite.platform.plugin.businesslogic;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.plugin.PluginRequest;
import com.galdarex.granite.platform.plugin.PluginResponse;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * BusinessLogicPlugin is a plugin that takes a PluginRequest and returns a
 * PluginResponse. It is similar to Chainable in that it is a
 * request/response. It differs in that it has a specified return type and it
 * has a commit and rollback session nature.
 */
public interface BusinessLogicPlugin {

	/**
	 * Returns a PluginResponse, so when a PluginRequest is among the arguments PluginHandler
	 * chains these calls across plugins by request and response.
	 */
	public PluginResponse execute(PluginRequest request) throws EJBException,
			RemoteException, PlatformException;

	public PluginResponse commit(PluginRequest request) throws EJBException,
			RemoteException, PlatformException;

	public PluginResponse rollback(PluginRequest request) throws EJBException,
			RemoteException, PlatformException;

}
