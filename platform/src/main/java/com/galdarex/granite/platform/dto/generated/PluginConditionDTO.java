package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Persistent record with thirteen local fields held in the fields array. Each FIELD_ constant is
 * both the array slot for its value and the position of its name in LOCAL_FIELD_NAMES, so all
 * three must keep the same order.
 */
public class PluginConditionDTO extends com.galdarex.granite.platform.persistence.dto.DTO implements java.io.Externalizable, ValidatableDTO, IAbstractPluginRegistryDTO {
  /**
   * Kept outside the fields array, so it is not tracked as dirty and travels only through
   * readExternal and writeExternal.
   */
  private boolean isConfirmed = false;

  public static final long serialVersionUID = 1L;

  /**
   * Must name the same class as the literal returned by getDaoClassName.
   */
  public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginConditionDAO";

  /**
  Defines the index of the pluginId field
  */
  public static final int FIELD_PluginId = 0;
  /**
  Defines the index of the isCondition field
  */
  public static final int FIELD_IsCondition = 1;
  /**
  Defines the index of the Name field
  */
  public static final int FIELD_Name = 2;
  /**
  Defines the index of the applicationId field
  */
  public static final int FIELD_ApplicationId = 3;
  /**
  Defines the index of the className field
  */
  public static final int FIELD_ClassName = 4;
  /**
  Defines the index of the classType field
  */
  public static final int FIELD_ClassType = 5;
  /**
  Defines the index of the description field
  */
  public static final int FIELD_Description = 6;
  /**
  Defines the index of the ejbUrl field
  */
  public static final int FIELD_EjbUrl = 7;
  /**
  Defines the index of the enabled field
  */
  public static final int FIELD_Enabled = 8;
   /**
  Defines the index of the removeable field
  */
  public static final int FIELD_Removeable = 9;
  /**
  Defines the index of the parameters field
  */
  public static final int FIELD_Parameters = 10;
  /**
  Defines the index of the deletable field
  */
  public static final int FIELD_Deletable = 11;
  /**
   * Defines the index of the associations field
   */
  public static final int FIELD_Associations = 12;

  /**
   * Defines the local field names.
   */
  private static String[] LOCAL_FIELD_NAMES = {
    "pluginId",
    "isCondition",
    "name",
    "applicationId",
    "className",
    "classType",
    "description",
    "ejbUrl",
    "enabled",
    "removeable",
    "parameters",
    "deletable",
    "associations"
  };

