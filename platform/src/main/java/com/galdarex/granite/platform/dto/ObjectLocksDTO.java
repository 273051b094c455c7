/*
 * Subclasses the generated ObjectLocksDTO, adding only a serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class ObjectLocksDTO extends
		com.galdarex.granite.platform.dto.generated.ObjectLocksDTO {

	public static final long serialVersionUID = 1L;
}
