package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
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
 * PluginRegistryDTO object to be inserted into or deleted from the DB. 
 * 
 */
public class PluginRegistryValidator extends AbstractDTOValidator{

	/** query used for finding plugin with same name*/
	private static final String nameCountQuery = "select count(*) from PLUGIN_REGISTRY where NAME = ? and PLUGIN_ID != ? and is_condition = 'N' ";

	/** query used for finding plugin with same name*/
	private static final String nameCountQueryWithoutKey = "select count(*) from PLUGIN_REGISTRY where NAME = ? and is_condition = 'N'";

	/** query used for finding plugin which is in use*/
	private static final String pluginRegistryInUseQuery = "select count(*) from plugin_association where plugin_id = ?";

	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO dto) 
	throws Exception {
		// Always returns a list, which is empty when the name is free.
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>(); 
		validateName(userSession,dto,errors);
		return errors;
	}

	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO dto) 
	throws Exception {
		// The name check runs first, then any plugin_association row for this plugin id adds an
		// in-use error.
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>(); 
		validateName(userSession,dto,errors);
		PluginRegistryDTO pluginRegistryDTO = (PluginRegistryDTO)dto;
		Integer count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(),pluginRegistryInUseQuery, new Object[] {pluginRegistryDTO.getPluginId()});
		if(count > 0) {
			errors.add(new ErrorItem(PlatformPlugin.PLUGIN_REGISTRY_IN_USE(userSession.getLocale(), pluginRegistryDTO.getName())));
		}
		return errors;
	}
	
	private void validateName(UserSession userSession, ValidatableDTO dto,ArrayList<ErrorItem> errors) 
	throws SQLException {

		PluginRegistryDTO pluginRegistryDTO = (PluginRegistryDTO)dto;

		// An unchanged name is not checked. Only rows with is_condition 'N' are matched, so a
		// plugin may share a name with a condition.
		if(pluginRegistryDTO.isDirtyName()) {
			// without a complete key, the name is matched against all non-condition plugins
			int  count;
			// A complete key lets the plugin's own row be left out by PLUGIN_ID, so saving under
			// its current name does not count as a duplicate.
			if(KeyUtil.isKeyComplete(pluginRegistryDTO.getKey())) {
				count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(), nameCountQuery, new Object[] {pluginRegistryDTO.getName(), pluginRegistryDTO.getPluginId()});
			} else {
				count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(), nameCountQueryWithoutKey, new Object[] {pluginRegistryDTO.getName()});
			}
			if (count > 0) {
				errors.add(new ErrorItem(PlatformPlugin.PLUGIN_NAME_ALREADY_USED(userSession.getLocale(), pluginRegistryDTO.getName())));
			}
		}
	}
	

	
}
