package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.io.Serializable;

public class QueryRestrictionsChecker implements Serializable
{
    
	private QueryRestrictionsChecker()
	{
	}
	
	public static boolean isQueryValid
	(
			QueryRestrictions   restrictions, 
			DAO         		dao, 
			DTO         		dto
	)
	{
		// Both flags are set only from the first dirty one-of field.
		boolean					sawIndex      = false;
		boolean					sawSubordinate= false;
		
		//
		// Validate the oneOf must be populated condition, if any ...
		//
		if (restrictions.getOneOf() != null)
		{
			// An empty one-of array can never be satisfied.
			boolean		sawOne = false;
			for (int i : restrictions.getOneOf())
			{
				if (dto.getField(i).isDirty())
				{
					sawOne = true;
					FieldMetadata meta = dao.getFieldMetadata(i);
					if (meta.isIndexed())
					{
						sawIndex = true;
					}
					if (meta.isDto())
					{
						sawSubordinate = true;
					}
					// Only the first dirty one-of field is examined.
					break;
				}
			}
			
			if (!sawOne)
			{
				return false;
			}
		}
		
		//
		// Validate the must specify an indexed field condition ...
		//
		if (restrictions.requireIndex() && !sawIndex)
		{
			// Check if we have a fully populated identity. If so, we are good.
			// If not, iterate over the fields and check for a populated indexed column.
			if (!dto.getKey().isKeyComplete())
			{
				// Look in the fields to see if any are populated.
				for (KeyMetadata key : dao.getIndexMetadata())
				{
					// A dirty field from any index counts. The break leaves only this index's
					// loop.
					for (FieldMetadata meta : key.getFields())
					{
						if (dto.getField(meta.getDtoFieldNo()).isDirty()) {
							sawIndex = true;
							break;
						}
					}
				}
				if (!sawIndex)
				{
					return false;
				}
			}
		}
		
		//
		// Check any mandatory conditions are met ...
		//
		if (restrictions.getMandatory() != null)
		{
			for (int i : restrictions.getMandatory())
			{
				// Every mandatory field must be dirty.
				if (!dto.getField(i).isDirty()) {
					return false;
				}
			}
		}
		
		//
		// Check the Sub-Object case now.
		//
		if (!restrictions.allowSubordinates())
		{
			if (sawSubordinate)
			{
				return false;
			}
			// Still need to check we aren't getting a complex field set in there.
			for (FieldMetadata meta : dao.getFieldMetadatas())
			{
				// Any dirty DTO-valued field makes the query invalid when subordinates are
				// forbidden.
				if (meta.isDto()) {
					if (dto.getField(meta.getDtoFieldNo()).isDirty())
					{
						return false;
					}
				}
			}
		}
		
		return true;
	}
}
