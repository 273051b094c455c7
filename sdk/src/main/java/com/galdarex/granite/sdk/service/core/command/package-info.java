/**
 * For JAXB binding of every class in this package, this converts java.sql.Timestamp values through
 * TimestampConverter and binds the prefix xs to the XML Schema namespace.
 */
@XmlSchema(xmlns = @XmlNs(prefix = "xs", namespaceURI = "http://www.w3.org/2001/XMLSchema"))
@XmlJavaTypeAdapter(value = TimestampConverter.class, type = Timestamp.class)
package com.galdarex.granite.sdk.service.core.command;

import com.galdarex.granite.platform.binding.TimestampConverter;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
