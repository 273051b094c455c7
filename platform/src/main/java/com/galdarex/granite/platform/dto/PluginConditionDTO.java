/*
 * Extends the generated PluginConditionDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class PluginConditionDTO extends
    com.galdarex.granite.platform.dto.generated.PluginConditionDTO {

  public static final long serialVersionUID = 1L;


  // Add new customizations here
}
