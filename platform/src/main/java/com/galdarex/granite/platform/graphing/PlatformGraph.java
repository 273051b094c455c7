package com.galdarex.granite.platform.graphing;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.tinkerpop.blueprints.KeyIndexableGraph;
import com.tinkerpop.blueprints.MetaGraph;
import com.tinkerpop.blueprints.TransactionalGraph;

/**
 *
 * This interface extends the blueprint interfaces which represent an object
 * that supports a query and manipulation of property graph vertices and edges.
 *
 */
public interface PlatformGraph extends TransactionalGraph, KeyIndexableGraph, MetaGraph<PlatformGraph>
{
    /**
     * This method fetches a DsReference identifying the data store that will be queried
     * or manipulated when methods from this interface are invoked.
     * @return
     * The return value names the Data store that is to be interacted with.
     */
    public DsReference getDsReference();

    /**
     * This enum indicates the two types of property graph nodes.
     */
    public static enum Types
    {VERTEX,EDGE};
}
