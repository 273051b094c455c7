package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;

/**
 * Resolves a mapped pick list value to the matching enum constant.
 */
public interface PicklistMappedValueResolver {

    /**
     * Resolves the value of an enum field to the corresponding enum constant.
     * 
     * @param fieldName
     *            Name of the enum field.
     * @param value
     *            The enum value.
     * @param enumClazz
     *            The enum class.
     * @return The resolved enum value.
     * @throws GraniteException
     *             If a valid enum value cannot be obtained from the passed in
     *             enum class and value.
     */
    <T extends Enum<T>> T resolve(String fieldName,
            String value, Class<T> enumClazz) throws GraniteException;
}
