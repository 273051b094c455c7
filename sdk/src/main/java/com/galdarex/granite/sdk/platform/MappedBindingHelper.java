/*
 * Keeps binding-table rows in step with the association lists held on managed objects, and
 * resolves derived bindings by walking chains of stored bindings. Loading turns rows into target
 * objects, with optional binding data, on the instance. Updating compares the instance's ADDED,
 * UPDATED and DELETED elements with the rows already persisted. Deleting clears binding data and
 * the mirror rows kept on the other side of each link. Objects whose persistence source is
 * PLATFORM own a binding table and are read and written directly; for any other (ASI) object only
 * the mirror rows in its PLATFORM targets' tables are touched, and loads rebuild its bindings by
 * flipping those rows. Every path needs the adapter parameters to carry the ObjectMetadataCache
 * under the key "ObjectMetadataCache", and the writes record the objects they change through
 * ServiceHelper.
 */
package com.galdarex.granite.sdk.platform;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.DerivedBindingHolder;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.Discriminated;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.BindingSupplier;
import com.galdarex.granite.platform.persistence.dto.CollectionFieldWithBindingData;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ObjectWithBindingData;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.cache.RequestScopedInstanceCacheHelper;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.object.dto.Revisionable;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.AssociatedObject;
import com.galdarex.granite.sdk.service.core.ServiceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Transformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Loads, updates and deletes the bindings (associations) of managed objects that are stored in
 * the platform binding tables, including the reverse bindings kept on the target side, the
 * binding data objects and the derived bindings resolved through a chain of bindings.
 * 
 * updateBindingsForDtoInstance is the entry point for persisting binding changes: deleted
 * targets are processed first, then added and finally updated ones.
 */
public class MappedBindingHelper {

    private static final Logger log = LoggerFactory.getLogger(MappedBindingHelper.class);

    /**
     * Largest number of tuples placed in one row-value IN list, and so in one statement. Longer
     * inputs are split with Lists.partition: 2,500 keys become three queries of 1000, 1000 and 500
     * tuples, and the results are concatenated in chunk order.
     */
    private static final int IN_BATCH_SIZE = 1000;

    /**
     * Clears the bindings of one instance that is being deleted. For a PLATFORM owner it reads
     * every row owned by the key, deletes each row's binding data, and then, per binding name and
     * target type, clears the mirror rows in the targets' tables and records each target as
     * affected. For an ASI owner it walks the modeled associations and clears the mirror rows that
     * point at the key. Any exception, checked or not, is wrapped in a PlatformException.
     */
    public static void deleteAllBindingsForDtoInstance(ComponentAdapter adapter,
            Class<? extends ManagedObject> ownerClass, LongKey key) throws PlatformException {

        String mid = "deleteAllBindingsForDtoInstance:  ";
        log.debug("{}entry, ownerClass={}, key={}", mid, ownerClass, key);

        try {

            DsReference dsReference = adapter.getPlatformRegionalDataSource();
            Map<String, Object> adapterParams = adapter.getParameters();

            ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
            ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(ownerClass);
            if (!KeyUtil.isKeyComplete(key)) {
                log.debug("{}key is incomplete; return", mid);
                // Bindings of an instance without a complete key were never saved into the
                // database, so there is nothing to delete.
                return;
            }

            // The persistence source decides which side owns rows. Only PLATFORM objects have a
            // binding table, so the associations of an ASI owner exist only as mirror rows in its
            // targets' tables, and only those can be cleared.
            boolean isPlatformPersisted = isPlatformPersisted(objectMetadata);

            if (!isPlatformPersisted) {
                // Get all of the ASI associations out of objectMetadata and iterate through the
                // modeled associations...
                List<AssociationMetadata> allAssociationMetadata =
                        PlatformDtoHelper.getModeledAssociationsForDto(adapterParams, ownerClass);

                // Each modeled association is handled on its own, because each one can name a
                // different target object, with its own subclasses and binding table, and a
                // different reverse binding name.
                for (AssociationMetadata associationMetadata : allAssociationMetadata) {
                    deleteAllReverseBindingsForAsiObject(dsReference, key, associationMetadata,
                            adapterParams);
                }

                return;
            }

            // key is not null. Get direct bindings
            ListMultimap<String, AbstractBindingDTO> partitionedBindings =
                    getDirectBindingsForKey(dsReference, key, true, null, adapterParams, -1);

            // Rows are grouped first by binding name and then by target object type. The
            // reverse-binding helpers read the association and the key class from the first row of
            // a group and apply them to the whole group. For example, rows (B1, type 7), (B1, type
            // 9) and (B2, type 7) form three groups and produce three separate mirror lookups.
            for (String bindingName : partitionedBindings.keySet()) {
                List<AbstractBindingDTO> persistedBindings = partitionedBindings.get(bindingName);
                ListMultimap<Long, AbstractBindingDTO> bindingsByTargetType =
                        ArrayListMultimap.create();
                for (AbstractBindingDTO persistedBinding : persistedBindings) {
                    bindingsByTargetType.put(persistedBinding.getTargetObjectType(), persistedBinding);
                    // Binding data belongs to the direct row and is deleted here, one row at a
                    // time. The mirror rows hold their own binding data references, which
                    // deleteReverseBindingsOfTheSameTargetType clears separately.
                    Long bdId = persistedBinding.getBindingDataId();
                    if (bdId != null) {
                        deleteBindingData(dsReference, bdId, persistedBinding.getBindingDataType(),
                                adapterParams);
                    }
                }

                for (Long targetType : bindingsByTargetType.keySet()) {
                    deleteReverseBindingsOfTheSameTargetType(dsReference, key, ownerClass,
                            bindingsByTargetType.get(targetType), adapterParams);
                }
            }
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * For an ASI source, clears everything on the target side that points back at key through one
     * association. First each mirror row's binding data and sequence position are removed. Then
     * each PLATFORM owner of a mirror row is invalidated and recorded as affected. Finally all
     * mirror rows are bulk-deleted. The bulk delete comes last so that the rows are still present
     * when the sequence of each target is re-read in clearReverseBinding.
     */
    private static void deleteAllReverseBindingsForAsiObject(DsReference dsReference, LongKey key,
            AssociationMetadata associationMetadata, Map<String, Object> adapterParams) throws Exception {

        String mid = "deleteAllReverseBindingsForAsiObject:  ";
        log.debug("{}entry, key={}, bindingName={}", new Object[]{mid, key,
                associationMetadata.getSourceBinding()});

        AssociationMetadata reverseAssociationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClass(adapterParams,
                        associationMetadata.getTargetBinding());

        // When the reverse association is not kept in a binding table, no mirror rows exist. The
        // method then returns before any query and records no affected objects.
        if (!reverseAssociationMetadata.isStoredInBindingTable()) {
            return;
        }

        // A one-key list is passed. The query limit of -1 is the value every write path in this
        // class passes, while the load paths pass the data source's query limit.
        ListMultimap<Class<? extends ManagedObject>, AbstractBindingDTO> reverseBindings =
                getAllReverseBindings(dsReference, Arrays.asList(key),
                        associationMetadata, adapterParams, -1);

        // The map is keyed by the concrete target DTO class that owns each mirror row.
        // clearReverseBinding therefore instantiates the exact subclass whose binding table holds
        // the row.
        for (Class<? extends ManagedObject> dtoClass : reverseBindings.keySet()) {
            for (AbstractBindingDTO reverseBinding : reverseBindings.get(dtoClass)) {
                clearReverseBinding(dsReference, dtoClass, reverseBinding, adapterParams);

                // finally invalidate the target mo and record it as affected by the deleted
                // source
                Class<? extends ManagedObject> sourceDtoClass = PlatformDtoHelper
                        .getDtoClassForObjectType(adapterParams,
                                reverseBinding.getTargetObjectType());

                // In a mirror row the ASI object is the target. The row's target type and target
                // id therefore name the deleted source, and its owning id names the PLATFORM
                // object that has to be invalidated. The reverse association's source binding is
                // the binding on that PLATFORM object.
                invalidateTargetWithDeletedSource(sourceDtoClass, reverseBinding.getTargetObjectId(),
                        dtoClass, reverseBinding.getOwningObjectId(), reverseAssociationMetadata
                                .getSourceBinding());
            }
        }

        removeAllReverseBindingsForAsiObject(dsReference, key, associationMetadata, adapterParams);
    }

    /**
     * Expects persistedBindings to share one binding name and one target type, which the caller's
     * grouping ensures, because both are read from the first element. Mirror rows are fetched one
     * by one only when they may carry binding data or a sequence position. Every target is then
     * recorded as affected, and the mirror rows are bulk-deleted by (target id, reverse binding
     * name, source type, source id).
     */
    private static void deleteReverseBindingsOfTheSameTargetType(DsReference dsReference,
            LongKey key, Class<? extends ManagedObject> sourceDtoClass,
            List<AbstractBindingDTO> persistedBindings, Map<String, Object> adapterParams)
            throws Exception {

        String mid = "deleteReverseBindingsOfTheSameType:  ";
        log.debug("{}entry, key={}", mid, key);

        if (CollectionUtils.isEmpty(persistedBindings)) {
            return;
        }

        AssociationMetadata associationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams,
                        persistedBindings.get(0).getBindingName());

        AssociationMetadata reverseAssociationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClass(adapterParams,
                        associationMetadata.getTargetBinding());

        if (!reverseAssociationMetadata.isStoredInBindingTable()) {
            return;
        }

        Class<? extends ManagedObject> targetClass =
                PlatformDtoHelper.getDtoClassForObjectType(adapterParams,
                        persistedBindings.get(0).getTargetObjectType());

        // Without binding data or sequencing a mirror row carries nothing beyond the link itself.
        // The extra select is skipped in that case, and the bulk delete in removeReverseBindings
        // is enough.
        if (reverseAssociationMetadata.getAssociationBinding().getBindingDataObjectModelDefinition() != null
                || SequenceHelper.supportsSequence(reverseAssociationMetadata)) {
            // binding data needs to be deleted for the reverse bindings
            List<AbstractBindingDTO> reverseBindings =
                    getReverseBindingsOfTheSameTargetType(dsReference, key,
                            persistedBindings, adapterParams, -1);

            for (AbstractBindingDTO reverseBinding : reverseBindings) {
                clearReverseBinding(dsReference, targetClass, reverseBinding, adapterParams);
            }
        }

        // Each direct row yields one affected target. The source id is the row's owning id, the
        // target id is the row's target id, and the binding to mark is the reverse association's
        // source binding, that is, the binding on the target that points back.
        for (AbstractBindingDTO persistedBinding : persistedBindings) {
            // invalidate the target mo and record it as affected by the deleted source
            invalidateTargetWithDeletedSource(sourceDtoClass, persistedBinding
                    .getOwningObjectId(), targetClass, persistedBinding.getTargetObjectId(),
                    reverseAssociationMetadata.getSourceBinding());
        }

        // The mirror rows are removed only after the binding data and sequence handling above.
        // Those steps look the rows up by their keys and ids, and would find nothing once the rows
        // were gone.
        removeReverseBindings(dsReference, key, persistedBindings, adapterParams);
    }

    /**
     * Undoes the side effects of one mirror row: its binding data is deleted and recorded, and for
     * a sequenced reverse association the target's rows of that binding name are re-read and
     * handed to a SequenceHelper. That helper drops this row and writes the new order.
     */
    private static void clearReverseBinding(DsReference dsReference,
            Class<? extends ManagedObject> targetClass, AbstractBindingDTO reverseBinding,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "clearReverseBinding:  ";
        log.debug("{}entry, targetClass={}", mid, targetClass);

        Long bdId = reverseBinding.getBindingDataId();
        if (bdId != null) {
            deleteBindingData(dsReference, bdId, reverseBinding.getBindingDataType(), adapterParams);
        }

        // A bare instance that carries only the owning id is enough here. getDirectBindingsForKey
        // uses nothing but its key class, to choose the binding table, and its key value.
        ManagedObject targetManagedObject = targetClass.newInstance();
        targetManagedObject.setKeyFromLong(reverseBinding.getOwningObjectId());
        AssociationMetadata reverseAssociationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams,
                        reverseBinding.getBindingName());
        // The binding name is looked up from the row itself, not from the caller's association.
        // The rows re-read here therefore all carry the same binding name and the same owner as
        // the row being removed.
        if (SequenceHelper.supportsSequence(reverseAssociationMetadata)) {
            ListMultimap<String, AbstractBindingDTO> partitionedBindings =
                    getDirectBindingsForKey(dsReference, targetManagedObject.getKey(), false,
                            Arrays.asList(reverseBinding.getBindingName()), adapterParams, -1);

            // re-order the sequence
            SequenceHelper sequenceHelper = new SequenceHelper(partitionedBindings.values());
            sequenceHelper.deleteRow(reverseBinding);
            sequenceHelper.flush(dsReference);
        }
    }

    /**
     * Evicts the target from the request-scoped instance cache and records it as updated. The
     * recorded object is a fresh instance holding only the target's key, plus a DELETED entry for
     * the source in targetToSourceBinding. The update therefore lists the removed link and nothing
     * else. Both instances are created by reflection from their classes and keyed from raw long
     * ids.
     */
    private static void invalidateTargetWithDeletedSource(Class<? extends ManagedObject> sourceDtoClass,
            long sourceInstId, Class<? extends ManagedObject> targetDtoClass, long targetInstId,
            Class<? extends ManagedObjectBinding> targetToSourceBindingClass) throws Exception {

        ManagedObject targetManagedObject = targetDtoClass.newInstance();
        targetManagedObject.setKeyFromLong(targetInstId);
        RequestScopedInstanceCacheHelper.invalidate(targetManagedObject);

        ManagedObject sourceManagedObject = sourceDtoClass.newInstance();
        sourceManagedObject.setKeyFromLong(sourceInstId);

        Binding targetToSourceBinding = targetManagedObject.getBinding(targetToSourceBindingClass);
        targetToSourceBinding.getTargetObjects().addDeleted(sourceManagedObject);

        ServiceHelper.addAffectedObject(targetManagedObject, AffectedObject.Operation.update);
    }

