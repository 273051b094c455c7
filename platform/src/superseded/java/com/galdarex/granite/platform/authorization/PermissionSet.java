package com.galdarex.granite.platform.authorization;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

/**
 * PermissionSet defines a set of permissions. The set is implemented as an
 * array of long values, with each bit representing a permission. It is
 * implemented as an Externalizable in order to cut down on the amount of data
 * serialized. Permission sets are created from a BitSet.
 */
public class PermissionSet implements Externalizable {
	private long[] privBits = null;

	/**
	 * Externalizable requires a public no-arg constructor. readExternal then fills the bits.
	 */
	public PermissionSet() {
	}

	public PermissionSet(BitSet bitSet) {
		if (bitSet != null) {
			// length() is the highest set bit plus one, so trailing clear bits are not stored. An
			// empty BitSet gives a zero-length array.
			int numBits = bitSet.length();
			// Rounds up to whole longs. For example, 65 bits need 2 longs.
			int numLongs = (numBits + 63) / 64;
			privBits = new long[numLongs];
			int idx = -1;
			for (int i = 0; i < numBits; i++) {
				// Bit i goes into long i/64 at bit i%64. For example, bit 70 lands in long 1 at
				// bit 6.
				int mod = i % 64;
				if (mod == 0)
					idx++;
				if (bitSet.get(i)) {
					privBits[idx] |= (1L << mod);
				}
			}
		}
	}

	/**
	 * Whether a given bit (permission) is set.
	 * 
	 * @param pos
	 *            Bit position of the permission in question.
	 * @return True if the permission is set, false if it is not.
	 */
	public final boolean isSet(int pos) {
		// Positions past the stored longs, or a null array, read as not set.
		if (privBits == null)
			return false;
		int idx = pos / 64;
		if (idx >= privBits.length)
			return false;
		return ((privBits[idx] & (1L << (pos % 64))) != 0);
	}

	/**
	 * Writes the number of longs as a byte, followed by the longs.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		if (privBits == null) {
			// A null array and an empty array are both written as count 0.
			out.writeByte(0);
		} else {
			out.writeByte(privBits.length);
			for (int i = 0; i < privBits.length; i++)
				out.writeLong(privBits[i]);
		}
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// When the count is 0, privBits stays null. An empty set therefore comes back as null, and
		// isSet answers false either way.
		int size = in.readByte();
		if (size != 0) {
			privBits = new long[size];
			for (int i = 0; i < size; i++)
				privBits[i] = in.readLong();
		}
	}

}
