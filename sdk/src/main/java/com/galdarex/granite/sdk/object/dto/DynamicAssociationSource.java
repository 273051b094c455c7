/*
 * Enumerates the persisted string codes naming where a dynamic association comes from, and
 * resolves a code back to its constant through a map built once at class load.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum(String.class)
public enum DynamicAssociationSource implements PersistedEnum<String, DynamicAssociationSource> {

    NULL_VALUE(null),
    AMO_ASSOCIATION("amo"),
    USER_DEFINED_ASSOCIATION("udc"),
    PATH_NETWORK_RELATIONSHIP("pnr"),
    DYNAMIC_ASSOCIATION_TABLE("dat"),
    ASSOCIATED_OBJECT("ao");

    private static HashMap<String, DynamicAssociationSource> map =
            new HashMap<String, DynamicAssociationSource>();

    static {
        for (DynamicAssociationSource e : EnumSet.allOf(DynamicAssociationSource.class)) {
            // NULL_VALUE is kept out of the map because its code is null; the lookups handle null
            // separately.
            if (e != NULL_VALUE) {
                map.put(e.getValue(), e);
            }
        }
    }

    private String value;

    private DynamicAssociationSource(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }

    public DynamicAssociationSource getEnum(String value) {
        return value == null ? NULL_VALUE : map.get(value);
    }

    /**
     * For example "pnr" gives PATH_NETWORK_RELATIONSHIP, null gives NULL_VALUE, and an unknown
     * code gives null.
     */
    public static DynamicAssociationSource getEnumFromValue(String value) {
        return value == null ? NULL_VALUE : map.get(value);
    }

}
