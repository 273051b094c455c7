/*
 * Holds what QueryRestrictionsChecker.isQueryValid checks when QueryHelper.getQuery gets
 * restrictions: whether an indexed field or complete key must be set, whether dirty DTO-typed
 * fields are refused, and two lists of DTO field numbers. The shared presets cover the four flag
 * combinations without lists.
 */
package com.galdarex.granite.platform.persistence.dao;

import java.io.Serializable;

/**
 * Subordinate / indexable query restrictions.
 * <p/>
 * The default does not have any specified requirements.
 */
public class QueryRestrictions implements Serializable
{
	private			boolean				requireIndex = false;
	private			boolean				allowSubordinates = true;
	/**
	 * DTO field numbers that must all be dirty; null skips this check.
	 */
	private         int[]               mandatory = null;
	/**
	 * DTO field numbers of which at least one must be dirty; null skips this check.
	 */
	private         int[]               oneOf     = null;

	public static final QueryRestrictions	RequireIndex = new QueryRestrictions(true, false);
	public static final QueryRestrictions	ForbidSubordinates = new QueryRestrictions(false, true);
	public static final QueryRestrictions	RequireIndexForbidSubordinates = new QueryRestrictions(true, true);
	public static final QueryRestrictions	Unrestricted = new QueryRestrictions(false, false);

	protected QueryRestrictions()
	{
	}

	private QueryRestrictions(boolean requireIndex, boolean forbidSubordinates)
	{
		this.requireIndex = requireIndex;
		// Stored negated, so ForbidSubordinates, built with (false, true), ends with
		// allowSubordinates false.
		this.allowSubordinates = !forbidSubordinates;
	}

	public QueryRestrictions
	(
			boolean 	requireIndex, 
			boolean 	forbidSubordinates, 
			int[]		mandatory,
			int[]		oneOf
	)
	{
		this.requireIndex = requireIndex;
		this.allowSubordinates = !forbidSubordinates;
		this.mandatory = mandatory;
		this.oneOf     = oneOf;
	}

	public boolean requireIndex()
	{
		return requireIndex;
	}
	public boolean allowSubordinates()
	{
		return allowSubordinates;
	}
	public int[]   getMandatory()
	{
		return mandatory;
	}
	public int[]   getOneOf()
	{
		return oneOf;
	}
}
