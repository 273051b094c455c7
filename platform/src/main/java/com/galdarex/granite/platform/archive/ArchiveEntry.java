package com.galdarex.granite.platform.archive;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A representation of an entry within an archive.
 * <p>
 * Because modifying the archive requires moving through decompressing and
 * recompressing the archive, any size considerations are going to have to be
 * handled at some higher level.
 */

public class ArchiveEntry {

	private Archive archive = null;

	/**
	 * Null when the path was not in the archive. Writes then create a new entry, and append has
	 * nothing to copy.
	 */
	private ZipEntry originalZipEntry = null;

	private String path = null;

	public ArchiveEntry(String path, ZipEntry originalZipEntry, Archive archive) {
		this.archive = archive;
		this.originalZipEntry = originalZipEntry;
		this.path = path;
	}

	/**
	 * Retrieve an InputStream on a particular attached object. This method
	 * returns an input stream that walks through the actual contents of the
	 * object, whether it is compressed or not.
	 */
	public java.io.InputStream getInputStream() throws ArchiveEntryException {

		InputStream inputStream = null;

		try {
			// On success the lock is not released here; the returned stream is given the archive.
			archive.lock();
		} catch (Exception e) {
			throw new ArchiveEntryException(
					"Exception thrown while attempting to lock archive to create an input stream.",
					e);
		}

		ZipFile zipFile = archive.getZipFile();

		InputStream zipFileInputStream = null;

		try {
			// For an entry not in the archive, originalZipEntry is null and this call fails; the
			// lock is released before rethrowing.
			zipFileInputStream = zipFile.getInputStream(originalZipEntry);
		} catch (Exception e) {
			archive.unlock();
			throw new ArchiveEntryException(
					"Exception thrown while attempting to get an input stream.",
					e);
		}

		inputStream = new ArchiveEntryInputStream(zipFileInputStream, archive);

		return inputStream;

	}

	/**
	 * Retrieve an OutputStream on a particular attached object. This stream
	 * will write data into the underlying archive, taking care to set the
	 * compression method and comment of the entry so that the person reading
	 * the data knows how it is treated.
	 */

	public java.io.OutputStream getOutputStream(boolean append)
			throws ArchiveEntryException {

		OutputStream outputStream = null;

		// Hold the lock during exclusive access to the archive.
		try {
			// The archive is marked modified before anything is written, so even a failed attempt
			// makes close() rebuild the archive.
			archive.lock();

			// Set the changed bit.
			archive.setWasModified(true);
		} catch (Exception e) {
			archive.unlock();
			throw new ArchiveEntryException(
					"Exception thrown while attempting to create output stream for archive entry.",
					e);
		}

		// The old entry is removed so that close() does not copy the original alongside the new
		// one.
		try {
			// If we already have this zip entry, remove the old one.
			if (originalZipEntry != null) {
				// Get rid of the old entry.
				archive.removeEntry(path);
			}

			// Create an entry in the new jar file.
			ZipEntry modifiedZipEntry = new ZipEntry(path);

			// Because we have to write the zip entry out ahead of time,
			// we tell it how it is going to treat the entry.
			if (originalZipEntry != null) {
				// A rewritten entry keeps its original compression method.
				modifiedZipEntry.setMethod(originalZipEntry.getMethod());
			} else {
				modifiedZipEntry
						.setMethod(archive.getDefaultZipEntryCompressionMethod());
			}
			// The comment records the method: "compressed" for DEFLATED, otherwise "uncompressed".
			modifiedZipEntry
					.setComment(modifiedZipEntry.getMethod() == ZipOutputStream.DEFLATED ? "compressed"
							: "uncompressed");

			// For DEFLATED this puts the entry on the ZIP stream at once; for STORED the data is
			// buffered until close.
			outputStream = new ArchiveEntryOutputStream(modifiedZipEntry,
					archive);

			// When appending, the old content, already decompressed by ZipFile, is written first
			// so that new writes follow it. Without append the entry starts empty.
			if (originalZipEntry != null && append) {

				// We're going to append, so make sure that we copy the data out
				// of the old entry.

				ZipFile originalZipFile = archive.getZipFile();

				// The input stream here is going to already decompress the
				// file, so we don't have to worry that we're referring to a
				// compressed file.
				InputStream inputStream = originalZipFile
						.getInputStream(originalZipEntry);

				try {
					int got = 0;
					byte[] buffer = new byte[1024];

					while ((got = inputStream.read(buffer, 0, buffer.length)) > 0) {
						outputStream.write(buffer, 0, got);
					}
				} finally {
					inputStream.close();
				}

			}

		} catch (Exception e) {
			// On any failure the lock is released. On success it stays held until the returned
			// stream is closed.
			archive.unlock();
			throw new ArchiveEntryException(
					"Exception thrown while attempting to create output stream for archive entry.",
					e);

		}

		return outputStream;
	}
}
