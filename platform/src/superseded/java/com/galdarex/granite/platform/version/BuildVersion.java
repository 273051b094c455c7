package com.galdarex.granite.platform.version;

/**
 * Shared constants for the platform version, build number and build date.
 */
public interface BuildVersion
{
   public static final String VERSION = "PLAT_VER"; 
   public static final String BUILD_NUMBER = "PLAT_BUILD_NUMBER"; // Platform build number
   public static final String BUILD_DATE = "PLAT_BUILD_DATE"; // Platform build date
}
