/*
 * Declares read access to configuration values by string key: plain, boolean, numeric, list and
 * set lookups, most taking a default, plus a prefix query that returns a key-to-value map; every
 * method may throw PlatformRuntimeException.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for providing properties.
 */
public interface ConfigurationProperties 
{
	/**
	 * The overloads here and for lists and sets that take no default leave the result for a
	 * missing key to the implementation.
	 */
	String getStringProperty(String key) throws PlatformRuntimeException;
	String getStringProperty(String key, String defaultValue) throws PlatformRuntimeException;
	boolean getBooleanProperty(String key, boolean defaultValue) throws PlatformRuntimeException;
	int getIntegerProperty(String key, int defaultValue) throws PlatformRuntimeException;
	long getLongProperty(String key, long defaultValue) throws PlatformRuntimeException;
	List<String> getStringListProperty(String key) throws PlatformRuntimeException;
	List<String> getStringListProperty(String key, List<String> defaultValue) throws PlatformRuntimeException;
	Set<String> getStringSetProperty(String key) throws PlatformRuntimeException;
	Set<String> getStringSetProperty(String key, Set<String> defaultValue) throws PlatformRuntimeException;
	Map<String, String> getProperties(String prefix) throws PlatformRuntimeException;
}
