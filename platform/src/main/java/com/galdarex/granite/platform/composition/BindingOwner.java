package com.galdarex.granite.platform.composition;

/**
 * Marker interface to signify that classes implementing 
 * this interface store bindings
 * 
 */
public interface BindingOwner {

}
