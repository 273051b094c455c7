/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

import java.util.ArrayList;
import java.util.List;

/** A list of child objects that also remembers the items deleted from it. */
public class ASIList<T> extends ArrayList<T> {
    private final List<T> deleted = new ArrayList<T>();

    public void addDeleted(T item) {
        remove(item);
        deleted.add(item);
    }

    public List<T> getDeleted() {
        return deleted;
    }
}
