package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Abstract delete plugin that has default behavior for all plugin APIs. Plugin implementations should extend this and
 * override the default behavior for the methods that they are interested in.
 * 
 * 
 */
public abstract class AbstractObjectDeletePlugin<REQUEST extends Command> implements ObjectDeletePlugin<REQUEST> {

    /**
     * Returning the request unchanged lets the delete proceed as requested.
     */
    @Override
    public REQUEST preDelete(REQUEST request) throws GraniteException, Exception {
        return request;
    }

}
