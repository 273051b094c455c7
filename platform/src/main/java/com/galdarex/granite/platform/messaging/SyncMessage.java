package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.session.PlatformAccess;

import java.io.Serializable;

/**
 * Base of the objects sent between the servers of a platform over the sync topic. It carries the id of the server
 * that sent it, so a server can skip its own messages.
 */
public class SyncMessage implements Serializable {
    private long serverId = PlatformAccess.getServerId();

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}
