package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * Declares attributes and provides methods to access them.
 * Field handling is delegated to Field class.
 */
public class UserDbRoleMapDTO extends DTO implements Externalizable, ValidatableDTO {

    /**
     * Changing this UID makes streams written under the old value unreadable by this class.
     */
    public static final long serialVersionUID = 1L;
    static public final String daoClassName = "com.galdarex.granite.platform.dao.UserDbRoleMapDAO";

    /**
     * readExternal fills the instance built by this public no-argument constructor. Only an exact
     * UserDbRoleMapDTO calls initFields, which leaves subclasses free to size their own array.
     */
    public UserDbRoleMapDTO() {
        // use non-extensible Fields array
        if( getClass().equals( UserDbRoleMapDTO.class ))
            initFields( new Field[FIELD_NAMES.length] );
    }

    /*
     * Confirmation flag. True, if value confirmed
     */
    private boolean isConfirmed = false;

    // necessary offset to index into fields array
    public static final int FIELD_UserDbRoleMapId = 0;
    /**
     * Indices run 0..6, each one more than the previous. For example, FIELD_DbApplicationName is
     * 6, the last of seven slots. Each index must match its position in fields and
     * LOCAL_FIELD_NAMES.
     */
    public static final int FIELD_UserId = FIELD_UserDbRoleMapId + 1;
    public static final int FIELD_RoleId = FIELD_UserId + 1;
    public static final int FIELD_DatabaseId = FIELD_RoleId + 1;
    public static final int FIELD_DatabaseName = FIELD_DatabaseId + 1;
    public static final int FIELD_RoleName = FIELD_DatabaseName + 1;
    public static final int FIELD_DbApplicationName = FIELD_RoleName + 1;
    /**
     * These seven names must be in the same order as the FIELD_ constants and the fields array.
     */
    private static String[] LOCAL_FIELD_NAMES = { "userDbRoleMapId", "userId", "roleId", "databaseId", "databaseName",
            "roleName", "dbApplicationName" };

    private static final String[] FIELD_NAMES;

    static {
        // This runs at class load, before any constructor reads FIELD_NAMES.length.
        FIELD_NAMES = StringUtils.merge( DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
    }

    /**
     * Return names of DTO properties and their DTOs properties
     */
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The four LongFields come first because the getters for those four indices cast to Long.
     */
    protected Field fields[] = new Field[] { new LongField(), // userDbRoleMapId
            new LongField(), // userId
            new LongField(), // roleId
            new LongField(), // databaseId
            new StringField(), // databaseName
            new StringField(), // roleName
            new StringField(), // dbApplicationName
    };

    @Override
    public Field[] getFields() {
        return fields;
    }

    @Override
    public Field getField( int fieldNo ) {
        // There is no range check, so an index outside 0..6 throws ArrayIndexOutOfBoundsException.
        return fields[fieldNo];
    }

    // ------------------------------------------------------------------

    @Override
    public String getDaoClassName() {
        // This must match the daoClassName constant above.
        return "com.galdarex.granite.platform.dao.UserDbRoleMapDAO";
    }

    @Override
    public Key getKey() {
        // The key comes from userDbRoleMapId, not userId, and follows any change to it.
        return new LongKey( getUserDbRoleMapId() );
    }

    // ------------------------------------------------------------------

    public Long getUserDbRoleMapId() {
        return (Long) fields[FIELD_UserDbRoleMapId].get();
    }

    public void setUserDbRoleMapId( Long value ) {
        fields[FIELD_UserDbRoleMapId].set( value );
    }

    public boolean isDirtyUserDbRoleMapId() {
        return fields[FIELD_UserDbRoleMapId].isDirty();
    }

    public Long getUserId() {
        return (Long) fields[FIELD_UserId].get();
    }

    public void setUserId( Long value ) {
        fields[FIELD_UserId].set( value );
    }

    public boolean isDirtyUserId() {
        return fields[FIELD_UserId].isDirty();
    }

    public Long getRoleId() {
        return (Long) fields[FIELD_RoleId].get();
    }

    public void setRoleId( Long value ) {
        fields[FIELD_RoleId].set( value );
    }

    public boolean isDirtyRoleId() {
        return fields[FIELD_RoleId].isDirty();
    }

    public Long getDatabaseId() {
        return (Long) fields[FIELD_DatabaseId].get();
    }

    public void setDatabaseId( Long value ) {
        fields[FIELD_DatabaseId].set( value );
    }

    public boolean isDirtyDatabaseId() {
        return fields[FIELD_DatabaseId].isDirty();
    }

    public String getDatabaseName() {
        return (String) fields[FIELD_DatabaseName].get();
    }

    public void setDatabaseName( String value ) {
        fields[FIELD_DatabaseName].set( value );
    }

    public boolean isDirtyDatabaseName() {
        return fields[FIELD_DatabaseName].isDirty();
    }

    public String getRoleName() {
        return (String) fields[FIELD_RoleName].get();
    }

    public void setRoleName( String value ) {
        fields[FIELD_RoleName].set( value );
    }

    public boolean isDirtyRoleName() {
        return fields[FIELD_RoleName].isDirty();
    }

    public String getDbApplicationName() {
        return (String) fields[FIELD_DbApplicationName].get();
    }

    public void setDbApplicationName( String value ) {
        fields[FIELD_DbApplicationName].set( value );
    }

    public boolean isDirtyDbApplicationName() {
        return fields[FIELD_DbApplicationName].isDirty();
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
        // The flag is read before the inherited data, mirroring the order in writeExternal.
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
        // The flag is written first. Reordering these two writes breaks every stream read by
        // readExternal.
        out.writeBoolean( this.isConfirmed );
        super.writeExternal( out );
    }

}
