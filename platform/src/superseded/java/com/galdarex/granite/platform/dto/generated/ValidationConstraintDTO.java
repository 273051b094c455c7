/*
 * Describes one validation rule for a named field of a named class within an application. The rule
 * carries length bounds as Long, value bounds as Double, required and read-only flags, a regular
 * expression and a list of strings. These eleven values live in per-instance Field slots reached
 * through FIELD_ indices and are exposed to the DTO base class through getFields and
 * getFieldNames. getKey returns EmptyKey.getInstance() instead of a key built from any slot.
 * Serialization writes a confirmation flag before the base class's state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * Covers the unchecked cast to List<String> in getListData and the raw Field usage.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ValidationConstraintDTO extends DTO implements Externalizable, ValidatableDTO {
	// Serialization compares this value between writer and reader, so it needs to change whenever
	// the layout written by writeExternal changes.
	public static final long serialVersionUID = 1;
	
    // Names the DAO by string rather than by Class, so this DTO does not depend on the DAO at
    // compile time.
    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

	// confirmation flag
	private boolean isConfirmed = false;
	
	// fields
	public static final int FIELD_ApplicationId = 0;
	public static final int FIELD_ClassName = 1;
	public static final int FIELD_FieldName = 2;
	public static final int FIELD_MinLength = 3;
	public static final int FIELD_MaxLength = 4;
	public static final int FIELD_MinValue = 5;
	public static final int FIELD_MaxValue = 6;
	public static final int FIELD_Required = 7;
	public static final int FIELD_Readonly = 8;
	public static final int FIELD_RegularExpression = 9;
	public static final int FIELD_ListData = 10;
	
	// Order must match the FIELD_ constants and fields: FIELD_Readonly is 8, so fieldNames[8] is
	// "readonly" and fields[8] is a BooleanField. The static array is returned directly and shared
	// by every instance.
	protected static String[] fieldNames = {"applicationId", "className", "fieldName", "minLength", "maxLength", "minValue", "maxValue", "required", "readonly", "regularExpression", "listData"};
	@Override
	public String[] getFieldNames() { return fieldNames; }
	
	// The Field subclass at each index must agree with the getter's cast: indices 3 and 4 hold
	// LongField for the Long length bounds, and 5 and 6 hold DoubleField for the Double value
	// bounds. The trailing comma adds no element, leaving eleven entries.
	protected Field[] fields = new Field[] {	
	                                   new LongField(),
                                       new StringField(),	
                                       new StringField(),	
                                       new LongField(),	
                                       new LongField(),	
                                       new DoubleField(),	
                                       new DoubleField(),	
                                       new BooleanField(),	
                                       new BooleanField(),	
                                       new StringField(),	
                    						new ListField(),};
	public Field[] getFields() {	
 	return fields;}

	// No bounds check: indices outside 0 to 10 throw ArrayIndexOutOfBoundsException.
	public Field getField(int fieldNo) {
 return fields[fieldNo]; }
    
    public static final String daoClassName = "com.galdarex.granite.platform.dao.ValidationConstraintDAO";
	// No slot feeds the key, so setting the application id, class name or field name never changes
	// what getKey returns.
	public Key getKey()
      { return EmptyKey.getInstance(); }

	// getters/setters
	public Long getApplicationId() { return (Long)fields[FIELD_ApplicationId].get(); }
	public void setApplicationId(Long value) { fields[FIELD_ApplicationId].set(value); }
	public boolean isDirtyApplicationId() { return fields[FIELD_ApplicationId].isDirty(); }
	
	public String getClassName() { return (String)fields[FIELD_ClassName].get(); }
	public void setClassName(String value) { fields[FIELD_ClassName].set(value); }
	public boolean isDirtyClassName() { return fields[FIELD_ClassName].isDirty(); }
	
	public String getFieldName() { return (String)fields[FIELD_FieldName].get(); }
	public void setFieldName(String value) { fields[FIELD_FieldName].set(value); }
	public boolean isDirtyFieldName() { return fields[FIELD_FieldName].isDirty(); }
	
	// Lengths come back as Long and the value bounds below as Double; a new bound needs a Field
	// subclass at its index whose stored type matches the getter's cast, or reads fail with a
	// ClassCastException.
	public Long getMinLength() { return (Long)fields[FIELD_MinLength].get(); }
	public void setMinLength(Long value) { fields[FIELD_MinLength].set(value); }
	public boolean isDirtyMinLength() { return fields[FIELD_MinLength].isDirty(); }
	
	public Long getMaxLength() { return (Long)fields[FIELD_MaxLength].get(); }
	public void setMaxLength(Long value) { fields[FIELD_MaxLength].set(value); }
	public boolean isDirtyMaxLength() { return fields[FIELD_MaxLength].isDirty(); }
	
	public Double getMinValue() { return (Double)fields[FIELD_MinValue].get(); }
	public void setMinValue(Double value) { fields[FIELD_MinValue].set(value); }
	public boolean isDirtyMinValue() { return fields[FIELD_MinValue].isDirty(); }
	
	public Double getMaxValue() { return (Double)fields[FIELD_MaxValue].get(); }
	public void setMaxValue(Double value) { fields[FIELD_MaxValue].set(value); }
	public boolean isDirtyMaxValue() { return fields[FIELD_MaxValue].isDirty(); }
	
	public Boolean getRequired() { return (Boolean)fields[FIELD_Required].get(); }
	public void setRequired(Boolean value) { fields[FIELD_Required].set(value); }
	public boolean isDirtyRequired() { return fields[FIELD_Required].isDirty(); }
	
	public Boolean getReadonly() { return (Boolean)fields[FIELD_Readonly].get(); }
	public void setReadonly(Boolean value) { fields[FIELD_Readonly].set(value); }
	public boolean isDirtyReadonly() { return fields[FIELD_Readonly].isDirty(); }
	
	public String getRegularExpression() { return (String)fields[FIELD_RegularExpression].get(); }
	public void setRegularExpression(String value) { fields[FIELD_RegularExpression].set(value); }
	public boolean isDirtyRegularExpression() { return fields[FIELD_RegularExpression].isDirty(); }
	
	// The cast to List<String> is unchecked, so a non-String element shows up only when an element
	// is read as a String. This slot has no isDirty accessor.
	public List<String> getListData() { return (List<String>)fields[FIELD_ListData].get(); }
	public void setListData(List<String> value) { fields[FIELD_ListData].set(value); }
	
		// The flag sits outside the eleven slots, so only the explicit write and read below carry
		// it, and it is false on a new instance.
		public boolean isConfirmed() { return isConfirmed; }
		public void setConfirmed(boolean yesNo) { isConfirmed = yesNo; }
		// Takes the flag off the stream before the base class reads its part, the same order
		// writeExternal writes them in.
		public void readExternal(ObjectInput in) 
		    throws IOException, ClassNotFoundException 
		{
		isConfirmed = in.readBoolean();
		super.readExternal(in);
		}
		
		// Writes the flag first so readExternal can read it back before delegating the rest of the
		// stream to the base class.
		public void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
		}
}
