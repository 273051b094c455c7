/*
 * A composed DAO base whose subclass DAO list defaults to one shared empty array, so callers of
 * getSubclassDAOs see no entries unless a subclass overrides it.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.io.Serializable;

/**
 *
 * @param <T>  ComposedDTO Class
 */

public abstract class SubclassedComposedDAO<T extends TransferObject>
    extends ComposedDAO<T> implements Serializable {

    private static ComposedDAO[] emptySubclassDAOs = new ComposedDAO[0];

    public SubclassedComposedDAO() {
        super();
    }

    public ComposedDAO[] getSubclassDAOs() {
        return(emptySubclassDAOs);
    }

}
