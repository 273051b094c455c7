/*
 * Adds key and name fields after ManagedObject's, each stored in the shared field array at an
 * index past the inherited ones.
 */
package com.galdarex.granite.sdk.testmodel.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

/**
 * A managed object of the test object model (testmodel.om.xml), kept by the platform, written the way the
 * object model generator writes DTOs: its own field names after ManagedObject's.
 */
@JsonTypeName("testmodel/widget")
public class Widget extends ManagedObject {

    private static final long serialVersionUID = 1L;

    public static final int FIELD_key = ManagedObject.getFIELD_NAMES().length;
    /**
     * With n inherited names, key is at n, name at n+1, and the array has n+2 slots.
     */
    public static final int FIELD_name = FIELD_key + 1;
    private static final String[] FIELD_NAMES = StringUtils.merge(ManagedObject.getFIELD_NAMES(), new String[] { "key", "name" });

    public Widget() {
        initFields(new Field[FIELD_NAMES.length]);
    }

    public Widget(long key, String name) {
        // Builds the field array first; the setters below write into it.
        this();
        setKey(new WidgetKey(key));
        setName(name);
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    protected void initFields(Field[] fields) {
        fields[FIELD_key] = new ObjectField();
        // The name slot holds a StringField, so getName can cast its value to String.
        fields[FIELD_name] = new StringField();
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

    @JsonProperty
    public String getName() {
        return (String) getField(FIELD_name).get();
    }

    public void setName(String name) {
        getField(FIELD_name).set(name);
    }
}
