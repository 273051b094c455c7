/**
 * Sets the default XML namespace for the JAXB types declared in this package.
 */
@XmlSchema(namespace = "urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0")
package com.galdarex.granite.sdk.exceptions;

import javax.xml.bind.annotation.XmlSchema;
