/*
 * Extends the generated DynamicAttrGroupObjTypesDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class DynamicAttrGroupObjTypesDTO
    extends com.galdarex.granite.platform.dto.generated.DynamicAttrGroupObjTypesDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here


}
