package com.galdarex.granite.sdk.locking;

/**
 * Only REQUEST locks are released by the controller when the request cache closes.
 */
public enum LockMode {

    /**
     * <p>When this mode is used during creation of an instance of {@link ObjectLock} the object is to be removed by the end of the request.</p>
     */
    REQUEST,
    /**
     * <p>When this mode is used during craetion of an instance of {@link ObjectLock} the object is to be not removed by the end of the request.</p>
     */
    SESSION,

    /**
     * <p>Lock found at persistent layer; it is not removed by the end of the request.</p>
     */
    OTHER;
}
