package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;

/**
 * The generic ManagedObjectService over the object services, as the SDK's AbstractObjectServiceBase makes it: each
 * call goes to the service of the object's type (ConcreteServiceLocator).
 */
public class ManagedObjectServiceImpl extends AbstractObjectServiceBase<ManagedObjectKey, ManagedObject>
        implements ManagedObjectService {

    public ManagedObjectServiceImpl() throws Exception {
        super();
    }

    /** The interface takes a raw RevisionGroup where the base class takes RevisionGroup&lt;ManagedObject&gt;. */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec) throws Exception {
        return super.updateRevisionGroupAndFetch(revisionGroup, fetchSpec);
    }
}
