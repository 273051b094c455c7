/*
 * A composite key whose equality and hash code come from its element array, compared element by
 * element, so a tuple such as an application id and an object type id can serve as a map or set
 * key.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.google.common.base.Joiner;

import java.util.Arrays;

public class Key
{
    /////////////////////////////////////////////////////////////
    // 
    // Members
    //
    /////////////////////////////////////////////////////////////
    private final Object[] elems;

    
    /////////////////////////////////////////////////////////////
    // 
    // Methods
    //
    /////////////////////////////////////////////////////////////
	/**
     * @param elems
     */
    public Key(Object... elems)
    {
    	// The array is kept as it is, not copied; if a caller passes its own array and changes it
    	// later, this key's hash changes too.
    	this.elems = elems;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
    	return Arrays.hashCode(elems);
    }
    
    /**
     * @param pos
     * @return an element from typed array 
     */
    @SuppressWarnings("unchecked")
	public <T> T elem(int pos)
    {
    	// The cast is unchecked, so a wrong type fails with ClassCastException where the result is
    	// assigned, and a bad position throws ArrayIndexOutOfBoundsException.
    	return (T) elems[pos];    	
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other)
    {
    	if (other == this)
    	{
    		return true;
    	}
    	// Because instanceof is used, a subclass instance holding the same elements compares equal
    	// to a plain Key.
    	if (!(other instanceof Key))
    	{
    		return false;
    	}
    	Key otherKey = (Key) other;
    	return Arrays.equals(elems, otherKey.elems);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
    	// For example, Key(1L, null, "x") prints as 1/null/x.
    	return Joiner.on("/").useForNull("null").join(elems);
    }
    
    /**
     * @param firstKey
     * @param others
     * 
     * @return A key constructed by copying parameters
     */
    public static Key of(Object firstKey, Object[] others)
    {
    	// Puts firstKey in front of the others: of("a", new Object[]{"b", "c"}) holds a, b and c.
    	Object[] tmp = new Object[others.length+1];
    	tmp[0] = firstKey;
    	System.arraycopy(others, 0, tmp, 1, others.length);
    	return new Key(tmp);
    }

}