    // Return a map(key: targetObject key, value: binding instances on targetObject to its
    // referencing object)
    private static ListMultimap<LongKey, AbstractBindingDTO> getReverseBindings(
            DsReference dsReference, LongKey key, List<AbstractBindingDTO> persistedBindings,
            Map<String, Object> adapterParams) throws Exception {

        // Groups the direct rows by target type so that each group resolves to one key class, and
        // runs one mirror lookup per group. Each mirror row is stored under a new key of that
        // class built from the row's owning id, which is the target's id. The later
        // get(target.getKey()) calls in processAdds and processDeletes find these rows only if
        // such a rebuilt key equals the target's own key.
        String mid = "getReverseBindings:  ";
        log.debug("{}entry, key={}", mid, key);

        ListMultimap<LongKey, AbstractBindingDTO> result = ArrayListMultimap.create();

        // check for null binding from the input that may happen if referencing object is deleted.
        if (!CollectionUtils.isEmpty(persistedBindings)) {
            ListMultimap<Long, AbstractBindingDTO> bindingsByTargetType = ArrayListMultimap.create();
            for (AbstractBindingDTO persistedBinding : persistedBindings) {
                bindingsByTargetType.put(persistedBinding.getTargetObjectType(), persistedBinding);
            }

            // Example: direct rows to targets 5 and 6 of type 7 and to target 9 of type 8 give two
            // lookups. The first covers keys 5 and 6 of type 7's key class, the second key 9 of
            // type 8's key class.
            for (Long targetType : bindingsByTargetType.keySet()) {

                // get reverse bindings and target key by associationMetadata.
                @SuppressWarnings("unchecked")
                Class<? extends LongKey> targetKeyClass =
                        (Class<? extends LongKey>) PlatformDtoHelper
                                .getKeyClassForObjectType(adapterParams, targetType);

                List<AbstractBindingDTO> reverseBindings =
                        getReverseBindingsOfTheSameTargetType(dsReference, key,
                                bindingsByTargetType.get(targetType), adapterParams, -1);

                for (AbstractBindingDTO reverseBinding : reverseBindings) {
                    LongKey targetKey = targetKeyClass.newInstance();
                    targetKey.setKeyValue(reverseBinding.getOwningObjectId());
                    result.put(targetKey, reverseBinding);
                }
            }
        }

        return result;
    }

