package com.galdarex.granite.platform.authorization;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

/**
 * A simple permission container in an efficient encoding.
 * 
 *  
 * @see PermissionChecker
 */
public class PermissionSet
	implements Externalizable
{
	// Array of longs representing the set of available permissions. The order of the bits in the array
	// should correspond to the bit positions for the permission set that this instance describes.
	// A bit value of 0 indicates that the user of this permission set does not have the permission
	// described by the bit, and a value of 1 indicates that the particular permission is available.
	private long[] privBits = null;
	
	public PermissionSet()
	{
		// Required for externalization
	}
	
	/**
	 * Create a PermissionSet from a Bit set.
	 * 
	 * @param bitSet
	 * 			BitSet from which bits will be copied to a java long[] for subsequent serialization ease.
	 */
	public PermissionSet(BitSet bitSet)
	{
		if (null != bitSet)
		{
			int numBits = bitSet.length();
			// BitSet.length() is the highest set bit plus one, so trailing clear bits are not
			// stored. For example, 65 bits need 2 longs, and an empty BitSet gives a zero-length
			// array.
			int numLongs = (numBits + 63) / 64;	// round-up division
			privBits = new long[numLongs];
	
			int idx = -1;
			for (int i=0; i < numBits; i++)
			{
				// Bit i is stored in long i / 64 at position i % 64; bit 70 goes to long 1, bit 6.
				int mod = (i % 64);
				if (mod == 0)
					idx++;
	
				if (bitSet.get(i))
					privBits[idx] |= (1L << (long)mod);
			}
		}
	}
	
	/**
	 * Return true if the given bit is set in the bit set.
	 * 
	 * @param pos
	 * 			Bit position in the bit set to query. Position 0 represents the least-significant bit.
	 * @return
	 * 			Indicates if the give bit position has a value of 1
	 */
	public final boolean isSet(int pos)
	{
		if (privBits == null)
			return false;
		final int idx = (pos / 64);
		// Positions beyond the stored longs read as unset, as do all positions of a set built with
		// the no-arg constructor.
		if (idx >= privBits.length)
			return false;
	
		return ((privBits[idx] & (1L << (long)(pos % 64))) != 0);
	}
	
	/**
	 * Externalize the PermissionSet in a somewhat efficient means to the specified ObjectOutput.
	 * 
	 * @param out
	 * 			ObjectOutput that is being used to pass the permission set object across the wire.
	 * 
	 * @exception IOException
	 * 			Thrown if an exception occurs during the externalizing of this object.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		if (privBits == null)
		{
			out.writeByte(0);
		}
		else
		{
			// The format is a single count byte followed by that many longs. A null array and an
			// empty one both write 0, and readExternal must read in the same order.
			out.writeByte(privBits.length);
			int i = 0;
			while (i < privBits.length)
			{
				out.writeLong(privBits[i++]);
			}
		}
	}
	
	/**
	 * Internalizes the PermissionSet in a somewhat efficient means from the specified ObjectInput.
	 * 
	 * @param in
	 * 			ObjectInput that is being used to load the permission set from .
	 * 
	 * @exception IOException
	 * 			Thrown if the bytes could not be read from the stream
	 * @exception ClassNotFoundException
	 * 			Thrown if a class could not be found.. really this should never happen
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		int size = (int)(in.readByte());
		// A count of 0 leaves privBits null, so every isSet call returns false.
		if (size != 0)
		{
			privBits = new long[size];
			int i = 0;
			while (i < size)
			{
				privBits[i++] = in.readLong();
			}
		}
	}
}
