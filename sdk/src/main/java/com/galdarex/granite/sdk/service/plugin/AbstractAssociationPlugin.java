/*
 * The default bodies for the five association hooks each log the incoming data at debug level and
 * return the same object unchanged. A subclass can override only the hooks it needs, and the rest
 * stay pass-throughs.
 */
package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reasonable defaults for all relationship plugin methods. Plugin implementations should extend this class and override
 * the methods for which they want custom implementation.
 * 
 * 
 * 
 */
public class AbstractAssociationPlugin implements AssociationPlugin {

    private static final Logger log = LoggerFactory.getLogger(AbstractAssociationPlugin.class);

    @Override
    public AssociationData postBreak(AssociationData associationData) throws GraniteException, Exception {
        // The prefix names the hook in the log line, so entries from different hooks can be told
        // apart.
        final String mid = "postBreak:  ";
        // The guard skips the logging call entirely when debug is off.
        if (log.isDebugEnabled())
            log.debug("{}entry:  associationData is {}", mid, associationData);

        // Returns the argument itself, not a copy, so any changes the caller made to it carry
        // through.
        return associationData;
    }

    @Override
    public AssociationData postMake(AssociationData associationData) throws GraniteException, Exception {
        final String mid = "postMake:  ";
        if (log.isDebugEnabled())
            log.debug("{}entry:  associationData is {}", mid, associationData);

        return associationData;
    }

    @Override
    public AssociationData preBreak(AssociationData associationData) throws GraniteException, Exception {
        final String mid = "preBreak:  ";
        if (log.isDebugEnabled())
            log.debug("{}entry:  associationData is {}", mid, associationData);

        return associationData;
    }

    @Override
    public AssociationData preMake(AssociationData associationData) throws GraniteException, Exception {
        final String mid = "preMake:  ";
        if (log.isDebugEnabled())
            log.debug("{}entry:  associationData is {}", mid, associationData);

        return associationData;
    }

    @Override
    public AssociationData initializeAssociations(AssociationData associationData) throws GraniteException, Exception {
        final String mid = "initializeAssociations:  ";
        if (log.isDebugEnabled())
            log.debug("{}entry:  associationData is {}", mid, associationData);

        return associationData;
    }

}
