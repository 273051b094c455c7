package com.galdarex.granite.platform.dto;

/**
 * Data Transfer Object that is used to transfer data from the Analysis and
 * Design metadata tree to the EAR and RDBMS files in the core server.
 * 
 * This DTO contains all the data necessary to reconstruct the METANODE canvas
 * in the Analysis and Design studio.
 */
public class MetadataPropertyDTO extends
		com.galdarex.granite.platform.dto.generated.MetadataPropertyDTO {

	/**
	 * Adds no fields to the generated DTO. Each instance is one name and value pair of a
	 * MetadataNodeDTO.
	 */
	public static final long serialVersionUID = 1L;
}
