/*
 * An AuditWriter that writes nothing. startAudit hands back null instead of an AuditRecord, and
 * auditUpdateDetails and writeAudit return at once whatever they are given.
 */
package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * experimental class for writing audit records into the database; does nothing yet
 */
public class DbAuditWriter extends AuditWriter
{
  public DbAuditWriter()
  {
    super();
  }

  @Override
  public AuditRecord startAudit(final DsReference dsref, final AuditAction updateAction, final String logicalTag, final DAO dao,
      final Key dtoKey, final DTO dto)
  {
    // StandardAuditor passes this null record straight back into auditUpdateDetails and
    // writeAudit, which ignore it, so a null here causes no failure in that call sequence.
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
