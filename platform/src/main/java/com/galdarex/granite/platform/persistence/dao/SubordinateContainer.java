package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;

import java.sql.SQLException;

public interface SubordinateContainer<T extends DTO>
{
	/**
	 * Loads sub-objects of this DTO.
	 * @param ds DS
	 * @param fetchList Field Set to drive which subordinates are to be loaded.
	 * @throws IncompleteKeyException
	 * @throws SQLException
	 */
	void loadSubordinates(DsReference ds, T dto, FetchSpec fetchList) throws SQLException, IncompleteKeyException;
	/**
	 * Same as above, with subordinates chosen by a FetchSet of paths instead of a FetchSpec.
	 */
	void loadSubordinates(DsReference ds, T dto, FetchSet fetchPaths) throws SQLException, IncompleteKeyException;

}
