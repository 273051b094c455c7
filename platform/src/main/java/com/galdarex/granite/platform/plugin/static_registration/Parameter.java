package com.galdarex.granite.platform.plugin.static_registration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the parameter element of a plugin or plugin condition: a name and its value.
 * 
 * <pre>
 * &lt;element name="parameter">
 *   &lt;complexType>
 *     &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;attribute name="paramValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "parameter")
public class Parameter {

    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String paramValue;

    public String getName() {
        return name;
    }

    public String getParamValue() {
        return paramValue;
    }
}
