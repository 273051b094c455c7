package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 *
 * A ComposedObject is a TransferObject that is composed from the various
 * Components of its associated Entity.  The attributes of the ComposedDTO
 * are analagous to the attributes of the corresponding Entity.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)

public abstract class ComposedObject extends TransferObject implements Externalizable {

    private static final long serialVersionUID = 1L;

    /**
     * Map<String, Integer> instance.  Used by
     * attribute name-related methods.
     */
    private transient volatile HashMap<String, Integer> nameToFieldMap = null;

    protected static final ComposedFieldMetadata[] FIELD_METADATA = null;


    /**
     * OPTIONAL: Returns the class name of a class that extends ComponentMap.
     * @return Component Map class name.
     */
    public String getComponentMapClassName() {
        return(null);
    }

    /**
     *
     * OPTIONAL: Returns an instance of the ComponentMap for this ComposedObject.
     * For this to execute correctly, the getComponentMapClassName() method
     * must be implemented.
     *
     * @return ComponentMap instance.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public <T extends ComponentMap> T getComponentMapInstance() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {

        // A null class name means there is no map, and null is returned instead of throwing. The
        // class is loaded by name on every call and needs a public no-argument constructor.
        if (getComponentMapClassName() != null) {
            Class cls = Class.forName(getComponentMapClassName());
            return((T) cls.newInstance());
        }

        return(null);

    }


    public String getDaoClassName() {
        return(null);
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return(null);
    }

    public ComposedFieldMetadata[] getFieldMetadatas() {
        return(null);
    }

    @XmlElement
    public abstract LongKey getKey();

    public abstract void setKey(LongKey key);

    // convenience method
    public void setKeyFromLong(Long keyVal) {
        setKey(new LongKey(keyVal));
    }

    // these methods are mapped onto the Field-based values.
    public String[] getAttributeNames() {
        return(getFieldNames());
    }

    public Object getAttributeValue(String attributeName) {
        // The name map is built lazily on first use by any attribute method.
        if (nameToFieldMap == null) {
            initNameMap();
        }
        return(getField(nameToFieldMap.get(attributeName)).get());
    }

    public void setAttributeValue(String attributeName, Object value) {
        if (nameToFieldMap == null) {
            initNameMap();
        }
        Field fld = getField(nameToFieldMap.get(attributeName));
        fld.set(value);
    }

    public Class getAttributeType(String attributeName) {
        if (nameToFieldMap == null) {
            initNameMap();
        }
        Field fld = getField(nameToFieldMap.get(attributeName));
        return(fld.getValueClass());
    }

    public String getAttributeTypeName(String attributeName) {
          return(getAttributeType(attributeName).getName());
    }


    /**
     * Position i in getFieldNames() maps to index i; e.g. names {"a","b"} give a to 0 and b to 1.
     * The finished map is published by one assignment to the volatile field, so readers never see
     * a partly filled map.
     */
    private void initNameMap() {

        // race conditions are acceptable; nameToFieldMap has no ordering, so the
        // map constructed in multiple threads is the same.
        if (nameToFieldMap == null) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            String[] names = getFieldNames();
            for (int i = 0; i < names.length; i ++) {
                map.put(names[i], i);
            }
            nameToFieldMap = map;
        }
    }

    /**
     *
     * Subclasses can wrap getters and setters around any of the associated
     * object attribute fields which will be present in this object.
     *
     * The subclass can implement a methoid like the following to map these
     * values in and out of the Field() structures in the DTO.
     *
     *     public MyAssociatedDTO getMyAssociatedDTO() {
     *         return((MyAssociatedDTO) getField(11).get());
     *         // 11 is the fielld number where the object is stored in
     *         // this object
     *     }
     */
    public void populateFieldsForAssociatedObjectAttributes() {
        // default implementation does nothing.
    }

    @Override
    protected void fieldsToString(StringBuilder sb, boolean outputTransferObjects) {

        // The key is printed only when it is complete.
        if (KeyUtil.isKeyComplete(getKey())) {
            sb.append("key=").append(getKey()).append(";");
        }

        super.fieldsToString(sb, outputTransferObjects);

    }

    @Override
    public int hashCode() {

        // A complete key's value, narrowed to int, is the hash, so objects equal by key also hash
        // alike; otherwise the TransferObject hash is used.
        LongKey ourKey = getKey();
        if ((ourKey != null) && (ourKey.isKeyComplete())) {
            return (ourKey.getKeyValue().intValue());
        }

        return (super.hashCode());

    }

    @Override
    public boolean equals(Object other) {

        // Null or a different class falls back to TransferObject equality; keys are compared only
        // when both objects are the same class and both keys are complete.
        if ((other == null) || (! getClass().equals(other.getClass()))) {
            return (super.equals(other));
        }

        ComposedObject otherObj = (ComposedObject) other;
        LongKey ourKey = getKey();
        LongKey otherKey = otherObj.getKey();

        if ((ourKey != null) && (ourKey.isKeyComplete()) &&
            (otherKey != null) && (otherKey.isKeyComplete())) {
            return (ourKey.equals(otherKey));
        }

        return (super.equals(other));

    }


    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // The key is read before the inherited fields, matching the order in writeExternal; the
        // two methods must stay in step.
        setKey((LongKey) in.readObject());

        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeObject(getKey());

        super.writeExternal(out);
    }

}
