/*
 * Drops a managed object's entry, by its key, from its DAO class's cache in the current request
 * when lookup finds one; it never creates a cache, and objects without a DAO class name are
 * ignored.
 */
package com.galdarex.granite.sdk.cache;

import com.google.common.base.Optional;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

import java.util.Objects;

public class RequestScopedInstanceCacheHelper
{

    public static void invalidate( ManagedObject obj )
    {
        Objects.requireNonNull( obj );
        String daoClassName = obj.getDaoClassName();
        if ( daoClassName != null )
        {
            Optional<InstanceCache> cache = RequestScopedInstanceCacheFactory.lookup( daoClassName );
            if ( cache.isPresent() )
            {
                cache.get().invalidate( (Key) obj.getKey() );
            }
        }
    }

}
