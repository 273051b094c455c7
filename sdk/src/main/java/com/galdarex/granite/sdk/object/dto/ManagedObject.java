/*
 * Abstract base for persistent objects that carry, beyond the ComposedObject fields, dynamic
 * attributes, dynamic object references, transient attributes, dynamic associations, a list of
 * Binding objects and a placeholder flag. Each of these lives in a Field slot numbered after the
 * parent's slots. doInitFields creates the slots and preloads empty lists for associations and
 * bindings; the accessors then read, set or replace whole slots. Bindings link the object to
 * related objects: getBinding and tryGetBinding find one by class, and getAssociatedObjects
 * returns its target list. copyTo copies the primary fields and key to another instance and
 * optionally passes on the extra parts.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.BindingProvider;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.ObjectWithBindingData;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.AnyTypeAdapter;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * TransferObject representing a managed object and related objects (bindings, attributes)
 */

@XmlType(name = "managedObject", propOrder = { "dynamicAttributes", "dynamicObjects", "transientAttributes", "dynamicAssociations", "bindings", "placeHolder" })
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
@JsonTypeName("sdk/managedObject")
public abstract class ManagedObject extends ComposedObject implements BindingProvider<Binding>, Externalizable {

    private static final long serialVersionUID = 20120720L;

    // With N parent field names, dynamicAttributes sits at N and placeHolder at N+5.
    // arePrimaryFieldsModified relies on this block being contiguous.
    private static final int FIRST_FIELD_INDEX = ComposedObject.getFIELD_NAMES().length;

    public static final int FIELD_dynamicAttributes = FIRST_FIELD_INDEX + 0;
    public static final int FIELD_dynamicObjects = FIRST_FIELD_INDEX + 1;
    public static final int FIELD_transientAttributes = FIRST_FIELD_INDEX + 2;
    public static final int FIELD_dynamicAssociations = FIRST_FIELD_INDEX + 3;
    public static final int FIELD_bindings = FIRST_FIELD_INDEX + 4;
    public static final int FIELD_placeHolder = FIRST_FIELD_INDEX + 5;

    // Must follow the FIELD_ offsets 0 to 5 in order, matching LOCAL_METADATA below.
    private static final String[] LOCAL_FIELD_NAMES = { "dynamicAttributes", "dynamicObjects", "transientAttributes", "dynamicAssociations", "bindings", "placeHolder" };
    private static final String[] FIELD_NAMES = StringUtils.merge(ComposedObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // One metadata entry per local slot, in the same order as the names. All six are given the
    // same two false flags.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = { new ComposedFieldMetadata(FIELD_dynamicAttributes, false, false),
            new ComposedFieldMetadata(FIELD_dynamicObjects, false, false), new ComposedFieldMetadata(FIELD_transientAttributes, false, false),
            new ComposedFieldMetadata(FIELD_dynamicAssociations, false, false), new ComposedFieldMetadata(FIELD_bindings, false, false),
            new ComposedFieldMetadata(FIELD_placeHolder, false, false) };

    protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(ComposedObject.FIELD_METADATA, LOCAL_METADATA);

    static {
        // Checked only when assertions are enabled; if a name is added without matching metadata,
        // or the reverse, class initialization then fails.
        assert FIELD_NAMES.length == FIELD_METADATA.length : "The lengths of FIELD_NAMES and FIELD_METADATA arrays in ManagedObject "
                + "don't match";
    }

    @Override
    protected void initFields(Field[] fields) {
        doInitFields(fields);
    }

    // Routes to the same private setup as initFields, so both paths produce identical slots.
    protected void initAuditedNonGeneratedFields(Field[] fields) {
        doInitFields(fields);
    }

    @Override
    @JsonProperty("key")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public abstract LongKey getKey();

    public void setOldDynamicAttributes(ManagedList<DynamicAttribute> dynamicAttributes) {
        // A list that is itself a CollectionField becomes the slot object. Any other list is
        // stored as the value of the existing slot.
        if (dynamicAttributes instanceof CollectionField) {
            (getFields())[FIELD_dynamicAttributes] = (CollectionField) dynamicAttributes;
        } else {
            getField(FIELD_dynamicAttributes).set(dynamicAttributes);
        }
    }

    @XmlElement
    @JsonSerialize(using = CollectionField.CollectionFieldSerializer.class)
    @JsonDeserialize(using = CollectionField.CollectionFieldDeserializer.class)
    public CollectionField<DynamicObjectRef> getDynamicObjects() {
        // Returns the slot object itself rather than its value, so callers work directly on the
        // field.
        return (CollectionField) getField(FIELD_dynamicObjects);
    }

