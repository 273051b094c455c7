/**
 * Puts the command data types into the command schema namespace, binds the xs prefix to XML
 * Schema, and marshals every java.sql.Timestamp through TimestampConverter.
 */
@XmlSchema(namespace = "urn:com:ericsson:schema:xml:granite:sdk:command:data-types:1:0", xmlns = @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema"))
@XmlJavaTypeAdapter(value = TimestampConverter.class, type = Timestamp.class)
package com.galdarex.granite.sdk.service.command;

import com.galdarex.granite.platform.binding.TimestampConverter;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
