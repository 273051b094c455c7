/*
 * Wraps an ObjectCloner with null checks for the instance cache. It also trims a cached object's
 * bindings to a requested ManagedObjectFetchSpec. groomBySpec replaces the binding list with new
 * binding instances, one for each requested binding the object already has. Each new binding
 * carries the cached target objects and a target spec rebuilt recursively from the requested
 * nested bindings. Cached bindings that were not requested are dropped.
 */
package com.galdarex.granite.sdk.cache;

import static com.google.common.base.Throwables.propagate;
import static java.util.Objects.requireNonNull;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ObjectsUtils {

	private final ObjectCloner cloner;

	@Inject
	public ObjectsUtils(ObjectCloner cloner) {
		super();
		this.cloner = cloner;
	}

	public <T> T cloneOf(T src) {
		requireNonNull(src);
		return cloner.cloneOf(src);
	}

	public byte[] toBytes(Object src) {
		requireNonNull(src);
		return cloner.obj2bytes(src);
	}

	public <T> T fromBytes(byte[] src) {
		requireNonNull(src);
		return cloner.bytes2obj(src);
	}


	/**
	 * Other spec types, and objects with no bindings, are left unchanged.
	 */
	public void groomBySpec(FetchSpec requestedFetchSpecs, ManagedObject obj) {

		requireNonNull(obj);
		if (requestedFetchSpecs instanceof ManagedObjectFetchSpec) {
			ManagedObjectFetchSpec mfs = (ManagedObjectFetchSpec) requestedFetchSpecs;
			if (!obj.getBindings().isEmpty()) {
				@SuppressWarnings({"rawtypes", "unchecked"})
				List<Binding> reqBindings = processBindings(obj.getBindings(), mfs.getBindings());
				obj.setBindings(reqBindings);
			}
		}
	}

	/**
	 * The result follows the order of requestedBindings, and a requested binding missing from the
	 * source is left out. For example, source [A, B] with requested [B, C] yields a single new B
	 * carrying B's target objects.
	 */
	private <T extends Binding> List<T> processBindings(List<T> sourceBindings, List<ManagedObjectBinding> requestedBindings) {
		List<T> reqBindings = new ArrayList<T>();
		for (ManagedObjectBinding<?> bRequested : requestedBindings) {

			@SuppressWarnings("rawtypes")
			ManagedObjectBinding cachedBinding = findByClass(sourceBindings, bRequested.getClass());

			if (cachedBinding != null) {

				@SuppressWarnings({"rawtypes", "unchecked"})
				ManagedObjectBinding<?> requestedBinding = newInstance(bRequested.getClass());

				requestedBinding.setTargetObjects(cachedBinding.getTargetObjects());
				ManagedObjectFetchSpec reqFs = copyFetchSpecs(cachedBinding.getTargetObjectFetchSpec(), bRequested.getTargetObjectFetchSpec());
				requestedBinding.setTargetObjectFetchSpec(reqFs);

				@SuppressWarnings("unchecked")
				T binding = (T) requestedBinding;
				reqBindings.add(binding);
			}
		}
		return reqBindings;
	}

	private <T> T findByClass(List<?> list, Class<?> klass) {
		for (Object obj : list) {
			// Matches the first element whose class is klass or a subclass of it.
			if (klass.isAssignableFrom(obj.getClass())) {
				@SuppressWarnings("unchecked")
				T ret = (T) obj;
				return ret;
			}
		}
		return null;
	}

	private ManagedObjectFetchSpec copyFetchSpecs(ManagedObjectFetchSpec cached, ManagedObjectFetchSpec requested) {

		// Returns null when the requested binding has no target spec.
		if (requested != null) {

			@SuppressWarnings({"rawtypes", "unchecked"})
			ManagedObjectFetchSpec copy = newInstance(cached.getClass());

			@SuppressWarnings("rawtypes")
			List<ManagedObjectBinding> reqBindings = processBindings(cached.getBindings(), requested.getBindings());

			copy.setBindings(reqBindings);
			return copy;
		}
		return null;
	}

	private static <T> T newInstance(Class<T> target) {
		try {
			return target.newInstance();
		} catch (Exception e) {
			throw propagate(e);
		}
	}
}
