/*
 * Parses and builds qualified picklist definition ids. Parsing throws a GraniteException on blank
 * input or on anything that does not split into two colon-separated parts. Building passes a
 * definition's namespace and string id to ObjectModelUtil.getFqId.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

import org.apache.commons.lang3.StringUtils;

public class PicklistUtil {

    /**
     * Requires exactly two non-empty parts separated by colons; split drops empty tokens, so "a:b"
     * and "a::b" give two parts while ":b" and "a:b:c" are rejected.
     */
    public static String[] parseQualifiedPicklistDefinitionId(String qualifiedDefinitionId) throws GraniteException{
        // Null, empty and whitespace-only input is rejected here, so split never receives null.
        if(StringUtils.isBlank(qualifiedDefinitionId)){
            throw new GraniteException(GraniteSDKMsg.QUALIFIED_DEFINITION_ID_BLANK());    
        }
        String[] result = StringUtils.split(qualifiedDefinitionId,":");
        if(result.length != 2) {
            throw new GraniteException(GraniteSDKMsg.QUALIFIED_DEFINITION_ID_INVALID(qualifiedDefinitionId));    
        }
        return result;
    }
    
    public static String buildQualifiedPicklistDefinitionId(PicklistDefinitionDTO picklistDefinitionDto) throws GraniteException{
        // Namespace and string id are passed on without checks, so any blank values reach getFqId
        // unchanged.
        String namespace = picklistDefinitionDto.getNamespace();
        String stringId = picklistDefinitionDto.getStringId();
        return ObjectModelUtil.getFqId(namespace, stringId);
    }
    
}
