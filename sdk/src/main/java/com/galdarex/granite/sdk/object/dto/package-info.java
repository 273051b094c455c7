/**
 * Places every JAXB-annotated type of this package in one XML namespace.
 */
@XmlSchema(namespace = "urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0")
package com.galdarex.granite.sdk.object.dto;

import javax.xml.bind.annotation.XmlSchema;
