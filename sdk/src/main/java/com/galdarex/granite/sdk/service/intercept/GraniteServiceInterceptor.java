/*
 * Contract for one step wrapped around a service operation: it gets the invocation context and
 * returns the operation's CommandResponse.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.sdk.service.command.CommandResponse;

public interface GraniteServiceInterceptor {

    CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception;
}
