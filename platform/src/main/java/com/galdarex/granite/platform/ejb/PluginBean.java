/*
 * Every plugin, plugin set and plugin type operation runs in the same frame: transactionSetup with
 * the caller's session, one call into the matching logic helper, and transactionCleanUp in a
 * finally block. When the helper throws a PlatformException or SQLException, the container
 * transaction is marked rollback-only first. The PlatformException is rethrown as it is, and the
 * SQLException is turned into the thrown exception by InternalExceptionFactory.sqlError with a
 * "PluginBean.method" tag. ejbCreate builds the three helpers and ejbRemove drops them, so
 * business calls rely on the container calling ejbCreate before any of them.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginSetDTO;
import com.galdarex.granite.platform.dto.PluginTypeDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.PluginRegistryLogic;
import com.galdarex.granite.platform.logic.PluginSetLogic;
import com.galdarex.granite.platform.logic.PluginTypeLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Session bean exposing plugin, plugin set and plugin type operations. Each
 * method marks the transaction for rollback when the underlying logic fails
 * and wraps SQL errors in a PlatformException.
 */
public class PluginBean extends AbstractPlatformSessionBean implements
        PluginBusiness {
    // Create the logger for the PluginBean class
    static final LoggerFactory.Logger log = LoggerFactory
            .getLogger(PluginBean.class.getName());

    /**
     * Null until ejbCreate and again after ejbRemove; the plugin type methods call it with no null
     * check, so they only work between those two callbacks.
     */
    private PluginTypeLogic pluginTypeLogic = null;
    /**
     * Serves the plugin methods; it has the same create/remove lifetime as the other two helpers.
     */
    private PluginRegistryLogic pluginRegistryLogic = null;
    /**
     * Serves the plugin set methods; it has the same create/remove lifetime as the other two
     * helpers.
     */
    private PluginSetLogic pluginSetLogic = null;

    /**
     * Constructor for PluginBean.
     */
    public PluginBean() {
        super(PluginBean.class);
    }

    public LongKey insertPlugin(UserSession userSession,
            PluginRegistryDTO pluginDTO) throws PlatformException {

        // Runs outside the try, so if setup itself throws, neither the rollback marking nor
        // transactionCleanUp runs for this call.
        transactionSetup(userSession);
        LongKey pluginKey = null;

        try {

            // The key comes straight from the helper and is returned unchanged, even if it is
            // null.
            pluginKey = pluginRegistryLogic.insertPlugin(userSession,
                    pluginDTO);
        } catch (PlatformException pe) {
            // setRollbackOnly on the inherited session context stops the current transaction from
            // committing, so work done before the failure is rolled back and not kept.
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            // The SQLException is not rethrown directly; the factory builds the thrown exception
            // from the session, a tag naming this method, and the original cause.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.insertPlugin", se);
        } finally {
            // Runs after success and after either catch block, so cleanup happens before the
            // return below and before a rethrown exception leaves the method.
            transactionCleanUp(userSession);
        }

        // Only reached when the helper returned normally, because both catch blocks always end in
        // a throw.
        return pluginKey;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPlugin(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public PluginRegistryDTO getPlugin(UserSession userSession, LongKey pluginKey)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // A return inside try still runs the finally block, so cleanup takes place after the
            // DTO is fetched but before the caller receives it.
            return pluginRegistryLogic.getPlugin(userSession,
                    pluginKey);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPlugin", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPlugin(com.galdarex.granite.platform.session.UserSession,
     *      java.lang.String)
     */
    public PluginRegistryDTO getPlugin(UserSession userSession, String pluginName)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Looks the entry up by name instead of by key, with the same rollback and cleanup
            // handling as the key overload.
            return pluginRegistryLogic.getPlugin(userSession,
                    pluginName);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            // The key overload uses the same tag, so the tag alone does not say which getPlugin
            // lookup hit the SQL error.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPlugin", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPlugins(com.galdarex.granite.platform.session.UserSession)
     */
    public PluginRegistryDTO[] getPlugins(UserSession userSession)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // This is the same session-only helper call that getPluginsForApplication makes when
            // it gets a null key.
            return pluginRegistryLogic.getPlugins(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPlugins", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginsForApplication(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public PluginRegistryDTO[] getPluginsForApplication(
            UserSession userSession, LongKey applicationKey)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // The key decides which helper overload runs: a non-null applicationKey goes to the
            // two-argument getPlugins, and null goes to the session-only form, which gives the
            // same result as getPlugins(userSession).
            if (applicationKey != null) {
                return pluginRegistryLogic.getPlugins(userSession, applicationKey);
            } else {
                return pluginRegistryLogic.getPlugins(userSession);
            }
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            // The tag names this method, not getPlugins, so an SQL error from either branch is
            // reported as getPluginsForApplication.
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginsForApplication", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#updatePlugin(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.dto.PluginRegistryDTO)
     */
    public void updatePlugin(
            UserSession userSession, PluginRegistryDTO pluginDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Returns nothing, so the caller only learns of success by getting no exception; a
            // failed update leaves the transaction rollback-only.
            pluginRegistryLogic.updatePlugin(userSession, pluginDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.updatePlugin", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#deletePlugin(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public void deletePlugin(UserSession userSession, LongKey id)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // The parameter is called id here and pluginKey in PluginBusiness; Java matches
            // implementations by type alone, so the names need not agree.
            pluginRegistryLogic.deletePlugin(userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.deletePlugin", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    public LongKey insertPluginSet(UserSession userSession,
            PluginSetDTO pluginSetDTO) throws PlatformException {

        transactionSetup(userSession);
        // Same insert steps as insertPlugin, except that the key comes from pluginSetLogic.
        LongKey pluginSetKey = null;

        try {

            pluginSetKey = pluginSetLogic.insertPluginSet(userSession,
                    pluginSetDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.insertPluginSet", se);
        } finally {
            transactionCleanUp(userSession);
        }

        // Returned only after transactionCleanUp has run in the finally block above.
        return pluginSetKey;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginSet(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public PluginSetDTO getPluginSet(UserSession userSession, LongKey pluginSetKey)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // A failure here marks the transaction rollback-only even though this is a read; any
            // earlier work in the same transaction is rolled back too.
            return pluginSetLogic.getPluginSet(userSession,
                    pluginSetKey);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginSet", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginSets(com.galdarex.granite.platform.session.UserSession)
     */
    public PluginSetDTO[] getPluginSets(UserSession userSession)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Returns the helper's array as it is; this bean does not filter or copy it.
            return pluginSetLogic.getPluginSets(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginSets", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginSetsForApplication(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public PluginSetDTO[] getPluginSetsForApplication(
            UserSession userSession, LongKey applicationKey)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // A null applicationKey returns every plugin set, as getPluginSets does.
            if (applicationKey != null) {
                return pluginSetLogic.getPluginSets(userSession, applicationKey);
            } else {
                return pluginSetLogic.getPluginSets(userSession);
            }
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginSetsForApplication", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#updatePluginSet(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.dto.PluginSetDTO)
     */
    public void updatePluginSet(
            UserSession userSession, PluginSetDTO pluginSetDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Both the DTO and the session go to the helper unchanged; this bean does no checks of
            // its own.
            pluginSetLogic.updatePluginSet(userSession, pluginSetDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.updatePluginSet", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#deletePluginSet(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public void deletePluginSet(UserSession userSession, LongKey id)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // As with deletePlugin, this parameter's name differs from the interface's
            // pluginSetKey and only the type matters.
            pluginSetLogic.deletePluginSet(userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.deletePluginSet", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    public LongKey insertPluginType(UserSession userSession,
            PluginTypeDTO pluginTypeDTO) throws PlatformException {

        transactionSetup(userSession);
        LongKey pluginTypeKey = null;

        try {

            // Same insert steps as insertPlugin and insertPluginSet, with the key coming from
            // pluginTypeLogic.
            pluginTypeKey = pluginTypeLogic.insertPluginType(userSession,
                    pluginTypeDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.insertPluginType", se);
        } finally {
            transactionCleanUp(userSession);
        }

        // Returned only after cleanup, and only if neither catch block threw.
        return pluginTypeKey;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginType(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public PluginTypeDTO getPluginType(UserSession userSession, LongKey pluginTypeKey)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Calls pluginTypeLogic with no null check, so this method depends on ejbCreate having
            // run.
            return pluginTypeLogic.getPluginType(userSession,
                    pluginTypeKey);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginType", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Lookup by name that pairs with getPluginType by key; both report SQL failures under the same
     * "PluginBean.getPluginType" tag.
     */
    public PluginTypeDTO getPluginType(
            UserSession userSession, String pluginTypeName)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            return pluginTypeLogic.getPluginType(userSession,
                    pluginTypeName);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginType", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#getPluginTypes(com.galdarex.granite.platform.session.UserSession)
     */
    public PluginTypeDTO[] getPluginTypes(UserSession userSession)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Unlike plugins and plugin sets, plugin types have no per-application listing, so
            // this is the only list call for them.
            return pluginTypeLogic.getPluginTypes(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.getPluginTypes", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#updatePluginType(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.dto.PluginTypeDTO)
     */
    public void updatePluginType(
            UserSession userSession, PluginTypeDTO pluginTypeDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Returns nothing; a failed update is reported only through the rethrown or converted
            // exception, after the rollback is marked.
            pluginTypeLogic.updatePluginType(userSession, pluginTypeDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.updatePluginType", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.platform.ejb.PluginBusiness#deletePluginType(com.galdarex.granite.platform.session.UserSession,
     *      com.galdarex.granite.platform.persistence.key.LongKey)
     */
    public void deletePluginType(UserSession userSession, LongKey id)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            // Gets the same rollback and cleanup handling as every other method here; the
            // parameter name id differs from the interface's pluginTypeKey.
            pluginTypeLogic.deletePluginType(userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "PluginBean.deletePluginType", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Creates the logic helpers used by this bean.
     */
    public void ejbCreate() throws CreateException {
        // The base initialization runs first, then a fresh set of helpers is built; the fields are
        // per instance, so each bean instance has its own helpers.
        super.ejbCreate();

        pluginTypeLogic = new PluginTypeLogic();
        pluginRegistryLogic = new PluginRegistryLogic();
        pluginSetLogic = new PluginSetLogic();
    }

    /**
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException {
        // The base teardown runs before the helpers are released; after they are set to null, any
        // later business call on this instance throws a NullPointerException instead of reaching a
        // helper.
        super.ejbRemove();

        pluginTypeLogic = null;
        pluginRegistryLogic = null;
        pluginSetLogic = null;
    }
}
