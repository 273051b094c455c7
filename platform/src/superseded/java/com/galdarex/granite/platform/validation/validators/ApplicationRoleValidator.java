package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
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

/**
 * This class provides validation services for the
 * RoleDTO class.
 *
 */
public class ApplicationRoleValidator extends AbstractDTOValidator
{
    /* log for this class */
    private static LoggerFactory.Logger log = LoggerFactory.getLogger(ApplicationRoleValidator.class);


    // query to get role ids for the parents/ancestors of a role
    private static final String getRolesUpGraph
        = "select parent_role_id from role_role_map start with child_role_id = ? connect by prior " +
        "parent_role_id = child_role_id";

    // query to get role ids for the children/descendants of a role
    private static final String getRolesDownGraph
        = "select child_role_id from role_role_map start with parent_role_id = ? connect by prior " +
        "child_role_id = parent_role_id";


    /**
     * Implement insert-specific validation
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return the list of errors found, possibly empty
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Any DTO other than a RoleDTO makes this cast throw ClassCastException.
        RoleDTO roleDTO = (RoleDTO) dto;

        // This list is always returned. It is empty when the role passes, never null.
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

        // check if application id is valid
        validateApplicationId(userSession, roleDTO.getApplicationId(), errors);

        // check for circular references in parent/child hierarchies
        validateHierarchy(userSession, roleDTO, ValidationMode.INSERT, errors);

        return errors;
    }

    /**
     * Implement update-specific validation
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return the list of errors found, possibly empty
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        RoleDTO roleDTO = (RoleDTO) dto;

        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

        // application id field
        Field field = roleDTO.getField( 1 );
        // check if application id is valid only if it has been changed
        if ( field.isDirty() )
        {
            // Field 1 is the application id. An unchanged id is not looked up again, even if that
            // application is no longer in the cache.
            validateApplicationId(userSession, roleDTO.getApplicationId(), errors);
        }

        // check for circular references in parent/child hierarchies
        validateHierarchy(userSession, roleDTO, ValidationMode.UPDATE, errors);

        return errors;
    }


    /**
     * Check the application ID is valid against the Registered Applications cache.
     *
     * @param userSession the user's current session
     * @param applicationId the id of the application
     * @param errors ArrayList<ErrorItem> to add error to if any problems found
     */
    private void validateApplicationId(UserSession userSession, Long applicationId, ArrayList<ErrorItem> errors)
    {
        // non-null when we search the RegistrationServerCache
        ApplicationRegistryDTO applicationRegistryDTO = null;

        // if applicationId is null, just return
        if (applicationId == null)
        {
            // A null application id adds no error here, unlike DatabaseRegistryValidator, which
            // rejects it.
            return;
        }

        // create key to search for application in cache
        LongKey applicationKey = new LongKey(applicationId);

        // A PlatformException from the cache is logged and not rethrown. The DTO stays null, so a
        // cache failure is reported as an invalid application id.
        try
        {
            // search RegistrationServerCache for registered application
            applicationRegistryDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession,
                applicationKey);
        }
        catch (PlatformException pe)
        {
            // log error
            log.error("Problem getting registered application in ApplicationRoleValidator.validateApplicationId().");
        }

