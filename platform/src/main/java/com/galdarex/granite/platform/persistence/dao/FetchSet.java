package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.io.Serializable;

/**
 *         This class encapsulates a set of Fetch flags for a DAO fetch.
 *         The fetch flags indicate which of the attributes need to be
 *         fetched based on fetchSubordinates, fetchPrimary, fetchAttributes and fetchSpec.
 */
public class FetchSet implements Serializable {

    private boolean fetchPrimary = false;
    private boolean fetchSubordinates = false;
    private boolean fetchAttributes = false;

    // Per-field fetch flags, indexed by field number (set by getFetchSet)
    private boolean[] flags = null;

    /**
     * The shared instances have no per-field flags, so isFetched decides for them by field
     * category alone.
     */
    public static final FetchSet FetchAll = new FetchSet(true, true, true); // Fetch everything

    public static final FetchSet FetchPrimary = new FetchSet(true, false, false);

    public static final FetchSet FetchPrimaryAndAttributes = new FetchSet(true, false, true); // Fetch primary and attributes

    public static final FetchSet FetchSubordinates = new FetchSet(false, true, false); // Fetch subordinates

    public static final FetchSet FetchSubordinatesAndAttributes = new FetchSet(false, true, true); // fetch subordinates and attributes

    protected FetchSet() {
    }

    /**
     * Create a FetchSet which sets the fetchAttributes, fetchPrimary for that set
     *
     * @param fetchPrimary       Fetch Primary attributes ?
     * @param fetchSubordinates  Fetch Bi-Many subordinates ?
     * @param fetchAttributes  Fetch Attributes ?
     */
    private FetchSet(boolean fetchPrimary,
                     boolean fetchSubordinates,
                     boolean fetchAttributes) {
        this.fetchPrimary = fetchPrimary;
        this.fetchSubordinates = fetchSubordinates;
        this.fetchAttributes = fetchAttributes;
    }

    /**
     * Create a FetchSet using a FetchSpec. FetchSet is based on the
     * fields returned deemed to be required for fetch, by the fetchPrimary, fetchSubordinates etc.
     *
     * @param dao	    dao
     * @param fetchSpec The fetch specification.
     * @return The set of attribute id's to be fetched will be created.
     */
    public static FetchSet getFetchSet(DAO dao, FetchSpec fetchSpec) {
        // Without a FetchSpec, fetch everything
        if (fetchSpec == null) {
            return FetchAll;
        }

        int[] fieldIds = fetchSpec.getIds();
        // Explicit ids index the flags array directly, so each id must lie in 0 to field count
        // minus 1.
        if (fieldIds != null && fieldIds.length != 0) {
            FieldMetadata[] metas = dao.getFieldMetadatas();
            FetchSet fetchSet = new FetchSet();
            fetchSet.flags = new boolean[metas.length];

            // Flag the explicitly requested fields
            for (int id : fetchSpec.getIds()) {
                fetchSet.flags[id] = true;
            }

            // Add the persisted fields covered by the primary/subordinate/attribute criteria
            if (fetchSpec.isPrimaryFetched() || fetchSpec.isSubordinatesFetched() || fetchSpec.isAttributesFetched()) {
                for (FieldMetadata meta : metas) {
                    if (meta.isPersisted()) {
                        if (meta.isCollection()) {
                            if (fetchSpec.isSubordinatesFetched() && !meta.isDynamicAttributes()) {
                                fetchSet.flags[meta.getDtoFieldNo()] = true;
                            } else if (fetchSpec.isAttributesFetched() && meta.isDynamicAttributes()) {
                                fetchSet.flags[meta.getDtoFieldNo()] = true;
                            }
                        } else if (fetchSpec.isPrimaryFetched()) {
                            fetchSet.flags[meta.getDtoFieldNo()] = true;
                        }
                    }
                }
            }

            return fetchSet;
        }

        // With no explicit ids, a shared instance is returned. Primary plus subordinates yields
        // FetchAll whether or not attributes were asked for.
        if (fetchSpec.isPrimaryFetched()) {
            if (fetchSpec.isSubordinatesFetched()) {
                return FetchAll;
            }
            return fetchSpec.isAttributesFetched() ? FetchPrimaryAndAttributes : FetchPrimary;
        }
        if (fetchSpec.isAttributesFetched()) {
            return fetchSpec.isAttributesFetched() ? FetchSubordinatesAndAttributes : FetchSubordinates;
        }
        return FetchSubordinates;
    }

    /**
     * Create a FetchSet from an explicit list of field ids.
     *
     * @param dao	    dao
     * @param fieldIds  The ids of the fields to fetch.
     * @return FetchSet  fetchSet will be created
     */
    public static FetchSet getFetchSet(DAO dao, int[] fieldIds) {
		FieldMetadata[] metas = dao.getFieldMetadatas();
		FetchSet fetchSet = new FetchSet();
		fetchSet.flags = new boolean[metas.length];


		// Set the flag for each id that is within range
		for (int id : fieldIds) {

			// Ids outside the field range are ignored. An empty id array gives a set that fetches
			// nothing by flag.
			if (id >= 0 && id < metas.length) {
				fetchSet.flags[id] = true;
			}
		}

		return fetchSet;
	}

    /**
     * Determine if a particular field should be fetched.
     *
     * @param id  The number of the field.
     * @param dao The associated DAO
     * @return Should the field be fetched (true or false)
     */
    public boolean isFetched(int id, DAO dao) {

        // Check the quick, simple options
        if (this.fetchPrimary && this.fetchSubordinates) {
            // Primary plus subordinates covers every field, so the metadata lookup is skipped.
            return true;
        }

        // Otherwise determine whether this field should be fetched
        FieldMetadata md = dao.getFieldMetadata(id);
        // If fetching Primary, then all non-subordinate and non-DTO fields are fetched
        if (this.fetchPrimary && !md.isCollection() && !md.isDto()) {
            return true;
        }

        // If fetching by subordinate, collection and DTO fields are retrieved.
        if (
                this.fetchSubordinates && (md.isCollection() || md.isDto()
                )
        ) {
            return true;
        }
        if (this.fetchAttributes && md.isDynamicAttributes()) {
            return true;
        }
        // Only sets built from field ids carry flags, and for those the id must be within the
        // field count.
        if (this.flags != null && this.flags[id]) {
            return true;
        } else {
            return false;
        }
    }
}
