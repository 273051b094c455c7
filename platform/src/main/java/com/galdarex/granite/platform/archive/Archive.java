package com.galdarex.granite.platform.archive;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This class provides the primary interface to an archive. An archive is
 * represented as a standard ZIP file. The archive can be either in a compressed
 * or uncompressed format.
 * <p>
 * Archive objects always read the current archive from the file system using
 * the java.util.zip packages, and they always write the updated archive to a
 * temporary file, which replaces the original archive when it is closed.
 * <p>
 * Archive does not use memory-mapped files, and memory cacheing is not an
 * objective of this package.
 * <p>
 * If an operation on an archive fails, an ArchiveException is thrown,
 * indicating that the attempt has failed and giving the reason, if available.
 */

public class Archive {

	/**
	 * Values for the compress argument of the constructor.
	 */
	public static final boolean COMPRESSED = true;

	public static final boolean UNCOMPRESSED = false;

	private File originalArchiveFile;

	private DelayedFileOutputStream destinationDelayedOutputStream;

	private ZipFile originalZipFile;

	private ZipOutputStream destinationZipOutputStream;

	private int defaultZipEntryCompressionMethod = ZipOutputStream.DEFLATED;

	private boolean isClosed = false;

	private boolean wasModified = false;

	private Mutex lock = new Mutex();

	/**
	 * Original entries, keyed by name, that have not been removed or rewritten; close() copies
	 * whatever is still here into the new archive.
	 */
	private Map<String, ZipEntry> zipEntryMap = new HashMap<String, ZipEntry>();

	/**
	 * Opens the given ZIP file as an archive. Updated entries are written
	 * compressed or uncompressed depending on the compress flag.
	 */
	public Archive(File archive, boolean compress)
			throws ArchiveException {

		this.originalArchiveFile = archive;

		try {
			originalZipFile = new ZipFile(originalArchiveFile);
		} catch (Exception e) {
			throw new ArchiveException(
					"Exception thrown while attempting to initialize ZIP file.",
					e);
		}

		Enumeration<? extends ZipEntry> zipEntrys = originalZipFile.entries();
		ZipEntry archivedZipEntry = null;

		while (zipEntrys.hasMoreElements()) {
			archivedZipEntry = zipEntrys.nextElement();
			// If the ZIP holds duplicate names, only the last entry with that name is kept.
			zipEntryMap.put(archivedZipEntry.getName(), archivedZipEntry);
		}

		// Output goes to a temporary file named after the archive. That file is created only on
		// the first write or flush.
		destinationDelayedOutputStream = new DelayedFileOutputStream(
				originalArchiveFile.getName(), ".tmp");

		destinationZipOutputStream = new ZipOutputStream(
				new FastBufferedOutputStream(destinationDelayedOutputStream));
		// Level 9 is the strongest deflate level; it has no effect on STORED entries.
		destinationZipOutputStream
				.setLevel(9);

		// The default applies only to entries with no original; rewritten entries keep their
		// original method.
		defaultZipEntryCompressionMethod = 
		compress ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED;
		destinationZipOutputStream.setMethod(
				compress ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED);
	}

	public int getDefaultZipEntryCompressionMethod() {
		return defaultZipEntryCompressionMethod;
	}

	public ZipOutputStream getDestinationZipOutputStream() {
		return destinationZipOutputStream;
	}

	public ZipFile getZipFile() {
		return originalZipFile;
	}

	public void setWasModified(boolean wasModified) {
		this.wasModified = wasModified;
	}

