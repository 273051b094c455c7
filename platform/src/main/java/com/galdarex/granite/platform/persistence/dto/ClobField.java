package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ClobField is used to encapsulate a single CLOB column and possess accessors to read from and write to the database.
 */
public class ClobField extends Field<String> implements Externalizable {

	private static final long serialVersionUID = 1L;

	// writeUTF limits an encoded string to 65535 bytes and a char takes at most 3 bytes,
	// so the text is written in chunks of 65535 / 3 chars
	private static final int MAX_UTF_BYTES = 21845;

	@Override
	public Class<String> getValueClass() {
		return String.class;
	}

	// read the chunk count, then the chunks
	/** {@inheritDoc} */
	@Override
	public String readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		int chunks = in.readInt();

		// A count of 0 gives an empty string, not null. The capacity assumes full chunks, and the
		// last chunk may be shorter.
		StringBuilder sb = new StringBuilder(chunks * MAX_UTF_BYTES);
		while (chunks-- > 0) {
			sb.append(in.readUTF());
		}

		return sb.toString();
	}

	// write the chunk count, then the chunks
	/** {@inheritDoc} */
	@Override
	public void writeExternalValue(String obj, ObjectOutput out) throws IOException {
		int length = obj.length();
		// For example, 50000 chars gives ceil(50000 / 21845) = 3 chunks of 21845, 21845 and 6310
		// chars.
		int count = (int) Math.ceil(((double) length) / ((double) MAX_UTF_BYTES));

		int current = 0;
		out.writeInt(count);
		while (current < length) {
			int next = (current + MAX_UTF_BYTES > length) ? length : current + MAX_UTF_BYTES;
			out.writeUTF(obj.substring(current, next));
			current = next;
		}
	}
}
