/*
 * Base for validation scripts that builds both bulk forms on the single-set validate. It calls
 * validate once per parameter set, in list order, and stores each returned response at the same
 * index. When no chained responses are given, it creates one fresh response per set. Otherwise the
 * given list is updated in place and returned.
 */
package com.galdarex.granite.sdk.validation.plugin.impl;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.validation.plugin.ValidationScriptPlugin;
import com.galdarex.granite.sdk.validation.plugin.ValidationScriptResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractValidationScriptPlugin implements ValidationScriptPlugin {

    @Override
    abstract public ValidationScriptResponse validate(GraniteSession session, String[] paramNames, Object[] params, ValidationScriptResponse response)
            throws GraniteException;

    @Override
    public List<ValidationScriptResponse> validateBulk(GraniteSession session, String[] paramNames, List<Object[]> paramsList,
            List<ValidationScriptResponse> chainedResponse) throws GraniteException {
        // A non-null chainedResponse is used as is, so it needs at least paramsList.size() entries
        // and a working set, or get or set will throw.
        chainedResponse = ensureResponses(chainedResponse, paramsList.size());
        for (int i=0; i<paramsList.size(); i++) {
            Object[] paramList=paramsList.get(i);
            final ValidationScriptResponse singleResponse = validate(session, paramNames, paramList, chainedResponse.get(i));
            // validate may return a different response than the one passed, so storing it here
            // keeps index i matched to parameter set i.
            chainedResponse.set(i, singleResponse);
        }
        return chainedResponse;
    }

    /**
     * Shared one-element name array for the default-parameter form.
     */
    static final String[] DEFAULT_PARAM_NAME_ARRAY = {ValidationScriptPlugin.DEFAULT_PARAM_NAME};

    @Override
    public List<ValidationScriptResponse> validateBulkDefaultParam(GraniteSession session, List<?> paramList, List<ValidationScriptResponse> chainedResponse)
            throws GraniteException {
        // One array is reused for every element, so slot 0 is overwritten on the next pass;
        // validate must not rely on the array's content after it returns.
        final Object[] paramArr = new Object[1];
        chainedResponse = ensureResponses(chainedResponse, paramList.size());
        for (int i=0; i<paramList.size(); i++) {
            paramArr[0]=paramList.get(i);
            final ValidationScriptResponse singleResponse =
                    validate(session, DEFAULT_PARAM_NAME_ARRAY, paramArr, chainedResponse.get(i));
            chainedResponse.set(i, singleResponse);
        }
        return chainedResponse;
    }
    /**
     * A null list becomes size new responses, and size 0 gives an empty list; a non-null list is
     * returned unchanged, without a size check.
     */
    private List<ValidationScriptResponse> ensureResponses(List<ValidationScriptResponse> responses, int size) {
        if ( responses == null ) {
            responses = new ArrayList<ValidationScriptResponse>();
            for(int i=0; i<size; i++) responses.add(new ValidationScriptResponse());
        }
        return responses;
    }

}
