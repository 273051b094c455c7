package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;

public class UserDAO extends com.galdarex.granite.platform.dao.generated.UserDAO {
    /**
     * Sets or clears the import user id of the given user.
     */
    public void updateImportUserId(DsReference dsReference, LongKey userKey, 
            Long id) throws SQLException {
        String query;
        Object[] args;
        // A null id is written as a SQL null literal rather than passed as a bind parameter, so
        // the statement takes one argument instead of two.
        if (id == null) { 
            query = "update users set import_user_id = null where user_id = ?";
            args = new Object[]{userKey.getKeyValue()};
        } else {
            query = "update users set import_user_id = ? where user_id = ?";
            args = new Object[]{id, userKey.getKeyValue()};
        }
        JDBCUtils.doUpdateQuery(dsReference.getConnection(), query, args);
    }
    
    /**
     * If the current user is from a regional context, load the mapped collections from
     * the regional context (after loading the rest of the fields normally).
     * @param dsReference The database reference.
     * @param dto If the user has a regional db then the mapped collections are loaded from that DB.
     * @param fetchSet specification of fields to fetch.
     */
    @Override
    public void loadSubordinates(DsReference dsReference, UserDTO dto, FetchSet fetchSet) throws SQLException, 
            IncompleteKeyException {
        // get user details as normal
        super.loadSubordinates(dsReference, dto, fetchSet);
        
        // the domains are loaded whenever the DB role mappings are fetched
        if ((fetchSet == null) || (fetchSet.isFetched(UserDTO.FIELD_DbRoleMappings, this))) { 
            loadDbRoleMappings(dsReference, dto);                
            loadMappedCollectionFromRegional(dto, getDomainMapMetadata(), getFieldMetadata(UserDTO.FIELD_Domains));
        }
        
        // load the query & modify domain groups mapped to this user
        loadMappedCollectionFromRegional(dto, getQueryDomainGroupMapMetadata(), getFieldMetadata(UserDTO.FIELD_DefaultQueryDomainGroup));
        loadMappedCollectionFromRegional(dto, getModifyDomainGroupMapMetadata(), getFieldMetadata(UserDTO.FIELD_DefaultModifyDomainGroup));
    }

    /**
     * Loads the role mappings from the given data source, never the regional one. Only the user id
     * is set on the filter, so every mapping for this user is returned.
     */
    public void loadDbRoleMappings(DsReference dsReference, UserDTO dto) throws SQLException, IncompleteKeyException {
        UserDbRoleMapDAO userDom = DAOSingletonFactory.getDAO(UserDbRoleMapDAO.class);       
        UserDbRoleMapDTO userDomFilter = new UserDbRoleMapDTO();
        userDomFilter.setUserId(dto.getUserId());
        try {
            dto.setDbRoleMappings(userDom.get(dsReference, userDomFilter));       
        } catch (QueryRestrictionException e) {
            throw new FatalException(
                "UserDAO.loadDbRoleMappings encountered a QueryRestrictionException", e);
        }
    }
        
    /**
     * If the current user is from a regional context, load the mapped collection
     * from the regional context.
     */
    public void loadMappedCollectionFromRegional(UserDTO dto, MapMetadata userFieldMappings, 
            FieldMetadata fieldMetadata) throws SQLException, IncompleteKeyException {
        // When there is no regional data source, this does nothing and the field keeps what the
        // base load gave it.
        DsReference reference = getRegionalDsReference();
        if (reference != null) {
            DaoUtils.loadMappedDtoCollection(reference, this, userFieldMappings, fieldMetadata, dto);
        }
    }

    /**
     * @return null if there's no request context or the regional db is the same as the platform's or null,
     *  else return the regional DsReference.
     */
    private DsReference getRegionalDsReference() {
        // Outside a request, or without a session or active context, the platform data source is
        // used.
        PlatformRequestContext ctx = PlatformRequestContext.tryGetRequestContext();
        if (ctx == null) {
            return null;
        }
        UserSession session = ctx.getUserSession();
        if (session == null) {
            return null;
        }
        Context activeContext = session.getActiveContext();
        // Comparing the application name against the core platform application keeps the core
        // platform context from being treated as regional.
        if ((activeContext == null) || (activeContext.getApplicationName().equals(
            "com.galdarex.CorePlatformApplication"))) { 
            // The current context is the core platform, no point going further
            return null;
        }
        
        DsReference platformDsReference = session.getPlatformContext().getDsReference();
        // The data sources are compared by JNDI name, not by reference, so two references to the
        // same name count as the same database.
        if (!activeContext.getDsReference().getJNDIName().equals(platformDsReference.getJNDIName()))  {
            // Different JNDI names indicates different DB connection and hence we need to use the
            // user's regional DB to load the details.
            return activeContext.getDsReference();
        }
        // same regional data source as the platform's data source.
        return null;
    }
    
    /**
     * @return A MapMetadata for the user_domain_map records linking the
     *         User to its Domains.
     */
    private MapMetadata getDomainMapMetadata() {
        String targetKeyName = "domainId";
        String targetFieldName = "domain_id";
        String ourFieldName = "user_id";
        String tableName = "USER_DOMAIN_MAP";
        // FIELD_UserId is the user's own key field. The constructor takes the table name
        // between the target key name and our column name, which is not the order the locals are
        // declared in.
        return new MapMetadata(getFieldMetadata(UserDTO.FIELD_UserId), targetKeyName, tableName, ourFieldName, 
                                targetFieldName);
    }

