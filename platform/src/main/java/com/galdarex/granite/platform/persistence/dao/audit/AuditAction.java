package com.galdarex.granite.platform.persistence.dao.audit;

/**
 * The actions that are recognized by the audit system. The value OTHER is a catch-all for any event that is not an
 * add, update or delete but is audited anyway.
 */
public enum AuditAction
{
  /**
   * OTHER is what StandardAuditor uses for free-text audits with no DTO or key.
   */
  ADD, UPDATE, DELETE, OTHER;
}
