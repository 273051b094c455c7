package com.galdarex.granite.platform.persistence.dao;

import java.io.Serializable;

/**
 * Describes which query shapes a DAO accepts. The predefined constants below are shared instances,
 * so calling setAllowWildcarding on one of them changes it for every holder of that constant.
 */
public class QueryRestrictions implements Serializable {

	// All fields defaulted as per Unrestricted constant.
	//
	private boolean requireIndex = false;
	private boolean allowSubordinates = true;
	/**
	 * Defaults to true, so the checker's subordinate scan runs only for instances built with the
	 * six-argument constructor and this flag false.
	 */
	private boolean ignoreSubordinates = true;
	private boolean allowWildcarding = true;
	private int[] mandatory = null;
	private int[] oneOf = null;

	protected QueryRestrictions() {
	}

	// Create singletons.
	//
	private QueryRestrictions(boolean requireIndex, boolean forbidSubordinates, boolean allowWildcarding) {
		this.requireIndex = requireIndex;
		this.allowSubordinates = !forbidSubordinates;
		this.allowWildcarding = allowWildcarding;
	}

	/**
	 * allowWildcarding and ignoreSubordinates stay at their default of true.
	 */
	public QueryRestrictions(boolean requireIndex, boolean forbidSubordinates, int[] mandatory, int[] oneOf) {
		this.requireIndex = requireIndex;
		this.allowSubordinates = !forbidSubordinates;
		this.mandatory = mandatory;
		this.oneOf = oneOf;
	}

	public QueryRestrictions(boolean requireIndex, boolean forbidSubordinates, boolean ignoreSubordinates, boolean allowWildcarding, int[] mandatory, int[] oneOf) {
		this.requireIndex = requireIndex;
		this.allowSubordinates = !forbidSubordinates;
		this.ignoreSubordinates = ignoreSubordinates;
		this.allowWildcarding = allowWildcarding;
		this.mandatory = mandatory;
		this.oneOf = oneOf;
	}

	/**
	 * Indicates whether an Index must be used.
	 */
	public boolean requireIndex() {
		return requireIndex;
	}

	/**
	 * Indicates whether use of subordinate DTOs is allowed or not.
	 */
	public boolean allowSubordinates() {
		return allowSubordinates;
	}

	/**
	 * Indicates whether subordinate DTOs are ignored when checking the query.
	 */
	public boolean ignoreSubordinates() {
		return ignoreSubordinates;
	}

	/**
	 * Indicates whether wildcarding is allowed or not.
	 */
	public boolean allowWildcarding() {
		return allowWildcarding;
	}

	/**
	 * @param allowWildcarding
	 */
	public void setAllowWildcarding(boolean allowWildcarding) {
		this.allowWildcarding = allowWildcarding;
	}
	/**
	 * Key fields that must be populated, DTO field nos of key fields. Null means no mandatory fields.
	 */
	public int[] getMandatory() {
		// Returned as stored, not copied; changes made by the caller affect this instance.
		return mandatory;
	}

	/**
	 * Key fields one of which must be populated, DTO field nos of key fields. Null means this check inapplicable.
	 */
	public int[] getOneOf() {
		return oneOf;
	}

	// Predefined singletons.
	//
	public static final QueryRestrictions RequireIndex = new QueryRestrictions(true, false, true);

	public static final QueryRestrictions ForbidSubordinates = new QueryRestrictions(false, true, true);

	/**
	 * Same values as Unrestricted; the trailing comments name the first four booleans in order.
	 */
	public static final QueryRestrictions UnrestrictedIgnoreSubordinates = new QueryRestrictions(false, false, true, // requireIndex,
																														// forbidSubordinates,
																														// ignoreSubordinates,allowWildcarding,
			true, null, null);

	public static final QueryRestrictions RequireIndexForbidSubordinates = new QueryRestrictions(true, true, true);

	public static final QueryRestrictions Unrestricted = new QueryRestrictions(false, false, true);

	public static final QueryRestrictions ForbidWildcarding = new QueryRestrictions(false, false, false);

}
