package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginSetDAO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.PluginSetValidator;

import java.sql.SQLException;

/**
 * Business logic for the plugin set object.
 *
 */
public class PluginSetLogic extends AbstractLogic {
  /**
   * Private data access object for this logic class.
   */
  private PluginSetDAO pluginSetDAO;

  /**
   * Reference to the validator for this logic.
   */
  private PluginSetValidator validator;


  /**
   * Default constructor - creates the data access object and its validator.
   */
  public PluginSetLogic() {
    super();

    pluginSetDAO = new PluginSetDAO();
    validator = new PluginSetValidator();
  }


  /**
   * Creates a new plugin set in the database.
   * @param userSession
   *        The user performing the action.
   * @param dto
   *        The dto containing the values for the new record.
   * @return The unique key of the new record.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, if the values in
   *         the DTO were invalid, or if any other unrecoverable
   *         problem occurs.
   * @throws java.sql.SQLException
   *         If the persistence tier throws an error
   */
  public LongKey insertPluginSet(UserSession userSession, PluginSetDTO dto)
          throws PlatformException, SQLException {
    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginSetCreate");

    ValidationException ve = new ValidationException();

    ValidationTools.validateInsert(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginSetDAO,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      LongKey key = (LongKey) pluginSetDAO.insert(
              userSession.getPlatformContext().getDsReference(),
              dto);

      // Update the DTO with the new key value.
      dto.setSetId(key.getKeyValue());

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);

      return key;
    }
  }


  /**
   * Retrieves a plugin set.
   * @param userSession
   *        The user performing the action.
   * @param key
   *        Unique key of the plugin set to retrieve.
   * @return A DTO containing the values for the plugin set, or NULL if the
   *         plugin
   *         set is not found.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public PluginSetDTO getPluginSet(UserSession userSession, LongKey key)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getPluginSet(userSession, key);
  }


  /**
   * Retrieves all plugin sets for the system.
   * @param userSession
   *        The user performing the action.
   * @return An array of plugin set DTOs, satisfying the criteria. If no plugin
   *         sets match the criteria then a zero-length array is returned.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error
   */
  public PluginSetDTO[] getPluginSets(UserSession userSession)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getAllPluginSets(userSession);
  }


  /**
   * Retrieves plugin sets for a specified application.
   * @param userSession
   *        The user performing the action.
   * @param application
   *        The unique key of the application for which to return plugin sets.
   * @return An array of plugin set DTOs, satisfying the criteria. If no plugin
   *         sets match the criteria then a zero-length array is returned.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, or any other
   *         unrecoverable problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public PluginSetDTO[] getPluginSets(UserSession userSession,
                                      LongKey application)
          throws PlatformException, SQLException {
    return PluginServerCache.getInstance().getPluginSetsForApplication(
            userSession,
            application);
  }


  /**
   * Updates all of the attributes of the plugin set having the unique key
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
  public void updatePluginSet(UserSession userSession, PluginSetDTO dto)
          throws PlatformException, SQLException {
    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginSetUpdate");

    ValidationException ve = new ValidationException();
    ValidationTools.validateUpdate(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginSetDAO,
            false,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      pluginSetDAO.update(userSession.getPlatformContext().getDsReference(),
              dto.getKey(),
              dto);

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);
    }

  }


  /**
   * Deletes the plugin set having the specified unique key.
   * @param userSession
   *        The user performing the action.
   * @param key
   *        Unique key of the plugin set to delete.
   * @throws PlatformException
   *         If the user doesn't have sufficient permissions, if the specified
   *         plugin
   *         set doesn't exist in the database or if any other unrecoverable
   *         problem occurs.
   * @throws SQLException
   *         If the persistence tier throws an error.
   */
  public void deletePluginSet(UserSession userSession, LongKey key)
          throws PlatformException, SQLException {

    checkPermission(userSession,
            Constants.CORE_PLATFORM_APPLICATION_ID,
            "PluginSetDelete");

    // Need to fetch the DTO within delete.
    PluginSetDTO dto = getPluginSet(userSession, key);
    ValidationException ve = new ValidationException();
    ValidationTools.validateDelete(userSession,
            Constants.CORE_PLATFORM_APPLICATION_KEY,
            dto,
            pluginSetDAO,
            false,
            validator,
            ve);

    if (ve.hasErrors()) {
      throw ve;
    } else {
      pluginSetDAO.delete(userSession.getPlatformContext().getDsReference(),
              key);

      // Refresh the cache.
      PluginServerCache.getInstance().loadPluginCache(userSession);
    }
  }

}
