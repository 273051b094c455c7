package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.sql.SQLException;

/**
 * The primary means of acquiring objects that make use of the Dynamic Attributes persistence API.
 */
public interface DynamicAttributePersistenceProvider {
	
	// DTO
	
	public <T extends DynamicAttributeDTO> Class<T> getDynamicAttributeClass();	
	
	// DAO
	
	public <T extends DynamicAttributeDAO> Class<T> getDynamicAttributeDAOClass();
	
	// MetaData
	
	public FieldMetadata getDynamicAttributeMetadata();
	
	// util

    /**
     * Populates the given DTO with its associated generic {@link DynamicAttributeDTO}s.
     * @param ds The DsReference
     * @param dto DTO whose associated generic dynamic attributes should be populated
	 * @throws java.sql.SQLException if a database error occurs
	 * @throws com.galdarex.granite.platform.exceptions.IncompleteKeyException if a 'complete' key is not found in the passed DTO
     */
	public void loadGenericDynamicAttributes(DsReference ds, DTO dto) throws SQLException, IncompleteKeyException;
	
}// end of DynamicAttributePersistenceProvider interface
