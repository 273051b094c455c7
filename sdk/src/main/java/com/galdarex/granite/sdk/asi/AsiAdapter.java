/*
 * Adapts the platform's composed-DAO persistence calls (query, get, insert, update, delete) to an
 * ASI service and converts platform long keys into ASI keys. initialize locates the service
 * factory, creates a service for the configured service type, and looks for a public delete method
 * that takes a confirmed flag. It also passes the warnings control through the shared parameter
 * map and resolves an optional AMO definition named by the "amotype" property. Data calls write
 * the definition id and the confirmation flags onto the ASI object before calling the service.
 * Returned UDAs are filtered against the dynamic attribute definition cache. polymorphicQuery
 * queries each subclass DAO in turn; for ASI components it gives each one a newly initialized
 * adapter for the subclass's service type.
 */
package com.galdarex.granite.sdk.asi;

import com.granite.asi.dto.AbstractDataObject;
import com.granite.asi.dto.DataObject;
import com.granite.asi.dto.UdaASIList;
import com.granite.asi.dto.clientview.Cable;
import com.granite.asi.dto.clientview.Card;
import com.granite.asi.dto.clientview.CardTemplate;
import com.granite.asi.dto.clientview.Container;
import com.granite.asi.dto.clientview.ContainerTemplate;
import com.granite.asi.dto.clientview.Customer;
import com.granite.asi.dto.clientview.IPAddress;
import com.granite.asi.dto.clientview.IPNetwork;
import com.granite.asi.dto.clientview.IPRegionalRange;
import com.granite.asi.dto.clientview.IPRootRange;
import com.granite.asi.dto.clientview.IPSubRange;
import com.granite.asi.dto.clientview.Network;
import com.granite.asi.dto.clientview.Pair;
import com.granite.asi.dto.clientview.Path;
import com.granite.asi.dto.clientview.Port;
import com.granite.asi.dto.clientview.PortTemplate;
import com.granite.asi.dto.clientview.ResourceDefinitionItem;
import com.granite.asi.dto.clientview.ResourceItem;
import com.granite.asi.dto.clientview.ResourceQueryItem;
import com.granite.asi.dto.clientview.Segment;
import com.granite.asi.dto.clientview.Shelf;
import com.granite.asi.dto.clientview.ShelfTemplate;
import com.granite.asi.dto.clientview.Site;
import com.granite.asi.dto.clientview.Strand;
import com.granite.asi.dto.clientview.Uda;
import com.granite.asi.exception.DataObjectInstantiationException;
import com.granite.asi.exception.FactoryNotStartedException;
import com.granite.asi.exception.ServiceInstantiationException;
import com.granite.asi.exception.UnsupportedDataFormException;
import com.granite.asi.factory.ASIFactory;
import com.granite.asi.factory.DataObjectFactory;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.key.CardTemplateKey;
import com.granite.asi.key.Key;
import com.granite.asi.key.LockableKey;
import com.granite.asi.key.generated.ResourceDefinitionItemKey;
import com.granite.asi.service.CardTemplateService;
import com.granite.asi.service.ResourcesService;
import com.granite.asi.service.Service;
import com.granite.asi.util.CoreDataObjects;
import com.granite.asi.util.CoreServices;
import com.granite.asi.util.DataForms;
import com.granite.asi.util.Query;
import com.granite.asi.util.QueryKeys;
import com.granite.asi.util.Services;
import com.galdarex.granite.platform.composition.AdapterMetadataProvider;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComponentAdapterImpl;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.SubclassedComposedDAO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteCoreValidationWarningsControl;
import com.galdarex.granite.sdk.object.dto.DynamicAssociation;
import com.galdarex.granite.sdk.object.dto.DynamicAssociationSource;
import com.galdarex.granite.sdk.object.dto.DynamicObject;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.platform.PlatformDtoHelper;
import com.galdarex.granite.sdk.session.RequestContext;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

import org.springframework.util.CollectionUtils;

/**
 * Component object adapter implementation to persist an ASI object. Persistence is provided
 * indirectly through an ASI service.
 */
