/*
 * Holds one plugin registry record as eleven typed Field slots, read and written through getters
 * and setters that index the slots by the FIELD_ constants. The constants, LOCAL_FIELD_NAMES and
 * the fields array must list the same eleven entries in the same order, because each getter simply
 * casts whatever its slot returns. ClassType and Enabled are enums stored as strings and converted
 * on every access. A confirmation flag lives outside the slots and is serialized ahead of the
 * state that DTO writes.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class AbstractPluginRegistryDTO extends DTO implements Externalizable, ValidatableDTO
{
    public static final long serialVersionUID = 1L;
	/**
	 * Returned unchanged by getDaoClassName; it is a plain string, so a renamed DAO class is not
	 * caught at compile time.
	 */
	public static final String daoClassName = "com.galdarex.granite.platform.dao.AbstractPluginRegistryDAO";

    public AbstractPluginRegistryDTO() {
 		// The exact-class test is false for a subclass instance, so this constructor then skips
 		// initFields; the instance field initializers below have already run by the time this body
 		// executes.
 		if (this.getClass().equals(AbstractPluginRegistryDTO.class)) {
			this.initFields( new Field[AbstractPluginRegistryDTO.FIELD_NAMES.length] );
		}
    }
    /**
     * Not one of the Field slots, so no isDirty method reports it; it starts false for each new
     * instance and readExternal overwrites it.
     */
    private boolean isConfirmed = false;

// Column indexing...
    public static final int FIELD_PluginId = 0;
    public static final int FIELD_Name = 1;
    public static final int FIELD_ApplicationId = 2;
    public static final int FIELD_ClassName = 3;
    public static final int FIELD_ClassType = 4;
    public static final int FIELD_Description = 5;
    public static final int FIELD_EjbUrl = 6;
    public static final int FIELD_Enabled = 7;
    public static final int FIELD_IsCondition = 8;
    public static final int FIELD_Parameters = 9;
    public static final int FIELD_Deletable = 10;
    /**
     * Names the eleven slots in the order of the FIELD_ constants, so FIELD_Parameters = 9 matches
     * "parameters". It must stay declared above FIELD_NAMES, because static initializers run top
     * to bottom and merge would otherwise receive null.
     */
    private static String[] LOCAL_FIELD_NAMES = { "pluginId", "name", "applicationId", "className", "classType", "description", "ejbUrl", "enabled", "isCondition", "parameters", "deletable" };

	/**
	 * Joins DTO's names with the local ones, so its length is DTO's count plus 11 and differs from
	 * fields.length, which covers only the local slots.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), AbstractPluginRegistryDTO.LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES()
	{
		return AbstractPluginRegistryDTO.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() { return AbstractPluginRegistryDTO.getFIELD_NAMES(); }

    /**
     * Slot types follow the constants: index 4 (ClassType) and 7 (Enabled) are StringFields
     * holding an enum's string value, 8 and 10 are BooleanFields, and 9 is the CollectionField for
     * parameters. A getter whose cast does not match its slot's type would throw
     * ClassCastException.
     */
    protected Field[] fields = {new LongField(), new StringField(), new LongField(), new StringField(), new StringField(), new StringField(), new StringField(), new StringField(), new BooleanField(), new CollectionField(), new BooleanField()};

	/**
	 * Returns the live array rather than a copy, so a caller replacing an entry changes this
	 * object.
	 */
	@Override
	public Field[] getFields() { return this.fields; }

	/**
	 * An index outside 0..10 throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Field getField(int fieldNo) { return this.fields[fieldNo]; } 

	@Override
    public String getDaoClassName() {
    	return daoClassName;
    }

    /**
     * The key is built from pluginId alone; no other attribute takes part.
     */
    @Override
    public Key getKey() {
        return new LongKey(this.getPluginId());
    }

//----- Attribute: PluginId -----
    public Long getPluginId() {
        return (Long)this.fields[FIELD_PluginId].get(); }

	public void setPluginId(Long value) {
        this.fields[FIELD_PluginId].set(value);
    }

	public boolean isDirtyPluginId() { return fields[FIELD_PluginId].isDirty(); }

