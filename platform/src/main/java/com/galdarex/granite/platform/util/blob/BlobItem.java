package com.galdarex.granite.platform.util.blob;

/**
 * A value kept in a BLOB column (see {@link com.galdarex.granite.platform.persistence.dto.BlobItemField}).
 */
public interface BlobItem {
}
