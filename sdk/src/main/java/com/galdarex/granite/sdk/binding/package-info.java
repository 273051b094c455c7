/**
 * Sets the default XML namespace for JAXB-bound types in this package, binds the xs prefix to XML
 * Schema, and maps java.sql.Timestamp properties in the package through TimestampConverter.
 */
@XmlSchema(namespace = "urn:com:ericsson:schema:xml:granite:sdk:dataTypes:1:0", xmlns = @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema"))
@XmlJavaTypeAdapter(value = TimestampConverter.class, type = Timestamp.class)
package com.galdarex.granite.sdk.binding;

import com.galdarex.granite.platform.binding.TimestampConverter;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
