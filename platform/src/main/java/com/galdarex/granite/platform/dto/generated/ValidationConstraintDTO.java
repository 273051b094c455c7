/*
 * Stores eleven typed values in a fixed-position Field array, each reached through a FIELD_ index
 * constant from 0 to 10. Every value has get, set and dirty-check accessors, except listData,
 * which has only get and set. LOCAL_FIELD_NAMES lists the names in the same order, and they are
 * merged with DTO's names when the class loads. getKey returns an EmptyKey whatever the field
 * values are. A confirmation flag kept outside the array is written to the object stream before
 * the superclass data and read back in the same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.util.StringUtils;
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
public class ValidationConstraintDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1L;
    /**
     * getDaoClassName returns the same text as a separate literal, so the two must be kept equal.
     */
    static public final String daoClassName = "com.galdarex.granite.platform.dao.ValidationConstraintDAO";

    /**
     * Externalizable deserialization needs this public no-argument constructor. The fields array
     * is already built when the body runs. initFields is called only when the runtime class is
     * exactly ValidationConstraintDTO, with an array sized by the merged FIELD_NAMES.
     */
    public ValidationConstraintDTO() {
        // use non-extensible Fields array
        if( getClass().equals( ValidationConstraintDTO.class ))
            initFields( new Field[FIELD_NAMES.length] );
    }

    /*
     * Confirmation flag. True, if value confirmed
     */
    private boolean isConfirmed = false;

    // necessary offset to index into fields array
    public static final int FIELD_ApplicationId = 0;
    /**
     * Each constant is the previous one plus one, and each must match the position of its Field
     * and of its name.
     */
    public static final int FIELD_ClassName = FIELD_ApplicationId + 1;
    public static final int FIELD_FieldName = FIELD_ClassName + 1;
    public static final int FIELD_MinLength = FIELD_FieldName + 1;
    public static final int FIELD_MaxLength = FIELD_MinLength + 1;
    /**
     * Worked example: counting from ApplicationId at 0 gives MinValue 5 and MaxValue 6. Those
     * positions hold the two DoubleField entries, and the getters cast them to Double.
     */
    public static final int FIELD_MinValue = FIELD_MaxLength + 1;
    public static final int FIELD_MaxValue = FIELD_MinValue + 1;
    public static final int FIELD_Required = FIELD_MaxValue + 1;
    public static final int FIELD_Readonly = FIELD_Required + 1;
    public static final int FIELD_RegularExpression = FIELD_Readonly + 1;
    /**
     * ListData is 10, the last position of the eleven-entry array. A new value would go at
     * FIELD_ListData + 1, with a matching entry added to both the name list and the array.
     */
    public static final int FIELD_ListData = FIELD_RegularExpression + 1;
    /**
     * Must stay above the static block, because static initializers run in text order and the
     * merge would otherwise see null.
     */
    private static String[] LOCAL_FIELD_NAMES = { "applicationId", "className", "fieldName", "minLength", "maxLength",
            "minValue", "maxValue", "required", "readonly", "regularExpression", "listData" };

    private static final String[] FIELD_NAMES;

    static {
        // Names DTO's static getter explicitly, because the getFIELD_NAMES declared below hides
        // DTO's rather than overriding it.
        FIELD_NAMES = StringUtils.merge( DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
    }

    /**
     * Return names of DTO properties and their DTOs properties
     */
    protected static String[] getFIELD_NAMES() {
        // Hides DTO's static version, so a subclass can extend this list by naming this class.
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        // Returns the shared merged array, not a copy.
        return FIELD_NAMES;
    }

    /**
     * This array hides the superclass field of the same name. listData uses a ListField<String>
     * instead of a CollectionField, which is why its getter returns a plain List instead of a
     * ManagedList.
     */
    protected Field fields[] = new Field[] { new LongField(), // applicationId
            new StringField(), // className
            new StringField(), // fieldName
            new LongField(), // minLength
            new LongField(), // maxLength
            new DoubleField(), // minValue
            new DoubleField(), // maxValue
            new BooleanField(), // required
            new BooleanField(), // readonly
            new StringField(), // regularExpression
            new ListField<String>(), // listData
    };

    @Override
    public Field[] getFields() {
        // Returns the live array, so changes to its entries are seen by every typed accessor.
        return fields;
    }

    @Override
    public Field getField( int fieldNo ) {
        // There is no range check, so an index outside 0 to 10 throws
        // ArrayIndexOutOfBoundsException.
        return fields[fieldNo];
    }

    // ------------------------------------------------------------------

    @Override
    public String getDaoClassName() {
        // Returns a literal rather than the daoClassName constant.
        return "com.galdarex.granite.platform.dao.ValidationConstraintDAO";
    }

    @Override
    public Key getKey() {
        // The key does not depend on applicationId, className or any other stored value, so every
        // instance obtains its key the same way.
        return EmptyKey.getInstance();
    }

    // ------------------------------------------------------------------

    public Long getApplicationId() {
        // The cast works only while fields[FIELD_ApplicationId] holds a Long. The array order and
        // the constants must stay aligned.
        return (Long) fields[FIELD_ApplicationId].get();
    }

    public void setApplicationId( Long value ) {
        fields[FIELD_ApplicationId].set( value );
    }

    public boolean isDirtyApplicationId() {
        return fields[FIELD_ApplicationId].isDirty();
    }

    public String getClassName() {
        return (String) fields[FIELD_ClassName].get();
    }

    public void setClassName( String value ) {
        fields[FIELD_ClassName].set( value );
    }

    public boolean isDirtyClassName() {
        return fields[FIELD_ClassName].isDirty();
    }

    public String getFieldName() {
        return (String) fields[FIELD_FieldName].get();
    }

    public void setFieldName( String value ) {
        fields[FIELD_FieldName].set( value );
    }

    public boolean isDirtyFieldName() {
        return fields[FIELD_FieldName].isDirty();
    }

    public Long getMinLength() {
        return (Long) fields[FIELD_MinLength].get();
    }

    public void setMinLength( Long value ) {
        fields[FIELD_MinLength].set( value );
    }

    public boolean isDirtyMinLength() {
        return fields[FIELD_MinLength].isDirty();
    }

    /**
     * Length limits are held as Long, while the value bounds below use Double.
     */
    public Long getMaxLength() {
        return (Long) fields[FIELD_MaxLength].get();
    }

    public void setMaxLength( Long value ) {
        fields[FIELD_MaxLength].set( value );
    }

    public boolean isDirtyMaxLength() {
        return fields[FIELD_MaxLength].isDirty();
    }

    /**
     * Casts to Double because fields[5] is a DoubleField.
     */
    public Double getMinValue() {
        return (Double) fields[FIELD_MinValue].get();
    }

    public void setMinValue( Double value ) {
        fields[FIELD_MinValue].set( value );
    }

    public boolean isDirtyMinValue() {
        return fields[FIELD_MinValue].isDirty();
    }

    public Double getMaxValue() {
        return (Double) fields[FIELD_MaxValue].get();
    }

    public void setMaxValue( Double value ) {
        fields[FIELD_MaxValue].set( value );
    }

    public boolean isDirtyMaxValue() {
        return fields[FIELD_MaxValue].isDirty();
    }

    public Boolean getRequired() {
        return (Boolean) fields[FIELD_Required].get();
    }

    public void setRequired( Boolean value ) {
        fields[FIELD_Required].set( value );
    }

    public boolean isDirtyRequired() {
        return fields[FIELD_Required].isDirty();
    }

    public Boolean getReadonly() {
        return (Boolean) fields[FIELD_Readonly].get();
    }

    public void setReadonly( Boolean value ) {
        fields[FIELD_Readonly].set( value );
    }

    public boolean isDirtyReadonly() {
        return fields[FIELD_Readonly].isDirty();
    }

    public String getRegularExpression() {
        return (String) fields[FIELD_RegularExpression].get();
    }

    public void setRegularExpression( String value ) {
        fields[FIELD_RegularExpression].set( value );
    }

    public boolean isDirtyRegularExpression() {
        return fields[FIELD_RegularExpression].isDirty();
    }

    /**
     * The unchecked warning is suppressed because the cast to List<String> cannot check the
     * element type at runtime.
     */
    @SuppressWarnings("unchecked")
    public List<String> getListData() {
        return (List<String>) fields[FIELD_ListData].get();
    }

    /**
     * The list is handed to the ListField as given, and listData has no isDirty accessor.
     */
    public void setListData( List<String> value ) {
        fields[FIELD_ListData].set( value );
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
        // The flag sits outside the fields array, so it is not in FIELD_NAMES and is not
        // dirty-tracked.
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
        // Reads the flag first to mirror writeExternal. Both methods must change their order
        // together.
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
        // The flag goes ahead of DTO's data, and readExternal expects it in that position.
        out.writeBoolean( this.isConfirmed );
        super.writeExternal( out );
    }

}
