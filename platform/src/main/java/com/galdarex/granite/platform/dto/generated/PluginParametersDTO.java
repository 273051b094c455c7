package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Persistent record with six local fields. pluginParameterId is the primary key, while pluginId
 * and associationId hold LongKey references rather than plain Long values.
 */
public class PluginParametersDTO extends com.galdarex.granite.platform.persistence.dto.DTO implements java.io.Externalizable, ValidatableDTO {
  private boolean isConfirmed = false;

  public static final long serialVersionUID = 1L;

  public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginParametersDAO";

  /**
  Defines the index of the pluginParameterId field
  */
  public static final int FIELD_PluginParameterId = 0;
  /**
  Defines the index of the pluginId field
  */
  public static final int FIELD_PluginId = 1;
  /**
  Defines the index of the associationId field
   */
  public static final int FIELD_AssociationId = 2;
  /**
  Defines the index of the name field
  */
  public static final int FIELD_Name = 3;
  /**
  Defines the index of the value field
  */
  public static final int FIELD_Value = 4;
  /**
  Defines the index of the deletable field
  */
  public static final int FIELD_Deletable = 5;

  /**
   * Defines the local field names.
   */
  private static String[] LOCAL_FIELD_NAMES = {
    "pluginParameterId",
    "pluginId",
    "associationId",
    "name",
    "value",
    "deletable"
  };

  /** The local and parent field names are merged and stored here. */
  private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.platform.persistence.dto.DTO.getFIELD_NAMES(), PluginParametersDTO.LOCAL_FIELD_NAMES);

  protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

  /**
   * Return a String array that contains the names of all fields
   */
  public String[] getFieldNames() { return FIELD_NAMES; }

  /**
   * Slots 1 and 2 are LongKeyFields, which is why their getters cast to LongKey. The order must
   * match the FIELD_ constants and LOCAL_FIELD_NAMES.
   */
  protected Field[] fields=
  {
  new LongField(),
  new LongKeyField(),
  new LongKeyField(),
  new StringField(),
  new StringField(),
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
  Builds an PluginParametersDTO object
  */
  public PluginParametersDTO()
  {
    super();
    // Subclasses skip this call, so they are not initialized with this class's name count, which
    // is the parent names plus six.
    if (this.getClass().equals(PluginParametersDTO.class))
    {
      this.initFields(new Field[FIELD_NAMES.length]);
    }
  }

  /**
  Gets the DAO class name of PluginParametersDTO
  */
  public String getDaoClassName()
  {
    return "com.galdarex.granite.platform.dao.PluginParametersDAO";
  }

  /**
  Returns the PluginParametersDTO primary key
  */
  public com.galdarex.granite.platform.persistence.key.Key getKey()
  {
    // Built from pluginParameterId, not from pluginId or associationId.
    return new com.galdarex.granite.platform.persistence.key.LongKey(getPluginParameterId());
  }

  /**
  Get the value of the pluginParameterId field
  */
  public java.lang.Long getPluginParameterId()
  {
    return (java.lang.Long) fields[FIELD_PluginParameterId].get();
  }

  /**
  Set the value of the pluginParameterId field
  */
  public void setPluginParameterId(java.lang.Long pluginParameterId)
  {
    fields[FIELD_PluginParameterId].set(pluginParameterId);
  }

  /**
  Return the dirty state of the pluginParameterId field
  */
  public boolean isDirtyPluginParameterId()
  {
    return fields[FIELD_PluginParameterId].isDirty();
  }

  /**
  Get the value of the PluginId field
   */
  public com.galdarex.granite.platform.persistence.key.LongKey getPluginId()
  {
    // Returns the LongKey itself, whereas PluginConditionDTO keeps its pluginId as a plain Long.
    return (com.galdarex.granite.platform.persistence.key.LongKey) fields[FIELD_PluginId].get();
  }

  /**
  Set the value of the PluginId field
   */
  public void setPluginId(com.galdarex.granite.platform.persistence.key.LongKey pluginId)
  {
    fields[FIELD_PluginId].set(pluginId);
  }

  /**
  Return the dirty state of the PluginId field
   */
  public boolean isDirtyPluginId()
  {
    return fields[FIELD_PluginId].isDirty();
  }

  /**
  Get the value of the AssociationId field
   */
  public com.galdarex.granite.platform.persistence.key.LongKey getAssociationId()
  {
    // Also a LongKey reference, set and read without unwrapping.
    return (com.galdarex.granite.platform.persistence.key.LongKey) fields[FIELD_AssociationId].get();
  }

  /**
  Set the value of the AssociationId field
   */
  public void setAssociationId(com.galdarex.granite.platform.persistence.key.LongKey associationId)
  {
    fields[FIELD_AssociationId].set(associationId);
  }

  /**
  Return the dirty state of the AssociationId field
   */
  public boolean isDirtyAssociationId()
  {
    return fields[FIELD_AssociationId].isDirty();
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
  Get the value of the value field
  */
  public java.lang.String getValue()
  {
    return (java.lang.String) fields[FIELD_Value].get();
  }

  /**
  Set the value of the value field
  */
  public void setValue(java.lang.String value)
  {
    fields[FIELD_Value].set(value);
  }

  /**
  Return the dirty state of the value field
  */
  public boolean isDirtyValue()
  {
    return fields[FIELD_Value].isDirty();
  }

  /**
  Get the value of the Deletable field
  */
  public java.lang.Boolean getDeletable()
  {
    return (java.lang.Boolean) fields[FIELD_Deletable].get();
  }

  /**
  Set the value of the Deletable field
  */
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
    // Read before the inherited state, matching writeExternal. Both orders must change together.
    isConfirmed = in.readBoolean();
    super.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // isConfirmed is not one of the fields, so it is written here ahead of the inherited state.
    out.writeBoolean(isConfirmed);
    super.writeExternal(out);
  }
}
