package com.galdarex.granite.platform.util;

/**
 * <p>
 * To hide the actual logger implementation used from the architecture, the LoggerFactory allows
 * applications/plugins to get a logger that can be used to generated different high level log messages.  An
 * application can specify the name for the logger through getLogger(String logName); Any log messages will be out
 * to the deployed logging framework.
 */
public final class LoggerFactory {
    /**
     * Retrieve a logger for a given class.
     *
     * @param log the class which to follow.
     * @return the Log object.
     */
    public static Logger getLogger( Class log ) {
        return new Slf4jLogger( log );
    }

    /**
     * Retrieve a logger with the given name.
     *
     * @param logName the name of the logger to use.
     * @return the Log object.
     * @throws IllegalArgumentException logName parameter null
     */
    public static Logger getLogger( String logName ) {
        if ( logName == null ) {
            throw new IllegalArgumentException("null log name");
        } else {
            return new Slf4jLogger( logName );
        }

    }

    private LoggerFactory() {
    }
    /**
     * Abstraction for a general logging framework Will accept different calls for different logging level
     **/
    public interface Logger {
        /**
         * Write log message for debug Level
         **/
        public void debug( String message );

        public void debug( String message, Throwable exception );

        /**
         * Write log message for info Level
         **/
        public void info( String message );

        public void info( String message, Throwable exception );

        /**
         * Write log message for warn Level
         **/
        public void warn( String message );

        public void warn( String message, Throwable exception );

        /**
         * Write log message for error Level
         **/
        public void error( String message );

        public void error( String message, Throwable exception );


        /**
         * @return true if this logger has debug enabled. Can be used to prevent expensive message construction
         **/
        public boolean isDebugEnabled();

        /**
         * @return true if this logger has info enabled. Can be used to prevent expensive message construction
         **/
        public boolean isInfoEnabled();

        /**
         * @return true if this logger has warn enabled. Can be used to prevent expensive message construction
         **/
        public boolean isWarnEnabled();
        /**
         * @return true if this logger has error enabled. Can be used to prevent expensive message construction
         **/
        public boolean isErrorEnabled();

        /**
         * Clears any existing values bound to the current execution context.
         */
        public void clearMDC();

        /**
         * Returns the value, if any, bound to the specified key for the current execution context.
         */
        public String getMDCEntry(String key);

        /**
         * Binds the specified value to the specified key for the current execution context.
         */
        public void putMDCEntry(String key, String value);

        /**
         * Removes any value bound to the specified key in the current execution context.
         */
        public void removeMDCEntry(String key);
    }

}
