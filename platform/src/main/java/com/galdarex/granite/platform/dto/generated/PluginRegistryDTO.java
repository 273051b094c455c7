/*
 * Holds one plugin registry record as twelve typed Field objects addressed by the FIELD_* indexes.
 * It names its DAO by a class-name string and builds its identity as a LongKey from pluginId.
 * Scalar properties each get a getter that casts the stored object, a setter and a dirty query,
 * all delegated to the Field at their index. classType and enabled are stored as their string
 * codes and turned back into enums when read, while parameters and associations hold lists of
 * child DTOs. A confirmation flag kept outside the field array is written ahead of the DTO base
 * state during externalization and has to be read back in that same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * Because the class is Externalizable, deserialization creates instances through the public
 * no-argument constructor before readExternal fills them, so that constructor has to stay public
 * and parameterless.
 */
public class PluginRegistryDTO extends DTO
    implements Externalizable, ValidatableDTO, IAbstractPluginRegistryDTO
{
   /**
    * Java serialization compares this value with the one recorded in the stream, so changing it
    * makes data written under the old value unreadable.
    */
   @SuppressWarnings("hiding")
   public static final long serialVersionUID = 1L;
    
   /**
    * Returned by getDaoClassName as a plain string, so renaming or moving the DAO class is not
    * caught by the compiler and only shows up where the string is resolved.
    */
   @SuppressWarnings("hiding")
   public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginRegistryDAO";
    
   /**
    * The instance initializers for isConfirmed and fields run before this body, so fields is
    * already populated when initFields is called.
    */
   public PluginRegistryDTO() 
   {
      // The exact-class test is false for any subclass instance, so this call happens only for a
      // plain PluginRegistryDTO, and a subclass that adds names is not given an array sized to
      // this class's list.
      if (getClass().equals(PluginRegistryDTO.class)) 
      {
         // The length comes from FIELD_NAMES, the merge of the inherited DTO names with the twelve
         // local names, not from the fields array.
         initFields(new Field[PluginRegistryDTO.FIELD_NAMES.length]);
      }
   }
    
   //** Indicates if DTO is confirmed by user */
   private boolean isConfirmed = false;
    
   // *****************************************************
   // Field indexes (for fast access) and the names of the fields
   public static final int FIELD_PluginId         = 0;
   /**
    * Each index must match the position of its Field object in fields and of its name in
    * LOCAL_FIELD_NAMES. Adding or removing a property means shifting every later index, array
    * entry and name together, or the getters will read the wrong slot.
    */
   public static final int FIELD_IsCondition      = 1;
   public static final int FIELD_Name             = 2;
   public static final int FIELD_ApplicationId    = 3;
   public static final int FIELD_ClassName        = 4;
   public static final int FIELD_ClassType        = 5;
   public static final int FIELD_Description      = 6;
   public static final int FIELD_EjbUrl           = 7;
   public static final int FIELD_Enabled          = 8;
   public static final int FIELD_Parameters       = 9;
   public static final int FIELD_Deletable        = 10;
   /**
    * The highest index is 11 because fields has exactly twelve entries; getField with a number
    * outside 0 to 11 throws ArrayIndexOutOfBoundsException.
    */
   public static final int FIELD_Associations     = 11;
    
   /** Names of fields defined in this class.  Inherited fields are defined in base class */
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
      "parameters",
      "deletable",
      "associations"
   };
    
   /** Field names of this and all inherited field names */
   private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), PluginRegistryDTO.LOCAL_FIELD_NAMES);
    
   /** Field names of this and all inherited field names */
   protected static String[] getFIELD_NAMES() {
      // FIELD_NAMES is built during class initialization, and LOCAL_FIELD_NAMES is non-null at
      // that moment only because it is declared above FIELD_NAMES. Being static and protected,
      // this method hides DTO.getFIELD_NAMES and lets a subclass merge these names into its own
      // list the same way.
      return FIELD_NAMES;
   }
    
   /** Field names of this and all inherited field names */
   @Override
   public String[] getFieldNames() {
      // Refers to the class explicitly, so calls made through a DTO reference still get this
      // merged list; a subclass that adds names gets this list unless it overrides the method.
      return PluginRegistryDTO.FIELD_NAMES;
   }
   
   // Field objects for the table
   protected Field[] fields = {
      /* 0 */ new LongField(),
      /* 1 */ new BooleanField(),
      /* 2 */ new StringField(),
      /* 3 */ new LongField(),
      /* 4 */ new StringField(),
      /* 5 */ new StringField(),
      /* 6 */ new StringField(),
      /* 7 */ new StringField(),
      /* 8 */ new StringField(),
      /* 9 */ new CollectionField<com.galdarex.granite.platform.dto.PluginParametersDTO>(),
      /*10 */ new BooleanField(),
      /*11 */ new CollectionField<com.galdarex.granite.platform.dto.PluginAssociationDTO>()
   };
    
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get base data of this table */
   @Override
   public Field[] getFields() { return fields; }
   
   // -------------------------------------------------------------------------
   /** Get data field by index */
   @Override
   public Field getField(int fieldNo) { return fields[fieldNo]; }
    
   // -------------------------------------------------------------------------
   /** Get DAO class name*/
   @Override
   public String getDaoClassName() { return daoClassName; }
   
   // -------------------------------------------------------------------------
   /** Get key for this DTO. */
   @Override
   public Key getKey()
   {
      // Builds a new LongKey from the current pluginId on every call rather than caching it, so a
      // key taken before setPluginId does not follow later id changes.
      return new LongKey(this.getPluginId());
   }

   // ****************************************
   // -------------------------------------------------------------------------
   /** Get pluginId */
   @Override
   public Long getPluginId()
   {
      // The cast is unchecked at compile time; if something other than a Long is put in this slot
      // through getField or getFields, this getter throws ClassCastException.
      return (Long)fields[FIELD_PluginId].get();
   }

   // -------------------------------------------------------------------------
   /** Set pluginId */
   @Override
   public void setPluginId(Long value)
   {
      fields[FIELD_PluginId].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for pluginId */
   @Override
   public boolean isDirtyPluginId()
   {
      // Dirty state lives in each Field object and this class keeps none of its own, so the answer
      // depends entirely on how the Field tracks set calls.
      return fields[FIELD_PluginId].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get isCondition */
   @Override
   public Boolean getIsCondition()
   {
      return (Boolean)fields[FIELD_IsCondition].get();
   }

   // -------------------------------------------------------------------------
   /** Set isCondition */
   @Override
   public void setIsCondition(Boolean value)
   {
      fields[FIELD_IsCondition].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for isCondition */
   @Override
   public boolean isDirtyIsCondition()
   {
      return fields[FIELD_IsCondition].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get name */
   @Override
   public String getName()
   {
      return (String)fields[FIELD_Name].get();
   }

   // -------------------------------------------------------------------------
   /** Set name */
   @Override
   public void setName(String value)
   {
      fields[FIELD_Name].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for name */
   @Override
   public boolean isDirtyName()
   {
      return fields[FIELD_Name].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get applicationId */
   @Override
   public Long getApplicationId()
   {
      // applicationId is a plain Long held in a LongField, not a reference to another DTO, so this
      // getter loads or follows nothing.
      return (Long)fields[FIELD_ApplicationId].get();
   }

   // -------------------------------------------------------------------------
   /** Set applicationId */
   @Override
   public void setApplicationId(Long value)
   {
      fields[FIELD_ApplicationId].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for applicationId */
   @Override
   public boolean isDirtyApplicationId()
   {
      return fields[FIELD_ApplicationId].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get className */
   @Override
   public String getClassName()
   {
      return (String)fields[FIELD_ClassName].get();
   }

   // -------------------------------------------------------------------------
   /** Set className */
   @Override
   public void setClassName(String value)
   {
      fields[FIELD_ClassName].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for className */
   @Override
   public boolean isDirtyClassName()
   {
      return fields[FIELD_ClassName].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get classType */
   @Override
   public PluginTypes getClassType()
   {
      // The slot holds the code string that setClassType stored, and PluginTypes.getEnumFromValue
      // maps it back, so the result for an unset or unrecognized code depends on that method.
      return PluginTypes.getEnumFromValue((String)fields[FIELD_ClassType].get());
   }

   // -------------------------------------------------------------------------
   /** Set classType */
   @Override
   public void setClassType(PluginTypes value)
   {
      // value.getValue() runs before the field is touched, so passing null throws
      // NullPointerException and leaves the stored code unchanged; this setter therefore never
      // stores null.
      fields[FIELD_ClassType].set(value.getValue());
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for classType */
   @Override
   public boolean isDirtyClassType()
   {
      return fields[FIELD_ClassType].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get description */
   @Override
   public String getDescription()
   {
      return (String)fields[FIELD_Description].get();
   }

   // -------------------------------------------------------------------------
   /** Set description */
   @Override
   public void setDescription(String value)
   {
      fields[FIELD_Description].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for description */
   @Override
   public boolean isDirtyDescription()
   {
      return fields[FIELD_Description].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get ejbUrl */
   @Override
   public String getEjbUrl()
   {
      return (String)fields[FIELD_EjbUrl].get();
   }

   // -------------------------------------------------------------------------
   /** Set ejbUrl */
   @Override
   public void setEjbUrl(String value)
   {
      fields[FIELD_EjbUrl].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for ejbUrl */
   @Override
   public boolean isDirtyEjbUrl()
   {
      return fields[FIELD_EjbUrl].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get enabled */
   @Override
   public Enabled getEnabled()
   {
      // Same code-string round trip as classType, done through Enabled.getEnumFromValue.
      return Enabled.getEnumFromValue((String)fields[FIELD_Enabled].get());
   }

   // -------------------------------------------------------------------------
   /** Set enabled */
   @Override
   public void setEnabled(Enabled value)
   {
      // Null throws NullPointerException on value.getValue() before anything is stored.
      fields[FIELD_Enabled].set(value.getValue());
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for enabled */
   @Override
   public boolean isDirtyEnabled()
   {
      return fields[FIELD_Enabled].isDirty();
   }
   
   // ****************************************

   // -------------------------------------------------------------------------
   /** Get collection of PluginParameters  */
   @Override
   public ManagedList<com.galdarex.granite.platform.dto.PluginParametersDTO> getParameters()
   {
      // The cast to ManagedList is unchecked: setParameters accepts any List, so this relies on
      // the CollectionField's get returning a ManagedList, and element types are not verified at
      // runtime.
      return (ManagedList<com.galdarex.granite.platform.dto.PluginParametersDTO>)fields[FIELD_Parameters].get();
   }

   // -------------------------------------------------------------------------
   /** Set collection of PluginParameters*/
   @Override
   public void setParameters(List<com.galdarex.granite.platform.dto.PluginParametersDTO> value)
   {
      // The list goes to the field as given; whether CollectionField copies or wraps it is decided
      // there.
      fields[FIELD_Parameters].set(value);
   }

   // ****************************************
   // -------------------------------------------------------------------------
   /** Get deletable */
   @Override
   public Boolean getDeletable()
   {
      return (Boolean)fields[FIELD_Deletable].get();
   }

   // -------------------------------------------------------------------------
   /** Set deletable */
   @Override
   public void setDeletable(Boolean value)
   {
      fields[FIELD_Deletable].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for deletable */
   @Override
   public boolean isDirtyDeletable()
   {
      return fields[FIELD_Deletable].isDirty();
   }
   
   // ****************************************

   // -------------------------------------------------------------------------
   /** Get collection of PluginAssociation  */
   @Override
   public ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO> getAssociations()
   {
      // Same unchecked ManagedList cast as getParameters, here for PluginAssociationDTO elements.
      return (ManagedList<com.galdarex.granite.platform.dto.PluginAssociationDTO>)fields[FIELD_Associations].get();
   }

   // -------------------------------------------------------------------------
   /** Set collection of PluginAssociation*/
   public void setAssociations(List<com.galdarex.granite.platform.dto.PluginAssociationDTO> value)
   {
      fields[FIELD_Associations].set(value);
   }

   // ****************************************
   
   // -------------------------------------------------------------------------
   /** Return true if the value of the DTO has been confirmed by the requester */
   @Override
   public boolean isConfirmed()
   {
      // The flag is a plain member outside fields, so getFields, getField and the Field dirty
      // flags never include it. In this class, externalization is the only place it travels with
      // the data.
      return this.isConfirmed;
   }
   // -------------------------------------------------------------------------
   /** Set/reset flag denoting validation of value by the requester */
   @Override
   public void setConfirmed(boolean yesNo)
   {
      this.isConfirmed = yesNo;
   }
   

   // -------------------------------------------------------------------------
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // Read before the base state because writeExternal writes it first; changing the order on
      // either side would make each read consume the wrong bytes.
      this.isConfirmed = in.readBoolean();
      super.readExternal(in);
   }
   
   // -------------------------------------------------------------------------
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      // Must stay ahead of super.writeExternal so the stream layout matches what readExternal
      // expects.
      out.writeBoolean(this.isConfirmed);
      super.writeExternal(out);

   }
}
