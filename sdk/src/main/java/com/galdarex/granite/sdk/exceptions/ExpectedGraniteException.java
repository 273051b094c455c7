package com.galdarex.granite.sdk.exceptions;

import org.apache.commons.lang.StringUtils;
import org.junit.Assert;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * A JUnit rule that checks the message codes or messages of an expected GraniteException. Instances are created
 * through {@link #none()}, as the constructor is private.
 */
public class ExpectedGraniteException implements TestRule {
    /**
     * A null or empty value in both fields means nothing is expected, and any exception from the
     * test is rethrown unchanged.
     */
    private String[] messageCodes;
    private String[] formattedMessages;
    
    /**
     * Returns a {@linkplain ExpectedGraniteException} that expects no exceptions to be thrown.
     * 
     * @return a {@linkplain ExpectedGraniteException} that expects no exceptions to be thrown
     */
    public static ExpectedGraniteException none() {
        return new ExpectedGraniteException();
    }
    
    /**
     * Creates a new <code>ExpectedGraniteException</code>.
     * 
     */
    private ExpectedGraniteException() {}
    
    public Statement apply(Statement base, Description description) {
        // The annotation on the test method sets only the first non-empty attribute, in the order
        // messageCode, messageCodes, message, messages.
        GraniteExceptionMsg graniteMsgAnnotation = description.getAnnotation(GraniteExceptionMsg.class);
        if (graniteMsgAnnotation != null) {
            if (StringUtils.isNotEmpty(graniteMsgAnnotation.messageCode())) {
                this.messageCodes = new String[]{graniteMsgAnnotation.messageCode()};
            } else if (graniteMsgAnnotation.messageCodes() != null && graniteMsgAnnotation.messageCodes().length > 0) {
                this.messageCodes = graniteMsgAnnotation.messageCodes();
            } else if (StringUtils.isNotEmpty(graniteMsgAnnotation.message())) {
                this.formattedMessages = new String[]{graniteMsgAnnotation.message()};
            } else if (graniteMsgAnnotation.messages() != null && graniteMsgAnnotation.messages().length > 0) {
                this.formattedMessages = graniteMsgAnnotation.messages();
            }
        }
        // The statement reads the fields only when it is evaluated, so expect* calls made inside
        // the test body still take effect.
        return new ExpectedGraniteExceptionStatement(base);
    }
    
    /**
     * Sets the messageCodes that this rule expects to receive. If any are provided, then a test will only pass if an
     * exception is thrown.
     * 
     */
    public void expectGraniteExceptionWithMessageCodes(String[] messageCodes) {
        this.messageCodes = messageCodes;
    }
    
    /**
     * Sets the formattedMessages that this rule expects to receive. If any are provided, then a test will only pass
     * if an exception is thrown.
     * 
     */
    public void expectMessage(String formattedMessage) {
        this.formattedMessages = new String[]{formattedMessage};
    }
    
    /**
     * Sets the formattedMessages that this rule expects to receive. If any are provided, then a test will only pass
     * if an exception is thrown.
     * 
     */
    public void expectMessages(String[] formattedMessages) {
        this.formattedMessages = formattedMessages;
    }
    
    private class ExpectedGraniteExceptionStatement extends Statement {
        private final Statement fNext;
        
        public ExpectedGraniteExceptionStatement(Statement base) {
            fNext = base;
        }
        
        @Override
        public void evaluate() throws Throwable {
            try {
                fNext.evaluate();
            } catch (Throwable e) {
                // if no exception is expected, then this should never process
                if ((messageCodes == null || messageCodes.length == 0)
                    && (formattedMessages == null || formattedMessages.length == 0)) {
                    // A null or empty array counts as no expectation here.
                    throw e;
                }
                GraniteException ge;
                // Other Exceptions go through convertException, which starts from their cause when
                // they have one. Errors, including assertion failures, are converted whole.
                if (!(e instanceof GraniteException)) {
                    if (e instanceof Exception) {
                        ge = GraniteExceptionConverter.convertException((Exception) e);
                    } else {
                        ge = GraniteExceptionConverter.toGraniteExceptionStack(e);
                    }
                } else {
                    ge = (GraniteException) e;
                }
                
                // The faults come from the whole cause chain in order, top first, so the expected
                // arrays must list every fault in that order.
                GraniteFault[] faults = getGraniteFaults(ge);
                if (messageCodes != null) {
                    checkLength(messageCodes.length, faults);
                    for (int i = 0; i < messageCodes.length; i++) {
                        // Codes are compared by position against the faults.
                        Assert.assertEquals(messageCodes[i], faults[i].getMessageCode());
                    }
                }
                if (formattedMessages != null) {
                    checkLength(formattedMessages.length, faults);
                    for (int i = 0; i < formattedMessages.length; i++) {
                        Assert.assertEquals(formattedMessages[i], faults[i].getMessageText());
                    }
                }
                return;
            }
            // this is after the fNext.evaluate() - so it will be called when the test method does not generate any
            // exceptions
            if (messageCodes != null && messageCodes.length > 0) {
                // This is reached only when the test finished normally. Codes are reported first,
                // so a messages expectation shows only when no codes are set.
                StringBuilder codesString = new StringBuilder();
                for (String msgCde : messageCodes) {
                    codesString.append(msgCde).append(", ");
                }
                throw new AssertionError("Expected Test to throw a GraniteException with messageCodes = "
                    + codesString.toString());
            }
            if (formattedMessages != null && formattedMessages.length > 0) {
                StringBuilder codesString = new StringBuilder();
                for (String msgCde : formattedMessages) {
                    codesString.append(msgCde).append(", ");
                }
                throw new AssertionError("Expected Test to throw a GraniteException with messages = "
                    + codesString.toString());
            }
        }
        
        private GraniteFault[] getGraniteFaults(GraniteException ge) {
            return ge.buildFaultStack().getFaults();
        }
    }
    
    /**
     * The count is checked before the positional comparisons, so a short fault array fails with
     * this message instead of an index error.
     */
    private void checkLength(int lengthOfExpectedMessages, GraniteFault[] faults) {
        Assert.assertEquals("There should be an equal number of expected messages and actual messages",
            lengthOfExpectedMessages, faults.length);
    }
    
}
