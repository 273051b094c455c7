package com.galdarex.granite.platform.validation;

import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.session.UserSession;

import java.util.ArrayList;

/**
 * Used to write application validation logic for DTOs that extend ValidatableDTO.
 */
public interface DTOValidator {

	//---Public Methods-------------------------------------------------------------------------------------------------

	/**
	 * Get ArrayList validation errors from a DTO for insert.
	 * 
	 * @param userSession
	 * @param validatableDTO
	 * @return ArrayList of ErrorItems
	 */
	public ArrayList<ErrorItem> validateInsert(UserSession userSession, ValidatableDTO validatableDTO) throws Exception;

	/**
	 *  Get ArrayList validation errors from a DTO for update.
	 * 
	 * @param userSession
	 * @param validatableDTO
	 * @return ArrayList of ErrorItems
	 */
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession, ValidatableDTO validatableDTO) throws Exception;

	/**
	 * Get ArrayList validation errors from a DTO for delete.
	 * 
	 * @param userSession
	 * @param validatableDTO
	 * @return ArrayList of ErrorItems
	 */
	public ArrayList<ErrorItem> validateDelete(UserSession userSession, ValidatableDTO validatableDTO) throws Exception;

	/**
	 * Get ArrayList validation errors from a DTO for simple validation.
	 * 
	 * @param userSession
	 * @param validatableDTO
	 * @return ArrayList of ErrorItems
	 */
	public ArrayList<ErrorItem> validateSimple(UserSession userSession, ValidatableDTO validatableDTO) throws Exception;


}
