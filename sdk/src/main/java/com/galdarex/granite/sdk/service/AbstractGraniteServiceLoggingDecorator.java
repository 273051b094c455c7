package com.galdarex.granite.sdk.service;

import java.util.Arrays;

import org.slf4j.Logger;

/**
 * Base of the generated XxxLoggingDecorator classes: holds the decorated service and its logger and logs
 * the begin and end of each operation at debug level (failures at error level).
 */
public abstract class AbstractGraniteServiceLoggingDecorator {

    private final Object decoratedService;
    private final Logger logger;

    public AbstractGraniteServiceLoggingDecorator(Object decoratedService, Logger logger) {
        this.decoratedService = decoratedService;
        this.logger = logger;
    }

    protected Object getDecoratedService() {
        return decoratedService;
    }

    protected Logger getLogger() {
        return logger;
    }

    protected void logBeginMethod(String operationName, Object[] args) {
        if (logger.isDebugEnabled()) {
            logger.debug("Begin {}{}", operationName, Arrays.deepToString(args));
        }
    }

    protected void logEndMethod(String operationName) {
        logger.debug("End {}", operationName);
    }

    protected void logEndMethod(String operationName, Object result) {
        logger.debug("End {} returned {}", operationName, result);
    }

    protected void logEndMethod(String operationName, Throwable failure) {
        logger.error("End " + operationName + " failed", failure);
    }
}
