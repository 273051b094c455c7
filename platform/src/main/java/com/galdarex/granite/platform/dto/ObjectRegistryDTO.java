package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used to model things that belong to a class, in
 * order to create them or alter them. In particular, the digital character of
 * packets, logical channel, transport layer and application layer protocols are
 * defined by registering various things about the protocol in the ObjectType
 * table.
 */
public class ObjectRegistryDTO extends
		com.galdarex.granite.platform.dto.generated.ObjectRegistryDTO {

	/**
	 * Adds no fields to the generated DTO. The registered details come entirely from the generated
	 * class.
	 */
	public static final long serialVersionUID = 1L;
}
