/*
 * A Field whose value is a List and which is itself a List. Every List method goes through
 * getPrimaryList, which creates an empty ArrayList the first time the value is null. Mutating
 * methods set the dirty flag before delegating, and read methods leave the flags alone. get
 * returns this wrapper rather than the stored list, so Field's loaded-or-dirty check on get does
 * not apply. Serialization uses Field's flag byte followed by a count and the elements. An empty
 * list is written as count 0 and read back as null, and getPrimaryList later replaces that null
 * with an empty list.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A wrapper class for serialized Lists.
 * 
 * <p><strong>Note that the methods, fields this class are not synchronized, and many wrapper 
 * methods for the object contained in this class do not apply any security checks upon the
 * modification or retrieval of their elements.</strong></p>
 * 
 * @param <T> the type of the serialized object that this wrapper class will contain.
 */
public class ListField<T extends Serializable> extends Field<List<T>> implements List<T>, Externalizable
{
    private static final long serialVersionUID = 0x01L;

    public ListField()
    {
    }

    public ListField(List<T> values)
    {
        // The given list object itself becomes the value, marked loaded and not dirty; later edits
        // through this wrapper change that same list.
        super.load(values);
        super.setDirty(false);
        super.setLoaded(true);
    }

    @SuppressWarnings("unchecked")
    public Class getValueClass()
    {
        return ArrayList.class;
    }

    public List<T> get()
    {
        return this;
    }

    /**
     * Unlike Field.set, replacing the whole list leaves the field clean and loaded. Only the
     * element-level mutators below mark it dirty.
     */
    public void set(List<T> value)
    {
        super.set(value);
        super.setDirty(false);
        super.setLoaded(true);
    }

    public int size()
    {
        return getPrimaryList().size();
    }

    public boolean isEmpty()
    {
        return getPrimaryList().isEmpty();
    }

    public boolean contains(Object o)
    {
        return getPrimaryList().contains(o);
    }

    public Iterator<T> iterator()
    {
        return getPrimaryList().iterator();
    }

    public Object[] toArray()
    {
        return getPrimaryList().toArray();
    }

    public <T1> T1[] toArray(T1[] t1s)
    {
        return getPrimaryList().toArray(t1s);
    }

    /**
     * The field is marked dirty before delegating, so it stays dirty even when the call changes
     * nothing or throws. For example, removing an absent element still sets the flag.
     */
    public boolean add(T t)
    {
        super.setDirty(true);
        return getPrimaryList().add(t);
    }

    public boolean remove(Object o)
    {
        super.setDirty(true);
        return getPrimaryList().remove(o);
    }

    public boolean containsAll(Collection<?> objects)
    {
        return getPrimaryList().containsAll(objects);
    }

    public boolean addAll(Collection<? extends T> ts)
    {
        super.setDirty(true);
        return getPrimaryList().addAll(ts);
    }

    public boolean addAll(int i, Collection<? extends T> ts)
    {
        super.setDirty(true);
        return getPrimaryList().addAll(i, ts);
    }

    public boolean removeAll(Collection<?> objects)
    {
        super.setDirty(true);
        return getPrimaryList().removeAll(objects);
    }

    public boolean retainAll(Collection<?> objects)
    {
        super.setDirty(true);
        return getPrimaryList().retainAll(objects);
    }

    public void clear()
    {
        super.setDirty(true);
        getPrimaryList().clear();
    }

    public T get(int i)
    {
        return getPrimaryList().get(i);
    }

    public T set(int i, T t)
    {
        super.setDirty(true);
        return getPrimaryList().set(i, t);
    }

    public void add(int i, T t)
    {
        super.setDirty(true);
        getPrimaryList().add(i, t);
    }

    public T remove(int i)
    {
        super.setDirty(true);
        return getPrimaryList().remove(i);
    }

    public int indexOf(Object o)
    {
        return getPrimaryList().indexOf(o);
    }

    public int lastIndexOf(Object o)
    {
        return getPrimaryList().lastIndexOf(o);
    }

    /**
     * Changes made through returned iterators or sublists reach the wrapped list without going
     * through setDirty.
     */
    public ListIterator<T> listIterator()
    {
        return getPrimaryList().listIterator();
    }

    public ListIterator<T> listIterator(int i)
    {
        return getPrimaryList().listIterator(i);
    }

    public List<T> subList(int i, int i2)
    {
        return getPrimaryList().subList(i, i2);
    }

    public List<T> getPrimaryList()
    {
        // Creating the list lazily means the delegating methods never see a null value.
        if (value == null)
        {
            value = new ArrayList<T>();
        }
        return value;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        super.writeExternal(out);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<T> readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException
    {
        ArrayList<T> list = null;
        // A count of zero or less returns null rather than an empty list.
        int size = in.readInt();
        if (size > 0)
        {
            list = new ArrayList<T>(size);
            while (size-- > 0)
            {
                list.add((T)in.readObject());
            }

        }
        return list;
    }

    @Override
    public void writeExternalValue(List<T> list, ObjectOutput out) throws IOException
    {
        // A null list and an empty list are both written as count 0. Elements go through
        // writeObject, so each must be serializable.
        if (list != null && list.size() > 0)
        {
            out.writeInt(list.size());
            for (T obj : list)
            {
                out.writeObject(obj);
            }
        }
        else
        {
            out.writeInt(0);
        }

    }
}
