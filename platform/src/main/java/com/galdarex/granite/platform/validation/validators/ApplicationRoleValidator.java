/*
 * Validates RoleDTO objects before insert, update and delete, returning a list of localized
 * ErrorItems that is empty when nothing is wrong. On insert and on update the application id is
 * looked up in the registration cache, and the parent and child roles added in this change are
 * checked for a self-reference (update only) and then for cycles, using Oracle CONNECT BY queries
 * over role_role_map. On delete the role is rejected while any user is mapped to it, and the error
 * names those users.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.validation.ValidatableDTO;
import com.galdarex.granite.platform.validation.ValidationMode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom validation for RoleDTO objects when create/update/deleting
 */
public class ApplicationRoleValidator extends AbstractDTOValidator {

	private static LoggerFactory.Logger log = LoggerFactory.getLogger(ApplicationRoleValidator.class);
	/**
	 * Returns every ancestor of the given role: starting at rows where it is the child, each
	 * parent is followed to its own parents. If A is parent of B and B is parent of C, querying
	 * with C gives B and A.
	 */
	private static final String getRolesUpGraph = "select parent_role_id from role_role_map start with child_role_id = ? connect by prior parent_role_id = child_role_id";
	
	/**
	 * Returns every descendant of the given role by following child links downward; the mirror of
	 * the ancestor query.
	 */
	private static final String getRolesDownGraph = "select child_role_id from role_role_map start with parent_role_id = ? connect by prior child_role_id = parent_role_id";

