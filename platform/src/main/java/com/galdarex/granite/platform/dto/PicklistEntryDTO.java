/*
 * Extends the generated PicklistEntryDTO, adding only a fixed serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class PicklistEntryDTO extends com.galdarex.granite.platform.dto.generated.PicklistEntryDTO {

  public static final long serialVersionUID = 1L;

}
