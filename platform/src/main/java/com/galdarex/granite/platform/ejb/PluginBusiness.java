/*
 * Declares the remote business contract for three kinds of records: plugin registry entries,
 * plugin sets and plugin types. Each kind has insert returning a LongKey, get by key, a full list,
 * update and delete. Plugins and plugin types can also be fetched by name, and plugins and plugin
 * sets also have a listing per application. Every method takes the caller's UserSession first and
 * may throw RemoteException or PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * PluginBean implements these methods but declares only PlatformException, which Java allows
 * because an implementation may throw fewer checked exceptions.
 */
public interface PluginBusiness {

	// --------------------------
	// PLUGIN METHODS
	// --------------------------
	public LongKey insertPlugin(UserSession userSession, PluginRegistryDTO pluginDTO)
			throws RemoteException, PlatformException;

	/**
	 * Lookup by LongKey; the String overload below looks up by name.
	 */
	public PluginRegistryDTO getPlugin(UserSession userSession, LongKey pluginKey)
			throws RemoteException, PlatformException;

	/**
	 * The name-based overload is told apart from the key form only by its parameter type.
	 */
	public PluginRegistryDTO getPlugin(UserSession userSession, String pluginName)
			throws RemoteException, PlatformException;

	/**
	 * PluginBean returns whatever array the registry logic gives back.
	 */
	public PluginRegistryDTO[] getPlugins(UserSession userSession)
			throws RemoteException, PlatformException;

	/**
	 * PluginBean accepts a null applicationKey here and returns the unfiltered list.
	 */
	public PluginRegistryDTO[] getPluginsForApplication(UserSession userSession,
			LongKey applicationKey) throws RemoteException, PlatformException;

	/**
	 * Returns nothing; success means no exception was thrown.
	 */
	public void updatePlugin(UserSession userSession, PluginRegistryDTO pluginDTO)
			throws RemoteException, PlatformException;

	/**
	 * PluginBean calls this parameter id.
	 */
	public void deletePlugin(UserSession userSession, LongKey pluginKey)
			throws RemoteException, PlatformException;

	// --------------------------
	// PLUGIN SET METHODS
	// --------------------------
	public LongKey insertPluginSet(UserSession userSession, PluginSetDTO pluginSetDTO)
			throws RemoteException, PlatformException;

	/**
	 * There is no lookup by name for plugin sets, unlike plugins and plugin types.
	 */
	public PluginSetDTO getPluginSet(UserSession userSession, LongKey pluginSetKey)
			throws RemoteException, PlatformException;

	/**
	 * This is the unfiltered list that getPluginSetsForApplication also returns when its key is
	 * null.
	 */
	public PluginSetDTO[] getPluginSets(UserSession userSession)
			throws RemoteException, PlatformException;

	/**
	 * In PluginBean, a non-null key selects the filtered logic call.
	 */
	public PluginSetDTO[] getPluginSetsForApplication(UserSession userSession,
			LongKey applicationKey) throws RemoteException, PlatformException;

	/**
	 * Returns nothing; failures come back as exceptions.
	 */
	public void updatePluginSet(UserSession userSession, PluginSetDTO pluginSetDTO)
			throws RemoteException, PlatformException;

	/**
	 * PluginBean calls this parameter id.
	 */
	public void deletePluginSet(UserSession userSession, LongKey pluginSetKey)
			throws RemoteException, PlatformException;

	// --------------------------
	// PLUGIN TYPE METHODS
	// --------------------------
	public LongKey insertPluginType(UserSession userSession, PluginTypeDTO pluginTypeDTO)
			throws RemoteException, PlatformException;

	/**
	 * Lookup by key; the name form follows.
	 */
	public PluginTypeDTO getPluginType(UserSession userSession, LongKey pluginTypeKey)
			throws RemoteException, PlatformException;

	/**
	 * Overload that looks up by name.
	 */
	public PluginTypeDTO getPluginType(UserSession userSession, String pluginTypeName)
			throws RemoteException, PlatformException;

	/**
	 * This is the only list method for types.
	 */
	public PluginTypeDTO[] getPluginTypes(UserSession userSession)
			throws RemoteException, PlatformException;

	/**
	 * Returns nothing.
	 */
	public void updatePluginType(UserSession userSession, PluginTypeDTO pluginTypeDTO)
			throws RemoteException, PlatformException;

	/**
	 * PluginBean calls this parameter id.
	 */
	public void deletePluginType(UserSession userSession, LongKey pluginTypeKey)
			throws RemoteException, PlatformException;
}
