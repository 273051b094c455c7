package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList.ManagedElement.Mode;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper utility methods for service implementations
 * 
 * 
 */
public class ServiceHelper
{
    /** Class Logger */
    private static final Logger log = LoggerFactory.getLogger(ServiceHelper.class);    
    
    /**
     * Get field by name from specified DTO, throw exception if not found
     * 
     * @param dto DTO
     * @param fieldName field name
     * @return field
     * @throws GraniteException if field not found
     */
    public static Field getFieldByName(TransferObject dto, String fieldName) throws GraniteException {
        Field field = tryGetFieldByName(dto, fieldName);
        if (field == null) {
            LocalizedMessage msg = GraniteSDKServiceMsg.FIELD_NOT_FOUND(fieldName, dto.getClass().getName());
            throw new GraniteException(msg);
        }

        return field;
    }

    /**
     * Try to get field by name from specified DTO, don't throw exception
     * 
     * @param dto DTO
     * @param fieldName field name
     * @return field or null if not found
     */
    public static Field tryGetFieldByName(TransferObject dto, String fieldName) {
        Validate.notNull(dto, "'dto' can't be null");
        Validate.notNull(fieldName, "'fieldName' can't be null");

        // The field is found by its index in getFieldNames(), so getField must use the same
        // ordering.
        String[] fieldNames = dto.getFieldNames();
        // A missing name gives -1 and so null. getFieldByName turns that into a GraniteException.
        int fieldIndex = ArrayUtils.indexOf(fieldNames, fieldName);
        if (fieldIndex < 0) {
            return null;
        }

        return dto.getField(fieldIndex);
    }
    
