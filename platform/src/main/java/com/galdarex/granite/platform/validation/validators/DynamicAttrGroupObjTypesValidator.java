/*
 * Validates rows linking a dynamic attribute group to an object type by checking that the
 * referenced object type id exists in the object registry, read through ObjectRegistryDAO. Insert
 * always checks a non-null id; update checks it only when the id field is dirty. Unlike validators
 * that return an empty list, these methods return null when there is nothing to report and a
 * one-item list when the id is unknown.
 */
package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.localization.DynamicAttributeMsg;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.util.ArrayList;

/** 
 * Implements validation for Dynamic Attribute Group Object Type rows in the database.
 */
public class DynamicAttrGroupObjTypesValidator extends AbstractDTOValidator {

	@Override
	public ArrayList<ErrorItem> validateInsert(UserSession userSession,
			ValidatableDTO dto) throws Exception {
		// Stays null when the id is valid, so callers receive null rather than an empty list.
		ArrayList<ErrorItem> errors = null;
		DynamicAttrGroupObjTypesDTO objTypesDTO = (DynamicAttrGroupObjTypesDTO) dto;
		errors = validateObjectTypeId(userSession, objTypesDTO, errors);
		return errors;
	}

	@Override
	public ArrayList<ErrorItem> validateUpdate(UserSession userSession,
			ValidatableDTO dto) throws Exception {
		ArrayList<ErrorItem> errors = null;
		DynamicAttrGroupObjTypesDTO objTypesDTO = (DynamicAttrGroupObjTypesDTO) dto;
		// An unchanged object type id is not looked up again on update.
		if (objTypesDTO.isDirtyObjectTypeId()) {
			errors = validateObjectTypeId(userSession, objTypesDTO, errors);
		}
		return errors;
	}

	private ArrayList<ErrorItem> validateObjectTypeId(UserSession userSession,
			DynamicAttrGroupObjTypesDTO objTypesDTO,
			ArrayList<ErrorItem> errors) throws Exception {
		Long objectTypeId = objTypesDTO.getObjectTypeId();
		// A null object type id is not reported here.
		if (objectTypeId != null) {
			DsReference ds = userSession.getPlatformContext().getDsReference();
			ObjectRegistryDAO objectRegistryDAO = DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);
			// A null result means no registry row has this id.
			ObjectRegistryDTO objectRegistryDTO = objectRegistryDAO.get(ds, new LongKey(objectTypeId), FetchSpec.PRIMARY);
			if (objectRegistryDTO == null) {
				// A new list replaces the one passed in, which is not kept; both callers pass
				// null, so nothing is lost.
				errors = new ArrayList<ErrorItem>();
				errors.add(new ErrorItem(
						DynamicAttributeMsg.NO_SUCH_OBJECT_TYPE_ID(objectTypeId)));
			}
		}
		return errors;
	}

}
