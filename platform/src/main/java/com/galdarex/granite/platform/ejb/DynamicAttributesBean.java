package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.DynamicAttributesLogic;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Every business method follows the same pattern. transactionSetup runs first, the work is
 * delegated to DynamicAttributesLogic, the transaction is marked rollback-only on a checked
 * failure, and transactionCleanUp runs in finally.
 */
public class DynamicAttributesBean extends
        AbstractPlatformSessionBean implements
         DynamicAttributesBusiness {
    static final LoggerFactory.Logger log = LoggerFactory.getLogger(DynamicAttributesBean.class.getName());

    public DynamicAttributesBean() {
        // The bean's own class is passed to the superclass constructor.
        super(DynamicAttributesBean.class);
    }

    /**
     * Insert a DynamicAttribute group definition.
     *
     * @param userSession the userSession object.
     * @param groupDTO a populated group DTO.
     */
    public LongKey insertGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO groupDTO) throws PlatformException {

        // Setup sits outside the try, so if it throws, neither setRollbackOnly nor
        // transactionCleanUp runs for this call.
        transactionSetup(userSession);

        try {
            return DynamicAttributesLogic.insertGroupDefinition(userSession, groupDTO);
        } catch (PlatformException pe) {
            // The transaction is marked rollback-only before rethrowing so its changes are not
            // committed. Read methods below mark it as well.
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            // The SQLException becomes a PlatformException. The string names the failing operation
            // and should match the method name.
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.insertGroupDefinition", se);
        } finally {
            // This runs on success and on failure, after the return value has been computed.
            // Unchecked exceptions are neither wrapped nor marked here, but they still reach this
            // cleanup.
            transactionCleanUp(userSession);
        }
    }

    /**
     * Update a DynamicAttribute group definition.
     *
     * @param userSession the userSession object.
     * @param groupDTO a populated group DTO.
     */
    public void updateGroupDefinition(UserSession userSession, DynamicAttributeGroupDTO groupDTO) throws PlatformException {

        transactionSetup(userSession);

        try {
            DynamicAttributesLogic.updateGroupDefinition(userSession, groupDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.updateGroupDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Delete a DynamicAttribute group definition.
     *
     * @param userSession the userSession object.
     * @param id group Id.
     */
    public void deleteGroupDefinition(UserSession userSession, LongKey id) throws PlatformException {

        transactionSetup(userSession);

        try {
            DynamicAttributesLogic.deleteGroupDefinition(userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.deleteGroupDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Fetch a dynamicAttributeGroupDTO according to an id.
     *
     * @param userSession
     * @param id
     * @return DynamicAttributeGroupDTO
     * @throws PlatformException
     */
    public DynamicAttributeGroupDTO getGroupDefinition(UserSession userSession, LongKey id) throws PlatformException {

        transactionSetup(userSession);

        // Stays null only if the logic call itself returns null. On exceptions the method throws
        // instead of returning it.
        DynamicAttributeGroupDTO dynamicAttributeGroupDTO = null;

        try {
            dynamicAttributeGroupDTO = DynamicAttributesLogic.getGroupDefinition(
                    userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.getGroupDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }

        // The return happens after the finally block, so cleanup has already run by this point.
        return dynamicAttributeGroupDTO;
    }

    /**
     * Retrieve a list of DynamicAttributeGroupDTO's according to the input
     * DTO.
     *
     * @param userSession the userSession object.
     * @param requestDTO request with criteria supplied that match
     * attributes in the DynamicAttributeGroupDTO object.
     * @param fetchSpec the fetchSpec object.
     * @return a list of dynamicAttributeGroupDTO objects.
     */
    public List<DynamicAttributeGroupDTO> getGroupDefinitions(UserSession userSession,
            DynamicAttributeGroupDTO requestDTO, FetchSpec fetchSpec) throws PlatformException {

        transactionSetup(userSession);

        try {
            return DynamicAttributesLogic.getGroupDefinitions(userSession,
                    requestDTO, fetchSpec);

        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.getGroupDefinitions", se);
        } finally {
            transactionCleanUp(userSession);
        }

    }

    /**
     * Retrieve a list of DynamicAttributeGroupDTO's according to the objectType.
     *
     * @param userSession
     * @param objectType
     * @param fetchSpec
     * @return a list of DynamicAttributeGroupDTO objects.
     * @throws PlatformException
     */
    public List<DynamicAttributeGroupDTO> getGroupDefinitionsByObjectType(UserSession userSession,
            Long objectType, FetchSpec fetchSpec) throws PlatformException {
        transactionSetup(userSession);
        
        try {
            return DynamicAttributesLogic.getGroupDefinitionsByObjectType(userSession, objectType, fetchSpec);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.getGroupDefinitionsByObjectType", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }
    
    /**
     * Insert a DynamicAttribute definition.
     *
     * @param userSession the userSession object.
     * @param attributeDTO a populated attribute DTO.
     */
    public LongKey insertAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO attributeDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            return DynamicAttributesLogic.insertAttributeDefinition(userSession,
                    attributeDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.insertAttributeDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Update a DynamicAttribute definition.
     *
     * @param userSession the userSession object.
     * @param attributeDTO a populated attribute DTO.
     */
    public void updateAttributeDefinition(UserSession userSession, DynamicAttributeDefinitionDTO attributeDTO)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            DynamicAttributesLogic.updateAttributeDefinition(userSession, attributeDTO);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.updateAttributeDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Delete a DynamicAttribute definition.
     *
     * @param userSession the userSession object.
     * @param id attribute Id.
     */
    public void deleteAttributeDefinition(UserSession userSession, LongKey id)
            throws PlatformException {

        transactionSetup(userSession);

        try {
            DynamicAttributesLogic.deleteAttributeDefinition(userSession, id);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.deleteAttributeDefinition", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Retrieve a list of DynamicAttributeDefinitionDTO's according to the
     * input criteria.
     *
     * @param userSession the userSession object.
     * @param criteria DynamicAttributeDefinitionDTO parameter used to specify
     * optional search criteria.
     * @param fetchSpec the fetchSpec object.
     * @return a list of DynamicAttributeDefinitionDTO return values.
     */
    public List<DynamicAttributeDefinitionDTO> getAttributeDefinitions(UserSession userSession,
            DynamicAttributeDefinitionDTO criteria, FetchSpec fetchSpec)
            throws PlatformException {
        transactionSetup(userSession);
        
        try {
            return DynamicAttributesLogic.getAttributeDefinitions(userSession,
                    criteria, fetchSpec);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                    "DynamicAttributesBean.getAttributeDefinitions", se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * Lifecycle calls are delegated straight to AbstractPlatformSessionBean.
     */
    public void ejbCreate() throws CreateException {
        super.ejbCreate();
    }

    public void ejbRemove() throws EJBException {
        super.ejbRemove();
    }
}
