package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Persistent record with five local fields. Its indices differ from PluginConditionDTO (here
 * Enabled is slot 2 and Deletable slot 4), so the FIELD_ constants, LOCAL_FIELD_NAMES and the
 * fields array must stay in step.
 */
public class PluginExtensionPointDTO extends com.galdarex.granite.platform.persistence.dto.DTO implements java.io.Externalizable, ValidatableDTO {
  private boolean isConfirmed = false;

  public static final long serialVersionUID = 1L;

  public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginExtensionPointDAO";

  /**
  Defines the index of the extPointId field
  */
  public static final int FIELD_ExtPointId = 0;
  /**
  Defines the index of the name field
  */
  public static final int FIELD_Name = 1;

  public static final int FIELD_Enabled = 2;

  /**
   * Defines the index of the associations field
   */
  public static final int FIELD_Associations = 3;
  /**
   * Defines the index of the deletable field
   */
  public static final int FIELD_Deletable = 4;

  /**
   * Defines the local field names.
   */
  private static String[] LOCAL_FIELD_NAMES = {
    "extPointId",
    "name",
    "enabled",
    "associations",
    "deletable"
  };

  /** The local and parent field names are merged and stored here. */
  private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.platform.persistence.dto.DTO.getFIELD_NAMES(), PluginExtensionPointDTO.LOCAL_FIELD_NAMES);

  protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

  /**
   * Return a String array that contains the names of all fields
   */
  public String[] getFieldNames() { return FIELD_NAMES; }

  /**
   * Slot 2 is a StringField because Enabled is stored by its string value.
   */
  protected Field[] fields=
  {
  new LongField(),
  new StringField(),
  new StringField(),
  new CollectionField<com.galdarex.granite.platform.dto.PluginAssociationDTO>(),
  new BooleanField()
  };

  /**
  Gets all fields.
  
  @return All fields.
  */
  public Field[] getFields() { return fields; }

  /**
  Gets the fields by index.
  
  @param fieldNo The field index.
  @return Associated field.
  */
  public Field getField(int fieldNo) { return fields[fieldNo]; }

  /**
  Builds an PluginExtensionPointDTO object
  */
  public PluginExtensionPointDTO()
  {
    super();
    // A subclass skips this call, so it is not initialized with this class's name count, which is
    // the parent names plus five.
    if (this.getClass().equals(PluginExtensionPointDTO.class))
    {
      this.initFields(new Field[FIELD_NAMES.length]);
    }
  }

  /**
  Gets the DAO class name of PluginExtensionPointDTO
  */
  public String getDaoClassName()
  {
    return "com.galdarex.granite.platform.dao.PluginExtensionPointDAO";
  }

  /**
  Returns the PluginExtensionPointDTO primary key
  */
  public com.galdarex.granite.platform.persistence.key.Key getKey()
  {
    // Primary key built from extPointId as it currently stands.
    return new com.galdarex.granite.platform.persistence.key.LongKey(getExtPointId());
  }

  /**
  Get the value of the extPointId field
  */
  public java.lang.Long getExtPointId()
  {
    return (java.lang.Long) fields[FIELD_ExtPointId].get();
  }

  /**
  Set the value of the extPointId field
  */
  public void setExtPointId(java.lang.Long extPointId)
  {
    fields[FIELD_ExtPointId].set(extPointId);
  }

  /**
  Return the dirty state of the extPointId field
  */
  public boolean isDirtyExtPointId()
  {
    return fields[FIELD_ExtPointId].isDirty();
  }

  /**
  Get the value of the name field
  */
  public java.lang.String getName()
  {
    return (java.lang.String) fields[FIELD_Name].get();
  }

  /**
  Set the value of the name field
  */
  public void setName(java.lang.String name)
  {
    fields[FIELD_Name].set(name);
  }

  /**
  Return the dirty state of the name field
  */
  public boolean isDirtyName()
  {
    return fields[FIELD_Name].isDirty();
  }

  /**
   * Maps the stored string back to an Enabled constant through getEnumFromValue.
   */
  public Enabled getEnabled()
  {
    return Enabled.getEnumFromValue((String) fields[FIELD_Enabled].get());
  }

  /**
   * Only code.getValue() is stored, and a null code throws NullPointerException.
   */
  public void setEnabled(Enabled code)
  {
    fields[FIELD_Enabled].set(code.getValue());
  }

  public boolean isDirtyEnabled()
  {
    return fields[FIELD_Enabled].isDirty();
  }

  public ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO> getAssociations()
  {
    // Unchecked cast to ManagedList, while setAssociations accepts any List.
    return (ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO>) fields[FIELD_Associations].get();
  }

  public void setAssociations(java.util.List<com.galdarex.granite.platform.dto.PluginAssociationDTO> associations)
  {
    fields[FIELD_Associations].set(associations);
  }

  public java.lang.Boolean getDeletable()
  {
    return (java.lang.Boolean) fields[FIELD_Deletable].get();
  }

  public void setDeletable(java.lang.Boolean parameters)
  {
    fields[FIELD_Deletable].set(parameters);
  }

  /**
  Return the dirty state of the Deletable field
  */
  public boolean isDirtyDeletable()
  {
    return fields[FIELD_Deletable].isDirty();
  }

  /**
  * This method is from the ValidatableDTO interface and returns whether
  * the values have been confirmed.
  */
  public boolean isConfirmed()
  {
    return isConfirmed;
  }

  /**
  * This method is from the ValidatableDTO interface and sets whether
  * the values have been confirmed.
  *
  * @param yesNo true if user has confirmed the values, false if they are
  * not confirmed yet.
  */
  public void setConfirmed(boolean yesNo) {
    isConfirmed = yesNo;
  }

  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException
  {
    // isConfirmed is read first, matching writeExternal. The two orders must change together.
    isConfirmed = in.readBoolean();
    super.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Kept outside the fields array, so it is written separately ahead of the inherited state.
    out.writeBoolean(isConfirmed);
    super.writeExternal(out);
  }
}
