package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.DTO;

/**
 * Base DAO for DynamicAttribute implementations.
 */
public abstract class DynamicAttributeDAO<T extends DTO> extends DAO<T> {
	
}// end of DynamicAttributeDAO class
