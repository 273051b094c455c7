/*
 * Holds one checked-out license record in nine typed Field slots: a Long ID, client id, license
 * type, host name, four Long values for issue, expiry, last update and time to live, and a String
 * signature. Each accessor is a one-line cast or assignment on the fields array at its FIELD_
 * index. getKey builds a LongKey from the ID. The isConfirmed flag is not one of the slots and
 * travels only through writeExternal and readExternal, always as the first value before the base
 * DTO's data.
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

public class CheckedOutLicensesDTO extends DTO implements Externalizable, ValidatableDTO
{
   public static final long serialVersionUID = 1;
   
   /**
    * Unlike most sibling records, this names a DAO in the dao.generated package; the string is
    * returned unchanged by getDaoClassName.
    */
   public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.CheckedOutLicensesDAO";
   
   /**
    * Only an object whose class is exactly CheckedOutLicensesDTO calls initFields from here, so a
    * subclass is left to do its own. The array handed over is as long as the merged FIELD_NAMES,
    * base names included, not just the nine local slots.
    */
   public CheckedOutLicensesDTO()
   {
      if (this.getClass().equals(com.galdarex.granite.platform.dto.generated.CheckedOutLicensesDTO.class))
      {
         initFields(new Field[getFIELD_NAMES().length]);
      }
   }
   
   private boolean isConfirmed = false;
   
   /**
    * These nine indices run 0 to 8 in the same order as LOCAL_FIELD_NAMES and the fields
    * initializer below. Inserting a field means shifting all three lists together, or a getter
    * such as getSignature would cast the wrong slot and could throw ClassCastException.
    */
   public static final int FIELD_ID = 0; 
   public static final int FIELD_ClientId = 1; 
   public static final int FIELD_LicenseType = 2; 
   public static final int FIELD_HostName = 3; 
   public static final int FIELD_IssuedOn = 4; 
   public static final int FIELD_ExpiresOn = 5; 
   public static final int FIELD_LastUpdated = 6; 
   public static final int FIELD_TimeToLive = 7; 
   public static final int FIELD_Signature = 8; 
   
   private static String[] LOCAL_FIELD_NAMES =
   {
       "ID",
       "clientId",
       "licenseType",
       "hostName",
       "issuedOn",
       "expiresOn",
       "lastUpdated",
       "timeToLive",
       "signature",
   };

   /**
    * The static merge runs once per class load; LOCAL_FIELD_NAMES must be initialized first, which
    * its earlier textual position guarantees.
    */
   private static final String[] FIELD_NAMES = StringUtils.merge(
      DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
   
   protected static String[] getFIELD_NAMES()
   {
      return FIELD_NAMES;
   }

   /**
    * Returns the class-wide array itself, so every instance hands back the same array object.
    */
   public String[] getFieldNames()
   {
      return FIELD_NAMES;
   }

   /**
    * Each instance gets its own nine new Field objects, so values and dirty state are never shared
    * between records. The four consecutive LongFields at indices 4 to 7 back the issued, expires,
    * last-updated and time-to-live getters.
    */
   protected Field[] fields =
   {
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
       new LongField(),
       new LongField(),
       new LongField(),
       new LongField(),
       new com.galdarex.granite.platform.persistence.dto.StringField(),
   };

   public Field[] getFields() 
   {
      return fields;
   }

   /**
    * Indexes the local array directly, so a number outside 0 to 8 throws
    * ArrayIndexOutOfBoundsException rather than returning null.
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

   
   public java.lang.String getClientId()
   {
     return (java.lang.String)fields[FIELD_ClientId].get(); 
   }

   public void setClientId(java.lang.String value)
   {
     fields[FIELD_ClientId].set(value); 
   }

   public boolean isDirtyClientId()
   {
      return fields[FIELD_ClientId].isDirty();
   }

   
   public java.lang.String getLicenseType()
   {
     return (java.lang.String)fields[FIELD_LicenseType].get(); 
   }

   public void setLicenseType(java.lang.String value)
   {
     fields[FIELD_LicenseType].set(value); 
   }

   public boolean isDirtyLicenseType()
   {
      return fields[FIELD_LicenseType].isDirty();
   }

   
   public java.lang.String getHostName()
   {
     return (java.lang.String)fields[FIELD_HostName].get(); 
   }

   public void setHostName(java.lang.String value)
   {
     fields[FIELD_HostName].set(value); 
   }

   public boolean isDirtyHostName()
   {
      return fields[FIELD_HostName].isDirty();
   }

   
   /**
    * The stored value is a plain Long, and no unit or clock is applied here; the same holds for
    * the other three Long timestamps below.
    */
   public java.lang.Long getIssuedOn()
   {
     return (java.lang.Long)fields[FIELD_IssuedOn].get(); 
   }

   public void setIssuedOn(java.lang.Long value)
   {
     fields[FIELD_IssuedOn].set(value); 
   }

   public boolean isDirtyIssuedOn()
   {
      return fields[FIELD_IssuedOn].isDirty();
   }

   
   public java.lang.Long getExpiresOn()
   {
     return (java.lang.Long)fields[FIELD_ExpiresOn].get(); 
   }

   public void setExpiresOn(java.lang.Long value)
   {
     fields[FIELD_ExpiresOn].set(value); 
   }

   public boolean isDirtyExpiresOn()
   {
      return fields[FIELD_ExpiresOn].isDirty();
   }

   
   public java.lang.Long getLastUpdated()
   {
     return (java.lang.Long)fields[FIELD_LastUpdated].get(); 
   }

   public void setLastUpdated(java.lang.Long value)
   {
     fields[FIELD_LastUpdated].set(value); 
   }

   public boolean isDirtyLastUpdated()
   {
      return fields[FIELD_LastUpdated].isDirty();
   }

   
   public java.lang.Long getTimeToLive()
   {
     return (java.lang.Long)fields[FIELD_TimeToLive].get(); 
   }

   public void setTimeToLive(java.lang.Long value)
   {
     fields[FIELD_TimeToLive].set(value); 
   }

   public boolean isDirtyTimeToLive()
   {
      return fields[FIELD_TimeToLive].isDirty();
   }

   
   public java.lang.String getSignature()
   {
     return (java.lang.String)fields[FIELD_Signature].get(); 
   }

   public void setSignature(java.lang.String value)
   {
     fields[FIELD_Signature].set(value); 
   }

   public boolean isDirtySignature()
   {
      return fields[FIELD_Signature].isDirty();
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
    * The flag is written first as a single boolean, and readExternal must consume it first before
    * the base DTO reads its own data.
    */
   public void writeExternal(ObjectOutput out)
      throws IOException 
   {
       out.writeBoolean(isConfirmed);
       super.writeExternal(out);
   }
}
