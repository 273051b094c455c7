package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field holding an entity's collection property. It serves as the storage object and
 * keeps track of added, deleted and updated items.
 * <p>
 * Like Field<T>, it implements Externalizable.
 */
@XmlType(name = "collectionField", namespace = "http://www.vendor.example/fullfillment/platform/dto/notUsed")
@XmlJavaTypeAdapter(CollectionField.CollectionFieldXmlAdapter.class)
public class CollectionField<T extends TransferObject> extends Field<List<T>> implements Externalizable, ManagedList<T> {
    private static final long serialVersionUID = 2L;

    /**
     * Only the annotated lists are bound, written in the order values, added, deleted and updated.
     */
    @XmlType(
            name = "collectionField", propOrder = {"values", "addedValues", "deletedValues", "updatedValues"})
    @XmlAccessorType(XmlAccessType.NONE)
    private static class CollectionFieldJaxb {
        @XmlElement(name = "value")
        private List<?> values = null;
        @XmlElement(name = "addedValue")
        private ArrayList<?> addedValues = null;
        @XmlElement(name = "deletedValue")
        private ArrayList<?> deletedValues = null;
        @XmlElement(name = "updatedValue")
        private ArrayList<?> updatedValues = null;
    }

    /**
     * Both directions share the list references rather than copying them; unmarshal does not call
     * setDirty and leaves serializeAll false.
     */
    public static class CollectionFieldXmlAdapter extends XmlAdapter<CollectionFieldJaxb, ManagedList> {


        @Override
        public CollectionFieldJaxb marshal(ManagedList managedList) throws Exception {
            if (managedList == null) {
                return null;
            }

            // Only CollectionField holds the tracking lists this shape needs, so any other
            // ManagedList is rejected.
            if (!CollectionField.class.isInstance(managedList)) {
                throw new Exception("CollectionFieldXmlAdapter can only be used with instances of CollectionField. Instead, this ManagedList is "
                        + managedList.getClass());
            }

            CollectionField collectionField = (CollectionField) managedList;

            CollectionFieldJaxb result = new CollectionFieldJaxb();

            result.values = (List) collectionField.value;
            result.addedValues = collectionField.addedValues;
            result.deletedValues = collectionField.deletedValues;
            result.updatedValues = collectionField.updatedValues;

            return result;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public CollectionField unmarshal(CollectionFieldJaxb jaxbBean) throws Exception {
            if (jaxbBean == null) {
                return null;
            }

            CollectionField result = new CollectionField();

            result.value = jaxbBean.values;
            result.addedValues = (ArrayList) jaxbBean.addedValues;
            result.deletedValues = (ArrayList) jaxbBean.deletedValues;
            result.updatedValues = (ArrayList) jaxbBean.updatedValues;

            return result;
        }

    }

    private boolean serializeAll = false;
    private static final byte FLAG_SERIALIZE_ALL = 1;
    private static final byte FLAG_HAS_NORMAL = 2;  // both read/write
    private static final byte FLAG_HAS_ADDED = 4;
    private static final byte FLAG_HAS_DELETED = 8;
    /**
     * Each flag is a distinct bit in the one byte writeExternal writes first, e.g. serializeAll
     * with added items gives 1 | 4 | 2 = 7.
     */
    private static final byte FLAG_HAS_MODIFIED = 16;
    /**
     * Null means nothing has been tracked; each list is created on first use, and the getters
     * below return these lists or null.
     */
    private ArrayList<T> addedValues = null;
    private ArrayList<T> deletedValues = null;
    private ArrayList<T> updatedValues = null;

    /**
     * Default constructor, required for Externalizable.
     */
    public CollectionField() {
    }

    /**
     * Constructor with an initial List to install
     *
     * @param list - List of values
     */
    public CollectionField(List<T> list) {
        super.load(list);
    }

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    public Class getValueClass() {
        return ArrayList.class;
    }

