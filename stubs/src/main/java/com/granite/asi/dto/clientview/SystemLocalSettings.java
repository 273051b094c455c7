/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.AbstractDataObject;

/** A system setting: a name, its value, and its value for the region. */
public class SystemLocalSettings extends AbstractDataObject {
    private String name;
    private String value;
    private String regionalValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRegionalValue() {
        return regionalValue;
    }

    public void setRegionalValue(String regionalValue) {
        this.regionalValue = regionalValue;
    }
}
