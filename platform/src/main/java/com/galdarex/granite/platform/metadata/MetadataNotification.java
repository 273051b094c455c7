/*
 * Serializable record of a metadata node change: id, name and action, public fields left null
 * until set.
 */
package com.galdarex.granite.platform.metadata;

import java.io.Serializable;

public class MetadataNotification implements Serializable {
    public static enum Action {
        INSERT, DELETE, UPDATE, PROPERTYCHANGE
    };
    public Long nodeId = null;
    public String nodeName = null;
    public Action action = null;
}
