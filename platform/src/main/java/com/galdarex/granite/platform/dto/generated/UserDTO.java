/*
 * Holds one user record as seventeen typed Field objects in a fixed-position array. Each of the
 * twelve scalar values has a get, set and dirty-check accessor, and each of the five collections
 * has a get and set pair; every accessor reaches its Field through a FIELD_ index constant. The
 * index constants, LOCAL_FIELD_NAMES and the fields array all follow one order, so the three must
 * change together. getKey builds a LongKey from the current userId. A confirmation flag lives
 * outside the array and goes into the object stream ahead of the data the superclass writes.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TimePointField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/*
 * Declares attributes and provides methods to access them.
 * Field handling is delegated to Field class.
 */
public class UserDTO extends DTO implements Externalizable, ValidatableDTO {

    /**
     * The class is Externalizable, so the stream content is decided by writeExternal and
     * readExternal below, not by default field serialization.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Holds the same text that getDaoClassName returns as a separate literal, so renaming the DAO
     * means updating both.
     */
    static public final String daoClassName = "com.galdarex.granite.platform.dao.UserDAO";

    /**
     * Externalizable deserialization needs this public no-argument constructor. Field
     * initializers, the fields array included, have already run when the body starts. Because of
     * the exact class check, initFields runs only for a plain UserDTO, and a subclass instance
     * skips the call here. The array passed is sized by the merged FIELD_NAMES, not by
     * LOCAL_FIELD_NAMES alone.
     */
    public UserDTO() {
        // use non-extensible Fields array
        if( getClass().equals( UserDTO.class ))
            initFields( new Field[FIELD_NAMES.length] );
    }

    /*
     * Confirmation flag. True, if value confirmed
     */
    private boolean isConfirmed = false;

    // necessary offset to index into fields array
    public static final int FIELD_UserId = 0;
    /**
     * Each constant is the previous one plus one, so they run from 0 to 16. Each must equal the
     * position of its Field in the fields array and of its name in LOCAL_FIELD_NAMES. Inserting a
     * value means inserting it in all three places and renumbering every constant after it.
     */
    public static final int FIELD_Name = FIELD_UserId + 1;
    public static final int FIELD_FullName = FIELD_Name + 1;
    public static final int FIELD_Password = FIELD_FullName + 1;
    public static final int FIELD_Department = FIELD_Password + 1;
    public static final int FIELD_Noexpire = FIELD_Department + 1;
    public static final int FIELD_TelephoneNumber = FIELD_Noexpire + 1;
    public static final int FIELD_EmailAddress = FIELD_TelephoneNumber + 1;
    public static final int FIELD_ImportUserId = FIELD_EmailAddress + 1;
    public static final int FIELD_NewUser = FIELD_ImportUserId + 1;
    public static final int FIELD_Disabled = FIELD_NewUser + 1;
    /**
     * Worked example: UserId is 0 and each step adds one, so ChangeTime is 11. It therefore
     * selects the TimePointField at fields[11], which is what getChangeTime casts to TimePoint.
     */
    public static final int FIELD_ChangeTime = FIELD_Disabled + 1;
    /**
     * Applications (12) begins the five collection positions, 12 to 16, which all hold
     * CollectionField objects.
     */
    public static final int FIELD_Applications = FIELD_ChangeTime + 1;
    public static final int FIELD_DbRoleMappings = FIELD_Applications + 1;
    public static final int FIELD_Domains = FIELD_DbRoleMappings + 1;
    public static final int FIELD_DefaultQueryDomainGroup = FIELD_Domains + 1;
    public static final int FIELD_DefaultModifyDomainGroup = FIELD_DefaultQueryDomainGroup + 1;
    /**
     * Must stay declared above the static block. Static initializers run in text order, so moving
     * this below the block would pass a null array to the merge.
     */
    private static String[] LOCAL_FIELD_NAMES = { "userId", "name", "fullName", "password", "department", "noexpire",
            "telephoneNumber", "emailAddress", "importUserId", "newUser", "disabled", "changeTime", "applications",
            "dbRoleMappings", "domains", "defaultQueryDomainGroup", "defaultModifyDomainGroup" };

    /**
     * Assigned once, in the static block. getFieldNames and getFIELD_NAMES both return this same
     * array object.
     */
    private static final String[] FIELD_NAMES;

