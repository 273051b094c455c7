package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;

/**
 * This class provides validation services for the
 * PluginSetDTO class.
 *
 */
public class PluginSetValidator extends AbstractDTOValidator
{


    /**
     * Perform insert-specific validation of the plugin set.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        // Insert and update share the same check.
        return validateAndOrValue( userSession, dto );
    }

    /**
     * Perform update-specific validation of the plugin set.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any Errors occur, else null
     * @throws Exception
     */
    @Override
    public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) throws Exception
    {
        return validateAndOrValue( userSession, dto );
    }

    /**
     * Check that AND/OR value is valid, i.e. either <b>A</b> or <b>O</b>.
     *
     * @param userSession the user's current session
     * @param dto The DTO to validate
     * @return an ArrayList<ErrorItem> if any errors were found, else null
     */
    private ArrayList<ErrorItem> validateAndOrValue(UserSession userSession, ValidatableDTO dto)
    {
        // get the DTO
        PluginSetDTO pluginSetDTO = (PluginSetDTO) dto;

        // the errors to return
        ArrayList<ErrorItem> errors = null;

        // see if the AND/OR value changed. If so, then check validity (and/or field)
        Field field = pluginSetDTO.getField( 3 );

        // only perform validation if changed
        if ( field.isDirty() )
        {
            // Field 3 is the and/or value, checked only when dirty. The match is exact, so null,
            // "a" or "o" are all rejected.
            String andOr = pluginSetDTO.getAndOr();

            // if neither A nor O
            if ( !("A".equals(andOr))  &&
                 !("O".equals(andOr)) )
            {
                errors = new ArrayList<ErrorItem>();

                // invalid AND/OR value
                errors.add( new ErrorItem( PlatformPlugin.INVALID_PLATFORM_SET_AND_OR_VALUE( userSession.getLocale() ) ) );
            }
        }

        // This is null when the value is valid or unchanged, never an empty list.
        return errors;
    }

}