	/**
	 * Close down the archive file and secure it against modification.
	 * <p>
	 * If no changes have been made, this method directly closes the archive and
	 * deletes the temporary file. If changes have been made, the remaining
	 * original entries are copied and the temporary file replaces the old
	 * archive. The lock is released in either case.
	 */
	public void close() throws ArchiveException {

		try {
			// The rest of close runs under the lock, and the finally below releases it on every
			// path.
			lock.acquire(0);
		} catch (Exception e) {
			throw new ArchiveException(
					"Exception thrown while attempting to acquire a lock.", e);
		}

		try {
			if (!isClosed) {
				if (originalZipFile != null) {

					// Untouched originals are copied only if something was written or removed.
					// Entries rewritten through ArchiveEntry were already taken out of the map.
					if (wasModified) {
						Iterator<ZipEntry> iterator = zipEntryMap.values().iterator();

						while (iterator.hasNext()) {

							ZipEntry archivedZipEntry = iterator.next();

							// Each entry leaves the map as it is copied.
							iterator.remove();

							InputStream zipEntryInputStream = null;

							try {
								// The new entry carries only the name, so it takes the stream's
								// current method, which ArchiveEntryOutputStream resets for each
								// entry it writes.
								ZipEntry destinationZipEntry = new
								ZipEntry(archivedZipEntry.getName());
								destinationZipOutputStream
										.putNextEntry(destinationZipEntry);
							} catch (Exception e) {
								throw new ArchiveException(
										"Exception thrown while attempting to put an entry on the destination output stream.",
										e);
							}

							try {
								zipEntryInputStream = originalZipFile
										.getInputStream(
												archivedZipEntry);
							} catch (Exception e) {
								throw new ArchiveException(
										"Exception thrown while attempting to get an input stream for ZIP entry.",
										e);
							}

							try {
								int got = 0;
								byte[] buffer = new byte[1024];

								// Copies in 1024-byte chunks until read returns no more data.
								while ((got = zipEntryInputStream.read(buffer, 0,
										buffer.length)) > 0) {
									destinationZipOutputStream.write(buffer, 0,
											got);
								}
							} catch (Exception e) {
								throw new ArchiveException(
										"Exception thrown while attempting to write contents of ZIP entry to the ZIP output stream.",
										e);
							} finally {
								try {
									zipEntryInputStream.close();
								} catch (Exception e) {
									throw new ArchiveException(
											"Failed to close ZIP entry input stream.");
								}
							}
						}
					}

					try {
						originalZipFile.close();
					} catch (Exception e) {
						throw new ArchiveException(
								"Exception thrown while attempting to close ZIP file.",
								e);
					}
				}

				// Closing the ZIP stream writes the central directory; only then is the finished
				// temporary file moved over the original.
				if (wasModified) {
					try {
						destinationZipOutputStream.close();
						// fall through after this to release the lock
					} catch (Exception e) {
						throw new ArchiveException(
								"Exception thrown while attempting to close ZIP output stream.",
								e);
					}
					destinationDelayedOutputStream.renameTemporaryTo(originalArchiveFile);
				} else {
					// When unmodified, the original file is left as it is and any temporary file
					// is removed.
					try {
						destinationDelayedOutputStream.close();
					} catch (Exception e) {
						throw new ArchiveException(
								"Exception thrown while attempting to close destination delayed output stream.",
								e);
					}
					// Get rid of the old temporary file.
					destinationDelayedOutputStream.deleteTemporary();
				}

				// Once isClosed is set, a second close() does nothing.
				isClosed = true;
				zipEntryMap = null; //stale
				destinationDelayedOutputStream = null;
				destinationZipOutputStream = null;
				originalArchiveFile = null; //stale
				originalZipFile = null;
			}
		} catch (ArchiveException e) {
			// The stream must be closed first, because deleteTemporary throws
			// IllegalStateException on an open stream. The original archive is not replaced.
			try {
				destinationDelayedOutputStream.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			destinationDelayedOutputStream.deleteTemporary();

			try {
				if (originalZipFile != null) {
					originalZipFile.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Rethrow the exception.
			throw e;
		} finally {
			lock.release();
		}
	}

	/**
	 * Never returns null. For an unknown path the entry wraps a null ZipEntry, which
	 * getOutputStream treats as a new entry. No lock is taken.
	 */
	public ArchiveEntry getEntry(String internal_path) throws ArchiveException {

		ArchiveEntry archiveEntry = null;

		ZipEntry zipEntry = zipEntryMap.get(internal_path);

		archiveEntry = new ArchiveEntry(internal_path, zipEntry, this);

		return archiveEntry;

	}

	/**
	 * Lock the archive explicitly.
	 */
	public void lock() throws ArchiveException {
		// Each successful lock() must be paired with unlock(); entry output streams release it in
		// their close().
		if (isClosed) {
			throw new ArchiveException("Archive cannot be locked because it has been closed.");
		}

		try {
			lock.acquire(0);
		} catch (Exception e) {
			throw new ArchiveException("Exception thrown while attempting to acquire a lock.");
		}
	}

	/**
	 * Removing a name that is not present still marks the archive modified.
	 */
	public void removeEntry(
			String internalPath) throws ArchiveException {

		// Lock to prevent others from reading while we write.
		lock();

		try {
			if (isClosed) {
				throw new ArchiveException("The archive has been closed and cannot be modified.");
			}

			zipEntryMap.remove(internalPath);
			wasModified = true;
		} finally {
			unlock();
		}

	}

	/**
	 * Unlock the archive explicitly.
	 */
	public void unlock() {
		lock.release();
	}

	/**
	 * Dismiss the changes to the archive done in this session.
	 */
	public void revert() throws ArchiveException {
		// Lock, so that other threads can't sneak in here and
		// confuse things.
		lock();

		try {
			// Unlike close(), nothing is renamed here, so the original file on disk keeps its old
			// contents.
			originalZipFile.close();

			if (wasModified) {
				destinationZipOutputStream.close();
				destinationDelayedOutputStream.deleteTemporary();
			} else {
				destinationDelayedOutputStream.close();
				destinationDelayedOutputStream.deleteTemporary();
			}

			isClosed = true;
			
			destinationDelayedOutputStream = null;
			destinationZipOutputStream = null;

			zipEntryMap = null; //stale
			originalArchiveFile = null; //stale
			originalZipFile = null;
			
		} catch (Exception e) {
			throw new ArchiveException(
					"Exception thrown while attempting to revert archive.", e);
		} finally {
			// Unlock.
			unlock();
		}
	}
}
