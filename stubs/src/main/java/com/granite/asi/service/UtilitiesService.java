/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.dto.clientview.SystemLocalSettings;
import com.granite.asi.exception.ServiceException;

/** System settings and raw queries on the inventory database. */
public interface UtilitiesService extends Service {
    /** Returns the setting of the given name, or all settings for null. */
    SystemLocalSettings[] getSystemLocalSettings(String name) throws ServiceException;

    String[] executeQuery(String query, int columns) throws ServiceException;
}
