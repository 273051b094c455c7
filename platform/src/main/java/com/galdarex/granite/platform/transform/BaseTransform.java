/*
 * Holds the state shared by transforms: name, type and body are fixed once the constructor runs,
 * while version, locale and parameters stay mutable through setters.
 */
package com.galdarex.granite.platform.transform;

import java.util.HashMap;

/**
 * Common state of the transforms: name, type, body, version, parameters, and the locale of their error messages.
 * 
 * 
 */
public abstract class BaseTransform implements Transform
{
	private final String name;
	private final TransformType type;
	private final String body;
	/**
	 * Version and locale are null until their setters run.
	 */
	private String version;
	private String locale;
	private HashMap<String, Object> parameters;

	protected BaseTransform(String name, TransformType type, String body)
	{
		this.name = name;
		this.type = type;
		this.body = body;
	}

	public String getName()
	{
		return name;
	}

	public TransformType getType()
	{
		return type;
	}

	public String getBody()
	{
		return body;
	}

	/**
	 * The map is kept as passed, not copied, so later changes by the caller show through
	 * getParameters; it is null until this is called.
	 */
	public void setParameters(HashMap<String, Object> parameters)
	{
		this.parameters = parameters;
	}

	public HashMap<String, Object> getParameters()
	{
		return parameters;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getLocale()
	{
		return locale;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}
}
