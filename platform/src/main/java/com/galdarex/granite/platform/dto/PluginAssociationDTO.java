package com.galdarex.granite.platform.dto;

/**
 * Hand-written subclass of the generated DTO; customization code belongs here.
 */
public class PluginAssociationDTO extends
    com.galdarex.granite.platform.dto.generated.PluginAssociationDTO {

  public static final long serialVersionUID = 1L;

  // add new customization code here


}
