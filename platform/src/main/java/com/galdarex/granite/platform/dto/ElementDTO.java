package com.galdarex.granite.platform.dto;

/**
 * Hand-written subclass of the generated DTO; customizations belong here.
 */
public class ElementDTO extends com.galdarex.granite.platform.dto.generated.ElementDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here

}
