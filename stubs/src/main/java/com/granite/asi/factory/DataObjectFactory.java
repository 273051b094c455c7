/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.factory;

import com.granite.asi.dto.DataObject;
import com.granite.asi.exception.DataObjectInstantiationException;
import com.granite.asi.util.CoreDataObjects;

/** Makes empty data objects of one data form. */
public interface DataObjectFactory {
    DataObject newDataObject(CoreDataObjects type) throws DataObjectInstantiationException;
}
