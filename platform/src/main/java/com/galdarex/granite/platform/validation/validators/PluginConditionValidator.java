/*
 * Validates plugin condition entries, the PLUGIN_REGISTRY rows with is_condition = 'Y', before
 * insert or delete; insert and delete always return a list, possibly empty. A changed name must
 * not already be used by another condition. A condition still referenced from assoc_condition_map
 * cannot be deleted.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * an implementation of the DTOValidator interface. This class validates the
 * PluginConditionDTO object to be inserted into or deleted from the DB. 
 * 
 */
public class PluginConditionValidator extends AbstractDTOValidator{

	/** query used for finding plugin with same name*/
	private static final String nameCountQuery = "select count(*) from PLUGIN_REGISTRY where NAME = ? and PLUGIN_ID != ? and is_condition = 'Y' ";

	/** query used for finding plugin with same name*/
	private static final String nameCountQueryWithoutKey = "select count(*) from PLUGIN_REGISTRY where NAME = ? and is_condition = 'Y' ";

	/** query used for finding plugin which is in use*/
	private static final String pluginConditionInUseQuery = "select count(*) from assoc_condition_map where plugin_id = ?";

	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) 
	throws Exception {
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>(); 
		validateName(userSession,dto,errors);
		return errors;
	}

	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession,
			ValidatableDTO dto) 
	throws Exception {
		// Update adds no rule of its own and returns whatever the base validator gives.
		return super.validateUpdate(userSession,dto);
	}

	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateDelete(UserSession userSession,
			ValidatableDTO dto) 
	throws Exception {
		// Delete also runs the name check, which queries only when the name is marked dirty.
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>(); 
		validateName(userSession,dto,errors);
		PluginConditionDTO pluginConditionDTO = (PluginConditionDTO)dto;
		// Any row in assoc_condition_map pointing at this plugin id blocks the delete; one error
		// is added whatever the count.
		Integer count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(),pluginConditionInUseQuery, new Object[] {pluginConditionDTO.getPluginId()});
		if(count > 0) {
			errors.add(new ErrorItem(PlatformPlugin.COND_REGISTRY_IN_USE(userSession.getLocale(), pluginConditionDTO.getName())));
		}
		return errors;
	}

	/**
	 * validate name
	 * @param userSession
	 * @param dto
	 * @param errors 
	 * @throws SQLException
	 */
	private void validateName(UserSession userSession, ValidatableDTO dto,ArrayList<ErrorItem> errors) 
	throws SQLException {

		PluginConditionDTO pluginConditionDTO = (PluginConditionDTO)dto;

		// An unchanged name is not rechecked.
		if(pluginConditionDTO.isDirtyName()) {
			int  count;
			// With a complete key, the condition's own row is excluded, so keeping its name does
			// not clash with itself; without one, any condition with that name counts. Plugins
			// that are not conditions are never compared.
			if(KeyUtil.isKeyComplete(pluginConditionDTO.getKey())) {
				count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(), nameCountQuery, new Object[] {pluginConditionDTO.getName(), pluginConditionDTO.getPluginId()});
			} else {
				count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(), nameCountQueryWithoutKey, new Object[] {pluginConditionDTO.getName()});
			}
			if (count > 0) {
				errors.add(new ErrorItem(PlatformPlugin.COND_NAME_ALREADY_USED(userSession.getLocale(), pluginConditionDTO.getName())));
			}
		}

	}

}
