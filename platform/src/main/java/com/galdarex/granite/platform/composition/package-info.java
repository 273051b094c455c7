/**
 * Sets the XML namespace that JAXB applies to the mapped types in this package.
 */
@XmlSchema(namespace = "http://platform.example/fullfillment/platform/dto/v2")
package com.galdarex.granite.platform.composition;

import javax.xml.bind.annotation.XmlSchema;
