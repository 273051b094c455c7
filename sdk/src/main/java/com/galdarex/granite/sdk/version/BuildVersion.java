package com.galdarex.granite.sdk.version;

/**
 * Constants relating to the version of the deliverable.
 * 
 */
public interface BuildVersion {
    /** The deliverable's version */
    public static final String VERSION = "GR_VER";

    /** The deliverable's build number */
    public static final String BUILD_NUMBER = "GR_BUILD_NUMBER";

    /** The deliverable's build date */
    public static final String BUILD_DATE = "GR_BUILD_DATE";
}// EOF
