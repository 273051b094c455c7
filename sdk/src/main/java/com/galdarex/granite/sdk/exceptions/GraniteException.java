package com.galdarex.granite.sdk.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.sdk.object.dto.StructuredData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.ws.WebFault;

/**
 * The GraniteException is the base class for exceptions thrown by the service interface methods in a Granite Tool. This
 * exception supports two mechanisms for passing error information to the caller of the method. The first mechanism
 * wraps a GraniteFault object which is a telescoped SOAP fault. The second mechanism is the faultStack which enables
 * multiple, stacked fault records to be carried within the GraniteException.
 * <p>
 * The GraniteException may be thrown:
 * <ol>
 * <li>In response to an error raised by a Granite provided service, component, infrastructure, database.</li>
 * <li>In the case where tool specific logic throws a critical exception directly</li>
 * </ol>
 * In the second case this exception is used with the intention it will not be handled by generic exception handling
 * within core Granite code, and will bubble up to the UI and carry whatever error text was stuffed into the message
 * field
 * <p>
 * This exception class should be subclassed to implement specific exception types classifying error conditions that need
 * to be handled by callers of the method.
 */
@WebFault(name = "GraniteException", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0")
public class GraniteException extends Exception implements Serializable {
    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = 20120228L;
    /**
     * Either field may be null. When faultStack has faults, it takes precedence over fault in
     * buildFault and getMessage.
     */
    private GraniteFault fault;
    private GraniteFaultStack faultStack;
        
    /**
     * Default Constructor for serialization.
     */
    public GraniteException() {
        super();
    }
    
    /**
     * Constructor to initialize the exception from the supplied message text. This internally creates a single fault
     * whose error_text attribute is set to the supplied message text.
     *
     * @param message
     *            The error message text.
     */
    public GraniteException(String message) {
        // The fault's class name is always GraniteException, even for subclasses, so toString then
        // prefixes the subclass name.
        this(message, null);
    }
    
    /**
     * Constructor to initialize the exception from the supplied cause exception.
     *
     * @param cause
     *            The exception that caused this exception to be created.
     */
    public GraniteException(Throwable cause) {
        // cause must not be null. Its localized message becomes the fault text.
        this(cause.getLocalizedMessage(), cause);
    }
    
    /**
     * Constructor to initialize the exception from the supplied message text, and cause exception.
     *
     * @param message
     *            The error message text.
     * @param cause
     *            The exception that caused this exception to be created.
     */
    public GraniteException(String message, Throwable cause) {
        this(new GraniteFault(GraniteException.class.getName(), null, message), cause);
    }
    
    /**
     * Constructor to initialize the exception from the supplied LocalizedMessage
     *
     * @param localizedMessage
     *            The error message text.
     */
    public GraniteException(LocalizedMessage localizedMessage) {
        // The message key becomes the code and the formatted value becomes the text. The fault is
        // marked UI-presentable.
        this(new GraniteFault(null, localizedMessage.getMessageKey(), localizedMessage.getFormattedValue(), true));
    }
    
    /**
     * Constructor to initialize the exception from the supplied LocalizedMessage and cause exception.
     *
     * @param localizedMessage
     *            The error message text.
     * @param cause
     *            The exception that caused this exception to be created.
     */
    public GraniteException(LocalizedMessage localizedMessage, Throwable cause) {
        this(new GraniteFault(null, localizedMessage.getMessageKey(), localizedMessage.getFormattedValue(), true),
            cause);
    }
    
    /**
     * Constructor to initialize the exception using the provided fault as the top-level GraniteFault.
     * 
     * @param fault
     *            The granite fault information.
     */
    public GraniteException(GraniteFault fault) {
        // fault may be null. buildFault then makes an empty fault named after the runtime class.
        super();
        this.fault = fault;
    }
    
    /**
     * Constructor to initialize the exception using the provided fault as the top-level GraniteFault.
     * 
     * @param fault
     *            The granite fault information.
     * @param cause
     *            The exception that caused this exception to be created.
     */
    public GraniteException(GraniteFault fault, Throwable cause) {
        super();
        this.fault = fault;
        // The cause is set only when one is given, which leaves initCause available to later
        // callers.
        if (cause != null) {
            initCause(cause);
        }
    }
    
    /**
     * Constructor to initialize the exception using the provided faultStack as the complete fault stack.
     * 
     * @param faultStack
     *            The granite fault stack information.
     */
    public GraniteException(GraniteFaultStack faultStack) {
        super();
        this.faultStack = faultStack;
    }
    
    /**
     * Get the fault object where the fault is represented as a single fault, and which carries information about the
     * nature of this particular exception.
     * 
     * @return The fault.
     */
    public GraniteFault getFault() {
        return this.fault;
    }
    
    /**
     * Set the granite fault which essentially the top level fault for this exception, and which carries information
     * about the nature of this particular exception.
     * 
     * @param fault
     *            The granite fault.
     */
    public void setFault(GraniteFault fault) {
        this.fault = fault;
    }
    
    /**
     * Sets the uiPresentable flag on the fault and on every fault of the fault stack of this exception.
     *
     * @param presentable
     *            - makes the flag either true or false
     */
    public void setUiPresentable(boolean presentable) {
        // Both the single fault and every stack entry are changed in place.
        if (this.fault != null) {
            fault.setUiPresentable(presentable);
        }
        if (this.faultStack != null && this.faultStack.getFaults() != null) {
            GraniteFaultStack stack = getFaultStack();
            GraniteFault[] faults = stack.getFaults();
            for (int i = 0; i < faults.length; i++) {
                GraniteFault singleFault = faults[i];
                singleFault.setUiPresentable(presentable);
            }
        }
    }
    
    /**
     * Get the fault stack object that can contain multiple faults reported by the called method. This object will be
     * null if the GraniteException was initialized from a single GraniteFault or a String reason.
     * 
     * @return The faultStack.
     */
    public GraniteFaultStack getFaultStack() {
        return this.faultStack;
    }
    
    /**
     * Set the granite fault stack which carries information about multiple faults.
     * 
     * @param faultStack
     *            The granite fault stack to set.
     */
    public void setFaultStack(GraniteFaultStack faultStack) {
        this.faultStack = faultStack;
    }
    
    /**
     * Return the most detailed fault for this exception. This is the detailed fault that is added to the top of an
     * exception structure. In the Granite case, the tool developer supplies the faults when crafting the Exception.
     * 
     * @return The most detailed granite fault.
     */
    public GraniteFault buildFault() {
        return ExceptionUtils.buildFault(fault, faultStack, getClass().getName());
    }
    
    /**
     * Makes the fault information using the fault stack, the fault and all relevant causes for this exception.
     * 
     * @return The most detailed granite fault stack.
     */
    public GraniteFaultStack buildFaultStack() {
        // This walks this exception and every cause. With a stack [A, B] and an IOException cause,
        // the result is [A, B, fault(IOException)].
        List<GraniteFault> faults = new ArrayList<GraniteFault>(3);
        // This will get all the faults in the cause hierarchy
        for (Throwable t = this; t != null; t = t.getCause()) {
            if (t instanceof GraniteException) {
                GraniteException ee = (GraniteException) t;
                // An empty but non-null faults array contributes nothing, not a made-up fault.
                if ((ee.faultStack != null) && (ee.faultStack.getFaults() != null)) {
                    faults.addAll(Arrays.asList(ee.faultStack.getFaults()));
                } else {
                    faults.add(ee.buildFault());
                }
            } else {
                faults.add(GraniteFaultBuilder.buildFault(t));
            }
        } // end for loop
        
        return new GraniteFaultStack(faults.toArray(new GraniteFault[faults.size()]));
    }
    
    /**
     * Makes the fault information using the fault stack, the fault and all relevant causes for this exception.
     * <p>
     * When a fault with the uiPresentable flag set is found, the faults gathered before it are dropped and no further
     * non-presentable granite faults are added. It attempts to trim off consecutive, duplicate causes.
     * 
     * @return The most detailed granite fault stack.
     */
    public GraniteFaultStack buildUIFaultStack() {

        List<GraniteFault> faults = new ArrayList<GraniteFault>(3);
        boolean foundPresentable = false;
        // Duplicates are suppressed case-insensitively, and only against the most recently added
        // message.
        String prevMsg = "";
        // This will get all the faults in the cause hierarchy stopping after the first uiPresentable is found
        for (Throwable t = this; t != null; t = t.getCause()) {
            if (t instanceof GraniteException) {
                GraniteException ee = (GraniteException) t;
                if ((ee.faultStack != null) && (ee.faultStack.getFaults() != null)) {
                    GraniteFault[] faultsArray = ee.getFaultStack().getFaults();
                    for (int i = 0; i < faultsArray.length; i++) {
                        GraniteFault singleFault = faultsArray[i];
                        boolean presentable = singleFault.getUiPresentable();
                        String messageText = singleFault.getMessageText();
                        // A missing text is replaced by the class name and written back into the
                        // fault itself.
                        if (messageText == null) {
                            if (singleFault.getExceptionClassName() != null) {
                                messageText = singleFault.getExceptionClassName();
                                singleFault.setMessageText(messageText);
                            } else {
                                messageText = "";
                            }
                        }
                        // The first presentable fault discards everything gathered so far. Later
                        // presentable faults are still added, but non-presentable ones are not.
                        if (presentable) {
                            if (!foundPresentable) {
                                // first time the presentable fault has occurred then 
                                // only return faults at and after this point
                                // foundPresentable is also passed back and prevents any further messages from being added
                                faults = new ArrayList<GraniteFault>(3);
                            }
                            // The fault added here is the presentable stack entry itself.
                            faults.add(singleFault);
                            foundPresentable = true;
                        } else if (!messageText.equals("") && !prevMsg.equalsIgnoreCase(messageText)
                            && !foundPresentable) {
                            faults.add(singleFault);
                            prevMsg = messageText;
                        }
                    }
                } else if (ee.getFault() != null) {
                    GraniteFault gf = ee.getFault();
                    if (gf.getUiPresentable()) {
                        if (!foundPresentable) {
                            // first time the presentable fault has occurred then 
                            // only return faults at and after this point
                            // foundPresentable is also passed back and prevents any further messages from being added
                            faults = new ArrayList<GraniteFault>(3);
                        }
                        faults.add(ee.buildFault());
                        foundPresentable = true;
                    } else {
                        String currMessage = ee.getMessageText();
                        // In this single-fault branch a null text is dropped, not replaced by the
                        // class name.
                        if (prevMsg != null && currMessage != null && !prevMsg.equalsIgnoreCase(currMessage) && !foundPresentable) {
                            faults.add(ee.buildFault());
                            prevMsg = currMessage;
                        }
                    }
                }

            } else {
                // Non-Granite causes are always added, even after a presentable fault and without
                // de-duplication.
                faults.add(GraniteFaultBuilder.buildFault(t));
            }
        } // end for loop

        return new GraniteFaultStack(faults.toArray(new GraniteFault[faults.size()]));
    }
    
    /**
     * Makes the fault information using the fault stack, the fault and all relevant causes for this exception.
     * 
     * @return The most detailed granite fault stack.
     */
    public GraniteFaultStack getFaultInfo() {
        // JAX-WS reads the fault bean through getFaultInfo, so the full cause-chain stack is what
        // gets serialized.
        return buildFaultStack();
    }
    
    /**
     * Return the top level error code. This is the detailed error code that is added to the top of an exception
     * structure. In the Granite case, the tool developer supplies the faults when crafting the Exception.
     * 
     * @return The String value of the error code.
     * @deprecated Use {@link #buildFault()} instead, as it is more inclusive.
     */
    @Deprecated
    public String getErrorCode() {
        return this.buildFault().getMessageCode();
    }
    
    /**
     * Return the top level error text. This is the detailed error text that will be displayed at the top of most client
     * screens.
     * 
     * @return The String value of the error text.
     * @deprecated Use {@link #buildFault()} instead, as it is more inclusive.
     */
    @Deprecated
    public String getErrorText() {
        return this.buildFault().getMessageText();
    }
    
    /**
     * Return the top level message code.
     * 
     * @return The String value of the error code.
     */
    @XmlElement
    public String getMessageCode() {
        // The code comes from the first stack fault, else the single fault, else null.
        return this.buildFault().getMessageCode();
    }
    
    /**
     * Return the top level message text. This is the detailed error text that will be displayed at the top of most
     * client screens.
     * 
     * @return The String value of the error text.
     */
    @XmlElement
    public String getMessageText() {
        return this.buildFault().getMessageText();
    }
    
    /**
     * Return the error message which is taken from the top level fault info.
     * 
     * This is now using the build message method to create a StringBuilder based on the faults. This will
     * accommodate nulls in a better manner.
     * 
     * @return The concatenated errorCode + errorText message.
     */
    @Override
    public String getMessage() {
        // Only this exception's own fault or stack is used here. Causes are ignored, and the
        // result is null when there is no code or text.
        return ExceptionUtils.buildMessage(fault, faultStack);
    }
    
    /**
     * Constructs a list of warnings from the fault stack. The fault stack of this exception is replaced by the UI fault
     * stack first.
     * 
     * @return List of warnings found; an empty list if there are no faults, null if there are faults but none of them
     *         is a warning.
     */
    public List<GraniteFault> getWarningFaults() {
        // This permanently replaces the stack, so later getMessage and buildFault calls see the UI
        // stack.
        setFaultStack(buildUIFaultStack());
        List<GraniteFault> warnings = new ArrayList<GraniteFault>();
        if ((this.faultStack == null) || (this.faultStack.getFaults() == null)
            || this.faultStack.getFaults().length == 0) {
            // The result is an empty list when there are no faults, but null when there are faults
            // and none is a warning.
            return warnings;
        }
        GraniteFault[] faults = this.faultStack.getFaults();
        // we have faults
        for (GraniteFault fault : faults) {
            // A fault with no severity set is not counted as a warning.
            if (fault.getSeverity() == GraniteFault.Severity.WARNING) {
                warnings.add(fault);
            }
        }
        if (warnings.size() == 0) {
            return null;
        }
        return warnings;
    }
    
    /**
     * Returns the first warning message from a list of all possible warning messages in GraniteFaultStack
     * 
     * @return the first warning fault, null if no warning present
     */
    public GraniteFault getWarningFault() {
        List<GraniteFault> warnings = getWarningFaults();
        // Both an empty list and null from getWarningFaults mean there is no warning.
        if (warnings == null || warnings.size() == 0) { 
            return null;
        }
        return warnings.get(0);
    }
    
    /**
     * Returns the current exception as serialised string.
     * 
     * @return the Exception as a string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        GraniteFault theFault = this.buildFault();
        // The prefix is added only when the top fault names another class. For example, a subclass
        // built from a string prints "Sub: GraniteException: text".
        if (!this.getClass().getName().equals(theFault.getExceptionClassName())) {
            builder.append(this.getClass().getName()).append(": ");
        }
        toString(theFault, builder);
        if ((this.faultStack != null) && (this.faultStack.getFaults() != null)
            && (this.faultStack.getFaults().length > 0)) {
            // As in buildMessage, index 0 was already printed. Causes outside this stack are not
            // included.
            for (int i = 1; i < this.faultStack.getFaults().length; i++) {
                builder.append("\nCaused By: ");
                toString(this.faultStack.getFaults()[i], builder);
            }
        }
        return builder.toString();
    }
    
    /**
     * Return a string representation of a GraniteFault and its content.
     * 
     * @param theFault
     *            the granite fault
     * @param builder
     *            The string builder used to build the message.
     */
    private void toString(GraniteFault theFault, StringBuilder builder) {
        if (theFault.getExceptionClassName() != null) {
            builder.append(theFault.getExceptionClassName()).append(": ");
        }
        if (theFault.getMessageCode() != null) {
            builder.append(theFault.getMessageCode()).append(": ");
        }
        // A null text is appended as the literal "null".
        builder.append(theFault.getMessageText());
        
        StructuredData sd = theFault.getMessageDetails();
        if (sd != null) {
            try {
                // Marshalling failures are ignored so that toString itself never throws over
                // details.
                String xml = TransferableMarshaller.toXml(sd);
                builder.append(xml);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
