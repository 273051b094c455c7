/*
 * Validates the dynamic attributes sent with an object create or update against cached group and
 * attribute definitions. validate resolves each submitted attribute's group and definition through
 * getGroupAndAttrDef, then runs a fixed series of checks, each of which throws GraniteException on
 * the first failure. After that, validateNoMissingMandatoryAttributes confirms that every
 * mandatory attribute in the groups allowed for the owning type has a value; on update it also
 * consults the attributes already stored for the object. The definition cache and object registry
 * cache are injected by setter, and picklist checks run only when a PicklistEntriesSupplier bean
 * was wired.
 */
package com.galdarex.granite.sdk.platform;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDAO;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDTO;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDataProvider;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributePersistenceProvider;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.DynAttrValidationMsg;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.object.metadata.ObjectRegistryCache;
import com.galdarex.granite.sdk.service.core.PicklistEntriesSupplier;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-call state beyond its three injected collaborators, so one instance can serve many
 * validations; every failed check logs the built GraniteException at debug level before throwing
 * it.
 */
public class DynamicAttributeValidator implements InitializingBean{

	private final Logger log = LoggerFactory
			.getLogger(DynamicAttributeValidator.class);

	/**
	 * Optional collaborator; while null, validatePicklist accepts any value.
	 */
	private PicklistEntriesSupplier picklistEntriesSupplier;
	
	/**
	 * Source of group and attribute definitions, looked up by id, by name or by object registry
	 * id.
	 */
	private DynamicAttributeDefinitionCache definitionCache;
	
	/**
	 * Maps an owning DTO class to its object registry entry, whose id is what group definitions
	 * list as allowed object types.
	 */
	private ObjectRegistryCache objectRegistryCache;
	
	public DynamicAttributeValidator() {
	}

	/**
	 * The two definition-existence checks run first because every later check dereferences
	 * holder.attrDef or holder.groupDef. A null or empty attribute list skips the loop but still
	 * reaches the mandatory check, so a create that sends no attributes fails if any group for the
	 * type has a mandatory attribute.
	 */
	public void validate(ObjectValidator.Action action, DynamicAttributes dynamicAttributes, Class owningDtoClass, LongKey key) throws Exception {
		if(dynamicAttributes != null && !CollectionUtils.isEmpty(dynamicAttributes.getDynamicAttributes())) {
			for(DynamicAttribute dynAttr : dynamicAttributes.getDynamicAttributes()) {
				// Either field of the holder may be null here; the next two checks turn that into
				// a validation error.
				GroupAndAttrDefHolder holder = getGroupAndAttrDef(dynAttr);
				//Check that values sent in are Valid -- if they are not throw exception(s)
				//Check that attr definition exists
				validateValidAttributeDefinition(holder.attrDef, dynAttr.getAttributeName());
				//Check that group defintion exists
				validateValidGroupDefinition(holder.groupDef, dynAttr.getGroupName());
				//Check that object type is listed in group definition
				validateObjectTypeInGroupDef(holder.groupDef, owningDtoClass);
				//Check and validate mandatory
				validateMandatory(holder.attrDef, dynAttr);
				//Check and validation read only (meaning if it has an objid already (update) it should not be alllowed
				validateReadOnly(holder.attrDef, dynAttr);
				//validate other things if it has a value
				if(dynAttr.getAttributeValue() != null) {
					//check and validate data type
					validateDataType(holder.attrDef, dynAttr);
					//check and validate max length---only valid for string
					validateMaxLength(holder.attrDef, dynAttr);
					//check and validate min and max value ---- only valid for number types
					validateMinValue(holder.attrDef, dynAttr);
					validateMaxValue(holder.attrDef, dynAttr);
                    //validate picklist value; skipped when no PicklistEntriesSupplier is configured.
                    validatePicklist(holder.attrDef, dynAttr);
				}
			}
		}
        // Runs after the per-attribute loop, even when dynamicAttributes is null.
        validateNoMissingMandatoryAttributes(action, dynamicAttributes, owningDtoClass, key);
	}

