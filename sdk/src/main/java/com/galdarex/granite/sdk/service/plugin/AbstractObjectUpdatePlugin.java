package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Abstract update plugin that has default behavior for all plugin APIs. Plugin implementations should extend this and
 * override the default behavior for the methods that they are interested in.
 * 
 * 
 */
public abstract class AbstractObjectUpdatePlugin<REQUEST extends Command> implements ObjectUpdatePlugin<REQUEST> {

    /**
     * After an update the request is returned unchanged.
     */
    @Override
    public REQUEST postUpdate(REQUEST request) throws GraniteException, Exception {
        return request;
    }

    /**
     * Before an update the request passes through unmodified.
     */
    @Override
    public REQUEST preUpdate(REQUEST request) throws GraniteException, Exception {
        return request;
    }

}
