package com.galdarex.granite.platform.util;

import org.slf4j.Logger;
import org.slf4j.MDC;

final
class Slf4jLogger implements LoggerFactory.Logger {
    /**
     * The Log object obtained from the Log implementation framework
     */
    private final Logger log;

    /**
     * Create a lightweight Log object associated to a specific slf4j logger.
     *
     * @param logName the log name to route message to.
     */
    Slf4jLogger( String logName ) {
        log = org.slf4j.LoggerFactory.getLogger( logName );
    }

    /**
     * Create a lightweight Log object associated to a specific slf4j logger.
     *
     * @param clazz the class to create an associated instance of logger from.
     */
    Slf4jLogger( Class clazz ) {
        log = org.slf4j.LoggerFactory.getLogger( clazz );
    }

    /**
     * Write log message for debug Level.
     *
     * @param message the message to log
     */
    public void debug( String message ) {
        log.debug( message );

        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().debug(message);
        }
    }

    /**
     * Write log message for debug Level.
     *
     * @param message   the message to log
     * @param exception the Exception to log
     */
    public void debug( String message, Throwable exception ) {
        log.debug( message, exception );
        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().debug( message, exception);
        }
    }

    /**
     * Write log message for info Level.
     *
     * @param message the message to log
     */
    public void info( String message ) {
        log.info( message );
        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().info(message);
        }
    }

    /**
     * Write log message for info Level.
     *
     * @param message   the message to log
     * @param exception the Exception to log
     */
    public void info( String message, Throwable exception ) {
        log.info( message, exception );

        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().info( message, exception);
        }
    }

    /**
     * Write log message for warn Level.
     *
     * @param message the message to log
     */
    public void warn( String message ) {
        log.warn( message );

        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().warn(message);
        }
    }

    /**
     * Write log message for warn Level.
     *
     * @param message   the message to log
     * @param exception the Exception to log
     */
    public void warn( String message, Throwable exception ) {
        log.warn( message, exception );
        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().warn( message, exception);
        }
    }

    /**
     * Write log message for error Level.
     *
     * @param message the message to log
     */
    public void error( String message ) {
        log.error( message );

        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().error(message);
        }
    }

    /**
     * Write log message for error Level.
     *
     * @param message   the message to log
     * @param exception the Exception to log
     */
    public void error( String message, Throwable exception ) {
        log.error( message, exception );
        if (TraceLogger.isTransactionTraceEnabled()) {
            TraceLogger.getTraceLogger().error(message, exception);
        }
    }


    /**
     * @return true if this logger has debug enabled. Can be used to prevent expensive message construction
     */
    public boolean isDebugEnabled() {
        return log.isDebugEnabled() || TraceLogger.isTransactionTraceEnabled();
    }

    /**
     * @return true if this logger has info enabled. Can be used to prevent expensive message construction
     */
    public boolean isInfoEnabled() {
        return log.isInfoEnabled() || TraceLogger.isTransactionTraceEnabled();
    }

    /**
     * @return true if this logger has warn enabled. Can be used to prevent expensive message construction
     */
    public boolean isWarnEnabled() {
        return log.isWarnEnabled() || TraceLogger.isTransactionTraceEnabled();
    }

    /**
     * @return true if this logger has error enabled. Can be used to prevent expensive message construction
     */
    public boolean isErrorEnabled() {
        return log.isErrorEnabled() || TraceLogger.isTransactionTraceEnabled();
    }

    /**
     * Clears any existing values bound to the current execution context.
     */
    public void clearMDC() {
        MDC.clear();
    }

    /**
     * Returns the value, if any, bound to the specified key for the current execution context.
     */
    public String getMDCEntry(String key) {
        return MDC.get(key);
    }

    /**
     * Binds the specified value to the specified key for the current execution context.
     */
    public void putMDCEntry(String key, String val) {
        MDC.put(key, val);
    }

    /**
     * Removes any value bound to the specified key in the current execution context.
     */
    public void removeMDCEntry(String key) {
        MDC.remove(key);
    }

}
