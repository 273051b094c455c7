/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

import com.granite.asi.dto.clientview.Uda;
import com.granite.asi.factory.DataObjectFactory;

import java.util.Objects;

/** UDAs are told apart by group and name: adding one that is there already updates it. */
public class UdaASIListImpl extends ASIList<Uda> implements UdaASIList {

    public Uda getUda(String groupName, String udaName) {
        for (Uda uda : this) {
            if (Objects.equals(uda.getGroupName(), groupName) && Objects.equals(uda.getUdaName(), udaName)) {
                return uda;
            }
        }
        return null;
    }

    /** Sets a UDA's value; an empty value removes the UDA, a missing one is made when create is set. */
    public void setUda(String groupName, String udaName, String value, boolean create, DataObjectFactory factory) {
        Uda uda = getUda(groupName, udaName);
        if (value == null || value.isEmpty()) {
            if (uda != null) {
                addDeleted(uda);
            }
        } else if (uda != null) {
            uda.setUdaValue(value);
        } else if (create) {
            uda = new Uda();
            uda.setGroupName(groupName);
            uda.setUdaName(udaName);
            uda.setUdaValue(value);
            super.add(uda);
        }
    }

    public boolean add(Uda uda) {
        update(null, uda);
        return true;
    }

    /** Replaces old (or else the UDA of the same group and name) by uda, or adds uda. */
    public void update(Object old, Uda uda) {
        int i = old == null ? -1 : indexOf(old);
        if (i < 0) {
            i = indexOf(getUda(uda.getGroupName(), uda.getUdaName()));
        }
        if (i < 0) {
            super.add(uda);
        } else {
            set(i, uda);
        }
    }
}
