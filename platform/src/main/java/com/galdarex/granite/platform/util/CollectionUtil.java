package com.galdarex.granite.platform.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Utility methods around {@link Collection}s
 *
 */
public class CollectionUtil {

    /**
     * @return the size of the given collection, same as {@link Collection#size()}, but {@code null} safe
     */
    public static int size(final Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * @return the iterator for the given collection, same as {@link Collection#iterator()}, but never {@code null} if passed {@code null}
     */
    public static <T> Iterator<? extends T> iterator(final Collection<? extends T> collection) {
        if (collection == null) {
            return Collections.emptyListIterator();
        }
        return collection.iterator();
    }

    /**
     * @return an empty collection, if the given collection is {@code null}, otherwise the given collection as is
     */
    public static <T> Collection<? extends T> emptyIfNull(final Collection<? extends T> collection) {
        if (collection == null) {
            return Collections.emptyList();
        }
        return collection;
    }

}
