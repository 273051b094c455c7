/*
 * Declares a lookup from a component number to its integer component type id.
 */
package com.galdarex.granite.platform.composition;

public interface ComponentTypeIdProvider {
	public int getComponentTypeId(int cno);
}