    public void setDynamicObjects(CollectionField<DynamicObjectRef> dynamicObjects) {
        // A non-null argument replaces the slot object. A null argument is stored as the value of
        // the current slot.
        if (dynamicObjects instanceof CollectionField) {
            (getFields())[FIELD_dynamicObjects] = (CollectionField) dynamicObjects;
        } else {
            getField(FIELD_dynamicObjects).set(dynamicObjects);
        }
    }

    public void setOldDynamicAssociations(ManagedList<DynamicAssociation> dynamicAssociations) {
        if (dynamicAssociations instanceof CollectionField) {
            (getFields())[FIELD_dynamicAssociations] = (CollectionField) dynamicAssociations;
        } else {
            getField(FIELD_dynamicAssociations).set(dynamicAssociations);
        }
    }

    @XmlElement(name = "dynamicAssociation")
    public List<DynamicAssociation> getDynamicAssociations() {
        return (List<DynamicAssociation>) getField(FIELD_dynamicAssociations).get();
    }

    public void setDynamicAssociations(List<DynamicAssociation> dynamicAssociations) {
        // A ListField becomes the slot itself. Any other list is copied into a new ArrayList, so
        // later changes to the caller's list do not reach this object. A null argument makes the
        // ArrayList constructor throw NullPointerException.
        if (dynamicAssociations instanceof ListField) {
            (getFields())[FIELD_dynamicAssociations] = (ListField) dynamicAssociations;
        } else {
            getField(FIELD_dynamicAssociations).set(new ArrayList<DynamicAssociation>(dynamicAssociations));
        }
    }

    @XmlElement(name = "placeHolder")
    public Boolean getPlaceHolder() {
        return (Boolean) getField(FIELD_placeHolder).get();
    }

    public void setPlaceHolder(Boolean placeHolder) {
        getField(FIELD_placeHolder).set(placeHolder);
    }

    public void loadPlaceHolder(Boolean placeHolder) {
        // Passes the value through the slot's load rather than set, the same call doInitFields
        // uses for the initial empty lists.
        getField(FIELD_placeHolder).load(placeHolder);
    }

    @XmlElement
    public TransientAttributes getTransientAttributes() {
        TransientAttributes result = (TransientAttributes) getField(FIELD_transientAttributes).get();
        // Created on the first read and stored with load, so the getter never returns null and
        // later reads return the same container.
        if (result == null) {
            result = new TransientAttributes();
            getField(FIELD_transientAttributes).load(result);
        }
        return result;
    }

    void setTransientAttributes(TransientAttributes transientAttributes) {
        getField(FIELD_transientAttributes).set(transientAttributes);
    }

    @XmlElement
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public DynamicAttributes getDynamicAttributes() {
        DynamicAttributes result = (DynamicAttributes) getField(FIELD_dynamicAttributes).get();
        // As with transient attributes, the first read creates and loads an empty container, so
        // getDynamicAttribute can always call into it.
        if (result == null) {
            result = new DynamicAttributes();
            getField(FIELD_dynamicAttributes).load(result);
        }
        return result;
    }

    public void setDynamicAttributes(DynamicAttributes dynamicAttributes) {
        getField(FIELD_dynamicAttributes).set(dynamicAttributes);
    }

    public DynamicAttribute getDynamicAttribute(String groupName, String attributeName) {
        return getDynamicAttributes().getDynamicAttribute(groupName, attributeName);
    }

    public <B extends Binding> B getBinding(Class<B> bindingClass) {
        return Binding.getBindingInstance(this, bindingClass);
    }

