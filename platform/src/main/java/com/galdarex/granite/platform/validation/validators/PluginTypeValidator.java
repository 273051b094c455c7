package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class provides validation services for the
 * PluginTypeDTO class.
 *
 */
public class PluginTypeValidator extends AbstractDTOValidator
{
    // for ensuring uniqueness of name
    private static final String createNameCountQuery
        = "select count(*) from PLUGIN_TYPE where NAME = ?";

    // for ensuring uniqueness of name
    private static final String updateNameCountQuery
        = "select count(*) from PLUGIN_TYPE where NAME = ? and TYPE_ID != ?";


    // check for plugin type used by a plugin or set
    private static final String pluginTypeInUseQuery
        = "select " +
        "( ( select count(*) from PLUGIN_REGISTRY where PLUGIN_TYPE_ID = ? ) + " +
        "( select count(*) from PLUGIN_SET where PLUGIN_TYPE_ID = ? ) ) " +
        "from dual";

    // a plugin type is an extension point, so its plugin associations use it too
    private static final String associationInUseQuery
        = "select count(*) from plugin_association where ext_point_id = ?";

    /**
     * Perform insert-specific validation of the plugin type.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Insert counts every PLUGIN_TYPE row with this name.
        return validateType(userSession, dto, true);
    }

    /**
     * Perform update-specific validation of the plugin type.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Update excludes the row's own TYPE_ID, so an unchanged name does not clash with itself.
        return validateType(userSession, dto, false);
    }

    /**
     * Perform delete-specific validation of the plugin type.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return the list of errors found, possibly empty
     * @throws java.sql.SQLException if there's a failure running the SQL query
     */
    @Override
    public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO dto)
        throws Exception
    {

        // get the DTO
        PluginTypeDTO pluginTypeDTO = (PluginTypeDTO) dto;

        // the error list to add to
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

        // first check if plugin type can be deleted.  Platform types 50 or lower should not be
        if (pluginTypeDTO.getTypeId() <= 50)
        {
            // Type ids of 50 or lower are platform types. Example: 50 is refused and 51 passes.
            // The in-use query still runs, so both errors can be reported together.
            errors.add(new ErrorItem(PlatformPlugin.PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED(
                userSession.getLocale(),
                pluginTypeDTO.getName())));
        }

        // now check for any plugins, sets or plugin associations using this type
        // get count of records using this type id
        Integer count = JDBCUtils.doIntegerSingleQuery( userSession.getPlatformContext().getDsReference().getConnection(),
            pluginTypeInUseQuery, new Object[] {pluginTypeDTO.getTypeId(), pluginTypeDTO.getTypeId()} );
        count += JDBCUtils.doIntegerSingleQuery( userSession.getPlatformContext().getDsReference().getConnection(),
            associationInUseQuery, new Object[] {pluginTypeDTO.getTypeId()} );

        // if count > 0, then type is in use
        if (count > 0)
        {
            // The count is the number of PLUGIN_REGISTRY rows plus PLUGIN_SET rows using this type
            // id, bound twice, plus the plugin associations on it. Example: 2 plugins and 1 set
            // give 3, and any non-zero total blocks the delete.
            errors.add(new ErrorItem(PlatformPlugin.PLUGIN_TYPE_IN_USE( userSession.getLocale(),
                                                                        pluginTypeDTO.getName())));
        }

        // Delete always returns a list, possibly empty, unlike insert and update, which return
        // null on success.
        return errors;
    }


    /**
     * Validate that this plugin type does not already exist.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @param isInsert true of this is for the insert operation, else false for the
     * update operation.
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws SQLException if there's a failure running the SQL query
     */
    private ArrayList<ErrorItem> validateType(UserSession userSession, ValidatableDTO dto, boolean isInsert)
        throws SQLException
    {
        // get the DTO
        PluginTypeDTO pluginTypeDTO = (PluginTypeDTO) dto;


        // the errors to return
        ArrayList<ErrorItem> errors = null;


        Integer count = null;
        String query;
        Object[] args;

        // assign query and parameters depending whether we are doing insert or update
        if ( isInsert )
        {
            query = createNameCountQuery;
            args = new Object[]{ pluginTypeDTO.getName() };
        }
        else
        {
            query = updateNameCountQuery;
            args = new Object[]{ pluginTypeDTO.getName(),
                                 pluginTypeDTO.getTypeId() };
        }

        // get count of records using this name
        count = JDBCUtils.doIntegerSingleQuery( userSession.getPlatformContext().getDsReference().getConnection(),
                                                query, args);

        // if count > 0, then name is already used
        if (count > 0)
        {
            errors = new ArrayList<ErrorItem>();
            errors.add( new ErrorItem( PlatformPlugin.PLUGIN_TYPE_ALREADY_USED( userSession.getLocale(),
                                                                              pluginTypeDTO.getName() ) ) );
        }

        // This is null when the name is unused.
        return errors;
    }
}
