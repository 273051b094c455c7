/*
 * Base class whose four validation methods report nothing, so subclasses override only the
 * operations they check. Each returns null rather than an empty list, and the subclasses shown
 * also return null when they find no errors.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.DTOValidator;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;

/**
 * AbstractDTOValidator is extended to provide optional validation for a com.galdarex.granite.platform.persistence.dto.DataTransferObject.
 * Every method returns no errors by default.
 */
public abstract class AbstractDTOValidator implements DTOValidator {
	
	/**
	 * Null here stands for no errors; subclasses that override only other operations inherit this.
	 */
	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
		return null;
	}

	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
		return null;
	}

	@Override
	public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
		return null;
	}

	@Override
	public ArrayList<ErrorItem> validateSimple(UserSession userSession, ValidatableDTO validatableDTO) throws Exception {
		return null;
	}


}
