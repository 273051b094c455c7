package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/**
 * FetchSpec allows fine-grained control over what portions of the object
 * graph the fetchByKey or fetchByFilter should populate.
 * 
 * 
 * @tpublic
 */
public class FetchSpec implements Externalizable {

    /**
     * These three instances are shared. Calling the setters or add on one of them changes it for
     * every user.
     */
    public static final FetchSpec PRIMARY = new FetchSpec(true, false);

    public static final FetchSpec SUBORDINATES = new FetchSpec(false, true);

    public static final FetchSpec ALL = new FetchSpec(true, true);

    /**
     * An optional list of field ordinal positions, field numbers,
     * within a POJO to fetch.
     */
    private transient ArrayList<Integer> fieldIdList = null;

    /**
     * Field ids are held in one of two forms. After add, only fieldIdList is set; after getIds
     * with ids present, only this array is set. Both forms are transient and are written by
     * writeExternal itself.
     */
    private transient int[] fieldIdArray = null;

    /**
     * Controls whether the top POJO will be fetched.
     */
    private transient boolean fetchPrimary = false;

    /**
     * Controls whether the object graph under the top POJO will be fetched.
     */
    private transient boolean fetchSubordinates = false;

    /**
     * Default fetching options.
     */
    public FetchSpec() {
    }

    /**
     * Creates a fetch specification with the given primary and subordinate options.
     */
    public FetchSpec(boolean primary, boolean subordinates) {
        // The default constructor leaves both flags false.
        fetchPrimary = primary;
        fetchSubordinates = subordinates;
    }

    /**
     * If Fetching the top object, fetchPrimary should be true.
     * 
     * @param yesno
     *                new value for primary.
     */
    public void setFetchPrimary(boolean yesno) {
        fetchPrimary = yesno;
    }

    /**
     * Provide information on the primary object fetching.
     * 
     * @return <code>true</code> if primary object is fetched by the
     *         operation.
     */
    public boolean isPrimaryFetched() {
        return fetchPrimary;
    }

    /**
     * If Fetching subordinate objects of the top object, fetchSubordinates
     * should be true.
     * 
     * @param fetchSubs
     *                new value for fetch Subordinates.
     */
    public void setFetchSubordinates(boolean fetchSubs) {
        fetchSubordinates = fetchSubs;
    }

    /**
     * Provide information on the subordinate object fetching.
     * 
     * @return <code>true</code> if subordinates are fetched with the
     *         operation.
     */
    public boolean isSubordinatesFetched() {
        return fetchSubordinates;
    }


    /**
     * Adds a field number to fetch. The field number can be either a field
     * number from this pojo or from one of this objects subordinate pojos.
     * 
     * @param fieldNo
     *                number of field to be included in
     */
    public void add(int fieldNo) {
        // Moves ids held in the array back into the list so earlier ids are kept. Example: array
        // {3, 7} followed by add(9) gives list [3, 7, 9] and a null array.
        if (fieldIdList == null) {
            fieldIdList = new ArrayList<Integer>();
            if (fieldIdArray != null) {
                for (final int fldno : fieldIdArray) {
                    fieldIdList.add(fldno);
                }
                fieldIdArray = null;
            }
        }

        fieldIdList.add(fieldNo);
    }

    /**
     * @return array of field-nos to fetch for the primary.
     */
    public int[] getIds() {
        // Returns null when no ids were ever added or read.
        if (fieldIdList == null || fieldIdList.size() == 0) {
            return fieldIdArray;
        }
        fieldIdArray = new int[fieldIdList.size()];
        int i = 0;
        for (final Integer val : fieldIdList) {
            fieldIdArray[i++] = val;
        }
        // Dropping the list means later calls return the same array instance without rebuilding
        // it. Changing that array changes this spec.
        fieldIdList = null;
        return fieldIdArray;
    }

    /**
     * Reads in the same order writeExternal writes.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        fetchPrimary = in.readBoolean();
        fetchSubordinates = in.readBoolean();
        final int count = in.readInt();
        // A count of zero or less leaves fieldIdArray as it was, which is null on a freshly
        // constructed instance.
        if (count > 0) {
            fieldIdArray = new int[count];
            for (int i = 0; i < count; i++) {
                fieldIdArray[i] = in.readInt();
            }
        }
    }

    /**
     * Writes the fetch flags followed by the number of field ids and the
     * field ids themselves.
     * 
     * @throws IOException
     *                 passed along 
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(fetchPrimary);
        out.writeBoolean(fetchSubordinates);

        // Whichever form holds the ids produces the same stream. Example: primary only, with ids 4
        // and 9, writes true, false, 2, 4, 9.
        if (fieldIdList == null && fieldIdArray == null) {
            out.writeInt(0);
        } else if (fieldIdList != null) {
            out.writeInt(fieldIdList.size());

            for (final Integer fldno : fieldIdList) {
                out.writeInt(fldno);
            }
        } else {
            out.writeInt(fieldIdArray.length);
            for (final int fldno : fieldIdArray) {
                out.writeInt(fldno);
            }
        }
    }
}
