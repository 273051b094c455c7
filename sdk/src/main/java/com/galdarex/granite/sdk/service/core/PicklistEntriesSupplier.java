package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;

import java.util.Collection;

/**
 * Supplies picklist entry values by list id, with or without a label.
 */
public interface PicklistEntriesSupplier {

	/** Get the picklist entries for the id along with a label.
	 */
	public Collection<String> getPicklistEntries(String listId, String label) throws GraniteException, Exception;
	
	public Collection<String> getPicklistEntries(String listId) throws GraniteException, Exception;
	
}
