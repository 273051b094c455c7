/*
 * Archives nothing: archive ignores the data source reference, DAO and key it receives and returns
 * at once, so an Archiver using this writer writes no record and throws neither declared
 * exception.
 */
package com.galdarex.granite.platform.persistence.dao.archive;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;

import java.sql.SQLException;

/**
 * A default, experimental ArchiveWriter that is not able to do anything yet.
 */
public class FileArchiveWriter extends ArchiveWriter
{
  public FileArchiveWriter()
  {
    super();
  }

  @Override
  public void archive(final DsReference dsref, final DAO dao, final Key oldKey) throws IncompleteKeyException, SQLException
  {
    return;
  }

}
