/*
 * Sends audits nowhere. Each of the three AuditWriter methods returns right away: startAudit with
 * a null record, auditUpdateDetails and writeAudit with no effect. The passed data source
 * reference, DAO, key, DTO and field details are all ignored.
 */
package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * an experimental way of sending an audit record somewhere else; does nothing yet
 */
public class MsgAuditWriter extends AuditWriter
{
  public MsgAuditWriter()
  {
    super();
  }

  @Override
  public AuditRecord startAudit(final DsReference dsref, final AuditAction updateAction, final String logicalTag, final DAO dao,
      final Key dtoKey, final DTO dto)
  {
    // No AuditRecord is built, so the record later handed back to auditUpdateDetails and
    // writeAudit is null; both ignore it, so StandardAuditor runs to the end.
    return null;
  }

  @Override
  public void auditUpdateDetails(final DsReference dsref, final AuditRecord auditRecord, final DAO dao, final DTO dto,
      final FieldMetadata fmeta, final AuditedField afield)
  {
    return;
  }

  @Override
  public void writeAudit(final DsReference dsref, final AuditRecord auditRecord)
  {
    return;
  }
}
