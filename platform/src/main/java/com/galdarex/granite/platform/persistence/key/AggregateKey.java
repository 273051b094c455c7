package com.galdarex.granite.platform.persistence.key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/**************************************************************************************************
 * Base class for keys made of several values, one per key column, in key column order.
 *************************************************************************************************/
public abstract class AggregateKey implements Key<Object[]>, Externalizable {

	private static final long serialVersionUID = 1;

	/**
	 * The key values, in the order of the key columns.
	 */
	public abstract Object[] getKeyFields();

	/**
	 * Replaces the key values; used when the key is read back from a stream.
	 */
	protected abstract void setKeyFields(Object[] keyFields);

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(getKeyFields());
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		setKeyFields((Object[]) in.readObject());
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + Arrays.toString(getKeyFields());
	}

	@Override
	public boolean equals(Object other) {
		// Keys of different classes never match, even with the same values.
		if (other == null || !getClass().equals(other.getClass())) {
			return false;
		}
		return Arrays.equals(getKeyFields(), ((AggregateKey) other).getKeyFields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(getKeyFields());
	}
}
