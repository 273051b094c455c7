/*
 * Carries the arguments of a bulk update request as a command message: an array of
 * ManagedObjectKey values naming the targets and one ManagedObject holding the changes to apply.
 * Both live in slots of the inherited field array, keys in an ArrayField and dtoChanges in an
 * ObjectField, at positions appended after those of Command. The constructor sizes the array from
 * the merged name table and fills it through initFields. The typed accessors then reach each slot
 * via getField. The annotated getters drive XML and JSON binding, and Java serialization is
 * delegated to Command.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.ArrayField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.service.command.Command;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes keys before dtoChanges; with access type NONE no other member is bound.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "updateByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
        "keys",
        "dtoChanges"
})
@XmlRootElement(name = "updateByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/updatebykeys")
public class ManagedObjectService_UpdateByKeys extends Command implements Externalizable {
     final static public long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    public ManagedObjectService_UpdateByKeys() {
        // A subclass instance skips this allocation, since an array sized for this class alone
        // could be too short for the subclass's extra fields.
        if ( ManagedObjectService_UpdateByKeys.class.equals(this.getClass()) ) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    // Slots follow the parent's: with 2 parent names, keys is slot 2 and dtoChanges slot 3, and
    // the array has length 4.
    private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
    /**
     * Constant for the record position within array of fields of the keys attribute.
     */
    public static final int FIELD_keys = FIRST_FIELD_INDEX + 0;
    /**
     * Constant for the record position within array of fields of the dtoChanges attribute.
     */
    public static final int FIELD_dtoChanges = FIRST_FIELD_INDEX + 1;

    // Order here must match the offsets of FIELD_keys and FIELD_dtoChanges, since the merged array
    // is read by position.
    private static final String[] LOCAL_FIELD_NAMES = {
            "keys",
            "dtoChanges"
    };

    private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
            new ComposedFieldMetadata
                    (
                            FIELD_keys,
                            false, false
                    ),
            new ComposedFieldMetadata
                    (
                            FIELD_dtoChanges,
                            false, false
                    ),
    };

    // Kept in the same order as the names so that FIELD_METADATA[i] describes slot i; both local
    // entries pass false for the two flags.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    // Returns the metadata entry typed as a comparator; an index past the merged table throws
    // ArrayIndexOutOfBoundsException.
    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    // The local slots are filled first, keys with an ArrayField for its array value and dtoChanges
    // with an ObjectField, and then Command fills its own.
    protected void initFields(Field[] fields) {
        fields[FIELD_keys] = new ArrayField();
        fields[FIELD_dtoChanges] = new ObjectField();
        super.initFields(fields);
    }

    @XmlElement(name = "keys")
    @JsonProperty("keys")
    public ManagedObjectKey[] getKeys() {
        // The cast passes null through, but an array of another component type, such as a plain
        // Object[], throws ClassCastException even if every element is a key.
        return (ManagedObjectKey[])getField(FIELD_keys).get();
    }

    public Field getKeysField() {
        return (Field)getField(FIELD_keys);
    }

    public void setKeys(ManagedObjectKey[] value) {
        getField(FIELD_keys).set(value);
    }

    public void loadKeys(ManagedObjectKey[] value) {
        getField(FIELD_keys).load(value);
    }

    // Returns the slot's XML dirty flag; setDirtyKeys writes the same flag without touching the
    // key array itself.
    public Boolean isDirtyKeys() {
        return getField(FIELD_keys).isDirtyForXml();
    }

    public void setDirtyKeys(Boolean yesNo) {
        getField(FIELD_keys).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "dtoChanges")
    @JsonProperty("dtoChanges")
    public ManagedObject getDtoChanges() {
        // Same cast rule as getKeys: a stored value that is not a ManagedObject throws
        // ClassCastException here.
        return (ManagedObject)getField(FIELD_dtoChanges).get();
    }

    public Field getDtoChangesField() {
        return (Field)getField(FIELD_dtoChanges);
    }

    public void setDtoChanges(ManagedObject value) {
        getField(FIELD_dtoChanges).set(value);
    }

    public void loadDtoChanges(ManagedObject value) {
        getField(FIELD_dtoChanges).load(value);
    }

    public Boolean isDirtyDtoChanges() {
        return getField(FIELD_dtoChanges).isDirtyForXml();
    }

    public void setDirtyDtoChanges(Boolean yesNo) {
        getField(FIELD_dtoChanges).setDirtyForXml(yesNo);
    }


    // Only delegates to Command; this method writes nothing of its own.
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
}
