/*
 * Holds one plugin association record as a DTO whose ten values live in typed Field slots, each
 * addressed by a FIELD_ index constant. The enabled state is stored as a string and converted to
 * and from the Enabled enum at the accessors. Related registry and extension-point DTOs sit in
 * DTOField slots, with separate key slots beside them and two collection slots. getForUpdate
 * accessors reach those related DTOs through DTOField.update instead of get. A confirmed flag
 * outside the slots is written before, and read before, the superclass state during
 * externalization.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DTOField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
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

public class PluginAssociationDTO extends DTO
	implements Externalizable, ValidatableDTO
{
	/**
	 * Pins the stream version at 1; a stream carrying another value is refused for this class.
	 */
	public static final long serialVersionUID = 1;

	// ***********************************************************
	// Constructors
	// ***********************************************************

	public PluginAssociationDTO()
	{
		// Only initialize the fields when instantiated as exactly this class
		if ( getClass().equals( PluginAssociationDTO.class ) ) {
			// Fields is already assigned when this runs; only an exact PluginAssociationDTO, not a
			// subclass, calls initFields with an array of FIELD_NAMES.length. Externalizable
			// reading needs this public no-arg constructor.
			this.initFields( new Field[ FIELD_NAMES.length ] );
		}
	}

	// ***********************************************************
	// Class Variables
	// ***********************************************************

	public static final String daoClassName =
		"com.galdarex.granite.platform.dao.PluginAssociationDAO";

	/**
	 * Sits outside the slot array, so it is reached only through its own accessors and the
	 * externalization methods.
	 */
	private boolean isConfirmed = false;

	public static final int FIELD_AssociationId = 0;
	/**
	 * Enabled is kept in a StringField: setEnabled stores the enum's getValue() string and
	 * getEnabled turns it back with Enabled.getEnumFromValue.
	 */
	public static final int FIELD_Enabled = 1;
	public static final int FIELD_ExecutionOrder = 2;
	/**
	 * PluginRegistry and PluginExtensionPoint hold whole DTOs, while PluginId and ExtPointId are
	 * separate LongKeyField slots; setting one does not change the other in this class.
	 */
	public static final int FIELD_PluginRegistry = 3;
	public static final int FIELD_PluginId = 4;
	public static final int FIELD_PluginExtensionPoint = 5;
	public static final int FIELD_ExtPointId = 6;
	public static final int FIELD_Conditions = 7;
	public static final int FIELD_Parameters = 8;
	/**
	 * Deletable is index 9, the last, so the fields array must hold exactly ten slots in this
	 * order.
	 */
	public static final int FIELD_Deletable = 9;

	private static String[] LOCAL_FIELD_NAMES = new String[]{
		"associationId",
		"enabled",
		"executionOrder",
		"pluginRegistry",
		"pluginId",
		"pluginExtensionPoint",
		"extPointId",
		"conditions",
		"parameters",
		"deletable",
	};

	/**
	 * Built once at class load from DTO's names and this class's local list; its length sizes the
	 * initFields array.
	 */
	private static final String[] FIELD_NAMES =
		StringUtils.merge( DTO.getFIELD_NAMES(),
		                   PluginAssociationDTO.LOCAL_FIELD_NAMES );

	/**
	 * Static, so it hides rather than overrides DTO's version; DTO.getFIELD_NAMES() still returns
	 * only the base names.
	 */
	protected static String[] getFIELD_NAMES()
	{
		return PluginAssociationDTO.FIELD_NAMES;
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
		new LongField(),                                                       // AssociationId
		new StringField(),                                                     // Enabled
		new IntegerField(),                                                    // ExecutionOrder
		new DTOField<com.galdarex.granite.platform.dto.PluginRegistryDTO>(),  // PluginRegistry
		new LongKeyField(),                                                    // PluginId
		new DTOField<com.galdarex.granite.platform.dto.PluginExtensionPointDTO>(),
		                                                                       // PluginExtensionPoint
		new LongKeyField(),                                                    // ExtPointId
		new CollectionField<com.galdarex.granite.platform.dao.PluginConditionDAO>(),
		                                                                       // Conditions
		new CollectionField<com.galdarex.granite.platform.dao.PluginParametersDAO>(),
		                                                                       // Parameters
		new BooleanField(),                                                    // Deletable
	};

	public Field[] getFields()
	{
		return fields;
	}

	public Field getField( int fieldNo )
	{
		// Plain array indexing: any index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return fields[fieldNo];
	}

	public String getDaoClassName()
	{
		return daoClassName;
	}

	public Key getKey()
	{
		// Wraps the current associationId in a new LongKey each call; no other slot contributes to
		// the key.
		return new LongKey( getAssociationId() );
	}

	// ***********************************************************
	// Get Field Methods
	// ***********************************************************

	public Long getAssociationId()
	{
		return ( Long ) fields[FIELD_AssociationId].get();
	}

	public Enabled getEnabled()
	{
		return Enabled.getEnumFromValue( ( String ) fields[FIELD_Enabled].get() );
	}

	public Integer getExecutionOrder()
	{
		// ExecutionOrder is an IntegerField, so it yields an Integer, not the Long used by the id
		// slots.
		return ( Integer ) fields[FIELD_ExecutionOrder].get();
	}

	public PluginRegistryDTO getPluginRegistry()
	{
		return ( PluginRegistryDTO ) fields[FIELD_PluginRegistry].get();
	}

	public LongKey getPluginId()
	{
		return ( LongKey ) fields[FIELD_PluginId].get();
	}

	public PluginExtensionPointDTO getPluginExtensionPoint()
	{
		return ( PluginExtensionPointDTO ) fields[FIELD_PluginExtensionPoint].get();
	}

	public LongKey getExtPointId()
	{
		return ( LongKey ) fields[FIELD_ExtPointId].get();
	}

	public ManagedList<com.galdarex.granite.platform.dto.PluginConditionDTO> getConditions()
	{
		// The raw cast assumes the slot holds a ManagedList; the setter takes any List, so a
		// different stored type fails here with ClassCastException.
		return ( ManagedList ) fields[FIELD_Conditions].get();
	}

	public ManagedList<com.galdarex.granite.platform.dto.PluginParametersDTO> getParameters()
	{
		return ( ManagedList ) fields[FIELD_Parameters].get();
	}

	public Boolean getDeletable()
	{
		return ( Boolean ) fields[FIELD_Deletable].get();
	}

	// ***********************************************************
	// Set Field Methods
	// ***********************************************************

	public void setAssociationId( Long value )
	{
		fields[FIELD_AssociationId].set( value );
	}

	public void setEnabled( Enabled value )
	{
		// Calls getValue() on the argument, so passing null throws NullPointerException and a null
		// enabled state cannot be stored through this setter.
		fields[FIELD_Enabled].set( value.getValue() );
	}

	public void setExecutionOrder( Integer value )
	{
		fields[FIELD_ExecutionOrder].set( value );
	}

	public void setPluginRegistry( PluginRegistryDTO value )
	{
		fields[FIELD_PluginRegistry].set( value );
	}

	public void setPluginId( LongKey value )
	{
		fields[FIELD_PluginId].set( value );
	}

	public void setPluginExtensionPoint( PluginExtensionPointDTO value )
	{
		fields[FIELD_PluginExtensionPoint].set( value );
	}

	public void setExtPointId( LongKey value )
	{
		fields[FIELD_ExtPointId].set( value );
	}

	public void setConditions( List<com.galdarex.granite.platform.dto.PluginConditionDTO> value)
	{
		fields[FIELD_Conditions].set( value );
	}

	public void setParameters( List<com.galdarex.granite.platform.dto.PluginParametersDTO> value)
	{
		fields[FIELD_Parameters].set( value );
	}

	public void setDeletable( Boolean value )
	{
		fields[FIELD_Deletable].set( value );
	}

	// ***********************************************************
	// DTO Methods
	// ***********************************************************

	public boolean isDirtyAssociationId()
	{
		// Each check reports one slot's change state from its Field; the conditions and parameters
		// slots have no dirty accessor here.
		return fields[FIELD_AssociationId].isDirty();
	}

	public boolean isDirtyEnabled()
	{
		return fields[FIELD_Enabled].isDirty();
	}

	public boolean isDirtyExecutionOrder()
	{
		return fields[FIELD_ExecutionOrder].isDirty();
	}

	public boolean isDirtyPluginRegistry()
	{
		return fields[FIELD_PluginRegistry].isDirty();
	}

	public boolean isDirtyPluginId()
	{
		return fields[FIELD_PluginId].isDirty();
	}

	public boolean isDirtyPluginExtensionPoint()
	{
		return fields[FIELD_PluginExtensionPoint].isDirty();
	}

	public boolean isDirtyExtPointId()
	{
		return fields[FIELD_ExtPointId].isDirty();
	}

	public boolean isDirtyDeletable()
	{
		return fields[FIELD_Deletable].isDirty();
	}

	// ***********************************************************
	// User Defined Accessors and Mutators
	// ***********************************************************

	// Get Method for the PluginRegistry Mapping
	public PluginRegistryDTO getForUpdatePluginRegistry() {
		// Unlike getPluginRegistry, which calls get(), this casts the slot to DTOField and calls
		// update(); the unchecked cast relies on that slot still being the DTOField created in the
		// initializer.
		return ((DTOField<PluginRegistryDTO>)fields[FIELD_PluginRegistry]).update();
	}

	// Get Method for the PluginExtensionPoint Mapping
	public PluginExtensionPointDTO getForUpdatePluginExtensionPoint() {
		// Same route as the registry version: a cast to DTOField, then update() instead of get().
		return ((DTOField<PluginExtensionPointDTO>)fields[FIELD_PluginExtensionPoint]).update();
	}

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
		// Reads the flag before the superclass state to mirror writeExternal; the two orders must
		// change together.
		this.isConfirmed = in.readBoolean();
		super.readExternal( in );
	}

	public void writeExternal( ObjectOutput out )
		throws IOException
	{
		// Written first so that readExternal, which reads the flag first, stays aligned with the
		// stream.
		out.writeBoolean( this.isConfirmed );
		super.writeExternal( out );
	}

}
