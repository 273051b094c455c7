/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.dto.clientview.ResourceDefinitionItem;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.key.Key;
import com.granite.asi.util.Query;

/** Resources (AMOs) and their definitions. */
public interface ResourcesService extends Service {
    void delete(Key key, String status) throws ServiceException;

    ResourceDefinitionItem[] getResourceDefinitionItems(Query query) throws ServiceException;
}
