package com.galdarex.granite.platform.persistence.dto;

/**
 * Interface for {@code ManagedObject} or {@code DTO} types that carry a query domain group and a modify domain group,
 * used to help filtering data.
 * 
 * @see ManagedObject
 * @see DTO
 */
public interface Domainable {
	/**
	 * Return the domain group that allow to query this object.
	 * 
	 * @return the domain group
	 */
	public Long getQueryDomainGroup();

	/**
	 * Set the query domain group for this object.
	 * 
	 * @param domainGroupId
	 *                        the domain group ID
	 */
	public void setQueryDomainGroup(Long domainGroupId);

	/**
	 * Return the domain group that allow to modify this object.
	 * 
	 * @return the domain group
	 */
	public Long getModifyDomainGroup();

	/**
	 * Set the modify domain group for this object.
	 * 
	 * @param domainGroupId
	 *                        the domain group ID
	 */
	public void setModifyDomainGroup(Long domainGroupId);
}
