package com.galdarex.granite.platform.localization;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * A message looked up by LocalizedMessageCache: the message key, its code and text for one
 * locale, and the parameters for the text's {0}, {1}, ... placeholders.
 */
public class LocalizedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String locale;
    private String messageKey;
    private String messageCode;
    private String messageValue;
    private Object[] params;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setMessageValue(String messageValue) {
        this.messageValue = messageValue;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    /**
     * The message text with the parameters filled in. Text without parameters is returned as it
     * stands.
     */
    public String getFormattedValue() {
        if (messageValue == null || params == null || params.length == 0) {
            return messageValue;
        }
        return MessageFormat.format(messageValue, params);
    }
}
