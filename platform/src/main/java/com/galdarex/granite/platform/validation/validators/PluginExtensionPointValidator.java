package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.PlatformPlugin;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 *
 * an implementation of the DTOValidator interface. This class validates the
 * PluginExtensionPointDTO object to be inserted into or deleted from the DB. 
 * 
 */
public class PluginExtensionPointValidator extends AbstractDTOValidator{

	/** query used for finding extension point with same name*/
	private static final String createNameCountQuery = "select count(*) from PLUGIN_EXTENSION_POINT where NAME = ?";

	/** query used for finding extension point with same name*/
	private static final String updateNameCountQuery = "select count(*) from PLUGIN_EXTENSION_POINT where NAME = ? and EXT_POINT_ID != ?";

	/** query used for finding extension point which is in use*/
	private static final String extensionPointInUseQuery = "select count(*) from plugin_association where ext_point_id = ?";


	/** {@inheritDoc} */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession,
			ValidatableDTO dto) 
	throws Exception {
		// Returns null when the name is free, otherwise a list holding one error.
		return validateExtensionPoint(userSession,dto,true);
	}

	/** {@inheritDoc} 
	 * <p>no specific rules for update of extension point.
	 *  If not valid DAO will give proper error. 
	 * @param userSession
	 * @param dto
	 * @throws Exception 
	 * @see com.galdarex.granite.platform.validation.validators.AbstractDTOValidator#validateUpdate(com.galdarex.granite.platform.session.UserSession, com.galdarex.granite.platform.validation.ValidatableDTO)
	 */
	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO dto) 
	throws Exception {
		return validateExtensionPoint(userSession,dto,false);
	}

	/**
	 * Two independent checks. Ids up to and including 50 are refused (50 is refused, 51 is not),
	 * and any plugin_association row for the id adds an in-use item. The in-use check runs even
	 * after the id check fails, so both items can be returned.
	 */
	@Override
	public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO dto) 
	throws Exception {
		PluginExtensionPointDTO extensionPointDTO = (PluginExtensionPointDTO)dto;
		ArrayList<ErrorItem> errors = new ArrayList<ErrorItem>();
		
		/** Check to see if it is system supplied extension point */
		if(extensionPointDTO.getExtPointId() <= 50) {
			errors.add(new ErrorItem(PlatformPlugin.PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED(userSession.getLocale(), extensionPointDTO.getName())));
		}
		
		Integer count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(),extensionPointInUseQuery, new Object[] {extensionPointDTO.getExtPointId()});
		if(count > 0) {
			ErrorItem err = new ErrorItem(PlatformPlugin.PLUGIN_EXT_POINT_IN_USE(userSession.getLocale(), extensionPointDTO.getName()));
			// Only the in-use item gets severity 'W'. The id item keeps the ErrorItem default.
			err.setSeverity('W');
			errors.add(err);
		}
		return errors;
	}
	
	/**
	 * On insert any extension point with the same name adds one error. On update no query runs and
	 * null is returned.
	 */
	private ArrayList<ErrorItem> validateExtensionPoint(UserSession userSession, ValidatableDTO dto, boolean isInsert) throws SQLException{
		PluginExtensionPointDTO extensionPointDTO = (PluginExtensionPointDTO)dto;
		ArrayList<ErrorItem> errors = null;
		if(isInsert) {
			String query = createNameCountQuery;
			Object[] args = new Object[] {extensionPointDTO.getName()}; 
			Integer count = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(),query ,args);
			if(count > 0) {
				errors = new ArrayList<ErrorItem>();
				errors.add(new ErrorItem(PlatformPlugin.PLUGIN_EXT_POINT_ALREADY_USED(userSession.getLocale(), extensionPointDTO.getName())));
			}
		}
		return errors;
	}

}