    //Check that mandatory attributes have values
    public void validateNoMissingMandatoryAttributes(ObjectValidator.Action action, DynamicAttributes dynamicAttributes, Class owningDtoClass, LongKey key) throws Exception {

        // Gathers the mandatory definitions of every group registered for the owning type. On
        // Create, any missing one is an error. On Update, a missing one is accepted if a stored
        // attribute row for key already carries that definition id. Any other action skips the
        // check entirely.
        Long objectRegistryId = objectRegistryCache.getObjectRegistryByDtoClass(
                owningDtoClass).getObjectRegistryId();

        List<DynamicAttributeGroupDTO> groupDefinitions = definitionCache.
                getDynamicAttributeGroupDefinitionByObjectType(objectRegistryId);

        ListMultimap<String, DynamicAttributeDefinitionDTO> mandatoryDefinitions = collectMandatoryAttributeDefinitions(groupDefinitions);

        // A definition counts as missing when the submitted value for its group and attribute name
        // is null, or is an empty string for a STRING definition.
        List<DynamicAttributeDefinitionDTO> missingMandatoryDynamicAttributeDefinitions = collectMissingMandatoryDynamicAttributes(
                dynamicAttributes, mandatoryDefinitions);

        // Example: group "Specs" has mandatory "color"; a Create that omits color throws a message
        // listing "color".
        if (!missingMandatoryDynamicAttributeDefinitions.isEmpty() &&
                action == ObjectValidator.Action.Create) {
            createAndThrowValidationException(missingMandatoryDynamicAttributeDefinitions);
        } else if( !missingMandatoryDynamicAttributeDefinitions.isEmpty() && action == ObjectValidator.Action.Update) {
            // Receives the definitions absent both from the request and from the stored rows.
            List<DynamicAttributeDefinitionDTO> stillMissingMandatoryDefinitions = new ArrayList<>();
            //Load the attributes already stored for the owning object
            DynamicAttributeDAO dao = getDynamicAttributeDAO(owningDtoClass);
            ComplexQueryBuilder cqb = new ComplexQueryBuilder((DAO) dao);
            ComplexQuery query = cqb.parseQuery("OwningObjectId = ?");
            List<DynamicAttributeDTO> results = dao.query(getUserSessionFromRequestContext().getActiveDsReference(), query.getSql(), new Object[]{key.getKeyValue()});
            if(results != null && !results.isEmpty()) {
                //Then go through the missing list
                for(DynamicAttributeDefinitionDTO defDto : missingMandatoryDynamicAttributeDefinitions) {
                    boolean found = false;
                    //Go through the DTO list to see if we have a match.
                    for(DynamicAttributeDTO attrDto : results) {
                        // Matches on definition id rather than name; comparing longValue avoids
                        // the reference comparison that == would do on two Long objects.
                        if(attrDto.getAttributeDefinitionId().longValue() == defDto.getAttributeId().longValue()) {
                            found = true; //yes!
                            break; //We can stop looking.
                        }
                    }
                    //Now check if we still didnt find it.
                    if(!found) {
                        stillMissingMandatoryDefinitions.add(defDto);
                    }
                }
                //stillMissingMandatoryDefinitions will have those attr defs  that STILL have not been stored.
                if(!stillMissingMandatoryDefinitions.isEmpty()) {
                    // Lists only the definitions that are still absent after the stored rows have
                    // been taken into account.
                    createAndThrowValidationException(stillMissingMandatoryDefinitions);
                }
            } else {
                //If this then all attributes are still missing.
                createAndThrowValidationException(missingMandatoryDynamicAttributeDefinitions);
            }
        }
    }

