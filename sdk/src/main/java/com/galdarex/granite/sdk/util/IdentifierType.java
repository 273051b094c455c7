package com.galdarex.granite.sdk.util;

/**
 * What an ObjectIdentifier's value is: the object's name, or its key.
 */
public enum IdentifierType {
    NAME, KEY
}
