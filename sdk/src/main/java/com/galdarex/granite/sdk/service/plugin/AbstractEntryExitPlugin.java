package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteFaultStack;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

/**
 * Abstract entry/exit plugin that has default behavior for all plugin APIs. Plugin implementations should extend this
 * and override the default behavior for the methods that they are interested in.
 * 
 * 
 */
public abstract class AbstractEntryExitPlugin<REQUEST extends Command, RESPONSE extends CommandResponse>
        implements EntryExitPlugin<REQUEST, RESPONSE> {

    /**
     * @see com.galdarex.granite.sdk.service.plugin.EntryExitPlugin#onEntry
     */
    @Override
    public REQUEST onEntry(REQUEST request) throws GraniteException, Exception {
        // The command is returned unchanged, so processing continues with the caller's request.
        return request;
    }

    /**
     * @see com.galdarex.granite.sdk.service.plugin.EntryExitPlugin#onSuccess
     */
    @Override
    public RESPONSE onSuccess(REQUEST request, RESPONSE response) throws GraniteException, Exception {
        // The response reaches the caller exactly as the operation produced it.
        return response;
    }

    /**
     * @see com.galdarex.granite.sdk.service.plugin.EntryExitPlugin#onFailure
     */
    @Override
    public GraniteFaultStack onFailure(REQUEST request, GraniteFaultStack faultStack) throws GraniteException,
            Exception {
        // The fault stack is passed on unaltered, so the failure is reported as it occurred.
        return faultStack;
    }

}
