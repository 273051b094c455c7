/*
 * Resolves identifiers in an object model import package to their definitions, each returned with
 * the bundle that holds it, for the model generators. Every lookup builds a list of candidate
 * bundles with getBundles and searches it in order with find, so the first match wins. Lookups on
 * an object's members walk the object and then its superclass chain (getObjectAndSuperclasses), so
 * a member of a subclass hides a same-id member of a superclass. Each superclass, feature and
 * binding target is resolved from the bundle of the definition that names it, not from the bundle
 * the search started in. Failed lookups throw ObjectModelException, except getPrimaryKey, which
 * returns null.
 */
package com.galdarex.granite.sdk.tool.objectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.galdarex.granite.platform.composition.DerivedBindingHolder;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.generated.objectModel.UniquenessDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

/**
 * Resolves the references (identifiers) of an object model. A reference naming a bundle is looked up in that
 * bundle; otherwise in the referring bundle first, then in the other bundles of the import package. Attributes,
 * bindings and features of an object include those of its superclasses.
 */
public final class ObjectModelComponentLookupUtils {

    /**
     * Only static methods; no instances.
     */
    private ObjectModelComponentLookupUtils() {
    }

    /** A binding of a derived association's binding chain, with which of its targets is taken. */
    public static class ControlledAssociationBinding {
        /**
         * The resolved binding and the bundle of the association definition it belongs to.
         */
        private final ObjectModelComponent<AssociationBinding> associationBinding;
        /**
         * Which target of the binding is taken; NONE when the chain part had no bracket.
         */
        private final DerivedBindingHolder.Control control;

        public ControlledAssociationBinding(ObjectModelComponent<AssociationBinding> associationBinding,
                DerivedBindingHolder.Control control) {
            this.associationBinding = associationBinding;
            this.control = control;
        }

        public ObjectModelComponent<AssociationBinding> getAssociationBinding() {
            return associationBinding;
        }

        public DerivedBindingHolder.Control getControl() {
            return control;
        }
    }

    /** The bundles a reference from omBundle may resolve to, in search order. */
    private static List<ObjectModelBundle> getBundles(Identifier identifier, ObjectModelBundle omBundle,
            ObjectModelImportPackage omPackage) {
        // Example: identifier "b:X", omBundle "a", package bundles a, b, c gives [b]. Identifier
        // "X" with no bundle id gives [a, b, c], with a first.
        List<ObjectModelBundle> result = new ArrayList<ObjectModelBundle>();
        // A null identifier, as in getAssociationBinding, puts no bundle id restriction on the
        // result.
        String shortBundleId = identifier == null ? null : identifier.getShortBundleId();
        // omBundle goes first so that a reference with no bundle id resolves in the referring
        // bundle before the others.
        if (omBundle != null && (shortBundleId == null || shortBundleId.equals(omBundle.getShortBundleId()))) {
            result.add(omBundle);
        }
        for (ObjectModelBundle bundle : omPackage.getAllObjectModelBundles()) {
            // The contains check keeps omBundle from being listed twice when it is also one of the
            // package's bundles.
            if (!result.contains(bundle) && (shortBundleId == null || shortBundleId.equals(bundle.getShortBundleId()))) {
                result.add(bundle);
            }
        }
        return result;
    }

    /**
     * The message reads, for example, "Object b:X not found", or "Object X not found" when the
     * identifier has no bundle id.
     */
    private static ObjectModelException notFound(String kind, Identifier identifier) {
        return new ObjectModelException(kind + " " + (identifier == null ? null
                : (identifier.getShortBundleId() == null ? "" : identifier.getShortBundleId() + ":")
                        + identifier.getComponentId()) + " not found");
    }

