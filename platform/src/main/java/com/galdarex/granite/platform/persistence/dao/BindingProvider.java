package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dto.DTO;

import java.sql.SQLException;

/**
 * This interface provides the two methods that a provider of a 
 * binding set needs to implement.
 */
public interface BindingProvider<D extends DTO>
{
	/**
	 * This method exposes the binding origin DAO for a BindingProvider.
	 *
	 * @return the binding origin DAO
	 */
	DAO getBindingDAO();
	
	/**
	 * Loads the binding set of the given origin DTO.
	 *
	 * @param ds1 the DsReference (database connection)
	 * @param dto the origin DTO for the binding set
	 */
	void loadBindings(DsReference ds1, D dto)
	throws SQLException, IncompleteKeyException;
}
