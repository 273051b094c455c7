/*
 * Holds one picklist definition read by JAXB: its id comes from an attribute, and an optional
 * reference to the enumeration it maps onto comes from a nested element.
 */
package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A picklist, optionally mapped onto an enumeration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PicklistDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlElement(name = "mappingEnumId")
    protected Identifier mappingEnumId;

    public String getId() {
        return id;
    }

    /**
     * Null when the file has no mappingEnumId element.
     */
    public Identifier getMappingEnumId() {
        return mappingEnumId;
    }
}
