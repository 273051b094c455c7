package com.galdarex.granite.platform.persistence.dao;

import java.util.List;

/**
 * Provides access to the current list of registered DAO instances.
 */
public interface DaoRegistrationProvider {

    /**
     * Returns a list of one or more registered DAO instances based on the DAO
     * class.
     * @param tdaoClass The DAO class to search for.
     * @return A list of DAO instances implementing the provided DAO class.
     */
    public <T extends Class<DAO>> List<DAO> getRegisteredDAOs(T tdaoClass);
    
    /**
     * Returns a list of one or more registered DAO instances based on the
     * fully formatted class name of the DAO class.
     * @param tdaoClassName The DAO class name to search for.
     * @return A list of DAO instances implementing the provided DAO class.
     */
    public List<DAO> getRegisteredDAOs(String tdaoClassName);
}
