package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;

import java.util.Properties;

/**
 * The Auditor is responsible for decisions a DAO has to make during an audited activity -- how and when to audit.
 * <p>
 * An Auditor can be set to audit or not audit, as necessary, with the <code>audit</code> method having a call to
 * <code>isAudited()</code> to check on the flag appropriately.
 * <p>
 * Users can extend this class to implement a new Auditor.
 */
public abstract class Auditor
{

  /**
   * Properties are entirely user dependent, and are not used by any code in the platform.
   * <p>
   * You can leave properties null if you don't want to use them.
   */
  private Properties  properties  = null;

  /**
   * The AuditWriter that writes out the audits; may be null.
   */
  private AuditWriter auditWriter = null;

  /**
   * A new Auditor has auditing on but no writer, so StandardAuditor records nothing until
   * setAuditWriter is called.
   */
  public Auditor()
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
    // Stored by reference; null clears any earlier properties.
    this.properties = properties;
  }

  /**
   * Return the properties. By default, these are null unless someone has set them to be other than null.
   * 
   * @return properties
   */
  public Properties getProperties()
  {
    // Null unless set, so callers must check before reading keys.
    return properties;
  }

  /**
   * Whether auditing is on. On by default.
   */
  private boolean auditOn = true;

  /**
   * Indicate whether auditing is on or not.
   */
  public boolean isAudited()
  {
    // Reports only the flag; a writer may still be missing, so audit methods must check both.
    return this.auditOn;
  }

  /**
   * Turn the auditing flag on/off (true/false).
   * 
   * @param _auditOn
   *          boolean to set the status of auditing.
   */
  public void setAudited(final boolean _auditOn)
  {
    // StandardAuditor reads the flag once at the start of each audit call, so a change applies
    // from the next call.
    this.auditOn = _auditOn;
    return;
  }

  /**
   * Set the audit writer.
   */
  public void setAuditWriter(final AuditWriter _auditWriter)
  {
    // Null is accepted and turns every StandardAuditor audit into a no-op; a NullAuditWriter gives
    // the same silence while the writer is still non-null.
    this.auditWriter = _auditWriter;

    return;
  }

  /**
   * Return the current audit writer. There is no guarantee that it is not null. If you have code that checks audit
   * status before trying to use an audit writer, it is up to that code to check for a null writer.
   * 
   * @return auditWriter to use
   */
  public AuditWriter getAuditWriter()
  {
    // May be null; callers test it after checking isAudited.
    return this.auditWriter;
  }

  /**
   * Audit the object being updated, if there is an object. If this Auditor's "auditing state" doesn't allow it to audit
   * anything, then just return.
   * <p>
   * Audit records <i>must</i> include a way to uniquely identify the DAO and Auditor that hold and control the current
   * DTO information.
   * <p>
   * This method <i>must</i> check the audit state by calling <code>isAudited</code> first before doing anything else.
   * 
   * @param dsref
   *          The DsReference instance of the DAO doing the audit.
   * @param dao
   *          The DAO doing the audit.
   * @param dto
   *          The DTO being audited. This contains the new information.
   * @param auditAction
   *          Audit action that is occurring with this call.
   */
  public abstract void audit(DsReference dsref, DAO dao, DTO dto, AuditAction auditAction);

  /**
   * Audit the deletion of an object.
   * <p>
   * Audit records <i>must</i> include a way to uniquely identify the DAO and Auditor that hold and control the key
   * information.
   * 
   * @param dsref
   *          The DsReference instance of the DAO doing the audit.
   * @param dao
   *          The DAO doing the audit.
   * @param key
   *          The Key that is doing the delete.
   * @param auditAction
   *          Audit action that is occurring with this call.
   */
  public abstract void audit(DsReference dsref, DAO dao, Key key, AuditAction auditAction);

  /**
   * Write a basic audit record that isn't associated with any specific field in any DTO.
   * 
   * @param dsref
   *          The DsReference instance of the DAO doing the audit.
   * @param activity
   *          The activity being audited or a message about that activity. This is free text.
   */
  public abstract void audit(DsReference dsref, String activity);
}
