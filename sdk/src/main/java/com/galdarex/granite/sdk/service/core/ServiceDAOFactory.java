package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.composition.ComposedDAO;

/**
 * Defines what a service DAO factory must do
 */
public interface ServiceDAOFactory {

    /**
     * @return dao
     * @throws Exception
     *             Implied Exception
     */
    ComposedDAO getServiceDAO() throws Exception;
    
    /**
     * @param daoClassName
     *            set the dao class name that this factory must obtain via
     */
    void setDAOClassName(String daoClassName);
}
