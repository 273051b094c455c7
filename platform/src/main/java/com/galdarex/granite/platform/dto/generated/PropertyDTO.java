/*
 * Holds one named property as ten Field objects: an id, a name, a one-character type code and
 * seven value slots for string, boolean, integer, long, float, double and TimePoint values. The
 * nested PropertyType enum maps each kind to its code through a static HashMap, and getType and
 * setType convert between that enum and the code string kept in the type field. Getters cast the
 * stored object, setters hand values to their Field and dirty queries delegate to it. Since no
 * state sits outside the field array, externalization is left to DTO.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.FloatField;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.PersistedEnum;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TimePointField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Externalizable requires the public no-argument constructor, which deserialization calls before
 * readExternal restores the DTO state.
 */
public class PropertyDTO extends DTO
    implements Externalizable
{
   /**
    * Java serialization compares this with the value in the stream, so changing it rejects data
    * written under the old number.
    */
   @SuppressWarnings("hiding")
   public static final long serialVersionUID = 1L;
    
   @SuppressWarnings("hiding")
   public static final String daoClassName = "com.galdarex.granite.platform.dao.PropertyDAO";
    
   /**
    * fields is filled by its instance initializer before this body runs, so it exists when
    * initFields is called.
    */
   public PropertyDTO() 
   {
      // False for subclass instances, so only a plain PropertyDTO passes the array sized to this
      // class's merged name list.
      if (getClass().equals(PropertyDTO.class)) 
      {
         initFields(new Field[PropertyDTO.FIELD_NAMES.length]);
      }
   }
    
   // *****************************************************
   // Field indexes (for fast access) and the names of the fields
   public static final int FIELD_ID        = 0;
   /**
    * Indexes must stay in step with the order of fields and LOCAL_FIELD_NAMES; ID at 0 is the key,
    * and slots 3 to 9 hold one value kind each.
    */
   public static final int FIELD_Name      = 1;
   public static final int FIELD_Type      = 2;
   public static final int FIELD_SValue    = 3;
   public static final int FIELD_BValue    = 4;
   public static final int FIELD_IValue    = 5;
   public static final int FIELD_LValue    = 6;
   public static final int FIELD_FValue    = 7;
   public static final int FIELD_DValue    = 8;
   /**
    * The highest index is 9, matching the ten entries of fields; getField outside 0 to 9 throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int FIELD_TpValue   = 9;
    
   /** Names of fields defined in this class.  Inherited fields are defined in base class */
   private static String[] LOCAL_FIELD_NAMES = {
      "ID",
      "name",
      "type",
      "sValue",
      "bValue",
      "iValue",
      "lValue",
      "fValue",
      "dValue",
      "tpValue"
   };
    
   /** Field names of this and all inherited field names */
   private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), PropertyDTO.LOCAL_FIELD_NAMES);
    
   /** Field names of this and all inherited field names */
   protected static String[] getFIELD_NAMES() {
      // LOCAL_FIELD_NAMES is declared before FIELD_NAMES, so it is already set when the merge runs
      // during class initialization; moving it below would pass null to StringUtils.merge.
      return FIELD_NAMES;
   }
    
   /** Field names of this and all inherited field names */
   @Override
   public String[] getFieldNames() {
      // Names this class explicitly, so a subclass that adds names has to override this method to
      // report them.
      return PropertyDTO.FIELD_NAMES;
   }
   
   // Field objects for the table
   protected Field[] fields = {
      /* 0 */ new LongField(),
      /* 1 */ new StringField(),
      /* 2 */ new StringField(),
      /* 3 */ new StringField(),
      /* 4 */ new BooleanField(),
      /* 5 */ new IntegerField(),
      /* 6 */ new LongField(),
      /* 7 */ new FloatField(),
      /* 8 */ new DoubleField(),
      /* 9 */ new TimePointField()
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
      // Built from getID() only, not from name, so two properties with the same name still have
      // distinct keys.
      return new LongKey(this.getID());
   }

   // ****************************************
   // -------------------------------------------------------------------------
   /** Get id */
   public Long getID()
   {
      return (Long)fields[FIELD_ID].get();
   }

   // -------------------------------------------------------------------------
   /** Set id */
   public void setID(Long value)
   {
      fields[FIELD_ID].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for id */
   public boolean isDirtyID()
   {
      return fields[FIELD_ID].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get name */
   public String getName()
   {
      return (String)fields[FIELD_Name].get();
   }

   // -------------------------------------------------------------------------
   /** Set name */
   public void setName(String value)
   {
      fields[FIELD_Name].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for name */
   public boolean isDirtyName()
   {
      return fields[FIELD_Name].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get type */
   public PropertyType getType()
   {
      // getEnum is an instance method, so it is reached through the BoolType constant, but it
      // reads the shared static map and ignores which constant it is called on. A stored "G"
      // yields LongType, and null or a code absent from the map yields null.
      return PropertyType.BoolType.getEnum((String)fields[FIELD_Type].get());
   }

   // -------------------------------------------------------------------------
   /** Set type */
   public void setType(PropertyType value)
   {
      // Stores the code, for example "T" for TimePointType; passing null throws
      // NullPointerException from value.getValue() before anything is stored.
      fields[FIELD_Type].set(value.getValue());
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for type */
   public boolean isDirtyType()
   {
      return fields[FIELD_Type].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get sValue */
   public String getSValue()
   {
      return (String)fields[FIELD_SValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set sValue */
   public void setSValue(String value)
   {
      // None of the value setters reads or updates the type code, so keeping type and the filled
      // slot consistent is up to the caller; setSValue works the same whatever getType returns.
      fields[FIELD_SValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for sValue */
   public boolean isDirtySValue()
   {
      return fields[FIELD_SValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get bValue */
   public Boolean getBValue()
   {
      return (Boolean)fields[FIELD_BValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set bValue */
   public void setBValue(Boolean value)
   {
      fields[FIELD_BValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for bValue */
   public boolean isDirtyBValue()
   {
      return fields[FIELD_BValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get iValue */
   public Integer getIValue()
   {
      // Slot 5 is an IntegerField, so this returns an Integer; a number put through setLValue
      // lands in slot 6 instead and is not visible here.
      return (Integer)fields[FIELD_IValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set iValue */
   public void setIValue(Integer value)
   {
      fields[FIELD_IValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for iValue */
   public boolean isDirtyIValue()
   {
      return fields[FIELD_IValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get lValue */
   public Long getLValue()
   {
      return (Long)fields[FIELD_LValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set lValue */
   public void setLValue(Long value)
   {
      fields[FIELD_LValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for lValue */
   public boolean isDirtyLValue()
   {
      return fields[FIELD_LValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get fValue */
   public Float getFValue()
   {
      // Float and double values sit in separate slots (7 and 8) with separate types; a Float is
      // not converted to Double by getDValue, nor the other way round.
      return (Float)fields[FIELD_FValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set fValue */
   public void setFValue(Float value)
   {
      fields[FIELD_FValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for fValue */
   public boolean isDirtyFValue()
   {
      return fields[FIELD_FValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get dValue */
   public Double getDValue()
   {
      return (Double)fields[FIELD_DValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set dValue */
   public void setDValue(Double value)
   {
      fields[FIELD_DValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for dValue */
   public boolean isDirtyDValue()
   {
      return fields[FIELD_DValue].isDirty();
   }
   
   // ****************************************
   // -------------------------------------------------------------------------
   /** Get tpValue */
   public TimePoint getTpValue()
   {
      return (TimePoint)fields[FIELD_TpValue].get();
   }

   // -------------------------------------------------------------------------
   /** Set tpValue */
   public void setTpValue(TimePoint value)
   {
      fields[FIELD_TpValue].set(value);
   }

   // -------------------------------------------------------------------------
   /** Returns dirty flag for tpValue */
   public boolean isDirtyTpValue()
   {
      return fields[FIELD_TpValue].isDirty();
   }
   
   // ****************************************
   
   // -------------------------------------------------------------------------
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      // With no member outside the field array, there is nothing to read before or after the DTO
      // base state, unlike DTOs that also stream a confirmation flag.
      super.readExternal(in);

   }
   
   // -------------------------------------------------------------------------
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      // Writes only the DTO base state, matching readExternal.
      super.writeExternal(out);

   }
	// Enum definitions -------------------------------------------------------

	// -----------------------------------------------------------------------
	/**
	 * Enumeration of possible values of Property type property.
	 */
	public enum PropertyType implements PersistedEnum< String, PropertyDTO.PropertyType >
	{
	     /**
	      * Each code is one character and must be unique, since the static map keys on it and a
	      * duplicate would leave only the later constant reachable. LongType's code is "G", as "L"
	      * belongs to ListType.
	      */
	     BoolType("B"),
	     IntType("I"),
	     LongType("G"),
	     FloatType("F"),
	     DoubleType("D"),
	     StringType("S"),
	     ListType("L"),
	     /**
	      * ListType and NullType have codes but no value slot among the fields; "N" can still be
	      * stored in type through setType.
	      */
	     NullType("N"),
	     TimePointType("T");
		
		// Class members ------------------------------------------------------
	     
	    private static HashMap<String, PropertyType> map = new HashMap<String, PropertyType>();
	     
    	/**
    	 * Runs after all nine constants exist and after map has been initialized, since it follows
    	 * the map declaration. An enum constructor cannot reach this static map, so it has to be
    	 * filled here.
    	 */
    	static
    	{
			// EnumSet.allOf visits constants in declaration order; with unique codes the order
			// does not affect the map.
			for (PropertyType e : EnumSet.allOf (PropertyType.class))
					map.put(e.getValue(), e);
    	}
    	
		// Methods ------------------------------------------------------------
    	
		private String value;
	     
		/**
		 * Implicitly private, as for every enum constructor; value is set once here and not
		 * changed afterwards.
		 */
		PropertyType ( String value )
		{
			this.value = value;
		}
	     
		@Override
		public String getValue () { return value; }
	     
		/**
		 * Overrides the PersistedEnum method; it ignores this and returns the same result as
		 * getEnumFromValue for the same code.
		 */
		@Override
		public PropertyType getEnum(String value) { return map.get( value ); }
	     
		/**
		 * Returns null for a code not in the map and for null, since HashMap.get on an absent key
		 * yields null.
		 */
		public static PropertyType getEnumFromValue(String value) { return map.get (value); }
	}
}
