package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.PersistedEnum;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.sql.Timestamp;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * This is the base DTO for a dynamic attribute.  A dynamic attribute must
 * adhere to this interface.
 */
public abstract class DynamicAttributeDTO extends DTO {
	
	public abstract Long getID();
	public abstract void setID(Long id);
	public abstract boolean isDirtyID();
	
	public abstract Long getOwningObjectId();
	public abstract void setOwningObjectId(Long owningObjectId);
	public abstract boolean isDirtyOwningObjectId();
	
	public abstract Long getAttributeDefinitionId();
	public abstract void setAttributeDefinitionId(Long attributeId);
	public abstract boolean isDirtyAttributeDefinitionId();
	
	public abstract Type getType();
	public abstract void setType(Type type);
	public abstract boolean isDirtyType();
	
	public abstract String getStringValue();
	/**
	 * This base setter stores no value; it only records the type, which decides the literal and
	 * the column chosen by the static helpers below.
	 */
	public void setStringValue(String value) {
		this.setType(Type.STRING);
	}// end of method
	public abstract boolean isDirtyStringValue();
	
	public abstract Integer getIntegerValue();
	public void setIntegerValue(Integer value) {
		this.setType(Type.INTEGER);
	}// end of method
	public abstract boolean isDirtyIntegerValue();
	
	public abstract Long getLongValue();
	public void setLongValue(Long value) {
		this.setType(Type.LONG);
	}// end of method
	public abstract boolean isDirtyLongValue();
	
	public abstract Float getFloatValue();
	public void setFloatValue(Float value) {
		this.setType(Type.FLOAT);
	}// end of method
	public abstract boolean isDirtyFloatValue();
	
	public abstract Double getDoubleValue();
	public void setDoubleValue(Double value) {
		this.setType(Type.DOUBLE);
	}// end of method
	public abstract boolean isDirtyDoubleValue();
	
	public abstract Boolean getBooleanValue();
	public void setBooleanValue(Boolean value) {
		this.setType(Type.BOOLEAN);
	}// end of method
	public abstract boolean isDirtyBooleanValue();
	
	public abstract Timestamp getTimestampValue();
	public void setTimestampValue(Timestamp value) {
		this.setType(Type.TIMESTAMP);
	}// end of method
	public abstract boolean isDirtyTimestampValue();
	
	public abstract TimePoint getTimePointValue();
	public void setTimePointValue(TimePoint value) {
		this.setType(Type.TIMEPOINT);
	}// end of method
	public abstract boolean isDirtyTimePointValue();
	
	/**
	 * Returns the field ID that has an active value.
	 */
	public abstract int getActiveFieldNumber();
	
	/**
	 * Returns SQL text for the value of the DTO's current type, or the keyword null when that
	 * value is null. A null type makes the switch throw NullPointerException.
	 */
	public static String getValueAsSqlLiteral(DynamicAttributeDTO dto) {
		switch (dto.getType()) {
			// embedded single quotes are doubled to keep the literal intact
			case STRING: return (dto.getStringValue() == null ? "null" : "'"+dto.getStringValue().replace("'", "''")+"'");
			
			case INTEGER: return (dto.getIntegerValue() == null ? "null" : dto.getIntegerValue().toString());
			case LONG: return (dto.getLongValue() == null ? "null" : dto.getLongValue().toString());
			case FLOAT: return (dto.getFloatValue() == null ? "null" : dto.getFloatValue().toString());
			case DOUBLE: return (dto.getDoubleValue() == null ? "null" : dto.getDoubleValue().toString());
			
			// Booleans are written as 'Y' or 'N', not as true or false.
			case BOOLEAN: return (dto.getBooleanValue() == null ? "null" : (dto.getBooleanValue() ? "'Y'" : "'N'"));
			
			case TIMESTAMP: return (dto.getTimestampValue() == null ? "null" : "'"+dto.getTimestampValue().toString()+"'");
			
			case TIMEPOINT: return (dto.getTimePointValue() == null ? "null" : dto.getTimePointValue().toString());
			
			default: return "null";
		}// end of switch
	}// end of method
	
	/**
	 * Returns the column that is used for the given type in this schema.
	 */
	public static String getColumnFromType(Type type) {
		// Maps each type to its value column; a null type throws NullPointerException from the
		// switch.
		switch (type) {
			case STRING: return "STRING_VALUE";
			case INTEGER: return "INTEGER_VALUE";
			case LONG: return "LONG_VALUE";
			case FLOAT: return "FLOAT_VALUE";
			case DOUBLE: return "DOUBLE_VALUE";
			case BOOLEAN: return "BOOLEAN_VALUE";
			case TIMESTAMP: return "TIMESTAMP_VALUE";
			case TIMEPOINT: return "TIME_POINT_VALUE";
			
			default: return null;
		}// end of switch block
	}// end of method
	
	/**
	 * Enum representing the different types that the dynamic attribute value can be.
	 */
	public enum Type implements PersistedEnum<String,Type> {
		/**
		 * The one-letter codes are the persisted values and the keys of the lookup map, so they
		 * must stay unique and unchanged or stored rows stop resolving.
		 */
		STRING("S"), INTEGER("I"), LONG("L"), FLOAT("F"), DOUBLE("D"), BOOLEAN("B"), TIMESTAMP("T"), TIMEPOINT("P");
		
		private String dbValue;
		private static HashMap<String,Type> map = new HashMap<String, Type>();
		
		static {
			// Builds the code-to-type lookup once; an unknown code later returns null.
			for (Type e : EnumSet.allOf(Type.class)) {
				map.put(e.getValue(), e);
			}// end of for loop
		}// end of static block
		
		private Type(String val) {
			dbValue = val;
		}// end of constructor
		
		public String getValue() {
			return dbValue;
		}// end of method

		/**
		 * Ignores this instance and gives the same result as getEnumFromValue.
		 */
		public Type getEnum(String value) {
			return map.get(value);
		}// end of method
		
		public static Type getEnumFromValue(String value) {
			return map.get(value);
		}// end of method
		
	}// end of Type class
	
}// end of DynamicAttributeDTO class
