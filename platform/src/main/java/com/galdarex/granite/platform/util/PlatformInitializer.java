package com.galdarex.granite.platform.util;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;

import java.util.Map;

/**
 * this interface provides methods that will be called at install and startup time.
 * The method atInstall is called following installation of the xng platform tables using the latest platform data
 * The method atStartup is called at conclusion of platform startup
 */
public interface PlatformInitializer {
    /*
     * atInstall -- this method provides a method to do post-install processing
     * @param ds - this is a DsReference parameter
     * @param optionMap - arguments which can be set to determine what actions are performed.
     * @exception PlatformException -- if an error occurs
     */
	public void atInstall(DsReference ds, Map optionMap) throws PlatformException;
    /*
     * atStartup - provides a method to do post startup actions
     * @exception PlatformException -- if an error occurs
     * 
     */
	public void atStartup() throws PlatformException;
}
