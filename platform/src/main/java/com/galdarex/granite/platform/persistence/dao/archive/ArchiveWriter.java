package com.galdarex.granite.platform.persistence.dao.archive;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The ArchiveWriter is an abstract class for all classes, which can write Archive records. Any subclass can write an
 * archive record in its own way. But every archive record should at least contain the following contents:
 * <p>
 * The date of the archive. The account information (or other identifying info) of the DAO which makes the change. The
 * tag of the DTO being archived The name of the DAO being used. The key of the DTO being archived.
 * <p>
 * All of this information is available in the DAO or DTO or the DsReference object.
 */
public abstract class ArchiveWriter
{
  /**
   * Properties are entirely user dependent, and are not used by any code in the platform.
   * <p>
   * You can leave properties null if you don't want to use them.
   */
  private Properties properties = null;

  /**
   * Subclasses start with no properties, and a writer needs none to be usable.
   */
  public ArchiveWriter()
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
    // The reference is stored as given; passing null clears any earlier properties, and nothing in
    // this class reads them.
    this.properties = properties;
  }

  /**
   * Return the properties. By default, these are null unless someone has set them to be other than null.
   * 
   * @return properties
   */
  public Properties getProperties()
  {
    // Null until setProperties has been called with a non-null value, so callers must check before
    // reading keys.
    return properties;
  }

  /**
   * Write an archive record with characteristics depending on the subclass of the ArchiveWriter being used.
   * <p>
   * In every case, however dissimilar or different from other ArchiveWriter subclasses, archive records <b>must</b>
   * provide enough information to identify the DAO and DTO and fields that were archived.
   * 
   * @param dsref
   *          The DsReference of the DAO doing the archive.
   * @param dao
   *          The DAO doing the archive.
   * @param key
   *          The key of the object being archived.
   * @throws SQLException
   *           If there is a problem creating a SQL command or executing it.
   */
  public abstract void archive(final DsReference dsref, final DAO dao, final Key key) throws IncompleteKeyException, SQLException;
}
