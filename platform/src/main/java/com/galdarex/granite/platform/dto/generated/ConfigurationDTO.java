/*
 * Holds one configuration entry as five typed Field slots: three Long ids (configuration,
 * application, database) and a String key name with its String value. Every accessor casts or
 * assigns the fields slot at its FIELD_ index. The key is built from the configuration id in slot
 * 0, not from a field called ID. An isConfirmed flag sits outside the slots and is externalized
 * first, then the base DTO's data.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ConfigurationDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   public static final String daoClassName = "com.galdarex.granite.platform.dao.ConfigurationDAO";
   
   /**
    * Subclass instances skip initFields here because the exact-class test fails for them. The
    * static getFIELD_NAMES() call resolves to this class's merged list, so its length is the base
    * names plus five.
    */
   public ConfigurationDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.ConfigurationDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   /**
    * Not part of FIELD_NAMES, so generic code that walks fields by name never sees it.
    */
   private boolean isConfirmed = false;
   
   /**
    * The key column is slot 0 here, so getKey reads FIELD_ConfigurationId. A lookup by position
    * must use these constants rather than assume an ID name.
    */
   public static final int FIELD_ConfigurationId = 0; 
   public static final int FIELD_ApplicationId = 1; 
   public static final int FIELD_DatabaseId = 2; 
   public static final int FIELD_Keyname = 3; 
   public static final int FIELD_Value = 4; 
   
   private static String[] LOCAL_FIELD_NAMES =
   {
       "configurationId",
       "applicationId",
       "databaseId",
       "keyname",
       "value",
   };

   /**
    * Combines the base DTO's names with the five local ones. The result is what initFields is
    * sized by and what getFieldNames returns.
    */
   private static final String[] FIELD_NAMES = StringUtils.merge(
      DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
   
   protected static String[] getFIELD_NAMES()
   {
      return FIELD_NAMES;
   }

   public String[] getFieldNames()
   {
      return FIELD_NAMES;
   }

   /**
    * The order of Field types must match the constants above. Slots 0 to 2 are LongField for the
    * three ids and slots 3 to 4 are StringField for keyname and value.
    */
   protected Field[] fields =
   {
       new LongField(),
       new LongField(),
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
   };

   public Field[] getFields() 
   {
      return fields;
   }

   public Field getField(final int fieldNo)
   {
      return fields[fieldNo];
   }

   @Override
   public String getDaoClassName()
   {
      return daoClassName;
   }
   
   /**
    * If the configuration id has not been set, the key wraps whatever that slot returns.
    */
   public Key getKey()
   {
     return new LongKey(getConfigurationId());
   }

   public java.lang.Long getConfigurationId()
   {
     return (java.lang.Long)fields[FIELD_ConfigurationId].get(); 
   }

   public void setConfigurationId(java.lang.Long value)
   {
     fields[FIELD_ConfigurationId].set(value); 
   }

   public boolean isDirtyConfigurationId()
   {
      return fields[FIELD_ConfigurationId].isDirty();
   }

   
   public java.lang.Long getApplicationId()
   {
     return (java.lang.Long)fields[FIELD_ApplicationId].get(); 
   }

   public void setApplicationId(java.lang.Long value)
   {
     fields[FIELD_ApplicationId].set(value); 
   }

   public boolean isDirtyApplicationId()
   {
      return fields[FIELD_ApplicationId].isDirty();
   }

   
   public java.lang.Long getDatabaseId()
   {
     return (java.lang.Long)fields[FIELD_DatabaseId].get(); 
   }

   public void setDatabaseId(java.lang.Long value)
   {
     fields[FIELD_DatabaseId].set(value); 
   }

   public boolean isDirtyDatabaseId()
   {
      return fields[FIELD_DatabaseId].isDirty();
   }

   
   public java.lang.String getKeyname()
   {
     return (java.lang.String)fields[FIELD_Keyname].get(); 
   }

   public void setKeyname(java.lang.String value)
   {
     fields[FIELD_Keyname].set(value); 
   }

   public boolean isDirtyKeyname()
   {
      return fields[FIELD_Keyname].isDirty();
   }

   
   public java.lang.String getValue()
   {
     return (java.lang.String)fields[FIELD_Value].get(); 
   }

   /**
    * The parameter named value is stored into the value slot, index 4.
    */
   public void setValue(java.lang.String value)
   {
     fields[FIELD_Value].set(value); 
   }

   public boolean isDirtyValue()
   {
      return fields[FIELD_Value].isDirty();
   }

   
   public boolean isConfirmed()
   {
      return isConfirmed;
   }

   public void setConfirmed(boolean yesNo)
   {
      isConfirmed = yesNo;
   }

   /**
    * Reads exactly what writeExternal wrote and in the same order, with the boolean flag first and
    * then the base state.
    */
   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException
   {
      isConfirmed = in.readBoolean();
      super.readExternal(in);
   }

   public void writeExternal(ObjectOutput out)
      throws IOException 
   {
       out.writeBoolean(isConfirmed);
       super.writeExternal(out);
   }
}
