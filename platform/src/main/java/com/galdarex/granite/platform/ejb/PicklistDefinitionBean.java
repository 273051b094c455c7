/*
 * Serves picklist definition create, read, search, update and delete requests as a session bean,
 * handing each request to one PicklistDefinitionLogic instance that the bean creates for itself.
 * Every method except the two-argument getDefinitions uses the same bracket: the inherited
 * transactionSetup, the logic call inside a try, and transactionCleanUp in finally. Either a
 * PlatformException or an SQLException from the logic marks the container transaction
 * rollback-only through the inherited sessionContext. An SQLException is then turned into another
 * exception by InternalExceptionFactory.sqlError, so the checked exceptions callers see are
 * PlatformException only. The bean's methods leave out the RemoteException that
 * PicklistDefinitionBusiness allows, so they never throw it.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.PicklistDefinitionLogic;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;

/**
 * PicklistDefinitionBean
 * <p>
 * Businesslogic EJB
 * </p>
 */
public class PicklistDefinitionBean extends AbstractPlatformSessionBean implements
        PicklistDefinitionBusiness {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The logic. */
    private PicklistDefinitionLogic logic = new PicklistDefinitionLogic();

    /**
     * Constructor for PicklistDefinitionBean
     * 
     */
    public PicklistDefinitionBean() {
        // The class literal is fixed, so a subclass would still pass PicklistDefinitionBean here
        // rather than its own class.
        super(PicklistDefinitionBean.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * insertDefinition
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex.granite
     * .platform.dto.PicklistDefinitionDTO)
     */
    @Override
    public LongKey insertDefinition(UserSession userSession, PicklistDefinitionDTO defDto)
            throws PlatformException {

        // Setup runs outside the try, so if it throws, neither rollback marking nor
        // transactionCleanUp happens for this call.
        transactionSetup(userSession);

        // The null start value is needed because the assignment happens inside the try; every
        // failure path ends in a throw, so this null is never returned from one.
        LongKey definitionKey = null;
        try {
            // The returned key is whatever the logic layer gives back, unchanged.
            definitionKey = logic.insertDefinition(userSession, defDto);
        } catch (PlatformException gex) {
            // The transaction is marked rollback-only before rethrowing, so partial work is not
            // committed. The PlatformException itself passes through unchanged.
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            // The throws clause allows only PlatformException or an unchecked type, so sqlError's
            // result must be one of these. The label string names this bean method and has to be
            // changed if the method is renamed.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.insertDefinition", sqle);
        } finally {
            // Cleanup runs on success and on both failure paths, and always after rollback
            // marking.
            transactionCleanUp(userSession);
        }

        return definitionKey;
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * getDefinition
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex
     * .granite.platform.persistence.key.LongKey)
     */
    @Override
    public PicklistDefinitionDTO getDefinition(UserSession userSession, LongKey definitionKey)
            throws PlatformException {

        transactionSetup(userSession);

        PicklistDefinitionDTO definition = null;
        try {
            // Whatever the logic layer returns for the key, null included, goes back to the caller
            // as is.
            definition = logic.getDefinition(userSession, definitionKey);
        } catch (PlatformException gex) {
            // The rollback is marked before the rethrow and before the finally block runs, so
            // cleanup always sees a transaction already doomed.
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            // This path and the PlatformException path both end in the same rollback mark; only
            // the exception type the caller receives differs.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.getDefinition", sqle);
        } finally {
            // Cleanup is in finally so it runs after a normal return and after each rethrow, which
            // keeps setup and cleanup paired one to one.
            transactionCleanUp(userSession);
        }

        return definition;
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * getAllDefinitions(com.galdarex.granite.platform.session.UserSession)
     */
    @Override
    public PicklistDefinitionDTO[] getAllDefinitions(UserSession userSession)
            throws PlatformException {

        transactionSetup(userSession);

        PicklistDefinitionDTO[] definitions = null;
        try {
            // The logic layer's array is returned as is; nothing here swaps in an empty array.
            definitions = logic.getAllDefinitions(userSession);
        } catch (PlatformException gex) {
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            // The label lets a converted SQL error be traced to this bulk read and not to the
            // criteria search.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.getAllDefinitions", sqle);
        } finally {
            transactionCleanUp(userSession);
        }

        return definitions;
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * getDefinitions
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex
     * .granite.platform.dto.PicklistDefinitionDTO)
     */
    @Override
    public PicklistDefinitionDTO[] getDefinitions(UserSession userSession,
            PicklistDefinitionDTO criteria) throws PlatformException {

        // Delegates with a null fetchSpec so both overloads share one transaction path. The null
        // reaches the logic layer unchanged.
        return getDefinitions(userSession, criteria, null);

    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * getDefinitions
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex
     * .granite.platform.dto.PicklistDefinitionDTO,
     * com.galdarex.granite.platform.persistence.dto.FetchSpec)
     */
    @Override
    public PicklistDefinitionDTO[] getDefinitions(UserSession userSession,
            PicklistDefinitionDTO criteria, FetchSpec fetchSpec) throws PlatformException {

        // Both getDefinitions overloads reach this line, and the two-argument one adds no bracket
        // of its own, so each call gets exactly one setup and cleanup pair.
        transactionSetup(userSession);

        PicklistDefinitionDTO[] definitions = null;
        try {
            // When the call comes from the two-argument overload, fetchSpec is null here.
            definitions = logic.getDefinitions(userSession, criteria, fetchSpec);
        } catch (PlatformException gex) {
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            // Both overloads share this label, so the error text cannot tell which of the two was
            // called.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.getDefinitions", sqle);
        } finally {
            transactionCleanUp(userSession);
        }

        return definitions;

    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * updateDefinition
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex
     * .granite.platform.dto.PicklistDefinitionDTO)
     */
    @Override
    public void updateDefinition(UserSession userSession, PicklistDefinitionDTO definitionDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Update returns nothing, so the caller learns of success only because no exception is
            // thrown.
            logic.updateDefinition(userSession, definitionDTO);
        } catch (PlatformException gex) {
            // Any PlatformException the logic raises during the update also dooms the transaction,
            // so changes made earlier in the same transaction are not committed.
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.updateDefinition", sqle);
        } finally {
            transactionCleanUp(userSession);
        }

        return;

    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.galdarex.granite.platform.ejb.PicklistDefinitionBusiness#
     * deleteDefinition
     * (com.galdarex.granite.platform.session.UserSession,com.galdarex
     * .granite.platform.persistence.key.LongKey)
     */
    @Override
    public void deleteDefinition(UserSession userSession, LongKey definitionKey) throws PlatformException {

        transactionSetup(userSession);

        try {
            // As with update, nothing comes back, and only an exception tells the caller that the
            // delete failed.
            logic.deleteDefinition(userSession, definitionKey);
        } catch (PlatformException gex) {
            sessionContext.setRollbackOnly();
            throw gex;
        } catch (SQLException sqle) {
            sessionContext.setRollbackOnly();
            // Deletion gets its own label, so a converted SQL error here can be told apart from
            // one raised by update or insert.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PicklistDefinitionBean.deleteDefinition", sqle);
        } finally {
            // Cleanup follows the same finally pattern as the other methods, so the delete path
            // keeps setup and cleanup paired too.
            transactionCleanUp(userSession);
        }

        return;

    }

}
