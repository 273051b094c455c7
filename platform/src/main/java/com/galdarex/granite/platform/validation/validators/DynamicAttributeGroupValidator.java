/*
 * Validates dynamic attribute groups before insert, update or delete, and returns a list of errors
 * or null when nothing fails. Insert checks that the group's name and label are unique within its
 * owning application and that the attributes being added don't repeat a name or label among
 * themselves. Update first confirms the group id exists, then rechecks uniqueness if the name or
 * label changed. The two static in-use checks count owning objects that still hold values for the
 * group's attributes in the per-object-type tables passed in.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.dynamicattributes.AttributeGroupCache;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.DynamicAttributeMsg;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * an implementation of the DTOValidator interface. This class validates the DynamicAttributeGroupDTO object to be inserted, updated or deleted into the system. 
 * 
 */
public class DynamicAttributeGroupValidator extends AbstractDTOValidator{

	/**
	 * logger instance
	 */
	private static LoggerFactory.Logger log = LoggerFactory.getLogger(DynamicAttributeGroupValidator.class);

	/**
	 * Finds a group that clashes by name or by label, but only inside the same owning application;
	 * the update form adds GROUP_ID != ? so the group being updated does not clash with itself.
	 */
	private static final String insertNameQuery = "select * from DYN_ATTR_GROUP where (GROUP_NAME = ? or GROUP_LABEL = ?) and OWNING_APPLICATION = ?";
	private static final String updateNameQuery = "select * from DYN_ATTR_GROUP where GROUP_ID != ? and (GROUP_NAME = ? or GROUP_LABEL = ?) and OWNING_APPLICATION = ?";
	private static final String getKeyForNameQuery = "select GROUP_ID from DYN_ATTR_GROUP where GROUP_NAME = ? and OWNING_APPLICATION = ?";
	/**
	 * Used only when the group cache has no entry for the id.
	 */
	private static final String validateKeyQuery = "select count(*) from DYN_ATTR_GROUP where GROUP_ID = ?";
	/**
	 * MessageFormat fills {0} with an attribute value table name; the query counts distinct owning
	 * objects holding a value for any attribute defined in the group bound to ?.
	 */
	private static final String groupInUseCountQuery = "select count(distinct owning_object_id) from {0} where attribute_definition_id in (select attribute_id from dyn_attr_definition where group_id = ?)";
	private static final String groupNameQuery = "select GROUP_NAME from DYN_ATTR_GROUP where GROUP_ID = ?";
	private static final String objectTypeIdQuery = "select OBJECT_TYPE_ID from DYN_ATTR_GROUP_OBJ_TYPES where GROUP_OBJ_TYPES_ID = ?";

	/**
	 * Supplies both the DTO class and the row mapping used when reading clashing groups.
	 */
	private static final DynamicAttributeGroupDAO groupDAO = DAOSingletonFactory.getDAO(DynamicAttributeGroupDAO.class);
	
	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception {
		ArrayList<ErrorItem> errors = null;
		DynamicAttributeGroupDTO group = (DynamicAttributeGroupDTO)dto;
		// Each check returns the list it was given or a newly created one, so the result stays
		// null when both checks pass.
		errors = validateNameAndLabelUniqueness(userSession,group,true,errors);
		errors = validateAttributeNameAndLabelUniqueness(group, true,errors);
		return errors;
	}
	
	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception {
		ArrayList<ErrorItem> errors = null;
		DynamicAttributeGroupDTO group = (DynamicAttributeGroupDTO)dto;
		// Since errors was null before the key check, null here means the key is valid; uniqueness
		// is then queried only if the name or label changed.
		errors = validateKey(userSession,group,errors);
		if (errors == null && (group.isDirtyGroupLabel() || group.isDirtyGroupName() )) {
			errors = validateNameAndLabelUniqueness(userSession,group,false,errors);	
		}
		return errors;
	}
	
