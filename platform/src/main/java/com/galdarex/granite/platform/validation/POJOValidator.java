package com.galdarex.granite.platform.validation;

import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.session.UserSession;

import java.util.ArrayList;

/**
 * Used to write application validation logic for POJO's that extend ValidatablePOJO.
 */
public interface POJOValidator {


	//---Public Methods-------------------------------------------------------------------------------------------------

	/**
	 * Get ArrayList validation errors from a POJO for simple validation.
	 * 
	 * @param permsSession
	 * @param validatablePOJO
	 * @return ArrayList of ErrorItems
	 */
    public ArrayList<ErrorItem> validateSimple(UserSession permsSession, ValidatablePOJO validatablePOJO) throws Exception;


}
