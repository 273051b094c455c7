package com.galdarex.granite.sdk.util.validator;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Collects every warning and error of a validation instead of stopping at the first one.
 */
public class ErrorCollector implements ErrorHandler {

    private final List<SAXParseException> errors = new ArrayList<SAXParseException>();

    /** The warnings and errors found, in the order reported. */
    public List<SAXParseException> getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    @Override
    public void warning(SAXParseException exception) {
        errors.add(exception);
    }

    @Override
    public void error(SAXParseException exception) {
        errors.add(exception);
    }

    @Override
    public void fatalError(SAXParseException exception) {
        errors.add(exception);
    }
}
