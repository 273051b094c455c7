package com.galdarex.granite.sdk.service.restrictions;

import com.galdarex.granite.sdk.object.dto.ManagedObject;

/**
 * Interface for RestrictionHelper implementations that process data driven restrictions on managed objects.
 */
public interface RestrictionHelper {

	/**
	 * Method to process data driven restrictions on the supplied {@link ManagedObject} for the given
	 * {@link Operations} value.
	 * 
	 * @param managedObject - the {@link ManagedObject} for which to process data driven restrictions
	 * @param operation - the operation being performed
	 * @throws Exception on failure
	 */
	void processDataDrivenRestrictions(ManagedObject managedObject, Operations operation) throws Exception;

	/**
	 * Method to process data driven restrictions on the supplied {@link ManagedObject} for the given
	 * {@link Operations} value, for the current Granite user.
	 * 
	 * @param managedObject - the {@link ManagedObject} for which to process data driven restrictions
	 * @param operation - the operation being performed
	 * @throws Exception on failure
	 */
	void processDataDrivenRestrictionsForCurrentUser(ManagedObject managedObject, Operations operation)
			throws Exception;

	/**
	 * Method to determine if a specified {@link ManagedObject} has any data driven restrictions.
	 * 
	 * @param managedObject - the {@link ManagedObject} to be tested
	 * @return true if data driven restrictions found, else false
	 * @throws Exception on failure
	 */
	boolean hasDataDrivenRestrictions(ManagedObject managedObject) throws Exception;

	/**
	 * Method to determine if a specified {@link ManagedObject} has any data driven restrictions for the current
	 * Granite user.
	 *
	 * @param managedObject - the {@link ManagedObject} to be tested
	 * @return true if data driven restrictions found, else false
	 * @throws Exception on failure
	 */
	boolean hasDataDrivenRestrictionsForCurrentUser(ManagedObject managedObject) throws Exception;

}
