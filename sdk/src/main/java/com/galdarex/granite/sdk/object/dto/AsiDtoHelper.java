package com.galdarex.granite.sdk.object.dto;

/**
 * This class is for backward compatibility, use
 * {@link com.galdarex.granite.sdk.asi.AsiDtoHelper} instead.
 *
 */
@Deprecated
public class AsiDtoHelper extends com.galdarex.granite.sdk.asi.AsiDtoHelper {
}