    static {
        // Calls DTO's static getFIELD_NAMES by name because static methods are hidden, not
        // overridden. Each class must therefore pick its parent's list itself.
        FIELD_NAMES = StringUtils.merge( DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
    }

    /**
     * Return names of DTO properties and their DTOs properties
     */
    protected static String[] getFIELD_NAMES() {
        // Hides DTO.getFIELD_NAMES, so a subclass's static block can name this class to extend its
        // list, as VertexDTO does with ElementDTO.
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        // Instance form of the static getter above. It is reached through normal overriding by
        // code that only holds a DTO reference.
        return FIELD_NAMES;
    }

    /**
     * Redeclaring fields hides the superclass array of the same name, which is why getFields and
     * getField are overridden to reach this one. The type of each element fixes what the matching
     * getter casts to.
     */
    protected Field fields[] = new Field[] { new LongField(), // userId
            new StringField(), // name
            new StringField(), // fullName
            new StringField(), // password
            new StringField(), // department
            new BooleanField(), // noexpire
            new StringField(), // telephoneNumber
            new StringField(), // emailAddress
            new LongField(), // importUserId
            new BooleanField(), // newUser
            new BooleanField(), // disabled
            new TimePointField(), // changeTime
            new CollectionField<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>(), // applications
            new CollectionField<com.galdarex.granite.platform.dto.UserDbRoleMapDTO>(), // dbRoleMappings
            new CollectionField<com.galdarex.granite.platform.dto.DomainDTO>(), // domains
            new CollectionField<com.galdarex.granite.platform.dto.DomainGroupDTO>(), // defaultQueryDomainGroup
            new CollectionField<com.galdarex.granite.platform.dto.DomainGroupDTO>(), // defaultModifyDomainGroup
    };

    @Override
    public Field[] getFields() {
        // Returns the live array itself, so a change to any entry is seen by every typed accessor
        // of this instance.
        return fields;
    }

    @Override
    public Field getField( int fieldNo ) {
        // There is no range check, so a fieldNo outside 0 to 16 throws
        // ArrayIndexOutOfBoundsException.
        return fields[fieldNo];
    }

    // ------------------------------------------------------------------

    @Override
    public String getDaoClassName() {
        // Returns a literal rather than the daoClassName constant, although both hold the same
        // text.
        return "com.galdarex.granite.platform.dao.UserDAO";
    }

    @Override
    public Key getKey() {
        // A new LongKey is built on every call from the current userId, so after setUserId the
        // next key carries the new value.
        return new LongKey( getUserId() );
    }

    // ------------------------------------------------------------------

    public Long getUserId() {
        // The cast works only while fields[FIELD_UserId] holds a Long. Reordering the array
        // without renumbering the constants makes getters like this throw ClassCastException.
        return (Long) fields[FIELD_UserId].get();
    }

    public void setUserId( Long value ) {
        fields[FIELD_UserId].set( value );
    }

    /**
     * The dirty state is kept by the Field object, and this method only reports it.
     */
    public boolean isDirtyUserId() {
        return fields[FIELD_UserId].isDirty();
    }

    public String getName() {
        return (String) fields[FIELD_Name].get();
    }

    public void setName( String value ) {
        fields[FIELD_Name].set( value );
    }

    public boolean isDirtyName() {
        return fields[FIELD_Name].isDirty();
    }

    public String getFullName() {
        return (String) fields[FIELD_FullName].get();
    }

    public void setFullName( String value ) {
        fields[FIELD_FullName].set( value );
    }

    public boolean isDirtyFullName() {
        return fields[FIELD_FullName].isDirty();
    }

    public String getPassword() {
        return (String) fields[FIELD_Password].get();
    }

    public void setPassword( String value ) {
        fields[FIELD_Password].set( value );
    }

    public boolean isDirtyPassword() {
        return fields[FIELD_Password].isDirty();
    }

    public String getDepartment() {
        return (String) fields[FIELD_Department].get();
    }

    public void setDepartment( String value ) {
        fields[FIELD_Department].set( value );
    }

    public boolean isDirtyDepartment() {
        return fields[FIELD_Department].isDirty();
    }

    public Boolean getNoexpire() {
        return (Boolean) fields[FIELD_Noexpire].get();
    }

    public void setNoexpire( Boolean value ) {
        fields[FIELD_Noexpire].set( value );
    }

    public boolean isDirtyNoexpire() {
        return fields[FIELD_Noexpire].isDirty();
    }

    public String getTelephoneNumber() {
        return (String) fields[FIELD_TelephoneNumber].get();
    }

    public void setTelephoneNumber( String value ) {
        fields[FIELD_TelephoneNumber].set( value );
    }

    public boolean isDirtyTelephoneNumber() {
        return fields[FIELD_TelephoneNumber].isDirty();
    }

    public String getEmailAddress() {
        return (String) fields[FIELD_EmailAddress].get();
    }

    public void setEmailAddress( String value ) {
        fields[FIELD_EmailAddress].set( value );
    }

    public boolean isDirtyEmailAddress() {
        return fields[FIELD_EmailAddress].isDirty();
    }

    /**
     * Reads its Field normally even though the setter below ignores its argument, so any value
     * here was placed into the Field object by some other path.
     */
    public Long getImportUserId() {
        return (Long) fields[FIELD_ImportUserId].get();
    }

    // importUserId is read-only: setting it has no effect
    public void setImportUserId( Long value ) {
    }

    /**
     * Always returns false, whatever fields[FIELD_ImportUserId] holds.
     */
    public boolean isDirtyImportUserId() {
        return false;
    }

    public Boolean getNewUser() {
        return (Boolean) fields[FIELD_NewUser].get();
    }

    public void setNewUser( Boolean value ) {
        fields[FIELD_NewUser].set( value );
    }

    public boolean isDirtyNewUser() {
        return fields[FIELD_NewUser].isDirty();
    }

    public Boolean getDisabled() {
        return (Boolean) fields[FIELD_Disabled].get();
    }

    public void setDisabled( Boolean value ) {
        fields[FIELD_Disabled].set( value );
    }

    public boolean isDirtyDisabled() {
        return fields[FIELD_Disabled].isDirty();
    }

    public TimePoint getChangeTime() {
        return (TimePoint) fields[FIELD_ChangeTime].get();
    }

    public void setChangeTime( TimePoint value ) {
        fields[FIELD_ChangeTime].set( value );
    }

    public boolean isDirtyChangeTime() {
        return fields[FIELD_ChangeTime].isDirty();
    }

    /**
     * The unchecked warning is suppressed because the generic type is erased at runtime, so the
     * cast checks only the raw ManagedList type.
     */
    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.ApplicationRegistryDTO> getApplications() {
        return (ManagedList<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>) fields[FIELD_Applications].get();
    }

    /**
     * Accepts any List while the getter casts to ManagedList, so what comes back depends on how
     * CollectionField stores the value given to set. Collection values have no isDirty accessor.
     */
    public void setApplications( List<com.galdarex.granite.platform.dto.ApplicationRegistryDTO> value ) {
        fields[FIELD_Applications].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.UserDbRoleMapDTO> getDbRoleMappings() {
        return (ManagedList<com.galdarex.granite.platform.dto.UserDbRoleMapDTO>) fields[FIELD_DbRoleMappings].get();
    }

    public void setDbRoleMappings( List<com.galdarex.granite.platform.dto.UserDbRoleMapDTO> value ) {
        fields[FIELD_DbRoleMappings].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.DomainDTO> getDomains() {
        return (ManagedList<com.galdarex.granite.platform.dto.DomainDTO>) fields[FIELD_Domains].get();
    }

    public void setDomains( List<com.galdarex.granite.platform.dto.DomainDTO> value ) {
        fields[FIELD_Domains].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.DomainGroupDTO> getDefaultQueryDomainGroup() {
        return (ManagedList<com.galdarex.granite.platform.dto.DomainGroupDTO>) fields[FIELD_DefaultQueryDomainGroup].get();
    }

    public void setDefaultQueryDomainGroup( List<com.galdarex.granite.platform.dto.DomainGroupDTO> value ) {
        fields[FIELD_DefaultQueryDomainGroup].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.DomainGroupDTO> getDefaultModifyDomainGroup() {
        return (ManagedList<com.galdarex.granite.platform.dto.DomainGroupDTO>) fields[FIELD_DefaultModifyDomainGroup].get();
    }

    public void setDefaultModifyDomainGroup( List<com.galdarex.granite.platform.dto.DomainGroupDTO> value ) {
        fields[FIELD_DefaultModifyDomainGroup].set( value );
    }

    // ------------------------------------------------------------------------
    // Additional methods
    // ------------------------------------------------------------------------

    /**
     * Get flag that value confirmed
     * 
     * @return isConfirmed
     */
    public boolean isConfirmed() {
        // The flag lives outside the fields array, so it is absent from FIELD_NAMES and not
        // dirty-tracked. It reaches the stream only through writeExternal.
        return isConfirmed;
    }

    /**
     * Set flag that value is confirmed
     * 
     * @param yesNo
     *            Flag to set
     */
    public void setConfirmed( boolean yesNo ) {
        this.isConfirmed = yesNo;
    }

    // -----------------------------------------------
    // Externalizable methods
    // -----------------------------------------------

    /**
     * Read entity data from a Java object stream.
     * 
     * @param in
     *            The object input stream
     * @throws IOException
     *             is thrown when a stream I/O error occurs
     * @throws ClassNotFoundException
     *             is thrown when reading objects from the stream
     */
    @Override
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
        // The flag is read before the superclass data because writeExternal writes it first.
        // Changing the order in only one of the two methods would misalign the stream.
        this.isConfirmed = in.readBoolean();
        super.readExternal( in );
    }

    /**
     * Write entity data to a Java object stream.
     * 
     * @param out
     *            The object output stream
     * @throws IOException
     *             is thrown when a stream I/O error occurs
     */
    @Override
    public void writeExternal( ObjectOutput out ) throws IOException {
        // Writes the flag ahead of DTO's own data, and readExternal reads in that same order.
        out.writeBoolean( this.isConfirmed );
        super.writeExternal( out );
    }

}
