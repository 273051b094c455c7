/*
 * Extends the generated DynamicAssociationsDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class DynamicAssociationsDTO extends
    com.galdarex.granite.platform.dto.generated.DynamicAssociationsDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here


}
