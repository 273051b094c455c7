/*
 * Holds an enumeration definition as JAXB reads it: an id, a name and an optional properties
 * element. The getters return the fields as read, so each is null when its attribute or element is
 * absent. The property list inside the wrapper is created on first read.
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
 * An enumeration, generated as a Java enum of the same name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EnumerationDefinition {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "name")
    protected String name;
    /**
     * Null when the definition has no properties element. Callers must check it before reaching
     * the list.
     */
    @XmlElement(name = "properties")
    protected Properties properties;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

        /**
         * Creates the list when no property children were read, so the result is never null. The
         * same list object is returned on each call, and changes to it are kept.
         */
        public List<Property> getProperties() {
            if (properties == null) {
                properties = new ArrayList<Property>();
            }
            return properties;
        }
    }
}