	/**
	 * Finds the users mapped to a role through user_db_role_map; "unique" keeps a user listed once
	 * even if several mapping rows match.
	 */
	private static final String findRolesInUseByUser = "select unique u.user_id, u.name, u.full_name, u.password, u.department, " +
														"u.telephone_number, u.email_address, u.import_user_id, " +
														"u.new_user, u.disabled, u.change_time " +
														"from users u, user_db_role_map m " +
														"where u.user_id = m.user_id and m.role_id = ?";
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession,
			ValidatableDTO dto) throws Exception {
		// A dto that is not a RoleDTO fails here with ClassCastException.
		RoleDTO roleDTO = (RoleDTO) dto;
		ArrayList<ErrorItem> errors =new ArrayList<ErrorItem>();
		// Always run on insert; a null application id is skipped inside the check.
		validateApplicationId(userSession, roleDTO.getApplicationId(), errors);		
		// INSERT mode skips the self-reference test and goes straight to the cycle check.
		validateHierarchy(userSession, roleDTO, ValidationMode.INSERT, errors);
		return errors;
	}

	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession,
			ValidatableDTO dto) throws Exception {
		
		RoleDTO roleDTO = (RoleDTO) dto;
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();
		// application id field
		Field field = roleDTO.getField(1);
		// An unchanged application id is not looked up again on update.
		if (field.isDirty()) {
			validateApplicationId(userSession, roleDTO.getApplicationId(), errors);
		}				
		validateHierarchy(userSession, roleDTO, ValidationMode.UPDATE, errors);
		return errors;
	}

	private void validateApplicationId(UserSession userSession, Long applicationId, ArrayList<ErrorItem> errors) {
		// A missing application id is not reported as an error here.
		if (applicationId == null) {
			return;
		}
		ApplicationRegistryDTO applicationRegistryDTO = null;
		LongKey applicationKey = new LongKey(applicationId);
				
		try {
			applicationRegistryDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession, applicationKey);
		} catch (PlatformException pe) {
			// A cache failure is only logged; the DTO stays null, so the id is then reported as
			// invalid.
			log.error("Problem getting registered application in ApplicationRoleValidator.validateApplicationId().");
		}
		if (applicationRegistryDTO == null ) {
			errors.add(new ErrorItem(
					PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(), applicationId)));
		}		
	}

	private void validateHierarchy(UserSession userSession,
			RoleDTO dto, ValidationMode validationMode, ArrayList<ErrorItem> errors) throws SQLException {
		
		// validate likely errors first, and as they are found, generate error messages.

		// 1. Check that the user is not setting this role as a child or parent of itself
		
		List<RoleDTO> addedParentRolesList = null;
		List<RoleDTO> addedChildRolesList = null;
		CollectionField<RoleDTO> collectionField;
		// parent roles field
		Field field = dto.getField(5);
		// Either collection field may be absent, leaving its added-roles list null; only newly
		// added roles are checked, not existing links.
		if (field != null) {
			collectionField = (CollectionField<RoleDTO>) field;
			if(collectionField != null){
				addedParentRolesList = collectionField.getAddedObjects();
			}
		}
		// child roles field
		field = dto.getField(6);
		if (field != null) {
			collectionField = (CollectionField<RoleDTO>) field;
			if(collectionField != null){
				addedChildRolesList = collectionField.getAddedObjects();
			}
		}

		boolean bReferenceToSelf = false;
		Long roleId = dto.getRoleId();
		// Self-reference is tested only for updates, by comparing each added parent and child id
		// with this role's id.
		if (validationMode == ValidationMode.UPDATE) {
			ArrayList<RoleDTO> addedParentAndChildRolesList = new ArrayList<RoleDTO> ();
			if (addedParentRolesList!=null) {
				addedParentAndChildRolesList.addAll (addedParentRolesList);
			}
			if (addedChildRolesList!=null) {
				addedParentAndChildRolesList.addAll (addedChildRolesList);
			}
			// The first match adds a single error and ends the scan, even if more entries also
			// point at this role.
			for (RoleDTO currentAddedParentOrChildRole : addedParentAndChildRolesList) {
				// Added roles without an id cannot match and are skipped.
				if (currentAddedParentOrChildRole.getRoleId() != null) {
					if (currentAddedParentOrChildRole.getRoleId().equals(roleId)) {
						errors.add(new ErrorItem(
								PlatformAuthorization.ROLE_REFERENCE_TO_SELF(userSession.getLocale(), dto.getName())));
						bReferenceToSelf = true;
						break;
					}
				}
			}
		}
		if (bReferenceToSelf) {
			// Returning here keeps a self-referencing entry from also being reported as a cycle.
			return;
		}
		// now that there are ensured to be no self references, do the more complicated tests 

		checkForCircularReference (userSession, roleId, addedParentRolesList, addedChildRolesList, errors);
	}
	
	/*
	 * Check to ensure that adding the parent roles and child roles won't
	 * create a role hierarchy that includes cycles. Only the added parents
	 * and children are checked.
	 *
	 * For each added parent role the graph above it is queried; if it
	 * contains this role, the addition would create a cycle. Likewise for
	 * each added child role the graph below it is queried.
	 *
	 * The first circular reference found is reported in errors.
	 */
	private void checkForCircularReference (UserSession userSession, Long roleId, List<RoleDTO> addedParentRolesList, List<RoleDTO> addedChildRolesList,	List<ErrorItem> errors) throws SQLException {
		
		// A null list and an empty list are treated alike.
		final boolean bAddedParentRoles = ((addedParentRolesList != null) && (addedParentRolesList.size() > 0));
		
		final boolean bAddedChildRoles = ((addedChildRolesList != null) && (addedChildRolesList.size() > 0));
		
		if (! (bAddedParentRoles || bAddedChildRoles)) {
			return;
		}

		// The connection is fetched only once there is at least one added role to query.
		Connection connection = userSession.getPlatformContext().getDsReference().getConnection();
				
		if (bAddedParentRoles) {
			ArrayList<Long> roles;
			for (RoleDTO parentRole : addedParentRolesList) {
				// peck away at this graph to determine if we find the current
				// role id
				roles = JDBCUtils.doArrayQuery(connection, getRolesUpGraph, parentRole.getRoleId(), Long.class);
				if (roles != null) {
					if (roles.contains(roleId)) {
						errors.add(new ErrorItem(
								PlatformAuthorization.PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE(userSession.getLocale(), parentRole.getName())));
						// Stops at the first cycle, so child roles are not checked once a parent
						// role fails.
						return;
					}
				}
			}
		}
		
		if (bAddedChildRoles) {
			ArrayList<Long> roles;
			for (RoleDTO childRole : addedChildRolesList) {
				
				// If this role is found below the new child, making that child sit under this role
				// would close a loop.
				roles = JDBCUtils.doArrayQuery(connection, getRolesDownGraph, childRole.getRoleId(), Long.class);
				
				if (roles != null) {
					if (roles.contains(roleId)) {
						errors.add(new ErrorItem(
								PlatformAuthorization.CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE(userSession.getLocale(), childRole.getName())));
						// Only the first child role that causes a cycle is reported.
						return;
					}
				}
			}
		}
	}
	
	@Override
	public ArrayList<ErrorItem> validateDelete(UserSession userSession,
			ValidatableDTO dto) throws Exception {

		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();
		DsReference ds = userSession.getPlatformContext().getDsReference();
		// The role-usage query runs through the shared UserDAO so each row comes back as a
		// UserDTO.
		UserDAO dao = DAOSingletonFactory.getDAO(UserDAO.class);
		RoleDTO roleDTO = (RoleDTO) dto;
		// query to see if the role is in use by a user. If so, report an error.
		List<UserDTO> results = dao.query(ds, findRolesInUseByUser, new Object[] {roleDTO.getRoleId()});
		
		// A null result is treated the same as no users.
		if (results != null && results.size() > 0) {
			// All users holding the role are named in one message.
			String users = collectUserNames(results);
			errors.add(new ErrorItem(
					PlatformAuthorization.ROLE_IN_USE_BY_USER(userSession.getLocale(), roleDTO.getName(), users)));
		}
		return errors;
	}

	private String collectUserNames(List<UserDTO> results) {
		StringBuilder userNames = new StringBuilder("");
		for (int i = 0; i < results.size(); i++) {
			// Puts a separator before every name except the first, so names a and b give "a, b"
			// with no trailing comma.
			if (i > 0 && i < results.size()) {
				userNames.append(", ");
			}
			userNames.append(results.get(i).getName());
		}
		return userNames.toString();
	}

}
