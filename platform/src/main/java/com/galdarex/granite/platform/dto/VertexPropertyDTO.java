/*
 * Extends the generated VertexPropertyDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class VertexPropertyDTO extends com.galdarex.granite.platform.dto.generated.VertexPropertyDTO {

  public static final long serialVersionUID = 1L;

  // Add new customizations here

}
