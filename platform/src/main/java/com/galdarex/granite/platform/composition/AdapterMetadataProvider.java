package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.util.List;

/*
 * This interface provides metadata access to the component adapters,
 * i.e. there is a mechanism by which the adapter can be requested to provide data needed for generating dynamic SQL  
 * 
 */

public interface AdapterMetadataProvider {
	
	/**
	 * Each method is given the adapter whose metadata is wanted; the example object supplies the
	 * values from which binding DTOs and queries are built.
	 */
	List<AbstractBindingDTO> getAbstractBindingDtosFromExample(
			ComponentAdapter adapter, TransferObject example,
			Boolean isSubClassQuery) throws Exception ;

	List<BindingQueryHolder> getBindingQueriesFromExample(
			ComponentAdapter adapter, TransferObject example) throws Exception ;
	
	DAO getBindingDAO(ComponentAdapter adapter, Class bindingClass) ;

    List<DerivedBindingHolder> getDerivedBindings(ComponentAdapter adapter, Class targetClass) throws Exception;

}
