package com.galdarex.granite.sdk.service.core;

import com.google.common.collect.ListMultimap;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.exceptions.IPlatformException;
import com.galdarex.granite.platform.exceptions.NotDeletedException;
import com.galdarex.granite.platform.exceptions.NotInsertedException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.Element;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.dto.ObjectLock;
import com.galdarex.granite.sdk.dto.RootDeploymentStatus;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.generated.objectModel.AssociatedObjectAttribute;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.locking.LocalLockService;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.DynamicAssociation;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.object.dto.Revisionable;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.LockableMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.object.metadata.model.UniquenessMetadata;
import com.galdarex.granite.sdk.platform.MappedBindingHelper;
import com.galdarex.granite.sdk.platform.SequenceHelper;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator;
import com.galdarex.granite.sdk.service.plugin.PluginHandler;
import com.galdarex.granite.sdk.service.restrictions.Operations;
import com.galdarex.granite.sdk.service.restrictions.RestrictionHelper;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;
import com.galdarex.granite.sdk.util.StatusHelper;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Base class for root CRUD services.
 * <p>
 * Provides basic features for managing an object's lifecycle.
 *
 * @param <KEY> The object's key.
 * @param <DTO> The object's DTO.
 */
public class CoreServiceBase<KEY extends ManagedObjectKey, DTO extends ManagedObject> {
    
    //
    // Private Classes
    //
    
    private enum OperationMode {
        CREATE, UPDATE
    }

    private static final Logger log = LoggerFactory.getLogger(CoreServiceBase.class);

    /**
     * Supplies the number of instances to create for a nested template
     */
    private NumberOfNestedTemplateInstancesSupplier numberOfNestedTemplateInstancesSupplier;

    /**
     * a reference to a DAO factory
     */
    protected ServiceDAOFactory daoFactory;

    /**
     * the object's DTO class
     */
    protected Class<? extends ManagedObject> dtoClass;

    /**
     * the object's key class
     */
    protected Class<? extends ManagedObjectKey> keyClass;

    /**
     * a reference to a lock service
     */
    protected LocalLockService localLockService;

    /**
     * a reference to a plugin handler
     */
    protected PluginHandler pluginHandler;

    /**
     * a reference to a granite service factory
     */
    protected GraniteServiceFactory graniteServiceFactory;

    /**
     * a reference to a nested fetch handler
     */
    private NestedFetchHandler nestedFetchHandler;

    /**
     * a reference to a nested update handler
     */
    private NestedUpdateHandler nestedUpdateHandler;

    /**
     * a reference to a nested delete handler
     */
    private NestedDeleteHandler nestedDeleteHandler;

    /**
     * a reference to a nested copy handler
     */
    private NestedCopyHandler nestedCopyHandler;

    /**
     * a reference to a configuration properties interface
     */
    private ConfigurationProperties configurationProperties;

    /**
     * a reference to a service locator
     */
    protected ConcreteServiceLocator concreteServiceLocator;

    /**
     * A reference to the ObjectMetadataCache
     */
    protected ObjectMetadataCache objectMetadataCache;

    /**
     * a reference to an Object Validator instance
     */
    protected ObjectValidator objectValidator;

    /**
     * a reference to a revision association handler
     */
    private RevisionAssocHandler revisionAssocHandler;

    /**
     * a reference to the status helper
     */
    private StatusHelper statusHelper;

    /**
     * a reference to the restriction helper
     */
    private RestrictionHelper restrictionHelper;

    /**
     * Fetch specification used when processing data driven restrictions
     */
    private final ManagedObjectFetchSpec ddRestrictionSpecificFetchSpec;

    @SuppressWarnings({"rawtypes"})
    public CoreServiceBase() throws Exception {
        // Determine our <KEY,DTO> class parameters
        Class cl;

        // Walks up from the runtime class to the nearest class whose generic superclass is
        // parameterized, skipping intermediate non-generic subclasses. Example: for FooService
        // extends CoreServiceBase<FooKey, Foo>, the loop stops at FooService, so KEY resolves to
        // FooKey and DTO to Foo.
        for (cl = getClass();
             !CoreServiceBase.class.equals(cl) &&
             !(cl.getGenericSuperclass() instanceof ParameterizedType);
             cl = cl.getSuperclass()) {
        }

        // The class found must pass concrete classes as its first two type arguments, KEY first
        // and DTO second. A bare CoreServiceBase, or a type variable in either position, makes the
        // casts below fail with a ClassCastException, and construction fails.
        Type[] genericTypes = ((ParameterizedType) cl.getGenericSuperclass()).getActualTypeArguments();
        keyClass = (Class) genericTypes[0];
        dtoClass = (Class) genericTypes[1];

        ddRestrictionSpecificFetchSpec = new ManagedObjectFetchSpec(FetchSpec.Mode.ATTRIBUTES);
        ddRestrictionSpecificFetchSpec.setFetchDynamicAttributes(true);
        ddRestrictionSpecificFetchSpec.setFetchDerivedAttributes(true);
    }

    /**
     * Will delete the object using the specified key after cascading the delete to its aggregated children.
     * <p>
     * Nothing is done if the fetched object has no complete key, or if a cascade delete for the same
     * object has already been started in this request.
     * </p>
     *
     * @param dtoKey The target objects key.
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic.
     */
    public void cascadeDeleteByKey(KEY dtoKey)
        throws GraniteException, Exception {

        final String mid = "cascadeDeleteByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug("cascadeDeleteByKey:  entry");
        }