    /**
     * Load the Field with the list - this resets the added, deleted and updated lists
     *
     * @param list - List of values to load
     */
    public void load(List<T> list) {
        // Loading drops all tracked changes, so the new list starts with nothing added, deleted or
        // updated.
        super.load(list);
        this.addedValues = null;
        this.deletedValues = null;
        this.updatedValues = null;
    }

    /**
     * Get the list - if the list is empty, it will create a list
     *
     * @return - list of values
     */
    public List<T> get() {
        // Returns the field itself so list calls go through the tracking overrides below; the
        // backing list always exists afterwards.
        if (value == null) {
            value = new ArrayList<T>();
        }
        return this; // itself.
    }

    /**
     * Set a new list for this object
     *
     * @param list - List of values
     */
    public void set(ArrayList<T> list) {
        this.deletedValues = null;
        this.addedValues = null;
        this.updatedValues = null;
        super.set(list);
    }

    /**
     * Check what may have been added to this CollectionField and if it contains an instance
     *
     * @param instance - the instance to check
     * @return true if the instance has been added
     */
    public boolean isAdded(T instance) {
        return this.addedValues != null && this.addedValues.contains(instance);
    }

    /**
     * Check what may have been deleted to this CollectionField and if it contains an instance
     *
     * @param instance - the instance to check
     * @return true if the instance has been deleted
     */
    public boolean isDeleted(T instance) {
        return this.deletedValues != null && this.deletedValues.contains(instance);
    }

    /**
     * Check what may have been updated on this CollectionField and if it contains an instance
     *
     * @param instance - the instance to check
     * @return true if the instance has been updated
     */
    public boolean isUpdated(T instance) {
        return this.updatedValues != null && this.updatedValues.contains(instance);
    }

    public int size() {
        return value != null ? value.size() : 0;
    }

    public boolean isEmpty() {
        return value == null ? true : value.isEmpty();
    }

    public boolean contains(Object o) {
        return value != null ? value.contains(o) : false;
    }

    public Iterator<T> iterator() {
        if (value == null) {
            return Collections.<T>emptyList().iterator();
        }
        return value.iterator();
    }

    public Object[] toArray(Object[] a) {
        if (this.value != null) {
            return this.value.toArray(a);
        }
        return a;
    }

    public Object[] toArray() {
        if (this.value != null) {
            return this.value.toArray();
        }
        return new Object[]{};
    }

    public boolean add(T o) {
        // Re-adding an element that was deleted cancels the deletion and does not record an add or
        // mark dirty, so remove(x) then add(x) leaves no change for x.
        if (deletedValues != null &&
                deletedValues.contains(o)) {
            // if the value is already in deleted list,
            // change back to "no change".
            deletedValues.remove(o);
            if (value == null) {
                value = new ArrayList<T>();
            }
            return value.add(o);
        }

        setDirty(true);
        if (value == null) {
            value = new ArrayList<T>();
        }
        addAdded(o);

        return value.add(o);
    }

    public boolean remove(Object o) {
        boolean result = false;
        // An element added since the last load is simply dropped and never recorded as deleted.
        if (addedValues != null && addedValues.contains(o)) {
            // if the o in addedValue list, remove it; (don't need to deleted)
            addedValues.remove(o);
            // add() also put the value into the value List, so remove it from there too.
            if (value != null) {
                value.remove(o);
            }
            result = true;
        } else if (value != null && value.contains(o)) {
            @SuppressWarnings("unchecked")
            T instance = (T) o;
            addDeleted(instance);
            // addDeleted skips DTOs whose key is incomplete, so this call is what takes those out
            // of the list.
            value.remove(o);
            result = true;
        }
        return result;
    }

