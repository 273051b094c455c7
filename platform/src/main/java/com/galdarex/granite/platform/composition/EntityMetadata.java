/*
 * Records whether an entity is abstract and, optionally, the names of its subclass DAOs, copied
 * into an array in list order.
 */
package com.galdarex.granite.platform.composition;

import java.io.Serializable;
import java.util.List;

public class EntityMetadata implements Serializable {
    private boolean isAbstract;
    private String[] subclassDAOs = null;

    protected EntityMetadata() {
    }

    public EntityMetadata(boolean isAbstract) {
        this.isAbstract = isAbstract;
    }

    public EntityMetadata(boolean isAbstract, List<String> daoSubclassNames)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        this.isAbstract = isAbstract;

        // A null list leaves subclassDAOs null, so getSubclassDaoNames then returns null rather
        // than an empty array.
        if (daoSubclassNames != null) {
            subclassDAOs = new String[daoSubclassNames.size()];

            int i = 0;
            for (String daoName : daoSubclassNames) {
                subclassDAOs[i++] = daoName;
            }
        }
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    /**
     * Returns null when no names were given or subNo falls outside 0 to length-1; for example,
     * with two names, index 2 gives null.
     */
    public String getSubclassDaoName(int subNo) {
        if ((subclassDAOs != null) && (subNo >= 0) && (subNo < subclassDAOs.length)) {
            return (subclassDAOs[subNo]);
        }
        return (null);
    }

    public String[] getSubclassDaoNames() {
        return(subclassDAOs);
    }
}
