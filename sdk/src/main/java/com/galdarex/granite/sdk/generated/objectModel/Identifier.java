package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * A reference to a component (object, attribute, binding, ...) by its id, in the bundle named by
 * shortBundleId, or else in the referring bundle or one it imports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Identifier {

    @XmlValue
    protected String componentId;
    @XmlAttribute(name = "shortBundleId")
    protected String shortBundleId;

    public String getComponentId() {
        return componentId;
    }

    public String getShortBundleId() {
        return shortBundleId;
    }
}