  /** The local and parent field names are merged and stored here. */
  private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.platform.persistence.dto.DTO.getFIELD_NAMES(), PluginConditionDTO.LOCAL_FIELD_NAMES);

  /**
   * Static so a subclass can reach these names without an instance, the same way this class
   * reaches DTO.getFIELD_NAMES().
   */
  protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

  /**
   * Return a String array that contains the names of all fields
   */
  public String[] getFieldNames() { return FIELD_NAMES; }

  /**
   * Slot types follow the FIELD_ indices. ClassType and Enabled are StringFields because their
   * enums are stored by string value, and slots 10 and 12 hold lists of child DTOs.
   */
  protected Field[] fields=
  {
  new LongField(),
  new BooleanField(),
  new StringField(),
  new LongField(),
  new StringField(),
  new StringField(), //ClassType
  new StringField(),
  new StringField(),
  new StringField(),
  new BooleanField(),
  new CollectionField<com.galdarex.granite.platform.dto.PluginParametersDTO>(),
  new BooleanField(), //Deletable
  new CollectionField<com.galdarex.granite.platform.dto.PluginAssociationDTO>()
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
  Builds an PluginConditionDTO object
  */
  public PluginConditionDTO()
  {
    super();
    // Exact-class check: a subclass skips this call, so it is not initialized with this class's
    // name count, which is the parent names plus the thirteen local ones.
    if (this.getClass().equals(PluginConditionDTO.class))
    {
      this.initFields(new Field[FIELD_NAMES.length]);
    }
  }

  /**
  Gets the DAO class name of PluginConditionDTO
  */
  public String getDaoClassName()
  {
    return "com.galdarex.granite.platform.dao.PluginConditionDAO";
  }

  /**
  Returns the PluginConditionDTO primary key
  */
  public com.galdarex.granite.platform.persistence.key.Key getKey()
  {
    // The key wraps pluginId as it currently stands, so a key taken before setPluginId carries
    // whatever that field held then.
    return new com.galdarex.granite.platform.persistence.key.LongKey(getPluginId());
  }

  /**
  Get the value of the pluginId field
  */
  public java.lang.Long getPluginId()
  {
    return (java.lang.Long) fields[FIELD_PluginId].get();
  }

  /**
  Set the value of the pluginId field
  */
  public void setPluginId(java.lang.Long pluginId)
  {
    fields[FIELD_PluginId].set(pluginId);
  }

  /**
  Return the dirty state of the pluginId field
  */
  public boolean isDirtyPluginId()
  {
    return fields[FIELD_PluginId].isDirty();
  }

  /**
  Get the value of the isCondition field
  */
  public java.lang.Boolean getIsCondition()
  {
    return (java.lang.Boolean) fields[FIELD_IsCondition].get();
  }

  /**
  Set the value of the isCondition field
  */
  public void setIsCondition(java.lang.Boolean isCondition)
  {
    fields[FIELD_IsCondition].set(isCondition);
  }

  /**
  Return the dirty state of the isCondition field
  */
  public boolean isDirtyIsCondition()
  {
    return fields[FIELD_IsCondition].isDirty();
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
  Get the value of the applicationId field
  */
  public java.lang.Long getApplicationId()
  {
    return (java.lang.Long) fields[FIELD_ApplicationId].get();
  }

  /**
  Set the value of the applicationId field
  */
  public void setApplicationId(java.lang.Long applicationId)
  {
    fields[FIELD_ApplicationId].set(applicationId);
  }

  /**
  Return the dirty state of the applicationId field
  */
  public boolean isDirtyApplicationId()
  {
    return fields[FIELD_ApplicationId].isDirty();
  }

  /**
  Get the value of the className field
  */
  public java.lang.String getClassName()
  {
    return (java.lang.String) fields[FIELD_ClassName].get();
  }

  /**
  Set the value of the className field
  */
  public void setClassName(java.lang.String className)
  {
    fields[FIELD_ClassName].set(className);
  }

  /**
  Return the dirty state of the className field
  */
  public boolean isDirtyClassName()
  {
    return fields[FIELD_ClassName].isDirty();
  }

  /**
  Get the value of the ClassType field
   */
  public PluginTypes getClassType()
  {
    // The stored string is mapped back to a PluginTypes constant. The result for an unset or
    // unknown string depends on getEnumFromValue.
    return PluginTypes.getEnumFromValue((String) fields[FIELD_ClassType].get());
  }

  /**
  Set the value of the ClassType field
   */
  public void setClassType(PluginTypes code)
  {
    // Only the enum's string value is stored, and a null code throws NullPointerException here.
    fields[FIELD_ClassType].set(code.getValue());
  }

  /**
  Return the dirty state of the ClassType field
   */
  public boolean isDirtyClassType()
  {
    return fields[FIELD_ClassType].isDirty();
  }

  /**
  Get the value of the description field
  */
  public java.lang.String getDescription()
  {
    return (java.lang.String) fields[FIELD_Description].get();
  }

  /**
  Set the value of the description field
  */
  public void setDescription(java.lang.String description)
  {
    fields[FIELD_Description].set(description);
  }

  /**
  Return the dirty state of the description field
  */
  public boolean isDirtyDescription()
  {
    return fields[FIELD_Description].isDirty();
  }

  /**
  Get the value of the ejbUrl field
  */
  public java.lang.String getEjbUrl()
  {
    return (java.lang.String) fields[FIELD_EjbUrl].get();
  }

  /**
  Set the value of the ejbUrl field
  */
  public void setEjbUrl(java.lang.String ejbUrl)
  {
    fields[FIELD_EjbUrl].set(ejbUrl);
  }

  /**
  Return the dirty state of the ejbUrl field
  */
  public boolean isDirtyEjbUrl()
  {
    return fields[FIELD_EjbUrl].isDirty();
  }

  /**
  Get the value of the Enabled field
   */
  public Enabled getEnabled()
  {
    // Same string-to-enum mapping as getClassType, using Enabled.
    return Enabled.getEnumFromValue((String) fields[FIELD_Enabled].get());
  }

  /**
  Set the value of the Enabled field
   */
  public void setEnabled(Enabled code)
  {
    // A null code throws NullPointerException, and the field keeps only the string value.
    fields[FIELD_Enabled].set(code.getValue());
  }

  /**
  Return the dirty state of the Enabled field
   */
  public boolean isDirtyEnabled()
  {
    return fields[FIELD_Enabled].isDirty();
  }

  /**
  Get the value of the removable field
  */
  public java.lang.Boolean getRemoveable()
  {
    return (java.lang.Boolean) fields[FIELD_Removeable].get();
  }

  /**
  Set the value of the removeable field
  */
  public void setRemoveable(java.lang.Boolean removeable)
  {
    fields[FIELD_Removeable].set(removeable);
  }

  /**
  Return the dirty state of the removeable field
  */
  public boolean isDirtyRemoveable()
  {
    return fields[FIELD_Removeable].isDirty();
  }

  /**
  Get the value of the parameters field
  */
  public ManagedList<com.galdarex.granite.platform.dto.PluginParametersDTO> getParameters()
  {
    // Unchecked cast. The setter accepts any List, so this depends on the collection field handing
    // back a ManagedList.
    return (ManagedList<com.galdarex.granite.platform.dto.PluginParametersDTO>) fields[FIELD_Parameters].get();
  }

  /**
  Set the value of the parameters field
  */
  public void setParameters(java.util.List<com.galdarex.granite.platform.dto.PluginParametersDTO> parameters)
  {
    fields[FIELD_Parameters].set(parameters);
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

  public ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO> getAssociations()
  {
    // Same unchecked cast as getParameters.
    return (ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO>) fields[FIELD_Associations].get();
  }

  public void setAssociations(java.util.List<com.galdarex.granite.platform.dto.PluginAssociationDTO> associations)
  {
    fields[FIELD_Associations].set(associations);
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
    // Reads isConfirmed before the inherited state, mirroring writeExternal. Changing either order
    // alone breaks reading streams written by the other.
    isConfirmed = in.readBoolean();
    super.readExternal(in);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Written ahead of the inherited state, so readExternal must read it back first.
    out.writeBoolean(isConfirmed);
    super.writeExternal(out);
  }
}
