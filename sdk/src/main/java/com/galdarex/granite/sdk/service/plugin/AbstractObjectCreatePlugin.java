package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Abstract create plugin that has default behavior for all plugin APIs. Plugin implementations should extend this and
 * override the default behavior for the methods that they are interested in.
 * 
 * 
 */
public abstract class AbstractObjectCreatePlugin<REQUEST extends Command, KEY extends ManagedObjectKey>
        implements ObjectCreatePlugin<REQUEST, KEY> {

    /**
     * The new key is ignored and the request is returned as given.
     */
    @Override
    public REQUEST postCreate(REQUEST request, KEY key) throws GraniteException, Exception {
        return request;
    }

    /**
     * The request passes through unchanged before creation.
     */
    @Override
    public REQUEST preCreate(REQUEST request) throws GraniteException, Exception {
        return request;
    }

}