    /**
     * Walks each group name and each of its mandatory definitions, reading the submitted value by
     * group name and attribute name. A null dynamicAttributes makes every mandatory definition
     * missing, and the result keeps the multimap's iteration order.
     */
    private List<DynamicAttributeDefinitionDTO> collectMissingMandatoryDynamicAttributes(
            DynamicAttributes dynamicAttributes, ListMultimap<String, DynamicAttributeDefinitionDTO> mandatoryDefinitions) {
        List<DynamicAttributeDefinitionDTO> missingMandatoryDynamicAttributeDefinitions = new ArrayList<>();
        if(!mandatoryDefinitions.isEmpty()) {
            for(String groupName : mandatoryDefinitions.keySet()) {

                for(DynamicAttributeDefinitionDTO attrDef : mandatoryDefinitions.get(groupName)) {
                    Object attrValue = dynamicAttributes == null ? null : dynamicAttributes.getObjectAttributeValue(groupName, attrDef.getAttributeName());
                    // An empty string counts as missing only for STRING definitions; for example,
                    // "" on a mandatory URL attribute passes.
                    if(attrValue == null || isEmptyIfString(attrDef, attrValue)) {
                        missingMandatoryDynamicAttributeDefinitions.add(attrDef);
                    }
                }
            }
        }
        return missingMandatoryDynamicAttributeDefinitions;
    }

