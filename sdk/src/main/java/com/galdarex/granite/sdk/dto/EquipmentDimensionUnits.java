/*
 * Maps equipment dimension units to the integers 1, 2 and 3 used to persist them, and back again
 * through a shared reverse index.
 */
package com.galdarex.granite.sdk.dto;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum(String.class)
public enum EquipmentDimensionUnits implements PersistedEnum<Integer, EquipmentDimensionUnits> {

    INCHES(1),
    MILLIMETER(2),
    RACKUNITS(3);

    /**
     * Filled once when the enum class initializes; looking up an unmapped integer, or null,
     * returns null.
     */
    private static HashMap<Integer, EquipmentDimensionUnits> map = new HashMap<>();
    static {
        for(EquipmentDimensionUnits e : EnumSet.allOf(EquipmentDimensionUnits.class)) {
            map.put(e.getValue(), e);
        }
    }

    private Integer value;

    EquipmentDimensionUnits(Integer value) {
        this.value = value;
    }

    @Override
    public Integer getValue() { return value; }

    /**
     * Ignores the constant it is called on and uses the shared map, giving the same result as
     * getEnumFromValue.
     */
    @Override
    public EquipmentDimensionUnits getEnum(Integer value) { return map.get(value); }

    public static EquipmentDimensionUnits getEnumFromValue(Integer value) { return map.get(value); }
}
