/*
 * Contract for validation scripts. validate checks one parameter set, given as matching name and
 * value arrays, and may build on a response passed in. The two bulk forms do the same for a list
 * of sets and return one response per set. The default-parameter form passes each single value
 * under DEFAULT_PARAM_NAME.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.util.List;

/**
 * 
 * Plugin interface for validation scripts, validating single or bulk parameter sets
 */

public interface ValidationScriptPlugin {
    public ValidationScriptResponse validate(GraniteSession session, String[] paramNames, Object[] params, ValidationScriptResponse response)
            throws GraniteException;

    public List<ValidationScriptResponse> validateBulk(GraniteSession session, String[] paramNames, List<Object[]> paramsList,
            List<ValidationScriptResponse> chainedResponse) throws GraniteException;

    public List<ValidationScriptResponse> validateBulkDefaultParam(GraniteSession session, List<?> paramList, List<ValidationScriptResponse> chainedResponse)
            throws GraniteException;

    public static final String DEFAULT_PARAM_NAME = "_";
}
