/*
 * Fault carrying the per-parameter-set validation responses behind a failed validation, so the
 * catcher can read each response's results. Its message key and formatted text come from the
 * localized VALIDATION_FAULT message at construction, and the list is stored as passed in.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.sdk.exceptions.GraniteFault;
import com.galdarex.granite.sdk.localization.ValidationMsg;

import java.util.ArrayList;

public class ValidationScriptFault extends GraniteFault {
    private static final long serialVersionUID = 2378315317737823016L;

    public ValidationScriptFault(ArrayList<ValidationScriptResponse> responses) {
        super("<none>", "ValidationMsg.VALIDATION_FAULT", ValidationMsg.VALIDATION_FAULT().getFormattedValue(), true);
        this.responses = responses;

    }

    private ArrayList<ValidationScriptResponse> responses;

    public ArrayList<ValidationScriptResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ValidationScriptResponse> responses) {
        this.responses = responses;
    }

}