    /**
     * Builds a map from group name to mandatory definitions; a null mandatory flag is treated as
     * not mandatory and a null group list gives an empty map. Groups that share a name share one
     * key, and duplicate definitions are kept.
     */
    private ListMultimap<String, DynamicAttributeDefinitionDTO> collectMandatoryAttributeDefinitions(
            List<DynamicAttributeGroupDTO> groupDefinitions) {
        ListMultimap<String, DynamicAttributeDefinitionDTO> ret = ArrayListMultimap.create();
        if(groupDefinitions != null) {
            for(DynamicAttributeGroupDTO group : groupDefinitions) {
                for (DynamicAttributeDefinitionDTO attrDef : group.getAttributeDefinitions()) {
                    if( (attrDef.getMandatory() != null) && (attrDef.getMandatory()) ) {
                        ret.put(group.getGroupName(), attrDef);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Joins the names into a single ATTR_DEF_MANDATORY message and always throws; it never returns
     * normally.
     */
    private void createAndThrowValidationException(
            List<DynamicAttributeDefinitionDTO> missingAttributes) throws GraniteException {
        LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_MANDATORY(collectAttributeDefinitionNames(missingAttributes));
        GraniteException ge = new GraniteException(msg);
        if(log.isDebugEnabled()) {
            log.debug("ge is " + ge.toString());
        }
        throw ge;
    }

    /**
     * Example: definitions named a, b and c give "a, b, c"; an empty list gives "".
     */
    private String collectAttributeDefinitionNames(List<DynamicAttributeDefinitionDTO> missingMandatoryDynamicAttributeDefinitions) {
        StringBuilder message = new StringBuilder();
        for(DynamicAttributeDefinitionDTO dto : missingMandatoryDynamicAttributeDefinitions) {
            if(message.length() == 0) {
                message.append(dto.getAttributeName());
            } else {
                message.append(", ").append(dto.getAttributeName());
            }
        }
	    return message.toString();
    }

    /**
     * Resolves in this order: a positive definition id gives the definition, and its group id
     * gives the group; otherwise the request's group name gives the group; if the definition is
     * still unknown, it is looked up by name within that group. Either result may stay null, and
     * the validate* checks report that.
     */
    public GroupAndAttrDefHolder getGroupAndAttrDef(DynamicAttribute dynAttr) {
		DynamicAttributeDefinitionDTO attrDef = null;
		DynamicAttributeGroupDTO groupDef = null;
		try {
			// Zero, negative and null ids are all treated as absent, so the lookup falls back to
			// names.
			if(dynAttr.getAttributeDefinitionId() != null && dynAttr.getAttributeDefinitionId() > 0) {
				attrDef = definitionCache.getDynamicAttributeDefinitionById(dynAttr.getAttributeDefinitionId());
				//An invalid attr def id comes back as null; the null definition is reported by validation later
				
				//Get the guaranteed group def now -- must always access group via the attr def id for an attribute for attr lookup to work
				if(attrDef != null) {
					groupDef = definitionCache.getDynamicAttributeGroupDefinitionById(attrDef.getGroupId());
				}
			}
			// A group name in the request is used only when no group was found through the
			// attribute definition.
			if(groupDef == null && StringUtils.isNotEmpty(dynAttr.getGroupName())) {
				groupDef = definitionCache.getDynamicAttributeGroupDefinitionByName(dynAttr.getGroupName());
			}
			// Takes the first definition in the group whose name equals the requested name
			// exactly, case included.
			if(attrDef == null && groupDef != null){
				for(DynamicAttributeDefinitionDTO dto : groupDef.getAttributeDefinitions()) {
					if(dto.getAttributeName().equals(dynAttr.getAttributeName())) {
						attrDef = dto;
						break;
					}
				}
			}
		} catch(GraniteException e) {
			// Cache failures are rethrown unchecked, so callers of this lookup need not declare
			// GraniteException.
			throw new PlatformRuntimeException(null, e);
		}
		return new GroupAndAttrDefHolder(groupDef, attrDef);
	}

	/**
	 * Per-attribute counterpart to the whole-object mandatory check: it rejects a submitted
	 * attribute whose definition is mandatory and whose value is null, or empty for STRING.
	 */
	public void validateMandatory(DynamicAttributeDefinitionDTO attrDef, DynamicAttribute dynAttr) throws GraniteException {
		if(attrDef.getMandatory() != null && attrDef.getMandatory() && (dynAttr.getAttributeValue() == null || isEmptyIfString(attrDef, dynAttr.getAttributeValue()))) {
			LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_MANDATORY(attrDef.getAttributeName());
			GraniteException ge = new GraniteException(msg);
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
	}

	/**
	 * Only STRING definitions treat "" as empty; for every other type, including PASSWORD and URL,
	 * any non-null value counts as present. It also returns false when the value is not a String.
	 */
	private boolean isEmptyIfString(DynamicAttributeDefinitionDTO attrDef, Object attrValue) {
		if(DataType.STRING.equals(attrDef.getDataType())) {
			return attrValue instanceof String && StringUtils.isEmpty((String)attrValue);
		}
		return false;
	}

	/**
	 * A DTO class with no registry entry raises an unchecked PlatformRuntimeException instead of a
	 * localized validation message.
	 */
	public void validateObjectTypeInGroupDef(DynamicAttributeGroupDTO groupDef, Class owningDtoClass) throws Exception {
		//Determine the object registry id from the class type being sent in,
		//then iterate thru the obj types in the grp def and compare
		
		ObjectRegistryDTO objectRegistryDTO = objectRegistryCache.getObjectRegistryByDtoClass(owningDtoClass);
		if(objectRegistryDTO == null) {
			throw new PlatformRuntimeException(null, "Can't find Object Registry for class named " + owningDtoClass.getSimpleName());
		}
		boolean isObjectTypeInGroup = false;
		// Compares the registry id with each allowed type id using equals; an empty allowed list
		// rejects every type.
		for(DynamicAttrGroupObjTypesDTO obj : groupDef.getAllowedObjectTypes()) {
			if(objectRegistryDTO.getObjectRegistryId().equals(obj.getObjectTypeId())) {
				isObjectTypeInGroup = true;
				break;
			}
		}
		if(!isObjectTypeInGroup) {
			LocalizedMessage msg = DynAttrValidationMsg.OBJ_TYPE_NOT_IN_GROUP(objectRegistryDTO.getObjectRegistryId(), groupDef.getGroupName());
			GraniteException ge = new GraniteException(msg);
			
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
	}

	/**
	 * A supplied group name must equal the resolved group's name exactly, while an empty name
	 * skips the comparison. Example: a definition id whose group is "Billing", sent with group
	 * name "Shipping", raises GROUP_DEF_NAME_MISMATCH naming "Shipping" and the Billing group's
	 * id.
	 */
	public void validateValidGroupDefinition(DynamicAttributeGroupDTO groupDef, String groupName) throws GraniteException {
		
		if(groupDef == null) { 
			LocalizedMessage msg = DynAttrValidationMsg.NULL_GROUP_DEF();
			GraniteException ge = new GraniteException(msg);
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
		if(StringUtils.isNotEmpty(groupName) && !groupName.equals(groupDef.getGroupName())) {
			LocalizedMessage msg = DynAttrValidationMsg.GROUP_DEF_NAME_MISMATCH(groupName, groupDef.getGroupId());
			GraniteException ge = new GraniteException(msg);
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
	}

	/**
	 * Same pattern as the group check: the null-definition message includes the attribute name
	 * when one was sent, and a sent name must match the resolved definition's name exactly.
	 */
	public void validateValidAttributeDefinition(DynamicAttributeDefinitionDTO dynamicAttributeDef, String dynamicAttributeName) throws GraniteException {
		
		if(dynamicAttributeDef == null) {
			LocalizedMessage msg;
			if(StringUtils.isNotEmpty(dynamicAttributeName)) {
				msg = DynAttrValidationMsg.NULL_ATTR_DEF_WITH_NAME(dynamicAttributeName);
			} else {
				msg = DynAttrValidationMsg.NULL_ATTR_DEF();
			}
			GraniteException ge = new GraniteException(msg);
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
		if(StringUtils.isNotEmpty(dynamicAttributeName) && !dynamicAttributeName.equals(dynamicAttributeDef.getAttributeName())) {
			LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_NAME_MISMATCH(dynamicAttributeName, dynamicAttributeDef.getAttributeId());
			GraniteException ge = new GraniteException(msg);
		    if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
	}

	/**
	 * Called only for non-null values, which lets objectMatchesDataType call getClass on the
	 * value.
	 */
	public void validateDataType(DynamicAttributeDefinitionDTO attributeDefinitionDTO, DynamicAttribute dynamicAttribute) throws GraniteException {
		DataType type = attributeDefinitionDTO.getDataType();
		Object value = dynamicAttribute.getAttributeValue();
		if(!objectMatchesDataType(value, type)) {
			LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_DATA_TYPE_MISMATCH(type.getValue(), attributeDefinitionDTO.getAttributeName());
			GraniteException ge = new GraniteException(msg);
			if(log.isDebugEnabled()) {
		    	log.debug("ge is " + ge.toString());
		    }
			throw ge;
		}
		
	}

    /**
     * Applies only to PICKLIST definitions and only when a supplier is present. The value must be
     * contained in the supplier's entries for the definition's qualified picklist id, and the
     * error message includes the full entry list.
     */
    public void validatePicklist(
        DynamicAttributeDefinitionDTO attributeDefinitionDTO,
        DynamicAttribute dynamicAttribute) throws Exception {
    if
        (attributeDefinitionDTO.getDataType().equals(DataType.PICKLIST)
            && picklistEntriesSupplier != null) {
      Collection<String> entries = picklistEntriesSupplier.
              getPicklistEntries(attributeDefinitionDTO.getQualifiedPicklistId());
      if(!entries.contains(dynamicAttribute.getAttributeValue())){
      LocalizedMessage msg = GraniteSDKMsg.
              INVALID_PICKLIST_ENTRY_VALUE(attributeDefinitionDTO.getAttributeName(),
                      (String)dynamicAttribute.getAttributeValue(),
                      attributeDefinitionDTO.getQualifiedPicklistId(), entries.toString());
      GraniteException ge = new GraniteException(msg);
      if(log.isDebugEnabled()) {
            log.debug("ge is " + ge.toString());
        }
      throw ge;
    }
  }
    }


	
	/**
	 * Enforced only when the maximum length is positive. It runs after validateDataType, so for
	 * STRING definitions the cast holds. Example: maximum 5 rejects "abcdef" (length 6) and
	 * accepts "abcde".
	 */
	public void validateMaxLength(DynamicAttributeDefinitionDTO attributeDefinitionDTO, DynamicAttribute dynamicAttribute) throws GraniteException {
		
		if(attributeDefinitionDTO.getMaximumLength() != null && attributeDefinitionDTO.getMaximumLength() > 0) { //is there data for max length on this definition
			if(((String)dynamicAttribute.getAttributeValue()).length() > attributeDefinitionDTO.getMaximumLength()) {
				LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_MAXLENGTH(attributeDefinitionDTO.getAttributeName(), attributeDefinitionDTO.getMaximumLength());
				GraniteException ge = new GraniteException(msg);
				if(log.isDebugEnabled()) {
			    	log.debug("ge is " + ge.toString());
			    }
				throw ge;
			}
		}
		
	}

	/**
	 * Enforced only when the minimum is positive; a minimum of zero or a negative minimum is never
	 * checked. Example: minimum 10.0 with Integer 9 gives 9 < 10.0, so ATTR_DEF_MINVALUE is
	 * thrown.
	 */
	public void validateMinValue(DynamicAttributeDefinitionDTO attributeDefinitionDTO, DynamicAttribute dynamicAttribute) throws GraniteException {
		if(attributeDefinitionDTO.getMinimumValue() != null && attributeDefinitionDTO.getMinimumValue() > 0) { //is there data for min value on this definition
			if(numberIsLessThan(dynamicAttribute.getAttributeValue(), attributeDefinitionDTO.getMinimumValue(), attributeDefinitionDTO.getDataType())) {
				LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_MINVALUE(attributeDefinitionDTO.getAttributeName(), attributeDefinitionDTO.getMinimumValue());
				GraniteException ge = new GraniteException(msg);
				if(log.isDebugEnabled()) {
			    	log.debug("ge is " + ge.toString());
			    }
				throw ge;
			}
		}
	}

	/**
	 * Unboxes the value according to the definition's numeric type and compares it with the Double
	 * bound using Java's numeric promotion to double. A null value or a non-numeric type returns
	 * false. The casts rely on validateDataType having already confirmed the value's class.
	 */
	private boolean numberIsLessThan(Object attributeValue, Double minimumValue, DataType numberType) {
		if(attributeValue != null) {
			switch (numberType) {
				case INTEGER:
					Integer intValue = (Integer)attributeValue;
					return intValue < minimumValue;
				case LONG:
					Long longVal = (Long)attributeValue;
					return longVal < minimumValue;
				case FLOAT:
					Float	flotVal	= (Float)attributeValue;
					return flotVal < minimumValue;
				case DOUBLE:
					Double doubleVal = (Double)attributeValue;
					return doubleVal < minimumValue;
				default:
					return false;
			}
		}
		return false;
	}
	
	/**
	 * Mirror of numberIsLessThan using a strict greater-than comparison.
	 */
	private boolean numberIsGreaterThan(Object attributeValue, Double maximumValue, DataType numberType) {
		
		if(attributeValue != null) {
			switch (numberType) {
				case INTEGER:
						Integer intValue = (Integer)attributeValue;
						return intValue > maximumValue;
				case LONG:
					Long longVal = (Long)attributeValue;
					return longVal > maximumValue;
				case FLOAT:
					Float	flotVal	= (Float)attributeValue;
					return flotVal > maximumValue;
				case DOUBLE:
					Double doubleVal = (Double)attributeValue;
					return doubleVal > maximumValue;
				default:
					return false;
			}
		}
			return false;
	}

	/**
	 * Enforced only when the maximum is positive, and the comparison is strict. Example: maximum
	 * 100.0 rejects Long 101 and accepts 100.
	 */
	public void validateMaxValue(DynamicAttributeDefinitionDTO attributeDefinitionDTO, DynamicAttribute dynamicAttribute) throws GraniteException {
		if(attributeDefinitionDTO.getMaximumValue() != null && attributeDefinitionDTO.getMaximumValue() > 0) {
			if(numberIsGreaterThan(dynamicAttribute.getAttributeValue(), attributeDefinitionDTO.getMaximumValue(), attributeDefinitionDTO.getDataType())) {
				LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_MAXVALUE(attributeDefinitionDTO.getAttributeName(), attributeDefinitionDTO.getMaximumValue());
				GraniteException ge = new GraniteException(msg);
				if(log.isDebugEnabled()) {
			    	log.debug("ge is " + ge.toString());
			    }
				throw ge;
			}
		}
	}

	/**
	 * A complete key marks an attribute that is already stored, and for a read-only definition it
	 * is rejected even if its value is unchanged. A new read-only attribute must carry a value,
	 * because it cannot be filled in later.
	 */
	public void validateReadOnly(DynamicAttributeDefinitionDTO attributeDefinitionDTO, DynamicAttribute dynamicAttribute) throws GraniteException {
		/* if def says read only:
		 *  an attribute with a complete key (update) is rejected,
		 *  otherwise an empty value is rejected.
		 */
		if(attributeDefinitionDTO.getReadOnly() != null && attributeDefinitionDTO.getReadOnly()){
			if(KeyUtil.isKeyComplete(dynamicAttribute.getKey())){
				LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_READONLY_UPD(attributeDefinitionDTO.getAttributeName());
				GraniteException ge = new GraniteException(msg);
				if(log.isDebugEnabled()) {
				  log.debug("ge is " + ge.toString());
			    }
				throw ge;
			} else {
				if(dynamicAttribute.getAttributeValue() == null || isEmptyIfString(attributeDefinitionDTO, dynamicAttribute.getAttributeValue())){
					LocalizedMessage msg = DynAttrValidationMsg.ATTR_DEF_READONLY_NULL(attributeDefinitionDTO.getAttributeName());
					GraniteException ge = new GraniteException(msg);
					if(log.isDebugEnabled()) {
				    	log.debug("ge is " + ge.toString());
				    }
					throw ge;
				}
			}
		}
		
	}

	/**
	 * Scalar types are matched by the lower-cased simple class name, so the package is not
	 * checked. TIMESTAMP uses instanceof, so subclasses such as GregorianCalendar pass. Any data
	 * type without a case fails.
	 */
	private boolean objectMatchesDataType(Object value,	DataType dataType) {
		boolean matches = true;
		switch (dataType) {
		 	case INTEGER:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("integer");
		 		break;
		 	case LONG:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("long");
		 		break;
		 	case FLOAT:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("float");
		 		break;
		 	case DOUBLE:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("double");
		 		break;
		 	case BOOLEAN:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("boolean");
		 		break; 
		 	case STRING:
		 	case PASSWORD: //password is stored as a string
		 	case URL:
		 	case PICKLIST: //qualified picklist id is stored as string
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("string");
		 		break;
		 	case TIMEPOINT:
		 		matches = value.getClass().getSimpleName().toLowerCase().equals("timepoint");
		 		break;
		 	case TIMESTAMP:
		 		matches = value instanceof Calendar;
		 		break;
		 		
		 	default: 
		 		matches = false;
		 		break;
		 }
		return matches;
	}


	/**
	 * Instantiates the owning DTO through its no-arg constructor. For a ComposedObject it follows
	 * the DTO's DAO class, then that DAO's first component type, that component's DAO, and finally
	 * the DynamicAttributeDAO class named by its persistence provider. A DynamicAttributeDTO
	 * instead gets its DAO from DAOSingletonFactory. The method returns null when the chain does
	 * not end in a DynamicAttributeDAO.
	 */
	private DynamicAttributeDAO getDynamicAttributeDAO(Class owningDaoClass) throws Exception{
		Object dtoObject = owningDaoClass.newInstance();
		Object daoObject = null;
		if (dtoObject instanceof ComposedObject ){
			Class clazz = Class.forName(((ComposedObject)dtoObject).getDaoClassName());
			daoObject = clazz.newInstance();
			if(daoObject instanceof ComposedDAO) {
				ComponentMap componentMap = ((ComposedDAO)daoObject).getComponentMap();
				Class[] componentTypes = componentMap.getComponentTypes();
				//   NOTE: as components of a structure and components of masters can both have dynamic attributes AND both have DAO classes with DynamicAttributePersistenceProvider - we have a rule.
				if(componentTypes != null && componentTypes.length > 0) {
					clazz = componentTypes[0]; //RULE: The first component of the CONTAINGING object is the one that has the dynamic attrbute support.
					//This component should be a DynamicAttributeDataProvider and should have a DAO that is a DynamicAttributePersistenceProvider
					
					Object componentTypeObject = clazz.newInstance();
					if(componentTypeObject instanceof DynamicAttributeDataProvider //Says it has dyn attr
							&& componentTypeObject instanceof DTO){ //Says can be persisted
						clazz = Class.forName(((DTO)componentTypeObject).getDaoClassName()); //get the dao from the dto.
						daoObject = clazz.newInstance();
						if(daoObject instanceof DynamicAttributePersistenceProvider) { //Says it has a DYN ATTR DAO
							clazz = ((DynamicAttributePersistenceProvider) daoObject).getDynamicAttributeDAOClass();
							daoObject = clazz.newInstance();
						}
					}
				}
			}
		} else if(dtoObject instanceof DynamicAttributeDTO) {
			daoObject = DAOSingletonFactory.getDAO(((DynamicAttributeDTO)dtoObject).getDaoClassName());
		}
		if(daoObject != null && daoObject instanceof DynamicAttributeDAO) {
			return (DynamicAttributeDAO)daoObject;
		}
		return null;

	}
	/**
	 * Returns null when the current thread has no request context.
	 */
	private UserSession getUserSessionFromRequestContext(){
		RequestContext ctx = RequestContext.tryGetRequestContext();
		if (ctx!=null)
			return ctx.getGraniteSession().getUserSession();

		return null;
	}

    /**
     * Optional injection, so the context still starts when no supplier bean exists.
     */
    @Autowired(required = false)
    public void setPicklistEntriesSupplier(PicklistEntriesSupplier picklistEntriesSupplier) {
        this.picklistEntriesSupplier = picklistEntriesSupplier;
    }

    /**
     * Required; every validation path reads definitions through this cache.
     */
    @Inject
    public void setDefinitionCache(DynamicAttributeDefinitionCache definitionCache) { this.definitionCache = definitionCache;
    }

    /**
     * Required; used to turn the owning DTO class into a registry id.
     */
    @Inject
    public void setObjectRegistryCache(ObjectRegistryCache objectRegistryCache) {this.objectRegistryCache = objectRegistryCache;}

    /**
     * Logs the warning once, when the bean is initialized; validation still runs but without
     * picklist checks.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        if(picklistEntriesSupplier == null)
            log.warn("PicklistEntriesSupplier bean is not configured. Picklist fields validation will be skipped.");
    }

    /**
     * Immutable pair returned by getGroupAndAttrDef, where either field may be null. As a
     * non-static inner class, each instance also keeps a reference to the validator.
     */
    class GroupAndAttrDefHolder {
		final DynamicAttributeGroupDTO groupDef;
    final DynamicAttributeDefinitionDTO	attrDef;
    	GroupAndAttrDefHolder(DynamicAttributeGroupDTO groupDef, DynamicAttributeDefinitionDTO attrDef) {
			this.groupDef = groupDef;
			this.attrDef = attrDef;
  }
	}
}