    /**
     * @return A MapMetadata for the user_query_domain_group_map records linking the
     *         User to its query domain groups.
     */
    private MapMetadata getQueryDomainGroupMapMetadata() {
        String targetKeyName = "id";
        String targetFieldName = "ID";
        String ourFieldName = "user_id";
        String tableName = "USER_QUERY_DOMAIN_GROUP_MAP";
        return new MapMetadata(getFieldMetadata(UserDTO.FIELD_UserId), targetKeyName, tableName, ourFieldName, 
                                 targetFieldName);
    }
    
    /**
     * @return A MapMetadata for the user_modify_domain_group_map records linking the
     *         User to its modify domain groups.
     */
    private MapMetadata getModifyDomainGroupMapMetadata() {
        String targetKeyName = "id";
        String targetFieldName = "ID";
        String ourFieldName = "user_id";
        String tableName = "USER_MODIFY_DOMAIN_GROUP_MAP";
        return new MapMetadata(getFieldMetadata(UserDTO.FIELD_UserId), targetKeyName, tableName, ourFieldName, 
                                 targetFieldName);
    }

    /**
     * If the current user is from a regional context, store the mapped collections
     * in the regional context (after storing the rest of the fields normally).
     */
    @Override
    protected void storeSubordinates(DsReference dsReference, Key key, UserDTO dto) 
            throws SQLException, IncompleteKeyException, NotUpdatedException {
        // The base fields are stored first. The role mappings then go to the same data source, and
        // the mapped collections go only to a regional one.
        super.storeSubordinates(dsReference, key, dto);
        
        storeDbRoleMappings(dsReference, key, dto);
        // This will only store if the regional DB and the platform DB have different JNDI names.
        storeCollectionInRegionalDB(key, dto, getDomainMapMetadata(), getFieldMetadata(UserDTO.FIELD_Domains));
        // store the query & modify domain groups mapped to this user
        storeCollectionInRegionalDB(key, dto, getQueryDomainGroupMapMetadata(), 
            getFieldMetadata(UserDTO.FIELD_DefaultQueryDomainGroup));
        storeCollectionInRegionalDB(key, dto, getModifyDomainGroupMapMetadata(), 
            getFieldMetadata(UserDTO.FIELD_DefaultModifyDomainGroup));
    }
    
    private void storeCollectionInRegionalDB(Key key, UserDTO dto, MapMetadata mapping, 
            FieldMetadata fieldMetadata) throws NotUpdatedException, SQLException {
        Field dtoField = fieldMetadata.getDtoField(dto);
        // A clean field is skipped before any lookup. A dirty field with no regional data source
        // is not stored by this method.
        if (!dtoField.isDirty()) {
            return;
        }
        DsReference reference = getRegionalDsReference();
        if (reference != null) {
            DaoUtils.storeMappedDtoCollection(reference, 
                this, key, mapping, fieldMetadata, dto);
        }
    }
    
    /**
     * Stores any records for the database roles mapping. 
     * @param ds the data source.
     * @param key of parent.
     * @param dto parent object.
     * @throws SQLException if the DB complains.
     * @throws IncompleteKeyException shouldn't happen - but if it does...
     * @throws NotUpdatedException if there was a concurrency conflict during updates.
     */
    protected void storeDbRoleMappings(final DsReference ds, Key key, final UserDTO dto) 
        throws SQLException, IncompleteKeyException, NotUpdatedException {
        
        // Store records for deletions first then additions.
        final FieldMetadata fieldMetadata = getFieldMetadata(UserDTO.FIELD_DbRoleMappings);
        // An unchanged collection costs no DAO lookup or database work.
        Field dtoField = fieldMetadata.getDtoField(dto);
        if (!dtoField.isDirty()) {
            return;
        }

        DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
        // The DB role mappings field holds UserDbRoleMapDTO items, which makes this unchecked cast hold.
        CollectionField<UserDbRoleMapDTO> collectionField = (CollectionField<UserDbRoleMapDTO>) dtoField;

        // A null deleted or added list means there is nothing to do. Deletions run before
        // insertions, so a mapping removed and added again in one change is deleted before its
        // replacement is inserted.
        if (collectionField.getDeletedObjects() != null) {
            for (UserDbRoleMapDTO userDbRoleMapDTO : collectionField.getDeletedObjects()) {
                try {
                    childDAO.delete(ds, userDbRoleMapDTO.getKey());
                } catch (IncompleteKeyException e) {
                    // The original IncompleteKeyException is not attached as the cause.
                    throw new FatalException("storeDbRoleMappings() caught IncompleteKeyException");
                }
            }
        }
        
        if (collectionField.getAddedObjects() != null) {
            for (UserDbRoleMapDTO userDbRoleMapDTO : collectionField.getAddedObjects()) {            
                // Ensure the DTO is fully populated before inserting
                userDbRoleMapDTO.setUserId(dto.getUserId());
                try {                
                    childDAO.insert(ds, userDbRoleMapDTO);
                } catch (IncompleteKeyException e) {
                    throw new FatalException("storeDbRoleMappings() caught IncompleteKeyException");
                }
            }
        }
    }
}
