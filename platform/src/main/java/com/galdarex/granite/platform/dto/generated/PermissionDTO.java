/*
 * Holds one permission in seven slots: its id, the owning application id, a name, a description,
 * an Integer bit position, a collection of roles and an application name. The values live in a
 * fixed array of Field objects addressed by index constants. Each scalar slot has a getter, a
 * setter and an isDirty method, while the roles slot has only a getter and a setter. The
 * permission id forms the primary key. Externalization writes the isConfirmed flag before handing
 * the rest of the state to the DTO superclass.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * The PermissionDTO contains the fields of a permission
 * plus a list of its roles
 */
public class PermissionDTO extends DTO implements Externalizable,ValidatableDTO
{
    public static final long serialVersionUID = 1L;
    
    /**
     * The DAO is referenced by a string that the compiler does not check, so a rename of that
     * class has to be made here too.
     */
    public static final String  daoClassName    = "com.galdarex.granite.platform.dao.PermissionDAO";
    
    public PermissionDTO()
    {
        // initFields is reached only for an instance of exactly this class. Java has already
        // filled the fields array from its initializer before this body runs.
        if( this.getClass().equals(PermissionDTO.class))
            initFields(new Field[getFIELD_NAMES().length]);
    }
    
    /**
     * If true, this DTO will not be checked for validity when saved.
     */
    private boolean isConfirmed = false;
    
    /* numeric indices for the DTO fields                                      */
    public static final int FIELD_PermissionId    = 0;
    /**
     * The constants run from 0 to 6 and must stay aligned with LOCAL_FIELD_NAMES and the fields
     * array. FIELD_Roles = 5 sits between the bit position and the application name, so a field
     * inserted before it would shift both of them. A field appended after index 6 leaves the
     * existing constants valid.
     */
    public static final int FIELD_ApplicationId   = 1;
    public static final int FIELD_Name            = 2;
    public static final int FIELD_Description     = 3;
    public static final int FIELD_BitPosition     = 4;
    public static final int FIELD_Roles           = 5;
    public static final int FIELD_ApplicationName = 6;
    
    private static String[] LOCAL_FIELD_NAMES = new String[] 
            { "permissionId"  // FIELD_PermissionId
            , "applicationId" // FIELD_ApplicationId 
            , "name"          // FIELD_Name          
            , "description"   // FIELD_Description   
            , "bitPosition"   // FIELD_BitPosition   
            , "roles"         // FIELD_Roles 
            , "applicationName" // FIELD_ApplicationName         
            };

    /**
     * Computed once at class load from the superclass names followed by the seven local names;
     * every instance shares this array.
     */
    private static final String[] FIELD_NAMES = 
        StringUtils.merge( DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
    
    static protected String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }
    
    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }
    
    /*
     * Fields are saved in individual Field objects to allow tracking which of
     * the Fields has changed and perform dirty update
     */
    protected Field[] fields = new Field[] { new LongField() // FIELD_PermissionId 
            , new LongField()               // FIELD_ApplicationId
            , new StringField()             // FIELD_Name          
            , new StringField()             // FIELD_Description   
            , new IntegerField()            // FIELD_BitPosition   
            , new CollectionField()         // FIELD_Roles         
            , new StringField()             // FIELD_ApplicationName
    };
    
    @Override
    public Field[] getFields()
    {
        // Returns the live array, so replacing an element through it replaces the slot that the
        // accessors read.
        return fields;
    }
    
    @Override
    public Field getField( int fieldno )
    {
        // Accepts 0 to 6; any other number throws ArrayIndexOutOfBoundsException.
        return fields[fieldno];
    }
    
    @Override
    public String getDaoClassName()
    {
        return daoClassName;
    }

    /** Get the Primary Key : */
    @Override
    public Key getKey()
    {
        // The key is rebuilt from the current permission id on each call, so it follows any later
        // setPermissionId.
        return new LongKey( getPermissionId() );
    }
    
    /* Accessor methods for each field */
    
    
    public Long getPermissionId()
    {
        return (Long) fields[FIELD_PermissionId].get();
    }
    
    public void setPermissionId( Long value )
    {
        fields[FIELD_PermissionId].set(value);
    }
    
    public boolean isDirtyPermissionId()
    {
        return fields[FIELD_PermissionId].isDirty();
    }
    
    public Long getApplicationId()
    {
        return (Long) fields[FIELD_ApplicationId].get();
    }
    
    public void setApplicationId( Long value )
    {
        fields[FIELD_ApplicationId].set( value );
    }
    
    public boolean isDirtyApplicationId()
    {
        return fields[FIELD_ApplicationId].isDirty();
    }
    
    public String getName()
    {
        return (String) fields[FIELD_Name].get();
    }
    
    public void setName( String value )
    {
        fields[FIELD_Name].set(value);
    }
    
    public boolean isDirtyName()
    {
        return fields[FIELD_Name].isDirty();
    }
    
    public String getDescription()
    {
        return (String) fields[FIELD_Description].get();
    }
    
    public void setDescription( String value )
    {
        fields[FIELD_Description].set( value );
    }
    
    public boolean isDirtyDescription()
    {
        return fields[FIELD_Description].isDirty();
    }
    
    public Integer getBitPosition()
    {
        // This is the one Integer slot here, backed by an IntegerField, so the cast fails if a
        // Long or another type was stored.
        return (Integer) fields[FIELD_BitPosition].get();
    }
    
    public void setBitPosition( Integer value )
    {
        fields[FIELD_BitPosition].set( value );
    }
    
    public boolean isDirtyBitPosition()
    {
        return fields[FIELD_BitPosition].isDirty();
    }
    
    public ManagedList<RoleDTO> getRoles()
    {
        // The cast is unchecked, so it succeeds only if the CollectionField returns a ManagedList;
        // the generic element type is not verified at run time.
        return (ManagedList<RoleDTO>) fields[FIELD_Roles].get();
    }  
    
    /**
     * The setter takes any List of roles and passes it straight to the CollectionField in slot 5.
     */
    public void setRoles( List<RoleDTO> value )
    {
        fields[FIELD_Roles].set( value );
    }
    
    public String getApplicationName()
    {
        return (String) fields[FIELD_ApplicationName].get();
    }
    
    public void setApplicationName( String applicationname )
    {
       // This writes to slot 6, the last index, which is why FIELD_ApplicationName comes after the
       // roles collection in every list.
       fields[FIELD_ApplicationName].set( applicationname );
    }
    
    public boolean isDirtyApplicationName()
    {
        return fields[FIELD_ApplicationName].isDirty();
    }    
    
    @Override
    public boolean isConfirmed()
    {
        return ( isConfirmed );
    }
    
    @Override
    public void setConfirmed( boolean yesNo )
    {
        isConfirmed = yesNo;
    }
    
    @Override
    public void readExternal( ObjectInput in ) throws java.io.IOException,
            java.lang.ClassNotFoundException
    {
        // The flag is read before the superclass state because writeExternal writes it first; the
        // order in the two methods must match.
        isConfirmed = in.readBoolean();
        super.readExternal( in );
    }
    
    @Override
    public void writeExternal( ObjectOutput out ) throws java.io.IOException
    {
        // Writing the flag here means a confirmed permission keeps that state after serialization,
        // instead of falling back to the default of false.
        out.writeBoolean( isConfirmed );
        super.writeExternal( out );
    }
}
