package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.session.UserSession;

/**
 * The base level auditor to audit DAO operations
 */

public class DatabaseAuditor {

	private DatabaseAuditWriter auditWriter = new DatabaseAuditWriter();
	private boolean auditOn = true;

	/**
	 * This is the common place for performing all kinds of audit.
	 * 
	 * @param session
	 *            : The currently logged in user's session
	 * @param dao
	 *            : The concerned DAO
	 * @param dto
	 *            : The concerned DTO for which operation has to be audited
	 * @param action
	 *            : action, that at times is required for audit purposes
	 */
	public void audit(UserSession session, DAO dao, DTO dto, AuditAction action) {
		// Auditing stops when it is switched off or when setAuditWriter was given null.
		DatabaseAuditWriter writer = getAuditWriter();
		if (!isAudited() || writer == null) {
			return;
		}
		// A null dto records nothing.
		if (dto != null) {
			// ADD writes only the header row. Every other action writes one detail row per changed
			// audited field and no header.
			if (action == AuditAction.ADD) {
				writer.startAudit(session, action, dto);
			} else {
				for (FieldMetadata fieldMetaData : dao.getFieldMetadatas()) {
					Field fld = dto.getField(fieldMetaData.getDtoFieldNo());
					// The cast relies on every field reporting isAudited() being an AuditedField.
					if (fld.isAudited() && ((AuditedField) fld).isChanged()) {
						writer.auditUpdateDetails(session, dto, fieldMetaData, (AuditedField) fld);
					}
				}
			}
		}
	}

	/**
	 * Checks if the object is to be audited
	 * 
	 * @return : returns whether audit is to be done
	 */
	public boolean isAudited() {
		return this.auditOn;
	}

	/**
	 * Sets whether audit is to be enabled
	 * 
	 * @param yesNo
	 *            whether audit is to be enabled
	 */
	public void setAudited(boolean yesNo) {
		this.auditOn = yesNo;
	}

	/**
	 * Set the DAO specific auditwriter
	 */
	public void setAuditWriter(DatabaseAuditWriter writer) {
		this.auditWriter = writer;
	}

	/**
	 * Gets the DAO specific auditwriter
	 */
	public DatabaseAuditWriter getAuditWriter() {
		return this.auditWriter;
	}
}
