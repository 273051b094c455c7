package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Interface that a fetch plugin must implement.
 * 
 * 
 */
public interface ObjectFetchPlugin<REQUEST extends Command> {

    /**
     * This method is invoked before a managed object is fetched
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST preFetch(REQUEST request) throws GraniteException, Exception;

}