	/**
	 * Checks whether pending changes to a group's attributes and allowed object types would affect
	 * stored values; attrsTablesMap maps an object type id to that type's attribute value table.
	 * An empty map means no tables, so null is returned without any query.
	 */
	public static ArrayList<ErrorItem> validateInUseUpdate(UserSession userSession, 
	                                                       DynamicAttributeGroupDTO group,
	                                                       Map<Long,String> attrsTablesMap) 
	throws SQLException, PlatformException {
		
		ArrayList<ErrorItem> allErrors = null;
		if (attrsTablesMap.size() == 0) {
			return allErrors; // no attr tables for this group
		}
		ManagedList<DynamicAttributeDefinitionDTO> attributes = group.getAttributeDefinitions();
		List<DynamicAttributeDefinitionDTO> updatedAttributes = attributes.getUpdatedObjects();
		
		// Each updated or deleted attribute is checked by the attribute-definition validator
		// against every table in the map, and its errors are merged into one list.
		for (DynamicAttributeDefinitionDTO updatedAttribute : updatedAttributes) {
			ArrayList<ErrorItem> errors = DynamicAttributeDefinitionValidator.validateInUseUpdate(userSession,
					updatedAttribute, attrsTablesMap.values());
			if (errors != null) {
				allErrors = getErrorList(allErrors);
				allErrors.addAll(errors);
			}
		}
		
		List<DynamicAttributeDefinitionDTO> deletedAttributes = attributes.getDeletedObjects();
		for (DynamicAttributeDefinitionDTO deletedAttribute : deletedAttributes) {
			ArrayList<ErrorItem> errors = DynamicAttributeDefinitionValidator.validateInUseDelete(userSession,
					deletedAttribute, attrsTablesMap.values());
			if (errors != null) {
				allErrors = getErrorList(allErrors);
				allErrors.addAll(errors);
			}
		}
		
		ManagedList<DynamicAttrGroupObjTypesDTO> objectTypes = group.getAllowedObjectTypes();
		String groupName = null; // don't query for this until we need it
		List<DynamicAttrGroupObjTypesDTO> deletedObjectTypes = objectTypes.getDeletedObjects();
		for (DynamicAttrGroupObjTypesDTO deletedObjectType : deletedObjectTypes) {
			Long objectTypeId = deletedObjectType.getObjectTypeId();
			// When the link DTO carries no object type id, it is read from the link row by its
			// GROUP_OBJ_TYPES_ID.
			if (objectTypeId == null) {
				objectTypeId = JDBCUtils.doLongSingleQuery(userSession.getActiveDsReference().getConnection(),
						                                   objectTypeIdQuery,
						                                   deletedObjectType.getGroupObjTypesId());
			}
			
			// Only the removed object type's table is counted, taken from the map by object type
			// id.
			String query = MessageFormat.format(
					groupInUseCountQuery, attrsTablesMap.get(objectTypeId));
			Long count = 
				JDBCUtils.doLongSingleQuery(userSession.getActiveDsReference().getConnection(),
							                query,
							                group.getGroupId());
			if (count > 0) {
				// The group name is resolved at most once per call, and only after some count is
				// positive: from the DTO if set, otherwise from the database.
				if (groupName == null) {
					groupName = group.getGroupName();
					if (groupName == null) {
						groupName = 
							JDBCUtils.doSingleQuery(userSession.getActiveDsReference().getConnection(),
				                    groupNameQuery, 
				                    group.getGroupId(),
				                    String.class,null);
					}
				}
				allErrors = getErrorList(allErrors);
				allErrors.add(new ErrorItem(DynamicAttributeMsg.OBJECT_TYPE_DELETE_IN_USE(groupName, count)));
			}
		}
		
		return allErrors;
	}
	
	/**
	 * Blocks deleting a group while any owning object holds values for its attributes. Counts from
	 * every table are summed, so 3 owners in one table and 2 in another give a single error
	 * reporting 5.
	 */
	public static ArrayList<ErrorItem> validateInUseDelete(UserSession userSession, 
	                                                       DynamicAttributeGroupDTO group,
	                                                       Map<Long,String> attrsTablesMap) 
	throws SQLException, PlatformException {
		
		ArrayList<ErrorItem> errors = null;
		if (attrsTablesMap.size() == 0) {
			return errors; // no attr tables for this group
		}
		
		// go through each attrs table, run the query, add up the results
		Long count = 0L;
		for (String attrsTableName : attrsTablesMap.values()) {
			String query = MessageFormat.format(
					groupInUseCountQuery, attrsTableName);
			count += JDBCUtils.doLongSingleQuery(userSession.getActiveDsReference().getConnection(),
							                query,
							                group.getGroupId());			
		}

		if (count > 0) {
			String groupName = group.getGroupName();
			if (groupName == null) {
				groupName = 
					JDBCUtils.doSingleQuery(userSession.getActiveDsReference().getConnection(),
		                    groupNameQuery, 
		                    group.getGroupId(),
		                    String.class,null);
			}
			errors = getErrorList(errors);
			errors.add(new ErrorItem(DynamicAttributeMsg.GROUP_DELETE_IN_USE(groupName, count)));
		}
		
		return errors;
	}
	

