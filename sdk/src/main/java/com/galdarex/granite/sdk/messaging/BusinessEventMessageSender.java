/*
 * Contract for sending one Transferable message; implementations may throw any exception.
 */
package com.galdarex.granite.sdk.messaging;

import com.galdarex.granite.platform.persistence.dto.Transferable;

public interface BusinessEventMessageSender {

    void sendMessage(Transferable msg) throws Exception;
}
