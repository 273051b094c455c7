/*
 * Combines the container's bean contract with the session lifecycle callbacks and the
 * configuration business methods. Each business method takes the caller's UserSession first and
 * throws PlatformException. ConfigurationEJB_6fyr4v_Impl implements this interface but declares
 * only the lifecycle methods, so the business methods must be inherited from ConfigurationBean.
 */
package com.galdarex.granite.platform.ejb;

public interface ConfigurationEJB_6fyr4v_Intf extends
        weblogic.ejb.container.interfaces.WLEnterpriseBean {

    /**
     * Lifecycle callbacks that the implementation wraps with method-state tracking.
     */
    public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException;

    public void ejbCreate() throws javax.ejb.CreateException;

    public void ejbActivate() throws javax.ejb.EJBException;

    public void ejbPassivate() throws javax.ejb.EJBException;

    public void ejbRemove() throws javax.ejb.EJBException;

    /**
     * Single-property writes take one ConfigurationDTO; deletion goes by property name.
     */
    public void addProperty(com.galdarex.granite.platform.session.UserSession userSession,
            com.galdarex.granite.platform.dto.ConfigurationDTO dto) throws com.galdarex.granite.platform.exceptions.PlatformException;

    public void deleteProperty(com.galdarex.granite.platform.session.UserSession userSession,
            java.lang.String name) throws com.galdarex.granite.platform.exceptions.PlatformException;

    public void firePropertiesChanged(com.galdarex.granite.platform.session.UserSession userSession) throws com.galdarex.granite.platform.exceptions.PlatformException;

    /**
     * Lookups by name or by application key return arrays, since several entries can match.
     */
    public com.galdarex.granite.platform.dto.ConfigurationDTO[] getProperties(com.galdarex.granite.platform.session.UserSession userSession,
            java.lang.String name) throws com.galdarex.granite.platform.exceptions.PlatformException;

    public com.galdarex.granite.platform.dto.ConfigurationDTO[] getPropertiesForApplication(com.galdarex.granite.platform.session.UserSession userSession,
            com.galdarex.granite.platform.persistence.key.LongKey applicationKey) throws com.galdarex.granite.platform.exceptions.PlatformException;

    /**
     * getProperty is overloaded: by DTO key it returns the full ConfigurationDTO, and by name it
     * returns only a String.
     */
    public com.galdarex.granite.platform.dto.ConfigurationDTO getProperty(com.galdarex.granite.platform.session.UserSession userSession,
            com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey key) throws com.galdarex.granite.platform.exceptions.PlatformException;

    public java.lang.String getProperty(com.galdarex.granite.platform.session.UserSession userSession,
            java.lang.String name) throws com.galdarex.granite.platform.exceptions.PlatformException;

    /**
     * The batch form takes an array of DTOs; updateProperty takes one.
     */
    public void updateProperties(com.galdarex.granite.platform.session.UserSession userSession,
            com.galdarex.granite.platform.dto.ConfigurationDTO[] dtos) throws com.galdarex.granite.platform.exceptions.PlatformException;

    public void updateProperty(com.galdarex.granite.platform.session.UserSession userSession,
            com.galdarex.granite.platform.dto.ConfigurationDTO dto) throws com.galdarex.granite.platform.exceptions.PlatformException;

}
