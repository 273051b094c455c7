package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * The StandardAuditor is the default auditor for DAOs. It hands the audit to its AuditWriter when auditing is on.
 * <p>
 * For updates, the changed values are tracked field-by-field (see AuditedField) and each changed audited field is
 * reported with its old and new value.
 */
public class StandardAuditor extends Auditor
{
  /*************************** Audit Interface ********************************************/

  /**
   * If auditing is on and there is an AuditWriter, start an audit record for the DTO class of the DAO. For updates,
   * every audited field that has changed is added to the record. The record is then written.
   */
  @Override
  public void audit(final DsReference dsref, final DAO dao, final DTO dto, final AuditAction updateAction)
  {
    AuditRecord record = null;

    // When auditing is off, nothing reaches the writer, not even startAudit.
    if (!isAudited())
      return;

    /* Need the audit writer to get the job done */

    final AuditWriter writer = getAuditWriter();

    if (writer != null)
    {
      // DTO audits are tagged with the DAO's DTO class name and no key; the record is used as
      // returned, even null.
      record = writer.startAudit(dsref, updateAction, dao.getDTOClass().getName(), dao, null, dto);

      /*
       * For updates, step through the field metadata of the DAO and report every audited DTO field that has changed.
       */
      if (updateAction == AuditAction.UPDATE && (dto != null))
      {
        // Only fields listed in the DAO's field metadata are checked; a DTO field with no metadata
        // entry is never reported.
        for (FieldMetadata fmeta : dao.getFieldMetadatas())
        {
          Field dtoField = dto.getField(fmeta.getDtoFieldNo());

          // Both tests are needed: the field must be an AuditedField to track changes and must
          // also have auditing turned on.
          if (dtoField instanceof AuditedField && dtoField.isAudited())
          {
            // Cast to AuditedField to get access to isChanged
            AuditedField auditedField = (AuditedField) dtoField;
            if (auditedField.isChanged())
            {
              writer.auditUpdateDetails(dsref, record, dao, dto, fmeta, auditedField);
            }
          }
        }
      }

      // Written even when no field changed, so an update with no changes still produces a record.
      writer.writeAudit(dsref, record);
    }
  }

  /**
   * Audit the deletion of an object. Only DELETE actions are audited here, and only if auditing is on and there is an
   * AuditWriter.
   */
  @Override
  public void audit(final DsReference dsref, final DAO dao, final Key dtoKey, final AuditAction updateAction)
  {
    AuditWriter writer;
    AuditRecord record;
    // Checked before the flag: any action other than DELETE returns at once, whatever the auditing
    // state.
    if (updateAction != AuditAction.DELETE)
    {
      return;
    }
    if (!isAudited())
      return;

    writer = getAuditWriter();

    if (writer != null)
    {
      // The DTO is null here; the key alone identifies the deleted object.
      record = writer.startAudit(dsref, updateAction, dao.getDTOClass().getName(), dao, dtoKey, null);
      writer.writeAudit(dsref, record);
    }

    return;
  }

  /**
   * Write something to the audit.
   */
  @Override
  public void audit(final DsReference dsref, final String activity)
  {
    AuditWriter writer;

    writer = getAuditWriter();

    if (isAudited() && writer != null)
    {
      // The free-text activity takes the tag's place, with no DAO, key or DTO.
      final AuditRecord record = writer.startAudit(dsref, AuditAction.OTHER, activity, null, null, null);
      writer.writeAudit(dsref, record);
    }

    return;
  }
}
