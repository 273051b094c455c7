package com.galdarex.granite.platform.transform;

/**
 * Enumeration of transform types
 * 
 * 
 */
public enum TransformType
{
	/**
	 * These names are compared to the stored "type" property, so renaming a constant stops
	 * existing transforms from loading.
	 */
	XSLT,
	XQUERY
}