//----- Attribute: Name -----
    public String getName() {
        return (String)this.fields[FIELD_Name].get(); }

	public void setName(String value) {
        this.fields[FIELD_Name].set(value);
    }

	public boolean isDirtyName() { return fields[FIELD_Name].isDirty(); }

//----- Attribute: ApplicationId -----
    public Long getApplicationId() {
        return (Long)this.fields[FIELD_ApplicationId].get(); }

	public void setApplicationId(Long value) {
        this.fields[FIELD_ApplicationId].set(value);
    }

	public boolean isDirtyApplicationId() { return fields[FIELD_ApplicationId].isDirty(); }

//----- Attribute: ClassName -----
    public String getClassName() {
        return (String)this.fields[FIELD_ClassName].get(); }

	public void setClassName(String value) {
        this.fields[FIELD_ClassName].set(value);
    }

	public boolean isDirtyClassName() { return fields[FIELD_ClassName].isDirty(); }

//----- Attribute: ClassType -----
    public PluginTypes getClassType() {
            // The slot holds only the string value, and PluginTypes.getEnumFromValue maps it back
            // to the enum on each call.
            return PluginTypes.getEnumFromValue((String)(this.fields[FIELD_ClassType].get())); }

	public void setClassType(PluginTypes value) {
        // Stores value.getValue() rather than the enum, so a null argument throws
        // NullPointerException before the slot is touched.
        this.fields[FIELD_ClassType].set(value.getValue());
    }

	public boolean isDirtyClassType() { return fields[FIELD_ClassType].isDirty(); }

//----- Attribute: Description -----
    public String getDescription() {
        return (String)this.fields[FIELD_Description].get(); }

	public void setDescription(String value) {
        this.fields[FIELD_Description].set(value);
    }

	public boolean isDirtyDescription() { return fields[FIELD_Description].isDirty(); }

//----- Attribute: EjbUrl -----
    public String getEjbUrl() {
        return (String)this.fields[FIELD_EjbUrl].get(); }

	public void setEjbUrl(String value) {
        this.fields[FIELD_EjbUrl].set(value);
    }

	public boolean isDirtyEjbUrl() { return fields[FIELD_EjbUrl].isDirty(); }

//----- Attribute: Enabled -----
    public Enabled getEnabled() {
            // Same string-to-enum mapping as getClassType, done by Enabled.getEnumFromValue.
            return Enabled.getEnumFromValue((String)(this.fields[FIELD_Enabled].get())); }

	public void setEnabled(Enabled value) {
        // As in setClassType, a null argument fails on getValue() and leaves the slot unchanged.
        this.fields[FIELD_Enabled].set(value.getValue());
    }

	public boolean isDirtyEnabled() { return fields[FIELD_Enabled].isDirty(); }

//----- Attribute: IsCondition -----
    public Boolean getIsCondition() {
        return (Boolean)this.fields[FIELD_IsCondition].get(); }

	public void setIsCondition(Boolean value) {
        this.fields[FIELD_IsCondition].set(value);
    }

	public boolean isDirtyIsCondition() { return fields[FIELD_IsCondition].isDirty(); }

//----- Association: Parameters -----
    public ManagedList<PluginParametersDTO> getParameters() {
        // Returns the slot's collection cast to ManagedList; setParameters accepts any List and
        // passes it to the slot without converting it here.
        return (ManagedList<PluginParametersDTO>)this.fields[FIELD_Parameters].get(); }

	public void setParameters(List<PluginParametersDTO> value) {
        this.fields[FIELD_Parameters].set(value);
    }

//----- Attribute: Deletable -----
    public Boolean getDeletable() {
        return (Boolean)this.fields[FIELD_Deletable].get(); }

	public void setDeletable(Boolean value) {
        this.fields[FIELD_Deletable].set(value);
    }

	public boolean isDirtyDeletable() { return fields[FIELD_Deletable].isDirty(); }


	public boolean isConfirmed() { return this.isConfirmed; }

	public void setConfirmed(boolean yesNo) { this.isConfirmed = yesNo; }

	/**
	 * The flag is read first because writeExternal writes it first; if either order changes, the
	 * flag and DTO's data are read from the wrong positions.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes the flag before DTO's state, matching the read order in readExternal.
		out.writeBoolean(this.isConfirmed);
		super.writeExternal(out);
	}
}
