/*
 * Holds one uniqueness constraint read by JAXB. It names the object it applies to and has two
 * wrapper elements listing the attribute definitions and association bindings in the group, all as
 * Identifier references rather than as the definitions themselves. Wrapper getters return null
 * when the wrapper is missing, and inside a present wrapper the list getter creates its list on
 * first use. UniquenessMetadata keeps this definition next to lists of attribute names and binding
 * classes.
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
 * A group of attributes and bindings whose values together are unique among the objects of one kind.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UniquenessDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    /**
     * Reference to the object whose instances the group constrains; null if the element is absent.
     */
    @XmlElement(name = "objectModelDefinition")
    protected Identifier objectModelDefinition;
    @XmlElement(name = "attributeDefinitions")
    protected AttributeDefinitions attributeDefinitions;
    @XmlElement(name = "associationBindings")
    protected AssociationBindings associationBindings;

    public String getId() {
        return id;
    }

    public Identifier getObjectModelDefinition() {
        return objectModelDefinition;
    }

    public AttributeDefinitions getAttributeDefinitions() {
        return attributeDefinitions;
    }

    public AssociationBindings getAssociationBindings() {
        return associationBindings;
    }

    /** The attributes of the group. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AttributeDefinitions {

        /**
         * Unlike ObjectModelDefinition.AttributeDefinitions, which holds full AttributeDefinition
         * objects, this list holds only Identifier references under the same element name.
         */
        @XmlElement(name = "attributeDefinition")
        protected List<Identifier> identifiers;

        public List<Identifier> getIdentifiers() {
            if (identifiers == null) {
                identifiers = new ArrayList<Identifier>();
            }
            return identifiers;
        }
    }

    /** The bindings of the group. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AssociationBindings {

        @XmlElement(name = "associationBinding")
        protected List<Identifier> identifiers;

        /**
         * Lazily created and returned live, like the attribute list above.
         */
        public List<Identifier> getIdentifiers() {
            if (identifiers == null) {
                identifiers = new ArrayList<Identifier>();
            }
            return identifiers;
        }
    }
}