public class AsiAdapter extends ComponentAdapterImpl {
    /**
     * Shared by every instance and built once when the class loads. It stays null if the
     * CLIENTVIEW data form is unsupported, and both query and resolveAmoDefinition use it to build
     * their query data objects.
     */
    private static DataObjectFactory dataFactory;
    /**
     * initialize replaces this with the located factory, even if setServiceFactory set one
     * earlier.
     */
    private ServiceFactory factory = null;
    /**
     * Every data call goes through this service. It is null until initialize or setService runs,
     * so an adapter made by a constructor or by deepCopy needs one of those calls before get,
     * insert, update, delete or query.
     */
    private Service service = null;
    /**
     * initialize uses this to create the service and reads it from the "CoreServices" parameter
     * when it is unset. delete(key, status) also compares it with CoreServices.RESOURCES.
     */
    private Services serviceType = null;
    /**
     * The concrete service class's public delete(Key, boolean), found by reflection in initialize.
     * It stays null when the class has no such method, and delete then uses the one-argument
     * delete.
     */
    private Method deleteWithConfirmed = null;
    /**
     * Set only by resolveAmoDefinition. When non-null, its definition inst id is written into the
     * ResourceItem given to query, insert and update, which limits those calls to that one
     * definition.
     */
    private ResourceDefinitionItemKey amoDefinitionId = null;
    /**
     * True when the service is a CardTemplateService; get then builds a CardTemplateKey instead of
     * a LocalKey.
     */
    private boolean isCardTemplateService = false;
    /**
     * Held by reference, not copied. Adapters built by deepCopy and cloneSuperAdapter therefore
     * share this map and can add to it, as initialize does with VAL_WARNINGS_CONTROL.
     */
    private Map<String, Object> params = null;
    /**
     * When null, insert and update set no confirmation flags, and delete passes true for its
     * confirmed flag.
     */
    private GraniteCoreValidationWarningsControl validationWarningsControl = null;

    static {
        dataFactory = null;
        try {
            dataFactory = ASIFactory.newDataObjectFactory(DataForms.CLIENTVIEW);
        } catch (UnsupportedDataFormException udfe) {
            // nothing to do, leave the factory as null.
        }
    }

    /**
     * Sets the control that decides whether Granite core warnings are confirmed.
     * 
     * @param validationWarningsControl
     */
    @Inject
    public void setValWarningsControl(
            GraniteCoreValidationWarningsControl validationWarningsControl) {
        this.validationWarningsControl = validationWarningsControl;
    }

    public AsiAdapter() {
        super();
    }

    /**
     * The map is kept as given; initialize later reads "CoreServices" and "VAL_WARNINGS_CONTROL"
     * from it.
     */
    public AsiAdapter(Map<String, Object> params) {
        super();
        this.params = params;
    }

