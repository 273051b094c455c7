package com.galdarex.granite.platform.plugin.static_registration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="pluginCondition" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="plugin" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pluginCondition",
    "plugin"
})
@XmlRootElement(name = "pluginRegistrations")
public class PluginRegistrations {

    // Optional in the schema (minOccurs 0). With field access JAXB sets this directly, so it stays
    // null when the document has no pluginCondition element, until getPluginCondition() creates an
    // empty list.
    protected List<PluginCondition> pluginCondition;
    // Required only marks the element as mandatory in the schema. Unmarshalling without a schema
    // set does not reject a document that lacks it, and the field is then left null.
    @XmlElement(required = true)
    protected List<Plugin> plugin;

    /**
     * Gets the value of the pluginCondition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pluginCondition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPluginCondition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PluginRegistrations.PluginCondition }
     * 
     * 
     */
    public List<PluginCondition> getPluginCondition() {
        // Created on first access, so callers never get null and can add to the returned live
        // list. There is no setter.
        if (pluginCondition == null) {
            pluginCondition = new ArrayList<PluginCondition>();
        }
        return this.pluginCondition;
    }

    /**
     * Gets the value of the plugin property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the plugin property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPlugin().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PluginRegistrations.Plugin }
     * 
     * 
     */
    public List<Plugin> getPlugin() {
        // Same lazy creation as getPluginCondition(). An empty list here means no plugin element
        // was read.
        if (plugin == null) {
            plugin = new ArrayList<Plugin>();
        }
        return this.plugin;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="parameter" maxOccurs="unbounded" minOccurs="0"/>
     *         &lt;element ref="executeAt" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="className" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="classType" type="{http://www.w3.org/2001/XMLSchema}token" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter",
        "executeAt"
    })
    public static class Plugin {

        // Optional in the schema. Null until it is read or first accessed through getParameter().
        protected List<Parameter> parameter;
        // At least one executeAt is expected per plugin, with the same caveat on required as
        // above.
        @XmlElement(required = true)
        protected List<ExecuteAt> executeAt;
        // name and className are required attributes. The same caveat applies, so either may still
        // be null after unmarshalling.
        @XmlAttribute(required = true)
        protected String name;
        @XmlAttribute(required = true)
        protected String className;
        // Kept as a nullable Boolean, so an absent attribute stays absent when written back. The
        // getter supplies the default.
        @XmlAttribute
        protected Boolean enabled;
        // Collapsing trims leading and trailing whitespace and reduces inner runs to a single
        // space when reading, matching the token type of classType.
        @XmlAttribute
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String classType;

        /**
         * 
         * 				      Parameter for plugin
         * 				    Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Parameter }
         * 
         * 
         */
        public List<Parameter> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<Parameter>();
            }
            return this.parameter;
        }

        /**
         * 
         * 				      Plugin associations with extension points
         * 				    Gets the value of the executeAt property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the executeAt property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getExecuteAt().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Plugin.ExecuteAt }
         * 
         * 
         */
        public List<ExecuteAt> getExecuteAt() {
            if (executeAt == null) {
                executeAt = new ArrayList<ExecuteAt>();
            }
            return this.executeAt;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the className property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getClassName() {
            return className;
        }

        /**
         * Sets the value of the className property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setClassName(String value) {
            this.className = value;
        }

        /**
         * Gets the value of the enabled property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean getEnabled() {
            // An absent attribute reads as true, so a plugin is enabled unless enabled="false" is
            // given. setEnabled(null) restores that default. Only the getter applies it; the field
            // and the written XML stay null.
            if (enabled == null) {
                return true;
            } else {
                return enabled;
            }
        }

        /**
         * Sets the value of the enabled property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnabled(Boolean value) {
            this.enabled = value;
        }

        /**
         * Gets the value of the classType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getClassType() {
            // An absent attribute reads as "J", and setClassType(null) restores that default. The
            // field, and so the written XML, stay null.
            if (classType == null) {
                return "J";
            } else {
                return classType;
            }
        }

        /**
         * Sets the value of the classType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setClassType(String value) {
            this.classType = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="onCondition" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *       &lt;attribute name="extensionPointName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="executionOrder" type="{http://www.w3.org/2001/XMLSchema}int" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "onCondition"
        })
        public static class ExecuteAt {

            protected List<OnCondition> onCondition;
            // Required by the schema, with the same caveat as name above.
            @XmlAttribute(required = true)
            protected String extensionPointName;
            // Has no default. Unlike enabled, an absent executionOrder reads back as null, so
            // callers must handle null.
            @XmlAttribute
            protected Integer executionOrder;

            /**
             * 
             * 								Defines one execution condition
             * 							    Gets the value of the onCondition property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the onCondition property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getOnCondition().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link Plugin.ExecuteAt.OnCondition }
             * 
             * 
             */
            public List<OnCondition> getOnCondition() {
                // Optional in the schema. Created lazily, like the other lists.
                if (onCondition == null) {
                    onCondition = new ArrayList<OnCondition>();
                }
                return this.onCondition;
            }

            /**
             * Gets the value of the extensionPointName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getExtensionPointName() {
                return extensionPointName;
            }

            /**
             * Sets the value of the extensionPointName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setExtensionPointName(String value) {
                this.extensionPointName = value;
            }

            /**
             * Gets the value of the executionOrder property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getExecutionOrder() {
                return executionOrder;
            }

            /**
             * Sets the value of the executionOrder property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setExecutionOrder(Integer value) {
                this.executionOrder = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="parameter" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *       &lt;attribute name="ref" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="className" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "parameter"
            })
            public static class OnCondition {

                // Optional parameters. Created lazily by getParameter().
                protected List<Parameter> parameter;
                // None of ref, name or className is required by the schema, so any of them may be
                // null after unmarshalling.
                @XmlAttribute
                protected String ref;
                @XmlAttribute
                protected String name;
                @XmlAttribute
                protected String className;

                /**
                 * 
                 * 											Plugin condition parameters 
                 * 									    Gets the value of the parameter property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the parameter property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getParameter().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Parameter }
                 * 
                 * 
                 */
                public List<Parameter> getParameter() {
                    if (parameter == null) {
                        parameter = new ArrayList<Parameter>();
                    }
                    return this.parameter;
                }

                /**
                 * Gets the value of the ref property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getRef() {
                    return ref;
                }

                /**
                 * Sets the value of the ref property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setRef(String value) {
                    this.ref = value;
                }

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }

                /**
                 * Gets the value of the className property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getClassName() {
                    return className;
                }

                /**
                 * Sets the value of the className property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setClassName(String value) {
                    this.className = value;
                }

            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="parameter" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="className" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class PluginCondition {

        // Optional parameters. Created lazily by getParameter().
        protected List<Parameter> parameter;
        // Both attributes are required by the schema, with the same caveat about unmarshalling
        // without a schema.
        @XmlAttribute(required = true)
        protected String name;
        @XmlAttribute(required = true)
        protected String className;

        /**
         * 
         * 				      Parameter for plugin condition
         * 				    Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Parameter }
         * 
         * 
         */
        public List<Parameter> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<Parameter>();
            }
            return this.parameter;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the className property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getClassName() {
            return className;
        }

        /**
         * Sets the value of the className property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setClassName(String value) {
            this.className = value;
        }

    }

}
