package com.galdarex.granite.platform.version;

/**
 * This interface provides a programmatically accessible definition of the version 
 * of a Granite product.
 */
public interface BuildVersion
{
	/**
	 * The text value that represents the version number.
	 */
	public static final String VERSION = "v16.0.0.01";
	
	/**
	 * The text value that represents the granular build number, left padded with zeroes.
	 */
	public static final String BUILD_NUMBER = "010";
	
	/**
	 * The date of the build.
	 */
	public static final String BUILD_DATE = "Thursday December 03, 2015";
}
