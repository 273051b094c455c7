package com.galdarex.granite.sdk.service;

import javax.annotation.Resource;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.ejb.TransactionAttributeType;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;

/**
 * Base of the generated XxxRemoteBean session beans: the service factory the calls are passed to, the
 * bean's EJB context, and the conversion of failures into GraniteException.
 */
public abstract class AbstractGraniteServiceEjb {

    private GraniteServiceFactory serviceFactory;

    @Resource
    private SessionContext sessionContext;

    protected GraniteServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    protected void setServiceFactory(GraniteServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    protected EJBContext getEJBContext() {
        return sessionContext;
    }

    /**
     * Converts a failure into the GraniteException the bean throws. GraniteException is an application
     * exception, which the container does not roll back by itself, so the transaction the bean runs in
     * (REQUIRED, REQUIRES_NEW or MANDATORY) is marked for rollback.
     */
    protected GraniteException processException(Exception e, TransactionAttributeType transactionAttributeType) {
        if (sessionContext != null && (transactionAttributeType == TransactionAttributeType.REQUIRED
                || transactionAttributeType == TransactionAttributeType.REQUIRES_NEW
                || transactionAttributeType == TransactionAttributeType.MANDATORY)) {
            sessionContext.setRollbackOnly();
        }
        return GraniteExceptionConverter.convertException(e);
    }
}
