/*
 * Extends the generated plugin registry DTO as a concrete type. With XmlAccessType.NONE, JAXB
 * binds only annotated members, under the XML type name concretePluginRegistryDTO.
 */
package com.galdarex.granite.platform.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "concretePluginRegistryDTO")
public class PluginRegistryDTO extends com.galdarex.granite.platform.dto.generated.PluginRegistryDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here

}
