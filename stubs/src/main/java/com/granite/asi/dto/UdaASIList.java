/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

import com.granite.asi.dto.clientview.Uda;
import com.granite.asi.factory.DataObjectFactory;

import java.util.List;

/** The user-defined attributes (UDAs) of an object. */
public interface UdaASIList extends List<Uda> {
    Uda getUda(String groupName, String udaName);

    void setUda(String groupName, String udaName, String value, boolean create, DataObjectFactory factory);

    void addDeleted(Uda uda);
}
