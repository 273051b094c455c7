/*
 * Maps three deployment states to two-letter persisted codes, and back, through a static table
 * built once when the enum class initializes.
 */
package com.galdarex.granite.sdk.dto;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum (String.class)
    public enum RootDeploymentStatus implements PersistedEnum<String, RootDeploymentStatus> {

        ACTIVE("AC"),PENDING("PN"),DECOMMISSIONED("DC");
        
        private static HashMap<String,RootDeploymentStatus> map;
        
        static {
        	map = new HashMap<>();
        	for(RootDeploymentStatus e: EnumSet.allOf(RootDeploymentStatus.class)) {
        		map.put(e.getValue(), e);
        	}
        };

        private String value;

        private RootDeploymentStatus(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public RootDeploymentStatus getEnum(String value) {
        	// Ignores the receiver and reads the shared map, so any constant decodes any code:
        	// "PN" gives PENDING, and an unknown code gives null.
        	return map.get(value);
        }
        
        public static RootDeploymentStatus getEnumFromValue(String value) {
        	return map.get(value);
        }
    }
