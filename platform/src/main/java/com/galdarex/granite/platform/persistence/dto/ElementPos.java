package com.galdarex.granite.platform.persistence.dto;

/**
 * Utility class for finding ManagedElement position and triplets for moving/updating things.
 * 
 *
 * @param <T>
 *            the element value type
 */
class ElementPos<T> {
	/**
	 * idx indexes the backing element list and is the index used with elements.set. pos is held
	 * separately.
	 */
	final int idx;
	final int pos;
	final ManagedElementList.ManagedElement<T> elem;

	ElementPos(ManagedElementList.ManagedElement<T> elem, int idx, int pos) {
		super();
		this.elem = elem;
		this.idx = idx;
		this.pos = pos;
	}

}
