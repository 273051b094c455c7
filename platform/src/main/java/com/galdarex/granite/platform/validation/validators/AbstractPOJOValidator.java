package com.galdarex.granite.platform.validation.validators;

import com.galdarex.granite.platform.exceptions.ErrorItem;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.validation.POJOValidator;
import com.galdarex.granite.platform.validation.ValidatablePOJO;

import java.util.ArrayList;

/**
 * AbstractPOJOValidator is extended to provide optional validation for a com.galdarex.granite.platform.logic.util.POJO.
 * Returns no errors by default.
 */
public class AbstractPOJOValidator implements POJOValidator {

    /**
     * Returns null for no errors. The class is not abstract, so it can serve directly as a
     * validator that passes everything.
     */
    @Override
    public ArrayList<ErrorItem> validateSimple(UserSession userSession, ValidatablePOJO validatablePOJO) throws Exception {
        return null;
    }

}
