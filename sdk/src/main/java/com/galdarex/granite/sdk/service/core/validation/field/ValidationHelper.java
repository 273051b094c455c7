package com.galdarex.granite.sdk.service.core.validation.field;

import java.util.Collection;
import java.util.Map;

/**
 * Helpers shared by the field validators.
 */
public final class ValidationHelper {

    private ValidationHelper() {
    }

    /**
     * Tells whether a field value counts as not given: null, an empty string, or an empty collection or map.
     */
    public static boolean empty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }
}
