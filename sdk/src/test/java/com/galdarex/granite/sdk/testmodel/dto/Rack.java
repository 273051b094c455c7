/*
 * Adds a key field after ManagedObject's fields: its index is the count of inherited names, so for
 * n inherited names key sits at n and the field array holds n+1 slots.
 */
package com.galdarex.granite.sdk.testmodel.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

/** A managed object of the test object model kept in the ASI inventory. */
@JsonTypeName("testmodel/rack")
public class Rack extends ManagedObject {

    private static final long serialVersionUID = 1L;

    public static final int FIELD_key = ManagedObject.getFIELD_NAMES().length;
    private static final String[] FIELD_NAMES = StringUtils.merge(ManagedObject.getFIELD_NAMES(), new String[] { "key" });

    public Rack() {
        initFields(new Field[FIELD_NAMES.length]);
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    protected void initFields(Field[] fields) {
        // The subclass slot is filled before the base class fills its own slots in the same array.
        fields[FIELD_key] = new ObjectField();
        super.initFields(fields);
    }

    @Override
    public LongKey getKey() {
        return (LongKey) getField(FIELD_key).get();
    }

    @Override
    public void setKey(LongKey key) {
        getField(FIELD_key).set(key);
    }
}