        // if no application found, means applicationId was invalid
        if (applicationRegistryDTO == null)
        {
            errors.add(new ErrorItem(PlatformAuthorization.INVALID_APPLICATION_ID(userSession.getLocale(),
                                                                                applicationId)));
        }
    }


    /**
     * This method will check against circular references in the parent/child hierarchy of roles.
     *
     * @param userSession the user's current session
     * @param roleDTO the DTO for the role being checked
     * @param validationMode whether being called from insert or update
     * @param errors ArrayList<ErrorItem> to add error to if any problems found
     * @throws SQLException if there's a failure running the SQL query
     */
    private void validateHierarchy(UserSession userSession,
                                   RoleDTO roleDTO,
                                   ValidationMode validationMode,
                                   ArrayList<ErrorItem> errors)
        throws SQLException
    {
        // parent roles added to this role
        ArrayList<RoleDTO> addedParentRolesList = null;

        // child roles added to this role
        ArrayList<RoleDTO> addedChildRolesList = null;

        // Set when an added parent or child is this role itself. The graph queries are then
        // skipped, because the self-reference already produces its error.
        boolean bReferenceToSelf = false;

        // get lists of added children and parents (parent role list field)
        Field field = roleDTO.getField( 5 );
        // Field 5 holds the parent roles and field 6 the child roles. Only added entries are
        // checked, since removing a link cannot close a loop. A null field leaves its list null,
        // meaning nothing was added.
        if (field != null)
        {
            //noinspection unchecked
            CollectionField<RoleDTO> collectionField = (CollectionField<RoleDTO>) field;
            if (collectionField != null)
            {
                addedParentRolesList = collectionField.getAddedObjects();
            }
        }

        // child role list field
        field = roleDTO.getField( 6 );
        if (field != null)
        {
            //noinspection unchecked
            CollectionField<RoleDTO> collectionField = (CollectionField<RoleDTO>) field;
            if (collectionField != null)
            {
                addedChildRolesList = collectionField.getAddedObjects();
            }
        }

        // fetch role ID for all update cases
        Long roleId = roleDTO.getRoleId();

        // if update, check for own role id in added parents/children lists
        if ( (validationMode == ValidationMode.UPDATE) )
        {
            // Only updates check for self-reference. An insert goes straight to the graph queries.
            ArrayList<RoleDTO> addedParentAndChildRolesList = new ArrayList<RoleDTO>();

            if (addedParentRolesList != null)
            {
                addedParentAndChildRolesList.addAll( addedParentRolesList );
            }
            if (addedChildRolesList != null)
            {
                addedParentAndChildRolesList.addAll( addedChildRolesList );
            }

            for (RoleDTO currentAddedParentOrChildRole : addedParentAndChildRolesList)
            {
                // Added roles with no id are skipped. Because equals is called on the added id, a
                // null roleId never matches.
                if ( (currentAddedParentOrChildRole.getRoleId() != null) &&
                     (currentAddedParentOrChildRole.getRoleId().equals(roleId)) )
                {
                    // role cannot reference itself
                    errors.add(new ErrorItem(PlatformAuthorization.ROLE_REFERENCE_TO_SELF(userSession.getLocale(),
                                                                                          roleDTO.getName())));
                    bReferenceToSelf = true;
                    // Only the first self-reference is reported.
                    break;
                }
            }
        }

        // if reference to self in parents or children, return
        if ( bReferenceToSelf )
        {
            // Returning here also skips the circular-reference checks for the other added roles.
            return;
        }

        // check for circular reference
        checkForCircularReference(userSession, roleId, addedParentRolesList, addedChildRolesList, errors);
    }


    /**
     * This method will check for circular references in the added parent and
     * child role lists.
     *
     * @param userSession the user's current session
     * @param roleId the role id of the new role
     * @param addedParentRolesList The list of parents added to this role
     * @param addedChildRolesList The list of children added to this role
     * @param errors ArrayList<ErrorItem> to add error to if any problems found
     * @throws SQLException if there's a failure running the SQL query
     */
    private void checkForCircularReference( UserSession userSession,
                                            Long roleId,
                                            ArrayList<RoleDTO> addedParentRolesList,
                                            ArrayList<RoleDTO> addedChildRolesList,
                                            ArrayList<ErrorItem> errors)
        throws SQLException
    {
        // An empty list is treated the same as a null one.
        boolean bAddedParentRoles = ( (addedParentRolesList != null) && (addedParentRolesList.size() > 0) );
        boolean bAddedChildRoles = ( (addedChildRolesList != null) && (addedChildRolesList.size() > 0) );

        // if no parent or child DTOs, then no possibility of circular reference
        if (!bAddedParentRoles && !bAddedChildRoles)
        {
            // Returning before getConnection means no database connection is taken when nothing
            // was added.
            return;
        }

        // the ancestors or descendants of a proposed role
        ArrayList<Long> roles;

        // connection to DB
        Connection connection = userSession.getPlatformContext().getDsReference().getConnection();

        // Making P a parent of R closes a loop if R is already an ancestor of P. The up-graph
        // query lists P's ancestors through role_role_map. Example: with a row (parent 1, child
        // 2), updating role 1 to add role 2 as a parent returns [1] for role 2, which contains 1,
        // so an error is added.
        if (bAddedParentRoles)
        {
            // check for circular reference in parents
            for (RoleDTO parentRole : addedParentRolesList)
            {
                // get all parent roles for this proposed parent
                roles = JDBCUtils.doArrayQuery( connection,
                                                getRolesUpGraph,
                                                parentRole.getRoleId(),
                                                Long.class );

                // A null query result is treated as no ancestors.
                if ( (roles != null) && (roles.contains(roleId)) )
                {
                    errors.add(new ErrorItem(PlatformAuthorization.PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE(userSession.getLocale(),
                                                                                                         parentRole.getName())));
                    // Only the first offending parent is reported, and the children are not
                    // checked once a parent fails.
                    return;
                }
            }
        }

        // Making C a child of R closes a loop if R is already a descendant of C. Example: with a
        // row (parent 1, child 2), updating role 2 to add role 1 as a child returns [2] for role
        // 1, so an error is added.
        if (bAddedChildRoles)
        {
            // check for circular reference in children
            for (RoleDTO childRole : addedChildRolesList)
            {
                // get all child roles for this proposed child
                roles = JDBCUtils.doArrayQuery( connection,
                                                getRolesDownGraph,
                                                childRole.getRoleId(),
                                                Long.class );

                if ( (roles != null) && (roles.contains(roleId)) )
                {
                    errors.add(new ErrorItem(PlatformAuthorization.CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE(userSession.getLocale(),
                                                                                                        childRole.getName())));
                    // Only the first offending child is reported.
                    return;
                }
            }
        }
    }


}
