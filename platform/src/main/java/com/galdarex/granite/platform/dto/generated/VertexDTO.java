/*
 * Extends ElementDTO with six more typed values at positions 3 to 8 of a nine-entry Field array.
 * The first three entries are the very Field objects from ElementDTO's array, so accessors of
 * either class see the same state at those positions. The three string values have get, set and
 * dirty-check accessors, and the three collections have get and set only. Field names are merged
 * from ElementDTO's list and this class's six names when the class loads. Externalization adds no
 * state of its own and passes the stream straight to ElementDTO.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/*
 * Declares additional attributes which are specific for this class.
 */
public class VertexDTO extends ElementDTO implements Externalizable {

    public static final long serialVersionUID = 1L;
    /**
     * getDaoClassName repeats this text as its own literal, so the two must be kept equal.
     */
    static public final String daoClassName = "com.galdarex.granite.platform.dao.VertexDAO";

    /**
     * This public no-argument constructor is needed for Externalizable deserialization. The array
     * size comes from the merged names, so it matches the nine-entry fields array only while
     * ElementDTO supplies exactly the three names the indexes below assume.
     */
    public VertexDTO() {
        // use non-extensible Fields array
        if( getClass().equals( VertexDTO.class ))
            initFields( new Field[FIELD_NAMES.length] );
    }

    // necessary offset to index into fields array; the first three fields come from ElementDTO
    public static final int FIELD_Uie_node_type = 3;
    /**
     * Counting on from Uie_node_type at 3 gives Roles 4, Type 5, OutEdge 6, InEdge 7 and
     * Properties 8.
     */
    public static final int FIELD_Roles = FIELD_Uie_node_type + 1;
    public static final int FIELD_Type = FIELD_Roles + 1;
    public static final int FIELD_OutEdge = FIELD_Type + 1;
    /**
     * Worked example: OutEdge at 6 and InEdge at 7 are two separate CollectionField<EdgeDTO>
     * objects, so the two lists never share storage.
     */
    public static final int FIELD_InEdge = FIELD_OutEdge + 1;
    public static final int FIELD_Properties = FIELD_InEdge + 1;
    /**
     * Must stay above the static block, since static initializers run in text order. The order of
     * the names must match the constants.
     */
    private static String[] LOCAL_FIELD_NAMES = { "uie_node_type", "roles", "type", "outEdge", "inEdge", "properties" };

    private static final String[] FIELD_NAMES;

    static {
        // Calls ElementDTO's static getter by name, because the one declared below hides it rather
        // than overriding it.
        FIELD_NAMES = StringUtils.merge( ElementDTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
    }

    /**
     * Return names of DTO properties and their DTOs properties
     */
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        // Returns the shared merged array, not a copy.
        return FIELD_NAMES;
    }

    /**
     * Java finishes ElementDTO's constructor before this initializer runs, so whatever ElementDTO
     * holds in its own array by then is reused here. Only references are copied, so setting a
     * value through either array changes the same Field object. This field hides ElementDTO's
     * array of the same name.
     */
    protected Field fields[] = new Field[] { super.fields[0],
            super.fields[1],
            super.fields[2], new StringField(), // uie_node_type
            new StringField(), // roles
            new StringField(), // type
            new CollectionField<com.galdarex.granite.platform.dto.EdgeDTO>(), // outEdge
            new CollectionField<com.galdarex.granite.platform.dto.EdgeDTO>(), // inEdge
            new CollectionField<com.galdarex.granite.platform.dto.VertexPropertyDTO>(), // properties
    };

    @Override
    public Field[] getFields() {
        return fields;
    }

    @Override
    public Field getField( int fieldNo ) {
        // There is no range check, so an index outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return fields[fieldNo];
    }

    // ------------------------------------------------------------------

    @Override
    public String getDaoClassName() {
        // VertexDTO declares no getKey, so its key comes from ElementDTO or a class above it.
        return "com.galdarex.granite.platform.dao.VertexDAO";
    }

    // ------------------------------------------------------------------

    public String getUie_node_type() {
        return (String) fields[FIELD_Uie_node_type].get();
    }

    public void setUie_node_type( String value ) {
        fields[FIELD_Uie_node_type].set( value );
    }

    public boolean isDirtyUie_node_type() {
        return fields[FIELD_Uie_node_type].isDirty();
    }

    public String getRoles() {
        return (String) fields[FIELD_Roles].get();
    }

    public void setRoles( String value ) {
        fields[FIELD_Roles].set( value );
    }

    public boolean isDirtyRoles() {
        return fields[FIELD_Roles].isDirty();
    }

    public String getType() {
        return (String) fields[FIELD_Type].get();
    }

    public void setType( String value ) {
        fields[FIELD_Type].set( value );
    }

    public boolean isDirtyType() {
        return fields[FIELD_Type].isDirty();
    }

    /**
     * The unchecked warning is suppressed because the element type is erased, so only the raw
     * ManagedList type is checked.
     */
    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.EdgeDTO> getOutEdge() {
        return (ManagedList<com.galdarex.granite.platform.dto.EdgeDTO>) fields[FIELD_OutEdge].get();
    }

    /**
     * Accepts any List while the getter casts to ManagedList, and collection values have no
     * isDirty accessor.
     */
    public void setOutEdge( List<com.galdarex.granite.platform.dto.EdgeDTO> value ) {
        fields[FIELD_OutEdge].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.EdgeDTO> getInEdge() {
        return (ManagedList<com.galdarex.granite.platform.dto.EdgeDTO>) fields[FIELD_InEdge].get();
    }

    public void setInEdge( List<com.galdarex.granite.platform.dto.EdgeDTO> value ) {
        fields[FIELD_InEdge].set( value );
    }

    @SuppressWarnings("unchecked")
    public ManagedList<com.galdarex.granite.platform.dto.VertexPropertyDTO> getProperties() {
        return (ManagedList<com.galdarex.granite.platform.dto.VertexPropertyDTO>) fields[FIELD_Properties].get();
    }

    public void setProperties( List<com.galdarex.granite.platform.dto.VertexPropertyDTO> value ) {
        fields[FIELD_Properties].set( value );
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
        // Adds nothing of its own, so the stream layout is exactly ElementDTO's.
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
        // Writes nothing extra, keeping the layout in step with readExternal above.
        super.writeExternal( out );
    }

}
