package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Interface that an update plugin must implement.
 * 
 * 
 */
public interface ObjectUpdatePlugin<REQUEST extends Command> {

    /**
     * This method is invoked after a managed object is updated.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST postUpdate(REQUEST request) throws GraniteException, Exception;

    /**
     * This method is invoked before a managed object is updated.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST preUpdate(REQUEST request) throws GraniteException, Exception;

}
