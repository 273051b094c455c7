package com.galdarex.granite.platform.dto;

/**
 * Data Transfer Object for notifications received. Notifications received
 * contains the notification message and detail along with a status that
 * determines if the message was seen.
 * 
 * This DTO contains all the data necessary to update the notification tree in
 * the T.O.M.C.A.T. toolkit.
 */
public class NotificationReceiverDTO extends
		com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO {

	/**
	 * Adds no fields to the generated DTO. The message, detail and seen status come from the
	 * generated class.
	 */
	public static final long serialVersionUID = 1L;

}
