/*
 * Static service calls for creating, changing, deleting and reading dynamic attribute groups and
 * attribute definitions. Each write first checks a named permission in the core platform
 * application, then collects validation errors in one ValidationException and throws it if any
 * were found. Group insert and update split the work. The child collections (attribute definitions
 * in field 5, allowed object types in field 6) are copied aside and replaced by empty lists. The
 * parent is written alone and re-read, then the children are given the group id, validated, copied
 * into the re-read DTO and written by a second groupDAO.update. Attribute writes, and group writes
 * that touch children, then invalidate the AttributeGroupCache entry for the affected group.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.DynamicAttrGroupObjTypesDAO;
import com.galdarex.granite.platform.dao.DynamicAttributeDefinitionDAO;
import com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.dynamicattributes.AttributeGroupCache;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.DynamicAttributeMsg;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.DynamicAttrGroupObjTypesValidator;
import com.galdarex.granite.platform.validation.validators.DynamicAttributeDefinitionValidator;
import com.galdarex.granite.platform.validation.validators.DynamicAttributeGroupValidator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-instance state: all calls share the static DAOs and validators declared below, so
 * every method is called statically.
 */
public class DynamicAttributesLogic extends AbstractLogic {

	private static DynamicAttributeGroupDAO groupDAO = new DynamicAttributeGroupDAO();
	private static DynamicAttributeGroupValidator groupValidator = new DynamicAttributeGroupValidator();
	private static DynamicAttributeDefinitionDAO definitionDAO = new DynamicAttributeDefinitionDAO();
	private static DynamicAttributeDefinitionValidator definitionValidator = new DynamicAttributeDefinitionValidator();
    private static DynamicAttrGroupObjTypesDAO objTypesDAO = new DynamicAttrGroupObjTypesDAO();
    private static DynamicAttrGroupObjTypesValidator objTypesValidator = new DynamicAttrGroupObjTypesValidator();
    /**
     * Used by deleteAttributeDefinition to find the owning group of an attribute, because the
     * caller supplies only the attribute key and both validation and cache invalidation need the
     * group id.
     */
    private static String getGroupIdForAttrIdQuery = "select ATTRIBUTE_GROUP_ID from DYNAMIC_ATTRIBUTE_DEFINITION where ATTRIBUTE_DEFINITION_ID = ?";
    /**
     * Finds an attribute id by its name within one group; parameters are bound in order, name
     * first and then group id, as resolveAttributeKeyFromName passes them.
     */
    private static final String getNameQuery = "select ATTRIBUTE_DEFINITION_ID from DYNAMIC_ATTRIBUTE_DEFINITION where ATTRIBUTE_NAME = ? and ATTRIBUTE_GROUP_ID = ?";

