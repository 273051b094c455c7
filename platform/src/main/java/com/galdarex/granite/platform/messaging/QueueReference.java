package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.common.DataAccessor;

/**
 * QueueReference : A vessel to hold the stuff we need to build a
 * queue reference.
 */
public class QueueReference extends DataAccessor<Object> {
    /**
     * Adds nothing to DataAccessor and only gives the holder its own type.
     */
    public QueueReference(){
        super();
    }
}
