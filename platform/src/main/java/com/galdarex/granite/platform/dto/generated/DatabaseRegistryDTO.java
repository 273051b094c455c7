/*
 * Describes one registered database as six typed Field slots: a Long database id and application
 * id, then String name, server name, JNDI name and description. Each getter casts the slot at its
 * FIELD_ index to Long or String, each setter stores into that slot, and each dirty check asks
 * that slot's Field. The database id forms the record key. The isConfirmed flag is carried
 * separately by externalization, ahead of the base DTO's data.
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

public class DatabaseRegistryDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   /**
    * Returned as-is by getDaoClassName; no class lookup happens in this class.
    */
   public static final String daoClassName = "com.galdarex.granite.platform.dao.DatabaseRegistryDAO";
   
   /**
    * initFields is called only for an exact DatabaseRegistryDTO, with an array as long as the
    * merged FIELD_NAMES.
    */
   public DatabaseRegistryDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.DatabaseRegistryDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   /**
    * Defaults to false for each new instance. Only setConfirmed and readExternal change it.
    */
   private boolean isConfirmed = false;
   
   /**
    * Index 0 is the database id, which getKey uses. The order 0 to 5 must agree with
    * LOCAL_FIELD_NAMES and the fields initializer, or a getter like getJndiName would read another
    * column's slot.
    */
   public static final int FIELD_DatabaseId = 0; 
   public static final int FIELD_ApplicationId = 1; 
   public static final int FIELD_Name = 2; 
   public static final int FIELD_ServerName = 3; 
   public static final int FIELD_JndiName = 4; 
   public static final int FIELD_Description = 5; 
   
   /**
    * Names are in the same order as the constants above, so position 4 is "jndiName" for
    * FIELD_JndiName.
    */
   private static String[] LOCAL_FIELD_NAMES =
   {
       "databaseId",
       "applicationId",
       "name",
       "serverName",
       "jndiName",
       "description",
   };

   /**
    * Merged once when the class loads; LOCAL_FIELD_NAMES is declared above so it is already filled
    * in when merge reads it.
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
    * Two LongFields followed by four StringFields, matching the casts in the getters; a mismatch
    * there would surface as ClassCastException when the getter runs.
    */
   protected Field[] fields =
   {
       new LongField(),
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
   };

   /**
    * Hands back the instance's own array, so changes made through it affect this record's values.
    */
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
    * Builds a new LongKey on every call from the current database id, so the key follows later
    * calls to setDatabaseId.
    */
   public Key getKey()
   {
     return new LongKey(getDatabaseId());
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

   
   public java.lang.String getName()
   {
     return (java.lang.String)fields[FIELD_Name].get(); 
   }

   public void setName(java.lang.String value)
   {
     fields[FIELD_Name].set(value); 
   }

   public boolean isDirtyName()
   {
      return fields[FIELD_Name].isDirty();
   }

   
   public java.lang.String getServerName()
   {
     return (java.lang.String)fields[FIELD_ServerName].get(); 
   }

   public void setServerName(java.lang.String value)
   {
     fields[FIELD_ServerName].set(value); 
   }

   public boolean isDirtyServerName()
   {
      return fields[FIELD_ServerName].isDirty();
   }

   
   public java.lang.String getJndiName()
   {
     return (java.lang.String)fields[FIELD_JndiName].get(); 
   }

   public void setJndiName(java.lang.String value)
   {
     fields[FIELD_JndiName].set(value); 
   }

   public boolean isDirtyJndiName()
   {
      return fields[FIELD_JndiName].isDirty();
   }

   
   public java.lang.String getDescription()
   {
     return (java.lang.String)fields[FIELD_Description].get(); 
   }

   public void setDescription(java.lang.String value)
   {
     fields[FIELD_Description].set(value); 
   }

   public boolean isDirtyDescription()
   {
      return fields[FIELD_Description].isDirty();
   }

   
   public boolean isConfirmed()
   {
      return isConfirmed;
   }

   public void setConfirmed(boolean yesNo)
   {
      isConfirmed = yesNo;
   }

   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException
   {
      isConfirmed = in.readBoolean();
      super.readExternal(in);
   }

   /**
    * Writes the flag and then delegates, giving the layout that readExternal expects.
    */
   public void writeExternal(ObjectOutput out)
      throws IOException 
   {
       out.writeBoolean(isConfirmed);
       super.writeExternal(out);
   }
}
