package com.galdarex.granite.platform.archive;

/**
 * An exception that is typically thrown when an attempt to update, retrieve, or
 * otherwise manipulate a zip entry of an archive has failed, typically when the
 * underlying file system is generating an exception, such as a corrupt file or a
 * file system error.
 */
public class ArchiveEntryException extends Exception {
	
	/**
	 * Checked, so callers of ArchiveEntry must catch or declare it.
	 */
	public ArchiveEntryException(String message) {
		super(message);
	}
	
	public ArchiveEntryException(String message, Throwable cause) {
		super(message, cause);
	}
}
