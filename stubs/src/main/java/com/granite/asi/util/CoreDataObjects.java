/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.util;

import com.granite.asi.dto.DataObject;
import com.granite.asi.dto.clientview.ResourceDefinitionItem;
import com.granite.asi.dto.clientview.ResourceQueryItem;

/** The data objects a DataObjectFactory makes. */
public enum CoreDataObjects {
    RESOURCEDEFINITIONITEM(ResourceDefinitionItem.class), RESOURCEQUERYITEM(ResourceQueryItem.class);

    private final Class<? extends DataObject> dataObjectClass;

    CoreDataObjects(Class<? extends DataObject> dataObjectClass) {
        this.dataObjectClass = dataObjectClass;
    }

    public Class<? extends DataObject> getDataObjectClass() {
        return dataObjectClass;
    }
}
