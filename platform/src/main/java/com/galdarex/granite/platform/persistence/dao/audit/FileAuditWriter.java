/*
 * Appends each audit to a text file as a block of lines. startAudit opens the file and writes a
 * timestamp-and-user line and an action-and-tag line. auditUpdateDetails adds one line per changed
 * field. writeAudit ends the block with "End" and closes the file. Because the open writer and
 * line buffer live in instance fields, calls must run in that order and one audit at a time per
 * instance.
 */
package com.galdarex.granite.platform.persistence.dao.audit;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AuditedField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.Properties;

/**
 * An AuditWriter that appends audits as text to a file. The file name and user name are taken from the "filename"
 * and "username" properties, defaulting to "audit.txt" and "unknown".
 */
public class FileAuditWriter extends AuditWriter
{

  /**
   * Set only by startAudit and closed by writeAudit, so auditUpdateDetails and writeAudit work
   * only after a successful startAudit.
   */
  private PrintWriter   writer  = null;

  /**
   * One buffer reused for every output line; each new line first clears it with setLength(0)
   * instead of allocating a new builder.
   */
  private StringBuilder builder = null;

  public FileAuditWriter()
  {
    super();
  }

  @Override
  public AuditRecord startAudit(final DsReference dsref, final AuditAction updateAction, final String logicalTag, final DAO dao,
      final Key key, final DTO dto)
  {
    String filename = null;
    String user = null;

    final Properties props = getProperties();

    if (props != null)
    {
      filename = props.getProperty("filename");
      user = props.getProperty("username");
    }

    // Missing properties or keys fall back to defaults, so with no properties set the audit goes
    // to audit.txt, resolved against the working directory, credited to "unknown".
    if (filename == null)
      filename = "audit.txt";

    if (user == null)
      user = "unknown";

    final File file = new File(filename);

    try
    {
      // Opened in append mode, so each audit adds a block to the end of the file rather than
      // replacing earlier audits.
      this.writer = new PrintWriter(new FileWriter(file, true));
    }
    catch (final IOException ex)
    {
      ex.printStackTrace();
      this.writer = null;
      // Rethrown unchecked because startAudit declares no checked exceptions; the caller sees the
      // failure and gets no record.
      throw new UncheckedIOException("Cannot open audit file " + file.getPath(), ex);
    }

    final Date date = new Date();
    this.builder = new StringBuilder();

    this.builder.append(date.toString()).append(" by ").append(user);
    this.writer.println(this.builder.toString());
    this.builder.setLength(0);

    this.builder.append(updateAction.toString()).append(" ").append(logicalTag);

    // Only DELETE lines carry the key; for example, tag Foo with key K gives the line "DELETE Foo
    // Key K".
    if (updateAction == AuditAction.DELETE)
    {
      this.builder.append(" Key ").append(key.toString());
    }

    this.writer.println(this.builder.toString());

    return new AuditRecord();
  }

  @Override
  public void auditUpdateDetails(final DsReference dsref, final AuditRecord auditRecord, final DAO dao, final DTO dto,
      final FieldMetadata fmeta, final AuditedField afield)
  {
    this.builder.setLength(0);

    this.builder.append("Field '").append(fmeta.getFieldName()).append("' Old value: ").append(afield.getOldValue());
    this.builder.append(" New value: ").append(afield.get());

    this.writer.println(this.builder.toString());

    return;
  }

  @Override
  public void writeAudit(final DsReference dsref, final AuditRecord auditRecord)
  {
    // The "End" line marks where this audit's block stops; after close, the next audit must begin
    // with startAudit, which reopens the file.
    this.writer.println("End");
    this.writer.flush();
    this.writer.close();

    return;
  }
}
