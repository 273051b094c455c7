package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Interface that a delete plugin must implement.
 * 
 * 
 */
public interface ObjectDeletePlugin<REQUEST extends Command> {

    /**
     * This method is invoked before a managed object is deleted.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST preDelete(REQUEST request) throws GraniteException, Exception;

}
