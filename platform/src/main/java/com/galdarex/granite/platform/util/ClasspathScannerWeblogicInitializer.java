/*
 * Initializer that only writes a debug message, so ClasspathScanner goes on with no extra setup.
 */
package com.galdarex.granite.platform.util;

import org.slf4j.Logger;

public class ClasspathScannerWeblogicInitializer implements
        ClasspathScannerInitializer {

    /**
     * Logs under ClasspathScanner's logger name, so its output follows that class's log level.
     */
    private Logger logger = org.slf4j.LoggerFactory.getLogger(ClasspathScanner.class);

    /**
     * No-op for WebLogic; only logs the call.
     */
    public void initialize() {
        logger.debug("Initializing ClasspathScanner for Weblogic enviroment. noop.");
    }

}
