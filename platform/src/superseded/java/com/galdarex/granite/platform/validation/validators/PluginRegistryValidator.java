package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.localization.PlatformValidation;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class provides validation services for the
 * PluginRegistryDTO class.
 *
 */
public class PluginRegistryValidator extends AbstractDTOValidator
{
    // for ensuring uniqueness of name
    private static final String nameCountQuery
        = "select count(*) from PLUGIN_REGISTRY where NAME = ? and PLUGIN_ID != ?";

    // for ensuring uniqueness of name when the plugin has no id yet
    private static final String nameOnlyCountQuery
        = "select count(*) from PLUGIN_REGISTRY where NAME = ?";



    /**
     * Validate the plugin's name and class type on insert.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return the list of errors found, possibly empty
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Both checks add to this one list, so every problem found is reported together. The list
        // is never null but may be empty.
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

        // validate the plugin name
        validateName(userSession, dto, errors);

        // validate the plugin class type
        validatePluginClassTypeValue(userSession, dto, errors);

        return errors;
    }




    /**
     * Validate the plugin's name and class type on update.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return the list of errors found, possibly empty
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();

        // validate the plugin name
        validateName(userSession, dto, errors);

        // validate the plugin class type
        validatePluginClassTypeValue(userSession, dto, errors);

        return errors;
    }


    /**
     * Check that the proposed plugin's name is valid.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @param errors The list of errors to add to
     * @throws SQLException if there's a failure running the SQL query
     */
    private void validateName(UserSession userSession, ValidatableDTO dto, ArrayList<ErrorItem> errors)
        throws SQLException
    {
        // get the DTO
        PluginRegistryDTO pluginRegistryDTO = (PluginRegistryDTO) dto;

        Integer count = null;
        String query;
        Object[] args;

        // When the plugin has an id, the query excludes rows with this plugin's own
        // PLUGIN_ID, so an update does not clash with itself. Names must be unique across all of
        // PLUGIN_REGISTRY.
        if (pluginRegistryDTO.getPluginId() == null)
        {
            query = nameOnlyCountQuery;
            args = new Object[]{ pluginRegistryDTO.getName() };
        }
        else
        {
            query = nameCountQuery;
            args = new Object[]{ pluginRegistryDTO.getName(),
                                 pluginRegistryDTO.getPluginId() };
        }

        // get count of records using this name
        count = JDBCUtils.doIntegerSingleQuery( userSession.getPlatformContext().getDsReference().getConnection(),
                query, args);

        // if count > 0, then name is already used
        if (count > 0)
        {
            // Only the count matters. One clashing row gives the same single error as several.
            errors.add( new ErrorItem( PlatformPlugin.PLUGIN_NAME_ALREADY_USED( userSession.getLocale(),
                                                                                    pluginRegistryDTO.getName() ) ) );
        }
    }


    /**
     * Check that class type is valid, i.e. either <b>E</b> or <b>J</b>,
     * and if so, that a plugin type has been selected.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @param errors The list of errors to add to
     */
    private void validatePluginClassTypeValue(UserSession userSession, ValidatableDTO dto, ArrayList<ErrorItem> errors)
    {
        // get the DTO
        PluginRegistryDTO pluginRegistryDTO = (PluginRegistryDTO) dto;

        // check if class type has been changed (class type field)
        Field field = pluginRegistryDTO.getField( 4 );

        // only perform validation if changed
        if ( field.isDirty() )
        {
            // Field 4 is the class type, and both checks run only when it is dirty. A null class
            // type matches neither E nor J and is rejected. Field name 5 is the plugin type id
            // named in the required-field message.
            String classType = pluginRegistryDTO.getClassType();

            // if neither E nor J
            if ( !("E".equals(classType))  &&
                 !("J".equals(classType)) )
            {
                // invalid class type
                errors.add( new ErrorItem( PlatformPlugin.INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE( userSession.getLocale() ) ) );
            }
            // else if E or J, then a plugin type must be set
            else if ( ( ( "E".equals(classType) ) || ("J".equals(classType)) ) &&
                      ( pluginRegistryDTO.getPluginTypeId() == null ) )
            {
                // a plugin type MUST be provided (plugin type id field)
                errors.add( new ErrorItem( PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED( userSession.getLocale(),
                                                        pluginRegistryDTO.getFieldNames()[ 5 ] ) ) );
            }
        }
    }
}
