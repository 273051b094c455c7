/*
 * Turns DOM nodes into JAXB-bound objects and back, using one JAXBContext built from a list of
 * package names. The names come either straight from the caller or from a classpath resource read
 * one package per line, with binding.conf as the default. Each constructor joins the names into a
 * colon-separated context path and creates the Marshaller and Unmarshaller that every later
 * conversion reuses. Conversion failures are rethrown as BindingException. Failures while building
 * surface as JAXBException or RuntimeException.
 */
package com.galdarex.granite.platform.binding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class BinderImpl implements Binder {

    /**
     * JAXB does not make a Marshaller or Unmarshaller thread-safe. One pair is created per
     * instance and is shared by all calls on that instance.
     */
    private final Marshaller marshaller;
    private final Unmarshaller unmarshaller;
    protected static final String BINDING_CONF = "binding.conf";

    public BinderImpl(List<String> contextPathList) throws JAXBException {
        JAXBContext context = getContext(contextPathList);
        marshaller = context.createMarshaller();
        unmarshaller = context.createUnmarshaller();
    }

    private JAXBContext getContext(List<String> contextPathList) throws JAXBException {
        // Joins the names with ':' as JAXB expects, so ["a.b", "c.d"] gives "a.b:c.d". The length
        // check keeps a separator off the front, and a single name comes through unchanged.
        StringBuilder contextPathBuilder = new StringBuilder();
        for (String packageName : contextPathList) {
            if (contextPathBuilder.length() > 0) {
                contextPathBuilder.append(":");
            }
            contextPathBuilder.append(packageName);
        }
        return JAXBContext.newInstance(contextPathBuilder.toString());
    }

    public BinderImpl(String propertyFile) throws JAXBException {
        try (InputStream stream = this.getClass().getClassLoader().getResourceAsStream(propertyFile);
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            // Each line, blank lines included, is taken as a package name, with no trimming.
            List<String> packageNames = new ArrayList<String>(10);

            String line = null;
            while ((line = reader.readLine()) != null) {
                packageNames.add(line);
            }

            JAXBContext context = getContext(packageNames);
            marshaller = context.createMarshaller();
            unmarshaller = context.createUnmarshaller();
        } catch (IOException e) {
            // Only the message is kept; the IOException is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public BinderImpl() throws JAXBException {
        this (BinderImpl.BINDING_CONF);
    }

    /**
     * This method uses JAXB's unmarshalling process to convert a Document (node) to a POJO
     *
     * @param returnType
     * @param node
     * @return the converted POJO
     * @exception BindingException
     */
    public <N> N convertToObject(final Class<N> returnType,
                                 final Node node) throws BindingException {
        Object unmarshalledObject = null;
        try {
            // For a type without a root-element mapping, JAXB returns a JAXBElement wrapper
            // instead of the bound object, and that wrapper then fails the cast below.
            unmarshalledObject = unmarshaller.unmarshal(new DOMSource(node));
            // Class.cast lets null through. A ClassCastException here therefore means
            // unmarshalledObject is a non-null object of another type, and the message below names
            // that type.
            return returnType.cast(unmarshalledObject);
        } catch (ClassCastException e) {
            throw new BindingException("The requested type : "
                    + returnType.getName() +
                    " is not compatible with the type that the node was converted into : " +
                    unmarshalledObject.getClass().getName());
        } catch (Exception e) {
            // Unmarshal errors and any other runtime failure end up here, carrying only their
            // message text.
            throw new BindingException("Error converting the Node to an object : " + e.getMessage());
        }
    }

    /**
     * This method uses Jaxb's marshalling process to convert a pojo to a Document (node)
     *
     * @param pojo
     * @return the converted Node
     * @exception BindingException
     */
    public Node convertToNode(final Object pojo) throws BindingException {
        try {
            DOMResult domResult = new DOMResult();
            // An empty DOMResult makes the marshaller create a new Document to hold the output.
            marshaller.marshal(pojo, domResult);
            Document documentNode = (Document) domResult.getNode();
            // The first child is the marshalled root element. It still belongs to that new
            // Document, so a caller placing it in another tree must import or adopt it there.
            return documentNode.getFirstChild();
        } catch (JAXBException e) {
            // Runtime exceptions from marshal are not caught here and propagate unchanged.
            throw new BindingException(e.getMessage());
        }
    }

}
