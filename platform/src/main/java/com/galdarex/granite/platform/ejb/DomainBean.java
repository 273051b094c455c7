package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.DomainLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;

/**
 * Session bean in which each business method wraps exactly one DomainLogic call between
 * transactionSetup and transactionCleanUp. Only PlatformException and SQLException mark the
 * transaction for rollback here. Runtime exceptions pass through without that mark.
 */
public class DomainBean extends AbstractPlatformSessionBean implements DomainBusiness {

    static final LoggerFactory.Logger log = LoggerFactory.getLogger(DomainBean.class.getName());

    // The domain logic class that does all the work for the corresponding
    // methods of this session bean
    private DomainLogic domainLogic = null;

    // Method naming convention for this bean is the same as it is on the logic
    // layer. Each method of this bean calls exactly one logic layer method.
    //
    public DomainBean() {
        // The bean passes its own class to the shared session-bean base.
        super(DomainBean.class);
    }

    /**
     * Inserts the Domain and returns its newly generated key.
     * 
     * @param dto DomainDTO
     * @param userSession UserSession
     * @exception PlatformException if the Domain couldn't be inserted.
     */
    public LongKey insertDomain(UserSession userSession, DomainDTO dto) throws PlatformException {
        // standard session business method initialization
        transactionSetup(userSession);
        // The return below is reached only on success, because every caught exception is rethrown.
        LongKey key = null;
        try {
            key = domainLogic.insertDomain(userSession, dto);
        } catch (PlatformException pe) { // any exception rolls back
            // The transaction is marked for rollback before the rethrow, whatever the container
            // later does with the exception.
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            // The SQLException becomes a PlatformException, because callers see only
            // PlatformException and RemoteException declared. The string names the failing method
            // for context.
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.insertDomain", se);
        } finally {
            // standard session business method cleanup
            transactionCleanUp(userSession);
        }
        return key;
    }

    public DomainDTO getDomain(UserSession userSession, LongKey key) throws PlatformException {
        // standard session business method initialization
        transactionSetup(userSession);
        DomainDTO dto = null;
        try {
            dto = domainLogic.getDomain(userSession, key);
        } catch (PlatformException pe) { // any exception rolls back
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.getDomain", se);
        } finally {
            // standard session business method cleanup
            transactionCleanUp(userSession);
        }
        return dto;
    }

    public DomainDTO[] getAllDomains(UserSession userSession) throws PlatformException {
        transactionSetup(userSession);
        DomainDTO[] dtos = null;
        try {
            dtos = domainLogic.getAllDomains(userSession);
        } catch (PlatformException pe) { // any exception rolls back
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.getAllDomains", se);
        } finally {
            // standard session business method cleanup
            transactionCleanUp(userSession);
        }
        return dtos;
    }

    public DomainDTO[] getDomains(UserSession userSession, DomainDTO criteria) throws PlatformException {
        transactionSetup(userSession);
        DomainDTO[] dtos = null;
        try {
            dtos = domainLogic.getDomains(userSession, criteria);
        } catch (PlatformException pe) { // any exception rolls back
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.getDomains", se);
        } finally {
            // standard session business method cleanup
            transactionCleanUp(userSession);
        }
        return dtos;
    }

    public void updateDomain(UserSession userSession, DomainDTO dto) throws PlatformException {
        transactionSetup(userSession);
        try {
            domainLogic.updateDomain(userSession, dto);
        } catch (PlatformException pe) { // any exception rolls back
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.updateDomain", se);
        } finally {
            // Cleanup runs on success and on failure alike, after any rollback mark.
            transactionCleanUp(userSession);
        }
    }

    public void deleteDomain(UserSession userSession, LongKey key) throws PlatformException {
        transactionSetup(userSession);
        try {
            domainLogic.deleteDomain(userSession, key);
        } catch (PlatformException pe) { // any exception rolls back
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession, "DomainBean.deleteDomain", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    @Override
    public void ejbCreate() throws javax.ejb.CreateException {
        // domainLogic is created only after the superclass ejbCreate. Any business call made
        // before this point would find it null.
        super.ejbCreate();
        domainLogic = new DomainLogic();
    }

    @Override
    public void ejbRemove() throws javax.ejb.EJBException {
        super.ejbRemove();
        // The field is cleared after superclass removal. The instance must not serve calls after
        // this.
        domainLogic = null;
    }
}
