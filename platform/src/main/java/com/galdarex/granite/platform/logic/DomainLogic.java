package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.DomainDAO;
import com.galdarex.granite.platform.domain.DomainServerCache;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.DomainValidator;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Writes go through the DAO and are then followed by a full cache reload. Reads by key, by name
 * and of all domains are served from the domain cache.
 */
public class DomainLogic extends AbstractLogic {

    /**
     * Each logic instance holds its own DAO and validator.
     */
    private DomainDAO domainDAO = new DomainDAO();

    private DomainValidator validator = new DomainValidator();

    /**
     * insertDomain
     * 
     * @param userSession
     * @param dto
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public LongKey insertDomain(UserSession userSession, DomainDTO dto) throws PlatformException, SQLException {
        // checking permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DomainCreate");

        // All validation errors are gathered into one exception and thrown together, before
        // anything is written.
        ValidationException ve = new ValidationException();
        ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, domainDAO, validator, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // The cache reload below runs only if this insert returns normally. If it throws, the
        // cache keeps its earlier content.
        LongKey longKey = (LongKey) domainDAO.insert(userSession.getPlatformContext().getDsReference(), dto);

        // Reload domain cache in case new value is inserted
        DomainServerCache.getInstance().loadDomainsCache(userSession);

        return longKey;
    }

    /**
     * getDomain
     * 
     * @param userSession
     * @param key
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public DomainDTO getDomain(UserSession userSession, LongKey key) throws PlatformException, SQLException {
        return DomainServerCache.getInstance().getDomain(userSession, key);
    }

    /**
     * getDomainByName
     * 
     * @param userSession
     * @param name
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public DomainDTO getDomainByName(UserSession userSession, String name) throws PlatformException, SQLException {
        return DomainServerCache.getInstance().getDomain(userSession, name);
    }

    /**
     * getAllDomains
     * 
     * @param userSession
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public DomainDTO[] getAllDomains(UserSession userSession) throws PlatformException, SQLException {
        return DomainServerCache.getInstance().getAllDomains(userSession);
    }


    /**
     * getDomains
     * 
     * @param userSession
     * @param criteria
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public DomainDTO[] getDomains(UserSession userSession,DomainDTO criteria) throws PlatformException, SQLException {
        // Criteria searches skip the cache and query the data source directly.
        ArrayList<DomainDTO> dtoList = domainDAO.get(userSession.getPlatformContext().getDsReference(),criteria);
        
        return dtoList.toArray(new DomainDTO[dtoList.size()]);
    }

    /**
     * updateDomain
     * 
     * @param userSession
     * @param dto
     * @throws PlatformException
     * @throws SQLException
     */
    public void updateDomain(UserSession userSession, DomainDTO dto) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DomainUpdate");

        ValidationException ve = new ValidationException();
        ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, domainDAO, false, validator, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // As with insert, the cache is reloaded only after the update returns without an
        // exception.
        domainDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);

        // Reload domain cache in case value is modified or removed
        DomainServerCache.getInstance().loadDomainsCache(userSession);
    }

    /**
     * deleteDomain
     * 
     * @param userSession
     * @param key
     * @throws PlatformException
     * @throws SQLException
     */
    public void deleteDomain(UserSession userSession, LongKey key) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "DomainDelete");

        // The record to validate is taken from the cache, not the database, so it reflects the
        // state of the last reload.
        DomainDTO dto = DomainServerCache.getInstance().getDomain(userSession, key);

        ValidationException ve = new ValidationException();
        ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, domainDAO, false, validator, ve);
        if (ve.hasErrors()) {
            throw ve;
        }

        // The delete runs by key only once validation has passed. The reload that follows is what
        // lets cached lookups see the removal.
        domainDAO.delete(userSession.getPlatformContext().getDsReference(), key);

        // Reload domain cache in case element is modified or removed
        DomainServerCache.getInstance().loadDomainsCache(userSession);
    }
}
