/*
 * Holds one cache-coherency record as four typed Field slots (a Long ID, a String cache
 * identifier, a Long cache sequence and a Blob of data). Every getter, setter and dirty check
 * reads the same fields array by a FIELD_ index. The record's key comes from the ID. A separate
 * isConfirmed flag lives outside the slots and is externalized ahead of the base DTO's own state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BlobField;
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
import java.sql.Blob;

public class CacheCoherencyDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   /**
    * Kept as a string rather than a class reference, so this class does not depend on the DAO at
    * compile time.
    */
   public static final String daoClassName = "com.galdarex.granite.platform.dao.CacheCoherencyDAO";
   
   /**
    * Externalizable needs this public no-argument constructor. initFields runs only when the exact
    * runtime class is CacheCoherencyDTO, so a subclass instance skips it here. getFIELD_NAMES() is
    * static and binds to this class's merged names, whose length sizes the array passed in.
    */
   public CacheCoherencyDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.CacheCoherencyDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   /**
    * Sits outside the fields array, so it has no entry in FIELD_NAMES and no dirty tracking; only
    * the two externalization methods carry it.
    */
   private boolean isConfirmed = false;
   
   /**
    * Each constant must match the position of its name in LOCAL_FIELD_NAMES and of its Field in
    * fields. For example, FIELD_Data = 3 selects the BlobField that getData casts to Blob.
    */
   public static final int FIELD_ID = 0; 
   public static final int FIELD_CacheIdentifier = 1; 
   public static final int FIELD_CacheSequence = 2; 
   public static final int FIELD_Data = 3; 
   
   private static String[] LOCAL_FIELD_NAMES =
   {
       "ID",
       "cacheIdentifier",
       "cacheSequence",
       "data",
   };

   /**
    * Built during static initialization, so LOCAL_FIELD_NAMES must stay declared above this line
    * or it would still be null when merge runs.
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

   protected Field[] fields =
   {
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new LongField(),
       new BlobField(),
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
    * Wraps whatever the ID slot currently holds, so a record whose ID was never set yields a key
    * over that unset value.
    */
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

   
   public java.lang.String getCacheIdentifier()
   {
     return (java.lang.String)fields[FIELD_CacheIdentifier].get(); 
   }

   public void setCacheIdentifier(java.lang.String value)
   {
     fields[FIELD_CacheIdentifier].set(value); 
   }

   public boolean isDirtyCacheIdentifier()
   {
      return fields[FIELD_CacheIdentifier].isDirty();
   }

   
   public java.lang.Long getCacheSequence()
   {
     return (java.lang.Long)fields[FIELD_CacheSequence].get(); 
   }

   public void setCacheSequence(java.lang.Long value)
   {
     fields[FIELD_CacheSequence].set(value); 
   }

   public boolean isDirtyCacheSequence()
   {
      return fields[FIELD_CacheSequence].isDirty();
   }

   
   public Blob getData()
   {
     return (Blob)fields[FIELD_Data].get(); 
   }

   public void setData(Blob value)
   {
     fields[FIELD_Data].set(value); 
   }

   public boolean isDirtyData()
   {
      return fields[FIELD_Data].isDirty();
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
    * Reads the flag before the base state, mirroring writeExternal; swapping either order would
    * read the stream's leading boolean as base data.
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
