/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.dto.DataObject;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.key.Key;
import com.granite.asi.util.Query;

/** Stores and finds data objects. */
public interface Service {
    DataObject[] query(Query query) throws ServiceException;

    DataObject get(Key key) throws ServiceException;

    Key insert(DataObject dataObject) throws ServiceException;

    void update(DataObject dataObject) throws ServiceException;

    void delete(Key key) throws ServiceException;
}
