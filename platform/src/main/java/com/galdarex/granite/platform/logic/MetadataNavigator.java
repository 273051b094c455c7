package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;

/*
 * Navigation of the valid Metadata version tree
 */
public class MetadataNavigator
{

	/**
	 * Versions are stored as nodes and properties under a "Versions" node. The cold tree of cold
	 * version 2 is at "Versions/2/cold". Its hot version 5 is at "Versions/2/hot/5".
	 */
	private static final String COLDVER = "current-version";
	private static final String HOTVER = "current-hot-version";
	private static final String VERSIONROOT = "Versions";
	private static final String COLDNODE = "cold";
	private static final String HOTNODE = "hot";

	/******************** Cold ******************** */

	/**
	 * Gets the cold node for an application in the given version, or the
	 * current version if none is supplied
	 */
	public static MetadataNodeDTO getColdNode(DsReference ds, LongKey appid, String ver) throws PlatformException
	{
		if (ver == null)
		{
			ver = getCurrentColdVersion(ds, appid);
		}
		// Still null when the application has no Versions node or no current-version property. In
		// that case there is no cold node to find.
		if (ver == null)
		{
			return null;
		}
		return MetadataLogic.findNode(ds, appid, null, null, VERSIONROOT + "/" + ver + "/" + COLDNODE, true, true);
	}

	/**
	 * Gets the current cold version for an application
	 */
	public static String getCurrentColdVersion(DsReference ds, LongKey appid) throws PlatformException
	{
		// Looks up Versions directly under the application (null parent), loading its properties
		// but not its children.
		MetadataNodeDTO ver = MetadataLogic.getNode(ds, appid, null, null, VERSIONROOT, true, false);
		if (ver == null)
		{
			return null;
		}
		return MetadataLogic.getProperty(ds, (LongKey) ver.getKey(), COLDVER);
	}

	/******************** Hot ******************** */

	/**
	 * Gets the hot node for an application for the given cold and hot
	 * versions, using the current ones if they are not supplied.
	 */
	public static MetadataNodeDTO getHotNode(DsReference ds, LongKey appid, String cold, String hot)
			throws PlatformException
	{
		if (cold == null)
		{
			cold = getCurrentColdVersion(ds, appid);
		}
		if (hot == null && cold != null)
		{
			// The current hot version is read from the hot node of the cold version in use.
			MetadataNodeDTO hotnode = MetadataLogic.findNode(ds, appid, null, null, VERSIONROOT + "/" + cold + "/"
					+ HOTNODE, true, false);
			if (hotnode != null)
			{
				hot = MetadataLogic.getProperty(ds, (LongKey) hotnode.getKey(), HOTVER);
			}
		}
		if (cold == null || hot == null)
		{
			// Returns null if either version can't be resolved.
			return null;
		}
		return MetadataLogic.findNode(ds, appid, null, null, VERSIONROOT + "/" + cold + "/" + HOTNODE + "/" + hot,
				true, true);
	}

	/**
	 * Gets the current hot version for the current cold version in an
	 * application
	 */
	public static String getCurrentHotVersion(DsReference ds, LongKey appid) throws PlatformException
	{
		String cold = getCurrentColdVersion(ds, appid);
		if (cold == null)
		{
			return null;
		}
		MetadataNodeDTO hotnode = MetadataLogic.findNode(ds, appid, null, null, VERSIONROOT + "/" + cold + "/"
				+ HOTNODE, true, false);
		if (hotnode == null)
		{
			return null;
		}
		return MetadataLogic.getProperty(ds, (LongKey) hotnode.getKey(), HOTVER);
	}

}
