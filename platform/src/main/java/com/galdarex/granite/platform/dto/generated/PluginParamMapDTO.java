package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Persistent record with two local fields. dummyId is slot 0 and also supplies the primary key.
 */
public class PluginParamMapDTO extends com.galdarex.granite.platform.persistence.dto.DTO implements java.io.Externalizable, ValidatableDTO {
  private boolean isConfirmed = false;

  public static final long serialVersionUID = 1L;

  public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginParamMapDAO";

  /**
  Defines the index of the dummyId field
  */
  public static final int FIELD_DummyId = 0;
  /**
  Defines the index of the dummyName field
  */
  public static final int FIELD_DummyName = 1;

  /**
   * Defines the local field names.
   */
  private static String[] LOCAL_FIELD_NAMES = {
    "dummyId",
    "dummyName"
  };

  /** The local and parent field names are merged and stored here. */
  private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.platform.persistence.dto.DTO.getFIELD_NAMES(), PluginParamMapDTO.LOCAL_FIELD_NAMES);

  protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

  /**
   * Return a String array that contains the names of all fields
   */
  public String[] getFieldNames() { return FIELD_NAMES; }

  /**
   * Slot order must match FIELD_DummyId, FIELD_DummyName and LOCAL_FIELD_NAMES.
   */
  protected Field[] fields=
  {
  new LongField(),
  new StringField()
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
  Builds an PluginParamMapDTO object
  */
  public PluginParamMapDTO()
  {
    super();
    // Subclasses skip this call, so they are not initialized with this class's name count, which
    // is the parent names plus two.
    if (this.getClass().equals(PluginParamMapDTO.class))
    {
      this.initFields(new Field[FIELD_NAMES.length]);
    }
  }

  /**
  Gets the DAO class name of PluginParamMapDTO
  */
  public String getDaoClassName()
  {
    return "com.galdarex.granite.platform.dao.PluginParamMapDAO";
  }

  /**
  Returns the PluginParamMapDTO primary key
  */
  public com.galdarex.granite.platform.persistence.key.Key getKey()
  {
    // Key built from dummyId as it currently stands.
    return new com.galdarex.granite.platform.persistence.key.LongKey(getDummyId());
  }

  /**
  Get the value of the dummyId field
  */
  public java.lang.Long getDummyId()
  {
    return (java.lang.Long) fields[FIELD_DummyId].get();
  }

  /**
  Set the value of the dummyId field
  */
  public void setDummyId(java.lang.Long dummyId)
  {
    fields[FIELD_DummyId].set(dummyId);
  }

  /**
  Return the dirty state of the dummyId field
  */
  public boolean isDirtyDummyId()
  {
    return fields[FIELD_DummyId].isDirty();
  }

  /**
  Get the value of the dummyName field
  */
  public java.lang.String getDummyName()
  {
    return (java.lang.String) fields[FIELD_DummyName].get();
  }

  /**
  Set the value of the dummyName field
  */
  public void setDummyName(java.lang.String dummyName)
  {
    fields[FIELD_DummyName].set(dummyName);
  }

  /**
  Return the dirty state of the dummyName field
  */
  public boolean isDirtyDummyName()
  {
    return fields[FIELD_DummyName].isDirty();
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
    // Read before the inherited state, in the same order writeExternal writes it.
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
