package com.galdarex.granite.sdk.service.permission;

import com.galdarex.granite.sdk.exceptions.GraniteException;

/**
 * API that business logic can use to check if the current user has the required system permissions or not.
 * 
 * 
 * 
 */
public interface PermissionsChecker {

    /**
     * Check if the current logged in user (as indicated by the security context) has the system permissions specified.
     * If not, an exception is thrown.
     */
    void checkPermissions(String... permissions) throws GraniteException;

    /**
     * Check if the current logged in user (as indicated by the security context) has the system permission specified
     */
    boolean hasPermission(String permission) throws GraniteException;

}
