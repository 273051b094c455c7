package com.galdarex.granite.platform.archive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A special OutputStream used internally by Archive objects. This is a wrapper
 * to bridge between zip archives of the standard java.util.zip package and the
 * internal structure used to track ZipEntry objects. It handles the cases of
 * compressed and uncompressed files.
 * <p>
 * For uncompressed entries, the size and CRC have to be known before the entry
 * is put on the ZipOutputStream. In our case, we're constructing an output
 * stream and taking data from different sources that are not completely known
 * at the time the object is constructed.
 * <p>
 * This class handles that by storing the uncompressed data in an intermediate
 * form and tracking the CRC. When complete, it fills out the entry and copies
 * the data into the archive. Compressed entries are written directly to the
 * archive.
 * <p>
 * The temporary file is *not* deleted if the object is simply released.
 */

public class ArchiveEntryOutputStream extends OutputStream {

	// The zip entry we are up against.
	private final ZipEntry zipEntry;

	// Incremental CRC calculated across the areas copied.
	private final CRC32 crc = new CRC32();

	/**
	 * Either the archive's ZIP stream (DEFLATED) or a buffer backed by a temporary file (STORED).
	 */
	private OutputStream outputStream;

	private DelayedFileOutputStream delayedOutputStream;

	private Archive archive = null;

	private ZipOutputStream zipOutputStream = null;

	/**
	 * When this object is constructed for an uncompressed entry, an
	 * intermediate destination is created to hold the data for the final
	 * object.
	 */
	public ArchiveEntryOutputStream(ZipEntry zipEntry, Archive archive) throws IOException {

		this.archive = archive;

		this.zipEntry = zipEntry;

		// This stream is shared with Archive, so setting its method here also affects every later
		// entry, including those close() copies.
		zipOutputStream = this.archive.getDestinationZipOutputStream();

		// Set the method on the destination stream to match the entry.
		zipOutputStream.setMethod(zipEntry.getMethod());

		if (this.zipEntry.getMethod() == ZipOutputStream.DEFLATED) {
			// DEFLATED entries can start immediately, because their size and CRC are written after
			// the data.
			zipOutputStream.putNextEntry(this.zipEntry);

			// The outputStream is the same as the zip entry, as it's going
			// to get compressed as it goes into the final file.

			outputStream = zipOutputStream;
		} else {
			delayedOutputStream = new DelayedFileOutputStream(
					"Archive", ".tmp");

			outputStream = new FastBufferedOutputStream(delayedOutputStream);
		}
	}

	/**
	 * Does not pass the flush through; STORED data reaches the archive only in close().
	 */
	public void flush() {
	}

	/**
	 * Everything that gets passed to us gets updated in the CRC and just gets
	 * written through to the destination.
	 */
	public void write(int the_byte) throws IOException {

		// Only single-byte write is overridden, so the inherited bulk writes arrive here byte by
		// byte and every byte updates the CRC.
		crc.update(the_byte);
		outputStream.write(the_byte);
	}

	public void close() throws IOException {

		try {
		if (zipEntry.getMethod() != ZipOutputStream.DEFLATED) {

			// Since the file is not deflated, we can store it as a direct
			// copy operation -- we didn't know the size until now, so we have
			// to postpone the setting of the zip entry until we are closed. The
			// size and incremental crc we've accumulated, so we add them now.

			FastBufferedOutputStream fastBufferedOutputStream = (FastBufferedOutputStream)outputStream;

			// A STORED entry needs its CRC and size before putNextEntry, or ZipOutputStream
			// rejects it.
			zipEntry.setCrc(crc.getValue());
			zipEntry.setSize(fastBufferedOutputStream.bytes_written());

			zipOutputStream.putNextEntry(zipEntry);

			// If the data can be exported from memory, the temporary file is never read.
			if (!fastBufferedOutputStream
					.export_buffer_and_close(zipOutputStream)) {

				// If we're here, then the buffered data could not be exported
				// from memory, so copy it from the temporary file.

				InputStream inputStream = new FileInputStream(
						delayedOutputStream.getTemporaryFile());

				try {
					int got = 0;
					byte[] buffer = new byte[1024];

					while ((got = inputStream.read(buffer)) > 0) {
						zipOutputStream.write(buffer, 0, got);
					}
				} finally {
					try {
						inputStream.close();
					} finally {
						delayedOutputStream.deleteTemporary();
					}
				}
			}
		}

		// Runs for both methods. The unlock that follows pairs with the lock taken in
		// ArchiveEntry.getOutputStream.
		zipOutputStream.closeEntry();
		} finally {
			// Unlock the archive.
			archive.unlock();
		}
	}
}
