package com.galdarex.granite.platform.persistence.dao.audit;

/**
 * The details for an audited activity.
 * <p>
 * These details are blank for the time being. Users need to define their own classes here and then use them.
 */
public class AuditDetail
{

  /**
   * Carries no fields, so instances differ only when subclassed.
   */
  public AuditDetail()
  {
    super();
  }

}
