package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.PersistedEnum;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Notification mode and type are stored as one-letter code strings and exposed through the nested
 * enums below.
 */
public class NotificationReceiverDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.NotificationReceiverDAO";

    public NotificationReceiverDTO() {
        // Only this exact class calls initFields here. Subclasses skip it.
        if (this.getClass().equals(NotificationReceiverDTO.class)) initFields(new Field[FIELD_NAMES.length]);
    }

    private boolean isConfirmed = false;

    public static final int FIELD_ID = 0;
    /**
     * registryId holds a LongKey, while applicationId and databaseId are plain Long values.
     */
    public static final int FIELD_RegistryId = 1;
    public static final int FIELD_ApplicationId = 2;
    public static final int FIELD_DatabaseId = 3;
    public static final int FIELD_Name = 4;
    /**
     * Fields 5 and 6 store the enum's code string, not the enum. A stored code with no matching
     * constant reads back as null.
     */
    public static final int FIELD_NotificationMode = 5;
    public static final int FIELD_Type = 6;
    public static final int FIELD_Server = 7;
    public static final int FIELD_Bundle = 8;
    public static final int FIELD_Version = 9;
    public static final int FIELD_Target = 10;

    private static String[] LOCAL_FIELD_NAMES =
            {
                    "ID"
                    , "registryId"
                    , "applicationId"
                    , "databaseId"
                    , "name"
                    , "notificationMode"
                    , "type"
                    , "server"
                    , "bundle"
                    , "version"
                    , "target"
            };


    private final static String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

    public String[] getFieldNames() { return FIELD_NAMES; }

    /**
     * Entry types fix the getter casts. Entries 5 and 6 are StringFields because they hold the
     * enum codes.
     */
    protected Field[] fields =
            {
                    new LongField()
                    , new LongKeyField()
                    , new LongField()
                    , new LongField()
                    , new StringField()
                    , new StringField()
                    , new StringField()
                    , new StringField()
                    , new StringField()
                    , new StringField()
                    , new StringField()
            };

    public Field[] getFields() { return fields; }

    public Field getField(int fieldNo) { return fields[fieldNo]; }


    public String getDaoClassName() { return daoClassName; }

    /**
     * The key is built from the current ID on each call.
     */
    public Key getKey()  { return new LongKey(this.getID()); }


    /**
     * Field ID is mapped to the LONG field with index 0
     *
     * @param none
     * @return Long
     */
    public Long getID()  { return (Long) fields[0].get(); }

    /**
     * Field ID is mapped to the LONG field with index 0
     *
     * @param Long
     * @return none
     */
    public void setID( Long iD )  { fields[0].set(iD); }

    /**
     * Field ID is mapped to the LONG field with index 0
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyID()  { return fields[0].isDirty(); }

    /**
     * Field REGISTRYID is mapped to the LONGKEY field with index 1
     *
     * @param none
     * @return LongKey
     */
    public LongKey getRegistryId()  { return (LongKey) fields[1].get(); }

    /**
     * Field REGISTRYID is mapped to the LONGKEY field with index 1
     *
     * @param LongKey
     * @return none
     */
    public void setRegistryId( LongKey registryId )  { fields[1].set(registryId); }

    /**
     * Field REGISTRYID is mapped to the LONGKEY field with index 1
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyRegistryId()  { return fields[1].isDirty(); }

    /**
     * Field APPLICATIONID is mapped to the LONG field with index 2
     *
     * @param none
     * @return Long
     */
    public Long getApplicationId()  { return (Long) fields[2].get(); }

    /**
     * Field APPLICATIONID is mapped to the LONG field with index 2
     *
     * @param Long
     * @return none
     */
    public void setApplicationId( Long applicationId )  { fields[2].set(applicationId); }

    /**
     * Field APPLICATIONID is mapped to the LONG field with index 2
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyApplicationId()  { return fields[2].isDirty(); }

    /**
     * Field DATABASEID is mapped to the LONG field with index 3
     *
     * @param none
     * @return Long
     */
    public Long getDatabaseId()  { return (Long) fields[3].get(); }

    /**
     * Field DATABASEID is mapped to the LONG field with index 3
     *
     * @param Long
     * @return none
     */
    public void setDatabaseId( Long databaseId )  { fields[3].set(databaseId); }

    /**
     * Field DATABASEID is mapped to the LONG field with index 3
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyDatabaseId()  { return fields[3].isDirty(); }

    /**
     * Field NAME is mapped to the STRING field with index 4
     *
     * @param none
     * @return String
     */
    public String getName()  { return (String) fields[4].get(); }

    /**
     * Field NAME is mapped to the STRING field with index 4
     *
     * @param String
     * @return none
     */
    public void setName( String name )  { fields[4].set(name); }

    /**
     * Field NAME is mapped to the STRING field with index 4
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyName()  { return fields[4].isDirty(); }

    /**
     * Field NOTIFICATIONMODE is mapped to the STRING field with index 5
     *
     * @param none
     * @return PersistedEnum
     */
    public NotificationMode getNotificationMode() { return NotificationMode.SYNC.getEnum((String) fields[5].get()); }

    /**
     * Field NOTIFICATIONMODE is mapped to the STRING field with index 5
     *
     * @param PersistedEnum
     * @return none
     */
    public void setNotificationMode( NotificationMode notificationMode )  { fields[5].set(notificationMode.getValue()); }

    /**
     * Field NOTIFICATIONMODE is mapped to the STRING field with index 5
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyNotificationMode()  { return fields[5].isDirty(); }

    /**
     * Field TYPE is mapped to the STRING field with index 6
     *
     * @param none
     * @return PersistedEnum
     */
    public Type getType() { return Type.PLUGIN.getEnum((String) fields[6].get()); }

    /**
     * Field TYPE is mapped to the STRING field with index 6
     *
     * @param PersistedEnum
     * @return none
     */
    public void setType( Type type )  { fields[6].set(type.getValue()); }

    /**
     * Field TYPE is mapped to the STRING field with index 6
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyType()  { return fields[6].isDirty(); }

    /**
     * Field SERVER is mapped to the STRING field with index 7
     *
     * @param none
     * @return String
     */
    public String getServer()  { return (String) fields[7].get(); }

    /**
     * Field SERVER is mapped to the STRING field with index 7
     *
     * @param String
     * @return none
     */
    public void setServer( String server )  { fields[7].set(server); }

    /**
     * Field SERVER is mapped to the STRING field with index 7
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyServer()  { return fields[7].isDirty(); }

    /**
     * Field BUNDLE is mapped to the STRING field with index 8
     *
     * @param none
     * @return String
     */
    public String getBundle()  { return (String) fields[8].get(); }

    /**
     * Field BUNDLE is mapped to the STRING field with index 8
     *
     * @param String
     * @return none
     */
    public void setBundle( String bundle )  { fields[8].set(bundle); }

    /**
     * Field BUNDLE is mapped to the STRING field with index 8
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyBundle()  { return fields[8].isDirty(); }

    /**
     * Field VERSION is mapped to the STRING field with index 9
     *
     * @param none
     * @return String
     */
    public String getVersion()  { return (String) fields[9].get(); }

    /**
     * Field VERSION is mapped to the STRING field with index 9
     *
     * @param String
     * @return none
     */
    public void setVersion( String version )  { fields[9].set(version); }

    /**
     * Field VERSION is mapped to the STRING field with index 9
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyVersion()  { return fields[9].isDirty(); }

    /**
     * Field TARGET is mapped to the STRING field with index 10
     *
     * @param none
     * @return String
     */
    public String getTarget()  { return (String) fields[10].get(); }

    /**
     * Field TARGET is mapped to the STRING field with index 10
     *
     * @param String
     * @return none
     */
    public void setTarget( String target )  { fields[10].set(target); }

    /**
     * Field TARGET is mapped to the STRING field with index 10
     *
     * @param none
     * @return true if field is dirty
     */
    public boolean isDirtyTarget()  { return fields[10].isDirty(); }



    /**
     * The codes S and A are what the field stores. Changing one leaves values stored under the old
     * code reading back as null.
     */
    public enum NotificationMode implements PersistedEnum<String, NotificationMode> {
        SYNC("S")
        ,ASYNC("A")
        ;

        /**
         * This map is filled in the static block below rather than in the constructor, because
         * enum constants are constructed before this static field is initialised.
         */
        private static HashMap<String, NotificationMode> map = new HashMap<String, NotificationMode>();

        static {
            // EnumSet.allOf iterates in declaration order, so if two constants shared a code, the
            // later one would own the map entry.
            for (NotificationMode e : EnumSet.allOf(NotificationMode.class))
                map.put(e.getValue(), e);
        }

        private String value;
        NotificationMode(String value) { this.value = value; }
        /**
         * setNotificationMode calls this on its argument, so passing null to it throws
         * NullPointerException before the field is touched.
         */
        public String getValue() {return value;}
        /**
         * This instance method ignores its receiver. getNotificationMode calls it on SYNC only to
         * reach the map. A null or unknown code returns null.
         */
        public NotificationMode getEnum(String value) { return map.get(value); }

        /**
         * Same lookup as getEnum, without needing a constant to call it on.
         */
        public static NotificationMode getEnumFromValue(String value) {
            return map.get(value);
        }

    }


    /**
     * setType persists the codes P, E and J. Changing a code makes values already stored under it
     * read back as null.
     */
    public enum Type implements PersistedEnum<String, Type> {
        PLUGIN("P")
        ,EJB("E")
        ,JAVA("J")
        ;

        private static HashMap<String, Type> map = new HashMap<String, Type>();

        static {
            for (Type e : EnumSet.allOf(Type.class))
                map.put(e.getValue(), e);
        }

        private String value;
        Type(String value) { this.value = value; }
        /**
         * setType calls this on its argument, so setType(null) throws NullPointerException.
         */
        public String getValue() {return value;}
        /**
         * getType calls this on PLUGIN only to reach the map. The result depends solely on value,
         * and null or an unknown code gives null.
         */
        public Type getEnum(String value) { return map.get(value); }

        public static Type getEnumFromValue(String value) {
            return map.get(value);
        }

    }




    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean yesNo)
    {
        this.isConfirmed = yesNo;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Reads the flag first to mirror writeExternal, then the base DTO state.
        isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The order here and in readExternal must match: the flag always precedes the base data.
        out.writeBoolean(isConfirmed);
        super.writeExternal(out);
    }

}