    @SuppressWarnings("unchecked")
    public <B extends Binding> B tryGetBinding(Class<B> bindingClass) {
        // Returns the first binding in list order whose class is bindingClass or a subclass of it,
        // or null if none matches. getBinding instead delegates to Binding.getBindingInstance.
        for (Binding b : this.getBindings()) {
            if (bindingClass.isAssignableFrom(b.getClass())) {
                return (B) b;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @XmlElement(name = "binding")
    @JsonIgnore
    public List<Binding> getBindings() {
        return (List<Binding>) getField(FIELD_bindings).get();
    }

    public void setBindings(List<Binding> bindings) {
        if (bindings instanceof ListField) {
            (getFields())[FIELD_bindings] = (ListField) bindings;
        } else {
            getField(FIELD_bindings).set(new ArrayList<Binding>(bindings));
        }
    }

    /**
     * True if a field of the object's own attributes has been changed. The fields this class adds
     * (dynamic attributes and objects, transient attributes, dynamic associations, bindings and
     * the placeholder flag) do not count; callers check bindings and dynamic attributes apart.
     */
    public boolean arePrimaryFieldsModified() {
        Field[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            // Skips the six slots this class adds, and any null slot. Example: with 4 parent
            // slots, indices 4 to 9 are ignored, while a dirty slot 2 or 10 returns true.
            if ((i < FIRST_FIELD_INDEX || i > FIELD_placeHolder) && fields[i] != null && fields[i].isDirty()) {
                return true;
            }
        }
        return false;
    }

    public <T extends ManagedObject> ManagedList<T> getAssociatedObjects(Class<? extends ManagedObjectBinding<T>> bindingClass) {
        Binding binding = this.getBinding(bindingClass);
        // If getBinding yields null, the result is null rather than an empty list. Otherwise the
        // binding's target list is returned under the caller's element type, without a check.
        if (binding == null) {
            return null;
        }
        return binding.getTargetObjects();
    }

    public <T extends ManagedObject, BD extends TransferObject> ManagedAssociationList<T, BD> getAssociatedObjectsWithBindingData(
            Class<? extends ManagedObjectBinding<T>> bindingClass) {
        Binding binding = this.getBinding(bindingClass);
        // Same lookup as getAssociatedObjects; the caller picks the binding-data type BD, and it
        // is not checked.
        if (binding == null) {
            return null;
        }
        return binding.getTargetObjects();
    }

    /**
     * Replaces any ObjectWithBindingData entries in the list by the objects they wrap.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> getRealManagedObjects(ManagedAssociationList objects) {
        // Only the first element is inspected. If it is an ObjectWithBindingData, every element is
        // cast to that type, so a mixed list throws ClassCastException. The list is then emptied
        // from the end and refilled with the unwrapped values in their original order, and the
        // same list instance is returned.
        if (objects != null && objects.size() > 0) {
            Object[] array = objects.toArray();
            Object first = array[0];
            if (first instanceof ObjectWithBindingData) {
                List<T> ret = new ArrayList<T>();
                for (Object obj : objects) {
                    ObjectWithBindingData withBindingData = (ObjectWithBindingData) obj;
                    Object instance = withBindingData.getValue();
                    ret.add((T) instance);
                }
                for (int i = objects.size() - 1; i >= 0; i--) {
                    objects.remove(i);
                }
                for (T obj : ret) {
                    objects.add(obj);
                }
                return objects;
            }
        }
        return objects;
    }

    public void copyTo(ManagedObject destination) {
        copyTo(destination, true, true, true);
    }

    public void copyTo(ManagedObject destination, boolean withDynamicAttributes, boolean withDynamicAssociations, boolean withBindings) {
        // Copies the ComposedObject fields first, then the key value; a null getKey throws
        // NullPointerException here.
        super.shallowCopyTo(destination);
        destination.setKeyFromLong(getKey().getKeyValue());
        if (withDynamicAttributes) {
            // Hands over the DynamicAttributes container itself, so both objects share it. The
            // association and binding lists below are copied into new ArrayLists by their setters
            // unless the list is a ListField, but their elements stay shared.
            destination.setDynamicAttributes(getDynamicAttributes());
        }
        if (withDynamicAssociations) {
            destination.setDynamicAssociations(getDynamicAssociations());
        }
        if (withBindings) {
            destination.setBindings(getBindings());
        }
    }

    private void doInitFields(Field[] fields) {
        // The attribute containers are created on first read by their getters; associations and
        // bindings start as empty ArrayLists, so their getters return an empty list rather than
        // null.
        fields[FIELD_dynamicAttributes] = new ObjectField();
        (fields)[FIELD_dynamicObjects] = new CollectionField();
        fields[FIELD_transientAttributes] = new ObjectField();

        (fields)[FIELD_dynamicAssociations] = new ListField();
        fields[FIELD_dynamicAssociations].load(new ArrayList<DynamicAssociation>());

        (fields)[FIELD_placeHolder] = new BooleanField();

        (fields)[FIELD_bindings] = new ListField();
        fields[FIELD_bindings].load(new ArrayList<Binding>());

        // The parent fills its own lower slots after this class's, in the same array.
        super.initFields(fields);
    }
}
