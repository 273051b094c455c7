package com.galdarex.granite.platform.persistence.dto;

import java.util.List;

/**
 * Interface to provide bindings
 *
 * @param <B>
 *            the binding DTO type
 */
public interface BindingSupplier<B extends AbstractBindingDTO> {
	/**
	 * The elements are typed to the AbstractBindingDTO subclass chosen for B.
	 */
	List<B> getBindings();
}
