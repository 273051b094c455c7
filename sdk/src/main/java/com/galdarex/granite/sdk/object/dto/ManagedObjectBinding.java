/*
 * Abstract Binding subclass that adds one slot, targetObjectFetchSpec, holding a
 * ManagedObjectFetchSpec for the binding's target objects. Its index continues after Binding's
 * field names. The constructor allocates the Field array and passes it to initFields, which fills
 * the local slot first and then lets the parent fill the lower ones.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding between managed objects that carries a fetch spec for its target objects.
 */

@XmlType(name = "managedObjectBinding", propOrder = "targetObjectFetchSpec")
public abstract class ManagedObjectBinding<C extends TransferObject> extends Binding<C> {
    private static final long serialVersionUID = 20140416L;

    public ManagedObjectBinding() {
        // Sized from this class's static FIELD_NAMES, even when a subclass is constructed. The
        // static arrays are initialized before any instance exists, so declaring them below the
        // constructor does no harm.
        initFields(new Field[FIELD_NAMES.length]);
    }

    private static final int FIRST_FIELD_INDEX = Binding.getFIELD_NAMES().length;

    public static final int FIELD_targetObjectFetchSpec = FIRST_FIELD_INDEX + 0;

    private static final String[] LOCAL_FIELD_NAMES = { "targetObjectFetchSpec" };
    private static final String[] FIELD_NAMES = StringUtils.merge(Binding.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    protected void initFields(Field[] fields) {
        // The same array goes on to the parent, which fills its own lower indices.
        fields[FIELD_targetObjectFetchSpec] = new ObjectField();
        super.initFields(fields);
    }

    @XmlElement
    public ManagedObjectFetchSpec getTargetObjectFetchSpec() {
        return (ManagedObjectFetchSpec) getField(FIELD_targetObjectFetchSpec).get();
    }

    public void setTargetObjectFetchSpec(final ManagedObjectFetchSpec spec) {
        getField(FIELD_targetObjectFetchSpec).set(spec);
    }
}
