package com.galdarex.granite.platform.persistence.dao.archive;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.Key;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The Archiver is an abstract class for all classes that govern what archive activities will occur. Such activities
 * consist of controlling whether archive activity occurs at all and maintaining the ArchiveWriter (though the actual
 * instructions for writing archive records are left up to each ArchiveWriter subclass and its own archive( ) method).
 * <p>
 * An Archiver can be set to archive or not archive, as necessary, with the <code>archive</code> method having a call
 * to <code>isArchived()</code> to check on the flag appropriately.
 * <p>
 * Developers can write any new Archiver classes they desire.
 */
public abstract class Archiver
{
  /**
   * Properties are entirely user dependent, and are not used by any code in the platform.
   * <p>
   * You can leave properties null if you don't want to use them.
   */
  private Properties    properties   = null;

  /**
   * Archiving is turned on by default.
   */
  private boolean       archivingOn  = true;

  /**
   * The writer that produces the archive records; may be null.
   */
  private ArchiveWriter archiveWriter = null;

  /**
   * A new Archiver has archiving on but no writer and no properties, so a subclass that depends on
   * a writer archives nothing until one is set.
   */
  public Archiver()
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
   * Indicate whether we archive or not. The default is that archiving is on.
   * <p>
   * Any user created Archiver class can use this flag to set the archive status, but they don't have to.
   */
  public boolean isArchived()
  {
    // Reports only the flag; a true value does not mean a writer is present.
    return this.archivingOn;
  }

  /**
   * Set the archive writer.
   * <p>
   * Any user created Archiver class can use an archive writer, but they don't have to.
   */
  public void setArchiveWriter(final ArchiveWriter _archiveWriter)
  {
    // Null is accepted and removes the writer; StandardArchiver then archives nothing even with
    // the flag on.
    this.archiveWriter = _archiveWriter;

    return;
  }

  /**
   * Return the archive writer. There is no guarantee that it is not null. If you have code that checks archive status
   * before trying to use an archive writer, it is up to that code to check for a null writer.
   * 
   * @return archiveWriter to use
   */
  public ArchiveWriter getArchiveWriter()
  {
    // Callers must test for null themselves; the flag and the writer are set independently and can
    // disagree.
    return this.archiveWriter;
  }

  /**
   * Turn the archiving flag on/off (true/false).
   * <p>
   * Any user created Archiver class can use this flag to set the archive status, but they don't have to.
   * 
   * @param _archivingOn
   *          boolean to set the status of archiving.
   */
  public void setArchived(final boolean _archivingOn)
  {
    // Takes effect on the next archive call, since archive methods test the flag before any other
    // work.
    this.archivingOn = _archivingOn;
    return;
  }

  /**
   * Archive the object being updated, if there is an object. If this Archiver's "archiving state" doesn't allow it to
   * archive anything, then just return. There are no specific rules for when archiving should actually occur. That is
   * left up to subclasses to determine.
   * <p>
   * Archive records <i>must</i> include a way to uniquely identify the DAO and Archiver that hold the Key information.
   * <p>
   * This method <i>must</i> check the archive state by calling <code>isArchived</code> first before doing anything
   * else.
   * 
   * @param dsref
   *          The DsReference of the DAO doing the archive.
   * @param dao
   *          The DAO doing the archive.
   * @param key
   *          The key of the object being archived.
   * @throws SQLException
   */
  public abstract void archive(DsReference dsref, DAO dao, Key key) throws IncompleteKeyException, SQLException;
}
