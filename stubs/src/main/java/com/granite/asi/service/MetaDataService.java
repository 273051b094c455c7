/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.dto.DataObject;
import com.granite.asi.exception.ServiceException;

/** The object registry. */
public interface MetaDataService extends Service {
    /** Returns the RegistryItem of the given object name, or null. */
    DataObject getRegisteredObject(String objectName) throws ServiceException;
}
