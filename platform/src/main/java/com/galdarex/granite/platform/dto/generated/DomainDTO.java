/*
 * Holds one domain as three typed Field slots: a Long domain id, a String name and a String
 * description. Accessors cast or assign the slot at their FIELD_ index, and the domain id is the
 * record key. The isConfirmed flag stays outside the slots and is externalized before the base DTO
 * state.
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

public class DomainDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   public static final String daoClassName = "com.galdarex.granite.platform.dao.DomainDAO";
   
   /**
    * Runs initFields only when the instance is exactly DomainDTO, sizing the array from the merged
    * FIELD_NAMES.
    */
   public DomainDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.DomainDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   private boolean isConfirmed = false;
   
   /**
    * Three indices, 0 to 2, matching the order of LOCAL_FIELD_NAMES and fields; moving one means
    * moving all three lists.
    */
   public static final int FIELD_DomainId = 0; 
   public static final int FIELD_Name = 1; 
   public static final int FIELD_Description = 2; 
   
   private static String[] LOCAL_FIELD_NAMES =
   {
       "domainId",
       "name",
       "description",
   };

   /**
    * Must follow LOCAL_FIELD_NAMES textually, since static initializers run top to bottom.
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
    * Each DomainDTO gets fresh Field objects, so two domains never share values.
    */
   protected Field[] fields =
   {
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
   };

   public Field[] getFields() 
   {
      return fields;
   }

   /**
    * Returns the Field at the index; anything outside 0 to 2 throws
    * ArrayIndexOutOfBoundsException.
    */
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
    * Reads slot 0 through getDomainId each time, so the key reflects the latest id set.
    */
   public Key getKey()
   {
     return new LongKey(getDomainId());
   }

   public java.lang.Long getDomainId()
   {
     return (java.lang.Long)fields[FIELD_DomainId].get(); 
   }

   public void setDomainId(java.lang.Long value)
   {
     fields[FIELD_DomainId].set(value); 
   }

   public boolean isDirtyDomainId()
   {
      return fields[FIELD_DomainId].isDirty();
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

   /**
    * Consumes the flag before delegating, the same order writeExternal produces.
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
