/*
 * Holds the root of an object model XML file, and unmarshalling an objectModelBundle element fills
 * it. Each section is an optional wrapper element, and its nested class holds the repeated child
 * list. A missing wrapper makes the bundle getter return null. A present wrapper returns its list,
 * created empty on first read if it has no children. Callers therefore go from bundle to wrapper
 * to list and check the wrapper for null. Components in all sections refer to each other through
 * Identifier values, which can name this bundle by its shortBundleId.
 */
package com.galdarex.granite.sdk.generated.objectModel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An object model file: object, association, picklist, enumeration, feature and uniqueness definitions
 * and polymorphic association rules, with the bundle id that qualifies their ids and the Java package of the
 * classes generated from it. A bundle may import other object model files, whose components it refers to.
 */
@XmlRootElement(name = "objectModelBundle")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectModelBundle {

    /**
     * The value an Identifier's shortBundleId names when it refers to a component of this bundle.
     */
    @XmlAttribute(name = "shortBundleId")
    protected String shortBundleId;
    @XmlAttribute(name = "packageName")
    protected String packageName;
    /**
     * Null when the file imports nothing. Otherwise its list gives the files whose components this
     * bundle may reference.
     */
    @XmlElement(name = "imports")
    protected Imports imports;
    /**
     * Like every section field below, this is null when its wrapper element is absent from the
     * file.
     */
    @XmlElement(name = "objectModelDefinitions")
    protected ObjectModelDefinitions objectModelDefinitions;
    @XmlElement(name = "associationDefinitions")
    protected AssociationDefinitions associationDefinitions;
    @XmlElement(name = "picklistDefinitions")
    protected PicklistDefinitions picklistDefinitions;
    @XmlElement(name = "enumerationDefinitions")
    protected EnumerationDefinitions enumerationDefinitions;
    @XmlElement(name = "featureDefinitions")
    protected FeatureDefinitions featureDefinitions;
    @XmlElement(name = "uniquenessDefinitions")
    protected UniquenessDefinitions uniquenessDefinitions;
    /**
     * The last section. It is read the same way as the others, through its nested wrapper.
     */
    @XmlElement(name = "polymorphicAssociationRules")
    protected PolymorphicAssociationRules polymorphicAssociationRules;

    public String getShortBundleId() {
        return shortBundleId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Imports getImports() {
        return imports;
    }

    public ObjectModelDefinitions getObjectModelDefinitions() {
        return objectModelDefinitions;
    }

    public AssociationDefinitions getAssociationDefinitions() {
        return associationDefinitions;
    }

    public PicklistDefinitions getPicklistDefinitions() {
        return picklistDefinitions;
    }

    public EnumerationDefinitions getEnumerationDefinitions() {
        return enumerationDefinitions;
    }

    public FeatureDefinitions getFeatureDefinitions() {
        return featureDefinitions;
    }

    public UniquenessDefinitions getUniquenessDefinitions() {
        return uniquenessDefinitions;
    }

    public PolymorphicAssociationRules getPolymorphicAssociationRules() {
        return polymorphicAssociationRules;
    }

    /** Classpath resource names of the imported object model files. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Imports {

        /**
         * The imported resource names, in document order, as plain strings.
         */
        @XmlElement(name = "import")
        protected List<String> imports;

        public List<String> getImports() {
            // Lazy creation: an empty imports element yields an empty list, not null, and it is
            // the stored list.
            if (imports == null) {
                imports = new ArrayList<String>();
            }
            return imports;
        }
    }

    /** The objects. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ObjectModelDefinitions {

        @XmlElement(name = "objectModelDefinition")
        protected List<ObjectModelDefinition> objectModelDefinitions;

        public List<ObjectModelDefinition> getObjectModelDefinitions() {
            // Returns the stored list, so objects added here become part of this bundle.
            if (objectModelDefinitions == null) {
                objectModelDefinitions = new ArrayList<ObjectModelDefinition>();
            }
            return objectModelDefinitions;
        }
    }

    /** The associations. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AssociationDefinitions {

        @XmlElement(name = "associationDefinition")
        protected List<AssociationDefinition> associationDefinitions;

        public List<AssociationDefinition> getAssociationDefinitions() {
            // Same lazy pattern as the other wrappers; the list is created once and then reused.
            if (associationDefinitions == null) {
                associationDefinitions = new ArrayList<AssociationDefinition>();
            }
            return associationDefinitions;
        }
    }

    /** The picklists. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PicklistDefinitions {

        @XmlElement(name = "picklistDefinition")
        protected List<PicklistDefinition> picklistDefinitions;

        public List<PicklistDefinition> getPicklistDefinitions() {
            // Never null once the wrapper exists; it is empty when the file lists no picklists.
            if (picklistDefinitions == null) {
                picklistDefinitions = new ArrayList<PicklistDefinition>();
            }
            return picklistDefinitions;
        }
    }

    /** The enumerations. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class EnumerationDefinitions {

        @XmlElement(name = "enumerationDefinition")
        protected List<EnumerationDefinition> enumerationDefinitions;

        public List<EnumerationDefinition> getEnumerationDefinitions() {
            // Created on first read and reused on later calls.
            if (enumerationDefinitions == null) {
                enumerationDefinitions = new ArrayList<EnumerationDefinition>();
            }
            return enumerationDefinitions;
        }
    }

    /** The features. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class FeatureDefinitions {

        @XmlElement(name = "featureDefinition")
        protected List<FeatureDefinition> featureDefinitions;

        public List<FeatureDefinition> getFeatureDefinitions() {
            // Returns the stored list; an empty featureDefinitions element gives an empty list.
            if (featureDefinitions == null) {
                featureDefinitions = new ArrayList<FeatureDefinition>();
            }
            return featureDefinitions;
        }
    }

    /** The uniqueness groups. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class UniquenessDefinitions {

        @XmlElement(name = "uniquenessDefinition")
        protected List<UniquenessDefinition> uniquenessDefinitions;

        public List<UniquenessDefinition> getUniquenessDefinitions() {
            // Lazy creation, the same as the other section lists.
            if (uniquenessDefinitions == null) {
                uniquenessDefinitions = new ArrayList<UniquenessDefinition>();
            }
            return uniquenessDefinitions;
        }
    }

    /** The polymorphic association rules. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PolymorphicAssociationRules {

        @XmlElement(name = "polymorphicAssociationRule")
        protected List<PolymorphicAssociationRule> polymorphicAssociationRules;

        public List<PolymorphicAssociationRule> getPolymorphicAssociationRules() {
            // Created on first read; callers may add rules to the returned list, and the bundle
            // keeps them.
            if (polymorphicAssociationRules == null) {
                polymorphicAssociationRules = new ArrayList<PolymorphicAssociationRule>();
            }
            return polymorphicAssociationRules;
        }
    }
}
