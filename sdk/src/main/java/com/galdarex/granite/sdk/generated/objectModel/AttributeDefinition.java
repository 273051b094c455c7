/*
 * Holds an attribute definition that JAXB fills from an XML element, reading the type, limits,
 * flags and picklist or enumeration references. The Boolean getters replace an absent flag with a
 * default, so they never return null. queryable, updatableInServices and copyable default to true,
 * and the other six flags default to false. The data type, the numeric limits, the references and
 * the properties element are returned as read, and are null when absent.
 */
package com.galdarex.granite.sdk.generated.objectModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An attribute of an object: its type, limits, picklist or enumeration, and how services treat it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AttributeDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    /**
     * JAXB maps the XML text to the DataType constant of the same name.
     */
    @XmlAttribute(name = "dataType")
    protected DataType dataType;
    @XmlAttribute(name = "primaryKey")
    protected Boolean primaryKey;
    /**
     * A BigInteger, so any length the XML states is held without overflow.
     */
    @XmlAttribute(name = "maximumLength")
    protected BigInteger maximumLength;
    /**
     * Both bounds are Double objects, so a missing bound is null rather than 0.
     */
    @XmlAttribute(name = "maximumValue")
    protected Double maximumValue;
    @XmlAttribute(name = "minimumValue")
    protected Double minimumValue;
    @XmlAttribute(name = "queryable")
    protected Boolean queryable;
    @XmlAttribute(name = "readOnlyInServices")
    protected Boolean readOnlyInServices;
    @XmlAttribute(name = "requiredInServices")
    protected Boolean requiredInServices;
    @XmlAttribute(name = "updatableInServices")
    protected Boolean updatableInServices;
    @XmlAttribute(name = "copyable")
    protected Boolean copyable;
    @XmlAttribute(name = "deepCopyable")
    protected Boolean deepCopyable;
    @XmlAttribute(name = "bulkUpdatable")
    protected Boolean bulkUpdatable;
    @XmlAttribute(name = "hiddenInDto")
    protected Boolean hiddenInDto;
    /**
     * References by id, resolved like every other Identifier. Both are null when the element is
     * absent.
     */
    @XmlElement(name = "picklistDefinitionId")
    protected Identifier picklistDefinitionId;
    @XmlElement(name = "enumerationDefinitionId")
    protected Identifier enumerationDefinitionId;
    @XmlElement(name = "properties")
    protected Properties properties;

    public String getId() {
        return id;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Boolean getPrimaryKey() {
        // An attribute without the primaryKey flag is not part of the key.
        return primaryKey == null ? Boolean.FALSE : primaryKey;
    }

    public BigInteger getMaximumLength() {
        return maximumLength;
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public Double getMinimumValue() {
        return minimumValue;
    }

    public Boolean getQueryable() {
        // This default is true: an attribute is queryable unless the XML says queryable="false".
        return queryable == null ? Boolean.TRUE : queryable;
    }

    public Boolean getReadOnlyInServices() {
        // False when absent, so attributes are writable by default.
        return readOnlyInServices == null ? Boolean.FALSE : readOnlyInServices;
    }

    public Boolean getRequiredInServices() {
        return requiredInServices == null ? Boolean.FALSE : requiredInServices;
    }

    public Boolean getUpdatableInServices() {
        // Defaults to true, like queryable and copyable.
        return updatableInServices == null ? Boolean.TRUE : updatableInServices;
    }

    public Boolean getCopyable() {
        return copyable == null ? Boolean.TRUE : copyable;
    }

    public Boolean getDeepCopyable() {
        // Defaults to false, whereas copyable defaults to true, so a plain copy includes the
        // attribute but a deep copy does not.
        return deepCopyable == null ? Boolean.FALSE : deepCopyable;
    }

    public Boolean getBulkUpdatable() {
        return bulkUpdatable == null ? Boolean.FALSE : bulkUpdatable;
    }

    public Boolean getHiddenInDto() {
        // An attribute is shown in the DTO unless hiddenInDto="true".
        return hiddenInDto == null ? Boolean.FALSE : hiddenInDto;
    }

    public Identifier getPicklistDefinitionId() {
        return picklistDefinitionId;
    }

    public Identifier getEnumerationDefinitionId() {
        return enumerationDefinitionId;
    }

    public Properties getProperties() {
        return properties;
    }

    /** Name/value pairs that tune the generated code and the runtime. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Properties {

        @XmlElement(name = "property")
        protected List<Property> properties;

        public List<Property> getProperties() {
            // Created on first read, so the getter never returns null. Callers get the stored list
            // itself.
            if (properties == null) {
                properties = new ArrayList<Property>();
            }
            return properties;
        }
    }
}
