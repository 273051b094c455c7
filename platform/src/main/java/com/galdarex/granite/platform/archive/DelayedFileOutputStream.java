package com.galdarex.granite.platform.archive;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class delays opening the file it writes to until output is actually
 * written or flushed. The target can be a named file, a given file, a file
 * descriptor or a temporary file.
 * <p>
 * You need to be very careful with this output stream class because it is not
 * clear which operations are going to force the underlying temporary file to be
 * created. You also need to close the stream when operations are complete so
 * that the system knows that it is free to finish up the underlying files.
 */

public class DelayedFileOutputStream extends OutputStream {

	/**
	 * The target path, or, for a temporary stream, the prefix passed to File.createTempFile.
	 */
	private String file_name = null;

	private String extension = null;

	private boolean isTemporary = false;

	private File temporaryFile = null;

	private FileDescriptor descriptor = null;

	private boolean append = false;

	private boolean isClosed = false;

	private FileOutputStream fileOutputStream = null;

	/**
	 * Remember the file that we're being asked to maintain as we're committed
	 * to putting output in here, but we don't necessarily need to have the file
	 * in place.
	 */
	public DelayedFileOutputStream(File temporary_file) {
		super();
		temporaryFile = temporary_file;
	}

	/**
	 * Remember the file that we're being asked to maintain as we're committed
	 * to putting output in here.
	 */
	public DelayedFileOutputStream(String file_name) {
		super();
		this.file_name = file_name;
	}

	/**
	 * Remember the file that we're being asked to maintain as we're committed
	 * to putting output in here.
	 */
	public DelayedFileOutputStream(String file_name, boolean append) {
		super();
		this.file_name = file_name;
		this.append = append;
	}

	/**
	 * Remember the file that we're being asked to maintain as we're committed
	 * to putting output in here.
	 */
	public DelayedFileOutputStream(FileDescriptor descriptor) {
		super();
		this.descriptor = descriptor;
	}

	/**
	 * Build a stream that writes to a temporary file.
	 */
	public DelayedFileOutputStream(String root, String extension) {
		super();
		isTemporary = true;
		// root becomes the createTempFile prefix and must be at least three characters long.
		// extension is the suffix, and null means ".tmp".
		file_name = root;
		this.extension = extension;
	}

	/**
	 * Write one byte to the output stream. The file is opened on first use.
	 */
	public void write(int the_byte) throws IOException {

		// Throws IOException after close.
		openFile();

		fileOutputStream.write(the_byte);
	}

	/**
	 * Write a buffer of data to the output stream.
	 */
	public void write(byte[] bytes, int offset, int length) throws IOException {

		openFile();

		fileOutputStream.write(bytes, offset, length);
	}

	/**
	 * Write a buffer of data to the output stream.
	 */
	public void write(byte[] bytes) throws IOException {

		openFile();

		fileOutputStream.write(bytes, 0, bytes.length);
	}

	/**
	 * In addition to closing the stream, clear the fields that are no longer
	 * needed.
	 */
	public void close() throws IOException {

		// Clear all data that is not needed because the object has been put
		// in a closed state.

		if (!isClosed) {
			// Setting the flag first makes a repeated close a no-op.
			isClosed = true;

			if (fileOutputStream != null) {
				fileOutputStream.close();
			}

			// Allow this to be garbage collected.
			file_name = null;
			extension = null;
			descriptor = null;
			fileOutputStream = null;

			// A temporary stream keeps its File after close, so deleteTemporary and
			// renameTemporaryTo can still reach it.
			if (!isTemporary) {
				temporaryFile = null;
			}
		}
	}

	/**
	 * Flush the underlying file stream, opening the file if needed.
	 */
	public void flush() throws IOException {
		// Flushing creates the file even when nothing was written, so it can leave an empty file
		// behind.
		openFile();
		fileOutputStream.flush();
	}

	/**
	 * Provides an accessor so that the object can be flushed and then passed to
	 * another operation.
	 */
	public FileDescriptor getFD() throws IOException {

		// Fails until a write or flush has opened the file.
		if (fileOutputStream == null) {
			throw new IOException("No FD yet in DelayedOutputStream");
		}

		return fileOutputStream.getFD();
	}

	/**
	 * Returns the underlying temporary file, if it exists. This is an aspect of
	 * cleaning up the file to keep things neat, as otherwise the temporary file
	 * may never be deleted.
	 */
	public File getTemporaryFile() throws IOException {

		File temporaryFile = null;

		// Null for non-temporary streams, and for temporary ones that were never written or
		// flushed.
		if (isTemporary) {
			temporaryFile = this.temporaryFile;
		}

		return temporaryFile;
	}

	/**
	 * Deletes the temporary file associated with this output stream. This
	 * method can only be called if the stream has been closed, otherwise it
	 * throws an exception.
	 * <p>
	 * Returns true only if a temporary file existed and was deleted.
	 */
	public boolean deleteTemporary() {

		if (!isClosed) {
			throw new IllegalStateException("Stream must be closed before the underlying temporary file can be deleted.");
		}

		// Returns false both when no temporary file was created and when the delete fails.
		boolean it_exists = isTemporary && temporaryFile != null;

		if (it_exists) {
			if (!temporaryFile.delete()) {
				return false;
			}
		}

		return it_exists;
	}

	/**
	 * Renames the temporary file underlying an instance of this object to the
	 * new name specified. This way, if nothing else has to be built up beyond
	 * the contents of the stream, then a temporary file can be created from
	 * scratch and decorated in whatever form is necessary before it is imported
	 * into its final form.
	 * <p>
	 * Make sure that this method only gets called if there isn't a FileOutputStream around,
	 * otherwise there may be trouble.
	 */
	public boolean renameTemporaryTo(File new_name) {
		if (!isClosed) {
			throw new IllegalStateException("The DelayedFileOutputStream must be closed before the underlying temporary file can be renamed.");
		}

		boolean it_exists = isTemporary && temporaryFile != null;

		// The existing target is deleted first, because File.renameTo may fail onto an existing
		// file on some platforms. If that delete fails, the target is kept and false is returned.
		if (it_exists) {
			// Remove the old file if it actually exists.

			if ((new_name.exists() && !new_name.delete())) {
				return false;
			}

			// Rename the original.

			if (!temporaryFile.renameTo(new_name)) {
				return false;
			}
		}

		// False means no temporary file existed, the target could not be deleted, or the rename
		// failed.
		return it_exists;
	}

	/**
	 * Once a stream has been asked to do something requiring a file, it opens
	 * the file and just keeps it opened. When the stream is closed, then the
	 * file is closed down.
	 * <p>
	 * This private method encapsulates the functionality of opening the file
	 * and is called at all of the usual locations.
	 */
	private void openFile() throws IOException {
		if (isClosed) {
			throw new IOException("The DelayedFileOutputStream is already closed.");
		}

		if (fileOutputStream == null) {

			// Create the file that will contain the output stream.

			if (isTemporary) {
				// The temporary file is created here, on the first write or flush, not at
				// construction.
				temporaryFile = File.createTempFile(file_name, extension);

				// Clearing file_name makes the next branch open the temporary file rather than a
				// file named by the prefix.
				file_name = null;
				extension = null;
			}

			// Precedence is file name, then File, then descriptor. If none is set,
			// fileOutputStream stays null.
			if (file_name != null) {
				// append applies only to the named-file case.
				fileOutputStream = new FileOutputStream(file_name, append);
			} else if (temporaryFile != null) {
				fileOutputStream = new FileOutputStream(temporaryFile);
			} else if (descriptor != null) {
				fileOutputStream = new FileOutputStream(descriptor);
			}
		}
	}
}