	/**
	 * Returns the generated key of the new group. Children can only be validated after the parent
	 * insert, because each child must carry the group id that the insert produces.
	 */
	public static LongKey insertGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO dto)
			throws PlatformException, SQLException {
		
		DsReference ds = userSession.getActiveDsReference();
		
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicGroupCreate");
		
		// This method ensures that dto passes validation
		ValidationException ve = new ValidationException();
		// Errors are collected in ve rather than thrown here, so all problems with the parent are
		// reported together before anything is written.
		ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), dto, groupDAO, groupValidator, ve);
		if (ve.hasErrors())
			throw ve;
		
		// make copies of CollectionFields to insert or update, and set to empty list
		// so we don't insert them prematurely, before checking FKs
		ManagedList<DynamicAttributeDefinitionDTO> attributes = dto.getAttributeDefinitions();
		// Only added children matter for a new group; updated or deleted entries in the collection
		// are not inspected on insert.
		List<DynamicAttributeDefinitionDTO> addedAttributes = attributes.getAddedObjects();
		CollectionField<DynamicAttributeDefinitionDTO> cAttributes = null; // save a copy here for later		
		// When there are no added attributes, cAttributes stays null, which later skips both the
		// copy-back and the second update for this collection.
		if (addedAttributes != null && addedAttributes.size() > 0) {			
			// field 5 holds the attribute definitions
			CollectionField<DynamicAttributeDefinitionDTO> source = (CollectionField<DynamicAttributeDefinitionDTO>) dto.getField(5);
			cAttributes = new CollectionField<>();
			// The copy must keep the collection's change tracking, because the added children are
			// later read back from cAttributes, not from the DTO.
			CollectionField.copy(source, cAttributes);			
			// With an empty list, groupDAO.insert writes only the group row, so no child is stored
			// before it has a valid group id.
			dto.setAttributeDefinitions(new ArrayList<DynamicAttributeDefinitionDTO>()); // empty list of attributes
		}

        // Same set-aside procedure for allowed object types, which live in field 6.
        ManagedList<DynamicAttrGroupObjTypesDTO> allowedObjectTypes = dto.getAllowedObjectTypes();
        List<DynamicAttrGroupObjTypesDTO> addedAllowedObjectTypes = allowedObjectTypes.getAddedObjects();
        CollectionField<DynamicAttrGroupObjTypesDTO> cAllowedObjectTypes = null; // save a copy here for later
        if (addedAllowedObjectTypes != null && addedAllowedObjectTypes.size() > 0) {
            // field 6 holds the allowed object types
            CollectionField<DynamicAttrGroupObjTypesDTO> source = (CollectionField<DynamicAttrGroupObjTypesDTO>) dto.getField(6);
            cAllowedObjectTypes = new CollectionField<>();
            CollectionField.copy(source, cAllowedObjectTypes);
            dto.setAllowedObjectTypes(new ArrayList<DynamicAttrGroupObjTypesDTO>()); // empty list of allowedObjectTypes
        }
        
		// Insert just the parent with no children
		LongKey key = (LongKey)groupDAO.insert(ds, dto);
		// The re-read DTO reflects the stored group and replaces the caller's DTO, whose
		// collection fields were emptied; the saved children are copied into this one.
		dto = groupDAO.get(ds, key);
		
		// copy back the CollectionFields	
		if (cAttributes != null) {
			addedAttributes = cAttributes.getAddedObjects();
			for (DynamicAttributeDefinitionDTO addedAttribute : addedAttributes) {
				// Stamps the new group's id on each child before validation, so the child refers
				// to the parent that now exists.
				addedAttribute.setGroupId(key.getKeyValue());
				// validate children before copying to persisted DTO
				ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), addedAttribute, definitionDAO, definitionValidator, ve);
			}
        // The copy-back is skipped if any error has been collected so far, including errors from
        // the parent-independent checks above or from this loop.
        if (!ve.hasErrors()) {
			// Field 5 of the persisted DTO receives the saved attribute collection, including its
			// added-object tracking, so the next update inserts them.
			CollectionField<DynamicAttributeDefinitionDTO> target = (CollectionField<DynamicAttributeDefinitionDTO>) dto.getField(5);
			CollectionField.copy(cAttributes, target);		
			dto.getField(5).setDirty(true); // force update
        }
		}
		// This loop runs even if attribute children failed; its errors join the same ve, but with
		// errors present nothing is copied into field 6.
		if (cAllowedObjectTypes != null) {
		    addedAllowedObjectTypes = cAllowedObjectTypes.getAddedObjects();
		    for (DynamicAttrGroupObjTypesDTO addedAllowedObjectType : addedAllowedObjectTypes) {
		        addedAllowedObjectType.setGroupId(key.getKeyValue());
                // validate children before copying to persisted DTO
                ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), addedAllowedObjectType, objTypesDAO, objTypesValidator, ve);
		    }
		    if (!ve.hasErrors()) {
		        CollectionField<DynamicAttrGroupObjTypesDTO> target = (CollectionField<DynamicAttrGroupObjTypesDTO>) dto.getField(6);
	            CollectionField.copy(cAllowedObjectTypes, target);        
	            dto.getField(6).setDirty(true); // force update
		    }
		}

		// Errors from either child collection are thrown together here, before any child is
		// written.
		if (ve.hasErrors())
			throw ve;
		// A second update is needed only when children were set aside; a group inserted without
		// children is complete after the first insert, and the cache is left alone.
		if (cAttributes != null || cAllowedObjectTypes != null) {
			groupDAO.update(ds, dto.getKey(), dto);
            // insertion may produce an un-cached group or one that is cached without its new children,
            // so invalidate cached version anyway if we added children
			AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, dto.getGroupId());
		}

		// Returns the key from the insert, which is the same group the re-read DTO describes.
		return key;
	}

	/**
	 * Accepts a DTO that identifies the group by id or by name. Added, updated and deleted
	 * children of both collections are handled after the parent row is updated on its own.
	 */
	public static void updateGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO dto)
			throws PlatformException, SQLException {
		
		DsReference ds = userSession.getActiveDsReference();
		
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicGroupUpdate");
		
		// This method ensures that dto passes validation
		ValidationException ve = new ValidationException();
		// A name-only DTO gets its id filled in here; with neither a complete key nor a name, an
		// error is recorded and thrown below.
		resolveGroupKeyFromName(userSession, dto, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
		ValidationTools.validateUpdate(userSession, new LongKey(userSession.getActiveApplicationId()), dto, groupDAO, false, groupValidator, ve);
		
		if (ve.hasErrors())
			throw ve;
		
		// make copies of CollectionFields to insert or update, and set to empty list
		// so we don't insert them prematurely, before checking FKs
        ManagedList<DynamicAttributeDefinitionDTO> attributes = dto.getAttributeDefinitions();
        List<DynamicAttributeDefinitionDTO> addedAttributes = attributes.getAddedObjects();
        List<DynamicAttributeDefinitionDTO> updatedAttributes = attributes.getUpdatedObjects();
        List<DynamicAttributeDefinitionDTO> deletedAttributes = attributes.getDeletedObjects();
        CollectionField<DynamicAttributeDefinitionDTO> cAttributes = null; // save a copy here for later
        // Any non-empty change list (added, updated or deleted) causes the whole collection to be
        // set aside and replaced by an empty list.
        if ((addedAttributes != null && addedAttributes.size() > 0) || 
            (updatedAttributes != null && updatedAttributes.size() > 0) || 
            (deletedAttributes != null && deletedAttributes.size() > 0)) {
            CollectionField<DynamicAttributeDefinitionDTO> source = (CollectionField<DynamicAttributeDefinitionDTO>) dto.getField(5);
            cAttributes = new CollectionField<>();
            CollectionField.copy(source, cAttributes);          
            dto.setAttributeDefinitions(new ArrayList<DynamicAttributeDefinitionDTO>()); // empty list of attributes
        }         
       
        ManagedList<DynamicAttrGroupObjTypesDTO> allowedObjectTypes = dto.getAllowedObjectTypes();
        List<DynamicAttrGroupObjTypesDTO> addedAllowedObjectTypes = allowedObjectTypes.getAddedObjects();
        List<DynamicAttrGroupObjTypesDTO> updatedAllowedObjectTypes = allowedObjectTypes.getUpdatedObjects();
        List<DynamicAttrGroupObjTypesDTO> deletedAllowedObjectTypes = allowedObjectTypes.getDeletedObjects();
        CollectionField<DynamicAttrGroupObjTypesDTO> cAllowedObjectTypes = null; // save a copy here for later
        if ((addedAllowedObjectTypes != null && addedAllowedObjectTypes.size() > 0) || 
            (updatedAllowedObjectTypes != null && updatedAllowedObjectTypes.size() > 0) || 
            (deletedAllowedObjectTypes != null && deletedAllowedObjectTypes.size() > 0)) {
            CollectionField<DynamicAttrGroupObjTypesDTO> source = (CollectionField<DynamicAttrGroupObjTypesDTO>) dto.getField(6);
            cAllowedObjectTypes = new CollectionField<>();
            CollectionField.copy(source, cAllowedObjectTypes);
            dto.setAllowedObjectTypes(new ArrayList<DynamicAttrGroupObjTypesDTO>()); // empty list of allowedObjectTypes
        }
		
		// Update just the parent with no children
		LongKey key = (LongKey)dto.getKey();
		// The parent is written with empty child collections, so no child change is applied in
		// this step.
		groupDAO.update(ds, key, dto);
        // Invalidating right after the parent update means a change to the group itself is not
        // served stale from the cache, even if child validation later fails and ve is thrown.
        AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, dto.getGroupId());
		// Re-read so the saved child collections are copied onto the stored state of the group.
		dto = groupDAO.get(ds, key);
		 
        // copy back the CollectionFields  
        if (cAttributes != null) {
            addedAttributes = cAttributes.getAddedObjects();
            for (DynamicAttributeDefinitionDTO addedAttribute : addedAttributes) {
                // Each child gets the group id both through setGroupId and by loading it into
                // field 11, so validation sees it either way; the update and delete loops below do
                // the same.
                addedAttribute.setGroupId(key.getKeyValue());
                addedAttribute.getField(11).load(addedAttribute.getGroupId()); 
                // validate children before copying to persisted DTO
                ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), addedAttribute, definitionDAO, definitionValidator, ve);
            }
            updatedAttributes = cAttributes.getUpdatedObjects();
            for (DynamicAttributeDefinitionDTO updatedAttribute : updatedAttributes) {
                updatedAttribute.setGroupId(key.getKeyValue());
                updatedAttribute.getField(11).load(updatedAttribute.getGroupId());
                // Field 0 also receives the child's own attribute id, so validateUpdate has the
                // key of the row being changed.
                updatedAttribute.getField(0).load(updatedAttribute.getAttributeId());
                // validate children before copying to persisted DTO
                ValidationTools.validateUpdate(userSession, new LongKey(userSession.getActiveApplicationId()), updatedAttribute, definitionDAO, false, definitionValidator, ve);
            }
            deletedAttributes = cAttributes.getDeletedObjects();
            // Deleted children go through validateDelete, then are copied back with the rest of
            // the collection, so the second update carries the deletions as well.
            for (DynamicAttributeDefinitionDTO deletedAttribute : deletedAttributes) {
                deletedAttribute.setGroupId(key.getKeyValue());
                deletedAttribute.getField(11).load(deletedAttribute.getGroupId());
                // validate children before copying to persisted DTO
                ValidationTools.validateDelete(userSession, new LongKey(userSession.getActiveApplicationId()), deletedAttribute, definitionDAO, false, definitionValidator, ve);
            }
            if (!ve.hasErrors()) {
                CollectionField<DynamicAttributeDefinitionDTO> target = (CollectionField<DynamicAttributeDefinitionDTO>) dto.getField(5);
                CollectionField.copy(cAttributes, target);        
                dto.getField(5).setDirty(true); // force update
            }
        }
        // Same three-pass handling for allowed object types; field 1 receives the group id, and
        // field 0 receives the entry's own id for updates.
        if (cAllowedObjectTypes != null) {
            addedAllowedObjectTypes = cAllowedObjectTypes.getAddedObjects();
            for (DynamicAttrGroupObjTypesDTO addedAllowedObjectType : addedAllowedObjectTypes) {
                addedAllowedObjectType.setGroupId(key.getKeyValue());
                addedAllowedObjectType.getField(1).load(addedAllowedObjectType.getGroupId()); 
                // validate children before copying to persisted DTO
                ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), addedAllowedObjectType, objTypesDAO, objTypesValidator, ve);
            }
            updatedAllowedObjectTypes = cAllowedObjectTypes.getUpdatedObjects();
            for (DynamicAttrGroupObjTypesDTO updatedAllowedObjectType : updatedAllowedObjectTypes) {
                updatedAllowedObjectType.setGroupId(key.getKeyValue());
                updatedAllowedObjectType.getField(1).load(updatedAllowedObjectType.getGroupId());
                updatedAllowedObjectType.getField(0).load(updatedAllowedObjectType.getGroupObjTypesId());
                // validate children before copying to persisted DTO
                ValidationTools.validateUpdate(userSession, new LongKey(userSession.getActiveApplicationId()), updatedAllowedObjectType, objTypesDAO, false, objTypesValidator, ve);
            }
            deletedAllowedObjectTypes = cAllowedObjectTypes.getDeletedObjects();
            for (DynamicAttrGroupObjTypesDTO deletedAllowedObjectType : deletedAllowedObjectTypes) {
                deletedAllowedObjectType.setGroupId(key.getKeyValue());
                deletedAllowedObjectType.getField(1).load(deletedAllowedObjectType.getGroupId());
                // validate children before copying to persisted DTO
                ValidationTools.validateDelete(userSession, new LongKey(userSession.getActiveApplicationId()), deletedAllowedObjectType, objTypesDAO, false, objTypesValidator, ve);
            }
            if (!ve.hasErrors()) {
                CollectionField<DynamicAttrGroupObjTypesDTO> target = (CollectionField<DynamicAttrGroupObjTypesDTO>) dto.getField(6);
                CollectionField.copy(cAllowedObjectTypes, target);        
                dto.getField(6).setDirty(true); // force update
            }
        }
		// At this point the parent row is already updated; only the child changes are held back
		// when errors exist.
		if (ve.hasErrors()) {
			throw ve;
		}
        // The second update applies the child collections copied back above, and the cache is
        // invalidated again so the group is reloaded with its new children.
        if (cAttributes != null || cAllowedObjectTypes != null) {
            groupDAO.update(ds, key, dto);
            // update may produce a cached group that is not up to date with its new children,
            // so invalidate cached version anyway if we updated children
            AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, dto.getGroupId());
        }
	}

	/**
	 * The caller passes only a key, so a DTO carrying just the group id is built for
	 * validateDelete, which decides whether the group can be removed.
	 */
	public static void deleteGroupDefinition(UserSession userSession, LongKey key) throws PlatformException,
			SQLException {

		DsReference ds = userSession.getActiveDsReference();

		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicGroupDelete");

		// ensure that the attribute-group is deletable before doing anything
		ValidationException ve = new ValidationException();
        DynamicAttributeGroupDTO dto = new DynamicAttributeGroupDTO();
        dto.setGroupId (key.getKeyValue());
        ValidationTools.validateDelete(userSession, new LongKey(userSession.getActiveApplicationId()), dto, groupDAO, false, groupValidator, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
        
		// delete
		groupDAO.delete(ds, key);
        // Invalidates by the key value, because no DTO is loaded for the deleted group.
        AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, key.getKeyValue());
	}

	/**
	 * Reads straight from the DAO, with no permission check and no use of AttributeGroupCache.
	 */
	public static DynamicAttributeGroupDTO getGroupDefinition(UserSession userSession, LongKey key)
			throws PlatformException, SQLException {
		DsReference ds = userSession.getActiveDsReference();
		
		return groupDAO.get(ds, key);
	}

	public static List<DynamicAttributeGroupDTO> getGroupDefinitions(UserSession userSession,
			DynamicAttributeGroupDTO criteria, FetchSpec fetchSpec) throws PlatformException, SQLException {

		DsReference ds = userSession.getActiveDsReference();
		List<DynamicAttributeGroupDTO> dtoList;
		
		dtoList = groupDAO.get(ds, criteria, fetchSpec);
		
		return dtoList;
	}
	
	/**
	 * Returns the groups that the DAO associates with the given object type; like the other reads,
	 * it performs no permission check.
	 */
	public static List<DynamicAttributeGroupDTO> getGroupDefinitionsByObjectType(UserSession userSession,
	        Long objectTypeId, FetchSpec fetchSpec) throws PlatformException, SQLException {

	    DsReference ds = userSession.getActiveDsReference();
	    List<DynamicAttributeGroupDTO> dtoList;
	        
	    dtoList = groupDAO.getByObjectType(ds, objectTypeId, fetchSpec);
	        
	    return dtoList;
	}

	/**
	 * The caller must set the group id on the DTO, because that id selects the cache entry
	 * invalidated after the insert.
	 */
	public static LongKey insertAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO dto)
			throws PlatformException, SQLException {
		
		DsReference ds = userSession.getActiveDsReference();
		
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicAttrDefCreate");
		
		// This method ensures that dto passes validation
		ValidationException ve = new ValidationException();
		ValidationTools.validateInsert(userSession, new LongKey(userSession.getActiveApplicationId()), dto, definitionDAO, definitionValidator, ve);
		if (ve.hasErrors())
			throw ve;
		
		// Insert
		LongKey key = (LongKey)definitionDAO.insert(ds, dto);
        // The group's cached copy would otherwise lack the new attribute.
        AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, dto.getGroupId());
		
		return key;
	}

	public static void updateAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO dto)
			throws PlatformException, SQLException {
		
		DsReference ds = userSession.getActiveDsReference();
		
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicAttrDefUpdate");
		
		// This method ensures that dto passes validation
		ValidationException ve = new ValidationException();
		// Resolves the attribute id from its name and group id when the key is incomplete; missing
		// name or group id is recorded as an error.
		resolveAttributeKeyFromName(userSession, dto, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
		ValidationTools.validateUpdate(userSession, new LongKey(userSession.getActiveApplicationId()), dto, definitionDAO, false, definitionValidator, ve);
		
		if (ve.hasErrors())
			throw ve;
		
		// Update 
		definitionDAO.update(ds, dto.getKey(), dto);
        AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, dto.getGroupId());
	}

	/**
	 * The group id is looked up before deletion, because after the row is gone it can no longer be
	 * found, and it is needed both for validation and for invalidating the cache.
	 */
	public static void deleteAttributeDefinition(UserSession userSession, LongKey key) throws PlatformException,
			SQLException {

		DsReference ds = userSession.getActiveDsReference();

		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DynamicAttrDefDelete");
		
		// ensure that the attribute is deletable before doing anything
		DynamicAttributeDefinitionDTO dto = new DynamicAttributeDefinitionDTO();
		dto.setAttributeId(key.getKeyValue());  
		
		// set the groupId
		Long groupId = JDBCUtils.doLongSingleQuery(userSession.getActiveDsReference().getConnection(), getGroupIdForAttrIdQuery, key.getKeyValue());
		dto.setGroupId(groupId);
		
		// validate
		ValidationException ve = new ValidationException();
		ValidationTools.validateDelete(userSession, new LongKey(userSession.getActiveApplicationId()), dto, definitionDAO, false, definitionValidator, ve);
		if (ve.hasErrors()) {
			throw ve;
		}
		
		// delete
		definitionDAO.delete(ds, key);
        // Uses the group id captured before the delete.
        AttributeGroupCache.getInstance().invalidateGroupCacheById(userSession, groupId);
	}

	/**
	 * Plain criteria query through the DAO, with no permission check.
	 */
	public static List<DynamicAttributeDefinitionDTO> getAttributeDefinitions(UserSession userSession,
			DynamicAttributeDefinitionDTO criteria, FetchSpec fetchSpec) throws PlatformException, SQLException {

		DsReference ds = userSession.getActiveDsReference();
		List<DynamicAttributeDefinitionDTO> dtoList;
		
		dtoList = definitionDAO.get(ds, criteria, fetchSpec);
		
		return dtoList;
	}
	
	/**
	 * this method retrieves group id using a group name.
	 * 
	 */
	private static void resolveGroupKeyFromName(UserSession userSession, DynamicAttributeGroupDTO groupDTO, ValidationException ve) throws PlatformException, SQLException {
		// A complete key means the group id is already present, so no name lookup is made.
		if (groupDTO.getKey().isKeyComplete()) { // already resolved
			return;
		}
		String name = groupDTO.getGroupName();
		if (name == null || name.isEmpty()) {
			ve.addErrorItem(new ErrorItem(DynamicAttributeMsg.NO_NAME_OR_ID()));
			return;
		}		
		else {
			// Group names are resolved through the cache, not by a direct query; a name the cache
			// does not know yields a NO_SUCH_GROUP_NAME error.
			DynamicAttributeGroupDTO targetDTO =  AttributeGroupCache.getInstance().getGroupByName(userSession, name);
			
			if (targetDTO == null) {
				ve.addErrorItem(new ErrorItem(DynamicAttributeMsg.NO_SUCH_GROUP_NAME(name)));
			}
			else {
				// Writing the resolved id completes the DTO's key, so validateUpdate and the later
				// updates address the named group.
				groupDTO.setGroupId(targetDTO.getGroupId());
				// reset dirty
				groupDTO.clean(1);
			}
		}
		
		return;
	}
	
	/**
	 * Unlike groups, attribute names are looked up in the database and only within one group, so
	 * both the name and the group id are required.
	 */
	private static void resolveAttributeKeyFromName(UserSession userSession, DynamicAttributeDefinitionDTO dto, ValidationException ve) throws PlatformException, SQLException {
		if (dto.getKey().isKeyComplete()) { // already resolved
			return;
		}
		String name = dto.getAttributeName();
		if (name == null || name.isEmpty() || dto.getGroupId() == null) {
			ve.addErrorItem(new ErrorItem(DynamicAttributeMsg.NO_DEFINITION_NAME_OR_ID()));
			return;
		}		
		else {
			// Parameters follow the order of getNameQuery: name, then group id.
			Long id = JDBCUtils.doLongSingleQuery(userSession.getActiveDsReference().getConnection(), getNameQuery, new Object[] {name, dto.getGroupId()});
			
			if (id == null) {
				ve.addErrorItem(new ErrorItem(DynamicAttributeMsg.NO_SUCH_DEFINITION_NAME(name)));
			}
			else {
				// Filling the id completes the DTO's key for validateUpdate and
				// definitionDAO.update.
				dto.setAttributeId(id);
				// reset dirty
				dto.clean(1);
			}
		}
		
		return;
	}
}
