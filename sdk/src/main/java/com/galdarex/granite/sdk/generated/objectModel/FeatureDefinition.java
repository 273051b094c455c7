package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A feature objects may have, with the simple names of the DTO and key interfaces objects having it implement.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "dtoInterface")
    protected String dtoInterface;
    @XmlAttribute(name = "keyInterface")
    protected String keyInterface;

    public String getId() {
        return id;
    }

    public String getDtoInterface() {
        return dtoInterface;
    }

    public String getKeyInterface() {
        return keyInterface;
    }
}