    // Return a map(key: targetObject key, value: binding instances on targetObject to its
    // referencing object). This version queries by the binding name.
    private static ListMultimap<LongKey, AbstractBindingDTO> getReverseBindings(
            DsReference dsReference, LongKey key, String bindingName,
            List<ManagedElementList.ManagedElement<ManagedObject>> targetElements,
            Map<String, Object> adapterParams) throws Exception {

        // Used for ASI sources, which have no direct rows, so the target keys come from the
        // binding's in-memory elements instead. ADDED or UPDATED elements count only when their
        // key is complete, and DELETED elements count whatever their key. LOADED elements never
        // count. Keys are grouped by concrete key class, so that each query covers one target type
        // and one binding table.
        String mid = "getReverseBindings:  ";
        log.debug("{}entry, key={}", mid, key);

        ListMultimap<LongKey, AbstractBindingDTO> result = ArrayListMultimap.create();

        // check for null targetElements from the input that may happen if referencing object is
        // deleted.
        if (!CollectionUtils.isEmpty(targetElements)) {
            ListMultimap<Class<? extends LongKey>, LongKey> targetKeysByClass =
                    ArrayListMultimap.create();
            for (ManagedElementList.ManagedElement<ManagedObject> element : targetElements) {
                LongKey targetKey = element.getValue().getKey();
                // An ADDED or UPDATED target without a complete key has no row anywhere yet, so
                // there is nothing to look up. A DELETED one is kept even then, and the lookup
                // matches it by binding name and source alone.
                if ((ManagedElementList.ManagedElement.Mode.ADDED.equals(element.getMode())
                        || ManagedElementList.ManagedElement.Mode.UPDATED.equals(element.getMode()))
                        && KeyUtil.isKeyComplete(targetKey)) {
                    targetKeysByClass.put(targetKey.getClass(), targetKey);
                } else if (ManagedElementList.ManagedElement.Mode.DELETED.equals(element.getMode())) {
                    // deleted targets are included even if their key is not complete
                    targetKeysByClass.put(targetKey.getClass(), targetKey);
                }
            }

            for (Class<? extends LongKey> targetKeyClass : targetKeysByClass.keySet()) {

                // get reverse bindings and target key by associationMetadata.
                List<AbstractBindingDTO> reverseBindings =
                        getReverseBindingsOfTheSameTargetType(dsReference, key, bindingName,
                                targetKeysByClass.get(targetKeyClass), adapterParams, -1);

                // The owning id of each returned mirror row becomes the map key, wrapped in the
                // key class of its group. Rows returned for incomplete keys are thereby filed
                // under the real target id found in the table.
                for (AbstractBindingDTO reverseBinding : reverseBindings) {
                    LongKey targetKey = targetKeyClass.newInstance();
                    targetKey.setKeyValue(reverseBinding.getOwningObjectId());
                    result.put(targetKey, reverseBinding);
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds target keys from the rows' target ids, using the key class of the first row's
     * target type. It then delegates with the first row's binding name, so persistedBindings must
     * be uniform in both binding name and target type. An empty list returns an empty list without
     * touching the database.
     */
    private static List<AbstractBindingDTO> getReverseBindingsOfTheSameTargetType(
            DsReference dsReference, LongKey sourceKey,
            List<AbstractBindingDTO> persistedBindings, Map<String, Object> adapterParams,
            int queryLimit) throws Exception {

        String mid = "getReverseBindingsOfTheSameTargetType:  ";
        log.debug("{}entry, sourceKey={}", mid, sourceKey);

        if (CollectionUtils.isEmpty(persistedBindings)) {
            return Collections.emptyList();
        }

        List<LongKey> targetKeys = new ArrayList<LongKey>();
        Class<LongKey> keyClass =
                (Class<LongKey>) PlatformDtoHelper.getKeyClassForObjectType(adapterParams,
                        persistedBindings.get(0).getTargetObjectType());

        for (AbstractBindingDTO persistedBinding : persistedBindings) {
            LongKey targetKey = keyClass.newInstance();
            targetKey.setKeyValue(persistedBinding.getTargetObjectId());
            targetKeys.add(targetKey);
        }

        return getReverseBindingsOfTheSameTargetType(dsReference, sourceKey, persistedBindings
                .get(0).getBindingName(), targetKeys, adapterParams, queryLimit);
    }

    /**
     * Finds the rows in the targets' binding table that are owned by one of targetKeys, carry the
     * reverse of bindingName, and point at sourceKey. The first target key's class selects the
     * table and the target metadata, so all keys must be of one type. Only PLATFORM targets have
     * such a table; for others an empty list is returned.
     */
    private static List<AbstractBindingDTO> getReverseBindingsOfTheSameTargetType(
            DsReference dsReference, LongKey sourceKey, String bindingName,
            List<LongKey> targetKeys, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getReverseBindingsOfTheSameTargetType:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, sourceKey, bindingName});

        if (CollectionUtils.isEmpty(targetKeys)) {
            return Collections.emptyList();
        }
        ObjectMetadata targetMetadata = PlatformDtoHelper.getObjectMetadataForKeyClass(adapterParams,
                targetKeys.get(0).getClass());

        if (!isPlatformPersisted(targetMetadata)) {
            log.debug("{}object {} is not a PPO; return", mid, targetMetadata.getDtoClass());
            return Collections.emptyList();
        }

        AssociationMetadata associationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams, bindingName);

        // The source's object type id fills the target_object_type column of every tuple. Combined
        // with the source key value, it identifies sourceKey as the target of the mirror rows.
        Long sourceTypeId = PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, sourceKey
                .getClass());

        // PPO target. Query its binding table...
        DAO bindingDao = getBindingsDAO(targetMetadata);

        // The binding DAO's entity metadata names the DAO of the table that owns the binding rows.
        // That DAO is used only to join on the owner's discriminator when the owner table holds
        // several object types, so that only rows whose owner carries this DAO's discriminator
        // value are returned.
        Class<DAO> daoClass = bindingDao.getEntityMetadata().getBindingParentDAOClass();
        DAO dao = DAOSingletonFactory.getDAO(daoClass);

        // Incomplete keys have no value to bind as the owner. They are queried separately, with a
        // tuple that leaves out owning_object_id.
        List<LongKey> nonEmptyTargetKeys = new ArrayList<LongKey>();
        List<LongKey> emptyTargetKeys = new ArrayList<LongKey>();
        for (LongKey targetKey : targetKeys) {
            if (KeyUtil.isKeyComplete(targetKey)) {
                nonEmptyTargetKeys.add(targetKey);
            } else {
                emptyTargetKeys.add(targetKey);
            }
        }
        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();
        if (!nonEmptyTargetKeys.isEmpty()) {
            List<List<LongKey>> nonEmptyTargetKeysChunks = Lists.partition(nonEmptyTargetKeys, IN_BATCH_SIZE);
            for (List<LongKey> nonEmptyTargetKeysChunk : nonEmptyTargetKeysChunks) {
                StringBuilder query = new StringBuilder();
                query.append("select b.* from ").append(bindingDao.getTableName()).append(" b");
                List<Object> params = new ArrayList<Object>();
                if (dao instanceof Discriminated) {
                    Discriminated discriminatedDao = (Discriminated) dao;
                    // With the join the statement starts "select b.* from <binding table> b join
                    // <owner table> o on (b.owning_object_id = o.<first key column> and
                    // o.<discriminator column> = ?)". The discriminator value must therefore be
                    // the first parameter, ahead of every tuple value.
                    query.append(" join ").append(dao.getTableName()).append(" o")
                            .append(" on (b.owning_object_id = o.")
                            .append(dao.getKeyMetadata().getFields()[0].getColumnName()).append(" and o.").append(
                                    discriminatedDao.getDiscriminatorMetadata().getColumnName()).append(" = ?)");
                    params.add(discriminatedDao.getDiscriminatorValue());
                }
                // Each complete key adds four parameters in column order: the target key value as
                // owner, the reverse binding name, the source type id and the source key value.
                // Keys 5 and 6 give "in ((?, ?, ?, ?), (?, ?, ?, ?))" with eight parameters, plus
                // the discriminator value when there is one.
                query.append(" where (b.owning_object_id, b.binding_name, b.target_object_type, b.target_object_id) in (");
                boolean didOne = false;
                for (LongKey targetKey : nonEmptyTargetKeysChunk) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?, ?, ?)");
                    didOne = true;
                    params.add(targetKey.getKeyValue());
                    params.add(associationMetadata.getTargetBinding().getName());
                    params.add(sourceTypeId);
                    params.add(sourceKey.getKeyValue());
                }
                query.append(")");
                List<AbstractBindingDTO> subResult =
                        JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                                bindingDao.getDTOClass(), bindingDao, queryLimit);
                result.addAll(subResult);
            }
        }

        if (!emptyTargetKeys.isEmpty()) {
            List<List<LongKey>> emptyTargetKeysChunks = Lists.partition(emptyTargetKeys, IN_BATCH_SIZE);
            for (List<LongKey> emptyTargetKeysChunk : emptyTargetKeysChunks) {
                StringBuilder query = new StringBuilder();
                query.append("select b.* from ").append(bindingDao.getTableName()).append(" b");
                List<Object> params = new ArrayList<Object>();
                if (dao instanceof Discriminated) {
                    Discriminated discriminatedDao = (Discriminated) dao;
                    query.append(" join ").append(dao.getTableName()).append(" o")
                            .append(" on (b.owning_object_id = o.")
                            .append(dao.getKeyMetadata().getFields()[0].getColumnName()).append(" and o.").append(
                                    discriminatedDao.getDiscriminatorMetadata().getColumnName()).append(" = ?)");
                    params.add(discriminatedDao.getDiscriminatorValue());
                }
                // Without an owner id, every incomplete key adds the same three values: reverse
                // binding name, source type and source id. The query thus returns every mirror row
                // that points at sourceKey through that binding, whichever object owns it, and n
                // incomplete keys repeat one tuple n times.
                query.append(" where (b.binding_name, b.target_object_type, b.target_object_id) in (");
                boolean didOne = false;
                for (LongKey targetKey : emptyTargetKeysChunk) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?, ?)");
                    didOne = true;
                    params.add(associationMetadata.getTargetBinding().getName());
                    params.add(sourceTypeId);
                    params.add(sourceKey.getKeyValue());
                }
                query.append(")");
                List<AbstractBindingDTO> subResult =
                        JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                                bindingDao.getDTOClass(), bindingDao, queryLimit);
                result.addAll(subResult);
            }
        }

        return result;
    }

    /**
     * Bulk-deletes, in chunks of IN_BATCH_SIZE, the mirror rows that match the given direct rows.
     * Binding name and target type are taken from the first row. Non-PLATFORM targets have no
     * binding table, so the method returns without any statement for them.
     */
    private static void removeReverseBindings(DsReference dsReference, LongKey sourceKey,
            List<AbstractBindingDTO> persistedBindings, Map<String, Object> adapterParams)
            throws Exception {

        String mid = "removeReverseBindings:  ";
        log.debug("{}entry, sourceKey={}", mid, sourceKey);

        if (CollectionUtils.isEmpty(persistedBindings)) {
            return;
        }
        @SuppressWarnings("rawtypes")
        Class targetClass = PlatformDtoHelper.getDtoClassForObjectType(adapterParams,
                persistedBindings.get(0).getTargetObjectType());

        ObjectMetadata targetMetadata =
                PlatformDtoHelper.getObjectMetadataForDtoClass(adapterParams, targetClass);

        if (!isPlatformPersisted(targetMetadata)) {
            log.debug("{}object {} is not a PPO; return", mid, targetClass);
            return;
        }

        AssociationMetadata associationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams,
                        persistedBindings.get(0).getBindingName());

        // key is not null. Use key as query parameter
        DAO bindingDao = getBindingsDAO(targetMetadata);

        Long sourceTypeId = PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, sourceKey
                .getClass());

        List<List<AbstractBindingDTO>> persistedBindingChunks =
                Lists.partition(persistedBindings, IN_BATCH_SIZE);
        for (List<AbstractBindingDTO> persistedBindingChunk : persistedBindingChunks) {
            StringBuilder query = new StringBuilder();
            query.append("delete from ")
                    .append(bindingDao.getTableName())
                    .append(
                            " where (owning_object_id, binding_name, target_object_type, target_object_id) in (");
            List<Object> params = new ArrayList<Object>();
            boolean didOne = false;
            for (AbstractBindingDTO persistedBinding : persistedBindingChunk) {
                if (didOne) {
                    query.append(", ");
                }
                query.append("(?, ?, ?, ?)");
                didOne = true;
                // The direct row's ids are swapped to address the mirror row. For a direct row
                // with owner 10 and target 42, the tuple is (42, reverse binding name, source type
                // id, 10).
                params.add(persistedBinding.getTargetObjectId());
                params.add(associationMetadata.getTargetBinding().getName());
                params.add(sourceTypeId);
                params.add(persistedBinding.getOwningObjectId());
            }
            query.append(")");

            JDBCUtils.doUpdateQuery(dsReference.getConnection(), query.toString(), params);
        }
    }

    /**
     * Fills the fetch spec's bindings on one instance. A PLATFORM object reads its own rows for
     * the requested binding names, while an ASI object gets rows built by flipping the mirror rows
     * held in its targets' tables. Both paths yield rows grouped by binding name, which
     * populateBindingsForLoad turns into target objects. The data source's query limit is applied
     * to these reads.
     */
    public static void loadBindingsForDtoInstance(ComponentAdapter adapter, ManagedObject dtoInstance,
            ManagedObjectFetchSpec managedSpec) throws PlatformException {
        String mid = "loadBindingsForDtoInstance:  ";
        log.debug("{}entry, key={}", mid, dtoInstance.getKey());

        try {
            DsReference dsReference = adapter.getPlatformRegionalDataSource();
            Map<String, Object> adapterParams = adapter.getParameters();

            ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
            ObjectMetadata objectMetadata =
                    objectMetadataCache.getObjectMetadataByDtoClass(dtoInstance.getClass());

            // Now that we have a DTO instance composed from the persisted components, we need to
            // find the bindings associated with this DTO instance.
            ListMultimap<String, AbstractBindingDTO> partitionedBindingRows = null;
            boolean isPlatformPersisted = isPlatformPersisted(objectMetadata);
            if (isPlatformPersisted) {
                partitionedBindingRows =
                        getDirectBindingsForDto(dsReference, dtoInstance, managedSpec.getBindings(),
                                adapterParams, dsReference.getQueryLimit());
            } else {
                partitionedBindingRows =
                        getAllReverseBindingsForAsiObject(dsReference, dtoInstance, managedSpec
                                .getBindings(), adapterParams, dsReference.getQueryLimit());
            }

            populateBindingsForLoad(dsReference, dtoInstance, managedSpec, partitionedBindingRows,
                    adapterParams);
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * Batch form of the single-instance load. Every instance is handled with the metadata of the
     * first instance's class, so a mixed list follows the first one's path. An empty or null list
     * returns before any query.
     */
    public static void loadBindingsForDtoInstances(ComponentAdapter adapter,
            List<? extends ManagedObject> dtoInstances, ManagedObjectFetchSpec managedSpec)
            throws PlatformException {
        String mid = "loadBindingsForDtoInstances:  ";
        log.debug("{}entry", mid);

        if (CollectionUtils.isEmpty(dtoInstances)) {
            return;
        }

        try {
            DsReference dsReference = adapter.getPlatformRegionalDataSource();
            Map<String, Object> adapterParams = adapter.getParameters();

            ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
            ObjectMetadata objectMetadata =
                    objectMetadataCache.getObjectMetadataByDtoClass(dtoInstances.get(0).getClass());

            Map<LongKey, ListMultimap<String, AbstractBindingDTO>> partitionedBindingRows = null;

            boolean isPlatformPersisted = isPlatformPersisted(objectMetadata);
            if (isPlatformPersisted) {
                partitionedBindingRows =
                        getDirectBindingsForDtos(dsReference, dtoInstances, managedSpec.getBindings(),
                                adapterParams, dsReference.getQueryLimit());
            } else {
                partitionedBindingRows =
                        getAllReverseBindingsForAsiObjects(dsReference, dtoInstances, managedSpec
                                .getBindings(), adapterParams, dsReference.getQueryLimit());
            }

            // Each instance looks up its own group by its key. An instance without rows gets null,
            // and populateBindingsForLoad then skips the row loop but, for PLATFORM objects, still
            // loads derived bindings.
            for (ManagedObject dtoInstance : dtoInstances) {
                ListMultimap<String, AbstractBindingDTO> bindingsForKey =
                        partitionedBindingRows.get(dtoInstance.getKey());

                populateBindingsForLoad(dsReference, dtoInstance, managedSpec, bindingsForKey,
                        adapterParams);
            }
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * Turns grouped rows into loaded elements on the instance. Each row becomes a fresh target
     * instance of the class registered for its target object type, keyed from its target id. A row
     * with a binding data id also loads that binding data from its persisted DAO, and the composed
     * result is added together with the target as one element. Derived bindings are loaded after
     * the stored ones, and only for PLATFORM objects.
     */
    private static void populateBindingsForLoad(DsReference dsReference,
            ManagedObject dtoInstance, ManagedObjectFetchSpec managedSpec,
            ListMultimap<String, AbstractBindingDTO> partitionedBindingRows,
            Map<String, Object> adapterParams) throws Exception {

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata =
                objectMetadataCache.getObjectMetadataByDtoClass(dtoInstance.getClass());

        boolean isPlatformPersisted = isPlatformPersisted(objectMetadata);
        if (partitionedBindingRows != null && !partitionedBindingRows.isEmpty()) {
            for (String bindingName : partitionedBindingRows.keySet()) {
                // Get the binding class from the name so we can use it to get the
                // CollectionFieldWithBindingData from the ManagedObject so we can populate the
                // targets and their binding data.
                Class bindingClass = Class.forName(bindingName);
                // The binding name in a row is the fully qualified class name of the binding. A
                // name whose class cannot be loaded makes Class.forName throw, and the public load
                // methods wrap that exception in a PlatformException.
                @SuppressWarnings("unchecked")
                CollectionFieldWithBindingData targets =
                        (CollectionFieldWithBindingData) dtoInstance.getAssociatedObjectsWithBindingData(bindingClass);

                AssociationMetadata assocMetadata =
                        objectMetadataCache.getAssociationMetadataByBindingClassName(bindingName);

                List<AbstractBindingDTO> bindingRows = partitionedBindingRows.get(bindingName);

                // Sequence enforcement runs only for PLATFORM owners, whose own rows hold the
                // sequence. Rows built for ASI objects from mirror rows are loaded in the order
                // they were read.
                if (isPlatformPersisted && SequenceHelper.supportsSequence(assocMetadata)) {
                    // ensure the sequencing is enforced
                    bindingRows = SequenceHelper.enforceSequencing(bindingRows);
                }

                for (AbstractBindingDTO abstractBinding : bindingRows) {

                    @SuppressWarnings("unchecked")
                    Class<ManagedObject> targetClass =
                            (Class<ManagedObject>) PlatformDtoHelper.getDtoClassForObjectType(
                                    adapterParams, abstractBinding.getTargetObjectType());
                    // The target gets only its class and key. Its other fields stay unset, and the
                    // key value alone is known, since the row stores just the id and the type id.
                    ManagedObject target = targetClass.newInstance();
                    // ManagedObject does not know the key class, just the long value of the key.....
                    target.setKeyFromLong(abstractBinding.getTargetObjectId());

                    Long bdId = abstractBinding.getBindingDataId();
                    if (bdId != null) {
                        // build/load binding Data object
                        ObjectMetadata bdObjectMetadata =
                                PlatformDtoHelper
                                        .getObjectMetadataForObjectId(adapterParams, assocMetadata
                                                .getBindingDataObject());
                        Class<? extends ManagedObject> bdClass = bdObjectMetadata.getDtoClass();

                        // The binding data's persisted DAO is looked up from the metadata of the
                        // association's binding data object, not from the row's binding data type.
                        // The row's binding data id is then read through it as a plain LongKey.
                        DAO<DTO> bdDao = getDAOByDtoClass(bdClass, adapterParams);

                        @SuppressWarnings("unchecked")
                        DTO persistedBd = bdDao.get(dsReference, new LongKey(bdId));

                        // The persisted DTO is composed into the managed class so that the element
                        // holds the same kind of object a caller would pass in as binding data
                        // when adding or updating.
                        ManagedObject composedBd = buildComposedDtoFromPersistedDto(bdClass,
                                persistedBd, adapterParams);

                        targets.loadOne(new ObjectWithBindingData(target, composedBd,
                                ManagedElementList.ManagedElement.Mode.LOADED));
                    } else {
                        targets.loadOne(target);
                    }
                }
            }
        }

        if (isPlatformPersisted) {
            loadDerivedBindings(dsReference, dtoInstance, managedSpec, adapterParams);
        }
    }

    /**
     * Partition the list of persisted bindings by the binding name so bindings can be processed on
     * an individual composed DTO object basis. Bindings can come from a variety of composed model
     * DTOs and we need to be able to factor those out so we can process only those that are be
     * associated withe the particular composed model DTO.
     */
    private static ListMultimap<String, AbstractBindingDTO> partitionByBindingName(
            List<AbstractBindingDTO> abstractBindings) {

        // Guava's ArrayListMultimap keeps insertion order within each name, so the rows of each
        // binding name stay in query order until sequencing reorders them.
        ListMultimap<String, AbstractBindingDTO> bindings2 = ArrayListMultimap.create();
        for (AbstractBindingDTO dto : abstractBindings) {
            bindings2.put(dto.getBindingName(), dto);
        }

        return bindings2;
    }

    /**
     * Partition the list of persisted bindings by the key and binding name so bindings can be
     * processed on an individual composed DTO object basis. Bindings can come from a variety of
     * composed model DTOs and we need to be able to factor those out so we can process only those
     * that are be associated withe the particular composed model DTO instances.
     */
    private static Map<LongKey, ListMultimap<String, AbstractBindingDTO>> partitionByKeyAndBindingName(
            List<AbstractBindingDTO> abstractBindings, Class<? extends LongKey> keyClass)
            throws Exception {

        // Each row's owning id is wrapped in a new key of keyClass so that the map can be probed
        // with the instances' own keys. Rows owned by 3 and 4 produce two entries, each holding a
        // multimap grouped by name. Owners without rows get no entry, and probing for them yields
        // null.
        Map<LongKey, ListMultimap<String, AbstractBindingDTO>> result = new HashMap<LongKey, ListMultimap<String, AbstractBindingDTO>>();
        for (AbstractBindingDTO dto : abstractBindings) {
            LongKey key = keyClass.newInstance();
            key.setKeyValue(dto.getOwningObjectId());
            ListMultimap<String, AbstractBindingDTO> bindingsForKey = result.get(key);
            if (bindingsForKey == null) {
                bindingsForKey = ArrayListMultimap.create();
                result.put(key, bindingsForKey);
            }
            bindingsForKey.put(dto.getBindingName(), dto);
        }

        return result;
    }

    /**
     * For each binding stored in a binding table, loads the persisted rows that match the
     * binding's changed elements and the mirror rows on the target side. For sequenced
     * associations it also loads every row of that binding name. It then applies deletes, adds and
     * updates and flushes the sequence. Any failure, including one after earlier writes in the
     * same call, surfaces as a PlatformException.
     */
    public static void updateBindingsForDtoInstance(ComponentAdapter adapter, LongKey key,
                    ManagedObject dtoInstance) throws PlatformException {

        String mid = "updateBindingsForDtoInstance:  ";
        log.debug("{}entry, key={}", mid, key);

        try {
            DsReference dsReference = adapter.getPlatformRegionalDataSource();
            Map<String, Object> adapterParams = adapter.getParameters();

            // if key of dtoInstance is not complete, just set the key.
            // Ideally, the longKey and key from dtoInstance are same.
            if (!KeyUtil.isKeyComplete(dtoInstance.getKey())) {
                // The passed key is copied in only when the instance's own key is incomplete. All
                // later lookups read dtoInstance.getKey(), so a complete key on the instance takes
                // precedence over the argument.
                dtoInstance.setKey(key);
            }

            // A sequence helper must be built from every persisted row of a binding name, not only
            // from the rows touched by changed elements. The sequenced bindings are therefore
            // collected first and read with a single extra query.
            List<Binding> sequencedBindingTypes = new ArrayList<Binding>();
            for (Binding binding : dtoInstance.getBindings()) {
                AssociationMetadata associationMetadata =
                        PlatformDtoHelper
                                .getAssociationMetadataForBindingClass(adapterParams, binding.getClass());

                if (SequenceHelper.supportsSequence(associationMetadata)) {
                    sequencedBindingTypes.add(binding);
                }
            }

            ListMultimap<String, AbstractBindingDTO> persistedBindingsByName = ArrayListMultimap.create();
            ListMultimap<String, AbstractBindingDTO> sequencedPersistedBindings = ArrayListMultimap.create();

            ObjectMetadata objectMetadata =
                    PlatformDtoHelper.getObjectMetadataForDtoClass(adapterParams, dtoInstance
                            .getClass());
            // Only PLATFORM objects have direct rows, so for ASI objects both multimaps stay
            // empty. Guava returns an empty list for an absent name, so getPersistedBinding later
            // sees an empty list rather than null and finds no match.
            if (isPlatformPersisted(objectMetadata)) {
                // Get the direct bindings for the key. The returned list will be grouped by binding
                // name[Generated name of the binding class].
                persistedBindingsByName =
                        getDirectBindingsForDtoAndAssociations(dsReference, dtoInstance,
                                adapterParams, -1);

                if (!sequencedBindingTypes.isEmpty()) {
                    sequencedPersistedBindings =
                            getDirectBindingsForDto(dsReference, dtoInstance, sequencedBindingTypes,
                                    adapterParams, -1);
                }
            }

            for (Binding binding : dtoInstance.getBindings()) {
                ManagedAssociationList targets = binding.getTargetObjects();

                // Associations that are not stored in a binding table are not persisted here. We
                // will skip processing of these bindings.
                AssociationMetadata associationMetadata = PlatformDtoHelper
                    .getAssociationMetadataForBindingClass(adapterParams, binding.getClass());

                // Associations without a binding table are neither read nor written here, on
                // either side, and no affected objects are recorded for them.
                if (!associationMetadata.isStoredInBindingTable()) {
                    continue;
                }

                SequenceHelper sequenceHelper = null;
                // The helper exists only for sequenced associations and stays null otherwise. It
                // is dereferenced only under the same supportsSequence check, both here and in
                // addBinding and removeBinding. For an ASI source it is built from an empty list.
                if (SequenceHelper.supportsSequence(associationMetadata)) {
                    List<AbstractBindingDTO> sequencedBindings =
                            sequencedPersistedBindings.get(binding.getClass().getName());
                    sequenceHelper = new SequenceHelper(sequencedBindings);
                }

                String bindingName = binding.getClass().getName();
                List<AbstractBindingDTO> persistedBindings =
                        persistedBindingsByName.get(bindingName);

                // A PLATFORM source finds mirror rows through its direct rows. An ASI source has
                // none, so it uses the keys of its in-memory elements and the binding name
                // instead.
                ListMultimap<LongKey, AbstractBindingDTO> persistedReverseBindings = null;
                if (isPlatformPersisted(objectMetadata)) {
                    persistedReverseBindings =
                        getReverseBindings(dsReference, dtoInstance.getKey(), persistedBindings,
                            adapterParams);
                } else {
                    persistedReverseBindings =
                        getReverseBindings(dsReference, dtoInstance.getKey(), bindingName, binding
                            .getTargetObjects().getElements(), adapterParams);
                }

                // Process the deleted objects first...
                processDeletes(dsReference, dtoInstance, targets.getDeletedObjects(),
                        persistedBindings, persistedReverseBindings, associationMetadata,
                        sequenceHelper, adapterParams);

                // Process adds...
                List<AssociatedObject> added =
                    AssociatedObject.filterFrom(targets.getElements(),
                        ManagedElementList.ManagedElement.Mode.ADDED);

                // processDeletes has already run, so the rows it deleted are gone from the table.
                // The persistedBindings list handed here is the same list, read before the
                // deletes.
                processAdds(dsReference, dtoInstance, added, persistedBindings,
                        persistedReverseBindings, associationMetadata, sequenceHelper,
                        adapterParams);

                // Process updates...
                List<AssociatedObject> updated =
                    AssociatedObject.filterFrom(targets.getElements(),
                        ManagedElementList.ManagedElement.Mode.UPDATED);

                processUpdates(dsReference, dtoInstance, updated, persistedBindings,
                        persistedReverseBindings, associationMetadata, sequenceHelper,
                        adapterParams);

                // The flush comes after all three phases, so that the sequence helper writes the
                // result of every delete and add on this binding together.
                if (SequenceHelper.supportsSequence(associationMetadata)) {
                    sequenceHelper.flush(dsReference);
                }
            }
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    /**
     * Creates the direct row from source to target, unless persistedBindings already holds a row
     * with the same binding name, target type and target id. Targets without a complete key are
     * skipped, because the row needs the target id. A sequenced association on a PLATFORM source
     * hands the row to the sequence helper, which writes it on flush. Otherwise the row is
     * inserted at once and appended to persistedBindings, so a second add of the same target in
     * this pass is skipped.
     */
    private static void addBinding(DsReference dsReference, ManagedObject source,
            ManagedObject target, ManagedObject bindingData, List<AbstractBindingDTO> persistedBindings,
            AssociationMetadata associationMetadata, SequenceHelper sequenceHelper,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "addBinding:  ";
        log.debug("{}entry, sourceKey={}, targetKey={}, bindingName={}", new Object[]{mid, source.getKey(),
                target.getKey(), associationMetadata.getSourceBinding()});

        if (!KeyUtil.isKeyComplete(target.getKey())) {
            return;
        }

        // check if binding has not already been added
        AbstractBindingDTO persistedBinding =
            getPersistedBinding(persistedBindings, associationMetadata.getSourceBinding()
                .getName(), target.getKey(), adapterParams);

        if (persistedBinding != null) {
            if (log.isInfoEnabled()) {
                log.info(
                        "{}Skipping the association between {}(instId={}) and {}(instId={}) as it already exists", new Object[]{
                                mid, source.getClass().getSimpleName(),
                                source.getKey().getKeyValue(),
                                target.getClass().getSimpleName(), target.getKey().getKeyValue()});
            }

            return;
        }

        // add a binding with binding data if available
        Long targetId = target.getKey().getKeyValue();

        Long targetTypeId =
                PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, target.getKey().getClass());

            ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
            ObjectMetadata objectMetadata =
                objectMetadataCache.getObjectMetadataByKeyClass(source.getKey().getClass());

        // The row class comes from the source's metadata, because the row lives in the source's
        // binding table. This matters when addReverseBinding calls this method with source and
        // target swapped.
        persistedBinding = (AbstractBindingDTO) objectMetadata.getPersistedBindingsDtoClass().newInstance();
        persistedBinding.setOwningObjectId(source.getKey().getKeyValue());
        persistedBinding.setBindingName(associationMetadata.getSourceBinding().getName());
        persistedBinding.setTargetObjectId(targetId);
        persistedBinding.setTargetObjectType(targetTypeId);

        // Binding data must already have a complete key at this point. processAdds and
        // addReverseBinding insert new binding data or pick up loaded binding data before calling
        // this method.
        if (bindingData != null) {
            LongKey bdKey = bindingData.getKey();
            Long bdTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, bindingData
                    .getClass());

            persistedBinding.setBindingDataId(bdKey.getKeyValue());
            persistedBinding.setBindingDataType(bdTypeId);
        }

        // Revision group ids are set only for Revisionable ends that are PLATFORM persisted.
        // getRevisionGroupId may load the object to find its group id when the in-memory revision
        // group key is incomplete.
        if (source instanceof Revisionable && isPlatformPersisted(objectMetadata)) {
            Long sourceRevGroupId = getRevisionGroupId(source, objectMetadata);
            persistedBinding.setRevGroupId(sourceRevGroupId);
        }

            ObjectMetadata addedObjectMetadata =
                objectMetadataCache.getObjectMetadataByKeyClass(target.getKey().getClass());

        if (target instanceof Revisionable && isPlatformPersisted(addedObjectMetadata)) {
            Long targetRevGroupId = getRevisionGroupId(target, addedObjectMetadata);
            persistedBinding.setTargetObjectRevGroupId(targetRevGroupId);
        }

        boolean isPlatfromPersisted = isPlatformPersisted(objectMetadata);

        if (isPlatfromPersisted
            && SequenceHelper.supportsSequence(associationMetadata)) {
            sequenceHelper.addRow(persistedBinding);
        } else {
            DAO bindingsDao = getBindingsDAOByKeyClass(source.getKey().getClass(), adapterParams);
            bindingsDao.insert(dsReference, persistedBinding);
            persistedBindings.add(persistedBinding);
        }
    }

    /**
     * Rewrites only the binding data columns of an existing row and updates it by its primary key.
     * Null binding data clears both columns; otherwise they take the data's key value and the type
     * id of its class. The row's link columns are left as they are.
     */
    private static void updateBinding(DsReference dsReference, ManagedObject source,
            ManagedObject target, ManagedObject bindingData, AbstractBindingDTO persistedBinding,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "updateBinding:  ";
        log.debug("{}entry, sourceKey={}, targetKey={}", new Object[]{mid, source.getKey(),
                target.getKey()});
        if (bindingData == null) {
            // clear the reference to the binding data
            persistedBinding.setBindingDataId(null);
            persistedBinding.setBindingDataType(null);
        } else {
            LongKey bdKey = bindingData.getKey();
            Long bdTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, bindingData
                    .getClass());

            persistedBinding.setBindingDataId(bdKey.getKeyValue());
            persistedBinding.setBindingDataType(bdTypeId);
        }

        DAO bindingsDao = getBindingsDAOByKeyClass(source.getKey().getClass(), adapterParams);
        bindingsDao.update(dsReference, persistedBinding.getKey(), persistedBinding);
    }

    /**
     * Mirrors an added link on the target side. For a PLATFORM target it adds a row from target to
     * source under the reverse binding name; a sequenced reverse association is read in full first
     * and flushed right after the add. Every target with a complete key, whatever its persistence
     * source, is then evicted from the request cache and recorded as updated, with the source as
     * an added element.
     */
    private static void addReverseBinding(DsReference dsReference, ManagedObject source,
            ManagedObject target, List<AbstractBindingDTO> persistedReverseBindings,
            AssociationMetadata associationMetadata, Map<String, Object> adapterParams) throws Exception {

        String mid = "addReverseBinding:  ";
        log.debug("{}entry, sourceKey={}, targetKey={}, bindingName={}", new Object[]{mid,
                source.getKey(), target.getKey(), associationMetadata.getSourceBinding()});

        LongKey targetKey = target.getKey();
        if (!KeyUtil.isKeyComplete(targetKey)) {
            return;
        }

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata targetObjectMetadata =
                objectMetadataCache.getObjectMetadataByKeyClass(target.getKey().getClass());

        if (isPlatformPersisted(targetObjectMetadata)) {
            // target is PPO
            String reverseBindingName = associationMetadata.getTargetBinding().getName();
            AssociationMetadata reverseAssociationMetadata =
                PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams,
                    reverseBindingName);

            SequenceHelper sequenceHelper = null;
            // Every reverse row of this name that the target owns is read, because the helper must
            // see the whole sequence before it can place the new row.
            if (SequenceHelper.supportsSequence(reverseAssociationMetadata)) {
                ListMultimap<String, AbstractBindingDTO> partitionedSequencedBindings =
                        getDirectBindingsForKey(dsReference, target.getKey(), false, Arrays
                                .asList(reverseBindingName), adapterParams, -1);

                List<AbstractBindingDTO> sequencedBindings =
                        partitionedSequencedBindings.get(reverseBindingName);

                sequenceHelper = new SequenceHelper(sequencedBindings);
            }

            ManagedObject bindingData = null;
            ManagedObjectBinding addedToDtoInstance =
                target.tryGetBinding(associationMetadata.getTargetBinding());

            // use the binding data of the target's reverse binding when exactly one loaded
            // element is present
            if (addedToDtoInstance != null) {
                ManagedAssociationList targets = addedToDtoInstance.getTargetObjects();
                List<AssociatedObject> assocObjects =
                        AssociatedObject.filterFrom(targets.getElements(),
                                ManagedElementList.ManagedElement.Mode.LOADED);

                // The target's binding data is reused only when its in-memory reverse binding
                // holds exactly one LOADED element. With none, or with two or more, the mirror row
                // is written without binding data.
                if (assocObjects.size() == 1) {
                    bindingData = (ManagedObject) assocObjects.get(0).getBindingData();
                }
            }

            // Source and target are swapped so that the row is owned by the target and lands in
            // the target's table. persistedReverseBindings is the caller's multimap view for this
            // target key, so a row inserted here is visible to later adds of the same target.
            addBinding(dsReference, target, source, bindingData, persistedReverseBindings,
                reverseAssociationMetadata, sequenceHelper, adapterParams);

            if (SequenceHelper.supportsSequence(reverseAssociationMetadata)) {
                sequenceHelper.flush(dsReference);
            }
        }

        // remove invalidated target dto
        RequestScopedInstanceCacheHelper.invalidate(target);

        // record the target as affected, carrying only the added source in its reverse binding
        ManagedObject targetManagedObject = target.getClass().newInstance();
        // A fresh instance is recorded, rather than the caller's target, so that the affected
        // object's reverse binding holds just this one added source.
        targetManagedObject.setKey(targetKey);

        Binding binding = targetManagedObject.getBinding(associationMetadata.getTargetBinding());
        binding.getTargetObjects().add(source);

        ServiceHelper.addAffectedObject(targetManagedObject, AffectedObject.Operation.update);
    }

    /**
     * Ids that are null, zero or negative mean there is no binding data, and the method returns
     * without any query. Otherwise the type id selects the DTO class. The persisted row is read
     * before the delete so that it can be composed into a managed object and recorded as deleted.
     */
    private static void deleteBindingData(DsReference dsReference, Long bindingDataId,
            Long bindingDataTypeId, Map<String, Object> adapterParams) throws Exception {

        String mid = "deleteBindingData:  ";
        log.debug("{}entry, bindingDataId={}, bindingDataTypeId={}", new Object[]{mid, bindingDataId,
                bindingDataTypeId});

        if ((bindingDataId == null) || (bindingDataId <= 0)) {
            return;
        }

        Class<? extends ManagedObject> bdDtoClass =
                PlatformDtoHelper.getDtoClassForObjectType(adapterParams, bindingDataTypeId);
        DAO<DTO> bdPersistedDao = getDAOByDtoClass(bdDtoClass, adapterParams);

        ObjectMetadata bdMetadata =
                PlatformDtoHelper.getObjectMetadataForDtoClass(adapterParams, bdDtoClass);
        // The key is built from the binding data's own key class rather than a plain LongKey, so
        // that the DAO receives the key type it was generated for.
        LongKey bdKey = (LongKey) bdMetadata.getKeyClass().newInstance();
        bdKey.setKeyValue(bindingDataId);
        DTO bdPersistedDTO = bdPersistedDao.get(dsReference, bdKey);

        bdPersistedDao.delete(dsReference, bdKey);

        ManagedObject bindingData =
                buildComposedDtoFromPersistedDto(bdMetadata.getDtoClass(), bdPersistedDTO,
                        adapterParams);
        ServiceHelper.addAffectedObject(bindingData, AffectedObject.Operation.delete);
    }

    // Return a map(key: target dto class, value: binding instances on target object to its
    // referencing object)
    private static ListMultimap<Class<? extends ManagedObject>, AbstractBindingDTO> getAllReverseBindings(
            DsReference dsReference, List<LongKey> sourceKeys,
            AssociationMetadata associationMetadata, Map<String, Object> adapterParams,
            int queryLimit) throws Exception {

        // When the association's target object has subclasses, each listed subclass that has no
        // subclasses of its own is queried separately, and its rows are stored under its DTO
        // class. Listed subclasses that do have subclasses are skipped, and the target itself is
        // queried only when it has none. For example, target A with subclasses B, which has none,
        // and C, which has its own, queries only B.
        String mid = "getAllReverseBindings:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, sourceKeys,
                associationMetadata.getSourceBinding()});

        ListMultimap<Class<? extends ManagedObject>, AbstractBindingDTO> result = ArrayListMultimap
                .create();

        ObjectMetadata targetMetadata =
                PlatformDtoHelper.getObjectMetadataForObjectId(adapterParams,
                        associationMetadata.getTargetObject());

        List<String> subclasses = targetMetadata.getSubclassObjects();

        if (!CollectionUtils.isEmpty(subclasses)) {
            for (String subclassObjectId : subclasses) {
                ObjectMetadata subTargetMetadata =
                        PlatformDtoHelper.getObjectMetadataForObjectId(adapterParams,
                                subclassObjectId);
                if (CollectionUtils.isEmpty(subTargetMetadata.getSubclassObjects())) {
                    List<AbstractBindingDTO> reverseBindings =
                            getReverseBindings(dsReference, sourceKeys, associationMetadata,
                                    subTargetMetadata, adapterParams, queryLimit);

                    if (!CollectionUtils.isEmpty(reverseBindings)) {
                        result.putAll(subTargetMetadata.getDtoClass(), reverseBindings);
                    }
                }
            }
        } else {

            List<AbstractBindingDTO> reverseBindings =
                    getReverseBindings(dsReference, sourceKeys, associationMetadata,
                            targetMetadata, adapterParams, queryLimit);

            if (!CollectionUtils.isEmpty(reverseBindings)) {
                result.putAll(targetMetadata.getDtoClass(), reverseBindings);
            }
        }

        return result;
    }

    private static DAO<DTO> getDAOByDtoClass(Class<? extends ManagedObject> dtoClass,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "getDAOByDtoClass:  ";
        log.debug("{}entry, dtoClass={}", mid, dtoClass);

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
        @SuppressWarnings("unchecked")
        Class<DAO<?>> daoClass = (Class<DAO<?>>) objectMetadata.getPersistedDaoClass();

        // The ternary logs the same value either way; a null DAO class shows in the log as null.
        log.debug("{} persistedDaoClass={}", mid, daoClass != null ? daoClass : null);

        @SuppressWarnings("unchecked")
        DAO<DTO> dao = (DAO<DTO>) DAOSingletonFactory.getDAO(daoClass);

        return dao;
    }

    /**
     * The composed DAO is found through DAOClassNameToDAOFactoryMapping by the class name from the
     * metadata, not through DAOSingletonFactory, which the persisted and binding DAOs use.
     */
    private static ComposedDAO<TransferObject> getComposedDAOByDtoClass(
            Class<? extends ManagedObject> dtoClass, Map<String, Object> adapterParams)
            throws Exception {
        String mid = "getComposedDAOByDtoClass:  ";
        log.debug("{}entry, dtoClass={}", mid, dtoClass);

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dtoClass);
        Class<? extends ComposedDAO> daoClass = objectMetadata.getDaoClass();

        log.debug("{} composedDaoClass={}", mid, daoClass != null ? daoClass : null);

        return (ComposedDAO<TransferObject>) DAOClassNameToDAOFactoryMapping.getInstance()
                        .getDAOFromClassName(daoClass.getName());
    }

    /**
     * The key class picks the object metadata and with it the binding table. A key of the source
     * class therefore addresses the source's rows, and a key of the target class addresses the
     * mirror rows.
     */
    private static DAO<DTO> getBindingsDAOByKeyClass(Class keyClass,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "getBindingsDAOByKeyClass:  ";
        log.debug("{}entry, keyClass={}", mid, keyClass);

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata =
                objectMetadataCache.getObjectMetadataByKeyClass(keyClass);

        @SuppressWarnings("unchecked")
        // The DAO interface is generified. However, the metadata is not
        // generified. We need the sup-
        // pression to satisfy the type system.
        DAO<DTO> dao = (DAO<DTO>) getBindingsDAO(objectMetadata);
        return dao;
    }

    private static DAO getBindingsDAO(ObjectMetadata objectMetadata) throws Exception {
        String mid = "getBindingsDAO:  ";
        log.debug("{}entry, object={}", mid, objectMetadata.getQualifiedObjectId());

        Class<? extends DAO<?>> daoClass = objectMetadata.getPersistedBindingsDaoClass();

        log.debug("{}persistedBindingsDaoClass={}", mid, daoClass != null ? daoClass : null);

        return DAOSingletonFactory.getDAO(daoClass);
    }

    /**
     * The adapter parameters must hold the cache under this exact name. If the entry is missing,
     * null comes back and the first lookup on it throws a NullPointerException, which the public
     * entry points wrap in a PlatformException.
     */
    private static ObjectMetadataCache getObjectMetadataCache(Map<String, Object> adapterParams) {
        return (ObjectMetadataCache) adapterParams.get("ObjectMetadataCache");
    }

    /**
     * Searches persistedBindings linearly for a row with the same binding name and target type.
     * When the target key's value is null, the first such row matches and its target id is written
     * into targetKey, so the caller's key is completed as a side effect. For example, deleting a
     * target with a null key from rows to 5 and 8 of one type returns the row to 5 and sets the
     * key to 5.
     */
    private static AbstractBindingDTO getPersistedBinding(List<AbstractBindingDTO> persistedBindings,
            String bindingName, LongKey targetKey, Map<String, Object> adapterParams)
            throws Exception {

        String mid = "getPersistedBinding:  ";
        log.debug("{}entry, targetKey={}, bindingName={}", new Object[]{mid, targetKey, bindingName});

        if (persistedBindings == null) {
            return null;
        }

        Long targetId = targetKey.getKeyValue();
        Long targetTypeId =
                PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, targetKey.getClass());

        for (AbstractBindingDTO persistedBinding : persistedBindings) {
            if (!persistedBinding.getBindingName().equals(bindingName)
                    || !persistedBinding.getTargetObjectType().equals(targetTypeId)) {
                continue;
            }
            if (targetId == null) {
                log.debug("{}targetId is null; return the binding", mid);
                targetKey.setKeyValue(persistedBinding.getTargetObjectId());

                return persistedBinding;
            }

            if (persistedBinding.getTargetObjectId().equals(targetId)) {
                return persistedBinding;
            }
        }

        return null;
    }

    /**
     * Returns the mirror rows in one target type's table that point at any of sourceKeys through
     * the reverse binding name. Each key adds three parameters: reverse binding name, source type
     * id and key value. Non-PLATFORM targets yield an empty list before any query.
     */
    private static List<AbstractBindingDTO> getReverseBindings(DsReference dsReference,
            List<LongKey> sourceKeys, AssociationMetadata associationMetadata,
            ObjectMetadata targetMetadata, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getReverseBindings:  ";
        log.debug("{}entry, sourceKeys={}, bindingName={}, targetObject={}", new Object[]{mid,
                sourceKeys, associationMetadata.getSourceBinding(),
                targetMetadata.getQualifiedObjectId()});

        if (!isPlatformPersisted(targetMetadata)) {
            log.debug("{}object {} is not a PPO; return", mid, targetMetadata.getQualifiedObjectId());
            return Collections.emptyList();
        }

        DAO bindingDao = getBindingsDAO(targetMetadata);

        Class<DAO> daoClass = bindingDao.getEntityMetadata().getBindingParentDAOClass();
        DAO dao = DAOSingletonFactory.getDAO(daoClass);

        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();

        // sourceKeys must not be empty, because the source type id comes from its first key. All
        // keys are assumed to share that type.
        Long sourceTypeId =
                PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, sourceKeys.get(0).getClass());

        List<List<LongKey>> sourceKeysChunks = Lists.partition(sourceKeys, IN_BATCH_SIZE);
        for (List<LongKey> sourceKeysChunk : sourceKeysChunks) {

            StringBuilder query = new StringBuilder();
            query.append("select b.* from ").append(bindingDao.getTableName()).append(" b");
            List<Object> params = new ArrayList<Object>();
            if (dao instanceof Discriminated) {
                Discriminated discriminatedDao = (Discriminated) dao;
                query.append(" join ").append(dao.getTableName()).append(" o").append(" on (b.owning_object_id = o.").append(
                        dao.getKeyMetadata().getFields()[0].getColumnName()).append(" and o.").append(
                        discriminatedDao.getDiscriminatorMetadata().getColumnName()).append(" = ?)");
                params.add(discriminatedDao.getDiscriminatorValue());
            }
            query.append(" where (b.binding_name, b.target_object_type, b.target_object_id) in (");

            boolean didOne = false;
            for (LongKey sourceKey : sourceKeysChunk) {
                if (didOne) {
                    query.append(", ");
                }
                query.append("(?, ?, ?)");
                didOne = true;
                params.add(associationMetadata.getTargetBinding().getName());
                params.add(sourceTypeId);
                params.add(sourceKey.getKeyValue());
            }
            query.append(")");

            List<AbstractBindingDTO> subResult =
                    JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                            bindingDao.getDTOClass(), bindingDao, queryLimit);
            result.addAll(subResult);
        }

        return result;
    }

    /**
     * Public variant for callers that hold only the adapter. It reads from the platform regional
     * data source with a query limit of -1 and returns the rows grouped by binding name.
     */
    public static ListMultimap<String, AbstractBindingDTO> getDirectBindingsForDto(ComponentAdapter adapter,
            ManagedObject dtoInstance, List<? extends Binding> bindings) throws Exception {

        String mid = "getDirectBindingsForDto:  ";
        log.debug("{}entry, key={}", mid, dtoInstance.getKey());

        return getDirectBindingsForDto(adapter.getPlatformRegionalDataSource(), dtoInstance,
                bindings, adapter.getParameters(), -1);
    }

    private static Map<LongKey, ListMultimap<String, AbstractBindingDTO>> getDirectBindingsForDtos(
            DsReference dsReference, List<? extends ManagedObject> dtoInstances,
            List<? extends Binding> bindings, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getDirectBindingsForDtos:  ";
        log.debug("{}entry", mid);

        List<LongKey> keys = new ArrayList<LongKey>();
        for (ManagedObject dtoInstance : dtoInstances) {
            keys.add(dtoInstance.getKey());
        }

        // The row's binding name is the binding's class name, so this mapping turns the requested
        // bindings into the strings used in the binding_name column.
        List<String> bindingNames =
                (List<String>) org.apache.commons.collections.CollectionUtils.collect(bindings, new Transformer() {

                    public Object transform(Object arg0) {
                        return ((Binding) arg0).getClass().getName();
                    }
                });

        return getDirectBindingsForKeys(dsReference, keys, bindingNames, adapterParams, queryLimit);
    }

    /**
     * The key of the instance selects the binding table, and the requested bindings restrict which
     * rows are read. An empty bindings list returns an empty multimap without any query.
     */
    private static ListMultimap<String, AbstractBindingDTO> getDirectBindingsForDto(
            DsReference dsReference, ManagedObject dtoInstance,
            List<? extends Binding> bindings, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getDirectBindingsForDto:  ";
        log.debug("{}entry, key={}", mid, dtoInstance.getKey());

        List<String> bindingNames =
                (List<String>) org.apache.commons.collections.CollectionUtils.collect(bindings, new Transformer() {

                    public Object transform(Object arg0) {
                        return ((Binding) arg0).getClass().getName();
                    }
                });

        return getDirectBindingsForKey(dsReference, dtoInstance.getKey(), false, bindingNames,
                adapterParams, queryLimit);
    }

    /**
     * With allBindings true, every row owned by key is read and bindingNames is ignored. With
     * false, rows are restricted to bindingNames through (owner, name) tuples, and false with no
     * names issues no query and returns an empty multimap. This query is not chunked, so every
     * name lands in a single IN list.
     */
    private static ListMultimap<String, AbstractBindingDTO> getDirectBindingsForKey(
            DsReference dsReference, LongKey key, boolean allBindings,
            List<String> bindingNames, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getDirectBindingsForKey:  ";
        log.debug("{}entry, key={}", mid, key);

        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();

        if (allBindings || !CollectionUtils.isEmpty(bindingNames)) {
            @SuppressWarnings("unchecked")
            // The DAO interface is generified. However, the metadata is
            // not generified. We need the suppression to satisfy the
            // type system.
            DAO bindingDao = getBindingsDAOByKeyClass(key.getClass(), adapterParams);

            StringBuilder query = new StringBuilder();
            query.append("select * from ").append(bindingDao.getTableName()).append(" where ");

            List<Object> params = new ArrayList<Object>();
            if (allBindings) {
                // Default getDirectBindings to get all bindings
                query.append("owning_object_id=?");
                params.add(key.getKeyValue());
            } else {
                // Example: names N1 and N2 on key 10 give "(owning_object_id, binding_name) in
                // ((?, ?), (?, ?))" with the parameters 10, N1, 10, N2.
                query.append("(owning_object_id, binding_name) in (");

                boolean didOne = false;
                for (String bindingName : bindingNames) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?)");
                    params.add(key.getKeyValue());
                    params.add(bindingName);
                    didOne = true;
                }
                query.append(")");
            }

            result.addAll(JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                    bindingDao.getDTOClass(), bindingDao, queryLimit));
        }

        return partitionByBindingName(result);
    }

    /**
     * Reads the requested binding names for many owners at once and files the rows by owner key
     * and then by name. keys must not be empty, since the key class comes from its first element
     * before any other check. Without names, no query runs and an empty map is returned.
     */
    private static Map<LongKey, ListMultimap<String, AbstractBindingDTO>> getDirectBindingsForKeys(
            DsReference dsReference, List<LongKey> keys,
            List<String> bindingNames, Map<String, Object> adapterParams, int queryLimit)
            throws Exception {

        String mid = "getDirectBindingsForKeys:  ";
        log.debug("{}entry, keys={}", mid, keys);

        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();
        @SuppressWarnings("unchecked")
        Class<? extends LongKey> keyClass = keys.get(0).getClass();
        if (!CollectionUtils.isEmpty(bindingNames)) {
            // Every key is paired with every name before chunking, so the tuple count is keys
            // times names. For example, 600 keys and 2 names make 1200 tuples, sent as two queries
            // of 1000 and 200 tuples.
            List<Object[]> inputParamsList = new ArrayList<Object[]>();
            for (LongKey key : keys) {
                for (String bindingName : bindingNames) {
                    inputParamsList.add(new Object[]{key.getKeyValue(), bindingName});
                }
            }

            @SuppressWarnings("unchecked")
            // The DAO interface is generified. However, the metadata is
            // not generified. We need the sup-
            // pression to satisfy the type system.
            DAO bindingDao = getBindingsDAOByKeyClass(keyClass, adapterParams);

            List<List<Object[]>> inputParamsChunks = Lists.partition(inputParamsList, IN_BATCH_SIZE);
            for (List<Object[]> inputParamsChunk : inputParamsChunks) {
                StringBuilder query = new StringBuilder();
                query.append("select * from ").append(bindingDao.getTableName())
                        .append(" where (owning_object_id, binding_name) in (");
                List<Object> params = new ArrayList<Object>();
                boolean didOne = false;
                for (Object[] inputParams : inputParamsChunk) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?)");
                    didOne = true;
                    params.add(inputParams[0]);
                    params.add(inputParams[1]);
                }
                query.append(")");

                result.addAll(JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                        bindingDao.getDTOClass(), bindingDao, queryLimit));
            }
        }

        return partitionByKeyAndBindingName(result, keyClass);
    }

    /**
     * Reads only the rows that matter for pending changes. An ADDED, UPDATED or DELETED element
     * with a complete key matches its exact row (owner, binding name, target type, target id). A
     * DELETED element with an incomplete key matches every row of that binding name and target
     * type. LOADED elements are ignored, so bindings without changes cost no query.
     */
    private static ListMultimap<String, AbstractBindingDTO> getDirectBindingsForDtoAndAssociations(
            DsReference dsReference, ManagedObject dto, Map<String, Object> adapterParams,
            int queryLimit) throws Exception {

        String mid = "getDirectBindingsForDtoAndAssociations:  ";
        log.debug("{}entry, key={}", mid, dto.getKey());

        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();

        LongKey key = dto.getKey();
        @SuppressWarnings("unchecked")
        // The DAO interface is generified. However, the metadata is not
        // generified. We need the sup-
        // pression to satisfy the type system.
        DAO bindingDao = getBindingsDAOByKeyClass(key.getClass(), adapterParams);

        // Single operation entries from multiple binding maps. For the ones with targetKey
        // complete...
        ListMultimap<String, ManagedElementList.ManagedElement<ManagedObject>> multimap =
                ArrayListMultimap.create();

        // Single operation entries from multiple binding maps. for the ones with targetKey empty...
        ListMultimap<String, ManagedElementList.ManagedElement<ManagedObject>> deletedWithNullKeyElements =
                ArrayListMultimap.create();

        for (Binding binding : dto.getBindings()) {
            List<ManagedElementList.ManagedElement<ManagedObject>> bindingElements =
                    binding.getTargetObjects().getElements();
            if (CollectionUtils.isEmpty(bindingElements)) {
                continue;
            }

            for (ManagedElementList.ManagedElement<ManagedObject> element : bindingElements) {
                ManagedObject targetObj = element.getValue();
                LongKey targetKey = targetObj.getKey();

                // ADDED elements are looked up too, so that addBinding can see a row that already
                // exists and skip it instead of inserting a second one.
                if ((ManagedElementList.ManagedElement.Mode.ADDED.equals(element.getMode())
                        || ManagedElementList.ManagedElement.Mode.UPDATED.equals(element.getMode())
                        || ManagedElementList.ManagedElement.Mode.DELETED.equals(element.getMode()))
                        && KeyUtil.isKeyComplete(targetKey)) {

                    multimap.put(binding.getClass().getName(), element);
                } else if (ManagedElementList.ManagedElement.Mode.DELETED.equals(element.getMode())
                        && !KeyUtil.isKeyComplete(targetKey)) {

                    deletedWithNullKeyElements.put(binding.getClass().getName(), element);
                }
            }
        }

        // Process targets with complete key...
        if (!multimap.isEmpty()) {
            Iterable<List<Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>>>> affectedElementsChunks =
                    Iterables.partition(multimap.entries(), IN_BATCH_SIZE);

            for (List<Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>>> affectedElementsChunk : affectedElementsChunks) {
                StringBuilder query = new StringBuilder();
                query
                        .append("select * from ")
                        .append(bindingDao.getTableName())
                        .append(
                                " where (owning_object_id, binding_name, target_object_type, target_object_id) in (");
                List<Object> params = new ArrayList<Object>();
                boolean didOne = false;
                for (Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>> entry : affectedElementsChunk) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?, ?, ?)");

                    didOne = true;
                    ManagedElementList.ManagedElement<ManagedObject> element = entry.getValue();
                    LongKey targetKey = element.getValue().getKey();
                    // The target type id comes from the class of the element's key, so a key of
                    // the exact subclass is needed to match the target_object_type stored in the
                    // row.
                    Long targetType =
                            PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, targetKey
                                    .getClass());
                    params.add(key.getKeyValue());
                    params.add(entry.getKey());
                    params.add(targetType);
                    params.add(targetKey.getKeyValue());
                }
                query.append(")");

                result.addAll(JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                        bindingDao.getDTOClass(), bindingDao, queryLimit));
            }
        }

        // Process deleted targets with incomplete key. Without a target id, all persisted
        // bindings of the same binding name and target type are fetched.
        if (!deletedWithNullKeyElements.isEmpty()) {
            // A tuple is added for each incomplete deleted element, even when several share one
            // name and one type. The query then matches the same rows more than once in the IN
            // list, but each row is returned once.
            Iterable<List<Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>>>> deletedWithNullKeyElementsChunks =
                    Iterables.partition(deletedWithNullKeyElements.entries(), IN_BATCH_SIZE);

            for (List<Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>>> deletedWithNullKeyElementsChunk : deletedWithNullKeyElementsChunks) {
                StringBuilder query = new StringBuilder();
                query
                        .append("select * from ")
                        .append(bindingDao.getTableName())
                        .append(
                                " where (owning_object_id, binding_name, target_object_type) in (");
                List<Object> params = new ArrayList<Object>();
                boolean didOne = false;
                for (Map.Entry<String, ManagedElementList.ManagedElement<ManagedObject>> entry : deletedWithNullKeyElementsChunk) {
                    if (didOne) {
                        query.append(", ");
                    }
                    query.append("(?, ?, ?)");

                    didOne = true;
                    ManagedElementList.ManagedElement<ManagedObject> element = entry.getValue();
                    LongKey targetKey = element.getValue().getKey();
                    Long targetType =
                            PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, targetKey
                                    .getClass());
                    params.add(key.getKeyValue());
                    params.add(entry.getKey());
                    params.add(targetType);
                }
                query.append(")");

                result.addAll(JDBCUtils.doQuery(dsReference.getConnection(), query.toString(), params,
                        bindingDao.getDTOClass(), bindingDao, queryLimit));
            }
        }

        // Partition by bindingName...
        return partitionByBindingName(result);
    }

    /**
     * Single-instance form of the batch method below. It returns null when no mirror rows point at
     * the instance, because the batch map has no entry for owners without rows.
     */
    private static ListMultimap<String, AbstractBindingDTO> getAllReverseBindingsForAsiObject(
            DsReference dsReference, ManagedObject dtoInstance, List<? extends Binding> bindings,
            Map<String, Object> adapterParams, int queryLimit) throws Exception {

        Map<LongKey, ListMultimap<String, AbstractBindingDTO>> partitionedBindingRows =
                getAllReverseBindingsForAsiObjects(dsReference, Arrays.asList(dtoInstance), bindings,
                        adapterParams, queryLimit);

        return partitionedBindingRows.get(dtoInstance.getKey());
    }

    /**
     * Skips associations that are not stored in a binding table or whose binding type is DERIVED.
     * For each remaining association, it reads the mirror rows in every queried target type's
     * table that point at any of the keys, and turns each into a row owned by the ASI object. The
     * rows are then filed by the ASI key and by binding name, like direct rows.
     */
    private static Map<LongKey, ListMultimap<String, AbstractBindingDTO>> getAllReverseBindingsForAsiObjects(
            DsReference dsReference, List<? extends ManagedObject> dtoInstances,
            List<? extends Binding> bindings, Map<String, Object> adapterParams, int queryLimit) throws Exception {

        String mid = "getAllReverseBindingsForAsiObjects:  ";
        log.debug("{}entry", mid);

        List<LongKey> keys = new ArrayList<LongKey>();
        for (ManagedObject dtoInstance : dtoInstances) {
            keys.add(dtoInstance.getKey());
        }

        List<AbstractBindingDTO> result = new ArrayList<AbstractBindingDTO>();

        for (Binding binding : bindings) {
            AssociationMetadata associationMetadata =
                    PlatformDtoHelper.getAssociationMetadataForBindingClass(adapterParams, binding
                            .getClass());

            if (associationMetadata.isStoredInBindingTable()
                    && !("DERIVED".equals(associationMetadata.getAssociationBinding().getType()))) {

                ListMultimap<Class<? extends ManagedObject>, AbstractBindingDTO> subResults =
                        getAllReverseBindings(dsReference, keys, associationMetadata, adapterParams, queryLimit);
                for (Class<? extends ManagedObject> sourceClass : subResults.keySet()) {
                    for (AbstractBindingDTO targetBinding : subResults.get(sourceClass)) {

                        // mirror the reverse binding into a binding owned by the ASI object
                        AbstractBindingDTO sourceBinding =
                        (AbstractBindingDTO) targetBinding.getClass().newInstance();

                        // The ids and their revision group ids are swapped, and the forward
                        // binding name replaces the reverse one. For example, a mirror row from
                        // owner 42 of type T to target 10 under reverse name R becomes a row from
                        // owner 10 to target 42 of type T under forward name F.
                        sourceBinding.setBindingName(associationMetadata.getSourceBinding().getName());
                        sourceBinding.setOwningObjectId(targetBinding.getTargetObjectId());
                        sourceBinding.setRevGroupId(targetBinding.getTargetObjectRevGroupId());
                        sourceBinding.setTargetObjectId(targetBinding.getOwningObjectId());
                        sourceBinding.setTargetObjectRevGroupId(targetBinding.getRevGroupId());

                        Long sourceTypeId =
                                PlatformDtoHelper
                                        .getObjectTypeForDtoClass(adapterParams, sourceClass);
                        sourceBinding.setTargetObjectType(sourceTypeId);

                        result.add(sourceBinding);
                    }
                }
            }
        }

        // keys must not be empty, because the key class for the result map is taken from its first
        // element.
        return partitionByKeyAndBindingName(result, keys.get(0).getClass());
    }

    /**
     * Uses the in-memory revision group key when it is complete. Otherwise it loads the composed
     * object through the object's composed DAO and copies the retrieved key into the instance, so
     * later calls on the same instance read it without a query.
     */
    private static Long getRevisionGroupId(ManagedObject dtoInstance,
            ObjectMetadata objectMetadata) throws Exception {
        String mid = "getRevisionGroupId:  ";
        log.debug("{}entry, object={}", mid, objectMetadata.getQualifiedObjectId());

        if (KeyUtil.isKeyComplete(((Revisionable) dtoInstance).getRevisionGroupKey())) {
            return ((Revisionable) dtoInstance).getRevisionGroupKey().getKeyValue();
        } else {
            String daoClassName = objectMetadata.getDaoClass().getName();

            @SuppressWarnings("unchecked")
            ComposedDAO<ManagedObject> dao =
                    (ComposedDAO<ManagedObject>) DAOClassNameToDAOFactoryMapping.getInstance()
                            .getDAOFromClassName(daoClassName);

            ManagedObject composedObj = dao.get((Key) dtoInstance.getKey(), null);

            RevisionGroupKey retrievedRevisionGroupKey =
                    ((Revisionable) composedObj).getRevisionGroupKey();
            ((Revisionable) dtoInstance).loadRevisionGroupKey(retrievedRevisionGroupKey);

            return retrievedRevisionGroupKey.getKeyValue();
        }
    }

    /**
     * Converts the composed binding data into its persisted DTO and inserts it. The generated key
     * is set back on the composed object and returned, and the binding data is recorded as
     * created.
     */
    private static Key insertBindingData(DsReference dsReference, ManagedObject bindingData,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "insertBindingData:  ";
        log.debug("{}entry: {}", mid, bindingData.getClass().getName());

        // Create and process the binding data
        DTO bdPersistedDto = buildPersistedDtoFromComposedDto(bindingData, adapterParams);
        DAO<DTO> bdPersistedDao = getDAOByDtoClass(bindingData.getClass(), adapterParams);
        Key bdKey = bdPersistedDao.insert(dsReference, bdPersistedDto);
        bindingData.setKey((LongKey) bdKey);

        ServiceHelper.addAffectedObject(bindingData, AffectedObject.Operation.create);
        return bdKey;
    }

    /**
     * Rewrites the persisted DTO under the binding data's existing key and records an update. The
     * binding row that refers to it is not touched.
     */
    private static void updateBindingData(DsReference dsReference, ManagedObject bindingData,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "updateBindingData:  ";
        log.debug("{}entry:  {}", mid, bindingData.getClass().getName());

        // Create and process the binding data
        DTO bdPersistedDto = buildPersistedDtoFromComposedDto(bindingData, adapterParams);
        DAO<DTO> bdPersistedDao = getDAOByDtoClass(bindingData.getClass(), adapterParams);
        bdPersistedDao.update(dsReference, bindingData.getKey(), bdPersistedDto);

        ServiceHelper.addAffectedObject(bindingData, AffectedObject.Operation.update);
    }

    /**
     * Only the exact string "PLATFORM" counts. Any other persistence source, null included, is
     * handled as an ASI object with no binding table of its own.
     */
    private static boolean isPlatformPersisted(ObjectMetadata objectMetadata) {

        String persistSource = objectMetadata.getObjectModelDefinition().getPersistenceSource();
        return "PLATFORM".equals(persistSource);
    }

    /**
     * Process the "added" bindings.
     */
    private static void processAdds(DsReference dsReference, ManagedObject source,
            List<AssociatedObject> addedObjects, List<AbstractBindingDTO> persistedBindings,
            ListMultimap<LongKey, AbstractBindingDTO> persistedReverseBindings,
            AssociationMetadata associationMetadata, SequenceHelper sequenceHelper,
            Map<String, Object> adapterParams) throws Exception {

        // For a PLATFORM source, new binding data is inserted before the row so that the row can
        // refer to its id. This happens only when the target key is complete, the data has no key
        // yet and no row to the target exists, the same checks that addBinding applies, so a
        // repeated add does not insert binding data that no row refers to. The reverse side is
        // processed for every added target.
        String mid = "processAdds:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, source.getKey(),
                associationMetadata.getSourceBinding()});

        if (CollectionUtils.isEmpty(addedObjects)) {
            return;
        }

        // For ASI <-> PPO associations we DON'T want to call addBinding
        // because we won't be adding the binding to a DTO with a binding
        // table. But we will add the "reverse" binding because that DOES
        // have a binding table.
        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata sourceObjectMetadata =
                objectMetadataCache.getObjectMetadataByDtoClass(source.getClass());

        for (AssociatedObject added : addedObjects) {
            ManagedObject target = (ManagedObject) added.getObject();

            if (isPlatformPersisted(sourceObjectMetadata)) {
                ManagedObject bindingData = (ManagedObject) added.getBindingData();

                if (bindingData != null && KeyUtil.isKeyComplete(target.getKey())
                        && !KeyUtil.isKeyComplete(bindingData.getKey())
                        && getPersistedBinding(persistedBindings, associationMetadata
                                .getSourceBinding().getName(), target.getKey(), adapterParams) == null) {

                    // insert the bindingData object to get the PK filled in...
                    LongKey bdKey = (LongKey) insertBindingData(dsReference, bindingData, adapterParams);

                    bindingData.setKey(bdKey);
                }

                addBinding(dsReference, source, target, bindingData, persistedBindings,
                        associationMetadata, sequenceHelper, adapterParams);
            }

            // The mirror rows are looked up by the target's current key. An incomplete key makes
            // addReverseBinding return before it uses them.
            addReverseBinding(dsReference, source, target, persistedReverseBindings
                    .get(target.getKey()), associationMetadata, adapterParams);
        }
    }

    /**
     * Process "updated" objects.
     */
    private static void processUpdates(DsReference dsReference, ManagedObject source,
            List<AssociatedObject> updatedObjects, List<AbstractBindingDTO> persistedBindings,
            ListMultimap<LongKey, AbstractBindingDTO> persistedReverseBindings,
            AssociationMetadata associationMetadata, SequenceHelper sequenceHelper,
            Map<String, Object> adapterParams) throws Exception {

        // Updates change only binding data; the link itself stays the same. Targets without a
        // complete key are skipped, and so is a PLATFORM source's target that has no row, in which
        // case no affected object is recorded either. Every other updated target is recorded as
        // updated, with the source as an UPDATED element.
        String mid = "processUpdates:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, source.getKey(),
                associationMetadata.getSourceBinding()});

        if (CollectionUtils.isEmpty(updatedObjects)) {
            return;
        }

        // For ASI <-> PPO associations we DON'T want to call updateBinding
        // because there is no binding table on the source side.
        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata sourceObjectMetadata =
                objectMetadataCache.getObjectMetadataByDtoClass(source.getClass());

        for (AssociatedObject updated : updatedObjects) {
            ManagedObject target = (ManagedObject) updated.getObject();
            LongKey targetKey = target.getKey();

            if (!KeyUtil.isKeyComplete(targetKey)) {
                log.debug("{}mo doesn't exist yet; skip it", mid);
                continue;
            }

            if (isPlatformPersisted(sourceObjectMetadata)) {
                // process the updated Binding data
                ManagedObject bindingData = (ManagedObject) updated.getBindingData();
                AbstractBindingDTO persistedBinding =
                        getPersistedBinding(persistedBindings, associationMetadata.getSourceBinding()
                                .getName(), targetKey, adapterParams);

                if (persistedBinding == null) {
                    if (log.isInfoEnabled()) {
                        log.info(
                            "{}Skipping the association between {}(instId={}) and {}(instId={}) as it does not exist", new Object[]{mid,
                                        source.getClass().getSimpleName(),
                                        source.getKey().getKeyValue(),
                                        target.getClass().getSimpleName(),
                                        target.getKey().getKeyValue()});
                    }
                    continue;
                }

                // Null binding data means the caller dropped the data. The old data is deleted and
                // the row's reference cleared, but only if the row referred to data. A row without
                // data needs no write.
                if (bindingData == null) {
                    // process updated binding data
                    Long bindingDataId = persistedBinding.getBindingDataId();

                    if (bindingDataId != null) {
                        log.debug("{}clearing existing binding data", mid);
                        deleteBindingData(dsReference, bindingDataId, persistedBinding
                                .getBindingDataType(), adapterParams);

                        updateBinding(dsReference, source, target, null, persistedBinding, adapterParams);
                    }
                } else {
                    // Data with a complete key is updated in place, and the row already refers to
                    // it. Data without a key is inserted and the row is pointed at its new id.
                    if (KeyUtil.isKeyComplete(bindingData.getKey())) {
                        log.debug("{}binding data already exists; update it", mid);
                        updateBindingData(dsReference, bindingData, adapterParams);
                    } else {
                        log.debug("{}binding data does not yet exist; insert it", mid);
                        LongKey bdKey =
                                (LongKey) insertBindingData(dsReference, bindingData, adapterParams);

                        bindingData.setKey(bdKey);

                        updateBinding(dsReference, source, target, bindingData, persistedBinding,
                                adapterParams);
                    }
                }
            }

            // record the target as affected, carrying the updated source in its reverse binding
            ManagedObject targetManagedObject = target.getClass().newInstance();
            targetManagedObject.setKey(targetKey);

            Binding binding = targetManagedObject.getBinding(associationMetadata.getTargetBinding());
            binding.getTargetObjects().addUpdated(source);

            ServiceHelper.addAffectedObject(targetManagedObject, AffectedObject.Operation.update);
        }
    }

    /**
     * Process deleted objects.
     */
    private static void processDeletes(DsReference dsReference, ManagedObject source,
            List<ManagedObject> deletedObjects, List<AbstractBindingDTO> persistedBindings,
            ListMultimap<LongKey, AbstractBindingDTO> persistedReverseBindings,
            AssociationMetadata associationMetadata, SequenceHelper sequenceHelper,
            Map<String, Object> adapterParams) throws Exception {

        // For a PLATFORM source the direct row is removed first, and the result decides whether
        // the reverse side is processed; a target with no matching row is skipped entirely. ASI
        // sources have no direct rows, so the reverse side is attempted for each deleted object.
        String mid = "processDeletes:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, source.getKey(),
                associationMetadata.getSourceBinding()});

        if (CollectionUtils.isEmpty(deletedObjects)) {
            return;
        }

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata sourceObjectMetadata =
                objectMetadataCache.getObjectMetadataByDtoClass(source.getClass());

        for (ManagedObject deleted : deletedObjects) {
            boolean affected = true;
            // delete the binding from the binding table
            if (isPlatformPersisted(sourceObjectMetadata)) {
                affected =
                        removeBinding(dsReference, source, deleted, persistedBindings,
                            associationMetadata, sequenceHelper, adapterParams);
            }

            // remove the reverse binding from the target.
            if (affected) {
                // The lookup uses the deleted object's key as it is now. getPersistedBinding
                // inside removeBinding may have filled an incomplete key from the matched row, and
                // the mirror map was filed by real target ids, so the filled key is what finds the
                // mirror rows.
                removeReverseBinding(dsReference, source, deleted, persistedReverseBindings
                        .get(deleted.getKey()), associationMetadata, adapterParams);
            }
        }
    }

    /**
     * Uses the same walk over subclasses as getAllReverseBindings, but deletes instead of reading.
     * A listed subclass without subclasses of its own gets one delete, and the target itself gets
     * one only when it has no subclasses.
     */
    private static void removeAllReverseBindingsForAsiObject(DsReference dsReference,
            LongKey sourceKey, AssociationMetadata associationMetadata, Map<String, Object> adapterParams)
            throws Exception {

        String mid = "removeAllReverseBindingsForAsiObject:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, sourceKey,
                associationMetadata.getSourceBinding()});

        // Remove the reverse bindings associated with this instance[i.e. from the PPO target to the
        // ASI source].
        ObjectMetadata targetMetadata =
                PlatformDtoHelper.getObjectMetadataForObjectId(adapterParams,
                        associationMetadata.getTargetObject());

        List<String> subclasses = targetMetadata.getSubclassObjects();

        if (!CollectionUtils.isEmpty(subclasses)) {
            for (String subclassObjectId : subclasses) {
                ObjectMetadata subTargetMetadata =
                        PlatformDtoHelper.getObjectMetadataForObjectId(adapterParams,
                                subclassObjectId);
                if (CollectionUtils.isEmpty(subTargetMetadata.getSubclassObjects())) {
                    removeReverseBindings(dsReference, sourceKey, associationMetadata,
                            subTargetMetadata, adapterParams);
                }
            }
        } else {
            removeReverseBindings(dsReference, sourceKey, associationMetadata, targetMetadata,
                    adapterParams);
        }
    }

    /**
     * Returns false when no matching row exists, logging only when the target key is complete.
     * Otherwise it removes the row's sequence position and binding data and then deletes the row
     * by primary key, returning true. The DAO is chosen by the source's key class, so when
     * removeReverseBinding swaps the arguments the delete hits the target's table.
     */
    private static boolean removeBinding(DsReference dsReference, ManagedObject source,
            ManagedObject target, List<AbstractBindingDTO> persistedBindings,
            AssociationMetadata associationMetadata, SequenceHelper sequenceHelper,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "removeBinding:  ";
        log.debug("{}entry, sourceKey={}, targetKey={}, bindingName={}", new Object[]{mid,
                source.getKey(), target.getKey(), associationMetadata.getSourceBinding()});

        boolean targetKeyComplete = KeyUtil.isKeyComplete(target.getKey());
        AbstractBindingDTO persistedBinding =
                getPersistedBinding(persistedBindings, associationMetadata.getSourceBinding()
                        .getName(), target.getKey(), adapterParams);

        if (persistedBinding == null) {
            if (targetKeyComplete) {
                if (log.isInfoEnabled()) {
                    log.info(
                        "{}Skipping the association between {}(instId={}) and {}(instId={}) as it does not exist", new Object[]{mid,
                                    source.getClass().getSimpleName(),
                                    source.getKey().getKeyValue(),
                            target.getClass().getSimpleName(), target.getKey().getKeyValue()});
            }
            }
            return false;
        }

        if (SequenceHelper.supportsSequence(associationMetadata)) {
            sequenceHelper.deleteRow(persistedBinding);
        }

        Long bdId = persistedBinding.getBindingDataId();
        if (bdId != null) {
            deleteBindingData(dsReference, bdId, persistedBinding.getBindingDataType(), adapterParams);
        }

        // The row is deleted by its primary key, so persistedBindings must hold rows read from the
        // table, which carry that key.
        DAO bindingsDao = getBindingsDAOByKeyClass(source.getKey().getClass(), adapterParams);
        bindingsDao.delete(dsReference, persistedBinding.getKey());
        return true;
    }

    private static void removeReverseBinding(DsReference dsReference, ManagedObject source,
            ManagedObject target, List<AbstractBindingDTO> persistedReverseBindings,
            AssociationMetadata associationMetadata, Map<String, Object> adapterParams) throws Exception {

        String mid = "removeReverseBinding:  ";
        log.debug("{}entry, sourceKey={}, targetKey={}, bindingName={}", new Object[]{mid,
                source.getKey(), target.getKey(), associationMetadata.getSourceBinding()});

        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata targetObjectMetadata = objectMetadataCache
            .getObjectMetadataByKeyClass(target.getKey().getClass());

        boolean affected = true;
        // Non-PLATFORM targets have no table to change and keep affected at true, so they are
        // still invalidated and recorded below.
        if (isPlatformPersisted(targetObjectMetadata)) {
            String reverseBindingName = associationMetadata.getTargetBinding().getName();
            AssociationMetadata reverseAssociationMetadata =
                    PlatformDtoHelper.getAssociationMetadataForBindingClassName(adapterParams,
                            reverseBindingName);

            SequenceHelper sequenceHelper = null;
            // For a sequenced reverse association, every reverse row the target owns is read so
            // that the helper can drop this one from the whole sequence.
            if (SequenceHelper.supportsSequence(reverseAssociationMetadata)) {
                ListMultimap<String, AbstractBindingDTO> partitionedSequencedBindings =
                        getDirectBindingsForKey(dsReference, target.getKey(), false, Arrays
                                .asList(reverseBindingName), adapterParams, -1);

                List<AbstractBindingDTO> sequencedBindings =
                        partitionedSequencedBindings.get(reverseBindingName);

                sequenceHelper = new SequenceHelper(sequencedBindings);
            }

            // The arguments are swapped so that the row looked up and deleted is the target's
            // mirror row from target to source.
            affected =
                    removeBinding(dsReference, target, source, persistedReverseBindings,
                            reverseAssociationMetadata, sequenceHelper, adapterParams);
        }

        // remove invalidated target dto
        if (affected) {
            // A fresh instance keyed like the target carries only the DELETED source in its
            // reverse binding, so the recorded update names just this link.
            RequestScopedInstanceCacheHelper.invalidate(target);

            ManagedObject targetManagedObject = target.getClass().newInstance();
            targetManagedObject.setKey(target.getKey());

            // record the source as deleted from the target's reverse binding
            Binding binding = targetManagedObject.getBinding(associationMetadata.getTargetBinding());
            binding.getTargetObjects().addDeleted(source);

            ServiceHelper.addAffectedObject(targetManagedObject, AffectedObject.Operation.update);
        }
    }

    /**
     * Deletes, in one statement with three parameters, every mirror row that points at sourceKey
     * through the reverse binding name, whoever owns it. Non-PLATFORM targets are only logged, and
     * no statement is run for them.
     */
    private static void removeReverseBindings(DsReference dsReference, LongKey sourceKey,
            AssociationMetadata associationMetadata, ObjectMetadata targetMetadata,
            Map<String, Object> adapterParams) throws Exception {

        String mid = "removeReverseBindings:  ";
        log.debug("{}entry, sourceKey={}, bindingName={}", new Object[]{mid, sourceKey,
                associationMetadata.getSourceBinding()});

        if (isPlatformPersisted(targetMetadata)) {
            // Delete the reverse bindings (from target to source) in the target's binding table
            // by the source key.

            Long sourceTypeId = PlatformDtoHelper.getObjectTypeForKeyClass(adapterParams, sourceKey
                    .getClass());

            Object[] params =
                    {associationMetadata.getTargetBinding().getName(), sourceTypeId,
                            sourceKey.getKeyValue()};

            DAO bindingDao = getBindingsDAO(targetMetadata);

            StringBuilder query = new StringBuilder();
            query.append("delete from ").append(bindingDao.getTableName()).append(
                    " where binding_name=? and target_object_type=? and target_object_id=?");

            JDBCUtils.doUpdateQuery(dsReference.getConnection(), query.toString(), params);
        } else {
            log.debug("{}object {} is not a PPO; return", mid, targetMetadata.getQualifiedObjectId());
        }
    }

    /**
     * Follows the holder's chain one step at a time, starting at owningKey and then at each row's
     * target id. It returns the last row reached, or null as soon as a step finds nothing. For
     * example, owner 1 with chain [B1, B2], where B1 goes from 1 to 7 and B2 from 7 to 12, returns
     * the B2 row with target id 12.
     */
    public static AbstractBindingDTO resolveDerivedBinding(DsReference dsRef, Long owningKey,
            DerivedBindingHolder holder) throws PlatformException, SQLException {

        Long lastKey = owningKey;
        AbstractBindingDTO lastBinding = null;

        for (DerivedBindingHolder.RelativeBinding rel : holder.getRelativeBindings()) {
            AbstractBindingDTO thisBinding = resolveBindingReference(dsRef, lastKey, rel);
            if (thisBinding == null) {
                return null;
            } else {
                lastBinding = thisBinding;
                lastKey = lastBinding.getTargetObjectId();
            }
        }

        return lastBinding;
    }

    /**
     * Together with the table name, these two fragments form "select * from <table> where
     * owning_object_id = ? and binding_name = ?", the one-row lookup used by
     * resolveBindingReference.
     */
    static String resolveBindingSelect = "select * from ";

    static String resolveBindingWhere = " where owning_object_id = ? and binding_name = ?";

    /**
     * FIRST and NONE run the lookup once and return its row or null. LAST keeps following rows of
     * the same binding name from each row's target id until no row is found, and returns the last
     * row reached. For example, with 1 to 2 and 2 to 3 and no row owned by 3, LAST runs three
     * queries and returns the row from 2 to 3.
     */
    private static AbstractBindingDTO resolveBindingReference(DsReference dsRef, Long owningKey,
            DerivedBindingHolder.RelativeBinding rel) throws PlatformException, SQLException {

        StringBuilder clause = new StringBuilder();
        DAO bindingDAO = DAOSingletonFactory.getDAO(rel.getBindingDaoClass());
        AbstractBindingDTO lastBinding = null;
        HashSet<Long> seenKeys = null;
        Object[] params = new Object[2];
        params[1] = rel.getBindingName();

        // Only LAST walks repeatedly, so only LAST needs the owner ids it has visited. The other
        // controls leave the loop after their first query and never read seenKeys.
        if (rel.getControl() == DerivedBindingHolder.Control.LAST) {
            seenKeys = new HashSet<Long>();
        }

        boolean searching = true;
        if (log.isDebugEnabled()) {
            log.debug("resolveBindingReference trying to resolve " + rel.getBindingName());
        }
        while (searching) {
            clause.append(resolveBindingSelect).append(bindingDAO.getTableName()).append(
                    resolveBindingWhere);
            params[0] = owningKey;
            if (log.isDebugEnabled()) {
                log.debug("resolveBindingReference executing query: " + clause.toString()
                        + " with parameters " + params[0] + ", " + params[1]);
            }

            AbstractBindingDTO thisBinding =
                    (AbstractBindingDTO) JDBCUtils.doSingleQuery(dsRef.getConnection(), clause
                            .toString(), params, bindingDAO.getDTOClass(), bindingDAO);

            if (log.isDebugEnabled()) {
                log.debug("resolveBindingReference query "
                        + (thisBinding == null ? "returned null" : "returned "
                                + thisBinding.getClass().getName()));
            }

            if (rel.getControl() == DerivedBindingHolder.Control.FIRST
                    || rel.getControl() == DerivedBindingHolder.Control.NONE) {
                searching = false;
                lastBinding = thisBinding;
            } else {
                if (thisBinding != null) {
                    // Seeing an owner id a second time means the chain of rows has returned to an
                    // object it already visited. The walk then ends with a PlatformException
                    // instead of querying forever.
                    if (seenKeys.contains(thisBinding.getOwningObjectId())) {
                        if (log.isDebugEnabled()) {
                            log.debug("resolveBindingReference found a loop, terminating.");
                        }
                        throw new PlatformException(null,
                                "Loop in resolving a derived association, binding "
                                        + lastBinding.getClass().getName()
                                        + " is causing the loop.");
                    }
                    seenKeys.add(thisBinding.getOwningObjectId());
                    owningKey = thisBinding.getTargetObjectId();
                    lastBinding = thisBinding;
                    // The builder is emptied because the next iteration appends the whole
                    // statement again. Without this, the second query would contain the statement
                    // twice.
                    clause.setLength(0);
                } else {
                    searching = false;
                }
            }
        }

        // When LAST finds no row even at the first step, the binding DAO is asked for the row
        // whose primary key equals owningKey.
        if (lastBinding == null && rel.getControl() == DerivedBindingHolder.Control.LAST) {
            lastBinding = (AbstractBindingDTO) bindingDAO.get(dsRef, new LongKey(owningKey));
        }

        if (log.isDebugEnabled()) {
            log.debug("resolveBindingReference returning "
                    + (lastBinding == null ? "null" : lastBinding.getClass().getName()));
        }

        return lastBinding;
    }

    /**
     * Runs only when the instance's first component is a BindingSupplier. For each derived
     * association whose binding class the fetch spec also requests, it resolves the chain from the
     * instance's key. When a row is found, a new binding holding one target built from that row is
     * added to the instance's bindings.
     */
    private static void loadDerivedBindings(DsReference dsReference, ManagedObject sdkInstance,
            ManagedObjectFetchSpec managedSpec, Map<String, Object> adapterParams) throws Exception {

        ComponentMap componentMap = sdkInstance.getComponentMapInstance();
        Object persistedDto = componentMap.getComponent(0);
        if (!(persistedDto instanceof BindingSupplier)) {

            if (log.isDebugEnabled()) {
                log.debug("loadDerivedBindings called with an object that is not a BindingSupplier: "
                        + persistedDto.getClass().getName());
            }
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("loadDerivedBindings looking for bindings");
        }

        for (DerivedBindingHolder holder : getDerivedBindings(sdkInstance.getClass(), adapterParams)) {
            if (log.isDebugEnabled()) {
                log.debug("loadDerivedBindings got a holder for " + holder.getBindingName());
            }

            for (ManagedObjectBinding specBinding : managedSpec.getBindings()) {
                Class bindingClass = specBinding.getClass();

                // Holders and spec bindings are matched by binding class name. A derived
                // association that the fetch spec does not request is never resolved and costs no
                // query.
                if (holder.getBindingName().equals(bindingClass.getName())) {
                    if (log.isDebugEnabled()) {
                        log.debug("loadDerivedBindings holder was selected by the fetchSpec");
                    }

                    AbstractBindingDTO targetBinding =
                            resolveDerivedBinding(dsReference, sdkInstance.getKey().getKeyValue(),
                                    holder);
                    if (targetBinding != null) {
                        if (log.isDebugEnabled()) {
                            log.debug("loadDerivedBindings resolved holder to "
                                    + targetBinding.getClass().getName());
                        }

                        Class composedBindingClass = Class.forName(holder.getBindingName());

                        ManagedObjectBinding composedBinding = (ManagedObjectBinding) composedBindingClass.newInstance();

                        Class<ManagedObject> targetClass =
                                (Class<ManagedObject>) PlatformDtoHelper
                                        .getDtoClassForObjectType(adapterParams, targetBinding
                                                .getTargetObjectType());
                        // Only the last row of the chain is used. Its target type picks the class
                        // and its target id the key, so the derived binding holds exactly one
                        // target.
                        ManagedObject target = targetClass.newInstance();
                        target.setKeyFromLong(targetBinding.getTargetObjectId());
                        composedBinding.getTargetObjects().add(target);
                        sdkInstance.getBindings().add(composedBinding);

                        if (log.isDebugEnabled()) {
                            log.debug("loadDerivedBindings loaded binding into primary object "
                                    + sdkInstance.getClass().getName());
                        }
                    }
                }
            }
        }
    }

    public static List<DerivedBindingHolder> getDerivedBindings(ComponentAdapter adapter,
            Class sdkClass) throws Exception {
        return getDerivedBindings(sdkClass, adapter.getParameters());
    }

    /**
     * Builds one holder for each DERIVED association that has a binding chain; associations
     * without a chain are skipped. Each chain element becomes a relative binding whose DAO is the
     * binding DAO of the object it starts from. The first element starts at sdkClass's own object,
     * and each later one at the previous element's target object.
     */
    private static List<DerivedBindingHolder> getDerivedBindings(Class sdkClass,
            Map<String, Object> adapterParams) throws Exception {
        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(sdkClass);

        List<DerivedBindingHolder> result = new ArrayList<DerivedBindingHolder>();
        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {
            AssociationMetadata associationMetadata =
                    objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            if ("DERIVED".equals(associationMetadata.getAssociationDefinition().getType())) {
                List<AssociationMetadata.ControlledBinding> bindingChain =
                        associationMetadata.getBindingChain();

                if (bindingChain == null) {
                    continue;
                }

                DerivedBindingHolder holder = new DerivedBindingHolder();
                holder.setDtoClass(sdkClass);
                holder.setBindingName(associationMetadata.getSourceBinding().getName());

                String relBindingSourceObjectId = objectMetadata.getQualifiedObjectId();

                for (AssociationMetadata.ControlledBinding bindingChainElement : bindingChain) {
                    DerivedBindingHolder.RelativeBinding relBinding =
                            new DerivedBindingHolder.RelativeBinding();

                    Class<? extends ManagedObjectBinding> relBindingClass =
                            bindingChainElement.getBinding();

                    ObjectMetadata relBindingSourceObjectMetadata =
                            objectMetadataCache.getObjectMetadataByObjectId(relBindingSourceObjectId);

                    relBinding.setBindingDaoClass(relBindingSourceObjectMetadata
                            .getPersistedBindingsDaoClass());
                    relBinding.setBindingName(relBindingClass.getName());
                    relBinding.setControl(bindingChainElement.getControl());

                    holder.getRelativeBindings().add(relBinding);

                    AssociationMetadata relAssociationMetadata =
                            objectMetadataCache
                                    .getAssociationMetadataByBindingClass(relBindingClass);

                    // The next element's rows live in the binding table of this element's target
                    // object, so that object becomes the source for the next step. For a chain [A
                    // to B, B to C], A's table is used first and B's second.
                    relBindingSourceObjectId = relAssociationMetadata.getTargetObject();
                }

                result.add(holder);
            }
        }

        return result;
    }

    /**
     * Builds the holder the same way as getDerivedBindings, but stops at the first DERIVED
     * association whose association name equals name and whose chain is present. It returns null
     * when no association qualifies.
     */
    public static DerivedBindingHolder getDerivedBindingByName(ComponentAdapter adapter,
            Class sdkClass, String name) throws Exception {
        Map<String, Object> adapterParams = adapter.getParameters();
        ObjectMetadataCache objectMetadataCache = getObjectMetadataCache(adapterParams);
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(sdkClass);

        for (Class<? extends ManagedObjectBinding> bindingClass : objectMetadata.getAssociations()) {
            AssociationMetadata associationMetadata =
                    objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);

            // Find DERIVED bindings with the passed-in name...
            if ("DERIVED".equals(associationMetadata.getAssociationDefinition().getType())
                    && associationMetadata.getAssociationName().equals(name)) {

                List<AssociationMetadata.ControlledBinding> bindingChain =
                        associationMetadata.getBindingChain();

                if (bindingChain == null) {
                    continue;
                }

                DerivedBindingHolder holder = new DerivedBindingHolder();
                holder.setDtoClass(sdkClass);
                holder.setBindingName(associationMetadata.getSourceBinding().getName());

                String relBindingSourceObjectId = objectMetadata.getQualifiedObjectId();

                for (AssociationMetadata.ControlledBinding bindingChainElement : bindingChain) {
                    DerivedBindingHolder.RelativeBinding relBinding =
                            new DerivedBindingHolder.RelativeBinding();

                    Class<? extends ManagedObjectBinding> relBindingClass =
                            bindingChainElement.getBinding();

                    ObjectMetadata relBindingSourceObjectMetadata =
                            objectMetadataCache.getObjectMetadataByObjectId(relBindingSourceObjectId);

                    relBinding.setBindingDaoClass(relBindingSourceObjectMetadata
                            .getPersistedBindingsDaoClass());
                    relBinding.setBindingName(relBindingClass.getName());
                    relBinding.setControl(bindingChainElement.getControl());

                    holder.getRelativeBindings().add(relBinding);

                    AssociationMetadata relAssociationMetadata =
                            objectMetadataCache
                                    .getAssociationMetadataByBindingClass(relBindingClass);

                    relBindingSourceObjectId = relAssociationMetadata.getTargetObject();
                }

                return holder;
            }
        }

        return null;
    }

    /**
     * Places the persisted DTO as component 0 of the composed DAO's component map and loads a new
     * instance of composedDtoClass from it. Every call overwrites component 0 of that map before
     * reading it.
     */
    public static ManagedObject buildComposedDtoFromPersistedDto(
            Class<? extends ManagedObject> composedDtoClass, DTO persistedDto,
            Map<String, Object> adapterParams) throws Exception {

        ManagedObject result = composedDtoClass.newInstance();
        ComposedDAO<TransferObject> composedDao =
                getComposedDAOByDtoClass(composedDtoClass, adapterParams);
        ComponentMap componentMap = composedDao.getComponentMap();

        componentMap.setComponent(0, persistedDto);
        componentMap.loadFromComponents(result, null);

        return result;
    }

    /**
     * Clears the component map, stores the composed object into it and returns component 0, the
     * persisted parent. The clear ensures that a component left from an earlier call is not
     * returned in place of this object's data.
     */
    public static DTO buildPersistedDtoFromComposedDto(ManagedObject composedDto,
            Map<String, Object> adapterParams) throws Exception {

        ComposedDAO<TransferObject> composedDao =
                getComposedDAOByDtoClass(composedDto.getClass(), adapterParams);
        ComponentMap componentMap = composedDao.getComponentMap();

        // get the persisted parent for the component map.
        componentMap.clearComponents();
        componentMap.storeToComponents(composedDto);

        return (DTO) componentMap.getComponent(0);
    }
}
