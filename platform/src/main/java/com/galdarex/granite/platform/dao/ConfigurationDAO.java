package com.galdarex.granite.platform.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.AggregateKey;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.sql.SQLException;
import java.util.Arrays;

public class ConfigurationDAO extends
        com.galdarex.granite.platform.dao.generated.ConfigurationDAO {
    /**
     * Deletes a particular object from the configuration table.
     * @param ds          A reference to a particular database
     * @param applicationId  The application that owns the object
     * @param keyname     The specific entity key being changed
     * @throws IncompleteKeyException if keyname is null or empty, or applicationId is null or not positive.
     * @throws SQLException
     */
    public void delete(DsReference ds, final Long applicationId, final String keyname)
            throws IncompleteKeyException, SQLException {

        // Rejects an incomplete key before any SQL is built. An application id of zero or less
        // counts as missing.
        if (keyname == null || keyname.isEmpty() || applicationId == null
                || applicationId <= 0) {
            throw new IncompleteKeyException();
        }

        StringBuilder sb = new StringBuilder("delete from ").append(getTableName()).append(" where ");
        // The where clause is built from the first index's columns, and the parameters below are
        // bound against the same index.
        KeyMetadata appAndName = new KeyMetadata(Arrays.copyOf(getIndexMetadata()[0].getFields(), 2));
        DaoUtils.appendKeyAsWhere(sb, null, appAndName);
        JDBCUtils.doUpdateQuery(ds.getConnection(), sb.toString(), DaoUtils.getKeyAsParameters(appAndName, new AggregateKey() {
            @Override
            public Object[] getKeyFields() {
                // The order must follow the columns of getIndexMetadata()[0], since the values are
                // bound by position.
                return new Object[]{applicationId, keyname};
            }

            @Override
            protected void setKeyFields(Object[] args) {}

            @Override
            public boolean isKeyComplete() {
                // Always reports complete, because the guard at the top has already checked both
                // fields.
                return true;
            }
        }));
    }
}
