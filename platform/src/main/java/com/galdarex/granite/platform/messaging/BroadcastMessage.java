/*
 * Serializable value holding an application id, sender, send time and text, set once by the
 * constructor and read only through getters, as no setters exist.
 */
package com.galdarex.granite.platform.messaging;

import java.io.Serializable;

public final class BroadcastMessage implements Serializable {
    private Long application;
    private String sender;
    private long sentTime;
    private String text;

    /**
     * Arguments come as application, sender, text, then time, unlike the field order; time lands
     * in sentTime.
     */
    public BroadcastMessage(Long application, String sender, String text,
        long time) {
        this.application = application;
        this.sender = sender;
        this.text = text;
        this.sentTime = time;
    }

    public Long getApplication() {
        return application;
    }

    public String getSender() {
        return sender;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getText() {
        return text;
    }
}
