/*
 * Holds one side of an association as JAXB reads it from XML, with each field filled straight from
 * an attribute or child element. References to other object model components are Identifier
 * values, each resolved by its id and optional bundle. The nested classes mirror anonymous child
 * element types. Any attribute or element that is absent stays null, with no defaults applied. The
 * only exceptions are the two nested lists, which their getters create empty on first read.
 */
package com.galdarex.granite.sdk.generated.objectModel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One side of an association: from its source object to the target object.
 * The type tells ownership (OWNER, OWNED) or DERIVED; maximumMultiplicity is "1" or "*".
 * sourceKey and targetKey name the attributes holding the key when the association is kept as a foreign key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AssociationBinding {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "type")
    protected String type;
    /**
     * Kept as the raw string from the XML; nothing here checks that it is "1" or "*".
     */
    @XmlAttribute(name = "maximumMultiplicity")
    protected String maximumMultiplicity;
    @XmlAttribute(name = "polymorphicType")
    protected String polymorphicType;
    /**
     * A Boolean object rather than a primitive, so an absent attribute stays null instead of
     * false.
     */
    @XmlAttribute(name = "supportsSequence")
    protected Boolean supportsSequence;
    /**
     * Stored unparsed, exactly as the attribute text appears.
     */
    @XmlAttribute(name = "associatedObjectBindingChain")
    protected String associatedObjectBindingChain;
    /**
     * The source, target and binding-data objects are references by id, resolved elsewhere against
     * this bundle and its imports.
     */
    @XmlElement(name = "sourceObjectModelDefinition")
    protected Identifier sourceObjectModelDefinition;
    @XmlElement(name = "targetObjectModelDefinition")
    protected Identifier targetObjectModelDefinition;
    @XmlElement(name = "bindingDataObjectModelDefinition")
    protected Identifier bindingDataObjectModelDefinition;
    @XmlElement(name = "sourceKey")
    protected Identifier sourceKey;
    @XmlElement(name = "targetKey")
    protected Identifier targetKey;
    /**
     * Null when the binding puts no restriction on its targets.
     */
    @XmlElement(name = "targetRestriction")
    protected TargetRestriction targetRestriction;
    /**
     * Null when the wrapper element is missing. The list inside is reached through the nested
     * getter.
     */
    @XmlElement(name = "associatedObjectAttributes")
    protected AssociatedObjectAttributes associatedObjectAttributes;
    @XmlElement(name = "properties")
    protected Properties properties;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMaximumMultiplicity() {
        return maximumMultiplicity;
    }

    public String getPolymorphicType() {
        return polymorphicType;
    }

    /**
     * Returns the field unchanged, so callers must treat null as "not specified", unlike the
     * defaulted flags of AttributeDefinition.
     */
    public Boolean getSupportsSequence() {
        return supportsSequence;
    }

    public String getAssociatedObjectBindingChain() {
        return associatedObjectBindingChain;
    }

    public Identifier getSourceObjectModelDefinition() {
        return sourceObjectModelDefinition;
    }

    /**
     * Null if the element is missing; JAXB does not enforce required elements on reading.
     */
    public Identifier getTargetObjectModelDefinition() {
        return targetObjectModelDefinition;
    }

    public Identifier getBindingDataObjectModelDefinition() {
        return bindingDataObjectModelDefinition;
    }

    public Identifier getSourceKey() {
        return sourceKey;
    }

    public Identifier getTargetKey() {
        return targetKey;
    }

    public TargetRestriction getTargetRestriction() {
        return targetRestriction;
    }

    public AssociatedObjectAttributes getAssociatedObjectAttributes() {
        return associatedObjectAttributes;
    }

    public Properties getProperties() {
        return properties;
    }

    /** Restricts the targets to those whose attribute (or binding) has a constant value. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TargetRestriction {

        /**
         * The restricted attribute or binding, referenced by id.
         */
        @XmlElement(name = "attribute")
        protected Identifier attribute;
        @XmlElement(name = "constant")
        protected Constant constant;

        public Identifier getAttribute() {
            return attribute;
        }

        public Constant getConstant() {
            return constant;
        }
        /** A constant value. */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Constant {

            /**
             * Null when the constant element has no longValue attribute.
             */
            @XmlAttribute(name = "longValue")
            protected Long longValue;

            public Long getLongValue() {
                return longValue;
            }
        }
    }

    /** Attributes of the associated object shown on the source. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AssociatedObjectAttributes {

        @XmlElement(name = "associatedObjectAttribute")
        protected List<AssociatedObjectAttribute> associatedObjectAttributes;

        /**
         * Creates the list on first read, so it is never null. The returned list is the stored
         * one, and adding to it changes this object.
         */
        public List<AssociatedObjectAttribute> getAssociatedObjectAttributes() {
            if (associatedObjectAttributes == null) {
                associatedObjectAttributes = new ArrayList<AssociatedObjectAttribute>();
            }
            return associatedObjectAttributes;
        }
    }

    /** Name/value pairs that tune the generated code and the runtime. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Properties {

        @XmlElement(name = "property")
        protected List<Property> properties;

        /**
         * Same lazy creation: a properties element with no property children yields an empty,
         * writable list.
         */
        public List<Property> getProperties() {
            if (properties == null) {
                properties = new ArrayList<Property>();
            }
            return properties;
        }
    }
}