    public static ObjectModelComponent<ObjectModelDefinition> getObjectModelDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        // The identifier must be non-null, since get reads its component id.
        return get("Object", identifier, omBundle, omPackage, OBJECTS, ObjectModelDefinition::getId);
    }

    /**
     * A bundle without object definitions yields null, which find skips.
     */
    private static final Function<ObjectModelBundle, List<ObjectModelDefinition>> OBJECTS =
            b -> b.getObjectModelDefinitions() == null ? null : b.getObjectModelDefinitions().getObjectModelDefinitions();

    private static ObjectModelComponent<ObjectModelDefinition> findObjectModelDefinition(String id,
            List<ObjectModelBundle> bundles) {
        return find(id, bundles, OBJECTS, ObjectModelDefinition::getId);
    }

    /** The first definition of the given id in the bundles, with its bundle; null if none has it. */
    private static <T> ObjectModelComponent<T> find(String id, List<ObjectModelBundle> bundles,
            Function<ObjectModelBundle, List<T>> definitionsOf, Function<T, String> idOf) {
        // Bundle order comes from getBundles, and within a bundle the order of its definitions, so
        // the first definition with a matching id in this order is returned.
        for (ObjectModelBundle bundle : bundles) {
            List<T> definitions = definitionsOf.apply(bundle);
            if (definitions != null) {
                for (T d : definitions) {
                    if (idOf.apply(d).equals(id)) {
                        return new ObjectModelComponent<T>(d, bundle);
                    }
                }
            }
        }
        return null;
    }

    /** The definition the identifier names, searched in the bundles a reference from omBundle may resolve to. */
    private static <T> ObjectModelComponent<T> get(String kind, Identifier identifier, ObjectModelBundle omBundle,
            ObjectModelImportPackage omPackage, Function<ObjectModelBundle, List<T>> definitionsOf,
            Function<T, String> idOf) throws ObjectModelException {
        // Only the component id is compared inside the bundles; the bundle id of the identifier
        // has already narrowed the bundles.
        ObjectModelComponent<T> result =
                find(identifier.getComponentId(), getBundles(identifier, omBundle, omPackage), definitionsOf, idOf);
        if (result == null) {
            throw notFound(kind, identifier);
        }
        return result;
    }

    public static ObjectModelComponent<PicklistDefinition> getPicklistDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        return get("Picklist", identifier, omBundle, omPackage, b -> b.getPicklistDefinitions() == null ? null
                : b.getPicklistDefinitions().getPicklistDefinitions(), PicklistDefinition::getId);
    }

    public static ObjectModelComponent<EnumerationDefinition> getEnumerationDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        return get("Enumeration", identifier, omBundle, omPackage, b -> b.getEnumerationDefinitions() == null ? null
                : b.getEnumerationDefinitions().getEnumerationDefinitions(), EnumerationDefinition::getId);
    }

    public static ObjectModelComponent<FeatureDefinition> getFeatureDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        return get("Feature", identifier, omBundle, omPackage, b -> b.getFeatureDefinitions() == null ? null
                : b.getFeatureDefinitions().getFeatureDefinitions(), FeatureDefinition::getId);
    }

    public static ObjectModelComponent<UniquenessDefinition> getUniquenessDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        return get("Uniqueness definition", identifier, omBundle, omPackage, b -> b.getUniquenessDefinitions() == null
                ? null : b.getUniquenessDefinitions().getUniquenessDefinitions(), UniquenessDefinition::getId);
    }

    /** The object and its bundle, followed by its superclasses nearest first. */
    private static List<ObjectModelComponent<ObjectModelDefinition>> getObjectAndSuperclasses(
            ObjectModelDefinition omDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        // The object itself always comes first, so its own members are found before inherited
        // ones.
        List<ObjectModelComponent<ObjectModelDefinition>> result = new ArrayList<ObjectModelComponent<ObjectModelDefinition>>();
        result.add(new ObjectModelComponent<ObjectModelDefinition>(omDefinition, omBundle));
        result.addAll(getSuperclassObjects(omDefinition, omBundle, omPackage));
        return result;
    }

    /** The superclasses of an object, nearest first. */
    public static List<ObjectModelComponent<ObjectModelDefinition>> getSuperclassObjects(
            ObjectModelDefinition omDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        List<ObjectModelComponent<ObjectModelDefinition>> result = new ArrayList<ObjectModelComponent<ObjectModelDefinition>>();
        ObjectModelDefinition current = omDefinition;
        ObjectModelBundle currentBundle = omBundle;
        // Each superclass reference is resolved from the bundle of the class that names it, so
        // "c:Base" named in bundle b is looked up in c, and a bare "Base" in b first.
        while (current.getSuperclass() != null) {
            ObjectModelComponent<ObjectModelDefinition> superclass =
                    getObjectModelDefinition(current.getSuperclass(), currentBundle, omPackage);
            // Cycles are found by identity against the superclasses collected so far. The start
            // object is not in that list, so A extends B extends A adds B, then A, and throws when
            // B comes up a second time; A extends A throws when A comes up a second time.
            for (ObjectModelComponent<ObjectModelDefinition> c : result) {
                if (c.getObjectModelComponent() == superclass.getObjectModelComponent()) {
                    throw new ObjectModelException("Object " + omDefinition.getId() + " has a cyclic superclass chain");
                }
            }
            result.add(superclass);
            // Carrying the superclass's bundle forward makes the next reference resolve from where
            // it is written.
            current = superclass.getObjectModelComponent();
            currentBundle = superclass.getObjectModelBundle();
        }
        return result;
    }

    /** Finds an attribute of the object or of one of its superclasses. */
    public static ObjectModelComponent<AttributeDefinition> getAttributeDefinition(Identifier identifier,
            ObjectModelBundle omBundle, ObjectModelDefinition omDefinition, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        // Only the component id of the identifier is compared; its bundle id plays no part here.
        for (ObjectModelComponent<ObjectModelDefinition> c : getObjectAndSuperclasses(omDefinition, omBundle, omPackage)) {
            if (c.getObjectModelComponent().getAttributeDefinitions() != null) {
                for (AttributeDefinition a : c.getObjectModelComponent().getAttributeDefinitions().getAttributeDefinitions()) {
                    if (a.getId().equals(identifier.getComponentId())) {
                        return new ObjectModelComponent<AttributeDefinition>(a, c.getObjectModelBundle());
                    }
                }
            }
        }
        // The message names the object the search started from, not the superclass checked last.
        throw notFound("Attribute of object " + omDefinition.getId(), identifier);
    }

    /** The attribute flagged as primary key, of the object or its superclasses; null if there is none. */
    public static AttributeDefinition getPrimaryKey(ObjectModelDefinition omDefinition, ObjectModelBundle omBundle,
            ObjectModelImportPackage omPackage) throws ObjectModelException {
        // The nearest definition wins: a primary key flagged on the object is returned before one
        // on a superclass. The bundle of the attribute is not returned.
        for (ObjectModelComponent<ObjectModelDefinition> c : getObjectAndSuperclasses(omDefinition, omBundle, omPackage)) {
            if (c.getObjectModelComponent().getAttributeDefinitions() != null) {
                for (AttributeDefinition a : c.getObjectModelComponent().getAttributeDefinitions().getAttributeDefinitions()) {
                    if (a.getPrimaryKey()) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    public static ObjectModelComponent<AssociationBinding> getAssociationBinding(Identifier identifier,
            String omDefinitionId, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        // Only the component id is passed on, so a bundle id in the identifier is not used to
        // choose the binding.
        return getAssociationBinding(identifier.getComponentId(), omDefinitionId, omBundle, omPackage);
    }

    /**
     * Finds a binding, by id or name, whose source is the object of the given id (in omBundle, or else in the
     * package) or one of its superclasses.
     */
    public static ObjectModelComponent<AssociationBinding> getAssociationBinding(String bindingId,
            String omDefinitionId, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        // With no identifier, the object is looked up in omBundle first, then in each other bundle
        // of the package.
        ObjectModelComponent<ObjectModelDefinition> object =
                findObjectModelDefinition(omDefinitionId, getBundles(null, omBundle, omPackage));
        if (object == null) {
            throw new ObjectModelException("Object " + omDefinitionId + " not found");
        }
        // Bindings are tried for the object before its superclasses, so a binding of the subclass
        // is found before a same-id binding of a superclass.
        for (ObjectModelComponent<ObjectModelDefinition> c : getObjectAndSuperclasses(object.getObjectModelComponent(),
                object.getObjectModelBundle(), omPackage)) {
            // Association definitions may sit in any bundle of the package, not only in the bundle
            // of their source object, so every bundle is scanned.
            for (ObjectModelBundle bundle : omPackage.getAllObjectModelBundles()) {
                if (bundle.getAssociationDefinitions() == null) {
                    continue;
                }
                for (AssociationDefinition def : bundle.getAssociationDefinitions().getAssociationDefinitions()) {
                    // Either end of an association can be the binding asked for, so both ends are
                    // checked.
                    for (AssociationBinding b : new AssociationBinding[] { def.getBinding1(), def.getBinding2() }) {
                        // A binding matches by its id or its name, and only when its source,
                        // resolved from the bundle of the association definition, is this object.
                        if (b != null && (bindingId.equals(b.getId()) || bindingId.equals(b.getName()))
                                && isObject(b.getSourceObjectModelDefinition(),
                                        getSourceBundle(b.getSourceObjectModelDefinition(), bundle, omPackage), c)) {
                            // The component carries the bundle of the association definition,
                            // which parseAssociationBindingChain uses to resolve the binding's
                            // target.
                            return new ObjectModelComponent<AssociationBinding>(b, bundle);
                        }
                    }
                }
            }
        }
        throw new ObjectModelException("Binding " + bindingId + " of object " + omDefinitionId + " not found");
    }

    /** The bundle the reference, made from bundle, resolves to; bundle itself if it resolves to none. */
    private static ObjectModelBundle getSourceBundle(Identifier identifier, ObjectModelBundle bundle,
            ObjectModelImportPackage omPackage) {
        // The source reference is resolved as a reference written in the association's bundle.
        ObjectModelComponent<ObjectModelDefinition> source =
                findObjectModelDefinition(identifier.getComponentId(), getBundles(identifier, bundle, omPackage));
        // Falling back to the association's own bundle lets isObject compare without throwing when
        // the source cannot be resolved.
        return source == null ? bundle : source.getObjectModelBundle();
    }

    /** Whether the reference, resolved to bundle, names the object of the component. */
    private static boolean isObject(Identifier identifier, ObjectModelBundle bundle,
            ObjectModelComponent<ObjectModelDefinition> object) {
        // An explicit bundle id in the reference wins; otherwise the bundle it resolved to is
        // used. Example: source "X" in bundle a resolving to bundle b matches object X of bundle
        // b, but not an X of bundle a.
        String shortBundleId = identifier.getShortBundleId() != null ? identifier.getShortBundleId() : bundle.getShortBundleId();
        return identifier.getComponentId().equals(object.getObjectModelComponent().getId())
                && shortBundleId.equals(object.getObjectModelBundle().getShortBundleId());
    }

    /** The features of the object and of its superclasses, each once. */
    public static List<ObjectModelComponent<FeatureDefinition>> getAllFeatureDefinitions(
            ObjectModelDefinition omDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        List<ObjectModelComponent<FeatureDefinition>> result = new ArrayList<ObjectModelComponent<FeatureDefinition>>();
        // The definitions already taken; a feature named by both a subclass and a superclass is
        // kept only once, at its first position.
        List<FeatureDefinition> found = new ArrayList<FeatureDefinition>();
        for (ObjectModelComponent<ObjectModelDefinition> c : getObjectAndSuperclasses(omDefinition, omBundle, omPackage)) {
            if (c.getObjectModelComponent().getFeatures() != null) {
                for (Identifier identifier : c.getObjectModelComponent().getFeatures().getIdentifiers()) {
                    // A feature is resolved from the bundle of the object that lists it, which may
                    // be a superclass's bundle.
                    ObjectModelComponent<FeatureDefinition> feature =
                            getFeatureDefinition(identifier, c.getObjectModelBundle(), omPackage);
                    if (!found.contains(feature.getObjectModelComponent())) {
                        found.add(feature.getObjectModelComponent());
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    /** Whether the object (of a bundle of the package) or one of its superclasses has the feature of that id. */
    public static boolean supportsFeature(String featureId, ObjectModelDefinition omDefinition,
            ObjectModelImportPackage omPackage) throws ObjectModelException {
        // The object's own bundle is looked up first, so its feature references resolve from
        // there.
        for (ObjectModelComponent<FeatureDefinition> feature : getAllFeatureDefinitions(omDefinition,
                getBundle(omDefinition, omPackage), omPackage)) {
            if (featureId.equals(feature.getObjectModelComponent().getId())) {
                return true;
            }
        }
        return false;
    }

    private static ObjectModelBundle getBundle(ObjectModelDefinition omDefinition, ObjectModelImportPackage omPackage)
            throws ObjectModelException {
        // The first bundle whose object definitions contain the definition is taken.
        for (ObjectModelBundle bundle : omPackage.getAllObjectModelBundles()) {
            if (bundle.getObjectModelDefinitions() != null
                    && bundle.getObjectModelDefinitions().getObjectModelDefinitions().contains(omDefinition)) {
                return bundle;
            }
        }
        throw new ObjectModelException("Object " + omDefinition.getId() + " is in no bundle of the package");
    }

    /**
     * Splits the binding chain of a derived binding: binding ids separated by '.', each optionally followed by
     * [first] or [last]. The first binding starts at the derived binding's source object, each next one at the
     * target object of the binding before it.
     */
    public static List<ControlledAssociationBinding> parseAssociationBindingChain(AssociationBinding associationBinding,
            ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException {
        List<ControlledAssociationBinding> result = new ArrayList<ControlledAssociationBinding>();
        // The walk starts at the source object of the derived binding, resolved from omBundle.
        ObjectModelComponent<ObjectModelDefinition> current =
                getObjectModelDefinition(associationBinding.getSourceObjectModelDefinition(), omBundle, omPackage);
        // Example: "x.y[first]" gives x with control NONE, then y with the control for "first".
        for (String part : associationBinding.getAssociatedObjectBindingChain().split("\\.")) {
            // Trimming lets spaces stand around the dots.
            part = part.trim();
            DerivedBindingHolder.Control control = DerivedBindingHolder.Control.NONE;
            int bracket = part.indexOf('[');
            // A '[' without a closing ']' at the end leaves the part unchanged, so it is looked up
            // as a binding id with the bracket text in it.
            if (bracket >= 0 && part.endsWith("]")) {
                // The text between the brackets must be a value Control knows; otherwise the whole
                // chain is rejected.
                control = DerivedBindingHolder.Control.getEnumFromValue(part.substring(bracket + 1, part.length() - 1));
                if (control == null) {
                    throw new ObjectModelException("Unknown control in binding chain " + associationBinding.getAssociatedObjectBindingChain());
                }
                // Only the id before the bracket is used to find the binding.
                part = part.substring(0, bracket);
            }
            // Each binding must start at the current object or one of its superclasses, or
            // getAssociationBinding throws.
            ObjectModelComponent<AssociationBinding> binding = getAssociationBinding(part,
                    current.getObjectModelComponent().getId(), current.getObjectModelBundle(), omPackage);
            result.add(new ControlledAssociationBinding(binding, control));
            // The target is resolved from the bundle of the binding's association definition, and
            // it becomes the start of the next part.
            current = getObjectModelDefinition(binding.getObjectModelComponent().getTargetObjectModelDefinition(),
                    binding.getObjectModelBundle(), omPackage);
        }
        return result;
    }

    /**
     * The class name is built from the binding and its bundle only; the control plays no part in
     * which class is returned.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends ManagedObjectBinding> getBindingClass(
            ControlledAssociationBinding controlledAssociationBinding, ObjectModelImportPackage omPackage)
            throws Exception {
        ObjectModelComponent<AssociationBinding> binding = controlledAssociationBinding.getAssociationBinding();
        // ClassUtils.getClass throws ClassNotFoundException when no class of that name can be
        // loaded; the cast is unchecked, so a loaded class that is not a ManagedObjectBinding is
        // not rejected here.
        return (Class<? extends ManagedObjectBinding>) ClassUtils.getClass(CompositionModelHelper.getFqnBindingClassName(
                binding.getObjectModelComponent(), binding.getObjectModelBundle(), omPackage));
    }
}
