package com.galdarex.granite.sdk.exceptions;

import com.galdarex.granite.sdk.object.dto.StructuredData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * A GraniteFault is a simple POJO aggregating information about a fault.
 */
@XmlType(propOrder = {"exceptionClassName", "messageCode", "messageText", "severity", "uiPresentable", "messageDetails"})
@XmlAccessorType(XmlAccessType.NONE)
public class GraniteFault implements Serializable {
    // With XmlAccessType.NONE, only the @XmlElement getters are bound, so the deprecated error*
    // accessors are never serialized. propOrder must name exactly those properties.
    private static final long serialVersionUID = 20120227L;
    
    @XmlEnum(String.class)
    public enum Severity {
        /**
         * JAXB writes these constants by their names.
         */
        ERROR, WARNING;
    }
    
    // Serializable fields
    private String exceptionClassName;
    private String messageCode;
    private String messageText;
    // Severity stays null unless set, so faults built by the constructors are neither ERROR nor
    // WARNING.
    private Severity severity;
    // This is false through the three-argument constructor unless set to true.
    private boolean uiPresentable;
    private StructuredData messageDetails;
    
    /**
     * Construct a fault with null values
     */
    public GraniteFault() {
        // JAXB needs this no-argument constructor to unmarshal faults.
        this(null, null, null);
    }
    
    /**
     * Create a fault that has the specified values.
     * 
     * @param className
     *            The class name of the fault.
     * @param code
     *            The message code that corresponds to this message.
     * @param text
     *            The message text which describes this fault.
     */
    public GraniteFault(String className, String code, String text) {
        this(className, code, text, false);
    }
    
    /**
     * Create a fault that has the specified values.
     * 
     * @param className
     *            The class name of the fault.
     * @param code
     *            The message code that corresponds to this message.
     * @param text
     *            The message text which describes this fault.
     * @param presentable
     *            Whether the fault can be displayed at the UI.
     */
    public GraniteFault(String className, String code, String text, boolean presentable) {
        this.exceptionClassName = className;
        this.messageCode = code;
        this.messageText = text;
        this.uiPresentable = presentable;
    }
    
    /**
     * Return the message code.
     * 
     * @return The String value of the message code.
     * @deprecated Use {@link #getMessageCode()} instead.
     */
    @Deprecated
    public String getErrorCode() {
        // The error* aliases read and write the same fields as the message* accessors.
        return this.messageCode;
    }
    
    /**
     * Return the message text.
     * 
     * @return The String value of the message text.
     * @deprecated Use {@link #getMessageText()} instead.
     */
    @Deprecated
    public String getErrorText() {
        return this.messageText;
    }
    
    /**
     * @return the exceptionClassName
     */
    @XmlElement
    public String getExceptionClassName() {
        return exceptionClassName;
    }
    
    /**
     * Return the message code.
     * 
     * @return The String value of the message code.
     */
    @XmlElement
    public String getMessageCode() {
        return this.messageCode;
    }
    
    /**
     * Return the message text.
     * 
     * @return The String value of the message text.
     */
    @XmlElement
    public String getMessageText() {
        return this.messageText;
    }
    
    /**
     * Return the message severity.
     * 
     * @return The severity of this fault (warning or error).
     */
    @XmlElement
    public Severity getSeverity() {
        return severity;
    }
    
    /**
     * Return the messages uiPresentable setting. This flag indicates whether the error part of this fault can be
     * displayed at the UI- for example, {@code true} should be returned for a {@link ValidationException}, whereas
     * {@code false} should be returned for a {@link PersistenceEntityNotFoundException}.
     * 
     * @return
     *         boolean to represent uiPresentable setting.
     */
    @XmlElement
    public boolean getUiPresentable() {
        return uiPresentable;
    }
    
    /**
     * Message details
     * 
     * @return structured data
     */
    @XmlElement
    public StructuredData getMessageDetails() {
        return messageDetails;
    }
    
    /**
     * Set the message code.
     * 
     * @param errorCode
     *            the errorCode
     * @deprecated Use {@link #setMessageCode(String)} instead.
     */
    @Deprecated
    public void setErrorCode(String errorCode) {
        this.messageCode = errorCode;
    }
    
    /**
     * Set the error text
     * 
     * @param errorText
     *            the errorText
     * @deprecated use {@link #setMessageText(String)} instead.
     */
    @Deprecated
    public void setErrorText(String errorText) {
        this.messageText = errorText;
    }
    
    /**
     * Set the fully qualified class name of the fault.
     * 
     * @param exceptionClassName
     *            the exception class name
     */
    public void setExceptionClassName(String exceptionClassName) {
        this.exceptionClassName = exceptionClassName;
    }
    
    /**
     * Set the message code
     * 
     * @param messageCode
     *            message code
     */
    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
    
    /**
     * set the message text
     * 
     * @param messageText
     *            message text
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
    
    /**
     * set the message severity
     * 
     * @param severity
     *            the severity
     */
    public void setSeverity(Severity severity) {
        this.severity = severity;
    }
    
    /**
     * Set the message uiPresentable flag for this fault.
     * 
     * @param uiPresentable
     */
    public void setUiPresentable(boolean uiPresentable) {
        // Each setter pairs with an annotated getter so that unmarshalling can fill the property.
        this.uiPresentable = uiPresentable;
    }
    
    /**
     * Set the message details for this fault.
     * 
     * @param messageDetails
     *            an object provide additional details about the fault
     */
    public void setMessageDetails(StructuredData messageDetails) {
        this.messageDetails = messageDetails;
    }
    
    @Override
    public String toString() {
        // The labels errorCode and errorText print the messageCode and messageText fields.
        return ("GraniteFault(exceptionClassName=" + exceptionClassName + ", errorCode=" + messageCode + ", errorText="
            + messageText + ", severity=" + severity + ", uiPresentable=" + uiPresentable + ", messageDetails="
            + messageDetails + ")");
    }
}
