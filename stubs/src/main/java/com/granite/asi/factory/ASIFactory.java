/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.factory;

import com.granite.asi.dto.DataObject;
import com.granite.asi.exception.DataObjectInstantiationException;
import com.granite.asi.exception.UnsupportedDataFormException;
import com.granite.asi.util.CoreDataObjects;
import com.granite.asi.util.DataForms;
import com.granite.asi.util.Protocols;

/** Entry point of the ASI: makes service factories and data object factories. */
public final class ASIFactory {

    private ASIFactory() {
    }

    /** Returns a new, not yet started, service factory; the stand-in serves every protocol from memory. */
    public static ServiceFactory newServiceFactory(Protocols protocol, DataObjectFactory dataObjectFactory) {
        return new InMemoryServiceFactory(protocol, dataObjectFactory);
    }

    public static DataObjectFactory newDataObjectFactory(DataForms dataForm) throws UnsupportedDataFormException {
        if (dataForm != DataForms.CLIENTVIEW) {
            throw new UnsupportedDataFormException("Unsupported data form " + dataForm);
        }
        return new DataObjectFactory() {
            public DataObject newDataObject(CoreDataObjects type) throws DataObjectInstantiationException {
                try {
                    return type.getDataObjectClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new DataObjectInstantiationException("Cannot make " + type, e);
                }
            }
        };
    }
}
