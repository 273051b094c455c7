/*
 * Holds one process-wide Binder and hands the same instance to every caller. The Binder is built
 * eagerly when the class loads, from the package list in the binding.conf resource.
 */
package com.galdarex.granite.platform.binding;

import javax.xml.bind.JAXBException;

public class BinderFactory {
    private static BinderFactory ourInstance = new BinderFactory();
    private final Binder binder;

    public static BinderFactory getInstance() {
        return ourInstance;
    }

    private BinderFactory() {
        try {
            binder = new BinderImpl();
        } catch (JAXBException e) {
            // This runs during static initialization of ourInstance. The RuntimeException
            // therefore reaches the first caller as an ExceptionInInitializerError, and it keeps
            // only the JAXB message, not the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public Binder getBinder() {
        return binder;
    }
}
