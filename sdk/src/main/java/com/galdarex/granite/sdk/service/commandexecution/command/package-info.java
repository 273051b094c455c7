/**
 * Settings for every class in this package: the xs prefix is bound to the XML Schema namespace,
 * and Timestamp values are converted with TimestampConverter when bound to XML.
 */
@XmlSchema(xmlns = @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema"))
@XmlJavaTypeAdapter(value = TimestampConverter.class, type = Timestamp.class)
package com.galdarex.granite.sdk.service.commandexecution.command;

import com.galdarex.granite.platform.binding.TimestampConverter;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
