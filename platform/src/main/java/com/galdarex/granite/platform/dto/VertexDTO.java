package com.galdarex.granite.platform.dto;

/**
 * Hand-written subclass of the generated DTO; customizations belong here.
 */
public class VertexDTO extends com.galdarex.granite.platform.dto.generated.VertexDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here

}