    /**
     * Return a place-holder DTO for the caller if the object in this "key" is Domainable and if the fetch spec asks for place-holders.
     * 
     * @param key key for requested object
     * @param fetchSpec fetch spec with preference regarding place-holders
     * @param objectMetadata metadata for requested object
     * @return ManagedObject or null
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static ManagedObject returnPlaceholderOrNull(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec,
            ObjectMetadata objectMetadata) throws InstantiationException, IllegalAccessException
    {
        ManagedObject result = null;
        // A null spec or flag counts as false, which also avoids unboxing null. All of the following
        // must hold: placeholders were requested, the metadata lists "gsf:domainable", and a DTO
        // class is known.
        if ((fetchSpec != null) && (fetchSpec.getFetchInaccessibleObjectsAsPlaceholders() != null)
                && fetchSpec.getFetchInaccessibleObjectsAsPlaceholders()
                && (objectMetadata.getFeatures() != null)
                && objectMetadata.getFeatures().contains("gsf:domainable")
                && (objectMetadata.getDtoClass() != null)) {
            // Requires a public no-argument constructor. Instantiation failures propagate to the
            // caller.
            result = (ManagedObject)objectMetadata.getDtoClass().newInstance();
            if (result != null) {
                result.setKey(key);
                result.setPlaceHolder(true);
                // The placeholder carries the key but a masked name. It is flagged as a
                // placeholder so callers can tell it from fetched data.
                Field nameField = tryGetFieldByName(result, "name");
                if (nameField != null) {
                    nameField.set("**********");
                }
            }
        }
        return result;
    }
    


    /**
     * Fetch object by key
     * 
     * @param service service instance
     * @param key object key
     * @param fetchSpec fetch spec
     * @return fetched object
     * @throws Exception 
     */
    public static ManagedObject fetchByReflection(Object service, ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
            throws Exception
    {
        try {
            // The parameter types come from the key's runtime class, so the service must declare a
            // fetchByKey accepting that key type. Only a missing method yields null. Other
            // reflection failures propagate.
            ManagedObject result = (ManagedObject)MethodUtils.invokeMethod(service, "fetchByKey", new Object[] {key, fetchSpec},
                    new Class[] {key.getClass(), ManagedObjectFetchSpec.class});
            if (log.isDebugEnabled())
                {   log.debug("fetchByReflection:  returning fetched object");
                }
            return result;
        } catch (NoSuchMethodException e) {
            if (log.isDebugEnabled())
                {   log.debug("fetchByReflection:  no fetchByKey method found; return null");
                }
        }
        return null;
    }
    
    public static ManagedObject tryFetchByReflection(Object service, ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec,
            ObjectMetadata foreignObjectMetadata) throws Exception {
        try {
            ManagedObject result = (ManagedObject)MethodUtils.invokeMethod(service, "tryFetchByKey",
                    new Object[] {key, fetchSpec}, new Class[] {key.getClass(), ManagedObjectFetchSpec.class});
            
            // A null from tryFetchByKey may still produce a placeholder when the metadata and
            // fetch spec allow it.
            if (result != null) {
                if (log.isDebugEnabled()) {
                    log.debug("fetchByReflection:  returning fetched object");
                }
                return result;
            }
            
            // return place-holder or null
            return returnPlaceholderOrNull(key, fetchSpec, foreignObjectMetadata);
        } catch (NoSuchMethodException e) {
            if (log.isDebugEnabled()) {
                log.debug("fetchByReflection:  no fetchByKey method found; return null");
            }
        }
        return null;
    }

    /**
     * Copy DTO from other subsystem
     * 
     * 
     * @param service service instance
     * @param key object key
     * @return copy of an object of the other subsystem
     */
    public static ManagedObject copyFromByReflection(Object service, ManagedObjectKey key)
            throws Exception
    {
        try {
            // Unlike the fetch helpers, a missing copyFrom method is converted and thrown instead
            // of returning null.
            return (ManagedObject)MethodUtils.invokeMethod(service, "copyFrom", new Object[] {key});
        } catch (NoSuchMethodException e) {
            throw GraniteExceptionConverter.convertException(e);
        }
    }
    
    /**
     * Query object by example
     * 
     * @param service service instance
     * @param example the example object
     * @param fetchSpec fetch spec
     * @return matching objects
     * @throws Exception
     */
    public static ManagedObject[] queryByReflection(Object service, ManagedObject example, ManagedObjectFetchSpec fetchSpec)
            throws Exception
    {
        try {
            // Matching uses the example's runtime class. A service without queryByExample yields
            // an empty array rather than null.
            ManagedObject[] result = (ManagedObject[])MethodUtils.invokeMethod(service, "queryByExample", new Object[] {example, fetchSpec},
                    new Class[] {example.getClass(), ManagedObjectFetchSpec.class});
            if (log.isDebugEnabled())
                {   log.debug("queryByReflection:  returning " + result.length + " objects");
                }
            return result;
        } catch (NoSuchMethodException e) {
            if (log.isDebugEnabled())
                {   log.debug("queryByReflection:  no queryByExample method found; return empty array");
                }
        }
        return new ManagedObject[0];
    }
    
    /**
     * Create object
     * 
     * @param service service instance
     * @param dto object dto
     * @return result key
     * @throws GraniteException
     */
    public static ManagedObjectKey createByReflection(Object service, ManagedObject dto)
            throws GraniteException
    {
        String mid = "createByReflection:  ";
        if (log.isDebugEnabled())
            {   log.debug("createByReflection:  entry");
            }
        try {
            return (ManagedObjectKey)MethodUtils.invokeMethod(service, "create", new Object[] {dto});
        } catch (Exception e) {
            // Any failure, including a missing create method or an exception thrown by it, reaches
            // the caller as a converted exception.
            throw GraniteExceptionConverter.convertException(e);
        }
    }
    
    /**
     * Update object
     * 
     * @param service service instance
     * @param dto object dto
     * @throws Exception
     */
    public static void updateByReflection(Object service, ManagedObject dto)
            throws Exception
    {
        String mid = "updateByReflection:  ";
        if (log.isDebugEnabled())
            {   log.debug("updateByReflection:  entry");
            }
        try {
            MethodUtils.invokeMethod(service, "update", new Object[] {dto});
        } catch (Exception e) {
            throw GraniteExceptionConverter.convertException(e);
        }
    }
    
    /**
     * Delete object
     * 
     * @param service service instance
     * @param key object key
     * @param deleteOperationName delete operation name
     * @throws GraniteException
     */
    public static void deleteByReflection(Object service, String deleteOperationName, ManagedObjectKey key)
             throws  GraniteException
    {
        String mid = "deleteByReflection:  ";
        if (log.isDebugEnabled())
            {   log.debug("deleteByReflection:  entry");
            }
        try {
            // The delete method name is supplied by the caller, so different services can expose
            // different delete operations.
            MethodUtils.invokeMethod(service, deleteOperationName, new Object[] {key});
        } catch (Exception e) {
            throw GraniteExceptionConverter.convertException(e);
        }
    }
    
     /*
      * Add this object to the request's affected objects list.
      * 
      * The list keeps one entry per object key with the latest merged snapshot of the object and its operation.
      * If the object is already in the list, the new state is merged into the existing snapshot and the
      * operations are consolidated.
      */
    public static void addAffectedObject(ManagedObject dto, AffectedObject.Operation operation) throws Exception {
        // The list lives in the request context under "AffectedObjectsList", so every call within
        // one request shares it. It is created on first use.
        List<AffectedObject> affectedObjectsList = (List<AffectedObject>)RequestContext.getRequestContext().getObjectsMap().get("AffectedObjectsList");
        if (affectedObjectsList == null) {
            affectedObjectsList = new ArrayList<AffectedObject>();
            RequestContext.getRequestContext().getObjectsMap().put("AffectedObjectsList", affectedObjectsList);
        }
        String mid = "addAffectedObject:  ";
        log.debug("{}entry:  there are {} entries already on the affectedObjectsList", mid, affectedObjectsList.size());
        log.debug("{}key value = {}, klass is {}, operation is {}", mid, 
                dto.getKey().getKeyValue(), dto.getClass().getName(), operation);
        AffectedObject found = null;
        for (AffectedObject ao : affectedObjectsList) {
            if (dto.getKey().equals(ao.getKey())) {
                found = ao;
                log.debug("{}found existing object in the list", mid);
                break;
            }
        }
        // Entries are matched by key equality, so the list holds at most one entry per key.
        if (found == null) {
            // add a copy of the dto, not the calling object itself
            AffectedObject newObj = new AffectedObject();
            // A copy is stored so that later changes to the caller's DTO don't alter the recorded
            // snapshot.
            ManagedObject clone = getClone(dto, null);
            newObj.setDto(clone);
            newObj.setKey((ManagedObjectKey)dto.getKey());
            newObj.setOperation(operation);
            affectedObjectsList.add(newObj);
        } 
        else {
            // merge in the updated info on this already existing object.
            ManagedObject clone = getClone(dto, found.getDto());
            // The previous snapshot is the base and the incoming DTO is layered over it. The
            // result replaces the stored DTO.
            found.setDto(clone);
        
            /*
             * Now do some checks:  e.g. create + delete  means remove entry from list.
             * There are checks for inconsistencies as well just in case
             */
            AffectedObject.Operation oldOp = found.getOperation();
            // A snapshot already marked delete accepts no further operation, and an update can't
            // be followed by a create. Both cases throw rather than merge.
            if (oldOp.equals(AffectedObject.Operation.delete) ||
                (oldOp.equals(AffectedObject.Operation.update) && operation.equals(AffectedObject.Operation.create)))
                    throw new GraniteException(GraniteSDKServiceMsg.AFFECTED_OBJECT_OPERATION_NOT_ALLOWED(
                        dto.getClass().getSimpleName(), dto.getKey().getKeyValue(), 
                        operation.toString(), oldOp.toString()));       
       
            // Repeating the same operation keeps only the merged snapshot. A create followed by an
            // update also falls through unchanged, so the entry stays a create.
            if (operation.equals(oldOp)) 
                return;
            
            // consolidate deleting a previously updated or created object.
            if (operation.equals(AffectedObject.Operation.delete)) {
                // An update followed by a delete becomes a delete. A create followed by a delete
                // drops the entry, so the request reports nothing for that key.
                if (oldOp.equals(AffectedObject.Operation.update)) {
                    // update followed by delete becomes a delete
                    found.setOperation(AffectedObject.Operation.delete);
                }
                else if (oldOp.equals(AffectedObject.Operation.create)) {
                    // create followed by delete means throw out the entry, as if the user didn't do
                    // anything at all....
                    affectedObjectsList.remove(found);
                }
            }
        }
    }
    
    /**
     * Builds a new instance of the DTO's class carrying the same key. If oldClone is given, its
     * pending changes are merged under the DTO's. The class needs an accessible no-argument
     * constructor.
     */
    public static ManagedObject getClone(ManagedObject dto, ManagedObject  oldClone) throws Exception {
        String mid = "getClone:  ";
        log.debug("{}entry", mid);
        
        ManagedObject clone = dto.getClass().newInstance();
        clone.setKey(dto.getKey());
        
        mergeFields(clone, oldClone, dto);
        
        mergeDynamicAttributes(clone, oldClone, dto);
        
        mergeBindings(clone, oldClone, dto);
 
        return clone;
    }
    
    /**
     * Fields are matched by position. The clone, oldClone and dto arrays and dto's field names
     * must list the same fields in the same order.
     */
    private static void mergeFields(ManagedObject clone, ManagedObject oldClone, ManagedObject dto) {
        String mid = "mergeFields:  ";
        log.debug("{}entry", mid);
        // copy over each field (but not bindings or dynamicattributes) and adjust the 'dirty' state appropriately.
        Field[] oldCloneFields = (oldClone == null) ? null : oldClone.getFields();
        Field[] cloneFields = clone.getFields();
        Field[] dtoFields = dto.getFields();
        String[] fieldNames = dto.getFieldNames();
        if (oldCloneFields != null) {
            for (int i = 0; i < oldCloneFields.length; i++) {
                // Bindings and dynamic attributes are skipped here because mergeBindings and
                // mergeDynamicAttributes handle them.
                if ("bindings".equals(fieldNames[i]) || "dynamicAttributes".equals(fieldNames[i]))
                    continue;
                Field oldField = oldCloneFields[i];
                Field cloneField = cloneFields[i];
                // set() marks the clone field dirty and load() does not, so the old snapshot's
                // dirty state carries over.
                if (oldField.isDirty()) {
                    cloneField.set(oldField.get());
                }
                else {
                    // load the value without marking the field dirty
                    cloneField.load(oldField.get());
                }
            }
        }
        for (int i = 0; i < dtoFields.length; i++) {
            if ("bindings".equals(fieldNames[i]) || "dynamicAttributes".equals(fieldNames[i]))
                continue;
            Field dtoField = dtoFields[i];
            Field cloneField = cloneFields[i];
            // A dirty DTO field always wins. A clean DTO value only fills a field the old snapshot
            // left clean. For example, if the old name is "A" (dirty) and the DTO name is "B"
            // (clean), the result is "A" (dirty). If the DTO name is "C" (dirty), the result is
            // "C".
            if (dtoField.isDirty()) {
                cloneField.set(dtoField.get());
            }
            else if (!cloneField.isDirty()) {
                cloneField.load(dtoField.get());
            }
        }      
    }
    
    private static void mergeDynamicAttributes(ManagedObject clone, ManagedObject oldClone, ManagedObject dto) {
        String mid = "mergeDynamicAttributes:  ";
        log.debug("{}entry", mid);
        // now copy over each modified dynamic attribute....
        DynamicAttributes cloneDAs = clone.getDynamicAttributes();
        List<DynamicAttribute> oldCloneDAs = (oldClone == null) ? null : oldClone.getDynamicAttributes().getDynamicAttributes();
        List<DynamicAttribute> dtoDAs = dto.getDynamicAttributes().getDynamicAttributes();        
        // Only attributes flagged modified are copied. The DTO's attributes are applied after the
        // old snapshot's, so they are set last.
        if (oldCloneDAs != null) {
            for (DynamicAttribute oldCloneDA : oldCloneDAs) {
                if (oldCloneDA.isModified())
                    cloneDAs.setObjectAttributeValue(oldCloneDA);
            }
        }
        for (DynamicAttribute dtoDA : dtoDAs) {
            if (dtoDA.isModified())
                cloneDAs.setObjectAttributeValue(dtoDA);
        }
    }
    
    /**
     * Builds the clone's association lists for each binding class. With no prior snapshot, the
     * DTO's targets are deep-copied. Otherwise the old snapshot's targets come first and the DTO's
     * changes are merged over them.
     */
    private static void mergeBindings(ManagedObject clone, ManagedObject oldClone, ManagedObject dto) throws Exception {
        // Go through each target object and merge
        String mid = "mergeBindings:  ";
        log.debug("{}entry", mid);
        List<Binding> oldCloneBindings = (oldClone == null) ? null : oldClone.getBindings();
        List<Binding> dtoBindings = dto.getBindings();
        for (Binding dtoBinding : dtoBindings) {
            
            // collect the added, deleted and updated targets of this binding on the clone and on the dto
            Class bclass = dtoBinding.getClass();
            ManagedAssociationList cloneAssocObjects = (ManagedAssociationList)clone.getAssociatedObjects(bclass);
            List<AssociatedObject> cloneAdds = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.ADDED);
            List<AssociatedObject> cloneDeletes = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.DELETED);
            List<AssociatedObject> cloneUpdates = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.UPDATED);
            ManagedAssociationList dtoAssocObjects = (ManagedAssociationList)dto.getAssociatedObjects(bclass);
            List<AssociatedObject> dtoAdds = AssociatedObject.filterFrom(dtoAssocObjects.getElements(), Mode.ADDED);
            List<AssociatedObject> dtoDeletes = AssociatedObject.filterFrom(dtoAssocObjects.getElements(), Mode.DELETED);
            List<AssociatedObject> dtoUpdates = AssociatedObject.filterFrom(dtoAssocObjects.getElements(), Mode.UPDATED);
            if (oldClone == null) {
                // nothing to merge with, copy over each target object (making a copy of each)
                copyAllBindingTargets(cloneAssocObjects, dtoDeletes, dtoAdds, dtoUpdates);
            }
            else {
                Binding oldCloneBinding = oldClone.tryGetBinding(bclass);
                // An old binding with no targets has nothing to merge, so this is treated like
                // having no prior snapshot.
                if (oldCloneBinding == null || oldCloneBinding.getTargetObjects().size() == 0){
                    copyAllBindingTargets(cloneAssocObjects, dtoDeletes, dtoAdds, dtoUpdates);
                }
                else {
                    // do the merge.  Start with the old clone objects and
                    // add the current dto objects to the appropriate collection

                    ManagedAssociationList oldCloneAssocObjects = (ManagedAssociationList)oldClone.getAssociatedObjects(bclass);
                    List<AssociatedObject> oldCloneAdds = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.ADDED);
                    List<AssociatedObject> oldCloneDeletes = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.DELETED);
                    List<AssociatedObject> oldCloneUpdates = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.UPDATED);
                    copyAllBindingTargets(cloneAssocObjects, oldCloneDeletes, oldCloneAdds, oldCloneUpdates);
                    // These lists were filtered from the still-empty clone before the old targets
                    // were copied in. They are refiltered so the duplicate checks below see the
                    // copied state.
                    cloneAdds = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.ADDED);
                    cloneDeletes = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.DELETED);
                    cloneUpdates = AssociatedObject.filterFrom(cloneAssocObjects.getElements(), Mode.UPDATED);
                    // now merge in the desired changes and discard any duplicates with the working state
                    for (AssociatedObject add : dtoAdds) {
                        // Adding a target that is pending deletion cancels the deletion. Adding a
                        // target that is already pending update throws.
                        if (!cloneAdds.contains(add)) {
                            cloneAssocObjects.add(add.getObject(), add.getBindingData());
                        }
                        if (cloneDeletes.contains(add))
                            ((ManagedElementList)cloneAssocObjects).getDeletedObjects().remove(add.getObject());  // make it clear that we are getting the deletedobjects
                        if (cloneUpdates.contains(add))
                            throw new GraniteException("can't add target that's already been updated");
                    }
                    // A delete overrides any pending add or update of the same target.
                    for (AssociatedObject delete : dtoDeletes) {
                        if (!cloneDeletes.contains(delete)) {
                            cloneDeletes.add(delete);
                            ((ManagedElementList)cloneAssocObjects).getDeletedObjects().add(delete.getObject());
                        }
                        if (cloneAdds.contains(delete))
                            cloneAdds.remove(delete);
                        if (cloneUpdates.contains(delete))
                            cloneUpdates.remove(delete);
                    }
                    // An update supersedes a pending add of the same target. Updating a target
                    // already pending deletion throws.
                    for (AssociatedObject update : dtoUpdates) {
                        if (!cloneUpdates.contains(update)) {
                            cloneUpdates.add(update);
                            ((ManagedElementList)cloneAssocObjects).getUpdatedObjects().add(update.getObject());
                            if (update.getBindingData() != null)
                                cloneAssocObjects.setBindingData(update.getObject(), update.getBindingData());
                        }
                        if (cloneAdds.contains(update))
                            cloneAdds.remove(update);  // we won't be updating them if we are also adding them.
                        if (cloneDeletes.contains(update))
                            throw new GraniteException("can't update target that's already been removed");
                    }
                }
            }
        }

        // oldCloneBindings is only null when oldClone is null, so the loop below runs only with a
        // prior snapshot.
        if (oldClone == null)  // nothing more to copy over in this case
            return;
        
        // copy over any bindings from oldClone that have no targets on the clone yet
       for (Binding oldCloneBinding : oldCloneBindings) {
            Class bclass = oldCloneBinding.getClass();
            ManagedAssociationList cloneAssocObjects = (ManagedAssociationList)clone.getAssociatedObjects(bclass);
            // Bindings handled in the loop above already have targets on the clone. Only bindings
            // the DTO didn't touch are restored from the old snapshot.
            if (cloneAssocObjects != null && cloneAssocObjects.size() > 0) 
                continue;
            // reset the bindings to be like the old clone state
            ManagedAssociationList oldCloneAssocObjects = (ManagedAssociationList)oldClone.getAssociatedObjects(bclass);
            List<AssociatedObject> oldCloneAdds = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.ADDED);
            List<AssociatedObject> oldCloneDeletes = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.DELETED);
            List<AssociatedObject> oldCloneUpdates = AssociatedObject.filterFrom(oldCloneAssocObjects.getElements(), Mode.UPDATED);
            copyAllBindingTargets(cloneAssocObjects, oldCloneDeletes, oldCloneAdds, oldCloneUpdates);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static void copyAllBindingTargets(ManagedAssociationList cloneAssocObjects, List<AssociatedObject> dtoDeletes, 
            List<AssociatedObject> dtoAdds, List<AssociatedObject> dtoUpdates) throws Exception {
        // Deleted targets are recorded as the same objects. Added and updated targets are
        // deep-copied through getTargetClone.
        for (AssociatedObject ao : dtoDeletes) {
            ((ManagedElementList)cloneAssocObjects).getDeletedObjects().add(ao.getObject());
        }
        for (AssociatedObject ao : dtoAdds) {
            Object obj = ao.getObject();
            Object targetClone = getTargetClone((ManagedObject)obj);
            Object bd = ao.getBindingData();
            if (bd == null)
                cloneAssocObjects.add(targetClone);
            else
                cloneAssocObjects.add(targetClone, bd);
        }
        for (AssociatedObject ao : dtoUpdates) {
            Object obj = ao.getObject();
            Object targetClone = getTargetClone((ManagedObject)obj);
            Object bd = ao.getBindingData();
            ((ManagedElementList)cloneAssocObjects).getUpdatedObjects().add(targetClone);
            if (bd != null)
                cloneAssocObjects.setBindingData(targetClone, bd);
        }
    }
    
    /**
     * Deep-copies a target: fields, modified dynamic attributes, then its own bindings. The copy
     * recurses through mergeBindings for each level of nested targets.
     */
    @SuppressWarnings("unchecked")
    private static Object getTargetClone(ManagedObject target) throws Exception {
        String mid = "getTargetClone:  ";
        log.debug("{}entry", mid);
        
        ManagedObject targetClone = (ManagedObject)target.getClass().newInstance();
        targetClone.setKey(target.getKey());
 
        // copy in all the fields of the target
        ServiceHelper.mergeFields(targetClone, null, target);
        // now get all the dynamic attribute values.
        ServiceHelper.mergeDynamicAttributes(targetClone, null, target);

        // now copy the target objects of this (sub)object
        ServiceHelper.mergeBindings(targetClone, null, target);
        
        return targetClone;
    }
}
