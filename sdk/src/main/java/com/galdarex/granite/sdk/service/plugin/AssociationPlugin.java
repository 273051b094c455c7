package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;

/**
 * Interface that a relationship plugin must implement.
 * 
 * 
 */
public interface AssociationPlugin {

    /**
     * This method is invoked after a relationship is broken.
     * 
     * @param associationData
     *            with which to call the plugin
     */
    public AssociationData postBreak(AssociationData associationData) throws GraniteException, Exception;

    /**
     * This method is invoked after a relationship is made
     * 
     * @param associationData
     *            with which to call the plugin
     */
    public AssociationData postMake(AssociationData associationData) throws GraniteException, Exception;

    /**
     * This method is invoked before a relationship is broken.
     * 
     * @param associationData
     *            with which to call the plugin
     */
    public AssociationData preBreak(AssociationData associationData) throws GraniteException, Exception;

    /**
     * This method is invoked before a relationship is made
     * 
     * @param associationData
     *            with which to call the plugin
     */
    public AssociationData preMake(AssociationData associationData) throws GraniteException, Exception;

    /**
     * This method is called before the relationship operations (especially make and break).
     * 
     * @param associationData
     *            with which to call the plugin
     */
    public AssociationData initializeAssociations(AssociationData associationData) throws GraniteException, Exception;

}
