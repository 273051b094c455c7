package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginTypeDAO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.PluginTypeValidator;

import java.sql.SQLException;

/**
 * Business logic for the plugin type object.
 *
 */
public class PluginTypeLogic extends AbstractLogic {
  /**
   * Private data access object for this logic class.
   */
  private PluginTypeDAO pluginTypeDAO;

  /**
   * Reference to the validator for this logic.
   */
  private PluginTypeValidator validator;


  /**
   * Default constructor - creates the data access object and its validator.
   */
  public PluginTypeLogic() {
    super();

    pluginTypeDAO = new PluginTypeDAO();
    validator = new PluginTypeValidator();
  }


  /**
   * Creates a new plugin type in the database.
   * @param userSession
   *        The user performing the action.
   * @param dto The dto containing the values for the new record.
   * @return The unique key of the new record.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, if the values in
   *         the DTO were invalid, or if any other unrecoverable
   *         problem occurs.
   * @throws java.sql.SQLException
   *         If the persistence tier throws an error
   */
  public LongKey insertPluginType(UserSession userSession, PluginTypeDTO dto)
          throws PlatformException, SQLException {
    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginTypeCreate");

    ValidationException ve = new ValidationException();

    ValidationTools.validateInsert(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginTypeDAO,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      LongKey key = (LongKey) pluginTypeDAO.insert(
              userSession.getPlatformContext().getDsReference(),
              dto);

      // Update the DTO with the new key value.
      dto.setTypeId(key.getKeyValue());

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);

      return key;
    }
  }


  /**
   * Retrieves a plugin type.
   * @param userSession
   *        The user performing the action.
   * @param key
   *        Unique key of the plugin type to retrieve.
   * @return A DTO containing the values for the plugin type, or NULL if the
   *         plugin
   *         type is not found.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable
   *         problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public PluginTypeDTO getPluginType(UserSession userSession, LongKey key)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getPluginType(userSession, key);
  }


  /**
   * Retrieves a plugin type by name.
   * @param userSession
   *        The user performing the action.
   * @param type
   *        The name of the plugin type to retrieve.
   * @return A DTO containing the values for the plugin type, or NULL if the
   *         plugin
   *         type is not found.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public PluginTypeDTO getPluginType(UserSession userSession, String type)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getPluginType(userSession, type);
  }


  /**
   * Retrieves all plugin types for the system.
   * @param userSession
   *        The user performing the action.
   * @return An array of plugin type DTOs, satisfying the criteria. If no plugin
   *         types match the criteria then a zero-length array is returned.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error
   */
  public PluginTypeDTO[] getPluginTypes(UserSession userSession)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getAllPluginTypes(userSession);
  }


  /**
   * Updates all of the attributes of the plugin type having the unique key
   * contained in the specified DTO.
   * @param userSession
   *        The user performing the action.
   * @param dto
   *        Contains the PK to identify the record to update, and the new
   *        values to set.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, if the specified
   *         record
   *         doesn't exist in the database or if any other unrecoverable
   *         problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public void updatePluginType(UserSession userSession, PluginTypeDTO dto)
          throws PlatformException, SQLException {
    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginTypeUpdate");

    ValidationException ve = new ValidationException();
    ValidationTools.validateUpdate(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginTypeDAO,
            false,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      pluginTypeDAO.update(userSession.getPlatformContext().getDsReference(),
              dto.getKey(),
              dto);

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);
    }

  }


  /**
   * Deletes the plugin type having the specified unique key.
   * @param userSession
   *        The user performing the action.
   * @param key
   *        Unique key of the plugin type to delete.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, if the specified
   *         plugin
   *         type doesn't exist in the database or if any other unrecoverable
   *         problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public void deletePluginType(UserSession userSession, LongKey key)
          throws PlatformException, SQLException {

    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginTypeDelete");

    // Need to fetch the DTO within delete.
    PluginTypeDTO dto = getPluginType(userSession, key);
    ValidationException ve = new ValidationException();
    ValidationTools.validateDelete(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginTypeDAO,
            false,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      pluginTypeDAO.delete(userSession.getPlatformContext().getDsReference(),
              key);

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);
    }
  }

}