	/**
	 * Only the first matching row is reported: if its name equals the group's name the error is a
	 * duplicate name, otherwise the match came through the label. For example, a new group named A
	 * with label X that meets a stored group B with label X gets a duplicate-label error citing B.
	 */
	private  ArrayList<ErrorItem> validateNameAndLabelUniqueness(UserSession userSession, DynamicAttributeGroupDTO group, boolean isInsert, ArrayList<ErrorItem> errors)  throws SQLException {
		String query;
		Object[] args;
		if (isInsert) {
			query = insertNameQuery;
			args = new Object[] {group.getGroupName(),group.getGroupLabel(),group.getOwningApplication()};
		}
		else {
			query = updateNameQuery;
			args = new Object[] {group.getGroupId(),group.getGroupName(),group.getGroupLabel(),group.getOwningApplication()};
		}
		
		List<DynamicAttributeGroupDTO> rslts = 
			JDBCUtils.doQuery(userSession.getActiveDsReference().getConnection(),
			                  query, 
			                  args, 
			                  groupDAO.getDTOClass(), 
			                  groupDAO,
			                  0);
				
		if (!rslts.isEmpty()) {
			if (errors == null) {
				errors = new ArrayList<ErrorItem>();
			}
			DynamicAttributeGroupDTO rslt = rslts.get(0);
			if (rslt.getGroupName().equals(group.getGroupName())) {
				errors.add(new ErrorItem(DynamicAttributeMsg.DUPLICATE_GROUP_NAME(rslts.get(0).getGroupName())));
			}
			else {
				errors.add(new ErrorItem(DynamicAttributeMsg.DUPLICATE_GROUP_LABEL(group.getGroupLabel(),rslts.get(0).getGroupName())));
			}
		}
		
		return errors;
	}	
	
	/**
	 * A DTO with no key passes unchecked. A group found in AttributeGroupCache passes without a
	 * query; otherwise the id is counted in DYN_ATTR_GROUP, and a count below 1 adds a
	 * no-such-group error.
	 */
	private  ArrayList<ErrorItem> validateKey(UserSession userSession, DynamicAttributeGroupDTO group, ArrayList<ErrorItem> errors) throws Exception {
		if (group.getKey() != null) {
			// Check whether the key linked to an existing group.
			DynamicAttributeGroupDTO targetDTO = null;
			targetDTO = AttributeGroupCache.getInstance().getGroupById(userSession, group.getGroupId());
			
			if (targetDTO == null) {
				Long id = group.getGroupId();
				if (JDBCUtils.doIntegerSingleQuery(userSession.getActiveDsReference().getConnection(), 
							                       validateKeyQuery, 
							                       id) < 1) {
					errors = getErrorList(errors);
					errors.add(new ErrorItem(DynamicAttributeMsg.NO_SUCH_GROUP_ID(id)));
				}
			}
		}
		return errors;
	}


	/**
	 * Runs only on insert and compares only the attributes added in this DTO. Values are trimmed,
	 * and null or blank ones are skipped. Each repeat after the first adds an error, so the names
	 * "size", " size" and "size" give two errors. Names and labels use separate sets.
	 */
	private  ArrayList<ErrorItem> validateAttributeNameAndLabelUniqueness(DynamicAttributeGroupDTO group, boolean isInsert, ArrayList<ErrorItem> errors) throws SQLException {
		if (isInsert) {
			Set <String> attributeNames = new HashSet<String>();
			Set <String> attributeLabels = new HashSet<String>();
			String attributeName, attributeLabel;
			ManagedList<DynamicAttributeDefinitionDTO> attributes = group.getAttributeDefinitions();
			List<DynamicAttributeDefinitionDTO> addedAttributes = attributes.getAddedObjects();
			for (DynamicAttributeDefinitionDTO addedAttribute : addedAttributes) {
				attributeName = addedAttribute.getAttributeName();
				if(attributeName != null){
					attributeName = attributeName.trim();
					if(!attributeName.isEmpty()){
						if(attributeNames.contains(attributeName)){
							errors = getErrorList(errors);
							errors.add(new ErrorItem(DynamicAttributeMsg.DUPLICATE_ATTR_NAME(attributeName,
									group.getGroupName())));
						}else{
							attributeNames.add(attributeName);
						}
					}
				}
				attributeLabel =addedAttribute.getAttributeLabel(); 
				if(attributeLabel != null){
					attributeLabel = attributeLabel.trim();
					if(!attributeLabel.isEmpty()){
						if(attributeLabels.contains(attributeLabel)){
							errors = getErrorList(errors);
							errors.add(new ErrorItem(DynamicAttributeMsg.DUPLICATE_ATTR_LABEL_2(attributeLabel,
									group.getGroupName())));
						}else{
							attributeLabels.add(attributeLabel);
						}	
					}
				}
			}
		}
		return errors;
	}
	/**
	 * Creates the list on first use, so callers can keep null to mean no errors.
	 */
	private  static ArrayList<ErrorItem> getErrorList(ArrayList<ErrorItem> list) {
		if (list == null) {
			list = new ArrayList<ErrorItem>();
		}
		return list;
	}
}
