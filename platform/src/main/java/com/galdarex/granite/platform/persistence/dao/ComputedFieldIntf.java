package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * ComputedFieldIntf is a interface that provides a method to
 * populate computed fields of corresponding DTOs.
 */
public interface ComputedFieldIntf
 {
	 /**
	  * Computes the field value.
	  *
	  * @param <T> the type of the field value
	  * @param <D> the DTO type
	  * @param <A> the DAO type
	  * @param dsRef the database connection
	  * @param dao the DAO
	  * @param dto the DTO
	  * @param ofm the field to be computed
	  * @return the field value
	  */
	 <T, D extends DTO, A extends DAO<D>> T computeValue(DsReference dsRef, final A dao, final D dto,  final FieldMetadata ofm);

}
