/*
 * Domain operations shared by the remote interface Domain and implemented by DomainBean. Each
 * operation takes the caller's UserSession first and declares RemoteException for remote clients
 * alongside PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

public interface DomainBusiness {

    /**
     * Returns the key generated for the inserted domain.
     */
    LongKey insertDomain(UserSession userSession, DomainDTO dto) throws java.rmi.RemoteException,
            PlatformException;

    DomainDTO getDomain(UserSession userSession, LongKey key) throws java.rmi.RemoteException,
            PlatformException;

    DomainDTO[] getAllDomains(UserSession userSession) throws java.rmi.RemoteException,
            PlatformException;

    /**
     * Here the DTO acts as search criteria; DomainBean names it criteria and passes it to the
     * logic layer.
     */
    DomainDTO[] getDomains(UserSession userSession, DomainDTO dto) throws java.rmi.RemoteException,
            PlatformException;

    void updateDomain(UserSession userSession, DomainDTO dto) throws java.rmi.RemoteException,
            PlatformException;

    void deleteDomain(UserSession userSession, LongKey key) throws java.rmi.RemoteException,
            PlatformException;

}
