/*
 * Holds one picklist definition record as a DTO whose values live in typed Field slots rather than
 * in plain Java fields. Each getter, setter and dirty check goes to one slot of the fields array,
 * addressed by a FIELD_ index constant whose order matches LOCAL_FIELD_NAMES. The record key is
 * built from the id slot. A confirmed flag sits outside the slots and travels through Java
 * externalization by being written ahead of the superclass state and read back in that same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class PicklistDefinitionDTO extends DTO
	implements Externalizable, ValidatableDTO
{
	/**
	 * Fixes the serialization stream version at 1; a stream written under another value is
	 * rejected when read into this class.
	 */
	public static final long serialVersionUID = 1;

	// ***********************************************************
	// Constructors
	// ***********************************************************

	public PicklistDefinitionDTO()
	{
		// Only initialize the fields when instantiated as exactly this class
		if ( getClass().equals( PicklistDefinitionDTO.class ) ) {
			// Instance initializers have already run here, so fields holds the slot array;
			// initFields receives a new array sized to FIELD_NAMES. A subclass instance fails the
			// exact-class test and skips this call. Externalizable reading also builds objects
			// through this public no-arg constructor before calling readExternal.
			this.initFields( new Field[ FIELD_NAMES.length ] );
		}
	}

	// ***********************************************************
	// Class Variables
	// ***********************************************************

	public static final String daoClassName =
		"com.galdarex.granite.platform.dao.PicklistDefinitionDAO";

	/**
	 * Not one of the slots, so getFields and getField never expose it, and it reaches a stream
	 * only through the extra boolean in writeExternal.
	 */
	private boolean isConfirmed = false;

	/**
	 * Each constant is an index into fields and must stay in step with the slot order and
	 * LOCAL_FIELD_NAMES; for example FIELD_Name is 2, so getName reads fields[2], the third slot.
	 */
	public static final int FIELD_PicklistDefinitionId = 0;
	public static final int FIELD_StringId = 1;
	public static final int FIELD_Name = 2;
	public static final int FIELD_Namespace = 3;
	public static final int FIELD_Description = 4;
	public static final int FIELD_SortBy = 5;
	public static final int FIELD_SortDirection = 6;
	public static final int FIELD_MappingEnumId = 7;
	public static final int FIELD_PicklistEntries = 8;

	private static String[] LOCAL_FIELD_NAMES = new String[]{
		"picklistDefinitionId",
		"stringId",
		"name",
		"namespace",
		"description",
		"sortBy",
		"sortDirection",
		"mappingEnumId",
		"picklistEntries",
	};

	/**
	 * Built once when the class loads from DTO's names and this class's local names; its length
	 * sizes the array passed to initFields.
	 */
	private static final String[] FIELD_NAMES =
		StringUtils.merge( DTO.getFIELD_NAMES(),
		                   PicklistDefinitionDTO.LOCAL_FIELD_NAMES );

	/**
	 * Static methods are hidden, not overridden, so DTO.getFIELD_NAMES() still returns the base
	 * list while this returns the combined one.
	 */
	protected static String[] getFIELD_NAMES()
	{
		return PicklistDefinitionDTO.FIELD_NAMES;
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
		new LongField(),                                                       // PicklistDefinitionId
		new StringField(),                                                     // StringId
		new StringField(),                                                     // Name
		new StringField(),                                                     // Namespace
		new StringField(),                                                     // Description
		new StringField(),                                                     // SortBy
		new StringField(),                                                     // SortDirection
		new StringField(),                                                     // MappingEnumId
		new CollectionField<com.galdarex.granite.platform.dao.PicklistEntryDAO>(),
		                                                                       // PicklistEntries
	};

	public Field[] getFields()
	{
		return fields;
	}

	public Field getField( int fieldNo )
	{
		// No bounds check: an index outside 0 to 8 throws ArrayIndexOutOfBoundsException, so pass
		// the FIELD_ constants.
		return fields[fieldNo];
	}

	public String getDaoClassName()
	{
		return daoClassName;
	}

	public Key getKey()
	{
		// Built fresh on each call from the current id slot, so it follows the id most recently
		// set.
		return new LongKey( getPicklistDefinitionId() );
	}

	// ***********************************************************
	// Get Field Methods
	// ***********************************************************

	public Long getPicklistDefinitionId()
	{
		return ( Long ) fields[FIELD_PicklistDefinitionId].get();
	}

	public String getStringId()
	{
		return ( String ) fields[FIELD_StringId].get();
	}

	public String getName()
	{
		return ( String ) fields[FIELD_Name].get();
	}

	public String getNamespace()
	{
		return ( String ) fields[FIELD_Namespace].get();
	}

	public String getDescription()
	{
		return ( String ) fields[FIELD_Description].get();
	}

	public String getSortBy()
	{
		return ( String ) fields[FIELD_SortBy].get();
	}

	public String getSortDirection()
	{
		return ( String ) fields[FIELD_SortDirection].get();
	}

	public String getMappingEnumId()
	{
		return ( String ) fields[FIELD_MappingEnumId].get();
	}

	public ManagedList<com.galdarex.granite.platform.dto.PicklistEntryDTO> getPicklistEntries()
	{
		// The raw cast assumes the slot holds a ManagedList; the setter accepts any List, so a
		// stored value of another type fails here with ClassCastException.
		return ( ManagedList ) fields[FIELD_PicklistEntries].get();
	}

	// ***********************************************************
	// Set Field Methods
	// ***********************************************************

	public void setPicklistDefinitionId( Long value )
	{
		fields[FIELD_PicklistDefinitionId].set( value );
	}

	public void setStringId( String value )
	{
		fields[FIELD_StringId].set( value );
	}

	public void setName( String value )
	{
		fields[FIELD_Name].set( value );
	}

	public void setNamespace( String value )
	{
		fields[FIELD_Namespace].set( value );
	}

	public void setDescription( String value )
	{
		fields[FIELD_Description].set( value );
	}

	public void setSortBy( String value )
	{
		fields[FIELD_SortBy].set( value );
	}

	public void setSortDirection( String value )
	{
		fields[FIELD_SortDirection].set( value );
	}

	public void setMappingEnumId( String value )
	{
		fields[FIELD_MappingEnumId].set( value );
	}

	public void setPicklistEntries( List<com.galdarex.granite.platform.dto.PicklistEntryDTO> value)
	{
		fields[FIELD_PicklistEntries].set( value );
	}

	// ***********************************************************
	// DTO Methods
	// ***********************************************************

	public boolean isDirtyPicklistDefinitionId()
	{
		// Each check asks one slot's Field for its own change state; the picklistEntries slot has
		// no such accessor in this class.
		return fields[FIELD_PicklistDefinitionId].isDirty();
	}

	public boolean isDirtyStringId()
	{
		return fields[FIELD_StringId].isDirty();
	}

	public boolean isDirtyName()
	{
		return fields[FIELD_Name].isDirty();
	}

	public boolean isDirtyNamespace()
	{
		return fields[FIELD_Namespace].isDirty();
	}

	public boolean isDirtyDescription()
	{
		return fields[FIELD_Description].isDirty();
	}

	public boolean isDirtySortBy()
	{
		return fields[FIELD_SortBy].isDirty();
	}

	public boolean isDirtySortDirection()
	{
		return fields[FIELD_SortDirection].isDirty();
	}

	public boolean isDirtyMappingEnumId()
	{
		return fields[FIELD_MappingEnumId].isDirty();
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
		// Reads the boolean before the superclass state because writeExternal writes it first;
		// changing one order without the other shifts every later read.
		this.isConfirmed = in.readBoolean();
		super.readExternal( in );
	}

	public void writeExternal( ObjectOutput out )
		throws IOException
	{
		// Must stay ahead of the superclass write so that readExternal finds the flag first.
		out.writeBoolean( this.isConfirmed );
		super.writeExternal( out );
	}

}
