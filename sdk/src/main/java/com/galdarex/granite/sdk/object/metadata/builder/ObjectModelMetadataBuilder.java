/*
 * Assembles one ObjectModelMetadata from a set of import packages in two phases. First, the
 * injected per-kind builders turn each bundle's object, association, picklist, enumeration,
 * feature and uniqueness definitions into metadata, and the results are keyed into maps. Where two
 * packages produce the same key, the later one replaces the earlier. Then cross-links are filled
 * in: subclass sets are recorded on every ancestor object, association bindings and uniqueness
 * groups are copied onto their source objects and all subclasses, and each association gets its
 * list of allowed concrete target objects. The linking steps read the finished maps and the
 * subclass sets, so they must run after the building steps.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.generated.objectModel.PolymorphicAssociationRule;
import com.galdarex.granite.sdk.generated.objectModel.UniquenessDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.EnumerationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.FeatureMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectModelMetadata;
import com.galdarex.granite.sdk.object.metadata.model.PicklistMetadata;
import com.galdarex.granite.sdk.object.metadata.model.UniquenessMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.util.CollectionUtils;

public class ObjectModelMetadataBuilder {

    private static final Logger log = LoggerFactory.getLogger(ObjectModelMetadataBuilder.class);

    private ObjectMetadataBuilder objectMetadataBuilder;

    private AssociationMetadataBuilder associationMetadataBuilder;

    private PicklistMetadataBuilder picklistMetadataBuilder;

    private EnumerationMetadataBuilder enumerationMetadataBuilder;

    private FeatureMetadataBuilder featureMetadataBuilder;

    private UniquenessMetadataBuilder uniquenessMetadataBuilder;

    @Required
    public void setObjectMetadataBuilder(ObjectMetadataBuilder objectMetadataBuilder) {
        this.objectMetadataBuilder = objectMetadataBuilder;
    }

    @Required
    public void setAssociationMetadataBuilder(AssociationMetadataBuilder associationMetadataBuilder) {
        this.associationMetadataBuilder = associationMetadataBuilder;
    }

    @Required
    public void setPicklistMetadataBuilder(PicklistMetadataBuilder picklistMetadataBuilder) {
        this.picklistMetadataBuilder = picklistMetadataBuilder;
    }

    @Required
    public void setEnumerationMetadataBuilder(EnumerationMetadataBuilder enumerationMetadataBuilder) {
        this.enumerationMetadataBuilder = enumerationMetadataBuilder;
    }

    @Required
    public void setFeatureMetadataBuilder(FeatureMetadataBuilder featureMetadataBuilder) {
        this.featureMetadataBuilder = featureMetadataBuilder;
    }

    @Required
    public void setUniquenessMetadataBuilder(UniquenessMetadataBuilder uniquenessMetadataBuilder) {
        this.uniquenessMetadataBuilder = uniquenessMetadataBuilder;
    }

    /**
     * Any exception from a per-kind builder or a polymorphic rule propagates out of this method
     * and no result is returned. The object map is filled first because every later linking step
     * looks objects up in it by id.
     */
    public ObjectModelMetadata build(ObjectModelImportPackage[] omPackages) throws Exception {
        ObjectModelMetadata result = new ObjectModelMetadata();

        result.getObjectMetadataMap().putAll(buildObjectMetadata(omPackages));
        result.getAssociationMetadataMap().putAll(buildAssociationMetadata(omPackages));
        result.getPicklistMetadataMap().putAll(buildPicklistMetadata(omPackages));
        result.getEnumerationMetadataMap().putAll(buildEnumerationMetadata(omPackages));
        result.getFeatureMetadataMap().putAll(buildFeatureMetadata(omPackages));
        result.getUniquenessMetadataMap().putAll(buildUniquenessMetadata(omPackages));

        // Each association's source object and each uniqueness group's object must be in the
        // object map, because the lookups here use the result directly.
        addAssociationMetadataToObjects(result, omPackages);
        addUniquenessMetadataToObjects(result, omPackages);
        // Runs last because it needs both the subclass sets and the association map, and it
        // mutates each association's allowed-target list in place.
        addAllowedTargetObjectsToAssociations(result, omPackages);

        return result;
    }

    private Map<String, ObjectMetadata> buildObjectMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<String, ObjectMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // ObjectModelDefinition ...
            ObjectModelBundle.ObjectModelDefinitions omDefinitions = omBundle.getObjectModelDefinitions();
            // Bundles with no object definitions contribute nothing.
            if (omDefinitions != null) {
                for (ObjectModelDefinition omDefinition : omDefinitions.getObjectModelDefinitions()) {

                    ObjectMetadata objectMetadata = objectMetadataBuilder.build(omDefinition, omBundle, omPackage);
                    // The key is the qualified object id, so the same id defined in a later
                    // package replaces the earlier metadata.
                    result.put(objectMetadata.getQualifiedObjectId(), objectMetadata);
                }
            }
        }

        // Runs only after all packages are loaded, because each object's superclass ids are looked
        // up in the complete map.
        addSubclassObjects(result);

        return result;
    }

    /**
     * Keyed by source binding class, so one association definition can add up to two entries, one
     * for each binding side.
     */
    private Map<Class<? extends ManagedObjectBinding>, AssociationMetadata> buildAssociationMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<Class<? extends ManagedObjectBinding>, AssociationMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // AssociationDefinition ...
            ObjectModelBundle.AssociationDefinitions associationDefinitions = omBundle.getAssociationDefinitions();
            if (associationDefinitions != null) {
                for (AssociationDefinition associationDefinition : associationDefinitions.getAssociationDefinitions()) {

                    // Binding1 ...
                    if (associationDefinition.getBinding1() != null) {
                        AssociationMetadata associationMetadata = associationMetadataBuilder.build(associationDefinition.getBinding1(), associationDefinition, omBundle, omPackage);
                        // A side whose metadata has no source binding class is dropped, because
                        // that class is the map key.
                        if (associationMetadata.getSourceBinding() != null) {
                            result.put(associationMetadata.getSourceBinding(), associationMetadata);
                        }
                    }

                    // Binding2 ...
                    if (associationDefinition.getBinding2() != null) {
                        AssociationMetadata associationMetadata = associationMetadataBuilder.build(associationDefinition.getBinding2(), associationDefinition, omBundle, omPackage);
                        if (associationMetadata.getSourceBinding() != null) {
                            result.put(associationMetadata.getSourceBinding(), associationMetadata);
                        }
                    }
                }
            }
        }

        return result;
    }

    private Map<String, PicklistMetadata> buildPicklistMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<String, PicklistMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // PicklistDefinition ...
            ObjectModelBundle.PicklistDefinitions picklistDefinitions = omBundle.getPicklistDefinitions();
            if (picklistDefinitions != null) {
                for (PicklistDefinition picklistDefinition : picklistDefinitions.getPicklistDefinitions()) {

                    PicklistMetadata picklistMetadata = picklistMetadataBuilder.build(picklistDefinition, omBundle, omPackage);
                    // Keyed by picklist id; a later duplicate id replaces the earlier entry.
                    result.put(picklistMetadata.getId(), picklistMetadata);
                }
            }
        }
        return result;
    }

    private Map<String, EnumerationMetadata> buildEnumerationMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<String, EnumerationMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // EnumerationDefinition ...
            ObjectModelBundle.EnumerationDefinitions enumerationDefinitions = omBundle.getEnumerationDefinitions();
            if (enumerationDefinitions != null) {
                for (EnumerationDefinition enumerationDefinition : enumerationDefinitions.getEnumerationDefinitions()) {

                    EnumerationMetadata enumerationMetadata = enumerationMetadataBuilder.build(enumerationDefinition, omBundle, omPackage);
                    // Keyed by enumeration id; a later duplicate id replaces the earlier entry.
                    result.put(enumerationMetadata.getId(), enumerationMetadata);
                }
            }
        }

        return result;
    }

    private Map<String, FeatureMetadata> buildFeatureMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<String, FeatureMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // FeatureDefinition ...
            ObjectModelBundle.FeatureDefinitions featureDefinitions = omBundle.getFeatureDefinitions();
            if (featureDefinitions != null) {
                for (FeatureDefinition featureDefinition : featureDefinitions.getFeatureDefinitions()) {

                    FeatureMetadata featureMetadata = featureMetadataBuilder.build(featureDefinition, omBundle, omPackage);
                    // Keyed by feature id; a later duplicate id replaces the earlier entry.
                    result.put(featureMetadata.getId(), featureMetadata);
                }
            }
        }

        return result;
    }

    private Map<String, UniquenessMetadata> buildUniquenessMetadata(ObjectModelImportPackage[] omPackages) throws Exception {
        Map<String, UniquenessMetadata> result = new HashMap<>();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // UniquenessDefinition ...
            ObjectModelBundle.UniquenessDefinitions uniquenessDefinitions = omBundle.getUniquenessDefinitions();
            if (uniquenessDefinitions != null) {
                for (UniquenessDefinition uniquenessDefinition : uniquenessDefinitions.getUniquenessDefinitions()) {

                    UniquenessMetadata uniquenessMetadata = uniquenessMetadataBuilder.build(uniquenessDefinition, omBundle, omPackage);
                    // Keyed by uniqueness id, and that key is what addUniquenessMetadataToObjects
                    // later records on objects.
                    result.put(uniquenessMetadata.getId(), uniquenessMetadata);
                }
            }
        }

        return result;
    }

    /**
     * Inverts the superclass relation by adding each object's id to the subclass set of every
     * ancestor that getAllSuperclassObjects returns. For example, if C's ancestors are A and B,
     * and B's ancestor is A, then A ends with B and C, and B ends with C. Every ancestor id must
     * be a key in the map; otherwise get returns null and the add call fails.
     */
    void addSubclassObjects(Map<String, ObjectMetadata> objectMetadataMap) {
        for (Map.Entry<String, ObjectMetadata> objectMetadataEntry : objectMetadataMap.entrySet()) {
            String objectId = objectMetadataEntry.getKey();
            ObjectMetadata objectMetadata = objectMetadataEntry.getValue();

            for (String superClassObjectId : objectMetadata.getAllSuperclassObjects()) {
                ObjectMetadata superclassObjectMetadata = objectMetadataMap.get(superClassObjectId);
                superclassObjectMetadata.getSubclassObjects().add(objectId);
            }
        }
    }

    private void addAssociationMetadataToObjects(ObjectModelMetadata result, ObjectModelImportPackage[] omPackages) {
        Map<String, ObjectMetadata> objectMetadataMap = result.getObjectMetadataMap();

        // Each association is put on its source object and also on every subclass of it, so
        // subclasses carry the bindings of their ancestors.
        for (AssociationMetadata associationMetadata : result.getAssociationMetadataMap().values()) {
            String objectId = associationMetadata.getSourceObject();
            ObjectMetadata objectMetadata = objectMetadataMap.get(objectId);

            addAssociationMetadataToObject(objectMetadata, associationMetadata);

            for (String subclassObjectId : objectMetadata.getSubclassObjects()) {
                ObjectMetadata subclassObjectMetadata = objectMetadataMap.get(subclassObjectId);
                addAssociationMetadataToObject(subclassObjectMetadata, associationMetadata);
            }
        }
    }

    /**
     * Keyed by binding id. If two associations give one object the same binding id, a warning is
     * logged and the one processed later wins. The order depends on HashMap iteration over the
     * association map.
     */
    private void addAssociationMetadataToObject(ObjectMetadata objectMetadata, AssociationMetadata associationMetadata) {
        String bindingId = associationMetadata.getAssociationBinding().getId();
        Class<? extends ManagedObjectBinding> bindingClass = associationMetadata.getSourceBinding();
        Map<String, Class<? extends ManagedObjectBinding>> associationsMap = objectMetadata.getAssociationsMap();

        Class<? extends ManagedObjectBinding> existingBindingClass = associationsMap.get(bindingId);
        if (existingBindingClass != null) {
            log.warn("Object {} has duplicate bindings with id={}, bindingClasses=[{}, {}]",
                objectMetadata.getQualifiedObjectId(), bindingId, existingBindingClass.getName(), bindingClass.getName());
        }

        associationsMap.put(bindingId, bindingClass);
    }

    private void addUniquenessMetadataToObjects(ObjectModelMetadata result, ObjectModelImportPackage[] omPackages) {
        Map<String, ObjectMetadata> objectMetadataMap = result.getObjectMetadataMap();

        for (Map.Entry<String, UniquenessMetadata> uniquenessMetadataEntry : result.getUniquenessMetadataMap().entrySet()) {
            UniquenessMetadata uniquenessMetadata = uniquenessMetadataEntry.getValue();

            String objectId = uniquenessMetadata.getObject();
            ObjectMetadata objectMetadata = objectMetadataMap.get(objectId);
            // Records the group under its uniqueness map key and copies it to every subclass, the
            // same way associations are inherited.
            objectMetadata.getUniquenessGroups().add(uniquenessMetadataEntry.getKey());

            for (String subclassObjectId : objectMetadata.getSubclassObjects()) {
                ObjectMetadata subclassObjectMetadata = objectMetadataMap.get(subclassObjectId);
                subclassObjectMetadata.getUniquenessGroups().add(uniquenessMetadataEntry.getKey());
            }
        }
    }

    /**
     * Defaults are applied before the polymorphic rules so that the rules can add to or remove
     * from them.
     */
    void addAllowedTargetObjectsToAssociations(ObjectModelMetadata result, ObjectModelImportPackage[] omPackages) throws ObjectModelException {
        // Default allowed target objects ...
        addDefaultAllowedTargetObjects(result);

        // Override allowed target objects using PolymorphicAssociationRule ...
        addAllowedTargetObjectsFromPolymorphicAssociationRules(result, omPackages);
    }

    private void addDefaultAllowedTargetObjects(ObjectModelMetadata result) {
        Map<String, ObjectMetadata> objectMetadataMap = result.getObjectMetadataMap();
        for (Map.Entry<Class<? extends ManagedObjectBinding>, AssociationMetadata> associationMetadataEntry : result.getAssociationMetadataMap().entrySet()) {
            AssociationMetadata associationMetadata = associationMetadataEntry.getValue();
            // Non-polymorphic and INCLUDE_ALL associations start from every concrete subtype of
            // the target object. Other polymorphic types, such as EXCLUDE_ALL, get no defaults
            // here and depend on rules for their targets.
            if (!associationMetadata.isPolymorphic() || "INCLUDE_ALL".equals(associationMetadata.getAssociationBinding().getPolymorphicType())) {
                String targetObject = associationMetadata.getTargetObject();
                ObjectMetadata targetObjectMetadata = objectMetadataMap.get(targetObject);
                associationMetadata.getAllowedTargetObjects().addAll(getConcreteObjectIds(targetObject, targetObjectMetadata, objectMetadataMap));
            }
        }
    }

    private void addAllowedTargetObjectsFromPolymorphicAssociationRules(ObjectModelMetadata result, ObjectModelImportPackage[] omPackages) throws ObjectModelException {
        Map<String, ObjectMetadata> objectMetadataMap = result.getObjectMetadataMap();
        for (ObjectModelImportPackage omPackage : omPackages) {
            ObjectModelBundle omBundle = omPackage.getObjectModelBundle();

            // PolymorphicAssociationRule ...
            ObjectModelBundle.PolymorphicAssociationRules polymorphicAssociationRules = omBundle.getPolymorphicAssociationRules();
            if (polymorphicAssociationRules != null) {
                for (PolymorphicAssociationRule polymorphicAssociationRule : polymorphicAssociationRules.getPolymorphicAssociationRules()) {
                    // The rule's association id is matched against association names, not against
                    // binding ids or map keys.
                    String associationId = polymorphicAssociationRule.getAssociationId().getComponentId();

                    List<AssociationMetadata> associationMetadataList = getAssociationMetadataByAssociationId(result, associationId);
                    // An unknown association only logs a warning and skips the rule; it does not
                    // stop the build.
                    if (associationMetadataList.isEmpty()) {
                        log.warn("Association {} used in PolymorphicAssociationRule {} is not found", associationId, polymorphicAssociationRule.getId());
                        continue;
                    }

                    // The first polymorphic association in the matching list is used. A rule that
                    // matches only non-polymorphic associations aborts the whole build with
                    // ObjectModelException.
                    AssociationMetadata associationMetadata = getPolymorphicAssociation(associationMetadataList);
                    if (associationMetadata == null) {
                        throw new ObjectModelException("PolymorphicAssociationRule " + polymorphicAssociationRule.getId() + " can be applied to polymorphic associations only");
                    }

                    ObjectMetadata targetObjectMetadata = objectMetadataMap.get(associationMetadata.getTargetObject());
                    List<String> allowedTargetObjects = associationMetadata.getAllowedTargetObjects();

                    AssociationBinding associationBinding = associationMetadata.getAssociationBinding();
                    String polymorphicType = associationBinding.getPolymorphicType();
                    // The order decides which rule part wins. For example, a rule that both
                    // includes and excludes X leaves X out under EXCLUDE_ALL, because the
                    // exclusion runs last, but keeps X under INCLUDE_ALL, because the inclusion
                    // runs last. For any other polymorphic type the rule leaves the list
                    // unchanged.
                    if ("EXCLUDE_ALL".equals(polymorphicType)) {
                        processInclusionRules(objectMetadataMap, polymorphicAssociationRule, targetObjectMetadata, allowedTargetObjects);
                        processExclusionRules(objectMetadataMap, polymorphicAssociationRule, targetObjectMetadata, allowedTargetObjects);
                    } else if ("INCLUDE_ALL".equals(polymorphicType)) {
                        processExclusionRules(objectMetadataMap, polymorphicAssociationRule, targetObjectMetadata, allowedTargetObjects);
                        processInclusionRules(objectMetadataMap, polymorphicAssociationRule, targetObjectMetadata, allowedTargetObjects);
                    }
                }
            }
        }
    }

    /**
     * Removes every concrete id produced by each exclusion pattern from the allowed list.
     * List.remove drops only the first occurrence, which is enough because the include and default
     * steps never add an id twice. With no exclusion block, the list is unchanged.
     */
    private PolymorphicAssociationRule.ObjectsToExclude processExclusionRules(Map<String, ObjectMetadata> objectMetadataMap, PolymorphicAssociationRule polymorphicAssociationRule, ObjectMetadata targetObjectMetadata, List<String> allowedTargetObjects) {
        PolymorphicAssociationRule.ObjectsToExclude objectsToExclude = polymorphicAssociationRule.getObjectsToExclude();
        if (objectsToExclude != null) {
            for (Identifier objectIdentifier : objectsToExclude.getObjectIds()) {
                List<String> excludedObjectIds = getConcreteObjectIds(objectIdentifier, polymorphicAssociationRule, targetObjectMetadata, objectMetadataMap);
                if (excludedObjectIds != null) {
                    for (String excludedObjectId : excludedObjectIds) {
                        allowedTargetObjects.remove(excludedObjectId);
                    }
                }
            }
        }
        return objectsToExclude;
    }

    private PolymorphicAssociationRule.ObjectsToInclude processInclusionRules(Map<String, ObjectMetadata> objectMetadataMap, PolymorphicAssociationRule polymorphicAssociationRule, ObjectMetadata targetObjectMetadata, List<String> allowedTargetObjects) {
        PolymorphicAssociationRule.ObjectsToInclude objectsToInclude = polymorphicAssociationRule.getObjectsToInclude();
        if (objectsToInclude != null) {
            for (Identifier objectIdentifier : objectsToInclude.getObjectIds()) {
                List<String> includedObjectIds = getConcreteObjectIds(objectIdentifier, polymorphicAssociationRule, targetObjectMetadata, objectMetadataMap);
                if (includedObjectIds != null) {
                    for (String includedObjectId : includedObjectIds) {
                        // The contains check keeps the list free of duplicates and keeps the order
                        // in which ids were first added.
                        if (!allowedTargetObjects.contains(includedObjectId)) {
                            allowedTargetObjects.add(includedObjectId);
                        }
                    }
                }
            }
        }
        return objectsToInclude;
    }

    /**
     * Returns all associations whose association name equals associationId
     */
    private List<AssociationMetadata> getAssociationMetadataByAssociationId(ObjectModelMetadata objectModelMetadata, String associationId) {
        // Linear scan over every association; the result is empty when no association name
        // matches.
        List<AssociationMetadata> result = new ArrayList<>();
        for (AssociationMetadata associationMetadata : objectModelMetadata.getAssociationMetadataMap().values()) {
            if (associationId.equals(associationMetadata.getAssociationName())) {
                result.add(associationMetadata);
            }
        }
        return result;
    }

    /**
     * Returns polymorphic association from list
     */
    private AssociationMetadata getPolymorphicAssociation(List<AssociationMetadata> associationMetadataList) {
        // Returns the first polymorphic entry in list order, which follows HashMap iteration
        // order, or null when none is polymorphic.
        for (AssociationMetadata associationMetadata : associationMetadataList) {
            if (associationMetadata.isPolymorphic()) {
                return associationMetadata;
            }
        }
        return null;
    }

    private List<String> getConcreteObjectIds(Identifier objectIdentifier, PolymorphicAssociationRule polymorphicAssociationRule,
            ObjectMetadata targetObjectMetadata, Map<String, ObjectMetadata> objectMetadataMap) {
        // Only "*" is rewritten, to ".+". Any other regex metacharacter in the id, such as ".",
        // keeps its regex meaning. Pattern.matches needs the whole id to match, so "Foo*" matches
        // "FooBar" but not "Foo", because ".+" needs at least one character.
        String objectIdPattern = objectIdentifier.getComponentId();
        objectIdPattern = objectIdPattern.replaceAll("[*]", ".+");

        List<String> result = new ArrayList<>();
        for (String objectId : objectMetadataMap.keySet()) {
            // Every object id that matches is expanded to its concrete subtypes within the target.
            // Those subtypes may overlap across matches, so the list can hold duplicates, and the
            // callers handle that.
            if (Pattern.matches(objectIdPattern, objectId)) {
                result.addAll(getConcreteObjectIds(objectId, targetObjectMetadata, objectMetadataMap));
            }
        }
        return result;
    }

    /**
     * Collects objectId and all of its descendants that are not marked abstract-persistence and
     * that appear in the target's subclass set. The recursion walks each subclass in turn. Because
     * subclass sets already hold all descendants, a deep object can be reached more than once, and
     * the LinkedHashSet keeps each id once in first-seen order.
     */
    private Set<String> getConcreteObjectIds(String objectId, ObjectMetadata targetObjectMetadata, Map<String, ObjectMetadata> objectMetadataMap) {
        Set<String> result = new LinkedHashSet<>();
        ObjectMetadata objectMetadata = objectMetadataMap.get(objectId);

        // If this object can be instantiated...
        if (!objectMetadata.getObjectModelDefinition().getAbstractPersistence() && targetObjectMetadata.getSubclassObjects().contains(objectId)) {
            result.add(objectId);
        }

        // Explore subclasses objects ...
        if (!CollectionUtils.isEmpty(objectMetadata.getSubclassObjects())) {
            for (String subclassObjectId : objectMetadata.getSubclassObjects()) {
                result.addAll(getConcreteObjectIds(subclassObjectId, targetObjectMetadata, objectMetadataMap));
            }
        }

        return result;
    }
}