    /**
     * Bulk, positional-insert and iterator operations throw, so changes can only arrive through
     * the tracked methods.
     */
    public boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(int index, Collection<? extends T> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Dropping the list this way records no deletions and marks the field not dirty.
     */
    public void clear() {
        this.deletedValues = null;
        this.addedValues = null;
        this.updatedValues = null;
        this.value = null;
        super.setDirty(false);
    }

    public T get(int index) {
        // no change map, because we have no way to capture all
        // the changes.
        return value == null ? null : value.get(index);
    }

    /**
     * The replaced element is recorded as deleted and the new one as added; with no backing list
     * the fresh empty list makes value.set throw IndexOutOfBoundsException.
     */
    public T set(int index, T element) {
        T result = null;
        if (value == null) {
            value = new ArrayList<T>();
        }
        result = value.set(index, element);
        if (result != null) {
            // if not null, store the old value in delete list; the backing list is held aside so
            // the newly set element stays in place
            List<T> current = value;
            value = null;
            addDeleted(result);
            value = current;
        }
        addAdded(element);
        setDirty(true);
        return result;
    }

    public void add(int index, T element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Records the element as updated before returning it, whether or not the caller then changes
     * it.
     */
    @Override
    public T getForUpdate(int idx) {
        T obj = get(idx);
        addUpdated(obj);
        return obj;
    }

    /**
     * Same rule as remove(Object): an element added since the last load is dropped from the added
     * list instead of being recorded as deleted.
     */
    public T remove(int index) {
        T obj = null;
        if (value != null) {
            obj = value.remove(index);
        }

        if (obj != null) {
            // if obj is in the added value list, just delete it from
            // addedValue (no need to move to deletedvalue list.)
            if (addedValues != null && addedValues.contains(obj)) {
                addedValues.remove(obj);
            } else {
                addDeleted(obj);
            }
        }

        return obj;
    }

    public int indexOf(Object o) {
        if (value != null) {
            return value.indexOf(o);
        }
        return -1;
    }

    public int lastIndexOf(Object o) {
        if (value != null) {
            return value.lastIndexOf(o);
        }
        return -1;
    }

    public ListIterator<T> listIterator() {
        throw new UnsupportedOperationException();
    }

    public ListIterator<T> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    public ArrayList<T> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Keeps a list of what has been deleted
     *
     * @param instance - T
     */
    public void addDeleted(T instance) {
        // Non-DTO elements are always recorded; an element already in the deleted list is not
        // recorded twice.
        if (instance instanceof DTO) {
            if (!((DTO) instance).getKey().isKeyComplete()) {
                //if it is a new object - it gets rid of it right now
                return;
            }
        }

        boolean ok = true;
        if (this.deletedValues == null) {
            this.deletedValues = new ArrayList<T>();
        } else if (this.deletedValues.contains(instance)) {
            ok = false;
        }

        if (ok) {
            setDirty(true);
            this.deletedValues.add(instance);
            if (value != null) {
                this.value.remove(instance);
            }
        }
    }

    /**
     * Keeps a list of what has been added
     *
     * @param instance - T
     */
    private void addAdded(T instance) {
        // Unlike addUpdated there is no duplicate check, so adding the same element twice records
        // it twice.
        if (this.addedValues == null) {
            this.addedValues = new ArrayList<T>();
        }
        setDirty(true);
        this.addedValues.add(instance);
    }

    /**
     * Keeps a list of what has been updated
     *
     * @param instance - T
     */
    public void addUpdated(T instance) {
        if (this.updatedValues == null) {
            this.updatedValues = new ArrayList<T>();
        }
        if (!this.updatedValues.contains(instance)) {
            setDirty(true);
            this.updatedValues.add(instance);
        }
    }

    /**
     * Method to check what has been deleted
     *
     * @return ArrayList of deleted items
     */
    public ArrayList<T> getDeletedObjects() {
        return deletedValues;
    }

    /**
     * Method to check what has been added
     *
     * @return ArrayList of added items
     */
    public ArrayList<T> getAddedObjects() {
        return addedValues;
    }

    /**
     * Method to check what has been updated
     *
     * @return ArrayList of updated items
     */
    public ArrayList<T> getUpdatedObjects() {
        return this.updatedValues;
    }

    /**
     * This sets this collection to serialize everything rather than just what changed.
     * This is set within the ManagedList.serializeAllLists.
     *
     * @param yesNo -- if serializing all is needed in one property
     */
    public void serializeAllLists(boolean yesNo) {
        this.serializeAll = yesNo;
    }

    /**
     * Tells whether all lists will be serialized in this DTO.
     *
     * @return boolean -- tell if you are serializing all your properties
     */
    public boolean isAllSerialized() {
        return this.serializeAll;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectIntput
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    public void readExternal(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Sections are read in the order writeExternal writes them: base value, added, deleted,
        // updated; each flag absent leaves that list as it was.
        byte lclFlags = inStream.readByte();
        this.serializeAll = ((lclFlags & FLAG_SERIALIZE_ALL) > 0);

        if ((lclFlags & FLAG_HAS_NORMAL) > 0) {
            super.readExternal(inStream);
        }
        if ((lclFlags & FLAG_HAS_ADDED) > 0) {
            this.addedValues = readOneList(inStream);
            super.setDirty(true);
        }
        if ((lclFlags & FLAG_HAS_DELETED) > 0) {
            this.deletedValues = readOneList(inStream);
            super.setDirty(true);
        }
        if ((lclFlags & FLAG_HAS_MODIFIED) > 0) {
            this.updatedValues = readOneList(inStream);
            super.setDirty(true);
        }
    }

    /**
     * Helper method to write the object
     *
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternal(ObjectOutput outStream) throws IOException {

        // The base value is written only when nothing is tracked or serializeAll is set; one added
        // item without serializeAll gives flags 4, so only the change travels.
        byte lclFlags = (this.serializeAll) ? FLAG_SERIALIZE_ALL : 0;
        if (this.addedValues != null && !this.addedValues.isEmpty()) {
            lclFlags |= FLAG_HAS_ADDED;
        }
        if (this.deletedValues != null && !this.deletedValues.isEmpty()) {
            lclFlags |= FLAG_HAS_DELETED;
        }
        if (this.updatedValues != null && !this.updatedValues.isEmpty()) {
            lclFlags |= FLAG_HAS_MODIFIED;
        }
        // The flags are distinct bits, so the sum 4 + 8 + 16 = 28 masks the three change flags.
        if ((lclFlags & (FLAG_HAS_ADDED + FLAG_HAS_DELETED + FLAG_HAS_MODIFIED)) == 0 ||
                this.serializeAll) {
            lclFlags |= FLAG_HAS_NORMAL;
        }

        outStream.writeByte(lclFlags);

        if ((lclFlags & FLAG_HAS_NORMAL) > 0) {
            super.writeExternal(outStream);
        }
        if ((lclFlags & FLAG_HAS_ADDED) > 0) {
            writeOneList(this.addedValues, outStream);
        }
        if ((lclFlags & FLAG_HAS_DELETED) > 0) {
            writeOneList(this.deletedValues, outStream);
        }
        if ((lclFlags & FLAG_HAS_MODIFIED) > 0) {
            writeOneList(this.updatedValues, outStream);
        }
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return Field object - List
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    public List<T> readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        return readOneList(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param list      - List to write
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(List<T> list, ObjectOutput outStream) throws IOException {
        writeOneList(list, outStream);
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return List
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    private ArrayList<T> readOneList(ObjectInput inStream) throws IOException, ClassNotFoundException {
        ArrayList<T> newList = null;
        // A count of zero gives null rather than an empty list.
        int len = inStream.readInt();
        if (len > 0) {
            newList = new ArrayList<T>(len);
            while (len-- > 0) {
                // Each element must be a TransferObject; anything else fails with a ClassCastException here.
                @SuppressWarnings("unchecked")
                T trnObj = (T) inStream.readObject();
                newList.add(trnObj);
            }
        }
        return newList;
    }

    /**
     * Helper method to write the object
     *
     * @param list      - List to write
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    private void writeOneList(List<T> list, ObjectOutput outStream) throws IOException {
        // Null and empty lists are both written as a zero count with no elements.
        if (list != null && list.size() > 0) {
            outStream.writeInt(list.size());
            for (T obj : list) {
                outStream.writeObject(obj);
            }
        } else {
            outStream.writeInt(0);
        }
    }
}