    @Override
    public void setParameters(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public Map<String, Object> getParameters() {
        return this.params;
    }

    /**
     * Resolves the AMO definition straight away if none is resolved yet. The lookup goes through
     * the current service field, so its result depends on what setService or initialize has
     * already set.
     */
    public void setServiceFactory(ServiceFactory factory) throws PlatformException {
        this.factory = factory;
        if (this.amoDefinitionId == null) {
            resolveAmoDefinition();
        }
    }

    public ServiceFactory getServiceFactory() {
        return this.factory;
    }

    public void setServiceType(Services serviceType) {
        this.serviceType = serviceType;
    }

    public void setService(Service hasService) {
        this.service = hasService;
    }

    public Service getService() {
        return this.service;
    }

    @Override
    public com.galdarex.granite.platform.composition.ComponentAdapterImpl.Type getAdapterType() {
        return Type.ASI;
    }

    /**
     * Read from the parameter map under "AdapterMetadataProvider";
     * getAssocsFromAbstractBindingDtos depends on it for binding DTOs and binding DAOs.
     */
    protected AdapterMetadataProvider getAdapterMetadataProvider() {
        return (AdapterMetadataProvider) getParameters().get(
                "AdapterMetadataProvider");
    }

    /**
     * Read from the parameter map under "DynamicAttributesDefinitionCache";
     * filterUDAByDynamicAttributes uses it to match each UDA by group name and UDA name.
     */
    protected DynamicAttributeDefinitionCache getDynamicAttributeDefinitionCache() {
        return (DynamicAttributeDefinitionCache) getParameters().get(
                "DynamicAttributesDefinitionCache");
    }

    /**
     * The steps run in a fixed order. The service type must be known before the service is
     * created, and the service must exist before the card template check, the delete probe and the
     * AMO lookup, which is why resolveAmoDefinition runs last.
     */
    @Override
    public void initialize() throws PlatformException {
        // Locate the service factory.
        try {
            // Any failure to locate the factory is wrapped in a PlatformException, so initialize
            // stops before any service is created.
            this.factory = AsiServiceFactoryLocator.locateServiceFactory();
        } catch (Exception e) {
            throw new PlatformException(e);
        }

        if (this.serviceType == null) {
            // An explicitly set service type wins over this parameter. cloneSuperAdapter relies on
            // that to give each subclass adapter its own type, and ends up here when
            // deduceServiceType returns null.
            this.serviceType = (Services) getParameters().get("CoreServices");
            if (this.serviceType == null) { throw new PlatformException(
                    "AsiAdapter has no service type set.", null); }
        }

        // Attempt to create the desired service instance. Servicetype must be set.
        try {
            this.service = this.factory.newService(this.serviceType);
        } catch (ServiceInstantiationException sie) {
            throw new PlatformException("AsiAdapter can't create a Service instance.", null, sie);
        } catch (FactoryNotStartedException fnse) {
            throw new PlatformException(
                    "AsiAdapter's service factory has not been started.",
                    null,
                    fnse);
        }

        // Any CardTemplateService implementation, subclasses included, switches get to building
        // CardTemplateKey values.
        if (CardTemplateService.class.isInstance(this.service)) {
            this.isCardTemplateService = true;
        }

        // Check if this service supports delete with a "confirmed" arg.
        Class serviceClass = this.service.getClass();
        try {
            // getMethod finds only public methods, declared or inherited, whose parameters are
            // exactly (Key, boolean). When none exists the exception is swallowed and the field
            // stays null.
            this.deleteWithConfirmed = serviceClass.getMethod(
                    "delete",
                    new Class[]{
                            Key.class, boolean.class
                    });
        } catch (NoSuchMethodException nsme) {
            // ignore
        }

        // The control travels both ways through the shared map. An injected control is published
        // under VAL_WARNINGS_CONTROL, and an adapter without injection, such as one built by
        // cloneSuperAdapter, picks it up from there.
        if (validationWarningsControl != null) {
            getParameters().put("VAL_WARNINGS_CONTROL", validationWarningsControl);
        } else {
            this.validationWarningsControl =
                    (GraniteCoreValidationWarningsControl) getParameters().get("VAL_WARNINGS_CONTROL");
        }

        resolveAmoDefinition();
    }

    public List<Serializable> query(TransferObject dto, ComponentMap map, int compNo,
            Serializable instance, FetchSpec spec) throws PlatformException {
        try {
            // Set the UDA fetch flags.
            if (spec != null && spec.getMode() != FetchSpec.Mode.KEY) {
                // A null spec is treated like KEY mode here, so UDA fetching stays off.
                setUdaFetchFlags(instance);
            }

            // Set the definition ID corresponding to amotype.
            if (this.amoDefinitionId != null) {
                ((ResourceItem) instance).setDefinitionInstId(this.amoDefinitionId
                        .getDefinitionInstId());
            }

            // Create a service query for AMO object, and then relevant sub amos if we have
            // dynamic objects present.
            Query query = new Query();
            // The example instance is added under its default entry; the subquery entries below
            // are added under QueryKeys.RESOURCEQUERYITEM.
            query.addQueryEntry((DataObject) instance);

            // Now add subquery stuff for dto's dynamic associations.
            if (dto instanceof ManagedObject) {
                List<DynamicAssociation> das = ((ManagedObject) dto).getDynamicAssociations();
                if ((das != null) && !das.isEmpty()) {
                    // Iterate each da to get objects and subquery
                    for (DynamicAssociation da : das) {
                        // Only associations whose source is AMO_ASSOCIATION add subqueries; other
                        // sources, and associations with null or empty object lists, are skipped.
                        if (da.getSource() != DynamicAssociationSource.AMO_ASSOCIATION)
                            continue;
                        ManagedList<TransferObject> objects = da.getObjects();
                        if (objects == null || objects.isEmpty())
                            continue;

                        for (TransferObject object : objects) {
                            if (object instanceof DynamicObject) {
                                try {
                                    ResourceQueryItem subQuery =
                                            (ResourceQueryItem) dataFactory.newDataObject(CoreDataObjects.RESOURCEQUERYITEM);
                                    LongKey lkey =
                                            ((DynamicObject) object).getInstanceKey();
                                    // A subquery is still added when the key is null or
                                    // incomplete, just without an inst id set on it.
                                    if (lkey != null && lkey.isKeyComplete()) {
                                        subQuery.setInstId(lkey.getKeyValue());
                                    }
                                    query.addQueryEntry(
                                            subQuery,
                                            QueryKeys.RESOURCEQUERYITEM);
                                } catch (DataObjectInstantiationException doie) {
                                    // couldn't make the sub query object. Will have a small hole in
                                    // the query
                                }
                            }
                        }
                    }
                }
            }

            // This one service call answers the main entry and all subquery entries together;
            // every result then has its UDAs filtered.
            Serializable[] rslts = this.service.query(query);
            filterUDAByDynamicAttributes(rslts);
            // Arrays.asList wraps the array as a fixed-size list, so callers cannot add or remove
            // elements.
            return Arrays.asList(rslts);
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * Looks up the ids of objects bound to the targets of the example's abstract bindings and
     * fetches them. Returns null if there are no bindings or no binding DAO.
     */
    private List getAssocsFromAbstractBindingDtos(TransferObject dto, FetchSpec spec) throws Exception {
        AdapterMetadataProvider adapterMetadataProvider = getAdapterMetadataProvider();
        List<AbstractBindingDTO> bindingDtos =
                adapterMetadataProvider.getAbstractBindingDtosFromExample(this, dto, true);
        // A null or empty binding list returns null rather than an empty list, so callers must
        // tell "no bindings" apart from "no matching ids".
        if (CollectionUtils.isEmpty(bindingDtos)) {
            return null;
        }

        Collection<Long> ids = new ArrayList<Long>();
        boolean first = true;
        for (AbstractBindingDTO bindingDto : bindingDtos) {
            Class targetDtoClass =
                    PlatformDtoHelper.getDtoClassForObjectType(this, bindingDto.getTargetObjectType());
            DAO bindingDao = adapterMetadataProvider.getBindingDAO(this, targetDtoClass);
            // One binding without a binding DAO makes the whole lookup return null, even if
            // earlier bindings already produced ids.
            if (bindingDao == null) {
                return null;
            }
            String objectBindingTableName = bindingDao.getTableName();
            String bindingName = bindingDto.getBindingName();
            Long targetId = bindingDto.getTargetObjectId();

            StringBuilder query = new StringBuilder();
            // The table name is concatenated into the SQL, while the three values go through bind
            // placeholders in the same order as queryParams below.
            query.append("select target_object_id from ").append(objectBindingTableName).append(" where ");
            query.append("binding_name = ? and ");
            query.append("target_object_type = ? and ");
            query.append("owning_object_id = ? ");

            Object[] queryParams = new Object[3];
            queryParams[0] = bindingName;
            // The target_object_type value is the object type of the example DTO's own class;
            // owning_object_id is matched against the binding's target object id.
            queryParams[1] = PlatformDtoHelper.getObjectTypeForDtoClass(this, dto.getClass());
            queryParams[2] = targetId;

            // A connection is taken from the regional data source for each binding in the loop.
            List subResult = JDBCUtils.doArrayQuery(
                    getPlatformRegionalDataSource().getConnection(),
                    query.toString(),
                    queryParams,
                    Long.class);

            // Keep only the ids found for every binding.
            if (first) {
                // Worked case: bindings returning {1,2,3} and then {2,3,5} leave {2,3}. Once any
                // binding returns nothing, the set stays empty for the rest of the loop.
                ids.addAll(subResult);
            } else {
                // intersection builds a new collection, which replaces ids for the next round.
                ids = org.apache.commons.collections.CollectionUtils.intersection(ids, subResult);
            }
            first = false;
        }

        List<Serializable> results = new ArrayList<Serializable>();
        for (Long id : ids) {
            // Each surviving id is fetched separately through get, so get's key-type choice and
            // UDA filtering apply to every result.
            results.add(get((com.galdarex.granite.platform.persistence.key.Key) new LongKey(id), spec));
        }
        return results;
    }

    /**
     * Queries each subclass DAO of the given DAO and collects the results. For an ASI component,
     * each subclass DAO gets a clone of this adapter for its own service type; otherwise the
     * component's adapter is used as is.
     */
    public <S extends Serializable, T extends TransferObject> List<S> polymorphicQuery(T dto,
            SubclassedComposedDAO dao, int compNo, Serializable instance, FetchSpec spec)
            throws PlatformException {
        // Results from all subclass DAOs are appended in the order getSubclassDAOs returns them,
        // with no deduplication.
        List<S> results = new ArrayList<S>();
        // The adapter at compNo of the parent DAO decides which branch runs for every subclass.
        ComponentAdapter adapter = dao.getComponentAdapters()[compNo];

        for (ComposedDAO<ManagedObject> subDao : dao.getSubclassDAOs()) {
            // Each subclass DAO queries its own DTO instance, filled from the example by copyTo.
            ManagedObject subObj = subDao.getDTOInstance();
            ((ManagedObject) dto).copyTo(subObj);
            List<S> subRslts;
            if (adapter.getAdapterType() == Type.ASI) {
                // A new adapter is built and initialized for each subclass on every call. It
                // replaces the adapter held in the sub DAO's component map, and that replacement
                // remains after this method returns.
                AsiAdapter subAdapter = cloneSuperAdapter(compNo, subDao);
                subDao.getComponentMap().getComponentHolder(compNo).setAdapter(subAdapter);

                // Now make the relevant subDao query and add the results to the overall list.
                subRslts = (List<S>) subDao.query(subObj, spec);
            }
            // Call the query for this adapter.
            else {
                // For non-ASI components, all subclass DAOs share the same adapter instance.
                subDao.getComponentMap().getComponentHolder(compNo).setAdapter(adapter);

                // Now make the relevant subDao query and add the results to the overall list.
                subRslts = (List<S>) subDao.query(subObj, spec);
            }
            results.addAll(subRslts);
        }
        return results;
    }


    /**
     * The clone shares this adapter's data sources and parameter map. Its service type comes from
     * the sub DAO's component class at compNo; when that gives null, initialize falls back to the
     * "CoreServices" parameter.
     */
    public AsiAdapter cloneSuperAdapter(int compNo, ComposedDAO<ManagedObject> subDao)
            throws PlatformException {
        // Create an adapter for the service type of the sub DAO's component.
        AsiAdapter subAdapter = new AsiAdapter();
        subAdapter.setServiceType(deduceServiceType(subDao.getComponentMap(), compNo));
        subAdapter.setPlatformRegionalDataSource(getPlatformRegionalDataSource());
        subAdapter.setPlatformDataSource(getPlatformDataSource());
        subAdapter.setParameters(getParameters());
        // initialize creates the clone's service and throws if neither the deduced type nor the
        // parameter supplies a service type.
        subAdapter.initialize();

        // Register subAdapter
        ObjectRegistryDTO subType =
                RegistrationServerCache.getInstance().getRegisteredObject(
                        getPlatformDataSource(),
                        subDao.getDTOClass().getName());
        // The object type id comes from the registry entry for the sub DAO's DTO class name, not
        // from this adapter.
        subAdapter.setObjectTypeId(subType.getObjectRegistryId());
        return subAdapter;
    }

    /**
     * Only LongKey keys are accepted, since the key is cast before use. Its long value becomes a
     * CardTemplateKey for card template services and a LocalKey otherwise.
     */
    @Override
    public Serializable get(com.galdarex.granite.platform.persistence.key.Key key, FetchSpec spec)
            throws PlatformException {
        // Build the ASI key from the long key value.
        Key asiKey = null;
        if (this.isCardTemplateService) {
            asiKey = new CardTemplateKey(((LongKey) key).getKeyValue());
        } else {
            asiKey = new LocalKey(((LongKey) key).getKeyValue());
        }

        try {
            // Get the ASI object and filter UDA's by what is present in the server.
            Serializable asiData = this.service.get(asiKey);
            // UDAs that the dynamic attribute cache does not know are removed from the returned
            // object before it is handed back.
            filterUDAByDynamicAttributes(asiData);
            return asiData;
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * The confirmation flags and the definition id are written onto the passed object itself
     * before the insert. Returns a LongKey holding the ASI inst id, or the shared EmptyKey when
     * the service returns no key.
     */
    public com.galdarex.granite.platform.persistence.key.Key insert(Serializable dto)
            throws PlatformException {
        Key asiKey = null;

        try {
            if (this.validationWarningsControl != null) {
                if (this.validationWarningsControl.getConfirmGraniteCoreWarnings()) {
                    ((DataObject) dto).setConfirmed(true);
                }

                if (this.validationWarningsControl.getConfirmGraniteCoreCustomWarnings()) {
                    ((DataObject) dto).setConfirmedCustom(true);
                }
            }

            // Set the definition ID corresponding to amotype.
            if (this.amoDefinitionId != null) {
                ((ResourceItem) dto).setDefinitionInstId(this.amoDefinitionId
                        .getDefinitionInstId());
            }

            asiKey = this.service.insert((DataObject) dto);
            if (asiKey != null) { return (com.galdarex.granite.platform.persistence.key.Key) new LongKey(
                    Long.valueOf(asiKey.getInstId())); }
        } catch (Exception e) {
            throw new PlatformException(e);
        }

        // Reached only when the service returned a null key without throwing.
        return (com.galdarex.granite.platform.persistence.key.Key) EmptyKey.getInstance();
    }

    /**
     * Prepares the instance the same way insert does: confirmation flags from the control and the
     * AMO definition id are written onto it. Its key is then replaced by a LocalKey built from the
     * platform LongKey.
     */
    public void update(com.galdarex.granite.platform.persistence.key.Key key, Serializable instance)
            throws PlatformException {
        if (this.validationWarningsControl != null) {
            if (this.validationWarningsControl.getConfirmGraniteCoreWarnings()) {
                ((AbstractDataObject) instance).setConfirmed(true);
            }

            if (this.validationWarningsControl.getConfirmGraniteCoreCustomWarnings()) {
                ((AbstractDataObject) instance).setConfirmedCustom(true);
            }
        }

        // Set the definition ID corresponding to amotype.
        if (this.amoDefinitionId != null) {
            ((ResourceItem) instance)
                    .setDefinitionInstId(this.amoDefinitionId.getDefinitionInstId());
        }

        // Take LongKey value and use it as a LocalKey
        Key asiKey = new LocalKey(((LongKey) key).getKeyValue());

        // Proceed with update operation.
        try {
            ((AbstractDataObject) instance).setKey(asiKey);
            // The service identifies the record by the LocalKey just set, not by any key the
            // instance carried before.
            this.service.update((DataObject) instance);
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    public void delete(com.galdarex.granite.platform.persistence.key.Key key) throws PlatformException {
        // Take LongKey value and use it as a LocalKey
        Key asiKey = new LocalKey(((LongKey) key).getKeyValue());

        // Proceed with delete operation.
        try {
            // Called through reflection because delete(Key, boolean) is not on the Service type.
            // An exception thrown inside it arrives wrapped in InvocationTargetException and is
            // wrapped again in PlatformException.
            if (this.deleteWithConfirmed != null) {
                // Pass true for the delete "confirmed" flag only if both kinds of
                // warnings are confirmed, otherwise false.
                boolean confirmFlag = true;
                // Worked case: warnings confirmed but custom warnings not gives false, and both
                // confirmed gives true. With no control at all, the flag stays true.
                if (this.validationWarningsControl != null) {
                    if (!this.validationWarningsControl.getConfirmGraniteCoreWarnings()
                            || !this.validationWarningsControl.getConfirmGraniteCoreCustomWarnings()) {
                        confirmFlag = false;
                    }
                }

                // invoke
                this.deleteWithConfirmed.invoke(this.service, asiKey, Boolean
                        .valueOf(confirmFlag));
            } else {
                this.service.delete(asiKey);
            }
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * Only the RESOURCES service type receives the status. Any other service type ignores it and
     * goes through delete(key), including its confirmed-flag handling.
     */
    public void delete(com.galdarex.granite.platform.persistence.key.Key key, String status)
            throws PlatformException {
        if (this.serviceType != CoreServices.RESOURCES) {
            delete(key);
        } else {
            // Take LongKey value and use it as a LocalKey
            Key asiKey = new LocalKey(((LongKey) key).getKeyValue());
            try {
                ((ResourcesService) this.service).delete(asiKey, status);
            } catch (Exception e) {
                throw new PlatformException(e);
            }
        }
    }

    /**
     * Reads the ASI object type straight from the component, which must be an AbstractDataObject.
     */
    public int getComponentTypeId(Serializable component) {
        return ((AbstractDataObject) component).getObjectType();
    }

    /**
     * To obtain an AMO definition, we make a query and determine the properties of the adapter of
     * THIS type instance. There needs to be an amotype specified in the properties, and there needs
     * to be only a single AMO that has that definition type name. If 0 or >1 are found, then the
     * adapter initialization fails.
     */
    private void resolveAmoDefinition() throws PlatformException {
        // Runs from both initialize and setServiceFactory. With no properties, no "amotype" entry,
        // or a non-resource service, amoDefinitionId is left unchanged.
        String amoDefName = null;

        Properties props = getProperties();
        if (props != null) amoDefName = getProperties().getProperty("amotype");

        if (amoDefName != null) {
            // Either a RESOURCES service type or a ResourcesService instance is enough to start
            // the lookup.
            if (this.serviceType == CoreServices.RESOURCES || this.service instanceof ResourcesService) {
                ResourceDefinitionItem[] defs = null;
                try {
                    ResourcesService rsvc = (ResourcesService) this.service;
                    Query query = new Query();
                    ResourceDefinitionItem subQuery =
                            (ResourceDefinitionItem) dataFactory.newDataObject(CoreDataObjects.RESOURCEDEFINITIONITEM);
                    subQuery.setName(amoDefName);
                    // The definition item carries only the name and is added under the
                    // RESOURCEQUERYITEM key.
                    query.addQueryEntry(subQuery, QueryKeys.RESOURCEQUERYITEM);
                    defs =
                            rsvc.getResourceDefinitionItems(query);
                } catch (Exception e) {
                    // ignore, handled by the check below
                }

                // Worked case: an "amotype" name matching two definitions gives length 2 and the
                // exception. A lookup that threw leaves defs null and ends in the same exception.
                if (defs != null && defs.length == 1) {
                    this.amoDefinitionId = defs[0].getResourceDefinitionItemKey();
                } else {
                    throw new PlatformException("AsiAdapter can't find AMO definition "
                            + amoDefName
                            + ".", null);
                }
            }
        }
    }

    /**
     * Copies configuration only: the service type, the warnings control, the parameter map, the
     * properties and the object type id. No factory or service is copied, so the copy needs
     * initialize before any data call.
     */
    @Override
    public AsiAdapter deepCopy() {
        AsiAdapter subAdapter = new AsiAdapter();
        try {
            subAdapter.setServiceType(this.serviceType);
            subAdapter.setValWarningsControl(this.validationWarningsControl);
            subAdapter.setParameters(getParameters());
            subAdapter.setProperties(getProperties());
            subAdapter.setObjectTypeId(getObjectTypeId());
            return subAdapter;
        } catch (Exception e) {
            // Any exception from the setters is rethrown unchecked because deepCopy declares no
            // checked exceptions.
            throw new PlatformRuntimeException(null, e);
        }
    }

    /**
     * Minimal ASI key that only carries an instance id.
     */
    private static class LocalKey extends LockableKey {
        /**
         * Carries only an inst id in the inherited instId field; it always reports itself complete
         * and object type 0.
         */
        public LocalKey() {

        }

        public LocalKey(long id) {
            instId = id;
        }

        @Override
        public void setInstId(long id) {
            instId = id;
        }

        public boolean isComplete() {
            return true;
        }

        public int getObjectType() {
            return 0;
        }

        public void fromDataObject(DataObject o) {
            // not implemented
        }

        public DataObject toDataObject(Object o) {
            return null; // not implemented
        }

        @Override
        public String toString() {
            return "Key value is: " + this.instId;
        }
    }

    /**
     * Convenience method to obtain the ASI object from a DTO by storing it to an instance of the
     * component map, then getting the ASI object from the cmap.
     */
    private static DataObject getAsiObjectFromDTO(Object obj, int compNo) {
        // Convert the dto to a composed object.
        if (obj == null || !(obj instanceof ComposedObject)) {
            return null;
        }

        ComposedObject cobj = (ComposedObject) obj;
        try {
            // Get the component map and store it to a component view so we can get the ASI
            // object from the right component number.
            ComponentMap cmap = cobj.getComponentMapInstance();
            cmap.storeToComponents(cobj);
            obj = cmap.getComponent(compNo);

            // Process the result of getting the component.
            if (obj == null || !(obj instanceof DataObject)) return null;

            return (DataObject) obj;
        } catch (Exception e) {
            return null;
        }
    }

    private UserSession retrieveUserSessionFromContext() {
        return RequestContext.tryGetRequestContext().getGraniteSession().getUserSession();
    }

    /**
     * Removes Uda's whose attribute / group names are not registered.
     * 
     * @throws Exception
     * @throws PlatformException
     */
    private void filterUDAByDynamicAttributes(Serializable[] instance) throws PlatformException,
            Exception {
        // A null array is skipped; each element is filtered in place.
        if (instance != null) for (int i = 0; i < instance.length; i++)
            filterUDAByDynamicAttributes(instance[i]);
    }

    /**
     * Only the listed ASI types have their UDAs checked. A ResourceItem that matches none of them
     * returns at once, and any other type leaves udas null, so nothing changes.
     */
    private void filterUDAByDynamicAttributes(Serializable instance) throws PlatformException,
            Exception {
        UdaASIList udas = null;
        // Try to get the instance's UDA's
        if (instance instanceof Site) {
            udas = ((Site) instance).getUdas();
        } else if (instance instanceof Container) {
            udas = ((Container) instance).getUdas();
        } else if (instance instanceof Shelf) {
            udas = ((Shelf) instance).getUdas();
        } else if (instance instanceof Card) {
            udas = ((Card) instance).getUdas();
        } else if (instance instanceof Port) {
            udas = ((Port) instance).getUdas();
        } else if (instance instanceof Customer) {
            udas = ((Customer) instance).getUdas();
        } else if (instance instanceof Path) {
            udas = ((Path) instance).getUdas();
        } else if (instance instanceof Segment) {
            udas = ((Segment) instance).getUdas();
        } else if (instance instanceof Cable) {
            udas = ((Cable) instance).getUdas();
        } else if (instance instanceof Pair) {
            udas = ((Pair) instance).getUdas();
        } else if (instance instanceof Strand) {
            udas = ((Strand) instance).getUdas();
        } else if (instance instanceof IPNetwork) {
            udas = ((IPNetwork) instance).getUdas();
        } else if (instance instanceof IPRootRange) {
            udas = ((IPRootRange) instance).getUdas();
        } else if (instance instanceof IPRegionalRange) {
            udas = ((IPRegionalRange) instance).getUdas();
        } else if (instance instanceof IPSubRange) {
            udas = ((IPSubRange) instance).getUdas();
        } else if (instance instanceof IPAddress) {
            udas = ((IPAddress) instance).getUdas();
        } else if (instance instanceof ResourceItem) {
            // Don't support UDA stuff for ResourceItem
            return;
        }

        // UDA's present?
        if (udas != null && udas.size() > 0) {
            // An explicit iterator is used so that remove can drop entries during the walk without
            // a ConcurrentModificationException.
            Iterator<Uda> udaIterator = udas.iterator();

            // For all of instance's UDA's, get and store their UDA ids.
            while (udaIterator.hasNext()) {
                Uda item = udaIterator.next();
                DynamicAttributeDefinitionDTO dto =
                        getDynamicAttributeDefinitionCache().getDynamicAttributeDefinitionByName(
                                item.getGroupName(),
                                item.getUdaName());
                // A UDA is kept only when the cache returns a definition for its group and name
                // with a non-empty attribute name. Kept UDAs take that definition's attribute id
                // as their UDA id.
                if (dto != null && !dto.getAttributeName().equals(""))
                    item.setUdaId(dto.getAttributeId());
                else {
                    // take out the unrecognized UDA
                    udaIterator.remove();
                }

            }
        }
    }

    /**
     * Mirrors the type list in filterUDAByDynamicAttributes, with ResourceItem checked last;
     * objects of any other type are left unchanged.
     */
    private void setUdaFetchFlags(Serializable instance) throws PlatformException {
        if (instance instanceof Site) {
            ((Site) instance).setFetchUdas(true);
        } else if (instance instanceof Container) {
            ((Container) instance).setFetchUdas(true);
        } else if (instance instanceof Shelf) {
            ((Shelf) instance).setFetchUdas(true);
        } else if (instance instanceof Card) {
            ((Card) instance).setFetchUdas(true);
        } else if (instance instanceof Port) {
            ((Port) instance).setFetchUdas(true);
        } else if (instance instanceof Customer) {
            ((Customer) instance).setFetchUdas(true);
        } else if (instance instanceof Path) {
            ((Path) instance).setFetchUdas(true);
        } else if (instance instanceof Segment) {
            ((Segment) instance).setFetchUdas(true);
        } else if (instance instanceof Cable) {
            ((Cable) instance).setFetchUdas(true);
        } else if (instance instanceof Pair) {
            ((Pair) instance).setFetchUdas(true);
        } else if (instance instanceof Strand) {
            ((Strand) instance).setFetchUdas(true);
        } else if (instance instanceof IPNetwork) {
            ((IPNetwork) instance).setFetchUdas(true);
        } else if (instance instanceof IPRootRange) {
            ((IPRootRange) instance).setFetchUdas(true);
        } else if (instance instanceof IPRegionalRange) {
            ((IPRegionalRange) instance).setFetchUdas(true);
        } else if (instance instanceof IPSubRange) {
            ((IPSubRange) instance).setFetchUdas(true);
        } else if (instance instanceof IPAddress) {
            ((IPAddress) instance).setFetchUdas(true);
        } else if (instance instanceof ResourceItem) {
            ((ResourceItem) instance).setfetchUdas(true);
        }
    }

    /**
     * Retrieves the QueryKey from the DataObject data transfer object. Essentially this is required
     * because the method is not defined on DataObject interface.
     */
    private static QueryKeys getQueryKeyFromDTO(DataObject asiDto) {
        if (asiDto instanceof Container) {
            return QueryKeys.CONTAINER;
        } else if (asiDto instanceof ContainerTemplate) {
            return QueryKeys.CONTAINERTEMPLATE;
        } else if (asiDto instanceof Shelf) {
            return QueryKeys.SHELF;
        } else if (asiDto instanceof ShelfTemplate) {
            return QueryKeys.SHELFTEMPLATE;
        } else if (asiDto instanceof Card) {
            return QueryKeys.CARD;
        } else if (asiDto instanceof CardTemplate) {
            return QueryKeys.CARDTEMPLATE;
        } else if (asiDto instanceof Port) {
            return QueryKeys.PORT;
        } else if (asiDto instanceof PortTemplate) {
            return QueryKeys.PORTTEMPLATE;
        } else {
            return QueryKeys.DEFAULT;
        }
    }

    /**
     * Compares exact classes with equals, so a subclass of these types gets null, and so do types
     * such as Card or Port. cloneSuperAdapter then leaves the choice to the "CoreServices"
     * parameter.
     */
    private static Services deduceServiceType(ComponentMap map, int componentNo) {
        Class[] types = map.getComponentTypes();
        Class type = types[componentNo];

        if (type.equals(Shelf.class)) {
            return CoreServices.SHELF;
        } else if (type.equals(Container.class)) {
            return CoreServices.CONTAINER;
        } else if (type.equals(Path.class)) {
            return CoreServices.PATH;
        } else if (type.equals(Segment.class)) {
            return CoreServices.SEGMENT;
        } else if (type.equals(Cable.class)) {
            return CoreServices.CABLE;
        } else if (type.equals(Network.class)) {
            return CoreServices.NETWORK;
        }
        return null;
    }


    public Long count(TransferObject dtoExample, Serializable instanceFormExample)
            throws PlatformException {
        return null;
    }

    public Long polymorphicCount(TransferObject dto, SubclassedComposedDAO dao, Serializable instance)
            throws PlatformException {
        return null;
    }

    /**
     * Sets "amotype" only when none is present, so the first value wins and later calls are
     * ignored. It only stores the name; the name takes effect when initialize or setServiceFactory
     * calls resolveAmoDefinition.
     */
    public void setAmotype(final String amoData){
    	
    	Properties properties = getProperties();
    	// Installs a new Properties object when the adapter has none, so the value has somewhere
    	// to be stored.
    	if (properties == null){
    		properties = new Properties();
    		setProperties(properties);
    	}
    	String currentAmoType = properties.getProperty("amotype");
    	if (currentAmoType == null){
    		properties.setProperty("amotype", amoData);
    	}
    }
}
