/*
 * Marker interface for void command response bindings; it extends BindingOwner and adds no
 * members.
 */
package com.galdarex.granite.sdk.service.command;

import com.galdarex.granite.platform.composition.BindingOwner;

public abstract interface VoidCommandResponseBindingIntf extends BindingOwner {}
