/*
 * Describes which parts of a persisted object a fetch should return: the primary part, the
 * subordinates and the attributes, plus an optional list of integer field IDs. IDs build up in a
 * growable list through add and are turned into an int array by getIds. Each call moves the IDs
 * from one form to the other and clears the old one, so ordering is kept. writeExternal and
 * readExternal carry the three flags and the IDs in a fixed order. The public constants are
 * ordinary instances of this mutable class, so the setters and add change the shared object for
 * every holder.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * Used to instruct some persistence methods as to what parts of an object to fetch.
 */
public class FetchSpec implements Externalizable
{
    /**
     * Arguments are in the order primary, subordinates, attributes, so PRIMARYANDATTRIBUTES passes
     * true, false, true.
     */
    public static final FetchSpec PRIMARY = new FetchSpec(true, false, false);
    public static final FetchSpec PRIMARYANDATTRIBUTES = new FetchSpec(true, false, true);
    public static final FetchSpec ATTRIBUTES = new FetchSpec(false, false, true);
    public static final FetchSpec SUBORDINATES = new FetchSpec(false, true, false);
    public static final FetchSpec ALL = new FetchSpec(true, true, true);

    /**
     * Transient because writeExternal writes these values itself; the list is used while IDs are
     * being added, the array after getIds or readExternal.
     */
    private transient ArrayList<Integer> fieldIdList = null;
    private transient int[] fieldIdArray = null;

    private transient boolean fetchPrimary = false;
    private transient boolean fetchSubordinates = false;
    private transient boolean fetchAttributes = false;

    /**
     * Zero-arg constructor.
     */
    public FetchSpec()
    {
    }
    
    /**
     * Constructor accepting arguments specifying which parts of an object to fetch.
     * 
     * @param fetchPrimary - whether to fetch primary attributes
     * @param fetchSubordinates - whether to fetch subordinates
     */
    public FetchSpec(boolean fetchPrimary, boolean fetchSubordinates)
    {
        this.fetchPrimary = fetchPrimary;
        this.fetchSubordinates = fetchSubordinates;
        // Attributes are fetched only when both other parts are: (true, false) fetches the primary
        // part alone, while (true, true) fetches all three.
        this.fetchAttributes = (fetchPrimary && fetchSubordinates);
    }

    /**
     * Constructor accepting arguments specifying which parts of an object to fetch.
     * 
     */
    public FetchSpec(boolean fetchPrimary, boolean fetchSubordinates, boolean fetchAttributes)
    {
        this.fetchPrimary = fetchPrimary;
        this.fetchSubordinates = fetchSubordinates;
        this.fetchAttributes = fetchAttributes;
    }

    public void setFetchPrimary(boolean yesno)
    {
        fetchPrimary = yesno;
    }
    
    public boolean isPrimaryFetched()
    {
        return fetchPrimary;
    }
    
    public void setFetchAttributes(boolean yesno)
    {
        fetchAttributes = yesno;
    }
    
    public boolean isAttributesFetched()
    {
        return fetchAttributes;
    }
    
    public void setFetchSubordinates(boolean yesno)
    {
        fetchSubordinates = yesno;
    }
    
    public boolean isSubordinatesFetched()
    {
        return fetchSubordinates;
    }

    /**
     * Adds integral field ID to list of fields to retrieve.
     * 
     * @return this FetchSpec (for chaining).
     */
    public FetchSpec add(int id)
    {
        // After getIds or readExternal the IDs sit in the array, so they are copied into the new
        // list first: array [3, 5] followed by add(7) gives list [3, 5, 7] and a null array.
        if (fieldIdList == null)
        {
            fieldIdList = new ArrayList<Integer>();
            if (fieldIdArray != null)
            {
                for (int fldno : fieldIdArray)
                {
                    fieldIdList.add(fldno);
                }
                fieldIdArray = null;
            }
        }
        fieldIdList.add(id);
        return this;
    }

    /**
     * Gets retrievable field IDs.
     */
    public int[] getIds()
    {
        // Returns null when no ID was ever added or read. Repeat calls return the same array
        // instance, so a caller changing it changes this spec.
        if (fieldIdList == null || fieldIdList.size() == 0)
        {
            return fieldIdArray;
        }
        fieldIdArray = new int[fieldIdList.size()];
        int i = 0;
        for (Integer val : fieldIdList)
        {
            fieldIdArray[i++] = val;
        }
        fieldIdList = null;
        return fieldIdArray;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        fetchPrimary = in.readBoolean();
        fetchSubordinates = in.readBoolean();
        fetchAttributes = in.readBoolean();
        // A count of zero or less reads no IDs and leaves fieldIdArray unchanged, which is null on
        // a freshly constructed instance.
        int count = in.readInt();
        if (count > 0)
        {
            fieldIdArray = new int[count];
            for (int i = 0; i < count; ++i)
            {
                fieldIdArray[i] = in.readInt();
            }
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeBoolean(fetchPrimary);
        out.writeBoolean(fetchSubordinates);
        out.writeBoolean(fetchAttributes);
        // Whichever form currently holds the IDs is written as a count followed by the values,
        // matching the order readExternal expects. No IDs gives a count of 0.
        if (fieldIdList == null && fieldIdArray == null)
        {
            out.writeInt(0);
        }
        else if (fieldIdList != null)
        {
            out.writeInt(fieldIdList.size());
            for (Integer fldno : fieldIdList)
            {
                out.writeInt(fldno);
            }
        }
        else
        {
            out.writeInt(fieldIdArray.length);
            for (int fldno : fieldIdArray)
            {
                out.writeInt(fldno);
            }
        }
    }
}
