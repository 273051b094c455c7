/*
 * Holds one domain group as a Long ID, a String name and description, and a collection of domains,
 * all kept as Field slots. Scalar accessors cast or assign their slot. The domains slot is a
 * CollectionField whose getter returns it as a ManagedList and whose setter accepts any
 * java.util.List. The ID is the record key, and isConfirmed is externalized before the base DTO
 * state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DomainGroupDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   public static final String daoClassName = "com.galdarex.granite.platform.dao.DomainGroupDAO";
   
   /**
    * Only an exact DomainGroupDTO calls initFields here, with an array sized to the merged
    * FIELD_NAMES.
    */
   public DomainGroupDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.DomainGroupDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   private boolean isConfirmed = false;
   
   public static final int FIELD_ID = 0; 
   public static final int FIELD_Name = 1; 
   public static final int FIELD_Description = 2; 
   /**
    * Index 3 holds the collection rather than a scalar, so code that reads slots generically must
    * expect a list value there.
    */
   public static final int FIELD_Domains = 3; 
   
   private static String[] LOCAL_FIELD_NAMES =
   {
       "ID",
       "name",
       "description",
       "domains",
   };

   /**
    * Merges the base names with the four local names in static initialization order, after
    * LOCAL_FIELD_NAMES exists.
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
    * The last slot is typed on DomainDTO from the dto package, not the generated DomainDTO beside
    * this class.
    */
   protected Field[] fields =
   {
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new CollectionField<com.galdarex.granite.platform.dto.DomainDTO>(),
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
   
   public Key getKey()
   {
     return new LongKey(getID());
   }

   public java.lang.Long getID()
   {
     return (java.lang.Long)fields[FIELD_ID].get(); 
   }

   public void setID(java.lang.Long value)
   {
     fields[FIELD_ID].set(value); 
   }

   public boolean isDirtyID()
   {
      return fields[FIELD_ID].isDirty();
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

   
   /**
    * Casts the stored value to the raw ManagedList type. If the slot holds a List that is not a
    * ManagedList, the cast throws ClassCastException.
    */
   public ManagedList<com.galdarex.granite.platform.dto.DomainDTO> getDomains()
   {
     return (ManagedList)fields[FIELD_Domains].get(); 
   }

   /**
    * Passes the given list straight to the collection field. What comes back from getDomains
    * afterwards depends on how that field stores it.
    */
   public void setDomains(java.util.List<com.galdarex.granite.platform.dto.DomainDTO> value)
   {
     fields[FIELD_Domains].set(value); 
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
    * The boolean goes out first, matching the read order in readExternal.
    */
   public void writeExternal(ObjectOutput out)
      throws IOException 
   {
       out.writeBoolean(isConfirmed);
       super.writeExternal(out);
   }
}
