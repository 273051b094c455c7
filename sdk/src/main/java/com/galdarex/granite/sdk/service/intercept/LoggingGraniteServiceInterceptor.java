package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.service.command.CommandResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interceptor that logs service requests, responses and exceptions as XML at debug level.
 */
public class LoggingGraniteServiceInterceptor implements GraniteServiceInterceptor {

    private static final Logger log = LoggerFactory.getLogger(LoggingGraniteServiceInterceptor.class);

    /**
     * Either "" or "<description> - ".
     */
    private String prefix = "";

    /**
     * Passed to TransferableMarshaller.toXml along with trimmedXmlTextMessage as the size limit
     * for logged XML, in characters.
     */
    private long maxXmlTextLength = 80000;
    private String trimmedXmlTextMessage = "\n[XML message trimmed]";
    
    // should exception stack traces be dumped to the log when service exceptions are thrown?
    private boolean dumpExceptionStackTrace = false;

    /**
     * no description assigned
     */
    public LoggingGraniteServiceInterceptor() {
    }

    /**
     * @param description header for log messages
     */
    public LoggingGraniteServiceInterceptor(String description) {
        setDescription(description);
    }

    /**
     * set the description used in log messages (we accept null entry to set no description)
     *
     * @param description
     */
    public void setDescription(String description) {
        // Null, empty and whitespace-only descriptions all clear the prefix.
        if (StringUtils.isBlank(description)) {
            prefix = "";
        } else {
            prefix = description + " - ";
        }
    }

    /**
     * Set the maximum length of XML data that might go to the debug log output.
     *
     * @param maxXmlTextLength maximum character length of XML data
     */
    public void setMaxXmlTextLength(long maxXmlTextLength) {
        this.maxXmlTextLength = maxXmlTextLength;
    }

    public void setTrimmedXmlTextMessage(String trimmedXmlTextMessage) {
        this.trimmedXmlTextMessage = trimmedXmlTextMessage;
    }

    /**
     * Set whether service exception stack traces should be dumped to the log when exceptions are thrown.
     *
     * @param dumpExceptionStackTrace should exception stack traces be dumped to the log?  has NO effect on exception
     *   details, as these are provided in XML form to the log DEBUG level.
     */
    public void setDumpExceptionStackTrace(boolean dumpExceptionStackTrace) {
        this.dumpExceptionStackTrace = dumpExceptionStackTrace;
    }

    /**
     * Intercept request and response, logging the simple class name of the service,
     * service request, service response, etc.
     *
     * @param context - the GraniteServiceInvocationContext
     * @return command response from service
     * @throws Exception
     */
    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {

        final String svcClassName = context.getServiceClass().getSimpleName();
        final String opName = context.getOperationName();
        // For example, description "core" and FooService.get give "core -  FooService.get()". With
        // no description the result is " FooService.get()".
        final String logPrefix = prefix + " " + svcClassName + '.' + opName + "()";

        // Don't log entire message as it may contain passwords and encoded credentials
        if (log.isDebugEnabled()) {
            // This is a substring match, so any operation name containing "login" on such a
            // service logs only the header line, without the request body.
            if (svcClassName.contains("AuthenticationService") && opName.contains("login")) {
                log.debug(logPrefix + " request:\n");
            } else {
                log.debug(logPrefix + " request:\n" + TransferableMarshaller.toXml(context.getCommand(), maxXmlTextLength, trimmedXmlTextMessage));
            }
        }

        try {
            // invoke the service and return the response
            CommandResponse response = context.proceed();

            if (log.isDebugEnabled()) {
                log.debug(logPrefix + " response:\n" + TransferableMarshaller.toXml(response, maxXmlTextLength, trimmedXmlTextMessage));
            }

            return response;
        }

        // if service throws exception, intercept and ensure exception
        // details appear in log prior to exception propagation
        catch (Exception e) {

            // convert the exception to a GraniteException before dumping to
            // the log.
            if (log.isDebugEnabled()) {
                // This conversion is only for the log entry; the original exception is the one
                // rethrown.
                GraniteException ge = GraniteExceptionConverter.convertException(e);
                log.debug(logPrefix + " exception:\n" + TransferableMarshaller.toXml(ge.getFaultInfo(), maxXmlTextLength, trimmedXmlTextMessage));

                // dump exception stack trace, if directed
                if (dumpExceptionStackTrace) {
                    // The stack trace is written only at debug level and only when
                    // dumpExceptionStackTrace is set.
                    log.debug(logPrefix + " exception stack trace:", e);
                }

            }

            // rethrow the original exception
            throw e;
        }
    }
}
