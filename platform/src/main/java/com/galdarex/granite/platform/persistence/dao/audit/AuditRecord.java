package com.galdarex.granite.platform.persistence.dao.audit;

/**
 * The audit-wide details for an audited activity. In other words, per audit. This could be per DTO change (update,
 * delete, or add), or for any other audited activity.
 * <p>
 * These details are also blank at this time.
 */
public class AuditRecord
{

  /**
   * No fields; a bare instance only ties together the calls of one audit.
   */
  public AuditRecord()
  {
    super();
  }

}
