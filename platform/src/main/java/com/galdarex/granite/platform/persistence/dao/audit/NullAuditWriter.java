/*
 * Lets auditing stay switched on while producing no output. startAudit returns null, and
 * auditUpdateDetails and writeAudit return at once, so StandardAuditor still walks changed fields
 * and calls every method but nothing is recorded.
 */
package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * The do-nothing implementation of an AuditWriter subclass. It does just that -- nothing.
 */
public class NullAuditWriter extends AuditWriter
{
  public NullAuditWriter()
  {
    super();
  }

  @Override
  public AuditRecord startAudit(final DsReference dsref, final AuditAction updateAction, final String logicalTag, final DAO dao,
      final Key dtoKey, final DTO dto)
  {
    // Null is a safe record to return here only because this class's own auditUpdateDetails and
    // writeAudit never read it; StandardAuditor passes it through to them unchecked.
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
