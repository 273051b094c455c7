package com.galdarex.granite.platform.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;

import java.util.ArrayList;

/**
 * Validation Exception is thrown whenever an object grouped
 * action (Create, Update, Delete) purposely fails validation.
 * This exception stores the list of errors encountered.
 *
 *
 */
public class ValidationException extends PlatformException {

    // list of validation errors
    private ArrayList<ErrorItem> errorList = null;

    /**
     * Leaves errorList null until something is added.
     */
    public ValidationException() {
    }

    public ValidationException(String msg, String code) {
        super(msg, code);
    }

    public ValidationException(String msg, String code, Exception p) {
        super(msg, code, p);
    }

    /**
     * method for adding a ErrorItem to the list of errors
     * @param theItem the ErrorItem to add
     */
    public void addErrorItem(ErrorItem theItem) {
        // Null items are ignored. The list is created on first add, so an exception with no errors
        // keeps errorList null.
        if (theItem == null) {
            return;
        }

        if (errorList == null) {
            errorList = new ArrayList<ErrorItem>();
        }

        errorList.add(theItem);
    }

    /**
     * method for adding a LocalizedMessage to the list of errors
     * @param msg LocalizedMessage containing the error message
     */
    public void addErrorItem(LocalizedMessage msg) {
        addErrorItem(new ErrorItem (msg));
    }
    
    /**
     * method for adding a errorCode and errorMessage to the list of errors
     * @param errCode error code associated with a message
     * @param errStr localized message associated with an error code
     */
    public void addErrorItem(String errCode,String errStr) {
        addErrorItem(new ErrorItem (errCode, errStr));
    }

    /**
     * method for adding a list of Errors to the existing list of errors
     * @param newList the list to add
     */
    public void addErrorItems(ArrayList<ErrorItem> newList) {
        // Appends in the given order and keeps duplicates; null entries inside newList are added
        // as they are.
        if (newList == null) {
            return;
        }

        if (errorList == null) {
            errorList = new ArrayList<ErrorItem>();
        }

        errorList.addAll(newList);
    }

    /**
     * method for getting the errorList stored in this exception, 
     * the values added with addErrorItem(s) methods
     * @return the error list
     */
    public ArrayList<ErrorItem> getErrorList() {
        // Returns the stored list itself, and null when nothing was added.
        return errorList;
    }

    /**
     * method for getting the errorList stored in this exception 
     * as an Array of ErrorItem's
     * @return the array of errors
     */
    public ErrorItem[] getErrors() {
        // Null rather than an empty array when nothing was added.
        if (errorList == null) {
            return null;
        }

        return errorList.toArray(new ErrorItem[errorList.size()]);
    }

    /**
     * Returns the joined error text once items exist, otherwise the code-severity form from
     * PlatformException.
     */
    @Override
    public String getLocalizedMessage() {
        return toString();
    }

    @Override
    public String getMessage() {
        return toString();
    }

    /**
     * returns true if there are errors present
     * @return true if errors are present, false otherwise
     */
    public boolean hasErrors() {
        return ((errorList != null) && (errorList.size() > 0));
    }

    /**
     * the severity of each error is checked to determine if there are
     * Fatal errors.  Fatal errors are errors that prevent the requested
     * action from happening due to failure to meet some predefined 
     * systemic requirement.
     *
     * @return true if any Error has a severity of FATAL, false otherwise
     */
    public boolean hasFatalError() {
        if (errorList == null) {
            return false;
        }

        boolean fatalError = false;

        for (ErrorItem errorItem : errorList) {
            // Stops at the first fatal item; items at any other severity do not count.
            if  (errorItem.getSeverity() == PlatformException.SEVERITY_FATAL) {
                fatalError = true;
                break;
            }
        }

        return fatalError;
    }

    @Override
    public String toString() {
        // Each two-character sequence of a backslash and "n" in the error text is turned into a
        // real line break.
        char replacementNLChar = '\n';
        String badNLChars = "\\n";

        if ((errorList != null) && (errorList.size() > 0)) {
            int index = 0;
            int nextOccurance = 0;
            String error = null;
            StringBuilder errorbuff = new StringBuilder();
            StringBuilder allErrors = new StringBuilder();

            // replace literal "\n" sequences in each error with real newlines
            for (int i = 0; i < errorList.size(); i++) {
                errorbuff.setLength(0);
                if (i > 0) {
                    // Errors are separated by a blank line.
                    allErrors.append(replacementNLChar).append(replacementNLChar);
                }
                index = 0;
                // An item with a null error string throws NullPointerException here.
                error = errorList.get(i).getErrorStr();
                // Example: "a", backslash, "n", "b" becomes "a", a line break, "b".
                nextOccurance = error.indexOf(badNLChars, index);
                while (index < error.length() && nextOccurance != -1) {
                    errorbuff.append(error.substring(index, nextOccurance)).append(replacementNLChar);
                    // Skips both characters of the escape sequence.
                    index = nextOccurance + 2;
                    nextOccurance = error.indexOf(badNLChars, index);
                }
                // Always true after the loop; when the text ends in the escape, substring yields
                // an empty tail.
                if (index <= error.length()) {
                    errorbuff.append(error.substring(index));
                }
                allErrors.append(errorbuff.toString());
            }
            return allErrors.toString();
        }

        // With no items, falls back to the code-severity form from PlatformException.
        return super.toString();
    }

}
