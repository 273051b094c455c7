package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.messaging.SyncMessage;

/**
 * The message a {@link DistributedDurableCache} sends to the other servers: a command, "I" (invalidate) or
 * "C" (clear), and the cache key it applies to (a null key with "C" clears the whole cache).
 */
public class CacheMessage extends SyncMessage {
    private String command;
    private Key key;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }
}
