/*
 * Reports whether validation warnings are already confirmed, by reading the confirm-all-warnings
 * flag from the session of the current request context. A missing context, session or flag counts
 * as not confirmed.
 */
package com.galdarex.granite.sdk.exceptions;

import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

public class GraniteCoreValidationWarningsControlImpl implements GraniteCoreValidationWarningsControl {
    @Override
    public boolean getConfirmGraniteCoreWarnings() {
        // Each missing link in the context, session and flag chain yields false, so warnings stay
        // unconfirmed outside a request.
        RequestContext requestContext = RequestContext.getRequestContext();
        if (requestContext == null) {
            return false;
        }
        GraniteSession graniteSession = requestContext.getGraniteSession();
        if (graniteSession == null) {
            return false;
        }
        Boolean confirmAllWarnings = graniteSession.getConfirmAllWarnings();
        if (confirmAllWarnings == null) {
            return false;
        }
        // Unboxing cannot throw here because a null flag has already returned false.
        return confirmAllWarnings;
    }
    
    @Override
    public boolean getConfirmGraniteCoreCustomWarnings() {
        RequestContext requestContext = RequestContext.getRequestContext();
        if (requestContext == null) {
            return false;
        }
        GraniteSession graniteSession = requestContext.getGraniteSession();
        if (graniteSession == null) {
            return false;
        }
        // This reads the same confirm-all flag as getConfirmGraniteCoreWarnings, so both methods
        // return the same value.
        Boolean confirmAllWarnings = graniteSession.getConfirmAllWarnings();
        if (confirmAllWarnings == null) {
            return false;
        }
        return confirmAllWarnings;
    }
}
