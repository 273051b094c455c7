/*
 * Writes audit rows over the session's active connection: one header row when a DTO is audited as
 * inserted, and one detail row for each changed field. Each write first fetches its new row id
 * from a database sequence, then inserts with a prepared statement. SQL errors are logged and
 * swallowed, so callers never see a failure.
 */
package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseAuditWriter {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(DatabaseAuditor.class);

	private static final String AddAudit = "INSERT INTO OCF_AUDITTRAIL (INST_ID, TARGET_OBJECT_INST_ID, TYPE, TIMESTAMP, MODIFIED_BY,  OPERATION) VALUES ( ?, ?, ?, ?, ?, ?)";

	private static final String AddDetailAudit = "INSERT INTO OCF_AUDITTRAILDETAIL (DETAIL_INST_ID, ITEM_CHANGED, PREVIOUS_VALUE, NEW_VALUE) VALUES (?, ?, ?, ?)";

	/**
	 * Each call reads the next value of this sequence and uses it as the new header row's INST_ID.
	 */
	private static final String getAuditTrailIDPattern = "Select ocf_audittrail_id.nextval from dual";

	private static final String getAuditTrailDetailIDPattern = "Select ocf_audittraildetail_id.nextval from dual";

	/**
	 * This method would do the audit of insertion of the dto
	 * 
	 * @param session
	 *            : The currently logged in user's session
	 * @param action
	 *            : action, that at times is required for audit purposes
	 * @param dto
	 *            : The concerned DTO for which operation has to be audited
	 */

	public void startAudit(UserSession session, AuditAction action, DTO dto) {
		try {
			// Stays 0 if the sequence query returns no row, and that 0 is then inserted as the id.
			long auditId = 0;
			Connection connection = session.getActiveDsReference().getConnection();
			try (PreparedStatement pst = connection.prepareStatement(getAuditTrailIDPattern);
					ResultSet rs = pst.executeQuery()) {
				if (rs.next()) {
					auditId = rs.getLong(1);
				}
			}
			try (PreparedStatement statement = connection.prepareStatement(AddAudit)) {
				statement.setLong(1, auditId);
				// The DTO key must be a LongKey; any other key type throws ClassCastException
				// here, which the SQLException handler does not catch.
				statement.setLong(2, ((LongKey)dto.getKey()).getKeyValue());
				statement.setString(3, dto.getClass().getSimpleName());
				// The timestamp is stored as epoch milliseconds in a numeric column, not as a SQL
				// date.
				statement.setLong(4, System.currentTimeMillis());
				statement.setString(5, session.getActiveUserName());
				statement.setString(6, action.toString());
				statement.executeUpdate();
			}
		} catch (SQLException e) {
			// Only logged, so a failed audit leaves no row and the caller carries on.
			log.error(e.getMessage(), e);
		}
	}

	public void auditUpdateDetails(UserSession session, DTO dto, FieldMetadata fieldMeta, AuditedField field) {
		try {
			long auditDetailId = 0;
			Connection connection = session.getActiveDsReference().getConnection();
			try (PreparedStatement pst = connection.prepareStatement(getAuditTrailDetailIDPattern);
					ResultSet rs = pst.executeQuery()) {
				if (rs.next()) {
					auditDetailId = rs.getLong(1);
				}
			}
			// insert into audit
			try (PreparedStatement statement = connection.prepareStatement(AddDetailAudit)) {
				statement.setLong(1, auditDetailId);
				statement.setString(2, fieldMeta.getFieldName());
				// A null old value is stored as an empty string, so null and empty look the same
				// in the trail.
				statement.setString(3, (field.getOldValue() != null) ? field.getOldValue().toString() : "");
				statement.setString(4, field.toString());
				statement.executeUpdate();
			}

		} catch (SQLException e) {

			log.error(e.getMessage(), e);
		}
	}

}
