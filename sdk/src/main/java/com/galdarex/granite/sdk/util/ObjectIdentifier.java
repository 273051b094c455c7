package com.galdarex.granite.sdk.util;

/**
 * A value identifying a managed object to people, with what kind of value it is.
 */
public class ObjectIdentifier {

    private final IdentifierType type;
    private final String value;

    public ObjectIdentifier(IdentifierType type, String value) {
        this.type = type;
        this.value = value;
    }

    public IdentifierType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