        DTO dto = null;
        boolean markerPlaced = false;
        try {
            // The hook may replace the key, and every step below uses the returned key.
            dtoKey = cascadeDeleteByKey_onEntry(dtoKey);

            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
            ManagedObjectFetchSpec fullFetchSpec = getFullFetchSpec(objectMetadata,
                                                                    FetchSpec.Mode.KEY,
                                                                    false);

            // Lift the query limit of the regional data source so that the whole
            // cluster is returned, then restore it.
            DsReference ds = RequestContext.getRequestContext().getRegionalDsReference();
            // The old limit is captured before it is lifted and restored in the finally block, so
            // a failing get still leaves the shared regional data source with its original limit.
            // A limit of -1 returns the whole cluster.
            int oldLimit = ds.getQueryLimit();

            // Ensure the entire cluster is returned
            ds.setQueryLimit(-1);

            // now perform the query
            try {
                // Children come back in KEY mode without dynamic attributes, so only their keys
                // are loaded for the nested delete.
                dto = dao.get(dtoKey, fullFetchSpec);
            } finally {
                // reset the original dsReference query limit.
                ds.setQueryLimit(oldLimit);
            }

            // A missing object, or an incomplete key on the fetched object, means there is nothing
            // to delete. The call returns without running the success hook.
            if (dto == null || !dto.getKey().isKeyComplete()) {
                if (log.isDebugEnabled()) {
                    log.debug(mid + "fetched dto is incomplete; just return");
                }
                return;
            }

            // now check to see if this has been done
            RequestContext requestContext = RequestContext.getRequestContext();
            // The marker is "Cascade Delete Initiated/", the DTO class name, "/" and the key
            // value. A recursive cascade that reaches the same object during this request finds
            // the marker and returns, which stops cycles between aggregated objects.
            String key = "Cascade Delete Initiated/" + dto.getClass().getName() + "/" + dtoKey.getKeyValue();
            ManagedObject storedDto = (ManagedObject) requestContext.getObjectsMap().get(key);

            if (storedDto != null) {
                if (log.isDebugEnabled()) {
                    log.debug(mid + "already run cascadeDelete on this dto; return");
                }
                return;
            }

            // save this object
            requestContext.getObjectsMap().put(key, dto);
            markerPlaced = true;

            // Aggregated children are handled here. Composed children are handled afterwards by
            // the deleteByKey that invokeDeleteByKey reaches.
            nestedDeleteHandler.handleDelete(dto, objectMetadata, "AGGREGATION");

            // call the potential service delete operation
            invokeDeleteByKey(dtoKey);

            cascadeDeleteByKey_onSuccess(dtoKey);
            if (log.isDebugEnabled()) {
                log.debug("successfully deleted dto and cascaded to children");
            }
        } catch (Exception e) {
            Exception converted = e;
            // Same conversion as in create, with the delete-failed message.
            if (isPlatformNotUpdatedException(converted)) {
                converted = new GraniteException(GraniteSDKMsg.DELETE_FAILED());
            }
            throw cascadeDeleteByKey_onFailure(dtoKey, converted);
        } finally {
            // Clears the marker on success and failure alike, so a later cascade of the same
            // object in this request is not skipped. It only runs when this call placed the marker.
            if (markerPlaced) {
                RequestContext requestContext = RequestContext.getRequestContext();
                String key = "Cascade Delete Initiated/" + dto.getClass().getName() + "/" + dto.getKey().getKeyValue();
                if (key != null) {
                    requestContext.getObjectsMap().remove(key);
                }
            }
        }
    }

    /**
     * Will delete the objects using the specified keys by calling cascadeDeleteByKey on each object
     * that exists.
     * <p>
     * All arguments are required.
     * </p>
     *
     * @param keys an array of object keys
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic.
     */
    public void cascadeDeleteByKeys(KEY[] keys)
        throws GraniteException, Exception {

        final String mid = "cascadeDeleteByKeys:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        try {
            keys = cascadeDeleteByKeys_onEntry(keys);

            // go through all the keys and call cascadeDeleteByKey on each
            for (KEY key : keys) {
                // first ensure that the dto exists
                ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();
                // Keys with no stored object are skipped instead of failing the call. A default
                // fetch spec is enough for this existence check.
                DTO obj = this.tryFetchByKey(key, fetchSpec);
                if (obj == null) {
                    if (log.isDebugEnabled()) {
                        log.debug("{}no DTO exists with key {}; continue", mid, key);
                    }
                    continue;
                }
                // Goes through invokeCascadeDeleteByKey, so a concrete service that declares its
                // own cascade delete is used.
                invokeCascadeDeleteByKey(key);
            }

            cascadeDeleteByKeys_onSuccess(keys);
        } catch (Exception e) {
            // The hook decides which exception is thrown. Keys after the failing one are not
            // processed.
            throw cascadeDeleteByKeys_onFailure(keys, e);
        }
    }

    /**
     * Will build a new, unsaved instance of an object as a copy of the object with the given key,
     * including its copyable attributes, dynamic attributes and nested objects.
     *
     * @param key the key of the object to copy
     * @return the copy of the object, or null if the object does not exist
     * @throws Exception
     */
    public DTO copyFrom(KEY key)
        throws Exception {

        final String mid = "copyFrom:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        RequestContext requestContext = null;
        final String contextKey = "Initial CopyFrom Class";
        try {
            // The hook may replace the key, and every step below uses the returned key.
            key = copyFrom_onEntry(key);
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());
            // Nested objects are fetched with their attributes and dynamic attributes so that they
            // can be copied too.
            ManagedObjectFetchSpec fullFetchSpec = getFullFetchSpec(objectMetadata,
                                                                    FetchSpec.Mode.ATTRIBUTES,
                                                                    true);

            // get the from object
            DTO fromDto = tryFetchByKey(key, fullFetchSpec);
            // A missing source yields null rather than an exception. The finally block then does
            // nothing, because the request context has not been taken yet.
            if (fromDto == null) {
                if (log.isDebugEnabled()) {
                    log.debug("{}dto is null; return null", mid);
                }
                return null;
            }

            // create a new instance
            DTO toDto = (DTO) fromDto.getClass().newInstance();

            requestContext = RequestContext.getRequestContext();
            Class initialCopyFromClass = (Class) requestContext.getObjectsMap().get(contextKey);
            // The first copyFrom in a request records its key class under "Initial CopyFrom
            // Class". A nested copyFrom with a different key class sees that entry and copies only
            // deep copyable attributes. Example: copying A, whose nested B is copied through
            // copyFrom, runs A with isDeep false and B with isDeep true.
            boolean isDeep = initialCopyFromClass != null && !initialCopyFromClass.equals(key.getClass());

            // Fields are matched by index. toDto is a new instance of the source's own class, so
            // the two field arrays line up.
            copyAttributes(fromDto, toDto, objectMetadata, isDeep);

            // first, handle direct dynamic objects
            List<DynamicAssociation> dass = toDto.getDynamicAssociations();
            // The source's dynamic associations are appended to the copy's list.
            for (DynamicAssociation das : fromDto.getDynamicAssociations()) {
                dass.add(das);
            }

            // now handle dynamic attributes
            applyDynamicAttributes(fromDto.getDynamicAttributes(), toDto.getDynamicAttributes());

            // now save off the class of the key that initiated this call. Do this only for the first
            // time in, just to save off the top most class type; nested copies are then treated as deep.
            if (!isDeep) {
                if (log.isDebugEnabled()) {
                    log.debug("{}saving initial copyFrom key class{}", mid, key.getClass().getSimpleName());
                }
                // Only the outermost call records its class, so every nested call keeps seeing the
                // top-most key class.
                requestContext.getObjectsMap().put(contextKey, key.getClass());
            }

            // now go through nested objects and copy them too.
            nestedCopyHandler.handleCopy(fromDto, toDto, objectMetadata);

            copyFrom_onSuccess(key);

            return toDto;
        } catch (Exception e) {
            throw copyFrom_onFailure(key, e);
        } finally {
            if (requestContext != null) {
                Class initialClass = (Class) requestContext.getObjectsMap().get(contextKey);
                // Only the call whose key class matches the recorded class removes the entry. This
                // ends deep mode when the outermost copy finishes, whether it succeeded or failed.
                if (key.getClass().equals(initialClass)) {
                    if (log.isDebugEnabled()) {
                        log.debug("{}releasing initial copyFrom key class{}", mid, key.getClass().getSimpleName());
                    }
                    requestContext.getObjectsMap().remove(contextKey);
                }
            }
        }
   }

    /**
     * Queries the platform for an object and returns the number of occurrences that match the query example.
     *
     * @param dtoExample A DTO with matching associations and fields populated.
     * @return The number of matching objects; 0 if none exist.
     * @throws GraniteException This wraps Runtime and Data Source Exceptions.
     * @throws Exception        All other exceptions.
     */
    public Long count(DTO dtoExample)
        throws GraniteException, Exception {       
        Long result = daoFactory.getServiceDAO().count(dtoExample);
        // A null count from the DAO is reported as 0.
        return result != null ? result : 0;
    }

    /**
     * Will create the new object in the platform, applying any template given on input,
     * and return the key of the newly created object, if successful.
     *
     * @param dto The target objects DTO. All attributes for this object must be set prior to this call.
     * @return The (newly-created) target objects key.
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic.
     */
    @SuppressWarnings("unchecked")
    public KEY create(DTO dto)
        throws GraniteException, Exception {

        final String mid = "create:  ";
        if (log.isDebugEnabled()) {
            log.debug("create:  entry");
        }
        try {
            KEY dtoKey = null;

            // confirm that the key is not complete or not valid
            if (KeyUtil.isKeyComplete((Key) dto.getKey())) {
                // A create must start without a complete key. The check runs before any hook, lock
                // or plugin.
                throw new GraniteException(GraniteSDKServiceMsg.CREATE_HAS_KEY(dto.getClass().getSimpleName()));
            }

            // The hook runs after the key check and may replace the DTO that every later step
            // uses.
            dto = create_onEntry(dto);

            // A new object has no primary key yet, so only a missing parent key fails here. A
            // lockable object itself is not locked, because its key is still incomplete.
            tryToLock(dto, false /* failIfPrimaryKeyIsNull */, true /* failIfParentKeyIsNull */);

            // The order below matters. The template is applied before validation, so values copied
            // from it are validated too. Revision numbers are assigned after validation.
            // revisionValidations accepts a dirty revision group key only for a revision
            // registered under "add new revision/".
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

            // now validate a revision if there is one
            revisionValidations(dto, objectMetadata, "add new revision");

            // preprocess associations before they hit the DAO
            nestedUpdateHandler.preAssociationProcessing(dto, objectMetadata);
            
            // Handle templates if specified on input to the create
            checkTemplate(dto, objectMetadata);            

            // validate the inputs
            objectValidator.validate(ObjectValidator.Action.Create, dto);

            // check constraints
            checkRevisionableAssociations(dto, objectMetadata);

            // check the Revision number
            checkRevisionNumber(dto, ObjectValidator.Action.Create);
            
            // call the dao to create the object
            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            // now call preCreate before insert operation
            dto = create_preCreate(dto);
            // The preCreate plugin may already supply a complete key. In that case there is no
            // insert and no affected-object record, but postCreate, nested creates, the
            // moved-element handling and restrictions still run.
            if (KeyUtil.isKeyComplete((Key) dto.getKey())) {
                // the preCreate plugin already supplied the key; no insert is needed
                dtoKey = (KEY)dto.getKey();
            }
            else {
                // The inserted key is set on the DTO because the nested create, the moved-element
                // processing and the restriction fetch all read it from there.
                dtoKey = (KEY) dao.insert(dto);
                dto.setKey(dtoKey);               
                ServiceHelper.addAffectedObject(dto, AffectedObject.Operation.create);
            }

            // now call postCreate
            dto = create_postCreate(dto, dtoKey);

            // Nested objects are created only after this object has a key.
            nestedUpdateHandler.handleCreate(dto, dtoKey, objectMetadata);  

            // Reorders moved elements of sequenced bindings once nested objects exist. The same
            // step runs at the end of update.
            processMoved(dto, dao, objectMetadata);
                        
            // The hook may substitute the key that is returned. The restriction fetch below still
            // uses the DTO's own key.
            dtoKey = create_onSuccess(dto, dtoKey);
            
            // process any data driven restrictions on the created object
            processDataDrivenRestrictions(dto, Operations.CREATE);

            if (log.isDebugEnabled()) {
                log.debug("create:  return successfully");
            }

            return dtoKey;
        } catch (Exception e) {
            Exception converted = e;
            // A platform failure whose direct cause is a not-inserted, not-updated or not-deleted
            // condition becomes a generic create-failed message. The failure hook sees only the
            // replacement.
            if (isPlatformNotUpdatedException(converted)) {
                converted = new GraniteException(GraniteSDKMsg.CREATE_FAILED());
            }           
            throw create_onFailure(dto, converted);
        }
    }
    
    private void processMoved(DTO dtoInstance, ComposedDAO<DTO> composedDao, ObjectMetadata objectMetadata) throws Exception {
        // Only platform persisted objects are processed. Any other persistence source returns at
        // once.
        final String persistSource = objectMetadata.getObjectModelDefinition().getPersistenceSource();
        final boolean isPlatformPersisted = "PLATFORM".equals(persistSource);
        if (!isPlatformPersisted) {
            return;
        }

        List<Binding> affectedBindings = new ArrayList<>();
        // iterate through the bindings and isolate those that have moved targets
        for (Binding binding : dtoInstance.getBindings()) {
            // Each binding's target list is treated as a ManagedElementList. A binding is
            // collected once, at its first moved element.
            final ManagedElementList<?> targetObjects = (ManagedElementList<?>) binding.getTargetObjects();
            for (ManagedElementList.ManagedElement<?> elem : targetObjects.getElements()) {
                if (elem.isMoved()) {
                    affectedBindings.add(binding);
                    break;
                }
            }
        }

        if (CollectionUtils.isEmpty(affectedBindings)) {
            return;
        }

        // Only the first component adapter of the DAO supplies the regional data source and the
        // parameters.
        final ComponentAdapter adapter = composedDao.getComponentAdapters()[0];
        DsReference dsReference = adapter.getPlatformRegionalDataSource();
        Map<String, Object> adapterParams = adapter.getParameters();

        // resolve all bindings of the dto
        ListMultimap<String, AbstractBindingDTO> partitionedBindings = MappedBindingHelper
            .getDirectBindingsForDto(adapter, dtoInstance, affectedBindings);

        for (Binding<?> binding : affectedBindings) {
            final AssociationMetadata assocMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(binding.getClass());
            // Only associations that support sequence are rewritten. Each is processed with the
            // bindings resolved for its class name and flushed to the regional data source
            // straight away.
            if (SequenceHelper.supportsSequence(assocMetadata)) {
                final SequenceHelper sequenceHelper = new SequenceHelper(partitionedBindings.get(binding.getClass().getName()));
                final ManagedList<ManagedObject> targets = (ManagedList) binding.getTargetObjects();
                sequenceHelper.processMoved(adapterParams, targets);
                sequenceHelper.flushModified(dsReference);
            }
        }

    }

    /**
     * Will create the new object in the platform and then refetch the object from the datastore.  This operation is
     * functionally equivalent to calling an entity's create, then fetchByKey. Since the returned DTO may not match the
     * submitted DTO, it is the responsibility of the caller to inspect the returned DTO for success.
     *
     * @param dto The target objects DTO. All attributes for this object must be set prior to this call.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The (newly-created) target object as fetched.
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic.
     */
    public DTO createAndFetch(DTO dto, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {

        final String mid = "createAndFetch:  ";
        if (log.isDebugEnabled()) {
            log.debug("createAndFetch:  entry");
        }
        try {
            KEY dtoKey;

            dto = createAndFetch_onEntry(dto, fetchSpec);

            // invoke the specific service operation (getServiceClass) which
            // might extend my class
            dtoKey = invokeCreate(dto);

            // fetchByKey throws when the new object cannot be read back and no placeholder is
            // requested.
            DTO newDto = fetchByKey(dtoKey, fetchSpec);
          
            newDto = createAndFetch_onSuccess(dto, fetchSpec, newDto);

            log.debug("createAndFetch:  successfully returning dto");
            return newDto;
        } catch (Exception e) {
            throw createAndFetch_onFailure(dto, fetchSpec, e);
        }
    }

    /**
     * Will attempt to delete the object using the specified key, after handling its composed children.
     * Nothing is done if no object is found for the key.
     * <p>
     * To handle the object's aggregated objects as well, the cascadeDeleteByKey service operation
     * should be called.
     * </p>
     *
     * @param dtoKey The target objects key.
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic
     * @see #cascadeDeleteByKey
     */
    public void deleteByKey(KEY dtoKey)
        throws GraniteException, Exception {

        final String mid = "deleteByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug("deleteByKey:  entry");
        }

        DTO dto = null;
        try {
            dtoKey = deleteByKey_onEntry(dtoKey);

            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
            ManagedObjectFetchSpec fullFetchSpec = getFullFetchSpec(objectMetadata,
                                                                    FetchSpec.Mode.KEY,
                                                                    false);
            // Lift the query limit of the regional data source so that the whole
            // cluster is returned, then restore it.
            DsReference ds = RequestContext.getRequestContext().getRegionalDsReference();
            // Same limit handling as in cascadeDeleteByKey: the original limit is restored
            // whatever the get does.
            int oldLimit = ds.getQueryLimit();

            // Ensure the entire cluster is returned
            ds.setQueryLimit(-1);

            // now perform the query
            try {
                dto = dao.get(dtoKey, fullFetchSpec);
            } finally {
                // reset the original dsReference query limit.
                ds.setQueryLimit(oldLimit);
            }

            // A missing object, or one without a complete key, ends the call quietly. Neither the
            // preDelete plugin nor the success hook runs.
            if (dto == null || !KeyUtil.isKeyComplete((Key) dto.getKey())) {
                if(log.isDebugEnabled()) {
                    log.debug("deleteByKey:   there is no object found for key = " + dtoKey + ". Nothing to delete");
                }

                return;
            }

            // The object's own key is required when it is lockable, but a missing parent key does
            // not stop the delete. Restrictions are processed next, while the object can still be
            // fetched by key.
            tryToLock(dto, true /* failIfPrimaryKeyIsNull */, false /* failIfParentKeyIsNull */);

            // process data driven restrictions before the object is deleted
            processDataDrivenRestrictions(dto, Operations.DELETE);

            // handle many to many relatioships
            nestedDeleteHandler.preHandleDelete(dto, objectMetadata);

            // now handle composed children
            nestedDeleteHandler.handleDelete(dto, objectMetadata,"COMPOSITION");

            // call the preDelete plugins before the delete operation
            dtoKey = deleteByKey_preDelete(dtoKey);

            // The "useDeleteWithStatus" object model property switches to a delete that carries an
            // archive status. Boolean.parseBoolean enables it only for "true" in any letter case,
            // and a missing property means a plain delete.
            String propertyValue = ObjectModelHelper.getObjectPropertyValue(objectMetadata.getObjectModelDefinition(),
                                                                            "useDeleteWithStatus");
            boolean useDeleteWithStatus = Boolean.parseBoolean(propertyValue);

            if (useDeleteWithStatus) {
                // Example: when no configuration properties are injected, the status passed is
                // "Decommissioned".
                String status = getArchiveStatus(dto);
                daoDelete(dao, dtoKey, status);
            } else {
                daoDelete(dao, dtoKey);
            }

            // handle many to many relatioships
            nestedDeleteHandler.postHandleDelete(dto, objectMetadata);

            // The object is recorded as affected only after the DAO delete and the many-to-many
            // post handling have succeeded.
            ServiceHelper.addAffectedObject(dto, AffectedObject.Operation.delete);
            
            // Revalidates the dates of the revision group this object belonged to, unless the
            // request originates from updateRevisionGroupAndFetch.
            checkRevisionGroupDates(dto);
            
            deleteByKey_onSuccess(dtoKey);

            if (log.isDebugEnabled()) {
                log.debug("deleteByKey:  successfully deleted dtoKey");
            }
        } catch (Exception e) {
            Exception converted = e;
            if (isPlatformNotUpdatedException(converted)) {
                // Same conversion as in create, with the delete-failed message.
                converted = new GraniteException(GraniteSDKMsg.DELETE_FAILED());
            }           
            throw deleteByKey_onFailure(dtoKey, converted);
        }
    }

    /**
     * Will delete the objects using the specified keys by calling deleteByKey on each object that exists.
     * <p>
     * All arguments are required.
     * </p>
     *
     * @param keys an array of object keys
     * @throws GraniteException Wraps all logged and displayable exceptions.
     * @throws Exception        All exceptions that do not arise from specific service logic.
     */
    public void deleteByKeys(KEY[] keys)
            throws Exception {

        final String mid = "deleteByKeys:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        try {
            keys = deleteByKeys_onEntry(keys);

            // go through all the keys and call deleteByKey on each
            for (KEY key : keys) {
                // first ensure that the dto exists
                ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();
                // Same existence check as in cascadeDeleteByKeys: a missing object is skipped, not
                // reported.
                DTO obj = tryFetchByKey(key, fetchSpec);
                if (obj == null) {
                    if (log.isDebugEnabled()) {
                        log.debug(mid + "no DTO exists with key {}; continue", key);
                    }
                    continue;
                }
                // Goes through invokeDeleteByKey, so a concrete service that declares its own
                // delete is used.
                invokeDeleteByKey(key);
            }

            deleteByKeys_onSuccess(keys);
        } catch (Exception e) {
            throw deleteByKeys_onFailure(keys, e);
        }
    }

    /**
     * Will fetch the populated object on behalf of the client, based on the fetch specification for the desired fetch
     * path.
     * <p>If an incomplete key was specified, an exception is thrown. If the object was not found,
     * a placeholder is returned when the fetch specification asks for one; otherwise an exception is thrown.
     * </p>
     *
     * @param dtoKey    The target objects key.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The target objects Dto.
     * @throws GraniteException This wraps NoSuchObject, Runtime, and Data Source Exceptions.
     * @throws Exception        All other exceptions.
     */
    public DTO fetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException, Exception {

        final String mid = "fetchByKey:  ";
        log.debug("fetchByKey:  entry");
        try {
            DTO dto;

            // The hook runs before the key check and may replace the fetch spec.
            fetchSpec = fetchByKey_onEntry(dtoKey, fetchSpec);

            // make sure the key is not empty
            if (!KeyUtil.isKeyComplete(dtoKey)) {
                throw new GraniteException(GraniteSDKServiceMsg.INVALID_KEY("fetch"));
            }

            // invoke the specific service operation (getServiceClass)
            // which might extend this method
            dto = invokeTryFetchByKey(dtoKey, fetchSpec);

            // A returned DTO whose key value is null or 0 counts as not found. A placeholder is
            // returned if the fetch spec asks for one; otherwise FETCH_FAILED is thrown.
            if (dto == null || dto.getKey().getKeyValue()==null ||
                                            dto.getKey().getKeyValue().longValue() == 0 ){
                ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());

                dto = (DTO) ServiceHelper.returnPlaceholderOrNull(
                    dtoKey,
                    fetchSpec,
                    objectMetadata
                );

                if (dto == null) {
                    throw new GraniteException(
                        GraniteSDKServiceMsg.FETCH_FAILED(
                            dtoKey.getKeyValue(),
                            objectMetadata.getDtoClass().getSimpleName()
                        )
                    );
                }
            }

            dto = fetchByKey_onSuccess(dtoKey, fetchSpec, dto);

            log.debug("successfully fetched dto\n" + dto.toStringWithCollections());
            return dto;
        } catch (Exception e) {
            throw fetchByKey_onFailure(dtoKey, fetchSpec, e);
        }
    }

    /**
     * Will fetch the populated revision group that the given revision belongs to, based on the fetch
     * specification for the desired fetch path.
     * <p>If the revision does not exist or has no complete revision group key, null is returned.
     * </p>
     *
     * @param key       The key of a revision in the group.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The revision group, or null.
     * @throws GraniteException This wraps NoSuchObject, Runtime, and Data Source Exceptions.
     * @throws Exception        All other exceptions.
     */
    public RevisionGroup<DTO> fetchRevisionGroupByRevision(KEY key, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException, Exception {

        final String mid = "fetchRevisionGroupByRevision:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // Only the key and the revision group key are needed, so this lookup uses KEY mode. The
        // caller's fetch spec applies to the group fetch.
        DTO dto = invokeTryFetchByKey(key, new ManagedObjectFetchSpec(FetchSpec.Mode.KEY));
        if (dto == null) {
            if (log.isDebugEnabled()) {
                log.debug("{}dto does not exist; return null", mid);
            }
            return null;
        }
        // DTO must be Revisionable. Any other type fails here with a ClassCastException.
        RevisionGroupKey revisionGroupKey = ((Revisionable) dto).getRevisionGroupKey();
        if (!KeyUtil.isKeyComplete(revisionGroupKey)) {
            if (log.isDebugEnabled()) {
                log.debug("{}revisionGroupKey is incomplete; return null", mid);
            }
            return null;
        }

        return invokeFetchRevisionGroupByRevisionGroupKey(revisionGroupKey, fetchSpec);
    }

    /**
     * Will fetch the populated revision group on behalf of the client, based on the fetch specification for the desired
     * fetch path. The revisions are ordered by decommission date, with revisions without one last.
     *
     * @param revisionGroupKey   The revisionGroupKey of the revision group to fetch
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The revision group.
     * @throws GraniteException This wraps NoSuchObject, Runtime, and Data Source Exceptions.
     * @throws Exception        All other exceptions.
     */
    public RevisionGroup<DTO> fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey revisionGroupKey, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {

        final String mid = "fetchRevisionGroupByRevisionGroupKey:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // The example carries only the revision group key, so the query returns every revision in
        // the group.
        DTO dto = (DTO) dtoClass.newInstance();
        ((Revisionable) dto).setRevisionGroupKey(revisionGroupKey);

        DTO[] dtos = invokeQueryByExample(dto, fetchSpec);
        // Revisions are sorted by ascending decommission date, and those with no date (read as 0)
        // come last. Example: decommission times 300, none and 100 sort to 100, 300, none.
        // validateRevisionDates relies on this order when it pairs each revision with its
        // predecessor.
        Arrays.sort(dtos,new Comparator<DTO>() {

            public int compare(DTO dto1, DTO dto2) {
                long dto1End = getDecomMillis(dto1);
                long dto2End = getDecomMillis(dto2);
                long diff = dto1End - dto2End;

                // A value of 0 means there is no decommission date. Such revisions sort after all
                // dated ones and compare equal among themselves.
                if (dto1End == 0) {
                    if (dto2End == 0) {
                        return 0;
                    }
                    return 1;
                } else if (dto2End == 0) {
                    return -1;
                }

                // The sign of the difference is returned instead of the difference itself, because
                // a long difference does not fit the int result.
                return diff < 0 ? -1 : diff > 0 ? 1 : 0;

            }
        });

        RevisionGroup<DTO> revisionGroup = new RevisionGroup<>();

        revisionGroup.getRevisions().load(Arrays.asList(dtos));

        if (log.isDebugEnabled()) {
            for (DTO x : revisionGroup.getRevisions()) {
                log.debug("{}{}", mid, x.getAttributeValue("name"));
            }
        }

        return revisionGroup;
    }

    public GraniteServiceFactory getGraniteServiceFactory() {
        return graniteServiceFactory;
    }

    /**
     * Queries the platform for an object and returns all occurrences that match the query example.
     * <p>
     * To search on a child object, populate that child's required key in the parent's binding.
     * </p>
     *
     * @param dtoExample A DTO with matching associations and fields populated.
     * @param fetchSpec  This defines which of the matching objects children are to be fetched.
     * @return An array of results which match the criteria. An empty array is returned if none exist.
     * @throws GraniteException This wraps Runtime and Data Source Exceptions.
     * @throws Exception        All other exceptions.
     */
    public DTO[] queryByExample(DTO dtoExample, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException, Exception {

        final String mid = "queryByExample:  ";
        if (log.isDebugEnabled()) {
            log.debug("queryByExample:  entry");
        }

        try {
            fetchSpec = queryByExample_onEntry(dtoExample, fetchSpec);
            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            // validate the inputs
            objectValidator.validate(ObjectValidator.Action.Query, dtoExample);

            // The DTO form is used here, so associations of subclass objects are widened as well.
            fetchSpec = addAssociatedObjectAttributesNestedFetchSpecs(dtoExample, fetchSpec);

            // call dao to query the objects
            List<DTO> dtoList = daoQuery(dao, dtoExample, fetchSpec);

            nestedFetchHandler.handleQuery((List) dtoList,fetchSpec);

            // The array's component type is the example's runtime class, so a subclass example
            // yields a subclass array. toArray fills this array because its size matches the list.
            DTO[] dtos = (DTO[]) Array.newInstance(dtoExample.getClass(), dtoList.size());
            dtoList.toArray(dtos);

            if (log.isDebugEnabled()) {
                if (dtoExample!=null) {
                    log.debug("successfully queried " + dtoExample.getClass().getSimpleName());
                }
                log.debug("queryByExample:  found " +dtos.length + " objects");
            }

            dtos = queryByExample_onSuccess(dtoExample, fetchSpec, dtos);
            return dtos;
        } catch (Exception e) {
            throw queryByExample_onFailure(dtoExample, fetchSpec, e);
        }
    }

    /**
     * Handles the execution of a platform query.
     *
     * @param dao           the data access object to execute the query
     * @param dtoExample    template instance containing criteria for the query
     * @param fetchSpec     fetch specification for the object query
     * @return list of the dao query results
     * @throws Exception    Thrown during request processing
     */
    protected List<DTO> daoQuery(ComposedDAO<DTO> dao, DTO dtoExample, ManagedObjectFetchSpec fetchSpec) throws Exception {
        return dao.query(dtoExample, fetchSpec);
    }

    /**
     * Set the ConcreteServiceLocator used to retrieve concrete service methods
     *
     * @param concreteServiceLocator ConcreteServiceLocator to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.concreteServiceLocator")
    public void setConcreteServiceLocator(ConcreteServiceLocator concreteServiceLocator) {
        this.concreteServiceLocator = concreteServiceLocator;
    }

    /**
     * Set the configuration properties
     *
     * @param configurationProperties the configuration properties
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.applicationProperties")
    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * Set the ServiceDAOFactory used to create various DAO instances
     *
     * @param daoFactory ServiceDAOFactory to set
     */
    public void setDaoFactory(ServiceDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    /**
     * Set the ObjectValidator used to validate inputs
     *
     * @param objectValidator ObjectValidator to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setObjectValidator(ObjectValidator objectValidator) {
        this.objectValidator = objectValidator;
    }

    /**
     * Set the GraniteServiceFactory used to create service instances
     *
     * @param graniteServiceFactory GraniteServiceFactory to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.graniteServiceFactory")
    public void setGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
        this.graniteServiceFactory = graniteServiceFactory;
    }

    /**
     * Set the LocalLockService used to manage lock access
     *
     * @param localLockService LocalLockService to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setLocalLockService(LocalLockService localLockService) {
        this.localLockService = localLockService;
    }

    /**
     * Set the NestedCopyHandler used to copy child data
     *
     * @param nestedCopyHandler NestedCopyHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setNestedCopyHandler(NestedCopyHandler nestedCopyHandler) {
        this.nestedCopyHandler = nestedCopyHandler;
    }

    /**
     * Set the NestedDeleteHandler used to delete child data
     *
     * @param nestedDeleteHandler NestedDeleteHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setNestedDeleteHandler(NestedDeleteHandler nestedDeleteHandler) {
        this.nestedDeleteHandler = nestedDeleteHandler;
    }

    /**
     * Set the NestedFetchHandler used to fetch child data
     *
     * @param nestedFetchHandler NestedFetchHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.nestedFetchHandler")
    public void setNestedFetchHandler(NestedFetchHandler nestedFetchHandler) {
        this.nestedFetchHandler = nestedFetchHandler;
    }

    /**
     * Set the NestedUpdateHandler used to update child data
     *
     * @param nestedUpdateHandler NestedUpdateHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.nestedUpdateHandler")
    public void setNestedUpdateHandler(NestedUpdateHandler nestedUpdateHandler) {
        this.nestedUpdateHandler = nestedUpdateHandler;
    }

    /**
     * Set the ObjectMetadataCache of the specified CoreServiceBase
     *
     * @param objectMetadataCache cache used to retrieve object metadata.
     */
    @SuppressWarnings("unused")
    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
        this.objectMetadataCache = objectMetadataCache;
    }

    /**
     * Set the PluginHandler used to process plugin calls
     *
     * @param pluginHandler PluginHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setPluginHandler(PluginHandler pluginHandler) {
        this.pluginHandler = pluginHandler;
    }

    /**
     * Set the RevisionAssocHandler used to copy revision data
     *
     * @param revisionAssocHandler RevisionAssocHandler to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.revisionAssocHandler")
    public void setRevisionAssocHandler(RevisionAssocHandler revisionAssocHandler) {
        this.revisionAssocHandler = revisionAssocHandler;
    }

    /**
     * Set the StatusHelper
     *
     * @param statusHelper StatusHelper to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.statusHelper")
    public void setStatusHelper(StatusHelper statusHelper) {
        this.statusHelper = statusHelper;
    }

    /**
     * Set the Restriction Helper
     *
     * @param restrictionHelper helper to set
     */
    @SuppressWarnings("unused")
    @Inject
    @Named("core.restrictionHelper")
    public void setRestrictionHelper(RestrictionHelper restrictionHelper) {
        this.restrictionHelper = restrictionHelper;
    }

    /**
     * Set the NumberOfNestedTemplateInstancesSupplier
     *
     * @param numberOfNestedTemplateInstancesSupplier NumberOfNestedTemplateInstancesSupplier to set
     */
    @SuppressWarnings("unused")
    @Inject
    public void setNumberOfNestedTemplateInstancesSupplier(NumberOfNestedTemplateInstancesSupplier numberOfNestedTemplateInstancesSupplier) {
        this.numberOfNestedTemplateInstancesSupplier = numberOfNestedTemplateInstancesSupplier;
    }

    /**
     * Will fetch the populated object on behalf of the client, based on the fetch specification for the desired fetch path.
     * <p>If an incomplete key was specified, an exception is thrown. If the object could not be found, then null
     * is returned, or a place holder DTO is returned, if specified. If the fetch fails,
     * then an exception is thrown.
     * </p>
     *
     * @param dtoKey    The target objects key.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The target objects Dto.
     * @throws GraniteException This wraps NoSuchObject, Runtime, and Data Source Exceptions.
     * @throws Exception        Other exceptions that do not arise from specific service logic.
     */
    public DTO tryFetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException, Exception {

        final String mid = "tryFetchByKey:  ";
        log.debug("tryFetchByKey:  entry");
        try {
            DTO dto;
            ComposedDAO<DTO> dao;

            // The hook runs before the key check and may replace the fetch spec.
            fetchSpec = tryFetchByKey_onEntry(dtoKey, fetchSpec);

            // make sure the key is not empty
            if (!KeyUtil.isKeyComplete(dtoKey)) {
                throw new GraniteException(GraniteSDKServiceMsg.INVALID_KEY("fetch"));
            }

            // The key form is used here, so only the object's own associations are widened.
            fetchSpec = addAssociatedObjectAttributesNestedFetchSpecs(dtoKey, fetchSpec);

            // call dao to fetch the object
            dao = daoFactory.getServiceDAO();
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
            // The preFetch plugin sees the spec after that widening and may replace it.
            fetchSpec = preFetch(dtoKey, fetchSpec);
            dto = dao.get(dtoKey, fetchSpec);
            // A miss returns a placeholder or null and skips nested fetching. A hit fetches nested
            // objects with the same spec.
            if (dto == null || !KeyUtil.isKeyComplete((Key) dto.getKey())) {
                log.debug("tryFetchByKey:  dto is null or does not have a key; just return null");
                dto = (DTO) ServiceHelper.returnPlaceholderOrNull(dtoKey, fetchSpec, objectMetadata);
            }
            else {
                // now go through nested objects and fetch them too.
                nestedFetchHandler.handleFetch(dto, fetchSpec);
            }

            // invoke the specific service operation (getServiceClass) which might override
            // this plugin
            dto = tryFetchByKey_onSuccess(dtoKey, fetchSpec, dto);
            
            if (dto == null) {
                log.debug("tryFetchByKey:  dto is null");
            }
            else {
                if (log.isDebugEnabled()) {
                    log.debug("tryFetchByKey:  successfully fetched dto\n" +
                                  dto.toStringWithCollections());
                }
            }

            return dto;
        } catch (Exception e) {
            throw tryFetchByKey_onFailure(dtoKey, fetchSpec, e);
        }
    }

    /**
     * Will update an object on behalf of the client.
     * <p>
     * Only modified fields, bindings and dynamic attributes cause the object itself to be updated;
     * nested objects are handled in any case. Template changes are not allowed on update.
     *
     * @param dto The target objects DTO.
     * @throws GraniteException This wraps exceptions in the update.
     * @throws Exception        Other exceptions that do not arise from specific service logic.
     */
    public void update(DTO dto)
        throws GraniteException, Exception {

        final String mid = "update:  ";
        if (log.isDebugEnabled()) {
            log.debug("update:  entry");
        }
        try {
            // Revision validation runs on the DTO exactly as passed in, before update_onEntry can
            // replace it, because the registration from updateExistingRevisions is keyed on that
            // instance.
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

            // now validate a revision if there is one
            revisionValidations(dto, objectMetadata, "update existing revision");

            dto = update_onEntry(dto);

            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            // Only primary field, binding or dynamic attribute changes count as modified. An
            // update that carries only nested changes skips the lock, the template and revision
            // checks, the preUpdate plugin and the DAO update, but postUpdate and the nested
            // handler still run.
            boolean modified = dto.arePrimaryFieldsModified() ||
                               hasBindingChanges(dto) ||
                               haveDynAttrsChanged(dto);

            // An existing object must be lockable by its own key, or through its parent key when
            // it is not lockable itself. Either key missing fails the update.
            if (modified) {
                // need to lock for updates only
                tryToLock(dto, true /* failIfPrimaryKeyIsNull */, true /* failIfParentKeyIsNull */);
            }

            objectValidator.validate(ObjectValidator.Action.Update, dto);

            // preprocess associations before they hit the DAO
            nestedUpdateHandler.preAssociationProcessing(dto, objectMetadata);

            // preExisting stays the input DTO unless data driven restrictions apply to the current
            // user. In that case the stored state is read before the DAO update, so the
            // restriction processing at the end compares it with the state after the update.
            DTO preExisting = dto;
            if (modified) {
                // A template binding that carries added, updated or deleted entries is rejected on
                // update.
                validateNoTemplateChange(dto,objectMetadata);

                // check the revisionable associations for this revisionable to make sure 
                // they are ok.
                checkRevisionableAssociations(dto, objectMetadata);

                // check the Revision number
                checkRevisionNumber(dto, ObjectValidator.Action.Update);

                // only immediately fetch dto if it has restrictions to process
                if (restrictionHelper.hasDataDrivenRestrictionsForCurrentUser(dto)) {
                    preExisting = fetchByKey(
                        (KEY)dto.getKey(),
                        ddRestrictionSpecificFetchSpec
                    );
                }
               
                // preUpdate may replace the DTO, and the DAO update uses the returned DTO's key.
                dto = update_preUpdate(dto);

                daoUpdate(dao, (ManagedObjectKey) dto.getKey(), dto);
                ServiceHelper.addAffectedObject(dto, AffectedObject.Operation.update);  
                // Group dates are rechecked only for revisionable objects whose scheduled or
                // decommission date is dirty.
                if (datesChanged(dto)) {
                    checkRevisionGroupDates(dto);
                }
            }

            // we can do this even if the dto did not change; may be nested stuff
            dto = update_postUpdate(dto);            

            nestedUpdateHandler.handleUpdate(dto, objectMetadata);
            
            processMoved(dto, dao, objectMetadata);
            
            // Restrictions run last, after the success hook, using preExisting as the before
            // state.
            dto = update_onSuccess(dto);

            // process any data driven restrictions against the state before the update
            processDataDrivenRestrictions(preExisting, Operations.UPDATE);

            if (log.isDebugEnabled()) {
                log.debug("update:  successfully updated dto\n" +
                              dto.toStringWithCollections());
            }
        } catch (Exception e) {
            Exception converted = e;
            if (isPlatformNotUpdatedException(converted)) {
                // Same conversion as in create, with the update-failed message.
                converted = new GraniteException(GraniteSDKMsg.UPDATE_FAILED());
            }
            throw update_onFailure(dto, converted);
        }        
    }

    private boolean isPlatformNotUpdatedException(Exception e) {
        // Only the direct cause is inspected, so a matching exception nested deeper is not
        // recognized.
        return e instanceof IPlatformException &&
            e.getCause() != null &&
            ((Object) e.getCause() instanceof NotUpdatedException ||
                (Object) e.getCause() instanceof NotDeletedException ||
                (Object) e.getCause() instanceof NotInsertedException);
    }

    private boolean datesChanged(DTO dto) {
        if (!(dto instanceof Revisionable)) {
            return false;
        }

        // Both date fields must exist on the DTO. If either is absent, nothing is rechecked even
        // when the other is dirty.
        Field schedField = ServiceHelper.tryGetFieldByName(dto, "scheduledDate");
        if (schedField == null) {
            return false;
        }
        Field decommField = ServiceHelper.tryGetFieldByName(dto, "decommissionDate");
        if (decommField == null) {
            return false;
        }
        if (!schedField.isDirty() && !decommField.isDirty()) {
            return false;
        }

        return true;
    }

    /**
     * Will update an object on behalf of the client and then refetch the object, providing the DTO as it
     * exists in the platform.
     *
     * @param dto The target objects DTO.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return The DTO as it is stored in the platform.
     * @throws GraniteException This wraps exceptions in the update.
     * @throws Exception        Other exceptions that do not arise from specific service logic.
     */
    public DTO updateAndFetch(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException, Exception {

        final String mid = "updateAndFetch:  ";
        if (log.isDebugEnabled()) {
            log.debug("updateAndFetch:  entry");
        }
        try {
            dto = updateAndFetch_onEntry(dto, fetchSpec);

            // call the concrete service update operation which
            // might extend the CoreServiceBase.update method
            invokeUpdate(dto);

            if (log.isDebugEnabled()) {
                log.debug("updateAndFetch:  after update, dto is\n" +
                              dto.toStringWithCollections());
            }


            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
            Class<?> keyClass = objectMetadata.getKeyClass();
            // A fresh key of the metadata's key class is built with only the key value copied, and
            // the refetch uses that key.
            KEY dtoKey = (KEY) keyClass.newInstance();
            dtoKey.setKeyValue(dto.getKey().getKeyValue());

            DTO newDto = fetchByKey(dtoKey, fetchSpec);
            if (log.isDebugEnabled()) {
                log.debug("updateAndFetch:  after fetch, newDto is\n" +
                              newDto.toStringWithCollections());
            }

            newDto = updateAndFetch_onSuccess(dto, fetchSpec, newDto);

            if (log.isDebugEnabled()) {
                log.debug("updateAndFetch:  successfully updated and fetched dto, returning\n" +
                              newDto.toStringWithCollections());
            }
            return newDto;
        } catch (Exception e) {
            Exception converted = e;
            try {
                // The failure is passed to updateAndFetch_onFailure and then converted by
                // GraniteExceptionConverter. An exception thrown by the hook replaces the original
                // one.
                converted = updateAndFetch_onFailure(dto, fetchSpec, e);
            } catch (Exception inner) {
                converted = inner;
            }
            throw GraniteExceptionConverter.convertException(converted);
        }
    }

    /**
     * Will update objects on behalf of the client. The changes will be applied to all objects having keys
     * supplied in the keys array. The changes may not contain binding changes, and only bulk updatable
     * attributes may be changed.
     * <p>
     * For each object the following steps will be performed:
     * <li> Fetch object by key</li>
     * <li> Update object dto attributes with specified changes</li>
     * <li> Update object using the data store api</li>
     *
     * @param keys      array of keys identifying objects to update.
     * @param dtoChanges Object containing changes to apply to objects referenced by keys.
     * @throws GraniteException exception thrown if an error occurs during the update
     */
    public void updateByKeys(KEY[] keys, DTO dtoChanges)
        throws GraniteException {

        if (log.isDebugEnabled()) {
            log.debug("updateByKeys entry");
        }
        try {
            dtoChanges = updateByKeys_onEntry(keys, dtoChanges);

            // Bulk changes may not carry binding changes. This is checked before any object is
            // fetched.
            checkBindings(dtoChanges);

            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoChanges.getClass());
            if (log.isDebugEnabled()) {
                log.debug("Object metadata from the cache: {}", objectMetadata);
            }

            // Dynamic attributes are fetched so that the changes are written onto the stored set.
            ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();
            fetchSpec.setFetchDynamicAttributes(true);

            // Objects are updated one at a time, and the loop stops at the first failure.
            for (KEY key : keys) {
                // Fetch the object from data store.
                DTO dto = fetchByKey(key, fetchSpec);
                if (log.isDebugEnabled()) {
                    log.debug("Fetched object by key {}", key);
                }

                // update attributes
                updateAttributes(dtoChanges, dto, objectMetadata);

                // Call update.
                if (log.isDebugEnabled()) {
                    log.debug("Updating object: key={}", key);
                }
                update(dto);
                if (log.isDebugEnabled()) {
                    log.debug("Object has been updated: key={}", key);
                }
            }

            updateByKeys_onSuccess(keys, dtoChanges);

            if (log.isDebugEnabled()) {
                log.debug("updateByKeys return successfully");
            }
        } catch (Exception e) {
            Exception converted = e;
            try {
                // An exception thrown by the failure hook replaces the original before conversion.
                converted = updateByKeys_onFailure(keys, dtoChanges, e);
            } catch (Exception inner) {
                converted = inner;
            }
            throw GraniteExceptionConverter.convertException(converted);
        }
    }

    /**
     * Will update objects on behalf of the client. The changes will be applied to all objects having keys
     * supplied in the keys array, and then each object is refetched, providing the DTO as it exists in the platform.
     * <p>
     * For each object the following steps will be
     * performed:
     * <li> Fetch object by key</li>
     * <li> Update object dto attributes with specified changes</li>
     * <li> Update and refetch the object</li>
     *
     * @param keys      array of keys identifying objects to update.
     * @param dtoChanges Object containing changes to apply to objects referenced by keys.
     * @param fetchSpec This defines which of the target objects children are to be fetched.
     * @return An array of Objects as they are stored in the platform.
     * @throws GraniteException exception thrown if an error occurs during the update
     */
    public DTO[] updateByKeysAndFetch(KEY[] keys, DTO dtoChanges, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException {

        if (log.isDebugEnabled()) {
            log.debug("updateByKeysAndFetch entry");
        }
        try {
            dtoChanges = updateByKeysAndFetch_onEntry(keys, dtoChanges, fetchSpec);

            checkBindings(dtoChanges);

            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoChanges.getClass());
            if (log.isDebugEnabled()) {
                log.debug("Object metadata from the cache: {}", objectMetadata);
            }

            ManagedObjectFetchSpec fetchSpecToLoad = new ManagedObjectFetchSpec();
            fetchSpecToLoad.setFetchDynamicAttributes(true);

            // The array has one slot per key, filled in key order. The component type is the
            // runtime class of dtoChanges.
            DTO[] dtos = (DTO[]) Array.newInstance(dtoChanges.getClass(), keys.length);

            int i = 0;
            for (KEY key : keys) {
                // Fetch the object from data store.
                DTO dtoLoaded = fetchByKey(key, fetchSpecToLoad);
                if (log.isDebugEnabled()) {
                    log.debug("Fetched object by key {}", key);
                }

                // update attributes
                updateAttributes(dtoChanges, dtoLoaded, objectMetadata);

                // Call update.
                if (log.isDebugEnabled()) {
                    log.debug("Updating object: key={}", key);
                }
                DTO updatedDto = updateAndFetch(dtoLoaded, fetchSpec);
                dtos[i++] = updatedDto;
                if (log.isDebugEnabled()) {
                    log.debug("Object has been updated and fetched: key={}", key);
                }
            }

            dtos = updateByKeysAndFetch_onSuccess(keys, dtoChanges, fetchSpec, dtos);

            if (log.isDebugEnabled()) {
                log.debug("updateByKeysAndFetch return successfully");
            }

            return dtos;

        } catch (Exception e) {
            Exception converted = e;
            try {
                // An exception thrown by the failure hook replaces the original before conversion.
                converted = updateByKeysAndFetch_onFailure(keys, dtoChanges, fetchSpec, e);
            } catch (Exception inner) {
                converted = inner;
            }
            throw GraniteExceptionConverter.convertException(converted);
        }
    }

    /**
     * Updates a revision group
     *
     * @param revisionGroup  the revision group of the object to update
     * @param fetchSpec      This defines which of the revisions children are to be fetched.
     * @return               the revision group hierarchy as it resides in the platform
     * @throws GraniteException Exception which may occur during processing
     * @throws Exception        Exception which may occur during processing
     */
    @SuppressWarnings("unused")
    public RevisionGroup<DTO> updateRevisionGroupAndFetch(RevisionGroup<DTO> revisionGroup, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {

        final String mid = "updateRevisionGroupAndFetch:  ";
        if (log.isDebugEnabled()) {
            log.debug("updateRevisionGroupAndFetch:  entry");
        }

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
        Boolean isRevisionable = objectMetadata.getObjectModelDefinition().getSupportsRevisions();

        // Any value other than Boolean.TRUE, including null, means the object is not revisionable.
        if (!Boolean.TRUE.equals(isRevisionable)) {
            throw new GraniteException(GraniteSDKServiceMsg.NOT_REVISIONABLE(objectMetadata.getDtoClass().getSimpleName()));
        }

        ManagedList<DTO> revisions = revisionGroup.getRevisions();

        // Every revision that carries a group key must share the same key. The key found here is
        // also used for the final fetch.
        RevisionGroupKey revisionGroupKey = validateSameGroupKey(revisionGroup);

        // The order is deletes, then updates of existing revisions, then adds, so that revision
        // numbers for added revisions come from the group as it stands after the deletes and
        // updates. checkRevisionGroupDates skips its own check when OriginatingData names this
        // operation, and the whole stored group is validated once at the end.
        if (revisions != null) {
            removeDeletedRevisions(revisions.getDeletedObjects());
            updateExistingRevisions(revisions);
            addNewRevisions(revisions.getAddedObjects(), objectMetadata);
        }

        // process stored revision group...
        RevisionGroup<DTO> fullRevisionGroup = invokeFetchRevisionGroupByRevisionGroupKey(revisionGroupKey, fetchSpec);

        // ...and ensure revisions are valid
        validateRevisionDates(fullRevisionGroup);

        return fullRevisionGroup;
    }

    /**
     * Will provide pre-cascade logic to the cascadeDeleteByKey handling.
     *
     * @param dtoKey target object's key
     * @return the object's key, prepared for handling
     * @throws Exception
     */
    protected KEY cascadeDeleteByKey_onEntry(KEY dtoKey)
        throws Exception {
        return dtoKey;
    }

    /**
     * Will provide cascadeDeleteByKey Exception handling logic.
     *
     * @param dtoKey target object's key
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception cascadeDeleteByKey_onFailure(KEY dtoKey, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide cascadeDeleteByKey's final state handling.
     *
     * @param key target object's key
     * @throws Exception
     */
    protected void cascadeDeleteByKey_onSuccess(KEY key)
        throws Exception {
    }

   /**
     * Will provide pre-cascade logic to the cascadeDeleteByKeys handling.
     *
     * @param keys target object's keys
     * @return the object's keys, prepared for handling
     * @throws Exception
     */
    protected KEY[] cascadeDeleteByKeys_onEntry(KEY[] keys)
        throws Exception {
        return keys;
    }

    /**
     * Will provide cascadeDeleteByKeys Exception handling logic.
     *
     * @param keys target object's keys
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception cascadeDeleteByKeys_onFailure(KEY[] keys, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide cascadeDeleteByKeys' final state handling.
     *
     * @param keys target object's keys
     * @throws Exception
     */
    protected void cascadeDeleteByKeys_onSuccess(KEY[] keys)
        throws Exception {
    }

    /**
     * Will provide pre-copy logic to the copyFrom handling.
     *
     * @param key target object's key
     * @return the object's key, prepared for handling
     * @throws Exception
     */
    protected KEY copyFrom_onEntry(KEY key)
        throws Exception {
        return key;
    }

    /**
     * Will provide copyFrom Exception handling logic.
     *
     * @param key target object's key
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception copyFrom_onFailure(KEY key, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide copyFrom's final state handling.
     *
     * @param key target object's key
     * @throws Exception
     */
    protected void copyFrom_onSuccess(KEY key)
        throws Exception {
    }

    /**
     * Will provide pre-create logic to the create handling.
     *
     * @param dto target object's dto
     * @return the object's dto, prepared for handling
     * @throws Exception
     */
    protected DTO create_onEntry(DTO dto)
        throws Exception {
        return dto;
    }

    /**
     * Will provide create Exception handling logic.
     *
     * @param dto target object's dto
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception create_onFailure(DTO dto, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide create's final state handling.
     *
     * @param dto target object's dto
     * @param key target object's key
     * @return the key to return, after it's processed
     * @throws Exception
     */
    protected KEY create_onSuccess(DTO dto, KEY key)
        throws Exception {
        return key;
    }

    /**
     * Will provide create's postCreate handling.
     *
     * @param dto target object's dto
     * @param key target object's key
     * @return the object's dto
     * @throws Exception
     */
    protected DTO create_postCreate(DTO dto, KEY key)
        throws Exception {
        // delegate to any plugins that override the default behavior
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        return (DTO) pluginHandler.postCreate(objectMetadata.getServiceClass(), dto, key);
    }

    /**
     * Will provide create's preCreate handling.
     *
     * @param dto target object's dto
     * @return the object's dto
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    protected DTO create_preCreate(DTO dto)
        throws Exception {

        final String mid = "create_preCreate:  ";
        if (log.isDebugEnabled()) {
            log.debug("create_preCreate:  entry");
        }

        // delegate to any plugins that override the default behavior
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        // The returned DTO may carry a complete key, which makes create skip the DAO insert.
        return (DTO) pluginHandler.preCreate(objectMetadata.getServiceClass(), dto);
    }

    /**
     * Will provide pre-create logic for the createAndFetch handling.
     *
     * @param dto target object's dto
     * @param fetchSpec target object's fetch spec
     * @return the object's dto
     * @throws Exception
     */
    protected DTO createAndFetch_onEntry(DTO dto, ManagedObjectFetchSpec fetchSpec)
            throws Exception {
        return dto;
    }

    /**
     * Will provide createAndFetch Exception handling logic.
     *
     * @param dto target object's dto
     * @param fetchSpec target object's fetch spec
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception createAndFetch_onFailure(DTO dto, ManagedObjectFetchSpec fetchSpec, Exception e)
            throws Exception {
        return e;
    }

    /**
     * Will provide createAndFetch's final state handling.
     *
     * @param inputDto target object's dto as input
     * @param fetchSpec target object's fetch spec
     * @param fetchedDto target object's dto as fetched after input
     * @return the object's dto
     * @throws Exception
     */
    protected DTO createAndFetch_onSuccess(DTO inputDto, ManagedObjectFetchSpec fetchSpec, DTO fetchedDto)
            throws Exception {
        return fetchedDto;
    }

    /**
     * Will handle the deletion of platform data objects
     *
     * @param dao target data access object to delete data
     * @param key target object's key
     * @throws Exception
     */
    protected void daoDelete(ComposedDAO<DTO> dao, KEY key)
        throws Exception {
        dao.delete(key);
    }

    /**
     * Will handle the deletion of platform data objects
     *
     * @param dao target data access object to delete data
     * @param key target object's key
     * @param status status to use for the delete operation
     * @throws Exception
     */
    protected void daoDelete(ComposedDAO<DTO> dao, KEY key, String status)
        throws Exception {
        dao.delete(key, status);
    }

    /**
     * Will handle the update of platform data objects
     *
     * @param dao target data access object to update data
     * @param key target object's key
     * @param dto target object's dto
     * @throws Exception
     */
    protected void daoUpdate(ComposedDAO<DTO> dao, ManagedObjectKey key, DTO dto)
        throws Exception {
        dao.update((Key) dto.getKey(), dto);
    }

    /**
     * Will provide pre-delete logic to the deleteByKey handling
     *
     * @param dtoKey target object's key
     * @return Object's key, prepped for deletion
     * @throws Exception
     */
    protected KEY deleteByKey_onEntry(KEY dtoKey)
        throws Exception {
        return dtoKey;
    }

    /**
     * Will handle any exceptions that occur during deleteByKey
     *
     * @param dtoKey target object's key
     * @param e Exception which occurred
     * @return Exception to send to client
     * @throws Exception
     */
    protected Exception deleteByKey_onFailure(KEY dtoKey, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will handle any successful delete operations
     *
     * @param dtoKey target object's key
     * @throws Exception
     */
    protected void deleteByKey_onSuccess(KEY dtoKey)
        throws Exception {
    }

    /**
     * Will handle any pre-delete behavior
     *
     * @param dtoKey target object's key
     * @return Object's key, prepared for deletion
     * @throws Exception
     */
    protected KEY deleteByKey_preDelete(KEY dtoKey)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        // delegate to any plugins that override the default behavior
        return (KEY) pluginHandler.preDelete(objectMetadata.getServiceClass(), dtoKey);
    }
 

   /**
     * Will provide pre-delete logic to the deleteByKeys handling.
     *
     * @param keys target object's keys
     * @return the object's keys, prepared for handling
     * @throws Exception
     */
    protected KEY[] deleteByKeys_onEntry(KEY[] keys)
        throws Exception {
        return keys;
    }

    /**
     * Will provide deleteByKeys Exception handling logic.
     *
     * @param keys target object's keys
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception deleteByKeys_onFailure(KEY[] keys, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide deleteByKeys' final state handling.
     *
     * @param keys target object's keys
     * @throws Exception
     */
    protected void deleteByKeys_onSuccess(KEY[] keys)
        throws Exception {
    }

    /**
     * Will provide pre-fetchByKey logic to the fetchByKey handling.
     *
     * @param dtoKey target object's key
     * @param fetchSpec target object's fetchSpec
     * @return ManagedObjectFetchSpec to use for fetchByKey
     * @throws Exception
     */
    protected ManagedObjectFetchSpec fetchByKey_onEntry(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        return fetchSpec;
    }

    /**
     * Will provide fetchByKey Exception handling logic.
     *
     * @param dtoKey target object's key
     * @param fetchSpec target object's fetchSpec
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception fetchByKey_onFailure(KEY dtoKey, ManagedObjectFetchSpec fetchSpec, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide fetchByKey's final state handling.
     *
     * @param dtoKey target object's key
     * @param fetchSpec target object's FetchSpec
     * @param fetchedDto the fetched dto
     * @return the object's dto to return
     * @throws Exception
     */
    protected DTO fetchByKey_onSuccess(KEY dtoKey, ManagedObjectFetchSpec fetchSpec, DTO fetchedDto)
        throws Exception {
        return fetchedDto;
    } 

    /**
     * return any keys on associated child objects; default is none
     *
     * @param dtoKey target object's key
     * @return the list of keys
     */
    protected List<KEY> getAssociatedChildKeys(KEY dtoKey) {
        return new ArrayList<>();
    }

    /**
     * Will call cascade delete by key logic.
     *
     * @param dtoKey target object's key
     * @throws Exception
     */
    protected void invokeCascadeDeleteByKey(KEY dtoKey)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // When the object model declares cascade delete support, the call goes to the concrete
        // service from the service factory, so its implementation runs. Otherwise this instance
        // handles it. The method is found by name and by the key's runtime class, and exceptions
        // thrown by the target arrive wrapped in an InvocationTargetException.
        if (omDefinition.getSupportsCascadeDeleteOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            MethodUtils.invokeMethod(service, "cascadeDeleteByKey", new Object[]{dtoKey},
                new Class[]{dtoKey.getClass()});
        }
        else {
            cascadeDeleteByKey(dtoKey);
        }
    }

    /**
     * Will call create logic.
     *
     * @param dto target object's dto
     * @return the key of the created object
     * @throws Exception
     */
    protected KEY invokeCreate(DTO dto)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Same dispatch rule as invokeCascadeDeleteByKey, decided by create support.
        if (omDefinition.getSupportsCreateOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (KEY) MethodUtils.invokeMethod(service, "create", new Object[]{dto},
                new Class[]{dto.getClass()});
        }
        else {
            return create(dto);
        }
    }

    /**
     * Will call createAndFetch logic.
     *
     * @param dto target object's dto
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected DTO invokeCreateAndFetch(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Both create and fetch support must be declared before the concrete service is used.
        if (omDefinition.getSupportsCreateOperation() &&
            omDefinition.getSupportsFetchOperation()
            ) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (DTO) MethodUtils.invokeMethod(service, "createAndFetch", new Object[]{dto, fetchSpec},
                new Class[]{dto.getClass(), ManagedObjectFetchSpec.class});
        }
        else {
            return createAndFetch(dto, fetchSpec);
        }
    }

    /**
     * Will call delete logic.
     *
     * @param dtoKey target object's key
     * @throws Exception
     */
    protected void invokeDeleteByKey(KEY dtoKey)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Same dispatch rule, decided by delete support.
        if (omDefinition.getSupportsDeleteOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            MethodUtils.invokeMethod(service, "deleteByKey", new Object[]{dtoKey}, new Class[]{dtoKey.getClass()});
        }
        else {
            deleteByKey(dtoKey);
        }
    }

    /**
     * Will call fetch logic.
     *
     * @param dtoKey target object's key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected DTO invokeFetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Same dispatch rule, decided by fetch support.
        if (omDefinition.getSupportsFetchOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (DTO) MethodUtils.invokeMethod(service, "fetchByKey", new Object[]{dtoKey, fetchSpec},
                new Class[]{dtoKey.getClass(), ManagedObjectFetchSpec.class});
        }
        else {
            return fetchByKey(dtoKey, fetchSpec);
        }
    }

    /**
     * Will call fetchRevisionGroupByRevision logic.
     *
     * @param dtoKey target object's key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected RevisionGroup<DTO> invokeFetchRevisionGroupByRevision(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Revisions, fetch and query support must all be declared before the concrete service is
        // used.
        if (omDefinition.getSupportsRevisions() &&
            omDefinition.getSupportsFetchOperation() &&
            omDefinition.getSupportsQueryOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (RevisionGroup<DTO>) MethodUtils.invokeMethod(service, "fetchRevisionGroupByRevision",
                new Object[]{dtoKey, fetchSpec}, new Class[]{dtoKey.getClass(), ManagedObjectFetchSpec.class});
        }
        else {
            return fetchRevisionGroupByRevision(dtoKey, fetchSpec);
        }
    }

    /**
     * Will call fetchRevisionGroupByRevisionGroupKey logic.
     *
     * @param revisionGroupKey target object's revision group key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected RevisionGroup<DTO> invokeFetchRevisionGroupByRevisionGroupKey(RevisionGroupKey revisionGroupKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Revisions, fetch and query support must all be declared before the concrete service is
        // used.
        if (omDefinition.getSupportsRevisions() &&
            omDefinition.getSupportsFetchOperation() &&
            omDefinition.getSupportsQueryOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (RevisionGroup<DTO>) MethodUtils.invokeMethod(service, "fetchRevisionGroupByRevisionGroupKey",
                new Object[]{revisionGroupKey, fetchSpec},
                new Class[]{RevisionGroupKey.class, ManagedObjectFetchSpec.class});
        }
        else {
            return fetchRevisionGroupByRevisionGroupKey(revisionGroupKey, fetchSpec);
        }
    }

    /**
     * Will call queryByExample logic.
     *
     * @param dto target object's dto
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected DTO[] invokeQueryByExample(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Same dispatch rule, decided by query support.
        if (omDefinition.getSupportsQueryOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (DTO[]) MethodUtils.invokeMethod(service, "queryByExample", new Object[]{dto, fetchSpec},
                new Class[]{dto.getClass(), ManagedObjectFetchSpec.class});
        }
        else {
            return queryByExample(dto, fetchSpec);
        }
    }

    /**
     * Will call tryFetchByKey logic.
     *
     * @param dtoKey target object's key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected DTO invokeTryFetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        if (omDefinition.getSupportsFetchOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            DTO result = (DTO) MethodUtils.invokeMethod(service, "tryFetchByKey", new Object[]{dtoKey, fetchSpec},
                new Class[]{dtoKey.getClass(), ManagedObjectFetchSpec.class});
            // A null result from the concrete service becomes a placeholder when the fetch spec
            // asks for one.
            if (result == null) {
                result = (DTO) ServiceHelper.returnPlaceholderOrNull(dtoKey, fetchSpec, objectMetadata);
            }
            return result;
        }
        else {
            return tryFetchByKey(dtoKey, fetchSpec);
        }
    }

    /**
     * Will call update logic.
     *
     * @param dto target object's dto
     * @throws Exception
     */
    protected void invokeUpdate(DTO dto)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Same dispatch rule, decided by update support.
        if (omDefinition.getSupportsUpdateOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            MethodUtils.invokeMethod(service, "update", new Object[]{dto}, new Class[]{dto.getClass()});
        }
        else {
            update(dto);
        }
    }

    /**
     * Will call updateAndFetch logic.
     *
     * @param dto target object's dto
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected DTO invokeUpdateAndFetch(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Both update and fetch support must be declared before the concrete service is used.
        if (omDefinition.getSupportsUpdateOperation() &&
            omDefinition.getSupportsFetchOperation()) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (DTO) MethodUtils.invokeMethod(service, "updateAndFetch", new Object[]{dto, fetchSpec},
                new Class[]{dto.getClass(), ManagedObjectFetchSpec.class});
        }
        else {
            return updateAndFetch(dto, fetchSpec);
        }
    }

    /**
     * Will call updateRevisionGroupAndFetch logic.
     *
     * @param revisionGroup target revision group
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @throws Exception
     */
    protected RevisionGroup<DTO> invokeUpdateRevisionGroupAndFetch(RevisionGroup<DTO> revisionGroup, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        // Revisions, fetch, query, create and update support, plus either delete or cascade delete
        // support, must all be declared before the concrete service is used.
        if (omDefinition.getSupportsRevisions() &&
            omDefinition.getSupportsFetchOperation() &&
            omDefinition.getSupportsQueryOperation() &&
            omDefinition.getSupportsCreateOperation() &&
            omDefinition.getSupportsUpdateOperation() &&
            (omDefinition.getSupportsDeleteOperation() || omDefinition.getSupportsCascadeDeleteOperation())) {
            Object service = graniteServiceFactory.getService(objectMetadata.getServiceClass());
            return (RevisionGroup<DTO>) MethodUtils.invokeMethod(service, "updateRevisionGroupAndFetch",
                new Object[]{revisionGroup, fetchSpec},
                new Class[]{RevisionGroup.class, ManagedObjectFetchSpec.class});
        }
        else {
            return updateRevisionGroupAndFetch(revisionGroup, fetchSpec);
        }
    }

    /**
     * Will provide pre-fetch behavior
     *
     * @param dtoKey target object's key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @return modified ManagedObjectFetchSpec to use for the fetch
     * @throws Exception
     */
    protected ManagedObjectFetchSpec preFetch(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception{
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        // delegate to any plugins that override the default behavior
        return pluginHandler.preFetch(objectMetadata.getServiceClass(), dtoKey, fetchSpec);
    }

    /**
     * Performs the actual query by calling dao's query method.
     *
     * @param dto               <code>ManagedObject</code> representing the object to query along w/ any filters
     * @param fetchSpec         <code>ManagedObjectFetchSpec</code> indicating the depth of the query fetch
     * @return array of DTO results (class is determined by the dto parameter)
     * @throws GraniteException This wraps NoSuchObject, Runtime, and Data Source Exceptions.
     */
    protected DTO[] query(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws GraniteException {

        try {
            if (log.isDebugEnabled()) {
                log.debug("query(dto):  entry -- dto is " + dto.toStringWithCollections());
            }

            // Unlike queryByExample, no hooks, validation or nested fetching run here. Any failure
            // is converted to a GraniteException.
            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();

            // call dao to query the objects
            List<DTO> dtoList = daoQuery(dao, dto, fetchSpec);

            DTO[] dtos = (DTO[]) Array.newInstance(dto.getClass(), dtoList.size());
            dtoList.toArray(dtos);

            if (log.isDebugEnabled()) {
                if (dto!=null) {
                    log.debug("successfully queried " + dto.getClass().getSimpleName());
                }
                log.debug("query found " + dtos.length + " objects");
            }

            return dtos;
        }
        catch (Exception e) {
            throw GraniteExceptionConverter.convertException(e);
        }
    }

    /**
     * Will provide pre-query logic to the queryByExample behavior.
     *
     * @param dto target object's dto
     * @param fetchSpec fetchSpec to use for the query
     * @return the fetchSpec to use
     * @throws Exception
     */
    protected ManagedObjectFetchSpec queryByExample_onEntry(DTO dto, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        return fetchSpec;
    }

    /**
     * Will provide queryByExample Exception handling logic.
     *
     * @param dto target object's dto
     * @param fetchSpec fetchSpec used for this operation
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception queryByExample_onFailure(DTO dto, ManagedObjectFetchSpec fetchSpec, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide queryByExample's final logic.
     *
     * @param dto target object's dto
     * @param fetchSpec fetchSpec used for this operation
     * @param values the found DTOs
     * @return the DTOs to return
     * @throws Exception
     */
    protected DTO[] queryByExample_onSuccess(DTO dto, ManagedObjectFetchSpec fetchSpec, DTO[] values)
        throws Exception {
        return values;
    }

    /**
     * Will provide pre-fetchByKey logic to the tryFetchByKey handling.
     *
     * @param dtoKey target object's key
     * @param fetchSpec target object's fetchSpec
     * @return ManagedObjectFetchSpec to use for tryFetchByKey
     * @throws Exception
     */
    protected ManagedObjectFetchSpec tryFetchByKey_onEntry(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        return fetchSpec;
    }

    /**
     * Will provide tryFetchByKey Exception handling logic.
     *
     * @param dtoKey target object's key
     * @param fetchSpec target object's fetchSpec
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception tryFetchByKey_onFailure(KEY dtoKey, ManagedObjectFetchSpec fetchSpec, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide tryFetchByKey's final state handling.
     *
     * @param dtoKey target object's key
     * @param fetchSpec ManagedObjectFetchSpec describing what to fetch
     * @param fetchedDto the stored DTO
     * @return the object's dto to return
     * @throws Exception
     */
    protected DTO tryFetchByKey_onSuccess(KEY dtoKey, ManagedObjectFetchSpec fetchSpec, DTO fetchedDto)
        throws Exception {
        return fetchedDto;
    }

    /**
     * Will provide pre-update logic to the update handling.
     *
     * @param dto target object's dto
     * @return the object's dto, prepared for handling
     * @throws Exception
     */
    protected DTO update_onEntry(DTO dto)
        throws Exception {
        return dto;
    }

    /**
     * Will provide update Exception handling logic.
     *
     * @param dto target object's dto
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception update_onFailure(DTO dto, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide update's final state handling.
     *
     * @param dto target object's dto
     * @return the dto to return, after it's processed
     * @throws Exception
     */
    protected DTO update_onSuccess(DTO dto)
        throws Exception {
        return dto;
    }

    /**
     * Will provide update's postUpdate handling.
     *
     * @param dto target object's dto
     * @return the object's dto
     * @throws Exception
     */
    protected DTO update_postUpdate(DTO dto)
        throws Exception {
        // delegate to any plugins that override the default behavior
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        return (DTO) pluginHandler.postUpdate(objectMetadata.getServiceClass(), dto);
    }

    /**
     * Will provide update's preUpdate handling.
     *
     * @param dto target object's dto
     * @return the object's dto
     * @throws Exception
     */
    protected DTO update_preUpdate(DTO dto)
        throws Exception {
        // delegate to any plugins that override the default behavior
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        return (DTO) pluginHandler.preUpdate(objectMetadata.getServiceClass(), dto);
    }

    /**
     * Will provide pre-update logic for the updateAndFetch handling.
     *
     * @param dto target object's dto
     * @param fetchSpec target object's fetch spec
     * @return the object's dto
     * @throws Exception
     */
    protected DTO updateAndFetch_onEntry(DTO dto, ManagedObjectFetchSpec fetchSpec)
            throws Exception {
        return dto;
    }

    /**
     * Will provide updateAndFetch Exception handling logic.
     *
     * @param dto target object's dto
     * @param fetchSpec target object's fetch spec
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception updateAndFetch_onFailure(DTO dto, ManagedObjectFetchSpec fetchSpec, Exception e)
            throws Exception {
        return e;
    }

    /**
     * Will provide updateAndFetch's final state handling.
     *
     * @param inputDto target object's dto as input
     * @param fetchSpec target object's fetch spec
     * @param fetchedDto target object's dto as fetched after input
     * @return the object's dto
     * @throws Exception
     */
    protected DTO updateAndFetch_onSuccess(DTO inputDto, ManagedObjectFetchSpec fetchSpec, DTO fetchedDto)
            throws Exception {
        return fetchedDto;
    }

    /**
     * Will provide pre-update logic for the updateByKeys handling.
     *
     * @param keys target object's keys
     * @param dtoChanges target object's dto containing changes for update
     * @return the object's dto
     * @throws Exception
     */
    protected DTO updateByKeys_onEntry(KEY[] keys, DTO dtoChanges)
        throws Exception {
        return dtoChanges;
    }

    /**
     * Will provide updateByKeys Exception handling logic.
     *
     * @param keys target object's keys
     * @param dto target object's dto containing changes for update
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception updateByKeys_onFailure(KEY[] keys, DTO dto, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide updateByKeys' final state handling.
     *
     * @param keys target object's keys
     * @param dto target object's dto used for update
     * @throws Exception
     */
    protected void updateByKeys_onSuccess(KEY[] keys, DTO dto)
        throws Exception {
    }

    /**
     * Will provide pre-update logic for the updateByKeysAndFetch handling.
     *
     * @param keys target object's keys
     * @param dtoChanges target object's dto containing changes for update
     * @param fetchSpec target object's fetchSpec
     * @return the object's dto
     * @throws Exception
     */
    protected DTO updateByKeysAndFetch_onEntry(KEY[] keys, DTO dtoChanges, ManagedObjectFetchSpec fetchSpec)
        throws Exception {
        return dtoChanges;
    }

    /**
     * Will provide updateByKeysAndFetch Exception handling logic.
     *
     * @param keys target object's keys
     * @param dto target object's dto containing changes for update
     * @param fetchSpec target object's fetchSpec
     * @param e Exception that occurred
     * @return Exception handled (or not)
     * @throws Exception
     */
    protected Exception updateByKeysAndFetch_onFailure(KEY[] keys, DTO dto, ManagedObjectFetchSpec fetchSpec, Exception e)
        throws Exception {
        return e;
    }

    /**
     * Will provide updateByKeysAndFetch's final state handling.
     *
     * @param keys target object's keys
     * @param dto target object's dto used for update
     * @param fetchSpec target object's fetchSpec
     * @param dtos the processed dtos to return
     * @throws Exception
     */
    protected DTO[] updateByKeysAndFetch_onSuccess(KEY[] keys, DTO dto, ManagedObjectFetchSpec fetchSpec, DTO[] dtos)
        throws Exception {
        return dtos;
    }

    /**
     * adds a new revision to the DB.  The fields on the new revision are copied from the source revision,
     * except for the following, which are never copied:
     * <li> status </li>
     * <li> dueDate </li>
     * <li> scheduledDate </li>
     * <li> decommissionDate </li>
     * <li> inServiceDate </li>
     * <li> installedDate </li>
     * <li> orderedDate </li>
     * <li> revisionNumber </li>
     * <p>
     * The new revision joins the revision group of its source revision.
     *
     * @param newRevision  the new revision to add
     * @param om the object metadata of the new revision
     * @throws Exception
     */
    private void addNewRevision(DTO newRevision, ObjectMetadata om)
        throws Exception {

        final String mid = "addNewRevision:  ";

        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // check bindings and populate latest revision groups
        revisionAssocHandler.validateAssociations(newRevision, om);

        // The new revision must name its source. The source is read with the attributes and
        // dynamic attributes of its nested objects.
        KEY sourceKey = (KEY) ((Revisionable) newRevision).getSourceRevisionKey();

        if (sourceKey == null) {
            throw new GraniteException(GraniteSDKServiceMsg.SOURCE_KEY_MISSING());
        }

        // build a fetchspec for the new revision
        ManagedObjectFetchSpec fetchSpec =
            getFullFetchSpec(om, FetchSpec.Mode.ATTRIBUTES, true);

        DTO source = invokeTryFetchByKey(sourceKey, fetchSpec);
        if (source == null) {
            throw new GraniteException(GraniteSDKServiceMsg.MISSING_SOURCE());
        }

        ((Revisionable) newRevision).setRevisionGroupKey(((Revisionable) source).getRevisionGroupKey());

        // Setting the group key above makes that field dirty, and create only accepts it because
        // addNewRevisions registered this instance. Fields the caller already set on the new
        // revision are kept, because dirty target fields are not overwritten.
        copyAttributesForRevision(source, newRevision, om);

        // The source's dynamic attributes are written onto the new revision.
        applyDynamicAttributes(source.getDynamicAttributes(), newRevision.getDynamicAttributes());

        revisionAssocHandler.copyAssociations(source, newRevision, om);

        // now finally create this guy
        invokeCreate(newRevision);
    }

    /**
     * adds a list of new revisions to the DB.
     *
     * @param revisions  list of revisions to add
     * @param om object metadata of the revisions
     * @throws Exception
     */
    private void addNewRevisions(List<DTO> revisions, ObjectMetadata om)
        throws Exception {

        final String mid = "addNewRevisions:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        if (revisions == null) {
            if (log.isDebugEnabled()) {
                log.debug("{}no adds; just return", mid);
            }
            return;
        }

        for (DTO dto : revisions) {
            // register this revision so that revisionValidations accepts its revision group key
            RequestContext requestContext = RequestContext.getRequestContext();
            // This lets create accept the revision group key that addNewRevision sets on the new
            // revision. Without the entry, revisionValidations would reject that dirty field.
            String key = "add new revision/" + dto.hashCode();
            requestContext.getObjectsMap().put(key, dto);
            addNewRevision(dto, om);
        }
    }

    /**
     * copies all DynamicAttributes from the from object to the to object
     * @param from
     * @param to
     */
    private void applyDynamicAttributes(DynamicAttributes from, DynamicAttributes to) {

        final String mid = "applyDynamicAttributes:  ";
        log.debug("{}entry", mid);

        for (DynamicAttribute da : from.getDynamicAttributes()) {
            // Each attribute is rebuilt from its name, value, group and definition id only.
            DynamicAttribute newDa = new DynamicAttribute();
            newDa.setAttributeName(da.getAttributeName());
            newDa.setAttributeValue(da.getAttributeValue());
            newDa.setGroupName(da.getGroupName());
            newDa.setAttributeDefinitionId(da.getAttributeDefinitionId());

            to.setObjectAttributeValue(newDa);
        }
    }

    /**
     * copies all DynamicAttributes from the from object, unless the attribute was modified on the to object
     * @param from
     * @param to
     */
    private void applyDynamicAttributesFromTemplate(DynamicAttributes from, DynamicAttributes to) {

        final String mid = "applyDynamicAttributesFromTemplate:  ";
        log.debug("{}entry", mid);

        for (DynamicAttribute da : from.getDynamicAttributes()) {
            // Attributes the caller modified on the input keep the caller's value. All others take
            // the template's value.
            if (isToDAModified(da, to)) {
                log.debug("{}Skipping DA copy of {} since it is modified on the input", mid, da.getAttributeName());
                continue;
            }

            String groupName = da.getGroupName();
            String attrName = da.getAttributeName();
            Object o = da.getAttributeValue();
            log.debug("{}groupName is {}, attrName is {}", mid, groupName, attrName);

            to.setObjectAttributeValue(groupName, attrName, o);
        }
    }

    /**
     * checks if the DA on the to DTO modified.
     * @param fromDa
     * @param to
     * @return return false if not found or not modified; true otherwise
     */
    private boolean isToDAModified(DynamicAttribute fromDa, DynamicAttributes to) {
        for (DynamicAttribute toDa : to.getDynamicAttributes()) {
            // The first attribute with the same group and name decides. Later duplicates are not
            // examined.
            if (toDa.getGroupName().equals(fromDa.getGroupName()) &&
                toDa.getAttributeName().equals(fromDa.getAttributeName())) {
                if (toDa.isModified()) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * fetches the template with the given key and applies it to the dto
     * @param dto the object which the template will be applied
     * @param tmpKey the key to the template
     * @throws Exception
     */
    private void applyTemplate(DTO dto, ManagedObjectKey tmpKey) throws Exception {

        final String mid = "applyTemplate:  ";
        log.debug("{}entry", mid);

        // An incomplete key leaves the DTO untouched. This includes the null key returned when the
        // lookup by name fails.
        if (!KeyUtil.isKeyComplete(tmpKey)) {
            log.debug("{}key is empty; return", mid);
            return;
        }

        // fetch the template and apply to this guy
        ObjectMetadata templateMetadata = objectMetadataCache.getObjectMetadataByKeyClass(tmpKey.getClass());
        ManagedObject template = getTemplate(templateMetadata, tmpKey);

        applyTemplateFromTemplate(dto, template, templateMetadata);
    }

    /**
     * copies copyable data from the template to the dto where the dto does not set it,
     * then applies unique attributes, dynamic attributes and nested templates
     * @param dto the object which the template will be applied
     * @param template the template
     * @param templateMetadata the metadata of the template
     * @throws Exception
     */
    private void applyTemplateFromTemplate(ManagedObject dto, ManagedObject template, ObjectMetadata templateMetadata)
        throws Exception {

        final String mid = "applyTemplateFromTemplate:  ";
        log.debug("{}entry", mid);

        // now iterate over the fields on the template, and set values on the input DTO where they
        // are not set in the user input

        Field[] tmpFields = template.getFields();
        String[] tmpFieldNames = template.getFieldNames();

        int i=0;
        for (Field tmpField : tmpFields) {
            // The field and name arrays are parallel, and i tracks the name of each field.
            String fieldName = tmpFieldNames[i++];
            AttributeMetadata attributeMetadata = templateMetadata.getAttributeMetadata(fieldName);
            if (attributeMetadata == null) {
                // must be nested object
                continue;
            }
            AttributeDefinition ad = attributeMetadata.getAttributeDefinition();
            if (!ad.getCopyable()) {
                // don't want to set those values
                continue;
            }
            // These names are skipped even when the metadata marks them copyable.
            List<String> ignoreFields = Arrays.asList("dynamicObjects","transientAttributes",
                "dynamicAssociations","dynamicAttributes"
            );
            if (ignoreFields.contains(fieldName)) {
                continue;
            }
            // Only template fields that are dirty or loaded hold a value worth copying.
            if (tmpField.isDirty() ||
                tmpField.isLoaded()
            ) {
                // it must be set on the template object then...
                Object oldValue = tmpField.get();

                // now retrieve the field on the new dto, and if it is not
                // loaded it aleady, then populate it.
                Field dtoField = null;
                try {
                    dtoField = ServiceHelper.getFieldByName(dto, fieldName);
                }
                catch (Exception e) {
                    // the dto has no such field; caught below
                }
                if (dtoField == null) {
                    continue;
                }

                // nothing to copy
                if (oldValue==null  ){
                    continue;
                }

                // The input wins. A field the caller set, or explicitly cleared (dirty with a null
                // value), is not overwritten.
                if (dtoField.get() != null || dtoField.isDirty()) {
                    // don't copy in this case
                    continue;
                }

                // if this point is reached, then we can copy this value
                if (log.isDebugEnabled()) {
                    log.debug("{}copy field {}", mid, fieldName);
                }
                dtoField.set(tmpField.get());
            }
        }

        // always populate unique attributes
        populateUniqueAttributes(dto);

        // now handle dynamic attributes
        applyDynamicAttributesFromTemplate(template.getDynamicAttributes(), dto.getDynamicAttributes());

        // now apply any nested templates
        applyNestedTemplates(template, templateMetadata, dto);
    }

    /**
     * adds the template to the template binding of the dto
     * @param dto the object which the template will be applied
     * @param template the template object that was used to build the object
     * @throws Exception
     */
    private void addObjectToTemplateBinding(ManagedObject dto, ManagedObject template) throws Exception {
        // now get the object metadata for the parent and ad to template binding on the non template
        ObjectMetadata om = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        Class<? extends ManagedObjectBinding> objectToTemplateBinding = om.getTemplateBinding();
        // Objects without a template binding are not linked to their template.
        if (objectToTemplateBinding == null) {
            return;
        }

        dto.getBinding(objectToTemplateBinding).getTargetObjects().add(template);
    }

    /**
     * if the attribute is a unique string attribute, then set a unique generated value on the attribute in the DTO
     * unless it has already been set, such as by the template
     *
     * @param dto
     * @throws Exception
     */
    private void populateUniqueAttributes(ManagedObject dto) throws Exception {

        final String mid = "populateUniqueAttributes:  ";
        log.debug("{}entry", mid);

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClassName(dto.getClass().getName());
        List<String> uniquenessGroups = objectMetadata.getUniquenessGroups();

        for (String uniquenessGroupId : uniquenessGroups) {
            UniquenessMetadata uniquenessMetadata = objectMetadataCache.getUniquenessMetadataById(uniquenessGroupId);

            // see if the attribute has already been set, usually from the template
            for (String attributeId : uniquenessMetadata.getAttributes()) {
                // An attribute in any of the object's uniqueness groups is filled only when it is
                // visible in the DTO, still null, and of type String. Values from the template are
                // applied before this step, so they are kept.
                AttributeDefinition ad = objectMetadata.getAttributeMetadata(attributeId).getAttributeDefinition();

                // length of a generated UUID string
                BigInteger i = new BigInteger("36");

                if (ad.getHiddenInDto()) {
                    // can't set the value
                    continue;
                }

                Field field = ServiceHelper.getFieldByName(dto, attributeId);
                if (field.get() != null) {
                    // it has been set by something, like the template
                    continue;
                }
                if (!field.getValueClass().equals(String.class)) {
                    // only string attributes can take a generated value
                    continue;
                }

                // truncate value the length of the string. OK to use hyphen
                String generatedUuid = UUID.randomUUID().toString();

                // The UUID string is 36 characters long. A maximum length above 36 takes the whole
                // string; otherwise it is cut to the maximum. Examples: a maximum of 20 keeps the
                // first 20 characters, and a maximum of exactly 36 keeps all of them.
                if (ad.getMaximumLength().compareTo(i)  == 1) {
                    field.set(generatedUuid);
                }
                else {
                    field.set(generatedUuid.substring(0, ad.getMaximumLength().intValue()));
                }
            }
        }
    }

    /**
     * retrieve the template by key, including its nested templates
     * @param templateMetadata metadata of the template
     * @param tmpKey key to the template
     * @return the template object
     * @throws Exception
     */
    private ManagedObject getTemplate(ObjectMetadata templateMetadata, ManagedObjectKey tmpKey) throws Exception {

         final String mid = "getTemplate:  ";
        log.debug("{}entry: ", mid);

        // get the template service to call to get the managed object
        Object templateSvc = graniteServiceFactory.getService(templateMetadata.getServiceClass());

        // fetch the template and apply to dto
        ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();
        fetchSpec.setMode(FetchSpec.Mode.ATTRIBUTES);

        fetchSpec.setFetchDynamicAttributes(true);

        // Nested template associations have their targets' attributes and dynamic attributes
        // fetched, but only on the OWNER side. No other association is fetched.
        for (Class<? extends ManagedObjectBinding> bindingClass : templateMetadata.getAssociations()) {
            AssociationMetadata assocMeta = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);
            ObjectMetadata targetObjectMetadata = objectMetadataCache.getObjectMetadataByObjectId(assocMeta.getTargetObject());

            if (!isTemplate(targetObjectMetadata.getDtoClass())) {
                continue;
            }

            String type = assocMeta.getAssociationBinding().getType();

            if (!type.equals("OWNER")) {
                // only nested templates on the OWNER side are fetched
                continue;
            }

            // now have the source fetch the targets
            ManagedObjectFetchSpec targetObjFetchSpec = new ManagedObjectFetchSpec();
            targetObjFetchSpec.setMode(FetchSpec.Mode.ATTRIBUTES);
            targetObjFetchSpec.setFetchDynamicAttributes(true);

            fetchSpec.getBinding(assocMeta.getSourceBinding()).setTargetObjectFetchSpec(targetObjFetchSpec);
        }

        return ServiceHelper.fetchByReflection(templateSvc, tmpKey, fetchSpec);
    }

    /**
     * checks for nested template objects and applies them on the creation of each underlying object
     * @param template the template from which the new object will be built
     * @param templateMetadata metadata of the template
     * @param dto the new object
     * @throws Exception
     */
    @SuppressWarnings("rawtypes")
    private void applyNestedTemplates(ManagedObject template, ObjectMetadata templateMetadata, ManagedObject dto)
        throws Exception {

        List<Binding> bindings = template.getBindings();
        final String mid = "applyNestedTemplates:  ";
        log.debug("{}entry:  {} bindings to consider", mid, bindings.size());

        for (Binding binding : bindings ) {
            ManagedAssociationList nestedTemplates =  binding.getTargetObjects();
            if (nestedTemplates.size() == 0) {
                continue;
            }

            // Only the first target is inspected. The binding is treated as holding templates when
            // that target's class name ends in "Template".
            List<Element> elements = nestedTemplates.getElements();

            // test to see if this is a template object by looking at the first one
            if (!isTemplate(elements.get(0).getValue().getClass())) {
                continue;
            }

            // apply all other templates
            for (Element element : elements) {
                ManagedObject nestedTemplate = (ManagedObject) element.getValue();

                AssociationMetadata assocMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(binding.getClass());
                AssociationBinding assocBinding = assocMetadata.getAssociationBinding();
                // The binding's "originalBindingId" property names the parent binding that
                // receives the new children.
                String id = ObjectModelHelper.getAssociationBindingPropertyValue(assocBinding, "originalBindingId");
                // The supplier decides how many objects each nested template produces, and 0
                // produces none. Example: a count of 3 adds three separate new child objects built
                // from the same template.
                int numberOfInstances = numberOfNestedTemplateInstancesSupplier.get(element);
                for (int i = 0; i < numberOfInstances; i++) {
                    applyNestedTemplate(dto, nestedTemplate, id);
                }
            }
        }
    }

    /**
     * applies the specified nested template against the dto
     * @param parentDto the parent object which the nested template will be applied
     * @param nestedTemplate the nested template from which the new object will be built
     * @param id the id of the original binding from which the nested template resides
     * @throws Exception
     */
    @SuppressWarnings({ "unused", "unchecked" })
    private void applyNestedTemplate(ManagedObject parentDto, ManagedObject nestedTemplate, String id) throws Exception {

        final String mid = "applyNestedTemplate:  ";
        log.debug("{}entry", mid);

        if (nestedTemplate == null) {
            return;
        }

        log.debug("{}The cached version of the parent DTO will no longer be valid since it won't have the children created by the nexted template", mid);

        // now turn the nestedTemplate into a dto of the right class by dropping "Template" from its class name
        String nestedTemplateClassName = nestedTemplate.getClass().getName();
        // replace removes every occurrence of "Template" in the fully qualified name. Example:
        // com.x.CardTemplate becomes com.x.Card.
        String nestedClassName = nestedTemplateClassName.replace("Template", "");

        ManagedObject nestedDto = null;
        try {
            // A class that cannot be loaded or instantiated turns this nested template into a
            // silent no-op.
            nestedDto = (ManagedObject) Class.forName(nestedClassName).newInstance();
        }
        catch (Exception e) {
            log.debug("{}Class.forName({}) exception:  {}", mid, nestedClassName, e.getMessage());
            return;
        }

        // fetch the template under the context of the right service
        ObjectMetadata nestedTemplateMetadata = objectMetadataCache.getObjectMetadataByDtoClassName(nestedTemplateClassName);
        // The nested template is fetched again through its own service, together with its own
        // nested templates.
        nestedTemplate = getTemplate(nestedTemplateMetadata, (ManagedObjectKey) nestedTemplate.getKey());

        // Only the link to the template is set here; no field values are copied onto the new child
        // in this method.
        addObjectToTemplateBinding(nestedDto, nestedTemplate);

        ObjectMetadata parentMetadata = objectMetadataCache.getObjectMetadataByDtoClass(parentDto.getClass());

        for (Class bindingClass : parentMetadata.getAssociations()) {
            AssociationMetadata assocMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            String attribId = assocMetadata.getAssociationBinding().getId();
            // The first parent binding whose id matches receives the child. If no binding matches,
            // the call throws.
            if (attribId.equals(id)) {
                // now add it to the parent
                parentDto.getAssociatedObjects(bindingClass).add(nestedDto);
                return;
            }
        }

        throw new GraniteException("did not find parent binding");
    }

    /**
     * verifies that the update does not contain any binding changes; these are not allowed
     * @param dto
     * @throws GraniteException
     */
    private void checkBindings(DTO dto) throws GraniteException {

        final String mid = "checkBindings:  ";

        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        List<Binding> bindings = dto.getBindings();
        for (Binding b : bindings) {

            // Any added, deleted or updated target in any binding rejects the whole bulk change.
            if (!CollectionUtils.isEmpty(b.getTargetObjects().getAddedObjects()) ||
                !CollectionUtils.isEmpty(b.getTargetObjects().getDeletedObjects()) ||
                !CollectionUtils.isEmpty(b.getTargetObjects().getUpdatedObjects())) {
                LocalizedMessage msg = GraniteSDKServiceMsg.INVALID_BINDING_PASSED_IN(dto.getClass().getSimpleName());
                throw new GraniteException(msg);
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("{}returning {}", mid);
        }

        return;
    }

    /**
     * checks the dates across a given pair of revisions and throws if there is any reason not to add the current revision
     * @param curRev
     * @param prevRev
     * @throws GraniteException
     */
    private void checkDates(Revisionable curRev,
                            Revisionable prevRev,
                            RootDeploymentStatus curRevRootStatus,
                            RootDeploymentStatus prevRevRootStatus
    ) throws GraniteException {

        if (prevRev != null) {

            TimePoint prevRevScheduled = prevRev.getScheduledDate();
            TimePoint prevRevInService = prevRev.getInServiceDate();
            TimePoint prevRevEnd = prevRev.getDecommissionDate();

            TimePoint curRevScheduled = curRev.getScheduledDate();
            TimePoint curRevInService = curRev.getInServiceDate();
            TimePoint curRevEnd = curRev.getDecommissionDate();

            String prevRevNum = prevRev.getRevisionNumber()==null? "<no rev number>" : prevRev.getRevisionNumber().toString();
            String curRevNum = curRev.getRevisionNumber() == null ? "<no rev number>" : curRev.getRevisionNumber().toString();

            // The rules depend on the root status of the current revision and of its predecessor
            // in decommission-date order. A predecessor whose root status is null passes every
            // branch below unchecked.
            if (curRevRootStatus.equals(RootDeploymentStatus.ACTIVE)) {
                //curRev is ACTIVE; prev must be null or DECOMMISSIONED
                if (prevRevRootStatus != null && prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
                    String stringForErrorMsg = "In Service Date";
                    // ACTIVE after DECOMMISSIONED: the previous decommission date and the current
                    // in-service date must both exist, and the decommission date must not be after
                    // the in-service date.
                    prevRevEndAfterCurRevStart(curRev, prevRev, prevRevEnd, curRevInService, stringForErrorMsg);
                }
                else if (prevRevRootStatus != null && !prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)){
                    // An ACTIVE revision after any root status other than DECOMMISSIONED is an
                    // invalid sequence.
                    throw new GraniteException(GraniteSDKServiceMsg.INVALID_REVISION_GROUP_SEQUENCE(prevRevNum, prevRevRootStatus.toString(), curRevNum, curRevRootStatus.toString()));
                }
            }
            else if (curRevRootStatus.equals(RootDeploymentStatus.PENDING)) {
                //curRev is PENDING; prev must DECOMMISSIONED, PENDING, or ACTIVE
                if (prevRevRootStatus != null &&
                    (prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED) ||
                        prevRevRootStatus.equals(RootDeploymentStatus.PENDING) ||
                        prevRevRootStatus.equals(RootDeploymentStatus.ACTIVE))) {
                    String stringForErrorMsg = "Scheduled Date";
                    // PENDING after DECOMMISSIONED, PENDING or ACTIVE: the previous decommission
                    // date and the current scheduled date must both exist, and the decommission
                    // date must not be after the scheduled date.
                    prevRevEndAfterCurRevStart(curRev, prevRev, prevRevEnd, curRevScheduled, stringForErrorMsg);
                }
            }
            else if (curRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
                //curRev is DECOMMISSIONED; prev must be DECOMMISSIONED, ACTIVE, or PENDING
                if (prevRevRootStatus != null && prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
                    // Two decommissioned revisions: the previous one must have a decommission
                    // date, and it must be strictly before the current one's when the current one
                    // has a date.
                    prevRevEndAfterCurRevEnd(curRev, prevRev, prevRevEnd, curRevEnd);
                }
                else if (prevRevRootStatus != null && !prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
                    // must populate the decom date, unless prev is  decom
                    if (curRev.getDecommissionDate() == null) {
                        // A decommissioned revision following an ACTIVE or PENDING one must carry
                        // its own decommission date.
                        throw new GraniteException(GraniteSDKServiceMsg.DECOMMISSIONED_DATE_MISSING(curRevNum));
                    }
                    else if (prevRevRootStatus.equals(RootDeploymentStatus.ACTIVE)) {
                        String stringForErrorMsg = "In Service Date";
                        // The roles are swapped here. The current revision's decommission date
                        // must not be after the previous revision's in-service date, and both
                        // dates must exist.
                        prevRevEndAfterCurRevStart(prevRev, curRev, curRevEnd, prevRevInService,stringForErrorMsg);
                    }
                    else if (prevRevRootStatus.equals(RootDeploymentStatus.PENDING)) {
                        String stringForErrorMsg = "Scheduled Date";
                        // The roles are swapped as above, but the date compared against is the
                        // previous revision's scheduled date.
                        prevRevEndAfterCurRevStart(prevRev, curRev, curRevEnd, prevRevScheduled, stringForErrorMsg);
                    }
                }
            }
        }
        else {
            // prevRev is null
            // verify the curRev correctly:

            curRevStartAfterEnd(curRev);
        }
        // Runs for every revision. It returns at once for the first revision of a group and for
        // decommissioned predecessors.
        checkForGaps(curRev, prevRev, curRevRootStatus, prevRevRootStatus);
    }

    /**
     * Checks for gaps between revisions.
     * @param curRev The current revision
     * @param prevRev The previous revision
     * @param curRevRootStatus The current revision's root status
     * @param prevRevRootStatus The previous revision's root status
     * @throws GraniteException
     */
    private void checkForGaps(Revisionable curRev,
            Revisionable prevRev,
            RootDeploymentStatus curRevRootStatus,
            RootDeploymentStatus prevRevRootStatus
    ) throws GraniteException {

        if (prevRev == null) {
            return;
        }

        // A decommissioned predecessor is never checked for gaps.
        if (prevRevRootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
            return;
        }

        // a gap exists if the previous revision ends before the current revision is scheduled
        if (prevRev.getDecommissionDate().isBefore(curRev.getScheduledDate())) {
            // Example: if the previous revision ends on day 10 and the current one is scheduled
            // for day 12, that is a gap and the call throws. A start on day 10 or earlier passes.
            throw new GraniteException(GraniteSDKServiceMsg.INVALID_REVISION_GROUP_GAP(format(prevRev.getDecommissionDate()),
                prevRev.getRevisionNumber().toString(),
                prevRevRootStatus.toString(),
                format(curRev.getScheduledDate()),
                curRev.getRevisionNumber().toString(),
                curRevRootStatus.toString()));
        }
    }

    /**
     * throws if the decommision date of the previous revision is missing or not before the decommission date of the current revision
     * @param curRev
     * @param prevRev
     * @param prevRevEnd
     * @param curRevEnd
     * @throws GraniteException
     */
    private void prevRevEndAfterCurRevEnd(Revisionable curRev, Revisionable prevRev, TimePoint prevRevEnd, TimePoint curRevEnd) throws GraniteException {
        String prevRevNum = prevRev.getRevisionNumber()==null? "<no rev number>" : prevRev.getRevisionNumber().toString();
        String curRevNum = curRev.getRevisionNumber() == null ? "<no rev number>" : curRev.getRevisionNumber().toString();

        // Equal dates conflict: a previous end on day 10 and a current end on day 10 throws. A
        // missing current end date passes this test.
        if (curRevEnd != null && prevRevEnd != null && prevRevEnd.isSameOrAfter(curRevEnd)) {
            throw new GraniteException(GraniteSDKServiceMsg.DECOMMISSION_DATE_CONFLICT(prevRevNum, format(prevRevEnd), curRevNum, format(curRevEnd)));
        }
        // A missing previous decommission date always conflicts, whatever the current end date is.
        if (prevRevEnd == null) {
            throw new GraniteException(GraniteSDKServiceMsg.DECOMMISSION_DATE_CONFLICT(prevRevNum, format(prevRevEnd), curRevNum, format(curRevEnd)));
        }
    }

    /**
     * throws if the scheduled or in service date of the current revision occurs after its decommission date
     * @param curRev
     * @throws GraniteException
     */
    private void curRevStartAfterEnd(Revisionable curRev) throws GraniteException {
        TimePoint r1Start = curRev.getScheduledDate();
        TimePoint r1InService = curRev.getInServiceDate();
        TimePoint r1End = curRev.getDecommissionDate();

        // Equal dates pass, and a missing date on either side skips that comparison.
        if (r1Start != null && r1End != null && r1Start.isAfter(r1End)) {

            throw new GraniteException(GraniteSDKServiceMsg.SCHEDULED_IS_AFTER_END(
                format(curRev.getScheduledDate()),
                format(curRev.getDecommissionDate())
            ));
        }
        if (r1InService != null && r1End != null && r1InService.isAfter(r1End)) {
            throw new GraniteException(GraniteSDKServiceMsg.IN_SERVICE_IS_AFTER_END(
                format(curRev.getInServiceDate()),
                format(curRev.getDecommissionDate())
            ));
        }
    }

    /**
     * throws if the decommission date of the previous revision is after the start date of the current revision,
     * or if either date is missing
     * @param curRev
     * @param prevRev
     * @param prevRevEnd
     * @param curRevStart
     * @param stringForErrorMsg
     * @throws GraniteException
     */
    private void prevRevEndAfterCurRevStart(Revisionable curRev, Revisionable prevRev, TimePoint prevRevEnd,
                TimePoint curRevStart, String stringForErrorMsg) throws GraniteException {

        String prevRevNum = prevRev.getRevisionNumber()==null?  "<no rev number>" : prevRev.getRevisionNumber().toString();
        String curRevNum = curRev.getRevisionNumber() == null ? "<no rev number>" : curRev.getRevisionNumber().toString();

        // Equal dates pass: a previous revision ending on day 10 and a current one starting on day
        // 10 is accepted, but an end on day 11 is not.
        if (curRevStart != null && prevRevEnd != null && prevRevEnd.isAfter(curRevStart)) {
            throw new GraniteException(GraniteSDKServiceMsg.DECOMMISSION_IS_AFTER_START(
                prevRevNum,
                format(prevRevEnd),
                curRevNum,
                stringForErrorMsg,
                format(curRevStart)));
        }
        // A missing date on either side throws the same message, with "unlimited" shown in place
        // of the missing date.
        if (curRevStart == null || prevRevEnd == null) {
            throw new GraniteException(GraniteSDKServiceMsg.DECOMMISSION_IS_AFTER_START(
                prevRevNum,
                format(prevRevEnd),
                curRevNum,
                stringForErrorMsg,
                format(curRevStart)));
        }
    }

    /**
     * loads the revision group key onto revisionable targets added to the DTO's bindings that have a complete key
     * but no revision group key, by fetching them
     *
     * @param dto           the object to check
     * @param objectMetadata object metadata of the revision
     * @throws Exception
     */
    @SuppressWarnings({"unchecked", "unused", "rawtypes"})
    private void checkRevisionableAssociations(DTO dto, ObjectMetadata objectMetadata)
        throws Exception {

        final String mid = "checkRevisionableAssociations:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // go through all associations on the main dto
        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {
            AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);
            Binding b = dto.tryGetBinding(bindingClass);
            if (b == null) {
                continue;
            }
            ManagedAssociationList list = b.getTargetObjects();
            // Only newly added targets are examined.
            List<ManagedObject> targets = list.getAddedObjects();
            if (targets == null) {
                continue;
            }
            for (ManagedObject target : targets) {
                if (!(target instanceof Revisionable)) {
                    // relation to non-revisionable; stop checking this binding
                    break;
                }

                // if the target has revision group key, then we can leave it as is.
                if (KeyUtil.isKeyComplete(((Revisionable) target).getRevisionGroupKey())) {
                    continue;
                }

                if (!KeyUtil.isKeyComplete((Key) target.getKey())) {
                    // no key or revision group key ; just let the relation through
                    continue;
                }

                // fetch the target so that we can get the group key
                String foreignObjectId =  associationMetadata.getTargetObject();
                ObjectMetadata foreignObjectMetadata = objectMetadataCache.getObjectMetadataByObjectId(foreignObjectId);
                // The target is fetched in KEY mode through its own service, and its group key is
                // loaded onto the input target.
                Object service = graniteServiceFactory.getService(foreignObjectMetadata.getServiceClass());

                ManagedObjectFetchSpec fs = new ManagedObjectFetchSpec(FetchSpec.Mode.KEY);
                Revisionable mo = (Revisionable) ServiceHelper.tryFetchByReflection(
                    service,
                    (ManagedObjectKey) target.getKey(),
                    fs,
                    foreignObjectMetadata
                );

                // replace with the rev key and move on
                ((Revisionable) target).loadRevisionGroupKey( mo.getRevisionGroupKey());
            }
        }
    }

    /**
     * validates the dates of the revision group of a modified revisionable object.
     * @param dto the object to check
     * @throws GraniteException
     * @throws Exception
     */
    private void checkRevisionGroupDates(DTO dto) throws GraniteException, Exception {

        final String mid = "checkRevisionGroupDates:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        if (!(dto instanceof Revisionable)) {
            return;
        }

        // The value must split on ':' into exactly two parts, with the operation name first. A
        // missing entry, or any other number of parts, skips the check altogether.
        String originatingData = (String) RequestContext.getRequestContext().getObjectsMap().get("OriginatingData");
        if (originatingData == null) {
            return;
        }

        String[] array = originatingData.split(":");
        if (array.length != 2) {
            return;
        }

        String operationName = array[0];
        if ("updateRevisionGroupAndFetch".equals(operationName)) {
            log.debug("{}skip check; it will be handled later after all revisions are processed", mid);
            // skip this check, since it will be handled in updateRevisionGroupAndFetch, after all revisions are processed
            return;
        }

        Revisionable rev = (Revisionable) dto;
        RevisionGroupKey revisionGroupKey = rev.getRevisionGroupKey();

        // the revision group key is needed for this check
        if (!KeyUtil.isKeyComplete(revisionGroupKey)) {
            return;
        }

        // The whole group is read with a default fetch spec, through this instance rather than the
        // concrete service, and its date sequence is checked pair by pair.
        RevisionGroup<DTO> revisionGroup = fetchRevisionGroupByRevisionGroupKey(
            revisionGroupKey,
            new ManagedObjectFetchSpec()
        );

        validateRevisionDates(revisionGroup);
    }

    /**
     * check if there is a template on input; if there is, apply it
     *
     * @param dto
     * @throws Exception
     */
    private void checkTemplate(DTO dto, ObjectMetadata objectMetadata) throws Exception {

        final String mid = "checkTemplate:  ";
        if (log.isDebugEnabled()) {
            log.debug("checkTemplate:  entry");
        }

        // if the object does not have a template, then we are done
        if (!objectMetadata.getObjectModelDefinition().getSupportsTemplates()) {
            log.debug("{}Object {} does not support templates", mid, dto.getClass().getName());
            return;
        }

        String perSource = objectMetadata.getObjectModelDefinition().getPersistenceSource();
        if (log.isDebugEnabled()) {
            log.debug("{}Persistence Source is {}", mid, perSource);
        }

        // The template class is named by suffix. Example: com.x.Card looks up com.x.CardTemplate,
        // whose metadata must exist.
        String tmpClassName = dto.getClass().getName() + "Template";
        ObjectMetadata templateObjectMetadata = objectMetadataCache.getObjectMetadataByDtoClassName(tmpClassName);
        String tmpPerSource = templateObjectMetadata.getObjectModelDefinition().getPersistenceSource();
        if (log.isDebugEnabled()) {
            log.debug("{}Template's persistence Source is {}", mid, tmpPerSource);
        }

        // only process the template when the object or its template is platform persisted
        if (!"PLATFORM".equals(perSource) && !"PLATFORM".equals(tmpPerSource)) {
            log.debug("{}Generic create from template is supported for object with persistenceSource={}", mid, "PLATFORM");
            return;
        }

        // see if there is a template in the input
        ManagedObject template = getInputTemplate(dto, objectMetadata, OperationMode.CREATE);
        if (template == null) {
            if (log.isDebugEnabled()) {
                log.debug("{}no template in input; just return", mid);
            }

            return;
        }

        // now get the key of the template, if there is one
        ManagedObjectKey tmpKey = (ManagedObjectKey) template.getKey();
        if (!KeyUtil.isKeyComplete(tmpKey)) {
            // now find the template by name, since it is optional
            tmpKey = getKeyByTemplateName(template);
            template.setKey(tmpKey);
        }

        applyTemplate(dto, tmpKey);
    }

    /**
     * copies the non-null values of the fields from the fromDto to the toDto, if they can be copied
     * @param fromDto
     * @param toDto
     * @param objectMetadata
     * @param isDeep if true, then copy deep copyable values, else copy copyable values
     */
    private void copyAttributes(DTO fromDto, DTO toDto, ObjectMetadata objectMetadata, boolean isDeep) {

        Field[] fromFields = fromDto.getFields();
        Field[] toFields = toDto.getFields();
        String[] fieldNames = fromDto.getFieldNames();

        // Only fields with attribute metadata are considered. Null source values are never copied,
        // so the copy keeps its own values for those fields.
        for (int i=0; i < fromFields.length; i++) {
            Field field = fromFields[i];
            // determine if the field metadata indicates that we can copy this field
            AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldNames[i]);
            if (attributeMetadata == null) {
                continue;
            }

            // if the field is null, then just continue
            Object value = field.get();
            if (value == null) {
                continue;
            }

            // copy the value
            if (isDeep) {
                if (!attributeMetadata.getAttributeDefinition().getDeepCopyable()) {
                    continue;
                }
            }
            else {
                if (!attributeMetadata.getAttributeDefinition().getCopyable()) {
                    continue;
                }
            }
            toFields[i].set(value);
        }
    }

    /**
     * copies just the attributes of the from object to to the toDto that make sense in the context of a revision
     * assumes that the from exists and is valid as a source
     * @param fromDto
     * @param toDto
     * @param objectMetadata
     */
    private void copyAttributesForRevision(DTO fromDto, DTO toDto, ObjectMetadata objectMetadata) {
        Field[] fromFields = fromDto.getFields();
        Field[] toFields = toDto.getFields();

        String[] fieldNames = fromDto.getFieldNames();

        for (int i=0; i < fromFields.length; i++) {
            Field field = fromFields[i];
            String fieldName = fieldNames[i];

            // Dates, status and revision number always start fresh on a new revision. Dynamic
            // attributes and associations are copied separately by the caller.
            if (
                   fieldName.equals("status") ||
                   fieldName.equals("dueDate") ||
                   fieldName.equals("scheduledDate") ||
                   fieldName.equals("decommissionDate") ||
                   fieldName.equals("inServiceDate") ||
                   fieldName.equals("installedDate") ||
                   fieldName.equals("orderedDate") ||
                   fieldName.equals("dynamicAttributes") ||
                   fieldName.equals("revisionNumber") ||
                   fieldName.equals("dynamicObjects") ||
                   fieldName.equals("transientAttributes") ||
                   fieldName.equals("dynamicAssociations") ||
                   fieldName.equals("bindings")
                ) {
                // don't copy
                continue;
            }
            else {

                // verify that the toField is not dirty; if it is, then don't copy
                Field toField = toFields[i];
                // Values the caller set on the new revision win over the source's values.
                if (toField.isDirty()) {
                    continue;
                }

                toFields[i].set(field.get());
            }
         }
    }

    /**
     *
     * @param revisionGroup
     * @return the RevisionGroupKey or null
     */
    private RevisionGroupKey getAnyRevisionGroupKey(RevisionGroup<DTO> revisionGroup) throws Exception {
        if (revisionGroup == null) {
            return null;
        }

        ManagedList<DTO> revisions = revisionGroup.getRevisions();
        List<DTO> updates = revisions.getUpdatedObjects();
        List<DTO> deletes = revisions.getDeletedObjects();
        List<DTO> adds = revisions.getAddedObjects();

        if (CollectionUtils.isEmpty(revisions) &&
            CollectionUtils.isEmpty(deletes) &&
            CollectionUtils.isEmpty(updates)) {
            return null;
        }

        KEY instanceKey = null;

        // The search order is: a group key on a current revision, then one on a deleted revision.
        // Failing both, the first complete key of a current revision, of a deleted revision, or of
        // an added revision's source is used to fetch the stored object and read its group key.
        for (DTO rev : revisions) {
            if (KeyUtil.isKeyComplete(((Revisionable) rev).getRevisionGroupKey())) {
                return ((Revisionable)rev).getRevisionGroupKey();
            }
        }

        for (DTO rev : deletes) {
            if (KeyUtil.isKeyComplete(((Revisionable) rev).getRevisionGroupKey())) {
                return ((Revisionable)rev).getRevisionGroupKey();
            }
        }

        for (DTO rev : revisions) {
            if (KeyUtil.isKeyComplete((Key)rev.getKey())) {
                instanceKey = (KEY) rev.getKey();
                break;
            }
        }

        if (instanceKey == null) {
            for (DTO rev : deletes) {
                if (KeyUtil.isKeyComplete((Key)rev.getKey())) {
                    instanceKey = (KEY) rev.getKey();
                    break;
                }
            }
        }

        if (instanceKey == null) {
            // there are not deletes which they key on; find an add with a source revision key which can be
            // used
            for (DTO rev : adds) {
                KEY sourceKey = (KEY) ((Revisionable)rev).getSourceRevisionKey();
                if (KeyUtil.isKeyComplete(sourceKey)) {
                    instanceKey = sourceKey;
                    break;
                }
            }
        }

        if (KeyUtil.isKeyComplete(instanceKey)) {
            if (log.isDebugEnabled()) {
                log.debug("RevisionGroupKey not found on input request.  Attempting to retrieve instance with key {} from DB.", instanceKey.getKeyValue().toString());
            }
            // must fetch the instance from the DB, then.
            ManagedObjectFetchSpec fs = new ManagedObjectFetchSpec();
            DTO dbVersion = tryFetchByKey(instanceKey, fs);
            if (dbVersion != null && KeyUtil.isKeyComplete(((Revisionable)dbVersion).getRevisionGroupKey())) {
                return ((Revisionable)dbVersion).getRevisionGroupKey();
            }
            if (log.isDebugEnabled()) {
                log.debug("RevisionGroupKey not found");
            }
        }

        return null;
    }

    /**
     * uses properties to get the default archive status
     * @param dto
     * @return the status or "Decommissioned"
     */
    @SuppressWarnings("unused")
    private String getArchiveStatus(ManagedObject dto) throws Exception {
        // first check the oss-core properties, which are passed into this class
        final String mid = "getArchiveStatus:  ";
        String status = null;

        if (configurationProperties == null) {
            if (log.isDebugEnabled()) {
                log.debug("{}configurationProperties is null; return Decommissioned", mid);
            }
            return "Decommissioned";
        }

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        ObjectModelDefinition omDefinition = objectMetadata.getObjectModelDefinition();
        ObjectModelBundle omBundle = objectMetadata.getObjectModelBundle();

        // Lookup order: "oss-core." plus the short bundle id, ".", the object id and
        // ".defaultArchiveStatus"; then "sdk.coreService.defaultArchiveStatus"; then
        // "Decommissioned".
        String archiveStatusProperty = "oss-core." +
            omBundle.getShortBundleId() +
            "." + omDefinition.getId() +
            ".defaultArchiveStatus";

        status = configurationProperties.getStringProperty(archiveStatusProperty);
        if (status == null) {

            // get it from sdk properties
            status = configurationProperties.getStringProperty("sdk.coreService.defaultArchiveStatus");
        }
        else {
            if (log.isDebugEnabled()) {
                log.debug("{}got {} status from oss-core", mid, status);
            }
        }
        if (status == null ) {
            if (log.isDebugEnabled()) {
                log.debug("{}no property set; return Decommissioned", mid);
            }
            status = "Decommissioned";
        }
        else {
            if (log.isDebugEnabled()) {
                log.debug("{}got {} status from sdk.coreService.defaultArchiveStatus", mid, status);
            }
        }
        return status;
    }

    /**
     * Builds the full fetch spec from metadata
     * @param objectMetadata
     * @param nestedFetchSpecMode Mode to use for target object fetch specs
     * @param fetchDynamicAttributes either true or false
     */
    private ManagedObjectFetchSpec getFullFetchSpec(ObjectMetadata objectMetadata,
        FetchSpec.Mode nestedFetchSpecMode,
        boolean fetchDynamicAttributes
    ) throws Exception {
        ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();

        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {
            AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            if ("DERIVED".equals(associationMetadata.getAssociationDefinition().getType())) {
                // full fetches do not include derived associations
                continue;
            }

            // This will tell the fetch to fetch children.
            fetchSpec.getBinding(bindingClass).setTargetObjectFetchSpec(new ManagedObjectFetchSpec(nestedFetchSpecMode));
        }

        // Derived associations are left out above. Every other association gets a nested spec in
        // the requested mode.
        fetchSpec.setFetchDynamicAttributes(fetchDynamicAttributes);
        return fetchSpec;
    }

    private ManagedObject getInputTemplate(DTO dto, ObjectMetadata objectMetadata, OperationMode mode) {

        final String mid = "getInputTemplate:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        Class<? extends ManagedObjectBinding> templateBindingClass = objectMetadata.getTemplateBinding();
        if (templateBindingClass == null) {
            return null;
        }

        // see if there is a template in the input
        Binding templateBinding = dto.tryGetBinding(templateBindingClass);

        // On create, any target on the template binding means a template was given.
        if (mode == OperationMode.CREATE) {
            if (templateBinding == null ||
                templateBinding.getTargetObjects() == null ||
                templateBinding.getTargetObjects().size() == 0
                ) {
                if (log.isDebugEnabled()) {
                    log.debug("{}no template binding; return null", mid);
                }

                return null;
            }
        }
        else {
            if (templateBinding == null ||
                templateBinding.getTargetObjects() == null ||
                templateBinding.getTargetObjects().size() == 0
                ) {
                if (log.isDebugEnabled()) {
                    log.debug("{}no template binding; return null", mid);
                }

                return null;
            }
            @SuppressWarnings("rawtypes")
            ManagedAssociationList mal = templateBinding.getTargetObjects();
            boolean modified ;
            // On update, only pending added, updated or deleted entries count, so a template that
            // is merely loaded on the binding is not treated as a change.
            modified = (mal.getAddedObjects() != null &&  mal.getAddedObjects().size() > 0);
            modified |= (mal.getUpdatedObjects() != null && mal.getUpdatedObjects().size() > 0);
            modified |= (mal.getDeletedObjects() != null && mal.getDeletedObjects().size() > 0);

            if (!modified) {
                return null;
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("{}returning a template", mid);
        }

        // Only the first target is used as the template.
        return (ManagedObject) templateBinding.getTargetObjects().get(0);
    }

    /**
     * finds the template name, and then locates that template and returns its key
     * @param template
     * @return the key to the template or null
     */
    @SuppressWarnings("rawtypes")
    private ManagedObjectKey getKeyByTemplateName(ManagedObject template) throws Exception {

        final String mid = "getKeyByTemplateName:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        // get the name attribute
        Field nameField = ServiceHelper.tryGetFieldByName(template, "name");

        if (nameField == null) {
            return null;
        }

        String name = (String) nameField.get();

        if (name == null) {
            return null;
        }

        ObjectMetadata templateMetadata = objectMetadataCache.getObjectMetadataByDtoClass(template.getClass());
        Object templateSvc = graniteServiceFactory.getService(templateMetadata.getServiceClass());
        ManagedObjectFetchSpec fetchSpec = new ManagedObjectFetchSpec();

        // The template itself is the query example, so every field it has set narrows the search,
        // not only the name. Zero matches, or more than one, give null.
        ManagedObject[] templates = ServiceHelper.queryByReflection(templateSvc, template, fetchSpec);
        if (templates.length != 1) {
            return null;
        }
        return (ManagedObjectKey) templates[0].getKey();
    }

    /**
     * Locates the parent based on the binding class, refetching the binding if needed
     * @param dto           instance of the object to fetch the parent for
     * @param lockableBindingClass binding class identifying the parent relationship
     * @return the dto key of the locating parent, or null if not found
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ManagedObjectKey getParentKey(DTO dto, Class<? extends ManagedObjectBinding> lockableBindingClass)
        throws Exception {

        final String mid = "getParentKey:  ";
        if (log.isDebugEnabled()) {
            log.debug("getParentKey:  entry");
        }

        // find the binding and if found, return the target
        @SuppressWarnings("rawtypes")
        ManagedObjectBinding lockableBinding = dto.tryGetBinding(lockableBindingClass);
        if (log.isDebugEnabled()) {
            log.debug("{}lockableBinding is {}", mid, lockableBinding);
        }

        // The object is refetched only when its key is complete. On create, the parent must
        // therefore already be on the input binding.
        if ((lockableBinding == null ||
             CollectionUtils.isEmpty(lockableBinding.getTargetObjects())
            ) &&
            KeyUtil.isKeyComplete((Key) dto.getKey())) {

            // the binding was not given, so refetch with at least the lockable binding
            // to get the parents

            if (log.isDebugEnabled()) {
                log.debug("{}refetch the dto to get the binding", mid);
            }

            ManagedObjectFetchSpec fs = new ManagedObjectFetchSpec(FetchSpec.Mode.KEY);
            fs.getBinding(lockableBindingClass).setTargetObjectFetchSpec(
                new ManagedObjectFetchSpec(FetchSpec.Mode.KEY));

            ComposedDAO<DTO> dao = daoFactory.getServiceDAO();
            DTO tmp = dao.get((Key) dto.getKey(), fs);

            lockableBinding = tmp.tryGetBinding(lockableBindingClass);
        }

        if (lockableBinding == null || CollectionUtils.isEmpty(lockableBinding.getTargetObjects())) {
            if (log.isDebugEnabled()) {
                log.debug("{}cannot get key from lockableBinding; return null", mid);
            }

            return null;
        } else {
            ManagedList<? extends ManagedObject> targetObjects = lockableBinding.getTargetObjects();

            if (targetObjects.size() > 0) {
                // Only the first target's key is returned.
                ManagedObject lockableObject = targetObjects.get(0);
                ManagedObjectKey key = (ManagedObjectKey) lockableObject.getKey();

                if (log.isDebugEnabled()) {
                    log.debug("getParentKey:  returning key: " + key);
                }

                return key;
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("getParentKey:  targetObjects is empty: lockableBindingClass=" + lockableBindingClass);
                }
                return null;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private long getDecomMillis(DTO r1) {
        final String mid = "getDecomMillis:  ";

        TimePoint timePoint = ((Revisionable)r1).getDecommissionDate();
        if (timePoint == null) {
            if (log.isDebugEnabled()) {
                log.debug("{} Decommission Date is null; return 0", mid);
            }
            // 0 stands for a missing date and makes such revisions sort last.
            return 0;
        }
        long millis = timePoint.getMillis();
        if (log.isDebugEnabled()) {
            log.debug("{}returning {}", mid, millis);
        }
        return millis;
    }

    /**
     * returns true the given dto has binding changes
     * @param dto
     * @return whether or not the dto has binding changes
     */
    @SuppressWarnings("rawtypes")
    private boolean hasBindingChanges(DTO dto)
        throws Exception {

        final String mid = "hasBindingChanges:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        boolean ret = false;

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

        List<Binding> bindings = dto.getBindings();
        for (Binding b : bindings) {

            // we need to know the source and target classes for this relationship
            AssociationMetadata assocMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(b.getClass());
            // Skips associations this object owns that are not stored in the binding table, unless
            // the object model supports services.
            if (ObjectModelHelper.isSourceOwner(assocMetadata.getAssociationBinding()) &&
                !assocMetadata.isStoredInBindingTable() &&
                !objectMetadata.getObjectModelDefinition().getSupportsServices()) {
                log.debug("{}{} is the OWNER of the association which is not stored in the M_A table; continue",
                    mid, dto.getClass().getSimpleName());
                continue;
            }

            // a dirty target list counts as a binding change
            ManagedAssociationList targets = b.getTargetObjects();
            // A dirty target list counts as a change even when it reports no added, deleted or
            // updated entries.
            if (targets instanceof Field && ((Field) targets).isDirty()) {
                return true;
            }

            List adds = b.getTargetObjects().getAddedObjects();
            List deletes = b.getTargetObjects().getDeletedObjects();
            List updates = b.getTargetObjects().getUpdatedObjects();
            if (adds != null && adds.size() > 0) {
                ret = true;
                break;
            }
            if (deletes != null && deletes.size() > 0) {
                ret = true;
                break;
            }
            if (updates != null && updates.size() > 0) {
                ret = true;
                break;
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("{}returning {}", mid, ret);
        }
        return ret;
    }

    /**
     * iterates through the attributes in the dynamic attributes, and if the isModified attribute is set
     * on any, then return true, meaning that a dynamic attribute has been modified.
     * @param dto
     * @return true if any have been modified
     */
    private boolean haveDynAttrsChanged(DTO dto) {
        DynamicAttributes das = dto.getDynamicAttributes();

        for (DynamicAttribute da : das.getDynamicAttributes()) {
            if (da.isModified()) {
                return true;
            }
        }

        return false;
    }

    /**
     * removes all of the specified revisions from the revision group
     * @param revisions if null, just return
     * @throws Exception
     */
    private void removeDeletedRevisions(List<DTO> revisions)
        throws Exception  {

        final String mid = "removeDeletedRevisions:  ";
        if (revisions == null) {
            if (log.isDebugEnabled()) {
                log.debug("{}no deletes to process; return", mid);
            }
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("{}processing {} dtos to delete from the revision group", mid, revisions.size());
        }

        for (DTO dto : revisions ) {
            KEY dtoKey = (KEY) dto.getKey();
            invokeDeleteByKey(dtoKey);
        }
    }

    /**
     * throws if the caller set the revision group key of a platform persisted revision, unless the revision
     * was registered for the given action during this request; such a registration is consumed
     * @param dto
     * @throws Exception
     */
    private void revisionValidations(DTO dto, ObjectMetadata objectMetadata, String action) throws Exception {

        final String mid = "revisionValidations:  ";
        String perSource = objectMetadata.getObjectModelDefinition().getPersistenceSource();
        if (!"PLATFORM".equals(perSource)) {
            // not needed for non-plaform objects
            log.debug("{}dto is not a PPO; just return", mid);
            return;
        }

        if (!(dto instanceof Revisionable)) {
            log.debug("{}not a Revisionable; just return", mid);
            return;
        }

        log.debug("{}entry:  action is {}", mid, action);

        RequestContext requestContext = RequestContext.getRequestContext();
        // The registration key is the action text, "/", and the DTO's hash code. addNewRevisions
        // and updateExistingRevisions store entries with the same action strings, so the lookup
        // here must see the same instance with the same hash code.
        String key = action + "/" + dto.hashCode();
        ManagedObject storedDto = (ManagedObject) requestContext.getObjectsMap().get(key);

        if (storedDto == null) {
            // if we are here, then the revision group key must not have been set
            Revisionable rev = (Revisionable) dto;

            Field<RevisionGroupKey> revGroupKeyField = ServiceHelper.getFieldByName(dto, "revisionGroupKey");
            // With no registration, a dirty revisionGroupKey field rejects the call, even when it
            // was set to null. Registered revisions pass, and their entry is removed below, so
            // each registration admits exactly one validation.
            if (revGroupKeyField.isDirty()) {
                throw new GraniteException(GraniteSDKServiceMsg.REVISION_GROUP_KEY_SET(action));
            }

            return;
        }

        // remove the object from the hash
        requestContext.getObjectsMap().remove(key);

        if (log.isDebugEnabled()) {
            log.debug("{}creating a new revision; RevisionGroupKey is okay", mid);
        }

        return;
    }

    private void checkRevisionNumber(DTO dto, ObjectValidator.Action action)
        throws Exception {

        final String mid = "checkRevisionNumber:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry:  action is {}", mid, action);
        }

        if (!(dto instanceof Revisionable)) {
            // we don't care about non-revisionable
            if (log.isDebugEnabled()) {
                log.debug("{}not a Revisionable; just return", mid);
            }

            return;
        }

        Revisionable rev = (Revisionable) dto;

        Long revNum = rev.getRevisionNumber();

        // don't allow setting on update
        if (revNum != null &&
            rev.isDirtyRevisionNumber() &&
            ObjectValidator.Action.Update.equals(action)) {
            throw new GraniteException("can't set revision number");
        }

        // compute the revision number on create, and ignore anything
        // that was on the dto already
        if (!ObjectValidator.Action.Create.equals(action)) {
            return;
        }

        RevisionGroupKey revGroupKey = rev.getRevisionGroupKey();
        // On create, any number already on the DTO is replaced. A revision without a group key, or
        // one whose group is empty, gets 1.
        if (revGroupKey == null) {
            // first revision
            rev.setRevisionNumber(1l);
            return;
        }

        // The group is read through this instance with a default fetch spec.
        RevisionGroup group = fetchRevisionGroupByRevisionGroupKey(revGroupKey, new ManagedObjectFetchSpec());
        if (group == null || group.getRevisions().size() == 0) {
            // first revision
            rev.setRevisionNumber(1l);
            return;
        }

        // otherwise, find the highest revision number and go up
        Long highestRevNumber = null;

        ManagedList<Revisionable> revisions = group.getRevisions();
        // The new number is the highest existing number plus one. Example: existing revisions 1, 2
        // and 4 give 5.
        for(Revisionable r : revisions) {
            Long curRevNumber = r.getRevisionNumber();
            if (highestRevNumber == null || highestRevNumber < curRevNumber) {
                highestRevNumber = curRevNumber;
            }
        }

        if (highestRevNumber == null) {
            throw new GraniteException("should not happen");
        }

        rev.setRevisionNumber(highestRevNumber+1);
    }

    /**
     * Tries to lock the resource pointed to by the dto. If the is no lockable entity associated with the dto, then
     * this method simply returns.
     * @param dto object to lock
     * @param failIfPrimaryKeyIsNull indicates whether to throw an exception if the primary key is null
     * @param failIfParentKeyIsNull indicates whether to throw an exception if the parent key is null
     * @throws Exception
     */
    @SuppressWarnings({"unchecked"})
    private void tryToLock(DTO dto, boolean failIfPrimaryKeyIsNull, boolean failIfParentKeyIsNull)
        throws Exception {

        final String mid = "tryToLock:  ";
        if (log.isDebugEnabled()) {
            log.debug("tryToLock:  entry");
        }

        // lock the primary DTO if it is lockable; otherwise lock the parent reached
        // through the lockable binding from the metadata

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

        LockableMetadata lockableMetadata = objectMetadata.getLockableMetadata();
        // No lock is taken when the object is not lockable and has no lockable binding.
        if ((!lockableMetadata.isLockable()) && (lockableMetadata.getBindingClass() == null)) {
            // Primary DTO is not lockable
            // There is no parent DTO to lock.
            // No lock needed
            if (log.isDebugEnabled()) {
                log.debug("{}primary DTO is not lockable and there is no parent to lock; no lock needed", mid);
            }

            return;
        }

        ManagedObjectKey key = null;
        if (lockableMetadata.isLockable()) {
            if (log.isDebugEnabled()) {
                log.debug("tryToLock:  primary DTO is lockable; use its key");
            }

            key = (ManagedObjectKey) dto.getKey();

            // A lockable object with an incomplete key throws only when failIfPrimaryKeyIsNull is
            // set. Otherwise it is not locked.
            if ((!KeyUtil.isKeyComplete(key)) && failIfPrimaryKeyIsNull) {
                // primary DTO is lockable but has no Key
                throw new GraniteException(GraniteSDKServiceMsg.MISSING_LOCKABLE_KEY(dto.getClass().getSimpleName()));
            }
        } else if (lockableMetadata.getBindingClass() != null) {
            // Primary DTO is not lockable
            // Traverse lockable association to find parent DTO to lock
            if (log.isDebugEnabled()) {
                log.debug("tryToLock:  primary DTO is not lockable; use metadata lockable key for the parent");
            }

            key = getParentKey(dto, lockableMetadata.getBindingClass());

            if (!KeyUtil.isKeyComplete(key)) {
                if (failIfParentKeyIsNull) {
                    // Missing lockable binding.
                    AssociationMetadata associationMetadata = objectMetadataCache.
                        getAssociationMetadataByBindingClass(lockableMetadata.getBindingClass());
                    throw new GraniteException(GraniteSDKServiceMsg.MISSING_PARENT_LOCKABLE_KEY(
                        dto.getClass().getSimpleName(),
                        associationMetadata.getAssociationBinding().getName()));
                }
            }
        }

        // A lock is taken only when a complete key was found. A missing parent key that is allowed
        // ends here without a lock.
        if (KeyUtil.isKeyComplete(key)) {
            // lock
            ObjectLock lock = localLockService.lockByKey((LockableKey) key);

            if (log.isDebugEnabled()) {
                log.debug("tryToLock:  lock is " + lock);
            }
        }
        else {
            if (log.isDebugEnabled()) {
                log.debug("tryToLock:  no key; just return");
            }
        }
    }

    /**
     * copy the dirty attributes and the dynamic attributes from the from object to the to object
     *
     * @param fromDto
     * @param toDto
     */
    @SuppressWarnings("unchecked")
    private void updateAttributes(DTO fromDto, DTO toDto, ObjectMetadata objectMetadata)
            throws Exception {
        final String mid = "updateAttributes:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        Field<Object>[] fromFields = fromDto.getFields();
        Field<Object>[] toFields = toDto.getFields();
        String[] fieldNames = fromDto.getFieldNames();

        for (int i=0; i < fromFields.length; i++) {
            // determine if the field metadata indicates that we can copy this field
            AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldNames[i]);
            if (attributeMetadata != null) {
                Field<Object> fromField = fromFields[i];
                Field<Object> toField = toFields[i];
                // Only dirty fields are copied. A dirty field that is not bulk updatable fails the
                // whole call, even when its value is unchanged.
                if (fromField.isDirty()) {
                    if (!attributeMetadata.getAttributeDefinition().getBulkUpdatable()) {
                        LocalizedMessage msg = GraniteSDKServiceMsg.ATTRIBUTE_NOT_BULKUPDATABLE(
                                fromDto.getClass().getSimpleName(), fieldNames[i]);
                        throw new GraniteException(msg);
                    }
                    toField.set(fromField.get());
                }
            }
        }

        // Update dynamic attributes
        if (log.isDebugEnabled()) {
            log.debug("Updating dynamic attributes for object");
        }
        // Every dynamic attribute of the changes is applied, not only the modified ones.
        applyDynamicAttributes(fromDto.getDynamicAttributes(), toDto.getDynamicAttributes());
    }

    /**
     * updates the modified revisions that are not newly added
     * @param revisions the revisions of the revision group
     * @throws Exception
     */
    private void updateExistingRevisions(ManagedList<DTO> revisions)
        throws Exception {

        final String mid = "updateExistingRevisions:  ";
        log.debug("{}entry", mid);

        List<DTO> adds = revisions.getAddedObjects();

        for (DTO dto : revisions) {
            // Revisions with no field or binding change are not updated.
            if (!dto.isModified() && !hasBindingChanges(dto)) {
                // unmodified
                continue;
            }

            // Added revisions are created by addNewRevisions, not updated here.
            if (adds.contains(dto)) {
                // added revisions are processed separately
                continue;
            }

            // register this revision so that revisionValidations accepts it
            RequestContext requestContext = RequestContext.getRequestContext();
            // This lets update accept a revision group key the caller left dirty on an existing
            // revision. The entry is consumed by the first validation of this instance.
            String key = "update existing revision/" + dto.hashCode();
            requestContext.getObjectsMap().put(key, dto);

            invokeUpdate(dto);
        }
    }

    /**
     * ensures that a user cannot update the template reference for the object
     * @param dto object to update
     */
    private void validateNoTemplateChange(DTO dto, ObjectMetadata objectMetadata) throws GraniteException {

        ManagedObject template = getInputTemplate(dto, objectMetadata, OperationMode.UPDATE);
        if (template == null) {
            return;
        }
        throw new GraniteException(GraniteSDKServiceMsg.TEMPLATE_NOT_ALLOWED_ON_UPDATE());
    }

    /**
     * throws if the revisions are not all part of the same group
     * @param revisionGroup
     * @return the revision group key for this group or null if there are not instances
     * @throws Exception
     */
    @SuppressWarnings({"unchecked", "unused", "rawtypes"})
    private RevisionGroupKey validateSameGroupKey(RevisionGroup<DTO> revisionGroup)
        throws GraniteException, Exception {

        final String mid = "validateSameGroupKey:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry", mid);
        }

        ManagedList<DTO> values = revisionGroup.getRevisions();
        List<DTO> updates = values.getUpdatedObjects();

        RevisionGroupKey someRevGroupKey = getAnyRevisionGroupKey(revisionGroup);
        // When no group key can be found, nothing is checked and null is returned.
        if (someRevGroupKey == null) {
            return null;
        }

        for (DTO dto : values) {
            Revisionable rev = (Revisionable) dto;

            RevisionGroupKey revKey = rev.getRevisionGroupKey();
            if (revKey == null) {
                // these get processed when they are added to the group
                continue;
            }

            if (!someRevGroupKey.equals(revKey)) {
                throw new GraniteException(GraniteSDKServiceMsg.DIFFERENT_GROUP_KEYS(someRevGroupKey.getKeyValue().toString()));
            }
        }

        // since values are all the same, and updates must match
        if (updates != null) {
            for (DTO dto : updates) {
                Revisionable rev = (Revisionable) dto;

                RevisionGroupKey revKey = rev.getRevisionGroupKey();
                if (revKey == null) {
                    // these get processed when they are added to the group
                    continue;
                }

                if (!someRevGroupKey.equals(revKey)) {
                    throw new GraniteException(GraniteSDKServiceMsg.DIFFERENT_GROUP_KEYS(someRevGroupKey.getKeyValue().toString()));
                }
            }
        }

        return someRevGroupKey;
    }

    /**
     * validates the status of the current revision compared to the previous revision
     * @param curRev
     * @throws Exception
     */
    @SuppressWarnings("unused")
    private void validateStatus(Revisionable curRev, Revisionable prevRev, boolean isFirst)
        throws Exception {

        ObjectMetadata metaData = objectMetadataCache.getObjectMetadataByDtoClass(curRev.getClass());
        String status = curRev.getStatus();

        final String mid = "validateStatus:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry:  status is {}", mid, status);
        }

        if (statusHelper == null) {
            // can't do anything
            return;
        }

        // A status that does not map to a root status is rejected as invalid for this object type.
        RootDeploymentStatus rootStatus = statusHelper.getRootStatus(metaData, curRev.getStatus());
        if (rootStatus == null) {
            throw new GraniteException(GraniteSDKServiceMsg.INVALID_STATUS(curRev.getClass().getSimpleName(), status));
        }

        // curRev can be active, pending or decom
        if (rootStatus.equals(RootDeploymentStatus.PENDING)) {
            return;
        }
        if (rootStatus.equals(RootDeploymentStatus.ACTIVE)) {
            return;
        }
        if (rootStatus.equals(RootDeploymentStatus.DECOMMISSIONED)) {
            return;
        }
        throw new GraniteException(GraniteSDKServiceMsg.INVALID_ACTIVE_STATUS(
            prevRev.getStatus(),
            curRev.getStatus()));
    }

    /**
     * Validates the statuses and dates of each revision of the group against its predecessor
     * @param fullRevisionGroup
     * @throws Exception
     */
    void validateRevisionDates(RevisionGroup<DTO> fullRevisionGroup) throws Exception{
        final String mid = "validateRevisionDates:  ";
        log.debug("{}entry", mid);

        if (fullRevisionGroup == null) {
            log.debug("{}no full revision group; just return", mid);
            return;
        }

        Revisionable prevRev = null;

        // Revisions arrive in the sorted order of fetchRevisionGroupByRevisionGroupKey. The first
        // one is only checked against its own dates, and each later one is checked against the one
        // before it.
        for (DTO dto : fullRevisionGroup.getRevisions()) {
            Revisionable curRev = (Revisionable) dto;
            ObjectMetadata metaData = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

            if (prevRev == null) {
                validateStatus(curRev, prevRev, true);
                RootDeploymentStatus curRevRootStatus = statusHelper.getRootStatus(metaData, curRev.getStatus());
                checkDates(curRev,null, curRevRootStatus, null);
                prevRev = curRev;
                continue;
            }
            validateStatus(curRev, prevRev, false);
            RootDeploymentStatus curRevRootStatus = statusHelper.getRootStatus(metaData, curRev.getStatus());
            RootDeploymentStatus prevRevRootStatus = statusHelper.getRootStatus(metaData, prevRev.getStatus());
            checkDates(curRev, prevRev, curRevRootStatus, prevRevRootStatus );
            prevRev = curRev;
        }
    }

    /**
     * formats the given TimePoint into a readable string
     * @param tp
     * @return the date in string format, or "unlimited" if there is none
     */
    private String format(TimePoint tp) {

        final String mid = "format:  ";
        log.debug("{}entry", mid);

        if (tp == null) {
            log.debug("{}tp is null; return null", mid);
            return "unlimited";
        }

        // The pattern gives the full month name, a two-digit day and a four-digit year. A null
        // date is shown as "unlimited".
        String s = tp.format("MMMM dd, yyyy");
        log.debug("{}returning {}", mid, s);

        return s;
    }

    /**
     * Adds nested fetch specs for the associations of the key's object that carry associated object attributes.
     *
     * @param managedObjectKey
     * @param managedObjectFetchSpec
     * @return modified managedObjectFetchSpec that will fetch derived attributes
     * @throws Exception
     */
    private ManagedObjectFetchSpec addAssociatedObjectAttributesNestedFetchSpecs(
        ManagedObjectKey managedObjectKey,
        ManagedObjectFetchSpec managedObjectFetchSpec)
        throws Exception {

        Objects.requireNonNull(managedObjectKey, "'managedObjectKey' can't be null");

        // first get the object metadata based on the argument key
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(managedObjectKey.getClass());

        return addAssociatedObjectAttributesNestedFetchSpecs(objectMetadata.getAssociations(), managedObjectFetchSpec);
    }

    /**
     * Adds nested fetch specs for the associations of the object, including those of its subclass objects,
     * that carry associated object attributes.
     *
     * @param managedObject
     * @param managedObjectFetchSpec
     * @return modified managedObjectFetchSpec that will fetch derived attributes
     * @throws Exception
     */
    private ManagedObjectFetchSpec addAssociatedObjectAttributesNestedFetchSpecs(
        ManagedObject managedObject,
        ManagedObjectFetchSpec managedObjectFetchSpec)
        throws Exception {

        Objects.requireNonNull(managedObject, "'managedObject' can't be null");

        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(managedObject.getClass());

        Set<Class<? extends ManagedObjectBinding>> bindingClasses =
            getBindingClassesIncludingSubclassObjects(objectMetadata);

        return addAssociatedObjectAttributesNestedFetchSpecs(bindingClasses, managedObjectFetchSpec);
    }

    /**
     * When the fetch spec asks for derived attributes, adds or widens a nested fetch spec for each association that
     * has associated object attributes, and asks it for derived attributes when a target attribute is flagged
     * with the "associatedobjectattribute" property.
     *
     * @param associations
     * @param managedObjectFetchSpec
     * @return modified managedObjectFetchSpec that will fetch derived attributes
     * @throws Exception
     */
    private ManagedObjectFetchSpec addAssociatedObjectAttributesNestedFetchSpecs(
        Collection<Class<? extends ManagedObjectBinding>> associations,
        ManagedObjectFetchSpec managedObjectFetchSpec)
        throws Exception {

        // if the fetch spec does not have derived attributes flagged for fetch, then just return
        if (managedObjectFetchSpec == null ||
                !Boolean.TRUE.equals(managedObjectFetchSpec.getFetchDerivedAttributes())) {
            // Nothing changes unless derived attributes are requested with Boolean.TRUE. A null
            // spec is returned as it is.
            return managedObjectFetchSpec;
        }
        
        // return if there are no associations
        if (associations == null || associations.size() <= 0) {
            return managedObjectFetchSpec;
        }

        ObjectMetadata targetObjectMetadata;
        ManagedObjectBinding managedObjectBinding;
        for (Class<? extends ManagedObjectBinding> bindingClass : associations) {

            AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            AssociationBinding associationBinding = associationMetadata.getAssociationBinding();
            AssociationBinding.AssociatedObjectAttributes aoas = associationBinding.getAssociatedObjectAttributes();
            if (aoas == null) {
                continue;
            }

            // get the list of associated object attributes
            List<AssociatedObjectAttribute> aoaList = aoas.getAssociatedObjectAttributes();
            if (aoaList == null || aoaList.size() == 0) {
                continue;
            }

            // get the associated ManagedObjectBinding for this association
            managedObjectBinding = managedObjectFetchSpec.tryGetBinding(bindingClass);

            ManagedObjectFetchSpec mofs;
            
            // An association that is missing from the spec is added with a default nested fetch
            // spec.
            if (managedObjectBinding == null) {
                // no associated ManagedObjectBinding for this association; add one
                managedObjectBinding = bindingClass.newInstance();
                mofs = new ManagedObjectFetchSpec();
                managedObjectBinding.setTargetObjectFetchSpec(mofs);
                managedObjectFetchSpec.getBindings().add(managedObjectBinding);
                
            } else {
                // attributes are needed, so widen a key only fetch
                mofs = managedObjectBinding.getTargetObjectFetchSpec();
                // Attribute values are needed, so a KEY-only nested fetch is widened to
                // ATTRIBUTES.
                if (mofs.getMode() == FetchSpec.Mode.KEY) {
                    mofs.setMode(FetchSpec.Mode.ATTRIBUTES);
                }
            }

            // carry over the placeholder setting of the root fetch spec
            mofs.setFetchInaccessibleObjectsAsPlaceholders(managedObjectFetchSpec.getFetchInaccessibleObjectsAsPlaceholders());
            // The nested spec copies the root spec's placeholder setting and the dirty flag of
            // that setting.
            mofs.setDirtyFetchInaccessibleObjectsAsPlaceholders(managedObjectFetchSpec.isDirtyFetchInaccessibleObjectsAsPlaceholders());

            boolean isTargetAttributeDerived = false;

            // now go to the target metadata and see if any of the target attributes are flagged
            targetObjectMetadata =
                objectMetadataCache.getObjectMetadataByObjectId(associationMetadata.getTargetObject());
            
            for (AssociatedObjectAttribute aoa :  aoaList) {

                //find the attr defn id match on the target object
                String targetAttributeId = aoa.getTargetAttributeDefinitionId();
                
                AttributeMetadata attributeMetadata = targetObjectMetadata.getAttributeMetadata(targetAttributeId);
                String propertyValue = attributeMetadata.getPropertyValue("associatedobjectattribute");
                // Only the exact lowercase value "yes" turns on derived attributes for the nested
                // fetch.
                if ("yes".equals(propertyValue)) {

                    isTargetAttributeDerived = true;
                    break;
                }
            }

            // if a match was found, set the flag on the fetch so that the appropriate attrs come back
            if (isTargetAttributeDerived) {
               mofs.setFetchDerivedAttributes(true);
            }
        }

        return managedObjectFetchSpec;
    }


    /**
     * This gets the binding class set for the object metadata plus those of its subclass objects.
     *
     * @param objectMetadata
     * @return the set of binding classes
     * @throws Exception
     */
    private Set<Class<? extends ManagedObjectBinding>> getBindingClassesIncludingSubclassObjects(
        ObjectMetadata objectMetadata)
        throws Exception {

        // A set is used so that associations shared with subclass objects appear only once.
        Set<Class<? extends ManagedObjectBinding>> result = new HashSet<>();
        result.addAll(objectMetadata.getAssociations());

        List<String> subclassObjectIds = objectMetadata.getSubclassObjects();
        if (!CollectionUtils.isEmpty(subclassObjectIds)) {
            for (String subclassObjectId : subclassObjectIds) {
                ObjectMetadata subclassObjectMetadata =
                    objectMetadataCache.getObjectMetadataByObjectId(subclassObjectId);
                result.addAll(subclassObjectMetadata.getAssociations());
            }
        }

        return result;
    }

    /**
     * Checks by naming convention whether the class is a template class
     */
    private boolean isTemplate(Class<?> objectClass) {

        if (objectClass.getName().endsWith("Template")) {
            return true;
        }

        return false;
    }
    
    /**
     * Process the data driven restrictions based on the operation
     * @param dto The object to process restrictions for
     * @param operation The operation being performed
     * @throws Exception
     */
    private void processDataDrivenRestrictions(
        DTO dto,
        Operations operation) throws GraniteException, Exception { 
        
        // only immediately fetch dto if it has restrictions to process
        if (!restrictionHelper.hasDataDrivenRestrictionsForCurrentUser(dto)) {
            return;
        }
        
        // fetch the dto's new representation
        DTO restrictedObject = fetchByKey(
            (KEY)dto.getKey(),
            ddRestrictionSpecificFetchSpec
        );
        
        // DELETE passes on the stored object unchanged; deleteByKey calls this before the delete,
        // so the object can still be fetched. CREATE and UPDATE first reduce the dirty flags to
        // the actual changes.
        switch(operation) {
            case CREATE:
            case UPDATE:
                // fix up the objects to include only the deltas
                restrictedObject = mergeObjects(dto, restrictedObject, operation);
                break;
            default:
                break;
        }

        restrictionHelper.processDataDrivenRestrictionsForCurrentUser(
            restrictedObject,
            operation
        );
    }
    
    /**
     * Merge the metadata and the dynamic attributes together
     * @param preObj The object used for the determining deltas
     * @param postObj The object that also has the deltas
     * @return the new object with changes properly attributed
     * @throws Exception 
     */
    private DTO mergeObjects(DTO preObj, DTO postObj, Operations operation) throws Exception {
        
        // first the fields
        Map<String,AttributeMetadata> attributes = objectMetadataCache.getObjectMetadataByDtoClass(
            postObj.getClass()
        ).getAttributesMap();
        
        for(String key : attributes.keySet()) {
            if (attributes.get(key).getAttributeDefinition().getHiddenInDto()) {
                continue;
            }
            
            // On CREATE, every visible non-null field counts as a change.
            if (operation == Operations.CREATE && postObj.getField(key).get() != null) {
                postObj.getField(key).setDirty(true);
                continue;
            }

            // On UPDATE, a field is dirty exactly when its value differs by Objects.equals.
            // Example: a status that reads the same before and after is marked clean.
            postObj.getField(key).setDirty(
               !Objects.equals(preObj.getField(key).get(), postObj.getField(key).get())
            );
        }

        // now the DA's
        DynamicAttributes preAttrs = preObj.getDynamicAttributes(); 
        DynamicAttributes postAttrs = postObj.getDynamicAttributes();
        
        // A missing dynamic attribute set on either side is treated as empty.
        if (preAttrs == null) {
            preAttrs = new DynamicAttributes();
        }
        if (postAttrs == null) {
            postAttrs = new DynamicAttributes();
        }
        
        for(DynamicAttribute postAttr : postAttrs.getDynamicAttributes()) {
            DynamicAttribute preAttr = preAttrs.getDynamicAttribute(
                postAttr.getGroupName(),
                postAttr.getAttributeName()
            );
            
            // On CREATE, every dynamic attribute is marked dirty. On UPDATE, only new attributes
            // or those whose value changed are marked.
            if (operation != Operations.CREATE && preAttr != null &&
                Objects.equals(preAttr.getAttributeValue(), postAttr.getAttributeValue())
            ) {
                continue;
            }

            postAttr.getField("attributeValue").setDirty(true);
        }
        
        // we need to account for any removed attrs
        for(DynamicAttribute preAttr : preAttrs.getDynamicAttributes()) {
            DynamicAttribute postAttr = postAttrs.getDynamicAttribute(
                preAttr.getGroupName(),
                preAttr.getAttributeName()
            );
            
            // Attributes present before but gone afterwards are added with a null value, so the
            // removal shows up as a change to null.
            if (postAttr == null) {
                preAttr.setAttributeValue(null);
                postAttrs.getDynamicAttributes().add(preAttr);
            }
        }
        
        postObj.setDynamicAttributes(postAttrs);
        return postObj;
    }
}
