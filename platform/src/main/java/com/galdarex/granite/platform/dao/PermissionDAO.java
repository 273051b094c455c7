package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.sql.SQLException;

/**
 * The <code>PermissionDAO</code> is a generated DAO for the
 * <code>PERMISSION</code> table.
 */
public class PermissionDAO extends
        com.galdarex.granite.platform.dao.generated.PermissionDAO {

    /**
     * Insert the given partial/complete DTO as a new row.  If no bit position
     * has been set, the next free bit position for the application is used.
     * @param ds          A reference to a particular database
     * @param dto         The object to be inserted.
     * @return The key resulting from the insert
     * @throws SQLException The usual
     */
    @Override
    public Key insert(DsReference ds, PermissionDTO dto) throws SQLException {

        // An explicitly set bit position, including 0, is kept as is. Only a position that was
        // never set is computed.
        if (!dto.isDirtyBitPosition()) {
            // The application id is bound as the single parameter.
            String maxBitPositionSql = String.format("select max (%s) from %s where %s = ?"
                                                     , getColumnName(PermissionDTO.FIELD_BitPosition)
                                                     , getTableName()
                                                     , getColumnName(PermissionDTO.FIELD_ApplicationId));

            Integer maxBitPosition = JDBCUtils.doIntegerSingleQuery(ds.getConnection(), maxBitPositionSql, dto.getApplicationId());

            // A null maximum means the application has no permissions yet, so it starts at 0.
            // Otherwise the next position is used, e.g. a maximum of 7 gives 8.
            dto.setBitPosition(maxBitPosition == null ? 0 : maxBitPosition.intValue() + 1);
        }

        return super.insert(ds, dto);
    }

    private String getColumnName(int fieldNo) {
        FieldMetadata fieldMetadata = getFieldMetadata(fieldNo);
        return fieldMetadata.getColumnName();
    }
}
