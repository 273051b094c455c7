/**
 * Places every JAXB-mapped class of the package in one XML namespace and requires
 * namespace-qualified element names.
 */
@XmlSchema(namespace = "urn:com:ericsson:schema:xml:granite:platform:pluginRegistration:1:0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.galdarex.granite.platform.plugin.static_registration;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
