package com.galdarex.granite.sdk.service.restrictions;

/**
 * The operations on a managed object that data-driven restrictions are checked for.
 */
public enum Operations {
    CREATE, UPDATE, DELETE
}
