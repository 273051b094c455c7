package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.io.Serializable;

/**
 * Indicates which fields are marked for loading from database or relationship
 */


public class FetchSet implements Serializable
{


    /** indicates whether primary field is to be fetched */
    private boolean fetchPrimary = false;


    /** indicates whether subordinate relationship field is to be fetched */
    private boolean fetchSubordinates = false;


    /**
     * Used only by sets built from ids; the three constants leave it null and isFetched never
     * reads it for them.
     */
    private boolean flags[] = null;


    public static final FetchSet FetchAll = new FetchSet(true, true);


    public static final FetchSet FetchPrimary = new FetchSet(true, false);


    public static final FetchSet FetchSubordinates = new FetchSet(false, true);


    /**
     * Used by the public static methods in this class.
     */
    protected FetchSet()
    {
    }


    private FetchSet(boolean fetchPrimary, boolean fetchSubordinates)
    {
        this.fetchPrimary = fetchPrimary;
        this.fetchSubordinates = fetchSubordinates;
    }


    public static FetchSet getFetchSet(DAO dao, FetchSpec spec)
    {
        if (spec == null)
        {
            // no spec fetch all
            return FetchAll;
        }
        else
        {
            int ids[] = spec.getIds();
            // An empty id array is treated like none. A spec asking for neither primaries nor
            // subordinates yields FetchSubordinates.
            if (ids == null || ids.length == 0)
            {
                // spec exists but no specific fetch, fetch primaries and or subordinates
                if (spec.isPrimaryFetched())
                    return (spec.isSubordinatesFetched() ? FetchAll : FetchPrimary);
                else
                    return FetchSubordinates;
            }
            else
            {
                // spec exists with specific field ids to fetched

                FieldMetadata metas[] = dao.getFieldMetadatas();

                // Ids index the array directly, so each must lie in 0..metas.length-1; unlike the
                // int[] overload, none are skipped.
                FetchSet set = new FetchSet();
                set.flags = new boolean[metas.length];

                // mark specific ids as selected
                for (int fldId : spec.getIds())
                    set.flags[fldId] = true;

                // add ids of primary and or subordinate fields if spec asks for them
                if (spec.isPrimaryFetched() || spec.isSubordinatesFetched())
                {
                    // go through and mark all primaries and/or subordinates
                    for (FieldMetadata meta : metas)
                    {
                        // Non-persisted fields are added only when named explicitly by id.
                        if (meta.isPersisted())
                        {
                            // Here only isCollection marks a subordinate; isFetched also treats
                            // isDto fields as subordinate for the constant sets.
                            if (meta.isCollection())
                            {
                                if (spec.isSubordinatesFetched())
                                    set.flags[meta.getDtoFieldNo()] = true;
                            }
                            else
                            {
                                if (spec.isPrimaryFetched())
                                    set.flags[meta.getDtoFieldNo()] = true;
                            }
                        }
                    }
                }

                return set;
            }
        }
    }


    public static FetchSet getFetchSet(DAO dao, int[] ids)
    {
        FieldMetadata metas[] = dao.getFieldMetadatas();

        FetchSet set = new FetchSet();
        set.flags = new boolean[metas.length];

        // mark specific ids as selected, ignoring ids out of range
        for (int fldId : ids)
        {
            // E.g. with 5 fields, ids {-1, 2, 7} flag only field 2.
            if (fldId >= 0 && fldId < metas.length)
                set.flags[fldId] = true;
        }

        return set;
    }


    public boolean isFetched(int id, DAO dao)
    {
        // The constant sets decide from metadata; sets built from ids, which have both booleans
        // false, use the flags.
        if (this.fetchPrimary && this.fetchSubordinates)
            return true;
        else if (this.fetchPrimary)
        {
            FieldMetadata md = dao.getFieldMetadata(id);
            return (!md.isCollection() && !md.isDto());
        }
        else if (this.fetchSubordinates)
        {
            FieldMetadata md = dao.getFieldMetadata(id);
            return (md.isCollection() || md.isDto());
        }
        else
            return flags[id];
    }
}
