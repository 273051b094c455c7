/*
 * Looks up dynamic attribute definitions and their groups by id, by name within a group, or by
 * object type, and drops cached entries on demand. In DynamicAttributeDefinitionCacheImpl a null
 * argument returns null, and a failed load surfaces as GraniteException.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.sdk.exceptions.GraniteException;

import java.util.List;

public interface DynamicAttributeDefinitionCache {

    public DynamicAttributeDefinitionDTO getDynamicAttributeDefinitionById(Long attributeDefinitionId) throws GraniteException;

    public DynamicAttributeDefinitionDTO getDynamicAttributeDefinitionByName(String groupName, String attributeName) throws GraniteException;

    public DynamicAttributeGroupDTO getDynamicAttributeGroupDefinitionById(Long groupDefinitionId) throws GraniteException;

    public DynamicAttributeGroupDTO getDynamicAttributeGroupDefinitionByName(String groupName) throws GraniteException;

    public List<DynamicAttributeGroupDTO> getDynamicAttributeGroupDefinitionByObjectType(Long objectTypeId) throws GraniteException;

    public void clearCache();
}
