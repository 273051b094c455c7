/*
 * Holds one object definition read from an object model XML file by JAXB. Under field access JAXB
 * writes the annotated fields directly, so the class needs no setters and offers none. Scalars
 * come from XML attributes and references from nested elements, and each of the three nested
 * wrapper classes holds one repeated child element. Flag getters turn an absent attribute (a null
 * field) into a fixed default, so a flag getter never returns null, while string and element
 * getters pass null through.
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
 * An object: its attributes, superclass, features, persistence and the layers and operations it supports.
 * Flags left out take their default (the abstract flags false: most callers unbox them).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectModelDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "graniteObjectType")
    protected String graniteObjectType;
    @XmlAttribute(name = "persistenceSource")
    protected String persistenceSource;
    /**
     * Boxed Boolean rather than boolean, so a missing attribute stays null and can be told apart
     * from an explicit false; the getters below resolve that null.
     */
    @XmlAttribute(name = "abstractData")
    protected Boolean abstractData;
    @XmlAttribute(name = "abstractPersistence")
    protected Boolean abstractPersistence;
    @XmlAttribute(name = "abstractService")
    protected Boolean abstractService;
    @XmlAttribute(name = "lockable")
    protected Boolean lockable;
    /**
     * Unlike the abstract, lockable, template, revision and event flags, this flag,
     * supportsServices and the seven operation flags default to true when absent.
     */
    @XmlAttribute(name = "supportsPersistence")
    protected Boolean supportsPersistence;
    @XmlAttribute(name = "supportsServices")
    protected Boolean supportsServices;
    @XmlAttribute(name = "supportsTemplates")
    protected Boolean supportsTemplates;
    @XmlAttribute(name = "supportsRevisions")
    protected Boolean supportsRevisions;
    @XmlAttribute(name = "supportsEvents")
    protected Boolean supportsEvents;
    @XmlAttribute(name = "supportsCreateOperation")
    protected Boolean supportsCreateOperation;
    @XmlAttribute(name = "supportsFetchOperation")
    protected Boolean supportsFetchOperation;
    @XmlAttribute(name = "supportsQueryOperation")
    protected Boolean supportsQueryOperation;
    @XmlAttribute(name = "supportsUpdateOperation")
    protected Boolean supportsUpdateOperation;
    @XmlAttribute(name = "supportsDeleteOperation")
    protected Boolean supportsDeleteOperation;
    @XmlAttribute(name = "supportsCascadeDeleteOperation")
    protected Boolean supportsCascadeDeleteOperation;
    @XmlAttribute(name = "supportsCopyFromOperation")
    protected Boolean supportsCopyFromOperation;
    /**
     * Nested elements of type Identifier that point at other components; each stays null when its
     * element is missing from the file.
     */
    @XmlElement(name = "superclass")
    protected Identifier superclass;
    @XmlElement(name = "parentLockBinding")
    protected Identifier parentLockBinding;
    /**
     * Wrapper elements: a missing wrapper leaves its field null, while a wrapper present with no
     * children gives an empty list from its getter.
     */
    @XmlElement(name = "features")
    protected Features features;
    @XmlElement(name = "attributeDefinitions")
    protected AttributeDefinitions attributeDefinitions;
    @XmlElement(name = "properties")
    protected Properties properties;

    /**
     * Each string getter returns the attribute text unchanged, or null when the attribute is
     * absent.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGraniteObjectType() {
        return graniteObjectType;
    }

    public String getPersistenceSource() {
        return persistenceSource;
    }

    /**
     * Example: with no abstractData attribute the field is null and this returns Boolean.FALSE;
     * with abstractData="true" JAXB stores Boolean.TRUE and that is returned.
     */
    public Boolean getAbstractData() {
        return abstractData == null ? Boolean.FALSE : abstractData;
    }

    public Boolean getAbstractPersistence() {
        return abstractPersistence == null ? Boolean.FALSE : abstractPersistence;
    }

    public Boolean getAbstractService() {
        return abstractService == null ? Boolean.FALSE : abstractService;
    }

    public Boolean getLockable() {
        return lockable == null ? Boolean.FALSE : lockable;
    }

    /**
     * Defaults to true: with no supportsPersistence attribute this returns Boolean.TRUE, and only
     * an explicit false in the file turns it off.
     */
    public Boolean getSupportsPersistence() {
        return supportsPersistence == null ? Boolean.TRUE : supportsPersistence;
    }

    public Boolean getSupportsServices() {
        return supportsServices == null ? Boolean.TRUE : supportsServices;
    }

    /**
     * The template, revision and event flags default to false, so each must be switched on
     * explicitly in the file.
     */
    public Boolean getSupportsTemplates() {
        return supportsTemplates == null ? Boolean.FALSE : supportsTemplates;
    }

    public Boolean getSupportsRevisions() {
        return supportsRevisions == null ? Boolean.FALSE : supportsRevisions;
    }

    public Boolean getSupportsEvents() {
        return supportsEvents == null ? Boolean.FALSE : supportsEvents;
    }

    /**
     * Each operation flag defaults to true and reads as enabled unless the file sets it to false.
     */
    public Boolean getSupportsCreateOperation() {
        return supportsCreateOperation == null ? Boolean.TRUE : supportsCreateOperation;
    }

    public Boolean getSupportsFetchOperation() {
        return supportsFetchOperation == null ? Boolean.TRUE : supportsFetchOperation;
    }

    public Boolean getSupportsQueryOperation() {
        return supportsQueryOperation == null ? Boolean.TRUE : supportsQueryOperation;
    }

    public Boolean getSupportsUpdateOperation() {
        return supportsUpdateOperation == null ? Boolean.TRUE : supportsUpdateOperation;
    }

    public Boolean getSupportsDeleteOperation() {
        return supportsDeleteOperation == null ? Boolean.TRUE : supportsDeleteOperation;
    }

    public Boolean getSupportsCascadeDeleteOperation() {
        return supportsCascadeDeleteOperation == null ? Boolean.TRUE : supportsCascadeDeleteOperation;
    }

    public Boolean getSupportsCopyFromOperation() {
        return supportsCopyFromOperation == null ? Boolean.TRUE : supportsCopyFromOperation;
    }

    /**
     * Null when the object names no superclass element, so callers must check before resolving it.
     */
    public Identifier getSuperclass() {
        return superclass;
    }

    public Identifier getParentLockBinding() {
        return parentLockBinding;
    }

    public Features getFeatures() {
        return features;
    }

    public AttributeDefinitions getAttributeDefinitions() {
        return attributeDefinitions;
    }

    public Properties getProperties() {
        return properties;
    }

    /** The features the object has. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Features {

        /**
         * Filled by JAXB from each repeated feature child element; it may stay null until
         * getIdentifiers creates it.
         */
        @XmlElement(name = "feature")
        protected List<Identifier> identifiers;

        /**
         * Creates the list on the first call, stores it and returns that same live list, so adding
         * to it changes this object; it is never null, even when no feature element was read.
         */
        public List<Identifier> getIdentifiers() {
            if (identifiers == null) {
                identifiers = new ArrayList<Identifier>();
            }
            return identifiers;
        }
    }

    /** The object's own attributes. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AttributeDefinitions {

        @XmlElement(name = "attributeDefinition")
        protected List<AttributeDefinition> attributeDefinitions;

        /**
         * Same lazy creation as in Features: the returned list is stored and shared, so callers
         * edit it in place.
         */
        public List<AttributeDefinition> getAttributeDefinitions() {
            if (attributeDefinitions == null) {
                attributeDefinitions = new ArrayList<AttributeDefinition>();
            }
            return attributeDefinitions;
        }
    }

    /** Name/value pairs that tune the generated code and the runtime. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Properties {

        @XmlElement(name = "property")
        protected List<Property> properties;

        /**
         * Never null: an empty properties element, or an instance made with new, gives an empty
         * list created here.
         */
        public List<Property> getProperties() {
            if (properties == null) {
                properties = new ArrayList<Property>();
            }
            return properties;
        }
    }
}
