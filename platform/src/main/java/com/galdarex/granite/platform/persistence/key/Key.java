/*
 * Common contract for entity keys: each is both Transferable and Externalizable, reports through
 * isKeyComplete whether it holds enough values to identify an entity, and is adapted for XML
 * through AnyTypeAdapter.
 */
package com.galdarex.granite.platform.persistence.key;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import java.io.Externalizable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**************************************************************************************************
 * Base interface for all persistent entity keys
 *************************************************************************************************/
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface Key<T> extends Transferable, Externalizable {

	public boolean isKeyComplete();

	public String toString();
}
