/*
 * Marker interface that adds nothing to BindingOwner.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.composition.BindingOwner;

public interface ManagedObjectBindingIntf extends BindingOwner {
}
