/*
 * Declares ten create, read, update and delete operations on dynamic attribute group definitions
 * and attribute definitions. Each operation takes the caller's UserSession first and declares both
 * RemoteException and PlatformException. Single records are addressed by LongKey, and the insert
 * operations return a LongKey. The list queries take a DTO or a Long object type together with a
 * FetchSpec.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;

public interface DynamicAttributesBusiness {
	public LongKey insertGroupDefinition(UserSession userSession,
			DynamicAttributeGroupDTO dto) throws RemoteException,
			PlatformException;

	public void updateGroupDefinition(UserSession userSession,
			DynamicAttributeGroupDTO dto) throws RemoteException,
			PlatformException;

	public void deleteGroupDefinition(UserSession userSession, LongKey groupKey)
			throws RemoteException, PlatformException;

	public DynamicAttributeGroupDTO getGroupDefinition(UserSession userSession,
			LongKey groupKey) throws RemoteException, PlatformException;

	/**
	 * The list queries here return typed Lists. The same-named methods on
	 * DynamicAttributesEJB_3ywwv3_EOImpl take the same parameter types but return raw List.
	 */
	public List<DynamicAttributeGroupDTO> getGroupDefinitions(
			UserSession userSession, DynamicAttributeGroupDTO dto,
			FetchSpec fetchSpec) throws RemoteException, PlatformException;

	/**
	 * objectType is a boxed Long rather than a primitive, so callers may pass null.
	 */
	public List<DynamicAttributeGroupDTO> getGroupDefinitionsByObjectType(
			UserSession userSession, Long objectType, FetchSpec fetchSpec)
			throws RemoteException, PlatformException;

	public LongKey insertAttributeDefinition(UserSession userSession,
			DynamicAttributeDefinitionDTO dto) throws RemoteException,
			PlatformException;

	public void updateAttributeDefinition(UserSession userSession,
			DynamicAttributeDefinitionDTO dto) throws RemoteException,
			PlatformException;

	/**
	 * The key is named attributeDefinitionKey here and attributeKey on the remote object. Only its
	 * LongKey type and its second position matter to callers.
	 */
	public void deleteAttributeDefinition(UserSession userSession,
			LongKey attributeDefinitionKey) throws RemoteException,
			PlatformException;

	public List<DynamicAttributeDefinitionDTO> getAttributeDefinitions(
			UserSession userSession, DynamicAttributeDefinitionDTO dto,
			FetchSpec fetchSpec) throws RemoteException, PlatformException;

}
