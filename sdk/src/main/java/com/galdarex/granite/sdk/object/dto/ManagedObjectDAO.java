/*
 * Refuses every data operation for ManagedObject while still answering type queries. Single-key
 * get, list get, insert, update, query and both deletes each throw a PlatformException, and each
 * message names the operation and the DTO class. getDTOClass both answers the class query and
 * supplies the class name used in those messages.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.composition.ComponentTypeIdProvider;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.SubclassedComposedDAO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;

import java.util.List;

/**
 * getComponentTypeId answers 0 for any hierarchy id it is given.
 */
public class ManagedObjectDAO extends SubclassedComposedDAO<ManagedObject> implements ComponentTypeIdProvider {

	public int getComponentTypeId(int aComposeHierarchyId) {
		return 0;
	}

	public Class<ManagedObject> getDTOClass() {
		return ManagedObject.class;
	}

	@Override
	public ManagedObject getDTOInstance() {
		return null;
	}
	
	public void delete(Key aKey) throws PlatformException {
		// The message is built at call time from getDTOClass, giving "Delete is not allowed for
		// ManagedObject com.galdarex.granite.sdk.object.dto.ManagedObject".
		throw new PlatformException("Delete is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}

	/**
	 * The message content argument is ignored, so this overload fails the same way as the
	 * single-argument delete.
	 */
	public void delete(Key aKey, String messageContent) throws PlatformException {
		throw new PlatformException("Delete is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}
	
	@Override
	public ManagedObject get(Key aKey, FetchSpec aFetchSpec) throws PlatformException {
		throw new PlatformException("Get is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}

	@Override
	public Key insert(ManagedObject aManagedObject) throws PlatformException {
		throw new PlatformException("Insert is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}
	
	@Override
	public List<ManagedObject> query(ManagedObject aQueryDTO, FetchSpec aFetchSpec) throws PlatformException {
		throw new PlatformException("Query is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}

	@Override
	public void update(Key aKey, ManagedObject aManagedObject) throws PlatformException {
		throw new PlatformException("Update is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}
	
	/**
	 * Fetching a list of keys is rejected exactly like a single-key get, so no partial result is
	 * ever returned.
	 */
	public List<ManagedObject> get(List<? extends Key> aKeys, FetchSpec aFetchSpec)
			throws PlatformException {
		throw new PlatformException("Get is not allowed for ManagedObject " + getDTOClass().getName(), null );
	}

}
