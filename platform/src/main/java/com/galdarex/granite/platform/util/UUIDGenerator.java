package com.galdarex.granite.platform.util;

import java.util.Random;
import java.util.UUID;

/**
 * Generates unique ids, e.g. JMS client and correlation ids.
 * nextUUID() gives a random (type 4) UUID; nextPsuedoUUID() a cheaper one built from the current time and a plain
 * pseudo random number, good enough to tell messages apart.
 */
public final class UUIDGenerator {
    private static final UUIDGenerator ourInstance = new UUIDGenerator();

    private final Random random = new Random();

    private UUIDGenerator() {
    }

    public static UUIDGenerator getInstance() {
        return ourInstance;
    }

    public String nextUUID() {
        return UUID.randomUUID().toString();
    }

    public String nextPsuedoUUID() {
        return new UUID(System.currentTimeMillis(), random.nextLong()).toString();
    }
}
