package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.util.Properties;

/**
 * An AuditWriter is responsible for all output from an Auditor. The Auditor makes auditing calls to the AuditWriter,
 * which in turn formats the audit and writes it out as desired. The details are kept in the subclass of the
 * AuditWriter, not in the abstract class methods defined here.
 * <p>
 * Every saved audit entry must <i>always</i> contain enough information to identify the tag, the key, and the DAO
 * that is being audited. If a DTO is being added, the key may be null.
 * <p>
 * Changed fields must be listed by the subclass if they differ between the new and old DTO values. How? Use
 * AuditedField.isChanged() to determine that.
 */
public abstract class AuditWriter
{
  /**
   * Properties are entirely user dependent, and are not used by any code in the platform.
   * <p>
   * You can leave properties null if you don't want to use them.
   */
  private Properties properties = null;

  /**
   * StandardAuditor calls a writer in the order startAudit, then zero or more auditUpdateDetails,
   * then writeAudit, passing along the record that startAudit returned, even when that record is
   * null. Subclasses may keep per-audit state between these calls.
   */
  public AuditWriter()
  {
    super();
  }

  /**
   * Allow the user to set properties. Properties are entirely user dependent, and are not used by any code in the
   * platform.
   * 
   * @param properties
   */
  public void setProperties(final Properties properties)
  {
    // Stored by reference; FileAuditWriter reads its filename and username keys on every
    // startAudit, so a change applies from the next audit.
    this.properties = properties;
  }

  /**
   * Return the properties. By default, these are null unless someone has set them to be other than null.
   * 
   * @return properties
   */
  public Properties getProperties()
  {
    // Null unless set; subclasses reading keys must handle that, as FileAuditWriter does by
    // falling back to its defaults.
    return properties;
  }

  /**
   * Start an audit for the given DAO and an AuditAction and return an AuditRecord.
   * <p>
   * The following details are expected as part of every audit record.
   * <ul>
   * <li>User ID</li>
   * <li>Timestamp</li>
   * <li>Name of DAO that is performing this</li>
   * <li>AuditAction (add, update, delete or other)</li>
   * <li>Tag of DTO changed</li>
   * <li>Key of DTO changed</li>
   * </ul>
   * 
   * @param dsref
   *          DsReference instance representing the DAO being audited.
   * @param updateAction
   *          The AuditAction that is occurring.
   * @param logicalTag
   *          The logical tag for the DTO (or whatever object is being audited).
   * @param dao
   *          The DAO instance doing the work. May be null for audits not tied to a DAO.
   * @param key
   *          The key of the DTO being deleted; may be null.
   * @param dto
   *          The new or updated DTO; may be null.
   * @return auditRecord
   */
  public abstract AuditRecord startAudit(DsReference dsref, AuditAction updateAction, String logicalTag, DAO dao, Key key, DTO dto);

  /**
   * Add details about a changed audited field to the AuditRecord that has already been generated for this activity.
   * At the very least, it must set up enough information to identify the field being audited, the new value, and the
   * old value.
   * 
   * @param dsref
   *          DsReference instance of the DAO and DB pool that the activity is auditing.
   * @param auditRecord
   *          The AuditRecord that has been previously generated for this particular audited activity.
   * @param dao
   *          The DAO instance doing the audit.
   * @param dto
   *          The DTO being updated.
   * @param fmeta
   *          The field metadata for the given field.
   * @param afield
   *          The audited field from the DTO.
   */
  public abstract void auditUpdateDetails(DsReference dsref, AuditRecord auditRecord, DAO dao, DTO dto,
                                          FieldMetadata fmeta, AuditedField afield);

  /**
   * Write the audit to wherever it is supposed to be going.
   * 
   * @param dsref
   *          DsReference instance of the DAO and DB pool that the activity is auditing.
   * @param auditRecord
   *          The AuditRecord that has been previously generated for this particular audited activity.
   */
  public abstract void writeAudit(DsReference dsref, AuditRecord auditRecord);
}
