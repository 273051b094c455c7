/*
 * Locates versioned metadata under an application's top-level "Versions" node by building
 * slash-delimited paths for MetadataLogic.findNode. A cold version lives at Versions/<cold>/cold
 * and its hot versions at Versions/<cold>/hot/<hot>. The current cold version is the
 * "current-version" property of the Versions node, and the current hot version is the
 * "current-hot-version" property of Versions/<cold>/hot. A null version argument means "look up
 * the current one", and a missing Versions node or version value makes the result null.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;

public class MetadataNavigator {

    private static final String COLDVER = "current-version";
    private static final String HOTVER = "current-hot-version";
	private static final String VERSIONROOT = "Versions";
	private static final String COLDNODE = "cold";
	private static final String HOTNODE = "hot";
	
	public static MetadataNodeDTO getColdNode(DsReference ds, LongKey application, String version) 
		throws PlatformException {
		
		String ver = version == null ? getCurrentColdVersion(ds, application) : version;
		if (ver == null) return null;
		
		// For version "3" the path is "Versions/3/cold", loaded with properties and all
		// descendants; findNode may return the closest matching ancestor if the full path is
		// absent.
		return MetadataLogic.findNode(ds, application, null, VERSIONROOT + "/" + ver + "/" + COLDNODE, true, true);
	}

	public static String getCurrentColdVersion(DsReference ds, LongKey application) 
	throws PlatformException {
	   
		// A null parent makes getNode look for a top-level node named "Versions"; children are not
		// needed, so recurse is false.
		MetadataNodeDTO ver = MetadataLogic.getNode(ds, application, null, VERSIONROOT, true, false);
		if (ver == null)
			return null;
		else
			return (MetadataLogic.getProperty(ds, (LongKey)ver.getKey(), COLDVER));
	}

	public static MetadataNodeDTO getHotNode(DsReference ds, LongKey application, String coldversion, String hotversion)
		throws PlatformException {

		String cver = coldversion == null ? getCurrentColdVersion(ds, application) : coldversion;
		// The hot version depends on cver, which may itself have just been looked up; a null cver
		// yields a null hver.
		String hver = hotversion == null ? getHotVersionOf(ds, application, cver) : hotversion;
		
		// With cver "3" and hver "2" the path is "Versions/3/hot/2".
		if (cver == null || hver == null)
            return null;
		else
			return MetadataLogic.findNode(ds, application, null, VERSIONROOT + "/" + cver + "/" + HOTNODE + "/" + hver, true, true);

	}

	public static String getCurrentHotVersion(DsReference ds, LongKey application)
	throws PlatformException {
	   
		return getHotVersionOf(ds, application, getCurrentColdVersion(ds, application));
	}

	private static String getHotVersionOf(DsReference ds, LongKey application, String cver)
	throws PlatformException {

		if (cver == null) return null;
		// Only this node's own property is read, so its children are not loaded.
		MetadataNodeDTO hotnode = MetadataLogic.findNode(ds, application, null, VERSIONROOT + "/" + cver + "/" + HOTNODE, true, false);
		return hotnode == null ? null : MetadataLogic.getProperty(ds, (LongKey)hotnode.getKey(), HOTVER);
	}
}
