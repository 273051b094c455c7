/*
 * Extends the generated user DAO with a direct SQL update of import_user_id and with loading and
 * saving of the user's database-role mappings, the collection held in the field whose metadata
 * index is 12. loadSubordinates runs the inherited loading, then reads every user_db_role_map row
 * for the user's key into that DTO field. storeSubordinates runs the inherited store, then replays
 * the collection's recorded deletions and additions through the child DAO. Deletions go first, and
 * each added mapping is given the parent's user id before insertion.
 */
package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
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
import com.galdarex.granite.platform.persistence.key.SimpleKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.sql.SQLException;
import java.util.ArrayList;

public class UserDAO extends com.galdarex.granite.platform.dao.generated.UserDAO {

	public void updateImportUserId(DsReference ds, LongKey userKey, Long importUserId) throws SQLException {
		String sql;
		Object[] params;
		
		// A null id is written as a literal SQL NULL rather than bound, so the parameter array
		// then holds only the user key.
		if (importUserId == null) {
			sql = "update users set import_user_id = null where user_id = ?";
			params = new Object[] { userKey.getKeyValue() };
		} else {
			sql = "update users set import_user_id = ? where user_id = ?";
			params = new Object[] { importUserId, userKey.getKeyValue() };
		}
		
		JDBCUtils.doUpdateQuery(ds.getConnection(), sql, params);
		
	}

    /**
     * Overrides generated method to add loading of db_roles_maps
     */
    @Override
    public void loadSubordinates(DsReference ds, UserDTO dto, FetchSet fetchSet) throws SQLException, IncompleteKeyException {
        super.loadSubordinates(ds, dto, fetchSet);
        // A null fetch set means fetch everything; otherwise mappings load only when field 12 is
        // part of the set.
        if (fetchSet == null || fetchSet.isFetched(12, this)) {
            loadDbRoleMappings(ds, dto);
        }
    }


    public void loadDbRoleMappings(DsReference ds, UserDTO dto) throws SQLException, IncompleteKeyException {
            // Attempt to load fields for an existing item.
            FieldMetadata fieldMetadata = getFieldMetadata(12);
            Field ourResultField = dto.getField(fieldMetadata.getDtoFieldNo());

            SimpleKey ourKey = (SimpleKey) dto.getKey();

            String sql = "select * from user_db_role_map where user_id = ?";
            // Bind values come from the DTO's key through the key metadata and fill the single
            // user_id placeholder.
            Object[] params = DaoUtils.getKeyAsParameters(getKeyMetadata(), ourKey);
            ArrayList results = JDBCUtils.doQuery(ds.getConnection(), sql, params, fieldMetadata.getJavaClass(),
                    DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass()), -1);

            // The rows, possibly none when the user has no mappings, are handed to the collection
            // field's load.
            ourResultField.load(results);
    }

    @Override
    protected void storeSubordinates(DsReference ds, Key key, UserDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {
        super.storeSubordinates(ds, key, dto);
        storeDbRoleMappings(ds, key, dto);
    }


    protected void storeDbRoleMappings(DsReference ds, Key key, UserDTO dto) throws SQLException, IncompleteKeyException, NotUpdatedException {

        FieldMetadata fieldMetadata = getFieldMetadata(12);
        Field dtoField = fieldMetadata.getDtoField(dto);

        // A field that is not dirty has no recorded changes, so no mapping rows are touched.
        if (!dtoField.isDirty())
            return;

        DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
        CollectionField<UserDbRoleMapDTO> collectionField = (CollectionField<UserDbRoleMapDTO>) dtoField;
        // Either list may be null, in which case that step is skipped; deletions are applied
        // before insertions.
        if (collectionField.getDeletedObjects() != null) {
            for (UserDbRoleMapDTO userDbRoleMapDTO : collectionField.getDeletedObjects()) {
                try {
                    childDAO.delete(ds, userDbRoleMapDTO.getKey());
                } catch (IncompleteKeyException e) {
                    // FatalException is not in this method's throws clause, so it must be
                    // unchecked and passes straight to the caller.
                    throw new FatalException("storeDbRoleMappings() caught IncompleteKeyException");
                }

            }
        }
        if (collectionField.getAddedObjects() != null) {

            for (UserDbRoleMapDTO userDbRoleMapDTO : collectionField.getAddedObjects()) {
                // Stamping the parent's id here means callers adding mappings need not set userId
                // themselves.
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
