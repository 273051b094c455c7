package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.service.command.Command;

/**
 * Interface that a create plugin must implement.
 * 
 * 
 */
public interface ObjectCreatePlugin<REQUEST extends Command, KEY extends ManagedObjectKey> {

    /**
     * This method is invoked after a managed object is created.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST postCreate(REQUEST request, KEY key) throws GraniteException, Exception;

    /**
     * This method is invoked before a managed object is created.
     * 
     * @param request
     *            with which to call the plugin
     */
    REQUEST preCreate(REQUEST request) throws GraniteException, Exception;

}
