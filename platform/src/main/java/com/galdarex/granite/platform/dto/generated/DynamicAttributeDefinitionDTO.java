/*
 * Describes one dynamic attribute: name, label, data type, numeric bounds, maximum length,
 * read-only, mandatory and hidden flags, sequence number, group id and picklist id. Thirteen typed
 * holders store these values, addressed by FIELD_ constants, and the attribute id is the primary
 * key. The data type is stored as a one-letter code in a StringField. Its accessors convert that
 * code to and from the nested DataType enum through the enum's lookup map. The confirmation flag
 * is serialized before the superclass state and read back in that order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.PersistedEnum;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.HashMap;

/* Generated source for DynamicAttributeDefinitionDTO */
public class DynamicAttributeDefinitionDTO extends DTO implements Externalizable, ValidatableDTO {
    public static final long serialVersionUID = 1L;

    /**
     * The initFields call happens only when the runtime class is exactly this one. Its array
     * length is the merged inherited-plus-local name count, not the thirteen local holders.
     */
    public DynamicAttributeDefinitionDTO() {
        if (getClass().equals(DynamicAttributeDefinitionDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    private boolean isConfirmed = false;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.DynamicAttributeDefinitionDAO";

    /**
     * Indices 0 to 12 must line up with LOCAL_FIELD_NAMES and with the holder types in the fields
     * array.
     */
    public static final int FIELD_AttributeId = 0;
    public static final int FIELD_AttributeName = 1;
    public static final int FIELD_AttributeLabel = 2;
    public static final int FIELD_DataType = 3;
    public static final int FIELD_MinimumValue = 4;
    public static final int FIELD_MaximumValue = 5;
    public static final int FIELD_MaximumLength = 6;
    public static final int FIELD_ReadOnly = 7;
    public static final int FIELD_Mandatory = 8;
    public static final int FIELD_Hidden = 9;
    public static final int FIELD_SequenceNumber = 10;
    public static final int FIELD_GroupId = 11;
    public static final int FIELD_QualifiedPicklistId = 12;
    private static String[] LOCAL_FIELD_NAMES = { "attributeId", "attributeName", "attributeLabel", "dataType",
            "minimumValue", "maximumValue", "maximumLength", "readOnly", "mandatory", "hidden", "sequenceNumber",
            "groupId", "qualifiedPicklistId" };
    private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
    @Override
    public String[] getFieldNames() { return FIELD_NAMES; }

    /**
     * Position 3 is a StringField because the data type is kept as its code, not as the enum.
     * Positions 4 and 5 are DoubleFields, 6 and 10 are IntegerFields, and 7 to 9 are
     * BooleanFields. Each matches the cast in its getter.
     */
    protected Field[] fields = new Field[] { new LongField(), new StringField(), new StringField(),
							new StringField(), new DoubleField(), new DoubleField(), new IntegerField(),
							new BooleanField(), new BooleanField(), new BooleanField(), new IntegerField(), 
							new LongField(), new StringField() };
    @Override
    public Field[] getFields() { return fields; }

    @Override
    public Field getField(final int fieldNo) {
        return fields[fieldNo];
    }

    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

    @Override
    public Key getKey() {
		return new LongKey(this.getAttributeId());	
    }

    public Long getAttributeId() {
        return (Long)fields[FIELD_AttributeId].get();
    }

    public void setAttributeId(Long value) {
        fields[FIELD_AttributeId].set(value);
    }

    public boolean isDirtyAttributeId() {
        return fields[FIELD_AttributeId].isDirty();
    }

    public String getAttributeName() {
        return (String)fields[FIELD_AttributeName].get();
    }

    public void setAttributeName(String value) {
        fields[FIELD_AttributeName].set(value);
    }

    public boolean isDirtyAttributeName() {
        return fields[FIELD_AttributeName].isDirty();
    }

    public String getAttributeLabel() {
        return (String)fields[FIELD_AttributeLabel].get();
    }

    public void setAttributeLabel(String value) {
        fields[FIELD_AttributeLabel].set(value);
    }

    public boolean isDirtyAttributeLabel() {
        return fields[FIELD_AttributeLabel].isDirty();
    }

    /**
     * getEnum ignores its receiver and consults the shared map, so INTEGER here only serves to
     * reach the method and does not bias the result. A stored "D" yields DOUBLE, and a null or
     * unknown code yields null.
     */
    public DynamicAttributeDefinitionDTO.DataType getDataType() {
        return DynamicAttributeDefinitionDTO.DataType.INTEGER.getEnum((String)fields[FIELD_DataType].get());
    }

    /**
     * Stores the one-letter code; for example, PICKLIST is stored as "C". Passing null throws
     * NullPointerException from value.getValue().
     */
    public void setDataType(DynamicAttributeDefinitionDTO.DataType value) {
        fields[FIELD_DataType].set(value.getValue());
    }

    public boolean isDirtyDataType() {
        return fields[FIELD_DataType].isDirty();
    }

    public Double getMinimumValue() {
        return (Double)fields[FIELD_MinimumValue].get();
    }

    public void setMinimumValue(Double value) {
        fields[FIELD_MinimumValue].set(value);
    }

    public boolean isDirtyMinimumValue() {
        return fields[FIELD_MinimumValue].isDirty();
    }

    public Double getMaximumValue() {
        return (Double)fields[FIELD_MaximumValue].get();
    }

    public void setMaximumValue(Double value) {
        fields[FIELD_MaximumValue].set(value);
    }

    public boolean isDirtyMaximumValue() {
        return fields[FIELD_MaximumValue].isDirty();
    }

    public Integer getMaximumLength() {
        return (Integer)fields[FIELD_MaximumLength].get();
    }

    public void setMaximumLength(Integer value) {
        fields[FIELD_MaximumLength].set(value);
    }

    public boolean isDirtyMaximumLength() {
        return fields[FIELD_MaximumLength].isDirty();
    }

    public Boolean getReadOnly() {
        return (Boolean)fields[FIELD_ReadOnly].get();
    }

    public void setReadOnly(Boolean value) {
        fields[FIELD_ReadOnly].set(value);
    }

    public boolean isDirtyReadOnly() {
        return fields[FIELD_ReadOnly].isDirty();
    }

    public Boolean getMandatory() {
        return (Boolean)fields[FIELD_Mandatory].get();
    }

    public void setMandatory(Boolean value) {
        fields[FIELD_Mandatory].set(value);
    }

    public boolean isDirtyMandatory() {
        return fields[FIELD_Mandatory].isDirty();
    }

    public Boolean getHidden() {
        return (Boolean)fields[FIELD_Hidden].get();
    }

    public void setHidden(Boolean value) {
        fields[FIELD_Hidden].set(value);
    }

    public boolean isDirtyHidden() {
        return fields[FIELD_Hidden].isDirty();
    }

    public Integer getSequenceNumber() {
        return (Integer)fields[FIELD_SequenceNumber].get();
    }

    public void setSequenceNumber(Integer value) {
        fields[FIELD_SequenceNumber].set(value);
    }

    public boolean isDirtySequenceNumber() {
        return fields[FIELD_SequenceNumber].isDirty();
    }

    public Long getGroupId() {
        return (Long)fields[FIELD_GroupId].get();
    }

    public void setGroupId(Long value) {
        fields[FIELD_GroupId].set(value);
    }

    public boolean isDirtyGroupId() {
        return fields[FIELD_GroupId].isDirty();
    }

    public String getQualifiedPicklistId() {
        return (String)fields[FIELD_QualifiedPicklistId].get();
    }

    public void setQualifiedPicklistId(String value) {
        fields[FIELD_QualifiedPicklistId].set(value);
    }

    public boolean isDirtyQualifiedPicklistId() {
        return fields[FIELD_QualifiedPicklistId].isDirty();
    }

    @Override
    public boolean isConfirmed() {
        return this.isConfirmed;
    }

    @Override
    public void setConfirmed(final boolean yesNo) {
        this.isConfirmed = yesNo;
    }

    /* overrides DTO.readExternal(ObjectInput in) */
    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the flag before delegating because writeExternal writes it first. Both sides must
        // keep this order.
        this.isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    /* overrides DTO.writeExternal(ObjectOutput out) */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeBoolean(this.isConfirmed);
        super.writeExternal(out);
    }

    /**
     * Each constant carries the code persisted in the DataType field. The eleven codes are all
     * distinct, so every constant round-trips through the map. A new constant needs an unused
     * code, or its map entry would replace the earlier one.
     */
    public enum DataType implements PersistedEnum<String, DataType> {
		INTEGER ("I"),
		LONG ("L"),
		FLOAT ("F"),
		DOUBLE ("D"),
		STRING ("S"),
		BOOLEAN ("B"),	
		TIMESTAMP ("T"),
		TIMEPOINT ("P"),
		PASSWORD ("A"),
		URL ("U"),
		PICKLIST ("C");

		private String value;

		private DataType(String value){
			this.value = value;
		}

		/**
		 * Enum constants are created before other static fields. The static block below therefore
		 * fills the map only after all eleven constants exist. Both lookup methods share this map.
		 */
		private static HashMap<String, DataType> map = new HashMap<String, DataType>();
		static {
			for (DataType e: EnumSet.allOf(DataType.class)){
				map.put(e.getValue(), e);
			}
		};

		@Override
		public String getValue(){
			return value;
		}

		/**
		 * Instance form required by PersistedEnum. It returns the same constant as
		 * getEnumFromValue, whichever constant it is called on.
		 */
		@Override
		public DataType getEnum(String value){
			return map.get(value);
		}

		/**
		 * Static form of the same lookup, usable without an instance; it returns null for a code
		 * not in the map.
		 */
		public static DataType getEnumFromValue(String value){
			return map.get(value);
		}
	}
}
