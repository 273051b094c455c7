package com.galdarex.granite.platform.dto;

/**
 * Data Transfer Object for notifications. Notifications contains the
 * notification message and detail along with a date created and level. This DTO
 * does not need to be updated by users or administrators.
 * 
 * This DTO contains all the data necessary to update the notification tree in
 * the T.O.M.C.A.T. toolkit.
 */
public class NotificationRegistryDTO extends
		com.galdarex.granite.platform.dto.generated.NotificationRegistryDTO {

	/**
	 * Adds no fields to the generated DTO. The message, detail, creation date and level come from
	 * the generated class.
	 */
	public static final long serialVersionUID = 1L;

}
