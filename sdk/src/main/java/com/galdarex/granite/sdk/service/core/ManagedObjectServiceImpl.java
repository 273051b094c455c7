package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.spring.GraniteSpringApplicationContext;

/**
 * The generic ManagedObjectService over the object services, as the SDK's AbstractObjectServiceBase makes it: each
 * call goes to the service of the object's type (ConcreteServiceLocator). ReflectionGraniteServiceFactory finds it
 * by name (in the remote bean and the command delegate); its collaborators come from the application's Spring
 * context, core.sdk.applicationContext of the bean ref file beanRefContext.xml.
 */
public class ManagedObjectServiceImpl extends AbstractObjectServiceBase<ManagedObjectKey, ManagedObject>
        implements ManagedObjectService {

    private static final GraniteSpringApplicationContext applicationContext = new GraniteSpringApplicationContext();

    public ManagedObjectServiceImpl() throws Exception {
        super();
        setObjectMetadataCache(applicationContext.getBean("sdk.objectMetadataCache", ObjectMetadataCache.class));
        setConcreteServiceLocator(applicationContext.getBean("core.concreteServiceLocator", ConcreteServiceLocator.class));
        setGraniteServiceFactory(applicationContext.getBean("core.graniteServiceFactory", GraniteServiceFactory.class));
    }

    /** The interface takes a raw RevisionGroup where the base class takes RevisionGroup&lt;ManagedObject&gt;. */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec) throws Exception {
        return super.updateRevisionGroupAndFetch(revisionGroup, fetchSpec);
    }
}
