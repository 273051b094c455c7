/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.util;

import com.granite.asi.dto.DataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query by example: the first entry is the example of the objects sought; further entries narrow it (such
 * as RESOURCEQUERYITEM entries naming associated objects).
 */
public class Query implements Serializable {
    private final List<DataObject> entries = new ArrayList<DataObject>();
    private final List<QueryKeys> keys = new ArrayList<QueryKeys>();

    public void addQueryEntry(DataObject example) {
        addQueryEntry(example, QueryKeys.DEFAULT);
    }

    public void addQueryEntry(DataObject example, QueryKeys key) {
        entries.add(example);
        keys.add(key);
    }

    /** Adds the entries of another query to this one. */
    public void append(Query query) {
        entries.addAll(query.entries);
        keys.addAll(query.keys);
    }

    public List<DataObject> getEntries() {
        return entries;
    }

    public List<QueryKeys> getKeys() {
        return keys;
    }
}
