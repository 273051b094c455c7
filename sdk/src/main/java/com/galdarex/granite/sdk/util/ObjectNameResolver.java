package com.galdarex.granite.sdk.util;

import com.galdarex.granite.sdk.object.dto.ManagedObject;

/**
 * Finds the name by which a managed object is shown: the value of its name field, or else its key.
 */
public interface ObjectNameResolver {

    String getName(ManagedObject object) throws Exception;

    ObjectIdentifier getObjectIdentifier(ManagedObject object) throws Exception;

    ObjectIdentifier getObjectIdentifier(ManagedObject object, String fieldName) throws Exception;
}
