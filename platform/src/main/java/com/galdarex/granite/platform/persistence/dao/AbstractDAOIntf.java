package com.galdarex.granite.platform.persistence.dao;

/**
 * AbstractDAOIntf is the interface the classes must implement
 * in order to expose the {@code getSubclassDAOClasses()} method.
 */
public interface AbstractDAOIntf
{
	/**
	 * Gets an array of DAOs having subclass DTOs
	 *
	 * @return An array of DAOs having subclass DTOs
	 */
	Class<DAO>[] getSubclassDAOClasses();

}
