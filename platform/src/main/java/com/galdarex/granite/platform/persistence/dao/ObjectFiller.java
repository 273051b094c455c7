package com.galdarex.granite.platform.persistence.dao;

import java.sql.ResultSet;

/**
 * An interface required by querys that return complex objects
 */
public interface ObjectFiller<T> {
	
	/**
	 * Fill an object with database records
	 * @param dto The object instance (previously instantiated)
	 * @param rs The result set record to use to fill the object
	 */
	public void fillDTOInstance(T dto, ResultSet rs);
}
