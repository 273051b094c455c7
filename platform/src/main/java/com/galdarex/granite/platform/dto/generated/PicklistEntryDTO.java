/*
 * Holds one picklist entry record as a DTO whose eleven values live in typed Field slots, each
 * reached through a FIELD_ index constant. Getters cast the slot value to the type of its Field,
 * setters store into the slot, and dirty checks report that slot's change state. The entry carries
 * its owning definition's id as a LongKey slot, while its own key comes from the entry id. A
 * confirmed flag outside the slots is carried through externalization, written before and read
 * before the superclass state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class PicklistEntryDTO extends DTO
	implements Externalizable, ValidatableDTO
{
	/**
	 * Sets the stream version to 1; streams carrying a different value are refused when read into
	 * this class.
	 */
	public static final long serialVersionUID = 1;

	// ***********************************************************
	// Constructors
	// ***********************************************************

	public PicklistEntryDTO()
	{
		// Only initialize the fields when instantiated as exactly this class
		if ( getClass().equals( PicklistEntryDTO.class ) ) {
			// Runs after the slot array is assigned, and only for an exact PicklistEntryDTO, not a
			// subclass; the array handed to initFields has FIELD_NAMES.length entries.
			// Externalizable reading depends on this public no-arg constructor.
			this.initFields( new Field[ FIELD_NAMES.length ] );
		}
	}

	// ***********************************************************
	// Class Variables
	// ***********************************************************

	public static final String daoClassName =
		"com.galdarex.granite.platform.dao.PicklistEntryDAO";

	/**
	 * Lives beside the slots rather than in them, so generic slot access through getFields never
	 * sees it.
	 */
	private boolean isConfirmed = false;

	/**
	 * Indices run 0 to 10 with FIELD_Description last, so the fields array must hold exactly
	 * eleven slots in this order.
	 */
	public static final int FIELD_PicklistEntryId = 0;
	/**
	 * Backed by a LongKeyField, so unlike the entry id it holds a LongKey object rather than a
	 * Long.
	 */
	public static final int FIELD_PicklistDefinitionId = 1;
	public static final int FIELD_ApiValue = 2;
	public static final int FIELD_PersistenceValue = 3;
	public static final int FIELD_PresentationValue = 4;
	public static final int FIELD_MappedEnumValue = 5;
	public static final int FIELD_Icon = 6;
	public static final int FIELD_Color = 7;
	/**
	 * RelOrder is a LongField and Hidden a BooleanField; a slot whose Field type disagrees with
	 * its getter's cast throws ClassCastException when read.
	 */
	public static final int FIELD_RelOrder = 8;
	public static final int FIELD_Hidden = 9;
	public static final int FIELD_Description = 10;

	private static String[] LOCAL_FIELD_NAMES = new String[]{
		"picklistEntryId",
		"picklistDefinitionId",
		"apiValue",
		"persistenceValue",
		"presentationValue",
		"mappedEnumValue",
		"icon",
		"color",
		"relOrder",
		"hidden",
		"description",
	};

	/**
	 * Computed once at class load from DTO's names followed into this class's list; initFields
	 * sizes its array from this length.
	 */
	private static final String[] FIELD_NAMES =
		StringUtils.merge( DTO.getFIELD_NAMES(),
		                   PicklistEntryDTO.LOCAL_FIELD_NAMES );

	/**
	 * Hides DTO's static method, so calling it through PicklistEntryDTO yields this combined list
	 * while DTO.getFIELD_NAMES() keeps the base one.
	 */
	protected static String[] getFIELD_NAMES()
	{
		return PicklistEntryDTO.FIELD_NAMES;
	}
	// ***********************************************************
	// Common Methods
	// ***********************************************************

	public String[] getFieldNames()
	{
		return FIELD_NAMES;
	}

	// ***********************************************************
	// DTO interface methods
	// ***********************************************************

	protected Field[] fields = new Field[]{
		new LongField(),                                                       // PicklistEntryId
		new LongKeyField(),                                                    // PicklistDefinitionId
		new StringField(),                                                     // ApiValue
		new StringField(),                                                     // PersistenceValue
		new StringField(),                                                     // PresentationValue
		new StringField(),                                                     // MappedEnumValue
		new StringField(),                                                     // Icon
		new StringField(),                                                     // Color
		new LongField(),                                                       // RelOrder
		new BooleanField(),                                                    // Hidden
		new StringField(),                                                     // Description
	};

	public Field[] getFields()
	{
		return fields;
	}

	public Field getField( int fieldNo )
	{
		// Direct array access: indices beyond 10 or below 0 throw ArrayIndexOutOfBoundsException.
		return fields[fieldNo];
	}

	public String getDaoClassName()
	{
		return daoClassName;
	}

	public Key getKey()
	{
		// Keyed on the entry id only; the definition id in slot 1 takes no part in the key.
		return new LongKey( getPicklistEntryId() );
	}

	// ***********************************************************
	// Get Field Methods
	// ***********************************************************

	public Long getPicklistEntryId()
	{
		return ( Long ) fields[FIELD_PicklistEntryId].get();
	}

	public LongKey getPicklistDefinitionId()
	{
		// Returns the stored LongKey as it is; setPicklistDefinitionId stores the key object it is
		// given.
		return ( LongKey ) fields[FIELD_PicklistDefinitionId].get();
	}

	public String getApiValue()
	{
		return ( String ) fields[FIELD_ApiValue].get();
	}

	public String getPersistenceValue()
	{
		return ( String ) fields[FIELD_PersistenceValue].get();
	}

	public String getPresentationValue()
	{
		return ( String ) fields[FIELD_PresentationValue].get();
	}

	public String getMappedEnumValue()
	{
		return ( String ) fields[FIELD_MappedEnumValue].get();
	}

	public String getIcon()
	{
		return ( String ) fields[FIELD_Icon].get();
	}

	public String getColor()
	{
		return ( String ) fields[FIELD_Color].get();
	}

	public Long getRelOrder()
	{
		return ( Long ) fields[FIELD_RelOrder].get();
	}

	public Boolean getHidden()
	{
		// Returns a boxed Boolean, so unboxing it into a boolean throws NullPointerException when
		// the slot holds null.
		return ( Boolean ) fields[FIELD_Hidden].get();
	}

	public String getDescription()
	{
		return ( String ) fields[FIELD_Description].get();
	}

	// ***********************************************************
	// Set Field Methods
	// ***********************************************************

	public void setPicklistEntryId( Long value )
	{
		fields[FIELD_PicklistEntryId].set( value );
	}

	public void setPicklistDefinitionId( LongKey value )
	{
		fields[FIELD_PicklistDefinitionId].set( value );
	}

	public void setApiValue( String value )
	{
		fields[FIELD_ApiValue].set( value );
	}

	public void setPersistenceValue( String value )
	{
		fields[FIELD_PersistenceValue].set( value );
	}

	public void setPresentationValue( String value )
	{
		fields[FIELD_PresentationValue].set( value );
	}

	public void setMappedEnumValue( String value )
	{
		fields[FIELD_MappedEnumValue].set( value );
	}

	public void setIcon( String value )
	{
		fields[FIELD_Icon].set( value );
	}

	public void setColor( String value )
	{
		fields[FIELD_Color].set( value );
	}

	public void setRelOrder( Long value )
	{
		fields[FIELD_RelOrder].set( value );
	}

	public void setHidden( Boolean value )
	{
		fields[FIELD_Hidden].set( value );
	}

	public void setDescription( String value )
	{
		fields[FIELD_Description].set( value );
	}

	// ***********************************************************
	// DTO Methods
	// ***********************************************************

	public boolean isDirtyPicklistEntryId()
	{
		// Dirty checks delegate to each slot's Field; a new value counts as a change only as that
		// Field decides.
		return fields[FIELD_PicklistEntryId].isDirty();
	}

	public boolean isDirtyPicklistDefinitionId()
	{
		return fields[FIELD_PicklistDefinitionId].isDirty();
	}

	public boolean isDirtyApiValue()
	{
		return fields[FIELD_ApiValue].isDirty();
	}

	public boolean isDirtyPersistenceValue()
	{
		return fields[FIELD_PersistenceValue].isDirty();
	}

	public boolean isDirtyPresentationValue()
	{
		return fields[FIELD_PresentationValue].isDirty();
	}

	public boolean isDirtyMappedEnumValue()
	{
		return fields[FIELD_MappedEnumValue].isDirty();
	}

	public boolean isDirtyIcon()
	{
		return fields[FIELD_Icon].isDirty();
	}

	public boolean isDirtyColor()
	{
		return fields[FIELD_Color].isDirty();
	}

	public boolean isDirtyRelOrder()
	{
		return fields[FIELD_RelOrder].isDirty();
	}

	public boolean isDirtyHidden()
	{
		return fields[FIELD_Hidden].isDirty();
	}

	public boolean isDirtyDescription()
	{
		return fields[FIELD_Description].isDirty();
	}

	// ***********************************************************
	// User Defined Accessors and Mutators
	// ***********************************************************

	public boolean isConfirmed()
	{
		return this.isConfirmed;
	}

	public void setConfirmed( boolean yesNo )
	{
		this.isConfirmed = yesNo;
	}

	public void readExternal( ObjectInput in )
		throws IOException, ClassNotFoundException
	{
		// Reads the boolean first to match writeExternal; both orders must change together or
		// every later field read is shifted.
		this.isConfirmed = in.readBoolean();
		super.readExternal( in );
	}

	public void writeExternal( ObjectOutput out )
		throws IOException
	{
		// The flag goes out before the superclass state, the order readExternal expects.
		out.writeBoolean( this.isConfirmed );
		super.writeExternal( out );
	}

}
