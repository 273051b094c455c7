package com.galdarex.granite.sdk.util.ws;

import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.object.dto.GraniteBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

/**
 * Utility class to retrieve a FetchSpec from a query parameter map or to
 * convert a FetchSpec instance to a Map of query parameters.
 */
public class UrlQueryParameterFetchSpecUtil {
	// String arrays representing fetch spec definitions are built up like:
	// {<mode>[,"dynAttrs"][,"derivedAttrs"][,"inaccessibleObjs"][,"timeSliceRevs"][,<timeSliceDateString>]}
	public static final String ATTRIBUTES = "attrs";
	public static final String KEY = "key";
	public static final String ASSOCIATIONS = "assoc";
	public static final String DYNAMIC_ATTRIBUTES = "dynAttrs";
	public static final String DERIVED_ATTRIBUTES = "derivedAttrs";
	public static final String INACCESSSIBLE_OBJECTS = "inaccessibleObjs";
	public static final String TIMESLICE_REVISIONS = "timeSliceRevs";

	/**
	 * Creates and returns a ManagedObjectFetchSpec instance from a URL query
	 * parameter Map.
	 * 
	 * @param queryParameters
	 *            A Map of query parameters representing a fetch spec. The format
	 *            of the parameters is governed by the JAX_RS REST standard
	 *            usage for MultivalueMaps specified as query parameter values.
	 *            For example, a fetch spec referenced by the query parameters
	 *            "fs"="assoc" and "fs.Account"="key" would produce a
	 *            FetchSpecObject with bindings for Account objects (for all
	 *            binding references) and returning only the keys of the Account
	 *            objects, and no other binding references.
	 * @param qualifiedObjectDefinitionId
	 *            The qualifiedObjectDefinitionId associated with this fetch
	 *            spec.
	 * @param objectMetadataCache
	 *            The object metadata cache.
	 * @return The ManagedObjectFetchSpec instance.
	 * @throws Exception
	 */
	public static ManagedObjectFetchSpec getFetchSpecFromQueryParameters(
			MultivaluedMap<String, String> queryParameters,
			String qualifiedObjectDefinitionId,
			ObjectMetadataCache objectMetadataCache) throws Exception {
		// An absent "fs" parameter gives null, which yields the default ATTRIBUTES fetch spec with
		// no flags set.
		String fsParam = queryParameters.getFirst("fs");

		ManagedObjectFetchSpec fetchSpec = getFetchSpecFromParameter(fsParam);

		// Next, scan for a bindings and sort the list to make sure we process
		// bindings in the appropriate order (ancestors processed before
		// dependents).
		List<String> bindingParams = new ArrayList<String>();
		// Binding ids are collected without the "fs." prefix, so "fs.Account.Owner" becomes
		// "Account.Owner".
		for (Iterator<String> keys = queryParameters.keySet().iterator(); keys
				.hasNext();) {
			String param = keys.next();
			if (param.startsWith("fs.")) {
				bindingParams.add(param.substring(3));
			}
		}

		// Sorting by segment count puts "Account" (1 segment) before "Account.Owner" (2 segments).
		// Collections.sort is stable, so ids of equal depth keep their map order.
		Collections.sort(bindingParams, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				int index1 = o1.split("\\.").length;
				int index2 = o2.split("\\.").length;
				return index1 < index2 ? -1 : index1 == index2 ? 0 : 1;
			}
		});

		if (bindingParams.size() > 0) {
			for (Iterator<String> iterator = bindingParams.iterator(); iterator
					.hasNext();) {
				String binding = iterator.next();
				String[] ids = binding.split("\\.");
				// Only top-level ids are handled here; deeper ids are reached through the
				// recursion in addBindingFetchSpec.
				if (ids.length == 1) {
					addBindingFetchSpec(fetchSpec, "", ids[0], queryParameters,
							bindingParams, qualifiedObjectDefinitionId,
							objectMetadataCache);
				} else {
					// The list is sorted by depth, so the first multi-segment id means every
					// top-level id has already been handled.
					return fetchSpec;
				}
			}
		}

		return fetchSpec;
	}

	/*
	 * This is a recursive method that will determine the type of the binding
	 * and then invoke itself for any subsidiary fetch spec bindings.
	 */
	private static void addBindingFetchSpec(ManagedObjectFetchSpec fetchSpec,
			String parentFetchSpecPrefix, String bindingId,
			MultivaluedMap<String, String> queryParameters,
			List<String> bindingParams, String qualifiedObjectDefinitionId,
			ObjectMetadataCache objectMetadataCache) throws Exception {
		// Make sure we have a fetchSpec parameter first for the binding
		String fetchSpecParameterName = "fs." + parentFetchSpecPrefix
				+ bindingId;
		// With prefix "Account." and id "Owner", this reads the parameter "fs.Account.Owner".
		String bindingFetchSpecParam = queryParameters
				.getFirst(fetchSpecParameterName);

		ManagedObjectFetchSpec bindingFetchSpec = getFetchSpecFromParameter(bindingFetchSpecParam);

		if (bindingFetchSpec == null) {
			throw new Exception("Error processing URL parameter "
					+ fetchSpecParameterName);
		}

		// For nested bindings this is the target object of the parent association, not the
		// top-level definition.
		ObjectMetadata metadata = objectMetadataCache
				.getObjectMetadataByObjectId(qualifiedObjectDefinitionId);
		if (metadata == null) {
			throw new Exception("Error processing URL parameter "
					+ fetchSpecParameterName);
		}

		// A binding id that the object metadata does not declare stops the whole parse with an
		// exception.
		Class bindingClass = metadata.getAssociation(bindingId);
		if (bindingClass == null) {
			throw new Exception("Error processing URL parameter "
					+ fetchSpecParameterName);
		}

		AssociationMetadata associationMetadata = objectMetadataCache
				.getAssociationMetadataByBindingClass(bindingClass);

		// The binding class must be a ManagedObjectBinding with an accessible no-argument
		// constructor, or this line throws.
		ManagedObjectBinding bindingInstance = (ManagedObjectBinding) bindingClass
				.newInstance();
		bindingInstance.setTargetObjectFetchSpec(bindingFetchSpec);
		// The binding is attached before its sub-bindings are processed, so they nest under a spec
		// that is already linked.
		fetchSpec.getBindings().add(bindingInstance);

		// We have a FetchSpec for this binding, now see if we need to process
		// any sub-bindings
		String bindingPrefix = parentFetchSpecPrefix + bindingId;
		for (Iterator<String> iterator = bindingParams.iterator(); iterator
				.hasNext();) {
			String bindingParam = iterator.next();
			// The trailing "." keeps prefix "Account" from matching ids such as "AccountX.Owner".
			if (bindingParam.startsWith(bindingPrefix + ".")
					&& bindingParam.length() > bindingPrefix.length()) {
				// A sub-binding (must start with a "dot")
				String[] ids = bindingParam.substring(
						bindingPrefix.length() + 1).split("\\.");
				// Only direct children recurse here; grandchildren are picked up by that child's
				// own call.
				if (ids.length == 1) {
					addBindingFetchSpec(bindingFetchSpec, bindingPrefix + ".",
							ids[0], queryParameters, bindingParams,
							associationMetadata.getTargetObject(),
							objectMetadataCache);
				} else {
					// Ids are sorted by depth, so a match two or more levels down means every
					// direct child has already been passed.
					break;
				}
			}
		}
	}

	/**
	 * Format: an optional mode, then flags in the fixed order dynAttrs, derivedAttrs,
	 * inaccessibleObjs, timeSliceRevs, then an optional date. "key,dynAttrs,timeSliceRevs" gives
	 * KEY with dynamic attributes and revisions set. A flag given out of order is not matched.
	 */
	private static ManagedObjectFetchSpec getFetchSpecFromParameter(String param)
			throws Exception {
		ManagedObjectFetchSpec fetchSpec = null;
		FetchSpec.Mode mode = FetchSpec.Mode.ATTRIBUTES;

		if (param != null) {
			// split the array for processing
			String[] tokens = param.split(",");
			int curIndex = 0;
			// If the first token is not a mode, it is left in curToken and is checked as a flag,
			// with the mode staying ATTRIBUTES.
			String curToken = tokens[curIndex++];
			if (ATTRIBUTES.equals(curToken)) {
				mode = FetchSpec.Mode.ATTRIBUTES;
				curToken = getNextToken(tokens, curIndex++);
			} else if (KEY.equals(curToken)) {
				mode = FetchSpec.Mode.KEY;
				curToken = getNextToken(tokens, curIndex++);
			} else if (ASSOCIATIONS.equals(curToken)) {
				mode = FetchSpec.Mode.ASSOCIATIONS;
				curToken = getNextToken(tokens, curIndex++);
			}

			fetchSpec = new ManagedObjectFetchSpec(mode);
			// This is reached only when the whole parameter was empty.
			if ("".equals(curToken)) {
				// An empty fetch spec was given, so the default mode is used
				// and we're done.
				return fetchSpec;
			}

			if ((curToken != null) && (DYNAMIC_ATTRIBUTES.equals(curToken))) {
				fetchSpec.setFetchDynamicAttributes(true);
				curToken = getNextToken(tokens, curIndex++);
			}

			if ((curToken != null) && (DERIVED_ATTRIBUTES.equals(curToken))) {
				fetchSpec.setFetchDerivedAttributes(true);
				curToken = getNextToken(tokens, curIndex++);
			}

			if ((curToken != null) && (INACCESSSIBLE_OBJECTS.equals(curToken))) {
				fetchSpec.setFetchInaccessibleObjectsAsPlaceholders(true);
				curToken = getNextToken(tokens, curIndex++);
			}

			if ((curToken != null) && (TIMESLICE_REVISIONS.equals(curToken))) {
				fetchSpec.setFetchTimeSliceRevisions(true);
				curToken = getNextToken(tokens, curIndex++);
			}

			// Any token left after the flags is handed to TimePoint, which must be able to parse
			// it.
			if (curToken != null) {
				// This must be a timeSliceDate
				TimePoint timePoint = new TimePoint(curToken);
				fetchSpec.setTimeSliceDate(timePoint);
			}

		} else {
			// If a fetchSpec wasn't specified (NULL), then use the default
			// ATTRIBUTES fetch spec
			// No Derived, Inaccessible, or Time Slice Revisions - it's the
			// default.
			fetchSpec = new ManagedObjectFetchSpec(mode);
		}
		return fetchSpec;
	}

	/**
	 * A null result past the end of the array ends the flag checks below.
	 */
	private static String getNextToken(String[] tokens, int curIndex) {
		if (curIndex < tokens.length) {
			return tokens[curIndex];
		} else {
			return null;
		}
	}

	/**
	 * Generates a map of query parameters based on the fetch specification
	 * object provided. This method is the inverse function of
	 * getFetchSpecFromQueryParameters.
	 * 
	 * @see UrlQueryParameterFetchSpecUtil#getFetchSpecFromQueryParameters
	 * 
	 * @param fetchSpec
	 * @return The query parameters as a string map.
	 */
	public static HashMap<String, String> getQueryParametersFromFetchSpec(
			ManagedObjectFetchSpec fetchSpec) {
		if (fetchSpec == null) {
			return null;
		}

		HashMap<String, String> paramMap = new HashMap<String, String>();

		// The top-level spec goes under "fs", and each binding goes under "fs.<bindingId path>".
		addQueryParameterForFetchSpec(fetchSpec, paramMap, "fs");
		addQueryParametersFromFetchSpecBindings(fetchSpec, "", paramMap);
		return paramMap;
	}

	private static void addQueryParametersFromFetchSpecBindings(
			ManagedObjectFetchSpec	fetchSpec,
			String parentFetchSpecPrefix,
			HashMap<String, String> paramMap) {
		List<ManagedObjectBinding> bindings = fetchSpec.getBindings();
		for(ManagedObjectBinding binding: bindings) {
			// Every binding class must carry @GraniteBinding; without it, getAnnotation returns
			// null and the next line throws.
			GraniteBinding bindingAnnotation = binding.getClass().getAnnotation(GraniteBinding.class);
			String bindingId = bindingAnnotation.bindingId();
			
			ManagedObjectFetchSpec bindingFetchSpec = binding.getTargetObjectFetchSpec();
			String paramName = "fs." + parentFetchSpecPrefix + bindingId;
			addQueryParameterForFetchSpec(bindingFetchSpec, paramMap, paramName);
			// Extending the prefix with "." produces names like "fs.Account.Owner", which the
			// parser splits back on ".".
			if (bindingFetchSpec != null) {
				addQueryParametersFromFetchSpecBindings(bindingFetchSpec, parentFetchSpecPrefix +bindingId + ".", paramMap);
			}
		}
	}
	
	private static void addQueryParameterForFetchSpec(
			ManagedObjectFetchSpec fetchSpec, Map<String, String> paramMap,
			String paramName) {
		if (fetchSpec == null) {
			return;
		}

		// ATTRIBUTES, and any mode other than KEY or ASSOCIATIONS, is written as "attrs".
		String mode = "attrs";
		if (fetchSpec.getMode() == FetchSpec.Mode.KEY) {
			mode = "key";
		} else if (fetchSpec.getMode() == FetchSpec.Mode.ASSOCIATIONS) {
			mode = "assoc";
		}
		StringBuffer buf = new StringBuffer(mode);
		// Flags are appended in the order the parser expects them. A null Boolean counts as false
		// and writes nothing.
		buf.append((fetchSpec.getFetchDynamicAttributes() != null && fetchSpec
				.getFetchDynamicAttributes().booleanValue()) ? (","
				+ DYNAMIC_ATTRIBUTES) : "");
		buf.append((fetchSpec.getFetchDerivedAttributes() != null && fetchSpec
				.getFetchDerivedAttributes().booleanValue()) ? (","
				+ DERIVED_ATTRIBUTES) : "");
		buf.append((fetchSpec.getFetchInaccessibleObjectsAsPlaceholders() != null && fetchSpec
				.getFetchInaccessibleObjectsAsPlaceholders().booleanValue()) ? (","
				+ INACCESSSIBLE_OBJECTS)
				: "");
		buf.append((fetchSpec.getFetchTimeSliceRevisions() != null && fetchSpec
				.getFetchTimeSliceRevisions().booleanValue()) ? (","
				+ TIMESLICE_REVISIONS) : "");
		// The time slice date comes last, in the lexical form the parser hands back to TimePoint.
		buf.append((fetchSpec.getTimeSliceDate() != null) ? (","
				+ fetchSpec.getTimeSliceDate()) : "");
		// A second spec under the same parameter name replaces the first one.
		paramMap.put(paramName, buf.toString());
	}
}
