package com.galdarex.granite.platform.persistence.dao.archive;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;

import java.sql.SQLException;

/**
 * The StandardArchiver does the platform's archiving based on the archiving flag of the Archiver and the
 * ArchiveWriter instance it holds.
 */
public class StandardArchiver extends Archiver
{

  public StandardArchiver(final ArchiveWriter _archiver)
  {
    super();
    // The writer may be null; construction still succeeds and archive then does nothing.
    setArchiveWriter(_archiver);
    return;
  }

  /**
   * Archive the object being updated, if there is an object. If this Archiver's "archiving state" doesn't allow it to
   * archive anything, then just return.
   * <p>
   * For the StandardArchiver, we use the isArchived state and the ArchiveWriter instance to direct how archiving is
   * done; if there is no ArchiveWriter, nothing is archived.
   * 
   * @param dsref
   *          The DsReference of the DAO doing the archive.
   * @param dao
   *          The DAO doing the archive.
   * @param key
   *          The key of the object being archived.
   * @throws SQLException
   *           if there are any problems creating SQL commands or executing them
   * @throws IncompleteKeyException
   */
  @Override
  public void archive(final DsReference dsref, final DAO dao, final Key key) throws SQLException, IncompleteKeyException
  {
    /* Get out of here fast */

    if (isArchived() == false) { return; }

    // Read on every call, so a writer set after construction is used from the next archive.
    final ArchiveWriter archiveWriter = getArchiveWriter();

    // A missing writer means nothing to archive rather than an error, even with archiving on.
    if (archiveWriter != null)
    {
      // Exceptions from the writer pass straight through to the caller.
      archiveWriter.archive(dsref, dao, key);
    }

    return;
  }
}
