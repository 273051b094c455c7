package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteFaultStack;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

/**
 * Interface that an entry/exit plugin must implement.
 * 
 * 
 */
public interface EntryExitPlugin<REQUEST extends Command, RESPONSE extends CommandResponse> {

    /**
     * This method is invoked when a service command is entered before performing any processing or calling any plugins.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST onEntry(REQUEST request) throws GraniteException, Exception;

    /**
     * This method is invoked when a service operation successfully completes.
     * 
     * @param request
     *            with which to call the plugin
     */
    RESPONSE onSuccess(REQUEST request, RESPONSE response) throws GraniteException, Exception;

    /**
     * This method is invoked when a service operation fails without completing.
     * 
     * @param request
     *            with which to call the plugin
     */
    GraniteFaultStack onFailure(REQUEST request, GraniteFaultStack faultStack) throws GraniteException, Exception;

}
