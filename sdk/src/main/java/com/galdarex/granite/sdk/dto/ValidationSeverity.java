/*
 * Pairs each validation severity with an Integer code and decodes codes through a map filled once
 * as the enum class initializes.
 */
package com.galdarex.granite.sdk.dto;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Enumerates the severity of a validation issue.
 */

@XmlEnum (String.class)
    public enum ValidationSeverity implements PersistedEnum<Integer, ValidationSeverity> {

        ERROR(Integer.valueOf(1)),WARNING(Integer.valueOf(2));
        
        private static HashMap<Integer, ValidationSeverity> map;
        
        static {
        	// The map fills after the constants exist, because enum constants are created before
        	// the rest of the static initializer runs.
        	map = new HashMap<>();
        	for(ValidationSeverity e: EnumSet.allOf(ValidationSeverity.class)) {
        		map.put(e.getValue(), e);
        	}
        };

        private Integer value;

        private ValidationSeverity(Integer value) {
            this.value = value;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        @Override
        public ValidationSeverity getEnum(Integer value) {
        	// The lookup uses Integer equality, so Integer.valueOf(2) gives WARNING while 3 or
        	// null gives null; the receiver constant plays no part.
        	return map.get(value);
        }
        
        public static ValidationSeverity getEnumFromValue(Integer value) {
        	return map.get(value);
        }
    }
