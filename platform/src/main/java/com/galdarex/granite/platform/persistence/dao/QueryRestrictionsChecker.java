package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.io.Serializable;

/**
 * Class to check query restrictions
 */
public class QueryRestrictionsChecker implements Serializable {
	/**
	 * Holds only static checks and is never instantiated.
	 */
	private QueryRestrictionsChecker() {
	}

	/**
	 * Method to check if all query restriction requirements were satisfied
	 * 
	 * @param restrictions
	 * @param dao
	 * @param dto
	 * @return whether its valid or not.
	 */
	public static boolean isQueryValid(QueryRestrictions restrictions, DAO dao, DTO dto) {
		// Returns false at the first rule that fails. A null dto passes only when oneOf and
		// mandatory are null and no index is required.
		boolean sawIndex = false;
		boolean sawSubordinate = false;

		// Validate one of.
		//
		if (restrictions.getOneOf() != null) {

			if (dto == null) {
				return false;
			}

			boolean sawOne = false;

			// Only the first dirty field in oneOf order counts. Its metadata alone sets sawIndex
			// and sawSubordinate; later dirty fields are not examined.
			gotOne: for (int i : restrictions.getOneOf()) {
				if (dto.getField(i).isDirty()) {
					sawOne = true;

					FieldMetadata fmd = dao.getFieldMetadata(i);

					if (fmd.isIndexed()) {
						sawIndex = true;
					}
					if (fmd.isDto()) {
						sawSubordinate = true;
					}
					break gotOne;
				}
			}

			if (!sawOne) {
				return false;
			}
		}

		// Validate requirment for index.
		//
		if (restrictions.requireIndex() && !sawIndex) {

			// A complete key satisfies the index requirement even when no indexed field is dirty.
			if (dto == null || !dto.getKey().isKeyComplete()) {

				if (dto == null) {
					return false;
				}

				keys: for (KeyMetadata kmd : dao.getIndexMetadata()) {

					for (FieldMetadata fmd : kmd.getFields()) {

						if (dto.getField(fmd.getDtoFieldNo()).isDirty()) {
							sawIndex = true;
							break keys;
						}
					}
				}

				if (!sawIndex) {
					return false;
				}
			}
		}

		// Validate mandatories.
		//
		if (restrictions.getMandatory() != null) {

			if (dto == null) {
				return false;
			}

			// An empty mandatory array always passes.
			for (int i : restrictions.getMandatory()) {
				if (!dto.getField(i).isDirty()) {
					return false;
				}
			}
		}

		// Validate subordinates.
		//
		// If Subordinates allowed or we ignore Subordinates then no checks
		// required.
		//
		if (!restrictions.allowSubordinates() && !restrictions.ignoreSubordinates()) {

			// Set only by the oneOf pass above.
			if (sawSubordinate) {
				return false;
			}

			if (dto != null) {

				for (FieldMetadata fmd : dao.getFieldMetadatas()) {

					if (fmd.isDto()) {

						if (dto.getField(fmd.getDtoFieldNo()).isDirty()) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

}
