package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An attribute of the associated object, by its attribute definition id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AssociatedObjectAttribute {

    @XmlAttribute(name = "targetAttributeDefinitionId")
    protected String targetAttributeDefinitionId;

    public String getTargetAttributeDefinitionId() {
        return targetAttributeDefinitionId;
    }
}
