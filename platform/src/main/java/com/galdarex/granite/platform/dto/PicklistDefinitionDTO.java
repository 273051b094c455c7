/*
 * Extends the generated PicklistDefinitionDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class PicklistDefinitionDTO extends
    com.galdarex.granite.platform.dto.generated.PicklistDefinitionDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here


}
