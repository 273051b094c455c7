package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An association between two objects, seen from each side by one binding (binding2 is absent for a
 * one-way association). Its type is COMPOSITION, AGGREGATION, DERIVED or SYMMETRIC; the services read it, so it
 * is required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AssociationDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlElement(name = "binding1")
    protected AssociationBinding binding1;
    @XmlElement(name = "binding2")
    protected AssociationBinding binding2;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public AssociationBinding getBinding1() {
        return binding1;
    }

    public AssociationBinding getBinding2() {
        return binding2;
    }
}
