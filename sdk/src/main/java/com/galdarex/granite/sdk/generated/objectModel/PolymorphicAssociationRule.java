/*
 * Holds one rule read by JAXB. The rule names a polymorphic association and has two optional
 * wrapper elements listing object ids to include and to exclude. A wrapper that is present always
 * yields a list, because its getter creates the list lazily, while an absent wrapper leaves the
 * rule's getter returning null. This class only carries the lists and does not combine or match
 * them, wildcards included.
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
 * Narrows or widens the objects a polymorphic association may target. Object ids may use * as a wildcard.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PolymorphicAssociationRule {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlElement(name = "associationId")
    protected Identifier associationId;
    @XmlElement(name = "objectsToInclude")
    protected ObjectsToInclude objectsToInclude;
    @XmlElement(name = "objectsToExclude")
    protected ObjectsToExclude objectsToExclude;

    public String getId() {
        return id;
    }

    public Identifier getAssociationId() {
        return associationId;
    }

    /**
     * Null when the file has no objectsToInclude element, which callers must tell apart from an
     * include list that is present but empty.
     */
    public ObjectsToInclude getObjectsToInclude() {
        return objectsToInclude;
    }

    public ObjectsToExclude getObjectsToExclude() {
        return objectsToExclude;
    }

    /** Objects the association may target. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ObjectsToInclude {

        @XmlElement(name = "objectId")
        protected List<Identifier> objectIds;

        /**
         * Lazily created and returned live; entries are the Identifier elements named objectId,
         * stored exactly as read, with any wildcard left unexpanded.
         */
        public List<Identifier> getObjectIds() {
            if (objectIds == null) {
                objectIds = new ArrayList<Identifier>();
            }
            return objectIds;
        }
    }

    /** Objects the association may not target. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ObjectsToExclude {

        @XmlElement(name = "objectId")
        protected List<Identifier> objectIds;

        public List<Identifier> getObjectIds() {
            if (objectIds == null) {
                objectIds = new ArrayList<Identifier>();
            }
            return objectIds;
        }
    }
}
